package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Las ofertas en las que es candidato un demandante, el detalle de una candidatura y los errores del documento. */
public class ClConsuOfeDemTest extends PruebaPantalla {

	private static final String LISTA = "AGR_LISTA_CAN_LISTA_OFE_DEM";

	/** Teclea el numero del DNI (con la letra al final, como el usuario) en canconsuofedem y pulsa Aceptar. */
	private static void consultar(ClConsuOfeDem c, String documento) throws Exception {
		enEdt(() -> {
			// Clearing first keeps the previous document and its results out of the next query,
			// since tests call this more than once on one screen.
			c.limpiarConsuOfeDem();
			c.seleccionarCombo("CAM_CAN_AMB_BUS", "SEPE-a");
			c.rellena("CAM_PFS_NUM_DOC", documento);
			// The letter is uppercased before Aceptar, so callers may pass it in lowercase.
			c.mayusNumDocCan();
			c.aceptarConsuOfeDem();
		});
	}

	@Test
	public void ofertasDelDemandanteYDetalle() throws Exception {
		ClConsuOfeDem c = abrir("ClConsuOfeDem");
		// The document type starts as D, so the tests only type the number and its letter.
		assertEquals("D", c.recupera("CAM_PFS_TIP_DOC"));
		consultar(c, "11111111h");
		// Laia Ferrer es candidata en las ofertas 1 y 2 (y en las que anadan otros datos de prueba)
		assertEquals("Ferrer Roca, Laia", c.recupera("CAM_CAN_NOMBRE_APE"));
		List<Object> ofertas = columna(c, LISTA, "CAM_OFE_IDE_OFE");
		assertTrue(ofertas.containsAll(List.of("09-2026-1", "09-2026-2")));
		// The expected count comes from person P001's rows in CANDIDATO, so candidacies added to
		// the data don't break the test.
		assertEquals(servidor.getDatos().filas("CANDIDATO", "CAM_SCC_PER_COD", "P001").size(), ofertas.size());

		enEdt(() -> {
			c.seleccionarTabla(LISTA, "CAM_OFE_IDE_OFE", List.of("09-2026-2"));
			c.detalleConsuOfeDem();
		});
		assertEquals("09-2026-2", c.recupera("CAM_OFE_IDE_OFE"));
		assertEquals("3", c.recupera("CAM_SCC_CAN_NUM"));
		assertEquals("Candidato de difusión", c.recupera("txf0_CAM_SCC_CAN_TIP"));
		assertEquals("Oficina de empleo Barcelona-Centre", c.recupera("CAM_SCC_CCAA_OFE_ETG_GES_DES"));
		assertEquals(2, c.recuperaTabla("AGR_GRUP_COMU").size());
		// Going back from the detail keeps the chosen offer selected in the list.
		enEdt(c::atrasConsuCanOfe);
		assertEquals("09-2026-2", ((Map) c.getElementoSeleccionado(LISTA)).get("CAM_OFE_IDE_OFE"));

		// Pau Martí, enviado a la empresa en la oferta 2: su carta de presentación y su histórico
		consultar(c, "44444444A");
		enEdt(() -> {
			c.seleccionarTabla(LISTA, "CAM_OFE_IDE_OFE", List.of("09-2026-2"));
			c.detalleConsuOfeDem();
		});
		assertEquals("Carrer Major 12", c.recupera("CAM_CAN_SCC_CAN_LUG_PRES_DES"));
		assertEquals("08101", c.recupera("CAM_OFE_MUN_CAR_PRE"));
		assertEquals(List.of("06", "04"), columna(c, "AGR_HIS_CAN", "CAM_CHS_HSIT_TIP_SIT"));
	}

	@Test
	public void documentoErroneoInexistenteOIncompleto() throws Exception {
		ClConsuOfeDem c = abrir("ClConsuOfeDem");
		// 11111111 goes with H, so A gives ERPFS0023; 12345678Z has no demand (ERSIM0002); a
		// number alone is incomplete.
		consultar(c, "11111111A");
		assertTrue(mensaje(c).startsWith("ERPFS0023"));
		assertTrue(c.isVisibleComp("btnError"));
		consultar(c, "12345678Z");
		assertTrue(mensaje(c).startsWith("ERSIM0002"));
		consultar(c, "11111111");
		assertEquals(c.getEtiquetaPanel("canconsuofedem", "MENSAJE_ID_DEMANDA_INCOMPLETO"), mensaje(c));
	}

	/** Desde la lista, las vistas de solo lectura de la oferta elegida y de la demanda. */
	@Test
	public void vistasDeLaOfertaYDeLaDemanda() throws Exception {
		ClConsuOfeDem c = abrir("ClConsuOfeDem");
		consultar(c, "11111111h");
		enEdt(() -> {
			c.seleccionarTabla(LISTA, "CAM_OFE_IDE_OFE", List.of("09-2026-1"));
			c.verDatosOferta();
		});
		assertEquals("Marta Soler", c.recupera("CAM_OFE_PER_SEL"));
		// The offer view is closed before the demand view opens from the same list.
		enEdt(c::salirConsulta);
		enEdt(c::verDatosDemanda);
		assertEquals("Laia", c.recupera("CAM_PFS_NOM"));
		assertEquals("27231012", c.recupera("CAM_DEM_COD_OCU"));
	}
}
