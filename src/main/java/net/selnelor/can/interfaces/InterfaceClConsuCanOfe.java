package net.selnelor.can.interfaces;

/**
 * <p>Title: CanOfe</p>
 * <p>Description: Interfaces de la Consulta de Candidatos y Ofertas (CanOfe)</p>
 * @version 1.0
 */

public interface InterfaceClConsuCanOfe {
  /**
   * The same eight criteria methods appear in several sibling interfaces; keep them identical.
   */
  public void seleccionCriterios();
  public void aceptarConsultaCrit();
  public void limpiarConsultaCrit();
  public void seleccionarOfertaGestion();
  public void descartarBusqueda();
  public void verOfertaSeleccionada();
  public void aceptarVerDetalle();
  public void cancelarConsultaCrit(); 
  
  //Consulta General de Candidatos Ofertas
  public void aceptarConsuCanOfe();
  public void limpiarConsuCanOfe();
  public void ordenarTablaAscListaCan();
  public void ordenarTablaDescListaCan(); 
  public void completarNIDConsuCanOfe();
  public void buscaNIDConsuCanOfe();
  public void detalleConsuCanOfe();
  
  /**
   * These three match InterfaceCCECan, including the Object parameter.
   */
  public void atrasConsuCanOfe();
  public void siguienteConsuCanOfe(Object tabla);
  public void anteriorConsuCanOfe(Object tabla);
}
