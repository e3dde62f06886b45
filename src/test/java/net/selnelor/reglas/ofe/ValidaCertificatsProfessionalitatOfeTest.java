package net.selnelor.reglas.ofe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import net.obj.InfoProceso;

public class ValidaCertificatsProfessionalitatOfeTest {

  private final TablasPrueba tv = new TablasPrueba().tabla("TUVESPCP", "CP1", "CP2").tabla("TUUUNICO", "UC1")
      .tabla("TODOSALGUN", "T", "A");

  @Test
  public void certificadosYUnidades() {
    List dos = Arrays.asList(TablasPrueba.fila("CAM_OCPR_CP_COD", "CP1"), TablasPrueba.fila("CAM_OCPR_CP_COD", "CP2"));
    InfoProceso ip = new InfoProceso(tv);
    // Two certificates with no all-or-some indicator fail with EROFE0002 on CAM_OFE_TOD_ALG_CP;
    // the same list with "A" passes.
    assertFalse(ValidaCertificatsProfessionalitatOfe.validaDatosCertificatsProfessionalitat(ip, tv, dos, null));
    assertEquals(Arrays.asList("EROFE0002"), ip.getMapaMsgErrores().get("CAM_OFE_TOD_ALG_CP"));
    assertTrue(ValidaCertificatsProfessionalitatOfe.validaDatosCertificatsProfessionalitat(new InfoProceso(tv), tv, dos, "A"));

    ip = new InfoProceso(tv);
    // UC9 is not in TUUUNICO, so the unit list fails with EROFE0003 on its code field.
    assertFalse(ValidaCertificatsProfessionalitatOfe.validaDatosUnitatsCompetencia(ip, tv,
        Arrays.asList(TablasPrueba.fila("CAM_OUCO_UC_COD", "UC9")), null));
    assertEquals(Arrays.asList("EROFE0003"), ip.getMapaMsgErrores().get("CAM_OUCO_UC_COD"));
  }
}
