/*
 * Controller for the candidate's offer consult. init(Object) loads the panel, dialog and delegate
 * maps, caches three delegates and runs super.init(). When that reports inicioCorrecto 0, it
 * chooses how to start: a direct candidate lookup when handed a matching InfoProceso, otherwise
 * the offer identification screen. Afterwards each handler forwards to one delegate: criteria
 * actions go to cri, offer result, table and tab actions go to cco, and the restart after a
 * cancelled criteria search goes to ofe.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsuCanOfeCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.interfaces.InterfaceClConsuCanOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.obj.InfoCandidato;
import net.obj.InfoProceso;
import net.util.can.CtesPantallasOfeDem;
import net.util.can.CtesReglasOfeDem;

/**
 * Clase controladora de consulta de ofertas del candidato
 */
public class ClConsuCanOfe extends SiThinlet implements InterfaceClConsuCanOfe, CtesPantallasOfeDem, CtesReglasOfeDem {

  //*************************************************************
  DelConsuCanOfeCan cco;

  //*************************************************************
  DelIniConsuOfeCan ofe;

  //*************************************************************
  DelConsultaCritFromCan cri;

  //*************************************************************
  public void init() {
		// The no-argument start is the same as starting with no process object, which takes the
		// identification-screen branch.
		Object oInicio = null;
		init(oInicio);
	}
  public void init(Object oInicio) {
    try {
        if (Debug.isMensajeEnabled())
            Debug.mensaje("Init...");

      cargaPaneles();
      cargaDialogos();
      cargaDelegados();
      cri = (DelConsultaCritFromCan)misDelegados.get("DelConsultaCritFromCan");
      ofe = (DelIniConsuOfeCan)misDelegados.get("DelIniConsuOfeCan");
      cco = (DelConsuCanOfeCan)misDelegados.get("DelConsuCanOfeCan");
      super.init();
      // A non-zero inicioCorrecto skips both start-up branches, leaving the screen without a
      // started process.
      if (super.inicioCorrecto == 0) {
	      // Only an InfoProceso with proceso "CONSUCANOFE" and clave "CONSCANID" goes straight to
	      // the candidate. Any other InfoProceso matches neither branch and starts nothing, while
	      // null or any other object type opens the identification screen.
	      if (oInicio!=null && oInicio instanceof InfoProceso) {
	  			String  proceso     = ((InfoProceso)oInicio).getProceso();
	  			String  clave     = ((InfoProceso)oInicio).getClave();
	  			// The candidate comes from the first data item of the process object.
	  			HashMap datos    = (HashMap)((InfoProceso)oInicio).getDatos(0);
	  			if(("CONSUCANOFE").equals(proceso) && ("CONSCANID").equals(clave)) { // CONSCANID: CONSULTA CANDIDATO ID
			  			cco.consultarCandidato(((InfoCandidato)datos).getIdCandidato());
			  			// In this direct-lookup mode the ACEPTAR button is rebound to
			  			// cerrarFrame(), so accepting closes the frame.
			  			setMethod(find("btnACEPTAR"), "action", "cerrarFrame()", null, this);
	  			}
	  		} else {
	  		  // Uses the same screen and panel that cancelarConsultaCrit uses to restart, so both
	  		  // paths open the identification screen the same way.
	  		  ofe.iniciaProceso("canconsucanofe", "pnl0_AGR_OFE_IDE_OFE");
	  		  mostrarComp("btm_Selecc");
	  		}
      }
    } catch (Exception e) {
      // Exceptions from start-up are logged only when error logging is on and are not rethrown.
      if (Debug.isErrorEnabled())
        Debug.error(this, e);
    }
  }
  
  public void ejecutaConsulta(HashMap hPantalla, String botonError) {
		// botonError is passed through unchanged to the delegate.
		cco.ejecutaConsulta(hPantalla, botonError);
	}
    
  //*************************************************************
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
	public void aceptarVerDetalle() {
		cri.aceptarVerDetalle();
	}
  
  public void cancelarConsultaCrit() {
    cri.cancelarConsultaCrit();
    ofe.iniciaProceso("canconsucanofe", "pnl0_AGR_OFE_IDE_OFE");
    mostrarComp("btm_Selecc");
  }
  //*************************************************************
  public void aceptarConsuCanOfe() {
    cco.consultaOfe();
    }
  //*************************************************************
  public void limpiarConsuCanOfe() {
    cco.limpiarOfe();
    }
  //*************************************************************
  public void ordenarTablaAscListaCan() {
    cco.ordenarTablaAsc();
  }
  //**********************************************************************************
  public void ordenarTablaDescListaCan() {
    cco.ordenarTablaDesc();
  }
  //*************************************************************
  public void completarNIDConsuCanOfe() {
    cco.completarNID();
  }
  //*************************************************************
  public void buscaNIDConsuCanOfe() {
    cco.buscarPorNID();
  }
  //**********************************************************************************
  public void detalleConsuCanOfe() {
    cco.verMasDatos();
  }
  /**
   * Método que actualiza para volver a mostrar la pantalla con los resultados de la consulta.
 */
  //**********************************************************************************
  public void atrasConsuCanOfe() {
    cco.atras();
  }
  //**********************************************************************************
  public void siguienteConsuCanOfe(Object tabbedPane) {
    cco.siguienteTab(tabbedPane);
  }
  //**********************************************************************************
  public void anteriorConsuCanOfe(Object tabbedPane) {
    cco.anteriorTab(tabbedPane);
  }
  //**********************************************************************************
    public void mostrarTooltipConsuCanOfe(){
    cco.mostrarTooltip();
   }
	//**********************************************************************************
	  public void ocultarTooltipConsuCanOfe(){
	    cco.ocultarTooltip();
	  }
	//**********************************************************************************
	     /**
	     * Método para ordenar la tabla de candidatos.
	     */
	    public void ordenarTabla(){
	        cco.ordenarTabla();
	    }

  //**********************************************************************************
  private void cargaPaneles() {
    misPaneles = new HashMap();
    // Later putAll calls overwrite earlier keys, so on a clash the criteria panels replace the
    // offer panels; "ofeconsuofe" is then added by hand.
    misPaneles.putAll(DelConsuCanOfeCan.getPaneles());
    misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
    misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");
  }

  //**********************************************************************************
  private void cargaDialogos() {
    misDialogos = new HashMap();
    misDialogos.putAll(DelConsuCanOfeCan.getDialogos());
    misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
  }

  //**********************************************************************************
  private void cargaDelegados() {
    misDelegados = new HashMap();
    misDelegados.put("DelConsuCanOfeCan", new DelConsuCanOfeCan(this));
    misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
    // The criteria delegate is tied to "canconsucanofe", the same screen started at init, and to
    // "ClConsuCanOfe" as its second text argument.
    misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "canconsucanofe", "ClConsuCanOfe"));
  }
  
	//**********************************************************************************
    /**
	 * Este método permite cambiar de proceso, cerrando la operación actual
	 * @param _operacion
	 */
  public void irAProceso(String _operacion){
	    // Hands the process switch to UtilesClienteCan with this controller as context.
	    UtilesClienteCan.irAProceso(_operacion, this);
	  }
}
