package net.obj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.util.Debug;
import net.util.StringUtils;

/**
 * Utilidades de los objetos de informacion.
 */
public final class UtilesInfo {

	private UtilesInfo() {
	}

	/** Igualdad de cadenas que admite nulos (dos nulos son iguales). */
	public static boolean areStringEquals(String s1, String s2) {
		return StringUtils.areStringsEqual(s1, s2);
	}

	/** Vuelca en el log de depuracion las claves y valores del mapa. */
	public static void mostrar(Map mapa) {
		// Returning first avoids building the message strings when debug output is off.
		if (!Debug.isMensajeEnabled()) {
			return;
		}
		if (mapa == null) {
			Debug.mensaje("null");
			return;
		}
		for (Iterator it = mapa.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			Debug.mensaje(e.getKey() + " = " + e.getValue());
		}
	}

	/** La lista guardada en el mapa bajo la clave, o una lista vacia si no hay (sin cambiar el mapa). */
	static List lista(Map mapa, String clave) {
		List lista = (List) mapa.get(clave);
		// A non-List value under the key throws ClassCastException.
		return lista == null ? new ArrayList() : lista;
	}
}
