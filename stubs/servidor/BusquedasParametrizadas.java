/*
 * Stand-in del servidor de aplicaciones: las busquedas parametrizadas guardadas (VINC_RESU_RECER_PARAM), sus
 * resultados (los demandantes que encontro cada una), los datos adicionales de un demandante y la vinculacion de
 * los resultados elegidos a una oferta, de la que pasan a ser candidatos.
 */
package servidor;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obj.InfoPfs;
import net.obj.InfoProceso;

class BusquedasParametrizadas {

	/** Error: el demandante {0} ya es candidato de la oferta {1}. */
	static final String ERR_YA_CANDIDATO = "ERSIM2401";

	/** Error (del cliente): el demandante {0} esta de baja o suspendido. */
	static final String ERR_DEMANDA_DE_BAJA = "ERCAN0229";

	/** Origen de las busquedas de la oficina; las de otros origenes solo las ven los tutores. */
	private static final String ORIGEN_OFICINA = "0";

	/** Vocales acentuadas que el filtro compara sin acento. */
	private static final String CON_ACENTO = "ÁÉÍÓÚÀÈÌÒÙÄËÏÖÜÂÊÎÔÛ";

	/** Fecha de un fragmento de filtro: TO_DATE('dd/MM/yyyy HH:mm', ...). */
	private static final Pattern FECHA = Pattern.compile("'(\\d{2}/\\d{2}/\\d{4}[^']*)'");

	/** GET_USU: -> datos(0) {TUTOR: "S" si el usuario es tutor de colectivos protegidos, "N" si no}. */
	static void usuario(InfoProceso ip, ConjuntoDatos datos) {
		HashMap usuario = new HashMap();
		usuario.put("TUTOR", esTutor(datos) ? "S" : "N");
		ip.getDatos().clear();
		ip.addDatos(usuario);
	}

	/**
	 * GET_BUSC: datos(0) el filtro {DBP_*: fragmento de condicion} -> datos(0) las busquedas que lo cumplen, cada una
	 * con su numero de resultados (NUM_RES); al usuario que no es tutor, solo las de la oficina.
	 */
	static void busquedas(InfoProceso ip, ConjuntoDatos datos) {
		Map filtro = (Map) ip.getDatos(0);
		boolean tutor = esTutor(datos);
		ArrayList busquedas = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("BUSQPARAM")) {
			if ((tutor || ORIGEN_OFICINA.equals(fila.get("DBP_ORI"))) && cumple(fila, filtro)) {
				HashMap busqueda = new HashMap(fila);
				busqueda.put("NUM_RES", String.valueOf(datos.filas("BUSQPARAM_RES", "DBP_ID", fila.get("DBP_ID")).size()));
				busquedas.add(busqueda);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(busquedas);
	}

	/** GET_RES_BUSC: datos(0) el DBP_ID -> todos los datos, un demandante encontrado por la busqueda en cada uno. */
	static void resultados(InfoProceso ip, ConjuntoDatos datos) {
		String id = (String) ip.getDatos(0);
		if (datos.fila("BUSQPARAM", "DBP_ID", id) == null) {
			ip.getMapaMsgErrores().addError("DBP_ID", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		ip.getDatos().clear();
		for (HashMap<String, String> res : datos.filas("BUSQPARAM_RES", "DBP_ID", id)) {
			InfoPfs demandante = Ofertas.infoPfs(datos.fila("PERSONA", "CAM_PFS_COD", res.get("CAM_PFS_COD")));
			demandante.put("CAM_CAN_NOMBRE_APE", nombre(demandante));
			demandante.put("CAM_RBP_POR_ADE", res.get("CAM_RBP_POR_ADE"));
			ip.addDatos(demandante);
		}
	}

	/**
	 * CONS_DADES_ADDICIONALS: datos(0) el resultado elegido (CAM_DEM_IDE_DEM) -> datos(0) sus datos adicionales: meses y
	 * dias en paro desde la inscripcion, si es perceptor de prestaciones y de cuantas ofertas es ya candidato.
	 */
	static void datosAdicionales(InfoProceso ip, ConjuntoDatos datos) {
		String ide = (String) ((Map) ip.getDatos(0)).get("CAM_DEM_IDE_DEM");
		HashMap<String, String> persona = persona(datos, ide);
		if (persona == null) {
			ip.getMapaMsgErrores().addError("CAM_DEM_IDE_DEM", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		DateTimeFormatter dia = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		Period paro = Period.between(LocalDate.parse(persona.get("CAM_DEM_FEC_INS"), dia), LocalDate.now());
		HashMap<String, String> perceptor = datos.fila("PERCEPTOR", "CAM_PFS_COD", persona.get("CAM_PFS_COD"));
		HashMap adicionales = new HashMap();
		adicionales.put("CAM_DEM_IDE_DEM", ide);
		adicionales.put("CAM_CAN_NOMBRE_APE", nombre(persona));
		adicionales.put("CAM_DEM_FEC_INS", persona.get("CAM_DEM_FEC_INS"));
		adicionales.put("CAM_DEM_MES_ATU", String.valueOf(Math.max(0, paro.toTotalMonths())));
		adicionales.put("CAM_DEM_DIE_ATU", String.valueOf(paro.isNegative() ? 0 : paro.getDays()));
		adicionales.put("CAM_IND_PER", perceptor == null ? "N" : perceptor.get("CAM_IND_PER"));
		adicionales.put("CAM_NUM_CAN_ACT", String.valueOf(datos.filas("CANDIDATO", "CAM_SCC_PER_COD", persona.get("CAM_PFS_COD")).size()));
		ip.getDatos().clear();
		ip.addDatos(adicionales);
	}

	/**
	 * INSERTAR_CAND_RECE_PARA: datos(0) la oferta (identificacion), datos(1) los resultados elegidos (CAM_PFS_TIP_DOC,
	 * _NUM_DOC, _LET_DOC) -> cada uno pasa a ser candidato de la oferta, con su % de adecuacion como ponderacion. Si la
	 * oferta o alguno no existe, tiene hoy la demanda de baja o ya es candidato de ella, solo errores y no se vincula
	 * ninguno.
	 */
	static void insertarCandidatos(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		String ofeSec = oferta.get("CAM_OFE_IDE_OFE_BDA");
		List elegidos = (List) ip.getDatos(1);
		List<HashMap<String, String>> personas = new ArrayList<>();
		for (Object o : elegidos) {
			Map elegido = (Map) o;
			HashMap<String, String> persona = Ofertas.persona(datos, elegido);
			if (persona == null) {
				ip.getMapaMsgErrores().addError("CAM_DEM_IDE_DEM", ServidorSimulado.ERR_NO_EXISTE);
			} else if (!ConsultaPrevia.DEMANDA_EN_ALTA.contains(persona.get("CAM_DEM_EST_DEM"))) {
				ip.getMapaMsgErrores().addError(ERR_DEMANDA_DE_BAJA, new ArrayList(Arrays.asList(elegido.get("CAM_DEM_IDE_DEM"))));
			} else if (esCandidato(datos, ofeSec, persona.get("CAM_PFS_COD"))) {
				ip.getMapaMsgErrores().addError(ERR_YA_CANDIDATO, new ArrayList(Arrays.asList(elegido.get("CAM_DEM_IDE_DEM"),
						Ofertas.infoOfe(oferta).get("CAM_OFE_IDE_OFE"))));
			}
			personas.add(persona);
		}
		if (!ip.getMapaMsgErrores().isEmpty()) {
			return;
		}
		String ahora = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
		for (int i = 0; i < personas.size(); i++) {
			HashMap<String, String> candidato = new HashMap<>();
			candidato.put("CAM_SCC_CAN_ID", nuevoId(datos));
			candidato.put("CAM_SCC_OFE_SEC", ofeSec);
			candidato.put("CAM_SCC_PER_COD", personas.get(i).get("CAM_PFS_COD"));
			candidato.put("CAM_SCC_CAN_NUM", String.valueOf(ultimoNumero(datos, ofeSec) + 1));
			candidato.put("CAM_SCC_CAN_TIP", "1");
			candidato.put("CAM_SCC_CAN_TIP_SIT", "04");
			candidato.put("CAM_SCC_CAN_RES_SIT", "0001");
			candidato.put("CAM_SCC_CAN_FEC_SIT", ahora);
			candidato.put("CAM_SCC_CAN_FEC_CREA", ahora);
			candidato.put("CAM_SCC_CAN_FEC_ALT", ahora);
			candidato.put("CAM_SCC_CAN_POR_PON", (String) ((Map) elegidos.get(i)).get("CAM_RBP_POR_ADE"));
			candidato.put("CAM_SCC_ETG_COD_TRAT", oferta.get("CAM_OFE_ENT_GES_GES"));
			candidato.put("CAM_IND_CITA", "N");
			candidato.put("BAJA_O_SUSPSININT", "N");
			datos.anadir("CANDIDATO", candidato);
		}
		ip.getDatos().clear();
	}

	private static boolean esTutor(ConjuntoDatos datos) {
		return datos.fila("TUTOR", "USUARIO", datos.filas("USUARIO").get(0).get("USUARIO")) != null;
	}

	/** La persona del identificador "tipo-numero-letra" (Ofertas.persona), o null. */
	private static HashMap<String, String> persona(ConjuntoDatos datos, String ide) {
		String[] doc = ide == null ? new String[0] : ide.split("-");
		return doc.length != 3 ? null : Ofertas.persona(datos, Map.of("CAM_PFS_TIP_DOC", doc[0], "CAM_PFS_NUM_DOC", doc[1], "CAM_PFS_LET_DOC", doc[2]));
	}

	private static boolean esCandidato(ConjuntoDatos datos, String ofeSec, String perCod) {
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", ofeSec)) {
			if (perCod.equals(fila.get("CAM_SCC_PER_COD"))) {
				return true;
			}
		}
		return false;
	}

	/** El primer CAM_SCC_CAN_ID libre de la serie C24nn. */
	private static String nuevoId(ConjuntoDatos datos) {
		int n = 1;
		while (datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", String.format("C24%02d", n)) != null) {
			n++;
		}
		return String.format("C24%02d", n);
	}

	private static int ultimoNumero(ConjuntoDatos datos, String ofeSec) {
		int ultimo = 0;
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", ofeSec)) {
			ultimo = Math.max(ultimo, Integer.parseInt(fila.get("CAM_SCC_CAN_NUM")));
		}
		return ultimo;
	}

	/** "Apellidos, Nombre". */
	static String nombre(Map persona) {
		String apellidos = (persona.get("CAM_PFS_APE_1") + " " + persona.get("CAM_PFS_APE_2")).trim();
		return apellidos + ", " + persona.get("CAM_PFS_NOM");
	}

	/**
	 * La busqueda cumple cada condicion del filtro, que llega como fragmento SQL: LIKE '%TEXTO%' (sin acentos ni
	 * mayusculas), >= TO_DATE('fecha') o ='codigo'.
	 */
	private static boolean cumple(HashMap<String, String> fila, Map filtro) {
		for (Object o : filtro.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			String valor = fila.get(e.getKey());
			String condicion = ((String) e.getValue()).trim();
			Matcher fecha = FECHA.matcher(condicion);
			if (condicion.startsWith("LIKE")) {
				String texto = condicion.substring(condicion.indexOf("%") + 1, condicion.indexOf("%'")).replace("''", "'");
				if (valor == null || !sinAcentos(valor).contains(texto)) {
					return false;
				}
			} else if (condicion.startsWith(">=") && fecha.find()) {
				if (valor == null || fechaHora(valor).compareTo(fechaHora(fecha.group(1))) < 0) {
					return false;
				}
			} else if (condicion.startsWith("=")) {
				if (!condicion.substring(1).trim().replace("'", "").equals(valor)) {
					return false;
				}
			}
		}
		return true;
	}

	/** En mayusculas y sin acentos en las vocales, como el TRANSLATE del filtro (la Ñ y la Ç se quedan). */
	private static String sinAcentos(String texto) {
		StringBuilder sb = new StringBuilder(texto.toUpperCase());
		for (int i = 0; i < sb.length(); i++) {
			int pos = CON_ACENTO.indexOf(sb.charAt(i));
			if (pos >= 0) {
				sb.setCharAt(i, "AEIOU".charAt(pos % 5));
			}
		}
		return sb.toString();
	}

	/** "dd/MM/yyyy HH:mm" como "yyyyMMddHHmm", para comparar. */
	private static String fechaHora(String f) {
		String hora = f.length() >= 16 ? f.substring(11, 13) + f.substring(14, 16) : "0000";
		return f.substring(6, 10) + f.substring(3, 5) + f.substring(0, 2) + hora;
	}
}
