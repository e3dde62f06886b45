/*
 * Runs a preliminary candidate search screen over the offer map held in the inherited m_oferta. It
 * talks to the "Emparejamiento" servlet through InfoProceso requests. iniciaProcesoCliente asks
 * the server for the offer; on success, iniciaProceso sets defaults, takes a snapshot into
 * m_ofertaOriginal and loads the criteria maps that every criteria-field handler reads.
 * ejecutarConsultaPrevia validates the screen, merges it into m_oferta and calls lanzaSondeo,
 * whose reply is kept in m_ofertaUltimoSondeo and shown in a result dialog.
 * incorporaCriteriosAOferta sends that reply and the snapshot back to the server and then opens
 * the offer client, while cancelarAlta returns to the identification delegate.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.ofe.delegados.DelModificarOferta;
import net.selnelor.reglas.can.ValidacionesConsultaPrevia;
import net.selnelor.reglas.ofe.ValidacionesOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.ofe.UtilesClienteOfe;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceTV;
import net.obj.InfoAmbitoBusquedaCP;
import net.obj.InfoConsultaPrevia;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.DeepClone;


/**
 * Extends the offer modification delegate and overrides its panel names, process identifiers,
 * per-subtab component states and dialog hooks, so the inherited editing code serves this search
 * screen. The shared offer map m_oferta, the m_ofertaClone copy and the otrasDireccionesSeleccion
 * list are inherited from the parent.
 */
public class DelConsultaPrevia
    extends DelModificarOferta {


  /**
   * These keys are joined with the "_CP" suffix in setEstadoComponentesSondeo to build label and
   * tooltip keys, e.g. "TXT_" + "AGR_OFE_DAT_BEM" + "_CP" gives "TXT_AGR_OFE_DAT_BEM_CP".
   */
  private static final String AGR_BOLSA_EMPLEO = "AGR_OFE_DAT_BEM";
  private static final String CAMPO_DATOS_CANDIDATOS = "CAM_OFE_DAT_CAN_CRI";
  private static final String SUFIJO_CONSULTA_PREVIA = "_CP";

  /**
   * Holds the offer returned by the last successful search and stays null until lanzaSondeo
   * succeeds. Before that, consultarUltimoSondeo shows message ERCAN0125 instead of the result
   * dialog.
   */
  private InfoOfe m_ofertaUltimoSondeo = null;
  /**
   * Holds a deep copy of m_oferta taken in iniciaProceso after defaults are loaded.
   * incorporaCriteriosAOferta sends it as the output offer and replaces it with the server's
   * version.
   */
  private InfoOfe m_ofertaOriginal = null;
  /**
   * Sets how many subtabs validaDatos checks; it passes indexes 1 to 17 to the rule class.
   */
  private static final int NUMERO_SUBSOLAPAS = 17;
  /**
   * Maps criteria codes to their descriptions. cargaListasCriterios fills them from the server
   * reply, or with empty maps when the request reports errors. They stay null until then, so the
   * criteria handlers must not run before iniciaProceso.
   */
  Map m_hCritObl = null;
  Map m_hCritVinc = null;
  Map m_hCritNoVinc = null;

  /**
   * Maps template codes to their entries. setPlantillas loads it lazily, and callers reload it
   * whenever it is null or empty.
   */
  private HashMap m_Plantillas = null;

  public DelConsultaPrevia(SiThinlet st) {
    super(st);

  }


  /**
   * Order matters here. Defaults are written into m_oferta before the deep copy, so the snapshot
   * includes them. The criteria maps are loaded before actualizaPestanaCriterios, because that
   * method looks up descriptions in them.
   */
  public void iniciaProceso(InfoOfe oInfoOfe) {
    super.iniciaProceso(oInfoOfe);

    cargaValoresDefecto(sithinlet, m_oferta);

    // The cast needs the cloned offer to be an InfoConsultaPrevia at run time.
    m_ofertaOriginal = (InfoConsultaPrevia) DeepClone.clone(m_oferta);

    cargaListasCriterios();

    // Moves to the management tab and then to its criteria subtab before that subtab is refreshed.
    sithinlet.iraComponente("tab_DAT_GES");
    sithinlet.iraComponente("tab_SUB_DAT_CRI_CON_PRE");

    actualizaPestanaCriterios();
  }

  /**
   * Entry point: sends the offer with action CONSULTA and, if the reply has no errors, restarts
   * with the offer the server returned. When that offer is flagged by isProcesoBusquedaCandidatos,
   * nothing more happens here. On errors, the identification delegate is created on first use,
   * stored in misDelegados and started with the offer and the reply that holds the errors.
   */
  public void iniciaProcesoCliente(InfoOfe oInfoOfe) {
    InfoProceso tmpIp = new InfoProceso("CAN", "CONSULTA_PREVIA", "",
        "CONSULTA", sithinlet.getTablasValores());

    HashMap hInput = new HashMap();
    hInput.put("infoOfe", oInfoOfe);
    tmpIp.addDatos(hInput);

    tmpIp = (InfoProceso) sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
    if (tmpIp.getMapaMsgErrores().isEmpty()) {
      HashMap hOutput = (HashMap) tmpIp.getDatos(0);
      oInfoOfe = (InfoOfe) hOutput.get("infoOfe");

      if (!oInfoOfe.isProcesoBusquedaCandidatos()) {
        iniciaProceso(oInfoOfe);
      }
    }
    else {
      if (sithinlet.misDelegados.get("DelConsultaIdenConsultaPrevia") == null) {
        sithinlet.misDelegados.put("DelConsultaIdenConsultaPrevia",
                                   new DelConsultaIdenConsultaPrevia(
            sithinlet));
      }
      ( (DelConsultaIdenConsultaPrevia)
       sithinlet.misDelegados.get("DelConsultaIdenConsultaPrevia"))
          .iniciaProceso(oInfoOfe, tmpIp);
    }
  }

  /**
   * These empty overrides make the inherited modify actions do nothing on this screen.
   */
  public void modificarOferta() {
  }

  public void modificarOfertaBBDD() {
  }

  /**
   * Runs the search from the main panel: conditions the alternative training level, prepares four
   * service lists in the panel map, refreshes the template, checks required fields, runs three
   * validations, merges the panel into m_oferta and calls lanzaSondeo. A failed validation shows
   * the error button instead. Incomplete fields show the panel's completeness message.
   */
  public void ejecutarConsultaPrevia() {

    // The conditioning delegate is created on first use and reused from misDelegados afterwards.
    if (sithinlet.misDelegados.get("DelCondicionaOfe") == null) {
      sithinlet.misDelegados.put("DelCondicionaOfe", new DelCondicionaOfe(sithinlet));
    }
    ( (DelCondicionaOfe) sithinlet.misDelegados.get("DelCondicionaOfe")).
        condNivelFormativoAlternativo();

    HashMap hPantalla = sithinlet.recuperaPanel(getNombrePanelPrincipal());

    // Each of the four service groups is replaced in the panel map by the list UtilesClienteOfe
    // prepares from it. Validation and the later merge then see the prepared form.
    hPantalla.put("AGR_OFE_SER_REQ",
                  UtilesClienteOfe.preparaDatosSerReq( (ArrayList) hPantalla.get(
        "AGR_OFE_SER_REQ")));
    hPantalla.put("AGR_OFE_SER_OFR",
                  UtilesClienteOfe.preparaDatosSerOfr( (ArrayList) hPantalla.get(
        "AGR_OFE_SER_OFR")));
    hPantalla.put("AGR_OFE_SER_INI",
                  UtilesClienteOfe.preparaDatosSerIni( (ArrayList) hPantalla.get(
        "AGR_OFE_SER_INI")));
    hPantalla.put("AGR_OFE_SER_OFE2",
                  UtilesClienteOfe.preparaDatosSerOfe2( (ArrayList) hPantalla.
        get("AGR_OFE_SER_OFE2")));


    InfoProceso ip = new InfoProceso("CAN", getProceso(), "",
                                     "CONSULTA_PREVIA",
                                     sithinlet.getTablasValores());

    ValidacionesOfe validador = new ValidacionesOfe();

    // The template is refreshed before validation because validaDatosConPlantilla reads it through
    // getPlantilla().
    actualizaDatosPlantilla();
    if (sithinlet.estaCompleto(getNombrePanelPrincipal())) {
        // The && chain stops at the first failing check, so later checks add no messages to ip
        // once one fails. validaDatos itself still checks every subtab.
        if (validaDatos(ip, hPantalla, m_oferta) &&
            validador.validaDatosEntreSolapasAlta(ip, sithinlet, hPantalla, m_oferta) &&
            validador.validaDatosConPlantilla(ip, sithinlet, hPantalla,
                                              m_oferta, getPlantilla())) {
          // The extra selection addresses go into the map only for the conversion call and are
          // removed right after it. This keeps the temporary key from reaching m_oferta through
          // putAll.
          if (otrasDireccionesSeleccion.size() > 0) {
            hPantalla.put("AGR_DIR_SEL_TEMP", otrasDireccionesSeleccion);
          }
          UtilesClienteOfe.convierteCamposDireccionALista(hPantalla, m_oferta);
          hPantalla.remove("AGR_DIR_SEL_TEMP");

          // Drops the keys that do not belong to the offer type before the panel is merged into
          // the offer.
          ValidacionesOfe.eliminaClavesAjenas( (String) m_oferta.get(
              "CAM_OFE_TIP_OFE"), hPantalla);

          m_oferta.putAll(hPantalla);

          // Stores the description found in table BOCEIDEN for the selected code, with an empty
          // string as the fallback value.
          m_oferta.put("CAM_OFE_BCE",
                       sithinlet.getTablasValores().getElemento("BOCEIDEN",
              (String) m_oferta.get("CAM_OFE_BCE_COD"),
              ""));

          // lanzaSondeo repeats the address conversion and the merge on the same map before
          // sending the request.
          lanzaSondeo(ip, hPantalla, m_oferta);
        }
        else {
          if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "ERROR AL REALIZAR LAS VALIDACIONES DE LAS SOLAPAS");
          }

          // The error dialog opens only when verBotonErrores returns true for the errors held in
          // ip.
          if (sithinlet.verBotonErrores("btn0_ERRORES", ip)) {
            sithinlet.verMsjError();
          }
        }

      }
    else {
      sithinlet.verMsjEmergente(sithinlet.getMensajeCompleto());
    }
  }

  /**
   * Hands the snapshot taken at start to finalizarProcesoCancelando, which ignores it and restarts
   * the identification delegate.
   */
  public void cancelarAlta() {
    finalizarProcesoCancelando(m_ofertaOriginal);
  }

  /**
   * Does nothing when validaCaducados rejects the main panel. With a stored result, it opens the
   * results dialog, fills it from that offer and refreshes the descriptions of the two linked and
   * three unlinked criteria fields. The boolean argument selects which criteria map is searched.
   */
  public void consultarUltimoSondeo() {
    if (sithinlet.validaCaducados(getNombrePanelPrincipal())) {
      if (m_ofertaUltimoSondeo != null) {
        sithinlet.abrirDialogo("dlgcanresconpre");

        sithinlet.rellenaPanel("pnl0_resconpre", m_ofertaUltimoSondeo);

        onLostFocusVentanaCriterios("CAM_SOL_CRI_VIN_1", true);
        onLostFocusVentanaCriterios("CAM_SOL_CRI_VIN_2", true);
        onLostFocusVentanaCriterios("CAM_SOL_CRI_NO_VIN_1", false);
        onLostFocusVentanaCriterios("CAM_SOL_CRI_NO_VIN_2", false);
        onLostFocusVentanaCriterios("CAM_SOL_CRI_NO_VIN_3", false);
      }
      else {
        // Without a stored result, the user sees the ERCAN0125 text taken from the ERRORES table.
        String msgInformativo = sithinlet.getTablasValores().getElemento(
            "ERRORES", "ERCAN0125", "");
        sithinlet.verMsjEmergente(msgInformativo);
      }
    }
  }

  public void cierraDialogoResultadosSondeo() {
    sithinlet.cerrarDialogo("dlgcanresconpre");
  }

  /**
   * Applies the last search result to the offer. It first sets TAULELL on the snapshot: "S" only
   * when cumpleSegResumenOfe passes and ofertaModificadaTaulell reports a change between snapshot
   * and result, otherwise "N". It then sends both offers with action INCORPORA_CRIT_OFE. On
   * success, the server's versions replace m_oferta and m_ofertaOriginal before the dialog closes
   * and the offer client opens; on errors, both fields keep their values.
   */
  public void incorporaCriteriosAOferta() {
    InfoProceso tmpIp = new InfoProceso("CAN", "CONSULTA_PREVIA", "",
                                        "INCORPORA_CRIT_OFE",
                                        sithinlet.getTablasValores());


    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "Voy a verificar el resumen");
    }

    if (new UtilesClienteOfe().cumpleSegResumenOfe(m_oferta, this.sithinlet)) {

      if (UtilesClienteOfe.ofertaModificadaTaulell(m_ofertaOriginal,
          m_ofertaUltimoSondeo)) {
        m_ofertaOriginal.put("TAULELL", "S");
        if (Debug.isMensajeEnabled()) {
          Debug.mensaje(this, "Se muestra taulell");
        }
      }
      else {
        m_ofertaOriginal.put("TAULELL", "N");
        if (Debug.isMensajeEnabled()) {
          Debug.mensaje(this, "No Se muestra taulell");
        }
      }
    }
    else {
      m_ofertaOriginal.put("TAULELL", "N");
    }

    Map hDatosInput = new HashMap();
    hDatosInput.put("infoOfeEntrada", m_ofertaUltimoSondeo);
    hDatosInput.put("infoOfeSalida", m_ofertaOriginal);
    tmpIp.addDatos(hDatosInput);

    tmpIp = (InfoProceso) sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
    if (tmpIp.getMapaMsgErrores().isEmpty()) {
      Map hDatosOutput = (Map) tmpIp.getDatos(0);
      // The server returns the updated input and output offers under the same keys they were sent
      // with.
      m_oferta = (InfoOfe) hDatosOutput.get("infoOfeEntrada");
      m_ofertaOriginal = (InfoOfe) hDatosOutput.get("infoOfeSalida");
      sithinlet.cerrarDialogo("dlgcanresconpre");
      finalizarProcesoAceptando(m_ofertaOriginal);
    }
    else {
      if (sithinlet.verBotonErrores("btn0_ERRORES", tmpIp)) {
        sithinlet.verMsjError();
      }
    }
  }

  /**
   * After the inherited tab move, the criteria subtab is refreshed in case it became the visible
   * one.
   */
  public void siguienteAlta(Object tabbedName) {
    super.siguienteAlta(tabbedName);

    actualizaPestanaCriterios();
  }

  /**
   * Same as siguienteAlta: the criteria subtab is refreshed after the inherited backward move.
   */
  public void anteriorAlta(Object tabbedName) {
    super.anteriorAlta(tabbedName);

    actualizaPestanaCriterios();
  }

  /**
   * Tab clicks only refresh the criteria subtab, and that refresh acts only when the subtab is
   * active.
   */
  public void onClickPestana(Object tabbedName) {
    actualizaPestanaCriterios();
  }

  /**
   * Opens the lookup table for a criteria field, filled from the linked map when isVinculado is
   * true and from the unlinked map otherwise.
   */
  public void abrirVentanaCriterios(String listaCriterios, boolean isVinculado) {
    sithinlet.abrirVentanaTabla(listaCriterios, (isVinculado ? m_hCritVinc :
                                                 m_hCritNoVinc));
  }

  /**
   * Checks the criteria code in a field and shows its description in the matching "txf0_" field. A
   * null code clears both fields. Codes "54" and "55" are refused with a confirmation message and
   * cleared when CAM_OFE_EMP_OCU_TIT in m_oferta is "T". A code missing from the chosen map is
   * also cleared. Example: code "12" in CAM_SOL_CRI_VIN_1 with isVinculado true is looked up in
   * m_hCritVinc.
   */
  public void onLostFocusVentanaCriterios(String listaCriterios,
                                          boolean isVinculado) {
    String codCriterio = (String) sithinlet.recupera(listaCriterios);

    if (codCriterio == null) {
      sithinlet.rellena(listaCriterios, null);
      sithinlet.rellena("txf0_" + listaCriterios, null);
      return;
    }

    if (codCriterio.equals("54") || codCriterio.equals("55")) {
      String valor = (String) m_oferta.get("CAM_OFE_EMP_OCU_TIT");

      if (valor != null) {
        if ("T".equals(valor)) {
          sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel(
              getNombrePanelPrincipal(), "TXT_MENSAJE_CRITERI_INCORRECTE"));

          sithinlet.rellena(listaCriterios, null);
          sithinlet.rellena("txf0_" + listaCriterios, null);
          return;

        }
      }
    }

    // A code found in one map but not in the other is cleared, so the flag must match the kind of
    // field.
    String descripcion = (isVinculado) ?
        (String) m_hCritVinc.get(codCriterio) :
        (String) m_hCritNoVinc.get(codCriterio);
    if (descripcion != null) {
      sithinlet.rellena("txf0_" + listaCriterios, descripcion);
    }
    else {
      sithinlet.rellena(listaCriterios, null);
      sithinlet.rellena("txf0_" + listaCriterios, null);
    }
  }

  /**
   * Picks the search-area dialog from the area code on screen and hands it to the inherited
   * insertarInfoTabla. Nothing happens when no code is chosen. Codes 1 to 6, 8 and 9 each map to
   * one dialog. Any other code, 7 included, leaves the dialog name null, and that null is still
   * passed on.
   */
  public void insertarInfoTablaConsultaPrevia(String nombrePanel, String bModificar) {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "##### Entra en insertarInfoTablaConsultaPrevia");
    }

    String nombreDialogo = null;
    String codAmbito = (String)sithinlet.recupera("CAM_SABD_AMBI_BUS_COD");
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "##### Código de ámbito seleccionado: ", codAmbito);
    }

    if (codAmbito == null) {
      return;
    }

    if ("1".equals(codAmbito)) {
      nombreDialogo = "dlgcanagrambuscpscp";
    } else if ("2".equals(codAmbito)) {
      nombreDialogo = "dlgcanagrambusmuncp";
    } else if ("3".equals(codAmbito)) {
      nombreDialogo = "dlgcanagrambussprcp";
    } else if ("4".equals(codAmbito)) {
      nombreDialogo = "dlgcanagrambusislcp";
    } else if ("5".equals(codAmbito)) {
      nombreDialogo = "dlgcanagrambusprvcp";
    } else if ("6".equals(codAmbito)) {
      nombreDialogo = "dlgcanagrambuscacp";
    } else if ("8".equals(codAmbito)) {
      nombreDialogo = "dlgcanagrambusetgcp";
    } else if ("9".equals(codAmbito)) {
      nombreDialogo = "dlgcanagrambusgegcp";
    }

    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "##### Llama a insertarInfoTabla para el diálogo ", nombreDialogo);
    }

    insertarInfoTabla(nombrePanel, nombreDialogo, bModificar);
  }


  /**
   * Asks the server, with action BUSQUEDA_CRIT, for the criteria maps of the current offer. On
   * errors, the three maps become empty, so later lookups clear every entered code instead of
   * reading a null map, and the errors are shown.
   */
  private void cargaListasCriterios() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, ">>>>> ENTRA EN cargaListasCriterios");
    }

    InfoProceso tmpIp = new InfoProceso("CAN", "CONSULTA_PREVIA", "",
                                        "BUSQUEDA_CRIT",
                                        sithinlet.getTablasValores());

    HashMap hInput = new HashMap();
    hInput.put("infoOfe", m_oferta);
    tmpIp.addDatos(hInput);

    tmpIp = (InfoProceso) sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
    if (tmpIp.getMapaMsgErrores().isEmpty()) {
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this,
                      ">>> Asigna los mapas de criterios a los atributos de clase");
      }
      Map hCriterios = (Map) tmpIp.getDatos(0);
      // The keys critObl, critVinc and critNoVinc must match the keys of the map in the server
      // reply.
      m_hCritObl = (HashMap) hCriterios.get("critObl");
      m_hCritVinc = (HashMap) hCriterios.get("critVinc");
      m_hCritNoVinc = (HashMap) hCriterios.get("critNoVinc");
    }
    else {
      m_hCritObl = new HashMap();
      m_hCritVinc = new HashMap();
      m_hCritNoVinc = new HashMap();

      if (sithinlet.verBotonErrores("btn0_ERRORES", tmpIp)) {
        sithinlet.verMsjError();
      }
    }

    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, ">>>>> SALE DE cargaListasCriterios");
    }
  }

  /**
   * Sends the offer using the request built by ejecutarConsultaPrevia, whose action is
   * CONSULTA_PREVIA. The m_oferta parameter hides the field, but the only caller passes the field
   * itself, so both name the same object. On success, the reply offer becomes
   * m_ofertaUltimoSondeo, volcarTodasDirreccionesSeleccion runs on the selection addresses and the
   * offer, and the result dialog opens.
   */
  private void lanzaSondeo(InfoProceso ip, HashMap hPantalla,
                           InfoOfe m_oferta) {
    if (otrasDireccionesSeleccion.size() > 0) {
      hPantalla.put("AGR_DIR_SEL_TEMP", otrasDireccionesSeleccion);
    }
    UtilesClienteOfe.convierteCamposDireccionALista(hPantalla, m_oferta);
    hPantalla.remove("AGR_DIR_SEL_TEMP");
    ValidacionesOfe.eliminaClavesAjenas( (String) m_oferta.get("CAM_OFE_TIP_OFE"),
                                        hPantalla);

    m_oferta.putAll(hPantalla);

    // The request carries a single map with the offer under "infoOfe", which is also the key the
    // reply is read from.
    HashMap hDatosPantalla = new HashMap();
    hDatosPantalla.put("infoOfe", m_oferta);
    ip.addDatos(hDatosPantalla);
    ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");

    if (ip.getMapaMsgErrores().isEmpty()) {
      HashMap hDatosConsulta = (HashMap) ip.getDatos(0);
      m_ofertaUltimoSondeo = (InfoOfe) hDatosConsulta.get("infoOfe");

      UtilesClienteOfe.volcarTodasDirreccionesSeleccion(otrasDireccionesSeleccion,
          m_oferta);

      consultarUltimoSondeo();
    }
    else {
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, ">>> ERRORES AL LANZAR EL SONDEO DE CONSULTA PREVIA");
      }
      // Restore the offer data as it was before the failed query
      m_oferta.putAll(m_ofertaClone);

      if (sithinlet.verBotonErrores("btn0_ERRORES", ip)) {
        sithinlet.verMsjError();
      }
    }
  }

  /**
   * Reads the template code typed on screen and loads that template with the inherited helper, so
   * getPlantilla() reflects the current input.
   */
  private void actualizaDatosPlantilla() {
    String codPlantilla = (String) sithinlet.valorInput("CAM_OFE_PLA_OFE");

    setPlantilla(recuperaPlantilla(sithinlet, codPlantilla));
  }

  /**
   * Acts only when the management tab and its criteria subtab are both active. It copies the offer
   * description panel and two occupation fields into m_oferta, fills the criteria panel and
   * refreshes the five criteria descriptions. It then shows either the province and municipality
   * fields or the country and region fields, and either the occupation panel or the title panel.
   */
  private void actualizaPestanaCriterios() {
    if ("pnl0_TAB_DAT_GES".equals(sithinlet.getTabActivo("tbd_Solapas")) &&
        "pnl0_DAT_GES_CRI_CON_PRE".equals(sithinlet.getTabActivo(
        "tbd_TAB_DAT_GES_DES"))) {
      m_oferta.putAll(sithinlet.recuperaPanel("tbd_TAB_DAT_DES_OFE"));
      m_oferta.put("CAM_OFE_EMP_OCU_TIT",
                   sithinlet.recupera("CAM_OFE_EMP_OCU_TIT"));
      m_oferta.put("AGR_OFE_DAT_TIT", sithinlet.recupera("AGR_OFE_DAT_TIT"));

      sithinlet.rellenaPanel("pnl0_DAT_GES_CRI_CON_PRE", m_oferta);

      // These lookups read the criteria maps, so cargaListasCriterios must have run before this
      // point.
      onLostFocusVentanaCriterios("CAM_SOL_CRI_VIN_1", true);
      onLostFocusVentanaCriterios("CAM_SOL_CRI_VIN_2", true);
      onLostFocusVentanaCriterios("CAM_SOL_CRI_NO_VIN_1", false);
      onLostFocusVentanaCriterios("CAM_SOL_CRI_NO_VIN_2", false);
      onLostFocusVentanaCriterios("CAM_SOL_CRI_NO_VIN_3", false);


      // An area that is null, "1" or "4" shows province and municipality. Any other value, e.g.
      // "2", shows the country field and the two region fields.
      if (m_oferta.get("CAM_OFE_AMB_UBI_CCP") == null ||
          "1".equals(m_oferta.get("CAM_OFE_AMB_UBI_CCP")) ||
          "4".equals(m_oferta.get("CAM_OFE_AMB_UBI_CCP"))) {
        sithinlet.ocultarComp("CAM_OFE_PAI_CCP");
        sithinlet.ocultarComp("CAM_OFE_COM_AUT_CCP");
        sithinlet.ocultarComp("CAM_OFE_COM_AUT_NUT_CCP");

        sithinlet.mostrarComp("CAM_OFE_PRO_CCP");
        sithinlet.mostrarComp("CAM_OFE_MUN_UBI_CCP");
      }
      else {
        sithinlet.ocultarComp("CAM_OFE_PRO_CCP");
        sithinlet.ocultarComp("CAM_OFE_MUN_UBI_CCP");

        sithinlet.mostrarComp("CAM_OFE_PAI_CCP");
        sithinlet.mostrarComp("CAM_OFE_COM_AUT_CCP");
        sithinlet.mostrarComp("CAM_OFE_COM_AUT_NUT_CCP");
      }

      // A null value or "O" shows the main occupation panel, and "T" shows the title panel. Any
      // other value leaves both panels as they were.
      String valor = (String) m_oferta.get("CAM_OFE_EMP_OCU_TIT");
      if (valor == null || "O".equals(valor)) {
        sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_TIT_CCP");
        sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_OCU_PRI_CCP");
      }
      else if ("T".equals(valor)) {
        sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OCU_PRI_CCP");
        sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_TIT_CCP");
      }
    }
  }


  /**
   * Sets the visibility, enablement and required state of one subtab's components from the offer
   * type and situation. The first switch applies the type rules; subtabs 2, 7, 8, 9, 12, 16 and 17
   * get none. The second switch runs afterwards, only for situations "03", "04" and "05", so its
   * settings win. Example: on subtab 1, CAM_OFE_PLA_OFE is shown and activated even when the first
   * switch hid it.
   */
  protected void setEstadoComponentes(int numSubsolapa, SiThinlet st,
                                      InfoOfe m_oferta) {
    String tipoOferta = (String) m_oferta.get("CAM_OFE_TIP_OFE");
    String situacionOferta = (String) m_oferta.get("CAM_OFE_COD_SIT_OFE");
    switch (numSubsolapa) {

      case 1:
        if (m_oferta.get("CAM_OFE_PLA_OFE") != null) {
          st.desactivar("CAM_OFE_PLA_OFE");
        }
        else {
          st.ocultarComp("CAM_OFE_PLA_OFE");
        }
        // Types "B" and "X" lock the employment field; cargaValoresDefecto also forces its value
        // to "T" for type "B".
        if( ("B".equalsIgnoreCase(tipoOferta) ) || ("X".equalsIgnoreCase(tipoOferta) )) {
            st.desactivar("CAM_OFE_EMP_OCU_TIT");
        }
        else st.activar("CAM_OFE_EMP_OCU_TIT");


        st.noEditar("CAM_OFE_COD_SIT_OFE");
        st.noEditar("CAM_OFE_FEC_SIT_OFE");
        st.ocultarComp("CAM_OFE_MOT_CON");

        // EURES offers show and require the selector name and show the EURES type. The identifier
        // is shown when isOfertaEURESOrigenForaEspanya is true. When isOfertaEURESOrigenEspanya is
        // true instead, it is shown only if the current process is not "ALTA".
        if (m_oferta.isOfertaEURES()) {
          st.mostrarComp("pnl_DAT_NOM_SEL_EUR");
          st.obligar("CAM_OFE_NOM_PRO_SEL_EUR");

          st.mostrarComp("CAM_OFE_TIP_OFE_EUR");

          if (m_oferta.isOfertaEURESOrigenForaEspanya()) {
            st.mostrarComp("lbl0_CAM_OFE_IDE_EUR");
            st.mostrarComp("CAM_OFE_IDE_EUR");
          }
          else {
            if (m_oferta.isOfertaEURESOrigenEspanya()) {
              if (!"ALTA".equals(st.procesoActual)) {
                st.mostrarComp("lbl0_CAM_OFE_IDE_EUR");
                st.mostrarComp("CAM_OFE_IDE_EUR");
              }
            }
          }
        }
        else {
          st.ocultarComp("CAM_OFE_TIP_OFE_EUR");
          st.ocultarComp("pnl_DAT_NOM_SEL_EUR");
          st.opcional("CAM_OFE_NOM_PRO_SEL_EUR");
        }
        break;
      case 2:
        break;
      case 3:
        // For situation "03", this step leaves CAM_OFE_AMB_UBI untouched, and the second switch
        // disables it anyway.
        if (!"03".equals(situacionOferta)) {
          if ( ("C".equalsIgnoreCase(tipoOferta)) ||
              ("Q".equalsIgnoreCase(tipoOferta)) ||
              ("P".equalsIgnoreCase(tipoOferta)) ||
              ("E".equalsIgnoreCase(tipoOferta)) ||
              ("D".equalsIgnoreCase(tipoOferta)) ||
              ("T".equalsIgnoreCase(tipoOferta))


              ||
              ("F".equalsIgnoreCase(tipoOferta)) ||
              ("O".equalsIgnoreCase(tipoOferta))) {
            st.desactivar("CAM_OFE_AMB_UBI");
          }
          else {
            st.activar("CAM_OFE_AMB_UBI");
          }
        }

        // Types C, Q, P, E, D, T, F and O hide the itinerary location panel; every other type
        // shows and enables it.
        if ( ("C".equalsIgnoreCase(tipoOferta)) ||
            ("Q".equalsIgnoreCase(tipoOferta)) ||
            ("P".equalsIgnoreCase(tipoOferta)) ||
            ("E".equalsIgnoreCase(tipoOferta)) ||
            ("D".equalsIgnoreCase(tipoOferta)) ||
            ("T".equalsIgnoreCase(tipoOferta))

            ||
            ("F".equalsIgnoreCase(tipoOferta)) ||
            ("O".equalsIgnoreCase(tipoOferta))) {
          st.ocultarComp("pnl0_AGR_OFE_DAT_UBI_ITI");
        }
        else {
          st.mostrarComp("pnl0_AGR_OFE_DAT_UBI_ITI");
          st.activar("pnl0_AGR_OFE_DAT_UBI_ITI");
        }

        if ("C".equalsIgnoreCase(tipoOferta) ||
            "F".equalsIgnoreCase(tipoOferta) ||
            "O".equalsIgnoreCase(tipoOferta)) {
          st.ocultarComp("pnl0_AGR_OFE_DAT_DIR_PUE_TRA");
        }
        else {
          st.mostrarComp("pnl0_AGR_OFE_DAT_DIR_PUE_TRA");
          st.activar("pnl0_AGR_OFE_DAT_DIR_PUE_TRA");
        }

        break;
      case 4:

        if ("F".equalsIgnoreCase(tipoOferta) ||
            "O".equalsIgnoreCase(tipoOferta)) {
          st.ocultarComp("pnl0_AGR_OFE_DAT_OCU_ALT");
        }
        else {
          st.mostrarComp("pnl0_AGR_OFE_DAT_OCU_ALT");
        }
        break;
      case 5:
        if ( ("C".equalsIgnoreCase(tipoOferta)) ||
            ("Q".equalsIgnoreCase(tipoOferta))) {
          st.desactivar("CAM_OFE_TIP_REL_CON");
        }
        else {
          st.activar("CAM_OFE_TIP_REL_CON");
        }

        // Only type C makes the start date required; the field is enabled for every type.
        if ("C".equalsIgnoreCase(tipoOferta)) {
          st.obligar("CAM_OFE_FEC_PRE_INC");
          st.activar("CAM_OFE_FEC_PRE_INC");
        }
        else {
          st.activar("CAM_OFE_FEC_PRE_INC");
        }
        if ( ("C".equalsIgnoreCase(tipoOferta)) ||
            ("Q".equalsIgnoreCase(tipoOferta))) {
          st.ocultarComp("CAM_OFE_EMP_TRA_TEM");
        }
        else {
          st.activar("CAM_OFE_EMP_TRA_TEM");
        }

        if ( ("C".equalsIgnoreCase(tipoOferta)) ||
            ("Q".equalsIgnoreCase(tipoOferta)) ||
            ("P".equalsIgnoreCase(tipoOferta)) ||
            ("E".equalsIgnoreCase(tipoOferta)) ||
            ("D".equalsIgnoreCase(tipoOferta)) ||
            ("T".equalsIgnoreCase(tipoOferta)) ||
            ("F".equalsIgnoreCase(tipoOferta)) ||
            ("O".equalsIgnoreCase(tipoOferta))) {
          st.ocultarComp("CAM_OFE_SAL_MEN_DES");
          st.ocultarComp("CAM_OFE_SAL_MEN_HAS");
        }
        else {
          st.activar("CAM_OFE_SAL_MEN_DES");
          st.activar("CAM_OFE_SAL_MEN_HAS");
        }
        if ("C".equalsIgnoreCase(tipoOferta) ||
            "F".equalsIgnoreCase(tipoOferta) ||
            "O".equalsIgnoreCase(tipoOferta)) {
          st.ocultarComp("CAM_OFE_JOR_TRA");
          st.ocultarComp("CAM_OFE_PER");
          st.ocultarComp("CAM_OFE_NUM_HOR");
        }
        else {
          st.activar("CAM_OFE_JOR_TRA");
          st.activar("CAM_OFE_PER");
          st.activar("CAM_OFE_NUM_HOR");
        }

        if ("F".equalsIgnoreCase(tipoOferta) ||
            "O".equalsIgnoreCase(tipoOferta)) {
          st.ocultarComp("CAM_OFE_HOR_TRA");
        }
        else {
          st.activar("CAM_OFE_HOR_TRA");
        }

        if ( ("C".equalsIgnoreCase(tipoOferta)) ||
            ("Q".equalsIgnoreCase(tipoOferta)) ||
            ("P".equalsIgnoreCase(tipoOferta)) ||
            ("E".equalsIgnoreCase(tipoOferta)) ||
            ("D".equalsIgnoreCase(tipoOferta)) ||
            ("T".equalsIgnoreCase(tipoOferta)) ||

            ( ("F".equalsIgnoreCase(tipoOferta)) ||
             ("O".equalsIgnoreCase(tipoOferta)))) {
          st.ocultarComp("CAM_OFE_TUR_NOC");
          st.ocultarComp("CAM_OFE_TUR_FES");
          st.ocultarComp("CAM_OFE_TRA_DOM");
          st.ocultarComp("CAM_OFE_IND_TEL");
          st.ocultarComp("pnl0_AGR_OFE_TIP_CER_EMI");
        }
        else {
          st.activar("CAM_OFE_TUR_NOC");
          st.activar("CAM_OFE_TUR_FES");
          st.activar("CAM_OFE_TRA_DOM");
          st.activar("CAM_OFE_IND_TEL");
          st.activar("pnl0_AGR_OFE_TIP_CER_EMI");
        }

        if ("F".equalsIgnoreCase(tipoOferta) ||
            "O".equalsIgnoreCase(tipoOferta)) {
          st.ocultarComp("CAM_OFE_IND_TRA");
        }
        else {
          st.activar("CAM_OFE_IND_TRA");
        }

        break;
      case 6:
        if ( ("C".equalsIgnoreCase(tipoOferta)) ||
            ("Q".equalsIgnoreCase(tipoOferta)) ||
            ("P".equalsIgnoreCase(tipoOferta)) ||
            ("E".equalsIgnoreCase(tipoOferta)) ||
            ("D".equalsIgnoreCase(tipoOferta)) ||
            ("T".equalsIgnoreCase(tipoOferta)) ||
            ("F".equalsIgnoreCase(tipoOferta)) ||
            ("O".equalsIgnoreCase(tipoOferta))) {
          st.ocultarComp("CAM_OFE_SIG_ALT");
          st.ocultarComp("CAM_OFE_EST");
        }
        else {
          st.activar("CAM_OFE_SIG_ALT");
          st.activar("CAM_OFE_EST");
        }

        if ( ("C".equalsIgnoreCase(tipoOferta)) ||
            ("Q".equalsIgnoreCase(tipoOferta)) ||
            ("P".equalsIgnoreCase(tipoOferta)) ||
            ("E".equalsIgnoreCase(tipoOferta)) ||
            ("D".equalsIgnoreCase(tipoOferta)) ||
            ("T".equalsIgnoreCase(tipoOferta))) {
          st.ocultarComp("CAM_OFE_ALO_APR");
          st.ocultarComp("CAM_OFE_DIS_VIA");
        }
        else {
          st.activar("CAM_OFE_ALO_APR");
          st.activar("CAM_OFE_DIS_VIA");
        }

        if ("F".equalsIgnoreCase(tipoOferta) ||
            "O".equalsIgnoreCase(tipoOferta)) {
          st.ocultarComp("pnl0_AGR_OFE_VEH_DIS");
          st.ocultarComp("pnl0_AGR_OFE_PRM_CON");
        }
        else {
          st.activar("pnl0_AGR_OFE_VEH_DIS");
          st.activar("pnl0_AGR_OFE_PRM_CON");
        }
        break;
      case 7:
        break;
      case 8:
        break;
      case 9:
        break;
      case 10:
        if ("F".equalsIgnoreCase(tipoOferta) ||
            "O".equalsIgnoreCase(tipoOferta)) {
          st.ocultarComp("pnl0_AGR_OFE_CAR_CER_PRO");
        }
        else {
          st.activar("pnl0_AGR_OFE_CAR_CER_PRO");
        }

        break;


      case 11:

        if (!"C".equals(tipoOferta) &&
            !"F".equalsIgnoreCase(tipoOferta) &&
            !"O".equalsIgnoreCase(tipoOferta)) {
          st.activar("pnl0_AGR_OFE_DAT_EXP_OCU");

        }
        else {
          st.ocultarComp("pnl0_AGR_OFE_DAT_EXP_OCU");
        }
        if ( ("C".equalsIgnoreCase(tipoOferta)) ||
            ("Q".equalsIgnoreCase(tipoOferta)) ||
            ("P".equalsIgnoreCase(tipoOferta)) ||
            ("E".equalsIgnoreCase(tipoOferta)) ||
            ("D".equalsIgnoreCase(tipoOferta)) ||
            ("T".equalsIgnoreCase(tipoOferta)) ||

            ("F".equalsIgnoreCase(tipoOferta)) ||
            ("O".equalsIgnoreCase(tipoOferta))) {
          st.ocultarComp("pnl0_AGR_OFE_DAT_EEF");
        }
        else {
          st.activar("pnl0_AGR_OFE_DAT_EEF");
        }

        if (!"C".equals(tipoOferta) &&
            !"F".equalsIgnoreCase(tipoOferta) &&
            !"O".equalsIgnoreCase(tipoOferta)) {
          st.activar("pnl0_AGR_OFE_DAT_EXP_CAR_PUB");
        }
        else {
          st.ocultarComp("pnl0_AGR_OFE_DAT_EXP_CAR_PUB");
        }
        break;
      case 13:

        st.ocultarComp("CAM_OFE_NUM_CVS_PUE_AUT");

        if ( ("C".equalsIgnoreCase(tipoOferta)) ||
            ("Q".equalsIgnoreCase(tipoOferta)) ||
            ("P".equalsIgnoreCase(tipoOferta)) ||
            ("E".equalsIgnoreCase(tipoOferta)) ||
            ("D".equalsIgnoreCase(tipoOferta)) ||
            ("T".equalsIgnoreCase(tipoOferta)) ||

            ("F".equalsIgnoreCase(tipoOferta)) ||
            ("O".equalsIgnoreCase(tipoOferta))) {
          st.ocultarComp("pnl0_CAM_OFE_BOL_EMP");
          st.ocultarComp("CAM_OFE_BCE_COD");
        }
        else {
          st.activar("pnl0_CAM_OFE_BOL_EMP");
          st.activar("CAM_OFE_BCE_COD");
        }

        // For type C, the search-area panel is hidden and option "7" is removed from the combo's
        // element list, which is then written back to the combo.
        if ("C".equals(tipoOferta)) {
          st.ocultarComp("pnl0_AGR_OFE_DAT_AMB_TER_BUS");
          List ambitos = st.getElementosCombo("CAM_OFE_AMB_TER_BUS");
          ambitos.remove("7");
          st.rellenaCombo("CAM_OFE_AMB_TER_BUS", ambitos);
        }
        else {
          st.activar("pnl0_AGR_OFE_DAT_AMB_TER_BUS");
        }

        break;
      case 14:
        // All eight type panels are hidden first. Types A, M and B keep them hidden, and A and M
        // also reconfigure the Q fields. Each other listed type shows its own panel, and type C
        // also makes CAM_OFE_LIT_PRO_COL_SOC required.
        if ("A".equals(tipoOferta) ||
            "M".equalsIgnoreCase(tipoOferta) ||
            "B".equalsIgnoreCase(tipoOferta)) {
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_COL_SOC");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_PRC");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_CNV");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_TAL");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_ET_CO");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_ET_CO_FOR");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_ORI");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_FOR_OCU");

          if (!"B".equalsIgnoreCase(tipoOferta)) {
            condicionaQsicasIntOfe();
          }
        }
        else {
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_COL_SOC");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_PRC");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_CNV");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_TAL");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_ET_CO");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_ET_CO_FOR");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_ORI");
          sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OFE_FOR_OCU");

          if ("C".equals(tipoOferta)) {
            sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_OFE_COL_SOC");
            sithinlet.obligar("CAM_OFE_LIT_PRO_COL_SOC");
          }
          else if ("Q".equals(tipoOferta)) {
            sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_OFE_PRC");
          }
          else if ("P".equals(tipoOferta)) {
            sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_OFE_CNV");
          }
          else if ("T".equals(tipoOferta)) {
            sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_OFE_TAL");
          }
          else if ("E".equals(tipoOferta)) {
            sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_OFE_ET_CO");
          }
          else if ("D".equals(tipoOferta)) {
            sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_OFE_ET_CO_FOR");
          }
          else if ("O".equals(tipoOferta)) {
            sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_OFE_ORI");
          }
          else if ("F".equals(tipoOferta)) {
            sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_OFE_FOR_OCU");
          }
        }

        break;
      case 15:
        st.noEditar("CAM_OFE_FEC_REG");
        st.noEditar("CAM_OFE_ENT_GES_REG");
        break;
      default:
    }

    // Situations "03", "04" and "05" are applied after the type rules and override them on subtabs
    // 1 to 5.
    if ("03".equals(situacionOferta) ||
        "04".equals(situacionOferta) ||
        "05".equals(situacionOferta)) {
      switch (numSubsolapa) {
        case 1:
          st.desactivar("CAM_OFE_EMP_OCU_TIT");
          st.desactivar("CAM_OFE_IND_PLA_FOM_EMP_AGR");
          st.ocultarComp("CAM_OFE_MOT_CON");


          st.mostrarComp("CAM_OFE_PLA_OFE");
          st.activar("CAM_OFE_PLA_OFE");

          break;
        case 2:
          if (m_oferta.get("CAM_OFE_TIP_ENV_PRE_CAN") != null) {
            st.desactivar("CAM_OFE_TIP_ENV_PRE_CAN");
          }
          else {
            st.activar("CAM_OFE_TIP_ENV_PRE_CAN");
          }

          if (m_oferta.get("CAM_OFE_FOR_ENV_PRE_CAN") != null) {
            st.desactivar("CAM_OFE_FOR_ENV_PRE_CAN");
          }
          else {
            st.activar("CAM_OFE_FOR_ENV_PRE_CAN");
          }

          if (m_oferta.get("CAM_OFE_ENV_CV_BLO") != null) {
            st.desactivar("CAM_OFE_ENV_CV_BLO");
          }
          else {
            st.activar("CAM_OFE_ENV_CV_BLO");
          }
          break;
        case 3:
          st.desactivar("CAM_OFE_AMB_UBI");
          st.desactivar("CAM_OFE_PAI");
          st.desactivar("CAM_OFE_COM_AUT");
          st.desactivar("CAM_OFE_COM_AUT_NUT");
          st.desactivar("CAM_OFE_PRO");
          st.desactivar("CAM_OFE_ISL");
          st.desactivar("CAM_OFE_SPR");
          st.desactivar("CAM_OFE_MUN_UBI");
          st.desactivar("CAM_OFE_LOC_UBI");
          st.desactivar("CAM_OFE_COD_POS_UBI");

          break;
        case 4:
          st.desactivar("CAM_OFE_COD_OCU_PRI");

          break;
        case 5:
          // On subtab 5, the offered posts field stays editable, while the cancelled and extended
          // posts fields are shown read-only.
          st.editar("CAM_OFE_NUM_PUE_OFE");

          st.mostrarComp("pnl0_AGR_OFE_DAT_PUE_ANU");
          st.mostrarComp("CAM_OFE_NUM_PUE_ANU");
          st.desactivar("CAM_OFE_NUM_PUE_ANU");
          st.mostrarComp("CAM_OFE_FEC_ANU");
          st.desactivar("CAM_OFE_FEC_ANU");

          st.mostrarComp("pnl0_AGR_OFE_DAT_PUE_AMP");
          st.mostrarComp("CAM_OFE_NUM_PUE_AMP");
          st.desactivar("CAM_OFE_NUM_PUE_AMP");
          st.mostrarComp("CAM_OFE_NUM_PUE_AMP_RCC");
          st.desactivar("CAM_OFE_NUM_PUE_AMP_RCC");
          st.mostrarComp("CAM_OFE_NUM_PUE_AMP_AUT_ACE");
          st.desactivar("CAM_OFE_NUM_PUE_AMP_AUT_ACE");
          st.mostrarComp("CAM_OFE_NUM_PUE_AMP_AUT");
          st.desactivar("CAM_OFE_NUM_PUE_AMP_AUT");
          st.mostrarComp("CAM_OFE_FEC_AMP");
          st.desactivar("CAM_OFE_FEC_AMP");
          st.mostrarComp("CAM_OFE_ACU_PUE_AMP_AUT");
          st.desactivar("CAM_OFE_ACU_PUE_AMP_AUT");

          break;
        default:
      }
    }


  }

  /**
   * Disables the contact, selection, address, candidate and search-area fields for the search
   * screen, making a few of them optional as well. It then disables the panel for the offer's type
   * and swaps four labels and tooltips for their "_CP" versions. Example: label
   * lbl0_CAM_OFE_INF_COM gets the main panel's text for key "TXT_CAM_OFE_INF_COM_CP".
   */
  protected void setEstadoComponentesSondeo() {
    String tipoOferta = (String) m_oferta.get("CAM_OFE_TIP_OFE");


    sithinlet.opcional("CAM_OFE_PER_CON");
    sithinlet.desactivar("CAM_OFE_PER_CON");

    sithinlet.desactivar("CAM_OFE_CAR_PER_CON");

    sithinlet.desactivar("CAM_OFE_TEL_CON");

    sithinlet.desactivar("CAM_OFE_FAX_CON");

    sithinlet.desactivar("CAM_OFE_COR_ELE_CON");

    sithinlet.opcional("CAM_OFE_ENT_SEL");
    sithinlet.desactivar("CAM_OFE_ENT_SEL");

    sithinlet.desactivar("CAM_OFE_CIF_NIF_EMP_SEL");
    sithinlet.desactivar("CAM_OFE_RAZ_SOC_EMP_SEL");
    sithinlet.desactivar("CAM_OFE_CNA_EMP_SEL");

    sithinlet.opcional("CAM_OFE_TIP_ENV_PRE_CAN");
    sithinlet.desactivar("CAM_OFE_TIP_ENV_PRE_CAN");

    sithinlet.desactivar("CAM_OFE_ENV_CV_BLO");

    sithinlet.desactivar("CAM_OFE_FOR_ENV_PRE_CAN");

    sithinlet.desactivar("CAM_OFE_APO_CV_PRE_CAN");

    sithinlet.desactivar("CAM_OFE_CIT_PRE_PRE_CAN");

    sithinlet.desactivar("CAM_OFE_PER_SEL");
    sithinlet.desactivar("CAM_OFE_NIF_PER_SEL");
    sithinlet.desactivar("CAM_OFE_CAR_PER_SEL");
    sithinlet.desactivar("CAM_OFE_TEL_SEL");
    sithinlet.desactivar("CAM_OFE_FAX_SEL");
    sithinlet.desactivar("CAM_OFE_COR_ELE_SEL");
    sithinlet.desactivar("CAM_OFE_HOR_SEL");
    sithinlet.desactivar("CAM_PK_AGR_OFE_DAT_DIR_SEL");
    sithinlet.desactivar("CAM_OFE_TIP_VIA_PUB");
    sithinlet.desactivar("CAM_OFE_NOM_VIA_PUB");
    sithinlet.desactivar("CAM_OFE_NUM_VIA_PUB");
    sithinlet.desactivar("CAM_OFE_BIS_DUP");
    sithinlet.desactivar("CAM_OFE_ESC_SEL");
    sithinlet.desactivar("CAM_OFE_PIS_SEL");
    sithinlet.desactivar("CAM_OFE_LNP");
    sithinlet.desactivar("CAM_OFE_PRO_SEL");
    sithinlet.desactivar("CAM_OFE_MUN");
    sithinlet.desactivar("CAM_OFE_COD_POS");
    sithinlet.desactivar("CAM_OFE_LOC");
    sithinlet.desactivar("CAM_OFE_TIP_VIA_PUB_DPT");
    sithinlet.desactivar("CAM_OFE_NOM_VIA_PUB_DPT");
    sithinlet.desactivar("CAM_OFE_NUM_VIA_PUB_DPT");
    sithinlet.desactivar("CAM_OFE_BIS_DUP_DPT");
    sithinlet.desactivar("CAM_OFE_ESC_DPT");
    sithinlet.desactivar("CAM_OFE_PIS_DPT");
    sithinlet.desactivar("CAM_OFE_LNP_DPT");

    // Type C also makes the collective field optional, undoing the required flag set on subtab 14.
    // Type M disables the contract relation field instead of a panel.
    if ("C".equals(tipoOferta)) {
      sithinlet.desactivar("pnl0_AGR_OFE_DAT_OFE_COL_SOC");
      sithinlet.opcional("CAM_OFE_LIT_PRO_COL_SOC");
    }
    else if ("Q".equals(tipoOferta)) {
      sithinlet.desactivar("pnl0_AGR_OFE_DAT_OFE_PRC");
    }
    else if ("P".equals(tipoOferta)) {
      sithinlet.desactivar("pnl0_AGR_OFE_DAT_OFE_CNV");
    }
    else if ("T".equals(tipoOferta)) {
      sithinlet.desactivar("pnl0_AGR_OFE_DAT_OFE_TAL");
    }
    else if ("E".equals(tipoOferta)) {
      sithinlet.desactivar("pnl0_AGR_OFE_DAT_OFE_ET_CO");
    }
    else if ("D".equals(tipoOferta)) {
      sithinlet.desactivar("pnl0_AGR_OFE_DAT_OFE_ET_CO_FOR");
    }
    else if ("O".equals(tipoOferta)) {
      sithinlet.desactivar("pnl0_AGR_OFE_DAT_OFE_ORI");
    }
    else if ("F".equals(tipoOferta)) {
      sithinlet.desactivar("pnl0_AGR_OFE_DAT_OFE_FOR_OCU");
    }
    else if ("M".equals(tipoOferta)) {
      sithinlet.desactivar("CAM_OFE_TIP_REL_CON");
    }


    sithinlet.desactivar("CAM_OFE_AMB_TER_BUS");
    sithinlet.desactivar("AGR_OFE_DAT_AMB_TER_BUS");


    sithinlet.desactivar("CAM_OFE_CAN_PON");
    sithinlet.desactivar("CAM_OFE_CAN_PRE");
    sithinlet.desactivar("CAM_OFE_CAN_PON_VIN_DIF");
    sithinlet.desactivar("CAM_OFE_DER_GES_CAN");

    sithinlet.noEditar("CAM_OFE_INS_COM_DIS");


    String lblInfComp = sithinlet.getEtiquetaPanel(getNombrePanelPrincipal(),
        "TXT_CAM_OFE_INF_COM" + SUFIJO_CONSULTA_PREVIA);
    String tlpInfComp = sithinlet.getEtiquetaPanel(getNombrePanelPrincipal(),
        "TLP_CAM_OFE_INF_COM" + SUFIJO_CONSULTA_PREVIA);

    String lblBolsaEmpleo = sithinlet.getEtiquetaPanel(getNombrePanelPrincipal(),
        "TXT_CAM_OFE_BOL_EMP" + SUFIJO_CONSULTA_PREVIA);
    String tlpBolsaEmpleo = sithinlet.getEtiquetaPanel(getNombrePanelPrincipal(),
        "TLP_CAM_OFE_BOL_EMP" + SUFIJO_CONSULTA_PREVIA);

    String lblAgrBolsaEmpleo = sithinlet.getEtiquetaPanel(
        getNombrePanelPrincipal(),
        "TXT_" + AGR_BOLSA_EMPLEO + SUFIJO_CONSULTA_PREVIA);
    String tlpAgrBolsaEmpleo = sithinlet.getEtiquetaPanel(
        getNombrePanelPrincipal(),
        "TLP_" + AGR_BOLSA_EMPLEO + SUFIJO_CONSULTA_PREVIA);

    String lblDatCand = sithinlet.getEtiquetaPanel(getNombrePanelPrincipal(),
        "TXT_CAM_OFE_DAT_CAN_CRI" + SUFIJO_CONSULTA_PREVIA);
    String tlpDatCand = sithinlet.getEtiquetaPanel(getNombrePanelPrincipal(),
        "TLP_CAM_OFE_DAT_CAN_CRI" + SUFIJO_CONSULTA_PREVIA);

    sithinlet.rellenaLabel("lbl0_CAM_OFE_INF_COM", lblInfComp);
    sithinlet.rellenaLabel("lbl0_" + AGR_BOLSA_EMPLEO, lblAgrBolsaEmpleo);
    sithinlet.rellenaLabel("lbl0_CAM_OFE_BOL_EMP", lblBolsaEmpleo);
    sithinlet.rellenaLabel("lbl0_CAM_OFE_DAT_CAN_CRI", lblDatCand);

    sithinlet.cambiarToolTip("CAM_OFE_INF_COM", tlpInfComp);
    sithinlet.cambiarToolTip(AGR_BOLSA_EMPLEO, tlpAgrBolsaEmpleo);
    sithinlet.cambiarToolTip("CAM_OFE_BOL_EMP", tlpBolsaEmpleo);
    sithinlet.cambiarToolTip("CAM_OFE_DAT_CAN_CRI", tlpDatCand);

  }

  /**
   * Checks every subtab, 1 to 17, against the search rules. The non-short-circuit &= keeps calling
   * the rules after a failure, so messages for all subtabs are collected in ip. The result is true
   * only if every call returns true. The rules receive the field m_oferta; ofertaBBDD is not read.
   */
  protected boolean validaDatos(InterfaceInfoProceso ip, HashMap m_datosPantalla,
                                InfoOfe ofertaBBDD) {
    boolean isOK = true;

    for (int iCnt = 0; iCnt < NUMERO_SUBSOLAPAS; iCnt++) {
      isOK &= ValidacionesConsultaPrevia.validaDatosConsultaPrevia(ip, sithinlet,
          iCnt + 1, m_datosPantalla, m_oferta);
    }

    return isOK;
  }


  /**
   * Registers the conditioning delegate on first use. It applies the "condIniciales" conditions
   * and then those for CAM_SOL_TIP_REL, both under CONSULTA_PREVIA.
   */
  protected void condicionaCamposPantalla() {
    if (sithinlet.misDelegados.get("DelCondicionaConsultaPrevia") == null) {
      sithinlet.misDelegados.put("DelCondicionaConsultaPrevia",
                                 new DelCondicionaConsultaPrevia(sithinlet));
    }
    ( (DelCondicionaConsultaPrevia) sithinlet.misDelegados.get(
        "DelCondicionaConsultaPrevia")).condicionaCamposOferta("condIniciales",
        "CONSULTA_PREVIA");

    ( (DelCondicionaConsultaPrevia) sithinlet.misDelegados.get("DelCondicionaConsultaPrevia")).
        condicionaCamposOferta("CAM_SOL_TIP_REL", "CONSULTA_PREVIA");
  }

  /**
   * Marks the offer with RECARGAR_DATOS "N" and opens the OFE client: COMPLETAR for situation
   * "01", MODIFICAR for any other value, including null.
   */
  protected void finalizarProcesoAceptando(InfoOfe ofertaModificada) {
    ofertaModificada.put("RECARGAR_DATOS", "N");

    if ("01".equals(ofertaModificada.get("CAM_OFE_COD_SIT_OFE"))) {
      sithinlet.abrirClienteA("OFE", "COMPLETAR", ofertaModificada, true);
    }
    else {
      sithinlet.abrirClienteA("OFE", "MODIFICAR", ofertaModificada, true);
    }
  }

  /**
   * Ignores its argument and restarts the identification delegate. The delegate is read from
   * misDelegados without being created here, so it has to be registered already.
   */
  protected void finalizarProcesoCancelando(InfoOfe ofertaModificada) {
    ( (DelConsultaIdenConsultaPrevia)
     sithinlet.misDelegados.get("DelConsultaIdenConsultaPrevia")).iniciaProceso();
  }

  /**
   * Hides two components and switches the data origin of four Q fields to "SIAFIRMA". Subtab 14
   * calls it for types A and M.
   */
  private void condicionaQsicasIntOfe() {

    sithinlet.ocultarComp("lbl0_CAM_OFE_COL_Q_DES_PAO");
    sithinlet.ocultarComp("pnl0_FACTORS_PAO");

    sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_DIS_TRE", "SIAFIRMA", true);
    sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_COM_ADE", "SIAFIRMA", true);
    sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_DIS_APRE", "SIAFIRMA", true);
    sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_REL_INT_ADE", "SIAFIRMA", true);
  }

  /**
   * For the eight search-area dialogs, fills the dialog with a new InfoAmbitoBusquedaCP holding
   * the area code read from the main panel, so the dialog opens for the area chosen there. Other
   * dialogs get the inherited defaults.
   */
  protected void setValoresDefectoDlg(String nombreDialogo) {

    if ("dlgcanagrambuscacp".equals(nombreDialogo) ||
        "dlgcanagrambusprvcp".equals(nombreDialogo) ||
        "dlgcanagrambusislcp".equals(nombreDialogo) ||
        "dlgcanagrambussprcp".equals(nombreDialogo) ||
        "dlgcanagrambusmuncp".equals(nombreDialogo) ||
        "dlgcanagrambuscpscp".equals(nombreDialogo) ||
        "dlgcanagrambusetgcp".equals(nombreDialogo) ||
        "dlgcanagrambusgegcp".equals(nombreDialogo)
        ) {

      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "#### Creará un objeto InfoAmbitoBusquedaCP antes de abrir el diálogo de INSERTAR");
      }

      InfoAmbitoBusquedaCP result = new InfoAmbitoBusquedaCP(sithinlet.
          getTablasValores());

      result.put("CAM_SABD_AMBI_BUS_COD",
                sithinlet.recupera(sithinlet.buscarComp(getNombrePanelPrincipal(),
            "CAM_SABD_AMBI_BUS_COD")));

      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "#### El objeto InfoAmbitoBusquedaCP: ", result);
      }

      sithinlet.rellenaPanel(nombreDialogo, result);
    }
    else {
      super.setValoresDefectoDlg(nombreDialogo);
    }
  }

  /**
   * For the same eight dialogs, wraps the dialog data in an InfoAmbitoBusquedaCP built with the
   * value tables, so the new row has that type. Other dialogs use the inherited builder.
   */
  protected Map construyeObjetoHijo(String nombreDialogo, Map result) {

    if ("dlgcanagrambuscacp".equals(nombreDialogo) ||
        "dlgcanagrambusprvcp".equals(nombreDialogo) ||
        "dlgcanagrambusislcp".equals(nombreDialogo) ||
        "dlgcanagrambussprcp".equals(nombreDialogo) ||
        "dlgcanagrambusmuncp".equals(nombreDialogo) ||
        "dlgcanagrambuscpscp".equals(nombreDialogo) ||
        "dlgcanagrambusetgcp".equals(nombreDialogo) ||
        "dlgcanagrambusgegcp".equals(nombreDialogo)
        ) {

      InfoAmbitoBusquedaCP toReturn = new InfoAmbitoBusquedaCP(sithinlet.
          getTablasValores());
      toReturn.putAll(result);

      return toReturn;

    }
    else {
      return super.construyeObjetoHijo(nombreDialogo, result);
    }
  }

  /**
   * Validates a search-area dialog entry with the matching rule. Each branch reads the entered
   * code and, except in the entity and entity group dialogs, the area code. It also reads
   * AGR_SOLI_AMB_BUS_DEM from the search parameters panel with deleted items removed, or an empty
   * list when that list is absent. estado is null when accion is 1 and "1" otherwise. Unknown
   * dialogs go to the inherited check.
   */
  protected boolean validaDialogo(String nombreDialogo, Map hPantalla,
                                  int accion, InfoProceso ipInter) {
    Map hPantallaSubPestana = null;

    String estado = (accion == 1) ? null : "1";

    InterfaceTV oTV = sithinlet.getTablasValores();

    boolean isOK = false;

    if ("dlgcanagrambuscacp".equals(nombreDialogo)) {
      hPantallaSubPestana = sithinlet.recuperaPanel(
          getNombrePanelParametrosSondeo());
      String codAmbito = (String) hPantalla.get("CAM_SABD_AMBI_BUS_COD");

      String codCA = (String) hPantalla.get("CAM_SABD_COM_ID");
      List listaCCAA =
          (List) ( (hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM") == null) ?
                  new ArrayList() :
                  UtilesClienteReglas.obtenerItemsNoBorrados( (List)
          hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM")));

      isOK = ValidacionesConsultaPrevia.validaRegistroComunidadAutonoma(ipInter,
          oTV, codCA,
          codAmbito, estado, listaCCAA);
    }
    else if ("dlgcanagrambusprvcp".equals(nombreDialogo)) {
      hPantallaSubPestana = sithinlet.recuperaPanel(
          getNombrePanelParametrosSondeo());
      String codAmbito = (String) hPantalla.get("CAM_SABD_AMBI_BUS_COD");
      String codProvincia = (String) hPantalla.get("CAM_SABD_PRV_COD");
      List listaAmbitos =
          (List) ( (hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM") == null) ?
                  new ArrayList() :
                  UtilesClienteReglas.obtenerItemsNoBorrados( (List)
          hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM")));

      isOK = ValidacionesConsultaPrevia.validaRegistroProvincia(ipInter, oTV,
          codProvincia, codAmbito, estado,
          listaAmbitos);
    }
    else if ("dlgcanagrambusislcp".equals(nombreDialogo)) {
      hPantallaSubPestana = sithinlet.recuperaPanel(
          getNombrePanelParametrosSondeo());
      String codAmbito = (String) hPantalla.get("CAM_SABD_AMBI_BUS_COD");
      String codIsla = (String) hPantalla.get("CAM_SABD_ISL_COD");
      List listaAmbitos =
          (List) ( (hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM") == null) ?
                  new ArrayList() :
                  UtilesClienteReglas.obtenerItemsNoBorrados( (List)
          hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM")));

      isOK = ValidacionesConsultaPrevia.validaRegistroIsla(ipInter, oTV, codIsla,
          codAmbito, estado,
          listaAmbitos);
    }
    else if ("dlgcanagrambussprcp".equals(nombreDialogo)) {
      hPantallaSubPestana = sithinlet.recuperaPanel(
          getNombrePanelParametrosSondeo());
      String codAmbito = (String) hPantalla.get("CAM_SABD_AMBI_BUS_COD");
      String codSPR = (String) hPantalla.get("CAM_SABD_SPR_COD");
      List listaAmbitos =
          (List) ( (hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM") == null) ?
                  new ArrayList() :
                  UtilesClienteReglas.obtenerItemsNoBorrados( (List)
          hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM")));

      isOK = ValidacionesConsultaPrevia.validaRegistroEntSupramunicipal(ipInter, oTV,
          codSPR,
          codAmbito, estado,
          listaAmbitos);
    }
    else if ("dlgcanagrambusmuncp".equals(nombreDialogo)) {
      hPantallaSubPestana = sithinlet.recuperaPanel(
          getNombrePanelParametrosSondeo());
      String codAmbito = (String) hPantalla.get("CAM_SABD_AMBI_BUS_COD");
      String codMunicipio = (String) hPantalla.get("CAM_SABD_MUN_COD");
      List listaAmbitos =
          (List) ( (hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM") == null) ?
                  new ArrayList() :
                  UtilesClienteReglas.obtenerItemsNoBorrados( (List)
          hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM")));

      isOK = ValidacionesConsultaPrevia.validaRegistroMunicipio(ipInter, oTV, codMunicipio,
          codAmbito, estado,
          listaAmbitos);
    }
    else if ("dlgcanagrambuscpscp".equals(nombreDialogo)) {
      hPantallaSubPestana = sithinlet.recuperaPanel(
          getNombrePanelParametrosSondeo());
      String codAmbito = (String) hPantalla.get("CAM_SABD_AMBI_BUS_COD");
      String codPostal = (String) hPantalla.get("CAM_SABD_CPS_COD");
      List listaAmbitos =
          (List) ( (hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM") == null) ?
                  new ArrayList() :
                  UtilesClienteReglas.obtenerItemsNoBorrados( (List)
          hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM")));

      isOK = ValidacionesConsultaPrevia.validaRegistroCodigoPostal(ipInter, oTV,
          codPostal, codAmbito,
          estado, listaAmbitos);
    }
    else if ("dlgcanagrambusetgcp".equals(nombreDialogo)) {
      hPantallaSubPestana = sithinlet.recuperaPanel(
          getNombrePanelParametrosSondeo());
      String etg = (String) hPantalla.get("CAM_SABD_ETG_COD");
      List listaAmbitos =
          (List) ( (hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM") == null) ?
                  new ArrayList() :
                  UtilesClienteReglas.obtenerItemsNoBorrados( (List)
          hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM")));

      isOK = ValidacionesConsultaPrevia.validaRegistroEntidadGestora(ipInter, oTV,
          etg,
          estado, listaAmbitos);
    }
    else if ("dlgcanagrambusgegcp".equals(nombreDialogo)) {
      hPantallaSubPestana = sithinlet.recuperaPanel(
          getNombrePanelParametrosSondeo());
      String grupoEtg = (String) hPantalla.get("CAM_SABD_GEG_ID");
      List listaAmbitos =
          (List) ( (hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM") == null) ?
                  new ArrayList() :
                  UtilesClienteReglas.obtenerItemsNoBorrados( (List)
          hPantallaSubPestana.get("AGR_SOLI_AMB_BUS_DEM")));

      isOK = ValidacionesConsultaPrevia.validaRegistroGrupoEntidadGestora(ipInter, oTV,
          grupoEtg, estado,
          listaAmbitos);
    }
    else {
      isOK = super.validaDialogo(nombreDialogo, hPantalla, accion, ipInter);
    }

    return isOK;
  }

  /**
   * Sets CAM_OFE_NUM_CVS_PUE_AUT from inicializaCVsPuesto, using action obtenerIntervaloCVs. For
   * offer type "B", it also sets CAM_OFE_EMP_OCU_TIT to "T"; subtab 1 then locks that value, and
   * criteria 54 and 55 are refused for it.
   */
  protected void cargaValoresDefecto(SiThinlet sithinlet,
                                     HashMap datosPantalla) {
    String tipoOferta;
    String numCVs = null;

    tipoOferta = (String) datosPantalla.get("CAM_OFE_TIP_OFE");

    InfoProceso tmpIp = new InfoProceso("CAN", "CONSULTA_PREVIA", "",
                                        "obtenerIntervaloCVs",
                                        sithinlet.getTablasValores());
    numCVs = ValidacionesOfe.inicializaCVsPuesto(tmpIp, sithinlet, datosPantalla);
    datosPantalla.put("CAM_OFE_NUM_CVS_PUE_AUT", numCVs);


    if(tipoOferta.equals("B"))
      datosPantalla.put("CAM_OFE_EMP_OCU_TIT","T");

  }
  /**
   * Opens the template lookup table, first loading the template map from the server if it is null
   * or empty.
   */
  public void abrirPlantilla() {
    Debug.mensaje("DelConsulta    abrirPlantilla() ");
    if (m_Plantillas == null || m_Plantillas.isEmpty() ) {
    Debug.mensaje("DelConsulta abrirPlantilla procede a la carga ");
    setPlantillas();
  }

    sithinlet.abrirVentanaTabla("CAM_OFE_PLA_OFE", m_Plantillas);
  }
  /**
   * Acts only when a template code is entered. It loads the templates if needed, clears the field
   * when the code is not a key of the map, and then runs the field's exit evaluation.
   */
  public void condicionaPlantilla() {
      Debug.mensaje("DelConsulta    condicionaPlantilla() ");
    if (sithinlet.estaInformado("CAM_OFE_PLA_OFE")) {
      if (m_Plantillas == null || m_Plantillas.isEmpty() ) {
        Debug.mensaje("DelConsulta  condicionaPlantilla procede a la carga ");
        setPlantillas();
      }
      if (m_Plantillas.get(sithinlet.recupera("CAM_OFE_PLA_OFE")) == null) {
        sithinlet.rellena("CAM_OFE_PLA_OFE", null);
      }
      Debug.mensaje("Despues de seleccionar el codigo de plantilla : " +
          m_Plantillas.get(sithinlet.recupera("CAM_OFE_PLA_OFE")));
      sithinlet.evaluarSalidaComponente("CAM_OFE_PLA_OFE");
    }
  }

  /**
   * Requests CMD_OBTENER_PLANTILLAS_JERARQUIA with an empty data map for this module and process.
   * It keeps the "Plantillas" map found in the first data item of the reply.
   */
  public void setPlantillas() {
  Debug.mensaje("entra en set Plantillas");
  Debug.mensaje ("getProceso"+getProceso());
  Debug.mensaje ("getModulo"+getModulo());
  InfoProceso tmpIp = new InfoProceso(getModulo()
      ,getProceso()
      ,null
      ,"CMD_OBTENER_PLANTILLAS_JERARQUIA"
      ,sithinlet.getTablasValores());
      Debug.mensaje ("tmpIp.getModulo()...................................."+tmpIp.getModulo());
      Debug.mensaje ("tmpIp.getProceso()...................................."+tmpIp.getProceso());
      Debug.mensaje ("tmpIp.getAccion()...................................."+tmpIp.getAccion());
  HashMap datos = new HashMap();
  tmpIp.addDatos(datos);
  tmpIp = (InfoProceso)    sithinlet.procesarPeticion(
          tmpIp, "Emparejamiento");
   Debug.mensaje("tmpIp"+tmpIp);
  datos = new HashMap();
  datos = (HashMap)tmpIp.getDatos(0);

  m_Plantillas=(HashMap)datos.get("Plantillas");

  net.util.Debug.mensaje("plantillas cargadas: "+ m_Plantillas);
}

  /**
   * Returns the main panel name, which is also the key registered in getPaneles.
   */
  protected String getNombrePanelPrincipal() {
    return "canconsprev";
  }

  protected String getNombrePanelParametrosSondeo() {
    return "pnl0_DAT_GES_PAR_SON";
  }

  protected String getNombrePanelCriterios() {
    return "pnl0_DAT_GES_CRI_CON_PRE";
  }

  /**
   * Returns the servlet name; the requests in this class pass the same literal directly.
   */
  protected String getServlet() {
    return "Emparejamiento";
  }

  protected String getModulo() {
    return "CAN";
  }

  /**
   * Returns the process used for the offered-posts setup and the template request.
   */
  protected String getProceso() {
    return "CONSULTA_PREVIA";
  }

  protected String getAccion() {
    return "ACC_CONSULTA_PREVIA";
  }

  /**
   * Runs the overall component setup: the template field is locked or hidden, the CV count is
   * hidden and candidate management is enabled. The type, EURES, absence, search and posts rules
   * run next. The template state is applied last, so earlier steps cannot overwrite its settings.
   */
  protected void setEstadoComponentes(SiThinlet st,
                                      InfoOfe m_oferta) throws Exception {
    if (m_oferta.get("CAM_OFE_PLA_OFE") != null) {
      st.desactivar("CAM_OFE_PLA_OFE");
    }
    else {
      st.ocultarComp("CAM_OFE_PLA_OFE");
    }

    st.ocultarComp("CAM_OFE_NUM_CVS_PUE_AUT");

    st.activar("CAM_OFE_DER_GES_CAN");

    setEstadoComponentesPorTPOF();


    setEstadoComponentesEURES();

    setEstadoComponentesAusencias();

    setEstadoComponentesSondeo();

    UtilesClienteOfe.configurarPuestosOfertados(m_oferta, getProceso(),
                                                getAccion(), st);


    setEstadoComponentesPlantilla(st, (String) m_oferta.get("CAM_OFE_PLA_OFE"), m_oferta);

  }

  /**
   * Runs the inherited type rules and then, for situations "03", "04" and "05", applies in one
   * step the same overrides as the second switch of the per-subtab method.
   */
  protected void setEstadoComponentesPorTPOF() throws Exception {
    super.setEstadoComponentesPorTPOF();

    String tipoOferta = (String) m_oferta.get("CAM_OFE_TIP_OFE");
    String situacionOferta = (String) m_oferta.get("CAM_OFE_COD_SIT_OFE");

    if ("03".equals(situacionOferta) || "04".equals(situacionOferta) ||
        "05".equals(situacionOferta)) {
      sithinlet.desactivar("CAM_OFE_EMP_OCU_TIT");
      sithinlet.desactivar("CAM_OFE_IND_PLA_FOM_EMP_AGR");
      sithinlet.ocultarComp("CAM_OFE_MOT_CON");


      sithinlet.mostrarComp("CAM_OFE_PLA_OFE");
      sithinlet.activar("CAM_OFE_PLA_OFE");

      if (m_oferta.get("CAM_OFE_TIP_ENV_PRE_CAN") != null) {
        sithinlet.desactivar("CAM_OFE_TIP_ENV_PRE_CAN");
      }
      else {
        sithinlet.activar("CAM_OFE_TIP_ENV_PRE_CAN");
      }

      if (m_oferta.get("CAM_OFE_FOR_ENV_PRE_CAN") != null) {
        sithinlet.desactivar("CAM_OFE_FOR_ENV_PRE_CAN");
      }
      else {
        sithinlet.activar("CAM_OFE_FOR_ENV_PRE_CAN");
      }

      if (m_oferta.get("CAM_OFE_ENV_CV_BLO") != null) {
        sithinlet.desactivar("CAM_OFE_ENV_CV_BLO");
      }
      else {
        sithinlet.activar("CAM_OFE_ENV_CV_BLO");
      }

      sithinlet.desactivar("CAM_OFE_AMB_UBI");
      sithinlet.desactivar("CAM_OFE_PAI");
      sithinlet.desactivar("CAM_OFE_COM_AUT");
      sithinlet.desactivar("CAM_OFE_COM_AUT_NUT");
      sithinlet.desactivar("CAM_OFE_PRO");
      sithinlet.desactivar("CAM_OFE_ISL");
      sithinlet.desactivar("CAM_OFE_SPR");
      sithinlet.desactivar("CAM_OFE_MUN_UBI");
      sithinlet.desactivar("CAM_OFE_LOC_UBI");
      sithinlet.desactivar("CAM_OFE_COD_POS_UBI");

      sithinlet.desactivar("CAM_OFE_COD_OCU_PRI");

      sithinlet.editar("CAM_OFE_NUM_PUE_OFE");


      sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_PUE_ANU");
      sithinlet.mostrarComp("CAM_OFE_NUM_PUE_ANU");
      sithinlet.desactivar("CAM_OFE_NUM_PUE_ANU");
      sithinlet.mostrarComp("CAM_OFE_FEC_ANU");
      sithinlet.desactivar("CAM_OFE_FEC_ANU");

      sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_PUE_AMP");
      sithinlet.mostrarComp("CAM_OFE_NUM_PUE_AMP");
      sithinlet.desactivar("CAM_OFE_NUM_PUE_AMP");
      sithinlet.mostrarComp("CAM_OFE_NUM_PUE_AMP_RCC");
      sithinlet.desactivar("CAM_OFE_NUM_PUE_AMP_RCC");
      sithinlet.mostrarComp("CAM_OFE_NUM_PUE_AMP_AUT_ACE");
      sithinlet.desactivar("CAM_OFE_NUM_PUE_AMP_AUT_ACE");
      sithinlet.mostrarComp("CAM_OFE_NUM_PUE_AMP_AUT");
      sithinlet.desactivar("CAM_OFE_NUM_PUE_AMP_AUT");
      sithinlet.mostrarComp("CAM_OFE_FEC_AMP");
      sithinlet.desactivar("CAM_OFE_FEC_AMP");
      sithinlet.mostrarComp("CAM_OFE_ACU_PUE_AMP_AUT");
      sithinlet.desactivar("CAM_OFE_ACU_PUE_AMP_AUT");


    }
  }

  /**
   * Maps the main panel name to its resource path, keyed by the same name getNombrePanelPrincipal
   * returns.
   */
  public static Map getPaneles() {
    Map toReturn = new HashMap();
    toReturn.put("canconsprev", "can/canconsprev");

    return toReturn;
  }

  /**
   * Maps dialog names to resource paths. The eight dlgcanagrambus dialogs are the ones the dialog
   * hooks above handle specially, and dlgcanresconpre is the dialog that consultarUltimoSondeo
   * opens.
   */
  public static Map getDialogos() {
    Map toReturn = new HashMap();
    toReturn.put("dlgofedatcap", "ofe/dialogos/dlgofedatcap");
    toReturn.put("dlgofedatconinf", "ofe/dialogos/dlgofedatconinf");
    toReturn.put("dlgofedatdirsel", "ofe/dialogos/dlgofedatdirsel");
    toReturn.put("dlgofedatforreg", "ofe/dialogos/dlgofedatforreg");
    toReturn.put("dlgofedatforreq", "ofe/dialogos/dlgofedatforreq");
    toReturn.put("dlgofedatidi", "ofe/dialogos/dlgofedatidi");

    toReturn.put("dlgofedatocualt", "ofe/dialogos/dlgofedatocualt");
    toReturn.put("dlgofedatubiiti", "ofe/dialogos/dlgofedatubiiti");

    toReturn.put("dlgofeagrofecarcerpro",
                 "ofe/dialogos/dlgofeagrofecarcerpro");
    toReturn.put("dlgofeagrofedatambterbus",
                 "ofe/dialogos/dlgofeagrofedatambterbus");
    toReturn.put("dlgofeagrofedatconesp",
                 "ofe/dialogos/dlgofeagrofedatconesp");
    toReturn.put("dlgofeagrofedatespforfo",
                 "ofe/dialogos/dlgofeagrofedatespforfo");
    toReturn.put("dlgofeagrofedis", "ofe/dialogos/dlgofeagrofedis");
    toReturn.put("dlgofeagrofeprmcon", "ofe/dialogos/dlgofeagrofeprmcon");
    toReturn.put("dlgofeagrofevehdis", "ofe/dialogos/dlgofeagrofevehdis");

    toReturn.put("dlgofedatserreq", "ofe/dialogos/dlgofedatserreq");
    toReturn.put("dlgofedatserofr", "ofe/dialogos/dlgofedatserofr");
    toReturn.put("dlgofedatserini", "ofe/dialogos/dlgofedatserini");
    toReturn.put("dlgofedatserofe2", "ofe/dialogos/dlgofedatserofe2");

    toReturn.put("dlgofedatdetdifaut",
                 "ofe/dialogos/dlgofedatdetdifaut");

    toReturn.put("dlgofelisdirsel", "ofe/dialogos/dlgofelisdirsel");

    toReturn.put("dlgcanagrambuscacp",
                 "can/dialogos/dlgcanagrambuscacp");
    toReturn.put("dlgcanagrambusprvcp",
                 "can/dialogos/dlgcanagrambusprvcp");
    toReturn.put("dlgcanagrambusislcp",
                 "can/dialogos/dlgcanagrambusislcp");
    toReturn.put("dlgcanagrambussprcp",
                 "can/dialogos/dlgcanagrambussprcp");
    toReturn.put("dlgcanagrambusmuncp",
                 "can/dialogos/dlgcanagrambusmuncp");
    toReturn.put("dlgcanagrambuscpscp",
                 "can/dialogos/dlgcanagrambuscpscp");
    toReturn.put("dlgcanagrambusetgcp",
                 "can/dialogos/dlgcanagrambusetgcp");
    toReturn.put("dlgcanagrambusgegcp",
                 "can/dialogos/dlgcanagrambusgegcp");

    toReturn.put("dlgcanresconpre",
                 "can/dialogos/dlgcanresconpre");

    return toReturn;
  }
}
