package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.informes.obj.ClienteInformes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Vinculacion de demandantes a una oferta (datos de stubs/servidor/datos.txt, los de la vinculacion de demandantes a ofertas). */
public class ClVinculacionCanTest extends PruebaPantalla {

	/**
	 * Each test gets a new empty folder, so the letter is the only file listFiles finds there.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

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
		// Runs what the screen runs when the type changes, before the number and letter are
		// filled. The mayus calls stand for the fields' own actions.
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
			// The NIE letter is typed in lower case on purpose.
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
		// Nothing is written while the warning is open; the link happens only on continuing.
		assertNull(candidatura("1001", "P003"));
		enEdt(c::continuarAviDemAdmVNCan);
		assertNull(c.find("dlgmsjavidemadm"));
		assertEquals("4", candidatura("1001", "P003").get("CAM_SCC_CAN_NUM"));
		// The proceeding follows the check: 02 when linked by the manager, 03 by the company.
		assertEquals("02", candidatura("1001", "P003").get("CAM_SCC_CAN_PROCE"));
		assertTrue(mensaje(c).contains("Núria Vila Costa"));

		// Pau Marti, camarero, en la misma oferta a peticion de la empresa: tras el aviso, vinculado por la empresa
		enEdt(() -> {
			c.limpiarVNCan();
			identificar(c, "1", "D", "44444444", "a");
			// limpiarVNCan keeps the manager check from the first case, which is why the Nuria
			// link needed none. Here it has to be cleared. With no check at all the screen asks
			// for the link type instead.
			c.desactivaCheck("CAM_CAN_VINC_GESTOR");
			c.activaCheck("CAM_CAN_VINC_EMPR");
			c.aceptarVNCan();
			c.continuarAviDemAdmVNCan();
		});
		assertEquals("03", candidatura("1001", "P004").get("CAM_SCC_CAN_PROCE"));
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
			// Laia is removed by her identifier before accepting, so she is never sent.
			c.seleccionarTabla("AGR_DEM_IDE_DEM", "CAM_DEM_IDE_DEM", List.of("D-11111111-H"));
			c.eliminarVincNomMultCan();
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2");
			c.activaCheck("CAM_CAN_VINC_GESTOR");
			c.aceptarVincNomMultCan();
		});
		// One demandant failed, so the success text is followed by the pointer to the errors.
		assertEquals(c.getEtiquetaPanel("canvincnomcanmult", "MSG_TODO_BIEN") + "\n" + c.getEtiquetaPanel("canvincnomcanmult", "MSJ_VER_ERRORES"), mensaje(c));
		assertEquals("2", candidatura("1002", "P2601").get("CAM_SCC_CAN_TIP"));
		assertNotNull(candidatura("1002", "P2602"));
		// Nuria's existing row is not duplicated; only the two new ones are added.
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
	public void vinculacionADifusionConCartaDePresentacion() throws Exception {
		System.setProperty(ClienteInformes.PROPIEDAD_CARPETA, carpeta.getRoot().getPath());
		// A mutable HashMap is passed, not the immutable Map.of.
		HashMap oferta = new HashMap(Map.of("CAM_OFE_COD_AUT", "13", "CAM_OFE_ANO_REG", "2026", "CAM_OFE_NUM_SEC", "2601"));
		ClVincDifuCan c = abrirCon("ClVincDifuCan", oferta);
		// Carla Roig a la oferta de Madrid en difusion estatal, de envio presencial: cita y carta de presentacion
		enEdt(() -> {
			c.rellena("CAM_PFS_NUM_DOC", "26000001");
			c.rellena("CAM_PFS_LET_DOC", "L");
			c.aceptarVincDifuCan();
		});
		// The header takes code 13 from the offer passed in, not the default 09.
		assertEquals("13-2026-2601", c.valorInput("cab_CAM_OFE_COD_AUT") + "-" + c.valorInput("cab_CAM_OFE_ANO_REG") + "-" + c.valorInput("cab_CAM_OFE_NUM_SEC"));
		assertEquals("Lucía Martín", c.recupera("CAM_SCC_CAN_PERS_PRES"));
		enEdt(c::aceptarGesCartaPresEmp);
		assertEquals(c.getEtiquetaPanel("pgescartapresemp", "mensa3"), mensaje(c));
		// Computed before the rejected attempt; it skips Sundays and data-set holidays, so the
		// retry is accepted.
		String dia = diaLaborable();
		enEdt(() -> {
			c.dirSelGesCartaPresEmp();
			c.seleccionarTabla("AGR_DIRSEL", "CAM_PK_AGR_OFE_DAT_DIR_SEL", List.of("2602"));
			c.aceptarDirCarPreEmpCan();
			c.rellena("CAM_SCC_CAN_FEC_PRES", "15/05/2027");
			c.rellena("CAM_CAN_HORA_CITA_CAR_PRE", "10:30");
			c.aceptarGesCartaPresEmp();
		});
		assertTrue(mensaje(c).startsWith("ERSIM1901")); // San Isidro en Madrid
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_PRES", dia);
			c.aceptarGesCartaPresEmp();
			c.aceptar_act_canCartaPre();
		});
		assertEquals(c.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_CONVENCIONAL1") + " Carla Roig Mas " + c.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_CONVENCIONAL2")
				+ " " + c.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_DIFU_EST"), mensaje(c));
		HashMap<String, String> can = candidatura("26001", "P2601");
		// Type 3, proceeding and situation 06, and the address chosen above (2602) as the place.
		assertEquals(List.of("3", "06", "06", "2602", dia + " 10:30"), List.of(can.get("CAM_SCC_CAN_TIP"), can.get("CAM_SCC_CAN_PROCE"), can.get("CAM_SCC_CAN_TIP_SIT"),
				can.get("CAM_SCC_CAN_LUG_PRES"), can.get("CAM_SCC_CAN_FEC_PRES")));
		assertEquals(1, servidor.getDatos().filas("COMUNICACION", "CAM_PFS_COD", "P2601").size());
		String carta = Files.readString(carpeta.getRoot().listFiles()[0].toPath());
		assertTrue(carta, carta.contains("Le presentamos a Carla Roig Mas") && carta.contains("Calle de Atocha 30") && carta.contains(dia + " a las 10:30"));

		// David Prat a la oferta 2602, en difusion autonomica y sin carta
		enEdt(() -> {
			// The same screen is reused for a second offer of code 09.
			c.rellena("CAM_OFE_COD_AUT", "09");
			c.rellena("CAM_OFE_NUM_SEC", "2602");
			c.rellena("CAM_PFS_NUM_DOC", "26000002");
			c.rellena("CAM_PFS_LET_DOC", "C");
			c.aceptarVincDifuCan();
		});
		assertTrue(mensaje(c).endsWith(c.getEtiquetaPanel("canvinculaciondifusion", "MSJ_VINC_DIFU_AUT")));
		assertEquals("05", candidatura("26002", "P2602").get("CAM_SCC_CAN_PROCE"));
		System.clearProperty(ClienteInformes.PROPIEDAD_CARPETA);
	}

	@Test
	public void documentoErroneoOYaCandidato() throws Exception {
		ClVincNomCandCan c = abrir("ClVincNomCandCan");
		enEdt(() -> {
			identificar(c, "1", "D", "11111111", "J");
			c.aceptarVNCan();
		});
		// Without the manager or company check, the link type is asked for first.
		assertEquals(c.getEtiquetaPanel("canvinculacionnominal", "MSJ_TIPO_VINCULACION"), mensaje(c));
		enEdt(() -> {
			c.activaCheck("CAM_CAN_VINC_EMPR");
			c.aceptarVNCan();
		});
		// J is not the control letter of 11111111 (H is), so the document is rejected.
		assertTrue(mensaje(c).startsWith("ERDEM0060"));
		// Laia Ferrer ya es candidata de la oferta 1
		enEdt(() -> {
			c.rellena("CAM_PFS_LET_DOC", "H");
			c.aceptarVNCan();
		});
		assertTrue(mensaje(c).startsWith("ERCAN2601"));

		ClVincNomMultCan m = abrir("ClVincNomMultCan");
		// H is wrong for 22222222. J is right, and adding the same document twice gives
		// MSJ_ID_REPETIDO.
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
		// Offer 1001 keeps its three candidates: nothing was linked.
		assertEquals(3, servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", "1001").size());

		ClVincDifuCan d = abrir("ClVincDifuCan");
		enEdt(() -> {
			d.rellena("CAM_OFE_NUM_SEC", "2602");
			d.rellena("CAM_PFS_NUM_DOC", "26000003");
			d.rellena("CAM_PFS_LET_DOC", "L");
			d.aceptarVincDifuCan();
		});
		assertTrue(mensaje(d).startsWith("ERDEM0060"));
		// Elena Font ya es candidata de la 2602; la oferta 1 no esta en difusion
		enEdt(() -> {
			d.rellena("CAM_PFS_LET_DOC", "K");
			d.aceptarVincDifuCan();
		});
		assertTrue(mensaje(d).startsWith("ERCAN2601"));
		enEdt(() -> {
			d.rellena("CAM_OFE_NUM_SEC", "1");
			d.aceptarVincDifuCan();
		});
		assertTrue(mensaje(d).startsWith("ERCAN2603"));
		// Elena Font still has only her candidacy in 2602.
		assertEquals(1, servidor.getDatos().filas("CANDIDATO", "CAM_SCC_PER_COD", "P2603").size());
	}
}
