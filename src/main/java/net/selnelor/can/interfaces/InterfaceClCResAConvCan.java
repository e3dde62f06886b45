package net.selnelor.can.interfaces;

/**
 * <p>Title: CResAConvCan</p>
 * <p>Description: Interfaces de la Consulta Resultados a Convocatorias de Candidatos (CResAConvCan)</p>
 * @version 1.0
 */

public interface InterfaceClCResAConvCan {
 public void volverConvConsuOfe();
 public void aceptarConsuOfe();
 public void limpiarConsuOfe();

 /**
  * Same dialog handlers as InterfaceCCECan; the signatures must match.
  */
 public void aceptarDlgNumResAConv();
 public void cancelarDlgNumResAConv();
 public void aceptarMsjConvResCan();
 
 //consultas listado demandas
  //Consulta
 public void seleccionCriterios();
 public void aceptarConsultaCrit();
 public void limpiarConsultaCrit();
 public void seleccionarOfertaGestion();
 public void descartarBusqueda();
 public void verOfertaSeleccionada();
 public void aceptarVerDetalle();
 public void cancelarConsultaCrit();

 
 
}
