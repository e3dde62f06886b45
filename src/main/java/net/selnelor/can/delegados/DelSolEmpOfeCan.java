/*
 * Drives a screen for building a demand request from an existing offer and then saving it and
 * launching a search on it. The user enters the three fields that identify an offer, and consultar
 * sends them as an InfoProceso to the "Emparejamiento" service through sithinlet. finalizarSoli
 * then routes each reply by its key: a consult reply fills the solempofe screen, and an insert
 * reply adds a row to the scope table AGR_SOLI_AMB_BUS_DEM. Scope rows are added after duplicate
 * and per-type limit checks, and terminar saves the request and launches it in two requests in a
 * row. The soli field carries the request between these steps, and nomDlg remembers which scope
 * dialog is open.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.selnelor.can.ClSolEmpOfe;
import net.selnelor.can.ClSondeoLibreCan;
import net.selnelor.can.ClSondeoOfertaCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceInfoEntidad;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.obj.InfoSoli;

public class DelSolEmpOfeCan implements InterfaceAcciones,
                                        InterfaceSoli,
                                        InterfaceInfoEntidad,
                                        InterfaceOferta {


    /**
     * UI facade supplied by the constructor, through which every screen, dialog and server call in
     * this class goes.
     */
    protected SiThinlet sithinlet = null;
    /**
     * Request built by the consult reply and updated by insertaFila and terminar; until a consult
     * completes it is the empty InfoSoli made in the constructor.
     */
    InfoSoli soli;
    /**
     * Name of the last scope dialog opened by abrirDlg, used by cerrarDlg and insertaFila to close
     * it.
     */
    String nomDlg = new String();
    /**
     * Process code sent in each InfoProceso; insertaFila can overwrite it according to the
     * concrete sithinlet class, and the new value stays for later calls.
     */
    String proceso = "SOLEMPOFE";
    /**
     * Read once per instance from a system property; it is null when the property is not set.
     */
    String comunidad = System.getProperty("sicas.codigo.comunidad");

    public DelSolEmpOfeCan (SiThinlet st) {
        super();
        soli = new InfoSoli();
        sithinlet = st;
    }

    /**
     * Maps panel names to resource paths relative to a base the caller supplies; a new map is
     * built on each call.
     */
    public static Map getPaneles() {
        Map toReturn = new HashMap();

        toReturn.put("canofeconsuofe", "can/canofeconsuofe");
        toReturn.put("solempofe", "can/solempofe");

        return toReturn;
    }

    /**
     * Maps each dialog name opened by this class to its resource path; the keys must match the
     * names passed to abrirDialogo.
     */
    public static Map getDialogos() {
        Map toReturn = new HashMap();

        toReturn.put("dlgagrambuscps", "can/dialogos/dlgagrambuscps");
        toReturn.put("dlgagrambusmun", "can/dialogos/dlgagrambusmun");
        toReturn.put("dlgagrambusprv", "can/dialogos/dlgagrambusprv");
        toReturn.put("dlgagrambusisl", "can/dialogos/dlgagrambusisl");
        toReturn.put("dlgagrambusspr", "can/dialogos/dlgagrambusspr");
        toReturn.put("dlgagrambusca", "can/dialogos/dlgagrambusca");
        toReturn.put("dlgagrambusetg", "can/dialogos/dlgagrambusetg");
        toReturn.put("dlgagrambusgeg", "can/dialogos/dlgagrambusgeg");
        toReturn.put("dlgmsjsolacep", "can/dialogos/dlgmsjsolacep");
        toReturn.put("dlg_grpGeg", "can/dialogos/dlg_grpGeg");

        return toReturn;
    }

    /**
     * Builds a consult request for the current process with no data yet; ejecutaConsulta adds the
     * offer to it.
     */
    protected InfoProceso getInfoProcesoConsSoli() {
        InfoProceso ip =
            new InfoProceso("CAN", proceso, "", "CLAVE_CONSULTA",
                            sithinlet.getTablasValores());
        return ip;
    }


    /**
     * Tooltip para la tabla Ambito de busqueda
     */
    public void mostrarTooltip() {
        // Changes the scope table's tooltip only when exactly one row is selected; with zero or
        // several selected rows the tooltip is left as it was.
        List lAmbReg = sithinlet.getElementosSeleccionados("AGR_SOLI_AMB_BUS_DEM");
        int tam = lAmbReg.size();
        if (tam == 1){
            sithinlet.cambiarToolTip("AGR_SOLI_AMB_BUS_DEM", "");
        }
    }

    public void ocultarTooltip() {
        sithinlet.cambiarToolTip("AGR_SOLI_AMB_BUS_DEM", "false");
    }


    /**
     * metodo que captura los datos tecleados por el usuario
     */
    public void consultar() {

        // Reads the offer-identification panel and reports errors through the "btnError" button.
        HashMap hPantalla = sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");

        ejecutaConsulta(hPantalla, "btnError");

    }


    /**
     *
     * datos que se reciben de campolibre o sondeooferta.
     */


    public void ejecutaConsulta(HashMap hPantalla, String btnError) {

        // Builds the request before validation, although it is only sent when all three
        // identifying fields are present.
        InfoProceso ip = getInfoProcesoConsSoli();
        ArrayList parametros = new ArrayList();

        //comprobación de los campos de la oferta enviada (codaut, anyo, numsecu)
        String codAut = (String)hPantalla.get("CAM_OFE_COD_AUT");
        String anyo = (String)hPantalla.get("CAM_OFE_ANO_REG");
        String numSec = (String)hPantalla.get("CAM_OFE_NUM_SEC");
        InfoOfe oferta;

        // A missing field means a null map entry; an empty string passes this check and is left
        // for the server to judge.
        if (codAut == null || anyo == null || numSec == null) {
            //Faltan datos, mostrar error.
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe",
                                                                 "MENSAJE_ID_OFERTA_INCOMPLETO"));

        } else {
            oferta = new InfoOfe();

            // el inforoferta se llena a partir de los datos introducidos por el usuario
            oferta.putAll(hPantalla);
            // The whole screen map, not just the three fields, becomes the offer sent to the
            // server.
            ip.addDatos(oferta);


            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Datos de infoproceso ", ip);
            }

            try {
               // The reply replaces ip, so the error map and the key checked in finalizarSoli come
               // from the server.
               ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
              InfoError mapaMsgErrores = ip.getMapaMsgErrores();

              if( ( mapaMsgErrores != null ) && !mapaMsgErrores.isEmpty() ) {
                // When the offer came from elsewhere ("S"), the consult screen is rebuilt and the
                // entered identifiers are put back so the user can retry.
                if( ( (String)hPantalla.get("ORIGEN_OFERTA") ) != null
                    && ( (String)hPantalla.get("ORIGEN_OFERTA") ).equals("S")) {
                  sithinlet.formatearPantalla("canofeconsuofe");
                  sithinlet.rellenaInput("CAM_OFE_COD_AUT", codAut);
                  sithinlet.rellenaInput("CAM_OFE_ANO_REG", anyo);
                  sithinlet.rellenaInput("CAM_OFE_NUM_SEC", numSec);
                  sithinlet.mostrarComp("btm_Selecc");
                }

                sithinlet.verBotonErrores("btnError", ip);
                sithinlet.verMsjError();
              } else {
                // A clean reply carries CLAVE_CONSULTA, so finalizarSoli sends it to
                // terminarConsulta.
                finalizarSoli(ip);
                // The reply's process code, not the field, picks the screen whose expiry check
                // runs.
                mostrarMensajeCaducados(ip.getProceso());
              }

            } catch (Exception e) {
              if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
              }

              // Same screen restore as the server-error branch, applied when the call itself
              // throws.
              if((hPantalla.get("ORIGEN_OFERTA")!=null)&&(hPantalla.get("ORIGEN_OFERTA").equals("S"))){
                sithinlet.formatearPantalla("canofeconsuofe");
                sithinlet.rellenaInput("CAM_OFE_COD_AUT", codAut);
                sithinlet.rellenaInput("CAM_OFE_ANO_REG", anyo);
                sithinlet.rellenaInput("CAM_OFE_NUM_SEC", numSec);
                sithinlet.mostrarComp("btm_Selecc");
              }
              /*error en el servidor: se muestra el mensaje general*/
              sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe",
                                                                   "MENSAJE_ERROR_GRAL"));
            }
        }
    }

    /**
     * Me apoyo en la clase SiThinlet para la facilitar mostrar mensajes de caducados.
     */

    public void mostrarMensajeCaducados(String proceso){

        // Only "SONDEOOFERTA" and "SOLEMPOFE" map to a screen; any other process skips the check.
        String pantalla = null;

        if (proceso.equals("SONDEOOFERTA")){
            pantalla = "cansondeooferta";
        } else if (proceso.equals("SOLEMPOFE")){
            pantalla = "solempofe";
        }

        Debug.mensaje("DelSolEmpOfeCan   XXXXXXXXXXXXX  proceso   " + proceso);
        Debug.mensaje("DelSolEmpOfeCan   XXXXXXXXXXXXX  pantalla   " + pantalla);

        if (pantalla!=null){
            // The check runs with false as its second argument; its result does not change what
            // happens next.
            if (!sithinlet.validaCaducados(pantalla, false)){
                //No se hace nada
            } else{
                //No se hace nada
            }
        }

    }

    /**
     * terminarBuscar
     *
     * cargar en la pantalla1 en el panel la información de la oferta
     *
     */
    private void terminarConsulta(InfoProceso ip) {

       try{
            // Resets the request screen before filling it, so no values from an earlier request
            // remain.
            sithinlet.formatearPantalla("solempofe");

             /*iniciar el check "paramétricas"*/
            sithinlet.inicializaCheck("CAM_SOL_SOL_PERCEP", "S", "N");

            /*rellenar el panel con los datos de la oferta*/
            sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", (InfoOfe) ip.getDatos().get(1));

            // The reply must hold the request at index 0 and the offer at index 1, otherwise the
            // casts or get calls throw and the catch shows the general message.
            InfoOfe ofer = (InfoOfe) ip.getDatos().get(1);

            // From here on the field holds the server's request, which insertaFila and terminar
            // extend.
            soli = (InfoSoli)ip.getDatos().get(0);

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Solicitud de ipp ", soli);
            }

            //Saco lo que tiene InfoSoli y lo meto en la agrupación de resultados (Tabla)
            List listAmbus = soli.getAmbitoBusqueda();

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Ambito de la Solicitud de ipp ", listAmbus);
            }


            /*rellenar la agrupación*/
            sithinlet.rellenaTabla("AGR_SOLI_AMB_BUS_DEM", listAmbus);

            /*quitar el tooltip a la tabla*/
            sithinlet.cambiarToolTip("AGR_SOLI_AMB_BUS_DEM", "false");

          }
          catch(Exception e){
              if (Debug.isErrorEnabled()) {
                   Debug.error(this, e);
              }
              sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("solempofe",
                                                                    "MENSAGRAL"));
          }

    }

    /**
     * guarda la solicitud y lanza la búsqueda
     */

    public void terminar() {

        // Nothing is saved or launched unless the expiry check on solempofe passes.
        if( sithinlet.validaCaducados( "solempofe" ) ) {

          InfoProceso ip = new InfoProceso( "CAN", proceso, "", "CLAVE_GUARDAR", sithinlet.getTablasValores() );
          /*recuperar la información del panel*/
          Map hDatos = sithinlet.recuperaPanel("pnl_PARAMS");

          /*mete la info del panel en soli*/
          soli.putAll(hDatos);

          /*recuperar la información de la tabla*/
          List lisTabla = sithinlet.recuperaTabla("AGR_SOLI_AMB_BUS_DEM");

          // The table as currently shown, including any rows marked by state, replaces the
          // request's scope list.
          soli.setAmbitoBusqueda(lisTabla);
          // Clearing first leaves soli alone at index 0, where the reply's get(0) also looks.
          ip.getDatos().clear();
          ip.addDatos(soli);


          /*enviar al servidor el infoproceso*/
          ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");

          if (Debug.isMensajeEnabled()) {
             Debug.mensaje(this, "Volvemos del servidor infoproceso", ip);
          }

          // This local variable shadows the field: the saved request returned by the server is
          // what gets launched, and the field keeps the version sent.
          InfoSoli soli = (InfoSoli)ip.getDatos().get(0);

          // Launch happens only when the save reply has no errors; a failed save falls through to
          // the error display below.
          if( ip.getMapaMsgErrores().isEmpty() ) {
              if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "La solicitud se ha creado ");
              }

              // A new request with CLAVE_LANZAR carries the saved request to start the search.
              ip = new InfoProceso( "CAN", proceso, "", "CLAVE_LANZAR", sithinlet.getTablasValores() );

              ip.getDatos().clear();
              ip.addDatos( soli );

              ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");

               if (Debug.isMensajeEnabled()) {
                   Debug.mensaje(this, "Volvemos del servidor infoproceso",ip);
               }


              if( sithinlet.verBotonErrores( "btnError", ip ) ) {
                  sithinlet.verMsjError();
              } else {
                  if (Debug.isMensajeEnabled()) {
                      Debug.mensaje(this, "Se ha lanzado la búsqueda ");
                  }
                  // Success confirmation dialog, listed in getDialogos.
                  sithinlet.abrirDialogo( "dlgmsjsolacep" );
              }
          }

          // Runs after both the failed-save path and the launch path, so errors from whichever
          // reply ip now holds are shown.
          if( sithinlet.verBotonErrores( "btnError", ip ) ) {
              sithinlet.verMsjError();
          }
        }
    }


    public void cerrar() {
        sithinlet.cerrarFrame();

    }

    public void abrirDlg() {

        // The scope-type combo code picks which search dialog opens, for example "2" opens the
        // municipality dialog.
        String codAmb = sithinlet.recuperaCombo("CAM_SABD_AMBI_BUS_COD");
        HashMap result = new HashMap();

        if (codAmb == null) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("solempofe",
                                                                 "MENSAJE_VAL_NULO"));
        } else {
            if (codAmb.equals("1")) { //CENTRO PREVIO SOLICITUD
                nomDlg = "dlgagrambuscps";
            } else if (codAmb.equals("2")) { //MUNICIPIO
                nomDlg = "dlgagrambusmun";
            } else if (codAmb.equals("3")) { //SERVICIO PPAL EXTERNO
                nomDlg = "dlgagrambusspr";
            } else if (codAmb.equals("4")) { //ISLA
                nomDlg = "dlgagrambusisl";
            } else if (codAmb.equals("5")) { //PROVINCIA
                nomDlg = "dlgagrambusprv";
            } else if (codAmb.equals("6")) { //CA
                nomDlg = "dlgagrambusca";
            } else if (codAmb.equals("8")) { //ENTIDAD TERRITORIAL GEOGRAFICA
                 nomDlg = "dlgagrambusetg";
             } else if(codAmb.equals("9")) {//GRUPO ENTIDAD TERRITORIAL GEOGRAFICA
                 nomDlg = "dlgagrambusgeg";
             }
            // Codes with no branch, such as "7", leave nomDlg unchanged, so the previous dialog
            // name (initially the empty string) is passed.
            sithinlet.abrirDialogo(nomDlg);

        }
    }

    public void cerrarDlg() {

        sithinlet.cerrarDialogo(nomDlg);
    }

    public void limpiar() {
        // Restarts the offer-consult screen through the other delegate and shows the select button
        // again.
        DelIniConsuOfeCan ofe = new DelIniConsuOfeCan(sithinlet);
        ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
        sithinlet.mostrarComp("btm_Selecc");
    }

    public void eliminaFila(){

        /*se recuperan los datos de la Tabla (Todos los registros)*/
        List lisTabla = sithinlet.recuperaTabla("AGR_SOLI_AMB_BUS_DEM");

        /*Recibe el borrado con el metodo borrarFilaTabla*/
        sithinlet.borrarFilaTabla("AGR_SOLI_AMB_BUS_DEM");

        lisTabla = sithinlet.recuperaTabla("AGR_SOLI_AMB_BUS_DEM");

    }

    public void abrirVentanaGrpGeg(){

        // Reads the group entries stored under "GRUPOETG" for the scope-value field; the cast
        // requires a HashMap.
        InterfaceTV otv = sithinlet.getTablasValores();
        HashMap geg =
            (HashMap)otv.getElementos("GRUPOETG", "CAM_SABD_AMBI_BUS_VAL");

        ArrayList alTabla = new ArrayList();
        HashMap hsAux = new HashMap();

        Set keys = geg.keySet();
        Iterator it = keys.iterator();

        // Each map entry becomes one table row of id and description; the rows follow HashMap
        // iteration order, which is not sorted.
        while( it.hasNext() ) {
            String gegId = ( String )it.next();
            String gegDes = ( String )geg.get( gegId );
            hsAux = new HashMap();
            hsAux.put("CAM_SEG_GEG_ID",gegId);
            hsAux.put("CAM_SEG_GEG_DES",gegDes);
            alTabla.add(hsAux);
        }

        // The dialog is opened before its table is filled.
        sithinlet.abrirDialogo( "dlg_grpGeg" );
        sithinlet.rellenaTabla("agr_grpGeg",alTabla);

    }

    public void enviarGrpGeg(){

        List lGrpGeg =
            sithinlet.getElementosSeleccionados("agr_grpGeg");

        // Only the first selected row is used; the dialog closes whether or not anything was
        // selected.
        if( (lGrpGeg != null) && ( lGrpGeg.size() > 0 ) ) {

            HashMap hsGrpGeg = (HashMap)lGrpGeg.get(0);

            sithinlet.rellenaInput("CAM_SABD_AMBI_BUS_VAL",(String)hsGrpGeg.get("CAM_SEG_GEG_ID"));
            sithinlet.rellenaInput("CAM_SABD_AMBI_BUS_VAL_DES",(String)hsGrpGeg.get("CAM_SEG_GEG_DES"));
            sithinlet.cerrarDialogo( "dlg_grpGeg" );
        }else{
            sithinlet.cerrarDialogo( "dlg_grpGeg" );
        }
    }

    public void cancelarGrpGeg(){
        sithinlet.cerrarDialogo( "dlg_grpGeg" );
    }


    public void insertaFila() {

        boolean exist = false;
        boolean vacio = false;
        boolean maxTip = true;

        // The three instanceof checks run in order, so the last matching class decides the process
        // code kept in the field.
        if (sithinlet instanceof ClSondeoOfertaCan){
            proceso = "SONDEOOFERTA";
        }

        if (sithinlet instanceof ClSolEmpOfe){
            proceso = "SOLEMPOFE";
        }

        if (sithinlet instanceof ClSondeoLibreCan){
            proceso = "SONDEOLIBRE";
        }


        InfoProceso ip =
            new InfoProceso("CAN", proceso, "", "CLAVE_INSERTAR",
                            sithinlet.getTablasValores());

        /*recuperar el codigo del combo*/
        String codAmb = sithinlet.recuperaCombo("CAM_SABD_AMBI_BUS_COD");

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Codigo ambito busqueda ", codAmb);
        }

        /*Recupero los datos en función de los registros insertados por el usuario*/
        HashMap result = new HashMap();

        // Codes "1", "2" and "3" take their value from the table panel, and every other code from
        // the single-value panel.
        if (!codAmb.equals("2") && !codAmb.equals("1") && !codAmb.equals("3")) {

            result =
                    sithinlet.recuperaPanel("pnl1_CAM_SABD_AMBI_BUS_VAL");

        } else {

            result =
                    sithinlet.recuperaPanel("pnl0_AGR_SOLI_AMB_BUS_DEM");
        }

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Datos recuperados del panel ", result);
        }

        // A null scope value stops the insert with a message, and the dialog stays open.
        if ((String)result.get("CAM_SABD_AMBI_BUS_VAL")==null){
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("solempofe",
                                                                 "MENSAJE_VAL_NULO"));
        } else{

        //Se guarda el código de ámbito del combo junto con los datos recuperados
        result.put( "CAM_SABD_AMBI_BUS_COD", sithinlet.recuperaCombo("CAM_SABD_AMBI_BUS_COD") );

        sithinlet.cerrarDialogo(nomDlg);

        // el inforsoli se llena a partir de los datos insertados por el usuario
        List lisTabla = sithinlet.recuperaTabla("AGR_SOLI_AMB_BUS_DEM");
        soli.setAmbitoBusqueda(lisTabla);
        // The new row's values are merged into the request's top level, which is where the checks
        // below read the type and value.
        soli.putAll(result);

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Solicitud con resultado  ",soli);
        }

        // An empty or missing table skips both the duplicate check and the limit check.
        if (lisTabla==null || lisTabla.isEmpty()){ /*añadir el primer ambito*/
            vacio=true;
        } else{
            exist = existeValor(soli);
        }

        if(exist){ /*si el valor existe*/
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("solempofe",
                                                                 "MENSAJE_VAL_EXIST"));

        } else{


            if(!vacio){/*si no es el primer ambito*/
                maxTip = validarMaximoAmbito(soli);
            }

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Resultado de validarMaximoAmbito "+ maxTip);
            }

            /*si el máximo por tipo no lo ha superado*/
            if(maxTip){


                // Order matters: soli goes to index 0 and the entered values to index 1, the
                // positions terminarInsertaFila reads from the reply.
                ip.addDatos(soli);
                ip.addDatos(result);

                ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");

                if( sithinlet.verBotonErrores( "btnError", ip ) ) {
                    sithinlet.verMsjError();
                } else {
                    finalizarSoli(ip);
                }

            } else {

                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("solempofe",
                                                                     "MENSAJE_MAX_AMB"));
            }

        }
        }
    }

    /* Metodo que valida el número de ambitos por tipo */
    private boolean validarMaximoAmbito(InfoSoli soli){
        // Counts active rows of the same type and returns false when the count reaches that type's
        // limit.
        int total = 0;
        boolean etg = false; //para saber si hay que validar etg y geg

        String tipo = (String)soli.get("CAM_SABD_AMBI_BUS_COD");
        String tipTabla = new String();
        List listAmb = soli.getAmbitoBusqueda();

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Tipo de ambito introducido   ", tipo);
        }

        // Types "8" and "9" share one count and one limit.
        if (tipo.equals("8") || tipo.equals("9")){
            etg = true;
        }

        for(int i=0; i<listAmb.size(); i++){

            // Rows whose CAM_ESTADO is "2" are left out of the count; a row without CAM_ESTADO
            // would throw here.
            if(!((String)((HashMap)listAmb.get(i)).get("CAM_ESTADO")).equals("2")) {

                tipTabla = (String)((HashMap)listAmb.get(i)).get("CAM_SABD_AMBI_BUS_COD");

                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "Tipo de ambito del registro   ", tipTabla);
                }

                //si se añaden etg's y geg's hay que validar como uno solo
                if (etg && (tipTabla.equals("8") || tipTabla.equals("9"))){
                    total++;
                } else if (tipTabla.equals(tipo)){ //si no se añaden etg's ni geg's entra aquí
                    total++;
                }
            }
         }

        // Limits are 11 for municipalities, 13 for types 8 and 9 together, and 5 for any other
        // type. For example, adding type "4" with five active type-4 rows gives total 5, so false.
        if(tipo.equals("2") && total==11){
            return false;
        } else{

        if(etg && total==13){//etg 8 y 9 juntos
            return false;
        }else{

        if(!etg && !tipo.equals("2") && total==5){
            return false;
        }else{
            return true;
        }
        }
      }
    }

    /*metodo que comprueba si existe valor según cod ambito*/
    private boolean existeValor(InfoSoli soli){

      // Picks the row column that holds the value for the entered scope type; an unmapped type
      // leaves key as the empty string.
      String tipo = (String)soli.get("CAM_SABD_AMBI_BUS_COD");
      String valor = (String)soli.get("CAM_SABD_AMBI_BUS_VAL");
      List listAmb = soli.getAmbitoBusqueda();
      String key = new String();

      if (tipo.equals("1"))
         key = "CAM_SABD_CPS_COD";
      if (tipo.equals("2"))
         key="CAM_SABD_MUN_COD";
      if (tipo.equals("3"))
         key="CAM_SABD_SPR_COD";
      if (tipo.equals("4"))
         key="CAM_SABD_ISL_COD";
      if (tipo.equals("5"))
         key="CAM_SABD_PRV_COD";
      if(tipo.equals("8"))
        key="CAM_SEG_ETG_COD";
      if(tipo.equals("9"))
        key="CAM_SEG_GEG_ID";
      if(tipo.equals("6"))
          key = "CAM_SABD_COM_ID";

      // A match needs an active row of the same type whose column equals the entered value. For
      // example, type "2" with value "38001" matches a row holding CAM_SABD_MUN_COD "38001".
      for(int i=0; i<listAmb.size(); i++){
          if(!((String)((HashMap)listAmb.get(i)).get("CAM_ESTADO")).equals("2")) {
              if (((String)((HashMap)listAmb.get(i)).get("CAM_SABD_AMBI_BUS_COD")).equals(tipo)){
                  if(((String)((HashMap)listAmb.get(i)).get(key)).equals(valor)){
                      return true;
                  }
              }
          }
          }
         return false;
     }

    private void terminarInsertaFila(InfoProceso ip) {

        // The row to add comes from the "INSERTAR" entry of the returned request, not from the
        // values the user entered.
        HashMap hsAdd = (HashMap)((InfoSoli)ip.getDatos().get(0)).get("INSERTAR");

        HashMap result = (HashMap)ip.getDatos(1);

        // The combo is read again when the reply arrives, and only group scopes ("9") get the
        // combined label.
        if (sithinlet.recuperaCombo("CAM_SABD_AMBI_BUS_COD").equals("9")) { //si es geg

            String cod = (String)result.get("CAM_SABD_AMBI_BUS_VAL");
            String desc = (String)result.get("CAM_SABD_AMBI_BUS_VAL_DES");
            //cambiamos el valor del campo descripcion para que aparezca "cod grupo etg - desc grupo etg"
            hsAdd.put("CAM_SEG_GEG_DES", new String(cod + " - " + desc));
         }
         sithinlet.addFilaTabla("AGR_SOLI_AMB_BUS_DEM", hsAdd);
         sithinlet.recuperaTabla("AGR_SOLI_AMB_BUS_DEM");
    }


    public void cancelar() {
        sithinlet.cerrarFrame();
    }


    /**
     * Routes a successful reply by its key; any other key is ignored.
     */
    protected void finalizarSoli(InfoProceso ip ){

        String clave = ip.getClave();

        if( clave.equals("CLAVE_CONSULTA") )
           terminarConsulta(ip);
        else if( clave.equals("CLAVE_INSERTAR") )
           terminarInsertaFila(ip);

    }

}
