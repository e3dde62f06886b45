package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.obj.InfoOfe;

import org.junit.Test;

/** Consulta previa de una oferta (cuantos demandantes cumplen sus criterios) y sus variantes del modulo de ofertas. */
public class ClConsultaPreviaTest extends PruebaPantalla {

	/** Identifica la oferta 09-2026-numSec y pulsa Aceptar. */
	private static void identificar(ClConsultaPrevia c, String numSec) throws Exception {
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", numSec);
			c.aceptarConsultaIden();
		});
	}

	/** Elige el tipo de ambito, abre su dialogo, rellena el codigo y pulsa Anadir. */
	private static void anadirAmbito(ClConsultaPrevia c, String tipo, String dialogo, String campo, String codigo) throws Exception {
		// The code field lives in the dialog that bt_modificar_amb opens, so it is filled only
		// after opening; a null codigo leaves it empty.
		enEdt(() -> {
			c.rellena("CAM_SABD_AMBI_BUS_COD", tipo);
			c.insertarInfoTablaConsultaPrevia("pnl0_DAT_GES_PAR_SON", "bt_modificar_amb");
			c.rellena(campo, codigo);
			c.opTablaAltaOferta(dialogo, "AGR_SOLI_AMB_BUS_DEM", "1");
		});
	}

	/** Cuantos demandantes del juego de datos, en alta y de camarero (la ocupacion de la 2501), cumplen ademas la condicion. */
	private String camareros(Predicate<Map<String, String>> condicion) {
		// This returns a String because the screen shows counts as text. Every such person needs a
		// CAM_DEM_EST_DEM, since contains(null) throws.
		return String.valueOf(servidor.getDatos().filas("PERSONA", "CAM_DEM_COD_OCU", "58321010").stream()
				.filter(p -> "IGCOT".contains(p.get("CAM_DEM_EST_DEM"))).filter(condicion).count());
	}

	@Test
	public void consultaPreviaEIncorporacionDeCriterios() throws Exception {
		ClConsultaPrevia c = abrir("ClConsultaPrevia");
		identificar(c, "2501");
		assertEquals("09-2026-2501", c.recupera("CAM_OFE_IDE_OFE"));
		// se abre en la solapa de criterios, con la ubicacion y la ocupacion de la oferta
		assertEquals("pnl0_DAT_GES_CRI_CON_PRE", c.getTabActivo("tbd_TAB_DAT_GES_DES"));
		assertEquals("08019", c.recupera("CAM_OFE_MUN_UBI_CCP"));

		// sin ambitos cuenta en el municipio de la oferta: Nuria Vila y Clara Mir entre otros (Jaume Roig, de baja, no)
		enEdt(c::ejecutarConsultaPrevia);
		// The count is of people whose CAM_PFS_MUN_NOT equals 08019, the municipality shown on the
		// criteria tab.
		assertEquals(camareros(p -> "08019".equals(p.get("CAM_PFS_MUN_NOT"))), c.recupera("CAM_SOL_NUM_DEM_REQ"));
		enEdt(c::cierraDialogoResultadosSondeo);

		// ambito provincia de Barcelona y criterio vinculante "disponible": Nuria y Pau Marti; ademas en castellano, los dos
		enEdt(() -> c.anteriorAltaOferta(c.find("tbd_TAB_DAT_GES_DES")));
		anadirAmbito(c, "5", "dlgcanagrambusprvcp", "CAM_SABD_PRV_COD", "08");
		enEdt(() -> {
			c.siguienteAltaOferta(c.find("tbd_TAB_DAT_GES_DES"));
			assertEquals("pnl0_DAT_GES_CRI_CON_PRE", c.getTabActivo("tbd_TAB_DAT_GES_DES"));
			c.rellena("CAM_SOL_CRI_VIN_1", "01");
			// Losing focus with S fills the description checked in txf0_CAM_SOL_CRI_VIN_1.
			c.onLostFocusVentanaCriterios("CAM_SOL_CRI_VIN_1", "S");
			c.rellena("CAM_SOL_CRI_NO_VIN_1", "02");
			c.ejecutarConsultaPrevia();
		});
		assertEquals("Disponible para el empleo", c.recupera("txf0_CAM_SOL_CRI_VIN_1"));
		Predicate<Map<String, String>> barcelona = p -> "08".equals(p.get("CAM_PFS_PRO_NOT"));
		Predicate<Map<String, String>> disponible = barcelona.and(p -> "04".equals(p.get("CAM_DEM_COD_SIT_ACT")));
		// The counts narrow step by step: REQ only the scope, VIN adds binding 01 (situation 04),
		// TOD adds non-binding 02 (language ES).
		assertEquals(camareros(barcelona), c.recupera("CAM_SOL_NUM_DEM_REQ"));
		assertEquals(camareros(disponible), c.recupera("CAM_SOL_NUM_DEM_VIN"));
		assertEquals(camareros(disponible.and(p -> "ES".equals(p.get("CAM_PFS_IDI_COM")))), c.recupera("CAM_SOL_NUM_DEM_TOD"));

		// se incorporan a la oferta, que esta en situacion 01 y vuelve a completarse en el modulo de ofertas
		enEdt(c::incorporaCriteriosAOferta);
		assertTrue(mensaje(c).contains("OFE COMPLETAR"));
		// Incorporating writes the criteria to CRITCONSPREV and the scope to AMBCONSPREV, both
		// found by the key 25001.
		Map<String, String> criterios = servidor.getDatos().fila("CRITCONSPREV", "CAM_OFE_IDE_OFE_BDA", "25001");
		assertEquals("01", criterios.get("CAM_SOL_CRI_VIN_1"));
		assertEquals("02", criterios.get("CAM_SOL_CRI_NO_VIN_1"));
		assertEquals("08", servidor.getDatos().fila("AMBCONSPREV", "CAM_OFE_IDE_OFE_BDA", "25001").get("CAM_SABD_PRV_COD"));

		// una nueva consulta de la oferta parte de los criterios incorporados
		ClConsultaPrevia otra = abrir("ClConsultaPrevia");
		identificar(otra, "2501");
		assertEquals("01", otra.recupera("CAM_SOL_CRI_VIN_1"));
		// The saved province scope comes back as the single row of the scope table.
		assertEquals(1, ((List) otra.recupera("AGR_SOLI_AMB_BUS_DEM")).size());
	}

	@Test
	public void ofertaInexistenteEnBusquedaYDatosQueFaltanOSeRepiten() throws Exception {
		ClConsultaPrevia c = abrir("ClConsultaPrevia");
		// An empty sequence number produces a message that names the field through its label's
		// text.
		identificar(c, "");
		assertTrue(mensaje(c).contains(c.getString(c.find("lbl0_CAM_OFE_NUM_SEC"), "text")));
		identificar(c, "9999");
		assertTrue(mensaje(c).startsWith("EROFE0201"));
		// 2503 only gives the IROFE0011 notice from the ERRORES table, and the screen stays on
		// identification.
		identificar(c, "2503");
		assertEquals(c.getTablasValores().getElemento("ERRORES", "IROFE0011", ""), mensaje(c));
		assertTrue(c.existe("ofeconsiden"));

		identificar(c, "2501");
		// un ambito sin su codigo no se anade
		anadirAmbito(c, "2", "dlgcanagrambusmuncp", "CAM_SABD_MUN_COD", null);
		assertTrue(mensaje(c).startsWith("EROFE0002"));
		assertTrue(c.existe("dlgcanagrambusmuncp"));
		enEdt(() -> c.cierraDialogoAltaOferta("dlgcanagrambusmuncp"));
		assertEquals(0, ((List) c.recupera("AGR_SOLI_AMB_BUS_DEM")).size());
		// el mismo criterio como vinculante y no vinculante
		enEdt(() -> {
			c.rellena("CAM_SOL_CRI_VIN_1", "02");
			c.rellena("CAM_SOL_CRI_NO_VIN_2", "02");
			c.ejecutarConsultaPrevia();
		});
		assertTrue(mensaje(c).startsWith("ERCAN0124"));
		assertTrue(!c.existe("dlgcanresconpre"));
	}

	@Test
	public void variantesDelModuloDeOfertas() throws Exception {
		// Each variant receives the offer already identified, so none of them calls identificar.
		InfoOfe id = new InfoOfe();
		id.put("CAM_OFE_COD_AUT", "09");
		id.put("CAM_OFE_ANO_REG", "2026");
		id.put("CAM_OFE_NUM_SEC", "2502");
		// abierta desde modificar la oferta 2502 (situacion 04): consulta, incorpora y la devuelve a modificar
		ClConsultaPrevia m = abrirCon("ClConsultaPreviaModificarOfe", id);
		enEdt(m::ejecutarConsultaPrevia);
		assertEquals("1", m.recupera("CAM_SOL_NUM_DEM_REQ")); // Marc Serra, en L'Hospitalet
		enEdt(m::incorporaCriteriosAOferta);
		assertTrue(mensaje(m).contains("OFE MODIFICAR"));
		// al cancelar, cada variante devuelve la oferta a su pantalla del modulo de ofertas
		String[][] vuelta = { { "ClConsultaPreviaModificarOfe", "OFE MODIFICAR" }, { "ClConsultaPreviaConsultarOfe", "OFE CONSULTAR" },
				{ "ClConsultaPreviaCopiarOfe", "OFE COMPLETAR" } };
		// Each pair holds a variant and the offer-module screen named in its message after
		// cancelling.
		for (String[] v : vuelta) {
			ClConsultaPrevia c = abrirCon(v[0], id);
			enEdt(c::cancelarConsultaPrevia);
			assertTrue(v[0], mensaje(c).contains(v[1]));
		}
		// la consulta previa propia vuelve a la identificacion
		ClConsultaPrevia c = abrir("ClConsultaPrevia");
		identificar(c, "2502");
		enEdt(c::cancelarConsultaPrevia);
		// The standalone screen returns to ofeconsiden without any message.
		assertTrue(c.existe("ofeconsiden") && mensaje(c) == null);
	}
}
