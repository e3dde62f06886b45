/*
 * Builds a SiThinlet screen client by merging the panels and dialogs that several delegate classes
 * publish into shared maps, creating one delegate of each kind keyed by its class name, and then
 * passing each UI event on to one of those delegates. init must run first: it fills the three maps
 * in order, caches typed delegate references from misDelegados, runs the base setup and opens the
 * first offer query screen. Two setters hold lists in lDatos and candidatos_seleccionados as plain
 * references. ClConvertirPondAConvProtCan reuses this wiring by overriding the three loaders and
 * the forwarding methods that need its own delegates.
 */
package net.selnelor.can;

import java.util.HashMap;
import java.util.List;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelConsultaOfertaIntermediacion;
import net.selnelor.can.delegados.DelConsultarDemFromCan;
import net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan;
import net.selnelor.can.delegados.DelConvertirPondAConvLisCan;
import net.selnelor.can.delegados.DelConvertirPondAConvOfeCan;
import net.selnelor.can.delegados.DelInformeCanPon;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.interfaces.InterfaceClCPondAConvCan;
import net.selnelor.dem.delegados.DelCondicionaDem;
import net.selnelor.dem.delegados.DelConsultarPorIdentificador;
import net.selnelor.dem.delegados.DelDialogoDem;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClConvertirPondAConvCan extends SiThinlet implements InterfaceClCPondAConvCan{

	/**
	 * These fields are package-private, so a subclass that declares fields with the same names
	 * hides them rather than replacing them, and every method written in this class still reads
	 * these ones.
	 */
	DelConvertirPondAConvOfeCan cpc_ofe;
	DelConvertirPondAConvLisCan cpc_lis;
	public DelConsultaCritFromCan cri;
	DelIniConsuOfeCan ofe;
	public DelInformeCanPon icp;
	/**
	 * Set by setDatosCPC and returned by getDatosCPC; the list reference is stored as given, so
	 * later changes the caller makes to that list show through here.
	 */
	public List lDatos;
	public DelConsultarDemFromCan cdi_out;
	public DelConsultarPorIdentificadorIdenFromCan cdi_in;
	public DelConsultaOfertaIntermediacion coi;
	/**
	 * Stays null until setCandidatos_seleccionados stores a list reference.
	 */
	public List candidatos_seleccionados=null;
	
	/**
	 * Order matters here: the three loaders must fill misPaneles, misDialogos and misDelegados
	 * before the typed lookups below, because each lookup reads misDelegados by the exact key used
	 * in cargaDelegados and casts the result; a missing key leaves the field null and a wrong type
	 * throws ClassCastException.
	 */
	public void init() {
		try{
			cargaPaneles();
			cargaDialogos();
			cargaDelegados();
			ofe=(DelIniConsuOfeCan)misDelegados.get("DelIniConsuOfeCan");
			cpc_ofe=(DelConvertirPondAConvOfeCan)misDelegados.get("DelConvertirPondAConvOfeCan");
			cpc_lis=(DelConvertirPondAConvLisCan)misDelegados.get("DelConvertirPondAConvLisCan");	
			cri=(DelConsultaCritFromCan)misDelegados.get("DelConsultaCritFromCan");	
			icp=(DelInformeCanPon)misDelegados.get("DelInformeCanPon");	
			cdi_out=(DelConsultarDemFromCan)misDelegados.get("DelConsultarDemFromCan");
			cdi_in=(DelConsultarPorIdentificadorIdenFromCan)misDelegados.get("DelConsultarPorIdentificadorIdenFromCan");
			coi=(DelConsultaOfertaIntermediacion)misDelegados.get("DelConsultaOfertaIntermediacion");
			
			// The base setup runs only once the maps exist; after it, the first offer query is
			// started on the canofeconsuofe screen with panel pnl0_AGR_OFE_IDE_OFE, and the
			// btm_Selecc button is shown.
			super.init();
			if(Debug.isMensajeEnabled())Debug.mensaje(this,"este es el init del cliente ClConvertirPondAConvCan");
			ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
			mostrarComp("btm_Selecc");
		}
		catch(Exception e){
			// Any failure above, including a bad cast or a null delegate, is only logged when
			// error logging is enabled, so init returns normally and every step after the failing
			// one is skipped.
			if(Debug.isErrorEnabled())Debug.error(this,e);
		}
	}

	/**
	 * Runs only the base SiThinlet setup and ignores the flag, skipping this class's loaders and
	 * lookups; a subclass calls it after doing its own loading, so the maps it built are not
	 * rebuilt here.
	 */
	public void init(boolean inicio) {
		super.init();
	}
	
	public void volverConvConsuOfe(){
		cpc_ofe.volver();
	}
	public void aceptarConsuOfe(){
		cpc_ofe.aceptar();
	}
	public void limpiarConsuOfe(){
		cpc_ofe.limpiar();
	}	
	public void verCritConvertirPondAConv(){
		cpc_lis.verCriterios();
	}
	
	public void aceptarcanpondaconvcrit(){
		cpc_lis.cerrarCriterios();
	}
	
	public void aceptarcanvitreballcandidat(){
		cpc_lis.aceptarcanvitreballcandidat();
	}
	
	public void cancelarcanvitreballcandidat(){
		cpc_lis.cancelarcanvitreballcandidat();
	}
	
	public void canviarTreballCandidat(){
		cpc_lis.obrirDialegTreballcandidat();
	}
	
	public void ejecutarConvPondCan(){
		cpc_lis.ejecutar();
	}
	/**
	 * Re-runs the offer query from the data saved under ID_OFERTA once the per-candidate exchange
	 * entries are cleared, with errors reported on btnError; the delegate is looked up by key here
	 * rather than through cpc_ofe, so a subclass that needs another delegate has to override the
	 * whole method.
	 */
	public void volverConsultas(){
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Estamos en volverConsultas ");
		// Recuperamos los datos de la oferta guardados en ID_OFERTA
		HashMap hPantalla = (HashMap) getCloneIntercambio("ID_OFERTA");
		// Eliminamos del intercambio los datos de persona, proceso, fecha y demanda
		delIntercambio("oInfoPfs");
		delIntercambio("oInfoProceso");
		delIntercambio("fechaSistema");
		delIntercambio("oInfoDem");
		((DelConvertirPondAConvOfeCan)misDelegados.get("DelConvertirPondAConvOfeCan")).ejecutaConsulta(hPantalla,"btnError");
	}
	
	public void aceptarConsPorId(){
		cdi_out.aceptar();
	}
	
	public void verDetalleTablaDem(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir, String btModificar) {
		((DelDialogoDem)misDelegados.get("DelDialogoDem")).verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);
	}
	
	public void cierraDialogoDem(String nombreDialogo){
		((DelDialogoDem)misDelegados.get("DelDialogoDem")).cierraDialogo(nombreDialogo);
	}

	/**
	 * The operation given to the shared demand dialog delegate is fixed as
	 * CONSULTAR_POR_IDENTIFICADOR; callers only choose the dialog, the table and the action.
	 */
	public void opTablaDem(String nombreDialogo, String nombreTabla, String accion ){		
		((DelDialogoDem)misDelegados.get("DelDialogoDem")).opTabla(nombreDialogo, nombreTabla, accion, "CONSULTAR_POR_IDENTIFICADOR");
	}
	
	public void irAProcesoDem(String operacion){

	}
	
	/**
	 * Returns whatever DelCondicionaDem decides for the field under the same
	 * CONSULTAR_POR_IDENTIFICADOR operation; the delegate is looked up on each call, so it must be
	 * registered in cargaDelegados.
	 */
	public boolean condicionaCamposDem(String campo){
		if (Debug.isMensajeEnabled())Debug.mensaje(this,"CONDICIONA CAMPOS 4");
		boolean retorno = ((DelCondicionaDem)misDelegados.get("DelCondicionaDem")).condicionaCampos(campo,"CONSULTAR_POR_IDENTIFICADOR");
       return retorno;
	}	
	
	/**
	 * Most offer-detail handlers from here on forward to coi, the DelConsultaOfertaIntermediacion
	 * delegate cached by init; calling them before init throws NullPointerException.
	 */
	public void verDatosOferta(){
		coi.iniciaProceso();		
	}
	
	public void detallarConsultaInfoTabla(String nombreTabla, String nombreDialogo) {
		coi.detallarConsultaInfoTabla(nombreTabla, nombreDialogo);		
	}
	
	public void siguienteConsulta(Object tabbedPane){
		coi.siguienteConsulta(tabbedPane);
	}
	
	public void anteriorConsulta(Object tabbedPane){
		coi.anteriorConsulta(tabbedPane);
	}
	
	public void salirConsulta(){
		coi.cancelar();				
	}
	
	public void ejecutaAccionConsultaOferta(Object cboAccion){}
	
	public void datosCandidatos(){
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"entro en public void datosCandidatos");
		coi.datosCandidatos();		
	}
	
	public void cierraDialogoDatosCandidatos(){
		((DelConsultaDatos)misDelegados.get("DelConsultaDatos")).cierraDialogoDatosCandidatos();		
	}

	public void verDetalleTablaAltaOferta(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir, String btModificar) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Vamos a abrir el dialogo: ", nombreDialogo);
		coi.verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);				
	}
	
	public void cierraDialogoAltaOferta(String nombreDialogo){		
		coi.cierraDialogo(nombreDialogo);		
	}

	/**
	 * The operation is fixed as CONSULTAR here, unlike the demand handlers above, which use
	 * CONSULTAR_POR_IDENTIFICADOR.
	 */
	public void condicionaCamposOferta(String campo){	
		((DelCondicionaOfe)misDelegados.get("DelCondicionaOfe")).condicionaCamposOferta(campo, "CONSULTAR");
	}
	
	public void opTablaAltaOferta(String dialogo, String nombreTabla, String botonAccion){}
	
	public void abrirDireccionesSeleccionConsulta(String nombreDialogo){
		 coi.abrirDireccionesSeleccionConsulta(nombreDialogo);
		 if (Debug.isMensajeEnabled())
			 Debug.mensaje(this,", salgo de abrirDireccionesSeleccionConsulta");		 
	}
	
	/**
	 * Closes the dialog through coi, the same call that cierraDialogoAltaOferta makes.
	 */
	public void cierraDialogoDireccionesSeleccion(String nombreDialogo){
		if (Debug.isMensajeEnabled())
			 Debug.mensaje(this,", abrirDireccionesSeleccionConsulta");
        coi.cierraDialogo(nombreDialogo);
        if (Debug.isMensajeEnabled())
			 Debug.mensaje(this,", abrirDireccionesSeleccionConsulta");
	}
	
	public void salircanpondaconvlis(){
		cpc_lis.cerrar();
	}
	
	/**
	 * The criteria handlers forward to cri, which cargaDelegados builds for the canofeconsuofe
	 * screen and this class's name.
	 */
	public void seleccionCriterios(){
		cri.iniciaProceso();
	}
	
	public void aceptarConsultaCrit(){
		cri.aceptar();
	}
	
	public void limpiarConsultaCrit(){
		cri.limpiar();
	}
	
	public void seleccionarOfertaGestion(){
		cri.seleccionarOfertaGestion();
	}
	
	public void descartarBusqueda(){
		cri.descartarBusqueda();
	}
	
	public void verOfertaSeleccionada(){
		cri.verOfertaSeleccionada();
	}
	
	public void aceptarVerDetalle(){
		cri.aceptarVerDetalle();
	}
	
	/**
	 * After the criteria delegate cancels, the first offer query screen is reopened exactly as at
	 * the end of init, so the user lands back at the start of the flow.
	 */
	public void cancelarConsultaCrit(){
		cri.cancelarConsultaCrit();
		ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
		mostrarComp("btm_Selecc");
	}
	
	public void dlg_generar_informe_aceptar_ICP(){
		icp.aceptar_generar_informe();
	}
	
	public void dlg_generar_informe_cancelar_ICP(){
		icp.cancelar_informe();
	}
	public void setDatosCPC(List datos){
		lDatos=datos;
	}
	
	public List getDatosCPC(){
		return lDatos;
	}
	
	/**
	 * The three sort handlers fetch the list delegate by key on each call instead of using
	 * cpc_lis.
	 */
	public void ordenarTablaDescConvertirPondAConv(){
		((DelConvertirPondAConvLisCan)misDelegados.get("DelConvertirPondAConvLisCan")).ordenarTablaDesc();
	}
	
	public void ordenarTablaAscConvertirPondAConv(){
		((DelConvertirPondAConvLisCan)misDelegados.get("DelConvertirPondAConvLisCan")).ordenarTablaAsc();
	}	
	
	public void ordenarTabla(){
		((DelConvertirPondAConvLisCan)misDelegados.get("DelConvertirPondAConvLisCan")).ordenarTabla();
	}
	
	/**
	 * The subclass overrides this so the query is routed to its own offer delegate.
	 */
	public void ejecutaConsulta(HashMap hPantalla,String botonError){
		((DelConvertirPondAConvOfeCan)misDelegados.get("DelConvertirPondAConvOfeCan")).ejecutaConsulta(hPantalla,botonError);
	}
	
	public void setCandidatos_seleccionados(List can){
		this.candidatos_seleccionados=can;
	}
	
	/**
	 * Starts a fresh map and then merges the panels each delegate class publishes; putAll
	 * overwrites duplicate names, so a class listed later wins.
	 */
	protected void cargaPaneles() {
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"cargaPaneles");
		misPaneles = new HashMap<String,Object>();
		misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		misPaneles.putAll(DelConvertirPondAConvOfeCan.getPaneles());
		misPaneles.putAll(DelConvertirPondAConvLisCan.getPaneles());
		misPaneles.putAll(DelConsultarPorIdentificadorIdenFromCan.getPaneles());
		misPaneles.putAll(DelConsultarPorIdentificador.getPaneles());
		misPaneles.putAll(DelConsultaOfertaIntermediacion.getPaneles());
		misPaneles.putAll(DelConsultaDatos.getPaneles());
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"fin cargaPaneles");
	}

	/**
	 * Uses the same merge as cargaPaneles; DelInformeCanPon and DelConsultarDemFromCan add dialogs
	 * here but no panels above.
	 */
	protected void cargaDialogos() {
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"cargaDialogos");
		misDialogos = new HashMap<String,Object>();
		misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
		misDialogos.putAll(DelConvertirPondAConvOfeCan.getDialogos());
		misDialogos.putAll(DelConvertirPondAConvLisCan.getDialogos());
		misDialogos.putAll(DelInformeCanPon.getDialogos());
		misDialogos.putAll(DelConsultarPorIdentificadorIdenFromCan.getDialogos());
		misDialogos.putAll(DelConsultarDemFromCan.getDialogos());
		misDialogos.putAll(DelConsultarPorIdentificador.getDialogos());
		misDialogos.putAll(DelConsultaOfertaIntermediacion.getDialogos());
		misDialogos.putAll(DelConsultaDatos.getDialogos());
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"fin cargaDialogos");
	}

	/**
	 * Each delegate gets this client as its owner and is keyed by its simple class name, the key
	 * every lookup in this class uses; DelConsultaCritFromCan is tied to the canofeconsuofe screen
	 * and this class's name, and the two conversion delegates get ORI_MENU.
	 */
	protected void cargaDelegados() {
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"cargaDelegados");
		misDelegados = new HashMap<String,Object>();
		misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
		misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this,"canofeconsuofe","ClConvertirPondAConvCan"));
		misDelegados.put("DelConvertirPondAConvOfeCan", new DelConvertirPondAConvOfeCan(this,"ORI_MENU"));
		misDelegados.put("DelConvertirPondAConvLisCan", new DelConvertirPondAConvLisCan(this,"ORI_MENU"));
		misDelegados.put("DelInformeCanPon", new DelInformeCanPon(this));
		misDelegados.put("DelConsultarDemFromCan", new DelConsultarDemFromCan(this));
		misDelegados.put("DelConsultarPorIdentificadorIdenFromCan", new DelConsultarPorIdentificadorIdenFromCan(this));
		misDelegados.put("DelConsultarPorIdentificador", new DelConsultarPorIdentificador(this));
		misDelegados.put("DelConsultaOfertaIntermediacion", new DelConsultaOfertaIntermediacion(this));
		misDelegados.put("DelConsultaDatos", new DelConsultaDatos(this));	
		misDelegados.put("DelDialogoDem", new DelDialogoDem(this));	
		misDelegados.put("DelCondicionaDem", new DelCondicionaDem(this));	
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"fin cargaDelegados");
	}
		
}
