/*
 * Declares no-argument void operations to consult, add, modify, delete and detail table entries,
 * with accept and cancel steps for the dialogs.
 */
package net.selnelor.can.interfaces;

/**
 *
 * Interfaz final que implementara la clase ClSondeoManGruDisp.
 *
 */
public interface InterfaceClManGruDisp {

    public void aceptarManGrupDispCan();

    public void limpiarManGrupDispCan();

    public void altaManGrupDispCan();

    public void modificaManGrupDispCan();

    public void eliminaManGrupDispCan();

    /**
     * This method, cerrarDlgManGrupDisp, aceptarAltaDlgGrpDis and aceptarModificarDlgGrpDis also
     * appear with the same signatures in the ManComprDisp interfaces.
     */
    public void cambiarOrigenDetalle();

    public void cerrarDlgManGrupDisp();

    public void aceptarAltaDlgGrpDis();

    public void aceptarEliminarGrpDisp();

    public void aceptarModificarDlgGrpDis();

    public void cancelarEliminarGrpDisp();

    public void detalleManGrupDispCan();

    public void ordenarTablaAscGrpDisp();

    public void ordenarTablaDescGrpDisp();
}
