package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

/** J26, J27 y J28: vinculacion de demandantes a una oferta (datos de stubs/servidor/datos.txt, los de la issue 26 al final). */
public class ClVinculacionCanTest extends PruebaPantalla {

	/** La candidatura de la persona en la oferta (CAM_OFE_IDE_OFE_BDA), o null. */
	private HashMap<String, String> candidatura(String ofeSec, String perCod) {
		for (HashMap<String, String> fila : servidor.getDatos().filas("CANDIDATO", "CAM_SCC_PER_COD", perCod)) {
			if (ofeSec.equals(fila.get("CAM_SCC_OFE_SEC"))) {
				return fila;
			}
		}
		return null;
	}

	private static void identificar(ClVincNomCandCan c, String numSec, String tipDoc, String numDoc, String letDoc) {
		c.rellena("CAM_OFE_ANO_REG", "2026");
		c.rellena("CAM_OFE_NUM_SEC", numSec);
		c.seleccionarCombo("CAM_PFS_TIP_DOC", tipDoc);
		c.condicionaCamposIdenPfs("CAM_PFS_TIP_DOC");
		c.rellena("CAM_PFS_NUM_DOC", numDoc);
		c.mayusNumDocVNCan();
		c.rellena("CAM_PFS_LET_DOC", letDoc);
		c.mayusLetDocVNCan();
	}

	@Test
	public void vinculacionNominalDeUnDemandante() throws Exception {
		ClVincNomCandCan c = abrir("ClVincNomCandCan");
		// Omar Benali (NIE) en la oferta 3, de su ocupacion: vinculado sin aviso
		enEdt(() -> {
			identificar(c, "3", "E", "5555555", "c");
			c.activaCheck("CAM_CAN_VINC_GESTOR");
			c.aceptarVNCan();
		});
		assertEquals(c.getEtiquetaPanel("canvinculacionnominal", "MSG_TODO_BIEN") + " Omar Benali "
				+ c.getEtiquetaPanel("canvinculacionnominal", "MSG_TODO_BIEN_2"), mensaje(c));
		assertEquals("2", candidatura("1003", "P005").get("CAM_SCC_CAN_TIP"));
		assertEquals("1", candidatura("1003", "P005").get("CAM_SCC_CAN_NUM"));

		// Nuria Vila, camarera, en la oferta 1, de programadores: la oferta no es optima y se pregunta
		enEdt(() -> {
			c.limpiarVNCan();
			identificar(c, "1", "D", "33333333", "p");
			c.aceptarVNCan();
		});
		assertNotNull(c.find("dlgmsjavidemadm"));
		assertNull(candidatura("1001", "P003"));
		enEdt(c::continuarAviDemAdmVNCan);
		assertNull(c.find("dlgmsjavidemadm"));
		assertEquals("4", candidatura("1001", "P003").get("CAM_SCC_CAN_NUM"));
		assertTrue(mensaje(c).contains("Núria Vila Costa"));
	}

	@Test
	public void documentoErroneoOYaCandidato() throws Exception {
		ClVincNomCandCan c = abrir("ClVincNomCandCan");
		enEdt(() -> {
			identificar(c, "1", "D", "11111111", "J");
			c.aceptarVNCan();
		});
		assertEquals(c.getEtiquetaPanel("canvinculacionnominal", "MSJ_TIPO_VINCULACION"), mensaje(c));
		enEdt(() -> {
			c.activaCheck("CAM_CAN_VINC_EMPR");
			c.aceptarVNCan();
		});
		assertTrue(mensaje(c).startsWith("ERDEM0060"));
		// Laia Ferrer ya es candidata de la oferta 1
		enEdt(() -> {
			c.rellena("CAM_PFS_LET_DOC", "H");
			c.aceptarVNCan();
		});
		assertTrue(mensaje(c).startsWith("ERCAN2601"));
		assertEquals(3, servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", "1001").size());
	}
}
