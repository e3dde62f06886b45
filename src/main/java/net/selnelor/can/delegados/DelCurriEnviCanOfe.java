/*
 * Produces a report for the job offer on the screen. consultar takes the offer-identifier panel
 * and calls ejecutaConsulta. That method sends the panel, once its three key fields are present,
 * to the "Emparejamiento" service under process CURRIENVICANOFE and key
 * CLAVE_INFORME_CURRI_ENVIADO. It feeds the returned DATOS and PARAMETROS lists to ClienteInformes
 * with the "demanda/cvResumidoCaPrincipal" template. limpiar reformats the screen while keeping
 * the authority code and year, and getPaneles gives the screen path.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.informes.obj.ClienteInformes;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

public class DelCurriEnviCanOfe implements InterfaceOferta,InterfaceGenericaEntidades, InterfaceAcciones{
    
    /**
     * Single SiThinlet passed to the constructor; all UI and server access uses it.
     */
    protected SiThinlet sithinlet = null;
    
    /**
     * Static, non-final screen name shared by limpiar, label lookups and getPaneles.
     */
    public static String pantEntrada = "canofeconsuofe";  
    
    public DelCurriEnviCanOfe(SiThinlet st){
        sithinlet = st;
    }

    /** metodo general para consultar
     */
    public void consultar(){

        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"<consultar()"); 

        // recupera los datos del panel
        HashMap hPantalla =sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE"); 

        // The error button name is fixed here; other callers of ejecutaConsulta may pass their
        // own.
        ejecutaConsulta(hPantalla,"btnError");

    }
    /**
    * A partir de la panel metido en el hashmap genera la informacion y se la manda al servidor de informes
    * @param hPantalla HashMap
    * @param btnError String
    */
    public void ejecutaConsulta(HashMap hPantalla,String btnError){
        String codAut  = (String)hPantalla.get("CAM_OFE_COD_AUT");
        String anyo    = (String)hPantalla.get("CAM_OFE_ANO_REG");
        String numSec  = (String)hPantalla.get("CAM_OFE_NUM_SEC");

        // Requires all three identifier fields to be non-null; an empty string is not rejected.
        if(
            codAut != null && anyo !=null && numSec !=null
        ){
            InfoProceso ip = new InfoProceso("CAN", "CURRIENVICANOFE", "", 
                                             "CLAVE_INFORME_CURRI_ENVIADO",sithinlet.getTablasValores());
            InfoOfe oferta = new InfoOfe();
            // Every panel field, not only the identifier, is sent to the server inside the offer.
            oferta.putAll(hPantalla);
            ip.addDatos(oferta);
            try{

                // An exception from this call or from report generation ends in the catch, which
                // shows the general error label.
                ip=(InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");

                // si hay errores no podemos continuar
                if (sithinlet.verBotonErrores(btnError, ip)){
                    sithinlet.verMsjError();
                }else{
                    
                    // Element 0 must be a HashMap with "DATOS" and "PARAMETROS" ArrayLists,
                    // otherwise a ClassCastException goes to the catch.
                    Map datos = (HashMap)ip.getDatos(0);
                    List aDatos                = (ArrayList)datos.get("DATOS");
                    List aParametros           = (ArrayList)datos.get("PARAMETROS");
                    String informe              = "demanda/cvResumidoCaPrincipal";
                    // Creamos el informe
                    ClienteInformes cli = new ClienteInformes(sithinlet.getCodeBase());
                    if (Debug.isMensajeEnabled()){
                        Debug.mensaje(this,"llamada al servidor de Informes con:");
                    }
                    if (Debug.isMensajeEnabled()){
                        Debug.mensaje(this,"aDatos: ",aDatos);
                    }
                    if (Debug.isMensajeEnabled()){
                        Debug.mensaje(this,"aParametros: ",aParametros);
                    }
                    if (Debug.isMensajeEnabled()){
                        Debug.mensaje(this,"Plantilla: ",informe);
                    }
                    // The report client returns its own InfoProceso, whose error map decides the
                    // outcome.
                    ip = cli.generaInforme(aParametros, aDatos ,informe );
                    InfoError oInfoError=ip.getMapaMsgErrores();
                    // si el informe se ha generado sin errores avisamos al usuario
                    if (oInfoError.isEmpty()) {
                       if (Debug.isMensajeEnabled()){
                            Debug.mensaje(this,"FIN Nueva llamada utilDem.emitirCV");
                        }
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada,
                            "MENSAJE_INF_CURRI_ENVIADO_OK"));
                    }

                }
            }catch(Exception e){
                if(Debug.isErrorEnabled()) Debug.error(this,e);
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada,
                    "MENSAJE_ERROR_GRAL"));
            }
        }else{
            // no podemos continuar con los datos incompletos
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada,
                "MENSAJE_ID_OFERTA_INCOMPLETO"));
        }
    }

    /**
     * Saves code and year before formatearPantalla, then refills each non-empty one; the sequence
     * field is left as formatearPantalla leaves it.
     */
    public void limpiar(){
        String codAut  = (String)sithinlet.recupera("CAM_OFE_COD_AUT");
        String anyo    = (String)sithinlet.recupera("CAM_OFE_ANO_REG");
        sithinlet.formatearPantalla(pantEntrada);
        sithinlet.mostrarComp("btm_Selecc");

        if (codAut!=null && !codAut.equals("")){
            sithinlet.rellena("CAM_OFE_COD_AUT",codAut);
        }
        if (anyo!=null && !anyo.equals("")){
            sithinlet.rellena("CAM_OFE_ANO_REG",anyo);
        }
    }    
    
    
    /**
     * Returns a new map with one entry, e.g. "canofeconsuofe" -> "can/canofeconsuofe".
     */
    public static Map getPaneles(){
        Map toReturn = new HashMap();
        toReturn.put(pantEntrada,"can/"+pantEntrada);
        return toReturn;
    }    
    
    
}
