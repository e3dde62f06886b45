/*
 * Tests for the sondeo estatal abierto: launching one from ClSondeoEstatalAbiertoCan, and
 * browsing, viewing and reopening past ones from ClHistSondEstaAbieCan. Each UI step runs on the
 * event thread, and outcomes are read from dialog fields and from the SOLICITUD, SOLICITUD_RES and
 * SOLICITUD_FILA rows the simulated server keeps. The second test passes between screens:
 * selecting a poll in the history opens the poll form, which abiertoPorOtro retrieves so it can be
 * launched again.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Sondeo estatal abierto y su historial. */
public class ClHistSondEstaAbieCanTest extends PruebaPantalla {

	@Test
	public void sondeoEstatalAbierto() throws Exception {
		ClSondeoEstatalAbiertoCan c = abrir("ClSondeoEstatalAbiertoCan");
		enEdt(() -> {
			// Occupation and municipality go through condicionaCamposSondeoOfertaCan after being
			// typed; the first launch is refused with ERCAN0170 and the language add button stays
			// visible.
			c.rellena("CAM_SOL_OCU_COD", "42101021");
			c.condicionaCamposSondeoOfertaCan("CAM_SOL_OCU_COD");
			c.rellena("CAM_SOL_NIV_PRO_COD", "1");
			c.rellena("CAM_SOL_CCAA_OFE_GRA_EMP", "4");
			c.rellena("CAM_SOL_PRV_COD", "08");
			c.rellena("CAM_SOL_MUN_COD", "08019");
			c.condicionaCamposSondeoOfertaCan("CAM_SOL_MUN_COD");
			c.lanzarSondeoOfertaCan();
		});
		assertTrue(mensaje(c).contains("ERCAN0170"));
		assertTrue(c.isVisibleComp("btn0_AGR_SOLI_IDIO"));
		// la ausencia de un idioma deja sin niveles
		enEdt(() -> {
			// Opens the language dialog dlgcandatidi for a new row.
			c.insertarInfoTablaSondeoOfertaCan("pnl0_DAT_IDI", "dlgcandatidi", "bt_modificar_dlgcandatidi");
			c.rellena("CAM_SIDI_IDI_COD", "EN");
			c.rellena("CAM_SIDI_CCAA_IDI_NIV_GLO", "B2");
			// Marking absence disables the level field, keeps the language code and sets
			// CAM_SIDI_IDI_CON_COD to N.
			c.activaCheck("CAM_SIDI_IDI_AUS");
			c.accionAusenciaParticularSoli("CAM_SIDI_IDI_AUS", "DDidi");
		});
		assertFalse(c.getBoolean(c.find("CAM_SIDI_CCAA_IDI_NIV_GLO"), "enabled"));
		assertEquals("EN", c.recupera("CAM_SIDI_IDI_COD"));
		assertEquals("N", c.recupera("CAM_SIDI_IDI_CON_COD"));
		enEdt(() -> c.cierraDialogoSondeoOfertaCan("dlgcandatidi"));
		// en la Comunitat Valenciana: Vicent Llorens
		enEdt(() -> {
			// Adding search scope 5 opens a choice window where elegirEnVentana picks 10; its
			// checked exception is rethrown unchecked inside the lambda.
			c.rellena("CAM_SABD_AMBI_BUS_COD", "5");
			c.insertarTablaAmbBusSondeoOfertaCan();
		});
		enEdt(() -> {
			try {
				elegirEnVentana(c, "10");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			c.lanzarSondeoOfertaCan();
		});
		// One candidate is found; the new poll is the last SOLICITUD row of process type 8, which
		// relies on filas keeping insertion order, and its only result is P2306 with scope 5 in
		// its row.
		assertEquals("1", c.recupera(c.find(c.find("dlgcanressondeoestofe"), "CAM_SREST_NUM_TOT")));
		List<java.util.HashMap<String, String>> abiertos = servidor.getDatos().filas("SOLICITUD", "CAM_SOL_SOL_TIP_PROC", "8");
		String sec = abiertos.get(abiertos.size() - 1).get("CAM_SOL_SEC");
		assertEquals(List.of("P2306"), servidor.getDatos().filas("SOLICITUD_RES", "CAM_SOL_SEC", sec).stream().map(r -> r.get("CAM_PFS_COD")).toList());
		assertEquals("5", servidor.getDatos().fila("SOLICITUD_FILA", "CAM_SOL_SEC", sec).get("CAM_SABD_AMBI_BUS_COD"));
	}

	@Test
	public void historialDeSondeosEstatalesAbiertos() throws Exception {
		ClHistSondEstaAbieCan c = abrir("ClHistSondEstaAbieCan");
		enEdt(() -> {
			// A from-date after the to-date is refused; a from-date in 2027 with no to-date finds
			// nothing.
			c.rellena("CAM_SOL_SOL_FEC_INI_PROC1", "01/12/2026");
			c.rellena("CAM_SOL_SOL_FEC_INI_PROC2", "30/11/2026");
			c.aceptarConsultaSondCrit();
		});
		assertTrue(mensaje(c).contains("anterior a la fecha desde"));
		enEdt(() -> {
			c.rellena("CAM_SOL_SOL_FEC_INI_PROC1", "01/01/2027");
			c.rellena("CAM_SOL_SOL_FEC_INI_PROC2", null);
			c.aceptarConsultaSondCrit();
		});
		assertTrue(mensaje(c).contains("No hay ninguna solicitud"));
		// todos los sondeos estatales abiertos, y los resultados del que se busca por su numero
		enEdt(() -> {
			// Clearing the criteria lists every poll, and searching for 2305 selects that row so
			// its results can be shown.
			c.limpiarConsultaSondCrit();
			c.aceptarConsultaSondCrit();
			c.rellena("CAM_SOL_SEC_BUSCA", "2305");
			c.buscaSOLSECConsListaSondCan();
			c.verResSolicitudBusquedaEstaSeleccionada();
		});
		assertEquals(List.of("2304", "2305"), columna(c, "AGR_SOLI_TABLA_LIST_SOL", "CAM_SOL_SEC"));
		assertEquals("1", c.recupera(c.find(c.find("dlgcanressondeoestofe"), "CAM_SREST_NUM_TOT")));
		// ver la solicitud la muestra solo para consultar, y se vuelve a la lista
		enEdt(() -> {
			// Viewing the poll fills the form read-only, and cancel returns to the same list.
			c.cierraConsultaDialogo("dlgcanressondeoestofe");
			c.verSolicitudBusquedaEstaSeleccionada();
		});
		assertEquals("45", c.recupera("CAM_SOL_SOL_EDA_MAX"));
		assertFalse(c.getBoolean(c.find("CAM_SOL_SOL_EDA_MAX"), "enabled"));
		assertFalse(c.isVisibleComp("btn0_AGR_SOLI_IDIO")); // el historial no tiene el metodo de su Anadir
		enEdt(c::cancelarSondeoOfertaCan);
		assertEquals(List.of("2304", "2305"), columna(c, "AGR_SOLI_TABLA_LIST_SOL", "CAM_SOL_SEC"));
		// abrir la solicitud la muestra en el formulario del sondeo estatal abierto
		enEdt(() -> {
			// Selecting 2305 opens it in the poll form with its age and scope rows; launching it
			// appends a SOLICITUD whose CAM_SOL_SOL_CAN_CON is 1.
			c.seleccionarTabla("AGR_SOLI_TABLA_LIST_SOL", "CAM_SOL_SEC", List.of("2305"));
			c.seleccionarSolicitud();
		});
		ClSondeoEstatalAbiertoCan sondeo = abiertoPorOtro("ClSondeoEstatalAbiertoCan");
		assertEquals("45", sondeo.recupera("CAM_SOL_SOL_EDA_MAX"));
		assertEquals(List.of("13"), columna(sondeo, "AGR_SOLI_AMB_BUS_DEM", "CAM_SABD_COM_ID"));
		enEdt(sondeo::lanzarSondeoOfertaCan);
		Map<String, String> nueva = servidor.getDatos().filas("SOLICITUD").get(servidor.getDatos().filas("SOLICITUD").size() - 1);
		assertEquals("1", nueva.get("CAM_SOL_SOL_CAN_CON"));
	}
}
