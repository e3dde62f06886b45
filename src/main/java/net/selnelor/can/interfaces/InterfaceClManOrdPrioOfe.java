/*
 * Declares the operations for a criteria query, an offer consult, confirm-or-decline recover and
 * restore pairs, and the full list-editing and check-toggle set of InterfaceClManOrdPrioGen plus
 * eliminarManOrdPrio. ejecutaConsulta is the only method that takes arguments; every method
 * returns void.
 */
package net.selnelor.can.interfaces;

import java.util.HashMap;

/**
 *
 *Interfaz que implementara la pantalla
 */
public interface InterfaceClManOrdPrioOfe {
      

       /**
       * Metodo para efectuar consulta de oferta seleccionada
       *
       */
      public void ejecutaConsulta(HashMap criterios, String tipo);
      
      	/* Consulta Criterios */
	public void seleccionCriterios();
	
	/**
	 * Together with seleccionCriterios, this group repeats the eight criteria and offer-query
	 * methods of InterfaceClGGCan and InterfaceClGesComCan with matching signatures, so a shared
	 * implementation satisfies all of them.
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

      /**
       * aceptarConsuOfe and limpiarConsuOfe match the same-named methods in InterfaceClGGCan,
       * InterfaceClManComprDispOfe and InterfaceClManCriSelPondOfe.
       */
      public void aceptarConsuOfe();

                /**
       * Metodo que limpia los campos de la ventana de consuOfe
       * 
       */
        public void limpiarConsuOfe();
        
        /**
         * recuperaTipOfe with noRecuperaTipOfe, and reestablecer with noReestablecer, form
         * confirm-or-decline pairs; the interface leaves the choice of branch to the caller.
         */
        public void recuperaTipOfe();
        
        public void noRecuperaTipOfe();
        
        public void reestablecer();
        
        public void noReestablecer();
        
        public void anadirColOrdManOrdPrio();
        
        public void eliminarColOrdManOrdPrio();
        
        public void anadirColPrioManOrdPrio();
    
        public void eliminarColPrioManOrdPrio();
        
        public void aceptarManOrdPrio();
        
        public void cancelarManOrdPrio();
        
        public void darDescManOrdPrio();
     
         /**
          * eliminarManOrdPrio is the one list-editing method here that InterfaceClManOrdPrioGen
          * does not declare.
          */
         public void eliminarManOrdPrio();
         
         public void enviarColPrio();
         
         public void cancelarColPrio();
     
         
         public void verDlgSelecColManOrdPrio();
         
         public void verCheckBloqueo();
         
         public void verCheckOcu();
         
         public void verCheckIdioma();
         
        public void verCheckGeo();
        
        public void verCheckBusqueda();
        
        public void verCheckCol();
        
        public void verCheckPrio();
        
        public void enviarColOrdPrio();
        
        public void cancelarColOrdPrio();
}
