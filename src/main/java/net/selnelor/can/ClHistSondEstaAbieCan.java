package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsListaSondEstaAbieCan;
import net.selnelor.can.delegados.DelConsParamSondEstaAbieCan;
import net.selnelor.can.delegados.DelSondeoEstatalAbiertoCan;
import net.selnelor.can.delegados.DelSondeoEstatalAbiertoHistDetalleCan;
import net.selnelor.can.interfaces.InterfaceClHistSondEstaAbieCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Controladora para la consulta de sondeo estatal abierto
 *
 */
public class ClHistSondEstaAbieCan extends SiThinlet implements
		InterfaceClHistSondEstaAbieCan {
	/**
	 * carga delegados, paneles y diálogos e inicia la consulta de parámetros
	 */
	public void init() {
		// Any exception from the loads, super.init() or the start of the parameter query is caught
		// here. It is traced only when error tracing is on, and init still returns normally.
		// Because iniciaProceso is the last step, any earlier failure leaves the query unstarted.
		try {
			cargaDelegados();
			cargaPaneles();
			cargaDialogos();
			// The delegate, panel and dialog maps are all filled before super.init(), so they are
			// in place when it runs. The parameter query starts only after super.init() has
			// completed.
			super.init();
			((DelConsParamSondEstaAbieCan) this.misDelegados
					.get("DelConsParamSondEstaAbieCan")).iniciaProceso();
			
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
		}
	}

	/**
	 * para ejecutar la consulta de los sondeos abiertos --> va a ir a la
	 * consulta para buscar las solicitudes que cumplan con el criterio
	 * seleccionado
	 */
	public void aceptarConsultaSondCrit() {
		((DelConsParamSondEstaAbieCan) this.misDelegados
				.get("DelConsParamSondEstaAbieCan")).aceptar();
	}

	/**
	 * para cancelar la consulta de sondeos abiertos
	 */
	public void cancelarConsultaSondCrit() {
		((DelConsParamSondEstaAbieCan) this.misDelegados
				.get("DelConsParamSondEstaAbieCan")).cancelar();
	}

	/**
	 * para limpiar el panel de la consulta de sondeos abiertos
	 */
	public void limpiarConsultaSondCrit() {
		((DelConsParamSondEstaAbieCan) this.misDelegados
				.get("DelConsParamSondEstaAbieCan")).limpiar();
	}

	/**
	 * para seleccionar una solicitud de la lista de sondeos
	 */
	public void seleccionarSolicitud() {
		((DelConsListaSondEstaAbieCan) this.misDelegados
				.get("DelConsListaSondEstaAbieCan")).seleccionarSolicitud();
	}

	/**
	 * para descartar una búsqueda de la lista de sondeos
	 */
	public void descartarBusquedaSol() {
		((DelConsListaSondEstaAbieCan) this.misDelegados
				.get("DelConsListaSondEstaAbieCan")).descartarBusqueda();
	}

	/**
	 * para ordenar la tabla de la ventana de búsqueda de sondeos estatal
	 * ascendentemente
	 */
	public void ordenarTablaAscConsListaSondCan() {
		((DelConsListaSondEstaAbieCan) this.misDelegados
				.get("DelConsListaSondEstaAbieCan")).ordenarTablaAsc();
	}

	/**
	 * para ordenar la tabla de la ventana de búsqueda de sondeos estatal
	 * descendentemente
	 */
	public void ordenarTablaDescConsListaSondCan() {
		((DelConsListaSondEstaAbieCan) this.misDelegados
				.get("DelConsListaSondEstaAbieCan")).ordenarTablaDesc();
	}

	/**
	 * para ordenar la tabla de la ventana de búsqueda de sondeos estatal de manera asc/desc
	 */
	public void ordenarTablaAscDescConsListaSondCan() {
		((DelConsListaSondEstaAbieCan) this.misDelegados
				.get("DelConsListaSondEstaAbieCan")).ordenarTablaAscDesc();
	}

	/**
	 * para buscar una solicitud de sondeo estatal por el valor de la
	 * solicitud
	 */
	public void buscaSOLSECConsListaSondCan() {
		((DelConsListaSondEstaAbieCan) this.misDelegados
				.get("DelConsListaSondEstaAbieCan")).buscarPorSOLSEC();
	}

	/**
	 * Consulta para ver la posición seleccionada - para ir a la consulta
	 * ResSolicitudBusqueda
	 */
	public void verResSolicitudBusquedaEstaSeleccionada() {
		((DelConsListaSondEstaAbieCan) this.misDelegados
				.get("DelConsListaSondEstaAbieCan"))
				.verResSolicitudBusquedaEstaSeleccionada();
	}

	/**
	 * Consulta para ver la posición seleccionada
	 */
	public void verSolicitudBusquedaEstaSeleccionada() {
		((DelConsListaSondEstaAbieCan) this.misDelegados
				.get("DelConsListaSondEstaAbieCan"))
				.verSolicitudBusquedaEstaSeleccionada();
	}

	/**
	 * cancelar el ver oferta
	 */
	public void cancelarSondeoOfertaCan() {
		((DelSondeoEstatalAbiertoHistDetalleCan) this.misDelegados
				.get("DelSondeoEstatalAbiertoHistDetalleCan"))
				.cancelar();
	}

	/**
	 * para cerrar un diálogo de la pantalla de consulta de sondeo
	 *
	 * @param nombreDeDialogoACerrar
	 *            : el nombre del diálogo a cerrar
	 */
	public void cierraConsultaDialogo(String nombreDeDialogoACerrar) {
		((DelConsListaSondEstaAbieCan) this.misDelegados
				.get("DelConsListaSondEstaAbieCan"))
				.cierraConsultaDialogo(nombreDeDialogoACerrar);
	}

	/**
	 * carga todos los paneles de la clase
	 */
	private void cargaPaneles() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<cargaPaneles()");
		// Each call replaces the map, so panels from an earlier init are dropped. With putAll, a
		// key present in more than one delegate keeps the value merged last, here the one from
		// DelSondeoEstatalAbiertoCan.
		this.misPaneles = new HashMap();
		// carga los paneles de los delegados
		this.misPaneles.putAll(DelConsParamSondEstaAbieCan.getPaneles());
		this.misPaneles.putAll(DelConsListaSondEstaAbieCan.getPaneles());
		this.misPaneles.putAll(DelSondeoEstatalAbiertoCan.getPaneles());
		
				
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">cargaPaneles()");
	}

	/**
	 * carga todos los diálogos de la clase
	 */
	private void cargaDialogos() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<cargaDialogos()");
		// Same merge rule as for the panels: on a duplicate dialog key, the entry from
		// DelSondeoEstatalAbiertoCan wins.
		this.misDialogos = new HashMap();
		// carga los diálogos de los delegados
		this.misDialogos.putAll(DelConsParamSondEstaAbieCan.getDialogos());
		this.misDialogos.putAll(DelConsListaSondEstaAbieCan.getDialogos());
		this.misDialogos.putAll(DelSondeoEstatalAbiertoCan.getDialogos());
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">cargaDialogos()");
	}

	/**
	 * carga todos los delegados de la clase
	 */
	private void cargaDelegados() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<cargaDelegados()");
		// These string keys are the ones every handler looks up. If a key does not match, get
		// returns null and the call after the cast throws NullPointerException. Only
		// cancelarSondeoOfertaCan uses the detail delegate.
		this.misDelegados = new HashMap();
		this.misDelegados.put("DelConsParamSondEstaAbieCan",
				new DelConsParamSondEstaAbieCan(this));
		this.misDelegados.put("DelConsListaSondEstaAbieCan",
				new DelConsListaSondEstaAbieCan(this));
		this.misDelegados.put("DelSondeoEstatalAbiertoCan",
				new DelSondeoEstatalAbiertoCan(this));
		this.misDelegados.put("DelSondeoEstatalAbiertoHistDetalleCan",
				new DelSondeoEstatalAbiertoHistDetalleCan(this));

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, ">cargaDelegados()");
	}
}
