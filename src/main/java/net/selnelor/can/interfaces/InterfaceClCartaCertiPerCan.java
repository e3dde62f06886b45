/*
 * Declares the CartaCertiPer screen callbacks together with its criteria query methods.
 * condicionaCamposIdenPfs, the only method with a parameter or a result, takes a field name and
 * returns a boolean.
 */
package net.selnelor.can.interfaces;

public interface InterfaceClCartaCertiPerCan
{        
 public void aceptarCartaCertiPer();
 public void limpiarCartaCertiPer();    
 public void mayusLetDocCartaCertiPer();
 public boolean condicionaCamposIdenPfs(String p_campo);
 public void generarCartaCertiPer();        
 public void cancelarCartaCertiPer();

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
