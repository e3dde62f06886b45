package net.selnelor.can.delegados;

import dori.jasper.engine.JRException;
import dori.jasper.engine.JasperPrint;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.informes.interfaces.InterfaceInformes;
import local.informes.obj.ClienteInformes;

import net.selnelor.can.ClGesComCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceEmpresario;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoEntidad;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoGestorCom;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
 *
 * Esta clase se encarga de llamar a gestiónCAN y recuperar las personas con
 * ofertas compartidas disponibles relacionadas con los
 * parámetros pasados (tipo_doc, num_doc, let_doc y cód, num, año oferta compartida) y
 * hacer el informe (carta)
 * <p/>
 * Lleva también el comportamiento del popup inicial que pregunta si todos los
 * candidatos deben tener carta o solo tienen que tenerla los candidatos que no
 * la tenían anteriormente
 * <p/>
 *
 */
public class DelInformeOfeCompDisp extends Object implements InterfaceAcciones, InterfaceAuxCan,
        InterfaceGenericaEntidades, CtesReglasGlobal, InterfacePersonaFisica,
        InterfaceOferta, InterfaceInfoEntidad, InterfaceCan, InterfaceEmpresario,
        InterfaceInformes{

    /**Referencia al thinlet que ha generado el delegado.

     * @label Referencia SiThinlet
     * @supplierRole Proporciona acceso al thinlet
     * @shapeType AggregationLink
     * @undirected 
     */
    protected SiThinlet sithinlet=null;

    /**
     * Petición que invocará al informe
     * <p/>
     *
     */
    InformeGeneralCand informe = null;

    /**True -> Hay que comprobar si ya existe la carta antes de generarla.
     *
     */
    boolean a_comprobar_exist_grupo = true;

    /**
     * 0-> el diálogo no está visible
     * 1-> el diálogo está visible
     */
    int dialogo_visible = 0;

    /**Constructor.
     * 
     * @param st
     */
    public DelInformeOfeCompDisp(SiThinlet st){
        sithinlet = st;
        informe = new InformeGeneralCand(st, "can/canCartaInfOfeCompDisp", "ERCAN0088");
    }

    /**
     * Pregunta el estado del proceso
     *
     * @return
     */
    public int getEstadoInforme(){
        // -1 means no report client exists yet, so no process state can be read.
        if(informe.getCliente() != null)
            return informe.getEstadoProceso();
        return -1;
    }

    /**
     * Indica si el dialogo de comprobacion de existencia está visible
     * @return
     */
    public boolean getDialogoVisible(){
        // Any value other than 0 counts as visible.
        if(dialogo_visible == 0)
            return false;
        return true;
    }

    /**
     * Cierra el diálogo de comprobación de existencia
     *
     */
    public void cerrarDialogo(){
        if(Debug.isMensajeEnabled()) Debug.mensaje(this, "cerrarDialogo");
        sithinlet.cerrarDialogo("dlginfofecompdisp");
    }

    /**
     * This closes the dialog and generates with the data GenerarCartasCod left in the exchange
     * area for the single existing-letter case.
     */
    public void aceptarDialogo(){
        if(Debug.isMensajeEnabled()) Debug.mensaje(this, "aceptarDialogo");
        sithinlet.cerrarDialogo("dlginfofecompdisp");
        generarCartas();
    }

    /**
     * Devuelve el object sithinlet
     * asociado
     * @return Devuelve el object sithinlet
     * asociado
     * @uml.property  name="sithinlet"
     */
    protected SiThinlet getSiThinlet(){
        if(Debug.isMensajeEnabled()) Debug.mensaje(this, "<getSiThinlet()");
        return sithinlet;
    }

    /*************************************************************************/
    /* INICIO : FUNCIONES PARA RECUPERAR DATOS Y HACER LA PLANTILLA  GENERAL*/
    /*           (cuando hay más de una PFs)*/
    /*************************************************************************/

    /**Este método se encarga de hacer la consulta a gestiónCAN para
     * recuperar las Pfs de esa oferta disponible, rellenarles los datos
     * que se quieran en el informe inicial
     * y generar las cartas, comprobando antes si ya existían.
     *
     * param ofeDem HashMap :  Contiene los datos de la ofe que se mandan.
     * Cada dato en un ArrayList.
     *
     */
    public void GenerarCartas(HashMap ofeDem){
        // The existence check is on by default.
        GenerarCartasCod(ofeDem, true);
    }
    
    /**Este método se encarga de hacer la consulta a gestiónCAN para
     * recuperar las Pfs de esa oferta disponible, rellenarles los datos
     * que se quieran en el informe inicial
     * y generar las cartas.
     * 
     * param verExiste
     *      Indica si se debe consultar en BD si ya existe la carta de ese candidato
     *  o no.
     * 
     * param ofeDem HashMap :  Contiene los datos de la ofe que se mandan.
     * Cada dato en un ArrayList.
     *
     */
    public void GenerarCartasCod(HashMap ofeDem, boolean verExiste){
        try{
            if(Debug.isMensajeEnabled()) Debug.mensaje(this, "GenerarCartasCod");
            // This flag alone decides which branches below generate directly and which query
            // first.
            a_comprobar_exist_grupo = verExiste;
            InfoProceso iip;
            List datosInformesIniciales = new ArrayList();
            // This is reset at the start so an earlier open dialog is not reported for this run.
            dialogo_visible = 0;
            List ListGene;
            ArrayList arrayTextosLibres = new ArrayList();
            arrayTextosLibres = (ArrayList) ofeDem.get("CAM_OFE_INS_COM_DIS");

            ArrayList alParaCons = new ArrayList();
            //Si es un proceso de Gestión Compartida:
            if (sithinlet instanceof ClGesComCan) {
                iip = new InfoProceso("CAN",
                        "GESTION_COMPARTIDA_CANDIDATOS",
                        "",
                        "CLAVE_COMPDISPCAN_CONS_GESCOMCAN",
                        sithinlet.getTablasValores());
                iip.setValidado(true);
            } else if (sithinlet instanceof ClGestionCand) {
                String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
                if(Debug.isMensajeEnabled()) Debug.mensaje(this,"accSelActual = ",accSelActual);
                if("COMPDISPCONVOSEL".equals(accSelActual)){
                    iip = new InfoProceso("CAN", "COMPDISPCONVOSEL", "",
                            "CLAVE_OFECOMPDISP_CONS_GGCAN", sithinlet.getTablasValores());

                }else{
                    iip = new InfoProceso("CAN", "COMPDISPCAN", "",
                            "CLAVE_OFECOMPDISP_CONS_GGCAN", sithinlet.getTablasValores());
                }
            } else {
                iip = new InfoProceso("CAN", "INFORME_OFE_COMP_DISP", "", "CLAVE_CONS", sithinlet.getTablasValores());
            }
            // En el HashMap se le meten los datos necesarios
            // para que recuperen las PFS
            //Ponemos los datos en la InfoProceso
            iip.addDatos(ofeDem);
            iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");
            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);
            // Errors are shown but the method does not stop. The list is still read from position
            // 1 of the reply.
            if (!iip.getMapaMsgErrores().isEmpty()){
                sithinlet.verBotonErrores("btnError", iip);
                sithinlet.verErrores();
            }
            // sacamos la Lista general
            ListGene = (List)iip.getDatos(1);
            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"ListGene_size  :"+ ListGene.size());
            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"ListGene  :", ListGene);
            // HashMap con cada uno de los datos recuperados de cada persona
            HashMap datosRecup = new HashMap();
            HashMap local = new HashMap();
            String resul_situacion =null;
            //1er BUCLE: Recorrer la Lista General e ir sacando las listas de
            //cada una de las pfs

            for(int j=0 ; j< ListGene.size() ; j++){
                List Listdatos = (List)ListGene.get(j);
                if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Listdatos_size  :"+ Listdatos.size());
                if(Debug.isMensajeEnabled())  Debug.mensaje(this,"Listdatos  :", Listdatos);

                // A fresh map per person keeps one candidate's fields from leaking into the next.
                datosRecup = new HashMap();
                // This is reset for every person, so after the loop it holds the last person's
                // situation. The single-candidate existence query below sends that value, which is
                // correct only because there is then exactly one person.
                resul_situacion = null;
                //Se rellenan los textos libres con lo que ha metido el empresario en el panel de
                //Gestión de Ofertas (para la oferta seleccionada)
                datosRecup.put("CAM_TEXTO_LIBRE",arrayTextosLibres.get(j));


                //2o BUCLE: Recorrer la Lista particular y ir sacando el HashMap 
                //cada una de las pfs
                for(int i=0 ; i < Listdatos.size() ; i++){

                    // A section may carry any of the keys below. When two sections fill the same
                    // field name, the later one in the list wins.
                    HashMap Hdatos =(HashMap) Listdatos.get(i);
                    if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Hdatos  :",Hdatos);
                    HashMap datos = new HashMap();
                    //1o): OFERTAS
                    if(Hdatos.containsKey("INFO_OFERTAS")){ //ofe
                        datos = (HashMap)Hdatos.get("INFO_OFERTAS");
                        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datos:", datos);
                        datosRecup = recuperarOferta(datos, datosRecup);
                        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosRecup:", datosRecup);
                    }
                    //2o): PERSONAS
                    if(Hdatos.containsKey("INFO_PERSONAS")){ //pfs
                        datos = (HashMap)Hdatos.get("INFO_PERSONAS");
                        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datos:", datos);
                        datosRecup = new UtilCandidatos().recuperarPersonaFisica(datos, datosRecup);
                        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosRecup:", datosRecup);
                    }
                    //3o): ETG
                    if(Hdatos.containsKey("INFO_ETG")){ // etg
                        datos = (HashMap)Hdatos.get("INFO_ETG");
                        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datos:", datos);
                        datosRecup = new UtilCandidatos().recuperarETG(datos, datosRecup);
                        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosRecup:", datosRecup);
                    }

                    if(Hdatos.containsKey("LOCALIDAD_PFS")){ // localidad
                        datos = (HashMap)Hdatos.get("LOCALIDAD_PFS");
                        // Only the last LOCALIDAD_PFS section seen is kept. Its LUGAR and
                        // IND_ENTIDAD_PROPIA become general parameters for all letters. If no
                        // person carries the section, the map stays empty and both parameters are
                        // null.
                        local = datos;
                        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datos:", datos);
                        datosRecup = recuperarLocalidadPFS(datos, datosRecup);
                        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosRecup:", datosRecup);
                    }

                    if(Hdatos.containsKey("INFO_CANDIDATOS")){ //Entidad de PFS+GTO
                        datos = (HashMap)Hdatos.get("INFO_CANDIDATOS");
                        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Todos los datos del candidato -> " ,datos);
                        resul_situacion = (String)datos.get("CAM_SCC_CAN_RES_SIT");
                        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"El c\u00f3digo de situaci\u00f3n es -> ",resul_situacion);
                        if(Debug.isMensajeEnabled())  Debug.mensaje(this,"*****************************************************");

                            //MEDIO DE CONTACTO
                        datosRecup.put("CAM_SCC_CAN_RES_SIT", resul_situacion);
                        datosRecup.put("CAM_PFS_COD", (String) datos.get("CAM_SCC_PER_COD"));
                        datosRecup.put("CAM_SCC_OFE_SEC", (String)datos.get("CAM_SCC_OFE_SEC"));
                        if (sithinlet instanceof ClGestionCand || sithinlet instanceof ClGesComCan) {
                            String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
                            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"accSelActual = ",accSelActual);
                            // On the two management screens, INFO_CANDIDATOS must carry
                            // CAM_CCAA_PFS_IND_CONF. A null value throws, and the outer catch then
                            // ends the run. Only "S" forces the fixed medium. Any other value
                            // keeps the candidate's stored medium.
                            if(((String)datos.get("CAM_CCAA_PFS_IND_CONF")).equals("S")){
                                if (Debug.isMensajeEnabled()) {
                                    Debug.mensaje(this, "Es confidencial: Usarem el Mitja de Contacte = Correu");
                                }
                                //Es confidencial, entonces usamos el "Cartas Postales"
                                datosRecup.put("CAM_SCC_CAN_MED_CON", "4");
                            }else{
                                //no es confidencial, tiramos con el medio de contacto que está guardado.
                                if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Usaremos el Medio de Contacto del Candidato");
                                datosRecup.put("CAM_SCC_CAN_MED_CON", (String) datos.get("CAM_SCC_CAN_MED_CON"));
                            }
                        } else {//no viene de Gestion de Compartidos:
                            // Outside the two management screens, every candidate gets the medium
                            // held in MEDIO_CONTACTO_FICT.
                            datosRecup.put("CAM_SCC_CAN_MED_CON", sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));
                        }

                        //CALCULADO
                        if(resul_situacion != null){
                            // Situations 1000, 1001 and 1002 produce "HA RESULTADO". Any other
                            // code, or none, produces "podría". The same split chooses plan type
                            // 15 or 14 further down, so both lists must be kept in step.
                            if(resul_situacion.equals("1000") ||
                                    resul_situacion.equals("1001") ||
                                    resul_situacion.equals("1002")){
                                //nuevo que poner: "HA RESULTADO"
                                datosRecup.put("CAM_SCC_CAN_RES_SIT_CALCULADO", "HA RESULTADO");
                            }else{//nuevo que poner: "podría"
                                datosRecup.put("CAM_SCC_CAN_RES_SIT_CALCULADO", "podr\u00eda");
                            }
                        }else{
                            datosRecup.put("CAM_SCC_CAN_RES_SIT_CALCULADO", "podr\u00eda");
                        }
                    }//fin if
                }//fin del 2 bucle de BUCLE del HashMap de LISTA PARTICULAR
                // There is one map per ListGene entry, in the same order, even when no
                // INFO_CANDIDATOS section filled its codes.
                datosInformesIniciales.add(datosRecup);
            }//fin del 1r  bucle de BUCLE de la LISTA GENERAL
            if(Debug.isMensajeEnabled()) Debug.mensaje(this, "datosInformesIniciales :", datosInformesIniciales);

            InfoPfs hmParaCons = new InfoPfs();

            if(datosInformesIniciales != null && !datosInformesIniciales.isEmpty()){
                for(int di=0; di<datosInformesIniciales.size(); di++){
                    hmParaCons = new InfoPfs();
                    HashMap datoRec = (HashMap) datosInformesIniciales.get(di);
                    hmParaCons.put("CAM_OFE_IDE_OFE_BDA", (String) datoRec.get("CAM_SCC_OFE_SEC"));
                    hmParaCons.put("CAM_PFS_COD", (String) datoRec.get("CAM_PFS_COD"));
                    //Si está Apto y todavía no ha resultado o no ha empezado
                    String resSit = (String) datoRec.get("CAM_SCC_CAN_RES_SIT");
                    if(resSit != null){
                        // Plan type follows the same situation split as the CALCULADO text above.
                        // For example, a person in situation 1001 is checked as type 15, and a
                        // person in 2000 or with no situation is checked as type 14.
                        if(resSit.equals("1000") ||
                                    resSit.equals("1001") ||
                                    resSit.equals("1002")){
                           //resultado
                           hmParaCons.put("CAM_PFS_COM_TIP_PLAN", "15");
                        }else{//todavía no ha resultado
                           hmParaCons.put("CAM_PFS_COM_TIP_PLAN", "14");
                        }
                    }else{//sin resultado
                        hmParaCons.put("CAM_PFS_COM_TIP_PLAN", "14");
                    }
                    // There is one entry per person, with offer id, person code and plan type.
                    // This list is the input of the query for several candidates.
                    alParaCons.add(hmParaCons);
                }
            }
            if(Debug.isMensajeEnabled())  Debug.mensaje(this, "alParaCons = ", alParaCons);

            //Creamos los datos generales
            ArrayList listaParametros = new ArrayList();
            datosRecup = new HashMap();
            try {
                String fechaHoy = new Fecha(sithinlet.fechaServidor).getFechaCorta();
                datosRecup.put("FECHA_SISTEMA", fechaHoy);
                datosRecup.put("LUGAR", (String)local.get("LUGAR"));
                datosRecup.put("IND_ENTIDAD_PROPIA", local.get("IND_ENTIDAD_PROPIA"));
            } catch (Exception e) {
                if (Debug.isErrorEnabled()) {
                    Debug.error(this, e);
                }
            }
            listaParametros.add(datosRecup);

            // generarCartas reads "datos" and "parametros" from the exchange area, not from
            // locals. Both must be set before any path below can generate, including
            // aceptarDialogo after the dialog is accepted.
            sithinlet.setIntercambio("parametros",listaParametros);
            // Se manda la lista de listas de la plantilla

            sithinlet.setIntercambio("datos",datosInformesIniciales);
            //Solo hay un candidato para hacer la carta
            if(ListGene.size() == 1 && a_comprobar_exist_grupo){
                //Contemplo la posibilidad de que el documento exista para esa PFS Grupo Comunidad Disponible
                iip.getDatos().clear();
                //Si es un proceso de Gestión Compartida:
                if (sithinlet instanceof ClGesComCan) {
                    iip = new InfoProceso("CAN",
                            "GESTION_COMPARTIDA_CANDIDATOS",
                            "",
                            "CLAVE_COMPDISPCAN_EXIST_GESCOMCAN",
                            sithinlet.getTablasValores());
                } else if (sithinlet instanceof ClGestionCand) {
                    String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
                    if(Debug.isMensajeEnabled()) Debug.mensaje(this,"accSelActual = ",accSelActual);
                    if("COMPDISPCONVOSEL".equals(accSelActual)){
                        iip = new InfoProceso("CAN", "COMPDISPCONVOSEL", "",
                            "CLAVE_OFECOMPDISP_EXIST_GGCAN", sithinlet.getTablasValores());

                    }else{
                        iip = new InfoProceso("CAN", "COMPDISPCAN", "",
                            "CLAVE_OFECOMPDISP_EXIST_GGCAN", sithinlet.getTablasValores());
                    }
                } else {
                    iip = new InfoProceso("CAN", "INFORME_OFE_COMP_DISP", "", "CLAVE_EXIST_CAN", sithinlet.getTablasValores());
                }
                // Document and offer keys are taken from position 0 of each list in ofeDem. Each
                // list must be present and non-empty here.
                HashMap hm = new HashMap();
                ArrayList arl = new ArrayList();
                arl = (ArrayList)ofeDem.get("CAM_PFS_TIP_DOC");
                hm.put("CAM_PFS_TIP_DOC",(String)arl.get(0));
                arl = (ArrayList)ofeDem.get("CAM_PFS_NUM_DOC");
                hm.put("CAM_PFS_NUM_DOC",(String)arl.get(0));
                arl = (ArrayList)ofeDem.get("CAM_PFS_LET_DOC");
                hm.put("CAM_PFS_LET_DOC",(String)arl.get(0));
                arl = (ArrayList)ofeDem.get("CAM_OFE_COD_AUT");
                hm.put("CAM_OFE_COD_AUT",(String)arl.get(0));
                arl = (ArrayList)ofeDem.get("CAM_OFE_ANO_REG");
                hm.put("CAM_OFE_ANO_REG",(String)arl.get(0));
                arl = (ArrayList)ofeDem.get("CAM_OFE_NUM_SEC");
                hm.put("CAM_OFE_NUM_SEC",(String)arl.get(0));
                hm.put("CAM_SCC_CAN_RES_SIT", resul_situacion);
                iip.addDatos(hm);
                if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Datos de ip ",iip.getDatos()) ;
                iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");

                if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);
                if (!iip.getMapaMsgErrores().isEmpty()){
                    sithinlet.verBotonErrores("btnError", iip);
                    sithinlet.verErrores();
                }else{

                    Boolean existe = (Boolean)iip.getDatos(0);
                    if(Debug.isMensajeEnabled()) Debug.mensaje(this,"El documento existe? ", existe);
                    // A null result here would throw on unboxing and be caught by the outer catch.
                    // When the letter already exists, generation is deferred: the dialog opens and
                    // aceptarDialogo generates later from the "datos" and "parametros" stored
                    // above.
                    if(existe){
                        sithinlet.abrirDialogo("dlginfofecompdisp");
                        dialogo_visible = 1;
                        return;
                    }
                    generarCartas();
                    dialogo_visible = 0;
                }
            }//*****************************************************************

            //sólo hay un candidato y NO hay que comprobar existencia
            if(ListGene.size() == 1 && !a_comprobar_exist_grupo){
                generarCartas();
                dialogo_visible = 0;
            }

            //Hay más de un candidato y NO hay que comprobar existencia
            if(ListGene.size() > 1 && !a_comprobar_exist_grupo){
                generarCartas();
                dialogo_visible = 0;

            }
            
            // From here on there are at least two candidates and the existence check is on. With
            // an empty ListGene, nothing is generated and no message is shown.
            if(ListGene.size() <= 1 || !a_comprobar_exist_grupo){
                return;
            }

            //Comprobar si existe más de un candidato para un grupo disponible

            iip.getDatos().clear();
            //Si es un proceso de Gestión Compartida:
            if (sithinlet instanceof ClGesComCan) {
                iip = new InfoProceso("CAN",
                        "GESTION_COMPARTIDA_CANDIDATOS",
                        "",
                        "CLAVE_COMPDISPCAN_EXISTVARIOS_GESCOMCAN",
                        sithinlet.getTablasValores());
            } else if (sithinlet instanceof ClGestionCand) {
                String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
                if(Debug.isMensajeEnabled()) Debug.mensaje(this,"accSelActual = ",accSelActual);
                if("COMPDISPCONVOSEL".equals(accSelActual)){
                    iip = new InfoProceso("CAN", "COMPDISPCONVOSEL", "",
                        "CLAVE_OFECOMPDISP_EXISTVARIOS_GGCAN", sithinlet.getTablasValores());

                }else{
                    iip = new InfoProceso("CAN", "COMPDISPCAN", "",
                        "CLAVE_OFECOMPDISP_EXISTVARIOS_GGCAN", sithinlet.getTablasValores());
                }
            } else {
                iip = new InfoProceso("CAN", "INFORME_OFE_COMP_DISP", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
            }
            iip.addDatos(alParaCons);
            if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Datos de ip = ", iip.getDatos()) ;
            // Se lanza  la consulta
            iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");
            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);
            // sacamos la Lista general de devuelta

            ArrayList alConExiste = new ArrayList();
            if (sithinlet.verBotonErrores("btnError", iip)){
                sithinlet.verErrores();
                return;
            }
            alConExiste = (ArrayList)iip.getDatos(0);
            String existeAlguno = (String)iip.getDatos(1);
            if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Resultado de existeGrupoMasivo ",alConExiste);
            // Any answer other than "S", including null, means no candidate had a letter yet, so
            // every letter is generated without asking.
            if(existeAlguno == null || !existeAlguno.equals("S")){
                dialogo_visible = 0;
                if(Debug.isMensajeEnabled())  Debug.mensaje(this, "******************************" );
                generarCartas();
                return;
            }

            dialogo_visible = 0;
            // A true answer regenerates letters for everyone. A false answer keeps only candidates
            // without a letter.
            boolean bImprimirTodos =
                    sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("cancompdisp", "mensa19"),
                                                   sithinlet.getEtiquetaPanel("cancompdisp", "mensa25"),
                                                   sithinlet.getEtiquetaPanel("cancompdisp", "mensa21"),
                                                   sithinlet.getEtiquetaPanel("cancompdisp", "mensa22"),
                                                   sithinlet.getEtiquetaPanel("cancompdisp", "mensa23"));

            if (bImprimirTodos) {
                if(Debug.isMensajeEnabled()) Debug.mensaje(this, "***********");
                generarCartas();
                return;
            }

            //ponemos los datos solo de los que no se ha generado carta
            ArrayList datosInformes2 = separar(alConExiste,datosInformesIniciales);
            if(datosInformes2 != null && !datosInformes2.isEmpty()){
                // Replacing "datos" is what limits generarCartas to the filtered candidates. If
                // the filtered list is empty, "datos" keeps the full list and nothing is
                // generated.
                sithinlet.setIntercambio("datos",datosInformes2);
                if(Debug.isMensajeEnabled()) Debug.mensaje(this,"solo hago informe de los que no tenian carta");
                generarCartas();
                return;
            }

            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Ningun candidatos no tenia carta, acabo");
        }catch (Exception e){
            if(Debug.isErrorEnabled()) Debug.error(this,e);
        }//fin catch excepción general

    }


    //RECUPERAR OFERTAS
    /**Este metodo se encarga de recuperar los datos de la Oferta
     * para ponerlos en el informe, partiendo de un HashMap con todos los datos
     * de las ofertas.
     *
     *
     * @param ofe
     *    HashMap que contiene los datos de la oferta
     * siendo su clave la descripcion del campo (lo que se le pone al informe
     * para recuperarlo)
     *
     * @param datosRecup
     *  HashMap con todos los datos que tenemos del candidato actual
     *
     *
     * @return datosRecup :<br>
     *   Mismo HashMap que el que se manda como parametro actualizado con
     * todos los campos aqui recuperados que nos interesan.<br>
     *
     *
     *
     */
    private HashMap recuperarOferta(HashMap ofe, HashMap datosRecup){
        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperarOferta");
        try{
            datosRecup.put("CAM_OFE_COD_AUT", (String)ofe.get("CAM_OFE_COD_AUT"));
            datosRecup.put("CAM_OFE_ANO_REG",(String)ofe.get("CAM_OFE_ANO_REG"));
            datosRecup.put("CAM_OFE_NUM_SEC", (String)ofe.get("CAM_OFE_NUM_SEC") );
            datosRecup.put("CAM_OFE_COD_OCU_PRI", (String)ofe.get("CAM_OFE_COD_OCU_PRI") );
            datosRecup.put("CAM_OFE_DESC_COD_OCU_PRI", (String)ofe.get("CAM_OFE_DESC_COD_OCU_PRI") );
            datosRecup.put("CAM_OFE_FEC_REG",(String)ofe.get("CAM_OFE_FEC_REG") );
            // The municipality code is replaced by its description from the TDPMUNIC table before
            // it reaches the letter.
            datosRecup.put("CAM_OFE_MUN_UBI",sithinlet.getTablasValores().getElemento("TDPMUNIC",(String)ofe.get("CAM_OFE_MUN_UBI"),""));
            datosRecup.put("CAM_EPR_RAZ_SOC", (String)ofe.get("CAM_EPR_RAZ_SOC"));
            datosRecup.put("CAM_OFE_IDE_OFE_BDA", (String)ofe.get("CAM_OFE_IDE_OFE_BDA"));
            datosRecup.put("CAM_OFE_TIP_OFE", ofe.get("CAM_OFE_TIP_OFE"));
            datosRecup.put("CAM_OFE_TIP_ORI", ofe.get("CAM_OFE_TIP_ORI"));
            // CAM_OFE_FEC_REG was already copied raw above and is reformatted here. If formatting
            // throws, the catch returns the map with the raw value still in place.
            String stringfechahora = (String)ofe.get("CAM_OFE_FEC_REG");
            Fecha objetofechahora = null;
            String stringfecha = null;
            int num_horas = 0;
            int num_minutos = 0;
            if(stringfechahora != null){
                objetofechahora = new Fecha(stringfechahora);
                stringfecha = objetofechahora.getFechaCorta();
                num_horas = objetofechahora.getHora();
                num_minutos = objetofechahora.getMinuto();
                //si la hora y los minutos son 00:00 se pone solamente la fecha
                if(num_horas == 0 & num_minutos == 0){
                    stringfechahora = stringfecha;
                }
                datosRecup.put("CAM_OFE_FEC_REG",stringfechahora);
            }else{
                datosRecup.put("CAM_OFE_FEC_REG",null);
            }
            return datosRecup;
        } catch (Exception e) {
            if(Debug.isErrorEnabled()) Debug.error(this, e);
            return datosRecup;
        }
    }//fin recuperarOferta

    /**Separa los candidatos que no tenian carta generada
     * de los que ya la tenian previamente
     *
     * @param alConExiste
     *      ArrayList de InfoPFs recuperado (mediante consulta de informe)
     * y que contiene 2 claves:
     *   --> CAM_PFS_COD --> CODIGO ENTERO DE LA PFS
     *   --> EXISTE_GRUPO --> S o N DEPENDIENDO DE SI EXISTE O NO
     *
     * @param datosInformesIniciales
     *     Todos los datos de las personas que vamos a incluir en el informe
     *
     *
     *
     * @return
     * ArrayList con los datos de los candidatos que forman parte de la carta
     */

    private ArrayList separar(ArrayList alConExiste,List datosInformesIniciales){
        // This splits candidates by the EXISTE_GRUPO flag from the query for several candidates.
        // Those without a letter are returned with their full initial data. The codes of those
        // with one are stored for later use.
        ArrayList alParaImprimir = new ArrayList();
        ArrayList al_percod_si = new ArrayList();
        for(int i=0;i<alConExiste.size();i++){
            // Any value other than "S", including null, counts as having no letter, so the person
            // is printed.
            String existe_i = (String)((InfoPfs)alConExiste.get(i)).get("EXISTE_GRUPO");
            if(existe_i != null && existe_i.equals("S")){
                //se guarda su percod para ponerlo en la lista al_percod_si para noImp
                String percod_si = (String)((InfoPfs)alConExiste.get(i)).get("CAM_PFS_COD");
                al_percod_si.add(percod_si);
            }else{//No existe el grupo, no tenia documento esa persona
                //recuperamos su percod para a partir de este compararlo y recuperar sus datos
                //de los iniciales (que podemos usar para imprimir)
                String percod_si = (String)((InfoPfs)alConExiste.get(i)).get("CAM_PFS_COD") ;
                //la recorremos para ver si existe ese percod
                for(int j=0;j<datosInformesIniciales.size();j++){
                    // Every entry of the initial data must have a non-null CAM_PFS_COD, or this
                    // comparison throws. If a code appears twice in the initial data, both entries
                    // are added. The output order follows alConExiste.
                    String percod = (String)((HashMap)datosInformesIniciales.get(j)).get("CAM_PFS_COD");
                    if(percod.equals(percod_si)){
                        alParaImprimir.add((HashMap)datosInformesIniciales.get(j));
                    }//fin if

                }//fin for 2
            }//fin else
        }//fin  for 1


        //si algun candidato tenia ya el documento lo guardamos en sithinlet.getIntercambio("datos_noImp_Compdisp")
        if(!al_percod_si.isEmpty()){
            sithinlet.setIntercambio("datos_noImp_Compdisp", al_percod_si);
        }

        return alParaImprimir;
    }//FIN separar

    /**Este metodo se encarga de recuperar las LOCALIDADES de las PFS
     * para ponerlos en el informe, partiendo de un HashMap con todos los datos del PFS.
     *
     *
     * @param local
     *    HashMap que contiene los datos de las localidades siendo su clave
     * la descripcion del campo
     *
     * @param datosRecup
     *  HashMap con todos los datos
     *
     *
     * @return datosRecup :<br>
     *   Mismo HashMap que el que se manda como parametro actualizado con
     * todos los campos aqui recuperados que nos interesan.<br>
     *
     */
    private HashMap recuperarLocalidadPFS(HashMap local, HashMap datosRecup){
        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperarMUNI");

        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"local:", local);
        datosRecup.put("CAM_PFS_LOC_NOT",(String)local.get("CAM_PFS_LOC_NOT"));
        datosRecup.put("CAM_PROV_DESC_PFS",(String)local.get("CAM_PROV_DESC_PFS"));
        return datosRecup;
    }

    /**
     * This class declares no panels of its own.
     */
    public static Map getPaneles(){
    	Map toReturn = new HashMap();
    	return toReturn;
    }
    public static Map getDialogos(){
    	Map toReturn = new HashMap();
    	// The dialog name must match the one used in abrirDialogo and cerrarDialogo.
    	toReturn.put("dlginfofecompdisp","can/dialogos/dlginfofecompdisp");
        return toReturn;
    }

   /******************************************************** */
   /* FUNCIONES    DE INFORME     */
   /******************************************************** */
   public void generarCartas(){

       ArrayList aDatos = (ArrayList) sithinlet.getIntercambio("datos");
       ArrayList aParam = (ArrayList) sithinlet.getIntercambio("parametros");
       if(Debug.isMensajeEnabled()) Debug.mensaje("\n\n\n\n\n DATOS : " + aDatos);
        if(Debug.isMensajeEnabled()) Debug.mensaje("\n\n\n\n\n PARAM : " + aParam);

        String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"accSelActual = ",accSelActual);
        InfoProceso mip;
        // Here the process is chosen only by ACC_SEL_GGCAN, whatever the thinlet type. The queries
        // in GenerarCartasCod also branch on the thinlet class.
        if("COMPDISPCONVOSEL".equals(accSelActual)){
            mip = new InfoProceso("CAN", "COMPDISPCONVOSEL",
                    "", "CLAVE_COMPDISP_GENERAR_INF", sithinlet.getTablasValores());

        }else{
            mip = new InfoProceso("CAN", "COMPDISPCAN",
                    "", "CLAVE_COMPDISP_GENERAR_INF", sithinlet.getTablasValores());
        }
        //Datos y parámetros que se le mandan a la Job.
        HashMap datos = new HashMap();
        datos.put("DATOS", aDatos);
        datos.put("PARAMETROS", aParam);
        mip.addDatos(datos);
        mip = (InfoProceso)sithinlet.procesarPeticion(mip, "Emparejamiento");

        // The first datum of the reply must be a map, and LISTA_INFORMES a list of InfoGestorCom.
        // Each entry yields either errors or a JasperPrint at its position 0.
        List result = (ArrayList)((HashMap)mip.getDatos(0)).get("LISTA_INFORMES");
       List lJasperPrint = new ArrayList();

        try {

        if (result != null && !result.isEmpty()) {
            ClienteInformes cInformes = new ClienteInformes(sithinlet.getCodeBase());

            for (int i = 0; i < result.size(); i++) {
                InfoGestorCom igc = (InfoGestorCom)result.get(i);
                if(igc.existenErrores()){//si todo ha ido bien no tendremos errores
                     List lerrores = igc.getErrores();
                    mip.getMapaMsgErrores().addError(lerrores);
                }else if(igc.getDatos() != null){
                    JasperPrint objJP = (JasperPrint) igc.getDatos().get(0);
                    lJasperPrint.add(objJP);

                 }//fin if
                     }

            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"Lista de obj JP:", lJasperPrint);

            if (lJasperPrint != null && !lJasperPrint.isEmpty()) {
                // All prints are sent in a single call, so letters that succeeded are emitted even
                // when other entries reported errors.
                cInformes.emiteInforme(lJasperPrint,"0", null);
            }
        }else {
                // A null or empty reply list is reported with the same error code given to the
                // report in the constructor.
                mip.getMapaMsgErrores().addError("ERCAN0088");
            }
    }
    catch (JRException e) {
            if(Debug.isErrorEnabled()) Debug.error(this, e);

        } catch (MalformedURLException e) {
                if(Debug.isErrorEnabled()) Debug.error(this, e);
         }
        // Errors collected from any entry, or the ERCAN0088 error for an empty result, are shown
        // once at the end, after any printing.
        sithinlet.verBotonErrores("btnError", mip, true);
  }
    
    public HashMap consultaExistenciaDocYPreguntar(ArrayList alDatosCand) throws Exception{
        if (Debug.isMensajeEnabled())Debug.mensaje(this,"consultaExistenciaDocYPreguntar");
        HashMap hmExisteDoc = consultaExistenciaDoc(alDatosCand);
        String existeDoc = (String) hmExisteDoc.get("existeDoc");
        ArrayList alExisteDoc = (ArrayList)hmExisteDoc.get("alExisteDoc");
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"hmExisteDoc:",hmExisteDoc);
        }
        // The default is to print all. An empty list, or a result without "S", returns "S" without
        // asking anyone.
        boolean imprimirTodos = true;
        if(alExisteDoc.size() == 1){
            if("S".equals(existeDoc)){
                
                // A single existing letter is asked about with the dialog's own labels. Several
                // use the same panel labels as GenerarCartasCod.
                StringBuffer mensajePreg = new StringBuffer().append(sithinlet.getEtiquetaDialogo("dlginfofecompdisp", "TXT_Explicacion")).append("\n")
                                                             .append(sithinlet.getEtiquetaDialogo("dlginfofecompdisp", "TXT_PreguntaS"));
                String sbsb = mensajePreg.toString();

                imprimirTodos =
                        sithinlet.abrirDialogoConfirmacion(sbsb);
            }
        }else if(alExisteDoc.size() > 1 && "S".equals(existeDoc)){
            imprimirTodos =
                    sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel("cancompdisp", "mensa19"),
                                                   sithinlet.getEtiquetaPanel("cancompdisp", "mensa25"),
                                                   sithinlet.getEtiquetaPanel("cancompdisp", "mensa21"),
                                                   sithinlet.getEtiquetaPanel("cancompdisp", "mensa22"),
                                                   sithinlet.getEtiquetaPanel("cancompdisp", "mensa23"));
        }
        // The returned map holds "existeDoc" ("S"/"N"), "alExisteDoc" and "imprimirTodos"
        // ("S"/"N").
        if(imprimirTodos)
            hmExisteDoc.put("imprimirTodos", "S");
        else 
            hmExisteDoc.put("imprimirTodos", "N");
        return hmExisteDoc;
    }
    
    
    public HashMap consultaExistenciaDoc(ArrayList aDatos) throws Exception{
        if (Debug.isMensajeEnabled())Debug.mensaje(this,"consultaExistenciaDoc");
        InfoProceso iip;
        String existenciaDoc = "N";
        HashMap hmResultado = new HashMap();
        try{
            // A single candidate is checked by document and offer keys from its map. Several are
            // sent as a whole list. An empty list skips both queries and returns "N".
            if(aDatos.size() == 1){
    
                //Si es un proceso de Gestión Compartida:
                if (sithinlet instanceof ClGesComCan) {
                    iip = new InfoProceso("CAN",
                            "GESTION_COMPARTIDA_CANDIDATOS",
                            "",
                            "CLAVE_COMPDISPCAN_EXIST_GESCOMCAN",
                            sithinlet.getTablasValores());
                } else if (sithinlet instanceof ClGestionCand) {
                    String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
                    if(Debug.isMensajeEnabled()) Debug.mensaje(this,"accSelActual = ",accSelActual);
                    if("COMPDISPCONVOSEL".equals(accSelActual)){
                        iip = new InfoProceso("CAN", "COMPDISPCONVOSEL", "",
                            "CLAVE_OFECOMPDISP_EXIST_GGCAN", sithinlet.getTablasValores());
    
                    }else{
                        iip = new InfoProceso("CAN", "COMPDISPCAN", "",
                            "CLAVE_OFECOMPDISP_EXIST_GGCAN", sithinlet.getTablasValores());
                    }
                } else {
                    iip = new InfoProceso("CAN", "INFORME_OFE_COMP_DISP", "", "CLAVE_EXIST_CAN", sithinlet.getTablasValores());
                }
                
                
                HashMap hm = new HashMap();
                HashMap hmADatos = (HashMap)aDatos.get(0);
                hm.put("CAM_PFS_TIP_DOC",(String)hmADatos.get("CAM_PFS_TIP_DOC"));
                hm.put("CAM_PFS_NUM_DOC",(String) hmADatos.get("CAM_PFS_NUM_DOC"));
                hm.put("CAM_PFS_LET_DOC",(String)hmADatos.get("CAM_PFS_LET_DOC"));
                hm.put("CAM_OFE_COD_AUT",(String)hmADatos.get("CAM_OFE_COD_AUT"));
                hm.put("CAM_OFE_ANO_REG",(String)hmADatos.get("CAM_OFE_ANO_REG"));
                hm.put("CAM_OFE_NUM_SEC",(String)hmADatos.get("CAM_OFE_NUM_SEC"));
                hm.put("CAM_SCC_CAN_RES_SIT",(String)hmADatos.get("CAM_SCC_CAN_RES_SIT"));
                iip.addDatos(hm);
                iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");
    
                if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);
                // On error, "N" is kept and alExisteDoc is the input list unchanged.
                if (!iip.getMapaMsgErrores().isEmpty()){
                    sithinlet.verBotonErrores("btnError", iip);
                    sithinlet.verErrores();
                }else{
    
                    Boolean existe = (Boolean)iip.getDatos(0);
                    if(Debug.isMensajeEnabled()) Debug.mensaje(this,"El documento existe? ", existe);
                    if(existe){
                        existenciaDoc = "S";
                    }else{
                        existenciaDoc = "N";
                    }
                        
                }
            }
            if(aDatos.size() > 1){
                //Si es un proceso de Gestión Compartida:
                if (sithinlet instanceof ClGesComCan) {
                    iip = new InfoProceso("CAN",
                            "GESTION_COMPARTIDA_CANDIDATOS",
                            "",
                            "CLAVE_COMPDISPCAN_EXISTVARIOS_GESCOMCAN",
                            sithinlet.getTablasValores());
                } else if (sithinlet instanceof ClGestionCand) {
                    String accSelActual = (String) sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
                    if(Debug.isMensajeEnabled()) Debug.mensaje(this,"accSelActual = ",accSelActual);
                    if("COMPDISPCONVOSEL".equals(accSelActual)){
                        iip = new InfoProceso("CAN", "COMPDISPCONVOSEL", "",
                            "CLAVE_OFECOMPDISP_EXISTVARIOS_GGCAN", sithinlet.getTablasValores());
    
                    }else{
                        iip = new InfoProceso("CAN", "COMPDISPCAN", "",
                            "CLAVE_OFECOMPDISP_EXISTVARIOS_GGCAN", sithinlet.getTablasValores());
                    }
                } else {
                    iip = new InfoProceso("CAN", "INFORME_OFE_COMP_DISP", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
                }
                iip.addDatos(aDatos);
                if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Datos de ip = ", iip.getDatos()) ;
                // Se lanza  la consulta
                iip = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");
                if(Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :",iip);
                // sacamos la Lista general de devuelta
                
                //si trae error
                if (sithinlet.verBotonErrores("btnError", iip)){
                    sithinlet.verErrores();
                }else{
                
                    // This empties the list the caller passed in before the local name is pointed
                    // at the server's result. The caller sees the per-person result only through
                    // "alExisteDoc" in the returned map.
                    aDatos.clear();
                    aDatos = (ArrayList)iip.getDatos(0);
                    if(Debug.isMensajeEnabled()) Debug.mensaje(this,"aDatos:",aDatos);
                    String existeAlguno = (String)iip.getDatos(1);
                    if(existeAlguno != null && existeAlguno.equals("S")){
                        existenciaDoc = "S";
                    }else{
                        existenciaDoc = "N";
                    }
                }
            }
            hmResultado.put("existeDoc",existenciaDoc);
            hmResultado.put("alExisteDoc",aDatos);
            return hmResultado;
        }catch(Exception e){
            // The error is logged here and still passed to the caller.
            if (Debug.isErrorEnabled())Debug.error(this,e);
            throw e;
        }
        
    }
}
