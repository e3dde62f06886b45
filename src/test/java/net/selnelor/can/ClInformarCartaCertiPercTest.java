package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Las cartas de certificado de los perceptores que fueron candidatos en un periodo, elegidos de una lista. */
public class ClInformarCartaCertiPercTest extends PruebaCartas {

	private static void buscar(ClInformarCartaCertiPerc c, String desde, String hasta) throws Exception {
		enEdt(() -> {
			c.rellena("CAM_FEC_INI_PRS", desde);
			c.rellena("CAM_FEC_FIN_PRS", hasta);
			c.aceptar();
		});
	}

	private static List<Object> nombres(ClInformarCartaCertiPerc c) {
		List<Object> nombres = new ArrayList<>();
		for (Object fila : c.recuperaTabla("AGR_CAN_CAR_CER_PER")) {
			nombres.add(((Map) fila).get("CAM_CAN_NOMBRE_APE"));
		}
		return nombres;
	}

	@Test
	public void cartasDeCertificadoEnBloque() throws Exception {
		ClInformarCartaCertiPerc c = abrir("ClInformarCartaCertiPerc");
		File carpeta = carpetaInformes();

		// en febrero fueron candidatos de la oferta 2 los perceptores Núria, Pau y Laia; a Núria ya se le envió la carta
		buscar(c, "01/02/2026", "28/02/2026");
		assertEquals(List.of("Ferrer Roca, Laia", "Martí Soler, Pau", "Vila Costa, Núria"), nombres(c));
		enEdt(c::ordenarTablaDescLista);
		assertEquals(List.of("Vila Costa, Núria", "Martí Soler, Pau", "Ferrer Roca, Laia"), nombres(c));
		enEdt(() -> c.selectAll("AGR_CAN_CAR_CER_PER"));
		confirmando(c, false, c::imprimir);
		String cartas = String.join("", informes(carpeta));
		assertEquals(2, informes(carpeta).size());
		assertTrue(cartas.contains("Pau Martí Soler") && cartas.contains("Laia Ferrer Roca") && !cartas.contains("Núria"));
		for (String carta : informes(carpeta)) { // cada carta lleva el lugar de su perceptor, no el de Núria
			assertTrue(carta, carta.contains(carta.contains("Pau Martí Soler") ? "\nL'Hospitalet de Llobregat, " : "\nBarcelona, "));
		}
		assertEquals(1L, anotadas("P004", "1002", "8"));
		assertFalse(c.existe("AGR_CAN_CAR_CER_PER"));

		// en enero, Laia en la oferta 1 y Núria en la 2702: la carta de Núria es de la suya
		buscar(c, "01/01/2026", "31/01/2026");
		enEdt(() -> c.selectAll("AGR_CAN_CAR_CER_PER"));
		enEdt(c::imprimir);
		for (String carta : informes(carpeta)) {
			assertTrue(carta, !carta.contains("Núria") || carta.contains("Oferta: 09-2026-2702,"));
		}
		assertEquals(1L, anotadas("P003", "27002", "8"));
	}

	@Test
	public void fechasSinCandidatosYSinSeleccion() throws Exception {
		ClInformarCartaCertiPerc c = abrir("ClInformarCartaCertiPerc");

		buscar(c, "28/02/2026", "01/02/2026");
		assertEquals(c.getEtiquetaPanel("cancritcartacertiperc", "MENSAJE_ERROR_FECHAS"), mensaje(c));
		buscar(c, "01/01/2025", "31/12/2025");
		assertEquals(c.getEtiquetaPanel("cancritcartacertiperc", "MENSAJE_NO_CANDIDATOS"), mensaje(c));
		enEdt(c::descartarBusqueda);
		buscar(c, "01/02/2026", "28/02/2026");
		enEdt(c::imprimir);
		assertEquals(c.getEtiquetaPanel("canlistacartacertiperc", "MENSAJE_NO_SELECCION"), mensaje(c));
	}
}
