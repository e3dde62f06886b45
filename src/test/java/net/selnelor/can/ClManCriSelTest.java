/*
 * Exercises three selection-criteria screens against the simulated server: the general
 * configuration, the weighted criteria of one offer and those of one offer type. Each test
 * performs the user's steps inside enEdt and asserts table columns and shown messages. It then
 * reads the server tables CRISELGRAL, CONFCRISEL, CRISELOFE and CRISELTIPOFE to confirm what was
 * saved. modificar bundles the select-row, open-dialog, edit and accept sequence into one enEdt
 * call, and dato fetches a single field by two matching values. Several tests open a fresh screen
 * afterwards to check the state the server returns after a reset.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;

import org.junit.Test;

/** Los criterios de seleccion generales, los ponderados de una oferta y los de un tipo de oferta. */
public class ClManCriSelTest extends PruebaPantalla {

	/** Elige en la tabla la fila del criterio, abre su dialogo, cambia lo que haga falta y acepta, como el usuario. */
	private static void modificar(SiThinlet c, String tabla, String columnaId, String criId, Runnable abrir, Runnable cambiar, Runnable aceptar)
			throws Exception {
		// The four steps run in this order in one call: the dialog opens on the row just selected,
		// and accept reads the values just typed.
		enEdt(() -> {
			c.seleccionarTabla(tabla, columnaId, List.of(criId));
			abrir.run();
			cambiar.run();
			aceptar.run();
		});
	}

	/** El campo de la fila de la tabla del juego de datos que tiene esos dos valores. */
	private String dato(String tabla, String campo1, String valor1, String campo2, String valor2, String campo) {
		// Only campo1 is filtered by the server data; campo2 is checked here, and the first
		// matching row wins, or null when none matches.
		for (Map<String, String> fila : servidor.getDatos().filas(tabla, campo1, valor1)) {
			if (valor2.equals(fila.get(campo2))) {
				return fila.get(campo);
			}
		}
		return null;
	}

	@Test
	public void configuracionGeneral() throws Exception {
		ClCManCriSelConfGen c = abrir("ClCManCriSelConfGen");
		// Accepting with empty filters lists all four general criteria.
		enEdt(c::aceptarConsCritSele);
		assertEquals(List.of("32", "1601", "1602", "1603"), columna(c, "AGR_CRITERIOS_SELEC", "CAM_CRI_CRI_ID"));
		enEdt(() -> {
			// Choosing the weight column and clearing the check before ordenarTabla leaves the
			// rows ordered from the highest weight down: 100, 50, 30, 20.
			c.seleccionarCombo("cmb0_AGR_CRITERIOS_SELEC", "CAM_CRI_CRI_PESO");
			c.desactivaCheck("chk0_AGR_CRITERIOS_SELEC");
			c.ordenarTabla();
		});
		assertEquals(List.of("100", "50", "30", "20"), columna(c, "AGR_CRITERIOS_SELEC", "CAM_CRI_CRI_PESO"));

		// el idioma pasa a pesar 45 y la edad deja de ser ponderada (obligatoria: peso 100)
		modificar(c, "AGR_CRITERIOS_SELEC", "CAM_CRI_CRI_ID", "1601", c::modificarCritSele, () -> c.rellena("CAM_CRI_CRI_PESO", "45"),
				c::aceptarDlgModCritSele);
		// Only the weighted flag is cleared here and no weight is typed, yet the test later
		// expects weight 100 stored for 1602.
		modificar(c, "AGR_CRITERIOS_SELEC", "CAM_CRI_CRI_ID", "1602", c::modificarCritSele, () -> {
			c.desactivaCheck("CAM_CRI_CRI_IND_POND");
			c.verPonderadoDlgmodcriselgral();
		}, c::aceptarDlgModCritSele);
		// The edit dialog must be closed after the second accept.
		assertNull(c.find("dlgmodcriselgral"));

		// las equivalencias del criterio elegido, en su dialogo
		enEdt(() -> {
			// The equivalences dialog opens with criterion 32 in CAM_CRI_CRI_ID; it is cancelled
			// so nothing there changes.
			c.seleccionarTabla("AGR_CRITERIOS_SELEC", "CAM_CRI_CRI_ID", List.of("32"));
			c.verequivalenciasCritSele();
		});
		assertEquals("32", c.valorInput("CAM_CRI_CRI_ID"));
		enEdt(c::cancelarManCriEqu);

		enEdt(() -> {
			// Clearing this check is stored as N in CONFCRISEL, in the row checked below under
			// sequence 1601.
			c.desactivaCheck("CAM_CTF_CTF_POND_OFE");
			c.aceptarModificacionesCritSele();
		});
		assertNull(c.framelauncher);
		// Read back: 1601 stays weighted with 45, 1602 becomes not weighted with 100, and 32 keeps
		// its 50.
		assertEquals("45", dato("CRISELGRAL", "CAM_CRI_CRI_ID", "1601", "CAM_CRI_CRI_IND_POND", "S", "CAM_CRI_CRI_PESO"));
		assertEquals("100", dato("CRISELGRAL", "CAM_CRI_CRI_ID", "1602", "CAM_CRI_CRI_IND_POND", "N", "CAM_CRI_CRI_PESO"));
		assertEquals("50", dato("CRISELGRAL", "CAM_CRI_CRI_ID", "32", "CAM_CRI_CRI_IND_POND", "S", "CAM_CRI_CRI_PESO"));
		assertEquals("N", dato("CONFCRISEL", "CAM_CTF_CTF_SEC", "1601", "CAM_CTF_CTF_POND_TIP_OFE", "S", "CAM_CTF_CTF_POND_OFE"));
	}

	@Test
	public void reglasDelCriterioGeneral() throws Exception {
		ClCManCriSelConfGen c = abrir("ClCManCriSelConfGen");
		enEdt(() -> {
			// The name filter dad leaves only criterion 1602.
			c.rellena("CAM_CRI_CRI_NOM", "dad");
			c.aceptarConsCritSele();
		});
		assertEquals(List.of("1602"), columna(c, "AGR_CRITERIOS_SELEC", "CAM_CRI_CRI_ID"));
		enEdt(() -> {
			c.seleccionarTabla("AGR_CRITERIOS_SELEC", "CAM_CRI_CRI_ID", List.of("1602"));
			// For 1602 the screen shows MENSAJE_CRI_SIN_DEFCOD instead of the equivalences.
			c.verequivalenciasCritSele();
		});
		assertEquals(c.getEtiquetaPanel("canmancriselgral", "MENSAJE_CRI_SIN_DEFCOD"), mensaje(c));

		// Each row holds the weighted flag, weight, start date and expected label key: weight 150
		// when weighted, 50 when not, an empty weight, an empty start date, and the older date
		// 01/01/2020.
		String[][] errores = { { "S", "150", "01/01/2024", "MENSAJE_PESO_PONDERADO" }, { "N", "50", "01/01/2024", "MENSAJE_PESO_OBLIGATORIO" },
				{ "S", "", "01/01/2024", "MENSAJE_PESO_NULO" }, { "S", "20", "", "MENSAJE_FECINI_NONULA" },
				{ "S", "20", "01/01/2020", "MENSAJE_FEC_2" } };
		for (String[] e : errores) {
			modificar(c, "AGR_CRITERIOS_SELEC", "CAM_CRI_CRI_ID", "1602", c::modificarCritSele, () -> {
				c.rellena("CAM_CRI_CRI_IND_POND", e[0]);
				c.rellena("CAM_CRI_CRI_PESO", e[1]);
				c.rellena("CAM_CRI_CRI_FEC_INI", e[2]);
			}, c::aceptarDlgModCritSele);
			// The key doubles as the failure message; the dialog stays open after each refusal,
			// and the next round calls modificar again on the same row.
			assertEquals(e[3], c.getEtiquetaPanel("canmancriselgral", e[3]), mensaje(c));
			assertNotNull(c.find("dlgmodcriselgral"));
		}
	}

	@Test
	public void criteriosPonderadosDeUnaOferta() throws Exception {
		ClManCriSelPondOfe c = abrir("ClManCriSelPondOfe");
		// la oferta 09-2026-1 (tipo O, sin configuracion de su tipo) parte de los criterios ponderados generales
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "1");
			// Offer 2026/1 has no configuration for its type, so dlgmsjtipofeonada appears;
			// recuperaTipOfe then loads the general weighted criteria with priorities 1, 2, 3.
			c.aceptarConsuOfe();
		});
		assertNotNull(c.find("dlgmsjtipofeonada"));
		enEdt(c::recuperaTipOfe);
		assertEquals(List.of("32", "1601", "1602"), columna(c, "AGR_OFER_CRIT_SELE", "CAM_OCRS_CRI_ID"));
		assertEquals(List.of("1", "2", "3"), columna(c, "AGR_OFER_CRIT_SELE", "CAM_OCRS_OCS_PRIO"));

		// la edad pasa a la primera prioridad y el nivel profesional a la ultima
		modificar(c, "AGR_OFER_CRIT_SELE", "CAM_OCRS_CRI_ID", "1602", c::modificarCritSelePondOfe, () -> c.rellena("CAM_OCRS_OCS_PRIO", "1"),
				c::aceptarDlgModCritSelePondOfe);
		// After both changes the priorities are 1602 at 1, 1601 unchanged at 2 and 32 at 3; the
		// saved weights 75, 50 and 25 follow that order.
		modificar(c, "AGR_OFER_CRIT_SELE", "CAM_OCRS_CRI_ID", "32", c::modificarCritSelePondOfe, () -> c.rellena("CAM_OCRS_OCS_PRIO", "3"),
				c::aceptarDlgModCritSelePondOfe);
		enEdt(c::aceptarModificacionesCritSelePondOfe);
		assertNull(c.framelauncher);
		// The rows saved for this offer are read under CAM_OFE_IDE_OFE_BDA 1001.
		assertEquals("75", dato("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", "1001", "CAM_OCRS_CRI_ID", "1602", "CAM_OCRS_OCS_PESO"));
		assertEquals("50", dato("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", "1001", "CAM_OCRS_CRI_ID", "1601", "CAM_OCRS_OCS_PESO"));
		assertEquals("25", dato("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", "1001", "CAM_OCRS_CRI_ID", "32", "CAM_OCRS_OCS_PESO"));
		// con el obligatorio, sin prioridad
		assertEquals("100", dato("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", "1001", "CAM_OCRS_CRI_ID", "1603", "CAM_OCRS_OCS_PESO"));
	}

	@Test
	public void criteriosPropiosDeLaOfertaPrioridadesYVueltaALaGeneral() throws Exception {
		ClManCriSelPondOfe c = abrir("ClManCriSelPondOfe");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "99");
			c.aceptarConsuOfe();
		});
		// Sequence 99 matches no offer, and the shown message starts with ERSIM0002.
		assertTrue(mensaje(c).startsWith("ERSIM0002"));

		// la oferta 09-2026-3 tiene criterios propios: se cambian sus prioridades
		enEdt(() -> {
			c.rellena("CAM_OFE_NUM_SEC", "3");
			c.aceptarConsuOfe();
		});
		assertTrue(c.isVisibleComp("btn1_AGR_OFER_CRIT_SELE"));
		// Priority 0 is refused with MENSAJE_CRIPRIORIDAD_MENOR_UNO; the dialog stays open, so the
		// next block types into it directly.
		modificar(c, "AGR_OFER_CRIT_SELE", "CAM_OCRS_CRI_ID", "1601", c::modificarCritSelePondOfe, () -> c.rellena("CAM_OCRS_OCS_PRIO", "0"),
				c::aceptarDlgModCritSelePondOfe);
		assertEquals(c.getEtiquetaPanel("canmancriselpondofe", "MENSAJE_CRIPRIORIDAD_MENOR_UNO"), mensaje(c));
		// The dialog accepts priority 3; the refusal comes from saving, which is why the
		// MENSAJE_PRIO_MIN check follows aceptarModificacionesCritSelePondOfe.
		enEdt(() -> {
			c.rellena("CAM_OCRS_OCS_PRIO", "3");
			c.aceptarDlgModCritSelePondOfe();
			c.aceptarModificacionesCritSelePondOfe();
		});
		// solo hay dos criterios ponderados
		assertTrue(mensaje(c).startsWith(c.getEtiquetaPanel("canmancriselpondofe", "MENSAJE_PRIO_MIN")));
		// Priorities 1 and 2 for the two weighted criteria let the save go through; 1601 at
		// priority 1 is stored with weight 67.
		modificar(c, "AGR_OFER_CRIT_SELE", "CAM_OCRS_CRI_ID", "1601", c::modificarCritSelePondOfe, () -> c.rellena("CAM_OCRS_OCS_PRIO", "1"),
				c::aceptarDlgModCritSelePondOfe);
		modificar(c, "AGR_OFER_CRIT_SELE", "CAM_OCRS_CRI_ID", "32", c::modificarCritSelePondOfe, () -> c.rellena("CAM_OCRS_OCS_PRIO", "2"),
				c::aceptarDlgModCritSelePondOfe);
		enEdt(c::aceptarModificacionesCritSelePondOfe);
		assertNull(c.framelauncher);
		assertEquals("67", dato("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", "1003", "CAM_OCRS_CRI_ID", "1601", "CAM_OCRS_OCS_PESO"));
		assertEquals("2", dato("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", "1003", "CAM_OCRS_CRI_ID", "32", "CAM_OCRS_OCS_PRIO"));

		// volver a la configuracion general borra los criterios propios de la oferta
		ClManCriSelPondOfe otra = abrir("ClManCriSelPondOfe");
		enEdt(() -> {
			otra.rellena("CAM_OFE_ANO_REG", "2026");
			otra.rellena("CAM_OFE_NUM_SEC", "3");
			otra.aceptarConsuOfe();
			otra.reestablecerCritSelPondOfe();
			otra.reestablecer();
		});
		assertNull(otra.framelauncher);
		assertTrue(servidor.getDatos().filas("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", "1003").isEmpty());
	}

	/** Abre la pantalla de los criterios por tipo de oferta y consulta los del tipo. */
	private ClManCriSelTipOfe consultarTipo(String tipo) throws Exception {
		// Returns the screen with the type already queried, so callers go straight to row edits or
		// recuperaGeneral.
		ClManCriSelTipOfe c = abrir("ClManCriSelTipOfe");
		enEdt(() -> {
			c.seleccionarCombo("CAM_CTF_TIP_OFE_COD", tipo);
			c.aceptarConsuTipOfe();
		});
		return c;
	}

	@Test
	public void criteriosPorTipoDeOferta() throws Exception {
		// el tipo P tiene criterios propios
		ClManCriSelTipOfe c = consultarTipo("P");
		assertEquals(List.of("32", "1601", "1603"), columna(c, "AGR_CRITERIOS_TIPO_SELEC", "CAM_CRI_CRI_ID"));
		modificar(c, "AGR_CRITERIOS_TIPO_SELEC", "CAM_CRI_CRI_ID", "32", c::modificarCritSeleTipOfe, () -> c.rellena("CAM_CRO_CRO_PESO", "60"),
				c::aceptarDlgModCritSeleTipOfe);
		modificar(c, "AGR_CRITERIOS_TIPO_SELEC", "CAM_CRI_CRI_ID", "1601", c::modificarCritSeleTipOfe, () -> c.rellena("CAM_CRO_CRO_PESO", "40"),
				c::aceptarDlgModCritSeleTipOfe);
		// Clearing CAM_CTF_CTF_POND_OFE is stored as N in type P's CONFCRISEL row.
		enEdt(() -> {
			c.desactivaCheck("CAM_CTF_CTF_POND_OFE");
			c.aceptarModificacionesCritSeleTipOfe();
		});
		assertNull(c.framelauncher);
		// Type P's configuration is sequence 1602 in both CONFCRISEL and CRISELTIPOFE.
		assertEquals("60", dato("CRISELTIPOFE", "CAM_CRO_CTF_SEC", "1602", "CAM_CRI_CRI_ID", "32", "CAM_CRO_CRO_PESO"));
		assertEquals("40", dato("CRISELTIPOFE", "CAM_CRO_CTF_SEC", "1602", "CAM_CRI_CRI_ID", "1601", "CAM_CRO_CRO_PESO"));
		assertEquals("N", dato("CONFCRISEL", "CAM_CTF_CTF_SEC", "1602", "CAM_CTF_TIP_OFE_COD", "P", "CAM_CTF_CTF_POND_OFE"));

		// el tipo O no tiene configuracion: se crea a partir de la general
		ClManCriSelTipOfe o = consultarTipo("O");
		// recuperaGeneral fills the table from the general criteria; saving creates type O's
		// configuration.
		enEdt(o::recuperaGeneral);
		modificar(o, "AGR_CRITERIOS_TIPO_SELEC", "CAM_CRI_CRI_ID", "1602", o::modificarCritSeleTipOfe, () -> o.rellena("CAM_CRO_CRO_PESO", "10"),
				o::aceptarDlgModCritSeleTipOfe);
		enEdt(o::aceptarModificacionesCritSeleTipOfe);
		assertNull(o.framelauncher);
		// The new sequence is read back from CONFCRISEL rather than assumed; four criteria rows
		// are expected under it.
		String sec = servidor.getDatos().fila("CONFCRISEL", "CAM_CTF_TIP_OFE_COD", "O").get("CAM_CTF_CTF_SEC");
		assertEquals(4, servidor.getDatos().filas("CRISELTIPOFE", "CAM_CRO_CTF_SEC", sec).size());
		assertEquals("10", dato("CRISELTIPOFE", "CAM_CRO_CTF_SEC", sec, "CAM_CRI_CRI_ID", "1602", "CAM_CRO_CRO_PESO"));
	}

	@Test
	public void pesosDelTipoYVueltaALaGeneral() throws Exception {
		ClManCriSelTipOfe c = consultarTipo("P");
		// Each row is weighted flag, weight and expected key: 0 and empty are refused when
		// weighted, and 99 is refused when not weighted.
		String[][] errores = { { "S", "0", "MENSAJE_PESO_PONDERADO" }, { "S", "", "MENSAJE_PESO_NULO" }, { "N", "99", "MENSAJE_PESO_OBLIGATORIO" } };
		for (String[] e : errores) {
			modificar(c, "AGR_CRITERIOS_TIPO_SELEC", "CAM_CRI_CRI_ID", "32", c::modificarCritSeleTipOfe, () -> {
				c.rellena("CAM_CRO_CRO_IND_POND", e[0]);
				c.rellena("CAM_CRO_CRO_PESO", e[1]);
			}, c::aceptarDlgModCritSeleTipOfe);
			assertEquals(c.getEtiquetaPanel("canmancriseltipofe", e[2]), mensaje(c));
		}
		enEdt(() -> {
			// Leaves the edit dialog, then resets the type to the general configuration, which
			// deletes its CRISELTIPOFE rows under 1602.
			c.volverDlgModCritSeleTipOfe();
			c.reestablecerCritSelTipOfe();
			c.reestablecer();
		});
		assertNull(c.framelauncher);
		assertTrue(servidor.getDatos().filas("CRISELTIPOFE", "CAM_CRO_CTF_SEC", "1602").isEmpty());

		// sin criterios propios, la configuracion del tipo que ya existe los vuelve a tener partiendo de la general
		ClManCriSelTipOfe otra = consultarTipo("P");
		// P's CONFCRISEL row survives the reset, so saving again refills four criteria under the
		// same 1602 and still leaves only one configuration row for P.
		enEdt(() -> {
			otra.recuperaGeneral();
			otra.aceptarModificacionesCritSeleTipOfe();
		});
		assertNull(otra.framelauncher);
		assertEquals(4, servidor.getDatos().filas("CRISELTIPOFE", "CAM_CRO_CTF_SEC", "1602").size());
		assertEquals(1, servidor.getDatos().filas("CONFCRISEL", "CAM_CTF_TIP_OFE_COD", "P").size());
	}
}
