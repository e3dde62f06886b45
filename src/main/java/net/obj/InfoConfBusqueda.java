package net.obj;

import java.util.HashMap;
import java.util.List;

/**
 * Configuracion de la busqueda (general o de un tipo de oferta): campos CAM_CTF_*, CAM_ORD_* -> valor y sus
 * listas bajo el nombre de su tabla de pantalla.
 */
public class InfoConfBusqueda extends HashMap {

	private static final long serialVersionUID = 1L;

	public List getColectivosOrd() { return UtilesInfo.lista(this, "AGR_COLECTIVOS_ORDENACION"); }

	public List getPrioritOrd() { return UtilesInfo.lista(this, "AGR_PRIORIT_ORDENACION"); }

	public List getCriteriosSelec() { return UtilesInfo.lista(this, "AGR_CRITERIOS_SELEC"); }
	/**
	 * This is the only list here with a setter; it replaces the whole list stored under
	 * AGR_CRITERIOS_SELEC.
	 */
	public void setCriteriosSelec(List lista) { put("AGR_CRITERIOS_SELEC", lista); }

	public List getGrupDisp() { return UtilesInfo.lista(this, "AGR_INT_GRU_DIS"); }
}
