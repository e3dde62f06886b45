package net.selnelor.can.interfaces;

import java.util.List;

/**
 * Every method here is abstract, so an implementing class must define all of them. The no-argument
 * void methods get no input from the caller, so whatever they act on comes from the implementing
 * object's own state.
 */
public interface InterfaceClGGCan {

      

  

	/* Consulta Criterios */
	public void seleccionCriterios();
	
	/**
	 * The consultation-criteria methods have the same signatures in several of these interfaces,
	 * so a class implementing more than one of them supplies a single body that serves all.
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
     


      public void aceptarConsuOfe();

      /**
       * Metodo que limpia los campos de la ventana de consuOfe
       *
       */
      public void limpiarConsuOfe();

      /**
       * Metodo que permite incluir gente en el grupo de seleccionados para dar
       * respuesta a esta oferta de empleo
       *
       */
      public void verMasDatosGGCan();

      /**
       * Metodo para volver hacia atras desde GestionarCandidatos a GestionGrupos
       *
       */
      public void atrasGGCan();


      /**
       * metodo que completa el campo nid con los datos del candidato seleccionado
       */
      public void completarNIDGGCan();


      /**
       * metodo para buscar los datos de un candidato seleccionado y autocompletar los datos de las pesta√±as de la ventana
       */
      public void buscaNIDGGCan();


      public void seleccionarGGCan();
      /**
       * Metodo para invocar las tareas encomendadas a la GG desde Gestionar Grupos
       */
      public void ejecutarGGCan();

      public void initModDatCan();
      
      /**
       * Metodo para volver a la principal desde el initModDatCan
       *
       */
      public void volverAPrincipal();


      /**
       * Metodo para actualizar los campos de la seleccioón de la tabla
       *
       */
      public void actualizaSeleccionados();

	  
	  /**
	   * Overloads the no-argument actualizaSeleccionados, and calls pick a version by argument
	   * count. Both lists are raw, so their element types are not checked at compile time.
	   * InterfaceClGesComCan declares the same two-list signature.
	   */
	  public void actualizaSeleccionados(List seleccionados,List no_seleccionados);
	  
      /**
       * Ascending and descending sorts come in pairs, and neither takes a column or key, so the
       * sort criterion comes from the implementer's state.
       */
      public void ordenarTablaAscGGCan();

      public void ordenarTablaDescGGCan();
      
      /**
       * Método para aceptar un tipo de org de MedComCan
       *
       */
      public void aceptarOrdinario();

      /**
       *Método para aceptar un tipo de medio de comunicacion MedComCan
       *
       */
      public void aceptarElectronico();

      /**
       *
       *Metodo para cancelar la aparicion de MedComCan
       *
       */
      public void cancelarMedCon();


      /*     Metodos para Modificar Datos Candidato */

      
      /**
       * Metodo para aceptar  los cambios produccidos en la ventana de modificar
       * datos candidatos
       *
       */
      public void aceptarModDatCan();

      /**
       *Metodo para volver atras en la ventana ModificarDatosCandidato
       *
       */
      public void atrasModDatCan();

      /**
       *Metodo que se invocará para rellenar los campos con la Oferta seleccionada
       *Sellenaran todos los campos de la pestaña, igual que hace GG y GESTIONARSITUACIONES
       *
       */
      public void vercheckSitModDatCan();

      /**
       *Metodo que se invocará para rellenar los campos con la Oferta seleccionada
       *Sellenaran todos los campos de la pestaña, igual que hace GG y GESTIONARSITUACIONES
       *
       */
      public void vercheckETGModDatCan();


      /**
       *Metodo que se invocará para rellenar los campos con la Oferta seleccionada
       *Sellenaran todos los campos de la pestaña, igual que hace GG y GESTIONARSITUACIONES
       *
       */
      public void vercheckConModDatCan();

      /**
       *Metodo que se invocará para rellenar los campos con la Oferta seleccionada
       *Sellenaran todos los campos de la pestaña, igual que hace GG y GESTIONARSITUACIONES
       *
       */
      public void vercheckCarModDatCan();

      public void DirSelCarPreModDatCan();

      public void DirSelConModDatCan();

      public void aceptarDirSelModDatCan();

      public void cancelarDirSelModDatCan();


      public void limpiarDirSelModDatCan();

      public void aceptarDirCarPreModDatCan();

      public void cancelarDirCarPreModDatCan();

      public void limpiarDirCarPreModDatCan();


      public void cambiarResultadosSit();

      public void comprobarResultadosSit();

      public void cambiarResultadosSitA();

      public void instrModDatCan();

      public void aceptarInstrCan();

      public void aceptarConvoSel();

      public void limpiarConvoSel();

      public void volverConvoSel();

      public void reducirIntervaloConvoSel();

      public void NoReducirConvoSel();

      public void cerrar_dialogo_cita_intervaloConvoSel();


      public void TratarConvoSinFechaConvoSel();

      public void cerrar_dialogo_sin_fechaConvoSel();

      public void DirSelConConvoSel();

      public void aceptarDirSelConvoSel();

      public void cancelarDirSelConvoSel();

      public void limpiarDirDirSelConvoSel();

      public void volver_actuConvoSel();

      public void eliminarConvoSel();

      public void aceptarEliminarConvoSel();

      public void cancelarEliminarConvoSel();


      public void aceptarVNCan();

      public void cerrarVNCan();

      public void limpiarVNCan();

      public void continuarAviDemAdmVNCan();

      public void salirAviDemAdmVNCan();


      public void mayusLetDocVNCan();

      public void volverConvConsuOfe();

      public void ejecutarConvPondCan();

      public void verCritConvertirPondAConv();

      public void aceptarcanpondaconvcrit();

      public void salircanpondaconvlis();

      public void ordenarTablaDescConvertirPondAConv();

      public void ordenarTablaAscConvertirPondAConv();

      public void aceptarDlgNumResAConv();

      public void cancelarDlgNumResAConv();


      public void aceptarMsjConvResCan();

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

      public void aceptar_act_canCartaPre();

      public void cancelar_act_canCartaPre();

      public void reducir_intervalo_CartaPre();

      public void ampliar_dias_CartaPre();

      public void cancelar_inter_CartaPre();


      public void cancelarDlgCanReasigTratCat();

      public void aceptarDlgCanReasigTratCat();

      public void dlg_generar_informe_aceptar_IDT();

      public void dlg_generar_informe_cancelar_IDT();

      public void dlg_generar_informe_aceptar_ICP();

      public void dlg_generar_informe_cancelar_ICP();


      public void generarCartaDispNegPer();

      public void cancelarCartaDispNegPer();


      public void aceptarTextoLibre();

      public void limpiarTextoLibre();

      public void cancelarTextoLibre();

      public void ejecutarInfGGCan();

      public void aceptarImprCit();

      public void cancelarImprCit();

      public void generarCarta();

      public void cancelarCarta();

      public void dirSelProgCartaPres();

      public void aceptarDifProgCartaPres();

      public void aceptarCDProgCartaPres();

      public void limpiarProgCartaPres();

      public void volverProgCartaPres();

      public void dirSelProgConvoSel();

      public void aceptarDifProgConvoSel();

      public void aceptarCDProgConvoSel();

      public void limpiarProgConvoSel();

      public void volverProgConvoSel();

      public void borrarCitaETGModDatCan();

      public void borrarCitaSelModDatCan();

      public void borrarCitaPreModDatCan();

      public void mostrarTooltipGGCan();

      public void ocultarTooltipGGCan();

      public void volverGGCan();

      public void ordenarTabla();

      /**
       * Takes Object, so any reference, including null, compiles as an argument, and the
       * implementation must check the runtime type itself.
       */
      public void cambiarSeleccion(Object guc);
      
      public void aceptarCompDispCan();

      public void limpiarCompDispCan();

      public void volverCompDispCan();

      public void eliminarCompDispCan();
      
      public void datosCandidatos();
      
	public void cierraDialogoDatosCandidatos();
		  
	/**
	 * All five parameters are Strings, so the compiler cannot catch arguments passed in the wrong
	 * order. Callers must keep the order lista, campo, direcc, criterio, lista2.
	 */
	public void verDetalleTablaDem(String lista, String campo, String direcc, String criterio, String lista2);
	
	public void cierraDialogoDem(String source);
	
	/**
	 * tipo, lista and nuevaAcepTodo are all Strings, so their order is not checked at compile
	 * time.
	 */
	public void opTablaDem(String tipo,String lista,String nuevaAcepTodo);
				      
	/**
	 * This is the only method here that returns a value, a boolean for the given campo; every
	 * other method is void.
	 */
	public boolean condicionaCamposDem( String campo);
            
	public void abrirDireccionesSeleccionConsulta(String direccion);
		
	/**
	 * InterfaceClGesComCan has the same signature with the parameter named nuevaAcepTodo.
	 * Parameter names are not part of the signature, so one implementation would satisfy both.
	 */
	public void cierraDialogoDireccionesSeleccion(String source);

      
}
