/*
 * Stand-in del servidor de aplicaciones: inicio de sesion (SESION/INICIO_SESION, la peticion de SiThinlet.init()).
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;

import net.obj.InfoProceso;

class Sesion {

	/** datos(0) = {USUARIO: codigo, ACCIONES: ["MODULO.ACCION"...], AMBITO: {campo CAM_*: [codigos]}}. */
	static void iniciar(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList acciones = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("ACCION")) {
			acciones.add(fila.get("ACCION"));
		}
		HashMap ambito = new HashMap();
		for (HashMap<String, String> fila : datos.filas("AMBITO")) {
			ArrayList codigos = (ArrayList) ambito.computeIfAbsent(fila.get("CAMPO"), c -> new ArrayList());
			codigos.add(fila.get("CODIGO"));
		}
		HashMap sesion = new HashMap();
		sesion.put("USUARIO", datos.filas("USUARIO").get(0).get("USUARIO"));
		sesion.put("ACCIONES", acciones);
		sesion.put("AMBITO", ambito);

		ip.getDatos().clear();
		ip.addDatos(sesion);
	}
}
