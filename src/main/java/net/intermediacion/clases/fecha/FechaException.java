package net.intermediacion.clases.fecha;

/**
 * Fecha con formato o valor no valido.
 */
public class FechaException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Thrown by Fecha for unreadable text or a null date to compare.
	 */
	public FechaException(String mensaje) {
		super(mensaje);
	}
}
