package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelManCriEquCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Clase ClManCriEquCan. 
 */
public class ClManCriEquCan extends SiThinlet{

	/**
	 * Constructor por defecto.
	 */
	public ClManCriEquCan() {
		super();
	}


	/**
	 * Método init.
	 * Método que inicia el Applet.
	 */
	public void init(){
		// This client loads no panels, only dialogs and the delegate, and both are loaded before
		// super.init(). Nothing here catches exceptions, so a failure in any step propagates out
		// of init().
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "init");
		cargaDialogos();
		cargaDelegados();
		super.init();
		((DelManCriEquCan)misDelegados.get("DelManCriEquCan")).consultarCriEquCan("32");
	}
	
	
	/*******************************************************************************************************************************/
	/***********************************************************DIALOGO ManCriEqu***************************************************/
	/*******************************************************************************************************************************/
	
	/**
	 * Método aceptarManCriEqu.
	 * Acepta el diálogo ManCriEqu.
	 */
	public void aceptarManCriEqu(){	
		((DelManCriEquCan)misDelegados.get("DelManCriEquCan")).aceptar();
	}
	

	/**
	 * Método cancelarManCriEqu.
	 * Cancela el diálogo ManCriEqu.
	 */
	public void cancelarManCriEqu(){	
		((DelManCriEquCan)misDelegados.get("DelManCriEquCan")).cancelar();
	}
	
	/**
	 * This forwards to the delegate stored under "DelManCriEquCan". Like every handler here, it
	 * relies on cargaDelegados() having run.
	 */
	public void mostrarInformacionManCriEqu(){
		((DelManCriEquCan)misDelegados.get("DelManCriEquCan")).mostrarInformacion();
	}
	
	public void incluirCriterioManCriEqu(){
		((DelManCriEquCan)misDelegados.get("DelManCriEquCan")).incluirCriterio();
	}
	
	public void quitarCriterioManCriEqu(){
		((DelManCriEquCan)misDelegados.get("DelManCriEquCan")).quitarCriterio();
	}
	public void rellenaByCManCriEqu(){
		((DelManCriEquCan)misDelegados.get("DelManCriEquCan")).rellenaByC();
	}
	
	
	/*******************************************************************************************************************************/
	/*******************************************************PRIVADOS*********************************************************/
	/*******************************************************************************************************************************/
	

	/**
	 * Método cargaDialogos. 
	 * Carga los dialogos de DelManCriEquCan en el Hashmap para un cliente.
	 */
	private void cargaDialogos(){
		// A fresh map is built on each call, so dialogs from a previous init() are not kept.
		misDialogos = new HashMap();
		misDialogos.putAll(DelManCriEquCan.getDialogos());
	}
	
	
	/**
	 * Método cargaDelegados. 
	 * Carga el delegado DelManCriEquCan en el HashMap del cliente.
	 */
	private void cargaDelegados(){
		// The key must match the string read by every handler in this class.
		misDelegados = new HashMap();
		misDelegados.put("DelManCriEquCan", new DelManCriEquCan(this));
	}
}
