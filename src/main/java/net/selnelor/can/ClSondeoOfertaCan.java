/*
 * Drives a SiThinlet screen that looks up an offer and then registers or queries a survey on it.
 * Nearly every public method forwards a UI event to a delegate fetched by name from the inherited
 * misDelegados map. The three fields cache delegates that are used often. definicionesInit fills
 * the delegate, panel and dialog maps, runs the base init and caches those fields, so one of the
 * two init methods must run before any handler. Otherwise the delegate map or the fields are still
 * unset and calls fail with a NullPointerException. init(Object) starts from a caller-supplied
 * HashMap and runs the query at once, while init() opens the offer lookup first.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelCondicionaSondeoOfertaCan;
import net.selnelor.can.delegados.DelConsSondeoOfertaCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelSolEmpOfeCan;
import net.selnelor.can.delegados.DelSondeoOfertaCan;
import net.selnelor.can.delegados.DelValidacionesSondeoOfertaCan;
import net.selnelor.can.interfaces.InterfaceClSondeoOfertaCan;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClSondeoOfertaCan extends SiThinlet implements InterfaceClSondeoOfertaCan{
	
	/**
	 * Cached copies of map entries, null until definicionesInit runs. Each init call rebuilds the
	 * map, builds new delegates and reads these fields again. Handlers that fetch
	 * "DelConsSondeoOfertaCan" from the map therefore get the same instance as sol.
	 */
	DelConsSondeoOfertaCan sol;
	DelIniConsuOfeCan ofe;
	DelConsultaCritFromCan cri;
	
	
	/**
	 * El inicializador de la clase SiThinlet
	 */
	protected void iniciaCliente(){
		// Uses super so the SiThinlet version runs. Calling this class's own init() here would
		// re-enter definicionesInit and recurse without end.
		super.init();
	}
	
	/**
	 * The maps are built before the base init, and the fields are read only after it.
	 */
	private void definicionesInit(){
		// Every delegate is built with this screen as its owner, so it can act on the screen's
		// panels.
		cargaDelegados();
    	cargaPaneles();
    	cargaDialogos();
		
		iniciaCliente();
		// A missing key leaves the field null. A wrong type throws ClassCastException, which the
		// calling init catches and logs.
		sol=(DelConsSondeoOfertaCan) misDelegados.get("DelConsSondeoOfertaCan");
		cri=(DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");
		ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
	}
	
    /**
     * De esta forma rellenaremos e inicializaremos la clase
     */
	public void init(Object obj){
		// Any exception is logged, only when error logging is enabled, and then dropped. That
		// includes obj being null or not a HashMap. The screen may then be only partly
		// initialised.
		try{
			definicionesInit();
			((HashMap)obj).put("ORIGEN_OFERTA","S");//Concretamos el origen de oferta Sondeo
			// The map passed in is changed in place before the query runs, so the caller sees the
			// added ORIGEN_OFERTA entry.
			sol.ejecutaConsulta((HashMap)obj,"btnError");
		}catch(Exception e){
			if (Debug.isErrorEnabled()){ Debug.error(this,e);}
		}
	}
	
    /**
     * Incializador de la clase
     */ 
	public void init(){ 
		try{
			definicionesInit();
			// Starts the offer lookup with the screen name "canofeconsuofe" and the field name.
			// cancelarConsultaCrit repeats this same pair to return to this state.
			ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
			// Shows the selection button after the lookup starts. cancelarConsultaCrit repeats
			// this step.
			mostrarComp("btm_Selecc");
		}catch(Exception e){
			if (Debug.isErrorEnabled()){ Debug.error(this,e);}
		}
	}
    
    /**
     * Acceder a la ventana de consulta de criterios
     * 
     */
	public void seleccionCriterios(){
        // The criteria delegate was built in cargaDelegados with the screen name "canofeconsuofe"
        // and this class's name.
        cri.iniciaProceso();
	}
    
    /**
     *  Lanza la consulta de la ofertas a través de un
     *  delegado();
     */
	public void aceptarConsultaCrit(){
		cri.aceptar();
	}
	
	/**
	 * Limpia la consulta de ofertas
	 * 
	 */
	public void limpiarConsultaCrit(){
		cri.limpiar();
	}
	
	/**
	 * Sale de la consulta de criterios a través de un delegado
	 * 
	 */
	public void cancelarConsultaCrit(){
		// Closes the criteria window first, then rebuilds the same state init() leaves: lookup
		// restarted and selection button shown.
		cri.cancelarConsultaCrit();
		//si cancela volvemos a iniciar el proceso de consulta de ofertas
	    ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
	    mostrarComp("btm_Selecc");
	}
	
	/**
	 * Botón aceptar de la consulta de ofertas
	 * 
	 */
	public void aceptarConsuOfe(){
		((DelConsSondeoOfertaCan) misDelegados.get("DelConsSondeoOfertaCan")).consultar();
	}
	
	/**
	 * Botón limpiar de la consulta de ofertas
	 * 
	 */
	public void limpiarConsuOfe(){
		((DelConsSondeoOfertaCan) misDelegados.get("DelConsSondeoOfertaCan")).limpiar();
	}
	
	
	
	/* Selecciona una oferta de las encontradas en la consulta */
	 
	 public void seleccionarOfertaGestion(){
		 // This handler and the three below it depend on cri having been cached by an init method.
		 cri.seleccionarOfertaGestion();  
	 }
	/* Descarta la búsqueda realizada */
	 public void descartarBusqueda(){
		 cri.descartarBusqueda();
	 }
	 
	/* Muestra la oferta seleccionada */
	
	 public void verOfertaSeleccionada(){
		 cri.verOfertaSeleccionada();
	 }
		
	 public void aceptarVerDetalle(){
		 cri.aceptarVerDetalle();
	 }
	
	/**
	 * Does the same as the call in init(Object). The caller must supply any ORIGEN_OFERTA entry
	 * itself.
	 */
	public void ejecutaConsulta(HashMap hPantalla, String botonError) {
		((DelConsSondeoOfertaCan) misDelegados.get("DelConsSondeoOfertaCan")).ejecutaConsulta(hPantalla, botonError);
	}
	
	
    	
    	/**
    	 * The field rules run before the occupation rules. The occupation step therefore sees
    	 * fields already conditioned for campo.
    	 */
    	public void condicionaCampos(String campo, String campoEvent, String campoCond) {
    		 condicionaCamposSondeoOfertaCan(campo);
    		 condicionaOcupacion(campoEvent, campoCond);
    	}
    	/**
    	 * Always passes the mode "ALTA", whatever state the screen is in.
    	 */
    	public void condicionaCamposOferta(String campo) {
    		((DelCondicionaOfe) misDelegados.get("DelCondicionaOfe")).condicionaCamposOferta(campo,"ALTA");
    	}
    	 
    	
    	/**
    	 * Takes the field that fired the event and the field it conditions.
    	 */
    	public void condicionaOcupacion(String campoEvent, String campoCond) {    		
    		((DelCondicionaSondeoOfertaCan) misDelegados.get("DelCondicionaSondeoOfertaCan")).condicionaOcupacion(campoEvent, campoCond);    		    		    		
    	}
    	
    	
        	
	/**
	 * Forwards only campo. The occupation rules run only through condicionaCampos.
	 */
	public void condicionaCamposSondeoOfertaCan(String campo) {
		((DelCondicionaSondeoOfertaCan) misDelegados.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde(campo);
	}
	
	/**
	 * Moves the data-entry tabs forward. anteriorSondeoOfertaCan moves them back through the same
	 * delegate.
	 */
	public void siguienteSondeoOfertaCan(Object tabbedName) {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).siguienteAlta(tabbedName);
	}
    	
	public void anteriorSondeoOfertaCan(Object tabbedName) {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).anteriorAlta(tabbedName);
	}

	/**
	 * Clears only the panel that is named.
	 */
	public void limpiarSondeoOfertaCan(String nombrePanel) {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).limpiar(nombrePanel);
	}
        
    /**
     * Differs from lanzarSondeoInfOfertaCan only in the code string passed, "SOLSONDOFERCOMP" here
     * and "SOLSONDOFERINFO" there.
     */
    public void lanzarSondeoOfertaCan() {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).lanzarSondeo("SOLSONDOFERCOMP");
	}
  
    public void lanzarSondeoInfOfertaCan() {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).lanzarSondeo("SOLSONDOFERINFO");
	}
  
    /**
     * Forwards to cancelarAlta on the survey delegate.
     */
    public void cancelarSondeoOfertaCan() {
    	((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).cancelarAlta();
	}
    
    /** Control interacción con los check en el panel */
    
    public void controlaSNSondeoOfertaCan(String domicilio, String numero, String proceso) {
    	((DelCondicionaOfe) misDelegados.get("DelCondicionaOfe")).controlaSNOferta(domicilio,numero,proceso);
    }

    
    /** Pantalla de Consulta */
    
    public void siguienteConsulta(Object tabbedName) {    	
    	((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).siguienteConsulta(tabbedName);
    }  
    
    /**
     * Tab navigation for the query screen. It is separate from the entry navigation in
     * siguienteSondeoOfertaCan and anteriorSondeoOfertaCan.
     */
    public void anteriorConsulta(Object tabbedName) {    	
    	((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).anteriorConsulta(tabbedName);
    }
     
	public void cierraConsultaDialogo(String dialogo) {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).cierraConsultaDialogo(dialogo);
	}
    
	/**
	 * bModificar is passed as a string and handed to the delegate unchanged.
	 */
	public void insertarInfoTablaSondeoOfertaCan(String panel, String nombreDialogo, String bModificar) {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).insertarInfoTabla(panel, nombreDialogo, bModificar);
    }
	
    /**
     * Unlike the other table handlers, this goes to DelSolEmpOfeCan, which opens its own dialog.
     */
    public void insertarTablaAmbBusSondeoOfertaCan(){
    	((DelSolEmpOfeCan) misDelegados.get("DelSolEmpOfeCan")).abrirDlg();
    }
    
    /**
     * bAnadir is a button name or flag string, forwarded as is.
     */
    public void modificarInfoTablaSondeoOfertaCan(String panel, String nombreTabla, String nombreDialogo, String bAnadir) {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).modificarInfoTabla(panel, nombreTabla, nombreDialogo, bAnadir);    	
	}
	
	public void eliminarInfoTablaSondeoOfertaCan(String nombreTabla) {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).eliminarInfoTabla(nombreTabla);
    }
	
    /**
     * Removes a row through DelSolEmpOfeCan, not through eliminarInfoTablaSondeoOfertaCan.
     */
    public void eliminarTablaAmbBusSondeoOfertaCan(){
    	((DelSolEmpOfeCan) misDelegados.get("DelSolEmpOfeCan")).eliminaFila();
    }
	
	/**
	 * Five names are passed through in order: table, dialog, dialog panel, add button and modify
	 * button.
	 */
	public void verDetalleTablaSondeoOfertaCan(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir, String btModificar) {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);
	}
	
		
    /** Pantalla de Consulta Fin */
    
    
    
    public void accionAusenciaGrupoSoli(String nombreCheck, String nombreTabla, String panelBotones) {
    	((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).accionAusenciaGrupoSoli(nombreCheck, nombreTabla, panelBotones);    	
	}
    
   
    /**
     * Same arguments as accionAusenciaGrupoSoli plus panelPpal, but handled by the conditioning
     * delegate.
     */
    public void accionAusenciaGrupoCondicionaSoli(String nombreCheck, String nombreTabla, String panelBotones, String panelPpal) {    	
    	((DelCondicionaSondeoOfertaCan) misDelegados.get("DelCondicionaSondeoOfertaCan")).accionAusenciaGrupoSoliCond(nombreCheck, nombreTabla, panelBotones, panelPpal);
    }
   
       
    public void accionAusenciaParticularSoli(String nombreCheck, String panel) {
    	((DelCondicionaSondeoOfertaCan) misDelegados.get("DelCondicionaSondeoOfertaCan")).accionAusenciaParticularSoli(nombreCheck,panel);
   	}
    
        
    /**
     * This handler and the next four form the DelSolEmpOfeCan dialog lifecycle: fill a row, close
     * it, and open, send or cancel the secondary window.
     */
    public void rellenarFilaTablaSolEmpOfe(){
    	((DelSolEmpOfeCan) misDelegados.get("DelSolEmpOfeCan")).insertaFila();
    }
    
    public void cerrarDlgSolEmpOfe(){
    	((DelSolEmpOfeCan) misDelegados.get("DelSolEmpOfeCan")).cerrarDlg();
    }
    public void abrirVentanaGrpGegSolEmpOfe() {
    	((DelSolEmpOfeCan) misDelegados.get("DelSolEmpOfeCan")).abrirVentanaGrpGeg();
    }
    public void enviarGrpGegSolEmpOfe() {
    	((DelSolEmpOfeCan) misDelegados.get("DelSolEmpOfeCan")).enviarGrpGeg();
    }
    public void cancelarGrpGegSolEmpOfe() {
    	((DelSolEmpOfeCan) misDelegados.get("DelSolEmpOfeCan")).cancelarGrpGeg();
	}

    /**
     * Runs when the number-of-posts field loses focus.
     */
    public void focusLostNumeroPuestosSondeoOfertaCan() {  	
    	((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).focusLostNumeroPuestos();      	
    }    	
	
		
	/**
	 * accion selects the table operation inside the delegate.
	 */
	public void opTablaSondeoOfertaCan(String nombreDialogo, String nombreTabla, String accion) {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).opTabla(nombreDialogo, nombreTabla, accion);
	}	
	

	public void cierraDialogoSondeoOfertaCan(String dialogo) {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).cierraDialogo(dialogo);		
	}		
	
    
	public void abrirBolsaCentro() {
		// The message is built only when message logging is enabled.
		if(Debug.isMensajeEnabled()){Debug.mensaje(this,"Abrimos dialogo bolsa centro");}			
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).abrirBolsaCentro();
	}
	
	public void condicionaBolsaCentro() {
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).condicionaBolsaCentro();
	}
	public void abrirPlantilla() {
		// Logs with the single-string form of Debug.mensaje, without the isMensajeEnabled check.
		Debug.mensaje("clConsulta    abrirPlantilla() ");
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).abrirPlantilla();
	}
	public void condicionaPlantilla() {
		// Same unchecked logging form as abrirPlantilla.
		Debug.mensaje("clConsulta    condicionaPlantilla() ");
		((DelSondeoOfertaCan) misDelegados.get("DelSondeoOfertaCan")).condicionaPlantilla();
	}
		
    /**
     * Método para introducir los paneles de las pantallas de la AC
     * en el diccionario de este applet.
     */
    private void cargaPaneles(){
    	// Called first in definicionesInit, before any delegate fields are cached.
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, "<cargaPaneles()");}
    	// A new map replaces any earlier one on every init.
    	misPaneles = new HashMap<>();
    	// putAll keeps the last value for a key. A panel key shared by these maps ends with the
    	// value from the later call, and the explicit "ofeconsuofe" entry overrides all of them.
    	misPaneles.putAll(DelConsSondeoOfertaCan.getPaneles());
    	misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
    	misPaneles.putAll(DelSolEmpOfeCan.getPaneles());
    	misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, ">cargaPaneles()");}
    }
    
    /**
     * Método para introducir los dialogos de las pantallas de la AC
     * en el diccionario de este applet.
     */
    private void cargaDialogos(){
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, "<cargaDialogos()");}
    	// Rebuilt on every init, like misPaneles.
    	misDialogos = new HashMap<>();
    	// Only two delegates supply dialogs. On a shared key, the DelConsultaCritFromCan entry
    	// wins.
    	misDialogos.putAll(DelSondeoOfertaCan.getDialogos());  
    	misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, ">cargaDialogos()");}
    }

    /**
     * Método para introducir los delegados de las pantallas de la AC
     * en el diccionario de este applet.
     */
    private void cargaDelegados(){
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, "<cargaDelegados()");}
    	// Keys equal the delegate class names, which is exactly what every lookup in this class
    	// uses. Eight delegates are registered, each with this screen.
    	misDelegados = new HashMap<>();
    	misDelegados.put("DelConsSondeoOfertaCan",new DelConsSondeoOfertaCan(this));
    	misDelegados.put("DelIniConsuOfeCan",new DelIniConsuOfeCan(this));
    	misDelegados.put("DelSondeoOfertaCan",new DelSondeoOfertaCan(this));
    	misDelegados.put("DelSolEmpOfeCan",new DelSolEmpOfeCan(this));
    	misDelegados.put("DelCondicionaOfe",new DelCondicionaOfe(this));
    	misDelegados.put("DelCondicionaSondeoOfertaCan",new DelCondicionaSondeoOfertaCan(this));
    	misDelegados.put("DelValidacionesSondeoOfertaCan",new DelValidacionesSondeoOfertaCan(this));    	
    	// The screen name and class name given here must match "canofeconsuofe" and this class for
    	// the criteria window to return to this screen.
    	misDelegados.put("DelConsultaCritFromCan",new DelConsultaCritFromCan(this,"canofeconsuofe","ClSondeoOfertaCan"));
    	if(Debug.isMensajeEnabled()){Debug.mensaje(this, ">cargaDelegados()");}
    }
}
