package net.selnelor.can;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Los resultados de un sondeo libre se vinculan a una oferta y pasan a ser sus candidatos (vistos en ClConsuCanOfe). */
public class ClResuSondLibreCanTest extends PruebaPantalla {

	private static final String RESULTADOS = "AGR_SOLI_RESU_SOND_LIBRE";

	@Test
	public void vinculaResultadosDeUnSondeoLibre() throws Exception {
		ClResuSondLibreCan c = abrir("ClResuSondLibreCan");
		// el sondeo 2411, solo los inscritos desde 2026: Carla y David (no Nuria, la protegida)
		enEdt(() -> {
			c.rellena("CAM_SOL_SEC", "2411");
			// The start date of inscription leaves out people inscribed before 2026.
			c.rellena("CAM_DEM_FEC_INS_INI", "01/01/2026");
			c.aceptarConsultaSondCrit();
		});
		assertEquals(List.of("D-26000002-C", "D-26000001-L"), columna(c, RESULTADOS, "CAM_DEM_IDE_DEM"));
		assertEquals("1", c.recupera("CAM_CAN_COMP_PROT_CONV"));
		enEdt(c::vincularResuSondLibreCan);
		// Linking with no row selected gives MENSAJE_NO_SELECCION.
		assertEquals(c.getEtiquetaPanel("canresusondlibre", "MENSAJE_NO_SELECCION"), mensaje(c));

		enEdt(() -> {
			// The selection is given in a different order from the table; candidates are still
			// saved in table order.
			c.seleccionarTabla(RESULTADOS, "CAM_DEM_IDE_DEM", List.of("D-26000001-L", "D-26000002-C"));
			c.vincularResuSondLibreCan();
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2401");
			c.aceptarConsuOfe();
		});
		assertEquals(c.getEtiquetaPanel("canresusondlibre", "MENSAJE_EXITO"), mensaje(c));
		List<String> candidatos = new ArrayList<>();
		// Offer 2026-2401 is stored under CAM_SCC_OFE_SEC 24001.
		servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", "24001").forEach(f -> candidatos.add(f.get("CAM_SCC_PER_COD")));
		assertEquals(List.of("P2602", "P2601"), candidatos); // en el orden de la lista, por nombre: Prat Gil, Roig Mas

		ClConsuCanOfe consulta = abrir("ClConsuCanOfe");
		enEdt(() -> {
			consulta.rellena("CAM_OFE_ANO_REG", "2026");
			consulta.rellena("CAM_OFE_NUM_SEC", "2401");
			// The search scope must be chosen for the query to list the candidates that were just
			// linked.
			consulta.seleccionarCombo("CAM_CAN_AMB_BUS", "SEPE-a");
			consulta.aceptarConsuCanOfe();
		});
		assertEquals(2, columna(consulta, "AGR_LISTA_CAN_OFE", "CAM_CAN_ID_DEM").size());
	}
}
