/*
 * Drives the general candidate management screen for an offer identified by year and sequence
 * number. It checks the visible list, which rows are marked, the stored candidate rows and the
 * report files written. `lista` opens and identifies the offer. `nombres` and `marcados` read the
 * table in display order and the selected ids. `pulsarFila` presses a row by name prefix, and
 * consecutive presses on the same row toggle it. The tests cover marking by criterion and NID,
 * ordering, the more-data view, situation changes, summons letters, list reports, sending CVs and
 * reassigning treatment to entity 0899.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import local.informes.obj.ClienteInformes;

import org.junit.Test;

/** La gestion general de los candidatos de una oferta, desde su identificacion. */
public class ClGestionCandTest extends PruebaPantalla {

	/** Abre ClGestionCand e identifica la oferta 09-2026-numSec. */
	static ClGestionCand lista(PruebaPantalla p, String numSec) throws Exception {
		// Static and given a `PruebaPantalla`, so any screen test can open and identify an offer.
		// Only the year and sequence are filled, with no autonomy code.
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
		// Reads the table model, so the order is the one currently shown, ascending or descending.
		List<String> nombres = new ArrayList<>();
		for (Object fila : c.recuperaTabla("AGR_GGCAN")) {
			nombres.add((String) ((Map) fila).get("CAM_CAN_NOMBRE_APE"));
		}
		return nombres;
	}

	/** Pulsa la fila del candidato que empieza por el nombre: la marca o desmarca. */
	static void pulsarFila(ClGestionCand c, String nombre) throws Exception {
		enEdt(() -> {
			Object tabla = c.find("AGR_GGCAN");
			// Finds the first name that starts with the prefix and presses that row index.
			// `findFirst().get()` throws `NoSuchElementException` when no name matches.
			// `cambiarSeleccion` decides the outcome: pressing Serra, Ferrer, Serra leaves only
			// Ferrer's C01 marked.
			c.setBoolean(c.getItem(tabla, nombres(c).indexOf(nombres(c).stream().filter(n -> n.startsWith(nombre)).findFirst().get())), "selected", true);
			c.cambiarSeleccion(tabla);
		});
	}

	/**
	 * Collects the candidate ids of the selected rows, taken from `getFilasSeleccionadas` on the
	 * list.
	 */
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
		// Names are listed ascending by surname, in "Surnames, Name" form.
		assertEquals(List.of("Benali, Omar", "Ferrer Roca, Laia", "Serra Pons, Marc"), nombres(c));
		assertEquals("Programari Diagonal SL", c.recupera("CAM_EPR_RAZ_SOC"));

		enEdt(() -> {
			// The "dis" criterion marks C01 and C02. The NID search below replaces that marking
			// rather than adding to it.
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

		// Descending order moves Serra Pons to the first row.
		enEdt(c::ordenarTablaDescGGCan);
		assertEquals("Serra Pons, Marc", nombres(c).get(0));

		pulsarFila(c, "Serra");
		pulsarFila(c, "Ferrer");
		pulsarFila(c, "Serra");
		assertEquals(List.of("C01"), marcados(c));
		enEdt(c::verMasDatosGGCan);
		assertEquals("0801 Oficina de empleo Barcelona-Centre", c.recupera("CAM_SCC_ETG_DISP"));
		assertEquals("Avinguda Diagonal 100, 2n", c.recupera("CAM_CAN_LUG_CIT_CON_SEL"));
		assertEquals("Serveis Informàtics Gràcia SL", c.recupera("CAM_CTO_RAZ_SOC"));
		enEdt(c::atrasGGCan);
		assertEquals(3, nombres(c).size());

		// Protected counters for offer 1: 2 protected, 1 of them available.
		enEdt(c::consultaComptadorsProtegits);
		assertEquals("2", c.recupera("CAM_NUM_CAN_PROT"));
		assertEquals("1", c.recupera("CAM_NUM_CAN_PROT_DISP"));

		// las candidaturas de Laia Ferrer: a esta oferta, a la 2 y a las que tenga en el juego de datos
		enEdt(() -> {
			c.tancarDetallCompProt();
			c.seleccionarCombo("CAM_CAN_GGC_ACC_SEL", "CAN.CONSU_RODDEMFROMCAN");
			c.ejecutarGGCan();
		});
		// The relation table has one row per stored candidacy of person P001. After it is
		// accepted, C01 is still the only marked row.
		assertEquals(servidor.getDatos().filas("CANDIDATO", "CAM_SCC_PER_COD", "P001").size(), c.recuperaTabla("AGR_REL_OFE_DEM").size());
		enEdt(c::aceptarRelacionOfeDem);
		assertEquals(List.of("C01"), marcados(c));
	}

	@Test
	public void accionSinCandidatoYModificarLaSituacion() throws Exception {
		ClGestionCand c = lista(this, "1801");
		// Running with no action chosen gives `MENSAJE_SELEC_UNA_ACC`. Choosing an action with no
		// candidate marked gives `MENSAJE_SEL_UN_CAN`.
		enEdt(c::ejecutarGGCan);
		assertEquals(c.getEtiquetaPanel("gesgencan", "MENSAJE_SELEC_UNA_ACC"), mensaje(c));
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_ACC_SEL", "CAN.ENVIAR_CV_GESGENCAN");
			c.ejecutarGGCan();
		});
		assertEquals(c.getEtiquetaPanel("gesgencan", "MENSAJE_SEL_UN_CAN"), mensaje(c));

		pulsarFila(c, "Puig");
		enEdt(c::initModDatCan);
		assertEquals("Jana Puig Mas", c.recupera("CAM_CAN_NOMBRE_APE"));
		// Situation 06 with result 0020 fills its description. The date "10-03-2026" uses dashes,
		// the form is refused with `mensa21`, and the stored situation stays "04".
		enEdt(() -> {
			c.activaCheck("CAM_MOD_SIT");
			c.vercheckSitModDatCan();
			c.seleccionarCombo("CAM_SCC_CAN_TIP_SIT", "06");
			c.cambiarResultadosSit();
			c.rellena("CAM_SCC_CAN_RES_SIT", "0020");
			c.comprobarResultadosSit();
			c.rellena("CAM_SCC_CAN_FEC_SIT", "10-03-2026");
			c.aceptarModDatCan();
		});
		assertEquals("No seleccionado", c.recupera("txf0_CAM_SCC_CAN_RES_SIT"));
		assertEquals(c.getEtiquetaPanel("ggc_moddatcan", "mensa21"), mensaje(c));
		Map<String, String> fila = servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C1801");
		assertEquals("04", fila.get("CAM_SCC_CAN_TIP_SIT"));

		// With a slash date the change is saved. The stored situation date's first ten characters
		// equal the server date, and the third table row shows "06".
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_SIT", "10/03/2026 09:00");
			c.aceptarModDatCan();
		});
		assertEquals("06", fila.get("CAM_SCC_CAN_TIP_SIT"));
		assertEquals("0020", fila.get("CAM_SCC_CAN_RES_SIT"));
		assertEquals(c.fechaServidor.substring(0, 10), fila.get("CAM_SCC_CAN_FEC_SIT").substring(0, 10));
		assertEquals("06", ((Map) c.recuperaTabla("AGR_GGCAN").get(2)).get("CAM_SCC_CAN_TIP_SIT"));

		// la convocatoria de seleccion de Jana, con su carta
		File carpeta = carpetaInformes();
		// `diaLaborable` supplies the summons day. The second address row (index 1) becomes the
		// summons place.
		String dia = diaLaborable();
		enEdt(() -> {
			c.initModDatCan();
			c.activaCheck("CAM_MOD_CON_SEL");
			c.vercheckConModDatCan();
			c.DirSelConModDatCan();
			c.setBoolean(c.getItem(c.find("AGR_DIRSEL"), 1), "selected", true);
			c.aceptarDirSelModDatCan();
			c.rellena("CAM_SCC_CAN_FEC_CITA_SEL", dia);
			c.rellena("CAM_FEC_CIT_CON_SEL_HHM", "10:15");
		});
		confirmando(c, true, c::aceptarModDatCan); // imprimir la convocatoria
		enEdt(c::aceptarOrdinario);
		// The stored summons joins day and time, for example day + " 10:15". The printed letter
		// contains the name, that time and the place's street.
		assertEquals(dia + " 10:15", fila.get("CAM_SCC_CAN_FEC_CITA_SEL"));
		String carta = String.join("", informes(carpeta));
		assertTrue(carta.contains("Jana Puig Mas") && carta.contains(dia + " a las 10:15") && carta.contains("Passeig de Sant Joan 40"));

		// despues, el medio de envio de una accion de la lista lleva a su propio panel, sin repetir la carta
		for (String[] accion : new String[][] { { "CAN.GESCARTAPRESEMPCAN", "pgescartapresemp" }, { "CAN.GESTION_CONVOCATORIA", "pgesconvo" } }) {
			enEdt(() -> {
				c.volverGGCan();
				c.rellena("CAM_OFE_ANO_REG", "2026");
				c.rellena("CAM_OFE_NUM_SEC", "1801");
				c.aceptarConsuOfe();
			});
			pulsarFila(c, "Puig");
			enEdt(() -> {
				c.seleccionarCombo("CAM_CAN_GGC_ACC_SEL", accion[0]);
				c.ejecutarGGCan();
				c.aceptarOrdinario();
			});
			assertNotNull(accion[1], c.find(accion[1]));
		}
		// Only the earlier summons letter is in the folder, so neither action printed another.
		assertEquals(1, carpeta.listFiles().length);
	}

	/** Los informes escritos en la carpeta, juntos. */
	private static String informes(Path carpeta) throws Exception {
		StringBuilder texto = new StringBuilder();
		for (File f : carpeta.toFile().listFiles()) {
			texto.append(Files.readString(f.toPath()));
		}
		return texto.toString();
	}

	@Test
	public void informesDeLaLista() throws Exception {
		// The system property points report output at a fresh temporary folder, so only this
		// test's reports are read.
		Path carpeta = Files.createTempDirectory("informes");
		System.setProperty(ClienteInformes.PROPIEDAD_CARPETA, carpeta.toString());
		ClGestionCand c = lista(this, "1801");
		pulsarFila(c, "Puig");
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_ACCSELINF", "CAN.IMPRIMIR_CV_RESUMIDO");
			c.ejecutarInfGGCan();
		});
		assertTrue(informes(carpeta).contains("CAM_PFS_COR_ELE: jana.puig@example.org"));

		// Jana Puig no ha rechazado la oferta: no hay documento de rechazo para ella
		enEdt(() -> {
			// With only Puig marked, the rejection report fails with ERCAN0233. Pressing Puig
			// again unmarks her and Duran becomes marked. Duran's document then carries the free
			// text and stores a `DOC_RECHAZO` row for C1803.
			c.seleccionarCombo("CAM_CAN_GGC_ACCSELINF", "CAN.INFORME_RECHAZO_OFERTA");
			c.ejecutarInfGGCan();
		});
		assertTrue(mensaje(c).startsWith("ERCAN0233"));
		pulsarFila(c, "Puig");
		pulsarFila(c, "Duran");
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_ACCSELINF", "CAN.INFORME_RECHAZO_OFERTA");
			c.ejecutarInfGGCan();
			c.rellena("CAM_TXT_TEXTO_LIBRE", "Gracias por su interés");
			c.aceptarDocumentoRechazo();
		});
		assertTrue(informes(carpeta).contains("Gracias por su interés"));
		assertTrue(servidor.getDatos().fila("DOC_RECHAZO", "CAM_SCC_CAN_ID", "C1803") != null);

		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_ACCSELINF", "CAN.INFORME_DATOS_TELF");
			c.ejecutarInfGGCan();
			c.dlg_generar_informe_aceptar_IDT();
		});
		String todos = informes(carpeta);
		// The phone report contains both phone numbers and the occupation text.
		assertTrue(todos.contains("600001801") && todos.contains("600001802") && todos.contains("Empleados administrativos"));
	}

	@Test
	public void enviarCvYReasignarAlCat() throws Exception {
		ClGestionCand c = lista(this, "1801");
		pulsarFila(c, "Puig");
		pulsarFila(c, "Camps");
		pulsarFila(c, "Duran");
		// The CV is sent for the three marked candidates. C1801 and C1802 get a send date and
		// C1803 does not. The third table row shows the new date.
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_ACC_SEL", "CAN.ENVIAR_CV_GESGENCAN");
			c.ejecutarGGCan();
		});
		// Clara Duran no esta disponible: su CV no se envia
		assertTrue(servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C1801").get("CAM_SCC_CAN_FEC_ENV_CV") != null);
		assertTrue(servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C1802").get("CAM_SCC_CAN_FEC_ENV_CV") != null);
		assertEquals(null, servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C1803").get("CAM_SCC_CAN_FEC_ENV_CV"));
		assertTrue(((Map) c.recuperaTabla("AGR_GGCAN").get(2)).get("CAM_SCC_CAN_FEC_ENV_CV") != null);
		// y el error de su CV se ve con el boton de errores de la lista
		assertTrue(c.isVisibleComp("btnError"));
		enEdt(c::verErrores);
		assertTrue(mensaje(c).startsWith("ERCAN0143 - El candidato D-18180003-K"));

		// Pressing Duran unmarks her, so the reassignment applies to Puig and Camps. C1801 moves
		// to 0899 and C1803 keeps 0801.
		pulsarFila(c, "Duran");
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_ACC_SEL", "CAN.REASIGNAR_TRAT_AL_CAT");
			c.ejecutarGGCan();
			c.aceptarDlgCanReasigTratCat();
		});
		assertEquals("0899", servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C1801").get("CAM_SCC_ETG_COD_TRAT"));
		assertEquals("0801", servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", "C1803").get("CAM_SCC_ETG_COD_TRAT"));
		// ya los trata el CAT: no se reasignan otra vez
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_ACC_SEL", "CAN.REASIGNAR_TRAT_AL_CAT");
			c.ejecutarGGCan();
		});
		assertTrue(c.isVisibleComp("btnError"));
	}
}
