/*
 * Shows a previously opened state survey request as a read-only history view. verSolicitudBusqueda
 * sends the request to the server, takes the returned request and passes it to iniciaProceso.
 * iniciaProceso lets the parent load the request, then locks the screen into consultation mode and
 * changes the header. aceptar and cancelar hand control to other delegates kept in the shared
 * sithinlet.misDelegados map. The field ip holds the most recent request or reply.
 */
package net.selnelor.can.delegados;

import net.selnelor.can.interfaces.CtesClienteCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceSoli;
import net.obj.InfoProceso;
import net.obj.InfoSoli;

public class DelSondeoEstatalAbiertoHistDetalleCan extends DelSondeoEstatalAbiertoCan
    implements InterfaceAcciones,InterfaceSoli,InterfaceGenericaEntidades,CtesClienteCan{

	private static final int NUMERO_SUBSOLAPAS = 15;


	/**
	 * Holds the request built in verSolicitudBusqueda, and then the reply returned by
	 * procesarPeticion.
	 */
	InfoProceso ip = null;


	public DelSondeoEstatalAbiertoHistDetalleCan(SiThinlet st) {
		super(st);
	}



	/**
	 * The parent start-up runs first, and only then are the consultation-mode changes and the
	 * canhistbuscan header applied.
	 */
	public void iniciaProceso(InfoSoli oInfoSoli) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<iniciaProceso(InfoSoli oInfoSoli)");

		super.iniciaProceso(oInfoSoli);
		ponerEnModoConsulta(oInfoSoli);
		sithinlet.cambiarCabecera("canhistbuscan");
	}

	public void verSolicitudBusqueda(InfoSoli oInfoSoli) {
		// Builds a CONSULTA_SOLICITUD request for the CONS_HIST_BUSQ_ESTA_ABIE process, using the
		// screen's value tables.
		ip= new InfoProceso("CAN", "CONS_HIST_BUSQ_ESTA_ABIE","", "CONSULTA_SOLICITUD", sithinlet.getTablasValores());
		// Clearing before adding leaves oInfoSoli as the only item in the data list that is sent.
		ip.getDatos().clear();
		ip.addDatos(oInfoSoli);
		
		
		// The reply replaces ip. If verBotonErrores returns true, the error message is shown and
		// nothing is loaded.
		ip=(InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
		if(!sithinlet.verBotonErrores("btn0_ERRORES",ip)){
			
			// The first item of the reply is taken as the full request and replaces the argument.
			oInfoSoli=(InfoSoli)ip.getDatos(0);
			if(Debug.isMensajeEnabled())
				Debug.mensaje(this,"Los datos recuperados son: ", oInfoSoli);
			// Calls this class's own iniciaProceso, so the loaded request ends up in consultation
			// mode.
			iniciaProceso(oInfoSoli);
			
			if(sithinlet.validaCaducados("cansondestaabierto",false)){
			}
			
		}else{
			sithinlet.verMsjError();
		}
		
	}


	/**
	 * Creates the parameter consultation delegate under its key in the shared map when that key
	 * has no entry yet. The same instance is then reused and started on each later call.
	 */
	public void aceptar() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<aceptar()");	
		
		if(((DelHistorialBusCandiOfe) sithinlet.misDelegados.get("DelConsParamSondEstaAbieCan")) == null)
			sithinlet.misDelegados.put("DelConsParamSondEstaAbieCan", new DelConsParamSondEstaAbieCan(sithinlet));
		
		((DelConsParamSondEstaAbieCan) sithinlet.misDelegados.get("DelConsParamSondEstaAbieCan")).iniciaProceso();
		

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">aceptar()");
	}


	/**
	 * Disables the tabs, hides the buttons, and then shows or hides panels according to the
	 * request's process type.
	 */
	private void ponerEnModoConsulta(InfoSoli oInfoSoli) {
		desactivarComponentesConsulta();
		ocultarBotonesConsulta();
		mostrarOcultarPanelesSolicitud(oInfoSoli);

	}


	/**
	 * Desactiva todos los elementos de todas las pestanas
	 *
	 */
	private void desactivarComponentesConsulta() {
		desactivarPestana("pnl0_DAT_IDE_OFE","pnl_botones");
		desactivarPestana("pnl0_DAT_SEL","pnl_botones");
		desactivarPestana("pnl0_DAT_AMB_OCU","pnl_botones");
		desactivarPestana("pnl0_DAT_OCU","pnl_botones");
		desactivarPestana("pnl0_DAT_CTR","pnl_botones");
		desactivarPestana("pnl0_DAT_REQ_GEN","pnl_botones");
		desactivarPestana("pnl0_TAB_DAT_DIS","pnl_botones");
		desactivarPestana("pnl0_DAT_REQ_FOR","pnl_botones");
		desactivarPestana("pnl0_DAT_IDI","pnl_botones");
		desactivarPestana("pnl0_DAT_CON_INF","pnl_botones");
		desactivarPestana("pnl0_DAT_OTR_EXP","pnl_botones");
		desactivarPestana("pnl0_DAT_GES_DES","pnl_botones");
		desactivarPestana("pnl0_DAT_GES_PAR_BUS_CAN","pnl_botones");
		desactivarPestana("pnl0_DAT_PAR_SON","pnl_botones");
		desactivarPestana("pnl0_DAT_PAR_EMP_EST","pnl_botones");
		desactivarPestana("pnl0_TAB_DAT_ADM","pnl0_botones");
		desactivarPestana("pnl0_DAT_GES_PAR_SON","pnl_botones");
	}


	/**
	 *
	 * Oculta los botones de todas las pestañas y
	 * desactiva la pestaña de parámetros de sondeo
	 *
	 */
	private void ocultarBotonesConsulta() {
		// Hides the clear, accept, survey and add-request buttons on each tab that has them.
		ocultarComponente("pnl0_TAB_DAT_PRI","btn5_LIMPIAR");
		ocultarComponente("pnl0_TAB_DAT_PRI","btn3_ACEPTAR");
		ocultarComponente("pnl0_DAT_IDE_OFE","btn3_LIMPIAR");
		ocultarComponente("pnl0_DAT_SEL","btn3_LIMPIAR");		
		ocultarComponente("pnl0_TAB_DAT_DES_OFE","btn5_LIMPIAR");
		ocultarComponente("pnl0_TAB_DAT_DES_OFE","btn3_ACEPTAR");
		ocultarComponente("pnl0_TAB_DAT_DES_OFE","btn7_SONDEO");
		ocultarComponente("pnl0_DAT_AMB_OCU","btn3_LIMPIAR");
		ocultarComponente("pnl0_DAT_OCU","btn3_LIMPIAR");
		ocultarComponente("pnl0_DAT_CTR","btn3_LIMPIAR");
		ocultarComponente("pnl0_TAB_DAT_PER","btn5_LIMPIAR");
		ocultarComponente("pnl0_TAB_DAT_PER","btn3_ACEPTAR");
		ocultarComponente("pnl0_TAB_DAT_PER","btn7_SONDEO");		
		ocultarComponente("pnl0_DAT_REQ_GEN","btn3_LIMPIAR");
		ocultarComponente("pnl0_TAB_DAT_DIS","btn3_LIMPIAR");
		ocultarComponente("pnl0_DAT_REQ_FOR","btn3_LIMPIAR");
		ocultarComponente("pnl0_DAT_IDI","btn3_LIMPIAR");
		ocultarComponente("pnl0_DAT_CON_INF","btn3_LIMPIAR");
		ocultarComponente("pnl0_DAT_OTR_EXP","btn3_LIMPIAR");
		ocultarComponente("pnl0_TAB_DAT_GES","btn5_LIMPIAR");
		ocultarComponente("pnl0_TAB_DAT_GES","btn3_ACEPTAR");
		ocultarComponente("pnl0_DAT_GES_DES","btn3_LIMPIAR");	
		ocultarComponente("pnl0_DAT_GES_PAR_BUS_CAN","btn3_LIMPIAR");
		ocultarComponente("pnl0_DAT_PAR_SON","btn3_LIMPIAR");
		ocultarComponente("pnl0_DAT_PAR_EMP_EST","btn5_LIMPIAR");
		ocultarComponente("pnl0_TAB_DAT_GES","btn0_AGR_SOLI_SERV_REQU");
		ocultarComponente("pnl0_TAB_DAT_GES","btn1_AGR_SOLI_SERV_REQU");
		ocultarComponente("pnl0_TAB_DAT_GES","btn2_AGR_SOLI_SERV_REQU");
		ocultarComponente("pnl0_TAB_DAT_GES","btn0_AGR_SOLI_SERV_OFRE");
		ocultarComponente("pnl0_TAB_DAT_GES","btn1_AGR_SOLI_SERV_OFRE");
		ocultarComponente("pnl0_TAB_DAT_GES","btn2_AGR_SOLI_SERV_OFRE");
		ocultarComponente("pnl0_TAB_DAT_ADM","btn5_LIMPIAR");
		ocultarComponente("pnl0_TAB_DAT_ADM","btn3_ACEPTAR");
		// Through desactivarPestana this disables the survey-parameter tab and re-activates the
		// component named btn5_LIMPIAR inside it.
		desactivarPestana("pnl0_DAT_GES_PAR_SON","btn5_LIMPIAR");
	}

	/**
	 * The list delegate is fetched from the shared map but is not created here, so it must already
	 * be registered under this key.
	 */
	public void cancelar() {
		
		((DelConsListaSondEstaAbieCan) sithinlet.misDelegados.get("DelConsListaSondEstaAbieCan")).iniciaProceso();
					
	}

	
	private void mostrarOcultarPanelesSolicitud(InfoSoli oInfoSoli) {
		// The process type comes from CAM_SOL_SOL_TIP_PROC. With "2" the maximum-requests panel
		// stays visible. With "1" or a missing value it is hidden, since "2".equals(null) is
		// false.
		String tipoSolicitud = (String)oInfoSoli.get("CAM_SOL_SOL_TIP_PROC");
		mostrarComponente("pnl0_TAB_DAT_PRI","pnl0_AGR_CAN_SOLI_BUS");
		// el numero maximo de solicitudes solo se muestra para el tipo de proceso "2"
		if (!"2".equals(tipoSolicitud))
			ocultarComponente("pnl0_TAB_DAT_GES","pnl1_AGR_SOL_NUM_MAX_SOLI");


	}


	/**
	 * Finds the parent component by name, then the named child within it, and hides that child.
	 * mostrarComponente uses the same lookup chain.
	 */
	private void ocultarComponente(String nombrePadre, String nombreComponente) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<ocultarComponente(String nombrePadre,String nombreComponente)");

		sithinlet.ocultarComp(sithinlet.buscarComp(sithinlet.find(nombrePadre), nombreComponente));

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">ocultarComponente(String nombrePadre,String nombreComponente)");

	}

	private void mostrarComponente(String nombrePadre, String nombreComponente) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<ocultarComponente(String nombrePadre,String nombreComponente)");

		sithinlet.mostrarComp(sithinlet.buscarComp(sithinlet.find(nombrePadre), nombreComponente));

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">ocultarComponente(String nombrePadre,String nombreComponente)");

	}


	/**
	 * Disables the whole component named nombreComponente, then re-activates only the child named
	 * elemento inside it. This keeps that one child usable while the rest stays disabled.
	 */
	private void desactivarPestana(String nombreComponente,String elemento) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<ocultarComponente(String nombrePadre,String nombreComponente)");

		sithinlet.desactivar(sithinlet.find(nombreComponente));
		sithinlet.activar(sithinlet.buscarComp(sithinlet.find(nombreComponente),elemento));

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">ocultarComponente(String nombrePadre,String nombreComponente)");

	}



}
