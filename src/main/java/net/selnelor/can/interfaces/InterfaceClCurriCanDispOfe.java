package net.selnelor.can.interfaces;

/**
 * <p>Title: CurriCanDispOfe</p>
 * <p>Description: Interfaces de la Consulta Currículos de Candidatos Disponibles a Ofertas (CurriCanDispOfe)</p>
 * @version 1.0
 */

public interface InterfaceClCurriCanDispOfe {
  /**
   * Same criteria methods as the sibling interfaces; signatures must stay identical.
   */
  public void seleccionCriterios();  
  public void aceptarConsultaCrit();
  public void limpiarConsultaCrit();
  public void seleccionarOfertaGestion();
  public void descartarBusqueda();
  public void verOfertaSeleccionada();
  public void aceptarVerDetalle();
  public void cancelarConsultaCrit(); 
 
 //implementar botones  
  public void aceptarConsuOfe();
  public void limpiarConsuOfe();
  
}
