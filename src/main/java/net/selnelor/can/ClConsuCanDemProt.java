/*
 * Screen controller for the protected demand consult. It builds its panel, dialog and delegate
 * maps, starts the single DelConsuCanDemProt delegate on the "canconsucandemprotiden" screen, and
 * forwards each button or field action to that delegate. The maps are filled before super.init(),
 * and the delegate is fetched only after it returns.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsuCanDemProt;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClConsuCanDemProt extends SiThinlet {

    //*************************************************************
    DelConsuCanDemProt cpr;
    //*************************************************************
    public void init() {
        try {

            cargaPaneles();
            cargaDialogos();
            cargaDelegados();

            super.init();
            cpr = (DelConsuCanDemProt)misDelegados.get("DelConsuCanDemProt");
            // Opens the identification screen with "pnl0_AGR_CONS_PROT" as its starting panel.
            cpr.iniciaProcesoIni("canconsucandemprotiden", "pnl0_AGR_CONS_PROT");
           
        } catch (Exception e) {
            // Failures during start-up are only logged when error logging is enabled; they are not
            // rethrown.
            if (Debug.isErrorEnabled())
                Debug.error(this, e);
        }

    }
    
    
  //*************************************************************
    public void aceptarConsDemProtIni() {
        cpr.aceptarConsDemProtIni();
    }
    //*************************************************************
    public void limpiarConsDemProtIni() {
        cpr.limpiarConsDemProtIni();
    }
    //*************************************************************
    public void aceptarConsDemProt() {
        cpr.aceptar();
    }
    //*************************************************************
    public void salirConsDemProt() {
        cpr.salir();
    }
    //*************************************************************
    public void salirConsEtgProtegit(){}

    //**************************************************************************************
    private void cargaPaneles() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"<cargaPaneles()");
        // Panels, like dialogs below, come only from DelConsuCanDemProt's static maps.
        misPaneles = new HashMap();

        misPaneles.putAll(DelConsuCanDemProt.getPaneles());

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,">cargaPaneles()");
    }

    //**************************************************************************************
    private void cargaDialogos() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"<cargaDialogos()");
        misDialogos = new HashMap();
        misDialogos.putAll(DelConsuCanDemProt.getDialogos());
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,">cargaDialogos()");
    }

    //**************************************************************************************
    private void cargaDelegados() {

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"<cargaDelegados()");
        // Registers the delegate under the key that init reads back; renaming either side makes
        // the lookup return null.
        misDelegados = new HashMap();
        misDelegados.put("DelConsuCanDemProt", new DelConsuCanDemProt(this));

    }
    public void condicionaCamposIdenPfs(){};
    public void mayusNumDocCan(){
    	cpr.mayusNumDocCons();
    }
    public void mayusLetDocCan(){
    	cpr.mayusLetDocCons();
    }
}
