package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClInformarConvoSelProgramada;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * 
 * Ventana para consultar la agrupación de candidatos a los que
 * se les ha realizado cita de elección para un determinado nº
 * de oferta.
 * 
 */
public class DelInformarConvoSelProgramada implements InterfaceAcciones, InterfaceGenericaEntidades, CtesReglasGlobal{
	
	protected SiThinlet sithinlet = null;
	HashMap oferta = null;
	DelInformeConvoSel informeConvoSel = null;
	int estado_convoSel = -1;
	ArrayList listCand;
		
	/**
	 * Constructor de la clase 
	 * @param st: referencia al sithinlet 
	 */
	public DelInformarConvoSelProgramada(SiThinlet st){
		this.sithinlet=st;
		this.informeConvoSel = new DelInformeConvoSel(st);
	}		

	//---- ATRIBUTOS DE USO PARTICULAR -----//
	
	private boolean	m_AAVcomprobado= false;
	HashMap hPantalla; 
	
	// Se muestra la lista de candidatos para esa oferta 
	/**
	 * Función a la que se llama al acceder al panel, para ver la lista de candidatos de esa oferta. 
	 * Recupera los datos del panel de la oferta y llama a ejecutaConsulta.
	 */
	public void consultaCandidatos(){
		if (Debug.isMensajeEnabled()) { 
			Debug.mensaje(this, "<aceptar()");
		}
		// ejecutaConsulta reads hPantalla directly, so the panel must be loaded before it is
		// called.
		hPantalla=sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
		ejecutaConsulta("btnError");
	}

	/**
     * Función a la que se llama al aceptar en la pantalla "canofeconsuofe".
     * @param botonError tipo de botón que nos muestra los errores. 
     * 
     */
	public void ejecutaConsulta(String botonError){
		//Recuperar información del Panel
    	String codAut = (String)hPantalla.get("CAM_OFE_COD_AUT");
    	String anyo = (String)hPantalla.get("CAM_OFE_ANO_REG");
    	String numSec = (String)hPantalla.get("CAM_OFE_NUM_SEC");    
    	// All three parts of the offer id are required. Nothing is sent to the server if any part
    	// is missing.
    	if (codAut == null || anyo == null || numSec == null) {   		 
    		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe","MENSAJE_ID_OFERTA_INCOMPLETO"));    		
    		return;
    	}
		// Pantalla para consultar los datos de la oferta. 
		this.oferta = hPantalla;
		// Llamada al servidor
		InfoProceso ip = new InfoProceso("CAN","INFORME_CITAPROG_CONVOSEL","","CONSULTALISTACAN",sithinlet.getTablasValores());		
		// This key is written into the panel map itself, which is also held as oferta. The request
		// data added next therefore carries it.
		hPantalla.put("AMB_BUS", "SEPE-a");		
		ip.addDatos(this.hPantalla);
		ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
		if (Debug.isMensajeEnabled()) { 
			Debug.mensaje(this, "Hemos vuelto del servidor");
		}	
		InfoError mapaMsgErrores = ip.getMapaMsgErrores();
		if (!mapaMsgErrores.isEmpty()){														
			sithinlet.verBotonErrores("btnError",ip);
			sithinlet.verMsjError();
		} else{              
      // Element 0 of the reply is the offer, and the remaining elements are candidates.
      InfoOfe ofe = (InfoOfe)ip.getDatos(0);
      List datosServ = ip.getDatos();
			// Resetting the flag makes the area-of-values filter run again for every new query.
			this.m_AAVcomprobado= false;
			// Dem id del can
			List camposIdentificativos = new ArrayList();
			camposIdentificativos.add("CAM_DEM_IDE_DEM");
			// La posición 0 son los datos de la oferta
			List datosServAux= new ArrayList();
			datosServAux.addAll(datosServ);
			// Position 0 holds the offer, so it is removed before filtering and before the loop
			// casts every element to InfoCandidato. The removal happens on a copy, so the list
			// inside ip keeps the offer at index 0.
			datosServAux.remove(0);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "La lista de candidatos ANTES DE FILTRAR: ", datosServAux);
			}
			datosServAux = filtraListaCandidatosAAV(datosServAux, camposIdentificativos);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "La lista de candidatos filtrados: ", datosServAux);
			}
			ArrayList candidatos= new ArrayList();
			//Rellenar tabla con los candidatos (los datos de la oferta ya se han quitado)  
			for(int i=0; i<datosServAux.size();i++){
				InfoCandidato can = (InfoCandidato)datosServAux.get(i);
				//Crear el identificador y el nombre del candidato
				can.put("CAM_CAN_ID_DEM",(String)can.get("CAM_PFS_TIP_DOC")+"-"+(String)can.get("CAM_PFS_NUM_DOC")+"-"+(String)can.get("CAM_PFS_LET_DOC"));
				String nomApe = (String)can.get("CAM_PFS_APE_1");
				// The name is built as "APE1 APE2, NOM", or "APE1, NOM" when the second surname is
				// missing. For example, "Ruiz Gil, Ana".
				if ((String)can.get("CAM_PFS_APE_2")!= null){
					nomApe += " "+(String)can.get("CAM_PFS_APE_2");
				}      
				nomApe += ", "+(String)can.get("CAM_PFS_NOM");
				can.put("CAM_CAN_NOMBRE_APE", nomApe);
				candidatos.add(can);
			}
			// Rellenar el intercambio
			sithinlet.setIntercambio("OFERTA",ofe);
			sithinlet.setIntercambio("CANDIDATOS",candidatos);
			verListaCan();
			if ( sithinlet.validaCaducados("cancitaconvoselprog", false) ) {}      
		}
	}
	/**
     * Limpia el número de secuencia de la oferta y muestra el botón de selección.
     * 
     */
	public void limpiarOfe(){
		sithinlet.limpiar("CAM_OFE_NUM_SEC");
		sithinlet.mostrarComp("btm_Selecc");
	}
	
	private List filtraListaCandidatosAAV(List candidatos, List camposIdentificativos){
		List candidatosFiltrados=candidatos;
		// The filter runs at most once per successful query. ejecutaConsulta resets the flag
		// before calling it.
		if (!this.m_AAVcomprobado){
			try {
				UtilesClienteCan utilCan= new UtilesClienteCan();
				InfoProceso tmpIpVal= new InfoProceso(sithinlet.getTablasValores());
				candidatosFiltrados= utilCan.filtraListaCandidatosPorAmbitoValores(this.sithinlet, candidatos, true, tmpIpVal, camposIdentificativos);
				// Presentación del mensaje de error provocado al obtener los datos del A.A.V.
				if (tmpIpVal.getMapaMsgErrores().size()>0){
					// Errors from the check are only shown. The filtered list is still returned
					// and the flag is still set.
					if(this.sithinlet.verBotonErrores("btnError", tmpIpVal)){
						sithinlet.verMsjError();
					}
				}
				this.m_AAVcomprobado= true;
			} catch (Exception e) {
				Debug.error(this, e,"ERROR AL TRATAR EL A.A.V.!!!");
				// On any failure the unfiltered list is returned and the flag stays false, so the
				// next call retries the check.
				candidatosFiltrados= candidatos;
				// Se pone esta marca para que vuelva a lanzarse la comprobación AAV
				this.m_AAVcomprobado= false;	
			}
		}
		return candidatosFiltrados;
	}

	// Set up the candidates table
	private void verListaCan(){
		try{
			sithinlet.formatearPantalla("cancitaconvoselprog");
			InfoOfe oferta = (InfoOfe)sithinlet.getCloneIntercambio("OFERTA");
			ArrayList candidatos = (ArrayList)sithinlet.getCloneIntercambio("CANDIDATOS");		
			if (Debug.isMensajeEnabled()) { 
				Debug.mensaje(this, "La lista de candidatos es: ", candidatos);
			}
			sithinlet.rellenaTabla("AGR_LISTA_CAN_OFE",candidatos);
			// Order 0 is ascending and 1 is descending, as in ordenarTablaAsc and
			// ordenarTablaDesc. The combo below is set to the same column so it matches the
			// initial order.
			sithinlet.ordenaTabla("AGR_LISTA_CAN_OFE",0,"CAM_CAN_NOMBRE_APE");
			sithinlet.seleccionarCombo("CAM_CAN_GGC_ORD","CAM_CAN_NOMBRE_APE");
			sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES",oferta);      
			}catch(Exception e){
			if (Debug.isErrorEnabled()) { 
				Debug.error(this, e);		
			}
		}
	}

	// Condiciona el número de documento de identidad para la validación
	/**
	 * Completa el NID del candidato.
	 */
	public void completarNID(){
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "completarNID");
		}
		new DelCondicionaPfs(sithinlet).condicionaNumeroDocumentoIdentidad("CAM_CAN_NID_BUSCA_GGC_ORD");
	}

	/**
	 * Busca por el NID del candidato.
	 */
	// Search by NID
	public void buscarPorNID(){
		String nid = (String)sithinlet.recupera("CAM_CAN_NID_BUSCA_GGC_ORD");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "El NID que buscamos es: ", nid);
		}
		int num = 0;
		// Set the informative message if the nid is null
		if(nid == null){
		  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancitaconvoselprog","MENSAJE_FALTA_NID_BUSCA"));
		} else {
		  //recupera lista candidaos de tabla
		  List candidatos = sithinlet.recuperaTabla("AGR_LISTA_CAN_OFE");	  
		  // Set as selected the candidate for that nid
		  for(int i=0;i<candidatos.size();i++){
			HashMap can = (HashMap)candidatos.get(i);
			String canNID = (String)can.get("CAM_CAN_ID_DEM");
			// The identifier built above has the form type-number-letter, so the text between the
			// first and last dash is the document number. For example, "D-12345678-Z" gives
			// "12345678", which is what gets compared with the typed NID.
			canNID = canNID.substring(canNID.indexOf("-")+1,canNID.lastIndexOf("-"));
			// Update the row and the number of selected candidates
			if(canNID.equals(nid)){
				can.put("SELECCIONADO","1");
				num ++;
			}else{
				// Non-matching rows are set back to "0" so that a previous search does not leave
				// rows selected. Several rows can share the same number, for example under
				// different document types, and all of them get selected.
				can.put("SELECCIONADO","0");
			}
		  }
		  // Set the informative message if there is not a candidate for that nid
		  if(num == 0){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancitaconvoselprog","MENSAJE_NO_EXISTE_NID_BUSCA"));
		  }else{
			// Set the changes in the table
			sithinlet.rellenaTabla("AGR_LISTA_CAN_OFE",candidatos);
			// Show the selection
			ArrayList valorSelec = new ArrayList();
			valorSelec.add("1");			
			sithinlet.seleccionarTabla("AGR_LISTA_CAN_OFE","SELECCIONADO",valorSelec);
		  }
		}
	}
	
	/**
	 * Retorna a la vista anterior en la secuencia
	 */
	// Return to the view
	public void atras(){
		verListaCan();
	}
	
	/**
	 * Según el tipo de ordenación leido del panel llama a ordenarTablaAsc() u ordenarTablaDesc
	 */
	// Set how the order will be
	public void ordenarTabla(){
		// A checked box means ascending order, and an unchecked one means descending.
		if(sithinlet.activadoCheck("chk0_CAM_CAN_GGC_ORD")){
			ordenarTablaAsc();
		}else{
			ordenarTablaDesc();
		}
	}
	
	/**
	 * Ordena la tabla ascendientemente según la opcion válida en el combo CAM_CAN_GGC_ORD
	 */
	// Set the table order asc
	public void ordenarTablaAsc(){
		if(Debug.isMensajeEnabled()){
			Debug.mensaje(this, "Estamos en ordenar ascendente");
		}
		sithinlet.ordenaTabla("AGR_LISTA_CAN_OFE",0,(String)sithinlet.getElementoSeleccionado("CAM_CAN_GGC_ORD"));
	}
	
	/**
	 * Ordena la tabla descendientemente según la opcion válida en el combo CAM_CAN_GGC_ORD
	 */
	// Set the table order desc
	public void ordenarTablaDesc(){
		if(Debug.isMensajeEnabled()){
			Debug.mensaje(this, "Estamos en ordenar descendente");
		}
		sithinlet.ordenaTabla("AGR_LISTA_CAN_OFE",1,(String)sithinlet.getElementoSeleccionado("CAM_CAN_GGC_ORD"));
	}
	
	/**
	 *  Función que muestra el tooltip con los datos de la fila seleccionada.
	 *  Ocultar ese tooltip cuando se actualice la lista de candidatos
	 */
	// Show the tooltip
	public void mostrarTooltip(){
		// Get the number of selected rows
	    List lCandidatos = sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_OFE");
	    int tamd = lCandidatos.size();
	    // If there is only one selected row show tooltip
	    if (tamd==1){
	    	sithinlet.cambiarToolTip("AGR_LISTA_CAN_OFE", "");
	    }
	}

	/**
	 *  Función que oculta el tooltip con los datos de la fila
	 */
	// Hide the tooltip
	public void ocultarTooltip(){
	    	sithinlet.cambiarToolTip("AGR_LISTA_CAN_OFE", "false");
	}
	
	/**
	 *  Función para generar el informe de convocatorias seleccionadas programadas.
	 */
	public void generarInforme(){
		// Obtener los candidatoas seleccionados
		this.listCand = (ArrayList) sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_OFE");
		if (listCand.size()==0){
			  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancitaconvoselprog","MENSAJE_SEL_UN_CAN"));
		}else{
			this.GenerarCartas();	
		}
	}

	
	public void GenerarCartas(){
		try{
						
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO GenerarCartas() 2");
			sithinlet.setIntercambio("LISTA_CAN_INFORMES", listCand);

			ClInformarConvoSelProgramada thiSi = (ClInformarConvoSelProgramada)sithinlet;
			thiSi.gcp.init("9");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO GenerarCartas() 2a");
			// With no selection dialog, every selected candidate is informed at once. With the
			// dialog, only candidates whose letter appears in the "datos" exchange are informed,
			// and only when more than one is selected. With exactly one selected, this method does
			// nothing further in that case.
			if (!thiSi.gcp.seVeDialogoSel_InfConSelProg){
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO GenerarCartas() 2b");
				if (listCand!=null && !listCand.isEmpty() && listCand.size() > 0){
					//informamos a base de datos: concertar
					aCitaInformada(listCand);
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO GenerarCartas() 2c");
					//Pasar a consultar oferta
					((ClInformarConvoSelProgramada) sithinlet).ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
					sithinlet.mostrarComp("btm_Selecc");					
				}
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO GenerarCartas() 2d");
			}else{				
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO GenerarCartas() 2e");
				if (listCand!=null && !listCand.isEmpty() && listCand.size() > 1){
					//Informar solo de los candidatos cuya carta se ha impreso
					InformarSoloCandsImpresos();
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO GenerarCartas() 2f");
					//Pasar a consultar oferta
					((ClInformarConvoSelProgramada) sithinlet).ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
					sithinlet.mostrarComp("btm_Selecc");										
				}
			}
		}catch (Exception e){
			if (Debug.isErrorEnabled()) { 
				Debug.error(this, e);		
			}
		}
	}
	
	/**
	 * Server-side errors are shown to the user and not thrown. Only exceptions reach the caller.
	 */
	private void aCitaInformada(ArrayList alCansImpresos) throws Exception{
		try{
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "aCitaInformada");
			}
			InfoProceso ip = new InfoProceso("CAN","INFORME_CITAPROG_CONVOSEL","","CLAVE_PROGRAMAR_INFORMAR_CS",sithinlet.getTablasValores());
			ip.addDatos(alCansImpresos);      
			ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
			InfoError mapaMsgErrores = ip.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()){	
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO aCitaInformada() 2b");
				sithinlet.verBotonErrores("btnError",ip);
				sithinlet.verMsjError();
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO aCitaInformada() 2c");
			}else{      
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO aCitaInformada() 2d");
			}
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO aCitaInformada() 2j");
		}catch (Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			throw e;
		}
	}

	private void InformarSoloCandsImpresos(){
		try{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this," InformarSoloCandsImpresos() ");			
			// Entries here are matched to selected candidates by person code and offer id, stored
			// under different keys in each list. The break adds each selected candidate at most
			// once per "datos" entry.
			ArrayList listaCand2 = (ArrayList) sithinlet.getCloneIntercambio("datos");
			if (Debug.isMensajeEnabled())Debug.mensaje(this,"listaCand2 = "+listaCand2);
			if (listaCand2!=null && !listaCand2.isEmpty()){
				//Solamente deberemos imprimir aquellos de los cuales se imprime su carta ahora
				ArrayList candsAImprimir = new ArrayList();
				for (int i=0;i<listaCand2.size();i++){
					HashMap hmCand2 = (HashMap)listaCand2.get(i);
					String perCod2 = (String)(hmCand2.get("CAM_PFS_COD"));
					String ofeSec2 = (String)(hmCand2.get("CAM_OFE_IDE_OFE_BDA"));					
					if (listCand!=null && !listCand.isEmpty()){
						for (int j=0;j<listCand.size();j++){
							InfoCandidato hmCand = (InfoCandidato)listCand.get(j);
							String perCod = (String)(hmCand.get("CAM_SCC_PER_COD"));
							String ofeSec = (String)(hmCand.get("CAM_SCC_OFE_SEC"));
							if (perCod.equals(perCod2)&&ofeSec.equals(ofeSec2)){
								candsAImprimir.add(hmCand);
								break;
							}
						}
					}
				}
				if (candsAImprimir!=null && !candsAImprimir.isEmpty()){
					if (Debug.isMensajeEnabled())Debug.mensaje(this,"candsAImprimir = "+candsAImprimir);
					aCitaInformada(candsAImprimir);
				}
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fin InformarSoloCandsImpresos() ");
			}
		}catch (Exception e){
			// Exceptions are swallowed here, so GenerarCartas still goes on to the offer query
			// even if informing failed.
			if (Debug.isErrorEnabled()) Debug.error(this,e);
		}
	}

	/**
	* Función que se llama al hacer clic en "aceptar" en última ventana de confirmación/impresión
	* Delega en funciones ya implementadas en DelInformeConvoSel...
	*/
	public void dlgAceptarInformeConvoSel() {		
		try{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInformeConvoSel() 1a");
			ClInformarConvoSelProgramada thiSi = (ClInformarConvoSelProgramada)sithinlet;
			((ClInformarConvoSelProgramada) sithinlet).gcp.informeConvoSel.dlg_aceptar();
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInformeConvoSel() 1b");
			( (ClInformarConvoSelProgramada) sithinlet).gcp.esperaSalidaInformesConvoSel();
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInformeConvoSel() 1c");
			((ClInformarConvoSelProgramada) sithinlet).gcp.accionSegunEstado();
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInformeConvoSel() 1d");
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOO dlgAceptarInformeConvoSel() estado="+thiSi.gcp.estado);			
			// Estado 1: informe impreso
			if (thiSi.gcp.informeConvoSel.estado_InfConSelProg ==1){
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInformeConvoSel() 1f");
				//informamos a base de datos: concertar
				aCitaInformada(listCand);
			}
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInformeConvoSel() 1g");
			//Pasar a consultar oferta
			((ClInformarConvoSelProgramada) sithinlet).ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
			sithinlet.mostrarComp("btm_Selecc");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInformeConvoSel() 1h");
			
		}catch(Exception e){
			if (Debug.isErrorEnabled()) { 
				Debug.error(this, e);
			}		
		}
	}
	
	/**
	* Función que se llama al hacer clic en "cerrar" en última ventana de confirmación/impresión
	* Delega en funciones ya implementadas en DelInformeConvoSel...
	*/	
	public void dlgCerrarInformeConvoSel(){
		try{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgCerrarInformeConvoSel() 1a");
			((ClInformarConvoSelProgramada) sithinlet).gcp.informeConvoSel.cerrarDialogo();				
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgCerrarInformeConvoSel() 1g");
		}catch(Exception e){
			if (Debug.isErrorEnabled()) { 
				Debug.error(this, e);
			}		
		}
	}
	

	
	/**
	 * Esta función devuelve una relación de paneles con su fichero XML asociado.
	 * 
	 * @return Un mapa con el nombre del panel (usado para referirnos a él) y la ruta del fichero XML con su layout
	 */
	public static Map getPaneles(){
			// Keys are the panel names passed to getEtiquetaPanel, formatearPantalla and
			// iniciaProceso. Values are the layout paths.
			Map toReturn = new HashMap();		
			
			toReturn.put("canofeconsuofe", "can/canofeconsuofe");
			toReturn.put("cancitaconvoselprog", "can/cancitaconvoselprog");
			toReturn.put("canlistamasdatos", "can/canlistamasdatos");
			toReturn.put("cancompdisp", "can/cancompdisp");
			
			return toReturn;
	}
}
