package net.selnelor.ofe.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;
import net.selnelor.reglas.ofe.ValidacionesOfe;
import net.selnelor.sithinlet.SiThinlet;

/**
 * Consulta (solo lectura) de los datos de una oferta en el panel ofeconsuofe,
 * con los diálogos de detalle de sus tablas y de sus direcciones de selección.
 */
public class DelConsultaDatos {

  protected SiThinlet sithinlet;
  /** Oferta que se está consultando. */
  protected InfoOfe m_oferta;

  /** Registra también las reglas de campos de la oferta, que usan las acciones del panel. */
  public DelConsultaDatos(SiThinlet st) {
    sithinlet = st;
    // The rules delegate is registered only once per SiThinlet; an existing one is kept. With no
    // delegate map, nothing is registered.
    if (st.misDelegados != null && st.misDelegados.get("DelCondicionaOfe") == null) {
      st.misDelegados.put("DelCondicionaOfe", new DelCondicionaOfe(st));
    }
  }

  /** Muestra la oferta. */
  public void iniciaProceso(InfoOfe oInfoOfe) {
    m_oferta = oInfoOfe;
    // The address list is turned into panel fields before the panel is filled, so those fields
    // show values.
    ValidacionesOfe.convierteListaDireccionesACampos(m_oferta);
    sithinlet.removeAll();
    sithinlet.formatearPantalla(getNombrePanel());
    sithinlet.rellenaPanel(getNombrePanel(), m_oferta);
    // This runs after the panel is filled, since it acts on components of that panel.
    ValidacionesOfe.mostrarDatosUbicacion((String) m_oferta.get("CAM_OFE_AMB_UBI"), sithinlet);
    cargaListaAcciones();
  }

  public String getNombrePanel() {
    return "ofeconsuofe";
  }

  /** Las acciones sobre la oferta solo se ofrecen a quien puede modificarla. */
  protected void cargaListaAcciones() {
    ArrayList acciones = new ArrayList();
    acciones.add("OFE.MODIFICAR");
    // filtrarModAcc keeps only the actions the user may run. An empty result means OFE.MODIFICAR
    // is not allowed, so the action combo is hidden.
    if (sithinlet.filtrarModAcc(acciones).isEmpty()) {
      sithinlet.ocultarComp("pnl_AccionCombo");
    }
    else {
      sithinlet.mostrarComp("pnl_AccionCombo");
    }
  }

  public void cierraDialogoDatosCandidatos() {
    sithinlet.cerrarDialogo("dlgofedatrelofedem");
  }

  /** Abre el diálogo del registro seleccionado en modo consulta. */
  public void verDetalleTabla(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir,
      String btModificar) {
    // Only when a record was actually opened is the dialog made read-only and its add and modify
    // buttons hidden.
    if (DelAltaOferta.abreDetalle(sithinlet, nombreTabla, nombreDialogo) != null) {
      sithinlet.desactivar(nombrePnlDlg);
      sithinlet.ocultarComp(btAnadir);
      sithinlet.ocultarComp(btModificar);
    }
  }

  public void cierraDialogo(String nombreDialogo) {
    sithinlet.cerrarDialogo(nombreDialogo);
  }

  /** Abre el diálogo de consulta con el registro seleccionado de la tabla. */
  public void detallarConsultaInfoTabla(String nombreTabla, String nombreDialogo) {
    DelAltaOferta.abreDetalle(sithinlet, nombreTabla, nombreDialogo);
  }

  public void siguienteConsulta(Object tabbedPane) {
    sithinlet.irTabSiguiente(tabbedPane);
  }

  public void anteriorConsulta(Object tabbedPane) {
    sithinlet.irTabAnterior(tabbedPane);
  }

  /** Lista las direcciones de selección de la oferta. */
  public void abrirDireccionesSeleccionConsulta(String nombreDialogo) {
    // With no offer, or an offer without addresses, an empty table is shown.
    List direcciones = m_oferta == null ? null : (List) m_oferta.get("AGR_OFE_DAT_DIR_SEL");
    sithinlet.abrirDialogo(nombreDialogo);
    sithinlet.rellenaTabla("AGR_OFE_DAT_DIR_SEL", direcciones == null ? new ArrayList() : direcciones);
  }

  public static Map getPaneles() {
    Map paneles = new HashMap();
    paneles.put("ofeconsuofe", "ofe/ofeconsuofe");
    return paneles;
  }

  /** Diálogo de datos de candidatos y diálogos de detalle de las tablas de la oferta. */
  public static Map getDialogos() {
    Map dialogos = new HashMap();
    // Each name is mapped to "ofe/dialogos/<name>". Listing a new dialog here is enough to
    // register it.
    String[] nombres = {"dlgofedatrelofedem", "dlgofedatcap", "dlgofedatconinf", "dlgofedatdirsel", "dlgofedatforreg",
        "dlgofedatforreq", "dlgofedatidi", "dlgofedatocualt", "dlgofedatubiiti", "dlgofeagrofecarcerpro",
        "dlgofeagrofedatambterbus", "dlgofeagrofedatconesp", "dlgofeagrofedatespforfo", "dlgofeagrofedis",
        "dlgofeagrofeprmcon", "dlgofeagrofevehdis", "dlgofedatserreq", "dlgofedatserofr", "dlgofedatserini",
        "dlgofedatserofe2", "dlgofedatdetdifaut", "dlgofelisdirsel"};
    for (int i = 0; i < nombres.length; i++) {
      dialogos.put(nombres[i], "ofe/dialogos/" + nombres[i]);
    }
    return dialogos;
  }
}
