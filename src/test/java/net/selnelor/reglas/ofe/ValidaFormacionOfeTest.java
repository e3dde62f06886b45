/*
 * Checks ValidaFormacionOfe on training level, official qualifications and training specialities.
 * Tables come from TablasPrueba. Where a rule asks the server, the client built by permitidos or
 * tv.cliente answers every request with one fixed map, so each test decides the server's answer
 * through the levels it passes.
 */
package net.selnelor.reglas.ofe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import net.obj.InfoProceso;
import net.selnelor.sithinlet.SiThinlet;

public class ValidaFormacionOfeTest {

  private final TablasPrueba tv = new TablasPrueba().tabla("NIVPTINT", "10", "20", "30", "A1")
      .tabla("NIVPROAGR", "A1").tabla("THITIACA", "T1", "T2").tabla("TODOSALGUN", "T", "A").tabla("ESPEFORM", "E1");

  /**
   * The fixed answer carries the allowed levels under CAM_OFE_NIV_FOR_PER. For example,
   * permitidos(tv, "30") allows only level 30.
   */
  private static SiThinlet permitidos(TablasPrueba tv, String... niveles) {
    HashMap respuesta = new HashMap();
    respuesta.put("CAM_OFE_NIV_FOR_PER", new ArrayList(Arrays.asList(niveles)));
    return tv.cliente("10/12/2026 10:00", respuesta);
  }

  @Test
  public void nivelFormativo() {
    SiThinlet st = permitidos(tv, "20", "30");
    InfoProceso ip = new InfoProceso("CAN", "CONSULTA_PREVIA", "", "", tv);
    // Levels 10 and 20 with no alternative pass when 20 and 30 are allowed.
    assertTrue(ValidaFormacionOfe.validaDatosNivelFormativo(ip, st, "10", null, "20"));

    ip = new InfoProceso("CAN", "CONSULTA_PREVIA", "", "", tv);
    // With only 30 allowed, the same input fails with EROFE0035 on CAM_OFE_NIV_FOR_HAS.
    assertFalse(ValidaFormacionOfe.validaDatosNivelFormativo(ip, permitidos(tv, "30"), "10", null, "20"));
    assertEquals(Arrays.asList("EROFE0035"), TablasPrueba.errores(ip, "CAM_OFE_NIV_FOR_HAS"));

    ip = new InfoProceso(tv);
    // A null minimum gives EROFE0002 on the minimum field, and the alternative "20" gets
    // EROFE0035.
    assertFalse(ValidaFormacionOfe.validaDatosNivelFormativo(ip, st, null, "20", "30"));
    assertEquals(Arrays.asList("EROFE0002"), TablasPrueba.errores(ip, "CAM_OFE_NIV_FOR_MIN_REQ"));
    assertEquals(Arrays.asList("EROFE0035"), TablasPrueba.errores(ip, "CAM_OFE_NIV_FOR_ALT"));

    // agrupación de niveles con nivel suelto
    ip = new InfoProceso(tv);
    assertFalse(ValidaFormacionOfe.validaDatosNivelFormativo(ip, st, "A1", null, "20"));
    assertEquals(Arrays.asList("ERCAN0214"), TablasPrueba.errores(ip, "CAM_OFE_NIV_FOR_MIN_REQ"));
  }

  @Test
  public void titulaciones() {
    SiThinlet st = tv.cliente("10/12/2026 10:00", null);
    InfoProceso ip = new InfoProceso(tv);
    // Compared with the passing call below, this list repeats T1, dates it 01/01/2027 (after the
    // server date 10/12/2026) and has no indicator. Each of these shows up as its own error.
    assertFalse(ValidaFormacionOfe.validaDatosFormacionReglada(ip, st,
        Arrays.asList(TablasPrueba.fila("CAM_OFOR_CCAA_OFRG_TIT_COD", "T1", "CAM_OFOR_CCAA_OFRG_FEC_OBT", "01/01/2027 00:00"), TablasPrueba.fila("CAM_OFOR_CCAA_OFRG_TIT_COD", "T1")),
        null));
    assertEquals(Arrays.asList("EROFE0073"), TablasPrueba.errores(ip, "CAM_OFOR_CCAA_OFRG_TIT_COD"));
    assertEquals(Arrays.asList("EROFE0036"), TablasPrueba.errores(ip, "CAM_OFOR_CCAA_OFRG_FEC_OBT"));
    assertEquals(Arrays.asList("EROFE0002"), TablasPrueba.errores(ip, "CAM_OFE_TOD_ALG_FOR_REG"));

    assertTrue(ValidaFormacionOfe.validaDatosFormacionReglada(new InfoProceso(tv), st,
        Arrays.asList(TablasPrueba.fila("CAM_OFOR_CCAA_OFRG_TIT_COD", "T1", "CAM_OFOR_CCAA_OFRG_FEC_OBT", "01/01/2020 00:00"), TablasPrueba.fila("CAM_OFOR_CCAA_OFRG_TIT_COD", "T2")),
        "T"));
  }

  @Test
  public void especialidadesFormativas() {
    List lista = Arrays.asList(TablasPrueba.fila("CAM_OESF_ESP_FOR_FO_COD", "E1"));
    InfoProceso ip = new InfoProceso(tv);
    // E1 is already in the list and the state argument is null, so the new row counts as a repeat
    // and gets EROFE0111.
    assertFalse(ValidaFormacionOfe.validaRegistroEspecialidades(ip, tv, "E1", null, lista));
    assertEquals(Arrays.asList("EROFE0111"), TablasPrueba.errores(ip, "CAM_OESF_ESP_FOR_FO_COD"));

    ip = new InfoProceso(tv);
    // The "S" argument makes the specialities fail with EROFE0016 on CAM_OFE_OEF_AUS_GRU.
    assertFalse(ValidaFormacionOfe.validaDatosEspecialidadFormativaFO(ip, tv, lista, null, "S"));
    assertEquals(Arrays.asList("EROFE0016"), TablasPrueba.errores(ip, "CAM_OFE_OEF_AUS_GRU"));
  }
}
