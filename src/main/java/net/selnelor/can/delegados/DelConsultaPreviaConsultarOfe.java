package net.selnelor.can.delegados;

import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoOfe;

/**
 * Previous check for viewing an offer. Cancelling reopens CONSULTAR.
 */
public class DelConsultaPreviaConsultarOfe
    extends DelConsultaPrevia {

  public DelConsultaPreviaConsultarOfe(SiThinlet st) {
    super(st);
  }

  /**
   * se abre el consultar con los datos de la oferta consultada
   * @param ofertaOriginal datos de la oferta consultada
   */
  protected void finalizarProcesoCancelando(InfoOfe ofertaOriginal) {
    // Sets no RECARGAR_DATOS flag, unlike the other modes.
    sithinlet.abrirClienteA("OFE", "CONSULTAR", ofertaOriginal, true);
  }

}
