/*
 * Declares no-argument void operations for consulting by type, ordering, modifying and restoring a
 * criteria table, and recovering general values. Each confirmation is paired with a no- variant.
 */
package net.selnelor.can.interfaces;

public interface InterfaceClManCriSelTipOfe {
    /**
     * Metodo para aceptar en consulta
     */
      public void aceptarConsuTipOfe();

      /**
       * Metodo que limpia los campos de la ventana de consuOfe
       *
       */
      public void limpiarConsuTipOfe();

      public void ordenarTablaAscCritSeleTipOfe();
      
      public void ordenarTablaDescCritSeleTipOfe();
      
      public void modificarCritSeleTipOfe();
      
      public void reestablecerCritSelTipOfe();
      
       public void aceptarModificacionesCritSeleTipOfe();
       
       public void cancelarModificacionesCritSeleTipOfe();
       
       /**
        * recuperaGeneral, noRecuperaGeneral, reestablecer and noReestablecer share their
        * signatures with InterfaceClManOrdPrioTipOfe.
        */
       public void recuperaGeneral();

      public void noRecuperaGeneral();

      public void reestablecer();

      public void noReestablecer();
      
      public void aceptarDlgModCritSeleTipOfe();
       
      public void volverDlgModCritSeleTipOfe();
      
      public void verPonderadoDlgmodcriseltipofe();
}
