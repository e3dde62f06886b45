/*
 * Stand-in del servidor de aplicaciones: las cartas a perceptores de prestaciones (de certificado, una o en bloque,
 * GENERAR_CARTA_CERTI_PER e INFORME_CART_CERT_PERC; de disponibilidad negativa, GENERAR_CARTA_DISP_NEG_PER) y el
 * informe de los perceptores con disponibilidad negativa (INFORME_DISP_NEG_PERC). Los perceptores son la tabla
 * PERCEPTOR; cada carta emitida queda anotada en la tabla COMUNICACION (las cartas ya emitidas y el informe de las
 * cartas son los de CartasCitas). Las piezas comunes de los datos de las cartas (la oferta, la entidad y las personas)
 * las usan tambien las demas cartas.
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoDem;
import net.obj.InfoProceso;

class CartasPerceptores {

	/** Tipos de comunicacion (CAM_PFS_COM_TIP_PLAN) de las cartas. */
	static final String TIPO_DISP_NEGATIVA = "7";
	static final String TIPO_CERTIFICADO = "8";

	/** Error: la persona {0} no es candidata de la oferta {1}. */
	static final String ERR_NO_CANDIDATO = "ERSIM2701";

	/* ******************************* Validaciones ******************************* */

	/**
	 * CLAVE_CARTACERTIPER_PREVALIDAR: datos InfoOfe, InfoPfs, InfoCandidato -> solo errores: la oferta, la persona y su
	 * candidatura deben existir, y la persona ser perceptora (ERCAN0136).
	 */
	static void prevalidarCertificado(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> candidatura = candidatura(ip, datos);
		if (candidatura != null && !perceptor(datos, candidatura.get("CAM_SCC_PER_COD"))) {
			errorCandidato(ip, datos, candidatura, "ERCAN0136");
		}
	}

	/**
	 * CLAVE_CARTADISPNEGPER_PREVALIDAR: como la del certificado, y la candidatura debe tener disponibilidad negativa
	 * (ERCAN0137; ni perceptora ni negativa, ERCAN0138).
	 */
	static void prevalidarDispNegativa(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> candidatura = candidatura(ip, datos);
		if (candidatura == null) {
			return;
		}
		boolean perceptor = perceptor(datos, candidatura.get("CAM_SCC_PER_COD"));
		boolean negativa = negativa(candidatura);
		if (!perceptor || !negativa) {
			errorCandidato(ip, datos, candidatura, !perceptor && !negativa ? "ERCAN0138" : (!perceptor ? "ERCAN0136" : "ERCAN0137"));
		}
	}

	/** La candidatura de la persona datos(1) en la oferta datos(0); si algo no existe, anade el error y devuelve null. */
	private static HashMap<String, String> candidatura(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		HashMap<String, String> persona = Ofertas.personaOError(ip, datos, (Map) ip.getDatos(1));
		return oferta == null || persona == null ? null : candidaturaOError(ip, datos, oferta, persona);
	}

	private static void errorCandidato(InfoProceso ip, ConjuntoDatos datos, HashMap<String, String> candidatura, String codigo) {
		HashMap<String, String> persona = datos.fila("PERSONA", "CAM_PFS_COD", candidatura.get("CAM_SCC_PER_COD"));
		ip.getMapaMsgErrores().addError(codigo, new ArrayList(List.of(Ofertas.infoPfs(persona).get("CAM_DEM_IDE_DEM"))));
	}

	/** La candidatura de la persona en la oferta, o null. */
	static HashMap<String, String> candidatura(ConjuntoDatos datos, HashMap<String, String> oferta, HashMap<String, String> persona) {
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			if (fila.get("CAM_SCC_PER_COD").equals(persona.get("CAM_PFS_COD"))) {
				return fila;
			}
		}
		return null;
	}

	static HashMap<String, String> candidaturaOError(InfoProceso ip, ConjuntoDatos datos, HashMap<String, String> oferta,
			HashMap<String, String> persona) {
		HashMap<String, String> fila = candidatura(datos, oferta, persona);
		if (fila == null) {
			ip.getMapaMsgErrores().addError(ERR_NO_CANDIDATO, new ArrayList(List.of(Ofertas.infoPfs(persona).get("CAM_DEM_IDE_DEM"),
					Ofertas.infoOfe(oferta).get("CAM_OFE_IDE_OFE"))));
		}
		return fila;
	}

	static boolean perceptor(ConjuntoDatos datos, String pfsCod) {
		HashMap<String, String> fila = datos.fila("PERCEPTOR", "CAM_PFS_COD", pfsCod);
		return fila != null && "S".equals(fila.get("CAM_IND_PER"));
	}

	/** Disponibilidad negativa: resultados 12xx a 16xx. */
	static boolean negativa(HashMap<String, String> candidatura) {
		String resultado = candidatura.get("CAM_SCC_CAN_RES_DISP");
		return resultado != null && resultado.matches("1[2-6]\\d*");
	}

	/* ******************************* Datos de las cartas ******************************* */

	/** CLAVE_CARTACERTIPER_GENERAR_MASIVO: datos(0) InfoOfe, datos(1) lista de InfoPfs -> datos de las cartas (abajo). */
	static void datosCertificados(InfoProceso ip, ConjuntoDatos datos) {
		datosCartas(ip, datos, false);
	}

	/** CLAVE_CARTADISPNEGPER_GENERAR: como la del certificado, y datos(5) la cita de cada persona en la entidad. */
	static void datosDispNegativa(InfoProceso ip, ConjuntoDatos datos) {
		datosCartas(ip, datos, true);
	}

	/**
	 * datos(0) {INFO_OFERTAS: la oferta}, datos(1) {INFO_ETG: la entidad gestora de la oferta}, datos(2) {INFO_PERSONAS:
	 * las personas}, datos(3) {LOCALIDAD_PFS: la localidad de cada una}, datos(4) {UBICACION_PUESTO}; conCita, datos(5)
	 * {CANDIDATO_CITA_ENTIDAD_GESTORA: CAM_SCC_CAN_FEC_CITA de la candidatura de cada una}. Oferta o persona que no
	 * existe, error.
	 */
	private static void datosCartas(InfoProceso ip, ConjuntoDatos datos, boolean conCita) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		ArrayList personas = new ArrayList();
		ArrayList localidades = new ArrayList();
		ArrayList citas = new ArrayList();
		for (Object pfs : (List) ip.getDatos(1)) {
			HashMap<String, String> persona = Ofertas.personaOError(ip, datos, (Map) pfs);
			if (persona == null || oferta == null) {
				continue;
			}
			personas.add(Ofertas.infoPfs(persona));
			localidades.add(localidad(persona));
			HashMap<String, String> candidatura = candidatura(datos, oferta, persona);
			citas.add(mapa("CAM_SCC_CAN_FEC_CITA", candidatura == null ? null : candidatura.get("CAM_SCC_CAN_FEC_CITA")));
		}
		if (!ip.getMapaMsgErrores().isEmpty()) {
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(mapa("INFO_OFERTAS", infoOferta(oferta)));
		ip.addDatos(mapa("INFO_ETG", infoEtg(datos, oferta.get("CAM_OFE_ENT_GES_GES"), "")));
		ip.addDatos(mapa("INFO_PERSONAS", personas));
		ip.addDatos(mapa("LOCALIDAD_PFS", localidades));
		ip.addDatos(mapa("UBICACION_PUESTO", ubicacion(oferta)));
		if (conCita) {
			ip.addDatos(mapa("CANDIDATO_CITA_ENTIDAD_GESTORA", citas));
		}
	}

	static HashMap mapa(String clave, Object valor) {
		HashMap mapa = new HashMap();
		mapa.put(clave, valor);
		return mapa;
	}

	/** La oferta como la leen las cartas: con la descripcion de su ocupacion y su unidad gestora. */
	static HashMap infoOferta(HashMap<String, String> oferta) {
		HashMap info = Ofertas.infoOfe(oferta);
		info.put("CAM_OFE_DESC_COD_OCU_PRI", oferta.get("CAM_OFE_DES_OCU_PRI"));
		info.put("CAM_OFE_UAG_GES", oferta.get("CAM_OFE_ENT_GES_GES"));
		return info;
	}

	/** Los datos CAM_SEG_ETG_* (con el sufijo dado) de la entidad gestora. */
	static HashMap infoEtg(ConjuntoDatos datos, String etgCod, String sufijo) {
		HashMap info = new HashMap();
		HashMap<String, String> etg = datos.fila("ETG", "CAM_ETG_COD", etgCod);
		if (etg != null) {
			info.put("CAM_SEG_ETG_RAZ_SOC" + sufijo, etg.get("CAM_ETG_NOM"));
			info.put("CAM_SEG_ETG_DIR_NOM_VIA" + sufijo, etg.get("CAM_DIRECCION"));
			for (String campo : List.of("CAM_SEG_ETG_MUN_COD", "CAM_SEG_ETG_PRO_COD", "CAM_SEG_ETG_CPS_COD")) {
				info.put(campo + sufijo, etg.get(campo));
			}
		}
		return info;
	}

	/** La localidad de notificacion de la persona, que es tambien el lugar de la carta. */
	static HashMap localidad(HashMap<String, String> persona) {
		HashMap localidad = new HashMap();
		for (String campo : List.of("CAM_PFS_LOC_NOT", "CAM_PROV_DESC_PFS", "CAM_PFS_MUN_NOT", "CAM_PFS_PRO_NOT")) {
			localidad.put(campo, persona.get(campo));
		}
		localidad.put("LUGAR", persona.get("CAM_PFS_LOC_NOT"));
		return localidad;
	}

	static HashMap ubicacion(HashMap<String, String> oferta) {
		HashMap ubicacion = new HashMap();
		ubicacion.put("CAM_OFE_MUN_UBI_DESC", oferta.get("CAM_OFE_MUN_UBI_DESC"));
		ubicacion.put("CAM_OFE_PRO_UBI_DESC", oferta.get("CAM_OFE_PRO_UBI_DESC"));
		return ubicacion;
	}

	/* ******************************* Cartas ya emitidas ******************************* */

	/** CLAVE_CARTACERTIPER_EXISTEN y CLAVE_CARTACERTIPERPRE_EXISTEN: las de certificado, con datos(1) Boolean (CartasCitas.existen). */
	static void existenCertificados(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.existen(ip, datos, fila -> TIPO_CERTIFICADO, true);
	}

	/** CLAVE_CARTADISPNEGPER_EXISTEN: las de disponibilidad negativa, con datos(1) Boolean (CartasCitas.existen). */
	static void existenDispNegativa(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.existen(ip, datos, fila -> TIPO_DISP_NEGATIVA, true);
	}

	/* ******************************* Informes de las cartas ******************************* */

	/** CLAVE_CARTACERTIPER_GENERAR_INF y CLAVE_CARTACERTIPERPRE_GENERAR_INF: las cartas de certificado (CartasCitas.informe). */
	static void informeCertificados(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.informe(ip, datos, "can/canCartaCertiPerceptores", TIPO_CERTIFICADO, fila -> "Le comunicamos que, como perceptor/a de "
				+ "prestaciones, ha sido enviado/a como candidato/a a la oferta de empleo indicada.\nEsta carta certifica su envío.");
	}

	/** CLAVE_CARTADISPNEGPER_GENERAR_INF: las cartas de disponibilidad negativa, con la cita en la entidad (CartasCitas.informe). */
	static void informeDispNegativa(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.informe(ip, datos, "can/canCartaDispNegPerceptores", TIPO_DISP_NEGATIVA, fila -> {
			Object dia = fila.get("CAM_SCC_CAN_FEC_CITA_SEL");
			Object hora = fila.get("CAM_SCC_CAN_HORA_CITA_SEL");
			return "Le comunicamos que consta su disponibilidad negativa para la oferta de empleo indicada.\n"
					+ (dia == null ? "Como perceptor/a de prestaciones, debe ponerse en contacto con esta oficina."
							: "Como perceptor/a de prestaciones, debe presentarse en esta oficina el " + dia
									+ (hora == null ? "." : " a las " + hora + "."));
		});
	}

	/* ******************************* Consultas de perceptores ******************************* */

	/**
	 * INFORME_CART_CERT_PERC CONSULTA_INF_CART_CERT_PERC: datos(0) {CAM_FEC_INI_PRS, CAM_FEC_FIN_PRS} -> datos(0) las
	 * candidaturas (InfoCandidato) de perceptores dadas de alta en el periodo (dias incluidos).
	 */
	static void consultarCandidatosPerceptores(InfoProceso ip, ConjuntoDatos datos) {
		Map periodo = (Map) ip.getDatos(0);
		String desde = dia(periodo.get("CAM_FEC_INI_PRS"));
		String hasta = dia(periodo.get("CAM_FEC_FIN_PRS"));
		ArrayList candidatos = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO")) {
			if (perceptor(datos, fila.get("CAM_SCC_PER_COD")) && enPeriodo(fila.get("CAM_SCC_CAN_FEC_ALT"), desde, hasta)) {
				candidatos.add(Ofertas.candidato(datos, fila));
			}
		}
		ip.getDatos().clear();
		ip.addDatos(candidatos);
	}

	/**
	 * INFORME_DISP_NEG_PERC CLAVE_CONS_DEM: datos(0) {TXT_FEC_INI_CON, TXT_FEC_FIN_CON, TXT_NUM_DIS_NEG} -> datos(0) la
	 * peticion, datos(1) las demandas (InfoDem: persona y prestacion) de los perceptores con al menos TXT_NUM_DIS_NEG
	 * candidaturas de disponibilidad negativa en el periodo, datos(2) la lista de esas candidaturas de cada una.
	 */
	static void consultarDispNegativas(InfoProceso ip, ConjuntoDatos datos) {
		Map peticion = (Map) ip.getDatos(0);
		String desde = dia(peticion.get("TXT_FEC_INI_CON"));
		String hasta = dia(peticion.get("TXT_FEC_FIN_CON"));
		int minimo = Math.max(1, Integer.parseInt((String) peticion.get("TXT_NUM_DIS_NEG")));
		ArrayList demandas = new ArrayList();
		ArrayList candidaturas = new ArrayList();
		for (HashMap<String, String> persona : datos.filas("PERSONA")) {
			String pfsCod = persona.get("CAM_PFS_COD");
			if (!perceptor(datos, pfsCod)) {
				continue;
			}
			ArrayList negativas = new ArrayList();
			for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_PER_COD", pfsCod)) {
				if (negativa(fila) && enPeriodo(fila.get("CAM_SCC_CAN_FEC_DISP"), desde, hasta)) {
					negativas.add(Ofertas.candidato(datos, fila));
				}
			}
			if (negativas.size() >= minimo) {
				InfoDem demanda = new InfoDem();
				demanda.putAll(persona);
				demanda.putAll(datos.fila("PERCEPTOR", "CAM_PFS_COD", pfsCod));
				demanda.put("NUMERO_CANDIDATOS_RECHAZADOS", String.valueOf(negativas.size()));
				demandas.add(demanda);
				candidaturas.add(negativas);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(peticion);
		ip.addDatos(demandas);
		ip.addDatos(candidaturas);
	}

	/** INFORME_DISP_NEG_PERC DATOS_ETG_GESTION_GENERAL_CANDIDATOS, sin peticion: datos(0) [nombre de la entidad del usuario]. */
	static void entidadDelUsuario(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> usuario = datos.fila("USUARIO_ETG", "USUARIO", datos.filas("USUARIO").get(0).get("USUARIO"));
		HashMap<String, String> etg = usuario == null ? null : datos.fila("ETG", "CAM_ETG_COD", usuario.get("CAM_ETG_COD"));
		if (etg == null) {
			ip.getMapaMsgErrores().addError(ServidorSimulado.ERR_NO_EXISTE);
		}
		ArrayList nombre = new ArrayList();
		nombre.add(etg == null ? null : etg.get("CAM_ETG_NOM"));
		ip.getDatos().clear();
		ip.addDatos(nombre);
	}

	/** La fecha ("d/M/yyyy", con hora o sin ella) como "yyyyMMdd" para comparar dias; null si no hay. */
	private static String dia(Object fecha) {
		try {
			Date dia = new Fecha((String) fecha).getFecha();
			return dia == null ? null : new SimpleDateFormat("yyyyMMdd").format(dia);
		} catch (FechaException e) {
			return null;
		}
	}

	/** El dia de la fecha esta entre desde y hasta (incluidos; null, sin limite). */
	private static boolean enPeriodo(String fecha, String desde, String hasta) {
		String d = dia(fecha);
		return d != null && (desde == null || d.compareTo(desde) >= 0) && (hasta == null || d.compareTo(hasta) <= 0);
	}
}
