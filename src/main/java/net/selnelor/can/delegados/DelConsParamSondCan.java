/*
 * Runs the search-criteria screen "canconscritsond" for surveys. iniciaProceso lays out the panel,
 * refills it from criteria saved under "datosBusqueda" and then discards them. aceptar reads the
 * panel, checks the date and count ranges, and turns each from/to pair into a list. It sends the
 * criteria to the server process "Emparejamiento", then passes the located requests to
 * finalizarAceptar. Subclasses override finalizarAceptar and getInfoProcesoConsultaCriterios to
 * choose the process codes and what to open next. All state lives in the shared SiThinlet frame:
 * its exchange entries and its misDelegados registry.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClResuSondLibreCan;
import net.selnelor.can.ClSondeoLibreCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceSoli;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoProceso;
import net.obj.InfoSoli;


public class DelConsParamSondCan implements InterfaceAcciones, InterfaceSoli, InterfaceGenericaEntidades{
    
    protected SiThinlet sithinlet=null;
    
    protected HashMap datosBusqueda=null;
    
    public DelConsParamSondCan(SiThinlet st) {
        sithinlet=st;
    }
    
    public void iniciaProceso() {
        sithinlet.removeAll();
        
        sithinlet.formatearPantalla("canconscritsond");
        // Reads a copy of the criteria that aceptar saved, so returning to this screen shows the
        // last search; after limpiar the entry is null.
        HashMap hsDatos = (HashMap) sithinlet.getCloneIntercambio("datosBusqueda");
        sithinlet.rellenaPanel("canconscritsond",hsDatos);
        sithinlet.iraComponente("CAM_SOL_SEC");
        // Both entries are removed once the panel is filled, so saved criteria are restored only
        // on the next entry after an aceptar.
        sithinlet.delIntercambio ("datosBusqueda");
        sithinlet.delIntercambio ("alSolicitudes");
    }
    
    public void limpiar() {
        sithinlet.setIntercambio("datosBusqueda", null);
        iniciaProceso();
    }

    public void aceptar(){
        if (!sithinlet.validaCaducados("canconscritsond")) return;
        
        HashMap hPantalla=sithinlet.recuperaPanel("canconscritsond");
        
        // Saved before any validation, so criteria rejected below are still restored the next time
        // the screen opens.
        sithinlet.setIntercambio("datosBusqueda", hPantalla);
        
        this.datosBusqueda = hPantalla;
        // Starts at a value other than 1, so when either date is missing the date check cannot
        // reject the search.
        int resu=5;
        InfoProceso ip;
        try{
            if (hPantalla.get("CAM_SOL_SOL_FEC_INI_PROC1")!=null
             && hPantalla.get("CAM_SOL_SOL_FEC_INI_PROC2")!=null){
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Fecha desde ",hPantalla.get("CAM_SOL_SOL_FEC_INI_PROC1"));
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Fecha hasta ",hPantalla.get("CAM_SOL_SOL_FEC_INI_PROC2"));
                Fecha fecDesde  = new Fecha((String)hPantalla.get("CAM_SOL_SOL_FEC_INI_PROC1"));
                Fecha fecHasta  = new Fecha((String)hPantalla.get("CAM_SOL_SOL_FEC_INI_PROC2"));
                // A result of 1 rejects the range with MENSAJE_ERROR_FECHAS and nothing is sent to
                // the server.
                resu = fecDesde.comparaFechas(fecHasta);
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La validacion da "+resu);
                if (resu == 1 ){
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Las fecha hasta es menor que la desde ");
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconscritsond","MENSAJE_ERROR_FECHAS")) ;
                    return;
                }
            }
            
            if (hPantalla.get("CAM_SOL_SOL_CAN_CON1")!=null &&
                    hPantalla.get("CAM_SOL_SOL_CAN_CON2")!=null) {
                // Non-numeric text throws here and ends in the catch block below; for example, 10
                // to 5 is rejected, while 5 to 5 passes.
                int intDesde = new Integer((String)hPantalla.get("CAM_SOL_SOL_CAN_CON1")).intValue();
                int intHasta = new Integer((String)hPantalla.get("CAM_SOL_SOL_CAN_CON2")).intValue();
                if (intDesde > intHasta) {
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconscritsond","MENSAJE_ERROR_CAN_CONV")) ;
                    return;
                }
            }
            
            InfoSoli oInfoSoli=new InfoSoli();
            oInfoSoli.putAll(hPantalla);
            
            // Taken from the overridable hook, so the process codes depend on the concrete
            // subclass.
            ip=getInfoProcesoConsultaCriterios();
            
            List fechasDesdeHasta = new ArrayList();
            // remove returns null for an empty field, so entering only the start date sends a list
            // of [date, null] under the combined key.
            fechasDesdeHasta.add(hPantalla.remove("CAM_SOL_SOL_FEC_INI_PROC1"));
            fechasDesdeHasta.add(hPantalla.remove("CAM_SOL_SOL_FEC_INI_PROC2"));
            hPantalla.put("CAM_SOL_SOL_FEC_INI_PROC", fechasDesdeHasta);
            
            List alsolCanCon = new ArrayList();
            alsolCanCon.add(hPantalla.remove("CAM_SOL_SOL_CAN_CON1"));
            alsolCanCon.add(hPantalla.remove("CAM_SOL_SOL_CAN_CON2"));
            hPantalla.put("CAM_SOL_SOL_CAN_CON", alsolCanCon);
            
            ArrayList alTemp = new ArrayList();
            // The free-survey frames send process type "5"; every other frame sends "8".
            if ((sithinlet instanceof ClSondeoLibreCan) || (sithinlet instanceof ClResuSondLibreCan)) {
                alTemp.add("5");
            } else {
                alTemp.add("8");
            }
            hPantalla.put("CAM_SOL_SOL_TIP_PROC",alTemp);
            
            hPantalla.put("CAM_SOL_SOL_ESTADO", new ArrayList());
            
            ip.addDatos(hPantalla);
            
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Los parametros son ",hPantalla);
            ip=(InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
            
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Vuelve del servidor con el ip ",ip);
            
            List arSoliLocalizadas = new ArrayList();
            // When the reply carries errors, only the error message is shown and finalizarAceptar
            // is skipped.
            if (!sithinlet.verBotonErrores("btnERROR",ip)) {
               arSoliLocalizadas=(List) ip.getDatos() ;
               finalizarAceptar(arSoliLocalizadas);
               
               String proceso = ip.getProceso();
               // The expiry check runs on the results screen that finalizarAceptar is expected to
               // open; if no screen applies, the check is skipped.
               String pantalla = obtenerPantalla(proceso, arSoliLocalizadas);
               if (pantalla!=null) sithinlet.validaCaducados(pantalla,false);
               
            } else {
                sithinlet.verMsjError();
            }
            
        } catch (Exception ex){
            // Any failure (parsing, casts or the server call) ends with the EROFE0077 text shown
            // to the user.
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Se ha producido una excepci\u00f3n en el infoproceso");
            if (Debug.isErrorEnabled()) Debug.error(this,ex);
            ip=getInfoProcesoConsultaCriterios();
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TIP", "EROFE0077");
            verMensajeInformativo("EROFE0077");
            return;
            
        }
    }
    
    /**
     * Maps the process and result count to the screen that follows: SONDEOLIBRE gives
     * "cansondeolibre" for 1 result and "canlistsol" for 3; CONS_HIST_BUSQ_ESTA_ABIE needs at
     * least 1 result; VINCULACION_SOND_LIBRE_A_OFE needs more than 1. Every other case, including
     * 0 results, returns null. A null proceso throws.
     */
    public String obtenerPantalla (String proceso, List resultados) {
        String pantalla = null;
        
        if (proceso.equals("VINCULACION_SOND_LIBRE_A_OFE")) {
            if (resultados.size()>1) {
                pantalla="canlistsol";
            }
        } else if (proceso.equals("CONS_HIST_BUSQ_ESTA_ABIE")) {
            if (resultados.size()>=1) {
                pantalla="canlistsolestabie";
            }
        } else if (proceso.equals("SONDEOLIBRE")) {
            if (resultados.size()>1) {
                pantalla="canlistsol";
            } else if (resultados.size()==1) {
                pantalla="cansondeolibre";
            }
        }
        return pantalla;
    }
    
    // Overridden by subclasses to handle the located requests
    public void finalizarAceptar(List arSoliLocalizadas){
    }
    
    public void cancelar(){
        sithinlet.cerrarFrame();
    }
    
    /**
     * Expects "DelSondeoLibreCan" to be registered already; unlike the subclasses, it does not
     * create the delegate.
     */
    public void nuevoSondeoLibre(){
        ((DelSondeoLibreCan)sithinlet.misDelegados.get("DelSondeoLibreCan")).iniciaProceso() ;
    }
    
    /**
     * The base version leaves the process codes empty; subclasses supply real ones.
     */
    protected InfoProceso getInfoProcesoConsultaCriterios(){
        return new InfoProceso("CAN","","","",sithinlet.getTablasValores());
    }
    
    protected SiThinlet getSiThinlet(){
        return sithinlet;
    }
    
    
    /**
     * Panel names map to resource paths, merged with the list screen's panels so that both screens
     * can be loaded.
     */
    public static Map getPaneles()
    {
        Map toReturn = new HashMap();
        toReturn.put("canconscritsond", "can/canconscritsond");
        toReturn.putAll(DelConsListaSondCan.getPaneles());
        return toReturn;
    }
    
    public static Map getDialogos()
    {
        return DelConsListaSondCan.getDialogos();
    }
    
    /**
     * Looks up the message text by code in the "ERRORES" table, with an empty default.
     */
    private void verMensajeInformativo(String codigoMensaje){
       String msgInformativo= sithinlet.getTablasValores().getElemento("ERRORES",codigoMensaje,""); 
       sithinlet.verMsjEmergente(msgInformativo) ;
    }
}
