/*
 * Covers the availability-group screen against the simulated server: query by group type, creation
 * with a duplicate and then a new detail, a description change, and deletion of a group in use and
 * of an unused one. rellenarDialogo fills the creation dialog the same way for each case. Each
 * step's effect is checked both in the screen table and in the GRUPO_DISP rows. The second test
 * checks that a missing description and a past start date are refused with dialog messages and
 * leave the row count at eight.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** Los grupos de disponibilidad (GRUPO_DISP de stubs/servidor/datos.txt): consulta, alta, modificacion y baja. */
public class ClManGruDispTest extends PruebaPantalla {

	private static final String TABLA = "AGR_INT_GRU_DIS";

	/** Rellena el dialogo del grupo como el usuario: tipo (su accion cambia el origen del detalle), detalle y descripcion. */
	private static void rellenarDialogo(ClManGruDisp c, String tipo, String detalle, String descripcion) {
		c.seleccionarCombo("CAM_INT_GRU_DEM", tipo);
		// Called after the combo and before CAM_INT_COD, so the detail is typed once the chosen
		// type has set its source.
		c.cambiarOrigenDetalle();
		c.rellena("CAM_INT_COD", detalle);
		c.rellena("CAM_INT_DES_GRU_DIS", descripcion);
		// The start date is always today in dd/MM/yyyy; a caller that needs another date
		// overwrites it afterwards, as the past-date case does.
		c.rellena("CAM_INT_FEC_INI_VIG_GRU_DIS", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
	}

	@Test
	public void consultarDarDeAltaModificarYEliminar() throws Exception {
		ClManGruDisp c = abrir("ClManGruDisp");
		enEdt(() -> {
			c.seleccionarCombo("CAM_INT_GRU_DEM", "2");
			c.aceptarManGrupDispCan();
		});
		// Filtering by type 2 lists groups 2 and 3.
		assertEquals(List.of("2", "3"), columna(c, TABLA, "CAM_INT_GRU_DIS"));

		// alta de un grupo de nacionalidad: el de Francia ya existe; el de España se crea con el codigo 9
		enEdt(() -> {
			c.altaManGrupDispCan();
			rellenarDialogo(c, "3", "250", "Nacionales de Francia");
			c.aceptarAltaDlgGrpDis();
		});
		// The first attempt is refused with ERSIM1501, and the second attempt refills the same
		// open dialog without reopening it.
		assertTrue(mensaje(c).startsWith("ERSIM1501"));
		enEdt(() -> {
			rellenarDialogo(c, "3", "724", "Nacionales de España");
			c.aceptarAltaDlgGrpDis();
		});
		assertNull(c.find("dlgagrgrpdis"));
		// The new group 9 is listed after 2 and 3 and stored with detail 724.
		assertEquals(List.of("2", "3", "9"), columna(c, TABLA, "CAM_INT_GRU_DIS"));
		assertEquals("724", servidor.getDatos().fila("GRUPO_DISP", "CAM_INT_GRU_DIS", "9").get("CAM_INT_COD"));

		enEdt(() -> {
			c.seleccionarTabla(TABLA, "CAM_INT_GRU_DIS", List.of("9"));
			c.modificaManGrupDispCan();
			c.rellena("CAM_INT_DES_GRU_DIS", "Nacionales españoles");
			c.aceptarModificarDlgGrpDis();
		});
		assertEquals("Nacionales españoles", servidor.getDatos().fila("GRUPO_DISP", "CAM_INT_GRU_DIS", "9").get("CAM_INT_DES_GRU_DIS"));
		// Index 2 is group 9, the third row.
		assertEquals("Nacionales españoles", columna(c, TABLA, "CAM_INT_DES_GRU_DIS").get(2));

		// el 2 lo usan configuraciones de la comprobacion de disponibilidad; el 9 no
		enEdt(() -> {
			c.seleccionarTabla(TABLA, "CAM_INT_GRU_DIS", List.of("2"));
			c.eliminaManGrupDispCan();
		});
		// Deleting group 2 is refused before the confirm dialog opens; group 9 goes through the
		// confirm and disappears from both the table and the server.
		assertTrue(mensaje(c).startsWith("ERSIM1502"));
		assertNull(c.find("dlgeliminagrpdisp"));
		enEdt(() -> {
			c.seleccionarTabla(TABLA, "CAM_INT_GRU_DIS", List.of("9"));
			c.eliminaManGrupDispCan();
			c.aceptarEliminarGrpDisp();
		});
		assertEquals(List.of("2", "3"), columna(c, TABLA, "CAM_INT_GRU_DIS"));
		assertNull(servidor.getDatos().fila("GRUPO_DISP", "CAM_INT_GRU_DIS", "9"));
	}

	@Test
	public void altaSinDescripcionOConFechaPasadaNoSeEnvia() throws Exception {
		ClManGruDisp c = abrir("ClManGruDisp");
		enEdt(() -> {
			c.altaManGrupDispCan();
			// A null description is refused with mensa7.
			rellenarDialogo(c, "5", "03", null);
			c.aceptarAltaDlgGrpDis();
		});
		assertEquals(c.getEtiquetaDialogo("dlgagrgrpdis", "mensa7"), mensaje(c));
		enEdt(() -> {
			rellenarDialogo(c, "5", "03", "Fines de semana");
			// 01/01/2020 overwrites the date set by rellenarDialogo and is refused with mensa2.
			c.rellena("CAM_INT_FEC_INI_VIG_GRU_DIS", "01/01/2020");
			c.aceptarAltaDlgGrpDis();
		});
		assertEquals(c.getEtiquetaDialogo("dlgagrgrpdis", "mensa2"), mensaje(c));
		// The count stays at eight, so neither attempt added a row.
		assertEquals(8, servidor.getDatos().filas("GRUPO_DISP").size());
	}
}
