/*
 * Declares the operations a class must provide for a criteria query, offer selection, table
 * ordering, several accept and cancel dialogs and table-detail views. Nearly every method returns
 * void and most take no arguments, so results pass through the implementing object's own state
 * rather than return values. Only condicionaCamposIdenPfs and condicionaCamposDem return a
 * boolean. Many methods, including the criteria and offer-query group and the Dem table methods,
 * repeat InterfaceClGGCan by name and signature, so one class implementing both satisfies each
 * pair with a single method. The interface fixes no call order.
 */
package net.selnelor.can.interfaces;

import java.util.HashMap;
import java.util.List;

/**
 * Interfaz final para ClGesComCan
 */
public interface InterfaceClGesComCan {

	  /**
	   * The raw List parameters leave element types unchecked, so the implementor must cast each
	   * element; InterfaceClGGCan declares the same signature.
	   */
	  public void actualizaSeleccionados(List seleccionados, List no_seleccionados);
	   
	  public void volverAPrincipal();
	  
	    public void mayusLetDocGesComCan() ;
	    
	    public void aceptarGComCan();
	   
	    public void limpiarGComCan();
	    
	    /**
	     * This is one of the two boolean-returning methods here, and it takes a field name as a
	     * String; condicionaCamposOferta below has the same shape but returns nothing.
	     */
	    public boolean condicionaCamposIdenPfs(String campo);
	      
      /**
       * The raw HashMap leaves key and value types unchecked. InterfaceClGesResSelCan and
       * InterfaceClManOrdPrioOfe declare the same erased signature, so one method would implement
       * all three.
       */
      public void ejecutaConsulta(HashMap criterios, String cadena);

      
      
  	/* Consulta Criterios */
  	public void seleccionCriterios();
  	
  	/**
  	 * These criteria and offer-query methods match, with identical signatures, those in
  	 * InterfaceClGGCan, InterfaceClGesResSelCan, InterfaceClManComprDispOfe and
  	 * InterfaceClManOrdPrioOfe.
  	 */
  	public void aceptarConsultaCrit();
  	
  	public void limpiarConsultaCrit();
        
        /* Consulta Oferta Gestion */
  	
  	public void seleccionarOfertaGestion();

  	public void descartarBusqueda();
  	
  	public void verOfertaSeleccionada();
        
  	public void  aceptarVerDetalle();
  	
  	/* Ver Oferta seleccionada*/
  	
  	public void cancelarConsultaCrit();
  	
  	public void completarNIDGComCanOfe();
        
        public void buscaNIDGComCanOfe();
        
        public void ordenarTablaAscGComCanOfe();
        
        public void ordenarTablaDescGComCanOfe();

    public void mostrarTooltipGComCan();

    public void ocultarTooltipGComCan();
        
        public void ejecutarGComCan();
        
        public void initModResDisp();
        
        public void ordenarTabla();
        
        public void vercheckResModDisCit();
        
        public void vercheckETGModDisCit();
        
        public void vercheckConModDisCit();
        
        public void vercheckCarModDisCit();
        
        public void DirSelConModDisCit();
        
        public void DirSelCarPreModDisCit();
        
        public void aceptarModDisCit();
         
        public void atrasModDisCit();
   
     /**
      * These six address-dialog methods keep the ModDatCan suffix used in InterfaceClGGCan rather
      * than ModDisCit, so a class implementing both answers each with one method.
      */
     public void aceptarDirSelModDatCan();

     public void cancelarDirSelModDatCan();
     
    public void limpiarDirSelModDatCan();
      
    public void aceptarDirCarPreModDatCan();
    
    public void cancelarDirCarPreModDatCan();
    
    public void limpiarDirCarPreModDatCan();
    
    public void comprobarResultadosDisp();
    
    public void continuarModif();
    
    public void borrarCitaETGModDisCit();
     
    public void borrarCitaSelModDisCit();

    public void borrarCitaPreModDisCit();

    public void siguienteModDisCit();
    
      public void generarCarta();
      
      public void cancelarCarta();
      
      public void generarCartaCertiPer();
      
      public void  cancelarCartaCertiPer();

     public void dlg_generar_informe_Etg_aceptar_COC();

    public void dlg_generar_informe_Etg_cancelar_COC(); 
      
    public void dlg_generar_informe_aceptar_CSE();
    
    public void dlg_generar_informe_cancelar_CSE();
    
    public void aceptarConsPorId();
    
    public void verDatosOferta();
    
    public void instrModDisCitCAT();
    
    public void aceptarInstrCan();
 
     public void TratarConvoSinFechaConvoSel();  

      public void cerrar_dialogo_sin_fechaConvoSel();

      public void volver_actuConvoSel();

      public void aceptarEliminarConvoSel();

      public void cancelarEliminarConvoSel();
	        
	  public void aceptarCompDispCan();

      public void limpiarCompDispCan();

      public void volverCompDispCan();

      public void eliminarCompDispCan();
     
     public void dlg_aceptar_informeOfeCompDisp();

      public void dlg_cancelar_informeOfeCompDisp();

    public void reducir_intervalo_CartaPre();

      public void ampliar_dias_CartaPre();

      public void cancelar_inter_CartaPre();
      
      /**
       * Both arguments are Strings, so swapping them still compiles; the declared order is the
       * only contract.
       */
      public void detallarConsultaInfoTabla(String lista, String campo);
      
	/**
	 * The parameter is typed Object, so any reference compiles; the implementor must check and
	 * cast it and decide what null means.
	 */
	public void siguienteConsulta(Object lista);
	
	public void anteriorConsulta(Object lista);
	
	public void salirConsulta();
	
	public void ejecutaAccionConsultaOferta(Object lista);
	
	public void datosCandidatos();
    
	public void cierraDialogoDatosCandidatos();
		  
	/**
	 * The five String parameters have the same order as verDetalleTablaDem below, and nothing
	 * tells them apart at compile time.
	 */
	public void verDetalleTablaAltaOferta(String lista, String campo, String direcc, String criterio, String lista2);
	
	public void cierraDialogoAltaOferta(String source);
      
	public void condicionaCamposOferta( String criterio);
      
	public void opTablaAltaOferta(String tipo, String lista,String nuevaAcepTodo);

      public void abrirDireccionesSeleccionConsulta(String direccion);
      
	public void cierraDialogoDireccionesSeleccion(String nuevaAcepTodo);
      
	public void aceptarImprCit();
      
	public void  cancelarImprCit();
	
	
	/**
	 * This method and the three after it repeat InterfaceClGGCan exactly, including the boolean
	 * result of condicionaCamposDem.
	 */
	public void verDetalleTablaDem(String lista, String campo, String direcc, String criterio, String lista2);
	
	public void cierraDialogoDem(String source);
	
	public void opTablaDem(String tipo,String lista,String nuevaAcepTodo);
				      
	public boolean condicionaCamposDem( String campo);
        
}
