/*
 * Stand-in del servidor de aplicaciones: criterios de seleccion y sus equivalencias entre valores de oferta y de
 * demanda (proceso MANCRIEQUCAN).
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoCriteriosSeleccion;
import net.obj.InfoProceso;

class Criterios {

	/** CLAVE_MANCRIEQUCAN_CONS: datos(0) id del criterio -> datos(0) el criterio con AGR_CRIT_EQUI_VALO. */
	static void consultarEquivalencias(InfoProceso ip, ConjuntoDatos datos) {
		String criId = (String) ip.getDatos(0);
		HashMap<String, String> fila = datos.fila("CRITERIO", "CAM_CRI_CRI_ID", criId);
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_CRI_CRI_ID", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		InfoCriteriosSeleccion criterio = new InfoCriteriosSeleccion();
		criterio.putAll(fila);
		// Cada equivalencia solo con sus dos valores: el cliente las busca con equals para quitarlas.
		ArrayList equivalencias = new ArrayList();
		for (HashMap<String, String> equ : datos.filas("EQUIVALENCIA", "CAM_CRI_CRI_ID", criId)) {
			HashMap par = new HashMap();
			par.put("CAM_EQU_EQU_VAL_OFE", equ.get("CAM_EQU_EQU_VAL_OFE"));
			par.put("CAM_EQU_EQU_VAL_DEM", equ.get("CAM_EQU_EQU_VAL_DEM"));
			equivalencias.add(par);
		}
		criterio.put("AGR_CRIT_EQUI_VALO", equivalencias);

		ip.getDatos().clear();
		ip.addDatos(criterio);
	}

	/** CLAVE_MAN_CRI_EQU_CAN_MODIFICAR: datos(0) el criterio; sus AGR_CRIT_EQUI_VALO sustituyen a las guardadas. */
	static void modificarEquivalencias(InfoProceso ip, ConjuntoDatos datos) {
		Map criterio = (Map) ip.getDatos(0);
		String criId = (String) criterio.get("CAM_CRI_CRI_ID");
		if (datos.fila("CRITERIO", "CAM_CRI_CRI_ID", criId) == null) {
			ip.getMapaMsgErrores().addError("CAM_CRI_CRI_ID", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		datos.borrar("EQUIVALENCIA", "CAM_CRI_CRI_ID", criId);
		for (Object o : (List) criterio.get("AGR_CRIT_EQUI_VALO")) {
			Map par = (Map) o;
			HashMap<String, String> fila = new HashMap<>();
			fila.put("CAM_CRI_CRI_ID", criId);
			fila.put("CAM_EQU_EQU_VAL_OFE", (String) par.get("CAM_EQU_EQU_VAL_OFE"));
			fila.put("CAM_EQU_EQU_VAL_DEM", (String) par.get("CAM_EQU_EQU_VAL_DEM"));
			datos.anadir("EQUIVALENCIA", fila);
		}
	}
}
