/*
 * Screen controller built on SiThinlet that fills three maps of panels, dialogs and delegates,
 * then forwards nearly every user action to one of those delegates. init runs inicializa to fill
 * the maps and cache typed delegate references, calls the base init, and opens the offer query
 * process. Handlers use either a cached field or a fresh lookup in misDelegados by class-name key.
 * The selEjecuta string picks which delegate gets the shared accept, clear and back actions.
 * Several lists and maps are held here only so delegates can store and read them through the
 * setters and getters.
 */
package net.selnelor.can;

import java.util.HashMap;
import java.util.List;

import net.selnelor.can.delegados.DelConfirmCandEmpConsultaCan;
import net.selnelor.can.delegados.DelConfirmCandEmpMantenerCan;
import net.selnelor.can.delegados.DelConsuCanOfeCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelConsultaOfertaIntermediacion;
import net.selnelor.can.delegados.DelConsultaRelOfertaDemandaFromCan;
import net.selnelor.can.delegados.DelConsultarDemFromCan;
import net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan;
import net.selnelor.can.delegados.DelConvertirPondAConvLisCan;
import net.selnelor.can.delegados.DelConvertirPondAConvOfeCan;
import net.selnelor.can.delegados.DelConvertirResAConvCan;
import net.selnelor.can.delegados.DelInformeCanPon;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.interfaces.InterfaceCCECan;
import net.selnelor.dem.delegados.DelAuxiliarConsultaRelOfertaDemanda;
import net.selnelor.dem.delegados.DelCondicionaDem;
import net.selnelor.dem.delegados.DelConsultarPorIdentificador;
import net.selnelor.dem.delegados.DelDialogoDem;
import net.selnelor.dem.delegados.DelDialogoRelOfertaDemanda;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoOfe;

public class ClConfCandEmpCan extends SiThinlet implements InterfaceCCECan {

    /**
     * lDatosCPC and lDatosCRC are only stored and returned here, through setDatosCPC/getDatosCPC
     * and setDatosCRC/getDatosCRC.
     */
    List lDatosCPC;
    List lDatosCRC;
    HashMap mDatosConfCand; //Almacena candidatos
    /**
     * Set and read only through setDatosCE and getDatosCE; this class never looks inside it.
     */
    HashMap lDatosCCE;
    DelConfirmCandEmpConsultaCan CCEcons;
    /**
     * The cached delegate fields stay null until inicializa copies them out of misDelegados, so
     * any handler that uses one before that throws NullPointerException.
     */
    public DelConvertirPondAConvOfeCan cpc_ofe;
    DelConvertirPondAConvLisCan cpc_lis;
    DelConsultaCritFromCan cri;
    DelIniConsuOfeCan ofe;
    DelConvertirResAConvCan crc_ofe;
    public DelConsultarDemFromCan cdi_out;
    public DelConsultarPorIdentificadorIdenFromCan cdi_in;
    public DelConsuCanOfeCan cod;
    public DelConsultaOfertaIntermediacion coi;
    public DelConsultaRelOfertaDemandaFromCan crodd;
    public DelInformeCanPon icp;

    /**
     * These public fields start null. In this class only candidatos_seleccionados is written, by
     * its setter.
     */
    public InfoOfe oferta = null;
    public List candidatos = null;
    public List candidatos_seleccionados = null;
    /**
     * Mode switch for aceptarConsuOfe, limpiarConsuOfe and volverConConsuOfe, compared against
     * "convpondaconv", "convreseaconv" and "". It starts empty, and this class only ever resets it
     * to empty, in cancelarConsultaCrit.
     */
    public String selEjecuta = new String("");


    /**
     * inicializa must run before IraPantallaConsulta, which calls the cached ofe delegate. Any
     * exception is caught and only logged when error logging is on, so a failure can leave the
     * screen partly set up.
     */
    public void init() {
	try {
	    inicializa();
	    super.init();
	    IraPantallaConsulta();
	} catch (Exception e) {
	    if (Debug.isErrorEnabled()) {
		Debug.error(this, e);
	    }
	}
    }


    /**
     * The flag is ignored, and inicializa and IraPantallaConsulta are skipped, so the maps and
     * cached fields keep whatever values they already had.
     */
    public void init(boolean inicio) {
	super.init();
    }

    /**
     * cargaDelegados has to come before the lookups below. A missing key leaves the field null,
     * and an entry of the wrong type throws ClassCastException. Delegates not cached here, such as
     * DelConfirmCandEmpMantenerCan, are looked up again on each call.
     */
    public void inicializa() {
	cargaPaneles();
	cargaDialogos();
	cargaDelegados();

	cpc_ofe = (DelConvertirPondAConvOfeCan) misDelegados.get("DelConvertirPondAConvOfeCan");
	cpc_lis = (DelConvertirPondAConvLisCan) misDelegados.get("DelConvertirPondAConvLisCan");
	crc_ofe = (DelConvertirResAConvCan) misDelegados.get("DelConvertirResAConvCan");
	cri = (DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");
	ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
	icp = (DelInformeCanPon) misDelegados.get("DelInformeCanPon");
	cdi_out = (DelConsultarDemFromCan) misDelegados.get("DelConsultarDemFromCan");
	cdi_in = (DelConsultarPorIdentificadorIdenFromCan) misDelegados.get("DelConsultarPorIdentificadorIdenFromCan");
	cod = (DelConsuCanOfeCan) misDelegados.get("DelConsuCanOfeCan");
	coi = (DelConsultaOfertaIntermediacion) misDelegados.get("DelConsultaOfertaIntermediacion");
	crodd = (DelConsultaRelOfertaDemandaFromCan) misDelegados.get("DelConsultaRelOfertaDemandaFromCan");
    }


    /**
     * Starts the offer query process under the id "canofeconsuofe" with "pnl0_AGR_OFE_IDE_OFE" as
     * the first panel, then shows the selection button. cancelarConsultaCrit and limpiarConsuOfe
     * repeat these same two steps.
     */
    public void IraPantallaConsulta() {
	ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
	mostrarComp("btm_Selecc");
    }


    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here.
     */
    public void setCandidatos_seleccionados(List can) {
	this.candidatos_seleccionados = can;
    }


    public void verDatosOferta() {
	coi.iniciaProceso();
    }


    public void detallarConsultaInfoTabla(String nombreTabla, String nombreDialogo) {
	coi.detallarConsultaInfoTabla(nombreTabla, nombreDialogo);
    }


    public void siguienteConsulta(Object tabbedPane) {
	coi.siguienteConsulta(tabbedPane);
    }


    public void anteriorConsulta(Object tabbedPane) {
	coi.anteriorConsulta(tabbedPane);
    }


    public void salirConsulta() {
	coi.cancelar();
    }


    public void ejecutaAccionConsultaOferta(Object cboAccion) {
    }


    public void datosCandidatos() {
	if (Debug.isMensajeEnabled()) {
	    Debug.mensaje(this, "entro en public void datosCandidatos");
	}
	coi.datosCandidatos();
    }


    /**
     * Looked up by key on each call. If cargaDelegados has not run, misDelegados has no entry and
     * the call fails with NullPointerException.
     */
    public void cierraDialogoDatosCandidatos() {
	((DelConsultaDatos) misDelegados.get("DelConsultaDatos")).cierraDialogoDatosCandidatos();
    }


    public void verDetalleTablaAltaOferta(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir, String btModificar) {

	if (Debug.isMensajeEnabled()) {
	    Debug.mensaje(this, "Vamos a abrir el dialogo: ", nombreDialogo);
	}
	coi.verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);
    }


    public void cierraDialogoAltaOferta(String nombreDialogo) {
	coi.cierraDialogo(nombreDialogo);
    }


    /**
     * Always passes the fixed mode "CONSULTAR", so offer fields are conditioned for consultation
     * and never for editing.
     */
    public void condicionaCamposOferta(String campo) {
	((DelCondicionaOfe) misDelegados.get("DelCondicionaOfe")).condicionaCamposOferta(campo, "CONSULTAR");
    }


    public void opTablaAltaOferta(String dialogo, String nombreTabla, String botonAccion) {
    }


    public void abrirDireccionesSeleccionConsulta(String nombreDialogo) {
	coi.abrirDireccionesSeleccionConsulta(nombreDialogo);
	if (Debug.isMensajeEnabled()) {
	    Debug.mensaje(this, ", salgo de abrirDireccionesSeleccionConsulta");
	}
    }


    public void cierraDialogoDireccionesSeleccion(String nombreDialogo) {
	if (Debug.isMensajeEnabled()) {
	    Debug.mensaje(this, ", abrirDireccionesSeleccionConsulta");
	}
	coi.cierraDialogo(nombreDialogo);
	if (Debug.isMensajeEnabled()) {
	    Debug.mensaje(this, ", abrirDireccionesSeleccionConsulta");
	}
    }


    /**
     * Sets selEjecuta back to empty so the next accept or clear goes to the default candidate
     * query, then reopens the offer query screen just as IraPantallaConsulta does.
     */
    public void cancelarConsultaCrit() {
	cri.cancelarConsultaCrit();
	selEjecuta = "";
	ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
	mostrarComp("btm_Selecc");
    }


    public void gesGenCand() {
	((DelConfirmCandEmpMantenerCan) misDelegados.get("DelConfirmCandEmpMantenerCan")).gesGenCand();
    }


    public void ordenarTablaDesc() {
	((DelConfirmCandEmpMantenerCan) misDelegados.get("DelConfirmCandEmpMantenerCan")).ordenarTablaDesc();
    }


    public void ordenarTablaAsc() {
	((DelConfirmCandEmpMantenerCan) misDelegados.get("DelConfirmCandEmpMantenerCan")).ordenarTablaAsc();
    }


    public void ordenarTabla() {
	((DelConfirmCandEmpMantenerCan) misDelegados.get("DelConfirmCandEmpMantenerCan")).ordenarTabla();
    }


    public void mostrarTooltipGesResSelCan() {
	((DelConfirmCandEmpMantenerCan) misDelegados.get("DelConfirmCandEmpMantenerCan")).mostrarTooltip();
    }


    public void ocultarTooltipGesResSelCan() {
	((DelConfirmCandEmpMantenerCan) misDelegados.get("DelConfirmCandEmpMantenerCan")).ocultarTooltip();
    }


    /**
     * The three tests can't overlap because selEjecuta holds one value. For example,
     * "convreseaconv" calls only crc_ofe.aceptar. A value outside the three does nothing, and a
     * null value throws NullPointerException at the first equals.
     */
    public void aceptarConsuOfe() {
	if (selEjecuta.equals("convpondaconv")) {
	    cpc_ofe.aceptar();
	}
	if (selEjecuta.equals("convreseaconv")) {
	    crc_ofe.aceptar();
	}
	if (selEjecuta.equals("")) {
	    ((DelConfirmCandEmpConsultaCan) misDelegados.get("DelConfirmCandEmpConsultaCan")).consultarCCECan();
	}
    }


    public void ejecutaConsulta(HashMap hPantalla, String botonError) {
	((DelConfirmCandEmpConsultaCan) misDelegados.get("DelConfirmCandEmpConsultaCan")).ejecutaConsulta(hPantalla, botonError);
    }


    /**
     * Same dispatch as aceptarConsuOfe, except that in the empty mode it restarts the offer query
     * process instead of running the candidate query.
     */
    public void limpiarConsuOfe() {
	if (selEjecuta.equals("convpondaconv")) {
	    cpc_ofe.limpiar();
	}
	if (selEjecuta.equals("convreseaconv")) {
	    crc_ofe.limpiar();
	}
	if (selEjecuta.equals("")) {
	    ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
	    mostrarComp("btm_Selecc");
	}
    }


    public void modificarCCE() {
	((DelConfirmCandEmpMantenerCan) misDelegados.get("DelConfirmCandEmpMantenerCan")).modificarCCECan();
    }


    public void setDatosCE(HashMap datos) {
	lDatosCCE = datos;
    }


    public HashMap getDatosCE() {
	return lDatosCCE;
    }


    /* convconsuofe (ConvertirPondAConv) */


    public void volverConvConsuOfe() {
	// Only the two conversion modes are handled, so in the empty mode going back does nothing.
	if (selEjecuta.equals("convpondaconv")) {
	    cpc_ofe.volver();
	}
	if (selEjecuta.equals("convreseaconv")) {
	    crc_ofe.volver();
	}
    }


    /**
     * The verCriterios, cerrarCriterios and ejecutar handlers below all go to the cached
     * list-conversion delegate cpc_lis.
     */
    public void verCritConvertirPondAConv() {
	cpc_lis.verCriterios();
    }


    public void aceptarcanpondaconvcrit() {
	cpc_lis.cerrarCriterios();
    }


    public void ejecutarConvPondCan() {
	cpc_lis.ejecutar();
    }


    public void volverConsultas() {
	if (Debug.isMensajeEnabled()) {
	    Debug.mensaje(this, "Estamos en volverConsultas en ClConfCandEmpCan ");
	}
	// Reads a clone of the exchange entry "ID_OFERTA" and casts it to HashMap; the cast fails if
	// that entry is another type. The delegate looked up here is the same instance inicializa
	// cached in cpc_ofe, and "btnError" is passed as the name of the error button.
	HashMap hPantalla = (HashMap) getCloneIntercambio("ID_OFERTA");
	((DelConvertirPondAConvOfeCan) misDelegados.get("DelConvertirPondAConvOfeCan")).ejecutaConsulta(hPantalla, "btnError");
    }


    /* canofeconsuofe (IniConsuOfe) */


    public void atrasConsuCanOfe() {
	// The atras, siguienteTab and anteriorTab handlers here go to the cached cod delegate. The
	// tabbed pane object is passed through untouched.
	cod.atras();
    }


    public void siguienteConsuCanOfe(Object tabbedPane) {
	cod.siguienteTab(tabbedPane);
    }


    public void anteriorConsuCanOfe(Object tabbedPane) {
	cod.anteriorTab(tabbedPane);
    }


    public void salircanpondaconvlis() {
	cpc_lis.cerrar();
    }


    /**
     * The criteria handlers from here to aceptarVerDetalle all forward to the cached cri delegate,
     * which was built with the process id "canofeconsuofe".
     */
    public void seleccionCriterios() {
	cri.iniciaProceso();
    }


    public void aceptarConsultaCrit() {
	cri.aceptar();
    }


    public void limpiarConsultaCrit() {
	cri.limpiar();
    }


    public void seleccionarOfertaGestion() {
	cri.seleccionarOfertaGestion();
    }


    public void descartarBusqueda() {
	cri.descartarBusqueda();
    }


    public void verOfertaSeleccionada() {
	cri.verOfertaSeleccionada();
    }


    /* DlgVerDetalleCan */


    public void aceptarVerDetalle() {
	cri.aceptarVerDetalle();
    }


    /* ICP */


    public void dlg_generar_informe_aceptar_ICP() {
	// Accepting and cancelling the report dialog both go to the cached icp delegate.
	icp.aceptar_generar_informe();
    }


    public void dlg_generar_informe_cancelar_ICP() {
	icp.cancelar_informe();
    }


    public void setDatosCPC(List datos) {
	lDatosCPC = datos;
    }


    public List getDatosCPC() {
	return lDatosCPC;
    }


    public void ordenarTablaDescConvertirPondAConv() {
	((DelConvertirPondAConvLisCan) misDelegados.get("DelConvertirPondAConvLisCan")).ordenarTablaDesc();
    }


    public void ordenarTablaAscConvertirPondAConv() {
	((DelConvertirPondAConvLisCan) misDelegados.get("DelConvertirPondAConvLisCan")).ordenarTablaAsc();
    }


    /**
     * The accept and cancel handlers for the result-count dialog, and the message acceptance in
     * aceptarMsjConvResCan, all go to crc_ofe, which is the same delegate selEjecuta picks for
     * "convreseaconv".
     */
    public void aceptarDlgNumResAConv() {
	crc_ofe.aceptarDlg();
    }


    public void cancelarDlgNumResAConv() {
	crc_ofe.cancelarDlg();
    }


    public void aceptarMsjConvResCan() {
	crc_ofe.aceptarMsj();

    }


    public void setDatosCRC(List datos) {
	lDatosCRC = datos;
    }


    public List getDatosCRC() {
	return lDatosCRC;
    }


	public void volverConsDemFromCan() {
		 ((DelConfirmCandEmpMantenerCan)misDelegados.get("DelConfirmCandEmpMantenerCan")).pantallaPrincipal();
 }


	/**
	 * Goes to cdi_out even though the name refers to a by-identifier query. The cdi_in delegate is
	 * cached but not called in this class.
	 */
	public void aceptarConsPorId() {
		 cdi_out.aceptar();
 }


	public void verDetalleTablaDem(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir, String btModificar) {
		 ((DelDialogoDem)misDelegados.get("DelDialogoDem")).verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);
 }


	public void cierraDialogoDem(String nombreDialogo) {
		 ((DelDialogoDem)misDelegados.get("DelDialogoDem")).cierraDialogo(nombreDialogo);
 }


	/**
	 * Passes the fixed mode "CONSULTAR_POR_IDENTIFICADOR" along with the caller's dialog, table
	 * and action.
	 */
	public void opTablaDem(String nombreDialogo, String nombreTabla, String accion) {
		 ((DelDialogoDem)misDelegados.get("DelDialogoDem")).opTabla(nombreDialogo, nombreTabla, accion, "CONSULTAR_POR_IDENTIFICADOR");
 }


	public boolean condicionaCamposDem(String campo) {
		 // The initial true is always overwritten, so the return value is whatever
		 // DelCondicionaDem reports for the field.
		 boolean retorno = true;

		 if (Debug.isMensajeEnabled())
				 Debug.mensaje(this, "CONDICIONA CAMPOS 4");

		 retorno = ((DelCondicionaDem)misDelegados.get("DelCondicionaDem")).condicionaCampos(campo, "CONSULTAR_POR_IDENTIFICADOR");

		 return retorno;
 }

 
public void irAProcesoDem(String operacion) {
		
	}

	public void detalleRelacionOfeDem() {
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this, "detalleRelacionOfeDem");
		}
		((DelConsultaRelOfertaDemandaFromCan) misDelegados.get("DelConsultaRelOfertaDemandaFromCan")).detalle();
	}

	/**
	 * Accepting the offer-demand relation returns to the main screen through the same call
	 * volverConsDemFromCan uses.
	 */
	public void aceptarRelacionOfeDem() {
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this, "aceptarRelacionOfeDem");
		}
		((DelConfirmCandEmpMantenerCan) misDelegados.get("DelConfirmCandEmpMantenerCan")).pantallaPrincipal();
	}
	
	/**
	 * Going back from the relation dialog calls that dialog delegate's aceptar, so it behaves like
	 * confirming.
	 */
	public void volverRelacionOfeDem() {
		((DelDialogoRelOfertaDemanda)misDelegados.get("DelDialogoRelOfertaDemanda")).aceptar();
	}

	/**
	 * Stores the map reference as given and returns that same reference from getDatosConfCand.
	 */
	public void setDatosConfCand(HashMap datos) {
		  mDatosConfCand = datos;

	}


	public HashMap getDatosConfCand() {
		  return mDatosConfCand;

	}
	
	//////COMÚN

	protected void cargaPaneles() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "<cargaPaneles()");
		}

		// A fresh map replaces any earlier one on each call. The putAll order matters: when two
		// delegates return the same panel key, the one added later wins. For example, a key
		// present in both DelConsultaCritFromCan and DelConsultaRelOfertaDemandaFromCan keeps the
		// second value.
		misPaneles = new HashMap<String, Object>();

		misPaneles.putAll(DelConfirmCandEmpConsultaCan.getPaneles());
		misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		misPaneles.putAll(DelConvertirPondAConvOfeCan.getPaneles());
		misPaneles.putAll(DelConvertirPondAConvLisCan.getPaneles());
		misPaneles.putAll(DelConvertirResAConvCan.getPaneles());
		misPaneles.putAll(DelConsultarPorIdentificadorIdenFromCan.getPaneles());
		misPaneles.putAll(DelConsultarPorIdentificador.getPaneles());
		misPaneles.putAll(DelConsultaOfertaIntermediacion.getPaneles());
		misPaneles.putAll(DelConsuCanOfeCan.getPaneles());
		misPaneles.putAll(DelConsultaDatos.getPaneles());
		misPaneles.putAll(DelConsultaRelOfertaDemandaFromCan.getPaneles());

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, ">>>>cargaPaneles()", misPaneles);
		}

	}


	protected void cargaDialogos() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "<cargaDialogos()");
		}

		// Built the same way as the panels, with later sources overriding earlier ones on the same
		// key. The sources differ: DelInformeCanPon and DelConsultarDemFromCan add dialogs only,
		// and DelConfirmCandEmpConsultaCan adds panels only.
		misDialogos = new HashMap<String, Object>();

		misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
		misDialogos.putAll(DelConvertirPondAConvOfeCan.getDialogos());
		misDialogos.putAll(DelConvertirPondAConvLisCan.getDialogos());
		misDialogos.putAll(DelConvertirResAConvCan.getDialogos());
		misDialogos.putAll(DelInformeCanPon.getDialogos());
		misDialogos.putAll(DelConsultarPorIdentificadorIdenFromCan.getDialogos());
		misDialogos.putAll(DelConsultarDemFromCan.getDialogos());
		misDialogos.putAll(DelConsultarPorIdentificador.getDialogos());
		misDialogos.putAll(DelConsuCanOfeCan.getDialogos());
		misDialogos.putAll(DelConsultaOfertaIntermediacion.getDialogos());
		misDialogos.putAll(DelConsultaDatos.getDialogos());
		misDialogos.putAll(DelConsultaRelOfertaDemandaFromCan.getDialogos());

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, ">cargaDialogos()");
		}
	}


	protected void cargaDelegados() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "<cargaDelegados()");
		}

		// Each key is the delegate's simple class name and must match the string used in the
		// lookups above exactly, or that lookup returns null. Every delegate gets this controller
		// as its first argument.
		misDelegados = new HashMap<String, Object>();

		misDelegados.put("DelConfirmCandEmpConsultaCan", new DelConfirmCandEmpConsultaCan(this));

		// Besides the controller, this delegate gets the process id "canofeconsuofe", which
		// IraPantallaConsulta also uses, and this class's name as a string.
		misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "canofeconsuofe","ClConfCandEmpCan"));
		misDelegados.put("DelConfirmCandEmpMantenerCan", new DelConfirmCandEmpMantenerCan(this));
		// All three conversion delegates get the same extra argument, "ORI_CONFCAN".
		misDelegados.put("DelConvertirPondAConvOfeCan", new DelConvertirPondAConvOfeCan(this, "ORI_CONFCAN"));
		misDelegados.put("DelConvertirPondAConvLisCan", new DelConvertirPondAConvLisCan(this, "ORI_CONFCAN"));
		misDelegados.put("DelConvertirResAConvCan", new DelConvertirResAConvCan(this, "ORI_CONFCAN"));
		misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
		misDelegados.put("DelInformeCanPon", new DelInformeCanPon(this));
		misDelegados.put("DelConsultarDemFromCan", new DelConsultarDemFromCan(this));
		misDelegados.put("DelConsultarPorIdentificadorIdenFromCan", new DelConsultarPorIdentificadorIdenFromCan(this));
		misDelegados.put("DelConsultarPorIdentificador", new DelConsultarPorIdentificador(this));
		misDelegados.put("DelConsuCanOfeCan", new DelConsuCanOfeCan(this));
		misDelegados.put("DelConsultaOfertaIntermediacion", new DelConsultaOfertaIntermediacion(this));
		misDelegados.put("DelConsultaDatos", new DelConsultaDatos(this));

		misDelegados.put("DelDialogoDem", new DelDialogoDem(this));
		misDelegados.put("DelCondicionaDem", new DelCondicionaDem(this));
		misDelegados.put("DelConsultaRelOfertaDemandaFromCan", new DelConsultaRelOfertaDemandaFromCan(this));
		misDelegados.put("DelAuxiliarConsultaRelOfertaDemanda", new DelAuxiliarConsultaRelOfertaDemanda(this));
		misDelegados.put("DelCondicionaPfs", new DelCondicionaPfs(this, "CONSU_RODDEMFROMCAN"));
		misDelegados.put("DelDialogoRelOfertaDemanda", new DelDialogoRelOfertaDemanda(this));
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, ">cargaDelegados()");
		}
	}

    //////FIN COMÚN

}
