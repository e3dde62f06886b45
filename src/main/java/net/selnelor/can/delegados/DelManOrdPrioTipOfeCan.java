/*
 * Drives two screens for keeping ordering and prioritisation criteria per offer type: a lookup
 * screen where a type code is entered, and a maintenance screen filled from the server's answer.
 * consultaTipOfe first asks the server for the general configuration and then for the type's own
 * criteria. It stores the result in confBus and, through modoConsulta, decides whether the
 * maintenance screen is editable or read-only. Button handlers then edit the two collective
 * tables, validate the whole screen in aceptar and send it back, or delete the type's criteria
 * after a confirmation dialog. Every server call passes an InfoProceso through
 * sithinlet.procesarPeticion and checks its error map before using its data. The instance fields
 * carry state between these handlers, so a lookup must run before any maintenance action.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoColectivo;
import net.obj.InfoConfBusqueda;
import net.obj.InfoError;
import net.obj.InfoProceso;

/**
 *   Esta clase es la que se encarga de manejar el componente de mantenimiento de Criterios
 *   de Ordenación por Tipo de Oferta.
 */
public class DelManOrdPrioTipOfeCan implements InterfaceAcciones, InterfaceAuxCan, CtesReglasGlobal, InterfaceGenericaEntidades, InterfacePersonaFisica, InterfaceCan,  InterfaceOferta{


    /**
     * Referencia al applet para poder acceder a las tablas de
     * estados y mensajes.
     */
    protected SiThinlet sithinlet = null;


        /**
         * Configuration shown on the maintenance screen: first the general one, then replaced by
         * the type's own criteria when they exist; aceptar merges the screen panels into it and
         * sends it, and reestablecer reads the sequence number from it.
         */
        InfoConfBusqueda confBus = null;
    /**
     * Records which add button opened the collective selection ("anadirColOrd" or "anadirColPrio")
     * so finEnviarColOrdPrio knows which table or panel to fill.
     */
    String acc = new String();
    /**
     * Offer-type code from the last lookup; it is sent with every per-type request, and
     * verPantManOrdPrioTipOfe compares it with "O".
     */
    String tipOfe = new String();
    /**
     * "S" makes the maintenance screen read-only and turns aceptar into a plain close;
     * consultaTipOfe sets "N" at the start of each lookup.
     */
    String modoConsulta = new String();
    /**
     * Set to "N" by recuperaGeneral so the delete button is hidden when general criteria are shown
     * in place of per-type ones.
     */
    String verBotonEliminar = new String();
        /**
         * Collective list loaded from the server, searched by darDescripcionColPrio when a code is
         * typed into the priority dialog; it is replaced with an empty list before each load.
         */
        ArrayList g_colOrd = new ArrayList();


    /**
     *  Constructor de la clase
     */
    public DelManOrdPrioTipOfeCan(SiThinlet st) {
            sithinlet = st;
    }


    /**
     * Resets the lookup screen and puts focus on the type-code field; limpiarTipOfe repeats the
     * same two calls.
     */
    public void init(){

            sithinlet.formatearPantalla("canconsutipofe");

    sithinlet.iraComponente("txf0_CAM_CTF_TIP_OFE_COD");
    }


    /**
     * Metodo para llamar a la recuperación de datos de la tabla de tipo ofertas.
     */
    public void consultaTipOfe(){


    //Comprobamos que los datos han caducado.
        if (sithinlet.validaCaducados("pnl1_AGR_TIPOFE")){


                 // The whole lookup runs only when validaCaducados answers true for the type
                 // panel; otherwise the method does nothing.
                 HashMap datPan;

                 //Recuperamos los datos de los distintos campos y tablas.
                datPan = sithinlet.recuperaPanel("pnl1_AGR_TIPOFE");

        // Reset to editable on every lookup, so a read-only result from an earlier type does not
        // carry over to the next one.
        modoConsulta = "N";

        tipOfe = (String) datPan.get("CAM_CTF_TIP_OFE_COD");

        // A missing type code stops the lookup with a message before any server request is made.
        if (tipOfe == null){
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsutipofe", "MENSAJE_TIPOFE_NULO"));
            return;
        }

    //Lanzamos el proceso para recuperar el tipo de oferta.

    InfoProceso ip = new InfoProceso("CAN","MANCRITORDPRIOGEN",
                                         "",
                                         "CLAVE_MANORDPRIOGEN",
                                         sithinlet.getTablasValores());

    // The first request carries no data and fetches the general configuration, whose flag decides
    // below how the per-type criteria may be handled.
    ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");


    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Hemos vuelto del servidor");

    InfoError mapaMsgErrores = (InfoError) ip.getMapaMsgErrores();

    // On errors the error button and message are shown and confBus keeps its previous value.
    if (!mapaMsgErrores.isEmpty()){

            sithinlet.verBotonErrores("btnError",ip);
            sithinlet.verMsjError();

    }else{

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Hemos vuelto del servidor sin errores de la consulta general");
    // confBus holds the general configuration at this point; it stays that way when the type has
    // no criteria of its own, which is what recuperaGeneral then displays.
    confBus = (InfoConfBusqueda) ip.getDatos(0);

    String modTipOfe = (String)confBus.get("CAM_CTF_CTF_ORD_TIP_OFE");

    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Modificar tipo oferta = ", modTipOfe);

    // The general flag CAM_CTF_CTF_ORD_TIP_OFE chooses the branch: "S" lets the per-type criteria
    // be edited, while null or any other value leads to the read-only branch further down.
    if (modTipOfe != null && modTipOfe.equals("S")){

            InfoProceso ipTO = new InfoProceso("CAN","MANCRITORDPRIOTIPOFE",
                                         "",
                                         "CLAVE_MANORDPRIOTIPOFE",
                                         sithinlet.getTablasValores());

            // The per-type request carries the type code as its only data item.
            ipTO.addDatos(tipOfe);

    ipTO = (InfoProceso)sithinlet.procesarPeticion(ipTO,"Emparejamiento");

    InfoError mapaMsgErroresTO = (InfoError) ipTO.getMapaMsgErrores();

    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Hemos vuelto del servidor de la consulta por tipo de oferta");

    if (!mapaMsgErroresTO.isEmpty()){

                        sithinlet.verBotonErrores("btnError",ipTO);
                        sithinlet.verMsjError();

    }else{

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Hemos vuelto del servidor de la consulta por tipo de oferta sin errores");

                        InfoConfBusqueda confBusTO = (InfoConfBusqueda) ipTO.getDatos(0);

                        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"confBus por tipo de oferta = ", confBusTO);

                        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"CRITORDE_NUMERO_SECUENCIAL = ", confBusTO.get("CAM_ORD_ORD_SEC"));

                        // A missing sequence number means the type has no criteria of its own; the
                        // dialog offers recuperaGeneral or noRecuperaGeneral, and confBus still
                        // holds the general configuration for that choice.
                        if  ((String)confBusTO.get("CAM_ORD_ORD_SEC") == null){

                                sithinlet.abrirDialogo("dlgmsjgenonada");
        return;
                        }

                        // From here on confBus is the type's own criteria, so reestablecer can
                        // read its sequence number.
                        confBus = confBusTO;

        verPantManOrdPrioTipOfe();

    }


    }else{

            // The same per-type request as above, used when editing is not allowed: a type without
            // criteria is refused with a message, and one with criteria is shown read-only.
            InfoProceso ipTO = new InfoProceso("CAN","MANCRITORDPRIOTIPOFE",
                                         "",
                                         "CLAVE_MANORDPRIOTIPOFE",
                                         sithinlet.getTablasValores());

            ipTO.addDatos(tipOfe);

    ipTO = (InfoProceso)sithinlet.procesarPeticion(ipTO,"Emparejamiento");

    InfoError mapaMsgErroresTO = (InfoError) ipTO.getMapaMsgErrores();

    if (!mapaMsgErroresTO.isEmpty()){

                        sithinlet.verBotonErrores("btnError",ipTO);
                        sithinlet.verMsjError();

    }else{

                        InfoConfBusqueda confBusTO = (InfoConfBusqueda) ipTO.getDatos(0);

                        if  ((String)confBusTO.get("CAM_ORD_ORD_SEC") == null){

                                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsutipofe", "MENSAJE_NO_SE_PUEDE"));
        return;
                        }

                        confBus = confBusTO;

        // Must be set before verPantManOrdPrioTipOfe, because that method reads it to disable
        // every input and hide the action buttons.
        modoConsulta = "S";

        verPantManOrdPrioTipOfe();
    }


    }

    }

    }
    }


    /**
     *  Metodo para eliminar los criterios de Ordenación del tipo de oferta.
     */
    public void eliminarManOrdPrio(){

        // Only asks for confirmation; the dialog's buttons lead to reestablecer or noReestablecer.
        sithinlet.abrirDialogo("dlgmsjreestablecer");
    }



    /**
     *  Metodo para dar marcha atras y no borrar los criterios de Ordenación de Tipo oferta.
     */
    public void noReestablecer(){

        sithinlet.cerrarDialogo("dlgmsjreestablecer");
    }


    /**
     *  Metodo para borrar los criterios de Ordenación de Tipo oferta.
     */
    public void reestablecer(){

        // Relies on a prior lookup that loaded the type's own criteria into confBus, because the
        // delete request identifies them by type code and sequence number.
        String ordSec = (String)confBus.get("CAM_ORD_ORD_SEC");

            InfoProceso ipTO = new InfoProceso("CAN","MANCRITORDPRIOTIPOFE",
                                         "",
                                         "CLAVE_MANORDPRIOTIPOFEELI",
                                         sithinlet.getTablasValores());

            // Data order is type code first, then sequence number.
            ipTO.addDatos(tipOfe);

            ipTO.addDatos(ordSec);

            ipTO = (InfoProceso)sithinlet.procesarPeticion(ipTO,"Emparejamiento");

    InfoError mapaMsgErroresTO = (InfoError) ipTO.getMapaMsgErrores();

    // On errors the confirmation dialog stays open; on success both the dialog and the frame are
    // closed.
    if (!mapaMsgErroresTO.isEmpty()){

                        sithinlet.verBotonErrores("btnError",ipTO);
                        sithinlet.verMsjError();

    }else{

                        sithinlet.cerrarDialogo("dlgmsjreestablecer");
                        sithinlet.cerrarFrame();
    }

    }

    /**
     *  Metodo para recuperar los criterios generales de Ordenación.
     */
    public void recuperaGeneral(){

        sithinlet.cerrarDialogo("dlgmsjgenonada");

        // The criteria about to be shown are the general ones, so there is nothing per-type to
        // delete; modoConsulta stays "N", so aceptar can still send them for this type.
        verBotonEliminar = "N";

        verPantManOrdPrioTipOfe();

    }

    /**
     *  Metodo para no recuperar los criterios generales de Ordenación.
     */
    public void noRecuperaGeneral(){

        sithinlet.cerrarDialogo("dlgmsjgenonada");
    }

    /**
     *  Metodo para limpiar el campo de tipo de oferta
     */
    public void limpiarTipOfe(){

        // Same reset as init, used by the clear button of the lookup screen.
        sithinlet.formatearPantalla("canconsutipofe");

    sithinlet.iraComponente("txf0_CAM_CTF_TIP_OFE_COD");

    }


    public void anadirColOrd(){

        // Set before the dialog opens, because the dialog's accept action reads it later.
        acc = "anadirColOrd";

        verDlgSelecCol();

    }


    public void eliminarColOrd(){

        // Row removal is left entirely to borrarFilaTabla; nothing is checked here, and aceptar
        // validates the remaining rows.
        sithinlet.borrarFilaTabla("AGR_COLECTIVOS_ORDENACION");

    }


    public void anadirColPrio(){

        // Opens the priority dialog straight away without fetching the list; the code typed there
        // is looked up in g_colOrd, which verPantManOrdPrioTipOfe has already loaded.
        acc = "anadirColPrio";

        sithinlet.abrirDialogo("dlgseleccolprio");

    }



    public void eliminarColPrio(){

        sithinlet.borrarFilaTabla("AGR_PRIORIT_ORDENACION");

    }


    /*Validaciones de todos los campos y llamada al emparejador para dar el alta definitiva*/
    public void aceptar(){

        // In read-only mode nothing is validated or sent; the frame is simply closed.
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Modo consulta = ",modoConsulta);

        if (modoConsulta.equals("S")){

                cancelar();
                return;
        }


        /*Recuperamos los datos de la pantalla.*/
        HashMap tipoOferta = sithinlet.recuperaPanel("pnl1_AGR_TIPOFE");

    HashMap datosComunes = sithinlet.recuperaPanel("pnl_DAT_COMUNES");

    // The type, common, ordering and (below) priority panels are all merged into confBus before
    // sending.
    HashMap datosPantalla = sithinlet.recuperaPanel("pnl_DATOS_ORDENACION");

    //Vemos si están cada una de las ordenaciones y si el check está activo, ese campo ha de estar relleno.

    ArrayList orden = new ArrayList();

    // Each criterion whose check is "S" needs its order field filled, and the collected values are
    // validated together below; equals is called on the value read from the panel, so every check
    // key must be present in it.
    if (   datosPantalla.get("CAM_ORD_ORD_ACT_BLQ").equals("S")   ){

            String ordBlo = (String)datosPantalla.get("CAM_ORD_ORD_BLQ");

        if (ordBlo == null){

                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
    return;
            }

            orden.add(ordBlo);
    }

    if (   datosPantalla.get("CAM_ORD_ORD_ACT_OCU").equals("S")   ){

            String ordOcu = (String)datosPantalla.get("CAM_ORD_ORD_OCU");

        if (ordOcu == null){

                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
    return;
            }

            orden.add(ordOcu);
    }

    if (   datosPantalla.get("CAM_ORD_ORD_ACT_IDI").equals("S")   ){

            String ordIdi = (String)datosPantalla.get("CAM_ORD_ORD_IDI");

        if (ordIdi == null){

                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
    return;
            }

            orden.add(ordIdi);
    }

    if (   datosPantalla.get("CAM_ORD_ORD_ACT_AMB_GEO").equals("S")   ){

            String ordGeo = (String)datosPantalla.get("CAM_ORD_ORD_AMB_GEO");

        if (ordGeo == null){

                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
    return;
            }

            orden.add(ordGeo);
    }

    if (   datosPantalla.get("CAM_ORD_ORD_ACT_AMB_BUS").equals("S")   ){

            String ordBus = (String)datosPantalla.get("CAM_ORD_ORD_AMB_BUS");

        if (ordBus == null){

                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
    return;
            }

            orden.add(ordBus);
    }

        if (   datosPantalla.get("CAM_ORD_ORD_ACT_FOR_REQ_SER").equals("S")   ){

            String ordBus = (String)datosPantalla.get("CAM_ORD_ORD_FOR_REQ_SER");

        if (ordBus == null){

                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_NO_PUEDE_NULO"));
        return;
            }

            orden.add(ordBus);
    }

    // The collectives criterion also needs at least one current row: CAM_CAN_COP_VIG "S" and
    // CAM_ESTADO other than "2". For example, rows (S,2) and (N,1) fail, while adding (S,1)
    // passes.
    if (   datosPantalla.get("CAM_ORD_ORD_ACT_COL").equals("S")   ){

        ArrayList listaCol = (ArrayList)sithinlet.recuperaTabla("AGR_COLECTIVOS_ORDENACION");

        String existeColVig = "N";

            // Stops at the first current row, since one is enough.
            for (int i = 0; i<listaCol.size(); i++){

            InfoColectivo col = (InfoColectivo) listaCol.get(i);

            String estado = (String)col.get("CAM_ESTADO");

                if (((String)col.get("CAM_CAN_COP_VIG")).equals("S") && !estado.equals("2")){

                    existeColVig = "S";
            break;
                }
        }

        if (existeColVig.equals("N")){

            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_FALTA_COL_VIG"));
    return;

        }



                // Checked only after the current-row test passes, so a missing current collective
                // is reported before a missing order value.
                String ordCol = (String)datosPantalla.get("CAM_ORD_ORD_COL");

        if (ordCol == null){

                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
    return;
            }

            orden.add(ordCol);
    }


        //Comprobamos que todos están de 1 a 7 y no se repiten
        for (int i = 0; i<orden.size(); i++){

            // Order values are parsed with new Integer, so a non-numeric value throws
            // NumberFormatException and aborts aceptar without a message.
            String ord = (String)orden.get(i);

            Integer iOrd = new Integer(ord);

            int intOrd = iOrd.intValue();

            // Rejects 0 and anything above 7.
            if (intOrd == 0 || intOrd > 7){

                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_1_6"));
                        return;
        }

                // A value is repeated when its last position differs from the current one: for
                // ["1","3","1"], at i=0 lastIndexOf("1") is 2, so the repeat message is shown.
                // Equality is by string, not by number.
                if (!(i == orden.lastIndexOf(ord))){

                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_NO_REPETIR"));
                        return;
        }
        }

    // The list is reused for the date criteria, which are counted by presence rather than by a
    // check.
    orden.clear();

    if ((datosPantalla.get("CAM_ORD_ORD_FEC_SOL") != null)){

            orden.add(datosPantalla.get("CAM_ORD_ORD_FEC_SOL"));
    }

    if (datosPantalla.get("CAM_ORD_ORD_TIEM_DSM") != null){

            orden.add(datosPantalla.get("CAM_ORD_ORD_TIEM_DSM"));
    }

    if (datosPantalla.get("CAM_ORD_ORD_PERM_DSM") != null){

            orden.add(datosPantalla.get("CAM_ORD_ORD_PERM_DSM"));
    }

    if ((datosPantalla.get("CAM_ORD_ORD_TIEM_CAND") != null)){

            orden.add(datosPantalla.get("CAM_ORD_ORD_TIEM_CAND"));
    }

    if (datosPantalla.get("CAM_ORD_ORD_FEC_INS") != null){

            orden.add(datosPantalla.get("CAM_ORD_ORD_FEC_INS"));
    }

    if (datosPantalla.get("CAM_ORD_ORD_FEC_OFRE") != null){

            orden.add(datosPantalla.get("CAM_ORD_ORD_FEC_OFRE"));
    }

        // && binds tighter than ||, so this rejects when no date order is filled, or when exactly
        // one is filled and it is not "1". For example, only FEC_SOL="2" is rejected, while only
        // FEC_SOL="1" passes the date checks.
        if (orden.size()==1 && !((String)orden.get(0)).equals("1") || orden.size()==0){

            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_FECHAS_FALTA_1"));
                return;
        }

    // With two date orders filled, each must be 1 or 2 and they must differ, which leaves exactly
    // the pair 1 and 2.
    if (orden.size() == 2){

        for (int i = 0; i<orden.size(); i++){

            String ord = (String)orden.get(i);

            Integer iOrd = new Integer(ord);

            int intOrd = iOrd.intValue();

            if (intOrd == 0 || intOrd > 2){

                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_FECHAS_1_2"));
                            return;
            }

            if (!(i == orden.lastIndexOf(ord))){

                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_FECHAS_NO_REPETIR"));
                        return;
            }
        }

    }

    // Three or more filled date orders are always rejected.
    if (orden.size()>2){

        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_ORDEN_FECHAS_SOLO_2"));
        return;
    }


    HashMap datosPantallaPrio = sithinlet.recuperaPanel("pnl_DATOS_PRIORIZACION");


    //Vemos si los datos de la priorización son correctos.
    if (   datosPantallaPrio.get("CAM_ORD_ORD_ACT_PRO_COL").equals("S")   ){


        // The priority section is validated only when its check is "S"; it uses the same
        // current-row rule as the ordering table, but here the rows are read as HashMap.
        ArrayList listaCol = (ArrayList)sithinlet.recuperaTabla("AGR_PRIORIT_ORDENACION");

        String existeColVig = "N";

            for (int i = 0; i<listaCol.size(); i++){

            HashMap col = (HashMap) listaCol.get(i);

                String estado = (String)col.get("CAM_ESTADO");

                if (((String)col.get("CAM_CAN_COP_VIG")).equals("S") && !estado.equals("2")){

                    existeColVig = "S";
            break;
                }
        }

                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"existe colectivo vigente es: ", existeColVig);

        if (existeColVig.equals("N")){

            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_FALTA_COL_VIG_PRIO"));
    return;
        }


               // Percentage is required when prioritisation is active.
               String porCol = (String)datosPantallaPrio.get("CAM_ORD_ORD_PORC_COL");

           if (porCol == null){

                   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_POR_COL_FALTA_INF"));
               return;
           }

                // A non-numeric percentage throws NumberFormatException here.
                Integer iPorCol = new Integer(porCol);

               // Allowed range is 1 to 100 inclusive: "0" and "101" are rejected, "100" passes.
               if (iPorCol.intValue() > 100 || iPorCol.intValue() < 1){

                   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_POR_COL_FUERA_RANGO"));
               return;
           }


               // The starting number is only checked for presence, not for range or format.
               String numDem = (String)datosPantallaPrio.get("CAM_ORD_ORD_NUM_INI_COL");

           if (numDem == null){

                   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_NUM_DEM_FALTA_INF"));
               return;
           }
       }



    // Sent only after every check above has passed; any failed check returns earlier with its
    // message.
    InfoProceso ip = new InfoProceso("CAN","MANCRITORDPRIOTIPOFE",
                                         "",
                                         "CLAVE_MANORDPRIOTIPOFEALTA",
                                         sithinlet.getTablasValores());


    // Merge order matters: a later panel overwrites an earlier one on the same key, so priority
    // values win. confBus is changed in place and stays changed even if the server then reports
    // errors.
    confBus.putAll(tipoOferta);

    confBus.putAll(datosComunes);

    confBus.putAll(datosPantalla);

    confBus.putAll(datosPantallaPrio);

        // The merged map goes as the single data item of the request.
        ip.addDatos(confBus);


    ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");

    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El confBus modificado es: ", confBus);

    InfoError mapaMsgErrores = (InfoError) ip.getMapaMsgErrores();

    // On errors the screen stays open with its entered values; on success the frame closes.
    if (!mapaMsgErrores.isEmpty()){

            sithinlet.verBotonErrores("btnError",ip);

            sithinlet.verMsjError();

    }else{

                //Cerramos pantalla
                sithinlet.cerrarFrame();
    }


    }

    /**
     * Also used by aceptar in read-only mode.
     */
    public void cancelar(){

            sithinlet.cerrarFrame();
    }


    /**
     * Takes the collective code and priority from the priority dialog and inserts them into the
     * priority table, replacing any row with the same code.
     */
    public void enviarColPrio(){

        HashMap datosColPrio = sithinlet.recuperaPanel("pnl0_AGR_PRIORIT_ORDENACION");

        //Debemos añadir este colectivo a la lista, siempre y cuando la prioridad sea mayor que cero.

        String prio = (String)datosColPrio.get("CAM_PRI_CCR_PRIO");
        String codCol = (String)datosColPrio.get("CAM_COC_COP_COD");

        // A missing priority, "0" or "00" is refused and the dialog stays open so it can be
        // corrected.
        if (prio == null || prio.equals("0") || prio.equals("00")){

            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_PRIO_NULA_O_CERO"));
        return;
        }

        // The dialog is closed only after the priority has been accepted.
        sithinlet.cerrarDialogo("dlgseleccolprio");

    List colPrio = sithinlet.recuperaTabla("AGR_PRIORIT_ORDENACION");

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La lista de colectivos es: ", colPrio);

    for (int i = 0; i<colPrio.size(); i++){

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Hemos entrado en el for");

        HashMap colectivo = (HashMap) colPrio.get(i);

            // Compares codes null-safely and removes only the first match; the break right after
            // remove(i) keeps the loop from running over shifted indexes. For example, table A,B,C
            // plus a new B gives A,C,B.
            if ((codCol == null ? colectivo.get("CAM_PRI_COP_COD") == null : codCol.equals(colectivo.get("CAM_PRI_COP_COD")))){
                colPrio.remove(i);
        break;
            }


    }

    //Hacemos la conversión para poder añadir columnas.
        datosColPrio.remove("CAM_COC_COP_COD");

        // The dialog stores the code under CAM_COC_COP_COD, while the table rows use
        // CAM_PRI_COP_COD, so the panel map itself is rekeyed and becomes the new row.
        datosColPrio.put("CAM_PRI_COP_COD", codCol);

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El colectivo que añadimos es: ", datosColPrio);

    colPrio.add(datosColPrio);

        // The whole table is refilled from the edited list so the change becomes visible.
        sithinlet.rellenaTabla("AGR_PRIORIT_ORDENACION", colPrio);

    }


    /**
     * Only the first selected row is used; with no selection the method returns and the dialog
     * stays open.
     */
    public void enviarColOrdPrio(){


        List colSel = sithinlet.getElementosSeleccionados("AGR_COLECTIVOS_ORD_PRIO");
        if (colSel.isEmpty()) return;

        InfoColectivo cole = (InfoColectivo)colSel.get(0);

        finEnviarColOrdPrio(cole);

    }



    /**
     * Shared by the selection dialog and darDescripcionColPrio; it closes the selection dialog and
     * then acts on the field acc.
     */
    private void finEnviarColOrdPrio(InfoColectivo cole){


        String codColSel = (String)cole.get("CAM_COC_COP_COD");

        sithinlet.cerrarDialogo("dlgseleccolordprio");

     // For the ordering table, the collective is appended only if its code is not already present;
     // codColSel must be non-null because equals is called on it.
     if (acc.equals("anadirColOrd")){

         //rellena tabla colectivos orden
        List colOrd = sithinlet.recuperaTabla("AGR_COLECTIVOS_ORDENACION");

            String cambio = "S";

            for (int i = 0; i<colOrd.size(); i++){

            InfoColectivo colectivo = (InfoColectivo) colOrd.get(i);

                if ((codColSel.equals(colectivo.get("CAM_COC_COP_COD")))){
                        cambio = "N";
        break;
                }
        }

            // A duplicate leaves the list unchanged, but the table is still refilled below.
            if (cambio.equals("S")){

                colOrd.add(cole);

            }

        sithinlet.rellenaTabla("AGR_COLECTIVOS_ORDENACION",colOrd);

        }

     // For the priority dialog, the chosen collective fills its panel instead of a table; with any
     // other acc value only the dialog closes.
     if (acc.equals("anadirColPrio")){

         sithinlet.rellenaPanel("pnl0_COLE_PRIO", cole);

     }

    }

    /**
     * Metodo en este caso para cancelar el colectivo.
     */
    public void cancelarColOrdPrio(){


        // Closes the selection dialog without touching any table.
        sithinlet.cerrarDialogo("dlgseleccolordprio");

    }

    public void cancelarColPrio(){

        sithinlet.cerrarDialogo("dlgseleccolprio");

    }


    /**
     * Metodo para visualizar los colectivos de ordenación.
     */
    public void verDlgSelecCol(){


        // Requests the collective list under the type-of-offer process with key
        // CLAVE_LISTACOLECTIVOS.
        InfoProceso ip = new InfoProceso("CAN","MANCRITORDPRIOTIPOFE",
                                         "",
                                         "CLAVE_LISTACOLECTIVOS",
                                         sithinlet.getTablasValores());


    ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");

    InfoError mapaMsgErrores = (InfoError) ip.getMapaMsgErrores();

    // Reset before the error check, so after a failed request g_colOrd is empty rather than
    // holding an older list.
    g_colOrd = new ArrayList();

    if (!mapaMsgErrores.isEmpty()){

            sithinlet.verBotonErrores("btnError",ip);
            sithinlet.verMsjError();

    }else{



        // The dialog is opened first and its table filled afterwards with the returned list.
        sithinlet.abrirDialogo("dlgseleccolordprio");

        g_colOrd = (ArrayList) ip.getDatos(0);

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"g_colOrd = ", g_colOrd);

        sithinlet.rellenaTabla("AGR_COLECTIVOS_ORD_PRIO", g_colOrd);
    }



    }


    //Busca el código introducido en la lista de colectivos y muestra su descripción.
    public void darDescripcionColPrio(){

        // Reads the code typed into the priority dialog; a null code just clears the description
        // further down.
        HashMap datosColPrio = sithinlet.recuperaPanel("pnl0_AGR_PRIORIT_ORDENACION");

        String codCol = (String)datosColPrio.get("CAM_COC_COP_COD");

        if (codCol != null){


            String desCol = new String();

            desCol = null;

                // Searches g_colOrd by CAM_COC_COP_COD and stops at the first match; entries are
                // read as HashMap.
                for (int i = 0; i< g_colOrd.size(); i++){

                    HashMap colOrd_i = (HashMap)g_colOrd.get(i);

                    String codCol_i = (String)colOrd_i.get("CAM_COC_COP_COD");


                        if (codCol_i != null && codCol_i.equals(codCol)){

                            desCol = (String)colOrd_i.get("CAM_COP_NOM");

                            // The match is copied into a new InfoColectivo because
                            // finEnviarColOrdPrio takes that type; with acc "anadirColPrio" this
                            // fills pnl0_COLE_PRIO.
                            InfoColectivo cole = new InfoColectivo();

                            cole.putAll(colOrd_i);

                                finEnviarColOrdPrio(cole);

                                break;
                        }
                }

                // With no match, a message is shown and the typed code is cleared, so the
                // description stays as it was.
                if (desCol == null){

                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MSJ_CODIGO_COL_NO_EXISTE"));

                    sithinlet.rellenaInput("CAM_COC_COP_COD", null);

        return;
                }

            sithinlet.rellenaInput("CAM_COP_NOM", desCol);

            return;

        }

        sithinlet.rellenaInput("CAM_COP_NOM", null);


    }



    /**
     * Metodo para activar o desactivar el bloqueo
     */
    public void verCheckBloqueo(){

        // A null value is treated like "N"; the check handlers below follow the same pattern for
        // their own order field.
        String bloqueo = sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_BLQ");

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El valor del check de bloqueo es: ", bloqueo);

        if (bloqueo == null || bloqueo.equals("N")){

            sithinlet.desactivar("CAM_ORD_ORD_BLQ");

        }else{

            sithinlet.activar("CAM_ORD_ORD_BLQ");

        }

    }


    /**
     * Metodo para activar o desactivar el check de ocupación.
     */
    public void verCheckOcu(){


        String ocu = sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_OCU");

        if (ocu == null || ocu.equals("N")){

            sithinlet.desactivar("CAM_ORD_ORD_OCU");

        }else{

            sithinlet.activar("CAM_ORD_ORD_OCU");

        }

    }


    /**
     * Metodo para activar o desactivar el check de idioma.
     */
    public void verCheckIdioma(){

        String idioma = sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_IDI");

        if (idioma == null || idioma.equals("N")){

            sithinlet.desactivar("CAM_ORD_ORD_IDI");

        }else{

            sithinlet.activar("CAM_ORD_ORD_IDI");

        }

    }


    /**
     * Metodo para activar o desactivar el check de proximidad geografica.
     */
    public void verCheckGeo(){


        String geo = sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_AMB_GEO");

        if (geo == null || geo.equals("N")){

            sithinlet.desactivar("CAM_ORD_ORD_AMB_GEO");

        }else{

            sithinlet.activar("CAM_ORD_ORD_AMB_GEO");

        }

    }


    /**
     * Metodo para activar o desactivar el check de ambito de busqueda.
     */
    public void verCheckBusqueda(){

        String busqueda = sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_AMB_BUS");

        if (busqueda == null || busqueda.equals("N")){

            sithinlet.desactivar("CAM_ORD_ORD_AMB_BUS");

        }else{

            sithinlet.activar("CAM_ORD_ORD_AMB_BUS");

        }

    }


    public void verCheckCol(){

        String cole = sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_COL");

        if (cole == null || cole.equals("N")){

            sithinlet.desactivar("CAM_ORD_ORD_COL");

        }else{

            sithinlet.activar("CAM_ORD_ORD_COL");

        }

    }


    public void verCheckForReq() {

        String cole = sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_FOR_REQ_SER");

        if (cole == null || cole.equals("N")){

            sithinlet.desactivar("CAM_ORD_ORD_FOR_REQ_SER");

        }else{

            sithinlet.activar("CAM_ORD_ORD_FOR_REQ_SER");

        }
    }

    /**
     * Besides enabling the two priority fields, switches them between required and optional and
     * shows or hides the table's add and remove buttons; aceptar checks the same two fields only
     * when this check is "S".
     */
    public void verCheckPrio(){


        String prio = sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_PRO_COL");

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El prio es: ", prio);

        if (prio == null || prio.equals("N")){

            sithinlet.desactivar("CAM_ORD_ORD_NUM_INI_COL");

            sithinlet.opcional("CAM_ORD_ORD_NUM_INI_COL");

            sithinlet.desactivar("CAM_ORD_ORD_PORC_COL");

        sithinlet.opcional("CAM_ORD_ORD_PORC_COL");

        sithinlet.ocultarComp("btn0_AGR_PRIORIT_ORDENACION");

        sithinlet.ocultarComp("btn1_AGR_PRIORIT_ORDENACION");

        }else{

            sithinlet.activar("CAM_ORD_ORD_NUM_INI_COL");

            sithinlet.obligar("CAM_ORD_ORD_NUM_INI_COL");

            sithinlet.activar("CAM_ORD_ORD_PORC_COL");

        sithinlet.obligar("CAM_ORD_ORD_PORC_COL");

        sithinlet.mostrarComp("btn0_AGR_PRIORIT_ORDENACION");

        sithinlet.mostrarComp("btn1_AGR_PRIORIT_ORDENACION");

        }

    }



    /**
     * Builds the maintenance screen from confBus, applies the read-only state when modoConsulta is
     * "S", sets each order field's enabled state from the stored checks, fills both tables and
     * loads g_colOrd.
     */
    private void verPantManOrdPrioTipOfe() {

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estamos en pintar pantalla de Tipo Oferta");

        //Cargamos el frame con los datos.
        HashMap tipoOferta = sithinlet.recuperaPanel("pnl1_AGR_TIPOFE");

        // The type panel is read before formatearPantalla switches screens and is written back
        // into the same panel further down.
        sithinlet.formatearPantalla("canmanordpriotipofe");

    // Checks are set up with "S" and "N" values, which are the values aceptar and the verCheck
    // handlers compare against.
    sithinlet.inicializaCheck("CAM_CTF_CTF_ORD_OFE", "S","N");

    sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_BLQ", "S","N");

    sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_OCU", "S","N");

    sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_IDI", "S","N");

    sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_AMB_GEO", "S","N");

    sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_AMB_BUS", "S","N");

    sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_COL", "S","N");

    sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_PRO_COL", "S","N");

        sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_FOR_REQ_SER", "S","N");

    // The read-only branch shows a two-line notice, disables every check and order field, and
    // hides the table buttons, cancel and delete.
    if (modoConsulta.equals("S")){

            // The two label texts are joined with a newline into one message.
            StringBuffer mensajeFinal = new StringBuffer().append(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MENSAJE_MODO_CONSULTA_1")).append("\n").append(sithinlet.getEtiquetaPanel("canmanordpriotipofe", "MENSAJE_MODO_CONSULTA_2"));

        String sbsb = mensajeFinal.toString();

        sithinlet.verMsjEmergente(sbsb);

            //deshabilitamos, ocultamos componentes.

            sithinlet.desactivar("CAM_CTF_CTF_ORD_OFE");

            sithinlet.desactivar("CAM_ORD_ORD_ACT_BLQ");

            sithinlet.desactivar("CAM_ORD_ORD_ACT_AMB_BUS");

            sithinlet.desactivar("CAM_ORD_ORD_ACT_AMB_GEO");

            sithinlet.desactivar("CAM_ORD_ORD_ACT_COL");

            sithinlet.desactivar("CAM_ORD_ORD_ACT_IDI");

            sithinlet.desactivar("CAM_ORD_ORD_ACT_OCU");


        sithinlet.desactivar("CAM_ORD_ORD_BLQ");


        sithinlet.desactivar("CAM_ORD_ORD_AMB_BUS");

        sithinlet.desactivar("CAM_ORD_ORD_AMB_GEO");

        sithinlet.desactivar("CAM_ORD_ORD_COL");

        sithinlet.desactivar("CAM_ORD_ORD_IDI");

        sithinlet.desactivar("CAM_ORD_ORD_OCU");

        sithinlet.desactivar("CAM_ORD_ORD_FEC_INS");

        sithinlet.desactivar("CAM_ORD_ORD_FEC_SOL");

        sithinlet.desactivar("CAM_ORD_ORD_PERM_DSM");

        sithinlet.desactivar("CAM_ORD_ORD_TIEM_CAND");

        sithinlet.desactivar("CAM_ORD_ORD_TIEM_DSM");

        sithinlet.desactivar("CAM_ORD_ORD_FOR_REQ_SER");

        sithinlet.ocultarComp("btn0_AGR_COLECTIVOS_ORDENACION");

        sithinlet.ocultarComp("btn1_AGR_COLECTIVOS_ORDENACION");



            sithinlet.desactivar("CAM_ORD_ORD_ACT_PRO_COL");

        sithinlet.desactivar("CAM_ORD_ORD_NUM_INI_COL");

        sithinlet.desactivar("CAM_ORD_ORD_PORC_COL");

        sithinlet.ocultarComp("btn0_AGR_PRIORIT_ORDENACION");

        sithinlet.ocultarComp("btn1_AGR_PRIORIT_ORDENACION");

        sithinlet.ocultarComp("btn_cancelar");

            sithinlet.ocultarComp("btn_eliminar");

       }



    // Runs in both modes: the date and type-code fields are never editable on this screen.
    sithinlet.desactivar("CAM_CAN_ORD_ACT_FEC");

    sithinlet.desactivar("CAM_CTF_TIP_OFE_COD");

        sithinlet.rellenaPanel("pnl1_AGR_TIPOFE", tipoOferta);

    sithinlet.rellenaPanel("pnl_DAT_COMUNES", confBus);

    sithinlet.rellenaPanel("pnl0_DAT_ORD", confBus);

        // Hides delete when general criteria are shown after recuperaGeneral.
        if (verBotonEliminar.equals("N")){

        sithinlet.ocultarComp("btn_eliminar");
    }

        // Mirrors the off branch of verCheckPrio using the stored value, so the screen opens in
        // the same state the check handler would produce.
        if (confBus.get("CAM_ORD_ORD_ACT_PRO_COL") == null || (confBus.get("CAM_ORD_ORD_ACT_PRO_COL").equals("N"))){

            sithinlet.desactivar("CAM_ORD_ORD_NUM_INI_COL");

            sithinlet.opcional("CAM_ORD_ORD_NUM_INI_COL");

            sithinlet.desactivar("CAM_ORD_ORD_PORC_COL");

        sithinlet.opcional("CAM_ORD_ORD_PORC_COL");

        sithinlet.ocultarComp("btn0_AGR_PRIORIT_ORDENACION");

        sithinlet.ocultarComp("btn1_AGR_PRIORIT_ORDENACION");
    }

        // ACTSISTBLO "0" disables both the block check and its field whatever is stored; otherwise
        // the field follows the stored check. The value must be present in confBus, because equals
        // is called on it.
        if ((((String)confBus.get("ACTSISTBLO")).equals("0"))){

            sithinlet.desactivar("CAM_ORD_ORD_ACT_BLQ");

            sithinlet.desactivar("CAM_ORD_ORD_BLQ");
        }else if (confBus.get("CAM_ORD_ORD_ACT_BLQ") == null || (confBus.get("CAM_ORD_ORD_ACT_BLQ").equals("N"))){
            sithinlet.desactivar("CAM_ORD_ORD_BLQ");
        }

        if ((confBus.get("CAM_ORD_ORD_ACT_OCU") == null) || (confBus.get("CAM_ORD_ORD_ACT_OCU").equals("N"))){

            sithinlet.desactivar("CAM_ORD_ORD_OCU");

        }


        if (confBus.get("CAM_ORD_ORD_ACT_IDI") == null || (confBus.get("CAM_ORD_ORD_ACT_IDI").equals("N"))){

            sithinlet.desactivar("CAM_ORD_ORD_IDI");

        }


        if ((confBus.get("CAM_ORD_ORD_ACT_AMB_GEO") == null) || (confBus.get("CAM_ORD_ORD_ACT_AMB_GEO").equals("N"))){

            sithinlet.desactivar("CAM_ORD_ORD_AMB_GEO");

        }


        if ((confBus.get("CAM_ORD_ORD_ACT_AMB_BUS") == null) || (confBus.get("CAM_ORD_ORD_ACT_AMB_BUS").equals("N"))){

            sithinlet.desactivar("CAM_ORD_ORD_AMB_BUS");

        }


        if ((confBus.get("CAM_ORD_ORD_ACT_COL") == null) || (confBus.get("CAM_ORD_ORD_ACT_COL").equals("N"))){

            sithinlet.desactivar("CAM_ORD_ORD_COL");

        }


        if ((confBus.get("CAM_ORD_ORD_ACT_FOR_REQ_SER") == null) || (confBus.get("CAM_ORD_ORD_ACT_FOR_REQ_SER").equals("N"))){

                    sithinlet.desactivar("CAM_ORD_ORD_FOR_REQ_SER");

        }

    // Runs after the read-only block, so for type "O" this check ends up enabled in both modes.
    if (tipOfe.equals("O")){

            sithinlet.activar("CAM_ORD_ORD_ACT_FOR_REQ_SER");

    }

        sithinlet.rellenaPanel("pnl_FEC", confBus);


    // Both tables are filled from lists held inside confBus, not from separate requests.
    ArrayList colOrd = (ArrayList) confBus.getColectivosOrd();

        sithinlet.rellenaTabla("AGR_COLECTIVOS_ORDENACION",colOrd);


    //Colectivos por prioridad
    sithinlet.rellenaPanel("pnl0_DAT_PRI", confBus);


    sithinlet.rellenaPanel("pnl_DAT_PAR_PRI", confBus);


    ArrayList colPrio = (ArrayList) confBus.getPrioritOrd();

        sithinlet.rellenaTabla("AGR_PRIORIT_ORDENACION",colPrio);


    //Lanzamos otra petición al servidor para recuperar la informe de colectivos de ordenación.

        InfoProceso ip2 = new InfoProceso("CAN","MANCRITORDPRIOGEN",
                                         "",
                                         "CLAVE_LISTACOLECTIVOS",
                                         sithinlet.getTablasValores());


    // Loads the collective list for darDescripcionColPrio, here under the general process code
    // rather than the type-of-offer one used in verDlgSelecCol.
    ip2 = (InfoProceso)sithinlet.procesarPeticion(ip2,"Emparejamiento");

    InfoError mapaMsgErrores2 = (InfoError) ip2.getMapaMsgErrores();

    // Emptied before the error check, so a failed request leaves no list for code lookups.
    g_colOrd = new ArrayList();

    if (!mapaMsgErrores2.isEmpty()){

            sithinlet.verBotonErrores("btnError",ip2);
            sithinlet.verMsjError();

    }else{

        g_colOrd = (ArrayList) ip2.getDatos(0);

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"g_colOrd en el init = ", g_colOrd);

    }




    }

    /**
     * Maps each screen id used with formatearPantalla to its resource path.
     */
    public static Map getPaneles() {
        Map toReturn=new HashMap();
        toReturn.put("canconsutipofe","can/canconsutipofe");
        toReturn.put("canmanordpriotipofe","can/canmanordpriotipofe");
        return toReturn;
    }

    /**
     * Maps each of the four dialog ids opened or closed in this class to its resource path.
     */
    public static Map getDialogos() {
        Map toReturn=new HashMap();
        toReturn.put("dlgseleccolordprio","can/dialogos/dlgseleccolordprio");
        toReturn.put("dlgmsjgenonada","can/dialogos/dlgmsjgenonada");
        toReturn.put("dlgseleccolprio","can/dialogos/dlgseleccolprio");
        toReturn.put("dlgmsjreestablecer","can/dialogos/dlgmsjreestablecer");
        return toReturn;
    }}
