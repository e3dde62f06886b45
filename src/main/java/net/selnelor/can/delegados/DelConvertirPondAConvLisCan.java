/*
 * Drives a screen that lists an offer's candidates and converts some of them, either a typed count
 * or a hand-picked selection, through server requests sent with procesarPeticion to
 * "Emparejamiento". The host screen in sithinlet is one of three types, and origen tells convertir
 * and cerrar which one, so the candidate list is read from that host with getDatosCPC and written
 * back with setDatosCPC. convertir and eliminarConvertidos treat the last element of that list as
 * the offer, which is why it is split off before table AGR_CPCCAN is refilled. ejecutar maps a
 * combo choice to conversion, a report, or demand and offer queries, while other public methods
 * run the criteria dialog, the work-state dialog, closing and sorting. Messages from one
 * conversion are gathered in msjsEncadenados and shown in a single popup at the end.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.can.ClConvertirPondAConvCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.SicasException;

/**
 * Apart from the host and its origin, it keeps only the pending conversion messages and the last
 * work-state response; every public method reads the current table selection from the host again.
 */
public class DelConvertirPondAConvLisCan implements InterfaceAcciones, InterfaceCan, InterfacePersonaFisica,
		InterfaceOferta {

	/**
	 * Host screen that gives access to widgets, dialogs, exchange values and server requests; it
	 * is cast to ClConvertirPondAConvCan, ClGestionCand or ClConfCandEmpCan wherever host-specific
	 * members are needed.
	 */
	SiThinlet sithinlet;
	/**
	 * convertir and cerrar compare this against "ORI_MENU", "ORI_GGCAN" and "ORI_CONFCAN", and
	 * convertir also sends it to the server as a request datum.
	 */
	String origen;
	/**
	 * convertir replaces this with a new list at the start of each run, so messages never carry
	 * over from one conversion to the next.
	 */
	ArrayList msjsEncadenados = new ArrayList();
	ArrayList alBajaOSusp = new ArrayList();
	ArrayList alDemNoCcaa = new ArrayList();
	/**
	 * Response of the last work-state change request, kept so aceptarcanvitreballcandidat can show
	 * its errors after executarCanviTreballCandidat returns false.
	 */
	InfoProceso ipTreball;

	public DelConvertirPondAConvLisCan(final SiThinlet st, final String origen) {
		sithinlet = st;
		this.origen = origen;
	}

	public void ejecutar() {
		// DISPATCH
		final String accSel = sithinlet.recuperaCombo("CAM_CAN_CONV_ACC_SEL");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "******accSel******  ", accSel);

		if (accSel != null) {
			if (accSel.equals("CAN." + getProceso()))
				convertir();
			else if (accSel.equals("CAN.INFORME_CAN_PON")) {
				// For ClGestionCand a new DelInformeCanPon is built and registered on every call,
				// replacing any earlier one, and icp is read back from the map so the field and
				// the registry hold the same object; the other two hosts reuse their existing icp.
				if (sithinlet instanceof ClGestionCand) {
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, " CARGA DINAMICA - DelInformeCanPon");
					((ClGestionCand) sithinlet).misDelegados.put("DelInformeCanPon",new DelInformeCanPon((ClGestionCand) sithinlet));
					((ClGestionCand) sithinlet).icp = (DelInformeCanPon) ((ClGestionCand) sithinlet).misDelegados.get("DelInformeCanPon");
					((ClGestionCand) sithinlet).icp.init();
				} else if (sithinlet instanceof ClConfCandEmpCan)
					((ClConfCandEmpCan) sithinlet).icp.init();
				else
					((ClConvertirPondAConvCan) sithinlet).icp.init();
			} else if (accSel.equals("CAN.CONSDEMFROMCAN")) {
				// The selection is stored on the host before the size checks below, so the host
				// keeps it even when it holds zero or several rows and the query is refused.
				final List canSel = sithinlet.getElementosSeleccionados("AGR_CPCCAN");
				if (sithinlet instanceof ClConvertirPondAConvCan)
					((ClConvertirPondAConvCan) sithinlet).setCandidatos_seleccionados(canSel);
				else if (sithinlet instanceof ClConfCandEmpCan)
					((ClConfCandEmpCan) sithinlet).setCandidatos_seleccionados(canSel);
				else if (sithinlet instanceof ClGestionCand)
					((ClGestionCand) sithinlet).setCandidatos_seleccionados(canSel);

				// The demand query needs exactly one row: several rows give
				// MENSAJE_SEL_SOLO_UN_CAN and none gives MENSAJE_SEL_UN_CAN.
				if (canSel.size() > 1) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "MENSAJE_SEL_SOLO_UN_CAN"));
					return;
				} else if (canSel.size() == 0) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "MENSAJE_SEL_UN_CAN"));
					return;
				}
				// Only the three identity-document fields of the chosen row are copied; cdi_in
				// receives them and cdi_out then refreshes the screen state.
				final HashMap can = (HashMap) canSel.get(0);
				final HashMap idDem = new HashMap();
				idDem.put("CAM_PFS_TIP_DOC", can.get("CAM_PFS_TIP_DOC"));
				idDem.put("CAM_PFS_NUM_DOC", can.get("CAM_PFS_NUM_DOC"));
				idDem.put("CAM_PFS_LET_DOC", can.get("CAM_PFS_LET_DOC"));

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Antes de la llamada a DelConsultarPorIdentificadorIdenFromCan ", idDem);

				if (sithinlet instanceof ClConvertirPondAConvCan) {
					((ClConvertirPondAConvCan) sithinlet).cdi_in.aceptar(idDem);
					((ClConvertirPondAConvCan) sithinlet).cdi_out.asgEstadoPantalla();
				} else if (sithinlet instanceof ClConfCandEmpCan) {
					// The ORIGEN exchange value set here is "ORI_CONF", and "ORI_GGC" for
					// ClGestionCand; these strings differ from the origen values this class
					// compares.
					sithinlet.setIntercambio("ORIGEN", "ORI_CONF");
					((ClConfCandEmpCan) sithinlet).cdi_in.aceptar(idDem);
					((ClConfCandEmpCan) sithinlet).cdi_out.asgEstadoPantalla();
				} else if (sithinlet instanceof ClGestionCand) {
					sithinlet.setIntercambio("ORIGEN", "ORI_GGC");
					((ClGestionCand) sithinlet).cdi_in.aceptar(idDem);
					((ClGestionCand) sithinlet).cdi_out.asgEstadoPantalla();
				}

			} else if (accSel.equals("CAN.CONSOFEFROMCAN")) {
				// Unlike the demand query, the offer query passes on any number of selected rows,
				// including none, with no size check.
				final List canSel = sithinlet.getElementosSeleccionados("AGR_CPCCAN");
				if (sithinlet instanceof ClConvertirPondAConvCan) {
					((ClConvertirPondAConvCan) sithinlet).setCandidatos_seleccionados(canSel);
					((ClConvertirPondAConvCan) sithinlet).coi.iniciaProceso();
				} else if (sithinlet instanceof ClConfCandEmpCan) {
					sithinlet.setIntercambio("ORIGEN", "ORI_CONF");
					((ClConfCandEmpCan) sithinlet).setCandidatos_seleccionados(canSel);
					((ClConfCandEmpCan) sithinlet).coi.iniciaProceso();
				} else if (sithinlet instanceof ClGestionCand) {
					sithinlet.setIntercambio("ORIGEN", "ORI_GGC");
					((ClGestionCand) sithinlet).setCandidatos_seleccionados(canSel);
					// Carga dinamica de delegados
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, " CARGA DINAMICA - DelConsultaDatos");
					// For ClGestionCand, new DelConsultaDatos and DelConsultaOfertaIntermediacion
					// delegates replace the registered ones on every call, and coi is taken back
					// from the map before iniciaProceso runs.
					sithinlet.misDelegados.put("DelConsultaDatos", new DelConsultaDatos(sithinlet));

					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, " CARGA DINAMICA - DelConsultaOfertaIntermediacion");
					((ClGestionCand) sithinlet).misDelegados.put("DelConsultaOfertaIntermediacion",
							new DelConsultaOfertaIntermediacion((ClGestionCand) sithinlet));
					((ClGestionCand) sithinlet).coi = (DelConsultaOfertaIntermediacion) ((ClGestionCand) sithinlet).misDelegados
							.get("DelConsultaOfertaIntermediacion");
					((ClGestionCand) sithinlet).coi.iniciaProceso();
				}
			}
		}
	}

	/**
	 * Runs in one of three modes: a typed count with no selection converts up to that many
	 * eligible table rows, a selection with no count converts the selected rows, and having both
	 * or neither set shows a message. Either conversion checks offer capacity on the server first,
	 * then removes the converted rows from the host list, refreshes the offer header and reports
	 * the results.
	 */
	@SuppressWarnings("unchecked")
	public void convertir() {
		try {
			msjsEncadenados = new ArrayList();
			List lCandidatosCPC = sithinlet.getElementosSeleccionados("AGR_CPCCAN");
			final String sNumCanPond = (String) sithinlet.recupera("CAM_NUM_POND_A_CONV");
			// Sorting flag 1 orders by candidate number descending; flag 0, used further down,
			// orders ascending.
			lCandidatosCPC = sithinlet.ordenaListMap(lCandidatosCPC, "CAM_SCC_CAN_NUM", "N", 1);
			// Solo se puede elegir una opcion
			if ((lCandidatosCPC.size() > 0) && (sNumCanPond != null)) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Solo se debe elegir una opcion");
				final StringBuffer mensajeFinal = new StringBuffer().append(
						sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa2a"))
						.append("\n").append(
								sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa2b"));
				final String sbsb = mensajeFinal.toString();
				sithinlet.verMsjEmergente(sbsb);
			} else {
				// Recuperamos candidatos y oferta de la tabla
				List listCan = null;
				// The candidate list comes from the host that origen names; its last element is
				// taken as the offer map below.
				if (origen.equals("ORI_MENU"))
					listCan = ((ClConvertirPondAConvCan) sithinlet).getDatosCPC();
				else if (origen.equals("ORI_GGCAN"))
					listCan = ((ClGestionCand) sithinlet).getDatosCPC();
				else if (origen.equals("ORI_CONFCAN"))
					listCan = ((ClConfCandEmpCan) sithinlet).getDatosCPC();
				// Convertir un numero determinado de candidatos ponderados en
				// convocados
				if (sNumCanPond != null) {
					// Text that is not a number makes parseInt throw, and the outer catch then
					// shows mensa1.
					final int numCanPond = Integer.parseInt(sNumCanPond);
					// lTabla is the whole table, not the selection, so the first limit check
					// compares the typed count with the total number of rows.
					List lTabla = sithinlet.recuperaTabla("AGR_CPCCAN");
					// El numero de candidatos a convertir no puede ser cero
					if (numCanPond == 0) {
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "numCanPond == 0");
						final StringBuffer mensajeFinal = new StringBuffer().append(
								sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa3a"))
								.append("\n").append(
										sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa3b"));
						final String sbsb = mensajeFinal.toString();
						sithinlet.verMsjEmergente(sbsb);
						return;
					}
					// RN2 Comprobar el numero maximo de convertidos/convocados
					// de candidatos ponderados
					else if (numCanPond > lTabla.size()) {
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "numCanPond > lTabla.size()");
						// A count greater than the number of rows, for example 12 with 10 rows,
						// stops here with mensa8.
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa8"));
						return;
					}
					// RN1 - Recuperar la oferta (ultimo elemento de la lista)
					final HashMap hmOfe = (HashMap) listCan.get(listCan.size() - 1);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "hmOfe=", hmOfe);

					// Asks the server how many candidates the offer can still take; null means the
					// request reported errors, which are already shown, and this branch then ends
					// with no further message.
					final String sMaxConvertiblesOfe = calcularMaxNumPondConvertiblesOfe(hmOfe);
					if (sMaxConvertiblesOfe != null) {
						final int maxConvOfe = Integer.parseInt(sMaxConvertiblesOfe);

						// RN1 - Comprobar el numero maximo de candidatos que se
						// pueden convertir de la oferta
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "....maxConvOfe=" + maxConvOfe);
						// An offer with no capacity left stops with mensa12.
						if (maxConvOfe == 0) {
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa12"));
							return;
						}

						// RN5 - Comprobar el numero maximo de candidatos a
						// convertir de la lista general de candidatos
						lTabla = calcularMaxNumPondConvertiblesLCan(lTabla);
						// lTabla now holds only eligible rows, those with BAJA_O_SUSPSININT "S"
						// and demand state I, G or C; every later step in this mode works on that
						// subset.
						int maxConvLCan = 0;
						if (lTabla != null)
							maxConvLCan = lTabla.size();
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "maxConvLCan=" + maxConvLCan);
						if (maxConvLCan == 0) {
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa13"));
							return;
						}

						// The limit is the smaller of offer capacity and eligible count: with
						// capacity 5 and 3 eligible rows it is 3, so typing 4 shows mensa5a, "3",
						// a newline and mensa5b, while typing 3 goes ahead.
						int numMaxConvertibles = maxConvOfe;
						if (maxConvLCan < maxConvOfe)
							numMaxConvertibles = maxConvLCan;
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "numMaxConvertibles=" + numMaxConvertibles);
						if (numMaxConvertibles == 0)
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa4"));
						else if (numCanPond > numMaxConvertibles) {
							if (Debug.isMensajeEnabled())
								Debug.mensaje(this, "numCanPond > numMaxConvertibles");
							final String snumMaxConvertibles = numMaxConvertibles + "";
							final StringBuffer mensajeFinal = new StringBuffer().append(
									sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa5a")).append(
									snumMaxConvertibles).append("\n").append(
									sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa5b"));
							final String sbsb = mensajeFinal.toString();
							sithinlet.verMsjEmergente(sbsb);
						} else {
							// The request data are added in this order: eligible rows ascending by
							// candidate number, the same rows descending by CAM_SCC_CAN_POR_PON,
							// origen, the count as text, and the offer map.
							InfoProceso ip = new InfoProceso("CAN", getProceso(), "", "CLAVE_CONV_CAND_POND_NUMSOLIC",
									sithinlet.getTablasValores());
							//Orden por numero de candidato
							final List lTablaOrden = sithinlet.ordenaListMap(lTabla, "CAM_SCC_CAN_NUM", "N", 0);
							ip.addDatos(lTablaOrden);
							if (Debug.isMensajeEnabled())
								Debug.mensaje(this, "lTablaOrden  ", lTablaOrden);
							//Orden por peso
							final List lTablaPeso = sithinlet.ordenaListMap(lTabla, "CAM_SCC_CAN_POR_PON", "N", 1);
							ip.addDatos(lTablaPeso);
							if (Debug.isMensajeEnabled())
								Debug.mensaje(this, "lTablaPeso  ", lTablaPeso);
							ip.addDatos(origen); // ORI_MENU - ORI_GGCAN -
													// ORI_CONFCAN
							ip.addDatos(numCanPond + "");
							if (Debug.isMensajeEnabled())
								Debug.mensaje(this, "numCanPond  " + numCanPond);
							ip.addDatos(hmOfe);
							// Errors reported by the server do not stop the flow: the table order
							// is reset to candidate number ascending, the error button is shown,
							// and any converted rows are still processed.
							ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
							final InfoError mapaMsgErrores = ip.getMapaMsgErrores();
							if (!mapaMsgErrores.isEmpty()) {
								//Restaurar el orden por numero de candidato
								sithinlet.ordenaTabla("AGR_CPCCAN", 0, "CAM_SCC_CAN_NUM");
								sithinlet.verBotonErrores("btnError", ip);
							}
							// The first datum of the response is the list of converted candidates;
							// when it is empty, verMsjError is called and the table is left
							// unchanged.
							final List listCanConvertidos = (List) ip.getDatos(0);
							if (listCanConvertidos.isEmpty()) {
								// Hay algún error
								// El mensaje de error ya se ha dado
								sithinlet.verMsjError();
							} else {
								// Only cansConvertidos is read back, and it comes from the
								// returned map, because eliminarConvertidos cannot change the
								// caller's String variables.
								String cansConvertidos = new String("");
								String cansConCarta = new String("");
								String cansConCVEnv = new String("");
								// Eliminar los candidatos que han sido
								// convertidos de la lista
								final HashMap hmCansRetorno = eliminarConvertidos(listCan, listCanConvertidos, cansConCarta,
										cansConCVEnv, cansConvertidos);
								final List listCanRetorno = (List) hmCansRetorno.get("listCanRetorno");
								cansConvertidos = (String) hmCansRetorno.get("cansConvertidos");
								// Rellenamos la tabla
								final ArrayList candidatos = new ArrayList(listCanRetorno.subList(0, listCanRetorno.size() - 1));
								sithinlet.rellenaTabla("AGR_CPCCAN", candidatos);
								InfoOfe oferta = (InfoOfe) hmCansRetorno.get("oferta");
								// Hay que actualizar la cabecera de la oferta
								if (Debug.isMensajeEnabled())
									Debug.mensaje(this, "Tenemos que actualizar la cabecera de la oferta");
								// A second request, CLAVE_MAS_DATOS_OFE, fetches fresh offer
								// header data; if it returns no data, the offer taken from the
								// list is shown unchanged.
								InfoProceso ipmdo = new InfoProceso("CAN", getProceso(), "", "CLAVE_MAS_DATOS_OFE",
										sithinlet.getTablasValores());
								ipmdo.addDatos(oferta);
								ipmdo = (InfoProceso) sithinlet.procesarPeticion(ipmdo, "Emparejamiento");
								final List datos = ipmdo.getDatos();
								if ((datos != null) && (!datos.isEmpty()))
									oferta = (InfoOfe) datos.get(0);
								sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", oferta);

								// Mantenemos el campo de texto con el valor
								// introducido
								sithinlet.rellenaInput("CAM_NUM_POND_A_CONV", sNumCanPond);

								// The reduced list goes back to the host, so the next conversion
								// starts from the candidates that remain.
								if (origen.equals("ORI_MENU"))
									((ClConvertirPondAConvCan) sithinlet).setDatosCPC(listCanRetorno);
								else if (origen.equals("ORI_GGCAN"))
									((ClGestionCand) sithinlet).setDatosCPC(listCanRetorno);
								else if (origen.equals("ORI_CONFCAN"))
									((ClConfCandEmpCan) sithinlet).setDatosCPC(listCanRetorno);
								// Mostrar los candidatos convertidos
								if (!cansConvertidos.equals("")) {
									// mensa11 is followed by the converted documents, which
									// eliminarConvertidos lays out three to a line.
									final String msj = sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa11") + " "
											+ cansConvertidos;
									msjsEncadenados.add(msj);
								}
								// Hay que mostrar en algun lado los mensajes de
								// error
								if (!mapaMsgErrores.isEmpty()) {
									// Only a pointer to the error button is added here; the error
									// entries themselves stay in the response's error map.
									final String msj = sithinlet.getEtiquetaPanel("canpondaconvlista", "MSJ_VER_ERRORES");
									msjsEncadenados.add(msj);
								}

							}
						}
					}
				}

				else if (lCandidatosCPC.size() > 0) {
					// Recuperamos candidatos y oferta de la tabla
					if (origen.equals("ORI_MENU"))
						listCan = ((ClConvertirPondAConvCan) sithinlet).getDatosCPC();
					else if (origen.equals("ORI_GGCAN"))
						listCan = ((ClGestionCand) sithinlet).getDatosCPC();
					else if (origen.equals("ORI_CONFCAN"))
						listCan = ((ClConfCandEmpCan) sithinlet).getDatosCPC();

					// As in the count mode, the last element of the host list is taken as the
					// offer.
					final HashMap hmOfe = (HashMap) listCan.get(listCan.size() - 1);

					// Same capacity request as in the count mode; a null result ends this branch
					// without a message.
					final String sMaxConvertiblesOfe = calcularMaxNumPondConvertiblesOfe(hmOfe);
					if (sMaxConvertiblesOfe != null) {
						final int maxConvOfe = Integer.parseInt(sMaxConvertiblesOfe);
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "maxConvOfe=" + maxConvOfe);
						// RN1 - Comprobar el numero maximo de candidatos que
						// se pueden convertir de la oferta
						if (maxConvOfe == 0) {
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa12"));
							return;
						}
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "lCandidatosCPC.size()=" + lCandidatosCPC.size());

						// The limit is the smaller of offer capacity and the number of selected
						// rows, so selecting 4 rows against a capacity of 2 gives mensa5 with "2";
						// otherwise the limit equals the selection size and the check passes.
						int numMaxConvertibles = maxConvOfe;
						if (lCandidatosCPC.size() < maxConvOfe)
							numMaxConvertibles = lCandidatosCPC.size();

						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "numMaxConvertibles=" + numMaxConvertibles);
						if (numMaxConvertibles == 0) {
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa4"));
							return;
						}
						if (lCandidatosCPC.size() > numMaxConvertibles) {
							if (Debug.isMensajeEnabled())
								Debug.mensaje(this, "lCandidatosCPC.size() > numMaxConvertibles");
							final String snumMaxConvertibles = numMaxConvertibles + "";
							final StringBuffer mensajeFinal = new StringBuffer().append(
									sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa5a")).append(
									snumMaxConvertibles).append("\n").append(
									sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa5b"));
							final String sbsb = mensajeFinal.toString();
							sithinlet.verMsjEmergente(sbsb);
						} else {
							if (Debug.isMensajeEnabled())
								Debug.mensaje(this, "RN4 - Comprobar la situación administrativa del demandante");
							int noConvertibles = 0;
							// lConvertibles is the same list object as lCandidatosCPC, not a copy,
							// so the removals below also shrink the selection list.
							List lConvertibles = lCandidatosCPC;
							// These locals hide the fields of the same names, so documents
							// excluded during this run are collected here.
							ArrayList alBajaOSusp = new ArrayList();
							ArrayList alDemNoCcaa = new ArrayList();

							// The loop walks from the last index down, so remove(l) only shifts
							// entries that have already been visited.
							for (int l = lCandidatosCPC.size() - 1; l >= 0; l--) {
								final InfoCandidato iCandSel = (InfoCandidato) lCandidatosCPC.get(l);
								// A value of "N" excludes the row whatever its demand state; a
								// missing value makes equals throw, and the outer catch then shows
								// mensa1.
								if (((String) iCandSel.get("BAJA_O_SUSPSININT")).equals("N")) {
									if (Debug.isMensajeEnabled())
										Debug.mensaje(this, "BAJA_O_SUSPSININT)).equals(OPCION_NO)");

									// Guardar el documento del candidato no
									// convertido para el mensaje de error
									String doc_identidad = "";
									doc_identidad = (String) iCandSel.get("CAM_DEM_IDE_DEM");
									if (Debug.isMensajeEnabled())
										Debug.mensaje(this, "doc_identidad", doc_identidad);

									alBajaOSusp.add(doc_identidad);

									noConvertibles++;
									lConvertibles.remove(l); // Eliminar los
																// candidatos
																// con baja o
																// suspensión
									continue;
								} else {
									final String estDem = (String) iCandSel.get("CAM_DEM_EST_DEM");
									if (Debug.isMensajeEnabled())
										Debug.mensaje(this, "Estado de la demanda: ", estDem);
									// A row is kept when its state is null or one of I, G, C, O or
									// T, which is a wider set than
									// calcularMaxNumPondConvertiblesLCan allows for the count
									// mode.
									if ((estDem != null)
											&& ((!estDem.equals("I")) && (!estDem.equals("G")) && (!estDem.equals("C"))
													&& (!estDem.equals("O")) && (!estDem.equals("T")))) {

										if (Debug.isMensajeEnabled())
											Debug.mensaje(this, "BAJA_O_SUSPSININT)).equals(OPCION_NO)");

										// Guardar el documento del candidato
										// no convertido para el mensaje de
										// error
										String doc_identidad = "";
										doc_identidad = (String) iCandSel.get("CAM_DEM_IDE_DEM");
										if (Debug.isMensajeEnabled())
											Debug.mensaje(this, "doc_identidad", doc_identidad);

										alDemNoCcaa.add(doc_identidad);

										noConvertibles++;
										lConvertibles.remove(l);
									}
								}
							}

							// If every selected row was excluded, mensa14 is shown and the
							// excluded documents are not reported.
							if (lConvertibles.size() != 0) {
								// Conversión de los candidatos seleccionados
								InfoProceso ip = new InfoProceso("CAN", getProceso(), "", "CLAVE_CONV_CAND_POND_SELECC",
										sithinlet.getTablasValores());
								// Ordenar lConvertibles por numero de
								// candidato, ascendente
								final List lTablaOrden = sithinlet.ordenaListMap(lConvertibles, "CAM_SCC_CAN_NUM", "N", 0);
								ip.addDatos(lTablaOrden);
								ip.addDatos(origen); // ORI_MENU - ORI_GGCAN -
														// ORI_CONFCAN
								ip.addDatos(hmOfe);
								ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
								final InfoError mapaMsgErrores = ip.getMapaMsgErrores();
								if (!mapaMsgErrores.isEmpty())
									sithinlet.verBotonErrores("btnError", ip);
								// An empty converted list leads to verMsjError only, and the
								// excluded documents gathered above are then not reported either.
								final List listCanConvertidos = (List) ip.getDatos(0);
								if (listCanConvertidos.isEmpty()) {
									// Hay algún error
									// El mensaje de error ya se ha dado
									sithinlet.verMsjError();
								} else {
									String cansConCarta = new String("");
									String cansConCVEnv = new String("");
									String cansConvertidos = new String("");

									// Eliminar los candidatos que han sido
									// convertidos de la lista
									final HashMap hmCansRetorno = eliminarConvertidos(listCan, listCanConvertidos, cansConCarta,
											cansConCVEnv, cansConvertidos);
									final List listCanRetorno = (List) hmCansRetorno.get("listCanRetorno");
									cansConvertidos = (String) hmCansRetorno.get("cansConvertidos");
									cansConCarta = (String) hmCansRetorno.get("cansConCarta");
									cansConCVEnv = (String) hmCansRetorno.get("cansConCVEnv");

									// Rellenamos la tabla
									final ArrayList candidatos = new ArrayList(listCanRetorno.subList(0,
											listCanRetorno.size() - 1));
									// The table again receives every element except the last one,
									// which is the offer.
									sithinlet.rellenaTabla("AGR_CPCCAN", candidatos);
									InfoOfe oferta = (InfoOfe) hmCansRetorno.get("oferta");
									// Hay que actualizar la cabecera de la
									// oferta
									if (Debug.isMensajeEnabled())
										Debug.mensaje(this, "Tenemos que actualizar la cabecera de la oferta");
									InfoProceso ipmdo = new InfoProceso("CAN", getProceso(), "", "CLAVE_MAS_DATOS_OFE",
											sithinlet.getTablasValores());
									ipmdo.addDatos(oferta);
									ipmdo = (InfoProceso) sithinlet.procesarPeticion(ipmdo, "Emparejamiento");
									final List datos = ipmdo.getDatos();
									if ((datos != null) && (!datos.isEmpty()))
										oferta = (InfoOfe) datos.get(0);
									sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", oferta);

									if (origen.equals("ORI_MENU"))
										((ClConvertirPondAConvCan) sithinlet).setDatosCPC(listCanRetorno);
									else if (origen.equals("ORI_GGCAN"))
										((ClGestionCand) sithinlet).setDatosCPC(listCanRetorno);
									else if (origen.equals("ORI_CONFCAN"))
										((ClConfCandEmpCan) sithinlet).setDatosCPC(listCanRetorno);
									// Mostrar los candidatos convertidos
									if (!cansConvertidos.equals("")) {
										final String msj = sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa11") + " "
												+ cansConvertidos;
										msjsEncadenados.add(msj);
									}
									// Añadir los errores de los demandantes
									// no convertidos
									if (!alBajaOSusp.isEmpty())
										for (int bs = 0; bs < alBajaOSusp.size(); bs++) {
											// Each excluded document becomes one error entry with
											// that document as its only argument: ERCAN0229 for
											// BAJA_O_SUSPSININT "N", and ERCAN0228 for a demand
											// state outside the allowed set.
											final ArrayList arguments = new ArrayList();
											arguments.add((String) alBajaOSusp.get(bs));
											mapaMsgErrores.addError("ERCAN0229", arguments);
										}
									if (!alDemNoCcaa.isEmpty())
										for (int dn = 0; dn < alDemNoCcaa.size(); dn++) {
											final ArrayList arguments = new ArrayList();
											arguments.add((String) alDemNoCcaa.get(dn));
											mapaMsgErrores.addError("ERCAN0228", arguments);
										}
									// Hay que mostrar en algun lado los
									// mensajes de error
									if (!mapaMsgErrores.isEmpty()) {
										final String msj = sithinlet.getEtiquetaPanel("canpondaconvlista", "MSJ_VER_ERRORES");
										msjsEncadenados.add(msj);
										// The error button is shown again so that it includes the
										// entries just added to the server's error map.
										sithinlet.verBotonErrores("btnError", ip);
									}
								}
							} else
								sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa14"));
						}
					}
				} else {
					// With neither a count nor a selection, the same mensa3a and mensa3b text used
					// for a zero count is shown.
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "Debe elegir una opcion");
					// Debe elegir una opcion
					final StringBuffer mensajeFinal = new StringBuffer().append(
							sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa3a")).append("\n").append(
							sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa3b"));
					final String sbsb = mensajeFinal.toString();
					sithinlet.verMsjEmergente(sbsb);
				}
			}
			// Concatenar y mostrar todos los mensajes
			if (!msjsEncadenados.isEmpty()) {
				// Messages are joined with a newline after each one and shown in a single popup;
				// the early returns above happen before any message is added, so none are lost.
				StringBuffer mensajeFinal = new StringBuffer().append("");
				for (int msjenc = 0; msjenc < msjsEncadenados.size(); msjenc++)
					mensajeFinal = mensajeFinal.append((String) msjsEncadenados.get(msjenc)).append("\n");
				final String sbsb = mensajeFinal.toString();
				sithinlet.verMsjEmergente(sbsb);
			}

			final Map panelOfe = sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
			final InfoProceso ip = new InfoProceso("CAN", getProceso(), "", "CLAVE_CONS_OFE_POND_A_CONV", sithinlet
					.getTablasValores());
			final InfoOfe infoOfe = new InfoOfe();
			infoOfe.putAll(panelOfe);

			ip.addDatos(infoOfe);

		} catch (final Exception e) {
			// Any exception in the run, including parse, cast and missing-field failures, is
			// logged and shown as mensa1; table or panel changes already made are kept.
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa1"));
		}

	}

	/**
	 * Shows the criteria the single selected candidate does not meet, after changing that
	 * candidate's work state to "02"; selecting none or several rows gives a selection message
	 * instead.
	 */
	public void verCriterios() {
		try {
			final List canSel = sithinlet.getElementosSeleccionados("AGR_CPCCAN");
			if ((canSel != null) && (canSel.size() == 1)) {
				// Recupero los criterios no cumplidos
				final List listCri = ((InfoCandidato) canSel.get(0)).getCriteriosNoCumplidos();
				// Passed as null; executarCanviTreballCandidat reassigns only its own parameter,
				// so this variable stays null and the response is available in ipTreball.
				InfoProceso ip = null;
				// Cambio del trabajo del candidato al estado 02
				final boolean bRes = executarCanviTreballCandidat(ip, canSel, "02");
				if (!bRes) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa1"));
				} else { // mostrar resultado
					sithinlet.abrirDialogo("dlgcanpondaconvcrit");
					sithinlet.rellenaTabla("AGR_CRIT_NO_CUMP", listCri);
					// The criteria table is sorted ascending by CAM_CCR_CRI_ID after it is filled.
					sithinlet.ordenaTabla("AGR_CRIT_NO_CUMP", 0, "CAM_CCR_CRI_ID");
				}
			}

			// More than one selected row gives MENSAJE_SEL_SOLO_UN_CAN, and no selected row gives
			// MENSAJE_SEL_UN_CAN.
			if (canSel.size() > 1)
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "MENSAJE_SEL_SOLO_UN_CAN"));
			if ((canSel != null) && (canSel.size() == 0))
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "MENSAJE_SEL_UN_CAN"));

		} catch (final Exception ex) {
			if (Debug.isErrorEnabled())
				Debug.error(this, ex);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa1"));
		}
	}

	/**
	 * Closing the dialog also runs the offer query again through irAConsulta, so the list reflects
	 * the state change.
	 */
	public void cerrarCriterios() {
		sithinlet.cerrarDialogo("dlgcanpondaconvcrit");
		irAConsulta();
	}

	// Cambia el trabajo de los candidatos seleccionados al estado indicado
	private boolean executarCanviTreballCandidat(InfoProceso ip, final List canSel, final String sEstat) {
		// Returns true unless the response carries errors or the request throws; a throw also
		// shows mensa1, while errors in the response are left for the caller to show.
		boolean bRes = true;
		ip = new InfoProceso("CAN", getProceso(), "", "CLAVE_MODI_TRAB_CAND", sithinlet.getTablasValores());
		try {
			ip.addDatos(canSel);
			ip.addDatos(sEstat);
			// The response is stored in ipTreball so callers can show its errors, because the
			// reassigned ip parameter is not visible to them.
			ipTreball = ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
			final InfoError mapaMsgErrores = ip.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty())
				bRes = false;
		} catch (final Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa1"));
			bRes = false;
		}
		return bRes;
	}

	/**
	 * Opens the work-state dialog when at least one row is selected and passes the selection to it
	 * through the exchange value "candidatos"; with no selection, MENSAJE_SEL_UN_CAN is shown.
	 */
	public void obrirDialegTreballcandidat() {
		try {
			final List canSel = sithinlet.getElementosSeleccionados("AGR_CPCCAN");
			if ((canSel != null) && (canSel.size() >= 1)) {
				sithinlet.abrirDialogo("dlgcancanvitreballcandidat");
				sithinlet.setIntercambio("candidatos", canSel);
			}
			if ((canSel != null) && (canSel.size() == 0))
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "MENSAJE_SEL_UN_CAN"));

		} catch (final Exception ex) {
			if (Debug.isErrorEnabled())
				Debug.error(this, ex);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa1"));
		}
	}

	// Acepta el cambio de trabajo del candidato desde el dialogo
	public void aceptarcanvitreballcandidat() {
		final InfoProceso ip = null;
		final List canSel = sithinlet.getElementosSeleccionados("AGR_CPCCAN");
		// The new state comes from combo CAM_CAN_TRA_CAN and applies to the rows selected in
		// AGR_CPCCAN at this moment.
		final boolean bRes = executarCanviTreballCandidat(ip, canSel, sithinlet.recuperaCombo("CAM_CAN_TRA_CAN"));
		// On failure the dialog stays open and the error button shows the errors in ipTreball; a
		// thrown request has already shown mensa1.
		if (!bRes)
			sithinlet.verBotonErrores("btnError", ipTreball);
		else { // mostrar
			sithinlet.cerrarDialogo("dlgcancanvitreballcandidat");
			irAConsulta();
		}
	}

	/**
	 * Runs the offer query through the delegate registered in misDelegados as
	 * "DelConvertirPondAConvOfeCan", which must exist before this is called.
	 */
	public void irAConsulta() {
		// DIRECTAMENTE EJECUTA LA CONSULTA DE OFERTAS
		HashMap panelOfe = new HashMap();
		// recuperaPanel returns a map in which the offer data sit under the key AGR_OFE_DAT_RES;
		// that inner map is what the query receives.
		panelOfe = (HashMap) sithinlet.recuperaPanel("AGR_OFE_DAT_RES").get("AGR_OFE_DAT_RES");
		((DelConvertirPondAConvOfeCan) sithinlet.misDelegados.get("DelConvertirPondAConvOfeCan")).ejecutaConsulta(panelOfe,
				"btnError");
	}

	/**
	 * Closes the work-state dialog without changing anything.
	 */
	public void cancelarcanvitreballcandidat() {
		sithinlet.cerrarDialogo("dlgcancanvitreballcandidat");
	}

	// Mensaje listado
	public void verListado() {
		// Shows only the mensa16 message.
		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canpondaconvlista", "mensa16"));
	}

	/**
	 * Metodo que sirve para eliminar de la lista original (listCan) de
	 * candidatos, aquellos que han sido convertidos por proceso.
	 * 
	 * @param listCan
	 * @param listCanConvertidos
	 * @param cansConCarta
	 * @param cansConCVEnv
	 * @param cansConvertidos
	 * @return
	 * @throws Exception
	 */
	private HashMap eliminarConvertidos(final List listCan, final List listCanConvertidos, String cansConCarta, String cansConCVEnv,
			String cansConvertidos) throws Exception {
		// Returns a map with keys listCanRetorno, oferta and cansConvertidos; the cansConCarta and
		// cansConCVEnv parameters are not used.
		try {
			final HashMap hmRetorno = new HashMap();
			// Works on a new ArrayList, so the caller's listCan keeps every element.
			final ArrayList lCandsRetorno = new ArrayList(listCan);
			// The last element is returned as the offer, cast to InfoOfe.
			final InfoOfe oferta = (InfoOfe) listCan.get(listCan.size() - 1);
			StringBuffer sbConvertidos = new StringBuffer().append(cansConvertidos);
			// columnafila cycles through 1, 2 and 3: at 1 a new line starts with a seven-space
			// indent, otherwise two spaces separate documents, so documents A, B, C and D give "\n
			// A  B  C\n       D".
			int columnafila = 1;
			for (int i = 0; i < listCanConvertidos.size(); i++) {
				final InfoCandidato cand = (InfoCandidato) listCanConvertidos.get(i);
				final String canId = (String) cand.get("CAM_SCC_CAN_ID");
				final String doc = (String) cand.get("CAM_DEM_IDE_DEM");

				// Tres documentos por linea en el mensaje
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "columnafila=" + columnafila);
				if (columnafila == 1)
					sbConvertidos = sbConvertidos.append("\n").append("       ").append(doc);
				else
					sbConvertidos = sbConvertidos.append("  ").append(doc);
				int condi = 0;
				// The search stops before the last index, so the offer is never compared or
				// removed; the first row with an equal CAM_SCC_CAN_ID is removed, and condi makes
				// the next pass break out.
				for (int j = 0; j < (lCandsRetorno.size() - 1); j++)
					if (condi == 0) {
						final InfoCandidato candOri = (InfoCandidato) lCandsRetorno.get(j);
						final String canIdOri = (String) candOri.get("CAM_SCC_CAN_ID");
						if (canIdOri.equals(canId)) {
							lCandsRetorno.remove(j);
							condi = 1;
						}
					} else
						break;
				columnafila++;
				if (columnafila == 4)
					columnafila = 1;
			}
			// The result reaches the caller only through the map, because reassigning the
			// parameter has no effect outside this method.
			cansConvertidos = sbConvertidos.toString();
			hmRetorno.put("listCanRetorno", lCandsRetorno);
			hmRetorno.put("oferta", oferta);
			hmRetorno.put("cansConvertidos", cansConvertidos);

			return hmRetorno;
		} catch (final Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			// Logged and rethrown unchanged, so convertir's catch shows mensa1.
			throw e;
		}
	}

	/**
	 * Asks the server, with key CLAVE_NUM_CONV_POND_A_CONV, how many candidates the offer can
	 * still convert, and returns the count as text.
	 */
	private String calcularMaxNumPondConvertiblesOfe(final HashMap hmOfe) throws SicasException {
		try {
			final InfoProceso ip = new InfoProceso("CAN", getProceso(), "", "CLAVE_NUM_CONV_POND_A_CONV", sithinlet
					.getTablasValores());
			final InfoOfe infoOfe = new InfoOfe();
			// The offer map is copied into a new InfoOfe, which is the only datum sent.
			infoOfe.putAll(hmOfe);
			ip.addDatos(infoOfe);
			final InfoProceso ips = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
			final InfoError mapaMsgErrores = ips.getMapaMsgErrores();
			// When the server reports errors, the error button and the error message are shown
			// here and null is returned, and callers treat null as having nothing left to do.
			if (!mapaMsgErrores.isEmpty()) {
				sithinlet.verBotonErrores("btnError", ips);
				sithinlet.verMsjError();
				return null;
			}
			// The first datum is expected to be a String holding the count, which convertir parses
			// with Integer.parseInt.
			final String maxNum = (String) ips.getDatos().get(0);
			return maxNum;
		} catch (final Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			// Any failure is rethrown as a SicasException that carries only the original message.
			throw new SicasException(e.getMessage());
		}
	}

	/**
	 * Metodo que devuelve los candidatos que se pueden convertir de la lista
	 * de candidatos ponderados, teniendo en cuenta el indicador de bajaOSusp
	 * y el estado de la demanda.
	 * 
	 * @param lTabla
	 * @return
	 */
	private List calcularMaxNumPondConvertiblesLCan(final List lTabla) throws Exception {
		int maxNum = 0;
		final ArrayList lcans = new ArrayList();
		try {
			for (int i = 0; i < lTabla.size(); i++) {
				final InfoCandidato can = (InfoCandidato) lTabla.get(i);
				final String bajaOSusp = (String) can.get("BAJA_O_SUSPSININT");
				final String estDem = (String) can.get("CAM_DEM_EST_DEM");

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Estado de la demanda: ", estDem);
				// Keeps rows in table order when BAJA_O_SUSPSININT is "S" and the demand state is
				// I, G or C: ("S", "I") is kept, while ("S", "O") and ("N", "I") are dropped; a
				// missing BAJA_O_SUSPSININT throws and is rethrown.
				if (bajaOSusp.equals("S"))
					if ((estDem != null)
							&& ((estDem.equals("I")) || (estDem.equals("G")) || (estDem.equals("C")))) {
						maxNum++;
						lcans.add(can);
					}
			}

			return lcans;
		} catch (final Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			throw e;
		}
	}

	/**
	 * Closes according to origin: ORI_GGCAN and ORI_CONFCAN clear selEjecuta on the host and call
	 * its aceptarConsuOfe, while ORI_MENU closes the frame.
	 */
	public void cerrar() {
		if (origen.equals("ORI_GGCAN")) {
			((ClGestionCand) sithinlet).selEjecuta = "";
			((ClGestionCand) sithinlet).aceptarConsuOfe();
		}
		if (origen.equals("ORI_MENU"))
			sithinlet.cerrarFrame();
		if (origen.equals("ORI_CONFCAN")) {
			((ClConfCandEmpCan) sithinlet).selEjecuta = "";
			((ClConfCandEmpCan) sithinlet).aceptarConsuOfe();
		}
	}

	// Gestion del orden de la tabla
	public void ordenarTabla() {
		// A checked box sorts ascending and an unchecked one sorts descending.
		if (sithinlet.activadoCheck("chk0_CAM_CAN_CCE_ORD")) // Si
																// seleccionado -
																// ASC
			ordenarTablaAsc();
		else
			ordenarTablaDesc();
	}

	/**
	 * The column name comes from combo cmb0_AGR_CPCCAN; it is stored with direction "0" in the
	 * exchange values ORDEN_TABLA_GGCAN and ORDEN_TABLA_GGCAN_AD before the table is sorted.
	 */
	public void ordenarTablaAsc() {
		final String ordenSel = (String) sithinlet.getElementoSeleccionado("cmb0_AGR_CPCCAN");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "a es", ordenSel);
		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN", (String) sithinlet.getElementoSeleccionado("cmb0_AGR_CPCCAN"));
		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "0");
		sithinlet.ordenaTabla("AGR_CPCCAN", 0, ordenSel);
	}

	public void ordenarTablaDesc() {
		// Sorts with direction 1 and then stores the same column name with direction "1".
		sithinlet.ordenaTabla("AGR_CPCCAN", 1, (String) sithinlet.getElementoSeleccionado("cmb0_AGR_CPCCAN"));
		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN", (String) sithinlet.getElementoSeleccionado("cmb0_AGR_CPCCAN"));
		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "1");
	}

	/**
	 * Protected, and used both in the conversion action code that ejecutar matches and in every
	 * request this class builds, so an override changes both.
	 */
	protected String getProceso() {
		return "CONVERTIR_POND_A_CONV";
	}

	public static Map getPaneles() {
		final Map toReturn = new HashMap();
		// Maps the panel name used for every label lookup to its resource path.
		toReturn.put("canpondaconvlista", "can/canpondaconvlista");
		return toReturn;
	}

	public static Map getDialogos() {
		final Map toReturn = new HashMap();
		// Both dialogs opened by this class, each mapped to its resource path.
		toReturn.put("dlgcanpondaconvcrit", "can/dialogos/dlgcanpondaconvcrit");
		toReturn.put("dlgcancanvitreballcandidat", "can/dialogos/dlgcancanvitreballcandidat");
		return toReturn;
	}

}
