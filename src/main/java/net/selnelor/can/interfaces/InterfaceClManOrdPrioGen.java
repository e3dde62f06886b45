/*
 * Declares no-argument void operations to add and remove entries in two lists, accept or cancel
 * the whole edit, open a selection dialog and respond to seven check toggles.
 */
package net.selnelor.can.interfaces;

public interface InterfaceClManOrdPrioGen {
    
    /**
     * Every method here is also declared, with the same signature, in InterfaceClManOrdPrioOfe and
     * InterfaceClManOrdPrioTipOfe, so a class implementing them together needs one body for each.
     */
    public void anadirColOrdManOrdPrio();
    
    public void eliminarColOrdManOrdPrio();
    
    public void anadirColPrioManOrdPrio();
    
    public void eliminarColPrioManOrdPrio();
    
    public void aceptarManOrdPrio();
    
    public void cancelarManOrdPrio();
    
    public void verDlgSelecColManOrdPrio();
    
    public void darDescManOrdPrio();
    
    public void verCheckBloqueo();
    
    public void verCheckOcu();
    
    public void verCheckIdioma();
    
    public void verCheckGeo();
    
    public void verCheckBusqueda();
    
    public void verCheckCol();
    
    public void verCheckPrio();
    
    public void enviarColPrio();
    
    public void cancelarColPrio();
    
    public void enviarColOrdPrio();
    
    public void cancelarColOrdPrio();
    
}
