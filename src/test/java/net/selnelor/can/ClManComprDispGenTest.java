package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.selnelor.sithinlet.SiThinlet;
import servidor.ConjuntoDatos;

import org.junit.Test;

/** Los grupos de la configuracion general de la comprobacion de disponibilidad (CONF_DISP 1501 de stubs/servidor/datos.txt). */
public class ClManComprDispGenTest extends PruebaPantalla {

	/**
	 * The groups table is shared by the general, offer and offer-type screens, whose tests import
	 * it together with the helpers below.
	 */
	static final String TABLA = "AGR_INT_GRU_DIS";

	/** Los grupos guardados de la configuracion. */
	static Set<String> grupos(ConjuntoDatos datos, String tabla, String campo, String clave) {
		// The TreeSet drops repeated rows, so comparing with Set.of ignores both order and
		// duplicates.
		Set<String> ids = new TreeSet<>();
		for (HashMap<String, String> fila : datos.filas(tabla, campo, clave)) {
			ids.add(fila.get("CAM_INT_GRU_DIS"));
		}
		return ids;
	}

	/**
	 * Anade un grupo como el usuario en dlganycompdisp (sus botones llaman a los mismos metodos en las tres
	 * configuraciones): el tipo y, si tiene detalle, el grupo elegido en la tabla del dialogo de grupos.
	 */
	static void anadir(SiThinlet c, String anadir, String tipo, String grupo) throws Exception {
		enEdt(() -> {
			pulsar(c, anadir);
			c.seleccionarCombo("CAM_INT_GRU_DEM", tipo);
			pulsar(c, "verBotonGruDis");
			// A group may be passed only for types 2, 3 and 5; only they have an accept button for
			// the group table here.
			if (grupo != null) {
				pulsar(c, "mostrarGruposDisp");
				c.seleccionarTabla("AGR_TAB_GRU_DIS", "CAM_INT_GRU_DIS", List.of(grupo));
				pulsar(c, "aceptartablagrupdisp" + Map.of("2", "disc", "3", "nacio", "5", "espe").get(tipo) + "grales");
			}
			pulsar(c, "aceptarDlgAnyCompDisp");
		});
	}

	@Test
	public void anadirQuitarYGuardarLosGruposGenerales() throws Exception {
		ClManComprDispGen c = abrir("ClManComprDispGen");
		assertEquals("S", c.recuperaCheck("CAM_CTF_CTF_DISP_OFE"));
		enEdt(c::aceptarConsCompDispGral);
		assertEquals(List.of("1", "2", "3", "6"), columna(c, TABLA, "CAM_INT_GRU_DIS"));

		anadir(c, "anadirCompDispGral", "5", "8");
		// Group 2 is already listed, so this addition is refused and the dialog stays open. That
		// is why volverDlgAnyCompDisp comes first in the next block.
		anadir(c, "anadirCompDispGral", "2", "2");
		assertEquals(c.getEtiquetaPanel("canmancompdispgral", "MENSAJE_GRUPO_REPETIDO"), mensaje(c));
		enEdt(() -> {
			c.volverDlgAnyCompDisp();
			c.seleccionarTabla(TABLA, "CAM_INT_GRU_DIS", List.of("3"));
			c.eliminarCompDispGral();
			c.eliminarDlgGrupCompDispGral();
		});
		// Group 8, added above, appears in order with the others after group 3 is removed.
		assertEquals(List.of("1", "2", "6", "8"), columna(c, TABLA, "CAM_INT_GRU_DIS"));

		enEdt(() -> {
			c.desactivaCheck("CAM_CTF_CTF_DISP_OFE");
			c.aceptarModificacionesCompDispGral();
		});
		// A null framelauncher means the screen closed after a successful save.
		assertNull(c.framelauncher);
		assertEquals(Set.of("1", "2", "6", "8"), grupos(servidor.getDatos(), "CONF_DISP_GRUPO", "CAM_CTF_CTF_SEC", "1501"));
		assertEquals("N", servidor.getDatos().fila("CONF_DISP", "CAM_CTF_CTF_SEC", "1501").get("CAM_CTF_CTF_DISP_OFE"));
	}
}
