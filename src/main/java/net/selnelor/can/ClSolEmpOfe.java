/*
 * Runs the screen for employment requests with an offer and has two entry points. init(Object)
 * takes a HashMap of screen values, sets ORIGEN_OFERTA to S in it, and runs the request query at
 * once. init() instead starts the offer search on canofeconsuofe and shows btm_Selecc. Both go
 * through definicionesInit, which fills the panel, dialog and delegate maps, caches three
 * delegates in fields, and only then calls super.init(). After that, criteria events go to cri and
 * request events go to sol.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelSolEmpOfeCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**CONTROL: Solicitudes de Empleo con Oferta
 */
public class ClSolEmpOfe extends SiThinlet implements net.selnelor.can.interfaces.InterfaceClSolEmpOfe {
   
	/**
	 * These are set by definicionesInit before super.init(), unlike ClResuSondLibreCan, which
	 * reads its fields after it.
	 */
	DelSolEmpOfeCan sol;
	DelIniConsuOfeCan ofe;
	DelConsultaCritFromCan cri;
	
	private void definicionesInit() {
		cargaPaneles();
        cargaDialogos();
        cargaDelegados();   
        sol = (DelSolEmpOfeCan) misDelegados.get("DelSolEmpOfeCan");
        cri = (DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");
        ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
        super.init();
	}
	
    /**
     * obj must be a HashMap, or the cast throws a ClassCastException that the catch only logs. The
     * map is changed in place, with ORIGEN_OFERTA set to S, and then passed to ejecutaConsulta
     * with btnError as the botonError argument.
     */
    public void init (Object obj) {
		try{   
			definicionesInit();
			((HashMap) obj).put("ORIGEN_OFERTA", "S");
			sol.ejecutaConsulta((HashMap) obj, "btnError");
		} catch (Exception e) {
			// Exceptions from either setup path are passed to Debug.error only when error logging
			// is on and are not rethrown.
			if (Debug.isErrorEnabled()) Debug.error(this,e);
		}
    }
	
    public void init () {
		try{   
			definicionesInit();
			// This path starts the offer search, while init(Object) runs the request query
			// straight away.
			ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
			mostrarComp("btm_Selecc");
			
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
		}
    }
    
    
    
	
	/**Delegación operación abrirDialogoCriteriosConsultaOferta*/
    public void seleccionCriterios(){
    	// No establecerModuloProceso call comes before cri here, unlike in ClResuSondLibreCan.
    	cri.iniciaProceso();
    }

	/**Delegación operación aceptarDialogoCriteriosConsultaOferta*/
	public void aceptarConsultaCrit() {
        cri.aceptar();        
    }
	
    /**Delegación operación limpiarDialogoCriteriosConsultaOferta*/
	public void limpiarConsultaCrit() {
		cri.limpiar();    	
	}

	/**Delegación operación cancelarDialogoCriteriosConsultaOferta*/
	public void cancelarConsultaCrit() {
		// After cancelling, the offer search restarts exactly as init() starts it.
		cri.cancelarConsultaCrit();
		ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
		mostrarComp("btm_Selecc");
    }
	
	/**Delegación operación seleccionarOfertaGestion*/
	public void seleccionarOfertaGestion() {
		cri.seleccionarOfertaGestion();
	}
	
	/**Delegación operación descartarBusqueda*/
	public void descartarBusqueda() {
		cri.descartarBusqueda();		
	}

	/**Delegación operación verOfertaSeleccionada*/
	public void verOfertaSeleccionada() {
		cri.verOfertaSeleccionada();
	}

	/**Delegación operación aceptarVerDetalle*/
	public void aceptarVerDetalle() {
		cri.aceptarVerDetalle();		
	}
	
	////////////////////// SOLICITUDES DE EMPLEO CON OFERTAS ASOCIADAS //////////////////////////////
	
	/* Delegación operación ejecutarConsulta*/
	public void ejecutaConsulta (HashMap hPantalla, String botonError) {
		((DelSolEmpOfeCan) misDelegados.get("DelSolEmpOfeCan")).ejecutaConsulta(hPantalla, botonError);
	}
	
	/**Delegación operación aceptarConsuOfe*/
	public void aceptarConsuOfe() {
		// sol is the cached DelSolEmpOfeCan. ejecutaConsulta looks up the same map entry by name
		// instead.
		sol.consultar();
	}

	/**Delegación operación limpiarConsuOfe*/
	public void limpiarConsuOfe() {
		sol.limpiar();
	}
	
	/**Delegación operación abrirDlgSolEmpOfe*/
	public void abrirDlgSolEmpOfe() {
		sol.abrirDlg();
	}
	
	/**Delegación operación cerrarDlgSolEmpOfe*/
	public void cerrarDlgSolEmpOfe() {
		sol.cerrarDlg();		
	}
	
	/**Delegación operación rellenarFilaTablaSolEmpOfe*/
	public void rellenarFilaTablaSolEmpOfe() {
		sol.insertaFila();
	}
	
	/**Delegación operación eliminarFilaTablaSolEmpOfe*/
	public void eliminarFilaTablaSolEmpOfe() {
		sol.eliminaFila();
	}
	
	/**Delegación operación terminarSolEmpOfe*/
	public void terminarSolEmpOfe() {		
		sol.terminar();
	}
	
	/**Delegación operación cancelarSolEmpOfe*/
	public void cancelarSolEmpOfe() {
		sol.cancelar();
	}
	
	/**Delegación operación cerrarSolEmpOfe*/
	public void cerrarSolEmpOfe() {
		sol.cerrar();
	}
	
	/**Delegación operación abrirVentanaGrpGegSolEmpOfe*/
	public void abrirVentanaGrpGegSolEmpOfe() {
		sol.abrirVentanaGrpGeg();
	}
	
	/**Delegación operación enviarGrpGegSolEmpOfe*/
	public void enviarGrpGegSolEmpOfe() {
		sol.enviarGrpGeg();
	}
	
	/**Delegación operación cancelarGrpGegSolEmpOfe*/
	public void cancelarGrpGegSolEmpOfe() {
		sol.cancelarGrpGeg();		
	}
	
	public void mostrarTooltipSEOCan() {
		// Showing and hiding the tooltip are also handled by sol.
		sol.mostrarTooltip();
	}
	
	public void ocultarTooltipSEOCan() {
		sol.ocultarTooltip();
	}
	
	
    /**
     * Carga la relación de paneles
     */
    private void cargaPaneles(){
    	if (Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaPaneles()");
        misPaneles = new HashMap();
        misPaneles.putAll(DelSolEmpOfeCan.getPaneles());
        misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
        // ofeconsuofe is added by hand and mapped to ofe/ofeconsuofe. It is added after the
        // delegate panels, so it replaces any entry they have under that key.
        misPaneles.put("ofeconsuofe","ofe/ofeconsuofe");
        if (Debug.isMensajeEnabled())Debug.mensaje(this,">cargaPaneles()");
    }
    /**
     * Carga la relación de diálogos
     */
    private void cargaDialogos(){
    	if (Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaDialogos()");
        misDialogos = new HashMap();
        misDialogos.putAll(DelSolEmpOfeCan.getDialogos());
        // Only the requests delegate and the criteria delegate add dialogs. The offer delegate
        // adds none.
        misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
        if (Debug.isMensajeEnabled())Debug.mensaje(this,">cargaDialogos()");
    }
    
    /**
     * Carga la relación de delegados
     */
    private void cargaDelegados(){
    	if (Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaDelegados()");
        misDelegados = new HashMap();
        misDelegados.put("DelSolEmpOfeCan",new DelSolEmpOfeCan(this));        
        // The criteria delegate is built with canofeconsuofe and ClSolEmpOfe. No procesoActual
        // value is set here, unlike in ClResuSondLibreCan.
        misDelegados.put("DelConsultaCritFromCan",new DelConsultaCritFromCan(this,"canofeconsuofe","ClSolEmpOfe"));
        misDelegados.put("DelIniConsuOfeCan",new DelIniConsuOfeCan(this));
        if (Debug.isMensajeEnabled())Debug.mensaje(this,">cargaDelegados()");
    }  
    
}
