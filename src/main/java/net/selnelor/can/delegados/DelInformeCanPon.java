/*
 * Builds the report of unmet criteria for one offer and its candidates. Each constructor takes one
 * of three screen types and records which one it got. GenerarInforme reads that screen's
 * candidates-plus-offer list and sends the offer fields and the candidates' situation types to the
 * "Emparejamiento" service. It then builds one map per candidate, making extra requests for
 * management-entity names and criterion texts. The result is placed in the "datos" and
 * "parametros" exchange slots only while informe.aceptar(true) runs, and both slots are removed
 * afterwards.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.can.ClConvertirPondAConvCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * Clase DelInformeCanPon que implementa la generación del informe de criterios no cumplidos.
 */
public class DelInformeCanPon implements CtesReglasGlobal {

    /**
     * Report helper built on the same screen with a template path and a message code;
     * GenerarInforme calls aceptar on it once the exchange data is set.
     */
    InformeGeneralCand informe = null;

    /**
     * Filled by GenerarInforme from getDatosCPC: candidate maps first, offer last. recuperarOferta
     * reads this field again, so it must only run after GenerarInforme has set it.
     */
    List listgene;
    List listCand;

    /**
     * Holds the simple name of the screen type given to the constructor; GenerarInforme compares
     * it to decide which cast to apply to sithinlet.
     */
    String nombre_cliente = new String();

    /**
     * The calling screen; dialogs, service requests and exchange slots all go through it.
     */
    protected SiThinlet sithinlet = null;
    
    /**
     * Each constructor stores the caller kind so that sithinlet can later be cast back to its
     * concrete type to call getDatosCPC.
     */
    public DelInformeCanPon(ClConvertirPondAConvCan st) {
        nombre_cliente = "ClConvertirPondAConvCan"; 
        sithinlet = st;
        informe = new InformeGeneralCand(st, "can/CanInfoCanPon", "ERCAN0088");
    }
    
    public DelInformeCanPon(ClConfCandEmpCan st) {
        nombre_cliente = "ClConfCandEmpCan"; 
        sithinlet = st;
        informe = new InformeGeneralCand(st, "can/CanInfoCanPon", "ERCAN0088");
    }
    
    public DelInformeCanPon(ClGestionCand st) {
        nombre_cliente = "ClGestionCand"; 
        sithinlet = st;
        informe = new InformeGeneralCand(st, "can/CanInfoCanPon", "ERCAN0088");
    }
    
    /**
     * Opens the dialog under the key that getDialogos maps to its descriptor.
     */
    public void init() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Antes de formatear Dialogo dlginformecanpon");  
        sithinlet.abrirDialogo("dlginformecanpon");                
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Despues de formatear Dialogo");  
    }
       
    /**
     * Accept action of the dialog; GenerarInforme closes the dialog itself before doing any work.
     */
    public void aceptar_generar_informe() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "aceptar_generar_informe"); 
        InfoProceso ip = null;        
        GenerarInforme();
    }
    
    protected SiThinlet getSiThinlet() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "<getSiThinlet()");
        return sithinlet;
    }
    
    /**
     * This delegate registers no panels, so the map is always empty.
     */
    public static Map getPaneles() {
        Map toReturn = new HashMap();
        return toReturn;
    }    
    
    /**
     * The key must match the dialog name used in init and cancelar_informe.
     */
    public static Map getDialogos() {
        Map toReturn = new HashMap();
        toReturn.put("dlginformecanpon", "can/dialogos/dlginformecanpon");
        return toReturn;
    }
    
    /**
     * Only logs; nothing is read from datosPantalla.
     */
    protected void cargaValoresDefecto(HashMap datosPantalla) {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }

    @SuppressWarnings("unchecked")
    public void GenerarInforme() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "GenerarInforme"); 

        // The dialog is closed first, so any errors from the requests below are shown with it
        // already gone.
        cancelar_informe(); 
        
        // Exactly one of these three branches matches, because every constructor sets one of these
        // names.
        if (nombre_cliente.equals("ClConvertirPondAConvCan")) {
        	listgene = ((ClConvertirPondAConvCan)sithinlet).getDatosCPC();
        }
        
        if (nombre_cliente.equals("ClConfCandEmpCan")) {
        	listgene = ((ClConfCandEmpCan)sithinlet).getDatosCPC();
        }
        
        if (nombre_cliente.equals("ClGestionCand")) {
        	listgene = ((ClGestionCand)sithinlet).getDatosCPC();
        }
		
        // El último elemento de la lista es la oferta; los anteriores, los candidatos
        InfoOfe HmGene = (InfoOfe)listgene.get(listgene.size()-1); 
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "HmGene: ", HmGene);	
        HashMap ofe = (HashMap)HmGene;
        ArrayList ArTipSit = new ArrayList();         
    	List listCand = new ArrayList();
        // Collects each candidate's situation type in list order, skipping the last element. For
        // example, a list of size 4 yields the types of indices 0 to 2.
        for (int i=0; i<listgene.size()-1;i++){
			HashMap HmCan = (HashMap)listgene.get(i); 
			ArTipSit.add((String)HmCan.get("CAM_SCC_CAN_TIP_SIT"));	
		}

		// Request payload: key fields of the offer plus the candidates' situation types under
		// CAM_SCC_CAN_TIP_SIT.
		HashMap Hm = new HashMap();

		Hm.put("CAM_OFE_COD_AUT",(String)ofe.get("CAM_OFE_COD_AUT"));
		Hm.put("CAM_OFE_ANO_REG",(String)ofe.get("CAM_OFE_ANO_REG"));
		Hm.put("CAM_OFE_NUM_SEC",(String)ofe.get("CAM_OFE_NUM_SEC"));
		Hm.put("CAM_OFE_NIV_PRO_PRI",(String)ofe.get("CAM_OFE_NIV_PRO_PRI"));
		Hm.put("CAM_OFE_JOR_TRA",(String)ofe.get("CAM_OFE_JOR_TRA"));
		Hm.put("CAM_OFE_TUR_NOC",(String)ofe.get("CAM_OFE_TUR_NOC"));
		Hm.put("CAM_OFE_TUR_FES",(String)ofe.get("CAM_OFE_TUR_FES"));
		Hm.put("CAM_OFE_COD_OCU_PRI",(String)ofe.get("CAM_OFE_COD_OCU_PRI"));
		Hm.put("CAM_OFE_PAI",(String)ofe.get("CAM_OFE_PAI"));
		Hm.put("CAM_OFE_PRO",(String)ofe.get("CAM_OFE_PRO"));
		Hm.put("CAM_OFE_MUN_UBI",(String)ofe.get("CAM_OFE_MUN_UBI"));
		Hm.put("CAM_SCC_CAN_TIP_SIT",ArTipSit); 
        
        // Request "CLAVE_CONS" carries two data blocks in this order: Hm first, then the whole
        // listgene.
        InfoProceso iip = new InfoProceso("CAN","INFORME_CAN_PON","","CLAVE_CONS", sithinlet.getTablasValores());
        iip.addDatos(Hm);
        iip.addDatos(listgene);
        iip = (InfoProceso)sithinlet.procesarPeticion(iip, "Emparejamiento");         
        
        // Errors are only displayed; the method still goes on to read the reply.
        if(!iip.getMapaMsgErrores().isEmpty()){
            sithinlet.verBotonErrores("btnError",iip);               
            sithinlet.verErrores();           
        }
		
		List datosInformes = new ArrayList();	
		HashMap datosRecup = new HashMap(); 
        // Slot 1 of the reply is a list whose first element is the list of result maps used for
        // both the offer description and the situation types.
        List ListGene = (List)iip.getDatos(1);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "ListGene_size  :"+ListGene.size());	

        List Listdatos = (List)ListGene.get(0);
        datosRecup = recuperarOferta(datosRecup,Listdatos);
        
		List lCandidatos = new ArrayList(); 
		Map Candidato = new HashMap();		
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Listdatos_size  :"+Listdatos.size());	
        // These two locals cache the last entity code and its name, so consecutive candidates with
        // the same entity need a single lookup.
        String etg_ant = new String();
        String nombre_etg = new String();
        // ArTipSit is replaced by the service's list and read by candidate index j, so it needs
        // one entry per candidate, in listgene order.
        ArTipSit = recuperarTipSituacion(Listdatos);        
        for (int j=0; j<listgene.size()-1;j++){
   			HashMap datos = (HashMap)listgene.get(j);	
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datos  :",datos);	
        	Candidato = new HashMap(); 
   			lCandidatos.add(Candidato);
   			Candidato.put("CAM_PFS_TIP_DOC",(String)datos.get("CAM_PFS_TIP_DOC"));
   			Candidato.put("CAM_PFS_NUM_DOC",(String)datos.get("CAM_PFS_NUM_DOC"));
   			Candidato.put("CAM_PFS_LET_DOC",(String)datos.get("CAM_PFS_LET_DOC"));
   			Candidato.put("CAM_PFS_NOM",(String)datos.get("CAM_PFS_NOM"));
   			Candidato.put("CAM_PFS_APE_1",(String)datos.get("CAM_PFS_APE_1"));
   			Candidato.put("CAM_PFS_APE_2",(String)datos.get("CAM_PFS_APE_2"));
   			// The current-situation column takes its value from the SITUACION_CAUSA key.
   			Candidato.put("CAM_DEM_COD_SIT_ACT",(String)datos.get("SITUACION_CAUSA"));
   			String etg = (String)datos.get("CAM_DEM_ENT_GES_IA");
   			// A candidate without an entity gets null and triggers no request.
   			if (etg == null){
   				Candidato.put("CAM_DEM_UAG_INS",null);
   			}else{
   				// Solo se consulta el nombre cuando cambia la entidad gestora
   				if (!etg.equals(etg_ant)){
   					nombre_etg = recuperarNombreEtg(etg);
    				etg_ant = etg; 	   					
   				}
	   				
   				// Code and name are joined with "- "; for example, code "12" with name "Norte"
   				// gives "12- Norte".
   				Candidato.put("CAM_DEM_UAG_INS",etg+ "- " +nombre_etg );
   			}	
   			Candidato.put("CAM_SCC_CAN_NUM",(String)datos.get("CAM_SCC_CAN_NUM"));
   			Candidato.put("CAM_SCC_CAN_TIP_SIT",(String)ArTipSit.get(j)); 
   			String fecha = (String)datos.get("CAM_SCC_CAN_FEC_SIT");
   			if (fecha!= null){
   				// Keeps only the first ten characters; a non-null value shorter than ten
   				// characters throws StringIndexOutOfBoundsException.
   				Candidato.put("CAM_SCC_CAN_FEC_SIT",fecha.substring(0,10)); 
   			}else{
   				Candidato.put("CAM_SCC_CAN_FEC_SIT",null);
   			}	
   			Candidato.put("CAM_SCC_CAN_POR_PON",(String)datos.get("CAM_SCC_CAN_POR_PON"));
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Candidato  :",Candidato);	   			
   			// recuperarCriterios calls size() on this list, so each candidate map needs a non-null
   			// list under this key.
   			ArrayList ArlCrit = (ArrayList)datos.get("AGR_CRITERIOS_NO_CUMPLIDOS");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "ArlCrit  :",ArlCrit);	
		    List lCriterios = new ArrayList(); 
   	        lCriterios = recuperarCriterios(ArlCrit);			
       	    Candidato.put("AGR_CRITERIOS",lCriterios);
       	}
   		// All candidates hang from the single offer map, so datosInformes always holds exactly one
   		// element.
   		datosRecup.put("AGR_CANDIDATOS",lCandidatos);
	    datosInformes.add(datosRecup);
	    ArrayList listaParametros = new ArrayList();
		
		// The report reads these slots during informe.aceptar; they are deleted only after it
		// returns, so an exception there leaves them set.
		sithinlet.setIntercambio("datos",datosInformes);		
		sithinlet.setIntercambio("parametros",listaParametros);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datosInformes :",datosInformes);
		informe.aceptar(true);		

        sithinlet.delIntercambio("datos");
        sithinlet.delIntercambio("parametros");
    }

    
    /**
     * Also called at the start of GenerarInforme.
     */
    public void cancelar_informe() {
        sithinlet.cerrarDialogo("dlginformecanpon");
    }
    
    @SuppressWarnings("unchecked")
	private HashMap recuperarOferta(HashMap datosRecup, List Listdatos){
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this, "recuperarOferta");	
    	int i = listgene.size()-1; 
		InfoOfe HmGene = (InfoOfe)listgene.get(i); 
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "HmGene: ", HmGene);	
        HashMap ofe = (HashMap)HmGene;
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "ofe:",ofe);	

		datosRecup.put("CAM_OFE_COD_AUT",(String)ofe.get("CAM_OFE_COD_AUT")); 
		datosRecup.put("CAM_OFE_ANO_REG",(String)ofe.get("CAM_OFE_ANO_REG")); 
		datosRecup.put("CAM_OFE_NUM_SEC",(String)ofe.get("CAM_OFE_NUM_SEC")); 
		datosRecup.put("CAM_EPL_NOM_COM",(String)ofe.get("CAM_EPL_NOM_COM")); 
		datosRecup.put("CAM_OFE_COD_OCU_PRI",(String)ofe.get("CAM_OFE_COD_OCU_PRI")); 
		datosRecup.put("CAM_OFE_PAI",(String)ofe.get("CAM_OFE_PAI")); 
		datosRecup.put("CAM_OFE_PRO",(String)ofe.get("CAM_OFE_PRO")); 
		datosRecup.put("CAM_OFE_MUN_UBI",(String)ofe.get("CAM_OFE_MUN_UBI"));       
		datosRecup.put("CAM_OFE_NIV_PRO_PRI",(String)ofe.get("CAM_OFE_NIV_PRO_PRI")); 
        

		HashMap Hdatos = (HashMap)Listdatos.get(0);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Hdatos  :",Hdatos);	   			
		HashMap datos = new HashMap(); 
        if (Hdatos.containsKey("INFO_OFERTAS")) {
        	datos = (HashMap)Hdatos.get("INFO_OFERTAS");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datos:",datos);	
			datosRecup.put("CAM_OFE_DES_OCU_PRI",(String)datos.get("CAM_OFE_DES_OCU_PRI"));
			datosRecup.put("CAM_OFE_NIV_PRO_PRI_DESC",(String)datos.get("CAM_OFE_NIV_PRO_PRI_DESC"));
			datosRecup.put("CAM_OFE_JOR_TRA",(String)datos.get("CAM_OFE_JOR_TRA"));
			datosRecup.put("CAM_OFE_TUR_NOC",(String)datos.get("CAM_OFE_TUR_NOC"));
			datosRecup.put("CAM_OFE_TUR_FES",(String)datos.get("CAM_OFE_TUR_FES"));
			datosRecup.put("CAM_OFE_PAI_DESC",(String)datos.get("CAM_OFE_PAI_DESC"));
			datosRecup.put("CAM_OFE_PRO_DESC",(String)datos.get("CAM_OFE_PRO_DESC"));
			datosRecup.put("CAM_OFE_MUN_UBI_DESC",(String)datos.get("CAM_OFE_MUN_UBI_DESC"));
        }
        
        return datosRecup;
    }
    
    @SuppressWarnings("unchecked")
	private String recuperarNombreEtg(String etg) {
		HashMap Hm = new HashMap();
		Hm.put("CAM_DEM_ENT_GES_IA",etg); 
        InfoProceso iip = new InfoProceso("CAN","INFORME_CAN_PON","","DATOS_ETG_GESTION_GENERAL_CANDIDATOS", sithinlet.getTablasValores());
        iip.addDatos(Hm);
        iip = (InfoProceso)sithinlet.procesarPeticion(iip, "Emparejamiento");        
        List Datos = (List)iip.getDatos(1);
		String nombre = new String(); 
		nombre = (String)Datos.get(0);	
		return nombre;
    }
    
    @SuppressWarnings("unchecked")
	private ArrayList recuperarTipSituacion(List Listdatos){
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this, "recuperarSituacionAdm");	
		ArrayList datos1 = new ArrayList();
		int i = 0; 
		// Se toma el primer elemento que contenga CAM_SCC_CAN_RES_SIT
		while (i< Listdatos.size()){        						   	
			HashMap Hdatos = (HashMap)Listdatos.get(i);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Hdatos  :",Hdatos);	
			if (Hdatos.containsKey("CAM_SCC_CAN_RES_SIT")){
				datos1 = (ArrayList)Hdatos.get("CAM_SCC_CAN_RES_SIT");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datos:",datos1);
				break;
			}else{
				i++;
			}
		}
		return datos1;
    }

    @SuppressWarnings("unchecked")
	private List recuperarCriterios(ArrayList ArlCrit) {
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this, "recuperarCriterios");	
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this, "ArlCrit 1 :",ArlCrit);	
		HashMap Hm = new HashMap();
	    List lCriterios = new ArrayList(); 
    	Map Criterios = new HashMap();
		for(int j=0; j<ArlCrit.size();j++){
			Hm = (HashMap)ArlCrit.get(j);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Hm :",Hm);	
			String motivo = (String)Hm.get("CAM_CCP_MOT_NOC");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "motivo :",motivo);	
			HashMap cri = new HashMap();
			cri.put("CAM_CCP_MOT_NOC",motivo); 
	        InfoProceso iip = new InfoProceso("CAN","INFORME_CAN_PON","","CLAVE_CRITERIOS", sithinlet.getTablasValores());
	        iip.addDatos(Hm);
	        iip = (InfoProceso)sithinlet.procesarPeticion(iip, "Emparejamiento");
	        List Datos = (List)iip.getDatos(1);
			String nombre = new String(); 
			nombre = (String)Datos.get(0);
			Criterios = new HashMap();
	    	// The new map is added to the list before it is filled; the list holds the reference,
	    	// so the puts below still show in the result.
	    	lCriterios.add(Criterios);
			Criterios.put("CAM_CRI_CRI_NOM",(String)Hm.get("CAM_CRI_CRI_NOM"));
			Criterios.put("CAM_CCP_MOT_NOC",nombre);	   							
		}        
        return lCriterios; 
    }    
    
}
