package net.selnelor.reglas.ofe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceTV;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;

/**
 * Comprobaciones comunes de las reglas de oferta. Los códigos de error son los
 * del módulo de ofertas: EROFE0002 campo obligatorio, EROFE0003 valor fuera de
 * su tabla de valores, EROFE0016 dato incompatible, EROFE0072 registro repetido.
 */
final class ReglasOfe {

  private ReglasOfe() {
  }

  /** El valor, si viene informado, ha de estar en la tabla de valores. */
  static boolean enTabla(InterfaceInfoProceso ip, InterfaceTV oTV, String tabla, String valor, String campo) {
    // A null value passes here. Use obligatorio when the field must be present.
    if (valor != null && !ValidaClienteReglas.validaLista(oTV, tabla, valor, campo)) {
      ip.getMapaMsgErrores().addError(campo, "EROFE0003");
      return false;
    }
    return true;
  }

  /** Aplica enTabla al campo de cada registro de la lista. */
  static boolean filasEnTabla(InterfaceInfoProceso ip, InterfaceTV oTV, List filas, String tabla, String campo) {
    boolean isOK = true;
    // Every row is checked and each failure adds its own error. A null list or a row that is not a
    // Map throws.
    for (int i = 0; i < filas.size(); i++) {
      // &= does not short-circuit, so one bad row does not stop the rest from being checked.
      isOK &= enTabla(ip, oTV, tabla, (String) ((Map) filas.get(i)).get(campo), campo);
    }
    return isOK;
  }

  static boolean obligatorio(InterfaceInfoProceso ip, String valor, String campo) {
    if (valor == null) {
      ip.getMapaMsgErrores().addError(campo, "EROFE0002");
      return false;
    }
    return true;
  }

  /**
   * Indicador TODOS/ALGUNO de una lista: ha de estar en la tabla TODOSALGUN y es
   * obligatorio con dos o más registros presentes (los que no marcan ausencia).
   */
  static boolean todosAlguno(InterfaceInfoProceso ip, InterfaceTV oTV, List filas, String todosAlguno,
                             String campoInd, String campoAusencia) {
    boolean isOK = enTabla(ip, oTV, "TODOSALGUN", todosAlguno, campoInd);
    // Deleted rows are left out before counting.
    List efectivos = UtilesClienteReglas.obtenerItemsNoBorrados(filas);
    int numRegPres = 0;
    for (int i = 0; i < efectivos.size(); i++) {
      // With no absence field every row counts. Example: three rows, one marked "S", gives two
      // present rows, so the indicator is required.
      if (campoAusencia == null || !"S".equals(((Map) efectivos.get(i)).get(campoAusencia))) {
        numRegPres++;
      }
    }
    if (numRegPres >= 2 && todosAlguno == null) {
      ip.getMapaMsgErrores().addError(campoInd, "EROFE0002");
      isOK = false;
    }
    return isOK;
  }

  /** Dos registros con el mismo valor del campo clave son repetidos. */
  static boolean sinRepetidos(InterfaceInfoProceso ip, List filas, String campo) {
    // A list with fewer than two rows cannot have repeated keys.
    if (filas.size() > 1) {
      ArrayList claves = new ArrayList();
      claves.add(campo);
      if (UtilesClienteReglas.listaClavesRepetidas(filas, claves).size() > 0) {
        ip.getMapaMsgErrores().addError(campo, "EROFE0072");
        return false;
      }
    }
    return true;
  }

  /** Un registro nuevo (estado null) no puede repetir la clave de otro de la lista. */
  static boolean registroNuevoRepetido(InterfaceInfoProceso ip, List lista, String estado, String campo, String valor) {
    // Only new records (estado null) are checked against the list; a null list passes.
    if (estado == null && lista != null) {
      ArrayList claves = new ArrayList();
      claves.add(campo);
      HashMap registro = new HashMap();
      registro.put(campo, valor);
      if (UtilesClienteReglas.existeRegistro(lista, claves, registro)) {
        ip.getMapaMsgErrores().addError(campo, "EROFE0111");
        return false;
      }
    }
    return true;
  }

  /** Con el indicador de ausencia de grupo ("S") la lista ha de estar vacía. */
  static boolean ausenciaGrupo(InterfaceInfoProceso ip, List filas, String ausenciaGrupo, String campo) {
    if ("S".equalsIgnoreCase(ausenciaGrupo) && UtilesClienteReglas.obtenerItemsNoBorrados(filas).size() > 0) {
      ip.getMapaMsgErrores().addError(campo, "EROFE0016");
      return false;
    }
    return true;
  }

  static int entero(String valor) {
    // Surrounding spaces are trimmed. Null input or a non-numeric value throws.
    return Integer.parseInt(valor.trim());
  }
}
