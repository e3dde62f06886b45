/*
 * Controller for the protected offer consult, run by two delegates: DelConsuCanOfeProtIni handles
 * the first identification screen and DelConsuCanOfeProt handles the screen that follows. init
 * fills the panel, dialog and delegate maps before super.init(), then fetches both delegates and
 * starts the initial one on "canconsucanofeprotiden". Handlers ending in Ini go to the initial
 * delegate, and the rest go to the main one.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsuCanOfeProt;
import net.selnelor.can.delegados.DelConsuCanOfeProtIni;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClConsuCanOfeProt extends SiThinlet {

    //*************************************************************
    DelConsuCanOfeProtIni cprini;
    /**
     * Main delegate; like cprini it stays null until init has passed super.init(), so actions
     * arriving earlier fail with a NullPointerException.
     */
    DelConsuCanOfeProt cpr;
    //*************************************************************
    public void init() {
        try {

            cargaPaneles();
            cargaDialogos();
            cargaDelegados();

            super.init();
            cpr = (DelConsuCanOfeProt)misDelegados.get("DelConsuCanOfeProt");
            cprini = (DelConsuCanOfeProtIni)misDelegados.get("DelConsuCanOfeProtIni");
            cprini.iniciaProceso("canconsucanofeprotiden", "pnl0_AGR_OFE_IDE_OFE");


        } catch (Exception e) {
            // A failure anywhere in start-up is only logged when error logging is on and is not
            // rethrown.
            if (Debug.isErrorEnabled())
                Debug.error(this, e);
        }

    }
    
    
  //*************************************************************
    public void aceptarConsOfeProtIni() {
        cprini.aceptarConsOfeProt();
    }
    //*************************************************************
    public void limpiarConsOfeProtIni() {
        cprini.limpiarConsOfeProt();
    }
    //*************************************************************
    public void aceptarConsOfeProt() {
        cpr.aceptar();
    }
    //*************************************************************
    public void salirConsOfeProt() {
        cpr.salir();
    }
    //*************************************************************
    public void dadesContacteColProt(){
    	cpr.dadesContacteColProt();
    }

    //**************************************************************************************
    private void cargaPaneles() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"<cargaPaneles()");
        misPaneles = new HashMap();

        misPaneles.putAll(DelConsuCanOfeProtIni.getPaneles());
        // The main delegate's panels go in second, so they replace any initial-delegate panel with
        // the same key; dialogs follow the same order.
        misPaneles.putAll(DelConsuCanOfeProt.getPaneles());
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,">cargaPaneles()");
    }

    //**************************************************************************************
    private void cargaDialogos() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"<cargaDialogos()");
        misDialogos = new HashMap();
        misDialogos.putAll(DelConsuCanOfeProtIni.getDialogos());
       	misDialogos.putAll(DelConsuCanOfeProt.getDialogos());
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,">cargaDialogos()");
    }

    //**************************************************************************************
    private void cargaDelegados() {

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"<cargaDelegados()");
        misDelegados = new HashMap();

        // These keys must match the strings init uses to read the delegates back, or the fields
        // end up null.
        misDelegados.put("DelConsuCanOfeProtIni", new DelConsuCanOfeProtIni(this));

        misDelegados.put("DelConsuCanOfeProt", new DelConsuCanOfeProt(this));

    }

}
