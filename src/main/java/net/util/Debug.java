package net.util;

/**
 * Trazas de depuracion de las clases comunes: las de los clientes (net.selnelor.sithinlet.util.Debug), que solo
 * se escriben si se activan con la propiedad del sistema "sithinlet.debug.mensaje=true".
 */
public class Debug {

	public static boolean isMensajeEnabled() {
		return net.selnelor.sithinlet.util.Debug.isMensajeEnabled();
	}

	/**
	 * Each overload tests the flag before delegating, so a disabled trace costs one check and
	 * never reaches the client class.
	 */
	public static void mensaje(String mensaje) {
		if (isMensajeEnabled()) net.selnelor.sithinlet.util.Debug.mensaje(mensaje);
	}

	public static void mensaje(Object origen, String mensaje) {
		if (isMensajeEnabled()) net.selnelor.sithinlet.util.Debug.mensaje(origen, mensaje);
	}

	public static void mensaje(Object origen, String mensaje, Object valor) {
		if (isMensajeEnabled()) net.selnelor.sithinlet.util.Debug.mensaje(origen, mensaje, valor);
	}
}
