/*
 * Drives a maintenance screen for device groups. It fills the inherited panel, dialog and delegate
 * maps, then hands each screen action to one of four delegates looked up by a string key. Those
 * delegates cover consultation, insertion, modification and deletion, and each is built with a
 * reference back to this screen. init must run before any handler, because every handler reads
 * misDelegados, which only cargaDelegados creates.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelManGrupDispAltaCan;
import net.selnelor.can.delegados.DelManGrupDispBorCan;
import net.selnelor.can.delegados.DelManGrupDispConsCan;
import net.selnelor.can.delegados.DelManGrupDispModCan;
import net.selnelor.can.interfaces.InterfaceClManGruDisp;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClManGruDisp extends SiThinlet implements InterfaceClManGruDisp {
	
	/**
	 * Método principal que carga los paneles, diálogos y delegados a usar.
	 * Formatea la pantalla.
	 * Coloca el foco en el campo inicial.
	 */
	public void init(){
		// If any step throws, the remaining steps are skipped. The exception is logged only when
		// error logging is enabled and is not rethrown, so init returns normally.
		try{
	        cargaPaneles();
	        cargaDialogos();
	        cargaDelegados();
	        
	        // The three maps are filled before the inherited init() runs, and screen formatting
	        // and focus come only after it.
	        super.init();
	        
	        formatearPantalla("canmangrpdis");
	        iraComponente("CAM_INT_GRU_DIS");
		}
		catch(Exception e){
			if(Debug.isErrorEnabled()) Debug.error(this, e);
		}
	}
	
	/**
	 * Each handler fetches its delegate by the exact key used in cargaDelegados and casts it. A
	 * mistyped key yields null and a NullPointerException, and a key mapped to another class
	 * yields a ClassCastException.
	 */
	public void aceptarManGrupDispCan(){
		((DelManGrupDispConsCan)misDelegados.get("DelManGrupDispConsCan")).aceptar();
	}
	
	public void limpiarManGrupDispCan(){
		((DelManGrupDispConsCan)misDelegados.get("DelManGrupDispConsCan")).limpiar();
	}
	
	public void altaManGrupDispCan(){
		((DelManGrupDispAltaCan)misDelegados.get("DelManGrupDispAltaCan")).insertar();
	}
	
	public void modificaManGrupDispCan(){
		((DelManGrupDispModCan)misDelegados.get("DelManGrupDispModCan")).modificar();
	}
	
	public void eliminaManGrupDispCan(){
		((DelManGrupDispBorCan)misDelegados.get("DelManGrupDispBorCan")).eliminar();
	}
	
	public void aceptarAltaDlgGrpDis(){
		((DelManGrupDispAltaCan)misDelegados.get("DelManGrupDispAltaCan")).aceptarAlta();
	}
	
	public void aceptarEliminarGrpDisp(){
		((DelManGrupDispBorCan)misDelegados.get("DelManGrupDispBorCan")).aceptarEliminar();
	}
	
	public void aceptarModificarDlgGrpDis(){
		((DelManGrupDispModCan)misDelegados.get("DelManGrupDispModCan")).aceptarModificar();
	}
	
	public void detalleManGrupDispCan(){
		((DelManGrupDispConsCan)misDelegados.get("DelManGrupDispConsCan")).verDetalle();
	}
	
	public void cancelarEliminarGrpDisp(){
		((DelManGrupDispBorCan)misDelegados.get("DelManGrupDispBorCan")).cancelarEliminar();
	}
	
	public void cambiarOrigenDetalle(){
		((DelManGrupDispConsCan)misDelegados.get("DelManGrupDispConsCan")).cambiarOrigenDetalle();
	}
	
	public void cerrarDlgManGrupDisp(){
		((DelManGrupDispConsCan)misDelegados.get("DelManGrupDispConsCan")).cerrarDlgManGrupDisp();
	}
	
	public void ordenarTabla(){
		((DelManGrupDispConsCan)misDelegados.get("DelManGrupDispConsCan")).ordenarTabla();
	}
	
	public void ordenarTablaAscGrpDisp(){
		((DelManGrupDispConsCan)misDelegados.get("DelManGrupDispConsCan")).ordenarTablaAsc();
	}
	
	public void ordenarTablaDescGrpDisp(){
		((DelManGrupDispConsCan)misDelegados.get("DelManGrupDispConsCan")).ordenarTablaDesc();
	}
	
	/**
	 * Inicializar panel.
	 */
	private void cargaPaneles(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaPaneles()");
		// A new map on each call discards any panels left from a previous init.
		misPaneles = new HashMap();
		misPaneles.putAll(DelManGrupDispConsCan.getPaneles());
		if(Debug.isMensajeEnabled())Debug.mensaje(this,">cargaPaneles()");
	}
	
	/**
	 * Inicializar diálogos.
	 */
	private void cargaDialogos(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaDialogos()");
		misDialogos = new HashMap();
		// Deletion dialogs are merged after consultation ones, so on a duplicate key the deletion
		// delegate's entry replaces the earlier one.
		misDialogos.putAll(DelManGrupDispConsCan.getDialogos());
		misDialogos.putAll(DelManGrupDispBorCan.getDialogos()); 
		// Unlike the other exit traces, this one also logs the resulting dialog map.
		if(Debug.isMensajeEnabled())Debug.mensaje(this,">cargaDialogos()",misDialogos);
	}
	
	/**
	 * Cargar los delegados.
	 */
	private void cargaDelegados(){
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"<cargaDelegados()");
		misDelegados = new HashMap();
		
		// The keys are the delegate class names, and the handlers depend on these exact strings.
		misDelegados.put("DelManGrupDispConsCan", new DelManGrupDispConsCan(this));
		misDelegados.put("DelManGrupDispAltaCan", new DelManGrupDispAltaCan(this));
		misDelegados.put("DelManGrupDispModCan", new DelManGrupDispModCan(this));
		misDelegados.put("DelManGrupDispBorCan", new DelManGrupDispBorCan(this));
		
		if(Debug.isMensajeEnabled())Debug.mensaje(this,">cargaDelegados()");
	}
}
