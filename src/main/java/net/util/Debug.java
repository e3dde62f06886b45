package net.util;

/**
 * Trazas de depuracion por la salida estandar; solo se escriben si se activan con la propiedad del sistema
 * "sithinlet.debug.mensaje=true" (la misma que las de los clientes).
 */
public class Debug {

	public static boolean isMensajeEnabled() {
		return Boolean.getBoolean("sithinlet.debug.mensaje");
	}

	public static void mensaje(String mensaje) {
		if (isMensajeEnabled()) System.out.println(mensaje);
	}

	public static void mensaje(Object origen, String mensaje) {
		if (isMensajeEnabled()) System.out.println(nombre(origen) + ": " + mensaje);
	}

	public static void mensaje(Object origen, String mensaje, Object valor) {
		if (isMensajeEnabled()) System.out.println(nombre(origen) + ": " + mensaje + " " + valor);
	}

	private static String nombre(Object origen) {
		return origen == null ? "null" : origen.getClass().getName();
	}
}
