/*
 * Drives the shared candidate management screen through its own actions and checks two things:
 * what the result table shows and the rows held by `servidor.getDatos()`. Most tests follow the
 * same order. `lista` sets the treatment entity and "show" combos, then `consultar` fills the
 * offer and document criteria and submits them. `marcar` or `ejecutar` then select rows by
 * `CAM_SCC_CAN_ID` before an action runs on them. The tests cover paging, NID search, the
 * availability-and-summons dialog, letter printing and reprinting, and the messages for missing
 * criteria or missing letter data.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;

import org.junit.Test;

/** La gestion compartida de candidatos, por oferta, demandante, ambos o entidad de tratamiento. */
public class ClGesComCanTest extends PruebaPantalla {

	/** Rellena la oferta 09-2026-numSec y el DNI (null: sin informar) y acepta los criterios con aceptarGComCan. */
	static void consultar(SiThinlet c, String numSec, String numDoc, String letDoc) throws Exception {
		// A null `numSec` also clears the autonomy code and year, so the query is by document
		// alone. The document type is set to "D" whether or not a number is given.
		enEdt(() -> {
			c.rellena("CAM_OFE_COD_AUT", numSec == null ? null : "09");
			c.rellena("CAM_OFE_ANO_REG", numSec == null ? null : "2026");
			c.rellena("CAM_OFE_NUM_SEC", numSec);
			c.seleccionarCombo("CAM_PFS_TIP_DOC", "D");
			c.rellena("CAM_PFS_NUM_DOC", numDoc);
			c.rellena("CAM_PFS_LET_DOC", letDoc);
			pulsar(c, "aceptarGComCan");
		});
	}

	/** Marca en la lista las filas de esos candidatos. */
	static void marcar(SiThinlet c, String... ids) throws Exception {
		enEdt(() -> c.seleccionarTabla("AGR_GCOMCAN", "CAM_SCC_CAN_ID", List.of(ids)));
	}

	/**
	 * The entity and "show" combos are set before `consultar` submits, so the first query already
	 * runs with them. Passing null for both leaves nothing chosen, which the missing-criteria test
	 * relies on.
	 */
	private ClGesComCan lista(String numSec, String numDoc, String letDoc, String etg, String mostrar) throws Exception {
		ClGesComCan c = abrir("ClGesComCan");
		enEdt(() -> {
			c.seleccionarCombo("CAM_SCC_ETG_COD_TRAT", etg);
			c.seleccionarCombo("CAM_CAN_CAND_MOSTRAR", mostrar);
		});
		consultar(c, numSec, numDoc, letDoc);
		return c;
	}

	@Test
	public void porOfertaPaginasBusquedaYModificarDisponibilidad() throws Exception {
		ClGesComCan c = lista("2001", null, null, null, "T");
		// The first page holds three rows and `irPagSig` shows only C2004, so this offer fills two
		// pages.
		assertEquals(List.of("C2001", "C2002", "C2003"), columna(c, "AGR_GCOMCAN", "CAM_SCC_CAN_ID"));
		assertEquals("Soler Pons, Carla", columna(c, "AGR_GCOMCAN", "CAM_CAN_NOMBRE_APE").get(2));
		// `Arrays.asList` is used because `List.of` rejects null, and C2001 has no selection date.
		assertEquals(Arrays.asList(null, "14/01/2027 09:30", "15/01/2027 11:00"), columna(c, "AGR_GCOMCAN", "CAM_CAN_FEC_CITA_SEL"));
		enEdt(c::irPagSig);
		assertEquals(List.of("C2004"), columna(c, "AGR_GCOMCAN", "CAM_SCC_CAN_ID"));
		enEdt(() -> {
			// Only two pages exist, so page "3" is out of range. The non-numeric "dos" that
			// follows gets the same message.
			c.rellena("CAM_CAN_PAG_N", "3");
			c.irPagN();
		});
		assertEquals(c.getEtiquetaPanel("cancritgescom", "MENSAJE_NUM_PAG_INCORRECTO"), mensaje(c));
		enEdt(() -> {
			c.rellena("CAM_CAN_PAG_N", "dos");
			c.irPagN();
		});
		assertEquals(c.getEtiquetaPanel("cancritgescom", "MENSAJE_NUM_PAG_INCORRECTO"), mensaje(c));
		enEdt(c::consultaComptadorsProtegits);
		// Of the 4 candidates, 1 is protected and 1 protected candidate is available.
		assertEquals(List.of("4", "1", "1"), List.of(c.recupera("CAM_NUM_CAN_TOT"), c.recupera("CAM_NUM_CAN_PROT"), c.recupera("CAM_NUM_CAN_PROT_DISP")));
		enEdt(() -> {
			c.tancarDetallCompProt();
			// The counter detail is closed first. NID 20010003 then leaves only C2003 selected.
			c.rellena("CAM_CAN_NID_BUSCA_GCOMCAN_ORD", "20010003");
			c.buscaNIDGComCanOfe();
		});
		assertEquals(List.of("C2003"), ids(c.getElementosSeleccionados("AGR_GCOMCAN")));

		enEdt(c::initModResDisp);
		assertEquals("Carla Soler Pons", c.recupera("CAM_CAN_NOMBRE_APE"));
		assertEquals("Carrer Gran de Gràcia 80", c.recupera("CAM_CAN_LUG_CIT_CON_SEL"));
		enEdt(() -> {
			// A result of 1000 is refused with `mensa37`, and the stored row keeps a null result.
			c.activaCheck("CAM_MOD_DISP");
			c.vercheckResModDisCit();
			c.rellena("CAM_SCC_CAN_RES_DISP", "1000");
			c.aceptarModDisCit();
		});
		assertEquals(c.getEtiquetaPanel("canmoddispycitar", "mensa37"), mensaje(c));
		// `fila` is read once here and checked again after the second accept without being reread.
		Map<String, String> fila = servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C2003");
		assertEquals(null, fila.get("CAM_SCC_CAN_RES_DISP"));
		// After `comprobarResultadosSit`, 2000 is accepted. It sets situation "02" and an
		// availability date whose first ten characters match the server date.
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_RES_DISP", "2000");
			c.comprobarResultadosSit();
			c.aceptarModDisCit();
		});
		assertEquals("2000", fila.get("CAM_SCC_CAN_RES_DISP"));
		assertEquals("02", fila.get("CAM_SCC_CAN_TIP_SIT"));
		assertEquals(c.fechaServidor.substring(0, 10), fila.get("CAM_SCC_CAN_FEC_DISP").substring(0, 10));
		assertEquals(List.of("C2003"), ids(c.getElementosSeleccionados("AGR_GCOMCAN")));
		// The selected table row also carries 2000, so the edited row stays selected with its new
		// value.
		assertEquals("2000", ((Map) c.getElementosSeleccionados("AGR_GCOMCAN").get(0)).get("CAM_SCC_CAN_RES_DISP"));
	}

	@Test
	public void citarAConvocatoriaEImprimirla() throws Exception {
		File carpeta = carpetaInformes();
		ClGesComCan c = lista("2001", null, null, null, "T");
		marcar(c, "C2001");
		enEdt(c::initModResDisp);
		enEdt(() -> {
			c.activaCheck("CAM_MOD_DISP");
			c.vercheckResModDisCit();
			c.rellena("CAM_SCC_CAN_RES_DISP", "1100");
			c.activaCheck("CAM_MOD_CON_SEL");
			c.vercheckConModDisCit();
			c.DirSelConModDisCit();
			// Address 202 is chosen as the selection summons place. It is stored in
			// `CAM_SCC_CAN_LUG_CITA_SEL`.
			c.seleccionarTabla("AGR_DIRSEL", "CAM_PK_AGR_OFE_DAT_DIR_SEL", List.of("202"));
			c.aceptarDirSelModDatCan();
			c.rellena("CAM_SCC_CAN_FEC_CITA_SEL", "20/01/2027");
			c.rellena("CAM_FEC_CIT_CON_SEL_HHM", "10:30");
		});
		confirmando(c, true, c::aceptarModDisCit); // imprimir la convocatoria: si, por correo ordinario
		enEdt(c::aceptarOrdinario);
		Map<String, String> fila = servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C2001");
		// The stored date joins the day and the `HHM` field, for example "20/01/2027" + "10:30".
		// Accepting also sets the selection state to "I".
		assertEquals(List.of("1100", "202", "20/01/2027 10:30", "I"), List.of(fila.get("CAM_SCC_CAN_RES_DISP"),
				fila.get("CAM_SCC_CAN_LUG_CITA_SEL"), fila.get("CAM_SCC_CAN_FEC_CITA_SEL"), fila.get("CAM_SCC_CAN_EST_SEL")));
		assertTrue(String.join("", informes(carpeta)).contains("el 20/01/2027 a las 10:30.\nLugar: Carrer de Sants 30\nPersona de contacto: Marina Puig"));
	}

	/** La carta de presentacion citada dos veces desde M.R.D. y Citar: la segunda vez ya existe y se reimprime. */
	@Test
	public void reimprimirLaCartaDePresentacion() throws Exception {
		File carpeta = carpetaInformes();
		ClGesComCan c = lista("2001", null, null, null, "T");
		// Both passes cite the same candidate C2002. On the second pass the letter already exists,
		// so dialog `dlgmsjcarpresemp` stays open until `generarCarta`.
		for (int vez = 1; vez <= 2; vez++) {
			marcar(c, "C2002");
			enEdt(c::initModResDisp);
			enEdt(() -> {
				c.activaCheck("CAM_MOD_CAR_PRE");
				c.vercheckCarModDisCit();
				c.DirSelCarPreModDisCit();
				c.seleccionarTabla("AGR_DIRSEL", "CAM_PK_AGR_OFE_DAT_DIR_SEL", List.of("201"));
				c.aceptarDirCarPreModDatCan();
				c.rellena("CAM_SCC_CAN_FEC_PRES", "21/01/2027");
				c.rellena("CAM_FEC_CIT_CAR_PRE_HHM", "11:00");
			});
			confirmando(c, true, c::aceptarModDisCit); // imprimir la carta: si, por correo ordinario
			enEdt(c::aceptarOrdinario);
		}
		assertNotNull(c.find("dlgmsjcarpresemp"));
		enEdt(c::generarCarta);
		// Two reports in total: the first print, plus the reprint from `generarCarta`; the dialog
		// is then gone.
		assertEquals(2, informes(carpeta).size());
		assertNull(c.find("dlgmsjcarpresemp"));
	}

	/**
	 * Takes selected rows as raw maps and keeps only their candidate ids, in selection order.
	 */
	private static List<Object> ids(List filas) {
		return filas.stream().map(f -> ((Map) f).get("CAM_SCC_CAN_ID")).toList();
	}

	@Test
	public void porDemandanteAmbosYEntidadYCriteriosQueFaltan() throws Exception {
		// With no "show" choice the screen reports that there is nothing to show. With "T" but no
		// offer or document, it answers ERSIM2001.
		ClGesComCan c = lista(null, null, null, null, null);
		assertEquals(c.getEtiquetaPanel("cancritgescom", "MENSAJE_SIN_CAND_A_MOSTRAR"), mensaje(c));
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_CAND_MOSTRAR", "T");
			c.aceptarGComCan();
		});
		assertTrue(mensaje(c).startsWith("ERSIM2001"));

		// A document-only query lists both offers of this person and fills the person's name.
		consultar(c, null, "20010001", "R");
		assertEquals(List.of("09-2026-2001", "09-2026-2002"), columna(c, "AGR_GCOMCAN", "CAM_OFE_IDE_OFE"));
		assertEquals("Prats Gil, Aina", c.recupera("CAM_CAN_NOMBRE_APE"));
		enEdt(c::volverGComCan);
		enEdt(() -> c.seleccionarCombo("CAM_CAN_CAND_MOSTRAR", "T"));
		// `volverGComCan` is followed by setting "T" again. Giving both offer and document narrows
		// the list to the single candidacy C2005.
		consultar(c, "2002", "20010001", "R");
		assertEquals(List.of("C2005"), columna(c, "AGR_GCOMCAN", "CAM_SCC_CAN_ID"));
		assertEquals("Cafeteria La Farga SL", c.recupera("CAM_EPR_RAZ_SOC"));

		// los del CAT sin la disponibilidad comprobada, de dos en dos paginas: Aina Prats tiene dos candidaturas
		enEdt(c::volverGComCan);
		// Entity 0899 with "P" (pending availability, as the comment above says), ordered by name.
		// The expected list is built below.
		enEdt(() -> {
			c.seleccionarCombo("CAM_SCC_ETG_COD_TRAT", "0899");
			c.seleccionarCombo("CAM_CAN_CAND_MOSTRAR", "P");
			c.aceptarGComCan();
			c.seleccionarCombo("CAM_CAN_GCOMC_ORD_CMB", "CAM_CAN_NOMBRE_APE");
			c.ordenarTablaPaginada();
		});
		// The expected names come from stored data. Take the 0899 candidacies with a null result,
		// look up each person, and format "Ape1 Ape2, Nom", dropping the space and second surname
		// when it is empty. Sort the names and take the first three. A person with two candidacies
		// appears twice.
		List<Object> nombres = servidor.getDatos().filas("CANDIDATO", "CAM_SCC_ETG_COD_TRAT", "0899").stream()
				.filter(f -> f.get("CAM_SCC_CAN_RES_DISP") == null).map(f -> servidor.getDatos().fila("PERSONA", "CAM_PFS_COD", f.get("CAM_SCC_PER_COD")))
				.map(p -> (Object) (p.get("CAM_PFS_APE_1") + (p.get("CAM_PFS_APE_2").isEmpty() ? "" : " " + p.get("CAM_PFS_APE_2")) + ", " + p.get("CAM_PFS_NOM")))
				.sorted().limit(3).toList();
		assertEquals(nombres, columna(c, "AGR_GCOMCAN", "CAM_CAN_NOMBRE_APE"));
	}

	@Test
	public void cartasDeLaLista() throws Exception {
		File carpeta = carpetaInformes();
		ClGesComCan c = lista("2001", null, null, null, "T");
		// The instructions dialog shows the offer's shared-management text and is closed before
		// the letter actions.
		enEdt(c::abrirDlgInstrGesCom);
		assertTrue(((String) c.recupera("CAM_OFE_INS_GES")).startsWith("Gestión compartida con el CAT"));
		enEdt(c::cerrarDlgInstrGesCom);
		// sin lugar de la cita o de la convocatoria, la carta no se emite y el mensaje lo dice
		ejecutar(c, "CAN.GENERAR_CARTA_PRES", "C2002");
		assertTrue(mensaje(c).startsWith("ERCAN0145 - Datos incorrectos en el lugar de la cita de presentación"));
		ejecutar(c, "CAN.GENERAR_CARTA_CONVO_SEL", "C2001");
		assertTrue(mensaje(c), mensaje(c).startsWith("ERCAN0146 - Datos incorrectos en el lugar de la convocatoria de selección"));
		ejecutar(c, "CAN.GENERAR_CARTA_PRES", "C2001");
		ejecutar(c, "CAN.GENERAR_CARTA_CONVO_SEL", "C2002");
		ejecutar(c, "CAN.GENERAR_CARTA_CERTI_PERC", "C2002");
		assertTrue(mensaje(c).startsWith("ERCAN0136"));
		ejecutar(c, "CAN.GENERAR_CARTA_CERTI_PERC", "C2001");
		String cartas = String.join("", informes(carpeta));
		assertTrue(cartas, cartas.contains("Entrevista el 12/01/2027 a las 10:00.\nLugar: Carrer Gran de Gràcia 80\nPersona de contacto: Marina Puig"));
		assertTrue(cartas.contains("selección para esta oferta el 14/01/2027 a las 09:30.\nLugar: Carrer de Sants 30"));
		assertTrue(cartas.contains("A la atención de: Aina Prats Gil") && cartas.contains("perceptor/a de prestaciones"));
		// Three letters are issued, and three communication rows are counted for offer BDA 20001.
		assertEquals(3, servidor.getDatos().filas("COMUNICACION").stream().filter(f -> "20001".equals(f.get("CAM_OFE_IDE_OFE_BDA"))).count());
	}

	/**
	 * Marks the one candidate, picks the action code in `CAM_CAN_ACC_SEL_CAND_OFE` and runs it
	 * through `ejecutarGComCan`.
	 */
	private static void ejecutar(ClGesComCan c, String accion, String id) throws Exception {
		marcar(c, id);
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_ACC_SEL_CAND_OFE", accion);
			c.ejecutarGComCan();
		});
	}
}
