/*
 * Declares operations for a consult, add, delete and detail flow over a table, plus group dialogs.
 * Every method takes no arguments and returns void, so all state lives in the implementor.
 */
package net.selnelor.can.interfaces;

/**
 * Interfaz final para Administración de Competencias E Idiomas Generales
 */
public interface InterfaceClManComprDispGen {

     
     public void aceptarConsCompDispGral();
     
     public void limpiarConsCompDispGral();
     
     public void eliminarCompDispGral();
     
     public void anadirCompDispGral();
      
     public void verDetalleCompDispGral();
      
     public void ordenarTablaAscCompDispGral();
       
     public void ordenarTablaDescCompDispGral();
       
     public void aceptarModificacionesCompDispGral();
       
     public void cancelarModificacionesCompDispGral();
       
     public void eliminarDlgGrupCompDispGral();
       
     public void noEliminarDlgGrupCompDispGral();
     
     /**
      * This method and every one after it through cerrarDlgManGrupDisp are declared with identical
      * signatures in InterfaceClManComprDispOfe and InterfaceClManComprDispTipOfe, so one class
      * implementing several needs only one body for each.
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
      
      /**
       * This method and the three after it also appear in InterfaceClManGruDisp with the same
       * signatures.
       */
      public void cambiarOrigenDetalle();
      
      public void aceptarAltaDlgGrpDis();
      
      public void aceptarModificarDlgGrpDis();
      
      public void cerrarDlgManGrupDisp();
    
}
