/*
 * Runs a maintenance screen for collectives. It loads panels, dialogs and four delegates into the
 * inherited maps, then forwards each screen action to the delegate stored under the matching key.
 * After the inherited init(), the consultation delegate starts its process. Insertion,
 * modification and deletion each start through their delegate's iniciaProceso and end through
 * aceptar or volverDialogo.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelColectivoAltCan;
import net.selnelor.can.delegados.DelColectivoBorCan;
import net.selnelor.can.delegados.DelColectivoConsCan;
import net.selnelor.can.delegados.DelColectivoModCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClManOrdPrio extends SiThinlet {
	
	/**
	 * This init has no try/catch, so any exception from loading or start-up propagates to the
	 * caller.
	 */
	public void init(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this, "init");
		cargaPaneles();
        cargaDialogos();
        cargaDelegados();
                
        super.init();
		
        ((DelColectivoConsCan)misDelegados.get("DelColectivoConsCan")).iniciaProceso();
		
	}
	
	public void aceptarConsColectivoOrde(){
		((DelColectivoConsCan)misDelegados.get("DelColectivoConsCan")).aceptar();
		
	}
	
	public void limpiarConsColectivoOrde(){
		((DelColectivoConsCan)misDelegados.get("DelColectivoConsCan")).limpiarConsColectivo();
	}
	
	public void ordenarTabla(){
		((DelColectivoConsCan)misDelegados.get("DelColectivoConsCan")).ordenarTabla();
	}
	
	public void ordenarTablaAscColectivoOrde(){
		((DelColectivoConsCan)misDelegados.get("DelColectivoConsCan")).ordenarTablaAsc();
	}
	
	public void ordenarTablaDescColectivoOrde(){
		((DelColectivoConsCan)misDelegados.get("DelColectivoConsCan")).ordenarTablaDesc();
	}
	
	public void altaColectivoOrde(){
		((DelColectivoAltCan)misDelegados.get("DelColectivoAltCan")).iniciaProceso();
	}
	
	public void modificarColectivoOrde(){
		((DelColectivoModCan)misDelegados.get("DelColectivoModCan")).iniciaProceso();
	}
	
	public void borradoColectivoOrde(){
		((DelColectivoBorCan)misDelegados.get("DelColectivoBorCan")).iniciaProceso();
	}
	
	public void aceptarModColectivoOrde(){
		((DelColectivoModCan)misDelegados.get("DelColectivoModCan")).aceptar();
	}

	public void volverModColectivoOrde(){
		((DelColectivoModCan)misDelegados.get("DelColectivoModCan")).volverDialogo();
	}

	public void aceptarAltColectivoOrde(){
		((DelColectivoAltCan)misDelegados.get("DelColectivoAltCan")).aceptar();
	}

	public void volverAltColectivoOrde(){
		((DelColectivoAltCan)misDelegados.get("DelColectivoAltCan")).volverDialogo();
	}

	
	public void aceptarBorrarColectivoOrde(){
		((DelColectivoBorCan)misDelegados.get("DelColectivoBorCan")).aceptar();
	}

	/**
	 * Cancelling a deletion calls the deletion delegate's volverDialogo, the same call the back
	 * handlers of insertion and modification make on their own delegates.
	 */
	public void cancelarBorrarColectivoOrde(){
		((DelColectivoBorCan)misDelegados.get("DelColectivoBorCan")).volverDialogo();
	}
	
	private  void cargaPaneles(){
		misPaneles = new HashMap();
		// Only the consultation delegate supplies panels; the other three contribute dialogs.
		misPaneles.putAll(DelColectivoConsCan.getPaneles());
		
	}
	
	 
	private void cargaDialogos(){
		misDialogos = new HashMap();
		// Dialogs are merged in the order modification, insertion, deletion, so on a duplicate key
		// the later delegate's entry wins.
		misDialogos.putAll(DelColectivoModCan.getDialogos());
		misDialogos.putAll(DelColectivoAltCan.getDialogos());
		misDialogos.putAll(DelColectivoBorCan.getDialogos()); 
		
	}
	

	private void cargaDelegados(){
		misDelegados = new HashMap();
		
		// These key strings must match the lookups in the handlers exactly, or those lookups
		// return null.
		misDelegados.put("DelColectivoConsCan", new DelColectivoConsCan(this));
		misDelegados.put("DelColectivoModCan", new DelColectivoModCan(this));
		misDelegados.put("DelColectivoAltCan", new DelColectivoAltCan(this));
		misDelegados.put("DelColectivoBorCan", new DelColectivoBorCan(this));
		
	}
}
