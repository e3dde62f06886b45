/*
 * Handles deleting one group chosen in the AGR_COLECTIVOS table. iniciaProceso requires exactly
 * one selected row and asks the server whether it is in use; only then does it open the
 * dlgborcolectivo dialog. aceptar re-reads the selection, sends the delete request and rebuilds
 * the canmancolectivo screen with the consultation panel and table restored. The delete relies on
 * the same row still being selected between the two calls.
 */
package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.obj.InfoProceso;

public class DelColectivoBorCan implements InterfaceAcciones,
	InterfaceAuxCan,
	InterfaceGenericaEntidades {
    
    /**
     * Gateway for screens, dialogs and server requests; set once by the constructor.
     */
    protected SiThinlet sithinlet = null;
    
    public DelColectivoBorCan(SiThinlet st) {
        sithinlet = st;
    }
    
    public void iniciaProceso(){
        
        String resu;
        // A null list or any count other than one falls to the warning branch, so no server call
        // is made.
        List colSel = sithinlet.getElementosSeleccionados("AGR_COLECTIVOS");
        
        // For example, two selected rows give size 2 and the panel label mensa0 of canmancolectivo
        // is shown instead.
        if ((colSel!=null) && (colSel.size()==1)){
            HashMap HmDatos=(HashMap)colSel.get(0);
            // colectivo is used only in the debug log.
            String colectivo=(String)HmDatos.get("CAM_COP_NOM");
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "colectivo: ", colectivo);
            }   
            // The whole row map is sent to the in-use check. On "ERR" the server errors are
            // already shown and the dialog is not opened.
            resu=validaDatos(HmDatos);
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "resu: ", resu);
            }
            if (resu.equals("0K")){
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "AH - Antes de formatear pantalla dlgborcolectivo");
                }
                sithinlet.abrirDialogo("dlgborcolectivo");
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "Despues de formatear pantalla dialogo");
                }
            }    
        } else {
            //mostrar ventana de aviso para seleccionar sólo uno
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancolectivo","mensa0"));
        }

    }
    
    public void aceptar(){
        
        //recoger aquí el valor de la fila seleccionada
        List colSel = sithinlet.getElementosSeleccionados("AGR_COLECTIVOS");
        // Takes the first selected row, relying on the single selection that iniciaProceso
        // checked.
        HashMap HmDatos=(HashMap)colSel.get(0);
        String colectivo=(String)HmDatos.get("CAM_COP_NOM");      
        borrarDatos(HmDatos);
        // volverDialogo runs whatever borrarDatos returns, so the dialog closes and the screen is
        // rebuilt even after a server error.
        volverDialogo();

    }
    
    protected SiThinlet getSiThinlet(){
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"<getSiThinlet()");
        }
        return sithinlet;
    }
    
    public static Map getPaneles() {
        Map toReturn = new HashMap();
        return toReturn;
    }
    
    public static Map getDialogos() {
        Map toReturn = new HashMap();
        toReturn.put("dlgborcolectivo", "can/dialogos/dlgborcolectivo");
        return toReturn;
    }
    
    public void volverDialogo(){
        cerrarDialogo("dlgborcolectivo");
        
        // Se reconstruye la pantalla conservando el panel de consulta y la tabla
        HashMap hPantalla = sithinlet.recuperaPanel("PNL_COP_DATOS_CONSULTA");
        // Both are read after borrarDatos has run, so the restored table reflects any row removed
        // by borrarFilaTabla.
        List ListTab = sithinlet.recuperaTabla("AGR_COLECTIVOS");
        
        // The panel and table values are read before formatearPantalla so they can be written back
        // once the screen is rebuilt.
        sithinlet.formatearPantalla("canmancolectivo");
        sithinlet.rellenaPanel("PNL_COP_DATOS_CONSULTA",hPantalla);
        sithinlet.rellenaTabla("AGR_COLECTIVOS",ListTab);        
    }
    
    public void cerrarDialogo(String Nombre_Dialogo){
        sithinlet.cerrarDialogo(Nombre_Dialogo);
    }
    
    protected void cargaValoresDefecto(HashMap datosPantalla){
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        }
    }
    
    // Comprueba que el colectivo no esté siendo usado
    private String validaDatos(HashMap datosPantalla) {
        // Returns "0K" only when the server reports no messages.
        String retorno="0K";
            InfoProceso iip = new InfoProceso("CAN",
            "MANCOLORDPRIO",
            "",
            "CLAVE_COLE_ORDE_USADO_MANCOP",
            sithinlet.getTablasValores());
            iip.addDatos(datosPantalla);
            iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "iip :", iip);
            }            
            // Any server message shows the errors and returns "ERR", which keeps iniciaProceso
            // from opening the dialog.
            if (!iip.getMapaMsgErrores().isEmpty()) {
                sithinlet.verBotonErrores("btnError",iip);
                sithinlet.verErrores();
                return "ERR";
            }
        return retorno;
    }
    
    private void mensajeError(String err){
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "mensajeError");
        }
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlgmodcolectivo","mensa"+err));
    }
    
    /**
     * Sends the delete keyed by the selected row map; returns true only when the server reports no
     * messages.
     */
    private boolean borrarDatos(HashMap colectivo){
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "borrarDatos");
        }
        InfoProceso iip = new InfoProceso("CAN",
        "MANCOLORDPRIO",
        "",
        "CLAVE_BORR_COLE_ORDE_MANCOP",
        sithinlet.getTablasValores());
        iip.addDatos(colectivo);
        iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "iip :", iip);
        }
        if (!iip.getMapaMsgErrores().isEmpty()) {
                sithinlet.verBotonErrores("btnError",iip);
                sithinlet.verErrores();
                return false;
        } else {
                // The table is changed only on success, after the server has accepted the delete.
                sithinlet.borrarFilaTabla("AGR_COLECTIVOS");
        }
        
        return true;
    }
    
}
