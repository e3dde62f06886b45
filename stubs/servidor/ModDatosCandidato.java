/*
 * Stand-in del servidor de aplicaciones: modificacion de los datos de gestion de candidatos de una oferta (MODDATCAN):
 * su situacion y resultado, sus citas en la entidad gestora, de convocatoria de seleccion y de carta de presentacion y
 * su medio de contacto, y las direcciones que la pantalla ofrece para las citas.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoCandidato;
import net.obj.InfoProceso;

class ModDatosCandidato {

	/** Datos del candidato que la modificacion cambia. */
	static final List<String> MODIFICABLES = List.of("CAM_SCC_CAN_TIP_SIT", "CAM_SCC_CAN_RES_SIT", "CAM_SCC_CAN_FEC_SIT",
			"CAM_SCC_CAN_LUG_CITA", "CAM_SCC_CAN_FEC_CITA", "CAM_SCC_CAN_PERS_CONT", "CAM_SCC_CAN_LUG_CITA_SEL",
			"CAM_SCC_CAN_FEC_CITA_SEL", "CAM_SCC_CAN_PERS_CITA_SEL", "CAM_SCC_CAN_EST_SEL", "CAM_SCC_CAN_LUG_PRES",
			"CAM_SCC_CAN_FEC_PRES", "CAM_SCC_CAN_PERS_PRES", "CAM_SCC_CAN_EST_PRES", "CAM_SCC_CAN_MED_CON", "CAM_SCC_CAN_PRE_PERC");

	/**
	 * CLAVE_DIRECCIONES_MDC: datos(0) el (primer) candidato -> datos(1) {CAM_DIRECCION: la de su ETG de tratamiento},
	 * datos(2) las direcciones de seleccion de su oferta.
	 */
	static void direcciones(InfoProceso ip, ConjuntoDatos datos) {
		Map candidato = (Map) ip.getDatos(0);
		HashMap<String, String> oferta = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", (String) candidato.get("CAM_SCC_OFE_SEC"));
		if (oferta == null) {
			ip.getMapaMsgErrores().addError("CAM_SCC_OFE_SEC", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		HashMap etg = new HashMap();
		String tratamiento = String.valueOf(candidato.get("CAM_SCC_ETG_COD_TRAT")); // "codigo-nombre"
		HashMap<String, String> filaEtg = datos.fila("ETG", "CAM_ETG_COD", tratamiento.split("-")[0]);
		if (filaEtg != null) {
			etg.put("CAM_DIRECCION", filaEtg.get("CAM_DIRECCION"));
		}
		ArrayList direcciones = new ArrayList();
		for (HashMap<String, String> dir : datos.filas("DIRSEL", "CAM_OFE_IDE_OFE_BDA", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			direcciones.add(new HashMap(dir));
		}
		ip.addDatos(etg);
		ip.addDatos(direcciones);
	}

	/**
	 * CONSULTA_MODDATCAN: datos(0) {infoCandidato: los candidatos con los datos nuevos, ...} -> guarda sus datos
	 * modificables y devuelve datos(0) {alCandsModif: los modificados}; el que no existe da error y no se modifica.
	 */
	static void modificar(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList modificados = new ArrayList();
		for (Object o : (List) ((Map) ip.getDatos(0)).get("infoCandidato")) {
			InfoCandidato candidato = (InfoCandidato) o;
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) candidato.get("CAM_SCC_CAN_ID"));
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
				continue;
			}
			for (String campo : MODIFICABLES) {
				if (candidato.containsKey(campo)) {
					fila.put(campo, (String) candidato.get(campo));
				}
			}
			modificados.add(candidato);
		}
		HashMap respuesta = new HashMap();
		respuesta.put("alCandsModif", modificados);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}
}
