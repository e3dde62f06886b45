/*
 * Edits one row of table AGR_PARAM_EMP in dialog "dlgmodparmemp". iniciaProceso needs exactly one
 * selected row; it opens the dialog and fills its panel from that row, and otherwise shows a
 * message taken from the query screen. aceptar reads the dialog panel and checks that value,
 * minimum and maximum are integers with min ≤ value ≤ max. It then sends an update request and, on
 * success, updates the table row and closes the dialog. A validation failure shows a dialog label
 * chosen by error code. A server error shows the error button and leaves the dialog open.
 */
package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.obj.InfoProceso;

public class DelParmEmpModCan implements InterfaceAcciones, InterfaceAuxCan, InterfaceGenericaEntidades{

        protected SiThinlet sithinlet = null;


    public DelParmEmpModCan(SiThinlet st){
        sithinlet = st;
    }


    public void iniciaProceso(){
       List parmSel = sithinlet.getElementosSeleccionados("AGR_PARAM_EMP");
       if (Debug.isMensajeEnabled()) Debug.mensaje(this,"parmSel es:",parmSel);
       // A null selection, no selection or several selected rows all fall through to the message.
       if (parmSel != null && parmSel.size() == 1 ){
            HashMap HmDatos = (HashMap) parmSel.get(0);

            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"AH - Antes de formatear pantalla dlgmodparmemp");
            sithinlet.abrirDialogo("dlgmodparmemp");
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Despues de formatear pantalla dialogo");

            // The panel is filled only after abrirDialogo because it belongs to the dialog.
            sithinlet.rellenaPanel("pnl0_PARMEMP",HmDatos);


       } else {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanparmemp","mensa0"));
       }

       return;
    }

    public void aceptar(){
      HashMap hPantalla= sithinlet.recuperaPanel("pnl0_PARMEMP");
      InfoProceso ip = null;
      if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Impresión del hMapa --> ", hPantalla);

      String resu=validaDatos(hPantalla);
      if (Debug.isMensajeEnabled()) Debug.mensaje(this,"resu: ",resu);
      // Through short-circuit evaluation, the update request is sent only when validation passes,
      // and the dialog closes only when the update succeeds.
      if (resu.equals("0K") && actualizarDatos(hPantalla)){
          volverDialogo();
      }
      // A validation code n shows the dialog label "mensa" + n.
      if (!resu.equals("0K")) mensajeError(resu);

    }

    protected SiThinlet getSiThinlet() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"<getSiThinlet()");
        return sithinlet;
    }


    /**
     * No panels are registered; this class works only through its dialog.
     */
    public static Map getPaneles() {
        Map toReturn = new HashMap();
        return (toReturn);
    }

    public static Map getDialogos() {
        Map toReturn = new HashMap();

        toReturn.put("dlgmodparmemp", "can/dialogos/dlgmodparmemp");

        return (toReturn);
    }


    public void volverDialogo(){
        cerrarDialogo("dlgmodparmemp" );
    }

    public void cerrarDialogo(String Nombre_Dialogo) {
        sithinlet.cerrarDialogo(Nombre_Dialogo);
    }


      // Devuelve "0K" si los datos son validos o el codigo del mensaje de error
      private String validaDatos(HashMap datosPantalla){
          String retorno= "0K";
          String valor = (String) datosPantalla.get("CAM_PAE_PEM_VAL");
          String valorMin = (String) datosPantalla.get("CAM_PAE_PEM_VAL_MIN");
          String valorMax = (String) datosPantalla.get("CAM_PAE_PEM_VAL_MAX");
          // Fields are checked in the order value, minimum, maximum, and the first missing or
          // non-integer one decides the code.
          if(valor == null) return "1";
          if(valorMin == null) return "2";
          if(valorMax == null) return "3";
          if(retorno.equals("0K")) {
              int InValor, InValorMin, InValorMax;
              // Decimals and values outside int range fail to parse. For example, "1.5" as the
              // value returns "1".
              try { InValor = Integer.parseInt(valor); } catch (NumberFormatException e) { return "1"; }
              try { InValorMin = Integer.parseInt(valorMin); } catch (NumberFormatException e) { return "2"; }
              try { InValorMax = Integer.parseInt(valorMax); } catch (NumberFormatException e) { return "3"; }
              // Bounds are inclusive. Value 12 with min 1 and max 10 returns "5"; value 10 returns
              // "0K"; min 10 with max 1 returns "4".
              if (InValorMin > InValorMax) return "4";
              if (InValor < InValorMin || InValor > InValorMax) return "5";
            }
          return retorno;
      }

    private void mensajeError(String err) {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "mensajeError");
        // The label key is built by concatenation, so code "3" reads label "mensa3".
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlgmodparmemp","mensa"+err));
    }


          private boolean actualizarDatos(HashMap datosPantalla){
              if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ActualizarDatos");
            // Same request shape as the query, but with operation ACTU_PAREMP_MANPARAMINT and the
            // edited dialog map as data.
            InfoProceso iip = new InfoProceso(
                                          "CAN",
                                          "MANPARAMINT",
                                          "",
                                          "ACTU_PAREMP_MANPARAMINT", sithinlet.getTablasValores());
              iip.addDatos(datosPantalla);
            iip= (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"iip :", iip);
            if (!iip.getMapaMsgErrores().isEmpty()) {
                sithinlet.verBotonErrores("btnError",iip);
                return false;
            } else {
                // On success the dialog map replaces the table row directly, so no new query is
                // needed.
                sithinlet.modificarFilaTabla("AGR_PARAM_EMP",datosPantalla);
                return true;
            }
          }

}
