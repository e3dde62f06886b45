/*
 * Covers how InfoError files error codes by field, with codes given no field kept under CAM_ERR,
 * how it renders codes as text through a value table, and that an InfoProceso with its data and
 * message maps survives a serialization round trip.
 */
package net.obj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.util.DeepClone;

import org.junit.Test;

public class InfoErrorTest {

	@Test
	public void guardaCodigosPorCampo() {
		InfoError e = new InfoError(null);
		// A code with no field goes into the CAM_ERR list, keeping insertion order with the list
		// added below.
		e.addError("ERCAN0208");
		e.addError("CAM_SOL_OCU_COD", "EROFE0002");
		e.addError("CAM_SOL_OCU_COD", "EROFE0003");
		e.addError(Arrays.asList("ERCAN0088"));
		assertEquals(Arrays.asList("ERCAN0208", "ERCAN0088"), e.get("CAM_ERR"));
		assertEquals(Arrays.asList("EROFE0002", "EROFE0003"), e.get("CAM_SOL_OCU_COD"));
		assertTrue(e.contieneError("EROFE0003"));
		assertFalse(e.contieneError("ERCAN0107"));
	}

	@Test
	public void mensajesConTextoYParametros() {
		InfoError e = new InfoError(new TablasValores());
		// The list holds the parameters substituted into this code's text.
		e.addError("ERCAN0229", new ArrayList(Arrays.asList("D-1-A")));
		InfoError otro = new InfoError(null);
		otro.addError("ERCAN0229", new ArrayList(Arrays.asList("D-2-B")));
		otro.addError("XXCAN9999");
		// los delegados juntan las listas de dos mapas: cada mensaje lleva sus parametros
		((List) e.get("CAM_ERR")).addAll((List) otro.get("CAM_ERR"));
		assertTrue(e.contieneError("ERCAN0229"));
		// Each merged entry keeps its own parameters, so the same code renders twice with
		// different text, and a code with no text in the table is shown bare.
		assertEquals(Arrays.asList("ERCAN0229 - El demandante D-1-A está de baja o suspendido.",
				"ERCAN0229 - El demandante D-2-B está de baja o suspendido.", "XXCAN9999"), e.getMensajes());
	}

	@Test
	public void infoProcesoViajaSerializado() {
		InfoProceso ip = new InfoProceso("CAN", "MANCRIEQUCAN", "", "CLAVE_MANCRIEQUCAN_CONS", new TablasValores());
		ip.addDatos("32");
		ip.addDatos(null);
		ip.getMapaMsgErrores().addError("ERCAN0027");
		InfoProceso copia = (InfoProceso) DeepClone.clone(ip);
		// A null datum stays as a list element, while reading index 2, past the end, gives null
		// instead of throwing.
		assertEquals(Arrays.asList("32", null), copia.getDatos());
		assertNull(copia.getDatos(2));
		assertTrue(copia.getMapaMsgErrores().contieneError("ERCAN0027"));
		assertTrue(copia.getMapaMsgAdvertencias().isEmpty());
		// The value table travels with the copy, so text lookups still answer on it.
		assertEquals("Campo obligatorio.", copia.getInterfaceTV().getElemento("ERRORES", "EROFE0002", null));
	}
}
