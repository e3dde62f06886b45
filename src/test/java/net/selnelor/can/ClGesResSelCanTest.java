package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import servidor.ServidorSimulado;

import org.junit.Test;

/** Resultados de la convocatoria de seleccion y de la carta de presentacion de los candidatos de una oferta. */
public class ClGesResSelCanTest extends PruebaPantalla {

	private String resultado(String canId, String campo) {
		HashMap<String, String> fila = servidor.getDatos().fila("RESSEL", "CAM_SCC_CAN_ID", canId);
		// Null when the candidate has no RESSEL row, so "not stored" can be asserted with
		// assertNull.
		return fila == null ? null : fila.get(campo);
	}

	/** El valor del campo en la fila del candidato que muestra la lista. */
	private static Object enLista(ClGesResSelCan c, String canId, String campo) {
		// Both columns come from the same table, so the index of the id in one is the row of the
		// field in the other. An absent id gives -1 and the get fails.
		return columna(c, "AGR_GRSCAN", campo).get(columna(c, "AGR_GRSCAN", "CAM_SCC_CAN_ID").indexOf(canId));
	}

	@Test
	public void resultadoDeSeleccionYDeCarta() throws Exception {
		ClGesResSelCan c = abrir("ClGesResSelCan");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "1");
			c.aceptarConsuOfe();
		});
		List<Object> ids = columna(c, "AGR_GRSCAN", "CAM_SCC_CAN_ID");
		assertTrue(ids.containsAll(List.of("C01", "C02", "C03"))); // C01 y C02 convocados, C03 con carta
		assertEquals("I", enLista(c, "C02", "CAM_SCC_CAN_EST_SEL"));

		enEdt(c::modificarSelGesResSelCan);
		// Modifying with nothing marked only asks for one candidate.
		assertEquals(c.getEtiquetaPanel("cangesressel", "MENSAJE_SEL_UN_CAN"), mensaje(c));

		// un codigo que no esta en ESTADOSEL: sin Intro lo rechaza el servidor, con Intro lo borra el cliente
		enEdt(() -> {
			c.seleccionarTabla("AGR_GRSCAN", "CAM_SCC_CAN_ID", List.of("C02"));
			c.modificarSelGesResSelCan();
		});
		// The text field shows the description of the code "I" seen in the list.
		assertEquals("Pendiente", c.recupera("txf0_CAM_SCC_CAN_EST_SEL"));
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_EST_SEL", "Z");
			c.aceptarModSelGesResSelCan();
		});
		assertTrue(mensaje(c).startsWith(ServidorSimulado.ERR_NO_EXISTE));
		// A code refused by the server leaves no stored result.
		assertNull(resultado("C02", "CAM_SCC_CAN_EST_SEL"));
		enEdt(() -> {
			c.condicionaCamposGesResSelCan("CAM_SCC_CAN_EST_SEL");
			c.aceptarModSelGesResSelCan();
		});
		// After the field is cleared, accepting asks for a result instead of sending the code.
		assertEquals(c.getEtiquetaDialogo("dlgcangesresselsel", "MENSAJE_FALTA_RESULTADO"), mensaje(c));
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_EST_SEL", "N");
			c.rellena("CAM_SCC_CAN_FEC_SEL", "22/01/2026");
			c.aceptarModSelGesResSelCan();
		});
		assertEquals("N", resultado("C02", "CAM_SCC_CAN_EST_SEL"));
		assertEquals("22/01/2026", resultado("C02", "CAM_SCC_CAN_FEC_SEL"));
		assertEquals("N", enLista(c, "C02", "CAM_SCC_CAN_EST_SEL"));

		// C01 no tiene carta de presentacion: se confirma que se anota igualmente
		confirmando(c, true, () -> {
			// Both candidates are modified in one go, and both get "S".
			c.seleccionarTabla("AGR_GRSCAN", "CAM_SCC_CAN_ID", List.of("C01", "C03"));
			c.modificarPresGesResSelCan();
		});
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_EST_PRES", "S");
			c.aceptarModPresGesResSelCan();
		});
		assertEquals("S", resultado("C01", "CAM_SCC_CAN_EST_PRES"));
		assertEquals("S", resultado("C03", "CAM_SCC_CAN_EST_PRES"));
	}
}
