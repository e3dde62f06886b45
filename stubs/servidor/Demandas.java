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
		HashMap<String, String> fila = null;
		for (HashMap<String, String> p : datos.filas("PERSONA", "CAM_PFS_NUM_DOC", (String) id.get("CAM_PFS_NUM_DOC"))) {
			if (p.get("CAM_PFS_TIP_DOC").equals(id.get("CAM_PFS_TIP_DOC")) && p.get("CAM_PFS_LET_DOC").equals(id.get("CAM_PFS_LET_DOC"))) {
				fila = p;
			}
		}
		HashMap respuesta = new HashMap();
		respuesta.put("moduloDest", "DEM");
		InfoPfs persona = new InfoPfs();
		InfoDem demanda = new InfoDem();
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_PFS_NUM_DOC", ServidorSimulado.ERR_NO_EXISTE);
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
