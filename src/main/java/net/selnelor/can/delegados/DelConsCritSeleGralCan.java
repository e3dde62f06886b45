/*
 * Drives a screen that loads the general search configuration and its selection criteria, lets the
 * user edit one criterion in a dialog, and saves everything back. aceptar queries the back end
 * through procesarPeticion and keeps the returned configuration in g_icb_inicial. modificar copies
 * the selected row into infoCri_aModif and opens the dialog, and aceptarDlg checks the dialog
 * values against that copy before writing it back into the table. guardarModificaciones first
 * stores the two weighting flags through actualizarConfTipoOfer, then sends the table rows as the
 * criteria list. So aceptar has to succeed before a save does anything, and modificar has to run
 * before aceptarDlg.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoConfBusqueda;
import net.obj.InfoCriteriosSeleccion;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
 * Clase delegado del panel canmancriselgral (Parametrizacion de Criterios de
 * seleccion) con las funciones que dan eventos de usuario
 */
public class DelConsCritSeleGralCan implements InterfaceAcciones,
		InterfaceAuxCan {

	/**
	 * Screen facade used for every panel read and write, every dialog and message, and every
	 * back-end request.
	 */
	SiThinlet sithinlet;
	ArrayList msjsEncadenados = new ArrayList();
	/**
	 * Copy of the criterion row chosen in modificar. aceptarDlg compares the new dates against it,
	 * merges the dialog values into it and then replaces the table row with it.
	 */
	InfoCriteriosSeleccion infoCri_aModif = new InfoCriteriosSeleccion();
	/**
	 * Configuration returned by the last successful query or configuration update. It stays null
	 * until aceptar finds a configuration, and guardarModificaciones returns without doing
	 * anything while it is null.
	 */
	InfoConfBusqueda g_icb_inicial;
	/**
	 * Weight remembered while the weighted indicator is off, so that verPonderado can put it back
	 * when the indicator is switched on again.
	 */
	String pesoParaPonderado;
	/**
	 * This field and the next four are filled by aceptar from the queried configuration.
	 */
	String gCtfSec;
	String gDispTipOfe;
	String gDispOfe;
	String gOrdeTipOfe;
	String gOrdeOfe;
	/**
	 * Set to true only when actualizarConfTipoOfer got a reply without errors;
	 * guardarModificaciones stops when it is false.
	 */
	private boolean confTipoOferActualizada;

	/**
	 * @param st
	 */
	public DelConsCritSeleGralCan(SiThinlet st) {
		sithinlet = st;
		String pesoParaPonderado = new String("");
	}

	/**
	 * Implementa un init
	 */
	public void init() {
		// Each weighting checkbox is set up with the values S and N, the same values that aceptar
		// later applies from the configuration.
		sithinlet.inicializaCheck("CAM_CTF_CTF_POND_TIP_OFE", "S", "N");
		sithinlet.inicializaCheck("CAM_CTF_CTF_POND_OFE", "S", "N");
	}

	/**
	 * funcion que busca y muestra los criterios de la confGral actual
	 */
	public void aceptar() {
		try {
			// Clears the remembered weight so that a value from an earlier query is not restored
			// in verPonderado.
			pesoParaPonderado = new String("");
			Map panelCritCons = sithinlet
					.recuperaPanel("pnl_AGR_CRIT_CRIT_SELE");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "panelCritCons=", panelCritCons);
			// The key CLAVE_CONSULTA_MANTENI_CRISELGRAL selects the query operation; the panel's
			// filter fields go into the request as the criteria data.
			InfoProceso ipCons = new InfoProceso("CAN", "MANCRISELCONFGEN", "",
					"CLAVE_CONSULTA_MANTENI_CRISELGRAL", sithinlet
							.getTablasValores());
			InfoCriteriosSeleccion infoCriSel = new InfoCriteriosSeleccion();
			infoCriSel.putAll(panelCritCons);
			ipCons.addDatos(infoCriSel);
			ipCons = (InfoProceso) sithinlet.procesarPeticion(ipCons,
					"Emparejamiento");
			// A non-empty error map means the request failed. The error button is shown and
			// nothing on the screen is refreshed.
			InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()) {
				sithinlet.verBotonErrores("btnError", ipCons);
				sithinlet.verMsjError();
			} else {
				List listDatos = ipCons.getDatos();
				InfoConfBusqueda icbCons = new InfoConfBusqueda();
				// The first data element is taken as the configuration, and null means none
				// exists. The object created on the line before is replaced at once.
				icbCons = (InfoConfBusqueda) listDatos.get(0);
				if (icbCons == null) {
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "NO_CONFGRAL");
					sithinlet.verMsjEmergente(sithinlet
							.getEtiquetaPanel("canmancriselgral",
									"MENSAJE_NO_CONFGRAL"));
				} else {
					// Kept only when a configuration exists, so that later saves have something to
					// work from.
					g_icb_inicial = (InfoConfBusqueda) listDatos.get(0);
					List listCri = icbCons.getCriteriosSelec();
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "El listCri: ", listCri);
					String valorIndPrioTipOfe = (String) icbCons
							.get("CAM_CTF_CTF_POND_TIP_OFE");
					String valorIndPrioOfe = (String) icbCons
							.get("CAM_CTF_CTF_POND_OFE");
					if (Debug.isMensajeEnabled())
						Debug
								.mensaje(this, "valorIndPrioTipOfe:",
										valorIndPrioTipOfe);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "valorIndPrioOfe:",
								valorIndPrioOfe);
					gCtfSec = (String) icbCons.get("CAM_CTF_CTF_SEC");
					gDispTipOfe = (String) icbCons
							.get("CAM_CTF_CTF_DISP_TIP_OFE");
					gDispOfe = (String) icbCons.get("CAM_CTF_CTF_DISP_OFE");
					gOrdeTipOfe = (String) icbCons
							.get("CAM_CTF_CTF_ORD_TIP_OFE");
					gOrdeOfe = (String) icbCons.get("CAM_CTF_CTF_ORD_OFE");
					// An empty criteria list leaves the table and checkboxes unfilled and shows a
					// message, but g_icb_inicial is already set at that point.
					if (!listCri.isEmpty()) {
						sithinlet.rellenaTabla("AGR_CRITERIOS_SELEC", listCri);
						// Direction 0 sorts ascending by criterion id.
						sithinlet.ordenaTabla("AGR_CRITERIOS_SELEC", 0,
								"CAM_CRI_CRI_ID");
						sithinlet.rellenaCheck("CAM_CTF_CTF_POND_TIP_OFE",
								valorIndPrioTipOfe);
						sithinlet.rellenaCheck("CAM_CTF_CTF_POND_OFE",
								valorIndPrioOfe);
						// filtrarModAcc returns the actions the user may run. If CAN.MANCRIEQUCAN
						// is not among them, the table's button is hidden.
						ArrayList acciones = new ArrayList();
						acciones.add("CAN.MANCRIEQUCAN");
						ArrayList accSegu = sithinlet
								.filtrarModAcc(acciones);
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "Modificar antes de filtro: ",
									acciones);
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "Modificar despues de filtro: ",
									accSegu);
						if (!accSegu.contains("CAN.MANCRIEQUCAN"))
							sithinlet.ocultarComp("btn1_AGR_CRITERIOS_SELEC");

					} else {
						sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("canmancriselgral",
										"MENSAJE_NO_CRI"));
					}
				}
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			// Any exception, including a cast failure on the reply, ends with the generic mensa1
			// message.
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"canmancriselgral", "mensa1"));
		}

	}

	/**
	 * funcion que limpia los campos
	 */
	public void limpiar() {
		sithinlet.limpiar("pnl_AGR_CRIT_CRIT_SELE");
	}

	/**
	 * Guarda en la configuracion general los indicadores de ponderacion por
	 * tipo de oferta y por oferta
	 */
	private void actualizarConfTipoOfer() throws Exception {
		try {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "estoy en actualizarConfTipoOfer");
			// Reset first so that a rejected or aborted update leaves the flag false.
			confTipoOferActualizada = false;
			String criPrioTipOfe = (String) sithinlet
					.recupera("CAM_CTF_CTF_POND_TIP_OFE");
			String criPrioOfe = (String) sithinlet
					.recupera("CAM_CTF_CTF_POND_OFE");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "criPrioTipOfe", criPrioTipOfe);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, " criPrioOfe", criPrioOfe);
			// Both checkbox values must be present. Otherwise a generic message is shown and the
			// flag stays false, so the save stops.
			if (criPrioTipOfe != null && criPrioOfe != null) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "g_icb_inicial", g_icb_inicial);
				// The flags are written into the stored configuration before it is sent with the
				// configuration-update key. g_icb_inicial is non-null here because
				// guardarModificaciones checks it before calling.
				g_icb_inicial.put("CAM_CTF_CTF_POND_TIP_OFE", criPrioTipOfe);
				g_icb_inicial.put("CAM_CTF_CTF_POND_OFE", criPrioOfe);
				InfoProceso ipMConf = new InfoProceso("CAN",
						"MANCRISELCONFGEN", "",
						"CLAVE_MOD_CONF_MANTENI_CRISELGRAL", sithinlet
								.getTablasValores());
				ipMConf.addDatos(g_icb_inicial);
				ipMConf = (InfoProceso) sithinlet.procesarPeticion(ipMConf,
						"Emparejamiento");
				InfoError mapaMsgErrores = ipMConf.getMapaMsgErrores();
				if (!mapaMsgErrores.isEmpty()) {
					sithinlet.verBotonErrores("btnError", ipMConf);
					sithinlet.verMsjError();
				} else {
					List listDatos = ipMConf.getDatos();
					// The server's returned configuration replaces the stored one, so the criteria
					// save that follows starts from it.
					g_icb_inicial = (InfoConfBusqueda) listDatos.get(0);
					confTipoOferActualizada = true;
				}
			} else {
				if (Debug.isMensajeEnabled())
					Debug
							.mensaje(this,
									"criPrioTipOfe!=null && criPrioOfe!=null");
				sithinlet.verMsjEmergente(sithinlet
						.getEtiquetaPanel("canmancriselgral", "mensa1"));
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			// Rethrown so that guardarModificaciones catches it and shows its own message.
			throw e;
		}

	}

	/**
	 * funcion que muestra el popup de modificacion de un criterio seleccionado
	 */
	public void modificar() {
		try {
			List criSel = sithinlet
					.getElementosSeleccionados("AGR_CRITERIOS_SELEC");
			// A null selection does nothing at all.
			if (criSel != null) {
				if (criSel.size() == 1) {
					// A new object receives the row's entries, so edits are made on this copy
					// until aceptarDlg writes it back into the table.
					infoCri_aModif = new InfoCriteriosSeleccion();
					infoCri_aModif
							.putAll((HashMap) criSel.get(0));
					String criId = (String) infoCri_aModif
							.get("CAM_CRI_CRI_ID");
					// The criterion with id 1 is refused with its own message before the dialog
					// opens.
					if (criId.equals("1")) {
						sithinlet
								.verMsjEmergente(sithinlet
										.getEtiquetaPanel("canmancriselgral",
												"MENSAJE_NO_MODIF_OCUPACION"));
						return;
					}
					// If the weighted indicator currently reads S, the current weight is kept in
					// pesoParaPonderado for verPonderado to restore.
					String criPond = (String) sithinlet
							.recupera("CAM_CRI_CRI_IND_POND");
					if (criPond != null) {
						String criPeso = (String) sithinlet
								.recupera("CAM_CRI_CRI_PESO");
						if (criPond.equals("S")) {
							pesoParaPonderado = criPeso;
						}
					}
					// The dialog is opened before its panel is filled, because the panel belongs
					// to the dialog.
					sithinlet.abrirDialogo("dlgmodcriselgral");
					sithinlet.rellenaPanel("pnl0_MOD_CRISEL", infoCri_aModif);
				}
				// The null checks repeat the outer check. Selecting more than one row or no row
				// only shows a message.
				if ((criSel != null) && (criSel.size() > 1)) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmancriselgral", "MENSAJE_SEL_SOLO_UN_CRI"));
					return;
				}
				if ((criSel != null) && (criSel.size() == 0)) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmancriselgral", "MENSAJE_SEL_UN_CRI"));
					return;
				}
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"canmancriselgral", "mensa1"));
		}
	}

	/**
	 * funcion para mostrar las equivalencias del criterio seleccionado.
	 * 
	 * @return Devuelve el criId del criterio seleccionado
	 */
	public String verEquivalencias() {
		try {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "entro en verEquivalencias()");
			// Returns the criterion id when exactly one row with a non-null CAM_CRI_DEF_COD_DEM is
			// selected. In every other case, including exceptions, it returns N, and a null
			// selection returns N with no message.
			List criSel = sithinlet
					.getElementosSeleccionados("AGR_CRITERIOS_SELEC");
			if (criSel != null) {
				if (criSel.size() == 1) {
					// The selected element is cast directly to InfoCriteriosSeleccion, unlike
					// modificar, which copies it out of a HashMap.
					InfoCriteriosSeleccion infoCri_eq = (InfoCriteriosSeleccion) criSel
							.get(0);
					String defcodDem = (String) infoCri_eq
							.get("CAM_CRI_DEF_COD_DEM");
					String criID = (String) infoCri_eq.get("CAM_CRI_CRI_ID");
					if (defcodDem == null) { // a null no puede tener
												// equivalencias
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
								"canmancriselgral", "MENSAJE_CRI_SIN_DEFCOD"));
						return "N";
					}
					return criID;
				}
				if ((criSel != null) && (criSel.size() > 1)) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmancriselgral", "MENSAJE_SEL_SOLO_UN_CRI"));
					return "N";
				}
				if ((criSel != null) && (criSel.size() == 0)) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmancriselgral", "MENSAJE_SEL_UN_CRI"));
					return "N";
				}
			}

		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"canmancriselgral", "mensa1"));
		}
		return "N";
	}

	/**
	 * Evento para ordenar la tabla de criterios.
	 */
	public void ordenarTabla() {
		// A checked box sorts ascending and an unchecked one sorts descending, both by the column
		// chosen in the combo.
		if (sithinlet.activadoCheck("chk0_AGR_CRITERIOS_SELEC")) {
			ordenarTablaAsc();
		} else {
			ordenarTablaDesc();
		}
	}

	/**
	 * Evento para ordenar la tabla de criterios ascendentemente.
	 */
	public void ordenarTablaAsc() {
		// The selected combo item is used as the sort key; direction 0 is ascending here and 1 is
		// descending in ordenarTablaDesc.
		String criterioOrden = (String) sithinlet
				.getElementoSeleccionado("cmb0_AGR_CRITERIOS_SELEC");
		sithinlet.ordenaTabla("AGR_CRITERIOS_SELEC", 0, criterioOrden);
	}

	/**
	 * Evento para ordenar la tabla de criterios descendentemente.
	 */
	public void ordenarTablaDesc() {
		sithinlet.ordenaTabla("AGR_CRITERIOS_SELEC", 1, (String) sithinlet
				.getElementoSeleccionado("cmb0_AGR_CRITERIOS_SELEC"));
	}

	/**
	 * funcion a llamar para guardar los datos modificados
	 */
	public void guardarModificaciones() {
		try {
			// Nothing has been loaded by aceptar yet, so the method returns silently.
			if (g_icb_inicial == null)
				return;
			// The weighting flags are saved first. If that fails, the criteria are not sent.
			actualizarConfTipoOfer();
			if (!confTipoOferActualizada)
				return;
			InfoConfBusqueda infoConfBus = new InfoConfBusqueda();
			// The criteria list is set on a copy, so g_icb_inicial keeps the configuration as the
			// server returned it.
			infoConfBus.putAll(g_icb_inicial);
			List lCri = sithinlet.recuperaTabla("AGR_CRITERIOS_SELEC");
			ArrayList alConf = new ArrayList();
			InfoCriteriosSeleccion infoCrit = new InfoCriteriosSeleccion();
			// Each table row goes into its own InfoCriteriosSeleccion, because a new object is
			// created after every add. For example, three rows give three separate objects rather
			// than one object added three times.
			for (int i = 0; i < lCri.size(); i++) {
				infoCrit.putAll((HashMap) lCri.get(i));
				alConf.add(infoCrit);
				infoCrit = new InfoCriteriosSeleccion();
			}
			infoConfBus.setCriteriosSelec(alConf);

			InfoProceso ipMod = new InfoProceso("CAN", "MANCRISELCONFGEN", "",
					"CLAVE_MODIFICA_MANTENI_CRISELGRAL",
					sithinlet.getTablasValores());
			ipMod.addDatos(infoConfBus);
			ipMod = (InfoProceso) sithinlet.procesarPeticion(ipMod,
					"Emparejamiento");
			InfoError mapaMsgErrores = ipMod.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()) {
				sithinlet.verBotonErrores("btnError", ipMod);
				sithinlet.verMsjError();
			} else {
				// The frame closes only after an error-free save.
				sithinlet.cerrarFrame();
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"canmancriselgral", "mensa1"));
		}
	}

	/**
	 * Función para volver a la pantalla del menú principal
	 */
	public void salir() {
		sithinlet.cerrarFrame();
	}

	/**
	 * Activa o desactiva el campo de peso segun el indicador de ponderado
	 */
	public void verPonderado() {
		// With S, the weight field is enabled and refilled with the remembered weight, or cleared
		// if none is remembered. With any other value, the current weight is remembered, the field
		// is forced to 100 and disabled. For example, weight 40 switched off shows 100, and
		// switched back on shows 40 again.
		try {
			String criPond = (String) sithinlet
					.recupera("CAM_CRI_CRI_IND_POND");
			if (criPond != null) {
				String criPeso = (String) sithinlet
						.recupera("CAM_CRI_CRI_PESO");
				if (criPond.equals("S")) {
					sithinlet.activar("CAM_CRI_CRI_PESO");
					if (!pesoParaPonderado.equals("")) {
						sithinlet.rellenaInput("CAM_CRI_CRI_PESO",
								pesoParaPonderado);
					} else {
						sithinlet.limpiar("CAM_CRI_CRI_PESO");
					}
				} else {
					pesoParaPonderado = criPeso;
					sithinlet.rellenaInput("CAM_CRI_CRI_PESO", "100");
					sithinlet.desactivar("CAM_CRI_CRI_PESO");
				}
			} else {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "criPond=null");
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmancriselgral", "MENSAJE_POND_NULO"));
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"canmancriselgral", "mensa1"));
		}
	}

	/**
	 * Valida los datos del dialogo de modificacion y actualiza la fila de la
	 * tabla de criterios
	 */
	public void aceptarDlg() {
		try {
			// Starts each validation with an empty list of chained messages.
			msjsEncadenados = new ArrayList();
			InfoCriteriosSeleccion infoCri = new InfoCriteriosSeleccion();
			Map mapCriRec = sithinlet.recuperaPanel("pnl0_MOD_CRISEL");
			infoCri.putAll(mapCriRec);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "validamos los datos introducidos:", infoCri);
			String criPeso = (String) infoCri.get("CAM_CRI_CRI_PESO");
			if (criPeso == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmancriselgral", "MENSAJE_PESO_NULO"));
				return;
			}
			String criPond = (String) infoCri.get("CAM_CRI_CRI_IND_POND");
			if (criPond == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmancriselgral", "MENSAJE_POND_NULO"));
				return;
			}
			// A non-numeric weight makes parseInt throw, which ends in the generic mensa1 message.
			int peso = Integer.parseInt(criPeso);
			// A weighted criterion needs a weight from 1 to 99, and a non-weighted one needs
			// exactly 100. For example, 50 passes with S but is rejected with N.
			if (criPond.equals("S")) {
				if ((peso < 1) || (peso > 99)) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmancriselgral", "MENSAJE_PESO_PONDERADO"));
					return;
				}
			} else {
				if (peso != 100) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"canmancriselgral", "MENSAJE_PESO_OBLIGATORIO"));
					return;
				}
			}
			String criFecIni = (String) infoCri.get("CAM_CRI_CRI_FEC_INI");
			String criFecFin = (String) infoCri.get("CAM_CRI_CRI_FEC_FIN");
			// obtenemos las fechas del criterio antes de modificarlo
			String criFecIni_anter = (String) infoCri_aModif
					.get("CAM_CRI_CRI_FEC_INI");
			String criFecFin_anter = (String) infoCri_aModif
					.get("CAM_CRI_CRI_FEC_FIN");
			if (criFecIni == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmancriselgral", "MENSAJE_FECINI_NONULA"));
				return;
			}
			// llamamos a compFechasVigencia entre lo que teniamos y lo que nos
			// pasan
			UtilCandidatos utilCan = new UtilCandidatos();
			String sCompa = utilCan.compFechasVigencia(criFecIni_anter,
					criFecFin_anter, criFecIni, criFecFin, new Fecha(
							sithinlet.fechaServidor));
			int resCompa = (Integer.valueOf(sCompa)).intValue();
			switch (resCompa) {
			case 0:
				ArrayList lCri = new ArrayList();
				// The dialog values are merged into the saved copy, so fields that are not in the
				// dialog panel keep the row's values. Only then is the dialog closed and the table
				// row replaced.
				infoCri_aModif.putAll(infoCri);
				lCri.add(infoCri_aModif);
				sithinlet.cerrarDialogo("dlgmodcriselgral");
				sithinlet.modificarFilaTabla("AGR_CRITERIOS_SELEC",
						infoCri_aModif);
				break;
			case 1:
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmancriselgral", "MENSAJE_FEC_1"));
				return;
			case 2:
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmancriselgral", "MENSAJE_FEC_2"));
				return;
			case 3:
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmancriselgral", "MENSAJE_FEC_3"));
				return;
			default:
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"canmancriselgral", "mensa1"));
				return;
			}

		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
					"canmancriselgral", "mensa1"));
		}
	}

	/**
	 * Cierra el dialogo de modificacion sin guardar
	 */
	public void volverDlg() {
		// Closes without touching the table; infoCri_aModif keeps whatever it held.
		sithinlet.cerrarDialogo("dlgmodcriselgral");
	}

	/**
	 * Construye un Map con los paneles que le corresponden a la clase
	 * 
	 * @return Map con los paneles: canmancriselgral
	 */
	public static Map getPaneles() {
		// Maps the panel name to its resource path.
		Map toReturn = new HashMap();
		toReturn.put("canmancriselgral", "can/canmancriselgral");
		return toReturn;
	}

	/**
	 * Construye un Map con los dialogos que le corresponden a la clase
	 * 
	 * @return Map con los dialogos: dlgmodcriselgral
	 */
	public static Map getDialogos() {
		// Maps the dialog name used by abrirDialogo and cerrarDialogo to its resource path.
		Map toReturn = new HashMap();
		toReturn.put("dlgmodcriselgral", "can/dialogos/dlgmodcriselgral");
		return toReturn;
	}

}
