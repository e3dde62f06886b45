/*
 * Checks ValidacionesOfe on rules that span several tabs of the offer screen, on the CVs-per-post
 * interval, on unemployment data, on template fields, on removing keys by offer type, and on
 * repeat detection. Screen values go in a HashMap and the stored offer in InfoOfe. Server answers
 * come from TablasPrueba.cliente, which returns the same map for every request.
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

import net.obj.InfoGrupoPlantilla;
import net.obj.InfoOfe;
import net.obj.InfoPlantillaOferta;
import net.obj.InfoProceso;
import net.selnelor.sithinlet.SiThinlet;

public class ValidacionesOfeTest {

  private final TablasPrueba tv = new TablasPrueba().tabla("TIPRESOF", "P1").tabla("TBIINETT", "S", "N").tabla("TIEMTRABA", "1")
      .valor("OFE_EDA_REF_EXP", "16");

  @Test
  public void datosEntreSolapas() {
    SiThinlet st = tv.cliente("10/12/2026 10:00", null);
    // Type "Q" with these screen values raises four errors, one per field asserted below.
    InfoOfe oferta = new InfoOfe();
    oferta.put("CAM_OFE_TIP_OFE", "Q");
    oferta.put("CAM_OFE_FEC_REG", "01/12/2026 00:00");
    HashMap pantalla = new HashMap();
    pantalla.put("CAM_OFE_AMB_UBI", "4");
    pantalla.put("CAM_OFE_EMP_OCU_TIT", "T");
    // The expected start 30/11/2026 is earlier than the stored registration date 01/12/2026.
    pantalla.put("CAM_OFE_FEC_PRE_INC", "30/11/2026 00:00");
    // 60 months of experience gives 60 / 12 + 16 = 21 with the reference age, against a minimum
    // age of 18.
    pantalla.put("CAM_OFE_EXP_OCU_PRI", "60");
    pantalla.put("CAM_OFE_EDA_MIN_REC", "18");
    InfoProceso ip = new InfoProceso(tv);
    assertFalse(new ValidacionesOfe().validaDatosEntreSolapasAlta(ip, st, pantalla, oferta));
    assertEquals(Arrays.asList("EROFE0021"), TablasPrueba.errores(ip, "CAM_OFE_AMB_UBI"));
    assertEquals(Arrays.asList("EROFE0055"), TablasPrueba.errores(ip, "CAM_OFOR_CCAA_OFRG_TIT_COD"));
    assertEquals(Arrays.asList("EROFE0082"), TablasPrueba.errores(ip, "CAM_OFE_FEC_PRE_INC"));
    assertEquals(Arrays.asList("EROFE0182"), TablasPrueba.errores(ip, "CAM_OFE_EDA_MIN_REC"));

    oferta.put("CAM_OFE_TIP_OFE", "M");
    pantalla.clear();
    pantalla.put("CAM_OFE_TIP_REL_CON", "1");
    ip = new InfoProceso(tv);
    // For type "M", contract relation "1" is flagged with EROFE0054.
    assertFalse(new ValidacionesOfe().validaDatosEntreSolapasAlta(ip, st, pantalla, oferta));
    assertEquals(Arrays.asList("EROFE0054"), TablasPrueba.errores(ip, "CAM_OFE_TIP_REL_CON"));

    // correcta y sin CVs por puesto de gestión: se toma el calculado
    pantalla.put("CAM_OFE_TIP_REL_CON", "3");
    oferta.put("CAM_OFE_NUM_CVS_PUE_AUT", "4");
    // A passing call writes into the screen map. The stored automatic value 4 becomes
    // CAM_OFE_NUM_CVS_PUE, and CAM_OFE_IND_MOD_GES_NUM_CVS is set to "N".
    assertTrue(new ValidacionesOfe().validaDatosEntreSolapasAlta(new InfoProceso(tv), st, pantalla, oferta));
    assertEquals("4", pantalla.get("CAM_OFE_NUM_CVS_PUE"));
    assertEquals("N", pantalla.get("CAM_OFE_IND_MOD_GES_NUM_CVS"));
  }

  @Test
  public void cvsPorPuestoDentroDelIntervalo() {
    HashMap intervalo = new HashMap();
    intervalo.put("CAM_OFE_NUM_CVS_PUE_MIN", "1");
    intervalo.put("CAM_OFE_NUM_CVS_PUE_MAX", "5");
    intervalo.put("CAM_OFE_NUM_CVS_PUE_AUT", "3");
    // Every request answers with the interval 1 to 5 and automatic value 3.
    SiThinlet st = tv.cliente("10/12/2026 10:00", intervalo);
    HashMap datos = new HashMap();
    datos.put("CAM_OFE_NUM_CVS_PUE", "6");
    InfoProceso ip = new InfoProceso("CAN", "CONSULTA_PREVIA", "", "", tv);
    // 6 is above the maximum 5 and fails. 5 itself passes, so the upper limit is inclusive.
    assertFalse(ValidacionesOfe.validaCVsPuesto(ip, st, datos));
    datos.put("CAM_OFE_NUM_CVS_PUE", "5");
    assertTrue(ValidacionesOfe.validaCVsPuesto(ip, st, datos));
    // inicializaCVsPuesto returns the automatic value 3 from the same answer.
    assertEquals("3", ValidacionesOfe.inicializaCVsPuesto(new InfoProceso("CAN", "CONSULTA_PREVIA", "", "obtenerIntervaloCVs", tv), st, datos));
  }

  @Test
  public void desempleo() {
    SiThinlet st = tv.cliente("10/12/2026 10:00", null);
    InfoProceso ip = new InfoProceso(tv);
    // A null first argument with these values raises errors on four fields. The passing call below
    // instead gives "P1" (listed in TIPRESOF), swaps 30 and 10, and uses 01/12/2026 rather than
    // 11/12/2026 against the server date 10/12/2026. It also has "S" in place of "N".
    assertFalse(ValidacionesOfe.validaDatosDesempleo(ip, st, null, "3", "30", "10", "11/12/2026 00:00", null, "N",
        "1", null, null, null, null));
    assertEquals(Arrays.asList("EROFE0016"), TablasPrueba.errores(ip, "CAM_OFE_TIE_RES_PRE"));
    assertEquals(Arrays.asList("EROFE0044"), TablasPrueba.errores(ip, "CAM_OFE_NUM_DIA_MAX"));
    assertEquals(Arrays.asList("EROFE0045"), TablasPrueba.errores(ip, "CAM_OFE_FEC_DES_PER_DES"));
    assertEquals(Arrays.asList("EROFE0016"), TablasPrueba.errores(ip, "CAM_OFE_TMP_TRA"));

    assertTrue(ValidacionesOfe.validaDatosDesempleo(new InfoProceso(tv), st, "P1", "3", "10", "30", "01/12/2026 00:00",
        null, "S", null, null, null, null, null));
  }

  @Test
  public void plantillaYClavesAjenas() {
    InfoPlantillaOferta plantilla = new InfoPlantillaOferta();
    InfoGrupoPlantilla grupo = new InfoGrupoPlantilla();
    HashMap campo = new HashMap();
    campo.put("CAM_OFE_CAM_OFE_CAM_GRU", "CAM_OFE_JOR_TRA");
    grupo.getCamposGrupo().add(campo);
    plantilla.getGruposPlantilla().add(grupo);
    InfoOfe guardada = new InfoOfe();
    guardada.put("CAM_OFE_JOR_TRA", "1");
    HashMap pantalla = new HashMap();
    pantalla.put("CAM_OFE_JOR_TRA", "2");
    InfoProceso ip = new InfoProceso(tv);
    // The template group lists CAM_OFE_JOR_TRA, and the screen's "2" differs from the stored "1",
    // so the field gets EROFE0016. No client is passed.
    assertFalse(new ValidacionesOfe().validaDatosConPlantilla(ip, null, pantalla, guardada, plantilla));
    assertEquals(Arrays.asList("EROFE0016"), TablasPrueba.errores(ip, "CAM_OFE_JOR_TRA"));

    HashMap datos = new HashMap();
    datos.put("CAM_OFE_MUN_PRO_PRC", "x");
    datos.put("CAM_OFE_MUN_PRO_CNV", "x");
    datos.put("CAM_OFE_NUM_PRO_ET_CO_FOR", "x");
    datos.put("CAM_OFE_TIP_ORI", "x");
    // For type "Q", the keys CAM_OFE_MUN_PRO_CNV and CAM_OFE_NUM_PRO_ET_CO_FOR are removed and the
    // other two stay.
    ValidacionesOfe.eliminaClavesAjenas("Q", datos);
    assertEquals(new java.util.HashSet(Arrays.asList("CAM_OFE_MUN_PRO_PRC", "CAM_OFE_TIP_ORI")), datos.keySet());
  }

  @Test
  public void registroRepetidoEnOtraPosicion() {
    HashMap fila = new HashMap();
    fila.put("CAM_SSEQ_CCAA_SRVR_COD", "01");
    fila.put("posicion", "0");
    List lista = Arrays.asList(fila);
    ArrayList claves = new ArrayList(Arrays.asList("CAM_SSEQ_CCAA_SRVR_COD"));
    HashMap nuevo = new HashMap(fila);
    // The same key at the same position is the row itself, not a repeat.
    assertFalse(ValidacionesOfe.existeRegistro(lista, claves, "posicion", nuevo));
    nuevo.put("posicion", "1");
    // At position 1, the same key counts as a repeat of the row at position 0.
    assertTrue(ValidacionesOfe.existeRegistro(lista, claves, "posicion", nuevo));
  }
}
