package net.selnelor.can.interfaces;

/**
 * <p>Title: ConsuOfeDem</p>
 * <p>Description: Interfaces de la Consulta de Candidatos de una Oferta a una Demanda (ConsuOfeDem)</p>
 * @version 1.0
 */

public interface InterfaceClConsuOfeDem {
  public void aceptarConsuOfeDem();
  public void limpiarConsuOfeDem();
  public void modAmbBus();
  public void mayusLetDocCan();
  public void ordenarTablaAscListaCan();
  public void ordenarTablaDescListaCan();
  public void detalleConsuOfeDem();
  public void atrasConsuCanOfe();  // vuelve al listado de candidatos de una oferta
  
  public void verDatosDemanda();  //Para ver los datos de una demanda al hacer una busqueda por id
  
  public void aceptarConsPorId();
 
 public void verDetalleTablaDem(String p_nombre, String p_idcampo, String p_valor, String valorCombo, String object);
 public void cierraDialogoDem(String p_button);
 public void opTablaDem(String p_tabla, String p_op, String p_fila);
 /**
  * boolean, as in InterfaceCCECan and InterfaceClCPondAConvCan.
  */
 public boolean condicionaCamposDem(String p_campo);
 public void irAProcesoDem(String p_proceso);
 public void volverAListado();
 
 public void verDatosOferta();
 /**
  * Shares its boolean signature with the letter interfaces and InterfaceClComprDispCitCAT.
  */
 public boolean condicionaCamposIdenPfs(String p_campo);  
 
 //Consultas
 public void detallarConsultaInfoTabla(String p_tabla, String p_cod);
 public void siguienteConsulta(Object tabla);
 public void anteriorConsulta(Object tabla);
 public void salirConsulta();

 public void ejecutaAccionConsultaOferta(Object accion);
 
 public void datosCandidatos();
 public void cierraDialogoDatosCandidatos();
 
 /**
  * Separate from siguienteConsulta and siguienteConsuCanOfe, though all take the table as Object.
  */
 public void siguienteConsuOfeDem(Object tabla);
 public void anteriorConsuOfeDem(Object tabla);
 
 public void abrirDireccionesSeleccionConsulta(String codMunProv);
 public void cierraDialogoDireccionesSeleccion(String button);
}
