/*
 * Drives a screen that checks appointment availability for a CAT and runs several related lookups,
 * forwarding nearly every UI event to one of several delegate objects. init loads the panel and
 * dialog tables, creates the delegates and caches typed references to them, then hands over to the
 * parent init and formats the screen. The controller and its delegates share state through the
 * exchange area (setIntercambio/getIntercambio), for example the current page number and the INI
 * flag. On close it sends the stored demaActual value in a CLAVE_DESB_DEMA request to the
 * Emparejamiento process, then drops its delegates and closes the frame.
 */
package net.selnelor.can;

import java.util.HashMap;
import java.util.List;

import net.selnelor.can.delegados.DelComprDispCitCATCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelConsultaOfertaIntermediacion;
import net.selnelor.can.delegados.DelConsultarDemFromCan;
import net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelModDispyCitarCATCan;
import net.selnelor.can.interfaces.InterfaceClComprDispCitCAT;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoProceso;

/** Gestionar la pantalla de comprobaci&oacute;n de disponibilidad de citas y consultas varias para un CAT
*/

public class ClComprDispCitCAT extends SiThinlet implements InterfaceClComprDispCitCAT {

	/**
	 * Delegate references filled by definicionesInit2 from misDelegados; they stay null until init
	 * or volverGComCan has run, so any handler called earlier throws NullPointerException.
	 */
	public DelModDispyCitarCATCan mdc;
	public DelComprDispCitCATCan cdc;
    DelIniConsuOfeCan ofe;

	
	DelConsultaCritFromCan cri;
	public DelConsultarDemFromCan cdi_out;
    public DelConsultarPorIdentificadorIdenFromCan cdi_in;

    public DelConsultaOfertaIntermediacion coi;

    /**
     * Entity list returned by cri.consultarETGCAT in seleccionCriterios and reused by
     * descartarBusqueda; reset to null each time the delegates are rebuilt.
     */
    List lEtgCAT;
	
    /**
     * Panels, dialogs and delegates are loaded before super.init(), and the screen is formatted
     * after it. Any exception is logged and swallowed, so a failure part way leaves the screen
     * partly set up without telling the caller.
     */
    public void init(){
    	try{
    		cargaPaneles();
	    	cargaDialogos();
    		definicionesInit2();
            super.init();
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "este es el init del cliente ClComprDispCitCAT");
    		formatearPantalla("cancritcomprcitcat");
    		iraComponente("CAM_OFE_COD_AUT");
    	}catch(Exception ex){
    		if (Debug.isErrorEnabled()) Debug.error(this, ex);
        }
    }
 
    /**
     * Replaces every delegate with a new instance on each call, so state held by the previous
     * delegates is lost. A missing key makes the matching field null.
     */
    private void definicionesInit2(){
    	cargaDelegados();
        mdc = (DelModDispyCitarCATCan)misDelegados.get("DelModDispyCitarCATCan");
        cdc = (DelComprDispCitCATCan)misDelegados.get("DelComprDispCitCATCan");
        ofe = (DelIniConsuOfeCan)misDelegados.get("DelIniConsuOfeCan");
        cri = (DelConsultaCritFromCan)misDelegados.get("DelConsultaCritFromCan");
        cdi_out = (DelConsultarDemFromCan)misDelegados.get("DelConsultarDemFromCan");
        cdi_in = (DelConsultarPorIdentificadorIdenFromCan)misDelegados.get("DelConsultarPorIdentificadorIdenFromCan");
        coi = (DelConsultaOfertaIntermediacion)misDelegados.get("DelConsultaOfertaIntermediacion");
        
        lEtgCAT = null;
    }

    /**
     * Rebuilds the delegates and resets the layout and focus, but does not reload the panel or
     * dialog tables or call super.init again.
     */
    public void volverGComCan() {
        try {
            definicionesInit2();
            formatearPantalla("cancritcomprcitcat");
            iraComponente("CAM_OFE_COD_AUT");
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);
        }
    }

    public void actualizaSeleccionados(java.util.List todos, java.util.List seleccionados) {
    	cdc.actualizaSeleccionados(todos, seleccionados);
    }
 
    public void volverAPrincipal(){
        cdc.volverAPrincipal();
    }

    public void mayusLetDocGesComCan(){
        cdc.mayusLetDoc();
    }

    public void mayusNumDocGesComCan(){
        cdc.mayusNumDoc();
    }

    /**
     * INI is "S" only while consultar runs and is set back to "N" afterwards; if consultar throws,
     * the flag stays "S".
     */
    public void aceptarGComCan(){
    	setIntercambio("INI","S");
    	cdc.consultar();
    	setIntercambio("INI","N");
    }

    public void limpiarGComCan(){
        cdc.limpiar();
    }
    
    public boolean condicionaCamposIdenPfs(String campo){
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Condiciona Campos Iden Pfs. Campo: ",campo);
    	return cdc.condicionaTipoDocumentoIdentidad(campo);
    }
    
    public void ejecutaConsulta(java.util.HashMap hPantalla, String strError){
    	cdc.volverSelCri(hPantalla, strError);
    }
    
    
	/**
	 * Starts the criteria process, then points the entity combo at the ENTIGEST data source and
	 * relabels it with the ofeconscrit panel text. When the ETG list is non-null, the combo is
	 * filled with it and disabled so the user cannot change it.
	 */
	public void seleccionCriterios(){
		cri.iniciaProceso();
		cambiarOrigenDato("CAM_OFE_COD_ENT_GES_GES","ENTIGEST");
		String labelEtgTrat = getEtiquetaPanel("ofeconscrit", "TXT_CAM_OFE_ENT_GES_TRA");
		rellenaLabel("lbl0_CAM_OFE_COD_ENT_GES_GES", labelEtgTrat);
		cambiarToolTip("lbl0_CAM_OFE_COD_ENT_GES_GES", labelEtgTrat);
		
		lEtgCAT = cri.consultarETGCAT();
		if (lEtgCAT != null){
			rellenaLista("CAM_OFE_COD_ENT_GES_GES", lEtgCAT);
			desactivar("CAM_OFE_COD_ENT_GES_GES");
		}
    	setIntercambio("iCanSiguiente_nulo","N");
	}

	public void aceptarConsultaCrit(){
		cri.aceptar();
	}

	public void limpiarConsultaCrit(){
		cri.limpiar();
	}

	public void seleccionarOfertaGestion(){
		cri.seleccionarOfertaGestion();
	}

	/**
	 * Repeats the combo setup from seleccionCriterios after the discard, reusing the cached list
	 * instead of querying again. If seleccionCriterios has not run since the delegates were last
	 * rebuilt, lEtgCAT is null and the combo is left unfilled.
	 */
	public void descartarBusqueda(){
		cri.descartarBusqueda();
		cambiarOrigenDato("CAM_OFE_COD_ENT_GES_GES","ENTIGEST");
		String labelEtgTrat = getEtiquetaPanel("ofeconscrit", "TXT_CAM_OFE_ENT_GES_TRA");
		rellenaLabel("lbl0_CAM_OFE_COD_ENT_GES_GES", labelEtgTrat);
		cambiarToolTip("lbl0_CAM_OFE_COD_ENT_GES_GES", labelEtgTrat);
		if (lEtgCAT != null){
			rellenaLista("CAM_OFE_COD_ENT_GES_GES", lEtgCAT);
			desactivar("CAM_OFE_COD_ENT_GES_GES");
		}
	}

	public void verOfertaSeleccionada(){
		cri.verOfertaSeleccionada();
	}
	
	public void aceptarVerDetalle(){
		cri.aceptarVerDetalle();
	}
	/**
	 * After the criteria delegate cancels, the main screen layout and initial focus are restored.
	 */
	public void cancelarConsultaCrit(){
		cri.cancelarConsultaCrit();
		formatearPantalla("cancritcomprcitcat");
		iraComponente("CAM_OFE_COD_AUT");
	}


    public void completarNIDCitCAT(){
        cdc.completarNID();
    }
    public void buscaNIDGComCanOfe(){
        cdc.buscarPorNID();
    }
    public void ordenarTablaAscGComCanOfe(){
        cdc.ordenarTablaAsc();    
    }
    public void ordenarTablaDescGComCanOfe(){
        cdc.ordenarTablaDesc();
    }
    public void ordenarTabla() {
    	cdc.ordenarTabla();
    }
    
    public void ordenarTablaPaginada() {
    	cdc.ordenarTablaPaginada();
    }
    
    /**
     * With no page stored it stores "1"; otherwise it decrements the stored value, e.g. "3"
     * becomes "2". A non-numeric stored value makes parseInt throw NumberFormatException before
     * cambiarPagina is reached.
     */
    public void irPagAnt() {
    	String numPagAct = (String)getIntercambio("NUMERO_PAGINA_ACTUAL");
    	if (numPagAct == null) setIntercambio("NUMERO_PAGINA_ACTUAL", "1");
    	else setIntercambio("NUMERO_PAGINA_ACTUAL", Integer.toString(Integer.parseInt(numPagAct) - 1));
    	cdc.cambiarPagina();
    }
    
    /**
     * With no page stored, page 1 is assumed and "2" is stored; otherwise it increments, e.g. "4"
     * becomes "5".
     */
    public void irPagSig() {
    	String numPagAct = (String)getIntercambio("NUMERO_PAGINA_ACTUAL");
    	if (numPagAct == null) setIntercambio("NUMERO_PAGINA_ACTUAL", "2");
    	else setIntercambio("NUMERO_PAGINA_ACTUAL", Integer.toString(Integer.parseInt(numPagAct) + 1));
    	cdc.cambiarPagina();
    }
    
    
    /**
     * The page total is read from the PAG_ARGS map; if that map or its CAM_CAN_PAG_TOT entry is
     * missing or not numeric, this line throws before the typed value is read.
     */
    public void irPagN() {
    	int pagTot = Integer.parseInt((String)((HashMap)getIntercambio("PAG_ARGS")).get("CAM_CAN_PAG_TOT"));
    	int numPagN;
    	try {
    		// A null or non-numeric entry in CAM_CAN_PAG_N raises NumberFormatException and is
    		// turned into 0, which then fails the range check below.
    		numPagN = Integer.parseInt((String)recupera("CAM_CAN_PAG_N"));
    	} catch (NumberFormatException e) {
    		// un valor no numerico se trata como pagina incorrecta
    		numPagN = 0;
    	}
    	
    	// Accepts pages 1 to pagTot inclusive: with pagTot 5, "3" moves to page 3, while "0", "7"
    	// or "abc" show the incorrect-page message and leave the current page unchanged.
    	if (numPagN <= pagTot && numPagN >= 1){
    		setIntercambio("NUMERO_PAGINA_ACTUAL", Integer.toString(numPagN));
    		cdc.cambiarPagina();
    	}
    	else 
    		verMsjEmergente(getEtiquetaPanel("cancritcomprcitcat", "MENSAJE_NUM_PAG_INCORRECTO"));
    }
    
    public void mostrarTooltipGComCan(){
        cdc.mostrarTooltip();
    }
    public void ocultarTooltipGComCan(){
        cdc.ocultarTooltip();
    }

    public void initModResDisp(){
    	cdc.modResDisp();
    }

    public void vercheckResModDisCitCAT(){
    	mdc.vercheckDisp();
    }
    public void vercheckConModDisCitCAT(){
    	mdc.vercheckCon();
    }
    public void borrarCitaSelModDisCitCAT(){
    	mdc.borrarCitaSel();
    }
    public void DirSelConModDisCitCAT(){
    	mdc.dirSelCon();
    }
    public void siguienteModDisCitCAT(){
    	mdc.siguiente();
    }
    public void siguienteCanDemModDisCitCAT(){
    	mdc.siguienteCanDem();
    }

    public void aceptarModDisCitCAT(){
    	mdc.aceptar();    	
    }
    public void atrasModDisCitCAT(){
    	mdc.atras();    	
    }

    public void aceptarDirSelModDatCan(){
    	mdc.aceptarDlgDirSel();
    }
    public void cancelarDirSelModDatCan(){
    	mdc.cerrarDlgDirSel();
    }
    public void limpiarDirSelModDatCan(){
    	mdc.limpiarDlgDirSel();
    }
    public void comprobarResultadosDispCAT(){
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"comprobarResultadosDisp en cliente");
    	mdc.comprobarResultadosDisp();
    }
    public void instrModDisCitCAT(){
    	mdc.verDlgInstruccionesCD();
    }    
    public void aceptarInstrCan(){
    	mdc.aceptarDlgInstrucciones();
    }
    
    public void cambiarResultadosSitA(){
    	mdc.cambiarResultadosSitA();
    }
    public void cambiarResultadosSit(){
    	mdc.cambiarResultadosSit();
    }
    public void comprobarResultadosSit(){
    	mdc.comprobarResultadosSit();
    }

    public void aceptarConsPorId(){
    	cdi_out.aceptar();
    }

    /**
     * Has no body, so calls through the interface do nothing on this screen.
     */
    public void verDetalleTablaDem(java.lang.String nombreTabla, java.lang.String nombreDialogo, java.lang.String nombrePnlDlg, java.lang.String btAnadir, java.lang.String btModificar) {
    }  
    public void irAProcesoDem(java.lang.String operacion) {
    }     

	public void verDatosOferta() {
		coi.iniciaProceso();	
	}
	
	public void detallarConsultaInfoTabla(java.lang.String nombreTabla, java.lang.String nombreDialogo) {
		coi.detallarConsultaInfoTabla(nombreTabla, nombreDialogo);
	}
	
	public void siguienteConsulta(java.lang.Object tabbedPane) {
		coi.siguienteConsulta(tabbedPane);
	}
	
	public void anteriorConsulta(java.lang.Object tabbedPane) {
		coi.anteriorConsulta(tabbedPane);
	}
	
	public void salirConsulta() {
		coi.cancelar();
	}

	/**
	 * Has no body; the selected action is not used here.
	 */
	public void ejecutaAccionConsultaOferta(java.lang.Object cboAccion) {
	}

	public void verDetalleTablaAltaOferta(String nombreTabla, String nombreDialogo, String nombrePnlDlg,
			String btAnadir, String btModificar) {
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Vamos a abrir el dialogo:",nombreDialogo);
        coi.verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);
	}

	public void cierraDialogoAltaOferta(String nombreDialogo) {
		coi.cierraDialogo(nombreDialogo);
	}

	public void condicionaCamposOferta(String campo) {
        ((DelCondicionaOfe)misDelegados.get("DelCondicionaOfe")).condicionaCamposOferta(campo, "CONSULTAR");
	}
	
	public void opTablaAltaOferta(String dialogo, String nombreTabla, String botonAccion) {
	}

	public void abrirDireccionesSeleccionConsulta(String nombreDialogo) {
        coi.abrirDireccionesSeleccionConsulta(nombreDialogo);
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,", salgo de abrirDireccionesSeleccionConsulta");
	}

	public void cierraDialogoDireccionesSeleccion(String nombreDialogo) {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,", abrirDireccionesSeleccionConsulta");
		coi.cierraDialogo(nombreDialogo);
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,", abrirDireccionesSeleccionConsulta");
	}
	
    public void consultaComptadorsProtegits(){
    	cdc.consultaComptadorsProtegits();
    }
    public void tancarDetallCompProt(){
    	cdc.tancarDetallCompProt();
    }
    
    /**
     * Builds a new map from each delegate class's static panel table. putAll means a later table
     * replaces an earlier one on a key clash, so the order of these lines decides which definition
     * wins.
     */
    private void cargaPaneles() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"cargaPaneles");
        misPaneles = new HashMap<>();
		misPaneles.putAll(net.selnelor.can.delegados.DelConsultaCritFromCan.getPaneles());
        misPaneles.putAll(net.selnelor.can.delegados.DelComprDispCitCATCan.getPaneles());
        misPaneles.putAll(net.selnelor.can.delegados.DelModDispyCitarCATCan.getPaneles());
        misPaneles.putAll(net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan.getPaneles());
        misPaneles.putAll(net.selnelor.dem.delegados.DelConsultarPorIdentificador.getPaneles());
        misPaneles.putAll(net.selnelor.can.delegados.DelConsultaOfertaIntermediacion.getPaneles());
    }
    
    /**
     * Same merge as cargaPaneles, for dialog definitions; later tables override earlier ones on
     * duplicate keys.
     */
    private void cargaDialogos() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"cargaDialogos");
        misDialogos = new HashMap<>();
		misDialogos.putAll(net.selnelor.can.delegados.DelConsultaCritFromCan.getDialogos());
        misDialogos.putAll(net.selnelor.can.delegados.DelComprDispCitCATCan.getDialogos());
        misDialogos.putAll(net.selnelor.can.delegados.DelModDispyCitarCATCan.getDialogos());
        misDialogos.putAll(net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan.getDialogos());
        misDialogos.putAll(net.selnelor.can.delegados.DelConsultarDemFromCan.getDialogos());
        misDialogos.putAll(net.selnelor.dem.delegados.DelConsultarPorIdentificador.getDialogos());
        misDialogos.putAll(net.selnelor.can.delegados.DelConsultaOfertaIntermediacion.getDialogos());
    }
    
    /**
     * Creates one new delegate per key, each bound to this controller; the criteria delegate also
     * receives the panel name and this class's name. The keys must match the lookups in
     * definicionesInit2. The dem-package DelConsultarPorIdentificador is registered but has no
     * field.
     */
    private void cargaDelegados() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"cargaDelegados");
        misDelegados = new HashMap<>();
		misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "cancritcomprcitcat", "ClComprDispCitCAT"));
        misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
        misDelegados.put("DelComprDispCitCATCan", new DelComprDispCitCATCan(this));
        misDelegados.put("DelModDispyCitarCATCan", new DelModDispyCitarCATCan(this));
        misDelegados.put("DelConsultarDemFromCan", new DelConsultarDemFromCan(this));
        misDelegados.put("DelConsultarPorIdentificadorIdenFromCan", new DelConsultarPorIdentificadorIdenFromCan(this));
        misDelegados.put("DelConsultarPorIdentificador", new net.selnelor.dem.delegados.DelConsultarPorIdentificador(this));
        misDelegados.put("DelConsultaOfertaIntermediacion", new DelConsultaOfertaIntermediacion(this));
	}

	/**
	 * Both values are read as clones from the exchange area; demaAnterior is only logged.
	 */
	public void cerrarFrame(){
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"en cerrarFrame sobreescrito");
    	String demaActual = (String)getCloneIntercambio("demaActual");
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"demaActual ",demaActual);
    	String demaAnterior = (String)getCloneIntercambio("demaAnterior");
    	if (Debug.isMensajeEnabled()) Debug.mensaje(this,"demaAnterior ",demaAnterior);
    	
    	// The request is built in every case but sent only when demaActual is non-null, with that
    	// value added as its data.
    	InfoProceso ip = new InfoProceso("CAN","COMPR_DISP_CIT_CAT","", "CLAVE_DESB_DEMA",getTablasValores());
    	if (demaActual != null){
    		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El demandante bloqueado a desbloquear ",demaActual);
    		ip.addDatos(demaActual);
    		try{
    			// Failures of the request are logged only at message level and not rethrown, so
    			// closing always continues.
    			ip = (InfoProceso)procesarPeticion(ip, "Emparejamiento");
    		}catch (Exception e){
    			if (net.util.Debug.isMensajeEnabled()) net.util.Debug.mensaje(ClComprDispCitCAT.class.getName() + "| "+e.getMessage());
    		}
    	}

        // Clearing the delegates and the launcher comes after the request. Once this runs, any
        // handler that uses misDelegados or the frame launcher will throw NullPointerException.
        misDelegados = null;
		framelauncher.cerrar();
        framelauncher = null;
    }
}
