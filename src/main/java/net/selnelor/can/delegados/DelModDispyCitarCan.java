/*
 * Drives the canmoddispycitar screen, which edits one candidate's availability result and date,
 * three appointment groups (ETG, selection convocation, presentation letter) and contact medium.
 * init loads the selected rows and fetches fresh data, addresses and offer data through
 * procesarPeticion. rellenaPanelMDC then fills the panel, and the check-box handlers enable or
 * disable each field group. aceptar rebuilds the working candidate from the snapshot
 * lCandidatosGGCAtras, merges panel values, validates and sends CLAVE_MODIFICAR_MODDISPCITAR. The
 * response starts a dialog chain steered by casoImprimir and casoAcabar, through
 * ImprimirCartasCitacion, verProgramacionCitas, the print dialogs and acabarConCaso. init must run
 * first, because the handlers read the lists and InfoProceso objects it sets.
 */
package net.selnelor.can.delegados;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGesComCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.obj.UtilesInfo;
import net.util.DeepClone;
import net.util.SicasException;


/**
 * Delegate for the canmoddispycitar panel; its public no-argument methods act as screen handlers,
 * and its state lives in fields shared across those calls, so the order in which the user triggers
 * them matters.
 */
public class DelModDispyCitarCan implements InterfaceAcciones, 
                                            InterfaceCan, 
                                            InterfaceGenericaEntidades,
                                            InterfacePersonaFisica,
                                            InterfaceOferta {
    /**
     * The owning screen object; it is the ClGesComCan passed to the constructor, which is why
     * later code can cast it back to ClGesComCan to reach gcc, gcp and the consulta methods.
     */
    SiThinlet sithinlet;
    /**
     * Working list of candidates for the current edit; after init it holds the server copies, and
     * aceptar replaces it with a fresh deep clone of lCandidatosGGCAtras before merging panel
     * values into element 0.
     */
    ArrayList lCandidatosGGC;
    /**
     * Deep-cloned snapshot of the candidates as loaded, used to restore the working list, to
     * compare the old availability result in verProgramacionCitas and to mark rows as selected on
     * return.
     */
    ArrayList lCandidatosGGCAtras;
    /**
     * The LISTA_CAN list from the exchange area, passed to actualizaSeleccionados; init loads it
     * only when a single candidate is selected, and marcarSeleccionados refreshes it.
     */
    List datosGGC;
    
    
    /**
     * Contact medium read when the panel was filled, stored as "" when the candidate had none, so
     * aceptar can compare it with the combo value using equals without a null check.
     */
    String valorMedConIni;
    String valorMedConFin;
    
    /**
     * Stored value of CAM_SCC_CAN_PRE_PERC when the panel was filled; the check box is shown
     * ticked only when this value is "S".
     */
    String valorIniMarPre;
    String valorMarPre;
    
    /**
     * Default contact person taken from the offer field CAM_OFE_PER_SEL; it prefills the selection
     * and presentation person fields when those groups are enabled empty, and the disable methods
     * clear it back out.
     */
    String per_con;
    
    /**
     * Address text taken from slot 1 of the ipInicial response, used as the default ETG
     * appointment place when that group is enabled with an empty place field.
     */
    String razon_soc = null;
    
    String persona_contacto = null;
    /**
     * Contact person stored for the presentation letter, kept only when non-blank; while null,
     * desactivarCamposCarPre may clear a person field that just holds the default per_con.
     */
    String sPerContCartaPre = null;
    String sPerContConvoSel = null;
    /**
     * ETG appointment place and contact person codes as loaded for the current candidate.
     */
    String sCodLugCitaETG = null;
    String sCodPerCitaETG = null;
    
    /**
     * Messages collected for the user; aceptar empties it at the start of each attempt, inserts
     * its entries at the front of the server's CAM_ERR list, or shows them in a popup when
     * validation fails.
     */
    ArrayList alMensajeFinal = new ArrayList();
    /**
     * Reentrancy marker: set to "1" while the availability fields are being enabled or disabled
     * and back to "0" afterwards; aceptar and comprobarResultadosDisp apply their result checks
     * only while it reads "0".
     */
    String enActDesactTipSit = "0";
    /**
     * Candidates returned by a modification that ended with errors but still changed some rows;
     * atras and aCitaInformada (casoAcabar "1") work on this list.
     */
    ArrayList alcansParcial = new ArrayList();
    /**
     * Offer data; loaded from the OFERTA exchange entry in init and replaced with slot 3 of the
     * ipInicial response when the panel is filled. dirSelCon, dirSelCarPre and
     * verDlgInstruccionesCD read it without a null check.
     */
    InfoOfe HmGene = null;
    
    /**
     * Three flags indexed 0 = ETG, 1 = selection convocation, 2 = presentation letter, recording
     * which groups were set by the last aceptar; imprimirDoc holds the user's yes/no answer for
     * printing each of them.
     */
    boolean[] casoImprimirDocCit;
    boolean[] imprimirDoc;
    /**
     * Copy of the candidate list taken when the panel is filled, used as the print list for the
     * appointment documents.
     */
    ArrayList lCanImpDocCit = new ArrayList();
    /**
     * Current step of the print chain after a modification: "CP_1"/"CP_N" for presentation
     * letters, "CS_1"/"CS_N" for selection convocations, chosen by list size; the prefix decides
     * which branch the dialog handlers take.
     */
    String casoImprimir = null;
    
    /**
     * Candidates whose presentation letter or selection convocation should be printed after their
     * availability result changed, filled by verProgramacionCitas.
     */
    ArrayList alImprimirCartaPres = new ArrayList();
    ArrayList alImprimirConvoSel = new ArrayList();
    
    /**
     * How the chain ends: "1" means the server reported errors after a partial modification, so
     * acabarConCaso only shows the errors; "2" means success, so it refreshes indicators and
     * returns to the list or moves to the next candidate.
     */
    String casoAcabar = null;
    /**
     * Candidates returned by a successful modification under the key alCandsModif; aCitaInformada
     * replaces entries here with the copies returned after the informing step.
     */
    ArrayList alCandsRetornoBien = new ArrayList();
    
    /**
     * Request and response of the modification call; its error map, and its data slot 0 with
     * alCandsModif and iCanSiguiente, are read later by the print chain and by acabarConCaso.
     */
    InfoProceso ipMDC = null;
    /**
     * Response holding the panel's supporting data by slot: 1 a map with CAM_DIRECCION, 2 the
     * address list, 3 the offer, 4 a map with paramPermCDPercD and tipoETG. acabarConCaso refills
     * it from ipMDC when moving to the next candidate.
     */
    InfoProceso ipInicial = null;
    
    /**
     * Set when the user confirms deleting an appointment group; aceptar then sends that group's
     * cleared panel instead of the entered values. Enabling or disabling the group resets it.
     */
    boolean g_borrarCitaETG = false;
    boolean g_borrarCitaSel = false;
    boolean g_borrarCitaPre = false;
    
    /**
     * Screen values captured right after filling, used by hayCambios in aceptar to tell which
     * availability fields the user changed and to restore them when a change is rejected.
     */
    String tipSitIniPantalla = null;
    String resDispIniPantalla = null;
    String fecDispIniPantalla = null;
    String horDispIniPantalla = null;
    
    /**
     * Set by validarFechaDisponibilidad when the entered availability date equals the stored one;
     * aceptar then sends the server date instead of the entered date.
     */
    boolean g_fecdisp_sys = false;
    
    /**
     * "S" while the save was started by siguiente, which makes acabarConCaso load the next
     * candidate; each rejection path in aceptar resets it to "N".
     */
    String g_Siguiente = "N";
    
    
    /**
     * The screen is kept as its SiThinlet supertype; the casts back to ClGesComCan elsewhere
     * depend on this constructor receiving that type.
     */
    public DelModDispyCitarCan(ClGesComCan st) {
        sithinlet=st;
        
    }
    
    /**
     * Shallow list copy that clones each element through its public clone method, found by
     * reflection. getMethod finds only public methods, so an element whose class does not expose a
     * public clone, or whose clone throws, is added as the same reference.
     */
    public ArrayList deep_clone(List a_copiar)
    {
        ArrayList storedClone= new ArrayList();
        Iterator e=a_copiar.iterator();
        while(e.hasNext())
        {
            Object object=e.next();
            try
            {
                Class c=object.getClass();
                Method m=c.getMethod("clone",null);
                Object objectClone=m.invoke(object,null);
                storedClone.add(objectClone);
            }
            catch(Exception exc)
            {
                storedClone.add(object);
            }
        }
        return storedClone;
    }
    
    /**
     * Entry point for the screen; it must run before any other handler. It resets every field,
     * reloads the selected rows from the server and snapshots them. With exactly one candidate, it
     * also formats the screen and fills it.
     */
    public void init() {
        
        valorMedConIni=null;
        valorMedConFin=null;  
        valorIniMarPre = null;
        valorMarPre = null;
        per_con = null;
        razon_soc = null;
        persona_contacto = null;
        sPerContCartaPre = null;
        sPerContConvoSel = null;
        sCodLugCitaETG = null;
        sCodPerCitaETG = null;
        alMensajeFinal = new ArrayList();
        enActDesactTipSit = "0";
        alcansParcial = new ArrayList();
        HmGene = null;
        casoImprimirDocCit = new boolean[3];
        imprimirDoc = new boolean[3]; 
        // Rows selected in the AGR_GCOMCAN table of the list screen; each must be an InfoCandidato
        // with a CAM_SCC_CAN_ID.
        lCandidatosGGC = (ArrayList)sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        InfoProceso cIp = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_CONSULTAR_DATOS_CANDIDATOS",sithinlet.getTablasValores());
        ArrayList lCanIds = new ArrayList();
        // Collects just the candidate ids so the server returns complete, current records instead
        // of the list screen's rows.
        for (int i=0; i < lCandidatosGGC.size(); i++){
            String canId = (String)((InfoCandidato)lCandidatosGGC.get(i)).get("CAM_SCC_CAN_ID");
            lCanIds.add(canId);
        }
        cIp.addDatos(lCanIds);
        cIp= (InfoProceso)sithinlet.procesarPeticion(cIp,"Emparejamiento");
        // The server list replaces the selection, so every later step works on fresh data.
        lCandidatosGGC = ((ArrayList)cIp.getDatos(0));
        // Deep snapshot of the loaded state; aceptar restores the working list from it before each
        // attempt, so values merged by a rejected attempt do not carry over.
        lCandidatosGGCAtras = (ArrayList) DeepClone.clone((ArrayList)lCandidatosGGC);
        
        casoImprimir = null;
        alImprimirCartaPres = new ArrayList();
        alImprimirConvoSel = new ArrayList();
        casoAcabar = null;
        alCandsRetornoBien = new ArrayList();
        ipMDC = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CONSULTAR_GESCOMCAN",sithinlet.getTablasValores());
        ipInicial = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_DIRECCIONES_MDC",sithinlet.getTablasValores());
        g_borrarCitaETG = false;
        g_borrarCitaSel = false;
        g_borrarCitaPre = false;
        tipSitIniPantalla = null;
        resDispIniPantalla = null;
        fecDispIniPantalla = null;
        horDispIniPantalla = null;
        g_fecdisp_sys = false;
        g_Siguiente = "N";
        
        int tamdGGC1 = lCandidatosGGC.size();
        // With more than one candidate the method stops here, with state reset but the screen
        // neither formatted nor filled and datosGGC not loaded.
        if (tamdGGC1 > 1){
            return;
        } else {
            datosGGC = (List)sithinlet.getCloneIntercambio("LISTA_CAN");
        }
        HmGene = (InfoOfe)sithinlet.getCloneIntercambio("OFERTA");
        
	      if(HmGene != null){ 
	         UtilesInfo.mostrar(HmGene);
			 per_con=(String)HmGene.get("CAM_OFE_PER_SEL");
	      }

        sithinlet.formatearPantalla("canmoddispycitar");
       
        // Each modify check box is bound to the values "S" (ticked) and "N" (clear), which
        // rellenaCheck uses below.
        sithinlet.inicializaCheck("CAM_MOD_DISP", "S", "N");
        sithinlet.inicializaCheck("CAM_MOD_CIT_ETG", "S", "N");
        sithinlet.inicializaCheck("CAM_MOD_CON_SEL", "S", "N");
        sithinlet.inicializaCheck("CAM_MOD_CAR_PRE", "S", "N");
        sithinlet.inicializaCheck("CAM_SCC_CAN_PRE_PERC", "S", "N");  
        
         // Rebuilt with the first candidate as its data; the response carries the address, offer
         // and parameter slots described at the field.
         ipInicial= new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_DIRECCIONES_MDC",sithinlet.getTablasValores());
         ipInicial.addDatos((InfoCandidato)lCandidatosGGC.get(0));
        
         ipInicial=(InfoProceso)sithinlet.procesarPeticion(ipInicial,"Emparejamiento");
         
         // Any server error stops initialisation with the panel unfilled and the error button
         // shown.
         InfoError mapaMsgErrores= ipInicial.getMapaMsgErrores();
		if ( mapaMsgErrores!=null && !mapaMsgErrores.isEmpty()) {
			sithinlet.verBotonErrores("btnError",ipInicial);
			sithinlet.verMsjError();
			return;
		}
		
		// Size checked again on the server's list, since that list replaced the selection.
		int tamdGGC = lCandidatosGGC.size();
        if (tamdGGC != 1){
            return;
        }
        InfoCandidato miCan = (InfoCandidato)lCandidatosGGC.get(0);
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de miCan ",miCan);
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"CanID de miCan ",miCan.get("CAM_SCC_CAN_ID"));
   
        this.rellenaPanelMDC(miCan);
       return;
    }   
    /**
     * Fills the panel from one candidate and resets the per-edit state. acabarConCaso also calls
     * it to load the next candidate in place, which is why it repeats the resets done in init.
     */
    private void rellenaPanelMDC(InfoCandidato miCan ) {     
              
		g_Siguiente = "N";
            
		valorIniMarPre = null;
        valorMarPre = null;
        per_con = null;
        razon_soc = null;
        persona_contacto = null;
        sPerContCartaPre = null;
        sPerContConvoSel = null;
        sCodLugCitaETG = null;
        sCodPerCitaETG = null;
        alMensajeFinal = new ArrayList();
        enActDesactTipSit = "0";
        alcansParcial = new ArrayList();
        // Print list taken from the current working list; it still holds the candidate being
        // displayed when the letters are printed later.
        lCanImpDocCit = this.deep_clone(lCandidatosGGC);
        casoImprimir = null;
        alImprimirCartaPres = new ArrayList();
        alImprimirConvoSel = new ArrayList();
        casoAcabar = null;
        alCandsRetornoBien = new ArrayList(); 
        g_borrarCitaETG = false;
        g_borrarCitaSel = false;
        g_borrarCitaPre = false;
        g_fecdisp_sys = false;
        

        // For consulta type "ROD" the Siguiente button is hidden, so there is no move to a next
        // candidate.
        String tipoConsulta =(String)sithinlet.getCloneIntercambio("TIPO_CONSULTA");
        if (tipoConsulta!=null && tipoConsulta.equals("ROD")){		
			sithinlet.ocultarComp("btnSIGUIENTE");
		}
        
        // Asks the security filter which of the listed actions the user may run; the instructions
        // button is hidden when CAN.CONSU_INSTRUCC_CAN is not returned.
        ArrayList acciones = new ArrayList();
		ArrayList accSegu = new ArrayList();
		acciones.add("CAN.CONSU_INSTRUCC_CAN");				
		accSegu=sithinlet.filtrarModAcc(acciones);					
		if(!accSegu.contains("CAN.CONSU_INSTRUCC_CAN")){
			sithinlet.ocultarComp("btn0_CONSU_INSTRUCC_CAN");							
		}      
        
        // Every group starts locked; the user must tick a check box to edit that group.
        sithinlet.rellenaCheck("CAM_MOD_DISP", "N");
        sithinlet.rellenaCheck("CAM_MOD_CIT_ETG", "N");
        sithinlet.rellenaCheck("CAM_MOD_CON_SEL", "N");
        sithinlet.rellenaCheck("CAM_MOD_CAR_PRE", "N");
        
        sithinlet.rellenaInput("CAM_PFS_TIP_DOC",(String)miCan.get("CAM_PFS_TIP_DOC"));
        sithinlet.rellenaInput("CAM_PFS_NUM_DOC",(String)miCan.get("CAM_PFS_NUM_DOC"));
        sithinlet.rellenaInput("CAM_PFS_LET_DOC",(String)miCan.get("CAM_PFS_LET_DOC"));
        
		// Full name built from first name and first surname, with the second surname appended when
		// present.
		if(((String)miCan.get("CAM_PFS_APE_2")) != null){
        	sithinlet.rellenaInput("CAM_CAN_NOMBRE_APE",(String)miCan.get("CAM_PFS_NOM")+" "+(String)miCan.get("CAM_PFS_APE_1")+" "+(String)miCan.get("CAM_PFS_APE_2"));
		} else{
			sithinlet.rellenaInput("CAM_CAN_NOMBRE_APE",(String)miCan.get("CAM_PFS_NOM")+" "+(String)miCan.get("CAM_PFS_APE_1"));
		}        
        sithinlet.rellenaInput("CAM_IND_REST_ADM",(String)miCan.get("CAM_IND_REST_ADM"));
        sithinlet.rellenaInput("CAM_IND_PER",(String)miCan.get("CAM_IND_PER"));
        sithinlet.rellenaInput("CAM_IND_DIS",(String)miCan.get("CAM_IND_DIS"));
        sithinlet.rellenaInput("CAM_PFS_TLF_CON_1",(String)miCan.get("CAM_PFS_TLF_CON_1"));
        sithinlet.rellenaInput("CAM_PFS_TLF_CON_2",(String)miCan.get("CAM_PFS_TLF_CON_2"));
        sithinlet.rellenaInput("CAM_PFS_TLF_CON_3",(String)miCan.get("CAM_PFS_TLF_CON_3"));
        String valorTipSit = (String)miCan.get("CAM_SCC_CAN_TIP_SIT");
        sithinlet.rellenaInput("CAM_SCC_CAN_TIP_SIT",valorTipSit);
        
        // Everything below, including loading the offer, the default addresses and the initial
        // screen snapshot, runs only when the candidate has a situation type; otherwise those
        // fields stay as reset.
        if (valorTipSit != null )
        {
        	sithinlet.rellenaInput("CAM_SCC_CAN_RES_DISP",(String)miCan.get("CAM_SCC_CAN_RES_DISP"));
        	// Date fields are blanked first, then refilled. The time field gets the same full date
        	// string only when Fecha reports a non-empty time, so a date stored without a time
        	// leaves the hour box empty.
        	String fecDisp = (String) miCan.get("CAM_SCC_CAN_FEC_DISP");
        	sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP",null);
        	sithinlet.rellenaInput("CAM_SCC_FEC_DISP_HHM",null);
        	if (fecDisp != null )
        	{
        		sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP",(String)miCan.get("CAM_SCC_CAN_FEC_DISP"));
        		try 
        		{
        			if (!new Fecha(fecDisp).esHoraVacia())
        			{
        				sithinlet.rellenaInput("CAM_SCC_FEC_DISP_HHM",(String)miCan.get("CAM_SCC_CAN_FEC_DISP"));
        			}
        		} catch (FechaException e) 
        		{
        			if (Debug.isErrorEnabled()) Debug.error(this,e);
        			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa21"));    
        			return;
        		}
        	}
        	
        	sCodLugCitaETG = (String)miCan.get("CAM_SCC_CAN_LUG_CITA");
        	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA",sCodLugCitaETG );
        	
        	String fecETG = (String) miCan.get("CAM_SCC_CAN_FEC_CITA");
        	sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA",null);
        	sithinlet.rellenaInput("CAM_FEC_CIT_ENT_GES_HHM",null);
        	
        	if (fecETG != null )
        	{
        		sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA",(String)miCan.get("CAM_SCC_CAN_FEC_CITA"));        		
        		try 
        		{
        			if (!new Fecha(fecETG).esHoraVacia())
        			{
        				sithinlet.rellenaInput("CAM_FEC_CIT_ENT_GES_HHM",(String)miCan.get("CAM_SCC_CAN_FEC_CITA"));
        			}
        		} catch (FechaException e) 
        		{
        			if (Debug.isErrorEnabled()) Debug.error(this,e);
        			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa21"));    
        			return;
        		}        		
        	}
        	
        	sCodPerCitaETG = (String)miCan.get("CAM_SCC_CAN_PERS_CONT");
        	sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT",(String)miCan.get("CAM_SCC_CAN_PERS_CONT"));
        	
        	String lugConSel = (String)miCan.get("CAM_SCC_CAN_LUG_CITA_SEL");
        	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL",lugConSel);
        	
        	String lugCarPre = (String)miCan.get("CAM_SCC_CAN_LUG_PRES");
        	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES",lugCarPre);
        	
        	// The offer from the server response replaces the one from the exchange area, and
        	// per_con is taken from it; a null slot 3 would fail here.
        	HmGene = (InfoOfe)ipInicial.getDatos(3);
        	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"HmGene rellenado=", HmGene);          
        	per_con =  (String)HmGene.get("CAM_OFE_PER_SEL");
        	
        	// The selection and presentation address fields are cleared before matching, so an
        	// address code not found in the list leaves them empty.
        	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL",null);
        	sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL",null);
        	sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL",null);
        	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES",null);
        	sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CAR_PRE",null);
        	sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE",null);
        	
        	List listDir = (List)ipInicial.getDatos(2);
        	
        	// Looks up the stored selection place code in the address list by
        	// CAM_PK_AGR_OFE_DAT_DIR_SEL and shows its address and municipality; the first match
        	// wins. The second loop does the same for the presentation letter place.
        	if (listDir!= null  && listDir.size()>0 && !listDir.isEmpty())
        	{
        		 for (int i=0; i<listDir.size();i++){
	                HashMap ds=(HashMap)listDir.get((int)i);
	                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ds con las DIRECCIONES ",ds);
	                if (((String)ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL")).equals(lugConSel)){
	                	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL",lugConSel);
	                	sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL",(String)ds.get("CAM_DIRECCION"));
		                sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL",(String)ds.get("CAM_OFE_MUN"));
	                	break;
	                }
                }
        		
        		for (int i=0; i<listDir.size();i++){
	                HashMap ds=(HashMap)listDir.get((int)i);
	                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ds con las DIRECCIONES ",ds);
	                if (((String)ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL")).equals(lugCarPre)){
	                	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES",lugCarPre);
	                	sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CAR_PRE",(String)ds.get("CAM_DIRECCION"));
		                sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE",(String)ds.get("CAM_OFE_MUN"));
	                	break;
	                }
                }
        	}
        	String fecCon = (String) miCan.get("CAM_SCC_CAN_FEC_CITA_SEL");
        	sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL",null);
        	sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM",null);
        	if (fecCon != null )
        	{
        		sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL",(String)miCan.get("CAM_SCC_CAN_FEC_CITA_SEL"));
        		try 
        		{
        			if (!new Fecha(fecCon).esHoraVacia())
        			{
        				sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM",(String)miCan.get("CAM_SCC_CAN_FEC_CITA_SEL"));
        			}
        		} catch (FechaException e) 
        		{
        			if (Debug.isErrorEnabled()) Debug.error(this,e);
        			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa21"));    
        			return;
        		}        		
        	}
        	
        	sithinlet.rellenaInput("CAM_SCC_CAN_EST_SEL",(String)miCan.get("CAM_SCC_CAN_EST_SEL"));
        	
        	// The stored selection contact person is kept only when it is not blank, so an
        	// all-space value counts as no person.
        	if ((String)miCan.get("CAM_SCC_CAN_PERS_CITA_SEL") != null && !((String)miCan.get("CAM_SCC_CAN_PERS_CITA_SEL")).trim().equals("")){
        		sPerContConvoSel = new String((String)miCan.get("CAM_SCC_CAN_PERS_CITA_SEL"));
        		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"sPerContConvoSel",sPerContConvoSel);
        	}	
        	
        	String fecCar = (String) miCan.get("CAM_SCC_CAN_FEC_PRES");
        	sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES",null);
        	sithinlet.rellenaInput("CAM_FEC_CIT_CAR_PRE_HHM",null);
        	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fecCar es", fecCar);
        	if (fecCar != null )
        	{
        		sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES",(String)miCan.get("CAM_SCC_CAN_FEC_PRES"));
        		try 
        		{
        			if (!new Fecha(fecCar).esHoraVacia())
        			{
        				sithinlet.rellenaInput("CAM_FEC_CIT_CAR_PRE_HHM",(String)miCan.get("CAM_SCC_CAN_FEC_PRES"));
        			}
        		} catch (FechaException e) 
        		{
        			if (Debug.isErrorEnabled()) Debug.error(this,e);
        			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa21"));    
        			return;
        		}        		
        	}
        	
        	sithinlet.rellenaInput("CAM_SCC_CAN_EST_PRES",(String)miCan.get("CAM_SCC_CAN_EST_PRES"));
        	
        	if ((String)miCan.get("CAM_SCC_CAN_PERS_PRES") != null && !((String)miCan.get("CAM_SCC_CAN_PERS_PRES")).trim().equals("")){
        		sPerContCartaPre = new String((String)miCan.get("CAM_SCC_CAN_PERS_PRES"));
        	}  
        	
        	// The check box is cleared first and ticked only when the stored value is exactly "S";
        	// any other stored value still becomes valorIniMarPre.
        	sithinlet.rellenaCheck("CAM_SCC_CAN_PRE_PERC", "N");
        	if (miCan.get("CAM_SCC_CAN_PRE_PERC") != null)
        	{
        		valorIniMarPre= (String)miCan.get("CAM_SCC_CAN_PRE_PERC");
        		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valorIniMarPre=", valorIniMarPre);
        		if (valorIniMarPre.equals("S"))
        		{
        			sithinlet.rellenaCheck("CAM_SCC_CAN_PRE_PERC", valorIniMarPre);
        		}
        	}
        	       	
        	// A null contact medium is remembered as "" so aceptar can compare it with equals; a
        	// non-null one also selects the combo entry.
        	String medContac = null;
        	medContac=(String)miCan.get("CAM_SCC_CAN_MED_CON");
        	if (Debug.isMensajeEnabled()) Debug.mensaje(this," miCan.get(MEDIO_CONTACTO) = ", medContac);
			if(medContac!=null){
	        	valorMedConIni = medContac;
	        	sithinlet.seleccionarCombo("CAM_SCC_CAN_MED_CON",medContac);
			}else{
				valorMedConIni="";	
			}	
				
			sithinlet.rellenaPanel("AGR_OFE_DAT_RES",(InfoOfe)HmGene);
			
			// Address text from slot 1 becomes razon_soc, the default ETG place; with an empty map
			// it stays null.
			HashMap hp = (HashMap)ipInicial.getDatos(1);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"hp de incializar es",hp);
			if ( hp!= null && !hp.isEmpty()){
					razon_soc = (String)hp.get("CAM_DIRECCION");
			}
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"razon_soc en init = ",razon_soc);
			
			// All groups are disabled. Disabling may clear a person field that equals per_con, so
			// the stored contact persons are written back right after the matching disable calls.
			this.desactivarCamposDisp();
			this.desactivarCamposCitETG();
			this.desactivarCamposConSel();
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL",sPerContConvoSel);
			this.desactivarCamposCarPre();
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES",sPerContCartaPre);
			
			InfoCandidato infoCan_ts = (InfoCandidato)this.lCandidatosGGC.get(0);
			String valor_ts = (String)infoCan_ts.get("CAM_SCC_CAN_TIP_SIT");
				
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor_ts = ",valor_ts);
			// For situation types 06, 08, 09 and 11 the availability check box is locked; any
			// other value, or null, enables it.
			if (valor_ts != null && (valor_ts.equals("06") || valor_ts.equals("08") || valor_ts.equals("09") || valor_ts.equals("11")))
			{
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor_ts = ",valor_ts);
				sithinlet.desactivar("CAM_MOD_DISP");
			}
			else
			{
				sithinlet.activar("CAM_MOD_DISP");
			}
			
			// Snapshot of the availability fields as displayed, the baseline for the change checks
			// in aceptar and the values restored when a change is rejected.
			this.tipSitIniPantalla	= (String)sithinlet.recupera("CAM_SCC_CAN_TIP_SIT");
			this.resDispIniPantalla = (String)sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
			this.fecDispIniPantalla = (String)sithinlet.recupera("CAM_SCC_CAN_FEC_DISP");	
			this.horDispIniPantalla = (String)sithinlet.recupera("CAM_SCC_FEC_DISP_HHM");
			sithinlet.rellenaPanel("AGR_OFE_DAT_RES",HmGene);
			if (sithinlet.validaCaducados("canmoddispycitar",false)){
				
			}
          	return;
        }
    }      
    /**
     * Handler for the availability check box: enables the result and date fields when ticked and
     * disables them when cleared. vercheckETG, vercheckCon and vercheckCar do the same for their
     * groups.
     */
    public void vercheckDisp() 
    {
    	if (sithinlet.activadoCheck("CAM_MOD_DISP"))
    	{
    		activarCamposDisp();
    		if(Debug.isMensajeEnabled())
	        {
	            Debug.mensaje(this,"Campos disp activados");
	        }
    	}
    	else
    	{
    		desactivarCamposDisp();
	        if(Debug.isMensajeEnabled())
	        {
	            Debug.mensaje(this,"Campo sit desactivados");
	        }
    	}	    	
        return;
    }
    public void vercheckETG() 
    {
    	if (sithinlet.activadoCheck("CAM_MOD_CIT_ETG"))
    	{
    		activarCamposCitETG();
    		if(Debug.isMensajeEnabled())
	        {
	            Debug.mensaje(this,"Campos etg activados");	
	        }
    	}
    	else
    	{
    		desactivarCamposCitETG();
    		if(Debug.isMensajeEnabled())
	        {
	            Debug.mensaje(this,"Campo etg desactivados");	
	        }
    	}	    	
        return;
    }
    public void vercheckCon() 
    {
    	if (sithinlet.activadoCheck("CAM_MOD_CON_SEL"))
    	{
    		activarCamposConSel();
    		if(Debug.isMensajeEnabled())
	        {
	            Debug.mensaje(this,"Campos con activados");
	        }
    	}
    	else
    	{
    		desactivarCamposConSel();
    		if(Debug.isMensajeEnabled())
	        {
	            Debug.mensaje(this,"Campo con desactivados");
	        }
    	}	    	
        return;
    }
    public void vercheckCar() 
    {
    	if (sithinlet.activadoCheck("CAM_MOD_CAR_PRE"))
    	{
    		activarCamposCarPre();
    		if(Debug.isMensajeEnabled())
	        {
	            Debug.mensaje(this,"Campos car activados");
	        }
    	}
    	else
    	{
    		desactivarCamposCarPre();
    		if(Debug.isMensajeEnabled())
	        {
	            Debug.mensaje(this,"Campo car desactivados");
	        }
    	}	    	
        return;
    }
    /**
     * Asks the server for the candidate addresses of the offer (CAM_OFE_IDE_OFE_BDA) and person
     * (CAM_SCC_PER_COD), then shows them in the selection address dialog sorted by municipality.
     * On error the dialog is not opened.
     */
    public void dirSelCon() {  	        
    	
    	InfoProceso ip= new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","",
        		"DIRSEL_GESTION_GENERAL_CANDIDATOS",sithinlet.getTablasValores());
    	
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"HmGene=" ,HmGene);
		String ofesec = (String)HmGene.get("CAM_OFE_IDE_OFE_BDA");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ofesec=" ,ofesec);
		ip.addDatos(ofesec);
		ip.addDatos((String)((InfoCandidato)this.lCandidatosGGC.get(0)).get("CAM_SCC_PER_COD"));
    	ip= (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");          						
		
		InfoError mapaMsgErrores= ip.getMapaMsgErrores();
		if ( mapaMsgErrores !=null && !mapaMsgErrores.isEmpty()) {
			sithinlet.verBotonErrores("btnError", ip);
			sithinlet.verMsjError();
		} else {
			List listDir = (List)ip.getDatos(0);						
			sithinlet.abrirDialogo("dlg_dirSelecCita");	
			sithinlet.ocultarComp("btn_limpiar");								            	
	    	sithinlet.rellenaTabla("AGR_DIRSEL",listDir);
	    	sithinlet.ordenaTabla("AGR_DIRSEL",0,"CAM_OFE_MUN");
		}
        return;
    }    
    
    /**
     * Same lookup as dirSelCon, shown in the presentation letter address dialog; both dialogs
     * share the AGR_DIRSEL table.
     */
    public void dirSelCarPre() {
    	
    	InfoProceso ip= new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","",
        		"DIRSEL_GESTION_GENERAL_CANDIDATOS",sithinlet.getTablasValores());
    	    	
		String ofesec = (String)HmGene.get("CAM_OFE_IDE_OFE_BDA");		
		ip.addDatos(ofesec);
		ip.addDatos((String)((InfoCandidato)this.lCandidatosGGC.get(0)).get("CAM_SCC_PER_COD"));
    	ip= (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");          						
		
		InfoError mapaMsgErrores= ip.getMapaMsgErrores();
		if ( mapaMsgErrores !=null && !mapaMsgErrores.isEmpty()) {
			sithinlet.verBotonErrores("btnError", ip);
			sithinlet.verMsjError();
		} else {
			List listDir = (List)ip.getDatos(0);						
			
			sithinlet.abrirDialogo("dlg_dirCarPre");
			sithinlet.ocultarComp("btn_limpiar");
					                	
	    	sithinlet.rellenaTabla("AGR_DIRSEL",listDir);
	    	sithinlet.ordenaTabla("AGR_DIRSEL",0,"CAM_OFE_MUN");
		}        
        return;
    } 
    
    public void cerrarDlgDirSel() {
    	sithinlet.cerrarDialogo("dlg_dirSelecCita");       
        return;
    }    
    
    public void cerrarDlgDirCarPre() {
    	sithinlet.cerrarDialogo("dlg_dirCarPre");
        return;
    }
    
    /**
     * Copies key, address and municipality of the first selected row into the selection place
     * fields; with no selection it just closes the dialog, leaving the fields unchanged.
     */
    public void aceptarDlgDirSel() {
    	List lDirSel = sithinlet.getElementosSeleccionados("AGR_DIRSEL");
    	 
    	if(lDirSel != null && lDirSel.size() >0 ){
    		HashMap dirSel = (HashMap)lDirSel.get(0);    			
    		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL" ,(String)dirSel.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
			sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL" ,(String)dirSel.get("CAM_DIRECCION"));
			sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL" ,(String)dirSel.get("CAM_OFE_MUN"));    		
    	}
    	sithinlet.cerrarDialogo("dlg_dirSelecCita");       
        
        return;
    }
    
    public void aceptarDlgDirCarPre() {
    	List lDirSel = sithinlet.getElementosSeleccionados("AGR_DIRSEL");
    	 
    	if(lDirSel != null && lDirSel.size() >0 ){
    		HashMap dirSel = (HashMap)lDirSel.get(0);    			
    		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES" ,(String)dirSel.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
			sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CAR_PRE" ,(String)dirSel.get("CAM_DIRECCION"));
			sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE" ,(String)dirSel.get("CAM_OFE_MUN"));    		
    	}
    	sithinlet.cerrarDialogo("dlg_dirCarPre");      
        
        return;
    }

    /**
     * Blanks the selection place fields with empty strings, not null, so in aceptar the place
     * reads as "" and passes the null check in valida.
     */
    public void limpiarDlgDirSel(){
    	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL" ,"");
		sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL" ,"");
		sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL" ,"");
		sithinlet.cerrarDialogo("dlg_dirSelecCita");
		
    }
    public void limpiarDirCarPre(){
    	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES" ,"");
    	sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CAR_PRE" ,"");
		sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE" ,"");
		sithinlet.cerrarDialogo("dlg_dirCarPre");
    }

    /**
     * Null-aware inequality: true when exactly one value is null or both are non-null and differ.
     * For example (null,"1001") gives true, ("1001","1001") false, (null,null) false and ("",null)
     * true.
     */
    private boolean hayCambios(String vIni, String vFin)
    {
        if (vIni == null && vFin != null || vIni != null && vFin == null || vIni != null && vFin != null && ! vIni.equals(vFin))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Saves the screen. It merges the enabled groups' panel values into a map, validates, sends
     * the modification and starts the print chain. Any rejection shows a message, resets
     * g_Siguiente to "N" and returns, leaving the screen open.
     */
    public void aceptar() {
    	
    	try{ 
    		
       	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estoy en DelModDispyCitarCan - aceptar()");
       	
    	String valorResDisp = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
    	// While the fields are not mid-toggle, choosing 1000, 1001 or 1002 as a changed
    	// availability result is rejected with mensa37 before anything else is read.
    	if (enActDesactTipSit.equals("0"))
    	{
	    	if (sithinlet.activadoCheck("CAM_MOD_DISP") &&
	    			valorResDisp != null && 
	    			hayCambios(valorResDisp, this.resDispIniPantalla) &&
	    			(valorResDisp.equals("1001") || 
	    			valorResDisp.equals("1002") || 
	    			valorResDisp.equals("1000")))
	    	{
	    		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa37"));
	    		this.g_Siguiente = "N";
	    		return;
	    	}
    	}
       	// The working list is rebuilt from the snapshot so each attempt starts from the loaded
       	// data.
       	lCandidatosGGC = new ArrayList();
        lCandidatosGGC = (ArrayList) DeepClone.clone((ArrayList)lCandidatosGGCAtras);       
          
        alMensajeFinal =  new ArrayList();
        // Collects the fields to send; it is merged into the candidate just before the request,
        // and later groups can overwrite keys set by earlier ones.
        HashMap hmDatCan = new HashMap();

        boolean hayCheck = false;      
		boolean hayCheckETG = false;
		boolean hayCheckCon = false;
		boolean hayCheckPre = false;
		boolean hayCheckMedCon = false;
		
		boolean ResDispNulo = false;
        if (sithinlet.activadoCheck("CAM_MOD_DISP")){
        	hayCheck = true;
            String fecDisp = (String)sithinlet.recupera("CAM_SCC_CAN_FEC_DISP");
            String horaSit = (String)sithinlet.recupera("CAM_SCC_FEC_DISP_HHM");
            String tip_sit = (String)sithinlet.recupera("CAM_SCC_CAN_TIP_SIT");
            String res_disp = (String)sithinlet.recupera("CAM_SCC_CAN_RES_DISP");

            // Changing only the availability date or time, without changing the situation type or
            // result, is rejected with mensa27 and the displayed date and time are put back.
            if ((hayCambios(fecDisp, fecDispIniPantalla) || hayCambios(horaSit, horDispIniPantalla)) && 
            			(!hayCambios(tip_sit, tipSitIniPantalla) && !hayCambios(res_disp, resDispIniPantalla)))
            {
            	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa27"));
            	sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP",this.fecDispIniPantalla);
            	sithinlet.rellenaInput("CAM_SCC_FEC_DISP_HHM",this.horDispIniPantalla);
            	this.g_Siguiente = "N";
            	return;
            }
        	// A cleared result is accepted when it is unchanged or the situation type is 02 or 04;
        	// otherwise mensa37 is shown.
        	if (res_disp == null)
            {
        		ResDispNulo = true;
        		if (hayCambios(res_disp, resDispIniPantalla) && !tip_sit.equals("02") && !tip_sit.equals("04"))
                {
        			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa37"));
        			this.g_Siguiente = "N";
        			return;
                }
            }
            else
            {
            	// Parameters from slot 4 of the initial response. With tipoETG 03 or 04 and
            	// paramPermCDPercD "0", moving a result that was 1001 or 1002 to anything other
            	// than 1100 is refused with mensa36 and the old result is restored.
            	HashMap datosPercPred = (HashMap)ipInicial.getDatos(4);
            	String paramPermCDPercD = (String)datosPercPred.get("paramPermCDPercD");
            	String tipoETG = (String)datosPercPred.get("tipoETG");
            	if(tipoETG != null && (tipoETG.equals("04") || tipoETG.equals("03")) && hayCambios(res_disp, resDispIniPantalla) && paramPermCDPercD != null && ( paramPermCDPercD.equals("0") && !res_disp.equals("1100") && this.resDispIniPantalla != null && (this.resDispIniPantalla.equals("1001") || this.resDispIniPantalla.equals("1002"))))
            	{
                		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa36"));
                		sithinlet.rellenaInput("CAM_SCC_CAN_RES_DISP",this.resDispIniPantalla);
                		this.g_Siguiente = "N";
                		return;
            	}  
            	else if (hayCambios(res_disp, resDispIniPantalla) && tip_sit.equals("07") && (res_disp.equals("1100") || res_disp.equals("1201")))
            	{
            		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa38"));
                	sithinlet.rellenaInput("CAM_SCC_CAN_RES_DISP",this.resDispIniPantalla);
                	this.g_Siguiente = "N";
            		return;
            	}
            }
           
            // Builds one date-time string: the date field's day with the hour and minute read from
            // the time field. It stays "" when there is no date.
            String fecDispFH = new String("");
            if (fecDisp != null )
            {
            	Fecha fFecDisp = new Fecha(fecDisp);
                Fecha fHoraSit= new Fecha(horaSit);
                fFecDisp.ponerHoraMinuto(fHoraSit.getHora(), fHoraSit.getMinuto());
                fecDispFH = fFecDisp.fechaAString();
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fecDispFH ",fecDispFH);                	
            }      
          
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"hmDatCan.putAll ");
            // All availability panel fields go into the map, and the combined date-time overwrites
            // CAM_SCC_CAN_FEC_DISP afterwards.
            hmDatCan.putAll((HashMap) sithinlet.recuperaPanel("pnl_AGR_DISP_CAN"));
            if (fecDisp != null )
            {
	            // The flag is cleared before validating, because validarFechaDisponibilidad only
	            // ever sets it.
	            g_fecdisp_sys = false;
	            if(!validarFechaDisponibilidad(fecDispFH))
	            {
	            	this.g_Siguiente = "N";
	                return;
	            }    	            
	            // When the entered date equals the stored one, the server date is sent instead.
	            if (g_fecdisp_sys)
		        {
		            fecDispFH = new Fecha(sithinlet.fechaServidor).fechaAString();	 	                		
		        }   	            
	            hmDatCan.put("CAM_SCC_CAN_FEC_DISP",fecDispFH);
            }            
            
        }
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"*532");
        
        // When an ETG delete was confirmed, the panel fields already cleared by borrarCitaETG are
        // sent. hayCheckETG stays false, so valida skips the place check and no ETG letter is
        // offered.
        if (sithinlet.activadoCheck("CAM_MOD_CIT_ETG")){
        	if(g_borrarCitaETG)
        	{
        		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"(String)String.valueOf(g_borrarCitaETG)",(String)String.valueOf(this.g_borrarCitaETG));
	            // recuperaPanel returns a map whose entry under the panel name holds the field
	            // map; the same nesting is used for the other two appointment panels.
	            hmDatCan.putAll((HashMap)((HashMap)sithinlet.recuperaPanel("AGR_DATOSCAN_COMPDISP")).get("AGR_DATOSCAN_COMPDISP"));
	            
        	}
        	else
        	{
        		
            hayCheckETG = true;  
            String fec = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_CITA");
            String hora = (String) sithinlet.recupera("CAM_FEC_CIT_ENT_GES_HHM");
            String fecFH = new String("");
            if (fec != null )
            {
	            Fecha fFec = new Fecha(fec);
	            Fecha fHora= new Fecha(hora);
	            fFec.ponerHoraMinuto(fHora.getHora(), fHora.getMinuto());
	            fecFH = fFec.fechaAString();
	            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fecFH ",fecFH);
            }
            hmDatCan.putAll( (HashMap) ((HashMap)sithinlet.recuperaPanel("AGR_DATOSCAN_COMPDISP")).get("AGR_DATOSCAN_COMPDISP"));
            // The raw time is sent under its own key next to the combined date-time.
            hmDatCan.put("HORA_CITA_ETG",hora);
            if (fec != null )  
            {
            	hmDatCan.put("CAM_SCC_CAN_FEC_CITA",fecFH);
            }             
        }
        }   
        // Selection convocation group: delete sends the cleared panel with state null; a normal
        // save sends state "I" plus the combined date-time and raw time. The presentation letter
        // group below follows the same pattern.
        if(sithinlet.activadoCheck("CAM_MOD_CON_SEL")){
        	if(g_borrarCitaSel)
        	{
        		if(Debug.isMensajeEnabled())Debug.mensaje(this,"(String)String.valueOf(g_borrarCitaSel)",(String)String.valueOf(this.g_borrarCitaSel));        	    	
            	hmDatCan.putAll((HashMap)((HashMap)sithinlet.recuperaPanel("AGR_DATOSCAN_CONVOSEL")).get("AGR_DATOSCAN_CONVOSEL"));
        		hmDatCan.put("CAM_SCC_CAN_EST_SEL",null);
        	}
        	else
        	{        		
        	hayCheckCon = true; 
        	if (Debug.isMensajeEnabled())Debug.mensaje(this,"CAND_FECHA_CITA_CONVOCATORIA_SELECCION ",sithinlet.recupera("CAM_SCC_CAN_FEC_CITA_SEL"));
        	if (Debug.isMensajeEnabled())Debug.mensaje(this,"CAM_FEC_CIT_CON_SEL_HHM ",sithinlet.recupera("CAM_FEC_CIT_CON_SEL_HHM"));
        	
        	String fec = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_CITA_SEL");
            String hora = (String) sithinlet.recupera("CAM_FEC_CIT_CON_SEL_HHM");
            String fecFH = new String("");
            if (fec != null )
            {
	            Fecha fFec = new Fecha(fec);
	            Fecha fHora= new Fecha(hora);
	            fFec.ponerHoraMinuto(fHora.getHora(), fHora.getMinuto());
	            fecFH = fFec.fechaAString();
	            if (Debug.isMensajeEnabled())  Debug.mensaje(this,"fecFH ",fecFH);
            }
        	
        	hmDatCan.putAll((HashMap)((HashMap)sithinlet.recuperaPanel("AGR_DATOSCAN_CONVOSEL")).get("AGR_DATOSCAN_CONVOSEL"));
        	hmDatCan.put("CAM_SCC_CAN_EST_SEL","I");
        	hmDatCan.put("HORA_CITA_CONVOSEL",hora);
        	if (fec != null )
            {
        		hmDatCan.put("CAM_SCC_CAN_FEC_CITA_SEL",fecFH);
            } 
        	}	
        }
        
        if(sithinlet.activadoCheck("CAM_MOD_CAR_PRE")){
        	if(g_borrarCitaPre)
        	{
        		if(Debug.isMensajeEnabled())Debug.mensaje(this,"(String)String.valueOf(g_borrarCitaPre)",(String)String.valueOf(this.g_borrarCitaPre));
	            
        		hmDatCan.putAll((HashMap)((HashMap)sithinlet.recuperaPanel("AGR_DATOSCAN_CARTAPRES")).get("AGR_DATOSCAN_CARTAPRES"));
        		hmDatCan.put("CAM_SCC_CAN_EST_PRES",null);
        	}
        	else
        	{
        		
        	hayCheckPre = true;
        	String fec = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_PRES");
            String hora = (String) sithinlet.recupera("CAM_FEC_CIT_CAR_PRE_HHM");
            String fecFH = new String("");
            if (fec != null )
            {
	            Fecha fFec = new Fecha(fec);
	            Fecha fHora= new Fecha(hora);
	            fFec.ponerHoraMinuto(fHora.getHora(), fHora.getMinuto());
	            fecFH = fFec.fechaAString();
	            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fecFH ",fecFH);
            }
        	
            hmDatCan.putAll( (HashMap)((HashMap)sithinlet.recuperaPanel("AGR_DATOSCAN_CARTAPRES")).get("AGR_DATOSCAN_CARTAPRES"));
            hmDatCan.put("CAM_SCC_CAN_EST_PRES","I");           
            hmDatCan.put("HORA_CITA_CARPRE",hora);
            if (fec != null) 
            {
            	hmDatCan.put("CAM_SCC_CAN_FEC_PRES",fecFH);
            }            	
        	}        	
        }
        
        this.valorMarPre = (String)sithinlet.recupera("CAM_SCC_CAN_PRE_PERC");
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"*626 valorIniMarPre=",this.valorIniMarPre);
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"*627 valorMarPre=",this.valorMarPre);
        
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"*643 CAND_MEDIO_CONTACTO=",sithinlet.recuperaCombo("CAM_SCC_CAN_MED_CON"));
		// A cleared combo counts as no change. A value different from the one loaded is sent under
		// three keys and triggers miValidaMedCon.
		valorMedConFin = (String)sithinlet.recuperaCombo("CAM_SCC_CAN_MED_CON");
		if (valorMedConFin == null){
			valorMedConFin = "";
			hayCheckMedCon = false;
		}else if(!valorMedConIni.equals(valorMedConFin)){
			hmDatCan.put("CAM_SCC_CAN_MED_CON",valorMedConFin);
			hmDatCan.put("CAM_MED_CON",valorMedConFin);
			hmDatCan.put("MEDIO_CONTACTO_FICT",valorMedConFin);
			hayCheckMedCon = true;
		}
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Validaciones");
        ArrayList erroresCheck = new ArrayList();
        // Nothing ticked, nothing deleted and no medium change: mensa3 is shown. Under siguiente
        // this check is skipped, so the user can move on without changes.
        if (!hayCheck && !hayCheckETG && !g_borrarCitaETG && !hayCheckCon && !g_borrarCitaSel && !hayCheckPre && !g_borrarCitaPre && !hayCheckMedCon && this.g_Siguiente.equals("N"))
        {
        	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"No se han introducido datos para la modificación");
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa3"));
            this.g_Siguiente = "N";
            return;
        }   
        if (Debug.isMensajeEnabled())  Debug.mensaje(this,"hmDatCan --> ",hmDatCan);
       
     
     	if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Validación datos pantalla:");         
     	// Place checks for the groups being set, plus contact medium validation when the medium
     	// changed.
     	if( valida(hmDatCan,hayCheck,hayCheckETG,hayCheckCon,hayCheckPre) && (hayCheckMedCon && miValidaMedCon(valorMedConFin) || !hayCheckMedCon)){

     		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"lCandidatos con seleccionados = "+this.lCandidatosGGC.size());  

     		ipMDC = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_MODIFICAR_MODDISPCITAR",sithinlet.getTablasValores());

     		HashMap hDatosPantalla = new HashMap();
     		ArrayList lCands = new ArrayList();
     		InfoCandidato iCanSel = new InfoCandidato();
     		// Element 0 of the freshly cloned working list receives the changes.
     		iCanSel = (InfoCandidato)lCandidatosGGC.get(0);
     		
     		// The situation type is removed from the map so the merge keeps the candidate's own
     		// value instead of the panel's.
     		hmDatCan.remove("CAM_SCC_CAN_TIP_SIT");
     		iCanSel.putAll(hmDatCan);
     		
     		lCands.add(iCanSel);
     		hDatosPantalla.put("infoCandidato", lCands);

     		// The payload carries the modified candidate, the unmodified snapshot, a copy of the
     		// list screen's rows, the Siguiente flag and the original query arguments.
     		hDatosPantalla.put("alCandidatosOrigen",this.lCandidatosGGCAtras);
     		ArrayList alCGGCand = new ArrayList((ArrayList)sithinlet.getCloneIntercambio("LISTA_CAN"));     																	
     		hDatosPantalla.put("alCandidatosGGCand",alCGGCand);
     		
            hDatosPantalla.put("g_Siguiente", this.g_Siguiente);
     		
            ArrayList alArgumentos= (ArrayList)sithinlet.getCloneIntercambio("ARGUMENTOS_CONSULTA");
     		hDatosPantalla.put("alArgumentos",alArgumentos);

     		ipMDC.addDatos(hDatosPantalla);

     		ipMDC= (InfoProceso)sithinlet.procesarPeticion(ipMDC,"Emparejamiento");

     		InfoError mapaMsgErrores= ipMDC.getMapaMsgErrores();
     		// On errors, any partly modified candidates still go through printing and the print
     		// chain with casoAcabar "1", so acabarConCaso ends by showing the errors.
     		if (mapaMsgErrores!= null && !mapaMsgErrores.isEmpty()){
     			HashMap datos = (HashMap)ipMDC.getDatos(0);
     			if (datos.containsKey("alCandsModif")){
     				alcansParcial = (ArrayList)datos.get("alCandsModif");
     				casoAcabar = "1";
     				ImprimirCartasCitacion(hayCheckETG,hayCheckCon,hayCheckPre ); 
     				verProgramacionCitas(alcansParcial);
     			}     												
     			if (!alMensajeFinal.isEmpty()){
     				List errores = (List)mapaMsgErrores.get("CAM_ERR");
     				errores.addAll(0,alMensajeFinal);
     				if (Debug.isMensajeEnabled())  Debug.mensaje(this,"808*errores=",errores);
     			}
     			
     			g_Siguiente = "N";
     			sithinlet.verBotonErrores("btnError",ipMDC);
     			sithinlet.verMsjError();

     		}else{
     			// Informative messages open a confirmation popup whose cancel button is hidden;
     			// its accept calls continuarModif, which finishes the success path.
     			if (!ipMDC.getMapaMsgInformativos().isEmpty()){														
     				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Mostraremos el informativo y continuaremos");
     				String mensaje = sithinlet.getEtiquetaPanel("canmoddispycitar","mensa40");
     				sithinlet.verPopUpConfirmacion(mensaje,"continuarModif");
     				sithinlet.ocultarComp("b_cancelar_conf");
     				sithinlet.verBotonErrores("btnError",ipMDC, true);
     				return;
     			}else{
     				// Success: a presentation-received value of "N" is turned into null on each
     				// returned candidate before the print chain starts with casoAcabar "2".
     				HashMap datos = (HashMap)ipMDC.getDatos(0);
     				alCandsRetornoBien = (ArrayList)datos.get("alCandsModif");
     				for (int numcanBien=0; numcanBien<alCandsRetornoBien.size(); numcanBien++){
     					InfoCandidato iCanRetB = (InfoCandidato)alCandsRetornoBien.get((int)numcanBien);
     					String marpre = (String)iCanRetB.get("CAM_SCC_CAN_PRE_PERC");
     					if (marpre != null && marpre.equals("N")){
     						iCanRetB.put("CAM_SCC_CAN_PRE_PERC",null);
     					}
     				}
     				if (!alMensajeFinal.isEmpty()){
     					List errores = (List)mapaMsgErrores.get("CAM_ERR");
     					errores.addAll(0,alMensajeFinal);
     					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"825*errores=",errores);
     					casoAcabar = "2";
     					ImprimirCartasCitacion(hayCheckETG,hayCheckCon,hayCheckPre ); 
     					verProgramacionCitas(alCandsRetornoBien);
     				}else{

     					casoAcabar = "2";
     					ImprimirCartasCitacion(hayCheckETG,hayCheckCon,hayCheckPre );
     					verProgramacionCitas(alCandsRetornoBien);
     				}

     			}
     		}
     	} else {
    		// Validation failed: queued messages are shown in one popup, one per line. A message
    		// containing a comma is split at character 90 with the rest indented on the next line.
    		if (!alMensajeFinal.isEmpty())
    		{
    			StringBuffer mensajeFinal = new StringBuffer().append("");
    			for (int msjenc=0; msjenc < alMensajeFinal.size(); msjenc++)
        		{
    				String mensaje_ver = (String)alMensajeFinal.get(msjenc);		
    				int pos = mensaje_ver.indexOf(',');
    				if (pos == -1)
    				{
    					mensajeFinal = mensajeFinal.append((String)alMensajeFinal.get(msjenc)).append("\n");
    				}
    				else
    				{    					 
    					String m1 = mensaje_ver.substring(0, 90);
    					String m2 = mensaje_ver.substring(90);
    					mensajeFinal = mensajeFinal.append(m1).append("\n").append("   ").append(m2).append("\n");
    				} 
    				    				
        		}
    			String sbsb = mensajeFinal.toString();
    			sithinlet.verMsjEmergente(sbsb);
    		}
    		
     		this.g_Siguiente = "N";
     	}

     	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Terminado el aceptar");

       } catch (Exception e) {
    	   if (Debug.isErrorEnabled()) Debug.error(this,e);			
    	   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa21"));  			
       }
    }
    /**
     * Called from the informative confirmation popup. It completes aceptar's success branch using
     * the response kept in ipMDC, but goes straight to verProgramacionCitas without asking about
     * printing appointment letters.
     */
    public void continuarModif(){
    	try{
    		
    		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"continuarModif");
    		
			HashMap datos = (HashMap)ipMDC.getDatos(0);
			
			alCandsRetornoBien = (ArrayList)datos.get("alCandsModif");
			for (int numcanBien=0; numcanBien<alCandsRetornoBien.size(); numcanBien++){
				InfoCandidato iCanRetB = (InfoCandidato)alCandsRetornoBien.get((int)numcanBien);
				String marpre = (String)iCanRetB.get("CAM_SCC_CAN_PRE_PERC");
				if (marpre != null && marpre.equals("N")){
					iCanRetB.put("CAM_SCC_CAN_PRE_PERC",null);
				}
			}
			if (!alMensajeFinal.isEmpty()){
				InfoError mapaMsgErrores = ipMDC.getMapaMsgErrores();
				List errores = (List)mapaMsgErrores.get("CAM_ERR");
				errores.addAll(0,alMensajeFinal);
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"825*errores=",errores);											
				casoAcabar = "2";
				verProgramacionCitas(alCandsRetornoBien);
			}else{
				
				casoAcabar = "2";
				verProgramacionCitas(alCandsRetornoBien);
			}	
    	}catch(Exception e){
    		if (Debug.isErrorEnabled()) Debug.error(this,e);			
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa21"));
    	}
    }
    /**
     * Prepares a candidate for display according to the consulta type "OFE", "DEM" or "ETG"; other
     * types leave it untouched. A null TIPO_CONSULTA would fail on equals.
     */
    private void completarDatosCan(InfoCandidato ican){
    	ArrayList listCan = new ArrayList();
		listCan.add(ican);
		String tipoConsulta = (String)sithinlet.getCloneIntercambio("TIPO_CONSULTA");
		if (tipoConsulta.equals("OFE")){			
			((ClGesComCan)sithinlet).gcc.prepararCanOFE(listCan);
		}
		if (tipoConsulta.equals("DEM")){			
			((ClGesComCan)sithinlet).gcc.prepararCanDEM(listCan);
		}
		if (tipoConsulta.equals("ETG")){			
			((ClGesComCan)sithinlet).gcc.prepararCanETG(listCan);
		}
    }
    
	/**
	 * Maps the result of validaMedCon to a message: 0 passes, 1 to 4 show mensa10, mensa12,
	 * mensa16 or mensa39. Any other code fails without a message.
	 */
	public boolean miValidaMedCon(String valorMedConFin){
		int medConValido = new UtilesClienteCan().validaMedCon(valorMedConFin,this.lCandidatosGGC);
		if (medConValido==0){
			return true;		
		}else if (medConValido==1){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa10"));
		}else if (medConValido==2){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa12"));
		}else if (medConValido==3){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa16"));
		}else if (medConValido==4){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa39"));
		}
		return false;
	}
    /**
     * Checks that each appointment group being set (not deleted) has a place code; the first
     * missing one shows its message and returns false. With no group being set it returns true at
     * once.
     */
    private boolean valida(HashMap hmDatCan
            , boolean hayCheck
            , boolean hayCheckETG
            , boolean hayCheckCon
            , boolean hayCheckPre) throws Exception
    {
        try
        {
            if (!hayCheckETG && !hayCheckCon && !hayCheckPre){
                return true;
            }            
            if(hayCheckETG && !g_borrarCitaETG)
            {
                String sLugCitaETG = (String) hmDatCan.get("CAM_SCC_CAN_LUG_CITA");
                if (sLugCitaETG == null )
                {
                	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa4"));                    
                    return false;
                }
            }
            if(hayCheckCon && !g_borrarCitaSel)
            {
                String sLugCitaSel = (String) hmDatCan.get("CAM_SCC_CAN_LUG_CITA_SEL");
                if (sLugCitaSel == null)
                {
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa6"));                    
                    return false;
                }
            }
            String sLugCartaPre = null;
            if(hayCheckPre && !g_borrarCitaPre)
            {
                sLugCartaPre = (String) hmDatCan.get("CAM_SCC_CAN_LUG_PRES");
                if (sLugCartaPre == null)       
                {                	
                	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa8"));
                    return false;
                }
            }          
        }
        catch(Exception e)
        {
            if (Debug.isErrorEnabled()) Debug.error(this,e);
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa21"));                    
            throw e;
        }
        return true;
    }
    
    /**
     * Accepts an availability date-time no later than the server date and no earlier than a lower
     * bound. The bound is the later of the stored availability date and the server date minus two
     * days. With server date D and stored date D-5 the bound is D-2, so D-3 is rejected with
     * mensa30 and D-1 is accepted.
     */
    private boolean validarFechaDisponibilidad(String fecDispFH)
    {
		try{
			Fecha fecSys = new Fecha(sithinlet.fechaServidor);
			Fecha fecSys2 = new Fecha(sithinlet.fechaServidor);				
			fecSys2.sumaDias(-2);
			
			Fecha ffecDispFH = new Fecha(fecDispFH);			
		
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fecSys = " , fecSys);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fecSys2 = " , fecSys2);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ffecDispFH = " , ffecDispFH);
            if (ffecDispFH.comparaFechas(fecSys, true) > 0)
            {	            	
            	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"validarFechaDisponibilidad, Fecha Disponibilidad > sysdate");         
            	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa29"));
            	sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP",this.fecDispIniPantalla);
            	sithinlet.rellenaInput("CAM_SCC_FEC_DISP_HHM",this.horDispIniPantalla);
            	return false;
            }            
            
            String canFecDispAnter = (String)((InfoCandidato)this.lCandidatosGGC.get(0)).get("CAM_SCC_CAN_FEC_DISP");
            Fecha fecInicial = null;            
            if(canFecDispAnter != null)
            {
            	Fecha fcanFecDispAnter = new Fecha(canFecDispAnter);
            	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fcanFecDispAnter = " ,fcanFecDispAnter);
            	 // A date equal to the stored one is accepted without the window check and marks
            	 // that the server date should be sent.
            	 if (ffecDispFH.comparaFechas(fcanFecDispAnter, true) == 0)
            	 {
            		 g_fecdisp_sys = true; 
            		 return true;
            	 }
            	 else
            	 {            	
	            	 fecInicial = fcanFecDispAnter;
	            	 if (fecSys2.comparaFechas(fcanFecDispAnter, true) > 0)
	            	 {
	            		 fecInicial = fecSys2;
	            		 if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fecInicial =  fecSys2");  
	            	 }	            	
            	 }
            }else
            {    
            	fecInicial = fecSys2;
            }            
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fecInicial = " , fecInicial);            
            if (!this.fechaDentroDeIntervalo(ffecDispFH, fecInicial, fecSys))
            {
            	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa30"));
            	sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP",this.fecDispIniPantalla);
            	sithinlet.rellenaInput("CAM_SCC_FEC_DISP_HHM",this.horDispIniPantalla);            	
            	return false;
            }else {    
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"fechaEnIntervalo");        
                return true;
            }

		}catch(Exception e)
		{
			if (Debug.isErrorEnabled()) Debug.error(this,e);	
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa21"));					
			return false;
		}        
    }
    /**
     * Inclusive on both ends: a date equal to either bound is inside.
     */
    public boolean fechaDentroDeIntervalo(Fecha fecha, 
            Fecha fechaInicio, 
            Fecha fechaFin) 
        throws FechaException
    {
    	try{
	        return (fecha.comparaFechas(fechaInicio, true) >= 0 && fecha.comparaFechas(fechaFin, true) <= 0);
    	}catch (FechaException fex){
    		throw fex;
    	}
    }
    /**
     * Turns null into "" so results can be compared with equals.
     */
    private String tratarNulo(String s){
    	if (s==null){
    		return "";
    	}
    	return s;
    }
    
    /**
     * Returns to the list. If an earlier save partly modified candidates, their indicators and
     * list selection are updated first; the query is then rerun positioned on the current
     * candidate.
     */
    public void atras()
    {
       try{
			if(this.alcansParcial != null && this.alcansParcial.size() > 0)
		    {
				actualizarIndicadores(alcansParcial);
				((ClGesComCan)sithinlet).actualizaSeleccionados(datosGGC,alcansParcial);
				this.marcarSeleccionados();
		    }
			sithinlet.setIntercambio("ACC_SEL_GESCOMCAN", null);
			HashMap hPantalla=(HashMap) sithinlet.getCloneIntercambio("hPantalla");
			if(this.lCandidatosGGC!=null && this.lCandidatosGGC.size()>0){
				hPantalla.put("ID_CANDIDATO",((HashMap)lCandidatosGGC.get(0)).get("CAM_SCC_CAN_ID"));
			}
		    ((ClGesComCan)sithinlet).ejecutarConsulta(hPantalla);
       }catch(Exception e){
    	   	if (Debug.isErrorEnabled()) Debug.error(this,e);
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa21"));
       }
    }
    
	/**
	 * When the result is cleared, or is not 1100 and does not start with "10", the selection and
	 * presentation groups are unticked and locked. For example, 1201 locks them and 1002 leaves
	 * them as they are.
	 */
	public void comprobarResultadosDisp()
	{
		String valorResDisp = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
		if (this.enActDesactTipSit.equals("0"))
        {
			if(valorResDisp== null || (!valorResDisp.equals("1100") && !valorResDisp.startsWith("10"))){
				desactivarConCar();
			}
        }        
	}
	
    private void desactivarConCar(){
    	sithinlet.rellenaCheck("CAM_MOD_CON_SEL", "N");
        this.desactivarCamposConSel();
        sithinlet.rellenaCheck("CAM_MOD_CAR_PRE", "N");
        this.desactivarCamposCarPre();    
    }
    
    /**
     * Locks the availability result and date fields. enActDesactTipSit reads "1" while the fields
     * change and is back to "0" when the method ends.
     */
    public void desactivarCamposDisp() {
    	enActDesactTipSit = "1";
    	sithinlet.desactivar("CAM_SCC_CAN_RES_DISP");
    	sithinlet.desactivar("txf0_CAM_SCC_CAN_RES_DISP");
    	sithinlet.desactivar("btn0_CAM_SCC_CAN_RES_DISP");
    	
    	sithinlet.desactivar("CAM_SCC_CAN_FEC_DISP");  
    	sithinlet.desactivar("CAM_SCC_FEC_DISP_HHM");
    	enActDesactTipSit = "0";        
        return;
    }
    public void activarCamposDisp() {   
    	enActDesactTipSit = "1";
    	sithinlet.activar("CAM_SCC_CAN_RES_DISP");
    	sithinlet.activar("txf0_CAM_SCC_CAN_RES_DISP");
    	sithinlet.activar("btn0_CAM_SCC_CAN_RES_DISP");
    	
    	sithinlet.activar("CAM_SCC_CAN_FEC_DISP"); 
    	sithinlet.activar("CAM_SCC_FEC_DISP_HHM");
    	enActDesactTipSit = "0";
        return;
    }
    
    public void desactivarCamposCitETG() {
    	sithinlet.desactivar("CAM_SCC_CAN_LUG_CITA");
    	sithinlet.desactivar("CAM_SCC_CAN_FEC_CITA"); 
    	sithinlet.desactivar("CAM_FEC_CIT_ENT_GES_HHM");
    	sithinlet.desactivar("CAM_SCC_CAN_PERS_CONT");  
    	sithinlet.desactivar("btn_BORRACITAETG");   
    	g_borrarCitaETG = false;
        return;
    }
    /**
     * Unlocks the ETG group, prefills an empty place with razon_soc, and clears any pending delete
     * so a new entry is saved normally.
     */
    public void activarCamposCitETG() 
    {    	
    	sithinlet.activar("CAM_SCC_CAN_LUG_CITA");
    	sithinlet.activar("CAM_SCC_CAN_FEC_CITA");  
    	sithinlet.activar("CAM_FEC_CIT_ENT_GES_HHM");
    	sithinlet.activar("CAM_SCC_CAN_PERS_CONT"); 
    	String canLugCita=(String)sithinlet.recupera("CAM_SCC_CAN_LUG_CITA");
    	if (canLugCita==null){
    		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA",this.razon_soc);
    	}
        sithinlet.activar("btn_BORRACITAETG");
        g_borrarCitaETG = false;
        return;
    }
    /**
     * Asks for confirmation once; after a confirmed delete, further clicks do nothing until the
     * group is toggled. On confirmation the ETG fields are blanked, and aceptar sends those
     * blanks.
     */
    public void borrarCitaETG()
    {
		if(g_borrarCitaETG)
		{
			return;
		}
		this.g_borrarCitaETG = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa31")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa28")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa32")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa33")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa34"));
		if(Debug.isMensajeEnabled())
		{
			Debug.mensaje(this,"g_borrarCitaETG = " + this.g_borrarCitaETG);
		}
		
		if(g_borrarCitaETG)
		{
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA",null);
	    	sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA",null); 
	    	sithinlet.rellenaInput("CAM_FEC_CIT_ENT_GES_HHM",null);
	    	sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT",null);
	        
		}
        return;
    }
    
    /**
     * Locks the selection group. The person field is cleared when no person was stored and it just
     * holds the default per_con, which undoes the prefill done by activarCamposConSel.
     */
    public void desactivarCamposConSel() 
    {
    	sithinlet.desactivar("CAM_CAN_LUG_CIT_CON_SEL");
		sithinlet.desactivar("CAM_SCC_CAN_LUG_CITA_SEL"); 
		sithinlet.desactivar("btn0_CAM_CAN_LUG_CIT_CON_SEL"); 
		sithinlet.desactivar("CAM_SCC_CAN_FEC_CITA_SEL"); 
		sithinlet.desactivar("CAM_FEC_CIT_CON_SEL_HHM"); 
		sithinlet.desactivar("CAM_SCC_CAN_PERS_CITA_SEL"); 
		if(this.sPerContConvoSel == null && sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL") != null && ((String)sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL")).equals(this.per_con)){sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", (String)null);}		
		sithinlet.desactivar("btn_BORRACITASEL");		
    	this.g_borrarCitaSel = false;
        return;
    }
    /**
     * Refuses to unlock the group and unticks it with mensa24 when a single candidate has no
     * result, or when the result is neither 1100 nor starts with "10". For example 1201 is refused
     * and 1002 is allowed. An empty person field gets per_con.
     */
    public void activarCamposConSel() 
    {
    	String valorResDisp = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
    	if((this.lCandidatosGGC.size()==1 && valorResDisp==null) ||
    		 (valorResDisp!= null && (!valorResDisp.equals("1100") && !valorResDisp.startsWith("10")))){
             sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa24"));
             sithinlet.rellenaCheck("CAM_MOD_CON_SEL", "N");
             return;
    	}
    	sithinlet.activar("CAM_CAN_LUG_CIT_CON_SEL");
		sithinlet.activar("CAM_SCC_CAN_LUG_CITA_SEL"); 
		sithinlet.activar("btn0_CAM_CAN_LUG_CIT_CON_SEL"); 
		sithinlet.activar("CAM_SCC_CAN_FEC_CITA_SEL"); 
		sithinlet.activar("CAM_FEC_CIT_CON_SEL_HHM");
		sithinlet.activar("CAM_SCC_CAN_PERS_CITA_SEL"); 
		String canPersCitaSel = (String)sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL");
    	if (canPersCitaSel == null){
    		sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL",this.per_con);
    	}
		sithinlet.activar("btn_BORRACITASEL");		
    	this.g_borrarCitaSel = false;
        return;
    }
    /**
     * Same confirm-once delete as borrarCitaETG for the selection group; it also blanks the
     * selection state.
     */
    public void borrarCitaSel()
    {
		if(g_borrarCitaSel)
		{
			return;
		}
		
		this.g_borrarCitaSel = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa31")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa28")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa32")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa33")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa34"));
		 
		if(Debug.isMensajeEnabled())
		{
			Debug.mensaje(this,"g_borrarCitaSel = " + this.g_borrarCitaSel);
		}
		
		if(g_borrarCitaSel)
		{
			sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL",null);
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL",null); 
			sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL",null); 
			sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM",null);
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL",null); 
			sithinlet.rellenaInput("CAM_SCC_CAN_EST_SEL",null);
	        
		}
        return;
    }
    
    
    /**
     * Presentation letter counterpart of desactivarCamposConSel, including clearing a person field
     * that holds the default per_con.
     */
    public void desactivarCamposCarPre() 
    {
    	sithinlet.desactivar("CAM_CAN_LUG_CIT_CAR_PRE");
		sithinlet.desactivar("CAM_SCC_CAN_LUG_PRES"); 
		sithinlet.desactivar("CAM_SCC_CAN_LUG_PRES"); 
		sithinlet.desactivar("CAM_SCC_CAN_FEC_PRES"); 
		sithinlet.desactivar("CAM_FEC_CIT_CAR_PRE_HHM"); 
		sithinlet.desactivar("CAM_SCC_CAN_PERS_PRES");
		if(this.sPerContCartaPre == null && sithinlet.recupera("CAM_SCC_CAN_PERS_PRES") != null && ((String)sithinlet.recupera("CAM_SCC_CAN_PERS_PRES")).equals(this.per_con)){sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES", (String)null);}
		sithinlet.desactivar("btn_BORRACITAPRE");
    	g_borrarCitaPre = false;
        return;
    }
    /**
     * Presentation letter counterpart of activarCamposConSel, refusing with mensa25 under the same
     * result rule.
     */
    public void activarCamposCarPre() 
    {
    	String valorResDisp = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
    	if((this.lCandidatosGGC.size()==1 && valorResDisp==null) ||
   		 (valorResDisp!= null && (!valorResDisp.equals("1100") && !valorResDisp.startsWith("10")))){
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa25"));
            sithinlet.rellenaCheck("CAM_MOD_CAR_PRE", "N");
            return;
   		}
    
    	sithinlet.activar("CAM_CAN_LUG_CIT_CAR_PRE");
		sithinlet.activar("CAM_SCC_CAN_LUG_PRES"); 
		sithinlet.activar("CAM_SCC_CAN_LUG_PRES"); 
		sithinlet.activar("CAM_SCC_CAN_FEC_PRES"); 
		sithinlet.activar("CAM_FEC_CIT_CAR_PRE_HHM"); 
		sithinlet.activar("CAM_SCC_CAN_PERS_PRES"); 
		
		String canPers = (String)sithinlet.recupera("CAM_SCC_CAN_PERS_PRES");
    	if (canPers == null){
    		sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES",this.per_con);
    	}
		sithinlet.activar("btn_BORRACITAPRE");	
    	g_borrarCitaPre = false;
        return;
    }
    /**
     * Same confirm-once delete for the presentation group, also blanking its state.
     */
    public void borrarCitaPre()
    {
		if(g_borrarCitaPre)
		{
			return;
		}
		
		this.g_borrarCitaPre = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("canmoddispycitar","mensa31")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa28")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa32")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa33")
				,sithinlet.getEtiquetaPanel("canmoddispycitar","mensa34"));
		 
		if(Debug.isMensajeEnabled())
		{
			Debug.mensaje(this,"g_borrarCitaPre = " + this.g_borrarCitaPre);
		}
		
		if(g_borrarCitaPre)
		{
			sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CAR_PRE",null);
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES",null); 
			sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES",null); 
			sithinlet.rellenaInput("CAM_FEC_CIT_CAR_PRE_HHM",null);
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES",null); 
			sithinlet.rellenaInput("CAM_SCC_CAN_EST_PRES",null);	        
		}
        return;
    }
    /**
     * Saves with g_Siguiente "S", so after a successful save acabarConCaso loads the next
     * candidate instead of returning to the list.
     */
    public void siguiente(){
    	g_Siguiente="S";
    	this.aceptar();
    }
    
	/**
	 * Handlers of the contact medium dialog: each stores the medium code ("4" here, "2" in
	 * aceptarElectronico) under MEDIO_CONTACTO_FICT and prints the chosen documents.
	 */
	public void aceptarOrdinario(){
		sithinlet.cerrarDialogo("dlg_SelMedCon");
		sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");
		this.ejecuta_ImprimirCartasCitacion();
	}
	
	public void aceptarElectronico(){
		sithinlet.cerrarDialogo("dlg_SelMedCon");
		sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","2");
		ejecuta_ImprimirCartasCitacion();
	}
	
	/**
	 * Records which groups were set and asks, for each of them, whether to print its document. If
	 * any answer is yes, it opens the medium dialog, whose buttons continue in
	 * ejecuta_ImprimirCartasCitacion.
	 */
	private void ImprimirCartasCitacion(boolean hayCheckETG, boolean hayCheckCon, boolean hayCheckPre ) {
		   
	    casoImprimirDocCit[0] = hayCheckETG;
	    casoImprimirDocCit[1] = hayCheckCon;
	    casoImprimirDocCit[2] = hayCheckPre;
	    
	    ArrayList preguntaList = new ArrayList();
		
		preguntaList.add(sithinlet.getEtiquetaPanel("gescomcanofe","MENSAJE_PREGUNTA_CITA_ENTIDAD_GESTORA"));
		preguntaList.add(sithinlet.getEtiquetaPanel("gescomcanofe","MENSAJE_PREGUNTA_CONVOCATORIA_SELECCION"));
		preguntaList.add(sithinlet.getEtiquetaPanel("gescomcanofe","MENSAJE_PREGUNTA_CARTA_PRESEN_EMPRESA"));
		
		for (int i=0;i<3;i++){
		    imprimirDoc[i] = false;
			if(casoImprimirDocCit[i])
			{
				imprimirDoc[i] = sithinlet.abrirDialogoConfirmacion((String)preguntaList.get(i));
			}
		}
		
		if (imprimirDoc[0] ||
			imprimirDoc[1] ||
			imprimirDoc[2])
		{
            sithinlet.setIntercambio("ORIGEN_INFORME", "MODDATCAN");
			sithinlet.abrirDialogo("dlg_SelMedCon");
	        // The electronic option is hidden when a candidate has no e-mail address.
	        if (!validaEmail()){
	        		sithinlet.ocultarComp("btn_electronico");
	        }
		}	
		
		return;
	}
    
	/**
	 * Returns false at the first candidate whose CAM_PFS_COR_ELE is null or empty; with every
	 * address present it returns true.
	 */
	private boolean validaEmail()
	{
	    for (int lCan=0; lCan < lCanImpDocCit.size(); lCan++)
	    {
	        InfoCandidato InfoCan=(InfoCandidato)this.lCandidatosGGC.get(lCan);
	        String perCorEle = (String)InfoCan.get("CAM_PFS_COR_ELE");
	        if (perCorEle == null || perCorEle.equals("")) {
	        		return false;
	        }
	    }
	    return true;
	}
	
	/**
	 * Prints each document the user accepted; the codes in DocList line up with the indexes 0, 1
	 * and 2 of imprimirDoc. The ETG document uses the full print list, while the other two use the
	 * list filtered by verificaSitCand, and an empty list skips the print.
	 */
	public void ejecuta_ImprimirCartasCitacion() {
		ArrayList DocList = new ArrayList();
		
		DocList.add("13");
		DocList.add("9");
		DocList.add("5");
		
		ArrayList lCanImpDocCitNew = verificaSitCand(this.lCanImpDocCit, casoImprimirDocCit);
		ArrayList actuallCanImpCit = lCanImpDocCit;
		
		// Fresh document and ETG delegates are registered and wired into the screen on every call,
		// so state from an earlier print run is not reused.
		sithinlet.misDelegados.put("DelGenerarDocumentoCan",new DelGenerarDocumentoCan(sithinlet));
		((ClGesComCan)sithinlet).gcp = (DelGenerarDocumentoCan)sithinlet.misDelegados.get("DelGenerarDocumentoCan");
		sithinlet.misDelegados.put("DelCitaEtg",new DelCitaEtg(sithinlet));
		((ClGesComCan)sithinlet).dce = (DelCitaEtg)sithinlet.misDelegados.get("DelCitaEtg");
				
		for (int j=0; j<3; j++)
		{
			
			if(imprimirDoc[j])
			{
				if(j>0){
					actuallCanImpCit = lCanImpDocCitNew;
				}
				if(!actuallCanImpCit.isEmpty()){
					sithinlet.setIntercambio("LISTA_CAN_INFORMES", actuallCanImpCit);
					((ClGesComCan)sithinlet).gcp.init((String)DocList.get(j));
				}						
			}
		}
			
		// Errors added by verificaSitCand for excluded candidates are shown when a selection or
		// presentation document was requested.
		if (casoImprimirDocCit[1] || casoImprimirDocCit[2])
		{
			InfoError mapaMsgErrores= ipMDC.getMapaMsgErrores();
			if (! mapaMsgErrores .isEmpty()) {
				sithinlet.verBotonErrores("btnError", ipMDC);
				sithinlet.verMsjError();
			}
		}
		
		return;
	}
	
	
	/**
	 * Removes candidates whose situation type is 11, 07, 08, or 10 when the offer is not one for
	 * which isOfertaDeCA is true. For each removed candidate it adds ERCAN0144 or ERCAN0141 to
	 * ipMDC, with the demand id, depending on which documents were requested, and returns the
	 * rest.
	 */
	private ArrayList verificaSitCand(ArrayList CanList, boolean[] casoImprimirDocCit)
	{
		
		ArrayList arguments = new ArrayList();
		ArrayList resCanList = new ArrayList();
		InfoCandidato can = new InfoCandidato();
		String canTipSit = "";
		
		for (int i=0; i<CanList.size(); i++)
		{
			can = (InfoCandidato)CanList.get(i);
			canTipSit = (String)can.get("CAM_SCC_CAN_TIP_SIT");
			if(((canTipSit!=null) && (canTipSit.equals("10")) &&
					!(this.HmGene.isOfertaDeCA())) ||
					((canTipSit!=null) && (canTipSit.equals("11"))) ||
					((canTipSit!=null) && (canTipSit.equals("07"))) ||
					((canTipSit!=null) && (canTipSit.equals("08"))))
			{
				arguments.add(can.get("CAM_DEM_IDE_DEM"));
				if(casoImprimirDocCit[1])
				{
					ipMDC.getMapaMsgErrores().addError("ERCAN0144",arguments);
				}
				if(casoImprimirDocCit[2])
				{
					ipMDC.getMapaMsgErrores().addError("ERCAN0141",arguments);
				}
                arguments.clear();
			}
			else
			{
				resCanList.add(can);								
			}
		}		
		return resCanList;
	}
	
	/**
	 * Collects candidates whose availability result differs from the snapshot and is now 1100 or
	 * 1002, and whose presentation or selection appointment has a place and state "E". It then
	 * opens the print question for presentation letters first, else for selection convocations,
	 * else ends the case. The list size picks the singular or plural labels.
	 */
	private void verProgramacionCitas (ArrayList alCandidatos) throws Exception{
		try{
			for (int i=0;i<alCandidatos.size();i++){
				InfoCandidato infoCan = (InfoCandidato)alCandidatos.get((int)i);
				String IDinfoCan = (String)infoCan.get("CAM_SCC_CAN_ID");
				InfoCandidato infoCanAnter = this.buscarCan(IDinfoCan,this.lCandidatosGGCAtras);				
				if (infoCanAnter != null){
					String res_sit = this.tratarNulo((String)infoCan.get("CAM_SCC_CAN_RES_DISP"));
					String res_sit_ant = this.tratarNulo((String)infoCanAnter.get("CAM_SCC_CAN_RES_DISP"));		
				
					if (!res_sit_ant.equals((res_sit))
							&& (res_sit.equals("1100") || res_sit.equals("1002"))){						
						String lugarCarPre = (String)infoCan.get("CAM_SCC_CAN_LUG_PRES");
						String estadoCarPre = (String)infoCan.get("CAM_SCC_CAN_EST_PRES");
						if (lugarCarPre!=null && estadoCarPre!=null && estadoCarPre.equals("E")){
							this.alImprimirCartaPres.add((InfoCandidato)infoCan);
						}
						String lugarConSel=(String)infoCan.get("CAM_SCC_CAN_LUG_CITA_SEL");
						String estadoConSel=(String)infoCan.get("CAM_SCC_CAN_EST_SEL");
						if (lugarConSel!=null && estadoConSel!=null && estadoConSel.equals("E")){
							this.alImprimirConvoSel.add((InfoCandidato)infoCan);
						}					
					}	
				}
			}
		if (!this.alImprimirCartaPres.isEmpty()){
			if (this.alImprimirCartaPres.size()==1){
					casoImprimir="CP_1";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA");
					sithinlet.mostrarComp("lbl_PREGUNTA5");				
			}else if (this.alImprimirCartaPres.size()>1){
					casoImprimir="CP_N";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA3");
					sithinlet.mostrarComp("lbl_PREGUNTA6");				
			}									
		}else{			
			if (!this.alImprimirConvoSel.isEmpty()){
				if (this.alImprimirConvoSel.size()==1){
					if (Debug.isMensajeEnabled()) Debug.mensaje(this," ");
					casoImprimir="CS_1";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA2");
					sithinlet.mostrarComp("lbl_PREGUNTA5");					
				}else if (this.alImprimirConvoSel.size()>1){
					casoImprimir="CS_N";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA4");
					sithinlet.mostrarComp("lbl_PREGUNTA6");					
				}
			}else{
				 acabarConCaso();
			}							
		}
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);		
			throw e;
		}
		return;					
	}
		
	/**
	 * Yes answer to the print question. For "CP" it prints document "5" and, if no document dialog
	 * stays open (seVeDialogoPre not 1), marks the letters informed and moves on to selection.
	 * Otherwise dlgAceptarInforme or dlgCerrarInforme continues later. For "CS" it prints document
	 * "9" in the same way and then ends the case.
	 */
	public void aceptarImprimir() {

		try
		{
			sithinlet.cerrarDialogo("dlgcancitaprog");
			
			if(this.casoImprimir!=null && this.casoImprimir.startsWith("CP")){													
				sithinlet.setIntercambio("LISTA_CAN_INFORMES", this.alImprimirCartaPres);
				sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");
				((ClGesComCan)sithinlet).gcp.init("5");
				if(((ClGesComCan)sithinlet).gcp.seVeDialogoPre!=1){											
					this.aCitaInformada(this.alImprimirCartaPres);
					continuacionPre();	
				}else{
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO aceptarImprimir() 1d");
				}																					
			}else if(this.casoImprimir!=null && this.casoImprimir.startsWith("CS")){
				sithinlet.setIntercambio("LISTA_CAN_INFORMES", this.alImprimirConvoSel);
				sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");
				((ClGesComCan)sithinlet).gcp.init("9");
				if(! ((ClGesComCan)sithinlet).gcp.seVeDialogoSel){
					this.aCitaInformada(this.alImprimirConvoSel);
					acabarConCaso();
				}else{
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO aceptarImprimir() 2e");
				}				
			}else{
				acabarConCaso();
			}
		}
		catch (Exception e)
		{
			if (Debug.isErrorEnabled()) Debug.error(this,e);		
		}
		
		return;
	}

	/**
	 * No answer: skipping presentation letters moves on to the selection question, first putting
	 * the presentation copies into the selection list for the same ids; skipping selection ends
	 * the case.
	 */
	public void cancelarImprimir() {
		try{

			sithinlet.cerrarDialogo("dlgcancitaprog");

			if(this.casoImprimir!=null && this.casoImprimir.startsWith("CP")){
				this.sustituyeCans(this.alImprimirCartaPres,this.alImprimirConvoSel);				
				if (!this.alImprimirConvoSel.isEmpty()){
					if (this.alImprimirConvoSel.size()==1){
						this.casoImprimir="CS_1";
						sithinlet.abrirDialogo("dlgcancitaprog");
						sithinlet.mostrarComp("lbl_PREGUNTA2");
						sithinlet.mostrarComp("lbl_PREGUNTA5");							
					}else if (this.alImprimirConvoSel.size()>1){
						this.casoImprimir="CS_N";
						sithinlet.abrirDialogo("dlgcancitaprog");
						sithinlet.mostrarComp("lbl_PREGUNTA4");
						sithinlet.mostrarComp("lbl_PREGUNTA6");							
					}
				}else{
					acabarConCaso();
				}						
			}else if(this.casoImprimir!=null && this.casoImprimir.startsWith("CS")){
				acabarConCaso();
			}

		}
		catch (Exception e)
		{
			if (Debug.isErrorEnabled()) Debug.error(this,e);		
		}
		return;
	}

	/**
	 * After presentation letters, asks about selection convocations or ends the case. Copying the
	 * presentation candidates into the selection list keeps the same-id entries current.
	 */
	private void continuacionPre() throws Exception {
		try{
			
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO continuacionPre() 1a");

			if (!this.alImprimirConvoSel.isEmpty())
			{
				this.sustituyeCans(this.alImprimirCartaPres,this.alImprimirConvoSel);
				if (this.alImprimirConvoSel.size()==1)
				{
					this.casoImprimir="CS_1";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA2");
					sithinlet.mostrarComp("lbl_PREGUNTA5");
				}
				else if (this.alImprimirConvoSel.size()>1)
				{
					this.casoImprimir="CS_N";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA4");
					sithinlet.mostrarComp("lbl_PREGUNTA6");
				}
			}
			else
			{
				acabarConCaso();
			}
			
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);		
		}
		return;
	}


	/**
	 * Accept button of the presentation document dialog. After the document is produced, the
	 * letters are marked informed only when gcp.estado is 1; the chain then continues to selection
	 * either way.
	 */
	public void dlgAceptarInforme() {
		try
		{
			((ClGesComCan)sithinlet).gcp.informeCartaPresEmp.aceptarDocumento();
			((ClGesComCan)sithinlet).gcp.esperaSalidaInformePresEmp();
			((ClGesComCan)sithinlet).gcp.accionSegunEstado();
						
			if(this.casoImprimir !=null && this.casoImprimir.startsWith("CP")){
				if (((ClGesComCan)sithinlet).gcp.estado==1){
					this.aCitaInformada(this.alImprimirCartaPres);
					
				}
				continuacionPre();	
			}else{				
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInforme() 1i");
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);		
		}
		return;
	}

	/**
	 * Closing the presentation document dialog continues the chain without marking anything
	 * informed.
	 */
	public void dlgCerrarInforme() {
		try
		{
			((ClGesComCan)sithinlet).gcp.informeCartaPresEmp.cerrarDialogo();
			if(this.casoImprimir !=null && this.casoImprimir.startsWith("CP")){
				continuacionPre();	
			}else{
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgCerrarInforme() 1g");
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);		
		}
		return;
	}

	/**
	 * Accept button of the selection document dialog: marks the candidates informed when
	 * gcp.estado is 1, then ends the case.
	 */
	public void dlgAceptarInformeConvoSel() {
		try
		{
			((ClGesComCan)sithinlet).gcp.informeConvoSel.dlg_aceptar();

			((ClGesComCan)sithinlet).gcp.esperaSalidaInformesConvoSel();
			((ClGesComCan)sithinlet).gcp.accionSegunEstado();
			
			if(this.casoImprimir !=null && this.casoImprimir.startsWith("CS")){								
				if (((ClGesComCan)sithinlet).gcp.estado==1){
					this.aCitaInformada(this.alImprimirConvoSel);
				}
				acabarConCaso();
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);		
		}
		return;
	}
	
	public void dlgCerrarInformeConvoSel() {
		try
		{
			((ClGesComCan)sithinlet).gcp.informeConvoSel.cerrarDialogo();
			if(this.casoImprimir !=null && this.casoImprimir.startsWith("CS")){
				 acabarConCaso();
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);		
		}
		return;
	}

	/**
	 * Tells the server that the printed candidates were informed (CP or CS request by
	 * casoImprimir). It then writes the returned copies into the list matching casoAcabar and into
	 * the printed list, so later steps see the updated records.
	 */
	private void aCitaInformada(ArrayList alCansImpresos) throws Exception{
		try{	
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"aCitaInformada");
			if (this.casoImprimir!=null && this.casoImprimir.startsWith("CP")){				
				InfoProceso ip= new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_PROGRAMAR_INFORMAR_CP",sithinlet.getTablasValores());
				ip.addDatos(alCansImpresos);
				ip= (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento"); 
				
				InfoError mapaMsgErrores= ip.getMapaMsgErrores();
				if (mapaMsgErrores!=null && !mapaMsgErrores.isEmpty()) {
					sithinlet.verBotonErrores("btnError", ip);
					sithinlet.verMsjError();
				} else {
					List ldatos = ip.getDatos();
					ArrayList alCansInformados = (ArrayList)ldatos.get(0);
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados en aCitaInformada CP =",alCansInformados);
					if (this.casoAcabar!=null && this.casoAcabar.equals("1")){
						this.sustituyeCans(alCansInformados,this.alcansParcial);
						this.sustituyeCans(alCansInformados,alCansImpresos);						
					}else if (this.casoAcabar!=null && this.casoAcabar.equals("2")){
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados en aCitaInformada CP 2 = ",alCansInformados);
						this.sustituyeCans(alCansInformados,this.alCandsRetornoBien);
						this.sustituyeCans(alCansInformados,alCansImpresos);
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alCandsRetornoBien en aCitaInformada CP = ",this.alCandsRetornoBien);	
					}		
				} 						
			}else if (this.casoImprimir!=null && this.casoImprimir.startsWith("CS")){
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO aCitaInformada() 2a");
				InfoProceso ip= new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_PROGRAMAR_INFORMAR_CS",sithinlet.getTablasValores());					
				ip.addDatos(alCansImpresos); 
				ip= (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento"); 
				
				InfoError mapaMsgErrores= ip.getMapaMsgErrores();
				if (mapaMsgErrores !=null && !mapaMsgErrores.isEmpty()) {
					sithinlet.verBotonErrores("btnError", ip);
					sithinlet.verMsjError();
				} else {
					ArrayList alCansInformados = (ArrayList)ip.getDatos(0);
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados=",alCansInformados);
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados en aCitaInformada_CS =",alCansInformados);
					if (this.casoAcabar!=null && this.casoAcabar.equals("1")){ 				
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados en aCitaInformada CS 1 =",alCansInformados);
						this.sustituyeCans(alCansInformados,this.alcansParcial);
						this.sustituyeCans(alCansInformados,alCansImpresos);
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alcansParcial en aCitaInformada CS 1 = ",this.alcansParcial);
					}else if (this.casoAcabar!=null && this.casoAcabar.equals("2")){
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados en aCitaInformada CS 2 = ",alCansInformados);
						this.sustituyeCans(alCansInformados,this.alCandsRetornoBien);
						this.sustituyeCans(alCansInformados,alCansImpresos);
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alcansParcial en aCitaInformada CS 2 = ",this.alcansParcial);								
					}
				}					
			}
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);		
			throw e;
		}
		return;
	}
	
	/**
	 * Last step of a save. With casoAcabar "1" it shows the modification errors. With "2" it
	 * refreshes indicators, then returns to the list, or with Siguiente loads the next candidate
	 * named by the server in iCanSiguiente.
	 */
	private void acabarConCaso() throws Exception{
		try{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"acabarConCaso");
			if (this.casoAcabar!=null && this.casoAcabar.equals("1")){
				sithinlet.verBotonErrores("btnError",ipMDC);
				sithinlet.verMsjError();
			}else if (this.casoAcabar!=null && this.casoAcabar.equals("2")){
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alCandsRetornoBien en acabarconcaso = ",this.alCandsRetornoBien);							
				actualizarIndicadores(this.alCandsRetornoBien);
				if(this.g_Siguiente.equals("S")){
					InfoCandidato iCanSiguiente = (InfoCandidato)((HashMap)ipMDC.getDatos(0)).get("iCanSiguiente");
					if(iCanSiguiente==null){
						((ClGesComCan)sithinlet).actualizaSeleccionados(datosGGC,this.alCandsRetornoBien);
						this.marcarSeleccionados();
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Pongo ACC_SEL_GESCOMCAN a null");
						sithinlet.setIntercambio("ACC_SEL_GESCOMCAN", null);
						HashMap hPantalla=(HashMap) sithinlet.getCloneIntercambio("hPantalla");
						if(this.lCandidatosGGC!=null && this.lCandidatosGGC.size()>0){
							hPantalla.put("ID_CANDIDATO",((HashMap)lCandidatosGGC.get(0)).get("CAM_SCC_CAN_ID"));
						}
					    ((ClGesComCan)sithinlet).ejecutarConsulta(hPantalla);
					}else{
						// The next candidate must pass the value-scope filter, identified by offer
						// and demand id. If it fails, the loop below asks the server for the
						// following one, and stops with null when the server cycles back to the
						// original id.
						List camposIdentificativos = new ArrayList();
						camposIdentificativos.add("CAM_OFE_IDE_OFE");
						camposIdentificativos.add("CAM_DEM_IDE_DEM");
						String idCandOriginal = (String)iCanSiguiente.get("CAM_SCC_CAN_ID");
						ArrayList cand = new ArrayList();
						InfoProceso ipErrs = new InfoProceso(sithinlet.getTablasValores());
						cand.add(iCanSiguiente);
	                    cand = (ArrayList)this.filtraListaCandidatosAAV(cand, camposIdentificativos, ipErrs);
	                    if (cand== null || cand.isEmpty()){
							// Busca el siguiente candidato que pase el filtro, sin volver al de partida
							do {																						
			                    ArrayList alArgs= (ArrayList)sithinlet.getCloneIntercambio("ARGUMENTOS_CONSULTA");
			            		HashMap hDatosPantalla = new HashMap();
			            		hDatosPantalla.put("alArgumentos",alArgs);
			            		hDatosPantalla.put("idCandActual",iCanSiguiente.get("CAM_SCC_CAN_ID"));
			            		InfoProceso ipS = new InfoProceso("CAN","GESTION_COMPARTIDA_CANDIDATOS","","CLAVE_SOLO_CONSULTAR_SIGUIENTE",sithinlet.getTablasValores());
			            		ipS.addDatos(hDatosPantalla);
			            		ipS = (InfoProceso) sithinlet.procesarPeticion(ipS,"Emparejamiento");
			            		iCanSiguiente = (InfoCandidato)ipS.getDatos(0);
			            		if (idCandOriginal.equals(iCanSiguiente.get("CAM_SCC_CAN_ID"))){			            			
			            			iCanSiguiente = null;
			            			break;
			            		}
			            		cand = new ArrayList();
								cand.add(iCanSiguiente);
			                    cand = (ArrayList)this.filtraListaCandidatosAAV(cand, camposIdentificativos, ipErrs);
							}while(cand== null || cand.isEmpty());							
						}
	                    if (!ipErrs.getMapaMsgErrores().isEmpty() && sithinlet.verBotonErrores("btnError",ipErrs)){
	                    	sithinlet.verMsjError();
	                    }
						// No usable next candidate: the list query is rerun with
						// iCanSiguiente_nulo set to "S".
						if(iCanSiguiente == null){
							((ClGesComCan)sithinlet).actualizaSeleccionados(datosGGC,this.alCandsRetornoBien);
							HashMap hPantalla=(HashMap) sithinlet.getCloneIntercambio("hPantalla");
							sithinlet.setIntercambio("iCanSiguiente_nulo","S");
							if(this.lCandidatosGGC!=null && this.lCandidatosGGC.size()>0){
								hPantalla.put("ID_CANDIDATO",((HashMap)lCandidatosGGC.get(0)).get("CAM_SCC_CAN_ID"));
							}
							((ClGesComCan)sithinlet).gcc.ejecutaConsulta(hPantalla);					    
						} else {
							// Loads the next candidate in place. The saved rows are kept as
							// alcansParcial for atras, the working list and snapshot are replaced,
							// and ipInicial takes its five data slots from the modification
							// response before the panel is refilled.
							this.completarDatosCan(iCanSiguiente);
							this.alcansParcial = this.alCandsRetornoBien;												
							((ClGesComCan)sithinlet).actualizaSeleccionados(datosGGC,this.alCandsRetornoBien);
							this.marcarSeleccionados();
							this.lCandidatosGGC.clear();
							this.lCandidatosGGC.add(iCanSiguiente);
							this.lCandidatosGGCAtras = (ArrayList)DeepClone.clone((ArrayList)lCandidatosGGC);
							if(ipMDC.getDatos().size()>1){
								if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ipMDC.getDatos()).size()>1");
								this.ipInicial.getDatos().clear();
								this.ipInicial.addDatos((HashMap)ipMDC.getDatos(0));									
								this.ipInicial.addDatos((HashMap)ipMDC.getDatos(1));
								this.ipInicial.addDatos((List)ipMDC.getDatos(2));
								this.ipInicial.addDatos((InfoOfe)ipMDC.getDatos(3));
								this.ipInicial.addDatos((HashMap)ipMDC.getDatos(4));
							}
							ArrayList alCandSiguiente = new ArrayList();
							alCandSiguiente.add(iCanSiguiente);
							((ClGesComCan)sithinlet).actualizaSeleccionados(datosGGC,alCandSiguiente);
							this.rellenaPanelMDC(iCanSiguiente);
						}											
					}
				}else{
					((ClGesComCan)sithinlet).actualizaSeleccionados(datosGGC,this.alCandsRetornoBien);
					this.marcarSeleccionados();
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Pongo ACC_SEL_GESCOMCAN a null");						
					sithinlet.setIntercambio("ACC_SEL_GESCOMCAN", null);
					HashMap hPantalla=(HashMap) sithinlet.getCloneIntercambio("hPantalla");
					if(this.lCandidatosGGC!=null && this.lCandidatosGGC.size()>0){
						hPantalla.put("ID_CANDIDATO",((HashMap)lCandidatosGGC.get(0)).get("CAM_SCC_CAN_ID"));
					}
				    ((ClGesComCan)sithinlet).gcc.ejecutaConsulta(hPantalla);
				}				
			}
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);	
			throw e;
		}
	}	
	/**
	 * For each candidate in alCans, replaces every entry of alOriginal with the same
	 * CAM_SCC_CAN_ID; unmatched entries stay and nothing is added. For example, alCans [B'] and
	 * alOriginal [A,B,C] give [A,B',C].
	 */
	private void sustituyeCans(ArrayList alCans,ArrayList alOriginal)throws Exception{
		try{	
		for(int o=0;o<alCans.size();o++){
			InfoCandidato infoCan = (InfoCandidato)alCans.get(o);
			String IDinfoCan = (String)infoCan.get("CAM_SCC_CAN_ID");
			for(int p=0;p<alOriginal.size();p++){
				InfoCandidato infoCanOriginal = (InfoCandidato)alOriginal.get(p);
				String IDinfoCanOriginal = (String)infoCanOriginal.get("CAM_SCC_CAN_ID");
				if (IDinfoCanOriginal.equals(IDinfoCan)){
					alOriginal.set((int)p,(InfoCandidato)infoCan);
				}	
			}
		}
		}catch (Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			throw e;
		}					
		return;
	}
	
	/**
	 * Returns the first candidate in the given list with the requested id, or null when none
	 * matches.
	 */
	private InfoCandidato buscarCan(String IDinfoCan,ArrayList lCandidatosGGCAtras)throws Exception{
		try{	
			for(int n=0;n<lCandidatosGGCAtras.size();n++){
				InfoCandidato canAtras= (InfoCandidato)lCandidatosGGCAtras.get((int)n);
				String IDCan = (String)canAtras.get("CAM_SCC_CAN_ID");
				if (IDCan.equals(IDinfoCan)){	
					return canAtras;
				}				
			}
		}catch (Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			throw e;
		}
		return null;				
	}
	/**
	 * Sets SELECCIONADO to "1" on each LISTA_CAN row whose id is in the snapshot. The list comes
	 * from getCloneIntercambio, so it is written back to the exchange area and to datosGGC for the
	 * marks to persist.
	 */
	private void marcarSeleccionados(){
		List listaCan = (List)((ClGesComCan)sithinlet).getCloneIntercambio("LISTA_CAN");
		if (listaCan!=null && !listaCan.isEmpty()){	
			for(int q=0;q<this.lCandidatosGGCAtras.size();q++){
				InfoCandidato canAtras= (InfoCandidato)this.lCandidatosGGCAtras.get((int)q);
				String IDCan = (String)canAtras.get("CAM_SCC_CAN_ID");
				for (int r=0;r<listaCan.size();r++){
					InfoCandidato canAtrasR = (InfoCandidato)listaCan.get(r);
					String IDCanR = (String)canAtrasR.get("CAM_SCC_CAN_ID");
					if (IDCanR.equals(IDCan)){
						canAtrasR.put("SELECCIONADO","1");						
						break;
					}	
				}				
			}
			((ClGesComCan)sithinlet).setIntercambio("LISTA_CAN",listaCan);
			this.datosGGC = listaCan;
		}					
		return;								
	}
	
	/**
	 * Recomputes the presentation, pending and appointment indicators on each candidate, then the
	 * selection display fields.
	 */
	private void actualizarIndicadores(ArrayList alCands) throws Exception{
		try{	
			for (int numcanBien=0; numcanBien<alCands.size(); numcanBien++){
				InfoCandidato iCanRetB = (InfoCandidato)alCands.get((int)numcanBien);
				this.obtenerIndCitaCartaPresentacion(iCanRetB);
				iCanRetB.indCitaPendiente();
				iCanRetB.indCita();
			}
			this.ocultarCitaConSel(alCands);
		}catch (Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			throw e;
		}
	}
	
	/**
	 * The presentation indicator is "S" when a presentation place exists and its state is "I", and
	 * "N" otherwise.
	 */
	private void obtenerIndCitaCartaPresentacion(InfoCandidato cand) {
		if(((String)cand.get("CAM_SCC_CAN_LUG_PRES") != null)  && 
				((String)cand.get("CAM_SCC_CAN_EST_PRES") != null && ((String)cand.get("CAM_SCC_CAN_EST_PRES")).equals("I")) ){
 			cand.put("CAM_IND_CITA_CP","S");
		} else {
			cand.put("CAM_IND_CITA_CP","N");
		}
	}

	/**
	 * Copies the selection place description and date into the display keys only when the
	 * selection state is "I", and nulls them otherwise. Any failure is rethrown as SicasException
	 * with the original message.
	 */
	private void ocultarCitaConSel (ArrayList listaCan) throws Exception{
		
		try{		
			String lugConSelDes_dup = new String();
			String fecConSel_dup = new String();
			String estConSel_dup = new String();
			for (int cs=0; cs < listaCan.size(); cs++){
				InfoCandidato ican = (InfoCandidato)listaCan.get(cs);
				
				estConSel_dup = (String)ican.get("CAM_SCC_CAN_EST_SEL");
				
				if (estConSel_dup != null && estConSel_dup.equals("I")) {
					lugConSelDes_dup = (String)ican.get("CAM_SCC_CAN_LUG_CITA_SEL_DES");
					fecConSel_dup = (String)ican.get("CAM_SCC_CAN_FEC_CITA_SEL");
				} else {
					lugConSelDes_dup = null;
					fecConSel_dup = null;
				}
				ican.put("CAM_CAN_LUG_CITA_SEL_DES", lugConSelDes_dup);
				ican.put("CAM_CAN_FEC_CITA_SEL", fecConSel_dup); 
				}
		}catch (Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,e);		
			throw new SicasException(e.getMessage());
		}
	}

	/**
	 * Marks in the data map whether any modified candidate has Enviar_el_CV set to "S": CVRes
	 * becomes "S" with the list written back, otherwise "N". The map is returned with these keys
	 * set.
	 */
	public HashMap enviarCVResumidos(HashMap datos) throws Exception{
		try{
			ArrayList alAEnviarCV = new ArrayList();
			ArrayList alModificados = (ArrayList)datos.get("alCandsModif"); 
			
			for (int i = 0; i<alModificados.size(); i++ ){
				InfoCandidato iCan = (InfoCandidato)alModificados.get(i);
				String envCV = (String)iCan.get("Enviar_el_CV");
				if (envCV!=null && envCV.equals("S")){
					alAEnviarCV.add(iCan);
				}
			}
			if (alAEnviarCV!=null && !alAEnviarCV.isEmpty()){
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Voy a enviar los CV Resumido de los candidatos:", alAEnviarCV);
				this.sustituyeCans(alAEnviarCV,alModificados);
				datos.put("alCandsModif", alModificados);
				datos.put("CVRes","S");
			} else {
				datos.put("CVRes","N");
			} 
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,e);			
			throw e;
		}
		return datos;
	}

	/**
	 * Shows the offer's CAM_OFE_INS_COM_DIS text in the instructions dialog.
	 */
	public void verDlgInstruccionesCD(){
		sithinlet.abrirDialogo("dlgcaninstrucciones");
		sithinlet.rellenaInput("CAM_CAN_TEXTO",(String)HmGene.get("CAM_OFE_INS_COM_DIS"));
	}

	public void aceptarDlgInstrucciones(){		
		sithinlet.cerrarDialogo("dlgcaninstrucciones");
		
	}
	
	/**
	 * Panel and dialog names mapped to their resource paths under can/, for the screen to load.
	 */
	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put("canmoddispycitar", "can/canmoddispycitar");
		return toReturn;
	}
	
	public static Map getDialogos() {
		Map toReturn = new HashMap();
		toReturn.put("dlg_dirSelecCita","can/dialogos/dlg_dirSelecCita");
		toReturn.put("dlg_dirCarPre","can/dialogos/dlg_dirCarPre");
		toReturn.put("dlgcancitaprog","can/dialogos/dlgcancitaprog");
		toReturn.put("dlgcaninstrucciones","can/dialogos/dlgcaninstrucciones");
		
		return toReturn;
	} 
    /**
     * Filters candidates with filtraListaCandidatosPorAmbitoValores, collecting messages in
     * ipErrs. If the filter throws, the unfiltered input is returned, so a failure lets the
     * candidate through.
     */
    private List filtraListaCandidatosAAV(List candidatos, List camposIdentificativos, InfoProceso ipErrs ){
    	List candidatosFiltrados = candidatos; 
    	try{
    		UtilesClienteCan utilCan =new UtilesClienteCan();
			candidatosFiltrados = utilCan.filtraListaCandidatosPorAmbitoValores(sithinlet, candidatos, true, ipErrs, camposIdentificativos);	
		}catch(Exception e){
			Debug.error(this,e,"ERROR AL TRATAR EL A.A.V.!!!");
			candidatosFiltrados = candidatos;
		}	
		return candidatosFiltrados;
	}	
    
}
