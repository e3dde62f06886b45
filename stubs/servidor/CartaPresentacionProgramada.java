/*
 * Stand-in del servidor de aplicaciones: la carta de presentacion a la empresa programada desde la gestion general
 * (PROGRAMAR_CARTA_PRE: la cita de presentacion de los candidatos, que la carta se informe despues) y el informe de
 * las cartas programadas (INFORME_CITAPROG_CARTAPRE), con su carta (CLAVE_CONS, CLAVE_CARTAPRES_GENERAR_INF, tambien
 * en CARTA_PRES_EMPRESA, GENERAR_CARTA_PRES, VINCDIFUCAN, GESCARTAPRESEMPCAN y GESTION_COMPARTIDA_CANDIDATOS; las ya
 * emitidas, CLAVE_EXIST_GRUPCOM*, son las de CartasCitas). La cita es la de la fila
 * CANDIDATO (CAM_SCC_CAN_LUG_PRES, _FEC_PRES, _PERS_PRES y su estado CAM_SCC_CAN_EST_PRES).
 */
package servidor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoProceso;

class CartaPresentacionProgramada {

	/** Tipo de comunicacion (CAM_PFS_COM_TIP_PLAN) de la carta de presentacion. */
	static final String TIPO = "5";

	/** Datos de la cita de presentacion en la fila CANDIDATO. */
	private static final List<String> CITA = List.of("CAM_SCC_CAN_LUG_PRES", "CAM_SCC_CAN_FEC_PRES", "CAM_SCC_CAN_PERS_PRES", "CAM_SCC_CAN_EST_PRES");

	/* ******************************* Programacion ******************************* */

	/**
	 * CLAVE1_GES_CARTA_PRES_DIR: datos(0) {CAM_SCC_CAN_FEC_PRES, CAM_OFE_MUN_CAR_PRE} -> solo errores: el dia de la cita
	 * debe ser laborable en el municipio.
	 */
	static void validarFecha(InfoProceso ip, ConjuntoDatos datos) {
		ConvocatoriaSeleccion.validarFecha(ip, datos, "CAM_SCC_CAN_FEC_PRES", (String) ((Map) ip.getDatos(0)).get("CAM_OFE_MUN_CAR_PRE"));
	}

	/**
	 * CLAVE2_GES_CARTA_PRES_DIR: datos(0) {listaCandidatosSel: [el candidato], CAM_SCC_CAN_LUG_PRES (codigo de la
	 * direccion de seleccion), CAM_SCC_CAN_FEC_PRES (o sin fecha), CAM_SCC_CAN_PERS_PRES, CAM_SCC_CAN_EST_PRES (P por
	 * informar, E a la espera de la disponibilidad)} -> la cita queda programada; datos(0) [el candidato con ella].
	 */
	static void programarUno(InfoProceso ip, ConjuntoDatos datos) {
		ConvocatoriaSeleccion.programarUno(ip, datos, CITA);
	}

	/**
	 * CLAVE3_GES_CARTA_PRES_DIR: datos(0) {ListaCandidatos, CAM_SCC_CAN_FEC_PRES ("" sin fecha), CAM_CAN_HORA_CITA_ENT,
	 * AplicarIntervalo (S: desde CAM_HORA_PRES_CITA_INI cada CAM_INT_PRES_CITA minutos hasta CAM_HORA_PRES_CITA_FIN),
	 * AmpliarDias, CAM_SCC_CAN_LUG_PRES, CAM_SCC_CAN_PERS_PRES, CAM_SCC_CAN_EST_PRES} -> las citas quedan programadas
	 * (ConvocatoriaSeleccion.horario); datos(0) los candidatos con ellas.
	 */
	static void programarVarios(InfoProceso ip, ConjuntoDatos datos) {
		Map<String, String> peticion = (Map) ip.getDatos(0);
		Map<String, String> serie = new HashMap<>(peticion);
		serie.put("CAM_CAN_HORA_CITA_INI", peticion.get("CAM_HORA_PRES_CITA_INI"));
		serie.put("CAM_CAN_HORA_CITA_FIN", peticion.get("CAM_HORA_PRES_CITA_FIN"));
		serie.put("CAM_CAN_INT_CITA", peticion.get("CAM_INT_PRES_CITA"));
		ConvocatoriaSeleccion.programarVarios(ip, datos, serie, "CAM_SCC_CAN_FEC_PRES", "CAM_OFE_MUN_CAR_PRE", CITA);
	}

	/* ******************************* Cartas de presentacion programadas ******************************* */

	/**
	 * INFORME_CITAPROG_CARTAPRE CONSULTALISTACAN: datos(0) la identificacion de la oferta -> [la oferta, sus candidatos
	 * con la carta de presentacion programada por informar (CAM_SCC_CAN_EST_PRES P)]; sin ninguno, error.
	 */
	static void programadas(InfoProceso ip, ConjuntoDatos datos) {
		ConvocatoriaSeleccion.listaProgramadas(ip, datos, "CAM_SCC_CAN_LUG_PRES", "CAM_SCC_CAN_EST_PRES");
	}

	/** CLAVE_PROGRAMAR_INFORMAR_CP: datos(0) los candidatos cuya carta se ha emitido -> su carta queda informada; datos(0) ellos. */
	static void informar(InfoProceso ip, ConjuntoDatos datos) {
		ConvocatoriaSeleccion.informarCitas(ip, datos, "CAM_SCC_CAN_EST_PRES");
	}

	/* ******************************* Carta de presentacion ******************************* */

	/** CLAVE_CONS: los datos de las cartas de presentacion, con la direccion de la cita de presentacion (CartasCitas.datos). */
	static void datosCartas(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.datos(ip, datos, "CAM_SCC_CAN_LUG_PRES");
	}

	/**
	 * CLAVE_CARTAPRES_GENERAR_INF (de todos los procesos que la piden): las cartas de presentacion a la empresa, con el
	 * curriculum y los dias para devolverla de su parametro (MOSTRAR_CV, PARAM_DIAS), anotadas como comunicacion de tipo 5.
	 */
	static void informe(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.informe(ip, datos, "can/canCartaPresEmp", fila -> TIPO, (fila, parametro) -> {
			Object dia = fila.get("CAM_SCC_CAN_FEC_PRES");
			Object hora = fila.get("CAM_SCC_CAN_HORA_PRES");
			return "Le presentamos a " + CartasCitas.texto(fila.get("CAM_PFS_NOM")) + " " + CartasCitas.texto(fila.get("CAM_PFS_APE_1")) + " "
					+ CartasCitas.texto(fila.get("CAM_PFS_APE_2")) + " como candidato/a a la oferta de empleo de "
					+ CartasCitas.texto(fila.get("CAM_EPR_RAZ_SOC")) + "; hace la selección " + CartasCitas.texto(fila.get("RAZON_SOC_ENTIDAD_SELEC")) + "."
					+ "\nEntrevista" + (dia == null ? ": le comunicaremos el día y la hora." : " el " + dia + (hora == null ? "." : " a las " + hora + "."))
					+ "\nLugar: " + CartasCitas.texto(fila.get("CAM_DIRECCION_2"))
					+ "\nPersona de contacto: " + CartasCitas.texto(fila.get("CAM_SCC_CAN_PERS_PRES"))
					+ ("true".equals(parametro.get("MOSTRAR_CV")) || "true".equals(fila.get("MOSTRAR_CV")) ? "\nAporte su currículum a la entrevista." : "")
					+ (parametro.get("PARAM_DIAS") == null ? "" : "\nDevuelva esta carta con el resultado de la entrevista en " + parametro.get("PARAM_DIAS") + " días.");
		});
	}
}
