/*
 * Declares the CartaTextoLibre screen callbacks. Only condicionaCamposIdenPfs takes an argument, a
 * field name, and returns a boolean.
 */
package net.selnelor.can.interfaces;

public interface InterfaceClCartaTextoLibreCan
{        
 public void aceptarCartaTextoLibre();
 public void limpiarCartaTextoLibre();    
 public void mayusLetDocCartaTextoLibre();
 public boolean condicionaCamposIdenPfs(String p_campo);
 public void aceptarTextoLibre(); 
 public void limpiarTextoLibre();
}
