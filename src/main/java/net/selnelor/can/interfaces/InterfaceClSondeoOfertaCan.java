package net.selnelor.can.interfaces;

/**
 * Interfaz para controlar la interacción entre la ventana de datos comunes
 * en los sondeos de ofertas de candidatos y las siguientes.
 */

public interface InterfaceClSondeoOfertaCan {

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

  // Métodos E.I. sondeo de ofertas
  public void condicionaCamposOferta(String sOferta);
  public void condicionaCamposSondeoOfertaCan(String sAmbBusqueda);

  /**
   * The page is typed Object rather than String, so any value compiles at the call site and the
   * implementation must check its type itself.
   */
  public void siguienteSondeoOfertaCan(Object sPagina);
  public void anteriorSondeoOfertaCan(Object sPagina);
  public void limpiarSondeoOfertaCan(String sEjecutor);
  public void lanzarSondeoOfertaCan();
  public void cancelarSondeoOfertaCan();
  public void controlaSNSondeoOfertaCan(String sTabla, String sClave, String sColumna);
  public void insertarInfoTablaSondeoOfertaCan(String sRowEmp, String sColEmp, String sTab);
  public void insertarTablaAmbBusSondeoOfertaCan();
  /**
   * Row, column and option arrive as String; any numeric index must be parsed by the
   * implementation, which has to cope with non-numeric text.
   */
  public void modificarInfoTablaSondeoOfertaCan(String sOpcion, String sFila, String sColumna, String sTabla);
  public void eliminarInfoTablaSondeoOfertaCan(String sTabla);
  public void eliminarTablaAmbBusSondeoOfertaCan();
  public void verDetalleTablaSondeoOfertaCan(String sFechaPublicacion, String sTipoOferta, String sLocalidad, String sProvincia, String sPais);
  public void opTablaSondeoOfertaCan(String sOperacion, String sFila, String sColumna);
  public void focusLostNumeroPuestosSondeoOfertaCan();
  public void cierraDialogoSondeoOfertaCan(String sDialogo);
  public void rellenarFilaTablaSolEmpOfe();
  public void cerrarDlgSolEmpOfe();
  public void aceptarConsuOfe();
  public void limpiarConsuOfe();
  public void abrirVentanaGrpGegSolEmpOfe();
  public void enviarGrpGegSolEmpOfe();
  public void cancelarGrpGegSolEmpOfe();
  // Métodos E.I. sondeo de informativa de ofertas (no sondeo de posiciones)
  public void lanzarSondeoInfOfertaCan();
  //Paginas de ofertas
  public void siguienteConsulta(Object sPagina);
  /**
   * This is typed Object like siguienteConsulta and the SondeoOfertaCan paging methods, so the
   * same type check applies.
   */
  public void anteriorConsulta(Object sPagina);
  public void cierraConsultaDialogo(String sDialogo);
  public void abrirBolsaCentro();
  
}
