/*
 * Declares no-argument void operations: a consult by type, general recover and restore pairs, and
 * the list-editing and check-toggle set of InterfaceClManOrdPrioGen with eliminarManOrdPrio added.
 */
package net.selnelor.can.interfaces;

/**
 *
 *Interfaz que implementara la pantalla
 */
public interface InterfaceClManOrdPrioTipOfe {
    /**
     * Metodo para aceptar en consulta
     */
      public void aceptarConsuTipOfe();

      /**
       * Metodo que limpia los campos de la ventana de consuOfe
       *
       */
      public void limpiarConsuTipOfe();

        /**
         * This method through noReestablecer repeats the signatures in InterfaceClManCriSelTipOfe,
         * so a class implementing both shares those four bodies.
         */
        public void recuperaGeneral();  
        
        public void noRecuperaGeneral();
        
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
          * This method is absent from InterfaceClManOrdPrioGen; it is declared here and in
          * InterfaceClManOrdPrioOfe.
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
