/*
 * Screen controller that forwards UI actions to three delegates created at init: DelGesResSelCan
 * for the main work, DelIniConsuOfeCan to open the initial offer query, and DelConsultaCritFromCan
 * for the criteria search. init fills the panel and dialog maps, builds the delegate map and binds
 * ges, ofe and cri before the superclass init, then opens canofeconsuofe and shows btm_Selecc.
 * Most action methods look DelGesResSelCan up in misDelegados on each call; because the map is
 * built only in init, that is the same object as ges. Cancelling the criteria search brings back
 * the same starting screen.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelGesResSelCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;

public class ClGesResSelCan extends SiThinlet
implements InterfaceAcciones, InterfaceGenericaEntidades, InterfaceOferta, InterfacePersonaFisica, InterfaceCan, CtesReglasGlobal
{
    /**
     * Bound from misDelegados in init; null before init has run.
     */
    DelGesResSelCan ges;
    DelIniConsuOfeCan ofe;
    DelConsultaCritFromCan cri;

    public void init(){
		// Delegates must be bound to the fields before super.init(), and the offer query opens
		// only after it; any exception is only logged.
		try {
			cargaPaneles();
			cargaDialogos();
			cargaDelegados();
			cri = (DelConsultaCritFromCan)misDelegados.get("DelConsultaCritFromCan");
			ofe = (DelIniConsuOfeCan)misDelegados.get("DelIniConsuOfeCan");
			ges = (DelGesResSelCan)misDelegados.get("DelGesResSelCan");
			super.init();
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "init del cliente ClGesResSelCan");
			
			// The same call and button display are repeated in cancelarConsultaCrit to return to
			// this starting state.
			ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
			mostrarComp("btm_Selecc");
			
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e);
		}
	}
    
    // ------------------- Inicial consulta de Oferta -----------------------    	
    public void aceptarConsuOfe(){
    	((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).aceptar();	
    }
    
    public void limpiarConsuOfe(){
    	((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).limpiar();	
    }
   
    public void completarNIDGesResSelCan() {
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).completarNID();
	}
    public void buscaNIDGesResSelCan() {
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).buscarPorNID();
	}
    
    public void modificarSelGesResSelCan() {
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).abrirDlgSeleccion();
	}
    
    public void modificarPresGesResSelCan() {
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).abrirDlgCartaPres();
	}
    
    public void cerrarDlgSelGesResSelCan() {
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).cerrarDlgSeleccion();
	}

    public void cerrarDlgPresGesResSelCan() {
    	((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).cerrarDlgCarta();
	}
    
    public void aceptarModSelGesResSelCan(){
    	((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).modificarSeleccion();
    }
    
    public void aceptarModPresGesResSelCan(){
    	((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).modificarCarta();
    }
    
    public void ventanaSelGesResSelCan(){
    	((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).ventanaSelGesResSelCan();
    }
    public void ventanaPresGesResSelCan(){
    	((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).ventanaPresGesResSelCan();
    }
    
    public void condicionaCamposGesResSelCan(String campo){
    	((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).condicionaCamposGesResSelCan(campo);
    }
    
    public void ordenarTablaAscGesResSelCan() {
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).ordenarTablaAsc();
	}
	
	public void ordenarTablaDescGesResSelCan() {
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).ordenarTablaDesc();
	}
	
	public void mostrarTooltipGesResSelCan(){
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).mostrarTooltip();
	}
	
	public void ocultarTooltipGesResSelCan(){
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).ocultarTooltip();
	}
	
	public void ordenarTabla() {
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).ordenarTabla();
	}	
	
    /**
     * Passes the screen map and error button name through unchanged.
     */
    public void ejecutaConsulta(HashMap hPantalla,String botonError){
		((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).ejecutaConsulta(hPantalla,botonError);
	}
    
    public void seleccionCriterios(){
    	// Reuses the single criteria delegate built in cargaDelegados, so its state carries over
    	// from one search to the next.
    	cri.iniciaProceso();	
    }
    
    public void aceptarConsultaCrit(){
    	cri.aceptar();	
    }
    
    public void limpiarConsultaCrit(){
    	cri.limpiar();	
    }
    
    public void cancelarConsultaCrit(){
    	// After cancelling, reruns the two startup steps from init.
    	cri.cancelarConsultaCrit();
    	ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
		mostrarComp("btm_Selecc");
    }
    
    public void seleccionarOfertaGestion(){
    	cri.seleccionarOfertaGestion();	
    }
    
    public void descartarBusqueda(){
    	cri.descartarBusqueda();	
    }
    
    public void verOfertaSeleccionada(){
    	cri.verOfertaSeleccionada();	
    }
    
    public void aceptarVerDetalle(){
    	cri.aceptarVerDetalle();	
    }
    
    //continuación de flujo de selección y carta de presentación
    public void ContinuaFlujoabrirDlgSeleccion(){
    	((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).contFlujoabrirDlgSeleccion();
    }
    
    public void ContinuaFlujoabrirDlgCartaPres(){
    	((DelGesResSelCan)misDelegados.get("DelGesResSelCan")).contFlujoabrirDlgCartaPres();
    }
    
    /**
     * Uses the ges field directly; it is the same delegate the map lookups return.
     */
    public void consultaComptadorsProtegits(){
    	ges.consultaComptadorsProtegits();
    }
    public void tancarDetallCompProt(){
    	ges.tancarDetallCompProt();
    }
// ----------------------------------------------------------
// Carga de paneles, delegados i dialogos
// ----------------------------------------------------------

	private void cargaPaneles(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "<cargaPaneles()");
		misPaneles = new HashMap<String, String>();
		misPaneles.putAll(DelGesResSelCan.getPaneles());
		misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		// Added after the delegate maps, so this entry wins over any same key they supply.
		misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">cargaPaneles()", misPaneles);
	}
	private void cargaDialogos(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "<cargaDialogos()");
		misDialogos = new HashMap<String, String>();
		// Later putAll wins on duplicate keys, so criteria dialogs override clashing main-delegate
		// names.
		misDialogos.putAll(DelGesResSelCan.getDialogos());
		misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">cargaDialogos()", misDialogos);		
	}
	private void cargaDelegados(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "<cargaDelegados()");
		misDelegados = new HashMap<String, Object>();
		misDelegados.put("DelGesResSelCan", new DelGesResSelCan(this));
		// The criteria delegate is given canofeconsuofe, the same screen name ofe.iniciaProceso
		// uses, and this class's name.
		misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "canofeconsuofe", "ClGesResSelCan"));
		misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">cargaDelegados()", misDelegados);
	}


}
