/*
 * Finds an offer for the active client screen and shows it, then shows the offer's candidate data
 * or returns the user to an earlier screen. Each public method branches on the runtime type of the
 * inherited sithinlet field, and these branches are separate ifs rather than an else chain, so a
 * client matching two types runs both. iniciaProceso builds an InfoOfe holding the three CAM_OFE_*
 * key fields, sends it through procesarPeticion, and passes the returned offer to the
 * single-argument iniciaProceso overload. datosCandidatos repeats the lookup, then requests the
 * candidate data for a dialog, while cancelar picks the way back from the ORIGEN exchange value or
 * from the client type. For ClConsuOfeDem, datosCandidatos reads the selection that iniciaProceso
 * stores under SELECCIONADOS when exactly one row is selected.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selnelor.can.ClComprDispCitCAT;
import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.can.ClConfCandEmpProteCan;
import net.selnelor.can.ClConsuOfeDem;
import net.selnelor.can.ClConvertirPondAConvCan;
import net.selnelor.can.ClConvertirPondAConvProtCan;
import net.selnelor.can.ClGesComCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * Declares no fields of its own; the state it reads and writes lives in the client's exchange
 * area, selections and panels, reached through the sithinlet field, which is not declared in this
 * class.
 */
public class DelConsultaOfertaIntermediacion extends DelConsultaDatos{ 

  /**
   * Constructor 
   */
  public  DelConsultaOfertaIntermediacion(SiThinlet st){
    super(st);
  }
  
  /**
   * Recupera la oferta segun el cliente que invoca y muestra su consulta.
   */
  public void iniciaProceso(){

    // List-screen branch: a null selection from AGR_LISTA_CAN_LISTA_OFE_DEM does nothing, one row
    // is looked up, and more rows or none show a message below.
    if(sithinlet instanceof ClConsuOfeDem){
        InfoOfe oInfoOfe = new InfoOfe();
        List canSel = (List) sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_LISTA_OFE_DEM");
        // Only a single selection proceeds, and it is stored under SELECCIONADOS before any
        // lookup, so datosCandidatos can read the same row later even if this lookup fails.
        if(canSel!=null && canSel.size()==1){
            // para cualquier otra cosa se necesitan los datos
            sithinlet.setIntercambio("SELECCIONADOS",canSel);
            
            InfoCandidato can = (InfoCandidato)canSel.get(0);

            // A row that already holds an OFERTA entry is shown directly with no server request; a
            // null or empty stored offer sends the user back to the list with the query error
            // message.
            if (can.containsKey("OFERTA")) {
                oInfoOfe = (InfoOfe) can.get("OFERTA");
                if(oInfoOfe != null && !oInfoOfe.isEmpty()){
                    iniciaProceso(oInfoOfe);
                }
                else{
                    ((ClConsuOfeDem) sithinlet).volverAListado();
            		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistaofedem","MENSAJE_ERROR_CONSULTA_OFERTA"));
                }
            }
            else {
                // Otherwise only the three key fields are copied from the row into a new InfoOfe,
                // and the full offer is requested under process CONSUOFEDEM.
                String comunidad=(String)can.get("CAM_OFE_COD_AUT");
                String anyo=(String)can.get("CAM_OFE_ANO_REG");
                String numSecuencial=(String)can.get("CAM_OFE_NUM_SEC");
                InfoProceso ip = new InfoProceso("CAN", "CONSUOFEDEM", "", "consulta", sithinlet.getTablasValores());
                HashMap hDatosPantalla = new HashMap<Object, Object>();

                oInfoOfe.put("CAM_OFE_COD_AUT", comunidad);
                oInfoOfe.put("CAM_OFE_ANO_REG", anyo);
                oInfoOfe.put("CAM_OFE_NUM_SEC", numSecuencial);
                hDatosPantalla.put("infoOfe",oInfoOfe);
                ip.addDatos(hDatosPantalla);
                // procesarPeticion returns the processed InfoProceso; its first data map holds the
                // completed offer under infoOfe, and an empty error map is the only success test
                // applied.
                ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
                HashMap hDatosConsulta = (HashMap)ip.getDatos(0);
                if(ip.getMapaMsgErrores().isEmpty()){
                        oInfoOfe =(InfoOfe)hDatosConsulta.get("infoOfe");
                        iniciaProceso(oInfoOfe);
                   }else{
                         ((ClConsuOfeDem) sithinlet).volverAListado();
                         sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistaofedem","MENSAJE_ERROR_CONSULTA_OFERTA"));                     
                }
            }                       
        }
        // These size checks do not depend on the block above, so for a non-null selection exactly
        // one action runs: lookup for size 1, the too-many message for 2 or more, the
        // none-selected message for 0.
        if(canSel!=null && canSel.size()>1){
              sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistaofedem","MENSAJE_SEL_SOLO_UN_CAN"));
        }
        if(canSel!=null && canSel.size()==0){
              sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistaofedem","MENSAJE_SEL_UN_CAN"));
        }
    }
    if(sithinlet instanceof ClConvertirPondAConvCan || sithinlet instanceof ClConfCandEmpCan){
          // Conversion and confirmation clients share one branch: the key comes from the first
          // selected AGR_CPCCAN row only, or from the ID_OFERTA exchange map when nothing is
          // selected.
          ArrayList canSel = new ArrayList<InfoCandidato>();
          //Obtengo los valores seleccionados, sino tengo candidato seleccionado cojo los datos de la intermediacion
 
          canSel = (ArrayList)sithinlet.getElementosSeleccionados("AGR_CPCCAN");
          String comunidad;
          String anyo;
          String numSecuencial;
          if((canSel!=null)&&(!canSel.isEmpty()))
          {
            InfoCandidato can = (InfoCandidato)canSel.get(0);
            comunidad=(String)can.get("CAM_OFE_COD_AUT");
            anyo=(String)can.get("CAM_OFE_ANO_REG");
            numSecuencial=(String)can.get("CAM_OFE_NUM_SEC");
          }
          else
          {
            // Fallback when no row is selected; the same three CAM_OFE_* keys are read from this
            // cloned exchange map.
            HashMap hPantalla = (HashMap)sithinlet.getCloneIntercambio("ID_OFERTA");
            comunidad=(String)hPantalla.get("CAM_OFE_COD_AUT");
            anyo=(String)hPantalla.get("CAM_OFE_ANO_REG");
            numSecuencial=(String)hPantalla.get("CAM_OFE_NUM_SEC");            
          }
  
          InfoProceso ip;
          // The process name sent depends on which of the two client types is active:
          // CONVERTIR_POND_A_CONV or CONFCANDEMP.
          if (sithinlet instanceof ClConvertirPondAConvCan)
          {
            ip = new InfoProceso("CAN", "CONVERTIR_POND_A_CONV", "", "consulta", sithinlet.getTablasValores());                  
          }
          else
          {
            ip = new InfoProceso("CAN", "CONFCANDEMP", "", "consulta", sithinlet.getTablasValores());                  
          }
          HashMap hDatosPantalla = new HashMap<Object, Object>();
          InfoOfe oInfoOfe = new InfoOfe();
          oInfoOfe.put("CAM_OFE_COD_AUT", comunidad);
          oInfoOfe.put("CAM_OFE_ANO_REG", anyo);
          oInfoOfe.put("CAM_OFE_NUM_SEC", numSecuencial);
          hDatosPantalla.put("infoOfe",oInfoOfe);
          ip.addDatos(hDatosPantalla);
          ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
          HashMap hDatosConsulta = (HashMap)ip.getDatos(0);
          if(ip.getMapaMsgErrores().isEmpty()){
                  oInfoOfe =(InfoOfe)hDatosConsulta.get("infoOfe");
                  iniciaProceso(oInfoOfe);
          }
          else
          {
            // On failure cancelar() chooses the return screen from ORIGEN or the client type; the
            // error label then comes from the canpondaconvlista panel for both client types.
            cancelar();
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista","MENSAJE_ERROR_CONSULTA_OFERTA"));          
          }
    }    
    if(sithinlet instanceof ClGestionCand){
      InfoProceso ip = new InfoProceso("CAN", "CONSOFEFROMCAN", "", "consulta", sithinlet.getTablasValores());
      // Unlike the other branches, every field of the pnl0_AGR_OFE_IDE_OFE panel is copied into
      // the offer, not just the three key fields.
      HashMap hPantalla = (HashMap) sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
      InfoOfe oInfoOfe = new InfoOfe();
      oInfoOfe.putAll(hPantalla);
      
      HashMap hDatosPantalla = new HashMap<Object, Object>();
      hDatosPantalla.put("infoOfe",oInfoOfe);
      ip.addDatos(hDatosPantalla);
      ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
      HashMap hDatosConsulta = (HashMap)ip.getDatos(0);
      if(ip.getMapaMsgErrores().isEmpty()){
              oInfoOfe =(InfoOfe)hDatosConsulta.get("infoOfe");
              iniciaProceso(oInfoOfe);
      }else {
      	((ClGestionCand) sithinlet).volverAPrincipal();
        // The client has already gone back to its main screen when the gesgencan error label is
        // shown.
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("gesgencan","MENSAJE_ERROR_CONSULTA_OFERTA"));          
      }        
    }
    if(sithinlet instanceof ClGesComCan){
        // The key map is a clone of the CAN_CONSU_OFE exchange entry; only its three CAM_OFE_*
        // values are sent.
        HashMap can =(HashMap)sithinlet.getCloneIntercambio("CAN_CONSU_OFE");
        String comunidad=(String)can.get("CAM_OFE_COD_AUT");
        String anyo=(String)can.get("CAM_OFE_ANO_REG");
        String numSecuencial=(String)can.get("CAM_OFE_NUM_SEC");
        
        InfoProceso ip = new InfoProceso("CAN", "GESTION_COMPARTIDA_CANDIDATOS", "", "consulta", sithinlet.getTablasValores());              
        HashMap hDatosPantalla = new HashMap<Object, Object>();
        InfoOfe oInfoOfe = new InfoOfe();
        oInfoOfe.put("CAM_OFE_COD_AUT", comunidad);
        oInfoOfe.put("CAM_OFE_ANO_REG", anyo);
        oInfoOfe.put("CAM_OFE_NUM_SEC", numSecuencial);
        hDatosPantalla.put("infoOfe",oInfoOfe);
        ip.addDatos(hDatosPantalla);
        ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
        HashMap hDatosConsulta = (HashMap)ip.getDatos(0);
        if(ip.getMapaMsgErrores().isEmpty()){
                oInfoOfe =(InfoOfe)hDatosConsulta.get("infoOfe");
                iniciaProceso(oInfoOfe);
        }else {
        	((ClGesComCan) sithinlet).volverAPrincipal();
        	// The panel that holds the error label is not fixed: it is the pantallaPrincipal value
        	// inside the VARIOS exchange map, read after the return to the main screen.
        	HashMap varios = (HashMap)sithinlet.getCloneIntercambio("VARIOS");
        	String pantPrin = (String)varios.get("pantallaPrincipal");
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantPrin,"MENSAJE_ERROR_CONSULTA_OFERTA"));          
        }    
    }	
    // Same flow as the ClGesComCan branch but with process COMPR_DISP_CIT_CAT, reading the key
    // from CAN_CONSU_OFE and the error panel name from VARIOS.
    if(sithinlet instanceof ClComprDispCitCAT){
    	HashMap can =(HashMap)sithinlet.getCloneIntercambio("CAN_CONSU_OFE");
    	String comunidad=(String)can.get("CAM_OFE_COD_AUT");
    	String anyo=(String)can.get("CAM_OFE_ANO_REG");
    	String numSecuencial=(String)can.get("CAM_OFE_NUM_SEC");

    	InfoProceso ip = new InfoProceso("CAN", "COMPR_DISP_CIT_CAT", "", "consulta", sithinlet.getTablasValores());              
    	HashMap hDatosPantalla = new HashMap<Object, Object>();
    	InfoOfe oInfoOfe = new InfoOfe();
    	oInfoOfe.put("CAM_OFE_COD_AUT", comunidad);
    	oInfoOfe.put("CAM_OFE_ANO_REG", anyo);
    	oInfoOfe.put("CAM_OFE_NUM_SEC", numSecuencial);
    	hDatosPantalla.put("infoOfe",oInfoOfe);
    	ip.addDatos(hDatosPantalla);
    	ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
    	HashMap hDatosConsulta = (HashMap)ip.getDatos(0);
    	if(ip.getMapaMsgErrores().isEmpty()){
    		oInfoOfe =(InfoOfe)hDatosConsulta.get("infoOfe");
    		iniciaProceso(oInfoOfe);    
			// After the offer is shown, validaCaducados is called with this delegate's panel name
			// from getNombrePanel and false as its second argument.
			if (sithinlet.validaCaducados(getNombrePanel(), false)) {
			}    		
    	}else {
    		((ClComprDispCitCAT) sithinlet).volverAPrincipal();
    		HashMap varios = (HashMap)sithinlet.getCloneIntercambio("VARIOS");
    		String pantPrin = (String)varios.get("pantallaPrincipal");
    		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantPrin,"MENSAJE_ERROR_CONSULTA_OFERTA"));          
    	}    
    }
    
  }  
  
  
  /**
   * Returns ofeconsuofe, the panel name this delegate passes to validaCaducados in the
   * ClComprDispCitCAT branch of iniciaProceso.
   */
  public String getNombrePanel(){
    return "ofeconsuofe";    
  }
  
  
  /**
   * Botón para ir a los datos de los candidatos
   */  
  public void datosCandidatos(){
  	  if (Debug.isMensajeEnabled()) Debug.mensaje(this,"public void datosCandidatos deoferta");
	  // For the conversion and confirmation clients the key is found exactly as in iniciaProceso;
	  // two requests through Intermediacion follow, one to complete the offer and one for its
	  // candidate data.
	  if(sithinlet instanceof ClConvertirPondAConvCan || sithinlet instanceof ClConfCandEmpCan){
		  ArrayList canSel = new ArrayList<InfoCandidato>();
		  canSel = (ArrayList)sithinlet.getElementosSeleccionados("AGR_CPCCAN");
          String comunidad;
          String anyo;
          String numSecuencial;
		  if((canSel!=null)&&(!canSel.isEmpty()))
		  {
		      InfoCandidato can = (InfoCandidato)canSel.get(0);
		      comunidad=(String)can.get("CAM_OFE_COD_AUT");
		      anyo=(String)can.get("CAM_OFE_ANO_REG");
		      numSecuencial=(String)can.get("CAM_OFE_NUM_SEC");
		  }
		  else
		  {
		      HashMap hPantalla = (HashMap)sithinlet.getCloneIntercambio("ID_OFERTA");
		      comunidad=(String)hPantalla.get("CAM_OFE_COD_AUT");
		      anyo=(String)hPantalla.get("CAM_OFE_ANO_REG");
		      numSecuencial=(String)hPantalla.get("CAM_OFE_NUM_SEC");  
		  }
    	    
	      InfoOfe oInfoOfe = new InfoOfe();		   
	      oInfoOfe.put("CAM_OFE_COD_AUT", comunidad);
	      oInfoOfe.put("CAM_OFE_ANO_REG", anyo);
	      oInfoOfe.put("CAM_OFE_NUM_SEC", numSecuencial);
	   
	      InfoProceso tmpIpOfe=new InfoProceso("OFE", "CONSULTAR", "", "consulta", sithinlet.getTablasValores());
	      HashMap hInput = new HashMap<Object, Object>();
	      hInput.put("infoOfe",oInfoOfe);
	      tmpIpOfe.addDatos(hInput);
	      // First request: OFE CONSULTAR with the consulta action turns the three-field key into
	      // the full offer, whose CAM_OFE_NUM_CVS_PUE field is needed below.
	      tmpIpOfe=(InfoProceso)sithinlet.procesarPeticion(tmpIpOfe,"Intermediacion");
				
	
	      // Any error returns before a dialog opens; the error message is shown only when
	      // verBotonErrores returns true for btn_ERRORES.
	      if(!tmpIpOfe.getMapaMsgErrores().isEmpty()){
	  	  	  if (sithinlet.verBotonErrores("btn_ERRORES",tmpIpOfe))sithinlet.verMsjError();
			  return;
		  }
	      HashMap hOutput = (HashMap)tmpIpOfe.getDatos(0);
	      oInfoOfe=(InfoOfe)hOutput.get("infoOfe");
	       
          // Second request uses the CMD_RECUPERA_DATOS_CANDIDATOS action and adds the offer itself
          // as the data item, not wrapped in a map as in the first request.
          InfoProceso tmpIp=new InfoProceso("OFE", "CONSULTAR", "", "CMD_RECUPERA_DATOS_CANDIDATOS", sithinlet.getTablasValores());
          tmpIp.addDatos(oInfoOfe);
          HashMap datosCandidatos = new HashMap<Object, Object>();
          tmpIp=(InfoProceso)sithinlet.procesarPeticion(tmpIp,"Intermediacion");

          if(!tmpIp.getMapaMsgErrores().isEmpty()){
              if (sithinlet.verBotonErrores("btn_ERRORES",tmpIp))sithinlet.verMsjError();
              return;
          }
          datosCandidatos = (HashMap)tmpIp.getDatos(0);
          // The dialog is opened and then filled; CAM_OFE_NUM_CVS_PUE is copied from the completed
          // offer into the candidate map, so the dialog shows it next to the returned data.
          sithinlet.abrirDialogo("dlgofedatrelofedem");
          datosCandidatos.put("CAM_OFE_NUM_CVS_PUE",oInfoOfe.get("CAM_OFE_NUM_CVS_PUE"));
          if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> HashMap a mostrar: ", datosCandidatos );          
          sithinlet.rellenaPanel("dlgofedatrelofedem",datosCandidatos);          
	  }
	  if(sithinlet instanceof ClGestionCand)
	  {
          // This client skips the offer lookup, and this request passes null rather than an empty
          // string as the third argument.
          InfoProceso tmpIp=new InfoProceso("OFE", "CONSULTAR", null, "CMD_RECUPERA_DATOS_CANDIDATOS", sithinlet.getTablasValores());
          List datosPantalla=((ClGestionCand)sithinlet).getDatosGGC();
          // The offer is the second-to-last element of the getDatosGGC list, so the list needs at
          // least two entries; with four entries, index 2 is taken.
          InfoOfe oferta = (InfoOfe)datosPantalla.get(datosPantalla.size()-2);
          tmpIp.addDatos(oferta);
          HashMap datosCandidatos = new HashMap<Object, Object>();

          tmpIp=(InfoProceso)sithinlet.procesarPeticion(tmpIp,"Intermediacion");

          if(!tmpIp.getMapaMsgErrores().isEmpty()){
              if (sithinlet.verBotonErrores("btn_ERRORES",tmpIp))sithinlet.verMsjError();
              return;
          }
          datosCandidatos = (HashMap)tmpIp.getDatos(0);
          sithinlet.abrirDialogo("dlgofedatrelofedem");
          datosCandidatos.put("CAM_OFE_NUM_CVS_PUE",oferta.get("CAM_OFE_NUM_CVS_PUE"));
          if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> HashMap a mostrar: ", datosCandidatos );          
          sithinlet.rellenaPanel("dlgofedatrelofedem",datosCandidatos);
	  }
	  if(sithinlet instanceof ClConsuOfeDem){
          // Reads the cloned selection that iniciaProceso stored under SELECCIONADOS, with the
          // same size rules: null does nothing, one row proceeds, more rows or none show a
          // message.
          List canSel = (List)sithinlet.getCloneIntercambio("SELECCIONADOS");
          if(canSel!=null && canSel.size()==1){

              if (Debug.isMensajeEnabled()) Debug.mensaje(this,"canSel.size==1");

              InfoCandidato can = (InfoCandidato)canSel.get(0);
	          String comunidad=(String)can.get("CAM_OFE_COD_AUT");
	          String anyo=(String)can.get("CAM_OFE_ANO_REG");
	          String numSecuencial=(String)can.get("CAM_OFE_NUM_SEC");

		      InfoOfe oInfoOfe = new InfoOfe();		   
		      oInfoOfe.put("CAM_OFE_COD_AUT", comunidad);
		      oInfoOfe.put("CAM_OFE_ANO_REG", anyo);
		      oInfoOfe.put("CAM_OFE_NUM_SEC", numSecuencial);
		   
		      InfoProceso tmpIpOfe=new InfoProceso("OFE", "CONSULTAR", "", "consulta", sithinlet.getTablasValores());
		      HashMap hInput = new HashMap<Object, Object>();
		      hInput.put("infoOfe",oInfoOfe);
		      tmpIpOfe.addDatos(hInput);
		      tmpIpOfe=(InfoProceso)sithinlet.procesarPeticion(tmpIpOfe,"Intermediacion");
					
		
		      if(!tmpIpOfe.getMapaMsgErrores().isEmpty()){
		  	  	  if (sithinlet.verBotonErrores("btn_ERRORES",tmpIpOfe))sithinlet.verMsjError();
				  return;
			  }
		      HashMap hOutput = (HashMap)tmpIpOfe.getDatos(0);
		      oInfoOfe=(InfoOfe)hOutput.get("infoOfe");
			       
	          InfoProceso tmpIp=new InfoProceso("OFE", "CONSULTAR", "", "CMD_RECUPERA_DATOS_CANDIDATOS", sithinlet.getTablasValores());
	          tmpIp.addDatos(oInfoOfe);
	          HashMap datosCandidatos = new HashMap<Object, Object>();
	          
	          tmpIp=(InfoProceso)sithinlet.procesarPeticion(tmpIp,"Intermediacion");
	
	          if(!tmpIp.getMapaMsgErrores().isEmpty()){
	              if (sithinlet.verBotonErrores("btn_ERRORES",tmpIp))sithinlet.verMsjError();
	              return;
	          }
	          datosCandidatos = (HashMap)tmpIp.getDatos(0);
	          sithinlet.abrirDialogo("dlgofedatrelofedem");
	          datosCandidatos.put("CAM_OFE_NUM_CVS_PUE",oInfoOfe.get("CAM_OFE_NUM_CVS_PUE"));
	          if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> HashMap a mostrar: ", datosCandidatos );          
	          sithinlet.rellenaPanel("dlgofedatrelofedem",datosCandidatos);
          }
          if(canSel!=null && canSel.size()>1){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistaofedem","MENSAJE_SEL_SOLO_UN_CAN"));
          }
          if(canSel!=null && canSel.size()==0){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistaofedem","MENSAJE_SEL_UN_CAN"));
          }
      }
	  if(sithinlet instanceof ClGesComCan){
          // The key is read from CAN_CONSU_OFE as in iniciaProceso; the rest of this branch makes
          // the same two requests as the conversion branch.
          HashMap can =(HashMap)sithinlet.getCloneIntercambio("CAN_CONSU_OFE");
          String comunidad=(String)can.get("CAM_OFE_COD_AUT");
          String anyo=(String)can.get("CAM_OFE_ANO_REG");
          String numSecuencial=(String)can.get("CAM_OFE_NUM_SEC");

          InfoOfe oInfoOfe = new InfoOfe();		   
	      oInfoOfe.put("CAM_OFE_COD_AUT", comunidad);
	      oInfoOfe.put("CAM_OFE_ANO_REG", anyo);
	      oInfoOfe.put("CAM_OFE_NUM_SEC", numSecuencial);
	   
	      InfoProceso tmpIpOfe=new InfoProceso("OFE", "CONSULTAR", "", "consulta", sithinlet.getTablasValores());
	      HashMap hInput = new HashMap<Object, Object>();
	      hInput.put("infoOfe",oInfoOfe);
	      tmpIpOfe.addDatos(hInput);
	      tmpIpOfe=(InfoProceso)sithinlet.procesarPeticion(tmpIpOfe,"Intermediacion");
				
	
	      if(!tmpIpOfe.getMapaMsgErrores().isEmpty()){
	  	  	  if (sithinlet.verBotonErrores("btn_ERRORES",tmpIpOfe))sithinlet.verMsjError();
			  return;
		  }
	      HashMap hOutput = (HashMap)tmpIpOfe.getDatos(0);
	      oInfoOfe=(InfoOfe)hOutput.get("infoOfe");
		       
          InfoProceso tmpIp=new InfoProceso("OFE", "CONSULTAR", "", "CMD_RECUPERA_DATOS_CANDIDATOS", sithinlet.getTablasValores());
          tmpIp.addDatos(oInfoOfe);
          HashMap datosCandidatos = new HashMap<Object, Object>();
          tmpIp=(InfoProceso)sithinlet.procesarPeticion(tmpIp,"Intermediacion");

          if(!tmpIp.getMapaMsgErrores().isEmpty()){
              if (sithinlet.verBotonErrores("btn_ERRORES",tmpIp))sithinlet.verMsjError();
              return;
          }
          datosCandidatos = (HashMap)tmpIp.getDatos(0);
          sithinlet.abrirDialogo("dlgofedatrelofedem");
          datosCandidatos.put("CAM_OFE_NUM_CVS_PUE",oInfoOfe.get("CAM_OFE_NUM_CVS_PUE"));
          if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> HashMap a mostrar: ", datosCandidatos );          
          sithinlet.rellenaPanel("dlgofedatrelofedem",datosCandidatos);
	  }
  }
  
  /**
   * An ORIGEN exchange value overrides the client type when choosing the way back, and it is
   * cleared once handled, so the next call routes by type.
   */
  public void cancelar(){
      
	  if((String)sithinlet.getCloneIntercambio("ORIGEN")!=null){
		  
		  	// ORI_GGC and ORI_CONF each cast the client to one fixed type, so the value has to
		  	// match the client in use; any other non-null value moves to no screen but is still
		  	// cleared.
		  	if(((String)sithinlet.getCloneIntercambio("ORIGEN")).equals("ORI_GGC")){
			  	if (Debug.isMensajeEnabled())Debug.mensaje(this,"Entramos en el if ORI_GGC");
			  	((ClGestionCand)sithinlet).volverConsultas();
		  	}else if(((String)sithinlet.getCloneIntercambio("ORIGEN")).equals("ORI_CONF")){
			  	if (Debug.isMensajeEnabled())Debug.mensaje(this,"Entramos en el if ORI_CONF");
			  	// VALIDAR is set to N before the confirmation client returns to its queries.
			  	sithinlet.setIntercambio("VALIDAR","N");
			  	((ClConfCandEmpCan)sithinlet).volverConsultas();
		  	}
	  		// Clearing ORIGEN makes the stored origin apply to a single cancel only.
	  		sithinlet.setIntercambio("ORIGEN",null);
	  	
	  }
	  else {
		  // The first matching type wins, so branch order decides the route for a client that is
		  // an instance of several of these types; ClConvertirPondAConvProtCan, for example, is
		  // tested before ClConvertirPondAConvCan.
		  if(sithinlet instanceof ClConsuOfeDem){
		      ((ClConsuOfeDem) sithinlet).volverAListado();
		  }
		       else if(sithinlet instanceof ClGestionCand) {
		      ((ClGestionCand) sithinlet).volverAPrincipal();
		  }
		  else if(sithinlet instanceof ClGesComCan) {
		      ((ClGesComCan) sithinlet).volverAPrincipal();
		  }
		  else if(sithinlet instanceof ClComprDispCitCAT) {
		      ((ClComprDispCitCAT) sithinlet).volverAPrincipal();
		  }
		  else if(sithinlet instanceof ClConvertirPondAConvProtCan)
		  {
		      ((ClConvertirPondAConvProtCan) sithinlet).volverConsultas();          
		  }	  
		  else if(sithinlet instanceof ClConvertirPondAConvCan)
		  {
		      ((ClConvertirPondAConvCan) sithinlet).volverConsultas();          
		  } 
		  else if(sithinlet instanceof ClConfCandEmpProteCan)
		  {
          
		  	if (Debug.isMensajeEnabled()) Debug.mensaje(this," se trata del cliente ClConfCandEmpProteCan ");
          
		  	// Saved confirmation data, when present and non-empty, is put back on
		  	// confcandempManteni, and the maintenance delegate from misDelegados shows its main
		  	// view; the saved data is then set to null, so a second cancel does nothing here.
		  	HashMap mAux = ((ClConfCandEmpProteCan)sithinlet).getDatosConfCand(); 
          
		  	if(mAux != null && !mAux.isEmpty()){
            
		  		((ClConfCandEmpProteCan)sithinlet).formatearPantalla("confcandempManteni");
              
		  		((ClConfCandEmpProteCan)sithinlet).rellena("confcandempManteni",mAux);               
              
		  		((DelConfirmCandEmpProtMantenerCan)sithinlet.misDelegados.get("DelConfirmCandEmpProtMantenerCan")).pantallaPrincipal();
              
		  		((ClConfCandEmpProteCan)sithinlet).setDatosConfCand(null);
          
		  	}        
         
		  } 
		  else if(sithinlet instanceof ClConfCandEmpCan)
		  {
          
		  	if (Debug.isMensajeEnabled()) Debug.mensaje(this," se trata del cliente ClConfCandEmpCan ");
          
		  	// Same restore as the branch above, using DelConfirmCandEmpMantenerCan; null or empty
		  	// saved data leaves the screen as it is.
		  	HashMap mAux = ((ClConfCandEmpCan)sithinlet).getDatosConfCand(); 
          
		  	if(mAux != null && !mAux.isEmpty()){
            
		  		((ClConfCandEmpCan)sithinlet).formatearPantalla("confcandempManteni");
              
		  		((ClConfCandEmpCan)sithinlet).rellena("confcandempManteni",mAux);               
              
		  		((DelConfirmCandEmpMantenerCan)sithinlet.misDelegados.get("DelConfirmCandEmpMantenerCan")).pantallaPrincipal();
              
		  		((ClConfCandEmpCan)sithinlet).setDatosConfCand(null);
          
		  	}        
       
		  }            
	  }    
  }
  
  /**
   * No hay lista de acciones: se oculta el combo
   */
  protected void cargaListaAcciones(){
    // The combo panel pnl_AccionCombo is hidden instead of being filled with entries.
    sithinlet.ocultarComp("pnl_AccionCombo");
  }  
  
}
