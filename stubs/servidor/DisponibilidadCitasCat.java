/*
 * Stand-in del servidor de aplicaciones: comprobacion de la disponibilidad y las citas de los candidatos en el CAT
 * (COMPR_DISP_CIT_CAT): la lista de los candidatos pendientes que tratan las entidades de tipo CAT (la consulta y la
 * pagina de GestionCompartida), la modificacion de su disponibilidad y su convocatoria con el siguiente candidato (de
 * la lista o de la misma demanda) y el bloqueo de la demanda que se comprueba (tabla BLOQUEO_DEM), que se levanta al
 * pasar a otra demanda, al volver a la lista y al cerrar la ventana.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoCandidato;
import net.obj.InfoProceso;

class DisponibilidadCitasCat {

	/** CLAVE_CONSULTAR_COMDISCITCAT_INI: la lista de GestionCompartida, solo de los candidatos que trata un CAT. */
	static void consultarLista(InfoProceso ip, ConjuntoDatos datos) {
		GestionCompartida.lista(ip, datos, true);
	}

	/** CAN_COMPTADORS_PROTEGITS CLAVE_CONSULTAR_COMDISCITCAT_INI: los contadores de esa lista. */
	static void contadoresProtegidos(InfoProceso ip, ConjuntoDatos datos) {
		GestionCompartida.contadores(ip, datos, true);
	}

	/** CLAVE_OBTENER_LISTA_ETG_CAT (del proceso del cliente): datos(0) los codigos de las entidades de tipo CAT. */
	static void listaCat(InfoProceso ip, ConjuntoDatos datos) {
		List<String> codigos = GestionCompartida.codigosCat(datos);
		if (codigos.isEmpty()) {
			ip.getMapaMsgErrores().addError(ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(new ArrayList(codigos));
	}

	/** La fila del bloqueo de la demanda de la persona por otro usuario que el dado, o null. */
	private static HashMap<String, String> bloqueoAjeno(ConjuntoDatos datos, String perCod, String usuario) {
		for (HashMap<String, String> bloqueo : datos.filas("BLOQUEO_DEM", "CAM_PFS_COD", perCod)) {
			if (!usuario.equals(bloqueo.get("USUARIO"))) {
				return bloqueo;
			}
		}
		return null;
	}

	/** Quita el bloqueo del usuario sobre la demanda de la persona. */
	private static void desbloquear(ConjuntoDatos datos, String perCod, String usuario) {
		datos.filas("BLOQUEO_DEM").removeIf(b -> b.get("CAM_PFS_COD").equals(perCod) && usuario.equals(b.get("USUARIO")));
	}

	/**
	 * DIRSEL_GESTION_GENERAL_CANDIDATOS: datos(0) la oferta (CAM_SCC_OFE_SEC), datos(1) la persona (CAM_SCC_PER_COD),
	 * datos(2) los argumentos de la consulta, datos(3) la demanda comprobada antes -> el usuario comprueba una sola
	 * demanda: levanta sus bloqueos de otras y bloquea la de la persona si nadie la comprueba; datos(0) las direcciones de seleccion de la
	 * oferta, datos(1) la oferta, datos(2) {paramPermCDPercD, tipoETG, comprobandoDem: S si otro usuario comprueba ya
	 * la demanda}, datos(3) {"02", "04": candidaturas de la persona no disponibles y disponibles}.
	 */
	static void direccionesYBloqueo(InfoProceso ip, ConjuntoDatos datos) {
		String ofeSec = (String) ip.getDatos(0);
		String perCod = (String) ip.getDatos(1);
		HashMap<String, String> oferta = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", ofeSec);
		if (oferta == null || datos.fila("PERSONA", "CAM_PFS_COD", perCod) == null) {
			ip.getMapaMsgErrores().addError(oferta == null ? "CAM_SCC_OFE_SEC" : "CAM_SCC_PER_COD", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		String usuario = GestionCompartida.usuario(datos);
		datos.filas("BLOQUEO_DEM").removeIf(b -> usuario.equals(b.get("USUARIO")) && !b.get("CAM_PFS_COD").equals(perCod));
		boolean ajeno = bloqueoAjeno(datos, perCod, usuario) != null;
		if (!ajeno && datos.filas("BLOQUEO_DEM", "CAM_PFS_COD", perCod).isEmpty()) {
			HashMap<String, String> bloqueo = new HashMap<>();
			bloqueo.put("CAM_PFS_COD", perCod);
			bloqueo.put("USUARIO", usuario);
			datos.anadir("BLOQUEO_DEM", bloqueo);
		}
		ArrayList direcciones = new ArrayList();
		for (HashMap<String, String> dir : datos.filas("DIRSEL", "CAM_OFE_IDE_OFE_BDA", ofeSec)) {
			direcciones.add(new HashMap(dir));
		}
		HashMap<String, String> candidatura = null;
		int noDisponibles = 0, disponibles = 0;
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_PER_COD", perCod)) {
			noDisponibles += "02".equals(fila.get("CAM_SCC_CAN_TIP_SIT")) ? 1 : 0;
			disponibles += "04".equals(fila.get("CAM_SCC_CAN_TIP_SIT")) ? 1 : 0;
			candidatura = ofeSec.equals(fila.get("CAM_SCC_OFE_SEC")) ? fila : candidatura;
		}
		HashMap parametros = GestionCompartida.parametrosComprobacion(datos, candidatura == null ? "" : candidatura.get("CAM_SCC_ETG_COD_TRAT"));
		parametros.put("comprobandoDem", ajeno ? "S" : "N");
		HashMap situaciones = new HashMap();
		situaciones.put("02", String.valueOf(noDisponibles));
		situaciones.put("04", String.valueOf(disponibles));
		ip.getDatos().clear();
		ip.addDatos(direcciones);
		ip.addDatos(Ofertas.infoOfe(oferta));
		ip.addDatos(parametros);
		ip.addDatos(situaciones);
	}

	/** CLAVE_DESB_DEMA: datos(0) la persona (CAM_SCC_PER_COD) -> levanta el bloqueo de su demanda por el usuario. */
	static void desbloquearDemanda(InfoProceso ip, ConjuntoDatos datos) {
		String perCod = (String) ip.getDatos(0);
		if (perCod != null) {
			desbloquear(datos, perCod, GestionCompartida.usuario(datos));
		}
		ip.getDatos().clear();
	}

	/**
	 * CLAVE_MODIFICAR_COMDISCITCAT: datos(0) {infoCandidato: el candidato con los datos nuevos, g_Siguiente,
	 * g_SiguienteCanDem, alArgumentos, alCanIdModifCanDem, fecIniDemActual, fecIniCanActual} -> guarda sus datos;
	 * datos(0) {alCandsModif: el candidato al dia, alCanIdModifCanDem: los modificados de la demanda, con este,
	 * fecIniDemActual, fecIniCanActual, iCanSiguiente: el pendiente que sigue en la lista (g_Siguiente S) o la
	 * siguiente candidatura pendiente de la misma demanda (g_SiguienteCanDem S), volviendo al principio de la lista
	 * tras el ultimo, o null si no queda otro pendiente}.
	 */
	static void modificar(InfoProceso ip, ConjuntoDatos datos) {
		Map peticion = (Map) ip.getDatos(0);
		ArrayList modificados = GestionCompartida.guardarCandidatos(ip, datos, peticion);
		ArrayList modificadosDemanda = new ArrayList();
		if ("S".equals(peticion.get("g_SiguienteCanDem")) && peticion.get("alCanIdModifCanDem") != null) {
			modificadosDemanda.addAll((List) peticion.get("alCanIdModifCanDem"));
		}
		InfoCandidato siguiente = null;
		if (!modificados.isEmpty()) {
			String id = (String) ((Map) modificados.get(0)).get("CAM_SCC_CAN_ID");
			modificadosDemanda.add(id);
			boolean porDemanda = "S".equals(peticion.get("g_SiguienteCanDem"));
			if (porDemanda || "S".equals(peticion.get("g_Siguiente"))) {
				siguiente = GestionCompartida.siguiente(datos, (List) peticion.get("alArgumentos"), id, true, porDemanda, true);
			}
		}
		HashMap respuesta = new HashMap();
		respuesta.put("alCandsModif", modificados);
		respuesta.put("alCanIdModifCanDem", modificadosDemanda);
		respuesta.put("fecIniDemActual", peticion.get("fecIniDemActual"));
		respuesta.put("fecIniCanActual", peticion.get("fecIniCanActual"));
		respuesta.put("iCanSiguiente", siguiente);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}
}
