/*
 * Declares the CartaDispNegPer screen callbacks together with its criteria query methods.
 * condicionaCamposIdenPfs, the only method with a parameter or a result, takes a field name and
 * returns a boolean.
 */
package net.selnelor.can.interfaces;

public interface InterfaceClCartaDispNegPerCan
{  
 public void aceptarCartaDispNegPer();
 public void limpiarCartaDispNegPer();    
 public void mayusLetDocCartaDispNegPer();
 public boolean condicionaCamposIdenPfs(String p_campo);
 public void generarCartaDispNegPer();
 public void cancelarCartaDispNegPer();
 //Consulta
 public void seleccionCriterios();
 public void aceptarConsultaCrit();
 public void cancelarConsultaCrit();
 public void limpiarConsultaCrit();
 public void seleccionarOfertaGestion();
 public void descartarBusqueda();
 public void verOfertaSeleccionada();
 public void aceptarVerDetalle();
  
}
