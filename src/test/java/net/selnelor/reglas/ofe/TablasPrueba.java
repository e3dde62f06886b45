/*
 * Answers InterfaceTV lookups from two in-memory maps filled by chained calls: tabla registers the
 * valid codes of a table and valor registers a parameter. Code lookups answer "desc " plus the
 * code when the code is registered, and null otherwise; they ignore field and parent. List lookups
 * return empty maps. cliente wraps this object in a SiThinlet whose requests all come back with
 * one fixed answer. fila builds input rows, and errores reads the errors a validation left.
 */
package net.selnelor.reglas.ofe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.interfaces.InterfaceAmbitoGeografico;
import net.interfaces.InterfaceTV;
import net.obj.InfoProceso;
import net.selnelor.sithinlet.SiThinlet;

/** Tablas de valores de prueba: tabla -> códigos, y parámetros. */
class TablasPrueba implements InterfaceTV {

  private final Map tablas = new HashMap();
  private final Map valores = new HashMap();

  TablasPrueba tabla(String tabla, String... codigos) {
    // A second call for the same table replaces its codes instead of adding to them.
    tablas.put(tabla, new HashSet(Arrays.asList(codigos)));
    return this;
  }

  TablasPrueba valor(String clave, String valor) {
    valores.put(clave, valor);
    return this;
  }

  public String getElemento(String tabla, String codigo, String campo) {
    Set codigos = (Set) tablas.get(tabla);
    // An unregistered table and an unknown code both give null. For example, after
    // tabla("DISCAPAC", "01", "02"), code "01" gives "desc 01" and "77" gives null.
    return codigos != null && codigos.contains(codigo) ? "desc " + codigo : null;
  }

  public String getElemento(String tabla, String codPadre, String codigo, String campo) {
    // The parent code is ignored, so a child code matches under any parent.
    return getElemento(tabla, codigo, campo);
  }

  public String getElementoConCaducados(String tabla, Object codPadre, String codigo, String campo) {
    return getElemento(tabla, codigo, campo);
  }

  public HashMap getElementos(String tabla, String campo) {
    return new HashMap();
  }

  public HashMap getElementos(String tabla, String codPadre, String campo) {
    return new HashMap();
  }

  public HashMap getElementos(String tablas, String colValor, String colDescripcion, String where, String campo) {
    return new HashMap();
  }

  public String getCodPadreElemento(String tabla, String codigo, String campo) {
    return null;
  }

  public InterfaceAmbitoGeografico getInfoAmbito(String codMunicipio, int nivel) {
    return null;
  }

  public String getValor(String clave) {
    return (String) valores.get(clave);
  }

  /** Cliente con estas tablas, la fecha de servidor dada y una respuesta fija a cada petición. */
  SiThinlet cliente(String fechaServidor, final Object respuesta) {
    SiThinlet st = new SiThinlet() {
      public InterfaceTV getTablasValores() {
        return TablasPrueba.this;
      }

      public Object procesarPeticion(InfoProceso ip, String servicio) {
        // The data are cleared before the answer is added, so each request returns only that
        // answer. respuesta may be null, as some tests pass it.
        ip.getDatos().clear();
        ip.addDatos(respuesta);
        return ip;
      }
    };
    st.fechaServidor = fechaServidor;
    return st;
  }

  /** Fila de tabla con los pares clave, valor dados. */
  static HashMap fila(String... claveValor) {
    HashMap fila = new HashMap();
    // Arguments go in key, value pairs. With none the row is empty, and a repeated key keeps its
    // last value.
    for (int i = 0; i < claveValor.length; i += 2) {
      fila.put(claveValor[i], claveValor[i + 1]);
    }
    return fila;
  }

  /** Codigos de error del campo (lista vacia si no tiene). */
  static List errores(InfoProceso ip, String campo) {
    List l = (List) ip.getMapaMsgErrores().get(campo);
    // A field with no errors gives a new empty list, so asserts can compare it against
    // Arrays.asList without a null check.
    return l == null ? new ArrayList() : l;
  }
}
