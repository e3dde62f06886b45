/*
 * Routes the actions of a candidate-management screen built on SiThinlet; the class holds almost
 * no logic of its own and forwards each UI event to a delegate object. Startup fills the panel
 * map, then the dialog map, then the delegate map, and only then runs the inherited init. After
 * startup, only the general delegate and the initial offer-consult delegate exist; other delegates
 * are built on demand or are public fields that this class never assigns. Two pieces of shared
 * state pick the target when several flows share one dialog: the public string selEjecuta names
 * the active flow, and the exchange value ORIGEN_INFORME marks whether the data-modification flow
 * started the report. Lists from the consult screens are held in fields behind getter and setter
 * pairs.
 */
package net.selnelor.can;

import java.util.HashMap;
import java.util.List;

import net.selnelor.can.delegados.DelCartaPresEmpCan;
import net.selnelor.can.delegados.DelCartaTextoLibreCan;
import net.selnelor.can.delegados.DelCitaEtg;
import net.selnelor.can.delegados.DelCompDispCan;
import net.selnelor.can.delegados.DelCompDispConvoSelCan;
import net.selnelor.can.delegados.DelConsuCanOfeCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelConsultaOfertaIntermediacion;
import net.selnelor.can.delegados.DelConsultaRelOfertaDemandaFromCan;
import net.selnelor.can.delegados.DelConsultarDemFromCan;
import net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan;
import net.selnelor.can.delegados.DelConvertirPondAConvLisCan;
import net.selnelor.can.delegados.DelConvertirPondAConvOfeCan;
import net.selnelor.can.delegados.DelConvertirResAConvCan;
import net.selnelor.can.delegados.DelConvoSelCan;
import net.selnelor.can.delegados.DelDocumentoRechazoOfe;
import net.selnelor.can.delegados.DelGGCan;
import net.selnelor.can.delegados.DelGenerarDocumentoCan;
import net.selnelor.can.delegados.DelGesCartaPresEmpCan;
import net.selnelor.can.delegados.DelInfCartaCertiPerCan;
import net.selnelor.can.delegados.DelInfCartaDispNegPerCan;
import net.selnelor.can.delegados.DelInformeCanDatosTelf;
import net.selnelor.can.delegados.DelInformeCanPon;
import net.selnelor.can.delegados.DelInformeCompDisp;
import net.selnelor.can.delegados.DelInformeConvoSel;
import net.selnelor.can.delegados.DelInformeOfeCompDisp;
import net.selnelor.can.delegados.DelInformeSinCompDisp;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelModDatCan;
import net.selnelor.can.delegados.DelProgramarCartaPresCan;
import net.selnelor.can.delegados.DelProgramarConvoSelCan;
import net.selnelor.can.delegados.DelReasigTratACatCan;
import net.selnelor.can.delegados.DelVincNomCan;
import net.selnelor.dem.delegados.DelCondicionaDem;
import net.selnelor.dem.delegados.DelConsultarPorIdentificador;
import net.selnelor.dem.delegados.DelDialogoDem;
import net.selnelor.dem.delegados.DelDialogoRelOfertaDemanda;
import net.selnelor.eecc.delegados.pfs.DelDialogoPfs;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.util.dem.CtesReglasDem;

public class ClGestionCand extends SiThinlet
        implements net.selnelor.can.interfaces.InterfaceClGGCan, InterfacePersonaFisica, InterfaceOferta, CtesReglasDem {

    /**
     * Rows of the general screen as stored by setDatosGGC. cambiarSeleccion copies the last two
     * elements of this list onto every new selection, so it must hold at least two elements
     * whenever a selection changes.
     */
    List lDatos;
    /**
     * Result list of the weighting-to-convocation conversion, stored by setDatosCPC and returned
     * by getDatosCPC; this class only holds it.
     */
    List lDatosCPC;
    /**
     * Result list of the result-to-convocation conversion, stored by setDatosCRC and returned by
     * getDatosCRC; this class only holds it.
     */
    List lDatosCRC;

    /**
     * Main delegate. cargaDelegados creates it and definicionesInit2 reads it back from the map on
     * every call, so it always matches the "DelGGCan" map entry. Most general-screen actions end
     * here.
     */
    public DelGGCan ggc;
    /**
     * Replaced with a new delegate each time initModDatCan passes its checks. Every dispatch that
     * reaches mdc needs that method to have run first; before that, the field is null.
     */
    public DelModDatCan mdc;
    /**
     * Of the public delegate fields, this class assigns only ggc, mdc and cri. This field and the
     * other delegate fields must already be set on the instance when their matching dispatch
     * methods run, or the call throws NullPointerException.
     */
    public DelCitaEtg dce;
    public DelConvoSelCan cse;
    /**
     * Replaced by a new delegate on every seleccionCriterios call. The other criteria methods act
     * on whichever object that call last stored.
     */
    public DelConsultaCritFromCan cri;
    /**
     * Package-private. definicionesInit2 reads it from the map, and it restarts the initial
     * offer-consult panel "pnl0_AGR_OFE_IDE_OFE".
     */
    DelIniConsuOfeCan ofe;
    public DelVincNomCan vnc;
    public DelConvertirPondAConvOfeCan cpc_ofe;
    public DelConvertirPondAConvLisCan cpc_lis;
    public DelConvertirResAConvCan crc_ofe;
    public DelConsultarDemFromCan cdi_out;
    public DelConsultarPorIdentificadorIdenFromCan cdi_in;
    public DelConsultaOfertaIntermediacion coi;
    public DelGesCartaPresEmpCan cpe;
    public DelProgramarCartaPresCan pcp;
    public DelProgramarConvoSelCan pcs;
    public DelGenerarDocumentoCan gcp;
    public DelReasigTratACatCan rtc;
    /**
     * Names the flow that owns the shared dialogs. The values tested here are "" (the default,
     * general flow), "convpondaconv", "convreseaconv", "COMPDISPCONVOSEL", "COMPDISPCAN",
     * "GESTION_CONVOCATORIA", "PROGRAMAR_CONVO_SEL" and "PROGRAMAR_CARTA_PRE". Every dispatch
     * calls equals on it, so it must never be null. A value that a method does not test makes that
     * method do nothing. volverGGCan puts it back to "".
     */
    public String selEjecuta = new String("");
    /**
     * initModDatCan sets this to true; no method of this class reads it.
     */
    public boolean recuperaOfe = false;
    /**
     * Process info saved by guardarIIP and returned as the same reference by recuperaIIP; it is
     * null until something is saved.
     */
    InterfaceInfoProceso iipGuarda = null;
    /**
     * Written only through setInforme_citaEtg_origen; no method of this class reads it.
     */
    int informe_citaEtg_origen = 0;
    public DelInformeCanPon icp;
    public DelInformeCanDatosTelf idt;
    public DelCartaTextoLibreCan ctl;
    public DelCompDispConvoSelCan cdcs;
    public DelCompDispCan cdcan;
    public DelConsuCanOfeCan cod;
    public DelConsultaRelOfertaDemandaFromCan crodd;

    /**
     * Public list written through setCandidatos_seleccionados; no method of this class reads it.
     */
    public java.util.List candidatos_seleccionados;

    /**
     * Cache behind getUtilidades, filled on first use and reused after that.
     */
    UtilesClienteCan util;

    /**
     * Lighter entry point: it runs only the inherited init and logs. Panels, dialogs and delegates
     * are not loaded, so ggc and ofe stay null after it. Any exception is logged when error
     * logging is on and then swallowed.
     */
    public void init(String g) {
        try {
            super.init();
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "este es el init(String) del cliente ClGestionCand");
            }
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }
        }
    }

    /**
     * The order matters. Panel and dialog maps are filled and the startup delegates are built
     * before super.init() runs, so all three maps are populated by the time the inherited
     * initialisation starts. Every call replaces all three maps with new ones.
     */
    private void definicionesInit() {

        cargaPaneles();
        cargaDialogos();
        definicionesInit2();
        super.init();
    }

    /**
     * Rebuilds the delegate map from scratch, then reads ofe and ggc back from it, so both fields
     * point at the delegates now in the map. Delegates added later on demand (criteria, data
     * modification, rejection document) drop out of the map. Fields such as cri and mdc still keep
     * their old objects.
     */
    private void definicionesInit2() {
        cargaDelegados();  // AQUÍ SE INICIALIZAN LOS DELEGADOS

        //cargamos el delegado necesario para el panel05 de consulta de oferta
        ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");

        // inicializar delegado ggc
        ggc = (DelGGCan) misDelegados.get("DelGGCan");
    }

    /**
     * Entry point that takes a parameter map. After full initialisation it writes ORIGEN_OFERTA =
     * "S" into the caller's own map and runs the general consult at once, with "btnError" as the
     * error button name. Unlike init(), it does not start the offer-consult panel. obj must be a
     * mutable HashMap. A different type throws ClassCastException, which is caught and logged like
     * any other failure, and the consult is skipped.
     */
    public void init(Object obj) {
        try {
            definicionesInit();

            ((HashMap) obj).put("ORIGEN_OFERTA", "S");

            // ggc was assigned by definicionesInit just above. The same map object is passed on,
            // so the delegate receives the ORIGEN_OFERTA entry added here.
            ggc.ejecutaConsulta((HashMap) obj, "btnError");
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }
        }
    }

    /**
     * Default entry point. After full initialisation it starts process "canofeconsuofe" on panel
     * "pnl0_AGR_OFE_IDE_OFE" and shows "btm_Selecc". A failure in any step is logged and
     * swallowed, so the screen can be left partly set up.
     */
    @Override
    public void init() {
        try {
            definicionesInit();

            ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
            // mostramos el panel inicial
            mostrarComp("btm_Selecc");
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }
        }
    }

    /**
     * Método que vuelve a cargar los delegados y muestra el panel inicial de
     * consulta de oferta.
     *
     */
    @Override
    public void volverGGCan() {
        // Rebuilds only the delegates, not the panels or dialogs, and does not rerun the inherited
        // init. Clearing selEjecuta sends shared dialogs back to the general flow before the
        // initial panel is shown again.
        try {
            definicionesInit2();
            selEjecuta = "";
            ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
            // mostramos el panel inicial
            mostrarComp("btm_Selecc");
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }
        }
    }

    /**
     * Método que asigna los candidatos que han sido seleccionados por el
     * usuario
     *
     * @param can los candidatos seleccionados enviados a convocar
     *
     */
    public void setCandidatos_seleccionados(java.util.List can) {
        // Keeps the caller's list reference as given.
        candidatos_seleccionados = can;
    }

    /**
     * Guarda los datos de la pantalla de gestión de candidatos.
     *
     * @param datos List
     */
    public void setDatosGGC(java.util.List datos) {
        // Replaces the stored reference. cambiarSeleccion reads this store to take the trailing
        // pair and writes its result back through here.
        lDatos = datos;
    }

    /**
     * Devuelve los datos guardados de la pantalla de gestión de candidatos.
     *
     * @return
     */
    public java.util.List getDatosGGC() {
        return lDatos;
    }

    /**
     * Guardar el InterfaceInfoProceso de partida
     *
     */
    public void guardarIIP(InterfaceInfoProceso iip) {
        // Holds the reference until recuperaIIP asks for it; a later call overwrites it.
        iipGuarda = iip;
    }

    /**
     * Recuperar el InterfaceInfoProceso de partida
     *
     */
    public InterfaceInfoProceso recuperaIIP() {
        return iipGuarda;
    }

    /**
     * Passes both arguments to ggc unchanged. ggc exists only after init() or init(Object) has
     * run.
     */
    public void ejecutaConsulta(HashMap hPantalla, String botonError) {
        this.ggc.ejecutaConsulta(hPantalla, botonError);
    }

    /**
     * Método que inicia el proceso de consulta con criterios.
     *
     */
    @Override
    public void seleccionCriterios() {
        // Each call registers a new delegate under "DelConsultaCritFromCan", replacing any earlier
        // one and its state. It then reads the delegate back into cri before starting its process.
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, " CARGA DINAMICA - DelConsultaCritFromCan");
        }

        misDelegados.put("DelConsultaCritFromCan",
                new DelConsultaCritFromCan(this, "canofeconsuofe", "ClGestionCand"));

        // Reading back from the map keeps cri equal to the registered entry.
        cri = (DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");

        cri.iniciaProceso();
    }

    /**
     * Método que acepta los criterios de busqueda
     *
     */
    @Override
    public void aceptarConsultaCrit() {
        // Like the other criteria actions after it, this needs seleccionCriterios to have run,
        // because cri is null before that.
        cri.aceptar();
    }

    /**
     * Método que limpia los criterios de busqueda
     *
     */
    @Override
    public void limpiarConsultaCrit() {
        cri.limpiar();
    }

    /**
     * Método que incorpora la oferta seleccionada a la lista de ofertas
     * Intermediadas o Gestion de nombramientos según proceda.
     *
     */
    @Override
    public void seleccionarOfertaGestion() {
        cri.seleccionarOfertaGestion();
    }

    /**
     * Método limpia los datos almacenados de criterios de busqueda y de ofertas
     * seleccionadas (cuando se pulsa el botón "Volver a la página anterior" en
     * el el dialogo de búsqueda de ofertas.
     *
     */
    @Override
    public void descartarBusqueda() {
        cri.descartarBusqueda();
    }

    /**
     * Método que abre el dialogo de ver detalle de la oferta seleccionada
     *
     */
    @Override
    public void verOfertaSeleccionada() {
        cri.verOfertaSeleccionada();
    }

    /**
     * Método que limpia los datos del diálogo de detalle de la oferta
     * seleccionada.
     *
     */
    @Override
    public void aceptarVerDetalle() {
        cri.aceptarVerDetalle();
    }

    /**
     * Método que carga los datos de la consulta por criterios en caso de que se
     * hayan introducido o no y borra los datos propios del cliente
     *
     */
    @Override
    public void cancelarConsultaCrit() {
        // After the criteria delegate discards its data, the screen returns to the initial
        // offer-consult panel, repeating the last two steps of init().
        cri.cancelarConsultaCrit();

        //volvemos al panel inicial de consulta de oferta
        ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
        // mostramos el panel inicial
        mostrarComp("btm_Selecc");
    }

    /**
     * Método que carga los datos de la consulta mediante identificador de
     * oferta en caso de que se haya introducido o no y borra los datos propios
     * del cliente
     *
     */
    @Override
    public void aceptarConsuOfe() {

        // The three checks are independent, but selEjecuta can match only one of them, so at most
        // one delegate runs. For example, selEjecuta = "convreseaconv" calls only crc_ofe.aceptar,
        // while "" sends the query to ggc.consultar. Any other value, such as "COMPDISPCAN", does
        // nothing here.
        if (selEjecuta.equals("convpondaconv")) {

            cpc_ofe.aceptar();
        }
        if (selEjecuta.equals("convreseaconv")) {
            crc_ofe.aceptar();
        }

        if (selEjecuta.equals("")) {
            ggc.consultar();
        }
    }

    /**
     * Método que limpia los parametros introducidos en consulta mediante
     * identificador y el cliente
     */
    @Override
    public void limpiarConsuOfe() {
        // Uses the same three-way routing as aceptarConsuOfe, so the clear action reaches the
        // delegate that ran the query.
        if (selEjecuta.equals("convpondaconv")) {
            cpc_ofe.limpiar();
        }
        if (selEjecuta.equals("convreseaconv")) {
            crc_ofe.limpiar();
        }
        if (selEjecuta.equals("")) {
            ggc.limpiar();
        }
    }

    /*
     * Método encargado de realizar la consulta de comptadors protegits
    
     */
    public void consultaComptadorsProtegits() {
        ggc.consultaComptadorsProtegits();
    }

    /**
     * Método que cierra el dialogo de detalle de comptador
     *
     */
    public void tancarDetallCompProt() {
        this.ggc.tancarDetallCompProt();
    }

    /**
     * The methods from here to actualizaSeleccionados each forward one action to ggc with no
     * checks of their own.
     */
    @Override
    public void verMasDatosGGCan() {
        this.ggc.verMasDatos();
    }

    @Override
    public void atrasGGCan() {
        this.ggc.atras();
    }

    @Override
    public void completarNIDGGCan() {
        this.ggc.completarNID();
    }

    @Override
    public void buscaNIDGGCan() {
        this.ggc.buscarPorNID();
    }

    @Override
    public void seleccionarGGCan() {
        this.ggc.seleccionar();
    }

    @Override
    public void ejecutarGGCan() {
        this.ggc.ejecutar();
    }

    @Override
    public void ejecutarInfGGCan() {
        this.ggc.ejecutarInformes();
    }

    @Override
    public void volverAPrincipal() {
        this.ggc.volverAPrincipal();
    }

    @Override
    public void actualizaSeleccionados() {
        this.ggc.actualizaSeleccionados();
    }

    /**
     * Overload that passes both lists to ggc without touching them.
     */
    @Override
    public void actualizaSeleccionados(List todos, List seleccionados) {
        this.ggc.actualizaSeleccionados(todos, seleccionados);
    }

    @Override
    public void initModDatCan() {
        // Two gates must pass, the delegate's own check and the access check for "CAN.MODDATCAN";
        // failing either returns with no state changed. On success, ORIGEN_INFORME becomes
        // "MODDATCAN". That value later steers aceptarOrdinario, aceptarElectronico, generarCarta,
        // cancelarCarta and several report dialogs to mdc, dce or gcp instead of the general
        // delegates.
        if (ggc.MDCcomprobar()) {

            if (!ggc.ambitoAccesoTipOfe("CAN.MODDATCAN")) {
                return;
            }
            // Both exchange values and recuperaOfe are set before mdc.init() runs.
            setIntercambio("ORIGEN_INFORME", "MODDATCAN");
            recuperaOfe = true;
            setIntercambio("ACC_SEL_GGCAN", "MODDATCAN");
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, " CARGA DINAMICA - DelModDatCan");
            }

            // A new delegate is stored and read back into mdc on every successful call, so the
            // state of any earlier one is dropped.
            misDelegados.put("DelModDatCan", new DelModDatCan(this));
            mdc = (DelModDatCan) misDelegados.get("DelModDatCan");
            mdc.init();
        }
    }

    @Override
    public void aceptarOrdinario() {
        // Null-safe routing. An unset ORIGEN_INFORME, or any value other than "MODDATCAN", goes to
        // ggc.
        String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
        if ((OrigenInforme != null) && (OrigenInforme.equals("MODDATCAN"))) {
            mdc.aceptarOrdinario();
        } else {
            ggc.aceptarOrdinario();
        }
    }

    @Override
    public void aceptarElectronico() {
        // Same null-safe routing as aceptarOrdinario, for the electronic channel.
        String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
        if ((OrigenInforme != null) && (OrigenInforme.equals("MODDATCAN"))) {
            mdc.aceptarElectronico();
        } else {
            ggc.aceptarElectronico();
        }
    }

    /**
     * cancelMedCon, the CV resend pair and the two sort actions below go straight to ggc whatever
     * the active flow is.
     */
    @Override
    public void cancelarMedCon() {
        this.ggc.cancelarMedCon();
    }

    public void reEnviarCV() {
        this.ggc.reEnviarCV();
    }

    public void noReEnviarCV() {
        this.ggc.noReEnviarCV();
    }

    @Override
    public void ordenarTablaAscGGCan() {
        this.ggc.ordenarTablaAsc();
    }

    @Override
    public void ordenarTablaDescGGCan() {
        this.ggc.ordenarTablaDesc();
    }

    @Override
    public void cambiarSeleccion(Object tabla) {
        // Builds the new list from the table selection through getUtilidades, appends the last two
        // elements of the stored list, and stores the result. Example: stored [r1, r2, r3, A, B]
        // and a selection that returns [r2] gives [r2, A, B]. The stored list must be non-null
        // with at least two elements, or get(size - 2) throws. The list returned for the selection
        // must accept add.
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "en cambiarSeleccion cliente");
        }

        java.util.List elementos_todos = this.getUtilidades().cambiarSeleccion(tabla);

        //se conservan los dos ultimos elementos de la lista original
        java.util.List list_original = this.getDatosGGC();

        // The element at size - 2 is appended first, so the pair keeps its original order at the
        // end.
        elementos_todos.add(list_original.get(list_original.size() - 2));
        elementos_todos.add(list_original.get(list_original.size() - 1));
        this.setDatosGGC(elementos_todos);
    }

    /**
     * The tooltip actions and ordenarTabla below forward to ggc without checks.
     */
    @Override
    public void mostrarTooltipGGCan() {
        this.ggc.mostrarTooltip();
    }

    @Override
    public void ocultarTooltipGGCan() {
        this.ggc.ocultarTooltip();
    }

    @Override
    public void ordenarTabla() {
        ggc.ordenarTabla();
    }

    /**
     * Forwards to cdi_out, which this class never assigns.
     */
    public void aceptarConsPorId() {
        cdi_out.aceptar();
    }

    /**
     * The demand dialog methods look up their delegate by name in misDelegados on each call.
     * cargaDelegados registers neither "DelDialogoDem" nor "DelCondicionaDem", so these entries
     * must already be in the map when the methods run, or the cast of null leads to
     * NullPointerException.
     */
    @Override
    public void verDetalleTablaDem(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir,
            String btModificar) {

        ((DelDialogoDem) misDelegados.get("DelDialogoDem")).verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg,
                btAnadir, btModificar);

    }

    @Override
    public void cierraDialogoDem(String nombreDialogo) {
        ((DelDialogoDem) misDelegados.get("DelDialogoDem")).cierraDialogo(nombreDialogo);
    }

    /**
     * Every table operation passes the fixed mode "CONSULTAR_POR_IDENTIFICADOR", the same mode
     * that condicionaCamposDem uses.
     */
    @Override
    public void opTablaDem(String nombreDialogo, String nombreTabla, String accion) {
        ((DelDialogoDem) misDelegados.get("DelDialogoDem")).opTabla(nombreDialogo, nombreTabla, accion,
                "CONSULTAR_POR_IDENTIFICADOR");
    }

    @Override
    public boolean condicionaCamposDem(String campo) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "CONDICIONA CAMPOS 4");
        }
        boolean retorno
                = ((DelCondicionaDem) misDelegados.get("DelCondicionaDem")).condicionaCampos(campo,
                        "CONSULTAR_POR_IDENTIFICADOR");

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "retorno:" + retorno);
        }
        return retorno;
    }

    /**
     * Calls a static helper with this client, so it does not go through the cached util instance.
     */
    public void irAProceso(String _operacion) {
        UtilesClienteCan.irAProceso(_operacion, this);
    }

    /**
     * This method and the two after it need "DelDialogoPfs" registered in misDelegados, which
     * cargaDelegados does not do.
     */
    public void verDetalleTablaColPro(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir,
            String btModificar) {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, " ClGestionCand.verDetalleTablaColPro");
        }
        ((DelDialogoPfs) misDelegados.get("DelDialogoPfs")).verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg,
                btAnadir, btModificar);
    }

    public void opTablaPfs(String nombreDialogo, String nombreTabla, String accion) {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, " ClGestionCand.opTablaPfs");
        }
        ((DelDialogoPfs) misDelegados.get("DelDialogoPfs")).opTabla(nombreDialogo, nombreTabla, accion,
                "ALTA"); // Solo se da de alta
    }

    public void cierraDialogoPfs(String sDialogo) {
        ((DelDialogoPfs) misDelegados.get("DelDialogoPfs")).cierraDialogo(sDialogo);
    }

    /**
     * The methods from here through aceptarInstrCan forward to mdc, so each needs initModDatCan to
     * have passed its checks earlier in the session.
     */
    @Override
    public void aceptarModDatCan() {
        this.mdc.aceptar();
    }

    @Override
    public void atrasModDatCan() {
        this.mdc.atras();
    }

    @Override
    public void vercheckSitModDatCan() {
        this.mdc.vercheckSit();
    }

    @Override
    public void vercheckETGModDatCan() {
        this.mdc.vercheckETG();
    }

    @Override
    public void borrarCitaETGModDatCan() {
        this.mdc.borrarCitaETG();
    }

    @Override
    public void vercheckConModDatCan() {
        this.mdc.vercheckCon();
    }

    @Override
    public void borrarCitaSelModDatCan() {
        this.mdc.borrarCitaSel();
    }

    @Override
    public void vercheckCarModDatCan() {
        this.mdc.vercheckCar();
    }

    @Override
    public void borrarCitaPreModDatCan() {
        this.mdc.borrarCitaPre();
    }

    @Override
    public void DirSelCarPreModDatCan() {
        this.mdc.dirSelCarPre();
    }

    @Override
    public void DirSelConModDatCan() {
        this.mdc.dirSelCon();
    }

    @Override
    public void aceptarDirSelModDatCan() {
        this.mdc.aceptarDlgDirSel();
    }

    @Override
    public void cancelarDirSelModDatCan() {
        this.mdc.cerrarDlgDirSel();
    }

    @Override
    public void limpiarDirSelModDatCan() {
        this.mdc.limpiarDlgDirSel();
    }

    @Override
    public void aceptarDirCarPreModDatCan() {
        this.mdc.aceptarDlgDirCarPre();
    }

    @Override
    public void cancelarDirCarPreModDatCan() {
        this.mdc.cerrarDlgDirCarPre();
    }

    @Override
    public void limpiarDirCarPreModDatCan() {
        this.mdc.limpiarDirCarPre();
    }

    @Override
    public void cambiarResultadosSit() {
        this.mdc.cambiarResultadosSit();
    }

    @Override
    public void comprobarResultadosSit() {
        this.mdc.comprobarResultadosSit();
    }

    @Override
    public void cambiarResultadosSitA() {
        this.mdc.cambiarResultadosSitA();
    }

    @Override
    public void aceptarImprCit() {
        this.mdc.aceptarImprimir();
    }

    @Override
    public void cancelarImprCit() {
        this.mdc.cancelarImprimir();
    }

    @Override
    public void instrModDatCan() {
        this.mdc.verDlgInstruccionesCD();
    }

    @Override
    public void aceptarInstrCan() {
        this.mdc.aceptarDlgInstrucciones();
    }

    @Override
    public void aceptarConvoSel() {
        // Shared convocation dialog. "COMPDISPCONVOSEL" routes to cdcs and "GESTION_CONVOCATORIA"
        // routes to cse; any other selEjecuta, including "", does nothing. The methods that
        // follow, through eliminarConvoSel, use the same routing, and some also accept
        // "COMPDISPCAN" or "PROGRAMAR_CONVO_SEL".
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.aceptar();
        }

        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            // Every call from this class to a cse method passes null as its argument.
            this.cse.aceptar(null);
        }
    }

    @Override
    public void limpiarConvoSel() {
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.limpiar();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.limpiar(null);
        }
    }

    @Override
    public void volverConvoSel() {
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.volver();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.volver(null);
        }
    }

    @Override
    public void reducirIntervaloConvoSel() {
        // Only the programmed-convocation flow answers here. reducir_intervalo_CartaPre is the
        // method that covers the other flows' interval dialogs.
        if (selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            pcs.reducir_inter();
        }
    }

    @Override
    public void NoReducirConvoSel() {
        if (selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            pcs.ampliar_inter();
        }
    }

    @Override
    public void cerrar_dialogo_cita_intervaloConvoSel() {
        if (selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            pcs.cancelar_inter();
        }
    }

    @Override
    public void TratarConvoSinFechaConvoSel() {
        // Four flows share the dialog for a convocation with no date. For example, selEjecuta =
        // "COMPDISPCAN" calls cdcan.tratarConvoSinFecha. An empty selEjecuta does nothing here,
        // unlike TratarCartaSinFechaCartaPre, where "" reaches cpe.
        if (selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            pcs.TratarCarta();
        }
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.tratarConvoSinFecha();
        }
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.tratarConvoSinFecha();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.TratarConvoSinFecha(null);
        }
    }

    @Override
    public void cerrar_dialogo_sin_fechaConvoSel() {
        // Closing the no-date dialog follows the same four-way mapping as
        // TratarConvoSinFechaConvoSel.
        if (selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            pcs.cerrar_dlg_sin_fecha();
        }
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.cerrarDlgSinFecha();
        }
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.cerrarDlgSinFecha();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.cerrarDlgSinFecha(null);
        }
    }

    @Override
    public void DirSelConConvoSel() {
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.dirConSel();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.dirConSel(null);
        }
    }

    //dlgcandirconsel
    @Override
    public void aceptarDirSelConvoSel() {
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.aceptarDlgDirConSel();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.aceptarDlgDirConSel(null);
        }
    }

    @Override
    public void cancelarDirSelConvoSel() {
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.cerrarDlgDirConSel();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.cerrarDlgDirConSel(null);
        }
    }

    @Override
    public void limpiarDirDirSelConvoSel() {
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.limpiarDlgDirConSel();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.limpiarDlgDirConSel(null);
        }
    }

    @Override
    public void volver_actuConvoSel() {
        // For "COMPDISPCONVOSEL", this makes the same call as volverConvoSel. "COMPDISPCAN" and
        // "GESTION_CONVOCATORIA" each have their own back action here.
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.volver();
        }
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.volver();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.volverActu(null);
        }
    }

    @Override
    public void eliminarConvoSel() {
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.eliminar();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.eliminar(null);
        }
    }

    @Override
    public void aceptarEliminarConvoSel() {
        // Confirming a deletion is shared by three flows, while eliminarConvoSel, which opens it,
        // covers only two. For "COMPDISPCAN", the opening step is eliminarCompDispCan.
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.aceptarEliminar();
        }
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.aceptarEliminar();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.aceptarEliminar(null);
        }
    }

    @Override
    public void cancelarEliminarConvoSel() {
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.cerrarDlgEliminar();
        }
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.cerrarDlgEliminar();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.cerrar_dlg_eliminar(null);
        }
    }

    @Override
    public void aceptarCompDispCan() {
        // This method and the three after it act only when selEjecuta is "COMPDISPCAN"; in any
        // other flow the event is ignored.
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.aceptar();
        }
    }

    @Override
    public void limpiarCompDispCan() {
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.limpiar();
        }
    }

    @Override
    public void volverCompDispCan() {
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.volver();
        }
    }

    @Override
    public void eliminarCompDispCan() {
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.eliminar();
        }
    }

    /**
     * Two flows share this report dialog. No branch exists for other values, so in the general
     * flow accepting does nothing.
     */
    public void dlg_aceptar_informeOfeCompDisp() {
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.dlgAceptarInforme();
        }
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.dlgAceptarInforme();
        }
    }

    public void dlg_cancelar_informeOfeCompDisp() {
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.dlgCerrarInforme();
        }
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.dlgCerrarInforme();
        }
    }

    public void setInforme_citaEtg_origen(int value) {
        this.informe_citaEtg_origen = value;
    }

    /**
     * "COMPDISPCAN" is checked first. Otherwise ORIGEN_INFORME must be set, because equals is
     * called on it directly. Only "MODDATCAN" acts: it closes "dlginformecitaetg" before dce
     * produces the letters.
     */
    public void dlg_generar_informe_Etg_aceptar_COC() {
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.dlgAceptarInforme();
        } else {
            String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
            if (OrigenInforme.equals("MODDATCAN")) {
                this.cerrarDialogo("dlginformecitaetg");
                this.dce.generarCartas();
            }
        }
    }

    /**
     * In the "MODDATCAN" case, the dialog is closed through gcp rather than dce. ORIGEN_INFORME
     * must be set here too whenever selEjecuta is not "COMPDISPCAN".
     */
    public void dlg_generar_informe_Etg_cancelar_COC() {
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.dlgCerrarInforme();
        } else {
            String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
            if (OrigenInforme.equals("MODDATCAN")) {
                this.gcp.dlgCerrarInformeCitaEtg();
            }
        }
    }

    /**
     * The VN methods, through condicionaCamposIdenPfs, all forward to vnc with no mode check.
     */
    @Override
    public void aceptarVNCan() {
        vnc.aceptar();
    }

    @Override
    public void cerrarVNCan() {
        vnc.cerrar();
    }

    @Override
    public void limpiarVNCan() {
        vnc.limpiar();
    }

    @Override
    public void continuarAviDemAdmVNCan() {
        vnc.continuarAviDemAdm();
    }

    @Override
    public void salirAviDemAdmVNCan() {
        vnc.salirAviDemAdm();
    }

    /**
     * Método que conmuta el tecleo minusc/mayusc de la letra del documento
     * según el tipo de documento
     *
     */
    @Override
    public void mayusLetDocVNCan() {
        vnc.mayusLetDoc();
    }

    /**
     * Método que acepta solo números en el campo número del documento según el
     * tipo de documento
     *
     */
    public void mayusNumDocVNCan() {
        vnc.mayusNumDoc();
    }

    /**
     * Returns vnc's answer for the identity-document-type check of the given field.
     */
    public boolean condicionaCamposIdenPfs(String campo) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Condiciona Campos Iden Pfs. Campo: ", campo);
        }
        return vnc.condicionaTipoDocumentoIdentidad(campo);
    }

    @Override
    public void volverConvConsuOfe() {
        // Only the two conversion modes respond. With selEjecuta = "", going back from this dialog
        // does nothing.
        if (this.selEjecuta.equals("convpondaconv")) {
            this.cpc_ofe.volver();
        }
        if (this.selEjecuta.equals("convreseaconv")) {
            this.crc_ofe.volver();
        }
    }

    @Override
    public void verCritConvertirPondAConv() {
        // This uses the cpc_lis field, while the two sort methods further down fetch
        // "DelConvertirPondAConvLisCan" from misDelegados. Each path needs its own source to hold
        // a usable delegate.
        this.cpc_lis.verCriterios();
    }

    @Override
    public void aceptarcanpondaconvcrit() {
        // Accepting the criteria dialog only closes it through cpc_lis; no criteria are applied at
        // this level.
        this.cpc_lis.cerrarCriterios();

    }

    @Override
    public void ejecutarConvPondCan() {
        this.cpc_lis.ejecutar();
    }

    /**
     * Reruns the weighting-conversion consult with the map saved under the exchange key
     * "ID_OFERTA". That value must be a HashMap, or the cast throws ClassCastException.
     */
    public void volverConsultas() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Estamos en volverConsultas en ClGestionCand ");
        }

        HashMap hPantalla = (HashMap) this.getCloneIntercambio("ID_OFERTA");
        this.cpc_ofe.ejecutaConsulta(hPantalla, "btnError");
    }

    @Override
    public void salircanpondaconvlis() {
        this.cpc_lis.cerrar();
    }

    /**
     * Método para almacenar los datos obtenidos de la consulta
     *
     */
    public void setDatosCPC(java.util.List datos) {
        // Stores the reference as given; getDatosCPC returns the same object.
        this.lDatosCPC = datos;
    }

    /**
     * Método para obtener los datos almacenados
     *
     */
    public java.util.List getDatosCPC() {
        return this.lDatosCPC;
    }

    /**
     * Método para ordenar la tabla de resultados de Conversión de Ponderación a
     * Convocatoria de forma descendente
     *
     */
    @Override
    public void ordenarTablaDescConvertirPondAConv() {
        ((DelConvertirPondAConvLisCan) misDelegados.get("DelConvertirPondAConvLisCan")).ordenarTablaDesc();
    }

    /**
     * Método para ordenar la tabla de resultados de Conversión de Ponderación a
     * Convocatoria de forma ascendente
     *
     */
    @Override
    public void ordenarTablaAscConvertirPondAConv() {
        ((DelConvertirPondAConvLisCan) misDelegados.get("DelConvertirPondAConvLisCan")).ordenarTablaAsc();
    }

    /**
     * The category reassignment dialog forwards to rtc in both directions.
     */
    @Override
    public void cancelarDlgCanReasigTratCat() {
        this.rtc.cancelarDlgReasigTratCat();
    }

    @Override
    public void aceptarDlgCanReasigTratCat() {
        this.rtc.aceptarDlgReasigTratCat();
    }

    /**
     * The three result-conversion dialog actions call crc_ofe without checking selEjecuta.
     */
    @Override
    public void aceptarDlgNumResAConv() {
        this.crc_ofe.aceptarDlg();
    }

    @Override
    public void cancelarDlgNumResAConv() {
        this.crc_ofe.cancelarDlg();
    }

    @Override
    public void aceptarMsjConvResCan() {
        this.crc_ofe.aceptarMsj();
    }

    /**
     * The presentation-letter management actions go straight to cpe.
     */
    @Override
    public void dirSelGesCartaPresEmp() {
        this.cpe.ventanaDireccionCarPre();
    }

    @Override
    public void aceptarGesCartaPresEmp() {
        this.cpe.aceptarCarPre();
    }

    @Override
    public void limpiarGesCartaPresEmp() {
        this.cpe.limpiarCarPre();
    }

    @Override
    public void volverGesCartaPresEmp() {
        this.cpe.volverCarPre();
    }

    @Override
    public void eliminarGesCartaPresEmp() {
        this.cpe.eliminarCarPre();
    }

    @Override
    public void aceptarDirCarPreEmpCan() {
        // Three flows share the letter address dialog: "PROGRAMAR_CARTA_PRE" goes to pcp,
        // "PROGRAMAR_CONVO_SEL" to pcs, and "" to cpe. The cancel and clear actions below use the
        // same mapping.
        if (this.selEjecuta.equals("PROGRAMAR_CARTA_PRE")) {
            this.pcp.aceptarDlgDir();
        }
        if (this.selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            this.pcs.aceptarDlgDir();
        }
        if (this.selEjecuta.equals("")) {
            this.cpe.aceptarDlgDir();
        }
    }

    @Override
    public void cancelarDirCarPreEmpCan() {
        if (this.selEjecuta.equals("PROGRAMAR_CARTA_PRE")) {
            this.pcp.cancelarDlgDir();
        }
        if (this.selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            this.pcs.cancelarDlgDir();
        }
        if (this.selEjecuta.equals("")) {
            this.cpe.cancelarDlgDir();
        }
    }

    @Override
    public void limpiarDirCarPreEmpCan() {
        if (this.selEjecuta.equals("PROGRAMAR_CARTA_PRE")) {
            this.pcp.limpiarDlgDir();
        }
        if (this.selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            this.pcs.limpiarDlgDir();
        }
        if (this.selEjecuta.equals("")) {
            this.cpe.limpiarDlgDir();
        }
    }

    @Override
    public void TratarCartaSinFechaCartaPre() {
        // Two flows share the no-date letter dialog: "PROGRAMAR_CARTA_PRE" goes to pcp and "" goes
        // to cpe.
        if (this.selEjecuta.equals("PROGRAMAR_CARTA_PRE")) {
            this.pcp.TratarCarta();
        }
        if (this.selEjecuta.equals("")) {
            this.cpe.TratarCarta();
        }
    }

    @Override
    public void cerrar_dialogo_sin_fechaCartaPre() {
        if (this.selEjecuta.equals("PROGRAMAR_CARTA_PRE")) {
            this.pcp.cerrar_dlg_sin_fecha();
        }
        if (this.selEjecuta.equals("")) {
            this.cpe.cerrar_dlg_sin_fecha();
        }
    }

    /**
     * Routes on ORIGEN_INFORME alone and ignores selEjecuta. "" goes to cpe, "MODDATCAN" goes to
     * mdc, and any other value does nothing. ORIGEN_INFORME must be set, because equals is called
     * on it directly.
     */
    @Override
    public void generarCarta() {
        Debug.mensaje(this, "generarCarta");
        String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");

        if (OrigenInforme.equals("")) {
            this.cpe.dlgAceptarInforme();
        }

        if (OrigenInforme.equals("MODDATCAN")) {
            this.mdc.dlgAceptarInforme();
        }
    }

    @Override
    public void cancelarCarta() {
        // Uses the same origin mapping as generarCarta, for closing the report dialog.
        String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");

        if (OrigenInforme.equals("")) {
            this.cpe.dlgCerrarInforme();
        }

        if (OrigenInforme.equals("MODDATCAN")) {
            this.mdc.dlgCerrarInforme();
        }
    }

    /**
     * Confirming or cancelling the candidate update is allowed only in the general flow.
     */
    @Override
    public void aceptar_act_canCartaPre() {
        if (this.selEjecuta.equals("")) {
            this.cpe.aceptar_act_can();
        }
    }

    @Override
    public void cancelar_act_canCartaPre() {
        if (this.selEjecuta.equals("")) {
            this.cpe.cancelar_act_can();
        }
    }

    @Override
    public void reducir_intervalo_CartaPre() {

        // One interval dialog serves six flows, so each selEjecuta value maps to its delegate. For
        // example, "GESTION_CONVOCATORIA" calls cse.reducirIntervalo(null) and "" calls
        // cpe.reducir_inter. The two methods after this one use the same mapping.
        if (this.selEjecuta.equals("PROGRAMAR_CARTA_PRE")) {
            this.pcp.reducir_inter();
        }
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.reducirIntervalo();
        }

        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.reducirIntervalo(null);
        }
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.reducirIntervalo();
        }
        if (this.selEjecuta.equals("")) {
            this.cpe.reducir_inter();
        }
        if (this.selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            this.pcs.reducir_inter();
        }
    }

    @Override
    public void ampliar_dias_CartaPre() {
        if (this.selEjecuta.equals("PROGRAMAR_CARTA_PRE")) {
            this.pcp.ampliar_inter();
        }
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.ampliarIntervalo();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            // In this flow, widening the interval is the delegate's NoReducir action.
            this.cse.NoReducir(null);
        }
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.ampliarIntervalo();
        }
        if (this.selEjecuta.equals("")) {
            this.cpe.ampliar_inter();
        }
        if (this.selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            this.pcs.ampliar_inter();
        }
    }

    @Override
    public void cancelar_inter_CartaPre() {
        if (this.selEjecuta.equals("PROGRAMAR_CARTA_PRE")) {
            this.pcp.cancelar_inter();
        }
        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.cerrarDlgIntervalo();
        }
        if (this.selEjecuta.equals("GESTION_CONVOCATORIA")) {
            this.cse.cerrarDlgIntervalo(null);
        }
        if (this.selEjecuta.equals("COMPDISPCAN")) {
            this.cdcan.cerrarDlgIntervalo();
        }
        if (this.selEjecuta.equals("")) {
            this.cpe.cancelar_inter();
        }
        if (this.selEjecuta.equals("PROGRAMAR_CONVO_SEL")) {
            this.pcs.cancelar_inter();
        }
    }

    /**
     * No mode check here: both appointment-deletion answers always go to cpe.
     */
    public void aceptar_dialogo_borrarCitas() {
        this.cpe.aceptar_borrarCitas();
    }

    public void cancelar_dialogo_borrarCitas() {
        this.cpe.cancelar_borrarCitas();
    }

    /**
     * "COMPDISPCONVOSEL" is handled first. Otherwise ORIGEN_INFORME picks cse for "" or mdc for
     * "MODDATCAN".
     */
    public void dlg_generar_informe_aceptar_CSE() {
        Debug.mensaje(this, "dlg_generar_informe_aceptar_CSE");
        // The origin is read before the mode check but is dereferenced only in the else branch. It
        // may therefore be unset only when selEjecuta is "COMPDISPCONVOSEL".
        String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");

        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.dlgAceptarInforme();
        } else {
            if (OrigenInforme.equals("")) {
                this.cse.dlgAceptarInforme(null);
            }

            if (OrigenInforme.equals("MODDATCAN")) {
                this.mdc.dlgAceptarInformeConvoSel();
            }
        }
    }

    /**
     * Same precedence and origin rule as dlg_generar_informe_aceptar_CSE, for closing the dialog.
     */
    public void dlg_generar_informe_cancelar_CSE() {
        String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");

        if (this.selEjecuta.equals("COMPDISPCONVOSEL")) {
            this.cdcs.dlgCerrarInforme();
        } else {
            if (OrigenInforme.equals("")) {
                this.cse.dlgCerrarInforme(null);
            }

            if (OrigenInforme.equals("MODDATCAN")) {
                this.mdc.dlgCerrarInformeConvoSel();
            }
        }
    }

    /**
     * Each pair of report dialog actions below forwards to its own delegate (idt, icp, gcp or ctl)
     * with no routing.
     */
    @Override
    public void dlg_generar_informe_aceptar_IDT() {

        this.idt.aceptar_generar_informe();
    }

    @Override
    public void dlg_generar_informe_cancelar_IDT() {
        this.idt.cancelar_informe();
    }

    @Override
    public void dlg_generar_informe_aceptar_ICP() {

        this.icp.aceptar_generar_informe();
    }

    @Override
    public void dlg_generar_informe_cancelar_ICP() {
        this.icp.cancelar_informe();
    }

    @Override
    public void generarCartaDispNegPer() {
        this.gcp.dlgAceptarInformesDispNegPer();
    }

    @Override
    public void cancelarCartaDispNegPer() {
        this.gcp.dlgCerrarInformesDispNegPer();
    }

    @Override
    public void aceptarTextoLibre() {
        this.ctl.acepTextoLibreGestionGralCand();
    }

    @Override
    public void limpiarTextoLibre() {
        this.ctl.limpTextoLibre();
    }

    @Override
    public void cancelarTextoLibre() {
        this.ctl.cancTextoLibre();
    }

    /**
     * Método para almacenar los datos del resultado de la conversión a
     * convocatoria
     *
     */
    public void setDatosCRC(java.util.List datos) {
        this.lDatosCRC = datos;
    }

    /**
     * Método para obtener los datos
     *
     */
    public java.util.List getDatosCRC() {
        return this.lDatosCRC;
    }

    /**
     * Starts coi's consult process. The consult navigation methods below, and datosCandidatos and
     * verDetalleTablaAltaOferta, also go to coi.
     */
    public void verDatosOferta() {
        this.coi.iniciaProceso();
    }

    //prog carta pres
    @Override
    public void dirSelProgCartaPres() {
        // The programmed-letter actions go straight to pcp, whatever selEjecuta holds.
        this.pcp.ventanaDireccionCarPre();
    }

    @Override
    public void aceptarDifProgCartaPres() {
        this.pcp.aceptarCarPreDif();
    }

    @Override
    public void aceptarCDProgCartaPres() {
        this.pcp.aceptarCarPreCD();
    }

    @Override
    public void limpiarProgCartaPres() {
        this.pcp.limpiarCarPre();
    }

    @Override
    public void volverProgCartaPres() {
        this.pcp.volverCarPre();
    }

    //prog convo sel

    @Override
    public void dirSelProgConvoSel() {
        // The programmed-convocation actions go straight to pcs, whatever selEjecuta holds.
        this.pcs.ventanaDireccionCarPre();
    }

    @Override
    public void aceptarDifProgConvoSel() {
        this.pcs.aceptarConSelDif();
    }

    @Override
    public void aceptarCDProgConvoSel() {
        this.pcs.aceptarConSelCD();
    }

    @Override
    public void limpiarProgConvoSel() {
        this.pcs.limpiarCarPre();
    }

    @Override
    public void volverProgConvoSel() {
        this.pcs.volverCarPre();
    }

    /**
     * Métodos documento de rechazo a la oferta
     */
    public void generarDocRech() {
        // Closes the message dialog first. The rejection-document delegate is created only if the
        // map has none, so repeated calls reuse one instance and its state.
        this.cerrarDialogo("dlgmsjDocRechazoOfe");
        if (misDelegados.get("DelDocumentoRechazoOfe") == null) {
            misDelegados.put("DelDocumentoRechazoOfe", new DelDocumentoRechazoOfe(this));
        }
        ((DelDocumentoRechazoOfe) misDelegados.get("DelDocumentoRechazoOfe")).emtirDocumentoRechazoOferta();
    }

    public void cancelarDocRech() {
        this.cerrarDialogo("dlgmsjDocRechazoOfe");
    }

    /**
     * Relies on generarDocRech having registered the delegate. After volverGGCan rebuilds the map,
     * the entry is gone until generarDocRech runs again. The clear action below has the same
     * requirement.
     */
    public void aceptarDocumentoRechazo() {
        ((DelDocumentoRechazoOfe) misDelegados.get("DelDocumentoRechazoOfe")).aceptarDocumentoRechazo();
    }

    public void limpiarDocumentoRechazo() {
        ((DelDocumentoRechazoOfe) misDelegados.get("DelDocumentoRechazoOfe")).limpiarDocumentoRechazo();
    }

    public void detallarConsultaInfoTabla(String nombreTabla, String nombreDialogo) {
        this.coi.detallarConsultaInfoTabla(nombreTabla, nombreDialogo);
    }

    public void siguienteConsulta(Object tabbedPane) {
        this.coi.siguienteConsulta(tabbedPane);
    }

    public void anteriorConsulta(Object tabbedPane) {
        this.coi.anteriorConsulta(tabbedPane);
    }

    public void salirConsulta() {
        this.coi.cancelar();
    }

    public void ejecutaAccionConsultaOferta(Object cboAccion) {
    }

    @Override
    public void datosCandidatos() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "entro en public void datosCandidatos");
        }
        this.coi.datosCandidatos();
    }

    /**
     * Closes through the "DelConsultaDatos" entry of misDelegados rather than through coi, so that
     * entry must exist.
     */
    @Override
    public void cierraDialogoDatosCandidatos() {
        ((DelConsultaDatos) misDelegados.get("DelConsultaDatos")).cierraDialogoDatosCandidatos();
    }

    public void verDetalleTablaAltaOferta(String nombreTabla, String nombreDialogo, String nombrePnlDlg,
            String btAnadir, String btModificar) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Vamos a abrir el dialogo: ", nombreDialogo);
        }
        this.coi.verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);
    }

    public void cierraDialogoAltaOferta(String nombreDialogo) {
        this.coi.cierraDialogo(nombreDialogo);
    }

    /**
     * Passes the fixed mode "CONSULTAR" with the field name. This method returns nothing to its
     * caller.
     */
    public void condicionaCamposOferta(String campo) {
        ((DelCondicionaOfe) misDelegados.get("DelCondicionaOfe")).condicionaCamposOferta(campo,
                "CONSULTAR");
    }

    public void opTablaAltaOferta(String dialogo, String nombreTabla, String botonAccion) {
    }

    /**
     * Método para mostrar detalle de la direccion seleccionada.Se le pasa como
     * parametro el nombre del dialogo donde se mostrara el detalle sobre el que
     * se le ha llamado
     *
     *
     */
    @Override
    public void abrirDireccionesSeleccionConsulta(String nombreDialogo) {
        // Forwards the dialog name to coi, then logs on the way out.
        this.coi.abrirDireccionesSeleccionConsulta(nombreDialogo);
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, ", salgo de abrirDireccionesSeleccionConsulta");
        }

    }

    /**
     * Método para ocultar los datos del detalle por direccion
     *
     * Se le pasa como parametro el nombre del diálogo donde se ha mostrado el
     * dialogo de detalle sobre el que se le ha llamado
     *
     */
    @Override
    public void cierraDialogoDireccionesSeleccion(String nombreDialogo) {
        // Closes through coi.cierraDialogo, the same call as cierraDialogoAltaOferta.
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, ", abrirDireccionesSeleccionConsulta");
        }
        this.coi.cierraDialogo(nombreDialogo);
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, ", abrirDireccionesSeleccionConsulta");
        }
    }

    /**
     * The tab and back navigation of the candidates-per-offer consult forwards to cod, which this
     * class never assigns.
     */
    public void atrasConsuCanOfe() {
        this.cod.atras();
    }

    public void siguienteConsuCanOfe(Object tabbedPane) {
        this.cod.siguienteTab(tabbedPane);
    }

    public void anteriorConsuCanOfe(Object tabbedPane) {
        this.cod.anteriorTab(tabbedPane);
    }

    /**
     * Looks up the delegate by name; it must already be registered under
     * "DelConsultaRelOfertaDemandaFromCan".
     */
    public void detalleRelacionOfeDem() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "detalleRelacionOfeDem");
        }
        ((DelConsultaRelOfertaDemandaFromCan) misDelegados.get("DelConsultaRelOfertaDemandaFromCan")).detalle();
    }

    /**
     * Returns to the main screen through the "DelGGCan" map entry, which definicionesInit2 keeps
     * identical to ggc.
     */
    public void aceptarRelacionOfeDem() {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "aceptarRelacionOfeDem");
        }
        ((DelGGCan) misDelegados.get("DelGGCan")).volverAPrincipal();
    }

    /**
     * Calls aceptar on the delegate stored under "DelDialogoRelOfertaDemanda", which must already
     * be in the map.
     */
    public void volverRelacionOfeDem() {
        ((DelDialogoRelOfertaDemanda) misDelegados.get("DelDialogoRelOfertaDemanda")).aceptar();
    }

    /**
     * Either of two origin values, "MODDATCAN" or "8", leads to the same gcp call; any other value
     * does nothing. ORIGEN_INFORME must be set.
     */
    public void generarCartaCertiPer() {
        String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
        if (OrigenInforme.equals("MODDATCAN")) {
            this.gcp.dlgAceptarCartaCertiPer();
        }
        if (OrigenInforme.equals("8")) {
            this.gcp.dlgAceptarCartaCertiPer();
        }
    }

    /**
     * Uses the same two origin values as generarCartaCertiPer, for closing the dialog through gcp.
     */
    public void cancelarCartaCertiPer() {
        String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
        if (OrigenInforme.equals("MODDATCAN")) {
            this.gcp.dlgCerrarCartaCertiPer();
        }
        if (OrigenInforme.equals("8")) {
            this.gcp.dlgCerrarCartaCertiPer();
        }
    }

    /**
     * Starts from a new map and merges each delegate class's static panel table in the order
     * shown. On a duplicate key the later putAll wins, so reordering the calls can change which
     * panel a name resolves to. Only static getters are used, so no delegate instance is needed
     * yet.
     */
    private void cargaPaneles() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "<cargaPaneles()");
        }

        // Se crea un nuevo Hashmap de paneles
        misPaneles = new HashMap();

        // Paneles del DelGGCan
        misPaneles.putAll(DelGGCan.getPaneles());
        // Paneles del DelConsultaCritFromCan
        misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
        // Paneles del DelConvoSelCan
        misPaneles.putAll(DelConvoSelCan.getPaneles());
        // Paneles del DelModDatCan
        misPaneles.putAll(DelModDatCan.getPaneles());
        // Paneles del DelVincNomCan
        misPaneles.putAll(DelVincNomCan.getPaneles());
        // Paneles del DelConvertirPondAConvOfeCan
        misPaneles.putAll(DelConvertirPondAConvOfeCan.getPaneles());
        // Paneles del DelConvertirPondAConvLisCan
        misPaneles.putAll(DelConvertirPondAConvLisCan.getPaneles());
        // Paneles del DelConvertirResAConvCan
        misPaneles.putAll(DelConvertirResAConvCan.getPaneles());
        // Paneles del DelConsultarPorIdentificadorIdenFromCan
        misPaneles.putAll(DelConsultarPorIdentificadorIdenFromCan.getPaneles());
        // Paneles del DelConsultarPorIdentificador
        misPaneles.putAll(DelConsultarPorIdentificador.getPaneles());
        // Paneles del DelConsultaOfertaIntermediacion
        misPaneles.putAll(DelConsultaOfertaIntermediacion.getPaneles());
        // Paneles del DelGesCartaPresEmpCan
        misPaneles.putAll(DelGesCartaPresEmpCan.getPaneles());
        // Paneles del DelProgramarCartaPresCan
        misPaneles.putAll(DelProgramarCartaPresCan.getPaneles());
        // Paneles del DelProgramarConvoSelCan
        misPaneles.putAll(DelProgramarConvoSelCan.getPaneles());

        // Paneles del DelInformeCanDatosTelf
        misPaneles.putAll(DelInformeCanDatosTelf.getPaneles());

        // Paneles del DelCartaTextoLibreCan
        misPaneles.putAll(DelCartaTextoLibreCan.getPaneles());

        // Paneles del DelCompDispConvoSelCan
        misPaneles.putAll(DelCompDispConvoSelCan.getPaneles());

        // Paneles del DelCompDispCan
        misPaneles.putAll(DelCompDispCan.getPaneles());

        // Paneles del DelConsultaDatos Datos Candidatos Oferta
        misPaneles.putAll(DelConsultaDatos.getPaneles());

        // Paneles del DelConsuCanOfeCan
        misPaneles.putAll(DelConsuCanOfeCan.getPaneles());

        // Paneles del DelConsultaRelOfertaDemandaFromCan
        misPaneles.putAll(DelConsultaRelOfertaDemandaFromCan.getPaneles());

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, ">cargaPaneles()");
        }
    }

    /**
     * Follows the same merge and override rule as cargaPaneles. Some classes contribute dialogs
     * but no panels, such as DelCitaEtg and the report classes, so the two maps come from
     * different sets of sources.
     */
    private void cargaDialogos() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "<cargaDialogos()");
        }

        // Se crea un nuevo Hashmap de dialogos
        misDialogos = new HashMap();

        // Dialogos del DelGGCan
        misDialogos.putAll(DelGGCan.getDialogos());
        // Dialogos del DelConsultaCritFromCan
        misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
        // Dialogos del DelConvoSelCan
        misDialogos.putAll(DelConvoSelCan.getDialogos());
        // Dialogos del DelModDatCan
        misDialogos.putAll(DelModDatCan.getDialogos());
        // Dialogos del DelVincNomCan
        misDialogos.putAll(DelVincNomCan.getDialogos());
        // Dialogos del DelConvertirPondAConvOfeCan
        misDialogos.putAll(DelConvertirPondAConvOfeCan.getDialogos());
        // Dialogos del DelConvertirPondAConvLisCan
        misDialogos.putAll(DelConvertirPondAConvLisCan.getDialogos());
        // Dialogos del DelConvertirResAConvCan
        misDialogos.putAll(DelConvertirResAConvCan.getDialogos());
        // Dialogos del DelConsultarPorIdentificadorIdenFromCan
        misDialogos.putAll(DelConsultarPorIdentificadorIdenFromCan.getDialogos());
        // Dialogos del DelConsultarDemFromCan
        misDialogos.putAll(DelConsultarDemFromCan.getDialogos());
        // Dialogos del DelConsultarPorIdentificador
        misDialogos.putAll(DelConsultarPorIdentificador.getDialogos());
        // Dialogos del DelConsultaOfertaIntermediacion
        misDialogos.putAll(DelConsultaOfertaIntermediacion.getDialogos());
        // Dialogos del DelGesCartaPresEmpCan
        misDialogos.putAll(DelGesCartaPresEmpCan.getDialogos());
        // Dialogos del DelCartaPresEmpCan
        misDialogos.putAll(DelCartaPresEmpCan.getDialogos());
        // Dialogos del DelCitaEtg
        misDialogos.putAll(DelCitaEtg.getDialogos());

        // Dialogos del DelInformeCompDisp
        misDialogos.putAll(DelInformeCompDisp.getDialogos());
        // Dialogos del DelInformeSinCompDisp
        misDialogos.putAll(DelInformeSinCompDisp.getDialogos());

        // Dialogos del DelReasigTratACatCan
        misDialogos.putAll(DelReasigTratACatCan.getDialogos());

        // Dialogos del DelInformeConvoSel
        misDialogos.putAll(DelInformeConvoSel.getDialogos());

        // Dialogos del DelProgramarCartaPresCan
        misDialogos.putAll(DelProgramarCartaPresCan.getDialogos());

        // Dialogos del DelProgramarConvoSelCan
        misDialogos.putAll(DelProgramarConvoSelCan.getDialogos());

        // Dialogos del DelInformeCanPon
        misDialogos.putAll(DelInformeCanPon.getDialogos());

        // Dialogos del DelInformeCanDatosTelf
        misDialogos.putAll(DelInformeCanDatosTelf.getDialogos());

        // Dialogos del DelInfCartaDispNegPerCan
        misDialogos.putAll(DelInfCartaDispNegPerCan.getDialogos());

        // Dialogos del DelInfCartaCertiPerCan
        misDialogos.putAll(DelInfCartaCertiPerCan.getDialogos());

        // Dialogos del DelCartaTextoLibreCan
        misDialogos.putAll(DelCartaTextoLibreCan.getDialogos());

        // Dialogos del DelInformeOfeCompDisp
        misDialogos.putAll(DelInformeOfeCompDisp.getDialogos());

        // Dialogos del DelCompDispConvoSelCan
        misDialogos.putAll(DelCompDispConvoSelCan.getDialogos());

        // Dialogos del DelCompDispCan
        misDialogos.putAll(DelCompDispCan.getDialogos());

        // Dialogos del DelConsultaDatos Datos Candidatos Oferta
        misDialogos.putAll(DelConsultaDatos.getDialogos());

        // Dialogos del DelConsuCanOfeCan
        misDialogos.putAll(DelConsuCanOfeCan.getDialogos());

        // Dialogos del DelConsultaRelOfertaDemandaFromCan
        misDialogos.putAll(DelConsultaRelOfertaDemandaFromCan.getDialogos());

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, ">cargaDialogos()");
        }
    }

    /**
     * Builds only the general and initial offer-consult delegates, each bound to this client.
     * Other entries are put into misDelegados later on demand, and replacing the map here discards
     * them.
     */
    private void cargaDelegados() {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "<cargaDelegados()");
        }

        // Se crea un nuevo Hashmap de delegados
        misDelegados = new HashMap();

        // Delegados del DelGGCan
        misDelegados.put("DelGGCan", new DelGGCan(this));
        // Delegado del DelIniConsuOfeCan
        misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, ">cargaDelegados()");
        }
    }

    /**
     * Creates one UtilesClienteCan bound to this client on first use and caches it in util. Every
     * later call, including the one from cambiarSeleccion, gets that same instance.
     */
    public UtilesClienteCan getUtilidades() {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "en getUtilidades");
        }
        UtilesClienteCan can;
        if (util == null) {
            can = new UtilesClienteCan(this);
            util = can;
        } else {
            can = util;
        }
        return can;
    }
}
