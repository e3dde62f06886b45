/*
 * Sustituto de dori.jasper.engine.JRException, de JasperReports anterior a la 0.6 (las versiones
 * siguientes pasaron a net.sf.jasperreports), que ningun repositorio sirve: el error al rellenar o
 * emitir un informe.
 */
package dori.jasper.engine;

public class JRException extends Exception {

	private static final long serialVersionUID = 1L;

	public JRException(String mensaje) {
		super(mensaje);
	}

	public JRException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
