/*
 * Declares the action callbacks of the CPondAConv query screens: returning and clearing, sorting
 * the PondAConv table, viewing its criteria, the criteria query, lookup by id, detail tables and
 * paging. It repeats many signatures of InterfaceCCECan and adds ordenarTabla, aceptarVerDetalle
 * and volverConsultas, which that interface lacks. A class implementing both interfaces needs only
 * one method for each shared signature.
 */
package net.selnelor.can.interfaces;

/**
 * <p>Title: CPondAConv</p>
 * <p>Description: Interfaces de la Consulta' Ponderado a Convocatorias de Candidatos (CPondAConvCan)</p>
 * @version 1.0
 */

public interface InterfaceClCPondAConvCan {
 public void volverConvConsuOfe();
 public void aceptarConsuOfe();
 public void limpiarConsuOfe();
 public void ordenarTablaDescConvertirPondAConv();
 public void ordenarTablaAscConvertirPondAConv();
 public void ordenarTabla();
 public void verCritConvertirPondAConv();
 public void aceptarcanpondaconvcrit();
 public void salircanpondaconvlis();
 //Consulta
 public void seleccionCriterios();
 public void aceptarConsultaCrit();
 public void limpiarConsultaCrit();
 public void seleccionarOfertaGestion();
 public void descartarBusqueda();
 public void verOfertaSeleccionada();
 public void aceptarVerDetalle();
 public void cancelarConsultaCrit();
 
 //aplet PonderadoConvocatoria
 public void ejecutarConvPondCan();
 public void volverConsultas();
 //Busqueda Id
 public void aceptarConsPorId();

 public void verDetalleTablaDem(String p_nombre, String p_idcampo, String p_valor, String valorCombo, String object);
 public void cierraDialogoDem(String p_button);
 public void opTablaDem(String p_tabla, String p_op, String p_fila);
 /**
  * Returns a boolean for the named field, whereas condicionaCamposOferta further down returns
  * void.
  */
 public boolean condicionaCamposDem(String p_campo);
 public void irAProcesoDem(String p_proceso);
 public void verDatosOferta();
 
 public void detallarConsultaInfoTabla(String p_tabla, String p_cod);
 /**
  * tabla is an untyped Object that implementations must cast before use.
  */
 public void siguienteConsulta(Object tabla);
 public void anteriorConsulta(Object tabla);
 public void salirConsulta();
 
 /**
  * accion is likewise an untyped Object.
  */
 public void ejecutaAccionConsultaOferta(Object accion);
 
 public void datosCandidatos();
 public void cierraDialogoDatosCandidatos();
 
 public void verDetalleTablaAltaOferta(String p_nombre, String p_idcampo, String p_valor, String valorCombo, String object);
 public void cierraDialogoAltaOferta(String p_button);
 public void condicionaCamposOferta(String p_campo);
 public void opTablaAltaOferta(String p_tabla,String p_op, String p_fila);
 public void abrirDireccionesSeleccionConsulta(String codMunProv);
 public void cierraDialogoDireccionesSeleccion(String button);
 
 
 
}
