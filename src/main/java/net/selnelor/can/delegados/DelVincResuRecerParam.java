/*
 * Drives a screen flow that lists and filters parameterised searches, shows the demand rows of a
 * chosen search, and links chosen rows to an offer through server requests of process
 * "VINC_RESU_RECER_PARAM". The search list is cached in alBusqParam and the chosen search's rows
 * in alResuBusqParam, so iniciaProceso, cancelar and volverConsultaDem can redraw without a new
 * request. Linking needs a fixed order: vincular stores the selected rows in alElemSelect and
 * opens the offer screen, then consultar reads the offer identifier and insertarCandidato sends
 * both together. Whether the user is a tutor is fetched once, on demand, and decides how the
 * origin combo and column are shown.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.sithinlet.util.UtilApplet;
import net.selnelor.util.buscparam.UtilesClienteBusqParam;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.DeepClone;

public class DelVincResuRecerParam {

	private SiThinlet sithinlet = null;

	/**
	 * Searches last shown; getBusquedas replaces it, and iniciaProceso and filtrarOrigenBP read
	 * it.
	 */
	private List alBusqParam = new ArrayList();

	/**
	 * Rows of the chosen search; verResultadosBusqueda sets it and mostrarResultados draws from
	 * it.
	 */
	private List alResuBusqParam = new ArrayList();

	/**
	 * Rows selected before leaving for the offer screen; insertarCandidato adds document fields to
	 * each row and sends them.
	 */
	private List alElemSelect = new ArrayList();

	/**
	* Indica si el usuario es tutor. null si todavia no se ha calculado. Valores: "S" si, "N" no
	*/
	private String usuariTutor;

	public DelVincResuRecerParam(SiThinlet sithinlet){
		super();
	   	this.sithinlet = sithinlet;
	}

	/**
	 * Draws the search list from the cached list, so a repeat call (as from cancelar) shows the
	 * last results without querying again.
	 */
	public void iniciaProceso(){
		try{
			sithinlet.formatearPantalla("canvincrecerparam");

			// The status combo offers only these two codes.
			ArrayList aEstado = new ArrayList();
			aEstado.add("02");
			aEstado.add("03");

			sithinlet.vaciarCombo("CAM_DBP_EST_CON");
			sithinlet.rellenaCombo("CAM_DBP_EST_CON",aEstado);
			
			//inicialitzo el combo sobre quins possés paràmetres respecte de la recerca
			if (esUsuariTutor()) {
				// A tutor gets the origin combo preset to option "2". Other users get option "0"
				// with the combo panel hidden, the origin column at zero width and DBP_ORI dropped
				// from the ordering choices.
				sithinlet.seleccionarCombo("combo_origen_rp","2");
			}else{				
				sithinlet.seleccionarCombo("combo_origen_rp","0");
				sithinlet.ocultarComp("pnl_combo_origen_rp");
				sithinlet.cambiarAnchoColum("AGR_BUSC_PARA","DBP_ORI",0);
				//elimino el "ORIGEN" del combo d'ordre de pantalla
				ArrayList aComboOrden = sithinlet.getElementosCombo("combo_busq_lista");
				if(aComboOrden!=null){
					aComboOrden.remove("DBP_ORI");
					ArrayList aComboClonado = (ArrayList) DeepClone.clone(aComboOrden);
				}
			}
			sithinlet.rellenaTabla("AGR_BUSC_PARA", alBusqParam);
			// Sorting runs only when there are rows, by the column chosen in combo_busq_lista and
			// the ascending check.
			if (alBusqParam != null && !alBusqParam.isEmpty()) ordenarDatos("combo_busq_lista","busq_Asc","AGR_BUSC_PARA");
			sithinlet.paginado("AGR_BUSC_PARA","pnl_pag_AGR_BUSC_PARA", alBusqParam);
		}catch(Exception e){
			Debug.error(this, e);
		}
	}

	public void getBusquedas() {
	    try {	    	
		    // Nothing is requested unless validaCaducados accepts the filter panel.
		    if (sithinlet.validaCaducados("pnl_BUSC_PARAM")) {

		    	Debug.mensaje("Entro en Recuperar Busquedas");

		    	Map filtro = getFiltro();

				InfoProceso ip = new InfoProceso("CAN", "VINC_RESU_RECER_PARAM",
										       null, "GET_BUSC",
										       sithinlet.getTablasValores());

				ip.addDatos(filtro);
				ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
				Debug.mensaje("Contenido Ip:   "+ip);
				if (!sithinlet.verBotonErrores(null,ip)) {
						// The list is the reply's first datum; a null or empty list clears both
						// the table and the cache, so a later iniciaProceso shows nothing.
						List lista = (List)ip.getDatos(0);
						if(lista == null || lista.size()==0 ){
							//no hay información que mostrar
							sithinlet.rellenaTabla("AGR_BUSC_PARA", new ArrayList());
							alBusqParam = new ArrayList();
						} else {
							sithinlet.rellenaTabla("AGR_BUSC_PARA", lista);
							if (lista != null && !lista.isEmpty()) ordenarDatos("combo_busq_lista","busq_Asc","AGR_BUSC_PARA");
							alBusqParam = lista;
						}
						// After the table is refilled, tutors get option "2" reselected so the
						// combo stays consistent.
						if (esUsuariTutor()) {
							sithinlet.seleccionarCombo("combo_origen_rp","2");
						}
						sithinlet.paginado("AGR_BUSC_PARA","pnl_pag_AGR_BUSC_PARA", alBusqParam);
						if (sithinlet.validaCaducados("pnl0_AGR_BUSC_PARA", false)) {
					    }
				}

		    }
	    }catch(Exception e){
	       Debug.error(this, e);
	    }
	}
	   
	public void filtrarOrigenBP() {
		// Filtering by origin is handed to the shared UtilesClienteBusqParam delegate together
		// with the cached list.
		UtilesClienteBusqParam ucBusqParam = (UtilesClienteBusqParam)sithinlet.misDelegados.get("UtilesClienteBusqParam");
		ucBusqParam.filtrarOrigenBP(alBusqParam);		
	}

	public void verResultadosBusqueda() {

		// Needs a selected search whose NUM_RES parses to a positive number; for example "0" or a
		// missing value shows MSJ_NO_RES and sends no request.
		Map mapa = (Map) sithinlet.getElementoSeleccionado("AGR_BUSC_PARA");

		if (mapa == null || mapa.isEmpty()) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvincrecerparam","MSJ_VER_RES_CBP"));
			return;
		}
		String numRes = (String) mapa.get("NUM_RES");
		if (numRes == null || Integer.parseInt(numRes) <= 0) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvincrecerparam","MSJ_NO_RES"));

			return;
		} else {

			Debug.mensaje(this, "info de la busqueda:" + mapa);
			String ide_busqueda = (String) mapa.get("DBP_ID");

			Debug.mensaje(this, "Ver resultados de la busqueda:" + ide_busqueda);

			InfoProceso ip = new InfoProceso("CAN", "VINC_RESU_RECER_PARAM",
												null, "GET_RES_BUSC",
												sithinlet.getTablasValores());

			// The request carries only the search id DBP_ID.
			ip.addDatos(ide_busqueda);
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");

			if (!sithinlet.verBotonErrores(null, ip)) {

				List datos = ip.getDatos();

				// An empty reply resets the cache and shows a message instead of the result
				// screen.
				if (datos.size() == 0) {
					if (Debug.isMensajeEnabled()) {
						Debug.mensaje(this, "El sondeo seleccionado no tiene ningún demandante para vincular");
					}

					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistsol","MENSAJE_NO_DEMA"));
					alResuBusqParam = new ArrayList();

				} else if (datos.size() >= 1) {
					
					alResuBusqParam = datos;
					mostrarResultados();
				}		
			}
		}

	}
	   
	   
	/**
	 * recupera la oferta de pantalla i hi vincula els candidats seleccionats
	 *
	 */
	public void consultar() {
		// Relies on vincular having filled alElemSelect first; the offer fields of panel
		// pnl0_AGR_OFE_IDE_OFE are passed on for insertion.
		HashMap hPantalla = (HashMap)sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
		insertarCandidato(hPantalla,"btnError");
 
	}
	
	public void limpiar() {
		sithinlet.formatearPantalla("canofeconsuofe");
		sithinlet.mostrarComp("btm_Selecc");

	}
	
	public void volverConsultaDem() {
		mostrarResultados();
	}

	public void vincular() {

		// Captures the result table's selection before leaving for the offer screen, where
		// consultar later completes the link.
		alElemSelect = new ArrayList();
		Object tabla = sithinlet.find(getPanelTabla());
		alElemSelect = sithinlet.getElementosSeleccionados(tabla);


		if (alElemSelect.size() == 0) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvincresurecerparam","MENSAJE_NO_SELECCION"));
		} else {

			((DelIniConsuOfeCan) sithinlet.misDelegados.get("DelIniConsuOfeCan")).iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
			sithinlet.mostrarComp("btm_Selecc");

		}
	}

	public void insertarCandidato(HashMap hPantalla,String btnError) {

		// Sends the request only when all three offer identifier parts are non-null and non-empty.
		// After a send, the result screen is redrawn from alResuBusqParam whatever the outcome.
		InfoOfe oInfoOfe = new InfoOfe();

		oInfoOfe.putAll(hPantalla);


		String cma_cod = (String) hPantalla.get("CAM_OFE_COD_AUT");
		String ofe_ano = (String) hPantalla.get("CAM_OFE_ANO_REG");
		String ofe_num_sec = (String) hPantalla.get("CAM_OFE_NUM_SEC");


		if (cma_cod == null || cma_cod.equals("") || ofe_ano == null || ofe_ano.equals("") || ofe_num_sec == null || ofe_num_sec.equals("")) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvincresurecerparam","MENSAJE_ID_OFERTA_INCOMPLETO"));
			return;
		} else {

			InfoProceso ip = new InfoProceso("CAN", "VINC_RESU_RECER_PARAM",
										"", "INSERTAR_CAND_RECE_PARA", sithinlet.getTablasValores());

			ip.addDatos(oInfoOfe);
			//ids de las demandas seleccionadas
			for (int i=0;i<alElemSelect.size();i++){
				String NID = (String)((HashMap)alElemSelect.get(i)).get("CAM_DEM_IDE_DEM");
				((HashMap)alElemSelect.get(i)).put("CAM_PFS_TIP_DOC", NID.substring(0,1));
				((HashMap)alElemSelect.get(i)).put("CAM_PFS_NUM_DOC", NID.substring(NID.indexOf("-")+1,NID.lastIndexOf("-")));
				((HashMap)alElemSelect.get(i)).put("CAM_PFS_LET_DOC", NID.substring(NID.lastIndexOf("-")+1,NID.length()));
			}
			
			ip.addDatos(alElemSelect);

			ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");

			// A reported error shows the error message; otherwise MENSAJE_EXITO is shown.
			if (sithinlet.verBotonErrores("btnError",ip)) {
				sithinlet.verMsjError();
			} else {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvincresurecerparam","MENSAJE_EXITO"));
			}
			mostrarResultados();

		}
	}

    public void ordenarDatos(Object combo , Object checkAsc, Object tabla){

      // The order flag is 0 when the check is active and 1 otherwise; for example, with the check
      // cleared the table is sorted by the combo's column with order 1.
      String lsnombre = sithinlet.recuperaCombo(combo);
      int liorden = 0;
      if (!sithinlet.activadoCheck(checkAsc))liorden =1;
      sithinlet.ordenaTabla(tabla,liorden,lsnombre);
    }
    
    public void cancelar(){
   	 	// Redraws from the cached search list rather than querying again.
   	 	iniciaProceso();
   	 	
    }
   	/**
   	* delegat per completar num document d'identitat
   	*/
   	public void completarNID(){
   	   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "completarNID");
   	   // Number completion is left to DelCondicionaPfs, applied to the NID search field.
   	   DelCondicionaPfs delCondicionaPfs =new DelCondicionaPfs(sithinlet);
   	   delCondicionaPfs.condicionaNumeroDocumentoIdentidad("CAM_CAN_NID_BUSC_SOND");
   	}
   	
    public void buscarPorNID() {
    	
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Estamos en buscar por NID");
    	
		// Only a null NID is rejected before the scan.
		String nid = (String)sithinlet.recupera("CAM_CAN_NID_BUSC_SOND");
		
		int num = 0;
		
		//control caso NID sin informar
		if (nid == null ){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvincresurecerparam","MENSAJE_FALTA_NID_BUSCA"));
			return;
		}    	
		//obtenemos la lista de candidatos que aparecen en la pantalla
	    List candidatos = sithinlet.recuperaTabla(getPanelTabla());
	    
	    // Every row whose middle identifier part, between the first and last hyphen, equals the
	    // NID ignoring case is selected; num counts these matches.
	    for (int i=0;i<candidatos.size();i++){

	      HashMap can = (HashMap) candidatos.get(i);	      
	      String canNID = (String) can.get("CAM_DEM_IDE_DEM");
	      canNID = canNID.substring(canNID.indexOf("-")+1,canNID.lastIndexOf("-"));
	      
	      if(canNID.equalsIgnoreCase(nid)){
	        sithinlet.seleccionarTabla(getPanelTabla(),can);
	        num++;
	      }
	      
	    }

	    // With no match a message is shown; otherwise verElementoSeleccionado is called on the
	    // result table.
	    if(num == 0) {
	    	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvincresurecerparam","MENSAJE_NO_EXISTE_NID_BUSCA"));
	    }else{
	    	sithinlet.verElementoSeleccionado(getPanelTabla());
	    }
    }
    
    public void verDatosDemanda(){
        
        // Exactly one selected row is needed; none and several get the same message.
        List canSel = sithinlet.getElementosSeleccionados(getPanelTabla());
        
        if (canSel==null || canSel.isEmpty()){
          sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("can/canvincresurecerparam","MENSAJE_NO_SELECCION"));
          return;
        }else{
        	 if (canSel!=null && canSel.size() > 1){
        	 	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("can/canvincresurecerparam","MENSAJE_NO_SELECCION"));
             	  return;
        	 }        	 	
          // The selection is stored under "SELECCIONADOS" before the row goes to the identifier
          // delegate, and the demand delegate then sets its screen state.
          sithinlet.setIntercambio("SELECCIONADOS",canSel);
          HashMap can = (HashMap)canSel.get(0);
          
         ((DelConsultarPorIdentificadorIdenFromCan)(sithinlet.misDelegados.get("DelConsultarPorIdentificadorIdenFromCan"))).aceptar(can);
            
         DelConsultarDemFromCan delConsultarDem = (DelConsultarDemFromCan)sithinlet.misDelegados.get("DelConsultarDemFromCan");
         delConsultarDem.asgEstadoPantalla();
        }
    }
    
    public void consultaDadesAddicionals() {
    	// Needs exactly one selected row, with separate messages for none and several; the row map
    	// is sent as CONS_DADES_ADDICIONALS.
    	alElemSelect = new ArrayList();
		Object tabla = sithinlet.find(getPanelTabla());
		alElemSelect = sithinlet.getElementosSeleccionados(tabla);
		
		if (alElemSelect.size() == 0) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("can/canvincresurecerparam","MENSAJE_NO_SELECCION"));
		} else if (alElemSelect.size() > 1) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("can/canvincresurecerparam","MENSAJE_NO_MULTIPLE"));
		} else {
			InfoProceso ip = new InfoProceso("CAN", "VINC_RESU_RECER_PARAM",
					"", "CONS_DADES_ADDICIONALS", sithinlet.getTablasValores());
			Map dades = (Map)alElemSelect.get(0); 
			ip.addDatos(dades);
			ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
			InfoError mapaMsgErrores = ip.getMapaMsgErrores();
			// Errors are checked through the error map; only when it is null or empty does the
			// reply's first datum fill the dialog panel.
			if(mapaMsgErrores != null && !mapaMsgErrores.isEmpty()) {		
				sithinlet.verBotonErrores("btnError", ip);
			} else {
				dades = (Map) ip.getDatos(0);
				sithinlet.abrirDialogo("dlgcandadesaddicionals");
				sithinlet.rellenaPanel ("pnl_AGR_DADES", dades);
			}			
		}	
    }
    
    public void selectTots() {
    	// Repainting makes the new selection visible in the table.
    	sithinlet.selectAll(getPanelTabla());
    	sithinlet.repintarTabla(getPanelTabla());
    }
    
    public void tancarDadesAddicionals() {
    	sithinlet.cerrarDialogo("dlgcandadesaddicionals");	
    }

    private Map getFiltro(){
		
		// Maps a column name to SQL condition text, one entry per non-empty input; for example a
		// status of "02" alone yields DBP_EST_CON mapped to " ='02'". An exception is logged, and
		// any entries already added are still returned.
		Map filtro = new HashMap();

		try{			
					
		    String des_con = sithinlet.valorInput("CAM_DBP_DES_CON");
			String fec_cre = sithinlet.valorInput("CAM_DBP_FEC_CRE");
			String fec_eje = sithinlet.valorInput("CAM_DBP_FEC_EJE");
			String fec_eje_fin = sithinlet.valorInput("CAM_DBP_FEC_EJE_FIN");
		    String est_con = sithinlet.recuperaCombo("CAM_DBP_EST_CON");
		    
			if( des_con !=null && !des_con.equals("")) {		     
		   		// las comillas simples se duplican para no romper el literal SQL
		   		String des_con_trad = UtilApplet.decode(des_con.toLowerCase()).toUpperCase().replace("'", "''");	    		
		   		// The text matches either as given or against the column after TRANSLATE maps
		   		// accented upper vowels to plain ones, so an unaccented word also finds accented
		   		// stored text.
		   		filtro.put("DBP_DES_CON"," LIKE('%" + des_con_trad + "%') OR TRANSLATE(UPPER(" + "DBP_DES_CON" + "),'ÁÉÍÓÚÀÈÌÒÙÄËÏÖÜÂÊÎÔÛ','AEIOUAEIOUAEIOUAEIOU')" + " LIKE '%" + des_con_trad + "%' ");		  		   
		   	}
		   	if( fec_cre !=null && !fec_cre.equals("")) {
				// Each date becomes a lower bound through Fecha.fecha2Query.
				filtro.put("DBP_FEC_CRE", " >=" + new Fecha(fec_cre).fecha2Query());
			}
			if( fec_eje !=null && !fec_eje.equals("")) {
				filtro.put("DBP_FEC_EJE", " >=" + new Fecha(fec_eje).fecha2Query());
			}
			if( fec_eje_fin !=null && !fec_eje_fin.equals("")) {
				filtro.put("DBP_FEC_EJE_FIN", " >=" + new Fecha(fec_eje_fin).fecha2Query());
			}
			if( est_con !=null && !est_con.equals("")) {
				filtro.put("DBP_EST_CON", " ='" + est_con + "'");
			}
			
		}catch(Exception e){
            Debug.error(this, e);
		}
		return filtro;
	}
	
	private void mostrarResultados(){

		// Clears and rebuilds the result screen, then fills it from alResuBusqParam, sorted by
		// CAM_CAN_DEM_SON_ORD and paginated.
		sithinlet.removeAll();
		sithinlet.formatearPantalla("canvincresurecerparam");
		sithinlet.rellenaTabla(getPanelTabla(), alResuBusqParam);
		ordenarDatos("CAM_CAN_DEM_SON_ORD","chk0_CAM_CAN_DEM_SON_ORD","AGR_RESU_BUSC_PARA");
		sithinlet.paginado(getPanelTabla(),"pnl_pag_" + getPanelTabla(), alResuBusqParam);
	
	}
	
	
	private String getPanelTabla() {

		    return "AGR_RESU_BUSC_PARA";
	 }
	 
	 public static Map getDialogos () {
			// Maps the dialog name to its resource path.
			Map hm = new HashMap();
			hm.put("dlgcandadesaddicionals", "can/dialogos/dlgcandadesaddicionals");
			return hm;
	 }
		
	 public static Map getPaneles(){
	
			// Maps each panel name used by this class to its resource path.
			Map hm = new HashMap();
			hm.put("canvincrecerparam", "can/canvincrecerparam");
			hm.put("canvincresurecerparam", "can/canvincresurecerparam");
			hm.put("canofeconsuofe", "can/canofeconsuofe");
			return hm;
	}  
	 
	 /**
		 * calcula si el usuari és tutor un cop
		 *
		 */		
		public void cargaUsuariTutor() {
		   try{
			   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaUsuariTutor");
			   InfoProceso ip = new InfoProceso("CAN","VINC_RESU_RECER_PARAM",null,"GET_USU",sithinlet.getTablasValores());	
			   ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
			   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaUsuariTutor: IP RETORNO=",ip);
			   // usuariTutor is set only from a non-empty reply; after an empty reply or an
			   // exception it keeps its previous value.
			   Map result = (Map) ip.getDatos(0);
			   if (result!=null && !result.isEmpty() ) {
				   usuariTutor = (String) result.get("TUTOR");//rebem "S" o "N"
			   }		
		   }catch(Exception e){
			   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaUsuariTutor: error ",e);
		   }
		}
		
		
		/**
		 * comprova si l'usuari és tutor (consulta només la primera vegada).
		 * devolemos falso en caso de error
		 */
		public boolean esUsuariTutor() {
			try{
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "esUsuariTutor: usuariTutor ",usuariTutor);
				// A still-null value triggers cargaUsuariTutor on every call, while a cached "N"
				// stops further requests; only "S" yields true.
				if (usuariTutor == null) cargaUsuariTutor();
				return (usuariTutor!=null &&  usuariTutor.equals("S")) ?  true : false;
			}catch(Exception e){
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "esUsuariTutor: error, ",e);
				return false;
			}
		}		
}
