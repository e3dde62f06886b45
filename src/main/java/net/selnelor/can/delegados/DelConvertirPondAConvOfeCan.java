package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.can.ClConvertirPondAConvCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * Conversion de ponderados a convocados, parte de la oferta: la consulta de
 * DelConvertirResAConvCan (init, aceptar, limpiar, volver) que, en lugar del
 * dialogo de resumenes, muestra los candidatos ponderados de la oferta en la
 * lista de DelConvertirPondAConvLisCan.
 */
public class DelConvertirPondAConvOfeCan extends DelConvertirResAConvCan {

	public DelConvertirPondAConvOfeCan(SiThinlet st, String inOrigen) {
		super(st, inOrigen);
	}

	/**
	 * Consulta los candidatos ponderados de la oferta (la oferta llega la
	 * ultima) y los muestra en la lista.
	 */
	public void ejecutaConsulta(Map panelOfe, String btnError) {
		List lDatos = consultaCandidatosOferta(sithinlet, panelOfe, btnError, "CONVERTIR_POND_A_CONV",
				"CLAVE_CONS_OFE_POND_A_CONV");
		if (lDatos == null) {
			return;
		}
		// consultaCandidatosOferta always places the offer last. Everything before it is a
		// candidate.
		InfoOfe oferta = (InfoOfe) lDatos.get(lDatos.size() - 1);
		// The copy keeps the table list separate from lDatos, which is handed to the screen class
		// below.
		List candidatos = new ArrayList(lDatos.subList(0, lDatos.size() - 1));
		List seleccionPrevia = null;
		// origen decides which SiThinlet subclass this is, so the cast must match it. Any other
		// origen restores no selection.
		if (origen.equals("ORI_MENU")) {
			((ClConvertirPondAConvCan) sithinlet).setDatosCPC(lDatos);
			seleccionPrevia = ((ClConvertirPondAConvCan) sithinlet).candidatos_seleccionados;
		} else if (origen.equals("ORI_GGCAN")) {
			((ClGestionCand) sithinlet).setDatosCPC(lDatos);
			seleccionPrevia = ((ClGestionCand) sithinlet).candidatos_seleccionados;
		} else if (origen.equals("ORI_CONFCAN")) {
			((ClConfCandEmpCan) sithinlet).setDatosCPC(lDatos);
			seleccionPrevia = ((ClConfCandEmpCan) sithinlet).candidatos_seleccionados;
		}

		muestraOferta(sithinlet, "canpondaconvlista", oferta);
		sithinlet.rellenaTabla("AGR_CPCCAN", candidatos);
		// al volver de consultar un demandante o la oferta se recupera la seleccion
		if (seleccionPrevia != null) {
			ArrayList ids = new ArrayList();
			for (int i = 0; i < seleccionPrevia.size(); i++) {
				ids.add(((HashMap) seleccionPrevia.get(i)).get("CAM_SCC_CAN_ID"));
			}
			sithinlet.seleccionarTabla("AGR_CPCCAN", "CAM_SCC_CAN_ID", ids);
		}
		// acciones del combo de la lista de ponderados
		ArrayList acciones = new ArrayList();
		acciones.add("CAN.CONVERTIR_POND_A_CONV");
		acciones.add("CAN.INFORME_CAN_PON");
		acciones.add("CAN.CONSDEMFROMCAN");
		acciones.add("CAN.CONSOFEFROMCAN");
		// Only the actions left by filtrarModAcc appear in the combo.
		sithinlet.rellenaCombo("CAM_CAN_CONV_ACC_SEL", sithinlet.filtrarModAcc(acciones));
	}

	/**
	 * Candidatos de la oferta del panel que estan en el ambito del usuario, ya
	 * completados, con la oferta en ultimo lugar (como los devuelve el
	 * servidor); null si falta la oferta o hay errores.
	 */
	static List consultaCandidatosOferta(SiThinlet sithinlet, Map panelOfe, String btnError, String proceso,
			String clave) {
		// All three parts of the offer identifier are required before calling the server.
		if (panelOfe.get("CAM_OFE_COD_AUT") == null || panelOfe.get("CAM_OFE_ANO_REG") == null
				|| panelOfe.get("CAM_OFE_NUM_SEC") == null) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "MENSAJE_ID_OFERTA_INCOMPLETO"));
			return null;
		}
		// volverConsultas repite la consulta con lo guardado en ID_OFERTA
		sithinlet.setIntercambio("ID_OFERTA", panelOfe);
		InfoProceso ip = new InfoProceso("CAN", proceso, "", clave, sithinlet.getTablasValores());
		InfoOfe infoOfe = new InfoOfe();
		infoOfe.putAll(panelOfe);
		ip.addDatos(infoOfe);
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		if (sithinlet.verBotonErrores(btnError, ip)) {
			sithinlet.verMsjError();
			return null;
		}
		// The server must return at least the offer, or removing the last element throws. The
		// offer is taken off first so that filtering sees only candidates.
		List candidatos = new ArrayList(ip.getDatos());
		InfoOfe oferta = (InfoOfe) candidatos.remove(candidatos.size() - 1);
		List lDatos = new ArrayList(filtraAAV(sithinlet, candidatos));
		completaCandidatos(lDatos);
		// The offer is put back last, the layout callers rely on.
		lDatos.add(oferta);
		return lDatos;
	}

	/** Pantalla de la lista con los datos de la oferta y su identificador en la cabecera. */
	static void muestraOferta(SiThinlet sithinlet, String pantalla, InfoOfe oferta) {
		sithinlet.formatearPantalla(pantalla);
		sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", oferta);
		sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String) oferta.get("CAM_OFE_COD_AUT"));
		sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String) oferta.get("CAM_OFE_ANO_REG"));
		sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String) oferta.get("CAM_OFE_NUM_SEC"));
	}

	/**
	 * Deja solo los candidatos dentro del ambito de actuacion del usuario,
	 * mostrando los errores de los que se quitan.
	 */
	static List filtraAAV(SiThinlet sithinlet, List candidatos) {
		List camposIdentificativos = new ArrayList();
		camposIdentificativos.add("CAM_DEM_IDE_DEM");
		InfoProceso tmpIpVal = new InfoProceso(sithinlet.getTablasValores());
		List filtrados = new UtilesClienteCan().filtraListaCandidatosPorAmbitoValores(sithinlet, candidatos, true,
				tmpIpVal, camposIdentificativos);
		// The error button is shown only when the filter recorded errors.
		if (!tmpIpVal.getMapaMsgErrores().isEmpty() && sithinlet.verBotonErrores("btnError", tmpIpVal)) {
			sithinlet.verMsjError();
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(sithinlet, "Candidatos dentro del ambito: ", filtrados);
		}
		return filtrados;
	}

	/**
	 * Identificador del demandante y nombre que muestran la tabla y los mensajes.
	 */
	static void completaCandidatos(List candidatos) {
		for (int i = 0; i < candidatos.size(); i++) {
			InfoCandidato can = (InfoCandidato) candidatos.get(i);
			// Type "1", number "12345678" and letter "Z" give "1-12345678-Z". A missing part
			// appears as "null".
			can.put("CAM_DEM_IDE_DEM", can.get("CAM_PFS_TIP_DOC") + "-" + can.get("CAM_PFS_NUM_DOC") + "-"
					+ can.get("CAM_PFS_LET_DOC"));
			String nomApe = (String) can.get("CAM_PFS_APE_1");
			// The second surname is optional: "Ape1 Ape2, Nom" or "Ape1, Nom".
			if (can.get("CAM_PFS_APE_2") != null) {
				nomApe += " " + can.get("CAM_PFS_APE_2");
			}
			can.put("CAM_CAN_NOMBRE_APE", nomApe + ", " + can.get("CAM_PFS_NOM"));
		}
	}

	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put("canofeconsuofe", "can/canofeconsuofe");
		return toReturn;
	}

	public static Map getDialogos() {
		// There are no dialogs of its own. A new empty map is returned on each call.
		return new HashMap();
	}
}
