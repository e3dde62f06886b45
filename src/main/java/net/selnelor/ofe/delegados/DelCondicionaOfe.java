package net.selnelor.ofe.delegados;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.interfaces.InterfaceAmbitoGeografico;
import net.interfaces.InterfaceTV;
import net.obj.InfoOfe;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.ofe.UtilesClienteOfe;

/**
 * Reglas de dependencia entre campos de las pantallas de oferta: al salir de un
 * campo se activan, limpian u obligan los que dependen de él. Cada regla es un
 * método protegido (cond...) que las pantallas concretas pueden redefinir.
 */
public class DelCondicionaOfe {

  protected SiThinlet sithinlet;

  public DelCondicionaOfe(SiThinlet st) {
    sithinlet = st;
  }

  /**
   * Aplica las reglas que dependen del campo. Con "condIniciales" aplica todas,
   * como al cargar la oferta en pantalla.
   *
   * @param campo nombre del campo (admite prefijos txf0_, lbl0_...)
   * @param proceso CONSULTAR, ALTA, CONSULTA_PREVIA...
   */
  public void condicionaCamposOferta(String campo, String proceso) {
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "condicionaCamposOferta " + campo + " " + proceso);
    // The initial pass runs every rule in a fixed order. It calls condAmbUbiCam with false, so
    // that rule always applies on load.
    if ("condIniciales".equals(campo)) {
      condEntSelCam("CAM_OFE_ENT_SEL");
      // This also re-runs the forma rule through condicionaCamposOferta, so condForEnvPreCanCam
      // runs twice on load.
      condTipEnvPreCanCam("CAM_OFE_TIP_ENV_PRE_CAN", proceso);
      condForEnvPreCanCam("CAM_OFE_FOR_ENV_PRE_CAN");
      condAmbUbiCam("CAM_OFE_AMB_UBI", false);
      condTipRelCam("CAM_OFE_TIP_REL_CON");
      condJorTraCam("CAM_OFE_JOR_TRA");
      condDireccionSeleccion("CAM_OFE_NOM_VIA_PUB");
      condEmparejamiento();
      return;
    }
    // Strips a component prefix: "txf0_CAM_OFE_PRO" becomes "CAM_OFE_PRO". A name that already
    // starts with CAM_ is left as it is.
    if (campo.indexOf("CAM_") > 0) {
      campo = campo.substring(campo.indexOf("CAM_"));
    }
    if ("CAM_OFE_ENT_SEL".equals(campo)) {
      condEntSelCam(campo);
    }
    else if ("CAM_OFE_TIP_ENV_PRE_CAN".equals(campo)) {
      condTipEnvPreCanCam(campo, proceso);
    }
    else if ("CAM_OFE_FOR_ENV_PRE_CAN".equals(campo)) {
      condForEnvPreCanCam(campo);
    }
    else if ("CAM_OFE_AMB_UBI".equals(campo)) {
      condAmbUbiCam(campo, true);
    }
    else if ("CAM_OFE_MUN_UBI".equals(campo)) {
      condMunUbiCam(campo);
    }
    else if ("CAM_OFE_PRO".equals(campo)) {
      condProUbiCam(campo);
    }
    else if ("CAM_OFE_TIP_REL_CON".equals(campo)) {
      condTipRelCam(campo);
    }
    else if ("CAM_OFE_JOR_TRA".equals(campo)) {
      condJorTraCam(campo);
    }
    else if ("CAM_OFE_EMP_OCU_TIT".equals(campo)) {
      condEmparejamiento();
    }
    else if ("CAM_OFE_TOD_ALG_FOR_REG".equals(campo)) {
      condTodosAlgunosEmpaT(campo);
    }
    else if (Arrays.asList(UtilesClienteOfe.CAMPOS_DIRECCION_SELECCION).contains(campo)) {
      condDireccionSeleccion(campo);
    }
  }

  /**
   * Sin número ("S/N"): un número 0 o "S/N" deja el número a 0 y añade ", S/N"
   * al domicilio; con número se quita.
   */
  public void controlaSNOferta(String domicilio, String numero, String proceso) {
    // Stops if either field fails its exit evaluation.
    if (!sithinlet.evaluarSalidaComponente(numero) || !sithinlet.evaluarSalidaComponente(domicilio)) {
      return;
    }
    condDireccionSeleccion(domicilio);
    // The address rule runs before the empty check, so the mandatory flags are updated even when
    // the number or street is empty.
    if (!sithinlet.estaInformado(numero) || !sithinlet.estaInformado(domicilio)) {
      return;
    }
    String num = (String) sithinlet.recupera(numero);
    String dir = (String) sithinlet.recupera(domicilio);
    try {
      // Example: with "12", "Mayor, S/N" becomes "Mayor". "0" or "000" is treated as "S/N".
      if (Integer.parseInt(num.trim()) != 0) {
        if (dir.endsWith(", S/N")) {
          sithinlet.rellenaInput(domicilio, dir.substring(0, dir.indexOf(", S/N")));
        }
        return;
      }
      num = "S/N";
    }
    catch (NumberFormatException ex) {
      // no es un número: solo vale "S/N"
    }
    // Any other non-numeric text leaves both fields unchanged.
    if (!num.trim().equalsIgnoreCase("S/N")) {
      return;
    }
    if (!dir.endsWith(", S/N")) {
      dir = dir + ", S/N";
    }
    sithinlet.rellenaInput(domicilio, dir);
    // "S/N" is always stored as number "0", with ", S/N" added to the street only once.
    sithinlet.rellenaInput(numero, "0");
  }

  /**
   * Marca de "ausencia de grupo": con filas ya informadas pide confirmación para
   * vaciar la tabla; marcada, la tabla queda sin botones.
   */
  public void accionAusenciaGrupoCond(String nombreCheck, String nombreTabla, String panelBotones, String panelPpal,
      String proceso) {
    if (sithinlet.activadoCheck(nombreCheck)) {
      List filas = sithinlet.recuperaTabla(nombreTabla);
      // A null table counts as empty, and deleted rows do not count. A table with only deleted
      // rows is locked without asking.
      List noBorrados = UtilesClienteReglas.obtenerItemsNoBorrados(filas != null ? filas : new ArrayList());
      if (noBorrados.size() > 0) {
        if (sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel(panelPpal, "TXT_CABECERA_MENSAJE_AUS_GRU"),
            sithinlet.getEtiquetaPanel(panelPpal, "TXT_MENSAJE_CONFIRMACION_AUS_GRU"),
            sithinlet.getEtiquetaPanel(panelPpal, "TXT_BOTON_ACEPTAR_AUS_GRU"),
            sithinlet.getEtiquetaPanel(panelPpal, "TXT_BOTON_CANCELAR_AUS_GRU"), null)) {
          sithinlet.limpiar(nombreTabla);
          sithinlet.desactivar(panelBotones);
        }
        else {
          // Cancelling unticks the check and leaves the rows and buttons as they were.
          sithinlet.desactivaCheck(nombreCheck);
        }
      }
      else {
        sithinlet.desactivar(panelBotones);
      }
    }
    else {
      // Unticking re-enables the buttons; rows cleared earlier are not restored.
      sithinlet.activar(panelBotones);
    }
  }

  /**
   * Marca de ausencia de un registro: marcada, el registro solo conserva su
   * código y el resto del panel queda vacío e inactivo.
   */
  public void accionAusenciaParticular(String nombreCheck, String panel) {
    if (sithinlet.activadoCheck(nombreCheck)) {
      // The code field comes from the check name, e.g. "CAM_OPER_PRM_AUS" gives
      // "CAM_OPER_PRM_COD". A check not ending in "_AUS" keeps no code.
      String campoCodigo = nombreCheck.endsWith("_AUS") ? nombreCheck.substring(0, nombreCheck.length() - 4) + "_COD"
          : null;
      // The code is read before the panel is cleared and written back afterwards.
      Object codigo = campoCodigo == null ? null : sithinlet.recupera(campoCodigo);
      sithinlet.limpiar(panel);
      sithinlet.desactivar(panel);
      // The check is re-enabled and re-ticked after the panel is disabled, so the mark can still
      // be removed.
      sithinlet.activar(nombreCheck);
      sithinlet.activaCheck(nombreCheck);
      if (campoCodigo != null) {
        sithinlet.activar("pnl0_" + campoCodigo);
        sithinlet.rellena(campoCodigo, codigo);
      }
    }
    else {
      sithinlet.activar(panel);
    }
  }

  /** Sin nivel mínimo ni "hasta", el nivel alternativo pasa a ser los dos. */
  public void condNivelFormativoAlternativo() {
    String nivFormMinimo = (String) sithinlet.recupera("CAM_OFE_NIV_FOR_MIN_REQ");
    String nivFormHasta = (String) sithinlet.recupera("CAM_OFE_NIV_FOR_HAS");
    String nivFormAlternativo = (String) sithinlet.recupera("CAM_OFE_NIV_FOR_ALT");
    // Applies only when the alternative is set and both the minimum and "hasta" are empty; if
    // either is informed, nothing changes.
    if (nivFormMinimo == null && nivFormHasta == null && nivFormAlternativo != null) {
      sithinlet.rellena("CAM_OFE_NIV_FOR_MIN_REQ", nivFormAlternativo);
      sithinlet.rellena("CAM_OFE_NIV_FOR_HAS", nivFormAlternativo);
    }
  }

  /** Los datos del programa "Feina Activa" solo se ven en las ofertas del programa (el sondeo libre no tiene oferta). */
  public void condicionaCamposFeinaActiva(InfoOfe oferta) {
    if (oferta != null && "S".equals(oferta.get("CAM_OFE_IND_PLA_FOM_EMP_AGR"))) {
      sithinlet.mostrarComp("pnl0_AGR_OFE_FEI_ACT");
    }
    else {
      sithinlet.ocultarComp("pnl0_AGR_OFE_FEI_ACT");
    }
  }

  /** Limpia, activa/desactiva y obliga/libera el campo y su etiqueta. */
  protected void asignaTipoCampo(String campo, boolean limpiar, boolean activar, boolean obligar) {
    if (limpiar) {
      sithinlet.limpiar(campo);
    }
    if (activar) {
      sithinlet.activar(campo);
      // The "lbl0_" label follows the enabled state; obligar and opcional apply only to the field
      // itself.
      sithinlet.activar("lbl0_" + campo);
    }
    else {
      sithinlet.desactivar(campo);
      sithinlet.desactivar("lbl0_" + campo);
    }
    if (obligar) {
      sithinlet.obligar(campo);
    }
    else {
      sithinlet.opcional(campo);
    }
  }

  /** True si el campo está informado con ese valor. */
  protected boolean compruebaValor(String campo, String valor) {
    // An uninformed field returns false before the comparison; valor must not be null.
    return sithinlet.estaInformado(campo) && valor.equals(sithinlet.recupera(campo));
  }

  /** True si el valor del campo es distinto del que tenía al entrar. */
  protected boolean haCambiado(String campo) {
    Object valorActual = sithinlet.recupera(campo);
    // Both values null counts as unchanged.
    return valorActual == null ? sithinlet.valorAnterior() != null : !valorActual.equals(sithinlet.valorAnterior());
  }

  /** Con municipio y sin provincia, rellena la provincia del municipio. */
  protected void controlaMunicipioProvincia(String campoMunicipio, String campoProvincia) {
    // An existing province is never overwritten.
    if (sithinlet.estaInformado(campoMunicipio) && !sithinlet.estaInformado(campoProvincia)) {
      InterfaceAmbitoGeografico aux = sithinlet.getTablasValores().getInfoAmbito(
          (String) sithinlet.recupera(campoMunicipio), 3);
      sithinlet.rellena(campoProvincia, aux.getCodProvincia());
      sithinlet.rellena("txf0_" + campoProvincia, aux.getProvincia());
    }
  }

  /**
   * Emparejamiento por titulación: el indicador TODOS/ALGUNO de la formación
   * reglada vale también para certificados y unidades de competencia.
   */
  protected void condTodosAlgunosEmpaT(String campo) {
    // Applies only when matching is by titulación ("T").
    if (!"T".equals(sithinlet.recupera("CAM_OFE_EMP_OCU_TIT"))) {
      return;
    }
    String valor = sithinlet.recuperaCombo(campo);
    // An empty selection also clears the CP and UC combos.
    if (valor != null && !valor.equals("")) {
      sithinlet.seleccionarCombo("CAM_OFE_TOD_ALG_CP", valor);
      sithinlet.seleccionarCombo("CAM_OFE_TOD_ALG_UC", valor);
    }
    else {
      sithinlet.deSeleccionarCombo("CAM_OFE_TOD_ALG_CP");
      sithinlet.deSeleccionarCombo("CAM_OFE_TOD_ALG_UC");
    }
  }

  /** Entidad de selección: la 3 (empresa seleccionada) pide los datos de la empresa. */
  protected void condEntSelCam(String campo) {
    boolean empresa = compruebaValor(campo, "3");
    // CIF/NIF is enabled with "3" but is never mandatory. With any other value both fields are
    // cleared.
    asignaTipoCampo("CAM_OFE_CIF_NIF_EMP_SEL", !empresa, empresa, false);
    asignaTipoCampo("CAM_OFE_RAZ_SOC_EMP_SEL", !empresa, empresa, empresa);
  }

  /** Tipo de envío de la pre-candidatura: con el 2 se informa la forma de envío. */
  protected void condTipEnvPreCanCam(String campo, String proceso) {
    boolean conForma = compruebaValor(campo, "2");
    asignaTipoCampo("CAM_OFE_FOR_ENV_PRE_CAN", !conForma, conForma, conForma);
    asignaTipoCampo("CAM_OFE_ENV_CV_BLO", !conForma, conForma, false);
    // The forma rule is re-run because the forma field may just have been cleared.
    condicionaCamposOferta("CAM_OFE_FOR_ENV_PRE_CAN", proceso);
  }

  /** Forma de envío: 2 por fax (obliga el fax), 3 por correo electrónico (obliga el correo). */
  protected void condForEnvPreCanCam(String campo) {
    // Fax and email are always enabled and never cleared; only their mandatory flag changes.
    asignaTipoCampo("CAM_OFE_FAX_SEL", false, true, compruebaValor(campo, "2"));
    asignaTipoCampo("CAM_OFE_COR_ELE_SEL", false, true, compruebaValor(campo, "3"));
  }

  /**
   * Ámbito de ubicación: local (1) o itinerante (4) piden provincia y municipio;
   * los demás, país.
   */
  protected void condAmbUbiCam(String campo, boolean comparar) {
    // On exit from the field, an unchanged value does nothing, so location fields already entered
    // are not cleared.
    if (comparar && !haCambiado(campo)) {
      return;
    }
    String valor = (String) sithinlet.recupera(campo);
    // Examples: null disables all four fields; "2" makes country and comunidad mandatory and
    // clears province and municipality; "1" clears country and comunidad and makes province and
    // municipality mandatory.
    boolean local = valor == null || "1".equals(valor) || "4".equals(valor);
    asignaTipoCampo("CAM_OFE_PAI", local, !local, !local);
    asignaTipoCampo("CAM_OFE_COM_AUT_NUT", local, "2".equals(valor), "2".equals(valor));
    asignaTipoCampo("CAM_OFE_PRO", !local, local && valor != null, local && valor != null);
    asignaTipoCampo("CAM_OFE_MUN_UBI", !local, local && valor != null, local && valor != null);
  }

  /** Con municipio de ubicación se rellenan provincia y comunidad. */
  protected void condMunUbiCam(String campo) {
    if (sithinlet.estaInformado(campo)) {
      InterfaceAmbitoGeografico aux = sithinlet.getTablasValores().getInfoAmbito((String) sithinlet.recupera(campo), 3);
      // Province is filled only when empty, but comunidad is always overwritten from the
      // municipality.
      if (!sithinlet.estaInformado("CAM_OFE_PRO")) {
        sithinlet.rellena("CAM_OFE_PRO", aux.getCodProvincia());
        sithinlet.rellena("txf0_CAM_OFE_PRO", aux.getProvincia());
      }
      sithinlet.rellena("CAM_OFE_COM_AUT", aux.getCodCCAA());
      sithinlet.rellena("txf0_CAM_OFE_COM_AUT", aux.getCCAA());
    }
  }

  /** Con provincia se rellena la comunidad; sin ella se vacía el municipio. */
  protected void condProUbiCam(String campo) {
    if (!sithinlet.estaInformado(campo)) {
      // Without a province, comunidad is cleared and disabled, while the municipality is cleared
      // but stays enabled and mandatory.
      asignaTipoCampo("CAM_OFE_COM_AUT", true, false, false);
      asignaTipoCampo("CAM_OFE_MUN_UBI", true, true, true);
      return;
    }
    InterfaceTV oTV = sithinlet.getTablasValores();
    InterfaceAmbitoGeografico aux = oTV.getInfoAmbito((String) sithinlet.recupera(campo), 1);
    sithinlet.rellena("CAM_OFE_COM_AUT", aux.getCodCCAA());
    sithinlet.rellena("txf0_CAM_OFE_COM_AUT", aux.getCCAA());
    // The municipality is cleared only when the province changed.
    if (haCambiado(campo)) {
      asignaTipoCampo("CAM_OFE_MUN_UBI", true, true, true);
    }
  }

  /** Relación indefinida (1): sin duración del contrato. */
  protected void condTipRelCam(String campo) {
    // An empty value counts as "1": the duration is cleared and disabled.
    boolean indefinido = !sithinlet.estaInformado(campo) || compruebaValor(campo, "1");
    asignaTipoCampo("CAM_OFE_DUR_CON", indefinido, !indefinido, false);
  }

  /** Jornada completa (1): sin periodo ni número de horas. */
  protected void condJorTraCam(String campo) {
    boolean completa = compruebaValor(campo, "1");
    asignaTipoCampo("CAM_OFE_PER", completa, !completa, false);
    asignaTipoCampo("CAM_OFE_NUM_HOR", completa, !completa, false);
  }

  /** Con algún dato de la dirección de selección, vía, número, provincia, municipio y CP son obligatorios. */
  protected void condDireccionSeleccion(String campo) {
    String[] campos = UtilesClienteOfe.CAMPOS_DIRECCION_SELECCION;
    boolean informada = false;
    // The loop stops at the first informed field.
    for (int i = 0; i < campos.length && !informada; i++) {
      informada = sithinlet.estaInformado(campos[i]);
    }
    if (informada) {
      controlaMunicipioProvincia("CAM_OFE_MUN", "CAM_OFE_PRO_SEL");
    }
    String[] obligatorios = {"CAM_OFE_TIP_VIA_PUB", "CAM_OFE_NOM_VIA_PUB", "CAM_OFE_NUM_VIA_PUB", "CAM_OFE_PRO_SEL",
        "CAM_OFE_MUN", "CAM_OFE_COD_POS"};
    for (int i = 0; i < obligatorios.length; i++) {
      // Fields are never cleared or disabled here; only the mandatory flag follows whether any
      // address field is informed.
      asignaTipoCampo(obligatorios[i], false, true, informada);
    }
  }

  /** Emparejamiento por titulación (T) u ocupación (O): se ve el grupo de datos que corresponde. */
  protected void condEmparejamiento() {
    String valor = (String) sithinlet.recupera("CAM_OFE_EMP_OCU_TIT");
    // Any value other than "T", including null, shows the occupation group.
    if ("T".equals(valor)) {
      sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OCU_PRI");
      sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_TIT");
      condTodosAlgunosEmpaT("CAM_OFE_TOD_ALG_FOR_REG");
    }
    else {
      sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_TIT");
      sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_OCU_PRI");
    }
  }
}
