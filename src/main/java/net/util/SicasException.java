/*
 * Checked application exception carrying a message and, optionally, the underlying cause that
 * triggered it.
 */
package net.util;

/**
 * Error de la aplicacion.
 */
public class SicasException extends Exception {

	private static final long serialVersionUID = 1L;

	public SicasException(String mensaje) {
		super(mensaje);
	}

	public SicasException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
