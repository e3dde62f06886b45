package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** La carta de texto libre a un candidato de una oferta, con el texto que se escribe en su dialogo. */
public class ClCartaTextoLibreCanTest extends PruebaCartas {

	/** Identifica al candidato, elige el medio de contacto y pulsa Aceptar. */
	private static void pedir(ClCartaTextoLibreCan c, String numDoc, String letDoc, String medio) throws Exception {
		identificar(c, "1", numDoc, letDoc);
		enEdt(() -> {
			// 4 is post and 3 is telephone; only post produces a letter.
			c.seleccionarCombo("CAM_MED_CON", medio);
			c.aceptarCartaTextoLibre();
		});
	}

	@Test
	public void cartaDeTextoLibre() throws Exception {
		ClCartaTextoLibreCan c = abrir("ClCartaTextoLibreCan");
		File carpeta = carpetaInformes();

		// Marc Serra, candidato de la oferta 1, por correo postal
		pedir(c, "22222222", "J", "4");
		enEdt(() -> {
			c.rellena("CAM_TXT_TEXTO_LIBRE", "Le esperamos el lunes a las 9 para una entrevista.");
			c.rellena("CAM_TXT_CARGO_OFICINA", "La directora de la oficina");
			c.aceptarTextoLibre();
		});
		List<String> cartas = informes(carpeta);
		assertEquals(1, cartas.size());
		assertTrue(cartas.get(0).contains("Marc Serra Pons (D-22222222-J)"));
		// The office position follows the free text after one blank line.
		assertTrue(cartas.get(0).contains("Le esperamos el lunes a las 9 para una entrevista.\n\nLa directora de la oficina"));
		assertEquals(1L, anotadas("P002", "1001", "164"));
		// The free-text dialog is gone after it is accepted.
		assertNull(c.find("CAM_TXT_TEXTO_LIBRE"));
	}

	@Test
	public void soloCandidatosDeLaOfertaYPorCarta() throws Exception {
		ClCartaTextoLibreCan c = abrir("ClCartaTextoLibreCan");

		// Pau Martí no es candidato de la oferta 1; por teléfono no hay carta
		pedir(c, "44444444", "A", "4");
		assertTrue(mensaje(c).startsWith("ERSIM2701"));
		pedir(c, "22222222", "J", "3");
		assertEquals(c.getEtiquetaPanel("cancartatextolibre", "MENSAJE_ID_MEDIOCONT_INAPROPIADO"), mensaje(c));
		// On refusal the free-text dialog is never opened.
		assertNull(c.find("CAM_TXT_TEXTO_LIBRE"));
	}
}
