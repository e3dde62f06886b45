package net.obj;

import java.util.HashMap;

/**
 * Demanda: campos de la demanda -> valor.
 */
public class InfoDem extends HashMap {

	/**
	 * The fixed serialVersionUID keeps serialized maps readable across builds.
	 */
	private static final long serialVersionUID = 1L;
}
