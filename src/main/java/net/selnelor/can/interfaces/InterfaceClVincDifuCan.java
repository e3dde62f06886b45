package net.selnelor.can.interfaces;

/**
 * Interfaz para controlar la vinculación difusa de candidatos.
 */

public interface InterfaceClVincDifuCan {

	//   opciones para identificación de personas
	public void aceptarVincDifuCan();
	public void limpiarVincDifuCan();
	public void mayusLetDocVincDifuCan();
    /**
     * This has the same signature in InterfaceClVincNomMultCan and InterfaceClVincNominal, so a
     * class implementing several shares one method, unlike the mayusLetDoc methods, whose names
     * differ.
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

    // Métodos E.I. Generación de carta de presentación del candidato
    public void dirSelGesCartaPresEmp();
    public void aceptarGesCartaPresEmp();
    public void limpiarGesCartaPresEmp();
    public void volverGesCartaPresEmp();
    public void eliminarGesCartaPresEmp();
    public void aceptarDirCarPreEmpCan();
    public void cancelarDirCarPreEmpCan();
    public void limpiarDirCarPreEmpCan();
    public void TratarCartaSinFechaCartaPre();
    public void cerrar_dialogo_sin_fechaCartaPre();
    /**
     * generarCarta and cancelarCarta are also declared in InterfaceInformarCartaPresProgramada, so
     * a class implementing both serves each with one body.
     */
    public void generarCarta();
    public void cancelarCarta();
    public void aceptar_act_canCartaPre();
    public void cancelar_act_canCartaPre();
    public void reducir_intervalo_CartaPre();
    public void ampliar_dias_CartaPre();
    public void cancelar_inter_CartaPre();
    public void aceptar_dialogo_borrarCitas();
    public void cancelar_dialogo_borrarCitas();
	
}
