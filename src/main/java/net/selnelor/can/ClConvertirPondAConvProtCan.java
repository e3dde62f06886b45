/*
 * Reuses the parent client's screen wiring for a second flow: its loaders call the parent's first,
 * then add the Prot offer and list delegates with their panels and dialogs, and replace the
 * criteria delegate with one bound to the cancritconvpondconvprot screen. init caches the
 * references, runs only the base SiThinlet setup through init(true), and starts the Prot offer
 * delegate. Because its cpc_ofe and cpc_lis fields hide the parent's, each handler that must reach
 * the Prot delegates is overridden here rather than inherited.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelConsultaOfertaIntermediacion;
import net.selnelor.can.delegados.DelConsultarDemFromCan;
import net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan;
import net.selnelor.can.delegados.DelConvertirPondAConvLisProtCan;
import net.selnelor.can.delegados.DelConvertirPondAConvOfeProtCan;
import net.selnelor.can.delegados.DelInformeCanPon;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoOfe;

public class ClConvertirPondAConvProtCan extends ClConvertirPondAConvCan{

	/**
	 * These hide the parent fields with the same names; only methods written in this class see
	 * them.
	 */
	DelConvertirPondAConvOfeProtCan cpc_ofe=null;
	DelConvertirPondAConvLisProtCan cpc_lis=null;
	public InfoOfe oferta=null;
	public HashMap hsOfertas=null;

	public void init() {
		try{
			cargaPaneles();
			cargaDialogos();
			cargaDelegados();
			cpc_ofe=(DelConvertirPondAConvOfeProtCan)misDelegados.get("DelConvertirPondAConvOfeProtCan");
			cpc_lis=(DelConvertirPondAConvLisProtCan)misDelegados.get("DelConvertirPondAConvLisProtCan");
			cri=(DelConsultaCritFromCan)misDelegados.get("DelConsultaCritFromCan");	
			icp=(DelInformeCanPon)misDelegados.get("DelInformeCanPon");	
			cdi_out=(DelConsultarDemFromCan)misDelegados.get("DelConsultarDemFromCan");
			cdi_in=(DelConsultarPorIdentificadorIdenFromCan)misDelegados.get("DelConsultarPorIdentificadorIdenFromCan");
			coi=(DelConsultaOfertaIntermediacion)misDelegados.get("DelConsultaOfertaIntermediacion");
			
			// init(true) skips the parent init, which would run these loaders again and open the
			// canofeconsuofe screen instead of this flow's start.
			super.init(true);
			if(Debug.isMensajeEnabled())Debug.mensaje(this,"este es el init del cliente ClConvertirPondAConvProtCan");
			cpc_ofe.iniciaProceso();
		}
		catch(Exception e){
			if(Debug.isErrorEnabled())Debug.error(this,e);
		}
	}		
	
	/**
	 * Restarts through the Prot offer delegate and then shows btm_Selecc, as the parent does.
	 */
	public void cancelarConsultaCrit(){
		cri.cancelarConsultaCrit();
		cpc_ofe.iniciaProceso();
		mostrarComp("btm_Selecc");
	}
	
	/**
	 * Reads the current values of the pnl_Visualizacion panel and runs the query with them, with
	 * errors reported on btnError.
	 */
	public void aceptarGComCan(){
		HashMap hPantalla = recuperaPanel(getPanelConsulta());
		ejecutaConsulta(hPantalla,"btnError");				
	}
	
	public void ejecutaConsulta(HashMap hPantalla,String botonError){
		((DelConvertirPondAConvOfeProtCan)misDelegados.get("DelConvertirPondAConvOfeProtCan")).ejecutaConsulta(hPantalla,botonError);
	}
	
	/**
	 * Resets the cancritconvpondconvprot screen, then moves focus to the CAM_OFE_COD_AUT field.
	 */
	public void limpiarGComCan(){
		formatearPantalla(getPantallaConsulta());
		iraComponente("CAM_OFE_COD_AUT");
	}
	
	public void cambiarFocoTabla(){
		((DelConvertirPondAConvLisProtCan)misDelegados.get("DelConvertirPondAConvLisProtCan")).cambiarFocoTabla();
	}
	
	public boolean condicionaCamposIdenPfs (String campo) {
		return ((DelConvertirPondAConvOfeProtCan)misDelegados.get("DelConvertirPondAConvOfeProtCan")).condicionaTipoDocumentoIdentidad(campo);
	}
	
	/**
	 * Upper-cases the field's text using the default locale and writes it back; a null value is
	 * written back as null, and a value that is not a String throws ClassCastException.
	 */
	public void mayusDocu(Object campo) {
		rellenaInput(campo,recupera(campo) != null ? ((String)recupera(campo)).toUpperCase():null);
	}
	
	public void rellenaOferta(HashMap pantalla){
		cpc_ofe.rellenaPantalla(pantalla);
	}
	
	/**
	 * These forwarding overrides repeat the parent's bodies so that cpc_lis resolves to this
	 * class's Prot list delegate.
	 */
	public void verCritConvertirPondAConv(){
		cpc_lis.verCriterios();
	}
	
	public void aceptarcanpondaconvcrit(){
		cpc_lis.cerrarCriterios();
	}
	
	public void ejecutarConvPondCan(){
		cpc_lis.ejecutar();
	}
	
	public void salircanpondaconvlis(){
		cpc_lis.cerrar();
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
	
	/**
	 * Overridden because the parent version fetches the non-Prot offer delegate by key; the steps
	 * are otherwise the same.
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
		((DelConvertirPondAConvOfeProtCan)misDelegados.get("DelConvertirPondAConvOfeProtCan")).ejecutaConsulta(hPantalla,"btnError");
	}
	
	/**
	 * These hooks supply the screen and panel names that cargaDelegados, aceptarGComCan and
	 * limpiarGComCan use for this flow.
	 */
	protected String getPantallaConsulta(){
		return "cancritconvpondconvprot";
	}
	
	protected String getPanelConsulta(){
		return "pnl_Visualizacion";
	}
	
	/**
	 * The Prot entries are merged after the parent's, so they win on duplicate panel names;
	 * cargaDialogos follows the same order.
	 */
	protected void cargaPaneles(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"cargaPaneles");
		misPaneles = new HashMap<String,Object>();
		super.cargaPaneles();		
		misPaneles.putAll(DelConvertirPondAConvOfeProtCan.getPaneles());
		misPaneles.putAll(DelConvertirPondAConvLisProtCan.getPaneles());
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"fin cargaPaneles");
	}
	
	protected void cargaDialogos(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"cargaDialogos");
		misDialogos = new HashMap<String,Object>();
		super.cargaDialogos();		
		misDialogos.putAll(DelConvertirPondAConvOfeProtCan.getDialogos());
		misDialogos.putAll(DelConvertirPondAConvLisProtCan.getDialogos());
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"fin cargaDialogos");			
	}

	/**
	 * Putting DelConsultaCritFromCan after super.cargaDelegados replaces the parent's entry, so
	 * cri is bound to cancritconvpondconvprot and to this class's name.
	 */
	protected void cargaDelegados(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"cargaDelegados");
		misDelegados = new HashMap<String,Object>();
		super.cargaDelegados();
		misDelegados.put("DelConvertirPondAConvOfeProtCan", new DelConvertirPondAConvOfeProtCan(this,"ORI_MENU"));
		misDelegados.put("DelConvertirPondAConvLisProtCan", new DelConvertirPondAConvLisProtCan(this,"ORI_MENU"));
		misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this,getPantallaConsulta(),"ClConvertirPondAConvProtCan"));
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"fin cargaDelegados");			
	}	
}
