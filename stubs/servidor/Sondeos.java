/*
 * Stand-in del servidor de aplicaciones: las solicitudes de busqueda de candidatos (sondeos) de una oferta, el
 * emparejamiento y los sondeos estatales, y sus historiales. Una solicitud (InfoSoli) se guarda en las tablas propias
 * SOLICITUD (sus campos), SOLICITUD_FILA (las filas de sus tablas: ambitos de busqueda, ocupaciones alternativas...)
 * y SOLICITUD_RES (las personas encontradas); la busqueda encuentra las PERSONA con la demanda en alta que cumplen
 * lo pedido: la ocupacion y el lugar con las reglas de la consulta previa (ConsultaPrevia) y los demas criterios de
 * la solicitud cuyo dato tiene el juego de datos (edad, situacion laboral, dias de inscripcion, perceptor).
 */
package servidor;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.obj.InfoSoli;
import net.obj.TablasValores;

class Sondeos {

	/** Tipos de solicitud (CAM_SOL_SOL_TIP_PROC) del historial de una oferta: autonomicas y estatales. */
	private static final List<String> AUTONOMICAS = List.of("2", "3");
	private static final List<String> ESTATALES = List.of("6", "7");
	/** Tipo de ambito de la solicitud estatal (su posicion) -> tipo de ambito autonomico: municipio, ESP, isla, provincia, CA. */
	private static final String[] AMBITO_AUTONOMICO = { null, "2", "3", "4", "5", "6" };
	private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
	private static final DateTimeFormatter FECHA_HORA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");

	private static TablasValores tablas;

	/** Error: el sondeo libre no tiene ningun criterio. */
	static final String ERR_SIN_CRITERIOS = "ERSIM2402";

	/**
	 * SONDEOOFERTA CONSULTASONDEO, EMPAREJA_ESTATAL CONSULTAEMPAESTATAL, SOLEMPOFE CLAVE_CONSULTA: datos(0) la
	 * identificacion de la oferta -> datos [0] la solicitud nueva con los datos de la oferta, [1] la oferta; si no
	 * existe, EROFE0201.
	 */
	static void consultar(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> fila = Ofertas.oferta(datos, (Map) ip.getDatos(0));
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", "EROFE0201");
			return;
		}
		InfoSoli soli = new InfoSoli();
		soli.put("CAM_SOL_OFE_SEC", fila.get("CAM_OFE_IDE_OFE_BDA"));
		soli.put("CAM_SOL_CCAA_OFE_TIP", fila.get("CAM_OFE_TIP_OFE"));
		soli.put("CAM_SOL_CCAA_OFE_ETG_GES", fila.get("CAM_OFE_ENT_GES_GES"));
		soli.put("CAM_SOL_CCAA_OFE_ETG_REG", fila.getOrDefault("CAM_OFE_ENT_GES_REG", fila.get("CAM_OFE_ENT_GES_GES")));
		soli.put("CAM_SOL_OCU_COD", fila.get("CAM_OFE_COD_OCU_PRI"));
		soli.put("CAM_SOL_NIV_PRO_COD", fila.get("CAM_OFE_NIV_PRO_PRI"));
		soli.put("CAM_SOL_REL_COD", fila.get("CAM_OFE_TIP_REL_CON"));
		soli.put("CAM_SOL_JOR_COD", fila.get("CAM_OFE_JOR_TRA"));
		soli.put("CAM_SOL_PAI_COD", fila.get("CAM_OFE_PAI"));
		soli.put("CAM_SOL_PRV_COD", fila.get("CAM_OFE_PRO"));
		soli.put("CAM_SOL_MUN_COD", fila.get("CAM_OFE_MUN_UBI"));
		soli.put("CAM_SOL_AUT_COD", tablas().getCodPadreElemento("TCGPROVI", fila.get("CAM_OFE_PRO"), null));
		soli.put("CAM_SOL_AMBI_COD", fila.get("CAM_OFE_MUN_UBI") != null ? "1" : "2");
		soli.put("CAM_SOL_CCAA_OFE_CPS_COD", tablas().getElementos("TAPCOPOS", fila.get("CAM_OFE_MUN_UBI"), null).keySet().stream().findFirst().orElse(null));
		soli.put("CAM_SOL_CCAA_OFE_EOT", "O");
		soli.put("CAM_SOL_CCAA_OFE_GRA_EMP", fila.get("CAM_OFE_GRA_EMP_PRI"));
		soli.setAmbitoBusqueda(new ArrayList());
		ip.getDatos().clear();
		ip.addDatos(soli);
		ip.addDatos(Ofertas.infoOfe(fila));
	}

	/**
	 * CMD_OBTENER_ENTIDADES_JERARQUIA (SONDEOOFERTA, EMPAREJA_ESTATAL): datos(0) {ETG_ID} -> datos(0) {Entidades:
	 * codigo -> nombre de las entidades (ETG) de la provincia de esa entidad, la bolsa central de la oferta}.
	 */
	static void entidades(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> etg = datos.fila("ETG", "CAM_ETG_COD", (String) ((Map) ip.getDatos(0)).get("ETG_ID"));
		HashMap entidades = new HashMap();
		for (HashMap<String, String> e : datos.filas("ETG")) {
			if (etg != null && e.get("CAM_SEG_ETG_PRO_COD").equals(etg.get("CAM_SEG_ETG_PRO_COD"))) {
				entidades.put(e.get("CAM_ETG_COD"), e.get("CAM_ETG_NOM"));
			}
		}
		HashMap respuesta = new HashMap();
		respuesta.put("Entidades", entidades);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/**
	 * CLAVE_INSERTAR (SONDEOOFERTA, SOLEMPOFE): datos [0] la solicitud con el ambito elegido (CAM_SABD_AMBI_BUS_COD,
	 * CAM_SABD_AMBI_BUS_VAL), [1] los datos del dialogo -> la solicitud con INSERTAR: la fila del ambito (su codigo en
	 * el campo de su tipo, la comunidad autonoma CAM_SABD_COM_ID y la descripcion); codigo inexistente: ERSIM0002.
	 */
	static void insertarAmbito(InfoProceso ip, ConjuntoDatos datos) {
		InfoSoli soli = (InfoSoli) ip.getDatos(0);
		String tipo = (String) soli.get("CAM_SABD_AMBI_BUS_COD");
		String codigo = (String) soli.get("CAM_SABD_AMBI_BUS_VAL");
		HashMap fila = new HashMap();
		String provincia = null;
		String descripcion;
		switch (tipo) {
		case "1": // codigo postal: su municipio
			fila.put("CAM_SABD_CPS_COD", codigo);
			fila.put("CAM_SABD_MUN_COD", tablas().getCodPadreElemento("TAPCOPOS", codigo, null));
			descripcion = tablas().getElemento("TAPCOPOS", codigo, null);
			provincia = tablas().getCodPadreElemento("TDPMUNIC", (String) fila.get("CAM_SABD_MUN_COD"), null);
			break;
		case "2":
			fila.put("CAM_SABD_MUN_COD", codigo);
			descripcion = tablas().getElemento("TDPMUNIC", codigo, null);
			provincia = tablas().getCodPadreElemento("TDPMUNIC", codigo, null);
			break;
		case "3":
			fila.put("CAM_SABD_SPR_COD", codigo);
			descripcion = tablas().getElemento("TAYCOMAR", codigo, null);
			provincia = tablas().getCodPadreElemento("TAYCOMAR", codigo, null);
			break;
		case "4":
			fila.put("CAM_SABD_ISL_COD", codigo);
			descripcion = tablas().getElemento("TBLISLAS", codigo, null);
			provincia = tablas().getCodPadreElemento("TBLISLAS", codigo, null);
			break;
		case "5":
			fila.put("CAM_SABD_PRV_COD", codigo);
			descripcion = tablas().getElemento("TCGPROVI", codigo, null);
			provincia = codigo;
			break;
		case "6":
			descripcion = tablas().getElemento("TAUCOMAU", codigo, null);
			break;
		case "8": // entidad gestora: las dos claves, la de la fila del cliente y la de los ambitos de la consulta previa
			fila.put("CAM_SEG_ETG_COD", codigo);
			fila.put("CAM_SABD_ETG_COD", codigo);
			HashMap<String, String> etg = datos.fila("ETG", "CAM_ETG_COD", codigo);
			descripcion = etg == null ? null : etg.get("CAM_ETG_NOM");
			provincia = etg == null ? null : etg.get("CAM_SEG_ETG_PRO_COD");
			break;
		case "9":
			fila.put("CAM_SEG_GEG_ID", codigo);
			fila.put("CAM_SABD_GEG_ID", codigo);
			descripcion = tablas().getElemento("GRUPOETG", codigo, null);
			fila.put("CAM_SEG_GEG_DES", descripcion);
			break;
		default:
			descripcion = null;
		}
		if (descripcion == null) {
			ip.getMapaMsgErrores().addError("CAM_SABD_AMBI_BUS_VAL", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		fila.put("CAM_SABD_AMBI_BUS_COD", tipo);
		fila.put("CAM_SABD_AMBI_BUS_VAL", codigo);
		fila.put("CAM_SABD_AMBI_BUS_VAL_DES", descripcion);
		fila.put("CAM_SABD_COM_ID", "6".equals(tipo) ? codigo
				: provincia == null ? System.getProperty("sicas.codigo.comunidad", "09") : tablas().getCodPadreElemento("TCGPROVI", provincia, null));
		fila.put("CAM_SABD_PAI_COD", "724");
		fila.put("CAM_ESTADO", "3");
		soli.put("INSERTAR", fila);
	}

	/** SONDEOOFERTA CREARSOLI: datos(0) la solicitud de la pantalla -> la misma guardada, con su CAM_SOL_SEC. */
	static void crear(InfoProceso ip, ConjuntoDatos datos) {
		InfoSoli soli = (InfoSoli) ip.getDatos(0);
		if (Ofertas.oferta(datos, ofertaId(datos, (String) soli.get("CAM_SOL_OFE_SEC"))) == null) {
			ip.getMapaMsgErrores().addError("CAM_SOL_OFE_SEC", "EROFE0201");
			return;
		}
		guardar(datos, soli);
	}

	/**
	 * SOLEMPOFE CLAVE_GUARDAR: datos(0) la solicitud del empleador (la oferta, sus ambitos y si solo perceptores) ->
	 * la misma guardada como solicitud de tipo 1, con su CAM_SOL_SEC; oferta inexistente: EROFE0201.
	 */
	static void guardarSolicitudEmpleador(InfoProceso ip, ConjuntoDatos datos) {
		((InfoSoli) ip.getDatos(0)).put("CAM_SOL_SOL_TIP_PROC", "1");
		crear(ip, datos);
	}

	/**
	 * SONDEOLIBRE CREARSOLI: datos(0) la solicitud del sondeo libre (tipo 5, sin oferta) -> la misma guardada, con su
	 * CAM_SOL_SEC; sin ocupacion ni ambitos de busqueda no tiene criterios (ERSIM2402), sin ambitos ERCAN0170.
	 */
	static void crearLibre(InfoProceso ip, ConjuntoDatos datos) {
		InfoSoli soli = (InfoSoli) ip.getDatos(0);
		boolean sinAmbitos = soli.getAmbitoBusqueda() == null || soli.getAmbitoBusqueda().isEmpty();
		if (soli.get("CAM_SOL_OCU_COD") == null && sinAmbitos) {
			ip.getMapaMsgErrores().addError(ERR_SIN_CRITERIOS);
		} else if (sinAmbitos) {
			ip.getMapaMsgErrores().addError("ERCAN0170");
		} else {
			soli.put("CAM_SOL_SOL_TIP_PROC", "5"); // el de la pantalla llega vacio
			guardar(datos, soli);
		}
	}

	/** SONDEOLIBRE LANZARSONDEO: datos(0) la solicitud guardada -> guarda las personas que encuentra, sin hacerlas candidatas. */
	static void lanzarLibre(InfoProceso ip, ConjuntoDatos datos) {
		InfoSoli soli = solicitudOError(ip, datos, (Map) ip.getDatos(0));
		if (soli != null) {
			resultado(datos, soli, encontrar(datos, soli), 0);
		}
	}

	/**
	 * SONDEOOFERTA, SONDEOLIBRE LANZARESTIMACIO: datos(0) {CAM_SOL_SEC} -> sin datos; si encuentra mas personas que
	 * candidatos pide la solicitud (puestos por CVs por puesto, si da los puestos), el aviso ERCAN0238.
	 */
	static void estimar(InfoProceso ip, ConjuntoDatos datos) {
		InfoSoli soli = solicitudOError(ip, datos, (Map) ip.getDatos(0));
		if (soli == null) {
			return;
		}
		int pedidos = numero(soli.get("CAM_OFE_NUM_PUE_OFE")) * Math.max(1, numero(soli.get("CAM_OFE_NUM_CVS_PUE")));
		if (soli.get("CAM_OFE_NUM_PUE_OFE") != null && encontrar(datos, soli).size() > pedidos) {
			ip.getMapaMsgErrores().addError("ERCAN0238");
		}
	}

	/** SONDEOOFERTA BORRARSOLI: datos(0) {CAM_SOL_SEC} -> borra la solicitud y sus filas. */
	static void borrar(InfoProceso ip, ConjuntoDatos datos) {
		String sec = (String) ((Map) ip.getDatos(0)).get("CAM_SOL_SEC");
		if (solicitudOError(ip, datos, (Map) ip.getDatos(0)) != null) {
			for (String tabla : List.of("SOLICITUD", "SOLICITUD_FILA", "SOLICITUD_RES")) {
				datos.borrar(tabla, "CAM_SOL_SEC", sec);
			}
		}
	}

	/**
	 * SONDEOOFERTA LANZARSONDEO: datos(0) la solicitud guardada -> busca las personas y las hace candidatas de sondeo
	 * (CANDIDATO tipo 1) de la oferta, salvo las que ya lo son; guarda en la solicitud cuantas ha encontrado.
	 */
	static void lanzar(InfoProceso ip, ConjuntoDatos datos) {
		InfoSoli soli = solicitudOError(ip, datos, (Map) ip.getDatos(0));
		if (soli != null) {
			resultado(datos, soli, encontrar(datos, soli), -1);
		}
	}

	/** SONDEOOFERTA LANZARSONDEOINF: datos(0) la solicitud guardada -> la misma con CAM_SOL_SOL_CAN_CON, "" si no hay nadie. */
	static void lanzarInformativo(InfoProceso ip, ConjuntoDatos datos) {
		InfoSoli soli = solicitudOError(ip, datos, (Map) ip.getDatos(0));
		if (soli == null) {
			return;
		}
		List<HashMap<String, String>> personas = encontrar(datos, soli);
		fila(datos, soli).put("CAM_SOL_SOL_CAN_CON", String.valueOf(personas.size()));
		InfoSoli respuesta = new InfoSoli();
		respuesta.putAll((Map) ip.getDatos(0));
		respuesta.put("CAM_SOL_SOL_CAN_CON", personas.isEmpty() ? "" : String.valueOf(personas.size()));
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/**
	 * LANZAR_EMPAREJA_ESTATAL (EMPAREJA_ESTATAL tipo 6, SONDEOOFERTA_ESTATAL tipo 7, SONDEOABIERTO_ESTATAL tipo 8):
	 * datos(0) la solicitud de la pantalla (ambitos con el tipo estatal) -> guardada, con sus resultados en
	 * AGR_RESULTADOS_SONDEO_ESTATAL: encontrados (CAM_SREST_NUM_TOT), de la ocupacion principal y de una alternativa y
	 * candidatos creados; el emparejamiento (6) hace candidatas de la oferta a las encontradas (hasta
	 * CAM_NUM_MAX_CAN_SON_INF). Oferta inexistente (6, 7): EROFE0201.
	 */
	static void lanzarEstatal(InfoProceso ip, ConjuntoDatos datos) {
		InfoSoli soli = (InfoSoli) ip.getDatos(0);
		String tipo = (String) soli.get("CAM_SOL_SOL_TIP_PROC");
		if (!"8".equals(tipo) && Ofertas.oferta(datos, ofertaId(datos, (String) soli.get("CAM_SOL_OFE_SEC"))) == null) {
			ip.getMapaMsgErrores().addError("CAM_SOL_OFE_SEC", "EROFE0201");
			return;
		}
		guardar(datos, soli);
		List<HashMap<String, String>> personas = encontrar(datos, soli);
		int maximo = soli.get("CAM_NUM_MAX_CAN_SON_INF") == null ? -1 : numero(soli.get("CAM_NUM_MAX_CAN_SON_INF"));
		resultado(datos, soli, personas, "6".equals(tipo) ? maximo : 0);
		ip.getDatos().clear();
		ip.addDatos(conResultados(datos, soli));
	}

	/**
	 * CMD_CONSULTAR_RESU__BUSQUEDA_ESTATAL (CONS_HIST_BUSQ_ESTA_ABIE, CONSULTA_HIST_BUSQ_CANDID_OFE): datos(0)
	 * {infoSoli} -> datos(0) la solicitud con sus resultados en AGR_RESULTADOS_SONDEO_ESTATAL.
	 */
	static void resultadosEstatal(InfoProceso ip, ConjuntoDatos datos) {
		InfoSoli soli = solicitudOError(ip, datos, (Map) ((Map) ip.getDatos(0)).get("infoSoli"));
		if (soli != null) {
			ip.getDatos().clear();
			ip.addDatos(conResultados(datos, soli));
		}
	}

	/**
	 * CONS_HIST_BUSQ_ESTA_ABIE CONSULTA_CRIT_SONDEO_ESTA_ABIE: datos(0) los criterios (CAM_SOL_SOL_TIP_PROC lista de
	 * tipos, CAM_SOL_SOL_FEC_INI_PROC y CAM_SOL_SOL_CAN_CON [desde, hasta], los demas CAM_SOL_* igual valor) -> datos:
	 * una solicitud (sus campos) por cada una que cumple, por numero.
	 */
	static void buscarPorCriterios(InfoProceso ip, ConjuntoDatos datos) {
		Map criterios = (Map) ip.getDatos(0);
		ip.getDatos().clear();
		for (HashMap<String, String> fila : datos.filas("SOLICITUD")) {
			if (cumpleCriterios(fila, criterios)) {
				InfoSoli soli = new InfoSoli();
				soli.putAll(fila);
				ip.addDatos(soli);
			}
		}
	}

	/**
	 * SONDEOLIBRE, VINCULACION_SOND_LIBRE_A_OFE CONSULTA_CRIT_SONDEO: los criterios como en buscarPorCriterios -> datos:
	 * las solicitudes que cumplen, enteras (con sus tablas), porque una sola se muestra sin volver a pedirla.
	 */
	static void buscarEnterasPorCriterios(InfoProceso ip, ConjuntoDatos datos) {
		buscarPorCriterios(ip, datos);
		for (int i = 0; i < ip.getDatos().size(); i++) {
			ip.getDatos().set(i, solicitud(datos, (String) ((Map) ip.getDatos(i)).get("CAM_SOL_SEC")));
		}
	}

	/**
	 * VINCULACION_SOND_LIBRE_A_OFE CONS_RESU_SOND_LIBRE: datos(0) la solicitud (CAM_SOL_SEC y las fechas de inscripcion
	 * CAM_DEM_FEC_INS_INI / _FIN, que pueden faltar) -> datos: las personas que encontro, inscritas en esas fechas.
	 */
	static void resultadosLibre(InfoProceso ip, ConjuntoDatos datos) {
		Map pedido = (Map) ip.getDatos(0);
		if (solicitudOError(ip, datos, pedido) == null) {
			return;
		}
		ip.getDatos().clear();
		for (HashMap<String, String> res : datos.filas("SOLICITUD_RES", "CAM_SOL_SEC", (String) pedido.get("CAM_SOL_SEC"))) {
			HashMap<String, String> p = datos.fila("PERSONA", "CAM_PFS_COD", res.get("CAM_PFS_COD"));
			if (dentro(p.get("CAM_DEM_FEC_INS"), vacioANull(pedido.get("CAM_DEM_FEC_INS_INI")), vacioANull(pedido.get("CAM_DEM_FEC_INS_FIN")), true)) {
				InfoPfs persona = Ofertas.infoPfs(p);
				persona.put("CAM_CAN_NOMBRE_APE", BusquedasParametrizadas.nombre(p));
				ip.addDatos(persona);
			}
		}
	}

	/**
	 * CAN_COMPTADORS_PROTEGITS OFERTAS_VINCULACION_SOND_LIBRE: datos(0) {InfoSoli, numInicial} -> datos(0) cuantas
	 * personas encontradas por la solicitud son de un colectivo protegido (PROTEGIDO).
	 */
	static void protegidosLibre(InfoProceso ip, ConjuntoDatos datos) {
		Map soli = (Map) ((Map) ip.getDatos(0)).get("InfoSoli");
		int protegidas = 0;
		for (HashMap<String, String> res : datos.filas("SOLICITUD_RES", "CAM_SOL_SEC", soli == null ? null : (String) soli.get("CAM_SOL_SEC"))) {
			if (datos.fila("PROTEGIDO", "CAM_PFS_COD", res.get("CAM_PFS_COD")) != null) {
				protegidas++;
			}
		}
		ip.getDatos().clear();
		ip.addDatos(Integer.valueOf(protegidas));
	}

	private static String vacioANull(Object texto) {
		return texto == null || "".equals(texto) ? null : (String) texto;
	}

	/** CONS_HIST_BUSQ_ESTA_ABIE CONSULTA_SOLICITUD: datos(0) la solicitud elegida -> datos(0) la solicitud entera. */
	static void solicitud(InfoProceso ip, ConjuntoDatos datos) {
		InfoSoli soli = solicitudOError(ip, datos, (Map) ip.getDatos(0));
		if (soli != null) {
			ip.getDatos().clear();
			ip.addDatos(soli);
		}
	}

	/**
	 * CONSULTA_HIST_BUSQ_CANDID_OFE MOSTRARHISTORIAL: datos(0) {infoOfe: identificacion} -> datos(0) {infoOfe: la
	 * oferta con sus solicitudes autonomicas (AGR_CAN_LIST_HIST_BUS_CAN_AUT) y estatales (..._EST)}; si no existe,
	 * EROFE0201.
	 */
	static void historial(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> fila = Ofertas.oferta(datos, (Map) ((Map) ip.getDatos(0)).get("infoOfe"));
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", "EROFE0201");
			return;
		}
		InfoOfe oferta = Ofertas.infoOfe(fila);
		ArrayList autonomicas = new ArrayList();
		ArrayList estatales = new ArrayList();
		for (HashMap<String, String> s : datos.filas("SOLICITUD", "CAM_SOL_OFE_SEC", fila.get("CAM_OFE_IDE_OFE_BDA"))) {
			InfoSoli soli = new InfoSoli();
			soli.putAll(s);
			if (AUTONOMICAS.contains(s.get("CAM_SOL_SOL_TIP_PROC"))) {
				autonomicas.add(soli);
			} else if (ESTATALES.contains(s.get("CAM_SOL_SOL_TIP_PROC"))) {
				estatales.add(soli);
			}
		}
		oferta.put("AGR_CAN_LIST_HIST_BUS_CAN_AUT", autonomicas);
		oferta.put("AGR_CAN_LIST_HIST_BUS_CAN_EST", estatales);
		HashMap respuesta = new HashMap();
		respuesta.put("infoOfe", oferta);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/** CONSULTA_HIST_BUSQ_CANDID_OFE DETALLEBUSQUEDA: datos(0) {infoSoli, infoOfe} -> el mismo mapa con las dos enteras. */
	static void detalle(InfoProceso ip, ConjuntoDatos datos) {
		Map entrada = (Map) ip.getDatos(0);
		InfoSoli soli = solicitudOError(ip, datos, (Map) entrada.get("infoSoli"));
		if (soli == null) {
			return;
		}
		HashMap<String, String> oferta = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", (String) soli.get("CAM_SOL_OFE_SEC"));
		HashMap respuesta = new HashMap();
		respuesta.put("infoSoli", soli);
		respuesta.put("infoOfe", oferta == null ? entrada.get("infoOfe") : Ofertas.infoOfe(oferta));
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/** Las personas con la demanda en alta que cumplen lo pedido en la solicitud. */
	static List<HashMap<String, String>> encontrar(ConjuntoDatos datos, InfoSoli soli) {
		List<String> ocupaciones = ConsultaPrevia.ocupaciones(soli.get("CAM_SOL_OCU_COD"), soli.getOcupacionesAlternativas(), "CAM_SOCA_OCU_ALT_COD");
		List ambitos = new ArrayList();
		boolean estatal = List.of("6", "7", "8").contains(soli.get("CAM_SOL_SOL_TIP_PROC"));
		for (Object o : soli.getAmbitoBusqueda()) {
			HashMap ambito = new HashMap((Map) o);
			if (estatal) {
				ambito.put("CAM_SABD_AMBI_BUS_COD", AMBITO_AUTONOMICO[numero(ambito.get("CAM_SABD_AMBI_BUS_COD"))]);
			}
			ambitos.add(ambito);
		}
		List<HashMap<String, String>> personas = new ArrayList<>();
		for (HashMap<String, String> p : datos.filas("PERSONA")) {
			if (ConsultaPrevia.DEMANDA_EN_ALTA.contains(p.get("CAM_DEM_EST_DEM"))
					&& (ocupaciones.isEmpty() || ConsultaPrevia.deLaOcupacion(p, ocupaciones))
					&& ConsultaPrevia.enElAmbito(datos, p, ambitos, (String) soli.get("CAM_SOL_MUN_COD"), (String) soli.get("CAM_SOL_PRV_COD"))
					&& cumpleRequisitos(datos, p, soli)) {
				personas.add(p);
			}
		}
		return personas;
	}

	/** Edad, situacion laboral, dias de inscripcion y perceptor de prestaciones, si la solicitud los pide. */
	private static boolean cumpleRequisitos(ConjuntoDatos datos, HashMap<String, String> persona, InfoSoli soli) {
		LocalDate hoy = LocalDate.now();
		long edad = ChronoUnit.YEARS.between(LocalDate.parse(persona.get("CAM_PFS_FEC_NAC"), FECHA), hoy);
		long inscrito = persona.get("CAM_DEM_FEC_INS") == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(persona.get("CAM_DEM_FEC_INS"), FECHA), hoy);
		HashMap<String, String> perceptor = datos.fila("PERCEPTOR", "CAM_PFS_COD", persona.get("CAM_PFS_COD"));
		return entre(edad, soli.get("CAM_SOL_SOL_EDA_MIN"), soli.get("CAM_SOL_SOL_EDA_MAX"))
				&& entre(inscrito, soli.get("CAM_SOL_NUM_DIA_MIN_INS"), soli.get("CAM_SOL_NUM_DIA_MAX_INS"))
				&& (soli.get("CAM_SOL_SIT_LAB_COD") == null || soli.get("CAM_SOL_SIT_LAB_COD").equals(persona.get("CAM_DEM_COD_SIT_ACT")))
				&& (!"S".equals(soli.get("CAM_SOL_SOL_PERCEP")) || perceptor != null && "S".equals(perceptor.get("CAM_IND_PER")));
	}

	private static boolean entre(long valor, Object minimo, Object maximo) {
		return (minimo == null || valor >= numero(minimo)) && (maximo == null || valor <= numero(maximo));
	}

	/**
	 * Guarda el resultado de la busqueda en la solicitud y sus personas en SOLICITUD_RES; con maxCandidatos distinto
	 * de 0 (menos de 0: sin limite) hace candidatas de sondeo de la oferta a las que aun no lo son.
	 */
	private static void resultado(ConjuntoDatos datos, InfoSoli soli, List<HashMap<String, String>> personas, int maxCandidatos) {
		String sec = (String) soli.get("CAM_SOL_SEC");
		String ofeSec = (String) soli.get("CAM_SOL_OFE_SEC");
		List<HashMap<String, String>> candidatos = datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", ofeSec);
		int creados = 0, principal = 0;
		String ahora = LocalDateTime.now().format(FECHA_HORA);
		datos.borrar("SOLICITUD_RES", "CAM_SOL_SEC", sec);
		for (HashMap<String, String> p : personas) {
			HashMap<String, String> res = new HashMap<>();
			res.put("CAM_SOL_SEC", sec);
			res.put("CAM_PFS_COD", p.get("CAM_PFS_COD"));
			if (p.get("CAM_DEM_COD_OCU").equals(soli.get("CAM_SOL_OCU_COD"))) {
				principal++;
			}
			boolean yaEs = candidatos.stream().anyMatch(c -> c.get("CAM_SCC_PER_COD").equals(p.get("CAM_PFS_COD")));
			if (maxCandidatos != 0 && !yaEs && (maxCandidatos < 0 || creados < maxCandidatos)) {
				HashMap<String, String> c = new HashMap<>();
				c.put("CAM_SCC_CAN_ID", "C" + sec + "-" + p.get("CAM_PFS_COD"));
				c.put("CAM_SCC_OFE_SEC", ofeSec);
				c.put("CAM_SCC_PER_COD", p.get("CAM_PFS_COD"));
				c.put("CAM_SCC_CAN_NUM", String.valueOf(candidatos.size() + creados + 1));
				c.put("CAM_SCC_CAN_TIP", "1");
				c.put("CAM_SCC_CAN_TIP_SIT", "01");
				c.put("CAM_SCC_CAN_FEC_SIT", ahora);
				c.put("CAM_SCC_CAN_FEC_CREA", ahora);
				c.put("CAM_SCC_CAN_FEC_ALT", ahora);
				c.put("CAM_SCC_ETG_COD_TRAT", (String) soli.get("CAM_SOL_CCAA_OFE_ETG_GES"));
				c.put("CAM_IND_CITA", "N");
				c.put("BAJA_O_SUSPSININT", "N");
				datos.anadir("CANDIDATO", c);
				res.put("CAM_SCC_CAN_ID", c.get("CAM_SCC_CAN_ID"));
				creados++;
			}
			datos.anadir("SOLICITUD_RES", res);
		}
		HashMap<String, String> fila = fila(datos, soli);
		fila.put("CAM_SOL_SOL_CAN_CON", String.valueOf(personas.size()));
		fila.put("CAM_SOL_SOL_ESTADO", "F");
		fila.put("CAM_SREST_NUM_TOT", String.valueOf(personas.size()));
		fila.put("CAM_SREST_NUM_OCU_PRI", String.valueOf(principal));
		fila.put("CAM_SREST_NUM_OCU_ALT", String.valueOf(personas.size() - principal));
		fila.put("CAM_SREST_NUM_CAN", String.valueOf(creados));
	}

	/** La solicitud entera con una fila de resultados estatales (los CAM_SREST_* guardados). */
	private static InfoSoli conResultados(ConjuntoDatos datos, InfoSoli soli) {
		InfoSoli conResultados = solicitud(datos, (String) soli.get("CAM_SOL_SEC"));
		HashMap resultados = new HashMap();
		for (Map.Entry<String, String> e : fila(datos, soli).entrySet()) {
			if (e.getKey().startsWith("CAM_SREST_")) {
				resultados.put(e.getKey(), e.getValue());
			}
		}
		resultados.put("CAM_SOL_SEC", soli.get("CAM_SOL_SEC"));
		conResultados.put("AGR_RESULTADOS_SONDEO_ESTATAL", new ArrayList(List.of(resultados)));
		return conResultados;
	}

	/** Guarda la solicitud con un numero nuevo (sus campos de texto y las filas no borradas de sus tablas). */
	private static void guardar(ConjuntoDatos datos, InfoSoli soli) {
		int ultimo = 0;
		for (HashMap<String, String> s : datos.filas("SOLICITUD")) {
			ultimo = Math.max(ultimo, numero(s.get("CAM_SOL_SEC")));
		}
		String sec = String.valueOf(ultimo + 1);
		soli.put("CAM_SOL_SEC", sec);
		soli.put("CAM_SOL_SOL_FEC_INI_PROC", LocalDateTime.now().format(FECHA_HORA));
		HashMap<String, String> fila = new HashMap<>();
		for (Object o : soli.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			if (e.getValue() instanceof String) {
				fila.put((String) e.getKey(), (String) e.getValue());
			} else if (e.getValue() instanceof List && ((String) e.getKey()).startsWith("AGR_")) {
				for (Object f : (List) e.getValue()) {
					if (f instanceof Map && !"2".equals(((Map) f).get("CAM_ESTADO"))) {
						HashMap<String, String> hija = new HashMap<>();
						((Map<?, ?>) f).forEach((k, v) -> {
							if (v instanceof String) {
								hija.put((String) k, (String) v);
							}
						});
						hija.put("CAM_SOL_SEC", sec);
						hija.put("AGR", (String) e.getKey());
						datos.anadir("SOLICITUD_FILA", hija);
					}
				}
			}
		}
		datos.anadir("SOLICITUD", fila);
	}

	/** La solicitud guardada con ese numero, con sus tablas, o null. */
	private static InfoSoli solicitud(ConjuntoDatos datos, String sec) {
		HashMap<String, String> fila = datos.fila("SOLICITUD", "CAM_SOL_SEC", sec);
		if (fila == null) {
			return null;
		}
		InfoSoli soli = new InfoSoli();
		soli.putAll(fila);
		for (HashMap<String, String> hija : datos.filas("SOLICITUD_FILA", "CAM_SOL_SEC", sec)) {
			HashMap f = new HashMap(hija);
			String tabla = (String) f.remove("AGR");
			f.remove("CAM_SOL_SEC");
			if (soli.get(tabla) == null) {
				soli.put(tabla, new ArrayList());
			}
			((List) soli.get(tabla)).add(f);
		}
		return soli;
	}

	private static InfoSoli solicitudOError(InfoProceso ip, ConjuntoDatos datos, Map id) {
		InfoSoli soli = id == null ? null : solicitud(datos, (String) id.get("CAM_SOL_SEC"));
		if (soli == null) {
			ip.getMapaMsgErrores().addError("CAM_SOL_SEC", ServidorSimulado.ERR_NO_EXISTE);
		}
		return soli;
	}

	private static HashMap<String, String> fila(ConjuntoDatos datos, InfoSoli soli) {
		return datos.fila("SOLICITUD", "CAM_SOL_SEC", (String) soli.get("CAM_SOL_SEC"));
	}

	/** La identificacion de la oferta de ese CAM_OFE_IDE_OFE_BDA (vacia si no existe). */
	private static Map ofertaId(ConjuntoDatos datos, String bda) {
		HashMap<String, String> fila = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", bda);
		return fila == null ? new HashMap() : fila;
	}

	private static boolean cumpleCriterios(HashMap<String, String> fila, Map criterios) {
		for (Object o : criterios.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			String campo = (String) e.getKey();
			Object valor = e.getValue();
			if (valor instanceof List) {
				List lista = (List) valor;
				if ("CAM_SOL_SOL_TIP_PROC".equals(campo) || "CAM_SOL_SOL_ESTADO".equals(campo)) {
					if (!lista.isEmpty() && !lista.contains(fila.get(campo))) {
						return false;
					}
				} else if (lista.size() == 2 && !dentro(fila.get(campo), (String) lista.get(0), (String) lista.get(1), "CAM_SOL_SOL_FEC_INI_PROC".equals(campo))) {
					return false;
				}
			} else if (valor instanceof String && campo.startsWith("CAM_SOL_") && !"".equals(valor) && !valor.equals(fila.get(campo))) {
				return false;
			}
		}
		return true;
	}

	/** El valor (fecha, o numero) esta entre desde y hasta, cuando se dan. */
	private static boolean dentro(String valor, String desde, String hasta, boolean fecha) {
		if (desde == null && hasta == null) {
			return true;
		}
		if (valor == null) {
			return false;
		}
		if (fecha) {
			LocalDate dia = LocalDate.parse(valor.substring(0, 10), FECHA);
			return (desde == null || !dia.isBefore(LocalDate.parse(desde, FECHA))) && (hasta == null || !dia.isAfter(LocalDate.parse(hasta, FECHA)));
		}
		return (desde == null || numero(valor) >= numero(desde)) && (hasta == null || numero(valor) <= numero(hasta));
	}

	private static int numero(Object valor) {
		try {
			return valor == null ? 0 : Integer.parseInt(((String) valor).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static TablasValores tablas() {
		if (tablas == null) {
			tablas = new TablasValores();
		}
		return tablas;
	}
}
