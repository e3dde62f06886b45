package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** J19 sondeo estatal abierto. */
public class ClHistSondEstaAbieCanTest extends PruebaPantalla {

	@Test
	public void sondeoEstatalAbierto() throws Exception {
		ClSondeoEstatalAbiertoCan c = abrir("ClSondeoEstatalAbiertoCan");
		enEdt(() -> {
			c.rellena("CAM_SOL_OCU_COD", "42101021");
			c.condicionaCamposSondeoOfertaCan("CAM_SOL_OCU_COD");
			c.rellena("CAM_SOL_NIV_PRO_COD", "1");
			c.rellena("CAM_SOL_CCAA_OFE_GRA_EMP", "4");
			c.rellena("CAM_SOL_PRV_COD", "08");
			c.rellena("CAM_SOL_MUN_COD", "08019");
			c.condicionaCamposSondeoOfertaCan("CAM_SOL_MUN_COD");
			c.lanzarSondeoOfertaCan();
		});
		assertTrue(mensaje(c).contains("ERCAN0170"));
		// en la Comunitat Valenciana: Vicent Llorens
		enEdt(() -> {
			c.rellena("CAM_SABD_AMBI_BUS_COD", "5");
			c.insertarTablaAmbBusSondeoOfertaCan();
		});
		enEdt(() -> {
			try {
				elegirEnVentana(c, "10");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			c.lanzarSondeoOfertaCan();
		});
		assertEquals("1", c.recupera(c.find(c.find("dlgcanressondeoestofe"), "CAM_SREST_NUM_TOT")));
		List<java.util.HashMap<String, String>> abiertos = servidor.getDatos().filas("SOLICITUD", "CAM_SOL_SOL_TIP_PROC", "8");
		String sec = abiertos.get(abiertos.size() - 1).get("CAM_SOL_SEC");
		assertEquals(List.of("P2306"), servidor.getDatos().filas("SOLICITUD_RES", "CAM_SOL_SEC", sec).stream().map(r -> r.get("CAM_PFS_COD")).toList());
		assertEquals("5", servidor.getDatos().fila("SOLICITUD_FILA", "CAM_SOL_SEC", sec).get("CAM_SABD_AMBI_BUS_COD"));
	}
}
