/*
 * Tests UtilCandidatos helpers: filter and validity date ranges checked into numeric or string
 * result codes, whether a period is current, how many appointments fit in a time span, renaming of
 * offer keys to request keys in names, error maps and whole records, filling message parameters
 * and the ICV control letter. Dates relative to today come from dias, so the results do not depend
 * on the day the tests run.
 */
package net.util.can;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.obj.InfoSoli;
import net.util.SicasException;

import org.junit.Test;

public class UtilCandidatosTest {

	private final UtilCandidatos uc = new UtilCandidatos();

	/**
	 * Today moved by n days, negative for the past, in Fecha's short format as the methods under
	 * test receive it.
	 */
	private static String dias(int n) {
		Fecha f = new Fecha();
		f.sumaDias(n);
		return f.getFechaCorta();
	}

	@Test
	public void validaFechasFiltrado() throws FechaException {
		// Codes seen here: 0 for valid or all null, 1 for a reversed first range, 2 for a reversed
		// second range, and 3 for a first start after either bound of the second range.
		assertEquals(0, uc.validaFechasFiltrado("01/01/2024", "31/01/2024", "01/02/2024", "28/02/2024"));
		assertEquals(0, uc.validaFechasFiltrado(null, null, null, null));
		assertEquals(1, uc.validaFechasFiltrado("02/01/2024", "01/01/2024", null, null));
		assertEquals(2, uc.validaFechasFiltrado(null, null, "02/02/2024", "01/02/2024"));
		assertEquals(3, uc.validaFechasFiltrado("10/02/2024", null, "01/02/2024", null));
		assertEquals(3, uc.validaFechasFiltrado("10/02/2024", null, null, "01/02/2024"));
	}

	@Test
	public void compFechasVigencia() throws FechaException {
		Fecha hoy = new Fecha();
		// String codes seen: "0" valid, also with no end; "1" end before start; "2" new start in
		// the past; "3" end in the past, even with an unchanged past start.
		assertEquals("0", uc.compFechasVigencia(null, null, dias(0), dias(10), hoy));
		assertEquals("0", uc.compFechasVigencia(null, null, dias(1), null, hoy));
		assertEquals("1", uc.compFechasVigencia(null, null, dias(5), dias(4), hoy));
		assertEquals("2", uc.compFechasVigencia(null, null, dias(-1), dias(10), hoy));
		// un inicio pasado que no cambia es valido
		assertEquals("0", uc.compFechasVigencia(dias(-30), null, dias(-30), dias(3), hoy));
		assertEquals("3", uc.compFechasVigencia(dias(-30), null, dias(-30), dias(-1), hoy));
	}

	@Test
	public void estaVigenteYComparacionFecha() throws FechaException {
		// A start up to today with a later or missing end is current; a future start or a past end
		// is not.
		assertTrue(uc.estaVigente(dias(-1), dias(1)));
		assertTrue(uc.estaVigente(dias(0), null));
		assertFalse(uc.estaVigente(dias(1), null));
		assertFalse(uc.estaVigente(dias(-5), dias(-1)));
		assertEquals(1, uc.ComparacionFecha(new Fecha("02/01/2024"), new Fecha("01/01/2024")));
		// The comparison includes the time: midnight against 00:01 on the same day gives -1.
		assertEquals(-1, uc.ComparacionFecha(new Fecha("01/01/2024"), new Fecha("01/01/2024 00:01")));
	}

	@Test
	public void citasEnUnIntervalo() throws Exception {
		Fecha ini = new Fecha("8:25");
		Fecha fin = new Fecha("11:25");
		// From 8:25 to 11:25 is 180 minutes: 180/15 gives 12, and 180/25 = 7.2 gives 7, so partial
		// slots are dropped.
		assertEquals(12, uc.calcularNumCandidatos(ini, fin, "15"));
		assertEquals(7, uc.calcularNumCandidatos(ini, fin, "25"));
		// Spreading the 180 minutes over the list's four entries gives 180/4 = 45 minutes each.
		assertEquals(45, uc.calcularNuevoIntervalo(ini, fin, Arrays.asList("a", "b", "c", "d")));
		try {
			// A non-numeric interval must surface as SicasException for the test to pass.
			uc.calcularNumCandidatos(ini, fin, "x");
			throw new AssertionError("intervalo no numerico aceptado");
		} catch (SicasException e) {
			// esperada
		}
	}

	@Test
	public void pasaCamposDeOfertaASolicitud() throws Exception {
		assertEquals("CAM_SOL_SOL_DIA_CON", uc.OferToSoli("CAM_OFE_SOL_DIA_CON"));
		// The renames are more than a prefix swap: AGR_OFE_PRM_CON changes in several segments,
		// and CAM_OFE_TOD_ALG_VEH maps to a differently built name.
		assertEquals("AGR_SOLI_PERM_COND", uc.OferToSoli("AGR_OFE_PRM_CON"));
		assertEquals("CAM_SPER_PRM_COD", uc.OferToSoli("CAM_OPER_PRM_COD"));
		assertEquals("CAM_SOL_CCAA_OFE_VEH_IND", uc.OferToSoli("CAM_OFE_TOD_ALG_VEH"));

		InfoProceso ip = new InfoProceso(null);
		ip.getMapaMsgErrores().addError("CAM_OFE_SOL_EDA_MIN", "EROFE0182");
		ip.getMapaMsgErrores().addError("CAM_ERR", "EROFE0002");
		// An error entry moves to the request key when one exists; CAM_ERR has none and stays
		// where it is, and the old offer key is removed.
		uc.mapeaErroresOferSoli(ip);
		assertEquals(Arrays.asList("EROFE0182"), ip.getMapaMsgErrores().get("CAM_SOL_SOL_EDA_MIN"));
		assertEquals(Arrays.asList("EROFE0002"), ip.getMapaMsgErrores().get("CAM_ERR"));
		assertNull(ip.getMapaMsgErrores().get("CAM_OFE_SOL_EDA_MIN"));

		InfoSoli soli = new InfoSoli();
		soli.put("CAM_SOL_SOL_EDA_MIN", "18");
		HashMap permiso = new HashMap();
		permiso.put("CAM_SPER_PRM_COD", "B");
		List permisos = new ArrayList();
		permisos.add(permiso);
		soli.setPermisosConducir(permisos);
		// The reverse mapping also renames keys inside nested lists, such as each permit map under
		// AGR_OFE_PRM_CON.
		InfoOfe ofe = uc.MapeaSoliOfer(soli);
		assertEquals("18", ofe.get("CAM_OFE_SOL_EDA_MIN"));
		assertEquals("B", ((HashMap) ((List) ofe.get("AGR_OFE_PRM_CON")).get(0)).get("CAM_OPER_PRM_COD"));
	}

	@Test
	public void mensajeConParametrosYLetraICV() {
		ArrayList p = new ArrayList(Arrays.asList("3"));
		// {0} is replaced by the first element of the list.
		assertEquals("Hay 3 candidatos", UtilCandidatos.setParametersToMessage("Hay {0} candidatos", p));
		// 12345678 -> Z, como la letra del NIF
		assertEquals("Z", uc.calcularLetraICV("12", "34", "56", "78"));
		// calcularICV joins the four parts with slashes and appends the letter after a hyphen.
		assertEquals("12/34/56/78-Z", uc.calcularICV("12", "34", "56", "78"));
	}
}
