package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import local.informes.obj.ClienteInformes;

import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoProceso;

/**
 * Issues an offer rejection document. It filters the selected candidates, asks before reissuing,
 * collects free text in a dialog, then prints and records the issue.
 */
public class DelDocumentoRechazoOfe{

    //acceso a establecer con SiThinlet
    SiThinlet sithinlet;
    /**
     * Set by emtirDocumentoRechazoOferta and sent to the server by getDatos, so it must be loaded
     * before printing.
     */
    List lstCan;
    
    public DelDocumentoRechazoOfe(SiThinlet st){
        sithinlet=st;
    }

    public void emtirDocumentoRechazoOferta(){

        lstCan = (java.util.ArrayList) sithinlet.getCloneIntercambio("LISTA_CAN_INFORMES");

        // A null or empty list shows ERINF0011 and stops before the text dialog opens.
        if ((lstCan==null) || (lstCan.isEmpty())){
            

            Debug.mensaje(this," No han llegado datos emtirDocumentoRechazoOferta()");
            sithinlet.verMsjEmergente(sithinlet.getTablasValores().
                                getElemento("ERRORES","ERINF0011",null));
            return;
        }
        if(Debug.isMensajeEnabled()){
            Debug.mensaje(this + "\nLista de Candidatos: ");

            for (int i=0;i<lstCan.size();i++) {
                 Debug.mensaje("\n"+"   Candidato " + i + "\n       "+ lstCan.get(i));

            }
        }
        
        Debug.mensaje("los candidatos a procesar son: "+getIds(lstCan));
        
        // Nothing is printed here; printing waits until the user accepts the text dialog.
        obtenerTextoRechazo();
    }
    
    /**
     * Comprueba los candidatos seleccionados e inicia la emision del documento de rechazo
     */
    public void iniciaProceso(List canSelec){

        // This method changes canSelec in place, because rejected candidates are removed from the
        // caller's list.
        InfoProceso ip = new InfoProceso(sithinlet.getTablasValores());
        // verificar si el array list tiene algún candidato
        // si no tiene algún candidato informamos al usuario
        if (canSelec.size()<1){
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("gesgencan",
                                    "MENSAJE_SEL_UN_CAN"));
        //si han seleccionado alguno
        }else{
            
            //Array de candidatos que no cumplen el criterio de situacion administrativa
            //(situacion B, o situacion S con causa menor de 500)
            List lstCandNoSitAdm = new ArrayList();
            //Array de canidatos que no cumplen el criterio de solo imprimir si el resultado de su situacion
            //está en el codigo RESUOFDE-SOLORECH
            List lstCandNoResSit = new ArrayList();
            
            //recorremos la lista de canidatos seleccionados y comprobamos si cumplen o No los criterios para mostrar el documento de rechazo
            for (int i=canSelec.size()-1;i>=0;i--){
                // The loop runs backwards so that remove(i) further down does not shift candidates
                // that have not been checked yet.
                InfoCandidato infoCan  = (InfoCandidato) canSelec.get(i);

                //booleanos para verificar cada dato
                boolean bCanNoSitAdm = false;
                boolean bCanNoResSit = false;
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(".....Seleccion candidato"+(i+1)+" de " + (canSelec.size()-1) + " .......");
                    Debug.mensaje("Datos: "+infoCan);                        
                }
                //comprobacion situacion
                //SITUACION B o SITUACION S con cod administrativo <500
                String cod = (String)infoCan.get("CAM_DEM_COD_SIT_ACT");
                String cau = (String)infoCan.get("CAM_DEM_CAU_SIT_ACT");
                // A missing or non-numeric cause counts as 0, which is below 500, so such an S
                // candidate is rejected.
                int cauCodInt = 0;
                
                try {
                    if(cau!=null){
                        cauCodInt = Integer.parseInt(cau);
                    }
                } catch (Exception e) {
                   cauCodInt = 0;
                }

                // Status B is always rejected, and status S only with a cause below 500. For
                // example, S with "499" is rejected and S with "500" is kept.
                if (cod.equals("B") || (cod.equals("S") && cauCodInt < 500)){
                    //No imprime el documento
                    lstCandNoSitAdm.add(infoCan.get("CAM_PFS_TIP_DOC")+"-"+infoCan.get("CAM_PFS_NUM_DOC")+ "-"+infoCan.get("CAM_PFS_LET_DOC"));
                    bCanNoSitAdm = true;
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje("El candidato: " + infoCan.get("CAM_PFS_TIP_DOC")+ "-"+infoCan.get("CAM_PFS_NUM_DOC")+
                                    "-"+infoCan.get("CAM_PFS_LET_DOC")+" No cumple con el requesito de situación Admin");
                    }
                    
                }

                // se descarta el candidato si el cod resultado de la situacion no está
                // en la tabla de RESUOFDE-SOLORECH
                String strResSit = (String)infoCan.get("CAM_SCC_CAN_RES_SIT");
                if (ip.getInterfaceTV().getElemento("RESUOFDE-SOLORECH",strResSit,"CAM_SCC_CAN_RES_SIT")==null){
                    //No imprime el documento
                    lstCandNoResSit.add(infoCan.get("CAM_PFS_TIP_DOC")+"-"+infoCan.get("CAM_PFS_NUM_DOC")+ "-"+infoCan.get("CAM_PFS_LET_DOC"));
                    bCanNoResSit = true;
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje("El candidato: " + infoCan.get("CAM_PFS_TIP_DOC")+ "-"+infoCan.get("CAM_PFS_NUM_DOC")+
                                    "-"+infoCan.get("CAM_PFS_LET_DOC")+" No cumple con el resultado de situacion");
                    }
                }
                 
                //si no cumple, eliminamos el candidato de la lista que se manda al servidor para imprimir
                if  (bCanNoResSit || bCanNoSitAdm){
                    
                    // A candidate that fails either check is removed once but is listed under
                    // every check it failed, so one candidate can produce two errors.
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje("Descartamos el candidato: "+((InfoCandidato)canSelec.get(i)).get("CAM_PFS_TIP_DOC")+ "-"+
                                                         ((InfoCandidato)canSelec.get(i)).get("CAM_PFS_NUM_DOC")+
                                                         "-"+((InfoCandidato)canSelec.get(i)).get("CAM_PFS_LET_DOC"));
                    }
                    // eliminamos el candidato
                    canSelec.remove(i);
                }
              
            }
            
            Debug.mensaje("Los candidatos que cumplen los criterios son: "+getIds(canSelec));
            Debug.mensaje("--> "+ip);
            
            // Both error loops run backwards over lists that were filled in reverse, so the errors
            // come out in the original selection order. Each error carries the TIP-NUM-LET
            // identifier.
            if (lstCandNoSitAdm!=null && lstCandNoSitAdm.size()>0){
               // un error por cada candidato descartado
               for(int i=lstCandNoSitAdm.size()-1;i>=0;i--)
               {
                   ArrayList arguments = new ArrayList();
                   arguments.add((String) lstCandNoSitAdm.get(i));
                   ip.getMapaMsgErrores().addError("ERCAN0229",arguments);
               }              
               
            }
            if (lstCandNoResSit!=null && lstCandNoResSit.size()>0){
                for(int i=lstCandNoResSit.size()-1;i>=0;i--)
                {
                    ArrayList arguments = new ArrayList();
                    arguments.add((String) lstCandNoResSit.get(i));
                    ip.getMapaMsgErrores().addError("ERCAN0233",arguments);
                }
                
            }
            
            if(Debug.isMensajeEnabled()){
                Debug.mensaje("Errores: "+ip.getMapaMsgErrores());
            }
            
            //si hay errores, habilitamos el boton de errores pero no imprimimos el documento de Rechazo
            if (!ip.getMapaMsgErrores().isEmpty()){
                sithinlet.verBotonErrores("btnError", ip);
                sithinlet.verMsjError();
            }
            // si la lista de candidatos a los que se tiene que imprimir el documento no esta vacia y tampoco hay errores que mostrar
            else if (!canSelec.isEmpty()){
                
                // The filtered list replaces LISTA_CAN_INFORMES, and emtirDocumentoRechazoOferta
                // reads that list back from there.
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje("el documento de rechazo se imprimirá para los candidatos "+canSelec);
                }
                // almacenamos en el sithinlet la nueva lista de candidatos para emitir el documento de rechazo
                sithinlet.setIntercambio("LISTA_CAN_INFORMES",canSelec);
                //Chequear si el documento ha sido emitido anteriormente
                if (emitidoDocRechazoEmitido(canSelec)){
                    // preguntamos al usuario si desea volver a emitirlo
                    sithinlet.abrirDialogo("dlgmsjDocRechazoOfe");
                    
                }else{
                    
                    emtirDocumentoRechazoOferta();
                }

                
            }else{
                ip.getMapaMsgErrores().addError("ERCAN0232");
                ((ClGestionCand)sithinlet).cancelarDocRech();
                
            }
        }

    }
    /**
    * Metodo que mira si los canidatos seleccionados tienen el documento de rechazo emitido
    * si es así, retorna un true sino false
    */
        
    public boolean emitidoDocRechazoEmitido(List lstCand){
    
        boolean retorn = true;
        
        InfoProceso ip = new InfoProceso("CAN","INFORME_RECHAZO_OFERTA",null,
            "CMD_DOCUMENTO_RECHAZO_OFERTA_EMITIDO",sithinlet.getTablasValores());
            
        //Añadir la lista de candidatos
        ip.addDatos(lstCand);

        
        ip= (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
        ip.getDatos();
        
        if (Debug.isMensajeEnabled()){
           Debug.mensaje("Datos retorno emitido: "+ip.getDatos(0));
        }
        // The server's Boolean in position 0 decides the result, so the initial value never
        // reaches the caller.
        retorn = ((Boolean)ip.getDatos(0)).booleanValue();
        return retorn;
        
    }
    

    
    /**
     * Each candidate returned by the server gets the dialog text as CAM_TXT_TEXTO_LIBRE. Any
     * failure is logged and returns an empty collection, which imprimirDocumento treats as an
     * error.
     */
    private Collection getDatos(){
        Collection lista = new ArrayList();
        try {
            InfoProceso ip = new InfoProceso("CAN","INFORME_RECHAZO_OFERTA",null,
                        "CMD_DOCUMENTO_RECHAZO_OFERTA",sithinlet.getTablasValores()); 

            ip.addDatos(lstCan);
            //obtenemos un list con los datos de los candidatos que se han de procesar
            //y se le añade a cada candidato el texto libre que el usuario ha introducido en la pantalla

            ip=(InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
            List lstDatosCan = (List)ip.getDatos(0);



            String strTexto = getTextoDocumento();
            for (int i=0;i<lstDatosCan.size();i++){
              ((InfoCandidato)lstDatosCan.get(i)).put("CAM_TXT_TEXTO_LIBRE", strTexto);
            }
            lista.addAll(lstDatosCan);
        } catch (Exception e) {
            Debug.error(this,e.getMessage());
            Debug.error("traza completa " + e);
        }
        return lista;
    }

    
    private Collection getParametros(){
        HashMap parametros = new HashMap();
        Collection lista = new ArrayList();
        try {
            Fecha fechaS = new Fecha(sithinlet.fechaServidor);
            String fechaHoy = fechaS.fechaAString();
            // Only the first 10 characters of the server date are sent. If building the date
            // fails, FECHA_SISTEMA is sent as an empty string.
            fechaHoy = fechaHoy.substring(0,10);
            parametros.put("FECHA_SISTEMA",fechaHoy);
        } catch (Exception e) {
            Debug.error(this + " Error al crear fecha "+ e.getMessage());
            parametros.put("FECHA_SISTEMA","");
        }
        lista.add(parametros);
        return lista;
    }

    private void imprimirDocumento(){
        ClienteInformes cli = new ClienteInformes(sithinlet.getCodeBase(),"ÑÑ");
        //lista de parametros del informe
        List listaParametros = new ArrayList();
        ///lista de datos de las plantillas
        List listaDatos = new ArrayList();
        ///lista de plantillas
        List listaPlantillas = new ArrayList();
        Collection datos = null;
        Collection parametros = null;
        datos = getDatos();
        parametros = getParametros();
        listaParametros.addAll(parametros);
        listaDatos.addAll(datos);
        listaPlantillas=getPlantillas(listaDatos,"can/canDocRechazoOferta");
        InfoError oInfoError = new InfoError(sithinlet.getTablasValores());
        
        Debug.mensaje("Se imprimira el informe para los candidatos "+getIds(listaDatos));
        try {
            // With no candidate data nothing is printed or registered, and the catch shows
            // ERPFS0056.
            if (datos.isEmpty()){
                //sin datos de candidatos no se imprime ni se registra el documento
                throw new Exception();
            }
            if(Debug.isMensajeEnabled()) Debug.mensaje(" Llamada a srvInformes con: "+
						   "\n Datos: "+ listaDatos +"\n"+
						   "Parametros: "+ listaParametros);
            
            
            InfoProceso ip= cli.generaInforme(listaParametros,listaDatos,listaPlantillas);
            oInfoError=ip.getMapaMsgErrores();
            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Error --> ",oInfoError);
            if (oInfoError.size()>0){
                //lanzar exception para que de el mensaje de error y lo añada el boton de errores
                throw new Exception();
            }
            //llamamos al servidor para guardar informacion de los candidatos de los cuales hemos emitido el documento
            for (int j=0;j<20;j++){
               Debug.mensaje("Procede a registrar la emision para "+getIds((List)datos));
            }
            // The issue is registered only after the report was generated with no errors.
            ip = new InfoProceso("CAN", "INFORME_RECHAZO_OFERTA", null, "CMD_REGIST_DOC_RECHAZO",sithinlet.getTablasValores());

            ip.addDatos(datos);
            ip=(InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
            
            oInfoError=ip.getMapaMsgErrores();
            if (oInfoError.size()>0){
                //lanzar excepcion para mostrar el error en el boton de errores
                throw new Exception();

            }

        } catch (Exception e) {
            Debug.error(this,e,e.getMessage());
            e.printStackTrace();
            // The generic ERPFS0056 is added only when neither the report nor the registration
            // returned a specific error.
            if (oInfoError.isEmpty()){
                oInfoError.addError("ERPFS0056");
            }
            if (sithinlet.verBotonErrores("bt_error", oInfoError,false))
                sithinlet.verMsjError();


        }
 
    }

    

    /**
     *  retorna un listado de plantillas según tu idioma
     */
    private List getPlantillas(List listaDatos, String nomPlantilla) {
        // One template per candidate, in the same order as listaDatos. The name is the base plus
        // "_" and the first two lowercase letters of the language suffix, e.g. suffix "ENGLISH"
        // gives can/canDocRechazoOferta_en. Candidates without CAM_PFS_IDI_COM use the
        // sicas.idioma.omision system property.
        List llistaPlantilles = new ArrayList();
        InfoProceso ip = new InfoProceso(sithinlet.getTablasValores());        
        InterfaceTV oInterfaceTV = ip.getInterfaceTV();

        String plantilla = null;
        for(int i=0 ; i < listaDatos.size() ; i++){

            // obtenemos el idioma de la persona
            String idioma = (String) ((InfoCandidato)listaDatos.get(i)).get("CAM_PFS_IDI_COM");
            // si tiene idioma lo buscamos
            if (idioma != null) {
                // obtenemos el sufijo de la plantilla
                String sufijo = oInterfaceTV.getElemento("TBFIDIOM", idioma,null);
                // contruimos el nombre de la plantilla
                plantilla = nomPlantilla+"_" + sufijo.toLowerCase().substring(0,2);
            }else{
                // el candidato no tiene idiomas
                // obtnemos el idioma por defecto de la cfg
                String sufijo = System.getProperty("sicas.idioma.omision");
                //Construimos el nombre de la plantilla
                plantilla = nomPlantilla+"_" + sufijo.toLowerCase().substring(0,2);
            }
            if(Debug.isMensajeEnabled()) Debug.mensaje(this, "PCA: nom plantilla: "+ plantilla);
            llistaPlantilles.add(plantilla);
        }
        return llistaPlantilles;
    }
    
    /**
     * este metodo obtiene de la pantalla el texto que el usuario ha introducido
     */
    private String getTextoDocumento(){

        // Missing text becomes "", so every candidate gets a non-null free text.
        if  (sithinlet.recupera("CAM_TXT_TEXTO_LIBRE")!=null){
            return (String) sithinlet.recupera("CAM_TXT_TEXTO_LIBRE");
        }
        return "";
    }
    
    /**
     * Abre el dialogo en el que el usuario escribe el texto del documento
     */
    private void obtenerTextoRechazo(){
        sithinlet.abrirDialogo("dlgTextDocRechazoOferta");
    }
    
    /**
     * este metodo es el aceptar del dialogo del texto:
     * imprime el documento y cierra el dialogo
     */
    public void aceptarDocumentoRechazo(){
        // The dialog is closed whether or not printing succeeded.
        imprimirDocumento();
        sithinlet.cerrarDialogo("dlgTextDocRechazoOferta");
        
    }
    public void limpiarDocumentoRechazo(){
        sithinlet.limpiar("CAM_TXT_TEXTO_LIBRE");
    }

    /**
     * Builds TIP-NUM-LET identifiers, used here only in log messages.
     */
    private List getIds(List lstCan) {
        List aux = new ArrayList();
        for (int i=0;i<lstCan.size();i++) {
            aux.add(((InfoCandidato)lstCan.get(i)).get("CAM_PFS_TIP_DOC")+ "-"+
                    ((InfoCandidato)lstCan.get(i)).get("CAM_PFS_NUM_DOC")+ "-"+
                    ((InfoCandidato)lstCan.get(i)).get("CAM_PFS_LET_DOC"));
        }
        return aux;
    }
}
