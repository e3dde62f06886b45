package net.obj;

import java.util.HashMap;
import java.util.List;

/**
 * Criterios de ordenacion y priorizacion de una oferta: campos CAM_OCRO_* -> valor y las listas de colectivos
 * bajo el nombre de su tabla de pantalla.
 */
public class InfoCritOrde extends HashMap {

	private static final long serialVersionUID = 1L;

	/**
	 * Ordering and prioritization collectives live under separate keys; the second key just adds
	 * "_PRIO".
	 */
	public List getColectivosOrdenacion() { return UtilesInfo.lista(this, "AGR_OFER_CRIT_ORDE_COLE"); }

	public List getColectivosPriorizacion() { return UtilesInfo.lista(this, "AGR_OFER_CRIT_ORDE_COLE_PRIO"); }
}
