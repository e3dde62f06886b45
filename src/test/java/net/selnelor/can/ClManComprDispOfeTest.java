/*
 * Tests the per-offer configuration of availability groups: ClManComprDispOfe identifies an offer,
 * lists its groups, then adds, removes, saves or deletes them. The anadir and grupos helpers are
 * shared with ClManComprDispGenTest, and saved results are checked in CONF_DISP_OFE rows keyed by
 * the offer's server id, 1001 for offer 1 and 1002 for offer 2.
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

/** Los grupos de la comprobacion de disponibilidad de una oferta (CONF_DISP_OFE de stubs/servidor/datos.txt). */
public class ClManComprDispOfeTest extends PruebaPantalla {

	/** Identifica la oferta 09-2026-numSec en canofeconsuofe y pulsa Aceptar. */
	private ClManComprDispOfe identificar(String numSec) throws Exception {
		// Only the sequence is typed; the other key fields keep what the screen sets.
		ClManComprDispOfe c = abrir("ClManComprDispOfe");
		enEdt(() -> {
			c.rellena("CAM_OFE_NUM_SEC", numSec);
			c.aceptarConsuOfe();
		});
		return c;
	}

	private Set<String> gruposOferta(String ofeSec) {
		return grupos(servidor.getDatos(), "CONF_DISP_OFE", "CAM_OFE_IDE_OFE_BDA", ofeSec);
	}

	@Test
	public void cambiarLosGruposDeUnaOferta() throws Exception {
		ClManComprDispOfe c = identificar("1");
		assertEquals("1", c.recupera("CAM_OFE_NUM_SEC"));
		enEdt(c::aceptarConsCompDispOfe);
		// Offer 1 starts with groups 2 and 7; adding 3 of type 2 and removing 7 saves 2 and 3, and
		// the screen closes.
		assertEquals(List.of("2", "7"), columna(c, TABLA, "CAM_INT_GRU_DIS"));

		anadir(c, "anadirCompDispOfe", "2", "3");
		enEdt(() -> {
			c.seleccionarTabla(TABLA, "CAM_INT_GRU_DIS", List.of("7"));
			c.eliminarCompDispOfe();
			c.eliminarDlgGrupCompDispOfe();
			c.aceptarModificacionesCompDispOfe();
		});
		assertNull(c.framelauncher);
		assertEquals(Set.of("2", "3"), gruposOferta("1001"));
	}

	@Test
	public void crearSinGruposYEliminarLaConfiguracion() throws Exception {
		// la oferta 2 no tiene configuracion propia: se pregunta si crearla; sin grupos queda el especial
		ClManComprDispOfe c = identificar("2");
		// Offer 2 has no configuration, so the creation dialog appears; saving with no groups
		// stores the special group 0, which the next open reports.
		assertNotNull(c.find("dlgmsjtipofeonada"));
		enEdt(() -> {
			c.recuperaTipOfe();
			c.aceptarModificacionesCompDispOfe();
		});
		assertEquals(Set.of("0"), gruposOferta("1002"));

		ClManComprDispOfe otra = identificar("2");
		assertEquals(otra.getEtiquetaPanel("canmancompdispofe", "MENSAJE_GRU_ESPECIAL"), mensaje(otra));
		enEdt(() -> {
			// Deleting removes every group row of offer 1002.
			otra.eliConfCompDispOfe();
			otra.eliconfdispofe();
		});
		assertTrue(gruposOferta("1002").isEmpty());
	}

	@Test
	public void ofertaInexistente() throws Exception {
		// An unknown offer gives ERSIM0002 and stays on the identification panel.
		ClManComprDispOfe c = identificar("99");
		assertTrue(mensaje(c).startsWith("ERSIM0002"));
		assertNotNull(c.find("canofeconsuofe"));
	}
}
