/*
 * Drives a screen that sets either an appointment or a free text for a selection of candidates. It
 * validates the entered dates and times, saves them through "Emparejamiento" requests and then
 * leads the user through a chain of dialogs that generate letters. init loads the selection and
 * prefills the panel. aceptar validates the input and sends CLAVE_TEXTO_LIBRE or
 * CLAVE_DATOS_CITAC, and the returned list is then split by CAM_MED_CON. Candidates outside the
 * "5" group get letters through DelCitaEtg or DelInformeCompDisp, and those in it trigger the
 * contact-data dialog. The estado_* fields record each step, and finalizar finally writes ipsalida
 * back into the main selection.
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
 * The flow is split across calls: a method that opens a dialog returns, and the work continues
 * only when one of the public handlers is called later. Everything that must survive such a pause
 * therefore lives in the fields below, so one instance must serve the whole sequence from aceptar
 * to finalizar.
 */
public class DelInfCarOfconComprCan implements InterfaceGenericaEntidades,InterfacePersonaFisica,InterfaceOferta

{
    /**
     * Shared screen controller. Every panel read, dialog and server request goes through it, and
     * both helper delegates receive the same instance.
     */
    ClGestionCand sithinlet;
    /**
     * Selected candidates. Set in init and replaced by the server-returned list after a successful
     * CLAVE_TEXTO_LIBRE or CLAVE_DATOS_CITAC request in aceptar.
     */
    ArrayList lista;
    /**
     * Whole data set from getDatosGGC. Its second-to-last element is read as the InfoOfe whose
     * identifiers go into the letter data, and it is the list that volver and finalizar update.
     */
    ArrayList lista_TODOS;
    /**
     * Candidate list from the latest successful request, taken as element 0 of the reply and
     * copied into a new ArrayList. finalizar writes it back, and the GRABA requests send it again.
     */
    ArrayList ipsalida;
    /**
     * Panel id, used to format the screen in init and as the panel whose labels mensa1 to mensa18
     * supply the pop-up messages.
     */
    String pt110 = "pcita_con_disp";
    /**
     * Letter generators for the appointment flow and the free-text flow. Their dialogo_visible and
     * getEstadoInforme values decide what happens after letters are generated.
     */
    DelCitaEtg citaEtg=null;
    DelInformeCompDisp compDisp=null;
    /**
     * Outcome flags, -1 until set. _1 holds the letter helper's getEstadoInforme result, and _2
     * becomes 1 when the contact-data dialog is accepted. If either flag of a flow is 1, its
     * accionSegunEstado method saves the result; otherwise it only finalizes.
     */
    int estado_citacion_1=-1;
    int estado_citacion_2=-1;
    int estado_libre_1=-1;
    int estado_libre_2=-1;
    /**
     * Free text from CAM_CITA_TEXTO, kept by aceptar so that generar_informe_TextoLibre can pass
     * it on as CAM_TEXTO_LIBRE.
     */
    String texto_libre;
    /**
     * Letter data and screen data parked between generar_informe_* and the dialog handler that
     * later uses them. pantaAuxiliar is set only by the free-text flow.
     */
    HashMap pantaAuxiliar;
    HashMap datos_infoAuxiliar;
    /**
     * False when no candidate has CAM_MED_CON equal to "5". In that case the contact-data dialog
     * is skipped and the flow goes straight to its terminar_* step.
     */
    boolean mostrarsegundoInforme=true;
    /**
     * Both helper delegates are created here around the same controller, so they exist before any
     * handler touches citaEtg or compDisp.
     */
    public DelInfCarOfconComprCan(ClGestionCand sithinlet)
    {
        this.sithinlet = sithinlet;
        citaEtg=new DelCitaEtg(sithinlet);
        compDisp=new DelInformeCompDisp(sithinlet);
    }
    /**
     * Maps null to the empty string so the many equals("") checks can treat a missing panel field
     * as an empty one. Non-null values come back unchanged, whitespace included.
     */
    public String salvaguarda(String a)
    {
        if (a==null)
            a="";
        return a;
    }
    /**
     * The selection is loaded before formatting so that inicializar can read lista.get(0). If
     * formatearPantalla throws, inicializar is skipped and the error is only logged.
     */
    public void init()
    {
        lista = (ArrayList)sithinlet.getElementosSeleccionados("AGR_GGCAN");
        lista_TODOS = (ArrayList)sithinlet.getDatosGGC();
        try
        {
            sithinlet.formatearPantalla(pt110);
            inicializar();
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"formateamos pantalla");
        }
        catch(Exception e)
        {
            if (Debug.isErrorEnabled())
                Debug.error(this,e);
        }
    }
    /**
     * Splits the returned candidates by CAM_MED_CON. The value "5" goes to the second list and any
     * other non-null value to the first. A candidate without CAM_MED_CON lands in neither, so it
     * gets no letter and does not trigger the contact-data dialog. Example: values "5", "1" and
     * null give one candidate per list and drop the third.
     */
    private void previoGenerarInformes(ArrayList listacand)
    {
        ArrayList cands_NO_telefono=new ArrayList();
        ArrayList cands_SI_telefono=new ArrayList();
        for(int i=0;i<listacand.size();i++)
        {
            InfoCandidato can=(InfoCandidato)listacand.get(i);
            String med_contacto=(String)can.get("CAM_MED_CON");
            
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"**************************************");
            if (med_contacto!=null)
            {
                if (med_contacto.equals("5"))
                {
                    cands_SI_telefono.add(can);
                }
                else
                {
                    cands_NO_telefono.add(can);
                }
            }
        }
        // Runs even when both lists are empty. Then the chain goes straight to the terminar step
        // and, unless a flag is still 1 from an earlier pass, only finalizes.
        generar_informe_citacion(cands_NO_telefono,cands_SI_telefono);
    }
    /**
     * Same split as previoGenerarInformes, but the two lists go to the free-text branch.
     */
    private void previoGenerarInformesTextoLibre(ArrayList listacand)
    {
        ArrayList cands_NO_telefono=new ArrayList();
        ArrayList cands_SI_telefono=new ArrayList();
        for(int i=0;i<listacand.size();i++)
        {
            InfoCandidato can=(InfoCandidato)listacand.get(i);
            String med_contacto=(String)can.get("CAM_MED_CON");
            
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"**************************************");
            if (med_contacto!=null)
            {
                if (med_contacto.equals("5"))
                {
                    cands_SI_telefono.add(can);
                }
                else
                {
                    cands_NO_telefono.add(can);
                }
            }
        }
        generar_informe_TextoLibre(cands_NO_telefono,cands_SI_telefono);
    }
    /**
     * Builds the free-text letter data as six parallel lists keyed by field name. Index i of every
     * list describes the i-th candidate of the first list, with the offer identifiers repeated, so
     * three candidates give three entries per list. With at least one such candidate the flow
     * pauses on dlg_avisoCompDisp; otherwise it moves directly to the contact-data step.
     */
    private void generar_informe_TextoLibre(ArrayList listaCand_NO_Telefono,ArrayList listaCand_SI_Telefono)
    {
        HashMap panta=new HashMap();
        panta.put("CAM_TEXTO_LIBRE",texto_libre);

        HashMap datos_info=new HashMap();

        ArrayList com_aut_iden= new ArrayList ();
        ArrayList ano_reg_iden = new ArrayList();
        ArrayList num_sec_id = new ArrayList();
        ArrayList tip_doc_iden = new ArrayList();
        ArrayList num_docu_iden = new ArrayList();
        ArrayList letra_docu_iden = new ArrayList();
        datos_info.put ("CAM_OFE_COD_AUT",com_aut_iden);
        datos_info.put ("CAM_OFE_ANO_REG",ano_reg_iden);
        datos_info.put ("CAM_OFE_NUM_SEC",num_sec_id);
        datos_info.put ("CAM_PFS_TIP_DOC",tip_doc_iden);
        datos_info.put ("CAM_PFS_NUM_DOC",num_docu_iden);
        datos_info.put ("CAM_PFS_LET_DOC",letra_docu_iden);
        // Requires lista_TODOS to hold at least two elements, with the second-to-last being an
        // InfoOfe. Otherwise get or the cast throws, and the calling method reports it as mensa3.
        InfoOfe ofe=(InfoOfe)lista_TODOS.get(lista_TODOS.size()-2);

        for (int i = 0;i<listaCand_NO_Telefono.size();i++)
        {
            InfoCandidato can=(InfoCandidato)listaCand_NO_Telefono.get(i);
            com_aut_iden.add((String)ofe.get("CAM_OFE_COD_AUT"));
            ano_reg_iden.add((String)ofe.get("CAM_OFE_ANO_REG"));
            num_sec_id.add((String)ofe.get("CAM_OFE_NUM_SEC"));
            tip_doc_iden.add((String)can.get("CAM_PFS_TIP_DOC"));
            num_docu_iden.add((String)can.get("CAM_PFS_NUM_DOC"));
            letra_docu_iden.add((String)can.get("CAM_PFS_LET_DOC"));
        }
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"aceptar generar_informe");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"Impresión del hMapa --> ", datos_info);
        // Kept in fields because the handler that generates the letters runs in a later call.
        datos_infoAuxiliar=datos_info;
        pantaAuxiliar=panta;
        // Reset on every run, so a value left by an earlier run cannot suppress or force the
        // contact-data dialog.
        mostrarsegundoInforme=true;
        if ( listaCand_SI_Telefono.size()==0 )
            mostrarsegundoInforme=false;
        if (listaCand_NO_Telefono.size()!=0)
        {
            sithinlet.abrirDialogo("dlg_avisoCompDisp");
        }
        else
        {
            segundoInformeCitacion_TextoLibre();
        }
    }
    /**
     * Appointment counterpart of generar_informe_TextoLibre with the same parallel-list layout. It
     * pauses on dlg_avisoCitaEtg and shows its a_aceptar component. pantaAuxiliar is left
     * untouched because DelCitaEtg receives only the letter data.
     */
    private void generar_informe_citacion(ArrayList listaCand_NO_Telefono,ArrayList listaCand_SI_Telefono)
    {

        HashMap datos_info=new HashMap();

        ArrayList com_aut_iden= new ArrayList ();
        ArrayList ano_reg_iden = new ArrayList();
        ArrayList num_sec_id = new ArrayList();
        ArrayList tip_doc_iden = new ArrayList();
        ArrayList num_docu_iden = new ArrayList();
        ArrayList letra_docu_iden = new ArrayList();
        datos_info.put ("CAM_OFE_COD_AUT",com_aut_iden);
        datos_info.put ("CAM_OFE_ANO_REG",ano_reg_iden);
        datos_info.put ("CAM_OFE_NUM_SEC",num_sec_id);
        datos_info.put ("CAM_PFS_TIP_DOC",tip_doc_iden);
        datos_info.put ("CAM_PFS_NUM_DOC",num_docu_iden);
        datos_info.put ("CAM_PFS_LET_DOC",letra_docu_iden);
        InfoOfe ofe=(InfoOfe)lista_TODOS.get(lista_TODOS.size()-2);
        for (int i = 0;i<listaCand_NO_Telefono.size();i++)
        {
            InfoCandidato can=(InfoCandidato)listaCand_NO_Telefono.get(i);
            com_aut_iden.add((String)ofe.get("CAM_OFE_COD_AUT"));
            ano_reg_iden.add((String)ofe.get("CAM_OFE_ANO_REG"));
            num_sec_id.add((String)ofe.get("CAM_OFE_NUM_SEC"));
            tip_doc_iden.add((String)can.get("CAM_PFS_TIP_DOC"));
            num_docu_iden.add((String)can.get("CAM_PFS_NUM_DOC"));
            letra_docu_iden.add((String)can.get("CAM_PFS_LET_DOC"));
        }
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"aceptar generar_informe");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"Impresión del hMapa --> ", datos_info);
        datos_infoAuxiliar=datos_info;
        mostrarsegundoInforme=true;
        if ( listaCand_SI_Telefono.size()==0 )
            mostrarsegundoInforme=false;
        if (listaCand_NO_Telefono.size()!=0)
        {
            sithinlet.abrirDialogo("dlg_avisoCitaEtg");
            sithinlet.mostrarComp("a_aceptar");
        }
        else
        {
            segundoInformeCitacion();
        }
    }
    /**
     * Resumes after dlg_avisoCitaEtg is accepted. If citaEtg.dialogo_visible is 1 after
     * GenerarCartas, the flow waits again and goes on in dlg_aceptar_informeCitaEtg or ends in
     * cerrarDialogo_informeCitaEtg. Otherwise the letter state is read at once.
     */
    public void aceptar_avisoCitaEtg_Citacion()
    {
        sithinlet.cerrarDialogo("dlg_avisoCitaEtg");
        citaEtg.GenerarCartas(datos_infoAuxiliar);
        if (citaEtg.dialogo_visible!=1)
        {
            esperaSalidaInformes();
        }
    }
    /**
     * Accepting the contact-data dialog in the appointment flow marks the second step done, which
     * alone makes accionSegunEstado send the save request.
     */
    public void aceptar_avisoDemaDatosContacto_Citacion()
    {
        estado_citacion_2=1;
        sithinlet.cerrarDialogo("dlg_avisoDatosContactoTlf");
        terminar_avisoDemaDatosContacto_Citacion();
    }
    /**
     * Clears the free-text flags so an earlier free-text run cannot affect this decision. The
     * appointment flags are kept as set.
     */
    private void terminar_avisoDemaDatosContacto_Citacion()
    {
        estado_libre_1=-1;
        estado_libre_2=-1;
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
    /**
     * Free-text counterpart of aceptar_avisoCitaEtg_Citacion. It passes compDisp both the letter
     * data and the screen map holding CAM_TEXTO_LIBRE, and waits for dlginfofecompdisp when
     * compDisp.dialogo_visible is 1.
     */
    public void aceptar_avisoDemaCompDisp_TextoLibre()
    {
        sithinlet.cerrarDialogo("dlg_avisoCompDisp");
        compDisp.GenerarCartas(datos_infoAuxiliar,pantaAuxiliar);
        if (compDisp.dialogo_visible!=1)
        {
            esperaSalidaInformes_TextoLibre();
        }
    }
    /**
     * Marks the free-text contact-data step as accepted before deciding whether to save.
     */
    public void aceptar_avisoDemaDatosContacto_TextoLibre()
    {
        estado_libre_2=1;
        sithinlet.cerrarDialogo("dlg_avisoDatosContactoTlf");
        terminar_avisoDemaDatosContacto_TextoLibre();
    }
    /**
     * Clears the appointment flags before deciding, mirroring the appointment flow's terminar
     * step.
     */
    public void terminar_avisoDemaDatosContacto_TextoLibre()
    {
        estado_citacion_1=-1;
        estado_citacion_2=-1;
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
     * When neither appointment flag is 1, it finalizes without a request. Otherwise it sends
     * CLAVE_DATOS_CITAC_GRABA with ipsalida followed by one Boolean per flag in order, so states 1
     * and -1 give true, false. A server error shows the error button and message and keeps the
     * screen. Any exception is only logged, and the screen also stays.
     */
    private void accionSegunEstado()
    {
        if ((estado_citacion_1!=1) && (estado_citacion_2!=1))
        {
            finalizar();
        }
        else
        {
            InfoProceso ip = null;
            ip = new InfoProceso("CAN","INFOCARAPARADISP","","CLAVE_DATOS_CITAC_GRABA",sithinlet.getTablasValores());
            ip.addDatos(ipsalida);
            if (estado_citacion_1==1)
            {
                ip.addDatos(new Boolean(true));
            }
            else
            {
                ip.addDatos(new Boolean(false));
            }
            if (estado_citacion_2==1)
            {
                ip.addDatos(new Boolean(true));
            }
            else
            {
                ip.addDatos(new Boolean(false));
            }
            try
            {
                ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"ip es :",ip);
                if (!ip.getMapaMsgErrores().isEmpty())
                {
                    sithinlet.verBotonErrores("btnERROR",ip);
                    sithinlet.verMsjError();
                }
                else
                {
                    // A fresh copy of the reply's element 0 replaces ipsalida, so finalizar writes
                    // back the list as it stands after saving.
                    ipsalida = new ArrayList((ArrayList<Object>) ip.getDatos(0));
                    finalizar();
                }
            }
            catch(Exception e)
            {
                if (Debug.isErrorEnabled())
                    Debug.error(this,e);
            }
        }
    }
    /**
     * Like accionSegunEstado, but it sends CLAVE_TEXTO_LIBRE_GRABA with a single Boolean for
     * estado_libre_1. estado_libre_2 decides whether the request is made but is not sent itself,
     * so states -1 and 1 give a request carrying false.
     */
    private void accionSegunEstadoTextoLibre()
    {
        if ((estado_libre_1!=1) && (estado_libre_2!=1))
        {
            finalizar();
        }
        else
        {
            InfoProceso ip = null;
            ip = new InfoProceso("CAN","INFOCARAPARADISP","","CLAVE_TEXTO_LIBRE_GRABA",sithinlet.getTablasValores());
            ip.addDatos(ipsalida);
            if (estado_libre_1==1)
            {
                ip.addDatos(new Boolean(true));
            }
            else
            {
                ip.addDatos(new Boolean(false));
            }
            try
            {
                ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"ip es :",ip);
                if (!ip.getMapaMsgErrores().isEmpty())
                {
                    sithinlet.verBotonErrores("btnERROR",ip);
                    sithinlet.verMsjError();
                }
                else
                {
                    ipsalida = new ArrayList((ArrayList<Object>) ip.getDatos(0));
                    finalizar();
                }
            }
            catch(Exception e)
            {
                if (Debug.isErrorEnabled())
                    Debug.error(this,e);
            }
        }
    }
    /**
     * Stores the letter outcome in the field before the contact-data step, because the later
     * decision reads estado_citacion_1 and not citaEtg.
     */
    private void esperaSalidaInformes()
    {
        estado_citacion_1=citaEtg.getEstadoInforme();
        segundoInformeCitacion();
    }
    /**
     * Opens the shared contact-data dialog showing a_aceptar_conf for this flow. The free-text
     * flow shows b_aceptar_conf on the same dialog.
     */
    private void segundoInformeCitacion()
    {
        if ( mostrarsegundoInforme )
        {
            sithinlet.abrirDialogo("dlg_avisoDatosContactoTlf");
            sithinlet.mostrarComp("a_aceptar_conf");
        }
        else
            terminar_avisoDemaDatosContacto_Citacion();
    }
    private void esperaSalidaInformes_TextoLibre()
    {
        estado_libre_1=compDisp.getEstadoInforme();
        segundoInformeCitacion_TextoLibre();
    }
    /**
     * Free-text counterpart: with no candidate in the "5" group it decides immediately.
     */
    private void segundoInformeCitacion_TextoLibre()
    {
        if ( mostrarsegundoInforme )
        {
            sithinlet.abrirDialogo("dlg_avisoDatosContactoTlf");
            sithinlet.mostrarComp("b_aceptar_conf");
        }
        else
        {
            terminar_avisoDemaDatosContacto_TextoLibre();
        }
    }
    /**
     * Accepting the letter report dialog passes false to informe.aceptar, then continues exactly
     * as when no report dialog was shown.
     */
    public void dlg_aceptar_informeCitaEtg()
    {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"dlg_aceptar_informeCitaEtg");
        sithinlet.cerrarDialogo("dlginformecitaetg");
        citaEtg.informe.aceptar(false);
        esperaSalidaInformes();
    }
    /**
     * Closing the letter report dialog skips the contact-data step and any save request, and
     * returns with the current ipsalida.
     */
    public void cerrarDialogo_informeCitaEtg()
    {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"cerrarDialogo");

        sithinlet.cerrarDialogo("dlginformecitaetg");
        finalizar();
    }
    /**
     * Free-text counterpart of dlg_aceptar_informeCitaEtg, using compDisp and dlginfofecompdisp.
     */
    public void dlg_aceptar_informeCompDisp()
    {
        sithinlet.cerrarDialogo("dlginfofecompdisp");
        compDisp.informe.aceptar(false);
        esperaSalidaInformes_TextoLibre();
    }
    /**
     * Free-text counterpart of cerrarDialogo_informeCitaEtg: ends without the contact-data step or
     * a save.
     */
    public void cerrarDialogo_informeCompDisp()
    {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"cerrarDialogo");
        sithinlet.cerrarDialogo("dlginfofecompdisp");
        finalizar();
    }
    /**
     * Asks the server for defaults for the first selected candidate. It fills the location and
     * contact fields from element 1 of the reply, a map keyed ETgID, razon_soc,
     * cod_persona_contacto and persona_contacto. It needs a non-empty lista; any exception, such
     * as an empty selection or a reply without that map, is only logged at message level.
     */
    private void inicializar()
    {

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"inicializando");
        try
        {
            InfoProceso ip = new InfoProceso("CAN", "INFOCARAPARADISP", "", "CLAVE_DATOS_CITACION_INICIALIZO", sithinlet.getTablasValores());
            ip.addDatos(lista.get(0));
            ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"ip para inicializar",ip);
            HashMap hp=(HashMap)ip.getDatos(1);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"hp de incializar es",hp);
            String au=(String)hp.get("ETgID");
            String razon_soc=(String)hp.get("razon_soc");
            String cod_persona_contacto=(String)hp.get("cod_persona_contacto");
            String persona_contacto=(String)hp.get("persona_contacto");

            sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", au);
            sithinlet.rellenaInput("CAM_CAN_LUG_CITA_ENT",razon_soc);
            sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT",cod_persona_contacto);
            sithinlet.rellenaInput("CAM_CAN_PERS_CITA_ENT",persona_contacto);
            // With exactly one candidate, the interval panel is hidden and that candidate's stored
            // appointment is preloaded.
            if ( lista.size() ==1 )
            {
                sithinlet.ocultarComp("pnl_intervalo");
                InfoCandidato ican = (InfoCandidato)lista.get(0);
                String fec = (String)ican.get("CAM_SCC_CAN_FEC_CITA");
                // Splits the stored value at the first space found from index 2 on: the text
                // before it becomes the date and the rest the time. A value without such a space
                // is not preloaded at all, and a time of exactly 00:00 leaves the time field
                // empty.
                if (fec!=null&&!fec.equals("")&&fec.indexOf(" ",2)>0)
                {
                    String fecha=fec.substring(0,fec.indexOf(" ",2)).trim();
                    String hora=fec.substring(fec.indexOf(" ",2),fec.length()).trim();
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA", fecha);
                    if(!hora.trim().equals("00:00"))
                        sithinlet.rellenaInput("CAM_CAN_HORA_CITA_ENT",hora);
                }
            }
            // Server errors are shown only after the fields have been filled from whatever the
            // reply held.
            if (!ip.getMapaMsgErrores().isEmpty())
            {
                sithinlet.verBotonErrores("btnERROR",ip);
            }
        }
        catch(Exception e)
        {
            if (net.util.Debug.isMensajeEnabled())
                net.util.Debug.mensaje(DelInfCarOfconComprCan.class.getName() + "| " + e.getMessage());
        }
    }
    /**
     * Closes dlg_cita_intervalo, which aceptar opens when the window cannot fit every candidate.
     * It rebuilds start and end on the entered date and lets UtilCandidatos compute a new interval
     * for lista, which is written into CAM_INTER_CITA. These panel values skip salvaguarda, so a
     * null date throws inside the try and is only logged.
     */
    public void reducirIntervalo()
    {
        sithinlet.cerrarDialogo("dlg_cita_intervalo");
        try
        {
            Map datos_pantalla = sithinlet.recuperaPanel("pnl_DatosOferta");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"datos_pantalla",datos_pantalla);
            String intFecIni = (String)datos_pantalla.get("CAM_HORA_CITA_INI");
            String intFecFin = (String)datos_pantalla.get("CAM_HORA_CITA_FIN");
            String fec_citaEtgFec = (String)datos_pantalla.get("CAM_SCC_CAN_FEC_CITA");
            // Drops any time part after the first space from index 2, so the date can be combined
            // with the entered hours.
            if (!fec_citaEtgFec.equals("")&&fec_citaEtgFec.indexOf(" ",2)>0)
            {
                fec_citaEtgFec=fec_citaEtgFec.substring(0,fec_citaEtgFec.indexOf(" ",2)).trim();
            }
            // Both bounds share the same date, so only their times differ.
            Fecha fecIni =new Fecha (fec_citaEtgFec + " " + intFecIni);
            Fecha fecFin =new Fecha (fec_citaEtgFec + " " + intFecFin);
            int intervalo=(new UtilCandidatos()).calcularNuevoIntervalo(fecIni,fecFin,lista);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this," nuevo intervalo "+intervalo);
            sithinlet.rellenaInput("CAM_INTER_CITA", "" +intervalo);
        }
        catch(Exception e)
        {
            if (Debug.isErrorEnabled())
                Debug.error(this,e);
        }
    }
    /**
     * Validates the panel and starts one of two flows. Free text alone goes to CLAVE_TEXTO_LIBRE,
     * appointment data alone to CLAVE_DATOS_CITAC, and both at once is refused with mensa1. Each
     * failed check shows one message and returns without a server call, so the checks run strictly
     * in order and only the first failure is reported.
     */
    public void aceptar()
    {
        // Set before any check, so it applies even when aceptar later stops on a validation
        // message.
        sithinlet.setInforme_citaEtg_origen(0);
        HashMap panta = null;
        Map datos_pantalla = sithinlet.recuperaPanel("pnl_DatosOferta");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"datos_pantalla es",datos_pantalla);
        String intFecIni = (String)datos_pantalla.get("CAM_HORA_CITA_INI");
        String intFecFin = (String)datos_pantalla.get("CAM_HORA_CITA_FIN");
        String intervalo = (String)datos_pantalla.get("CAM_INTER_CITA");
        String fec_citaEtgFec = (String)datos_pantalla.get("CAM_SCC_CAN_FEC_CITA");
        String hora_citaEtgFec = (String)datos_pantalla.get("CAM_CAN_HORA_CITA_ENT");
        String lugarCitEtg = (String)datos_pantalla.get("CAM_CAN_LUG_CITA_ENT");
        String persEtgCon = (String)datos_pantalla.get("CAM_CAN_PERS_CITA_ENT");
        String codpersEtgCon = (String)datos_pantalla.get("CAM_SCC_CAN_PERS_CONT");
        String codlugcita = (String)datos_pantalla.get("CAM_SCC_CAN_LUG_CITA");
        String texto_lib =(String)datos_pantalla.get("CAM_CITA_TEXTO");

        // Every field read from the panel is normalised here, so the checks below can compare with
        // "" without guarding against null.
        intFecIni=salvaguarda(intFecIni);
        intFecFin=salvaguarda(intFecFin);
        intervalo=salvaguarda(intervalo);
        hora_citaEtgFec=salvaguarda(hora_citaEtgFec);
        fec_citaEtgFec=salvaguarda(fec_citaEtgFec);
        // Keeps only the date when the field also carries a time after a space found from index 2.
        if (!fec_citaEtgFec.equals("")&&fec_citaEtgFec.indexOf(" ",2)>0)
            fec_citaEtgFec=fec_citaEtgFec.substring(0,fec_citaEtgFec.indexOf(" ",2)).trim();
        lugarCitEtg=salvaguarda(lugarCitEtg);
        persEtgCon=salvaguarda(persEtgCon);
        texto_lib=salvaguarda(texto_lib);
        codlugcita=salvaguarda(codlugcita);
        codpersEtgCon=salvaguarda(codpersEtgCon);

        //Comprobar que son horas validas.
        if(!intFecIni.equals(""))
        {
            // Each time field is appended to a fixed date and parsed. It passes only if the time
            // part of the resulting Fecha's string form equals the typed text exactly. Any input
            // Fecha cannot parse, or prints differently, shows mensa16, mensa17 for the end time,
            // or mensa18 for the appointment time.
            try
            {
                Fecha a =new Fecha ("12-06-2002 "+intFecIni);
                String af=""+a;
                if (af.indexOf(" ",2)>0)
                {
                    String hora_c=af.substring(af.indexOf(" ",2),af.length()).trim();
                    if (!intFecIni.equals(hora_c))
                    {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa16"));
                        return;
                    }
                }
            }
            catch (Exception e)
            {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa16"));
                return;
            }
        }
        if (!intFecFin.equals(""))
        {
            try
            {
                Fecha a =new Fecha ("12-06-2002 "+intFecFin);
                String af=""+a;
                if (af.indexOf(" ",2)>0)
                {
                    String hora_c=af.substring(af.indexOf(" ",2),af.length()).trim();
                    if (!intFecFin.equals(hora_c))
                    {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa17"));
                        return;
                    }
                }
            }
            catch (Exception e)
            {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa17"));
                return;
            }
        }
        if (!hora_citaEtgFec.equals(""))
        {
            try
            {
                Fecha a =new Fecha ("12-06-2002 "+hora_citaEtgFec);
                String af=""+a;
                if (af.indexOf(" ",2)>0)
                {
                    String hora_c=af.substring(af.indexOf(" ",2),af.length()).trim();
                    if (!hora_citaEtgFec.equals(hora_c))
                    {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa18"));
                        return;
                    }
                }
            }
            catch (Exception e)
            {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa18"));
                return;
            }
        }


        // Built only after the time checks pass. This map is the screen data that both server
        // requests receive.
        panta = new HashMap();
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"intFecIni",intFecIni);
        panta.put("CAM_HORA_CITA_INI",intFecIni);
        panta.put("CAM_HORA_CITA_FIN",intFecFin);
        panta.put("CAM_INTER_CITA",intervalo);
        panta.put("CAM_SCC_CAN_FEC_CITA",fec_citaEtgFec);
        panta.put("CAM_CAN_HORA_CITA_ENT",hora_citaEtgFec);
        panta.put("CAM_CAN_LUG_CITA_ENT",lugarCitEtg);
        panta.put("CAM_CAN_PERS_CITA_ENT",persEtgCon);
        panta.put("CAM_SCC_CAN_PERS_CONT",codpersEtgCon);
        panta.put("CAM_SCC_CAN_LUG_CITA",codlugcita);
        panta.put("CAM_CITA_TEXTO",texto_lib);
        // Stored before the mutual-exclusion check, so it is updated even if aceptar then stops
        // with mensa1.
        texto_libre=texto_lib;
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"DATOS CAPTURADOS EN HASHMAP",panta);
        try
        {
            // Any of the five date or time fields makes this an appointment. Location and contact
            // fields do not count, so text plus only a location still takes the free-text path.
            boolean datos_citacion=false;
            boolean datos_texto_libre=false;

            //Comprobamos que datos se han rellenado
            if ((!intFecIni.equals("")) || (!intFecFin.equals("")) || (!intervalo.equals(""))
                    || (!fec_citaEtgFec.equals("")) || (!hora_citaEtgFec.equals("")) )
            {
                datos_citacion=true;
            }
            if (!texto_lib.equals(""))
            {
                datos_texto_libre=true;
            }
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"datos_citacion"+datos_citacion);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"datos_texto_libre"+datos_texto_libre);
            if ((datos_texto_libre)&&(datos_citacion))
            {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"FALLO1");
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa1"));
                return;
            }
            else
            {
                if (datos_texto_libre)
                {
                    // Free-text path. On success lista is replaced by the server's list and the
                    // reports are generated from it. A server error shows the error button, and
                    // any exception from the request or from the report chain shows mensa3.
                    InfoProceso ip = new InfoProceso("CAN", "INFOCARAPARADISP", "", "CLAVE_TEXTO_LIBRE", sithinlet.getTablasValores());
                    ip.addDatos(lista);
                    ip.addDatos(panta);
                    try
                    {
                        ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this,"ip es :",ip);
                        if (!ip.getMapaMsgErrores().isEmpty())
                        {
                            sithinlet.verBotonErrores("btnERROR",ip);
                            sithinlet.verMsjError();
                            return;
                        }
                        else
                        {
                            ipsalida = new ArrayList((ArrayList)ip.getDatos(0));
                            lista=ipsalida;
                            previoGenerarInformesTextoLibre(ipsalida);
                            return;
                        }
                    }
                    catch(Exception e)
                    {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa3"));
                        return;
                    }
                }
            }
            //si el intervalo no es nulo
            if (!intervalo.equals(""))
            {
                // The interval must parse as a positive integer: "0" or "-5" gives mensa14, while
                // "abc" or "1.5" throws on parsing and gives mensa15.
                try
                {
                    int a = new Integer(intervalo).intValue();
                    if (a <= 0 )
                    {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa14"));
                        return;
                    }
                }
                catch(Exception e)
                {
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa15"));
                    return;
                }
            }

            // These six checks force start time, end time and interval to be either all empty or
            // all filled. For example, a start alone gives mensa5 and an interval alone gives
            // mensa7.
            if ((intFecIni.equals("")) && (!intFecFin.equals("")))
            {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"FALLO2-4-A");
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa7"));
                return;
            }
            if ((!intFecIni.equals("")) && (intFecFin.equals("")))
            {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"FALLO2-4-B");
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa5"));
                return;
            }
            if ((intFecIni.equals("")) && (!intervalo.equals("")))
            {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"FALLO2-4-C");
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa7"));
                return;
            }
            if ((!intFecIni.equals("")) && (intervalo.equals("")))
            {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"FALLO2-4-D");
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa4"));
                return;
            }
            if ((!intervalo.equals("")) && (intFecFin.equals("")))
            {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"FALLO2-2");
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa5"));
                return;
            }
            if ((!intFecFin.equals("")) && (intervalo.equals("")))
            {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"FALLO2-1");
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa4"));
                return;
            }

            // Since && binds tighter than ||, this reads as all three interval fields empty, or a
            // date given. After the checks above, the else branch is reached only when start, end
            // and interval are set without a date, which shows mensa6.
            if ((intervalo.equals("")) && (intFecIni.equals("")) && (intFecFin.equals(""))|| (!fec_citaEtgFec.equals("")))
            {
                // With the three interval fields empty, a time without a date is refused.
                if ((fec_citaEtgFec.equals(""))&& (!hora_citaEtgFec.equals("")))
                {
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa6"));
                    return;
                }
                // Server date, used as the lower bound for the appointment.
                Fecha fec_sistema = new Fecha(sithinlet.fechaServidor);
                Fecha fec_etg;
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"fec_sistema",fec_sistema);
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"fec_citaEtgFec",fec_citaEtgFec);
                //miramos la fecha es incorrecta.
                if (!fec_citaEtgFec.equals(""))
                {
                    // The moment compared is the date plus the appointment time, else plus the
                    // start time, else midnight. In the midnight case the server date is also cut
                    // to midnight, so an appointment for today passes and only earlier dates give
                    // mensa9.
                    if (!hora_citaEtgFec.equals(""))
                        fec_etg=new Fecha(fec_citaEtgFec+" "+hora_citaEtgFec);
                    else if(!intFecIni.equals(""))
                        fec_etg=new Fecha(fec_citaEtgFec+" "+intFecIni);
                    else
                    {
                        fec_etg=new Fecha(fec_citaEtgFec+" 00:00");
                        if (fec_sistema!=null&&!(""+fec_sistema).trim().equals("null"))
                            fec_sistema.ponerHoraMinutoSegundoMiliseg(0,0,0,0);
                    }
                    // Skipped when the server date is null or prints as null.
                    if (fec_sistema!=null&&!(""+fec_sistema).trim().equals("null"))
                        if (!fec_citaEtgFec.equals(""))
                            if ((new UtilCandidatos()).ComparacionFecha(fec_etg,fec_sistema)<0)
                            {
                                if (Debug.isMensajeEnabled())
                                    Debug.mensaje(this,"FALLO1");
                                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa9"));
                                return;
                            }
                }
                //Si estan las dos horas no nulas
                if ((!intFecIni.equals("")) && (!intFecFin.equals("")))
                {
                    //Si la fin < a la inicial
                    Fecha fecIni =new Fecha (fec_citaEtgFec + " " + intFecIni);
                    Fecha fecFin =new Fecha (fec_citaEtgFec + " " + intFecFin);
                    // End before start gives mensa10. A diferenciaMinutos result below the
                    // interval, such as 60 against an interval of 90, gives mensa11. Otherwise the
                    // number of slots is checked.
                    if ((new UtilCandidatos()).ComparacionFecha(fecFin,fecIni)<0)
                    {
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this,"FALLO1");
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa10"));
                        return;
                    }
                    //Si la diferencia entre fin e inicio es menor que el intervalo introducido
                    else if (fecFin.diferenciaMinutos(fecIni)<new Integer(intervalo).intValue())
                    {
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this,"FALLO1");
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa11"));
                        return;
                    }
                    else
                    {
                        //Comprobamos que el numero de citaciones que se pueden realizar
                        //es superior al numero de candidatos
                        int num=(new UtilCandidatos()).calcularNumCandidatos(fecIni,fecFin,intervalo);
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this,"num de candidatos que caben"+num);
                        // If calcularNumCandidatos yields fewer slots than selected candidates,
                        // for example 3 for 4 candidates, dlg_cita_intervalo is opened and aceptar
                        // stops without saving.
                        if (num<lista.size())
                        {
                            sithinlet.abrirDialogo("dlg_cita_intervalo");
                            return;
                        }
                    }
                }
                //Comprobacion ultima fecha es nula y hora valida
                if ((fec_citaEtgFec.equals(""))&& (!hora_citaEtgFec.equals("")))
                {
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa6"));
                    return;
                }
                // Nothing entered for the appointment, since a time alone was already refused,
                // opens dlg_cita_hora_cita instead of saving.
                if ((intFecIni.equals("")) && (intFecFin.equals("")) && (intervalo.equals("")) && (fec_citaEtgFec.equals("")) )
                {
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this,"sithinlet.misDialogos",sithinlet.misDialogos);
                    sithinlet.abrirDialogo("dlg_cita_hora_cita");
                    return;
                }
                else if ((!fec_citaEtgFec.equals(""))&& (!intFecIni.equals("")) && (!hora_citaEtgFec.equals("")))
                {
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa13"));
                    return;
                }
                else
                {
                    // Appointment path, handled like the free-text request, but the reports go
                    // through previoGenerarInformes.
                    InfoProceso ip = new InfoProceso("CAN", "INFOCARAPARADISP", "", "CLAVE_DATOS_CITAC", sithinlet.getTablasValores());
                    ip.addDatos(lista);
                    ip.addDatos(panta);
                    try
                    {
                        ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this,"ip es :",ip);
                        if (!ip.getMapaMsgErrores().isEmpty())
                        {
                            sithinlet.verBotonErrores("btnERROR",ip);
                            sithinlet.verMsjError();
                            return;
                        }
                        else
                        {
                            ipsalida = new ArrayList((ArrayList)ip.getDatos(0));
                            lista=ipsalida;
                            previoGenerarInformes(ipsalida);
                            return;
                        }
                    }
                    catch(Exception e)
                    {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa3"));
                        return;
                    }
                }
            }
            else
            {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"FALLO2-3");
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa6"));
                return;
            }
        }
        catch(Exception e)
        {
            if (Debug.isErrorEnabled())
                Debug.error(this,e);
        }
    }
    /**
     * Clears the appointment and text inputs but leaves the location and contact fields that
     * inicializar filled.
     */
    public void limpiar()
    {
        sithinlet.rellenaInput("CAM_HORA_CITA_INI", "");
        sithinlet.rellenaInput("CAM_HORA_CITA_FIN", "");
        sithinlet.rellenaInput("CAM_INTER_CITA", "");
        sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA", "");
        sithinlet.rellenaInput("CAM_CAN_HORA_CITA_ENT","");
        sithinlet.rellenaInput("CAM_CITA_TEXTO","");
    }
    /**
     * Sends CLAVE_BORRAR_DATOS_CITA for the selected candidates. On success the returned list is
     * written back through finalizar; on server errors the screen stays, and any exception shows
     * mensa3.
     */
    public void borrarCita()
    {
        InfoProceso ip = new InfoProceso("CAN", "INFOCARAPARADISP", "", "CLAVE_BORRAR_DATOS_CITA", sithinlet.getTablasValores());
        ip.addDatos(lista);
        try
        {
            ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"ip es :",ip);
            if (!ip.getMapaMsgErrores().isEmpty())
            {
                sithinlet.verBotonErrores("btnERROR",ip);
                sithinlet.verMsjError();
            }
            else
            {
                ipsalida = new ArrayList((ArrayList)ip.getDatos(0));
                finalizar();
            }
        }
        catch(Exception e)
        {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa3"));            
        }
    }
    /**
     * Leaves without saving and writes back lista, which after a successful aceptar already holds
     * the server's list.
     */
    public void volver()
    {
        sithinlet.actualizaSeleccionados(lista_TODOS,lista);
        sithinlet.volverAPrincipal();
    }
    /**
     * Writes back ipsalida, the list from the last successful request, then returns to the main
     * screen.
     */
    public void finalizar()
    {
        sithinlet.actualizaSeleccionados(lista_TODOS,ipsalida);
        sithinlet.volverAPrincipal();
    }
    /**
     * Sends CLAVE_DATOS_CITAC with the current panel values and none of aceptar's checks. Unlike
     * aceptar, it leaves lista as it was and does not update texto_libre.
     */
    public void continuo_proceso()
    {
        Map datos_pantalla = sithinlet.recuperaPanel("pnl_DatosOferta");

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"datos_pantalla es",datos_pantalla);

        String intFecIni = (String)datos_pantalla.get("CAM_HORA_CITA_INI");
        String intFecFin = (String)datos_pantalla.get("CAM_HORA_CITA_FIN");
        String intervalo = (String)datos_pantalla.get("CAM_INTER_CITA");
        String fec_citaEtgFec = (String)datos_pantalla.get("CAM_SCC_CAN_FEC_CITA");
        String hora_citaEtgFec = (String)datos_pantalla.get("CAM_CAN_HORA_CITA_ENT");
        String lugarCitEtg = (String)datos_pantalla.get("CAM_CAN_LUG_CITA_ENT");
        String persEtgCon = (String)datos_pantalla.get("CAM_CAN_PERS_CITA_ENT" );
        String texto_lib =(String)datos_pantalla.get("CAM_CITA_TEXTO");
        String codpersEtgCon = (String)datos_pantalla.get("CAM_SCC_CAN_PERS_CONT");
        String codlugcita = (String)datos_pantalla.get("CAM_SCC_CAN_LUG_CITA");

        intFecIni=salvaguarda(intFecIni);
        intFecFin=salvaguarda(intFecFin);
        intervalo=salvaguarda(intervalo);
        hora_citaEtgFec=salvaguarda(hora_citaEtgFec);
        fec_citaEtgFec=salvaguarda(fec_citaEtgFec);
        if (!fec_citaEtgFec.equals("")&&fec_citaEtgFec.indexOf(" ",2)>0)
            fec_citaEtgFec=fec_citaEtgFec.substring(0,fec_citaEtgFec.indexOf(" ",2)).trim();
        lugarCitEtg=salvaguarda(lugarCitEtg);
        persEtgCon=salvaguarda(persEtgCon);
        texto_lib=salvaguarda(texto_lib);
        codlugcita=salvaguarda(codlugcita);
        codpersEtgCon=salvaguarda(codpersEtgCon);
        HashMap panta = new HashMap();
        panta.put("CAM_HORA_CITA_INI",intFecIni);
        panta.put("CAM_HORA_CITA_FIN",intFecFin);
        panta.put("CAM_INTER_CITA",intervalo     );
        panta.put("CAM_SCC_CAN_FEC_CITA",fec_citaEtgFec);
        panta.put("CAM_CAN_HORA_CITA_ENT",hora_citaEtgFec);
        panta.put("CAM_CAN_LUG_CITA_ENT",lugarCitEtg);
        panta.put("CAM_CAN_PERS_CITA_ENT",persEtgCon);
        panta.put("CAM_CITA_TEXTO",texto_lib);
        panta.put("CAM_SCC_CAN_PERS_CONT",codpersEtgCon);
        panta.put("CAM_SCC_CAN_LUG_CITA",codlugcita);


        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"DATOS CAPTURADOS EN HASHMAP",panta);

        InfoProceso ip = new InfoProceso("CAN", "INFOCARAPARADISP", "", "CLAVE_DATOS_CITAC", sithinlet.getTablasValores());
        ip.addDatos(lista);
        ip.addDatos(panta);                        
        try
        {
            ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"ip es :",ip);
            if (!ip.getMapaMsgErrores().isEmpty())
            {
                sithinlet.verBotonErrores("btnERROR",ip);
                sithinlet.verMsjError();
            }
            else
            {
                ipsalida = new ArrayList((ArrayList)ip.getDatos(0));
                previoGenerarInformes(ipsalida);
            }
        }
        catch(Exception e)
        {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pt110,"mensa3"));
        }
    }
    
    /**
     * Obtiene los paneles asociados al proceso.
     * @return paneles
     */
    public static Map getPaneles()
    {
        // The key is the same panel id held in pt110.
        final Map toReturn = new HashMap();
        toReturn.put("pcita_con_disp","can/pcita_con_disp");
        return toReturn;
    }
    
    /**
     * Obtiene los diálogos asociados al proceso.
     * @return diálogos
     */
    public static Map getDialogos()
    {
        // Keys are dialog ids mapped to resource paths under can/dialogos.
        // dlg_avisoDatosContactoTlf is the one dialog both flows open.
        final Map toReturn = new HashMap();
        toReturn.put("dlg_cita_intervalo","can/dialogos/dlg_cita_intervalo");
        toReturn.put("dlg_cita_hora_cita","can/dialogos/dlg_cita_hora_cita");
        toReturn.put("dlg_finproceso","can/dialogos/dlg_finproceso");
        toReturn.put("dlg_borrar_cita","can/dialogos/dlg_borrar_cita");
        toReturn.put("dlg_avisoCompDisp","can/dialogos/dlg_avisoCompDisp");
        toReturn.put("dlg_avisoCitaEtg","can/dialogos/dlg_avisoCitaEtg");
        toReturn.put("dlg_avisoDatosContactoTlf","can/dialogos/dlg_avisoDatosContactoTlf");
        return toReturn;
    }
}
