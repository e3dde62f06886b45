/*
 * Checks ValidaOtrosRequisitos on occupations, lists with an all-or-some indicator, experience,
 * ages and vehicles. Each failing case uses a fresh InfoProceso, so the errors read through
 * TablasPrueba.errores belong to that call only. The expected codes show which field each fault is
 * pinned on.
 */
package net.selnelor.reglas.ofe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import net.obj.InfoProceso;

public class ValidaOtrosRequisitosTest {

  /**
   * The parameter OFE_EDA_REF_EXP of 16 is the reference value that experienciaYEdades adds to the
   * years of experience.
   */
  private final TablasPrueba tv = new TablasPrueba().tabla("TAICLAOC-PARAOFER", "2611").tabla("TBTNVPRO", "1")
      .tabla("DISCAPAC", "01", "02").tabla("TODOSALGUN", "T", "A").tabla("TFLCPACI", "10").tabla("TBIINETT", "S", "N")
      .valor("OFE_EDA_REF_EXP", "16");

  @Test
  public void ocupacionPrincipal() {
    InfoProceso ip = new InfoProceso(tv);
    // Occupation 2611 is in TAICLAOC-PARAOFER and level 1 is in TBTNVPRO, so this set passes.
    assertTrue(ValidaOtrosRequisitos.validaDatosOcupaciones(ip, tv, "2611", "1", null, null, "8", null, new ArrayList(), "V"));

    ip = new InfoProceso(tv);
    // An unknown occupation code gives EROFE0003, and the missing level and grade give EROFE0002
    // each.
    assertFalse(ValidaOtrosRequisitos.validaDatosOcupacionPrincipal(ip, tv, "9999", null, null, null, null, null, null));
    assertEquals(Arrays.asList("EROFE0003"), TablasPrueba.errores(ip, "CAM_OFE_COD_OCU_PRI"));
    assertEquals(Arrays.asList("EROFE0002"), TablasPrueba.errores(ip, "CAM_OFE_NIV_PRO_PRI"));
    assertEquals(Arrays.asList("EROFE0002"), TablasPrueba.errores(ip, "CAM_OFE_GRA_EMP_PRI"));

    ip = new InfoProceso(tv);
    // A level with no occupation puts EROFE0002 on the occupation code.
    assertFalse(ValidaOtrosRequisitos.validaDatosOcupacionPrincipal(ip, tv, null, "1", null, null, null, null, null));
    assertEquals(Arrays.asList("EROFE0002"), TablasPrueba.errores(ip, "CAM_OFE_COD_OCU_PRI"));
  }

  @Test
  public void listaConIndicadorTodosAlgunoYRepetidos() {
    List dosPresentes = Arrays.asList(TablasPrueba.fila("CAM_ODIS_DIS_COD", "01"), TablasPrueba.fila("CAM_ODIS_DIS_COD", "02"));
    InfoProceso ip = new InfoProceso(tv);
    // Two present disabilities and a null indicator make the indicator required, giving EROFE0002.
    assertFalse(ValidaOtrosRequisitos.validaDatosDiscapacidades(ip, tv, null, dosPresentes, null));
    assertEquals(Arrays.asList("EROFE0002"), TablasPrueba.errores(ip, "CAM_OFE_TOD_ALG_DIS"));

    // Una de las dos marca ausencia: ya no hace falta el indicador
    List unaAusente = Arrays.asList(TablasPrueba.fila("CAM_ODIS_DIS_COD", "01"), TablasPrueba.fila("CAM_ODIS_DIS_COD", "02", "CAM_ODIS_DIS_AUS", "S"));
    assertTrue(ValidaOtrosRequisitos.validaDatosDiscapacidades(new InfoProceso(tv), tv, null, unaAusente, null));

    ip = new InfoProceso(tv);
    // Indicator "X", code "77" and all-or-some value "Z" are each missing from their tables, so
    // each field gets EROFE0003.
    assertFalse(ValidaOtrosRequisitos.validaDatosDiscapacidades(ip, tv, "X", Arrays.asList(TablasPrueba.fila("CAM_ODIS_DIS_COD", "77")), "Z"));
    assertEquals(Arrays.asList("EROFE0003"), TablasPrueba.errores(ip, "CAM_OFE_IND_PRE_DIS"));
    assertEquals(Arrays.asList("EROFE0003"), TablasPrueba.errores(ip, "CAM_ODIS_DIS_COD"));
    assertEquals(Arrays.asList("EROFE0003"), TablasPrueba.errores(ip, "CAM_OFE_TOD_ALG_DIS"));

    ip = new InfoProceso(tv);
    // Two rows with capacity 10 give EROFE0072 on the code.
    assertFalse(ValidaOtrosRequisitos.validaDatosCapacidades(ip, tv,
        Arrays.asList(TablasPrueba.fila("CAM_OCAP_CAP_COD", "10"), TablasPrueba.fila("CAM_OCAP_CAP_COD", "10"))));
    assertEquals(Arrays.asList("EROFE0072"), TablasPrueba.errores(ip, "CAM_OCAP_CAP_COD"));

    ip = new InfoProceso(tv);
    // A single empty row, built by fila() with no pairs, gives EROFE0002 on the protected group
    // field.
    assertFalse(ValidaOtrosRequisitos.validaDatosColectivosProtegidos(ip, tv, new ArrayList(Arrays.asList(TablasPrueba.fila())), null));
    assertEquals(Arrays.asList("EROFE0002"), TablasPrueba.errores(ip, "CAM_SOL_CCAA_OFE_COL_PRO"));
  }

  @Test
  public void experienciaYEdades() {
    // 24 meses = 2 años + 16 de referencia = 18
    assertTrue(ValidaOtrosRequisitos.validaExperienciaOcupacion(new InfoProceso(tv), tv, "24", "18"));
    // 17 is below the 18 worked out above, so the check fails.
    assertFalse(ValidaOtrosRequisitos.validaExperienciaOcupacion(new InfoProceso(tv), tv, "24", "17"));

    InfoProceso ip = new InfoProceso(tv);
    // Ages 40 then 30 put EROFE0044 on the maximum age.
    assertFalse(ValidaOtrosRequisitos.validaDatosRequisitosGenerales(ip, tv, "40", "30", null, null, null, null, null,
        null, null, null));
    assertEquals(Arrays.asList("EROFE0044"), TablasPrueba.errores(ip, "CAM_OFE_EDA_MAX_REC"));

    ip = new InfoProceso(tv);
    // Indicator "N" with 12 as the time puts EROFE0016 on CAM_OFE_TMP_EEF.
    assertFalse(ValidaOtrosRequisitos.validaDatosExperienciaEsfuerzoFisico(ip, tv, "N", "12"));
    assertEquals(Arrays.asList("EROFE0016"), TablasPrueba.errores(ip, "CAM_OFE_TMP_EEF"));

    ip = new InfoProceso(tv);
    // Experience of 12 with no occupation gives EROFE0004 on CAM_OFE_COD_OCU_EXP.
    assertFalse(ValidaOtrosRequisitos.validaDatosExperienciaOtraOcupacion(ip, tv, "12", null, null));
    assertEquals(Arrays.asList("EROFE0004"), TablasPrueba.errores(ip, "CAM_OFE_COD_OCU_EXP"));
  }

  @Test
  public void registroNuevoNoRepiteElExistente() {
    List lista = Arrays.asList(TablasPrueba.fila("CAM_OVEH_VEH_COD", "B"));
    InfoProceso ip = new InfoProceso(tv);
    // Vehicle B with a null state is a new row that repeats the listed B, so it gets EROFE0111.
    assertFalse(ValidaOtrosRequisitos.validaRegistroVehiculosDisp(ip, tv, "B", null, null, null, lista));
    assertEquals(Arrays.asList("EROFE0111"), TablasPrueba.errores(ip, "CAM_OVEH_VEH_COD"));
    // modificación (estado informado) del mismo registro
    assertTrue(ValidaOtrosRequisitos.validaRegistroVehiculosDisp(new InfoProceso(tv), tv, "B", null, null, "1", lista));
  }
}
