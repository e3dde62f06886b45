/*
 * Handles the Aceptar button and screen state for the demand query opened from Candidaturas.
 * aceptar first checks the "ORIGEN" exchange value; when it is set, it returns through the screen
 * named by that origin and then clears it. Otherwise, it walks a chain of applet type checks and
 * calls the return method of the first concrete screen class that matches. asgEstadoPantalla hides
 * the action labels and panels that this entry point does not offer.
 */
package net.selnelor.can.delegados;

import net.selnelor.can.ClComprDispCitCAT;
import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.can.ClConfCandEmpProteCan;
import net.selnelor.can.ClConsuOfeDem;
import net.selnelor.can.ClConvertirPondAConvCan;
import net.selnelor.can.ClConvertirPondAConvProtCan;
import net.selnelor.can.ClGesComCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.can.ClResuSondLibreCan;
import net.selnelor.can.ClVincResuRecerParam;
import net.selnelor.dem.delegados.DelConsultarPorIdentificador;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Delegado de la consulta de demanda invocada desde Candidaturas
 */


public class DelConsultarDemFromCan extends DelConsultarPorIdentificador
{

    /**
     * Kept as the concrete applet so aceptar can read the exchange and cast it to the calling
     * screen class.
     */
    SiThinlet sithinlet;

    /**
     * Unico constructor 
     * @param st (tIPO SiThinlet)
     */
    public DelConsultarDemFromCan(SiThinlet st)
    {

        super(st);

        sithinlet = st;

    }

    /**
     * este metodo es el que se dispara cuando pulsamos sobre el boton Aceptar
     */
    public void aceptar()
    {
        // Routing has two tiers. A non-null ORIGEN decides alone, and the type chain is skipped
        // entirely. Otherwise, only the first matching applet type runs. An applet that matches no
        // branch leaves aceptar with no effect.
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Estamos en el metodo aceptar ");

        //si no esta vacio pregunta de donde viene...
        if ((String) sithinlet.getCloneIntercambio("ORIGEN") != null)
        {

            // Each read uses the cloned exchange value. The ORI_GGC branch assumes the applet is a
            // ClGestionCand, and any other type throws ClassCastException. An unknown non-null
            // origin runs neither branch but is still reset to null afterwards.
            if (((String) sithinlet.getCloneIntercambio("ORIGEN")).equals("ORI_GGC")) //viene de GGC
            {
                //en GGC esta lo necesario para redirigir al usuario a cada una de las consultas desde donde fueron llamadas...
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Entramos en el if ORI_GGC");
                ((ClGestionCand) sithinlet).volverConsultas();

            }

            else if (((String) sithinlet.getCloneIntercambio("ORIGEN")).equals("ORI_CONF")) //viene de CONF
            {

                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Entramos en el if ORI_CONF");
                // VALIDAR is set before volverConsultas so the value is already in the exchange
                // when that call runs.
                sithinlet.setIntercambio("VALIDAR", "N");
                ((ClConfCandEmpCan) sithinlet).volverConsultas();

            }

            //reseteamos el origen
            sithinlet.setIntercambio("ORIGEN", null);

        }

        else if (sithinlet instanceof ClConsuOfeDem)
        {

            //salimos a listado...
            ((ClConsuOfeDem) sithinlet).volverAListado();

        }

        else if (sithinlet instanceof ClConvertirPondAConvProtCan)
        {

            // ClConvertirPondAConvProtCan is tested before ClConvertirPondAConvCan. An applet that
            // is an instance of both takes this branch.
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "if ClConvertirPondAConvProtCan ");
            ((ClConvertirPondAConvProtCan) sithinlet).volverConsultas();

        }

        else if (sithinlet instanceof ClConvertirPondAConvCan)
        {

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "if ClConvertirPondAConvCan ");
            ((ClConvertirPondAConvCan) sithinlet).volverConsultas();

        }

        else if (sithinlet instanceof ClConfCandEmpProteCan)
        {

            // This is tested before ClConfCandEmpCan, so an applet that is an instance of both
            // takes this branch. Both branches call volverConsDemFromCan.
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "if ClConfCandEmpProteCan ");
            ((ClConfCandEmpProteCan) sithinlet).volverConsDemFromCan();
        }

        else if (sithinlet instanceof ClConfCandEmpCan)
        {

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "if ClConfCandEmpCan ");
            ((ClConfCandEmpCan) sithinlet).volverConsDemFromCan();
        }

        else if (sithinlet instanceof ClGestionCand)
        {
            ((ClGestionCand) sithinlet).volverAPrincipal();

        }
        else if (sithinlet instanceof ClGesComCan)
        {
            ((ClGesComCan) sithinlet).volverAPrincipal();

        }
        else if (sithinlet instanceof ClComprDispCitCAT)
        {
            ((ClComprDispCitCAT) sithinlet).volverAPrincipal();
        }
        else if (sithinlet instanceof ClResuSondLibreCan)
        {
            ((ClResuSondLibreCan) sithinlet).inicioResuSondLibre();
        }
        else if (sithinlet instanceof ClVincResuRecerParam)
        {
            ((ClVincResuRecerParam) sithinlet).volverConsultaDem();
        }

    }

    /**
     * metodo encargado de ocultar los paneles de acciones no disponibles en la consulta de demanda desde Candidaturas
     */
    public void asgEstadoPantalla()
    {

        // Six label and panel pairs, numbered 1 to 6, are hidden by component name. The names must
        // match the screen definition, and an action panel not listed here stays visible.
        sithinlet.ocultarComp("lbl0_ACCIONES_1");
        sithinlet.ocultarComp("pnl_ACCIONES_1");

        sithinlet.ocultarComp("lbl0_ACCIONES_2");
        sithinlet.ocultarComp("pnl_ACCIONES_2");

        sithinlet.ocultarComp("lbl0_ACCIONES_3");
        sithinlet.ocultarComp("pnl_ACCIONES_3");

        sithinlet.ocultarComp("lbl0_ACCIONES_4");
        sithinlet.ocultarComp("pnl_ACCIONES_4");

        sithinlet.ocultarComp("lbl0_ACCIONES_5");
        sithinlet.ocultarComp("pnl_ACCIONES_5");

        sithinlet.ocultarComp("lbl0_ACCIONES_6");
        sithinlet.ocultarComp("pnl_ACCIONES_6");

    }

}
