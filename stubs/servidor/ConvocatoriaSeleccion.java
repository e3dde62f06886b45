/*
 * Stand-in del servidor de aplicaciones: la convocatoria de seleccion de los candidatos de una oferta desde la gestion
 * general (GESTION_CONVOCATORIA: citarlos, quitarles la cita, su carta), su programacion para informarla despues
 * (PROGRAMAR_CONVO_SEL) y el informe de las convocatorias programadas (INFORME_CITAPROG_CONVOSEL). La cita es la de la
 * fila CANDIDATO (CAM_SCC_CAN_LUG_CITA_SEL, _FEC_CITA_SEL, _PERS_CITA_SEL y su estado CAM_SCC_CAN_EST_SEL).
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoProceso;

class ConvocatoriaSeleccion {

	/** Tipo de comunicacion (CAM_PFS_COM_TIP_PLAN) de la carta de convocatoria. */
	static final String TIPO = "9";

	/** Error: las fechas no tienen un formato valido. */
	static final String ERR_FORMATO_FECHA = "ERCAN0211";

	/** Datos de la cita de seleccion en la fila CANDIDATO. */
	private static final List<String> CITA = List.of("CAM_SCC_CAN_FEC_CITA_SEL", "CAM_SCC_CAN_LUG_CITA_SEL", "CAM_SCC_CAN_PERS_CITA_SEL", "CAM_SCC_CAN_EST_SEL");

	/* ******************************* Dias no laborables ******************************* */

	/**
	 * LIST_DIAS_GESTION_CONVO: datos(0) {CAM_FEC_CITA_SEL: [fecha], CAM_COD_MUNI: [municipio]} -> datos(1) los festivos
	 * del ano de la fecha y del siguiente en el municipio, "dd/MM/yyyy 00:00".
	 */
	static void festivos(InfoProceso ip, ConjuntoDatos datos) {
		Map peticion = (Map) ip.getDatos(0);
		int ano;
		try {
			ano = new Fecha((String) ((List) peticion.get("CAM_FEC_CITA_SEL")).get(0)).getAgno();
		} catch (FechaException e) {
			ip.getMapaMsgErrores().addError("CAM_SCC_CAN_FEC_CITA_SEL", ERR_FORMATO_FECHA);
			return;
		}
		String municipio = (String) ((List) peticion.get("CAM_COD_MUNI")).get(0);
		ArrayList dias = new ArrayList(CartasCitas.festivos(datos, ano, municipio));
		dias.addAll(CartasCitas.festivos(datos, ano + 1, municipio));
		ip.addDatos(dias);
	}

	/** DAMEERRORES_GGC: datos(0) ERROR_FECHA_FESTIVO o ERROR_FECHA_DOMINGO -> el error de la fecha de la cita. */
	static void errorFecha(InfoProceso ip, ConjuntoDatos datos) {
		ip.getMapaMsgErrores().addError("CAM_SCC_CAN_FEC_CITA_SEL",
				"ERROR_FECHA_DOMINGO".equals(ip.getDatos(0)) ? CartasCitas.ERR_DOMINGO : CartasCitas.ERR_FESTIVO);
	}

	/* ******************************* Convocatoria ******************************* */

	/**
	 * ACTU_CONVO_GESTION_CONVO: datos(0) {CAM_SCC_CAN_ID: los candidatos, CAM_SCC_CAN_FEC_SEL: la fecha de la cita de
	 * cada uno ("" sin fecha), CAM_SCC_CAN_LUG_CITA_SEL, CAM_SCC_CAN_PERS_CITA_SEL} -> cada uno queda citado, con la cita
	 * informada; datos(0) {CAM_SCC_CAN_ID: los candidatos con su cita}. El que no existe da error.
	 */
	static void convocar(InfoProceso ip, ConjuntoDatos datos) {
		Map peticion = (Map) ip.getDatos(0);
		List candidatos = (List) peticion.get("CAM_SCC_CAN_ID");
		ArrayList citados = new ArrayList();
		for (int i = 0; i < candidatos.size(); i++) {
			Map<String, String> cita = new HashMap<>();
			cita.put("CAM_SCC_CAN_FEC_CITA_SEL", String.valueOf(((List) peticion.get("CAM_SCC_CAN_FEC_SEL")).get(i)));
			cita.put("CAM_SCC_CAN_LUG_CITA_SEL", (String) ((List) peticion.get("CAM_SCC_CAN_LUG_CITA_SEL")).get(i));
			cita.put("CAM_SCC_CAN_PERS_CITA_SEL", (String) ((List) peticion.get("CAM_SCC_CAN_PERS_CITA_SEL")).get(i));
			cita.put("CAM_SCC_CAN_EST_SEL", CartasCitas.INFORMADA);
			InfoCandidato candidato = citar(ip, datos, (InfoCandidato) candidatos.get(i), cita);
			if (candidato != null) {
				citados.add(candidato);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(CartasPerceptores.mapa("CAM_SCC_CAN_ID", citados));
	}

	/**
	 * ELIMI_CONVO_GESTION_CONVO: datos(0) {CAM_SCC_CAN_ID: los candidatos} -> se les quita la cita de seleccion; datos(0)
	 * {CAM_SCC_CAN_ID: los candidatos sin ella}.
	 */
	static void quitarCita(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList candidatos = new ArrayList();
		for (Object o : (List) ((Map) ip.getDatos(0)).get("CAM_SCC_CAN_ID")) {
			InfoCandidato candidato = citar(ip, datos, (InfoCandidato) o, new HashMap<>());
			if (candidato != null) {
				candidatos.add(candidato);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(CartasPerceptores.mapa("CAM_SCC_CAN_ID", candidatos));
	}

	/**
	 * Pone al candidato la cita dada (los datos de CITA que no trae o trae vacios se le quitan: en la fila quedan "", que
	 * tapa lo que diga CANDIDATO_GGC) y lo devuelve con ella y sus indicadores; si no existe, error y null.
	 */
	static InfoCandidato citar(InfoProceso ip, ConjuntoDatos datos, InfoCandidato candidato, Map<String, String> cita) {
		return citar(ip, datos, candidato, cita, CITA);
	}

	/** Como el de la cita de seleccion, con los datos de la cita dados (campos). */
	static InfoCandidato citar(InfoProceso ip, ConjuntoDatos datos, InfoCandidato candidato, Map<String, String> cita, List<String> campos) {
		HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) candidato.get("CAM_SCC_CAN_ID"));
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
			return null;
		}
		for (String campo : campos) {
			String valor = cita.get(campo);
			if (valor == null || valor.trim().isEmpty() || valor.equals("null")) {
				fila.put(campo, "");
				candidato.remove(campo);
			} else {
				fila.put(campo, valor);
				candidato.put(campo, valor);
			}
		}
		candidato.indCita();
		candidato.indCitaPendiente();
		return candidato;
	}

	/* ******************************* Carta de convocatoria ******************************* */

	/** CLAVE_CONS: los datos de las cartas de convocatoria (CartasCitas.datos). */
	static void datosCartas(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.datos(ip, datos);
	}

	/** CLAVE_CONVOSEL_GENERAR_INF: las cartas de convocatoria, anotadas como comunicacion de tipo 9. */
	static void informe(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.informe(ip, datos, "can/CanCartaConvoSel", TIPO, fila -> {
			Object dia = fila.get("CAM_SCC_CAN_FEC_CITA_SEL");
			Object hora = fila.get("CAM_SCC_CAN_HORA_CITA_SEL");
			return "Le convocamos a la entrevista de selección para esta oferta"
					+ (dia == null ? "; le comunicaremos el día y la hora." : " el " + dia + (hora == null ? "." : " a las " + hora + "."))
					+ "\nLugar: " + CartasCitas.texto(fila.get("CAM_DIRECCION_2"))
					+ "\nPersona de contacto: " + CartasCitas.texto(fila.get("CAM_SCC_CAN_PERS_CITA_SEL"));
		});
	}

	/* ******************************* Programacion ******************************* */

	/**
	 * CLAVE1_PROG_CONVO_SEL: datos(0) {CAM_SCC_CAN_FEC_CITA_SEL, CAM_OFE_MUN_CON_SEL} -> solo errores: el dia de la cita
	 * debe ser laborable en el municipio.
	 */
	static void validarFecha(InfoProceso ip, ConjuntoDatos datos) {
		Map peticion = (Map) ip.getDatos(0);
		validarFecha(ip, datos, "CAM_SCC_CAN_FEC_CITA_SEL", (String) peticion.get("CAM_OFE_MUN_CON_SEL"));
	}

	/** El dia de la fecha de la peticion (campoFecha) debe ser laborable en el municipio; si no, o no es una fecha, error. */
	static void validarFecha(InfoProceso ip, ConjuntoDatos datos, String campoFecha, String municipio) {
		try {
			String error = CartasCitas.noLaborable(datos, (String) ((Map) ip.getDatos(0)).get(campoFecha), municipio);
			if (error != null) {
				ip.getMapaMsgErrores().addError(campoFecha, error);
			}
		} catch (FechaException | RuntimeException e) {
			ip.getMapaMsgErrores().addError(campoFecha, ERR_FORMATO_FECHA);
		}
	}

	/**
	 * CLAVE2_PROG_CONVO_SEL: datos(0) {listaCandidatosSel: [el candidato], CAM_SCC_CAN_FEC_CITA_SEL (o sin fecha),
	 * CAM_SCC_CAN_LUG_CITA_SEL, CAM_SCC_CAN_PERS_CITA_SEL, CAM_SCC_CAN_EST_SEL (P por informar, E a la espera de la
	 * disponibilidad)} -> la cita queda programada; datos(0) [el candidato con ella].
	 */
	static void programarUno(InfoProceso ip, ConjuntoDatos datos) {
		programarUno(ip, datos, CITA);
	}

	/** Como el de la convocatoria, con los datos de la cita dados (campos). */
	static void programarUno(InfoProceso ip, ConjuntoDatos datos, List<String> campos) {
		Map<String, String> peticion = (Map) ip.getDatos(0);
		ArrayList programados = new ArrayList();
		for (Object o : (List) ((Map) peticion).get("listaCandidatosSel")) {
			InfoCandidato candidato = citar(ip, datos, (InfoCandidato) o, peticion, campos);
			if (candidato != null) {
				programados.add(candidato);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(programados);
	}

	/**
	 * CLAVE3_PROG_CONVO_SEL: datos(0) {ListaCandidatos, CAM_SCC_CAN_FEC_CITA_SEL ("" sin fecha), CAM_CAN_HORA_CITA_ENT
	 * (hora de la cita), AplicarIntervalo (S: desde CAM_CAN_HORA_CITA_INI cada CAM_CAN_INT_CITA minutos hasta
	 * CAM_CAN_HORA_CITA_FIN), AmpliarDias (S: los que no caben, el dia laborable siguiente), CAM_SCC_CAN_LUG_CITA_SEL,
	 * CAM_SCC_CAN_PERS_CITA_SEL, CAM_SCC_CAN_EST_SEL} -> las citas quedan programadas; datos(0) los candidatos con ellas.
	 */
	static void programarVarios(InfoProceso ip, ConjuntoDatos datos) {
		programarVarios(ip, datos, (Map) ip.getDatos(0), "CAM_SCC_CAN_FEC_CITA_SEL", "CAM_OFE_MUN_CON_SEL", CITA);
	}

	/**
	 * Como el de la convocatoria, con la serie dada (la peticion con las horas en CAM_CAN_HORA_CITA_INI/FIN y
	 * CAM_CAN_INT_CITA), la fecha en campoFecha, el municipio en campoMunicipio y los datos de la cita dados (campos).
	 */
	static void programarVarios(InfoProceso ip, ConjuntoDatos datos, Map<String, String> serie, String campoFecha, String campoMunicipio,
			List<String> campos) {
		List candidatos = (List) ((Map) serie).get("ListaCandidatos");
		List<String> horario;
		try {
			horario = horario(candidatos.size(), datos, serie, campoFecha, "CAM_CAN_HORA_CITA_ENT", campoMunicipio);
		} catch (FechaException | RuntimeException e) {
			ip.getMapaMsgErrores().addError(campoFecha, ERR_FORMATO_FECHA);
			return;
		}
		ArrayList programados = new ArrayList();
		for (int i = 0; i < candidatos.size(); i++) {
			Map<String, String> cita = new HashMap<>(serie);
			cita.put(campoFecha, horario.get(i));
			InfoCandidato candidato = citar(ip, datos, (InfoCandidato) candidatos.get(i), cita, campos);
			if (candidato != null) {
				programados.add(candidato);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(programados);
	}

	/**
	 * La fecha de la cita de cada uno de los n candidatos de una serie: la de la peticion (campoFecha, sin ella ""), con su hora
	 * (campoHora) o, si AplicarIntervalo es S, desde CAM_CAN_HORA_CITA_INI cada CAM_CAN_INT_CITA minutos; los que pasan
	 * de CAM_CAN_HORA_CITA_FIN, si AmpliarDias es S, siguen el dia laborable siguiente desde la hora de inicio.
	 */
	static List<String> horario(int n, ConjuntoDatos datos, Map<String, String> peticion, String campoFecha, String campoHora,
			String campoMunicipio) throws FechaException {
		List<String> fechas = new ArrayList<>();
		String dia = peticion.get(campoFecha);
		boolean intervalo = "S".equals(peticion.get("AplicarIntervalo"));
		Fecha fecha = null;
		Fecha fin = null;
		int minutos = 0;
		if (dia != null && !dia.isEmpty()) {
			fecha = new Fecha(dia.substring(0, 10));
			String hora = intervalo ? peticion.get("CAM_CAN_HORA_CITA_INI") : peticion.get(campoHora);
			if (hora != null && !hora.isEmpty()) {
				Fecha h = new Fecha(hora);
				fecha.ponerHoraMinuto(h.getHora(), h.getMinuto());
			}
			if (intervalo) {
				minutos = Integer.parseInt(peticion.get("CAM_CAN_INT_CITA"));
				Fecha h = new Fecha(peticion.get("CAM_CAN_HORA_CITA_FIN"));
				fin = new Fecha(fecha.fechaAString());
				fin.ponerHoraMinuto(h.getHora(), h.getMinuto());
			}
		}
		Fecha inicio = fecha == null ? null : new Fecha(fecha.fechaAString());
		for (int i = 0; i < n; i++) {
			if (fecha != null && fin != null && fecha.comparaFechas(fin) >= 0 && "S".equals(peticion.get("AmpliarDias"))) {
				fecha = CartasCitas.diaSiguiente(datos, fecha, peticion.get(campoMunicipio));
				fecha.ponerHoraMinuto(inicio.getHora(), inicio.getMinuto());
				fin = CartasCitas.diaSiguiente(datos, fin, peticion.get(campoMunicipio));
			}
			fechas.add(fecha == null ? "" : fecha.fechaAString());
			if (fecha != null) {
				fecha.sumaMinutos(minutos);
			}
		}
		return fechas;
	}

	/* ******************************* Convocatorias programadas ******************************* */

	/**
	 * INFORME_CITAPROG_CONVOSEL CONSULTALISTACAN: datos(0) la identificacion de la oferta -> [la oferta, sus candidatos
	 * con la convocatoria programada por informar (CAM_SCC_CAN_EST_SEL P)]; sin ninguno, error.
	 */
	static void programadas(InfoProceso ip, ConjuntoDatos datos) {
		listaProgramadas(ip, datos, "CAM_SCC_CAN_LUG_CITA_SEL", "CAM_SCC_CAN_EST_SEL");
	}

	/** [la oferta, sus candidatos con la cita del lugar dado en el estado PROGRAMADA]; sin ninguno, error. */
	static void listaProgramadas(InfoProceso ip, ConjuntoDatos datos, String campoLugar, String campoEstado) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		ArrayList lista = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			InfoCandidato candidato = GestionCandidatos.candidato(datos, fila);
			if (candidato.get(campoLugar) != null && CartasCitas.PROGRAMADA.equals(candidato.get(campoEstado))) {
				lista.add(candidato);
			}
		}
		if (lista.isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(Ofertas.infoOfe(oferta));
		ip.getDatos().addAll(lista);
	}

	/** CLAVE_PROGRAMAR_INFORMAR_CS: datos(0) los candidatos cuya carta se ha emitido -> su convocatoria queda informada; datos(0) ellos. */
	static void informar(InfoProceso ip, ConjuntoDatos datos) {
		informarCitas(ip, datos, "CAM_SCC_CAN_EST_SEL");
	}

	/** Pasa a INFORMADA el estado (campoEstado) de la cita de los candidatos datos(0); datos(0) ellos con el estado. */
	static void informarCitas(InfoProceso ip, ConjuntoDatos datos, String campoEstado) {
		ArrayList informados = new ArrayList();
		for (Object o : (List) ip.getDatos(0)) {
			Map candidato = (Map) o;
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) candidato.get("CAM_SCC_CAN_ID"));
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
				continue;
			}
			fila.put(campoEstado, CartasCitas.INFORMADA);
			candidato.put(campoEstado, CartasCitas.INFORMADA);
			informados.add(candidato);
		}
		ip.getDatos().clear();
		ip.addDatos(informados);
	}
}
