/*
 * Checks ValidaClienteReglas against the real TablasValores, and checks telephone and decimal
 * formats with inputs that show where each check starts failing.
 */
package net.selnelor.comunes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.interfaces.InterfaceTV;
import net.obj.TablasValores;

public class ValidaClienteReglasTest {

	@Test
	public void codigoVigenteDeLaTablaDeValores() {
		InterfaceTV tv = new TablasValores();
		// Of the three codes given for field CAM_SOL_PAI_COD in TBXCPAIS, only "724" passes.
		assertTrue(ValidaClienteReglas.validaLista(tv, "TBXCPAIS", "724", "CAM_SOL_PAI_COD"));
		assertFalse(ValidaClienteReglas.validaLista(tv, "TBXCPAIS", "200", "CAM_SOL_PAI_COD"));
		assertFalse(ValidaClienteReglas.validaLista(tv, "TBXCPAIS", "999", "CAM_SOL_PAI_COD"));
	}

	@Test
	public void formatosDeTelefonoYDecimal() {
		// Nine digits starting with 9 or 6 pass; a number starting with 5, or one with eight
		// digits, fails.
		assertTrue(ValidaClienteReglas.validaTelefono("934567890"));
		assertTrue(ValidaClienteReglas.validaTelefono("612345678"));
		assertFalse(ValidaClienteReglas.validaTelefono("512345678"));
		assertFalse(ValidaClienteReglas.validaTelefono("93456789"));

		// With limits 3 and 2, comma and point both work as the decimal separator, and a bare
		// integer passes. Four integer digits, three decimals, or a separator with nothing after
		// it fail.
		assertTrue(ValidaClienteReglas.validaFormatoDecimal("123,45", 3, 2));
		assertTrue(ValidaClienteReglas.validaFormatoDecimal("7.5", 3, 2));
		assertTrue(ValidaClienteReglas.validaFormatoDecimal("12", 3, 2));
		assertFalse(ValidaClienteReglas.validaFormatoDecimal("1234", 3, 2));
		assertFalse(ValidaClienteReglas.validaFormatoDecimal("1,234", 3, 2));
		assertFalse(ValidaClienteReglas.validaFormatoDecimal("1,", 3, 2));
	}
}
