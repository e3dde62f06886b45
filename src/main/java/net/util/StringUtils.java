package net.util;

/**
 * Utilidades de cadenas.
 */
public class StringUtils {

	/** Igualdad que admite nulos (dos nulos son iguales). */
	public static boolean areStringsEqual(String s1, String s2) {
		return s1 == null ? s2 == null : s1.equals(s2);
	}

	/** Nula o solo espacios. */
	public static boolean isEmpty(String s) {
		// Spaces only count as empty, so " " is empty and isNotEmpty gives false.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}
}
