/*
 * Checks ValidacionesServicios.validaDatosServiciosRequeridos against in-memory tables that hold
 * the service codes S1 and S2 and the values T and A. With two valid services and a null last
 * argument, the check fails and records EROFE0002 under CAM_SOL_CCAA_OFE_SRVR_IND. With "T" as the
 * last argument, it passes. An unknown service code records EROFE0003 under the code field.
 */
package net.selnelor.reglas.ofe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import net.obj.InfoProceso;

public class ValidacionesServiciosTest {

  private final TablasPrueba tv = new TablasPrueba().tabla("SERVICIO", "S1", "S2").tabla("TODOSALGUN", "T", "A");

  private static HashMap servicio(String codigo) {
    HashMap fila = new HashMap();
    fila.put("CAM_SSEQ_CCAA_SRVR_COD", codigo);
    return fila;
  }

  @Test
  public void serviciosRequeridos() {
    List dos = Arrays.asList(servicio("S1"), servicio("S2"));
    InfoProceso ip = new InfoProceso(tv);
    assertFalse(ValidacionesServicios.validaDatosServiciosRequeridos(ip, tv, dos, null));
    assertEquals(Arrays.asList("EROFE0002"), ip.getMapaMsgErrores().get("CAM_SOL_CCAA_OFE_SRVR_IND"));
    assertTrue(ValidacionesServicios.validaDatosServiciosRequeridos(new InfoProceso(tv), tv, dos, "T"));

    // A fresh InfoProceso keeps the first case's errors out of the map read by the next assertion.
    ip = new InfoProceso(tv);
    assertFalse(ValidacionesServicios.validaDatosServiciosRequeridos(ip, tv, Arrays.asList(servicio("S9")), null));
    assertEquals(Arrays.asList("EROFE0003"), ip.getMapaMsgErrores().get("CAM_SSEQ_CCAA_SRVR_COD"));
  }
}
