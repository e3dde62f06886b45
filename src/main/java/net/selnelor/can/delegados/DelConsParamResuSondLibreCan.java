package net.selnelor.can.delegados;

import java.util.List;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceSoli;
import net.obj.InfoProceso;
import net.obj.InfoSoli;

/**
 * Search for free searches to be linked to an offer. It sends its own criteria request and routes
 * the results by how many came back.
 */
public class DelConsParamResuSondLibreCan extends DelConsParamSondCan implements InterfaceAcciones, 
                                                                  InterfaceSoli,
                                                                  InterfaceGenericaEntidades {

  /**
   * 
   * @param st
   */
  public DelConsParamResuSondLibreCan(SiThinlet st) {
    super(st);
  }
  
  /**
   * Zero results shows a message. One result goes straight to its detail. Several results go to
   * the list.
   */
  @Override
  public void finalizarAceptar(List arSoliLocalizadas) {
    //si tenemos una o varias solicitudes lo tendremos que redireccionar a alguna pantalla
    //si tenemos una sola solicitud, va directo al detalle
    
    if(arSoliLocalizadas.size() == 0){
			// An empty result list leaves the user on the criteria screen "canconscritsond".
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "No se ha localizado ninguna solicitud");
			this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canconscritsond", "MENSAJE_NO_SOLICITUDES"));
    }else if(arSoliLocalizadas.size() == 1){
    	((InfoSoli)arSoliLocalizadas.get(0)).put("CAM_DEM_FEC_INS_INI", this.sithinlet.getIntercambio("CAM_DEM_FEC_INS_INI"));
    	((InfoSoli)arSoliLocalizadas.get(0)).put("CAM_DEM_FEC_INS_FIN", this.sithinlet.getIntercambio("CAM_DEM_FEC_INS_FIN"));
      //debemos llamar a esa solicitud
      ((DelResuSondLibreCan) sithinlet.misDelegados.get("DelResuSondLibreCan")) .iniciaProceso((InfoSoli)arSoliLocalizadas.get(0));
      
    }else if (arSoliLocalizadas.size() >= 1){
			// This branch is reached only with two or more results. The list shown is the base
			// DelConsListaSondCan, created on first use.
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Han sido localizadas, " + arSoliLocalizadas.size() + " solicitudes");
			//debemos pasar al listado de solicitudes lo cual implica:
			//* llamada al delegado de listado de soliciutes
			// * carga de la pantalla de listado de solicitudes
			// * carga de las solicitudes
			//llamada al delegado que se encargará de gestionar el listado de solicitudes
			if ((DelConsListaSondCan) sithinlet.misDelegados.get("DelConsListaSondCan") == null){
				//creamos una instancia del delegado que se encargará de esta pantalla
				sithinlet.misDelegados.put("DelConsListaSondCan", new DelConsListaSondCan(sithinlet));
			}
			((DelConsListaSondCan) sithinlet.misDelegados.get("DelConsListaSondCan"))
				.iniciaProceso(arSoliLocalizadas);
			}
  }

  @Override
  protected InfoProceso getInfoProcesoConsultaCriterios() {
    // The criteria query request for this screen. It is built new on every call.
    InfoProceso ip = new InfoProceso("CAN",
    																 "VINCULACION_SOND_LIBRE_A_OFE",
    																 "",
    																 "CONSULTA_CRIT_SONDEO", sithinlet.getTablasValores());
    return ip;
  }

}
