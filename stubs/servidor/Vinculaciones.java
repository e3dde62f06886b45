/*
 * Stand-in del servidor de aplicaciones: vinculacion de demandantes a una oferta por su documento de identidad,
 * nominal de uno (VINCNOMCAN) o de varios (VINCNOMMULTCAN), y a una oferta en difusion (VINCDIFUCAN): los avisos
 * previos y el alta del candidato. Reglas en su version sencilla: la oferta y la persona existen, la demanda esta
 * activa y la persona no es ya candidata de la oferta (errores); la oferta en difusion lleva CAM_OFE_DIF_TIP (A
 * autonomica, E estatal); la oferta no es optima para la demanda si la ocupacion de la demanda no es la principal de
 * la oferta (indicador AVIDEMADMO); la demanda tiene pendiente de incorporar una candidatura si es candidata
 * contratada (resultado 0010) de otra oferta (advertencia).
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoDem;
import net.obj.InfoPfs;
import net.obj.InfoProceso;

class Vinculaciones {

	/** Estados de la demanda activa. */
	static final List<String> DEMANDA_ACTIVA = List.of("I", "G", "C", "O", "T");

	static final String ERR_YA_CANDIDATO = "ERCAN2601";
	static final String ERR_DEMANDA_NO_EXISTE = "ERCAN2602";
	static final String ERR_NO_DIFUSION = "ERCAN2603";
	static final String ERR_BAJA = "ERCAN0229";
	static final String INF_VINCULADO = "IRCAN2601";

	/**
	 * La oferta (datos(0) su id) y la persona (datos(1) su documento) de la vinculacion, y deja en datos(0) los indicadores;
	 * si algo la impide, el error, ERROR_VALIDACION y null.
	 */
	private static HashMap<String, String>[] ofertaYPersona(InfoProceso ip, ConjuntoDatos datos, ArrayList indicadores) {
		Map doc = (Map) ip.getDatos(1);
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		HashMap<String, String> persona = Ofertas.persona(datos, doc);
		ip.getDatos().clear();
		ip.addDatos(indicadores);
		if (oferta == null || impedimentoOError(ip, datos, oferta, persona, doc)) {
			indicadores.add("ERROR_VALIDACION");
			return null;
		}
		return new HashMap[] { oferta, persona };
	}

	/** VINCNOMCAN AVIDEMADM_VINCNOMCAN: datos(0) id de la oferta, datos(1) documento -> [indicadores, documento, argumentos de ADV_INCORPORAR]. */
	static void avisosNominal(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList indicadores = new ArrayList();
		HashMap<String, String>[] ofertaPersona = ofertaYPersona(ip, datos, indicadores);
		if (ofertaPersona == null) {
			return;
		}
		HashMap<String, String> oferta = ofertaPersona[0];
		HashMap<String, String> persona = ofertaPersona[1];
		HashMap documento = new HashMap();
		for (String campo : List.of("CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC")) {
			documento.put(campo, persona.get(campo));
		}
		ip.addDatos(documento);
		ip.addDatos(pendienteOAviso(ip, datos, oferta, persona, "ADV_INCORPORAR"));
		if (!optima(oferta, persona)) {
			indicadores.add("AVIDEMADMO");
		}
	}

	/** VINCNOMCAN VINCNOM_VINCNOMCAN y VINCEMP_VINCNOMCAN: datos(0) id de la oferta, datos(1) documento -> [indicadores, la persona]; alta del candidato. */
	static void vincularNominal(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList indicadores = new ArrayList();
		HashMap<String, String>[] ofertaPersona = ofertaYPersona(ip, datos, indicadores);
		if (ofertaPersona == null) {
			return;
		}
		HashMap<String, String> oferta = ofertaPersona[0];
		HashMap<String, String> persona = ofertaPersona[1];
		alta(datos, oferta, persona, "2", ip.getClave().startsWith("VINCEMP") ? "03" : "02");
		indicadores.add("VINCCORRECTA");
		ip.addDatos(sinVacios(Ofertas.infoPfs(persona)));
	}

	/**
	 * VINCNOMMULTCAN AVIDEMADM_VINCNOMCAN: datos(0) id de la oferta, datos(1) las demandas -> [indicadores, las
	 * demandas que se pueden vincular]; un error por cada una de las demas (ARCAN0001 si alguna ya es candidata).
	 */
	static void avisosVarios(InfoProceso ip, ConjuntoDatos datos) {
		List demandas = (List) ip.getDatos(1);
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		ArrayList indicadores = new ArrayList();
		ArrayList validas = new ArrayList();
		ip.getDatos().clear();
		ip.addDatos(indicadores);
		ip.addDatos(validas);
		if (oferta == null) {
			indicadores.add("ERROR_VALIDACION");
			return;
		}
		for (Object o : demandas) {
			HashMap<String, String> persona = Ofertas.persona(datos, (Map) o);
			if (impedimentoOError(ip, datos, oferta, persona, (Map) o)) {
				if (ip.getMapaMsgErrores().contieneError(ERR_YA_CANDIDATO) && !ip.getMapaMsgAdvertencias().contieneError("ARCAN0001")) {
					ip.getMapaMsgAdvertencias().addError("ARCAN0001");
				}
				continue;
			}
			validas.add(o);
			if (!optima(oferta, persona) && !indicadores.contains("AVIDEMADMO")) {
				indicadores.add("AVIDEMADMO");
			}
			if (!ip.getMapaMsgAdvertencias().contieneError("ADV_INCORPORA_MULT")) {
				pendienteOAviso(ip, datos, oferta, persona, "ADV_INCORPORA_MULT");
			}
		}
	}

	/** VINCNOMMULTCAN VINCNOM_VINCNOMCAN y VINCEMP_VINCNOMCAN: datos(0) id de la oferta, datos(1) las demandas -> [indicadores]; el resultado de cada una en los mensajes. */
	static void vincularVarios(InfoProceso ip, ConjuntoDatos datos) {
		List demandas = (List) ip.getDatos(1);
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		ArrayList indicadores = new ArrayList();
		ip.getDatos().clear();
		ip.addDatos(indicadores);
		if (oferta == null) {
			indicadores.add("ERROR_VALIDACION");
			return;
		}
		for (Object o : demandas) {
			HashMap<String, String> persona = Ofertas.persona(datos, (Map) o);
			if (!impedimentoOError(ip, datos, oferta, persona, (Map) o)) {
				alta(datos, oferta, persona, "2", ip.getClave().startsWith("VINCEMP") ? "03" : "02");
				ip.getMapaMsgInformativos().addError(INF_VINCULADO, List.of(idDemanda((Map) o), Ofertas.infoOfe(oferta).get("CAM_OFE_IDE_OFE")));
				if (!indicadores.contains("VINCCORRECTA")) {
					indicadores.add("VINCCORRECTA");
				}
			}
		}
	}

	/**
	 * VINCDIFUCAN VINCDIFVERI_VINCDIFUCAN: datos(0) id de la oferta en difusion, datos(1) documento -> los mismos y
	 * datos(2) argumentos de ADV_INCORPORAR, datos(3) la persona.
	 */
	static void verificarDifusion(InfoProceso ip, ConjuntoDatos datos) {
		Map doc = (Map) ip.getDatos(1);
		HashMap<String, String> oferta = ofertaDifusionOError(ip, datos, (Map) ip.getDatos(0));
		HashMap<String, String> persona = Ofertas.persona(datos, doc);
		if (oferta == null || impedimentoOError(ip, datos, oferta, persona, doc)) {
			return;
		}
		ip.addDatos(pendienteOAviso(ip, datos, oferta, persona, "ADV_INCORPORAR"));
		ip.addDatos(sinVacios(Ofertas.infoPfs(persona)));
	}

	/**
	 * VINCDIFUCAN VINCDIFU_VINCDIFUCAN: datos(0) id de la oferta, datos(1) la persona -> [la oferta, la demanda, el
	 * candidato dado de alta, si va con carta de presentacion (envio presencial, CAM_OFE_TIP_ENV_PRE_CAN 1)]; con
	 * error, [indicadores].
	 */
	static void vincularDifusion(InfoProceso ip, ConjuntoDatos datos) {
		Map doc = (Map) ip.getDatos(1);
		HashMap<String, String> oferta = ofertaDifusionOError(ip, datos, (Map) ip.getDatos(0));
		HashMap<String, String> persona = Ofertas.persona(datos, doc);
		if (oferta == null || impedimentoOError(ip, datos, oferta, persona, doc)) {
			ip.getDatos().clear();
			ip.addDatos(new ArrayList(List.of("ERROR_VALIDACION")));
			return;
		}
		HashMap<String, String> fila = alta(datos, oferta, persona, "3", "E".equals(oferta.get("CAM_OFE_DIF_TIP")) ? "06" : "05");
		InfoDem demanda = new InfoDem();
		demanda.putAll(Ofertas.infoPfs(persona));
		ip.getDatos().clear();
		ip.addDatos(Ofertas.infoOfe(oferta));
		ip.addDatos(demanda);
		ip.addDatos(Ofertas.candidato(datos, fila));
		ip.addDatos(Boolean.valueOf("1".equals(oferta.get("CAM_OFE_TIP_ENV_PRE_CAN"))));
	}

	/** La candidatura de la persona en la oferta, o null. */
	static HashMap<String, String> candidatura(ConjuntoDatos datos, HashMap<String, String> oferta, HashMap<String, String> persona) {
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_PER_COD", persona.get("CAM_PFS_COD"))) {
			if (fila.get("CAM_SCC_OFE_SEC").equals(oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
				return fila;
			}
		}
		return null;
	}

	/** La oferta, si existe y esta en difusion; si no, anade el error y devuelve null. */
	private static HashMap<String, String> ofertaDifusionOError(InfoProceso ip, ConjuntoDatos datos, Map id) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, id);
		if (oferta != null && oferta.get("CAM_OFE_DIF_TIP") == null) {
			ip.getMapaMsgErrores().addError(ERR_NO_DIFUSION, List.of(Ofertas.infoOfe(oferta).get("CAM_OFE_IDE_OFE")));
			return null;
		}
		return oferta;
	}

	/** Si la persona no puede ser candidata de la oferta (no existe, demanda de baja, ya es candidata) anade el error y devuelve true. */
	private static boolean impedimentoOError(InfoProceso ip, ConjuntoDatos datos, HashMap<String, String> oferta, HashMap<String, String> persona, Map doc) {
		String error = persona == null ? ERR_DEMANDA_NO_EXISTE
				: !DEMANDA_ACTIVA.contains(persona.get("CAM_DEM_EST_DEM")) ? ERR_BAJA
				: candidatura(datos, oferta, persona) != null ? ERR_YA_CANDIDATO : null;
		if (error != null) {
			ip.getMapaMsgErrores().addError(error, List.of(idDemanda(doc), Ofertas.infoOfe(oferta).get("CAM_OFE_IDE_OFE")));
		}
		return error != null;
	}

	/** La oferta es optima para la demanda si la ocupacion de la demanda es la principal de la oferta. */
	private static boolean optima(HashMap<String, String> oferta, HashMap<String, String> persona) {
		return oferta.get("CAM_OFE_COD_OCU_PRI").equals(persona.get("CAM_DEM_COD_OCU"));
	}

	/**
	 * Si la persona es candidata contratada (resultado 0010) de otra oferta, pendiente de incorporarse, anade la
	 * advertencia y devuelve [id de la demanda, tipo de esa candidatura, id de esa oferta]; si no, una lista vacia.
	 */
	private static ArrayList pendienteOAviso(InfoProceso ip, ConjuntoDatos datos, HashMap<String, String> oferta, HashMap<String, String> persona, String aviso) {
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_PER_COD", persona.get("CAM_PFS_COD"))) {
			if (!fila.get("CAM_SCC_OFE_SEC").equals(oferta.get("CAM_OFE_IDE_OFE_BDA")) && "0010".equals(fila.get("CAM_SCC_CAN_RES_SIT"))) {
				ip.getMapaMsgAdvertencias().addError(aviso);
				HashMap<String, String> otra = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", fila.get("CAM_SCC_OFE_SEC"));
				return new ArrayList(List.of(Ofertas.infoPfs(persona).get("CAM_DEM_IDE_DEM"), fila.get("CAM_SCC_CAN_TIP"), Ofertas.infoOfe(otra).get("CAM_OFE_IDE_OFE")));
			}
		}
		return new ArrayList();
	}

	/** Da de alta a la persona como candidata de la oferta, con el siguiente numero de candidato, y devuelve la fila. */
	private static HashMap<String, String> alta(ConjuntoDatos datos, HashMap<String, String> oferta, HashMap<String, String> persona, String tipo, String procedencia) {
		int numero = 0;
		for (HashMap<String, String> c : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			numero = Math.max(numero, Integer.parseInt(c.get("CAM_SCC_CAN_NUM")));
		}
		int n = 1;
		while (datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", String.format("C26%02d", n)) != null) {
			n++;
		}
		String ahora = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
		HashMap<String, String> fila = new HashMap<>();
		fila.put("CAM_SCC_CAN_ID", String.format("C26%02d", n));
		fila.put("CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"));
		fila.put("CAM_SCC_PER_COD", persona.get("CAM_PFS_COD"));
		fila.put("CAM_SCC_CAN_NUM", String.valueOf(numero + 1));
		fila.put("CAM_SCC_CAN_TIP", tipo);
		fila.put("CAM_SCC_CAN_PROCE", procedencia);
		fila.put("CAM_SCC_CAN_TIP_SIT", "04");
		fila.put("CAM_SCC_CAN_RES_SIT", "0001");
		fila.put("CAM_SCC_CAN_FEC_SIT", ahora);
		fila.put("CAM_SCC_CAN_FEC_CREA", ahora);
		fila.put("CAM_SCC_CAN_FEC_ALT", ahora);
		fila.put("CAM_SCC_CAN_MED_CON", "4");
		fila.put("CAM_SCC_ETG_COD_TRAT", persona.get("CAM_DEM_ENT_GES_IA"));
		fila.put("CAM_IND_CITA", "N");
		fila.put("BAJA_O_SUSPSININT", "N");
		datos.anadir("CANDIDATO", fila);
		return fila;
	}

	/** La persona sin los campos vacios (el cliente compone el nombre con los apellidos que no son null). */
	private static InfoPfs sinVacios(InfoPfs persona) {
		persona.values().removeIf(""::equals);
		return persona;
	}

	/** El identificador de la demanda del documento: TIPO-NUMERO-LETRA. */
	private static String idDemanda(Map doc) {
		return doc.get("CAM_PFS_TIP_DOC") + "-" + doc.get("CAM_PFS_NUM_DOC") + "-" + doc.get("CAM_PFS_LET_DOC");
	}
}
