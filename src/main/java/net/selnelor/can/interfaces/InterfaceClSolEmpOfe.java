package net.selnelor.can.interfaces;

/**
 * Interfaz para controlar los resultados de la consulta de ofertas para
 * que la empresa pueda enviar datos de su solicitud.
 */

public interface InterfaceClSolEmpOfe {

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

	//Consulta datos de la oferta
	public void aceptarConsuOfe();

	//Datos de la empresa
	public void abrirDlgSolEmpOfe();

	/**
	 * This, aceptarConsuOfe, limpiarConsuOfe, rellenarFilaTablaSolEmpOfe and the three GrpGeg
	 * methods are also declared in InterfaceClSondeoOfertaCan; a class implementing both needs one
	 * body for each.
	 */
	public void cerrarDlgSolEmpOfe();

	public void rellenarFilaTablaSolEmpOfe();

	public void eliminarFilaTablaSolEmpOfe();

	public void limpiarConsuOfe();

	public void terminarSolEmpOfe();

	public void cancelarSolEmpOfe();

	public void cerrarSolEmpOfe();

	public void abrirVentanaGrpGegSolEmpOfe();

	public void enviarGrpGegSolEmpOfe();

	public void cancelarGrpGegSolEmpOfe();

}
