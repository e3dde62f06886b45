package net.selnelor.can.interfaces;

/**
 * Interfaz para controlar el sondeo libre seleccionado por el candidato.
 */

public interface InterfaceClSondeoLibreCan extends InterfaceClSondeoOfertaCan{

	// Búsqueda de solicitudes
	public void aceptarConsultaSondCrit();

	/**
	 * These SondCrit methods, with seleccionarSolicitud, descartarBusquedaSol and
	 * nuevoSondeoLibre, match InterfaceClResuSondLibreCan, so one class can implement both with
	 * single bodies.
	 */
	public void cancelarConsultaSondCrit();

	public void limpiarConsultaSondCrit();

	// Selección de solicitudes
	public void seleccionarSolicitud();

	public void descartarBusquedaSol();

	// Nuevo sondeo libre
	public void nuevoSondeoLibre();

	// Selección de candidatos
	public void lanzarSondeoLibreCan();

	// Ordenar y realizar acciones sobre la lista de candidatos seleccionados
	public void ordenarTablaAscConsListaSondCan();

	public void ordenarTablaDescConsListaSondCan();

	public void ordenarTablaAscDescConsListaSondCan();
}
