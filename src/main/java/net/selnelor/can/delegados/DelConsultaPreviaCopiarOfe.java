package net.selnelor.can.delegados;

import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoOfe;

/**
 * Previous check for copying an offer. Cancelling opens COMPLETAR.
 */
public class DelConsultaPreviaCopiarOfe extends DelConsultaPrevia {

  public DelConsultaPreviaCopiarOfe(SiThinlet st) {
    super(st);
  }

  /**
   * se abre el completar con los datos de la oferta consultada
   * @param ofertaOriginal datos de la oferta consultada
   */
  protected void finalizarProcesoCancelando(InfoOfe ofertaOriginal) {
	// "N" is written into the passed offer, so the reopened client keeps its data.
	ofertaOriginal.put("RECARGAR_DATOS", "N");
    sithinlet.abrirClienteA("OFE", "COMPLETAR", ofertaOriginal, true);
  }

}
