/*
 * Edits data shared by the candidates selected in a general candidate list for an offer: situation
 * type, result and date, the ETG appointment, selection call and presentation letter blocks, and
 * the contact medium. init refreshes the selection from the server, fills the screen and snapshots
 * both the candidates and the initial field values, so it must run before any handler. aceptar
 * validates the checked blocks, merges the edited values into clones of each candidate and sends
 * one MODDATCAN request. Its outcome, kept in casoAcabar, drives an optional chain of print
 * dialogs that ends in acabarConCaso or atras, which write the updated candidates back and return
 * to the main screen.
 */
package net.selnelor.can.delegados;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.SicasException;

public class DelModDatCan implements InterfaceAcciones, InterfaceCan, 
									InterfaceGenericaEntidades,
									InterfacePersonaFisica,
									InterfaceOferta {

/**
 * Controller through which every screen, server request and exchange value passes; it is set once
 * by the constructor and never replaced.
 */
ClGestionCand sithinlet;
/**
 * Working list of selected candidates: filled from the table selection in init, and replaced in
 * aceptar by fresh clones of lCandidatosGGCAtras so that each accept starts from the state loaded
 * at init.
 */
List lCandidatosGGC;
/**
 * Snapshot of the selection taken in init; it is the reference for validarTipoSituacion,
 * verProgramacionCitas, buscarCan and marcarSeleccionados, and is sent to the server as
 * alCandidatosOrigen.
 */
ArrayList lCandidatosGGCAtras;
/**
 * Shared candidate list of the general screen, whose last two entries are the offer (at size-2)
 * and one trailing entry; the candidate rows are the positions before them.
 */
List datosGGC;
/**
 * Initial and final contact-medium and pre-selection values; aceptar compares valorMedConIni with
 * valorMedConFin to decide whether the medium changed.
 */
String valorMedConIni, valorMedConFin, valorIniMarPre, valorMarPre;
/**
 * Person taken from the offer's CAM_OFE_PER_SEL; it is the default person for the selection call
 * and presentation letter blocks.
 */
String per_con;
/**
 * Address returned by the address request in init; activarCamposCitETG puts it in the ETG location
 * when that field is empty.
 */
String g_dirETGConexion = null;
String persona_contacto=null;
/**
 * Person the single selected candidate already had for the letter and the call; they stay null
 * with several candidates, which lets the desactivar methods tell a default person from a real
 * one.
 */
String sPerContCartaPre=null; 
String sPerContConvoSel=null;
String sCodLugCitaETG=null;	
String sCodPerCitaETG=null;	
/**
 * Code-to-description maps for the situation type and result combos, rebuilt by controlComboTipSit
 * and controlComboResSit.
 */
HashMap hsTipSit = new HashMap();
HashMap hsResSel = new HashMap();
/**
 * Set to "1" only while the situation fields are being enabled or disabled; cambiarResultadosSit
 * and comprobarResultadosSit skip their refresh unless it is "0".
 */
String enActDesactTipSit="0";
ArrayList alcansParcial = new ArrayList();
/**
 * Both arrays have three slots in the same order: 0 for the ETG appointment, 1 for the selection
 * call, 2 for the presentation letter; the first records which blocks were checked, the second
 * which documents the user chose to print.
 */
boolean casoImprimirDocCit[];
boolean imprimirDoc[];
/**
 * Clone of the selection taken at init, used as the candidate list for document printing.
 */
ArrayList lCanImpDocCit = new ArrayList();

/**
 * Which print question is open: "CP_1" or "CP_N" for presentation letters, "CS_1" or "CS_N" for
 * selection calls, with 1 or N by how many candidates are queued.
 */
String casoImprimir = null;
ArrayList alImprimirCartaPres = new ArrayList(); 
ArrayList alImprimirConvoSel = new ArrayList(); 
	
/**
 * "1" when the server reported errors but modified some candidates, "2" when it modified them
 * without errors; aCitaInformada and acabarConCaso branch on it.
 */
String casoAcabar = null;
/**
 * Candidates returned by a request without errors; they are written back to the shared list in
 * acabarConCaso.
 */
ArrayList alCandsRetornoBien = new ArrayList();
/**
 * Request of the last modification; its error and informative maps are read again by the print and
 * finishing steps, so it must not be replaced between aceptar and acabarConCaso.
 */
InfoProceso ipMDC = null;
/**
 * Set when the user confirmed deleting the block's appointment; enabling or disabling the block
 * resets it to false.
 */
boolean g_borrarCitaETG = false;
boolean g_borrarCitaSel = false;
boolean g_borrarCitaPre = false;
/**
 * True when the current situation type may not be changed, which keeps the type combo disabled in
 * activarCamposTipSit.
 */
boolean g_tip_sit_desactivo = false;
/**
 * Per-accept state of the "change everyone to 06" question asked by proponerCambioTipSit; aceptar
 * resets both before looping over candidates.
 */
boolean g_propuestoCambioTipSit = false;
boolean g_aceptadoCambioTipSit = false;
InfoOfe HmGene = null;

/**
 * Values shown in the situation fields right after init, compared in aceptar with hayCambios and
 * restored when a date edit is rejected.
 */
String tipSitIniPantalla = null;
String resSitIniPantalla = null;
String fecSitIniPantalla = null;
String horSitIniPantalla = null;

/**
 * Set by validarFechaSituacion when the entered date equals a candidate's current situation date;
 * aceptar then stores the server date instead.
 */
boolean g_fecsit_sys = false;

/**
 * Process name used for the refresh request in init when set by init(String); without it the
 * general candidate process name is used.
 */
String procesoOrigen=null;
	
	public DelModDatCan(ClGestionCand st) {
		sithinlet = st;
	}
	
	/**
	 * Builds a new list with one entry per element of a_copiar, calling each element's public
	 * clone by reflection. getMethod only finds public methods, so an element whose class does not
	 * expose clone publicly makes the call throw, and the catch adds the element itself; a null
	 * element fails on getClass and is added as null. The list itself is never shared with the
	 * argument.
	 */
	public ArrayList deep_clone(List a_copiar){
		ArrayList storedClone = new ArrayList();
		Iterator e = a_copiar.iterator();
		while(e.hasNext()) {
		    Object object = e.next();
			Object objectClone;
			try{
			    Class c = object.getClass();
			    Method m = c.getMethod("clone",null);
			    objectClone = m.invoke(object,null);
			}catch(Exception exc){
				objectClone=object;	
			}
		    storedClone.add(objectClone);
		}
		return storedClone;
	}

	/**
	 * Only records the origin process; it must be called before init() for that value to affect
	 * the refresh request.
	 */
	public void init(String proc) {
		procesoOrigen=proc;
	}
	
	/**
	 * Resets all per-screen state and fills the screen from the current table selection. At least
	 * one row must be selected: the address request reads element 0 without a size check. With one
	 * candidate every field is filled from it; with several only the situation type and result are
	 * shown, and only when all candidates share them.
	 */
	public void init() {
		valorMedConIni = null;
		valorMedConFin = null;
		valorIniMarPre = null;
		valorMarPre = null;
		per_con=null;
		g_dirETGConexion = null;
		persona_contacto=null;
		sPerContCartaPre=null; 
		sPerContConvoSel=null;
		sCodLugCitaETG=null;	
		sCodPerCitaETG=null;	
		hsTipSit = new HashMap();
		hsResSel = new HashMap();
		enActDesactTipSit="0";

		// Rows selected in the AGR_GGCAN table are sent with CONSULTAR_GGC_DATOS; each returned
		// row is merged by putAll into the row of the shared list with the same CAM_SCC_CAN_ID,
		// stopping at the first match. A returned row with no match is skipped.
		List canSelPlus = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");

		if(canSelPlus != null && !canSelPlus.isEmpty()){
			InfoProceso cIp = null;
			if(procesoOrigen!=null)
				cIp = new InfoProceso("CAN", procesoOrigen, "", "CONSULTAR_GGC_DATOS", sithinlet.getTablasValores());
			else
				cIp = new InfoProceso("CAN", "GESTION_GENERAL_CANDIDATOS", "", "CONSULTAR_GGC_DATOS", sithinlet.getTablasValores());
			cIp.addDatos(canSelPlus);
			cIp = (InfoProceso) sithinlet.procesarPeticion(cIp, "Emparejamiento");
			// The refreshed rows come back as the first data entry of the response.
			canSelPlus = (ArrayList) cIp.getDatos(0);
			List canSel = sithinlet.getDatosGGC();
			for(int i=0; i<canSelPlus.size(); i++){
				boolean finded = false;
				InfoCandidato plus = (InfoCandidato) canSelPlus.get(i);
				String idPlus = (String) plus.get("CAM_SCC_CAN_ID");
				for(int cont=0; !finded && cont<canSel.size(); cont++){
					InfoCandidato sel = (InfoCandidato) canSel.get(cont);
					String idSel = (String) sel.get("CAM_SCC_CAN_ID");
					if(idPlus.equals(idSel)){
						finded = true;
						sel.putAll(plus);
					}
				}
			}
		}
		// The selection is read again after the merge, and both clones below are taken from it, so
		// they reflect the refreshed values as far as getFilasSeleccionadas returns the rows of
		// the shared list.
		lCandidatosGGC = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
		
		// Three slots each, matching the three document kinds.
		casoImprimirDocCit = new boolean[3];
		imprimirDoc = new boolean[3];
		lCandidatosGGCAtras=deep_clone(lCandidatosGGC);
		
		alcansParcial = new ArrayList();
		lCanImpDocCit=deep_clone(lCandidatosGGC);
		casoImprimir = null;
	
		alImprimirCartaPres =new ArrayList(); 
		alImprimirConvoSel =new ArrayList(); 
		casoAcabar = null;
		
		alCandsRetornoBien = new ArrayList();
		ipMDC = new InfoProceso("CAN", "MODDATCAN", "", "CONSULTA_MODDATCAN", sithinlet.getTablasValores());
		g_borrarCitaETG = false;
		g_borrarCitaSel = false;
		g_borrarCitaPre = false;
		g_tip_sit_desactivo = false;
		tipSitIniPantalla = null;
		resSitIniPantalla = null;
		fecSitIniPantalla = null;
		horSitIniPantalla = null;
		
		g_fecsit_sys=false;
		// Clears informative messages left in the exchange by a previous run, since acabarConCaso
		// only sets them when there are some.
		sithinlet.setIntercambio("MapaMsgInformativos", null);
		datosGGC = sithinlet.getDatosGGC();
		// The offer sits two positions from the end: with five entries, candidates are at 0 to 2,
		// the offer at 3 and the trailing entry at 4.
		int indiceOfe=datosGGC.size()-2;
		HmGene = (InfoOfe) datosGGC.get(indiceOfe);
		if(Debug.isMensajeEnabled()) Debug.mensaje (this,"HmGene: ",HmGene);
		HashMap HmD= HmGene;
		per_con = (String) HmD.get("CAM_OFE_PER_SEL");
		// The application's community code must be set, because controlComboTipSit and
		// controlComboResSit call equals on it; comparing it with the offer's community chooses
		// how the combos are filtered.
		String pComunidadApli = System.getProperty("sicas.codigo.comunidad");
		String pComunidadOfer = (String) HmGene.get("CAM_OFE_COD_AUT");
		InterfaceTV otv=sithinlet.getTablasValores();
		sithinlet.formatearPantalla("ggc_moddatcan");
		// Each block checkbox is started with S as checked and N as unchecked values.
		sithinlet.inicializaCheck("CAM_MOD_SIT", "S", "N");
		sithinlet.inicializaCheck("CAM_MOD_CIT_ETG", "S", "N");
		sithinlet.inicializaCheck("CAM_MOD_CON_SEL", "S", "N");
		sithinlet.inicializaCheck("CAM_MOD_CAR_PRE", "S", "N");
		sithinlet.inicializaCheck("CAM_SCC_CAN_PRE_PERC", "S", "N");
		
		sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String)HmD.get("CAM_OFE_COD_AUT"));
		sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String)HmD.get("CAM_OFE_ANO_REG"));
		sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String)HmD.get("CAM_OFE_NUM_SEC"));
		
		ArrayList acciones = new ArrayList();
		ArrayList accSegu = new ArrayList();
		
		acciones.add("CAN.CONSU_INSTRUCC_CAN");
		// The instructions button is hidden when the security filter does not return that action
		// for the user.
		accSegu = sithinlet.filtrarModAcc(acciones);
		
		if (!accSegu.contains("CAN.CONSU_INSTRUCC_CAN")){
			sithinlet.ocultarComp("btn0_CONSU_INSTRUCC_CAN");
		}

		// Addresses are requested using the first candidate; the second data entry of the response
		// holds the connection address and the third the list of offer addresses used below.
		InfoProceso ipInicial = new InfoProceso("CAN", "MODDATCAN", "", "CLAVE_DIRECCIONES_MDC", sithinlet.getTablasValores());
		ipInicial.addDatos((InfoCandidato)lCandidatosGGC.get(0));
		ipInicial = (InfoProceso) sithinlet.procesarPeticion(ipInicial, "Emparejamiento");
		
		InfoError mapaMsgErrores = (InfoError) ipInicial.getMapaMsgErrores();
		// On errors init stops here, before filling fields and before the initial-value snapshot,
		// so tipSitIniPantalla and its siblings stay null.
		if(!mapaMsgErrores.isEmpty()){
			sithinlet.verBotonErrores("btnError", ipInicial);
			sithinlet.verMsjError();
			return;
		}
		int tamdGGC = lCandidatosGGC.size();
		// Any size other than 1 goes to the shared-values branch; an empty selection has already
		// failed at the address request.
		if(tamdGGC==1){
			InfoCandidato miCan = (InfoCandidato)lCandidatosGGC.get(0);
			if(Debug.isMensajeEnabled()) Debug.mensaje (this,"Valor de miCan ",miCan);
			if(Debug.isMensajeEnabled()) Debug.mensaje (this,"CanID de miCan ",miCan.get("CAM_SCC_CAN_ID"));
			sithinlet.rellenaInput("CAM_PFS_TIP_DOC", (String)miCan.get("CAM_PFS_TIP_DOC"));
			sithinlet.rellenaInput("CAM_PFS_NUM_DOC", (String)miCan.get("CAM_PFS_NUM_DOC"));
			sithinlet.rellenaInput("CAM_PFS_LET_DOC", (String)miCan.get("CAM_PFS_LET_DOC"));
			// The full name is built as first name plus first surname, adding the second surname
			// only when present.
			if(((String)miCan.get("CAM_PFS_APE_2")!=null))
				sithinlet.rellenaInput("CAM_CAN_NOMBRE_APE", (String)miCan.get("CAM_PFS_NOM")+" "
					+(String)miCan.get("CAM_PFS_APE_1")+" "+(String)miCan.get("CAM_PFS_APE_2"));
			else
				sithinlet.rellenaInput("CAM_CAN_NOMBRE_APE", (String)miCan.get("CAM_PFS_NOM")+" "+(String)miCan.get("CAM_PFS_APE_1"));
			sithinlet.rellenaInput("CAM_IND_REST_ADM", (String)miCan.get("CAM_IND_REST_ADM"));
				
			String valorTipSit = (String)miCan.get("CAM_SCC_CAN_TIP_SIT");
			// The type combo options are filtered before the value is selected, and the result
			// list is then loaded for that type, so the stored result can be looked up in
			// hsResSel.
			controlComboTipSit(valorTipSit, otv, pComunidadApli, pComunidadOfer);
			sithinlet.seleccionarCombo("CAM_SCC_CAN_TIP_SIT", valorTipSit);
			controlComboResSit(valorTipSit, otv, pComunidadApli, pComunidadOfer);
			sithinlet.rellenaInput("CAM_SCC_CAN_RES_SIT", (String)miCan.get("CAM_SCC_CAN_RES_SIT"));
			controlPantallaHabilitada((String)miCan.get("CAM_SCC_CAN_RES_SIT"));
			String fecSit = (String)miCan.get("CAM_SCC_CAN_FEC_SIT");
			// A stored date that Fecha cannot parse shows mensa21 and stops init at once; the time
			// field is filled with the full stored value only when its time part is not empty.
			if (fecSit!=null) {
				String horaSit = fecSit;
				sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SIT", (String)miCan.get("CAM_SCC_CAN_FEC_SIT"));
				try {
					horaSit = (new Fecha(horaSit)).getSoloHora();
				} catch (FechaException e) {
					if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
					return;
				}
				try {
					if (!(new Fecha(fecSit)).esHoraVacia()) 
						sithinlet.rellenaInput("CAM_SCC_FEC_SIT_HHM", (String)miCan.get("CAM_SCC_CAN_FEC_SIT"));
				} catch (FechaException e) {
					if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
					return;
				}
			}


			// The current ETG location is kept so later code can compare with the value on screen.
			sCodLugCitaETG =(String)miCan.get("CAM_SCC_CAN_LUG_CITA");
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", sCodLugCitaETG);
			String fecETG = (String)miCan.get("CAM_SCC_CAN_FEC_CITA");
			if (fecETG!=null) {
				String horaETG = fecETG;
				sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA", (String)miCan.get("CAM_SCC_CAN_FEC_CITA"));
				try {
					horaETG = (new Fecha(horaETG)).getSoloHora();
				} catch (FechaException e) {
					if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
					return;
				}
				try {
					if (!(new Fecha(fecETG)).esHoraVacia())
						sithinlet.rellenaInput("CAM_FEC_CIT_ENT_GES_HHM", (String)miCan.get("CAM_SCC_CAN_FEC_CITA"));
				} catch (FechaException e) {
					if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
					return;
				}
			}
			
			sCodPerCitaETG=(String)miCan.get("CAM_SCC_CAN_PERS_CONT");
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT", (String)miCan.get("CAM_SCC_CAN_PERS_CONT"));

			String lugConSel = (String)miCan.get("CAM_SCC_CAN_LUG_CITA_SEL");
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", lugConSel);

			String lugCarPre = (String)miCan.get("CAM_SCC_CAN_LUG_PRES");
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", lugCarPre);

			// Each stored location key is looked up in the offer address list to show its address
			// text and municipality; the first matching entry wins and a key not found leaves only
			// the key shown.
			List listDir = (List)ipInicial.getDatos(2);
			if(listDir != null && listDir.size()>0 && !listDir.isEmpty()){
				int i=0; 
				
				while(i < listDir.size()) {
					HashMap ds = (HashMap)listDir.get(i);
					if(Debug.isMensajeEnabled()) Debug.mensaje (this,"ds con las DIRECCIONES ",ds);
					if(((String)ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL")).equals(lugConSel)){
						if(Debug.isMensajeEnabled()) Debug.mensaje (this,"en el if");
						sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", lugConSel);
						sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", (String)ds.get("CAM_DIRECCION"));
						sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL", (String)ds.get("CAM_OFE_MUN"));	
						break;
					}
					i++;
				}

				// Same lookup as above, for the presentation letter location.
				for(i=0; i<listDir.size(); i++){
					HashMap ds = (HashMap)listDir.get(i);
					if(Debug.isMensajeEnabled()) Debug.mensaje (this,"ds con las DIRECCIONES ",ds);
					if(((String)ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL")).equals(lugCarPre)){
						if(Debug.isMensajeEnabled()) Debug.mensaje (this,"en el if");
						sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", lugCarPre);
						sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CAR_PRE", (String)ds.get("CAM_DIRECCION"));
						sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE", (String)ds.get("CAM_OFE_MUN"));	
						break;
					}
				}
			}
			
			String fecCon = (String)miCan.get("CAM_SCC_CAN_FEC_CITA_SEL");
			if (fecCon!=null) {
				String horaCon = fecCon;
				sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL", (String)miCan.get("CAM_SCC_CAN_FEC_CITA_SEL"));
				try {
					horaCon = (new Fecha(horaCon)).getSoloHora();
				} catch (FechaException e) {
					if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
					return;
				}
				try {
					if (!(new Fecha(fecCon)).esHoraVacia())
						sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM", (String)miCan.get("CAM_SCC_CAN_FEC_CITA_SEL"));
				} catch (FechaException e) {
					if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
					return;
				}
			}
			// The selection-call state is filled but hidden, so that reading the panel later still
			// carries it.
			sithinlet.rellenaInput("CAM_SCC_CAN_EST_SEL",(String)miCan.get("CAM_SCC_CAN_EST_SEL"));
			sithinlet.ocultarComp("CAM_SCC_CAN_EST_SEL");
			// The candidate's own call person is only kept when it is not blank; otherwise
			// sPerContConvoSel stays null and counts as "no person".
			if(miCan.get("CAM_SCC_CAN_PERS_CITA_SEL")!=null && !((String)miCan.get("CAM_SCC_CAN_PERS_CITA_SEL")).trim().equals("")) {
				sPerContConvoSel=new String((String)miCan.get("CAM_SCC_CAN_PERS_CITA_SEL"));
				if(Debug.isMensajeEnabled()) Debug.mensaje (this,"sPerContConvoSel",sPerContConvoSel);
			}
			String fecCar = (String)miCan.get("CAM_SCC_CAN_FEC_PRES");
			if(Debug.isMensajeEnabled()) Debug.mensaje (this,"fecCar es",fecCar);
			if (fecCar!=null) {
				String horaCar = fecCar;
				sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES", (String)miCan.get("CAM_SCC_CAN_FEC_PRES"));
				try {
					horaCar = (new Fecha(horaCar)).getSoloHora();
				} catch (FechaException e) {
					if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
					return;
				}
				try {
					if (!(new Fecha(fecCar)).esHoraVacia())
						sithinlet.rellenaInput("CAM_FEC_CIT_CAR_PRE_HHM", (String)miCan.get("CAM_SCC_CAN_FEC_PRES"));
				} catch (FechaException e) {
					if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
					return;
				}
			}
			sithinlet.rellenaInput("CAM_SCC_CAN_EST_PRES",(String)miCan.get("CAM_SCC_CAN_EST_PRES"));
			sithinlet.ocultarComp("CAM_SCC_CAN_EST_PRES");
			// Unlike the call person, the letter person is kept whenever it is non-null, even if
			// blank.
			if(miCan.get("CAM_SCC_CAN_PERS_PRES") != null) sPerContCartaPre=new String((String)miCan.get("CAM_SCC_CAN_PERS_PRES"));
			
			if ((String)miCan.get("CAM_SCC_CAN_PRE_PERC")!=null) {
				valorIniMarPre=(String)miCan.get("CAM_SCC_CAN_PRE_PERC");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valorIniMarPre=",valorIniMarPre);
				// The pre-selection check is ticked only for "S"; any other stored value leaves it
				// unticked.
				if (valorIniMarPre.equals("S")) {
					sithinlet.rellenaCheck("CAM_SCC_CAN_PRE_PERC", valorIniMarPre);
				}
			}
			
			// The initial medium is kept for the comparison in aceptar, with an empty string
			// standing for no medium so that equals can be called on it.
			String medContac = null;
			medContac=(String)miCan.get("CAM_SCC_CAN_MED_CON");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this," miCan.get(MEDIO_CONTACTO) = ",medContac);
			if (medContac!=null) {
				valorMedConIni = medContac;
				sithinlet.seleccionarCombo("CAM_SCC_CAN_MED_CON", medContac);
			}
			else valorMedConIni = "";
		}
		else { // tamdGGC>1 
			// With several candidates, the type is shown only when all share it, and the result
			// only when all share both; otherwise the result list is loaded for no type.
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"tamdGGC > 1, lCandidatosGGC = ", lCandidatosGGC);
			if(sonIguales("CAM_SCC_CAN_TIP_SIT")){
				String valorTipSit = (String)((InfoCandidato)lCandidatosGGC.get(0)).get("CAM_SCC_CAN_TIP_SIT");
				controlComboTipSit(valorTipSit, otv, pComunidadApli, pComunidadOfer);
				sithinlet.seleccionarCombo("CAM_SCC_CAN_TIP_SIT", valorTipSit);
				controlComboResSit(valorTipSit, otv, pComunidadApli, pComunidadOfer);
				if(sonIguales("CAM_SCC_CAN_RES_SIT")){
					sithinlet.rellenaInput("CAM_SCC_CAN_RES_SIT", (String)((InfoCandidato)lCandidatosGGC.get(0)).get("CAM_SCC_CAN_RES_SIT"));
					controlPantallaHabilitada((String)((InfoCandidato)lCandidatosGGC.get(0)).get("CAM_SCC_CAN_RES_SIT"));
				}
			}
			else
				controlComboResSit(null, otv, pComunidadApli, pComunidadOfer);
			// No medium is preselected for several candidates, so any chosen medium counts as a
			// change.
			valorMedConIni = "";

			
			// Both persons are prefilled with the offer person; since sPerContConvoSel and
			// sPerContCartaPre stay null here, the desactivar calls below empty them again when
			// they equal that person.
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", per_con);
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES", per_con);
			sithinlet.ocultarComp("CAM_SCC_CAN_EST_SEL");
			sithinlet.ocultarComp("CAM_SCC_CAN_EST_PRES");
			
		}
		

		// A missing or empty address map leaves g_dirETGConexion null, so the ETG location gets no
		// default.
		HashMap hp=(HashMap)ipInicial.getDatos(1);
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"hp de inicializar es",hp);
		if(hp != null && !hp.isEmpty())
			g_dirETGConexion = (String)hp.get("CAM_DIRECCION");
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"g_dirETGConexion en init = ", g_dirETGConexion);
		// All four blocks start disabled. With one candidate the persons are refilled after
		// disabling because desactivarCamposConSel and desactivarCamposCarPre may have cleared
		// them.
		desactivarCamposTipSit();
		desactivarCamposCitETG();
		desactivarCamposConSel();
		if(tamdGGC==1)
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", sPerContConvoSel);
		desactivarCamposCarPre();
		if(tamdGGC==1)
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES", sPerContCartaPre);

		// These values are read after all filling, so they are the baseline aceptar uses to detect
		// edits in the situation block.
		tipSitIniPantalla = (String)sithinlet.recupera("CAM_SCC_CAN_TIP_SIT");
		resSitIniPantalla = (String)sithinlet.recupera("CAM_SCC_CAN_RES_SIT");
		fecSitIniPantalla = (String)sithinlet.recupera("CAM_SCC_CAN_FEC_SIT");
		horSitIniPantalla = (String)sithinlet.recupera("CAM_SCC_FEC_SIT_HHM");

		if (sithinlet.validaCaducados("ggc_moddatcan",false)){
		}


	}


	/**
	 * Checkbox handler for the situation block: enables or disables its fields to match the
	 * checkbox.
	 */
	public void vercheckSit() {
		if(sithinlet.activadoCheck("CAM_MOD_SIT")){
			activarCamposTipSit();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Campos sit activados");
		}
		else{
			desactivarCamposTipSit();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Campo sit desactivados");
		}
	}
	
	
	/**
	 * Checkbox handler for the ETG appointment block; either branch also cancels a pending delete.
	 */
	public void vercheckETG() {
		if(sithinlet.activadoCheck("CAM_MOD_CIT_ETG")){
			activarCamposCitETG();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Campos etg activados");
		}
		else{
			desactivarCamposCitETG();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Campo etg desactivados");
		}
	}


	/**
	 * Checkbox handler for the selection-call block; either branch also cancels a pending delete.
	 */
	public void vercheckCon() {
		if(sithinlet.activadoCheck("CAM_MOD_CON_SEL")){
			activarCamposConSel();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Campos con activados");
		}
		else{
			desactivarCamposConSel();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Campo con desactivados");
		}
	}


	/**
	 * Checkbox handler for the presentation-letter block; either branch also cancels a pending
	 * delete.
	 */
	public void vercheckCar() {
		if(sithinlet.activadoCheck("CAM_MOD_CAR_PRE")){
			activarCamposCarPre();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Campos car activados");
		}
		else{
			desactivarCamposCarPre();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Campo car desactivados");
		}
	}


	/**
	 * Refreshes the result list for the chosen type and then opens the lookup window on hsResSel.
	 */
	public void cambiarResultadosSitA() {
		cambiarResultadosSit();
		sithinlet.abrirVentanaTabla("CAM_SCC_CAN_RES_SIT", hsResSel);
	}
	
	/**
	 * Reloads the result options when the situation type changes, and clears both the result code
	 * and its description so a result of the old type cannot stay selected. While
	 * enActDesactTipSit is "1" the reload is skipped, but the filter by offer type still runs on
	 * the current hsResSel.
	 */
	public void cambiarResultadosSit() {
		int tamdGGC = lCandidatosGGCAtras.size(); 
		String valorTipSit = sithinlet.recuperaCombo("CAM_SCC_CAN_TIP_SIT");
		InterfaceTV otv=sithinlet.getTablasValores();
		String pComunidadApli = System.getProperty("sicas.codigo.comunidad");
		String pComunidadOfer = (String) HmGene.get("CAM_OFE_COD_AUT");
		if (enActDesactTipSit.equals("0")){
			if(valorTipSit != null){
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"410*valorTipSit != null, con valorTipSit=", valorTipSit);
				controlComboResSit(valorTipSit, otv, pComunidadApli, pComunidadOfer);
				sithinlet.rellenaInput("CAM_SCC_CAN_RES_SIT", null);
				sithinlet.rellenaInput("txf0_CAM_SCC_CAN_RES_SIT", null);
			}
			else
				controlComboResSit(null, otv, pComunidadApli, pComunidadOfer);

			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"hsResSel=", hsResSel);		
		}
		UtilesClienteCan utilCan = new UtilesClienteCan(sithinlet);
		String tipoOfer = (String) HmGene.get("CAM_OFE_TIP_OFE");
		utilCan.filtrarResuSituTipOfe(hsResSel, tipoOfer);

	}
	
	/**
	 * Validates a typed result code against hsResSel: an empty code clears the description, an
	 * unknown code clears both fields, and a known code shows its description. Nothing happens
	 * while the situation fields are being enabled or disabled.
	 */
	public void comprobarResultadosSit() {
		String valorResSit = (String)sithinlet.recupera("CAM_SCC_CAN_RES_SIT");
		if (enActDesactTipSit.equals("0")){
			if (valorResSit == null) {
				sithinlet.rellenaInput("txf0_CAM_SCC_CAN_RES_SIT", null);
			}	
			else if (!hsResSel.containsKey(valorResSit)) {
				sithinlet.rellenaInput("CAM_SCC_CAN_RES_SIT", null);
				sithinlet.rellenaInput("txf0_CAM_SCC_CAN_RES_SIT", null);
			}
			else {
				sithinlet.rellenaInput("txf0_CAM_SCC_CAN_RES_SIT", (String)hsResSel.get(valorResSit));
			}
		}
	}
	
	/**
	 * Asks the server for the offer's addresses and lists them in the selection dialog sorted by
	 * municipality; on errors the error button and message are shown instead and no dialog opens.
	 */
	public void dirSelCon(){
		InfoProceso ip = new InfoProceso("CAN", "MODDATCAN", "", "DIRSEL_GESTION_GENERAL_CANDIDATOS", sithinlet.getTablasValores());
		ip.addDatos((InfoOfe) datosGGC.get(datosGGC.size()-2));
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		
		InfoError mapaMsgErrores = (InfoError) ip.getMapaMsgErrores();
		if(!mapaMsgErrores.isEmpty()){
			sithinlet.verBotonErrores("btnError", ip);
			sithinlet.verMsjError();
		}else{
			List listDir = ip.getDatos();
			sithinlet.abrirDialogo("dlg_dirSelecCita");
			sithinlet.ocultarComp("btn_limpiar");
			sithinlet.rellenaTabla("AGR_DIRSEL", listDir);
			sithinlet.ordenaTabla("AGR_DIRSEL", 0, "CAM_OFE_MUN");
		}
	}

	/**
	 * Same request as dirSelCon, shown in the presentation-letter dialog; both dialogs use the
	 * AGR_DIRSEL table.
	 */
	public void dirSelCarPre(){
		InfoProceso ip = new InfoProceso("CAN", "MODDATCAN", "", "DIRSEL_GESTION_GENERAL_CANDIDATOS", sithinlet.getTablasValores());
		ip.addDatos((InfoOfe) datosGGC.get(datosGGC.size()-2));
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		
		InfoError mapaMsgErrores = (InfoError) ip.getMapaMsgErrores();
		if(!mapaMsgErrores.isEmpty()){
			sithinlet.verBotonErrores("btnError", ip);
			sithinlet.verMsjError();
		}else{
			List listDir = ip.getDatos();
			sithinlet.abrirDialogo("dlg_dirCarPre");
			sithinlet.ocultarComp("btn_limpiar");
			sithinlet.rellenaTabla("AGR_DIRSEL", listDir);
			sithinlet.ordenaTabla("AGR_DIRSEL", 0, "CAM_OFE_MUN");
		}
	}



	public void cerrarDlgDirSel(){
		sithinlet.cerrarDialogo("dlg_dirSelecCita");
	}


	public void cerrarDlgDirCarPre(){
		sithinlet.cerrarDialogo("dlg_dirCarPre");
	}


	/**
	 * Copies the key, address and municipality of the first selected row into the selection-call
	 * fields; with no selection the dialog just closes and the fields keep their values.
	 */
	public void aceptarDlgDirSel(){
		List lDirSel = sithinlet.getElementosSeleccionados("AGR_DIRSEL");
		if(lDirSel != null && lDirSel.size()>0){
			HashMap dirSel = (HashMap) lDirSel.get(0);
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", (String)dirSel.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
			sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", (String)dirSel.get("CAM_DIRECCION"));
			sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL", (String)dirSel.get("CAM_OFE_MUN"));
		}
		sithinlet.cerrarDialogo("dlg_dirSelecCita");
	}


	/**
	 * Same as aceptarDlgDirSel for the presentation-letter fields.
	 */
	public void aceptarDlgDirCarPre(){
		List lDirSel = sithinlet.getElementosSeleccionados("AGR_DIRSEL");
		if(lDirSel != null && lDirSel.size()>0){
			HashMap dirSel = (HashMap) lDirSel.get(0);
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", (String)dirSel.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
			sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CAR_PRE", (String)dirSel.get("CAM_DIRECCION"));
			sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE", (String)dirSel.get("CAM_OFE_MUN"));
		}

		sithinlet.cerrarDialogo("dlg_dirCarPre");
	}


	/**
	 * Empties the three selection-call location fields with empty strings, not null, and closes
	 * the dialog.
	 */
	public void limpiarDlgDirSel(){
		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", "");
		sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", "");
		sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL", "");
		sithinlet.cerrarDialogo("dlg_dirSelecCita");
	}


	public void limpiarDirCarPre(){
		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", "");
		sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CAR_PRE", "");
		sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE", "");
		sithinlet.cerrarDialogo("dlg_dirCarPre");
	}
	
	
	/**
	 * True when exactly one value is null or both are non-null and differ; two nulls count as
	 * unchanged. For example ("A", null) gives true, (null, null) gives false and ("A", "A") gives
	 * false.
	 */
	private boolean hayCambios(String vIni, String vFin){
		if((vIni == null && vFin != null) || (vIni!= null && vFin==null) || ((vIni!=null && vFin !=null) && (!vIni.equals(vFin)))){
			return true;
		}
		else{
			return false;
		}
	}
	
	
   	/**
   	 * Validates the checked blocks, merges their values into every selected candidate and sends
   	 * one modification request. Any exception, including a date that Fecha cannot parse, ends in
   	 * the catch with mensa21.
   	 */
   	public void aceptar() { 
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Estoy en DelModDatCan - aceptar()");
		lCandidatosGGC = new ArrayList();
		// Fresh clones for each accept, so a rejected or repeated accept never builds on values
		// merged by an earlier attempt.
		lCandidatosGGC=deep_clone(lCandidatosGGCAtras);
		
		g_propuestoCambioTipSit=false;
		g_aceptadoCambioTipSit=false;
		
		try{

			HashMap hmDatCan = new HashMap();
			boolean hayCheck = false;
			boolean hayCheckETG = false;
			boolean hayCheckCon = false;
			boolean hayCheckPre = false;
			boolean hayCheckMedCon = false;
			boolean tipSitNulo = false;

			if(sithinlet.activadoCheck("CAM_MOD_SIT")){
				hayCheck = true;
				String fecSit = (String)sithinlet.recupera("CAM_SCC_CAN_FEC_SIT");
				String horSit = (String)sithinlet.recupera("CAM_SCC_FEC_SIT_HHM");
				String tip_sit = (String)sithinlet.recupera("CAM_SCC_CAN_TIP_SIT");
				String res_sit = (String)sithinlet.recupera("CAM_SCC_CAN_RES_SIT");
				
				// A result changed to one of the three listed codes is refused with mensa37;
				// keeping the stored result is allowed.
				if(res_sit!=null && hayCambios(res_sit, resSitIniPantalla) && (res_sit.equals("1001") || res_sit.equals("1002") || res_sit.equals("1000"))){
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa37"));
					return;
				}
				
				// Changing only the date or time, with type and result unchanged, is refused with
				// mensa27 and the initial date and time are put back.
				if((hayCambios(fecSit, fecSitIniPantalla) || hayCambios(horSit, horSitIniPantalla)) && !hayCambios(tip_sit, tipSitIniPantalla) && !hayCambios(res_sit, resSitIniPantalla)){
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa27"));
					sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SIT", fecSitIniPantalla);
					sithinlet.rellenaInput("CAM_SCC_FEC_SIT_HHM", horSitIniPantalla);
					return;
				}
				
				
				// A null type is allowed and remembered so the loop below removes it from the
				// merged data, leaving each candidate's own type; a non-null type must pass
				// validarTipoSituacion for every candidate.
				if(tip_sit == null) tipSitNulo = true;
				else if(!validarTipoSituacion(tip_sit)) return;
				String horaSit = (String)sithinlet.recupera("CAM_SCC_FEC_SIT_HHM");
				String fecSitFH = new String("");
				// The date field and the time field are combined: the hour and minute of the time
				// value are set on the date before it is formatted back to a string.
				if (fecSit!=null) {
					Fecha fFecSit = new Fecha(fecSit);
					Fecha fHoraSit = new Fecha(horaSit);
					fFecSit.ponerHoraMinuto(fHoraSit.getHora(),fHoraSit.getMinuto());
					fecSitFH = fFecSit.fechaAString();
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fecSitFH ",fecSitFH);
				}
			
				// All fields of the situation panel are merged in first; the combined date below
				// then overwrites the plain date entry.
				hmDatCan.putAll((HashMap)sithinlet.recuperaPanel("pnl_AGR_SIT_CAN"));

				if (fecSit != null) {
					if(!validarFechaSituacion(fecSitFH, tip_sit)) return;
					// When the entered date equals a candidate's current one, the server date is
					// stored instead.
					if(g_fecsit_sys) fecSitFH = (new Fecha(sithinlet.fechaServidor)).fechaAString();
					hmDatCan.put("CAM_SCC_CAN_FEC_SIT", fecSitFH);
				}
				
			}

			if(sithinlet.activadoCheck("CAM_MOD_CIT_ETG")){
				// A confirmed delete merges the panel, whose fields borrarCitaETG emptied, without
				// setting hayCheckETG, so valida skips the location check and the empty values go
				// to the server.
				if(g_borrarCitaETG){
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"(String)String.valueOf(g_borrarCitaETG)",String.valueOf(g_borrarCitaETG));
					hmDatCan.putAll((HashMap)(sithinlet.recuperaPanel("AGR_DATOSCAN_COMPDISP")).get("AGR_DATOSCAN_COMPDISP"));
				}
				else{
					hayCheckETG = true;
                                		String fec = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_CITA");
                                		String hora = (String) sithinlet.recupera("CAM_FEC_CIT_ENT_GES_HHM");
					String fecFH = new String("");
					if (fec!=null) {
						Fecha fFec=new Fecha(fec);
						Fecha fHora= new Fecha(hora);
						fFec.ponerHoraMinuto(fHora.getHora(),fHora.getMinuto());
						fecFH=fFec.fechaAString();
						if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fecFH ",fecFH);	
						}
					// The raw time is also sent under its own key next to the combined date.
					hmDatCan.putAll((HashMap)(sithinlet.recuperaPanel("AGR_DATOSCAN_COMPDISP")).get("AGR_DATOSCAN_COMPDISP"));
					hmDatCan.put("HORA_CITA_ETG", hora);
					if (fec != null)
					hmDatCan.put("CAM_SCC_CAN_FEC_CITA", fecFH);
				}
			}
			if(sithinlet.activadoCheck("CAM_MOD_CON_SEL")){
				// Deleting the call also clears its state, while a new or changed call sets it to
				// "I".
				if(g_borrarCitaSel){
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"(String)String.valueOf(g_borrarCitaSel)",String.valueOf(g_borrarCitaSel));
					hmDatCan.putAll((HashMap)(sithinlet.recuperaPanel("AGR_DATOSCAN_CONVOSEL")).get("AGR_DATOSCAN_CONVOSEL"));
					hmDatCan.put("CAM_SCC_CAN_EST_SEL", null);
				}
				else{
					hayCheckCon = true;
                                		String fec= (String) sithinlet.recupera("CAM_SCC_CAN_FEC_CITA_SEL");
                                		String hora= (String) sithinlet.recupera("CAM_FEC_CIT_CON_SEL_HHM");
					String fecFH = new String("");
					if (fec!=null) {
						Fecha fFec=new Fecha(fec);
						Fecha fHora= new Fecha(hora);
						fFec.ponerHoraMinuto(fHora.getHora(),fHora.getMinuto());
						fecFH =fFec.fechaAString();
						if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fecFH ",fecFH);	
					}
					
					hmDatCan.putAll((HashMap)(sithinlet.recuperaPanel("AGR_DATOSCAN_CONVOSEL")).get("AGR_DATOSCAN_CONVOSEL"));
					hmDatCan.put("CAM_SCC_CAN_EST_SEL", "I");
					hmDatCan.put("HORA_CITA_CONVOSEL", hora);
					if (fec != null)
						hmDatCan.put("CAM_SCC_CAN_FEC_CITA_SEL", fecFH);
				}
			}
			if(sithinlet.activadoCheck("CAM_MOD_CAR_PRE")){
				// Same rule as the selection call: a deleted letter gets a null state, a kept one
				// gets "I".
				if(g_borrarCitaPre){
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"(String)String.valueOf(g_borrarCitaPre)",String.valueOf(g_borrarCitaPre));
					hmDatCan.putAll((HashMap)(sithinlet.recuperaPanel("AGR_DATOSCAN_CARTAPRES")).get("AGR_DATOSCAN_CARTAPRES"));
					hmDatCan.put("CAM_SCC_CAN_EST_PRES", null);
				}
				else{
					hayCheckPre = true;
                                		String fec = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_PRES");
                                		String hora = (String) sithinlet.recupera("CAM_FEC_CIT_CAR_PRE_HHM");
					String fecFH = new String("");
					if (fec!=null) {
						Fecha fFec=new Fecha(fec);
						Fecha fHora= new Fecha(hora);
						fFec.ponerHoraMinuto(fHora.getHora(),fHora.getMinuto());
						fecFH =fFec.fechaAString();
						if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fecFH ",fecFH);	
					}
				hmDatCan.putAll((HashMap)(sithinlet.recuperaPanel("AGR_DATOSCAN_CARTAPRES")).get("AGR_DATOSCAN_CARTAPRES"));
					hmDatCan.put("CAM_SCC_CAN_EST_PRES", "I");
					hmDatCan.put("HORA_CITA_CARPRE", hora);
					if (fec != null)
					hmDatCan.put("CAM_SCC_CAN_FEC_PRES", fecFH);
				}
			}

			valorMarPre = (String)sithinlet.recupera("CAM_SCC_CAN_PRE_PERC");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"*626 valorIniMarPre=", valorIniMarPre);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"*627 valorMarPre=", valorMarPre);
			
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"*643 CAND_MEDIO_CONTACTO=", sithinlet.recuperaCombo("CAM_SCC_CAN_MED_CON"));
			// An empty combo means no medium change; otherwise the medium is sent only when it
			// differs from the value loaded in init.
			valorMedConFin = (String)sithinlet.recuperaCombo("CAM_SCC_CAN_MED_CON");
			if(valorMedConFin == null){
				valorMedConFin = "";
				hayCheckMedCon = false;
			}
			else if (!valorMedConIni.equals(valorMedConFin)){
				hmDatCan.put("CAM_SCC_CAN_MED_CON", valorMedConFin);
				hayCheckMedCon = true;
			}
			
		
			// VALIDACIONES *******************************************************************
			// En primer lugar validaciones de campos dentro de la pantalla
			//hmDatCan contiene los datos nuevos de los bloques cuyo check esta marcado
			//y, si ha cambiado, el MEDIO DE CONTACTO
			//**************************************************************************
				
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Validaciones");
			ArrayList arg = new ArrayList();
			
			// Si no se ha introducido un campo, parar
			//********************************************************************************
			if(!hayCheck &&
		   	   !hayCheckETG && !g_borrarCitaETG &&
		   	   !hayCheckCon && !g_borrarCitaSel &&
		   	   !hayCheckPre && !g_borrarCitaPre &&
			   !hayCheckMedCon){
				// No checked block, no confirmed delete and no medium change means there is
				// nothing to send, so only mensa3 is shown.
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"No se han introducido datos para la modificación");
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa3"));
			}
			else{
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"hmDatCan --> ",hmDatCan);
			
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Validación datos pantalla:");
			
				// valida covers the location fields; the contact medium is checked only when it
				// changed.
				if (valida(hmDatCan,hayCheckETG,hayCheckCon,hayCheckPre)) {
									
					if (!hayCheckMedCon || (hayCheckMedCon && miValidaMedCon(valorMedConFin))){
														
							//En hmDatCan tenemos los datos correctos a modificar, en el caso de 
							//que alguno haya sido borrado, tendra un null.
						 	
							//Crear el Proceso General.
						 	if(Debug.isMensajeEnabled()) Debug.mensaje(this,"lCandidatos con seleccionados = "+lCandidatosGGC.size());
							// A new request object is created per accept, so error maps from a
							// previous attempt are not carried over.
							ipMDC = new InfoProceso("CAN", "MODDATCAN", "", "CONSULTA_MODDATCAN", sithinlet.getTablasValores());
						
							HashMap hDatosPantalla = new HashMap();
							ArrayList lCands = new ArrayList();

							// Each candidate gets the same merged values; when the situation block
							// is checked proponerCambioTipSit may then override the type per
							// candidate.
							for(int i=0;i<lCandidatosGGC.size();i++){
								if(Debug.isMensajeEnabled()) Debug.mensaje(this,"i: "+i);
								InfoCandidato iCanSel = new InfoCandidato();
								iCanSel = (InfoCandidato)lCandidatosGGC.get(i);
								//Si el tipo de situacion de pantalla es null, no poner la situacion
								//de ningun candidato
																								
								String nueva_tipSit = null;
								// Removing the type here keeps each candidate's own type when the
								// screen had none.
								if(tipSitNulo) hmDatCan.remove("CAM_SCC_CAN_TIP_SIT");
								
								// The proposal reads the type and result from hmDatCan before they
								// are merged, and may ask the user once for the whole loop.
								if (hayCheck ) nueva_tipSit = proponerCambioTipSit(iCanSel, hmDatCan);
								
								// Screen values overwrite the candidate's fields, including null
								// values of deleted blocks.
								iCanSel.putAll(hmDatCan);
																		
							 	//modificar el objeto InfoCandidato
								if (g_propuestoCambioTipSit && nueva_tipSit!=null && !nueva_tipSit.equals("")){
									// The proposed type replaces the merged one only after a
									// proposal was made in this accept and the returned value is
									// not empty.
									iCanSel.put("CAM_SCC_CAN_TIP_SIT", nueva_tipSit);
								}

								lCands.add(iCanSel);
							}//for

							// The request carries the modified candidates, the originals loaded at
							// init, and the candidate rows of the shared list without its two
							// trailing entries.
							hDatosPantalla.put("infoCandidato",lCands);
							hDatosPantalla.put("alCandidatosOrigen",lCandidatosGGCAtras);
							List datosGGC= sithinlet.getDatosGGC();

							ArrayList alCGGCand = new ArrayList(datosGGC.subList(0,datosGGC.size()-2));				
							hDatosPantalla.put("alCandidatosGGCand",alCGGCand); 

							ipMDC.addDatos(hDatosPantalla);
							
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Procesamos la petición de modificación");						
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"ipMDC: ",ipMDC);
							
							//Procesamiento
							ipMDC = (InfoProceso) sithinlet.procesarPeticion(ipMDC,"Emparejamiento");
							
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Procesada la petición de modificación");						
							if(Debug.isMensajeEnabled()) Debug.mensaje(this,"ipMDC: ",ipMDC);

                                              		//errores? posibles recuperables y no que necesitan info de procesar
                                              	 	InfoError mapaMsgErrores = (InfoError) ipMDC.getMapaMsgErrores();
							
							// Errors with a non-empty alCandsModif list are treated as a partial
							// success: those candidates follow the print flow as case "1" and
							// atras writes them back and returns to the main screen. Errors
							// without that list just show the error button.
							if(!mapaMsgErrores.isEmpty()){ //errores recuperables
								HashMap datos = (HashMap)ipMDC.getDatos(0);
								if(datos.containsKey("alCandsModif")){
									alcansParcial = (ArrayList)datos.get("alCandsModif");
									if(alcansParcial != null && !alcansParcial.isEmpty()){
										// The CV step always sets CVRes to "S" or "N", so the
										// equals call below never sees a null.
										datos = enviarCVResumidos(datos);
										if((((String)datos.get("CVRes")).equals("S")) && Debug.isMensajeEnabled()) Debug.mensaje(this,"hashmap datos con los cvs enviados= ",datos);
										alcansParcial = (ArrayList)datos.get("alCandsModif");
										casoAcabar = "1";	
										ImprimirCartasCitacion(hayCheckETG,hayCheckCon,hayCheckPre);
										verProgramacionCitas(alcansParcial);
										atras();
									}
									else {
										sithinlet.verBotonErrores("btnERROR",ipMDC);
										sithinlet.verMsjError();
									}
								}
								else {
									sithinlet.verBotonErrores("btnERROR",ipMDC);
									sithinlet.verMsjError();
								}
							}
							else{
								// Without errors the modified list is taken as case "2" and
								// written back later by acabarConCaso.
								HashMap datos = (HashMap)ipMDC.getDatos(0);							
								datos = enviarCVResumidos(datos);
								if((((String)datos.get("CVRes")).equals("S")) && Debug.isMensajeEnabled()) Debug.mensaje(this,"hashmap datos con los cvs enviados= ",datos);
								alCandsRetornoBien = (ArrayList)datos.get("alCandsModif");
								// A returned pre-selection value of "N" is stored as null before
								// the candidates are written back.
								for(int numcanBien = 0; numcanBien < alCandsRetornoBien.size(); numcanBien++){ 
									InfoCandidato iCanRetB = (InfoCandidato)alCandsRetornoBien.get(numcanBien);
									String marpre = (String)iCanRetB.get("CAM_SCC_CAN_PRE_PERC");
									if(marpre != null && marpre.equals("N"))
										iCanRetB.put("CAM_SCC_CAN_PRE_PERC", null);
								}
								casoAcabar = "2";	
								ImprimirCartasCitacion(hayCheckETG,hayCheckCon,hayCheckPre);
								verProgramacionCitas(alCandsRetornoBien);
							}
					}
				}
				
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"*929 ");
			
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"*931 ");
			}
					
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"terminado  aceptar");
		}
		catch(Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
		}
	}


	/**
	 * Checks that each checked block that is not being deleted has a location; the first missing
	 * one shows its message (mensa4, mensa6 or mensa8) and returns false. It returns true in every
	 * other case, including when no block is checked.
	 */
	public boolean valida(HashMap hmDatCan, boolean hayCheckETG, boolean hayCheckCon, boolean hayCheckPre) {
		boolean bret=true;

		//En caso de que se haya seleccionado alguna de las opciones
		//hay que validar algunos campos.
		//Otros son validados en la delegacion y devolveremos aqui el resultado
		if(hayCheckETG || hayCheckCon || hayCheckPre){
			if(hayCheckETG && !g_borrarCitaETG){
				String sLugCitaETG  =(String)hmDatCan.get("CAM_SCC_CAN_LUG_CITA");
				if (sLugCitaETG == null) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa4"));
					return false;
				}
			}
			if(hayCheckCon && !g_borrarCitaSel){
				String sLugCitaSel = (String)hmDatCan.get("CAM_SCC_CAN_LUG_CITA_SEL");
				if (sLugCitaSel == null) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa6"));
					return false;
				}
			}
			if(hayCheckPre && !g_borrarCitaPre){
				String sLugCartaPre=(String)hmDatCan.get("CAM_SCC_CAN_LUG_PRES");
				if (sLugCartaPre == null){
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa8"));
					return false;
				}
			}
		}
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"bret= "+bret);
		
		return bret;
	}
	

	/**
	 * Maps the result of UtilesClienteCan.validaMedCon to a message: 0 is valid; 1, 2, 3 and 4
	 * show mensa10, mensa12, mensa16 and mensa30; any other code returns false without a message.
	 */
	public boolean miValidaMedCon(String valorMedConFin){
		int medConValido = (new UtilesClienteCan()).validaMedCon(valorMedConFin, lCandidatosGGC);
		if(medConValido == 0)
			return true;
		if(medConValido == 1)
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa10"));
		else if(medConValido == 2)
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa12"));
		else if(medConValido == 3)
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa16"));
		else if(medConValido == 4)
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa30"));

		return false;
	}


	/**
	 * Accepts only "4", "2", "1", "5" or an empty medium, and then checks every candidate: "2"
	 * needs an e-mail address, "1" needs at least one phone whose message indicator is "1", and
	 * "5" needs at least one phone. The first failing candidate stops the loop with its message.
	 */
	public boolean validaMedCon(String valorMedConFin) {
		boolean cret = true;

		if (!valorMedConFin.equals("4") && !valorMedConFin.equals("2") &&
		    !valorMedConFin.equals("1") && !valorMedConFin.equals("5") && !valorMedConFin.equals("")) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa10"));
			cret = false;
		}
		else {
			//Recorro lCand - el mismo tamano que CandSel
			for (int lCan = 0; lCan < lCandidatosGGC.size(); lCan++) {
				InfoCandidato InfoCan = (InfoCandidato)lCandidatosGGC.get(lCan);
				String demTipDoc = (String)InfoCan.get("CAM_PFS_TIP_DOC");
				String demNumDoc = (String)InfoCan.get("CAM_PFS_NUM_DOC");
				String demLetDoc = (String)InfoCan.get("CAM_PFS_LET_DOC");
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Validacion numero 7.1");
				if (valorMedConFin.equals("2")) {
					String perCorEle = (String)InfoCan.get("CAM_PFS_COR_ELE");
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"perCorEle ",perCorEle);
					if (perCorEle == null || perCorEle.equals("")) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa12"));
						return false;
					}
				}
				else if (valorMedConFin.equals("1")) {
					//Comprobacion de algun numero de telefono
					//marcado como apto para mensajes
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Validacion numero 7.3");
					String perTlfCon = (String)InfoCan.get("CAM_PFS_TLF_CON_1");
					String perCcaaPerTlfCon2 = (String)InfoCan.get("CAM_PFS_TLF_CON_2");
					String perCcaaPerTlfCon3 = (String)InfoCan.get("CAM_PFS_TLF_CON_3");
					// Missing indicators become empty strings so equals can be called on them; for
					// medium "1" a second phone with indicator "1" is enough even when the first
					// phone is empty.
					String perCcaaPerMenTlf1 = tratarNulo((String)InfoCan.get("CAM_PFS_IND_MEN_TLF_1"));
					String perCcaaPerMenTlf2 = tratarNulo((String)InfoCan.get("CAM_PFS_IND_MEN_TLF_2"));
					String perCcaaPerMenTlf3 = tratarNulo((String)InfoCan.get("CAM_PFS_IND_MEN_TLF_3"));
					
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"perTlfCon = ",perTlfCon);
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"perCcaaPerMenTlf1.equals(1) = "+perCcaaPerMenTlf1.equals("1") );
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"perCcaaPerTlfCon2 = ",perCcaaPerTlfCon2);
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"perCcaaPerMenTlf2.equals(1) = "+perCcaaPerMenTlf2.equals("1") );
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"perCcaaPerTlfCon3 = ",perCcaaPerTlfCon3);
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"perCcaaPerMenTlf3.equals(1) = "+perCcaaPerMenTlf3.equals("1") );
					
					if ( !(((perTlfCon != null) && perCcaaPerMenTlf1.equals("1")) || ((perCcaaPerTlfCon2 != null) && perCcaaPerMenTlf2.equals("1")) || ((perCcaaPerTlfCon3 != null) && perCcaaPerMenTlf3.equals("1"))) ) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa16"));
						return false;
					}
				}
				else if (valorMedConFin.equals("5")) {
					//Comprobacion de algun numero de telefono
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Validacion numero 7.4");
					String perTlfCon =(String)InfoCan.get("CAM_PFS_TLF_CON_1");

					String perCcaaPerTlfCon2 = (String)InfoCan.get("CAM_PFS_TLF_CON_2");
					
					String perCcaaPerTlfCon3 = (String)InfoCan.get("CAM_PFS_TLF_CON_3");
					if ( ((String)InfoCan.get("CAM_PFS_TLF_CON_1") == null) && ((String)InfoCan.get("CAM_PFS_TLF_CON_2") == null) && ((String)InfoCan.get("CAM_PFS_TLF_CON_3") == null) ) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa30"));
						return false;
					}
					
				}
			} // for
		}// else
		return cret;	
	}
	

	/**
	 * Checks the combined situation date-time against the server date and each candidate's current
	 * situation date; every failure puts back the initial date and time. If the date equals a
	 * candidate's current date, the method returns true at once with g_fecsit_sys set, leaving
	 * later candidates unchecked. Otherwise it must lie in [start, server date], where start is
	 * the current date or, for a type starting with "1", the later of that date and two days
	 * before the server date. Example: server day 10, current day 3, type "10": start is day 8, so
	 * day 9 passes and day 5 fails with mensa28.
	 */
	private boolean validarFechaSituacion(String fecSitFH, String tipSit){
		try{
			Fecha fecSys = new Fecha(sithinlet.fechaServidor);
			Fecha fecSys2 = new Fecha(sithinlet.fechaServidor);
			fecSys2.sumaDias(-2);
			Fecha fFecSitFH = new Fecha(fecSitFH);
			
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fecSys = ",fecSys);
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fecSys2 = ",fecSys2);
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fFecSitFH = ",fFecSitFH);
			
			// A date after the server date is refused with mensa29 before any candidate is looked
			// at.
			if(fFecSitFH.comparaFechas(fecSys,true) > 0){
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validarFechaSituacion, Fecha Situacion > sysdate");
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa29"));
				sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SIT", fecSitIniPantalla);
				sithinlet.rellenaInput("CAM_SCC_FEC_SIT_HHM", horSitIniPantalla);
			return false;
			}
			
			for(int nCan=0; nCan<lCandidatosGGC.size(); nCan++){
				String canFecSitAnter = (String)((InfoCandidato)lCandidatosGGC.get(nCan)).get("CAM_SCC_CAN_FEC_SIT");
				Fecha fcanFecSitAnter = new Fecha(canFecSitAnter);
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fcanFecSitAnter = ",fcanFecSitAnter);
				if(fFecSitFH.comparaFechas(fcanFecSitAnter,true) == 0){
					g_fecsit_sys=true; //La fecha sit de ahora sera sysdate para todos
					return true;
				}
				
				Fecha fecInicial = null;
				fecInicial = fcanFecSitAnter;
				if(tipSit.startsWith("1") && (fecSys2.comparaFechas(fcanFecSitAnter,true) > 0)){
					fecInicial = fecSys2;
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fecInicial =  fecSys2");
				}
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fecInicial = ",fecInicial);
				if(!fechaDentroDeIntervalo(fFecSitFH,fecInicial,fecSys)){
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa28"));
					sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SIT", fecSitIniPantalla);
					sithinlet.rellenaInput("CAM_SCC_FEC_SIT_HHM", horSitIniPantalla);
				return false;
				}
				else {if(Debug.isMensajeEnabled()) Debug.mensaje(this,"fechaEnIntervalo");}
			}
			
			return true;
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
			return false;
		}
	}


	/**
	 * Both ends are inclusive: a date equal to the start or to the end is inside.
	 */
	public boolean fechaDentroDeIntervalo(Fecha fecha, Fecha fechaInicio, Fecha fechaFin) throws FechaException{
	    try {
	        return ((fecha.comparaFechas(fechaInicio, true) >= 0) && (fecha.comparaFechas(fechaFin, true) <= 0));
	    }catch (FechaException fex) {
	        throw fex;
	    }
	}
    
	
	/**
	 * Decides how the type combo may be edited. Types 08, 11, and 10 when the offer is not of the
	 * CA, lock the combo through g_tip_sit_desactivo. Otherwise A holds for 02, 04 or 05 when the
	 * offer is not delegated from the CA, and H when communities differ and the type is null or
	 * not 06, 08 or 09. Examples: "04" in the same community leaves the full table minus 10; "04"
	 * in another community removes 06, 08, 09 and 10; "07" in the same community refills nothing.
	 */
	private void controlComboTipSit(String valorTipSit, InterfaceTV otv, String pComunidadApli, String pComunidadOfer){
		boolean validacionA = false;
		boolean validacionH = false;
	//El tipo de situacion no se podra modificar cuando el valor
	//del tip_sit para todos sea: e, f, g, i
		if((valorTipSit != null && valorTipSit.equals("10") && !HmGene.isOfertaDeCA()) || (valorTipSit != null && valorTipSit.equals("08")) || (valorTipSit != null && valorTipSit.equals("11"))){
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"***********************controlComboTipSit: e, f, g, i");
			g_tip_sit_desactivo = true;
		}
		else {
			//Las delegadas solo podrán poner disponible (04) no disponible (02) y
			//mal documentado (05)

			if(valorTipSit != null && (valorTipSit.equals("02") || valorTipSit.equals("04") || valorTipSit.equals("05")) && !HmGene.isDelegadaDesdeCA()) validacionA=true;
			//Las ofertas de H pueden hacerlo de la misma comunidad, sino no
			if(!pComunidadApli.equals(pComunidadOfer)){
				if(valorTipSit==null || (valorTipSit != null && (!valorTipSit.equals("06") && !valorTipSit.equals("08") && !valorTipSit.equals("09")))) validacionH=true;
			}
			
			if(validacionA || validacionH){
				hsTipSit = new HashMap(otv.getElementos("TISIODGC", "CAM_SCC_CAN_TIP_SIT"));
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">>> CONTROL DRC: hsTipSit = ", hsTipSit);
			}
			
			if(validacionA && validacionH){
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"controlComboTipSit, AH");
				hsTipSit.remove("06");
				hsTipSit.remove("08");
				hsTipSit.remove("09");
				hsTipSit.remove("10");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">>> CONTROL DRC: hsTipSit tras eliminar valores 06, 08, 09 y 10 = ", hsTipSit);
				sithinlet.rellenaCombo("CAM_SCC_CAN_TIP_SIT", hsTipSit);
			}
			else if(validacionA) {
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"controlComboTipSit, A");
				hsTipSit.remove("10");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">>> CONTROL DRC: hsTipSit tras eliminar valor 10 = ", hsTipSit);
				sithinlet.rellenaCombo("CAM_SCC_CAN_TIP_SIT", hsTipSit);
			}
			else if(validacionH) {
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"controlComboTipSit, H");
				hsTipSit.remove("06");
				hsTipSit.remove("08");
				hsTipSit.remove("09");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">>> CONTROL DRC: hsTipSit tras eliminar valores 06, 08 y 09 = ", hsTipSit);
				sithinlet.rellenaCombo("CAM_SCC_CAN_TIP_SIT", hsTipSit);
			}
		}
	}
	
	/**
	 * Loads the result options into hsResSel. With a type, the query joins the result and
	 * situation views on that type, keeps rows valid today and in the default language, and, when
	 * the communities differ, drops codes starting with "002". Without a type it loads the whole
	 * result table, or, for another community, the valid results not starting with "002".
	 */
	private void controlComboResSit(String valorTipSit, InterfaceTV otv, String pComunidadApli, String pComunidadOfer){
		//El filtrado del combo va del brazo con del TipoSit porque una vez elegido un TipoSit
		//solo se podran elegir como Resultados Posibles, aquellos Resultados enlazados con
		//ese TipoSit en la tabla VW_SITU_OFDE_SITU_OFDE_INT.
		//Si la comunidad de la oferta es distinta se excluyen los resultados 002%
		boolean caDistinta = false;
		if(!pComunidadApli.equals(pComunidadOfer)) caDistinta = true;
		String idioma=tratarNulo(System.getProperty("sicas.idioma.codigoOmision"));

		if(valorTipSit != null && pComunidadApli.equals(pComunidadOfer)){
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valorTipSit != null");
			hsResSel = (HashMap)otv.getElementos("VW_RESU_OFDE_SITU_OFDE_INT,VW_SITU_OFDE_SITU_OFDE_INT", 
								"VW_RESU_OFDE_SITU_OFDE_INT.VAL_VAL", 
								"VW_RESU_OFDE_SITU_OFDE_INT.VAL_DES", 
								"VW_RESU_OFDE_SITU_OFDE_INT.VAL_KEY = VW_SITU_OFDE_SITU_OFDE_INT.VAL_VAL AND " +
								"VW_SITU_OFDE_SITU_OFDE_INT.VAL_KEY = '" + literalSql(valorTipSit) +"' AND " +
								"VW_RESU_OFDE_SITU_OFDE_INT.VAL_FEC_INI <= sysdate AND nvl(VW_RESU_OFDE_SITU_OFDE_INT.VAL_FEC_FIN,sysdate+1) > sysdate AND " +
								"VW_RESU_OFDE_SITU_OFDE_INT.IDI_COD = '"+literalSql(idioma)+"'" , 
								"CAM_SCC_CAN_RES_SIT");
		}
		else if(valorTipSit != null && !pComunidadApli.equals(pComunidadOfer)){
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valorTipSit != null, y CCAA distintas");
			hsResSel = (HashMap)otv.getElementos("VW_RESU_OFDE_SITU_OFDE_INT,VW_SITU_OFDE_SITU_OFDE_INT", 
								"VW_RESU_OFDE_SITU_OFDE_INT.VAL_VAL", 
								"VW_RESU_OFDE_SITU_OFDE_INT.VAL_DES", 
								"VW_RESU_OFDE_SITU_OFDE_INT.VAL_KEY = VW_SITU_OFDE_SITU_OFDE_INT.VAL_VAL AND " +
								"VW_SITU_OFDE_SITU_OFDE_INT.VAL_KEY = '" + literalSql(valorTipSit) +"' AND " +
								"VW_RESU_OFDE_SITU_OFDE_INT.VAL_VAL NOT LIKE '" + "002" + "%' AND " +
								"VW_RESU_OFDE_SITU_OFDE_INT.VAL_FEC_INI <= sysdate AND nvl(VW_RESU_OFDE_SITU_OFDE_INT.VAL_FEC_FIN,sysdate+1) > sysdate AND " +
								"VW_RESU_OFDE_SITU_OFDE_INT.IDI_COD = '"+literalSql(idioma)+"'",
								"CAM_SCC_CAN_RES_SIT");
		}
		else if(valorTipSit == null && pComunidadApli.equals(pComunidadOfer)) {
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valorTipSit == null, y CCAA iguales");
			hsResSel = new HashMap(otv.getElementos("RESUOFDE", "CAM_SCC_CAN_RES_SIT"));
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">>> CONTROL DRC: hsResSel = ", hsResSel);
		}
		else if(valorTipSit == null && !pComunidadApli.equals(pComunidadOfer)){
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valorTipSit == null, y CCAA distintas");
			hsResSel = (HashMap)otv.getElementos("VW_VALORES_INT", 
								"VAL_VAL", 
								"VAL_DES", 
								"DEF_COD = 'RESUOFDE' AND " +
								"VW_VALORES_INT.VAL_VAL NOT LIKE '002%' AND " +
								"VAL_FEC_INI <= sysdate AND nvl(VAL_FEC_FIN,sysdate+1) > sysdate", 
								"CAM_SCC_CAN_RES_SIT");
		}
	}
	
	/**
	 * Result "0001" disables every data panel and the accept button, so such a candidate cannot be
	 * edited; other results change nothing.
	 */
	private void controlPantallaHabilitada(String valor_resSit){
		try{
		    if (valor_resSit !=null && valor_resSit.equals("0001")) {
			sithinlet.desactivar("pnl_AGR_SIT_CAN");
			sithinlet.desactivar("AGR_DATOSCAN_COMPDISP");
			sithinlet.desactivar("AGR_DATOSCAN_CONVOSEL");
			sithinlet.desactivar("AGR_DATOSCAN_CARTAPRES");
			sithinlet.desactivar("AGR_DATOSCAN_OTROS");
			sithinlet.desactivar("btnACEPTAR");
		    }
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
		}
	}
	
	/**
	 * Applies the allowed type transitions to every original candidate whose type differs from the
	 * new one. From 02, 04 or 05 only 02, 04, 05, 06, 07, 08, 09, or 10 when delegated from the
	 * CA; from 06 only 08 or 09; from 09 only 08; from 10 (not a CA offer) only 06 or 07; from 07
	 * only 06, 08 or 09; from 08 or 11 nothing. Moving to 06 needs the same community. Example: 06
	 * to 09 passes, 06 to 04 shows mensa26.
	 */
	private boolean validarTipoSituacion(String tipo_sit) throws Exception{
		try{	
			for(int nCan=0; nCan<lCandidatosGGCAtras.size(); nCan++){
				InfoCandidato infoCanAnter = (InfoCandidato)lCandidatosGGCAtras.get(nCan);
				String tipSitAnter = tratarNulo((String)infoCanAnter.get("CAM_SCC_CAN_TIP_SIT"));
				String procedencia = tratarNulo((String)infoCanAnter.get("CAM_SCC_CAN_PROCE"));
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"tipSitAnter=",tipSitAnter);
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"tipo_sit",tipo_sit);
				if(!tipSitAnter.equals(tipo_sit)){
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validarTipoSituacion,a");	
					if((tipSitAnter.equals("02")|| tipSitAnter.equals("04")||tipSitAnter.equals("05")) && !(tipo_sit.equals("02")|| tipo_sit.equals("04")||tipo_sit.equals("05")|| tipo_sit.equals("06")|| tipo_sit.equals("07")|| tipo_sit.equals("08")|| tipo_sit.equals("09") || (tipo_sit.equals("10") && HmGene.isDelegadaDesdeCA()))){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa26"));
						return false;
					}
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validarTipoSituacion,c");	
					if(tipSitAnter.equals("06") && !(tipo_sit.equals("08") || tipo_sit.equals("09"))){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa26"));
						return false;
					}
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validarCambios,d");	
					if(tipSitAnter.equals("09") && !tipo_sit.equals("08")){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa26"));
						return false;
					}
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validarTipoSituacion,e");	
					//Si la oferta es de CA no se aplica esta restriccion.
					if(tipSitAnter.equals("10") && !HmGene.isOfertaDeCA() && !(tipo_sit.equals("06") || tipo_sit.equals("07"))){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa26"));
						return false;
					}
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validarTipoSituacion,f");	
					if(tipSitAnter.equals("08")){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa26"));
						return false;
					}
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validarTipoSituacion,g");	
					if(tipSitAnter.equals("07") && !(tipo_sit.equals("06") || tipo_sit.equals("08") || tipo_sit.equals("09"))){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa26"));
						return false;
					}
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validarTipoSituacion,h");		
						String pComunidadApli = tratarNulo(System.getProperty("sicas.codigo.comunidad"));
						String pComunidadOfer=tratarNulo((String)HmGene.get("CAM_OFE_COD_AUT"));
						//Solo se puede pasar a 06 si la comunidad de la oferta
						//es igual a la de la sesion.
						if(tipo_sit.equals("06") && !pComunidadApli.equals(pComunidadOfer)){
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa26"));
							return false;
						}
						if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validarTipoSituacion,i");
						if(tipSitAnter.equals("11")){
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa26"));
							return false;
						}
						if(Debug.isMensajeEnabled()) Debug.mensaje("validarTipoSituacion,j");
						// A candidate with origin 07 cannot go from 05 back to 02 or 04; the
						// refusal joins mensa38 and mensa39 on two lines.
						if(procedencia.equals("07") && tipSitAnter.equals("05") && (tipo_sit.equals("02") || tipo_sit.equals("04"))){
							StringBuffer mensa = new StringBuffer();
							mensa.append(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa38"));
							mensa.append("\n");
							mensa.append(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa39"));
							sithinlet.verMsjEmergente(mensa.toString());
							return false;
						}
					}
				}
			
			return true;
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa21"));
			return false;
		}
	}
	
	
	/**
	 * Returns the type to store for one candidate. The proposal applies when the new result starts
	 * with "3" and either the candidate's type is not 06, 07, 08 or 09 and the screen type is
	 * empty or also none of those, or both types are 07. The first such candidate asks the user;
	 * acceptance returns "06" for it and every later one, refusal keeps the screen type for all.
	 * Example: candidate "04", result "3…", empty screen type asks the question.
	 */
	private String proponerCambioTipSit(InfoCandidato iCanSel, HashMap hmDatCan){
		String tipSitPantalla = tratarNulo((String)hmDatCan.get("CAM_SCC_CAN_TIP_SIT"));
		String resSitPantalla = tratarNulo((String)hmDatCan.get("CAM_SCC_CAN_RES_SIT"));
		String tipSitCan = tratarNulo((String)iCanSel.get("CAM_SCC_CAN_TIP_SIT"));
		if((!(tipSitCan.equals("06") || tipSitCan.equals("08") || tipSitCan.equals("09") ||
		     tipSitCan.equals("07")) && resSitPantalla.startsWith("3") && 
		    (!(tipSitPantalla.equals("06") || tipSitPantalla.equals("08") || tipSitPantalla.equals("09")
		     || tipSitPantalla.equals("07")) || tipSitPantalla.equals("")))
		 || (tipSitCan.equals("07") && resSitPantalla.startsWith("3") && tipSitPantalla.equals("07"))){
		 	//Al primero al que se le vaya a cambiar el tipo de situacion, se le preguntara
		 	//si quiere que se cambie a todos. Si acepta se cambiara a todos. Sino se dejara
		 	//el que se habia elegido en la pantalla.
		 	//Ese mismo valor que se haya elegido se mantendra para el resto de los candidatos.
		 	if(!g_propuestoCambioTipSit){ //es el primero, le preguntaremos
				g_propuestoCambioTipSit=true;
				StringBuffer mensaje = new StringBuffer();
				mensaje.append(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa41a"));
				mensaje.append("\n");
				mensaje.append(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa41b"));

				if(sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa40"), mensaje.toString(), 
						sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa32"), sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa33"), sithinlet.getEtiquetaPanel("ggc_moddatcan", "mensa34"))){ 
					g_aceptadoCambioTipSit = true;
					return "06";
				}
				else{
					return tipSitPantalla;
				}
			}
			else{ //no es el primero
				if(g_aceptadoCambioTipSit){ //aceptó que cambiara al primero. cambiar a todos
					return "06";
				}
				else{ //no aceptó que cambiara al primero. asignar a todos lo que eligió inicialmente
					return tipSitPantalla;
				}
			}
		 }
		 return tipSitPantalla;
	}
	

	/**
	 * Turns null into an empty string so equals and startsWith can be called.
	 */
	private String tratarNulo(String s){
		if(s==null) return "";
		
		return s;
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal, for example a'b
	 * becomes a''b; null stays null.
	 */
	private String literalSql(String s){
		if(s==null) return null;
		return s.replaceAll("'", "''");
	}
	
	
	/**
	 * Writes back any partially modified candidates, marks them and flags the process as finished,
	 * then clears the selected action and returns to the main screen whether or not there were
	 * any.
	 */
	public void atras() { 
		try {
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Delegado_atras");


			//actualizar con los candidatos que han sido modificados correctamente.
			if(alcansParcial != null && alcansParcial.size() > 0){
				
				// Indicators are recalculated before the rows are handed to the shared list, so
				// the main table shows the new values.
				actualizarIndicadores(alcansParcial);
	
				sithinlet.actualizaSeleccionados(datosGGC, alcansParcial);
				marcarSeleccionados();	 // Para que se pongan en negrita los modificados
				sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "S");
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"vuelvoB");
			}

			sithinlet.setIntercambio("ACC_SEL_GGCAN", null);
			sithinlet.volverAPrincipal();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Fin Delegado_atras");
		}
		catch(Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa21"));
		}
	}
	
	
	/**
	 * The flag brackets the disable calls so that combo events fired meanwhile do not refresh or
	 * clear the result.
	 */
	public void desactivarCamposTipSit() {
		enActDesactTipSit="1";
		sithinlet.desactivar("txf0_CAM_SCC_CAN_TIP_SIT");
		sithinlet.desactivar("CAM_SCC_CAN_TIP_SIT");
		sithinlet.desactivar("CAM_SCC_CAN_RES_SIT");
		sithinlet.desactivar("txf0_CAM_SCC_CAN_RES_SIT");
		sithinlet.desactivar("btn0_CAM_SCC_CAN_RES_DISP");
		sithinlet.desactivar("CAM_SCC_CAN_FEC_SIT");
		sithinlet.desactivar("CAM_SCC_FEC_SIT_HHM");
		enActDesactTipSit="0";
	}

	
	/**
	 * Enables the situation fields, except the type combo and its text when the current type is
	 * locked by controlComboTipSit.
	 */
	public void activarCamposTipSit() {
		enActDesactTipSit="1";
		if(!g_tip_sit_desactivo){
			sithinlet.activar("txf0_CAM_SCC_CAN_TIP_SIT");
			sithinlet.activar("CAM_SCC_CAN_TIP_SIT");
		}
		sithinlet.activar("CAM_SCC_CAN_RES_SIT");
		sithinlet.activar("txf0_CAM_SCC_CAN_RES_SIT");
		sithinlet.activar("btn0_CAM_SCC_CAN_RES_DISP");
		sithinlet.activar("CAM_SCC_CAN_FEC_SIT");
		sithinlet.activar("CAM_SCC_FEC_SIT_HHM");
		enActDesactTipSit="0";
	}


	public void desactivarCamposCitETG() {
		sithinlet.desactivar("CAM_SCC_CAN_LUG_CITA");
		sithinlet.desactivar("CAM_SCC_CAN_FEC_CITA");
		sithinlet.desactivar("CAM_FEC_CIT_ENT_GES_HHM");
		sithinlet.desactivar("CAM_SCC_CAN_PERS_CONT");
		sithinlet.desactivar("btn_BORRACITAETG");
		g_borrarCitaETG = false;
	}
	
	
	/**
	 * Enables the ETG fields, fills an empty location with the connection address, and drops any
	 * pending delete.
	 */
	public void activarCamposCitETG() {
		sithinlet.activar("CAM_SCC_CAN_LUG_CITA");
		sithinlet.activar("CAM_SCC_CAN_FEC_CITA");
		sithinlet.activar("CAM_FEC_CIT_ENT_GES_HHM");
		sithinlet.activar("CAM_SCC_CAN_PERS_CONT");
		
		if ((String)sithinlet.recupera("CAM_SCC_CAN_LUG_CITA") == null) sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", g_dirETGConexion);
		sithinlet.activar("btn_BORRACITAETG");
		g_borrarCitaETG = false;
	}
	
	
	/**
	 * Asks for confirmation once; after a confirmed delete further calls do nothing until the
	 * block is disabled or enabled again. Confirming empties the four ETG fields, which aceptar
	 * then sends as empty values.
	 */
	public void borrarCitaETG(){
		if(g_borrarCitaETG) return;
		g_borrarCitaETG = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa31"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa25"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa32"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa33"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa34"));
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"g_borrarCitaETG = "+g_borrarCitaETG);
		if(g_borrarCitaETG){
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", null);
			sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA", null);
			sithinlet.rellenaInput("CAM_FEC_CIT_ENT_GES_HHM", null);
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT", null);
		}
	}


	/**
	 * Disabling also removes the offer person when it was only filled in as a default, that is,
	 * when the candidate had no call person of its own.
	 */
	public void desactivarCamposConSel() {
		sithinlet.desactivar("CAM_CAN_LUG_CIT_CON_SEL");
		sithinlet.desactivar("CAM_SCC_CAN_LUG_CITA_SEL");
		sithinlet.desactivar("btn0_CAM_CAN_LUG_CIT_CON_SEL");
		sithinlet.desactivar("CAM_SCC_CAN_FEC_CITA_SEL");
		sithinlet.desactivar("CAM_FEC_CIT_CON_SEL_HHM");
		sithinlet.desactivar("CAM_SCC_CAN_PERS_CITA_SEL");
		//Si la persona es la puesta por defecto y el candidato no tenia, se vacia
		if(sPerContConvoSel==null && ((String)sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL") !=null)&& ((String)sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL")).equals(per_con))
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", null);
		sithinlet.desactivar("btn_BORRACITASEL");
		g_borrarCitaSel = false;
	}
	
	
	/**
	 * An empty call person gets the offer person as default.
	 */
	public void activarCamposConSel() {
		sithinlet.activar("CAM_CAN_LUG_CIT_CON_SEL");
		sithinlet.activar("CAM_SCC_CAN_LUG_CITA_SEL");
		sithinlet.activar("btn0_CAM_CAN_LUG_CIT_CON_SEL");
		sithinlet.activar("CAM_SCC_CAN_FEC_CITA_SEL");
		sithinlet.activar("CAM_FEC_CIT_CON_SEL_HHM");
		sithinlet.activar("CAM_SCC_CAN_PERS_CITA_SEL");
		//Si la persona esta vacia se rellena con la persona de la oferta
		if((String)sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL") == null)   sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", per_con);
		sithinlet.activar("btn_BORRACITASEL");
		g_borrarCitaSel = false;
	}
	

	/**
	 * Same confirmation rule as borrarCitaETG; confirming empties the call fields including its
	 * state.
	 */
	public void borrarCitaSel(){
		if(g_borrarCitaSel) return;
		g_borrarCitaSel = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa31"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa25"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa32"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa33"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa34"));
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"g_borrarCitaSel = "+g_borrarCitaSel);
		if(g_borrarCitaSel){
                	sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", null);
                	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", null);
                	sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL", null);
                	sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM", null);
                	sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", null);
			sithinlet.rellenaInput("CAM_SCC_CAN_EST_SEL", null);
		}
	}
	

	/**
	 * Disabling removes the offer person when it was only a default, as in desactivarCamposConSel.
	 */
	public void desactivarCamposCarPre() {
		sithinlet.desactivar("CAM_CAN_LUG_CIT_CAR_PRE");
		sithinlet.desactivar("CAM_SCC_CAN_LUG_PRES");
		sithinlet.desactivar("btn0_CAM_CAN_LUG_CIT_CAR_PRE");
		sithinlet.desactivar("CAM_SCC_CAN_FEC_PRES");
		sithinlet.desactivar("CAM_FEC_CIT_CAR_PRE_HHM");
		sithinlet.desactivar("CAM_SCC_CAN_PERS_PRES");
		if(sPerContCartaPre==null && (String)sithinlet.recupera("CAM_SCC_CAN_PERS_PRES") !=null && ((String)sithinlet.recupera("CAM_SCC_CAN_PERS_PRES")).equals(per_con))
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES", null);
		sithinlet.desactivar("btn_BORRACITAPRE");
		g_borrarCitaPre = false;
	}
	
	
	/**
	 * An empty letter person gets the offer person as default.
	 */
	public void activarCamposCarPre() {
		sithinlet.activar("CAM_CAN_LUG_CIT_CAR_PRE");
		sithinlet.activar("CAM_SCC_CAN_LUG_PRES");
		sithinlet.activar("btn0_CAM_CAN_LUG_CIT_CAR_PRE");
		sithinlet.activar("CAM_SCC_CAN_FEC_PRES");
		sithinlet.activar("CAM_FEC_CIT_CAR_PRE_HHM");
		sithinlet.activar("CAM_SCC_CAN_PERS_PRES");
		if((String)sithinlet.recupera("CAM_SCC_CAN_PERS_PRES") ==null)
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES", per_con);
		sithinlet.activar("btn_BORRACITAPRE");
		g_borrarCitaPre = false;
	}



	/**
	 * Same confirmation rule as borrarCitaETG; confirming empties the letter fields including its
	 * state.
	 */
	public void borrarCitaPre(){
		if(g_borrarCitaPre) return;
		g_borrarCitaPre = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa31"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa25"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa32"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa33"),sithinlet.getEtiquetaPanel("ggc_moddatcan","mensa34"));
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"g_borrarCitaPre = "+g_borrarCitaPre);
		if(g_borrarCitaPre){
                	sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CAR_PRE", null);
                	sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", null);
                	sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES", null);
                	sithinlet.rellenaInput("CAM_FEC_CIT_CAR_PRE_HHM", null);
                	sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES", null);
			sithinlet.rellenaInput("CAM_SCC_CAN_EST_PRES", null);
		}
	}

	
	/**
	 * Button of the medium dialog: sets the medium for the documents to "4" and prints.
	 */
	public void aceptarOrdinario() {
		sithinlet.cerrarDialogo("dlg_SelMedCon");
		sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");
		ejecuta_ImprimirCartasCitacion();
	}
  

	/**
	 * Button of the medium dialog: sets the medium for the documents to "2" and prints.
	 */
	public void aceptarElectronico() {
		sithinlet.cerrarDialogo("dlg_SelMedCon");
		sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","2");
		ejecuta_ImprimirCartasCitacion();
	}
	
	
	/**
	 * Asks, for each checked block, whether to print its document. If any answer is yes, the
	 * medium dialog opens and printing continues in aceptarOrdinario or aceptarElectronico; the
	 * electronic button is hidden when validaEmail fails. With no yes answer nothing more happens
	 * here.
	 */
	private void ImprimirCartasCitacion(boolean hayCheckETG, boolean hayCheckCon, boolean hayCheckPre){
		//Preguntar si quiere imprimir los documentos
		
		casoImprimirDocCit[0]=hayCheckETG;
		casoImprimirDocCit[1]=hayCheckCon;
		casoImprimirDocCit[2]=hayCheckPre;

		ArrayList preguntaList=new ArrayList();	
		preguntaList.add(sithinlet.getEtiquetaPanel("gesgencan","MENSAJE_PREGUNTA_CITA_ENTIDAD_GESTORA"));
		preguntaList.add(sithinlet.getEtiquetaPanel("gesgencan","MENSAJE_PREGUNTA_CONVOCATORIA_SELECCION"));
		preguntaList.add(sithinlet.getEtiquetaPanel("gesgencan","MENSAJE_PREGUNTA_CARTA_PRESEN_EMPRESA"));
			
		for(int i=0; i<3;i++){
			imprimirDoc[i] = false;
			if(casoImprimirDocCit[i]) imprimirDoc[i] = sithinlet.abrirDialogoConfirmacion((String)preguntaList.get(i));
		}
			
		if(imprimirDoc[0] || imprimirDoc[1] || imprimirDoc[2]){
			sithinlet.setIntercambio("ORIGEN_INFORME","MODDATCAN");
			sithinlet.abrirDialogo("dlg_SelMedCon");
			if (!validaEmail())
				sithinlet.ocultarComp("btn_electronico");
		}
	}
	
	
	/**
	 * Returns false at the first candidate without an e-mail address, reading lCandidatosGGC for
	 * as many positions as lCanImpDocCit has.
	 */
	private boolean validaEmail(){
		for (int lCan = 0; lCan < lCanImpDocCit.size(); lCan++) {
			InfoCandidato InfoCan = (InfoCandidato)lCandidatosGGC.get(lCan);
			String perCorEle = (String)InfoCan.get("CAM_PFS_COR_ELE");
			if (perCorEle == null || perCorEle.equals("")) 
				return false;
		} 
		return true;
	}
		

	/**
	 * Prints each confirmed document. The codes follow the slot order: "13" for the ETG
	 * appointment, "9" for the call, "5" for the letter. The ETG document uses the full print
	 * list; the other two use the list filtered by verificaSitCand, and an empty list skips the
	 * document.
	 */
	public void ejecuta_ImprimirCartasCitacion(){
		
		ArrayList DocList = new ArrayList();
		DocList.add("13");
		DocList.add("9");
		DocList.add("5"); 
		//Se verifica que la situacion actual es correcta
		ArrayList lCanImpDocCitNew = verificaSitCand(lCanImpDocCit,casoImprimirDocCit);
		ArrayList actuallCanImpCit = lCanImpDocCit;
			
		// Fresh delegate instances are registered and stored in the controller fields each time,
		// replacing any earlier ones.
		sithinlet.misDelegados.put("DelGenerarDocumentoCan",new DelGenerarDocumentoCan(sithinlet));//CARGA DINAMICA
		sithinlet.gcp=(DelGenerarDocumentoCan)sithinlet.misDelegados.get("DelGenerarDocumentoCan");
			
		sithinlet.misDelegados.put("DelCitaEtg",new DelCitaEtg(sithinlet));//CARGA DINAMICA
		sithinlet.dce=(DelCitaEtg)sithinlet.misDelegados.get("DelCitaEtg");
			
		for(int j=0; j<3; j++){ //Solo los documentos que se han confirmado
			if(imprimirDoc[j]){ 
			//Se obtiene la lista de los candidatos que cumplen las condiciones para imprimir el documento
				if(j>0) actuallCanImpCit = lCanImpDocCitNew;
				if(!actuallCanImpCit.isEmpty()){
					sithinlet.setIntercambio("LISTA_CAN_INFORMES",actuallCanImpCit);
					sithinlet.gcp.init((String)DocList.get(j));
				}
			}
		}
		//Si se ha imprimido alguna Convocatoria termino las tareas de Convocatoria
		if(casoImprimirDocCit[1] || casoImprimirDocCit[2]){
			InfoError mapaMsgErrores = (InfoError) ipMDC.getMapaMsgErrores();
			if(!mapaMsgErrores.isEmpty()){
				sithinlet.verBotonErrores("btnError",ipMDC);
				sithinlet.verMsjError();
			}
		}
	}
	
	

	/**
	 * Keeps the candidates whose type allows a call or letter; types 11, 07, 08, and 10 when the
	 * offer is not of the CA, are left out, each adding ERCAN0144 for a checked call block and
	 * ERCAN0141 for a checked letter block, with the candidate's CAM_DEM_IDE_DEM as argument.
	 */
	private ArrayList verificaSitCand(ArrayList CanList, boolean[] casoImprimirDocCit){
		ArrayList arguments = new ArrayList();
		ArrayList resCanList = new ArrayList();
		InfoCandidato can = new InfoCandidato();
		String canTipSit = "";

		for(int i=0; i < CanList.size(); i++){
			can = (InfoCandidato)CanList.get(i);
			canTipSit = (String)can.get("CAM_SCC_CAN_TIP_SIT");

        	        //Quitamos los candidatos con situaciones 10 (si la oferta no es de CA), 11, 07 y 08
        	        if((canTipSit != null && canTipSit.equals("10") && !HmGene.isOfertaDeCA()) || 
			   (canTipSit != null && canTipSit.equals("11")) || (canTipSit != null && canTipSit.equals("07")) ||
			   (canTipSit != null && canTipSit.equals("08"))){
					arguments.add(can.get("CAM_DEM_IDE_DEM"));
					if (casoImprimirDocCit[1]) ipMDC.getMapaMsgErrores().addError("ERCAN0144", arguments);
					if (casoImprimirDocCit[2]) ipMDC.getMapaMsgErrores().addError("ERCAN0141", arguments);
					arguments.clear();
				}
			else resCanList.add(can);
		}	
		return resCanList;
	}


	/**
	 * Queues candidates whose CAM_SCC_CAN_RES_DISP changed to "1100" or "1002" and whose letter or
	 * call has a location and state "E". Letters are offered first; calls are offered only when no
	 * letter was queued, and later again from cancelarImprimir or continuacionPre. With nothing
	 * queued the case is finished at once.
	 */
	private void verProgramacionCitas(ArrayList alCandidatos) throws Exception{
		try{

			for(int i = 0; i < alCandidatos.size(); i++){
				InfoCandidato infoCan = (InfoCandidato)alCandidatos.get(i);
				String IDinfoCan = (String)infoCan.get("CAM_SCC_CAN_ID");
				InfoCandidato infoCanAnter = buscarCan(IDinfoCan,lCandidatosGGCAtras);
				// Candidates not found among the originals are skipped.
				if(infoCanAnter != null){
					String res_sit = tratarNulo((String)infoCan.get("CAM_SCC_CAN_RES_DISP"));
					String res_sit_ant = tratarNulo((String)infoCanAnter.get("CAM_SCC_CAN_RES_DISP"));
					if(!res_sit_ant.equals(res_sit) && (res_sit.equals("1100") || res_sit.equals("1002"))){
						String lugarCarPre = (String)infoCan.get("CAM_SCC_CAN_LUG_PRES");
						String estadoCarPre = (String)infoCan.get("CAM_SCC_CAN_EST_PRES");
						if(lugarCarPre != null && estadoCarPre != null && estadoCarPre.equals("E"))
							alImprimirCartaPres.add(infoCan);
						String lugarConSel = (String)infoCan.get("CAM_SCC_CAN_LUG_CITA_SEL");
						String estadoConSel = (String)infoCan.get("CAM_SCC_CAN_EST_SEL");
						if(lugarConSel != null && estadoConSel != null && estadoConSel.equals("E"))
							alImprimirConvoSel.add(infoCan);
					}
				}
			}

			if(!alImprimirCartaPres.isEmpty()){
				if(alImprimirCartaPres.size() == 1){ 
					casoImprimir = "CP_1";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA");
					sithinlet.mostrarComp("lbl_PREGUNTA5");
				}
				else if(alImprimirCartaPres.size() > 1){
					casoImprimir = "CP_N";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA3");
					sithinlet.mostrarComp("lbl_PREGUNTA6");
				}
			}
			else if(!alImprimirConvoSel.isEmpty()){
				if(alImprimirConvoSel.size() == 1){
					if(Debug.isMensajeEnabled()) Debug.mensaje (this," ");
					casoImprimir = "CS_1";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA2");
					sithinlet.mostrarComp("lbl_PREGUNTA5");
				}
				else if(alImprimirConvoSel.size() > 1){
					casoImprimir = "CS_N";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA4");
					sithinlet.mostrarComp("lbl_PREGUNTA6");
				}
			}
			else{
				acabarConCaso();
			}
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			throw e;
		}
	}
		
	
	/**
	 * Prints the queued letters (document "5") or calls (document "9"). When the generator shows
	 * no further dialog, the candidates are reported at once and the flow moves on: letters
	 * continue to the call question, calls finish the case. Otherwise dlgAceptarInforme and its
	 * siblings continue when the document dialog is closed.
	 */
	public void aceptarImprimir() {
		try {
	
			sithinlet.cerrarDialogo("dlgcancitaprog");

			sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");

			
			if(casoImprimir != null && casoImprimir.startsWith("CP")){
			
				sithinlet.setIntercambio("LISTA_CAN_INFORMES",alImprimirCartaPres);
				if (Debug.isMensajeEnabled()) Debug.mensaje (this," CARGA DINAMICA - DelGenerarDocumentoCan");
				sithinlet.misDelegados.put("DelGenerarDocumentoCan",new DelGenerarDocumentoCan(sithinlet));//CARGA DINAMICA
				sithinlet.gcp=(DelGenerarDocumentoCan)sithinlet.misDelegados.get("DelGenerarDocumentoCan");
				sithinlet.gcp.init("5");
				if(sithinlet.gcp.seVeDialogoPre!=1) { // Docum no programable
				  aCitaInformada(alImprimirCartaPres);
				  continuacionPre();
				}
			}
			else if(casoImprimir != null && casoImprimir.startsWith("CS")){
				sithinlet.setIntercambio("LISTA_CAN_INFORMES",alImprimirConvoSel);
				if (Debug.isMensajeEnabled()) Debug.mensaje (this," CARGA DINAMICA - DelGenerarDocumentoCan");

				sithinlet.misDelegados.put("DelGenerarDocumentoCan",new DelGenerarDocumentoCan(sithinlet));//CARGA DINAMICA
				sithinlet.gcp=(DelGenerarDocumentoCan)sithinlet.misDelegados.get("DelGenerarDocumentoCan");
				sithinlet.gcp.init("9");
				if(!sithinlet.gcp.seVeDialogoSel) { // Docum no programable
				  aCitaInformada(alImprimirConvoSel);
				  acabarConCaso();
				} 
			}
			else acabarConCaso();
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
		}
	}
	
	
	/**
	 * Declining the letters still refreshes the queued calls with the letter list's entries of the
	 * same ID and then asks about the calls; declining the calls finishes the case.
	 */
	public void cancelarImprimir() {
		try {

			sithinlet.cerrarDialogo("dlgcancitaprog");

			if(casoImprimir != null && casoImprimir.startsWith("CP")){ //cancela la impresion de las cpre
				sustituyeCans(alImprimirCartaPres,alImprimirConvoSel); // actualizar con las cpre
				if(!alImprimirConvoSel.isEmpty()){
					if(alImprimirConvoSel.size() == 1){ 
						casoImprimir = "CS_1";
						sithinlet.abrirDialogo("dlgcancitaprog");
						sithinlet.mostrarComp("lbl_PREGUNTA2");
						sithinlet.mostrarComp("lbl_PREGUNTA5");
					}
					else if(alImprimirConvoSel.size() > 1){
						casoImprimir = "CS_N";
						sithinlet.abrirDialogo("dlgcancitaprog");
						sithinlet.mostrarComp("lbl_PREGUNTA4");
						sithinlet.mostrarComp("lbl_PREGUNTA6");
					}
				} else acabarConCaso(); 
			} else  if(casoImprimir != null && casoImprimir.startsWith("CS")){
				acabarConCaso();
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
		}
			
	}

	// Tras la carta de presentacion, continua con la convocatoria de seleccion
	private void continuacionPre() throws Exception{
		try{
			if(!alImprimirConvoSel.isEmpty()){
				sustituyeCans(alImprimirCartaPres,alImprimirConvoSel); 
				// actualizar con las cpre
				if(alImprimirConvoSel.size() == 1){ 
					casoImprimir = "CS_1";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA2");
					sithinlet.mostrarComp("lbl_PREGUNTA5");
				}
				else if(alImprimirConvoSel.size() > 1){
					casoImprimir = "CS_N";
					sithinlet.abrirDialogo("dlgcancitaprog");
					sithinlet.mostrarComp("lbl_PREGUNTA4");
					sithinlet.mostrarComp("lbl_PREGUNTA6");
				}
			} else acabarConCaso();
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
		}
	}

	/**
	 * Accepts the letter document, waits for it and acts on the generator's state; state 1 reports
	 * the printed candidates before moving on to the calls.
	 */
	public void dlgAceptarInforme() {
		try{
			sithinlet.gcp.informeCartaPresEmp.aceptarDocumento();
			sithinlet.gcp.esperaSalidaInformePresEmp();
			sithinlet.gcp.accionSegunEstado();
			if(casoImprimir != null && casoImprimir.startsWith("CP")){
				if(sithinlet.gcp.estado==1) aCitaInformada(alImprimirCartaPres); 
				continuacionPre();
			} 
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
		}
	}
	

	/**
	 * Closing the letter dialog without printing skips the report but still moves on to the calls.
	 */
	public void dlgCerrarInforme() {
		try{
			sithinlet.gcp.informeCartaPresEmp.cerrarDialogo();
			if(casoImprimir != null && casoImprimir.startsWith("CP"))
				continuacionPre();
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
		}
	}
	

	/**
	 * Accepts the call document; state 1 reports the printed candidates before the case is
	 * finished.
	 */
	public void dlgAceptarInformeConvoSel() {
		try{
			sithinlet.gcp.informeConvoSel.dlg_aceptar();
			sithinlet.gcp.esperaSalidaInformesConvoSel(); 
			sithinlet.gcp.accionSegunEstado();
			if(casoImprimir != null && casoImprimir.startsWith("CS")){
				if(sithinlet.gcp.estado==1) aCitaInformada(alImprimirConvoSel); 
				acabarConCaso();
			}
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
		}
	}
		

	/**
	 * Closing the call dialog without printing still finishes the case.
	 */
	public void dlgCerrarInformeConvoSel() {
		try{
			sithinlet.gcp.informeConvoSel.cerrarDialogo();
			if(casoImprimir != null && casoImprimir.startsWith("CS"))
				acabarConCaso();	
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
		}
	}


	//Informa al proceso de los candidatos cuyo documento se ha impreso
	private void aCitaInformada(ArrayList alCansImpresos) throws Exception{

		try{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"aCitaInformada"); 
		
			if(casoImprimir != null && casoImprimir.startsWith("CP")){ // docum cpre impreso
				InfoProceso ip = new InfoProceso("CAN", "MODDATCAN", "", "CLAVE_PROGRAMAR_INFORMAR_CP", sithinlet.getTablasValores());
				ip.addDatos(alCansImpresos);
				ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
				InfoError mapaMsgErrores = (InfoError) ip.getMapaMsgErrores();
				if(!mapaMsgErrores.isEmpty()){
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO aCitaInformada() 1b");
					InfoError infoerrorVal = (InfoError)sithinlet.getCloneIntercambio("MapaMsgErrorValidaciones");
					ArrayList erroresVal = null;
					if(infoerrorVal != null) erroresVal = (ArrayList)infoerrorVal.get("CAM_ERR");	
					if(erroresVal == null) {
						sithinlet.setIntercambio("MapaMsgErrorValidaciones",mapaMsgErrores);
					} else {
						ArrayList erroresCarPre = (ArrayList)mapaMsgErrores.get("CAM_ERR");
						erroresVal.addAll(erroresCarPre);
						mapaMsgErrores.put("CAM_ERR",erroresVal);
						sithinlet.setIntercambio("MapaMsgErrorValidaciones",mapaMsgErrores);
					}
				}else{
					List ldatos = ip.getDatos();
					ArrayList alCansInformados = (ArrayList)ldatos.get(0);
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados en aCitaInformada CP =",alCansInformados);
					if (casoAcabar !=null && casoAcabar.equals("1")) { // Culmina caso 1 - Docum impresos
						sustituyeCans(alCansInformados,alcansParcial);
						sustituyeCans(alCansInformados,alCansImpresos);
					}
					if (casoAcabar !=null && casoAcabar.equals("2")) { // Culmina caso 2 -Docum impresos
						if(Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados en aCitaInformada CP 2 = ",alCansInformados);
						sustituyeCans(alCansInformados,alCandsRetornoBien);
						sustituyeCans(alCansInformados,alCansImpresos);
						if(Debug.isMensajeEnabled()) Debug.mensaje(this,"alCandsRetornoBien en aCitaInformada CP = ",alCandsRetornoBien);
					}
				}
			}  //cpre impreso
			
			else if(casoImprimir != null && casoImprimir.startsWith("CS")){//Docum convoSel impreso
				InfoProceso ip = new InfoProceso("CAN", "MODDATCAN", "", "CLAVE_PROGRAMAR_INFORMAR_CS", sithinlet.getTablasValores());
				ip.addDatos(alCansImpresos);
				ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
				InfoError mapaMsgErrores = (InfoError) ip.getMapaMsgErrores();
				if(!mapaMsgErrores.isEmpty()){
					InfoError infoerrorVal = (InfoError)sithinlet.getCloneIntercambio("MapaMsgErrorValidaciones");
					ArrayList erroresVal = null;
					if(infoerrorVal != null) erroresVal = (ArrayList)infoerrorVal.get("CAM_ERR");	
					if(erroresVal == null) {
						sithinlet.setIntercambio("MapaMsgErrorValidaciones",mapaMsgErrores);
					} else {
						ArrayList erroresConvoSel = (ArrayList)mapaMsgErrores.get("CAM_ERR");
						erroresVal.addAll(erroresConvoSel);
						mapaMsgErrores.put("CAM_ERR",erroresVal);
						sithinlet.setIntercambio("MapaMsgErrorValidaciones",mapaMsgErrores);
					}	
				}else{
					ArrayList alCansInformados = (ArrayList)ip.getDatos(0);
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados=",alCansInformados);
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados en aCitaInformada_CS =",alCansInformados);
					if (casoAcabar !=null && casoAcabar.equals("1")) { 
					// Caso 1 -Docum impresos
						if(Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados en aCitaInformada CS 1 = ",alCansInformados);
						sustituyeCans(alCansInformados,alcansParcial);
						sustituyeCans(alCansInformados,alCansImpresos);
						if(Debug.isMensajeEnabled()) Debug.mensaje(this,"alcansParcial en aCitaInformada CS 1 = ",alcansParcial);
					}
					else if (casoAcabar !=null && casoAcabar.equals("2")) { 
					// Caso 2 -Docum impresos
						if(Debug.isMensajeEnabled()) Debug.mensaje(this,"alCansInformados en aCitaInformada CS 2 = ",alCansInformados);
						sustituyeCans(alCansInformados,alCandsRetornoBien);
						sustituyeCans(alCansInformados,alCansImpresos);
						if(Debug.isMensajeEnabled()) Debug.mensaje(this,"alcansParcial en aCitaInformada CS 2 = ",alcansParcial);
					}
				}
			} //docum convoSel impreso
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			throw e;
		}
	}//metodo
	
	//Actualiza datos recuperados y finaliza proceso
	private void acabarConCaso() throws Exception{
		try{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"acabarConCaso");

			//Caso 1 - Docum impresos
			if (casoAcabar !=null && casoAcabar.equals("1")) { 
				// Caso 1 - Si mensajes errores en Procesamiento - Reflejar el siguiente y los demas, como mensajes
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO acabarConCaso() 1a");
				
				InfoError mapaMsgErroresMDC = (InfoError) ipMDC.getMapaMsgErrores();
				if(!mapaMsgErroresMDC.isEmpty()){
					InfoError infoerrorVal = (InfoError)sithinlet.getCloneIntercambio("MapaMsgErrorValidaciones");
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"acabarConCaso 1 ",infoerrorVal);
					ArrayList erroresVal = null;
					if(infoerrorVal != null) {
						erroresVal = (ArrayList)infoerrorVal.get("CAM_ERR");
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"acabarConCaso 2 ",erroresVal);
					}
					if(erroresVal == null) {
						sithinlet.setIntercambio("MapaMsgErrorValidaciones",mapaMsgErroresMDC);
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"acabarConCaso 3 ",mapaMsgErroresMDC);
					}
					else {
						ArrayList erroresMDC = (ArrayList)mapaMsgErroresMDC.get("CAM_ERR");
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"acabarConCaso 4 ",erroresMDC);
						erroresVal.addAll(erroresMDC);
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"acabarConCaso 5 ",erroresVal);
						mapaMsgErroresMDC.put("CAM_ERR",erroresVal);
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"acabarConCaso 6 ",mapaMsgErroresMDC);
						sithinlet.setIntercambio("MapaMsgErrorValidaciones",mapaMsgErroresMDC);
					}
				} //Errores MDC
				if(!ipMDC.getMapaMsgInformativos().isEmpty()){
			        	sithinlet.setIntercambio("MapaMsgInformativos",ipMDC.getMapaMsgInformativos());
				}

				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO acabarConCaso() 1b");
    			} 
			// Caso 2 - Docum impresos
			else if (casoAcabar !=null && casoAcabar.equals("2")) { 
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"alCandsRetornoBien en acabarconcaso = ",alCandsRetornoBien);
				actualizarIndicadores(alCandsRetornoBien);
				
				sithinlet.actualizaSeleccionados(datosGGC, alCandsRetornoBien);
				marcarSeleccionados(); // Para que se pongan en negrita los modificados
 				if(!ipMDC.getMapaMsgInformativos().isEmpty()){ 
			        	sithinlet.setIntercambio("MapaMsgInformativos",ipMDC.getMapaMsgInformativos());
				}	

				sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "S");
				if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Pongo ACC_SEL_GGCAN a null");
				sithinlet.setIntercambio("ACC_SEL_GGCAN", null);
				sithinlet.volverAPrincipal();
			}
									
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			throw e;
		}
		
	} 
		
	/**
	 * For each entry of alCans, every entry of alOriginal with the same CAM_SCC_CAN_ID is replaced
	 * by it in place. Example: alCans [B'] and alOriginal [A, B, C] give [A, B', C]. Any
	 * exception, such as a missing ID in alOriginal, becomes a SicasException.
	 */
	private void sustituyeCans(ArrayList alCans,ArrayList alOriginal) throws SicasException{
		try{
			for(int o=0; o < alCans.size(); o++){
				InfoCandidato infoCan = (InfoCandidato)alCans.get(o);
				String IDinfoCan = (String)infoCan.get("CAM_SCC_CAN_ID");
			
				for(int p=0; p < alOriginal.size(); p++){
					InfoCandidato infoCanOriginal = (InfoCandidato)alOriginal.get(p);
					String IDinfoCanOriginal = (String)infoCanOriginal.get("CAM_SCC_CAN_ID");

					if(IDinfoCanOriginal.equals(IDinfoCan)){
						alOriginal.set(p, infoCan);
					}
				}
			}
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
		      throw new SicasException(e.getMessage());
		}
	}
		
	/**
	 * Linear search returning the first candidate with the given ID, or null when none matches.
	 */
	private InfoCandidato buscarCan(String IDinfoCan,ArrayList lCandidatosGGCAtras) throws Exception{
		try{
			for(int n=0; n < lCandidatosGGCAtras.size(); n++){
				InfoCandidato canAtras = (InfoCandidato)lCandidatosGGCAtras.get(n);
				String IDCan = (String)canAtras.get("CAM_SCC_CAN_ID");
				if(IDCan.equals(IDinfoCan))
					return canAtras;
			}
			return null;
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			throw e;
		}
	}
	
	/**
	 * Rebuilds the shared list: candidate rows whose ID is in the selection snapshot get
	 * SELECCIONADO "1" and CAM_SELECCIONADO "S", then the offer and the trailing entry are
	 * appended back in their order. When there are no candidate rows the shared list is left
	 * untouched.
	 */
	private void marcarSeleccionados(){
		List datosGGC = sithinlet.getDatosGGC();
		ArrayList listaCan = new ArrayList(datosGGC.subList(0,datosGGC.size()-2));
		if(listaCan != null && !listaCan.isEmpty()) {
			for(int q=0; q< lCandidatosGGCAtras.size(); q++){
				InfoCandidato canAtras = (InfoCandidato)lCandidatosGGCAtras.get(q);
				String IDCan = (String)canAtras.get("CAM_SCC_CAN_ID");
			
              			for(int r=0; r < listaCan.size(); r++){
					InfoCandidato canAtrasR = (InfoCandidato)listaCan.get(r);
					String IDCanR = (String)canAtrasR.get("CAM_SCC_CAN_ID");
					if(IDCanR.equals(IDCan)){
						canAtrasR.put("SELECCIONADO","1");
						canAtrasR.put("CAM_SELECCIONADO","S");
						break;
					}
				}
			}
			//agregar oferta
			listaCan.add(datosGGC.get(datosGGC.size()-2));
			//agregar accionCandidato
			listaCan.add(datosGGC.get(datosGGC.size()-1));
			sithinlet.setDatosGGC(listaCan);
		}
	}



	/**
	 * Recalculates four indicators on each candidate; a failure on any of them becomes a
	 * SicasException.
	 */
	private void actualizarIndicadores(ArrayList alCands) throws Exception{ 
		try{
			for(int numcanBien = 0; numcanBien < alCands.size(); numcanBien++){ 
				InfoCandidato iCanRetB = (InfoCandidato)alCands.get(numcanBien);
				iCanRetB.indCompDisp();
				iCanRetB.indContactoRealizado();
				iCanRetB.indCitaPendiente();
				iCanRetB.indCita();
			}
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			throw new SicasException(e.getMessage());
		}
	}
	
	/**
	 * True when every selected candidate has the same value for the field, two nulls counting as
	 * equal; one null against a value gives false. Any exception, such as an empty list, also
	 * gives false.
	 */
	private boolean sonIguales(String campoCan){
		try{
			ArrayList lCan = new ArrayList();
			String valor0 = (String)((InfoCandidato)lCandidatosGGC.get(0)).get(campoCan);
			for (int i = 1; i < lCandidatosGGC.size(); i++) {
				String valorI = (String)((InfoCandidato)lCandidatosGGC.get(i)).get(campoCan);
				if((valor0 != null || valorI != null)){
					if((valor0 == null && valorI != null) || (valor0 !=null && valorI == null))
						return false;
					if(!valor0.equals(valorI))
							return false;
				}
			}
			return true;
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			return false;
		}
	}
	
	
    //Ventana Instrucciones CD
	public void verDlgInstruccionesCD(){
		// Opens the instructions only when no DelGGCan is registered or it grants the instructions
		// action for the offer type.
		if((DelGGCan) sithinlet.misDelegados.get("DelGGCan") != null &&
				!((DelGGCan) sithinlet.misDelegados.get("DelGGCan")).ambitoAccesoTipOfe("CAN.CONSU_INSTRUCC_CAN")){
			return;
		}
		
		sithinlet.abrirDialogo("dlgcaninstrucciones");
		
		sithinlet.rellenaInput("CAM_CAN_TEXTO", (String)HmGene.get("CAM_OFE_INS_COM_DIS"));
	}
	
	public void aceptarDlgInstrucciones(){
		sithinlet.cerrarDialogo("dlgcaninstrucciones");
	}
	
	/**
	 * Picks the modified candidates marked Enviar_el_CV "S" and records the outcome in CVRes: "N"
	 * with none, "S" otherwise, after writing those candidates back into alCandsModif by ID. A
	 * missing alCandsModif list fails on size and is rethrown.
	 */
	public HashMap enviarCVResumidos(HashMap datos) throws Exception{
		try{
			ArrayList alAEnviarCV = new ArrayList();
			ArrayList alModificados = (ArrayList)datos.get("alCandsModif");
			for (int i = 0; i < alModificados.size(); i++) {
				InfoCandidato iCan = (InfoCandidato)alModificados.get(i);
				String envCV = (String)iCan.get("Enviar_el_CV");
				if(envCV != null && envCV.equals("S")) alAEnviarCV.add(iCan);
			}
			if(alAEnviarCV==null || alAEnviarCV.isEmpty()){
				datos.put("CVRes", "N");
				return datos;
			}

			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Voy a enviar los CV Resumido de los candidatos:", alAEnviarCV);
			
			sustituyeCans(alAEnviarCV,alModificados);
			datos.put("alCandsModif", alModificados);
			datos.put("CVRes", "S");
		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,(Exception)e);
			throw e;
		}
		return datos;
	}

	
	/**
	 * Maps the screen name to the resource path of its panel.
	 */
	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put("ggc_moddatcan", "can/ggc_moddatcan");
		return toReturn;
	}
		
	/**
	 * Maps the four dialog names used by this screen to their resource paths.
	 */
	public static Map getDialogos() {
		Map toReturn = new HashMap();
		toReturn.put("dlg_dirSelecCita", "can/dialogos/dlg_dirSelecCita");
		toReturn.put("dlg_dirCarPre", "can/dialogos/dlg_dirCarPre");
		toReturn.put("dlgcancitaprog", "can/dialogos/dlgcancitaprog");
		toReturn.put("dlgcaninstrucciones", "can/dialogos/dlgcaninstrucciones");
		return toReturn;
	}	

					
}
