package net.obj;

import java.util.HashMap;

/**
 * Criterio de seleccion: campos -> valor.
 */
public class InfoCriteriosSeleccion extends HashMap {

	/**
	 * The fixed serialVersionUID keeps serialized maps readable across builds.
	 */
	private static final long serialVersionUID = 1L;
}
