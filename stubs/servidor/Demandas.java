/*
 * Stand-in del servidor de aplicaciones: consulta (solo lectura) de la demanda de una persona desde candidaturas
 * (CONSDEMFROMCAN).
 */
package servidor;

import java.util.HashMap;
import java.util.Map;

import net.obj.InfoDem;
import net.obj.InfoPfs;
import net.obj.InfoProceso;

class Demandas {

	/**
	 * CONSDEMFROMCAN CONSULTA: datos(0) {infoPfs: documento (CAM_PFS_TIP_DOC, CAM_PFS_NUM_DOC, CAM_PFS_LET_DOC)} ->
	 * datos(0) {infoPfs: la persona, infoDem: su demanda, moduloDest "DEM", accionDest "demconsdema"}. Si no existe,
	 * el error y accionDest "demconsdemaiden": se queda en la identificacion.
	 */
	static void consultar(InfoProceso ip, ConjuntoDatos datos) {
		Map id = (Map) ((Map) ip.getDatos(0)).get("infoPfs");
		HashMap<String, String> fila = Ofertas.personaOError(ip, datos, id);
		HashMap respuesta = new HashMap();
		respuesta.put("moduloDest", "DEM");
		InfoPfs persona = new InfoPfs();
		InfoDem demanda = new InfoDem();
		if (fila == null) {
			persona.putAll(id);
			respuesta.put("accionDest", "demconsdemaiden");
		} else {
			persona.putAll(Ofertas.infoPfs(fila));
			for (String campo : fila.keySet()) {
				if (campo.startsWith("CAM_DEM_")) {
					demanda.put(campo, fila.get(campo));
				}
			}
			respuesta.put("accionDest", "demconsdema");
		}
		respuesta.put("infoPfs", persona);
		respuesta.put("infoDem", demanda);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}
}
