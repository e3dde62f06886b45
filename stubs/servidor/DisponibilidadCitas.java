/*
 * Stand-in del servidor de aplicaciones: la comprobacion de la disponibilidad de los candidatos de una oferta desde la
 * gestion general (COMPDISPCAN, y COMPDISPCONVOSEL cuando ademas se les convoca) y la cita en la entidad gestora con su
 * carta (CLAVE_CITAETG_*), con los informes de la oferta con y sin la disponibilidad comprobada (INFORME_OFE_COMP_DISP,
 * INFORME_OFE_SIN_COMP_DISP). La cita en la entidad es la de la fila CANDIDATO (CAM_SCC_CAN_LUG_CITA, _FEC_CITA,
 * _PERS_CONT).
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoProceso;

class DisponibilidadCitas {

	/** Tipo de comunicacion (CAM_PFS_COM_TIP_PLAN) de la carta de cita en la entidad gestora. */
	static final String TIPO_CITA_ETG = "13";
	/** Tipos de la carta de informacion de la oferta: para comprobar la disponibilidad; al que ya ha resultado disponible. */
	static final String TIPO_PARA_COMPROBAR = "14";
	static final String TIPO_DISPONIBLE = "15";

	/** Datos de la cita en la entidad gestora en la fila CANDIDATO. */
	private static final List<String> CITA_ETG = List.of("CAM_SCC_CAN_LUG_CITA", "CAM_SCC_CAN_FEC_CITA", "CAM_SCC_CAN_PERS_CONT");

	/** Resultados con los que el candidato ya ha resultado disponible (los compara con CAM_SCC_CAN_RES_SIT, como el cliente). */
	private static final List<String> HA_RESULTADO = List.of("1000", "1001", "1002");

	/* ******************************* Comprobacion de la disponibilidad ******************************* */

	/** CLAVE_OBTENER_OFERTA: datos(0) el CAM_OFE_IDE_OFE_BDA de la oferta -> datos(0) la oferta; si no existe, error. */
	static void oferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", (String) ip.getDatos(0));
		if (oferta == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(Ofertas.infoOfe(oferta));
	}

	/** La ETG del usuario de la sesion (USUARIO_ETG), o null. */
	static HashMap<String, String> etgUsuario(ConjuntoDatos datos) {
		HashMap<String, String> usuario = datos.fila("USUARIO_ETG", "USUARIO", datos.filas("USUARIO").get(0).get("USUARIO"));
		return usuario == null ? null : datos.fila("ETG", "CAM_ETG_COD", usuario.get("CAM_ETG_COD"));
	}

	/** CLAVE_OBTENER_DIR: -> datos(0) {CAM_DIRECCION: la de la entidad gestora del usuario, lugar de la cita por omision}. */
	static void direccionEtg(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> etg = etgUsuario(datos);
		if (etg == null) {
			ip.getMapaMsgErrores().addError(ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(CartasPerceptores.mapa("CAM_DIRECCION", etg.get("CAM_DIRECCION")));
	}

	/** CLAVE_FESTIVOS: datos(0) {CAM_SCC_CAN_FEC_CITA} -> solo errores: el dia debe ser laborable en el municipio de la ETG del usuario. */
	static void validarFecha(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> etg = etgUsuario(datos);
		ConvocatoriaSeleccion.validarFecha(ip, datos, "CAM_SCC_CAN_FEC_CITA", etg == null ? null : etg.get("CAM_SEG_ETG_MUN_COD"));
	}

	/**
	 * CLAVE_GUARDAR_UN_CANDIDATO: datos(0) {listaCandidatosSel: [el candidato], DATOS_CITACION (S: con cita en la
	 * entidad), CAM_SCC_CAN_LUG_CITA, CAM_SCC_CAN_FEC_CITA (o sin fecha), CAM_SCC_CAN_PERS_CONT} -> su disponibilidad
	 * la comprueba la ETG del usuario y, con cita, queda citado; datos(0) [el candidato].
	 */
	static void guardarUno(InfoProceso ip, ConjuntoDatos datos) {
		Map<String, String> peticion = (Map) ip.getDatos(0);
		List candidatos = (List) ((Map) peticion).get("listaCandidatosSel");
		guardar(ip, datos, candidatos, peticion, java.util.Collections.nCopies(candidatos.size(), peticion.get("CAM_SCC_CAN_FEC_CITA")));
	}

	/**
	 * CLAVE_GUARDAR_VARIOS_CANDIDATO: datos(0) {ListaCandidatos, DATOS_CITACION, CAM_SCC_CAN_LUG_CITA,
	 * CAM_SCC_CAN_PERS_CONT, CAM_SCC_CAN_FEC_CITA ("" sin fecha), CAM_SCC_CAN_FEC_CITA_HHM, AplicarIntervalo,
	 * CAM_CAN_HORA_CITA_INI/FIN, CAM_CAN_INT_CITA, AmpliarDias} -> como la de uno, con la hora de cada cita de la serie
	 * (ConvocatoriaSeleccion.horario); datos(0) los candidatos.
	 */
	static void guardarVarios(InfoProceso ip, ConjuntoDatos datos) {
		Map<String, String> peticion = (Map) ip.getDatos(0);
		List candidatos = (List) ((Map) peticion).get("ListaCandidatos");
		HashMap<String, String> etg = etgUsuario(datos);
		Map<String, String> serie = new HashMap<>(peticion);
		if (etg != null) {
			serie.put("MUNICIPIO_ETG", etg.get("CAM_SEG_ETG_MUN_COD"));
		}
		List<String> fechas;
		try {
			fechas = ConvocatoriaSeleccion.horario(candidatos.size(), datos, serie, "CAM_SCC_CAN_FEC_CITA", "CAM_SCC_CAN_FEC_CITA_HHM", "MUNICIPIO_ETG");
		} catch (FechaException | RuntimeException e) {
			ip.getMapaMsgErrores().addError("CAM_SCC_CAN_FEC_CITA", ConvocatoriaSeleccion.ERR_FORMATO_FECHA);
			return;
		}
		guardar(ip, datos, candidatos, peticion, fechas);
	}

	/**
	 * COMPDISPCONVOSEL CLAVE_GUARDAR_VARIOS_CANDIDATO: datos(0) la serie de la convocatoria de seleccion de
	 * ConvocatoriaSeleccion.programarVarios -> los candidatos quedan convocados, con la convocatoria informada, y su
	 * disponibilidad la comprueba la ETG del usuario; datos(0) los candidatos.
	 */
	static void convocar(InfoProceso ip, ConjuntoDatos datos) {
		((Map) ip.getDatos(0)).put("CAM_SCC_CAN_EST_SEL", CartasCitas.INFORMADA);
		ConvocatoriaSeleccion.programarVarios(ip, datos);
		if (ip.getMapaMsgErrores().isEmpty()) {
			guardar(ip, datos, (List) ip.getDatos(0), new HashMap<>(), null);
		}
	}

	private static void guardar(InfoProceso ip, ConjuntoDatos datos, List candidatos, Map<String, String> peticion, List<String> fechas) {
		HashMap<String, String> etg = etgUsuario(datos);
		boolean conCita = "S".equals(peticion.get("DATOS_CITACION"));
		ArrayList guardados = new ArrayList();
		for (int i = 0; i < candidatos.size(); i++) {
			InfoCandidato candidato = (InfoCandidato) candidatos.get(i);
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) candidato.get("CAM_SCC_CAN_ID"));
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
				continue;
			}
			if (etg != null) {
				fila.put("CAM_SCC_ETG_COD_DISP", etg.get("CAM_ETG_COD"));
				candidato.put("CAM_SCC_ETG_COD_DISP", etg.get("CAM_ETG_COD"));
			}
			if (conCita) {
				Map<String, String> cita = new HashMap<>(peticion);
				cita.put("CAM_SCC_CAN_FEC_CITA", fechas.get(i));
				ConvocatoriaSeleccion.citar(ip, datos, candidato, cita, CITA_ETG);
			}
			guardados.add(candidato);
		}
		ip.getDatos().clear();
		ip.addDatos(guardados);
	}

	/** CLAVE_ELIMINAR_CITA: datos(0) {CAM_SCC_CAN_ID: los candidatos} -> se les quita la cita en la entidad; datos(0) {CAM_SCC_CAN_ID: ellos}. */
	static void quitarCita(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList candidatos = new ArrayList();
		for (Object o : (List) ((Map) ip.getDatos(0)).get("CAM_SCC_CAN_ID")) {
			InfoCandidato candidato = ConvocatoriaSeleccion.citar(ip, datos, (InfoCandidato) o, new HashMap<>(), CITA_ETG);
			if (candidato != null) {
				candidatos.add(candidato);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(CartasPerceptores.mapa("CAM_SCC_CAN_ID", candidatos));
	}

	/**
	 * CLAVE_ACTUALIZAR_DATOS_FINALES: datos(0) los candidatos, datos(1) {tipo de carta (13, 14, 15): los candidatos a
	 * los que se ha emitido} -> esas comunicaciones quedan anotadas; datos(0) los candidatos.
	 */
	static void datosFinales(InfoProceso ip, ConjuntoDatos datos) {
		Map<String, List> emitidas = (Map) ip.getDatos(1);
		for (Map.Entry<String, List> e : emitidas.entrySet()) {
			for (Object o : e.getValue()) {
				Map candidato = (Map) o;
				HashMap fila = new HashMap();
				fila.put("CAM_PFS_COD", candidato.get("CAM_SCC_PER_COD"));
				fila.put("CAM_OFE_IDE_OFE_BDA", candidato.get("CAM_SCC_OFE_SEC"));
				CartasCitas.anotar(datos, fila, e.getKey());
			}
		}
		Object candidatos = ip.getDatos(0);
		ip.getDatos().clear();
		ip.addDatos(candidatos);
	}

	/* ******************************* Carta de informacion de la oferta ******************************* */

	/** El tipo de la carta de informacion segun el resultado del candidato. */
	static String tipoInformacion(Object resultado) {
		return resultado != null && HA_RESULTADO.contains(resultado) ? TIPO_DISPONIBLE : TIPO_PARA_COMPROBAR;
	}

	/** CLAVE_OFECOMPDISP_CONS_GGCAN: los datos de las cartas de informacion de la oferta (CartasCitas.datos). */
	static void datosInformacion(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.datos(ip, datos);
	}

	/**
	 * CLAVE_OFECOMPDISP_EXIST_GGCAN: datos(0) {documento de la persona, identificacion de la oferta, CAM_SCC_CAN_RES_SIT}
	 * -> datos(0) Boolean si ya se le emitio la carta de informacion de su tipo.
	 */
	static void existeInformacion(InfoProceso ip, ConjuntoDatos datos) {
		Map peticion = (Map) ip.getDatos(0);
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, peticion);
		HashMap<String, String> persona = Ofertas.personaOError(ip, datos, peticion);
		if (oferta == null || persona == null) {
			return;
		}
		boolean existe = CartasCitas.emitida(datos, persona.get("CAM_PFS_COD"), oferta.get("CAM_OFE_IDE_OFE_BDA"),
				tipoInformacion(peticion.get("CAM_SCC_CAN_RES_SIT"))) != null;
		ip.getDatos().clear();
		ip.addDatos(Boolean.valueOf(existe));
	}

	/** CLAVE_COMPDISP_GENERAR_INF: las cartas de informacion de la oferta, anotadas como comunicacion de tipo 14 o 15. */
	static void informeInformacion(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.informe(ip, datos, "can/canCartaInfOfeCompDisp",
				fila -> "HA RESULTADO".equals(fila.get("CAM_SCC_CAN_RES_SIT_CALCULADO")) ? TIPO_DISPONIBLE : TIPO_PARA_COMPROBAR,
				(fila, parametro) -> "Le informamos de la oferta de empleo de " + CartasCitas.texto(fila.get("CAM_EPR_RAZ_SOC")) + " ("
						+ CartasCitas.texto(fila.get("CAM_OFE_DESC_COD_OCU_PRI")) + ", " + CartasCitas.texto(fila.get("CAM_OFE_MUN_UBI"))
						+ "), para la que " + ("HA RESULTADO".equals(fila.get("CAM_SCC_CAN_RES_SIT_CALCULADO"))
								? "ha resultado candidato/a disponible." : "podría resultar candidato/a.")
						+ "\nRogamos nos confirme su disponibilidad para el puesto.\n" + CartasCitas.texto(fila.get("CAM_TEXTO_LIBRE")));
	}

	/* ******************************* Carta de cita en la entidad gestora ******************************* */

	/** CLAVE_CITAETG_CONS_GGCAN: los datos de las cartas de cita en la entidad, con su lugar (CartasCitas.datos). */
	static void datosCitasEtg(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.datos(ip, datos, "CAM_SCC_CAN_LUG_CITA");
	}

	/** CLAVE_CITAETG_GENERAR_INF: las cartas de cita en la entidad gestora, anotadas como comunicacion de tipo 13. */
	static void informeCitaEtg(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.informe(ip, datos, "can/CanCartaCitaCompEnEtg", TIPO_CITA_ETG, fila -> {
			Object dia = fila.get("CAM_SCC_CAN_FEC_CITA");
			Object hora = fila.get("CAM_SCC_CAN_HORA_CITA");
			return "Le citamos en la entidad gestora para tratar su candidatura a esta oferta"
					+ (dia == null ? "; le comunicaremos el día y la hora." : " el " + dia + (hora == null ? "." : " a las " + hora + "."))
					+ "\nLugar: " + CartasCitas.texto(fila.get("CAM_SCC_CAN_LUG_CITA"))
					+ "\nPersona de contacto: " + CartasCitas.texto(fila.get("CAM_SCC_CAN_PERS_CONT"))
					+ "\n" + CartasCitas.texto(fila.get("CAM_TEXTO_LIBRE"));
		});
	}
}
