/*
 * Stand-in del servidor de aplicaciones: la carta de texto libre a candidatos de una oferta
 * (GENERAR_CARTA_TEXTO_LIBRE_CAN), con las piezas de las cartas de CartasPerceptores y CartasCitas; cada carta emitida
 * queda anotada en la tabla COMUNICACION.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoProceso;

class CartaTextoLibre {

	/** Tipo de comunicacion (CAM_PFS_COM_TIP_PLAN) de la carta de texto libre. */
	static final String TIPO_TEXTO_LIBRE = "164";

	/**
	 * CLAVE_GENCARTATEXTOLIBRECAN_PREVALIDAR: datos(0) InfoOfe, datos(1) lista de InfoPfs, datos(2) InfoCandidato
	 * {CAM_MED_CON} -> datos(0) la oferta, datos(1) las personas pedidas que son candidatas de la oferta, datos(2) el
	 * medio de contacto. Oferta o persona que no existe, o que no es candidata, error; la respuesta va completa aun con
	 * errores (el cliente la lee antes de mirarlos).
	 */
	static void prevalidar(InfoProceso ip, ConjuntoDatos datos) {
		Map idOferta = (Map) ip.getDatos(0);
		HashMap respuestaOferta = new HashMap(idOferta);
		ArrayList candidatas = new ArrayList();
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, idOferta);
		if (oferta != null) {
			respuestaOferta.putAll(CartasPerceptores.infoOferta(oferta));
			for (Object pfs : (List) ip.getDatos(1)) {
				HashMap<String, String> persona = Ofertas.personaOError(ip, datos, (Map) pfs);
				if (persona != null && CartasPerceptores.candidaturaOError(ip, datos, oferta, persona) != null) {
					candidatas.add(pfs);
				}
			}
		}
		HashMap medio = new HashMap((Map) ip.getDatos(2));
		ip.getDatos().clear();
		ip.addDatos(respuestaOferta);
		ip.addDatos(candidatas);
		ip.addDatos(medio);
	}

	/**
	 * CLAVE_GENCARTATEXTOLIBRECAN_GENERAR: datos(0) InfoOfe, datos(1) una InfoPfs (con CAM_SCC_CAN_MED_CON) ->
	 * datos(0) {INFO_OFERTAS}, datos(1) {INFO_ETG: la entidad de la oferta, campos *_OFE}, datos(2) {INFO_PERSONAS: la
	 * persona y el medio de contacto}, datos(3) {LOCALIDAD_PFS: su localidad}, datos(4) {UBICACION_PUESTO}.
	 */
	static void datosCarta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		Map pfs = (Map) ip.getDatos(1);
		HashMap<String, String> persona = Ofertas.personaOError(ip, datos, pfs);
		if (oferta == null || persona == null) {
			return;
		}
		HashMap infoPersona = Ofertas.infoPfs(persona);
		infoPersona.put("CAM_SCC_CAN_MED_CON", pfs.get("CAM_SCC_CAN_MED_CON"));
		ip.getDatos().clear();
		ip.addDatos(CartasPerceptores.mapa("INFO_OFERTAS", CartasPerceptores.infoOferta(oferta)));
		ip.addDatos(CartasPerceptores.mapa("INFO_ETG", CartasPerceptores.infoEtg(datos, oferta.get("CAM_OFE_ENT_GES_GES"), "_OFE")));
		ip.addDatos(CartasPerceptores.mapa("INFO_PERSONAS", infoPersona));
		ip.addDatos(CartasPerceptores.mapa("LOCALIDAD_PFS", CartasPerceptores.localidad(persona)));
		ip.addDatos(CartasPerceptores.mapa("UBICACION_PUESTO", CartasPerceptores.ubicacion(oferta)));
	}

	/** CLAVE_CARTATEXTOLIBRE_GRUPCOM: las cartas de texto libre ya emitidas, con datos(1) Boolean (CartasCitas.existen). */
	static void existen(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.existen(ip, datos, fila -> TIPO_TEXTO_LIBRE, true);
	}

	/** CLAVE_CARTATEXTOLIBRE_GENERAR_INF: las cartas con el texto libre y el cargo que firma (CartasCitas.informe). */
	static void informe(InfoProceso ip, ConjuntoDatos datos) {
		CartasCitas.informe(ip, datos, "can/CartaTextoLibreCandidatos", TIPO_TEXTO_LIBRE, fila -> {
			Object texto = fila.get("CAM_TXT_TEXTO_LIBRE");
			Object cargo = fila.get("CAM_TXT_CARGO_OFICINA");
			return (texto == null ? "" : texto) + "\n\n" + (cargo == null ? "" : cargo);
		});
	}
}
