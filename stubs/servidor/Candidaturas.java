/*
 * Stand-in del servidor de aplicaciones: consulta de candidaturas, los candidatos de una oferta (CONSUCANOFE, y
 * CONSUOFEDEMCONF cuando la piden la gestion general de candidatos o la confirmacion a la empresa) y las ofertas
 * en las que es candidato un demandante (CONSUOFEDEM), con el detalle de cada candidatura.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoCandidato;
import net.obj.InfoList;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

class Candidaturas {

	/** Error: el documento de identidad no es valido (letra de control). */
	static final String ERR_DOCUMENTO = "ERPFS0023";
	/** Resultado de la candidatura de quien fue contratado (RESUOFDE). */
	static final String CONTRATADO = "0010";

	/** CONSUCANOFE CONSULTALISTACAN: datos(0) la identificacion de la oferta -> datos(0) {infoOfe, infoCan: sus candidatos}. */
	static void listaCandidatosOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		HashMap respuesta = new HashMap();
		respuesta.put("infoOfe", Ofertas.infoOfe(oferta));
		respuesta.put("infoCan", new ArrayList(Ofertas.candidatos(datos, oferta.get("CAM_OFE_IDE_OFE_BDA"))));
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/** CONSURESTOCAN: datos(0) el candidato (CAM_SCC_CAN_ID) -> datos(0) la candidatura con su seguimiento y su historico. */
	static void restoCandidato(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> fila = candidatoOError(ip, datos);
		if (fila != null) {
			InfoCandidato candidato = candidatura(datos, fila);
			// el nombre y el documento de la lista los compone el cliente a su manera
			candidato.remove("CAM_CAN_NOMBRE_APE");
			candidato.remove("CAM_CAN_ID_DEM");
			ip.getDatos().clear();
			ip.addDatos(candidato);
		}
	}

	/**
	 * DETALLECONSUCAN: datos(0) el candidato -> datos(0) las entidades que lo tratan, los lugares de sus citas y
	 * AGR_ULTIMO_CONTRATO (vacio si nunca fue contratado); datos(1) la persona con sus comunicaciones (AGR_GRUP_COMU).
	 */
	static void detalleCandidato(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> fila = candidatoOError(ip, datos);
		if (fila == null) {
			return;
		}
		HashMap<String, String> seg = seguimiento(datos, fila);
		HashMap<String, String> oferta = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", fila.get("CAM_SCC_OFE_SEC"));
		HashMap<String, String> persona = datos.fila("PERSONA", "CAM_PFS_COD", fila.get("CAM_SCC_PER_COD"));
		HashMap detalle = new HashMap();
		detalle.put("CAM_SCC_ETG_REG", nombreEtg(datos, seg.get("CAM_SCC_ETG_COD_REG")));
		detalle.put("CAM_SCC_ETG_TRAT", nombreEtg(datos, fila.get("CAM_SCC_ETG_COD_TRAT")));
		detalle.put("CAM_SCC_ETG_DISP", nombreEtg(datos, seg.get("CAM_SCC_ETG_COD_DISP")));
		detalle.put("CAM_SCC_ETG_SEL", nombreEtg(datos, seg.get("CAM_SCC_ETG_COD_SEL")));
		detalle.put("CAM_SCC_CCAA_OFE_ETG_GES_DES", nombreEtg(datos, oferta.get("CAM_OFE_ENT_GES_GES")));
		detalle.put("CAM_SCC_CAN_LUG_CITA", seg.get("CAM_SCC_CAN_LUG_CITA"));
		detalle.put("CAM_SCC_CAN_PERS_CONT", seg.get("CAM_SCC_CAN_PERS_CONT"));
		// los lugares de la convocatoria y de la presentacion son direcciones de seleccion de la oferta
		detalle.put("CAM_SCC_CAN_LUG_CITA_SEL", seg.get("CAM_SCC_CAN_LUG_CITA_SEL"));
		HashMap<String, String> dir = direccion(datos, oferta, seg.get("CAM_SCC_CAN_LUG_CITA_SEL"));
		detalle.put("CAM_CAN_SCC_CAN_LUG_CITA_SEL", dir.get("CAM_DIRECCION"));
		detalle.put("CAM_OFE_MUN_CON_SEL", dir.get("CAM_OFE_MUN"));
		detalle.put("CAM_SCC_CAN_LUG_PRES", seg.get("CAM_SCC_CAN_LUG_PRES"));
		dir = direccion(datos, oferta, seg.get("CAM_SCC_CAN_LUG_PRES"));
		detalle.put("CAM_CAN_SCC_CAN_LUG_PRES_DES", dir.get("CAM_DIRECCION"));
		detalle.put("CAM_OFE_MUN_CAR_PRE", dir.get("CAM_OFE_MUN"));
		for (String campo : List.of("CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC")) {
			detalle.put(campo, persona.get(campo));
		}
		detalle.put("AGR_ULTIMO_CONTRATO", ultimoContrato(datos, persona));

		InfoPfs pfs = Ofertas.infoPfs(persona);
		ArrayList comunicaciones = new ArrayList();
		for (HashMap<String, String> com : datos.filas("GRUPCOMU", "CAM_PFS_COD", persona.get("CAM_PFS_COD"))) {
			HashMap c = new HashMap(com);
			HashMap<String, String> ofe = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", com.get("CAM_OFE_IDE_OFE_BDA"));
			c.put("CAM_OFE_IDE_OFE", ofe == null ? null : Ofertas.infoOfe(ofe).get("CAM_OFE_IDE_OFE"));
			comunicaciones.add(c);
		}
		pfs.put("AGR_GRUP_COMU", comunicaciones);
		ip.getDatos().clear();
		ip.addDatos(detalle);
		ip.addDatos(pfs);
	}

	/**
	 * CONSUOFEDEM CONSULTALISTAOFEDEM: datos(0) el documento (CAM_PFS_TIP_DOC, _NUM_DOC, _LET_DOC) -> datos(0)
	 * {infoPfs: la persona, listaRelOfeDem: InfoList de sus candidaturas}. Un DNI cuya letra no es la de control
	 * es un error; una persona sin candidaturas, tambien.
	 */
	static void listaOfertasDemandante(InfoProceso ip, ConjuntoDatos datos) {
		Map id = (Map) ip.getDatos(0);
		String tip = (String) id.get("CAM_PFS_TIP_DOC");
		String num = (String) id.get("CAM_PFS_NUM_DOC");
		String let = (String) id.get("CAM_PFS_LET_DOC");
		if ("D".equals(tip) && (num == null || !num.matches("\\d{8}") || !UtilesPfs.letraControl(num).equalsIgnoreCase(let))) {
			ip.getMapaMsgErrores().addError("CAM_PFS_LET_DOC", ERR_DOCUMENTO);
			return;
		}
		HashMap<String, String> persona = Ofertas.personaOError(ip, datos, id);
		if (persona == null) {
			return;
		}
		InfoList candidaturas = new InfoList();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_PER_COD", persona.get("CAM_PFS_COD"))) {
			candidaturas.getLista().add(candidatura(datos, fila));
		}
		if (candidaturas.getLista().isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_PFS_NUM_DOC", ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		HashMap respuesta = new HashMap();
		respuesta.put("infoPfs", Ofertas.infoPfs(persona));
		respuesta.put("listaRelOfeDem", candidaturas);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/** CONSUOFEDEM CLAVE_CONSULTAOFEREMOTO: datos(0) [la candidatura elegida] -> datos(0) su oferta (InfoOfe). */
	static void ofertaCandidatura(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ((List) ip.getDatos(0)).get(0));
		if (oferta != null) {
			ip.getDatos().clear();
			ip.addDatos(Ofertas.infoOfe(oferta));
		}
	}

	/** La fila del candidato de datos(0) (su CAM_SCC_CAN_ID); si no existe, anade el error y devuelve null. */
	private static HashMap<String, String> candidatoOError(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) ((Map) ip.getDatos(0)).get("CAM_SCC_CAN_ID"));
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
		}
		return fila;
	}

	/** El candidato con su seguimiento (fechas y lugares de sus citas) y su historico: las situaciones pasadas y la actual. */
	private static InfoCandidato candidatura(ConjuntoDatos datos, HashMap<String, String> fila) {
		InfoCandidato candidato = Ofertas.candidato(datos, fila);
		candidato.putAll(seguimiento(datos, fila));
		ArrayList historico = new ArrayList();
		for (HashMap<String, String> sit : datos.filas("HISTSITCAN", "CAM_SCC_CAN_ID", fila.get("CAM_SCC_CAN_ID"))) {
			historico.add(new HashMap(sit));
		}
		HashMap actual = new HashMap();
		actual.put("CAM_CHS_HSIT_FEC", fila.get("CAM_SCC_CAN_FEC_SIT"));
		actual.put("CAM_CHS_HSIT_TIP_SIT", fila.get("CAM_SCC_CAN_TIP_SIT"));
		actual.put("CAM_CHS_HSIT_RES_SIT", fila.get("CAM_SCC_CAN_RES_SIT"));
		historico.add(actual);
		candidato.put("AGR_HIS_CAN", historico);
		return candidato;
	}

	private static HashMap<String, String> seguimiento(ConjuntoDatos datos, HashMap<String, String> fila) {
		HashMap<String, String> seg = datos.fila("CANSEGUI", "CAM_SCC_CAN_ID", fila.get("CAM_SCC_CAN_ID"));
		return seg == null ? new HashMap<>() : seg;
	}

	private static String nombreEtg(ConjuntoDatos datos, String codigo) {
		HashMap<String, String> etg = datos.fila("ETG", "CAM_ETG_COD", codigo);
		return etg == null ? null : etg.get("CAM_ETG_NOM");
	}

	/** La direccion de seleccion de la oferta con ese identificador, o una vacia. */
	private static HashMap<String, String> direccion(ConjuntoDatos datos, HashMap<String, String> oferta, String id) {
		for (HashMap<String, String> dir : datos.filas("DIRSEL", "CAM_PK_AGR_OFE_DAT_DIR_SEL", id)) {
			if (dir.get("CAM_OFE_IDE_OFE_BDA").equals(oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
				return dir;
			}
		}
		return new HashMap<>();
	}

	/** La candidatura mas reciente con la que la persona fue contratada (la oferta, la empresa y la fecha), o vacio. */
	private static HashMap ultimoContrato(ConjuntoDatos datos, HashMap<String, String> persona) {
		HashMap contrato = new HashMap();
		String ultima = null;
		for (InfoCandidato c : candidatosDePersona(datos, persona)) {
			String fecha = (String) c.get("CAM_SCC_CAN_FEC_SIT");
			if (CONTRATADO.equals(c.get("CAM_SCC_CAN_RES_SIT")) && (ultima == null || fechaOrdenable(fecha).compareTo(fechaOrdenable(ultima)) > 0)) {
				ultima = fecha;
				for (String campo : List.of("CAM_OFE_COD_AUT", "CAM_OFE_ANO_REG", "CAM_OFE_NUM_SEC", "CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC")) {
					contrato.put(campo, c.get(campo));
				}
				contrato.put("CAM_CTO_IDE_OFE", c.get("CAM_OFE_IDE_OFE"));
				contrato.put("CAM_CTO_EPR_RAZ_SOC", c.get("CAM_EPR_RAZ_SOC"));
				contrato.put("CAM_CTO_FEC_INI", fecha);
			}
		}
		return contrato;
	}

	private static List<InfoCandidato> candidatosDePersona(ConjuntoDatos datos, HashMap<String, String> persona) {
		List<InfoCandidato> candidatos = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_PER_COD", persona.get("CAM_PFS_COD"))) {
			candidatos.add(Ofertas.candidato(datos, fila));
		}
		return candidatos;
	}

	/** "dd/MM/yyyy HH:mm" como "yyyyMMdd HH:mm", para comparar fechas. */
	private static String fechaOrdenable(String fecha) {
		return fecha.substring(6, 10) + fecha.substring(3, 5) + fecha.substring(0, 2) + fecha.substring(10);
	}
}
