package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** La carta de disponibilidad negativa a un perceptor de prestaciones, que lo cita en la oficina. */
public class ClCartaDispNegPerCanTest extends PruebaCartas {

	@Test
	public void cartasDeDisponibilidadNegativa() throws Exception {
		ClCartaDispNegPerCan c = abrir("ClCartaDispNegPerCan");
		File carpeta = carpetaInformes();

		// Núria Vila y Pau Martí, perceptores, no estaban disponibles para la oferta 2701; la cita de Pau no tiene hora
		identificar(c, "2701", "33333333", "P");
		enEdt(c::aceptarCartaDispNegPer);
		identificar(c, "2701", "44444444", "A");
		enEdt(c::aceptarCartaDispNegPer);
		List<String> cartas = informes(carpeta);
		assertEquals(2, cartas.size());
		assertTrue(cartas.get(0).contains("Núria Vila Costa (D-33333333-P)"));
		// With an hour set, the sentence ends with the hour.
		assertTrue(cartas.get(0).contains("debe presentarse en esta oficina el 25/03/2026 a las 10:30."));
		assertTrue(cartas.get(1).contains("Pau Martí Soler (D-44444444-A)"));
		// Pau's appointment has no hour, so the sentence ends right after the date.
		assertTrue(cartas.get(1).contains("el 26/03/2026."));
		assertEquals(1L, anotadas("P003", "27001", "7"));
	}

	@Test
	public void soloPerceptoresConDisponibilidadNegativa() throws Exception {
		ClCartaDispNegPerCan c = abrir("ClCartaDispNegPerCan");
		File carpeta = carpetaInformes();

		// Laia Ferrer estaba disponible para la oferta 2701; Marc Serra no es perceptor
		identificar(c, "2701", "11111111", "H");
		enEdt(c::aceptarCartaDispNegPer);
		// A refusal issues no report, so the folder stays empty below.
		assertTrue(mensaje(c).startsWith("ERCAN0137"));
		identificar(c, "2701", "22222222", "J");
		enEdt(c::aceptarCartaDispNegPer);
		assertTrue(mensaje(c).startsWith("ERCAN0136"));
		assertEquals(0, informes(carpeta).size());
	}
}
