/*
 * Stand-in del servidor de aplicaciones: confirmacion de candidatos a la empresa (CONFCANDEMP) y de candidatos de
 * colectivos protegidos (CONFCANDEMPPROT): la lista de los candidatos aun sin confirmar, sus datos al dia y las
 * acciones de la lista que cambian la candidatura: confirmar a la empresa (ALTA_CAND_CCE), desvincular de la oferta
 * (DESVINC_CCE) y recuperar la vinculacion (RECUPVINC_CCE). Lo que hacen se guarda en la tabla CONFCAN del juego de
 * datos, por CAM_SCC_CAN_ID (CAM_CAN_CCE_EST: C confirmado, D desvinculado).
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

class ConfirmacionCandidatos {

	static final String CONFIRMADO = "C";
	static final String DESVINCULADO = "D";
	/** Error: el candidato {0} ya esta desvinculado de la oferta. */
	static final String ERR_YA_DESVINCULADO = "ERSIM2101";
	/** Error: el candidato {0} no esta desvinculado de la oferta. */
	static final String ERR_NO_DESVINCULADO = "ERSIM2102";
	/** Error: el candidato {0} esta desvinculado y no se puede confirmar. */
	static final String ERR_DESVINCULADO = "ERSIM2103";

	/** El estado de la candidatura en CONFCAN (C, D) o null si no se ha confirmado ni desvinculado. */
	private static String estado(ConjuntoDatos datos, String canId) {
		HashMap<String, String> fila = datos.fila("CONFCAN", "CAM_SCC_CAN_ID", canId);
		return fila == null ? null : fila.get("CAM_CAN_CCE_EST");
	}

	/** El candidato como lo lee la lista: el de Ofertas.candidato con su estado de CONFCAN y su colectivo protegido. */
	static InfoCandidato candidato(ConjuntoDatos datos, HashMap<String, String> fila) {
		InfoCandidato candidato = Ofertas.candidato(datos, fila);
		candidato.put("CAM_CAN_CCE_EST", estado(datos, fila.get("CAM_SCC_CAN_ID")));
		HashMap<String, String> prot = datos.fila("CANPROT", "CAM_SCC_CAN_ID", fila.get("CAM_SCC_CAN_ID"));
		if (prot != null) {
			candidato.put("CAM_CAN_COD_COL_PRO", prot.get("CAM_CAN_COD_COL_PRO"));
		}
		candidato.values().removeIf(v -> v == null || "".equals(v)); // un campo vacio es un campo sin valor
		return candidato;
	}

	/** CONFCANDEMP CLAVE_CONSULTA_OFE_CCE: datos(0) la identificacion -> datos(0) la oferta, datos(1) sus candidatos sin confirmar. */
	static void consultarOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		ArrayList candidatos = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			if (!CONFIRMADO.equals(estado(datos, fila.get("CAM_SCC_CAN_ID")))) {
				candidatos.add(candidato(datos, fila));
			}
		}
		if (candidatos.isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(Ofertas.infoOfe(oferta));
		ip.addDatos(candidatos);
	}

	/**
	 * CONFCANDEMPPROT CLAVE_CONSULTA: datos(0) los criterios (la oferta y/o el documento del demandante) -> datos(0) la
	 * oferta de los criterios o, sin ella, la del primer candidato; datos(1) los candidatos protegidos (con fila en
	 * CANPROT) sin confirmar que los cumplen, cada uno con su oferta en AGR_OFERTA.
	 */
	static void consultarProtegidos(InfoProceso ip, ConjuntoDatos datos) {
		List<HashMap<String, String>> filas = Protegidos.candidaturas(ip, datos, (Map) ip.getDatos(0));
		if (filas == null) {
			return;
		}
		ArrayList candidatos = new ArrayList();
		for (HashMap<String, String> fila : filas) {
			if (!CONFIRMADO.equals(estado(datos, fila.get("CAM_SCC_CAN_ID")))) {
				InfoCandidato candidato = candidato(datos, fila);
				candidato.put("AGR_OFERTA", Ofertas.infoOfe(datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", fila.get("CAM_SCC_OFE_SEC"))));
				candidatos.add(candidato);
			}
		}
		if (candidatos.isEmpty()) {
			ip.getMapaMsgErrores().addError(ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.getDatos().clear();
		ip.addDatos((InfoOfe) ((Map) candidatos.get(0)).get("AGR_OFERTA"));
		ip.addDatos(candidatos);
	}

	/**
	 * CLAVE_CONSULTA_DATOS_CAND: datos(0) los CAM_SCC_CAN_ID marcados -> datos(0) sus candidatos al dia (sin el nombre y
	 * el identificador, que la lista compone a su manera); uno que no existe da error y no va en la lista.
	 */
	static void datosCandidatos(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList candidatos = new ArrayList();
		for (Object id : (List) ip.getDatos(0)) {
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) id);
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
				continue;
			}
			InfoCandidato candidato = candidato(datos, fila);
			candidato.remove("CAM_CAN_NOMBRE_APE");
			candidato.remove("CAM_CAN_ID_DEM");
			candidatos.add(candidato);
		}
		ip.getDatos().clear();
		ip.addDatos(candidatos);
	}

	/**
	 * ALTA_CAND_CCE: datos(0) los candidatos marcados, datos(1) la oferta -> datos(0) los confirmados, que dejan la
	 * lista; un candidato desvinculado no se confirma (error con su identificador).
	 */
	static void confirmar(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList confirmados = new ArrayList();
		for (Object o : (List) ip.getDatos(0)) {
			Map candidato = (Map) o;
			String canId = (String) candidato.get("CAM_SCC_CAN_ID");
			if (existeOError(ip, datos, candidato)
					&& !errorSi(ip, DESVINCULADO.equals(estado(datos, canId)), ERR_DESVINCULADO, candidato)) {
				guardar(datos, canId, CONFIRMADO);
				candidato.put("CAM_CAN_CCE_EST", CONFIRMADO);
				confirmados.add(candidato);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(confirmados);
	}

	/** DESVINC_CCE: datos(0) los candidatos marcados -> datos(0) los mismos, desvinculados; si alguno ya lo esta, error y ninguno cambia. */
	static void desvincular(InfoProceso ip, ConjuntoDatos datos) {
		cambiarVinculacion(ip, datos, true);
	}

	/** RECUPVINC_CCE: datos(0) los candidatos marcados -> datos(0) los mismos, vinculados otra vez; si alguno no estaba desvinculado, error y ninguno cambia. */
	static void recuperarVinculacion(InfoProceso ip, ConjuntoDatos datos) {
		cambiarVinculacion(ip, datos, false);
	}

	private static void cambiarVinculacion(InfoProceso ip, ConjuntoDatos datos, boolean desvincular) {
		List marcados = (List) ip.getDatos(0);
		boolean correcto = true;
		for (Object o : marcados) {
			Map candidato = (Map) o;
			boolean desvinculado = DESVINCULADO.equals(estado(datos, (String) candidato.get("CAM_SCC_CAN_ID")));
			correcto &= existeOError(ip, datos, candidato)
					&& !errorSi(ip, desvinculado == desvincular, desvincular ? ERR_YA_DESVINCULADO : ERR_NO_DESVINCULADO, candidato);
		}
		ip.getDatos().clear();
		if (!correcto) {
			ip.addDatos(new ArrayList()); // la lista de la respuesta va siempre, vacia si no ha cambiado nada
			return;
		}
		for (Object o : marcados) {
			Map candidato = (Map) o;
			String canId = (String) candidato.get("CAM_SCC_CAN_ID");
			if (desvincular) {
				guardar(datos, canId, DESVINCULADO);
				candidato.put("CAM_CAN_CCE_EST", DESVINCULADO);
			} else {
				datos.borrar("CONFCAN", "CAM_SCC_CAN_ID", canId);
				candidato.remove("CAM_CAN_CCE_EST");
			}
		}
		ip.addDatos(new ArrayList(marcados));
	}

	private static boolean existeOError(InfoProceso ip, ConjuntoDatos datos, Map candidato) {
		boolean existe = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) candidato.get("CAM_SCC_CAN_ID")) != null;
		if (!existe) {
			ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
		}
		return existe;
	}

	/** Si se cumple la condicion anade el error con el identificador del demandante y devuelve true. */
	private static boolean errorSi(InfoProceso ip, boolean condicion, String error, Map candidato) {
		if (condicion) {
			ip.getMapaMsgErrores().addError(error, new ArrayList(List.of(String.valueOf(candidato.get("CAM_DEM_IDE_DEM")))));
		}
		return condicion;
	}

	/** Deja en CONFCAN el estado de la candidatura, con la fecha del cambio. */
	private static void guardar(ConjuntoDatos datos, String canId, String estado) {
		datos.borrar("CONFCAN", "CAM_SCC_CAN_ID", canId);
		HashMap<String, String> fila = new HashMap<>();
		fila.put("CAM_SCC_CAN_ID", canId);
		fila.put("CAM_CAN_CCE_EST", estado);
		fila.put("CAM_CAN_CCE_FEC", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
		datos.anadir("CONFCAN", fila);
	}
}
