/*
 * Stand-in del servidor de aplicaciones: las cartas que la lista de la gestion compartida de candidatos emite
 * directamente: la carta de presentacion a la empresa (GESTION_COMPARTIDA_CANDIDATOS CLAVE_CARPRE_*, informe de
 * GENERAR_CARTA_PRES), la convocatoria de seleccion (CLAVE_CONSEL_*, informe de GENERAR_CARTA_CONVO_SEL) y la carta
 * certificada al perceptor (CLAVE_CARTACERTIPER_GENERAR_GESCOMCAN, informe de GENERAR_CARTA_CERTI_PERC). Las cartas
 * emitidas quedan anotadas en COMUNICACION con su tipo (5 presentacion, 9 convocatoria, 8 certificado), con las
 * piezas de CartasPerceptores; las ya emitidas son las de CartasCitas.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoPfs;
import net.obj.InfoProceso;

class CartasGestionCompartida {

	/**
	 * CLAVE_CARPRE_CONS_GESCOMCAN y CLAVE_CONSEL_CONS_GESCOMCAN: datos(0) listas paralelas de la oferta (CAM_OFE_*),
	 * el documento (CAM_PFS_*) y el texto libre (CAM_OFE_INS_COM_DIS) de cada carta -> datos(1) por carta, la lista
	 * [{INFO_OFERTAS}, {INFO_PERSONAS}, {INFO_CANDIDATOS: su candidatura, con la direccion de la cita (CAM_DIRECCION_2)},
	 * {INFO_ETG: la entidad gestora de la oferta}, {LOCALIDAD_PFS}]. La persona que no es candidata de la oferta, error.
	 */
	static void datosCartaPresentacion(InfoProceso ip, ConjuntoDatos datos) {
		datosCartas(ip, datos, "CAM_SCC_CAN_LUG_PRES");
	}

	static void datosConvocatoria(InfoProceso ip, ConjuntoDatos datos) {
		datosCartas(ip, datos, "CAM_SCC_CAN_LUG_CITA_SEL");
	}

	/** CLAVE_CITAETG_CONS_GESCOMCAN: como las anteriores, para la cita en la entidad gestora (su lugar es un texto). */
	static void datosCitaEntidad(InfoProceso ip, ConjuntoDatos datos) {
		datosCartas(ip, datos, "CAM_SCC_CAN_LUG_CITA");
	}

	private static void datosCartas(InfoProceso ip, ConjuntoDatos datos, String lugar) {
		Map peticion = (Map) ip.getDatos(0);
		List numeros = (List) peticion.get("CAM_PFS_NUM_DOC");
		List textos = (List) peticion.get("CAM_OFE_INS_COM_DIS");
		ArrayList cartas = new ArrayList();
		for (int i = 0; i < numeros.size(); i++) {
			HashMap id = new HashMap();
			for (Object clave : peticion.keySet()) {
				id.put(clave, ((List) peticion.get(clave)).get(i));
			}
			HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, id);
			HashMap<String, String> persona = Ofertas.personaOError(ip, datos, id);
			HashMap<String, String> candidatura = oferta == null || persona == null ? null
					: CartasPerceptores.candidaturaOError(ip, datos, oferta, persona);
			if (candidatura == null) {
				continue;
			}
			HashMap candidato = new HashMap(candidatura);
			HashMap<String, String> direccion = datos.fila("DIRSEL", "CAM_PK_AGR_OFE_DAT_DIR_SEL", candidatura.get(lugar));
			candidato.put("CAM_DIRECCION_2", direccion == null ? candidatura.get(lugar) : direccion.get("CAM_DIRECCION"));
			candidato.put("CAM_CCAA_PFS_IND_CONF", "N");
			candidato.put("CAM_OFE_COD_AUT", oferta.get("CAM_OFE_COD_AUT"));
			candidato.put("CAM_OFE_ANO_REG", oferta.get("CAM_OFE_ANO_REG"));
			candidato.put("CAM_OFE_NUM_SEC", oferta.get("CAM_OFE_NUM_SEC"));
			Object texto = textos == null ? null : textos.get(i);
			candidato.put("CAM_OFE_INS_COM_DIS", texto != null ? texto : oferta.get("CAM_OFE_INS_COM_DIS"));
			HashMap localidad = CartasPerceptores.localidad(persona);
			localidad.put("IND_ENTIDAD_PROPIA", "S");
			localidad.put("PARAM_DIAS", "10");
			ArrayList carta = new ArrayList();
			carta.add(CartasPerceptores.mapa("INFO_OFERTAS", CartasPerceptores.infoOferta(oferta)));
			carta.add(CartasPerceptores.mapa("INFO_PERSONAS", Ofertas.infoPfs(persona)));
			carta.add(CartasPerceptores.mapa("INFO_CANDIDATOS", candidato));
			carta.add(CartasPerceptores.mapa("INFO_ETG", CartasPerceptores.infoEtg(datos, oferta.get("CAM_OFE_ENT_GES_GES"), "")));
			carta.add(CartasPerceptores.mapa("LOCALIDAD_PFS", localidad));
			cartas.add(carta);
		}
		ip.addDatos(cartas);
	}

	/**
	 * CLAVE_CARTACERTIPER_GENERAR_GESCOMCAN: datos(0) la oferta, datos(1) una persona -> como
	 * CLAVE_CARTACERTIPER_GENERAR_MASIVO, con la persona y su localidad solas en lugar de en listas.
	 */
	static void datosCertificado(InfoProceso ip, ConjuntoDatos datos) {
		Object persona = ip.getDatos(1);
		ip.getDatos().set(1, new ArrayList(List.of(persona instanceof InfoPfs ? persona : new InfoPfs())));
		CartasPerceptores.datosCertificados(ip, datos);
		if (ip.getMapaMsgErrores().isEmpty()) {
			for (int i = 2; i <= 3; i++) {
				Map dato = (Map) ip.getDatos(i);
				Object clave = dato.keySet().iterator().next();
				dato.put(clave, ((List) dato.get(clave)).get(0));
			}
		}
	}
}
