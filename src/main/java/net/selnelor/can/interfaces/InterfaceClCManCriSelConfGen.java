/*
 * Declares the action callbacks for maintaining selection criteria: querying, sorting and
 * modifying them through a dialog, and managing criterion equivalences by including or removing
 * criteria. Every method takes no arguments and returns void.
 */
package net.selnelor.can.interfaces;

public interface InterfaceClCManCriSelConfGen
{
 public void aceptarConsCritSele();
 public void limpiarConsCritSele();
 public void ordenarTablaAscCritSele();
 public void ordenarTablaDescCritSele();
 public void modificarCritSele();
 public void verequivalenciasCritSele();
 public void aceptarModificacionesCritSele();
 public void cancelarModificacionesCritSele();
 public void aceptarDlgModCritSele();
 public void volverDlgModCritSele();
 public void verPonderadoDlgmodcriselgral();
 
 public void aceptarManCriEqu();
 public void cancelarManCriEqu();  
 public void mostrarInformacionManCriEqu();

 public void incluirCriterioManCriEqu();
 public void quitarCriterioManCriEqu();
 public void rellenaByCManCriEqu();


}
