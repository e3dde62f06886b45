package net.selnelor.can.interfaces;

/**
 * Interfaz para controlar la acción de informar las convocatorias de selección programadas
 */

public interface InterfaceInformarConvoSelProgramada {
	// Criterios de búsqueda de demandas
	public void seleccionCriterios();
	public void aceptarConsultaCrit();
	public void limpiarConsultaCrit();
	// Selección de demandas
	public void seleccionarOfertaGestion();
	public void descartarBusqueda();
	public void verOfertaSeleccionada();
	public void aceptarVerDetalle();
	//Consulta datos de la oferta
	public void aceptarConsuOfe();
	public void cancelarConsultaCrit();
	public void limpiarConsuOfe();
	//Ordena y realiza acciones sobre la tabla de ofertas con información volcada del servidor
	public void ordenarTablaAscProgCS();
	public void ordenarTablaDescProgCS();
	public void completarNIDProgCS();
	public void buscaNIDProgCS();
	public void ordenarTabla();
	public void mostrarTooltipProgCS();
	public void ocultarTooltipProgCS();
	public void imprimirCartaProgCS();
	// Diálogo de generación del informe
	public void dlg_generar_informe_aceptar_CSE();
	public void dlg_generar_informe_cancelar_CSE();


}
