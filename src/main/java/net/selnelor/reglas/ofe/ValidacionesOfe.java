package net.selnelor.reglas.ofe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoGrupoPlantilla;
import net.obj.InfoOfe;
import net.obj.InfoPlantillaOferta;
import net.obj.InfoProceso;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.ofe.UtilesClienteOfe;

/**
 * Reglas generales de la oferta: datos entre solapas, plantilla, puestos,
 * desempleo, búsqueda de candidatos, CVs por puesto y direcciones de selección.
 */
public class ValidacionesOfe {

  /** Sufijo de los campos propios de cada tipo de oferta (proyecto, convenio, taller...). */
  private static final String[][] SUFIJOS_TIPO_OFERTA = {{"C", "_COL_SOC"}, {"Q", "_PRC"}, {"P", "_CNV"},
      {"T", "_TAL"}, {"E", "_ET_CO"}, {"D", "_ET_CO_FOR"}, {"F", "_FOR_OCU"}};

  public ValidacionesOfe() {
  }

  /**
   * Validaciones que cruzan datos de varias solapas de la oferta. Los valores de
   * pantalla mandan sobre los de la oferta.
   */
  public boolean validaDatosEntreSolapasAlta(InterfaceInfoProceso ip, SiThinlet sithinlet, HashMap hPantalla,
      InfoOfe oferta) {
    // This is a copy, so the merge never alters the offer. Screen values overwrite offer values
    // key by key.
    Map datos = new HashMap(oferta);
    datos.putAll(hPantalla);
    InterfaceTV oTV = sithinlet.getTablasValores();
    boolean isOK = true;
    String tipoOferta = (String) datos.get("CAM_OFE_TIP_OFE");

    // Con modalidad C, Q, P, E o T la ubicación no puede ser itinerante (4)
    if (tipoOferta != null && tipoOferta.length() == 1 && "CQPET".indexOf(tipoOferta.toUpperCase()) >= 0
        && "4".equals(datos.get("CAM_OFE_AMB_UBI"))) {
      ip.getMapaMsgErrores().addError("CAM_OFE_AMB_UBI", "EROFE0021");
      isOK = false;
    }

    // La experiencia en la ocupación (principal y alternativas) frente a las edades
    List experiencias = new ArrayList();
    // The main experience goes in first even when null, and nulls are skipped below.
    experiencias.add(datos.get("CAM_OFE_EXP_OCU_PRI"));
    List alternativas = (List) datos.get("AGR_OFE_DAT_OCU_ALT");
    if (alternativas != null) {
      for (int i = 0; i < alternativas.size(); i++) {
        experiencias.add(((Map) alternativas.get(i)).get("CAM_OOCA_CCAA_OOA_EXP"));
      }
    }
    for (int i = 0; i < experiencias.size(); i++) {
      String exp = (String) experiencias.get(i);
      // Each experience is checked on its own against the minimum and the maximum age, so one
      // failing entry is enough to raise the error.
      if (exp != null && datos.get("CAM_OFE_EDA_MIN_REC") != null
          && !ValidaOtrosRequisitos.validaExperienciaOcupacion(ip, oTV, exp, (String) datos.get("CAM_OFE_EDA_MIN_REC"))) {
        ip.getMapaMsgErrores().addError("CAM_OFE_EDA_MIN_REC", "EROFE0182");
        isOK = false;
      }
      if (exp != null && datos.get("CAM_OFE_EDA_MAX_REC") != null
          && !ValidaOtrosRequisitos.validaExperienciaOcupacion(ip, oTV, exp, (String) datos.get("CAM_OFE_EDA_MAX_REC"))) {
        ip.getMapaMsgErrores().addError("CAM_OFE_EDA_MAX_REC", "EROFE0183");
        isOK = false;
      }
    }

    // Oferta mercantil: la relación contractual ha de ser la 3
    if ("M".equalsIgnoreCase(tipoOferta) && !"3".equals(datos.get("CAM_OFE_TIP_REL_CON"))) {
      ip.getMapaMsgErrores().addError("CAM_OFE_TIP_REL_CON", "EROFE0054");
      isOK = false;
    }

    // Emparejamiento por titulación: al menos una titulación, certificado o unidad de competencia
    if ("T".equalsIgnoreCase((String) datos.get("CAM_OFE_EMP_OCU_TIT"))) {
      int titulos = noBorrados(datos.get("AGR_OFE_DAT_TIT")) + noBorrados(datos.get("AGR_OFE_CER_PRO"))
          + noBorrados(datos.get("AGR_OFE_UNI_COM"));
      if (titulos == 0) {
        ip.getMapaMsgErrores().addError("CAM_OFOR_CCAA_OFRG_TIT_COD", "EROFE0055");
        isOK = false;
      }
      else if (titulos >= 2 && datos.get("CAM_OFE_TOD_ALG_FOR_REG") == null) {
        ip.getMapaMsgErrores().addError("CAM_OFE_TOD_ALG_FOR_REG", "EROFE0002");
        isOK = false;
      }
    }

    // La fecha prevista de incorporación no puede ser anterior al registro (o a hoy)
    try {
      if (datos.get("CAM_OFE_FEC_PRE_INC") != null) {
        // Without a registration date, the server date is the reference.
        Fecha referencia = new Fecha(datos.get("CAM_OFE_FEC_REG") != null ? (String) datos.get("CAM_OFE_FEC_REG")
            : sithinlet.fechaServidor);
        // -1 means strictly earlier, so the same day as the reference is accepted.
        if (new Fecha((String) datos.get("CAM_OFE_FEC_PRE_INC")).comparaFechas(referencia) == -1) {
          ip.getMapaMsgErrores().addError("CAM_OFE_FEC_PRE_INC", "EROFE0082");
          isOK = false;
        }
      }
    }
    catch (FechaException fe) {
      // An unparsable date is reported as a general message, not on a field. It ends only this
      // date check.
      ip.getMapaMsgErrores().addError("EROFE0077");
      isOK = false;
    }

    // CVs por puesto dentro del intervalo permitido
    if (datos.get("CAM_OFE_NUM_CVS_PUE") != null && !validaCVsPuesto(ip, sithinlet, datosCVs(datos))) {
      ip.getMapaMsgErrores().addError("CAM_OFE_NUM_CVS_PUE", "EROFE0086");
      isOK = false;
    }
    // hPantalla is written only when every check passes, so a rejected screen keeps what the user
    // typed.
    if (isOK) {
      // Sin valor de gestión se toma el calculado
      if (hPantalla.get("CAM_OFE_NUM_CVS_PUE") == null) {
        // The calculated value is read from the merged data, so it may come from the offer. The
        // "N" flag records that management did not set the number.
        hPantalla.put("CAM_OFE_NUM_CVS_PUE", datos.get("CAM_OFE_NUM_CVS_PUE_AUT"));
        hPantalla.put("CAM_OFE_IND_MOD_GES_NUM_CVS", "N");
      }
      else {
        hPantalla.put("CAM_OFE_IND_MOD_GES_NUM_CVS", "S");
      }
    }
    return isOK;
  }

  /**
   * Los campos que fija la plantilla no pueden cambiar respecto a la oferta
   * guardada: error EROFE0016 en cada campo cambiado.
   */
  public boolean validaDatosConPlantilla(InterfaceInfoProceso ip, SiThinlet sithinlet, Map datosPantalla,
      InfoOfe datosBBDD, InfoPlantillaOferta plantilla) {
    // Without a template nothing is fixed, so every change is accepted.
    if (plantilla == null) {
      return true;
    }
    boolean isOK = true;
    List grupos = plantilla.getGruposPlantilla();
    for (int i = 0; i < grupos.size(); i++) {
      List campos = ((InfoGrupoPlantilla) grupos.get(i)).getCamposGrupo();
      for (int j = 0; j < campos.size(); j++) {
        String campo = (String) ((Map) campos.get(j)).get("CAM_OFE_CAM_OFE_CAM_GRU");
        // Only fields the screen carries are compared. A key present with a null value still
        // counts, and it differs from a saved non-null value.
        if (campo != null && datosPantalla.containsKey(campo)) {
          Object enPantalla = datosPantalla.get(campo);
          Object guardado = datosBBDD.get(campo);
          // Equality is null-safe, so null on both sides counts as unchanged.
          if (enPantalla == null ? guardado != null : !enPantalla.equals(guardado)) {
            ip.getMapaMsgErrores().addError(campo, "EROFE0016");
            isOK = false;
          }
        }
      }
    }
    return isOK;
  }

  /** Quita de los datos los campos propios de otros tipos de oferta. */
  public static void eliminaClavesAjenas(String tipoOferta, HashMap hPantalla) {
    // Removing through the iterator keeps the key-set walk from throwing
    // ConcurrentModificationException.
    for (Iterator it = hPantalla.keySet().iterator(); it.hasNext();) {
      String clave = String.valueOf(it.next());
      if (clave.startsWith("CAM_OFE_")) {
        String sufijo = sufijoDe(clave);
        // Keys with no type suffix are kept. With a null or unknown type, sufijoTipo returns null,
        // so every suffixed CAM_OFE_ key is removed.
        if (sufijo != null && !sufijo.equals(sufijoTipo(tipoOferta))) {
          it.remove();
        }
      }
    }
  }

  /**
   * Pide el intervalo de CVs por puesto de la oferta (petición
   * obtenerIntervaloCVs del proceso de ip) y devuelve el número calculado.
   */
  public static String inicializaCVsPuesto(InfoProceso ip, SiThinlet sithinlet, HashMap datos) {
    // ip's datos are cleared and replaced by the CVs request data. The result is null when the
    // server answers with errors.
    Map intervalo = intervaloCVs(ip, sithinlet, datosCVs(datos));
    return intervalo == null ? null : (String) intervalo.get("CAM_OFE_NUM_CVS_PUE_AUT");
  }

  /** True si CAM_OFE_NUM_CVS_PUE está dentro del intervalo que da el servidor. */
  public static boolean validaCVsPuesto(InterfaceInfoProceso ip, SiThinlet sithinlet, Map datos) {
    // A separate process object means the caller's datos are not cleared and the server's messages
    // do not land in the caller's error map. A failure becomes a single EROFE0005 there.
    InfoProceso tmpIp = new InfoProceso(ip.getModulo(), ip.getProceso(), null, "obtenerIntervaloCVs",
        sithinlet.getTablasValores());
    Map intervalo = intervaloCVs(tmpIp, sithinlet, datos);
    if (intervalo == null) {
      ip.getMapaMsgErrores().addError("EROFE0005");
      return false;
    }
    int numCVs = ReglasOfe.entero((String) datos.get("CAM_OFE_NUM_CVS_PUE"));
    String min = (String) intervalo.get("CAM_OFE_NUM_CVS_PUE_MIN");
    String max = (String) intervalo.get("CAM_OFE_NUM_CVS_PUE_MAX");
    // A missing bound leaves that side open. With min 2 and max 10, 10 passes and 11 fails.
    return (min == null || numCVs >= ReglasOfe.entero(min)) && (max == null || numCVs <= ReglasOfe.entero(max));
  }

  /** Pasa la primera dirección de selección de la lista a los campos sueltos de la oferta. */
  public static void convierteListaDireccionesACampos(InfoOfe oferta) {
    List direcciones = (List) oferta.get("AGR_OFE_DAT_DIR_SEL");
    if (direcciones == null || direcciones.isEmpty()) {
      return;
    }
    // Only the first row is used. Each field is copied even when null, overwriting the offer's
    // value.
    Map principal = (Map) direcciones.get(0);
    String[] campos = UtilesClienteOfe.CAMPOS_DIRECCION_SELECCION;
    for (int i = 0; i < campos.length; i++) {
      oferta.put(campos[i], principal.get(campos[i]));
    }
  }

  /** Deja vacíos los datos que se muestran al preparar la consulta de la oferta. */
  public static void rellenaValoresPorDefecto(SiThinlet sithinlet) {
    sithinlet.rellenaTabla("AGR_OFE_DAT_TIT", new ArrayList());
    // A null ambito shows province and municipality and hides the general fields.
    mostrarDatosUbicacion(null, sithinlet);
  }

  /**
   * True si la entidad gestora de la oferta es la del usuario (propiedad
   * sicas.codigo.entidadGestora de la sesión).
   */
  public static boolean comparaCodigoEntiGesUsuario(String codEtg) {
    // The result is false when codEtg is null or the property is unset.
    return codEtg != null && codEtg.equals(System.getProperty("sicas.codigo.entidadGestora"));
  }

  /**
   * Ámbito de ubicación sin valor, municipio (1) o itinerante (4): provincia y
   * municipio; en los demás, país y comunidad autónoma.
   */
  public static void mostrarDatosUbicacion(String ambitoUbicacion, SiThinlet sithinlet) {
    String[] local = {"CAM_OFE_PRO", "CAM_OFE_MUN_UBI"};
    String[] general = {"CAM_OFE_PAI", "CAM_OFE_COM_AUT", "CAM_OFE_COM_AUT_NUT"};
    boolean esLocal = ambitoUbicacion == null || "1".equals(ambitoUbicacion) || "4".equals(ambitoUbicacion);
    for (int i = 0; i < local.length; i++) {
      if (esLocal) sithinlet.mostrarComp(local[i]); else sithinlet.ocultarComp(local[i]);
    }
    for (int i = 0; i < general.length; i++) {
      if (esLocal) sithinlet.ocultarComp(general[i]); else sithinlet.mostrarComp(general[i]);
    }
  }

  /** Municipio del ámbito territorial de búsqueda: obligatorio, de TDPMUNIC y sin repetir. */
  public static boolean validaRegistroTerritorialBus(InterfaceInfoProceso ip, InterfaceTV oTV, String municipio,
      String estado, List listaTerritorial) {
    boolean isOK = ReglasOfe.obligatorio(ip, municipio, "CAM_OFE_MUN_BUS");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TDPMUNIC", municipio, "CAM_OFE_MUN_BUS");
    isOK &= ReglasOfe.registroNuevoRepetido(ip, listaTerritorial, estado, "CAM_OFE_MUN_BUS", municipio);
    return isOK;
  }

  /** Emparejamiento por ocupación (O) o por titulación (T). */
  public static boolean validaEmparejamiento(InterfaceInfoProceso ip, String empOcuTit, String tipoOferta) {
    // Null is accepted, and the comparison is case-sensitive.
    if (empOcuTit != null && !"O".equals(empOcuTit) && !"T".equals(empOcuTit)) {
      ip.getMapaMsgErrores().addError("CAM_OFE_EMP_OCU_TIT", "EROFE0003");
      return false;
    }
    return true;
  }

  /** El número de puestos ofertados es obligatorio. */
  public static boolean validaDatosPuestosOfertados(InterfaceInfoProceso ip, String numPueOfe, String numPueAmp,
      String numPueAnu, String numCanCon) {
    return ReglasOfe.obligatorio(ip, numPueOfe, "CAM_OFE_NUM_PUE_OFE");
  }

  /** Datos de desempleo de la oferta (las reglas del sondeo sobre los campos de la oferta). */
  public static boolean validaDatosDesempleo(InterfaceInfoProceso ip, SiThinlet sithinlet, String tipoPrestacion,
      String tiempoRestante, String numDiasMinimo, String numDiasMaximo, String fechaDesde,
      String fechaUltimaInscripcion, String demandaPrimerEmpleo, String tiempoTrabajado, String numDiasMinimoInint,
      String numDiasMaximoInint, String numDiasMinInscripcion, String numDiasMaxInscripcion) {
    InterfaceTV oTV = sithinlet.getTablasValores();
    boolean isOK = ReglasOfe.enTabla(ip, oTV, "TIPRESOF", tipoPrestacion, "CAM_OFE_TIP_PRE");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBIINETT", demandaPrimerEmpleo, "CAM_OFE_DEM_PRI_EMP");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TIEMTRABA", tiempoTrabajado, "CAM_OFE_TMP_TRA");
    // A remaining time needs a benefit type.
    if (tiempoRestante != null && tipoPrestacion == null) {
      ip.getMapaMsgErrores().addError("CAM_OFE_TIE_RES_PRE", "EROFE0016");
      isOK = false;
    }
    isOK &= minNoMayorQueMax(ip, numDiasMinimo, numDiasMaximo, "CAM_OFE_NUM_DIA_MAX");
    isOK &= minNoMayorQueMax(ip, numDiasMinimoInint, numDiasMaximoInint, "CAM_OFE_NUM_DIA_MAX_INT");
    isOK &= minNoMayorQueMax(ip, numDiasMinInscripcion, numDiasMaxInscripcion, "CAM_OFE_NUM_DIA_MAX_INS");
    // A day range needs the start date of the period.
    if ((numDiasMinimo != null || numDiasMaximo != null) && fechaDesde == null) {
      ip.getMapaMsgErrores().addError("CAM_OFE_FEC_DES_PER_DES", "EROFE0002");
      isOK = false;
    }
    try {
      Fecha hoy = new Fecha(sithinlet.fechaServidor);
      // Anything other than -1 rejects the date, so today is rejected too. Both dates must be
      // strictly in the past.
      if (fechaDesde != null && new Fecha(fechaDesde).comparaFechas(hoy) != -1) {
        ip.getMapaMsgErrores().addError("CAM_OFE_FEC_DES_PER_DES", "EROFE0045");
        isOK = false;
      }
      if (fechaUltimaInscripcion != null && new Fecha(fechaUltimaInscripcion).comparaFechas(hoy) != -1) {
        ip.getMapaMsgErrores().addError("CAM_OFE_FEC_ULT_INS", "EROFE0046");
        isOK = false;
      }
    }
    catch (FechaException fe) {
      ip.getMapaMsgErrores().addError("EROFE0077");
      isOK = false;
    }
    // Time worked is allowed only when the demand is for a first job ("S", in any case).
    if (tiempoTrabajado != null && !"S".equalsIgnoreCase(demandaPrimerEmpleo)) {
      ip.getMapaMsgErrores().addError("CAM_OFE_TMP_TRA", "EROFE0016");
      isOK = false;
    }
    return isOK;
  }

  /** Parámetros de búsqueda de candidatos de la oferta. */
  public static boolean validaDatosBusquedaCandidatos(InterfaceInfoProceso ip, SiThinlet sithinlet, String numCVsPuesto,
      String indModifNumCVs, String bolsaEmpleo, String colectivosEspeciales, String bolsaCentro,
      String ambitoTerritorial, List listaMunicipiosBusqueda, String candPonderados, String candPreseleccionados,
      String candPonderadosVincDifusion, String derivarGestionCand, String puntBolsaEmpleo) {
    InterfaceTV oTV = sithinlet.getTablasValores();
    boolean isOK = ReglasOfe.enTabla(ip, oTV, "BOLSASEMP", bolsaEmpleo, "CAM_OFE_BOL_EMP");
    isOK &= ReglasOfe.enTabla(ip, oTV, "COLESSIC", colectivosEspeciales, "CAM_OFE_COL_ESP");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBIINETT", candPonderados, "CAM_OFE_CAN_PON");
    isOK &= ReglasOfe.enTabla(ip, oTV, "TBIINETT", candPreseleccionados, "CAM_OFE_CAN_PRE");
    if (puntBolsaEmpleo != null && !ValidaClienteReglas.validaFormatoDecimal(puntBolsaEmpleo, 3, 2)) {
      ip.getMapaMsgErrores().addError("CAM_OFE_PUN_BEM", "EROFE0234");
      isOK = false;
    }
    return isOK;
  }

  /**
   * True si en la lista hay otro registro (de distinta posición) con los mismos
   * valores en las claves.
   */
  public static boolean existeRegistro(List lista, ArrayList claves, String campoPosicion, HashMap registro) {
    // String.valueOf turns a missing position into "null". A row and a record that both lack a
    // position are therefore treated as the same row and never count as repeats.
    String posicion = String.valueOf(registro.get(campoPosicion));
    for (int i = 0; i < lista.size(); i++) {
      Map fila = (Map) lista.get(i);
      if (!posicion.equals(String.valueOf(fila.get(campoPosicion)))
          && UtilesClienteReglas.mismasClaves(fila, registro, claves)) {
        return true;
      }
    }
    return false;
  }

  /** Intervalo de CVs por puesto: getDatos(0) = {CAM_OFE_NUM_CVS_PUE_MIN, _MAX, _AUT}; null si hay errores. */
  private static Map intervaloCVs(InfoProceso ip, SiThinlet sithinlet, Map datos) {
    // The process's datos are cleared before a copy of the request is added, so only this request
    // is sent.
    ip.getDatos().clear();
    ip.addDatos(new HashMap(datos));
    InfoProceso respuesta = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
    // Any error message in the answer means there is no interval. The answer's first data map
    // carries the limits and the calculated value.
    if (!respuesta.getMapaMsgErrores().isEmpty()) {
      if (Debug.isMensajeEnabled()) Debug.mensaje("ValidacionesOfe: error al obtener el intervalo de CVs");
      return null;
    }
    return (Map) respuesta.getDatos(0);
  }

  /** Datos de la oferta que necesita el cálculo de CVs por puesto. */
  private static Map datosCVs(Map datos) {
    Map hCVs = new HashMap();
    hCVs.put("CAM_OFE_TIP_OFE", datos.get("CAM_OFE_TIP_OFE"));
    hCVs.put("CAM_OFE_COD_AUT", datos.get("CAM_OFE_COD_AUT"));
    hCVs.put("CAM_OFE_ANO_REG", datos.get("CAM_OFE_ANO_REG"));
    hCVs.put("CAM_OFE_NUM_SEC", datos.get("CAM_OFE_NUM_SEC"));
    // Managed positions take precedence over offered positions when present.
    hCVs.put("CAM_OFE_NUM_PUE_OFE", datos.get("CAM_OFE_NUM_PUE_GES") != null ? datos.get("CAM_OFE_NUM_PUE_GES")
        : datos.get("CAM_OFE_NUM_PUE_OFE"));
    hCVs.put("CAM_OFE_NUM_CVS_PUE", datos.get("CAM_OFE_NUM_CVS_PUE"));
    return hCVs;
  }

  private static boolean minNoMayorQueMax(InterfaceInfoProceso ip, String min, String max, String campoMax) {
    if (min != null && max != null && ReglasOfe.entero(min) > ReglasOfe.entero(max)) {
      ip.getMapaMsgErrores().addError(campoMax, "EROFE0044");
      return false;
    }
    return true;
  }

  private static int noBorrados(Object lista) {
    // A null list counts as zero.
    return lista == null ? 0 : UtilesClienteReglas.obtenerItemsNoBorrados((List) lista).size();
  }

  private static String sufijoDe(String clave) {
    String encontrado = null;
    for (int i = 0; i < SUFIJOS_TIPO_OFERTA.length; i++) {
      String sufijo = SUFIJOS_TIPO_OFERTA[i][1];
      // When several suffixes match, the longest wins.
      if (clave.endsWith(sufijo) && (encontrado == null || sufijo.length() > encontrado.length())) {
        encontrado = sufijo;
      }
    }
    return encontrado;
  }

  private static String sufijoTipo(String tipoOferta) {
    for (int i = 0; i < SUFIJOS_TIPO_OFERTA.length; i++) {
      // The type is matched ignoring case. A null or unknown type gives null.
      if (SUFIJOS_TIPO_OFERTA[i][0].equalsIgnoreCase(tipoOferta)) {
        return SUFIJOS_TIPO_OFERTA[i][1];
      }
    }
    return null;
  }
}
