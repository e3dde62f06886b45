package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J1: la gestion general de los candidatos de una oferta, desde su identificacion. */
public class ClGestionCandTest extends PruebaPantalla {

	/** Abre ClGestionCand e identifica la oferta 09-2026-numSec. */
	static ClGestionCand lista(PruebaPantalla p, String numSec) throws Exception {
		ClGestionCand c = p.abrir("ClGestionCand");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", numSec);
			c.aceptarConsuOfe();
		});
		return c;
	}

	/** Nombres de la lista en el orden en que se ven. */
	static List<String> nombres(ClGestionCand c) {
		List<String> nombres = new ArrayList<>();
		for (Object fila : c.recuperaTabla("AGR_GGCAN")) {
			nombres.add((String) ((Map) fila).get("CAM_CAN_NOMBRE_APE"));
		}
		return nombres;
	}

	/** Pulsa la fila del candidato que empieza por el nombre: la marca o desmarca. */
	static void pulsar(ClGestionCand c, String nombre) throws Exception {
		enEdt(() -> {
			Object tabla = c.find("AGR_GGCAN");
			c.setBoolean(c.getItem(tabla, nombres(c).indexOf(nombres(c).stream().filter(n -> n.startsWith(nombre)).findFirst().get())), "selected", true);
			c.cambiarSeleccion(tabla);
		});
	}

	static List<String> marcados(ClGestionCand c) {
		List<String> ids = new ArrayList<>();
		for (Object can : c.getUtilidades().getFilasSeleccionadas("AGR_GGCAN")) {
			ids.add((String) ((Map) can).get("CAM_SCC_CAN_ID"));
		}
		return ids;
	}

	@Test
	public void listaMarcadoBusquedaOrdenYMasDatos() throws Exception {
		ClGestionCand c = lista(this, "1");
		assertEquals(List.of("Benali, Omar", "Ferrer Roca, Laia", "Serra Pons, Marc"), nombres(c));
		assertEquals("Programari Diagonal SL", c.recupera("CAM_EPR_RAZ_SOC"));

		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_CRI_SEL", "dis");
			c.seleccionarGGCan();
		});
		assertEquals(List.of("C01", "C02"), marcados(c));

		enEdt(() -> {
			c.rellena("CAM_CAN_GCC_NID_BUSCA", "22222222");
			c.buscaNIDGGCan();
		});
		assertEquals(List.of("C02"), marcados(c));
		enEdt(() -> {
			c.rellena("CAM_CAN_GCC_NID_BUSCA", "12345678");
			c.buscaNIDGGCan();
		});
		assertEquals(c.getEtiquetaPanel("gesgencan", "MENSAJE_NO_EXISTE_NID_BUSCA"), mensaje(c));
		assertEquals(List.of(), marcados(c)); // la busqueda fallida desmarca todos

		enEdt(c::ordenarTablaDescGGCan);
		assertEquals("Serra Pons, Marc", nombres(c).get(0));

		pulsar(c, "Serra");
		pulsar(c, "Ferrer");
		pulsar(c, "Serra");
		assertEquals(List.of("C01"), marcados(c));
		enEdt(c::verMasDatosGGCan);
		assertEquals("0801 Oficina de empleo Barcelona-Centre", c.recupera("CAM_SCC_ETG_DISP"));
		assertEquals("Avinguda Diagonal 100, 2n", c.recupera("CAM_CAN_LUG_CIT_CON_SEL"));
		assertEquals("Serveis Informàtics Gràcia SL", c.recupera("CAM_CTO_RAZ_SOC"));
		enEdt(c::atrasGGCan);
		assertEquals(3, nombres(c).size());

		enEdt(c::consultaComptadorsProtegits);
		assertEquals("2", c.recupera("CAM_NUM_CAN_PROT"));
		assertEquals("1", c.recupera("CAM_NUM_CAN_PROT_DISP"));
	}
}
