package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Test;

/** Las acciones de la lista de ClGestionCand sobre los candidatos marcados de la oferta 09-2026-1901, y ClInformarConvoSelProgramada. */
public class AccionesGestionCandTest extends PruebaPantalla {

	/** La carta del tipo anotada a la persona para la oferta 19001, o null. */
	static Map<String, String> cartaDe(servidor.ServidorSimulado s, String pfs, String tipo) {
		// Filters the person's communications by offer id and letter type; the first match counts,
		// null when none was recorded.
		return s.getDatos().filas("COMUNICACION", "CAM_PFS_COD", pfs).stream()
				.filter(f -> f.get("CAM_OFE_IDE_OFE_BDA").equals("19001") && f.get("CAM_PFS_COM_TIP_PLAN").equals(tipo)).findFirst().orElse(null);
	}

	Map<String, String> candidato(String id) {
		return servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", id);
	}

	/** Marca los candidatos (por el principio de su nombre) y ejecuta la accion de la lista. */
	static ClGestionCand accion(PruebaPantalla p, String accion, String... nombres) throws Exception {
		// Rows are clicked one by one before the action is chosen and run.
		ClGestionCand c = ClGestionCandTest.lista(p, "1901");
		for (String nombre : nombres) {
			ClGestionCandTest.pulsarFila(c, nombre);
		}
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_ACC_SEL", accion);
			c.ejecutarGGCan();
		});
		return c;
	}

	/** Elige la primera direccion de seleccion del dialogo abierto. */
	static void primeraDireccion(ClGestionCand c, String aceptar) throws Exception {
		enEdt(() -> {
			// Selects the first row of the address table before accepting the dialog.
			c.setBoolean(c.getItem(c.find("AGR_DIRSEL"), 0), "selected", true);
			pulsar(c, aceptar);
		});
	}

	/** La Merce (24/09, festivo en 08019) de un ano que viene, si no cae en domingo, dd/MM/yyyy. */
	private static String merce() {
		// Starts next year so the date is never past, and skips Sundays so a rejection comes from
		// the local holiday, not the Sunday rule.
		return Stream.iterate(LocalDate.of(LocalDate.now().getYear() + 1, 9, 24), d -> d.plusYears(1))
				.filter(d -> d.getDayOfWeek() != DayOfWeek.SUNDAY).findFirst().get().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	@Test
	public void convocatoriaDeSeleccion() throws Exception {
		File carpeta = carpetaInformes();
		ClGestionCand c = accion(this, "CAN.GESTION_CONVOCATORIA", "Mas");
		enEdt(c::aceptarOrdinario);
		assertEquals("1901", c.recupera("cab_CAM_OFE_NUM_SEC"));
		assertEquals("Montse Roca", c.recupera("CAM_SCC_CAN_PERS_CITA_SEL"));
		enEdt(c::DirSelConConvoSel);
		primeraDireccion(c, "aceptarDirSelConvoSel");
		assertEquals("Carrer Gran de Gràcia 120", c.recupera("CAM_CAN_LUG_CIT_CON_SEL"));
		assertEquals("08019", c.recupera("txf0_CAM_CAN_LUG_CIT_CON_SEL")); // su municipio

		// sin fecha se pregunta si se cita sin ella; un domingo no se cita
		enEdt(c::aceptarConvoSel);
		assertNotNull(c.find("dlg_convoSel_sin_fecha"));
		enEdt(c::cerrar_dialogo_sin_fechaConvoSel);
		// The Sunday of the week after this one, always 7 to 13 days ahead.
		LocalDate domingo = LocalDate.now().plusDays(7).with(DayOfWeek.SUNDAY);
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_CITA_SEL", domingo.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
			c.aceptarConvoSel();
		});
		assertTrue(mensaje(c).startsWith("ERSIM1902"));
		// A refused date stores nothing.
		assertEquals(null, candidato("C1903").get("CAM_SCC_CAN_FEC_CITA_SEL"));

		String dia = diaLaborable();
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_CITA_SEL", dia);
			c.rellena("CAM_FEC_CIT_CON_SEL_HHM", "10:30");
			c.aceptarConvoSel();
		});
		Map<String, String> fila = candidato("C1903");
		// Date and time are stored together, separated by a space.
		assertEquals(dia + " 10:30", fila.get("CAM_SCC_CAN_FEC_CITA_SEL"));
		// The place holds the code of the chosen address, not its text.
		assertEquals("191", fila.get("CAM_SCC_CAN_LUG_CITA_SEL"));
		// Issuing the letter sets state I; programming alone leaves P.
		assertEquals("I", fila.get("CAM_SCC_CAN_EST_SEL"));
		String carta = String.join("", informes(carpeta));
		assertTrue(carta.contains("Carla Mas Ribas") && carta.contains(dia + " a las 10:30") && carta.contains("Carrer Gran de Gràcia 120")
				&& carta.contains("Oferta: 09-2026-1901, Dependientes en tiendas y almacenes (Barcelona - Barcelona)"));
		// Exactly one communication is recorded for the person.
		assertEquals(1, servidor.getDatos().filas("COMUNICACION", "CAM_PFS_COD", "P1903").size());
		// la lista vuelve con el candidato citado
		assertEquals("S", ((Map) c.getUtilidades().getFilasSeleccionadas("AGR_GGCAN").get(0)).get("CAM_IND_CITA"));
	}

	@Test
	public void programarConvocatoriaDeVarios() throws Exception {
		ClGestionCand c = accion(this, "CAN.PROGRAMAR_CONVO_SEL", "Mas", "Ferrer");
		// The interval fields are shown for this action.
		assertTrue(c.isVisibleComp("pnl_DatosIntervalo"));
		String dia = diaLaborable();
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_CITA_SEL", dia);
			c.rellena("CAM_CAN_HORA_CITA_INI", "09:00");
			c.rellena("CAM_CAN_HORA_CITA_FIN", "12:00");
			c.aceptarDifProgConvoSel();
		});
		assertEquals(c.getEtiquetaPanel("progconvoselcan", "mensa3"), mensaje(c)); // sin lugar
		// la Merce es festivo solo en el municipio de la direccion elegida (08019): no se programa
		String merce = merce();
		enEdt(c::dirSelProgConvoSel);
		primeraDireccion(c, "aceptarDirCarPreEmpCan");
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_CITA_SEL", merce);
			c.aceptarDifProgConvoSel();
		});
		assertEquals(null, candidato("C1904").get("CAM_SCC_CAN_FEC_CITA_SEL"));
		assertTrue(mensaje(c).startsWith("ERSIM1901"));
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_CITA_SEL", dia);
			c.rellena("CAM_SCC_CAN_LUG_CITA_SEL", "192");
			c.aceptarDifProgConvoSel();
		});
		assertEquals(c.getEtiquetaPanel("progconvoselcan", "mensa15"), mensaje(c)); // hora de inicio sin intervalo
		enEdt(() -> {
			c.rellena("CAM_CAN_INT_CITA", "30");
			c.aceptarDifProgConvoSel();
		});
		// en el orden de la lista, una cada 30 minutos
		assertEquals(dia + " 09:00", candidato("C1904").get("CAM_SCC_CAN_FEC_CITA_SEL"));
		assertEquals(dia + " 09:30", candidato("C1903").get("CAM_SCC_CAN_FEC_CITA_SEL"));
		// Programmed but not yet issued, hence P.
		assertEquals("P", candidato("C1904").get("CAM_SCC_CAN_EST_SEL"));
		// Rows 2 and 3 of the table are the two marked candidates; both now carry the cited flag.
		assertEquals(List.of("S", "S"), List.of(((Map) c.recuperaTabla("AGR_GGCAN").get(2)).get("CAM_IND_CITA"),
				((Map) c.recuperaTabla("AGR_GGCAN").get(3)).get("CAM_IND_CITA")));
	}

	/** Las convocatorias programadas de la oferta 09-2026-1901 y la emision de sus cartas. */
	@Test
	public void informarConvocatoriasProgramadas() throws Exception {
		File carpeta = carpetaInformes();
		ClInformarConvoSelProgramada c = abrir("ClInformarConvoSelProgramada");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "1901");
			c.aceptarConsuOfe();
		});
		assertEquals(List.of("Pujol Casas, Oriol", "Soler Vidal, Berta"), columna(c, "AGR_LISTA_CAN_OFE", "CAM_CAN_NOMBRE_APE"));
		enEdt(c::imprimirCartaProgCS);
		// Printing with nothing selected only shows the message.
		assertEquals(c.getEtiquetaPanel("cancitaconvoselprog", "MENSAJE_SEL_UN_CAN"), mensaje(c));

		enEdt(() -> {
			// Searching by NID selects that candidate before printing.
			c.rellena("CAM_CAN_NID_BUSCA_GGC_ORD", "19190001");
			c.buscaNIDProgCS();
			c.imprimirCartaProgCS();
		});
		assertEquals("I", candidato("C1901").get("CAM_SCC_CAN_EST_SEL"));
		assertTrue(String.join("", informes(carpeta)).contains("Berta Soler Vidal"));
		assertTrue(c.isVisibleComp("CAM_OFE_NUM_SEC")); // vuelve a la identificacion de la oferta

		// a Oriol Pujol ya se le emitio una vez: se pregunta antes de emitirla otra
		enEdt(() -> {
			c.rellena("CAM_OFE_NUM_SEC", "1901");
			c.aceptarConsuOfe();
		});
		// The candidate whose letter was just issued no longer appears.
		assertEquals(List.of("Pujol Casas, Oriol"), columna(c, "AGR_LISTA_CAN_OFE", "CAM_CAN_NOMBRE_APE"));
		enEdt(() -> {
			c.selectAll("AGR_LISTA_CAN_OFE");
			c.imprimirCartaProgCS();
		});
		// The letter was issued before, so a confirmation dialog opens; accepting issues it again.
		assertNotNull(c.find("dlginformeconvosel"));
		enEdt(c::dlg_generar_informe_aceptar_CSE);
		assertEquals("I", candidato("C1902").get("CAM_SCC_CAN_EST_SEL"));
		// Two files in total: the earlier letter and this one.
		assertEquals(2, informes(carpeta).size());
	}

	/** La cita en la entidad gestora desde Modificar datos, con su carta. */
	@Test
	public void citaEnLaEntidadGestora() throws Exception {
		File carpeta = carpetaInformes();
		ClGestionCand c = ClGestionCandTest.lista(this, "1901");
		ClGestionCandTest.pulsarFila(c, "Mas");
		String dia = diaLaborable();
		enEdt(() -> {
			c.initModDatCan();
			c.activaCheck("CAM_MOD_CIT_ETG");
			c.vercheckETGModDatCan();
			c.rellena("CAM_SCC_CAN_LUG_CITA", "Carrer de Sepúlveda 148, Barcelona");
			c.rellena("CAM_SCC_CAN_FEC_CITA", dia);
			c.rellena("CAM_FEC_CIT_ENT_GES_HHM", "12:15");
			c.rellena("CAM_SCC_CAN_PERS_CONT", "Rosa Pla");
		});
		// Answering yes to the confirmation also prints the citation.
		confirmando(c, true, c::aceptarModDatCan); // imprimir la citacion
		enEdt(c::aceptarOrdinario);
		assertEquals(dia + " 12:15", candidato("C1903").get("CAM_SCC_CAN_FEC_CITA"));
		String carta = String.join("", informes(carpeta));
		assertTrue(carta.contains("entidad gestora") && carta.contains(dia + " a las 12:15") && carta.contains("Rosa Pla"));
		// Type 13 is recorded for this letter, the same type as the availability letter below.
		assertNotNull(cartaDe(servidor, "P1903", "13"));
	}

	@Test
	public void comprobarDisponibilidad() throws Exception {
		File carpeta = carpetaInformes();
		ClGestionCand c = accion(this, "CAN.COMPDISPCAN", "Mas", "Ferrer");
		assertEquals("Carrer de Sepúlveda 148, Barcelona", c.recupera("CAM_SCC_CAN_LUG_CITA")); // la ETG del usuario
		String dia = diaLaborable();
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_CITA", dia);
			c.rellena("CAM_CAN_HORA_CITA_INI", "10:00");
			c.rellena("CAM_CAN_HORA_CITA_FIN", "11:00");
			c.aceptarCompDispCan();
		});
		assertEquals(c.getEtiquetaPanel("cancompdisp", "mensa15"), mensaje(c)); // sin intervalo
		enEdt(() -> {
			c.rellena("CAM_CAN_INT_CITA", "20");
			c.aceptarCompDispCan();
		});
		// 10:00 to 11:00 holds 60 / 20 = 3 slots; the two candidates take the first two in list
		// order.
		assertEquals(dia + " 10:00", candidato("C1904").get("CAM_SCC_CAN_FEC_CITA"));
		assertEquals(dia + " 10:20", candidato("C1903").get("CAM_SCC_CAN_FEC_CITA"));
		// The entity code is stored with each appointment.
		assertEquals("0801", candidato("C1904").get("CAM_SCC_ETG_COD_DISP"));
		assertEquals(2, informes(carpeta).size());
		assertNotNull(cartaDe(servidor, "P1904", "13"));

		// sin datos de la cita solo se envia la carta de informacion de la oferta
		ClGestionCandTest.pulsarFila(c, "Mas");
		// Marks from the previous action remain, so these clicks unmark the two earlier rows and
		// leave only the third marked.
		ClGestionCandTest.pulsarFila(c, "Ferrer");
		ClGestionCandTest.pulsarFila(c, "Soler");
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_GGC_ACC_SEL", "CAN.COMPDISPCAN");
			c.ejecutarGGCan();
			// The fields are cleared before accepting, so no appointment reaches the candidate.
			c.limpiarCompDispCan();
			c.aceptarCompDispCan();
		});
		// The third file is the new one.
		assertTrue(informes(carpeta).get(2).contains("Le informamos de la oferta de empleo de Llibreries Gràcia SL"));
		assertNotNull(cartaDe(servidor, "P1901", "14"));
		assertEquals(null, candidato("C1901").get("CAM_SCC_CAN_FEC_CITA"));
	}

	/** Comprobar la disponibilidad y convocar a seleccion en una direccion de seleccion de la oferta, con su carta. */
	@Test
	public void comprobarDisponibilidadYConvocar() throws Exception {
		File carpeta = carpetaInformes();
		ClGestionCand c = accion(this, "CAN.COMPDISPCONVOSEL", "Pujol", "Soler");
		// This action shows the address button and hides the plain availability buttons.
		assertTrue(c.isVisibleComp("btn_dirConSel") && !c.isVisibleComp("pnl_botones_compdisp"));
		enEdt(c::DirSelConConvoSel);
		primeraDireccion(c, "aceptarDirSelConvoSel");
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_CITA_HHM", "11:00");
			c.aceptarConvoSel();
		});
		assertEquals(c.getEtiquetaPanel("cancompdisp", "mensa9"), mensaje(c)); // hora sin fecha
		String dia = diaLaborable();
		enEdt(() -> c.rellena("CAM_SCC_CAN_FEC_CITA", dia));
		confirmando(c, true, c::aceptarConvoSel); // a Oriol Pujol ya se le emitio la carta
		for (String id : List.of("C1901", "C1902")) {
			assertEquals(dia + " 11:00", candidato(id).get("CAM_SCC_CAN_FEC_CITA_SEL"));
			assertEquals("191", candidato(id).get("CAM_SCC_CAN_LUG_CITA_SEL"));
			// Only the selection appointment is filled; the entity appointment stays empty.
			assertEquals(null, candidato(id).get("CAM_SCC_CAN_FEC_CITA"));
		}
		String cartas = String.join("", informes(carpeta));
		assertTrue(cartas.contains("Oriol Pujol Casas") && cartas.contains("Berta Soler Vidal") && cartas.contains(dia + " a las 11:00")
				&& cartas.contains("Carrer Gran de Gràcia 120"));
		assertNotNull(cartaDe(servidor, "P1901", "9"));
		// The list returns with the first marked row flagged as cited.
		assertEquals("S", ((Map) c.getUtilidades().getFilasSeleccionadas("AGR_GGCAN").get(0)).get("CAM_IND_CITA"));
		// tras la accion, otra oferta
		enEdt(() -> {
			// After the action the search can move to another offer.
			c.volverGGCan();
			c.rellena("CAM_OFE_NUM_SEC", "1801");
			c.aceptarConsuOfe();
		});
		assertTrue(ClGestionCandTest.nombres(c).contains("Puig Mas, Jana"));
	}

	/** La carta de presentacion programada desde ClGestionCand y ClInformarCartaPreProgramada, que emite las programadas. */
	@Test
	public void programarEInformarCartasDePresentacion() throws Exception {
		File carpeta = carpetaInformes();
		ClGestionCand g = accion(this, "CAN.PROGRAMAR_CARTA_PRE", "Mas");
		// la Merce es festivo solo en el municipio de la direccion elegida (08019): no se programa
		String merce = merce();
		enEdt(g::dirSelProgCartaPres);
		primeraDireccion(g, "aceptarDirCarPreEmpCan");
		enEdt(() -> {
			g.rellena("CAM_SCC_CAN_FEC_PRES", merce);
			g.aceptarDifProgCartaPres();
		});
		assertEquals(null, candidato("C1903").get("CAM_SCC_CAN_FEC_PRES"));
		assertTrue(mensaje(g).startsWith("ERSIM1901"));
		String dia = diaLaborable();
		enEdt(() -> {
			g.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES", "192"); // como la eleccion de la direccion de seleccion
			// The text field is filled separately; it is what the letter prints.
			g.rellenaInput("CAM_SCC_CAN_LUG_PRES", "Travessera de Dalt 15");
			g.rellena("CAM_SCC_CAN_FEC_PRES", dia);
			g.rellena("CAM_CAN_HORA_CITA_CAR_PRE", "11:30");
			g.rellena("CAM_SCC_CAN_PERS_PRES", "Montse Roca");
			g.aceptarDifProgCartaPres();
		});
		assertEquals(dia + " 11:30", candidato("C1903").get("CAM_SCC_CAN_FEC_PRES"));
		// Programmed, not yet issued.
		assertEquals("P", candidato("C1903").get("CAM_SCC_CAN_EST_PRES"));

		ClInformarCartaPreProgramada c = abrir("ClInformarCartaPreProgramada");
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "1901");
			c.aceptarConsuOfe();
			c.imprimirCartaProgCP();
		});
		// As above, nothing is issued without a selection.
		assertEquals(c.getEtiquetaPanel("cancitacartapresprog", "MENSAJE_SEL_UN_CAN"), mensaje(c));
		assertEquals(List.of("Mas Ribas, Carla", "Pujol Casas, Oriol", "Soler Vidal, Berta"), columna(c, "AGR_LISTA_CAN_OFE", "CAM_CAN_NOMBRE_APE"));
		enEdt(() -> {
			c.rellena("CAM_CAN_NID_BUSCA_GGC_ORD", "19190003");
			c.buscaNIDProgCP();
			c.imprimirCartaProgCP();
		});
		// Issuing moves the presentation state from P to I.
		assertEquals("I", candidato("C1903").get("CAM_SCC_CAN_EST_PRES"));
		String carta = String.join("", informes(carpeta));
		assertTrue(carta.contains("Llibreries Gràcia SL") && carta.contains(dia + " a las 11:30") && carta.contains("Travessera de Dalt 15"));
		assertNotNull(cartaDe(servidor, "P1903", "5"));

		// programada otra vez la de Carla, con los tres marcados y sin volver a emitir la suya, cada carta lleva el lugar de su persona
		ClGestionCand otra = accion(this, "CAN.PROGRAMAR_CARTA_PRE", "Mas"); // con su cita de antes
		// Accepting again with the stored appointment puts the state back to P.
		enEdt(otra::aceptarDifProgCartaPres);
		assertEquals("P", candidato("C1903").get("CAM_SCC_CAN_EST_PRES"));
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "1901");
			c.aceptarConsuOfe();
			c.selectAll("AGR_LISTA_CAN_OFE");
		});
		// Answering no skips reissuing one letter, so three files remain: the earlier one and two
		// new.
		confirmando(c, false, c::imprimirCartaProgCP);
		assertEquals(3, informes(carpeta).size());
		for (String una : informes(carpeta)) {
			// Each letter's place-and-date line uses its own person's municipality.
			assertTrue(una, una.contains(una.contains("Carla Mas Ribas") ? "\nL'Hospitalet de Llobregat, " : "\nBarcelona, "));
		}
	}
}
