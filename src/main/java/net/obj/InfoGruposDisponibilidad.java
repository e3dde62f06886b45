package net.obj;

import java.util.HashMap;
import java.util.List;

/**
 * Grupo de disponibilidad: campos CAM_INT_* -> valor y sus listas bajo el nombre de su tabla de pantalla.
 */
public class InfoGruposDisponibilidad extends HashMap {

	private static final long serialVersionUID = 1L;

	public List getDiscapacidades() { return UtilesInfo.lista(this, "AGR_INT_GRU_DIS_DIS"); }
	/**
	 * Setters replace the whole list under the key, and each getter reads the same
	 * AGR_INT_GRU_DIS_* key as its setter.
	 */
	public void setDiscapacidades(List lista) { put("AGR_INT_GRU_DIS_DIS", lista); }

	public List getDisponibilidadesEspecificas() { return UtilesInfo.lista(this, "AGR_INT_GRU_DIS_DIS_ESP"); }
	public void setDisponibilidadesEspecificas(List lista) { put("AGR_INT_GRU_DIS_DIS_ESP", lista); }

	public List getNacionalidades() { return UtilesInfo.lista(this, "AGR_INT_GRU_DIS_NAC"); }
	public void setNacionalidades(List lista) { put("AGR_INT_GRU_DIS_NAC", lista); }
}
