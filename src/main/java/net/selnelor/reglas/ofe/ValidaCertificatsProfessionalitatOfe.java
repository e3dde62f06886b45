package net.selnelor.reglas.ofe;

import java.util.List;

import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceTV;

/**
 * Validaciones de los certificados de profesionalidad y de las unidades de
 * competencia pedidas en una oferta.
 */
public class ValidaCertificatsProfessionalitatOfe {

  private ValidaCertificatsProfessionalitatOfe() {
  }

  /** Códigos de TUVESPCP y el indicador TODOS/ALGUNO con dos o más certificados presentes. */
  public static boolean validaDatosCertificatsProfessionalitat(InterfaceInfoProceso ip, InterfaceTV oTV,
      List listaCertsProfs, String todosAlguno) {
    // The two checks are joined with &=, so both run and both errors can be recorded.
    boolean isOK = ReglasOfe.filasEnTabla(ip, oTV, listaCertsProfs, "TUVESPCP", "CAM_OCPR_CP_COD");
    // Certificates marked absent ("S") do not count toward the two needed to make the indicator
    // required.
    isOK &= ReglasOfe.todosAlguno(ip, oTV, listaCertsProfs, todosAlguno, "CAM_OFE_TOD_ALG_CP", "CAM_OCPR_CP_AUS");
    return isOK;
  }

  /** Códigos de TUUUNICO y el indicador TODAS/ALGUNA con dos o más unidades presentes. */
  public static boolean validaDatosUnitatsCompetencia(InterfaceInfoProceso ip, InterfaceTV oTV, List listaUniComs,
      String todosAlguno) {
    boolean isOK = ReglasOfe.filasEnTabla(ip, oTV, listaUniComs, "TUUUNICO", "CAM_OUCO_UC_COD");
    isOK &= ReglasOfe.todosAlguno(ip, oTV, listaUniComs, todosAlguno, "CAM_OFE_TOD_ALG_UC", "CAM_OUCO_UC_AUS");
    return isOK;
  }
}
