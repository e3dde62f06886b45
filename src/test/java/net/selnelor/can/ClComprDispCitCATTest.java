/*
 * Drives the ClComprDispCitCAT screen on the event thread, searching candidates by offer or by
 * applicant, marking one and opening its availability form, then checks both the form and the stub
 * server's data. The state the steps share is the BLOQUEO_DEM lock list of user U09001. Opening a
 * candidate must lock its demand, and moving to the next candidate must swap that lock. Going back
 * to the list, closing the window or declining the confirmation must leave no lock. Each accept or
 * next action follows a call to disponibilidad, which leaves the result on the form for that
 * action to save.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** El CAT comprueba la disponibilidad y las citas de los candidatos que trata, bloqueando la demanda que comprueba. */
public class ClComprDispCitCATTest extends PruebaPantalla {

	/** Los bloqueos de demanda (CAM_PFS_COD) del usuario de la sesion. */
	private List<String> bloqueos() {
		// Maps every BLOQUEO_DEM row of the session user to its demand code, so an empty list
		// means the user holds no lock; the list keeps the stub's row order.
		return servidor.getDatos().filas("BLOQUEO_DEM", "USUARIO", "U09001").stream().map(b -> b.get("CAM_PFS_COD")).toList();
	}

	/**
	 * Sets the availability check and runs its handler before typing the result, then validates it
	 * with comprobarResultadosSit, the same order a user follows; the caller's next action reads
	 * what is left on the form.
	 */
	private void disponibilidad(ClComprDispCitCAT c, String resultado) throws Exception {
		enEdt(() -> {
			c.activaCheck("CAM_MOD_DISP");
			c.vercheckResModDisCitCAT();
			c.rellena("CAM_SCC_CAN_RES_DISP", resultado);
			c.comprobarResultadosSit();
		});
	}

	@Test
	public void porOfertaSiguienteYDesbloqueoAlCerrar() throws Exception {
		ClComprDispCitCAT c = abrir("ClComprDispCitCAT");
		ClGesComCanTest.consultar(c, "2001", null, null);
		assertEquals(List.of("C2001", "C2003"), columna(c, "AGR_GCOMCAN", "CAM_SCC_CAN_ID"));
		ClGesComCanTest.marcar(c, "C2003");
		enEdt(c::initModResDisp);
		assertEquals("Carla Soler Pons", c.recupera("CAM_CAN_NOMBRE_APE"));
		assertEquals("Carrer Gran de Gràcia 80", c.recupera("CAM_CAN_LUG_CIT_CON_SEL"));
		// Opening the marked candidate locks only its own demand.
		assertEquals(List.of("P2003"), bloqueos());
		disponibilidad(c, "1000");
		// With result 1000 the accept ends in message mensa37, and the candidate row below shows
		// the result was not stored.
		enEdt(c::aceptarModDisCitCAT);
		assertEquals(c.getEtiquetaPanel("canmoddispycitarcat", "mensa37"), mensaje(c));
		Map<String, String> fila = servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C2003");
		assertEquals(null, fila.get("CAM_SCC_CAN_RES_DISP"));

		// citado por la empresa: la convocatoria que tenia programada queda informada, y se pasa al siguiente
		disponibilidad(c, "1100");
		enEdt(c::siguienteModDisCitCAT);
		// The row map fetched before this step is read again, so these checks rely on it showing
		// the values the next action wrote.
		assertEquals("1100", fila.get("CAM_SCC_CAN_RES_DISP"));
		assertEquals("I", fila.get("CAM_SCC_CAN_EST_SEL"));
		assertEquals("Aina Prats Gil", c.recupera("CAM_CAN_NOMBRE_APE"));
		// Moving on to the next candidate releases the previous demand's lock and takes the new
		// one.
		assertEquals(List.of("P2001"), bloqueos());
		enEdt(c::atrasModDisCitCAT);
		assertEquals(List.of("C2001"), columna(c, "AGR_GCOMCAN", "CAM_SCC_CAN_ID"));
		// Back in the list, only the candidate not yet handled remains and no lock is held.
		assertEquals(List.of(), bloqueos());

		ClGesComCanTest.marcar(c, "C2001");
		enEdt(c::initModResDisp);
		assertEquals(List.of("P2001"), bloqueos());
		// Closing the window passes a null event; the lock taken by the reopen above must still be
		// released.
		enEdt(() -> c.framelauncher.windowClosing(null)); // el usuario cierra la ventana
		assertEquals(List.of(), bloqueos());
	}

	@Test
	public void porDemandanteSiguienteDeLaDemandaYErrores() throws Exception {
		ClComprDispCitCAT c = abrir("ClComprDispCitCAT");
		enEdt(() -> {
			c.rellena("CAM_OFE_NUM_SEC", "2001");
			c.aceptarGComCan();
		});
		// An offer number alone is an incomplete identification.
		assertEquals(c.getEtiquetaPanel("cancritcomprcitcat", "MENSAJE_ID_OFERTA_INCOMPLETO"), mensaje(c));
		enEdt(() -> {
			c.rellena("CAM_OFE_NUM_SEC", null);
			c.rellena("CAM_CAN_FEC_INI", "01/01/2099");
			c.aceptarGComCan();
		});
		// The start date is cleared right after this error so it does not narrow the applicant
		// search that follows.
		assertTrue(mensaje(c).startsWith("ERCAN0208"));
		enEdt(() -> c.rellena("CAM_CAN_FEC_INI", null));

		ClGesComCanTest.consultar(c, null, "20010001", "R");
		assertEquals(List.of("09-2026-2001", "09-2026-2002"), columna(c, "AGR_GCOMCAN", "CAM_OFE_IDE_OFE"));
		enEdt(() -> {
			c.rellena("CAM_CAN_PAG_N", "2");
			c.irPagN();
		});
		// The search returned two rows, and asking for page 2 of it is rejected.
		assertEquals(c.getEtiquetaPanel("cancritcomprcitcat", "MENSAJE_NUM_PAG_INCORRECTO"), mensaje(c));
		ClGesComCanTest.marcar(c, "C2001");
		enEdt(c::initModResDisp);
		disponibilidad(c, "2000");
		// Unlike the per-offer next, this moves to the same applicant's next candidacy: it stores
		// 2000 on the current one and loads offer 2002.
		enEdt(c::siguienteCanDemModDisCitCAT);
		assertEquals("2000", servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C2001").get("CAM_SCC_CAN_RES_DISP"));
		assertEquals("2002", c.recupera("CAM_OFE_NUM_SEC"));
		// citada por la empresa, con convocatoria en una direccion de seleccion de la oferta 2
		disponibilidad(c, "1100");
		enEdt(() -> {
			c.activaCheck("CAM_MOD_CON_SEL");
			c.vercheckConModDisCitCAT();
			c.DirSelConModDisCitCAT();
			// Picks the selection address with key 203 from the offer's address list before
			// accepting it into the form.
			c.seleccionarTabla("AGR_DIRSEL", "CAM_PK_AGR_OFE_DAT_DIR_SEL", List.of("203"));
			c.aceptarDirSelModDatCan();
			c.rellena("CAM_SCC_CAN_FEC_CITA_SEL", "21/01/2027");
			c.rellena("CAM_FEC_CIT_CON_SEL_HHM", "17:00");
			c.aceptarModDisCitCAT();
		});
		Map<String, String> fila = servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C2005");
		// The stored appointment joins the date field and the HH:MM field into one value.
		assertEquals(List.of("04", "203", "21/01/2027 17:00", "I"), List.of(fila.get("CAM_SCC_CAN_TIP_SIT"),
				fila.get("CAM_SCC_CAN_LUG_CITA_SEL"), fila.get("CAM_SCC_CAN_FEC_CITA_SEL"), fila.get("CAM_SCC_CAN_EST_SEL")));
		// ya no le quedan candidaturas pendientes: la lista vuelve vacia con el aviso
		assertEquals(List.of(), columna(c, "AGR_GCOMCAN", "CAM_SCC_CAN_ID"));
		// Once the applicant has no pending candidacies, the list comes back empty with this
		// message.
		assertTrue(mensaje(c).startsWith("ERCAN0107"));
	}

	@Test
	public void demandaQueOtroUsuarioComprueba() throws Exception {
		ClComprDispCitCAT c = abrir("ClComprDispCitCAT");
		ClGesComCanTest.consultar(c, "2002", "20010004", "G");
		assertEquals(List.of("C2006"), columna(c, "AGR_GCOMCAN", "CAM_SCC_CAN_ID"));
		ClGesComCanTest.marcar(c, "C2006");
		// Declining the confirmation leaves the list as it was and takes no lock; accepting it
		// opens the candidate.
		confirmando(c, false, c::initModResDisp);
		assertEquals(List.of("C2006"), columna(c, "AGR_GCOMCAN", "CAM_SCC_CAN_ID"));
		assertEquals(List.of(), bloqueos());
		confirmando(c, true, c::initModResDisp);
		assertEquals("David Ferrer Mas", c.recupera("CAM_CAN_NOMBRE_APE"));
	}
}
