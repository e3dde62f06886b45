/*
 * Stand-in del servidor de aplicaciones: candidatos de colectivos protegidos (CONSUCANOFE_PROTEGIT,
 * CONSUCANDEM_PROTEGIT, CONSULTAR_CAN_PROTEGIT). Una candidatura es protegida si tiene fila en la tabla CANPROT del
 * juego de datos, con su colectivo (tabla de valores CONDESPE) y la entidad (ETG) que la sigue.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoCandidato;
import net.obj.InfoDem;
import net.obj.InfoProceso;

class Protegidos {


	/**
	 * Las filas de CANDIDATO de colectivos protegidos (con fila en CANPROT) de la oferta y del documento de los criterios,
	 * cada uno opcional; null, con el error en la respuesta, si uno informado no existe.
	 */
	static List<HashMap<String, String>> candidaturas(InfoProceso ip, ConjuntoDatos datos, Map criterios) {
		HashMap<String, String> oferta = null;
		if (criterios.get("CAM_OFE_NUM_SEC") != null) {
			oferta = Ofertas.ofertaOError(ip, datos, criterios);
			if (oferta == null) {
				return null;
			}
		}
		String perCod = null;
		if (criterios.get("CAM_PFS_NUM_DOC") != null) {
			HashMap<String, String> persona = Ofertas.personaOError(ip, datos, criterios);
			if (persona == null) {
				return null;
			}
			perCod = persona.get("CAM_PFS_COD");
		}
		List<HashMap<String, String>> filas = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO")) {
			if ((oferta == null || oferta.get("CAM_OFE_IDE_OFE_BDA").equals(fila.get("CAM_SCC_OFE_SEC")))
					&& (perCod == null || perCod.equals(fila.get("CAM_SCC_PER_COD")))
					&& datos.fila("CANPROT", "CAM_SCC_CAN_ID", fila.get("CAM_SCC_CAN_ID")) != null) {
				filas.add(fila);
			}
		}
		return filas;
	}
	/** CONSUCANOFE_PROTEGIT CONSULTALISTACANPROT: datos(0) id de la oferta -> [la oferta, sus candidatos protegidos...]. */
	static void candidatosOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		List<InfoCandidato> protegidos = protegidos(datos, "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"));
		if (ningunoOError(ip, protegidos)) {
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(Ofertas.infoOfe(oferta));
		protegidos.forEach(ip::addDatos);
	}

	/** CONSUCANOFE_PROTEGIT CONSULTAETGSPROT: datos(0) el candidato -> datos(0) la entidad que sigue su candidatura protegida. */
	static void entidadCandidato(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> prot = datos.fila("CANPROT", "CAM_SCC_CAN_ID", (String) ((Map) ip.getDatos(0)).get("CAM_SCC_CAN_ID"));
		if (prot == null) {
			ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(new HashMap(datos.fila("ETG", "CAM_ETG_COD", prot.get("CAM_ETG_COD"))));
	}

	/**
	 * CONSUCANDEM_PROTEGIT CONSULTALISTACANPROT: datos(0) documento de identidad -> [la demanda, sus candidaturas
	 * protegidas, las entidades que las siguen].
	 */
	static void candidaturasDemanda(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> persona = Ofertas.personaOError(ip, datos, (Map) ip.getDatos(0));
		if (persona == null) {
			return;
		}
		List<InfoCandidato> protegidos = protegidos(datos, "CAM_SCC_PER_COD", persona.get("CAM_PFS_COD"));
		if (ningunoOError(ip, protegidos)) {
			return;
		}
		ArrayList entidades = new ArrayList();
		for (InfoCandidato c : protegidos) {
			HashMap etg = new HashMap(datos.fila("ETG", "CAM_ETG_COD", (String) c.get("CAM_ETG_COD")));
			if (!entidades.contains(etg)) {
				entidades.add(etg);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(demanda(persona));
		ip.addDatos(new ArrayList(protegidos));
		ip.addDatos(entidades);
	}

	/**
	 * CONSULTAR_CAN_PROTEGIT CLAVE_CONS_PROT: datos(0) id de la oferta, datos(1) documento de identidad -> datos(0)
	 * {infoDem: la demanda con su candidatura protegida en la oferta, infoOfe: la oferta}.
	 */
	static void candidatoProtegido(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		HashMap<String, String> persona = Ofertas.personaOError(ip, datos, (Map) ip.getDatos(1));
		if (oferta == null || persona == null) {
			return;
		}
		List<InfoCandidato> protegidos = protegidos(datos, "CAM_SCC_PER_COD", persona.get("CAM_PFS_COD"));
		protegidos.removeIf(c -> !c.get("CAM_SCC_OFE_SEC").equals(oferta.get("CAM_OFE_IDE_OFE_BDA")));
		if (ningunoOError(ip, protegidos)) {
			return;
		}
		InfoDem demanda = demanda(persona);
		for (String campo : List.of("CAM_SCC_CAN_TIP_SIT", "CAM_CAN_COD_COL_PRO", "CAM_ETG_COD", "CAM_ETG_NOM")) {
			demanda.put(campo, protegidos.get(0).get(campo));
		}
		HashMap respuesta = new HashMap();
		respuesta.put("infoDem", demanda);
		respuesta.put("infoOfe", Ofertas.infoOfe(oferta));
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/** Los candidatos protegidos, con su colectivo y su entidad, de las filas de CANDIDATO con ese valor en el campo. */
	private static List<InfoCandidato> protegidos(ConjuntoDatos datos, String campo, String valor) {
		List<InfoCandidato> protegidos = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", campo, valor)) {
			HashMap<String, String> prot = datos.fila("CANPROT", "CAM_SCC_CAN_ID", fila.get("CAM_SCC_CAN_ID"));
			if (prot != null) {
				InfoCandidato candidato = Ofertas.candidato(datos, fila);
				candidato.putAll(prot);
				candidato.put("CAM_ETG_NOM", datos.fila("ETG", "CAM_ETG_COD", prot.get("CAM_ETG_COD")).get("CAM_ETG_NOM"));
				protegidos.add(candidato);
			}
		}
		return protegidos;
	}

	/** Si la lista esta vacia anade el error "nada cumple las condiciones" y devuelve true. */
	private static boolean ningunoOError(InfoProceso ip, List lista) {
		if (lista.isEmpty()) {
			ip.getMapaMsgErrores().addError(ServidorSimulado.ERR_SIN_RESULTADOS);
		}
		return lista.isEmpty();
	}

	private static InfoDem demanda(HashMap<String, String> persona) {
		InfoDem demanda = new InfoDem();
		demanda.putAll(Ofertas.infoPfs(persona));
		return demanda;
	}
}
