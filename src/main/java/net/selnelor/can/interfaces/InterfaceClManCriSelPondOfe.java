package net.selnelor.can.interfaces;

/**
 *
 *Interfaz que implementara la pantalla
 */
public interface InterfaceClManCriSelPondOfe {
    /**
     * Metodo para aceptar en consulta
     */
      public void aceptarConsuOfe();

      /**
       * Metodo que limpia los campos de la ventana de consuOfe
       *
       */
      public void limpiarConsuOfe();
      
      /*****Métodos gestionar Criterios de seleccion******/
      
       public void ordenarTablaAscCritSelePondOfe();

       public void ordenarTablaDescCritSelePondOfe();

       public void modificarCritSelePondOfe();

       public void aceptarModificacionesCritSelePondOfe();
       
       public void cancelarModificacionesCritSelePondOfe();

       /**
        * recuperaTipOfe and noRecuperaTipOfe also appear in InterfaceClManComprDispOfe and
        * InterfaceClManOrdPrioOfe with the same signatures.
        */
       public void recuperaTipOfe();

       public void noRecuperaTipOfe();

       public void aceptarDlgModCritSelePondOfe();
       
       public void volverDlgModCritSelePondOfe();
       
       public void reestablecerCritSelPondOfe();

      /**
       * reestablecer and noReestablecer share signatures with InterfaceClManCriSelTipOfe and the
       * two ManOrdPrio offer interfaces. They are distinct from reestablecerCritSelPondOfe above.
       */
      public void reestablecer();

      public void noReestablecer();
      
       	/* Consulta Criterios */
	public void seleccionCriterios();
	
	public void aceptarConsultaCrit();
	
	public void limpiarConsultaCrit();
      
      /* Consulta Oferta Gestion */
	
	public void seleccionarOfertaGestion();

	public void descartarBusqueda();
	
	public void verOfertaSeleccionada();
      
	public void  aceptarVerDetalle();
	
	/* Ver Oferta seleccionada*/
	
	public void cancelarConsultaCrit();
}
