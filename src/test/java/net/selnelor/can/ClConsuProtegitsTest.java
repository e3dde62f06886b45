/*
 * Exercises the three protected-group query screens, by offer, by applicant and by both, against
 * the stub server. Expected group codes and entity contact fields come from the CANPROT and ETG
 * stub tables through protegida and entidad rather than literals, so the tests follow the data
 * file. Each screen is identified and accepted, its result view is checked, and its final accept
 * is expected to reset the identification fields. The last test covers empty identification, a
 * wrong document letter and a missing protected candidacy.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** Candidatos de colectivos protegidos (tabla CANPROT de stubs/servidor/datos.txt) de una oferta, de un demandante y de los dos. */
public class ClConsuProtegitsTest extends PruebaPantalla {

	/**
	 * Reads one field of the candidate's CANPROT row; the candidate must have such a row, or the
	 * get is called on a missing row.
	 */
	private String protegida(String canId, String campo) {
		return servidor.getDatos().fila("CANPROT", "CAM_SCC_CAN_ID", canId).get(campo);
	}

	/**
	 * Chains the two tables: the entity code stored in the candidate's CANPROT row selects the ETG
	 * row the field is read from.
	 */
	private String entidad(String canId, String campo) {
		return servidor.getDatos().fila("ETG", "CAM_ETG_COD", protegida(canId, "CAM_ETG_COD")).get(campo);
	}

	@Test
	public void candidatosProtegidosDeUnaOfertaYSuEntidad() throws Exception {
		ClConsuCanOfeProt c = abrir("ClConsuCanOfeProt");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "1");
			c.aceptarConsOfeProtIni();
		});
		// de la oferta 1 son protegidos Marc Serra (C02) y Omar Benali (C03), Laia Ferrer (C01) no
		assertEquals("09-2026-1", c.recupera("CAM_OFE_IDE_OFE"));
		// Only the two protected candidacies are listed, in this order; the unprotected candidate
		// of the offer is absent.
		assertEquals(List.of("D-22222222-J", "E-X5555555-C"), columna(c, "AGR_LISTA_CAN_PROT_OFE", "CAM_CAN_ID_DEM"));

		enEdt(c::dadesContacteColProt);
		// Asking for contact data with nothing selected gives MENSAJE_SEL_UN_CAN instead of
		// opening the dialog.
		assertEquals(c.getEtiquetaPanel("canconsucanofeprot", "MENSAJE_SEL_UN_CAN"), mensaje(c));
		enEdt(() -> {
			c.seleccionarTabla("AGR_LISTA_CAN_PROT_OFE", "CAM_CAN_ID_DEM", List.of("E-X5555555-C"));
			c.dadesContacteColProt();
		});
		assertEquals(entidad("C03", "CAM_ETG_NOM"), c.recupera("CAM_ETG_NOM"));
		assertEquals(entidad("C03", "CAM_SEG_ETG_TLF_COD_1"), c.recupera("CAM_SEG_ETG_TLF_COD_1"));
		assertEquals(protegida("C03", "CAM_CAN_COD_COL_PRO"), c.recupera("CAM_CAN_COD_COL_PRO"));

		enEdt(() -> {
			// The contact dialog is closed before accepting; the accept then clears the offer
			// number, as checked below.
			c.cerrarDialogo("dlg_canconsucanofeetgprot");
			c.aceptarConsOfeProt();
		});
		assertEquals(null, c.recupera("CAM_OFE_NUM_SEC"));
	}

	@Test
	public void candidaturasProtegidasDeUnDemandante() throws Exception {
		ClConsuCanDemProt c = abrir("ClConsuCanDemProt");
		assertEquals("D", c.recupera("CAM_PFS_TIP_DOC"));
		enEdt(() -> {
			c.rellena("CAM_PFS_NUM_DOC", "11111111h");
			// Moving focus off the number splits the lowercase letter from 11111111h, which the
			// document built below shows in upper case.
			c.iraComponente("CAM_PFS_TIP_DOC"); // al salir del numero se separa la letra
			c.aceptarConsDemProtIni();
		});
		// Laia Ferrer es candidata de las ofertas 1 (C01) y 2 (C06); solo la de la 2 es protegida
		assertEquals("D-11111111-H", c.recupera("CAM_DEM_IDE_DEM"));
		// On this screen the offer identifier puts the year first, unlike the other screens'
		// identifiers in this file.
		assertEquals(List.of("2026-09-2"), columna(c, "AGR_LISTA_CAN_PROT_DEM", "CAM_OFE_IDE_OFE"));
		assertEquals(List.of(protegida("C06", "CAM_CAN_COD_COL_PRO")), columna(c, "AGR_LISTA_CAN_PROT_DEM", "CAM_CAN_COD_COL_PRO"));
		assertEquals(List.of(entidad("C06", "CAM_SEG_ETG_COR_ELE")), columna(c, "AGR_LISTA_ETG_PROT_DEM", "CAM_SEG_ETG_COR_ELE"));

		enEdt(c::aceptarConsDemProt);
		assertEquals("D", c.recupera("CAM_PFS_TIP_DOC"));
		assertEquals(null, c.recupera("CAM_PFS_NUM_DOC"));
	}

	@Test
	public void candidatoProtegidoDeUnaOferta() throws Exception {
		ClConsultarProtegit c = abrir("ClConsultarProtegit");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2");
			c.rellena("CAM_PFS_NUM_DOC", "44444444");
			c.rellena("CAM_PFS_LET_DOC", "a");
			// The lowercase letter is upper-cased before accept, which the identifier D-44444444-A
			// below relies on.
			c.mayusLetDocConsProtegit();
			c.aceptarConsProtegitIni();
		});
		// Pau Martí es candidato protegido de la oferta 2 (C05)
		assertEquals("09-2026-2", c.recupera("CAM_OFE_IDE_OFE"));
		assertEquals("D-44444444-A", c.recupera("CAM_DEM_IDE_DEM"));
		assertEquals(protegida("C05", "CAM_CAN_COD_COL_PRO"), c.recupera("CAM_CAN_COD_COL_PRO"));
		assertEquals(entidad("C05", "CAM_ETG_NOM"), c.recupera("CAM_ETG_NOM"));

		enEdt(c::aceptarConsProtegit);
		assertEquals("D", c.recupera("CAM_PFS_TIP_DOC"));
		assertEquals(null, c.recupera("CAM_PFS_NUM_DOC"));
	}

	@Test
	public void identificacionIncompletaOSinCandidaturaProtegida() throws Exception {
		ClConsuCanOfeProt o = abrir("ClConsuCanOfeProt");
		enEdt(o::aceptarConsOfeProtIni);
		// Accepting with every field empty reports an incomplete offer identification.
		assertEquals(o.getEtiquetaPanel("canconsucanofeprotiden", "MENSAJE_ID_OFERTA_INCOMPLETO"), mensaje(o));
		enEdt(() -> {
			o.rellena("CAM_OFE_ANO_REG", "2026");
			o.rellena("CAM_OFE_NUM_SEC", "3");
			o.aceptarConsOfeProtIni();
		});
		// Offer 3 has no protected candidacy.
		assertTrue(mensaje(o).startsWith("ERSIM0003"));

		ClConsuCanDemProt d = abrir("ClConsuCanDemProt");
		enEdt(d::aceptarConsDemProtIni);
		assertEquals(d.getEtiquetaPanel("canconsucandemprotiden", "MENSAJE_ID_DEMANDA_INCOMPLETO"), mensaje(d));
		enEdt(() -> {
			d.rellena("CAM_PFS_NUM_DOC", "33333333");
			d.rellena("CAM_PFS_LET_DOC", "A");
			d.aceptarConsDemProtIni();
		});
		// The letter A does not match 33333333; the same number with the letter P is then valid
		// but has no protected candidacy.
		assertTrue(mensaje(d).startsWith("ERDEM0060"));
		// Núria Vila no tiene candidaturas protegidas
		enEdt(() -> {
			d.rellena("CAM_PFS_LET_DOC", "P");
			d.aceptarConsDemProtIni();
		});
		assertTrue(mensaje(d).startsWith("ERSIM0003"));

		// Laia Ferrer es protegida en la oferta 2, no en la 1
		ClConsultarProtegit p = abrir("ClConsultarProtegit");
		enEdt(() -> {
			p.rellena("CAM_OFE_ANO_REG", "2026");
			p.rellena("CAM_OFE_NUM_SEC", "1");
			p.rellena("CAM_PFS_NUM_DOC", "11111111");
			p.rellena("CAM_PFS_LET_DOC", "H");
			p.aceptarConsProtegitIni();
		});
		// The applicant is protected only in offer 2, so asking for offer 1 fails and shows the
		// error button.
		assertTrue(mensaje(p).startsWith("ERSIM0003"));
		assertTrue(p.isVisibleComp("btnError"));
	}
}
