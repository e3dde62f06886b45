package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** La carta de certificado a un perceptor de prestaciones candidato de una oferta. */
public class ClCartaCertiPerCanTest extends PruebaCartas {

	@Test
	public void cartaDeCertificado() throws Exception {
		ClCartaCertiPerCan c = abrir("ClCartaCertiPerCan");
		// The contact medium defaults to 4, the postal value used by the free-text test.
		assertEquals("4", c.recupera("CAM_SCC_CAN_MED_CON"));
		File carpeta = carpetaInformes();

		// Laia Ferrer, perceptora, candidata de la oferta 1
		identificar(c, "1", "11111111", "H");
		enEdt(c::aceptarCartaCertiPer);
		List<String> cartas = informes(carpeta);
		assertEquals(1, cartas.size());
		assertTrue(cartas.get(0).contains("Laia Ferrer Roca (D-11111111-H)"));
		assertTrue(cartas.get(0).contains("09-2026-1, Programadores de aplicaciones informáticas (Barcelona - Barcelona)"));
		// Exactly one annotation for this demand and offer.
		assertEquals(1L, anotadas("P001", "1001", "8"));
	}

	@Test
	public void yaEmitidaNoPerceptorODocumentoMal() throws Exception {
		ClCartaCertiPerCan c = abrir("ClCartaCertiPerCan");
		File carpeta = carpetaInformes();

		// a Núria ya se le envió la de la oferta 2: si no se repite, no se emite
		identificar(c, "2", "33333333", "P");
		// The repeat prompt is answered no, so nothing is issued or annotated.
		confirmando(c, false, c::aceptarCartaCertiPer);
		// Marc no es perceptor
		identificar(c, "1", "22222222", "J");
		enEdt(c::aceptarCartaCertiPer);
		assertTrue(mensaje(c).startsWith("ERCAN0136"));
		identificar(c, "1", "11111111", "J");
		enEdt(c::aceptarCartaCertiPer);
		assertTrue(mensaje(c).startsWith("ERDEM0060"));
		// A null document number is refused with the incomplete-identification message.
		identificar(c, "1", null, "H");
		enEdt(c::aceptarCartaCertiPer);
		assertEquals(c.getEtiquetaPanel("cancartacertiper", "MENSAJE_ID_DEMANDA_INCOMPLETO"), mensaje(c));
		assertEquals(0, informes(carpeta).size());
		// Still one: the earlier annotation for Núria, with none added by the refused repeat.
		assertEquals(1L, anotadas("P003", "1002", "8"));
	}
}
