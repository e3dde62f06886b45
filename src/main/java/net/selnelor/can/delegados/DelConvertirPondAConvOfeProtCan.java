/*
 * Runs the protected-candidate query from the offer and applicant criteria screen: ejecutaConsulta
 * checks the criteria, sends them to the server and passes the returned candidates to the list
 * delegate DelConvertirPondAConvLisProtCan. The offers map that comes back is stored on the
 * client, so the list screen can read it after this call.
 */
package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClConvertirPondAConvProtCan;
import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

/**
 * Conversion de ponderados a convocados de candidatos protegidos, parte de la
 * consulta: la pantalla de criterios de oferta y demandante de
 * DelConfirmCandEmpProtConsultaCan (iniciaProceso, rellenaPantalla, documento)
 * que entrega los candidatos y sus ofertas a DelConvertirPondAConvLisProtCan.
 */
public class DelConvertirPondAConvOfeProtCan extends DelConfirmCandEmpProtConsultaCan {

	/**
	 * @param inOrigen solo se usa desde el menu (ORI_MENU)
	 */
	public DelConvertirPondAConvOfeProtCan(SiThinlet st, String inOrigen) {
		super(st);
	}

	public void ejecutaConsulta(HashMap hPantalla, String btnError) {
		// volverConsultas repite la consulta con lo guardado en ID_OFERTA
		sithinlet.setIntercambio("ID_OFERTA", hPantalla);
		HashMap hCriterios = (HashMap) hPantalla.get("AGR_CRIT_GES_COM");

		if (!sithinlet.validaCaducados(getPantallaConsulta())) {
			return;
		}
		String codAut = (String) hCriterios.get("CAM_OFE_COD_AUT");
		String anyo = (String) hCriterios.get("CAM_OFE_ANO_REG");
		String numSec = (String) hCriterios.get("CAM_OFE_NUM_SEC");
		// The offer id is all or nothing. With codAut "12" and the other two empty, both clauses
		// are true and the message shows. With all three empty, or all three filled, the query
		// goes on.
		if ((codAut != null || anyo != null || numSec != null) && (codAut == null || anyo == null || numSec == null)) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantallaConsulta(), "MENSAJE_ID_OFERTA_INCOMPLETO"));
			return;
		}
		String tipDoc = (String) hCriterios.get("CAM_PFS_TIP_DOC");
		String numDoc = (String) hCriterios.get("CAM_PFS_NUM_DOC");
		String letDoc = (String) hCriterios.get("CAM_PFS_LET_DOC");
		// The document type may be given alone, but once a number or letter is typed all three are
		// needed. For example, a number without a letter stops here.
		if ((numDoc != null || letDoc != null) && (tipDoc == null || numDoc == null || letDoc == null)) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantallaConsulta(), "MENSAJE_ID_DEMANDA_INCOMPLETO"));
			return;
		}
		// Only a complete document is checked against the value tables. A failed check shows
		// ERPFS0023 in the error button.
		if (tipDoc != null && numDoc != null && letDoc != null
				&& !UtilesPfs.validaIdPfs(sithinlet.getTablasValores(), tipDoc, numDoc, letDoc)) {
			InfoError infoE = new InfoError(sithinlet.getTablasValores());
			infoE.addError("ERPFS0023");
			sithinlet.verBotonErrores(btnError, infoE, true);
			sithinlet.verMsjError();
			return;
		}

		InfoProceso ip = new InfoProceso("CAN", "CONVERTIR_POND_A_CONV_PROT", "", "CLAVE_CONS_OFE_POND_A_CONV",
				sithinlet.getTablasValores());
		ip.addDatos(hCriterios);
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		if (sithinlet.verBotonErrores(btnError, ip)) {
			sithinlet.verMsjError();
			return;
		}
		// [0] candidatos ponderados, [1] ofertas por CAM_SCC_OFE_SEC
		List candidatos = DelConvertirPondAConvOfeCan.filtraAAV(sithinlet, (List) ip.getDatos(0));
		DelConvertirPondAConvOfeCan.completaCandidatos(candidatos);
		for (int i = 0; i < candidatos.size(); i++) {
			InfoCandidato can = (InfoCandidato) candidatos.get(i);
			// This copies the name into the key the list table reads.
			can.put("CAM_AGR_CCPCAN_NOMBRE_APE", can.get("CAM_CAN_NOMBRE_APE"));
		}
		((ClConvertirPondAConvProtCan) sithinlet).hsOfertas = (HashMap) ip.getDatos(1);
		((DelConvertirPondAConvLisProtCan) sithinlet.misDelegados.get("DelConvertirPondAConvLisProtCan"))
				.pantallaPrincipal(candidatos);
	}

	protected String getPantallaConsulta() {
		return "cancritconvpondconvprot";
	}

	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put("cancritconvpondconvprot", "can/cancritconvpondconvprot");
		return toReturn;
	}

	public static Map getDialogos() {
		return new HashMap();
	}
}
