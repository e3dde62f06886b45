package net.selnelor.can.interfaces;

/**
 * <p>Title: CurriEnviCanOfe</p>
 * <p>Description: Interfaces de la Consulta Currículos Enviados de Candidatos a Ofertas (CurriEnviCanOfe)</p>
 * @version 1.0
 */

public interface InterfaceClCurriEnviCanOfe {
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
