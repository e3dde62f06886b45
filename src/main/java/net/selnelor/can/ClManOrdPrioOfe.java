/*
 * Runs the order-and-priority screen for offers using three delegates. opo takes the query, column
 * and checkbox actions, ofe opens the offer query, and cri handles selection by criteria. init
 * loads panels and dialogs from opo and cri, builds and caches all three delegates, and runs the
 * inherited init(). It then opens the offer query through ofe and shows the select button.
 * Cancelling the criteria query repeats those last two steps to return to that starting state.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelManOrdPrioOfeCan;
import net.selnelor.can.interfaces.InterfaceClManOrdPrioOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClManOrdPrioOfe extends SiThinlet implements InterfaceClManOrdPrioOfe{

	DelManOrdPrioOfeCan opo;
	DelIniConsuOfeCan ofe;
    DelConsultaCritFromCan cri;
    
	public void init(){
		
		try {
			cargaPaneles();
			cargaDialogos();
	        cargaDelegados();
	        cri= (DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");
	        ofe= (DelIniConsuOfeCan) this.misDelegados.get("DelIniConsuOfeCan");
			opo=(DelManOrdPrioOfeCan)this.misDelegados.get("DelManOrdPrioOfeCan");
	        super.init();
	        // The screen and panel names here must stay equal to those in cancelarConsultaCrit,
	        // which reopens the same starting state.
	        ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
	     	mostrarComp("btm_Selecc");
	        
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this, e);
		}
		
	}
	
	/**
	 * hPantalla and botonError are passed unchanged to opo; nothing in this class reads or checks
	 * them.
	 */
	public void ejecutaConsulta(HashMap hPantalla,String botonError){
		opo.ejecutaConsulta(hPantalla,botonError);
	}
	
	public void seleccionCriterios(){
        cri.iniciaProceso();
	}
	
	public void aceptarConsultaCrit(){
        cri.aceptar();
	}
	
	public void limpiarConsultaCrit(){
        cri.limpiar();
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
	
	/**
	 * The order matters: cri cancels its query first, then ofe reopens the offer query and the
	 * select button is shown again, as at the end of init.
	 */
	public void cancelarConsultaCrit(){
        cri.cancelarConsultaCrit();
        ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
    	mostrarComp("btm_Selecc");
	}
	
	
	public void aceptarConsuOfe(){
		opo.consultaOfe();
	}
	
	public void limpiarConsuOfe(){
		opo.limpiarOfe();
	}
	
	public void recuperaTipOfe(){
		opo.recuperaTipOfe();
	}

	public void noRecuperaTipOfe(){
		opo.noRecuperaTipOfe();
	}
	
	public void reestablecer(){
		opo.reestablecer();
	}
	
	public void noReestablecer(){
		opo.noReestablecer();
	}
	
	public void anadirColOrdManOrdPrio(){
		opo.anadirColOrd();
	}
	
	public void eliminarColOrdManOrdPrio(){
		opo.eliminarColOrd();
	}
	
	public void anadirColPrioManOrdPrio(){
		opo.anadirColPrio();
	}
	
	public void eliminarColPrioManOrdPrio(){
		opo.eliminarColPrio();
	}
	
	public void aceptarManOrdPrio(){
		opo.aceptar();
	}
	
	public void cancelarManOrdPrio(){
		opo.cancelar();
	}
	
	public void eliminarManOrdPrio(){
		opo.eliminarManOrdPrio();
	}
	
	public void enviarColPrio(){
		opo.enviarColPrio();
	}
	
	public void cancelarColPrio(){
		opo.cancelarColPrio();
	}
	
	public void verDlgSelecColManOrdPrio(){
		opo.verDlgSelecCol();
	}
	
	public void darDescManOrdPrio(){
		opo.darDescripcionColPrio();
	}
	
	public void verCheckBloqueo(){
		opo.verCheckBloqueo();
	}
	
	public void verCheckOcu(){
		opo.verCheckOcu();
	}
	
	public void verCheckIdioma(){
		opo.verCheckIdioma();
	}
	
	public void verCheckGeo(){
		opo.verCheckGeo() ;
	}
	
	public void verCheckBusqueda(){
		opo.verCheckBusqueda();
	}
	
	public void verCheckCol(){
		opo.verCheckCol();
	}
	
	public void verCheckForReq(){
		opo.verCheckForReq();
	}
	
	public void verCheckPrio(){
		opo.verCheckPrio();
	}
	
	public void enviarColOrdPrio(){
		opo.enviarColOrdPrio();
	}
	
	public void cancelarColOrdPrio(){
		opo.cancelarColOrdPrio();
	}
	
	private void cargaPaneles(){
		misPaneles = new HashMap();
		misPaneles.putAll(DelManOrdPrioOfeCan.getPaneles());
		misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		// This fixed entry is added after the delegates' panels, so it overrides any of their
		// panels under the same key.
		misPaneles.put("ofeconsuofe","ofe/ofeconsuofe");
	}
	
	private void cargaDialogos(){
		misDialogos = new HashMap();
		// Only opo and cri contribute dialogs, and cri's entries win on duplicate keys; ofe adds
		// no panels or dialogs here.
		misDialogos.putAll(DelManOrdPrioOfeCan.getDialogos());
		misDialogos.putAll(DelConsultaCritFromCan.getDialogos());

	}
	
	private void cargaDelegados(){
		misDelegados = new HashMap();
		
		misDelegados.put("DelManOrdPrioOfeCan", new DelManOrdPrioOfeCan(this));
		misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
		// cri is the only delegate given extra arguments: the screen name also used in init, and
		// the name of this class.
		misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this,"canofeconsuofe","ClManOrdPrioOfe"));

	}
	

	
	
	

}
