/*
 * Declares no-argument void operations for consulting by type, maintaining and ordering a table,
 * group dialogs, and configuring or removing a configuration. Much of it mirrors
 * InterfaceClManComprDispOfe, with TipOfe in place of Ofe.
 */
package net.selnelor.can.interfaces;

/**
 * The first two methods, aceptarConsuTipOfe and limpiarConsuTipOfe, are declared identically in
 * InterfaceClManCriSelTipOfe and InterfaceClManOrdPrioTipOfe.
 */
public interface InterfaceClManComprDispTipOfe {
    /**
     * Metodo para aceptar en consulta
     */
      public void aceptarConsuTipOfe();

      /**
       * Metodo que limpia los campos de la ventana de consuOfe
       *
       */
      public void limpiarConsuTipOfe();

      public void aceptarConsCompDispTipOfe();

      public void limpiarConsCompDispTipOfe();

      public void eliminarCompDispTipOfe();
      
      public void eliConfCompDispTipOfe();
      
      public void anadirCompDispTipOfe();
      
      public void verDetalleCompDispTipOfe();
      
      public void  ordenarTablaAscCompDispTipOfe();
      
      public void  ordenarTablaDescCompDispTipOfe();
      
       public void aceptarModificacionesCompDispTipOfe();
       
       public void cancelarModificacionesCompDispTipOfe();

      public void eliminarDlgGrupCompDispTipOfe();
       
       public void noEliminarDlgGrupCompDispTipOfe();

       /**
        * This block through cerrarDlgManGrupDisp shares its signatures with
        * InterfaceClManComprDispGen and InterfaceClManComprDispOfe.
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

       /**
        * configurarTipOfe and eliminarConfiguracion each have a no- counterpart, and no parameter
        * or return value ties a call to its partner.
        */
       public void configurarTipOfe();

      public void noConfigurarTipOfe();

      public void eliminarConfiguracion();
      
      public void noEliminarConfiguracion();
}
