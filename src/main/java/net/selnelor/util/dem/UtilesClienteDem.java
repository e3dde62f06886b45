package net.selnelor.util.dem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;

/**
 * Utilidades de cliente del modulo de demandas.
 */
public class UtilesClienteDem {

	/**
	 * De las acciones "MODULO.PROCESO" deja las que el usuario puede ejecutar, en el mismo orden,
	 * como mapa accion -> texto del combo (el propio codigo, que el llamante sustituye por su etiqueta).
	 */
	public static Map filtraListaAcciones(SiThinlet sithinlet, ArrayList acciones) {
		ArrayList permitidas = sithinlet.filtrarModAcc(acciones);
		// LinkedHashMap keeps the order of the permitted actions. A repeated action ends up as a
		// single entry.
		Map procesos = new LinkedHashMap();
		for (int i = 0; i < permitidas.size(); i++) {
			procesos.put(permitidas.get(i), permitidas.get(i));
		}
		return procesos;
	}
}
