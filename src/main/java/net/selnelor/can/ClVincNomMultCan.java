package net.selnelor.can;

import java.util.HashMap;
import java.util.List;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelVincNomMultCan;
import net.selnelor.can.interfaces.InterfaceClVincNomMultCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Multi-demand variant. Links the demand rows of table AGR_DEM_IDE_DEM to an offer through
 * DelVincNomMultCan (vnm), DelIniConsuOfeCan (ofe) and DelConsultaCritFromCan (cri).
 */
public class ClVincNomMultCan extends SiThinlet implements
		InterfaceClVincNomMultCan {

	DelVincNomMultCan vnm;
	DelIniConsuOfeCan ofe;
	DelConsultaCritFromCan cri;

	/**
	 * The maps are loaded before the delegates are read and before super.init(). An exception is
	 * logged only when error logging is enabled, and any field not yet set stays null for later
	 * actions.
	 */
	public void init() {
		try {

			cargaPaneles();
			cargaDialogos();
			cargaDelegados();

			ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
			vnm = (DelVincNomMultCan) misDelegados.get("DelVincNomMultCan");
			cri = (DelConsultaCritFromCan) misDelegados
					.get("DelConsultaCritFromCan");
			super.init();

			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,
						"Antes de llamar al delegado de inicio de oferta");
			// Uses the process name "canvincnomcanmult". The same name is given to
			// formatearPantalla() and to the criteria delegate.
			ofe
					.iniciaProceso("canvincnomcanmult",
							"pnl0_AGR_OFE_IDE_OFE");

			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,
						"Despues de llamar al delegado de inicio de oferta");

		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}

	}

	/*************************************************************************
	 * Métodos relacionados con el delegado de vincular nominal para multiofertas
	 ************************************************************************/
	/**
	 * Método para aceptar el panel de vincular nominal.
	 */
	public void aceptarVincNomMultCan() {
		vnm.aceptar();
	}

	/**
	 * Método para limpiar el panel de vincular nominal.
	 */
	public void limpiarVincNomMultCan() {
		vnm.limpiar();
	}

	/**
	 * Método para para rellenar la tabla de vincular nominal
	 */
	public void rellenaTablaVincNomMultCan() {
		vnm.rellenaTabla();
	}

	/**
	 * Método para para cerrar el diálogo de vincular nominal.
	 */
	public void cerrarDlgVincNomMultCan() {
		vnm.cerrarDialogo();
	}

	/**
	 * Método para para insertar la demanda
	 */
	public void insertarVincNomMultCan() {
		vnm.insertarDem();
	}

	/**
	 * Método para eliminar la demanda de la tabla
	 */
	public void eliminarVincNomMultCan() {
		vnm.eliminarDem();
	}

	/**
	 * Llamada al delegado para que condicione los campos del panel de las
	 * Identificaciones del Demandante
	 * 
	 * @param campo
	 *            Usado para ver que ha ocurrido y ver los datos del formulario
	 */
	public boolean condicionaCamposIdenPfs(String campo) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Condiciona Campos Iden Pfs. Campo: ", campo);
		return vnm.condicionaTipoDocumentoIdentidad(campo);
	}

	/**
	 * Pasa a mayúsculas la letra del documento de identidad del demandante para
	 * vincular nuevo DNI
	 */
	public void mayusLetDocVinNomMultCan() {
		vnm.mayusLetDoc();
	}

	/**
	 * Pasa a mayúsculas el número del documento de identidad del demandante
	 * para vincular nuevo DNI
	 */
	public void mayusNumDocVinNomMultCan() {
		vnm.mayusNumDoc();
	}

	/*************************************************************************
	 * Métodos para el delegado de consulta criterios.
	 ************************************************************************/
	/**
	 * Guarda las demandas en el intercambio y llama al delegado correspondiente.
	 * Lanza la pantalla de búsqueda de ofertas de gestión
	 */
	public void seleccionCriterios() {
		// The whole demand table is stored under "DEMANDAS" before cri.iniciaProceso(). Whatever
		// recuperaTabla returns, empty or not, is passed on unchanged.
		List demandas = recuperaTabla("AGR_DEM_IDE_DEM");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "demandas ", demandas);

		this.setIntercambio("DEMANDAS", demandas);
		
		this.cri.iniciaProceso();

	}

	/**
	 * Método para aceptar el panel de consulta criterios.
	 */
	public void aceptarConsultaCrit() {
		cri.aceptar();
	}

	/**
	 * Método para limpiar el panel de consulta criterios.
	 */
	public void limpiarConsultaCrit() {
		cri.limpiar();
	}

	/**
	 * Método para cancelar el panel de consulta criterios.
	 */
	public void cancelarConsultaCrit() {
		// Closes the criteria panel and restarts the offer lookup with the same arguments as
		// init(). It then reloads the demands from the delegate.
		cri.cancelarConsultaCrit();
		ofe
				.iniciaProceso("canvincnomcanmult",
						"pnl0_AGR_OFE_IDE_OFE");
		vnm.rellenaDemandas();

	}

	/**
	 * Método para seleccionar una oferta de gestion.
	 */
	public void seleccionarOfertaGestion() {
		cri.seleccionarOfertaGestion();
	}

	/**
	 * Método para descartar la búsqueda de gestion.
	 */
	public void descartarBusqueda() {
		cri.descartarBusqueda();
	}

	/**
	 * Método para ver una oferta de gestion seleccionada.
	 */
	public void verOfertaSeleccionada() {
		cri.verOfertaSeleccionada();
	}

	/**
	 * Método para cerrar el diálogo del ver detalle Oferta de Gestion.
	 */
	public void aceptarVerDetalle() {
		cri.aceptarVerDetalle();
	}

	/*************************************************************************
	 * Métodos para los eventos de l´applet y su delegado correspondiente.
	 ************************************************************************/
	/**
	 * Recibe los datos de la oferta de un evento del applet y los rellena
	 * 
	 * @param hPantalla
	 *            los datos de la oferta seleccionada del applet
	 */
	public void rellenaOferta(HashMap hPantalla) {
		// Formats the screen, writes the three offer key fields, and only then refills the
		// demands. Values in hPantalla must be Strings or null, otherwise the cast throws
		// ClassCastException.
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Entramos en rellenaOferta");

		// Formatear la pantalla de consulta ofertas.
		formatearPantalla("canvincnomcanmult");

		// Rellenar los Input.
		this.rellenaInput("CAM_OFE_COD_AUT", (String) hPantalla
				.get("CAM_OFE_COD_AUT"));
		this.rellenaInput("CAM_OFE_ANO_REG", (String) hPantalla
				.get("CAM_OFE_ANO_REG"));
		this.rellenaInput("CAM_OFE_NUM_SEC", (String) hPantalla
				.get("CAM_OFE_NUM_SEC"));

		vnm.rellenaDemandas();
	}

	/*************************************************************************
	 * Carga de paneles, dialogos y delegados.
	 ************************************************************************/
	/**
	 * Cargar todos los paneles
	 */
	private void cargaPaneles() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<cargaPaneles()");

		// A new map is built each call. On duplicate keys DelConsultaCritFromCan entries override
		// DelVincNomMultCan ones, and "ofeconsuofe" is put last.
		misPaneles = new HashMap();

		// Paneles del delegado Vincular Nominal Multimetida.
		misPaneles.putAll(DelVincNomMultCan.getPaneles());
		// Paneles del delegado Consulta Criterios.
		misPaneles.putAll(DelConsultaCritFromCan.getPaneles());

		// Paneles de la APP para consulta por oferta.
		misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">cargaPaneles()");
	}

	/**
	 * * Cargar todos los dialogos
	 */
	private void cargaDialogos() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<cargaDialogos()");

		// Same override order as the panels: consulta-criterios dialogs win on a shared key.
		misDialogos = new HashMap();

		// Dialogos del delegado Vincular Nominal Multimetida.
		misDialogos.putAll(DelVincNomMultCan.getDialogos());
		// Dialogos del delegado Consulta Criterios.
		misDialogos.putAll(DelConsultaCritFromCan.getDialogos());

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">cargaDialogos()");
	}

	/**
	 * Cargar todos los delegados
	 */
	private void cargaDelegados() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<cargaDelegados()");

		// Keys must match those read in init(). The criteria delegate gets "canvincnomcanmult" and
		// this class name.
		misDelegados = new HashMap();
		misDelegados.put("DelVincNomMultCan", new DelVincNomMultCan(this,
				"VINCNOMMULTCAN"));
		misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
		misDelegados.put("DelConsultaCritFromCan",
				new DelConsultaCritFromCan(this, "canvincnomcanmult",
						"ClVincNomMultCan"));

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">cargaDelegados()");
	}
}
