/*
 * Tests the per-offer-type configuration of availability groups in ClManComprDispTipOfe, using the
 * shared anadir and grupos helpers. elegirTipo opens a fresh screen and accepts the chosen type,
 * so a test can reopen it to see what the previous screen saved. Results are read from CONF_DISP,
 * keyed by type code, and CONF_DISP_GRUPO, keyed by the configuration's sequence.
 */
package net.selnelor.can;

import static net.selnelor.can.ClManComprDispGenTest.TABLA;
import static net.selnelor.can.ClManComprDispGenTest.anadir;
import static net.selnelor.can.ClManComprDispGenTest.grupos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.Test;

/** Los grupos de la comprobacion de disponibilidad de un tipo de oferta (CONF_DISP de stubs/servidor/datos.txt). */
public class ClManComprDispTipOfeTest extends PruebaPantalla {

	/**
	 * A null type leaves the combo empty, which the screen refuses with MENSAJE_TIPOFE_NULO.
	 */
	private ClManComprDispTipOfe elegirTipo(String tipo) throws Exception {
		ClManComprDispTipOfe c = abrir("ClManComprDispTipOfe");
		enEdt(() -> {
			c.seleccionarCombo("CAM_CTF_TIP_OFE_COD", tipo);
			c.aceptarConsuTipOfe();
		});
		return c;
	}

	@Test
	public void cambiarLosGruposDeUnTipoConfigurado() throws Exception {
		// Type O is configuration 1502, starting with groups 2 and 4.
		ClManComprDispTipOfe c = elegirTipo("O");
		assertEquals("O", c.recupera("CAM_CTF_TIP_OFE_COD"));
		assertTrue(c.isVisibleComp("btn2_AGR_INT_GRU_DIS"));
		enEdt(c::aceptarConsCompDispTipOfe);
		assertEquals(List.of("2", "4"), columna(c, TABLA, "CAM_INT_GRU_DIS"));

		// A null group skips the groups table, since the helper's map has no detail for type 4;
		// after removing 4 and unchecking the offer flag, 1502 holds groups 2 and 6 with the flag
		// at N.
		anadir(c, "anadirCompDispTipOfe", "4", null);
		enEdt(() -> {
			c.seleccionarTabla(TABLA, "CAM_INT_GRU_DIS", List.of("4"));
			c.eliminarCompDispTipOfe();
			c.eliminarDlgGrupCompDispTipOfe();
			c.desactivaCheck("CAM_CTF_CTF_DISP_OFE");
			c.aceptarModificacionesCompDispTipOfe();
		});
		assertNull(c.framelauncher);
		assertEquals(Set.of("2", "6"), grupos(servidor.getDatos(), "CONF_DISP_GRUPO", "CAM_CTF_CTF_SEC", "1502"));
		assertEquals("N", servidor.getDatos().fila("CONF_DISP", "CAM_CTF_CTF_SEC", "1502").get("CAM_CTF_CTF_DISP_OFE"));
	}

	@Test
	public void crearYEliminarLaConfiguracionDeUnTipo() throws Exception {
		// Type T has no configuration, so the configure dialog appears; its generated sequence is
		// then looked up by type code.
		ClManComprDispTipOfe c = elegirTipo("T");
		assertNotNull(c.find("dlgconfcomprdisptipofe"));
		enEdt(c::configurarTipOfe);
		anadir(c, "anadirCompDispTipOfe", "5", "7");
		enEdt(c::aceptarModificacionesCompDispTipOfe);
		String ctfSec = servidor.getDatos().fila("CONF_DISP", "CAM_CTF_TIP_OFE_COD", "T").get("CAM_CTF_CTF_SEC");
		assertEquals(Set.of("7"), grupos(servidor.getDatos(), "CONF_DISP_GRUPO", "CAM_CTF_CTF_SEC", ctfSec));

		// Deleting from a fresh screen removes both the CONF_DISP row and its group rows.
		ClManComprDispTipOfe otro = elegirTipo("T");
		enEdt(() -> {
			otro.eliConfCompDispTipOfe();
			otro.eliminarConfiguracion();
		});
		assertNull(servidor.getDatos().fila("CONF_DISP", "CAM_CTF_TIP_OFE_COD", "T"));
		assertTrue(grupos(servidor.getDatos(), "CONF_DISP_GRUPO", "CAM_CTF_CTF_SEC", ctfSec).isEmpty());
	}

	@Test
	public void sinTipoOConTipoSinGruposPropios() throws Exception {
		ClManComprDispTipOfe c = elegirTipo(null);
		assertEquals(c.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_TIPOFE_NULO"), mensaje(c));
		enEdt(() -> { // Limpiar quita el tipo elegido
			c.seleccionarCombo("CAM_CTF_TIP_OFE_COD", "O");
			c.limpiarConsuTipOfe();
		});
		assertNull(c.recupera("CAM_CTF_TIP_OFE_COD"));

		// el tipo E tiene el grupo especial: no se filtra
		ClManComprDispTipOfe e = elegirTipo("E");
		assertEquals(e.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_GRU_ESPECIAL"), mensaje(e));
		enEdt(e::aceptarConsCompDispTipOfe);
		assertEquals(List.of(), columna(e, TABLA, "CAM_INT_GRU_DIS"));
	}
}
