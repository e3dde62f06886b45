/*
 * Stand-in del servidor de aplicaciones: las cartas que la lista de la gestion compartida de candidatos emite
 * directamente: la carta de presentacion a la empresa (GESTION_COMPARTIDA_CANDIDATOS CLAVE_CARPRE_*, informe de
 * GENERAR_CARTA_PRES), la convocatoria de seleccion (CLAVE_CONSEL_*, informe de GENERAR_CARTA_CONVO_SEL) y la carta
 * certificada al perceptor (CLAVE_CARTACERTIPER_GENERAR_GESCOMCAN, informe de GENERAR_CARTA_CERTI_PERC). Las cartas
 * emitidas quedan anotadas en COMUNICACION con su tipo (5 presentacion, 9 convocatoria, 8 certificado); los datos de
 * la carta de presentacion, de la convocatoria y de la cita en la entidad (CLAVE_*_CONS_GESCOMCAN), las ya emitidas y los
 * informes son los de las demas cartas (CartasCitas). Aqui queda la carta certificada al perceptor.
 */
package servidor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.obj.InfoPfs;
import net.obj.InfoProceso;

class CartasGestionCompartida {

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
