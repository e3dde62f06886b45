/*
 * Stand-in del servidor de aplicaciones: gestion general de los candidatos de una oferta (GESTION_GENERAL_CANDIDATOS)
 * y de los candidatos de colectivos protegidos como tutor (GESTIO_CANDIDATS_PROTEGITS): la lista y los datos que la
 * completan (mas datos del candidato y de la oferta, ETG de la disponibilidad, direcciones de seleccion, planes de
 * ocupacion, ultimo contrato) y los contadores de candidatos protegidos de una oferta.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoCandidato;
import net.obj.InfoDem;
import net.obj.InfoList;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

class GestionCandidatos {

	/** Indicadores de planes de ocupacion que la lista muestra en sus columnas. */
	private static final List<String> PLANES = List.of("CAM_IND_DONO", "CAM_IND_SERVEIS", "CAM_IND_FO", "CAM_NUM_DIES_INSCR");

	/**
	 * El candidato de la lista: el de Ofertas.candidato con los datos de gestion de CANDIDATO_GGC que su fila no
	 * tiene (lo que cambia la gestion se guarda en la fila CANDIDATO y manda), su colectivo protegido, su ETG de tratamiento
	 * como codigo-nombre y sus indicadores de cita, disponibilidad y contacto.
	 */
	static InfoCandidato candidato(ConjuntoDatos datos, HashMap<String, String> fila) {
		InfoCandidato candidato = Ofertas.candidato(datos, fila);
		HashMap<String, String> gestion = datos.fila("CANDIDATO_GGC", "CAM_SCC_CAN_ID", fila.get("CAM_SCC_CAN_ID"));
		if (gestion != null) {
			for (Map.Entry<String, String> e : gestion.entrySet()) {
				if (!fila.containsKey(e.getKey())) {
					candidato.put(e.getKey(), e.getValue());
				}
			}
		}
		HashMap<String, String> protegido = datos.fila("PROTEGIDO", "CAM_PFS_COD", fila.get("CAM_SCC_PER_COD"));
		if (protegido != null) {
			candidato.put("CAM_PFS_COL_PRO", protegido.get("CAM_PFS_COL_PRO"));
		}
		candidato.values().removeIf(""::equals); // un campo vacio del juego de datos es un campo sin valor
		HashMap<String, String> tratamiento = datos.fila("ETG", "CAM_ETG_COD", fila.get("CAM_SCC_ETG_COD_TRAT"));
		if (tratamiento != null) { // la ETG de tratamiento va como "codigo-nombre"
			candidato.put("CAM_SCC_ETG_COD_TRAT", tratamiento.get("CAM_ETG_COD") + "-" + tratamiento.get("CAM_ETG_NOM"));
		}
		candidato.indCita();
		candidato.indCitaPendiente();
		candidato.indCompDisp();
		candidato.indContactoRealizado();
		return candidato;
	}

	/** La fila de la oferta por su CAM_OFE_IDE_OFE_BDA o por su identificacion; si no existe, error y null. */
	static HashMap<String, String> oferta(InfoProceso ip, ConjuntoDatos datos, Map oferta) {
		HashMap<String, String> fila = oferta == null ? null : datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", (String) oferta.get("CAM_OFE_IDE_OFE_BDA"));
		return fila != null ? fila : Ofertas.ofertaOError(ip, datos, oferta);
	}

	/** CONSULTAR_GGC_INI: datos(0) la identificacion de la oferta -> [los candidatos..., la oferta]; sin candidatos, error. */
	static void consultarLista(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		List<HashMap<String, String>> filas = datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"));
		if (filas.isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.getDatos().clear();
		for (HashMap<String, String> fila : filas) {
			ip.addDatos(candidato(datos, fila));
		}
		ip.addDatos(Ofertas.infoOfe(oferta));
	}

	/**
	 * CONSULTAR_GGC_DATOS: datos(0) los candidatos seleccionados -> datos(0) sus datos al dia (sin el nombre y el
	 * identificador, que la lista compone a su manera), por CAM_SCC_CAN_ID.
	 */
	static void datosCandidatos(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList candidatos = new ArrayList();
		for (Object o : (List) ip.getDatos(0)) {
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) ((Map) o).get("CAM_SCC_CAN_ID"));
			if (fila != null) {
				InfoCandidato candidato = candidato(datos, fila);
				candidato.remove("CAM_CAN_NOMBRE_APE");
				candidato.remove("CAM_CAN_ID_DEM");
				candidatos.add(candidato);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(candidatos);
	}

	/** CLAVE_MAS_DATOS_OFE: datos(0) la oferta de la lista -> datos(0) la oferta al dia. */
	static void masDatosOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = oferta(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(Ofertas.infoOfe(oferta));
	}

	/** DATOS_ETG_DIS: datos(0) el candidato -> datos(1) el nombre de la ETG que comprobo su disponibilidad. */
	static void etgDisponibilidad(InfoProceso ip, ConjuntoDatos datos) {
		String etg = (String) ((Map) ip.getDatos(0)).get("CAM_SCC_ETG_COD_DISP");
		HashMap<String, String> fila = datos.fila("ETG", "CAM_ETG_COD", etg);
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_SCC_ETG_COD_DISP", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		ip.addDatos(fila.get("CAM_ETG_COD") + " " + fila.get("CAM_ETG_NOM"));
	}

	/** DIRSEL_*: datos(0) la oferta -> todos los datos son sus direcciones de seleccion. */
	static void direccionesSeleccion(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = oferta(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		ip.getDatos().clear();
		for (HashMap<String, String> dir : datos.filas("DIRSEL", "CAM_OFE_IDE_OFE_BDA", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			ip.addDatos(new HashMap(dir));
		}
	}

	/**
	 * CONSULTA_DADES_PLANS_OCUP: datos(0) un candidato o la lista de candidatos -> datos(1) los candidatos con sus
	 * indicadores de planes de ocupacion (para uno solo, el mapa de sus indicadores).
	 */
	static void planesOcupacion(InfoProceso ip, ConjuntoDatos datos) {
		Object pedido = ip.getDatos(0);
		ArrayList respuesta = new ArrayList();
		for (Object o : pedido instanceof List ? (List) pedido : List.of(pedido)) {
			Map candidato = (Map) o;
			HashMap con = pedido instanceof List ? new InfoCandidato() : new HashMap();
			if (pedido instanceof List) {
				con.putAll(candidato);
			}
			HashMap<String, String> gestion = datos.fila("CANDIDATO_GGC", "CAM_SCC_CAN_ID", (String) candidato.get("CAM_SCC_CAN_ID"));
			for (String campo : PLANES) {
				con.put(campo, gestion == null ? null : gestion.get(campo));
			}
			respuesta.add(con);
		}
		ip.addDatos(respuesta);
	}

	/** CONSULTA_CONTRATO (modulo CTO) CONSULTA: datos(0) el candidato con CAM_CTO_COD -> datos(0) ese contrato. */
	static void ultimoContrato(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> contrato = datos.fila("CONTRATO", "CAM_CTO_COD", (String) ((Map) ip.getDatos(0)).get("CAM_CTO_COD"));
		if (contrato == null) {
			ip.getMapaMsgErrores().addError("CAM_CTO_COD", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(new HashMap(contrato));
	}

	/**
	 * CAN_COMPTADORS_PROTEGITS_OFE: datos(0) {OFERTA: la oferta} -> datos(1) los contadores de sus candidatos: todos,
	 * de colectivos protegidos y protegidos disponibles.
	 */
	static void contadoresProtegidos(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = oferta(ip, datos, (Map) ((Map) ip.getDatos(0)).get("OFERTA"));
		if (oferta == null) {
			return;
		}
		int total = 0, protegidos = 0, disponibles = 0;
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			total++;
			if (datos.fila("PROTEGIDO", "CAM_PFS_COD", fila.get("CAM_SCC_PER_COD")) != null) {
				protegidos++;
				if (Ofertas.DISPONIBLES.contains(fila.get("CAM_SCC_CAN_RES_DISP"))) {
					disponibles++;
				}
			}
		}
		HashMap contadores = new HashMap();
		contadores.put("CAM_NUM_CAN_TOT", String.valueOf(total));
		contadores.put("CAM_NUM_CAN_PROT", String.valueOf(protegidos));
		contadores.put("CAM_NUM_CAN_PROT_DISP", String.valueOf(disponibles));
		ip.addDatos(contadores);
	}

	/**
	 * CONSULTAR_GESCOMCAN_INI de GESTIO_CANDIDATS_PROTEGITS: datos(0) los criterios (oferta, demandante, tipos de
	 * oferta CAM_CRI_GCT_TIP_OFE), datos(1) el tipo de consulta (OFE, DEM, ROD o ETG) -> datos(0) los candidatos de
	 * colectivos protegidos que los cumplen, datos(1) sus ofertas por CAM_SCC_OFE_SEC; sin ninguno, error.
	 */
	static void consultarProtegidos(InfoProceso ip, ConjuntoDatos datos) {
		Map criterios = (Map) ip.getDatos(0);
		String tipoConsulta = (String) ip.getDatos(1);
		String ofeSec = null;
		if (tipoConsulta.equals("OFE") || tipoConsulta.equals("ROD")) {
			HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, criterios);
			if (oferta == null) {
				return;
			}
			ofeSec = oferta.get("CAM_OFE_IDE_OFE_BDA");
		}
		String perCod = null;
		if (tipoConsulta.equals("DEM") || tipoConsulta.equals("ROD")) {
			HashMap<String, String> persona = Ofertas.personaOError(ip, datos, criterios);
			if (persona == null) {
				return;
			}
			perCod = persona.get("CAM_PFS_COD");
		}
		Object tipos = criterios.get("CAM_CRI_GCT_TIP_OFE");
		ArrayList candidatos = new ArrayList();
		HashMap ofertas = new HashMap();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO")) {
			HashMap<String, String> oferta = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", fila.get("CAM_SCC_OFE_SEC"));
			String tipoOferta = oferta.get("CAM_OFE_TIP_OFE");
			if (datos.fila("PROTEGIDO", "CAM_PFS_COD", fila.get("CAM_SCC_PER_COD")) != null
					&& (ofeSec == null || ofeSec.equals(fila.get("CAM_SCC_OFE_SEC")))
					&& (perCod == null || perCod.equals(fila.get("CAM_SCC_PER_COD")))
					&& (tipos == null || (tipos instanceof List ? ((List) tipos).isEmpty() || ((List) tipos).contains(tipoOferta) : tipos.equals(tipoOferta)))) {
				candidatos.add(candidato(datos, fila));
				ofertas.put(fila.get("CAM_SCC_OFE_SEC"), Ofertas.infoOfe(oferta));
			}
		}
		if (candidatos.isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(candidatos);
		ip.addDatos(ofertas);
	}

	/** La primera ETG de tipo CAT (centro de atencion telefonica). */
	private static HashMap<String, String> cat(ConjuntoDatos datos) {
		List<HashMap<String, String>> cats = datos.filas("ETG", "CAM_ETG_TIP", "CAT");
		return cats.isEmpty() ? null : cats.get(0);
	}

	/**
	 * CLAVE_REASIGNARTRATCAT_OBTENER_LISTA_ETG: -> datos(0) los codigos de las ETG de tipo CAT, datos(1) el parametro
	 * DERCATPRES ("1": tambien se reasignan los candidatos de ofertas de envio presencial).
	 */
	static void listaCat(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList codigos = new ArrayList();
		for (HashMap<String, String> etg : datos.filas("ETG", "CAM_ETG_TIP", "CAT")) {
			codigos.add(etg.get("CAM_ETG_COD"));
		}
		HashMap<String, String> parametro = datos.fila("PARAMETRO", "CAM_PAR_COD", "DERCATPRES");
		ip.getDatos().clear();
		ip.addDatos(codigos);
		ip.addDatos(parametro == null ? "0" : parametro.get("CAM_PAR_VAL"));
	}

	/**
	 * CLAVE_REASIGNARTRATCAT_OBTENER: datos(0) los candidatos -> su ETG de tratamiento pasa a ser el CAT; datos(0) los
	 * candidatos con su nueva ETG de tratamiento. Sin candidatos, datos(0) [el codigo del CAT].
	 */
	static void reasignarCat(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> cat = cat(datos);
		if (cat == null) {
			ip.getMapaMsgErrores().addError("CAM_SCC_ETG_COD_TRAT", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		ArrayList resultado = new ArrayList();
		if (ip.getDatos().isEmpty()) {
			resultado.add(cat.get("CAM_ETG_COD"));
		} else {
			for (Object o : (List) ip.getDatos(0)) {
				InfoCandidato candidato = (InfoCandidato) o;
				HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) candidato.get("CAM_SCC_CAN_ID"));
				if (fila == null) {
					ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
					continue;
				}
				fila.put("CAM_SCC_ETG_COD_TRAT", cat.get("CAM_ETG_COD"));
				candidato.put("CAM_SCC_ETG_COD_TRAT", cat.get("CAM_ETG_COD") + "-" + cat.get("CAM_ETG_NOM"));
				resultado.add(candidato);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(resultado);
	}

	/**
	 * CONSU_RODDEMFROMCAN CONSULTAR_OFERTA_DEMANDA: datos(0) {filtroRelOfeDem: el documento de la persona} -> datos(0)
	 * {infoPfs, infoDem, listaRelOfeDem: sus candidaturas, listaOfe: sus ofertas, moduloDest DEM, accionDest
	 * demconsrelofedem}.
	 */
	static void relacionesOfertaDemanda(InfoProceso ip, ConjuntoDatos datos) {
		Map filtro = (Map) ((Map) ip.getDatos(0)).get("filtroRelOfeDem");
		HashMap<String, String> persona = Ofertas.personaOError(ip, datos, filtro);
		if (persona == null) {
			return;
		}
		InfoDem demanda = new InfoDem();
		for (Map.Entry<String, String> e : persona.entrySet()) {
			if (e.getKey().startsWith("CAM_DEM_")) {
				demanda.put(e.getKey(), e.getValue());
			}
		}
		InfoList relaciones = new InfoList();
		InfoList ofertas = new InfoList();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_PER_COD", persona.get("CAM_PFS_COD"))) {
			relaciones.getLista().add(new HashMap(fila));
			ofertas.getLista().add(Ofertas.infoOfe(datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", fila.get("CAM_SCC_OFE_SEC"))));
		}
		HashMap respuesta = new HashMap();
		respuesta.put("infoPfs", Ofertas.infoPfs(persona));
		respuesta.put("infoDem", demanda);
		respuesta.put("listaRelOfeDem", relaciones);
		respuesta.put("listaOfe", ofertas);
		respuesta.put("moduloDest", "DEM");
		respuesta.put("accionDest", "demconsrelofedem");
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}
}
