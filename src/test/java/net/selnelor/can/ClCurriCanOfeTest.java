package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import local.informes.obj.ClienteInformes;
import net.selnelor.sithinlet.SiThinlet;

import org.junit.Test;

/** Los CV de los candidatos disponibles de una oferta y los enviados a la empresa, como informe. */
public class ClCurriCanOfeTest extends PruebaPantalla {

	/** Hace la accion y devuelve el informe que ha escrito en una carpeta nueva, o null. */
	private String informe(Runnable accion) throws Exception {
		// Each call gets a new folder, so listFiles sees only what this action wrote and not
		// reports from earlier calls.
		Path carpeta = Files.createTempDirectory("informes");
		// The folder is set before the action runs so the report lands there. It is a JVM-wide
		// property, so it stays in force for later reports until another call replaces it.
		System.setProperty(ClienteInformes.PROPIEDAD_CARPETA, carpeta.toString());
		enEdt(accion);
		File[] escritos = carpeta.toFile().listFiles();
		// An empty folder gives null, which the error cases assert. Only the first file is read,
		// and listFiles returns files in no fixed order, so the action should write one report at
		// most.
		return escritos.length == 0 ? null : Files.readString(escritos[0].toPath());
	}

	/** Identifica la oferta en canofeconsuofe, pulsa Aceptar y devuelve el informe. */
	private String informe(SiThinlet c, String numSec, Runnable aceptar) throws Exception {
		// The sequence number is filled and Aceptar pressed in the same EDT task, so the report
		// exists before the folder is read.
		return informe(() -> {
			c.rellena("CAM_OFE_NUM_SEC", numSec);
			aceptar.run();
		});
	}

	@Test
	public void curriculumsDeLosDisponibles() throws Exception {
		ClCurriCanDispOfe c = abrir("ClCurriCanDispOfe");
		assertEquals(System.getProperty("sicas.codigo.comunidad"), c.recupera("CAM_OFE_COD_AUT"));
		enEdt(() -> c.rellena("CAM_OFE_ANO_REG", "2026"));

		String informe = informe(c, "1", c::aceptarConsuOfe);
		// de la oferta 1, disponibles Laia Ferrer (1000) y Marc Serra (1001); Omar Benali no (2000)
		assertTrue(informe.contains("Laia Ferrer") && informe.contains("Marc Serra"));
		assertTrue(!informe.contains("Omar"));
		assertEquals(c.getEtiquetaPanel("canofeconsuofe", "MENSAJE_INF_CURRI_ENVIADO_OK"), mensaje(c));
	}

	@Test
	public void curriculumsEnviados() throws Exception {
		ClCurriEnviCanOfe c = abrir("ClCurriEnviCanOfe");
		enEdt(() -> c.rellena("CAM_OFE_ANO_REG", "2026"));

		// de la oferta 2 se enviaron los de Núria Vila y Pau Martí
		String informe = informe(c, "2", c::aceptarConsuOfe);
		assertTrue(informe.contains("Núria Vila") && informe.contains("Pau Martí") && !informe.contains("Laia"));
	}

	@Test
	public void ofertaInexistenteSinCurriculumsOIncompleta() throws Exception {
		ClCurriCanDispOfe c = abrir("ClCurriCanDispOfe");
		enEdt(() -> c.rellena("CAM_OFE_ANO_REG", "2026"));

		// An unknown offer writes no report, so null is returned, and the error is shown with
		// btnError.
		assertEquals(null, informe(c, "99", c::aceptarConsuOfe));
		assertTrue(mensaje(c).startsWith("ERSIM0002"));
		assertTrue(c.isVisibleComp("btnError"));

		// la oferta 3 no tiene candidatos
		assertEquals(null, informe(c, "3", c::aceptarConsuOfe));
		assertTrue(mensaje(c).startsWith("ERSIM0003"));

		// An empty sequence number stops at the incomplete-identifier message and writes no
		// report.
		assertEquals(null, informe(c, "", c::aceptarConsuOfe));
		assertEquals(c.getEtiquetaPanel("canofeconsuofe", "MENSAJE_ID_OFERTA_INCOMPLETO"), mensaje(c));

		// Clearing keeps the year and empties only the sequence number, as the next asserts check.
		enEdt(c::limpiarConsuOfe);
		assertEquals("2026", c.recupera("CAM_OFE_ANO_REG"));
		assertEquals(null, c.recupera("CAM_OFE_NUM_SEC"));
		assertTrue(c.isVisibleComp("btm_Selecc"));
	}

	@Test
	public void ofertaBuscadaPorCriterios() throws Exception {
		ClCurriCanDispOfe c = abrir("ClCurriCanDispOfe");
		enEdt(() -> {
			c.seleccionCriterios();
			c.rellena("CAM_OFE_TIP_OFE", "E");
			c.aceptarConsultaCrit();
		});
		assertEquals(c.getEtiquetaPanel("ofeconscrit", "MENSAJE_SIN_OFERTAS"), mensaje(c));

		// ordinarias de la comunidad: entre ellas la 1 y la 3, no la 2; se ve el detalle de la 1 y se elige
		enEdt(() -> {
			c.rellena("CAM_OFE_TIP_OFE", "O");
			c.aceptarConsultaCrit();
		});
		// containsAll rather than equals, because other ordinary offers of the community may also
		// be listed.
		List<Object> numeros = columna(c, "AGR_OFE_LIS_OFE", "CAM_OFE_NUM_SEC");
		assertTrue(numeros.containsAll(List.of("1", "3")) && !numeros.contains("2"));
		enEdt(() -> {
			c.seleccionarTabla("AGR_OFE_LIS_OFE", "CAM_OFE_NUM_SEC", List.of("1"));
			c.verOfertaSeleccionada();
		});
		assertEquals("Marta Soler", c.recupera("CAM_OFE_PER_SEL"));
		enEdt(c::aceptarVerDetalle);
		assertFalse(c.existe("dlgofedatresofe"));
		String informe = informe(c::seleccionarOfertaGestion);
		// The report shows the offer as community-year-sequence: 09, 2026 and 1 give 09-2026-1.
		assertTrue(informe.contains("Laia Ferrer") && informe.contains("09-2026-1"));

		// una sola oferta publica de camareros: se usa sin pasar por la lista
		enEdt(() -> {
			c.descartarBusqueda();
			c.limpiarConsultaCrit();
			c.rellena("CAM_OFE_TIP_OFE", "P");
			c.rellena("CAM_OFE_COD_OCU_PRI", "58321010");
		});
		// With a single match, accepting the criteria writes the report at once, so the whole
		// accept is wrapped in informe.
		assertTrue(informe(c::aceptarConsultaCrit).contains("Núria Vila"));

		enEdt(c::cancelarConsultaCrit);
		assertTrue(c.isVisibleComp("btm_Selecc"));
	}
}
