/*
 * Handles the actions of a screen that links a person, identified by document type, number and
 * letter, to an offer identified by authority code, year and sequence number, all through the
 * screen controller given to the constructor. The accept action checks the entered identity, runs
 * a verification request and then the linking request, both under "Emparejamiento", and keeps the
 * resulting candidate, demand, offer key, main request and full name in instance fields. Those
 * fields are shared state: finalizar and finalizarVincDifuCan read them, so they may only run
 * after an accept that reached the linking request. When the reply asks for a letter, control
 * passes to the controller's cpe object through exchange entries, which finalizarVincDifuCan later
 * removes before the final message.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClVincDifuCan;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.interfaces.InterfaceTV;
import net.obj.InfoCandidato;
import net.obj.InfoDem;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

public class DelVincDifuCan 
				 implements InterfaceAcciones,InterfaceOferta,
				 InterfacePersonaFisica,
				 InterfaceGenericaEntidades,CtesReglasGlobal,InterfaceCan{

  /**Objeto sithinlet*/
  protected ClVincDifuCan sithinlet = null;

  /**Variables*/
  InfoCandidato can;
  InfoDem demanda;
  InfoOfe oferta;
  /**
   * Main linking request built in aceptarVincDifu; finalizar reads its error map, so it stays null
   * until an accept has passed the panel check.
   */
  InfoProceso ip;
  String codAut;
  String anyo;
  String numSec;
  /**
   * Full name as name, first surname and, when present, second surname, separated by single
   * spaces; used only in the final messages.
   */
  String nomApe;

  /**
   * The controller owns every screen field, exchange entry and request used here; every instance
   * method dereferences it.
   */
  public DelVincDifuCan(ClVincDifuCan st){
    sithinlet=st;
  }

  /**
   * Rewrites the document letter in upper case, only when the field has a value, e.g. "x" becomes
   * "X".
   */
  public void mayusLetDocVincDifu(){
	    if (Debug.isMensajeEnabled())
	      Debug.mensaje(this, "Estamos en mayusLetDocVincDifu()");    
	    if (sithinlet.estaInformado("CAM_PFS_LET_DOC")){
	      if (Debug.isMensajeEnabled())
		Debug.mensaje(this, "El componente esta informado");
	      sithinlet.rellena("CAM_PFS_LET_DOC",((String)sithinlet.recupera("CAM_PFS_LET_DOC")).toUpperCase());
	    }
  }

  /**
   * When the number has a value, hands the current document type and the number field's name to
   * DelCondicionaPfs, which applies the type-specific rules to that field.
   */
  public void mayusNumDocVincDifu(){
	    if (Debug.isMensajeEnabled())
	      Debug.mensaje(this, "Estamos en mayusNumDocVincDifu()");    
	    if (sithinlet.estaInformado("CAM_PFS_NUM_DOC")){
	      if (Debug.isMensajeEnabled())
		Debug.mensaje(this, "El componente esta informado");	      
	      String sTipo = (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
	      (new DelCondicionaPfs(sithinlet)).condicionaNumeroDocumentoIdentidad(sTipo,"CAM_PFS_NUM_DOC");    
	    }
  }   

  /**
   * Sets the document type combo to its "D" entry, the same default limpiarVincDifu restores.
   */
  public void inicializaLetDoc(){
	    sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC","D");
	    
  }

  /**
   * Runs on leaving a component; campo must contain "CAM_", because everything before it is cut
   * off, so "PANEL.CAM_PFS_TIP_DOC" becomes "CAM_PFS_TIP_DOC". It returns true in every path
   * shown, including the caught failure.
   */
  public boolean condicionaTipoDocumentoIdentidad(String campo){
	  try{
	    sithinlet.evaluarSalidaComponente(campo);
	    // limpio del campo el componente
	    campo = campo.substring(campo.indexOf("CAM_"));

	    if (campo.equals("CAM_PFS_TIP_DOC")){
	       String sTipoDocumento =((String) sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase();

	       if(sTipoDocumento != null) sithinlet.rellena("CAM_PFS_TIP_DOC",((String) sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase());

			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Condiciona Tipo Documento Identidad Iden - Tipo de Documento: ", sTipoDocumento);

		   // A new type invalidates any number and letter already typed, so both are cleared
		   // before the type-specific prefill.
		   sithinlet.limpiar("CAM_PFS_NUM_DOC");
		   sithinlet.limpiar("CAM_PFS_LET_DOC");

			// For type "E" the number field is prefilled with "X"; other types leave it empty.
			if (sTipoDocumento != null && sTipoDocumento.equals("E")) {
				  sithinlet.rellena("CAM_PFS_NUM_DOC","X");
			}
	    }
	    return true;
	  } catch (java.lang.NullPointerException e) {
	    sithinlet.limpiar("CAM_PFS_TIP_DOC");
	    return true;
	  }
    }

  /**
   * Loads type, number and letter from the "AGR_DATOS_VINC" map inside the "DATOS" exchange entry
   * into the screen, then deletes the entry so it is used once. The combo changes only when a type
   * is present; a missing entry or inner map ends in a NullPointerException.
   */
  public void rellenaDemanda(){

    HashMap datos =(HashMap)sithinlet.getCloneIntercambio("DATOS");
    
    HashMap _hPantalla=(HashMap)datos.get("AGR_DATOS_VINC");
    
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this,"Datos ", datos);

    String tipDoc =(String)_hPantalla.get("CAM_PFS_TIP_DOC");
    String numDoc =(String)_hPantalla.get("CAM_PFS_NUM_DOC");
    String letDoc =(String)_hPantalla.get("CAM_PFS_LET_DOC");

    if (tipDoc  != null)
      sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC",tipDoc);

    sithinlet.rellenaInput("CAM_PFS_NUM_DOC",numDoc);
    sithinlet.rellenaInput("CAM_PFS_LET_DOC",letDoc);

    sithinlet.delIntercambio("DATOS");
  }

  public void aceptarVincDifu(){

	    // Everything in the method runs only when this panel check passes; otherwise nothing is
	    // shown or changed.
	    if(sithinlet.validaCaducados("AGR_DATOS_VINC")){
	  
	        can = new InfoCandidato();
	        oferta  = new InfoOfe();
	        demanda = new InfoDem();
	        codAut = new String();
	        anyo = new String();
	        numSec= new String();
	    
	    // Main linking request; the identity error and, later, the person's data and the linking
	    // result are gathered into it.
	    ip = new InfoProceso("CAN","VINCDIFUCAN","","VINCDIFU_VINCDIFUCAN",
	    		  sithinlet.getTablasValores());

	    InfoError oInfoError = ip.getMapaMsgErrores();
	    
	    // Panel values are read before the screen is reformatted, then written back so the user's
	    // entries survive the reformat.
	    HashMap hsPantalla =sithinlet.recuperaPanel("AGR_DATOS_VINC");

	    //se rellena el panel con el hashmap obtenido de recuperar el panel
	    sithinlet.formatearPantalla("canvinculaciondifusion");
	    sithinlet.rellenaPanel("AGR_DATOS_VINC",hsPantalla);
	    
	    HashMap hsDatosVinc = (HashMap)hsPantalla.get("AGR_DATOS_VINC");
	    
	    //2-Creamos un objeto InfoPfs con los datos de la demanda. 
	    InfoPfs pfs = new InfoPfs();
	    
	    // All three document parts must be present; otherwise a popup is shown and no request is
	    // sent.
	    if ((hsDatosVinc.get("CAM_PFS_TIP_DOC") == null) || (hsDatosVinc.get("CAM_PFS_NUM_DOC") == null) 
	        || (hsDatosVinc.get("CAM_PFS_LET_DOC") == null)) {
	        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MENSAJE_ID_DEMANDA_INCOMPLETO"));
	        return;
	      }
	    
	    // An invalid identity adds ERDEM0060 to the main request and shows the errors, ending the
	    // method without any request.
	    if (!UtilesPfs.validaIdPfs(sithinlet.getTablasValores(),
	        (String)hsDatosVinc.get("CAM_PFS_TIP_DOC"),(String)hsDatosVinc.get("CAM_PFS_NUM_DOC"),
	        (String)hsDatosVinc.get("CAM_PFS_LET_DOC"))) {
	      oInfoError.addError("CAM_ERR", "ERDEM0060");
	      ip.addDatos(oInfoError);
	      sithinlet.verBotonErrores("btnError", ip);
	      sithinlet.verMsjError();
	    } else {
	    
	      //4-Creamos un objeto InfoOfe con los datos de la oferta. 
	      
	      InfoOfe oferta = new InfoOfe();
	      
	      codAut = (String)hsDatosVinc.get("CAM_OFE_COD_AUT");
	      anyo= (String)hsDatosVinc.get("CAM_OFE_ANO_REG");
	      numSec = (String)hsDatosVinc.get("CAM_OFE_NUM_SEC");
	      
	    // The offer key needs all three parts, e.g. a missing sequence number stops here with a
	    // popup.
	    if ((codAut == null) || (anyo == null) || (numSec == null)) {
	      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MENSAJE_ID_OFERTA_INCOMPLETO"));
	      return;
	    }
	      oferta.put("CAM_OFE_COD_AUT",  codAut);
	      oferta.put("CAM_OFE_ANO_REG",  anyo);
	      oferta.put("CAM_OFE_NUM_SEC",  numSec);
	      ip.addDatos(oferta);   
	      
	      pfs.put("CAM_PFS_TIP_DOC",(String)hsDatosVinc.get("CAM_PFS_TIP_DOC"));
	      pfs.put("CAM_PFS_NUM_DOC",(String)hsDatosVinc.get("CAM_PFS_NUM_DOC"));
	      pfs.put("CAM_PFS_LET_DOC",(String)hsDatosVinc.get("CAM_PFS_LET_DOC"));
	      
	      //llamo para hacer el emparejamiento. La oferta esta recuperada. La demanda recuperada. 
	      InfoProceso ip2 = new InfoProceso("CAN","VINCDIFUCAN","","VINCDIFVERI_VINCDIFUCAN",
	              sithinlet.getTablasValores());
	      // The verification request carries the offer key and the identity; slots 2 and 3 of its
	      // reply are read below.
	      ip2.addDatos(oferta);
	      ip2.addDatos(pfs);
	  
	      ip2 = (InfoProceso)sithinlet.procesarPeticion(ip2, "Emparejamiento");
	      
	      //recogemos los posibles mensajes de advertencia
	      InfoError mapaMsgAdvertencias= ip2.getMapaMsgAdvertencias();
	      
	      // The ADV_INCORPORAR warning carries, in data slot 2, a list of demand id, candidate
	      // type code and offer id; the code is turned into its description through the TIPOCANDI
	      // table, and the user must confirm the assembled message to go on.
	      if (!mapaMsgAdvertencias.isEmpty() && mapaMsgAdvertencias.contieneError("ADV_INCORPORAR")){
	    	  
	    	  ArrayList argumentos = new ArrayList();
	    	  
	    	  argumentos = (ArrayList)ip2.getDatos(2);
	    	  
	    	  String idDemanda = (String)argumentos.get(0);
	    	  
	    	  String tipo_Can_id = (String)argumentos.get(1);
	    	  
	    	  String idOferta = (String)argumentos.get(2);
	    	  
	    	  InterfaceTV TablasVal = sithinlet.getTablasValores();
	    		String tipo_Can  = null;
	    		
	    		tipo_Can  = TablasVal.getElemento("TIPOCANDI","",tipo_Can_id,"CAM_SCC_CAN_TIP");
	    		
	    		StringBuffer msjFinal = new StringBuffer();
	          	
	          	msjFinal = new StringBuffer();
	            msjFinal.append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MENSAJE_ADV_CAN_PEND_INCORPORAR_1"))
	                    .append(" ").append(idDemanda).append(" ")
	                    .append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MENSAJE_ADV_CAN_PEND_INCORPORAR_2"))
	                    .append(" ").append(tipo_Can).append(" ")
	                    .append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MENSAJE_ADV_CAN_PEND_INCORPORAR_3"))
	                    .append(" ").append(idOferta).append(" ").append("\n")
	                    .append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MENSAJE_ADV_CAN_PEND_INCORPORAR_4"));
	            
	            String msj = msjFinal.toString();
	            
	    	  // Declining leaves the screen as it is and sends no linking request.
	    	  if (!sithinlet.abrirDialogoConfirmacion(msj)) return;
	      }
	      InfoError mapaMsgErrores= ip2.getMapaMsgErrores();
	      
	      // Any verification error is shown and stops the flow before the linking request.
	      if (!mapaMsgErrores.isEmpty()){
	      
	        sithinlet.verBotonErrores("btnError",ip2);
	        sithinlet.verMsjError();
	        return;
	      }
	      
	      // Slot 3 of the verification reply holds the person's data, which replaces the local
	      // identity and is later added to the main request.
	      pfs = (InfoPfs)ip2.getDatos(3);
	      
	      // A missing second surname is skipped, e.g. name "N" with surnames "A1" and null gives
	      // "N A1".
	      nomApe = (String)pfs.get("CAM_PFS_NOM");
	      nomApe = nomApe + " " + (String)pfs.get("CAM_PFS_APE_1");
	      
	      if (((String)pfs.get("CAM_PFS_APE_2")) != null)
	        nomApe = nomApe + " " + (String)pfs.get("CAM_PFS_APE_2");
	      
	      ip.addDatos(pfs);
	
	    //ahora quiero ver si puedo crear el candidato...
	    ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
		
	    List datos = ip.getDatos();
	    if (Debug.isMensajeEnabled())
		Debug.mensaje(this,"List datos>>>>>>>>>>>>>>>>",datos);
	    
	    // A single-element reply with errors is the failure shape; any other reply is read by slot
	    // below.
	    if ((datos.size() == 1) && (!ip.getMapaMsgErrores().isEmpty())){
	    	// Hay un error. En datos siempre habra 1 ArrayList de String donde la posicion 0
	    	// contendra el indicador de error.
	    	// Puede haber mensajes no bloqueantes, por eso se habilita el boton de error.
	    	
	    	sithinlet.verBotonErrores("btnError",ip,true);
	    	
	    	// The global error message is shown when validation failed or the reply lacks
	    	// VINCCORRECTA; otherwise only the enabled error button signals the remaining
	    	// messages.
	    	ArrayList indicadores = (ArrayList)datos.get(0);
	    	
	    	// Se trata de un error bloqueante. Se muestra el mensaje global
	    	if (indicadores.contains("ERROR_VALIDACION") || !indicadores.contains("VINCCORRECTA")){
	    		sithinlet.verMsjError();
	    	}
	        
	      }
	      else{
	    	  // Success shape: slot 0 offer, slot 1 demand, slot 2 candidate, and an optional slot
	    	  // 3 Boolean that asks for a letter.
	    	  can = (InfoCandidato)datos.get(2);
	    	  if (Debug.isMensajeEnabled())
	      Debug.mensaje(this,"Candidato que devuelve la funcion de alta >>>>",can);
	    
	    	  demanda = (InfoDem)datos.get(1);
	    	  oferta = (InfoOfe)datos.get(0);
	    	  if (Debug.isMensajeEnabled())	    	  
	    	  Debug.mensaje(this,"Oferta que devuelve la funcion de alta >>>>",oferta);
	    	  // Comprobamos si hay que llamar a CartaPresentacionEmparejamientoCan
	     if (datos.size() == 4){ 
	    	  
	    	  // When true, the candidate list and the candidate-offer list (candidate, then the
	    	  // offer twice) are published with contact medium "4" and cpe.init() takes over;
	    	  // finalizarVincDifuCan removes these entries.
	    	  Boolean envio = (Boolean)datos.get(3);
	    	  
	    	  if (envio){
	    		  ArrayList alCandidato = new ArrayList();
	    		  alCandidato.add(can);
	    		  sithinlet.setIntercambio("CAN_VINCDIFU",alCandidato);

	    		  ArrayList alCanOferta = new ArrayList();
	    		  alCanOferta.add(can);
	    		  alCanOferta.add(oferta);
	    		  alCanOferta.add(oferta);	    		  
	    		  sithinlet.setIntercambio("CAN_OFE_VINCDIFU",alCanOferta);
	    		  if (Debug.isMensajeEnabled())	    		  
	    		  Debug.mensaje(this,"Vamos a llamar a al init del DelGesCartaPresEmpCan ");
	    		  
	    		  sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");
	    		  sithinlet.cpe.init();
	    	  }
	    	  else {	    
	    		 // Without a letter, the final message is shown straight away.
	    		 finalizar();
	    	  }
	    	}
	    	else {	    
	    		finalizar();
	    	}
	      }
	     }
	    }
  	}
  
 /**
  * Restores the offer key and the returned demand's document data into the reformatted screen,
  * removes the letter-step exchange entries along with "datos" and "parametros", and shows the
  * final message; codAut, anyo, numSec and demanda must come from a completed accept.
  */
 public void finalizarVincDifuCan()	{
	 
	 sithinlet.formatearPantalla("canvinculaciondifusion");
	 
	 sithinlet.rellenaInput("CAM_OFE_COD_AUT",codAut);
	 sithinlet.rellenaInput("CAM_OFE_ANO_REG",anyo);
	 sithinlet.rellenaInput("CAM_OFE_NUM_SEC",numSec);
	 
	 sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC",(String)demanda.get("CAM_PFS_TIP_DOC"));
	 sithinlet.rellenaInput("CAM_PFS_NUM_DOC",(String)demanda.get("CAM_PFS_NUM_DOC"));
	 sithinlet.rellenaInput("CAM_PFS_LET_DOC",(String)demanda.get("CAM_PFS_LET_DOC"));
	 	 
	 sithinlet.delIntercambio("CAN_VINCDIFU");
	 sithinlet.delIntercambio("CAN_OFE_VINCDIFU");
	 sithinlet.delIntercambio("datos");
	 sithinlet.delIntercambio("parametros");
	 sithinlet.delIntercambio("MEDIO_CONTACTO_FICT");
	 finalizar();

 }

  public void finalizar(){
    
	  if (Debug.isMensajeEnabled())
      Debug.mensaje(this,">>>>>>>> El nombre completo es",nomApe);
	  
	  // The error button is shown disabled whenever the main request has errors; if the candidate
	  // is also marked ERROR_INSERTAR "S", the button is enabled and no message is shown.
	  boolean error = false;
  	
  	if (!ip.getMapaMsgErrores().isEmpty()) {
        sithinlet.verBotonErrores("btnError",ip,false);
        error = true;
      }
  	if (error && ((String)can.get("ERROR_INSERTAR")).equals("S")){
  		sithinlet.verBotonErrores("btnError",ip,true);
  	}
  	else { 
  	
  	  //Preguntamos si el candidato es de difusion
	  if (Debug.isMensajeEnabled())
	      Debug.mensaje(this,"Candidato >>>>>>>>>>>>",can);
			String tipoDifu;

				// A candidate origin of "06" selects the MSJ_VINC_DIFU_EST suffix; any other value
				// selects MSJ_VINC_DIFU_AUT.
				if (((String) can.get("CAM_SCC_CAN_PROCE")).equals("06")) 
					tipoDifu = "2";
				else
					tipoDifu = "1";

			// Type "6" builds the weighted text and any other type the conventional one; both add
			// the name, the origin suffix and, on errors, the MSJ_VER_ERRORES line.
			StringBuffer mensajePonderado = new StringBuffer();
			  //Candidato ponderado
			if (((String) can.get("CAM_SCC_CAN_TIP")).equals("6")) {
		  
    		
				mensajePonderado = new StringBuffer().append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_PONDERADO0"))
						.append(" ").append(nomApe)
						.append(" ").append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_PONDERADO1"))
						.append("\n").append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_PONDERADO2"));
    	
		        if (tipoDifu.equals("2"))
					mensajePonderado = mensajePonderado.append(" ").append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_DIFU_EST"));
    	        else
    		        mensajePonderado = mensajePonderado.append(" ").append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_DIFU_AUT"));
    	  
    	        // Errors do not block here, so the message still appears and only adds a pointer
    	        // to the error list.
    	        if (error)
    		        mensajePonderado.append("\n").append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VER_ERRORES"));
      	   
			
    	        String msjPond = mensajePonderado.toString();
    	        sithinlet.verMsjEmergente(msjPond);
      }
      else { 
        
    	StringBuffer mensajeConvencional = new StringBuffer();
        mensajeConvencional = new StringBuffer().append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_CONVENCIONAL1"))
                		  .append(" ").append(nomApe)
                		  .append(" ").append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_CONVENCIONAL2"));	
        
          if (tipoDifu.equals("2"))
              mensajeConvencional = mensajeConvencional.append(" ").append(sithinlet.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_DIFU_EST"));
      	  else
      		  mensajeConvencional =mensajeConvencional.append(" ").append(sithinlet.getEtiquetaPanel("canvinculaciondifusion","MSJ_VINC_DIFU_AUT"));
              
        if (error)
          mensajeConvencional.append("\n").append(sithinlet.getEtiquetaPanel("canvinculaciondifusion","MSJ_VER_ERRORES"));
        
        
        String msjConv = mensajeConvencional.toString();
        sithinlet.verMsjEmergente(msjConv);
        
      } 	
    
  }
}//fin

  /**
   * Clears the sequence number and document fields but leaves the authority code and year, resets
   * the type to "D" and moves focus to the sequence number for the next entry.
   */
  public void limpiarVincDifu(){
	    sithinlet.limpiar("CAM_OFE_NUM_SEC");
	    sithinlet.limpiar("CAM_PFS_NUM_DOC");
	    sithinlet.limpiar("CAM_PFS_LET_DOC");
	    sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC","D");
	    sithinlet.iraComponente("CAM_OFE_NUM_SEC");
	  }

 /**
  * Closes the frame without clearing any stored fields or exchange entries.
  */
 public void salirVincDifu(){
  	 sithinlet.cerrarFrame();
 }
 
 /**
  * Maps the single panel name used throughout to its resource path; a new map is built on each
  * call.
  */
 public static Map getPaneles(){
		Map toReturn = new HashMap();
		toReturn.put("canvinculaciondifusion","can/canvinculaciondifusion");	
		return toReturn;
	}
}
