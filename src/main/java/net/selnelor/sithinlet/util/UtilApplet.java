package net.selnelor.sithinlet.util;

/**
 * Utilidades de texto de los clientes.
 */
public class UtilApplet {

	/**
	 * Both strings must keep the same length and order. Each accented vowel maps to the character
	 * at the same index in SIN_ACENTO.
	 */
	private static final String CON_ACENTO = "áéíóúàèìòùäëïöüâêîôûÁÉÍÓÚÀÈÌÒÙÄËÏÖÜÂÊÎÔÛ";
	private static final String SIN_ACENTO = "aeiouaeiouaeiouaeiouAEIOUAEIOUAEIOUAEIOU";

	/**
	 * Quita los acentos de las vocales, como el TRANSLATE con que el servidor compara
	 * (la ñ y la ç se quedan como estan).
	 */
	public static String decode(String texto) {
		// A null text throws NullPointerException.
		StringBuilder sb = new StringBuilder(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			int pos = CON_ACENTO.indexOf(c);
			sb.append(pos < 0 ? c : SIN_ACENTO.charAt(pos));
		}
		return sb.toString();
	}
}
