/*
 * Builds and prints selection-summons letters for one or more candidates of an offer.
 * GenerarCartasCod sends a query through the SiThinlet and merges the offer, person, candidate,
 * ETG and locality maps of each returned group into one record per letter. It stores those records
 * under "datos" and a single shared parameter map under "parametros" in the SiThinlet exchange. It
 * then checks whether a generated group already exists for the candidates, and either asks the
 * user or goes straight on. generarCartas reads both exchange keys back, sends them for report
 * generation and emits the returned JasperPrint objects, so "datos" and "parametros" must be
 * filled before it runs. The process name of every request depends on the runtime class of the
 * SiThinlet and on the action stored in the exchange.
 */
package net.selnelor.can.delegados;

import dori.jasper.engine.JRException;
import dori.jasper.engine.JasperPrint;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.informes.interfaces.InterfaceInformes;
import local.informes.obj.ClienteInformes;

import net.selnelor.can.ClGesComCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.can.ClInformarConvoSelProgramada;
import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoEntidad;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoGestorCom;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
 * Delegate bound to one SiThinlet screen. Every back-end request, dialog, label and exchange value
 * goes through that instance, so its runtime class also decides which process name each request
 * carries.
 */
public class DelInformeConvoSel implements InterfaceAcciones,
InterfaceAuxCan,
InterfaceGenericaEntidades,
CtesReglasGlobal,
InterfacePersonaFisica,
InterfaceOferta,
InterfaceInfoEntidad,
InterfaceCan,
InterfaceInformes
{

	/**
	 * Created in the constructor and read only by getEstadoInforme.
	 */
	InformeGeneralCand informe=null;
	/**
	 * Set by GenerarCartasCod just before it opens a dialog or generates directly, and exposed
	 * through getDialogoVisible so the screen can tell whether a question is pending.
	 */
	boolean dialogoVisible = false;
	/**
	 * Follows dialogoVisible, except in the multi-candidate confirmation path, where it is true
	 * while dialogoVisible is false.
	 */
	boolean dialogoVisible_InfConSelProg = false;
	//vale 1 cuando se ha emitido el informe de convocatoria de seleccion
	public int estado_InfConSelProg = 0;
	/**
	 * Assigned once in the constructor; every method dereferences it without a null check.
	 */
	protected net.selnelor.sithinlet.SiThinlet sithinlet=null;

	public DelInformeConvoSel(net.selnelor.sithinlet.SiThinlet st){
		sithinlet=st;
		// The template path and the code "ERCAN0088" go to the report helper; generarCartas adds
		// the same code as an error when no report comes back.
		informe = new InformeGeneralCand(st,"can/CanCartaConvoSel","ERCAN0088");
	}

	public void iniciaProceso(){
		// Empties the screen's components before the delegate starts; nothing else is set up here.
		sithinlet.removeAll();
       if(Debug.isMensajeEnabled())Debug.mensaje(this,"Despues de formatear pantalla");
	}

	/**
	 * Only logs. The confirmation that actually produces letters arrives through dlg_aceptar.
	 */
	public void aceptar(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"aceptar");
		InfoProceso ip = null;
	}

	/**
	 * Closes the question dialog first, then prints from the "datos" and "parametros" already left
	 * in the exchange by GenerarCartasCod, so it must follow that call.
	 */
	public void dlg_aceptar(){
		cerrarDialogo();
		generarCartas();
	}

	/**
	 *  metodo que se encarga de cerrar el dialogo del informe de convocatoria.
	 */
	public void cerrarDialogo(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"cerrarDialogo");
    	sithinlet.cerrarDialogo("dlginformeconvosel");
    }


	/**
	 * Returns -1 while the report helper has no client; otherwise it returns the helper's process
	 * state unchanged.
	 */
	public int getEstadoInforme(){
		if (informe.getCliente()!=null)return informe.getEstadoProceso();
		else return -1;
	}


	/**
	 * Devuelve referencia al SiThinlet
	 */
	protected net.selnelor.sithinlet.SiThinlet getSiThinlet(){
	  if(Debug.isMensajeEnabled())Debug.mensaje(this,"<getSiThinlet()");
	  return sithinlet;
	}


	  //__________________________________________________________________________________


	  /**
	 *  Método para obtener un mapa con los paneles de este delegado (ninguno)
	 */
	  public static Map getPaneles(){
		// This delegate has no panels, so the map is always empty.
		Map toReturn = new HashMap();
		return toReturn;
	  }


	public static Map getDialogos(){
		// Maps the single dialog id to its XML definition. cerrarDialogo and the abrirDialogo
		// calls in GenerarCartasCod use the same id, so the key must stay in step with them.
		Map toReturn = new HashMap();
		//Añado la ID del diálogo y el fichero xml donde se encuentra.
		toReturn.put("dlginformeconvosel","can/dialogos/dlginformeconvosel");
		return toReturn;
	}

/**
   *  Carga los valores por defecto.
   */
    @SuppressWarnings("unchecked")
	protected void cargaValoresDefecto(HashMap datosPantalla){
    	// Only logs; datosPantalla is never read.
    	if(Debug.isMensajeEnabled())Debug.mensaje(this,">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");

    }


    /**
     * Runs a check request keyed CLAVE_EXIST_CAN for one candidate and offer, then repackages the
     * document and offer keys and hands them to GenerarCartas.
     */
    public void ConsultaCita(HashMap Hdatos){
    	if(Debug.isMensajeEnabled())Debug.mensaje(this,"ConsultaCita");
    	boolean HayError=false;
    	// Hdatos is added whole; the request reads the CAM_PFS_* and CAM_OFE_* keys copied below.
    	InfoProceso iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_EXIST_CAN",sithinlet.getTablasValores());
        iip.addDatos(Hdatos);
        iip= (InfoProceso) sithinlet.procesarPeticion(iip,"Emparejamiento");
        if(Debug.isMensajeEnabled())Debug.mensaje(this,"iip :",iip);
        // Errors are shown and flagged, but GenerarCartas is still called afterwards, with an
        // empty map in that case.
        if(!iip.getMapaMsgErrores().isEmpty()){
			sithinlet.verBotonErrores("btnError",iip);
			sithinlet.verErrores();
			HayError=true;
		}
     // Each key is sent as a one-element ArrayList because the CLAVE_CONS query takes lists of
     // keys. For example, CAM_PFS_NUM_DOC "X" becomes [X].
     HashMap datos = new HashMap();
     if (!HayError){
  	   ArrayList ArtipDoc = new ArrayList();
                    	     ArtipDoc.add((String)Hdatos.get("CAM_PFS_TIP_DOC"));

                    	   ArrayList ArnumDoc = new ArrayList();
                    	       ArnumDoc.add((String)Hdatos.get("CAM_PFS_NUM_DOC"));
                    	   ArrayList ArletDoc = new ArrayList();
                    	   ArletDoc.add((String)Hdatos.get("CAM_PFS_LET_DOC"));
                    	     datos.put("CAM_PFS_TIP_DOC",ArtipDoc);
                    	     datos.put("CAM_PFS_NUM_DOC",ArnumDoc);
                    	     datos.put("CAM_PFS_LET_DOC", ArletDoc);
                    	   ArrayList Arcma = new ArrayList();
                    	   Arcma.add((String)Hdatos.get("CAM_OFE_COD_AUT"));
                    	   ArrayList Arnumofe = new ArrayList();
                    	   Arnumofe.add((String)Hdatos.get("CAM_OFE_NUM_SEC"));

                    	   ArrayList Aranyo = new ArrayList();
                    	   Aranyo.add((String)Hdatos.get("CAM_OFE_ANO_REG"));
                    	  datos.put("CAM_OFE_COD_AUT",Arcma);
                    	  datos.put("CAM_OFE_ANO_REG",Aranyo);
                    	  datos.put("CAM_OFE_NUM_SEC",Arnumofe);
     }
    GenerarCartas(datos);
	}

    @SuppressWarnings("unchecked")
	public void GenerarCartas(HashMap ofeDem){
    	GenerarCartasCod(ofeDem,true);
    }

    /**
     * Loads letter data, publishes it to the exchange and decides between direct generation, the
     * single-candidate dialog and the multi-candidate confirmation. When verExiste is false, no
     * existence check is made and all letters are generated.
     */
    public void GenerarCartasCod(HashMap ofeDem, boolean verExiste){
    	try{
		    if(Debug.isMensajeEnabled())Debug.mensaje(this,"GenerarCartas");
	    	List datosInformesIniciales = new ArrayList();
	    	InfoProceso iip;

            // The first matching instanceof test wins, so the order of these tests decides the
            // process name when a screen class satisfies more than one.
            if (sithinlet instanceof ClGesComCan){
		    	iip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CONSEL_CONS_GESCOMCAN", sithinlet.getTablasValores());
	        }else if(sithinlet instanceof ClGestionCand) {
		        // A null or unlisted action falls through to INFORME_CONVOSEL, because equals is
		        // called on the literal.
		        String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
		        if(Debug.isMensajeEnabled())Debug.mensaje(this,"accSelActual = ", accSelActual);
	        	if ("MODDATCAN".equals(accSelActual)){
			    	iip = new InfoProceso("CAN","MODDATCAN","","CLAVE_CONS", sithinlet.getTablasValores());
	        	}else if ("COMPDISPCONVOSEL".equals(accSelActual)){
		    		iip = new InfoProceso("CAN","COMPDISPCONVOSEL","","CLAVE_CONS", sithinlet.getTablasValores());
	        	}else if ("GESTION_CONVOCATORIA".equals(accSelActual)){
		    		iip = new InfoProceso("CAN","GESTION_CONVOCATORIA","","CLAVE_CONS", sithinlet.getTablasValores());
	        	}else{
			    	iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_CONS", sithinlet.getTablasValores());
	        	}
	        }else if (sithinlet instanceof ClInformarConvoSelProgramada){
	            iip = new InfoProceso("CAN","INFORME_CITAPROG_CONVOSEL","","CLAVE_CONS", sithinlet.getTablasValores());
	        }else{
			 	iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_CONS", sithinlet.getTablasValores());
	        }
        	iip.addDatos(ofeDem);
        	// Filled further down with one existence query per record, and sent only when there
        	// are several groups.
        	ArrayList alParaCons = new ArrayList();
        	iip= (InfoProceso) sithinlet.procesarPeticion(iip,"Emparejamiento");
        	if(Debug.isMensajeEnabled())Debug.mensaje(this,"iip :",iip);
        	// Errors are displayed but processing continues, so getDatos(1) must still hold a list
        	// or the cast and size call fail into the outer catch.
        	if(!iip.getMapaMsgErrores().isEmpty()){
    			sithinlet.verBotonErrores("btnError",iip);
    			sithinlet.verErrores();
    		}
  		    // Each element is one group, itself a list of maps tagged INFO_OFERTAS, INFO_PERSONAS,
  		    // INFO_CANDIDATOS, INFO_ETG or LOCALIDAD_PFS. All maps of a group merge into one
  		    // letter record.
  		    List ListGene = (List)iip.getDatos(1);
        	if(Debug.isMensajeEnabled())Debug.mensaje(this,"ListGene_size  :" + ListGene.size());
        	if(Debug.isMensajeEnabled())Debug.mensaje(this,"ListGene  :",ListGene);

        	//HashMap con los datos en bruto recuperados desde BBDD
        	HashMap datosRecup = new HashMap();
        	//localidad del PFS, se usa despues para los parametros de la carta
        	HashMap local = new HashMap();
        	//guardamos la oferta_id y el percod para llamar al existeGrupo. Pueden no estar en cada datosRecup.
        	String ofeSec = new String();
        	String perCod = new String();
        	UtilCandidatos uC=new UtilCandidatos();
    	    for (int j=0;j<ListGene.size();j++){
    		   List Listdatos = (List) ListGene.get(j);
    		   if(Debug.isMensajeEnabled())Debug.mensaje(this,"Listdatos_size  :"+Listdatos.size());
    		   if(Debug.isMensajeEnabled())Debug.mensaje(this,"Listdatos  :",Listdatos);
    		   // A fresh map per group keeps candidates from sharing entries. Each helper below
    		   // writes into it and returns the same map.
    		   datosRecup = new HashMap();
    		   for (int i=0;i<Listdatos.size();i++){
    		   HashMap Hdatos = (HashMap)Listdatos.get(i);
    		   if(Debug.isMensajeEnabled())Debug.mensaje(this,"Hdatos  :",Hdatos);
                   //propiedades de la entidad
                   HashMap datos = new HashMap();
                   if (Hdatos.containsKey("INFO_OFERTAS")){
                       datos=(HashMap)Hdatos.get("INFO_OFERTAS");
                       if(Debug.isMensajeEnabled())Debug.mensaje(this,"datos:",datos);
                       datosRecup=recuperarOferta(datos,datosRecup);
                       if(Debug.isMensajeEnabled())Debug.mensaje(this,"datosRecup:",datosRecup);
                   }
                   // The offer id is read from the accumulated record, so it has whatever value
                   // the record holds once the person data has been merged.
                   if (Hdatos.containsKey("INFO_PERSONAS")){
                	   datos=(HashMap)Hdatos.get("INFO_PERSONAS");
                	   if(Debug.isMensajeEnabled())Debug.mensaje(this,"datos:",datos);
                   	   datosRecup=uC.recuperarPersonaFisica(datos,datosRecup);
                   	   if(Debug.isMensajeEnabled())Debug.mensaje(this,"datosRecup:",datosRecup);
                   	   //guardo ofe_ide_ofe_bda y percod para la consulta de existe grupo
                       ofeSec = (String)datosRecup.get("CAM_OFE_IDE_OFE_BDA");
                       perCod = (String)datosRecup.get("CAM_PFS_COD");
                   }

                   if (Hdatos.containsKey("INFO_CANDIDATOS")){
                	   datos=(HashMap)Hdatos.get("INFO_CANDIDATOS");
                	   if(Debug.isMensajeEnabled())Debug.mensaje(this,"datos:",datos);
                       datosRecup=recuperarCandidato(datos,datosRecup);

                       // This runs after recuperarCandidato has set the contact medium from the
                       // exchange. For COMPDISPCONVOSEL it replaces that value with the
                       // candidate's own medium, so the order of the two steps matters.
                       if (sithinlet instanceof ClGestionCand) {
    			        String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
    	        		if ("COMPDISPCONVOSEL".equals(accSelActual)){
             		        if(Debug.isMensajeEnabled())Debug.mensaje(this,"accSelActual = ", accSelActual);
                       		if(Debug.isMensajeEnabled())Debug.mensaje(this,"Usaremos el Medio de Contacto del Candidato");
                           datosRecup.put("CAM_SCC_CAN_MED_CON",(String)datos.get("CAM_SCC_CAN_MED_CON"));
                    	}
                       }
                       if(Debug.isMensajeEnabled())Debug.mensaje(this,"datosRecup:",datosRecup);
                   }
                   if (Hdatos.containsKey("INFO_ETG")){
                       datos=(HashMap)Hdatos.get("INFO_ETG");
                       if(Debug.isMensajeEnabled())Debug.mensaje(this,"datos:",datos);
                       datosRecup=uC.recuperarETG(datos,datosRecup);
                       if(Debug.isMensajeEnabled())Debug.mensaje(this,"datosRecup:",datosRecup);
                   }
                   //localidad del PFS
                   if (Hdatos.containsKey("LOCALIDAD_PFS")){
                       datos=(HashMap)Hdatos.get("LOCALIDAD_PFS");
                       local=datos;
                       if(Debug.isMensajeEnabled())Debug.mensaje(this,"datos:",datos);
                       datosRecup=this.recuperarLocalidadPFS(datos,datosRecup);
                       if(Debug.isMensajeEnabled())Debug.mensaje(this,"datosRecup:",datosRecup);
                   }
    		    }
    		    // Exactly one record is added per group, even if none of the tagged maps were
    		    // present.
    		    datosInformesIniciales.add(datosRecup);
    	    }
    	    if(Debug.isMensajeEnabled())Debug.mensaje(this,"datosInformesIniciales :",datosInformesIniciales);

            //mapa que contiene los datos con los que vamos a llamar al metodo existeGrupo
            InfoPfs hmParaCons = new InfoPfs();
            // One InfoPfs per record, carrying the offer id, the person code and plan type "9",
            // which is the same plan type the single-candidate query sends.
            if (datosInformesIniciales != null && !datosInformesIniciales.isEmpty()) {
                  for (int di = 0; di < datosInformesIniciales.size(); di ++)
                  {
                      hmParaCons = new InfoPfs();
                      HashMap datoRec = (HashMap)datosInformesIniciales.get(di);
                      hmParaCons.put("CAM_OFE_IDE_OFE_BDA", (String)datoRec.get("CAM_OFE_IDE_OFE_BDA"));
                      hmParaCons.put("CAM_PFS_COD", (String)datoRec.get("CAM_PFS_COD"));
                      //tipo de plan "9" para la consulta de existencia
                      hmParaCons.put("CAM_PFS_COM_TIP_PLAN", "9");
                      alParaCons.add(hmParaCons);
                  }
            }
    	    if(Debug.isMensajeEnabled())Debug.mensaje(this, "alParaCons = ", alParaCons);
            // The parameter list holds one map, shared by every letter in the run.
            ArrayList listaParametros = new ArrayList();
            datosRecup = new HashMap();
            //informacion para la carta
            try{
            	// Keeps the first ten characters of the server date string.
            	String fechaHoy = (new Fecha(this.sithinlet.fechaServidor)).fechaAString();
	           fechaHoy = fechaHoy.substring(0,10);
       	       datosRecup.put("FECHA_SISTEMA",fechaHoy);
       	       // If no group carried LOCALIDAD_PFS, local is empty and both values are null. Any
       	       // exception here is only logged, and the partly filled map is still added below.
       	       datosRecup.put("LUGAR",(String)local.get("LUGAR"));
       	       datosRecup.put("IND_ENTIDAD_PROPIA",local.get("IND_ENTIDAD_PROPIA"));
            }catch (Exception e){
    			if(Debug.isErrorEnabled())Debug.error(this,e);
            }
            listaParametros.add(datosRecup);

      	    // Both keys must be set before any of the generarCartas calls below, and before
      	    // dlg_aceptar, which read them back.
      	    sithinlet.setIntercambio("parametros", listaParametros);
            sithinlet.setIntercambio("datos", datosInformesIniciales);

            // With one group, a single yes/no existence query uses the perCod and ofeSec saved in
            // the loop.
            if (ListGene.size()==1){
       	    //con un solo candidato preguntamos si ya existe el grupo
	    if(verExiste){
		    // Empties the data of the previous request object before a new one replaces it.
		    iip.getDatos().clear();
		    if (sithinlet instanceof ClGesComCan){
		    	iip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CONSEL_EXGRUPCOM_GESCOMCAN", sithinlet.getTablasValores());
	        }else if(sithinlet instanceof ClGestionCand) {
		        String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
		        if(Debug.isMensajeEnabled())Debug.mensaje(this,"accSelActual = ", accSelActual);
		    	if ("MODDATCAN".equals(accSelActual)){
			    	iip = new InfoProceso("CAN","MODDATCAN","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
		    	}else if ("COMPDISPCONVOSEL".equals(accSelActual)){
		    		iip = new InfoProceso("CAN","COMPDISPCONVOSEL","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
		    	}else if ("GESTION_CONVOCATORIA".equals(accSelActual)){
		    		iip = new InfoProceso("CAN","GESTION_CONVOCATORIA","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
		    	}else{
			    	iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
		    	}
		    }else if (sithinlet instanceof ClInformarConvoSelProgramada){
		    	iip = new InfoProceso("CAN","INFORME_CITAPROG_CONVOSEL","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
		    }else{
 			    iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
		    }
	       	// The arguments are positional: person code, offer id, then plan type "9".
	       	iip.addDatos(perCod);
	       	iip.addDatos(ofeSec);
	       	iip.addDatos("9");
	       	if(Debug.isMensajeEnabled())Debug.mensaje(this,"Datos de ip ", iip.getDatos());
	       	iip= (InfoProceso) sithinlet.procesarPeticion(iip,"Emparejamiento");

	       	if(Debug.isMensajeEnabled())Debug.mensaje(this,"iip :",iip);
	       	if(sithinlet.verBotonErrores("btnError",iip))sithinlet.verErrores();

		    if(Debug.isMensajeEnabled())Debug.mensaje(this,"Resultado de existeGrupo ", (Boolean)iip.getDatos(0));
	    }

	       	 // The short-circuit keeps getDatos(0) from being read when verExiste is false. If the
	       	 // group exists, generation waits for the dialog and dlg_aceptar; otherwise it runs
	       	 // now.
	       	 if(verExiste && ((Boolean)iip.getDatos(0)).booleanValue()){
	             //preguntamos antes de re generarlas todas
	             dialogoVisible = true;
	             dialogoVisible_InfConSelProg = true;
	       	     sithinlet.abrirDialogo("dlginformeconvosel");
	       	}else{
	       	     this.generarCartas();
	       	}
       		}
    	    // Ends the one-group path. With zero groups nothing is generated and no dialog opens.
    	    if (ListGene.size()<=1) return;

    	    if (!verExiste){
                dialogoVisible = false;
                dialogoVisible_InfConSelProg = false;
                //sin comprobar existencia se generan todas
                if(Debug.isMensajeEnabled())Debug.mensaje(this,"******************************");
                generarCartas();
                return;
    	    }

    	    //Comprobamos ahora si existen las cartas de todos los asociados con cita
    	    iip.getDatos().clear();
    	    if (sithinlet instanceof ClGesComCan){
    	    	iip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CONSEL_EXGRUPCOM_VARIOS_GESCOMCAN", sithinlet.getTablasValores());
    	    }else if (sithinlet instanceof ClGestionCand) {
		        String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
		        if(Debug.isMensajeEnabled())Debug.mensaje(this,"accSelActual = ", accSelActual);
	        	if ("MODDATCAN".equals(accSelActual)){
			    	iip = new InfoProceso("CAN","MODDATCAN","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
	        	}else if ("COMPDISPCONVOSEL".equals(accSelActual)){
		    		iip = new InfoProceso("CAN","COMPDISPCONVOSEL","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
	        	}else if ("GESTION_CONVOCATORIA".equals(accSelActual)){
		    		iip = new InfoProceso("CAN","GESTION_CONVOCATORIA","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
	        	}else{
			    	iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
	        	}
	        }else if (sithinlet instanceof ClInformarConvoSelProgramada){
	            iip = new InfoProceso("CAN","INFORME_CITAPROG_CONVOSEL","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
	        }else{
			 	iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
	        }
	       	iip.addDatos(alParaCons);
	       	if(Debug.isMensajeEnabled())Debug.mensaje(this,"Datos de ip = ", iip.getDatos());
	       	iip= (InfoProceso) sithinlet.procesarPeticion(iip,"Emparejamiento");
	       	if(Debug.isMensajeEnabled())Debug.mensaje(this,"iip :",iip);
	       	ArrayList alConExiste = new ArrayList();
	       	// When this query reports errors, the method shows them and returns without generating
	       	// anything.
	       	if(sithinlet.verBotonErrores("btnError",iip)){sithinlet.verErrores(); return;}
		    // Element 0 is a list of InfoPfs each carrying EXISTE_GRUPO and CAM_PFS_COD. Element 1
		    // is "S" when at least one candidate already has a group.
		    alConExiste = (ArrayList)iip.getDatos(0);
		    String existeAlguno = (String)iip.getDatos(1);
		    if(Debug.isMensajeEnabled())Debug.mensaje(this,"Resultado de existeGrupoMasivo ", alConExiste);
		    // Unless the server answers exactly "S", every letter is generated from the unchanged
		    // "datos".
		    if (existeAlguno == null || !existeAlguno.equals("S")){
		         if(Debug.isMensajeEnabled())Debug.mensaje(this,"Ninguno de los candidatos tiene la carta aún");
		         dialogoVisible = false;
                 dialogoVisible_InfConSelProg = false;
		         generarCartas();
		         return;
		    }

	    	dialogoVisible = false;
	        dialogoVisible_InfConSelProg = true;
	        // Five panel labels build the confirmation. A true answer reprints every letter,
	        // including those already generated.
	        boolean bImprimirTodos = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("cancompdisp","mensa19"),sithinlet.getEtiquetaPanel("cancompdisp","mensa26"),sithinlet.getEtiquetaPanel("cancompdisp","mensa21"),sithinlet.getEtiquetaPanel("cancompdisp","mensa22"),sithinlet.getEtiquetaPanel("cancompdisp","mensa23"));
		    if (bImprimirTodos){
		    	//Imprime los PDF aunque ya exista el documento generado.
		    	if(Debug.isMensajeEnabled())Debug.mensaje(this,"***********");
		    	generarCartas();
		    	return;
		    }else{
	    	// A false answer narrows "datos" to the candidates without a group before generating.
	    	// If none are left, "datos" is set to an empty list and nothing is printed.
	    	ArrayList datosInformes2 =separar(alConExiste,datosInformesIniciales);
				if (datosInformes2!=null && !datosInformes2.isEmpty()){
				  sithinlet.setIntercambio("datos", datosInformes2);
				  if(Debug.isMensajeEnabled())Debug.mensaje(this,"solo hago informe de los que no tenian carta");
				  //generamos todas las que no tienen carta aun
				  generarCartas();
				  return;
				}else if(datosInformes2!=null && datosInformes2.size()==0){
				  //no queda ningun candidato sin carta
				  sithinlet.setIntercambio("datos", datosInformes2);
				  if(Debug.isMensajeEnabled())Debug.mensaje(this,"No quedan candidatos sin carta, vuelvo");
				}else{
				  if(Debug.isMensajeEnabled())Debug.mensaje(this,"Ningun candidatos no tenia carta, acabo");
				}
					return;
		      }
    	}catch (Exception e){
    		if(Debug.isErrorEnabled())Debug.error(this,e);
    		return;
    	}
    }


    /**
	 * Devuelve los datos de informe de los candidatos que aun no tienen el grupo generado
	 * y guarda en el intercambio los percod de los que ya lo tienen:
	 * 	vector_percod = [perCod1, perCod2, ...]
	 *
	 *  @param: List, List
	 *
	 *  @Return: List
	 *
	 */
    private ArrayList separar(ArrayList alConExiste, List datosInformesIniciales){
     // Splits the bulk answer. For example, with answers [A:"S", B:"N"] and records [recA, recB],
     // it returns [recB] and stores [A] under "datos_noImp_Citaetg". Every record must carry
     // CAM_PFS_COD, because equals is called on it. Each record whose code matches a "not
     // existing" answer is added, so two records sharing a code are both returned.
     ArrayList alParaImprimir=new ArrayList();
	 ArrayList al_percod_si=new ArrayList();
	 for (int i=0;i<alConExiste.size();i++){
	   String existe_i=(String)((InfoPfs)alConExiste.get(i)).get("EXISTE_GRUPO");
      if (existe_i!=null && existe_i.equals("S")){
        String percod_si_i= (String)((InfoPfs)alConExiste.get(i)).get("CAM_PFS_COD");
	    al_percod_si.add(percod_si_i);
      }else{
   	    String percod_no_i= (String)((InfoPfs)alConExiste.get(i)).get("CAM_PFS_COD");
   	    for (int j=0;j<datosInformesIniciales.size();j++){
            String percod = (String)((HashMap)datosInformesIniciales.get(j)).get("CAM_PFS_COD");
   	        if (percod.equals(percod_no_i)){
   	        	alParaImprimir.add((HashMap)datosInformesIniciales.get(j));
            }
        }
       }
    }
  //guardamos los percod de los candidatos que ya tenian el grupo generado
   if (!al_percod_si.isEmpty()) sithinlet.setIntercambio("datos_noImp_Citaetg",al_percod_si);
   return alParaImprimir;
  }


   /**
    * Copies the offer identifiers, occupation, BDA id, type and origin into resultado, and returns
    * that same map.
    */
   private HashMap recuperarOferta(HashMap ofe,HashMap resultado){
       if(Debug.isMensajeEnabled())Debug.mensaje(this,"recuperarOferta");
       if(Debug.isMensajeEnabled())Debug.mensaje(this,"ofe:",ofe);
       resultado.put("CAM_OFE_COD_AUT",(String)ofe.get("CAM_OFE_COD_AUT"));
       resultado.put("CAM_OFE_ANO_REG",(String)ofe.get("CAM_OFE_ANO_REG"));
       resultado.put("CAM_OFE_NUM_SEC",(String)ofe.get("CAM_OFE_NUM_SEC"));
       resultado.put("CAM_OFE_COD_OCU_PRI",(String)ofe.get("CAM_OFE_COD_OCU_PRI"));
       resultado.put("CAM_OFE_DES_OCU_PRI",(String)ofe.get("CAM_OFE_COD_OCU_PRI"));
       resultado.put("CAM_OFE_IDE_OFE_BDA",(String)ofe.get("CAM_OFE_IDE_OFE_BDA"));
       resultado.put("CAM_OFE_TIP_OFE",ofe.get("CAM_OFE_TIP_OFE"));
       resultado.put("CAM_OFE_TIP_ORI",ofe.get("CAM_OFE_TIP_ORI"));
      return resultado;
    }




    @SuppressWarnings("unchecked")
    private HashMap recuperarCandidato(HashMap can,HashMap resultado){
        if(Debug.isMensajeEnabled())Debug.mensaje(this,"recuperarCandidato");
        //no se usa
  	  	ArrayList cartas = new ArrayList();

        if(Debug.isMensajeEnabled())Debug.mensaje(this,"can:",can);
        String lugar_cita = (String)can.get("CAM_SCC_CAN_LUG_CITA_SEL");
        String fecha_cita = (String)can.get("CAM_SCC_CAN_FEC_CITA_SEL");
        
        String persCont = (String)can.get("CAM_SCC_CAN_PERS_CITA_SEL");

		// The place decides whether any appointment data is taken; a date without a place is
		// ignored.
		if (lugar_cita!=null){
	        resultado.put("CAM_SCC_CAN_LUG_CITA_SEL",(String)can.get("CAM_SCC_CAN_LUG_CITA_SEL"));
	        resultado.put("CAM_DIRECCION_2", (String)can.get("CAM_DIRECCION_2"));
			//fecha y hora de la cita
			if (fecha_cita != null && !fecha_cita.equals("") ) {
	            // The date value must have at least 16 characters: 0–9 give the date and 11–15 the
	            // hour. An hour of "00:00" is stored as null so the letter shows no time.
	            resultado.put("CAM_SCC_CAN_FEC_CITA_SEL",fecha_cita.substring(0,10));
	            resultado.put("CAM_SCC_CAN_HORA_CITA_SEL",fecha_cita.substring(11,16));
	            if (fecha_cita.substring(11,16).equals("00:00"))
		        	resultado.put("CAM_SCC_CAN_HORA_CITA_SEL",null);
	        } else {
	            resultado.put("CAM_SCC_CAN_FEC_CITA_SEL",null);
	            resultado.put("CAM_SCC_CAN_HORA_CITA_SEL",null);
	        }
			//persona de contacto
	        if (persCont != null ) {
	            resultado.put("CAM_SCC_CAN_PERS_CITA_SEL",(String)can.get("CAM_SCC_CAN_PERS_CITA_SEL"));
	        } else{
	            resultado.put("CAM_SCC_CAN_PERS_CITA_SEL",null);
	        }
        }else{
	           resultado.put("CAM_SCC_CAN_LUG_CITA_SEL",null);
	        resultado.put("CAM_SCC_CAN_FEC_CITA_SEL",null);
	        resultado.put("CAM_SCC_CAN_HORA_CITA_SEL",null);
	        resultado.put("CAM_SCC_CAN_PERS_CITA_SEL",null);
        }
		//texto libre de la convocatoria seleccionada
		String texto_libre = (String)can.get("CAM_OFE_INS_COM_DIS");
	    resultado.put("CAM_OFE_INS_COM_DIS",texto_libre);
		//medio de contacto tomado del intercambio
		resultado.put("CAM_SCC_CAN_MED_CON", sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));

		//sexo del candidato para el tratamiento en la carta
        resultado.put("SEXO",can.get("SEXO"));
        return resultado;
     }

   //localidad y provincia del PFS
   private HashMap recuperarLocalidadPFS(HashMap local,HashMap resultado){
       if(Debug.isMensajeEnabled())Debug.mensaje(this,"recuperarLocalidadPFS");
       if(Debug.isMensajeEnabled())Debug.mensaje(this,"local:",local);
       resultado.put("CAM_PFS_LOC_NOT",(String)local.get("CAM_PFS_LOC_NOT"));
       resultado.put("CAM_PROV_DESC_PFS",(String)local.get("CAM_PROV_DESC_PFS"));
      return resultado;
   }

   /**
    * True only while the single-candidate dialog has been opened by GenerarCartasCod.
    */
   public boolean getDialogoVisible(){
       return dialogoVisible;
   }

   /**
    * Also true during the multi-candidate confirmation, unlike getDialogoVisible.
    */
   public boolean getDialogoVisible_InfConSelProg(){
       return dialogoVisible_InfConSelProg;
   }

    @SuppressWarnings("unchecked")
	public void generarCartas(){
        if(Debug.isMensajeEnabled())Debug.mensaje(this,"en generarCartas");
        estado_InfConSelProg = 0;
        ArrayList aDatos = (ArrayList)sithinlet.getIntercambio("datos");
        ArrayList aParam = (ArrayList)sithinlet.getIntercambio("parametros");
        InfoProceso mip=null;
        if (sithinlet instanceof ClGesComCan){
        	// Screens of this class read ACC_SEL_GESCOMCAN here, while the other methods read
        	// ACC_SEL_GGCAN.
        	String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GESCOMCAN");
        	if ("GESTION_CONVOCATORIA".equals(accSelActual)){
		    	mip = new InfoProceso("CAN","GESTION_CONVOCATORIA","","CLAVE_CONVOSEL_GENERAR_INF", sithinlet.getTablasValores());
        	}else if ("MODIFICAR_DISPONIBILIDAD_CITAR".equals(accSelActual)){
            	mip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CONVOSEL_GENERAR_INF", sithinlet.getTablasValores());
        	}else{
	            mip = new InfoProceso("CAN","GENERAR_CARTA_CONVO_SEL","","CLAVE_CONVOSEL_GENERAR_INF", sithinlet.getTablasValores());
        	}
        }else if(sithinlet instanceof ClGestionCand) {
	        String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
    		if(Debug.isMensajeEnabled())Debug.mensaje(this,"accSelActual = ", accSelActual);
        	if ("MODDATCAN".equals(accSelActual)){
            	mip = new InfoProceso("CAN","MODDATCAN","","CLAVE_CONVOSEL_GENERAR_INF", sithinlet.getTablasValores());
        	}else if ("COMPDISPCONVOSEL".equals(accSelActual)){
            	mip = new InfoProceso("CAN","COMPDISPCONVOSEL","","CLAVE_CONVOSEL_GENERAR_INF", sithinlet.getTablasValores());
        	}else if ("GESTION_CONVOCATORIA".equals(accSelActual)){
		    	mip = new InfoProceso("CAN","GESTION_CONVOCATORIA","","CLAVE_CONVOSEL_GENERAR_INF", sithinlet.getTablasValores());
        	}else{
            	mip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_CONVOSEL_GENERAR_INF", sithinlet.getTablasValores());
        	}
        }else if (sithinlet instanceof ClInformarConvoSelProgramada){
            mip = new InfoProceso("CAN","INFORME_CITAPROG_CONVOSEL","","CLAVE_CONVOSEL_GENERAR_INF", sithinlet.getTablasValores());
        }else{
            mip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_CONVOSEL_GENERAR_INF", sithinlet.getTablasValores());
        }

        HashMap datos = new HashMap();

 	    // The request takes one map holding the letter records under DATOS and the shared
 	    // parameters under PARAMETROS.
 	    datos.put("DATOS",aDatos);
 	    datos.put("PARAMETROS",aParam);
 		mip.addDatos(datos);

 		mip = (InfoProceso) sithinlet.procesarPeticion(mip, "Emparejamiento");

            // The reply's first datum is a map whose LISTA_INFORMES list holds one InfoGestorCom
            // per report.
            List result = (ArrayList)((HashMap)mip.getDatos(0)).get("LISTA_INFORMES");
            InfoGestorCom igc;
            JasperPrint objJP;
            List lJasperPrint = new ArrayList();
            try {
         	   // A null or empty list adds error ERCAN0088, and nothing is printed.
         	   if ((result==null || result.isEmpty()))mip.getMapaMsgErrores().addError("ERCAN0088");
         	   else{
     		    ClienteInformes cInformes = new ClienteInformes(sithinlet.getCodeBase());

         	    for(int i=0;i<result.size();i++){
         	    	igc = (InfoGestorCom)result.get(i);
                	// Errors of one report are added to the request's error map and that report is
                	// skipped; the others are still collected.
                	if(igc.existenErrores()){
                		List lerrores = igc.getErrores();
                		mip.getMapaMsgErrores().addError(lerrores);
                	}else if(igc.getDatos() != null){
 					    // Only the first datum of each report is used, cast to JasperPrint.
 					    objJP = (JasperPrint)igc.getDatos().get(0);
 					    lJasperPrint.add(objJP);
                	}
         	    }
                if(Debug.isMensajeEnabled())Debug.mensaje(this,"Lista de obj JP:", lJasperPrint);

                // All collected reports go to emiteInforme in one call, with "0" and null. The
                // state becomes 1 only when that call does not throw.
                if (lJasperPrint != null && !lJasperPrint.isEmpty()){
						cInformes.emiteInforme(lJasperPrint,"0", null);
     		    	    estado_InfConSelProg = 1;
                }
         	    }

        } catch (JRException e) {
	            if(Debug.isErrorEnabled())Debug.error(this, e);
	    } catch (MalformedURLException e) {
	            if(Debug.isErrorEnabled())Debug.error(this, e);
	    }
	    sithinlet.verBotonErrores("btnError",mip, true);
    }


    /**
     * Runs consultaExistenciaDoc and, when a group already exists, asks whether to reprint. It
     * adds "imprimirTodos" as "S" or "N" to the returned map, next to "existeDoc" and
     * "alExisteDoc".
     */
    public HashMap consultaExistenciaDocYPreguntar(ArrayList alDatosCand) throws Exception{
    	if(Debug.isMensajeEnabled())Debug.mensaje(this,"consultaExistenciaDocYPreguntar");
    	HashMap hmExisteDoc = this.consultaExistenciaDoc(alDatosCand);
    	String existeDoc 		= (String)hmExisteDoc.get("existeDoc");
    	ArrayList alExisteDoc 	= (ArrayList)hmExisteDoc.get("alExisteDoc");
    	if(Debug.isMensajeEnabled())Debug.mensaje(this,"hmExisteDoc:",hmExisteDoc);

    	// Starts as true, so no question is asked when nothing exists or the list is empty. Both
    	// of those cases return "S".
    	boolean imprimirTodos=true;
	    // For one candidate the list is the caller's input. For several it is the server's
	    // per-candidate answer.
	    if (alExisteDoc.size()==1){
	    	//con un solo candidato se pregunta con un dialogo de confirmacion simple
	    	if ("S".equals(existeDoc)){
	    		// The single-candidate question joins two dialog labels with a newline.
	    		StringBuffer mensajePreg = new StringBuffer()
					.append(sithinlet.getEtiquetaDialogo("dlginformeconvosel", "TXT_Explicacion"))
					.append("\n")
					.append(sithinlet.getEtiquetaDialogo("dlginformeconvosel", "TXT_Pregunta2"));
	    		String sbsb = mensajePreg.toString();

	    		imprimirTodos = sithinlet.abrirDialogoConfirmacion(sbsb);
	    	}
	    }else	if (alExisteDoc.size()>1){
	    	if ("S".equals(existeDoc)){
				imprimirTodos = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("cancompdisp","mensa19"),sithinlet.getEtiquetaPanel("cancompdisp","mensa26"),sithinlet.getEtiquetaPanel("cancompdisp","mensa21"),sithinlet.getEtiquetaPanel("cancompdisp","mensa22"),sithinlet.getEtiquetaPanel("cancompdisp","mensa23"));
	    	}
	    }

	    if (imprimirTodos){
	    	hmExisteDoc.put("imprimirTodos", "S");
	    }else{
	    	hmExisteDoc.put("imprimirTodos", "N");
	    }

	    return hmExisteDoc;
    }

    @SuppressWarnings("unchecked")
	public HashMap consultaExistenciaDoc(ArrayList aDatos) throws Exception{
    	if(Debug.isMensajeEnabled())Debug.mensaje(this,"consultaExistenciaDoc");

    	InfoProceso iip;
    	String existenciaDoc = "N";
    	HashMap hmResultado=new HashMap();
    	try{
    		if (aDatos.size()==1){
    		    // Unlike GenerarCartasCod, there is no ClInformarConvoSelProgramada branch, so
    		    // such a screen uses INFORME_CONVOSEL here.
    		    if (sithinlet instanceof ClGesComCan){
    		    	iip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CONSEL_EXGRUPCOM_GESCOMCAN", sithinlet.getTablasValores());
    	        }else if(sithinlet instanceof ClGestionCand) {
    		        String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
		        if(Debug.isMensajeEnabled())Debug.mensaje(this,"accSelActual = ", accSelActual);
    		    	if ("MODDATCAN".equals(accSelActual)){
    			    	iip = new InfoProceso("CAN","MODDATCAN","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
    		    	}else if ("COMPDISPCONVOSEL".equals(accSelActual)){
    		    		iip = new InfoProceso("CAN","COMPDISPCONVOSEL","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
    		    	}else if ("GESTION_CONVOCATORIA".equals(accSelActual)){
    		    		iip = new InfoProceso("CAN","GESTION_CONVOCATORIA","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
    		    	}else{
    			    	iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
    		    	}
    		    }else{
    			    iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
    		    }
		       	// Only the first record is queried, with person code, offer id and plan "9" in
		       	// that order.
		       	String perCod = (String)((HashMap)aDatos.get(0)).get("CAM_PFS_COD");
		       	String ofeSec = (String)((HashMap)aDatos.get(0)).get("CAM_OFE_IDE_OFE_BDA");

		       	iip.addDatos(perCod);
		       	iip.addDatos(ofeSec);
		       	iip.addDatos("9");
		       	if(Debug.isMensajeEnabled())Debug.mensaje(this,"Datos de ip ", iip.getDatos());
		       	iip= (InfoProceso) sithinlet.procesarPeticion(iip,"Emparejamiento");
		       	if(Debug.isMensajeEnabled())Debug.mensaje(this,"iip :",iip);
		       	if(sithinlet.verBotonErrores("btnError",iip))sithinlet.verErrores();
			    if(Debug.isMensajeEnabled())Debug.mensaje(this,"Resultado de existeGrupo ", (Boolean)iip.getDatos(0));
    			// The reply's first datum is a Boolean. If it is missing, the cast throws and the
    			// catch below rethrows.
    			if(((Boolean)iip.getDatos(0)).booleanValue()){
    				existenciaDoc="S";
    			}else{
    				existenciaDoc="N";
    			}
       		}
			if(aDatos.size()>1) {
				 if (sithinlet instanceof ClGesComCan){
    			    	iip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CONSEL_EXGRUPCOM_VARIOS_GESCOMCAN", sithinlet.getTablasValores());
    		    }else if (sithinlet instanceof ClGestionCand) {
		        String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
		        if(Debug.isMensajeEnabled())Debug.mensaje(this,"accSelActual = ", accSelActual);
    	        	if ("MODDATCAN".equals(accSelActual)){
    			    	iip = new InfoProceso("CAN","MODDATCAN","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
    	        	}else if ("COMPDISPCONVOSEL".equals(accSelActual)){
    		    		iip = new InfoProceso("CAN","COMPDISPCONVOSEL","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
    	        	}else if ("GESTION_CONVOCATORIA".equals(accSelActual)){
    		    		iip = new InfoProceso("CAN","GESTION_CONVOCATORIA","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
    	        	}else{
    			    	iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
    	        	}
    		    }else{
    			    iip = new InfoProceso("CAN","INFORME_CONVOSEL","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
    		    }
    		    iip.addDatos(aDatos);
    	       	if(Debug.isMensajeEnabled())Debug.mensaje(this,"Datos de ip = ", iip.getDatos());
    	       	iip= (InfoProceso) sithinlet.procesarPeticion(iip,"Emparejamiento");
    	       	if(Debug.isMensajeEnabled())Debug.mensaje(this,"iip :",iip);
    	       	if(sithinlet.verBotonErrores("btnError",iip))sithinlet.verErrores();

    			// Clears the caller's list before the local reference is replaced by the server's
    			// answer, so the caller's list ends up empty.
    			aDatos.clear();
    			aDatos = (ArrayList)iip.getDatos(0);
    		    // "S" at position 1 means at least one candidate already has a group.
    		    String existeAlguno = (String)iip.getDatos(1);
    			if (existeAlguno!=null && existeAlguno.equals("S")){
    				existenciaDoc = "S";
    			}else{
    				existenciaDoc = "N";
    			}
    		}
    	}catch (Exception e){
    		// Logs the failure and rethrows it, so consultaExistenciaDocYPreguntar also fails and
    		// no question is asked.
    		if(Debug.isErrorEnabled())Debug.error(this,e);
    		throw e;
    	}
		hmResultado.put("existeDoc",existenciaDoc);
		hmResultado.put("alExisteDoc",aDatos);

        return hmResultado;
      }
}
