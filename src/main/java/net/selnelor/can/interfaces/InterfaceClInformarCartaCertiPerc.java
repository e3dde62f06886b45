/*
 * Declares seven no-argument void operations, three of them for table ordering, with no shared
 * state or call order fixed by the interface.
 */
package net.selnelor.can.interfaces;

public interface InterfaceClInformarCartaCertiPerc {

        public void cerrar();
    
        public void aceptar();
    
        public void imprimir();
    
        public void descartarBusqueda();
    
        public void ordenarTabla();
        
        public void ordenarTablaAscLista();
        
        public void ordenarTablaDescLista();
}
