package net.obj;

import java.util.HashMap;
import java.util.List;

/**
 * Candidato de una oferta: campos CAM_SCC_*, CAM_PFS_*... -> valor y sus listas bajo el nombre de su tabla de
 * pantalla. Los ind*() recalculan los indicadores "S"/"N" de la tabla de candidatos a partir de sus datos.
 */
public class InfoCandidato extends HashMap {

	private static final long serialVersionUID = 1L;

	public String getIdCandidato() {
		// The cast throws ClassCastException if the id was stored as something other than a
		// String.
		return (String) get("CAM_SCC_CAN_ID");
	}

	public void setIdCandidato(String canId) {
		put("CAM_SCC_CAN_ID", canId);
	}

	public List getHistorico() {
		return UtilesInfo.lista(this, "AGR_HIS_CAN");
	}

	public List getCriteriosNoCumplidos() {
		return UtilesInfo.lista(this, "AGR_CRIT_NO_CUMP");
	}

	/** CAM_IND_CITA: citado a la convocatoria de seleccion o con carta de presentacion. */
	public void indCita() {
		// A cita counts only when both its place and its date are present. Either pair, selection
		// or presentation, gives "S".
		boolean citaSel = get("CAM_SCC_CAN_LUG_CITA_SEL") != null && get("CAM_SCC_CAN_FEC_CITA_SEL") != null;
		boolean citaPres = get("CAM_SCC_CAN_LUG_PRES") != null && get("CAM_SCC_CAN_FEC_PRES") != null;
		put("CAM_IND_CITA", indicador(citaSel || citaPres));
	}

	/** CAM_IND_CITA_EG: tiene cita en la entidad gestora. */
	public void indCitaPendiente() {
		// Only the place is checked here, not a date.
		put("CAM_IND_CITA_EG", indicador(get("CAM_SCC_CAN_LUG_CITA") != null));
	}

	/** CAM_IND_COMP_DISP: se ha comprobado su disponibilidad. */
	public void indCompDisp() {
		put("CAM_IND_COMP_DISP", indicador(get("CAM_SCC_CAN_FEC_DISP") != null));
	}

	/** CAM_IND_CONTAC: se ha contactado con el (hay medio de contacto). */
	public void indContactoRealizado() {
		// Any non-null value gives "S", an empty string included.
		put("CAM_IND_CONTAC", indicador(get("CAM_SCC_CAN_MED_CON") != null));
	}

	private static String indicador(boolean valor) {
		return valor ? "S" : "N";
	}
}
