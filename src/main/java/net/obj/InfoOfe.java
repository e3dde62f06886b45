package net.obj;

import java.util.HashMap;
import java.util.List;

/**
 * Oferta: campos CAM_OFE_* -> valor y sus listas bajo el nombre de su tabla de pantalla.
 * Los indicadores de origen y delegacion de la oferta (valores "S"/"N") los rellena el servidor:
 * CAM_OFE_IND_OFE_CA (oferta gestionada por una comunidad autonoma), CAM_OFE_IND_DEL_DESDE_CA (delegada desde
 * una comunidad autonoma), CAM_OFE_IND_DEL_OTRA_CA (delegada a otra comunidad autonoma),
 * CAM_OFE_IND_PRO_BUS_CAN (en proceso de busqueda de candidatos) y CAM_OFE_IND_EUR (oferta EURES), con su
 * origen en CAM_OFE_ORI_EUR ("E" Espana, "X" fuera de Espana).
 */
public class InfoOfe extends HashMap {

	private static final long serialVersionUID = 1L;

	public boolean isOfertaDeCA() {
		// A missing indicator counts as "N": only the exact value "S" gives true.
		return "S".equals(get("CAM_OFE_IND_OFE_CA"));
	}

	public boolean isDelegadaDesdeCA() {
		return "S".equals(get("CAM_OFE_IND_DEL_DESDE_CA"));
	}

	public boolean isDelegadaAOtraCA() {
		return "S".equals(get("CAM_OFE_IND_DEL_OTRA_CA"));
	}

	public boolean isProcesoBusquedaCandidatos() {
		return "S".equals(get("CAM_OFE_IND_PRO_BUS_CAN"));
	}

	public boolean isOfertaEURES() {
		return "S".equals(get("CAM_OFE_IND_EUR"));
	}

	public boolean isOfertaEURESOrigenEspanya() {
		// Both origin getters are false unless the EURES indicator is "S", and also for any origin
		// other than "E" or "X".
		return isOfertaEURES() && "E".equals(get("CAM_OFE_ORI_EUR"));
	}

	public boolean isOfertaEURESOrigenForaEspanya() {
		return isOfertaEURES() && "X".equals(get("CAM_OFE_ORI_EUR"));
	}

	public List getCriteriosSeleccion() {
		return UtilesInfo.lista(this, "AGR_OFER_CRIT_SELE");
	}

	public void setCriteriosSeleccion(List criterios) {
		put("AGR_OFER_CRIT_SELE", criterios);
	}

	/** Criterios de ordenacion y priorizacion que se envian con la oferta. */
	public void setOrdenacion(InfoCritOrde critOrde) {
		// Stored as the InfoCritOrde object itself, not wrapped in a list.
		put("AGR_OFER_CRIT_ORDE", critOrde);
	}

	/** Codigos de error de la consulta de la oferta; null si no los hay. */
	public List getErrores() {
		// The cast throws ClassCastException if something other than a List is stored under
		// ERRORES.
		return (List) get("ERRORES");
	}
}
