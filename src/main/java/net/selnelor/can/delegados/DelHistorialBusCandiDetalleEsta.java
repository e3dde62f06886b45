/*
 * Loads a stored request and offer from the server and shows them on the screen inherited from
 * DelEmpaEstatalCan, locked for viewing. verSolicitudBusqueda sends the pair under operation
 * DETALLEBUSQUEDA and feeds the returned pair to iniciaProceso. That method lets the parent fill
 * the screen, then disables the tabs, hides the clear, matching and survey buttons, adjusts the
 * request panels and changes the header. aceptar uses the offer saved in a field to return through
 * the shared DelHistorialBusCandiOfe delegate.
 */
package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.can.interfaces.CtesClienteCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.obj.InfoSoli;

/**
 * Reuses the DelEmpaEstatalCan screen. Its tab list adds pnl0_DAT_PAR_EMP_EST, and it hides
 * btn6_EMPAREJAMIENTO and btn7_SONDEO on each tab group.
 */
public class DelHistorialBusCandiDetalleEsta extends DelEmpaEstatalCan implements CtesClienteCan{

	
	InfoProceso ip = null;
	/**
	 * The offer exactly as passed to verSolicitudBusqueda; aceptar reads it, and it stays null
	 * until that method runs.
	 */
	InfoOfe oInfoOfeEntrada = null;
	
	
	public DelHistorialBusCandiDetalleEsta(SiThinlet st) {
		super(st);
	}

	@Override
	public void iniciaProceso(InfoOfe oInfoOfeEntradaa, InfoSoli oInfoSoli) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"<iniciaProceso(InfoOfe oInfoOfePantalla)");
		// The parent fills the screen first, so the read-only changes below are applied last.
		super.iniciaProceso( oInfoOfeEntradaa,  oInfoSoli);

		ponerEnModoConsulta(oInfoSoli);
		sithinlet.cambiarCabecera("canhistbuscan");
	}

	/**
	 * Fetches and shows the stored detail; when the response carries errors, this method only
	 * shows the error message and does not load the screen.
	 */
	public void verSolicitudBusqueda(InfoOfe oInfoOfeEntradaa, InfoSoli oInfoSoli) {
		 ip = new InfoProceso("CAN", "CONSULTA_HIST_BUSQ_CANDID_OFE", "",
						"DETALLEBUSQUEDA", sithinlet.getTablasValores());
		// Clears the data list, so the request carries only the map added next.
		ip.getDatos().clear();
		// Saved before the server call, so the way back uses the caller's offer rather than the
		// returned one.
		oInfoOfeEntrada = oInfoOfeEntradaa;
		Map hDatosPantalla = new HashMap();
		hDatosPantalla.put("infoSoli", oInfoSoli);
		hDatosPantalla.put("infoOfe", oInfoOfeEntradaa);
		ip.addDatos(hDatosPantalla);
		// Goes through the Emparejamiento path; the response replaces ip.
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		if (!sithinlet.verBotonErrores("btn0_ERRORES", ip)) {
			
			// The first data entry must be a HashMap with the infoSoli and infoOfe keys; any other
			// type makes this cast throw ClassCastException.
			hDatosPantalla = (HashMap)ip.getDatos(0);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,"Los datos recuperados son: ", hDatosPantalla);
			
			// The returned request and offer replace the arguments before the screen is loaded.
			oInfoSoli = (InfoSoli)hDatosPantalla.get("infoSoli"); 
			oInfoOfeEntradaa = (InfoOfe)hDatosPantalla.get("infoOfe");
			
			// Runs this class's override, so the lock-down follows the parent's loading.
			iniciaProceso(oInfoOfeEntradaa,oInfoSoli);
			
		} else {
			sithinlet.verMsjError();
		}
		
		
		
	}
	
	
	
	// Vuelve a la pantalla de la oferta a través de DelHistorialBusCandiOfe
	public void aceptar() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"<aceptar()");
		
		// Creates and registers the delegate under its class name only when the shared map lacks
		// one; otherwise the existing instance is reused.
		if (((DelHistorialBusCandiOfe) sithinlet.misDelegados.get("DelHistorialBusCandiOfe")) == null) {
			sithinlet.misDelegados.put("DelHistorialBusCandiOfe",new DelHistorialBusCandiOfe(sithinlet));
		}
		((DelHistorialBusCandiOfe) sithinlet.misDelegados.get("DelHistorialBusCandiOfe"))
				.iniciaProcesoPantalla(oInfoOfeEntrada);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,">aceptar()");
	}
	

	protected InfoProceso getInfoProceso() {
		// A fresh InfoProceso for module OFE, with blank operation fields, on every call.
		InfoProceso ip = new InfoProceso("OFE", "", "", "",sithinlet.getTablasValores());
		return ip;
	}
	
	/**
	 * The last step reads a field from oInfoSoli, so oInfoSoli must be non-null.
	 */
	private void ponerEnModoConsulta(InfoSoli oInfoSoli) {
		desactivarComponentesConsulta();
		ocultarBotonesConsulta();
		mostrarOcultarPanelesSolicitud(oInfoSoli);
	}

	// Desactiva las pestañas en modo consulta dejando activo su panel de botones
	private void desactivarComponentesConsulta() {
		
		// Each tab is disabled and then its child pnl_botones is enabled; pnl0_TAB_DAT_ADM uses
		// pnl0_botones as the child name.
		desactivarPestana("pnl0_DAT_IDE_OFE", "pnl_botones");
		desactivarPestana("pnl0_DAT_SEL", "pnl_botones");
		desactivarPestana("pnl0_DAT_AMB_OCU", "pnl_botones");
		desactivarPestana("pnl0_DAT_OCU", "pnl_botones");
		desactivarPestana("pnl0_DAT_CTR", "pnl_botones");
		desactivarPestana("pnl0_DAT_REQ_GEN", "pnl_botones");		
		desactivarPestana("pnl0_TAB_DAT_DIS", "pnl_botones");
		desactivarPestana("pnl0_DAT_REQ_FOR", "pnl_botones");		
		desactivarPestana("pnl0_DAT_IDI", "pnl_botones");
		desactivarPestana("pnl0_DAT_CON_INF", "pnl_botones");
		desactivarPestana("pnl0_DAT_OTR_EXP", "pnl_botones");		
		desactivarPestana("pnl0_DAT_CER_PRO", "pnl_botones");
		desactivarPestana("pnl0_DAT_GES_DES", "pnl_botones");
		desactivarPestana("pnl0_DAT_GES_PAR_BUS_CAN", "pnl_botones");
		desactivarPestana("pnl0_DAT_PAR_SON", "pnl_botones");
		desactivarPestana("pnl0_DAT_PAR_EMP_EST", "pnl_botones");
		desactivarPestana("pnl0_TAB_DAT_ADM", "pnl0_botones");
	}

	/**
	 * On each of the five tab groups, hides btn5_LIMPIAR, btn6_EMPAREJAMIENTO and btn7_SONDEO. It
	 * also hides btn3_LIMPIAR on the sub-tabs and the six service-request add buttons.
	 */
	private void ocultarBotonesConsulta() {


		//"pnl0_TAB_DAT_PRI"
		//boton5 limpiar
		ocultarComponente("pnl0_TAB_DAT_PRI","btn5_LIMPIAR");
		//emparejamiento
		ocultarComponente("pnl0_TAB_DAT_PRI","btn6_EMPAREJAMIENTO");////
		//sondeo 
		ocultarComponente("pnl0_TAB_DAT_PRI","btn7_SONDEO");
		
		//"pnl0_DAT_IDE_OFE"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_IDE_OFE","btn3_LIMPIAR");
		
		//"pnl0_DAT_SEL"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_SEL","btn3_LIMPIAR");
		
		//"pnl0_TAB_DAT_DES_OFE"
		//boton5 limpiar
		ocultarComponente("pnl0_TAB_DAT_DES_OFE","btn5_LIMPIAR");
		//emparejamiento
		ocultarComponente("pnl0_TAB_DAT_DES_OFE","btn6_EMPAREJAMIENTO");////
		//sondeo 
		ocultarComponente("pnl0_TAB_DAT_DES_OFE","btn7_SONDEO");
		
		//"pnl0_DAT_AMB_OCU"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_AMB_OCU","btn3_LIMPIAR");
		
		//"pnl0_DAT_OCU"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_OCU","btn3_LIMPIAR");
		
		//"pnl0_DAT_CTR"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_CTR","btn3_LIMPIAR");
		
		//"pnl0_TAB_DAT_PER"
		//boton5 limpiar
		ocultarComponente("pnl0_TAB_DAT_PER","btn5_LIMPIAR");
		//emparejamiento
		ocultarComponente("pnl0_TAB_DAT_PER","btn6_EMPAREJAMIENTO");////
		//sondeo 
		ocultarComponente("pnl0_TAB_DAT_PER","btn7_SONDEO");
		
		//"pnl0_DAT_REQ_GEN"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_REQ_GEN","btn3_LIMPIAR");
		
		//"pnl0_TAB_DAT_DIS"
		//boton 3 limpiar
		ocultarComponente("pnl0_TAB_DAT_DIS","btn3_LIMPIAR");
		
		//"pnl0_DAT_REQ_FOR"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_REQ_FOR","btn3_LIMPIAR");
		
		//"pnl0_DAT_IDI"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_IDI","btn3_LIMPIAR");
		
		//"pnl0_DAT_CON_INF"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_CON_INF","btn3_LIMPIAR");
		
		//"pnl0_DAT_OTR_EXP"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_OTR_EXP","btn3_LIMPIAR");
		
		//"pnl0_DAT_CER_PRO"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_CER_PRO","btn3_LIMPIAR");
		
		//"pnl0_TAB_DAT_GES"
		//boton5 limpiar
		ocultarComponente("pnl0_TAB_DAT_GES","btn5_LIMPIAR");
		//emparejamiento
		ocultarComponente("pnl0_TAB_DAT_GES","btn6_EMPAREJAMIENTO");////
		//sondeo 
		ocultarComponente("pnl0_TAB_DAT_GES","btn7_SONDEO");
		
		//"pnl0_DAT_GES_DES"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_GES_DES","btn3_LIMPIAR");
		
		//"pnl0_DAT_GES_PAR_BUS_CAN"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_GES_PAR_BUS_CAN","btn3_LIMPIAR");
		
		//"pnl0_DAT_PAR_SON"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_PAR_SON","btn3_LIMPIAR");
		
		//"pnl0_DAT_PAR_EMP_EST"
		//boton 3 limpiar
		ocultarComponente("pnl0_DAT_PAR_EMP_EST","btn3_LIMPIAR");
		
		// botones de solicitudes de servicio en pnl0_TAB_DAT_GES
		ocultarComponente("pnl0_TAB_DAT_GES","btn0_AGR_SOLI_SERV_REQU");
		ocultarComponente("pnl0_TAB_DAT_GES","btn1_AGR_SOLI_SERV_REQU");
		ocultarComponente("pnl0_TAB_DAT_GES","btn2_AGR_SOLI_SERV_REQU");
		ocultarComponente("pnl0_TAB_DAT_GES","btn0_AGR_SOLI_SERV_OFRE");
		ocultarComponente("pnl0_TAB_DAT_GES","btn1_AGR_SOLI_SERV_OFRE");
		ocultarComponente("pnl0_TAB_DAT_GES","btn2_AGR_SOLI_SERV_OFRE");
		
		//"pnl0_TAB_DAT_ADM"
		//boton5 limpiar
		ocultarComponente("pnl0_TAB_DAT_ADM","btn5_LIMPIAR");
		//emparejamiento
		ocultarComponente("pnl0_TAB_DAT_ADM","btn6_EMPAREJAMIENTO");////
		//sondeo 
		ocultarComponente("pnl0_TAB_DAT_ADM","btn7_SONDEO");
	}
	
	//pnl0_AGR_CAN_SOLI_BUS
	private void mostrarOcultarPanelesSolicitud(InfoSoli oInfoSoli) {
		// A null value is allowed: "2".equals(null) is false, so the panel is hidden. For example,
		// "2" leaves pnl1_AGR_SOL_NUM_MAX_SOLI as the parent set it, while "1" or null hides it.
		String tipoSolicitud=(String)oInfoSoli.get("CAM_SOL_SOL_TIP_PROC");
		

		// Made visible whatever the request type.
		mostrarComponente("pnl0_TAB_DAT_PRI","pnl0_AGR_CAN_SOLI_BUS");
		//pnl1_AGR_SOL_NUM_MAX_SOLI
		if(!"2".equals(tipoSolicitud)){
			ocultarComponente("pnl0_TAB_DAT_GES","pnl1_AGR_SOL_NUM_MAX_SOLI");
		}
	}
	
	/**
	 * The child is searched inside the named parent, so a name repeated across tabs, such as
	 * btn3_LIMPIAR, affects only that tab's copy.
	 */
	private void ocultarComponente(String nombrePadre, String nombreComponente) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,
					"<ocultarComponente(String nombrePadre,String nombreComponente)");
		}

		sithinlet.ocultarComp(sithinlet.buscarComp(sithinlet
				.find(nombrePadre), nombreComponente));

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,
					">ocultarComponente(String nombrePadre,String nombreComponente)");
		}
	}
	/**
	 * Same parent-then-child lookup as ocultarComponente, but shows the component.
	 */
	private void mostrarComponente(String nombrePadre, String nombreComponente) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,
					"<ocultarComponente(String nombrePadre,String nombreComponente)");
		}

		sithinlet.mostrarComp(sithinlet.buscarComp(sithinlet
				.find(nombrePadre), nombreComponente));

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,
					">ocultarComponente(String nombrePadre,String nombreComponente)");
		}
	}
	/**
	 * nombreComponente names the tab to disable and elemento the child to enable inside it.
	 */
	private void desactivarPestana(String nombreComponente, String elemento) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,
					"<ocultarComponente(String nombrePadre,String nombreComponente)");
		}

				
			// The disable call comes first, so enabling the child is the final state change of the
			// pair.
			sithinlet.desactivar(sithinlet.find(nombreComponente));
			sithinlet.activar(sithinlet.buscarComp(sithinlet.find(nombreComponente), elemento));

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,
					">ocultarComponente(String nombrePadre,String nombreComponente)");
		}
	}

	
}
