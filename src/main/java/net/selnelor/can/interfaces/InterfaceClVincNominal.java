package net.selnelor.can.interfaces;

/**
 * Interfaz para controlar la vinculación nominal con candidatos.
 */

public interface InterfaceClVincNominal {


	public void aceptarVNCan();

	public void cerrarVNCan();

	public void limpiarVNCan();

	public void continuarAviDemAdmVNCan();

	public void salirAviDemAdmVNCan();

    public void mayusLetDocVNCan();

    /**
     * This returns the only value in this interface; one implementation also satisfies the same
     * declaration in InterfaceClVincDifuCan and InterfaceClVincNomMultCan.
     */
    public boolean condicionaCamposIdenPfs(String sTipoEntrada);

	//Criterios de búsqueda de demandas
	public void seleccionCriterios();

	public void aceptarConsultaCrit();

	public void cancelarConsultaCrit();

	public void limpiarConsultaCrit();

	//Selección de demandas
	public void seleccionarOfertaGestion();

	public void descartarBusqueda();

	public void verOfertaSeleccionada();

	public void aceptarVerDetalle();

}
