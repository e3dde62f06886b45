package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelInformarCartaCertiPerc;
import net.selnelor.can.interfaces.InterfaceClInformarCartaCertiPerc;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Controladora para generar la carta de certificados.
 *
 */
public class ClInformarCartaCertiPerc extends SiThinlet implements
		InterfaceClInformarCartaCertiPerc {
	/**
	 * carga delegados, paneles y diálogos e inicia el proceso
	 */
	public void init() {
		// The three maps are loaded before super.init() so they are set when it runs. A failure
		// anywhere in this block skips iniciaProceso, which comes last.
		try {
			cargaDelegados();
			cargaPaneles();
			cargaDialogos();
			super.init();
			( (DelInformarCartaCertiPerc) this.misDelegados
					.get("DelInformarCartaCertiPerc")).iniciaProceso();

		}
		catch (Exception e) {
			// si ocurrió una excepción se muestra el error mediante traza sólo si debug está habilitado
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
		}
	}

	/**
	 * para cerrar
	 */
	public void cerrar() {
		( (DelInformarCartaCertiPerc) this.misDelegados
				.get("DelInformarCartaCertiPerc")).cancelar();
	}

	/**
	 * para aceptar
	 */
	public void aceptar() {
		 ( (DelInformarCartaCertiPerc) this.misDelegados.get(
							"DelInformarCartaCertiPerc")).aceptar();
	}
	
	/**
	 * Forwards printing to the delegate. Like every handler here, it depends on the key
	 * "DelInformarCartaCertiPerc" matching the one put in cargaDelegados.
	 */
	public void imprimir(){
		( (DelInformarCartaCertiPerc) this.misDelegados.get(
		"DelInformarCartaCertiPerc")).imprimir();
	}

	/**
	 * Discards the current search through the delegate.
	 */
	public void descartarBusqueda() {
		((DelInformarCartaCertiPerc) this.misDelegados
				.get("DelInformarCartaCertiPerc")).descartarBusqueda();
	}
		
	/**
	 *Para ordenar las columnas de manera asc/desc
	 */
	public void ordenarTabla(){
		((DelInformarCartaCertiPerc) this.misDelegados
				.get("DelInformarCartaCertiPerc")).ordenarTablaAscDesc();
	}

	/**
	 * para ordenar la tabla ascendentemente
	 */
	public void ordenarTablaAscLista() {
		((DelInformarCartaCertiPerc) this.misDelegados
				.get("DelInformarCartaCertiPerc")).ordenarTablaAsc();
	}

	/**
	 * para ordenar la tabla descendentemente
	 */
	public void ordenarTablaDescLista() {
		((DelInformarCartaCertiPerc) this.misDelegados
				.get("DelInformarCartaCertiPerc")).ordenarTablaDesc();
	}
	
	/**
	 * para ordenar la tabla ascendentemente
	 */
	public void ordenarTablaAscConsListaSondCan() {
		((DelInformarCartaCertiPerc) this.misDelegados.get(
				"DelInformarCartaCertiPerc")).ordenarTablaAsc();
	}
	

	
	/**
   * carga todos los paneles de la clase
   */
  private void cargaPaneles() {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "<cargaPaneles()");
    // A new map on each call. Panels come from one delegate only, so no key clashes arise between
    // sources.
    this.misPaneles = new HashMap();
    // carga los paneles de los delegados
    this.misPaneles.putAll(DelInformarCartaCertiPerc.getPaneles());
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, ">cargaPaneles()");
  }
  
  /**
   * carga todos los diálogos de la clase
   */
  private void cargaDialogos() {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "<cargaDialogos()");
    this.misDialogos = new HashMap();
    // carga los diálogos del delegado
    this.misDialogos.putAll(DelInformarCartaCertiPerc.getDialogos());
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, ">cargaDialogos()");
  }

  /**
   * carga todos los delegados de la clase
   */
  private void cargaDelegados() {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "<cargaDelegados()");
    this.misDelegados = new HashMap();
    // Single delegate. All handlers cast the value stored under this exact key, and a missing
    // entry ends in a NullPointerException.
    this.misDelegados.put("DelInformarCartaCertiPerc",
    	new DelInformarCartaCertiPerc(this));
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, ">cargaDelegados()");
  }
 
}
