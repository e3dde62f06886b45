package net.selnelor.ofe.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Búsqueda de ofertas por criterios: panel de criterios (ofeconscrit), lista de
 * ofertas encontradas (ofelistofe) y diálogo con el detalle de una de ellas
 * (dlgofedatresofe), que se cierra para volver a la lista. La oferta elegida se
 * entrega a la pantalla que llama con finalizarConsultaCriterios; las subclases
 * dan la petición y su servicio.
 *
 * La petición lleva en datos(0) el HashMap de criterios de la pantalla y la
 * respuesta trae en datos(0) la List de InfoOfe encontradas.
 */
public abstract class DelConsultaCrit {

  protected static final String PANEL_CRITERIOS = "ofeconscrit";
  protected static final String PANEL_LISTA = "ofelistofe";
  protected static final String DIALOGO_DETALLE = "dlgofedatresofe";
  protected static final String TABLA_OFERTAS = "AGR_OFE_LIS_OFE";

  protected SiThinlet sithinlet;

  /** Criterios de la última búsqueda, para volver a ellos al descartarla. */
  private HashMap hCriterios;

  public DelConsultaCrit(SiThinlet st) {
    sithinlet = st;
  }

  protected SiThinlet getSiThinlet() {
    return sithinlet;
  }

  /** Muestra el panel de criterios con los valores por defecto. */
  public void iniciaProceso() {
    sithinlet.removeAll();
    sithinlet.formatearPantalla(PANEL_CRITERIOS);
    sithinlet.cambiarCabecera(getNombreGeneralProceso());
    HashMap hDefecto = new HashMap();
    cargaValoresDefecto(hDefecto);
    sithinlet.rellenaPanel(PANEL_CRITERIOS, hDefecto);
    setCondicionesIniciales();
  }

  /** Muestra el panel de criterios con los de una búsqueda anterior. */
  public void iniciaProceso(Map hPantallaCriterios) {
    iniciaProceso();
    if (hPantallaCriterios != null) {
      sithinlet.rellenaPanel(PANEL_CRITERIOS, hPantallaCriterios);
    }
  }

  /**
   * Busca las ofertas: ninguna, se avisa; una, se entrega; varias, se listan.
   */
  public void aceptar() {
    if (!sithinlet.estaCompleto(PANEL_CRITERIOS)) {
      sithinlet.verMsjEmergente(sithinlet.getMensajeCompleto());
      return;
    }
    // Kept before the request is sent, so descartarBusqueda can refill the panel with these
    // criteria. Until the first aceptar it is null, and only the defaults are shown.
    hCriterios = sithinlet.recuperaPanel(PANEL_CRITERIOS);
    InfoProceso ip = getInfoProcesoConsultaCriterios();
    // The criteria map is added as data to the request the subclass builds. The response is read
    // back from datos(0).
    ip.addDatos(hCriterios);
    ip = getProcesarServlet(ip);
    if (sithinlet.verBotonErrores("btnERROR", ip)) {
      sithinlet.verMsjError();
      return;
    }
    List ofertas = (List) ip.getDatos(0);
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Ofertas encontradas: ", ofertas);
    // A null list is handled the same as an empty one: a message is shown and the criteria panel
    // stays on screen.
    if (ofertas == null || ofertas.isEmpty()) {
      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(PANEL_CRITERIOS, "MENSAJE_SIN_OFERTAS"));
    }
    else if (ofertas.size() == 1) {
      // With exactly one match the list is skipped and the offer goes straight to the caller.
      finalizarConsultaCriterios((InfoOfe) ofertas.get(0));
    }
    else {
      // The criteria panel is replaced by the list. Only descartarBusqueda or a new iniciaProceso
      // brings it back.
      sithinlet.removeAll();
      sithinlet.formatearPantalla(PANEL_LISTA);
      sithinlet.rellenaTabla(TABLA_OFERTAS, ofertas);
    }
  }

  public void limpiar() {
    sithinlet.limpiar(PANEL_CRITERIOS);
    setCondicionesIniciales();
  }

  public void cancelar() {
    vuelvePantallaAnterior();
  }

  /** Entrega la oferta seleccionada en la lista. */
  public void seleccionarOfertaGestion() {
    InfoOfe oferta = ofertaSeleccionada();
    if (oferta != null) {
      finalizarConsultaCriterios(oferta);
    }
  }

  /** Abre el diálogo de detalle de la oferta seleccionada en la lista (OFE/CONSULTAR consulta). */
  public void verOfertaSeleccionada() {
    InfoOfe oferta = ofertaSeleccionada();
    if (oferta == null) {
      return;
    }
    // Only the three key fields (community, year, sequence) are sent, not the whole row from the
    // list.
    InfoOfe id = new InfoOfe();
    id.put("CAM_OFE_COD_AUT", oferta.get("CAM_OFE_COD_AUT"));
    id.put("CAM_OFE_ANO_REG", oferta.get("CAM_OFE_ANO_REG"));
    id.put("CAM_OFE_NUM_SEC", oferta.get("CAM_OFE_NUM_SEC"));
    InfoProceso ip = new InfoProceso("OFE", "CONSULTAR", "", "consulta", sithinlet.getTablasValores());
    HashMap hInput = new HashMap();
    hInput.put("infoOfe", id);
    ip.addDatos(hInput);
    ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");
    if (sithinlet.verBotonErrores("btnERROR", ip)) {
      sithinlet.verMsjError();
      return;
    }
    sithinlet.abrirDialogo(DIALOGO_DETALLE);
    // The response datos(0) is a map whose "infoOfe" entry holds the complete offer. It is not
    // checked for null.
    sithinlet.rellenaPanel(DIALOGO_DETALLE, (InfoOfe) ((Map) ip.getDatos(0)).get("infoOfe"));
  }

  /** Cierra el diálogo de detalle: se vuelve a la lista de ofertas. */
  public void aceptarVerDetalle() {
    sithinlet.cerrarDialogo(DIALOGO_DETALLE);
  }

  /** Vuelve a los criterios de la búsqueda descartada. */
  public void descartarBusqueda() {
    // If no search has been run, hCriterios is null and the panel shows only the defaults.
    iniciaProceso(hCriterios);
  }

  public static Map getPaneles() {
    Map paneles = new HashMap();
    paneles.put(PANEL_CRITERIOS, "ofe/ofeconscrit");
    paneles.put(PANEL_LISTA, "ofe/ofelistofe");
    return paneles;
  }

  public static Map getDialogos() {
    Map dialogos = new HashMap();
    dialogos.put(DIALOGO_DETALLE, "ofe/dialogos/" + DIALOGO_DETALLE);
    return dialogos;
  }

  /** Panel cuya cabecera se muestra durante la búsqueda. */
  protected String getNombreGeneralProceso() {
    return PANEL_CRITERIOS;
  }

  /** Valores con los que se abren los criterios: la comunidad autónoma de la aplicación. */
  protected void cargaValoresDefecto(HashMap datosPantalla) {
    // If the system property is not set, the value put here is null.
    datosPantalla.put("CAM_OFE_COD_AUT", System.getProperty("sicas.codigo.comunidad"));
  }

  /** Vuelve a la pantalla desde la que se entró. */
  protected void vuelvePantallaAnterior() {
    // Unless a subclass overrides this, cancelar closes the whole frame.
    salirConsulta();
  }

  /** Sale de la búsqueda cerrando el cliente. */
  protected void salirConsulta() {
    sithinlet.cerrarFrame();
  }

  protected abstract void setCondicionesIniciales();

  protected abstract InfoProceso getInfoProcesoConsultaCriterios();

  protected abstract InfoProceso getProcesarServlet(InfoProceso ip);

  protected abstract void finalizarConsultaCriterios(InfoOfe oInfoOfe);

  private InfoOfe ofertaSeleccionada() {
    InfoOfe oferta = (InfoOfe) sithinlet.getElementoSeleccionado(TABLA_OFERTAS);
    // When nothing is selected the user is told here, and null is returned so callers simply do
    // nothing.
    if (oferta == null) {
      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(PANEL_LISTA, "MENSAJE_SEL_OFERTA"));
    }
    return oferta;
  }
}
