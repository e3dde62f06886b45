package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;

import org.junit.Test;

/** Sondeo de candidatos de una oferta, emparejamiento estatal y historial de busquedas de la oferta. */
public class ClSondeoOfertaCanTest extends PruebaPantalla {

	/** Identifica la oferta 09-2026-numSec en la identificacion de la pantalla y pulsa Aceptar. */
	private static void identificar(ClSondeoOfertaCan c, String numSec) throws Exception {
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", numSec);
			if (c instanceof ClConsultaHistorialBusCandiOfe) {
				((ClConsultaHistorialBusCandiOfe) c).aceptarConsultaIden();
			} else {
				c.aceptarConsuOfe();
			}
		});
	}

	/** El valor del campo dentro del dialogo o panel. */
	private static Object valor(SiThinlet c, String en, String campo) {
		return c.recupera(c.find(c.find(en), campo));
	}

	/** Las personas candidatas de la oferta (su CAM_OFE_IDE_OFE_BDA) y el tipo de las de sondeo (1). */
	private List<String> candidatos(String bda) {
		List<String> personas = new ArrayList<>();
		for (Map<String, String> c : servidor.getDatos().filas("CANDIDATO", "CAM_SCC_OFE_SEC", bda)) {
			assertEquals("1", c.get("CAM_SCC_CAN_TIP"));
			personas.add(c.get("CAM_SCC_PER_COD"));
		}
		return personas;
	}

	@Test
	public void sondeoDeCandidatosDeUnaOferta() throws Exception {
		ClSondeoOfertaCan c = abrir("ClSondeoOfertaCan");
		identificar(c, "2399");
		assertTrue(mensaje(c).contains("La oferta no existe"));
		identificar(c, "2301");
		assertEquals("42101021", c.recupera("CAM_SOL_OCU_COD"));
		assertEquals("08019", c.recupera("CAM_SOL_MUN_COD"));

		// sin ambitos, en el municipio de la oferta: Anna Soler (Marta Rius tiene la demanda de baja)
		enEdt(c::lanzarSondeoInfOfertaCan);
		assertEquals("1", valor(c, "dlgmsjressondinfo", "CAM_SOL_SOL_CAN_CON"));
		enEdt(() -> {
			c.cierraDialogoSondeoOfertaCan("dlgmsjressondinfo");
			// ambito provincia de Barcelona: tambien Joan Ferrer, de L'Hospitalet
			c.rellena("CAM_SABD_AMBI_BUS_COD", "5");
			c.insertarTablaAmbBusSondeoOfertaCan();
			c.rellena("CAM_SABD_AMBI_BUS_VAL", "08");
			c.rellenarFilaTablaSolEmpOfe();
			c.lanzarSondeoInfOfertaCan();
		});
		assertEquals(List.of("Barcelona"), columna(c, "AGR_SOLI_AMB_BUS_DEM", "CAM_SABD_AMBI_BUS_VAL_DES"));
		assertEquals("2", valor(c, "dlgmsjressondinfo", "CAM_SOL_SOL_CAN_CON"));

		// el sondeo los hace candidatos de la oferta (Anna ya lo era) y se guarda con su ambito
		enEdt(() -> {
			c.cierraDialogoSondeoOfertaCan("dlgmsjressondinfo");
			c.lanzarSondeoOfertaCan();
		});
		assertNotNull(c.find("dlgmsjsolofeacep"));
		assertEquals(List.of("P2301", "P2302"), candidatos("23001"));
		Map<String, String> soli = ultima("23001");
		assertEquals("2", soli.get("CAM_SOL_SOL_TIP_PROC"));
		assertEquals("2", soli.get("CAM_SOL_SOL_CAN_CON"));
		assertEquals("08", servidor.getDatos().fila("SOLICITUD_FILA", "CAM_SOL_SEC", soli.get("CAM_SOL_SEC")).get("CAM_SABD_PRV_COD"));
		enEdt(() -> c.cierraDialogoSondeoOfertaCan("dlgmsjsolofeacep"));
		assertNotNull(c.find("canofeconsuofe"));
	}

	/** En el dialogo de un servicio iniciado, la especialidad es del area elegida. */
	@Test
	public void laEspecialidadDelServicioIniciadoEsDeSuArea() throws Exception {
		ClSondeoOfertaCan c = abrir("ClSondeoOfertaCan");
		identificar(c, "2301");
		enEdt(() -> {
			c.insertarInfoTablaSondeoOfertaCan("pnl0_DAT_SOL_ESP_SER", "dlgcandatserini", "bt_modificar_dlgcandatserini");
			c.rellena("CAM_SSEQ_CCAA_SRVI_COD", "01");
			c.condicionaCamposSondeoOfertaCan("CAM_SSEQ_CCAA_SRVI_COD");
			c.rellena("CAM_SSEQ_CCAA_ARE_CON_COD", "02");
			c.condicionaCamposSondeoOfertaCan("CAM_SSEQ_CCAA_ARE_CON_COD");
			c.rellena("CAM_SSEQ_CCAA_SRVI_ESP", "HOTR0108");
			c.condicionaCamposSondeoOfertaCan("CAM_SSEQ_CCAA_SRVI_ESP");
		});
		// la de cocina no es del area de Tecnologia; la de aplicaciones web si
		assertEquals("El código introducido no existe.", mensaje(c));
		assertEquals(null, valor(c, "dlgcandatserini", "CAM_SSEQ_CCAA_SRVI_ESP"));
		enEdt(() -> {
			c.rellena("CAM_SSEQ_CCAA_SRVI_ESP", "IFCD0210");
			c.condicionaCamposSondeoOfertaCan("CAM_SSEQ_CCAA_SRVI_ESP");
		});
		assertEquals("Desarrollo de aplicaciones con tecnologías web", valor(c, "dlgcandatserini", "txf0_CAM_SSEQ_CCAA_SRVI_ESP"));
		enEdt(() -> c.opTablaSondeoOfertaCan("dlgcandatserini", "AGR_SOLI_SERV_INIC", "1"));
		assertEquals(List.of("IFCD0210 - Desarrollo de aplicaciones con tecnologías web"), columna(c, "AGR_SOLI_SERV_INIC", "CAM_SSEQ_CCAA_SRVI_ESP"));
	}

	/** Un idioma de nivel global intermedio con su nivel de lectura del marco europeo. */
	@Test
	public void unIdiomaConSuNivelGlobal() throws Exception {
		ClSondeoOfertaCan c = abrir("ClSondeoOfertaCan");
		identificar(c, "2301");
		enEdt(() -> {
			c.insertarInfoTablaSondeoOfertaCan("pnl0_DAT_IDI", "dlgcandatidi", "bt_modificar_dlgcandatidi");
			c.rellena("CAM_SIDI_IDI_COD", "01");
			c.rellena("CAM_SIDI_CCAA_IDI_NIV_GLO", "3");
			c.rellena("CAM_SIDI_IDI_NIV_LEC", "F");
			c.opTablaSondeoOfertaCan("dlgcandatidi", "AGR_SOLI_IDIO", "1");
		});
		assertEquals(List.of("3"), columna(c, "AGR_SOLI_IDIO", "CAM_SIDI_CCAA_IDI_NIV_GLO"));
	}

	/** Si no se confirma la ausencia de discapacidades, quedan la discapacidad y su indicador. */
	@Test
	public void laAusenciaDeDiscapacidadesNoConfirmadaNoCambiaNada() throws Exception {
		ClSondeoOfertaCan c = abrir("ClSondeoOfertaCan");
		identificar(c, "2301");
		enEdt(() -> {
			c.rellena("CAM_SOL_SOL_IND_PRE_DIS", "S");
			c.condicionaCamposSondeoOfertaCan("CAM_SOL_SOL_IND_PRE_DIS");
			c.insertarInfoTablaSondeoOfertaCan("pnl0_TAB_DAT_DIS", "dlgcanagrofedis", "bt_modificar_dlgcanagrofedis");
			c.rellena("CAM_SDIS_DIS_COD", "1");
			c.opTablaSondeoOfertaCan("dlgcanagrofedis", "AGR_SOLI_DISC", "1");
			c.activaCheck("CAM_SOL_CCAA_OFE_DIS_AUS_GRU");
		});
		confirmando(c, false, () -> c.condicionaCamposSondeoOfertaCan("CAM_SOL_CCAA_OFE_DIS_AUS_GRU"));
		assertEquals(List.of("1"), columna(c, "AGR_SOLI_DISC", "CAM_SDIS_DIS_COD"));
		assertEquals("S", c.recupera("CAM_SOL_SOL_IND_PRE_DIS"));
	}

	/** Sin ambito del puesto, vaciar el municipio desactiva el itinerario como con el ambito 1. */
	@Test
	public void vaciarElMunicipioSinAmbito() throws Exception {
		ClSondeoOfertaCan c = abrir("ClSondeoOfertaCan");
		identificar(c, "2301");
		enEdt(() -> {
			c.rellena("CAM_SOL_AMBI_COD", null);
			c.condicionaCamposSondeoOfertaCan("CAM_SOL_AMBI_COD");
			c.rellena("CAM_SOL_MUN_COD", null);
			c.condicionaCamposSondeoOfertaCan("CAM_SOL_MUN_COD");
		});
		assertFalse(c.getBoolean(c.find("pnl0_AGR_SOLI_ITIN"), "enabled"));
	}

	/** La ultima solicitud guardada de la oferta. */
	private Map<String, String> ultima(String bda) {
		List<HashMap<String, String>> solicitudes = servidor.getDatos().filas("SOLICITUD", "CAM_SOL_OFE_SEC", bda);
		return solicitudes.get(solicitudes.size() - 1);
	}

	/** Oferta 2302, 1 puesto y 1 CV: encontrar 2 personas avisa; si no se confirma, la solicitud se borra. */
	@Test
	public void laEstimacionQueSuperaLosCandidatosPideConfirmacion() throws Exception {
		ClSondeoOfertaCan c = abrir("ClSondeoOfertaCan");
		identificar(c, "2302");
		enEdt(() -> {
			c.rellena("CAM_SABD_AMBI_BUS_COD", "5");
			c.insertarTablaAmbBusSondeoOfertaCan();
			c.rellena("CAM_SABD_AMBI_BUS_VAL", "08");
			c.rellenarFilaTablaSolEmpOfe();
		});
		confirmando(c, false, c::lanzarSondeoOfertaCan);
		assertTrue(servidor.getDatos().filas("SOLICITUD", "CAM_SOL_OFE_SEC", "23002").isEmpty());
		assertTrue(candidatos("23002").isEmpty());
		confirmando(c, true, c::lanzarSondeoOfertaCan);
		assertEquals(List.of("P2301", "P2302"), candidatos("23002"));
	}

	@Test
	public void emparejamientoEstatalDeUnaOferta() throws Exception {
		ClEmpaEstatalCan c = abrir("ClEmpaEstatalCan");
		identificar(c, "2301");
		assertNotNull(c.find("canemparejaestatal"));
		enEdt(c::lanzarSondeoOfertaCan);
		assertTrue(mensaje(c).contains("ERCAN0170"));
		// un ambito de la comunidad de la conexion no se admite; la provincia de Madrid si
		enEdt(() -> {
			c.rellena("CAM_SABD_AMBI_BUS_COD", "4");
			c.insertarTablaAmbBusSondeoOfertaCan();
		});
		enEdt(() -> elegir(c, "08"));
		assertTrue(mensaje(c).contains("no puede ser de la comunidad de la conexión"));
		enEdt(c::insertarTablaAmbBusSondeoOfertaCan);
		enEdt(() -> elegir(c, "28"));
		// emparejamiento de como mucho un candidato: encuentra a Lucia Gomez y Carlos Martin, solo Lucia pasa a la oferta
		enEdt(() -> {
			c.rellena("CAM_NUM_MAX_CAN_SON_INF", "1");
			c.lanzarSondeoOfertaCan();
		});
		assertEquals("2", valor(c, "dlgcanressondeoestofe", "CAM_SREST_NUM_TOT"));
		assertEquals("1", valor(c, "dlgcanressondeoestofe", "CAM_SREST_NUM_CAN"));
		assertEquals(List.of("P2301", "P2304"), candidatos("23001"));
		assertEquals("6", ultima("23001").get("CAM_SOL_SOL_TIP_PROC"));
	}

	private static void elegir(SiThinlet c, String codigo) {
		try {
			elegirEnVentana(c, codigo);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void historialDeBusquedasDeUnaOferta() throws Exception {
		ClConsultaHistorialBusCandiOfe c = abrir("ClConsultaHistorialBusCandiOfe");
		identificar(c, "2301");
		assertEquals("tab_HIS_AUT", c.getTabActivo("tbd_Solapas"));
		assertEquals(List.of("2301", "2303"), columna(c, "tbl0_AGR_CAN_LIST_HIST_BUS_CAN_AUT", "CAM_SOL_SEC"));
		assertEquals(List.of("2302"), columna(c, "tbl0_AGR_CAN_LIST_HIST_BUS_CAN_EST", "CAM_SOL_SEC"));
		// el detalle del emparejamiento estatal, el primero de la sesion, solo para consultar
		enEdt(() -> {
			c.seleccionarTabla("tbl0_AGR_CAN_LIST_HIST_BUS_CAN_EST", "CAM_SOL_SEC", List.of("2302"));
			c.verSolicitudBusquedaEstaSeleccionada();
		});
		assertEquals("2302", c.recupera("CAM_SOL_SEC"));
		assertFalse(c.isVisibleComp("btn6_EMPAREJAMIENTO"));
		enEdt(() -> {
			c.cancelarSondeoOfertaCan();
			c.seleccionarTabla("tbl0_AGR_CAN_LIST_HIST_BUS_CAN_EST", "CAM_SOL_SEC", List.of("2302"));
			c.verResSolicitudBusquedaEstaSeleccionada();
		});
		assertEquals("0", valor(c, "dlgcanressondeoestofe", "CAM_SREST_NUM_TOT"));

		// el detalle del sondeo informativo, solo para consultar, y vuelta al historial; no se puede copiar
		enEdt(() -> {
			c.cierraConsultaDialogo("dlgcanressondeoestofe");
			c.seleccionarTabla("tbl0_AGR_CAN_LIST_HIST_BUS_CAN_AUT", "CAM_SOL_SEC", List.of("2303"));
			c.verSolicitudBusquedaSeleccionada();
		});
		assertEquals("2303", c.recupera("CAM_SOL_SEC"));
		assertEquals(List.of("08"), columna(c, "AGR_SOLI_AMB_BUS_DEM", "CAM_SABD_PRV_COD"));
		assertFalse(c.isVisibleComp("btn3_ACEPTAR"));
		enEdt(() -> {
			c.cancelarSondeoOfertaCan();
			c.copiarSolicitudBusquedaSeleccionada();
		});
		assertTrue(mensaje(c).contains("Solo se puede copiar"));

		// el sondeo 2301 se copia y se lanza otra vez: queda en el historial
		enEdt(() -> {
			c.seleccionarTabla("tbl0_AGR_CAN_LIST_HIST_BUS_CAN_AUT", "CAM_SOL_SEC", List.of("2301"));
			c.copiarSolicitudBusquedaSeleccionada();
			c.lanzarSondeoOfertaCan();
			c.cierraDialogoSondeoOfertaCan("dlgmsjsolofeacep");
			c.refrescarHistorialBusCandi();
		});
		assertEquals(List.of("2301", "2303", ultima("23001").get("CAM_SOL_SEC")), columna(c, "tbl0_AGR_CAN_LIST_HIST_BUS_CAN_AUT", "CAM_SOL_SEC"));
	}
}
