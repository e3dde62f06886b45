/*
 * Stand-in del servidor de aplicaciones: ofertas, sus candidatos y las personas (demandantes) del juego de datos,
 * compartidos por todas las familias de peticiones (con la busqueda de la persona por su documento); y la identificacion y busqueda de ofertas (OFE/CONSULTAR,
 * consultaCriterios de cualquier proceso, CONSOFEFROMCAN) y los informes de curriculums de una oferta.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;

class Ofertas {

	/** Respuestas de disponibilidad positiva del candidato. */
	static final List<String> DISPONIBLES = List.of("1000", "1001", "1002", "1100");

	/** La fila de la oferta de la identificacion (CAM_OFE_COD_AUT, CAM_OFE_ANO_REG, CAM_OFE_NUM_SEC), o null. */
	static HashMap<String, String> oferta(ConjuntoDatos datos, Map id) {
		if (id == null) {
			return null;
		}
		for (HashMap<String, String> fila : datos.filas("OFERTA", "CAM_OFE_NUM_SEC", (String) id.get("CAM_OFE_NUM_SEC"))) {
			if (fila.get("CAM_OFE_COD_AUT").equals(id.get("CAM_OFE_COD_AUT")) && fila.get("CAM_OFE_ANO_REG").equals(id.get("CAM_OFE_ANO_REG"))) {
				return fila;
			}
		}
		return null;
	}

	/** La oferta de la identificacion; si no existe, anade el error a la respuesta y devuelve null. */
	static HashMap<String, String> ofertaOError(InfoProceso ip, ConjuntoDatos datos, Map id) {
		HashMap<String, String> fila = oferta(datos, id);
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_NO_EXISTE);
		}
		return fila;
	}

	/**
	 * La persona del documento (CAM_PFS_TIP_DOC, CAM_PFS_NUM_DOC, CAM_PFS_LET_DOC; el numero sin espacios alrededor, numero
	 * y letra en mayusculas o minusculas), o null.
	 */
	static HashMap<String, String> persona(ConjuntoDatos datos, Map doc) {
		String numero = doc == null ? null : (String) doc.get("CAM_PFS_NUM_DOC");
		for (HashMap<String, String> fila : datos.filas("PERSONA", "CAM_PFS_NUM_DOC", numero == null ? null : numero.trim().toUpperCase())) {
			if (fila.get("CAM_PFS_TIP_DOC").equals(doc.get("CAM_PFS_TIP_DOC")) && fila.get("CAM_PFS_LET_DOC").equalsIgnoreCase(String.valueOf(doc.get("CAM_PFS_LET_DOC")))) {
				return fila;
			}
		}
		return null;
	}

	/** La persona del documento; si no existe, anade el error a la respuesta y devuelve null. */
	static HashMap<String, String> personaOError(InfoProceso ip, ConjuntoDatos datos, Map doc) {
		HashMap<String, String> fila = persona(datos, doc);
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_PFS_NUM_DOC", ServidorSimulado.ERR_NO_EXISTE);
		}
		return fila;
	}

	/** La oferta como la recibe el cliente, con su identificador para mostrar. */
	static InfoOfe infoOfe(HashMap<String, String> fila) {
		InfoOfe oferta = new InfoOfe();
		oferta.putAll(fila);
		oferta.put("CAM_OFE_IDE_OFE", fila.get("CAM_OFE_COD_AUT") + "-" + fila.get("CAM_OFE_ANO_REG") + "-" + fila.get("CAM_OFE_NUM_SEC"));
		return oferta;
	}

	/** La persona con su demanda, con su identificador para mostrar. */
	static InfoPfs infoPfs(HashMap<String, String> fila) {
		InfoPfs persona = new InfoPfs();
		persona.putAll(fila);
		persona.put("CAM_DEM_IDE_DEM", fila.get("CAM_PFS_TIP_DOC") + "-" + fila.get("CAM_PFS_NUM_DOC") + "-" + fila.get("CAM_PFS_LET_DOC"));
		return persona;
	}

	/** El candidato con los datos de su oferta y de su persona repetidos, como los lee el cliente. */
	static InfoCandidato candidato(ConjuntoDatos datos, HashMap<String, String> fila) {
		InfoCandidato candidato = new InfoCandidato();
		HashMap<String, String> oferta = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", fila.get("CAM_SCC_OFE_SEC"));
		HashMap<String, String> persona = datos.fila("PERSONA", "CAM_PFS_COD", fila.get("CAM_SCC_PER_COD"));
		candidato.putAll(infoOfe(oferta));
		candidato.putAll(infoPfs(persona));
		candidato.putAll(fila);
		candidato.put("CAM_CAN_ID_DEM", candidato.get("CAM_DEM_IDE_DEM"));
		candidato.put("CAM_CAN_NOMBRE_APE", persona.get("CAM_PFS_NOM") + " " + persona.get("CAM_PFS_APE_1") + " " + persona.get("CAM_PFS_APE_2"));
		return candidato;
	}

	/** Los candidatos de la oferta (su CAM_OFE_IDE_OFE_BDA), en su orden. */
	static List<InfoCandidato> candidatos(ConjuntoDatos datos, String ofeSec) {
		List<InfoCandidato> candidatos = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", ofeSec)) {
			candidatos.add(candidato(datos, fila));
		}
		return candidatos;
	}

	/**
	 * OFE/CONSULTAR consulta y CONSOFEFROMCAN consulta: datos(0) {infoOfe: id} -> datos(0) {infoOfe: la oferta, con sus
	 * direcciones de seleccion en AGR_OFE_DAT_DIR_SEL}.
	 */
	static void consultar(InfoProceso ip, ConjuntoDatos datos) {
		Map id = (Map) ((Map) ip.getDatos(0)).get("infoOfe");
		HashMap<String, String> fila = ofertaOError(ip, datos, id);
		if (fila == null) {
			return;
		}
		InfoOfe oferta = infoOfe(fila);
		ArrayList direcciones = new ArrayList();
		for (HashMap<String, String> dir : datos.filas("DIRSEL", "CAM_OFE_IDE_OFE_BDA", fila.get("CAM_OFE_IDE_OFE_BDA"))) {
			direcciones.add(new HashMap(dir));
		}
		oferta.put("AGR_OFE_DAT_DIR_SEL", direcciones);
		HashMap respuesta = new HashMap();
		respuesta.put("infoOfe", oferta);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/**
	 * consultaCriterios (de cualquier proceso): datos(0) los criterios de la pantalla -> datos(0) las ofertas que
	 * cumplen cada criterio informado (CAM_OFE_*, igual valor; CAM_OFE_COD_SIT_OFE, entre los elegidos). La entidad
	 * gestora se elige en CAM_OFE_COD_ENT_GES_GES y la oferta la guarda en CAM_OFE_ENT_GES_GES.
	 */
	static void consultarPorCriterios(InfoProceso ip, ConjuntoDatos datos) {
		Map criterios = (Map) ip.getDatos(0);
		ArrayList ofertas = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("OFERTA")) {
			if (cumple(fila, criterios)) {
				ofertas.add(infoOfe(fila));
			}
		}
		ip.getDatos().clear();
		ip.addDatos(ofertas);
	}

	private static boolean cumple(HashMap<String, String> fila, Map criterios) {
		for (Object o : criterios.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			Object valor = e.getValue();
			if (valor == null || "".equals(valor) || (valor instanceof List && ((List) valor).isEmpty())) {
				continue;
			}
			Object campo = fila.get("CAM_OFE_COD_ENT_GES_GES".equals(e.getKey()) ? "CAM_OFE_ENT_GES_GES" : e.getKey());
			if (valor instanceof List ? !((List) valor).contains(campo) : !valor.equals(campo)) {
				return false;
			}
		}
		return true;
	}

	/** CURRICANDISPOFE CLAVE_INFORME_CURRI_CAN_DISP: los CV resumidos de los candidatos disponibles de la oferta. */
	static void informeCurriculumsDisponibles(InfoProceso ip, ConjuntoDatos datos) {
		informeCurriculums(ip, datos, false);
	}

	/** CURRIENVICANOFE CLAVE_INFORME_CURRI_ENVIADO: los CV resumidos ya enviados a la empresa para la oferta. */
	static void informeCurriculumsEnviados(InfoProceso ip, ConjuntoDatos datos) {
		informeCurriculums(ip, datos, true);
	}

	/** datos(0) la identificacion -> datos(0) {DATOS: una fila por CV, PARAMETROS: [la oferta]}; sin CV, error. */
	private static void informeCurriculums(InfoProceso ip, ConjuntoDatos datos, boolean enviados) {
		HashMap<String, String> oferta = ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		ArrayList curriculums = new ArrayList();
		for (InfoCandidato c : candidatos(datos, oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			if (enviados ? c.get("CAM_SCC_CAN_FEC_ENV_CV") != null : DISPONIBLES.contains(c.get("CAM_SCC_CAN_RES_DISP"))) {
				HashMap cv = new HashMap();
				for (String campo : List.of("CAM_DEM_IDE_DEM", "CAM_CAN_NOMBRE_APE", "CAM_PFS_FEC_NAC", "CAM_PFS_TLF_CON_1",
						"CAM_PFS_COR_ELE", "CAM_PFS_LOC_NOT", "CAM_DEM_COD_OCU")) {
					cv.put(campo, c.get(campo));
				}
				curriculums.add(cv);
			}
		}
		if (curriculums.isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		HashMap parametros = new HashMap();
		parametros.put("CAM_OFE_IDE_OFE", infoOfe(oferta).get("CAM_OFE_IDE_OFE"));
		parametros.put("CAM_OFE_DES_OCU_PRI", oferta.get("CAM_OFE_DES_OCU_PRI"));
		parametros.put("CAM_EPR_RAZ_SOC", oferta.get("CAM_EPR_RAZ_SOC"));
		HashMap informe = new HashMap();
		informe.put("DATOS", curriculums);
		informe.put("PARAMETROS", new ArrayList(List.of(parametros)));
		ip.getDatos().clear();
		ip.addDatos(informe);
	}
}
