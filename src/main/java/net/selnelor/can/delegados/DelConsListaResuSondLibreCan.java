package net.selnelor.can.delegados;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.obj.InfoSoli;

/**
 * Este delegado gestiona las acciones de usuario sobre las pantallas de listado
 * de solicitudes de sondeo libre del CANAL
 */
public class DelConsListaResuSondLibreCan
	extends DelConsListaSondCan
	implements InterfaceAcciones {

	/**
	 * Constructor
	 *
	 * @param st
	 */
	public DelConsListaResuSondLibreCan(SiThinlet st) {
		super(st);
	}

	/**
	 * Funcion para seleccionar una solicitud
	 */
	@Override
	public void seleccionarSolicitud() {

		InfoSoli oInfoSoli = null;
		oInfoSoli =
			obtenerElementoSeleccionadoTabla("AGR_SOLI_TABLA_LIST_SOL");

		// With no row selected only a message is shown, and no other delegate is called.
		if (oInfoSoli == null) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Debe seleccionar una solicitud");
			sithinlet.verMsjEmergente(
				sithinlet.getEtiquetaPanel(
					"canlistsol",
					"MENSAJE_NO_SELECCION"));

		} else {
			// Le pasamos la InfoSoli completa al delegado DelResuSondLibreCan,
			// con las fechas de inscripcion del intercambio
			oInfoSoli.put(
					"CAM_DEM_FEC_INS_INI",
					sithinlet.getIntercambio("CAM_DEM_FEC_INS_INI"));
			// Whatever the exchange area holds at this moment, possibly null, is copied into the
			// request before it is passed to the results delegate.
			oInfoSoli.put(
					"CAM_DEM_FEC_INS_FIN",
					sithinlet.getIntercambio("CAM_DEM_FEC_INS_FIN"));

			((DelResuSondLibreCan) sithinlet
					.misDelegados
					.get("DelResuSondLibreCan"))
					.iniciaProceso(
						oInfoSoli);
		}
	}

	/**
	 * Funcion para descartar de busqueda de solicitudes
	 */
	@Override
	public void descartarBusqueda() {
		((DelConsParamResuSondLibreCan) sithinlet
				.misDelegados
				.get("DelConsParamResuSondLibreCan"))
				.iniciaProceso();
	}

}
