/*
 * Checks the internal matching-parameter screen against the PARAM_EMP rows of the simulated
 * server. It covers listing, reversing the table order, editing one value and filtering by name.
 * It also covers the refusals for no selected row, empty, non-numeric and out-of-range values, and
 * a name with no match. Each action runs inside enEdt and is checked both in the table and in the
 * stored row.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Los parametros internos del emparejamiento (PARAM_EMP de stubs/servidor/datos.txt): consulta, orden y modificacion. */
public class ClManParmIntTest extends PruebaPantalla {

	private static final String TABLA = "AGR_PARAM_EMP";

	@Test
	public void consultarOrdenarYModificar() throws Exception {
		ClManParmInt c = abrir("ClManParmInt");
		// An empty filter lists the three parameters in name order.
		enEdt(c::aceptarConsParmEmp);
		assertEquals(List.of("DIAS_VIG_DISP", "NUM_MAX_CAN_SONDEO", "POR_MIN_PONDERACION"), columna(c, TABLA, "CAM_PAE_PEM_NOM"));

		enEdt(() -> {
			// Clearing the check before ordenarTabla reverses the order.
			c.desactivaCheck("chk0_CAM_CAN_MAN_PARAM_ORD");
			c.ordenarTabla();
		});
		assertEquals(List.of("POR_MIN_PONDERACION", "NUM_MAX_CAN_SONDEO", "DIAS_VIG_DISP"), columna(c, TABLA, "CAM_PAE_PEM_NOM"));

		enEdt(() -> {
			c.seleccionarTabla(TABLA, "CAM_PAE_PEM_NOM", List.of("DIAS_VIG_DISP"));
			c.modificarParmEmp();
			c.rellena("CAM_PAE_PEM_VAL", "45");
			c.aceptarModParmEmp();
		});
		assertNull(c.find("dlgmodparmemp"));
		// After the reversal DIAS_VIG_DISP is the third row, so index 2 shows its new value.
		assertEquals("45", columna(c, TABLA, "CAM_PAE_PEM_VAL").get(2));
		assertEquals("45", servidor.getDatos().fila("PARAM_EMP", "CAM_PAE_PEM_NOM", "DIAS_VIG_DISP").get("CAM_PAE_PEM_VAL"));

		// por el nombre solo sale uno
		enEdt(() -> {
			// The lowercase fragment sondeo still matches NUM_MAX_CAN_SONDEO and nothing else.
			c.rellena("CAM_PAE_PEM_NOM", "sondeo");
			c.aceptarConsParmEmp();
		});
		assertEquals(List.of("NUM_MAX_CAN_SONDEO"), columna(c, TABLA, "CAM_PAE_PEM_NOM"));
	}

	@Test
	public void valorVacioOFueraDelRangoNoSeGuarda() throws Exception {
		ClManParmInt c = abrir("ClManParmInt");
		// Modifying with no row selected shows mensa0.
		enEdt(c::modificarParmEmp);
		assertEquals(c.getEtiquetaPanel("canmanparmemp", "mensa0"), mensaje(c));

		enEdt(() -> {
			c.aceptarConsParmEmp();
			c.seleccionarTabla(TABLA, "CAM_PAE_PEM_NOM", List.of("POR_MIN_PONDERACION"));
			c.modificarParmEmp();
			// Empty and abc both give mensa1 and 120 gives mensa5; the dialog stays open, and the
			// stored 50 is untouched.
			c.rellena("CAM_PAE_PEM_VAL", null);
			c.aceptarModParmEmp();
		});
		assertEquals(c.getEtiquetaDialogo("dlgmodparmemp", "mensa1"), mensaje(c));
		enEdt(() -> {
			c.rellena("CAM_PAE_PEM_VAL", "abc");
			c.aceptarModParmEmp();
		});
		assertEquals(c.getEtiquetaDialogo("dlgmodparmemp", "mensa1"), mensaje(c));
		enEdt(() -> {
			c.rellena("CAM_PAE_PEM_VAL", "120");
			c.aceptarModParmEmp();
		});
		assertEquals(c.getEtiquetaDialogo("dlgmodparmemp", "mensa5"), mensaje(c));
		assertNotNull(c.find("dlgmodparmemp"));
		assertEquals("50", servidor.getDatos().fila("PARAM_EMP", "CAM_PAE_PEM_NOM", "POR_MIN_PONDERACION").get("CAM_PAE_PEM_VAL"));

		enEdt(() -> {
			// Closes the edit dialog; then a name that matches nothing gives a message starting
			// with ERSIM0003.
			c.volverDialogoModParmEmp();
			c.rellena("CAM_PAE_PEM_NOM", "NO_EXISTE");
			c.aceptarConsParmEmp();
		});
		assertTrue(mensaje(c).startsWith("ERSIM0003"));
	}
}
