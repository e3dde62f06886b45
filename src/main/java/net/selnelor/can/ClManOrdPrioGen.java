/*
 * Runs a general order-and-priority maintenance screen through a single delegate. init fills the
 * inherited panel, dialog and delegate maps and caches the delegate in opg. It then runs the
 * inherited init() and only after that initialises the delegate. Every handler forwards straight
 * to opg.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelManOrdPrioGenCan;
import net.selnelor.can.interfaces.InterfaceClManOrdPrioGen;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClManOrdPrioGen extends SiThinlet implements InterfaceClManOrdPrioGen{

	/**
	 * This stays null until init reaches the cache assignment. A handler called earlier, or after
	 * a loading step threw before that point, fails with NullPointerException.
	 */
	DelManOrdPrioGenCan opg;
	
	public void init(){
		
		try {
			cargaPaneles();
	        cargaDialogos();
	        cargaDelegados();
			opg=(DelManOrdPrioGenCan)this.misDelegados.get("DelManOrdPrioGenCan");
	        super.init();
	        // The delegate is initialised only after the inherited init(). If this call throws,
	        // opg is already set.
	        opg.init();
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this, e);
		}
		
	}
	
	public void anadirColOrdManOrdPrio(){
		opg.anadirColOrd();
	}
	
	public void eliminarColOrdManOrdPrio(){
		opg.eliminarColOrd();
	}
	
	public void anadirColPrioManOrdPrio(){
		opg.anadirColPrio();
	}
	
	public void eliminarColPrioManOrdPrio(){
		opg.eliminarColPrio();
	}
	
	public void aceptarManOrdPrio(){
		opg.aceptar();
	}
	
	public void cancelarManOrdPrio(){
		opg.cancelar();
	}
	
	public void verDlgSelecColManOrdPrio(){
		opg.verDlgSelecCol();
	}
	
	public void darDescManOrdPrio(){
		opg.darDescripcionColPrio();
	}
	
	public void verCheckBloqueo(){
		opg.verCheckBloqueo();
	}
	
	public void verCheckOcu(){
		opg.verCheckOcu();
	}
	
	public void verCheckIdioma(){
		opg.verCheckIdioma();
	}
	
	public void verCheckGeo(){
		opg.verCheckGeo() ;
	}
	
	public void verCheckBusqueda(){
		opg.verCheckBusqueda();
	}
	
	public void verCheckCol(){
		opg.verCheckCol();
	}
	
	public void verCheckPrio(){
		opg.verCheckPrio();
	}
	public void verCheckForReq(){
		opg.verCheckForReq();
	}
	
	public void enviarColPrio(){
		opg.enviarColPrio();
	}
	
	public void cancelarColPrio(){
		opg.cancelarColPrio();
	}
	
	public void enviarColOrdPrio(){
		opg.enviarColOrdPrio();
	}
	
	public void cancelarColOrdPrio(){
		opg.cancelarColOrdPrio();
	}
	
	private void cargaPaneles(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaPaneles()");
		misPaneles = new HashMap();
		misPaneles.putAll(DelManOrdPrioGenCan.getPaneles());
		if(Debug.isMensajeEnabled())Debug.mensaje(this,">cargaPaneles()");
	}
	
	private void cargaDialogos(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaDialogos()");
		misDialogos = new HashMap();
		misDialogos.putAll(DelManOrdPrioGenCan.getDialogos());
		if(Debug.isMensajeEnabled())Debug.mensaje(this,">cargaDialogos()");
	}
	
	private void cargaDelegados(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaDelegados()");
		misDelegados = new HashMap();
		
		misDelegados.put("DelManOrdPrioGenCan", new DelManOrdPrioGenCan(this));
		
		if(Debug.isMensajeEnabled())Debug.mensaje(this,">cargaDelegados()");
	}
	
	
	
	
	

}
