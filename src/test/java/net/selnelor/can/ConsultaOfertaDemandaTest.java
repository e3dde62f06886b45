package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.delegados.DelConsultaOfertaIntermediacion;
import net.selnelor.can.delegados.DelConsultarDemFromCan;
import net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan;

import org.junit.Test;

/**
 * Consultas de solo lectura de la oferta y de la demanda, desde la gestion general de candidatos: sus delegados se
 * preparan como lo hacen las acciones "Consultar la oferta" y "Consultar la demanda" de la lista de candidatos (DelGGCan).
 */
public class ConsultaOfertaDemandaTest extends PruebaPantalla {

	@Test
	public void consultaDeLaOferta() throws Exception {
		ClGestionCand c = abrir("ClGestionCand");
		enEdt(() -> {
			// The delegate is set as the list action does. verDatosOferta works through c.coi.
			c.coi = new DelConsultaOfertaIntermediacion(c);
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2");
			c.verDatosOferta();
		});
		assertEquals("09-2026-2", c.recupera("CAM_OFE_IDE_OFE"));
		assertEquals("L'Hospitalet de Llobregat", c.recupera("txf0_CAM_OFE_MUN_UBI"));
		assertFalse(c.isVisibleComp("CAM_OFE_PAI"));

		enEdt(() -> {
			// Moves to the location tab, where the selection addresses are opened.
			c.siguienteConsulta(c.find("tbp_ofeconsuofe"));
			c.abrirDireccionesSeleccionConsulta("dlgofelisdirsel");
			c.seleccionarTabla("AGR_OFE_DAT_DIR_SEL", "CAM_PK_AGR_OFE_DAT_DIR_SEL", List.of("22"));
			c.detallarConsultaInfoTabla("AGR_OFE_DAT_DIR_SEL", "dlgofedatdirsel");
		});
		assertEquals("tab_ubicacion", c.getTabActivo("tbp_ofeconsuofe"));
		// The offer has two selection addresses; number 22 is the one detailed.
		assertEquals(2, c.recuperaTabla("AGR_OFE_DAT_DIR_SEL").size());
		assertEquals("Carrer Major 12", c.recupera("CAM_DIRECCION"));
	}

	@Test
	public void consultaDeLaDemanda() throws Exception {
		ClGestionCand c = abrir("ClGestionCand");
		Map<String, String> id = new HashMap<>(Map.of("CAM_PFS_TIP_DOC", "D", "CAM_PFS_NUM_DOC", "22222222", "CAM_PFS_LET_DOC", "J"));
		// Both delegates are rebuilt on every run, so each lookup starts fresh. A copy of id is
		// passed because id is changed between runs.
		Runnable consultar = () -> {
			c.cdi_out = new DelConsultarDemFromCan(c);
			c.cdi_in = new DelConsultarPorIdentificadorIdenFromCan(c);
			c.cdi_in.aceptar(new HashMap(id));
			c.cdi_out.asgEstadoPantalla();
		};
		enEdt(consultar);
		assertEquals("Serra", c.recupera("CAM_PFS_APE_1"));
		assertEquals("Programadores de aplicaciones informáticas", c.recupera("txf0_CAM_DEM_COD_OCU"));
		assertFalse(c.isVisibleComp("pnl_ACCIONES_1"));

		// letra de control equivocada: lo dice el cliente; documento bien formado que no existe: el servidor
		id.put("CAM_PFS_LET_DOC", "K");
		enEdt(consultar);
		assertTrue(mensaje(c).startsWith("ERDEM0060"));
		id.putAll(Map.of("CAM_PFS_NUM_DOC", "99999999", "CAM_PFS_LET_DOC", "R"));
		enEdt(consultar);
		assertTrue(mensaje(c).startsWith("ERSIM0002"));
	}
}
