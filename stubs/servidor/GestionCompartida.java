/*
 * Stand-in del servidor de aplicaciones: gestion compartida de candidatos (GESTION_COMPARTIDA_CANDIDATOS): la lista
 * de candidatos por oferta, por demandante, por oferta y demandante (ROD) o por entidad de tratamiento, ordenada y
 * paginada en el servidor; sus contadores de candidatos protegidos; las instrucciones de gestion compartida de la
 * oferta; la modificacion de la disponibilidad y las citas de un candidato (y el siguiente de la lista); y las cartas
 * que la lista emite directamente (presentacion a la empresa, convocatoria de seleccion, certificado de perceptor).
 * La consulta, la pagina y la modificacion las usa tambien DisponibilidadCitasCat (COMPR_DISP_CIT_CAT).
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

class GestionCompartida {

	/** Error: sin oferta ni demandante hay que informar la entidad de tratamiento. */
	static final String ERR_SIN_CRITERIO = "ERSIM2001";
	/** Error del cliente: ningun candidato (mas) para la consulta. */
	static final String ERR_SIN_CANDIDATOS = "ERCAN0107";

	/** Datos del candidato que cambia la modificacion de disponibilidad y citas. */
	static final List<String> MODIFICABLES = new ArrayList<>(ModDatosCandidato.MODIFICABLES);
	static {
		MODIFICABLES.add("CAM_SCC_CAN_RES_DISP");
		MODIFICABLES.add("CAM_SCC_CAN_FEC_DISP");
		MODIFICABLES.remove("CAM_SCC_CAN_TIP_SIT");
	}

	/* ******************************* La consulta ******************************* */

	/** El candidato de la lista: el de la gestion general, con su indicador de perceptor de prestaciones y la fecha de su convocatoria (CAM_CAN_FEC_CITA_SEL). */
	static InfoCandidato candidato(ConjuntoDatos datos, HashMap<String, String> fila) {
		InfoCandidato candidato = GestionCandidatos.candidato(datos, fila);
		candidato.put("CAM_CAN_FEC_CITA_SEL", candidato.get("CAM_SCC_CAN_FEC_CITA_SEL"));
		if (candidato.get("CAM_IND_PER") == null) {
			candidato.put("CAM_IND_PER", CartasPerceptores.perceptor(datos, fila.get("CAM_SCC_PER_COD")) ? "S" : "N");
		}
		return candidato;
	}

	/**
	 * Las filas CANDIDATO de la consulta del tipo (OFE, DEM, ROD, ETG) con los criterios de la pantalla: la oferta
	 * (CAM_OFE_*), el demandante (CAM_PFS_*), la entidad de tratamiento (CAM_SCC_ETG_COD_TRAT, solo ETG), los que se
	 * muestran (CAM_CAN_CAND_MOSTRAR: P sin disponibilidad comprobada, D disponibles; CAM_CAN_CAND_SOLO_PENDIENTES 1,
	 * los sin disponibilidad) y el periodo de alta (CAM_CAN_FEC_INI, CAM_CAN_FEC_FIN). cat: solo los tratados por una
	 * entidad de tipo CAT, y la consulta ETG no pide entidad. Lo que no existe o no hay candidatos: error y null.
	 */
	static List<HashMap<String, String>> filas(InfoProceso ip, ConjuntoDatos datos, String tipo, Map criterios, boolean cat) {
		String ofeSec = null;
		String perCod = null;
		if (tipo.equals("OFE") || tipo.equals("ROD")) {
			HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, criterios);
			if (oferta == null) {
				return null;
			}
			ofeSec = oferta.get("CAM_OFE_IDE_OFE_BDA");
		}
		if (tipo.equals("DEM") || tipo.equals("ROD")) {
			HashMap<String, String> persona = Ofertas.personaOError(ip, datos, criterios);
			if (persona == null) {
				return null;
			}
			perCod = persona.get("CAM_PFS_COD");
		}
		String etg = tipo.equals("ETG") && !cat ? (String) criterios.get("CAM_SCC_ETG_COD_TRAT") : null;
		if (tipo.equals("ETG") && !cat && etg == null) {
			ip.getMapaMsgErrores().addError(ERR_SIN_CRITERIO);
			return null;
		}
		List<String> cats = codigosCat(datos);
		String mostrar = (String) criterios.get("CAM_CAN_CAND_MOSTRAR");
		boolean pendientes = "1".equals(criterios.get("CAM_CAN_CAND_SOLO_PENDIENTES")) || "P".equals(mostrar);
		String desde = dia(criterios.get("CAM_CAN_FEC_INI"));
		String hasta = dia(criterios.get("CAM_CAN_FEC_FIN"));
		List<HashMap<String, String>> filas = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO")) {
			String resDisp = fila.get("CAM_SCC_CAN_RES_DISP");
			String alta = dia(fila.get("CAM_SCC_CAN_FEC_ALT"));
			if ((ofeSec == null || ofeSec.equals(fila.get("CAM_SCC_OFE_SEC")))
					&& (perCod == null || perCod.equals(fila.get("CAM_SCC_PER_COD")))
					&& (etg == null || etg.equals(fila.get("CAM_SCC_ETG_COD_TRAT")))
					&& (!cat || cats.contains(fila.get("CAM_SCC_ETG_COD_TRAT")))
					&& (!pendientes || resDisp == null || resDisp.isEmpty())
					&& (!"D".equals(mostrar) || Ofertas.DISPONIBLES.contains(resDisp))
					&& (desde == null || (alta != null && alta.compareTo(desde) >= 0))
					&& (hasta == null || (alta != null && alta.compareTo(hasta) <= 0))) {
				filas.add(fila);
			}
		}
		if (filas.isEmpty()) {
			ip.getMapaMsgErrores().addError(ERR_SIN_CANDIDATOS);
			return null;
		}
		return filas;
	}

	/** Los codigos de las entidades de gestion de tipo CAT (centro de atencion telefonica). */
	static List<String> codigosCat(ConjuntoDatos datos) {
		List<String> codigos = new ArrayList<>();
		for (HashMap<String, String> etg : datos.filas("ETG", "CAM_ETG_TIP", "CAT")) {
			codigos.add(etg.get("CAM_ETG_COD"));
		}
		return codigos;
	}

	/** Los candidatos de las filas, ordenados por la columna (la fecha de alta, sin columna), al reves si desc. */
	static List<InfoCandidato> ordenados(ConjuntoDatos datos, List<HashMap<String, String>> filas, String columna, boolean desc) {
		String col = columna == null || columna.trim().isEmpty() ? "CAM_SCC_CAN_FEC_ALT" : columna;
		List<InfoCandidato> candidatos = new ArrayList<>();
		for (HashMap<String, String> fila : filas) {
			candidatos.add(candidato(datos, fila));
		}
		Comparator<InfoCandidato> orden = Comparator.comparing(c -> clave(c, col));
		orden = desc ? orden.reversed() : orden;
		candidatos.sort(orden.thenComparing(c -> (String) c.get("CAM_SCC_CAN_ID")));
		return candidatos;
	}

	/** Valor de ordenacion: el nombre como lo muestra la lista (apellidos, nombre); las fechas, aaaammddhhmm. */
	private static String clave(Map c, String columna) {
		if (columna.equals("CAM_CAN_NOMBRE_APE")) {
			return c.get("CAM_PFS_APE_1") + (c.get("CAM_PFS_APE_2") == null ? "" : " " + c.get("CAM_PFS_APE_2")) + ", " + c.get("CAM_PFS_NOM");
		}
		Object valor = c.get(columna);
		String texto = valor == null ? "" : String.valueOf(valor);
		if (texto.matches("\\d{2}/\\d{2}/\\d{4}.*")) {
			try {
				return new SimpleDateFormat("yyyyMMddHHmm").format(new Fecha(texto).getFecha());
			} catch (FechaException e) {
				return texto;
			}
		}
		return texto;
	}

	/** La fecha como "aaaammdd" para comparar dias; null si no hay o no es una fecha. */
	static String dia(Object fecha) {
		try {
			return fecha == null ? null : new SimpleDateFormat("yyyyMMdd").format(new Fecha((String) fecha).getFecha());
		} catch (FechaException e) {
			return null;
		}
	}

	static String ahora() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
	}

	static String usuario(ConjuntoDatos datos) {
		return datos.filas("USUARIO").get(0).get("USUARIO");
	}

	/**
	 * CONSULTAR_GESCOMCAN_INI (y CLAVE_CONSULTAR_COMDISCITCAT_INI del CAT): datos(0) los criterios de la pantalla,
	 * datos(1) el tipo de consulta, datos(2) {NUMERO_PAGINA_ACTUAL, ORDEN_TABLA_CDCCATCAN, ORDEN_TABLA_CDCCATCAN_AD
	 * (1 descendente), ID_CANDIDATO o NIF_CANDIDATO: el candidato a buscar} -> datos(0) los candidatos de la pagina,
	 * datos(1) la oferta (OFE, ROD; en el CAT, si no, una vacia), datos(2) la persona (DEM, ROD), datos(3) los argumentos de la consulta (tipo,
	 * criterios, columna y sentido del orden), datos(4) {CAM_CAN_PAG_ACT, CAM_CAN_PAG_TOT, LISTA_CAN_ID_SELECC_CAT: el
	 * candidato buscado, que decide la pagina}. Las paginas son de CAN_GES_COM_PAG candidatos (PARAMETRO).
	 */
	static void consultarLista(InfoProceso ip, ConjuntoDatos datos) {
		lista(ip, datos, false);
	}

	static void lista(InfoProceso ip, ConjuntoDatos datos, boolean cat) {
		Map criterios = (Map) ip.getDatos(0);
		String tipo = (String) ip.getDatos(1);
		Map orden = (Map) ip.getDatos(2);
		List<HashMap<String, String>> filas = filas(ip, datos, tipo, criterios, cat);
		if (filas == null) {
			return;
		}
		String columna = (String) orden.get("ORDEN_TABLA_CDCCATCAN");
		String sentido = (String) orden.get("ORDEN_TABLA_CDCCATCAN_AD");
		List<InfoCandidato> candidatos = ordenados(datos, filas, columna, "1".equals(sentido));
		int porPagina = porPagina(datos);
		int paginas = (candidatos.size() + porPagina - 1) / porPagina;
		int pagina = 1;
		try {
			pagina = Math.min(Math.max(1, Integer.parseInt(String.valueOf(orden.get("NUMERO_PAGINA_ACTUAL")))), paginas);
		} catch (NumberFormatException e) {
			pagina = 1;
		}
		ArrayList marcados = new ArrayList();
		Object canId = orden.get("ID_CANDIDATO");
		Object nif = orden.get("NIF_CANDIDATO");
		for (int i = 0; i < candidatos.size() && (canId != null || nif != null); i++) {
			InfoCandidato c = candidatos.get(i);
			if (c.get("CAM_SCC_CAN_ID").equals(canId) || String.valueOf(c.get("CAM_PFS_NUM_DOC")).equalsIgnoreCase(String.valueOf(nif))) {
				marcados.add(c.get("CAM_SCC_CAN_ID"));
				pagina = i / porPagina + 1;
				break;
			}
		}
		ArrayList pag = new ArrayList(candidatos.subList((pagina - 1) * porPagina, Math.min(pagina * porPagina, candidatos.size())));
		ArrayList argumentos = new ArrayList(List.of(tipo, new HashMap(criterios), columna == null ? "" : columna, sentido == null ? "0" : sentido));
		HashMap paginacion = new HashMap();
		paginacion.put("CAM_CAN_PAG_ACT", String.valueOf(pagina));
		paginacion.put("CAM_CAN_PAG_TOT", String.valueOf(paginas));
		paginacion.put("ID_CANDIDATO", null);
		paginacion.put("NIF_CANDIDATO", null);
		paginacion.put("LISTA_CAN_ID_SELECC_CAT", marcados);
		ip.getDatos().clear();
		ip.addDatos(pag);
		// el CAT lee el tipo de la oferta de la lista al modificar un candidato: sin oferta en la consulta, una vacia
		ip.addDatos(tipo.equals("OFE") || tipo.equals("ROD") ? Ofertas.infoOfe(Ofertas.oferta(datos, criterios)) : (cat ? new InfoOfe() : null));
		ip.addDatos(tipo.equals("DEM") || tipo.equals("ROD") ? Ofertas.infoPfs(Ofertas.persona(datos, criterios)) : null);
		ip.addDatos(argumentos);
		ip.addDatos(paginacion);
	}

	private static int porPagina(ConjuntoDatos datos) {
		HashMap<String, String> parametro = datos.fila("PARAMETRO", "CAM_PAR_COD", "CAN_GES_COM_PAG");
		return parametro == null ? 50 : Integer.parseInt(parametro.get("CAM_PAR_VAL"));
	}

	/** CMD_RECARGAR_META: nada que contestar; la respuesta conserva el modulo y el proceso, que el cliente lee. */
	static void recargarMeta(InfoProceso ip, ConjuntoDatos datos) {
		ip.getDatos().clear();
	}

	/**
	 * CAN_COMPTADORS_PROTEGITS CONSULTAR_GESCOMCAN_INI (y CLAVE_CONSULTAR_COMDISCITCAT_INI del CAT): datos(0)
	 * {hPantalla, tipoConsulta, ...} -> datos(1) los contadores de los candidatos de la consulta: todos, de colectivos
	 * protegidos y protegidos disponibles.
	 */
	static void contadoresProtegidos(InfoProceso ip, ConjuntoDatos datos) {
		contadores(ip, datos, false);
	}

	static void contadores(InfoProceso ip, ConjuntoDatos datos, boolean cat) {
		Map dades = (Map) ip.getDatos(0);
		List<HashMap<String, String>> filas = filas(ip, datos, (String) dades.get("tipoConsulta"), (Map) dades.get("hPantalla"), cat);
		if (filas == null) {
			return;
		}
		int protegidos = 0, disponibles = 0;
		for (HashMap<String, String> fila : filas) {
			if (datos.fila("PROTEGIDO", "CAM_PFS_COD", fila.get("CAM_SCC_PER_COD")) != null) {
				protegidos++;
				if (Ofertas.DISPONIBLES.contains(fila.get("CAM_SCC_CAN_RES_DISP"))) {
					disponibles++;
				}
			}
		}
		HashMap contadores = new HashMap();
		contadores.put("CAM_NUM_CAN_TOT", String.valueOf(filas.size()));
		contadores.put("CAM_NUM_CAN_PROT", String.valueOf(protegidos));
		contadores.put("CAM_NUM_CAN_PROT_DISP", String.valueOf(disponibles));
		ip.addDatos(contadores);
	}

	/** CLAVE_CONS_INSTR_GES_COM: datos(0) la oferta -> datos(0) {CAM_OFE_INS_GES: sus instrucciones de gestion compartida}. */
	static void instrucciones(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(CartasPerceptores.mapa("CAM_OFE_INS_GES", oferta.get("CAM_OFE_INS_GES")));
	}

	/* ******************************* Modificar la disponibilidad y las citas ******************************* */

	/** CLAVE_CONSULTAR_DATOS_CANDIDATOS: datos(0) los CAM_SCC_CAN_ID -> datos(0) los candidatos al dia. */
	static void datosCandidatos(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList candidatos = new ArrayList();
		for (Object id : (List) ip.getDatos(0)) {
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) id);
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
			} else {
				candidatos.add(candidato(datos, fila));
			}
		}
		ip.getDatos().clear();
		ip.addDatos(candidatos);
	}

	/**
	 * CLAVE_DIRECCIONES_MDC: datos(0) el candidato -> datos(1) {CAM_DIRECCION de su entidad de tratamiento},
	 * datos(2) las direcciones de seleccion de su oferta, datos(3) la oferta, datos(4) {paramPermCDPercD, tipoETG}.
	 */
	static void direcciones(InfoProceso ip, ConjuntoDatos datos) {
		ModDatosCandidato.direcciones(ip, datos);
		if (ip.getMapaMsgErrores().isEmpty()) {
			completarDirecciones(ip, datos, (Map) ip.getDatos(0));
		}
	}

	/**
	 * DIRSEL_GESTION_GENERAL_CANDIDATOS (y CLAVE_DIRSEL_SOLO del CAT): datos(0) el CAM_OFE_IDE_OFE_BDA de la oferta ->
	 * datos(0) sus direcciones de seleccion; la oferta que no existe, error.
	 */
	static void direccionesOferta(InfoProceso ip, ConjuntoDatos datos) {
		String ofeSec = (String) ip.getDatos(0);
		if (datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", ofeSec) == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_IDE_OFE_BDA", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		ArrayList direcciones = new ArrayList();
		for (HashMap<String, String> dir : datos.filas("DIRSEL", "CAM_OFE_IDE_OFE_BDA", ofeSec)) {
			direcciones.add(new HashMap(dir));
		}
		ip.getDatos().clear();
		ip.addDatos(direcciones);
	}

	/** CLAVE9_GES_CARTA_PRES_DIR: datos(0) el CAM_OFE_IDE_OFE_BDA -> datos(0) sus direcciones de seleccion, datos(1) la oferta. */
	static void direccionesYOferta(InfoProceso ip, ConjuntoDatos datos) {
		String ofeSec = (String) ip.getDatos(0);
		direccionesOferta(ip, datos);
		if (ip.getMapaMsgErrores().isEmpty()) {
			ip.addDatos(Ofertas.infoOfe(datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", ofeSec)));
		}
	}

	/** Anade la oferta del candidato y los parametros de la comprobacion (tras sus direcciones). */
	private static void completarDirecciones(InfoProceso ip, ConjuntoDatos datos, Map candidato) {
		HashMap<String, String> oferta = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", (String) candidato.get("CAM_SCC_OFE_SEC"));
		ip.addDatos(Ofertas.infoOfe(oferta));
		ip.addDatos(parametrosComprobacion(datos, String.valueOf(candidato.get("CAM_SCC_ETG_COD_TRAT"))));
	}

	/** {paramPermCDPercD: PARAMETRO PERM_CD_PERC_D (1 si no esta), tipoETG: el tipo de la entidad de tratamiento}. */
	static HashMap parametrosComprobacion(ConjuntoDatos datos, String etgTrat) {
		HashMap<String, String> parametro = datos.fila("PARAMETRO", "CAM_PAR_COD", "PERM_CD_PERC_D");
		HashMap<String, String> etg = datos.fila("ETG", "CAM_ETG_COD", etgTrat.split("-")[0]);
		HashMap respuesta = new HashMap();
		respuesta.put("paramPermCDPercD", parametro == null ? "1" : parametro.get("CAM_PAR_VAL"));
		respuesta.put("tipoETG", etg == null ? null : etg.get("CAM_ETG_TIP"));
		return respuesta;
	}

	/**
	 * Guarda en la fila los datos modificables que trae el candidato. Si cambia el resultado de la disponibilidad, su
	 * fecha es la dada o la de ahora, y la situacion pasa a disponible (04) o no disponible (02).
	 */
	static void guardar(HashMap<String, String> fila, Map candidato) {
		String resultadoAntes = fila.get("CAM_SCC_CAN_RES_DISP");
		for (String campo : MODIFICABLES) {
			if (candidato.containsKey(campo)) {
				Object valor = candidato.get(campo);
				if (valor == null || "".equals(valor)) {
					fila.remove(campo);
				} else {
					fila.put(campo, String.valueOf(valor));
				}
			}
		}
		String resultado = fila.get("CAM_SCC_CAN_RES_DISP");
		if (resultado != null && !resultado.equals(resultadoAntes)) {
			if (candidato.get("CAM_SCC_CAN_FEC_DISP") == null) {
				fila.put("CAM_SCC_CAN_FEC_DISP", ahora());
			}
			fila.put("CAM_SCC_CAN_TIP_SIT", Ofertas.DISPONIBLES.contains(resultado) ? "04" : "02");
			fila.put("CAM_SCC_CAN_FEC_SIT", fila.get("CAM_SCC_CAN_FEC_DISP"));
		}
	}

	/** Guarda los candidatos de infoCandidato; devuelve los guardados al dia (el que no existe da error). */
	static ArrayList guardarCandidatos(InfoProceso ip, ConjuntoDatos datos, Map peticion) {
		ArrayList modificados = new ArrayList();
		for (Object o : (List) peticion.get("infoCandidato")) {
			Map candidato = (Map) o;
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) candidato.get("CAM_SCC_CAN_ID"));
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
				continue;
			}
			guardar(fila, candidato);
			modificados.add(candidato(datos, fila));
		}
		return modificados;
	}

	/**
	 * El candidato de la consulta de los argumentos (tipo, criterios, orden) que sigue al actual, de la misma persona
	 * si mismaPersona; ciclico, vuelve al principio tras el ultimo; null si no hay otro. El actual cuenta aunque ya no
	 * cumpla los criterios (p.e. ya tiene la disponibilidad comprobada).
	 */
	static InfoCandidato siguiente(ConjuntoDatos datos, List argumentos, String idActual, boolean cat, boolean mismaPersona, boolean ciclico) {
		InfoProceso consulta = new InfoProceso(null);
		List<HashMap<String, String>> filas = filas(consulta, datos, (String) argumentos.get(0), (Map) argumentos.get(1), cat);
		filas = filas == null ? new ArrayList<>() : new ArrayList<>(filas);
		HashMap<String, String> actual = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", idActual);
		if (actual != null && !filas.contains(actual)) {
			filas.add(actual);
		}
		List<InfoCandidato> candidatos = ordenados(datos, filas, (String) argumentos.get(2), "1".equals(argumentos.get(3)));
		int posicion = 0;
		while (posicion < candidatos.size() && !candidatos.get(posicion).get("CAM_SCC_CAN_ID").equals(idActual)) {
			posicion++;
		}
		for (int i = 1; i < candidatos.size(); i++) {
			if (!ciclico && posicion + i >= candidatos.size()) {
				return null;
			}
			InfoCandidato c = candidatos.get((posicion + i) % candidatos.size());
			if (!mismaPersona || actual == null || actual.get("CAM_SCC_PER_COD").equals(c.get("CAM_SCC_PER_COD"))) {
				return c;
			}
		}
		return null;
	}

	/**
	 * CLAVE_MODIFICAR_MODDISPCITAR: datos(0) {infoCandidato: el candidato con los datos nuevos, g_Siguiente,
	 * alArgumentos, ...} -> guarda sus datos; datos(0) {alCandsModif: el candidato al dia, iCanSiguiente: con
	 * g_Siguiente S, el siguiente de la lista o null}; con siguiente, datos(1) a datos(4) como CLAVE_DIRECCIONES_MDC
	 * para el.
	 */
	static void modificar(InfoProceso ip, ConjuntoDatos datos) {
		Map peticion = (Map) ip.getDatos(0);
		ArrayList modificados = guardarCandidatos(ip, datos, peticion);
		InfoCandidato siguiente = null;
		if ("S".equals(peticion.get("g_Siguiente")) && !modificados.isEmpty()) {
			siguiente = siguiente(datos, (List) peticion.get("alArgumentos"), (String) ((Map) modificados.get(0)).get("CAM_SCC_CAN_ID"), false, false, false);
		}
		HashMap respuesta = new HashMap();
		respuesta.put("alCandsModif", modificados);
		respuesta.put("iCanSiguiente", siguiente);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
		if (siguiente != null) {
			InfoProceso direcciones = new InfoProceso(null);
			direcciones.addDatos(siguiente);
			ModDatosCandidato.direcciones(direcciones, datos);
			ip.addDatos(direcciones.getDatos(1));
			ip.addDatos(direcciones.getDatos(2));
			completarDirecciones(ip, datos, siguiente);
		}
	}

	/**
	 * CLAVE_SOLO_CONSULTAR_SIGUIENTE (tambien del CAT): datos(0) {alArgumentos, idCandActual} -> datos(0) el candidato
	 * que sigue en la lista, volviendo al principio tras el ultimo (el mismo si no hay otro).
	 */
	static void soloSiguiente(InfoProceso ip, ConjuntoDatos datos) {
		Map peticion = (Map) ip.getDatos(0);
		List argumentos = (List) peticion.get("alArgumentos");
		String actual = (String) peticion.get("idCandActual");
		InfoCandidato siguiente = siguiente(datos, argumentos, actual, "COMPR_DISP_CIT_CAT".equals(ip.getProceso()), false, true);
		ip.getDatos().clear();
		ip.addDatos(siguiente != null ? siguiente : candidato(datos, datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", actual)));
	}

	/**
	 * CLAVE_PROGRAMAR_INFORMAR_CP / CLAVE_PROGRAMAR_INFORMAR_CS (tambien del CAT): datos(0) los candidatos cuya carta de
	 * presentacion (CP) o convocatoria de seleccion (CS) programada se ha impreso -> pasa a informada (estado I);
	 * datos(0) los candidatos al dia.
	 */
	static void informarCartaPresentacion(InfoProceso ip, ConjuntoDatos datos) {
		informar(ip, datos, "CAM_SCC_CAN_LUG_PRES", "CAM_SCC_CAN_EST_PRES");
	}

	static void informarConvocatoria(InfoProceso ip, ConjuntoDatos datos) {
		informar(ip, datos, "CAM_SCC_CAN_LUG_CITA_SEL", "CAM_SCC_CAN_EST_SEL");
	}

	private static void informar(InfoProceso ip, ConjuntoDatos datos, String lugar, String estado) {
		ArrayList informados = new ArrayList();
		for (Object o : (List) ip.getDatos(0)) {
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) ((Map) o).get("CAM_SCC_CAN_ID"));
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
				continue;
			}
			if (fila.get(lugar) != null) {
				fila.put(estado, "I");
			}
			informados.add(candidato(datos, fila));
		}
		ip.getDatos().clear();
		ip.addDatos(informados);
	}
}
