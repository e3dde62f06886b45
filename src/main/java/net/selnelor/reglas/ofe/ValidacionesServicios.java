package net.selnelor.reglas.ofe;

import java.util.List;

import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceTV;
import net.selnelor.can.delegados.DelValidacionesSondeoOfertaCan;

/**
 * Validaciones de los servicios de una oferta (requeridos, ofrecidos, iniciados
 * y "serveis oferts 2"). Las tablas de servicios llevan las mismas filas
 * (CAM_SSEQ_* / CAM_SSER_*) que las del sondeo, cuyas reglas ya valida
 * DelValidacionesSondeoOfertaCan: se aplican esas.
 */
public class ValidacionesServicios {

  /**
   * Only static delegates live here, so the class is not meant to be instantiated.
   */
  private ValidacionesServicios() {
  }

  public static boolean validaDatosServiciosRequeridos(InterfaceInfoProceso ip, InterfaceTV oTV, List servicios,
      String todosAlgunos) {
    // Each method passes its arguments unchanged to the delegate of the same name, so the rules
    // and messages are those of the survey.
    return DelValidacionesSondeoOfertaCan.validaDatosServiciosRequeridos(ip, oTV, servicios, todosAlgunos);
  }

  public static boolean validaDatosServiciosOfrecidos(InterfaceInfoProceso ip, InterfaceTV oTV, List servicios,
      String todosAlgunos) {
    return DelValidacionesSondeoOfertaCan.validaDatosServiciosOfrecidos(ip, oTV, servicios, todosAlgunos);
  }

  public static boolean validaDatosServiciosIniciados(InterfaceInfoProceso ip, InterfaceTV oTV, List servicios,
      String todosAlgunos) {
    return DelValidacionesSondeoOfertaCan.validaDatosServiciosIniciados(ip, oTV, servicios, todosAlgunos);
  }

  public static boolean validaDatosServeisOferts_2(InterfaceInfoProceso ip, InterfaceTV oTV, List servicios,
      String todosAlgunos) {
    return DelValidacionesSondeoOfertaCan.validaDatosServeisOferts_2(ip, oTV, servicios, todosAlgunos);
  }
}
