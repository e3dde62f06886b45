/*
 * Runs the order-and-priority screen for offer types through a single delegate, opt. init caches
 * opt after building the delegate map and initialises it only after the inherited init(). Every
 * handler forwards directly to opt, from query, clear, recover and restore actions to the column
 * and checkbox actions.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelManOrdPrioTipOfeCan;
import net.selnelor.can.interfaces.InterfaceClManOrdPrioTipOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClManOrdPrioTipOfe extends SiThinlet implements InterfaceClManOrdPrioTipOfe{
	
	/**
	 * This stays null until init assigns it. If an earlier loading step throws, it remains null
	 * and any handler call fails with NullPointerException.
	 */
	DelManOrdPrioTipOfeCan opt;
	
	public void init(){
		
		try {
			cargaPaneles();
	        cargaDialogos();
	        cargaDelegados();
			opt=(DelManOrdPrioTipOfeCan)this.misDelegados.get("DelManOrdPrioTipOfeCan");
	        super.init();
	        opt.init();
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this, e);
		}
		
	}
	
	public void aceptarConsuTipOfe(){
		opt.consultaTipOfe();
	}
	
	public void limpiarConsuTipOfe(){
		opt.limpiarTipOfe();
	}
	
	public void recuperaGeneral(){
		opt.recuperaGeneral();
	}
	
	public void noRecuperaGeneral(){
		opt.noRecuperaGeneral();
	}
	
	public void reestablecer(){
		opt.reestablecer();
	}
	
	public void noReestablecer(){
		opt.noReestablecer();
	}
	
	public void anadirColOrdManOrdPrio(){
		opt.anadirColOrd();
	}
	
	public void eliminarColOrdManOrdPrio(){
		opt.eliminarColOrd();
	}
	
	public void anadirColPrioManOrdPrio(){
		opt.anadirColPrio();
	}
	
	public void eliminarColPrioManOrdPrio(){
		opt.eliminarColPrio();
	}
	
	public void aceptarManOrdPrio(){
		opt.aceptar();
	}
	
	public void cancelarManOrdPrio(){
		opt.cancelar();
	}
	
	public void eliminarManOrdPrio(){
		opt.eliminarManOrdPrio();
	}
	
	public void enviarColPrio(){
		opt.enviarColPrio();
	}
	
	public void cancelarColPrio(){
		opt.cancelarColPrio();
	}
	
	public void verDlgSelecColManOrdPrio(){
		opt.verDlgSelecCol();
	}
	
	public void darDescManOrdPrio(){
		opt.darDescripcionColPrio();
	}
	
	public void verCheckBloqueo(){
		opt.verCheckBloqueo();
	}
	
	public void verCheckOcu(){
		opt.verCheckOcu();
	}
	
	public void verCheckIdioma(){
		opt.verCheckIdioma();
	}
	
	public void verCheckGeo(){
		opt.verCheckGeo() ;
	}
	
	public void verCheckBusqueda(){
		opt.verCheckBusqueda();
	}
	
	public void verCheckCol(){
		opt.verCheckCol();
	}
	
	public void verCheckForReq(){
		opt.verCheckForReq();
	}
	
	public void verCheckPrio(){
		opt.verCheckPrio();
	}
	
	public void enviarColOrdPrio(){
		opt.enviarColOrdPrio();
	}
	
	public void cancelarColOrdPrio(){
		opt.cancelarColOrdPrio();
	}
	
	/**
	 * Each load creates a new map, and panels and dialogs come only from opt's class; no other
	 * source is merged.
	 */
	private void cargaPaneles(){
		misPaneles = new HashMap();
		misPaneles.putAll(DelManOrdPrioTipOfeCan.getPaneles());
	}
	
	private void cargaDialogos(){
		misDialogos = new HashMap();
		misDialogos.putAll(DelManOrdPrioTipOfeCan.getDialogos());
	}
	
	private void cargaDelegados(){
		misDelegados = new HashMap();
		
		misDelegados.put("DelManOrdPrioTipOfeCan", new DelManOrdPrioTipOfeCan(this));
		
	}
	

}
