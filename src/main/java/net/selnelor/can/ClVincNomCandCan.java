package net.selnelor.can;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelVincNomCan;
import net.selnelor.can.interfaces.InterfaceClVincNominal;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Screen that wires three delegates: DelVincNomCan (vnc), DelIniConsuOfeCan (ofe) and
 * DelConsultaCritFromCan (cri). Most public methods only forward a UI action to one of them.
 */
public class ClVincNomCandCan extends SiThinlet implements
		InterfaceClVincNominal {

	List lDatos;
	public DelVincNomCan vnc;
	DelIniConsuOfeCan ofe;
	DelConsultaCritFromCan cri;

	/**
	 * The maps are filled in a fixed order: panels, dialogs, then delegates. The fields are read
	 * from misDelegados before super.init(), and the offer process starts after it. Any exception
	 * is only logged, and only when error logging is enabled. A field not yet assigned stays null,
	 * so later actions that use it throw NullPointerException.
	 */
	public void init() {
		try {

			cargaPaneles();
			cargaDialogos();
			cargaDelegados();

			// These keys must match the ones used in cargaDelegados(). An unknown key yields null,
			// which casts without error and fails only on first use.
			ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
			vnc = (DelVincNomCan) misDelegados.get("DelVincNomCan");
			cri = (DelConsultaCritFromCan) misDelegados
					.get("DelConsultaCritFromCan");

			super.init();
			// Runs under the process name "canvinculacionnominal". The same name is given to the
			// criteria delegate and to formatearPantalla() in rellenaOferta().
			ofe.iniciaProceso("canvinculacionnominal", "pnl0_AGR_OFE_IDE_OFE");

			vnc.inicializaLetDoc();

			// Habilitamos la tecla de selección en el momento hemos
			// encontrado la oferta.
			mostrarComp("btm_Selecc");
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}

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
		return vnc.condicionaTipoDocumentoIdentidad(campo);
	}

	/*************************************************************************
	 * M√©todos para el delegado de consulta criterios.
	 ************************************************************************/
	/**
	 * Guarda los datos en el intercambio y llama al delegado correspondiente.
	 */
	public void seleccionCriterios() {
		// The panel values are stored under "DATOS" before cri.iniciaProceso(), so they are
		// already in the exchange when the criteria process starts.
		Map datos = recuperaPanel("AGR_DATOS_VINC");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Datos", datos);
		setIntercambio("DATOS", datos);
		cri.iniciaProceso();

	}

	/**
	 * M√©todo para aceptar el panel de consulta criterios.
	 */
	public void aceptarConsultaCrit() {
		cri.aceptar();
	}

	/**
	 * M√©todo para limpiar el panel de consulta criterios.
	 */
	public void limpiarConsultaCrit() {
		cri.limpiar();
	}

	/**
	 * M√©todo para cancelar el panel de consulta criterios.
	 */
	public void cancelarConsultaCrit() {
		// Cancelling repeats the startup sequence: close the criteria panel and restart the offer
		// lookup with the same arguments as init(). It then refills the demand and shows the
		// select button again.
		cri.cancelarConsultaCrit();
		ofe.iniciaProceso("canvinculacionnominal", "pnl0_AGR_OFE_IDE_OFE");
		// DelagacionVincularlaOferta por la consulta por oferta en el can
		vnc.rellenaDemanda();
		// Habilitamos la tecla de selección en el momento hemos
		// encontrado la oferta.
		mostrarComp("btm_Selecc");
	}

	/**
	 * M√©todo para seleccionar una oferta de gestion.
	 */
	public void seleccionarOfertaGestion() {
		cri.seleccionarOfertaGestion();
	}

	/**
	 * M√©todo para descartar la b√∫squeda de gestion.
	 */
	public void descartarBusqueda() {
		cri.descartarBusqueda();
	}

	/**
	 * M√©todo para ver una oferta de gestion seleccionada.
	 */
	public void verOfertaSeleccionada() {
		cri.verOfertaSeleccionada();
	}

	/**
	 * M√©todo para cerrar el di√°logo del ver detalle Oferta de Gestion.
	 */
	public void aceptarVerDetalle() {
		cri.aceptarVerDetalle();
	}

	/*************************************************************************
	 * M√©todos para los eventos de l¬¥applet y su delegado correspondiente.
	 ************************************************************************/
	/**
	 * Recibe los datos de la oferta de un evento del applet y los rellena
	 * 
	 * @param hPantalla
	 *            los datos de la oferta seleccionada del applet
	 */
	public void rellenaOferta(HashMap hPantalla) {
		// The screen is formatted first, then the three offer key fields are written. Each value
		// must be a String or null, otherwise the cast throws ClassCastException. A missing key
		// passes null to rellenaInput().
		formatearPantalla("canvinculacionnominal");

		this.rellenaInput("CAM_OFE_COD_AUT", ((String) hPantalla
				.get("CAM_OFE_COD_AUT")));
		this.rellenaInput("CAM_OFE_ANO_REG", ((String) hPantalla
				.get("CAM_OFE_ANO_REG")));
		this.rellenaInput("CAM_OFE_NUM_SEC", ((String) hPantalla
				.get("CAM_OFE_NUM_SEC")));

		// DelagacionVincularlaOferta por la consulta por oferta en el can
		vnc.rellenaDemanda();

		// Habilitamos la tecla de selección en el momento hemos
		// encontrado la oferta.
		mostrarComp("btm_Selecc");

	}

	/*************************************************************************
	 * M√©todos relacionados con el delegado de vincular nominal.
	 ************************************************************************/
	/**
	 * M√©todo para aceptar el panel de vincular nominal.
	 */
	public void aceptarVNCan() {
		vnc.aceptar();

	}

	/**
	 * M√©todo para cerrar el di√°logo de vincular nominal.
	 */
	public void cerrarVNCan() {
		vnc.cerrar();
	}

	/**
	 * M√©todo para limpiar el panel de vincular nominal.
	 */
	public void limpiarVNCan() {
		vnc.limpiar();
	}

	/*************************************************************************
	 * M√©todos relacionados con el di√°logo de oferta no √≥ptima.
	 ************************************************************************/
	/**
	 * M√©todo para continuar la oferta no √≥ptima.
	 */
	public void continuarAviDemAdmVNCan() {
		vnc.continuarAviDemAdm();
	}

	/**
	 * M√©todo para salir la oferta no √≥ptima.
	 */
	public void salirAviDemAdmVNCan() {
		vnc.salirAviDemAdm();
	}

	/**
	 * Pasa a may√∫sculas la letra del documento de identidad del demandante para
	 * vincular nuevo DNI
	 */
	public void mayusLetDocVNCan() {
		vnc.mayusLetDoc();
	}

	/**
	 * Pasa a may√∫sculas el n√∫mero del documento de identidad del demandante
	 * para vincular nuevo DNI
	 */
	public void mayusNumDocVNCan() {
		vnc.mayusNumDoc();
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

		// A fresh map is built on every call. On duplicate keys the later putAll wins, so
		// DelConsultaCritFromCan panels override DelVincNomCan ones, and "ofeconsuofe" is set
		// last.
		misPaneles = new HashMap();

		// Paneles del delegado Vincular Nominal.
		misPaneles.putAll(DelVincNomCan.getPaneles());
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

		// Same override order as the panels: consulta-criterios dialogs replace vincular-nominal
		// dialogs that share a key.
		misDialogos = new HashMap();
		// Dialogos del delegado Vincular Nominal.
		misDialogos.putAll(DelVincNomCan.getDialogos());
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

		// The keys here are the ones init() reads. The criteria delegate receives this screen's
		// process name and class name, which must match "canvinculacionnominal" and this class.
		misDelegados = new HashMap();
		misDelegados.put("DelVincNomCan", new DelVincNomCan(this,
				"ORI_VINCNOM"));
		misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
		misDelegados.put("DelConsultaCritFromCan",
				new DelConsultaCritFromCan(this, "canvinculacionnominal",
						"ClVincNomCandCan"));

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">cargaDelegados()");
	}
}
