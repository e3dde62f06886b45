package net.selnelor.can;

import net.selnelor.can.delegados.DelConsultaPrevia;
import net.selnelor.can.delegados.DelConsultaPreviaAltaOfe;

/**
 * Uses DelConsultaPreviaAltaOfe for every inherited prior-query action; everything else is
 * unchanged.
 */
public class ClConsultaPreviaAltaOfe extends ClConsultaPrevia {

  /**
   * Consigue el delegado de la consulta previa
   * 
   * @return Objeto {@link DelConsultaPrevia} que está siendo usado
   */
  @Override
  protected DelConsultaPrevia getDelegadoConsultaPrevia() {
    if (misDelegados.get("DelConsultaPrevia") == null) {
      // Stored under the base key so that handlers reading the map directly get this variant too.
      misDelegados.put("DelConsultaPrevia", new DelConsultaPreviaAltaOfe(this));
    }
    return (DelConsultaPrevia)misDelegados.get("DelConsultaPrevia");
  }

}
