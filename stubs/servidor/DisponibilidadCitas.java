/*
 * Stand-in del servidor de aplicaciones: la comprobacion de la disponibilidad de los candidatos de una oferta desde la
 * gestion general (COMPDISPCAN, y COMPDISPCONVOSEL cuando ademas se les convoca) y la cita en la entidad gestora con su
 * carta (CLAVE_CITAETG_*), con los informes de la oferta con y sin la disponibilidad comprobada (INFORME_OFE_COMP_DISP,
 * INFORME_OFE_SIN_COMP_DISP). La cita en la entidad es la de la fila CANDIDATO (CAM_SCC_CAN_LUG_CITA, _FEC_CITA,
 * _PERS_CONT).
 */
package servidor;

import net.obj.InfoProceso;

class DisponibilidadCitas {

	/** Tipo de comunicacion (CAM_PFS_COM_TIP_PLAN) de la carta de cita en la entidad gestora. */
	static final String TIPO_CITA_ETG = "13";

	/* ******************************* Carta de cita en la entidad gestora ******************************* */

	/** CLAVE_CITAETG_CONS_GGCAN: los datos de las cartas de cita en la entidad (CartasCitas.datos). */
	static void datosCitasEtg(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.datos(ip, datos);
	}

	/** CLAVE_CITAETG_EXIST_GGCAN: si ya se emitio la carta de cita a la persona para la oferta (CartasCitas.existe). */
	static void existeCitaEtg(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.existe(ip, datos);
	}

	/** CLAVE_CITAETG_EXISTVARIOS_GGCAN: las ya emitidas de varias, con datos(1) "S"/"N" (CartasCitas.existen). */
	static void existenCitasEtg(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.existen(ip, datos, false);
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
