package net.obj;

import java.util.HashMap;

/**
 * Parametros de emparejamiento: campos -> valor.
 */
public class InfoParmEmp extends HashMap {

	/**
	 * The fixed serialVersionUID keeps serialized maps readable across builds.
	 */
	private static final long serialVersionUID = 1L;
}
