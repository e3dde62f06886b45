/*
 * Adds an availability group for candidates. insertar opens the dlgagrgrpdis dialog and sets up
 * its fields. aceptarAlta checks expiry on pnl_inicial, reads the panel and validates it into a
 * numeric code. It then asks the server through the "Emparejamiento" channel whether the group
 * already exists, and only then closes the dialog and calls insertarGrupo. insertarGrupo builds an
 * InfoGruposDisponibilidad with one detail row chosen by the group type, sends it with the insert
 * key and adds the returned group to the AGR_INT_GRU_DIS table; exceptions end in the mensagral
 * message of panel canmangrpdis.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceGruposDisponibilidad;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoGruposDisponibilidad;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/*
** Clase de delegado para los candidatos, en su tabla de gruposDisponibilidad.
*/
public class DelManGrupDispAltaCan implements
InterfaceAcciones, InterfaceGruposDisponibilidad,  InterfaceGenericaEntidades {

    protected SiThinlet sithinlet=null;

    public DelManGrupDispAltaCan(SiThinlet st) {
        sithinlet = st;
    }


    /**
     * Abre el dialogo de alta de un grupo de disponibilidad.
     */
    public void insertar(){
      try {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"insertar");
        sithinlet.abrirDialogo("dlgagrgrpdis");
        // Hides the group id panel and switches the group type field to the GRUPDEMDET source
        // before processing that field.
        sithinlet.ocultarComp("pnl0_CAM_INT_GRU_DIS");
        sithinlet.cambiarOrigenDato("CAM_INT_GRU_DEM","GRUPDEMDET");
        sithinlet.procesaComp("CAM_INT_GRU_DEM");
        sithinlet.mostrarComp("btn_aceptarAlta");
      }catch (Exception e) {
          sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensagral"));
      }
    }

    /**
     * Valida los datos del dialogo y da de alta el grupo de disponibilidad.
     */
    public void aceptarAlta(){
      // Nothing happens unless validaCaducados accepts the panel.
      if (sithinlet.validaCaducados("pnl_inicial")){
        try {
          if (Debug.isMensajeEnabled()) Debug.mensaje(this,"aceptarAlta");
          HashMap hPantalla= sithinlet.recuperaPanel("pnl_inicial");
          if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Datos pantalla -->",hPantalla);
          // validaDatos returns "0" when the data is valid, otherwise a code that selects the
          // message key; for example, "7" shows mensa7 of dlgagrgrpdis.
          String resu =  validaDatos(hPantalla);
          if (!resu.equals("0")){
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlgagrgrpdis","mensa"+resu));
          }else{
            // Existence check with the panel map; an error response keeps the dialog open and
            // shows the error message.
            InfoProceso ip = new InfoProceso("CAN","MANGRUDISP","",
              "CLAVE_EXISTE_MANGRUDISPMOD",sithinlet.getTablasValores());
            ip.addDatos(hPantalla);
            ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
            if (sithinlet.verBotonErrores("btnError",ip)){
              sithinlet.verMsjError();
            }else{
              // The dialog is closed before the insert, so an insert error is shown after the
              // dialog is gone.
              sithinlet.cerrarDialogo("dlgagrgrpdis");
              insertarGrupo(hPantalla);
            }
          }
        }catch (Exception e) {
          sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensagral"));
        }
      }
    }

    private void insertarGrupo(HashMap datosPantalla){
      try {
        ArrayList alDetalle=new ArrayList();
        // The single detail code entered in the dialog.
        String codDetalle=(String)datosPantalla.get("CAM_INT_COD");
        HashMap hsDet=new HashMap();
        InfoGruposDisponibilidad grpDisp=new InfoGruposDisponibilidad();
        grpDisp.putAll(datosPantalla);
        // Group type "2" stores the code as a disability, "3" as a nationality and "5" as a
        // specific availability. Any other type sends the group with no detail list set, and a
        // missing type throws and ends in mensagral.
        if (((String)datosPantalla.get("CAM_INT_GRU_DEM")).equals("2")) {
          hsDet.put("CAM_INT_DISC_COD" , codDetalle);
          alDetalle.add(hsDet);
          grpDisp.setDiscapacidades(alDetalle);
        }else if (((String)datosPantalla.get("CAM_INT_GRU_DEM")).equals("3")){
          hsDet.put("CAM_INT_PAI_COD" , codDetalle);
          alDetalle.add(hsDet);
          grpDisp.setNacionalidades(alDetalle);
        }else if (((String)datosPantalla.get("CAM_INT_GRU_DEM")).equals("5")){
         hsDet.put("CAM_INT_DISP_COD" , codDetalle);
         alDetalle.add(hsDet);
         grpDisp.setDisponibilidadesEspecificas(alDetalle);
        }
        InfoProceso ip = new InfoProceso("CAN","MANGRUDISP","","CLAVE_ALTA_MANGRUDISPMOD",sithinlet.getTablasValores());
          ip.addDatos(grpDisp);
          ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
          if (sithinlet.verBotonErrores("btnError",ip)){
            sithinlet.verMsjError();
          }else{
            // The group returned by the server, not the one built here, becomes the new table row.
            grpDisp= (InfoGruposDisponibilidad)ip.getDatos().get(0);
            sithinlet.addFilaTabla("AGR_INT_GRU_DIS",grpDisp);
          }
      }catch (Exception e) {
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensagral"));
      }
    }

    /**
     * Valida los datos de pantalla del grupo de disponibilidad.
     */
    private String validaDatos(HashMap datosPantalla){
      // Group type and code are checked on the components themselves: an empty field is accepted
      // only when the component's "filtro" flag is true, and otherwise gives code "5" or "6".
      if (!sithinlet.estaInformado("CAM_INT_GRU_DEM")) {
        if(!sithinlet.getBoolean(sithinlet.find("CAM_INT_GRU_DEM"),"filtro"))return "5";
      }
      if (!sithinlet.estaInformado("CAM_INT_COD")) {
        if(!sithinlet.getBoolean(sithinlet.find("CAM_INT_COD"),"filtro"))return "6";
      }

      // Description and start date are read from the panel map; a null value gives "7" or "4".
      String c16 = (String) datosPantalla.get("CAM_INT_DES_GRU_DIS");
      if(c16==null) return "7";

      // validaciones caduca o fecha vigencia
      String FecIni=(String)datosPantalla.get("CAM_INT_FEC_INI_VIG_GRU_DIS");
      String FecFin=(String)datosPantalla.get("CAM_INT_FEC_FIN_VIG_GRU_DIS");
      if (FecIni==null) return "4";
      try{
        // Validity dates are compared with the server date; result codes "1" to "3" are returned
        // unchanged and any other result counts as valid.
        Fecha fecSistema = new Fecha (sithinlet.fechaServidor);
        String resu =new UtilCandidatos().compFechasVigencia(null,null,FecIni,FecFin,fecSistema);
        if (resu.equals("1")){
          return "1";
        }else if (resu.equals("2")) {
          return "2";
        }else if (resu.equals("3")) {
          return "3";
        }else{
          return "0";
        }
      }catch (Exception e){
        // Any failure in the date check is reported as code "1".
        if (Debug.isErrorEnabled()) Debug.error(this,e);
        return "1";
      }
    }
}
