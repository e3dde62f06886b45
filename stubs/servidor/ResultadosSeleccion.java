/*
 * Stand-in del servidor de aplicaciones: gestion de resultados de seleccion (GES_RES_SEL): los candidatos de una
 * oferta que tienen convocatoria de seleccion o carta de presentacion, y el resultado de cada una, que se anota en la
 * tabla RESSEL del juego de datos por CAM_SCC_CAN_ID.
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoCandidato;
import net.obj.InfoProceso;

class ResultadosSeleccion {

	/** Datos de la convocatoria y de la carta que guardan la gestion general (CANDIDATO_GGC) y el seguimiento (CANSEGUI). */
	private static final List<String> CITAS = List.of("CAM_SCC_CAN_FEC_CITA_SEL", "CAM_SCC_CAN_LUG_CITA_SEL",
			"CAM_SCC_CAN_EST_SEL", "CAM_SCC_CAN_FEC_PRES", "CAM_SCC_CAN_LUG_PRES", "CAM_SCC_CAN_EST_PRES", "CAM_SCC_CAN_FEC_DEV_PRES");
	/** Estado de una convocatoria o carta que aun no tiene resultado. */
	static final String PENDIENTE = "I";

	/**
	 * El candidato de la lista: el de Ofertas.candidato con los datos de su convocatoria y su carta y, encima, el
	 * resultado anotado en RESSEL; una convocatoria o carta sin estado esta pendiente.
	 */
	static InfoCandidato candidato(ConjuntoDatos datos, HashMap<String, String> fila) {
		InfoCandidato candidato = Ofertas.candidato(datos, fila);
		candidato.values().removeIf(""::equals);
		String canId = fila.get("CAM_SCC_CAN_ID");
		for (String tabla : List.of("CANDIDATO_GGC", "CANSEGUI")) {
			HashMap<String, String> seg = datos.fila(tabla, "CAM_SCC_CAN_ID", canId);
			for (String campo : CITAS) {
				if (seg != null && candidato.get(campo) == null && seg.get(campo) != null && !seg.get(campo).isEmpty()) {
					candidato.put(campo, seg.get(campo));
				}
			}
		}
		HashMap<String, String> resultado = datos.fila("RESSEL", "CAM_SCC_CAN_ID", canId);
		if (resultado != null) {
			resultado.forEach((campo, valor) -> {
				if (!valor.isEmpty()) {
					candidato.put(campo, valor);
				}
			});
		}
		if (candidato.get("CAM_SCC_CAN_FEC_CITA_SEL") != null) {
			candidato.putIfAbsent("CAM_SCC_CAN_EST_SEL", PENDIENTE);
		}
		if (candidato.get("CAM_SCC_CAN_FEC_PRES") != null) {
			candidato.putIfAbsent("CAM_SCC_CAN_EST_PRES", PENDIENTE);
		}
		return candidato;
	}

	/**
	 * CONSULTAR_GES_RES_SEL: datos(0) la oferta (su identificacion) -> [sus candidatos con convocatoria de seleccion o
	 * carta de presentacion..., la oferta]; sin ninguno, error.
	 */
	static void consultar(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		ArrayList candidatos = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			InfoCandidato candidato = candidato(datos, fila);
			if (candidato.get("CAM_SCC_CAN_FEC_CITA_SEL") != null || candidato.get("CAM_SCC_CAN_FEC_PRES") != null) {
				candidatos.add(candidato);
			}
		}
		if (candidatos.isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.getDatos().clear();
		ip.getDatos().addAll(candidatos);
		ip.addDatos(Ofertas.infoOfe(oferta));
	}

	/** MODIFICAR_RES_SEL: el resultado de la convocatoria de seleccion (tabla de valores ESTADOSEL). */
	static void modificarSeleccion(InfoProceso ip, ConjuntoDatos datos) {
		modificar(ip, datos, "CAM_SCC_CAN_EST_SEL", "CAM_SCC_CAN_FEC_SEL", "ESTADOSEL");
	}

	/** MODIFICAR_RES_PRES: el resultado de la carta de presentacion (tabla de valores ESTADOPRES). */
	static void modificarCarta(InfoProceso ip, ConjuntoDatos datos) {
		modificar(ip, datos, "CAM_SCC_CAN_EST_PRES", "CAM_SCC_CAN_FEC_DEV_PRES", "ESTADOPRES");
	}

	/**
	 * datos(0) los candidatos marcados, datos(1) {resultado, fecha} -> datos(0) por candidato {CAM_SCC_CAN_ID, resultado,
	 * fecha}; sin fecha, la de hoy. Un resultado que no esta en su tabla de valores o un candidato que no existe dan
	 * error y no se anota nada.
	 */
	private static void modificar(InfoProceso ip, ConjuntoDatos datos, String campoRes, String campoFec, String tablaValores) {
		List marcados = (List) ip.getDatos(0);
		Map valores = (Map) ip.getDatos(1);
		String resultado = (String) valores.get(campoRes);
		if (resultado == null || ip.getInterfaceTV().getElemento(tablaValores, resultado, campoRes) == null) {
			ip.getMapaMsgErrores().addError(campoRes, ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		for (Object o : marcados) {
			if (datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) ((Map) o).get("CAM_SCC_CAN_ID")) == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
				return;
			}
		}
		String fecha = valores.get(campoFec) != null ? (String) valores.get(campoFec) : new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		ArrayList modificados = new ArrayList();
		for (Object o : marcados) {
			String canId = (String) ((Map) o).get("CAM_SCC_CAN_ID");
			HashMap<String, String> fila = datos.fila("RESSEL", "CAM_SCC_CAN_ID", canId);
			if (fila == null) {
				fila = new HashMap<>();
				fila.put("CAM_SCC_CAN_ID", canId);
				datos.anadir("RESSEL", fila);
			}
			fila.put(campoRes, resultado);
			fila.put(campoFec, fecha);
			HashMap modificado = new HashMap();
			modificado.put("CAM_SCC_CAN_ID", canId);
			modificado.put(campoRes, resultado);
			modificado.put(campoFec, fecha);
			modificados.add(modificado);
		}
		ip.getDatos().clear();
		ip.addDatos(modificados);
	}
}
