/*
 * Drives a citation screen for candidates of an offer. It pre-fills the meeting place and contact
 * from the server, then checks the hours, interval, date and free text the user types. It sends
 * them as InfoProceso requests through the ClGestionCand gateway's procesarPeticion to
 * "Emparejamiento". A request counts as successful when its error map is empty, and its first data
 * item then becomes ipsalida, the list finalizar hands to actualizaSeleccionados. The returned
 * candidates are split by contact medium: non-phone ones feed letter generation in DelCitaEtg or
 * DelInformeSinCompDisp, and phone ones, if any, trigger a second notice dialog. Each step waits
 * on a dialog, so the flow is spread over public callbacks that share the estado_* fields, the
 * auxiliary maps and mostrarsegundoInforme; init must run first.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
 * One instance holds the state of a single pass through the screen, from init until finalizar or
 * volver sends the user back to the main view; nothing here resets that state for a second pass.
 */
public class DelInfCarOfsinComprCan implements InterfaceGenericaEntidades,InterfacePersonaFisica,InterfaceOferta{

    /**
     * Gateway to screen inputs, dialogs, message labels and server requests; every method in this
     * class goes through it.
     */
    ClGestionCand sithinlet;
    /**
     * Candidates selected under "AGR_GGCAN". inicializar reads lista.get(0), so it needs at least
     * one element. aceptar replaces it with the server's result after a successful text or
     * citation request.
     */
    ArrayList lista;
    /**
     * Whole group data. Its second-to-last element is read as the InfoOfe whose keys go into every
     * letter row, and it is passed back to actualizaSeleccionados by volver and finalizar.
     */
    ArrayList lista_TODOS;
    /**
     * Candidate list returned by the latest successful request. It stays null until one succeeds,
     * is sent as first datum in both save requests and is what finalizar hands back.
     */
    ArrayList ipsalida;
    /**
     * Panel formatted by init and the panel name used to look up every mensa* label shown by
     * aceptar, except borrarCita's, which reads panel pt110.
     */
    String pt111 = "pcita_sin_disp";
    /**
     * Both start at -1. estado_citacion_1 copies citaEtg.getEstadoInforme() after the letter step,
     * estado_citacion_2 becomes 1 when the phone notice is accepted, and accionSegunEstado saves
     * only if either equals 1.
     */
    int estado_citacion_1 = -1;
    int estado_citacion_2 = -1;
    /**
     * Same pair for the free-text flow: estado_libre_1 from sinCompDisp.getEstadoInforme(),
     * estado_libre_2 set to 1 by aceptar_avisoDemaDatosContacto_sin_TextoLibre.
     */
    int estado_libre_1 = -1;
    int estado_libre_2 = -1;
    /**
     * Screen map built in generar_informe_TextoLibre and kept until the dialog callback passes it
     * to sinCompDisp.GenerarCartas in a later event.
     */
    HashMap pantaAuxiliar;
    /**
     * The six parallel lists built by either report generator, kept here because the letters are
     * only generated after the user accepts a notice dialog.
     */
    HashMap datos_infoAuxiliar;
    DelCitaEtg citaEtg = null;
    DelInformeSinCompDisp sinCompDisp = null;
    /**
     * Rewritten by each generator: false when no candidate has contact medium "5", which makes the
     * segundoInforme methods skip the phone notice.
     */
    boolean mostrarsegundoInforme = true;
    /**
     * Free text captured by aceptar and later placed under CAM_TEXTO_LIBRE for the letter
     * generator.
     */
    String texto_libre;

    /** Creates a new instance of DelInfCarOfsinComprCan */
    public DelInfCarOfsinComprCan(ClGestionCand sithinlet) {
        this.sithinlet = sithinlet;
        // Both helpers are built eagerly with the same gateway, so every callback can use citaEtg
        // and sinCompDisp without checking for null.
        citaEtg = new DelCitaEtg(sithinlet);
        sinCompDisp = new DelInformeSinCompDisp(sithinlet);
    }

    /**
     * Turns null into "", so the later equals("") tests in aceptar and continuo_proceso never meet
     * a null field.
     */
    public String salvaguarda(String valor) {
        if (valor == null) valor = "";
        return valor;
    }

    /**
     * Entry point: must run before any other method, since it fills lista and lista_TODOS that all
     * later steps read.
     */
    public void init() {
        // The cast requires getElementosSeleccionados to return an ArrayList; any other List type
        // fails here, outside the try.
        lista = (ArrayList) sithinlet.getElementosSeleccionados("AGR_GGCAN");
        lista_TODOS = (ArrayList) sithinlet.getDatosGGC();
        try {
            // Formatting comes first because inicializar writes into inputs of this panel through
            // rellenaInput.
            sithinlet.formatearPantalla(pt111);
            this.inicializar();
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"formateamos pantalla");
        } catch (Exception e) {
            // Only logged; the user keeps whatever screen state was reached. inicializar also
            // catches its own exceptions, so this mostly covers formatearPantalla.
            if (Debug.isErrorEnabled())
                Debug.error(this,e);
        }
    }

    // Separa los candidatos segun su medio de contacto sea telefono o no
    private void previoGenerarInformesTextoLibre(ArrayList listacand) {
        // Candidates with medium "5" go to the phone list, the rest to the non-phone list; both
        // lists keep the input order.
        ArrayList cands_NO_telefono = new ArrayList();
        ArrayList cands_SI_telefono = new ArrayList();

        for(int i =0 ; i < listacand.size();i++) {
            InfoCandidato can = (InfoCandidato)listacand.get(i);
            String med_contacto = (String)can.get("CAM_MED_CON");

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"**************************************");

            // A candidate with no CAM_MED_CON lands in neither list, so it gets no letter and no
            // phone notice, though it stays in ipsalida.
            if (med_contacto != null) {

                if(med_contacto.equals("5"))  {// comprueba si el médio de contacto es telefono
                    cands_SI_telefono.add(can);
                }else{
                    cands_NO_telefono.add(can);
                }
            }
        }//for
        //Llamada al metodo generar_informe
        generar_informe_TextoLibre(cands_NO_telefono,cands_SI_telefono);
    }

    /**
     * Builds the letter input for the free-text flow, then either waits on dlg_avisoCarsinCompDisp
     * or, with no letter recipients, goes straight to the phone notice step.
     */
    private void generar_informe_TextoLibre(ArrayList listaCand_NO_Telefono,ArrayList listaCand_SI_Telefono) {
        //PANTALLA
        HashMap panta = new HashMap();
        // Unlike the citation flow, the free-text letters also need a screen map, carrying only
        // the text captured in aceptar.
        panta.put("CAM_TEXTO_LIBRE" , texto_libre);
        //DATOS_INFO
        HashMap datos_info = new HashMap();
        // Parallel lists: index i of each describes the i-th non-phone candidate, three columns
        // from the offer and three from the candidate's document.
        ArrayList com_aut_iden=new ArrayList();
        ArrayList ano_reg_iden=new ArrayList();
        ArrayList num_sec_id=new ArrayList();
        ArrayList tip_doc_iden=new ArrayList();
        ArrayList num_docu_iden=new ArrayList();
        ArrayList letra_docu_iden=new ArrayList();
        // The map holds references to the lists, so the rows added by the loop below are visible
        // through datos_info.
        datos_info.put("CAM_OFE_COD_AUT" , com_aut_iden);
        datos_info.put("CAM_OFE_ANO_REG" , ano_reg_iden);
        datos_info.put("CAM_OFE_NUM_SEC" , num_sec_id);
        datos_info.put("CAM_PFS_TIP_DOC" , tip_doc_iden);
        datos_info.put("CAM_PFS_NUM_DOC" , num_docu_iden);
        datos_info.put("CAM_PFS_LET_DOC" , letra_docu_iden);

        // Assumes lista_TODOS has at least two elements and that the second-to-last is an InfoOfe;
        // otherwise this throws before any dialog opens.
        InfoOfe ofe = (InfoOfe)lista_TODOS.get(lista_TODOS.size()-2);

        // The offer values repeat on every row, for example three non-phone candidates give six
        // lists of size three with the same offer key thrice.
        for(int i =0 ; i < listaCand_NO_Telefono.size();i++) {
            InfoCandidato can = (InfoCandidato)listaCand_NO_Telefono.get(i);
            com_aut_iden.add((String)ofe.get("CAM_OFE_COD_AUT"));
            ano_reg_iden.add((String)ofe.get("CAM_OFE_ANO_REG"));
            num_sec_id.add((String)ofe.get("CAM_OFE_NUM_SEC"));
            tip_doc_iden.add((String)can.get("CAM_PFS_TIP_DOC"));
            num_docu_iden.add((String)can.get("CAM_PFS_NUM_DOC"));
            letra_docu_iden.add((String)can.get("CAM_PFS_LET_DOC"));

        }
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"aceptar generar_informe");

        //Para ver los datos del hashmap info.
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"Impresión del hMapa --> ",datos_info);

        // Stored in fields because the letters are generated in
        // aceptar_avisoCarsinCompDisp_TextoLibre, a separate callback fired from the dialog.
        datos_infoAuxiliar = datos_info;
        pantaAuxiliar = panta;
        mostrarsegundoInforme = true;
        // Example: two non-phone and zero phone candidates leave this false, so after the letters
        // the pass goes straight to the save decision.
        if(listaCand_SI_Telefono.size() == 0) {
            mostrarsegundoInforme = false;
        }
        // With letter recipients the chain pauses until the dialog's accept callback; with none,
        // as when every candidate has medium "5", it continues at once.
        if(listaCand_NO_Telefono.size()!=0) {
            sithinlet.abrirDialogo("dlg_avisoCarsinCompDisp");
        }else{
            segundoInformeCitacion_TextoLibre();
        }
    }
    //mostramos la segunda pantalla (datos_contacto_tlf)
    private void segundoInformeCitacion_TextoLibre() {
        // Shared by two paths: directly from the generator, or after the letter step, so the phone
        // notice always follows the letters.
        if(mostrarsegundoInforme) {
            sithinlet.abrirDialogo("dlg_avisoDatosContactoTlf");
            // The same notice dialog is used by the citation flow, which shows d_aceptar_conf
            // instead; here c_aceptar_conf is made visible.
            sithinlet.mostrarComp("c_aceptar_conf");
        }else{
            // With no phone candidates the notice is skipped and estado_libre_2 is left as it was
            // before this step.
            terminar_avisoDemaDatosContacto_sin_TextoLibre();
        }
    }
    //esperamos a que se cierre el dialogo del informe sin comp y sigue el proceso generando el 2º informe (dlg_avisoDatosContactoTlf)
    private void esperaSalidaInformes_TextoLibre() {
        // Reads the helper's report state only after its dialog has closed or was never shown,
        // then moves on to the phone notice.
        estado_libre_1 = sinCompDisp.getEstadoInforme();
        segundoInformeCitacion_TextoLibre();
    }

    /**
     * Accept handler of dlg_avisoCarsinCompDisp: closes it, then generates the letters from the
     * maps saved by generar_informe_TextoLibre.
     */
    public void aceptar_avisoCarsinCompDisp_TextoLibre() {
        sithinlet.cerrarDialogo("dlg_avisoCarsinCompDisp");
        sinCompDisp.GenerarCartas(datos_infoAuxiliar, pantaAuxiliar);
        // When dialogo_visible is 1 the chain stops here and resumes from
        // dlg_aceptar_CarsinCompDisp_TextoLibre or cerrarDialogo_CarsinCompDisp_TextoLibre; any
        // other value continues immediately.
        if (sinCompDisp.dialogo_visible != 1){
            esperaSalidaInformes_TextoLibre();
        }
    }

    /**
     * Resumes the free-text chain after the helper's report dialog is accepted, following the same
     * path as when no dialog was shown.
     */
    public void dlg_aceptar_CarsinCompDisp_TextoLibre() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"dlginfofesincompdisp");
        sithinlet.cerrarDialogo("dlginfofesincompdisp");
        // Runs before esperaSalidaInformes_TextoLibre reads getEstadoInforme, so the state read
        // reflects this call.
        sinCompDisp.informe.aceptar(false);
        esperaSalidaInformes_TextoLibre();
    }

    /**
     * Closing the report dialog ends the pass through finalizar, skipping the phone notice and the
     * save request.
     */
    public void cerrarDialogo_CarsinCompDisp_TextoLibre() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"cerrarDialogo");
        sithinlet.cerrarDialogo("dlginfofesincompdisp");
        this.finalizar();
    }

    /**
     * Marks the phone notice as accepted before the save decision reads estado_libre_2.
     */
    public void aceptar_avisoDemaDatosContacto_sin_TextoLibre() {
        estado_libre_2 = 1;
        sithinlet.cerrarDialogo("dlg_avisoDatosContactoTlf");
        terminar_avisoDemaDatosContacto_sin_TextoLibre();
    }

    private void terminar_avisoDemaDatosContacto_sin_TextoLibre() {

        // Clears the citation flow's states to -1, so the logged values and later decisions start
        // from "not accepted" for that flow.
        estado_citacion_1 = -1;
        estado_citacion_2 = -1;

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"estado_citacion_1"+estado_citacion_1);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"estado_citacion_2"+estado_citacion_2);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"estado_libre_1"+estado_libre_1);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"estado_libre_2"+estado_libre_2);
        accionSegunEstadoTextoLibre();
    }

    /**
     * Saves only when either step was accepted. Example: estado_libre_1 = -1 and estado_libre_2 =
     * 1 sends ipsalida with Boolean false; both not 1 skips the request and finalizes.
     */
    private void accionSegunEstadoTextoLibre() {
        if(estado_libre_1 != 1 && estado_libre_2 != 1) {
            finalizar();
        }else{
            // Request payload: datum 0 is ipsalida, datum 1 a Boolean telling whether the letter
            // step reported 1.
            InfoProceso ip = new InfoProceso("CAN", "INFOCARASINDISP","", "CLAVE_TEXTO_LIBRE_GRABA", sithinlet.getTablasValores());
            ip.addDatos(ipsalida);
            if(estado_libre_1 == 1) {
                ip.addDatos( new Boolean(true) );
            }else{
                ip.addDatos( new Boolean(false) );
            }
            try {
                ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "ip es :", ip);
                // On server errors the error button and message are shown and finalizar is not
                // called, so the user stays on this screen.
                if (!ip.getMapaMsgErrores().isEmpty()) {
                    sithinlet.verBotonErrores("btnERROR",ip);
                    sithinlet.verMsjError();
                } else {
                    // A new ArrayList copy replaces ipsalida; the cast requires datum 0 to be an
                    // ArrayList.
                    ipsalida = new ArrayList((ArrayList)ip.getDatos(0));
                    finalizar();
                }//else
            }catch(Exception e) {
                if (Debug.isErrorEnabled())
                    Debug.error(this,e);
            }
        }
    }

    /**
     * Resumes the citation chain after the citaEtg report dialog is accepted; aceptar(false) runs
     * before esperaSalidaInformes reads the report state.
     */
    public void dlg_aceptar_informeCitaEtg() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"dlg_aceptar_informeCitaEtg");
        sithinlet.cerrarDialogo("dlginformecitaetg");
        citaEtg.informe.aceptar(false);
        esperaSalidaInformes();
    }

    /**
     * Closing the citation report dialog ends the pass at once, with no phone notice and no save
     * request.
     */
    public void cerrarDialogo_informeCitaEtg() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"cerrarDialogo");
        sithinlet.cerrarDialogo("dlginformecitaetg");
        this.finalizar();
    }

    // Separa los candidatos segun su medio de contacto sea telefono o no
    private void previoGenerarInformes(ArrayList listacand) {
        // Same split as the free-text flow: medium "5" means the phone list, any other non-null
        // value the letter list.
        ArrayList cands_NO_telefono = new ArrayList();
        ArrayList cands_SI_telefono = new ArrayList();
        for(int i =0 ; i < listacand.size();i++) {
            InfoCandidato can = (InfoCandidato)listacand.get(i);
            String med_contacto = (String)can.get("CAM_MED_CON");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"**************************************");
            // Candidates without CAM_MED_CON are left out of both lists and get neither letter nor
            // notice.
            if (med_contacto != null) {
                if(med_contacto.equals("5"))  {// comprueba si el médio de contacto es telefono
                    cands_SI_telefono.add(can);
                }else{
                    cands_NO_telefono.add(can);
                }
            }
        }//for
        generar_informe_citacion(cands_NO_telefono,cands_SI_telefono);
    }

    /**
     * Citation counterpart of generar_informe_TextoLibre: the same six parallel lists, but
     * citaEtg.GenerarCartas later takes only this data map, no screen map.
     */
    private void generar_informe_citacion(ArrayList listaCand_NO_Telefono,ArrayList listaCand_SI_Telefono) {
        HashMap datos_info = new HashMap();
        ArrayList com_aut_iden=new ArrayList();
        ArrayList ano_reg_iden=new ArrayList();
        ArrayList num_sec_id=new ArrayList();
        ArrayList tip_doc_iden=new ArrayList();
        ArrayList num_docu_iden=new ArrayList();
        ArrayList letra_docu_iden=new ArrayList();
        datos_info.put("CAM_OFE_COD_AUT" , com_aut_iden);
        datos_info.put("CAM_OFE_ANO_REG" , ano_reg_iden);
        datos_info.put("CAM_OFE_NUM_SEC" , num_sec_id);
        datos_info.put("CAM_PFS_TIP_DOC" , tip_doc_iden);
        datos_info.put("CAM_PFS_NUM_DOC" , num_docu_iden);
        datos_info.put("CAM_PFS_LET_DOC" , letra_docu_iden);

        // Same precondition: lista_TODOS needs two or more elements and an InfoOfe second from the
        // end.
        InfoOfe ofe = (InfoOfe)lista_TODOS.get(lista_TODOS.size()-2);

        for(int i =0 ; i < listaCand_NO_Telefono.size();i++) {
            InfoCandidato can = (InfoCandidato)listaCand_NO_Telefono.get(i);
            com_aut_iden.add((String)ofe.get("CAM_OFE_COD_AUT"));
            ano_reg_iden.add((String)ofe.get("CAM_OFE_ANO_REG"));
            num_sec_id.add((String)ofe.get("CAM_OFE_NUM_SEC"));
            tip_doc_iden.add((String)can.get("CAM_PFS_TIP_DOC"));
            num_docu_iden.add((String)can.get("CAM_PFS_NUM_DOC"));
            letra_docu_iden.add((String)can.get("CAM_PFS_LET_DOC"));
        }
        // Kept for aceptar_avisoCitaEtg_sin_Citacion, which runs when the user accepts
        // dlg_avisoCitaEtg.
        datos_infoAuxiliar = datos_info;
        mostrarsegundoInforme = true;
        if(listaCand_SI_Telefono.size() == 0) {
            mostrarsegundoInforme = false;
        }
        // Non-phone candidates open dlg_avisoCitaEtg with b_aceptar visible and the chain pauses;
        // with none it jumps to the phone notice.
        if(listaCand_NO_Telefono.size()!=0) {
            sithinlet.abrirDialogo("dlg_avisoCitaEtg");
            sithinlet.mostrarComp("b_aceptar");
        }else{
            segundoInformeCitacion();
        }
    }

    /**
     * Accept handler of dlg_avisoCitaEtg: closes it and generates the citation letters from the
     * saved data map.
     */
    public void aceptar_avisoCitaEtg_sin_Citacion() {
        sithinlet.cerrarDialogo("dlg_avisoCitaEtg");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"datos_infoAuxiliar",datos_infoAuxiliar);
        citaEtg.GenerarCartas(datos_infoAuxiliar);
        // dialogo_visible of 1 pauses here until dlg_aceptar_informeCitaEtg or
        // cerrarDialogo_informeCitaEtg fires; any other value continues straight away.
        if (citaEtg.dialogo_visible != 1){
            esperaSalidaInformes();
        }
    }

    //esperamos a que se cierre el dialogo del informe de citacion y sigue el proceso generando el 2º informe (dlg_avisoDatosContactoTlf)
    private void esperaSalidaInformes() {
        // Copies the helper's report state so accionSegunEstado can tell whether the letter step
        // counts as accepted.
        estado_citacion_1 = citaEtg.getEstadoInforme();
        segundoInformeCitacion();
    }

    //mostramos la segunda pantalla (datos_contacto_tlf)
    private void segundoInformeCitacion() {
        // Opens the shared notice with d_aceptar_conf visible when phone candidates exist;
        // otherwise the pass goes directly to the save decision.
        if(mostrarsegundoInforme) {
            sithinlet.abrirDialogo("dlg_avisoDatosContactoTlf");
            sithinlet.mostrarComp("d_aceptar_conf");
        }else{
            terminar_avisoDemaDatosContacto_sin_Citacion();
        }
    }

    public void aceptar_avisoDemaDatosContacto_sin_Citacion() {
        // Set before the dialog closes and the decision runs, so accionSegunEstado sees the notice
        // as accepted.
        estado_citacion_2 = 1;
        sithinlet.cerrarDialogo("dlg_avisoDatosContactoTlf");
        terminar_avisoDemaDatosContacto_sin_Citacion();
    }

    private void terminar_avisoDemaDatosContacto_sin_Citacion() {

        // Clears the free-text flow's states so only the citation flow's values remain meaningful
        // in the log and later checks.
        estado_libre_1 = -1;
        estado_libre_2 = -1;

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"estado_citacion_1"+estado_citacion_1);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"estado_citacion_2"+estado_citacion_2);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"estado_libre_1"+estado_libre_1);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"estado_libre_2"+estado_libre_2);

        accionSegunEstado();
    }

    private void accionSegunEstado() {
        // Example: estado_citacion_1 = 1 and estado_citacion_2 = -1 sends the save request with
        // Boolean true; neither equal to 1 just finalizes with the current ipsalida.
        if(estado_citacion_1 != 1 && estado_citacion_2 != 1) {
            this.finalizar();
        }else{

            // Datum 0 is the candidate list from the citation request, datum 1 whether the letter
            // step reported 1.
            InfoProceso ip = new InfoProceso("CAN", "INFOCARASINDISP","", "CLAVE_DATOS_CITAC_GRABA", sithinlet.getTablasValores());
            ip.addDatos(ipsalida);

            if(estado_citacion_1 == 1) {
                ip.addDatos( new Boolean(true) );
            }else{
                ip.addDatos( new Boolean(false) );
            }
            try {
                ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "ip es :", ip);
                // Errors keep the user on the screen; only a clean response replaces ipsalida and
                // returns to the main view.
                if (!ip.getMapaMsgErrores().isEmpty()) {
                    sithinlet.verBotonErrores("btnERROR",ip);
                    sithinlet.verMsjError();
                } else {
                    ipsalida = new ArrayList((ArrayList)ip.getDatos(0));
                    this.finalizar();
                }//else
            }catch(Exception e) {
                if (Debug.isErrorEnabled())
                    Debug.error(this,e);
            }
        }
    }


    /**
     * Asks the server for citation defaults for the first selected candidate and writes them into
     * the screen. It also pre-fills the date and time when only one candidate is selected.
     */
    public void inicializar() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"inicializando");
        try {

            InfoProceso ip = new InfoProceso("CAN", "INFOCARASINDISP","", "CLAVE_DATOS_CITACION_INICIALIZO", sithinlet.getTablasValores());
            // Only the first candidate is sent; an empty lista throws here and ends in the catch
            // below with just a debug message.
            ip.addDatos(lista.get(0));
            ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"ip para inicializar",ip);

            // Datum 1 must be a HashMap holding ETgID, razon_soc, cod_persona_contacto and
            // persona_contacto; missing keys give null inputs.
            HashMap hp = (HashMap)ip.getDatos(1);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"hp de incializar es",hp);
            String au = (String)hp.get("ETgID");
            String razon_soc = (String)hp.get("razon_soc");
            String cod_persona_contacto = (String)hp.get("cod_persona_contacto");
            String persona_contacto = (String)hp.get("persona_contacto");
            // Codes go to the CAM_SCC_* inputs and display names to the *_ENT inputs, the same
            // pairs aceptar later reads back.
            sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA",au);
            sithinlet.rellenaInput("CAM_CAN_LUG_CITA_ENT",razon_soc);
            sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT",cod_persona_contacto);
            sithinlet.rellenaInput("CAM_CAN_PERS_CITA_ENT",persona_contacto);

            // Si solo se va a citar a un candidato se rellena el campo fecha con la fecha seleccionada en la interseccion,
            // sino se deja en blanco
            if (lista.size() == 1){
                // Oculto el intervalo
                sithinlet.ocultarComp("pnl_intervalo");
                // With a single candidate the interval panel is hidden, since there is only one
                // slot to schedule.
                InfoCandidato ican = (InfoCandidato)lista.get(0);
                String fec = (String) ican.get("CAM_SCC_CAN_FEC_CITA");
                // The split uses the first space at or after index 2: a value of a date part, a
                // space and 10:30 gives fecha as the date part and hora as 10:30.
                if (fec != null && !fec.equals("") && fec.indexOf(" ", 2)>0){
                    String fecha = fec.substring(0,fec.indexOf(" ", 2)).trim();
                    String hora = fec.substring(fec.indexOf(" ", 2), fec.length()).trim();
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA",fecha);
                    // A time of 00:00 is treated as no time and leaves the hour input untouched.
                    if (!hora.trim().equals("00:00"))
                        sithinlet.rellenaInput("CAM_CAN_HORA_CITA_ENT",hora);
                }
            }
            // Errors are checked after the inputs were filled, so returned values still appear
            // while the error button is shown.
            if (!ip.getMapaMsgErrores().isEmpty()) {
                sithinlet.verBotonErrores("btnERROR",ip);
            }
        }catch(Exception e){
            // Uses net.util.Debug, not the imported Debug, and logs only the message text at
            // message level.
            if(net.util.Debug.isMensajeEnabled())
                net.util.Debug.mensaje(DelInfCarOfsinComprCan.class.getName()+"| "+e.getMessage());
        }
    }

    public void borrarCita() {
        // Sends the whole selection to delete its citation data; on success the returned list
        // becomes ipsalida and the pass ends.
        InfoProceso ip = new InfoProceso("CAN", "INFOCARASINDISP","", "CLAVE_BORRAR_DATOS_CITA", sithinlet.getTablasValores());
        ip.addDatos(lista);
        try {
            ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "ip es :", ip);
            if (!ip.getMapaMsgErrores().isEmpty()) {
                sithinlet.verBotonErrores("btnERROR",ip);
                sithinlet.verMsjError();
            } else {
                ipsalida = new ArrayList((ArrayList)ip.getDatos(0));
                finalizar();
            }//else

        }catch(Exception e) {
            // On an exception the popup text comes from panel pt110, not pt111, and the screen
            // stays open.
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( "pt110", "mensa3"));
        }
    }

    /**
     * Handler for dlg_sin_disp_cita_intervalo: recomputes the interval so all selected candidates
     * fit between the start and end hours.
     */
    public void reducirIntervalo() {
        // The dialog is closed first, so it is gone even if the calculation below fails.
        sithinlet.cerrarDialogo("dlg_sin_disp_cita_intervalo");
        try {

            Map datos_pantalla = sithinlet.recuperaPanel("pnl_DatosOferta");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"datos_pantalla",datos_pantalla);
            String intFecIni = (String) datos_pantalla.get("CAM_HORA_CITA_INI");
            String intFecFin = (String) datos_pantalla.get("CAM_HORA_CITA_FIN");
            String fec_citaEtgFec = (String) datos_pantalla.get("CAM_SCC_CAN_FEC_CITA");
            // Drops the time part of the date, as in aceptar, before the hours are appended to
            // build both Fecha values.
            if (!(fec_citaEtgFec ).equals("") && fec_citaEtgFec.indexOf(" ",2)>0)
                fec_citaEtgFec = fec_citaEtgFec.substring(0,fec_citaEtgFec.indexOf(" ",2)).trim();
            Fecha fecIni = new Fecha(fec_citaEtgFec+" "+intFecIni);
            Fecha fecFin = new Fecha(fec_citaEtgFec+" "+intFecFin);
            // The new value is only written into CAM_INTER_CITA; nothing is submitted, so the user
            // must press accept again to validate and send it.
            int intervalo =  new UtilCandidatos().calcularNuevoIntervalo(fecIni,fecFin,lista);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this," nuevo intervalo "+intervalo);
            sithinlet.rellenaInput("CAM_INTER_CITA", ""+intervalo);
        }catch(Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this,e);
        }
    }

    /**
     * Validates the screen and starts one of two flows: free text only, or citation data. Every
     * failed check shows a pt111 message and returns before any request is sent.
     */
    public void aceptar() {
        // Set before any check, so the origin flag is 1 even when validation fails below.
        sithinlet.setInforme_citaEtg_origen(1);
        Map datos_pantalla = sithinlet.recuperaPanel("pnl_DatosOferta");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"datos_pantalla es",datos_pantalla);
        String intFecIni = (String) datos_pantalla.get("CAM_HORA_CITA_INI");
        String intFecFin = (String) datos_pantalla.get("CAM_HORA_CITA_FIN");
        String intervalo = (String) datos_pantalla.get("CAM_INTER_CITA");
        String fec_citaEtgFec = (String) datos_pantalla.get("CAM_SCC_CAN_FEC_CITA");
        String hora_citaEtgFec = (String) datos_pantalla.get("CAM_CAN_HORA_CITA_ENT");
        String lugarCitEtg = (String) datos_pantalla.get("CAM_CAN_LUG_CITA_ENT");
        String persEtgCon = (String) datos_pantalla.get("CAM_CAN_PERS_CITA_ENT");
        String codpersEtgCon = (String) datos_pantalla.get("CAM_SCC_CAN_PERS_CONT");
        String codlugcita = (String) datos_pantalla.get("CAM_SCC_CAN_LUG_CITA");
        String texto_lib = (String) datos_pantalla.get("CAM_CITA_TEXTO");

        // From here on every field is non-null, so the emptiness tests below use equals("") only.
        intFecIni = salvaguarda(intFecIni);
        intFecFin = salvaguarda(intFecFin);
        intervalo = salvaguarda(intervalo);
        hora_citaEtgFec = salvaguarda(hora_citaEtgFec);
        fec_citaEtgFec = salvaguarda(fec_citaEtgFec);
        // Keeps only the date when the field also holds a time, cutting at the first space at or
        // after index 2.
        if (!(fec_citaEtgFec ).equals("") && fec_citaEtgFec.indexOf(" ",2)>0)
            fec_citaEtgFec = fec_citaEtgFec.substring(0,fec_citaEtgFec.indexOf(" ",2)).trim();
        lugarCitEtg = salvaguarda(lugarCitEtg);
        persEtgCon = salvaguarda(persEtgCon);
        texto_lib = salvaguarda(texto_lib);
        codlugcita = salvaguarda(codlugcita);
        codpersEtgCon = salvaguarda(codpersEtgCon);

        //Asegurar longitud de horas para comparaciones mientras fecha
        if (!intFecIni.equals("")){
            try{
                Fecha a = new Fecha( "12-06-2002 "+intFecIni);
                String af = a+"";
                if (af.indexOf(" ",2)>0){
                    String hora_c = af.substring(af.indexOf(" ",2),af.length()).trim();
                    if (!intFecIni.equals(hora_c)){
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa16"));
                        return;
                    }
                }
            }catch(Exception e){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa16"));
                return;
            }
        }
        // Same round-trip check for the end hour, reported with mensa17.
        if (!intFecFin.equals("")){
            try{
                Fecha a = new Fecha( "12-06-2002 "+intFecFin);
                String af = a+"";
                if (af.indexOf(" ",2)>0){
                    String hora_c = af.substring(af.indexOf(" ",2),af.length()).trim();
                    if (!intFecFin.equals(hora_c)){
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa17"));
                        return;
                    }
                }
            }catch(Exception e){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa17"));
                return;
            }
        }
        // Same round-trip check for the fixed citation hour, reported with mensa18.
        if (!hora_citaEtgFec.equals("")){
            try{
                Fecha a = new Fecha( "12-06-2002 "+hora_citaEtgFec);
                String af = a+"";
                if (af.indexOf(" ",2)>0){
                    String hora_c = af.substring(af.indexOf(" ",2),af.length()).trim();
                    if (!hora_citaEtgFec.equals(hora_c)){
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa18"));
                        return;
                    }
                }
            }catch(Exception e){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa18"));
                return;
            }
        }

        // Screen map sent with either request; place and contact codes are passed through without
        // any check.
        HashMap panta = new HashMap();
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"intFecIni",intFecIni);
        panta.put("CAM_HORA_CITA_INI" , intFecIni);
        panta.put("CAM_HORA_CITA_FIN" , intFecFin);
        panta.put("CAM_INTER_CITA" , intervalo);
        panta.put("CAM_SCC_CAN_FEC_CITA" , fec_citaEtgFec);
        panta.put("CAM_CAN_HORA_CITA_ENT" , hora_citaEtgFec);
        panta.put("CAM_CAN_LUG_CITA_ENT" , lugarCitEtg);
        panta.put("CAM_CAN_PERS_CITA_ENT" , persEtgCon);
        panta.put("CAM_SCC_CAN_PERS_CONT" , codpersEtgCon);
        panta.put("CAM_SCC_CAN_LUG_CITA" , codlugcita);
        panta.put("CAM_CITA_TEXTO" , texto_lib);
        // Kept in a field because generar_informe_TextoLibre runs later and reads texto_libre, not
        // this local.
        texto_libre = texto_lib;
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"DATOS CAPTURADOS EN HASHMAP",panta);
        try {
            boolean datos_citacion= false;
            boolean datos_texto_libre= false;

            // Any hour, interval, date or fixed hour counts as citation data; place and contact
            // fields do not.
            if(!intFecIni.equals("") || !intFecFin.equals("") || !intervalo.equals("") ||
                !fec_citaEtgFec.equals("") || !hora_citaEtgFec.equals(""))
                datos_citacion = true;
            if(!texto_lib.equals(""))
                datos_texto_libre = true;

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"datos_citacion"+datos_citacion);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"datos_texto_libre"+datos_texto_libre);

            // Free text and citation data exclude each other, so filling both shows mensa1 and
            // sends nothing.
            if(datos_texto_libre && datos_citacion) {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"FALLO1");
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa1"));
                return;
            }else if(datos_texto_libre) {
                // envio de datos para generar el informe de texto libre
                InfoProceso ip = new InfoProceso("CAN", "INFOCARASINDISP","", "CLAVE_SIN_TEXTO_LIBRE", sithinlet.getTablasValores());
                // Free-text request with the selection and the screen map; on success the returned
                // list replaces both ipsalida and lista and feeds the free-text letters.
                ip.addDatos(lista);
                ip.addDatos(panta);

                try {
                    ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "ip es :", ip);
                    if (!ip.getMapaMsgErrores().isEmpty()) {
                        sithinlet.verBotonErrores("btnERROR",ip);
                        sithinlet.verMsjError();
                    } else {
                        ipsalida = new ArrayList((ArrayList)ip.getDatos(0));
                        lista = ipsalida;
                        previoGenerarInformesTextoLibre(ipsalida);
                    }//else
                }catch(Exception e) {
                    // A request exception shows mensa3; the return after it stops any fall-through
                    // into the citation checks.
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa3"));
                }
                return;
            }
            else {
                // Only a positive whole number passes: "0" or "-5" give mensa14, "abc" fails to
                // parse and gives mensa15.
                if (!intervalo.equals("")){
                    try{
                        int a = new Integer(intervalo).intValue();
                        if (a <=0) {
                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa14"));
                            return;
                        }
                    }catch(Exception e){
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa15"));
                        return;
                    }
                }
                // Start, end and interval must be given together. Example: start 09:00, no end,
                // interval 15 shows mensa5. Past this chain the three are either all filled or all
                // empty.
                if(intFecIni.equals("") && !intFecFin.equals("")) {
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this,"FALLO2-4-A");
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa7"));
                    return;
                }
                else if(!intFecIni.equals("") && intFecFin.equals("")) {
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this,"FALLO2-4-B");
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa5"));
                    return;
                }else if(intFecIni.equals("") && !intervalo.equals("") ) {
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this,"FALLO2-4-C");
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa7"));
                    return;
                }else if(!intFecIni.equals("") && intervalo.equals("")) {
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this,"FALLO2-4-D");
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa4"));
                    return;
                }
                else if(!intervalo.equals("") && intFecFin.equals("")) {
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this,"FALLO2-2");
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa5"));
                    return;
                }
                else if(!intFecFin.equals("") && intervalo.equals("")) {
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this,"FALLO2-1");
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa4"));
                    return;
                }
                else if( (intervalo.equals("") && intFecIni.equals("") &&
                    intFecFin.equals("")) || !fec_citaEtgFec.equals("") ) {

                    // Reached with all three empty, or with all three set plus a date; all three
                    // set without a date falls to the final else and mensa6. A fixed hour needs a
                    // date.
                    if (fec_citaEtgFec.equals("") && !hora_citaEtgFec.equals("")) {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa6"));
                        return;
                    }//if

                    // Server date used as "now" for the not-in-the-past check; it is skipped when
                    // Fecha prints it as null.
                    Fecha fec_sistema = new Fecha(sithinlet.fechaServidor);

                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this,"fec_sistema",fec_sistema);
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this,"fec_citaEtgFec",fec_citaEtgFec);
                    Fecha fec_etg;
                    // The citation moment is the date plus the fixed hour, else the date plus the
                    // start hour, else the date at 00:00.
                    if (!fec_citaEtgFec.equals("")){
                        if (!hora_citaEtgFec.equals("")) {
                            fec_etg = new Fecha(fec_citaEtgFec + " " + hora_citaEtgFec);
                        }else if (!intFecIni.equals(""))
                            fec_etg = new Fecha(fec_citaEtgFec+" "+intFecIni);
                        else {
                            // With only a date, both sides are set to midnight, so only the day
                            // part decides the <0 check against the server date.
                            fec_etg = new Fecha(fec_citaEtgFec+" "+"00:00");
                            if (fec_sistema != null && !(""+fec_sistema).trim().equals("null"))
                                fec_sistema.ponerHoraMinutoSegundoMiliseg(0,0,0,0);
                        }//else
                        //comprobación de que la fecha de citación no es anterior a la del sistema
                        if( (fec_sistema != null && !(""+fec_sistema).trim().equals("null")) &&
                            !fec_citaEtgFec.equals("") &&
                            new UtilCandidatos().ComparacionFecha(fec_etg,fec_sistema) <0
                            ) {
                            if (Debug.isMensajeEnabled())
                                Debug.mensaje(this,"FALLO1");
                            // A citation earlier than the server time shows mensa9.
                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa9"));
                            return;
                        }//if
                    }//if
                    // With a time window, the end must not precede the start, and the window must
                    // hold at least one interval.
                    if(!intFecIni.equals("") && !intFecFin.equals("")) {
                        // comprobación de que ambas fechas concuerdan
                        Fecha fecIni = new Fecha(fec_citaEtgFec+" "+intFecIni);
                        Fecha fecFin = new Fecha(fec_citaEtgFec+" "+intFecFin);
                        if(new UtilCandidatos().ComparacionFecha(fecFin,fecIni) <0 ) {
                            if (Debug.isMensajeEnabled())
                                Debug.mensaje(this,"FALLO1");
                            // End earlier than start on the same date shows mensa10.
                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa10"));
                            return;
                        }//if
                        //comprobación de que es más de lo necesario para poder asignar uno
                        if( fecFin.diferenciaMinutos(fecIni) < new Integer(intervalo).intValue() ) {
                            // The minute difference Fecha reports between end and start is below
                            // the interval, for example 10 against 15, so not even one slot fits.
                            if (Debug.isMensajeEnabled())
                                Debug.mensaje(this,"FALLO1");
                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa11"));
                            return;
                        }
                        //cálculo del número de candidatos que se pueden asignar dado el intervalo
                        int num = new UtilCandidatos().calcularNumCandidatos(fecIni,fecFin,intervalo);
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this,"num de candidatos que caben"+num);
                        // Fewer slots than selected candidates, for example 3 slots for 4
                        // candidates, opens dlg_sin_disp_cita_intervalo and stops;
                        // reducirIntervalo is the handler that closes that dialog.
                        if(num < lista.size()) {

                            sithinlet.abrirDialogo("dlg_sin_disp_cita_intervalo");
                            return;
                        }
                    }


                    if (fec_citaEtgFec.equals("") && !hora_citaEtgFec.equals("")) {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa6"));
                        return;
                    }
                    // Nothing scheduling-related entered at all opens dlg_sin_disp_cita_hora_cita
                    // instead of sending a request.
                    if( intFecIni.equals("") && intFecFin.equals("")
                        && intervalo.equals("") && fec_citaEtgFec.equals("")) {

                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this,"sithinlet.misDialogos",sithinlet.misDialogos);
                        sithinlet.abrirDialogo("dlg_sin_disp_cita_hora_cita");
                        return;
                    }

                    // A fixed hour together with a start hour on the same date is refused with
                    // mensa13, since the citation moment would be ambiguous.
                    if (!fec_citaEtgFec.equals("")&& ! intFecIni.equals("") && !hora_citaEtgFec.equals("")){
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa13"));
                        return;
                    }


                    InfoProceso ip = new InfoProceso("CAN", "INFOCARASINDISP","", "CLAVE_SIN_DATOS_CITA", sithinlet.getTablasValores());
                    // Citation request with the selection and the screen map; on success the
                    // returned list replaces ipsalida and lista and feeds the citation letters.
                    ip.addDatos(lista);
                    ip.addDatos(panta);
                    try {
                        ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this, "ip es :", ip);
                        if (!ip.getMapaMsgErrores().isEmpty()) {
                            sithinlet.verBotonErrores("btnERROR",ip);
                            sithinlet.verMsjError();
                        } else {
                            ipsalida = new ArrayList((ArrayList)ip.getDatos(0));
                            lista = ipsalida;
                            previoGenerarInformes(ipsalida);
                        }//else
                    }catch(Exception e) {

                        // A request exception shows mensa3 and leaves lista and ipsalida as they
                        // were.
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa3"));
                    }
                    return;
                }
                else {
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this,"FALLO2-3");
                    // Reached when start, end and interval are all set but no date was given.
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa6"));
                    return;
                }//else
            }//else
        }catch (Exception e) {
            // Catches failures in the date checks, such as Fecha parse errors or a non-numeric
            // interval; these are only logged, with no message to the user.
            if (Debug.isErrorEnabled())
                Debug.error(this,e);
        }
    }//metodo aceptar

    /**
     * Clears the hours, interval, date, fixed hour and free text; place and contact inputs keep
     * the values inicializar wrote.
     */
    public void limpiar() {
        sithinlet.rellenaInput("CAM_HORA_CITA_INI",""); // 1.Hora de inicio
        sithinlet.rellenaInput("CAM_HORA_CITA_FIN",""); // 2.Hora de fin
        sithinlet.rellenaInput("CAM_INTER_CITA","");    // 3.Intervalo de tiempo entre citaciones.
        sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA",""); //Fecha de citación entidad.
        sithinlet.rellenaInput("CAM_CAN_HORA_CITA_ENT",""); //Hora de citación entidad.
        sithinlet.rellenaInput("CAM_CITA_TEXTO",""); //Texto
    }

    public void volver() {
        // Hands back lista, which after a successful aceptar request is the server's list, not the
        // original selection.
        sithinlet.actualizaSeleccionados(lista_TODOS,lista);
        sithinlet.volverAPrincipal();
    }

    public void finalizar() {

        // Hands back ipsalida, the result of the latest successful request, and leaves the screen.
        sithinlet.actualizaSeleccionados(lista_TODOS,ipsalida);
        sithinlet.volverAPrincipal();

    }

    /**
     * Sends the citation request with the current panel values without any of aceptar's checks,
     * then starts the citation letter chain.
     */
    public void continuo_proceso() {
        Map datos_pantalla = sithinlet.recuperaPanel("pnl_DatosOferta");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"datos_pantalla es",datos_pantalla);
        String intFecIni = (String) datos_pantalla.get("CAM_HORA_CITA_INI");
        String intFecFin = (String) datos_pantalla.get("CAM_HORA_CITA_FIN");
        String intervalo = (String) datos_pantalla.get("CAM_INTER_CITA");
        String fec_citaEtgFec = (String) datos_pantalla.get("CAM_SCC_CAN_FEC_CITA");
        String hora_citaEtgFec = (String) datos_pantalla.get("CAM_CAN_HORA_CITA_ENT");
        String lugarCitEtg = (String) datos_pantalla.get("CAM_CAN_LUG_CITA_ENT");
        String persEtgCon = (String) datos_pantalla.get("CAM_CAN_PERS_CITA_ENT");
        String texto_lib = (String) datos_pantalla.get("CAM_CITA_TEXTO");
        String codpersEtgCon = (String) datos_pantalla.get("CAM_SCC_CAN_PERS_CONT");
        String codlugcita = (String) datos_pantalla.get("CAM_SCC_CAN_LUG_CITA");

        intFecIni = salvaguarda(intFecIni);
        intFecFin = salvaguarda(intFecFin);
        intervalo = salvaguarda(intervalo);
        hora_citaEtgFec = salvaguarda(hora_citaEtgFec);
        fec_citaEtgFec = salvaguarda(fec_citaEtgFec);
        if (!(fec_citaEtgFec ).equals("") && fec_citaEtgFec.indexOf(" ",2)>0)
            fec_citaEtgFec = fec_citaEtgFec.substring(0,fec_citaEtgFec.indexOf(" ",2)).trim();
        lugarCitEtg = salvaguarda(lugarCitEtg);
        persEtgCon = salvaguarda(persEtgCon);
        texto_lib = salvaguarda(texto_lib);
        codlugcita = salvaguarda(codlugcita);
        codpersEtgCon = salvaguarda(codpersEtgCon);

        HashMap panta = new HashMap();
        panta.put("CAM_HORA_CITA_INI" , intFecIni);
        panta.put("CAM_HORA_CITA_FIN" , intFecFin);
        panta.put("CAM_INTER_CITA" , intervalo);
        panta.put("CAM_SCC_CAN_FEC_CITA" , fec_citaEtgFec);
        panta.put("CAM_CAN_HORA_CITA_ENT" , hora_citaEtgFec);
        panta.put("CAM_CAN_LUG_CITA_ENT" , lugarCitEtg);
        panta.put("CAM_CAN_PERS_CITA_ENT" , persEtgCon);
        panta.put("CAM_CITA_TEXTO" , texto_lib);
        panta.put("CAM_SCC_CAN_PERS_CONT" , codpersEtgCon);
        panta.put("CAM_SCC_CAN_LUG_CITA" , codlugcita);


        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"DATOS CAPTURADOS EN HASHMAP",panta);

        // Same request key and payload order as aceptar's citation branch.
        InfoProceso ip = new InfoProceso("CAN", "INFOCARASINDISP","", "CLAVE_SIN_DATOS_CITA", sithinlet.getTablasValores());
        ip.addDatos(lista);
        ip.addDatos(panta);
        try {
            ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "ip es :", ip);
            if (!ip.getMapaMsgErrores().isEmpty()) {
                sithinlet.verBotonErrores("btnERROR",ip);
                sithinlet.verMsjError();
            } else {
                // Only ipsalida is replaced here; lista keeps its earlier value, so volver would
                // still pass that selection.
                ipsalida = new ArrayList((ArrayList)ip.getDatos(0));
                previoGenerarInformes(ipsalida);
            }//else
        }catch(Exception e) {
            // A request exception shows mensa3 from pt111 and no letters are generated.
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel( pt111, "mensa3"));
        }
        return;
    }//method continuo_proceso

    /**
     * Static registry of panel names to resource paths; "pcita_sin_disp" matches pt111, which init
     * formats.
     */
    public static Map getPaneles() {
        Map toReturn = new HashMap();
        toReturn.put("pcita_sin_disp","can/pcita_sin_disp");
        return toReturn;
    }

    /**
     * Static registry of the dialog names this delegate opens by name, mapped to their resource
     * paths.
     */
    public static Map getDialogos() {
        Map toReturn = new HashMap();
        toReturn.put("dlg_sin_disp_cita_intervalo","can/dialogos/dlg_sin_disp_cita_intervalo");
        toReturn.put("dlg_sin_disp_cita_hora_cita","can/dialogos/dlg_sin_disp_cita_hora_cita");
        toReturn.put("dlg_sin_disp_finproceso","can/dialogos/dlg_sin_disp_finproceso");
        toReturn.put("dlg_sin_borrar_cita","can/dialogos/dlg_sin_borrar_cita");
        toReturn.put("dlg_avisoCarsinCompDisp","can/dialogos/dlg_avisoCarsinCompDisp");
        toReturn.put("dlg_avisoDatosContactoTlf","can/dialogos/dlg_avisoDatosContactoTlf");
        toReturn.put("dlg_avisoCitaEtg","can/dialogos/dlg_avisoCitaEtg");
        return toReturn;
    }
}
