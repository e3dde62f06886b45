package net.selnelor.can.interfaces;

/**
 * Interfaz para controlar la lista de resultados de un sondeo libre de un
 * candidato.
 */

public interface InterfaceClResuSondLibreCan {

	// Criterios de búsqueda de demandas
	public void seleccionCriterios();

	public void aceptarConsultaCrit();

	public void cancelarConsultaCrit();

	public void limpiarConsultaCrit();

	// Selección de demandas
	public void seleccionarOfertaGestion();

	public void descartarBusqueda();

	public void verOfertaSeleccionada();

	public void aceptarVerDetalle();

	// Nuevo sondeo libre
	public void nuevoSondeoLibre();

	// Búsqueda de solicitudes
	public void aceptarConsultaSondCrit();

	/**
	 * This has the same signature as in InterfaceClSondeoLibreCan, so a class implementing both
	 * supplies one body for both.
	 */
	public void cancelarConsultaSondCrit();

	public void limpiarConsultaSondCrit();

	// Selección de solicitudes
	public void seleccionarSolicitud();

	public void descartarBusquedaSol();

	// Ordenar y realizar acciones sobre la tabla de candidatos con información
	// volcada del servidor
	public void ordenarTablaAscResuSondLibreCan();

	public void ordenarTablaDescResuSondLibreCan();

	public void ordenarTablaAscDescResuSondLibreCan();

	public void completarNIDResuSondLibreCan();

	public void buscaNIDResuSondLibreCan();

	public void vincularResuSondLibreCan();

	public void cancelarResuSondLibreCan();

	// Ver datos completos de la demanda
	public void verDatosDemanda();

	public void aceptarConsPorId();

	/**
	 * The five String parameters match verDetalleTablaSondeoOfertaCan in order and type, so
	 * arguments are positional and swapping two still compiles.
	 */
	public void verDetalleTablaDem(String sFechaPublicacion,
								   String sTipoOferta, String sLocalidad,
								   String sProvincia, String sPais);

	public void cierraDialogoDem(String sDialogo);

	public void opTablaDem(String sOperacion, String sFila, String sColumna);

	/**
	 * This is the only method here that returns a value, so an implementation must produce a
	 * boolean for any entry type, null included.
	 */
	public boolean condicionaCamposDem(String sTipoEntradaOferta);

	public void irAProcesoDem(String idProceso);
    
}
