/*
 * Screen controller that routes UI actions to delegates, mostly forwarding them to the
 * DelGesCanProtegits instance held in gcc. init builds the panel and dialog name maps from the
 * static getPaneles and getDialogos of many delegate classes, creates the delegate map, runs the
 * superclass init and then shows the cancritgescantutor screen with focus on CAM_OFE_COD_AUT.
 * Other delegates, for the criteria query and for data modification, are created on demand, stored
 * in the same misDelegados map and in the inherited fields cri and mdc. The intercambio store
 * carries shared flags, and its ORIGEN_INFORME key decides whether the aceptarOrdinario and
 * aceptarElectronico calls go to mdc or to gcc.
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
import net.selnelor.can.delegados.DelGGCan;
import net.selnelor.can.delegados.DelGesCanProtegits;
import net.selnelor.can.delegados.DelGesCartaPresEmpCan;
import net.selnelor.can.delegados.DelInfCartaCertiPerCan;
import net.selnelor.can.delegados.DelInfCartaDispNegPerCan;
import net.selnelor.can.delegados.DelInformeCanDatosTelf;
import net.selnelor.can.delegados.DelInformeCanPon;
import net.selnelor.can.delegados.DelInformeCompDisp;
import net.selnelor.can.delegados.DelInformeConvoSel;
import net.selnelor.can.delegados.DelInformeOfeCompDisp;
import net.selnelor.can.delegados.DelInformeSinCompDisp;
import net.selnelor.can.delegados.DelModDatCan;
import net.selnelor.can.delegados.DelProgramarCartaPresCan;
import net.selnelor.can.delegados.DelProgramarConvoSelCan;
import net.selnelor.can.delegados.DelReasigTratACatCan;
import net.selnelor.can.delegados.DelVincNomCan;
import net.selnelor.can.interfaces.InterfaceClGesCanProtegits;
import net.selnelor.dem.delegados.DelConsultarPorIdentificador;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.sithinlet.util.Debug;

public class ClGesCanProtegits extends ClGestionCand implements InterfaceClGesCanProtegits {
	
	/**
	 * Main delegate, assigned in definicionesInit2 from the delegate map, so every forwarding
	 * method below depends on init (or volverGGCan) having run first.
	 */
	public DelGesCanProtegits gcc;
	
	@Override
	public void init(){
		// Order matters: definicionesInit2 must fill gcc and the panel and dialog maps must exist
		// before super.init(""). Any exception is only logged, so a failure part way leaves the
		// screen half set up with no error shown to the caller.
		try {
			cargaPaneles();
			cargaDialogos();
			definicionesInit2();
			super.init("");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "este es el init del cliente ClGesCanProtegits");
			// The same screen reset and focus move is repeated in cancelarConsultaCrit,
			// volverGGCan and limpiarGComCan.
			formatearPantalla("cancritgescantutor");
			iraComponente("CAM_OFE_COD_AUT");
			
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "este es el init del cliente ClGesCanProtegits 2");
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e);
		}
	}
	
	public boolean condicionaCamposIdenPfs(String campo) {
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Condiciona Campos Iden Pfs. Campo: ", campo);
		// Returns the delegate's answer unchanged.
		return gcc.condicionaTipoDocumentoIdentidad(campo);
	}

	public void mayusLetDocVNCan() {
		gcc.mayusLetDoc();
	}
	public void mayusNumDocVNCan() {
		gcc.mayusNumDoc();
	}
	
	public void condicionaCriteris(String campo)
	{
		gcc.condicionaCriteris(campo);
	}
	
	public void seleccionCriterios(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, " CARGA DINAMICA - DelConsultaCritFromCan");
		// Each call builds a new criteria delegate and replaces any previous entry under the same
		// key, so nothing from an earlier criteria search is kept.
		misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "cancritgescantutor", "ClGesCanProtegits"));
		cri = (DelConsultaCritFromCan)misDelegados.get("DelConsultaCritFromCan");
		cri.iniciaProceso();
	}
	
	public void cancelarConsultaCrit(){
		// Uses the cri set by seleccionCriterios, then puts the main screen back.
		cri.cancelarConsultaCrit();
		formatearPantalla("cancritgescantutor");
		iraComponente("CAM_OFE_COD_AUT");
	}
	
	public void volverGGCan(){
		try {
			// Rebuilding the delegates creates a new DelGesCanProtegits and drops any delegate
			// added on demand, such as DelModDatCan or DelConsultaCritFromCan.
			definicionesInit2();
			formatearPantalla("cancritgescantutor");
			iraComponente("CAM_OFE_COD_AUT");
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e);
		}
	}
	
	
	public void actualizaSeleccionados(final List todos, final List seleccionados){
		gcc.actualizaSeleccionados(todos, seleccionados);
	}
	
	public void aceptarConsuOfe() {
		// Dispatches on the inherited selEjecuta: "convpondaconv" goes to cpc_ofe, "convreseaconv"
		// to crc_ofe, and any other value does nothing; selEjecuta must not be null here.
		if(selEjecuta.equals("convpondaconv"))
			cpc_ofe.aceptar();
		if(selEjecuta.equals("convreseaconv"))
			crc_ofe.aceptar();
	}

	public void limpiarConsuOfe() {
		// Same routing by selEjecuta as aceptarConsuOfe.
		if(selEjecuta.equals("convpondaconv"))
			cpc_ofe.limpiar();
		if(selEjecuta.equals("convreseaconv"))
			crc_ofe.limpiar();
	}
	
	public void aceptarGComCan() {
		// INI reads "S" only while consultar runs; with no finally block, an exception from
		// consultar leaves it at "S".
		setIntercambio("INI", "S");
		gcc.consultar();
		setIntercambio("INI", "N");
	}

	public void limpiarGComCan() {
		formatearPantalla("cancritgescantutor");
		iraComponente("CAM_OFE_COD_AUT");
	}
	
	public void verMasDatosGGCan() {
		gcc.verMasDatos();
	}
	public void atrasGGCan() {
		gcc.atras();
	}

	public void completarNIDGGCan() {
		gcc.completarNID();
	}
	public void buscaNIDGGCan() {
		gcc.buscarPorNID();
	}

	public void ejecutarGGCan() {
		gcc.ejecutar();
	}
	public void ejecutarInfGGCan() {
		gcc.ejecutarInformes();
	}
	
	public void volverAPrincipal() {
		gcc.volverAPrincipal();
	}
	
	public void aceptarRelacionOfeDem(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "aceptarRelacionOfeDem");
		// Accepting the offer–demand relation only returns to the main view through gcc.
		gcc.volverAPrincipal();
	}
	
	public void actualizaSeleccionados() {
		gcc.actualizaSeleccionados();
	}
	
	public void initModDatCan() {
		// Both checks must pass, first MDCcomprobar and then the CAN.MODDATCAN access scope; if
		// either fails nothing in intercambio or the delegate map changes.
		if(gcc.MDCcomprobar()){
			if (!gcc.ambitoAccesoTipOfe("CAN.MODDATCAN")) return;
			// ORIGEN_INFORME set to MODDATCAN is what later sends aceptarOrdinario and
			// aceptarElectronico to mdc instead of gcc.
			setIntercambio("ORIGEN_INFORME", "MODDATCAN");
			recuperaOfe = true;
			setIntercambio("ACC_SEL_GGCAN", "MODDATCAN");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, " CARGA DINAMICA - DelModDatCan");
			// cargaDelegados does not create DelModDatCan, so mdc refers to a delegate only from
			// this point on.
			misDelegados.put("DelModDatCan", new DelModDatCan(this));
			mdc = (DelModDatCan) misDelegados.get("DelModDatCan");
			// The delegate is first given the current process from gcc, then its no-argument init
			// runs.
			mdc.init(gcc.procesoActualGGC());
			mdc.init();
		}
	}
	public void instrModDatCan() {
		// mdc must already have been set by initModDatCan, because definicionesInit2 finds no
		// DelModDatCan entry and leaves mdc null.
		if (!gcc.ambitoAccesoTipOfe("CAN.CONSU_INSTRUCC_CAN")) return;
		mdc.verDlgInstruccionesCD();
	}
	
	public void ordenarTablaAscGGCan() {
		gcc.ordenarTablaAsc();
	}
	
	public void ordenarTablaDescGGCan() {
		gcc.ordenarTablaDesc();
	}
	
	public void cambiarSeleccion(final Object tabla) {
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "en cambiarSeleccion cliente");
		// The single-selection list from the table gets the last two entries of the current GGC
		// data appended and then replaces that data.
		List elementos_todos=getUtilidades().cambiarSeleccionUnica(tabla);
		List datosGGC=getDatosGGC();
		// Needs at least two entries in datosGGC; with five entries, indexes 3 and 4 are appended
		// in that order.
		elementos_todos.add(datosGGC.get(datosGGC.size() - 2));
		elementos_todos.add(datosGGC.get(datosGGC.size() - 1));
		setDatosGGC(elementos_todos);
	}
	
	public void mostrarTooltipGGCan(){
		gcc.mostrarTooltip();
	}
	
	public void ocultarTooltipGGCan(){
		gcc.ocultarTooltip();
	}
	
	
	public void ordenarTabla() {
		gcc.ordenarTabla();
	}
	
	public void aceptarOrdinario() {
		String OrigenInforme=(String)getCloneIntercambio("ORIGEN_INFORME");
		// A null or any other ORIGEN_INFORME value sends the call to gcc.
		if (OrigenInforme!=null && OrigenInforme.equals("MODDATCAN")) {
			mdc.aceptarOrdinario();
		} else {
			gcc.aceptarOrdinario();
		}
	}

	public void aceptarElectronico() {
		String OrigenInforme=(String)getCloneIntercambio("ORIGEN_INFORME");
		if (OrigenInforme!=null && OrigenInforme.equals("MODDATCAN")) {
			mdc.aceptarElectronico();
		} else {
			gcc.aceptarElectronico();
		}
	}
	
	public void cancelarMedCon() {
		gcc.cancelarMedCon();
	}
	
	public void reEnviarCV() {
		gcc.reEnviarCV();
	}
	
	public void noReEnviarCV() {
		gcc.noReEnviarCV();
	}
	
// ----------------------------------------------------------
// Carga de paneles, delegados i dialogos
// ----------------------------------------------------------

	private void cargaPaneles(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaPanelsses");
		misPaneles = new HashMap<String, String>();
		// Each later putAll overwrites earlier entries with the same key, so on a name clash the
		// class listed further down wins.
		misPaneles.putAll(DelGGCan.getPaneles());
		misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		misPaneles.putAll(DelConvoSelCan.getPaneles());
		misPaneles.putAll(DelModDatCan.getPaneles());
		misPaneles.putAll(DelVincNomCan.getPaneles());
		misPaneles.putAll(DelConvertirPondAConvOfeCan.getPaneles());
		misPaneles.putAll(DelConvertirPondAConvLisCan.getPaneles());
		misPaneles.putAll(DelConvertirResAConvCan.getPaneles());
		misPaneles.putAll(DelConsultarPorIdentificadorIdenFromCan.getPaneles());
		misPaneles.putAll(DelConsultarPorIdentificador.getPaneles());
		misPaneles.putAll(DelConsultaOfertaIntermediacion.getPaneles());
		misPaneles.putAll(DelGesCartaPresEmpCan.getPaneles());
		misPaneles.putAll(DelProgramarCartaPresCan.getPaneles());
		misPaneles.putAll(DelProgramarConvoSelCan.getPaneles());
		misPaneles.putAll(DelInformeCanDatosTelf.getPaneles());
		misPaneles.putAll(DelCartaTextoLibreCan.getPaneles());
		misPaneles.putAll(DelCompDispConvoSelCan.getPaneles());
		misPaneles.putAll(DelCompDispCan.getPaneles());
		misPaneles.putAll(DelConsultaDatos.getPaneles());
		misPaneles.putAll(DelConsuCanOfeCan.getPaneles());
		misPaneles.putAll(DelConsultaRelOfertaDemandaFromCan.getPaneles());
		misPaneles.putAll(DelGesCanProtegits.getPaneles());
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaPanelsses" + misPaneles);
	}

	private void cargaDialogos(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaDialogos");
		// Same overwrite rule as the panels; DelConsultaDatos is merged again at the end, so its
		// entries beat any clashing key from the classes before it.
		misDialogos = new HashMap<String, String>();
		misDialogos.putAll(DelGGCan.getDialogos());
		misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
		misDialogos.putAll(DelConvoSelCan.getDialogos());
		misDialogos.putAll(DelModDatCan.getDialogos());
		misDialogos.putAll(DelVincNomCan.getDialogos());
		misDialogos.putAll(DelConvertirPondAConvOfeCan.getDialogos());
		misDialogos.putAll(DelConvertirPondAConvLisCan.getDialogos());
		misDialogos.putAll(DelConvertirResAConvCan.getDialogos());
		misDialogos.putAll(DelConsultarPorIdentificadorIdenFromCan.getDialogos());
		misDialogos.putAll(DelConsultarDemFromCan.getDialogos());
		misDialogos.putAll(DelConsultarPorIdentificador.getDialogos());
		misDialogos.putAll(DelConsultaOfertaIntermediacion.getDialogos());
		misDialogos.putAll(DelGesCartaPresEmpCan.getDialogos());
		misDialogos.putAll(DelCartaPresEmpCan.getDialogos());
		misDialogos.putAll(DelCitaEtg.getDialogos());
		misDialogos.putAll(DelInformeCompDisp.getDialogos());
		misDialogos.putAll(DelInformeSinCompDisp.getDialogos());
		misDialogos.putAll(DelReasigTratACatCan.getDialogos());
		misDialogos.putAll(DelInformeConvoSel.getDialogos());
		misDialogos.putAll(DelProgramarCartaPresCan.getDialogos());
		misDialogos.putAll(DelProgramarConvoSelCan.getDialogos());
		misDialogos.putAll(DelInformeCanPon.getDialogos());
		misDialogos.putAll(DelInformeCanDatosTelf.getDialogos());
		misDialogos.putAll(DelInfCartaDispNegPerCan.getDialogos());
		misDialogos.putAll(DelInfCartaCertiPerCan.getDialogos());
		misDialogos.putAll(DelCartaTextoLibreCan.getDialogos());
		misDialogos.putAll(DelInformeOfeCompDisp.getDialogos());
		misDialogos.putAll(DelCompDispConvoSelCan.getDialogos());
		misDialogos.putAll(DelCompDispCan.getDialogos());
		misDialogos.putAll(DelConsultaDatos.getDialogos());
		misDialogos.putAll(DelConsuCanOfeCan.getDialogos());
		misDialogos.putAll(DelConsultaRelOfertaDemandaFromCan.getDialogos());
		misDialogos.putAll(DelGesCanProtegits.getDialogos());
		misDialogos.putAll(DelConsultaDatos.getDialogos());
	}

	private void definicionesInit2(){
		// cargaDelegados replaces the whole map, so the lookups below see only its two entries and
		// mdc becomes null here.
		cargaDelegados();
		mdc = (DelModDatCan) misDelegados.get("DelModDatCan");
		gcc = (DelGesCanProtegits) misDelegados.get("DelGesCanProtegits");
	}
	
	private void cargaDelegados(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaDelegados");
		// A new map each call discards every delegate stored earlier.
		misDelegados = new HashMap<String, Object>();
		misDelegados.put("DelGesCanProtegits", new DelGesCanProtegits(this));
		misDelegados.put("DelVincNomCan", new DelVincNomCan(this, "ORI_GGCAN"));
	}

}
