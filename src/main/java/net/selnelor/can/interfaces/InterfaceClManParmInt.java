/*
 * Declares seven no-argument void operations to consult, clear, modify and order a table, then
 * accept or leave the modify dialog.
 */
package net.selnelor.can.interfaces;

public interface InterfaceClManParmInt {
    
     public void aceptarConsParmEmp();
     
     public void limpiarConsParmEmp();
     
     public void modificarParmEmp();
     
     public void ordenarTablaAscParmEmp();
       
     public void ordenarTablaDescParmEmp();
     
     public void aceptarModParmEmp();
     
     public void volverDialogoModParmEmp();
      
    
}
