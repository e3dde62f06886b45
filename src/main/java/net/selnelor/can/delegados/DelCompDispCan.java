/*
 * Runs the availability check for the candidates of one job offer. It loads the selected
 * candidates and the offer from the parent screen and fills the form. On Aceptar it validates the
 * input, saves it through server requests, produces letters and a listing, and hands the updated
 * list back to the parent. init must run first, because it fills lista, lista_TODOS and the offer
 * maps that every later method reads. After a save, control follows a chain: enviarDocumentos
 * (DelCitaEtg letters), then enviarDocumentos2 (DelInformeOfeCompDisp letters), then
 * enviarDocumentos3 (listing and final update), then finalizar; when a report opens a dialog the
 * chain pauses and dlgAceptarInforme or dlgCerrarInforme resume it using g_indicadorinforme.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGesComCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.DeepClone;
import net.util.can.UtilCandidatos;

/**
 * Clase que implementa el comportamiento de Comprobar Disponibilidad Candidato <BR>
 */
public class DelCompDispCan implements InterfaceAcciones, InterfaceCan,InterfaceGenericaEntidades,InterfacePersonaFisica,InterfaceOferta {

	/**
	 * The host screen: every server request, dialog and form field goes through it, and its
	 * concrete type (ClGestionCand or ClGesComCan) decides where the candidates come from and how
	 * results are handed back.
	 */
	SiThinlet sithinlet=null;
	
	/**
	 * Step of the document chain now running: 2 for the DelCitaEtg letters, 1 for the
	 * DelInformeOfeCompDisp letters, 3 for the listing. The dialog callbacks read it to know which
	 * step to resume.
	 */
	int g_indicadorinforme=0;
	
	/**
	 * Report helpers; init sets them back to null, and aceptar may create informe1 or informe2
	 * early for the existing-document check, in which case generarInforme reuses that instance.
	 */
	DelInformeOfeCompDisp informe1=null;
	DelCitaEtg informe2=null;	
	DelInformeParaCompDisp informe3=null;
	
	/**
	 * Result copied from the current report by esperaSalidaInformes; only 1 counts as success.
	 */
	int g_estadoinforme;
	/**
	 * Outcome of each letter step; enviarDocumentos3 adds the "14"/"15" groups to the final update
	 * only when resInforme1 is true and the "13" group only when resInforme2 is true.
	 */
	boolean resInforme1=false;
	boolean resInforme2=false;
	/**
	 * When false, guardar skips the documents and returns to the parent, then sets it back to
	 * true.
	 */
	boolean imprimirInforme=true;
	
	/**
	 * Replaced by the list returned from each save, final update or delete request, and shortened
	 * in aceptar when candidates are dropped.
	 */
	ArrayList lista; //lista de candidatos
	/**
	 * The element at size()-2 is read as the offer map, and the whole list goes back to the parent
	 * through actualizaSeleccionados.
	 */
	ArrayList lista_TODOS;//lista de candidatos y datos de la oferta
	HashMap Hashaux = new HashMap();
	/**
	 * Offer map read by pintarPantalla and by the two form-filling paths; it is taken from the
	 * parent list and replaced by server lookups.
	 */
	HashMap Hashaux_TODOS = new HashMap();
	//Copia de los datos de la oferta
	HashMap Hashaux_CABECERA = new HashMap();
	
	String idOferta = new String();
	String lugSel=new String();
	String lugSel2 = new String();
	String perContact=new String();
	String perContact2=new String();
	/**
	 * Becomes "S" only when the multi-candidate form has a date, interval start, end and step and
	 * no fixed hour.
	 */
	String aplicar_intervalo=new String();
	String ampliar_dias=new String();
	
	/**
	 * Instruction text of the offer; shown in the form, read back in aceptar and written into
	 * every letter.
	 */
	String indCompDisp=new String();
	String auxString=new String();
	/**
	 * "S" until aceptar finds no citation data at all; it decides how rellenarArraysCans routes
	 * candidates and how the listing is sorted.
	 */
	String datosCitacion = "S";	
	
	/**
	 * Map sent by guardar for one candidate; validarFestivo also stores the checked date in it and
	 * tratarConvoSinFecha sets that date to null, so the saved date is the last one validated.
	 */
	HashMap hmDatCan= new HashMap ();
	/**
	 * Map sent by guardarVariosCandidatos; built by aceptar and changed by reducirIntervalo and
	 * ampliarIntervalo while the interval dialog is open.
	 */
	HashMap hmDatVarCan= new HashMap ();
	/**
	 * hsDatInformes holds per-candidate letter data from datosDocumentos, hsDatListado the
	 * listing's header and candidates, hsDatActu the groups for the final update keyed "13", "14"
	 * and "15".
	 */
	HashMap hsDatInformes= new HashMap ();
	HashMap hsDatListado= new HashMap ();
	HashMap hsDatActu= new HashMap ();
	
	/**
	 * Stored appointment date of the single candidate; keeps its earlier value if obtencionDatos1
	 * fails to parse it.
	 */
	Fecha fechaSel;
	
	InfoProceso iip;
	/**
	 * Set in init and recomputed in aceptar after removals; postPreguntaActualizar uses it to
	 * choose between guardar and guardarVariosCandidatos.
	 */
	int  nroCandidatos;
	
	/**
	 * Groups built by rellenarArraysCans: alCanListado holds contact medium "5", alCanDocCitaEtg
	 * the rest when datosCitacion is "S", alCanDocInf the rest when it is "N", which is split
	 * again into alCanSinComp and alCanParaComp.
	 */
	ArrayList alCanListado = new ArrayList();
	ArrayList alCanDocCitaEtg= new ArrayList();
	ArrayList alCanDocInf= new ArrayList();
	ArrayList alCanParaComp = new ArrayList();
	ArrayList alCanSinComp = new ArrayList();
	/**
	 * Answer from preguntarListadoTelefonico; false stops enviarDocumentos3 from producing the
	 * listing.
	 */
	boolean listarDatosTelefonicos = true;
	
	/**
	 * Constructor de la clase.
	 * 
	 * @param st Instancia de SiThinlet con la que se trabajara.
	 */
	public DelCompDispCan(SiThinlet st) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"************Constructor DelCompDispCan**************");
		}   
		this.sithinlet = st;
	}
	
	/**
	 * Metodo para inicializar el comportamiento que implementa la clase.  
	 */
	public void init()
	{	if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio de init() de DelCompDispCan");
		}   
		// Resets the per-run maps and strings so a reused instance does not carry the last run's
		// place, contact or interval into the new screen.
		Hashaux_TODOS = new HashMap();
		Hashaux_CABECERA = new HashMap();
		informe1=null;
		informe2=null;
		informe3=null;
		
		Hashaux= new HashMap();
	
		idOferta = new String();
		lugSel=new String();
		lugSel2=new String();
		perContact=new String();
		perContact2=new String();
	
		aplicar_intervalo=new String();
		ampliar_dias=new String();
		indCompDisp=new String();
	
		auxString=new String();
		datosCitacion = "S";
	
		hmDatCan= new HashMap ();
		hmDatVarCan= new HashMap ();
		hsDatInformes= new HashMap ();
		hsDatListado= new HashMap ();
		hsDatActu= new HashMap ();
		listarDatosTelefonicos = true;
		
		// Empty lists for the person codes the letter reports leave unprinted; enviarDocumentos3
		// reads them back to drop those candidates from the update.
		sithinlet.setIntercambio("datos_noImp_Citaetg",new ArrayList());
		sithinlet.setIntercambio("datos_noImp_Compdisp",new ArrayList());
		
		// Order matters: recuperarDatos fills lista and the offer maps, pintarPantalla then reads
		// Hashaux_TODOS, and only after that is the candidate count known.
		recuperarDatos();
		pintarPantalla();
	
		// One selected row prefills the form from that candidate; two or more give the
		// multi-candidate form with offer defaults.
		nroCandidatos = lista.size();
		if (nroCandidatos == 1){
			unicoCandidato();
		}else{
			variosCandidatos();
		}
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin de init() de DelCompDispCan");
		}
	}
	
	/**
	 * Metodo para recuperar los paneles que usa esta accion.
	 * 
	 * @return Map con los paneles que usa esta accion.
	 */
	public static Map getPaneles() {
		// Panel name mapped to the resource path the host loads.
		Map toReturn = new HashMap();
		toReturn.put("cancompdisp", "can/cancompdisp");
		return toReturn;
	}
	
	/**
	 * Metodo para recuperar los dialogos que usa esta accion.
	 * 
	 * @return Map con los dialogos que usa esta accion.
	 */
	public static Map getDialogos() {
		// Names of the dialogs opened by this class mapped to their resource paths.
		Map toReturn = new HashMap();
		toReturn.put("dlg_convoSel_sin_fecha", "can/dialogos/dlg_convoSel_sin_fecha");
		toReturn.put("dlg_cartaPre_confirmInter", "can/dialogos/dlg_cartaPre_confirmInter");
		toReturn.put("dlg_finconvosel", "can/dialogos/dlg_finconvosel");
		toReturn.put("dlg_convoSel_eliminar", "can/dialogos/dlg_convoSel_eliminar");
		return toReturn;
	}  
	
	/**
	 * Realiza la primera llamada del panel inicial del informe que se desea generar.
	 * @param indicadorInforme
	 * @param hdatosInforme
	 * 
	 */
	private void generarInforme(int indicadorInforme, HashMap hdatosInforme) {
	  
	  	// For steps 1 and 2, when the report opens no dialog its state is read at once and the
	  	// chain continues: step 1 goes on to enviarDocumentos3, step 2 to enviarDocumentos2,
	  	// whatever the result.
	  	if(indicadorInforme==1){
	        if(informe1==null)
	        informe1=new DelInformeOfeCompDisp(sithinlet);
	        informe1.GenerarCartasCod(hdatosInforme,false);
	        // A visible dialog means the report waits for the user; the chain then resumes in
	        // dlgAceptarInforme or dlgCerrarInforme.
	        if(informe1.getDialogoVisible()){
	        	return;
	        }
	        //Salida Informe1
	        esperaSalidaInformes(indicadorInforme);
	        if(g_estadoinforme==1){
	        //pantalla Informe1 ok
				  resInforme1=true;
				  enviarDocumentos3();
				}else{
				//pantalla Informe1 no ok
				   resInforme1=false;
				   enviarDocumentos3();
				}
		}else if(indicadorInforme==2){
	         // Only the construction depends on the null check; the GenerarCartasCod call on the
	         // next line runs in every case despite its indentation.
	         if(informe2==null)
				  informe2=new DelCitaEtg(sithinlet);
				  informe2.GenerarCartasCod(hdatosInforme,false);
				  
			if(informe2.getDialogoVisible()){
			   return;
			}
			//Salida Informe2
			esperaSalidaInformes(indicadorInforme);
			if(g_estadoinforme==1){
			  //pantalla Informe2 ok
			  resInforme2=true;
			  enviarDocumentos2();
			}else{
			//pantalla Informe2 no ok
			   resInforme2=false;
			   enviarDocumentos2();
			}
		
		}else if (indicadorInforme==3){
			  // The listing step always builds a new helper and does not continue the chain
			  // itself; enviarDocumentos3 goes on once this call returns.
			  informe3=new DelInformeParaCompDisp(sithinlet);
			  informe3.GenerarInforme(hdatosInforme);	
		}	
	
	} 
	
	/** Determina  el valor  del estado que se devuelve del informe a llamar.
	 * 
	 * @param indicadorInforme  Identificador del indicador de informes 
	 */
	private void esperaSalidaInformes(int indicadorInforme) {
	// Nothing waits here: the state is read directly from the helper of the given step, and any
	// step other than 1 or 2 yields 0, which callers treat as failure.
	g_estadoinforme=0;
	if(indicadorInforme==1){
	  g_estadoinforme=informe1.getEstadoInforme();
	}else if(indicadorInforme==2){
	  g_estadoinforme=informe2.getEstadoInforme();
	}else{
	  g_estadoinforme=0;
	}
	}
	
	/**
	 * Metodo para recuperar los datos de la pagina padre. 
	 */
	private void recuperarDatos(){	
	  if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio:recuperarDatos()de DelCompDispCan.java");
		}
		
		///Datos de los candidatos seleccionados en la ventana principal.
			
	  if (this.sithinlet instanceof ClGestionCand) {

	  // From the main candidate screen the selected rows of AGR_GGCAN and the screen's full data
	  // list are used directly.
	  lista = (ArrayList)((ClGestionCand)sithinlet).getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
	  lista_TODOS = (ArrayList)((ClGestionCand)sithinlet).getDatosGGC();		
	   
	  } else if(sithinlet instanceof ClGesComCan) {
		
		// From the shared screen only the selected rows' CAM_SCC_CAN_ID values are sent, and the
		// candidates returned by the server replace the selection.
		lista =(ArrayList)sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
		
		InfoProceso cIp = new InfoProceso("CAN",
										  		 "GESTION_COMPARTIDA_CANDIDATOS",
		                                         "", 
										           		 "CLAVE_CONSULTAR_DATOS_CANDIDATOS",
										           		 this.sithinlet.getTablasValores());
	    
	    ArrayList lCanIds = new ArrayList();
			for (int i = 0; i < lista.size(); i++) {
				String canId = (String)((InfoCandidato) lista.get(i)).get("CAM_SCC_CAN_ID");
				lCanIds.add(canId);
	    }
	  
	  cIp.addDatos(lCanIds);
	    
	  cIp = (InfoProceso) sithinlet.procesarPeticion(cIp, "Emparejamiento");
	    
	  lista =(ArrayList)cIp.getDatos(0);
	  
	  lista_TODOS = (ArrayList) sithinlet.getCloneIntercambio("LISTACAN_Y_OFERTA");
	  
	}
		
	if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Valor de lista:",lista);		
		}
	if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Valor de lista_TODOS:",lista_TODOS);		
		}
		/** Busqueda de los datos de la oferta que se encuentran 
		 * en el elemento de datos;*/
	  int longitud= lista_TODOS.size();
	  // The parent list keeps the offer in the element before the last, for example index 3 of a
	  // five-element list; a successful server lookup below replaces it.
	  Hashaux_TODOS = (HashMap) lista_TODOS .get(longitud-2);
	    
	    //********************** Obtener oferta ***************
		// Buscamos la oferta
		InfoCandidato can = (InfoCandidato) lista.get(0);
		// The offer key comes from the first selected candidate only, so the whole selection is
		// handled as one offer.
		String ofeSec = (String) can.get("CAM_SCC_OFE_SEC");

	    InfoProceso ip = new InfoProceso("CAN",
	    "COMPDISPCAN",
        "",
	    "CLAVE_OBTENER_OFERTA",
	    this.sithinlet.getTablasValores());
		
	    ip.addDatos(ofeSec);
			
	    ip=(InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
		
	          //Si al acabar la búsqueda como resultado hay mapa de errores
		InfoError mapaMsgErrores = ip.getMapaMsgErrores();
  	   
 	    // On error the message is shown and the method returns with Hashaux_CABECERA still the
 	    // empty map from init and indCompDisp still empty.
 	    if (!mapaMsgErrores.isEmpty()) {
     
	       sithinlet.verBotonErrores("btnError",ip);
        
	       //Muestra el mensaje de error. 
		 sithinlet.verMsjError();  
    
	       //salimos de la pagina
	       return;
       
	    }
		List datos= ip.getDatos();
		Hashaux_TODOS= (HashMap)datos.get(0);
		// dejamos copia de la oferta pura
		Hashaux_CABECERA =  (HashMap) DeepClone.clone(Hashaux_TODOS);
		// fin recuperar datos
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Hashaux_TODOS >>>>>>>>>>>>>>>>>>>>>>>",Hashaux_TODOS);
		}
		
			  indCompDisp=(String) Hashaux_TODOS.get("CAM_OFE_INS_COM_DIS");
			  
			  String entiSelOferta=(String) Hashaux_TODOS.get("CAM_OFE_ENT_SEL");
				
    		  // The offer's contact person is used only when CAM_OFE_ENT_SEL is "1"; any other
    		  // value, null included, leaves perContact2 null.
    		  if ((entiSelOferta!= null) && (entiSelOferta.equals("1"))){
				
					perContact2=(String) Hashaux_TODOS.get("CAM_OFE_PER_SEL");
				
		      }else {
				
		      perContact2 = null;
				
		      }
		
	    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Valor de lista_Todos:",lista_TODOS);
		}
		 
	  idOferta = sithinlet.valorInput("CAM_OFE_NUM_SEC");
      
      if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin:recuperarDatos()de DelCompDispCan.java");
		}
	}
	
	/**
	 * Metodo que recupera la informacion que mostrará en la pantalla. 
	 */
	private void pintarPantalla(){
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio:pintarPantalla()de DelCompDispCan.java");
		}
		
		// The panel is set up before the offer's code, year and number are copied into the header
		// fields.
		this.sithinlet.formatearPantalla("cancompdisp");
		
	 	this.sithinlet.cambiarToolTip("CAM_OFE_INS_COM_DIS","false");
				
	 	//Datos de la oferta
		 this.sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String) Hashaux_TODOS.get("CAM_OFE_COD_AUT"));				
	     this.sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String) Hashaux_TODOS.get("CAM_OFE_ANO_REG"));
	     this.sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String) Hashaux_TODOS.get("CAM_OFE_NUM_SEC"));
            
	 if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin:pintarPantalla()de DelCompDispCan.java");
		}
		
	}
	
	/**
	 * Método para el tratamiento de un solo candidato.
	 * Desglosa el proceso a seguir con este candidato.
	 */
	private void unicoCandidato(){
    
    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio:unicoCandidato()de DelCompDispCan.java");
		}
	
   // Row of the only selected candidate, source of its stored appointment data.
   Hashaux=(HashMap)lista.get(0);  
    
  // A single candidate never uses the time interval; its interval panel is hidden below.
  aplicar_intervalo="N";
	
	/********************** Separacion de Obtencion de datos ***************************/
	//Buscamos la oferta en la lista de datos_todos
	int longitud=lista_TODOS.size();
  // The offer is taken again from the parent list; only when that element is null or empty is it
  // fetched from the server, with the same error handling as in recuperarDatos.
  Hashaux_TODOS = (HashMap) lista_TODOS.get(longitud-2);
	if(Hashaux_TODOS==null|| Hashaux_TODOS.isEmpty()) {
		//********************** Obtener oferta ***************
		// Buscamos la oferta
		InfoCandidato can = (InfoCandidato) lista.get(0);
		String ofeSec = (String) can.get("CAM_SCC_OFE_SEC");

        InfoProceso ip = new InfoProceso("CAN",
        "COMPDISPCAN",
        "",
        "CLAVE_OBTENER_OFERTA",
        this.sithinlet.getTablasValores());

        ip.addDatos(ofeSec);

        ip=(InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");

              //Si al acabar la búsqueda como resultado hay mapa de errores
        InfoError mapaMsgErrores = ip.getMapaMsgErrores();

        if (!mapaMsgErrores.isEmpty()) {

             sithinlet.verBotonErrores("btnError",ip);

             //Muestra el mensaje de error.
             sithinlet.verMsjError();

             //salimos de la pagina
             return;

            }
            List datos= ip.getDatos();
            Hashaux_TODOS= (HashMap)datos.get(0);

	}
	
	/************** Recogida de datos relativos a información CAMPOS COMPLETOS ********************/
	
	obtencionDatos1(Hashaux);

// fin de recogida de datos
	this.sithinlet.ocultarComp("pnl0_DATOS_INTERVALO");
    this.sithinlet.rellenaInput("CAM_OFE_INS_COM_DIS",indCompDisp);
	
	// A stored place means the candidate already has appointment data, which is shown as it is;
	// otherwise the form gets the offer contact and the address from obtencionDatos2.
	if (lugSel != null && !lugSel.equals("")){
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"lugSel<>null");
		}
		  try{
	 		
	 		// The time field is filled only when the stored time is not 00:00, so a value stored
	 		// at midnight fills just the date field.
	 		if(fechaSel.getFecha() != null){
		  		this.sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA",fechaSel.fechaAString());
	 			if((fechaSel.getHora()==0)&&(fechaSel.getMinuto()==0)) {
	 				if (Debug.isMensajeEnabled()) {
	 					Debug.mensaje(this,"Valor igual de 00:00");
	 				}
		 		}else{
	 				if (Debug.isMensajeEnabled()) {
	 					Debug.mensaje(this,"Valor distinto de 00:00");
	 				}
			  		this.sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_HHM",fechaSel.fechaAString());
		  		} 
		 	}
	  	

		  this.sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA",lugSel);
		  this.sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT",perContact);
 	 		
	  	  }catch(Exception e)
		  {
	  			
	  	    // Any failure while filling shows the generic mensa0 message and keeps the screen
	  	    // open.
	  	    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa0"));
	  	   	if (Debug.isErrorEnabled()) {
	  	    	Debug.error(this,e);
			}
	  		}
    }else{
          if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"lugSel==null");
		}
		 obtencionDatos2(Hashaux_TODOS);
      if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"valor de perContact2:",perContact2);
		}
      if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"valor de lugSel2:",lugSel2);
		}
	  this.sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT",perContact2);
		 // perContact2 se recupera de la oferta
	  this.sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA",lugSel2);
		// lugSel2 se recupera mediante un proceso
	}
 
    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin:unicoCandidato()de DelCompDispCan.java");
		}
	}
	
	/**
	 * Método para el tratamiento de varios candidatos.
	 * Desglosa el proceso a seguir con estos candidatos.
	 */
	private void variosCandidatos(){
    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio:variosCandidatos()de DelCompDispCan.java");
		}

	// With several candidates there is no shared stored appointment, so the form always starts
	// from the offer contact and the address request.
	int longitud=lista_TODOS.size();
    Hashaux_TODOS = (HashMap) lista_TODOS.get(longitud-2); 
	obtencionDatos2(Hashaux_TODOS); 
 
    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"valor de perContact2:",perContact2);
		}
		// perContact2 se recupera de la oferta
    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"valor de lugSel2:",lugSel2);
		}

  	this.sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT",perContact2);
	
     this.sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA",lugSel2);		
      
     this.sithinlet.rellenaInput("CAM_OFE_INS_COM_DIS",indCompDisp);

	if (Debug.isMensajeEnabled()) {
		Debug.mensaje(this,"Fin:variosCandidatos()de DelCompDispCan.java");
	}
	
	}
	
	/**
	 * Obtencion de los datos de la cita (lugar, persona de contacto y fecha)
	 * del candidato.
	 * 
	 * @param hsCandidato Datos del candidato
	 */
	private void obtencionDatos1(HashMap hsCandidato){
     if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio:obtencionDatos1()de DelCompDispCan.java");
		}
 
		try{
			
	  			// Place and contact are read before the date, so they are set even when the date
	  			// cannot be parsed and the catch shows mensa0.
	  			lugSel=(String)hsCandidato.get("CAM_SCC_CAN_LUG_CITA");
 
				perContact=(String)hsCandidato.get("CAM_SCC_CAN_PERS_CONT");
 	
				fechaSel= new Fecha((String)hsCandidato.get("CAM_SCC_CAN_FEC_CITA"));
 
	  		}catch(Exception e)
			{
	 			
			  	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa0"));
		  		if (Debug.isErrorEnabled()) {
		  	    	Debug.error(this,e);
				}
			}

    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin:obtencionDatos1()de DelCompDispCan.java");
		}	
		
	}
	
	
	/**
	 * Obtencion de la direccion para la entrevista mediante un proceso,
	 * ya que no se encuentra en el objeto datos_todos.
	 * 
	 * @param hsOferta datos recuperados de la oferta
	 */
	private void obtencionDatos2(HashMap hsOferta){
    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio:obtencionDatos2()de DelCompDispCan.java");
		}

			/*obtencion de la dirección para la entrevista.
				el resto de datos de la oferta se encuentran en el objeto de datos_todos*/
		try{
       // Asks the server for the interview address under CLAVE_OBTENER_DIR.
       InfoProceso ip = new InfoProceso("CAN",
        "COMPDISPCAN",
        "",
        "CLAVE_OBTENER_DIR",
        this.sithinlet.getTablasValores());


       ip=(InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");

 		      //Si al acabar la búsqueda como resultado hay mapa de errores
    	    InfoError mapaMsgErrores = ip.getMapaMsgErrores();

       	 // On error lugSel2 keeps its previous value, which after init is the empty string.
       	 if (!mapaMsgErrores.isEmpty()) {
  
	       sithinlet.verBotonErrores("btnError",ip);

		    //Muestra el mensaje de error.
			sithinlet.verMsjError();

		    //salimos de la pagina
		    return;
     
	    }

		List datos= ip.getDatos();
       HashMap hsAux= (HashMap)datos.get(0);
		 String g_dirETGConexion=new String();

		// A null or empty result map leaves the address as the empty string.
		if( (hsAux != null) && (!hsAux.isEmpty())) {

				g_dirETGConexion= (String) hsAux.get("CAM_DIRECCION");

		}

		lugSel2=g_dirETGConexion;

		}catch(Exception e)
		{
 			
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa0"));
			if (Debug.isErrorEnabled()) {
	  	    	Debug.error(this,e);
			}
		}

    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin:obtencionDatos2()de DelCompDispCan.java");
		}	
		
	}
	
	/**
	 * Confirma que los datos seran pertinentes y no habra errores. Informando
   * de los problemas al usuario si los hubiera.
   * 
   * @return <code>true</code> si no hubiera problemas en la validacion o <code>false</code>
   * en el caso contrario. 
	 */
	boolean validar(){
	if (Debug.isMensajeEnabled()) {
		Debug.mensaje(this,"Inicio de validar() de DelCompDispCan");
	}
		
		/* Validacion de la fecha Cita Etg FEC*/
			
		String fec=(String)sithinlet.recupera("CAM_SCC_CAN_FEC_CITA");
			String hora=(String)sithinlet.recupera("CAM_SCC_CAN_FEC_CITA_HHM");
			String horaInter=(String)sithinlet.recupera("CAM_CAN_HORA_CITA_INI");
			Fecha fFecN;
			Fecha fFecValida;
			Fecha fHora;
			String fecFHN = new String("");
			boolean cambiar=false;
			
			// An empty date passes with no checks. Otherwise the date takes the hour field, else
			// the interval start time; with neither, a copy set to 23:59 of that day is compared
			// with the server date, while fecFHN keeps the date without a time.
			if((fec!=null)&&(!fec.equals(""))){
				
				try {
					
					fFecN=new Fecha(fec);
					fFecValida = new Fecha();
					if((hora!=null)&&(!hora.equals(""))){
						
						fHora= new Fecha(hora);
						
						fFecN.ponerHoraMinuto(fHora.getHora() , fHora.getMinuto());	
					}else{

							if (Debug.isMensajeEnabled()) {
								Debug.mensaje(this,"La hora esta nula ");
							}
								
							if ((horaInter!=null)&&(!horaInter.equals(""))){
					
								
								fHora = new Fecha(horaInter);
								
								fFecN.ponerHoraMinuto(fHora.getHora() , fHora.getMinuto());
					
							}else{
									if(Debug.isMensajeEnabled()) {
										Debug.mensaje(this, "Lo hora de intervalo es nula ");
									}
										// Sin hora se valida con el final del dia
										fFecValida = new Fecha(fec);
										fFecValida.ponerHoraMinuto(23, 59);
										cambiar = true;
									if(Debug.isMensajeEnabled()) {
										Debug.mensaje(this, "La hemos puesto a 23:59 y cambiar vale true");
									}
							}

						}
								
					fecFHN = fFecN.fechaAString();
				
									/*Validar si es festivo*/
				
					if(validarFestivo(fecFHN).equals("N")){	 
				
		  				  return false;
				
		  		  } 
				
					if (!fecFHN.equals("")){

			 	   if(cambiar){

	               // Only a comparison result of 1 passes; any other value shows mensa4 and
	               // rejects the date.
	               int comparacionF = new UtilCandidatos().ComparacionFecha(fFecValida,new Fecha(sithinlet.fechaServidor));	               	               	 
	        	   if(comparacionF !=1){

		               sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa4"));
	        		   return false;
				   			   }
				   			}else{
				   	        
				    	    int comparacionF = new UtilCandidatos().ComparacionFecha(new Fecha(fecFHN),new Fecha(sithinlet.fechaServidor));
				    	   
				    	    if(comparacionF !=1){
						   			
			               sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa4"));
		        		   return false;
		      			   }
		   			}
				 }
				
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this,"Fin de validar() de DelCompDispCan");
				}
				return true;
				
					
				}catch(Exception e){
					// Parse or request failures show mensa0 and count as invalid.
					if (Debug.isErrorEnabled()) {
		  	    		Debug.error(this,e);
					}
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa0"));
		  	   		return false;
							
				}
				
			}
			
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin de validar() de DelCompDispCan");
		}
			
			return true;
	 	 
	 	
	}
	
	 /**
   * Metodo que comprobara si el parametro de entrada es o no nulo
   * en cuyo caso se cambiará a cadena vacia.<br/>
   * El parametro de entrada puede ser null.<br/>
   *
   * @param valor <code>String</code> objeto al que se quiere aplicar la salvaguarda
   * @return <code>String</code> con el valor de la salvaguarda.
   */
	private String salvaguarda(String valor) {
		
		// Example: null becomes "", so later equals("") checks work without null tests.
		if (valor == null) {
			valor = "";
		}
		
		return valor;
		
	}
    /**
     * Método que sigue el flujo según el botón Actualizar.
	 */
	private void postPreguntaActualizar(){
		
	if (Debug.isMensajeEnabled()) {
		Debug.mensaje(this,"Inicio de postPreguntaActualizar() de DelCompDispCan");
	}
	if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio de guardar datos candidatos");
	}
	
	// Exactly one candidate goes to guardar; any other count, including a selection reduced by
	// aceptar, goes to guardarVariosCandidatos.
	if (nroCandidatos == 1){
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Guardamos 1 candidato");
		}
		guardar();
	}else{
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Guardamos varios candidatos");
		}
		guardarVariosCandidatos();
	}
	
	}	
    /**
     * Metodo que se llamado al final del proceso de comprobar disponibilidad. 
     * Actualiza el array de candidatos, rellenando con los datos resultantes
     * del proceso realizado.<br/>
     * Cambia de panel.
     */
	void finalizar(){
		
	if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio de finalizar");
	}
			
		String medCon = new String();
		 
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"GGGGvalor de lista ANTES:",lista);
		}
		// Runs on the list returned by the final update, so the marks are set on the server's
		// version of each candidate.
		for (int conta=0;conta<lista.size();conta++){
			
			InfoCandidato HAux=(InfoCandidato)lista.get(conta);
			
			medCon = (String)HAux.get("CAM_SCC_CAN_MED_CON");
				
			HAux.indCita();
			
			//En el caso de que se haya seleccionado la opción de Listado Teléfonico. No es un contacto realizado.			
			if(!"5".equals(medCon)){
				
				HAux.indContactoRealizado();
				
			}
			
		}
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Valor de lista en finalizar():",lista);
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"longitud de lista:"+lista.size());
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"longitud de lista_TODOS:"+lista_TODOS.size());
		}
		
     // For the main screen, selected rows missing from the returned list (matched by
     // CAM_SCC_CAN_ID) are appended so the parent still finds them; selected A, B, C with A and C
     // returned gives A, C, B. The shared-screen path passes the returned list unchanged.
     if (sithinlet instanceof ClGestionCand) { 
	
		ArrayList lOrig = (ArrayList)((ClGestionCand)sithinlet).getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
		
		ArrayList lFounds = new ArrayList();
		
		// Se añaden los seleccionados originales que no vienen en la lista devuelta
		for(int i = 0;i < lOrig.size();i++){
			
			HashMap original = (HashMap)lOrig.get(i);
			
			String canIdOrig = (String)original.get("CAM_SCC_CAN_ID");
			
			boolean finded = false;
			
			for(int cont = 0;(!finded && cont < lista.size());cont++){
				
				HashMap iCanRet = (HashMap)lista.get(cont);
				
				String canIdRet = (String)iCanRet.get("CAM_SCC_CAN_ID");
				
				if(canIdRet.equals(canIdOrig)){
					
					finded = true;
					
				}
				
			}
			
			if(!finded){
				
				lFounds.add(original);
				
			}
			
		}
		
		lista.addAll(lFounds);
		
		// The exchange flag is set before the parent's data is updated and its main screen shown.
		sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "S");
		
		((ClGestionCand)sithinlet).actualizaSeleccionados(lista_TODOS, lista);
        
        ((ClGestionCand)sithinlet).volverAPrincipal();
        
		}else if (sithinlet instanceof ClGesComCan) {
            
            ((ClGesComCan)sithinlet).actualizaSeleccionados(lista_TODOS,lista);
            
            ((ClGesComCan)sithinlet).volverAPrincipal();
            
        }
		
	}
	/** Flujo para 1 candidato  
	 * Guardar valores de la pantalla en las listas,para no alterarlos y poder rellenar la lista_Todos antes 
	 * de devolver los datos al padre. */
	private void guardar(){
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio: guardar() de DelCompDispCan");
		}
		
		// Sends the candidate id, the full selection, place and contact from the form, and
		// DATOS_CITACION; any date was already put into hmDatCan by validarFestivo or set to null
		// by tratarConvoSinFecha.
		HashMap HashCandidato= (HashMap)lista.get(0);
     
		hmDatCan.put("CAM_SCC_CAN_ID",(String)HashCandidato.get("CAM_SCC_CAN_ID"));
		
		String lugar=(String)sithinlet.recupera("CAM_SCC_CAN_LUG_CITA");
		String pers=(String)sithinlet.recupera("CAM_SCC_CAN_PERS_CONT");
  
		hmDatCan.put("listaCandidatosSel",lista);
		hmDatCan.put("CAM_SCC_CAN_LUG_CITA",lugar);
		hmDatCan.put("CAM_SCC_CAN_PERS_CONT",pers);
		hmDatCan.put("DATOS_CITACION",datosCitacion);
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Valor de hmDatCan para guardar el candidato:", hmDatCan);
		}
		
		
        InfoProceso ip3 = new InfoProceso("CAN","COMPDISPCAN","", "CLAVE_GUARDAR_UN_CANDIDATO", sithinlet.getTablasValores());
	 
	    ip3.addDatos(hmDatCan);
		
	      ip3=(InfoProceso) sithinlet.procesarPeticion(ip3,"Emparejamiento");
	  	   
	      InfoError mapaMsgErrores = ip3.getMapaMsgErrores();
	  	   
 	      // On error no documents are produced and the screen stays open.
 	      if (!mapaMsgErrores.isEmpty()) {
			
	       sithinlet.verBotonErrores("btnError",ip3);
		    
	        //Muestra el mensaje de error. 
		   sithinlet.verMsjError();  
		   
	       //salimos de la pagina
	       return;
     		
	     }
		
	     if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"valor de lista en guardar(),paso 1:",lista);
		}
		
		// The returned list replaces lista before the documents are built, so the letters use the
		// saved data.
		lista = (ArrayList)ip3.getDatos(0);
		 
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"valor de lista en guardar(),paso 2:",lista);
		}
		
		if(imprimirInforme){
			
			enviarDocumentos();
	
		} else{imprimirInforme=true;
			volver();
		}
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin: guardar() de DelCompDispCan");
		}
	}
		
	 /** Genera los documentos de los candidatos: primero las cartas de
	  * cita ETG y, si no hay citados, los de informacion para la
	  * comprobacion de disponibilidad.
	  */
	private void enviarDocumentos(){
		
   		 // The groups are rebuilt from the saved list, and the form's instruction text is written
   		 // into the header so every letter carries it.
   		 rellenarArraysCans();
		
		Hashaux_CABECERA.put("CAM_OFE_INS_COM_DIS", indCompDisp); 
			
		// Appointment letters come first; with none, the chain goes straight to the information
		// letters.
		if(!alCanDocCitaEtg.isEmpty()){
				
     	  	g_indicadorinforme=2;
 			
     	  	hsDatInformes= new HashMap ();
 			
     		hsDatInformes = datosDocumentos(alCanDocCitaEtg);
     		
     		if (Debug.isMensajeEnabled()) {
     			Debug.mensaje(this,"TOTAL ENVIOS DOCUMENTO CARTA CITA ETG "+alCanDocCitaEtg.size());
     		}
     		
			generarInforme(g_indicadorinforme,hsDatInformes);
    		
 		}else{
 			// en caso de que no hubiera citados
 			
 			enviarDocumentos2();
 		}
	
	}
	
	
	
	/**
	 * Second step: information letters, which only exist when datosCitacion is "N"; with none, the
	 * chain moves to the listing and final update.
	 */
	private void enviarDocumentos2(){
		
		if(!alCanDocInf.isEmpty()){
  			
 			g_indicadorinforme=1;
     			
     		hsDatInformes= new HashMap ();
  			
	 		hsDatInformes = datosDocumentos(alCanDocInf);
       		
     		generarInforme(g_indicadorinforme,hsDatInformes);
     			     		
     		if (Debug.isMensajeEnabled()) {
     			Debug.mensaje(this,"TOTAL ENVIOS DOCUMENTO INFORMACION PARA COMPROBACION DISPONBILIDAD "+alCanParaComp.size());
     		}
     		if (Debug.isMensajeEnabled()) {
     			Debug.mensaje(this,"TOTAL ENVIOS DOCUMENTO INFORMACION SIN COMPROBACION DISPONBILIDAD "+alCanSinComp.size());
     		}
 			}else{
 			// en caso de que no hubiera documentos que imprimir
 			
 			enviarDocumentos3();
							
 			} 			
 	
	}

	private void enviarDocumentos3() {
    	InfoProceso ip;
    	
		// The final-update request is built first but sent only after the optional listing has
		// been produced.
		ip = new InfoProceso("CAN", "COMPDISPCAN", "", "CLAVE_ACTUALIZAR_DATOS_FINALES"
				,this.sithinlet.getTablasValores());
		
 		
		// The listing covers only medium "5" candidates and only when the user agreed; it is
		// sorted by appointment date with citation data and by name without it.
		if(!alCanListado.isEmpty() && listarDatosTelefonicos){

 	  	g_indicadorinforme=3;
		
		if (datosCitacion.equals("S")){
			
		sithinlet.ordenaListMap(alCanListado,"CAM_SCC_CAN_FEC_CITA","FH",1);

	  	}else{

	   	sithinlet.ordenaListMap(alCanListado,"CAM_NOMBRE_APE","A",0);
		
	   	}	
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"NUMERO DE CANDIDATOS DEL LISTADO "+alCanListado.size());
		}

		ArrayList oferta = new ArrayList();
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Antes de recuperaDescripcionCodigo");
		}
		// Description texts are added to the header before it becomes the listing's CABECERA
		// entry.
		recuperaDescripcionCodigo(Hashaux_CABECERA);
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Despues de recuperaDescripcionCodigo");
		}
		
        oferta.add(Hashaux_CABECERA);
		
 		hsDatListado.put("CABECERA",oferta);
				
    	hsDatListado.put("CANDIDATOS",alCanListado);
    		
        if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Antes de generar Informe ");
		}
 				
    	  generarInforme(g_indicadorinforme,hsDatListado);
			
	 	  }
		
		// Actualizar datos candidato durante finalizar
		
            if (resInforme1 && !alCanParaComp.isEmpty()){
                
                // A group joins the update only when its letter step succeeded, after removing the
                // person codes listed as unprinted; "14" and "15" both use datos_noImp_Compdisp,
                // "13" uses datos_noImp_Citaetg, the same codes aceptar sends as
                // CAM_PFS_COM_TIP_PLAN.
                ArrayList al_noImp_Paracompdisp = (ArrayList) sithinlet.getCloneIntercambio("datos_noImp_Compdisp");
                
                if (al_noImp_Paracompdisp != null && !al_noImp_Paracompdisp.isEmpty()) {
					
					quitarNoImpresos(al_noImp_Paracompdisp,alCanParaComp);
					
				}
				
           	hsDatActu.put("14",alCanParaComp);
				
           }
		
            if (resInforme1 && !alCanSinComp.isEmpty()){
                
                ArrayList al_noImp_Sincompdisp = (ArrayList) sithinlet.getCloneIntercambio("datos_noImp_Compdisp");
                
                if (al_noImp_Sincompdisp != null && !al_noImp_Sincompdisp.isEmpty()) {
					
					quitarNoImpresos(al_noImp_Sincompdisp,alCanSinComp);
					
				}
					
                hsDatActu.put("15",alCanSinComp);
               
            }
		
		    if (resInforme2 && !alCanDocCitaEtg.isEmpty()){
		        
		         ArrayList al_noImp_cetg = (ArrayList) sithinlet.getCloneIntercambio("datos_noImp_Citaetg");
		         
		         if (al_noImp_cetg != null && !al_noImp_cetg.isEmpty()) {
					 
						quitarNoImpresos(al_noImp_cetg,alCanDocCitaEtg);
						
	               }
				 
	           	hsDatActu.put("13",alCanDocCitaEtg);
			  	
	         }		
		
        // Sends the current list and the group map; on error the method stops before finalizar and
        // the screen stays open.
        ip.addDatos(lista);
        ip.addDatos(hsDatActu);
		
	    ip=(InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
	  	   
	    InfoError mapaMsgErrores = ip.getMapaMsgErrores();
	  	   
	    if (!mapaMsgErrores.isEmpty()) {
			
	       sithinlet.verBotonErrores("btnError",ip);
		    
	        //Muestra el mensaje de error. 
		   sithinlet.verMsjError();  
		   
	       //salimos de la pagina
	       return;
     		
	      } 
		 
	   	// The list returned by the final update is what finalizar marks and hands to the parent.
	   	lista = (ArrayList) ip.getDatos(0);
		
        finalizar();
	
	}
	
	
	
	/**
	 * Drops from a document group the candidates whose person code a report listed as unprinted.
	 */
	private void quitarNoImpresos(ArrayList al_noImp, ArrayList alCanDoc){
		// For each code the whole group is scanned and only the last match is removed, one per
		// code: code A against [A, B, A] removes index 2 and leaves [A, B].
		for (int i = 0; i < al_noImp.size(); i++){
			int indiceQ = 0; 
			boolean quitar = false;
			// Se busca el percod
			String percod_i = (String) al_noImp.get(i);      
				for(int j=0; j < alCanDoc.size(); j++){
  				InfoCandidato can = (InfoCandidato) alCanDoc.get(j);
  		    		if (((String)can.get("CAM_SCC_PER_COD")).equals(percod_i)){
		    		   		quitar = true;
	  		    		indiceQ = j; 
	   		    		if (Debug.isMensajeEnabled()) {
		   		    		Debug.mensaje(this,"Quito el candidato con percod = ", percod_i);
	   		    		}
	   				}
				}
			if (quitar){
				alCanDoc.remove(indiceQ);
			}
		}

	}

	
	/**
	 * Writes display texts for the offer's codes into the same map under *_DESC keys, with
	 * occupation under CAM_OFE_DES_OCU_PRI.
	 */
	private void recuperaDescripcionCodigo(HashMap hsOferta){
		
		InterfaceTV otv = this.sithinlet.getTablasValores();
		
		String codOcu = (String) hsOferta.get("CAM_OFE_COD_OCU_PRI");
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Codigo ocupacion >>>>>>>>", codOcu);
		}
		
		String codNiv = (String) hsOferta.get("CAM_OFE_NIV_PRO_PRI");
		String codRel = (String) hsOferta.get("CAM_OFE_TIP_REL_CON");
		String codPai = (String) hsOferta.get("CAM_OFE_PAI");
		String codProv =  (String) hsOferta.get("CAM_OFE_PRO");
		String codMuni =  (String) hsOferta.get("CAM_OFE_MUN_UBI");
		
		// Occupation, level and relation use getElementoConCaducados, country, province and
		// municipality use getElemento; every lookup falls back to "".
		String descOcu = otv.getElementoConCaducados(
			"TAICLAOC",
			null,
			codOcu,
			"");
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Descripcion  ocupacion >>>>>>>>", descOcu);
		}
		
		 String descNiv = otv.getElementoConCaducados("TBTNVPRO", null, codNiv, "");
		 String descRel = otv.getElementoConCaducados("TDATPREC", null, codRel, "");

		 String descPai = otv.getElemento("TBXCPAIS", codPai, "");
		 String descProv = otv.getElemento("TCGPROVI", codProv, "");
		 String descMuni = otv.getElemento("TDPMUNIC", codMuni, "");
		 
		if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this,"Fin de otv.getElemento");
		}

		hsOferta.put("CAM_OFE_DES_OCU_PRI",descOcu);
		hsOferta.put("CAM_OFE_NIV_PRO_PRI_DESC", descNiv);
		hsOferta.put("CAM_OFE_TIP_REL_CON_DESC", descRel);
		
		hsOferta.put("CAM_OFE_PAI_DESC", descPai);
		hsOferta.put("CAM_OFE_PRO_DESC", descProv);
		hsOferta.put("CAM_OFE_MUN_UBI_DESC", descMuni);
		
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this,">>>>>>>>recuperaDescripcionCodigo");
			}
		
	}

	
	/**
	 * Builds parallel lists for the letter reports, one entry per candidate at the same index; the
	 * local hsDatInformes hides the field of that name.
	 */
	HashMap datosDocumentos(ArrayList alCandidatos){
		HashMap hsDatInformes= new HashMap ();
		HashMap hsDatCan=new HashMap();

 		ArrayList alCma=new ArrayList(); 
 		ArrayList alNumOfe= new ArrayList();
 		ArrayList alAnyo = new ArrayList();
 		ArrayList alTipDoc =new ArrayList();
 		ArrayList alNumDoc = new ArrayList() ;
 		ArrayList alLetDoc= new ArrayList() ;
 		ArrayList alTexto = new ArrayList();
 		
 		hsDatCan= new HashMap();
 		
 	 		// Document type, number and letter come from each candidate, while offer code, number,
 	 		// year and instruction text are repeated from the header; three candidates give seven
 	 		// lists of three entries.
 	 		for(int i=0;i<alCandidatos.size();i++){
		
				alCma.add((String)Hashaux_CABECERA.get("CAM_OFE_COD_AUT"));
 		
 	    		alNumOfe.add((String)Hashaux_CABECERA.get("CAM_OFE_NUM_SEC"));
 		
 	    		alAnyo.add((String)Hashaux_CABECERA.get("CAM_OFE_ANO_REG"));
 		
	    		hsDatCan=(HashMap)alCandidatos.get(i);
 	    		          				
 	        	alTipDoc.add((String)hsDatCan.get("CAM_PFS_TIP_DOC"));
 	
 	        	alNumDoc.add((String)hsDatCan.get("CAM_PFS_NUM_DOC"));
 						 	
 	    		alLetDoc.add((String)hsDatCan.get("CAM_PFS_LET_DOC"));
 		 
	 			alTexto.add((String)Hashaux_CABECERA.get("CAM_OFE_INS_COM_DIS"));

	    	}
 
 	    		hsDatInformes.put("CAM_OFE_COD_AUT", alCma);
 	    		
 	    		hsDatInformes.put("CAM_OFE_NUM_SEC", alNumOfe);
 	    				    		
 	    		hsDatInformes.put("CAM_OFE_ANO_REG", alAnyo);
 	    				    		
	    		hsDatInformes.put("CAM_OFE_INS_COM_DIS", alTexto);
 
 	    		hsDatInformes.put("CAM_PFS_TIP_DOC", alTipDoc);
		 
 	    		hsDatInformes.put("CAM_PFS_NUM_DOC", alNumDoc);
		 
 	    		hsDatInformes.put("CAM_PFS_LET_DOC", alLetDoc);
  		
 		return 	hsDatInformes;
		
	}
	/** Flujo para varios candidatos */
	private void guardarVariosCandidatos(){
		
		if(Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Inicio: guardarVariosCandidatos() de DelCompDispCan");
		}
		
		if(Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Valor de lo que vamos a guardar:",hmDatVarCan);
		}
        // Sends the map aceptar prepared; the returned list is copied into a new ArrayList before
        // the documents are built, and imprimirInforme is not read on this path.
        InfoProceso ipv = new InfoProceso("CAN","COMPDISPCAN","", "CLAVE_GUARDAR_VARIOS_CANDIDATO", sithinlet.getTablasValores());
		
        ipv.addDatos(hmDatVarCan);
		
	//Llamada al servidor
		ipv=(InfoProceso) sithinlet.procesarPeticion(ipv,"Emparejamiento");
	  
 		   //Si al acabar la búsqueda como resultado hay mapa de errores
		InfoError mapaMsgErrores = ipv.getMapaMsgErrores();
	  	   
 	    if (!mapaMsgErrores.isEmpty()) {
       
           sithinlet.verBotonErrores("btnError",ipv);
 			
	      //Muestra el mensaje de error. 
		  sithinlet.verMsjError();  
		  return;
    		 
	     }
		
		lista= new ArrayList((ArrayList)ipv.getDatos(0));	
		
		enviarDocumentos();
		
		if(Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Fin: guardarVariosCandidatos() de DelCompDispCan");
		}
		
	}
	
    /**
     * Comprobación de la fecha recibida para ver si es o no festivo.
     * 
     * @param fecha Fecha para comprobar si es festivo.
     * @return <code>S</code> si no es festivo o <code>N</code> en caso contrario.
     */
	private String validarFestivo(String fecha){
	
    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio de validarFestivo() de DelCompDispCan");
		}
      if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Se valida la festividad o no de la fecha:",fecha);
		}
        // Storing the date in hmDatCan means the date checked here is the one guardar later saves.
        hmDatCan.put("CAM_SCC_CAN_FEC_CITA",fecha);
	
        InfoProceso ip2 = new InfoProceso("CAN","COMPDISPCAN","", "CLAVE_FESTIVOS", sithinlet.getTablasValores());
	 
	    ip2.addDatos(hmDatCan);
		
	      ip2=(InfoProceso) sithinlet.procesarPeticion(ip2,"Emparejamiento");
	  	   
	      InfoError mapaMsgErrores = ip2.getMapaMsgErrores();
	  	   
 	      // The answer comes only from the error map: empty gives "S", any error is shown and
 	      // gives "N".
 	      if (!mapaMsgErrores.isEmpty()) {
			
	       sithinlet.verBotonErrores("btnError",ip2);
		    
	        //Muestra el mensaje de error. 
		   sithinlet.verMsjError();  
		   
	       //salimos de la pagina
	       return "N";
     		
	     }
	    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin de validar() de validarFestivo");
		}
 		
 		return "S";
    	 
	}
	
	 /**
     * Trata la carta de preaviso sin fecha 
     */
	public void tratarConvoSinFecha() {
	    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio tratarConvoSinFecha() de DelCompDispCan");
		}
  		
	    sithinlet.cerrarDialogo("dlg_convoSel_sin_fecha");
   	
	    // Sets the date key to null so guardar saves without an appointment date.
	    hmDatCan.put("CAM_SCC_CAN_FEC_CITA",null);
	    
	    postPreguntaActualizar();
  	   
	    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin TratarCarta() de DelCompDispCan");
		}
     
	}
		
    /**
     * Cierra el dialogo de convocatoria sin fecha.
     */
	public void cerrarDlgSinFecha() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio cerrarDlgSinFecha() de DelCompDispCan");
		}
		
			sithinlet.cerrarDialogo("dlg_convoSel_sin_fecha");

	    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio cerrarDlgSinFecha() de DelCompDispCan");
		}
	}
	
	
 	/**	 
	 * Reduce el intervalo para que sea posible aplicar tantos días como sea necesario
 	 *
	 */
	public void reducirIntervalo() {
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio: reducir_inter() de DelCompDispCan");
		}

		try{
			
			// The new step is computed from the stored start and end and the candidate list, then
			// written into hmDatVarCan and the form field; nothing is saved here, and a later
			// aceptar reads the updated field.
			Fecha fIni = new Fecha((String) hmDatVarCan.get("CAM_CAN_HORA_CITA_INI"));
		
	        Fecha fFin = new Fecha((String) hmDatVarCan.get("CAM_CAN_HORA_CITA_FIN"));
	  
	         	int nuevoIntervalo =  new UtilCandidatos().calcularNuevoIntervalo(fIni,fFin,lista);
	          	
	          	hmDatVarCan.put("CAM_CAN_INT_CITA", ""+nuevoIntervalo);
	          	             
	            sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
	          	
	            sithinlet.rellenaInput("CAM_CAN_INT_CITA",""+nuevoIntervalo);
	  		}catch(Exception e)
			{
			  	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa0"));
	  	   		if (Debug.isErrorEnabled()) {
	  	    		Debug.error(this,e);
				}
		  }	
	    
	    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin: reducir_inter() de DelCompDispCan");
		}
	  
	}
	
	/**	 
	 * Amplia los días para poder asignar a todos los candidatos 
	 *
	 */
	public void ampliarIntervalo() {
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio: ampliarIntervalo() de DelCompDispCan");
		}

		// Sets AmpliarDias to "S" in the map aceptar prepared and saves that map as it is.
		ampliar_dias="S";
		//Mapa para el proceso
		hmDatVarCan.put("AmpliarDias",ampliar_dias);
			 
		sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
   
		postPreguntaActualizar();
	    
	    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin: ampliarIntervalo() de DelCompDispCan");
		}

	}
	
	/**	 
	 * Cierra el dialogo de confirmacion del intervalo si se pulsa el boton Cerrar
	 *
	 */
	public void cerrarDlgIntervalo() {
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio: cerrarDlgIntervalo() de DelCompDispCan");
		}

			 sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
	    
	    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin: cerrarDlgIntervalo() de DelCompDispCan");
		}
	}
	/**
	 * Cierra el dialogo de direccion si se pulsa el boton Cerrar
	 *
	 */
	public void cerrarDlgDirConSel(){
   
	     if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio cancelarDlgDir() de DelCompDispCan");
		}
	       
			 sithinlet.cerrarDialogo("dlg_dirConSel");
      
	       if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin cancelarDlgDir() de DelCompDispCan");
		}
	}

	/**
	 * Shared by cancelarEliminar and aceptarEliminar.
	 */
	public void cerrarDlgEliminar() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this," Estoy cerrarDlgEliminar");
		}

			sithinlet.cerrarDialogo("dlg_convoSel_eliminar");
	}
	/**
	 * Only opens the confirmation; aceptarEliminar or cancelarEliminar handle the answer.
	 */
	public void eliminar() {
		sithinlet.abrirDialogo("dlg_convoSel_eliminar");
	}

	public void cancelarEliminar() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Estoy en cancelarEliminar  "); 
		}
		cerrarDlgEliminar();
	}

	public void aceptarEliminar() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"  ESTOY EN aceptarEliminar"); 
		}
		// The dialog closes first; then the delete is sent and the parent is updated with the
		// returned list. Exceptions are only logged, so the screen stays open.
		cerrarDlgEliminar();
        try {
        	ArrayList arlCanId = new ArrayList();
		    
        	// Collects the CAM_SCC_CAN_ID of every current candidate.
        	for(int i=0;i<lista.size();i++){ 
			
            if (Debug.isMensajeEnabled()) {
			   Debug.mensaje(this,"  bucle numero candiatos por dia");
		    }	
		
            HashMap HmDatos =(HashMap)lista.get(i);  
			 
            String canId = (String)HmDatos.get("CAM_SCC_CAN_ID");
					
		    arlCanId.add(canId);	
		
  	    }
 	    if (Debug.isMensajeEnabled()) {
		    Debug.mensaje(this,"  arlCanId: ",arlCanId);
	    }	
 			
 	    eliminarMultiCand(arlCanId);
 					
 	    // Unlike finalizar, no missing selections are appended before the parent is updated.
 	    if(sithinlet instanceof ClGestionCand) {
 	   	
            this.sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "S");
            ((ClGestionCand)sithinlet).actualizaSeleccionados(lista_TODOS, lista);
            ((ClGestionCand)sithinlet).volverAPrincipal();
            } else if(sithinlet instanceof ClGesComCan) {
           
            ((ClGesComCan)sithinlet).actualizaSeleccionados(lista_TODOS, lista);
            ((ClGesComCan)sithinlet).volverAPrincipal();
          
  	    }
		 				
        } catch (Exception e){
	        if (Debug.isErrorEnabled()) {
                  Debug.error(this,e);
	          }
	     }  

 }

	/**
	 * Deletes the appointment of the current candidates and replaces lista with the server's
	 * answer; the local iip hides the field of the same name.
	 */
	private void eliminarMultiCand(ArrayList arlCan) throws Exception{
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"  ESTOY EN eliminarMultiCand"); 
		}
		ArrayList Id = new ArrayList();

        InfoProceso iip = new InfoProceso("CAN","COMPDISPCAN","", "CLAVE_ELIMINAR_CITA", sithinlet.getTablasValores());
	    
		if(Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Módulo: ",iip.modulo);
		}
		if(Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Proceso: ",iip.proceso);
		}
		if(Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Acción: ",iip.accion);
		}
	    
	    try{
	    
	      //Para cada candidato se añaden los datos al iip.
	       for(int i = 0; i < arlCan.size();i++){
	      
	       	// The first arlCan.size() entries of lista are sent whole, not only their ids, in a
	       	// list stored under CAM_SCC_CAN_ID.
	       	InfoCandidato HmDatos = (InfoCandidato)lista.get(i);
	
			Id.add(HmDatos);
		
	       }
	        
	        HashMap hsDatos = new HashMap();
	        
	        hsDatos.put("CAM_SCC_CAN_ID",Id);
	       
	        iip.addDatos(hsDatos);
	   
		  if(Debug.isMensajeEnabled()){
			  Debug.mensaje(this,"iip: ",iip);
		  }
	        iip=(InfoProceso) sithinlet.procesarPeticion(iip,"Emparejamiento");
	        
	        if(Debug.isMensajeEnabled()){
	          Debug.mensaje(this,"Hemos vuelto sin error\n\n\n");
	        }    
		    if(Debug.isMensajeEnabled()){	
				Debug.mensaje(this,"iip de vuelta",iip);
		    }  
	        // The answer is a map whose CAM_SCC_CAN_ID entry holds the new candidate list.
	        HashMap hm = (HashMap)iip.getDatos(0);
            lista = (ArrayList)hm.get("CAM_SCC_CAN_ID");
           
      }catch(Exception e){
          // A fixed message is shown and the exception rethrown, so aceptarEliminar skips the
          // parent update.
          sithinlet.verMsjEmergente("Se ha producido un error haciendo esta operacion, por favor, ... ");
    	  throw e;
    	  }
	}
 
	
	
	/**
	 * Entry point of the Aceptar button: checks the form for one or several candidates, may drop
	 * candidates whose documents exist, and starts the save through postPreguntaActualizar or
	 * through a dialog.
	 */
	public void aceptar() {
			
		try{
	 
	 		if (Debug.isMensajeEnabled()) {
	 			Debug.mensaje(this,"Inicio boton aceptarCompDispCan() de DelCompDispCan");
	 		}
	 	
			/* Obtencion de datos del panel */
			indCompDisp=(String)sithinlet.recupera("CAM_OFE_INS_COM_DIS");
			
	 		String lugar = (String)sithinlet.recupera("CAM_SCC_CAN_LUG_CITA");
			String pers = (String)sithinlet.recupera("CAM_SCC_CAN_PERS_CONT");
			String fec = (String)sithinlet.recupera("CAM_SCC_CAN_FEC_CITA");
			String hora = (String)sithinlet.recupera("CAM_SCC_CAN_FEC_CITA_HHM");
		
			/*Datos de pantalla(1) que engloba el tratamiento de un solo candidato */
	 		if (nroCandidatos==1){
		  		
		     	if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this,"Sección de 1 candidato del botón Aceptar");
					}
	
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this,"Fecha ",fec);
				}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this,"  lugar ",lugar);
			}
	   
			if(Debug.isMensajeEnabled()){
				Debug.mensaje(this,"  hora",hora);
			}
		 	
		 	if(Debug.isMensajeEnabled()){
		 		Debug.mensaje(this,"  pers",pers);
		 	}
		
	 		if(Debug.isMensajeEnabled()){
				Debug.mensaje(this,"  indCompDisp",indCompDisp);
	 		}
		 	
	 		// datos especificos de consulta
	 		HashMap hmCandidato = (HashMap)lista.get(0);
	 		HashMap hmConsultaCan = new HashMap();
	 		hmConsultaCan.put("CAM_SCC_PER_COD",hmCandidato.get("CAM_SCC_PER_COD"));
	 		hmConsultaCan.put("CAM_SCC_OFE_SEC",hmCandidato.get("CAM_SCC_OFE_SEC"));
	 		hmConsultaCan.put("CAM_OFE_COD_AUT",hmCandidato.get("CAM_OFE_COD_AUT"));
	 		hmConsultaCan.put("CAM_OFE_ANO_REG",hmCandidato.get("CAM_OFE_ANO_REG"));
	 		hmConsultaCan.put("CAM_OFE_NUM_SEC",hmCandidato.get("CAM_OFE_NUM_SEC"));
	 		hmConsultaCan.put("CAM_PFS_TIP_DOC",hmCandidato.get("CAM_PFS_TIP_DOC"));
	 		hmConsultaCan.put("CAM_PFS_NUM_DOC",hmCandidato.get("CAM_PFS_NUM_DOC"));
	 		hmConsultaCan.put("CAM_PFS_LET_DOC",hmCandidato.get("CAM_PFS_LET_DOC"));
	 		hmConsultaCan.put("CAM_SCC_CAN_RES_SIT",hmCandidato.get("CAM_SCC_CAN_RES_SIT"));				
				 	
	 		// All four fields null means no citation: datosCitacion becomes "N", so
	 		// rellenarArraysCans sends the candidate to the information letters unless its medium
	 		// is "5".
	 		if ((lugar== null) && (fec==null) && (hora==null)&&(pers==null)){
			 	
	 			datosCitacion = "N";
	 		 
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this," NO HAY DATOS DE CITACION");
				}
			 	
	   	  		rellenarArraysCans();
	    	
	//********************************************** can/informes
 	 	   		if((alCanDocInf!=null) && (!alCanDocInf.isEmpty())){
			   		
			   		ArrayList alConsultaCans = new ArrayList();
			   		
	 			   	alConsultaCans.add(hmConsultaCan);
	    			
	 			   	informe1=new DelInformeOfeCompDisp(sithinlet);
			    			
 		    		// An "N" under imprimirTodos in the returned map cancels the action and
 		    		// returns to the parent without saving.
 		    		HashMap hmExiste = informe1.consultaExistenciaDocYPreguntar(alConsultaCans);
	    			
	 		    	if ("N".equals((String)hmExiste.get("imprimirTodos")) ){
						 
		 		    	volver();
		 		    	
		 		    	return;
						
		 		    }			
 
	 	   		}else if((alCanListado!=null) && (!alCanListado.isEmpty())){ // en caso de que no hubiera documentos que imprimir
			        	
			        	// With no letters but a medium "5" candidate, the user decides whether the
			        	// listing is produced.
			        	listarDatosTelefonicos = preguntarListadoTelefonico();
				        	
			        }
		
		 	   	//********************************************** fin can/informes			
	 	   	  		postPreguntaActualizar();
			 		 
	       		return;
		 	}
		 
	 		// An hour without a date is rejected with mensa18.
	 		if (((fec==null)||(fec.equals("")))&&(hora!=null) && (!hora.equals(""))){
		 		
		 	if (Debug.isMensajeEnabled()) {
		 		Debug.mensaje(this,"Pto6");
		 	}
		 		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa18"));
        
		 		return;
 		
		 	}
		 
		 	// Citation data without a place is rejected with mensa3; a date alone, for example.
		 	if ((lugar== null)&& (((fec!=null)||(hora!=null)||(pers!=null)))){
		 	
			 	if (Debug.isMensajeEnabled()) {
		 			Debug.mensaje(this,"DEBUG 1>>>>>>>>>>>>>");
		 		}
		 		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa3"));
		        
	   	  		return;
		 	}
		
		 	
	   	  	// datosCitacion is not changed here, so after init non-"5" candidates go to the
	   	  	// appointment letters.
	   	  	rellenarArraysCans();
	    	
                         //********************************************** can/cita etg
                             if((alCanDocCitaEtg!=null) && (!alCanDocCitaEtg.isEmpty())){

                                 ArrayList alConsultaCans = new ArrayList();

                                 // The appointment-letter check also needs the person code, the
                                 // offer key and plan type "13".
                                 hmConsultaCan.put("CAM_PFS_COD",hmCandidato.get("CAM_SCC_PER_COD"));
                                 hmConsultaCan.put("CAM_OFE_IDE_OFE_BDA",hmCandidato.get("CAM_SCC_OFE_SEC"));

                                 hmConsultaCan.put("CAM_PFS_COM_TIP_PLAN","13");

                                alConsultaCans.add(hmConsultaCan);

                                informe2=new DelCitaEtg(sithinlet);

                                   HashMap hmExiste = informe2.consultaExistenciaDocYPreguntar(alConsultaCans);

                                   if ("N".equals((String)hmExiste.get("imprimirTodos")) ){

                                       volver();

                                        return;

                                   }

        //******************************************* fin can/cita etg

                     }else if((alCanListado!=null) && (!alCanListado.isEmpty())){ // en caso de que no hubiera documentos que imprimir
 
                         listarDatosTelefonicos = preguntarListadoTelefonico();

              }
		
// llamamos al validar de la fecha Validacion de la fecha CitaEtgFec FEC
		 	if (((fec!=null)&&(!fec.equals("")))||((hora!=null)&&(!hora.equals("")))){
	 			// With a date or an hour, validar must pass before saving; otherwise the no-date
	 			// dialog leads to tratarConvoSinFecha or cerrarDlgSinFecha.
	 			if (!validar())
		 			return;
				
		 		postPreguntaActualizar();
			 
 		 	} else {	 
		 		if (Debug.isMensajeEnabled()) {
		 			Debug.mensaje(this,"Abrir dialogo y DLG_CONVOSEL_SIN_FECHA >>>>>1  ");
		 		}
 		 		sithinlet.abrirDialogo("dlg_convoSel_sin_fecha");
		 	}
		 	
		}else{//********************************************************************************************************
	 	  	
		 	if (Debug.isMensajeEnabled()) {
		 		Debug.mensaje(this,"Comienzo del tratamiento de varios candidatos del boton ACEPTAR");
		 	}
		
			/* Recogida de datos de los campos,
			 * los que no tengan valor se cargan con cadena vacia*/
			
		 Map datos_pantalla =(Map)sithinlet.recuperaPanel("pnl0_AGR_COMP_DISP"); 
		 // Interval start, end and step come from the interval panel; date, hour, place and
		 // contact are read again from the main panel map.
		 Map datos_intervalo =(Map)sithinlet.recuperaPanel("pnl1_DATOS_INTERVALO");
		 if (Debug.isMensajeEnabled()) {
			 Debug.mensaje(this,"datos_pantalla es",datos_pantalla);
		 }
 
 		 String intFecIni = (String)datos_intervalo.get("CAM_CAN_HORA_CITA_INI");
 
 		 String intFecFin = (String)datos_intervalo.get("CAM_CAN_HORA_CITA_FIN");
 
 		 String intervalo = (String)datos_intervalo.get("CAM_CAN_INT_CITA");
 
		 if (Debug.isMensajeEnabled()) {
			 Debug.mensaje(this,"Datos de  intervalo ",intFecIni);
		 }
		 if (Debug.isMensajeEnabled()) {
			 Debug.mensaje(this,"Datos de  intervalo ",intFecFin);
		 }
		 if (Debug.isMensajeEnabled()) {
			 Debug.mensaje(this,"Datos de  intervalo ",intervalo);
		 }
			 
		 String fec_citaEtgFec =(String)datos_pantalla.get("CAM_SCC_CAN_FEC_CITA");
		 
       	 String hora_citaEtgFec =(String)datos_pantalla.get("CAM_SCC_CAN_FEC_CITA_HHM");
		 
		 String lugarCitEtg =(String)datos_pantalla.get("CAM_SCC_CAN_LUG_CITA");

		 String persEtgCon =(String)datos_pantalla.get("CAM_SCC_CAN_PERS_CONT");
		  			
			// Uses the values read with recupera at the start plus the interval fields; all null
			// means no citation for any candidate.
			if ((lugar== null)&&(fec==null)&&(hora==null)&&(pers==null)&&(intFecIni==null)&&(intFecFin==null)&&(intervalo==null)){

			  	datosCitacion = "N";
			  
	 			// The same list object is stored, so removals made below are also seen through
	 			// hmDatVarCan.
	 			hmDatVarCan.put("ListaCandidatos",lista);
				
		 		hmDatVarCan.put("DATOS_CITACION",datosCitacion);
	 			
				if (Debug.isMensajeEnabled()) {
						Debug.mensaje(this," NO HAY DATOS DE CITACION");
					}
	
						rellenarArraysCans();
	      	 		
	 	//********************************************** can/informes
		 	   	   		if((alCanDocInf!=null) && (!alCanDocInf.isEmpty())
 		 	   	   		||(alCanListado!=null) && (!alCanListado.isEmpty())){
						
			 	   	   		if((alCanDocInf!=null) && (!alCanDocInf.isEmpty())){
			    	   		
				   	   		ArrayList alConsultaCans = new ArrayList();
				   	   		
				    	   	// One query per information-letter candidate, with plan type "14".
				    	   	for (int l=0;l<alCanDocInf.size();l++){
												 
	 		 	     			HashMap hmCandidato=(HashMap)alCanDocInf.get(l);
	 		    			
	 		 	    			InfoPfs hmConsultaCan=new InfoPfs();
	 		 	    			
	 					    	hmConsultaCan.put("CAM_PFS_COD",hmCandidato.get("CAM_SCC_PER_COD"));
	 					    	hmConsultaCan.put("CAM_OFE_IDE_OFE_BDA",hmCandidato.get("CAM_SCC_OFE_SEC"));
	 					    
	 					    	hmConsultaCan.put("CAM_OFE_COD_AUT",hmCandidato.get("CAM_OFE_COD_AUT"));
		 						hmConsultaCan.put("CAM_OFE_ANO_REG",hmCandidato.get("CAM_OFE_ANO_REG"));
		 						hmConsultaCan.put("CAM_OFE_NUM_SEC",hmCandidato.get("CAM_OFE_NUM_SEC"));
	 			        
	 		 	    			hmConsultaCan.put("CAM_PFS_TIP_DOC",hmCandidato.get("CAM_PFS_TIP_DOC"));
	 		 	    			hmConsultaCan.put("CAM_PFS_NUM_DOC",hmCandidato.get("CAM_PFS_NUM_DOC"));
	 		 	    			hmConsultaCan.put("CAM_PFS_LET_DOC",hmCandidato.get("CAM_PFS_LET_DOC"));
	 		 	    			hmConsultaCan.put("CAM_SCC_CAN_RES_SIT",hmCandidato.get("CAM_SCC_CAN_RES_SIT"));
			    	   			
	 		 	    			hmConsultaCan.put("CAM_PFS_COM_TIP_PLAN","14");
			    	    		
	 			    	   		alConsultaCans.add(hmConsultaCan);
		    			
				    	   	}
		
	 					   	informe1=new DelInformeOfeCompDisp(sithinlet);
				    			
 			        		HashMap hmExiste = informe1.consultaExistenciaDocYPreguntar(alConsultaCans);
		    				
		 	    	       	 if (Debug.isMensajeEnabled()) {
		 	     		    	Debug.mensaje(this,"hmExiste:",hmExiste);
		 	     		     }
			    		   			
		 	     		    if ("N".equals((String)hmExiste.get("imprimirTodos"))){
						 	   
		 	     		    	ArrayList alExisteCans = new ArrayList();
						 	   
		 	     		    	alExisteCans = (ArrayList)hmExiste.get("alExisteDoc");
						 	   	
		 	     		    	if (Debug.isMensajeEnabled()) {
		 	     		    		Debug.mensaje(this,"alExisteCans.size ppio = " + alExisteCans.size());
		 	     		    	}
		 	     		    	if (Debug.isMensajeEnabled()) {
		 	     		    		Debug.mensaje(this,"lista.size al ppio = " + lista.size());
		 	     		    	}
		 	   					 	   
		 	   					 // When imprimirTodos is "N", alExisteDoc is walked from last to
		 	   					 // first; an entry with EXISTE_GRUPO "S", or the only entry,
		 	   					 // removes the last row of lista with its person code, once.
		 	   					 // Entries P1 ("S") and P2 (not "S") remove only P1's row.
		 	   					 for(int i = (alExisteCans.size() - 1); i >= 0 ; i--){
									
									HashMap datos = (HashMap)alExisteCans.get(i);
									
									if("S".equals(datos.get("EXISTE_GRUPO")) || alExisteCans.size() == 1){
											/** Se busca en la lista por per_cod desde el final, teniendo en cuenta que
												puede haber personas repetidas con el mismo per_cod en distintas ofertas. */
												String perCodCan = (String)datos.get("CAM_PFS_COD");
												for(int j = (lista.size() - 1); j >= 0; j--){
													String perCodCanLista = (String)((HashMap)lista.get(j)).get("CAM_SCC_PER_COD");
	 		                                        if(perCodCanLista.equals(perCodCan)){
														lista.remove(j);
														break;
													}
												}
									}
								 }
			
							if (Debug.isMensajeEnabled()) {
								Debug.mensaje(this,"lista.size después = " + lista.size());
								}
		 	     		    }else{
								 
							if (Debug.isMensajeEnabled()) {
								Debug.mensaje(this,"dejamos lista como estaba");
								}
		 	     		    } 
				
		 	   	   					// If every candidate was removed, the action ends and the
		 	   	   					// parent is shown without saving.
		 	   	   					if(lista.size() == 0){
						 		    		
		 	   	   						volver();
								
		 	   	   						return;
									
									}
  				     		}
									
							if((alCanListado!=null) && (!alCanListado.isEmpty()))
							  listarDatosTelefonicos = preguntarListadoTelefonico();  
							    	   			      		
	      		     		// Groups and count are refreshed after removals; a count of 1 makes
	      		     		// postPreguntaActualizar take the guardar path.
	      		     		rellenarArraysCans();
				    	   	nroCandidatos = lista.size();
									 
		 	   	   		}
				
	 	   	     		postPreguntaActualizar();
		    			
	     	     		return;		
		 	         	}
			
	 		    // Citation or interval data without a place is rejected with mensa3.
	 		    if((lugarCitEtg== null)&&((fec_citaEtgFec!=null)||(hora_citaEtgFec!=null)||(persEtgCon!=null)||(intFecIni!=null)||(intFecFin!=null)||(intervalo!=null))){
			 		
				 	if (Debug.isMensajeEnabled()) {
		 				Debug.mensaje(this,"DEBUG 1>>>>>>>>>>>>>");
		 			}

	 				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa3"));

			        return;
				 
		    	 	}		
             
		    			    //********************************************** can/citasetg
	 			  			 	intFecIni=salvaguarda(intFecIni);
	 			  			 	// From here every field is a non-null string, so the checks
	 			  			 	// compare with "" only.
	 			  			 	intFecFin=salvaguarda(intFecFin);
	 			  			 	intervalo=salvaguarda(intervalo);
	 			  			 	hora_citaEtgFec=salvaguarda(hora_citaEtgFec);
	 			  			 	fec_citaEtgFec=salvaguarda(fec_citaEtgFec);
	 			  			 	lugarCitEtg=salvaguarda(lugarCitEtg);
	 			  			 	persEtgCon=salvaguarda(persEtgCon);
				
							  if (Debug.isMensajeEnabled()) {
							  	Debug.mensaje(this,"Pto2: Fecha <> null:",fec_citaEtgFec);
							  }
				
							 	// The date is reduced to its short form before it is validated and
							 	// stored.
							 	Fecha fFec_citaEtgFec=new Fecha(fec_citaEtgFec);

					  			if(!fec_citaEtgFec.equals(""))
				                 fec_citaEtgFec = fFec_citaEtgFec.getFechaCorta();

	 			    		 	// validar reads the form again, including the holiday check that
	 			    		 	// writes the date into hmDatCan.
	 			    		 	if(!validar())
	 			 	 			      	return;
			
							if((fec_citaEtgFec.equals(""))&&(!hora_citaEtgFec.equals(""))){
		 				 	
				    		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa9"));
					 
					 		return;
				 		}
//FECHA DEL SISTEMA
					 		Fecha fec_sistema=new Fecha(sithinlet.fechaServidor);
			        	 
			        		if (Debug.isMensajeEnabled()) {
								Debug.mensaje(this,"fec_sistema",fec_sistema);
							}
			        		if (Debug.isMensajeEnabled()) {
							  	Debug.mensaje(this,"fec_citaEtgFec",fec_citaEtgFec);
							  }
					 
					  		if (!fec_citaEtgFec.equals("")){
							 	Fecha fec_etg=new Fecha(fec_citaEtgFec);
					 		
					  			// Time used for the past-date check: the hour field, else the
					  			// interval start, else midnight with the server date also set to
					  			// midnight, so the comparison is day against day.
					  			if(!hora_citaEtgFec.equals("")){
						 		
						 		Fecha fHora_citaEtgFec=new Fecha(hora_citaEtgFec);
						 	
						 		fec_etg.ponerHoraMinuto(fHora_citaEtgFec.getHora() , 
fHora_citaEtgFec.getMinuto());	
					 		
					 		}else if (!intFecIni.equals("")){
						 	
						 		Fecha fIntFecIni=new Fecha(intFecIni);
						 		fec_etg.ponerHoraMinuto(fIntFecIni.getHora() , 
fIntFecIni.getMinuto());	
							
					  			}else{
		 			  			fec_etg.ponerHoraMinuto(0, 0);
							  	if (fec_sistema!= null){
		 			  			fec_sistema.ponerHoraMinutoSegundoMiliseg(0, 0,0,0);
							  	}
		    				}
//Validación de la fecha CitaEtgFec, ésta debe ser posterior a la fecha del sistema.
							if((fec_sistema!=null)&&(!fec_citaEtgFec.equals(""))
								&&(new UtilCandidatos().ComparacionFecha(fec_etg,fec_sistema) < 0)){
					 		 	
									sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa4"));
 
									return;
							}								  
        				}
//Comprobación intervalo sea un número mayor que cero
							if(!intervalo.equals("")){
								try{
									// The step must parse as an integer above zero; "0" and "abc"
									// both give mensa13.
									int numIntervalo = new Integer(intervalo).intValue();
								
									if(numIntervalo<=0){
						   
										sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa13"));
										
										return;
									}
								}catch(Exception e){
			
									sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa13"));
					 
			 		  				return;
	      				}	
							}										
				
								try{
   	      					 // After this chain the three interval fields are either all empty or
   	      					 // all filled: start alone gives mensa12, start and end without a step
   	      					 // give mensa15.
   	      					 if ((intFecIni.equals("")) &&(!intFecFin.equals(""))){
									 	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa11"));
					 
	  		      			   	 return;
			      				}else if((!intFecIni.equals("")) &&(intFecFin.equals(""))){
									sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa12"));
			 			
 	            	return;
									}else if((intFecIni.equals(""))&&(!intervalo.equals(""))){
			            	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa11"));
			 	
									return;
 				} else if((!intFecIni.equals("")) && (intervalo.equals(""))){
				  				
								if (Debug.isMensajeEnabled()) {
									Debug.mensaje(this,"Pto 14");
								}
										
												sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa15"));
				 
		   		   			return;
								 }else if((!intervalo.equals("")) && (intFecFin.equals(""))){
 										
					 		  				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa12"));
	 										 
	      					 		return;
				 		}else if(!intFecFin.equals("") && intervalo.equals("")){
								sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa15"));
										 
 		 						return;
		  				}
								// Interval data needs a date, rejected with mensa2 otherwise.
								if(((!intervalo.equals(""))||(!intFecIni.equals(""))||(!intFecFin.equals("")))&&
									(fec_citaEtgFec.equals(""))){
 	                        
					 			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa2"));
											 
	            		return;
							  	
					  	} else if ((fec_citaEtgFec.equals(""))&&(!hora_citaEtgFec.equals(""))){
	
									sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa2"));
	 		  
			   						return;
	
		  				} else if (!intFecIni.equals("")&&(!intFecFin.equals(""))){
		  					Fecha fecIni = new Fecha(intFecIni);
							Fecha fecFin = new Fecha(intFecFin);
					
							int comparacion = new UtilCandidatos().ComparacionFecha(fecFin,fecIni); 						
							if(comparacion < 0){
			                   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa16"));
			                   return;
				           	} 
											
							if(Debug.isMensajeEnabled()) {
							Debug.mensaje(this,"fecha inicio:",fecIni);
							}
							if(Debug.isMensajeEnabled()) {
							Debug.mensaje(this,"fecha fin:",fecFin);
							}
								
							// The step must fit in the range: if the minute difference for start
							// 09:00 and end 09:20 is 20, a step of 30 gives mensa14.
							int dife =fecFin.diferenciaMinutos(fecIni);
							if(Debug.isMensajeEnabled()) {
							Debug.mensaje(this,"Diferencia Minutos:"+dife);
							}
									if (dife < new Integer(intervalo).intValue()){
										sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa14"));
									return;
	    	
		 						}
							  }
		
		 					if((intFecIni.equals(""))&&(intFecFin.equals(""))&&(intervalo.equals(""))){
				 				if(Debug.isMensajeEnabled()) {
									Debug.mensaje(this,"no se ha informado el intervalo");
								}
			 					aplicar_intervalo="N";
				 		
	           				}	
							// A fixed hour together with an interval start gives mensa10; the
							// interval applies only with a date, no hour and all three interval
							// fields, and in any other case aplicar_intervalo is "N".
							if((!fec_citaEtgFec.equals(""))&&(!intFecIni.equals("")&&
								(!hora_citaEtgFec.equals("")))){
				    			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa10"));
				 
							return;
				 
		  					}else if (((!fec_citaEtgFec.equals(""))&&(hora_citaEtgFec.equals("")))&&
								(!intFecIni.equals(""))&&(!intFecFin.equals(""))&&(!intervalo.equals(""))){
			
							aplicar_intervalo="S";
			
							}else{
 								aplicar_intervalo="N";
				 		 	}
		
		//********************************************** can/citas etg
					  		rellenarArraysCans();
		 	   			 
				 	  if((alCanDocCitaEtg!=null) && (!alCanDocCitaEtg.isEmpty())
							||(alCanListado!=null) && (!alCanListado.isEmpty())){
					 		
						 if((alCanDocCitaEtg!=null) && (!alCanDocCitaEtg.isEmpty())){
						
							ArrayList alConsultaCans = new ArrayList();
							
					   		// One query per appointment-letter candidate, with plan type "13".
					   		for (int l=0;l<alCanDocCitaEtg.size();l++){
							
	 		 		     			HashMap hmCandidato=(HashMap)alCanDocCitaEtg.get(l);
							
 						    	   	InfoPfs hmConsultaCan=new InfoPfs();
							
 				  			    hmConsultaCan.put("CAM_PFS_COD",hmCandidato.get("CAM_SCC_PER_COD"));
	 							hmConsultaCan.put("CAM_OFE_IDE_OFE_BDA",hmCandidato.get("CAM_SCC_OFE_SEC"));
							
	 				    	 	hmConsultaCan.put("CAM_PFS_COM_TIP_PLAN","13");
							
		 			  	    	alConsultaCans.add(hmConsultaCan);
					 		
					   		}
	 		  					
							informe2=new DelCitaEtg(sithinlet);
									
							HashMap hmExiste = informe2.consultaExistenciaDocYPreguntar(alConsultaCans);
									
 			     	  	     	 if (Debug.isMensajeEnabled()) {
			   		     		Debug.mensaje(this,"hmExiste:",hmExiste);
			   		     	 	}
							 
			     		    if ("N".equals((String)hmExiste.get("imprimirTodos"))){
					     	   
		 	     		    	ArrayList alExisteCans = new ArrayList();
					     	   	
		 	     		    	alExisteCans = (ArrayList)hmExiste.get("alExisteDoc");
					   		   	
	 		 	        	     if (Debug.isMensajeEnabled()) {
	 		 	        	    	Debug.mensaje(this,"alExisteCans.size ppio = " + alExisteCans.size());
	 		 	        	     }
	 		 	        	     if (Debug.isMensajeEnabled()) {
	 		 	        	    	Debug.mensaje(this,"lista.size al ppio = " + lista.size());
	 		 	        	     }
	   					 	   
			   					 for(int i = (alExisteCans.size() - 1); i >= 0 ; i--){
								 	
	 		 	   					   HashMap datos = (HashMap)alExisteCans.get(i);
							 		    								
	 		 	   					   if("S".equals(datos.get("EXISTE_GRUPO")) || alExisteCans.size() == 1){
			   					    		/** Se busca en la lista por per_cod desde el final, teniendo en cuenta que
									   	 puede haber personas repetidas con el mismo per_cod en distintas ofertas. */
												String perCodCan = (String)datos.get("CAM_PFS_COD");
												for(int j = (lista.size() - 1); j >= 0; j--){
                       	               String perCodCanLista = (String)((HashMap)lista.get(j)).get("CAM_SCC_PER_COD");
	 			                                              if(perCodCanLista.equals(perCodCan)){
		      			  								lista.remove(j);
		      			  								break;
 		        											}			
			    	   								}
	   										}
			   						 }
		      					    		if (Debug.isMensajeEnabled()) {
		        	     			  			Debug.mensaje(this,"lista.size después = " + lista.size());
		        	     		 			}
			    	   						}else{
					   					   	
		 	    	               			if (Debug.isMensajeEnabled()) {
		 	    	                		Debug.mensaje(this,"dejamos lista como estaba");
		 	    	                		}
		 	    	            		} 
					 			    	   			
				     	      		 if(lista.size() == 0){
		  	    	   						
			 	    	   				volver();
		         						
				 	    	   			return;
				  
			 	   	        		}
					  				}
		    					
							     	 if((alCanListado!=null) && (!alCanListado.isEmpty()))
		      					       listarDatosTelefonicos = preguntarListadoTelefonico();  
					   				    	   			
	    	    	      			rellenarArraysCans();
			  		    	
					    			nroCandidatos = lista.size();
							   				 
				    		}
				
						// Everything the multi-candidate save needs goes into hmDatVarCan,
						// including lista after removals.
						hmDatVarCan.put("ListaCandidatos",lista);

		 	     		hmDatVarCan.put("CAM_CAN_HORA_CITA_INI",intFecIni);
			 
		 	     		hmDatVarCan.put("CAM_CAN_HORA_CITA_FIN",intFecFin);

		 	     		hmDatVarCan.put("CAM_CAN_INT_CITA",intervalo);

		 	     		hmDatVarCan.put("CAM_SCC_CAN_FEC_CITA",fec_citaEtgFec);

		 	     		hmDatVarCan.put("CAM_SCC_CAN_FEC_CITA_HHM",hora_citaEtgFec);

		 	     		hmDatVarCan.put("CAM_SCC_CAN_LUG_CITA",lugarCitEtg);

		 	     		hmDatVarCan.put("CAM_SCC_CAN_PERS_CONT",persEtgCon);
	    	 
		 	     		hmDatVarCan.put("AplicarIntervalo",aplicar_intervalo);
	  	    	
		 	     		hmDatVarCan.put("DATOS_CITACION",datosCitacion);
						
						Fecha fIni = null;
						Fecha fFin = null;
			 
						// The range is parsed only when the interval applies; if the candidates
						// outnumber what calcularNumCandidatos returns, the interval dialog opens
						// and reducirIntervalo or ampliarIntervalo continue; otherwise the save
						// runs now.
						if("S".equals(aplicar_intervalo)){
							fIni = new Fecha (intFecIni);
		
	            			fFin = new Fecha (intFecFin);
						}
				
	              			// AmpliarDias starts as "N" on each acceptance; only ampliarIntervalo
	              			// sets it to "S".
	              			ampliar_dias="N";
						
	              			hmDatVarCan.put("AmpliarDias",ampliar_dias);
		          
						if( (aplicar_intervalo.equals("S")) && (nroCandidatos > new UtilCandidatos().calcularNumCandidatos(fIni,fFin,intervalo)) ) {
							 
	     						 sithinlet.abrirDialogo("dlg_cartaPre_confirmInter");
			 
				 	     	 } else{
							
						  	postPreguntaActualizar();
						
	 		  				if (Debug.isMensajeEnabled()) {
	 		  					Debug.mensaje(this,"Ya estoy en varios + acabada postPreguntaActualizar");
	 		  				}
						
			  	 		}
			
					}catch(Exception e){
	 		  			
							if (Debug.isErrorEnabled()) {
		  		  	    		Debug.error(this,e);
							}
					  		// Any unexpected failure in the multi-candidate checks shows mensa0
					  		// and saves nothing.
					  		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa0"));
			  		  				
							return;
			  		    	}
			
	  		}	
		
	}catch(Exception e){
 		  if (Debug.isErrorEnabled()) {
  		  	  Debug.error(this,e);
		  }
		   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa0"));
 	}
 
	}
	
    /**
      * Aceptacion del dialogo del informe en curso
      */
	public void dlgAceptarInforme(){

		// Step 1 is tested before step 2, so when step 2's continuation sets g_indicadorinforme to
		// 1, the first block does not run again in this call.
		if(g_indicadorinforme== 1){

				informe1.aceptarDialogo();
			
	  		esperaSalidaInformes(g_indicadorinforme);
			
			if(g_estadoinforme==1){
			  resInforme1=true;
		
					enviarDocumentos3();
			
		    }else{
	     	   resInforme1=false;
		      enviarDocumentos3();
			}
		}

		if(g_indicadorinforme== 2){

				// After step 2 the information-letter step follows whatever the result;
				// resInforme2 only decides whether the "13" group is updated later.
				informe2.dlg_aceptar();
		
				esperaSalidaInformes(g_indicadorinforme);
			
			if(g_estadoinforme==1){
				  if (Debug.isMensajeEnabled()) {
					  Debug.mensaje(this,"**********************************");
					  }
					  if (Debug.isMensajeEnabled()) {
					  Debug.mensaje(this,"NO DEBERIA DE ENTRAR AQUI");
					  }
		  			resInforme2=true;
		  			enviarDocumentos2();
		    }else{
	      	resInforme2=false;
	      
					enviarDocumentos2();
		  	}
		
		}

	}
	
    /**
     * Cierre del dialogo del informe en curso
     */
	public void dlgCerrarInforme(){
    	
		// Closing a report dialog counts as a failed step but continues the chain, so the later
		// steps and the final update still run.
		if(g_indicadorinforme== 1){

 	  			informe1.cerrarDialogo();
			
			resInforme1=false;
			
				enviarDocumentos3();
				
		}else if(g_indicadorinforme==2){

			 informe2.cerrarDialogo();
				
			 resInforme2=false;
								  
 	  		 enviarDocumentos2();
		}
	}
	
	/**
	 * Acción que realiza el botón Volver.<br/>
	 * Vuelve a la pantalla inicial o principal.
	 */
	public void volver() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio volver() de DelCompDispCan");
		}
		// Shows the parent's main screen without updating its data.
		if(sithinlet instanceof ClGestionCand) {
        	((ClGestionCand)sithinlet).volverAPrincipal();
		}else if (sithinlet instanceof ClGesComCan){
			((ClGesComCan)sithinlet).volverAPrincipal();
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin volver() de DelCompDispCan");
		}
	}
	/** 
	 * Limpia todos los datos de la pantalla.
	 */
	public void limpiar(){
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Inicio limpiar() de DelCompDispCan");
		}
			// Clears the date, hour, place, contact and interval fields; the offer header and
			// instruction text stay.
			sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA", "");
			sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_HHM", "");
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", "");
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT", "");
			sithinlet.rellenaInput("CAM_CAN_HORA_CITA_INI", "");
			sithinlet.rellenaInput("CAM_CAN_HORA_CITA_FIN", "");
			sithinlet.rellenaInput("CAM_CAN_INT_CITA", "");
	    if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Fin limpiar() de DelCompDispCan");
		}
	}
	
	/**
	 * 
	 * Obtencion de la instancia de sithinlet sobre el que se
	 * ha iniciado el delegado.
	 * 
	 * @return Instancia del sithinlet actual.
	 */
	protected SiThinlet getSiThinlet(){
	  	return this.sithinlet;
	}

	/**
	 * Reparte los candidatos de la lista segun el medio de contacto y
	 * si hay datos de citacion.
	 */
	private void rellenarArraysCans(){
	   	// All five groups are recreated on every call, so they reflect the current lista and
	   	// datosCitacion.
	   	alCanParaComp = new ArrayList();
	   	alCanSinComp = new ArrayList();
	   	alCanDocCitaEtg = new ArrayList();
	   	alCanDocInf = new ArrayList();
	   	alCanListado = new ArrayList();
	  	InfoCandidato can = new InfoCandidato();
	  	String resDisp = new String();

  		for(int i = 0; i < lista.size(); i++){
		
    		can = new InfoCandidato();
		
    		can = (InfoCandidato)lista.get(i);

	    	resDisp = (String)can.get("CAM_SCC_CAN_RES_DISP");
			
			String medCon = (String) can.get("CAM_SCC_CAN_MED_CON");
		
			if(medCon == null){
	    		
			   	 medCon = (String) can.get("CAM_SCC_CAN_MED_CON");
			   	 
			}
		
			// Medium "5" goes to the listing whatever the citation data; otherwise "S" sends the
			// candidate to the appointment letters and "N" to the information letters, where
			// CAM_SCC_CAN_RES_DISP 1000, 1001 or 1002 go to alCanSinComp and any other value, null
			// included, to alCanParaComp.
			if("5".equals(medCon)){
	    		
	    		alCanListado.add(can);
				
			}else if (datosCitacion.equals("S"))
			{
			 		
			    alCanDocCitaEtg.add(can);
		    
	    	}else if(datosCitacion.equals("N")){
	        
		        alCanDocInf.add(can);
			
	      		if((resDisp!= null)&&((resDisp.equals("1000"))||(resDisp.equals("1001"))||(resDisp.equals("1002")))){
			
				alCanSinComp.add(can);
		
				}else {
			
			    alCanParaComp.add(can);	
		
				}
		}
	
  	}
	}
	
	
    
    private boolean preguntarListadoTelefonico() {
	
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Antes de abrir el dialogo telefono");
		}
		
	// Shows a confirmation built from labels mensa19 to mensa22 and returns the user's choice.
	boolean  res = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("cancompdisp","mensa19"),
										sithinlet.getEtiquetaPanel("cancompdisp","mensa20"),
										sithinlet.getEtiquetaPanel("cancompdisp","mensa21"),
										sithinlet.getEtiquetaPanel("cancompdisp","mensa22"),
				"nada"); 
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Despues de abrir el dialogo telefono" + res);
		}
		
		return res;
		
	}
    
}
