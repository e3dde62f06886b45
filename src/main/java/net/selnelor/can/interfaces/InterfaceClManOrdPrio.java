/*
 * Declares no-argument void operations to consult, add, modify and delete entries, order their
 * table in either direction, and confirm or leave each dialog. No call order is enforced.
 */
package net.selnelor.can.interfaces;

public interface InterfaceClManOrdPrio {


    public void aceptarConsColectivoOrde();

    public void limpiarConsColectivoOrde();

    public void altaColectivoOrde();

    public void modificarColectivoOrde();
    
    public void borradoColectivoOrde();

    public void ordenarTablaAscColectivoOrde();

    public void ordenarTablaDescColectivoOrde();

    public void aceptarAltColectivoOrde();

    public void aceptarBorrarColectivoOrde();

    public void aceptarModColectivoOrde();

    public void cancelarBorrarColectivoOrde();

    public void volverAltColectivoOrde();
    
    public void volverManColectivo();
    
    public void volverModColectivoOrde();

}
