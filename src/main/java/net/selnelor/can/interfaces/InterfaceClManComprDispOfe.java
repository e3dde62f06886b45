/*
 * Declares the operations for consulting an offer, maintaining and ordering its table, handling
 * group dialogs, confirming or declining recovery of a type and running the shared criteria query.
 * Every method is a no-argument void, so the interface fixes no data flow and no call order.
 */
package net.selnelor.can.interfaces;

/**
 *
 *Interfaz que implementara la pantalla
 */
public interface InterfaceClManComprDispOfe {
    /**
     * Metodo para aceptar en consulta
     */
      public void aceptarConsuOfe();

      /**
       * Metodo que limpia los campos de la ventana de consuOfe
       * 
       */
      public void limpiarConsuOfe();

      /*****Métodos gestionar Competencias******/
      
      public void aceptarConsCompDispOfe();

      public void limpiarConsCompDispOfe();

      public void eliminarCompDispOfe();
      
      public void anadirCompDispOfe();
      
      public void verDetalleCompDispOfe();
      
      public void eliConfCompDispOfe();
      
       public void aceptarModificacionesCompDispOfe();
       
       public void cancelarModificacionesCompDispOfe();
       
      public void ordenarTablaAscCompDispOfe();
       
      public void ordenarTablaDescCompDispOfe();

       public void eliminarDlgGrupCompDispOfe();
       
       public void noEliminarDlgGrupCompDispOfe();

      /**
       * From here through cerrarDlgManGrupDisp, the signatures match InterfaceClManComprDispGen
       * and InterfaceClManComprDispTipOfe exactly, so a class implementing several shares one body
       * for each.
       */
      public void mostrarGruposDisp();
     
     public void verBotonGruDis();
         
     public void aceptarDlgAnyCompDisp();
      
     public void volverDlgAnyCompDisp();
      
      public void aceptartablagrupdispnaciograles();
      
      public void cancelartablagrupdispnaciograles();
      
      public void aceptartablagrupdispdiscgrales();
      
      public void cancelartablagrupdispdiscgrales();
      
      public void aceptartablagrupdispespegrales();
      
      public void cancelartablagrupdispespegrales();
      
      public void cambiarOrigenDetalle();
      
      public void aceptarAltaDlgGrpDis();
      
      public void aceptarModificarDlgGrpDis();
      
      public void cerrarDlgManGrupDisp();
   
        /* Recuperar tipo de oferta */
      
      public void recuperaTipOfe();
      
      /**
       * This method and recuperaTipOfe above are declared with the same signatures in
       * InterfaceClManCriSelPondOfe and InterfaceClManOrdPrioOfe.
       */
      public void noRecuperaTipOfe();
      
       public void eliconfdispofe();
      
      public void noEliconfdispofe();
      
      	/* Consulta Criterios */
	public void seleccionCriterios();
	
	/**
	 * This group, together with seleccionCriterios, repeats the eight criteria and offer-query
	 * methods of InterfaceClGGCan, so a class implementing both shares one body for each.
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
}
