/*
 * Consulta previa screen whose getDelegadoConsultaPrevia lazily stores a
 * DelConsultaPreviaModificarOfe under the shared key, so each inherited handler using that method
 * works through it.
 */
package net.selnelor.can;

import net.selnelor.can.delegados.DelConsultaPrevia;
import net.selnelor.can.delegados.DelConsultaPreviaModificarOfe;

public class ClConsultaPreviaModificarOfe extends ClConsultaPrevia{

  @Override
  protected DelConsultaPrevia getDelegadoConsultaPrevia() {
    if (misDelegados.get("DelConsultaPrevia") == null) {
      misDelegados.put("DelConsultaPrevia", new DelConsultaPreviaModificarOfe(this));
    }
    return (DelConsultaPrevia)misDelegados.get("DelConsultaPrevia");
  }


}
