/*
 * Runs the criteria screen for the historical open-state search: requests go out under
 * CONS_HIST_BUSQ_ESTA_ABIE, and any non-empty result opens in the list delegate.
 */
package net.selnelor.can.delegados;

import java.util.List;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoProceso;

public class DelConsParamSondEstaAbieCan extends DelConsParamSondCan {
    
    public DelConsParamSondEstaAbieCan(SiThinlet st){
        super(st);
    }

    @Override
    public void finalizarAceptar(List arSoliLocalizadas){
        // An empty result only shows MENSAJE_NO_SOLICITUDES; a single request is also shown as a
        // list.
        if (arSoliLocalizadas.size()==0){
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"No se ha localizado ninguna solicitud");
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconscritsond","MENSAJE_NO_SOLICITUDES")) ;
        } else if (arSoliLocalizadas.size()>=1){
           if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Han sido localizadas, "+arSoliLocalizadas.size()+" solicitudes");
           // The list delegate is created on first use and reused afterwards.
           if ((DelConsListaSondCan)sithinlet.misDelegados.get("DelConsListaSondEstaAbieCan") == null){
               sithinlet.misDelegados.put("DelConsListaSondEstaAbieCan",new DelConsListaSondEstaAbieCan(sithinlet));
           }
           ((DelConsListaSondEstaAbieCan)sithinlet.misDelegados.get("DelConsListaSondEstaAbieCan")).iniciaProceso(arSoliLocalizadas);
        }
    }
    
    @Override
    protected InfoProceso getInfoProcesoConsultaCriterios(){
        return new InfoProceso("CAN","CONS_HIST_BUSQ_ESTA_ABIE","","CONSULTA_CRIT_SONDEO_ESTA_ABIE",sithinlet.getTablasValores());
    }

}
