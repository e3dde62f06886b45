package net.selnelor.can.delegados;

import java.util.List;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoProceso;
import net.obj.InfoSoli;

/**
 * List screen for free searches. It keeps the base table, sorting and SOL_SEC search, and changes
 * only what Ver and Atrás do.
 */
public class DelConsListaSondLibreCan extends DelConsListaSondCan {
	
	/**
	 * Delegado
	 * @param st
	 */
	public DelConsListaSondLibreCan(SiThinlet st) {
		super(st);
	}

	/**
	 * Metodo que será llamado cuando el usuario desee ver
	 * una de las solicitudes, al pulsar Boton Ver
	 */
	@Override
	public void seleccionarSolicitud(){
		InfoSoli oInfoSoli = null;
		oInfoSoli = this.obtenerElementoSeleccionadoTabla("AGR_SOLI_TABLA_LIST_SOL");
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Estamos en seleccionarSolicitud ,apl");
		//si no ha selecionado una solicitud, le avisamos
		if(oInfoSoli==null){
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Debe seleccionar una solicitud");
			this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canlistsol", "MENSAJE_NO_SELECCION"));
		}else{

	//Llamamos al hessian para pedir los datos de la solicitud
        InfoProceso ip = new InfoProceso("CAN",
				                                 "SONDEOLIBRE",
				                                 "",
				                                 "CONSULTA_SOLICITUD", sithinlet.getTablasValores());
        // The selected table row is sent as the key of the "CONSULTA_SOLICITUD" request.
        ip.addDatos(oInfoSoli);

        ip = (InfoProceso) this.sithinlet.procesarPeticion(ip, "Emparejamiento");
        
        //comprobamos que no se haya producido ningun error
        if(!this.sithinlet.verBotonErrores("btnERROR", ip)){

        	//recogemos  la solicitud que se ha consultado
          List datos = ip.getDatos();
          // The first element of the reply is the full request.
          oInfoSoli = (InfoSoli) datos.get(0);
          
        }else{ //sino avisamos
        	// After the error message the table row is still passed on to DelSondeoLibreCan below.
        	this.sithinlet.verMsjError();
        }


          //lamada el metodo que se encargara de ver la solicitud
          //en este caso es el DelSondeoLibreCan el que se encargara de esta tarea
          ((DelSondeoLibreCan)sithinlet.misDelegados.get("DelSondeoLibreCan")).iniciaProceso(oInfoSoli);
          
          // The check is against "cansondeolibre", the screen just opened by DelSondeoLibreCan,
          // not this list.
          if(this.sithinlet.validaCaducados("cansondeolibre", false));
		}
	}

	/**
	 * Método que es llamada cuando el usuario pulsa sobre el botón Atrás de 
	 * la pantalla de Listado de Solicitudes
	 */
	@Override
	public void descartarBusqueda() {
		((DelConsParamSondLibreCan) sithinlet.misDelegados.get("DelConsParamSondLibreCan")).iniciaProceso();
	}
	
}
