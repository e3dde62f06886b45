/*
 * Runs a screen that books presentation appointments for one or more candidates with an employer's
 * offer and then produces the presentation letters. init reads the selected candidates into lista
 * and the offer data into lista_TODOS from whichever host screen built the object. It asks the
 * server for the offer's selection addresses and prefills the form differently for one candidate
 * and for several. aceptarCarPre checks the form and leads, through the optional update-candidate
 * dialog, to postPreguntaActualizar, which saves, generates letters through the DelCartaPresEmpCan
 * helper, records the result in acabarCarta and hands control back to the host. Each server call
 * builds an InfoProceso whose process name depends on the host class, and returns early when the
 * error map is not empty. Later steps read fields filled by earlier ones, so init must run before
 * any of the button or dialog handlers.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGesComCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.can.ClVincDifuCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
 * One instance holds the state for one pass through the screen, from init until control returns to
 * the host, so its fields are shared between the dialog callbacks that follow.
 */
public class DelGesCartaPresEmpCan implements InterfaceAcciones,
		InterfaceCan, InterfaceGenericaEntidades, InterfacePersonaFisica,
		CtesReglasGlobal, InterfaceOferta {

	/**
	 * The host screen. Its runtime class (ClVincDifuCan, ClGesComCan or another ClGestionCand)
	 * decides where the data comes from, which server process name is sent and how the flow ends.
	 */
	protected SiThinlet sithinlet = null;

	/**
	 * Selected candidates as maps. The list is replaced by the server's answer after each save and
	 * deletion, and aceptarCarPre removes candidates from it when letters already exist.
	 */
	ArrayList lista;

	/**
	 * Host data whose second-to-last element is read as the offer everywhere in this class
	 * (acabarCarta and generarCartas cast it to InfoOfe), so it needs at least two elements.
	 */
	ArrayList lista_TODOS;

	/**
	 * Map of the single candidate, set only when exactly one candidate is selected.
	 */
	HashMap Hashaux = new HashMap();

	/**
	 * Offer map taken from lista_TODOS at size-2 by unicoCandidato or variosCandidatos; init
	 * copies its offer identifiers into the header fields.
	 */
	HashMap Hashaux_TODOS = new HashMap();

	/**
	 * Compared with "ORI_GGCAN" and "ORI_CDCCAN" in finalizar, volverCarPre and
	 * aceptar_borrarCitas to choose how control goes back to the host.
	 */
	String origen = new String();

	/**
	 * Read from the CAM_OFE_NUM_SEC input in recuperarDatos.
	 */
	String idOferta = new String();

	/**
	 * Stored place key of the single candidate; a non-empty value means an appointment already
	 * exists and its data is prefilled. It stays empty when several candidates are selected.
	 */
	String lugPres = new String();
	
	/**
	 * Address description matched to lugPres by obtenerDireccion.
	 */
	String lugPresDes = new String();

	/**
	 * Municipality sent by validarFestivo as CAM_OFE_MUN_CAR_PRE. It comes from the matched
	 * address, the default selection address, the address dialog or, when still empty, the txf1
	 * input.
	 */
	String lugPresMun = new String();

	/**
	 * Contact person stored on the single candidate's existing appointment.
	 */
	String perContact = new String();

	/**
	 * Offer's CAM_OFE_PER_SEL value, used as the default contact when there is no stored one.
	 */
	String perContact2 = new String();

	/**
	 * Stored appointment state, shown in CAM_SCC_CAN_EST_PRES.
	 */
	String estado = new String();

	/**
	 * "S" or "N"; sent to the server as AplicarIntervalo with the several-candidate data.
	 */
	String aplicar_intervalo = new String();

	/**
	 * Reset to "N" on each several-candidate accept and set to "S" only by ampliar_inter; sent as
	 * AmpliarDias.
	 */
	String ampliar_dias = new String();

	/**
	 * "S" or "N" depending on which button closed the update-candidate dialog; sent to
	 * acabarCarta's server call as modificarCandidato.
	 */
	String aceptar_mod_cand = new String();

	/**
	 * Request map for the single-candidate save. validarFestivo writes the date and municipality,
	 * validar may overwrite the date, TratarCarta clears it, and guardar adds the rest. Keys
	 * persist between calls because the map is never recreated.
	 */
	HashMap hmDatCan = new HashMap();

	/**
	 * Request map for the several-candidate save. aceptarCarPre fills it, reducir_inter and
	 * ampliar_inter adjust it, and guardarVariosCandidatos sends it.
	 */
	HashMap hmDatVarCan = new HashMap();

	/**
	 * Stored appointment date of the single candidate, parsed in obtencionDatos1.
	 */
	Fecha fechaPres;

	InfoProceso iip;

	/**
	 * Copy of the report helper's dialogo_visible, taken by esperaSalidaInformes.
	 */
	int estado_cartapres = 0;

	/**
	 * "S" when the report helper's state is 1 and "N" otherwise; sent as actuComunicados in
	 * acabarCarta.
	 */
	String resInforme;

	/**
	 * Chooses between the single- and several-candidate paths. It is set in init and recomputed in
	 * aceptarCarPre after candidates with existing letters are removed.
	 */
	int nroCandidatos;

	/**
	 * Tracks whether dlg_cartaPre_act_can is open. aceptar_act_can and cancelar_act_can are also
	 * called directly without the dialog, so they close it only when this flag is set.
	 */
	boolean dlgActCan_abierto = false;

	/**
	 * Set when any candidate has one of the situation codes tested in actualizaPreguntarActCan; it
	 * decides whether the update-candidate question is asked before saving.
	 */
	boolean preguntarActCan = false;

	/**
	 * Report helper bound to the same host. It checks for existing documents, generates the
	 * letters and owns the report dialog.
	 */
	DelCartaPresEmpCan InformeCartaPresEmp = null;
	
	//Para tratar las direcciones seleccion
	HashMap ds_2 = new HashMap();
	
	/**
	 * Server answer holding the selection addresses. It is set in obtenerDireccionesSeleccion and
	 * read again by obtenerDireccion, so that call has to come first.
	 */
	InfoProceso ip_dirSelOfe;

	//***************************CONSTRUCTOR*********************************
	public DelGesCartaPresEmpCan(ClVincDifuCan st) {
		// Used when the host is the ClVincDifuCan screen.
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"************Constructor DelGesCartaPresEmpCan para VincDifuCan**************");
		this.sithinlet = st;
		// This origin matches neither "ORI_GGCAN" nor "ORI_CDCCAN", so this flow ends only through
		// the ClVincDifuCan checks on the host class.
		this.origen = "VINCDIFUCAN";
		InformeCartaPresEmp = new DelCartaPresEmpCan(st);
	}

	/**
	 * The origin comes from the caller and decides which host return finalizar performs.
	 */
	public DelGesCartaPresEmpCan(ClGestionCand st, String origen) {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"************Constructor DelGesCartaPresEmpCan**************");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "origen=", origen);
		this.sithinlet = st;
		this.origen = origen;
		InformeCartaPresEmp = new DelCartaPresEmpCan(st);
	}

	/**
	 * recuperarDatos and finalizarGGC cast the host to ClGestionCand when it is neither
	 * ClVincDifuCan nor ClGesComCan, so a host passed here must be one of those three kinds.
	 */
	public DelGesCartaPresEmpCan(SiThinlet st, String origen) {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"************Constructor DelGesCartaPresEmpCan, SiThinlet**************");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "origen=", origen);
		this.sithinlet = st;
		this.origen = origen;
		// The letter helper is given the same host so its dialogs and server calls go through the
		// same screen.
		InformeCartaPresEmp = new DelCartaPresEmpCan(st);
	}

	//*******************************************************************************
	//***************************INIT*********************************
	//*******************************************************************************
	public void init() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio de init() de DelGesCartaPresEmpCan");
		// The flags are reset so that a second init on the same object starts with no open dialog
		// and no pending question.
		dlgActCan_abierto = false;
		preguntarActCan = false;
		estado_cartapres = 0;
		// The order matters. Data has to be loaded before the addresses can be requested, and the
		// addresses before unicoCandidato resolves the stored place through ip_dirSelOfe. The
		// panel is formatted before any input is filled.
		recuperarDatos();
		obtenerDireccionesSeleccion();
		pintarPantalla();
		// Any count other than one, including an empty list, takes the several-candidates branch.
		nroCandidatos = lista.size();
		if (nroCandidatos == 1) {
			unicoCandidato();
		} else {
			variosCandidatos();
		}
		
		//Si llegamos sin direccion pero tenemos direccion seleccion la cogemos de ahi
		if ((lugPres == null || lugPres.equals("")) && (ds_2!=null && !ds_2.isEmpty())){
			sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES",(String) ds_2.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES",
					(String) ds_2.get("CAM_DIRECCION"));
			sithinlet.rellenaInput("txf1_CAM_SCC_CAN_LUG_PRES",
					(String) ds_2.get("CAM_OFE_MUN"));
			lugPresMun=(String) ds_2.get("CAM_OFE_MUN");
		}
		
		// The offer identifiers in the header come from the offer map chosen by unicoCandidato or
		// variosCandidatos.
		sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String) Hashaux_TODOS
				.get("CAM_OFE_COD_AUT"));
		sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String) Hashaux_TODOS
				.get("CAM_OFE_ANO_REG"));
		sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String) Hashaux_TODOS
				.get("CAM_OFE_NUM_SEC"));
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Fin de init() de DelGesCartaPresEmpCan");
	}

	//*******************************************************************************
	//***************************getPaneles*********************************
	//*******************************************************************************
	public static Map getPaneles() {
		// Maps the panel name used in formatearPantalla to its resource path.
		Map toReturn = new HashMap();
		toReturn.put("pgescartapresemp", "can/pgescartapresemp");
		return toReturn;
	}

	//*******************************************************************************
	//***************************getDialogos*********************************
	//*******************************************************************************
	public static Map getDialogos() {
		// Lists every dialog this class opens with abrirDialogo, each mapped to its resource path.
		Map toReturn = new HashMap();
		toReturn.put("dlg_dirCarPreEmp", "can/dialogos/dlg_dirCarPreEmp");
		toReturn.put("dlg_cartaPre_act_can",
				"can/dialogos/dlg_cartaPre_act_can");
		toReturn.put("dlg_cartaPre_sin_fecha",
				"can/dialogos/dlg_cartaPre_sin_fecha");
		toReturn.put("dlg_cartaPre_confirmInter",
				"can/dialogos/dlg_cartaPre_confirmInter");
		toReturn.put("dlg_cartaPre_borrarCitas",
				"can/dialogos/dlg_cartaPre_borrarCitas");
		return toReturn;
	}

	//******************************************************************************************
	//***************************RECUPERAR DATOS*********************************
	//******************************************************************************************
	private void recuperarDatos() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio:recuperarDatos()de DelGesCartaPresEmpCan.java");

		// Each host supplies the candidates and the offer list from a different place: cloned
		// exchange entries, selected table rows, or the ClGestionCand utilities.
		if (sithinlet instanceof ClVincDifuCan) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Llamada desde ClVincDifuCan ");
			// Se recuperan los datos de la lista y de la oferta 
			lista = (ArrayList) sithinlet.getCloneIntercambio("CAN_VINCDIFU"); 
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Lista  ", lista);
			lista_TODOS = (ArrayList) sithinlet
					.getCloneIntercambio("CAN_OFE_VINCDIFU"); // datos oferta
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Lista todos ", lista_TODOS);

		} else if (sithinlet instanceof ClGesComCan) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Llamada desde ClGesComCan");
			// Selected rows of AGR_GCOMCAN. Each row is given the exchange's MEDIO_CONTACTO_FICT
			// as CAM_MED_CON, changing the map objects that were returned.
			lista = (ArrayList) sithinlet
					.getElementosSeleccionados("AGR_GCOMCAN");
			String medio_contacto_fict = (String) sithinlet
					.getCloneIntercambio("MEDIO_CONTACTO_FICT");
			for (int i = 0; i < lista.size(); i++) {
				HashMap can = (HashMap) lista.get(i);
				can.put("CAM_MED_CON", medio_contacto_fict);
			}
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Valor de lista:", lista);
			lista_TODOS = (ArrayList) sithinlet
					.getCloneIntercambio("LISTACAN_Y_OFERTA");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Valor de lista_Todos:", lista_TODOS);
		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Llamada desde Otros (ggc)");
			// Selected rows of AGR_GGCAN, stamped with the same contact medium as in the
			// ClGesComCan branch.
			lista = (ArrayList) ((ClGestionCand) sithinlet).getUtilidades()
					.getFilasSeleccionadas("AGR_GGCAN");
			String medio_contacto_fict = (String) sithinlet
					.getCloneIntercambio("MEDIO_CONTACTO_FICT");
			for (int i = 0; i < lista.size(); i++) {
				HashMap can = (HashMap) lista.get(i);
				can.put("CAM_MED_CON", medio_contacto_fict);
			}
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Valor de lista:", lista);
			// Offer data supplied by the ClGestionCand host.
			lista_TODOS = (ArrayList) ((ClGestionCand) sithinlet)
					.getDatosGGC();
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Valor de lista_Todos:", lista_TODOS);
		}
		// control de candidatos con situacion en proceso
		actualizaPreguntarActCan();
		// Read from the screen after the lists are loaded.
		idOferta = sithinlet.valorInput("CAM_OFE_NUM_SEC");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "valor de idOferta:", idOferta);
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin:recuperarDatos()de DelGesCartaPresEmpCan.java");
	}

	// Se pregunta por actualizar el candidato si alguno tiene una de estas situaciones
	private void actualizaPreguntarActCan() {
		// Stops at the first candidate whose CAM_SCC_CAN_TIP_SIT is one of the listed codes. A
		// null code is skipped. This method only ever sets the flag to true; init is where it is
		// reset.
		for (int i = 0; i < lista.size(); i++) {
			HashMap can = (HashMap) lista.get(i);
			String tipSit = (String) can.get("CAM_SCC_CAN_TIP_SIT");
			if (tipSit != null
					&& (tipSit.equals("02") || tipSit.equals("03")
							|| tipSit.equals("04") || tipSit.equals("05") || tipSit
							.equals("10"))) {
				preguntarActCan = true;
				break;
			}
		}
	}

	//****************************************************************************************
	//***************************PINTAR PANTALLA*********************************
	//******************************************************************************************
	private void pintarPantalla() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio:pintarPantalla()de DelGesCartaPresEmpCan.java");
		// Lays out the panel before init fills any of its inputs.
		sithinlet.formatearPantalla("pgescartapresemp");
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin:pintarPantalla()de DelGesCartaPresEmpCan.java");
	}

	//*******************************************************************************
	//***************************UNICO CANDIDATO*********************************
	//*******************************************************************************
	private void unicoCandidato() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio:unicoCandidato()de DelGesCartaPresEmpCan.java");
		// There is exactly one candidate here, so index 0 is that candidate.
		Hashaux = (HashMap) lista.get(0);
		// A single candidate never uses the time interval.
		aplicar_intervalo = "N";
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "lista_TODOS = ", lista_TODOS);
		//Se recupera una oferta
		int longitud = lista_TODOS.size();
		// The offer is the second-to-last element; with three elements in lista_TODOS this is
		// index 1.
		Hashaux_TODOS = (HashMap) lista_TODOS.get(longitud - 2);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Hashaux_TODOS = ", Hashaux_TODOS);
		// Loads the stored appointment and resolves its address before the branch below tests
		// lugPres.
		obtencionDatos1(Hashaux);
		// A stored place means an appointment already exists, so its date, time, place, contact
		// and state are shown for editing.
		if (lugPres != null && !lugPres.equals("")) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "lugPres<>null");
			try {
				// The date is shown only when the stored date was parsed to a value.
				if (fechaPres.getFecha() != null) {
					sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES", fechaPres
							.fechaAString());
					// The time field is filled only when the stored time is not midnight. For
					// example, 10:30 fills it, while 00:00 leaves it empty as "no time given".
					if (fechaPres.getHora() != 0 || fechaPres.getMinuto() != 0) {
						sithinlet.rellenaInput("CAM_CAN_HORA_CITA_CAR_PRE",
								fechaPres.fechaAString());
					}
				}
				sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES", lugPres);
				sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", lugPresDes);
				sithinlet
						.rellenaInput("txf1_CAM_SCC_CAN_LUG_PRES", lugPresMun);
				// Without a stored contact, the offer's selection person is shown instead.
				if (perContact != null && !perContact.equals("")) {
					sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES",
							perContact);
				} else {
					sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES",
							(String) Hashaux_TODOS.get("CAM_OFE_PER_SEL"));
				}
				sithinlet.rellenaInput("CAM_SCC_CAN_EST_PRES", estado);
			} catch (Exception e) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"pgescartapresemp", "mensa18"));
				if (Debug.isErrorEnabled())
					Debug.error(this, e);
			}

		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "lugPres==null");
			// With no existing appointment, only the offer's default contact person is filled in.
			obtencionDatos2(Hashaux_TODOS);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "valor de perContact2:", perContact2);
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES", perContact2);
		}
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin:unicoCandidato()de DelGesCartaPresEmpCan.java");
	}

	//*******************************************************************************
	//***************************VARIOS CANDIDATOS*********************************
	//*******************************************************************************
	private void variosCandidatos() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio:variosCandidatos()de DelGesCartaPresEmpCan.java");
		// The interval panel (start, end, minutes) is shown only when several candidates are
		// selected.
		sithinlet.mostrarComp("pnl0_DATOS_INTERVALO");
		int longitud = lista_TODOS.size();
		// Same offer position as in unicoCandidato.
		Hashaux_TODOS = (HashMap) lista_TODOS.get(longitud - 2);
		obtencionDatos2(Hashaux_TODOS);
		// With several candidates the contact field always starts with the offer's selection
		// person.
		sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES", perContact2);
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin:variosCandidatos()de DelGesCartaPresEmpCan.java");
	}

	//*******************************************************************************
	//***************************OBTENCION DATOS 1*********************************
	//*******************************************************************************
	// recoge los datos de la cita del candidato único
	private void obtencionDatos1(HashMap h) {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio:obtencionDatos1()de DelGesCartaPresEmpCan.java");
		try {
			// The other fields are read only when a place is stored, so a candidate without an
			// appointment leaves perContact, fechaPres and estado unchanged.
			lugPres = (String) h.get("CAM_SCC_CAN_LUG_PRES");
			if (lugPres != null && !lugPres.equals("")) {
				// Needs ip_dirSelOfe, which init loads before calling unicoCandidato.
				obtenerDireccion();
				perContact = (String) h.get("CAM_SCC_CAN_PERS_PRES");
				// Parses the stored date string; a parse failure lands in the catch below and
				// leaves fechaPres unset.
				fechaPres = new Fecha((String) h.get("CAM_SCC_CAN_FEC_PRES"));
				estado = (String) h.get("CAM_SCC_CAN_EST_PRES");
			}
		} catch (Exception e) {
			// Errors are shown as message mensa18 and are not passed on, so init keeps going.
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"pgescartapresemp", "mensa18"));
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin:obtencionDatos1()de DelGesCartaPresEmpCan.java");
	}

	//*******************************************************************************
	//***************************OBTENCION DATOS 2*********************************
	//*******************************************************************************
	// se obtiene la persona de contacto
	private void obtencionDatos2(HashMap h) {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio:obtencionDatos2()de DelGesCartaPresEmpCan.java",
							h);

		try {
			// Reads only the offer's selection person; a null map lands in the catch.
			perContact2 = (String) h.get("CAM_OFE_PER_SEL");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "valor de perContact2:", perContact2);
		} catch (Exception e) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"pgescartapresemp", "mensa18"));
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin:obtencionDatos2()de DelGesCartaPresEmpCan.java");
	}

	//*******************************************************************************
	//***************************OBTENER DIRECCIONES DE SELECCION*********************************
	//*******************************************************************************
	//Se obtienen las direcciones de selección
	private void obtenerDireccionesSeleccion() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio:obtenerDireccionesSeleccion() de DelGesCartaPresEmpCan.java");
		// The request differs by host. ClVincDifuCan and other hosts send the offer object from
		// lista_TODOS. ClGesComCan sends the first candidate's CAM_SCC_OFE_SEC, marks the request
		// as validated and uses the CLAVE9 key.
		if (sithinlet instanceof ClVincDifuCan) {
			ip_dirSelOfe = new InfoProceso("CAN", "VINCDIFUCAN", "",
					"CLAVE_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
			ip_dirSelOfe.addDatos(lista_TODOS.get(lista_TODOS.size() - 2));
		} else if (sithinlet instanceof ClGesComCan) {
			ip_dirSelOfe = new InfoProceso("CAN", "GESCARTAPRESEMPCAN", "",
					"CLAVE9_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
			ip_dirSelOfe.addDatos((String) ((HashMap) lista.get(0))
					.get("CAM_SCC_OFE_SEC"));
			ip_dirSelOfe.setValidado(true);
		} else {
			ip_dirSelOfe = new InfoProceso("CAN", "GESCARTAPRESEMPCAN", "",
					"CLAVE_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
			ip_dirSelOfe.addDatos(lista_TODOS.get(lista_TODOS.size() - 2));
		}
		// Se realiza la llamada al servidor
		ip_dirSelOfe = (InfoProceso) sithinlet.procesarPeticion(ip_dirSelOfe,
				"Emparejamiento");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "ip_dirSelOfe", ip_dirSelOfe);

		// Gestiono el error
		InfoError mapaMsgErrores = ip_dirSelOfe.getMapaMsgErrores();
		// On a server error the buttons show the errors and the method returns, leaving ds_2 empty
		// so that init applies no default address.
		if (!mapaMsgErrores.isEmpty()) {
			// se deja el botón con los errores
			sithinlet.verBotonErrores("btnError", ip_dirSelOfe);
			// se muestra el mensaje si hay alguno.
			sithinlet.verMsjError();
			return;
		}
		//Obtenemos y formateamos los datos
		List datos_ip = null;// se recoge el array de datos
		List listDir = null;// contiene un array de mapas con los datos de las direcciones
		InfoOfe oferta_consultada = null;
		// For ClGesComCan the server answers with two items: the address list at index 0 and the
		// offer at index 1.
		if (sithinlet instanceof ClGesComCan) {
			datos_ip = ip_dirSelOfe.getDatos();
			listDir = (List) datos_ip.get(0);
			oferta_consultada = (InfoOfe) datos_ip.get(1);
			// se guarda la oferta obtenida del servidor para crear la carta
			int longitud = lista_TODOS.size();
			lista_TODOS.set(longitud - 2, oferta_consultada);
			lista_TODOS.set(longitud - 1, oferta_consultada);
		} else {
			// For the other hosts the data list is the address list itself.
			listDir = ip_dirSelOfe.getDatos();
		}
		// Cargo la información enviada por el servidor
		if (listDir != null && listDir.size() == 1 && !listDir.isEmpty()) {
			ds_2 = (HashMap) listDir.get(0);
		}
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin: obtenerDireccionesSeleccion() de DelGesCartaPresEmpCan.java");
	}

	//*******************************************************************************
	//***************************OBTENER DIRECCION*********************************
	//*******************************************************************************
	private void obtenerDireccion() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio:obtenerDireccion()de DelGesCartaPresEmpCan.java");
		List datos_ip = null;// se recoge el array de datos
		List listDir = null;// contiene un array de mapas con los datos de las direcciones
		// Reads the answer in the same shape as obtenerDireccionesSeleccion: wrapped for
		// ClGesComCan, direct for the other hosts.
		if (sithinlet instanceof ClGesComCan) {
			datos_ip = ip_dirSelOfe.getDatos();
			listDir = (List) datos_ip.get(0);
		} else {
			listDir = ip_dirSelOfe.getDatos();
		}

		// Cargo la información enviada por el servidor
		if (listDir != null && listDir.size() > 0 && !listDir.isEmpty()) {
			for (int i = 0; i < listDir.size(); i++) {
				HashMap ds = (HashMap) listDir.get(i);
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "ds con las DIRECCIONES ", ds);
				// Compares the address key against lugPres. A row without
				// CAM_PK_AGR_OFE_DAT_DIR_SEL raises an exception here, which obtencionDatos1 turns
				// into mensa18.
				if (ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL").equals(lugPres)) {
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "en el if");
					sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES",
							lugPres);
					lugPresDes = (String) ds.get("CAM_DIRECCION");
					lugPresMun = (String) ds.get("CAM_OFE_MUN");
					// The first matching address wins.
					break;
				}
			}
		}
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin:obtenerDireccion()de DelGesCartaPresEmpCan.java");
	}

	//*******************************************************************************
	//***************************VALIDAR*********************************
	//*******************************************************************************
	private boolean validar() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio de validar() de DeslGesCartaPresEmpCan");

		//Recuperamos fechas y horas
		String fec = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_PRES");
		String hora = (String) sithinlet.recupera("CAM_CAN_HORA_CITA_CAR_PRE");
		String horaInter = (String) sithinlet
				.recupera("CAM_HORA_PRES_CITA_INI");

		String fecFH = new String("");
		boolean cambiar = false;
		// ponemos hora por defecto para que sea la hora máxima
		if (fec != null && !fec.equals("")) {
			try {
				Fecha fFec = new Fecha(fec);
				Fecha fFecValida = new Fecha();
				// Time priority: the exact time first, then the interval start. If neither is
				// given, the date is set to 23:59 and cambiar is set, so that a date of today
				// still counts as later than the server time.
				if (hora != null && !hora.equals("")) {
					Fecha fHora = new Fecha(hora);
					fFec.ponerHoraMinuto(fHora.getHora(), fHora.getMinuto());
				} else if (horaInter != null && !horaInter.equals("")) {
					Fecha fHora = new Fecha(horaInter);
					fFec.ponerHoraMinuto(fHora.getHora(), fHora.getMinuto());
				} else {
					// For example, a date of 15 March with no times becomes 15 March 23:59 for
					// both the holiday check and the comparison.
					fFec.ponerHoraMinuto(23, 59);

					fFecValida = new Fecha(fec);
					fFecValida.ponerHoraMinuto(23, 59);
					cambiar = true;
				}
				fecFH = fFec.fechaAString();

				// Validar si la fecha es festiva
				if (validarFestivo(fecFH).equals("N")) {
					return false;
				}

				if (!fecFH.equals("")) {
					// Without a time, the 23:59 copy is compared with the server date, and only a
					// result of 1 passes. On success the stored date is reset to 00:00, replacing
					// the value validarFestivo put in hmDatCan.
					if (cambiar) {
						int comparacionF = new UtilCandidatos()
								.ComparacionFecha(fFecValida, new Fecha(
										sithinlet.fechaServidor));
						if (comparacionF != 1) {
							sithinlet.verMsjEmergente(sithinlet
									.getEtiquetaPanel("pgescartapresemp",
											"mensa4"));
							return false;
						} else {
							fFecValida.ponerHoraMinuto(0, 0);
							String fecValida = fFecValida.fechaAString();
							hmDatCan.put("CAM_SCC_CAN_FEC_PRES", fecValida);
						}

					} else {
						// With a time, the full date and time is compared, and again only a result
						// of 1 passes; otherwise message mensa4 is shown.
						int comparacionF = new UtilCandidatos()
								.ComparacionFecha(new Fecha(fecFH), new Fecha(
										sithinlet.fechaServidor));
						if (comparacionF != 1) {
							sithinlet.verMsjEmergente(sithinlet
									.getEtiquetaPanel("pgescartapresemp",
											"mensa4"));
							return false;
						}
					}
				}
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"Fin de validar() de DeslGesCartaPresEmpCan");
				return true;
			} catch (Exception e) {
				if (Debug.isErrorEnabled())
					Debug.error(this, e);
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"pgescartapresemp", "mensa18"));
				return false;
			}
		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,
						"Fin de validar() de DeslGesCartaPresEmpCan");
			return true;
		}
	}

	//*******************************************************************************
	//***************************SALVAGUARDA**************
	//*******************************************************************************
	private String salvaguarda(String valor) {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio: salvaguarda() de DelGesCartaPresEmpCan");
		// Turns null into an empty string so the equals("") tests in aceptarCarPre can run on any
		// panel value.
		if (valor == null)
			valor = "";
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin: salvaguarda() de DelGesCartaPresEmpCan");
		return valor;
	}

	//*******************************************************************************
	//***************************POST PREGUNTA ACTUALIZAR*********************************
	//******************************************************************************************
	// se guardan los cambios en el candidato
	private void postPreguntaActualizar() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(
							this,
							"Inicio de postPreguntaActualizar() de DelGesCartaPresEmpCan");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio de guardar datos candidatos");
		// nroCandidatos decides which request map is sent: hmDatCan for one candidate, hmDatVarCan
		// for several.
		if (nroCandidatos == 1) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Guardamos 1 candidato");
			guardar();
		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Guardamos varios candidatos");
			guardarVariosCandidatos();
		}
		// generarCartas runs after whichever save was chosen. The save methods return normally
		// after showing a server error, so it is reached in that case too.
		generarCartas();
	}

	public void acabarCarta() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio de actualizar datos en entidad+modificar relacion");
		// The request for recording the outcome: the letter result, the candidates, the offer id,
		// the template type, the origin and the update-candidate choice.
		HashMap HashEnvio = new HashMap();
		HashEnvio.put("actuComunicados", resInforme);
		HashEnvio.put("listaCandidatos", lista);
		// The offer id comes from the offer at size-2, cast to InfoOfe, so the host list must hold
		// an InfoOfe at that position.
		HashEnvio.put("idOferta", ((InfoOfe) lista_TODOS
				.get(lista_TODOS.size() - 2)).get("CAM_OFE_IDE_OFE_BDA"));
		HashEnvio.put("tipoPlantilla", "5");
		HashEnvio.put("origen", origen);
		HashEnvio.put("modificarCandidato", aceptar_mod_cand);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Lo que envio:", HashEnvio);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Llamada Actualizar los datos en la entidad comunicados");
		InfoProceso ipa;
		// Only ClVincDifuCan uses its own process name; every other host sends GESCARTAPRESEMPCAN.
		if (sithinlet instanceof ClVincDifuCan) {
			ipa = new InfoProceso("CAN", "VINCDIFUCAN", "",
					"CLAVE4_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		} else {
			ipa = new InfoProceso("CAN", "GESCARTAPRESEMPCAN", "",
					"CLAVE4_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		}
		ipa.addDatos(HashEnvio);
		// Se realiza la llamada al servidor
		ipa = (InfoProceso) sithinlet
				.procesarPeticion(ipa, "Emparejamiento");

		// Gestiono el error
		InfoError mapaMsgErrores = ipa.getMapaMsgErrores();
		// On error the method returns without calling finalizar, so the user stays on this screen
		// with the error button showing.
		if (!mapaMsgErrores.isEmpty()) {
			// se deja el botón con los errores
			sithinlet.verBotonErrores("btnError", ipa);
			// se muestra el mensaje si hay alguno.
			sithinlet.verMsjError();
			return;
		}

		// Cargo la información enviada por el servidor
		lista = (ArrayList) ipa.getDatos(0);

		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin de actualizar datos en entidad+modificar relacion");

		//Volver
		finalizar();
	}

	//*******************************************************************************
	//***************************FINALIZAR*********************************
	//******************************************************************************************
	private void finalizar() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio de comprobar el origen del proceso y volver");

		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Comenzamos la comprobacion del origen de la llamada");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "GGGGvalor de lista ANTES:", lista);
		//Continuar GGC
		if (origen.equals("ORI_GGCAN")) {
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(this,
								"Origen de la llamada:Gestion General de Candidatos");

			// Every candidate is marked with CAM_IND_CITA "S". The elements are cast to
			// InfoCandidato, so the list returned by the server must hold that type.
			for (int conta = 0; conta < lista.size(); conta++) {
				InfoCandidato HAux = (InfoCandidato) lista.get(conta);
				HAux.put("CAM_IND_CITA", "S");
			}
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "GGGGvalor de lista DESPUES:", lista);
			finalizarGGC();
		}

		//Continuar CDC
		if (origen.equals("ORI_CDCCAN")) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,
						"Origen de la llamada:Comprobación de la disponibilidad y citación");

			// The CDC origin also sets CAM_IND_CITA_CP to "S" before the host is updated as
			// successful.
			for (int conta = 0; conta < lista.size(); conta++) {
				InfoCandidato HAux = (InfoCandidato) lista.get(conta);
				HAux.put("CAM_IND_CITA", "S");
				HAux.put("CAM_IND_CITA_CP", "S");
			}
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "GGGGvalor de lista DESPUES:", lista);
			finalizarCDC(true);
		}

		//Continuar VODA
		if (sithinlet instanceof ClVincDifuCan) {
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(this,
								"Origen de la llamada:Dar de alta candidato por vinculacion a ofertas en difusion autonomica");
			finalizarVODA();
		}

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio de comprobar el origen del proceso y volver");
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(
							this,
							"Fin de postPreguntaActualizar() de DelGesCartaPresEmpCan");
	}

	//*******************************************************************************
	//***************************FINALIZAR GGC*********************************
	//******************************************************************************************
	private void finalizarGGC() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio de finalizarGGC() de DelGesCartaPresEmpCan");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Valor de lista en finalizarGGC():", lista);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "longitud de lista:" + lista.size());
		// Sets the exchange flag before the host reloads its selection and returns to its main
		// view.
		sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "S");
		((ClGestionCand) sithinlet).actualizaSeleccionados(lista_TODOS, lista);
		((ClGestionCand) sithinlet).volverAPrincipal();
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin de finalizarGGC() de DelGesCartaPresEmpCan");
	}

	//*******************************************************************************
	//***************************FINALIZAR CDC*********************************
	//******************************************************************************************
	private void finalizarCDC(boolean conExito) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio de finalizarCDC() de DelGesCartaPresEmpCan");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Valor de lista en finalizarCDC():", lista);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "longitud de lista:" + lista.size());
		// Only a successful finish pushes the updated candidates back into the host; a cancel sets
		// the flag to "N" and leaves the host's selection untouched.
		if (conExito) {
			sithinlet.setIntercambio("Fin_Proceso_CDC_ok", "S");
			((ClGesComCan) sithinlet).actualizaSeleccionados(lista_TODOS,
					lista);
		} else {
			// si se cancela, no se actualiza
			sithinlet.setIntercambio("Fin_Proceso_CDC_ok", "N");
		}
		((ClGesComCan) sithinlet).volverAPrincipal();
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin de finalizarCDC() de DelGesCartaPresEmpCan");
	}

	//*******************************************************************************
	//***************************FINALIZAR VODA*********************************
	//******************************************************************************************
	private void finalizarVODA() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio de finalizarVODA() de DelGesCartaPresEmpCan");
		((ClVincDifuCan) sithinlet).finalizarVincDifuCan();
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin de finalizarVODA() de DelGesCartaPresEmpCan");
	}

	//*******************************************************************************
	//***************************GUARDAR*********************************
	//******************************************************************************************
	// continuar el proceso cuando hay un único candidato
	private void guardar() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio: guardar() de DelGesCartaPresEmpCan");
		// Single-candidate save: the candidate id is taken from the only element of lista.
		HashMap HashCandidato = (HashMap) lista.get(0);
		hmDatCan.put("CAM_SCC_CAN_ID", HashCandidato.get("CAM_SCC_CAN_ID"));
		// The place key comes from txf0_CAM_SCC_CAN_LUG_PRES and the description from
		// CAM_SCC_CAN_LUG_PRES.
		String lugar = sithinlet.valorInput("txf0_CAM_SCC_CAN_LUG_PRES");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Lugar recuperado ", lugar);
		String pers = (String) sithinlet.recupera("CAM_SCC_CAN_PERS_PRES");
		String lugarDes = (String) sithinlet
				.recupera("CAM_SCC_CAN_LUG_PRES");
		hmDatCan.put("listaCandidatosSel", lista);
		// The key is sent under CAM_SCC_CAN_LUG_PRES and the description under
		// txf0_CAM_SCC_CAN_LUG_PRES, the opposite of the screen field names.
		hmDatCan.put("CAM_SCC_CAN_LUG_PRES", lugar);
		hmDatCan.put("txf0_CAM_SCC_CAN_LUG_PRES", lugarDes);
		hmDatCan.put("CAM_SCC_CAN_PERS_PRES", pers);
		// hmDatCan already holds the date and municipality set by validarFestivo and validar, or
		// the null date set by TratarCarta.
		hmDatCan.put("estadoCita", "I");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Valor de hmDatCan para guardar el candidato:",
					hmDatCan);

		InfoProceso ip3;

		// The process name depends on the host, and all other hosts share GESCARTAPRESEMPCAN.
		if (sithinlet instanceof ClVincDifuCan)
			ip3 = new InfoProceso("CAN", "VINCDIFUCAN", "",
					"CLAVE2_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		else
			ip3 = new InfoProceso("CAN", "GESCARTAPRESEMPCAN", "",
					"CLAVE2_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());

		ip3.addDatos(hmDatCan);
		ip3 = (InfoProceso) sithinlet.procesarPeticion(ip3,
				"Emparejamiento");
		// Gestiono el error
		InfoError mapaMsgErrores = ip3.getMapaMsgErrores();
		// On error lista keeps its previous contents; postPreguntaActualizar still goes on to
		// generarCartas.
		if (!mapaMsgErrores.isEmpty()) {
			// se deja el botón con los errores
			sithinlet.verBotonErrores("btnError", ip3);
			// se muestra el mensaje si hay alguno.
			sithinlet.verMsjError();
			return;
		}
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "valor de lista en guardar(),paso 1:", lista);
		// The server's updated candidates replace lista, and generarCartas uses them.
		lista = (ArrayList) ip3.getDatos(0);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "valor de lista en guardar(),paso 2:", lista);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Fin: guardar() de DelGesCartaPresEmpCan");

	}

	//*******************************************************************************
	//***************************GUARDAR VARIOS CANDIDATOS*********************************
	//******************************************************************************************
	// continuar el proceso cuando hay más de un candidato
	private void guardarVariosCandidatos() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio: guardarVariosCandidatos() de DelGesCartaPresEmpCan");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Valor de lo que vamos a guardar:", hmDatVarCan);

		InfoProceso ipv;

		// The same host choice as in guardar, with the CLAVE3 key.
		if (sithinlet instanceof ClVincDifuCan)
			ipv = new InfoProceso("CAN", "VINCDIFUCAN", "",
					"CLAVE3_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		else
			ipv = new InfoProceso("CAN", "GESCARTAPRESEMPCAN", "",
					"CLAVE3_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());

		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this, "hashmap con los datos que se envian al servidor ",
							hmDatVarCan);
		//Se transfieren al servidor
		ipv.addDatos(hmDatVarCan);
		ipv = (InfoProceso) sithinlet.procesarPeticion(ipv,
				"Emparejamiento");
		// Gestiono el error
		InfoError mapaMsgErrores = ipv.getMapaMsgErrores();
		if (!mapaMsgErrores.isEmpty()) {
			// se deja el botón con los errores
			sithinlet.verBotonErrores("btnError", ipv);
			// se muestra el mensaje si hay alguno.
			sithinlet.verMsjError();
			return;
		}
		// Stores a new list holding the elements of the server's answer.
		lista = new ArrayList((ArrayList) ipv.getDatos(0));
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin: guardarVariosCandidatos() de DelGesCartaPresEmpCan");

	}

	//***********************************************************************************************
	//**************************        VALIDAR FESTIVO         **************************************
	//***********************************************************************************************
	private String validarFestivo(String fecha) {

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio de validarFestivo() de DeslGesCartaPresEmpCan");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Se valida la festividad o no de la fecha:",
					fecha);
		// The date goes into hmDatCan even on the several-candidate path, because validar reaches
		// this method there as well.
		hmDatCan.put("CAM_SCC_CAN_FEC_PRES", fecha);

		// When no municipality is known from an address, the txf1 input is used.
		if (lugPresMun == null || lugPresMun.equals("")) {
			lugPresMun = (String) sithinlet.recupera("txf1_CAM_SCC_CAN_LUG_PRES");
		}
		hmDatCan.put("CAM_OFE_MUN_CAR_PRE", lugPresMun);
		InfoProceso ip2;

		if (sithinlet instanceof ClVincDifuCan)
			ip2 = new InfoProceso("CAN", "VINCDIFUCAN", "",
					"CLAVE1_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		else
			ip2 = new InfoProceso("CAN", "GESCARTAPRESEMPCAN", "",
					"CLAVE1_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());

		ip2.addDatos(hmDatCan);
		ip2 = (InfoProceso) sithinlet.procesarPeticion(ip2,
				"Emparejamiento");
		// Gestiono el error
		InfoError mapaMsgErrores = ip2.getMapaMsgErrores();
		// A server error counts as "not valid". The errors are shown here, and callers only test
		// for "N".
		if (!mapaMsgErrores.isEmpty()) {
			// se deja el botón con los errores
			sithinlet.verBotonErrores("btnError", ip2);
			// se muestra el mensaje si hay alguno.
			sithinlet.verMsjError();
			return "N";
		}
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin de validar() de validarFestivo");
		return "S";

	}

	//**************************************************************************************************
	//**************************     GENERAR CARTAS         ********************************************
	//**************************************************************************************************
	// se genera la carta de presentación
	private void generarCartas() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio de generarCartas() de DelGesCartaPresEmpCan");
		// Builds parallel lists: position i in every list belongs to candidate i of lista.
		int estadoInforme = 0;
		ArrayList ArTipDoc = new ArrayList();
		ArrayList ArNumDoc = new ArrayList();
		ArrayList ArLetDoc = new ArrayList();
		ArrayList ArCmaCod = new ArrayList();
		ArrayList ArAnyo = new ArrayList();
		ArrayList ArNumSec = new ArrayList();

		// The offer at size-2 gives the identifiers repeated for every candidate.
		InfoOfe HmGene = (InfoOfe) lista_TODOS.get(lista_TODOS.size() - 2);
		HashMap ofe = HmGene;

		String cmaCod = (String) ofe.get("CAM_OFE_COD_AUT");
		String anyo = (String) ofe.get("CAM_OFE_ANO_REG");
		String numSec = (String) ofe.get("CAM_OFE_NUM_SEC");

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Valor de cmaCod:", cmaCod);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Valor de anyo:", anyo);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Valor de numSec:", numSec);

		// Guardamos todo en Arrays para realizar la llamada...
		for (int i = 0; i < lista.size(); i++) {
			HashMap can = (HashMap) lista.get(i);
			String tipDoc = (String) can.get("CAM_PFS_TIP_DOC");
			String numDoc = (String) can.get("CAM_PFS_NUM_DOC");
			String letDoc = (String) can.get("CAM_PFS_LET_DOC");

			ArTipDoc.add(tipDoc);
			ArNumDoc.add(numDoc);
			ArLetDoc.add(letDoc);

			ArCmaCod.add(cmaCod);
			ArAnyo.add(anyo);
			ArNumSec.add(numSec);
		}
		HashMap datos = new HashMap();
		datos.put("CAM_OFE_COD_AUT", ArCmaCod);
		datos.put("CAM_OFE_ANO_REG", ArAnyo);
		datos.put("CAM_OFE_NUM_SEC", ArNumSec);
		datos.put("CAM_PFS_TIP_DOC", ArTipDoc);
		datos.put("CAM_PFS_NUM_DOC", ArNumDoc);
		datos.put("CAM_PFS_LET_DOC", ArLetDoc);

		// The helper generates the letters from these lists keyed by field name.
		InformeCartaPresEmp.GenerarCartasCod(datos, false);

		// si no queda abierto el dialogo del informe se continua directamente
		if (InformeCartaPresEmp.dialogo_visible != 1) {
			esperaSalidaInformes();
			accionSegunEstado();
		}
	}

	private void esperaSalidaInformes() {
		// Records the helper's dialog state at the moment the flow resumes.
		estado_cartapres = InformeCartaPresEmp.dialogo_visible;
	}

	private void accionSegunEstado() {
		// Only a report state of 1 counts as a generated letter ("S"); any other value records
		// "N".
		if (InformeCartaPresEmp.getEstadoInforme() != 1) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Es estado del informe es false");
			resInforme = "N";
		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Es estado del informe es true");
			resInforme = "S";
		}
		//- Actualizar el estado del candidato y modificar relación
		acabarCarta();
	}

	public void dlgAceptarInforme() {
		// The user accepted the report dialog: the document is accepted, its state is read, and
		// the result is recorded through acabarCarta.
		InformeCartaPresEmp.aceptarDocumento();
		esperaSalidaInformes();
		accionSegunEstado();
	}

	public void dlgCerrarInforme() {
		// Closing the report dialog returns to the host without calling acabarCarta, so no letter
		// result is sent to the server.
		InformeCartaPresEmp.cerrarDialogo();
		//Volver
		finalizar();
	}

	//***************************************************************************************************
	//**************************        TRATAR CARTA         ********************************************
	//***************************************************************************************************-
	public void TratarCarta() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio TratarCarta() de DelGesCartaPresEmpCan");
		// Reached when the user confirms going on without a date for a single candidate, so the
		// date sent to the server is null and validar is skipped.
		sithinlet.cerrarDialogo("dlg_cartaPre_sin_fecha");
		hmDatCan.put("CAM_SCC_CAN_FEC_PRES", null);
		// Same step as after validation: ask about updating the candidate only when a flagged
		// situation exists.
		if (preguntarActCan) {
			sithinlet.abrirDialogo("dlg_cartaPre_act_can");
			dlgActCan_abierto = true;
		} else {
			cancelar_act_can();
		}
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Fin TratarCarta() de DelGesCartaPresEmpCan");

	}

	

	//***************************************************************************************************
	//**************************	CERRAR DLG_SIN_FECHA    	 	     ******************************
	//***************************************************************************************************
	public void cerrar_dlg_sin_fecha() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio cerrar_dlg_sin_fecha() de DelGesCartaPresEmpCan");
		// Only closes the no-date dialog so the user can enter a date; nothing is saved.
		sithinlet.cerrarDialogo("dlg_cartaPre_sin_fecha");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio cerrar_dlg_sin_fecha() de DelGesCartaPresEmpCan");
	}

	//***************************************************************************************************
	//**************************    ACEPTAR_ACT_CAN    ********************************
	//***************************************************************************************************
	public void aceptar_act_can() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio aceptar_act_can() de DelGesCartaPresEmpCan");
		// cierre del dialogo
		if (dlgActCan_abierto) {
			sithinlet.cerrarDialogo("dlg_cartaPre_act_can");
			dlgActCan_abierto = false;
		}
		// se actualiza el candidato
		aceptar_mod_cand = "S";

		// Continues with the save, the letters and the recording of the result.
		postPreguntaActualizar();
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin aceptar_act_can() de DelGesCartaPresEmpCan");
	}

	//***************************************************************************************************
	//**************************    CANCELAR_ACT_CAN    ********************************
	//***************************************************************************************************
	public void cancelar_act_can() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio cancelar_act_can() de DelGesCartaPresEmpCan");
		// cierre del dialogo
		if (dlgActCan_abierto) {
			sithinlet.cerrarDialogo("dlg_cartaPre_act_can");
			dlgActCan_abierto = false;
		}
		// no se actualiza el candidato
		aceptar_mod_cand = "N";
		// The rest of the flow is the same as in aceptar_act_can; only the choice sent differs.
		postPreguntaActualizar();
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin cancelar_act_can() de DelGesCartaPresEmpCan");
	}

	//***************************************************************************************************
	//**************************       REDUCIR_INTER         ********************************
	//***************************************************************************************************
	public void reducir_inter() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio: reducir_inter() de DelGesCartaPresEmpCan");
		try {
			lista.size();
			// Uses the interval start and end stored by aceptarCarPre, so it works only after a
			// several-candidate accept has opened the confirmation dialog.
			Fecha fIni = new Fecha(
					(String) hmDatVarCan.get("CAM_HORA_PRES_CITA_INI"));
			Fecha fFin = new Fecha(
					(String) hmDatVarCan.get("CAM_HORA_PRES_CITA_FIN"));
			// The utility works out a new interval in minutes from the span and the number of
			// candidates.
			int nuevoIntervalo = new UtilCandidatos().calcularNuevoIntervalo(
					fIni, fFin, lista);
			// The new interval is written to the request map and the screen, the dialog closes,
			// and the flow stops; the user presses accept again, which re-reads the new value from
			// the panel.
			hmDatVarCan.put("CAM_INT_PRES_CITA", "" + nuevoIntervalo);
			sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
			sithinlet.rellenaInput("CAM_INT_PRES_CITA", "" + nuevoIntervalo);
		} catch (Exception e) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"pgescartapresemp", "mensa18"));
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin: reducir_inter() de DelGesCartaPresEmpCan");
	}

	//***************************************************************************************************
	//**************************        AMPLIAR_INTER          ********************************
	//***************************************************************************************************
	public void ampliar_inter() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio: ampliar_inter() de DelGesCartaPresEmpCan");

		// The user chose to go on with the existing interval, letting the appointments run over
		// further days.
		ampliar_dias = "S";
		hmDatVarCan.put("AmpliarDias", ampliar_dias);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Este es el hashmap con los datos recuperados  ",
					hmDatVarCan);
		sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
		// Continues exactly as aceptarCarPre would after passing the capacity check.
		if (preguntarActCan) {
			sithinlet.abrirDialogo("dlg_cartaPre_act_can");
			dlgActCan_abierto = true;
		} else {
			cancelar_act_can();
		}
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin: ampliar_inter() de DelGesCartaPresEmpCan");
	}

	//***************************************************************************************************
	//**************************        CANCELAR_INTER         ********************************
	//***************************************************************************************************
	public void cancelar_inter() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio: cancelar_inter() de DelGesCartaPresEmpCan");
		// Closes the confirmation dialog and leaves the form as it is for further editing.
		sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin: cancelar_inter() de DelGesCartaPresEmpCan");
	}

	//***************************************************************************************************
	//**************************        ACEPTAR_DLG_DIR         ********************************
	//***************************************************************************************************
	public void aceptarDlgDir() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio:aceptarDlgDir()de DelGesCartaPresEmpCan.java");
		// Only the first selected row of the address table is used.
		List lDirSel = sithinlet.getElementosSeleccionados("AGR_DIRSEL");
		if (lDirSel != null && lDirSel.size() > 0) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Hemos seleccionado algún elemento del dialogo");
			HashMap dirSel = (HashMap) lDirSel.get(0);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Valor de dirsel:", dirSel);
			
			// Fills the key, the description and the municipality fields from the chosen address.
			sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES", (String) dirSel.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES",
					(String) dirSel.get("CAM_DIRECCION"));
			sithinlet.rellenaInput("txf1_CAM_SCC_CAN_LUG_PRES",
					(String) dirSel.get("CAM_OFE_MUN"));
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, " Datos que se le pasan a la pantalla ",dirSel.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, " Datos que se le pasan a la pantalla ",
						dirSel.get("CAM_DIRECCION"));
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, " Datos que se le pasan a la pantalla ",
						dirSel.get("CAM_OFE_MUN"));
			// Keeps the municipality for the next holiday check in validarFestivo.
			lugPresMun=(String) dirSel.get("CAM_OFE_MUN");
		}
		// The dialog closes whether or not a row was selected.
		sithinlet.cerrarDialogo("dlg_dirCarPreEmp");
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin:aceptarDlgDir()de DelGesCartaPresEmpCan.java");
	}

	//***************************************************************************************************
	//**************************        CANCELAR_DLG_DIR         ********************************
	//***************************************************************************************************
	public void cancelarDlgDir() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio cancelarDlgDir() de DelGesCartaPresEmpCan");

		// Closes the address dialog without changing the place fields.
		sithinlet.cerrarDialogo("dlg_dirCarPreEmp");

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin cancelarDlgDir() de DelGesCartaPresEmpCan");
	}

	//***************************************************************************************************
	//**************************          LIMPIAR_DLG_DIR          ********************************
	//***************************************************************************************************
	public void limpiarDlgDir() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio limpiarDlgDir() de DelGesCartaPresEmpCan");

		// Clears the three place fields and closes the dialog.
		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", "");
		sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES", "");
		sithinlet.rellenaInput("txf1_CAM_SCC_CAN_LUG_PRES", "");
		sithinlet.cerrarDialogo("dlg_dirCarPreEmp");

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Fin limpiarDlgDir() de DelGesCartaPresEmpCan");

	}

	//***************************************************************************************************
	//**************************      ACEPTAR_BORRAR_CITAS           ********************************
	//***************************************************************************************************
	public void aceptar_borrarCitas() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Inicio aceptar_borrarCitas() de DelGesCartaPresEmpCan");

		InfoProceso ip;

		// The process name depends on the host, with the CLAVE6 key.
		if (sithinlet instanceof ClVincDifuCan)
			ip = new InfoProceso("CAN", "VINCDIFUCAN", "",
					"CLAVE6_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		else
			ip = new InfoProceso("CAN", "GESCARTAPRESEMPCAN", "",
					"CLAVE6_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Voy a enviar el arrayList:", lista);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Longitud de la lista que voy a enviar:"
					+ lista.size());

		// The whole candidate list is sent to have its appointments deleted.
		ip.addDatos(lista);
		ip = (InfoProceso) sithinlet.procesarPeticion(ip,
				"Emparejamiento");
		// Gestiono el error
		InfoError mapaMsgErrores = ip.getMapaMsgErrores();
		// On error the dialog stays open and the candidate list is left unchanged.
		if (!mapaMsgErrores.isEmpty()) {
			// se deja el botón con los errores
			sithinlet.verBotonErrores("btnError", ip);
			// se muestra el mensaje si hay alguno.
			sithinlet.verMsjError();
			return;
		}
		// The dialog is closed and lista is replaced only after the server succeeds.
		sithinlet.cerrarDialogo("dlg_cartaPre_borrarCitas");
		lista.clear();

		lista = (ArrayList) ip.getDatos(0);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Valor de lista :", lista);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "longitud de lista:" + lista.size());
		// The GGC host gets its updated candidates back without the CAM_IND_CITA mark that
		// finalizar sets.
		if (origen.equals("ORI_GGCAN")) {
			finalizarGGC();
		}
		// For CDC each returned candidate gets CAM_IND_CITA_CP "N", and the host is updated as a
		// successful finish.
		if (origen.equals("ORI_CDCCAN")) {

			for (int conta = 0; conta < lista.size(); conta++) {
				InfoCandidato HAux = (InfoCandidato) lista.get(conta);
				HAux.put("CAM_IND_CITA_CP", "N");
			}
			finalizarCDC(true);
		}
		// For the ClVincDifuCan host the flow ends through finalizarVODA, as after saving.
		if (sithinlet instanceof ClVincDifuCan) {
			finalizarVODA();
		}

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin aceptar_borrarCitas() de DelGesCartaPresEmpCan");

	}

	//***************************************************************************************************
	//**************************      CANCELAR_BORRAR_CITAS           ********************************
	//***************************************************************************************************
	public void cancelar_borrarCitas() {
		sithinlet.cerrarDialogo("dlg_cartaPre_borrarCitas");

	}

	//***************************************************************************************************
	//**************************      ACEPTAR_CAR-PRE           ********************************
	//***************************************************************************************************	
	public void aceptarCarPre() {
		// Any unexpected exception inside the accept handling is shown as message mensa18.
		try {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,
						"Inicio boton aceptarCarPre() de DelGesCartaPresEmpCan");

			//********************Comprobamos Lugar********************
			String lugar = (String) sithinlet.recupera("CAM_SCC_CAN_LUG_PRES");

			if (lugar == null || lugar.equals("")) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"pgescartapresemp", "mensa3"));
				return;
			}

			//********************Comprobamos Fecha*******************

			// Recuperamos fechas y horas
			String fec = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_PRES");
			String hora = (String) sithinlet.recupera("CAM_CAN_HORA_CITA_CAR_PRE");

			// ************** NUM CANDIDATOS= 1***********************

			if (nroCandidatos == 1) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"Sección de 1 candidato del botón Aceptar");
				// A time without a date is rejected with message mensa21.
				if ((fec == null || fec.equals("")) && !(hora == null || hora.equals(""))) {
					if (Debug.isMensajeEnabled())
					Debug.mensaje(this,"Pto6");
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
								"pgescartapresemp", "mensa21"));
					return;
				}
				// Asks the helper whether this candidate already has a letter for the offer. The
				// query uses CAM_SCC_PER_COD and CAM_SCC_OFE_SEC as keys.
				HashMap hmCandidato = (HashMap) lista.get(0);
				HashMap hmConsultaCan = new HashMap();
				hmConsultaCan.put("CAM_SCC_PER_COD", hmCandidato
						.get("CAM_SCC_PER_COD"));
				hmConsultaCan.put("CAM_SCC_OFE_SEC", hmCandidato
						.get("CAM_SCC_OFE_SEC"));
				ArrayList alConsultaCans = new ArrayList();
				alConsultaCans.add(hmConsultaCan);
				HashMap hmExiste = InformeCartaPresEmp
						.consultaExistenciaDocYPreguntar(alConsultaCans);
				// "N" under imprimirTodos ends the flow and returns to the host without saving.
				if ("N".equals((String) hmExiste.get("imprimirTodos"))) {
					volverCarPre();
					return;
				}

				// With neither a date nor a time the no-date dialog opens; its accept goes to
				// TratarCarta.
				if ((fec == null || fec.equals(""))
						&& (hora == null || hora.equals(""))) {

					sithinlet.abrirDialogo("dlg_cartaPre_sin_fecha");

				}

				else {
					// validar runs the holiday check and the future-date check and shows its own
					// messages.
					if (!validar())
						return;
					if (preguntarActCan) {
						sithinlet.abrirDialogo("dlg_cartaPre_act_can");
						dlgActCan_abierto = true;
					} else {
						cancelar_act_can();
					}

				}
			}
			//************NUMCANDIDATO>1********************
			else {
				if (Debug.isMensajeEnabled())
					Debug
							.mensaje(this,
									"Comienzo del tratamiento de varios candidatos del boton ACEPTAR");

				// Reads the whole panel at once for the several-candidate fields.
				Map datos_pantalla = sithinlet.recuperaPanel("pnl_general");
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "datos_pantalla es",
							datos_pantalla);

				// The place key comes from the txf0 input, as in guardar.
				String lugarCitEtg = sithinlet
						.valorInput("txf0_CAM_SCC_CAN_LUG_PRES");
				String intFecIni = (String) datos_pantalla
						.get("CAM_HORA_PRES_CITA_INI");
				String intFecFin = (String) datos_pantalla
						.get("CAM_HORA_PRES_CITA_FIN");
				String intervalo = (String) datos_pantalla
						.get("CAM_INT_PRES_CITA");
				String fec_citaEtgFec = (String) datos_pantalla
						.get("CAM_SCC_CAN_FEC_PRES");
				String hora_citaEtgFec = (String) datos_pantalla
						.get("CAM_CAN_HORA_CITA_CAR_PRE");
				String lugarCitEtgDes = (String) datos_pantalla
						.get("CAM_SCC_CAN_LUG_PRES");
				String persEtgCon = (String) datos_pantalla
						.get("CAM_SCC_CAN_PERS_PRES");

				//Salvaguarda
				intFecIni = salvaguarda(intFecIni);
				intFecFin = salvaguarda(intFecFin);
				intervalo = salvaguarda(intervalo);
				hora_citaEtgFec = salvaguarda(hora_citaEtgFec);
				fec_citaEtgFec = salvaguarda(fec_citaEtgFec);
				lugarCitEtg = salvaguarda(lugarCitEtg);
				persEtgCon = salvaguarda(persEtgCon);
				lugarCitEtgDes=salvaguarda(lugarCitEtgDes);				

				//************Comprobamos Fecha*******************
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Pto2: Fecha <> null:",
							fec_citaEtgFec);

				// Only a non-empty date is converted to its short form; an empty date stays "".
				Fecha fFec_citaEtgFec = new Fecha(fec_citaEtgFec);

				if (!fec_citaEtgFec.equals("")) {
					fec_citaEtgFec = fFec_citaEtgFec.getFechaCorta();
				}

				// Validar festividad
				if (!validar())
					return;

				//********Si no hay fecha pero si hora no se puede dejar continuar*****
				if (fec_citaEtgFec.equals("") && !hora_citaEtgFec.equals("")) {

					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"pgescartapresemp", "mensa23"));
					return;
				}

				//****Comprobación de fecha anterior a la del sistema****

				// fecha de sistema
				Fecha fec_sistema = new Fecha(sithinlet.fechaServidor);
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "fec_sistema", fec_sistema);

				// fecha candidato
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "fec_citaEtgFec", fec_citaEtgFec);

				// comparación fechas
				if (!fec_citaEtgFec.equals("")) {
					Fecha fec_etg = new Fecha(fec_citaEtgFec);

					// construir la fecha con la hora. Prioridad: hora Fecha, Hora Intervalo, hora 0.
					if (!(hora_citaEtgFec.equals(""))) {
						Fecha fHora_citaEtgFec = new Fecha(
								hora_citaEtgFec);
						fec_etg.ponerHoraMinuto(fHora_citaEtgFec.getHora(),
								fHora_citaEtgFec.getMinuto());
					} else if (!(intFecIni.equals(""))) {
						Fecha fIntFecIni = new Fecha(intFecIni);
						fec_etg.ponerHoraMinuto(fIntFecIni.getHora(),
								fIntFecIni.getMinuto());
					} else {
						fec_etg.ponerHoraMinuto(0, 0);
						if (fec_sistema != null)
							fec_sistema.ponerHoraMinutoSegundoMiliseg(0, 0,
									0, 0);

					}

					if (fec_sistema != null
							&& !fec_citaEtgFec.equals("")) {
						int comparacionF = new UtilCandidatos()
								.ComparacionFecha(fec_etg, fec_sistema);
						// Here only a negative comparison (the appointment earlier than the server
						// date) is rejected.
						if (comparacionF < 0) {
							sithinlet.verMsjEmergente(sithinlet
									.getEtiquetaPanel("pgescartapresemp",
											"mensa4"));
							return;
						} //fin comparación fecha anterior a sistema
					}
				}

				//******************Comprobación de intervalo de minutos**************
				if (!intervalo.equals("")) {
					try {
						int intervaloNum = (new Integer(intervalo))
								.intValue();
						if (intervaloNum <= 0) {

							sithinlet.verMsjEmergente(sithinlet
									.getEtiquetaPanel("pgescartapresemp",
											"mensa13"));
							return;
						}
					} catch (Exception e) {//no es un número

						sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("pgescartapresemp",
										"mensa13"));
						return;
					}
				}

				//*****************Comprobación del campo intervalo**********
				try {

					//.....a) información de intervalo incompleta
					if (intFecIni.equals("") && !intFecFin.equals("")) {
						sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("pgescartapresemp",
										"mensa11"));
						return;
					}

					if (!intFecIni.equals("") && intFecFin.equals("")) {
						sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("pgescartapresemp",
										"mensa12"));
						return;
					}

					//      .....b) no se informa el intervalo
					if (intFecIni.equals("") && !intervalo.equals("")) {
						sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("pgescartapresemp",
										"mensa25"));
						return;
					}

					if (!intFecIni.equals("") && intervalo.equals("")) {
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "Pto 14");
						sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("pgescartapresemp",
										"mensa15"));
						return;
					}

					//    .....c) no se informa la segunda parte del dato a proporcionar
					if (!intervalo.equals("") && intFecFin.equals("")) {
						sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("pgescartapresemp",
										"mensa26"));
						return;
					}

					if (!intFecFin.equals("") && intervalo.equals("")) {
						sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("pgescartapresemp",
										"mensa27"));
						return;
					}

					//.....d) si hay intervalo tiene que haber fecha de cita
					if ((!intervalo.equals("") || !intFecIni.equals("") || !intFecFin
							.equals(""))
							&& fec_citaEtgFec.equals("")) {
						sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("pgescartapresemp",
										"mensa2"));
						return;
					}

					//......si la hora no tiene fecha
					if (fec_citaEtgFec.equals("") && !hora_citaEtgFec.equals("")) {
						sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("pgescartapresemp",
										"mensa2"));
						return;
					}

					//.....e)fecha fin anterior a fecha inicio
					if (!intFecIni.equals("") && !intFecFin.equals("")) {
						Fecha fecIni = new Fecha(intFecIni);
						Fecha fecFin = new Fecha(intFecFin);
						int comparacionF = new UtilCandidatos()
								.ComparacionFecha(fecFin, fecIni);
						if (comparacionF < 0) {
							sithinlet.verMsjEmergente(sithinlet
									.getEtiquetaPanel("pgescartapresemp",
											"mensa29"));
							return;
						}
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "fecha inicio:", fecIni);
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "fecha fin:", fecFin);
						int dife = fecFin.diferenciaMinutos(fecIni);
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this,
									"Diferencia Minutos:" + dife);
						//............h)intervalo de fecha menor al intervalo en minutos
						if (fecFin.diferenciaMinutos(fecIni) < (new Integer(
								intervalo)).intValue()) {
							sithinlet.verMsjEmergente(sithinlet
									.getEtiquetaPanel("pgescartapresemp",
											"mensa30"));
							return;
						}

					}
					//f)No  se informa el intervalo, ya que está en blanco
					if (intFecIni.equals("") && intFecFin.equals("")
							&& intervalo.equals("")) {
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "no se ha informado el intervalo");
						aplicar_intervalo = "N";
					}

				} catch (Exception e) {
					if (Debug.isErrorEnabled())
						Debug.error(this, e);
					sithinlet.verMsjEmergente(sithinlet
							.getEtiquetaPanel("pgescartapresemp", "mensa18"));

					return;
				}

				//**********g)Está informada la hora no se debe aplicar el intervalo
				if (!fec_citaEtgFec.equals("")
						&& (!intFecIni.equals("")
						&& !hora_citaEtgFec.equals(""))) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"pgescartapresemp", "mensa31"));
					return;
				}

				//	    .Está informada la fecha y el intervalo pero NO la hora
				//			  aplicar el intervalo
				if (!fec_citaEtgFec.equals("")
						&& (hora_citaEtgFec.equals(""))
						&& (!intFecIni.equals("") && !intFecFin.equals("") && !intervalo
								.equals(""))) {
					aplicar_intervalo = "S";

				}
				else {
					aplicar_intervalo = "N";

				}

				//********************Buscar si ya existen cartas de presentación para los candidatos
				ArrayList alConsultaCans=new ArrayList();
				for (int l=0; l< lista.size(); l++){
					HashMap hmCandidato = (HashMap) lista.get(l);
				 	HashMap hmConsultaCan=new HashMap();
				 	hmConsultaCan.put("CAM_PFS_COD",hmCandidato.get("CAM_SCC_PER_COD"));
				 	hmConsultaCan.put("CAM_OFE_IDE_OFE_BDA",hmCandidato.get("CAM_SCC_OFE_SEC"));
				 	alConsultaCans.add( hmConsultaCan);
				}
				HashMap hmExiste = InformeCartaPresEmp
						.consultaExistenciaDocYPreguntar(alConsultaCans);
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "hmExiste:", hmExiste);
				// When not all letters are to be printed, candidates whose entry has EXISTE_GRUPO
				// "S" are removed from lista by matching CAM_PFS_COD against CAM_SCC_PER_COD.
				if ("N".equals((String) hmExiste.get("imprimirTodos"))) {
					ArrayList alExisteCans = new ArrayList();
					alExisteCans = (ArrayList)hmExiste.get("alExisteDoc");
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "alExisteCans.size ppio = "+alExisteCans.size());
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "lista.size al ppio = "+lista.size());
					// Both loops run backwards, so removing element j does not shift the indexes
					// still to be visited.
					for (int i=alExisteCans.size()-1;i>=0;i--){
						HashMap datos= (HashMap)alExisteCans.get(i);
						if("S".equals(datos.get("EXISTE_GRUPO"))){
							String perCodCan=(String)datos.get("CAM_PFS_COD");
							for (int j=lista.size()-1;j>=0;j--){
								String perCodCanLista = (String)((HashMap) lista.get(j)).get("CAM_SCC_PER_COD") ;
								if(perCodCanLista.equals(perCodCan)){
									lista.remove(j);
								}
							}
						}
					}
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "lista.size después = "+lista.size());
				}
				else{
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "dejamos lista como estaba");
				}
				// If every candidate already has a letter, the flow returns to the host with
				// nothing saved.
				if(lista.size()==0){
					volverCarPre();
					return;
				}
				
				
				//Actualizamos el valor del número de candidatos y la bandera para pedir o no actualizar el candidato
				
				actualizaPreguntarActCan();
				nroCandidatos = lista.size();
				

				//Llenar el Hashmap
				hmDatVarCan.put("ListaCandidatos", lista);
				hmDatVarCan.put("CAM_HORA_PRES_CITA_INI", intFecIni);
				hmDatVarCan.put("CAM_HORA_PRES_CITA_FIN", intFecFin);
				hmDatVarCan.put("CAM_INT_PRES_CITA", intervalo);
				hmDatVarCan.put("CAM_SCC_CAN_FEC_PRES", fec_citaEtgFec);
				hmDatVarCan.put("CAM_CAN_HORA_CITA_ENT", hora_citaEtgFec);
				hmDatVarCan.put("CAM_SCC_CAN_LUG_PRES", lugarCitEtg);
				hmDatVarCan.put("txf0_CAM_SCC_CAN_LUG_PRES", lugarCitEtgDes);
				hmDatVarCan.put("CAM_SCC_CAN_PERS_PRES", persEtgCon);
				hmDatVarCan.put("AplicarIntervalo", aplicar_intervalo);

				Fecha fIni = new Fecha(intFecIni);
				Fecha fFin = new Fecha(intFecFin);

				// Each accept starts with "do not extend the days"; only ampliar_inter turns it
				// on.
				ampliar_dias = "N";
				hmDatVarCan.put("AmpliarDias", ampliar_dias);
				// si no caben todos los candidatos en el intervalo se pide confirmación
				if (aplicar_intervalo.equals("S")
						&& nroCandidatos > (new UtilCandidatos()
								.calcularNumCandidatos(fIni, fFin, intervalo))) {

					sithinlet.abrirDialogo("dlg_cartaPre_confirmInter");

					return;
				}

				// Otherwise the flow goes straight on to the update question or the save.
				if (preguntarActCan) {
					sithinlet.abrirDialogo("dlg_cartaPre_act_can");
					dlgActCan_abierto = true;
				} else {
					cancelar_act_can();
				}
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"pgescartapresemp", "mensa18"));
			return;
		}

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"Fin del boton aceptarCarPre() de DelGesCartaPresEmpCan");
	}

	//***************************************************************************************************
	//***************************  VENTANA DIRECCION CARPRE         *********************************
	//***************************************************************************************************
	//Se abre el dialogo de selección de direcciones
	public void ventanaDireccionCarPre() {
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Inicio:ventanaDireccionCarPre() de DelGesCartaPresEmpCan.java");

		InfoProceso ip;
		// Asks the server for the offer's addresses each time the dialog opens. The offer is
		// always taken from lista_TODOS, and the ClGesComCan host also marks the request as
		// validated.
		if (sithinlet instanceof ClVincDifuCan) {
			ip = new InfoProceso("CAN", "VINCDIFUCAN", "",
					"CLAVE_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		} else {
			if (sithinlet instanceof ClGesComCan) {
				ip = new InfoProceso("CAN", "GESCARTAPRESEMPCAN", "",
						"CLAVE_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
				ip.setValidado(true);
			} else {
				ip = new InfoProceso("CAN", "GESCARTAPRESEMPCAN", "",
						"CLAVE_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
			}
		}
		ip.addDatos(lista_TODOS.get(lista_TODOS.size() - 2));
		ip = (InfoProceso) sithinlet.procesarPeticion(ip,
				"Emparejamiento");

		// Gestiono el error
		InfoError mapaMsgErrores = ip.getMapaMsgErrores();
		if (!mapaMsgErrores.isEmpty()) {
			// se deja el botón con los errores
			sithinlet.verBotonErrores("btnError", ip);
			// se muestra el mensaje si hay alguno.
			sithinlet.verMsjError();
			return;
		}

		// Cargo la información enviada por el servidor
		List listDir = ip.getDatos();
		// The dialog is opened before its table is filled and sorted on the municipality column.
		sithinlet.abrirDialogo("dlg_dirCarPreEmp");
		sithinlet.rellenaTabla("AGR_DIRSEL", listDir);
		sithinlet.ordenaTabla("AGR_DIRSEL", 0, "CAM_OFE_MUN");
		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"Fin:ventanaDireccionCarPre() de DelGesCartaPresEmpCan.java");
	}

	//***************************************************************************************************
	//**************************       VOLVER_CAR_PRE                ********************************
	//***************************************************************************************************	
	public void volverCarPre() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio volverCarPre() de DelGesCartaPresEmpCan");

		// Leaves without saving. The GGC host returns without setting its end flag, the CDC host
		// is told the process was cancelled, and ClVincDifuCan ends through finalizarVODA.
		if (origen.equals("ORI_GGCAN")) {
			((ClGestionCand) sithinlet).volverAPrincipal();
		}
		if (origen.equals("ORI_CDCCAN")) {
			finalizarCDC(false);
		}
		//Continuar VODA
		if (sithinlet instanceof ClVincDifuCan) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,
						"Origen de la llamada:Dar de alta candidato por vinculacion a ofertas en difusion autonomica");
			finalizarVODA();
		}
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Fin volverCarPre() de DelGesCartaPresEmpCan");

	}

	//***************************************************************************************************
	//**************************    ELIMINAR_CAR-PRE              ********************************
	//***************************************************************************************************
	public void eliminarCarPre() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio eliminarCarPre() de DelGesCartaPresEmpCan");
		// Only asks for confirmation; the deletion itself happens in aceptar_borrarCitas.
		sithinlet.abrirDialogo("dlg_cartaPre_borrarCitas");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Fin eliminarCarPre() de DelGesCartaPresEmpCan");
	}

	//***************************************************************************************************
	//**************************       LIMPIARCAR-PRE                ********************************
	//***************************************************************************************************
	public void limpiarCarPre() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio limpiarCarPre() de DelGesCartaPresEmpCan");
		// Clears every appointment input, including the interval ones. Fields and request maps
		// keep their values.
		sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES", "");
		sithinlet.rellenaInput("CAM_CAN_HORA_CITA_CAR_PRE", "");
		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", "");
		sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES", "");
		sithinlet.rellenaInput("txf1_CAM_SCC_CAN_LUG_PRES", "");		
		sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES", "");
		sithinlet.rellenaInput("CAM_HORA_PRES_CITA_INI", "");
		sithinlet.rellenaInput("CAM_HORA_PRES_CITA_FIN", "");
		sithinlet.rellenaInput("CAM_INT_PRES_CITA", "");

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Fin limpiarCarPre() de DelGesCartaPresEmpCan");
	}

	/**
	 * Gives subclasses access to the host screen.
	 */
	protected SiThinlet getSiThinlet() {
		return sithinlet;
	}

}
