/*
 * Drives the free survey screen, in which the user first fills search criteria, then picks a
 * request from a result list, then edits and launches the survey. init fills the delegate, panel
 * and dialog maps, calls iniciaCliente, and starts at the criteria delegate
 * DelConsParamSondLibreCan. Actions are then split by stage. Criteria form actions go to
 * DelConsParamSondLibreCan, list selection and sorting go to DelConsListaSondLibreCan, and survey
 * entry, tables and the centre pool go to DelSondeoLibreCan. All of them depend on init having
 * filled misDelegados under the keys set in cargaDelegados.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelCondicionaSondeoOfertaCan;
import net.selnelor.can.delegados.DelConsListaSondLibreCan;
import net.selnelor.can.delegados.DelConsParamSondLibreCan;
import net.selnelor.can.delegados.DelSolEmpOfeCan;
import net.selnelor.can.delegados.DelSondeoLibreCan;
import net.selnelor.can.delegados.DelValidacionesSondeoOfertaCan;
import net.selnelor.can.interfaces.InterfaceClSondeoLibreCan;
import net.selnelor.sithinlet.util.Debug;

public class ClSondeoLibreCan extends ClSondeoOfertaCan implements InterfaceClSondeoLibreCan {

	/**
	 * init este metodo inicia el cliente.
	 */
	@Override
	public void init() {

		// The order is delegates, panels, dialogs, client setup, then the first process. An
		// exception at any step skips the rest and is only logged, and only when error logging is
		// enabled.
		try {
			
			cargaDelegados();
			cargaPaneles();
			cargaDialogos();
			iniciaCliente();

			// The flow starts at the criteria query rather than at survey entry, so the first
			// screen is the search form.
			final DelConsParamSondLibreCan delConsParamSondLibre = (DelConsParamSondLibreCan)misDelegados.get("DelConsParamSondLibreCan");
			delConsParamSondLibre.iniciaProceso();

		} catch (final Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
		}
	}

	@Override
	public void lanzarSondeoLibreCan() {

		// Launches the survey with no type label. The delegate alone decides what is sent.
		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.lanzarSondeo();
	}

	/**
	 * siguienteSondeoOfertaCan .
	 *
	 * @param tabbedName
	 *            Object
	 */
	@Override
	public void siguienteSondeoOfertaCan(Object tabbedName) {

		// Entry navigation, clearing and cancelling all act on the DelSondeoLibreCan delegate,
		// which holds the survey being entered.
		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.siguienteAlta(tabbedName);
	}

	/**
	 * anteriorSondeoOfertaCan .
	 *
	 * @param tabbedName
	 *            Object
	 */
	@Override
	public void anteriorSondeoOfertaCan(Object tabbedName) {

		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.anteriorAlta(tabbedName);
	}

	/**
	 * limpiarSondeoOfertaCan .
	 *
	 * @param nombrePanel
	 *            String
	 */
	@Override
	public void limpiarSondeoOfertaCan(String nombrePanel) {

		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.limpiar(nombrePanel);
	}

	@Override
	public void cancelarSondeoOfertaCan() {

		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.cancelarAlta();
	}

	// llamadas junto con sondeo abierto
	/**
	 * siguienteConsulta .
	 *
	 * @param tabbedName
	 *            Object
	 */
	@Override
	public void siguienteConsulta(Object tabbedName) {

		// Query-mode navigation reuses the survey delegate, through its consulta variants.
		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.siguienteConsulta(tabbedName);
	}

	/**
	 * anteriorConsulta .
	 *
	 * @param tabbedName
	 *            Object
	 */
	@Override
	public void anteriorConsulta(Object tabbedName) {

		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.anteriorConsulta(tabbedName);
	}

	/**
	 * cierraConsultaDialogo .
	 *
	 * @param dialogo
	 *            String
	 */
	@Override
	public void cierraConsultaDialogo(String dialogo) {

		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.cierraConsultaDialogo(dialogo);
	}

	// llamadas relativas a las tablas
	// lanza diálogo
	/**
	 * insertarInfoTablaSondeoOfertaCan .
	 *
	 * @param panel
	 *            String
	 * @param nombreDialogo
	 *            String
	 * @param bModificar
	 *            String
	 */
	@Override
	public void insertarInfoTablaSondeoOfertaCan(String panel,
			String nombreDialogo,
			String bModificar) {

		// Table row add, modify, delete and detail requests are forwarded with their panel, table,
		// dialog and button names unchanged.
		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.insertarInfoTabla(panel, nombreDialogo, bModificar);
	}

	/**
	 * modificarInfoTablaSondeoOfertaCan .
	 *
	 * @param panel
	 *            String
	 * @param nombreTabla
	 *            String
	 * @param nombreDialogo
	 *            String
	 * @param bAnadir
	 *            String
	 */
	@Override
	public void modificarInfoTablaSondeoOfertaCan(String panel,
			String nombreTabla,
			String nombreDialogo,
			String bAnadir) {

		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.modificarInfoTabla(panel, nombreTabla, nombreDialogo, bAnadir);
	}

	/**
	 * eliminarInfoTablaSondeoOfertaCan .
	 *
	 * @param nombreTabla
	 *            String
	 */
	@Override
	public void eliminarInfoTablaSondeoOfertaCan(String nombreTabla) {

		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.eliminarInfoTabla(nombreTabla);
	}

	/**
	 * verDetalleTablaSondeoOfertaCan .
	 *
	 * @param nombreTabla
	 *            String
	 * @param nombreDialogo
	 *            String
	 * @param nombrePnlDlg
	 *            String
	 * @param btAnadir
	 *            String
	 * @param btModificar
	 *            String
	 */
	@Override
	public void verDetalleTablaSondeoOfertaCan(String nombreTabla,
			String nombreDialogo,
			String nombrePnlDlg,
			String btAnadir,
			String btModificar) {

		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);
	}

	@Override
	public void focusLostNumeroPuestosSondeoOfertaCan() {

		// Handles focus leaving the number-of-posts field, through the survey delegate.
		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.focusLostNumeroPuestos();
	}

	/**
	 * opTablaSondeoOfertaCan .
	 *
	 * @param nombreDialogo
	 *            String
	 * @param nombreTabla
	 *            String
	 * @param accion
	 *            String
	 */
	@Override
	public void opTablaSondeoOfertaCan(String nombreDialogo,
			String nombreTabla,
			String accion) {

		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.opTabla(nombreDialogo, nombreTabla, accion);
	}

	/**
	 * cierraDialogoSondeoOfertaCan .
	 *
	 * @param dialogo
	 *            String
	 */
	@Override
	public void cierraDialogoSondeoOfertaCan(String dialogo) {

		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");
		delSondeoLibre.cierraDialogo(dialogo);
	}

	// llamadas relativas a la consulta de solicitudes
	@Override
	public void aceptarConsultaSondCrit() {
		
        // Accepting the criteria form is handled by the criteria delegate, which runs the search.
        final DelConsParamSondLibreCan delConsParamSondLibre =
            (DelConsParamSondLibreCan)misDelegados.get("DelConsParamSondLibreCan");

        delConsParamSondLibre.aceptar();
    }

	@Override
	public void cancelarConsultaSondCrit() {

		final DelConsParamSondLibreCan delConsParamSondLibre =
			(DelConsParamSondLibreCan)misDelegados.get("DelConsParamSondLibreCan");

		delConsParamSondLibre.cancelar();
	}

	@Override
	public void limpiarConsultaSondCrit() {

		final DelConsParamSondLibreCan delConsParamSondLibre =
			(DelConsParamSondLibreCan)misDelegados.get("DelConsParamSondLibreCan");

		delConsParamSondLibre.limpiar();
	}

	@Override
	public void seleccionarSolicitud() {

		// Choosing a request from the result list is handled by the list delegate.
		final DelConsListaSondLibreCan delConsListaSondLibre =
			(DelConsListaSondLibreCan)misDelegados.get("DelConsListaSondLibreCan");

		delConsListaSondLibre.seleccionarSolicitud();
	}

	@Override
	public void descartarBusquedaSol() {

		// Discarding the search goes to the list delegate's descartarBusqueda.
		final DelConsListaSondLibreCan delConsListaSondLibre =
			(DelConsListaSondLibreCan)misDelegados.get("DelConsListaSondLibreCan");

		delConsListaSondLibre.descartarBusqueda();
	}

	@Override
	public void nuevoSondeoLibre() {

		// Starting a new free survey is handled by the criteria delegate rather than the survey
		// delegate.
		final DelConsParamSondLibreCan delConsParamSondLibre =
			(DelConsParamSondLibreCan)misDelegados.get("DelConsParamSondLibreCan");

		delConsParamSondLibre.nuevoSondeoLibre();
	}

	@Override
	public void ordenarTablaAscConsListaSondCan() {

		// The three sort actions map to ascending, descending and toggled ordering of the result
		// list in the list delegate.
		final DelConsListaSondLibreCan delConsListaSondLibre =
			(DelConsListaSondLibreCan)misDelegados.get("DelConsListaSondLibreCan");

		delConsListaSondLibre.ordenarTablaAsc();
	}

	@Override
	public void ordenarTablaDescConsListaSondCan() {

		final DelConsListaSondLibreCan delConsListaSondLibre =
			(DelConsListaSondLibreCan)misDelegados.get("DelConsListaSondLibreCan");

		delConsListaSondLibre.ordenarTablaDesc();
	}

	@Override
	public void ordenarTablaAscDescConsListaSondCan() {

		final DelConsListaSondLibreCan delConsListaSondLibre =
			(DelConsListaSondLibreCan)misDelegados.get("DelConsListaSondLibreCan");

		delConsListaSondLibre.ordenarTablaAscDesc();
	}

	public void buscaSOLSECConsListaSondCan() {

		final DelConsListaSondLibreCan delConsListaSondLibre =
			(DelConsListaSondLibreCan)misDelegados.get("DelConsListaSondLibreCan");

		delConsListaSondLibre.buscarPorSOLSEC();
	}

	@Override
	public void abrirBolsaCentro() {

		// The centre pool window and its field conditioning both belong to the survey delegate.
		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");

		delSondeoLibre.abrirBolsaCentro();
	}

	@Override
	public void condicionaBolsaCentro() {
		
		final DelSondeoLibreCan delSondeoLibre = (DelSondeoLibreCan)misDelegados.get("DelSondeoLibreCan");

        delSondeoLibre.condicionaBolsaCentro();
    }

    
	private void cargaPaneles() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "<cargaPaneles()");
		}

		// putAll overwrites equal keys, so load order matters. If DelConsParamSondLibreCan and
		// DelSolEmpOfeCan both define a panel with the same name, the DelSolEmpOfeCan entry is
		// kept because it is added last.
		misPaneles = new HashMap();

		misPaneles.putAll(DelConsParamSondLibreCan.getPaneles());
		misPaneles.putAll(DelConsListaSondLibreCan.getPaneles());
		misPaneles.putAll(DelSondeoLibreCan.getPaneles());
		misPaneles.putAll( DelSolEmpOfeCan.getPaneles() );

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, ">cargaPaneles()");
		}
	}

	private void cargaDialogos() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "<cargaDialogos()");
		}

		// The dialogs come from three of the four panel sources, and DelSolEmpOfeCan adds none.
		// For a shared dialog name, the DelConsListaSondLibreCan entry wins because it is loaded
		// last.
		misDialogos = new HashMap();

		misDialogos.putAll(DelSondeoLibreCan.getDialogos());
		misDialogos.putAll(DelConsParamSondLibreCan.getDialogos());
		misDialogos.putAll(DelConsListaSondLibreCan.getDialogos());

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, ">cargaDialogos()");
		}
	}

	private void cargaDelegados() {

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "<cargaDelegados()");
		}

		// Six delegates are registered, each owned by this client. Their string keys must equal
		// the ones used in every lookup above, or the lookup returns null.
		misDelegados = new HashMap();
		misDelegados.put("DelSolEmpOfeCan", new DelSolEmpOfeCan(this));
		misDelegados.put("DelSondeoLibreCan", new DelSondeoLibreCan(this));
		misDelegados.put("DelCondicionaSondeoOfertaCan", new DelCondicionaSondeoOfertaCan(this));
		misDelegados.put("DelValidacionesSondeoOfertaCan", new DelValidacionesSondeoOfertaCan(this));
		misDelegados.put("DelConsParamSondLibreCan", new DelConsParamSondLibreCan(this));
		misDelegados.put("DelConsListaSondLibreCan", new DelConsListaSondLibreCan(this));

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, ">cargaDelegados()");
		}
	}
}
