/*
 * Consulta previa screen whose getDelegadoConsultaPrevia lazily stores a
 * DelConsultaPreviaCopiarOfe under the shared key, so each inherited handler using that method
 * works through it.
 */
package net.selnelor.can;

import net.selnelor.can.delegados.DelConsultaPrevia;
import net.selnelor.can.delegados.DelConsultaPreviaCopiarOfe;

public class ClConsultaPreviaCopiarOfe extends ClConsultaPrevia {

  @Override
  protected DelConsultaPrevia getDelegadoConsultaPrevia() {
    if (misDelegados.get("DelConsultaPrevia") == null) {
      misDelegados.put("DelConsultaPrevia", new DelConsultaPreviaCopiarOfe(this));
    }
    return (DelConsultaPrevia)misDelegados.get("DelConsultaPrevia");
  }

}
