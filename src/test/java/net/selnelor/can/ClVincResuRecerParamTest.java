package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** Los resultados de las busquedas parametrizadas guardadas y su vinculacion a una oferta. */
public class ClVincResuRecerParamTest extends PruebaPantalla {

	private static final String BUSQUEDAS = "AGR_BUSC_PARA";
	private static final String RESULTADOS = "AGR_RESU_BUSC_PARA";

	/** Elige la busqueda en la lista y pulsa Ver resultados. */
	private static void verResultados(ClVincResuRecerParam c, String id) throws Exception {
		// Selecting the row and pressing the button run in one event-thread task, so the button
		// already sees the selection.
		enEdt(() -> {
			c.seleccionarTabla(BUSQUEDAS, "DBP_ID", List.of(id));
			c.verResultadosBusqueda();
		});
	}

	/** Las personas candidatas de la oferta (por su CAM_OFE_IDE_OFE_BDA) en el juego de datos. */
	private List<String> candidatos(String ofeSec) {
		List<String> personas = new ArrayList<>();
		// Candidates are found by the offer's internal key, not by the number typed on screen:
		// offer 2401 is "24001" here.
		for (HashMap<String, String> fila : servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", ofeSec)) {
			personas.add(fila.get("CAM_SCC_PER_COD"));
		}
		return personas;
	}

	@Test
	public void vinculaResultadosAUnaOferta() throws Exception {
		ClVincResuRecerParam c = abrir("ClVincResuRecerParam");
		// el usuario es tutor: ve el origen de las busquedas, todas
		assertEquals("2", c.recuperaCombo("combo_origen_rp"));
		enEdt(() -> {
			c.rellena("CAM_DBP_DES_CON", "PROTEGIDOS");
			c.getBusquedas();
		});
		assertEquals(List.of("2404"), columna(c, BUSQUEDAS, "DBP_ID"));
		enEdt(() -> {
			c.rellena("CAM_DBP_DES_CON", "besos");
			c.getBusquedas();
		});
		assertEquals(List.of("2403"), columna(c, BUSQUEDAS, "DBP_ID"));
		enEdt(() -> {
			c.rellena("CAM_DBP_DES_CON", "camareros de sala");
			c.rellena("CAM_DBP_FEC_EJE", "01/03/2026");
			c.getBusquedas();
		});
		// The count shown in the list must match the three rows listed below for search 2401.
		assertEquals(List.of("3"), columna(c, BUSQUEDAS, "NUM_RES"));

		// sus resultados, del mas adecuado al menos; se eligen dos por su documento
		verResultados(c, "2401");
		assertEquals(List.of("D-33333333-P", "D-44444444-A", "D-25012501-R"), columna(c, RESULTADOS, "CAM_DEM_IDE_DEM"));
		enEdt(() -> {
			// The first document is typed in lower case and completed before searching. The second
			// has no letter. Both searches add to the selection.
			c.rellena("CAM_CAN_NID_BUSC_SOND", "44444444a");
			c.completarNIDResuRecerParam();
			c.buscaNIDResuRecerParam();
			c.rellena("CAM_CAN_NID_BUSC_SOND", "33333333");
			c.buscaNIDResuRecerParam();
			// With two rows selected, the additional data is refused with MENSAJE_NO_MULTIPLE.
			c.consultaDadesAddicionals();
		});
		assertEquals(c.getEtiquetaPanel("canvincresurecerparam", "MENSAJE_NO_MULTIPLE"), mensaje(c));

		// se vinculan a la oferta 2401, sin candidatos: pasan a serlo, y se ven en la consulta de sus candidatos
		enEdt(() -> {
			c.vincularResuRecerParam();
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2401");
			c.aceptarConsuOfe();
		});
		assertEquals(c.getEtiquetaPanel("canvincresurecerparam", "MENSAJE_EXITO"), mensaje(c));
		assertEquals(List.of("P003", "P004"), candidatos("24001"));
		// The first new candidate row must carry weighting 92.
		assertEquals("92", servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", "24001").get(0).get("CAM_SCC_CAN_POR_PON"));
		// Linking does not remove anything from the results table.
		assertEquals(3, c.recuperaTabla(RESULTADOS).size());

		ClConsuCanOfe consulta = abrir("ClConsuCanOfe");
		enEdt(() -> {
			consulta.rellena("CAM_OFE_ANO_REG", "2026");
			consulta.rellena("CAM_OFE_NUM_SEC", "2401");
			consulta.seleccionarCombo("CAM_CAN_AMB_BUS", "SEPE-a");
			consulta.aceptarConsuCanOfe();
		});
		// The candidate consultation, filtered by SEPE-a, lists them in the reverse order from the
		// one they were linked in.
		assertEquals(List.of("D-44444444-A", "D-33333333-P"), columna(consulta, "AGR_LISTA_CAN_OFE", "CAM_CAN_ID_DEM"));
	}

	@Test
	public void sinEleccionSinResultadosYaCandidatosYNoTutor() throws Exception {
		ClVincResuRecerParam c = abrir("ClVincResuRecerParam");
		enEdt(c::getBusquedas);
		// todas, de la creada la ultima a la primera
		assertEquals(List.of("2405", "2403", "2402", "2404", "2401"), columna(c, BUSQUEDAS, "DBP_ID"));
		enEdt(() -> {
			// Origin 1 leaves only 2404, and nothing is selected, so asking for results gives
			// MSJ_VER_RES_CBP.
			c.seleccionarCombo("combo_origen_rp", "1");
			c.filtrarOrigenBP();
			c.verResultadosBusqueda();
		});
		assertEquals(List.of("2404"), columna(c, BUSQUEDAS, "DBP_ID"));
		assertEquals(c.getEtiquetaPanel("canvincrecerparam", "MSJ_VER_RES_CBP"), mensaje(c));
		enEdt(() -> {
			c.seleccionarCombo("combo_origen_rp", "2");
			c.filtrarOrigenBP();
		});
		verResultados(c, "2403");
		assertEquals(c.getEtiquetaPanel("canvincrecerparam", "MSJ_NO_RES"), mensaje(c));

		verResultados(c, "2401");
		// Linking with nothing selected stops at MENSAJE_NO_SELECCION, before the offer is asked
		// for.
		enEdt(c::vincularResuRecerParam);
		assertEquals(c.getEtiquetaPanel("canvincresurecerparam", "MENSAJE_NO_SELECCION"), mensaje(c));
		// Nuria y Pau ya son candidatos de la oferta 2 y Jaume tiene hoy la demanda de baja: no se vincula ninguno
		List<String> antes = candidatos("1002");
		enEdt(() -> {
			c.selectTots();
			c.vincularResuRecerParam();
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2");
			c.aceptarConsuOfe();
		});
		assertTrue(mensaje(c).contains("ERSIM2401") && mensaje(c).contains("ERCAN0229"));
		assertEquals(antes, candidatos("1002"));

		// los datos adicionales de Pau: perceptor de prestaciones, y sus candidaturas
		enEdt(() -> {
			c.rellena("CAM_CAN_NID_BUSC_SOND", "44444444");
			c.buscaNIDResuRecerParam();
			c.consultaDadesAddicionals();
		});
		assertEquals("Martí Soler, Pau", c.recuperaPanel("pnl_AGR_DADES").get("CAM_CAN_NOMBRE_APE"));
		assertEquals("S", c.recuperaPanel("pnl_AGR_DADES").get("CAM_IND_PER"));
		// The expected count is read from the data set, so it follows any change to P004's rows.
		assertEquals(String.valueOf(servidor.getDatos().filas("CANDIDATO", "CAM_SCC_PER_COD", "P004").size()),
				c.recuperaPanel("pnl_AGR_DADES").get("CAM_NUM_CAN_ACT"));

		// quien no es tutor no elige el origen ni ve las busquedas de colectivos protegidos
		servidor.getDatos().borrar("TUTOR", "USUARIO", "U09001");
		ClVincResuRecerParam otro = abrir("ClVincResuRecerParam");
		enEdt(otro::getBusquedas);
		assertFalse(otro.isVisibleComp("pnl_combo_origen_rp"));
		assertFalse(columna(otro, BUSQUEDAS, "DBP_ID").contains("2404"));
		assertTrue(columna(otro, BUSQUEDAS, "DBP_ID").contains("2401"));
	}
}
