/*
 * Static helpers that write levelled trace lines to standard error, each with an optional origin
 * prefix and, when given, a stack trace. The level flags are read from system properties once,
 * when the class loads. Every write method goes through escribir, which does not check the flags,
 * so callers test isMensajeEnabled and the like first.
 */
package net.selnelor.sithinlet.util;

/**
 * Trazas de los clientes. Los niveles se activan con propiedades del sistema:
 * sithinlet.debug.mensaje (por omision false), sithinlet.debug.warning y sithinlet.debug.error (por omision true).
 */
public class Debug {

	/**
	 * Boolean.parseBoolean is true only for "true" in any case, so a value such as "yes" turns the
	 * level off.
	 */
	private static boolean mensaje = Boolean.parseBoolean(System.getProperty("sithinlet.debug.mensaje", "false"));
	private static boolean warning = Boolean.parseBoolean(System.getProperty("sithinlet.debug.warning", "true"));
	private static boolean error = Boolean.parseBoolean(System.getProperty("sithinlet.debug.error", "true"));

	public static boolean isMensajeEnabled() {
		return mensaje;
	}

	public static boolean isWarningEnabled() {
		return warning;
	}

	public static boolean isErrorEnabled() {
		return error;
	}

	public static void mensaje(Object msg) {
		escribir("MENSAJE", null, String.valueOf(msg), null);
	}

	public static void mensaje(Object origen, Object msg) {
		escribir("MENSAJE", origen, String.valueOf(msg), null);
	}

	/**
	 * A Throwable valor prints msg plus its stack trace; anything else is appended, e.g. "origen:
	 * " and "2" give "origen: 2".
	 */
	public static void mensaje(Object origen, String msg, Object valor) {
		if (valor instanceof Throwable) {
			escribir("MENSAJE", origen, msg, (Throwable) valor);
		} else {
			escribir("MENSAJE", origen, msg + String.valueOf(valor), null);
		}
	}

	public static void warning(Object origen, String msg) {
		escribir("WARNING", origen, msg, null);
	}

	public static void error(Object msg) {
		escribir("ERROR", null, String.valueOf(msg), null);
	}

	public static void error(Object origen, String msg) {
		escribir("ERROR", origen, msg, null);
	}

	public static void error(Object origen, Throwable e) {
		escribir("ERROR", origen, String.valueOf(e), e);
	}

	public static void error(Object origen, Throwable e, String msg) {
		escribir("ERROR", origen, msg, e);
	}

	private static void escribir(String nivel, Object origen, String texto, Throwable e) {
		// A String origin is used as is, a Class gives its name, and other objects give their
		// runtime class name, followed by " | ".
		String quien = origen == null ? "" : (origen instanceof String ? (String) origen
				: (origen instanceof Class ? ((Class) origen).getName() : origen.getClass().getName())) + " | ";
		System.err.println("[" + nivel + "] " + quien + texto);
		if (e != null) {
			// printStackTrace also writes to System.err, after the text line.
			e.printStackTrace();
		}
	}
}
