package net.selnelor.comunes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Utilidades de las reglas de cliente sobre las filas de las tablas (mapas CAM_*).
 * Una fila marcada como borrada lleva CAM_ESTADO = "2".
 */
public class UtilesClienteReglas {

	/** Valor de CAM_ESTADO de una fila borrada. */
	public static final String ESTADO_BORRADO = "2";

	/**
	 * Las filas de la tabla que no estan borradas.
	 */
	public static List obtenerItemsNoBorrados(List tabla) {
		List noBorrados = new ArrayList();
		for (int i = 0; i < tabla.size(); i++) {
			Map fila = (Map) tabla.get(i);
			// A row without CAM_ESTADO counts as not deleted. Only the String "2" marks deletion.
			if (!ESTADO_BORRADO.equals(fila.get("CAM_ESTADO"))) {
				noBorrados.add(fila);
			}
		}
		return noBorrados;
	}

	/**
	 * true si en la lista hay una fila no borrada con los mismos valores que el registro en todas las claves.
	 * Sin lista no hay registro repetido.
	 */
	public static boolean existeRegistro(List lista, ArrayList claves, Map registro) {
		// A null list and an empty list both give false.
		if (lista == null) {
			return false;
		}
		List filas = obtenerItemsNoBorrados(lista);
		for (int i = 0; i < filas.size(); i++) {
			if (mismasClaves((Map) filas.get(i), registro, claves)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Las filas no borradas de la lista que repiten las claves de una fila anterior.
	 */
	public static List listaClavesRepetidas(List lista, ArrayList claves) {
		List filas = obtenerItemsNoBorrados(lista);
		List repetidas = new ArrayList();
		// Starts at 1, so the first occurrence is never reported. For keys A, A, A the 2nd and 3rd
		// rows are returned, each once.
		for (int i = 1; i < filas.size(); i++) {
			Map fila = (Map) filas.get(i);
			for (int j = 0; j < i; j++) {
				if (mismasClaves(fila, (Map) filas.get(j), claves)) {
					repetidas.add(fila);
					break;
				}
			}
		}
		return repetidas;
	}

	/** true si las dos filas tienen los mismos valores en todas las claves. */
	public static boolean mismasClaves(Map a, Map b, List claves) {
		// With no keys, any two rows match. Two nulls count as equal.
		for (int i = 0; i < claves.size(); i++) {
			Object va = a.get(claves.get(i));
			Object vb = b.get(claves.get(i));
			if (va == null ? vb != null : !va.equals(vb)) {
				return false;
			}
		}
		return true;
	}
}
