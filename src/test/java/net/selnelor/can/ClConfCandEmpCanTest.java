package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import net.selnelor.sithinlet.SiThinlet;

import org.junit.Test;

/** Confirmacion a la empresa de los candidatos de una oferta. */
public class ClConfCandEmpCanTest extends PruebaPantalla {

	/** Marca los candidatos de la lista, elige la accion y la ejecuta. */
	static void ejecutar(ClConfCandEmpCan c, String accion, String... ids) throws Exception {
		enEdt(() -> {
			c.seleccionarTabla("AGR_CCE_CAN", "CAM_SCC_CAN_ID", List.of(ids));
			c.seleccionarCombo("CAM_CAN_SEL_CCE", accion);
			c.modificarCCE();
		});
	}

	/** El estado de la candidatura en CONFCAN del servidor (C confirmada, D desvinculada) o null. */
	static String estado(PruebaPantalla p, String canId) {
		// Null when the candidacy has no CONFCAN row, as after a recovery.
		HashMap<String, String> fila = p.servidor.getDatos().fila("CONFCAN", "CAM_SCC_CAN_ID", canId);
		return fila == null ? null : fila.get("CAM_CAN_CCE_EST");
	}

	@Test
	public void confirmarDesvincularRecuperarYGestionGeneral() throws Exception {
		ClConfCandEmpCan c = abrir("ClConfCandEmpCan");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2");
			c.aceptarConsuOfe();
		});
		List<Object> ids = columna(c, "AGR_CCE_CAN", "CAM_SCC_CAN_ID");
		assertTrue(ids.containsAll(List.of("C04", "C06")) && !ids.contains("C05")); // C05 ya estaba confirmado
		assertEquals("Bar La Rambla SA", c.recupera("CAM_EPR_RAZ_SOC"));

		// With nothing marked, the action is refused with mensa4.
		ejecutar(c, "CAN.ALTA_CAND_CCE");
		assertEquals(c.getEtiquetaPanel("confcandempManteni", "mensa4"), mensaje(c));

		// C06 esta desvinculado y no se confirma; C04 se confirma y deja la lista
		ejecutar(c, "CAN.ALTA_CAND_CCE", "C04", "C06");
		// The message names the candidate who was left out by document.
		assertTrue(mensaje(c), mensaje(c).contains("D-11111111-H"));
		assertEquals("C", estado(this, "C04"));
		assertEquals("D", estado(this, "C06"));
		assertFalse(columna(c, "AGR_CCE_CAN", "CAM_SCC_CAN_ID").contains("C04"));

		// Recovering deletes the CONFCAN row.
		ejecutar(c, "CAN.RECUPVINC_CCE", "C06");
		assertNull(estado(this, "C06"));
		// A second recovery is refused, since the candidate is no longer unlinked.
		ejecutar(c, "CAN.RECUPVINC_CCE", "C06");
		assertTrue(mensaje(c).contains("no está desvinculado"));
		ejecutar(c, "CAN.DESVINC_CCE", "C06");
		assertEquals("D", estado(this, "C06"));
		// The list column shows the new state without a new query.
		assertEquals("D", columna(c, "AGR_CCE_CAN", "CAM_CAN_CCE_EST").get(columna(c, "AGR_CCE_CAN", "CAM_SCC_CAN_ID").indexOf("C06")));

		// la gestion general de candidatos se abre en la misma oferta
		enEdt(c::gesGenCand);
		SiThinlet g = abiertoPorOtro("ClGestionCand");
		assertEquals("2", g.recupera("CAM_OFE_NUM_SEC"));
		// The general list shows every candidate row of offer sequence 1002.
		assertEquals(servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", "1002").size(), g.recuperaTabla("AGR_GGCAN").size());

		// los ponderados de la oferta 2201 se convierten desde la lista y se emite su informe de criterios no cumplidos
		ClConfCandEmpCan p = abrir("ClConfCandEmpCan");
		enEdt(() -> {
			p.rellena("CAM_OFE_ANO_REG", "2026");
			p.rellena("CAM_OFE_NUM_SEC", "2201");
			p.aceptarConsuOfe();
		});
		// With nothing marked, this action opens the list of weighted candidates.
		ejecutar(p, "CAN.CONVERTIR_POND_A_CONV");
		File carpeta = carpetaInformes();
		enEdt(() -> {
			p.seleccionarTabla("AGR_CPCCAN", "CAM_SCC_CAN_ID", List.of("C2201", "C2202"));
			p.seleccionarCombo("CAM_CAN_CONV_ACC_SEL", "CAN.CONVERTIR_POND_A_CONV");
			// C2201 and C2202 are converted and leave the weighted list.
			p.ejecutarConvPondCan();
			p.seleccionarCombo("CAM_CAN_CONV_ACC_SEL", "CAN.INFORME_CAN_PON");
			p.ejecutarConvPondCan();
			// The report covers the unmet criteria of the listed candidates.
			p.dlg_generar_informe_aceptar_ICP();
		});
		assertEquals("PONDERADO", servidor.getDatos().fila("CONVOCATORIA", "CAM_SCC_CAN_ID", "C2202").get("CAM_CNV_ORI"));
		assertEquals(List.of("C2203", "C2204", "C2205"), columna(p, "AGR_CPCCAN", "CAM_SCC_CAN_ID"));
		assertTrue(informes(carpeta).get(0).contains("Carné de conducir"));

		// Salir vuelve a la lista de la oferta; tras una conversion que acaba en mensaje, Volver y otra oferta lista sus candidatos
		enEdt(p::salircanpondaconvlis);
		// Back on the offer list, all five candidates are still shown.
		assertEquals(List.of("C2201", "C2202", "C2203", "C2204", "C2205"), columna(p, "AGR_CCE_CAN", "CAM_SCC_CAN_ID"));
		ejecutar(p, "CAN.CONVERTIR_RES_A_CONV");
		assertTrue(mensaje(p).startsWith("ERSIM0003")); // la oferta no tiene resoluciones de seleccion
		enEdt(() -> {
			// Dismisses the error and clears the query so another offer can be listed.
			p.cancelarConsultaCrit();
			p.rellena("CAM_OFE_ANO_REG", "2026");
			p.rellena("CAM_OFE_NUM_SEC", "1");
			p.aceptarConsuOfe();
		});
		assertEquals(List.of("C01", "C02", "C03"), columna(p, "AGR_CCE_CAN", "CAM_SCC_CAN_ID"));
	}

	@Test
	public void consultarLaOfertaQueNoSePuedeConsultarVuelveALaLista() throws Exception {
		ClConfCandEmpCan c = abrir("ClConfCandEmpCan");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2201");
			c.aceptarConsuOfe();
		});
		String error = c.getEtiquetaPanel("canpondaconvlista", "MENSAJE_ERROR_CONSULTA_OFERTA");
		List<Object> ponderados = List.of("C2201", "C2202", "C2203", "C2204", "C2205");

		// desde la lista de ponderados: el mensaje y de vuelta en la lista
		ejecutar(c, "CAN.CONVERTIR_POND_A_CONV");
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_CONV_ACC_SEL", "CAN.CONSOFEFROMCAN");
			c.ejecutarConvPondCan();
		});
		assertEquals(error, mensaje(c));
		assertEquals(ponderados, columna(c, "AGR_CPCCAN", "CAM_SCC_CAN_ID"));

		// desde la lista de la oferta: el mensaje, de vuelta en la lista, y la conversion sigue abriendo los ponderados
		enEdt(c::salircanpondaconvlis);
		// The same failure from the offer list leaves that list's rows untouched.
		ejecutar(c, "CAN.CONSOFEFROMCAN");
		assertEquals(error, mensaje(c));
		assertEquals(ponderados, columna(c, "AGR_CCE_CAN", "CAM_SCC_CAN_ID"));
		// After the failure, the conversion still opens the weighted list.
		ejecutar(c, "CAN.CONVERTIR_POND_A_CONV");
		assertEquals(ponderados, columna(c, "AGR_CPCCAN", "CAM_SCC_CAN_ID"));
	}
}
