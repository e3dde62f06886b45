/*
 * Drives the presentation-letter flow on the candidate screens against the test server: candidates
 * are marked in the list, the letter action is chosen, a selection address and an appointment date
 * are given, and the test then checks the stored candidate record, the communication rows, the
 * written report files and the refreshed list row. Screen steps run on the event thread through
 * enEdt, while candidate and communication state is read straight from the server's data. The
 * cases are one candidate with date validation, several candidates spread over an interval,
 * deleting their appointments, and a letter with no date from ClGesCanProtegits.
 */
package net.selnelor.can;

import static net.selnelor.can.ClGestionCandTest.lista;
import static net.selnelor.can.ClGestionCandTest.pulsarFila;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** La carta de presentacion a la empresa de los candidatos marcados en la lista de ClGestionCand (oferta 09-2026-1801). */
public class CartaPresentacionGGCanTest extends PruebaPantalla {

	/** Marca los candidatos, elige la carta de presentacion en el combo de acciones (al entrar en el, la cabecera de ClGesCanProtegits es la oferta del marcado) y el correo ordinario. */
	private static void cartaA(ClGestionCand c, String... nombres) throws Exception {
		// With no names nothing is clicked, so rows marked earlier stay marked.
		for (String nombre : nombres) {
			pulsarFila(c, nombre);
		}
		// The four screen calls run as one event-thread task, in the order a user would make them.
		enEdt(() -> {
			c.ocultarTooltipGGCan();
			c.seleccionarCombo("CAM_CAN_GGC_ACC_SEL", "CAN.GESCARTAPRESEMPCAN");
			c.ejecutarGGCan();
			c.aceptarOrdinario();
		});
	}

	/** Elige la direccion de seleccion de la oferta en su dialogo. */
	private static void direccion(ClGestionCand c, String codigo) throws Exception {
		enEdt(() -> {
			c.dirSelGesCartaPresEmp();
			c.seleccionarTabla("AGR_DIRSEL", "CAM_PK_AGR_OFE_DAT_DIR_SEL", List.of(codigo));
			c.aceptarDirCarPreEmpCan();
		});
	}

	/** Un miercoles de dentro de mas de un mes que, como el jueves siguiente, no es festivo. */
	private Calendar miercoles() {
		// 35 days ahead, then the Wednesday of that Monday-to-Sunday week, which is still at least
		// 33 days out.
		LocalDate dia = LocalDate.now().plusDays(35).with(DayOfWeek.WEDNESDAY);
		// Skips whole weeks until both that Wednesday and the next day are working days, since one
		// test spills an appointment into the Thursday.
		while (noLaborable(dia) || noLaborable(dia.plusDays(1))) {
			dia = dia.plusDays(7);
		}
		// Midnight in the system zone, matching the SimpleDateFormat the tests use to print it.
		return GregorianCalendar.from(dia.atStartOfDay(ZoneId.systemDefault()));
	}

	/** La fila del candidato en la lista que se ve. */
	private static Map fila(ClGestionCand c, String id) {
		// get() throws if the id is not in the visible list, which fails the test.
		return (Map) c.recuperaTabla("AGR_GGCAN").stream().filter(f -> id.equals(((Map) f).get("CAM_SCC_CAN_ID"))).findFirst().get();
	}

	private Map<String, String> candidato(String id) {
		return servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", id);
	}

	@Test
	public void cartaDeUnCandidato() throws Exception {
		File carpeta = carpetaInformes();
		ClGestionCand c = lista(this, "1801");
		cartaA(c, "Puig");
		assertEquals("Pere Roig", c.recupera("CAM_SCC_CAN_PERS_PRES"));
		enEdt(c::aceptarGesCartaPresEmp);
		// Accepting before an address or date is chosen shows the panel label mensa3 as the
		// message.
		assertEquals(c.getEtiquetaPanel("pgescartapresemp", "mensa3"), mensaje(c));

		direccion(c, "181");
		// Next year, so the fixed date below is always in the future and only its holiday status
		// can reject it.
		int agno = Calendar.getInstance().get(Calendar.YEAR) + 1;
		enEdt(() -> {
			// The Sunday of the week seven days ahead is at least a week away, so it is rejected
			// for the weekday and not for being past.
			c.rellena("CAM_SCC_CAN_FEC_PRES", LocalDate.now().plusDays(7).with(DayOfWeek.SUNDAY).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
			c.aceptarGesCartaPresEmp();
		});
		assertTrue(mensaje(c).startsWith("ERSIM1902")); // domingo
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_PRES", "24/09/" + agno);
			c.aceptarGesCartaPresEmp();
		});
		assertTrue(mensaje(c).startsWith("ERSIM1901")); // festivo en Barcelona
		String dia = new SimpleDateFormat("dd/MM/yyyy").format(miercoles().getTime());
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_PRES", dia);
			c.rellena("CAM_CAN_HORA_CITA_CAR_PRE", "10:30");
			c.aceptarGesCartaPresEmp();
			c.aceptar_act_canCartaPre();
		});
		Map<String, String> jana = candidato("C1801");
		// Saving stores the chosen address code, the date joined with the time, the contact person
		// and the new situation code.
		assertEquals(List.of("06", "181", dia + " 10:30", "Pere Roig"),
				List.of(jana.get("CAM_SCC_CAN_TIP_SIT"), jana.get("CAM_SCC_CAN_LUG_PRES"), jana.get("CAM_SCC_CAN_FEC_PRES"), jana.get("CAM_SCC_CAN_PERS_PRES")));
		// Exactly one communication row links this person to the offer, so the letter was recorded
		// once.
		assertEquals(1, servidor.getDatos().filas("COMUNICACION", "CAM_PFS_COD", "P1801").stream().filter(com -> "18001".equals(com.get("CAM_OFE_IDE_OFE_BDA"))).count());
		String carta = informes(carpeta).get(0);
		// The report must contain the candidate's name, the address and the offer summary; the
		// whole text is the failure message.
		assertTrue(carta, carta.contains("Le presentamos a Jana Puig Mas") && carta.contains("Carrer d'Aragó 210, 1r") && carta.contains("09-2026-1801, Empleados administrativos (Barcelona - Barcelona)"));
		Map fila = fila(c, "C1801");
		// The visible row shows the new situation and appointment flag without reopening the
		// screen.
		assertEquals(List.of("Puig Mas, Jana", "06", "S"), List.of(fila.get("CAM_CAN_NOMBRE_APE"), fila.get("CAM_SCC_CAN_TIP_SIT"), fila.get("CAM_IND_CITA")));
	}

	@Test
	public void cartaDeVariosCandidatosEnUnIntervaloYEliminarSusCitas() throws Exception {
		File carpeta = carpetaInformes();
		ClGestionCand c = lista(this, "1801");
		cartaA(c, "Camps", "Duran");
		direccion(c, "182");
		Calendar miercoles = miercoles();
		String dia = new SimpleDateFormat("dd/MM/yyyy").format(miercoles.getTime());
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_PRES", dia);
			c.rellena("CAM_HORA_PRES_CITA_INI", "09:00");
			c.rellena("CAM_HORA_PRES_CITA_FIN", "09:30");
			c.rellena("CAM_INT_PRES_CITA", "20");
			c.aceptarGesCartaPresEmp();
		});
		// Two candidates but only one slot fits, so the screen asks about the interval instead of
		// saving.
		assertTrue(c.isVisibleComp("dlg_cartaPre_confirmInter")); // en media hora cabe una cita de 20 minutos
		// Mirrors the choice to extend into further days: the second candidate gets the same start
		// time on the next day.
		miercoles.add(Calendar.DAY_OF_MONTH, 1);
		enEdt(() -> {
			c.ampliar_dias_CartaPre();
			c.aceptar_act_canCartaPre();
		});
		assertEquals(List.of(dia + " 09:00", new SimpleDateFormat("dd/MM/yyyy").format(miercoles.getTime()) + " 09:00", "06", "06"),
				List.of(candidato("C1802").get("CAM_SCC_CAN_FEC_PRES"), candidato("C1803").get("CAM_SCC_CAN_FEC_PRES"),
						candidato("C1802").get("CAM_SCC_CAN_TIP_SIT"), candidato("C1803").get("CAM_SCC_CAN_TIP_SIT")));
		assertEquals(2, informes(carpeta).size());
		// Only the two marked candidates get the appointment flag; the unmarked one keeps N.
		assertEquals(List.of("S", "S", "N"), List.of(fila(c, "C1802").get("CAM_IND_CITA"), fila(c, "C1803").get("CAM_IND_CITA"), fila(c, "C1801").get("CAM_IND_CITA")));

		cartaA(c); // siguen marcados
		enEdt(() -> {
			c.eliminarGesCartaPresEmp();
			c.aceptar_dialogo_borrarCitas();
		});
		// Deleting clears the stored date of each marked candidate and resets their flags.
		assertEquals(null, candidato("C1803").get("CAM_SCC_CAN_FEC_PRES"));
		assertEquals(List.of("N", "N"), List.of(fila(c, "C1802").get("CAM_IND_CITA"), fila(c, "C1803").get("CAM_IND_CITA")));

		// Camps y Duran ya tienen la carta: no se les vuelve a emitir, solo a Jana Puig
		cartaA(c, "Puig");
		direccion(c, "182");
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_PRES", dia);
			c.rellena("CAM_HORA_PRES_CITA_INI", "12:00");
			c.rellena("CAM_HORA_PRES_CITA_FIN", "13:00");
			c.rellena("CAM_INT_PRES_CITA", "30");
		});
		// Accepting raises a confirmation, answered through confirmando with false.
		confirmando(c, false, c::aceptarGesCartaPresEmp);
		enEdt(c::aceptar_act_canCartaPre);
		assertEquals(List.of(dia + " 12:00", "06"), List.of(candidato("C1801").get("CAM_SCC_CAN_FEC_PRES"), candidato("C1801").get("CAM_SCC_CAN_TIP_SIT")));
		assertEquals(null, candidato("C1802").get("CAM_SCC_CAN_FEC_PRES"));
		// The two who already had a letter get neither a new date nor a new report, so the folder
		// grows from two files to three.
		assertEquals(3, informes(carpeta).size());
	}

	@Test
	public void cartaSinFechaDesdeLosProtegidosSinCambiarLaSituacion() throws Exception {
		File carpeta = carpetaInformes();
		// Loads the offer by its three key fields before any candidate is marked.
		ClGesCanProtegits c = abrir("ClGesCanProtegits");
		enEdt(() -> {
			c.rellena("CAM_OFE_COD_AUT", "09");
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "1801");
			c.aceptarGComCan();
		});
		cartaA(c, "Puig");
		direccion(c, "181");
		enEdt(c::aceptarGesCartaPresEmp);
		// With no date entered, the screen offers to send the letter without one.
		assertTrue(c.isVisibleComp("dlg_cartaPre_sin_fecha"));
		enEdt(() -> {
			c.TratarCartaSinFechaCartaPre();
			c.cancelar_act_canCartaPre();
		});
		Map<String, String> jana = candidato("C1801");
		// The situation keeps code 04 and no date is stored, yet the address is saved and the
		// report is still written.
		assertEquals(List.of("04", "181"), List.of(jana.get("CAM_SCC_CAN_TIP_SIT"), jana.get("CAM_SCC_CAN_LUG_PRES")));
		assertEquals(null, jana.get("CAM_SCC_CAN_FEC_PRES"));
		assertTrue(informes(carpeta).get(0).contains("Le presentamos a Jana Puig Mas"));
		assertTrue(c.isVisibleComp("AGR_GGCAN"));
	}
}
