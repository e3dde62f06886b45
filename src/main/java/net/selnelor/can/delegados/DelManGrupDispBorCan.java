/*
 * Deletes an availability group selected in the AGR_INT_GRU_DIS table. eliminar requires exactly
 * one selected group with at least one non-empty detail list. It asks the server through the
 * "Emparejamiento" channel whether the group may be deleted, and opens the dlgeliminagrpdisp
 * confirmation only when no error comes back. aceptarEliminar re-reads the selection, sends the
 * group with the delete key and removes the table row on success; cancelarEliminar just closes the
 * dialog, and exceptions show the mensagral message.
 */
package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceGruposDisponibilidad;
import net.obj.InfoGruposDisponibilidad;
import net.obj.InfoProceso;

/*
** Clase de delegado para los candidatos, en su tabla de gruposDisponibilidad.
*/
public class DelManGrupDispBorCan implements
InterfaceAcciones, InterfaceGruposDisponibilidad,  InterfaceGenericaEntidades {

  protected SiThinlet sithinlet=null;

  public DelManGrupDispBorCan(SiThinlet st) {
    sithinlet = st;
  }


  /**
   * Comprueba el grupo seleccionado y abre el dialogo de confirmacion de borrado.
   */
  public void eliminar(){
    try {
      if (Debug.isMensajeEnabled()) Debug.mensaje(this,"eliminar");
      List grpDispSel=sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
      // No selection shows mensa0 and stops.
      if (grpDispSel==null||grpDispSel.isEmpty()) {
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensa0"));
        return;
      }
      InfoGruposDisponibilidad grpDisp= (InfoGruposDisponibilidad)grpDispSel.get(0);
      List dispEspe=grpDisp.getDisponibilidadesEspecificas();
      List disc    =grpDisp.getDiscapacidades();
      List nacio   =grpDisp.getNacionalidades();
      // A group whose three detail lists are all empty shows mensa5 and is not deleted.
      if(dispEspe.isEmpty()&&disc.isEmpty()&&nacio.isEmpty()){
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensa5"));
        return;
      }
      if (Debug.isMensajeEnabled()) Debug.mensaje(this,"grpDispSel es: ",grpDispSel);
      // More than one selected group also shows mensa0.
      if (grpDispSel==null||grpDispSel.size()!=1){
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensa0"));
        return;
      }
      String idGrp=(String)((HashMap)grpDispSel.get(0)).get("CAM_INT_GRU_DIS");
      // Check request keyed by group id; an error response shows the message and the confirmation
      // dialog is not opened.
      InfoProceso ip = new InfoProceso("CAN","MANGRUDISP","","CLAVE_UTILIZADO_MANGRUDISPMOD",sithinlet.getTablasValores());
      ip.addDatos(idGrp);
      ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
      if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ip :", ip);

      if (sithinlet.verBotonErrores("btnError",ip)){
        sithinlet.verMsjError();
        return;
      }
      sithinlet.abrirDialogo("dlgeliminagrpdisp");
    }catch (Exception e) {
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensagral"));
    }
  }

  public void aceptarEliminar(){
    try {
      // Closes the confirmation first, then reads the selection again, so the group selected at
      // this moment is the one deleted.
      sithinlet.cerrarDialogo("dlgeliminagrpdisp");
      List grpDispSel = sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
      String idGrp=(String)((InfoGruposDisponibilidad)grpDispSel.get(0)).get("CAM_INT_GRU_DIS");
      InfoProceso ip = new InfoProceso("CAN","MANGRUDISP","","CLAVE_BORRA_MANGRUDISPMOD",sithinlet.getTablasValores());
      // The whole selected group is sent, not only its id.
      ip.addDatos((InfoGruposDisponibilidad)grpDispSel.get(0));
      ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
      if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ip :", ip);
      if (sithinlet.verBotonErrores("btnError",ip)){
        sithinlet.verMsjError();
      }else{
        // The table row is removed only when the server reports no errors.
        sithinlet.borrarFilaTabla("AGR_INT_GRU_DIS");
      }
    }catch (Exception e) {
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensagral"));
    }
  }

  public void cancelarEliminar(){
    sithinlet.cerrarDialogo("dlgeliminagrpdisp");
  }

  /**
   * Rellena el HashMap con el dialogo de baja
   */
  public static Map getDialogos() {
    // Maps the confirmation dialog name to its resource path.
    Map toReturn = new HashMap();
    toReturn.put("dlgeliminagrpdisp",             "can/dialogos/dlgeliminagrpdisp");
    return toReturn;
  }
}
