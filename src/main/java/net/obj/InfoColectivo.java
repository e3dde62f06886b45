/*
 * Adds nothing to HashMap, so callers read and write each field directly by its key.
 */
package net.obj;

import java.util.HashMap;

/**
 * Colectivo: campos -> valor.
 */
public class InfoColectivo extends HashMap {

	private static final long serialVersionUID = 1L;
}
