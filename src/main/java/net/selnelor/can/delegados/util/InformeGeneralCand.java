/*
 * Produces a report through ClienteInformes from the "datos" and "parametros" lists cloned out of
 * the SiThinlet exchange area, and records whether the report came out. The constructor fixes the
 * report name and the error code. aceptar reads its inputs through the protected getters, which
 * subclasses can override, passes them to the report client and sets estado_proceso.
 * getEstadoProceso and getCliente reflect the last aceptar call, and getCliente returns null until
 * a call has reached the point where the client is created.
 */
package net.selnelor.can.delegados.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import local.informes.interfaces.InterfaceInformes;
import local.informes.obj.ClienteInformes;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.obj.InfoError;

/**
 * <p>Title: InformeGeneralCand.java</p>
 * <p>Description: Genera un informe a partir de los datos y parametros de intercambio.</p>
 * @version 1.0
 */

public class InformeGeneralCand implements InterfaceInformes, InterfaceAcciones {

   public static final String SEPARADOR = " - ";
   public static final String PARAM_TRUE = "true";
   public static final String PARAM_FALSE = "false";

   /** Estado de Impreso del Proceso*/
   public static final int EST_PROC_IMPRESO = 1;

   String informe;
   String cod_error;
   /**
    * Stays -1 unless generaInformeEspera returns true, which sets it to EST_PROC_IMPRESO.
    */
   int estado_proceso = -1;

   /** Referencia a la pagina principal */
   protected SiThinlet m_sithinlet = null;

   /**CLIENTE INFORMES*/
   ClienteInformes cli = null;

   public InformeGeneralCand(SiThinlet oSiThinlet, String oInforme, String oCodError) {
     m_sithinlet = oSiThinlet;
     informe = oInforme;
     cod_error = oCodError;
   }

   public int getEstadoProceso() {
     return estado_proceso;
   }

   public void aceptar(boolean tipoVisualizacion) {
  	// Reset first, so a failed or throwing run never reports the success of an earlier one.
  	estado_proceso = -1;
     List listaParametros = new ArrayList();
     List listaDatos = new ArrayList();
     Collection datos = null;
     Collection parametros = null;
     boolean impreso = false;
     try {
       datos = getDatos();
       parametros = getParametros();
       // If either getter yields null, or its exchange entry is not a List, an exception is thrown
       // before any client is built, so no report is requested and the error branch runs.
       listaParametros.addAll(parametros);
       listaDatos.addAll(datos);
       cli = new ClienteInformes(m_sithinlet.getCodeBase());
       /**boolean generaInformeEspera(List , List, java.lang.String, java.io.File, boolean, boolean, java.util.List)*/
       impreso = cli.generaInformeEspera( listaParametros, listaDatos, getInforme(), null, tipoVisualizacion, true,  new ArrayList() );
       if ( impreso ) estado_proceso = EST_PROC_IMPRESO;
       else estado_proceso = -1;
       if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Impreso --> " + impreso);
     } catch (Exception e) {
       // Exceptions are not rethrown; the configured error code is shown instead, and
       // estado_proceso stays -1 when the failure comes before the report call returns.
       if (Debug.isErrorEnabled()) Debug.error(this,e);
       InfoError oInfoError = new InfoError(m_sithinlet.getTablasValores());
       oInfoError.addError(getCodigoErrorInforme());
       if (m_sithinlet.verBotonErrores("bt_error", oInfoError, false))
         m_sithinlet.verMsjError();
     }
   }

   public ClienteInformes getCliente() {
     return cli;
   }

   protected String getInforme() { return informe;}
   protected Collection getDatos() { return (List)m_sithinlet.getCloneIntercambio("datos");}
   protected Collection getParametros() { return (List)m_sithinlet.getCloneIntercambio("parametros");}
   protected String getCodigoErrorInforme() { return cod_error;}

}
