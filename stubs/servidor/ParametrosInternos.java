/*
 * Stand-in del servidor de aplicaciones: parametros internos del emparejamiento (proceso MANPARAMINT), tabla
 * PARAM_EMP del juego de datos.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoProceso;

class ParametrosInternos {

	/** Error: el valor del parametro no esta entre su minimo y su maximo. */
	static final String ERR_FUERA_DE_RANGO = "ERSIM1504";

	/** CONS_PAREMP_MANPARAMINT: datos(0) el filtro (nombre, descripcion: contienen) se queda -> datos(1) los parametros. */
	static void consultar(InfoProceso ip, ConjuntoDatos datos) {
		Map filtro = (Map) ip.getDatos(0);
		ArrayList parametros = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("PARAM_EMP")) {
			if (contiene(fila, filtro, "CAM_PAE_PEM_NOM") && contiene(fila, filtro, "CAM_PAE_PEM_DES")) {
				parametros.add(new HashMap(fila));
			}
		}
		if (parametros.isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_PAE_PEM_NOM", ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.addDatos(parametros);
	}

	private static boolean contiene(HashMap<String, String> fila, Map filtro, String campo) {
		String valor = (String) filtro.get(campo);
		return valor == null || fila.get(campo).toUpperCase().contains(valor.toUpperCase());
	}

	/** ACTU_PAREMP_MANPARAMINT: datos(0) el parametro con su valor, minimo y maximo; los guarda si el valor esta en su rango. */
	static void actualizar(InfoProceso ip, ConjuntoDatos datos) {
		Map parametro = (Map) ip.getDatos(0);
		HashMap<String, String> fila = datos.fila("PARAM_EMP", "CAM_PAE_PEM_NOM", (String) parametro.get("CAM_PAE_PEM_NOM"));
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_PAE_PEM_NOM", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		List<String> campos = List.of("CAM_PAE_PEM_VAL", "CAM_PAE_PEM_VAL_MIN", "CAM_PAE_PEM_VAL_MAX");
		int[] v = new int[3];
		try {
			for (int i = 0; i < 3; i++) {
				v[i] = Integer.parseInt((String) parametro.get(campos.get(i)));
			}
		} catch (RuntimeException e) {
			ip.getMapaMsgErrores().addError("CAM_PAE_PEM_VAL", ERR_FUERA_DE_RANGO);
			return;
		}
		if (v[1] > v[2] || v[0] < v[1] || v[0] > v[2]) {
			ip.getMapaMsgErrores().addError("CAM_PAE_PEM_VAL", ERR_FUERA_DE_RANGO);
			return;
		}
		for (String campo : campos) {
			fila.put(campo, (String) parametro.get(campo));
		}
	}
}
