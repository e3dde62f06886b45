package net.selnelor.can;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.can.delegados.DelCartaPresEmpCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelGesCartaPresEmpCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelVincDifuCan;
import net.selnelor.can.interfaces.InterfaceClVincDifuCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Screen controller for offer linking and dissemination, including the company presentation
 * letter. UI handlers forward to delegates kept in misDelegados.
 */
public class ClVincDifuCan extends SiThinlet implements InterfaceClVincDifuCan {
	DelIniConsuOfeCan ofe;
	DelVincDifuCan difu;
	DelConsultaCritFromCan cri;
	public DelGesCartaPresEmpCan cpe;

	/**
	 * The panels, dialogs and delegates are loaded before super.init(). Only after that are the
	 * delegate fields read from the map, so all of them stay null if init fails early.
	 */
	public void init(){
		try{
	    	cargaPaneles();
	    	cargaDialogos();
	    	cargaDelegados();
	    	
	    	super.init();
	    	
	    	cri=(DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");
	    	difu=(DelVincDifuCan) misDelegados.get("DelVincDifuCan");
			ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
			cpe = (DelGesCartaPresEmpCan) misDelegados.get("DelGesCartaPresEmpCan");

			
			// The query must be started before inicializaLetDoc runs on the dissemination panel.
			ofe.iniciaProceso("canvinculaciondifusion","pnl0_AGR_OFE_IDE_OFE");
			difu.inicializaLetDoc();
		}catch(Exception e){
			if (Debug.isErrorEnabled()){ Debug.error(this,e);}
		}
	}
	
	/**
	 * A null obj starts the process empty. A non-null obj must be a HashMap holding an offer from
	 * another process, or the cast fails and is only logged.
	 */
	public void init(Object obj) {
		if(Debug.isMensajeEnabled()){Debug.mensaje(this, "init(obj)",obj);}
		try{
			//cargamos info y delegados
	    	cargaPaneles();
	    	cargaDialogos();
	    	cargaDelegados();
	    	
	    	super.init();
	    	
	    	cri=(DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");
	    	difu=(DelVincDifuCan) misDelegados.get("DelVincDifuCan");
			ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
			cpe = (DelGesCartaPresEmpCan) misDelegados.get("DelGesCartaPresEmpCan");
			

			if(obj!=null){
				// La oferta se recibe de otro proceso
				if(Debug.isMensajeEnabled()){Debug.mensaje(this, "Se recibe una oferta de otro proceso");}
				// Starts the process with the received map so the offer arrives already filled in.
				ofe.iniciaProceso("canvinculaciondifusion","pnl0_AGR_OFE_IDE_OFE",(HashMap)obj);
			}else{
				ofe.iniciaProceso("canvinculaciondifusion","pnl0_AGR_OFE_IDE_OFE");
			}
			difu.inicializaLetDoc();
		}catch(Exception e){
			if (Debug.isErrorEnabled()){ Debug.error(this,e);}
		}
	}
	
	
    /*
     * Ventana de inicio: Aceptar Oferta
     * */
	public void aceptarVincDifuCan(){
		difu.aceptarVincDifu();
	}
	
	
	/*
	 * Ventana de inicio		: Limpiar oferta
	 * */
	public void limpiarVincDifuCan(){
		difu.limpiarVincDifu();
	}
	
	
	/**
	 * Ventana difusión		: Meter en mayusculas letra DNI
	 */
	public void mayusLetDocVincDifuCan() {
		difu.mayusLetDocVincDifu();
	}
	
	public void mayusNumDocVincDifuCan() {
		difu.mayusNumDocVincDifu();
	}

	
	/**
	 * Ventana de difusión:		Seleccionar el tipo de documento de identidad
	 * @param campo Valor del combo que se ha seleccionado
	 */
	public boolean condicionaCamposIdenPfs(String campo) {
		if(Debug.isMensajeEnabled()){Debug.mensaje(this, "Condiciona Campos Iden Pfs. Campo: ",campo);}
		return difu.condicionaTipoDocumentoIdentidad(campo);
	}

	
    /**
     * Acceder a la ventana de consulta de criterios
     * 
     */
	public void seleccionCriterios(){
		//Primero guardamos en un map todos los datos que se han introducido en el panel
		Map datos = recuperaPanel("AGR_DATOS_VINC");
		if(Debug.isMensajeEnabled()){Debug.mensaje(this, "Datos",datos);}
		//Pasamos el valor que guardamos anteriormente e iniciamos el proceso
		setIntercambio("DATOS", datos);
        // The panel contents are stored under "DATOS" first, so they are already in the exchange
        // area when the criteria query starts.
        cri.iniciaProceso();
	}
    
    /**
     *  Lanza la consulta de la ofertas a través de un
     *  delegado();
     */
	public void aceptarConsultaCrit(){
		cri.aceptar();
	}
	
	/**
	 * Limpia la consulta de ofertas
	 * 
	 */
	public void limpiarConsultaCrit(){
		cri.limpiar();
	}
	
	/**
	 * Sale de la consulta de criterios a través de un delegado
	 * 
	 */
	public void cancelarConsultaCrit(){
		// After closing the criteria dialog, the linking process is restarted, the demand data is
		// refilled, and the document-type combo is reset to "D".
		cri.cancelarConsultaCrit();
		//si cancela volvemos a iniciar el proceso de vinculación
	    ofe.iniciaProceso("canvinculaciondifusion","pnl0_AGR_OFE_IDE_OFE");
	    difu.rellenaDemanda();
	    seleccionarCombo("CAM_PFS_TIP_DOC","D");
	}
		
	/**
	 * Selecciona una oferta de las encontradas en la consulta
	 */
	 public void seleccionarOfertaGestion(){
		 cri.seleccionarOfertaGestion();  
	 }
	/* Descarta la búsqueda realizada */
	 public void descartarBusqueda(){
		 cri.descartarBusqueda();
	 }
	 
	/* Muestra la oferta seleccionada */
	
	 public void verOfertaSeleccionada(){
		 cri.verOfertaSeleccionada();
	 }
		
	 public void aceptarVerDetalle(){
		 cri.aceptarVerDetalle();
	 }
	
	/**
	 * The three offer-key values are cast to String, so a non-String value throws
	 * ClassCastException, and a missing key passes null to rellenaInput. This method has no
	 * exception handling of its own.
	 */
	public void rellenaOferta(HashMap hPantalla)
	{
		// Formats the screen first so the three offer-key fields filled afterwards are not cleared
		// by it.
		formatearPantalla("canvinculaciondifusion") ;
		
		rellenaInput("CAM_OFE_COD_AUT",(String)hPantalla.get("CAM_OFE_COD_AUT"));
		rellenaInput("CAM_OFE_ANO_REG",(String)hPantalla.get("CAM_OFE_ANO_REG"));
		rellenaInput("CAM_OFE_NUM_SEC",(String)hPantalla.get("CAM_OFE_NUM_SEC"));
		
		// Demand data is refilled only after the offer key fields are set.
		difu.rellenaDemanda();
	}
	
	//
	//Apartado carta de presentación empresa
	//

	/**
	 * Abre la ventana de selección de dirección de la carta de presentación.
	 */
	public void dirSelGesCartaPresEmp() {
		cpe.ventanaDireccionCarPre();
	}
	
	public void aceptarGesCartaPresEmp() {
		cpe.aceptarCarPre();
	}
	
	public void limpiarGesCartaPresEmp() {
		cpe.limpiarCarPre();
	}
	
	public void volverGesCartaPresEmp() {
		cpe.volverCarPre();
	}
	
	public void eliminarGesCartaPresEmp() {
		cpe.eliminarCarPre();
	}
	
	public void aceptarDirCarPreEmpCan() {	
		cpe.aceptarDlgDir();
		
	}
	
	public void cancelarDirCarPreEmpCan() {
		cpe.cancelarDlgDir();
		
	}
	
	public void limpiarDirCarPreEmpCan() {
		cpe.limpiarDlgDir();
	}
	
	public void TratarCartaSinFechaCartaPre() {
		cpe.TratarCarta();
	}
	
	public void cerrar_dialogo_sin_fechaCartaPre() {
		cpe.cerrar_dlg_sin_fecha();
	}
	public void generarCarta(){
		cpe.dlgAceptarInforme();		
	}
	
	public void cancelarCarta(){
		cpe.dlgCerrarInforme();		
	}
	public void aceptar_act_canCartaPre(){
		cpe.aceptar_act_can();	
	}
	public void cancelar_act_canCartaPre(){
		cpe.cancelar_act_can();	
	}
	public void reducir_intervalo_CartaPre(){
		cpe.reducir_inter();	
	}
	public void ampliar_dias_CartaPre(){
		cpe.ampliar_inter();	
	}
	public void cancelar_inter_CartaPre(){
		cpe.cancelar_inter();	
	}
	

	public void aceptar_dialogo_borrarCitas() {
		cpe.aceptar_borrarCitas();
	}
	
	public void cancelar_dialogo_borrarCitas() {
		cpe.cancelar_borrarCitas();
	}
	/*============================ FIN APARTADO CARTA presntación PARA LA EMPRESA ==================================*/
	/*============================ APARTADO FINALIZACIÓN =====================================*/
	
	public void finalizarVincDifuCan(){
		difu.finalizarVincDifuCan();		
	}
	/*============================ FIN APARTADO FINALIZACIÓN =================================*/
	/**
     * Método para introducir los paneles de las pantallas de la AC
     * en el diccionario de este applet.
     */
    private void cargaPaneles(){
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, "<cargaPaneles()");}
    	misPaneles = new HashMap<>();
    	misPaneles.putAll(DelVincDifuCan.getPaneles());
    	misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
    	misPaneles.putAll(DelGesCartaPresEmpCan.getPaneles());
    	misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, ">cargaPaneles()");}
    }
    
    /**
     * Método para introducir los dialogos de las pantallas de la AC
     * en el diccionario de este applet.
     */
    private void cargaDialogos(){
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, "<cargaDialogos()");}
    	misDialogos = new HashMap<>();
    	misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
    	misDialogos.putAll(DelGesCartaPresEmpCan.getDialogos());
    	misDialogos.putAll(DelCartaPresEmpCan.getDialogos());
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, ">cargaDialogos()");}
    }
    
    /**
     * Método para introducir los delegados de las pantallas de la AC
     * en el diccionario de este applet.
     */
    private void cargaDelegados(){
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, "<cargaDelegados()");}
    	// Only these four delegates are registered. Every key used by a cached field in init must
    	// appear here, or that field stays null.
    	misDelegados = new HashMap<>();
    	misDelegados.put("DelVincDifuCan",new DelVincDifuCan(this));
    	misDelegados.put("DelIniConsuOfeCan",new DelIniConsuOfeCan(this));    	
    	// Receives the same panel name as iniciaProceso and this class's simple name. Both must
    	// stay in step with them.
    	misDelegados.put("DelConsultaCritFromCan",new DelConsultaCritFromCan(this,"canvinculaciondifusion","ClVincDifuCan"));
    	misDelegados.put("DelGesCartaPresEmpCan",new DelGesCartaPresEmpCan(this));
    }

}
