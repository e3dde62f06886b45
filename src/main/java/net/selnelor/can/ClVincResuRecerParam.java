package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelConsultarDemFromCan;
import net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelVincResuRecerParam;
import net.selnelor.dem.delegados.DelCondicionaDem;
import net.selnelor.dem.delegados.DelDialogoDem;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.buscparam.UtilesClienteBusqParam;

/**
 * Classe per als resultats de buscades parametritzades can
 */
public class ClVincResuRecerParam extends SiThinlet {

	/**
	 * Delegates are created before dialogs and panels, and all three maps are filled before
	 * super.init(). The results process starts only when the inherited inicioCorrecto is 0 after
	 * super.init(). There is no try/catch, so exceptions propagate to the caller.
	 */
	public void init() {

		cargaDelegados();
		cargaDialogos();
		cargaPaneles();
		super.init();

		if (inicioCorrecto == 0) {
			DelVincResuRecerParam del = (DelVincResuRecerParam) misDelegados
					.get("DelVincResuRecerParam");
			del.iniciaProceso();

		}

	}

	/**
	 * Veure resultats cerca
	 * 
	 */
	public void verResultadosBusqueda() {

		// Each handler looks up its delegate by key on every call. The key must exist in
		// cargaDelegados(), otherwise the lookup returns null and the call throws
		// NullPointerException.
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.verResultadosBusqueda();

	}

	/**
	 * Obtenir busquedes guardades
	 * 
	 */
	public void getBusquedas() {
		// This message is logged without an isMensajeEnabled() check.
		Debug.mensaje("Cargar Busquedas Parametrizadas");
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.getBusquedas();

	}

	/**
	 * Ordenar resultat cerca
	 * 
	 * @param combo
	 * @param checkAsc
	 * @param tabla
	 */
	public void ordenarDatos(Object combo, Object checkAsc, Object tabla) {

		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.ordenarDatos(combo, checkAsc, tabla);
	}

	/**
	 * Filtrar oferta gestio (filtre discret i filtre intervals)
	 * 
	 */
	public void filtrarOrigenBP() {
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.filtrarOrigenBP();

	}

	/**
	 * Vincular oferta a unitat inspectora (assignar unitat o franquicia per
	 * recercar)
	 * 
	 */
	public void vincularResuRecerParam() {
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.vincular();

	}

	/**
	 * Cancelar vincular (tancar popup vincular)
	 * 
	 */
	public void cancelarResuRecerParam() {
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.cancelar();
	}

	/**
	 * Ver detall demanda associada a la oferta per posterior vinculacio
	 * 
	 */
	public void verDatosDemanda() {
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.verDatosDemanda();

	}

	/**
	 * Buscar persona que coincideixi amb la informada si la demanda no ve amb
	 * DNI o clau unica
	 * 
	 */
	public void buscaNIDResuRecerParam() {
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.buscarPorNID();

	}

	/**
	 * Complementar informció de la demanda amb la trobada en la cerca per nid
	 * si la demanda no ve amb DNI o clau unica
	 * 
	 */
	public void completarNIDResuRecerParam() {
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.completarNID();
	}

	/**
	 * Canvi de mesos de la pantalla mesos-dies d'atur a la pantalla Dades
	 * Addicionals
	 * 
	 */
	public void consultaDadesAddicionals() {
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.consultaDadesAddicionals();
	}

	/**
	 * Selecciona tots els mesos de la pantalla mesos-dies d'atur de la pantalla
	 * dades addicionals
	 * 
	 */
	public void selectTots() {
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.selectTots();
	}

	/**
	 * Tanca la pantalla dels mesos-dies d'atur i rellena els camps de la
	 * situacio laboral
	 * 
	 */
	public void tancarDadesAddicionals() {
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.tancarDadesAddicionals();
	}

	/**
	 * Tancar dialeg demanda i tornar pantalla anterior
	 * 
	 */
	public void volverConsultaDem() {
		DelVincResuRecerParam delegado = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delegado.volverConsultaDem();
	}

	/**
	 * 
	 * Introduccion de los Criterios de Oferta: Gestion.
	 * 
	 */

	/**
	 * Establece el proceso y el usuario y llama al delegado correspondiente.
	 */
	public void seleccionCriterios() {
		DelConsultaCritFromCan consultaCriterios = (DelConsultaCritFromCan) misDelegados
				.get("DelConsultaCritFromCan");
		// The module/process pair ("CAN", "VINC_RESU_RECER_PARAM") is set on the criteria delegate
		// before every criteria action, not once in init(). Each handler below repeats it, so the
		// pair must stay identical in all of them.
		consultaCriterios.establecerModuloProceso("CAN", "VINC_RESU_RECER_PARAM");
		consultaCriterios.iniciaProceso();

	}

	/**
	 * 
	 * Consulta de Criterios. Metodos para el Delegado: DelConsultaCritFromCan.
	 * 
	 */

	/**
	 * Método para aceptar el panel de consulta criterios.
	 */
	public void aceptarConsultaCrit() {
		DelConsultaCritFromCan consultaCriterios = (DelConsultaCritFromCan) misDelegados
				.get("DelConsultaCritFromCan");
		consultaCriterios.establecerModuloProceso("CAN", "VINC_RESU_RECER_PARAM");
		consultaCriterios.aceptar();
	}

	/**
	 * Método para limpiar el panel de consulta criterios.
	 */
	public void limpiarConsultaCrit() {
		DelConsultaCritFromCan consultaCriterios = (DelConsultaCritFromCan) misDelegados
				.get("DelConsultaCritFromCan");
		consultaCriterios.establecerModuloProceso("CAN", "VINC_RESU_RECER_PARAM");
		consultaCriterios.limpiar();
	}

	/**
	 * Método para cancelar el panel de consulta criterios.
	 */
	public void cancelarConsultaCrit() {
		DelConsultaCritFromCan consultaCriterios = (DelConsultaCritFromCan) misDelegados
				.get("DelConsultaCritFromCan");
		consultaCriterios.establecerModuloProceso("CAN", "VINC_RESU_RECER_PARAM");
		// After cancelling, the offer lookup restarts under "canofeconsuofe", not under the
		// "canvincresurecerparam" name given to the criteria delegate. The select button is shown
		// again.
		consultaCriterios.cancelarConsultaCrit();

		// Delegados.
		DelIniConsuOfeCan consuOfe = (DelIniConsuOfeCan) misDelegados
				.get("DelIniConsuOfeCan");
		consuOfe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
		mostrarComp("btm_Selecc");
	}

	/**
	 * 
	 * Consulta Oferta de Gestion. Metodos para el Delegado: DelVincResuRecerParam.
	 * 
	 */

	/**
	 * Método para aceptar el panel de consulta de oferta.
	 */
	public void aceptarConsuOfe() {
		DelVincResuRecerParam delConsuOfe = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delConsuOfe.consultar();
	}

	/**
	 * Método para limpiar el panel de consulta de oferta.
	 */
	public void limpiarConsuOfe() {
		DelVincResuRecerParam delConsuOfe = (DelVincResuRecerParam) misDelegados
				.get("DelVincResuRecerParam");
		delConsuOfe.limpiar();
	}

	/**
	 * 
	 * Consulta de Criterios. Metodos para el Delegado: DelConsultaCritFromCan.
	 * 
	 */

	/**
	 * Método para seleccionar una oferta de gestion.
	 */
	public void seleccionarOfertaGestion() {
		DelConsultaCritFromCan consultaCriterios = (DelConsultaCritFromCan) misDelegados
				.get("DelConsultaCritFromCan");
		consultaCriterios.establecerModuloProceso("CAN", "VINC_RESU_RECER_PARAM");
		consultaCriterios.seleccionarOfertaGestion();
	}

	/**
	 * Método para descartar la búsqueda de criterios.
	 */
	public void descartarBusqueda() {
		DelConsultaCritFromCan consultaCriterios = (DelConsultaCritFromCan) misDelegados
				.get("DelConsultaCritFromCan");
		consultaCriterios.establecerModuloProceso("CAN", "VINC_RESU_RECER_PARAM");
		consultaCriterios.descartarBusqueda();
	}

	/**
	 * Método para ver una oferta de gestion seleccionada.
	 */
	public void verOfertaSeleccionada() {
		DelConsultaCritFromCan consultaCriterios = (DelConsultaCritFromCan) misDelegados
				.get("DelConsultaCritFromCan");
		consultaCriterios.establecerModuloProceso("CAN", "VINC_RESU_RECER_PARAM");
		consultaCriterios.verOfertaSeleccionada();
	}

	/**
	 * Método para cerrar el diálogo del ver detalle Oferta de Gestion.
	 */
	public void aceptarVerDetalle() {
		DelConsultaCritFromCan consultaCriterios = (DelConsultaCritFromCan) misDelegados
				.get("DelConsultaCritFromCan");
		consultaCriterios.establecerModuloProceso("CAN", "VINC_RESU_RECER_PARAM");
		consultaCriterios.aceptarVerDetalle();
	}

	/*************************************************************************
	 * Metodos para el delegado de Detalle de una Demanda (DP).
	 ************************************************************************/
	public void aceptarConsPorId() {
		DelConsultarDemFromCan consDem = (DelConsultarDemFromCan) misDelegados
				.get("DelConsultarDemFromCan");
		// Accept action for the demand-detail delegate registered as "DelConsultarDemFromCan".
		consDem.aceptar();
	}

	/**
	 * Método para presentar el diálogo de experiencias laborales.
	 * @param nombreTabla
	 * @param nombreDialogo
	 * @param nombrePnlDlg
	 * @param btAnadir
	 * @param btModificar
	 */
	public void verDetalleTablaDem(String nombreTabla, String nombreDialogo,
			String nombrePnlDlg, String btAnadir, String btModificar) {
		DelDialogoDem diaDemanda = (DelDialogoDem) misDelegados
				.get("DelDialogoDem");
		diaDemanda.verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg,
				btAnadir, btModificar);
	}
	
	/**
	 * Metodo para cerrar el dialogo de experiencias.
	 * 
	 * @param nombreDialogo
	 */
	public void cierraDialogoDem(String nombreDialogo) {
		DelDialogoDem diaDemanda = (DelDialogoDem) misDelegados
				.get("DelDialogoDem");
		diaDemanda.cierraDialogo(nombreDialogo);
	}
	
	/**
	 * Metodo para localizar la operativa del dialogo de la tabla.
	 * 
	 * @param nombreDialogo
	 * @param nombreTabla
	 * @param accion
	 */
	public void opTablaDem(String nombreDialogo, String nombreTabla, String accion) {

		DelDialogoDem diaDemanda = (DelDialogoDem) misDelegados
				.get("DelDialogoDem");
		// "CONSULTAR_POR_IDENTIFICADOR" is the operation context passed to the demand table
		// dialogs. condicionaCamposDem() passes the same value.
		diaDemanda.opTabla(nombreDialogo, nombreTabla, accion, "CONSULTAR_POR_IDENTIFICADOR");
	}
	
	/**
	 * Metodo para condicionar los campos del dialgo.
	 * 
	 * @param campo
	 */
	public boolean condicionaCamposDem(String campo) {
		// Defaults to false, but is always overwritten by the delegate's result before returning.
		boolean retorno = false;

		if (Debug.isMensajeEnabled())
			Debug.mensaje("CONDICIONA CAMPOS 4");

		DelCondicionaDem condicionaDem = (DelCondicionaDem) misDelegados.get("DelCondicionaDem");
		// A null or unknown campo is passed through unchanged, and the result is whatever the
		// delegate returns.
		retorno = condicionaDem.condicionaCampos(campo, "CONSULTAR_POR_IDENTIFICADOR");

		return retorno;
	}
	
	/**
	 * Sin operativa en este proceso.
	 * @param operacion
	 */
	public void irAProcesoDem(String operacion) {
	}

	/*************************************************************************
	 * Carga de paneles, dialogos y delegados.
	 ************************************************************************/

	private void cargaPaneles() {

		// Later putAll calls override earlier ones on duplicate keys.
		// DelConsultarPorIdentificadorIdenFromCan entries therefore have the final say.
		misPaneles = new HashMap();
		misPaneles.putAll(DelVincResuRecerParam.getPaneles());
		misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		misPaneles.putAll(DelConsultarDemFromCan.getPaneles());
		misPaneles.putAll(DelConsultarPorIdentificadorIdenFromCan.getPaneles());
	}

	private void cargaDialogos() {

		// Same override order as the panels: the last putAll wins on a shared dialog key.
		misDialogos = new HashMap();
		misDialogos.putAll(DelVincResuRecerParam.getDialogos());
		misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
		misDialogos.putAll(DelConsultarDemFromCan.getDialogos());
		misDialogos.putAll(DelConsultarPorIdentificadorIdenFromCan.getDialogos());

	}

	private void cargaDelegados() {

		// Every key passed to misDelegados.get() in this class must be registered here.
		misDelegados = new HashMap();
		misDelegados.put("DelVincResuRecerParam", new DelVincResuRecerParam(this));
		misDelegados.put("DelConsultarDemFromCan", new DelConsultarDemFromCan(this));
		misDelegados.put("DelConsultarPorIdentificadorIdenFromCan", new DelConsultarPorIdentificadorIdenFromCan(this));
		
		misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
		misDelegados.put("DelDialogoDem", new DelDialogoDem(this));
		misDelegados.put("DelCondicionaDem", new DelCondicionaDem(this));
		// The criteria delegate gets this screen's process name "canvincresurecerparam" and this
		// class name.
		misDelegados.put("DelConsultaCritFromCan",
				new DelConsultaCritFromCan(this, "canvincresurecerparam",
						"ClVincResuRecerParam"));
		misDelegados.put("UtilesClienteBusqParam", new UtilesClienteBusqParam(
				this));
	}
}
