/*
 * Drives list actions of ClGestionCand and ClGesComCan through the dialogs that follow them, then
 * checks what they leave behind: rows in the simulated server's tables and report files. The
 * helpers accion and accionGesCom open a list, mark candidates, choose the action in a combo and
 * run it. Each test then works the following dialogs inside enEdt. It asserts through candidato,
 * through anotadas from PruebaCartas, or through informes on a folder that was taken with
 * carpetaInformes before the action started.
 */
package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Las acciones de las listas de ClGestionCand y ClGesComCan que siguen en pantallas de otros trabajos, hasta su resultado. */
public class TraspasosListasTest extends PruebaCartas {

	/** Marca los candidatos de la lista de ClGestionCand por el principio de su nombre y ejecuta la accion del combo. */
	private ClGestionCand accion(String numSec, String combo, String accion, String... nombres) throws Exception {
		// The list comes from ClGestionCandTest.lista for the offer with this sequence number,
		// e.g. "1801". Rows are then marked one per name. With no names nothing is marked, as in
		// the nominal linking and conversion tests.
		ClGestionCand c = ClGestionCandTest.lista(this, numSec);
		for (String nombre : nombres) {
			ClGestionCandTest.pulsarFila(c, nombre);
		}
		enEdt(() -> {
			c.seleccionarCombo(combo, accion);
			// The button follows the combo: CAM_CAN_GGC_ACC_SEL runs ejecutarGGCan, and any other
			// combo, here CAM_CAN_GGC_ACCSELINF, runs ejecutarInfGGCan.
			pulsar(c, combo.equals("CAM_CAN_GGC_ACC_SEL") ? "ejecutarGGCan" : "ejecutarInfGGCan");
		});
		return c;
	}

	/** Marca el candidato en la lista de ClGesComCan de la oferta 09-2026-2001 y ejecuta la accion. */
	private ClGesComCan accionGesCom(String accion, String id) throws Exception {
		ClGesComCan c = abrir("ClGesComCan");
		// The display combo gets "T" before consultar runs, so the query is made with that choice.
		enEdt(() -> c.seleccionarCombo("CAM_CAN_CAND_MOSTRAR", "T"));
		// Queries offer sequence "2001" with the other two criteria left null, then marks the one
		// candidate by id.
		ClGesComCanTest.consultar(c, "2001", null, null);
		ClGesComCanTest.marcar(c, id);
		enEdt(() -> {
			c.seleccionarCombo("CAM_CAN_ACC_SEL_CAND_OFE", accion);
			c.ejecutarGComCan();
		});
		return c;
	}

	/**
	 * Reads the simulated server's CANDIDATO row by candidate id, so asserts see what the dialogs
	 * stored.
	 */
	private Map<String, String> candidato(String id) {
		return servidor.getDatos().fila("CANDIDATO", "CAM_SCC_CAN_ID", id);
	}

	@Test
	public void cartaDeTextoLibre() throws Exception {
		// The folder is taken before the action. The test then reads the first report found in it.
		File carpeta = carpetaInformes();
		ClGestionCand c = accion("1801", "CAM_CAN_GGC_ACCSELINF", "CAN.GENERAR_CARTA_TEXTO_LIBRE_CAN", "Puig");
		enEdt(() -> {
			c.aceptarOrdinario();
			c.rellena("CAM_TXT_TEXTO_LIBRE", "Venga el lunes a las 9.");
			c.rellena("CAM_TXT_CARGO_OFICINA", "La directora");
			c.aceptarTextoLibre();
		});
		assertTrue(informes(carpeta).get(0).contains("Venga el lunes a las 9."));
		// Exactly one COMUNICACION row of plan type "164" must exist for person P1801 and offer
		// 18001.
		assertEquals(1L, anotadas("P1801", "18001", "164"));
	}

	@Test
	public void cartaDeCertificadoDePerceptor() throws Exception {
		File carpeta = carpetaInformes();
		accion("1801", "CAM_CAN_GGC_ACCSELINF", "CAN.GENERAR_CARTA_CERTI_PER", "Puig");
		assertTrue(informes(carpeta).get(0).contains("Jana Puig Mas"));
		assertEquals(1L, anotadas("P1801", "18001", "8"));
	}

	@Test
	public void cartaDeDisponibilidadNegativa() throws Exception {
		File carpeta = carpetaInformes();
		accion("2701", "CAM_CAN_GGC_ACCSELINF", "CAN.GENERAR_CARTA_DISP_NEG_PER", "Vila");
		assertTrue(informes(carpeta).get(0).contains("Núria Vila Costa"));
		assertEquals(1L, anotadas("P003", "27001", "7"));
	}

	@Test
	public void vinculacionNominal() throws Exception {
		ClGestionCand c = accion("1801", "CAM_CAN_GGC_ACC_SEL", "CAN.VINCNOMCAN");
		assertEquals("1801", c.recupera("CAM_OFE_NUM_SEC"));
		enEdt(() -> {
			c.rellena("CAM_PFS_NUM_DOC", "44444444");
			c.rellena("CAM_PFS_LET_DOC", "A");
			c.activaCheck("CAM_CAN_VINC_GESTOR");
			c.aceptarVNCan();
			c.continuarAviDemAdmVNCan(); // la oferta no es de su ocupacion
			c.cerrarVNCan();
		});
		// The new candidacy shows up as a CANDIDATO row of person P004 on offer 18001, and the
		// reloaded list shows the new name.
		assertTrue(servidor.getDatos().filas("CANDIDATO", "CAM_SCC_PER_COD", "P004").stream().anyMatch(f -> "18001".equals(f.get("CAM_SCC_OFE_SEC"))));
		assertTrue(ClGestionCandTest.nombres(c).contains("Martí Soler, Pau"));
	}

	@Test
	public void ponderadosYResolucionesAConvocatoria() throws Exception {
		ClGestionCand c = accion("2201", "CAM_CAN_GGC_ACC_SEL", "CAN.CONVERTIR_POND_A_CONV");
		enEdt(() -> {
			c.seleccionarTabla("AGR_CPCCAN", "CAM_SCC_CAN_ID", List.of("C2201"));
			c.seleccionarCombo("CAM_CAN_CONV_ACC_SEL", "CAN.CONVERTIR_POND_A_CONV");
			c.ejecutarConvPondCan();
		});
		assertEquals("PONDERADO", servidor.getDatos().fila("CONVOCATORIA", "CAM_SCC_CAN_ID", "C2201").get("CAM_CNV_ORI"));
		enEdt(c::salircanpondaconvlis); // Salir vuelve a la lista de la oferta
		assertTrue(ClGestionCandTest.nombres(c).contains("Roig Mas, Aina"));

		// Second conversion: on offer 2202 one resolution is asked for, and candidate C2206 must
		// end with a CONVOCATORIA row whose origin is RESOLUCION.
		ClGestionCand r = accion("2202", "CAM_CAN_GGC_ACC_SEL", "CAN.CONVERTIR_RES_A_CONV");
		enEdt(() -> {
			r.rellena("CAM_CAN_NUM_RES_CONV_RES_CONV", "1");
			r.aceptarDlgNumResAConv();
			r.aceptarMsjConvResCan();
		});
		assertEquals("RESOLUCION", servidor.getDatos().fila("CONVOCATORIA", "CAM_SCC_CAN_ID", "C2206").get("CAM_CNV_ORI"));
	}

	@Test
	public void comprobarDisponibilidadDesdeLaGestionCompartida() throws Exception {
		File carpeta = carpetaInformes();
		ClGesComCan c = accionGesCom("CAN.COMPDISPCAN", "C2002");
		enEdt(() -> {
			c.rellena("CAM_SCC_CAN_FEC_CITA", "18/01/2027");
			c.rellena("CAM_SCC_CAN_FEC_CITA_HHM", "10:00");
			c.aceptarCompDispCan();
		});
		// Date and hour are typed in two fields and stored together as one value, "18/01/2027
		// 10:00".
		assertEquals("18/01/2027 10:00", candidato("C2002").get("CAM_SCC_CAN_FEC_CITA"));
		assertEquals(1, informes(carpeta).size());
	}

	@Test
	public void cartaDePresentacionDesdeLaGestionCompartida() throws Exception {
		File carpeta = carpetaInformes();
		ClGesComCan c = accionGesCom("CAN.GESCARTAPRESEMPCAN", "C2002");
		enEdt(() -> {
			c.aceptarOrdinario();
			c.dirSelGesCartaPresEmp();
			c.seleccionarTabla("AGR_DIRSEL", "CAM_PK_AGR_OFE_DAT_DIR_SEL", List.of("201"));
			c.aceptarDirCarPreEmpCan();
			c.rellena("CAM_SCC_CAN_FEC_PRES", "20/01/2027");
			c.rellena("CAM_CAN_HORA_CITA_CAR_PRE", "10:30");
			c.aceptarGesCartaPresEmp();
			c.aceptar_act_canCartaPre();
		});
		// Situation "06", presentation place "201" (the address picked in AGR_DIRSEL) and date and
		// hour joined as "20/01/2027 10:30".
		assertEquals(List.of("06", "201", "20/01/2027 10:30"), List.of(candidato("C2002").get("CAM_SCC_CAN_TIP_SIT"),
				candidato("C2002").get("CAM_SCC_CAN_LUG_PRES"), candidato("C2002").get("CAM_SCC_CAN_FEC_PRES")));
		assertTrue(informes(carpeta).get(0).contains("Carrer Gran de Gràcia 80"));

		// una segunda carta a la misma persona pregunta si se vuelve a emitir: con no, no se emite
		ClGesComCan otra = accionGesCom("CAN.GESCARTAPRESEMPCAN", "C2002");
		enEdt(otra::aceptarOrdinario);
		// confirmando answers no to the question raised by aceptarGesCartaPresEmp, so the report
		// count stays at one.
		confirmando(otra, false, otra::aceptarGesCartaPresEmp);
		assertEquals(1, informes(carpeta).size());
	}
}
