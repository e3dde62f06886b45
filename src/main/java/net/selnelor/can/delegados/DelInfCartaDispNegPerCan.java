/*
 * Builds letters for the candidates tied to one job offer and sends them to a report engine for
 * printing. GenerarCartas is the entry point. recuperaDatosInput turns the input maps into an
 * offer key and a candidate list, and procesarCarta asks the server for offer, entity, person,
 * locality, workplace and appointment data, merging it into one data map and one parameter map per
 * candidate. Before generating, the server reports which candidates already have the letter, and
 * the user may leave those out; generarCartas then submits both lists and emits the returned
 * JasperPrint objects. The offer, candidate list and result lists are shared instance fields, so
 * GenerarCartas must run before aceptarDialogo.
 */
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

import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoEntidad;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoGestorCom;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
 * One instance keeps the state of a letter run in its fields, and each GenerarCartas call
 * overwrites them, so an instance serves one run at a time.
 */
public class DelInfCartaDispNegPerCan implements InterfaceAcciones,
        InterfaceOferta, InterfacePersonaFisica, InterfaceGenericaEntidades,
        CtesReglasGlobal, InterfaceCan, InterfaceInformes, InterfaceAuxCan,
        InterfaceInfoEntidad {

    /**
     * Gateway for every server request, dialog and error display used here; it is set once in the
     * constructor.
     */
    protected SiThinlet sithinlet = null;

    /**
     * g_laclase holds the class name that is passed to the debug messages.
     */
    String g_laclase, g_origen;

    /**
     * Report helper built with the report template path and the error code ERCAN0088;
     * getEstadoInforme reads its process state.
     */
    InformeGeneralCand informe = null;

    /**
     * Offer key (authority code, year, sequence number) built by recuperaDatosInput from the first
     * input map and sent with the server requests.
     */
    InfoOfe oferta1 = null;

    /**
     * One InfoPfs per input map, in input order, holding document type, number, letter and contact
     * medium.
     */
    ArrayList listpfs1 = null;

    /**
     * Set to 0 at each GenerarCartas and read only by debug messages.
     */
    int indexCandActual;

    /**
     * Number of candidates in listpfs1, set by GenerarCartas.
     */
    int indexCandLimite;

    /**
     * Parallel lists: element i of g_listaDatos is the merged letter data of one candidate and
     * element i of g_listaParametros holds its FECHA_SISTEMA and LUGAR parameters, so every filter
     * or rebuild must keep both aligned.
     */
    ArrayList g_listaDatos = null;

    ArrayList g_listaParametros = null;

    /**
     * These three flags are exposed through getters; procesarCarta and cerrarDialogo clear all
     * three, and imprimirCartas sets them from the print outcome.
     */
    boolean indicadorVisibleDlgMensaje = false;

    boolean indicadorVisibleDlgImpresora = false;

    boolean indicadorAceptadaImpresora = false;

    /**
     * Copy of indexCandActual exposed through getCandidatoProcesando.
     */
    int indicadorCandidatoProcesando = 0;

    public DelInfCartaDispNegPerCan(SiThinlet st) {
        sithinlet = st;
        g_laclase = "DelInfCartaDispNegPerCan";
        informe = new InformeGeneralCand(st, "can/canCartaDispNegPerceptores",
                "ERCAN0088");
    }

    /**
     * Returns -1 while the report helper has no client, otherwise its process state, where
     * imprimirCartas treats 1 as printed.
     */
    public int getEstadoInforme() {
        if (informe.getCliente() != null)
            return informe.getEstadoProceso();
        else
            return -1;
    }

    public boolean getDialogoVisible() {
        return indicadorVisibleDlgMensaje;
    }

    public boolean getVisibleDlgImpresora() {
        return indicadorVisibleDlgImpresora;
    }

    public boolean getAceptadaImpresora() {
        return indicadorAceptadaImpresora;
    }

    public int getCandidatoProcesando() {
        return indicadorCandidatoProcesando;
    }

    /**
     * listDatos must hold at least one map, because the offer key is read from element 0 and each
     * element yields one candidate; an empty list throws IndexOutOfBoundsException from
     * recuperaDatosInput, which is not caught here.
     */
    public void GenerarCartas(ArrayList listDatos) {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Entrando en GenerarCartas->", g_laclase);
        // OBTENER DATOS NECESARIOS
        recuperaDatosInput(listDatos);

        indexCandActual = 0;
        indicadorCandidatoProcesando = indexCandActual;
        indexCandLimite = listpfs1.size();

        // Both lists are reset before procesarCarta appends to them, so entries from a previous
        // run are not carried over.
        g_listaDatos = new ArrayList();
        g_listaParametros = new ArrayList();

        boolean esImpresa = procesarCarta(oferta1);

        if (esImpresa) {
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "CARTA->" + indexCandActual + "->SI impresa");

            // lPfs es un arraylist con HashMap
            ArrayList lPfs = new ArrayList();
            HashMap map = null;

            // The maps put into lPfs are the same objects held in g_listaDatos, so the plan type
            // "7" added here also reaches the data sent by generarCartas.
            for (int i = 0; i < g_listaDatos.size(); i++) {
                map = (HashMap) g_listaDatos.get(i);
                map.put("CAM_PFS_COM_TIP_PLAN", "7");
                lPfs.add(map);
            }

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "LPFS", lPfs);

            InfoProceso mip = new InfoProceso("CAN",
                    "GENERAR_CARTA_DISP_NEG_PER", "",
                    "CLAVE_CARTADISPNEGPER_EXISTEN", sithinlet.getTablasValores());
            mip.addDatos(lPfs);
            // In the response, element 0 replaces lPfs with the maps marked by the server, and
            // element 1 is a Boolean telling whether any candidate already has the letter.
            mip = (InfoProceso) sithinlet.procesarPeticion(mip, "Emparejamiento");
            lPfs = (ArrayList) mip.getDatos(0);
            boolean existeAlguno = ((Boolean) mip.getDatos(1)).booleanValue();
            if (existeAlguno) {
                // The default true is overwritten by the dialog answer, and a yes answer keeps
                // every candidate.
                boolean imprimirTodos = true;
                imprimirTodos = sithinlet.abrirDialogoConfirmacion(sithinlet
                        .getEtiquetaDialogo(
                                "dlgcan_msjcarta_dispnegper",
                                "MsjCartaYaEnviadaMultiple"));

                // No imprimir las de los candidatos que ya la tenian enviada
                if (!imprimirTodos) {
                    HashMap datos = null;
                    ArrayList listaParam = g_listaParametros;
                    g_listaDatos = new ArrayList();
                    g_listaParametros = new ArrayList();

                    // Parameters are picked by the same index i, so the returned list must keep
                    // the order and length of g_listaParametros; each map must carry EXISTE_GRUPO,
                    // since a missing key throws NullPointerException. Example: three candidates
                    // marked S, N, S leave one data map and its one parameter map.
                    for (int i = 0; i < lPfs.size(); i++) {
                        datos = (HashMap) lPfs.get(i);
                        if (!datos.get("EXISTE_GRUPO").equals("S")) {
                            g_listaDatos.add(datos);
                            g_listaParametros.add(listaParam.get(i));
                        }
                    }
                }
            }
            // When every candidate was filtered out, no report request is made.
            if ((g_listaDatos != null) && (g_listaDatos.size() > 0)) {
                generarCartas();
            }
            return;
        } else {
            // procesarCarta has already logged the exception or shown the server error, and
            // nothing is generated.
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "CARTA->" + indexCandActual + "->NO impresa. ERROR");
        }
    }

    /**
     * Closes the message dialog and clears the three UI flags without generating anything.
     */
    public void cerrarDialogo() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Entrando en cerrarDialogo->", g_laclase);
        sithinlet.cerrarDialogo("dlgcan_msjcarta_dispnegper");

        indicadorVisibleDlgMensaje = false;
        indicadorVisibleDlgImpresora = false;
        indicadorAceptadaImpresora = false;

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "**************** FINAL-02 ********************");
    }

    /**
     * Rebuilds the data for the oferta1 and listpfs1 loaded by the last GenerarCartas and
     * generates letters for all of them, skipping the already-sent check and the plan type added
     * there.
     */
    public void aceptarDialogo() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Entrando en aceptarDialogo->", g_laclase);
        sithinlet.cerrarDialogo("dlgcan_msjcarta_dispnegper");
        g_listaDatos = new ArrayList();
        g_listaParametros = new ArrayList();

        boolean esImpresa = procesarCarta(oferta1);

        if (esImpresa) {
            generarCartas();
        } else {
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "**************** FINAL-03 sin IMPRESION ********************");
        }
    }

    /**
     * Asks the server, with key CLAVE_CARTADISPNEGPER_EXISTE, whether the candidate at position
     * indice in listpfs1 already has this letter. Returns true only when the first response
     * element equals "S"; a server error is shown to the user and gives false.
     */
    private boolean procesarEnviada(InfoOfe oferta0, int indice) {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Entrando en procesarEnviada", g_laclase);

        int icand = indice;
        InfoPfs pfs0 = (InfoPfs) listpfs1.get(icand);

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "pfs0->", pfs0);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "oferta0->", oferta0);

        InfoProceso ip = new InfoProceso("CAN", "GENERAR_CARTA_DISP_NEG_PER", "",
                "CLAVE_CARTADISPNEGPER_EXISTE", sithinlet.getTablasValores());
        // Emptied first so the offer and the candidate are the whole payload, in positions 0 and
        // 1.
        ip.getDatos().clear();
        ip.addDatos(oferta0);
        ip.addDatos(pfs0);

        ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");

        if (sithinlet.verBotonErrores("btnError", ip)) {
            sithinlet.verMsjError();
            return false;
        }

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Saliendo de procesarEnviada", g_laclase);

        String strSi = new String("S");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "strSi->", strSi);

        String strdato = (String) ip.getDatos(0);

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "strdato->", strdato);

        if (strdato.equals(strSi)) {
            return true; // Si enviada
        } else {
            return false; // No enviada
        }
    }

    /**
     * Hands both lists to the UI under the exchange keys "datos" and "parametros", then runs the
     * report helper and returns true only when its state afterwards is 1. The printer-dialog flag
     * is raised before informe.aceptar and cleared on either outcome, and
     * indicadorAceptadaImpresora ends true only on success.
     */
    private boolean imprimirCartas() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Entrando en imprimirCartas->", g_laclase);
        sithinlet.setIntercambio("datos", g_listaDatos);

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "g_listaDatos->", g_listaDatos);

        sithinlet.setIntercambio("parametros", g_listaParametros);

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "g_listaParametros->", g_listaParametros);

        indicadorVisibleDlgMensaje = false;
        indicadorVisibleDlgImpresora = true;
        indicadorAceptadaImpresora = false;

        informe.aceptar(false);

        int okImpresion = getEstadoInforme();

        if (okImpresion == 1) {
            indicadorVisibleDlgMensaje = false;
            indicadorVisibleDlgImpresora = false;
            indicadorAceptadaImpresora = true;

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Las cartas SI han sido impresas");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Saliendo de imprimirCartas", g_laclase);
            return true;
        } else {
            indicadorVisibleDlgMensaje = false;
            indicadorVisibleDlgImpresora = false;
            indicadorAceptadaImpresora = false;
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Las cartas NO han sido impresas");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Saliendo de imprimirCartas", g_laclase);
            return false;
        }
    }

    /**
     * Requests the letter data for oferta0 and all of listpfs1, then appends one data map and one
     * parameter map per returned person to the shared lists. A server error, an exception or a
     * short list gives false, and entries already appended stay, which is why callers reset both
     * lists first.
     */
    private boolean procesarCarta(InfoOfe oferta0) {

        try {
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Entrando en procesarCarta", g_laclase);

            indicadorVisibleDlgMensaje = false;
            indicadorVisibleDlgImpresora = false;
            indicadorAceptadaImpresora = false;

            InfoProceso ip = new InfoProceso("CAN", "GENERAR_CARTA_DISP_NEG_PER",
                    "", "CLAVE_CARTADISPNEGPER_GENERAR",
                    sithinlet.getTablasValores());
            ip.getDatos().clear();
            ip.addDatos(oferta0);
            ip.addDatos(listpfs1);

            // Response layout read below: 0 offer, 1 issuing entity, 2 persons, 3 localities, 4
            // workplace, 5 appointments.
            ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");

            if (sithinlet.verBotonErrores("btnError", ip)) {
                sithinlet.verMsjError();
                return false;
            }

            HashMap datosRecup = new HashMap();
            HashMap paramRecup = new HashMap();
            HashMap datosRecupOfe = recuperarOferta(ip);
            HashMap datosRecupEtg = recuperarETG(ip);
            ArrayList datosRecupPfs = recuperarPersonaFisica(ip);
            ArrayList datosRecupLoc = recuperarLocalidadPFS(ip);

            HashMap datosPuesto = (HashMap) ip.getDatos(4);
            HashMap ubicac = (HashMap) datosPuesto.get("UBICACION_PUESTO");

            String strVacio = new String("");
            String muniPuesto = new String();
            String provPuesto = new String();
            String ubicPuesto = new String();

            muniPuesto = (String) ubicac.get("CAM_OFE_MUN_UBI_DESC");
            muniPuesto = tratarNulo(muniPuesto);

            provPuesto = (String) ubicac.get("CAM_OFE_PRO_UBI_DESC");
            provPuesto = tratarNulo(provPuesto);

            // Example: municipality "A" and province "B" give "A - B"; with only province "B" the
            // result is "B", and with neither it is the empty string.
            if ((!muniPuesto.equals(strVacio)) && (!provPuesto.equals(strVacio)))
                ubicPuesto = muniPuesto + " - " + provPuesto;
            else
                ubicPuesto = muniPuesto + provPuesto;

            HashMap datosRecupUbi = new HashMap();
            datosRecupUbi.put("CAM_OFE_MUN_PRO_UBI_DESC", ubicPuesto);

            ArrayList datosRecupCit = new ArrayList();

            try {
                // A failure anywhere in the appointment part, such as a missing index 5 or an
                // unparsable date, ends the whole method with false.
                HashMap datosCita = (HashMap) ip.getDatos(5);

                ArrayList al_FechaHoraCita = (ArrayList) datosCita
                        .get("CANDIDATO_CITA_ENTIDAD_GESTORA");

                HashMap hFechaHoraCita;

                for (int i = 0; i < al_FechaHoraCita.size(); i++) {
                    hFechaHoraCita = (HashMap) al_FechaHoraCita.get(i);

                    String cita_eg = (String) hFechaHoraCita
                            .get("CAM_SCC_CAN_FEC_CITA");

                    String fecha_cita_eg = null;
                    String hora_cita_eg = null;
                    Fecha objetofecha = null;

                    int num_horas_cita = 0;
                    int num_minutos_cita = 0;

                    // A null date leaves both date and hour null, so the letter gets no
                    // appointment values.
                    if (cita_eg != null) {
                        objetofecha = new Fecha(cita_eg);
                        fecha_cita_eg = objetofecha.getFechaCorta();
                        hora_cita_eg = objetofecha.getSoloHora();
                        num_horas_cita = objetofecha.getHora();
                        num_minutos_cita = objetofecha.getMinuto();
                    }

                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "->fechacitaeg->", fecha_cita_eg);
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "->horacitaeg->", hora_cita_eg);

                    // Una hora 00:00 se considera cita sin hora
                    if ((hora_cita_eg != null) && (num_horas_cita == 0)
                            && (num_minutos_cita == 0)) {
                        hora_cita_eg = null;
                    }

                    // A fresh map carries only the formatted date and hour, under the _SEL keys
                    // the letter uses.
                    hFechaHoraCita = new HashMap();
                    hFechaHoraCita.put("CAM_SCC_CAN_FEC_CITA_SEL", fecha_cita_eg);
                    hFechaHoraCita.put("CAM_SCC_CAN_HORA_CITA_SEL", hora_cita_eg);

                    datosRecupCit.add(hFechaHoraCita);
                }

            } catch (Exception e) {
                if (Debug.isErrorEnabled())
                    Debug.error(this, e);
                return false;
            }

            // Merge order is offer, entity, person, locality, workplace, appointment, and putAll
            // overwrites, so a key found in several sources keeps the later value. Localities and
            // appointments are read at index i, so fewer entries than persons throws, and the
            // outer catch returns false.
            for (int i = 0; i < datosRecupPfs.size(); i++) {
                datosRecup = new HashMap();
                paramRecup = new HashMap();
                datosRecup.putAll(datosRecupOfe);
                datosRecup.putAll(datosRecupEtg);
                datosRecup.putAll((HashMap) datosRecupPfs.get(i));
                datosRecup.putAll((HashMap) datosRecupLoc.get(i));
                datosRecup.putAll(datosRecupUbi);
                datosRecup.putAll((HashMap) datosRecupCit.get(i));
                g_listaDatos.add(datosRecup);
                try {
                    // The date parameter comes from the server date rather than the client clock,
                    // formatted as a short date.
                    String fechaHoy = (new Fecha(sithinlet.fechaServidor))
                            .getFechaCorta();
                    paramRecup.put("FECHA_SISTEMA", fechaHoy);
                    paramRecup.put("LUGAR", (String) ((HashMap) datosRecupLoc.get(i))
                            .get("LUGAR"));
                } catch (Exception e) {
                    if (Debug.isErrorEnabled())
                        Debug.error(this, e);
                    return false;
                }
                // Added right after its data map, so both lists grow together and stay
                // index-aligned.
                g_listaParametros.add(paramRecup);

            }
            return true;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e);
            return false;
        }
    }

    protected SiThinlet getSiThinlet() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, g_laclase, "->getSiThinlet()");
        return sithinlet;
    }

    /**
     * No panels are registered.
     */
    public static Map getPaneles() {
        Map toReturn = new HashMap();
        return toReturn;
    }

    /**
     * Maps the dialog name used by cerrarDialogo and aceptarDialogo to its resource path.
     */
    public static Map getDialogos() {
        Map toReturn = new HashMap();
        toReturn.put("dlgcan_msjcarta_dispnegper",
                "can/dialogos/dlgcan_msjcarta_dispnegper");

        return toReturn;
    }

    /**
     * Replaces oferta1 and listpfs1 rather than appending to them. The offer comes from element 0
     * only, so offer fields in later elements are ignored.
     */
    private void recuperaDatosInput(ArrayList listDatosN) {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Entrando en recuperaDatosInput->", g_laclase);
        oferta1 = new InfoOfe();
        listpfs1 = new ArrayList();
        HashMap hsDat = (HashMap) listDatosN.get(0);

        String codAut = (String) hsDat.get("CAM_OFE_COD_AUT");
        // Both branches store the key, so the offer map always holds it, with null when the input
        // lacks it.
        if (codAut == null) {
            oferta1.put("CAM_OFE_COD_AUT", null);
        } else {
            oferta1.put("CAM_OFE_COD_AUT", codAut);
        }

        String anyo = (String) hsDat.get("CAM_OFE_ANO_REG");
        if (anyo == null) {
            oferta1.put("CAM_OFE_ANO_REG", null);
        } else {
            oferta1.put("CAM_OFE_ANO_REG", anyo);
        }

        String numSec = (String) hsDat.get("CAM_OFE_NUM_SEC");
        if (numSec == null) {
            oferta1.put("CAM_OFE_NUM_SEC", null);
        } else {
            oferta1.put("CAM_OFE_NUM_SEC", numSec);
        }

        for (int i = 0; i < listDatosN.size(); i++) {
            HashMap hsDatos = (HashMap) listDatosN.get(i);
            InfoPfs pfs0 = new InfoPfs();

            String tipDoc = (String) hsDatos.get("CAM_PFS_TIP_DOC");
            if (tipDoc == null)
                pfs0.put("CAM_PFS_TIP_DOC", null);
            else
                pfs0.put("CAM_PFS_TIP_DOC", tipDoc);

            String numDoc = (String) hsDatos.get("CAM_PFS_NUM_DOC");
            if (numDoc == null)
                pfs0.put("CAM_PFS_NUM_DOC", null);
            else
                pfs0.put("CAM_PFS_NUM_DOC", numDoc);

            String letDoc = (String) hsDatos.get("CAM_PFS_LET_DOC");
            if (letDoc == null)
                pfs0.put("CAM_PFS_LET_DOC", null);
            else
                pfs0.put("CAM_PFS_LET_DOC", letDoc);

            // Medio de contacto de la candidatura
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "recuperaDatosInput MED_CON : ",
                        hsDatos.get("CAM_SCC_CAN_MED_CON"));
            // The contact medium is copied as is, without the String cast used for the document
            // fields.
            pfs0.put("CAM_SCC_CAN_MED_CON", hsDatos.get("CAM_SCC_CAN_MED_CON"));

            listpfs1.add(pfs0);
        }
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Saliendo derecuperaDatosInput->", g_laclase);
    }

    /**
     * Returns "" for null and the input otherwise, so the equals checks on the result cannot
     * throw.
     */
    private String tratarNulo(String valorIn) {

        String sRetorno = new String();

        if (valorIn == null) {
            sRetorno = "";
        } else {
            sRetorno = valorIn;
        }
        return sRetorno;
    }

    /**
     * Copies eight offer fields from the INFO_OFERTAS map at response index 0; an absent field
     * becomes a null entry.
     */
    private HashMap recuperarOferta(InfoProceso iip) {
        HashMap ofe = (HashMap) ((HashMap) iip.getDatos(0))
                .get("INFO_OFERTAS");
        HashMap ret = new HashMap();
        ret.put("CAM_OFE_UAG_GES", (String) ofe.get("CAM_OFE_UAG_GES"));
        ret.put("CAM_OFE_COD_AUT", (String) ofe.get("CAM_OFE_COD_AUT"));
        ret.put("CAM_OFE_NUM_SEC", (String) ofe.get("CAM_OFE_NUM_SEC"));
        ret.put("CAM_OFE_ANO_REG", (String) ofe.get("CAM_OFE_ANO_REG"));
        ret.put("CAM_OFE_COD_OCU_PRI", (String) ofe.get("CAM_OFE_COD_OCU_PRI"));
        ret.put("CAM_OFE_DESC_COD_OCU_PRI", (String) ofe
                .get("CAM_OFE_DESC_COD_OCU_PRI"));
        ret.put("CAM_OFE_IDE_OFE_BDA", (String) ofe.get("CAM_OFE_IDE_OFE_BDA"));
        ret.put("CAM_OFE_TIP_OFE", (String) ofe.get("CAM_OFE_TIP_OFE"));
        return ret;
    }

    /**
     * Copies the issuing entity's name, address and code fields from INFO_ETG at response index 1.
     */
    private HashMap recuperarETG(InfoProceso iip) {
        HashMap etg = (HashMap) ((HashMap) iip.getDatos(1))
                .get("INFO_ETG");
        HashMap ret = new HashMap();
        ret.put("CAM_SEG_ETG_RAZ_SOC", (String) etg.get("CAM_SEG_ETG_RAZ_SOC"));
        ret.put("CAM_SEG_ETG_MUN_COD", (String) etg.get("CAM_SEG_ETG_MUN_COD"));
        ret.put("CAM_SEG_ETG_DIR_NOM_VIA", (String) etg.get("CAM_SEG_ETG_DIR_NOM_VIA"));
        ret.put("CAM_SEG_ETG_DIR_NUM_VIA", (String) etg.get("CAM_SEG_ETG_DIR_NUM_VIA"));
        ret.put("CAM_SEG_ETG_BIS_DUP_COD", (String) etg.get("CAM_SEG_ETG_BIS_DUP_COD"));
        ret.put("CAM_SEG_ETG_DIR_ESC", (String) etg.get("CAM_SEG_ETG_DIR_ESC"));
        ret.put("CAM_SEG_ETG_DIR_PIS", (String) etg.get("CAM_SEG_ETG_DIR_PIS"));
        ret.put("CAM_SEG_ETG_DIR_LET_NUM_PUE", (String) etg
                .get("CAM_SEG_ETG_DIR_LET_NUM_PUE"));
        ret.put("CAM_SEG_ETG_LOC_COD", (String) etg.get("CAM_SEG_ETG_LOC_COD"));
        ret.put("CAM_SEG_ETG_VIA_COD", (String) etg.get("CAM_SEG_ETG_VIA_COD"));
        ret.put("CAM_SEG_ETG_PRO_COD", (String) etg.get("CAM_SEG_ETG_PRO_COD"));
        ret.put("CAM_SEG_ETG_CPS_COD", (String) etg.get("CAM_SEG_ETG_CPS_COD"));
        ret.put("CAM_SEG_ETG_MUN_COD", (String) etg.get("CAM_SEG_ETG_MUN_COD"));
        return ret;
    }

    /**
     * Converts each INFO_PERSONAS entry at response index 2 through UtilCandidatos; errors are
     * logged and rethrown, so the outer catch of procesarCarta returns false.
     */
    private ArrayList recuperarPersonaFisica(InfoProceso iip) throws Exception {
        ArrayList lPfs = null;
        try {
            lPfs = (ArrayList) ((HashMap) iip.getDatos(2))
                    .get("INFO_PERSONAS");
            HashMap map = new HashMap();
            ArrayList ret = new ArrayList();
            for (int i = 0; i < lPfs.size(); i++) {
                map = new HashMap();
                map = new UtilCandidatos().recuperarPersonaFisica((HashMap) lPfs
                        .get(i));
                ret.add(map);
            }
            return ret;
        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e);
            throw e;
        }
    }

    /**
     * Keeps notification locality, province description and LUGAR for each LOCALIDAD_PFS entry at
     * response index 3; LUGAR is reused as the letter's place parameter.
     */
    private ArrayList recuperarLocalidadPFS(InfoProceso iip) {
        ArrayList local = (ArrayList) ((HashMap) iip.getDatos(3))
                .get("LOCALIDAD_PFS");
        ArrayList ret = new ArrayList();
        for (int i = 0; i < local.size(); i++) {
            HashMap map = new HashMap();
            HashMap loc = (HashMap) local.get(i);
            map.put("CAM_PFS_LOC_NOT", (String) loc.get("CAM_PFS_LOC_NOT"));
            map.put("CAM_PROV_DESC_PFS", (String) loc.get("CAM_PROV_DESC_PFS"));
            map.put("LUGAR", (String) loc.get("LUGAR"));
            ret.add(map);
        }
        return ret;
    }

    /**
     * Sends the data and parameter lists under DATOS and PARAMETROS with key
     * CLAVE_CARTADISPNEGPER_GENERAR_INF, then emits the returned reports. Messages accumulate in
     * the response's error and informative maps and are shown once at the end.
     */
    public void generarCartas() {
        ArrayList aDatos = g_listaDatos;
        ArrayList aParam = g_listaParametros;

        InfoProceso mip = new InfoProceso("CAN", "GENERAR_CARTA_DISP_NEG_PER",
                "", "CLAVE_CARTADISPNEGPER_GENERAR_INF",
                sithinlet.getTablasValores());
        HashMap datos = new HashMap();
        datos.put("DATOS", aDatos);
        datos.put("PARAMETROS", aParam);
        mip.addDatos(datos);
        mip = (InfoProceso) sithinlet.procesarPeticion(mip, "Emparejamiento");

        List result = (ArrayList) ((HashMap) mip.getDatos(0))
                .get("LISTA_INFORMES");

        List lJasperPrint = new ArrayList();
        try {
            // A missing or empty report list adds ERCAN0088, and nothing is printed.
            if (result == null || result.isEmpty()) {
                mip.getMapaMsgErrores().addError("ERCAN0088");
            } else {
                ClienteInformes cInformes = new ClienteInformes(
                        sithinlet.getCodeBase());

                // Each InfoGestorCom adds either its errors or the first element of its data as a
                // JasperPrint. One item with errors does not stop the others, so a run can print
                // some letters and still show errors.
                for (int i = 0; i < result.size(); i++) {
                    InfoGestorCom igc = (InfoGestorCom) result.get(i);
                    if (igc.existenErrores()) {
                        List lerrores = igc.getErrores();
                        mip.getMapaMsgErrores().addError(lerrores);
                    } else {
                        if (igc.getDatos() != null) {
                            JasperPrint objJP = (JasperPrint) igc.getDatos()
                                    .get(0);
                            lJasperPrint.add(objJP);
                        }
                    }

                }
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Lista de obj JP:", lJasperPrint);

                // IRCAN0002 is added only when nothing was printed and no error was recorded, so a
                // run that prints nothing still leaves a message in one of the two maps.
                if (lJasperPrint == null || lJasperPrint.isEmpty()) {
                    if (mip.getMapaMsgErrores().isEmpty())
                        mip.getMapaMsgInformativos().addError("IRCAN0002");
                } else {
                    // All collected reports are emitted in one call.
                    cInformes.emiteInforme(lJasperPrint, "0", null);
                }
            }
        } catch (JRException e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e);
        } catch (MalformedURLException e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e);
        }
        // Reached after both the success and the logged-failure paths, so accumulated messages are
        // shown whether or not printing succeeded.
        sithinlet.verBotonErrores("btnError", mip, true);
    }
}
