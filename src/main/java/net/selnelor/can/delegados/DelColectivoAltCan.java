/*
 * Handles adding a new group through the dlgaltacolectivo dialog. iniciaProceso opens the dialog.
 * aceptar reads the PNL_COP_INSERTAR panel, reopens the dialog with the same values, validates
 * them and, if they pass, sends an insert request. Validation mixes local checks on code, name,
 * ages and start date with a server existence check. It returns the sentinel "0K", "ERR" when the
 * server errors were already shown, or a digit that becomes the label key "mensa" plus that digit.
 * A successful insert appends the panel values as a row of AGR_COLECTIVOS and closes the dialog;
 * all screen and request calls go through the SiThinlet passed to the constructor.
 */
package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

public class DelColectivoAltCan implements InterfaceAcciones,
	InterfaceAuxCan,
	InterfaceGenericaEntidades {
    
    /**
     * Gateway for screens, dialogs and server requests; set once by the constructor and used by
     * every instance method below.
     */
    protected SiThinlet sithinlet = null;
    
    public DelColectivoAltCan(SiThinlet st) {
        sithinlet = st;
    }
    
    public void iniciaProceso(){
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"AH - Antes de formatear pantalla dlgaltacolectivo");
        }
        sithinlet.abrirDialogo("dlgaltacolectivo");
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"Despues de formatear pantalla dialogo");
        }
    }
    
    public void aceptar(){
        // The whole accept path runs only when validaCaducados returns true for the insert panel;
        // otherwise the method does nothing.
        if (sithinlet.validaCaducados("PNL_COP_INSERTAR")){
            
            // Must be read before cerrarDialogo, because the values are written back with
            // rellenaPanel after the reopen.
            HashMap hPantalla = sithinlet.recuperaPanel("PNL_COP_INSERTAR");
            
            // Se reabre el dialogo conservando los datos introducidos
            cerrarDialogo("dlgaltacolectivo");
            sithinlet.abrirDialogo("dlgaltacolectivo");
            sithinlet.rellenaPanel("PNL_COP_INSERTAR",hPantalla);
            
            InfoProceso ip = null; 
            
            if (Debug.isMensajeEnabled()){
                Debug.mensaje(this,"Impresi\u00f3n del hMapa --> ",hPantalla);
            }
            
            // validaDatos may make a server call and show server errors itself before returning.
            String resu=validaDatos(hPantalla);
            if (Debug.isMensajeEnabled()){
                Debug.mensaje(this,"resu: ",resu);
            }
            
            // The sentinel "0K" starts with the digit zero, not the letter O; every comparison and
            // return of success must use this exact literal or valid data is treated as an error.
            if (resu.equals("0K")){
                // The dialog is closed only when the insert succeeds, so on a server error the
                // user stays in the dialog with the data still filled in.
                if (actualizarDatos(hPantalla)){
                    volverDialogo();
                }
            }
            
            // "ERR" also reaches mensajeError, which skips it because validaDatos has already
            // displayed the server errors.
            if (!resu.equals("0K")){
                mensajeError(resu);
            }
            
        }
        
    }
    
    protected SiThinlet getSiThinlet(){
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"<getSiThinlet()");
        }
        return sithinlet;
    }
    
    /**
     * No panels are registered for this delegate, only the dialog name mapped to its layout path.
     */
    public static Map getPaneles() {
        Map toReturn = new HashMap();
        return toReturn;
    }
    
    public static Map getDialogos() {
        Map toReturn = new HashMap();
        toReturn.put("dlgaltacolectivo", "can/dialogos/dlgaltacolectivo");
        return toReturn;
    }
    
    public void volverDialogo(){
        cerrarDialogo("dlgaltacolectivo");
    }
    
    public void cerrarDialogo(String Nombre_Dialogo){
        sithinlet.cerrarDialogo(Nombre_Dialogo);
    }
    
    protected void cargaValoresDefecto(HashMap datosPantalla){
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        }
    }
    
    // Devuelve "0K" si los datos son validos, "ERR" si el servidor informa de errores
    // o el codigo del mensaje de error a mostrar
    private String validaDatos(HashMap datosPantalla) {
        // Checks run in a fixed order and the first failure returns. For example, a code and name
        // with EdadMin "15" returns "7" before any date is read, and mensajeError then shows label
        // mensa7.
        String retorno="0K";
            String Cod = (String) datosPantalla.get("CAM_COC_COP_COD");
            String Nombre = (String) datosPantalla.get("CAM_COP_NOM");
            String EdadMin = (String) datosPantalla.get("CAM_COP_EDAD_MIN");
            String EdadMax = (String) datosPantalla.get("CAM_COP_EDAD_MAX");

            // Only a null code is rejected; the server existence check below runs only after this
            // passes.
            if (Cod == null) {
                // El codigo del colectivo no puede ser vacio
                return "0";
            }

            // Comprobar que el código del colectivo No exista
            InfoProceso iip = new InfoProceso("CAN",
            "MANCOLORDPRIO",
            "",
            "CLAVE_EXIST_COLE_ORDE_MANCOP",
            sithinlet.getTablasValores());
            // The whole panel map is sent, so the server receives the code together with every
            // other field.
            iip.addDatos(datosPantalla);
            // procesarPeticion returns a new InfoProceso that replaces iip; messages from the
            // server come back in its error map.
            iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "iip :", iip);
                }
            // Any server message counts as failure; the errors are displayed here, which is why
            // "ERR" never becomes a popup later.
            if (!iip.getMapaMsgErrores().isEmpty()) {
                sithinlet.verBotonErrores("btnError", iip);
                sithinlet.verErrores();
                return "ERR";
            }

            // The name check comes after the server call, so a missing name is reported only when
            // the existence check passed.
            if (Nombre == null){
                // El Nombre del Colectivo no puede ser vacio
                return "1";
            }

            // Sexo is read only for the debug log and is not validated.
            String Sexo = (String) datosPantalla.get("CAM_COP_SEX_COD");
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Sexo:", Sexo);
            }

            if (EdadMin != null){
                int valmin = Integer.parseInt(EdadMin);
                if (valmin < 16 ) {
                    // La edad Minima no puede ser menor de 16.
                    return "7";
                }
            }
            // Both age bounds share code "7"; e.g. EdadMin "18" with EdadMax "15" fails here with
            // "7" and never reaches the min-greater-than-max check.
            if (EdadMax != null){
                int valmax = Integer.parseInt(EdadMax);
                if (valmax < 16 ) {
                    // La edad Máxima no puede ser menor de 16.
                    return "7";
                }
            }
            // Reached only when each present bound is at least 16; e.g. 30 and 20 give "3".
            if ((EdadMin != null) && (EdadMax != null)){
                int valmin = Integer.parseInt(EdadMin);
                int valmax = Integer.parseInt(EdadMax);
                if (valmin > valmax) {
                    // La edad Minima no puede ser mayor que la Máxima.
                    return "3";
                }
            }
                // Both stay null and are passed as the first two arguments of compFechasVigencia.
                String fec_ini_sav=null;
                String fec_fin_sav=null;

                String FecIni = (String) datosPantalla.get("CAM_COP_FEC_INI");
                String FecFin = (String) datosPantalla.get("CAM_COP_FEC_FIN");
                // Only the start date is required; a null end date goes on to the vigency
                // comparison.
                if (FecIni == null){
                    // No podemos insertar un colectivo sin una fecha de inicio de vigencia
                    return "2";
                }                    

                try{
                    // The comparison uses the server's date, not the local clock; any exception
                    // while building or comparing dates lands in the catch below.
                    Fecha fec_sistema = new Fecha(sithinlet.fechaServidor);
                    if (Debug.isMensajeEnabled()) {
                        Debug.mensaje(this, "fec_sistema:", fec_sistema);
                    }
                    // Traduce el resultado de la comparacion de vigencias al codigo de mensaje
                    String resu=new UtilCandidatos().compFechasVigencia(fec_ini_sav,fec_fin_sav,FecIni,FecFin,fec_sistema);
                    // Any result other than "1", "2" or "3" falls through and the method returns
                    // "0K".
                    if (resu.equals("1")){
                        return "4";
                    } else if (resu.equals("2")){
                        return "6";
                    } else if (resu.equals("3")){
                        return "5";
                    }
                }
                catch(Exception e) {
                    if (Debug.isErrorEnabled()){
                        Debug.error(this,e);
                    }
                    // Any exception in the date handling is reported with the same code "4" as
                    // result "1".
                    return "4";
                }

        return retorno;
    }
    
    private void mensajeError(String err){
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "mensajeError");
        }
        
        // For example, code "2" shows the dialog label mensa2; "ERR" shows nothing.
        if (!err.equals("ERR")){
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlgaltacolectivo","mensa"+err));
        }
    }
    
    /**
     * Sends the insert request and returns true only when the server reports no messages.
     */
    private boolean actualizarDatos(HashMap datosPantalla){
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "ActualizarDatos");
        }

            // Dar de alta el colectivo
            InfoProceso iip = new InfoProceso("CAN",
            "MANCOLORDPRIO",
            "",
            "CLAVE_ALTA_COLE_ORDE_MANCOP",
            sithinlet.getTablasValores());
            iip.addDatos(datosPantalla);
            iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "iip :", iip);
            }
            if (!iip.getMapaMsgErrores().isEmpty()) {
                // Unlike validaDatos, verErrores is not called here; only the error button is
                // shown.
                sithinlet.verBotonErrores("btnERROR",iip);
                return false;
            } else {
                // The new row is built from the panel values, not from the server response, so the
                // table shows what was entered.
                sithinlet.addFilaTabla("AGR_COLECTIVOS",datosPantalla);
                return true;
            }

    }
    
}
