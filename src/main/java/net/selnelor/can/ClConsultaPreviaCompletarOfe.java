/*
 * Consulta previa screen whose getDelegadoConsultaPrevia lazily stores a
 * DelConsultaPreviaCompletarOfe under the shared key, so each inherited handler using that method
 * works through it.
 */
package net.selnelor.can;

import net.selnelor.can.delegados.DelConsultaPrevia;
import net.selnelor.can.delegados.DelConsultaPreviaCompletarOfe;

public class ClConsultaPreviaCompletarOfe extends ClConsultaPrevia{

  @Override
  protected DelConsultaPrevia getDelegadoConsultaPrevia() {
    if (misDelegados.get("DelConsultaPrevia") == null) {
      misDelegados.put("DelConsultaPrevia", new DelConsultaPreviaCompletarOfe(this));
    }
    return (DelConsultaPrevia)misDelegados.get("DelConsultaPrevia");
  }


}
