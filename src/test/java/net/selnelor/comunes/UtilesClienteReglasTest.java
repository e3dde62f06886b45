/*
 * Checks how UtilesClienteReglas treats rows whose CAM_ESTADO is "2". They are left out of the
 * non-deleted list, out of existeRegistro lookups and out of the repeated-key search. Rows with
 * state "0", "1" or null still count.
 */
package net.selnelor.comunes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class UtilesClienteReglasTest {

	private static HashMap fila(String codigo, String estado) {
		HashMap fila = new HashMap();
		fila.put("CAM_SDIS_DIS_COD", codigo);
		fila.put("CAM_ESTADO", estado);
		return fila;
	}

	@Test
	public void filasBorradasNoCuentanNiComoRepetidas() {
		// Code 01 appears twice, in states "1" and "0"; code 02 exists only as a deleted row.
		HashMap a = fila("01", "1");
		HashMap borrada = fila("02", "2");
		HashMap b = fila("03", null);
		HashMap repetida = fila("01", "0");
		List tabla = Arrays.asList(a, borrada, b, repetida);
		ArrayList claves = new ArrayList(Arrays.asList("CAM_SDIS_DIS_COD"));

		assertEquals(Arrays.asList(a, b, repetida), UtilesClienteReglas.obtenerItemsNoBorrados(tabla));
		assertTrue(UtilesClienteReglas.existeRegistro(tabla, claves, fila("03", null)));
		assertFalse(UtilesClienteReglas.existeRegistro(tabla, claves, fila("02", null)));
		assertFalse(UtilesClienteReglas.existeRegistro(null, claves, fila("01", null)));
		// Only the later "01" row is returned, as the same instance, and the deleted row adds
		// nothing.
		List repetidas = UtilesClienteReglas.listaClavesRepetidas(tabla, claves);
		assertEquals(1, repetidas.size());
		assertSame(repetida, repetidas.get(0));
	}
}
