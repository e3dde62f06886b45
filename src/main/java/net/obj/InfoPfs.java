package net.obj;

import java.util.HashMap;

/**
 * Persona fisica: campos CAM_PFS_* -> valor.
 */
public class InfoPfs extends HashMap {

	/**
	 * The fixed serialVersionUID keeps serialized maps readable across builds.
	 */
	private static final long serialVersionUID = 1L;
}
