/*
 * Validates the "other requirements" data of a job offer, one static method per block of the form
 * or per dialog record. Each method starts from true and joins the results of ReglasOfe helpers
 * and direct checks with the non-short-circuit &=, so every check runs even after one fails.
 * Direct failures go into ip.getMapaMsgErrores() with the field they belong to. The methods share
 * no state: the value tables come in as oTV and the rows come in as Lists of Maps.
 * validaExperienciaOcupacion is the exception: it records nothing and returns a plain comparison
 * that ValidacionesOfe turns into errors.
 */
package net.selnelor.reglas.ofe;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceTV;
import net.selnelor.comunes.ValidaClienteReglas;

/**
 * Validaciones de los "otros requisitos" de una oferta: ocupaciones, requisitos
 * generales, vehículos, permisos, discapacidades, capacidades, carnés,
 * experiencia y colectivos protegidos. Los campos y las filas de las tablas van
 * con los nombres de la oferta (CAM_OFE_*, y CAM_O* en los registros).
 */
public class ValidaOtrosRequisitos {

  /**
   * Has only static members and a private constructor, so no instance can be created.
   */
  private ValidaOtrosRequisitos() {
  }

  /** Ocupación principal y lista de ocupaciones alternativas. */
  public static boolean validaDatosOcupaciones(InterfaceInfoProceso ip, InterfaceTV oTV, String ocupacion,
      String nivelProf, String nivelProfAlt, String experiencia, String gradoEmp, String ocupacionVinculada,
      List ocupacionesAlternativas, String tipoOferta) {
    // Validates the main occupation first. The alternatives add to the same result, so errors from
    // both parts are reported together.
    boolean isOK = validaDatosOcupacionPrincipal(ip, oTV, ocupacion, nivelProf, nivelProfAlt, experiencia,
        gradoEmp, ocupacionVinculada, tipoOferta);
    // The list must be non-null. An empty list adds no per-row checks.
    for (int i = 0; i < ocupacionesAlternativas.size(); i++) {
      // Each element must be a Map keyed by the CAM_OOCA_* names, or the cast fails.
      Map alt = (Map) ocupacionesAlternativas.get(i);
      isOK &= ReglasOfe.enTabla(ip, oTV, "TAICLAOC-PARAOFER", (String) alt.get("CAM_OOCA_OCU_ALT_COD"), "CAM_OOCA_OCU_ALT_COD");
      isOK &= ReglasOfe.enTabla(ip, oTV, "TBTNVPRO", (String) alt.get("CAM_OOCA_NIV_PRO_COD"), "CAM_OOCA_NIV_PRO_COD");
    }
    // Runs after the per-row checks and compares occupation codes only, so one code listed twice
    // is flagged even with different levels.
    isOK &= ReglasOfe.sinRepetidos(ip, ocupacionesAlternativas, "CAM_OOCA_OCU_ALT_COD");
    return isOK;
  }

  /**
   * Ocupación principal: con ocupación son obligatorios el nivel profesional y el
   * grado de emparejamiento; sin ella no puede haber ninguno de sus datos.
   */
  public static boolean validaDatosOcupacionPrincipal(InterfaceInfoProceso ip, InterfaceTV oTV, String ocupacion,
      String nivelProf, String nivelProfAlt, String experiencia, String gradoEmp, String ocupacionVinculada,
      String tipoOferta) {
    boolean isOK = true;
    // Level and matching grade are checked as required and also against tables, so a missing level
    // can produce errors from both helpers.
    if (ocupacion != null) {
      isOK &= ReglasOfe.enTabla(ip, oTV, "TAICLAOC-PARAOFER", ocupacion, "CAM_OFE_COD_OCU_PRI");
      isOK &= ReglasOfe.obligatorio(ip, nivelProf, "CAM_OFE_NIV_PRO_PRI");
      isOK &= ReglasOfe.obligatorio(ip, gradoEmp, "CAM_OFE_GRA_EMP_PRI");
      isOK &= ReglasOfe.enTabla(ip, oTV, "TBTNVPRO", nivelProf, "CAM_OFE_NIV_PRO_PRI");
      isOK &= ReglasOfe.enTabla(ip, oTV, "TBTNVPRO", nivelProfAlt, "CAM_OFE_NIV_PRO_ALT_PRI");
      isOK &= ReglasOfe.enTabla(ip, oTV, "TBIINETT", ocupacionVinculada, "CAM_OFE_OCU_VIN_PRI");
    }
    else if (nivelProf != null || nivelProfAlt != null || gradoEmp != null || experiencia != null) {
      // Only level, alternative level, grade and experience trigger this error. An occupation link
      // given without an occupation raises nothing here.
      ip.getMapaMsgErrores().addError("CAM_OFE_COD_OCU_PRI", "EROFE0002");
      isOK = false;
    }
    return isOK;
  }

  /** Registro de ocupación alternativa del diálogo (estado null = registro nuevo). */
  public static boolean validaRegistroOcupacionAlternativa(InterfaceInfoProceso ip, InterfaceTV oTV,
      String ocupacion, String nivelProf, String nivelProfAlt, String experiencia, String gradoEmp,
      String nivelPrioridad, String estado, List listaOcupacionesActuales, String ocupacionPpal,
      String nivelProfPpal, String nivelProfAltPpal) {
    // Both required checks come first, and each failure is recorded. Table and duplicate checks
    // still run because &= does not short-circuit.
    boolean isOK = ReglasOfe.obligatorio(ip, ocupacion, "CAM_OOCA_OCU_ALT_COD");
    isOK &= ReglasOfe.obligatorio(ip, nivelProf, "CAM_OOCA_NIV_PRO_COD");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TAICLAOC-PARAOFER", ocupacion, "CAM_OOCA_OCU_ALT_COD");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBTNVPRO", nivelProf, "CAM_OOCA_NIV_PRO_COD");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBTNVPRO", nivelProfAlt, "CAM_OOCA_NIV_PRO_ALT_COD");
    // La alternativa no puede repetir la ocupación principal con el mismo nivel
    if (ocupacion != null && ocupacion.equals(ocupacionPpal) && nivelProf != null && nivelProf.equals(nivelProfPpal)) {
      // Rejected only when both code and level match the main occupation. For example, the same
      // code at level 3 against a main level of 2 passes.
      ip.getMapaMsgErrores().addError("CAM_OOCA_OCU_ALT_COD", "EROFE0111");
      isOK = false;
    }
    // Compares against the rows already in the dialog. estado is passed on so that a new record
    // (null) can be told apart from an edited one.
    isOK &= ReglasOfe.registroNuevoRepetido(ip, listaOcupacionesActuales, estado, "CAM_OOCA_OCU_ALT_COD", ocupacion);
    return isOK;
  }

  /** Requisitos generales: la edad mínima no supera la máxima y los indicadores S/N están en su tabla. */
  public static boolean validaDatosRequisitosGenerales(InterfaceInfoProceso ip, InterfaceTV oTV, String edadMinima,
      String edadMaxima, String sexo, String signoAltura, String estatura, String situacionLaboral,
      String alojamiento, String disponViajar, String dono, String indRestDem) {
    boolean isOK = true;
    // Runs only when both ages are present. The ages are compared as integers through
    // ReglasOfe.entero, so "9" against "18" is 9 < 18, not a string comparison.
    if (edadMinima != null && edadMaxima != null && ReglasOfe.entero(edadMinima) > ReglasOfe.entero(edadMaxima)) {
      ip.getMapaMsgErrores().addError("CAM_OFE_EDA_MAX_REC", "EROFE0044");
      isOK = false;
    }
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBIINETT", alojamiento, "CAM_OFE_ALO_APR");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBIINETT", disponViajar, "CAM_OFE_DIS_VIA");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBIINETT", dono, "CAM_OFE_DONO");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBIINETT", indRestDem, "CAM_OFE_IND_RES_DEM");
    return isOK;
  }

  public static boolean validaDatosVehiculos(InterfaceInfoProceso ip, InterfaceTV oTV, List listaVehiculos,
      String todosAlguno, String strEdadMinima, String strEdadMaxima) {
    boolean isOK = ReglasOfe.sinRepetidos(ip, listaVehiculos, "CAM_OVEH_VEH_COD");
    isOK &= ReglasOfe.todosAlguno(ip, oTV, listaVehiculos, todosAlguno, "CAM_OFE_TOD_ALG_VEH", "CAM_OVEH_VEH_AUS");
    return isOK;
  }

  /**
   * Same two checks as for vehicles, applied to driving permits and their absence field.
   */
  public static boolean validaDatosPermisosConducir(InterfaceInfoProceso ip, InterfaceTV oTV, List listaPermisos,
      String todosAlguno, String strEdadMinima, String strEdadMaxima) {
    boolean isOK = ReglasOfe.sinRepetidos(ip, listaPermisos, "CAM_OPER_PRM_COD");
    isOK &= ReglasOfe.todosAlguno(ip, oTV, listaPermisos, todosAlguno, "CAM_OFE_TOD_ALG_PER_CON", "CAM_OPER_PRM_AUS");
    return isOK;
  }

  /** Igual que la anterior, con el indicador de ausencia del grupo de permisos. */
  public static boolean validaDatosPermisosConducir(InterfaceInfoProceso ip, InterfaceTV oTV, List listaPermisos,
      String todosAlguno, String strEdadMinima, String strEdadMaxima, String ausenciaGrupo) {
    // Runs every check of the base overload, then adds the group-absence check on
    // CAM_OFE_PRM_AUS_GRU.
    boolean isOK = validaDatosPermisosConducir(ip, oTV, listaPermisos, todosAlguno, strEdadMinima, strEdadMaxima);
    isOK &= ReglasOfe.ausenciaGrupo(ip, listaPermisos, ausenciaGrupo, "CAM_OFE_PRM_AUS_GRU");
    return isOK;
  }

  /**
   * Dialog record: the vehicle is required and must not repeat an existing row.
   */
  public static boolean validaRegistroVehiculosDisp(InterfaceInfoProceso ip, InterfaceTV oTV, String vehiculo,
      String edadMaxima, String edadMaximaRec, String estado, List listaVehiculos) {
    boolean isOK = ReglasOfe.obligatorio(ip, vehiculo, "CAM_OVEH_VEH_COD");
    isOK &= ReglasOfe.registroNuevoRepetido(ip, listaVehiculos, estado, "CAM_OVEH_VEH_COD", vehiculo);
    return isOK;
  }

  /**
   * Dialog record: the permit is required and must not repeat an existing row.
   */
  public static boolean validaRegistroPermisosConducir(InterfaceInfoProceso ip, InterfaceTV oTV, String permiso,
      String edadMinimaRec, String edadMaximaRec, String estado, List listaPermisos) {
    boolean isOK = ReglasOfe.obligatorio(ip, permiso, "CAM_OPER_PRM_COD");
    isOK &= ReglasOfe.registroNuevoRepetido(ip, listaPermisos, estado, "CAM_OPER_PRM_COD", permiso);
    return isOK;
  }

  public static boolean validaDatosDiscapacidades(InterfaceInfoProceso ip, InterfaceTV oTV, String indDiscapacidad,
      List listaDiscapacidades, String todosAlguno) {
    boolean isOK = ReglasOfe.enTabla(ip, oTV, "TBIINETT", indDiscapacidad, "CAM_OFE_IND_PRE_DIS");
    isOK &= ReglasOfe.filasEnTabla(ip, oTV, listaDiscapacidades, "DISCAPAC", "CAM_ODIS_DIS_COD");
    isOK &= ReglasOfe.todosAlguno(ip, oTV, listaDiscapacidades, todosAlguno, "CAM_OFE_TOD_ALG_DIS", "CAM_ODIS_DIS_AUS");
    return isOK;
  }

  /**
   * Checks each row's code and its level against separate tables. Uniqueness is by code only.
   */
  public static boolean validaDatosCapacidades(InterfaceInfoProceso ip, InterfaceTV oTV, List listaCapacidades) {
    boolean isOK = ReglasOfe.filasEnTabla(ip, oTV, listaCapacidades, "TFLCPACI", "CAM_OCAP_CAP_COD");
    isOK &= ReglasOfe.filasEnTabla(ip, oTV, listaCapacidades, "TGGNVCAP", "CAM_OCAP_CAP_NIV_COD");
    isOK &= ReglasOfe.sinRepetidos(ip, listaCapacidades, "CAM_OCAP_CAP_COD");
    return isOK;
  }

  public static boolean validaDatosCarnesProfesionales(InterfaceInfoProceso ip, InterfaceTV oTV, List listaCarnes,
      String todosAlguno) {
    boolean isOK = ReglasOfe.filasEnTabla(ip, oTV, listaCarnes, "TFMCARNE", "CAM_OCAR_CAR_COD");
    isOK &= ReglasOfe.todosAlguno(ip, oTV, listaCarnes, todosAlguno, "CAM_OFE_TOD_ALG_CAR_CER_PRO", "CAM_OCAR_CAR_AUS");
    return isOK;
  }

  /** Experiencia en otra ocupación: con experiencia hace falta la ocupación o la actividad (CNAE). */
  public static boolean validaDatosExperienciaOtraOcupacion(InterfaceInfoProceso ip, InterfaceTV oTV,
      String experiencia, String ocupacion, String cnae) {
    // The occupation is checked against its table whether or not experience was given.
    boolean isOK = ReglasOfe.enTabla(ip, oTV, "TAICLAOC-PARAOFER", ocupacion, "CAM_OFE_COD_OCU_EXP");
    // Experience needs an occupation or a CNAE, either one. The error is added to both fields so
    // both are marked.
    if (experiencia != null && cnae == null && ocupacion == null) {
      ip.getMapaMsgErrores().addError("CAM_OFE_CNA_EXP", "EROFE0004");
      ip.getMapaMsgErrores().addError("CAM_OFE_COD_OCU_EXP", "EROFE0004");
      isOK = false;
    }
    // The CNAE is checked against TABCCNAE only when present; a failure adds EROFE0116 here.
    if (cnae != null && !ValidaClienteReglas.validaLista(oTV, "TABCCNAE", cnae, "CAM_OFE_CNA_EXP")) {
      ip.getMapaMsgErrores().addError("CAM_OFE_CNA_EXP", "EROFE0116");
      isOK = false;
    }
    return isOK;
  }

  public static boolean validaDatosExperienciaEsfuerzoFisico(InterfaceInfoProceso ip, InterfaceTV oTV,
      String indicador, String tiempo) {
    // Shares indicadorConTiempo with the public-facing experience check; only the field names
    // differ.
    return indicadorConTiempo(ip, oTV, indicador, tiempo, "CAM_OFE_EXP_ESF_FIS", "CAM_OFE_TMP_EEF");
  }

  public static boolean validaDatosExperienciaCaraPublico(InterfaceInfoProceso ip, InterfaceTV oTV,
      String indicador, String tiempo) {
    return indicadorConTiempo(ip, oTV, indicador, tiempo, "CAM_OFE_EXP_CAR_PUB", "CAM_OFE_TMP_EXP_CAR_PUB");
  }

  /** Con colectivos protegidos es obligatorio el indicador TODOS/ALGUNO. */
  public static boolean validaDatosColectivosProtegidos(InterfaceInfoProceso ip, InterfaceTV oTV, List listaColProt,
      String todosAlguno) {
    boolean isOK = ReglasOfe.filasEnTabla(ip, oTV, listaColProt, "CONDESPE", "CAM_CAN_COD_COL_PRO");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TODOSALGUN", todosAlguno, "CAM_SOL_CCAA_OFE_COL_PRO");
    // The list must be non-null. An empty list needs no indicator, while any rows without one fail
    // with EROFE0002.
    if (!listaColProt.isEmpty() && todosAlguno == null) {
      ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_COL_PRO", "EROFE0002");
      isOK = false;
    }
    return isOK;
  }

  /**
   * True si los meses de experiencia (en años, redondeados) sumados a la edad de
   * referencia (parámetro OFE_EDA_REF_EXP) no superan la edad dada.
   */
  public static boolean validaExperienciaOcupacion(InterfaceInfoProceso ip, InterfaceTV oTV, String expOcu,
      String edad) {
    // A missing or empty age returns false, which callers treat as a failed check.
    if (edad == null || "".equals(edad)) {
      return false;
    }
    // Missing experience counts as 0 months.
    if (expOcu == null || "".equals(expOcu)) {
      expOcu = "0";
    }
    // The reference age comes from the value tables. A non-numeric value throws
    // NumberFormatException.
    int edadRef = Integer.parseInt(oTV.getValor("OFE_EDA_REF_EXP"));
    // Converts months to whole years, rounding half to even: 18 months is 1.5 and becomes 2, 30
    // months is 2.5 and also becomes 2, 6 months is 0.5 and becomes 0.
    int anos = new BigDecimal(expOcu).divide(new BigDecimal(12), 0, BigDecimal.ROUND_HALF_EVEN).intValue();
    // For example, with a reference age of 16 and 30 months, 2 + 16 = 18, so an age of 18 passes
    // and 17 fails.
    return anos + edadRef <= Integer.parseInt(edad);
  }

  /** El tiempo solo se admite con el indicador a "S". */
  private static boolean indicadorConTiempo(InterfaceInfoProceso ip, InterfaceTV oTV, String indicador,
      String tiempo, String campoInd, String campoTiempo) {
    // The indicator is checked against TBIINETT whether or not a time is given.
    boolean isOK = ReglasOfe.enTabla(ip, oTV, "TBIINETT", indicador, campoInd);
    // A time is rejected when the indicator is absent or "N" in either case. Any other value, such
    // as "S", lets the time through.
    if (tiempo != null && (indicador == null || "N".equalsIgnoreCase(indicador))) {
      ip.getMapaMsgErrores().addError(campoTiempo, "EROFE0016");
      isOK = false;
    }
    return isOK;
  }
}
