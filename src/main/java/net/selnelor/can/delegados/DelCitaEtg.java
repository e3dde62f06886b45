/*
 * Builds and prints appointment letter reports for candidates linked to an offer by driving a
 * SiThinlet host through a chain of process requests. aceptar reads the offer/demand panel, sends
 * it through a first request, and passes the document and offer fields to GenerarCartasCod.
 * GenerarCartasCod fetches the data for each candidate, merges it into one map per candidate, and
 * stores those maps and the shared parameters as the exchange values "datos" and "parametros". It
 * may then ask the server whether letters already exist, and either opens a dialog, asks for
 * confirmation or filters the list before calling generarCartas. generarCartas reads both exchange
 * values back and emits the returned JasperPrint objects. consultaExistenciaDoc and
 * consultaExistenciaDocYPreguntar offer the same existence check to callers that already hold
 * candidate maps.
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
import net.util.SicasException;
import net.util.can.UtilCandidatos;

public class DelCitaEtg implements InterfaceAcciones, InterfaceAuxCan, InterfaceGenericaEntidades, CtesReglasGlobal,InterfacePersonaFisica,InterfaceOferta, InterfaceInfoEntidad,InterfaceCan,InterfaceInformes
{
	/**
	 * Host screen used for every request, dialog, label lookup and exchange value in this class.
	 */
	protected SiThinlet sithinlet = null;
	InfoProceso ip = null;
	/**
	 * Replaced by the contents of panel "pnl_ofe_dema" on each aceptar call.
	 */
	HashMap hPantalla = new HashMap();
	/**
	 * Only read by getEstadoInforme; report emission in generarCartas goes through ClienteInformes
	 * instead.
	 */
	InformeGeneralCand informe = null;
	/**
	 * Set to 1 only when GenerarCartasCod opens dlginformecitaetg for a single candidate; every
	 * other path through GenerarCartasCod leaves it at 0.
	 */
	int dialogo_visible = 0;
	
	public DelCitaEtg(SiThinlet st)
	{
		sithinlet = st;
		// Report template path and error code; ERCAN0088 is also the error generarCartas adds when
		// no report comes back.
		informe = new InformeGeneralCand(st,"can/CanCartaCitaCompEnEtg","ERCAN0088");
	}

	/**
	 * Only writes debug messages; no screen state is prepared here.
	 */
	public void iniciaProceso() {
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Antes de formatear pantalla cancitaetg");
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Despues de formatear pantalla");
	}
	
	public void aceptar() {
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"aceptar");
		
		// Each call reads the panel again, so the request always uses the values currently on
		// screen.
		hPantalla = sithinlet.recuperaPanel("pnl_ofe_dema");
		
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Impresión del hMapa --> ",hPantalla);

		ConsultaCita(hPantalla);
	}


	
	/**
	 * The dialog is closed first, then generarCartas prints from the exchange values
	 * GenerarCartasCod stored before it opened the dialog.
	 */
	public void dlg_aceptar() {
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"dlg_aceptar");
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"******************************");
		sithinlet.cerrarDialogo("dlginformecitaetg");
		generarCartas();
	}
	
	/**
	 * Closes the dialog without printing; the stored "datos" and "parametros" stay in the exchange
	 * until the next run overwrites them.
	 */
	public void cerrarDialogo(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"cerrarDialogo");
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"******************************");
		sithinlet.cerrarDialogo("dlginformecitaetg");
	}
	
	/**
	 * Returns -1 when the report helper has no client yet, otherwise the helper's process state.
	 */
	public int getEstadoInforme(){
		
		if(informe.getCliente()!=null){
			return informe.getEstadoProceso();
		}else{
			return (-1);
		}
	}
	/**
	 * True exactly when dialogo_visible is non-zero.
	 */
	public boolean getDialogoVisible() {
		
		if (this.dialogo_visible == 0){
			return false;
		}else{
			return true;
		}
		
	}
	protected SiThinlet getSiThinlet()
	{
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "<getSiThinlet()");
		return sithinlet;
	}
    
	
    /**
     * No panels are registered for this delegate, so the map is empty.
     */
    public static Map getPaneles()
	{
    	Map toReturn = new HashMap();
    	
		return toReturn;
	}
    
    
    /**
     * Maps the only dialog name used here to its definition path.
     */
    public static Map getDialogos()
	{
    	Map toReturn = new HashMap();
    	toReturn.put("dlginformecitaetg","can/dialogos/dlginformecitaetg");
    	
		return toReturn;
	}
    
    /**
     * Only logs; the screen map passed in is not changed.
     */
    protected void cargaValoresDefecto(HashMap datosPantalla)
	{
    	if(Debug.isMensajeEnabled()) Debug.mensaje(this, ">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
	}
	
    
	/**
	 * Sends the screen map to the INFORME_CITA_ETG process with key CLAVE_EXIST_CAN, then builds
	 * the input for GenerarCartas from the same screen map.
	 */
	public void ConsultaCita(HashMap Hdatos)
	{
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"ConsultaCita");
		InfoProceso iip;
		HashMap datos;
		boolean HayError = false;
		// Realizamos llamada al gestor de procesos
		iip = new InfoProceso("CAN","INFORME_CITA_ETG","","CLAVE_EXIST_CAN",sithinlet.getTablasValores());
		iip.addDatos(Hdatos);
		// The returned InfoProceso replaces iip, so the error map read next is the one from the
		// server's reply.
		iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");
		// Comprobamos si hay errores en la respuesta y mostramos los
		// errores encontrados
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);
		// Errors are shown and HayError is set. datos then stays empty, but GenerarCartas is still
		// called with it.
		if (!iip.getMapaMsgErrores().isEmpty())
		{
			sithinlet.verBotonErrores("btnError", iip);
			sithinlet.verErrores();
			HayError = true;
		}
		
		datos = new HashMap();
		// Each document and offer field goes in as a one-element list, so the request carries
		// exactly one document and one offer.
		if(!HayError){
			
				ArrayList ArtipDoc = new ArrayList();
				ArtipDoc.add((String)Hdatos.get("CAM_PFS_TIP_DOC"));
				ArrayList ArnumDoc = new ArrayList();
				ArnumDoc.add((String)Hdatos.get("CAM_PFS_NUM_DOC"));
				ArrayList ArletDoc = new ArrayList();
				ArletDoc.add((String)Hdatos.get("CAM_PFS_LET_DOC"));
			
				datos.put("CAM_PFS_TIP_DOC", ArtipDoc);
				datos.put("CAM_PFS_NUM_DOC", ArnumDoc);
				datos.put("CAM_PFS_LET_DOC", ArletDoc);
				
				ArrayList Arcma = new ArrayList();
				Arcma.add((String)Hdatos.get("CAM_OFE_COD_AUT"));
				ArrayList Arnumofe = new ArrayList();
				Arnumofe.add((String)Hdatos.get("CAM_OFE_NUM_SEC"));
				ArrayList Aranyo = new ArrayList();
				Aranyo.add((String)Hdatos.get("CAM_OFE_ANO_REG"));
				
				datos.put("CAM_OFE_COD_AUT", Arcma);
				datos.put("CAM_OFE_ANO_REG", Aranyo);
				datos.put("CAM_OFE_NUM_SEC", Arnumofe);	
		}
		
		//Una vez obtenidos los datos para emitir el informe, llamamos al 
		//método que construye y emite los informes
		GenerarCartas(datos);
	} 
	
	/**
	 * Screen entry point: it always asks for the existing-letter check (verExiste = true).
	 */
	public void GenerarCartas(HashMap ofeDem){
		
		GenerarCartasCod(ofeDem, true);
		
	} 
	/**
	 * Requests the data for each candidate, merges it, and stores it for printing. It then
	 * chooses, by the number of candidate groups returned and verExiste, between printing
	 * directly, opening dlginformecitaetg, or confirming and filtering before generarCartas. Any
	 * failure while merging ends the method before the exchange values are set.
	 */
	public void GenerarCartasCod(HashMap ofeDem, boolean verExiste){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"GenerarCartasCod");
		// Reset at the start so a dialog state left from an earlier run does not carry over.
		this.dialogo_visible =0;
		List datosInformesIniciales = new ArrayList();
		List ListGene = new ArrayList();
		InfoProceso iip;
		HashMap datos;
		HashMap datosRecup;
		HashMap local= new HashMap();
		String ofeSec = new String();
		String perCod = new String();
		
		ArrayList arrayTextosLibres= new ArrayList();
		// Free-text list indexed by candidate group. It must hold at least as many entries as the
		// groups returned; a missing list or a short one makes get(j) throw, and the catch below
		// ends the method.
		arrayTextosLibres=(ArrayList)ofeDem.get("CAM_OFE_INS_COM_DIS");
			
		// Realizamos llamada al gestor de procesos
		if(sithinlet instanceof ClGesComCan){
			// The host screen class selects process and key; the third fallback is used for any
			// other SiThinlet. Only this branch marks the request as already validated.
			iip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CITAETG_CONS_GESCOMCAN", sithinlet.getTablasValores());
			iip.setValidado(true);
		}else{
			if (sithinlet instanceof ClGestionCand){
				iip = new InfoProceso("CAN","COMPDISPCAN","","CLAVE_CITAETG_CONS_GGCAN", sithinlet.getTablasValores());
			}else{
				iip = new InfoProceso("CAN","INFORME_CITA_ETG","","CLAVE_CONS", sithinlet.getTablasValores());
			}
		}
		iip.addDatos(ofeDem);
		InfoPfs hmParaCons;
		ArrayList alParaCons = new ArrayList();
		
		try {
			// Server errors are shown below but do not stop processing; the code goes on with
			// whatever data came back.
			iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);
			
			// Comprobamos si hay errores en la respuesta y mostramos los
			// errores encontrados
			if (!iip.getMapaMsgErrores().isEmpty())
			{
				sithinlet.verBotonErrores("btnError", iip);
				sithinlet.verErrores();
			}
			
			// Element 1 of the reply is a list of groups. Each group is a list of maps keyed by
			// section (INFO_OFERTAS, INFO_PERSONAS, INFO_CANDIDATOS, INFO_ETG, LOCALIDAD_PFS).
			ListGene = (List) iip.getDatos(1);
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"ListGene_size  :"+ListGene.size());
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"ListGene  :",ListGene);
			datosRecup = new HashMap();
			
			for(int j=0;j<ListGene.size();j++){
				
				List Listdatos = (List) ListGene.get(j);
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Listdatos_size  :"+Listdatos.size());
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Listdatos  :",Listdatos);
				// A fresh map per group, so each candidate ends up with exactly one merged map in
				// datosInformesIniciales.
				datosRecup = new HashMap();
				datosRecup.put("CAM_TEXTO_LIBRE",arrayTextosLibres.get(j));
				
				// Every section found in the group's maps is merged into the same datosRecup; a
				// key set by a later map overwrites an earlier one.
				for(int i=0;i<Listdatos.size();i++){
					
					HashMap Hdatos=(HashMap)Listdatos.get(i);
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Hdatos  :",Hdatos);
					datos = new HashMap();
					//RECUPERAMOS LA OFERTA-------------------------------------
						//Recupero la oferta
						if (Hdatos.containsKey("INFO_OFERTAS")){
							datos = (HashMap)Hdatos.get("INFO_OFERTAS");
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datos:",datos);
							datosRecup = this.recuperarOferta(datos, datosRecup);
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosRecup:",datosRecup);
						}
					
					//RECUPERAMOS LA INFO_PERSONAS-------------------------------
							//Recupero la persona fisica
						if (Hdatos.containsKey("INFO_PERSONAS")){
							datos = (HashMap)Hdatos.get("INFO_PERSONAS");
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datos:",datos);
							datosRecup = new UtilCandidatos().recuperarPersonaFisica(datos, datosRecup);
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosRecup:",datosRecup);
							
							// Overwritten on each INFO_PERSONAS seen, so after the loops they hold
							// the last candidate's values; they are only used by the
							// single-candidate existence check.
							ofeSec = (String)datosRecup.get("CAM_OFE_IDE_OFE_BDA");
							perCod = (String)datosRecup.get("CAM_PFS_COD");
						}
					//RECUPERAMOS LA INFO_CANDIDATOS-------------------------------
						//Recupero el candidato 
						if (Hdatos.containsKey("INFO_CANDIDATOS")){
							datos = (HashMap)Hdatos.get("INFO_CANDIDATOS");
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datos:",datos);
							datosRecup = this.recuperarCandidato(datos, datosRecup);
							// For these two host screens the contact medium set by
							// recuperarCandidato is replaced: "4" when CAM_CCAA_PFS_IND_CONF is
							// "S", otherwise the candidate's own value.
							if(sithinlet instanceof ClGestionCand || sithinlet instanceof ClGesComCan) {
								//Si el candidato es confidencial usaremos el Medio de Contacto = Correo
								if(((String)datos.get("CAM_CCAA_PFS_IND_CONF")).equals("S")) {
									if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Es confidencial: Usarem el Mitja de Contacte = Correu");
									datosRecup.put("CAM_SCC_CAN_MED_CON", "4");
								}else{
									if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Usaremos el Medio de Contacto del Candidato");
									datosRecup.put("CAM_SCC_CAN_MED_CON", ((String)datos.get("CAM_SCC_CAN_MED_CON")));
								}
								
							}

							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosRecup:",datosRecup);
						}
					//RECUPERAMOS LA INFO_ETG-------------------------------
						//Recupero el etg 
						if (Hdatos.containsKey("INFO_ETG")){
							datos = (HashMap)Hdatos.get("INFO_ETG");
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datos:",datos);
							datosRecup = new UtilCandidatos().recuperarETG(datos, datosRecup);
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosRecup:",datosRecup);
						}
					//RECUPERAMOS LA LOCALIDAD_PFS-------------------------------
						//Recupero la localidad 
						if (Hdatos.containsKey("LOCALIDAD_PFS")){
							datos = (HashMap)Hdatos.get("LOCALIDAD_PFS");
							// Keeps the last locality map seen; its LUGAR and IND_ENTIDAD_PROPIA
							// become parameters shared by all letters.
							local=datos;
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datos:",datos);
							datosRecup = this.recuperarLocalidadPFS(datos, datosRecup);
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosRecup:",datosRecup);
						}	
						
				}

				// Added once per group even when the group held none of the known sections; such a
				// map then carries only CAM_TEXTO_LIBRE.
				datosInformesIniciales.add(datosRecup);
				
			}//for de j
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosInformesIniciales :",datosInformesIniciales);
			hmParaCons = new InfoPfs();
			if(datosInformesIniciales!=null && !datosInformesIniciales.isEmpty()){
				for(int di=0;di< datosInformesIniciales.size();di++){
					hmParaCons = new InfoPfs(); 
					HashMap datoRec=(HashMap)datosInformesIniciales.get(di);
					hmParaCons.put("CAM_OFE_IDE_OFE_BDA", (String)(datoRec.get("CAM_OFE_IDE_OFE_BDA")));
					hmParaCons.put("CAM_PFS_COD", (String)(datoRec.get("CAM_PFS_COD")));
					// Plan type "13" is the same value the single-candidate check sends as its
					// third datum.
					hmParaCons.put("CAM_PFS_COM_TIP_PLAN", "13");
					alParaCons.add(hmParaCons);		
				}
			}
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"alParaCons = ",alParaCons);

		} catch (Exception e) {
			// Any failure in the block, including the SicasException from recuperarCandidato, is
			// only logged. The method then returns with nothing stored or printed.
			if(Debug.isErrorEnabled()) Debug.error(this, e);
			return;
		}
		
		List listaParametros = new ArrayList();
		HashMap datosRecup2 = new HashMap();
		
		try{
			//Obtenemos la fecha del sistema
			String fechaHoy = new Fecha(sithinlet.fechaServidor).getFechaCorta();
			// Date comes from the server time held by the host. If no LOCALIDAD_PFS section
			// arrived, local is still the empty map, so LUGAR and IND_ENTIDAD_PROPIA are stored as
			// null.
			datosRecup2.put("FECHA_SISTEMA", fechaHoy);
			datosRecup2.put("LUGAR", (String)(((String)local.get("LUGAR"))));
			datosRecup2.put("IND_ENTIDAD_PROPIA", (local.get("IND_ENTIDAD_PROPIA")));
			
		}catch(Exception e){
			if(Debug.isErrorEnabled()) Debug.error(this, e);
			return;
		}
		
		listaParametros.add(datosRecup2);

		// Both exchange values must be set here because generarCartas reads them later, possibly
		// only after the user accepts the dialog.
		sithinlet.setIntercambio("parametros", listaParametros);

		sithinlet.setIntercambio("datos", datosInformesIniciales);

	// With zero groups neither this branch nor the next runs, so nothing is printed, although the
	// exchange values above were already replaced.
	if (ListGene.size()==1){
		if(verExiste){
		   	// Clears the data of the earlier reply before iip is replaced with a new existence
		   	// request.
		   	iip.getDatos().clear();
		   	if(sithinlet instanceof ClGesComCan){
				iip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CITAETG_EXIST_GESCOMCAN", sithinlet.getTablasValores());
			}else{
				if (sithinlet instanceof ClGestionCand){
					iip = new InfoProceso("CAN","COMPDISPCAN","","CLAVE_CITAETG_EXIST_GGCAN", sithinlet.getTablasValores());
				}else{
					iip = new InfoProceso("CAN","INFORME_CITA_ETG","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
				}
			}
		   	
			// Datum order is person code, offer id, plan type; the existence request reads them by
			// position.
			iip.addDatos(perCod);
			iip.addDatos(ofeSec);
			iip.addDatos("13");
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Datos de ip ",iip.getDatos());
			iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);

		   	// Errors stop the method before any printing.
		   	if(sithinlet.verBotonErrores("btnError", iip)){
                sithinlet.verErrores();
                return;
		   	}
            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Resultado de existeGrupo ",((Boolean)iip.getDatos(0)).booleanValue());
		}
	    // Short-circuit matters: when verExiste is false, getDatos(0) of the earlier reply is
	    // never read as a Boolean.
	    if (verExiste && ((Boolean)iip.getDatos(0)).booleanValue()){
	    	
	    	this.dialogo_visible =1;
			// When a letter already exists, printing waits for the user: dlg_aceptar prints,
			// cerrarDialogo does not.
			sithinlet.abrirDialogo("dlginformecitaetg");
			
	    }else{    
	    	this.dialogo_visible =0;
			 if(Debug.isMensajeEnabled()) Debug.mensaje(this,"else para 1 candidato");
			 generarCartas();
			
		}
	    
	}
	
	// Several candidates are checked in one batch request built from alParaCons.
	if (ListGene.size()>1){
		if(verExiste){	
		   	iip.getDatos().clear();
		   	
		   	if(sithinlet instanceof ClGesComCan){
				iip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CITAETG_EXISTVARIOS_GESCOMCAN", sithinlet.getTablasValores());
			}else{
				if (sithinlet instanceof ClGestionCand){
					iip = new InfoProceso("CAN","COMPDISPCAN","","CLAVE_CITAETG_EXISTVARIOS_GGCAN", sithinlet.getTablasValores());
				}else{
					iip = new InfoProceso("CAN","INFORME_CITA_ETG","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
				}
			}
			
			iip.addDatos(alParaCons);
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Datos de ip = ",iip.getDatos());
			iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);

			ArrayList alConExiste = new ArrayList();
           
		   	if(sithinlet.verBotonErrores("btnError", iip)){
               sithinlet.verErrores();
               return;
		   }
		   // Element 0 is the per-candidate result list (InfoPfs with EXISTE_GRUPO and
		   // CAM_PFS_COD); element 1 is "S" when any candidate already has a letter.
		   alConExiste = (ArrayList)iip.getDatos(0);
		   String existeAlguno = (String)iip.getDatos(1);
           if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Resultado de existeGrupoMasivo ",alConExiste);
		   
		   if(existeAlguno!=null && existeAlguno.equals("S")) {
			   this.dialogo_visible =0;
			   // The dialog returns true to print every candidate; false keeps only those without
			   // a letter.
			   boolean bImprimirTodos = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("cancompdisp","mensa19"), sithinlet.getEtiquetaPanel("cancompdisp","mensa24"), sithinlet.getEtiquetaPanel("cancompdisp","mensa21"), sithinlet.getEtiquetaPanel("cancompdisp","mensa22"), sithinlet.getEtiquetaPanel("cancompdisp","mensa23"));
			   if(bImprimirTodos){
				   //Imprimir todos (los que tienen y los que no)
				   if(Debug.isMensajeEnabled()) Debug.mensaje(this,"***********");
				   generarCartas();
			   } else {
				   //Imprimir solamente los que no tenian carta
				   ArrayList datosInformes2 = separar(alConExiste, datosInformesIniciales);
				   // separar replaces the print list. If every candidate already had a letter, the
				   // method ends without a print request.
				   if(datosInformes2==null || datosInformes2.isEmpty()) {
					   if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Ningun candidatos no tenia carta, acabo");
					   return;
				   }
				   // Overwrites the full list stored earlier so generarCartas prints only the
				   // filtered maps.
				   sithinlet.setIntercambio("datos", datosInformes2);	
				   if(Debug.isMensajeEnabled()) Debug.mensaje(this,"solo hago informe de los que no tenian carta");
				   generarCartas();
			   }
			} else {
	           // No candidate has a letter yet, so all are printed without asking.
	           this.dialogo_visible =0;
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"******************************");
				generarCartas();
			}
	   
	   }else{
		   // verExiste false skips the batch check and prints every candidate.
		   this.dialogo_visible =0;
	    	 if(Debug.isMensajeEnabled()) Debug.mensaje(this,"verExiste = false");
					generarCartas();
	   }
	}
		
	}
	
	/**
	 * Returns the merged maps whose person code has EXISTE_GRUPO other than "S", and stores the
	 * codes marked "S". Example: results A="S" and B="N" give the maps for B, and ["A"] under
	 * "datos_noImp_Citaetg". Every initial map with a matching code is added once per matching
	 * result, so a code listed twice is printed twice.
	 */
	private ArrayList separar(ArrayList alConExiste, List datosInformesIniciales){
		ArrayList alParaImprimir = new ArrayList();
		ArrayList al_percod_si = new ArrayList();
		for(int i=0;i<alConExiste.size();i++){
			String existe_i = (String)((InfoPfs)alConExiste.get(i)).get("EXISTE_GRUPO");
			if(existe_i!=null && existe_i.equals("S")){
				//Ya tiene carta: se guarda su codigo para no imprimirla
				String percod_si = (String)((InfoPfs)alConExiste.get(i)).get("CAM_PFS_COD");
				al_percod_si.add(percod_si);
			}else{
				String percod_si = (String)((InfoPfs)alConExiste.get(i)).get("CAM_PFS_COD");
				for(int j=0;j<datosInformesIniciales.size();j++){
					String percod = (String)((HashMap)datosInformesIniciales.get(j)).get("CAM_PFS_COD");
					if(percod.equals(percod_si)){
						alParaImprimir.add((HashMap)datosInformesIniciales.get(j));
					}
				}
			}
		}
		// The exchange value is only written when at least one candidate is skipped, so a value
		// from an earlier run can remain otherwise.
		if(!al_percod_si.isEmpty()){
			sithinlet.setIntercambio("datos_noImp_Citaetg", al_percod_si);
		}
		return alParaImprimir;
	}
	
	/**
	 * Copies the offer fields into the map a, changing it in place, and returns that same map for
	 * chaining.
	 */
	private HashMap recuperarOferta(HashMap ofe, HashMap a){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperarOferta");
		
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"ofe:",ofe);
			a.put("CAM_OFE_COD_AUT", (String)ofe.get("CAM_OFE_COD_AUT"));
			a.put("CAM_OFE_ANO_REG", (String)ofe.get("CAM_OFE_ANO_REG"));
			a.put("CAM_OFE_NUM_SEC", (String)ofe.get("CAM_OFE_NUM_SEC"));
			a.put("CAM_OFE_COD_OCU_PRI", (String)ofe.get("CAM_OFE_COD_OCU_PRI"));
			a.put("CAM_OFE_DES_OCU_PRI", (String)ofe.get("CAM_OFE_COD_OCU_PRI"));
			a.put("CAM_OFE_IDE_OFE_BDA", (String)ofe.get("CAM_OFE_IDE_OFE_BDA"));
			//Recupero en el hashMap "a", la información necesaria del modulo de ofertas
			a.put("CAM_OFE_TIP_OFE", ofe.get("CAM_OFE_TIP_OFE"));
			a.put("CAM_OFE_TIP_ORI", ofe.get("CAM_OFE_TIP_ORI"));
			a.put("CAM_OFE_COD_ACC_SER_REL", (String)ofe.get("CAM_OFE_COD_ACC_SER_REL"));
			a.put("CAM_OFE_TXT_LLI_SER_REL", (String)ofe.get("CAM_OFE_TXT_LLI_SER_REL"));
		
		return a;
	}
	
	/**
	 * Copies appointment place, date, time and contact person from the candidate map into a. Any
	 * failure is logged and rethrown as SicasException.
	 */
	private HashMap recuperarCandidato(HashMap can, HashMap a) throws SicasException{
		
						try{
		
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperarCandidato");
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"can:",can);
							String lugar_cita = (String)can.get("CAM_SCC_CAN_LUG_CITA");
							String fechahora_cita = (String)can.get("CAM_SCC_CAN_FEC_CITA");
							String persCont = (String)can.get("CAM_SCC_CAN_PERS_CONT");
	
							// A null place is stored explicitly as null, so the key is present in
							// the merged map either way.
							if(lugar_cita!=null)
								a.put("CAM_SCC_CAN_LUG_CITA", (String)can.get("CAM_SCC_CAN_LUG_CITA"));
							else a.put("CAM_SCC_CAN_LUG_CITA", null);
							
							// A null or empty date stores both date and time as null; otherwise
							// Fecha splits the value into a short date and a time.
							if(fechahora_cita!=null && !fechahora_cita.equals("")){
							Fecha objfecha = new Fecha(fechahora_cita);
							String fecha_cita = objfecha.getFechaCorta();
	
							String hora_cita = objfecha.getSoloHora();
							a.put("CAM_SCC_CAN_FEC_CITA", fecha_cita);
							
							//Una hora 00:00 se considera cita sin hora
							int num_horas_cita = objfecha.getHora();
							int num_minutos_cita = objfecha.getMinuto();
							// A value whose hour and minute are both 0 stores the date but a null
							// time; any other time, such as 9:30, stores the time text.
							if(num_horas_cita==0 && num_minutos_cita==0){
								a.put("CAM_SCC_CAN_HORA_CITA", null);
							}else{
								a.put("CAM_SCC_CAN_HORA_CITA", hora_cita);
							}
							
						}else{
							a.put("CAM_SCC_CAN_FEC_CITA", null);
							a.put("CAM_SCC_CAN_HORA_CITA", null);
						}
						if(persCont!=null)
							a.put("CAM_SCC_CAN_PERS_CONT", (String)can.get("CAM_SCC_CAN_PERS_CONT"));
						else a.put("CAM_SCC_CAN_PERS_CONT", null);
	
	
						// Default contact medium from the exchange value "MEDIO_CONTACTO_FICT";
						// GenerarCartasCod overwrites it for the two host screen classes.
						a.put("CAM_SCC_CAN_MED_CON", sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));
					}catch(Exception e){
						if(Debug.isErrorEnabled()) Debug.error(this,e);
						throw new SicasException("Error en DelCitaEtg.recuperarCandidato",e);
					}
		return a;
	}
	
	/**
	 * Adds the notification locality and province description to a and returns the same map.
	 */
	private HashMap recuperarLocalidadPFS(HashMap local, HashMap a){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperarLocalidadPFS");
		
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"local:",local);
			//Aqui recuperamos la localidad
			a.put("CAM_PFS_LOC_NOT", (String)local.get("CAM_PFS_LOC_NOT"));
			a.put("CAM_PROV_DESC_PFS", (String)local.get("CAM_PROV_DESC_PFS"));		
		return a;
	}
		
	/**
	 * Reads "datos" and "parametros" from the exchange, so GenerarCartasCod or another caller must
	 * have stored them first. It sends them to the report generation request and emits the
	 * JasperPrint objects returned.
	 */
	public void generarCartas(){
		
		ArrayList aDatos = (ArrayList)sithinlet.getIntercambio("datos");
		ArrayList aParam = (ArrayList)sithinlet.getIntercambio("parametros");
		
		//A partir de los datos de intercambio, creamos la información que necesitara el
		//gestor del informe
		
		InfoProceso mip;
		// Both named host screen classes use the COMPDISPCAN process; any other host uses
		// INFORME_CITA_ETG, all with the same generation key.
		if(sithinlet instanceof ClGesComCan){
			mip= new InfoProceso("CAN","COMPDISPCAN","","CLAVE_CITAETG_GENERAR_INF", sithinlet.getTablasValores());
		}else{
			if (sithinlet instanceof ClGestionCand){
				mip= new InfoProceso("CAN","COMPDISPCAN","","CLAVE_CITAETG_GENERAR_INF", sithinlet.getTablasValores());
			}else{
				mip= new InfoProceso("CAN","INFORME_CITA_ETG","","CLAVE_CITAETG_GENERAR_INF", sithinlet.getTablasValores());
			}
		}
		// The request carries one map holding the candidate list under DATOS and the parameter
		// list under PARAMETROS.
		HashMap datos = new HashMap();
		datos.put("DATOS",aDatos);
		datos.put("PARAMETROS",aParam);
		mip.addDatos(datos);
		mip = (InfoProceso)sithinlet.procesarPeticion(mip,"Emparejamiento");
		
		// Element 0 of the reply is a map whose LISTA_INFORMES entry holds one InfoGestorCom per
		// generated report.
		List result = (ArrayList)((HashMap)mip.getDatos(0)).get("LISTA_INFORMES");		
		List lJasperPrint = new ArrayList();
		
		try{
			// No reports at all is reported as ERCAN0088 through the reply's error map.
			if(result==null || result.isEmpty()){
				mip.getMapaMsgErrores().addError("ERCAN0088");
			}
			else{
				ClienteInformes cInformes = new ClienteInformes(this.sithinlet.getCodeBase());
				for(int i=0;i<result.size();i++){
					InfoGestorCom igc=(InfoGestorCom)result.get(i);
					// A failed report adds its errors but does not stop the rest; only reports
					// without errors contribute their first datum as a JasperPrint.
					if(igc.existenErrores()){
						List lerrores = igc.getErrores();
						mip.getMapaMsgErrores().addError(lerrores);
					}
					else{
						if(igc.getDatos()!=null){
							JasperPrint objJP = (JasperPrint)igc.getDatos().get(0);						
						    lJasperPrint.add(objJP);
						}
					}
				}
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Lista de obj JP:",lJasperPrint);
				if(lJasperPrint!=null && !lJasperPrint.isEmpty()){
					// All collected reports are emitted in one call, and only when at least one
					// succeeded.
					cInformes.emiteInforme(lJasperPrint,"0",null);
				}
			}
		}catch(JRException e){
			// Report and code base URL failures are only logged; the error button below is still
			// updated.
			if(Debug.isErrorEnabled()) Debug.error(this, e);
		}catch(MalformedURLException e){
			if(Debug.isErrorEnabled()) Debug.error(this, e);
		}
		// Shows the collected errors whether generation succeeded or not.
		sithinlet.verBotonErrores("btnError", mip, true);
	}
	 /**
	  * Runs consultaExistenciaDoc and, when a letter already exists, asks the user whether to
	  * print all. It adds "imprimirTodos" = "S" or "N" to the result. With no existing letter, or
	  * an empty input, no question is asked and the value is "S".
	  */
	 public HashMap consultaExistenciaDocYPreguntar(ArrayList alDatosCand) throws Exception {
		 	if(Debug.isMensajeEnabled()) Debug.mensaje(this,"consultaExistenciaDocYPreguntar");
		 	boolean imprimirTodos = true;
		 	
		 	HashMap hmExisteDoc = this.consultaExistenciaDoc(alDatosCand);
		 	String existeDoc = (String)hmExisteDoc.get("existeDoc");
		 	ArrayList alExisteDoc = (ArrayList)hmExisteDoc.get("alExisteDoc");
		 	if(Debug.isMensajeEnabled()) Debug.mensaje(this,"hmExisteDoc:",hmExisteDoc);
		 	// A single candidate gets the dialog's explanation and question texts joined by a line
		 	// break; several candidates get the shorter panel message mensa24.
		 	if( alExisteDoc.size()==1 ){
		 		if("S".equals(existeDoc)) {
		 			StringBuffer mensajePreg = new StringBuffer();
		 			mensajePreg.append(sithinlet.getEtiquetaDialogo("dlginformecitaetg","TXT_Explicacion"))
				 	 .append("\n")
				 	 .append(sithinlet.getEtiquetaDialogo("dlginformecitaetg","TXT_Pregunta2"));
		 			String sbsb = mensajePreg.toString();
					imprimirTodos = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("cancompdisp","mensa19"),sbsb,sithinlet.getEtiquetaPanel("cancompdisp","mensa21"),sithinlet.getEtiquetaPanel("cancompdisp","mensa22"),sithinlet.getEtiquetaPanel("cancompdisp","mensa23"));
				 	 	
		 		}
		 	} else if( alExisteDoc.size()>1 ) {
		 		if("S".equals(existeDoc)) {
		 			imprimirTodos = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("cancompdisp","mensa19"), sithinlet.getEtiquetaPanel("cancompdisp","mensa24"), sithinlet.getEtiquetaPanel("cancompdisp","mensa21"), sithinlet.getEtiquetaPanel("cancompdisp","mensa22"), sithinlet.getEtiquetaPanel("cancompdisp","mensa23"));
		 		}
		 	}
		 	if(imprimirTodos) {
		 		hmExisteDoc.put("imprimirTodos", "S");
		 	} else {
		 		hmExisteDoc.put("imprimirTodos", "N");
		 	}
		 	return hmExisteDoc;
			
	}
	 /**
	  * Checks whether letters already exist, returning "existeDoc" ("S"/"N") and "alExisteDoc".
	  * Server errors are shown and leave "N". Exceptions are logged and rethrown.
	  */
	 public HashMap consultaExistenciaDoc(ArrayList aDatos) throws Exception {
		 	if(Debug.isMensajeEnabled()) Debug.mensaje(this,"consultaExistenciaDoc");
		 	String existenciaDoc="N";
		 	HashMap hmResultado = new HashMap();
		 	try {
		 		// One candidate uses the single check with person code, offer id and plan type
		 		// "13", read from the first map.
		 		if(aDatos.size()==1) { 
		 			InfoProceso iip;
			 		if(sithinlet instanceof ClGesComCan){
						iip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CITAETG_EXIST_GESCOMCAN", sithinlet.getTablasValores());
					} else {
						if (sithinlet instanceof ClGestionCand){
							iip = new InfoProceso("CAN","COMPDISPCAN","","CLAVE_CITAETG_EXIST_GGCAN", sithinlet.getTablasValores());
						} else {
							iip = new InfoProceso("CAN","INFORME_CITA_ETG","","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
						}
					}
			   	
			 		
			 		String perCod = (String)((HashMap)aDatos.get(0)).get("CAM_PFS_COD");
			 		String ofeSec = (String)((HashMap)aDatos.get(0)).get("CAM_OFE_IDE_OFE_BDA");
			 		iip.addDatos(perCod);
			 		iip.addDatos(ofeSec);
					iip.addDatos("13");
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Datos de ip ",iip.getDatos());
					iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);
	
					// On error the result stays "N" and alExisteDoc is the input list unchanged.
					if(sithinlet.verBotonErrores("btnError", iip)){
			           sithinlet.verErrores();
					} else {
			           if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Resultado de existeGrupo ",((Boolean)iip.getDatos(0)).booleanValue());
			           if(((Boolean)iip.getDatos(0)).booleanValue()) {
			        	   existenciaDoc="S";
			           } else {
			        	   existenciaDoc="N";
			           }
					}
		 		} 
		 		// Several candidates are sent as they are in one batch request; the input maps are
		 		// not rebuilt with a plan type as in GenerarCartasCod.
		 		if(aDatos.size()>1){
			 		InfoProceso iip;
					if(sithinlet instanceof ClGesComCan){
						iip = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CITAETG_EXISTVARIOS_GESCOMCAN", sithinlet.getTablasValores());
					} else {
						if (sithinlet instanceof ClGestionCand){
							iip = new InfoProceso("CAN","COMPDISPCAN","","CLAVE_CITAETG_EXISTVARIOS_GGCAN", sithinlet.getTablasValores());
						} else {
							iip = new InfoProceso("CAN","INFORME_CITA_ETG","","CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
						}
					}
					
					iip.addDatos(aDatos);
				    if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Datos de ip = ",iip.getDatos());
					iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);

		           if(sithinlet.verBotonErrores("btnError", iip)){
		              sithinlet.verErrores();
		           } else {
		        	   // clear empties the caller's own list before the local variable is pointed
		        	   // at the per-candidate results from the reply.
		        	   aDatos.clear();
		        	   aDatos=(ArrayList)iip.getDatos(0);
		        	   String existeAlguno = (String)iip.getDatos(1);
		        	    if(Debug.isMensajeEnabled()) Debug.mensaje(this,"aDatos, ",aDatos);
	
					   if(existeAlguno!=null && existeAlguno.equals("S")) {
			        	   existenciaDoc="S";
					   } else {
						   existenciaDoc="N";
					   }
		           	}
		 		}	
		 		// An empty input runs neither branch and returns "N" with the empty input list.
		 		hmResultado.put("existeDoc", existenciaDoc);
		 		hmResultado.put("alExisteDoc", aDatos);
			} catch(Exception e) {
				if(Debug.isErrorEnabled()) Debug.error(this,e);
				throw e;
			}
		 	return hmResultado;
			
	 }
}
