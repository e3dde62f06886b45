package net.selnelor.can.interfaces;

/**
 * Interfaz para controlar la vinculación nominal múltiple con candidatos.
 */

public interface InterfaceClVincNomMultCan {


	public void aceptarVincNomMultCan();

	public void limpiarVincNomMultCan();

	public void rellenaTablaVincNomMultCan();

	public void cerrarDlgVincNomMultCan();

	public void insertarVincNomMultCan();

	public void eliminarVincNomMultCan();

    /**
     * This is also declared in InterfaceClVincDifuCan and InterfaceClVincNominal; the boolean it
     * returns is the only result any method of this interface gives back.
     */
    public boolean condicionaCamposIdenPfs(String sTipoEntrada);

    public void mayusLetDocVinNomMultCan();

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
