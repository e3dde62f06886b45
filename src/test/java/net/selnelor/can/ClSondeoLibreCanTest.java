package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/** Sondeo libre de candidatos, sin oferta: buscar los guardados, ver uno y lanzar uno nuevo. */
public class ClSondeoLibreCanTest extends PruebaPantalla {

	@Test
	public void sondeoLibre() throws Exception {
		ClSondeoLibreCan c = abrir("ClSondeoLibreCan");
		// por ocupacion, un solo sondeo libre: se ve directamente
		enEdt(() -> {
			// When only one free sondeo matches, it opens directly with no list.
			c.rellena("CAM_SOL_OCU_COD", "58321010");
			c.aceptarConsultaSondCrit();
		});
		assertEquals("2411", c.recupera("CAM_SOL_SEC"));
		assertEquals(List.of("Barcelona"), columna(c, "AGR_SOLI_AMB_BUS_DEM", "CAM_SABD_AMBI_BUS_VAL_DES"));
		// sin criterios, la lista de los sondeos libres; se elige el 2412
		enEdt(() -> {
			// Cancel returns to the criteria, and clearing them lists every free sondeo.
			c.cancelarSondeoOfertaCan();
			c.limpiarConsultaSondCrit();
			c.aceptarConsultaSondCrit();
		});
		assertTrue(columna(c, "AGR_SOLI_TABLA_LIST_SOL", "CAM_SOL_SEC").containsAll(List.of("2411", "2412")));
		// 2301 belongs to an offer, so it is not a free sondeo and is not listed.
		assertFalse(columna(c, "AGR_SOLI_TABLA_LIST_SOL", "CAM_SOL_SEC").contains("2301"));
		enEdt(() -> {
			c.seleccionarTabla("AGR_SOLI_TABLA_LIST_SOL", "CAM_SOL_SEC", List.of("2412"));
			c.seleccionarSolicitud();
		});
		assertEquals("42101021", c.recupera("CAM_SOL_OCU_COD"));

		// uno nuevo sin criterios no se lanza
		enEdt(() -> {
			c.cancelarSondeoOfertaCan();
			c.nuevoSondeoLibre();
			c.lanzarSondeoLibreCan();
		});
		// A new free sondeo with no criteria is refused with ERSIM2402.
		assertTrue(mensaje(c).contains("ERSIM2402"));
		assertNull(c.find("btn0_PLANTILLA")); // sin oferta no hay plantilla que elegir
		// el dialogo de discapacidad se abre sin su "Ausencia", que el sondeo libre no usa
		enEdt(() -> c.insertarInfoTablaSondeoOfertaCan("pnl0_TAB_DAT_DIS", "dlgcanagrofedis", "bt_modificar_dlgcanagrofedis"));
		assertFalse(c.isVisibleComp(c.find(c.find("dlgcanagrofedis"), "CAM_SDIS_DIS_AUS")));
		enEdt(() -> c.cierraDialogoSondeoOfertaCan("dlgcanagrofedis"));
		// administrativos de la provincia de Barcelona: se guardan los encontrados, sin oferta ni candidatos
		int candidatos = servidor.getDatos().filas("CANDIDATO").size();
		enEdt(() -> {
			// el puesto, en Barcelona; administrativos de nivel 1, por ocupacion
			String[] campos = { "CAM_SOL_AMBI_COD", "1", "CAM_SOL_PAI_COD", "724", "CAM_SOL_AUT_COD", "09", "CAM_SOL_PRV_COD", "08",
					"CAM_SOL_MUN_COD", "08019", "CAM_SOL_CCAA_OFE_CPS_COD", "08001", "CAM_SOL_OCU_COD", "42101021",
					"CAM_SOL_NIV_PRO_COD", "1", "CAM_SOL_CCAA_OFE_GRA_EMP", "4" };
			// campos holds field and value pairs, so the loop steps by 2.
			for (int i = 0; i < campos.length; i += 2) {
				c.rellena(campos[i], campos[i + 1]);
			}
			c.rellena("CAM_SABD_AMBI_BUS_COD", "5");
			c.insertarTablaAmbBusSondeoOfertaCan();
			c.rellena("CAM_SABD_AMBI_BUS_VAL", "08");
			c.rellenarFilaTablaSolEmpOfe();
			c.lanzarSondeoLibreCan();
		});
		// The sequence of the new sondeo is read from its acceptance dialog.
		String sec = (String) c.recupera(c.find(c.find("dlgmsjsollibacep"), "CAM_SOL_SEC"));
		HashMap<String, String> soli = servidor.getDatos().fila("SOLICITUD", "CAM_SOL_SEC", sec);
		assertEquals("5", soli.get("CAM_SOL_SOL_TIP_PROC"));
		List<String> encontrados = new ArrayList<>();
		servidor.getDatos().filas("SOLICITUD_RES", "CAM_SOL_SEC", sec).forEach(r -> encontrados.add(r.get("CAM_PFS_COD")));
		assertTrue(encontrados.containsAll(List.of("P2301", "P2302")));
		assertFalse(encontrados.contains("P2303"));
		// CAM_SOL_SOL_CAN_CON must equal the number of result rows.
		assertEquals(String.valueOf(encontrados.size()), soli.get("CAM_SOL_SOL_CAN_CON"));
		assertEquals(candidatos, servidor.getDatos().filas("CANDIDATO").size());
	}
}
