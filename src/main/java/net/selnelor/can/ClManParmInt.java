/*
 * Runs the internal parameter administration screen by sending each UI event to one of two
 * delegates: one for consulting and one for modifying. init fills the inherited panel, dialog and
 * delegate maps, then calls super.init(), then starts the consulting delegate's process. The event
 * methods fetch their delegate from misDelegados by its class name on every call, so they need
 * init to have run first.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelParmEmpConsCan;
import net.selnelor.can.delegados.DelParmEmpModCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * CONTROL: Administración de Parámetros Internos
 */
public class ClManParmInt extends SiThinlet   {
 
	 /**
     * Proceso de inicialización del applet
     */
    public void init() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"init");
        // The panel, dialog and delegate maps are filled before super.init() runs, and the
        // delegate started right after it is looked up in the map built here.
        cargaPaneles();
        cargaDialogos();
        cargaDelegados();   
        super.init();
        ((DelParmEmpConsCan)misDelegados.get("DelParmEmpConsCan")).iniciaProceso();        
    }
    
    /*evento aceptar DelParmEmpConsCan*/
    public void aceptarConsParmEmp(){
    	((DelParmEmpConsCan)misDelegados.get("DelParmEmpConsCan")).aceptar();
    }
    
    /*evento limpiar DelParmEmpConsCan*/
    public void limpiarConsParmEmp(){
    	((DelParmEmpConsCan)misDelegados.get("DelParmEmpConsCan")).limpiarConsParmIden();
    }
    
    /*evento ordenarTabla DelParmEmpConsCan*/
    public void ordenarTabla(){
    	((DelParmEmpConsCan)misDelegados.get("DelParmEmpConsCan")).ordenarTabla();
    }
    
    /**
     * Ascending and descending sorts go to the consulting delegate, the same one that handles
     * ordenarTabla.
     */
    public void ordenarTablaAscParmEmp() {
    	((DelParmEmpConsCan)misDelegados.get("DelParmEmpConsCan")).ordenarTablaAsc();
    }
    
    public void ordenarTablaDescParmEmp() {
    	((DelParmEmpConsCan)misDelegados.get("DelParmEmpConsCan")).ordenarTablaDesc();
    }
    
    /**evento del boton modificar que le pasa el control a DelParmEmpModCan*/
    public void modificarParmEmp(){
    	((DelParmEmpModCan)misDelegados.get("DelParmEmpModCan")).iniciaProceso();
    }
    
    /**evento aceptar DelParmEmpModCan*/
    public void aceptarModParmEmp(){
    	((DelParmEmpModCan)misDelegados.get("DelParmEmpModCan")).aceptar();
    }

    /**
     * Going back from the modify dialog is handled by the modifying delegate, the one
     * modificarParmEmp started.
     */
    public void volverDialogoModParmEmp(){
    	((DelParmEmpModCan)misDelegados.get("DelParmEmpModCan")).volverDialogo();
    }

    /**
     * Only the consulting delegate adds panels, and each call replaces the whole inherited map.
     */
    private void cargaPaneles(){
        misPaneles = new HashMap();
        misPaneles.putAll(DelParmEmpConsCan.getPaneles());
    }
    private void cargaDialogos(){
        misDialogos = new HashMap();
        misDialogos.putAll(DelParmEmpModCan.getDialogos());
    }

      /**
       * These keys must match the strings the event methods pass to misDelegados.get, or the
       * lookup gives null and the method call throws a NullPointerException.
       */
      private void cargaDelegados(){
        misDelegados = new HashMap();
        misDelegados.put ("DelParmEmpConsCan",new DelParmEmpConsCan(this));
        misDelegados.put ("DelParmEmpModCan",new DelParmEmpModCan(this));
    }
    
}
