package net.selnelor.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import net.selnelor.sithinlet.SiThinlet;

import org.junit.Test;

/**
 * Candidatos ponderados (oferta 2201, tabla PONDERADO de stubs/servidor/datos.txt), los de colectivos
 * protegidos y los que tienen resolucion de seleccion (oferta 2202, tabla RESOLUCION) convertidos en convocatoria
 * (tabla CONVOCATORIA).
 */
public class ClConvertirAConvocatoriaTest extends PruebaPantalla {

	/**
	 * This returns null when the candidacy has no row, which is how the tests show that a
	 * candidate was not converted.
	 */
	private String dato(String tabla, String canId, String campo) {
		java.util.Map<String, String> fila = servidor.getDatos().fila(tabla, "CAM_SCC_CAN_ID", canId);
		return fila == null ? null : fila.get(campo);
	}

	/**
	 * This only fills the offer; the caller presses the Aceptar of its own screen.
	 */
	private static void oferta(SiThinlet c, String numSec) throws Exception {
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", numSec);
		});
	}

	/** Elige los candidatos de la lista y ejecuta la accion. */
	private static void ejecutar(ClConvertirPondAConvCan c, String accion, String... canIds) throws Exception {
		// With no canIds nothing is selected, and the action falls back on the number in
		// CAM_NUM_POND_A_CONV.
		enEdt(() -> {
			c.seleccionarTabla("AGR_CPCCAN", "CAM_SCC_CAN_ID", List.of(canIds));
			c.seleccionarCombo("CAM_CAN_CONV_ACC_SEL", accion);
			c.ejecutarConvPondCan();
		});
	}

	@Test
	public void ponderadosDeUnaOfertaEnConvocatoria() throws Exception {
		ClConvertirPondAConvCan c = abrir("ClConvertirPondAConvCan");
		oferta(c, "2201");
		enEdt(c::aceptarConsuOfe);
		assertEquals("2201", c.recupera("cab_CAM_OFE_NUM_SEC"));
		assertEquals(List.of("C2201", "C2202", "C2203", "C2204", "C2205"), columna(c, "AGR_CPCCAN", "CAM_SCC_CAN_ID"));

		// los criterios que no cumple Jordi Camps lo dejan en estudio; el trabajo de Aina Roig se cambia a mano
		enEdt(() -> {
			c.seleccionarTabla("AGR_CPCCAN", "CAM_SCC_CAN_ID", List.of("C2202"));
			c.verCritConvertirPondAConv();
		});
		assertEquals(List.of("32", "1601"), columna(c, "AGR_CRIT_NO_CUMP", "CAM_CCR_CRI_ID"));
		assertEquals("02", dato("PONDERADO", "C2202", "CAM_CAN_TRA_CAN"));
		enEdt(() -> {
			c.aceptarcanpondaconvcrit();
			c.seleccionarTabla("AGR_CPCCAN", "CAM_SCC_CAN_ID", List.of("C2201"));
			c.canviarTreballCandidat();
			c.seleccionarCombo("CAM_CAN_TRA_CAN", "03");
			c.aceptarcanvitreballcandidat();
		});
		assertEquals("03", dato("PONDERADO", "C2201", "CAM_CAN_TRA_CAN"));
		// The change to 03 is saved at once and shown in the list; the other rows keep their work.
		assertEquals(List.of("03", "02", "01", "01", "01"), columna(c, "AGR_CPCCAN", "CAM_CAN_TRA_CAN"));

		// por seleccion: Aina se convoca, Sergi Mora (suspendido) no
		ejecutar(c, "CAN.CONVERTIR_POND_A_CONV", "C2201", "C2204");
		assertTrue(mensaje(c).contains("D-22000001-H"));
		assertEquals("PONDERADO", dato("CONVOCATORIA", "C2201", "CAM_CNV_ORI"));
		assertNull(dato("CONVOCATORIA", "C2204", "CAM_CNV_ORI"));
		assertEquals("1", c.recupera("CAM_OFE_NUM_CONV"));
		// por numero: los dos convertibles de mas peso
		enEdt(() -> c.rellena("CAM_NUM_POND_A_CONV", "2"));
		ejecutar(c, "CAN.CONVERTIR_POND_A_CONV");
		assertEquals("PONDERADO", dato("CONVOCATORIA", "C2202", "CAM_CNV_ORI"));
		assertEquals("PONDERADO", dato("CONVOCATORIA", "C2203", "CAM_CNV_ORI"));
		assertEquals(List.of("C2204", "C2205"), columna(c, "AGR_CPCCAN", "CAM_SCC_CAN_ID"));
		assertEquals("3", c.recupera("CAM_OFE_NUM_CONV"));

		// informe de criterios no cumplidos de los que quedan
		File carpeta = carpetaInformes();
		enEdt(() -> c.rellena("CAM_NUM_POND_A_CONV", null));
		ejecutar(c, "CAN.INFORME_CAN_PON");
		enEdt(c::dlg_generar_informe_aceptar_ICP);
		// The report is the first file written to the folder taken before the run.
		String informe = informes(carpeta).get(0);
		assertTrue(informe.contains("Carné de conducir") && informe.contains("La demanda no tiene el dato"));
		assertTrue(informe.contains("Oficina de empleo Barcelona-Centre"));
	}

	@Test
	public void ponderadosProtegidosEnConvocatoria() throws Exception {
		ClConvertirPondAConvProtCan c = abrir("ClConvertirPondAConvProtCan");
		enEdt(() -> {
			c.rellena("CAM_OFE_COD_AUT", "09");
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", "2201");
			c.aceptarGComCan();
		});
		// protegidos de la oferta, por nombre: Camps, Mora, Prat
		assertEquals(List.of("C2202", "C2204", "C2203"), columna(c, "AGR_CPCCAN", "CAM_SCC_CAN_ID"));
		enEdt(() -> {
			c.seleccionarTabla("AGR_CPCCAN", "CAM_SCC_CAN_ID", List.of("C2203"));
			// Moving focus off the table copies the selected candidate's offer into the header.
			c.cambiarFocoTabla();
		});
		assertEquals("2201", c.recupera("cab_CAM_OFE_NUM_SEC"));

		// por numero el de mas peso (Camps) y luego, por seleccion, Prat
		enEdt(() -> c.rellena("CAM_NUM_POND_A_CONV", "1"));
		ejecutar(c, "CAN.CONVERTIR_POND_A_CONV_PROT");
		assertTrue(mensaje(c).contains("D-22000002-L"));
		assertEquals("PONDERADO", dato("CONVOCATORIA", "C2202", "CAM_CNV_ORI"));
		assertEquals(List.of("C2204", "C2203"), columna(c, "AGR_CPCCAN", "CAM_SCC_CAN_ID"));
		// The number is cleared so the next run converts the selection instead.
		enEdt(() -> c.rellena("CAM_NUM_POND_A_CONV", null));
		ejecutar(c, "CAN.CONVERTIR_POND_A_CONV_PROT", "C2203");
		assertTrue(mensaje(c).contains("D-22000003-C"));
		assertEquals("PONDERADO", dato("CONVOCATORIA", "C2203", "CAM_CNV_ORI"));
		assertEquals(List.of("C2204"), columna(c, "AGR_CPCCAN", "CAM_SCC_CAN_ID"));
	}

	@Test
	public void resolucionesDeUnaOfertaEnConvocatoria() throws Exception {
		ClConvertirResAConvCan c = abrir("ClConvertirResAConvCan");
		oferta(c, "2202");
		enEdt(c::aceptarConsuOfe);
		// con resolucion C2206-C2209, convertibles Aina (1) y Carla (2); la oferta admite 3
		assertEquals("2", c.recupera("CAM_CAN_NUM_MAX"));
		enEdt(() -> {
			c.rellena("CAM_CAN_NUM_RES_CONV_RES_CONV", "1");
			c.aceptarDlgNumResAConv();
		});
		assertTrue(((String) c.recupera("CAM_CAN_TEXTO")).contains("D-22000001-H"));
		assertEquals("RESOLUCION", dato("CONVOCATORIA", "C2206", "CAM_CNV_ORI"));
		assertNull(dato("CONVOCATORIA", "C2207", "CAM_CNV_ORI"));

		enEdt(() -> {
			// Closing the message and accepting again recounts the maximum.
			c.aceptarMsjConvResCan();
			c.aceptarConsuOfe();
		});
		assertEquals("1", c.recupera("CAM_CAN_NUM_MAX"));
	}

	@Test
	public void errores() throws Exception {
		ClConvertirPondAConvCan p = abrir("ClConvertirPondAConvCan");
		oferta(p, "1");
		enEdt(p::aceptarConsuOfe);
		assertTrue(mensaje(p).startsWith("ERSIM0003"));
		oferta(p, "2201");
		enEdt(p::aceptarConsuOfe);
		// sin candidatos elegidos ni numero; mas candidatos que la lista; mas de los que se pueden convertir
		ejecutar(p, "CAN.CONVERTIR_POND_A_CONV");
		assertEquals(p.getEtiquetaPanel("canpondaconvlista", "mensa3a") + "\n" + p.getEtiquetaPanel("canpondaconvlista", "mensa3b"), mensaje(p));
		// 6 exceeds the 5 listed (mensa8); 4 exceeds the 3 that can be converted, and the message
		// puts that 3 between its two parts.
		enEdt(() -> p.rellena("CAM_NUM_POND_A_CONV", "6"));
		ejecutar(p, "CAN.CONVERTIR_POND_A_CONV");
		assertEquals(p.getEtiquetaPanel("canpondaconvlista", "mensa8"), mensaje(p));
		enEdt(() -> p.rellena("CAM_NUM_POND_A_CONV", "4"));
		ejecutar(p, "CAN.CONVERTIR_POND_A_CONV");
		assertEquals(p.getEtiquetaPanel("canpondaconvlista", "mensa5a") + "3\n" + p.getEtiquetaPanel("canpondaconvlista", "mensa5b"), mensaje(p));
		// None of the refused runs writes a convocation.
		assertTrue(servidor.getDatos().filas("CONVOCATORIA").isEmpty());
		// el trabajo sin elegir: el error del servidor en el boton de errores
		enEdt(() -> {
			p.seleccionarTabla("AGR_CPCCAN", "CAM_SCC_CAN_ID", List.of("C2201"));
			p.canviarTreballCandidat();
			p.aceptarcanvitreballcandidat();
			p.verErrores();
		});
		assertTrue(mensaje(p).startsWith("EROFE0002"));
		assertEquals("01", dato("PONDERADO", "C2201", "CAM_CAN_TRA_CAN"));

		ClConvertirResAConvCan r = abrir("ClConvertirResAConvCan");
		oferta(r, "2202");
		enEdt(r::aceptarConsuOfe);
		// No number gives mensa12; 3 is above the maximum of 2 and gives mensa8.
		enEdt(r::aceptarDlgNumResAConv);
		assertEquals(r.getEtiquetaPanel("canofeconsuofe", "mensa12"), mensaje(r));
		enEdt(() -> {
			r.rellena("CAM_CAN_NUM_RES_CONV_RES_CONV", "3");
			r.aceptarDlgNumResAConv();
		});
		assertEquals(r.getEtiquetaPanel("canofeconsuofe", "mensa8"), mensaje(r));
		assertTrue(servidor.getDatos().filas("CONVOCATORIA").isEmpty());
	}
}
