package net.selnelor.can.interfaces;

/**
 * Interfaz para controlar la acción de informar la generación de cartas de presentación a las empresas
 */

public interface InterfaceInformarCartaPresProgramada {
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
	/**
	 * It is grouped with offer data, but has the same signature as cancelarConsultaCrit in the
	 * criteria groups of the other interfaces.
	 */
	public void cancelarConsultaCrit();
	public void limpiarConsuOfe();
	//Ordena y realiza acciones sobre la tabla de ofertas con información volcada del servidor
	public void ordenarTabla();
	public void mostrarTooltipProgCP();
	public void ocultarTooltipProgCP();
	/**
	 * Unlike these ProgCP methods, ordenarTabla has no suffix and is shared with
	 * InterfaceInformarConvoSelProgramada by one method in a class implementing both.
	 */
	public void ordenarTablaAscProgCP();
	public void ordenarTablaDescProgCP();
	public void completarNIDProgCP();
	public void buscaNIDProgCP();
	public void imprimirCartaProgCP();
	// Métodos E.I. Generación de carta de presentación del candidato
	    public void generarCarta();
	    public void cancelarCarta();


}
