package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.obj.InfoProceso;
import net.obj.InfoSoli;

/**
 * List screen for open state-wide searches. It keeps the base table and sorting, and adds viewing
 * a request and viewing its search results.
 */
public class DelConsListaSondEstaAbieCan extends DelConsListaSondCan implements InterfaceAcciones {

	/**
	 * 
	 * @param st
	 */
	public DelConsListaSondEstaAbieCan(SiThinlet st) {
		super(st);
	}
	
	/**
	 * Metodo que será llamado cuando el usuario desee ver
	 * una de las solicitudes, al pulsar Boton Ver
	 */
	@Override
	public void seleccionarSolicitud(){
		InfoSoli oInfoSoli = null;
		// The server is asked for the full request only when a row is selected.
		oInfoSoli = this.obtenerElementoSeleccionadoTabla("AGR_SOLI_TABLA_LIST_SOL");
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Estamos en seleccionarSolicitud ,apl");
		if(oInfoSoli!=null){
		//Llamamos al hessian para pedir los datos de la solicitud

		InfoProceso ip = new InfoProceso("CAN",
																		"CONS_HIST_BUSQ_ESTA_ABIE",
																		"",
																		"CONSULTA_SOLICITUD", sithinlet.getTablasValores());
    ip.addDatos(oInfoSoli);

    // The reply replaces ip. Errors are read from it by verBotonErrores.
    ip = (InfoProceso) this.sithinlet.procesarPeticion(ip, "Emparejamiento");
        
    //comprobamos que no se haya producido ningun error
    if(!sithinlet.verBotonErrores("btnERROR", ip)){
    
      //recogemos  la solicitud que se ha consultado
    	List datos = ip.getDatos();
      // The first element of the reply is the full request, and it replaces the table row.
      oInfoSoli = (InfoSoli) datos.get(0);
      
    }else{ //sino avisamos
      // On error oInfoSoli still holds the table row, so the client below is opened with the table
      // data.
      this.sithinlet.verMsjError();
    }
		}


		//si no ha selecionado una solicitud, le avisamos
		if(oInfoSoli==null){
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Debe seleccionar una solicitud");
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistsol", "MENSAJE_NO_SELECCION"));
		}else{
			//llamada al método que se encargará de ver la solicitud
      sithinlet.abrirClienteA("CAN",
      												"SONDEOABIERTO_ESTATAL",
      												oInfoSoli,
      												false);
            
			if(this.sithinlet.validaCaducados(getPantalla(), false));
		}
	}

	
	@Override
	public String getPantalla(){
		// Used by formatearPantalla and by validaCaducados after opening the client.
		String pantalla = "canlistsolestabie";
		return pantalla;
	}

	/**
	 * Método que es llamada cuando el usuario pulsa sobre el botón Atrás de 
	 * la pantalla de Listado de Solicitudes
	 */
	@Override
	public void descartarBusqueda() {
		((DelConsParamSondEstaAbieCan) sithinlet.misDelegados.get("DelConsParamSondEstaAbieCan")).iniciaProceso();
	}

	/**
	 * Método que será llamado al pulsar boton ver de la lista de solicitudes procedentes de 
	 * búsqueda estatal abierta
	 */
	public void verSolicitudBusquedaEstaSeleccionada(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "<verSolicitudBusquedaEstaSeleccionada()");
		InfoSoli oInfoSoli = null;
		oInfoSoli = obtenerElementoSeleccionadoTabla("AGR_SOLI_TABLA_LIST_SOL");
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Elemento seleccionado-->>",oInfoSoli);
		
		if(oInfoSoli!=null){
			//llamada al método que se encargará de ver la solicitud
			if (sithinlet.misDelegados.get("DelSondeoEstatalAbiertoHistDetalleCan")==null){
				// The detail delegate is created on first use and registered under this key, so
				// later calls reuse it.
				sithinlet.misDelegados.put("DelSondeoEstatalAbiertoHistDetalleCan", new DelHistorialBusCandiDetalleEsta(sithinlet));
			}
			
			((DelSondeoEstatalAbiertoHistDetalleCan)sithinlet.misDelegados.get("DelSondeoEstatalAbiertoHistDetalleCan")).verSolicitudBusqueda(oInfoSoli);
		
		}else{
			this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canlistsol", "MENSAJE_NO_SELECCION"));
		}
		
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, ">verSolicitudBusquedaSeleccionada()");
	}
	
	/**
	 * Método que mostrará los resultados obtenidos de la búsqueda, para la solicitud
	 * seleccionada en la tabla
	 */
	public void verResSolicitudBusquedaEstaSeleccionada(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "<verResuSolicitudBusquedaEstaSeleccionada()");
		InfoSoli oInfoSoli = null;
		oInfoSoli = obtenerElementoSeleccionadoTabla("AGR_SOLI_TABLA_LIST_SOL");
		
		if(oInfoSoli!=null){
			
		    //invocamos al hessian para que localice los resultados de la búsqueda estatal
	        
	        InfoProceso ip = new InfoProceso("CAN",
			                                 "CONS_HIST_BUSQ_ESTA_ABIE",
			                                 "",
			                                 "CMD_CONSULTAR_RESU__BUSQUEDA_ESTATAL", sithinlet.getTablasValores());
	        
	        //Antes de invocar al hessian, le rellenamos toda la información en un objeto Hashmap
	        //El valor será el objeto InfoSoli que hemos localizado
	        //Limpiamos su contenido por si ya tuviera algún objeto
	        ip.getDatos().clear();
	        // Unlike seleccionarSolicitud, this request carries a map holding the request under
	        // "infoSoli", not the InfoSoli itself.
	        Map hDatosPantalla = new HashMap();
	        hDatosPantalla.put("infoSoli", oInfoSoli);
	        
	        //añadimos el objeto Hashmap hecho antes al lista de dato de su
	        //objeto ip
	        ip.addDatos(hDatosPantalla);
	        
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
			
			// Only the first result map of the first returned request is shown in the dialog.
			HashMap hmResultados =  (HashMap)((InfoSoli)ip.getDatos(0))
					.getResultadosSondeoEstatal().get(0);
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, " hmResultados = ", hmResultados);
			
			this.sithinlet.abrirDialogo("dlgcanressondeoestofe");
			this.sithinlet.rellenaPanel("pnl0_AGR_RESULTADOS_SONDEO_ESTATAL", hmResultados);
			
		}else{
			this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canlistsol", "MENSAJE_NO_SELECCION"));
		}
		
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, ">verResuSolicitudBusquedaEstaSeleccionada()");
	}
	
	/**
	 * Metodo que será llamado cuando se desee cerrar el dialogo de 
	 * ver la solicitud
	 * @param dialogo
	 */
	public void cierraConsultaDialogo(String dialogo){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,"cerramos el dialogo de consulta");
		// The dialog name comes from the caller, so this one method closes any dialog.
		sithinlet.cerrarDialogo(dialogo);
	}

	/**
	 * devuelve map de pantallas
	 * @return
	 */
	public static Map getPaneles() {
		Map toReturn = new HashMap();
		// Registers only this screen. The base screen is registered through
		// DelConsListaSondCan.getPaneles.
		toReturn.put("canlistsolestabie", "can/canlistsolestabie");        
		return toReturn;
	} 
}
