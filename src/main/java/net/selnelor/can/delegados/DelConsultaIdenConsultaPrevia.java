package net.selnelor.can.delegados;

import net.selnelor.ofe.delegados.DelConsultaIden;
import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * Lanza la consulta previa al seleccionar la oferta.
 **/
public class DelConsultaIdenConsultaPrevia
    extends DelConsultaIden {

  /**
   * constructor.
   */
  public DelConsultaIdenConsultaPrevia(SiThinlet st) {
    // Looks up an offer by its identifiers, then hands it to the previous-check delegate.
    super(st);
  }

  /**
   * devuelve el id. general del proceso.
   *
   * @return id. general del proceso
   */
  protected String getNombreGeneralProceso() {
    return "canconsprev";
  }


  /**
   * Si la oferta está en proceso de búsqueda de candidatos muestra un mensaje
   * informativo; si no, pasa la oferta al delegado de consulta previa.
   *
   * @param oInfoOfe datos de la oferta encontrada
   */
  protected void finalizarConsultaIden(InfoOfe oInfoOfe) {
    SiThinlet sithinlet = getSiThinlet();

    // An offer in candidate search does not go on. The user only sees message IROFE0011 from the
    // ERRORES table.
    if (oInfoOfe.isProcesoBusquedaCandidatos()) {
      String msgInformativo = sithinlet.getTablasValores().getElemento(
          "ERRORES", "IROFE0011", "");
      sithinlet.verMsjEmergente(msgInformativo);
    }
    else {
      // Created only on first use. Later selections reuse the registered DelConsultaPrevia.
      if (sithinlet.misDelegados.get("DelConsultaPrevia") == null)
        sithinlet.misDelegados.put("DelConsultaPrevia", new DelConsultaPrevia(sithinlet));

      ( (DelConsultaPrevia) sithinlet.misDelegados.get("DelConsultaPrevia")).iniciaProceso(
          oInfoOfe);
    }

  }

  /** returns información del proceso para verificar los datos */
  protected InfoProceso getInfoProcesoConsultaIden() {
    // Sent to "Emparejamiento" as process CONSULTA_PREVIA.
    return new InfoProceso("CAN", "CONSULTA_PREVIA", "", "CONSULTA",
                           getSiThinlet().getTablasValores());
  }

  protected InfoProceso getProcesarServlet(InfoProceso ip) {
    return (InfoProceso) getSiThinlet().procesarPeticion(ip,
        "Emparejamiento");

  }


}
