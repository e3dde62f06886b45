/*
 * Drives the dialog that reassigns treatment to category for candidates selected on the
 * candidate-management screen. init casts the framework to ClGestionCand, keeps its GGC data and
 * the rows selected in AGR_GGCAN, and opens the dialog. Accepting sends those candidates in a
 * REASIGNAR_TRAT_AL_CAT request. On success it sets the exchange flag "Fin_Proceso_GGCan_ok" to
 * "S" and refreshes the main screen with the updated list the reply returns. On failure it
 * refreshes with the original selection and shows the errors. Fields set in init are read by the
 * accept path, so init must run first.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.obj.InfoError;
import net.obj.InfoProceso;

public class DelReasigTratACatCan implements InterfaceAcciones, InterfaceCan {

    /**
     * Must actually be a ClGestionCand, because init and aceptarDlgReasigTratCat cast it and would
     * throw ClassCastException otherwise.
     */
    SiThinlet g_sithinlet;

    /**
     * Set by init and read when the dialog is accepted.
     */
    List g_lDatosGGC;
    List g_lCandidatos;
    /**
     * Filled by ejecutaActualizacionFinal from data index 0 of the reply.
     */
    List g_lCandidatosActualiz;
    String g_laclase;
    /**
     * Set by ejecutaConsultaInicial from the first element of its reply.
     */
    String g_valor_etg_trat;
    InfoProceso ip1 = null;
    /**
     * Kept as a field so the failure path in aceptarDlgReasigTratCat can pass the last reply to
     * verBotonErrores.
     */
    InfoProceso ip2 = null;

    public DelReasigTratACatCan(SiThinlet st) {
        g_sithinlet = st;
        g_laclase = "DelReasigTratACatCan";
    }

    public void init() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Entrando en init", g_laclase);

        g_lDatosGGC = ((ClGestionCand) g_sithinlet).getDatosGGC();
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "->g_lDatosGGC->",g_lDatosGGC);

        g_lCandidatos = ((ClGestionCand) g_sithinlet).getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "->g_lCandidatos->",g_lCandidatos);

        verDlgRTC();

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Saliendo de init ", g_laclase);
    }

    public void cancelarDlgReasigTratCat() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Entrando en cancelarDlgReasigTratCat", g_laclase);
        cerrarDlgRTC();
    }



    public void aceptarDlgReasigTratCat() {
        boolean correctoConsulta = false;
        boolean correctoActualiza = false;

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Entrando en aceptarDlgReasigTratCat", g_laclase);




        // A single request performs the reassignment; its result decides between the failure and
        // success paths below.
        correctoActualiza = ejecutaActualizacionFinal();
        if (!correctoActualiza){
           // Failure path: the dialog closes, the main screen is refreshed with the original
           // candidates, and then the errors from ip2 are shown.
           cerrarDlgRTC();
           ((ClGestionCand) g_sithinlet).actualizaSeleccionados(g_lDatosGGC,g_lCandidatos);
           ((ClGestionCand) g_sithinlet).volverAPrincipal();
           if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Saliendo sin actualizar de aceptarDlgReasigTratCat", g_laclase);
           g_sithinlet.verBotonErrores("btnError", ip2);
           g_sithinlet.verMsjError();
           return;
        }


        cerrarDlgRTC();
        // The exchange flag is set only on success, before control returns to the main screen.
        g_sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "S");

        ((ClGestionCand) g_sithinlet).actualizaSeleccionados(g_lDatosGGC,g_lCandidatosActualiz);
        ((ClGestionCand) g_sithinlet).volverAPrincipal();

    }
    /**
     * Exceptions from opening or closing the dialog are logged rather than thrown, so the caller
     * continues.
     */
    private void verDlgRTC(){
      try{
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Entrando en verDlgRTC", g_laclase);
        g_sithinlet.abrirDialogo("dlgcanreasigtratcat");
      }
      catch (Exception e){
         if (Debug.isErrorEnabled()) Debug.error(this, e);
      }
    }
    private void cerrarDlgRTC(){
      try{
         if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Entrando en cerrarDlgRTC", g_laclase);
         g_sithinlet.cerrarDialogo("dlgcanreasigtratcat");
      }
      catch (Exception e){
         if (Debug.isErrorEnabled()) Debug.error(this, e);
      }
    }


   private boolean ejecutaActualizacionFinal(){

    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Entrando en ejecutaActualizacionFinal", g_laclase);

       ip2 = null;
       // A new request is built on each call, with operation key CLAVE_REASIGNARTRATCAT_OBTENER
       // and the screen's value tables.
       ip2 = new InfoProceso(
             "CAN",
             "REASIGNAR_TRAT_AL_CAT",
             "",
             "CLAVE_REASIGNARTRATCAT_OBTENER", g_sithinlet.getTablasValores());

	   // The selected candidate rows are the request data.
	   ip2.addDatos(g_lCandidatos);

      try{
         ip2 = (InfoProceso)g_sithinlet.procesarPeticion(ip2,"Emparejamiento");
         InfoError mapaMsgErrores=ip2.getMapaMsgErrores();
         if (!mapaMsgErrores.isEmpty()) {
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Error en ejecutaActualizacionFinal", g_laclase);
                   return false;
         }
         else {
               if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Saliendo de ejecutaActualizacionFinal", g_laclase);
               g_lCandidatosActualiz = (List)ip2.getDatos(0);
               // An empty updated list counts as failure, so the accept path refreshes the screen
               // with the original candidates instead.
               if (!g_lCandidatosActualiz.isEmpty())
                   return true;
               else return false;

         }

      }catch (Exception e){
        if (Debug.isErrorEnabled()) Debug.error(this, e);

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Error en ejecutaActualizacionFinal", g_laclase);

        return false;
      }
    }



   /**
    * Sends the same kind of request without data. It returns true only when the reply has no
    * errors and its data index 0 is non-empty. It returns false on errors, an empty list or any
    * exception.
    */
   private boolean ejecutaConsultaInicial(){

    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Entrando en ejecutaConsultaInicial", g_laclase);

       ip1 = null;
       ip1 = new InfoProceso(
             "CAN",
             "REASIGNAR_TRAT_AL_CAT",
             "",
             "CLAVE_REASIGNARTRATCAT_OBTENER", g_sithinlet.getTablasValores());

      try{
         ip1 = (InfoProceso)g_sithinlet.procesarPeticion(ip1,"Emparejamiento");
         InfoError mapaMsgErrores=ip1.getMapaMsgErrores();
         if (!mapaMsgErrores.isEmpty()) {
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Error en ejecutaConsultaInicial", g_laclase);
                   return false;
         }
         else {
               if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Saliendo de ejecutaConsultaInicial", g_laclase);

               ArrayList listBigDecimals = (ArrayList)ip1.getDatos(0);
               if (Debug.isMensajeEnabled()) Debug.mensaje(this, "********************************* 1 *****************");
               if (Debug.isMensajeEnabled()) Debug.mensaje(this, "listBigDecimals->",listBigDecimals);

               if (listBigDecimals.isEmpty())
                  return false;
               else{
                  // The first element is cast to String; if it is another type, the
                  // ClassCastException is caught below and the method returns false.
                  g_valor_etg_trat = (String)listBigDecimals.get(0);
                  if (Debug.isMensajeEnabled()) Debug.mensaje(this, "********************************* 2 *****************");
               } return true;
         }

      }catch (Exception e){
        if (Debug.isErrorEnabled()) Debug.error(this, e);
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Error en ejecutaConsultaInicial", g_laclase);
        return false;
      }
    }


   /**
    * Registers the dialog name with its resource path, which verDlgRTC and cerrarDlgRTC use to
    * open and close it.
    */
   public static Map getDialogos() {
      Map toReturn = new HashMap();

      toReturn.put("dlgcanreasigtratcat", "can/dialogos/dlgcanreasigtratcat");

      return (toReturn);
   }

}
