package net.selnelor.ofe.delegados;

import java.util.HashMap;
import java.util.Map;

import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.selnelor.sithinlet.SiThinlet;

/**
 * Modificación de una oferta existente con el asistente de datos de la oferta:
 * valida la pantalla y envía la oferta modificada.
 */
public abstract class DelModificarOferta extends DelAltaOferta {

  public DelModificarOferta(SiThinlet st) {
    super(st);
  }

  /** Valida los datos de la pantalla y, si son correctos, guarda la oferta. */
  public void modificarOferta() {
    if (!sithinlet.estaCompleto(getNombrePanelPrincipal())) {
      sithinlet.verMsjEmergente(sithinlet.getMensajeCompleto());
      return;
    }
    HashMap hPantalla = sithinlet.recuperaPanel(getNombrePanelPrincipal());
    InfoProceso ip = new InfoProceso(getModulo(), getProceso(), getAccion(), "MODIFICAR", sithinlet.getTablasValores());
    if (!validaDatos(ip, hPantalla, m_oferta)) {
      if (sithinlet.verBotonErrores("btn0_ERRORES", ip)) {
        sithinlet.verMsjError();
      }
      return;
    }
    m_oferta.putAll(hPantalla);
    modificarOfertaBBDD();
  }

  /** Envía la oferta ({"infoOfe": oferta}) y, guardada, finaliza aceptando. */
  public void modificarOfertaBBDD() {
    InfoProceso ip = new InfoProceso(getModulo(), getProceso(), getAccion(), "MODIFICAR", sithinlet.getTablasValores());
    HashMap hInput = new HashMap();
    hInput.put("infoOfe", m_oferta);
    ip.addDatos(hInput);
    ip = (InfoProceso) sithinlet.procesarPeticion(ip, getServlet());
    if (sithinlet.verBotonErrores("btn0_ERRORES", ip)) {
      m_oferta.putAll(m_ofertaClone);
      sithinlet.verMsjError();
      return;
    }
    finalizarProcesoAceptando((InfoOfe) ((Map) ip.getDatos(0)).get("infoOfe"));
  }
}
