package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Los candidatos de una oferta, los datos de uno de ellos, y los errores de la identificacion de la oferta. */
public class ClConsuCanOfeTest extends PruebaPantalla {

	private static final String LISTA = "AGR_LISTA_CAN_OFE";

	/** Identifica la oferta del 2026 en canconsucanofe, elige el ambito y pulsa Aceptar. */
	private static void consultar(ClConsuCanOfe c, String numSec, String ambito) throws Exception {
		// Only year and sequence are filled; the authority code keeps whatever the screen already
		// holds.
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", numSec);
			c.seleccionarCombo("CAM_CAN_AMB_BUS", ambito);
			c.aceptarConsuCanOfe();
		});
	}

	@Test
	public void candidatosDeLaOfertaYDatosDeUno() throws Exception {
		ClConsuCanOfe c = abrir("ClConsuCanOfe");
		consultar(c, "1", "SEPE-a");
		// los tres candidatos de la oferta 1, por apellidos
		assertEquals(List.of("E-X5555555-C", "D-11111111-H", "D-22222222-J"), columna(c, LISTA, "CAM_CAN_ID_DEM"));
		assertEquals("Programari Diagonal SL", c.recupera("CAM_EPR_RAZ_SOC"));
		enEdt(() -> {
			// Sorting descending by candidate number replaces the order by surnames with 3, 2, 1.
			c.seleccionarCombo("CAM_CAN_GGC_ORD", "CAM_SCC_CAN_NUM");
			c.ordenarTablaDescListaCan();
		});
		assertEquals(List.of("3", "2", "1"), columna(c, LISTA, "CAM_SCC_CAN_NUM"));

		// busca a Marc Serra por su documento, tecleado con la letra, y ve sus datos
		enEdt(() -> {
			// The document is typed in lowercase with its letter; completing it first must turn it
			// into something the search matches to D-22222222-J.
			c.rellena("CAM_CAN_NID_BUSCA_GGC_ORD", "22222222j");
			c.completarNIDConsuCanOfe();
			c.buscaNIDConsuCanOfe();
			c.detalleConsuCanOfe();
		});
		assertEquals("Serra Pons, Marc", c.recupera("CAM_CAN_NOMBRE_APE"));
		assertEquals("1", c.recupera("cab_CAM_OFE_NUM_SEC"));
		assertEquals("Disponible", c.recupera("txf0_CAM_SCC_CAN_TIP_SIT"));
		assertEquals("Centre d'atenció telefònica", c.recupera("CAM_SCC_ETG_DISP"));
		assertEquals("Carrer de Pallars 50", c.recupera("CAM_CAN_SCC_CAN_LUG_CITA_SEL"));
		assertEquals(List.of("15/01/2026 10:05"), columna(c, "AGR_HIS_CAN", "CAM_CHS_HSIT_FEC"));
		assertEquals(List.of("Convocatoria de selección"), columna(c, "AGR_GRUP_COMU", "CAM_PFS_COM_DES"));
		// Next moves the tab strip from the first tab, index 0, to index 1.
		enEdt(() -> c.siguienteConsuCanOfe(c.find("tbd_Solapas")));
		assertEquals(1, c.getInteger(c.find("tbd_Solapas"), "selected"));

		// Aceptar vuelve a la lista, en el mismo orden y con Marc elegido
		enEdt(c::atrasConsuCanOfe);
		assertEquals(List.of("3", "2", "1"), columna(c, LISTA, "CAM_SCC_CAN_NUM"));
		assertEquals("D-22222222-J", ((Map) c.getElementoSeleccionado(LISTA)).get("CAM_CAN_ID_DEM"));
		enEdt(() -> {
			// A number that belongs to no candidate of this offer gives the not-found label of
			// canlistacanofe.
			c.rellena("CAM_CAN_NID_BUSCA_GGC_ORD", "33333333");
			c.buscaNIDConsuCanOfe();
		});
		assertEquals(c.getEtiquetaPanel("canlistacanofe", "MENSAJE_NO_EXISTE_NID_BUSCA"), mensaje(c));
	}

	@Test
	public void ofertaSinCandidatosInexistenteOSinAmbito() throws Exception {
		ClConsuCanOfe c = abrir("ClConsuCanOfe");
		// Offer 3 exists but has no candidates, which gives a label rather than a server error.
		consultar(c, "3", "SEPE-a");
		assertEquals(c.getEtiquetaPanel("canconsucanofe", "MENSAJE_NO_CANDIDATOS"), mensaje(c));
		// Offer 99 does not exist, so the message starts with the server code and the error button
		// appears.
		consultar(c, "99", "SEPE-e");
		assertTrue(mensaje(c).startsWith("ERSIM0002"));
		assertTrue(c.isVisibleComp("btnError"));
		consultar(c, "2", null);
		assertEquals(c.getEtiquetaPanel("canconsucanofe", "MENSAJE_AMB_BUS_NULO"), mensaje(c));

		// en el ambito estatal no se ofrecen los datos de cada candidato
		consultar(c, "2", "SEPE-e");
		assertEquals(3, c.recuperaTabla(LISTA).size());
		// The state scope still lists all three but hides btn0, the list's button for a
		// candidate's data.
		assertTrue(!c.isVisibleComp("btn0_AGR_LISTA_CAN_OFE"));
	}
}
