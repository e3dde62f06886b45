package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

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

	/** Anade un demandante a la lista por el dialogo, como el usuario. */
	private static void anadir(ClVincNomMultCan c, String numDoc, String letDoc) throws Exception {
		enEdt(() -> {
			c.insertarVincNomMultCan();
			c.rellena("CAM_PFS_NUM_DOC", numDoc);
			c.mayusNumDocVinNomMultCan();
			c.rellena("CAM_PFS_LET_DOC", letDoc);
			c.mayusLetDocVinNomMultCan();
			c.iraComponente("CAM_PFS_TIP_DOC"); // como al pulsar Aceptar, el foco sale de los campos
			c.rellenaTablaVincNomMultCan();
		});
	}

	@Test
	public void vinculacionNominalDeVarios() throws Exception {
		ClVincNomMultCan c = abrir("ClVincNomMultCan");
		// a la oferta 2, de camareros: Carla Roig y David Prat; Nuria Vila ya es candidata; Laia Ferrer se quita
		anadir(c, "26000001", "l");
		anadir(c, "11111111", "H");
		anadir(c, "26000002", "C");
		anadir(c, "33333333", "P");
		enEdt(() -> {
			c.seleccionarTabla("AGR_DEM_IDE_DEM", "CAM_DEM_IDE_DEM", List.of("D-11111111-H"));
			c.eliminarVincNomMultCan();
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2");
			c.activaCheck("CAM_CAN_VINC_GESTOR");
			c.aceptarVincNomMultCan();
		});
		assertEquals(c.getEtiquetaPanel("canvincnomcanmult", "MSG_TODO_BIEN") + "\n" + c.getEtiquetaPanel("canvincnomcanmult", "MSJ_VER_ERRORES"), mensaje(c));
		assertEquals("2", candidatura("1002", "P2601").get("CAM_SCC_CAN_TIP"));
		assertNotNull(candidatura("1002", "P2602"));
		assertEquals(5, servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", "1002").size());
		// el resultado de cada uno
		enEdt(c::verErrores);
		String resultado = mensaje(c);
		assertTrue(resultado.contains("ERCAN2601 - El demandante D-33333333-P ya es candidato de la oferta 09-2026-2."));
		assertTrue(resultado.contains("IRCAN2601 - El demandante D-26000001-L queda vinculado a la oferta 09-2026-2."));
		assertTrue(resultado.contains("IRCAN2601 - El demandante D-26000002-C queda vinculado a la oferta 09-2026-2."));
		enEdt(c::limpiarVincNomMultCan);
		assertTrue(c.recuperaTabla("AGR_DEM_IDE_DEM").isEmpty());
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

		ClVincNomMultCan m = abrir("ClVincNomMultCan");
		anadir(m, "22222222", "H");
		assertTrue(mensaje(m).startsWith("ERDEM0060"));
		anadir(m, "22222222", "J");
		anadir(m, "22222222", "J");
		assertEquals(m.getEtiquetaPanel("canvincnomcanmult", "MSJ_ID_REPETIDO"), mensaje(m));
		// Marc Serra ya es candidato de la oferta 1: nada que vincular
		enEdt(() -> {
			m.cerrarDlgVincNomMultCan();
			m.rellena("CAM_OFE_ANO_REG", "2026");
			m.rellena("CAM_OFE_NUM_SEC", "1");
			m.activaCheck("CAM_CAN_VINC_EMPR");
			m.aceptarVincNomMultCan();
		});
		assertTrue(mensaje(m).startsWith("ERCAN2601"));
		assertEquals(3, servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", "1001").size());
	}
}
