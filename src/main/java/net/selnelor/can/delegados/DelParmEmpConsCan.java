/*
 * Runs the query screen "canmanparmemp", which lists parameter rows in table AGR_PARAM_EMP.
 * iniciaProceso clears the screen, formats it and puts focus on the name field. aceptar reads the
 * filter panel, redraws the screen with the same filter values and sends a query request through
 * procesarPeticion. The resulting rows fill the table, or the request's errors are shown.
 * ordenarTabla re-sorts the table by the column chosen in the combo, in the direction set by the
 * checkbox. All screen state lives in the SiThinlet instance rather than in this class.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.obj.InfoParmEmp;
import net.obj.InfoProceso;

public class DelParmEmpConsCan implements InterfaceAcciones,InterfaceAuxCan, InterfaceGenericaEntidades {

    /**
     * Screen framework passed to the constructor; every action reads and writes the screen through
     * it, so it must be non-null before any method runs.
     */
    protected SiThinlet sithinlet = null;

    InfoParmEmp oInfoParmEmp = null;


    public DelParmEmpConsCan(SiThinlet st){
        sithinlet = st;
    }


    public void iniciaProceso(){

       // Components of the previous screen are removed before formatting, so they do not stay
       // mixed into this one.
       sithinlet.removeAll();

       if (Debug.isMensajeEnabled()) Debug.mensaje(this,"AH - Antes de formatear pantalla canmanparmemp");
       sithinlet.formatearPantalla("canmanparmemp");
       sithinlet.iraComponente("CAM_PAE_PEM_NOM");
       if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Despues de formatear pantalla");

       return;
    }

    public void limpiarConsParmIden(){
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"limpiarConsParmIden");
        // Rows are read before formatearPantalla and written back after it, so the table keeps its
        // contents while the rest of the screen is redrawn.
        List ListTab= sithinlet.recuperaTabla("AGR_PARAM_EMP");
        sithinlet.formatearPantalla("canmanparmemp");
        sithinlet.rellenaTabla("AGR_PARAM_EMP", ListTab);
    }

    public void aceptar(){
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "aceptar");
        // Filter values are captured before the screen is redrawn, refilled into the panel
        // afterwards, and the same map then drives the query.
        HashMap hPantalla= sithinlet.recuperaPanel("pnl0_AGR_PARM_IDEN");
        InfoProceso ip = null;
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Impresión del hMapa --> ", hPantalla);
        sithinlet.formatearPantalla("canmanparmemp");
        sithinlet.rellenaPanel("pnl0_AGR_PARM_IDEN",hPantalla);
        ConsultaParamEmp(hPantalla);
    }

    public void ordenarTabla() {
        // A checked box calls the branch that passes 0 to ordenaTabla; an unchecked box calls the
        // branch that passes 1.
        if (sithinlet.activadoCheck("chk0_CAM_CAN_MAN_PARAM_ORD")) {
            ordenarTablaAsc();
        } else {
            ordenarTablaDesc();
        }
    }

    public void ordenarTablaAsc() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ordenarTablaAsc");
        // The combo's selected element is the column name to sort by, cast to String.
        String columna = (String) sithinlet.getElementoSeleccionado("CAM_CAN_MAN_PARAM_ORD");
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"a es",columna);
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"sithinlet es",sithinlet);
        sithinlet.ordenaTabla("AGR_PARAM_EMP", 0, columna);
    }

    public void ordenarTablaDesc() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ordenarTablaDesc");
        sithinlet.ordenaTabla("AGR_PARAM_EMP", 1, (String)sithinlet.getElementoSeleccionado("CAM_CAN_MAN_PARAM_ORD"));
    }

    protected SiThinlet getSiThinlet() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"<getSiThinlet()");
        return sithinlet;
    }


    /**
     * Maps the panel name to its resource path; getDialogos returns an empty map because this
     * class opens no dialog.
     */
    public static Map getPaneles() {
        Map toReturn = new HashMap();

        toReturn.put("canmanparmemp", "can/canmanparmemp");

        return (toReturn);
    }

    public static Map getDialogos() {
        Map toReturn = new HashMap();


        return (toReturn);
    }


    /**
     * Does nothing beyond the debug trace; the screen map is ignored.
     */
    protected void cargaValoresDefecto(HashMap datosPantalla){
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }


    /**
     * Builds a request for module CAN, process MANPARAMINT and operation CONS_PAREMP_MANPARAMINT,
     * carrying the screen's value tables. It sends the request under "Emparejamiento", and the
     * reply replaces iip.
     */
    private void ConsultaParamEmp(HashMap hPantalla){
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ConsultaParamEmp");
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"hPantalla :", hPantalla);
        // Name and description are only logged; the whole filter map goes into the request.
        String Nombre = (String) hPantalla.get("CAM_PAE_PEM_NOM");
        String Desc = (String) hPantalla.get("CAM_PAE_PEM_DES");
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Nombre :", Nombre);
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Desc :", Desc);

        InfoProceso iip = new InfoProceso("CAN","MANPARAMINT","", "CONS_PAREMP_MANPARAMINT", sithinlet.getTablasValores());
        iip.addDatos(hPantalla);
        iip= (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :", iip);
        // Any error entry shows the error button and the error list, and the table is left as it
        // was.
        if (!iip.getMapaMsgErrores().isEmpty()) {
            sithinlet.verBotonErrores("btnError",iip);
            sithinlet.verErrores();
        } else {
            // The result rows are read from data index 1 of the reply.
            ArrayList parmEmp = (ArrayList) iip.getDatos(1);
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"parmEmp.size :"+parmEmp.size());
            sithinlet.rellenaTabla("AGR_PARAM_EMP", parmEmp);
            // The new rows are always sorted by name using the same argument as the ascending
            // branch, whatever the checkbox state.
            sithinlet.ordenaTabla("AGR_PARAM_EMP", 0, "CAM_PAE_PEM_NOM");
        }
    }

    /**
     * Copies every entry of the screen map into the given object.
     */
    private void rellenaInfoParmEmp(InfoParmEmp oInfoParmEmp, HashMap hPantalla){
        oInfoParmEmp.putAll(hPantalla);
    }
}
