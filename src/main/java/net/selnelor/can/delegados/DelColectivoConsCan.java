/*
 * Drives the main group maintenance screen canmancolectivo: it builds the screen, clears the
 * search criteria, runs a search and sorts the AGR_COLECTIVOS table. aceptar reads the
 * PNL_COP_DATOS_CONSULTA panel, rebuilds the screen with those values and checks that the date
 * ranges are ordered. When they are, it sends a query whose result list replaces the table rows.
 * Sorting takes the column from CAM_CAN_MAN_ORD, and a checkbox chooses between ordenaTabla mode 0
 * and mode 1. The delete delegate rebuilds this same screen and table after its dialog closes.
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
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

public class DelColectivoConsCan implements InterfaceAcciones,
	InterfaceAuxCan,
	InterfaceGenericaEntidades {
    
    /**
     * Gateway for screens and server requests; set once by the constructor.
     */
    protected SiThinlet sithinlet = null;
    
    public DelColectivoConsCan(SiThinlet st) {
        sithinlet = st;
    }
    
    public void iniciaProceso(){
        // Everything is removed first so the screen is built from scratch; focus then goes to the
        // code field.
        sithinlet.removeAll();
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"AH - Antes de formatear pantalla canmancolectivo");
        }
        sithinlet.formatearPantalla("canmancolectivo");
        sithinlet.iraComponente("CAM_COC_COP_COD");
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"Despues de formatear pantalla");
        }
    }

    public void limpiarConsColectivo(){
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"limpiarConsColectivo");
        }
                
        // Se reformatea la pantalla conservando el contenido de la tabla
        List ListTab = sithinlet.recuperaTabla("AGR_COLECTIVOS");
        sithinlet.formatearPantalla("canmancolectivo");
        sithinlet.rellenaTabla("AGR_COLECTIVOS",ListTab);
    }
    
    public void aceptar(){
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"aceptar");
        }
        // The criteria are read before formatearPantalla and restored after, so each search starts
        // on a rebuilt screen but keeps what the user typed.
        HashMap hPantalla = sithinlet.recuperaPanel("PNL_COP_DATOS_CONSULTA");
        sithinlet.formatearPantalla("canmancolectivo");
        sithinlet.rellenaPanel("PNL_COP_DATOS_CONSULTA",hPantalla);
        
        // On failure validaDatos has already shown its popup or logged the exception, so no
        // message is shown here.
        boolean resu=validaDatos(hPantalla);

        InfoProceso ip = null; 
        
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"Impresi\u00f3n del hMapa --> ",hPantalla);
        }
        // When validation fails, no query is sent.
        if (resu){
            ConsultaColectivo(hPantalla);
        }
        
        if (sithinlet.validaCaducados("canmancolectivo",false)){
        }
    }

    public void ordenarTablaAsc(){
        // The selected element is used as the column name for ordenaTabla; ordenarTablaDesc reads
        // the same element.
        String campoOrden = (String)sithinlet.getElementoSeleccionado("CAM_CAN_MAN_ORD");
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"a es",campoOrden);
        }
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"sithinlet es",sithinlet);
        }    
        sithinlet.ordenaTabla("AGR_COLECTIVOS",0,campoOrden);
    }

    public void ordenarTabla(){
        // Checked sorts with mode 0 through ordenarTablaAsc; unchecked sorts with mode 1.
        if (sithinlet.activadoCheck("chk0_CAM_CAN_MAN_ORD")){
            ordenarTablaAsc();
        } else {
            ordenarTablaDesc();
        }        
    }
    
    public void ordenarTablaDesc(){
            sithinlet.ordenaTabla("AGR_COLECTIVOS",1,(String)sithinlet.getElementoSeleccionado("CAM_CAN_MAN_ORD"));
    }

    protected SiThinlet getSiThinlet(){
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"<getSiThinlet()");
        }
        return sithinlet;
    }
    
    public static Map getPaneles() {
        Map toReturn = new HashMap();
        // Maps the screen name to its layout path; the add and delete delegates register no
        // panels.
        toReturn.put("canmancolectivo", "can/canmancolectivo");
        return toReturn;
    }
    
    public static Map getDialogos() {
        Map toReturn = new HashMap();
        return toReturn;
    }
    
    private boolean validaDatos(HashMap hPantalla) {
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"validaDatos");
        }
        // Four checks run in a fixed order and the first failure shows a popup and returns false.
        // For example, start-from 10 with start-to 5 gives a positive comparison and label mensa1.
        boolean retorno = true;
        
        String fecIniDes=(String)hPantalla.get("CAM_CAN_COP_FEC_INI_DES");
        String fecIniHas=(String) hPantalla.get("CAM_CAN_COP_FEC_INI_HAS");
        String fecFinDes=(String) hPantalla.get("CAM_CAN_COP_FEC_FIN_DES");
        String fecFinHas=(String) hPantalla.get("CAM_CAN_COP_FEC_FIN_HAS");

        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"fecIniDes :",fecIniDes);
            Debug.mensaje(this,"fecIniHas :",fecIniHas);
            Debug.mensaje(this,"fecFinDes :",fecFinDes);
            Debug.mensaje(this,"fecFinHas :",fecFinHas);
        }
// CAM_CAN_COP_FEC_INI_DES > Fecha de inicio desde
// CAM_CAN_COP_FEC_INI_HAS > Fecha de inicio hasta
// CAM_CAN_COP_FEC_FIN_DES > Fecha de fin desde
// CAM_CAN_COP_FEC_FIN_HAS > Fecha de fin hasta

int resu=0;        
// Each check runs only when both of its dates are present; a missing date skips that check rather
// than failing it.
try{
            if ((fecIniDes != null) && (fecIniHas != null)){
                
                Fecha fecIniAux=new Fecha(fecIniDes);
                Fecha fecFinAux=new Fecha(fecIniHas);
                resu=new UtilCandidatos().ComparacionFecha(fecIniAux,fecFinAux);
                if (Debug.isMensajeEnabled()){
                    Debug.mensaje(this,"fecIniAux:",fecIniAux);
                }
                if (Debug.isMensajeEnabled()){
                    Debug.mensaje(this,"fecFinAux:",fecFinAux);
                }
                if (Debug.isMensajeEnabled()){
                    Debug.mensaje(this,"resu:"+resu);
                }
                // Only a positive result from ComparacionFecha is treated as an error; zero and
                // negative results pass.
                if (resu > 0) {
                    //error El rango de fechas de inicio es erróneo.No cumple la traza fecha_ini_des <= fecha_ini_has
                    mensajeError("1");
                    retorno = false;
                    return retorno;
                }         
            }
            if ((fecFinDes != null) && (fecFinHas != null)){
                Fecha fecIniAux=new Fecha(fecFinDes);
                Fecha fecFinAux=new Fecha(fecFinHas);
                resu=new UtilCandidatos().ComparacionFecha(fecIniAux,fecFinAux);
                if (Debug.isMensajeEnabled()){
                    Debug.mensaje(this,"resu2:"+resu);
                }
                if (resu > 0) {
                    //error El rango de fechas de fin es erróneo.No cumple la traza fecha_fin_des <= fecha_fin_has
                    mensajeError("2");
                    retorno = false;
                    return retorno;
                }
            }
            // This check and the next compare start-from with end-from and with end-to; both
            // failures share code "3".
            if ((fecIniDes != null) && (fecFinDes != null)){
                Fecha fecIniAux = new Fecha(fecIniDes);
                Fecha fecFinAux = new Fecha(fecFinDes);
                resu=new UtilCandidatos().ComparacionFecha(fecIniAux,fecFinAux);
                if (Debug.isMensajeEnabled()){
                    Debug.mensaje(this,"resu3:"+resu);
                }
                if (resu > 0) {
                    //error La fecha de inicio no puede ser mayor que la fecha de final
                    mensajeError("3");
                    retorno = false;
                    return retorno;
                }  
            }

            if ((fecIniDes != null) && (fecFinHas != null)){
                Fecha fecIniAux = new Fecha(fecIniDes);
                Fecha fecFinAux = new Fecha(fecFinHas);
                resu=new UtilCandidatos().ComparacionFecha(fecIniAux,fecFinAux);
                if (Debug.isMensajeEnabled()){
                    Debug.mensaje(this,"resu4:"+resu);
                }
                if (resu > 0) {
                    //error La fecha de inicio no puede ser mayor que la fecha de final
                    mensajeError("3");
                    retorno = false;
                    return retorno;
                }  
            }
        }
        catch (Exception e) {
            if (Debug.isErrorEnabled()){
                Debug.error(this,e);
            }
            retorno=false;
            return retorno;
        }    
        return retorno;
    }

    private void mensajeError(String err){
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "mensajeError");
        }
        // The label key is "mensa" plus the code on the canmancolectivo panel; e.g. "2" shows
        // mensa2.
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancolectivo","mensa"+err));
    }

    private void ConsultaColectivo(HashMap hPantalla) {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "ConsultaColectivo");
            Debug.mensaje(this, "hPantalla :", hPantalla);
        }
        
        // These values are read only for the debug log; the request below receives the whole panel
        // map.
        String Cod = (String) hPantalla.get("CAM_COC_COP_COD");
        String Desc = (String) hPantalla.get("CAM_COP_NOM");
 
        String fecIniDes=(String)hPantalla.get("CAM_CAN_COP_FEC_INI_DES");
        String fecIniHas=(String) hPantalla.get("CAM_CAN_COP_FEC_INI_HAS");
        String fecFinDes=(String) hPantalla.get("CAM_CAN_COP_FEC_FIN_DES");
        String fecFinHas=(String) hPantalla.get("CAM_CAN_COP_FEC_FIN_HAS");        
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"Nombre :",Cod);
        }
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"Desc :",Desc);
        }
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"fecIniDes :",fecIniDes);
        }
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"fecIniHas :",fecIniHas);
        }
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"fecFinDes :",fecFinDes);
        }
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"fecFinHas :",fecFinHas);
        }
        
        InfoProceso iip=new InfoProceso("CAN",
                                    "MANCOLORDPRIO",
                                    "",
                                    "CLAVE_CONS_COLE_ORDE_MANCOP",
                        sithinlet.getTablasValores());
        // Same request pattern as the add and delete delegates; only the action key differs.
        iip.addDatos(hPantalla);
        iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this,"iip :",iip);
        }      
        // On server messages the table is left as the rebuild in aceptar left it.
        if (!iip.getMapaMsgErrores().isEmpty()) {
            sithinlet.verBotonErrores("btnError",iip);
            sithinlet.verErrores();          
        } else {
            // Data slot 1 of the response is expected to hold the result rows as an ArrayList.
            ArrayList colOrde = (ArrayList) iip.getDatos(1);
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "colOrde.size :" + colOrde.size());
            }
            sithinlet.rellenaTabla("AGR_COLECTIVOS", colOrde);
            // Fresh results are always sorted by CAM_COC_COP_COD in mode 0, whatever the sort
            // checkbox says.
            sithinlet.ordenaTabla("AGR_COLECTIVOS", 0, "CAM_COC_COP_COD");
        }
    }
    
}
