package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
 * This is the delegate for the "progconvoselcan" panel. It collects the place, contact person,
 * date and time, and, for several candidates, an interval, then validates them and sends them
 * through "Emparejamiento" requests. Keys: CLAVE_PROG_CONVO_SEL_DIR for addresses, CLAVE1 for the
 * holiday check, CLAVE2 to save one candidate, CLAVE3 to save several. The public methods are
 * button and dialog handlers.
 */
public class DelProgramarConvoSelCan implements
        InterfaceAcciones,
        InterfaceCan,
        InterfaceGenericaEntidades,
        InterfacePersonaFisica,
        InterfaceOferta {

    /**
     * Tenemos la referencia al applet
     */
    protected ClGestionCand sithinlet = null;
    /**
     * Variable global que contendrá la lista de candidatos seleccionados
     */
    ArrayList lista;
    /**
     * Variable global que contendrá la lista completa de los candidatos
     * seleccionados más los datos de la oferta
     */
    ArrayList lista_TODOS;
    //----------------------------------------------------------
    //Identificadores de Datos.-
    //----------------------------------------------------------
    HashMap Hashaux = new HashMap();
    /**
     * This map holds the offer data, taken from lista_TODOS at size minus 2. It is replaced in
     * unicoCandidato or variosCandidatos before init reads it.
     */
    HashMap Hashaux_TODOS = new HashMap();
    //----------------------------------------------------------
    // Atributos de la clase.-    
    //----------------------------------------------------------
    String idOferta = new String();
    /**
     * lugSel is the place code that is matched against CAM_PK_AGR_OFE_DAT_DIR_SEL. lugSelDes and
     * lugSelMun are filled from the matched address.
     */
    String lugSel = new String();
    String lugSelDes = new String();
    String lugSelMun = new String();
    /**
     * perContact comes from the candidate, and perContact2 comes from the offer (CAM_OFE_PER_SEL).
     */
    String perContact = new String();
    String perContact2 = new String();
    /**
     * These flags hold "S" or "N". aplicar_intervalo and ampliar_dias are sent as AplicarIntervalo
     * and AmpliarDias.
     */
    String aplicar_intervalo = new String();
    String ampliar_dias = new String();
    String aceptar_mod_cand = new String();
    String auxString = new String();
    /**
     * hmDatCan is kept across calls and written in stages: validarFestivo stores the date with its
     * time and the municipality, validar may then replace the date with its 00:00 form,
     * TratarCarta sets the date to null, and guardar adds the rest. guardar sends it with the date
     * last left by those steps, so the date it saves depends on that order.
     */
    HashMap hmDatCan = new HashMap();
    /**
     * This map is the several-candidates payload. aceptarConSel fills it, and reducir_inter and
     * ampliar_inter reuse it.
     */
    HashMap hmDatVarCan = new HashMap();
    Fecha fechaSel;
    InfoProceso iip;
    /**
     * Holds "P" or "E", set by the accept buttons. init resets it to empty.
     */
    String estado_Cita = new String();
    //----------------------------------------------------------
    // Variables para varios candidatos.-    
    //----------------------------------------------------------    
    int nroCandidatos;
    //----------------------------------------------------------
    //Para las Direcciones seleccionadas de la oferta: 
    //----------------------------------------------------------
    HashMap ds_2 = new HashMap();    
    /**
     * The response to the address request is kept so that obtenerDireccion can match the
     * candidate's place code without sending a second request. init must fill it before
     * unicoCandidato runs.
     */
    InfoProceso ip_dirSelOfe;

    /**
     * Constructor
     *
     * @param st
     */
    public DelProgramarConvoSelCan(ClGestionCand st) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "************Constructor DelProgramarConvoSelCan**************");
        }
        sithinlet = st;

    }

    /**
     * Inicialización del objeto.
     */
    public void init() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio de init() de DelProgramarConvoSelCan");
        }
       
        estado_Cita = new String();

        // This must run first because every later step reads lista or lista_TODOS.
        recuperarDatos();

        //Se obtienen las direcciones seleccionadas para esta oferta: 
        obtenerDireccionesSeleccion();
        
        // The panel is formatted here, before the fill steps below write values into its inputs.
        pintarPantalla();

        // This count is fixed for the whole dialog and decides the path taken in aceptarConSel and
        // postPreguntaActualizar. An empty selection (0) takes the several-candidates path.
        nroCandidatos = lista.size();

        if (nroCandidatos == 1) {

            unicoCandidato();

        } else {

            variosCandidatos();

        }
        //----------------------------------------------------------------------------------
        //A este punto puede ocurrir que la lista de candidatos
        //no traiga el lugar de cita; por ello se monta el
        //lugar de cita por defecto con los datos de la sede:
        //----------------------------------------------------------------------------------
        if (((lugSel == null) || (lugSel.equals(""))) && (ds_2 != null) && (!ds_2.isEmpty())) {
            
            sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", (String) ds_2.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
            sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", (String) ds_2.get("CAM_DIRECCION"));
            sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL", (String) ds_2.get("CAM_OFE_MUN"));
            
        } 
        //----------------------------------------------------------------------------------                   
        //Se montan los identificadores de la oferta seleccionada: 
        //----------------------------------------------------------------------------------               
        sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String) Hashaux_TODOS.get("CAM_OFE_COD_AUT"));
        // The offer identifiers are shown on both paths, because both set Hashaux_TODOS first.
        sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String) Hashaux_TODOS.get("CAM_OFE_ANO_REG"));
        sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String) Hashaux_TODOS.get("CAM_OFE_NUM_SEC"));

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin de init() de DelProgramarConvoSelCan");
        }
    }

    /**
     * Método getPaneles
     *
     * @return Map
     */
    public static Map getPaneles() {

        Map toReturn = new HashMap();
        toReturn.put("progconvoselcan", "can/progconvoselcan");
        return toReturn;

    }

    /**
     * Método getDialogos
     *
     * @return Map
     */
    public static Map getDialogos() {

        Map toReturn = new HashMap();
        toReturn.put("dlg_dirCarPreEmp", "can/dialogos/dlg_dirCarPreEmp");
        toReturn.put("dlg_convoSel_sin_fecha", "can/dialogos/dlg_convoSel_sin_fecha");
        toReturn.put("dlg_cartaPre_confirmInter", "can/dialogos/dlg_cartaPre_confirmInter");
        return toReturn;

    }

    /**
     * Método recuperarDatos
     *
     */
    private void recuperarDatos() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio:recuperarDatos()de DelProgramarConvoSelCan.java");
        }
        //----------------------------------------------------------
        //Valor de lista de los candidatos de la pestaña.-          
        //----------------------------------------------------------
        lista = (ArrayList) sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Valor de lista:", lista);
        }
        //----------------------------------------------------------
        //Lista de todos los candidatos + oferta.-        
        //----------------------------------------------------------
        lista_TODOS = (ArrayList) sithinlet.getDatosGGC();
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Valor de lista_Todos:", lista_TODOS);
        }
        //----------------------------------------------------------
        //Id. Oferta.-
        //----------------------------------------------------------
        idOferta = sithinlet.valorInput("CAM_OFE_NUM_SEC");
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin:recuperarDatos()de DelProgramarConvoSelCan.java");
        }
    }

    /**
     * Método pintarPantalla
     *
     */
    private void pintarPantalla() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio:pintarPantalla()de DelProgramarConvoSelCan.java");
        }
        sithinlet.formatearPantalla("progconvoselcan");
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin:pintarPantalla()de DelProgramarConvoSelCan.java");
        }
    }

    /**
     * Caso de único candidato: cargamos los datos con información que traemos
     * del hashmap de dicho candidato
     *
     */
    private void unicoCandidato() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio:unicoCandidato()de DelProgramarConvoSelCan.java");
        }
        //----------------------------------------------------------
        //Valor de Hashmap para recuperar los datos de la lista 
        //de candidatos.-            
        //----------------------------------------------------------
        Hashaux = (HashMap) lista.get(0);
        aplicar_intervalo = "N"; //En principio no se aplica el intervalo.-
        //----------------------------------------------------------
        //Valor del Hashmap para recuperar los datos de la oferta,
        //actualmente es la posición: longitud - 2,pero habría que
        //hacerlo a través de una clave para asegurarnos de recuperar
        //los datos de la oferta.-
        //----------------------------------------------------------        
        int longitud = lista_TODOS.size();
        Hashaux_TODOS = (HashMap) lista_TODOS.get(longitud - 2);
        // This sets lugSel, and only when lugSel is filled, also the place text, the contact
        // person and fechaSel.
        obtencionDatos1(Hashaux);
        //----------------------------------------------------------
        //Si el candidato no trae lugar de cita se toma la persona
        //de contacto de la oferta; si lo trae, se cargan sus datos.
        //----------------------------------------------------------
        if ((lugSel == null) || (lugSel.equals(""))) {

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "lugSel==null");
            }

            obtencionDatos2(Hashaux_TODOS);

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "valor de perContact2:" + perContact2);
            }

            sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", perContact2);


        } else {

            // Es un candidato con información completa
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "lugSel<>null");
            }

            try {

                // fechaSel is built only in obtencionDatos1 and only when lugSel is filled. If
                // building it threw there, fechaSel is still null here, and the catch below shows
                // mensa18 without filling the place or the person.
                if (fechaSel.getFecha() != null) {

                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL", fechaSel.fechaAString());

                    auxString = fechaSel.getSoloHora();

                    int num_horas_cita = fechaSel.getHora();
                    int num_minutos_cita = fechaSel.getMinuto();

                    // Sólo se rellena la hora si es distinta de 00:00
                    if (((num_horas_cita == 0) && (num_minutos_cita == 0))) {

                        if (Debug.isMensajeEnabled()) {
                            Debug.mensaje(this, "Valor igual de 00:00");
                        }

                    } else {

                        if (Debug.isMensajeEnabled()) {
                            Debug.mensaje(this, "Valor distinto de 00:00");
                        }

                        // The whole date string is written into the time input. RecuperarHora and
                        // validar later take only the hour and minute from it.
                        sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM", fechaSel.fechaAString());
                    }
                }

                sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", lugSel);
                sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", lugSelDes);
                sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL", lugSelMun);
                sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", perContact);

            } catch (Exception e) {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa18"));
                if (Debug.isErrorEnabled()) {
                    Debug.error(this, e);
                }
            }
        }

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin:unicoCandidato()de DelProgramarConvoSelCan.java");
        }

    }//Fin 1 candidato

    /**
     * Caso de varios candidatos: se muestra el panel del intervalo y la
     * persona de contacto de la oferta.
     */
    private void variosCandidatos() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio:variosCandidatos()de DelProgramarConvoSelCan.java");
        }

        // The interval panel is shown only when several candidates are selected.
        sithinlet.mostrarComp("pnl_DatosIntervalo");

        //----------------------------------------------------------
        //Valor del Hashmap para recuperar los datos de la oferta,
        //actualmente es la posición: longitud - 2,pero habría que
        //hacerlo a través de una clave para asegurarnos de recuperar
        //los datos de la oferta.-
        //----------------------------------------------------------        
        int longitud = lista_TODOS.size();
        Hashaux_TODOS = (HashMap) lista_TODOS.get(longitud - 2);
        obtencionDatos2(Hashaux_TODOS);
        sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", perContact2);

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin:variosCandidatos()de DelProgramarConvoSelCan.java");
        }
    }

    /**
     * Método que obtiene algunos de los datos para el caso de 1 sólo candidato
     * @param h
     */
    private void obtencionDatos1(HashMap h) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio:obtencionDatos1()de DelProgramarConvoSelCan.java");
        }
        try {

            lugSel = (String) h.get("CAM_SCC_CAN_LUG_CITA_SEL");

            if ((lugSel != null) && (!lugSel.equals(""))) {

                obtenerDireccion();

                perContact = (String) h.get("CAM_SCC_CAN_PERS_CITA_SEL");
                fechaSel = new Fecha((String) h.get("CAM_SCC_CAN_FEC_CITA_SEL"));

            }

        } catch (Exception e) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa18"));
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }
        }
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin:obtencionDatos1()de DelProgramarConvoSelCan.java");
        }

    }

    /**
     * Método que obtiene la persona de contacto de la oferta.-      
     * @param h
     */
    private void obtencionDatos2(HashMap h) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio:obtencionDatos2()de DelProgramarConvoSelCan.java");
        }
        try {
            perContact2 = (String) h.get("CAM_OFE_PER_SEL");

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "valor de perContact2:", perContact2);
            }

        } catch (Exception e) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa18"));
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }
        }

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin:obtencionDatos2()de DelProgramarConvoSelCan.java");
        }

    }            
        
    /**
    * Método que obtiene las direcciones de selección de esta oferta
    * a través de Emparejamiento con la clave CLAVE_PROG_CONVO_SEL_DIR.
    * Si sólo hay una, se guarda como dirección por defecto.
    */
    private void obtenerDireccionesSeleccion() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio:obtenerDireccionesSeleccion() de DelProgramarConvoSelCan.java");
        }            
        
        ip_dirSelOfe = new InfoProceso("CAN", "PROGRAMAR_CONVO_SEL", "", "CLAVE_PROG_CONVO_SEL_DIR", sithinlet.getTablasValores());
        ip_dirSelOfe.addDatos((InfoOfe) lista_TODOS.get(lista_TODOS.size() - 2));
        ip_dirSelOfe = (InfoProceso) sithinlet.procesarPeticion(ip_dirSelOfe, "Emparejamiento");

        InfoError mapaMsgErrores = ip_dirSelOfe.getMapaMsgErrores();
        // On error this returns before ds_2 is set, so no default place is filled. ip_dirSelOfe
        // still holds the response that obtenerDireccion reads.
        if (!mapaMsgErrores.isEmpty()) {
            sithinlet.verBotonErrores("btnError", ip_dirSelOfe);
            sithinlet.verMsjError();
            return;
        }
        List listDir = ip_dirSelOfe.getDatos();        
        // A default address is taken only when the offer has exactly one. With several, the user
        // picks one through ventanaDireccionCarPre.
        if (listDir != null && listDir.size() == 1 && !listDir.isEmpty()) {
            ds_2 = (HashMap) listDir.get(0);            
        }

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin: obtenerDireccionesSeleccion() de DelProgramarConvoSelCan.java");
        }
        
    }
    
    /**
     * Método que averigua el lugar de la direccion de la cita.-         
     */
    private void obtenerDireccion() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio:obtenerDireccion()de DelProgramarConvoSelCan.java");
        }       
        
        List listDir = ip_dirSelOfe.getDatos();
        if (listDir != null && listDir.size() > 0 && !listDir.isEmpty()) {
            for (int i = 0; i < listDir.size(); i++) {
                HashMap ds = (HashMap) listDir.get(i);
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "ds con las DIRECCIONES ", ds);
                }
                // This is a linear search where the first entry whose key equals lugSel wins. An
                // entry without CAM_PK_AGR_OFE_DAT_DIR_SEL throws here, and obtencionDatos1
                // catches it and shows mensa18. If nothing matches, lugSelDes and lugSelMun keep
                // their earlier values.
                if (((String) ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL")).equals(lugSel)) {

                    if (Debug.isMensajeEnabled()) {
                        Debug.mensaje(this, "en el if");
                    }                    
                    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", lugSel);                    
                    lugSelDes = (String) ds.get("CAM_DIRECCION");
                    lugSelMun = (String) ds.get("CAM_OFE_MUN");
                    break;
                }
            }

        }

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin:obtenerDireccion()de DelProgramarConvoSelCan.java");
        }
    }

    /**
     * Método que llamaremos para comprobar que la fecha y hora sean correctas
     *
     * @return boolean
     */
    private boolean validar() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio de validar() de DelProgramarConvoSelCan");
        }

        //----------------------------------------------------------
        //Recogemos la fecha y hora.-          
        //----------------------------------------------------------

        String fec = (String) sithinlet.recupera("CAM_SCC_CAN_FEC_CITA_SEL");
        String hora = (String) sithinlet.recupera("CAM_FEC_CIT_CON_SEL_HHM");
        String horaInter = (String) sithinlet.recupera("CAM_CAN_HORA_CITA_INI");
        String fecFH = new String("");
        boolean cambiar = false;

        if ((fec != null) && (!fec.equals(""))) {

            try {
                Fecha fFec = new Fecha(fec);
                Fecha fFecValida = new Fecha();
                //----------------------------------------------------------
                //A este punto tenemos la fecha y la hora informada.                
                //----------------------------------------------------------                
                if ((hora != null) && (!hora.equals(""))) {

                    Fecha fHora = new Fecha(hora);
                    fFec.ponerHoraMinuto(fHora.getHora(), fHora.getMinuto());

                } //----------------------------------------------------------
                // No hay hora pero podría estar informada la hora de
                // inicio del intervalo:
                //----------------------------------------------------------                
                else if ((horaInter != null) && (!horaInter.equals(""))) {

                    Fecha fHora = new Fecha(horaInter);
                    fFec.ponerHoraMinuto(fHora.getHora(), fHora.getMinuto());

                } else {

                    //----------------------------------------------------------
                    // Transformamos la fecha a 23:59 y de esta manera si es hoy
                    // sigue siendo válida.
                    //----------------------------------------------------------
                    fFec.ponerHoraMinuto(23, 59);
                    // With no time, both copies are set to 23:59 so that today's date still
                    // passes. For example, with the server time at 10:30 today, today becomes
                    // 23:59 today and comes after the server time, while yesterday becomes 23:59
                    // yesterday and shows mensa4.
                    fFecValida = new Fecha(fec);
                    fFecValida.ponerHoraMinuto(23, 59);
                    cambiar = true;

                }

                fecFH = fFec.fechaAString();

                //----------------------------------------------------------
                //Validamos si la fecha es festiva o no.-                
                //----------------------------------------------------------
                if (validarFestivo(fecFH).equals("N")) {

                    return false;
                }
                //----------------------------------------------------------
                //Se valida con la fecha del servidor para no dejar coger
                //citas pasadas.-                                
                //----------------------------------------------------------                

                if (!(fecFH.equals(""))) {

                    if (cambiar) {
                        int comparacionF = (new UtilCandidatos()).ComparacionFecha(fFecValida, new Fecha(sithinlet.fechaServidor));

                        //----------------------------------------------------------
                        //El 1 en este caso es que sea: fecha_1 (fFecValida) posterior
                        //a fecha_2 (fechaServidor).
                        //----------------------------------------------------------                                     
                        if (comparacionF != 1) {

                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa4"));
                            return false;
                        }
                        //----------------------------------------------------------
                        //Sin hora, la fecha de la cita se guarda a las 00:00.-
                        //----------------------------------------------------------
                        fFecValida.ponerHoraMinuto(0, 0);
                        String fecValida = fFecValida.fechaAString();
                        hmDatCan.put("CAM_SCC_CAN_FEC_CITA_SEL", fecValida);

                    } else {

                        int comparacionF = (new UtilCandidatos()).ComparacionFecha(new Fecha(fecFH), new Fecha(sithinlet.fechaServidor));
                        //----------------------------------------------------------
                        //El 1 en este caso es que sea: fecha_1 (fecFH) posterior
                        //a fecha_2 (fechaServidor).
                        //----------------------------------------------------------   
                        if (comparacionF != 1) {

                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa4"));
                            return false;
                        }
                    }
                }

            } catch (Exception e) {
                if (Debug.isErrorEnabled()) {
                    Debug.error(this, e);
                }
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa18"));
                return false;
            }

        } else {

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Fin de validar() de DelProgramarConvoSelCan");
            }
            //----------------------------------------------------------
            // No hay fecha a validar
            //----------------------------------------------------------

            return true;
        }
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin de validar() de DelProgramarConvoSelCan");
        }
        return true;
    }

    /**
     * En el caso de nulos simplemente decimos que será "" para que no reviente
     * la casuística
     * 
     * @param a
     * @return String
     */
    private String salvaguarda(String a) {

        if (a == null) {
            a = "";
        }
        return a;

    }

    /**
     * Guarda los datos de uno o de varios candidatos según el número de
     * candidatos seleccionados
     *
     */
    private void postPreguntaActualizar() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio de postPreguntaActualizar() de DelProgramarConvoSelCan");
        }

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio de guardar datos candidatos");
        }

        if (nroCandidatos == 1) {

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Guardamos 1 candidato");
            }

            guardar();

        } else {

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Guardamos varios candidatos");
            }
            guardarVariosCandidatos();
        }

    }

    /**
     * Método que finalizará el proceso y "volverá" a la pantalla principal del
     * panel de la gestión de candidatos.-
     *
     */
    private void finalizar() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio de finalizar");
        }
        //----------------------------------------------------------
        //Verificación del valor de la lista.-
        //----------------------------------------------------------
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "GGGGvalor de lista ANTES:", lista);
        }
        //----------------------------------------------------------
        //Los candidatos de lista_Todos y de lista son los mismos, pero
        //lista es la versión más actualizada de los candidatos.
        //Se marcan en cada candidato la cita seleccionada y la pendiente.
        //----------------------------------------------------------

        for (int conta = 0; conta < lista.size(); conta++) {

            // Both save paths replace lista with the response list before calling this method, and
            // its entries are read as InfoCandidato. The list built in init holds HashMap rows
            // instead, so this must not run before a save.
            InfoCandidato HAux = (InfoCandidato) lista.get(conta);
            HAux.indCita(); //Cita Sel
            HAux.indCitaPendiente(); //Cita Pendiente
        }

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Valor de lista en finalizar():", lista);
        }
        //----------------------------------------------------------
        //Verificación del valor de la lista.-
        //----------------------------------------------------------
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "longitud de lista:" + lista.size());
        }
        //----------------------------------------------------------
        //Se actualizan los seleccionados en lista_Todos
        //----------------------------------------------------------

        sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "S");
        sithinlet.actualizaSeleccionados(lista_TODOS, lista);
        sithinlet.volverAPrincipal();

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "fin de  volver");
        }

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin de postPreguntaActualizar() de DelProgramarConvoSelCan");
        }
    }

    /**
     * Método que valida si la fecha existe o vale
     *
     * @param fec
     * @return boolean
     */
    private boolean validarFecha(String fec) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio: validarFecha() de DelProgramarConvoSelCan.java");
        }

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin: validarFecha() de DelProgramarConvoSelCan.java");
        }
        if ((fec != null) && (!fec.equals(""))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Método que valida si el intervalo entregado es coherente o no
     *
     * @param fec
     * @param horaInicio
     * @param horaFin
     * @param intervalo
     * @return String
     */
    private String existeIntervalo(String fec, String horaInicio, String horaFin, String intervalo) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio: existeIntervalo() de DelProgramarConvoSelCan.java");
        }

        //----------------------------------------------------------
        //Tenemos fecha y la hora fin tendría que ser posterior o igual a la de inicio
        //----------------------------------------------------------
        if ((horaInicio != null) && (!horaInicio.equals("")) && (horaFin != null) && (!horaFin.equals(""))
                && (intervalo != null) && (!intervalo.equals("")) && validarFecha(fec)) {

            try {

                Fecha fecIni = new Fecha(fec + " " + horaInicio);
                Fecha fecFin = new Fecha(fec + " " + horaFin);

                int comparacionI = (new UtilCandidatos()).ComparacionFecha(fecFin, fecIni);

                if (comparacionI >= 0) {
                    return "S";

                } else {

                    return "N";
                }

            } catch (Exception e) {

                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa18"));
                if (Debug.isErrorEnabled()) {
                    Debug.error(this, e);
                }
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "Fin: existeIntervalo() de DelProgramarConvoSelCan.java");
                }
                return "S";
            }

        } else {
            return "N";   //hay algún valor nulo
        }
    }

    /**
     * Método que guarda el candidato en la BBDD
     *
     */
    private void guardar() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio: guardar() de DelProgramarConvoSelCan");
        }
        //----------------------------------------------------------
        //Recuperamos directamente de la lista el Id. Candidato                
        //----------------------------------------------------------
        HashMap HashCandidato = (HashMap) lista.get(0);
        hmDatCan.put("CAM_SCC_CAN_ID", (String) HashCandidato.get("CAM_SCC_CAN_ID"));
        //----------------------------------------------------------
        //Recuperando los datos desde el panel que queremos salvaguardar.
        //----------------------------------------------------------
        String lugar = (String) sithinlet.recupera("CAM_SCC_CAN_LUG_CITA_SEL");
        String pers = (String) sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL");
        //----------------------------------------------------------
        //Insertamos en el hashmap el resto:
        //----------------------------------------------------------         
        hmDatCan.put("listaCandidatosSel", lista);
        hmDatCan.put("CAM_SCC_CAN_LUG_CITA_SEL", lugar);
        hmDatCan.put("CAM_SCC_CAN_PERS_CITA_SEL", pers);        
        hmDatCan.put("CAM_SCC_CAN_EST_SEL", estado_Cita);

        //----------------------------------------------------------
        //Verificación del valor de la cita candidato.-
        //----------------------------------------------------------
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Valor de hmDatCan para guardar el candidato:", hmDatCan);
        }

        InfoProceso ip3 = new InfoProceso("CAN", "PROGRAMAR_CONVO_SEL", "", "CLAVE2_PROG_CONVO_SEL", sithinlet.getTablasValores());
        ip3.addDatos(hmDatCan);
        ip3 = (InfoProceso) sithinlet.procesarPeticion(ip3, "Emparejamiento");

        InfoError mapaMsgErrores = ip3.getMapaMsgErrores();
        if (!mapaMsgErrores.isEmpty()) {
            sithinlet.verBotonErrores("btnError", ip3);
            sithinlet.verMsjError();
            return;
        }
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "valor de lista en guardar(),paso 1:", lista);
        }
        // lista is replaced by the first data element of the response, which finalizar relies on.
        // When the response has errors, the method returns early and lista and the screen stay as
        // they were.
        lista = (ArrayList) ip3.getDatos(0);
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "valor de lista en guardar(),paso 2:", lista);
        }
        finalizar();
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin: guardar() de DelProgramarConvoSelCan");
        }
    }

    /**
     * Método que guarda los candidatos en la BBDD
     *
     */
    private void guardarVariosCandidatos() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio: guardarVariosCandidatos() de DelProgramarConvoSelCan");
        }
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Valor de lo que vamos a guardar:", hmDatVarCan);
        }

        InfoProceso ipv = new InfoProceso("CAN", "PROGRAMAR_CONVO_SEL", "", "CLAVE3_PROG_CONVO_SEL", sithinlet.getTablasValores());
        // The state is added at send time, so the last accept button pressed decides it.
        hmDatVarCan.put("CAM_SCC_CAN_EST_SEL", estado_Cita);
        ipv.addDatos(hmDatVarCan);
        ipv = (InfoProceso) sithinlet.procesarPeticion(ipv, "Emparejamiento");

        InfoError mapaMsgErrores = ipv.getMapaMsgErrores();
        if (!mapaMsgErrores.isEmpty()) {
            sithinlet.verBotonErrores("btnError", ipv);
            sithinlet.verMsjError();
            return;
        }

        // The response list is copied into a new ArrayList before finalizar marks its entries.
        lista = new ArrayList((ArrayList) ipv.getDatos(0));
        finalizar();
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin: guardarVariosCandidatos() de DelProgramarConvoSelCan");
        }

    }

    /**
     * Método que valida la festividad de la fecha en el municipio del lugar
     * de la cita; si hay errores devuelve "N"
     *
     * @param fecha
     * @return String
     */
    private String validarFestivo(String fecha) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio de validarFestivo() de DelProgramarConvoSelCan");
        }
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Se valida la festividad o no de la fecha:", fecha);
        }
        //----------------------------------------------------------
        //Se validan el municipio del lugar de la pantalla y la fecha
        //----------------------------------------------------------
        hmDatCan.put("CAM_SCC_CAN_FEC_CITA_SEL", fecha);
        hmDatCan.put("CAM_OFE_MUN_CON_SEL", sithinlet.valorInput("txf0_CAM_CAN_LUG_CIT_CON_SEL"));

        InfoProceso ip2 = new InfoProceso("CAN", "PROGRAMAR_CONVO_SEL", "", "CLAVE1_PROG_CONVO_SEL", sithinlet.getTablasValores());
        ip2.addDatos(hmDatCan);
        ip2 = (InfoProceso) sithinlet.procesarPeticion(ip2, "Emparejamiento");

        InfoError mapaMsgErrores = ip2.getMapaMsgErrores();
        if (!mapaMsgErrores.isEmpty()) {
            sithinlet.verBotonErrores("btnError", ip2);
            sithinlet.verMsjError();
            // Any server error counts as "N", and the caller stops without a further message.
            return "N";
        }

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin de validar() de validarFestivo");
        }

        return "S";

    }

    /**
     * Método que tratará la carta cuando la fecha esté vacía
     */
    public void TratarCarta() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio TratarCarta() de DelProgramarConvoSelCan");
        }

        sithinlet.cerrarDialogo("dlg_convoSel_sin_fecha");

        // The date is forced to null so that guardar saves the candidate with no date. This
        // handler answers dlg_convoSel_sin_fecha, which only the single-candidate path opens, and
        // it skips validar.
        hmDatCan.put("CAM_SCC_CAN_FEC_CITA_SEL", null);

        aceptar_mod_cand = "N";
        postPreguntaActualizar();

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin TratarCarta() de DelProgramarConvoSelCan");
        }

    }

    /**
     * Para el caso de que no se asigne fecha de citación se cierra el diálogo
     */
    public void cerrar_dlg_sin_fecha() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio cerrar_dlg_sin_fecha() de DelProgramarConvoSelCan");
        }
        sithinlet.cerrarDialogo("dlg_convoSel_sin_fecha");
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio cerrar_dlg_sin_fecha() de DelProgramarConvoSelCan");
        }

    }

    /**
     * Método que calcula un intervalo suficiente para todos los candidatos que
     * se citen.-
     *
     */
    public void reducir_inter() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio: reducir_inter() de DelProgramarConvoSelCan");
        }

        // This does not save anything. It rewrites CAM_CAN_INT_CITA on screen and in hmDatVarCan,
        // and the user must press accept again, which reads the new interval from the panel. The
        // start and end times come from hmDatVarCan, so aceptarConSel must have filled it before
        // opening dlg_cartaPre_confirmInter.
        try {
            int numCandi = lista.size();

            //----------------------------------------------------------
            //Cogemos el valor del intervalo. 
            //----------------------------------------------------------
            Fecha fIni = new Fecha((String) hmDatVarCan.get("CAM_CAN_HORA_CITA_INI"));
            Fecha fFin = new Fecha((String) hmDatVarCan.get("CAM_CAN_HORA_CITA_FIN"));

            //----------------------------------------------------------
            // Le llamamos al UtilCandidatos:
            //----------------------------------------------------------              
            int nuevoIntervalo = (new UtilCandidatos()).calcularNuevoIntervalo(fIni, fFin, lista);
            hmDatVarCan.put("CAM_CAN_INT_CITA", "" + nuevoIntervalo);
            sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
            sithinlet.rellenaInput("CAM_CAN_INT_CITA", "" + nuevoIntervalo);

        } catch (Exception e) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa18"));
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }

        }
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin: reducir_inter() de DelProgramarConvoSelCan");
        }

    }

    /**
     * Permitirá aprobar la ampliación del intervalo y se volverá a guardar   
     *
     */
    public void ampliar_inter() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio: ampliar_inter() de DelProgramarConvoSelCan");
        }
        // hmDatVarCan still holds everything the last accept put into it. Only AmpliarDias changes
        // to "S", and the save goes ahead with the same interval.
        ampliar_dias = "S";
        hmDatVarCan.put("AmpliarDias", ampliar_dias);
        sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
        aceptar_mod_cand = "N";
        postPreguntaActualizar();

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin: ampliar_inter() de DelProgramarConvoSelCan");
        }
    }

    /**
     * Tendremos que volver al box de convocatoria. para cancelar
     *
     */
    public void cancelar_inter() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio: cancelar_inter() de DelProgramarConvoSelCan");
        }
        // Nothing is saved here. hmDatVarCan keeps the last accept's data, which the next accept
        // overwrites.
        sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin: cancelar_inter() de DelProgramarConvoSelCan");
        }
    }
    
    //--------------------------------------------------------------------------
    // Botones ventana Direcciones.
    //--------------------------------------------------------------------------

    /**
     * Método para tratar la aceptación del Dialog con las
     * direcciones seleccionadas de la oferta.-
     */
    public void aceptarDlgDir() {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio:aceptarDlgDir()de DelProgramarConvoSelCan.java");
        }

        List lDirSel = sithinlet.getElementosSeleccionados("AGR_DIRSEL");
        if ((lDirSel != null) && (lDirSel.size() > 0)) {
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Hemos seleccionado algún elemento del dialogo");
            }
            // Only the first selected row is used. With no selection, the dialog closes and the
            // inputs are left unchanged.
            HashMap dirSel = (HashMap) lDirSel.get(0);
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Valor de dirsel:", dirSel);
            }
            sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", (String) dirSel.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
            sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", (String) dirSel.get("CAM_DIRECCION"));
            sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL", (String) dirSel.get("CAM_OFE_MUN"));
        }
        sithinlet.cerrarDialogo("dlg_dirCarPreEmp");
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin:aceptarDlgDir()de DelProgramarConvoSelCan.java");
        }
    }

    /**
     * Cancelar la selección directa de la dirección.-
     *
     */
    public void cancelarDlgDir() {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio cancelarDlgDir() de DelProgramarConvoSelCan");
        }
        sithinlet.cerrarDialogo("dlg_dirCarPreEmp");
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin cancelarDlgDir() de DelProgramarConvoSelCan");
        }
    }

    /**
     * Limpiaremos el diálogo.-
     *
     */
    public void limpiarDlgDir() {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio limpiarDlgDir() de DelProgramarConvoSelCan");
        }
        sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", "");        
        sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_CITA_SEL", "");
        sithinlet.rellenaInput("txf1_CAM_SCC_CAN_LUG_CITA_SEL", "");
        sithinlet.cerrarDialogo("dlg_dirCarPreEmp");
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin limpiarDlgDir() de DelProgramarConvoSelCan");
        }
    }

    /**
     * Método que trata la aceptación de las personas del box de la pantalla
     * con el estado de cita "P"
     */    
    public void aceptarConSelDif() {
        // estado_Cita stays set even if validation fails. The next accept button sets it again.
        estado_Cita = "P";
        aceptarConSel();
    }
    /**
     * Método que trata la aceptación de las personas del box de la pantalla
     * con el estado de cita "E"
     */    
    public void aceptarConSelCD() {
        // guardar and guardarVariosCandidatos send this state as CAM_SCC_CAN_EST_SEL.
        estado_Cita = "E";
        aceptarConSel();
    }
    /**
     * Método que trata la aceptación de las personas del box de la pantalla
     *
     */
    private void aceptarConSel() {
        try {

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Inicio boton aceptarCarPre() de DelProgramarConvoSelCan");
            }
            //----------------------------------------------------------
            // lugar es el CODIGO del lugar de la cita, es obligatorio
            //----------------------------------------------------------
            String lugar = ((String) sithinlet.recupera("CAM_SCC_CAN_LUG_CITA_SEL"));
            if ((lugar == null) || (lugar.equals(""))) {               
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa3"));
                return;
            }
            String pers = ((String) sithinlet.recupera("CAM_SCC_CAN_PERS_CITA_SEL"));
            String fec = ((String) sithinlet.recupera("CAM_SCC_CAN_FEC_CITA_SEL")); //recuperamos la fecha y la hora
            String hora = (String) sithinlet.recupera("CAM_FEC_CIT_CON_SEL_HHM");
            // RecuperarHora returns null rather than "" when there is no time, so the checks below
            // test for both.
            hora = (String) RecuperarHora(hora);
            if (nroCandidatos == 1) {
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "Sección de 1 candidato del botón Aceptar");
                }
                if (((fec == null) || (fec.equals(""))) && ((hora != null) && (!hora.equals("")))) {
                    //----------------------------------------------------------
                    //No hay fecha y sin embargo existe hora.                         
                    //----------------------------------------------------------
                    if (Debug.isMensajeEnabled()) {
                        Debug.mensaje(this, "Pto6");
                    }
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa21"));
                    return;
                }

                //----------------------------------------------------------
                //Sin fecha ni hora se lanza el diálogo de la carta
                //----------------------------------------------------------
                if (((fec == null) || (fec.equals(""))) && ((hora == null) || (hora.equals("")))) {
                    // With neither date nor time, nothing is saved yet. The dialog's accept button
                    // goes on through TratarCarta, and its close button cancels.
                    sithinlet.abrirDialogo("dlg_convoSel_sin_fecha");
                    return;
                }
                //----------------------------------------------------------
                //Comprobación de fecha válida
                //----------------------------------------------------------
                if (!validar()) {
                    return;
                }

                aceptar_mod_cand = "N";
                postPreguntaActualizar();


            } else {
                //----------------------------------------------------------
                //Comienzo del tratamiento para varios candidatos seleccionados 
                //----------------------------------------------------------
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "Comienzo del tratamiento de varios candidatos del boton ACEPTAR");
                }
                // On this path every value is read from the pnl_general map, except inside
                // validar, which reads the single inputs.
                Map datos_pantalla = (Map) sithinlet.recuperaPanel("pnl_general");
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "datos_pantalla es", datos_pantalla);
                }
                String intFecIni = (String) datos_pantalla.get("CAM_CAN_HORA_CITA_INI");

                String intFecFin = (String) datos_pantalla.get("CAM_CAN_HORA_CITA_FIN");
                String intervalo = (String) datos_pantalla.get("CAM_CAN_INT_CITA");

                String fec_citaEtgFec = (String) datos_pantalla.get("CAM_SCC_CAN_FEC_CITA_SEL");
                String hora_citaEtgFec = (String) datos_pantalla.get("CAM_FEC_CIT_CON_SEL_HHM");
                hora_citaEtgFec = (String) RecuperarHora(hora_citaEtgFec);
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "hora_citaEtgFec después de RecuperarHora(hora_citaEtgFec) = ", hora_citaEtgFec);
                }
                String lugarCitEtg = (String) datos_pantalla.get("CAM_SCC_CAN_LUG_CITA_SEL");
                String persEtgCon = (String) datos_pantalla.get("CAM_SCC_CAN_PERS_CITA_SEL");
                //----------------------------------------------------------
                // Los nulos se sustituyen por "": a partir de aquí
                // los campos no son null.
                //----------------------------------------------------------
                intFecIni = salvaguarda(intFecIni);
                intFecFin = salvaguarda(intFecFin);
                intervalo = salvaguarda(intervalo);
                hora_citaEtgFec = salvaguarda(hora_citaEtgFec);
                fec_citaEtgFec = salvaguarda(fec_citaEtgFec);
                lugarCitEtg = salvaguarda(lugarCitEtg);
                persEtgCon = salvaguarda(persEtgCon);

                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "Pto2: Fecha <> null:", fec_citaEtgFec);
                }

                Fecha fFec_citaEtgFec = new Fecha(fec_citaEtgFec);
                //la formateamos con el fecha corta
                if (!fec_citaEtgFec.equals("")) {
                    // The date is reduced to its short form, so hmDatVarCan carries the date
                    // without a time. The time travels separately in CAM_CAN_HORA_CITA_ENT.
                    fec_citaEtgFec = fFec_citaEtgFec.getFechaCorta();
                }
                //----------------------------------------------------------
                //Comprobación de fecha válida; si no hay fecha se da por buena.
                //----------------------------------------------------------

                if (!(validar())) {

                    return;
                }

                // comprobación de hora sin fecha   
                if (fec_citaEtgFec.equals("") && (!hora_citaEtgFec.equals(""))) {

                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa23"));
                    return;
                }

                Fecha fec_sistema = new Fecha(sithinlet.fechaServidor);

                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "fec_sistema", fec_sistema);
                }
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "fec_citaEtgFec", fec_citaEtgFec);
                }
                //----------------------------------------------------------
                //Si hay fecha de cita, no puede ser anterior a la del sistema
                //----------------------------------------------------------
                if (!(fec_citaEtgFec.equals(""))) {

                    Fecha fec_etg = new Fecha(fec_citaEtgFec);

                    //Se toma la hora de la cita o, si no la hay, la de inicio del intervalo
                    if (!(hora_citaEtgFec.equals(""))) {

                        Fecha fHora_citaEtgFec = new Fecha((String) datos_pantalla.get("CAM_FEC_CIT_CON_SEL_HHM"));
                        fec_etg.ponerHoraMinuto(fHora_citaEtgFec.getHora(), fHora_citaEtgFec.getMinuto());

                    } else {
                        if (!(intFecIni.equals(""))) {
                            Fecha fIntFecIni = new Fecha(intFecIni);
                            fec_etg.ponerHoraMinuto(fIntFecIni.getHora(), fIntFecIni.getMinuto());
                        } else {
                            // With no time and no interval start, both sides are set to midnight.
                            // A date of today then compares as equal, not earlier, and is
                            // accepted.
                            fec_etg.ponerHoraMinuto(0, 0);
                            if (fec_sistema != null) {
                                fec_sistema.ponerHoraMinutoSegundoMiliseg(0, 0, 0, 0);
                            }
                        }
                    }
                    //Al final comprobamos la fecha con la fecha actual .-                    
                    if ((fec_sistema != null) && (!fec_citaEtgFec.equals(""))) {
                        int comparacionF = (new UtilCandidatos()).ComparacionFecha(fec_etg, fec_sistema); //fecha_1 es fec..y la 2:fec_sistema

                        if (comparacionF < 0) {

                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp", "mensa4"));
                            return;
                        }
                    }
                }
                //------------------------------------------------------------------
                //                ******* Inicio Intervalo *******             
                //------------------------------------------------------------------                

                if (!intervalo.equals("")) {
                    //El intervalo debe ser un entero positivo

                    try {
                        // The interval must parse as an integer greater than 0. Values such as
                        // "0", "-5" or "abc" all show mensa13.
                        int a = new Integer(intervalo).intValue();
                        if (a <= 0) {
                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa13"));
                            return;
                        }
                    } catch (Exception e) {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa13"));
                        return;
                    }
                }

                try {

                    //a) No hay inicio y sí fin
                    if (intFecIni.equals("") && (!intFecFin.equals(""))) {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa11"));
                        return;
                    }
                    //b) Tenemos inicio y no tenemos fin                
                    if ((!intFecIni.equals("")) && intFecFin.equals("")) {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa12"));
                        return;
                    }
                    //e) Cuando no se introduce fecha Inicio y se introduce intervalo.                     
                    if ((intFecIni.equals("") && (!intervalo.equals("")))) {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa25"));
                        return;
                    }
                    //c)Tenemos inicio y NO tenemos intervalo                
                    if (((!intFecIni.equals(""))) && (intervalo.equals(""))) {
                        if (Debug.isMensajeEnabled()) {
                            Debug.mensaje(this, "Pto 14");
                        }
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa15"));
                        return;
                    }
                    //d) Tenemos Intervalo y NO tenemos Fecha Fin                 
                    if (((!intervalo.equals(""))) && (intFecFin.equals(""))) {                        
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa26"));
                        return;
                    }
                    //f) Tenemos fecha fin pero no intervalo                                     
                    if (((!intFecFin.equals(""))) && (intervalo.equals(""))) {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa27"));
                        return;
                    }
                    // error si hay datos del intervalo pero no hay fecha
                    if ((((!intervalo.equals(""))) || ((!intFecIni.equals(""))) || ((!intFecFin.equals("")))) && (fec_citaEtgFec.equals(""))) {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa2"));
                        return;
                    }
                    // error si no existe fecha y existe hora
                    if ((fec_citaEtgFec.equals("")) && (!hora_citaEtgFec.equals(""))) {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa2"));
                        return;
                    }

                    if (!(intFecIni.equals(""))) {
                        if ((!intFecFin.equals(""))) {
                            Fecha fecIni = new Fecha(intFecIni);
                            Fecha fecFin = new Fecha(intFecFin);
                            int comparacionI = (new UtilCandidatos()).ComparacionFecha(fecFin, fecIni);

                            //El fin no puede ser anterior al inicio                        
                            if (comparacionI < 0) {

                                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa29"));
                                return;
                            }

                            if (Debug.isMensajeEnabled()) {
                                Debug.mensaje(this, "fecha inicio:", fecIni);
                            }
                            if (Debug.isMensajeEnabled()) {
                                Debug.mensaje(this, "fecha fin:", fecFin);
                            }

                            int dife = fecFin.diferenciaMinutos(fecIni);
                            if (Debug.isMensajeEnabled()) {
                                Debug.mensaje(this, "Diferencia Minutos:" + dife);
                            }
                            //El intervalo debe caber entre inicio y fin
                            if (fecFin.diferenciaMinutos(fecIni) < new Integer(intervalo).intValue()) {
                                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa30"));
                                return;

                            }
                        }
                    }

                    if ((intFecIni.equals("")) && (intFecFin.equals("")) && (intervalo.equals(""))) {
                        // Caso ok sin informar
                        if (Debug.isMensajeEnabled()) {
                            Debug.mensaje(this, "no se ha informado el intervalo");
                        }

                        aplicar_intervalo = "N";
                    }

                    //-------------------------------------------------------------------
                    //No se admite a la vez hora de cita e inicio de intervalo
                    //-------------------------------------------------------------------
                    if (((!fec_citaEtgFec.equals(""))) && ((!intFecIni.equals(""))) && ((!hora_citaEtgFec.equals("")))) {

                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa31"));
                        return;
                    } else {
                        // The interval is applied only when there is a date, no explicit time, and
                        // start, end and interval are all filled. Every other valid combination
                        // sends "N".
                        if (((!fec_citaEtgFec.equals(""))) && (hora_citaEtgFec.equals("")) && (!intFecIni.equals("")) && (!intFecFin.equals("")) && (!intervalo.equals(""))) {

                            aplicar_intervalo = "S"; //Fecha sin hora e intervalo completo: se aplica el intervalo
                        } else {

                            aplicar_intervalo = "N";
                        }

                    }
                    //----------------------------------------------------------------------
                    //hmDatVarCan: datos necesarios a mandar a la petición
                    //----------------------------------------------------------------------
                    hmDatVarCan.put("ListaCandidatos", lista);
                    hmDatVarCan.put("CAM_CAN_HORA_CITA_INI", intFecIni); // Suj a fecha
                    hmDatVarCan.put("CAM_CAN_HORA_CITA_FIN", intFecFin); // Suj a fecha
                    hmDatVarCan.put("CAM_CAN_INT_CITA", intervalo);  // Entero y Suj a fecha
                    hmDatVarCan.put("CAM_SCC_CAN_FEC_CITA_SEL", fec_citaEtgFec); //Fecha y con hora opcional
                    // The raw value of the time field is sent, not the result of RecuperarHora.
                    hmDatVarCan.put("CAM_CAN_HORA_CITA_ENT", (String) datos_pantalla.get("CAM_FEC_CIT_CON_SEL_HHM"));
                    hmDatVarCan.put("CAM_SCC_CAN_LUG_CITA_SEL", lugarCitEtg);
                    hmDatVarCan.put("CAM_SCC_CAN_PERS_CITA_SEL", persEtgCon);
                    hmDatVarCan.put("AplicarIntervalo", aplicar_intervalo);

                    Fecha fIni = null;
                    Fecha fFin = null;

                    if ("S".equals(aplicar_intervalo)) {
                        fIni = new Fecha(intFecIni);
                        fFin = new Fecha(intFecFin);
                    }

                    // AmpliarDias is reset on every accept, so a confirmation given by
                    // ampliar_inter for an earlier attempt does not carry over.
                    ampliar_dias = "N";
                    hmDatVarCan.put("AmpliarDias", ampliar_dias);

                    //Si no caben todos los candidatos en el intervalo se pide confirmación
                    if ((aplicar_intervalo.equals("S")) && nroCandidatos > (new UtilCandidatos()).calcularNumCandidatos(fIni, fFin, intervalo)) {

                        sithinlet.abrirDialogo("dlg_cartaPre_confirmInter");
                        return;
                    }

                    aceptar_mod_cand = "N";
                    postPreguntaActualizar();
                } catch (Exception e) {
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa18"));
                    return;
                }

            }
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progconvoselcan", "mensa18"));
            return;
        }


        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin del  aceptarConSel() de DelProgramarConvoSelCan");
        }
    }

    /**
     * Método que abrirá la ventana para escoger la dirección del candidato
     */
    public void ventanaDireccionCarPre() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio:ventanaDireccionCarPre() de DelProgramarConvoSelCan.java");
        }
        // This sends a fresh request instead of reusing ip_dirSelOfe, so the dialog lists the
        // offer's addresses as the server returns them now.
        InfoProceso ip = new InfoProceso("CAN", "PROGRAMAR_CONVO_SEL", "", "CLAVE_PROG_CONVO_SEL_DIR", sithinlet.getTablasValores());
        ip.addDatos((InfoOfe) lista_TODOS.get(lista_TODOS.size() - 2));
        ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
        InfoError mapaMsgErrores = ((InfoProceso) ip).getMapaMsgErrores();
        if (!mapaMsgErrores.isEmpty()) {
            sithinlet.verBotonErrores("btnError", ip);
            sithinlet.verMsjError();
            return;
        }
        List listDir = ip.getDatos();
        sithinlet.abrirDialogo("dlg_dirCarPreEmp");
        sithinlet.ocultarComp("btn_limpiar");
        sithinlet.rellenaTabla("AGR_DIRSEL", listDir);
        sithinlet.ordenaTabla("AGR_DIRSEL", 0, "CAM_OFE_MUN");

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin:ventanaDireccionCarPre() de DelProgramarConvoSelCan.java");
        }
    }

    /**
     * Método que volverá a la pantalla principal sin dar de alta
     */
    public void volverCarPre() {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio volverCarPre() de DelProgramarConvoSelCan");
        }
        // This returns without setting Fin_Proceso_GGCan_ok and without merging into lista_TODOS,
        // unlike finalizar.
        sithinlet.volverAPrincipal();
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin volverCarPre() de DelProgramarConvoSelCan");
        }
    }

    /**
     * Nos limpiará todos los datos para que el usuario los meta.-
     *
     */
    public void limpiarCarPre() {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Inicio limpiarCarPre() de DelProgramarConvoSelCan");
        }
        // Only the screen inputs are cleared. hmDatCan and hmDatVarCan keep their values until the
        // next validation or accept overwrites them.
        sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL", "");
        sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM", "");
        sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", "");
        sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", "");
        sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL", "");

        sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", "");
        //----------------------------------------------------------------------------------
        //Se limpian los valores del intervalo: hora inicio, hora fin e intervalo
        //----------------------------------------------------------------------------------
        sithinlet.rellenaInput("CAM_CAN_HORA_CITA_INI", "");
        sithinlet.rellenaInput("CAM_CAN_HORA_CITA_FIN", "");
        sithinlet.rellenaInput("CAM_CAN_INT_CITA", "");

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Fin limpiarCarPre() de DelProgramarConvoSelCan");
        }
    }

    /**
     * Devuelve el applet
     *
     * @return SiThinlet
     */
    protected SiThinlet getSiThinlet() {
        return sithinlet;
    }

    /**
     * Método RecuperarHora cogiendo como input la fecha en formato dato
     *
     * @param fecha
     * @return String
     */
    private String RecuperarHora(String fecha) {

        String hora = new String();

        if (fecha != null) {
            //La hora será vacía si no podemos recuperarla.-
            try {
                Fecha fFecha = new Fecha(fecha);
                hora = fFecha.getSoloHora();

            } catch (Exception e) {
                if (Debug.isErrorEnabled()) {
                    Debug.error(this, e);
                }
            }
        }

        // The result is null when the input is null, cannot be parsed, or has an empty time. It is
        // never "".
        if (hora.length() < 1) {
            hora = null;
        }

        return hora;
    }
}
