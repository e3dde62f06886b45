package net.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Grupo de una plantilla de oferta: sus campos, cada uno un HashMap con el nombre del campo de la oferta en
 * "CAM_OFE_CAM_OFE_CAM_GRU".
 */
public class InfoGrupoPlantilla implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The getter returns this same list, and fields are added to it directly.
	 */
	private List camposGrupo = new ArrayList();

	public List getCamposGrupo() {
		return camposGrupo;
	}
}
