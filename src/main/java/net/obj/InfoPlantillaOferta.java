package net.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plantilla de oferta: sus grupos de campos (InfoGrupoPlantilla).
 */
public class InfoPlantillaOferta implements Serializable {

	private static final long serialVersionUID = 1L;

	private List gruposPlantilla = new ArrayList();

	/**
	 * Returns the live list with no copy; callers add groups to it directly.
	 */
	public List getGruposPlantilla() {
		return gruposPlantilla;
	}
}
