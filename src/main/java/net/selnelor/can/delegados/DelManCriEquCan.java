/*
 * Edits the value equivalences of one selection criterion, where each equivalence is a map pairing
 * an offer value (CAM_EQU_EQU_VAL_OFE) with a demand value (CAM_EQU_EQU_VAL_DEM).
 * consultarCriEquCan loads the criterion through the "Emparejamiento" request channel, keeps it in
 * infocSel, takes its equivalence list into arrayEquivalencias and opens the dialog.
 * incluirCriterio and quitarCriterio add or remove pairs for the selected offer value. rellenaByC
 * and pintarDemanda then split the demand values into those paired with that offer and the rest.
 * aceptar sends infocSel back with the modify key; consultarCriEquCan must run first, since the
 * other actions read the state it sets.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.obj.InfoCriteriosSeleccion;
import net.obj.InfoProceso;

/*
** Clase de Delegado para la pantalla:    Mantenimiento de Criterios de Candidatos
*/
public class DelManCriEquCan  implements InterfaceAcciones, InterfaceAuxCan,InterfaceGenericaEntidades {

    protected SiThinlet sithinlet=null;
    /**
     * Offer value table of the current criterion, set in iniciaProceso and shown in the offer
     * list.
     */
    Map map_ofe = new HashMap();
    Map map_dem1 = new HashMap();
    /**
     * Demand value table keyed by value with its label, plus a "BLANCO" entry; pintarDemanda takes
     * labels from it and treats it as the full set of demand values.
     */
    HashMap map_dem2 = new HashMap();
    InfoProceso iip;
    InfoCriteriosSeleccion infocSel;
    /**
     * Equivalence pairs being edited, each a HashMap with the keys CAM_EQU_EQU_VAL_OFE and
     * CAM_EQU_EQU_VAL_DEM; replaced by extraerArray whenever a criterion is loaded.
     */
    ArrayList arrayEquivalencias = new ArrayList();


    public DelManCriEquCan(SiThinlet st) {

        sithinlet = st;

    }

// termina el constructor

    public void consultarCriEquCan(String cri_id) {

        // Consult request for process MANCRIEQUCAN, carrying only the criterion id as datum.
        iip = new InfoProceso("CAN", "MANCRIEQUCAN", "","CLAVE_MANCRIEQUCAN_CONS", sithinlet.getTablasValores());
        iip.addDatos(cri_id);

        // The response replaces iip, and its error map decides whether the criterion is loaded.
        iip = (InfoProceso) sithinlet.procesarPeticion(iip,"Emparejamiento");
        // On errors only the error button is shown: infocSel, the equivalence list and the dialog
        // are left as they were.
        if (!iip.getMapaMsgErrores().isEmpty()) {
        sithinlet.verBotonErrores("btnERROR",iip);
        }else {

		// The first datum of the response is the criterion, holding its fields and its equivalence
		// list.
		infocSel = (InfoCriteriosSeleccion) iip.getDatos(0);

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "valor del iip", iip);
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "valor del infocSel", infocSel);

        // The equivalence list is taken before the dialog opens, so later include and remove
        // actions edit the loaded pairs.
        extraerArray();
        iniciaProceso();
        }
    }// termina consultarCriEquCan


   public void aceptar() {

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "PTO:111111");

        // A local request, so the field iip keeps the consult response; it sends infocSel as
        // loaded by consultarCriEquCan.
        InfoProceso iip = new InfoProceso("CAN", "MANCRIEQUCAN", "","CLAVE_MAN_CRI_EQU_CAN_MODIFICAR", sithinlet.getTablasValores());
        iip.addDatos(infocSel);

        iip  = (InfoProceso)sithinlet.procesarPeticion(iip,"Emparejamiento");

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "PTO:2222-INFOPROCESO=", iip);

        // With errors the dialog stays open and the error message is shown; otherwise the dialog
        // is closed.
        if(!iip.getMapaMsgErrores().isEmpty()) {
                  sithinlet.verBotonErrores("btnERROR",iip);
                  sithinlet.verMsjError();
             }else
                  sithinlet.cerrarDialogo("dlg_mantenimiento_criterio");


   }


   public void cancelar() {
        sithinlet.cerrarDialogo("dlg_mantenimiento_criterio");

   }

   public void mostrarInformacion() {
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlg_mantenimiento_criterio","mensa_info"));

	}


	public void incluirCriterio() {


        // Pairs are built from the single selected offer value and the demand values selected in
        // the list of values not shown as paired.
        String clave_ofe_selecc = (String) sithinlet.getElementoSeleccionado("CAM_CAN_MAN_CRI_LISTAOFERTA");
        ArrayList clave_dem_selecc = (ArrayList)sithinlet.getElementosSeleccionados("CAM_CAN_MAN_CRI_LISTARESTODEM");


    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Valor de clave_ofe_selecc:", clave_ofe_selecc);
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Valor de clave_dem_selecc:", clave_dem_selecc);

    // Both an offer value and at least one demand value must be selected; otherwise the
    // mensa_elija message is shown and nothing changes.
    if (clave_dem_selecc.isEmpty() || clave_ofe_selecc == null)
        {
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlg_mantenimiento_criterio", "mensa_elija"));

        }

         else{
         HashMap Hashaux = new HashMap();
         ArrayList ListaAuxiliar = new ArrayList();


         // One map per selected demand value; for example, offer "A" with demands ["x","y"] gives
         // {OFE=A, DEM=x} and {OFE=A, DEM=y}.
         for (int conta = 0; conta<clave_dem_selecc.size(); conta++){

             Hashaux.put("CAM_EQU_EQU_VAL_OFE",clave_ofe_selecc);
             Hashaux.put("CAM_EQU_EQU_VAL_DEM",clave_dem_selecc.get(conta));

             if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Vamos a insertar los siguientes elementos:",clave_ofe_selecc);
             if (Debug.isMensajeEnabled()) Debug.mensaje(this, "--",clave_dem_selecc.get(conta));

             // The clone is stored and the working map cleared, so each list entry is a separate
             // map; storing Hashaux itself would leave every entry pointing to the same map.
             ListaAuxiliar.add(Hashaux.clone());

             Hashaux.clear();

            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Entonces ListaAuxiliar paso intermedio:",ListaAuxiliar);

         }
         if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Veamos el array de hash que hemos creado:",ListaAuxiliar);
         if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El size es:"+ListaAuxiliar.size());
         // New pairs are appended to the edited list; no check for an equal pair already in it is
         // made.
         for (int conta = 0; conta<ListaAuxiliar.size(); conta++){
             Hashaux = (HashMap) ListaAuxiliar.get(conta);

             arrayEquivalencias.add(Hashaux);
         }

         // Redraws both demand lists for the selected offer.
         rellenaByC();
         }

    }




    public void quitarCriterio() {


             String clave_ofe_selecc = (String) sithinlet.getElementoSeleccionado("CAM_CAN_MAN_CRI_LISTAOFERTA");
             // Values to remove come from the list of demand values shown as paired with the
             // selected offer.
             ArrayList clave_dem_selecc = (ArrayList)sithinlet.getElementosSeleccionados("CAM_CAN_MAN_CRI_LISTADEMANDA");
if (Debug.isMensajeEnabled()) Debug.mensaje(this, "LISTA DE ELEMENTOS SELECCIONADOS",clave_dem_selecc);


        // Same requirement as incluirCriterio: an offer value and at least one demand value.
        if (clave_dem_selecc.isEmpty() || clave_ofe_selecc == null){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlg_mantenimiento_criterio","mensa_elija"));

        }else{
                HashMap Hashaux = new HashMap();
                ArrayList ListaAuxiliar = new ArrayList();


                // Builds the same two-key maps as incluirCriterio, so they can be matched against
                // the stored pairs.
                for (int conta = 0; conta<clave_dem_selecc.size(); conta++){
                    Hashaux.put("CAM_EQU_EQU_VAL_OFE",clave_ofe_selecc);
                    Hashaux.put("CAM_EQU_EQU_VAL_DEM",clave_dem_selecc.get(conta));

                    ListaAuxiliar.add(Hashaux.clone());
                    Hashaux.clear();
                }

                for (int conta = 0; conta<ListaAuxiliar.size(); conta++){
                    Hashaux  =(HashMap) ListaAuxiliar.get(conta);
                    // indexOf uses map equality, so a rebuilt map matches a stored pair with
                    // exactly the same two entries. Only the first match is removed, and
                    // remove(-1) throws IndexOutOfBoundsException when none matches.
                    int indice = arrayEquivalencias.indexOf(Hashaux);
                    arrayEquivalencias.remove(indice);
                }


                rellenaByC();
        }


}

    public void rellenaByC(){

    // An offer value must be selected, since equals is called on it below; both callers check that
    // it is not null.
    String clave_ofe_selecc = (String) sithinlet.getElementoSeleccionado("CAM_CAN_MAN_CRI_LISTAOFERTA");

    int tamanio = arrayEquivalencias.size();
    Map map_aux = new HashMap();
    ArrayList salida_dem1 = new ArrayList();

    // Collects the demand value of each pair whose offer value equals the selected one; for
    // example, pairs (A,x), (B,y), (A,z) with offer A give [x, z].
    for (int ind = 0; ind <= tamanio-1; ind++){

        map_aux = (HashMap) arrayEquivalencias.get(ind);
        String valor_ofe = (String)map_aux.get("CAM_EQU_EQU_VAL_OFE");
        String valor_dem = (String)map_aux.get("CAM_EQU_EQU_VAL_DEM");
        if (clave_ofe_selecc.equals(valor_ofe) ) {
            if (Debug.isMensajeEnabled()) Debug.mensaje("IGUALES");

            salida_dem1.add(valor_dem);
        }else {
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"NOOOOO");
        }
    }// salimos del for
    pintarDemanda(salida_dem1);

    }//fin del rellena



/**
* obtenemos la referencia al objeto thinlet principal
* @return la referencia
*/
protected SiThinlet  getSiThinlet() {
    return sithinlet;
}
public static Map getPaneles() {
    Map toReturn = new HashMap();
    return toReturn;
}
/**
 * Maps the dialog name to its resource path; getPaneles returns an empty map.
 */
public static Map getDialogos() {
    Map toReturn = new HashMap();
    toReturn.put("dlg_mantenimiento_criterio","can/dialogos/dlg_mantenimiento_criterio");
    return toReturn;
}
/**
 * permite cerrar el dialogo indicado
 */
public void cerrarDialogo(String Nombre_Dialogo) {
    sithinlet.cerrarDialogo(Nombre_Dialogo);
}

    // funciones privadas



    private void extraerArray () {
    // Reads the AGR_CRIT_EQUI_VALO entry of the loaded criterion; arrayEquivalencias becomes
    // whatever list that entry holds.
    arrayEquivalencias = (ArrayList)infocSel.get("AGR_CRIT_EQUI_VALO");
    }

    private void pintarDemanda (ArrayList dem1) {

        // dem2_salida starts as a copy of every demand value, and each paired value is moved from
        // it into dem1_salida together with its label from map_dem2.
        HashMap dem1_salida = new HashMap();
        HashMap dem2_salida = new HashMap();

        dem2_salida.putAll(map_dem2);

         for (int i = 0 ; i < dem1.size() ; i++)
           {
            // Example: map_dem2 {BLANCO, x, y} and dem1 [x] give LISTADEMANDA {x} and
            // LISTARESTODEM {BLANCO, y}; a paired value not in map_dem2 gets a null label.
            dem1_salida.put(dem1.get(i),map_dem2.get((String)dem1.get(i)));
            dem2_salida.remove(dem1.get(i));
        }

        sithinlet.rellenaLista("CAM_CAN_MAN_CRI_LISTADEMANDA", dem1_salida);
        sithinlet.rellenaLista("CAM_CAN_MAN_CRI_LISTARESTODEM",dem2_salida);


    }


private void iniciaProceso() {

        // Opens the dialog, then reads the codes of the criterion's offer and demand value tables
        // and its display fields.
        sithinlet.abrirDialogo("dlg_mantenimiento_criterio");

        String defcod_dem = (String)infocSel.get("CAM_CRI_DEF_COD_DEM");
        String defcod_ofe = (String)infocSel.get("CAM_CRI_DEF_COD_OFE");
        String idCriterio = (String) infocSel.get("CAM_CRI_CRI_ID");
        String nomCriterio = (String) infocSel.get("CAM_CRI_CRI_NOM");
        String defOfeCriterio = (String) infocSel.get("CAM_CRI_DEF_COD_OFE_DESC");
        String defDemCriterio = (String) infocSel.get("CAM_CRI_DEF_COD_DEM_DESC");

        // Each table code is resolved to its value map through the shared value tables, with an
        // empty second argument.
        Map val_ofe = sithinlet.getTablasValores().getElementos(defcod_ofe, "");

        Map val_dem =  sithinlet.getTablasValores().getElementos(defcod_dem, "");

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "val_dem = " , val_dem);

        map_ofe = val_ofe;
        // A new map gets the "BLANCO" entry before the demand values, so a "BLANCO" key in the
        // table would overwrite it.
        map_dem2 = new HashMap();
        map_dem2.put("BLANCO","BLANCO");
        map_dem2.putAll(val_dem);

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "map_dem2 = " , map_dem2);

        sithinlet.rellenaInput("CAM_CRI_CRI_ID", idCriterio);
        sithinlet.rellenaInput("CAM_CRI_CRI_NOM", nomCriterio);
        sithinlet.rellenaInput("CAM_CRI_DEF_COD_OFE", defOfeCriterio);
        sithinlet.rellenaInput("CAM_CRI_DEF_COD_DEM", defDemCriterio);

        // Only the offer list and the unpaired list are filled here; the paired list is drawn by
        // rellenaByC after the first include or remove.
        sithinlet.rellenaLista("CAM_CAN_MAN_CRI_LISTAOFERTA",map_ofe);
        sithinlet.rellenaLista("CAM_CAN_MAN_CRI_LISTARESTODEM",map_dem2);

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Despues de formatear pantalla dialogo");

    }
} // Termina mantenimiento de criterios candidatos
