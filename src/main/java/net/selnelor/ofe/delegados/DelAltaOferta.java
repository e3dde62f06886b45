package net.selnelor.ofe.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceTV;
import net.obj.InfoGrupoPlantilla;
import net.obj.InfoOfe;
import net.obj.InfoPlantillaOferta;
import net.obj.InfoProceso;
import net.selnelor.reglas.ofe.ValidaFormacionOfe;
import net.selnelor.reglas.ofe.ValidaOtrosRequisitos;
import net.selnelor.reglas.ofe.ValidacionesOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.ofe.UtilesClienteOfe;
import net.util.DeepClone;

/**
 * Asistente de datos de una oferta: panel principal con solapas, tablas que se
 * editan en diálogos, direcciones de selección, plantilla, bolsa de centro y
 * servicio de orientación. Las pantallas concretas dan el panel, el proceso y
 * las reglas de campos.
 */
public abstract class DelAltaOferta {

  /** Solapas del asistente que condiciona setEstadoComponentes(int, ...). */
  protected static final int NUMERO_SUBSOLAPAS = 17;

  /** Tabla, columna de ausencia y marca de ausencia de grupo de cada tabla de requisitos. */
  private static final String[][] AUSENCIAS = {
      {"AGR_OFE_PRM_CON", "CAM_OPER_PRM_AUS", "CAM_OFE_PRM_AUS_GRU"},
      {"AGR_OFE_DIS", "CAM_ODIS_DIS_AUS", "CAM_OFE_DIS_AUS_GRU"},
      {"AGR_OFE_DAT_ESP_FOR_FO", "CAM_OESF_ESP_FOR_FO_AUS", "CAM_OFE_OEF_AUS_GRU"},
      {"AGR_OFE_CER_PRO", "CAM_OCPR_CP_AUS", "CAM_OFE_CP_AUS_GRU"},
      {"AGR_OFE_UNI_COM", "CAM_OUCO_UC_AUS", "CAM_OFE_UC_AUS_GRU"},
      {"AGR_OFE_DAT_CON_INF", "CAM_OINF_INF_CON_AUS", "CAM_OFE_INF_AUS_GRU"},
      {"AGR_OFE_CAR_CER_PRO", "CAM_OCAR_CAR_AUS", "CAM_OFE_CAR_AUS_GRU"},
      {"AGR_OFE_DAT_CON_ESP", "CAM_OCOE_COE_AUS", "CAM_OFE_COE_AUS_GRU"},
      {"AGR_OFE_DAT_IDI", "CAM_OIDI_IDI_AUS", "CAM_OFE_IDI_AUS_GRU"},
      {"AGR_OFE_DAT_TIT", "CAM_OFOR_CCAA_OFRG_TIT_AUS", "CAM_OFE_TIT_AUS_GRU"},
      {"AGR_OFE_DAT_FOR_REQ", "CAM_OFE_FOR_REQ_AUS", "CAM_OFE_FOR_REQ_AUS_GRU"}};

  /** Tabla de la dirección de selección en los diálogos de direcciones. */
  private static final String TABLA_DIRECCIONES = "AGR_OFE_DAT_DIR_SEL";

  protected SiThinlet sithinlet;
  protected InfoOfe m_oferta;
  /** Copia de la oferta tal como llegó, para deshacer cambios. */
  protected InfoOfe m_ofertaClone;
  /** Direcciones de selección además de la principal. */
  protected List otrasDireccionesSeleccion = new ArrayList();

  private InfoPlantillaOferta m_plantilla;
  private HashMap m_BolsaCentro;

  /** Se registra como DelAltaOferta junto a las reglas de campos de la oferta. */
  public DelAltaOferta(SiThinlet st) {
    sithinlet = st;
    // If misDelegados is null, nothing is registered. Entries that already exist are kept, so the
    // first DelAltaOferta created for a SiThinlet stays registered and later instances do not
    // replace it.
    if (st.misDelegados != null) {
      if (st.misDelegados.get("DelAltaOferta") == null) {
        st.misDelegados.put("DelAltaOferta", this);
      }
      if (st.misDelegados.get("DelCondicionaOfe") == null) {
        st.misDelegados.put("DelCondicionaOfe", new DelCondicionaOfe(st));
      }
    }
  }

  /** Condiciona las solapas del panel principal según la oferta, la carga en él y aplica las reglas de campos. */
  public void iniciaProceso(InfoOfe oInfoOfe) {
    m_oferta = oInfoOfe;
    // The deep copy is taken before the panel is filled, so later edits to m_oferta do not reach
    // the copy kept for undoing changes.
    m_ofertaClone = (InfoOfe) DeepClone.clone(oInfoOfe);
    // The list is rebuilt on every call so addresses from a previous offer do not remain. Index 0
    // of AGR_OFE_DAT_DIR_SEL is the main address and is left out. Example: a list of 3 gives 2
    // other addresses; a list of 0 or 1 gives none.
    otrasDireccionesSeleccion = new ArrayList();
    List direcciones = (List) m_oferta.get("AGR_OFE_DAT_DIR_SEL");
    if (direcciones != null && direcciones.size() > 1) {
      otrasDireccionesSeleccion.addAll(direcciones.subList(1, direcciones.size()));
    }
    sithinlet.removeAll();
    sithinlet.formatearPantalla(getNombrePanelPrincipal());
    // An exception in any solapa stops the rest of the loop. It is logged and shown as EROFE0005,
    // but the offer is still loaded into the panel below.
    try {
      setEstadoComponentes(sithinlet, m_oferta);
      // Solapas are numbered from 1 to NUMERO_SUBSOLAPAS, inclusive.
      for (int i = 1; i <= NUMERO_SUBSOLAPAS; i++) {
        setEstadoComponentes(i, sithinlet, m_oferta);
      }
    }
    catch (Exception e) {
      if (Debug.isErrorEnabled()) Debug.error(this, e);
      InfoProceso ip = new InfoProceso(sithinlet.getTablasValores());
      ip.getMapaMsgErrores().addError("EROFE0005");
      if (sithinlet.verBotonErrores("btn0_ERRORES", ip)) {
        sithinlet.verMsjError();
      }
    }
    // This must run before rellenaPanel, so that the panel is filled with the converted address
    // fields.
    ValidacionesOfe.convierteListaDireccionesACampos(m_oferta);
    sithinlet.rellenaPanel(getNombrePanelPrincipal(), m_oferta);
    // The field rules run last, on the panel that was just filled.
    condicionaCamposPantalla();
  }

  public void siguienteAlta(Object tabbedName) {
    sithinlet.irTabSiguiente(tabbedName);
  }

  public void anteriorAlta(Object tabbedName) {
    sithinlet.irTabAnterior(tabbedName);
  }

  /** Al cambiar los puestos ofertados se recalcula el número de CVs por puesto. */
  public void focusLostNumeroPuestos() {
    InfoProceso ip = new InfoProceso(getModulo(), getProceso(), null, null, sithinlet.getTablasValores());
    // The CVs-per-position value is read from m_oferta, not from the panel.
    UtilesClienteOfe.recalculoCVCporPuesto(ip, sithinlet, (String) m_oferta.get("CAM_OFE_NUM_CVS_PUE"));
  }

  /** Limpia los campos activos del panel y vuelve a condicionar la pantalla. */
  public void limpiar(String nombrePanel) {
    sithinlet.limpiarEnableds(nombrePanel);
    condicionaCamposPantalla();
  }

  /** Abre el diálogo para añadir un registro a la tabla. */
  public void insertarInfoTabla(String panel, String nombreDialogo, String bModificar) {
    sithinlet.abrirDialogo(nombreDialogo);
    setValoresDefectoDlg(nombreDialogo);
    sithinlet.ocultarComp(bModificar);
  }

  /** Abre el diálogo con el registro seleccionado para modificarlo. */
  public void modificarInfoTabla(String panel, String nombreTabla, String nombreDialogo, String bAnadir) {
    // The add button is hidden only when a row was selected. Without a selection, abreDetalle has
    // already shown the warning.
    if (abreDetalle(sithinlet, nombreTabla, nombreDialogo) != null) {
      sithinlet.ocultarComp(bAnadir);
    }
  }

  public void eliminarInfoTabla(String nombreTabla) {
    // Without a selection the user is warned (EROFE0140) and nothing is deleted.
    if (filaSeleccionada(sithinlet, nombreTabla) != null) {
      sithinlet.borrarFilaTabla(nombreTabla);
    }
  }

  /** Abre el diálogo con el registro seleccionado en modo consulta. */
  public void verDetalleTabla(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir,
      String btModificar) {
    if (abreDetalle(sithinlet, nombreTabla, nombreDialogo) != null) {
      sithinlet.desactivar(nombrePnlDlg);
      sithinlet.ocultarComp(btAnadir);
      sithinlet.ocultarComp(btModificar);
    }
  }

  public void detallarConsultaInfoTabla(String nombreTabla, String nombreDialogo) {
    abreDetalle(sithinlet, nombreTabla, nombreDialogo);
  }

  /**
   * Aceptar del diálogo: valida el registro y lo añade (accion "1") o modifica
   * (accion "2") en la tabla.
   */
  public void opTabla(String nombreDialogo, String nombreTabla, String accion) {
    // The row is built before validation. By default it is a shallow copy of the panel values, and
    // subclasses may add fields to it.
    Map fila = construyeObjetoHijo(nombreDialogo, sithinlet.recuperaPanel(nombreDialogo));
    InfoProceso ip = new InfoProceso(sithinlet.getTablasValores());
    // accion must be numeric text. Integer.parseInt throws NumberFormatException for anything
    // else, before any validation runs.
    if (!validaDialogo(nombreDialogo, fila, Integer.parseInt(accion), ip)) {
      if (sithinlet.verBotonErrores("bt_error", ip)) {
        sithinlet.verMsjError();
      }
      return;
    }
    // The dialog is closed only after validation passes; on failure it stays open with the errors.
    // An accion other than 1 or 2 closes it without touching the table.
    sithinlet.cerrarDialogo(nombreDialogo);
    if ("1".equals(accion)) {
      sithinlet.addFilaTabla(nombreTabla, fila);
    }
    else if ("2".equals(accion)) {
      sithinlet.modificarFilaTabla(nombreTabla, fila);
    }
  }

  public void cierraDialogo(String nombreDialogo) {
    sithinlet.cerrarDialogo(nombreDialogo);
  }

  /** Abre la ventana de valores del campo, filtrada por su origen de datos. */
  public void rellenaComboVentanaFiltrado(String camId) {
    sithinlet.abrirVentana(camId);
  }

  /** Lista las otras direcciones de selección de la oferta. */
  public void abrirDireccionesSeleccion(String nombreDialogo) {
    sithinlet.abrirDialogo(nombreDialogo);
    // Only the extra addresses are listed here; the main address is kept in the panel fields.
    sithinlet.rellenaTabla(TABLA_DIRECCIONES, otrasDireccionesSeleccion);
  }

  /** Guarda las direcciones de la lista y cierra el diálogo. */
  public void cierraDialogoDireccionesSeleccion(String nombreDialogo) {
    // A new list is stored, separate from the list object the table returns.
    otrasDireccionesSeleccion = new ArrayList(sithinlet.recuperaTabla(TABLA_DIRECCIONES));
    sithinlet.cerrarDialogo(nombreDialogo);
  }

  /** Abre el diálogo de una dirección nueva. */
  public void insertarDireccionSeleccion(String tabla, String nombreDialogo, String boton) {
    sithinlet.abrirDialogo(nombreDialogo);
    sithinlet.ocultarComp(boton);
  }

  /** Añade a la tabla la dirección del diálogo. */
  public void insertaDireccion(String nombreDialogo, String tabla) {
    Map direccion = direccionDialogo(nombreDialogo);
    // Null means mandatory fields are missing. The message has already been shown and the dialog
    // stays open.
    if (direccion != null) {
      sithinlet.cerrarDialogo(nombreDialogo);
      sithinlet.addFilaTabla(tabla, direccion);
    }
  }

  /** Cambia en la tabla la dirección seleccionada por la del diálogo. */
  public void modificarDireccion(String nombreDialogo, String tabla) {
    Map direccion = direccionDialogo(nombreDialogo);
    if (direccion != null) {
      sithinlet.cerrarDialogo(nombreDialogo);
      sithinlet.modificarFilaTabla(tabla, direccion);
    }
  }

  /** Ventana con las entidades de la bolsa de centro de la entidad gestora de la oferta. */
  public void abrirBolsaCentro() {
    sithinlet.abrirVentanaTabla("CAM_OFE_BCE_COD", getBolsaCentro());
  }

  /** Un código de bolsa de centro que no es de la lista se borra. */
  public void condicionaBolsaCentro() {
    // A code is valid only if it is a key of the map cached by getBolsaCentro.
    if (getBolsaCentro().get(sithinlet.recupera("CAM_OFE_BCE_COD")) == null) {
      sithinlet.rellena("CAM_OFE_BCE_COD", null);
    }
    // The exit rules of the field are re-evaluated after any clearing.
    sithinlet.evaluarSalidaComponente("CAM_OFE_BCE_COD");
  }

  /** Con acción de servicio de orientación se pide su descripción; sin ella se vacía. */
  public void condicionaServicioOrientacion() {
    if (sithinlet.estaInformado("CAM_OFE_COD_ACC_SER_REL")) {
      sithinlet.activar("CAM_OFE_TXT_LLI_SER_REL");
      sithinlet.obligar("CAM_OFE_TXT_LLI_SER_REL");
    }
    else {
      // The field is cleared and made optional before it is disabled, so a disabled field is never
      // left mandatory or holding a value.
      sithinlet.limpiar("CAM_OFE_TXT_LLI_SER_REL");
      sithinlet.opcional("CAM_OFE_TXT_LLI_SER_REL");
      sithinlet.desactivar("CAM_OFE_TXT_LLI_SER_REL");
    }
  }

  /** Ventana de valores del servicio de orientación relacionado. */
  public void abrirServicioOrientacion() {
    sithinlet.abrirVentana("CAM_OFE_COD_ACC_SER_REL");
  }

  /**
   * Código de ocupación: si existe (denominación alternativa o clasificación
   * para ofertas) pasa también al campo condicionado; si no, se borra y se avisa.
   */
  public void condicionaOcupacion(String campoEvent, String campoCond) {
    String ocuCod = (String) sithinlet.recupera(campoEvent);
    // An empty code clears both fields without looking up the value tables.
    if (ocuCod == null) {
      sithinlet.limpiar(campoEvent);
      sithinlet.limpiar(campoCond);
      return;
    }
    // Field names containing "DEN_ALT" are looked up in the alternative denomination table; all
    // others use the classification for offers.
    String origen = campoEvent.indexOf("DEN_ALT") >= 0 ? "TAICLAOC-DENOALTE" : "TAICLAOC-PARAOFER";
    if (sithinlet.getTablasValores().getElementoConCaducados(origen, null, ocuCod, null) != null) {
      sithinlet.rellena(campoCond, ocuCod);
      sithinlet.rellena(campoEvent, ocuCod);
    }
    else {
      sithinlet.limpiar(campoEvent);
      // Only the event field is cleared on an unknown code; campoCond keeps its value.
      sithinlet.verMsjEmergente(sithinlet.getEtiquetaSistema("TXT_ERR_CODIGO"));
    }
  }

  protected InfoPlantillaOferta getPlantilla() {
    return m_plantilla;
  }

  protected void setPlantilla(InfoPlantillaOferta plantilla) {
    m_plantilla = plantilla;
  }

  /** Plantilla de oferta del código (OFE/ALTA recuperarPlantilla); null si no existe. */
  protected InfoPlantillaOferta recuperaPlantilla(SiThinlet st, String codPlantilla) {
    // No request is sent when there is no template code.
    if (codPlantilla == null) {
      return null;
    }
    InfoProceso ip = new InfoProceso("OFE", "ALTA", "", "recuperarPlantilla", st.getTablasValores());
    HashMap hInput = new HashMap();
    hInput.put("CAM_OFE_COD_PLA", codPlantilla);
    ip.addDatos(hInput);
    ip = (InfoProceso) st.procesarPeticion(ip, "Intermediacion");
    // Any error in the response is treated as "no template", and the error messages are not shown.
    if (!ip.getMapaMsgErrores().isEmpty()) {
      return null;
    }
    return (InfoPlantillaOferta) ((Map) ip.getDatos(0)).get("infoPlantillaOferta");
  }

  /** Los campos de la pantalla que fija la plantilla no se pueden cambiar. */
  protected void setEstadoComponentesPlantilla(SiThinlet st, String codPlantilla, InfoOfe oferta) {
    // The result, including null, replaces the stored template, so a failed lookup also drops the
    // previous one.
    setPlantilla(recuperaPlantilla(st, codPlantilla));
    if (m_plantilla == null) {
      return;
    }
    List grupos = m_plantilla.getGruposPlantilla();
    for (int i = 0; i < grupos.size(); i++) {
      List campos = ((InfoGrupoPlantilla) grupos.get(i)).getCamposGrupo();
      for (int j = 0; j < campos.size(); j++) {
        // Each field entry names a screen component under CAM_OFE_CAM_OFE_CAM_GRU. Names that are
        // not on this screen are skipped.
        String campo = (String) ((Map) campos.get(j)).get("CAM_OFE_CAM_OFE_CAM_GRU");
        if (campo != null && st.existe(campo)) {
          st.desactivar(campo);
        }
      }
    }
  }

  /**
   * Según el tipo de oferta: en las de proyecto (C, Q, P, E, D, T, F, O) el
   * ámbito de ubicación no se cambia, y en las B y X el emparejamiento es
   * siempre por titulación.
   */
  protected void setEstadoComponentesPorTPOF() throws Exception {
    String tipo = (String) m_oferta.get("CAM_OFE_TIP_OFE");
    // The length check is needed because indexOf would also find a multi-letter code such as "QP"
    // or an empty string. Example: "q" matches because of toUpperCase; "QP" and null do not.
    if (tipo != null && tipo.length() == 1 && "CQPEDTFO".indexOf(tipo.toUpperCase()) >= 0) {
      sithinlet.desactivar("CAM_OFE_AMB_UBI");
    }
    else {
      sithinlet.activar("CAM_OFE_AMB_UBI");
    }
    // equalsIgnoreCase returns false for null, so an offer without a type enables the field.
    if ("B".equalsIgnoreCase(tipo) || "X".equalsIgnoreCase(tipo)) {
      sithinlet.desactivar("CAM_OFE_EMP_OCU_TIT");
    }
    else {
      sithinlet.activar("CAM_OFE_EMP_OCU_TIT");
    }
  }

  /** Las ofertas EURES piden el nombre del profesional de selección y muestran su tipo. */
  protected void setEstadoComponentesEURES() {
    if (m_oferta.isOfertaEURES()) {
      sithinlet.mostrarComp("pnl_DAT_NOM_SEL_EUR");
      sithinlet.obligar("CAM_OFE_NOM_PRO_SEL_EUR");
      sithinlet.mostrarComp("CAM_OFE_TIP_OFE_EUR");
    }
    else {
      sithinlet.ocultarComp("CAM_OFE_TIP_OFE_EUR");
      sithinlet.ocultarComp("pnl_DAT_NOM_SEL_EUR");
      sithinlet.opcional("CAM_OFE_NOM_PRO_SEL_EUR");
    }
  }

  /**
   * La columna de ausencia de cada tabla de la pantalla solo se ve si se ve su
   * marca de ausencia de grupo.
   */
  protected void setEstadoComponentesAusencias() {
    for (int i = 0; i < AUSENCIAS.length; i++) {
      if (sithinlet.existe(AUSENCIAS[i][0])) {
        boolean visible = sithinlet.existe(AUSENCIAS[i][2]) && sithinlet.isVisibleComp(AUSENCIAS[i][2]);
        // A width of 0 hides the column and 30 shows it. Tables missing from the screen are
        // skipped, and a missing group mark counts as not visible.
        sithinlet.cambiarAnchoColum(AUSENCIAS[i][0], AUSENCIAS[i][1], visible ? 30 : 0);
      }
    }
  }

  /** Valores iniciales de los diálogos de alta de registros. */
  protected void setValoresDefectoDlg(String nombreDialogo) {
    // Only these two dialogs get initial values; any other dialog opens as it is.
    if ("dlgofedatocualt".equals(nombreDialogo)) {
      sithinlet.rellena("CAM_OOCA_CCAA_OOA_GRA_EMP", "8");
      sithinlet.rellena("CAM_OOCA_CCAA_OOA_NIV_PRI", "1");
    }
    else if ("dlgofedatidi".equals(nombreDialogo)) {
      sithinlet.rellena("CAM_OIDI_IDI_CON_COD", "S");
    }
  }

  /** Registro que se guarda en la tabla con los datos del diálogo. */
  protected Map construyeObjetoHijo(String nombreDialogo, Map result) {
    return new HashMap(result);
  }

  /**
   * Valida el registro del diálogo frente a la tabla (accion 1 alta, 2
   * modificación). Los diálogos sin regla propia validan sus obligatorios.
   */
  protected boolean validaDialogo(String nombreDialogo, Map hPantalla, int accion, InfoProceso ipInter) {
    // estado is null for an addition and "1" for any other accion; it is passed to every
    // validator.
    String estado = (accion == 1) ? null : "1";
    InterfaceTV oTV = sithinlet.getTablasValores();
    if ("dlgofedatocualt".equals(nombreDialogo)) {
      return ValidaOtrosRequisitos.validaRegistroOcupacionAlternativa(ipInter, oTV,
          (String) hPantalla.get("CAM_OOCA_OCU_ALT_COD"), (String) hPantalla.get("CAM_OOCA_NIV_PRO_COD"),
          (String) hPantalla.get("CAM_OOCA_NIV_PRO_ALT_COD"), (String) hPantalla.get("CAM_OOCA_CCAA_OOA_EXP"),
          (String) hPantalla.get("CAM_OOCA_CCAA_OOA_GRA_EMP"), (String) hPantalla.get("CAM_OOCA_CCAA_OOA_NIV_PRI"), estado,
          tabla("AGR_OFE_DAT_OCU_ALT"), (String) sithinlet.recupera("CAM_OFE_COD_OCU_PRI"),
          (String) sithinlet.recupera("CAM_OFE_NIV_PRO_PRI"), (String) sithinlet.recupera("CAM_OFE_NIV_PRO_ALT_PRI"));
    }
    if ("dlgofeagrofevehdis".equals(nombreDialogo)) {
      return ValidaOtrosRequisitos.validaRegistroVehiculosDisp(ipInter, oTV, (String) hPantalla.get("CAM_OVEH_VEH_COD"),
          null, (String) sithinlet.recupera("CAM_OFE_EDA_MAX_REC"), estado, tabla("AGR_OFE_VEH_DIS"));
    }
    if ("dlgofeagrofeprmcon".equals(nombreDialogo)) {
      return ValidaOtrosRequisitos.validaRegistroPermisosConducir(ipInter, oTV,
          (String) hPantalla.get("CAM_OPER_PRM_COD"), (String) sithinlet.recupera("CAM_OFE_EDA_MIN_REC"),
          (String) sithinlet.recupera("CAM_OFE_EDA_MAX_REC"), estado, tabla("AGR_OFE_PRM_CON"));
    }
    if ("dlgofeagrofedatespforfo".equals(nombreDialogo)) {
      return ValidaFormacionOfe.validaRegistroEspecialidades(ipInter, oTV, (String) hPantalla.get("CAM_OESF_ESP_FOR_FO_COD"),
          estado, tabla("AGR_OFE_DAT_ESP_FOR_FO"));
    }
    if ("dlgofeagrofedatambterbus".equals(nombreDialogo)) {
      return ValidacionesOfe.validaRegistroTerritorialBus(ipInter, oTV, (String) hPantalla.get("CAM_OFE_MUN_BUS"),
          estado, tabla("AGR_OFE_DAT_AMB_TER_BUS"));
    }
    // Only dialogs without their own rule reach this mandatory-field check.
    if (!sithinlet.estaCompleto(nombreDialogo)) {
      ipInter.getMapaMsgErrores().addError("EROFE0002");
      return false;
    }
    return true;
  }

  /** Aplica las reglas de campos a la pantalla recién cargada. */
  protected abstract void condicionaCamposPantalla();

  protected abstract String getNombrePanelPrincipal();

  protected abstract String getServlet();

  protected abstract String getModulo();

  protected abstract String getProceso();

  protected abstract void setEstadoComponentes(SiThinlet st, InfoOfe oferta) throws Exception;

  protected abstract void setEstadoComponentes(int numSubsolapa, SiThinlet st, InfoOfe oferta);

  /** Abre el diálogo con el registro seleccionado en la tabla y lo devuelve; sin selección avisa y da null. */
  static Map abreDetalle(SiThinlet sithinlet, String nombreTabla, String nombreDialogo) {
    Map fila = filaSeleccionada(sithinlet, nombreTabla);
    if (fila != null) {
      sithinlet.abrirDialogo(nombreDialogo);
      sithinlet.rellenaPanel(nombreDialogo, fila);
    }
    return fila;
  }

  /** Registro seleccionado en la tabla; sin selección se avisa y da null. */
  private static Map filaSeleccionada(SiThinlet sithinlet, String nombreTabla) {
    Map fila = (Map) sithinlet.getElementoSeleccionado(nombreTabla);
    if (fila == null || fila.isEmpty()) {
      sithinlet.verMsjEmergente(sithinlet.getTablasValores().getElemento("ERRORES", "EROFE0140", ""));
      return null;
    }
    return fila;
  }

  private List tabla(String nombreTabla) {
    List filas = sithinlet.recuperaTabla(nombreTabla);
    // The validators always receive a list, which is empty when the table has no rows.
    return filas == null ? new ArrayList() : filas;
  }

  /** Dirección del diálogo con su texto, si están sus obligatorios. */
  private Map direccionDialogo(String nombreDialogo) {
    if (!sithinlet.estaCompleto(nombreDialogo)) {
      sithinlet.verMsjEmergente(sithinlet.getMensajeCompleto());
      return null;
    }
    Map direccion = sithinlet.recuperaPanel(nombreDialogo);
    // The conversion works on a copy of the dialog values. The only change to the returned row is
    // the composed CAM_DIRECCION text.
    InfoOfe tmp = new InfoOfe();
    HashMap datos = new HashMap(direccion);
    UtilesClienteOfe.convierteCamposDireccionALista(datos, tmp);
    // The text is taken from the first entry of the list built from the dialog fields.
    direccion.put("CAM_DIRECCION", ((Map) ((List) datos.get("AGR_OFE_DAT_DIR_SEL")).get(0)).get("CAM_DIRECCION"));
    return direccion;
  }

  /** Entidades de la bolsa de centro de la entidad gestora de la oferta (CMD_OBTENER_ENTIDADES_JERARQUIA). */
  private HashMap getBolsaCentro() {
    // The map is cached per instance. An empty map, including one from a failed request, triggers
    // a new request on the next call.
    if (m_BolsaCentro == null || m_BolsaCentro.isEmpty()) {
      InfoProceso tmpIp = new InfoProceso(getModulo(), getProceso(), null, "CMD_OBTENER_ENTIDADES_JERARQUIA",
          sithinlet.getTablasValores());
      HashMap datos = new HashMap();
      datos.put("ETG_ID", m_oferta.get("CAM_OFE_ENT_GES_GES"));
      datos.put("TipoRelacion", "2");
      tmpIp.addDatos(datos);
      tmpIp = (InfoProceso) sithinlet.procesarPeticion(tmpIp, getServlet());
      // On error an empty map is used, so condicionaBolsaCentro clears any code that was entered.
      m_BolsaCentro = tmpIp.getMapaMsgErrores().isEmpty() ? (HashMap) ((Map) tmpIp.getDatos(0)).get("Entidades")
          : new HashMap();
    }
    return m_BolsaCentro;
  }
}
