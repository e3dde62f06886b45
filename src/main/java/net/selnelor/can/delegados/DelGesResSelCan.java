/*
 * Lists the candidates of one offer and records, for the rows the user selects, the result of the
 * selection call or of the presentation letter. ejecutaConsulta fills oferta and candidatos.
 * abrirDlgSeleccion and abrirDlgCartaPres go through puedeSeguir and then abrirDlgResultado, which
 * loads the allowed result codes into hsResultados. modificarSeleccion and modificarCarta send the
 * choice and merge the returned rows back into candidatos. The value windows and
 * condicionaCamposGesResSelCan read hsResultados, so they find no codes for a field until its
 * dialog has been opened once.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * Gestion de resultados de seleccion: lista los candidatos de una oferta (como
 * la lista de DelGGCan) y registra, para los seleccionados, el resultado de la
 * convocatoria de seleccion o el de la carta de presentacion.
 */
public class DelGesResSelCan implements InterfaceAcciones, InterfaceCan {

	/**
	 * The same process name serves both the query and the result updates sent from modificar.
	 */
	private static final String PROCESO = "GES_RES_SEL";
	private static final String PANEL = "cangesressel";
	private static final String DLG_SEL = "dlgcangesresselsel";
	private static final String DLG_PRES = "dlgcangesresselpres";
	private static final String TABLA = "AGR_GRSCAN";

	SiThinlet sithinlet;
	InfoOfe oferta = null;
	/**
	 * These row maps are shared with the table; modificar updates them in place before refilling
	 * it.
	 */
	List candidatos = new ArrayList();
	// valores permitidos (codigo -> descripcion) de cada campo de resultado
	HashMap hsResultados = new HashMap();

	public DelGesResSelCan(SiThinlet st) {
		this.sithinlet = st;
	}

	public void aceptar() {
		ejecutaConsulta(sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE"), "btnError");
	}

	public void limpiar() {
		sithinlet.limpiar("CAM_OFE_NUM_SEC");
	}

	/**
	 * Consulta los candidatos de la oferta; el servidor devuelve los
	 * candidatos y, en ultimo lugar, la oferta.
	 */
	public void ejecutaConsulta(HashMap hPantalla, String botonError) {
		List lista = DelConvertirPondAConvOfeCan.consultaCandidatosOferta(sithinlet, hPantalla, botonError, PROCESO,
				"CONSULTAR_GES_RES_SEL");
		if (lista == null) {
			return;
		}
		// The list must hold at least the offer. Removing it leaves only candidates: for example,
		// four elements give three rows.
		oferta = (InfoOfe) lista.remove(lista.size() - 1);
		candidatos = lista;
		DelConvertirPondAConvOfeCan.muestraOferta(sithinlet, PANEL, oferta);
		sithinlet.rellenaTabla(TABLA, candidatos);
		// Direction 0 is ascending, as in ordenarTablaAsc.
		sithinlet.ordenaTabla(TABLA, 0, "CAM_CAN_NOMBRE_APE");
	}

	public void completarNID() {
		new DelCondicionaPfs(sithinlet).condicionaNumeroDocumentoIdentidad("CAM_CAN_GRS_NID_BUSCA");
	}

	/**
	 * Selecciona en la tabla los candidatos con el numero de documento dado.
	 */
	public void buscarPorNID() {
		String nid = (String) sithinlet.recupera("CAM_CAN_GRS_NID_BUSCA");
		if (nid == null) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(PANEL, "MENSAJE_FALTA_NID_BUSCA"));
			return;
		}
		ArrayList ids = new ArrayList();
		for (int i = 0; i < candidatos.size(); i++) {
			HashMap can = (HashMap) candidatos.get(i);
			// The match is case-insensitive and on the number only, so the search field should
			// first be normalized by completarNID: typing 123a leaves 00000123, the padded DNI
			// form. Several candidates with the same number are all selected.
			if (nid.equalsIgnoreCase((String) can.get("CAM_PFS_NUM_DOC"))) {
				ids.add(can.get("CAM_SCC_CAN_ID"));
			}
		}
		if (ids.isEmpty()) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(PANEL, "MENSAJE_NO_EXISTE_NID_BUSCA"));
			return;
		}
		sithinlet.seleccionarTabla(TABLA, "CAM_SCC_CAN_ID", ids);
	}

	/**
	 * Resultado de la convocatoria de seleccion; si algun candidato no tiene
	 * convocatoria se pide confirmacion antes de seguir.
	 */
	public void abrirDlgSeleccion() {
		if (puedeSeguir("CAM_SCC_CAN_EST_SEL", "MENSAJE_SIN_CONVO_SEL")) {
			contFlujoabrirDlgSeleccion();
		}
	}

	/**
	 * Resultado de la carta de presentacion; si algun candidato no tiene
	 * carta se pide confirmacion antes de seguir.
	 */
	public void abrirDlgCartaPres() {
		if (puedeSeguir("CAM_SCC_CAN_EST_PRES", "MENSAJE_SIN_CARTA_PRES")) {
			contFlujoabrirDlgCartaPres();
		}
	}

	public void contFlujoabrirDlgSeleccion() {
		abrirDlgResultado(DLG_SEL, "CAM_SCC_CAN_EST_SEL", "ESTADOSEL", "CAM_SCC_CAN_FEC_SEL");
	}

	public void contFlujoabrirDlgCartaPres() {
		abrirDlgResultado(DLG_PRES, "CAM_SCC_CAN_EST_PRES", "ESTADOPRES", "CAM_SCC_CAN_FEC_DEV_PRES");
	}

	public void cerrarDlgSeleccion() {
		sithinlet.cerrarDialogo(DLG_SEL);
	}

	public void cerrarDlgCarta() {
		sithinlet.cerrarDialogo(DLG_PRES);
	}

	public void modificarSeleccion() {
		modificar(DLG_SEL, "MODIFICAR_RES_SEL", "CAM_SCC_CAN_EST_SEL", "CAM_SCC_CAN_FEC_SEL");
	}

	public void modificarCarta() {
		modificar(DLG_PRES, "MODIFICAR_RES_PRES", "CAM_SCC_CAN_EST_PRES", "CAM_SCC_CAN_FEC_DEV_PRES");
	}

	public void ventanaSelGesResSelCan() {
		sithinlet.abrirVentanaTabla("CAM_SCC_CAN_EST_SEL", (Map) hsResultados.get("CAM_SCC_CAN_EST_SEL"));
	}

	public void ventanaPresGesResSelCan() {
		sithinlet.abrirVentanaTabla("CAM_SCC_CAN_EST_PRES", (Map) hsResultados.get("CAM_SCC_CAN_EST_PRES"));
	}

	/**
	 * Comprueba el codigo de resultado escrito y muestra su descripcion.
	 */
	public void condicionaCamposGesResSelCan(String campo) {
		// Accepts a component name such as txf0_CAM_x and keeps the part from CAM_ on; the name
		// must contain CAM_.
		campo = campo.substring(campo.indexOf("CAM_"));
		Map valores = (Map) hsResultados.get(campo);
		String valor = (String) sithinlet.recupera(campo);
		// An unknown or empty code clears both the code and its description, so no code without a
		// description is kept.
		if (valor != null && valores != null && valores.containsKey(valor)) {
			sithinlet.rellenaInput("txf0_" + campo, (String) valores.get(valor));
		} else {
			sithinlet.rellenaInput(campo, null);
			sithinlet.rellenaInput("txf0_" + campo, null);
		}
	}

	public void ordenarTablaAsc() {
		sithinlet.ordenaTabla(TABLA, 0, (String) sithinlet.getElementoSeleccionado("cmb0_AGR_GRSCAN"));
	}

	public void ordenarTablaDesc() {
		sithinlet.ordenaTabla(TABLA, 1, (String) sithinlet.getElementoSeleccionado("cmb0_AGR_GRSCAN"));
	}

	public void ordenarTabla() {
		// Checked means ascending; the combo gives the column key to sort by.
		if (sithinlet.activadoCheck("chk0_CAM_CAN_GRS_ORD")) {
			ordenarTablaAsc();
		} else {
			ordenarTablaDesc();
		}
	}

	public void mostrarTooltip() {
		// The tooltip is changed only when exactly one row is selected.
		if (sithinlet.getElementosSeleccionados(TABLA).size() == 1) {
			sithinlet.cambiarToolTip(TABLA, "");
		}
	}

	public void ocultarTooltip() {
		sithinlet.cambiarToolTip(TABLA, "false");
	}

	public void consultaComptadorsProtegits() {
		HashMap dades = new HashMap();
		// Before any query, oferta is still null and is sent as such.
		dades.put("OFERTA", oferta);
		new UtilesClienteCan(sithinlet).consultaComptadorsProtegits(dades, "CAN_COMPTADORS_PROTEGITS_OFE");
	}

	public void tancarDetallCompProt() {
		sithinlet.cerrarDialogo("dlgcompprot");
	}

	/**
	 * Hay candidatos seleccionados y, si alguno no tiene el estado indicado,
	 * el usuario confirma que quiere seguir.
	 */
	private boolean puedeSeguir(String campoEstado, String mensaje) {
		List sel = sithinlet.getElementosSeleccionados(TABLA);
		if (sel == null || sel.isEmpty()) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(PANEL, "MENSAJE_SEL_UN_CAN"));
			return false;
		}
		for (int i = 0; i < sel.size(); i++) {
			// Stops at the first selected row without that state and returns the user's answer, so
			// one confirmation covers the whole selection. With three rows where the second lacks
			// the state, the dialog opens once and the third row is not checked.
			if (((HashMap) sel.get(i)).get(campoEstado) == null) {
				return sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel(PANEL, mensaje));
			}
		}
		return true;
	}

	private void abrirDlgResultado(String dialogo, String campoRes, String tablaValores, String campoFec) {
		// Reloaded on every opening; the value windows and condicionaCamposGesResSelCan depend on
		// this entry.
		hsResultados.put(campoRes, sithinlet.getTablasValores().getElementos(tablaValores, campoRes));
		sithinlet.abrirDialogo(dialogo);
		List sel = sithinlet.getElementosSeleccionados(TABLA);
		// con un solo candidato se muestra lo que ya tiene
		if (sel.size() == 1) {
			HashMap can = (HashMap) sel.get(0);
			sithinlet.rellenaInput(campoRes, (String) can.get(campoRes));
			sithinlet.rellenaInput(campoFec, (String) can.get(campoFec));
			condicionaCamposGesResSelCan(campoRes);
		}
	}

	/**
	 * Envia el resultado y la fecha del dialogo para los candidatos
	 * seleccionados y refresca la tabla con los candidatos devueltos.
	 */
	private void modificar(String dialogo, String clave, String campoRes, String campoFec) {
		String resultado = (String) sithinlet.recupera(campoRes);
		// The result is required; the date is sent as found, even if empty.
		if (resultado == null) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo(dialogo, "MENSAJE_FALTA_RESULTADO"));
			return;
		}
		HashMap datos = new HashMap();
		datos.put(campoRes, resultado);
		datos.put(campoFec, sithinlet.recupera(campoFec));
		InfoProceso ip = new InfoProceso("CAN", PROCESO, "", clave, sithinlet.getTablasValores());
		// Sends a copy of the selection, then the shared result and date, as data 0 and 1.
		ip.addDatos(new ArrayList(sithinlet.getElementosSeleccionados(TABLA)));
		ip.addDatos(datos);
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		if (sithinlet.verBotonErrores("btnError", ip)) {
			sithinlet.verMsjError();
			return;
		}
		// The dialog is closed only on success, so on error the entry can still be corrected.
		sithinlet.cerrarDialogo(dialogo);
		List modificados = (List) ip.getDatos(0);
		ArrayList ids = new ArrayList();
		for (int i = 0; i < modificados.size(); i++) {
			HashMap mod = (HashMap) modificados.get(i);
			ids.add(mod.get("CAM_SCC_CAN_ID"));
			for (int j = 0; j < candidatos.size(); j++) {
				HashMap can = (HashMap) candidatos.get(j);
				// Rows are matched by CAM_SCC_CAN_ID, and the returned values overwrite the local
				// ones; every listed candidate needs a non-null id here.
				if (can.get("CAM_SCC_CAN_ID").equals(mod.get("CAM_SCC_CAN_ID"))) {
					can.putAll(mod);
				}
			}
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Candidatos modificados: ", ids);
		}
		sithinlet.rellenaTabla(TABLA, candidatos);
		// Reselects the updated rows so the same candidates stay selected after the refill.
		sithinlet.seleccionarTabla(TABLA, "CAM_SCC_CAN_ID", ids);
	}

	public static Map getPaneles() {
		Map toReturn = new HashMap();
		// Also registers canofeconsuofe besides this class's own panel.
		toReturn.put("canofeconsuofe", "can/canofeconsuofe");
		toReturn.put(PANEL, "can/" + PANEL);
		return toReturn;
	}

	public static Map getDialogos() {
		Map toReturn = new HashMap();
		toReturn.put(DLG_SEL, "can/dialogos/" + DLG_SEL);
		toReturn.put(DLG_PRES, "can/dialogos/" + DLG_PRES);
		// dlgcompprot is closed by tancarDetallCompProt.
		toReturn.put("dlgcompprot", "can/dialogos/dlgcompprot");
		return toReturn;
	}
}
