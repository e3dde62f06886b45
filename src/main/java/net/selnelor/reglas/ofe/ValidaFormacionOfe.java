package net.selnelor.reglas.ofe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.sithinlet.SiThinlet;

/**
 * Validaciones de la formación pedida en una oferta: nivel formativo,
 * titulaciones, especialidades, formación requerida, idiomas y conocimientos.
 */
public class ValidaFormacionOfe {

  private ValidaFormacionOfe() {
  }

  /** Muestra en la tabla de titulaciones las de la oferta. */
  public static void rellenaTitulaciones(SiThinlet sithinlet, InfoOfe oferta) {
    // A null list becomes an empty one, so the table is still filled and ends up with no rows.
    List titulaciones = (List) oferta.get("AGR_OFE_DAT_TIT");
    sithinlet.rellenaTabla("AGR_OFE_DAT_TIT", titulaciones == null ? new ArrayList() : titulaciones);
  }

  /**
   * Niveles formativos: códigos de NIVPTINT; el nivel "hasta" y el alternativo
   * piden el mínimo; mínimo y "hasta" son los dos agrupaciones o ninguno; y el
   * "hasta" ha de ser uno de los permitidos para el mínimo (petición obtenerNiveles).
   */
  public static boolean validaDatosNivelFormativo(InterfaceInfoProceso ip, SiThinlet sithinlet, String nivFormMinimo,
      String nivFormAlternativo, String nivFormHasta) {
    InterfaceTV oTV = sithinlet.getTablasValores();
    // The right side of each &= is always evaluated, so all three codes are checked and every bad
    // one gets its own error.
    boolean isOK = ReglasOfe.enTabla(ip, oTV, "NIVPTINT", nivFormMinimo, "CAM_OFE_NIV_FOR_MIN_REQ");
    isOK &= ReglasOfe.enTabla(ip, oTV, "NIVPTINT", nivFormAlternativo, "CAM_OFE_NIV_FOR_ALT");
    isOK &= ReglasOfe.enTabla(ip, oTV, "NIVPTINT", nivFormHasta, "CAM_OFE_NIV_FOR_HAS");
    // A "hasta" level means nothing without a minimum, so the error is placed on the minimum
    // field.
    if (nivFormMinimo == null && nivFormHasta != null) {
      ip.getMapaMsgErrores().addError("CAM_OFE_NIV_FOR_MIN_REQ", "EROFE0002");
      isOK = false;
    }
    // The alternative level without a minimum is reported on the alternative field itself, with
    // EROFE0035.
    if (nivFormMinimo == null && nivFormAlternativo != null) {
      ip.getMapaMsgErrores().addError("CAM_OFE_NIV_FOR_ALT", "EROFE0035");
      isOK = false;
    }
    // The remote check runs only when every earlier rule passed and both levels are given, so no
    // request is sent with codes already known to be bad.
    if (isOK && nivFormMinimo != null && nivFormHasta != null) {
      boolean minAgrupacion = ValidaClienteReglas.validaLista(oTV, "NIVPROAGR", nivFormMinimo, "CAM_OFE_NIV_FOR_MIN_REQ");
      boolean hasAgrupacion = ValidaClienteReglas.validaLista(oTV, "NIVPROAGR", nivFormHasta, "CAM_OFE_NIV_FOR_HAS");
      // XOR is true when exactly one of the two levels is in NIVPROAGR. For example, a minimum in
      // NIVPROAGR with a "hasta" outside it returns false at once, without the request.
      if (minAgrupacion ^ hasAgrupacion) {
        ip.getMapaMsgErrores().addError("CAM_OFE_NIV_FOR_MIN_REQ", "ERCAN0214");
        return false;
      }
      // A separate request object keeps the service's own errors out of ip. Any service error is
      // turned into the single general code EROFE0005.
      InfoProceso tmpIp = new InfoProceso(ip.getModulo(), ip.getProceso(), null, "obtenerNiveles", oTV);
      HashMap hInput = new HashMap();
      hInput.put("CAM_OFE_NIV_FOR_MIN_REQ", nivFormMinimo);
      tmpIp.addDatos(hInput);
      tmpIp = (InfoProceso) sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
      if (!tmpIp.getMapaMsgErrores().isEmpty()) {
        ip.getMapaMsgErrores().addError("EROFE0005");
        return false;
      }
      // The allowed list is read from the first data map of the reply. A missing list rejects
      // every "hasta". For example, with allowed [A, B] and hasta C, CAM_OFE_NIV_FOR_HAS gets
      // EROFE0035.
      List permitidos = (List) ((Map) tmpIp.getDatos(0)).get("CAM_OFE_NIV_FOR_PER");
      if (permitidos == null || !permitidos.contains(nivFormHasta)) {
        ip.getMapaMsgErrores().addError("CAM_OFE_NIV_FOR_HAS", "EROFE0035");
        isOK = false;
      }
    }
    return isOK;
  }

  /**
   * Titulaciones: códigos, sin repetir (EROFE0073), obtenidas antes de hoy
   * (EROFE0036) y con el indicador TODAS/ALGUNA si hay dos o más.
   */
  public static boolean validaDatosFormacionReglada(InterfaceInfoProceso ip, SiThinlet sithinlet,
      List listaTitulaciones, String todosAlguno) {
    InterfaceTV oTV = sithinlet.getTablasValores();
    boolean isOK = ReglasOfe.filasEnTabla(ip, oTV, listaTitulaciones, "THITIACA", "CAM_OFOR_CCAA_OFRG_TIT_COD");
    isOK &= ReglasOfe.filasEnTabla(ip, oTV, listaTitulaciones, "ACRTITREG", "CAM_OFOR_CCAA_OFRG_TIP_ACR");
    // Duplicate titulaciones are looked for only when there are at least two rows. They are
    // reported as EROFE0073, not the generic EROFE0072 that ReglasOfe.sinRepetidos uses.
    if (listaTitulaciones.size() > 1) {
      ArrayList claves = new ArrayList();
      claves.add("CAM_OFOR_CCAA_OFRG_TIT_COD");
      if (UtilesClienteReglas.listaClavesRepetidas(listaTitulaciones, claves).size() > 0) {
        ip.getMapaMsgErrores().addError("CAM_OFOR_CCAA_OFRG_TIT_COD", "EROFE0073");
        isOK = false;
      }
    }
    try {
      for (int i = 0; i < listaTitulaciones.size(); i++) {
        String fechaTit = (String) ((Map) listaTitulaciones.get(i)).get("CAM_OFOR_CCAA_OFRG_FEC_OBT");
        // Only a comparison result of -1 passes this test. The loop stops at the first rejected
        // row, so at most one EROFE0036 is added.
        if (fechaTit != null && new Fecha(fechaTit).comparaFechas(new Fecha(sithinlet.fechaServidor)) != -1) {
          ip.getMapaMsgErrores().addError("CAM_OFOR_CCAA_OFRG_FEC_OBT", "EROFE0036");
          isOK = false;
          break;
        }
      }
    }
    catch (FechaException fe) {
      ip.getMapaMsgErrores().addError("EROFE0077");
      isOK = false;
    }
    // With a null absence field, every non-deleted row counts as present. So two or more
    // titulaciones require the indicator.
    isOK &= ReglasOfe.todosAlguno(ip, oTV, listaTitulaciones, todosAlguno, "CAM_OFE_TOD_ALG_FOR_REG", null);
    return isOK;
  }

  public static boolean validaDatosEspecialidadFormativaFO(InterfaceInfoProceso ip, InterfaceTV oTV,
      List listaEspecialidades, String todosAlguno) {
    boolean isOK = ReglasOfe.filasEnTabla(ip, oTV, listaEspecialidades, "ESPEFORM", "CAM_OESF_ESP_FOR_FO_COD");
    isOK &= ReglasOfe.sinRepetidos(ip, listaEspecialidades, "CAM_OESF_ESP_FOR_FO_COD");
    isOK &= ReglasOfe.todosAlguno(ip, oTV, listaEspecialidades, todosAlguno, "CAM_OFE_TOD_ALG_ESP_FOR", "CAM_OESF_ESP_FOR_FO_AUS");
    return isOK;
  }

  /** Igual que la anterior, con el indicador de ausencia del grupo de especialidades. */
  public static boolean validaDatosEspecialidadFormativaFO(InterfaceInfoProceso ip, InterfaceTV oTV,
      List listaEspecialidades, String todosAlguno, String ausenciaGrupo) {
    // Runs the base checks first, then rejects any non-deleted rows when the group-absence flag is
    // "S".
    boolean isOK = validaDatosEspecialidadFormativaFO(ip, oTV, listaEspecialidades, todosAlguno);
    isOK &= ReglasOfe.ausenciaGrupo(ip, listaEspecialidades, ausenciaGrupo, "CAM_OFE_OEF_AUS_GRU");
    return isOK;
  }

  public static boolean validaEspecialidadFormativaET(InterfaceInfoProceso ip, InterfaceTV oTV, String especialidad) {
    return ReglasOfe.enTabla(ip, oTV, "TGBESPFO", especialidad, "CAM_OFE_ESP_FOR_ET");
  }

  public static boolean validaRegistroEspecialidades(InterfaceInfoProceso ip, InterfaceTV oTV, String especialidadFO,
      String estado, List listaEspecialidades) {
    // A null code fails only obligatorio, because enTabla accepts null values. The user therefore
    // sees EROFE0002 alone.
    boolean isOK = ReglasOfe.obligatorio(ip, especialidadFO, "CAM_OESF_ESP_FOR_FO_COD");
    isOK &= ReglasOfe.enTabla(ip, oTV, "ESPEFORM", especialidadFO, "CAM_OESF_ESP_FOR_FO_COD");
    // The repeat check applies only to a new record (null estado). An edited row may keep its own
    // key.
    isOK &= ReglasOfe.registroNuevoRepetido(ip, listaEspecialidades, estado, "CAM_OESF_ESP_FOR_FO_COD", especialidadFO);
    return isOK;
  }

  public static boolean validaDatosFormacionRequerida(InterfaceInfoProceso ip, SiThinlet sithinlet,
      List listaFormaciones, String todosAlguno) {
    return ReglasOfe.todosAlguno(ip, sithinlet.getTablasValores(), listaFormaciones, todosAlguno,
        "CAM_OFE_TOD_ALG_REQ", "CAM_OFE_FOR_REQ_AUS");
  }

  /**
   * Registro de formación requerida: el tipo de formación es obligatorio, la
   * fecha de titulación anterior a hoy y un registro nuevo no repite tipo y nivel.
   */
  public static boolean validaRegistroFormacionRequerida(InterfaceInfoProceso ip, SiThinlet sithinlet,
      String tipoFormacion, String nivelFormativo, String areaConocimiento, String familiaProfesional,
      String unidadCompetencia, String numeroTitulacion, String fechaTitulacion, String formacionEnCurso,
      String proyectoFinCarrera, String tipoAcreditacion, String estado, List listaFormacionesActual) {
    InterfaceTV oTV = sithinlet.getTablasValores();
    boolean isOK = ReglasOfe.obligatorio(ip, tipoFormacion, "CAM_OFOQ_TIP_FOR_COD");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBIINETT", formacionEnCurso, "CAM_OFOQ_CCAA_OFR_FOR_REG");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBIINETT", proyectoFinCarrera, "CAM_OFOQ_CCAA_OFR_PFC");
    // Same rule as for titulaciones: only a comparison result of -1 passes, and a parse failure
    // becomes EROFE0077.
    if (fechaTitulacion != null) {
      try {
        if (new Fecha(fechaTitulacion).comparaFechas(new Fecha(sithinlet.fechaServidor)) != -1) {
          ip.getMapaMsgErrores().addError("CAM_OFOQ_FOR_FEC_OBT", "EROFE0036");
          isOK = false;
        }
      }
      catch (FechaException fe) {
        ip.getMapaMsgErrores().addError("EROFE0077");
        isOK = false;
      }
    }
    // A new record repeats an existing one when tipo, nivel and número de titulación all match,
    // with null matching null. For example, tipo "X" with no nivel clashes with a row that has
    // tipo "X" and no nivel.
    if (estado == null && listaFormacionesActual != null) {
      for (int i = 0; i < listaFormacionesActual.size(); i++) {
        Map reg = (Map) listaFormacionesActual.get(i);
        if (iguales(tipoFormacion, reg.get("CAM_OFOQ_TIP_FOR_COD")) && iguales(nivelFormativo, reg.get("CAM_OFOQ_NIV_ACA_COD"))
            && iguales(numeroTitulacion, reg.get("CAM_OFOQ_TIT_NUM_SEC"))) {
          ip.getMapaMsgErrores().addError("CAM_OFOQ_TIP_FOR_COD", "EROFE0111");
          isOK = false;
          break;
        }
      }
    }
    return isOK;
  }

  /** Idiomas: nivel de la lengua propia, códigos de idioma y sin idiomas repetidos. */
  public static boolean validaDatosIdiomas(InterfaceInfoProceso ip, InterfaceTV oTV, String nivelPropioCA,
      List listaIdiomas) {
    // The lengua propia level is checked only if given. Each language code must be in TBFIDIOM,
    // and the same language may not appear twice.
    boolean isOK = ReglasOfe.enTabla(ip, oTV, "NIVPROIDICA", nivelPropioCA, "CAM_OFE_NIV_PRO_COM");
    isOK &= ReglasOfe.filasEnTabla(ip, oTV, listaIdiomas, "TBFIDIOM", "CAM_OIDI_IDI_COD");
    isOK &= ReglasOfe.sinRepetidos(ip, listaIdiomas, "CAM_OIDI_IDI_COD");
    return isOK;
  }

  public static boolean validaDatosConocimientosInformaticos(InterfaceInfoProceso ip, InterfaceTV oTV,
      List listaConInf, String todosAlguno) {
    boolean isOK = ReglasOfe.filasEnTabla(ip, oTV, listaConInf, "TFXCONIN", "CAM_OINF_INF_CON_COD");
    isOK &= ReglasOfe.filasEnTabla(ip, oTV, listaConInf, "NIVCONINFO", "CAM_OINF_CCAA_OINF_NIV");
    isOK &= ReglasOfe.todosAlguno(ip, oTV, listaConInf, todosAlguno, "CAM_OFE_TOD_ALG_CON_INF", "CAM_OINF_INF_CON_AUS");
    return isOK;
  }

  public static boolean validaDatosConocimientosEspecificos(InterfaceInfoProceso ip, InterfaceTV oTV,
      List listaConEsp, String todosAlguno) {
    boolean isOK = ReglasOfe.filasEnTabla(ip, oTV, listaConEsp, "TAVCONES", "CAM_OCOE_COE_COD");
    isOK &= ReglasOfe.todosAlguno(ip, oTV, listaConEsp, todosAlguno, "CAM_OFE_TOD_ALG_CON_ESP", "CAM_OCOE_COE_AUS");
    return isOK;
  }

  /**
   * Null-safe equality: two nulls are equal, and a null never equals a value.
   */
  private static boolean iguales(String a, Object b) {
    return a == null ? b == null : a.equals(b);
  }
}
