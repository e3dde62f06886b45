package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;

/**
 * Comprobar disponibilidad con convocatoria de seleccion (selEjecuta "COMPDISPCONVOSEL"): con fecha, la
 * convocatoria de seleccion de los candidatos en la direccion de seleccion elegida, con su carta; sin fecha, el
 * comportamiento de DelCompDispCan (la carta de informacion de la oferta).
 */
public class DelCompDispConvoSelCan extends DelCompDispCan {

	/** La direccion de seleccion elegida como lugar de la cita. */
	HashMap dirSel = null;

	public DelCompDispConvoSelCan(SiThinlet st) {
		super(st);
	}

	/**
	 * Como la comprobacion de disponibilidad, con los botones de la convocatoria
	 * y el de elegir el lugar entre las direcciones de seleccion.
	 */
	public void init() {
		// The parent builds the screen first. Only the button panels are swapped afterwards.
		super.init();
		sithinlet.ocultarComp("pnl_botones_compdisp");
		sithinlet.mostrarComp("pnl_botones_convosel");
		sithinlet.mostrarComp("btn_dirConSel");
	}

	/**
	 * Abre el dialogo con las direcciones de seleccion de la oferta.
	 */
	public void dirConSel() {
		InfoOfe oferta = new InfoOfe();
		oferta.putAll(Hashaux_CABECERA);
		InfoProceso ip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
				"DIRSEL_GESTION_GENERAL_CANDIDATOS", sithinlet.getTablasValores());
		ip.addDatos(oferta);
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		if (sithinlet.verBotonErrores("btnError", ip)) {
			sithinlet.verMsjError();
			return;
		}
		List listDir = ip.getDatos();
		sithinlet.abrirDialogo("dlg_dirConSel");
		sithinlet.rellenaTabla("AGR_DIRSEL", listDir);
		sithinlet.ordenaTabla("AGR_DIRSEL", 0, "CAM_OFE_MUN");
	}

	/**
	 * La direccion elegida pasa a ser el lugar de la cita.
	 */
	public void aceptarDlgDirConSel() {
		List lDirSel = sithinlet.getElementosSeleccionados("AGR_DIRSEL");
		// An empty selection keeps the previous address, but the dialog still closes.
		if (lDirSel != null && lDirSel.size() > 0) {
			// Only the first selected row is used. This local shadows the field, which is assigned
			// once the input has been filled.
			HashMap dirSel = (HashMap) lDirSel.get(0);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Direccion de seleccion elegida: ", dirSel);
			}
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", (String) dirSel.get("CAM_DIRECCION"));
			this.dirSel = dirSel;
		}
		sithinlet.cerrarDialogo("dlg_dirConSel");
	}

	public void limpiarDlgDirConSel() {
		dirSel = null;
		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", "");
		sithinlet.cerrarDialogo("dlg_dirConSel");
	}

	/**
	 * Con fecha, convoca a los candidatos en la direccion de seleccion elegida (COMPDISPCONVOSEL), con su
	 * disponibilidad comprobada, y emite su carta de convocatoria, preguntando antes si ya la tenian; sin fecha,
	 * como la comprobacion de disponibilidad.
	 */
	public void aceptar() {
		String fec = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_CITA");
		// Without a date the parent behaviour runs in full and no selection address is needed.
		if (fec == null) {
			super.aceptar();
			return;
		}
		if (dirSel == null) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp", "mensa3"));
			return;
		}
		if (!validar()) {
			return;
		}
		DelInformeConvoSel informe = new DelInformeConvoSel(sithinlet);
		ArrayList alConsultaCans = new ArrayList();
		for (int i = 0; i < lista.size(); i++) {
			InfoPfs hmConsultaCan = new InfoPfs();
			hmConsultaCan.put("CAM_PFS_COD", ((HashMap) lista.get(i)).get("CAM_SCC_PER_COD"));
			hmConsultaCan.put("CAM_OFE_IDE_OFE_BDA", ((HashMap) lista.get(i)).get("CAM_SCC_OFE_SEC"));
			hmConsultaCan.put("CAM_PFS_COM_TIP_PLAN", "9");
			alConsultaCans.add(hmConsultaCan);
		}
		try {
			HashMap hmExiste = informe.consultaExistenciaDocYPreguntar(alConsultaCans);
			List alExisteCans = (List) hmExiste.get("alExisteDoc");
			// Removal happens only when imprimirTodos is "N". A candidate is dropped when
			// EXISTE_GRUPO is "S", or when a single candidate was queried.
			for (int i = 0; "N".equals(hmExiste.get("imprimirTodos")) && i < alExisteCans.size(); i++) {
				Map datos = (Map) alExisteCans.get(i);
				if ("S".equals(datos.get("EXISTE_GRUPO")) || alExisteCans.size() == 1) {
					// Iterating backwards keeps the remaining indexes valid after each remove.
					for (int j = lista.size() - 1; j >= 0; j--) {
						if (((HashMap) lista.get(j)).get("CAM_SCC_PER_COD").equals(datos.get("CAM_PFS_COD"))) {
							lista.remove(j);
						}
					}
				}
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
			return;
		}
		// If every candidate was dropped, nothing is sent to the server.
		if (lista.isEmpty()) {
			volver();
			return;
		}
		HashMap cita = new HashMap(sithinlet.recuperaPanel("pnl1_DATOS_INTERVALO"));
		cita.put("ListaCandidatos", lista);
		cita.put("CAM_SCC_CAN_FEC_CITA_SEL", fec);
		cita.put("CAM_CAN_HORA_CITA_ENT", sithinlet.recupera("CAM_SCC_CAN_FEC_CITA_HHM"));
		// "S" only when an interval value was entered on the panel.
		cita.put("AplicarIntervalo", cita.get("CAM_CAN_INT_CITA") == null ? "N" : "S");
		cita.put("CAM_SCC_CAN_LUG_CITA_SEL", dirSel.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
		cita.put("CAM_OFE_MUN_CON_SEL", dirSel.get("CAM_OFE_MUN"));
		cita.put("CAM_SCC_CAN_PERS_CITA_SEL", sithinlet.recupera("CAM_SCC_CAN_PERS_CONT"));
		InfoProceso ip = new InfoProceso("CAN", "COMPDISPCONVOSEL", "", "CLAVE_GUARDAR_VARIOS_CANDIDATO", sithinlet.getTablasValores());
		ip.addDatos(cita);
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		if (sithinlet.verBotonErrores("btnError", ip)) {
			sithinlet.verMsjError();
			return;
		}
		// The letters are built from the list returned by the server, not from the one sent.
		lista = (ArrayList) ip.getDatos(0);
		// The header value is updated before the letters are built.
		Hashaux_CABECERA.put("CAM_OFE_INS_COM_DIS", sithinlet.recupera("CAM_OFE_INS_COM_DIS"));
		informe.GenerarCartasCod(datosDocumentos(lista), false);
		finalizar();
	}

	public static Map getDialogos() {
		Map toReturn = DelCompDispCan.getDialogos();
		toReturn.put("dlg_dirConSel", "can/dialogos/dlg_dirConSel");
		return toReturn;
	}
}
