package net.intermediacion.clases.fecha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class FechaTest {

	@Test
	public void leeLasFormasQueUsanLosCamposYElServidor() throws FechaException {
		assertEquals("05/03/2024 00:00", new Fecha("5/3/2024").fechaAString());
		assertEquals("05/03/2024 09:07", new Fecha("05/03/2024 09:07").fechaAString());
		assertEquals("05/03/2024 09:07", new Fecha("05/03/2024 09:07:59").fechaAString());
		Fecha hora = new Fecha("8:25");
		assertEquals(8, hora.getHora());
		assertEquals(25, hora.getMinuto());
		assertEquals(new Fecha().getFechaCorta(), hora.getFechaCorta());
		// "" + fecha se vuelve a leer
		Fecha f = new Fecha("29/02/2024 23:59");
		assertEquals(0, new Fecha("" + f).comparaFechas(f));
	}

	@Test
	public void rechazaFechasNoValidas() {
		String[] malas = { "31/02/2023", "12/13/2023", "01/01/23", "01/01/2023 24:00", "25:00", "01-01-2023",
				"01/01/2023x" };
		for (int i = 0; i < malas.length; i++) {
			try {
				new Fecha(malas[i]);
				fail("Aceptada: " + malas[i]);
			} catch (FechaException e) {
				// esperada
			}
		}
	}

	@Test
	public void formatea() throws FechaException {
		Fecha f = new Fecha("07/11/2023 14:05");
		assertEquals("07/11/2023", f.getFechaCorta());
		assertEquals("14:05", f.getSoloHora());
		assertEquals(2023, f.getAgno());
		assertFalse(f.esHoraVacia());
		assertTrue(new Fecha("07/11/2023").esHoraVacia());
		assertEquals("TO_DATE('07/11/2023 14:05','DD/MM/YYYY HH24:MI')", f.fecha2Query());
	}

	@Test
	public void comparaConYSinHora() throws FechaException {
		Fecha manana = new Fecha("10/05/2024 09:00");
		Fecha tarde = new Fecha("10/05/2024 18:00");
		assertEquals(-1, manana.comparaFechas(tarde));
		assertEquals(1, tarde.comparaFechas(manana));
		assertEquals(0, manana.comparaFechas(new Fecha("10/05/2024 09:00")));
		assertEquals(-1, manana.comparaFechas(tarde, true));
		assertEquals(0, manana.comparaFechas(tarde, false));
		assertEquals(1, new Fecha("11/05/2024 00:00").comparaFechas(tarde, false));
	}

	@Test
	public void suma() throws FechaException {
		Fecha f = new Fecha("28/02/2023 23:50");
		f.sumaMinutos(15);
		assertEquals("01/03/2023 00:05", f.fechaAString());
		f.sumaDias(-2);
		assertEquals("27/02/2023 00:05", f.fechaAString());
		f.sumaHoras(25);
		f.sumaSegundos(60);
		assertEquals("28/02/2023 01:06", f.fechaAString());
		f.ponerHoraMinuto(23, 59);
		assertEquals("28/02/2023 23:59", f.fechaAString());
		Fecha ini = new Fecha("28/02/2023 08:25");
		assertEquals(15 * 60 + 34, f.diferenciaMinutos(ini));
		assertEquals(-(15 * 60 + 34), ini.diferenciaMinutos(f));
	}
}
