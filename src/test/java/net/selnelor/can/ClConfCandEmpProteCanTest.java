package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.selnelor.sithinlet.SiThinlet;

import org.junit.Test;

/** Confirmacion a la empresa de candidatos de colectivos protegidos, buscados por oferta y/o demandante. */
public class ClConfCandEmpProteCanTest extends PruebaPantalla {

	@Test
	public void criteriosConfirmarYGestionGeneral() throws Exception {
		ClConfCandEmpProteCan c = abrir("ClConfCandEmpProteCan");
		enEdt(() -> {
			// A number without its letter leaves the demandant identification incomplete, so the
			// screen shows a message instead of a list.
			c.rellena("CAM_PFS_NUM_DOC", "22222222");
			c.aceptarGComCan();
		});
		assertEquals(c.getEtiquetaPanel("cancritProt", "MENSAJE_ID_DEMANDA_INCOMPLETO"), mensaje(c));

		enEdt(() -> {
			c.limpiarGComCan();
			c.rellena("CAM_OFE_COD_AUT", "09");
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "1");
			c.aceptarGComCan();
		});
		List<Object> ids = columna(c, "AGR_CCE_CAN", "CAM_SCC_CAN_ID");
		assertTrue(ids.containsAll(List.of("C02", "C03")) && !ids.contains("C01")); // C01 no es una candidatura protegida

		// al marcar un candidato su oferta pasa a la cabecera, y con ella se abre la gestion general
		enEdt(() -> {
			c.seleccionarTabla("AGR_CCE_CAN", "CAM_SCC_CAN_ID", List.of("C03"));
			// Moving focus off the table copies the selected candidate's offer into the header,
			// and gesGenCand then opens ClGestionCand with that offer.
			c.cambiarFocoTabla();
			c.gesGenCand();
		});
		assertEquals("Programari Diagonal SL", c.recupera("CAM_EPR_RAZ_SOC"));
		SiThinlet g = abiertoPorOtro("ClGestionCand");
		assertEquals("1", g.recupera("CAM_OFE_NUM_SEC"));

		// Confirming to the company gives both candidacies state C and drops them from the list,
		// so C03 no longer appears.
		ClConfCandEmpCanTest.ejecutar(c, "CAN.ALTA_CAND_CCE", "C02", "C03");
		assertEquals("C", ClConfCandEmpCanTest.estado(this, "C02"));
		assertEquals("C", ClConfCandEmpCanTest.estado(this, "C03"));
		assertFalse(columna(c, "AGR_CCE_CAN", "CAM_SCC_CAN_ID").contains("C03"));
	}
}
