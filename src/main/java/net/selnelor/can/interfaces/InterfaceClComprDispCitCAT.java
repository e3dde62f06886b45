/*
 * Declares the callbacks of the ComprDispCitCAT screens. These cover updating which candidates are
 * selected, the bottom-panel accept and clear, the criteria query, NID completion and search,
 * sorting and tooltips for the offer and citation tables, the ModDisCitCAT and address-selection
 * dialogs, instructions, lookup by id and paging through query results. Most of its criteria-query
 * methods, and all of its query-paging and Alta Oferta detail methods, share signatures with
 * InterfaceCCECan, so one method can satisfy both interfaces.
 */
package net.selnelor.can.interfaces;

import java.util.HashMap;
import java.util.List;

/**
 * <p>Title: ClComprDispCitCAT</p>
 * <p>Description: Interfaces Consultas/Comprobación de Disponibilidad a Citar Candidatos CAT (ClComprDispCitCAT)</p>
 * @version 1.0
*/

public interface InterfaceClComprDispCitCAT {
  /**
   * Both arguments are raw Lists, so the compiler does not check their element type and
   * implementations must cast what they read.
   */
  public void actualizaSeleccionados(List candidatosPorSeleccionar, List candidatosPorReseleccionar);
  public void volverAPrincipal();
  
  public void mayusLetDocGesComCan();
  //Control de Botón Aceptar de panel inferior
  public void aceptarGComCan();
  //Control de botón Limpiar del panel inferior
  public void limpiarGComCan();
  /**
   * Returns a boolean, while condicionaCamposOferta below returns void.
   */
  public boolean condicionaCamposIdenPfs(String p_campo);
  /**
   * Parameters arrive as a raw HashMap of Object keys and values, together with the p_Aplet
   * string.
   */
  public void ejecutaConsulta(HashMap p_Parametros, String p_Aplet);
  
  //Consulta Criterios
  public void seleccionCriterios();
  public void aceptarConsultaCrit();
  public void limpiarConsultaCrit();
  public void seleccionarOfertaGestion();
  public void descartarBusqueda();
  public void verOfertaSeleccionada();
  public void aceptarVerDetalle();
  public void cancelarConsultaCrit(); 
  
  public void completarNIDCitCAT();
  public void buscaNIDGComCanOfe();

  //Controles del control de tabla (Oferta) 
  public void ordenarTablaAscGComCanOfe();
  public void ordenarTablaDescGComCanOfe(); 
  //Controles del control de tabla (Candidatos Citación)
  public void mostrarTooltipGComCan();
  public void ocultarTooltipGComCan();
  public void ordenarTabla();
  public void initModResDisp();
  public void vercheckResModDisCitCAT();
  public void vercheckConModDisCitCAT();
  /**
   * Unlike the methods around it, this name starts with an upper-case letter. Java names are
   * case-sensitive, so implementations and callers must match it exactly.
   */
  public void DirSelConModDisCitCAT();
  public void aceptarModDisCitCAT();
  public void atrasModDisCitCAT();
  public void aceptarDirSelModDatCan();
  public void cancelarDirSelModDatCan();
  public void limpiarDirSelModDatCan();
  
  
  //Instrucciones
  public void borrarCitaSelModDisCitCAT();
  public void siguienteModDisCitCAT();
  public void siguienteCanDemModDisCitCAT();

  //Proceso/ Resp
  public void aceptarConsPorId();
  public void verDatosOferta();
  public void instrModDisCitCAT();
  
  //Instrucciones
  public void aceptarInstrCan();
  
  //Consultas
  public void detallarConsultaInfoTabla(String p_tabla, String p_cod);
  public void siguienteConsulta(Object tabla);
  public void anteriorConsulta(Object tabla);
  public void salirConsulta();
  public void ejecutaAccionConsultaOferta(Object accion);
  
  //dialogo ver detalle Alta Oferta
  public void verDetalleTablaAltaOferta(String p_nombre, String p_idcampo, String p_valor, String valorCombo, String object);
  public void cierraDialogoAltaOferta(String p_button);
  public void condicionaCamposOferta(String p_campo);
  public void opTablaAltaOferta(String p_tabla,String p_op, String p_fila);
  public void abrirDireccionesSeleccionConsulta(String codMunProv);
  public void cierraDialogoDireccionesSeleccion(String button);
}
