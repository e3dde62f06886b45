/*
 * Tests the ordering and prioritisation screens against the simulated server: the collective
 * catalogue and the criteria at three levels (general, per offer and per offer type). Helpers read
 * the server's ORDPRIO and ORDPRIOCOL rows. colectivos renders each collective as its code or as
 * code:priority, so one list assertion covers both membership and priority. Offer and type tests
 * follow the same path: query, optionally take the inherited configuration, edit and save, then
 * open a new screen to reset with eliminarManOrdPrio and reestablecer and check that the rows are
 * gone.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;

import org.junit.Test;

/**
 * Los colectivos de ordenacion y priorizacion y los criterios generales, de una oferta y de un tipo de
 * oferta (datos en stubs/servidor/datos.txt: colectivos 01-04; general sec 1, tipo O sec 2, oferta 1001 sec 3).
 */
public class ClManOrdPrioTest extends PruebaPantalla {

	/** Los codigos de los colectivos de la lista (ORD o PRIO) de la configuracion CAM_ORD_ORD_SEC, con su prioridad en PRIO. */
	private List<String> colectivos(String sec, String lista) {
		// Rows keep the server's order and are filtered by list; a row without CAM_PRI_CCR_PRIO
		// gives the bare code (02), and one with priority 3 gives 02:3.
		List<String> codigos = new ArrayList<>();
		for (HashMap<String, String> f : servidor.getDatos().filas("ORDPRIOCOL", "CAM_ORD_ORD_SEC", sec)) {
			if (lista.equals(f.get("CAM_ORD_COL_LISTA"))) {
				codigos.add(f.get("CAM_COC_COP_COD") + (f.get("CAM_PRI_CCR_PRIO") == null ? "" : ":" + f.get("CAM_PRI_CCR_PRIO")));
			}
		}
		return codigos;
	}

	private HashMap<String, String> ordPrio(String campo, String valor) {
		// Returns the matching ORDPRIO row or null; assertNull on it is how the tests check that a
		// configuration was deleted.
		return servidor.getDatos().fila("ORDPRIO", campo, valor);
	}

	/** Anade el colectivo eligiendolo en el dialogo de colectivos (boton Anadir... de la ordenacion). */
	private static void anadirColOrd(SiThinlet c, Runnable anadir, Runnable enviar, String cod) throws Exception {
		// anadir opens the collectives dialog, the row is selected there and enviar sends it to
		// the ordering table, all in one call.
		enEdt(() -> {
			anadir.run();
			c.seleccionarTabla("AGR_COLECTIVOS_ORD_PRIO", "CAM_COC_COP_COD", List.of(cod));
			enviar.run();
		});
	}

	private static void consultarOferta(ClManOrdPrioOfe c, String numSec) throws Exception {
		enEdt(() -> {
			// Every offer here is queried in year 2026.
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", numSec);
			c.aceptarConsuOfe();
		});
	}

	private static void consultarTipo(ClManOrdPrioTipOfe c, String tipo) throws Exception {
		enEdt(() -> {
			c.seleccionarCombo("CAM_CTF_TIP_OFE_COD", tipo);
			c.aceptarConsuTipOfe();
		});
	}

	@Test
	public void altaModificacionYBorradoDeUnColectivo() throws Exception {
		ClManOrdPrio c = abrir("ClManOrdPrio");
		enEdt(c::aceptarConsColectivoOrde);
		// The seed collectives are 01 to 04.
		assertEquals(List.of("01", "02", "03", "04"), columna(c, "AGR_COLECTIVOS", "CAM_COC_COP_COD"));

		// Today's date in the screen's dd/MM/yyyy pattern, reused below to restore a valid start
		// date.
		String hoy = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		enEdt(() -> {
			c.altaColectivoOrde();
			// The sex code typed into CAM_COM_COP_SEX_COD is checked on the server under
			// CAM_COP_SEX_COD.
			c.rellenaPanel("PNL_COP_INSERTAR", Map.of("CAM_COC_COP_COD", "05", "CAM_COP_NOM", "Parados de larga duración",
					"CAM_COM_COP_SEX_COD", "M", "CAM_COP_FEC_INI", hoy));
			c.aceptarAltColectivoOrde();
		});
		assertNull(c.find("dlgaltacolectivo"));
		assertEquals("M", servidor.getDatos().fila("COLECTIVO", "CAM_COC_COP_COD", "05").get("CAM_COP_SEX_COD"));
		assertEquals(5, c.recuperaTabla("AGR_COLECTIVOS").size());

		enEdt(() -> {
			c.seleccionarTabla("AGR_COLECTIVOS", "CAM_COC_COP_COD", List.of("05"));
			c.modificarColectivoOrde();
		});
		// The modify dialog loads the stored sex code back into the combo.
		assertEquals("M", c.recuperaCombo("CAM_COM_COP_SEX_COD"));
		enEdt(() -> {
			// 32/13/2026 is not a valid date: mensa4 is shown, and the stored start date stays
			// today's.
			c.rellena("CAM_COP_FEC_INI", "32/13/2026");
			c.aceptarModColectivoOrde();
		});
		assertEquals(c.getEtiquetaDialogo("dlgmodcolectivo", "mensa4"), mensaje(c));
		assertEquals(hoy, servidor.getDatos().fila("COLECTIVO", "CAM_COC_COP_COD", "05").get("CAM_COP_FEC_INI"));
		enEdt(() -> {
			c.rellenaPanel("PNL_COP_MODIFICAR", Map.of("CAM_COP_NOM", "Parados de muy larga duración", "CAM_COP_FEC_INI", hoy));
			c.aceptarModColectivoOrde();
		});
		assertEquals("Parados de muy larga duración", servidor.getDatos().fila("COLECTIVO", "CAM_COC_COP_COD", "05").get("CAM_COP_NOM"));

		enEdt(() -> {
			c.seleccionarTabla("AGR_COLECTIVOS", "CAM_COC_COP_COD", List.of("05"));
			c.borradoColectivoOrde();
			c.aceptarBorrarColectivoOrde();
		});
		assertNull(servidor.getDatos().fila("COLECTIVO", "CAM_COC_COP_COD", "05"));
		assertEquals(List.of("01", "02", "03", "04"), columna(c, "AGR_COLECTIVOS", "CAM_COC_COP_COD"));
		enEdt(() -> { // uno de los consultados tampoco vuelve a la lista
			c.seleccionarTabla("AGR_COLECTIVOS", "CAM_COC_COP_COD", List.of("04"));
			c.borradoColectivoOrde();
			c.aceptarBorrarColectivoOrde();
		});
		// After deleting 04, the list is 01 to 03.
		assertEquals(List.of("01", "02", "03"), columna(c, "AGR_COLECTIVOS", "CAM_COC_COP_COD"));
	}

	@Test
	public void codigoQueYaExisteYColectivoEnUsoSeRechazan() throws Exception {
		ClManOrdPrio c = abrir("ClManOrdPrio");
		enEdt(() -> {
			c.altaColectivoOrde();
			// Code 01 already exists: ERSIM1701 is shown, the creation dialog stays open, and the
			// stored name is unchanged.
			c.rellenaPanel("PNL_COP_INSERTAR", Map.of("CAM_COC_COP_COD", "01", "CAM_COP_NOM", "Otro"));
			c.aceptarAltColectivoOrde();
		});
		assertTrue(mensaje(c).startsWith("ERSIM1701"));
		assertNotNull(c.find("dlgaltacolectivo"));
		assertEquals("Mayores de 45 años", servidor.getDatos().fila("COLECTIVO", "CAM_COC_COP_COD", "01").get("CAM_COP_NOM"));

		enEdt(() -> {
			// The creation dialog is closed before querying again; deleting 01, which is in use,
			// is refused with ERSIM1702 before the confirm dialog opens.
			c.volverAltColectivoOrde();
			c.aceptarConsColectivoOrde();
			c.seleccionarTabla("AGR_COLECTIVOS", "CAM_COC_COP_COD", List.of("01"));
			c.borradoColectivoOrde();
		});
		assertTrue(mensaje(c).startsWith("ERSIM1702"));
		assertNull(c.find("dlgborcolectivo"));
		assertNotNull(servidor.getDatos().fila("COLECTIVO", "CAM_COC_COP_COD", "01"));
	}

	@Test
	public void criteriosGenerales() throws Exception {
		ClManOrdPrioGen c = abrir("ClManOrdPrioGen");
		// The general configuration loads block 1, with the language field disabled until its
		// check is set.
		assertEquals("1", c.recupera("CAM_ORD_ORD_BLQ"));
		assertFalse(c.getBoolean(c.find("CAM_ORD_ORD_IDI"), "enabled"));
		assertEquals(List.of("01", "02"), columna(c, "AGR_COLECTIVOS_ORDENACION", "CAM_COC_COP_COD"));

		// se quita el 01; el 03 se anade una sola vez aunque se elija dos, y el quitado no vuelve a la tabla
		enEdt(() -> {
			c.seleccionarTabla("AGR_COLECTIVOS_ORDENACION", "CAM_COC_COP_COD", List.of("01"));
			c.eliminarColOrdManOrdPrio();
		});
		// Adding 03 twice must leave a single entry.
		anadirColOrd(c, c::anadirColOrdManOrdPrio, c::enviarColOrdPrio, "03");
		anadirColOrd(c, c::anadirColOrdManOrdPrio, c::enviarColOrdPrio, "03");
		assertEquals(List.of("02", "03"), columna(c, "AGR_COLECTIVOS_ORDENACION", "CAM_COC_COP_COD"));
		enEdt(() -> {
			// prioritario 02 con prioridad 3, tecleando su codigo
			c.anadirColPrioManOrdPrio();
			c.rellena("CAM_COC_COP_COD", "02");
			// darDescManOrdPrio fills CAM_COP_NOM from the typed code.
			c.darDescManOrdPrio();
		});
		assertEquals("Jóvenes menores de 30 años", c.recupera("CAM_COP_NOM"));
		enEdt(() -> {
			c.rellena("CAM_PRI_CCR_PRIO", "3");
			// enviarColPrio adds 02 with priority 3; setting the language check and calling
			// verCheckIdioma enables CAM_ORD_ORD_IDI.
			c.enviarColPrio();
			c.activaCheck("CAM_ORD_ORD_ACT_IDI");
			c.verCheckIdioma();
		});
		assertTrue(c.getBoolean(c.find("CAM_ORD_ORD_IDI"), "enabled"));
		enEdt(() -> {
			c.rellena("CAM_ORD_ORD_IDI", "5");
			c.aceptarManOrdPrio();
		});
		assertNull(c.framelauncher);
		// The general configuration is sequence 1; PRIO keeps 03 with priority 1, which this test
		// never touched, plus the new 02 with priority 3.
		assertEquals("5", ordPrio("CAM_ORD_ORD_SEC", "1").get("CAM_ORD_ORD_IDI"));
		assertEquals("S", ordPrio("CAM_ORD_ORD_SEC", "1").get("CAM_ORD_ORD_ACT_IDI"));
		assertEquals(List.of("02", "03"), colectivos("1", "ORD"));
		assertEquals(List.of("03:1", "02:3"), colectivos("1", "PRIO"));
	}

	@Test
	public void criteriosQueNoValenNoSeGuardan() throws Exception {
		ClManOrdPrioGen c = abrir("ClManOrdPrioGen");
		enEdt(() -> {
			c.anadirColPrioManOrdPrio();
			c.rellena("CAM_COC_COP_COD", "02");
			c.darDescManOrdPrio();
			// Priority 0 is refused with MSJ_PRIO_NULA_O_CERO.
			c.rellena("CAM_PRI_CCR_PRIO", "0");
			c.enviarColPrio();
		});
		assertEquals(c.getEtiquetaPanel("canmanordprio", "MSJ_PRIO_NULA_O_CERO"), mensaje(c));
		enEdt(() -> {
			c.cancelarColPrio();
			// CAM_ORD_ORD_OCU set to 1 is refused with MSJ_ORDEN_NO_REPETIR, and the stored value
			// stays 2.
			c.rellena("CAM_ORD_ORD_OCU", "1");
			c.aceptarManOrdPrio();
		});
		assertEquals(c.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_NO_REPETIR"), mensaje(c));
		// framelauncher stays non-null when saving is refused, while every successful save in
		// these tests leaves it null.
		assertNotNull(c.framelauncher);
		assertEquals("2", ordPrio("CAM_ORD_ORD_SEC", "1").get("CAM_ORD_ORD_OCU"));
	}

	@Test
	public void criteriosDeUnaOferta() throws Exception {
		ClManOrdPrioOfe c = abrir("ClManOrdPrioOfe");
		consultarOferta(c, "1");
		// Offer 1 loads its own configuration (sequence 3) with language 2 and ordering collective
		// 02; adding 03 is saved in that sequence.
		assertEquals("2", c.recupera("CAM_OCRO_OCO_IDI"));
		assertEquals(List.of("02"), columna(c, "AGR_OFER_CRIT_ORDE_COLE", "CAM_OCROC_COP_COD"));
		anadirColOrd(c, c::anadirColOrdManOrdPrio, c::enviarColOrdPrio, "03");
		enEdt(c::aceptarManOrdPrio);
		assertNull(c.framelauncher);
		assertEquals(List.of("02", "03"), colectivos("3", "ORD"));

		// la oferta 3 no tiene los suyos: parte de los de su tipo (O) y los guarda como suyos
		ClManOrdPrioOfe o = abrir("ClManOrdPrioOfe");
		consultarOferta(o, "3");
		// dlgmsjtipofeonada appears; recuperaTipOfe then loads type O's values, block 2 included.
		assertNotNull(o.find("dlgmsjtipofeonada"));
		enEdt(o::recuperaTipOfe);
		assertEquals("2", o.recupera("CAM_OCRO_OCO_BLQ"));
		enEdt(o::aceptarManOrdPrio);
		HashMap<String, String> suya = ordPrio("CAM_OFE_IDE_OFE_BDA", "1003");
		assertEquals("2", suya.get("CAM_ORD_ORD_BLQ"));
		// The new sequence is read from the saved row instead of being assumed.
		assertEquals(List.of("01"), colectivos(suya.get("CAM_ORD_ORD_SEC"), "ORD"));

		// la oferta 1 vuelve a los de su tipo
		ClManOrdPrioOfe r = abrir("ClManOrdPrioOfe");
		consultarOferta(r, "1");
		enEdt(() -> {
			// Removes offer 1001's ORDPRIO row and leaves sequence 3 with no ORD collectives.
			r.eliminarManOrdPrio();
			r.reestablecer();
		});
		assertNull(ordPrio("CAM_OFE_IDE_OFE_BDA", "1001"));
		assertEquals(List.of(), colectivos("3", "ORD"));
	}

	@Test
	public void criteriosDeUnTipoDeOferta() throws Exception {
		ClManOrdPrioTipOfe c = abrir("ClManOrdPrioTipOfe");
		enEdt(c::aceptarConsuTipOfe);
		// Querying with no type selected shows MENSAJE_TIPOFE_NULO.
		assertEquals(c.getEtiquetaPanel("canconsutipofe", "MENSAJE_TIPOFE_NULO"), mensaje(c));
		consultarTipo(c, "O");
		// Type O loads its own values, such as CAM_ORD_ORD_FOR_REQ_SER 3.
		assertEquals("3", c.recupera("CAM_ORD_ORD_FOR_REQ_SER"));
		enEdt(() -> {
			c.rellena("CAM_ORD_ORD_BLQ", "5");
			c.aceptarManOrdPrio();
		});
		assertNull(c.framelauncher);
		assertEquals("5", ordPrio("CAM_CTF_TIP_OFE_COD", "O").get("CAM_ORD_ORD_BLQ"));

		// el tipo P no tiene los suyos: parte de los generales y los guarda como suyos
		ClManOrdPrioTipOfe p = abrir("ClManOrdPrioTipOfe");
		consultarTipo(p, "P");
		enEdt(p::recuperaGeneral);
		// After recuperaGeneral, btn_eliminar is hidden for type P.
		assertFalse(p.isVisibleComp("btn_eliminar"));
		enEdt(p::aceptarManOrdPrio);
		HashMap<String, String> tipoP = ordPrio("CAM_CTF_TIP_OFE_COD", "P");
		assertEquals("4", tipoP.get("CAM_ORD_ORD_COL"));
		// P's new row has collective value 4 and PRIO 03:1, the same as the general configuration.
		assertEquals(List.of("03:1"), colectivos(tipoP.get("CAM_ORD_ORD_SEC"), "PRIO"));

		// el tipo O vuelve a los generales
		ClManOrdPrioTipOfe o = abrir("ClManOrdPrioTipOfe");
		consultarTipo(o, "O");
		enEdt(() -> {
			o.eliminarManOrdPrio();
			o.reestablecer();
		});
		assertNull(ordPrio("CAM_CTF_TIP_OFE_COD", "O"));
	}
}
