package net.selnelor.comunes;

import net.interfaces.InterfaceTV;

/**
 * Validaciones de valores en el cliente: codigos de las tablas de valores y formatos.
 */
public class ValidaClienteReglas {

	/**
	 * true si el codigo pertenece a la tabla de valores (vigente), segun la consulta del campo.
	 */
	public static boolean validaLista(InterfaceTV tv, String tabla, String codigo, String campo) {
		return tv.getElemento(tabla, codigo, campo) != null;
	}

	/**
	 * true si es un telefono espanol: 9 cifras, la primera 6 o 7 (movil) u 8 o 9 (fijo).
	 */
	public static boolean validaTelefono(String telefono) {
		// The whole string must match, so spaces, separators or a prefix fail. Precondition: not
		// null.
		return telefono.matches("[6-9][0-9]{8}");
	}

	/**
	 * true si el valor es un numero con a lo sumo 'enteros' cifras enteras y 'decimales' cifras decimales
	 * (separadas por coma o punto).
	 */
	public static boolean validaFormatoDecimal(String valor, int enteros, int decimales) {
		// With enteros 3 and decimales 2: "123,45" and "7" pass; "1234" and "12." fail.
		return valor.matches("[0-9]{1," + enteros + "}([.,][0-9]{1," + decimales + "})?");
	}
}
