/*
 * Builds the offer/job-seeker query screen and routes its UI handlers to several delegates. init
 * first fills the panel map, the dialog map and the delegate map, then caches five delegates in
 * fields, runs the parent init, formats the "canconsuofedem" screen, sets default combo values and
 * focuses the document-number field. Every other public method forwards to a delegate, either
 * through a cached field or by looking it up in misDelegados by key. All delegates are built with
 * this client as their argument, so they share its panel, dialog and delegate maps.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsuOfeDemCan;
import net.selnelor.can.delegados.DelConsultaOfertaIntermediacion;
import net.selnelor.can.delegados.DelConsultarDemFromCan;
import net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan;
import net.selnelor.can.interfaces.InterfaceClConsuOfeDem;
import net.selnelor.dem.delegados.DelCondicionaDem;
import net.selnelor.dem.delegados.DelDialogoDem;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;

public class ClConsuOfeDem extends SiThinlet implements
		InterfaceClConsuOfeDem {
	/**
	 * Cached in init from misDelegados; they stay null until init reaches the lookups, so handlers
	 * that use them need init to have completed.
	 */
	DelConsuOfeDemCan cod;
	DelConsultarDemFromCan cdi_out;
	DelConsultarPorIdentificadorIdenFromCan cdi_in;
	DelConsultaOfertaIntermediacion coi;
	DelDialogoDem dialogoDem;

	/**
	 * Order matters: the three loaders must run before the casts below, because each cast reads
	 * misDelegados by key and a missing key yields null.
	 */
	public void init() {
		try {
			cargaPaneles();
			cargaDialogos();
			cargaDelegados();
			cod=(DelConsuOfeDemCan) misDelegados.get("DelConsuOfeDemCan");
			cdi_out=(DelConsultarDemFromCan)misDelegados.get("DelConsultarDemFromCan");
			// The lookup key lacks the "FromCan" suffix of the class name; it must match the key
			// used in cargaDelegados, not the class name.
			cdi_in = (DelConsultarPorIdentificadorIdenFromCan)misDelegados.get("DelConsultarPorIdentificadorIden");
			coi=(DelConsultaOfertaIntermediacion)misDelegados.get("DelConsultaOfertaIntermediacion");
			// Because "DelDialogoDem" is put twice in cargaDelegados, this field holds the second
			// instance, the one created later.
			dialogoDem = (DelDialogoDem) misDelegados.get("DelDialogoDem");
			// The parent init runs only after the maps are filled and the delegates are cached.
			super.init();
			formatearPantalla("canconsuofedem");
			// Presets the document-type combo to "D" and the search-scope combo to "SEPE-a" before
			// focus moves to the document-number field.
			seleccionarCombo("CAM_PFS_TIP_DOC","D");
			seleccionarCombo("CAM_CAN_AMB_BUS","SEPE-a");
			iraComponente("CAM_PFS_NUM_DOC");
		} catch (Exception e) {
			// Any failure in the steps above is only logged, and only when error logging is on;
			// fields not yet assigned stay null, so later handlers using them throw
			// NullPointerException.
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
	}
	
	public void aceptarConsuOfeDem(){
		cod.consultaOfeDem();
	}
	
	/**
	 * Returns the delegate's verdict on the given field name unchanged; the debug message only
	 * fires when message logging is on.
	 */
	public boolean condicionaCamposIdenPfs(String campo){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Condiciona Campos Iden Pfs. Campo: ",campo);
		
		return cod.condicionaTipoDocumentoIdentidad(campo);
		
	}
	
	public void limpiarConsuOfeDem(){
		cod.limpiarOfeDem();
	}
	
	public void modAmbBus(){
		cod.modAmbBus();
	}
	
	
	public void mayusLetDocCan() {
		cod.mayusLetDocCan();
	}
	
	public void mayusNumDocCan() {
		cod.mayusNumDocCan();		
	}

	/* Consulta/cancelación de solicitud OFERTA*/
	public void ordenarTablaAscListaCan() {
		cod.ordenarTablaAsc();
	}
	
	public void ordenarTablaDescListaCan() {
		cod.ordenarTablaDesc();
	}
	public void detalleConsuOfeDem(){
		cod.verMasDatos();
	}
	public void atrasConsuCanOfe() {
		cod.atras();
	}

	/* Consulta Demandante -- Vista !!!! */
	public void verDatosDemanda(){
		// The identifier query's accept runs first, then the other delegate sets the screen state,
		// so the state follows the query result.
		cdi_in.aceptar();
		cdi_out.asgEstadoPantalla();
	}
	
	public void aceptarConsPorId(){
		cdi_out.aceptar();
	}
	
	/**
	 * This and the next two handlers look the delegate up on every call instead of using the
	 * cached dialogoDem field; both resolve to the same map entry.
	 */
	public void verDetalleTablaDem(String nombreTabla,String nombreDialogo,String nombrePnlDlg,String btAnadir,String btModificar) {
		((DelDialogoDem) misDelegados.get("DelDialogoDem")).verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir,btModificar);
	}
	
	public void cierraDialogoDem(String nombreDialogo) {
		((DelDialogoDem) misDelegados.get("DelDialogoDem")).cierraDialogo(nombreDialogo);
	}
	
	/**
	 * Passes the fixed mode "CONSULTAR_POR_IDENTIFICADOR" as the fourth argument, so table
	 * operations here always run in identifier-query mode.
	 */
	public void opTablaDem(String nombreDialogo,String nombreTabla,String accion) {
		((DelDialogoDem) misDelegados.get("DelDialogoDem")).opTabla(nombreDialogo, nombreTabla, accion, "CONSULTAR_POR_IDENTIFICADOR");
	}

	public boolean condicionaCamposDem(String campo){	
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"CONDICIONA CAMPOS 4");
		// Uses the same "CONSULTAR_POR_IDENTIFICADOR" mode as opTablaDem; the delegate's result is
		// returned to the caller.
		boolean retorno= ((DelCondicionaDem) misDelegados.get("DelCondicionaDem")).condicionaCampos(campo,"CONSULTAR_POR_IDENTIFICADOR");
		return retorno;
	}
	
	public void irAProcesoDem(String _operacion) {
		UtilesClienteCan.irAProceso(_operacion, this);
	}

	public void volverAListado(){
		cod.verListaCan();
	}

	/* Consulta Oferta -- Vista !!!! */
	public void verDatosOferta(){
		cod.verDatosOferta();
	}
	/* DELEGADOS Consulta información detalle CANDIDATOS -- DEL !!!! */
	public void detallarConsultaInfoTabla(String nombreTabla,String nombreDialogo){
		coi.detallarConsultaInfoTabla(nombreTabla,nombreDialogo);
	}
	public void siguienteConsulta(Object tabbedPane) {
		coi.siguienteConsulta(tabbedPane);
	}
	public void anteriorConsulta(Object tabbedPane) {
		coi.anteriorConsulta(tabbedPane);
	}
	public void salirConsulta() {
		coi.cancelar();
	}
	public void ejecutaAccionConsultaOferta(Object cboAccion){
	}
	
	public void datosCandidatos(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"entro en public void datosCandidatos");
		coi.datosCandidatos();
	}
	public void cierraDialogoDatosCandidatos(){
		((DelConsultaDatos) misDelegados.get("DelConsultaDatos")).cierraDialogoDatosCandidatos();
	}
	public void verDetalleTablaAltaOferta(String nombreTabla,String nombreDialogo,String nombrePnlDlg,String btAnadir,String btModificar) {
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Vamos a abrir el dialogo: ", nombreDialogo);
		coi.verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir,	btModificar);
	}
	
	public void cierraDialogoAltaOferta(String nombreDialogo) {
		coi.cierraDialogo(nombreDialogo);
	}
	/**
	 * Uses mode "CONSULTAR" for offer fields, unlike the demand handlers above; nothing is
	 * returned to the caller.
	 */
	public void condicionaCamposOferta(String campo) {
		((DelCondicionaOfe) misDelegados.get("DelCondicionaOfe")).condicionaCamposOferta(campo,"CONSULTAR");		
	}
	public void opTablaAltaOferta(String dialogo,String nombreTabla,String botonAccion) {
	}

	/** INICIO VENTANA SELECCION DIRECCION **/
	public void abrirDireccionesSeleccionConsulta(String nombreDialogo) {
		coi.abrirDireccionesSeleccionConsulta(nombreDialogo);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,", salgo de abrirDireccionesSeleccionConsulta");
	}
	public void cierraDialogoDireccionesSeleccion(String nombreDialogo) {
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,", abrirDireccionesSeleccionConsulta");
		coi.cierraDialogo(nombreDialogo);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,", abrirDireccionesSeleccionConsulta");
	}
	/** FIN VENTANA SELECCION DIRECCION **/
	/* CONSULTA_OFERTA-DEMANDA */
	public void siguienteConsuOfeDem(Object tabbedPane){
		cod.siguienteTab(tabbedPane);
	}
	
	public void anteriorConsuOfeDem(Object tabbedPane){
		cod.anteriorTab(tabbedPane);
	}
	public void mostrarTooltipConsuOfeDem(){
		cod.mostrarTooltip();
	}
	public void ocultarTooltipConsuOfeDem(){
		cod.ocultarTooltip();
	}
	public void ordenarTabla(){
		cod.ordenarTabla();
	}
	/**
	 * putAll copies the maps in this order, so if two delegates share a panel key, the later one
	 * (e.g. DelConsultaDatos over DelConsuOfeDemCan) wins.
	 */
	private void cargaPaneles() {
		misPaneles = new HashMap<String, String>();
		misPaneles.putAll(DelConsuOfeDemCan.getPaneles());
		misPaneles.putAll(DelConsultarDemFromCan.getPaneles());
		misPaneles.putAll(DelConsultarPorIdentificadorIdenFromCan.getPaneles());
		misPaneles.putAll(DelConsultaOfertaIntermediacion.getPaneles());
		misPaneles.putAll(DelConsultaDatos.getPaneles());
	}
	/**
	 * Same overwrite rule as cargaPaneles: on a duplicate dialog key, the entry copied last is
	 * kept.
	 */
	private void cargaDialogos() {
		misDialogos = new HashMap<String, String>();
		misDialogos.putAll(DelConsuOfeDemCan.getDialogos());
		misDialogos.putAll(DelConsultarDemFromCan.getDialogos());
		misDialogos.putAll(DelConsultarPorIdentificadorIdenFromCan.getDialogos());
		misDialogos.putAll(DelConsultaOfertaIntermediacion.getDialogos());
		misDialogos.putAll(DelConsultaDatos.getDialogos());
	}
	/**
	 * Each call builds a fresh map and new delegate instances, replacing any earlier ones.
	 */
	private void cargaDelegados() {
		misDelegados = new HashMap<Object, Object>();
		misDelegados.put("DelConsuOfeDemCan", new DelConsuOfeDemCan(this));
		misDelegados.put("DelConsultarDemFromCan", new DelConsultarDemFromCan(this));
		misDelegados.put("DelConsultarPorIdentificadorIden", new DelConsultarPorIdentificadorIdenFromCan(this));
		misDelegados.put("DelConsultaOfertaIntermediacion", new DelConsultaOfertaIntermediacion(this));
		misDelegados.put("DelDialogoDem", new DelDialogoDem(this));
		misDelegados.put("DelCondicionaOfe", new DelCondicionaOfe(this));
		misDelegados.put("DelConsultaDatos", new DelConsultaDatos(this));
		
		// The second put under "DelDialogoDem" replaces the instance stored above, so only this
		// one stays reachable through the map.
		misDelegados.put("DelDialogoDem", new DelDialogoDem(this));
		misDelegados.put("DelCondicionaDem", new DelCondicionaDem(this));
		
	}
}
