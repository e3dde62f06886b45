/*
 * Screen controller for the protected variant of candidate confirmation, built on
 * ClConfCandEmpCan. It swaps in its own consult and maintain delegates and a criteria delegate
 * bound to the "cancritProt" screen, then forwards each UI action to one of them. Start-up runs
 * inicializa before super.init(true), so the panel and delegate maps and the cached delegate
 * fields exist before the parent starts; only then does it open the consult screen. Consult-side
 * actions use the cached ccp field, while maintain-side actions (table ordering, tooltips, modify,
 * return) look up DelConfirmCandEmpProtMantenerCan in misDelegados on every call.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConfirmCandEmpProtConsultaCan;
import net.selnelor.can.delegados.DelConfirmCandEmpProtMantenerCan;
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
import net.selnelor.sithinlet.util.Debug;

public class ClConfCandEmpProteCan extends ClConfCandEmpCan {

    /**
     * Consult delegate cached by inicializa; it stays null until then, so any handler that uses it
     * before init completes fails with a NullPointerException.
     */
    DelConfirmCandEmpProtConsultaCan ccp = null;

    //***********************************************************************************************
    public void init() {
        // Any exception from set-up is caught and only logged when error logging is on, so a
        // failed start leaves the screen partly initialised and raises nothing to the caller.
        try {
            inicializa();
            super.init(true);
            IraPantallaConsulta();

        } catch (Exception e) {
            if (Debug.isErrorEnabled())
                Debug.error(this, e);
        }
    }
    public void inicializa() {
        // Panels and dialogs are loaded before delegates, and the delegate fields below are then
        // read from the map that cargaDelegados has just built.
        cargaPaneles();
        cargaDialogos();
        cargaDelegados();
        
        // Fields other than ccp use keys this class does not put itself, so they rely on
        // super.cargaDelegados having registered them; a missing key yields null from the map and
        // a null field.
        ccp = (DelConfirmCandEmpProtConsultaCan)misDelegados.get("DelConfirmCandEmpProtConsultaCan");
        cpc_ofe = (DelConvertirPondAConvOfeCan)misDelegados.get("DelConvertirPondAConvOfeCan");
		cpc_lis = (DelConvertirPondAConvLisCan)misDelegados.get("DelConvertirPondAConvLisCan");
        crc_ofe = (DelConvertirResAConvCan)misDelegados.get("DelConvertirResAConvCan");
        
        // This is the instance built in this class's cargaDelegados, because that put runs after
        // super.cargaDelegados and replaces any entry under the same key.
        cri = (DelConsultaCritFromCan)misDelegados.get("DelConsultaCritFromCan");
		ofe = (DelIniConsuOfeCan)misDelegados.get("DelIniConsuOfeCan");
		icp = (DelInformeCanPon)misDelegados.get("DelInformeCanPon");
		cdi_out = (DelConsultarDemFromCan)misDelegados.get("DelConsultarDemFromCan");
		cdi_in = (DelConsultarPorIdentificadorIdenFromCan)misDelegados.get("DelConsultarPorIdentificadorIdenFromCan");
		cod = (DelConsuCanOfeCan)misDelegados.get("DelConsuCanOfeCan");
		coi = (DelConsultaOfertaIntermediacion)misDelegados.get("DelConsultaOfertaIntermediacion");
		crodd = (DelConsultaRelOfertaDemandaFromCan)misDelegados.get("DelConsultaRelOfertaDemandaFromCan");
    }
    //***********************************************************************************************
    public void IraPantallaConsulta(){
    	// Restarts the protected consult process; it is used both at start-up and after a criteria
    	// search is cancelled.
    	ccp.iniciaProceso();
    }
	//***********************************************************************************************
	public void cancelarConsultaCrit() {
		// Cancelling the criteria search returns to a fresh consult screen and shows the
		// "btm_Selecc" component again.
		cri.cancelarConsultaCrit();
        ccp.iniciaProceso();		
		mostrarComp("btm_Selecc");
	}
    //***********************************************************************************************
    public void aceptarGComCan() {
        ccp.consultarCCECan();
    }
    //***********************************************************************************************
    public void limpiarGComCan() {
        ((DelConfirmCandEmpProtConsultaCan)misDelegados.get("DelConfirmCandEmpProtConsultaCan")).iniciaProceso();
    }
    //***********************************************************************************************
    public boolean condicionaCamposIdenPfs(String campo) {
        // Returns the consult delegate's decision for the given field, looked up from the map
        // rather than the ccp field; both refer to the same object unless the map entry is
        // replaced after inicializa.
        return ((DelConfirmCandEmpProtConsultaCan)misDelegados.get("DelConfirmCandEmpProtConsultaCan")).condicionaTipoDocumentoIdentidad(campo);
    }
	public void rellenaOferta(HashMap pantalla) {
		ccp.rellenaPantalla(pantalla);
	}
	//******************************************************************************************************/
	public void mayusDocu(Object campo) {
		ccp.mayusDocu(campo);
	}
    //**********************************************************************************
    public void cambiarFocoTabla() {
        ((DelConfirmCandEmpProtMantenerCan)misDelegados.get("DelConfirmCandEmpProtMantenerCan")).cambiarFocoTabla();
    }
	//******************************************************************************************************/
	/**
	 * Método para volver a la pantalla principal
	 */
	public void volverConsDemFromCan() {
        ((DelConfirmCandEmpProtMantenerCan)misDelegados.get("DelConfirmCandEmpProtMantenerCan")).pantallaPrincipal();
	}

		//**********************************************************************************
    public void modificarCCE(){
			((DelConfirmCandEmpProtMantenerCan)misDelegados.get("DelConfirmCandEmpProtMantenerCan")).modificarCCECan();
	  }
    //**********************************************************************************
    public void gesGenCand(){
			((DelConfirmCandEmpProtMantenerCan)misDelegados.get("DelConfirmCandEmpProtMantenerCan")).gesGenCand();
	  }
	    //**********************************************************************************
	    /**
	    * Método para ordenar descendentemente la tabla de candidatos.
	    */
	   public void ordenarTablaDesc(){
		   ((DelConfirmCandEmpProtMantenerCan)misDelegados.get("DelConfirmCandEmpProtMantenerCan")).ordenarTablaDesc();
		}
	  //**********************************************************************************
	  /**
	    * Método que oculta el tooltip en una fila de la tabla de candidatos.
	    */
	   public void ocultarTooltipGesResSelCan(){
	        ((DelConfirmCandEmpProtMantenerCan)misDelegados.get("DelConfirmCandEmpProtMantenerCan")).ocultarTooltip();
	    }
	      //**********************************************************************************
	    /**
	     * Método para ordenar ascendentemente la tabla de candidatos.
	     */
	    public void ordenarTablaAsc(){
	        ((DelConfirmCandEmpProtMantenerCan)misDelegados.get("DelConfirmCandEmpProtMantenerCan")).ordenarTablaAsc();
	    }
	   //**********************************************************************************
	      /**
	     * Método para ordenar la tabla de candidatos.
	     */
	    public void ordenarTabla(){
	        ((DelConfirmCandEmpProtMantenerCan)misDelegados.get("DelConfirmCandEmpProtMantenerCan")).ordenarTabla();
	    }
	  
	   //**********************************************************************************
	   /**
	    * Método que muestra el tooltip en una fila de la tabla de candidatos.
	    */
	  public void mostrarTooltipGesResSelCan(){
	    ((DelConfirmCandEmpProtMantenerCan)misDelegados.get("DelConfirmCandEmpProtMantenerCan")).mostrarTooltip();
	  }

	  //******************************************************************************************************/
	  public void aceptarRelacionOfeDem(){
		  // Confirming an offer-demand relation only logs and then returns to the main screen, the
		  // same action as volverConsDemFromCan.
		  if (Debug.isMensajeEnabled())
			  Debug.mensaje(this,"aceptarRelacionOfeDem");
		  ((DelConfirmCandEmpProtMantenerCan)misDelegados.get("DelConfirmCandEmpProtMantenerCan")).pantallaPrincipal();
	  }
	  /**
	   * Screen name passed to the criteria delegate built in cargaDelegados, so the criteria
	   * search in this subclass runs against "cancritProt".
	   */
	  protected String getPantallaConsulta(){
		    return "cancritProt";
		  }
	//******************************************************************************************************/
    //**************************************************************************************
    protected void cargaPaneles() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"<cargaPaneles()");
        // The map is recreated before the parent adds its panels, and the protected consult panels
        // are added last, so on a duplicate key the protected panel wins.
        misPaneles = new HashMap();
        
        super.cargaPaneles();
        misPaneles.putAll(DelConfirmCandEmpProtConsultaCan.getPaneles());

        
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,">>>>cargaPaneles()", misPaneles);
    }

    //**************************************************************************************
    protected void cargaDelegados() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"<cargaDelegados()");
        // The order is a fresh map, then the parent's delegates, then this class's three; putting
        // them after super means they replace any parent delegate under the same key.
        misDelegados = new HashMap();
        super.cargaDelegados();
		misDelegados.put("DelConfirmCandEmpProtConsultaCan", new DelConfirmCandEmpProtConsultaCan(this));
		misDelegados.put("DelConfirmCandEmpProtMantenerCan", new DelConfirmCandEmpProtMantenerCan(this));
        // Built with this class's screen name from getPantallaConsulta and with
        // "ClConfCandEmpProteCan" as its second text argument.
        misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this,getPantallaConsulta(),"ClConfCandEmpProteCan"));
        
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,">cargaDelegados() " + misDelegados);
    }

}
