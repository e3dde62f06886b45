package net.selnelor.eecc.delegados.pfs;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class DelCondicionaPfsTest {

	@Test
	public void normalizaNumeroYSeparaLetraSegunTipo() {
		// DNI: ceros hasta 8 cifras; la letra tecleada al final se separa
		assertArrayEquals(new String[] { "00123456", null }, DelCondicionaPfs.separaDocumento("D", " 123.456 "));
		assertArrayEquals(new String[] { "12345678", "Z" }, DelCondicionaPfs.separaDocumento("D", "12345678z"));
		// NIE: X delante si empieza por cifra, ceros hasta 7 cifras, letra aparte
		assertArrayEquals(new String[] { "X0012345", null }, DelCondicionaPfs.separaDocumento("E", "12345"));
		// Hyphens are removed, and a leading letter already present is kept with no X added.
		assertArrayEquals(new String[] { "Y1234567", "X" }, DelCondicionaPfs.separaDocumento("E", "y-1234567-x"));
		// lo que no encaja en el tipo (u otros tipos) solo pasa a mayusculas
		assertArrayEquals(new String[] { "AB123", null }, DelCondicionaPfs.separaDocumento("D", "ab123"));
		assertArrayEquals(new String[] { "PA12345", null }, DelCondicionaPfs.separaDocumento("P", "pa12345"));
	}
}
