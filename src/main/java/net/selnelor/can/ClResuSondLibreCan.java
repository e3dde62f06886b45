/*
 * Runs the screen that links free-sounding results to offers and lets the user view the demand
 * behind a selected request. The event methods pass work to delegates kept in the inherited
 * misDelegados map: a criteria delegate for offer searches, parameter and list delegates for the
 * requests, a resolution delegate for the linking table, and demand delegates for the demand
 * views. init builds the delegates first, then panels and dialogs, then calls super.init(). After
 * that it caches five delegates in fields and starts the parameter query. condicionaOcupacion is
 * the only method with its own logic: it checks occupation codes against value tables and keeps a
 * pair of fields in step.
 */
package net.selnelor.can;

import java.util.HashMap;
import java.util.List;

import net.selnelor.can.delegados.DelConsListaResuSondLibreCan;
import net.selnelor.can.delegados.DelConsParamResuSondLibreCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelConsultarDemFromCan;
import net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelResuSondLibreCan;
import net.selnelor.can.interfaces.InterfaceClResuSondLibreCan;
import net.selnelor.dem.delegados.DelCondicionaDem;
import net.selnelor.dem.delegados.DelDialogoDem;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceTV;

/**
 * CONTROL: Resultado de Sondeos a Libre
 */

public class ClResuSondLibreCan extends SiThinlet implements InterfaceClResuSondLibreCan {
   
	/**
	 * These are shortcuts to entries of misDelegados and stay null until init sets them after
	 * super.init(). The criteria, offer and demand methods call them directly.
	 */
	DelIniConsuOfeCan ofe;
    DelConsultaCritFromCan cri;
    DelConsultarDemFromCan cdi_out;
    DelConsultarPorIdentificadorIdenFromCan cdi_in;
    DelDialogoDem dialogoDem;    
        
    public void init() {
		try{ 
			
			// The delegates are built before the panels and dialogs, unlike ClManParmInt, because
			// cargaDelegados also sets procesoActual while the delegates are constructed.
			cargaDelegados();
			cargaPaneles();
	        cargaDialogos();
	        super.init();
	        
	        // The fields are read only after super.init(), so an event that comes in before this
	        // point finds them null.
	        cri = (DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");
	        ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
			cdi_out =(DelConsultarDemFromCan) misDelegados.get("DelConsultarDemFromCan");
			cdi_in =(DelConsultarPorIdentificadorIdenFromCan) misDelegados.get("DelConsultarPorIdentificadorIdenFromCan");
			dialogoDem = (DelDialogoDem) misDelegados.get("DelDialogoDem");
	        ((DelConsParamResuSondLibreCan)misDelegados.get("DelConsParamResuSondLibreCan")).iniciaProceso();
	        
	        // The registration filter panel is shown at start. limpiarConsultaSondCrit and
	        // descartarBusquedaSol show it again after their delegate calls.
	        setBoolean(find("PNL_filtroPorInscripcion"), "visible", true);
		} catch (Exception e) {
			// Any exception from the setup steps ends here. It is passed to Debug.error only when
			// error logging is on, and init does not rethrow it, so the screen can be left partly
			// set up.
			if (Debug.isErrorEnabled()) Debug.error(this,e);
		}
    }
    
	///////////////////////	VINCULACIÓN SONDEOS A LIBRE A OFERTAS ///////////////////////////
    
    /**Delegación operación vincular*/
    public void vincularResuSondLibreCan(){
    	((DelResuSondLibreCan)misDelegados.get("DelResuSondLibreCan")).vincular();
    }

    /**Delegación operacion cancelar en la búsqueda de oferta resultado sondeo a libre*/
    public void cancelarResuSondLibreCan(){
	 	((DelResuSondLibreCan)misDelegados.get("DelResuSondLibreCan")).cancelar();
    }
        
    /**Delegación operación abrirDialogoCriteriosConsultaOferta*/
    public void seleccionCriterios(){
    	// Every call into cri first sets the module and process pair CAN and
    	// OFERTAS_VINCULACION_SOND_LIBRE, so the shared criteria delegate always works on the
    	// offer-linking process, whatever was set before.
    	cri.establecerModuloProceso("CAN", "OFERTAS_VINCULACION_SOND_LIBRE");        		
    	cri.iniciaProceso();
    }

	/**Delegación operación aceptarDialogoCriteriosConsultaOferta*/
	public void aceptarConsultaCrit() {
		cri.establecerModuloProceso("CAN", "OFERTAS_VINCULACION_SOND_LIBRE");        
        cri.aceptar();        
    }
	
    /**Delegación operación limpiarDialogoCriteriosConsultaOferta*/
	public void limpiarConsultaCrit() {
		cri.establecerModuloProceso("CAN", "OFERTAS_VINCULACION_SOND_LIBRE");        		
		cri.limpiar();    	
	}

	/**Delegación operación cancelarDialogoCriteriosConsultaOferta*/
	public void cancelarConsultaCrit() {
		// After the criteria dialog is cancelled, the offer search restarts on canofeconsuofe and
		// btm_Selecc is shown again, the same start ClSolEmpOfe.init() uses.
		cri.establecerModuloProceso("CAN", "OFERTAS_VINCULACION_SOND_LIBRE");        		
		cri.cancelarConsultaCrit();
		ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
		mostrarComp("btm_Selecc");
    }
	
	/**Delegación operación aceptarConsuOfe*/
	public void aceptarConsuOfe() {
		((DelResuSondLibreCan)misDelegados.get("DelResuSondLibreCan")).consultar();
	}

	/**Delegación operación limpiarConsuOfe*/
	public void limpiarConsuOfe() {
		((DelResuSondLibreCan)misDelegados.get("DelResuSondLibreCan")).limpiar();
	}

	/**Delegación operación seleccionarOfertaGestion*/
	public void seleccionarOfertaGestion() {
		cri.establecerModuloProceso("CAN", "OFERTAS_VINCULACION_SOND_LIBRE");
		cri.seleccionarOfertaGestion();
	}
	
	/**Delegación operación descartarBusqueda*/
	public void descartarBusqueda() {
		cri.establecerModuloProceso("CAN", "OFERTAS_VINCULACION_SOND_LIBRE");
		cri.descartarBusqueda();		
	}

	/**Delegación operación verOfertaSeleccionada*/
	public void verOfertaSeleccionada() {
		cri.establecerModuloProceso("CAN", "OFERTAS_VINCULACION_SOND_LIBRE");
		cri.verOfertaSeleccionada();
	}

	/**Delegación operación aceptarVerDetalle*/
	public void aceptarVerDetalle() {
		cri.establecerModuloProceso("CAN", "OFERTAS_VINCULACION_SOND_LIBRE");
		cri.aceptarVerDetalle();		
	}
	
	/**Delegación operacion aceptarConsultaSondeo*/
	public void aceptarConsultaSondCrit(){
		
		// The two registration date fields are written as text into the exchange store, under
		// their own component names, before the parameter delegate's aceptar is called.
		setIntercambio("CAM_DEM_FEC_INS_INI", this.getString(find("CAM_DEM_FEC_INS_INI"), "text"));
		setIntercambio("CAM_DEM_FEC_INS_FIN", this.getString(find("CAM_DEM_FEC_INS_FIN"), "text"));
		
		((DelConsParamResuSondLibreCan)misDelegados.get("DelConsParamResuSondLibreCan")).aceptar();
		
	}

	/**Delegación operacion cancelarConsultaSondeo*/
	public void cancelarConsultaSondCrit(){
		((DelConsParamResuSondLibreCan)misDelegados.get("DelConsParamResuSondLibreCan")).cancelar();
		
	}
	
	/**Delegación operacion limpiarConsultaSondeo*/
	public void limpiarConsultaSondCrit(){
		((DelConsParamResuSondLibreCan)misDelegados.get("DelConsParamResuSondLibreCan")).limpiar();
	
		setBoolean(find("PNL_filtroPorInscripcion"), "visible", true);
	}
	
	/**Delegación operacion seleccionarSolicitud*/
	public void seleccionarSolicitud(){
			 ((DelConsListaResuSondLibreCan)misDelegados.get("DelConsListaResuSondLibreCan")).seleccionarSolicitud();		 
	}
	
	/**Delegación operacion descartar en la búsqueda de Solicitudes de sondeo a libre*/
	public void descartarBusquedaSol(){
		 ((DelConsListaResuSondLibreCan)misDelegados.get("DelConsListaResuSondLibreCan")).descartarBusqueda();
		 
		setBoolean(find("PNL_filtroPorInscripcion"), "visible", true);
	}
	
	/**Delegación operacion ordenarTablaAsc de la tabla solicitud sondeo a libre*/
	public void ordenarTablaAscResuSondLibreCan() {
		((DelResuSondLibreCan)misDelegados.get("DelResuSondLibreCan")).ordenarTablaAsc();
	}

	/**
	 * The descending sort, the AscDesc sort, NID completion and NID search all act on the
	 * resolution table through DelResuSondLibreCan.
	 */
	public void ordenarTablaDescResuSondLibreCan() {
		((DelResuSondLibreCan)misDelegados.get("DelResuSondLibreCan")).ordenarTablaDesc();
	}
	
	public void ordenarTablaAscDescResuSondLibreCan() {
		((DelResuSondLibreCan)misDelegados.get("DelResuSondLibreCan")).ordenarTablaAscDesc();
	}
		
	public void completarNIDResuSondLibreCan(){
		((DelResuSondLibreCan)misDelegados.get("DelResuSondLibreCan")).completarNID();
	}
	
	public void buscaNIDResuSondLibreCan(){
		((DelResuSondLibreCan)misDelegados.get("DelResuSondLibreCan")).buscarPorNID();
	}
	
	public void nuevoSondeoLibre(){

	}
	
	/**
	 * These sorts and the SOLSEC search act on the request list through
	 * DelConsListaResuSondLibreCan, not on the resolution table.
	 */
	public void ordenarTablaAscConsListaSondCan(){
		((DelConsListaResuSondLibreCan)misDelegados.get("DelConsListaResuSondLibreCan")).ordenarTablaAsc();
	}
	
	public void ordenarTablaDescConsListaSondCan(){
		((DelConsListaResuSondLibreCan)misDelegados.get("DelConsListaResuSondLibreCan")).ordenarTablaDesc();
		
	}
	public void ordenarTablaAscDescConsListaSondCan(){
		((DelConsListaResuSondLibreCan)misDelegados.get("DelConsListaResuSondLibreCan")).ordenarTablaAscDesc();
	}
	
	public void buscaSOLSECConsListaSondCan(){
		((DelConsListaResuSondLibreCan)misDelegados.get("DelConsListaResuSondLibreCan")).buscarPorSOLSEC();
	}
    
	/******************************** vistas frente Demanda *****************************/
	/**
     * Vista de todos los datos generales de la demanda asociada a una oferta
     */
    public void verDatosDemanda() {
 		// Acts only when exactly one row of AGR_SOLI_RESU_SOND_LIBRE is selected. If the list is
 		// null, empty or has several rows, nothing happens.
 		List canSel = getElementosSeleccionados("AGR_SOLI_RESU_SOND_LIBRE");
        if (canSel != null && canSel.size() == 1) {
            // The one-row list goes into the exchange store as SELECCIONADOS. Its only row map
            // goes to cdi_in.aceptar, and then cdi_out sets the screen state.
            setIntercambio("SELECCIONADOS",canSel);            
            HashMap can = (HashMap) canSel.get(0);
            this.cdi_in.aceptar(can);
            this.cdi_out.asgEstadoPantalla();
        }
    }

    /**
     * Confirming the by-identifier consultation goes through cdi_out, the same demand delegate
     * verDatosDemanda uses.
     */
    public void aceptarConsPorId(){
    	 this.cdi_out.aceptar();
    }

    
    /******************************** fin vistas frente Demanda *****************************/	
    
    
    /**
     * Vista de tablas de demanda (vinc. Sond Libre)
     */
       
    public void verDetalleTablaDem(String nombreTabla,String nombreDialogo, String nombrePnlDlg, String btAnadir, String btModificar) { 
    	((DelDialogoDem)misDelegados.get("DelDialogoDem")).verDetalleTabla(nombreTabla,nombreDialogo,nombrePnlDlg, btAnadir, btModificar);
    }
    /**
     * Cierra un diálogo como los utilizados casi siempre en la vista completa
     * @param nombreDialogo en formato dlg_XXX_XXX (dialog,dlg_040_xxx_xxx)
     */
    public void cierraDialogoDem(String nombreDialogo) {    	
    	((DelDialogoDem)misDelegados.get("DelDialogoDem")).cierraDialogo(nombreDialogo);        
    }    
       
	/**
     * Ejecuta una operación sobre la tabla de un diálogo
     * @param nombreDialogo con formato dlg_XXX_XXX (dialog)
     * @param nombreTabla con formato XXX_XXX_XXX (tabla)     
     * @param accion operación a realizar
     */
    public void opTablaDem(
    		String nombreDialogo,
    		String nombreTabla, 
    		String accion) {
    
    	((DelDialogoDem)misDelegados.get("DelDialogoDem")).opTabla(nombreDialogo, nombreTabla, accion, 
    			"CONSULTAR_POR_IDENTIFICADOR");   
    }

    /**
     * Condiciona los campos de la demanda
     */
    public boolean condicionaCamposDem(String campo) {
		if (Debug.isMensajeEnabled())Debug.mensaje("CONDICIONA CAMPOS 4");
        // The result is whatever DelCondicionaDem decides for this field with
        // CONSULTAR_POR_IDENTIFICADOR, the same value opTablaDem passes to DelDialogoDem.
        boolean retorno = ((DelCondicionaDem)misDelegados.get("DelCondicionaDem")).condicionaCampos(campo,"CONSULTAR_POR_IDENTIFICADOR");
        return retorno;
    } 
    public void irAProcesoDem(String operacion){
    }
    
    
	/////////////////////////	SONDEO A LIBRE	////////////////////////////
	/**
     * Inicializa el interfaz de sondeos a libre
     */
	public void inicioResuSondLibre() {		
		((DelResuSondLibreCan)misDelegados.get("DelResuSondLibreCan")).iniciaProceso();		
	}
	
	
	/**
	 * Valida el código de ocupación del campo origen y sincroniza el campo condicionado
	 */
	public void condicionaOcupacion(String campoEvent, String campoCond) {
		// error starts false and is set only when a non-null code is not found in its value table.
		// An empty field never shows the message.
		String codOcuAlt = "";
		String codOcuPrin = "";
		InterfaceTV oTV = this.getTablasValores();
		boolean error = false;
		
		// For the three alternate-denomination fields, the code is checked in TAICLAOC-DENOALTE
		// with expired entries included, and a valid code is copied into campoCond.
		if (campoEvent.equals("CAM_SOL_CCAA_OCU_DEN_ALT_EXP") 
				|| campoEvent.equals("CAM_SOL_CCAA_OCU_DEN_ALT")
				|| campoEvent.equals("CAM_SOL_OCU_COD_DEN_ALT")) {
			//miro si tiene alguna den_alt_exp
			codOcuAlt = (String) recupera(campoEvent);
			// If the value is null, the event field is cleared and no error message is shown.
			if (codOcuAlt != null) {
				String desc = oTV.getElementoConCaducados("TAICLAOC-DENOALTE", null, 
						codOcuAlt, null);
				if (desc != null) {
					rellena(campoCond, codOcuAlt);
				} else {
					error = true;
					limpiar(campoEvent);
				}
			} else limpiar(campoEvent);
			
		} else {
			// For any other field the value is treated as a main occupation code and checked in
			// TAICLAOC-PARAOFER.
			codOcuPrin = (String) recupera(campoEvent);
			if (codOcuPrin != null) {
				// The component's filtro property picks the lookup: true uses
				// getElementoConCaducados, which also accepts expired entries, and false uses
				// getElemento.
				boolean filtro =  getBoolean(find(campoEvent), "filtro");
				String desc = null;
				if (filtro) {
					
					desc = oTV.getElementoConCaducados("TAICLAOC-PARAOFER", null,
							codOcuPrin, null);
				}
				else {
					
					desc = oTV.getElemento("TAICLAOC-PARAOFER", 
							codOcuPrin, null);
				}
				if (desc != null) {
					codOcuAlt = (String) recupera(campoCond);
					// Example: the event field holds A and campoCond holds B. A is found, B
					// differs, so campoCond is cleared and A is written back. If campoCond held A,
					// it stays as it is.
					if (codOcuAlt == null || !codOcuAlt.equals(codOcuPrin)) { 
						limpiar(campoCond);
					}
					rellena(campoEvent, codOcuPrin);
				} else {
					error = true;
					limpiar(campoEvent);
				}
			} else {
				// If the main field is empty, both fields are cleared and no message is shown.
				limpiar(campoEvent);
				limpiar(campoCond);
			}
		}
		
		
		// A single message with the system label TXT_ERR_CODIGO covers an unknown code in either
		// branch.
		if (error) verMsjEmergente(this.getEtiquetaSistema("TXT_ERR_CODIGO"));
	}
	
	/**
     * Carga la relación de paneles
     */
    private void cargaPaneles(){
    	if (Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaPaneles()");
        misPaneles = new HashMap();
        // All delegate panel maps are merged into one map, and putAll overwrites, so if two
        // delegates use the same panel key, the one added later wins. ofeconsuofe is added by hand
        // and mapped to ofe/ofeconsuofe.
        misPaneles.putAll(DelConsParamResuSondLibreCan.getPaneles());
        misPaneles.putAll(DelConsListaResuSondLibreCan.getPaneles());
        misPaneles.putAll(DelResuSondLibreCan.getPaneles());
        misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
        misPaneles.put("ofeconsuofe","ofe/ofeconsuofe");
        misPaneles.putAll(DelConsultarDemFromCan.getPaneles());
        misPaneles.putAll(DelConsultarPorIdentificadorIdenFromCan.getPaneles());
        if (Debug.isMensajeEnabled())Debug.mensaje(this,">cargaPaneles()");
    }
    /**
     * Carga la relación de diálogos
     */
    private void cargaDialogos(){
    	if (Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaDialogos()");
        misDialogos = new HashMap();        
        // Only four delegate classes add dialogs here. The parameter and list delegates add none.
        misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
        misDialogos.putAll(DelConsultarDemFromCan.getDialogos());
        misDialogos.putAll(DelConsultarPorIdentificadorIdenFromCan.getDialogos());
        misDialogos.putAll(DelResuSondLibreCan.getDialogos());
        if (Debug.isMensajeEnabled())Debug.mensaje(this,">cargaDialogos()");
    }
    
    /**
     * Carga la relación de delegados
     */
    private void cargaDelegados(){
    	if (Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaDelegados()");
        misDelegados = new HashMap();
        
        misDelegados.put("DelIniConsuOfeCan",new DelIniConsuOfeCan(this));
        // procesoActual is set to OFERTAS_VINCULACION_SOND_LIBRE just before the criteria delegate
        // is built, then changed to VINCULACION_SOND_LIBRE_A_OFE for the rest. Any constructor
        // that reads it through this sees the value set at that moment, so moving these lines
        // changes what each one sees, and the last value stays after init.
        procesoActual = "OFERTAS_VINCULACION_SOND_LIBRE";
        // The criteria delegate gets canresusondlibre and this class's name, where ClSolEmpOfe
        // passes canofeconsuofe.
        misDelegados.put("DelConsultaCritFromCan",new DelConsultaCritFromCan(this,"canresusondlibre","ClResuSondLibreCan"));
        procesoActual = "VINCULACION_SOND_LIBRE_A_OFE";
        misDelegados.put("DelResuSondLibreCan",new DelResuSondLibreCan(this));
        misDelegados.put("DelConsParamResuSondLibreCan", new DelConsParamResuSondLibreCan(this));
        misDelegados.put("DelConsListaResuSondLibreCan", new DelConsListaResuSondLibreCan(this)); 
        misDelegados.put("DelConsultarDemFromCan",new DelConsultarDemFromCan(this));
        misDelegados.put("DelConsultarPorIdentificadorIdenFromCan", 
        		new DelConsultarPorIdentificadorIdenFromCan(this));
        misDelegados.put("DelDialogoDem",new DelDialogoDem(this));
        misDelegados.put("DelCondicionaDem",new DelCondicionaDem(this));
        if (Debug.isMensajeEnabled())Debug.mensaje(this,">cargaDelegados()");
    }  
    
}
