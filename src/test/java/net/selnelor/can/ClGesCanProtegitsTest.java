package net.selnelor.can;

import static net.selnelor.can.ClGestionCandTest.nombres;
import static net.selnelor.can.ClGestionCandTest.pulsarFila;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Los candidatos de colectivos protegidos, como tutor, por oferta o por tipo de oferta. */
public class ClGesCanProtegitsTest extends PruebaPantalla {

	@Test
	public void protegidosDeUnaOfertaYDeUnTipoDeOferta() throws Exception {
		ClGesCanProtegits c = abrir("ClGesCanProtegits");
		enEdt(() -> {
			c.rellena("CAM_OFE_NUM_SEC", "1801");
			c.aceptarGComCan();
		});
		// Only the sequence number is filled, and the search fails with EROFE0009. Community and
		// year are added next.
		assertTrue(mensaje(c).startsWith("EROFE0009"));

		enEdt(() -> {
			c.rellena("CAM_OFE_COD_AUT", "09");
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.aceptarGComCan();
		});
		assertEquals(List.of("Duran Sala, Clara", "Puig Mas, Jana"), nombres(c));
		pulsarFila(c, "Puig");
		enEdt(() -> {
			c.ocultarTooltipGGCan();
			c.initModDatCan();
			c.seleccionarCombo("CAM_SCC_CAN_MED_CON", "2");
			c.aceptarModDatCan();
		});
		// Reads the stored row in the simulated server, not the screen, so the change must have
		// been sent.
		assertEquals("2", servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C1801").get("CAM_SCC_CAN_MED_CON"));
		// The list still has both rows after the change, so modifying the data does not drop the
		// candidate.
		assertEquals(2, nombres(c).size());
		// despues de Modificar datos, el medio de envio de la carta de presentacion lleva a su panel
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_ACC_SEL", "CAN.GESCARTAPRESEMPCAN");
			c.ejecutarGGCan();
			c.aceptarOrdinario();
		});
		assertNotNull(c.find("pgescartapresemp"));

		enEdt(() -> {
			c.volverGGCan();
			c.seleccionarLista("CAM_CRI_GCT_TIP_OFE", List.of("P"));
			c.aceptarGComCan();
		});
		// de las ofertas publicas, los protegidos (Laia y Nuria en la 2), no Pau Marti
		assertTrue(nombres(c).containsAll(List.of("Ferrer Roca, Laia", "Vila Costa, Núria")) && !nombres(c).contains("Martí Soler, Pau"));
		pulsarFila(c, "Vila");
		enEdt(c::ocultarTooltipGGCan); // al dejar la lista, la cabecera es la oferta del candidato marcado
		assertEquals("Camareros asalariados", c.recupera("CAM_OFE_DES_OCU_PRI"));
		enEdt(c::verMasDatosGGCan);
		assertEquals("Vila Costa, Núria", c.recupera("CAM_CAN_NOMBRE_APE"));
		// The detail header carries the offer of the marked candidate, not the criteria just used.
		assertEquals("2", c.recupera("cab_CAM_OFE_NUM_SEC"));
	}
}
