/*
 * Runs the criteria screen for free surveys under process SONDEOLIBRE, adding a "new" button and
 * choosing the next screen by the number of requests found.
 */
package net.selnelor.can.delegados;

import java.util.List;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoProceso;
import net.obj.InfoSoli;

public class DelConsParamSondLibreCan extends DelConsParamSondCan{
    
    public DelConsParamSondLibreCan(SiThinlet st){
        super(st);
    }

    @Override
    public void finalizarAceptar(List arSoliLocalizadas){
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Solicitudes localizadas ",arSoliLocalizadas);
        
        // 0 results show a message, 1 result opens that request directly, and several open the
        // list.
        if (arSoliLocalizadas.size() == 0) {
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"No se ha localizado ninguna solicitud");
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconscritsond", "MENSAJE_NO_SOLICITUDES"));
        } else if (arSoliLocalizadas.size()==1) {
            InfoSoli soli = (InfoSoli) arSoliLocalizadas.get(0);
            // The detail delegate is created on first use and then reused from the registry.
            if (sithinlet.misDelegados.get("DelSondeoLibreCan") == null) {
                sithinlet.misDelegados.put("DelSondeoLibreCan", new DelSondeoLibreCan(sithinlet));
            }
            ((DelSondeoLibreCan)sithinlet.misDelegados.get("DelSondeoLibreCan")).iniciaProceso(soli);
        } else if (arSoliLocalizadas.size()>=1) {
           if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Han sido localizadas, "+arSoliLocalizadas.size()+" solicitudes");
           if ((DelConsListaSondCan)sithinlet.misDelegados.get("DelConsListaSondCan")==null) {
               sithinlet.misDelegados.put("DelConsListaSondCan", new DelConsListaSondCan(sithinlet));
           }
           ((DelConsListaSondCan)sithinlet.misDelegados.get("DelConsListaSondCan")).iniciaProceso(arSoliLocalizadas);
        }
    }
    
    @Override
    public void iniciaProceso(){
        // The button is shown after the base layout, because the base method clears the frame and
        // redraws the panel.
        super.iniciaProceso();
        sithinlet.mostrarComp("btn0_NUEVO");
    }
    
    @Override
    protected InfoProceso getInfoProcesoConsultaCriterios(){
        // These process codes make obtenerPantalla take its SONDEOLIBRE branch.
        return new InfoProceso("CAN","SONDEOLIBRE","","CONSULTA_CRIT_SONDEO",sithinlet.getTablasValores());
    }
    
}
