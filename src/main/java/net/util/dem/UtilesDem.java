package net.util.dem;

/**
 * Utilidades de la demanda: niveles de idioma del Marco Europeo Comun de Referencia (MECR).
 */
public class UtilesDem {

	/** A y B elemental, F y G medio, K y L superior. */
	public static boolean esNivelMECR(String nivel) {
		// Any other code, including null, is not a level; calling equals on the literal keeps null
		// from throwing.
		return esNivelElemental(nivel) || esNivelMedio(nivel) || "K".equals(nivel) || "L".equals(nivel);
	}

	public static boolean esNivelElemental(String nivel) {
		return "A".equals(nivel) || "B".equals(nivel);
	}

	public static boolean esNivelMedio(String nivel) {
		return "F".equals(nivel) || "G".equals(nivel);
	}
}
