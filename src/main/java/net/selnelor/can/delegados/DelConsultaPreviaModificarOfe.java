package net.selnelor.can.delegados;

import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoOfe;

/**
 * Previous check for changing an offer. Cancelling reopens MODIFICAR.
 */
public class DelConsultaPreviaModificarOfe
    extends DelConsultaPrevia {

  public DelConsultaPreviaModificarOfe(SiThinlet st) {
    super(st);
  }

  /**
   * se abre el modificar con los datos de la oferta consultada
   * @param ofertaOriginal datos de la oferta consultada
   */
  protected void finalizarProcesoCancelando(InfoOfe ofertaOriginal) {
	// "N" is set on the passed offer so the client opens with its current data.
	ofertaOriginal.put("RECARGAR_DATOS", "N");
    sithinlet.abrirClienteA("OFE", "MODIFICAR", ofertaOriginal, true);
  }

}
