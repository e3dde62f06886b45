/*
 * Adapts the request/offer consultation to the frame it runs in. getInfoProcesoConsSoli chooses
 * the server process by the frame's class. finalizarSoli takes the request and offer from the
 * server reply and opens the matching detail delegate, SONDEOOFERTA or EMPAREJA_ESTATAL.
 * iniciaProceso starts at the offer search through the registered DelIniConsuOfeCan and shows the
 * select button.
 */
package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.can.ClEmpaEstatalCan;
import net.selnelor.can.ClSondeoOfertaCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.obj.InfoSoli;
import net.obj.UtilesInfo;

public class DelConsSondeoOfertaCan extends DelSolEmpOfeCan {

    /**
     * Holds the same frame that is passed to the superclass.
     */
    SiThinlet sithinlet;

    public DelConsSondeoOfertaCan(SiThinlet st) {
        super(st);
        this.sithinlet = st;
    }

    @Override
    protected InfoProceso getInfoProcesoConsSoli() {
        
        InfoProceso ip=null;
        
        // The two frame types are checked independently; a frame of neither type gets null.
        if (sithinlet instanceof ClSondeoOfertaCan) {
            ip=new InfoProceso("CAN","SONDEOOFERTA","","CONSULTASONDEO",sithinlet.getTablasValores());
        }
        
        if (sithinlet instanceof ClEmpaEstatalCan) {
            ip=new InfoProceso("CAN","EMPAREJA_ESTATAL","","CONSULTAEMPAESTATAL",sithinlet.getTablasValores());
        }
        
        return ip;
    }    


    @Override
    protected void finalizarSoli(InfoProceso ip) {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"<finalizarSoli(InfoProceso ip)");
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Recupera la info de base de datos --> ",ip);

        InfoOfe oInfoOfe=new InfoOfe();
        UtilesInfo.mostrar(oInfoOfe);

        InfoSoli oInfoSoli=new InfoSoli();
        
        // The reply's data list must hold the request at index 0 and the offer at index 1; a
        // shorter list throws.
        oInfoSoli=(InfoSoli) ip.getDatos().get(0);
        oInfoOfe=(InfoOfe) ip.getDatos().get(1);

        // The survey-offer delegate is registered whatever the frame type.
        if ((DelSondeoOfertaCan) sithinlet.misDelegados.get("DelSondeoOfertaCan") == null) {
            sithinlet.misDelegados.put("DelSondeoOfertaCan",new DelSondeoOfertaCan(sithinlet));
        }

        // The frame's class decides which detail delegate receives the offer and request pair.
        if (sithinlet instanceof ClSondeoOfertaCan) {
            
            if ((DelSondeoOfertaCan) sithinlet.misDelegados.get("DelSondeoOfertaCan") == null) {
                sithinlet.misDelegados.put("DelSondeoOfertaCan",new DelSondeoOfertaCan(sithinlet));
            }
            ((DelSondeoOfertaCan)sithinlet.misDelegados.get("DelSondeoOfertaCan")).iniciaProceso(oInfoOfe, oInfoSoli);
        
        }

        if (sithinlet instanceof ClEmpaEstatalCan) {
            
            if ((DelEmpaEstatalCan) sithinlet.misDelegados.get("DelEmpaEstatalCan") == null) {
                sithinlet.misDelegados.put("DelEmpaEstatalCan",new DelEmpaEstatalCan(sithinlet));
            }
            ((DelEmpaEstatalCan)sithinlet.misDelegados.get("DelEmpaEstatalCan")).iniciaProceso(oInfoOfe, oInfoSoli);
        
        }

        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"<finalizarSoli(InfoProceso ip)");
        
    }
    
    /**
     * Expects "DelIniConsuOfeCan" in the registry; any failure, including a missing delegate, is
     * only logged.
     */
    public void iniciaProceso() {
        try {
            ((DelIniConsuOfeCan)sithinlet.misDelegados.get("DelIniConsuOfeCan")).iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE") ;
            sithinlet.mostrarComp("btm_Selecc") ;

        }catch(Exception e) { 
            if (Debug.isErrorEnabled())Debug.error(this,e);
        }
    }
    
    /**
     * Registers the offer search panel and both detail panels that finalizarSoli can open.
     */
    public static Map getPaneles()
    {
        Map toReturn = new HashMap();
        toReturn.put("canofeconsuofe", "can/canofeconsuofe");        
        toReturn.put("canemparejaestatal","can/canemparejaestatal");
        toReturn.put("cansondeooferta","can/cansondeooferta");
        
        return toReturn;
    }

}
