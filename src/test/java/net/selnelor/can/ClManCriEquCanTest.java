/*
 * Drives the equivalence screen for criterion 32 against the simulated server. It opens the screen
 * with abrir and selects items in the offer, demand and rest lists the way a user would. It runs
 * the screen's actions inside enEdt and then checks both the list contents and the EQUIVALENCIA
 * rows the server stored. codigos and elegir work on any list through each item's codigo property,
 * while guardadas reads the server data for one offer value. The first test depends on its order:
 * fill demand from an offer value, move items between rest and demand, accept, then reopen to see
 * what was saved.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.selnelor.sithinlet.SiThinlet;

import org.junit.Test;

/** Equivalencias del criterio 32 (datos de stubs/servidor/datos.txt) por el cliente real contra el servidor simulado. */
public class ClManCriEquCanTest extends PruebaPantalla {

	/**
	 * Component names passed to find; DIALOGO is also the dialog whose labels getEtiquetaDialogo
	 * reads.
	 */
	private static final String DIALOGO = "dlg_mantenimiento_criterio";
	private static final String OFERTA = "CAM_CAN_MAN_CRI_LISTAOFERTA";
	private static final String DEMANDA = "CAM_CAN_MAN_CRI_LISTADEMANDA";
	private static final String RESTO = "CAM_CAN_MAN_CRI_LISTARESTODEM";

	private ClManCriEquCan abrir() throws Exception {
		return abrir("ClManCriEquCan");
	}

	/**
	 * Collects the codigo property of every item in the list as a set, so assertions ignore item
	 * order and a repeated code counts once.
	 */
	private static Set<Object> codigos(SiThinlet c, String lista) {
		Set<Object> codigos = new HashSet<>();
		for (Object item : c.getItems(c.find(lista))) {
			codigos.add(c.getProperty(item, "codigo"));
		}
		return codigos;
	}

	/** Elige en la lista los elementos de esos codigos, como el usuario. */
	private static void elegir(SiThinlet c, String lista, String... codigos) {
		// Sets selected on every item, true only when its codigo is among the given codes, so any
		// earlier selection in that list is cleared at the same time.
		for (Object item : c.getItems(c.find(lista))) {
			c.setBoolean(item, "selected", Arrays.asList(codigos).contains(c.getProperty(item, "codigo")));
		}
	}

	/** Equivalencias guardadas en el servidor para el valor de oferta del criterio 32. */
	private Set<String> guardadas(String valorOfe) {
		Set<String> dem = new HashSet<>();
		// Only criterion 32 rows are read, then filtered by offer value; the result is their
		// demand values, or an empty set when that offer value has none.
		for (HashMap<String, String> fila : servidor.getDatos().filas("EQUIVALENCIA", "CAM_CRI_CRI_ID", "32")) {
			if (valorOfe.equals(fila.get("CAM_EQU_EQU_VAL_OFE"))) {
				dem.add(fila.get("CAM_EQU_EQU_VAL_DEM"));
			}
		}
		return dem;
	}

	private static Set<Object> conjunto(Object... o) {
		return new HashSet<>(Arrays.asList(o));
	}

	@Test
	public void incluirQuitarYAceptarGuardaLasEquivalencias() throws Exception {
		ClManCriEquCan c = abrir();
		Map valoresOfe = c.getTablasValores().getElementos("TBTNVPRO", "");
		// The demand side offers the same TBTNVPRO codes as the offer side plus the extra BLANCO
		// entry.
		Set<Object> todosDem = new HashSet<Object>(c.getTablasValores().getElementos("TBTNVPRO", "").keySet());
		todosDem.add("BLANCO");
		// Snapshot of offer value 2, taken before any change, to show later that accepting touches
		// only offer value 1.
		Set<String> otrasAntes = guardadas("2");

		assertEquals("32", c.valorInput("CAM_CRI_CRI_ID"));
		assertEquals(valoresOfe.keySet(), codigos(c, OFERTA));
		// With no offer value chosen yet, every demand code sits in the rest list.
		assertEquals(todosDem, codigos(c, RESTO));

		// el valor de oferta 1 tiene por equivalentes los de demanda 1 y 2
		enEdt(() -> {
			elegir(c, OFERTA, "1");
			c.rellenaByCManCriEqu();
		});
		assertEquals(conjunto("1", "2"), codigos(c, DEMANDA));
		Set<Object> resto = new HashSet<>(todosDem);
		resto.removeAll(conjunto("1", "2"));
		assertEquals(resto, codigos(c, RESTO));

		enEdt(() -> {
			// 3 and BLANCO move into demand and 1 moves out, so demand becomes 2, 3, BLANCO and 1
			// goes back to rest.
			elegir(c, RESTO, "3", "BLANCO");
			c.incluirCriterioManCriEqu();
			elegir(c, DEMANDA, "1");
			c.quitarCriterioManCriEqu();
		});
		assertEquals(conjunto("2", "3", "BLANCO"), codigos(c, DEMANDA));
		assertTrue(codigos(c, RESTO).contains("1"));

		// Accepting closes the dialog and writes the new set for offer value 1 only.
		enEdt(c::aceptarManCriEqu);
		assertNull(c.find(DIALOGO));
		assertEquals(conjunto("2", "3", "BLANCO"), guardadas("1"));
		assertEquals(otrasAntes, guardadas("2"));

		// un nuevo arranque muestra las equivalencias guardadas
		ClManCriEquCan otro = abrir();
		enEdt(() -> {
			elegir(otro, OFERTA, "1");
			otro.rellenaByCManCriEqu();
		});
		assertEquals(conjunto("2", "3", "BLANCO"), codigos(otro, DEMANDA));
	}

	@Test
	public void incluirSinElegirPideElegir() throws Exception {
		ClManCriEquCan c = abrir();

		enEdt(c::incluirCriterioManCriEqu);

		// assertNotEquals checks that the key was resolved to text and not returned as is; that
		// exact text must then appear in txt_mensaje.
		String elija = c.getEtiquetaDialogo(DIALOGO, "mensa_elija");
		assertNotEquals("mensa_elija", elija);
		assertEquals(elija, c.getString(c.find("txt_mensaje"), "text"));
	}
}
