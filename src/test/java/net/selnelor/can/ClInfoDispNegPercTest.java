package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;

/** El informe de los perceptores con disponibilidad negativa en un periodo. */
public class ClInfoDispNegPercTest extends PruebaPantalla {

	/**
	 * Fills the period and the minimum count, then accepts. Each call to this helper produces at
	 * most one report.
	 */
	private static void pedir(ClInfoDispNegPerc c, String desde, String hasta, String numero) throws Exception {
		enEdt(() -> {
			c.rellena("CAM_FEC_INI_PRS", desde);
			c.rellena("CAM_FEC_FIN_PRS", hasta);
			c.rellena("CAM_NUM_DIS_NEG", numero);
			c.aceptar();
		});
	}

	@Test
	public void informeDeDisponibilidadNegativa() throws Exception {
		ClInfoDispNegPerc c = abrir("ClInfoDispNegPerc");
		File carpeta = carpetaInformes();

		// en el primer trimestre Núria Vila no estuvo disponible para las ofertas 2701 y 2702, Pau Martí para la 2701;
		// Marc Serra tampoco para la 2701, pero no es perceptor
		pedir(c, "01/01/2026", "31/03/2026", "2");
		// Threshold 2 is requested before threshold 1, so the checks below expect the first report
		// to hold only the perceptor with two offers and the second to hold the one with one.
		pedir(c, "01/01/2026", "31/03/2026", "1");
		List<String> informes = informes(carpeta);
		assertEquals(2, informes.size());
		assertTrue(informes.get(0).contains("Oficina de empleo Barcelona-Centre"));
		assertTrue(informes.get(0).contains("CAM_PFS_NOM=Núria") && informes.get(0).contains("CAM_OFE_NUM_SEC=2702"));
		assertTrue(!informes.get(0).contains("Pau") && informes.get(1).contains("CAM_PFS_NOM=Pau"));
		assertTrue(!informes.get(1).contains("Marc"));
	}

	@Test
	public void fechasNumeroOSinPerceptores() throws Exception {
		ClInfoDispNegPerc c = abrir("ClInfoDispNegPerc");
		File carpeta = carpetaInformes();

		String[][] casos = { { null, "31/03/2026", "1", "mensa1" }, { "31/03/2026", "01/01/2026", "1", "mensa2" },
				{ "01/01/2026", "31/03/2026", "0", "mensa4" }, { "01/01/2025", "31/12/2025", "1", "mensa5" } };
		for (String[] caso : casos) {
			pedir(c, caso[0], caso[1], caso[2]);
			// In JUnit 4 the first argument is the failure message. The key is shown on failure,
			// and the label text is what the screen must display.
			assertEquals(caso[3], c.getEtiquetaPanel("caninfodispnegperc", caso[3]), mensaje(c));
		}
		// None of the rejected cases, including the period without perceptors, may leave a report
		// behind.
		assertEquals(0, informes(carpeta).size());
	}
}
