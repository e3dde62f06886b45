/*
 * Builds a disponibilidad negativa letter for one offer and one job seeker. iniciar copies the
 * offer id, the identity document and the contact method from the AGR_DATOS panel into the
 * inherited oferta1, pfs1 and cand1 maps. It checks them locally and then on the server, and
 * passes them to informeDispNeg to produce the letter. When that report ends in state 1 the same
 * three maps are sent again under the registration key. Because aceptarGenerarCarta registers from
 * those maps, it must follow an iniciar call.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

/**
 * Carta de disponibilidad negativa de perceptores. Es la captura de datos de
 * DelCartaCertiPerCan (campos del documento, medio de contacto) con su propio
 * panel, su proceso y el informe DelInfCartaDispNegPerCan.
 */
public class DelCartaDispNegPerCan extends DelCartaCertiPerCan {

	private static final String PANEL = "cancartadispnegper";
	private static final String PROCESO = "GENERAR_CARTA_DISP_NEG_PER";

	/**
	 * The loop in iniciar reads CAMPOS_OFE and CAMPOS_PFS with the same index and is bounded by
	 * CAMPOS_OFE.length, so both arrays must stay the same length.
	 */
	private static final String[] CAMPOS_OFE = {"CAM_OFE_COD_AUT", "CAM_OFE_ANO_REG", "CAM_OFE_NUM_SEC"};
	private static final String[] CAMPOS_PFS = {"CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC"};

	DelInfCartaDispNegPerCan informeDispNeg = null;

	public DelCartaDispNegPerCan(SiThinlet st) {
		super(st);
		g_laclase = "DelCartaDispNegPerCan";
		informeDispNeg = new DelInfCartaDispNegPerCan(st);
	}

	public void mayusLetDocCartaDispNeg() {
		mayusLetDocCartaCerti();
	}

	public void mayusNumDocCartaDispNeg() {
		mayusNumDocCartaCerti();
	}

	public void limpiarCartaDispNeg() {
		sithinlet.formatearPantalla(PANEL);
	}

	/**
	 * Valida la oferta, el documento y el medio de contacto en el servidor y
	 * genera la carta; si se imprime en papel se registra.
	 */
	public void iniciar() {
		// If the expiry check fails, it returns before reading anything, so the maps from the
		// previous run stay as they were.
		if (!sithinlet.validaCaducados(PANEL)) {
			return;
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Entrando en iniciar ->", g_laclase);
		}
		// Fields the user left empty come out as null values. prevalidar turns these into the
		// incomplete-id messages.
		HashMap hsDatos = (HashMap) sithinlet.recuperaPanel("AGR_DATOS").get("AGR_DATOS");
		HashMap datos1 = new HashMap();
		oferta1 = new InfoOfe();
		pfs1 = new InfoPfs();
		cand1 = new InfoCandidato();
		for (int i = 0; i < CAMPOS_OFE.length; i++) {
			oferta1.put(CAMPOS_OFE[i], hsDatos.get(CAMPOS_OFE[i]));
			pfs1.put(CAMPOS_PFS[i], hsDatos.get(CAMPOS_PFS[i]));
		}
		cand1.put("CAM_SCC_CAN_MED_CON", hsDatos.get("CAM_SCC_CAN_MED_CON"));
		// datos1 merges the three maps into the single row that the letter generator receives;
		// their key sets do not overlap, so no value is overwritten.
		datos1.putAll(oferta1);
		datos1.putAll(pfs1);
		datos1.putAll(cand1);
		ArrayList listDatos = new ArrayList();
		listDatos.add(datos1);

		// Validation runs after the maps are filled, because prevalidar and enviar read oferta1,
		// pfs1 and cand1 rather than the panel.
		if (!prevalidar()) {
			return;
		}
		informeDispNeg.GenerarCartas(listDatos);
		// si no queda abierto el dialogo del informe, se registra lo impreso
		if (!informeDispNeg.getDialogoVisible() && informeDispNeg.getEstadoInforme() == 1) {
			registrar();
		}
	}

	public void aceptarGenerarCarta() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Entrando en aceptarGenerarCarta->", g_laclase);
		}
		informeDispNeg.aceptarDialogo();
		if (informeDispNeg.getEstadoInforme() == 1) {
			registrar();
		}
	}

	public void cancelarGenerarCarta() {
		informeDispNeg.cerrarDialogo();
	}

	private boolean prevalidar() {
		String mensaje = null;
		// Only the first missing group is reported: an incomplete offer id hides an incomplete
		// document.
		if (oferta1.get("CAM_OFE_COD_AUT") == null || oferta1.get("CAM_OFE_ANO_REG") == null
				|| oferta1.get("CAM_OFE_NUM_SEC") == null) {
			mensaje = "MENSAJE_ID_OFERTA_INCOMPLETO";
		} else if (pfs1.get("CAM_PFS_TIP_DOC") == null || pfs1.get("CAM_PFS_NUM_DOC") == null
				|| pfs1.get("CAM_PFS_LET_DOC") == null) {
			mensaje = "MENSAJE_ID_DEMANDA_INCOMPLETO";
		}
		if (mensaje != null) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(PANEL, mensaje));
			return false;
		}
		// One InfoProceso carries both the local document error and the server prevalidation
		// request.
		InfoProceso ip = new InfoProceso("CAN", PROCESO, "", "CLAVE_CARTADISPNEGPER_PREVALIDAR",
				sithinlet.getTablasValores());
		if (!UtilesPfs.validaIdPfs(sithinlet.getTablasValores(), (String) pfs1.get("CAM_PFS_TIP_DOC"),
				(String) pfs1.get("CAM_PFS_NUM_DOC"), (String) pfs1.get("CAM_PFS_LET_DOC"))) {
			ip.getMapaMsgErrores().addError("CAM_ERR", "ERDEM0060");
			sithinlet.verBotonErrores("btnError", ip);
			sithinlet.verMsjError();
			return false;
		}
		String medioCont = (String) cand1.get("CAM_SCC_CAN_MED_CON");
		if (medioCont == null) {
			mensaje = "MENSAJE_ID_MEDIOCONT_INCOMPLETO";
		} else if (medioCont.equals("3") || medioCont.equals("5")) {
			mensaje = "MENSAJE_ID_MEDIOCONT_INAPROPIADO";
		}
		if (mensaje != null) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(PANEL, mensaje));
			return false;
		}
		// A server error makes iniciar stop before any letter is generated.
		return enviar(ip);
	}

	private void registrar() {
		// The result of enviar is ignored here; enviar has already shown any server errors.
		enviar(new InfoProceso("CAN", PROCESO, "", "CLAVE_CARTADISPNEGPER_REGISTRAR",
				sithinlet.getTablasValores()));
	}

	private boolean enviar(InfoProceso ip) {
		ip.addDatos(oferta1);
		ip.addDatos(pfs1);
		ip.addDatos(cand1);
		// The response replaces ip, so verBotonErrores checks the errors the server returned, not
		// the request.
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		if (sithinlet.verBotonErrores("btnError", ip)) {
			sithinlet.verMsjError();
			return false;
		}
		return true;
	}

	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put(PANEL, "can/" + PANEL);
		return toReturn;
	}
}
