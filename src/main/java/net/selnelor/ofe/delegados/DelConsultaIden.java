package net.selnelor.ofe.delegados;

import java.util.HashMap;
import java.util.Map;

import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Búsqueda de una oferta por su identificador (comunidad, año y número de
 * secuencia) en el panel ofeconsiden. La petición y el servicio los dan las
 * subclases; envía {"infoOfe": oferta} y la respuesta trae en datos(0) el mismo
 * mapa con la oferta completa, que se entrega con finalizarConsultaIden.
 */
public abstract class DelConsultaIden {

  protected static final String PANEL_IDENTIFICACION = "ofeconsiden";

  protected SiThinlet sithinlet;

  public DelConsultaIden(SiThinlet st) {
    sithinlet = st;
  }

  protected SiThinlet getSiThinlet() {
    return sithinlet;
  }

  /** Muestra el panel de identificación con la comunidad y el año actuales. */
  public void iniciaProceso() {
    sithinlet.removeAll();
    sithinlet.formatearPantalla(PANEL_IDENTIFICACION);
    sithinlet.cambiarCabecera(getNombreGeneralProceso());
    HashMap hDefecto = new HashMap();
    // If the system property is not set, the community is null.
    hDefecto.put("CAM_OFE_COD_AUT", System.getProperty("sicas.codigo.comunidad"));
    // If the server date cannot be read, the year is left empty. The error is only logged and the
    // screen still opens.
    try {
      hDefecto.put("CAM_OFE_ANO_REG", String.valueOf(new Fecha(sithinlet.fechaServidor).getAgno()));
    }
    catch (Exception ex) {
      if (Debug.isErrorEnabled()) Debug.error(this, ex);
    }
    sithinlet.rellenaPanel(PANEL_IDENTIFICACION, hDefecto);
    // Community and year are already filled in, so focus goes to the sequence number.
    sithinlet.iraComponente("CAM_OFE_NUM_SEC");
  }

  /** Vuelve a mostrar la identificación de la oferta con los errores de la consulta. */
  public void iniciaProceso(InfoOfe oferta, InfoProceso ipConErrores) {
    iniciaProceso();
    // Overwrites the defaults just loaded with the offer that failed.
    sithinlet.rellenaPanel(PANEL_IDENTIFICACION, oferta);
    if (sithinlet.verBotonErrores("btnERROR", ipConErrores)) {
      sithinlet.verMsjError();
    }
  }

  /** Consulta la oferta identificada y la entrega. */
  public void aceptar() {
    if (!sithinlet.estaCompleto(PANEL_IDENTIFICACION)) {
      sithinlet.verMsjEmergente(sithinlet.getMensajeCompleto());
      return;
    }
    InfoOfe oferta = new InfoOfe();
    // A new InfoOfe receives a copy of the panel values, so the request does not use the panel's
    // map itself.
    oferta.putAll(sithinlet.recuperaPanel(PANEL_IDENTIFICACION));
    InfoProceso ip = getInfoProcesoConsultaIden();
    HashMap hInput = new HashMap();
    hInput.put("infoOfe", oferta);
    ip.addDatos(hInput);
    ip = getProcesarServlet(ip);
    if (sithinlet.verBotonErrores("btnERROR", ip)) {
      sithinlet.verMsjError();
      return;
    }
    // There is no null check: the response must carry a map with "infoOfe" in datos(0).
    finalizarConsultaIden((InfoOfe) ((Map) ip.getDatos(0)).get("infoOfe"));
  }

  public void limpiarConsultaIden() {
    sithinlet.limpiar(PANEL_IDENTIFICACION);
    // Clearing empties community and year as well, so focus goes back to the first key field.
    sithinlet.iraComponente("CAM_OFE_COD_AUT");
  }

  public static Map getPaneles() {
    Map paneles = new HashMap();
    paneles.put(PANEL_IDENTIFICACION, "ofe/ofeconsiden");
    return paneles;
  }

  public static Map getDialogos() {
    return new HashMap();
  }

  /** Panel cuya cabecera se muestra durante la identificación. */
  protected abstract String getNombreGeneralProceso();

  protected abstract InfoProceso getInfoProcesoConsultaIden();

  protected abstract InfoProceso getProcesarServlet(InfoProceso ip);

  protected abstract void finalizarConsultaIden(InfoOfe oInfoOfe);
}
