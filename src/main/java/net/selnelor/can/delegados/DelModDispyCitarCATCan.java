/*
 * Drives a screen that shows one selected candidate, lets the user edit its availability result
 * and date and its selection appointment, checks the edits, and sends them to the server in a
 * single modification request. After that it either goes back to the candidate list or loads the
 * next candidate into the same screen. init must run first: it loads fresh candidate data, keeps a
 * deep-cloned snapshot for change detection, and fills the panel through rellenaPanelMDC. The
 * event handlers then share that state. aceptar holds the save path, and siguiente and
 * siguienteCanDem only set "S"/"N" string flags before calling it.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClComprDispCitCAT;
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
 * Screen delegate for the modification view. Every server call goes through the sithinlet field
 * with the "Emparejamiento" channel, and several methods cast that field back to
 * ClComprDispCitCAT. The constructor's parameter type is what makes those casts hold.
 */
public class DelModDispyCitarCATCan implements InterfaceAcciones,
		InterfaceCan, InterfaceGenericaEntidades, InterfacePersonaFisica,
		InterfaceOferta {

	SiThinlet sithinlet = null;
	/**
	 * Working list of candidates; after init it holds the server's fresh copies. aceptar rebuilds
	 * it from lCandidatosGGCAtras, and when moving on it is cut down to the single next candidate.
	 */
	ArrayList lCandidatosGGC = null;
	/**
	 * Deep-cloned snapshot of the candidates as loaded. It is the baseline that
	 * verProgramacionCitas compares against, and aceptar restores the working list from it.
	 */
	ArrayList lCandidatosGGCAtras = null;
	/**
	 * Candidate list from the "LISTA_CAN" exchange entry. It is passed to actualizaSeleccionados
	 * so the caller's list picks up the modified candidates.
	 */
	List datosGGC = null;
	String valorIniMarPre = null;
	String valorMarPre = null;
	String per_con = null; // Variable para recoger persona de contacto
	// de la oferta
	String razon_soc = null; // Variable para recoger la razon social de 
	//la oferta
	String persona_contacto = null; // Variable para recoger la
									// persona de contacto de la oferta
	String sPerContConvoSel = null; 
	/**
	 * Messages placed ahead of the server's error list, or shown on their own when valida fails.
	 * It is reset at the start of each aceptar.
	 */
	ArrayList alMensajeFinal = new ArrayList();
	/**
	 * "0" in normal operation and "1" only while activarCamposDisp or desactivarCamposDisp run.
	 * comprobarResultadosDisp and the first check in aceptar act only when it is "0".
	 */
	String enActDesactTipSit = "0";
	ArrayList alcansParcial = new ArrayList();
	/**
	 * Offer data. It comes from the "OFERTA" exchange entry in init and is replaced by the
	 * server's copy in rellenaPanelMDC. dirSelCon and verDlgInstruccionesCD dereference it, so it
	 * must be set before they run.
	 */
	InfoOfe HmGene = null;
	/**
	 * Selects which list aCitaInformada refreshes: "1" is the partial list after a failed save,
	 * "2" is the list returned after a successful save.
	 */
	String casoImprimir = null;
	/**
	 * Candidates collected by verProgramacionCitas whose appointment must be reported to the
	 * server through aCitaInformada.
	 */
	ArrayList alImprimirConvoSel = new ArrayList();
	String casoAcabar = null;
	ArrayList alCandsRetornoBien = new ArrayList();
	InfoProceso ipMDC = null;
	/**
	 * True once the user confirms deleting the selected appointment. While true, borrarCitaSel
	 * does nothing and aceptar sends the appointment data with a null state instead of "I".
	 */
	boolean g_borrarCitaSel = false;
	/**
	 * The four fields below hold the screen values captured when the panel is filled. aceptar
	 * compares against them with hayCambios and writes them back when it rejects an edit.
	 */
	String tipSitIniPantalla = null;
	String resDispIniPantalla = null;
	String fecDispIniPantalla = null;
	String horDispIniPantalla = null;
	/**
	 * Set by validarFechaDisponibilidad when the entered date equals the candidate's stored date.
	 * aceptar then sends the server's current date instead.
	 */
	boolean g_fecdisp_sys = false;
	/**
	 * "S" when the save was started by siguiente. It is sent to the server and decides whether
	 * aceptar moves on to a next candidate.
	 */
	String g_Siguiente = "N";
	/**
	 * "S" when the save was started by siguienteCanDem. It is sent to the server with g_Siguiente.
	 */
	String g_SiguienteCanDem = "N";
	/**
	 * Parameter and offer type read from the server reply in rellenaPanelMDC. aceptar uses both in
	 * its rule for result changes from 1001 or 1002.
	 */
	String paramPermCDPercD = null;
	/**
	 * These three values come back in each successful save reply and are sent again with the next
	 * request, so they carry server state from one candidate to the next.
	 */
	ArrayList alCanIdModifCanDem = new ArrayList();
	String fecIniDemActual = null;
	String fecIniCanActual = null;
	String tipoETG = null;
	boolean dialogoModificar = false;
	/**
	 * The demandante of the previous and current candidate. They are compared to decide whether to
	 * ask before working on a different demandante, and both are mirrored in the exchange area.
	 */
	String demaAnterior = null;
	String demaActual = null;
	boolean modificarAldemanante = false;
	/**
	 * Records which action loaded the panel ("S" for init, siguiente, or siguienteCanDem
	 * respectively). rellenaPanelMDC uses it to choose where to go when the user declines the
	 * demandante dialog, then resets all three to "N".
	 */
	String g_listaCan = "N";
	String g_botonSiguiente = "N";
	String g_botonSiguienteDem = "N";
	/**
	 * Allowed availability result codes mapped to their descriptions, filtered by offer type in
	 * cambiarResultadosSit.
	 */
	private Map hsResSel = new HashMap();

	/**
	 * Keeps the controller that every other method works through.
	 */
	public DelModDispyCitarCATCan(ClComprDispCitCAT st) {

		sithinlet = st;
	}

	/**
	 * Resets all per-session state, then asks the server for fresh data on the candidates selected
	 * in "AGR_GCOMCAN". With more than one candidate it stops before formatting the screen. With
	 * none it formats the screen but fills nothing. With exactly one it loads the result codes and
	 * fills the panel.
	 */
	public void init(String tipoConsulta) {
		valorIniMarPre = null;
		valorMarPre = null;
		per_con = null;
		razon_soc = null;
		persona_contacto = null;
		sPerContConvoSel = null;
		alMensajeFinal = new ArrayList();
		enActDesactTipSit = "0";
		alcansParcial = new ArrayList();
		HmGene = null;
		sithinlet.setIntercambio("iCanSiguiente_nulo", "N");
		demaAnterior = null;
		sithinlet.setIntercambio("demaAnterior", null);
		demaActual = null;

		// Only the candidate IDs are taken from the selected rows. The full records come back from
		// the "CLAVE_CONSULTAR_DATOS_CANDIDATOS" request.
		this.lCandidatosGGC = (ArrayList) sithinlet
				.getElementosSeleccionados("AGR_GCOMCAN");
		InfoProceso cIp = new InfoProceso("CAN", "COMPR_DISP_CIT_CAT", "",
				"CLAVE_CONSULTAR_DATOS_CANDIDATOS", sithinlet.getTablasValores());
		ArrayList lCanIds = new ArrayList();
		for (int i = 0; i < lCandidatosGGC.size(); i++) {
			String canId = (String) (((InfoCandidato) lCandidatosGGC.get(i))
					.get("CAM_SCC_CAN_ID"));
			lCanIds.add(canId);
		}
		cIp.addDatos(lCanIds);
		cIp = (InfoProceso) sithinlet.procesarPeticion(cIp,
				"Emparejamiento");
		lCandidatosGGC = (ArrayList) cIp.getDatos(0);
		// The snapshot is taken right after loading, before any edit, so later comparisons measure
		// the change against what the server returned.
		lCandidatosGGCAtras = (ArrayList) DeepClone
				.clone(lCandidatosGGC);

		casoImprimir = null;
		alImprimirConvoSel = new ArrayList();
		casoAcabar = null;
		alCandsRetornoBien = new ArrayList();
		ipMDC = new InfoProceso("CAN", "COMPR_DISP_CIT_CAT", "",
				"CLAVE_MODIFICAR_COMDISCITCAT", sithinlet.getTablasValores());
		this.g_borrarCitaSel = false;
		this.tipSitIniPantalla = null;
		this.resDispIniPantalla = null;
		this.fecDispIniPantalla = null;
		this.horDispIniPantalla = null;
		this.g_fecdisp_sys = false;
		this.g_Siguiente = "N";
		this.g_SiguienteCanDem = "N";
		paramPermCDPercD = null;
		alCanIdModifCanDem = new ArrayList();
		fecIniDemActual = null;
		fecIniCanActual = null;
		tipoETG = null;

		int tamdGGC1 = lCandidatosGGC.size();
		// Several candidates are not handled by this screen, so no panel is formatted for them.
		if (tamdGGC1 > 1) {
			return;
		}

		this.datosGGC = (List) sithinlet.getCloneIntercambio("LISTA_CAN");
		HmGene = (InfoOfe) sithinlet.getCloneIntercambio("OFERTA");

		if (HmGene != null) {
			UtilesInfo.mostrar(HmGene);
			per_con = (String) HmGene.get("CAM_OFE_PER_SEL"); // Oferta de la
			// persona
			// contacto
		}
		sithinlet.formatearPantalla("canmoddispycitarcat");
		// Consultation type "ROD" hides both next buttons, "OFE" and "DEM" hide only the
		// next-candidate-of-demandante button, and "ETG" keeps both.
		if ("ROD".equals(tipoConsulta)) {
			sithinlet.ocultarComp("btnSIGUIENTECANDEM");
			sithinlet.ocultarComp("btnSIGUIENTE");
		} else if ("OFE".equals(tipoConsulta)) {
			sithinlet.ocultarComp("btnSIGUIENTECANDEM");
		} else if ("DEM".equals(tipoConsulta)) {
			sithinlet.ocultarComp("btnSIGUIENTECANDEM");
		} else if ("ETG".equals(tipoConsulta)) {
		}

		// Boton de consultar las instrucciones de cita de la oferta
		ArrayList acciones = new ArrayList();
		ArrayList accSegu = new ArrayList();
		acciones.add("CAN.CONSU_INSTRUCC_CAN");
		// filtrarModAcc returns the subset of actions the user may perform. The instructions
		// button is hidden when the action is not in that subset.
		accSegu = sithinlet.filtrarModAcc(acciones);
		if (!accSegu.contains("CAN.CONSU_INSTRUCC_CAN"))
			sithinlet.ocultarComp("btn0_CONSU_INSTRUCC_CAN");

		int tamdGGC = lCandidatosGGC.size();
		// Reached with an empty list. The screen is formatted, but there is no candidate to show.
		if (tamdGGC != 1) {
			return;
		}
		// if para que no de error si hay mas de un canidato en la lista
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "CAM_MOD_DISP");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "CAM_MOD_CON_SEL");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "CAM_SCC_CAN_PRE_PERC");
		// inicializaCheck is given the checked and unchecked values of each box as "S" and "N".
		sithinlet.inicializaCheck("CAM_MOD_DISP", "S", "N");
		sithinlet.inicializaCheck("CAM_MOD_CON_SEL", "S", "N");
		sithinlet.inicializaCheck("CAM_SCC_CAN_PRE_PERC", "S", "N");

		InfoCandidato miCan = (InfoCandidato) lCandidatosGGC.get(0);

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Valor de miCan ", miCan);
		}

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "CanID de miCan ", miCan
					.get("CAM_SCC_CAN_ID"));
		}
		// Marks the panel as opened from the list, so declining the demandante dialog in
		// rellenaPanelMDC returns to the list through atras.
		g_listaCan = "S";

		// The result codes are loaded before the panel is filled, so HmGene here is the copy from
		// the exchange area, not the server's.
		cambiarResultadosSit();
		rellenaPanelMDC(miCan);
	}

	/***************************************************************************
	 * <comment> Rellena los campos del panel asociado a la ventana
	 * canmoddispycitarcat
	 * 
	 * @param miCan
	 *            InfoCandidato
	 **************************************************************************/
	private void rellenaPanelMDC(InfoCandidato miCan) {
		// Filling the panel resets every per-candidate value, including the request object and the
		// appointment lists. This lets the method be called again for each next candidate without
		// stale data.
		this.g_Siguiente = "N";
		this.g_SiguienteCanDem = "N";
		valorIniMarPre = null;
		valorMarPre = null;
		per_con = null;
		razon_soc = null;
		persona_contacto = null;
		sPerContConvoSel = null;
		alMensajeFinal = new ArrayList();
		enActDesactTipSit = "0";
		alcansParcial = new ArrayList();
		casoImprimir = null;
		alImprimirConvoSel = new ArrayList();
		casoAcabar = null;
		alCandsRetornoBien = new ArrayList();
		ipMDC = new InfoProceso("CAN", "COMPR_DISP_CIT_CAT", "",
				"CLAVE_MODIFICAR_COMDISCITCAT", sithinlet.getTablasValores());
		this.g_borrarCitaSel = false;
		this.g_fecdisp_sys = false;
		// Desactivo el boton siguiente si es una reinscrita
		String tipoConsulta = (String) sithinlet.getCloneIntercambio("TIPO_CONSULTA");
		if (tipoConsulta != null && tipoConsulta.equals("ROD"))
			sithinlet.ocultarComp("btnSIGUIENTE");

		sithinlet.rellenaCheck("CAM_MOD_DISP", "N");
		sithinlet.rellenaCheck("CAM_MOD_CON_SEL", "N");
		sithinlet.rellenaInput("CAM_PFS_TIP_DOC", (String) miCan
						.get("CAM_PFS_TIP_DOC"));
		sithinlet.rellenaInput("CAM_PFS_NUM_DOC", (String) miCan
						.get("CAM_PFS_NUM_DOC"));
		sithinlet.rellenaInput("CAM_PFS_LET_DOC", (String) miCan
						.get("CAM_PFS_LET_DOC"));
		// The full name is built as given name plus first surname, with the second surname
		// appended only when present.
		if (((String) miCan.get("CAM_PFS_APE_2")) != null) {
			sithinlet.rellenaInput("CAM_CAN_NOMBRE_APE",
					(String) miCan.get("CAM_PFS_NOM") + " "
							+ (String) miCan.get("CAM_PFS_APE_1") + " "
							+ (String) miCan.get("CAM_PFS_APE_2"));
		} else {
			sithinlet.rellenaInput("CAM_CAN_NOMBRE_APE",
					(String) miCan.get("CAM_PFS_NOM") + " "
							+ (String) miCan.get("CAM_PFS_APE_1"));
		}
		sithinlet.rellenaInput("CAM_IND_REST_ADM", (String) miCan
						.get("CAM_IND_REST_ADM"));
		sithinlet.rellenaInput("CAM_IND_PER", (String) miCan
						.get("CAM_IND_PER"));
		sithinlet.rellenaInput("CAM_IND_DIS", (String) miCan
						.get("CAM_IND_DIS"));
		sithinlet.rellenaInput("CAM_PFS_TLF_CON_1", (String) miCan
						.get("CAM_PFS_TLF_CON_1"));
		sithinlet.rellenaInput("CAM_PFS_TLF_CON_2", (String) miCan
						.get("CAM_PFS_TLF_CON_2"));
		sithinlet.rellenaInput("CAM_PFS_TLF_CON_3", (String) miCan
						.get("CAM_PFS_TLF_CON_3"));
		String valorTipSit = (String) miCan.get("CAM_SCC_CAN_TIP_SIT");
		sithinlet.rellenaInput("CAM_SCC_CAN_TIP_SIT", valorTipSit);

		// Si no tiene situacion nos quedamos aqui, el candidato no se ha
		// trabajado,
		// no procede navegar a la pantalla de comprobar disponibilidad y citar
		if (valorTipSit != null) {
			sithinlet.rellenaInput("CAM_SCC_CAN_RES_DISP", (String) miCan
							.get("CAM_SCC_CAN_RES_DISP"));
			String fecDisp = (String) miCan.get("CAM_SCC_CAN_FEC_DISP");
			// Both date and time inputs are cleared first, so a candidate without an availability
			// date does not keep the previous candidate's values.
			sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP", null);
			sithinlet.rellenaInput("CAM_SCC_FEC_DISP_HHM", null);
			if (fecDisp != null) {
				String horaSit = fecDisp;
				sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP",
						(String) miCan.get("CAM_SCC_CAN_FEC_DISP"));
				try {
					// Parsing through Fecha validates the stored date. A failure shows message
					// mensa21 and leaves the rest of the panel unfilled.
					horaSit = (new Fecha(horaSit)).getSoloHora();
				} catch (FechaException e) {
					if (Debug.isErrorEnabled())
						Debug.error(this, e);
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmoddispycitarcat", "mensa21"));
					return;
				}
				try {
					// The time input is filled only when the stored date carries a time part. A
					// date-only value leaves it empty.
					if (!(new Fecha(fecDisp)).esHoraVacia()) {
						sithinlet
								.rellenaInput("CAM_SCC_FEC_DISP_HHM",
										(String) miCan
												.get("CAM_SCC_CAN_FEC_DISP"));
					}
				} catch (FechaException e) {
					if (Debug.isErrorEnabled())
						Debug.error(this, e);
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmoddispycitarcat", "mensa21"));
					return;
				}
			}
			String lugConSel = (String) miCan
					.get("CAM_SCC_CAN_LUG_CITA_SEL");

			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", lugConSel);

			InfoProceso ip;
			ArrayList alArgumentos;
			{
				ip = new InfoProceso("CAN", "COMPR_DISP_CIT_CAT", "",
						"DIRSEL_GESTION_GENERAL_CANDIDATOS", sithinlet
								.getTablasValores());
				// Request data order: offer sequence, demandante code, query arguments, previous
				// demandante. The reply is read by index: 0 is the address list, 1 the offer, 2 a
				// parameter map, 3 counts keyed "02" and "04".
				ip.addDatos((String) miCan.get("CAM_SCC_OFE_SEC"));
				ip.addDatos((String) miCan.get("CAM_SCC_PER_COD"));
				alArgumentos = (ArrayList) sithinlet
						.getCloneIntercambio("ARGUMENTOS_CONSULTA");
				ip.addDatos(alArgumentos);
				ip.addDatos(demaAnterior);
				ip = (InfoProceso) sithinlet.procesarPeticion(ip,
					"Emparejamiento");
				InfoError mapaMsgErrores = ip.getMapaMsgErrores();
				// Any server error stops filling and shows the error button, so the fields below
				// keep whatever was set before.
				if (mapaMsgErrores != null && !mapaMsgErrores.isEmpty()) {
					sithinlet.verBotonErrores("btnError", ip);

					sithinlet.verMsjError();
					return;
				}
			}

				HashMap hmCont0204 = (HashMap) ip.getDatos(3);
				if (hmCont0204 != null && !hmCont0204.isEmpty()) {
					sithinlet.rellenaInput("CAM_CAN_NUM_INC",
							(String) hmCont0204.get("02"));
					sithinlet.rellenaInput("CAM_CAN_NUM_COMP",
							(String) hmCont0204.get("04"));
				}
				HashMap datosPercPred = (HashMap) ip.getDatos(2);
				// The parameter map must be present. Its "comprobandoDem" entry is also
				// dereferenced further down.
				paramPermCDPercD = (String) datosPercPred
						.get("paramPermCDPercD");
				tipoETG = (String) datosPercPred
						.get("tipoETG");
				HmGene = (InfoOfe) ip.getDatos(1);
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "HmGene rellenado=", HmGene);
				per_con = (String) HmGene
						.get("CAM_OFE_PER_SEL"); // Oferta de la
				// persona contacto
				sithinlet
						.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", null);
				sithinlet
						.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", null);
				sithinlet
						.rellenaInput("CAM_OFE_MUN_CON_SEL", null);
				List listDir = (List) ip .getDatos(0);
				if (listDir != null && listDir.size() > 0 && !listDir.isEmpty()) {
					for (int i = 0; i < listDir.size(); i++) {
						HashMap ds = (HashMap) listDir.get(i);
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "ds con las DIRECCIONES ",
									ds);
						if (((String) ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL")).equals(lugConSel)) {
							sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL",
									lugConSel);
							sithinlet.rellenaInput(
									"CAM_CAN_LUG_CIT_CON_SEL",
									(String) ds.get("CAM_DIRECCION"));
							sithinlet.rellenaInput(
									"CAM_OFE_MUN_CON_SEL", (String) ds
											.get("CAM_OFE_MUN"));
							break;
						}
					}
				}
				String fecCon = (String) miCan.get("CAM_SCC_CAN_FEC_CITA_SEL");
				// Appointment date and time follow the same pattern as the availability date:
				// clear, fill the date, and fill the time only when a time part exists.
				sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL", null);
				sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM", null);
				if (fecCon != null) {
					String horaCon = fecCon;
					sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL",
							(String) miCan.get("CAM_SCC_CAN_FEC_CITA_SEL"));
					try {
						horaCon = (new Fecha(horaCon)).getSoloHora();
					} catch (FechaException e) {
						if (Debug.isErrorEnabled())
							Debug.error(this, e);
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
								"canmoddispycitarcat", "mensa21"));
						return;
					}
					try {
						if (!(new Fecha(fecCon)).esHoraVacia()) {
							sithinlet
									.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM",
											(String) miCan
													.get("CAM_SCC_CAN_FEC_CITA_SEL"));
						}
					} catch (FechaException e) {
						if (Debug.isErrorEnabled())
							Debug.error(this, e);
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
								"canmoddispycitarcat", "mensa21"));
						return;
					}
				}
				sithinlet.rellenaInput("CAM_SCC_CAN_EST_SEL", (String) miCan
						.get("CAM_SCC_CAN_EST_SEL"));
				// A non-blank stored contact person is remembered. desactivarCamposConSel then
				// keeps it, instead of clearing a value that merely equals the offer contact.
				if (((String) miCan.get("CAM_SCC_CAN_PERS_CITA_SEL")) != null
						&& !((String) miCan.get("CAM_SCC_CAN_PERS_CITA_SEL"))
								.trim().equals("")) {
					this.sPerContConvoSel = new String((String) miCan
							.get("CAM_SCC_CAN_PERS_CITA_SEL"));
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "sPerContConvoSel",
								sPerContConvoSel);
				}

				// Marcado de Preseleccionado
				sithinlet.rellenaCheck("CAM_SCC_CAN_PRE_PERC", "N");
				if ((String) miCan.get("CAM_SCC_CAN_PRE_PERC") != null) {
					valorIniMarPre = (String) miCan
							.get("CAM_SCC_CAN_PRE_PERC");
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "valorIniMarPre=", valorIniMarPre);
					if (valorIniMarPre.equals("S")) {
						sithinlet.rellenaCheck("CAM_SCC_CAN_PRE_PERC",
								valorIniMarPre);
					}
				}

				this.sithinlet.rellenaPanel("AGR_OFE_DAT_RES", HmGene);
				// Both edit sections start disabled. The user enables them through the check boxes
				// handled by vercheckDisp and vercheckCon.
				desactivarCamposDisp();
				desactivarCamposConSel();
				sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL",
						this.sPerContConvoSel);

				InfoCandidato infoCan_ts = (InfoCandidato) lCandidatosGGC.get(0);
				String valor_ts = (String) infoCan_ts.get("CAM_SCC_CAN_TIP_SIT");
				// For situation types 06, 08, 09 and 11 the availability check box itself is
				// disabled, so availability cannot be edited for those candidates.
				if (valor_ts != null &&
						(valor_ts.equals("06") || valor_ts.equals("08") || valor_ts.equals("09") || valor_ts.equals("11"))) {
					sithinlet.desactivar("CAM_MOD_DISP");
				} else {
					sithinlet.activar("CAM_MOD_DISP");
				}
			
				// Guardamos la situacion inicial de Pantalla
				tipSitIniPantalla = (String) sithinlet.recupera("CAM_SCC_CAN_TIP_SIT");
				resDispIniPantalla = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
				fecDispIniPantalla = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_DISP");
				horDispIniPantalla = (String) sithinlet.recupera("CAM_SCC_FEC_DISP_HHM");
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Bloqueado ",
							(String) datosPercPred.get("comprobandoDem"));
				demaActual = (String) miCan.get("CAM_SCC_PER_COD");
				sithinlet.setIntercambio("demaActual", demaActual);	
				// With "comprobandoDem" at "S", moving to a candidate of a different demandante
				// asks the user first. The first candidate also asks when no previous demandante
				// is stored. Accepting records the new demandante; declining returns to the list
				// or skips ahead, depending on which action loaded the panel.
				if (((String) datosPercPred.get("comprobandoDem")).equals("S")) {
					demaAnterior = (String) sithinlet.getCloneIntercambio("demaAnterior");
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "demaAnterior ", demaAnterior);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "demanda actual ", demaActual);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "g_listaCan ", g_listaCan);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "g_botonSiguiente ",
								g_botonSiguiente);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "g_botonSiguienteDem ",
								g_botonSiguienteDem);			
					String iguales = "N";
					if (demaAnterior != null && demaAnterior.equals(demaActual)) {
						iguales = "S";
					} else {
						iguales = "N";
					}
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "iguales ", iguales);
					if (iguales.equals("N")) {
						// The dialog result decides whether the user keeps working on this
						// demandante's candidate.
						dialogoModificar = sithinlet.abrirDialogoConfirmacion(
								sithinlet.getEtiquetaPanel(
										"canmoddispycitarcat",
										"TXT_TITULO_AVISO_DEM"),
								sithinlet.getEtiquetaPanel(
										"canmoddispycitarcat", "TXT_AVIDEM"),
								sithinlet.getEtiquetaPanel(
										"canmoddispycitarcat", "TXT_ACEPTAR"),
								sithinlet.getEtiquetaPanel(
										"canmoddispycitarcat", "TXT_CANCELAR"),
								"nada");
						if (!dialogoModificar) {
							if (g_listaCan.equals("S")) {
								if (Debug.isMensajeEnabled())
									Debug
											.mensaje(this,
													"No modificamos y volvemos a gg");
								// Declined after opening from the list: unlock the demandante and
								// return through atras.
								this.atras();
							} else if (g_botonSiguiente.equals("S"))
								this.siguiente();
							else if (g_botonSiguienteDem.equals("S")) {
								// Storing the current demandante before skipping prevents the
								// dialog from opening again for the same demandante.
								demaAnterior = demaActual;
								sithinlet.setIntercambio("demaAnterior", demaActual);
								modificarAldemanante = false;
								this.siguiente();
							}
						} else {
							demaAnterior = demaActual;
							if (Debug.isMensajeEnabled())
								Debug.mensaje(this, "Si modifico, siguiente demanda ", demaAnterior);
							sithinlet.setIntercambio("demaAnterior", demaActual);
							modificarAldemanante = true;
						}
					} else {
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "No muestro el dialogo");
						if (g_SiguienteCanDem.equals("S") && !modificarAldemanante)
							this.siguiente();
					}
				}
				// The trigger flags are cleared only after the dialog logic has read them.
				g_listaCan = "N";
				g_botonSiguiente = "N";
				g_botonSiguienteDem = "N";
				sithinlet.validaCaducados("canmoddispycitarcat", false);
		return;
		}
	}

	/***************************************************************************
	 * <comment> Activa/Desactiva los campos de la disponibilidad segun el
	 * check marcado/desmarcado
	 **************************************************************************/
	public void vercheckDisp() {
		// Enables the availability fields when the box is ticked and disables them when it is
		// cleared. No values are changed.
		if (sithinlet.activadoCheck("CAM_MOD_DISP")) {
			activarCamposDisp();
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Campos disp activados");
		} else {
			desactivarCamposDisp();
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Campo sit desactivados");
		}
	}

	/**
	 * Activa/Desactiva los campos de la cita seleccionada segun el check
	 * marcado/desmarcado
	 */
	public void vercheckCon() {
		// Enabling goes through activarCamposConSel, which may refuse and clear the box again.
		if (sithinlet.activadoCheck("CAM_MOD_CON_SEL")) {
			activarCamposConSel();
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Campos con activados");
		} else {
			desactivarCamposConSel();
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Campo con desactivados");
		}
	}

	/**
	 * Asks the server for the offer's appointment addresses and shows them in a dialog sorted by
	 * municipality. The offer identifier comes from HmGene.
	 */
	public void dirSelCon() {
		InfoProceso ip = new InfoProceso("CAN", "COMPR_DISP_CIT_CAT", "",
				"CLAVE_DIRSEL_SOLO", sithinlet.getTablasValores());
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "HmGene=", HmGene);
		String ofesec = (String) HmGene.get("CAM_OFE_IDE_OFE_BDA");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "ofesec=", ofesec);
		ip.addDatos(ofesec);
		ip = (InfoProceso) sithinlet.procesarPeticion(ip,
				"Emparejamiento");
		InfoError mapaMsgErrores = ip.getMapaMsgErrores();
		// On a server error the dialog is not opened.
		if (mapaMsgErrores != null && !mapaMsgErrores.isEmpty()) {
			sithinlet.verBotonErrores("btnError", ip);
			sithinlet.verMsjError();
			return;
		}
		List listDir = (List) ip .getDatos(0);
		sithinlet.abrirDialogo("dlg_dirSelecCita");
		sithinlet.ocultarComp("btn_limpiar");
		sithinlet.rellenaTabla("AGR_DIRSEL", listDir);
		sithinlet.ordenaTabla("AGR_DIRSEL", 0, "CAM_OFE_MUN");
	}

	public void cerrarDlgDirSel() {
		sithinlet.cerrarDialogo("dlg_dirSelecCita");
	}

	/**
	 * Copies the first selected address into the three location fields. With no selection the
	 * dialog simply closes and the fields keep their values.
	 */
	public void aceptarDlgDirSel() {
		List lDirSel = sithinlet
				.getElementosSeleccionados("AGR_DIRSEL");
		if (lDirSel != null && lDirSel.size() > 0) {
			HashMap dirSel = (HashMap) lDirSel.get(0);
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL",
					(String) dirSel.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
			sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL",
					(String) dirSel.get("CAM_DIRECCION"));
			sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL",
					(String) dirSel.get("CAM_OFE_MUN"));
		}
		sithinlet.cerrarDialogo("dlg_dirSelecCita");
	}

	/**
	 * Clears the location fields to empty strings, not null, and closes the dialog.
	 */
	public void limpiarDlgDirSel() {
		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", "");
		sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", "");
		sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL", "");
		sithinlet.cerrarDialogo("dlg_dirSelecCita");
	}

	/**
	 * Indica si dos cadenas son distintas, permitiendo que alguna de ellas
	 * sea null
	 * 
	 * @param vIni
	 *            String
	 * @param vFin
	 *            String
	 * @return boolean
	 */
	private boolean hayCambios(String vIni, String vFin) {
		if ((vIni == null && vFin != null) || (vIni != null && vFin == null)
				|| (vIni != null && vFin != null && !vIni.equals(vFin))) {
			return true;
		}
		return false;
	}

	/***************************************************************************
	 * <comment> valida los datos de la pantalla y envia la modificacion del
	 * candidato
	 **************************************************************************/
	public void aceptar() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Estoy en DelModDispyCitarCATCan - aceptar()");
		}
		try {
			String valorResDisp = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
			// Rejects changing the availability result to 1000, 1001 or 1002 when the box is
			// ticked. For example, going from 1100 to 1001 shows mensa37 and nothing is sent.
			if (this.enActDesactTipSit.equals("0")
					&& sithinlet.activadoCheck("CAM_MOD_DISP")
					&& valorResDisp != null
					&& hayCambios(valorResDisp, resDispIniPantalla)
					&& (valorResDisp.equals("1001") || valorResDisp
							.equals("1002") ||
					valorResDisp.equals("1000"))) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmoddispycitarcat", "mensa37"));
				this.g_Siguiente = "N";
				this.g_SiguienteCanDem = "N";
				return;
			}

			// Variables
			lCandidatosGGC = new ArrayList();
			// Edits always start from the snapshot, so a previous failed attempt cannot leave
			// changes in the working list.
			lCandidatosGGC = (ArrayList) DeepClone.clone(lCandidatosGGCAtras);
			alMensajeFinal = new ArrayList();
			HashMap hmDatCan = new HashMap();
			boolean hayCheck = false;
			boolean hayCheckCon = false;
			boolean ResDispNulo = false;
			// if 1
			if (sithinlet.activadoCheck("CAM_MOD_DISP")) {
				hayCheck = true;
				String fecDisp = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_DISP");
				String horaSit = (String) sithinlet.recupera("CAM_SCC_FEC_DISP_HHM");
				String tip_sit = (String) sithinlet.recupera("CAM_SCC_CAN_TIP_SIT");
				String res_disp = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
								
				// Changing only the date or time, while both situation type and result stay as
				// loaded, is refused with mensa27, and the original date and time are put back.
				if ((hayCambios(fecDisp, fecDispIniPantalla) 
						|| hayCambios(horaSit, horDispIniPantalla))
						&& !hayCambios(tip_sit, tipSitIniPantalla) && !hayCambios(res_disp,resDispIniPantalla)) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmoddispycitarcat", "mensa27"));

					sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP", fecDispIniPantalla);
					sithinlet.rellenaInput("CAM_SCC_FEC_DISP_HHM", horDispIniPantalla);
					this.g_Siguiente = "N";
					this.g_SiguienteCanDem = "N";
					return;
				}
				// Clearing a result that was set when the panel loaded is allowed only for
				// situation types 02 and 04. Otherwise mensa37 is shown.
				if(res_disp == null) {
					ResDispNulo = true;
				if((hayCambios(res_disp, resDispIniPantalla)) &&
				   !(tip_sit.equals("02") || tip_sit.equals("04")) ) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmoddispycitarcat", "mensa37"));
					this.g_Siguiente = "N";
					this.g_SiguienteCanDem = "N";
					return;
				  }
				} else {
				    // For offer types 03 and 04 with parameter "0", a result that was 1001 or 1002
				    // may only be changed to 1100. For example, 1001 to 1201 shows mensa36 and
				    // restores 1001.
				    if(tipoETG != null &&
						  (tipoETG.equals("04") || tipoETG.equals("03")) &&
						  hayCambios(res_disp, resDispIniPantalla) &&
						  (paramPermCDPercD != null && paramPermCDPercD.equals("0")) &&
						  (!res_disp.equals("1100") && resDispIniPantalla != null &&
						  (resDispIniPantalla.equals("1001") || resDispIniPantalla.equals("1002")))
						  ) {
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmoddispycitarcat", "mensa36"));
							sithinlet.rellenaInput("CAM_SCC_CAN_RES_DISP", resDispIniPantalla);
							this.g_Siguiente = "N";
							this.g_SiguienteCanDem = "N";
							return;
					   }
				    // With situation type 07, changing the result to 1100 or 1201 is refused with
				    // mensa38, and the loaded result is restored.
				    if(hayCambios(res_disp, resDispIniPantalla) &&
				       tip_sit.equals("07")
				       ){
				    	if(res_disp.equals("1100") || res_disp.equals("1201")){
				    	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmoddispycitarcat", "mensa38"));
						sithinlet.rellenaInput("CAM_SCC_CAN_RES_DISP", resDispIniPantalla);
						this.g_Siguiente = "N";
						this.g_SiguienteCanDem = "N";
						return;
				    	 }
				    }
				}
				String fecDispFH = new String("");
				if (fecDisp != null) {
					// The value sent combines the date field's day with the time field's hours and
					// minutes.
					Fecha fFecDisp = new Fecha(fecDisp);
					Fecha fHoraSit = new Fecha(horaSit);
					fFecDisp.ponerHoraMinuto(fHoraSit.getHora(), fHoraSit
							.getMinuto());
					fecDispFH = fFecDisp.fechaAString();
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "fecDispFH ", fecDispFH);
				}
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "hmDatCan.putAll ");
				// Every value in the availability panel goes into the request. The composed date
				// then overwrites the raw date field.
				hmDatCan.putAll(sithinlet
						.recuperaPanel("pnl_AGR_DISP_CAN"));
				if (fecDisp != null) {
					this.g_fecdisp_sys = false;
					if (!validarFechaDisponibilidad(fecDispFH)) {
						this.g_Siguiente = "N";
						this.g_SiguienteCanDem = "N";
						return;
					}
					// The entered date equals the candidate's stored date, so the server's current
					// date is sent instead.
					if (g_fecdisp_sys) {
						fecDispFH = new Fecha(sithinlet.fechaServidor)
								.fechaAString();
					}
					hmDatCan.put("CAM_SCC_CAN_FEC_DISP", fecDispFH);
				}
			}
			// --fin--if 1
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "*396");
			// --if 2
			if (sithinlet.activadoCheck("CAM_MOD_CON_SEL")) {
				// A confirmed delete sends the appointment panel with a null state and leaves
				// hayCheckCon false, so valida skips the location check.
				if (g_borrarCitaSel) {
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "(String)String.valueOf(g_borrarCitaSel)",
								String.valueOf(g_borrarCitaSel));
					hmDatCan
							.putAll((HashMap) sithinlet
									.recuperaPanel("AGR_DATOSCAN_CONVOSEL")
									.get("AGR_DATOSCAN_CONVOSEL"));
					hmDatCan.put("CAM_SCC_CAN_EST_SEL", null);
				} else {
					// An edited appointment is sent with state "I". The raw time is sent
					// separately as "HORA_CITA_CONVOSEL" alongside the combined date.
					hayCheckCon = true;
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "FECHA_CITA_CONVOCATORIA_SELECCION ",
								sithinlet.recupera("CAM_SCC_CAN_FEC_CITA_SEL"));
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "FEC_CIT_CON_SEL_HHM ", sithinlet
								.recupera("CAM_FEC_CIT_CON_SEL_HHM"));
					String fec = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_CITA_SEL");
					String hora = (String) sithinlet.recupera("CAM_FEC_CIT_CON_SEL_HHM");
					String fecFH = new String("");
					if (fec != null) {
						Fecha fFec = new Fecha(fec);
						Fecha fHora = new Fecha(hora);
						fFec.ponerHoraMinuto(fHora.getHora(), fHora.getMinuto());
						fecFH = fFec.fechaAString();
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "fecFH ", fecFH);
					}
					hmDatCan
							.putAll((HashMap) sithinlet
									.recuperaPanel("AGR_DATOSCAN_CONVOSEL")
									.get("AGR_DATOSCAN_CONVOSEL"));
					hmDatCan.put("CAM_SCC_CAN_EST_SEL", "I");
					hmDatCan.put("HORA_CITA_CONVOSEL", hora);
					if (fec != null)
						hmDatCan.put("CAM_SCC_CAN_FEC_CITA_SEL", fecFH);
				}
			}
			
			// Marcado de Preseleccionado
			valorMarPre = (String) sithinlet.recupera("CAM_SCC_CAN_PRE_PERC");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "*440 valorIniMarPre=", valorIniMarPre);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "*441 valorMarPre=", valorMarPre);

			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Validaciones");

			// --Validaciones
			if (!hayCheck && !hayCheckCon && !g_borrarCitaSel && this.g_Siguiente.equals("N") && this.g_SiguienteCanDem.equals("N")) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"No se han introducido datos para la modificaci\u00f3n");
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmoddispycitarcat", "mensa3"));
				return;
			}
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "hmDatCan --> ", hmDatCan);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Validaci\u00f3n datos pantalla:");
			// valida is the only step between building the data and sending it. A false result
			// leads to the branch that only shows alMensajeFinal.
			if (valida(hmDatCan, hayCheck, hayCheckCon)) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "lCandidatos con seleccionados = "
							+ lCandidatosGGC.size());
				this.ipMDC = new InfoProceso("CAN", "COMPR_DISP_CIT_CAT", "",
						"CLAVE_MODIFICAR_COMDISCITCAT", sithinlet
								.getTablasValores());
				HashMap hDatosPantalla = new HashMap();

				ArrayList lCands = new ArrayList();
				InfoCandidato iCanSel = new InfoCandidato();
				// The candidate sent is the snapshot copy overlaid with the screen values.
				iCanSel = (InfoCandidato) lCandidatosGGC.get(0);
				// The situation type is removed first, so the screen value does not overwrite the
				// candidate's own value.
				hmDatCan.remove("CAM_SCC_CAN_TIP_SIT");
				iCanSel.putAll(hmDatCan);
				lCands.add(iCanSel);

				// Keys read by the server: the edited candidate, the original snapshot, the full
				// list, both next flags, the query arguments, and the three values carried over
				// from the previous reply.
				hDatosPantalla.put("infoCandidato", lCands);
				hDatosPantalla.put("alCandidatosOrigen", lCandidatosGGCAtras);
				ArrayList alCGGCand = new ArrayList(
						(ArrayList) sithinlet
								.getCloneIntercambio("LISTA_CAN"));
				hDatosPantalla.put("alCandidatosGGCand", alCGGCand);
				hDatosPantalla.put("g_Siguiente", this.g_Siguiente);
				hDatosPantalla.put("g_SiguienteCanDem", this.g_SiguienteCanDem);
				ArrayList alArgumentos = (ArrayList) sithinlet.getCloneIntercambio("ARGUMENTOS_CONSULTA");
				hDatosPantalla.put("alArgumentos", alArgumentos);
				hDatosPantalla.put("alCanIdModifCanDem", alCanIdModifCanDem);
				hDatosPantalla.put("fecIniDemActual", fecIniDemActual);
				hDatosPantalla.put("fecIniCanActual", fecIniCanActual);
				ipMDC.addDatos(hDatosPantalla);
				ipMDC = (InfoProceso) sithinlet.procesarPeticion(
						ipMDC, "Emparejamiento");
				InfoError mapaMsgErrores = ipMDC.getMapaMsgErrores();
				// On error, the server may still report candidates it did modify. Those become
				// alcansParcial, so atras can apply them to the list later.
				if (mapaMsgErrores != null && !mapaMsgErrores.isEmpty()) {
					HashMap datos = (HashMap) ipMDC.getDatos(0);
					if (datos.containsKey("alCandsModif")) {
						this.alcansParcial = (ArrayList) datos
								.get("alCandsModif");
						this.casoAcabar = "1";

						verProgramacionCitas(alcansParcial);
					}
					if (!alMensajeFinal.isEmpty()) {
						List errores = (List) mapaMsgErrores
								.get("CAM_ERR");
						errores.addAll(0, alMensajeFinal);
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "808*errores=", errores);
					}

					this.g_Siguiente = "N";
					this.g_SiguienteCanDem = "N";
					sithinlet.verBotonErrores("btnError", ipMDC);
					sithinlet.verMsjError();
				} else {
					// Informative messages only show the error button. They do not stop the
					// success path.
					if (!ipMDC.getMapaMsgInformativos().isEmpty()) {
						sithinlet.verBotonErrores("btnError", ipMDC);
					}
					HashMap datos = (HashMap) ipMDC.getDatos(0);
					// These three values are stored here so the next request sends them back.
					alCanIdModifCanDem = (ArrayList) datos.get("alCanIdModifCanDem");
					fecIniDemActual = (String) datos.get("fecIniDemActual");
					fecIniCanActual = (String) datos.get("fecIniCanActual");
					alCandsRetornoBien = (ArrayList) datos
							.get("alCandsModif");

					for (int numcanBien = 0; numcanBien < alCandsRetornoBien
							.size(); numcanBien++) {
						InfoCandidato iCanRetB = (InfoCandidato) alCandsRetornoBien
								.get(numcanBien);
						String marpre = (String) iCanRetB
								.get("CAM_SCC_CAN_PRE_PERC");

						// A returned pre-selection of "N" is turned into null before the list is
						// updated.
						if (marpre != null && marpre.equals("N")) {
							iCanRetB.put("CAM_SCC_CAN_PRE_PERC", null);
						}
					}

					if (!this.alMensajeFinal.isEmpty()) {
						List errores = (List) mapaMsgErrores
								.get("CAM_ERR");
						errores.addAll(0, alMensajeFinal);
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "825*errores=", errores);
						this.casoAcabar = "2";

						verProgramacionCitas(alCandsRetornoBien);
						// When a result change made an appointment reportable, the user is told
						// and the appointment is reported through aCitaInformada.
						if (!this.alImprimirConvoSel.isEmpty()) {
							sithinlet
									.abrirMsjEmergente(
											sithinlet
													.getEtiquetaPanel(
															"canmoddispycitarcat",
															"mensa31"),
											sithinlet
													.getEtiquetaPanel(
															"canmoddispycitarcat",
															"mensa26"),
											sithinlet
													.getEtiquetaPanel(
															"canmoddispycitarcat",
															"mensa32"), "");
							aCitaInformada(alImprimirConvoSel);
						}

						actualizarIndicadores(alCandsRetornoBien);

						this.g_Siguiente = "N";
						this.g_SiguienteCanDem = "N";
						sithinlet.verBotonErrores("btnError", ipMDC);
						sithinlet.verMsjError();
					} else {
						this.casoAcabar = "2";

						verProgramacionCitas(alCandsRetornoBien);
						if (!this.alImprimirConvoSel.isEmpty()) {
							sithinlet
									.abrirMsjEmergente(
											sithinlet
													.getEtiquetaPanel(
															"canmoddispycitarcat",
															"mensa31"),
											sithinlet
													.getEtiquetaPanel(
															"canmoddispycitarcat",
															"mensa26"),
											sithinlet
													.getEtiquetaPanel(
															"canmoddispycitarcat",
															"mensa32"), "");
							aCitaInformada(alImprimirConvoSel);

						}
					}
					// Recomputes the appointment indicators on the returned candidates before they
					// are merged into the list.
					actualizarIndicadores(alCandsRetornoBien);
					
					// Si el boton siguiente o siguiente candidato
					// no esta marcado, o es la ultima demanda,
					// salimos de ggc y mostramos resultados
					if (!this.g_Siguiente.equals("S") && !this.g_SiguienteCanDem.equals("S")) {
						// actualiza datosGGC y muestra la lista del ggc
						((ClComprDispCitCAT) sithinlet).actualizaSeleccionados(
								datosGGC, alCandsRetornoBien);
						ArrayList alCandIDsRetornoBien = crearArrayCanId(alCandsRetornoBien);
						sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", alCandIDsRetornoBien);
						HashMap hPantalla = (HashMap) sithinlet.getCloneIntercambio("hPantalla");
						if (lCandidatosGGC != null && lCandidatosGGC.size() > 0) {
			    			hPantalla.put("ID_CANDIDATO", ((HashMap) lCandidatosGGC.get(0)).get("CAM_SCC_CAN_ID"));
			    		}
						((ClComprDispCitCAT) sithinlet).cdc.ejecutaConsulta(hPantalla);
						
					} else { // else si el boton siguiente o siguiente candidato esta marcado
						// recuperamos el candidato siguiente desde el info proceso y si es null, salimos del comprobar
						
						InfoCandidato iCanSiguiente = (InfoCandidato) ((HashMap) ipMDC.getDatos(0)).get("iCanSiguiente");
						// The server found no next candidate. "iCanSiguiente_nulo" is set to "S"
						// so the caller knows the list ended, and the list screen is shown.
						if (iCanSiguiente == null) { // si es null salimos del comprobar

							// actualiza datosGGC y muestra la lista del ggc
							((ClComprDispCitCAT) sithinlet).actualizaSeleccionados(
									datosGGC, alCandsRetornoBien);
							ArrayList alCandIDsRetornoBien = crearArrayCanId(alCandsRetornoBien);
							sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", alCandIDsRetornoBien);
							HashMap hPantalla = (HashMap) sithinlet.getCloneIntercambio("hPantalla");
							sithinlet.setIntercambio("iCanSiguiente_nulo", "S");
							if (lCandidatosGGC != null && lCandidatosGGC.size() > 0) {
				    			hPantalla.put("ID_CANDIDATO", ((HashMap) lCandidatosGGC.get(0)).get("CAM_SCC_CAN_ID"));
				    		}
							((ClComprDispCitCAT) sithinlet).cdc.ejecutaConsulta(hPantalla);
						} else {
							// Filtrado del candidato siguiente por ambito de valores
							List camposIdentificativos = new ArrayList();
							camposIdentificativos.add("CAM_OFE_IDE_OFE");
							camposIdentificativos.add("CAM_DEM_IDE_DEM");
							
							String idCandOriginal = (String)iCanSiguiente.get("CAM_SCC_CAN_ID");													
							
							ArrayList cand = new ArrayList();
							InfoProceso ipErrs = new InfoProceso(sithinlet.getTablasValores());
							
							cand.add(iCanSiguiente);
							// The next candidate must pass the value-scope filter on offer and
							// demand identifiers. An empty result means it is out of scope.
							cand = (ArrayList)filtraListaCandidatosAAV(cand,camposIdentificativos, ipErrs);
						
							if ((cand == null || cand.isEmpty()))
							{
								// Keeps asking the server for the candidate after the current one
								// until one passes the filter. If the server returns the first
								// rejected candidate's ID again, the list has wrapped around with
								// no usable candidate, so iCanSiguiente becomes null.
								do {
									ArrayList alArgs = (ArrayList) sithinlet.getCloneIntercambio("ARGUMENTOS_CONSULTA");
									hDatosPantalla.put("alArgumentos", alArgs);
									hDatosPantalla.put("alCanIdModifCanDem", alCanIdModifCanDem);
									hDatosPantalla.put("fecIniDemActual", fecIniDemActual);
									hDatosPantalla.put("idCandActual", iCanSiguiente.get("CAM_SCC_CAN_ID"));
								
									InfoProceso ipS = new InfoProceso("CAN","COMPR_DISP_CIT_CAT","","CLAVE_SOLO_CONSULTAR_SIGUIENTE",sithinlet.getTablasValores());
									ipS.addDatos(hDatosPantalla);									
									ipS = (InfoProceso)sithinlet.procesarPeticion(ipS, "Emparejamiento");
									
									iCanSiguiente = (InfoCandidato) ipS.getDatos(0);
									if (idCandOriginal.equals(iCanSiguiente.get("CAM_SCC_CAN_ID")))
									{
										iCanSiguiente = null;
										break;
									}
									cand=new ArrayList();
									cand.add(iCanSiguiente);
									cand = (ArrayList)filtraListaCandidatosAAV(cand,camposIdentificativos, ipErrs);
								}									
								while ((cand == null || cand.isEmpty()));										
							}
											
							// Errors gathered by the filter across all attempts are shown once,
							// after the search.
							if (!ipErrs.getMapaMsgErrores().isEmpty() && sithinlet.verBotonErrores("btnError", ipErrs)){
								sithinlet.verMsjError();							
							}
							if (iCanSiguiente == null) {
								// actualiza datosGGC y muestra la lista del ggc
								((ClComprDispCitCAT) sithinlet).actualizaSeleccionados(
										datosGGC, alCandsRetornoBien);
								ArrayList alCandIDsRetornoBien = crearArrayCanId(alCandsRetornoBien);
								sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", alCandIDsRetornoBien);
								HashMap hPantalla = (HashMap) sithinlet.getCloneIntercambio("hPantalla");

								sithinlet.setIntercambio("iCanSiguiente_nulo", "S");
								if (lCandidatosGGC != null && lCandidatosGGC.size() > 0) {
									hPantalla.put("ID_CANDIDATO", ((HashMap) lCandidatosGGC.get(0)).get("CAM_SCC_CAN_ID"));
								}
								((ClComprDispCitCAT) sithinlet).cdc.ejecutaConsulta(hPantalla);
							} else { 
								// else si candidato siguiente no es null, completamos datos, seguimos trabajando
								// y actualizamos datosGGC
															
								completarDatosCan(iCanSiguiente);
								// The saved candidates become the partial list, so a later atras
								// applies them even though the screen has moved on.
								this.alcansParcial = this.alCandsRetornoBien;
								((ClComprDispCitCAT) sithinlet).actualizaSeleccionados(
										datosGGC, this.alCandsRetornoBien);
								// From here the screen works on the next candidate alone, with a
								// fresh snapshot for its own change checks.
								this.lCandidatosGGC.clear();
								this.lCandidatosGGC.add(iCanSiguiente);
								this.lCandidatosGGCAtras = (ArrayList) DeepClone
									.clone(this.lCandidatosGGC);
								sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", crearArrayCanId(iCanSiguiente));
								rellenaPanelMDC(iCanSiguiente);							
							}
						}
					}
				}
			} else { // else 7
				// Runs when valida returns false.
				if (!this.alMensajeFinal.isEmpty()) {
					StringBuffer mensajeFinal = new StringBuffer()
							.append("");
					for (int msjenc = 0; msjenc < this.alMensajeFinal.size(); msjenc++) {
						String mensaje_ver = (String) alMensajeFinal
								.get(msjenc);
						// 44 is the character code for a comma. Messages containing one are split
						// at character 90, and a shorter message of this kind makes substring
						// throw, which ends in mensa21.
						int pos = mensaje_ver.indexOf(44);
						if (pos == -1) {
							mensajeFinal.append(
									(String) alMensajeFinal.get(msjenc))
									.append("\n");
						} else {
							String m1 = mensaje_ver.substring(0, 90);
							String m2 = mensaje_ver.substring(90);
							mensajeFinal.append(m1).append("\n").append(
									"   ").append(m2).append("\n");
						}

					}
					String sbsb = mensajeFinal.toString();
					sithinlet.verMsjEmergente(sbsb);
				}
				// Clears all navigation flags, so the next save starts as a plain accept.
				this.g_Siguiente = "N";
				this.g_SiguienteCanDem = "N";
				this.g_listaCan = "N";
				this.g_botonSiguiente = "N";
				this.g_botonSiguienteDem = "N";
			}
			// --fin--if 7
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "\n\n\n\n\n Terminado el aceptar");
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"canmoddispycitarcat", "mensa21"));
		}
	}

	/***************************************************************************
	 * <comment> Completa los datos del candidato segun el tipo de consulta
	 * 
	 * @param ican
	 *            InfoCandidato
	 **************************************************************************/
	private void completarDatosCan(InfoCandidato ican) {
		// Runs the controller's preparation step that matches the consultation type: "OFE", "DEM"
		// or "ETG". Any other value, such as "ROD", leaves the candidate as it is.
		ArrayList listCan = new ArrayList();
		listCan.add(ican);
		String tipoConsulta = (String) sithinlet
				.getCloneIntercambio("TIPO_CONSULTA");

		if (tipoConsulta.equals("OFE"))
			((ClComprDispCitCAT) sithinlet).cdc.prepararCanOFE(listCan);
		if (tipoConsulta.equals("DEM"))
			((ClComprDispCitCAT) sithinlet).cdc.prepararCanDEM(listCan);
		if (tipoConsulta.equals("ETG"))
			((ClComprDispCitCAT) sithinlet).cdc.prepararCanETG(listCan);



	}

	/***************************************************************************
	 * <comment> Comprueba que haya lugar de cita cuando se modifica la cita
	 * seleccionada
	 * 
	 * @param hmDatCan
	 *            HashMap
	 * @param hayCheck
	 *            boolean
	 * @param hayCheckCon
	 *            boolean
	 * @return boolean
	 * @exception Exception
	 **************************************************************************/
	private boolean valida(HashMap hmDatCan, boolean hayCheck, boolean hayCheckCon)
			throws Exception {

		try {

			if (hayCheckCon && hayCheckCon && !g_borrarCitaSel) {

				String sLugCitaSel = (String) hmDatCan
						.get("CAM_SCC_CAN_LUG_CITA_SEL");

				if (sLugCitaSel != null) {

					return true;

				} else {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmoddispycitarcat", "mensa6"));
					return false;
				}

			}
			
		} catch (Exception e) {

			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"canmoddispycitarcat", "mensa21"));
			throw e;

		}
		return true;
	}

	/***************************************************************************
	 * <comment> Comprueba que la fecha de disponibilidad se encuentra en un
	 * intervalo determinado.
	 * 
	 * @param fecDispFH
	 *            String
	 * @return boolean
	 **************************************************************************/
	private boolean validarFechaDisponibilidad(String fecDispFH) {
		try {

			// Compara fecha introducida con sysdate
			Fecha fecSys = new Fecha(sithinlet.fechaServidor);
			Fecha fecSys2 = new Fecha(sithinlet.fechaServidor);
			// The lower bound is never earlier than two days before the server date.
			fecSys2.sumaDias(-2);
			Fecha ffecDispFH = new Fecha(fecDispFH);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "fecSys = ", fecSys);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "fecSys2 = ", fecSys2);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "ffecDispFH = ", ffecDispFH);

			// A future date is refused with mensa29 before the window is computed.
			if (ffecDispFH.comparaFechas(fecSys, true) > 0) {
				if (Debug.isMensajeEnabled())
					Debug
							.mensaje(this,
									"validarFechaDisponibilidad, Fecha Disponibilidad > sysdate");
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmoddispycitarcat", "mensa29"));

				sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP", fecDispIniPantalla);
				sithinlet.rellenaInput("CAM_SCC_FEC_DISP_HHM", horDispIniPantalla);

				return false;
			}

			for (int nCan = 0; nCan < lCandidatosGGC.size(); nCan++) {
				String canFecDispAnter = (String) ((InfoCandidato) lCandidatosGGC
						.get(nCan)).get("CAM_SCC_CAN_FEC_DISP");
				Fecha fecInicial = null;
				if (canFecDispAnter != null) {

					Fecha fcanFecDispAnter = new Fecha(canFecDispAnter);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "fcanFecDispAnter = ",
								fcanFecDispAnter);
					// Re-entering the stored date skips the window check. aceptar then substitutes
					// the server date.
					if (ffecDispFH.comparaFechas(fcanFecDispAnter, true) == 0) {
						this.g_fecdisp_sys = true;
						return true;
					}
					fecInicial = fcanFecDispAnter;
					// The bound is the later of the stored date and server minus two days. For
					// example, with stored D-1 the bound is D-1, so D-2 is rejected.
					if (fecSys2.comparaFechas(fcanFecDispAnter, true) > 0) {
						fecInicial = fecSys2;
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "fecInicial =  fecSys2");
					}
				} else {
					fecInicial = fecSys2;
				}
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "fecInicial = ", fecInicial);

				if (!fechaDentroDeIntervalo(ffecDispFH, fecInicial, fecSys)) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmoddispycitarcat", "mensa30"));
					sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP", fecDispIniPantalla);
					sithinlet.rellenaInput("CAM_SCC_FEC_DISP_HHM", horDispIniPantalla);
					return false;
				} else {
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "fechaEnIntervalo");
				}
			}
			// All candidates passed; with an empty list this is reached directly.
			return true;
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"canmoddispycitarcat", "mensa21"));
			return false;
		}
	}

	/***************************************************************************
	 * <comment> Comprueba si una fecha dada se encuentra dentro de un
	 * determinado intervalo.
	 * 
	 * @param Fecha
	 *            fecha
	 * @param Fecha
	 *            fechaInicio
	 * @param Fecha
	 *            fechaFin
	 * @return boolean
	 * @exception FechaException
	 **************************************************************************/
	public boolean fechaDentroDeIntervalo(Fecha fecha, Fecha fechaInicio,
			Fecha fechaFin) throws FechaException {
		// Both ends are inclusive: a date equal to the start or the end counts as inside.
		try {
			return (fecha.comparaFechas(fechaInicio, true) >= 0 && fecha
					.comparaFechas(fechaFin, true) <= 0);
		} catch (FechaException fex) {
			throw fex;
		}
	}

	/***************************************************************************
	 * <comment> Devuelve una cadena vacia si el valor es null
	 * 
	 * @param s
	 *            String
	 * @return String
	 **************************************************************************/

	private String tratarNulo(String s) {
		// Lets verProgramacionCitas treat a missing result the same as an empty one.
		if (s == null)
			return "";
		return s;
	}

	/***************************************************************************
	 * <comment> Desbloquea el demandante actual y vuelve a la pantalla de la
	 * lista de candidatos
	 **************************************************************************/
	public void atras() {
		try {
			// alcansParcial is filled by a failed save that still modified candidates, or by a
			// move to the next candidate.
			if (this.alcansParcial != null && alcansParcial.size() > 0) {
				actualizarIndicadores(alcansParcial);				
				((ClComprDispCitCAT) sithinlet).actualizaSeleccionados(
						datosGGC, this.alcansParcial);
			}
			InfoProceso ip = new InfoProceso("CAN", "COMPR_DISP_CIT_CAT", "",
					"CLAVE_DESB_DEMA", sithinlet.getTablasValores());
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje
				(this,"El demandante bloqueado a desbloquear ",demaActual);
			}

			ip.addDatos(demaActual);
			ip = (InfoProceso) sithinlet.procesarPeticion(ip,
					"Emparejamiento");
			HashMap hPantalla = (HashMap) sithinlet
			.getCloneIntercambio("hPantalla");
			// Resets the end-of-list marker that a previous next search may have set.
			sithinlet.setIntercambio("iCanSiguiente_nulo", "N");
			if (lCandidatosGGC != null && lCandidatosGGC.size() > 0) {
				hPantalla.put("ID_CANDIDATO", ((HashMap) lCandidatosGGC.get(0)).get("CAM_SCC_CAN_ID"));
			}
			((ClComprDispCitCAT) sithinlet).cdc.ejecutaConsulta(hPantalla);
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"canmoddispycitarcat", "mensa21"));
		}
	}

	/***************************************************************************
	 * <comment> Desactiva la cita seleccionada si el resultado de
	 * disponibilidad no es 1100 ni empieza por 10
	 **************************************************************************/
	public void comprobarResultadosDisp() {
		String valorResDisp = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
		if (this.enActDesactTipSit.equals("0")
				&& (valorResDisp == null || !(valorResDisp.equals("1100") 
						|| valorResDisp.startsWith("10")))) {
			desactivarConCar();
		}
	}

	/***************************************************************************
	 * <comment> Desactiva los campos de la cita seleccionada para un candidato
	 **************************************************************************/
	private void desactivarConCar() {
		sithinlet.rellenaCheck("CAM_MOD_CON_SEL", "N");
			desactivarCamposConSel();
	}

	/***************************************************************************
	 * <comment> Desactiva los campos de la disponibilidad del candidato
	 **************************************************************************/
	public void desactivarCamposDisp() {
		// The flag is held at "1" during these calls, so comprobarResultadosDisp and the first
		// check in aceptar do nothing if they run in between.
		this.enActDesactTipSit = "1";
		sithinlet.desactivar("CAM_SCC_CAN_RES_DISP");
		sithinlet.desactivar("txf0_CAM_SCC_CAN_RES_DISP");
		sithinlet.desactivar("btn0_CAM_SCC_CAN_RES_DISP");
		sithinlet.desactivar("CAM_SCC_CAN_FEC_DISP");
		sithinlet.desactivar("CAM_SCC_FEC_DISP_HHM");
		this.enActDesactTipSit = "0";
	}

	/***************************************************************************
	 * <comment> Activa los campos de la disponibilidad del candidato
	 **************************************************************************/
	public void activarCamposDisp() {
		this.enActDesactTipSit = "1";
		sithinlet.activar("CAM_SCC_CAN_RES_DISP");
		sithinlet.activar("txf0_CAM_SCC_CAN_RES_DISP");
		sithinlet.activar("btn0_CAM_SCC_CAN_RES_DISP");
		sithinlet.activar("CAM_SCC_CAN_FEC_DISP");
		sithinlet.activar("CAM_SCC_FEC_DISP_HHM");
		this.enActDesactTipSit = "0";
	}

	/**
	 * Desactiva los campos de la cita seleccionada
	 */
	public void desactivarCamposConSel() {
		sithinlet.desactivar("CAM_CAN_LUG_CIT_CON_SEL");
		sithinlet.desactivar("CAM_SCC_CAN_LUG_CITA_SEL");
		sithinlet.desactivar("btn0_CAM_CAN_LUG_CIT_CON_SEL");
		sithinlet.desactivar("CAM_SCC_CAN_FEC_CITA_SEL");
		sithinlet.desactivar("CAM_FEC_CIT_CON_SEL_HHM"); // HHMM
		sithinlet.desactivar("CAM_SCC_CAN_PERS_CITA_SEL");
		// Clears the contact person only if it was filled automatically with the offer contact. A
		// stored contact in sPerContConvoSel is kept.
		if (this.sPerContConvoSel == null
				&& sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL") != null
				&& ((String) sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL")).equals(per_con)) {
			sithinlet.rellenaInput( "CAM_SCC_CAN_PERS_CITA_SEL", null);
		}
		sithinlet.desactivar("btn_BORRACITASEL");
		// Disabling the section also cancels a pending appointment delete.
		this.g_borrarCitaSel = false;
	}

	/**
	 * Activa los campos de la cita seleccionada
	 */
	public void activarCamposConSel() {
	      String valorResDisp = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
	    // Opening the appointment section requires result 1100 or a code starting with "10". For a
	    // single candidate without a result, mensa24 is shown and the box is unticked.
	    if ((lCandidatosGGC.size() == 1 && valorResDisp == null)
	        || (valorResDisp != null && !(valorResDisp.equals("1100") 
	                || valorResDisp.startsWith("10")))) {
	      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
	          "canmoddispycitarcat", "mensa24"));
	      sithinlet.rellenaCheck("CAM_MOD_CON_SEL", "N");
	      return;
	    }

		sithinlet.activar("CAM_CAN_LUG_CIT_CON_SEL");
		sithinlet.activar("CAM_SCC_CAN_LUG_CITA_SEL");
		sithinlet.activar("btn0_CAM_CAN_LUG_CIT_CON_SEL");
		sithinlet.activar("CAM_SCC_CAN_FEC_CITA_SEL");
		sithinlet.activar("CAM_FEC_CIT_CON_SEL_HHM"); // HHMM
		sithinlet.activar("CAM_SCC_CAN_PERS_CITA_SEL");

		// An empty contact person defaults to the offer contact, which desactivarCamposConSel
		// removes again on disable.
		if (sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL") == null) {
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", per_con);
		}
		sithinlet.activar("btn_BORRACITASEL");
		this.g_borrarCitaSel = false;
	}

	public void borrarCitaSel() {
		// After the user confirms a delete, the request is not asked again until the section is
		// toggled or the panel is refilled.
		if (g_borrarCitaSel)
			return;
		g_borrarCitaSel = sithinlet.abrirDialogoConfirmacion(sithinlet
				.getEtiquetaPanel("canmoddispycitarcat", "mensa31"), sithinlet
				.getEtiquetaPanel("canmoddispycitarcat", "mensa28"), sithinlet
				.getEtiquetaPanel("canmoddispycitarcat", "mensa32"), sithinlet
				.getEtiquetaPanel("canmoddispycitarcat", "mensa33"), sithinlet
				.getEtiquetaPanel("canmoddispycitarcat", "mensa34"));
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "g_borrarCitaSel = " + this.g_borrarCitaSel);
		// The fields are cleared only when the user confirms. The deletion itself is sent by
		// aceptar.
		if (g_borrarCitaSel) {
			sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", null);
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", null);
			sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL", null);
			sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM", null);
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", null);
			sithinlet.rellenaInput("CAM_SCC_CAN_EST_SEL", null);
		}
	}

	/**
	 * Marks the save as a next action and saves. The server reply then provides the following
	 * candidate.
	 */
	public void siguiente() {
		this.g_Siguiente = "S";
		this.g_listaCan = "N";
		this.g_botonSiguiente = "S";
		this.g_botonSiguienteDem = "N";
		this.aceptar();
	}

	/**
	 * Same as siguiente, but it marks the next-candidate-of-demandante action. rellenaPanelMDC
	 * uses that when the user declines the demandante dialog.
	 */
	public void siguienteCanDem() {
		this.g_listaCan = "N";
		this.g_botonSiguiente = "N";
		this.g_botonSiguienteDem = "S";
		this.g_SiguienteCanDem = "S";
		this.aceptar();
	}

	/**
	 * Adds a candidate to alImprimirConvoSel when its result changed from the snapshot to 1100 or
	 * 1002 and it has an appointment location in state "E". For example, a result going from none
	 * to 1100 counts as changed. Candidates missing from the snapshot are skipped.
	 */
	private void verProgramacionCitas(ArrayList alCandidatos) throws Exception {
		try {
			for (int i = 0; i < alCandidatos.size(); i++) {
				InfoCandidato infoCan = (InfoCandidato) alCandidatos.get(i);
				String IDinfoCan = (String) infoCan.get("CAM_SCC_CAN_ID");
				InfoCandidato infoCanAnter = buscarCan(IDinfoCan,
						this.lCandidatosGGCAtras);
				if (infoCanAnter != null) {
					String res_sit = tratarNulo((String) infoCan
							.get("CAM_SCC_CAN_RES_DISP"));
					String res_sit_ant = tratarNulo((String) infoCanAnter
							.get("CAM_SCC_CAN_RES_DISP"));
					// Si el resultado de disponibilidad del candidato ha cambiado
					if (!res_sit_ant.equals(res_sit)
							&& (res_sit.equals("1100")
									|| res_sit.equals("1002"))) {

						String lugarConSel = (String) infoCan.get("CAM_SCC_CAN_LUG_CITA_SEL");
						String estadoConSel = (String) infoCan.get("CAM_SCC_CAN_EST_SEL");
						if (lugarConSel != null && estadoConSel != null	&& estadoConSel.equals("E")) {
							this.alImprimirConvoSel.add(infoCan);
							
						}
					}
				}
			}
			return;
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			// Any failure is rethrown as SicasException carrying the original message.
			throw new SicasException(e.getMessage());
		}
	}

	/**
	 * Reports the given appointments to the server. It then swaps the server's updated candidates
	 * into the given list and into the list chosen by casoAcabar. On a server error it only shows
	 * the errors.
	 */
	private void aCitaInformada(ArrayList alCansImpresos) throws Exception {
		try {
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "aCitaInformada");
			}
			InfoProceso ip = new InfoProceso("CAN", "COMPR_DISP_CIT_CAT", "",
					"CLAVE_PROGRAMAR_INFORMAR_CS", sithinlet
							.getTablasValores());
			ip.addDatos(alCansImpresos);
			ip = (InfoProceso) sithinlet.procesarPeticion(ip,
					"Emparejamiento");
			InfoError mapaMsgErrores = ip.getMapaMsgErrores();
			if (mapaMsgErrores != null && !mapaMsgErrores.isEmpty()) {
				sithinlet.verBotonErrores("btnError", ip);
				sithinlet.verMsjError();
			} else {
				ArrayList alCansInformados = (ArrayList) ip.getDatos(0);

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "alCansInformados=", alCansInformados);

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"alCansInformados en aCitaInformada_CS =",
							alCansInformados);
				if (this.casoAcabar != null && this.casoAcabar.equals("1")) {
					if (Debug.isMensajeEnabled())
						Debug
								.mensaje(this,
										"alCansInformados en aCitaInformada CS 1 = ",
										alCansInformados);
					sustituyeCans(alCansInformados, this.alcansParcial);
					sustituyeCans(alCansInformados, alCansImpresos);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this,
								"alcansParcial en aCitaInformada CS 1 = ",
								alcansParcial);
				} else if (this.casoAcabar != null
						&& this.casoAcabar.equals("2")) {
					if (Debug.isMensajeEnabled())
						Debug
								.mensaje(this,
										"alCansInformados en aCitaInformada CS 2 = ",
										alCansInformados);
					sustituyeCans(alCansInformados, this.alCandsRetornoBien);
					sustituyeCans(alCansInformados, alCansImpresos);
					if (Debug.isMensajeEnabled())
						Debug
								.mensaje(this,
										"alCandsRetornoBien en aCitaInformada CS 2 = ",
										alCandsRetornoBien);
				}
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			throw e;
		}

	}

	/**
	 * Replaces each entry of alOriginal whose ID matches a candidate in alCans, in place. Every
	 * match is replaced, not only the first, and unmatched entries stay.
	 */
	private void sustituyeCans(ArrayList alCans, ArrayList alOriginal)
			throws Exception {
		try {

			for (int o = 0; o < alCans.size(); o++) {
				InfoCandidato infoCan = (InfoCandidato) alCans.get(o);
				String IDinfoCan = (String) infoCan.get("CAM_SCC_CAN_ID");
				for (int p = 0; p < alOriginal.size(); p++) {
					InfoCandidato infoCanOriginal = (InfoCandidato) alOriginal
							.get(p);
					String IDinfoCanOriginal = (String) infoCanOriginal
							.get("CAM_SCC_CAN_ID");
					if (IDinfoCanOriginal.equals(IDinfoCan)) {
						// sustituimos el canditado original por el informado
						alOriginal.set(p, infoCan);
					}

				}
			}
			return;

		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			throw e;
		}

	}

	/**
	 * Returns the first candidate with the given ID, or null. The parameter shares its name with
	 * the snapshot field.
	 */
	private InfoCandidato buscarCan(String IDinfoCan,
			ArrayList lCandidatosGGCAtras) throws Exception {
		try {
			for (int n = 0; n < lCandidatosGGCAtras.size(); n++) {
				InfoCandidato canAtras = (InfoCandidato) lCandidatosGGCAtras
						.get(n);
				String IDCan = (String) canAtras.get("CAM_SCC_CAN_ID");
				if (IDCan.equals(IDinfoCan))
					return canAtras;
			}
			return null;

		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			throw e;
		}

	}

	/***************************************************************************
	 * <comment> Actualiza los indicadores de cita de la carta de presentacion,
	 * cita y cita pendiente
	 * 
	 * @param alCands
	 *            ArrayList
	 **************************************************************************/

	private void actualizarIndicadores(ArrayList alCands) throws Exception {
		try {
			for (int numcanBien = 0; numcanBien < alCands.size(); numcanBien++) {
				InfoCandidato iCanRetB = (InfoCandidato) alCands.get(numcanBien);

				obtenerIndCitaCartaPresentacion(iCanRetB);
				iCanRetB.indCitaPendiente();
				iCanRetB.indCita() ;
			}
			ocultarCitaConSel(alCands);
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			throw e;
		}
	}

	/***************************************************************************
	 * <comment> Obtiene el indicador de cita para la carta de presentacion
	 * 
	 * @param cand
	 *            InfoCandidato
	 **************************************************************************/

	private void obtenerIndCitaCartaPresentacion(InfoCandidato cand) {

		// "S" only when a presentation location exists and its state is "I"; otherwise "N".
		if (((String) cand.get("CAM_SCC_CAN_LUG_PRES")) != null
				&& ((String) cand.get("CAM_SCC_CAN_EST_PRES")) != null
				&& ((String) cand.get("CAM_SCC_CAN_EST_PRES")).equals("I")) {

			cand.put("CAM_IND_CITA_CP", "S");
		} else {

			cand.put("CAM_IND_CITA_CP", "N");
		}

	}

	/***************************************************************************
	 * <comment> Dibuja o esconde los lugares de la cita seleccionada
	 * 
	 * @param listaCan
	 *            ArrayList
	 **************************************************************************/

	private void ocultarCitaConSel(ArrayList listaCan) throws Exception {
		// Copies the appointment description and date into display keys only for state "I". Other
		// states get null, so no appointment is shown for them.
		try {
			String lugConSelDes_dup = new String();
			String fecConSel_dup = new String();
			String estConSel_dup = new String();
			for (int cs = 0; cs < listaCan.size(); cs++) {
				InfoCandidato ican = (InfoCandidato) listaCan.get(cs);
				estConSel_dup = (String) ican.get("CAM_SCC_CAN_EST_SEL");

				if (estConSel_dup != null && estConSel_dup.equals("I")) {
					lugConSelDes_dup = (String) ican
							.get("CAM_SCC_CAN_LUG_CITA_SEL_DES");
					fecConSel_dup = (String) ican.get("CAM_SCC_CAN_FEC_CITA_SEL");
				} else {
					lugConSelDes_dup = null;
					fecConSel_dup = null;
				}
				ican.put("CAM_CAN_LUG_CITA_SEL_DES", lugConSelDes_dup);
				ican.put("CAM_CAN_FEC_CITA_SEL", fecConSel_dup);

			}

		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			throw e;
		}
	}

	/**
	 * Shows the offer's instructions text in a dialog. It requires HmGene to be set.
	 */
	public void verDlgInstruccionesCD() {
		sithinlet.abrirDialogo("dlgcaninstrucciones");
		sithinlet.rellenaInput("CAM_CAN_TEXTO", (String) HmGene.get("CAM_OFE_INS_COM_DIS"));
	}

	public void aceptarDlgInstrucciones() {
		sithinlet.cerrarDialogo("dlgcaninstrucciones");
	}

	public void cambiarResultadosSitA() {
		// Opens the value picker for the result field, using the filtered result codes.
		sithinlet.abrirVentanaTabla("CAM_SCC_CAN_RES_DISP", this.hsResSel);
	}

	/**
	 * Carga los valores posibles del resultado de disponibilidad y los
	 * filtra segun el tipo de oferta.
	 */
	public void cambiarResultadosSit() {
		// Every call reloads the full code table before filtering. The offer-type filter is
		// skipped when no offer is known.
		hsResSel = sithinlet.getTablasValores().getElementos("RESUOFDE-PARAINTC", null);
		// Filtramos los valores que se muestran para el Resultado de
		// Disponibilidad seleccionado
		// según el tipo de oferta
		UtilesClienteCan utilCan = new UtilesClienteCan(sithinlet);
		if (HmGene != null) {
	        String tipoOfer = (String)HmGene.get("CAM_OFE_TIP_OFE");
			utilCan.filtrarResuSituTipOfe(hsResSel, tipoOfer);
		}
	}

	/**
	 * Comprueba que el resultado seleccionado por el usuario esta dentro de
	 * la colección de resultados posibles y muestra su descripción.
	 */
	public void comprobarResultadosSit() {
		// A code outside the allowed set is cleared along with its description. A valid code gets
		// its description shown.
		String valorResSit = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
		if (valorResSit == null) {
			sithinlet.rellenaInput("txf0_CAM_SCC_CAN_RES_DISP", null);
		} else if (!hsResSel.containsKey(valorResSit)) {
			sithinlet.rellenaInput("CAM_SCC_CAN_RES_DISP", null);
			sithinlet.rellenaInput("txf0_CAM_SCC_CAN_RES_DISP", null);
		} else
			sithinlet.rellenaInput("txf0_CAM_SCC_CAN_RES_DISP",
					(String) hsResSel.get(valorResSit));
	}

	/**
	 * Collects the candidate IDs in list order. These are published as "LISTA_CAN_ID_SELECC_CAT".
	 */
	private ArrayList crearArrayCanId(ArrayList alCandsRetornoBien) {
		ArrayList listaCanIdSelecc = new ArrayList();
		for (int j = 0; j < alCandsRetornoBien.size(); j++){
			InfoCandidato canS = (InfoCandidato) alCandsRetornoBien.get(j);
			String canIdS = (String) canS.get("CAM_SCC_CAN_ID");
			listaCanIdSelecc.add(canIdS);
		}
		return listaCanIdSelecc;
	}
	
   /**
    * Single-candidate form, used when the screen moves on to the next candidate.
    */
   private ArrayList crearArrayCanId(InfoCandidato canS) {
		ArrayList listaCanIdSelecc = new ArrayList();

			String canIdS = (String) canS.get("CAM_SCC_CAN_ID");
			listaCanIdSelecc.add(canIdS);
		
		return listaCanIdSelecc;
	}
   
   	/**
   	 * Maps the panel name used by formatearPantalla to its resource path.
   	 */
   	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put("canmoddispycitarcat",
				"can/canmoddispycitarcat");
		return toReturn;
	}

	/**
	 * Maps each dialog name opened by this class to its resource path.
	 */
	public static Map getDialogos() {
		Map toReturn = new HashMap();
		toReturn.put("dlg_dirSelecCita",
				"can/dialogos/dlg_dirSelecCita");
		toReturn.put("dlgcancitaprog",
				"can/dialogos/dlgcancitaprog");
		toReturn.put("dlgcaninstrucciones",
				"can/dialogos/dlgcaninstrucciones");	
		return toReturn;
	}
	
    /**
     * Filters candidates by value scope, recording problems in ipErrs. If the filter throws, the
     * input list is returned unchanged, so the candidate is treated as in scope and the search
     * loop in aceptar stops.
     */
    private List filtraListaCandidatosAAV(List candidatos, List camposIdentificativos, InfoProceso ipErrs){
    	
    	List candidatosFiltrados = candidatos;
    	try{
    		
    		UtilesClienteCan utilCan = new UtilesClienteCan();
    		candidatosFiltrados = utilCan.filtraListaCandidatosPorAmbitoValores(sithinlet, candidatos, true, ipErrs, camposIdentificativos);
    		
    		
    	} catch (Exception e) {
    		Debug.error(this,e,"ERROR AL TRATAR EL A.A.V.!!!");
    		candidatosFiltrados = candidatos;
    	}
    	
    	return candidatosFiltrados;
    }

}
