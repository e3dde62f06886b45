/*
 * Runs the general candidate management screen for one job offer. ejecutaConsulta asks the
 * "Emparejamiento" service for the offer's candidates and gives each one an identifier, a display
 * name and selection flags. It filters them and stores them in the ClGestionCand screen data list,
 * followed by the offer and a settings map. volverAPrincipal rebuilds the main panel from that
 * list. The selection helpers, the *comprobar validators and the action dispatchers edit the same
 * list and hand work to other delegates in the controller's delegate map. The contact-medium
 * dialog sets global_medCon and global_accSel, and its handlers then call the *_continuar methods.
 */
package net.selnelor.can.delegados;

import dori.jasper.engine.JRException;
import dori.jasper.engine.JasperPrint;

import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.informes.obj.ClienteInformes;

import net.selnelor.can.ClGestionCand;
import net.selnelor.dem.delegados.DelAuxiliarConsultaRelOfertaDemanda;
import net.selnelor.dem.delegados.DelCondicionaDem;
import net.selnelor.dem.delegados.DelConsultarPorIdentificador;
import net.selnelor.dem.delegados.DelDialogoDem;
import net.selnelor.dem.delegados.DelDialogoRelOfertaDemanda;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.eecc.delegados.pfs.DelDialogoPfs;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoGestorCom;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.can.CtesPantallasOfeDem;
import net.util.can.UtilCandidatos;

/**
 * Keeps no table data of its own. Every read and write of the candidate list, the intercambio map,
 * the panels and the delegate map goes through the controller held in sithinlet, so any change to
 * the shared list layout must be made in the same way across all methods here.
 */
@SuppressWarnings(value={"unchecked"})
public class DelGGCan implements InterfaceAcciones,
                                                                  InterfaceOferta,
                                                                  InterfaceGenericaEntidades,
                                                                  InterfacePersonaFisica,
                                                                  CtesReglasGlobal, 
                                                                  InterfaceCan,
                                                                  CtesPantallasOfeDem {

    // Controller passed in by the constructor. It owns the screen data list
    // (getDatosGGC/setDatosGGC), the intercambio map, the misDelegados map and the UI operations
    // this class calls. In that list, index size-2 holds the offer and index size-1 holds the
    // settings map.
    ClGestionCand sithinlet;
    // anyo and codAut hold the year and authority parts of the last offer key that ejecutaConsulta
    // received. limpiar writes them back after clearing the sequence number. Before any query they
    // are empty strings, so limpiar then writes "".
    String anyo = new String();
    String codAut = new String();
    // Contact medium chosen in dlg_SelMedCon: "4" after aceptarOrdinario, "2" after
    // aceptarElectronico, and null after cancelarMedCon or a new query. CPEcomprobar and
    // CSEcomprobar copy it into CAM_MED_CON of each candidate they accept.
    String global_medCon = null;
    // Action selected in a combo when the medium dialog was opened. The dialog's accept handlers
    // compare it with the free-text letter action to decide whether ejecutarInformes_continuar or
    // ejecutar_continuar runs next.
    String global_accSel = null;
    // Gate for filtraListaCandidatosAAV. While it is false, the next call filters the list by
    // value scope and sets it to true. While it is true, a call returns its argument untouched.
    // ejecutaConsulta resets it before filtering a fresh result, and a failed filter leaves it
    // false.
    private boolean m_AAVcomprobado = false;
    
    // Only stores the controller. No data is loaded until consultar or ejecutaConsulta runs.
    public DelGGCan(ClGestionCand st) {
        this.sithinlet = st;
    }


    // Process name used by most InfoProceso requests built here. RTCcomprobar and enviarCV use
    // their own process names instead.
    public String procesoActualGGC() {
        return "GESTION_GENERAL_CANDIDATOS";
    }

    // Name of the main panel. It is also the label group passed to getEtiquetaPanel for most user
    // messages in this class.
    public String getPanelPpal() {
        return "gesgencan";
    }
   
    // Hands the formatting and checking of the identity-number search field to a new
    // DelCondicionaPfs on each call.
    public void completarNID() {
      if (Debug.isMensajeEnabled()){
          Debug.mensaje(this,"completarNID");
      }
      DelCondicionaPfs cond = new DelCondicionaPfs(sithinlet);
      cond.condicionaNumeroDocumentoIdentidad("CAM_CAN_GCC_NID_BUSCA");
    }

    // Marks the candidates whose document number equals the typed value, then rebuilds the main
    // screen with those rows selected. A null field shows a message and leaves the data untouched.
    public void buscarPorNID() {
      if (Debug.isMensajeEnabled()){
          Debug.mensaje(this,"Estamos en buscar por NID");
      }
      String nid = (String) sithinlet.recupera("CAM_CAN_GCC_NID_BUSCA");
      if (Debug.isMensajeEnabled()){
          Debug.mensaje(this,"El NID que buscamos es: ",nid);
      }
      int num = 0;
      if (nid == null){
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_FALTA_NID_BUSCA"));
        return;
      }
      // subList(0, size-2) is a view that leaves out the offer and the settings map. The candidate
      // maps reached through it are the same objects held in datosPantalla, which is why
      // datosPantalla itself is stored back below.
      List datosPantalla = sithinlet.getDatosGGC();
      List candidatos = datosPantalla.subList(0, datosPantalla.size() - 2);
      List candidatosMod = new ArrayList();
      for (int i=0;i<candidatos.size();i++){
        HashMap can = (HashMap) candidatos.get(i);
        // CAM_CAN_ID_DEM is built by ejecutaConsulta as three parts joined by two dashes, so both
        // indexOf and lastIndexOf find a dash. For "T-123-L" the substring taken below is "123".
        String canNID = (String) can.get("CAM_CAN_ID_DEM");
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"El canNID entero: ",canNID);
        }
        // El identificador tiene la forma TIPO-NUMERO-LETRA; nos quedamos con el numero
        canNID = canNID.substring(canNID.indexOf("-")+1, canNID.lastIndexOf("-"));
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"El canNID solo numnero: ",canNID);
        }
        // The comparison ignores case. Every candidate has its flag rewritten, so an earlier
        // selection is replaced. If several candidates share the number, all of them are flagged
        // and counted.
        if (canNID.equalsIgnoreCase(nid)){
          can.put("CAM_SELECCIONADO","S");
          num++;
        }else{
          can.put("CAM_SELECCIONADO","N");
        }
        candidatosMod.add(can);
      }
      if (Debug.isMensajeEnabled()){
          Debug.mensaje(this,"El numero de can encontrados es: " + num);
      }
      // When nothing matches, the method returns before setDatosGGC and before the table is
      // refilled.
      if (num == 0){
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_NO_EXISTE_NID_BUSCA"));
        return;
      }
      // The list is stored first because volverAPrincipal reads it back from the controller to
      // rebuild the table, the combos and the header.
      sithinlet.setDatosGGC(datosPantalla);
      rellenaTablaCanConControlAAV(candidatosMod);
      volverAPrincipal();
    }
    
    // Builds an offer map from the fields of the offer key panel and asks UtilesClienteCan to look
    // up the protected counters. The database identifier comes from the stored offer at index
    // size-2.
    public void consultaComptadorsProtegits(){
      List listgene = sithinlet.getDatosGGC();
      InfoOfe oferta = (InfoOfe) listgene.get(listgene.size()-2);
      UtilesClienteCan utils = new UtilesClienteCan(sithinlet);
      String ofe_sec = (String)oferta.get("CAM_OFE_IDE_OFE_BDA");
      HashMap hPantalla = sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
      InfoOfe ofertaAux = new InfoOfe();
      ofertaAux.putAll(hPantalla);
      // The stored identifier replaces the panel value only when the stored offer has one.
      // Otherwise any value that came from the panel is kept.
      if (ofe_sec!=null){
        ofertaAux.put("CAM_OFE_IDE_OFE_BDA",ofe_sec);
      }
      HashMap dades = new HashMap();
      dades.put("OFERTA",ofertaAux);
      // The service receives a single entry keyed "OFERTA", together with the counter query
      // constant.
      utils.consultaComptadorsProtegits(dades,"CAN_COMPTADORS_PROTEGITS_OFE");
    }
    
    // Closes the dialog that shows the protected counters detail.
    public void tancarDetallCompProt(){
        sithinlet.cerrarDialogo("dlgcompprot");
    }
    
    
    // Shows the detail panel ggc_masdatos when exactly one table row is selected. The offer header
    // fields are written for any selection. For zero or several rows a message is shown instead,
    // and a null selection shows nothing.
    public void verMasDatos() {
        List canSel = sithinlet.getUtilidades().getFilasSeleccionadas(
                "AGR_GGCAN");

        // Clears the message maps and the success flag so that volverAPrincipal does not replay
        // messages from an earlier operation.
        sithinlet.setIntercambio("MapaMsgInformativos", null);
        sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", null);
        sithinlet.setIntercambio("MapaMsgErrorValidaciones", null);

        // These offer key values are read from the current screen before formatearPantalla
        // switches panels. They are written into the cab_ header fields further down.
        String ofeComAud = (String) sithinlet.recupera("CAM_OFE_COD_AUT");
        String ofeAnoReg = (String) sithinlet.recupera("CAM_OFE_ANO_REG");
        String ofeNumSec = (String) sithinlet.recupera("CAM_OFE_NUM_SEC");

        // The whole detail fill below runs only for a single selected candidate.
        if (canSel != null && canSel.size() == 1) {
            sithinlet.formatearPantalla("ggc_masdatos");

            InfoCandidato can = (InfoCandidato) canSel.get(0);

            String pruebaDis = (String) can.get("CAM_SCC_CAN_RES_DISP");
            if (Debug.isMensajeEnabled()) {
                Debug
                        .mensaje(this, "El resultado de disponibilidad es: ",
                                pruebaDis);
            }

            sithinlet.rellenaPanel("pnl_Visualizacion", can);

            // The same pattern repeats for five dates. The date input is filled first. Fecha then
            // parses the value, and when the time part is present and not empty, the HHM input
            // gets the full stored value as well. A parse error shows the general error and
            // returns, so the later fields and the header are left unfilled.
            String fecSit = (String) can.get("CAM_SCC_CAN_FEC_SIT");
            if (fecSit != null) {
                String horaSit = fecSit;
                boolean esHoraZeroSit = false;
                sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SIT", (String) can
                        .get("CAM_SCC_CAN_FEC_SIT"));
                try {
                    // horaSit starts as the full text so it is not null. After parsing it holds
                    // only the time part, and a null result keeps the HHM field empty.
                    horaSit = new Fecha(horaSit).getSoloHora();
                    esHoraZeroSit = new Fecha(fecSit).esHoraVacia();
                } catch (FechaException e) {
                    if (Debug.isErrorEnabled()) {
                        Debug.error(this, e);
                    }
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                            "canofeconsuofe", "MENSAJE_ERROR_GRAL"));
                    return;
                }
                // A date stored with an empty time fills only the date input.
                if (horaSit != null && !esHoraZeroSit) {
                    sithinlet.rellenaInput("CAM_SCC_FEC_SIT_HHM", (String) can
                            .get("CAM_SCC_CAN_FEC_SIT"));
                }
            }

            // Appointment date for the managing entity. It follows the same date and time rule,
            // written into CAM_FEC_CIT_ENT_GES_HHM.
            String fecETG = (String) can.get("CAM_SCC_CAN_FEC_CITA");
            if (fecETG != null) {
                String horaETG = fecETG;
                boolean esHoraZeroEtg = false;
                sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA", (String) can
                        .get("CAM_SCC_CAN_FEC_CITA"));
                try {
                    horaETG = new Fecha(horaETG).getSoloHora();
                    esHoraZeroEtg = new Fecha(fecETG).esHoraVacia();
                } catch (FechaException e) {
                    if (Debug.isErrorEnabled()) {
                        Debug.error(this, e);
                    }
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                            "canofeconsuofe", "MENSAJE_ERROR_GRAL"));
                    return;
                }
                if (horaETG != null && !esHoraZeroEtg) {
                    sithinlet.rellenaInput("CAM_FEC_CIT_ENT_GES_HHM", (String) can
                            .get("CAM_SCC_CAN_FEC_CITA"));
                }
            }

            // Date of the selection consultation. It uses the same rule, written into
            // CAM_FEC_CIT_CON_SEL_HHM.
            String fecCon = (String) can.get("CAM_SCC_CAN_FEC_CITA_SEL");
            if (fecCon != null) {
                String horaCon = fecCon;
                boolean esHoraZeroCon = false;
                sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL", (String) can
                        .get("CAM_SCC_CAN_FEC_CITA_SEL"));
                try {
                    horaCon = new Fecha(horaCon).getSoloHora();
                    esHoraZeroCon = new Fecha(fecCon).esHoraVacia();
                } catch (FechaException e) {
                    if (Debug.isErrorEnabled()) {
                        Debug.error(this, e);
                    }
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                            "canofeconsuofe", "MENSAJE_ERROR_GRAL"));
                    return;
                }
                if (horaCon != null && !esHoraZeroCon) {
                    sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM", (String) can
                            .get("CAM_SCC_CAN_FEC_CITA_SEL"));
                }
            }

            // Date of the presentation letter. It uses the same rule, written into
            // CAM_FEC_CIT_CAR_PRE_HHM.
            String fecCar = (String) can.get("CAM_SCC_CAN_FEC_PRES");
            if (fecCar != null) {
                String horaCar = fecCar;
                boolean esHoraZeroCar = false;
                sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES", (String) can
                        .get("CAM_SCC_CAN_FEC_PRES"));
                try {
                    horaCar = new Fecha(horaCar).getSoloHora();
                    esHoraZeroCar = new Fecha(fecCar).esHoraVacia();
                } catch (FechaException e) {
                    if (Debug.isErrorEnabled()) {
                        Debug.error(this, e);
                    }
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                            "canofeconsuofe", "MENSAJE_ERROR_GRAL"));
                    return;
                }
                if (horaCar != null && !esHoraZeroCar) {
                    sithinlet.rellenaInput("CAM_FEC_CIT_CAR_PRE_HHM", (String) can
                            .get("CAM_SCC_CAN_FEC_PRES"));
                }
            }

            // Availability date. It uses the same rule and is also logged when message debugging
            // is on.
            String fecDis = (String) can.get("CAM_SCC_CAN_FEC_DISP");
            if (fecDis != null) {
                String horaDis = fecDis;
                boolean esHoraZeroDis = false;
                sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP", (String) can
                        .get("CAM_SCC_CAN_FEC_DISP"));
                try {
                    horaDis = new Fecha(horaDis).getSoloHora();
                    esHoraZeroDis = new Fecha(fecDis).esHoraVacia();
                } catch (FechaException e) {
                    if (Debug.isErrorEnabled()) {
                        Debug.error(this, e);
                    }
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                            "canofeconsuofe", "MENSAJE_ERROR_GRAL"));
                    return;
                }
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "La hora de disponibilidad es: ", can
                            .get("CAM_SCC_CAN_FEC_DISP"));
                }
                if (horaDis != null && !esHoraZeroDis) {
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP_HHM", (String) can
                            .get("CAM_SCC_CAN_FEC_DISP"));
                }
            }
            String etgDisponibilidad = (String) can
                    .get("CAM_SCC_ETG_COD_DISP");
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "etgDisponibilidad: ", etgDisponibilidad);
            }
            // When the candidate has an availability entity code, a DATOS_ETG_DIS request carrying
            // the candidate resolves it into display text. Any error shows the error button and
            // stops the rest of the detail fill.
            if (etgDisponibilidad != null && etgDisponibilidad.length() > 0) {
                InfoProceso ipETGDis = new InfoProceso("CAN",
                        procesoActualGGC(), "", "DATOS_ETG_DIS", sithinlet
                                .getTablasValores());
                ipETGDis.addDatos(can);
                ipETGDis = (InfoProceso) sithinlet.procesarPeticion(ipETGDis,
                        "Emparejamiento");
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "ipETGDis es: ", ipETGDis);
                }
                InfoError mapaMsgErroresETGDis = ipETGDis.getMapaMsgErrores();
                if (!mapaMsgErroresETGDis.isEmpty()) {
                    sithinlet.verBotonErrores("btnError", ipETGDis);
                    return;
                }
                // The display text is read from position 1 of the returned data.
                String etgDis = (String) ipETGDis.getDatos(1);
                sithinlet.rellenaInput("CAM_SCC_ETG_DISP", etgDis);

            }

            // Place and contact person of the appointment are copied as stored, null included.
            String lugCitEntGes = (String)can.get("CAM_SCC_CAN_LUG_CITA");
            sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", lugCitEntGes);
            String persContEntGes = (String)can.get("CAM_SCC_CAN_PERS_CONT");
            sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT", persContEntGes);

            String lugConSel = (String)can.get("CAM_SCC_CAN_LUG_CITA_SEL");
            sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", lugConSel);
            String lugCarPre = (String)can.get("CAM_SCC_CAN_LUG_PRES");
            sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", lugCarPre);
            // When either place key is set, a DIRSEL_ request loads the address list for the
            // stored offer. Each key is then matched against CAM_PK_AGR_OFE_DAT_DIR_SEL to show
            // the address and municipality. Errors here show the button but do not return, so the
            // contract lookup still runs.
            if((lugConSel!=null&&lugConSel.length()>0)||(lugCarPre!=null&&lugCarPre.length()>0)){
                InfoProceso ip = new InfoProceso("CAN",procesoActualGGC(),"","DIRSEL_"+procesoActualGGC(),sithinlet.getTablasValores());
                List dGGC = sithinlet.getDatosGGC();
                ip.addDatos(dGGC.get(dGGC.size()-2));
                ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
                InfoError mapaMsgErrores = ip.getMapaMsgErrores();
                if(!mapaMsgErrores.isEmpty()){
                    sithinlet.verBotonErrores("btnError", ip);
                }else{
                    List listDir = (List)ip.getDatos();
                    // An empty or null address list leaves only the raw keys shown.
                    if(listDir!=null&&listDir.size()>0){
                        if(lugConSel!=null&&lugConSel.length()>0){
                            for(int i=0;i<listDir.size();i++){
                                HashMap ds = (HashMap)listDir.get(i);
                                // break keeps the first address whose key matches. The same search
                                // then runs separately for the presentation place.
                                if(ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL").equals(lugConSel)){
                                    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL",lugConSel);
                                    sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL",(String)ds.get("CAM_DIRECCION"));
                                    sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL",(String)ds.get("CAM_OFE_MUN"));
                                    break;
                                }
                            }
                        }
                        if(lugCarPre!=null&&lugCarPre.length()>0){
                            for(int i=0;i<listDir.size();i++){
                                HashMap ds = (HashMap)listDir.get(i);
                                if(ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL").equals(lugCarPre)){
                                    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES",lugCarPre);
                                    sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CAR_PRE",(String)ds.get("CAM_DIRECCION"));
                                    sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE",(String)ds.get("CAM_OFE_MUN"));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            
            // When the candidate has a contract code, the "Intermediacion" service returns the
            // candidate's last contract. A non-empty result is shown in AGR_ULTIMO_CONTRATO, saved
            // under ULTIMO_CONTRATO in intercambio, and its actions are added to the consultation
            // combo.
            if(null != can.get("CAM_CTO_COD")){
                InfoProceso ip = new InfoProceso("CTO","CONSULTA_CONTRATO","","CONSULTA",sithinlet.getTablasValores());
                ip.addDatos(can);
                ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Intermediacion");
                InfoError mapaMsgErrores = ip.getMapaMsgErrores();
                if(!mapaMsgErrores.isEmpty()){
                    sithinlet.verBotonErrores("btnError", ip);
                }else{
                    // The contract map is read from position 0 of the returned data.
                    Map datos = (Map) ip.getDatos(0);
                    if(!datos.isEmpty()){
                        // Copies the offer key from the candidate into the contract map before it
                        // fills the panel and is saved.
                        datos.put("CAM_OFE_COD_AUT",can.get("CAM_OFE_COD_AUT"));
                        datos.put("CAM_OFE_ANO_REG",can.get("CAM_OFE_ANO_REG"));
                        datos.put("CAM_OFE_NUM_SEC",can.get("CAM_OFE_NUM_SEC"));
                        sithinlet.rellenaPanel("AGR_ULTIMO_CONTRATO",datos);
                        
                        // ULTIMO_CONTRATO is not in the list of keys that volverAPrincipal keeps,
                        // so it lasts only until that method next cleans intercambio.
                        sithinlet.setIntercambio("ULTIMO_CONTRATO",datos);
                        
                        ArrayList<String> lAcciones = new ArrayList<String>();
                        UtilesClienteCan.addAccionesUltimoContrato(lAcciones,"cbl0_CAM_OPE_CAN_CONS","ggc_masdatos",sithinlet);
                    }
                }
            }
        }

        // Written for every selection count. For a single candidate these go into the detail panel
        // formatted above; otherwise they go into the panel still on screen.
        sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", ofeComAud);
        sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", ofeAnoReg);
        sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", ofeNumSec);

        // The two messages cover more than one row and no rows. A null selection list shows no
        // message.
        if (canSel != null && canSel.size() > 1) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                    getPanelPpal(), "MENSAJE_SEL_SOLO_UN_CAN"));
        }
        if (canSel != null && canSel.size() == 0) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                    "gesgencan", "MENSAJE_SEL_UN_CAN"));
        }
        if (canSel != null && canSel.size() == 1) {
            if(sithinlet.validaCaducados("ggc_masdatos",false)){
                
            }
        }
    }

    // Stores the combo's column and the direction "0" in intercambio. recuperaOrdenTablaGGC reads
    // both back, so they must be set before it runs.
    public void ordenarTablaAsc() {
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, "Estamos en ordenar ascendente");
        }
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN", sithinlet.getElementoSeleccionado("CAM_CAN_GGC_ORD"));
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "0");
        recuperaOrdenTablaGGC();
    }

    // Same as ordenarTablaAsc but with direction "1". recuperaOrdenTablaGGC treats any value other
    // than "0" as the second check box.
    public void ordenarTablaDesc() {
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, "Estamos en ordenar descendente");
        }
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN", sithinlet.getElementoSeleccionado("CAM_CAN_GGC_ORD"));
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "1");
        recuperaOrdenTablaGGC();
    }

    // Goes back to the main panel rebuilt from the stored list, with no new query.
    public void atras() {
        volverAPrincipal();
    }

    // Reads the offer key panel and runs the query. Errors go to the btnError button.
    public void consultar() {
       
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, "<consultar()");
        }
        HashMap hPantalla = sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
        ejecutaConsulta(hPantalla,"btnError");
    }

    // Loads the candidates of the offer in hPantalla. On success the stored list becomes the
    // filtered candidates, then the offer, then an empty settings map. On service errors or
    // exceptions, when the panel came from the offer consultation (ORIGEN_OFERTA "S"), that panel
    // is rebuilt with the key so the user can try again.
    public void ejecutaConsulta(HashMap hPantalla,String btnError) {

        // A medium or action chosen for an earlier offer must not carry over to the dialog
        // handlers of this one.
        global_medCon = null;
        global_accSel = null;
        // Kept in fields so that limpiar can restore these two key parts after clearing the
        // sequence number.
        codAut = (String) hPantalla.get("CAM_OFE_COD_AUT");
        anyo = (String) hPantalla.get("CAM_OFE_ANO_REG");
        String numSec = (String) hPantalla.get("CAM_OFE_NUM_SEC");

        // The key is saved in intercambio under ID_OFERTA before the request is sent.
        sithinlet.setIntercambio("ID_OFERTA", hPantalla);

        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, "CAM_CAN_GGC_LISTA_OFE_DEM_ORD_ASC=", "chk0_CAM_CAN_GGC_ORD");
        }
        // Every new query starts sorted by display name in direction "0", whatever order the
        // previous offer used.
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN","CAM_CAN_NOMBRE_APE");
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "0");

        // All three key parts are required. If any is null, the request is not sent and the
        // incomplete-key message is shown.
        if ((codAut != null) && (anyo != null) && (numSec != null)) {

            // The request carries one InfoOfe copied from the panel map.
            InfoProceso ip = new InfoProceso("CAN", procesoActualGGC(), "",
                    "CONSULTAR_GGC_INI", sithinlet.getTablasValores());

            InfoOfe oferta = new InfoOfe();
            oferta.putAll(hPantalla);
            ip.addDatos(oferta);

            try {
                sithinlet.setIntercambio("MapaMsgInformativos", null);
                sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", null);
                sithinlet.setIntercambio("MapaMsgErrorValidaciones", null);
                
                // The message maps and the success flag are cleared before the request, inside the
                // try, so that an exception leaves them cleared too.
                ip = (InfoProceso) sithinlet.procesarPeticion(ip,
                        "Emparejamiento");

                InfoError mapaMsgErrores = ip.getMapaMsgErrores();
                // Errors come first. The ORIGEN_OFERTA "S" case refills the offer consultation
                // panel before the errors are shown.
                if (mapaMsgErrores != null && !mapaMsgErrores.isEmpty()) {
                    
                    // The same restore is repeated in the catch block so that both failure paths
                    // leave the same screen.
                    if (hPantalla.get("ORIGEN_OFERTA") != null
                        && ((String) hPantalla.get("ORIGEN_OFERTA")).equals("S")) {
                        sithinlet.formatearPantalla("canofeconsuofe");
                        sithinlet.rellenaInput("CAM_OFE_COD_AUT", codAut);
                        sithinlet.rellenaInput("CAM_OFE_ANO_REG", anyo);
                        sithinlet.rellenaInput("CAM_OFE_NUM_SEC", numSec);
                        sithinlet.mostrarComp("btm_Selecc");
                    }
                    
                    sithinlet.verBotonErrores(btnError,ip);
                    sithinlet.verMsjError();
                } else {
                    // Informative messages are shown but do not stop the load.
                    InfoError mapaMsgInformativos = ip
                            .getMapaMsgInformativos();
                    if (mapaMsgInformativos != null
                            && !mapaMsgInformativos.isEmpty()) {
                        sithinlet.verBotonErrores("btnError", ip);
                        sithinlet.verMsjError();
                    }
                    // El ultimo elemento de la lista devuelta es la oferta; el resto son candidatos
                    ArrayList listCan = (ArrayList)ip.getDatos();                        
                    Map consInd = null;
                    // The loop stops at size-1 so that the offer in the last position is not
                    // treated as a candidate.
                    for (int i=0;i<listCan.size()-1;i++){
                       InfoCandidato can = (InfoCandidato)listCan.get(i);
                       can.put("CAM_ESTADO", "0");
                       can.put("SELECCIONADO", "0");
                       can.put("CAM_SELECCIONADO", "N");
                       can.put("CAM_MED_CON", null);
                       // The identifier joins type, number and letter with dashes. A missing part
                       // appears as the text "null", because Java string concatenation prints null
                       // that way.
                       can.put("CAM_CAN_ID_DEM", ((String) can.get("CAM_PFS_TIP_DOC") + "-" +
                                  (String) can.get("CAM_PFS_NUM_DOC") + "-" +
                                  (String) can.get("CAM_PFS_LET_DOC")));
                        // Display name format is "A1 A2, N". The second surname and its space are
                        // added only when present; the first surname and the given name are always
                        // added.
                        String nomApe = (String) can.get("CAM_PFS_APE_1");
                        if ((String) can.get("CAM_PFS_APE_2") != null) {
                            nomApe = nomApe + " " + (String) can.get("CAM_PFS_APE_2");
                        }
                        nomApe = nomApe + ", " + (String) can.get("CAM_PFS_NOM");
                        can.put("CAM_CAN_NOMBRE_APE", nomApe);
                        can.put("CAM_OFE_COD_AUT", codAut);
                        can.put("CAM_OFE_ANO_REG", anyo);
                        can.put("CAM_OFE_NUM_SEC", numSec);
                    }
                    
                    
                    // Resets the gate so that the fresh result is filtered once.
                    m_AAVcomprobado = false;
                    
                    // A copy without the offer, so the scope filter sees candidates only.
                    List candidatosFiltrados = new ArrayList();
                    for (int i=0;i<listCan.size()-1;i++){
                        candidatosFiltrados.add(listCan.get(i));
                    }
                    
                    // The returned list may be the filter's own list or, after a failure, the same
                    // list passed in. In both cases the offer and the map are appended to it.
                    candidatosFiltrados = filtraListaCandidatosAAV(candidatosFiltrados);
                    
                    // Datos de pantalla: candidatos, oferta y mapa de varios
                    candidatosFiltrados.add(listCan.get(listCan.size()-1));
                    
                    // Starts with no selection criterion. seleccionar writes CAM_CAN_GGC_CRI_SEL
                    // into this map, and volverAPrincipal and noReEnviarCV restore the combo from
                    // it.
                    HashMap varios = new HashMap();
                    candidatosFiltrados.add(varios);
                    // From here on the layout holds: candidates, then the offer at size-2, then
                    // the settings map at size-1. Every other method relies on it.
                    sithinlet.setDatosGGC(candidatosFiltrados);
                    
                    // Calls the controller's volverAPrincipal, not the method of the same name in
                    // this class.
                    sithinlet.volverAPrincipal();
                    
                    if(sithinlet.validaCaducados(getPanelPpal(),false)){
                        
                    }
                }
            } catch (Exception e) {
                // Any exception from the request or from building the list ends here. Only the
                // error is logged; the stored list is left as it was before the call.
                if (Debug.isErrorEnabled()) {
                    Debug.error(this, e);
                }
                
                if (hPantalla.get("ORIGEN_OFERTA") != null
                    && ((String) hPantalla.get("ORIGEN_OFERTA")).equals("S")) {
                    sithinlet.formatearPantalla("canofeconsuofe");
                    sithinlet.rellenaInput("CAM_OFE_COD_AUT", codAut);
                    sithinlet.rellenaInput("CAM_OFE_ANO_REG", anyo);
                    sithinlet.rellenaInput("CAM_OFE_NUM_SEC", numSec);
                    sithinlet.mostrarComp("btm_Selecc");
                }
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "MENSAJE_ERROR_GRAL"));
            }

        } else {
	    	 // Reached when any key part is null.
	    	 sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "MENSAJE_ID_OFERTA_INCOMPLETO"));   
        }
    }

    // Clears the sequence number and writes back the year and authority code of the last query,
    // then shows the select button.
    public void limpiar() {
        sithinlet.limpiar("CAM_OFE_NUM_SEC");
        sithinlet.rellenaInput("CAM_OFE_ANO_REG", anyo);
        sithinlet.rellenaInput("CAM_OFE_COD_AUT", codAut);
        sithinlet.mostrarComp("btm_Selecc");
    }

    // Flags candidates by the criterion in CAM_CAN_GGC_CRI_SEL. Each branch first resets a row to
    // "0"/"N" and sets "1"/"S" only when it matches. When the flagged rows span more than one
    // table page, a message with their count is shown.
    public void seleccionar() {
        List datosPantalla = sithinlet.getDatosGGC();

        // The criterion is saved in the settings map before the null check, so a null combo value
        // also overwrites the saved criterion.
        String tipoSel = sithinlet.recuperaCombo("CAM_CAN_GGC_CRI_SEL");
        ((HashMap) datosPantalla.get(datosPantalla.size() - 1)).put(
                "CAM_CAN_GGC_CRI_SEL", tipoSel);
        // View over the candidates only. The flags are written into the shared maps, which is why
        // datosPantalla itself is stored below.
        List listaCan = datosPantalla.subList(0, datosPantalla.size() - 2);
        
        sithinlet.setIntercambio("MapaMsgInformativos", null);
        sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", null);
        sithinlet.setIntercambio("MapaMsgErrorValidaciones", null);
        
        // iAnt holds the index of the previous flagged row and count the number of flagged rows.
        // Both feed the page message.
        int iAnt = 0;
        int count = 0;
        boolean differentPages = false;
        // Rows per table page, used to turn a row index into a page number.
        int numReg = sithinlet.getNumRegPag("AGR_GGCAN");
        // With a null criterion nothing is flagged, stored or rebuilt.
        if (tipoSel != null) {
            // Flags rows with no CV sent date whose availability result is one of the four listed
            // codes.
            if (tipoSel.equals("disSinCV")) {
                for (int i = 0; i < listaCan.size(); i++) {
                    InfoCandidato can = (InfoCandidato) listaCan.get(i);
                    can.put("SELECCIONADO", "0");
                    can.put("CAM_SELECCIONADO", "N");
                    String dispo = (String) can.get("CAM_SCC_CAN_RES_DISP");
                    String cv = (String) can.get("CAM_SCC_CAN_FEC_ENV_CV");
                    if (cv == null && dispo != null
                            && (dispo.equals("1000") ||
                                    dispo.equals("1001") ||
                                    dispo.equals("1002") || 
                                    dispo.equals("1100"))) {
                        can.put("SELECCIONADO", "1");
                        can.put("CAM_SELECCIONADO", "S");
                        differentPages=isCanInDifferentPageFromPrevious(numReg,differentPages,iAnt,i);
                        iAnt = i;
                        count++;
                    }
                }
            }

            // Flags every row that has a CV sent date.
            if (tipoSel.equals("CVenv")) {
                for (int i = 0; i < listaCan.size(); i++) {
                    InfoCandidato can = (InfoCandidato) listaCan.get(i);
                    can.put("SELECCIONADO", "0");
                    can.put("CAM_SELECCIONADO", "N");
                    String cv = (String) can.get("CAM_SCC_CAN_FEC_ENV_CV");
                    if (cv != null) {
                        can.put("SELECCIONADO", "1");
                        can.put("CAM_SELECCIONADO", "S");
                        differentPages=isCanInDifferentPageFromPrevious(numReg,differentPages,iAnt,i);
                        iAnt = i;
                        count++;
                    }
                }
            }
            // Flags rows with no availability result at all.
            if (tipoSel.equals("disNoInf")) {
                for (int i = 0; i < listaCan.size(); i++) {
                    InfoCandidato can = (InfoCandidato) listaCan.get(i);
                    can.put("SELECCIONADO", "0");
                    can.put("CAM_SELECCIONADO", "N");
                    String dispo = (String) can.get("CAM_SCC_CAN_RES_DISP");
                    if (dispo == null) {
                        can.put("SELECCIONADO", "1");
                        can.put("CAM_SELECCIONADO", "S");
                        differentPages=isCanInDifferentPageFromPrevious(numReg,differentPages,iAnt,i);
                        iAnt = i;
                        count++;
                    }
                }
            }
            // Flags rows whose CAM_IND_CITA is exactly "N".
            if (tipoSel.equals("noCit")) {
                for (int i = 0; i < listaCan.size(); i++) {
                    InfoCandidato can = (InfoCandidato) listaCan.get(i);
                    can.put("SELECCIONADO", "0");
                    can.put("CAM_SELECCIONADO", "N");
                    String cita = (String) can.get("CAM_IND_CITA");
                    if (cita.equals("N")) {
                        can.put("SELECCIONADO", "1");
                        can.put("CAM_SELECCIONADO", "S");
                        differentPages=isCanInDifferentPageFromPrevious(numReg,differentPages,iAnt,i);
                        iAnt = i;
                        count++;
                    }
                }
            }

            // Flags every candidate. With one page the count equals the list size and no message
            // is shown.
            if (tipoSel.equals("todos")) {
                for (int i = 0; i < listaCan.size(); i++) {
                    InfoCandidato can = (InfoCandidato) listaCan.get(i);
                    can.put("SELECCIONADO", "1");
                    can.put("CAM_SELECCIONADO", "S");
                    differentPages=isCanInDifferentPageFromPrevious(numReg,differentPages,iAnt,i);
                    iAnt = i;
                    count++;
                }
            }

            // Clears every flag. count stays 0 and differentPages stays false, so no message
            // follows.
            if (tipoSel.equals("ninguno")) {
                for (int i = 0; i < listaCan.size(); i++) {
                    InfoCandidato can = (InfoCandidato) listaCan.get(i);
                    can.put("SELECCIONADO", "0");
                    can.put("CAM_SELECCIONADO", "N");
                }
            }
            // Like disSinCV, but the CV sent date is not checked.
            if (tipoSel.equals("dis")) {
              for (int i = 0; i < listaCan.size(); i++) {
                InfoCandidato can = (InfoCandidato) listaCan.get(i);
                can.put("SELECCIONADO", "0");
                can.put("CAM_SELECCIONADO", "N");
                String dispo = (String) can.get("CAM_SCC_CAN_RES_DISP");
                if (dispo != null
                    && (dispo.equals("1000") ||
                        dispo.equals("1001") ||
                        dispo.equals("1002") ||
                        dispo.equals("1100")
                    )) {
                  can.put("SELECCIONADO", "1");
                  can.put("CAM_SELECCIONADO", "S");
                  differentPages=isCanInDifferentPageFromPrevious(numReg,differentPages,iAnt,i);
                  iAnt = i;
                  count++;
                }
              }
            }
            

            // An unknown criterion matches no branch, yet the list is still stored and the screen
            // rebuilt.
            sithinlet.setDatosGGC(datosPantalla);
            volverAPrincipal();
            // The message text gets a single parameter, the number of rows flagged.
            if (differentPages){
                String missatge = sithinlet.getEtiquetaPanel("gesgencan","MISSATGE_CAN_SELECCIONATS_DIFERENTS_PAGINES");
                ArrayList auxPars = new ArrayList();
                auxPars.add(Integer.toString(count));
                sithinlet.verMsjEmergente(UtilCandidatos.setParametersToMessage(missatge,auxPars));
            }
        }
        
    }
    
    // Indica si el candidato i esta en una pagina de la tabla distinta a la del anterior seleccionado
    private boolean isCanInDifferentPageFromPrevious(int numReg, boolean oldDifPag, int iAnt, int i) {
        // A row's page is its index divided by numReg. With numReg 10, rows 3 and 12 are on pages
        // 0 and 1, so the result is true. A true value passed in is returned at once, so one page
        // change keeps the flag set for the rest of the loop.
        if (oldDifPag)
            return(true);
        else{
            iAnt/=numReg;
            i/=numReg;
            if (!oldDifPag && iAnt != i){
                return(true);
            }else
                return(false);
        }
    }
    
    // Handles the report combo. An action outside the offer type's access scope stops here. The
    // free-text letter opens the medium dialog, and every other report action continues directly.
    public void ejecutarInformes(){
        
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"Inicio de " + "ejecutarInformes");
        }
        
        // The same value is saved in global_accSel so that the dialog handlers can tell this flow
        // from ejecutar.
        String accSel = sithinlet.recuperaCombo("CAM_CAN_GGC_ACCSELINF");
        global_accSel = sithinlet.recuperaCombo("CAM_CAN_GGC_ACCSELINF");
        sithinlet.setIntercambio("ORIGEN_INFORME", "");
        
        // ambitoAccesoTipOfe shows its own error when it refuses.
        if (accSel!=null && !ambitoAccesoTipOfe(accSel)){
          return;
        }
        
        // Only the free-text letter needs a medium chosen first.
        if(accSel!=null&&accSel.equals("CAN.GENERAR_CARTA_TEXTO_LIBRE_CAN")){
            
            
            // b_c_ordinario is always true, so the dialog always opens here. The electronic button
            // is hidden when validaMedCon("2") fails, that is, when no row is selected or a
            // selected row has no e-mail.
            boolean b_c_ordinario = true;
            boolean b_c_electronico = validaMedCon("2");
            
            if(!b_c_ordinario && !b_c_electronico){
              sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SIN_MEDCON"));
            }else{
              sithinlet.abrirDialogo("dlg_SelMedCon");
              if(!b_c_ordinario){
                sithinlet.ocultarComp("btn_ordinario");
              }
              if(!b_c_electronico){
                sithinlet.ocultarComp("btn_electronico");
              }
            }
          }else{
            ejecutarInformes_continuar();
          }
    }
    
    // Handles the action combo. The same scope check runs first, the presentation letter and the
    // convocation management open the medium dialog, and every other action goes to
    // ejecutar_continuar.
    public void ejecutar(){
        
        String accSel = sithinlet.recuperaCombo("CAM_CAN_GGC_ACC_SEL");
        global_accSel = sithinlet.recuperaCombo("CAM_CAN_GGC_ACC_SEL");
        sithinlet.setIntercambio("ORIGEN_INFORME", "");
        
        if (accSel!=null && !ambitoAccesoTipOfe(accSel)){
          return;
        }
        
        // Same dialog rule as in ejecutarInformes: the ordinary button always stays visible.
        if(accSel!=null&&(accSel.equals("CAN.GESCARTAPRESEMPCAN")||accSel.equals("CAN.GESTION_CONVOCATORIA"))){
            boolean b_c_ordinario = true;
            boolean b_c_electronico = validaMedCon("2");
            if(!b_c_ordinario && !b_c_electronico){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SIN_MEDCON"));
            }else{    
                sithinlet.abrirDialogo("dlg_SelMedCon");
                if(!b_c_ordinario){
                    sithinlet.ocultarComp("btn_ordinario");
                }
                if(!b_c_electronico){
                    sithinlet.ocultarComp("btn_electronico");
                }                
            }
        }else{
            ejecutar_continuar();
        }
    }

    // Records medium "4" both in the field and in intercambio under MEDIO_CONTACTO_FICT, which
    // volverAPrincipal keeps. The saved action then picks which continuation runs.
    public void aceptarOrdinario() {
      sithinlet.cerrarDialogo("dlg_SelMedCon");
      global_medCon = "4";
      // The report checks and recuperarCandidatos read the medium from this key, not from
      // global_medCon.
      sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");
      if(global_accSel!=null&&global_accSel.equals("CAN.GENERAR_CARTA_TEXTO_LIBRE_CAN"))
        ejecutarInformes_continuar();
      else
        ejecutar_continuar();
    }
    
    // Same as aceptarOrdinario but with medium "2".
    public void aceptarElectronico() {
      sithinlet.cerrarDialogo("dlg_SelMedCon");
      global_medCon = "2";
      sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","2");
      if(global_accSel!=null&&global_accSel.equals("CAN.GENERAR_CARTA_TEXTO_LIBRE_CAN"))
        ejecutarInformes_continuar();
      else
        ejecutar_continuar();
    }
    // Closes the dialog and forgets both choices. No continuation runs.
    public void cancelarMedCon() {
        sithinlet.cerrarDialogo("dlg_SelMedCon");
        global_medCon = null;              
        global_accSel = null;
    }
    
    // Runs the action chosen in CAM_CAN_GGC_ACC_SEL on the selected rows. It first blocks
    // deregistered candidates for unlisted actions and merges extra server data into the stored
    // rows. It then dispatches to the branch whose validator and delegate match the action. Only
    // one branch matches, because each compares against a different constant.
    public void ejecutar_continuar() {
         
        // The combo is read again rather than taken from global_accSel, so the action on screen is
        // the one that runs.
        String accSel = sithinlet.recuperaCombo("CAM_CAN_GGC_ACC_SEL");
        sithinlet.setIntercambio("ACC_SEL_GGCAN", null);
        
        if (accSel != null) {
            
            // Shared error container. The validators add to it and borraCanNoValidados stores it
            // for later display.
            InfoProceso ipValidaciones = new InfoProceso("CAN", procesoActualGGC(),
                    "", "CONSULTAR_MEDCON_GGC", sithinlet.getTablasValores());

            sithinlet.setIntercambio("MapaMsgInformativos", null);
            sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", null);
            sithinlet.setIntercambio("MapaMsgErrorValidaciones", null);

            // Because of the short-circuit &&, BAJAcomprobar() runs only for actions outside this
            // list. The listed actions check deregistration per candidate inside their own
            // validators.
            if (!accSel.equals("CAN.VINCNOMCAN") &&
                !accSel.equals("CAN.GESCARTAPRESEMPCAN") &&
                !accSel.equals("CAN.GESTION_CONVOCATORIA") &&
                !accSel.equals("CAN.PROGRAMAR_CARTA_PRE") &&
                !accSel.equals("CAN.PROGRAMAR_CONVO_SEL") &&
                !accSel.equals("CAN.COMPDISPCONVOSEL") &&
                !accSel.equals("CAN.COMPDISPCAN") &&
                !accSel.equals("CAN.REASIGNAR_TRAT_AL_CAT") &&
                !accSel.equals("CAN.ENVIAR_CV_GESGENCAN") &&
                !accSel.equals("CAN.CONSDEMFROMCAN") &&
                !accSel.equals("CAN.CONSOFEFROMCAN") &&
                !accSel.equals("CAN.CONSUOFEDEMCONF") &&
                !accSel.equals("CAN.CONSU_RODDEMFROMCAN") && !BAJAcomprobar()){
                
                return;
            }
            // Resets the controller flags. Some branches below set them again for the delegate
            // they start.
            sithinlet.selEjecuta = "";
            sithinlet.recuperaOfe = false;
            sithinlet.setIntercambio("ORIGEN_INFORME", "");
            
            // The selected rows are sent to CONSULTAR_GGC_DATOS. Each returned candidate is merged
            // with putAll into the stored entry that has the same CAM_SCC_CAN_ID, so later steps
            // see the extra fields.
            List canSelPlus = sithinlet.getUtilidades().getFilasSeleccionadas(
            "AGR_GGCAN");
            if(canSelPlus!=null&&!canSelPlus.isEmpty()){
                InfoProceso cIp = new InfoProceso("CAN",procesoActualGGC(),"","CONSULTAR_GGC_DATOS",sithinlet.getTablasValores());
                cIp.addDatos(canSelPlus);
                cIp = (InfoProceso)sithinlet.procesarPeticion(cIp,"Emparejamiento");
                // The enriched candidates come from position 0 of the reply.
                canSelPlus = (ArrayList)cIp.getDatos(0);
                List canSel = sithinlet.getDatosGGC();
                // The inner loop walks the whole stored list, offer and map included, and stops at
                // the first entry whose id matches.
                for(int i=0;i<canSelPlus.size();i++){
                    boolean finded=false;
                    InfoCandidato plus = (InfoCandidato)canSelPlus.get(i);
                    String idPlus = (String)plus.get("CAM_SCC_CAN_ID");
                    for(int cont=0;!finded&&cont<canSel.size();cont++){
                        InfoCandidato sel= (InfoCandidato)canSel.get(cont);
                        String idSel = (String)sel.get("CAM_SCC_CAN_ID");
                        if(idPlus.equals(idSel)){
                            finded=true;
                            sel.putAll(plus);
                        }
                    }
                }
            }
            // Registers a new consultation delegate, keeps a typed reference to it on the
            // controller and opens its detail view.
            if(accSel.equals("CAN.CONSUOFEDEMCONF")){
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelConsuCanOfeCan");
                }
                sithinlet.misDelegados.put("DelConsuCanOfeCan",new DelConsuCanOfeCan(sithinlet));
                sithinlet.cod = (DelConsuCanOfeCan)sithinlet.misDelegados.get("DelConsuCanOfeCan");
                sithinlet.cod.verMasDatos();
            }
            // Codes from DEMcomprobar: 1 means no row, 2 means more than one row, 0 means exactly
            // one.
            if(accSel.equals("CAN.CONSU_RODDEMFROMCAN")){
                int result = RODDEMcomprobar();
                if (result==1){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                }else
                    if  (result==2){
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_SOLO_UN_CAN"));
                    }else
                        if (result==0){
                            List canSel = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
                            // With exactly one row, only the three document parts are passed on as
                            // the identifier of the demand.
                            HashMap can = (HashMap) canSel.get(0);
                            HashMap idDem = new HashMap();
                            idDem.put("CAM_PFS_TIP_DOC",can.get("CAM_PFS_TIP_DOC"));
                            idDem.put("CAM_PFS_NUM_DOC",can.get("CAM_PFS_NUM_DOC"));
                            idDem.put("CAM_PFS_LET_DOC",can.get("CAM_PFS_LET_DOC"));
                            if(Debug.isMensajeEnabled()){
                                Debug.mensaje(this, " CARGA DINAMICA - DelConsultaRelOfertaDemandaFromCan y demás");
                            }
                            sithinlet.misDelegados.put("DelConsultaRelOfertaDemandaFromCan",new DelConsultaRelOfertaDemandaFromCan(sithinlet));
                            sithinlet.crodd = (DelConsultaRelOfertaDemandaFromCan)sithinlet.misDelegados.get("DelConsultaRelOfertaDemandaFromCan");
                            
                            sithinlet.misDelegados.put("DelAuxiliarConsultaRelOfertaDemanda",new DelAuxiliarConsultaRelOfertaDemanda(sithinlet));
                            sithinlet.misDelegados.put("DelCondicionaPfs",new DelCondicionaPfs(sithinlet,"CONSU_RODDEMFROMCAN"));
                            sithinlet.misDelegados.put("DelDialogoRelOfertaDemanda",new DelDialogoRelOfertaDemanda(sithinlet));
                            if (Debug.isMensajeEnabled()){
                                Debug.mensaje(this, "Antes de la llamada a DelConsultaRelOfertaDemandaFromCan, idDem= ",idDem);
                            }
                            sithinlet.crodd.realizaConsulta(idDem);
                        }
            }
            
            // For a single row, registers the demand consultation delegates in misDelegados. The
            // inbound delegate then gets the document identifier and the outbound one sets the
            // screen state.
            if(accSel.equals("CAN.CONSDEMFROMCAN")){
                int result = DEMcomprobar();
                if(result==0){
                    List canSel = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
                    HashMap can = (HashMap) canSel.get(0);
                    HashMap idDem = new HashMap();
                    idDem.put("CAM_PFS_TIP_DOC",can.get("CAM_PFS_TIP_DOC"));
                    idDem.put("CAM_PFS_NUM_DOC",can.get("CAM_PFS_NUM_DOC"));
                    idDem.put("CAM_PFS_LET_DOC",can.get("CAM_PFS_LET_DOC"));
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelConsultarDemFromCan");
                    }
                    sithinlet.misDelegados.put("DelConsultarDemFromCan",new DelConsultarDemFromCan(sithinlet));
                    sithinlet.cdi_out = (DelConsultarDemFromCan)sithinlet.misDelegados.get("DelConsultarDemFromCan");
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelConsultarPorIdentificador");
                    }
                    sithinlet.misDelegados.put("DelConsultarPorIdentificador",new DelConsultarPorIdentificador(sithinlet));
                    
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelDialogoDem");
                    }
                    sithinlet.misDelegados.put("DelDialogoDem",new DelDialogoDem(sithinlet));
                    
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelCondicionaDem");
                    }
                    sithinlet.misDelegados.put("DelCondicionaDem",new DelCondicionaDem(sithinlet));            
                    
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelConvertirPondAConvOfeCan");
                    }
                    sithinlet.misDelegados.put("DelDialogoPfs",new DelDialogoPfs(sithinlet));
                    
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelConsultarPorIdentificadorIdenFromCan");
                    }
                    sithinlet.misDelegados.put("DelConsultarPorIdentificadorIdenFromCan",new DelConsultarPorIdentificadorIdenFromCan(sithinlet));
                    
                    sithinlet.cdi_in = (DelConsultarPorIdentificadorIdenFromCan)sithinlet.misDelegados.get("DelConsultarPorIdentificadorIdenFromCan");
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelConvertirPondAConvOfeCan");
                    }
                    sithinlet.misDelegados.put("DelConvertirPondAConvOfeCan",new DelConvertirPondAConvOfeCan(sithinlet, "ORI_GGCAN"));
                    sithinlet.cpc_ofe = (DelConvertirPondAConvOfeCan)sithinlet.misDelegados.get("DelConvertirPondAConvOfeCan");
                    // Every delegate above is registered before aceptar runs.
                    sithinlet.cdi_in.aceptar(idDem);
                    sithinlet.cdi_out.asgEstadoPantalla();
                }else
                    if(result==1){
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                    }else
                        if (result==2){
                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_SOLO_UN_CAN"));
                        }
            }
            
            // Opens the offer consultation with no selection check.
            if(accSel.equals("CAN.CONSOFEFROMCAN")){
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelConsultaDatos");
                }
                sithinlet.misDelegados.put("DelConsultaDatos",new DelConsultaDatos(sithinlet));
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelConsultaOfertaIntermediacion");
                }
                sithinlet.misDelegados.put("DelConsultaOfertaIntermediacion",new DelConsultaOfertaIntermediacion(sithinlet));
                
                sithinlet.coi = (DelConsultaOfertaIntermediacion)sithinlet.misDelegados.get("DelConsultaOfertaIntermediacion");
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelConvertirPondAConvOfeCan");
                }
                sithinlet.misDelegados.put("DelConvertirPondAConvOfeCan",new DelConvertirPondAConvOfeCan(sithinlet, "ORI_GGCAN"));
                sithinlet.cpc_ofe = (DelConvertirPondAConvOfeCan)sithinlet.misDelegados.get("DelConvertirPondAConvOfeCan");
                sithinlet.coi.iniciaProceso();
            }
            
            // Code 0 starts convocation management, 1 means nothing is selected, and 4 means every
            // selected row failed validation; borraCanNoValidados has already shown the errors in
            // that case.
            if(accSel.equals("CAN.GESTION_CONVOCATORIA")){
                int result = CSEcomprobar(ipValidaciones);
                if(result==0){
                    sithinlet.selEjecuta = "GESTION_CONVOCATORIA";
                    sithinlet.setIntercambio("ACC_SEL_GGCAN", "GESTION_CONVOCATORIA");
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelConvoSelCan");
                    }    
                    sithinlet.misDelegados.put("DelConvoSelCan",new DelConvoSelCan(sithinlet));
                    sithinlet.cse = (DelConvoSelCan)sithinlet.misDelegados.get("DelConvoSelCan");
                    sithinlet.cse.init(null);
                } else if(result==1){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                }
                else if(result==2)
                  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_FALTA_MED_CON"));
                else if (result==3)
                  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_MED_CON_NO_PERMITIDO"));
                else if (result==4)
                  return;
            }
            
            
            // CDCSEcomprobar returns 2 when an accepted candidate has no stored contact medium.
            if(accSel.equals("CAN.COMPDISPCONVOSEL")){
              int result = CDCSEcomprobar(ipValidaciones);
              if(result==0){
                sithinlet.selEjecuta = "COMPDISPCONVOSEL";
                // Fixes the medium to "4" in intercambio before the delegate starts.
                sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");
                sithinlet.setIntercambio("ACC_SEL_GGCAN", "COMPDISPCONVOSEL");
                if(Debug.isMensajeEnabled()){
                  Debug.mensaje(this, " CARGA DINAMICA - DelCompDispConvoSelCan");
                }
                sithinlet.misDelegados.put("DelCompDispConvoSelCan",new DelCompDispConvoSelCan(sithinlet));
                sithinlet.cdcs = (DelCompDispConvoSelCan)sithinlet.misDelegados.get("DelCompDispConvoSelCan");
                sithinlet.cdcs.init();
              } else if(result==1) {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
              } else if(result==2){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_FALTA_MED_CON"));
              } else if (result==4) 
                return;
            }
            
            // Same validator as the previous branch, but the delegate is DelCompDispCan and no
            // ACC_SEL_GGCAN is stored.
            if(accSel.equals("CAN.COMPDISPCAN")){
                int result = CDCSEcomprobar(ipValidaciones);
                if(result==0){
                    sithinlet.selEjecuta = "COMPDISPCAN";
                    sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelCompDispCan");
                    }    
                    sithinlet.misDelegados.put("DelCompDispCan",new DelCompDispCan(sithinlet));
                    sithinlet.cdcan = (DelCompDispCan)sithinlet.misDelegados.get("DelCompDispCan");
                    sithinlet.cdcan.init();
                } else if(result==1){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                } else if(result==2){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_FALTA_MED_CON"));
                }
                else if (result == 4)
                  return;
            }

            // Code 0 falls into the final else, which starts the letter delegate. CPEcomprobar
            // also copies global_medCon into each accepted row.
            if(accSel.equals("CAN.GESCARTAPRESEMPCAN")){
              int result = CPEcomprobar(ipValidaciones);
              if(result==1){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
              } else if(result==2)
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_FALTA_MED_CON"));
              else if (result==3)
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_MED_CON_NO_PERMITIDO"));
             else if (result == 4)
               return;
              else{
                if(Debug.isMensajeEnabled()){
                  Debug.mensaje(this, " CARGA DINAMICA - DelGesCartaPresEmpCan");
                }    
                sithinlet.misDelegados.put("DelGesCartaPresEmpCan",new DelGesCartaPresEmpCan(sithinlet, "ORI_GGCAN"));
                sithinlet.cpe = (DelGesCartaPresEmpCan)sithinlet.misDelegados.get("DelGesCartaPresEmpCan");
                sithinlet.cpe.init();
              }
            }


            // Converts a weighted candidate into a convoked one. recuperaOfe true makes the next
            // volverAPrincipal reload the offer header. The delegates needed for demand lookups
            // are registered before cpc_ofe.init runs.
            if(accSel.equals("CAN.CONVERTIR_POND_A_CONV")){
                sithinlet.selEjecuta = "convpondaconv";
                // volverAPrincipal sets recuperaOfe back to false after the reload, so the reload
                // happens once.
                sithinlet.recuperaOfe = true;
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelConsultarPorIdentificadorIdenFromCan");
                }
                sithinlet.misDelegados.put("DelConsultarPorIdentificadorIdenFromCan",new DelConsultarPorIdentificadorIdenFromCan(sithinlet));
                
                sithinlet.cdi_in = (DelConsultarPorIdentificadorIdenFromCan)sithinlet.misDelegados.get("DelConsultarPorIdentificadorIdenFromCan");
                
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelConsultarDemFromCan");
                }
                
                sithinlet.misDelegados.put("DelConsultarDemFromCan",new DelConsultarDemFromCan(sithinlet));
                sithinlet.cdi_out = (DelConsultarDemFromCan)sithinlet.misDelegados.get("DelConsultarDemFromCan");
                
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelConsultarPorIdentificador");
                }
                sithinlet.misDelegados.put("DelConsultarPorIdentificador",new DelConsultarPorIdentificador(sithinlet));
                
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelDialogoDem");
                }
                sithinlet.misDelegados.put("DelDialogoDem",new DelDialogoDem(sithinlet));
                
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelCondicionaDem");
                }
                sithinlet.misDelegados.put("DelCondicionaDem",new DelCondicionaDem(sithinlet));
                
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelConvertirPondAConvLisCan");
                }
                sithinlet.misDelegados.put("DelConvertirPondAConvLisCan",new DelConvertirPondAConvLisCan(sithinlet, "ORI_GGCAN"));
                sithinlet.cpc_lis = (DelConvertirPondAConvLisCan)sithinlet.misDelegados.get("DelConvertirPondAConvLisCan");
                
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelConvertirPondAConvOfeCan");
                }
                sithinlet.misDelegados.put("DelConvertirPondAConvOfeCan",new DelConvertirPondAConvOfeCan(sithinlet,"ORI_GGCAN"));
                sithinlet.cpc_ofe = (DelConvertirPondAConvOfeCan)sithinlet.misDelegados.get("DelConvertirPondAConvOfeCan");
                sithinlet.cpc_ofe.init();
            }
            
            // Starts the reserve-to-convoked conversion with no validation of its own.
            if(accSel.equals("CAN.CONVERTIR_RES_A_CONV")){
                sithinlet.selEjecuta = "convreseaconv";
                sithinlet.recuperaOfe = true;
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelConvertirResAConvCan");
                }
                sithinlet.misDelegados.put("DelConvertirResAConvCan",new DelConvertirResAConvCan(sithinlet, "ORI_GGCAN"));
                sithinlet.crc_ofe = (DelConvertirResAConvCan)sithinlet.misDelegados.get("DelConvertirResAConvCan");
                sithinlet.crc_ofe.init();
            }
            
            // Code 1 means no selection, 4 means every row failed, and 5 means a server or
            // parameter error already stored in ipValidaciones, which is shown here. Any other
            // code starts the reassignment delegate.
            if(accSel.equals("CAN.REASIGNAR_TRAT_AL_CAT")){
            
            
                // RTCcomprobar returns 0 on success.
                int result = RTCcomprobar(ipValidaciones);
                if (result==1){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                }else if (result==4)
                    return;
                else if (result==5){
                   sithinlet.verBotonErrores("btnError", ipValidaciones);
                   sithinlet.verMsjError();
                   return;
                }else{
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelReasigTratACatCan");
                    }
                    sithinlet.misDelegados.put("DelReasigTratACatCan",new DelReasigTratACatCan(sithinlet));
                    sithinlet.rtc = (DelReasigTratACatCan)sithinlet.misDelegados.get("DelReasigTratACatCan");
                    sithinlet.rtc.init();
                }
            }
            
            // Starts the linking delegate with no validation and asks volverAPrincipal to reload
            // the offer.
            if(accSel.equals("CAN.VINCNOMCAN")){
                sithinlet.recuperaOfe = true;
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelVincNomCan");
                }
                sithinlet.misDelegados.put("DelVincNomCan",new DelVincNomCan(sithinlet, "ORI_GGCAN"));
                sithinlet.vnc = (DelVincNomCan)sithinlet.misDelegados.get("DelVincNomCan");
                sithinlet.vnc.init();
            }
            
            
            // PCPcomprobar returns 1, 4 or 0, and only 0 reaches the delegate.
            if(accSel.equals("CAN.PROGRAMAR_CARTA_PRE")){
            
                int result = PCPcomprobar(ipValidaciones);
                if (result ==1){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                }else if (result ==4)
                  return;
                else{
                    sithinlet.selEjecuta = "PROGRAMAR_CARTA_PRE";
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelProgramarCartaPresCan");
                    }
                    sithinlet.misDelegados.put("DelProgramarCartaPresCan",new DelProgramarCartaPresCan(sithinlet));
                    sithinlet.pcp = (DelProgramarCartaPresCan)sithinlet.misDelegados.get("DelProgramarCartaPresCan");
                    sithinlet.pcp.init();
                }
            }
            
            
            // Same validator as the letter programming branch, for the selection convocation.
            if(accSel.equals("CAN.PROGRAMAR_CONVO_SEL")){
                int result = PCPcomprobar(ipValidaciones);
                if (result==1){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                } else if (result ==4)
                    return;
                else{
                    sithinlet.selEjecuta = "PROGRAMAR_CONVO_SEL";
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelProgramarConvoSelCan");
                    }
                    sithinlet.misDelegados.put("DelProgramarConvoSelCan",new DelProgramarConvoSelCan(sithinlet));
                    sithinlet.pcs = (DelProgramarConvoSelCan)sithinlet.misDelegados.get("DelProgramarConvoSelCan");
                    sithinlet.pcs.init();
                }
            }
            
            // Sends CVs. Deregistered candidates are removed from the selection first. If any
            // remaining row already has a CV sent date, the user is asked whether to send again;
            // otherwise the send runs at once.
            if(accSel.equals("CAN.ENVIAR_CV_GESGENCAN")){
                List canSel = sithinlet.getUtilidades().getFilasSeleccionadas(
                "AGR_GGCAN");
 
                if (canSel==null||canSel.size()==0){
                  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                  return;
                }
                
                // Indexes are kept as strings in ascending order, which is the form
                // borraCanNoValidados reads.
                ArrayList alBajas = new ArrayList();
                for(int i=0;i<canSel.size();i++){
                    InfoCandidato can = (InfoCandidato) canSel.get(i);
                    if(!BAJAcomprobar(can, ipValidaciones))
                      alBajas.add(new String(i+""));
                }
                // If every row is removed, borraCanNoValidados shows the errors and the send
                // stops.
                if (alBajas!=null&&alBajas.size()>0){
                  if(!borraCanNoValidados(alBajas,canSel,ipValidaciones))
                    return;
                }
                // The selection is read again because borraCanNoValidados refilled and re-sorted
                // the table.
                List canSelec = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
                boolean existeEnviado = false;
                int cont1 = 0;
                if (Debug.isMensajeEnabled()){
                    Debug.mensaje(this, "\n\n\n\n\n Miramos si existe algun candidato seleccionado con el CV ya enviado...");
                }
                // Stops at the first row that has a CV sent date.
                while (cont1<canSelec.size() && existeEnviado==false){
                    InfoCandidato can = (InfoCandidato) canSelec.get(cont1);
                    if (can.get("CAM_SCC_CAN_FEC_ENV_CV")!=null)
                        existeEnviado = true;
                    cont1++;
                }
                
                // The dialog answers go to reEnviarCV and noReEnviarCV.
                if(existeEnviado)
                    sithinlet.abrirDialogo("dlg_ReEnvCv");
                else
                    
                    enviarCV("CMD_ENVIO_CV_CANDIDATOS_VALIDA");
            }
        } else{
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SELEC_UNA_ACC"));
        }
    }

    // Runs the report action chosen in CAM_CAN_GGC_ACCSELINF. It is reached directly for most
    // reports and from a dialog handler for the free-text letter.
    public void ejecutarInformes_continuar(){
        // The combo is read again, as in ejecutar_continuar.
        String accSel = sithinlet.recuperaCombo("CAM_CAN_GGC_ACCSELINF");
        
        if (accSel != null){
            sithinlet.setIntercambio("MapaMsgInformativos",null);
            sithinlet.setIntercambio("Fin_Proceso_GGCan_ok",null);
            sithinlet.setIntercambio("MapaMsgErrorValidaciones",null);
            
            sithinlet.selEjecuta = "";
            sithinlet.setIntercambio("ORIGEN_INFORME","");
            
            
            // Telephone data report. It only starts the delegate.
            if(accSel.equals("CAN.INFORME_DATOS_TELF")){
                if(Debug.isMensajeEnabled()){
                    Debug.mensaje(this, " CARGA DINAMICA - DelInformeCanDatosTelf");
                }
                sithinlet.misDelegados.put("DelInformeCanDatosTelf",new DelInformeCanDatosTelf(sithinlet));
                sithinlet.idt = (DelInformeCanDatosTelf)sithinlet.misDelegados.get("DelInformeCanDatosTelf");
                sithinlet.idt.init();
            }
            
            // This letter always uses medium "4". The medium is copied into both medium fields of
            // every selected row before GCDNPcomprobar validates them. The rows go to the document
            // delegate through LISTA_CAN_INFORMES.
            if(accSel.equals("CAN.GENERAR_CARTA_DISP_NEG_PER")){
                List canSelec = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
                // Both letter branches set the medium in intercambio and then read it back for
                // each row.
                sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");
                for(int i=0;i<canSelec.size();i++){
                    InfoCandidato can = (InfoCandidato) canSelec.get(i);
                    can.put("CAM_MED_CON",sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));
                    can.put("CAM_SCC_CAN_MED_CON",sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));
                }
                
                // 1 means nothing is selected and 4 means errors were shown.
                int result = GCDNPcomprobar();
                if (result == 1){
                  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                }else if (result == 4)
                  return;
                else{ 
                    sithinlet.setIntercambio("LISTA_CAN_INFORMES", canSelec);
                    
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelGenerarDocumentoCan");
                    }
                    sithinlet.misDelegados.put("DelGenerarDocumentoCan",new DelGenerarDocumentoCan(sithinlet));
                    sithinlet.gcp = (DelGenerarDocumentoCan)sithinlet.misDelegados.get("DelGenerarDocumentoCan");
                    // The delegate's return value replaces result, and result is not read
                    // afterwards.
                    result = sithinlet.gcp.init("7");
                }
            }
            
            // Same flow as the previous letter, but GCCPcomprobar checks only the perceptor flag,
            // ORIGEN_INFORME is set to "8", and the document type passed is "8".
            if(accSel.equals("CAN.GENERAR_CARTA_CERTI_PER")){
                List canSelec = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
                sithinlet.setIntercambio("MEDIO_CONTACTO_FICT","4");
                
                for(int i=0;i<canSelec.size();i++){
                    InfoCandidato can = (InfoCandidato) canSelec.get(i);
                    can.put("CAM_MED_CON",sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));
                    can.put("CAM_SCC_CAN_MED_CON",sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));
                }
                
                int result = GCCPcomprobar();
                if(result==1){
                  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                } else if (result==4)
                  return;
                else{
                    sithinlet.setIntercambio("LISTA_CAN_INFORMES", canSelec);
                    // The previous letter branch leaves ORIGEN_INFORME as the empty string set at
                    // the top of this method.
                    sithinlet.setIntercambio("ORIGEN_INFORME", "8");
                    if(Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelGenerarDocumentoCan");
                    }
                    sithinlet.misDelegados.put("DelGenerarDocumentoCan",new DelGenerarDocumentoCan(sithinlet));
                    sithinlet.gcp = (DelGenerarDocumentoCan)sithinlet.misDelegados.get("DelGenerarDocumentoCan");
                    result = sithinlet.gcp.init("8");
                }
            }
            
            
            // GCTLcomprobar returns only 1 or 0. On 0 it has already copied the medium into the
            // rows and rewritten the stored list.
            if(accSel.equals("CAN.GENERAR_CARTA_TEXTO_LIBRE_CAN")){
                int result = GCTLcomprobar();
                if (result == 1) {
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
                } else {
                    // One map per selected row, built by recuperarCandidatos.
                    ArrayList can = recuperarCandidatos();
                    if (Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " AH - can: ", can);
                    }
                    if (Debug.isMensajeEnabled()){
                        Debug.mensaje(this, " CARGA DINAMICA - DelCartaTextoLibreCan");
                    }
                    sithinlet.misDelegados.put("DelCartaTextoLibreCan",new DelCartaTextoLibreCan(sithinlet));
                    sithinlet.ctl = (DelCartaTextoLibreCan)sithinlet.misDelegados.get("DelCartaTextoLibreCan");
                    sithinlet.ctl.inicializaConDatos(can);
                }
            }else if (accSel.equals("CAN.INFORME_RECHAZO_OFERTA")){
                // The rejection document needs at least one selected row.
                emtirDocumentoRechazoOferta();
            }
            
            
            
            // Uses the same sending routine as the CV send, but the command constant switches it
            // to the print process.
            if(accSel.equals("CAN.IMPRIMIR_CV_RESUMIDO")){
                enviarCV("CMD_IMPRIMIR_CV");
            }
        }else{
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SELEC_UNA_ACC"));
        }
    }

    // Rebuilds the main panel from the stored list. It fills and sorts the table, restores the
    // selection criterion, fills both action combos with the permitted actions, and refreshes the
    // offer header. It then shows any pending messages and clears intercambio except for the keys
    // listed at the end.
    public void volverAPrincipal() {
        sithinlet.formatearPantalla(getPanelPpal());
        

        List datosPantalla = sithinlet.getDatosGGC();
        // A new list holding the same candidate maps, so changes made to the maps here also reach
        // the stored list.
        ArrayList candidatos = new ArrayList(datosPantalla.subList(0,datosPantalla.size() - 2));
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, "La lista de candidatos es: ",candidatos);
        }
        // The offer is always read from index size-2.
        InfoOfe oferta = (InfoOfe)datosPantalla.get(datosPantalla.size() - 2);

        
        // The CONSULTAR_GGC_INI request object is only passed to the table configuration helper;
        // it is not sent here.
        InfoProceso ip_tpof = new InfoProceso("CAN", procesoActualGGC(), "",
        "CONSULTAR_GGC_INI", sithinlet.getTablasValores());
        
        UtilesClienteCan utilsClCan = new UtilesClienteCan(sithinlet);
        // Configures the table columns through UtilesClienteCan, using the offer, the candidates
        // and the order combo.
        utilsClCan.configTaulaCand_TPOF(ip_tpof,oferta,candidatos,"AGR_GGCAN",getPanelPpal(), "CAM_CAN_GGC_ORD");
        
        // Fills the table after the configuration step and before the order is reapplied.
        rellenaTablaCanConControlAAV(candidatos);
        
        // Re-sorts with the column and direction stored in intercambio. Both keys survive the
        // cleanup at the end of this method.
        recuperaOrdenTablaGGC();
        
        sithinlet.cambiarToolTip("AGR_GGCAN", "false");

        // Restores the criterion combo from the settings map at size-1 when a criterion is saved
        // there.
        HashMap varios = (HashMap) datosPantalla.get(datosPantalla.size() - 1);
        if (((String) varios.get("CAM_CAN_GGC_CRI_SEL")) != null) {
            sithinlet.seleccionarCombo("CAM_CAN_GGC_CRI_SEL",
            ((String) varios.get("CAM_CAN_GGC_CRI_SEL")));
        }

        // Main actions offered in CAM_CAN_GGC_ACC_SEL. Only the list returned by filtrarModAcc
        // fills the combo.
        ArrayList acciones = new ArrayList();
        acciones.add("CAN.GESTION_CONVOCATORIA");
        acciones.add("CAN.CONVERTIR_POND_A_CONV");
        acciones.add("CAN.CONVERTIR_RES_A_CONV");
        acciones.add("CAN.VINCNOMCAN");
        acciones.add("CAN.CONSDEMFROMCAN");
        acciones.add("CAN.CONSOFEFROMCAN");
        acciones.add("CAN.GESCARTAPRESEMPCAN");
        acciones.add("CAN.REASIGNAR_TRAT_AL_CAT");
        acciones.add("CAN.PROGRAMAR_CARTA_PRE");
        acciones.add("CAN.PROGRAMAR_CONVO_SEL");
        acciones.add("CAN.COMPDISPCONVOSEL");
        acciones.add("CAN.COMPDISPCAN");
        acciones.add("CAN.ENVIAR_CV_GESGENCAN");
        acciones.add("CAN.CONSUOFEDEMCONF");
        acciones.add("CAN.CONSU_RODDEMFROMCAN");
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, "acciones sin filtrar", acciones);
        }      
        // filtrarModAcc's result is copied into a new list before it fills the combo.
        ArrayList alAccionesFiltradas = new ArrayList(sithinlet.filtrarModAcc(acciones));

		sithinlet.rellenaCombo("CAM_CAN_GGC_ACC_SEL", alAccionesFiltradas);

        acciones.clear();
        
        acciones = new ArrayList();

        acciones.add("CAN.INFORME_DATOS_TELF");
        acciones.add("CAN.GENERAR_CARTA_TEXTO_LIBRE_CAN");
        acciones.add("CAN.GENERAR_CARTA_DISP_NEG_PER");
        acciones.add("CAN.GENERAR_CARTA_CERTI_PER");
        acciones.add("CAN.IMPRIMIR_CV_RESUMIDO");
        acciones.add("CAN.INFORME_RECHAZO_OFERTA");
        
        ArrayList alAccionesFiltradas2 = new ArrayList(sithinlet
        .filtrarModAcc(acciones));
        
        sithinlet.rellenaCombo("CAM_CAN_GGC_ACCSELINF", alAccionesFiltradas2);
        acciones.clear();
        
        // Only used to test whether the modify action passes the permission filter.
        acciones = new ArrayList();
        acciones.add("CAN.MODDATCAN");
        ArrayList accSegu = sithinlet.filtrarModAcc(acciones);
        // Hides the table's modify button when CAN.MODDATCAN is not in the filtered list.
        if(!accSegu.contains("CAN.MODDATCAN")){
          sithinlet.ocultarComp("btn0_AGR_GGCAN");
        }
        
        
        // Runs when a delegate asked for the offer to be reloaded. The first returned datum
        // replaces the local offer and is merged into the stored offer, and the flag is cleared.
        if (sithinlet.recuperaOfe) {
            if (Debug.isMensajeEnabled()){
                Debug.mensaje("Tenemos que actualizar la cabecera de la oferta");
            }
            InfoProceso ip = new InfoProceso("CAN", procesoActualGGC(), "",
            "CLAVE_MAS_DATOS_OFE", sithinlet.getTablasValores());
            
            ip.addDatos(oferta);
            // An empty reply keeps the offer already held.
            ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
            
            List datos = ip.getDatos();
            if (datos != null && !datos.isEmpty()) {
            oferta = (InfoOfe) datos.get(0);
            }
            // Cleared before the merge, so a failed merge does not cause another reload.
            sithinlet.recuperaOfe = false;
            List lst=sithinlet.getDatosGGC();
            try{
            InfoOfe oInfoOfe=(InfoOfe)lst.get(lst.size() - 2);
            // putAll on the stored object keeps its position in the list. A failure is logged and
            // the header is still filled from the local offer.
            oInfoOfe.putAll(oferta);
            } catch(Exception e){
                Debug.error("\nNo estan los datos de la oferta en size -2\n"+e.getMessage());
            }
        }
        // The offer header is filled on every rebuild, whether or not a reload took place.
        sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", oferta);

        String fecReg = (String) oferta.get("CAM_OFE_FEC_REG");
        if (fecReg != null) {
            sithinlet.rellenaInput("CAM_OFE_FEC_REG", (String) oferta
            .get("CAM_OFE_FEC_REG"));
        }

        // Messages left in intercambio by earlier operations are shown once here. Informative
        // messages are always added. Validation errors are added only when Fin_Proceso_GGCan_ok is
        // "S".
        InfoError infoInformativo = (InfoError) sithinlet
        .getCloneIntercambio("MapaMsgInformativos");
        InfoError infoErrores = (InfoError) sithinlet
        .getCloneIntercambio("MapaMsgErrorValidaciones");
        // When both maps are empty or missing, only a debug line is written.
        if ((infoInformativo != null && !infoInformativo.isEmpty())
        || (infoErrores != null && !infoErrores.isEmpty())) {
            InfoProceso ipVAP = new InfoProceso("CAN", procesoActualGGC(),
                    "", "CONSULTAR_GGC", sithinlet.getTablasValores());
            if (infoInformativo != null && !infoInformativo.isEmpty()) {
                ipVAP.getMapaMsgInformativos().putAll(infoInformativo);
            }
            String msjValidaciones = (String) sithinlet
                    .getCloneIntercambio("Fin_Proceso_GGCan_ok");
            // Validation errors without the success flag are left out of ipVAP.
            if (infoErrores != null && !infoErrores.isEmpty()
                    && msjValidaciones != null
                    && msjValidaciones.equals("S")) {
                ipVAP.getMapaMsgErrores().putAll(infoErrores);
            }
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "VAP, infoInformativo = ",
                        infoInformativo);
            }
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "VAP, infoErrores = ", infoErrores);
            }
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "VAP, msjValidaciones = ",
                        msjValidaciones);
            }
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "VAP, ipVAP = ", ipVAP);
            }
            // When the error button is shown, the end-of-operation and see-errors labels are
            // joined in one message. Otherwise the success flag alone gives the success message.
            if (sithinlet.verBotonErrores("btnError", ipVAP)) {
                StringBuffer mensa = new StringBuffer().append(
                        sithinlet.getEtiquetaPanel(getPanelPpal(),
                                "MENSAJE_FIN_OPERACION")).append("\n")
                        .append(
                                sithinlet.getEtiquetaPanel(
                                        getPanelPpal(),
                                        "MENSAJE_VER_ERRORES"));
                sithinlet.verMsjEmergente(mensa.toString());
            } else if (msjValidaciones != null
                    && msjValidaciones.equals("S")) {
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "Finalizado con exito.");
                }
                // Shown only when the button did not appear and the flag is "S".
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                        getPanelPpal(), "MENSAJE_OPERACION_EXITO"));
            }
        } else {
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this,
                        "Finalizado sin errores ni informativos");
            }
        }
    
        // Limpia el intercambio salvo las claves que deben conservarse
        Object[] keys = sithinlet.hIntercambio.keySet().toArray();
        // The keys are copied to an array first so that delIntercambio can remove entries during
        // the loop. The message maps and Fin_Proceso_GGCan_ok are not in the kept list, so they
        // are removed and their messages are not shown again.
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                String k = (String) keys[i];
                if (!(k.equals("ARGUMENTOS_CONSULTA")) && !(k.equals("DEMANDA")) && 
                !(k.equals("hPantalla")) && !(k.equals("LISTA_CAN")) &&
                !(k.equals("LISTACAN_Y_OFERTA")) && !(k.equals("TIPO_CONSULTA"))&& 
                !(k.equals("ORDEN_TABLA_GGCAN")) && !(k.equals("ORDEN_TABLA_GGCAN_AD")) && 
                !(k.equals("PAG_ARGS")) && !(k.equals("NUMERO_PAGINA_ACTUAL")) && 
                !(k.equals("OFERTA")) && !(k.equals("VARIOS")) && 
                !(k.equals("LISTA_CAN_INFORMES")) && !(k.equals("ORIGEN_INFORME")) &&
                !(k.equals("parametros") ) && !(k.equals("datos") ) &&
                !(k.equals("MEDIO_CONTACTO_FICT") )){
                    sithinlet.delIntercambio(k);
                }
            }
        }
    }

    // Single-candidate check. Administrative situation "B" adds ERCAN0131, with the demand
    // identifier, to the caller's container and returns false. Any other value returns true.
    private boolean BAJAcomprobar(InfoCandidato can, InfoProceso ipValidaciones){
        String sitAdm = (String) can.get("CAM_DEM_COD_SIT_ACT");
        if (sitAdm.equals("B")) {
            ArrayList arguments = new ArrayList();
            String NIF = (String) can.get("CAM_DEM_IDE_DEM");
            arguments.add(NIF);   
            ipValidaciones.getMapaMsgErrores().addError( "ERCAN0131", arguments);
            return false;
        }
        return true;
    }
    
    // Whole-selection check. An empty or null selection passes. Otherwise every candidate in
    // situation "B" adds ERCAN0131 to a new container, and if any did, the errors are shown and
    // false is returned.
    private boolean BAJAcomprobar() {
        boolean noHayBaja;
        String sitAdm;
        List canSel = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
        // Because of this early return, the size check below is always true.
        if (canSel==null||canSel.size()==0){
          return true;
        }

        // Errors for every deregistered candidate are collected before anything is shown.
        if (canSel != null && canSel.size() > 0) {
            noHayBaja = true;
            InfoProceso ipMRD = new InfoProceso("CAN", procesoActualGGC(),
                    "", "CONSULTAR_MEDCON_GGC", sithinlet.getTablasValores());
            for (int i = 0; i < canSel.size(); i++) {
                InfoCandidato can = (InfoCandidato) canSel.get(i);
                sitAdm = (String) can.get("CAM_DEM_COD_SIT_ACT");
                if (sitAdm.equals("B")) {
                    ArrayList arguments = new ArrayList();
                    String NIF = (String) can.get("CAM_DEM_IDE_DEM");
                    arguments.add(NIF);
                    ipMRD.getMapaMsgErrores().addError("ERCAN0131",
                            arguments);
                    noHayBaja = false;
                }
            }

            // verBotonErrores receives true as its third argument here, unlike the two-argument
            // calls in this class.
            if (!noHayBaja) {
                sithinlet.verBotonErrores("btnError", ipMRD, true);
                return false;
            }
        }
        return true;
    }
    

  // Checks whether the offer's type allows the action. Each listed action maps to a column of the
  // TIPODEOFER value table; actions not in the list pass. A non-empty value for the offer type
  // means allowed. Otherwise ERCAN0227 is shown and false is returned.
  public boolean ambitoAccesoTipOfe(String accSel){
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "ambitoAccesoTipOfe, accSel = " + accSel);
    
    try{
      String campoAAV = null;
      
      // CAN.GESCARTAPRESEMPCAN and CAN.PROGRAMAR_CARTA_PRE map to the same column, so one setting
      // governs both.
      if(accSel.equals("CAN.CONSU_RODDEMFROMCAN"))
        campoAAV = "CAM_OFE_TIP_OFE_CONS_ODDEM_CAN";
      else if(accSel.equals("CAN.CONSUOFEDEMCONF"))
        campoAAV = "CAM_OFE_TIP_OFE_CONS_OD_CAN";
      else if(accSel.equals("CAN.GENERAR_CARTA_CERTI_PER"))
        campoAAV = "CAM_OFE_TIP_OFE_CAR_CERTI_PER";
      else if(accSel.equals("CAN.GENERAR_CARTA_DISP_NEG_PER"))
        campoAAV = "CAM_OFE_TIP_OFE_CAR_DISPNEGPER";
      else if(accSel.equals("CAN.GENERAR_CARTA_TEXTO_LIBRE_CAN"))
        campoAAV = "CAM_OFE_TIP_OFE_CAR_TEXTO_LIB";
      else if(accSel.equals("CAN.IMPRIMIR_CV_RESUMIDO"))
        campoAAV = "CAM_OFE_TIP_OFE_IMPR_CV_RES";
      else if(accSel.equals("CAN.INFORME_DATOS_TELF"))
        campoAAV = "CAM_OFE_TIP_OFE_INF_DATOS_TELF";
      else if(accSel.equals("CAN.MODDATCAN"))
        campoAAV = "CAM_OFE_TIP_OFE_MOD_DAT_CAN";
      else if(accSel.equals("CAN.COMPDISPCAN"))
        campoAAV = "CAM_OFE_TIP_OFE_COM_DISP_CAN";
      else if(accSel.equals("CAN.COMPDISPCONVOSEL"))
        campoAAV = "CAM_OFE_TIP_OFE_COM_DISP_CIT";
      else if(accSel.equals("CAN.GESCARTAPRESEMPCAN"))
        campoAAV = "CAM_OFE_TIP_OFE_PROG_CAR_PRES";
      else if(accSel.equals("CAN.GESTION_CONVOCATORIA"))
        campoAAV = "CAM_OFE_TIP_OFE_GES_CONV_SEL";
      else if(accSel.equals("CAN.PROGRAMAR_CARTA_PRE"))
        campoAAV = "CAM_OFE_TIP_OFE_PROG_CAR_PRES";
      else if(accSel.equals("CAN.PROGRAMAR_CONVO_SEL"))
        campoAAV = "CAM_OFE_TIP_OFE_PROG_CAR_SEL";
      else if(accSel.equals("CAN.ENVIAR_CV_GESGENCAN"))
        campoAAV = "CAM_OFE_TIP_OFE_ENV_CV_RESU";
      else if(accSel.equals("CAN.REASIGNAR_TRAT_AL_CAT"))
        campoAAV = "CAM_OFE_TIP_OFE_RES_TRAT_CAT";
      else if(accSel.equals("CAN.CONSU_INSTRUCC_CAN"))
        campoAAV = "CAM_OFE_TIP_OFE_CONS_INS_DISP";
      else if(accSel.equals("CAN.CONSDEMFROMCAN"))
        campoAAV = "CAM_OFE_TIP_OFE_CONS_DEM_INT";
      else if(accSel.equals("CAN.CONSOFEFROMCAN"))
        campoAAV = "CAM_OFE_TIP_OFE_CONS_OFE_INT";
      else if(accSel.equals("CAN.VINCNOMCAN"))
        campoAAV = "CAM_OFE_TIP_OFE_VIN_NOM_CAN";
      else if(accSel.equals("CAN.CONVERTIR_RES_A_CONV"))
        campoAAV = "CAM_OFE_TIP_OFE_CON_REV_CNV";
      else 
        return(true);
      
      InterfaceTV otv = sithinlet.getTablasValores();
      
      InfoOfe oferta = null;
      List datosPantalla = sithinlet.getDatosGGC();
      // The offer type is read from the stored offer at index size-2.
      oferta = (InfoOfe) datosPantalla.get(datosPantalla.size() - 2);
      
      String tipoOferta = (String)oferta.get("CAM_OFE_TIP_OFE");
      
      if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "tipoOferta = " + tipoOferta);
      
      String elemento = null;
      
      // The value is looked up including expired table entries.
      elemento = otv.getElementoConCaducados("TIPODEOFER",null,tipoOferta,campoAAV);
      
      if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "elemento = " + elemento);
      
      // Both null and "" count as not allowed.
      if (elemento!=null && !"".equals(elemento)){
        return(true);
      }else{
        if (Debug.isMensajeEnabled())
          Debug.mensaje("El tipo de oferta no pertenece al ambito de acceso ");
        
        // The container only carries the scope error to verBotonErrores.
        InfoProceso ipMRD = new InfoProceso("CAN", procesoActualGGC(),
                "", "CONSULTAR_MEDCON_GGC", sithinlet.getTablasValores());
        
        ipMRD.getMapaMsgErrores().addError("ERCAN0227");
        
        sithinlet.verBotonErrores("btnError", ipMRD, true);
                    
        return(false);                    
      }
    }catch(Exception e){
      if (Debug.isErrorEnabled()){
        Debug.error(this, e);
      }
      
      // Any exception, such as a missing offer, is logged and the action is allowed.
      return(true);      
    }
  }

  // Same codes as DEMcomprobar.
  public int RODDEMcomprobar(){
    return (DEMcomprobar());    
  }

  // 1 for a null or empty selection, 2 for more than one row, 0 for exactly one.
  public int DEMcomprobar() {
    List canSel = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
    if (canSel==null||canSel.size()==0)
        return(1);
    
    if(canSel.size()>1)
        return(2);
    else
        return(0);
  }

    
    // Returns true when at least one selected candidate remains after deregistered ones are
    // removed. An empty selection shows a message and returns false.
    public boolean MDCcomprobar() {
        List canSel = sithinlet.getUtilidades().getFilasSeleccionadas(
                "AGR_GGCAN");
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, "canSel es: ",canSel);
        }
        sithinlet.setIntercambio("MapaMsgInformativos",null);
        sithinlet.setIntercambio("Fin_Proceso_GGCan_ok",null);
        sithinlet.setIntercambio("MapaMsgErrorValidaciones",null);
        
        // Deregistered rows are collected by index, and borraCanNoValidados removes them and
        // refreshes the table.
        if (canSel != null && canSel.size() > 0) {
            InfoProceso ipValidaciones = new InfoProceso("CAN",procesoActualGGC(), "",
            "CONSULTAR_MEDCON_GGC", sithinlet.getTablasValores());
            ArrayList alBajas = new ArrayList();
            for (int i = 0; i < canSel.size(); i++) {
                InfoCandidato can = (InfoCandidato) canSel.get(i);
                if (!BAJAcomprobar(can,ipValidaciones))
                  alBajas.add(new String(i+""));                
            }
            // false means no row remained, and the errors were already shown.
            if (alBajas!=null&&alBajas.size()>0){
              if(!borraCanNoValidados(alBajas,canSel,ipValidaciones))
                return(false);
            }
            return (true);
        } else {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                    getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
            return (false);
        }
    }
    
    // Validates the reassignment. It returns 1 for no selection, 5 when the server or parameter
    // check fails, 4 when every row fails, and 0 otherwise. Each failing row is added to alBajas
    // at most once, because every earlier check ends with continue and the last check is the final
    // step.
    public int RTCcomprobar(InfoProceso ipValidaciones){  
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, "Entrando en DelGGCan->RTCcomprobar");
        }
        List canSel = sithinlet.getUtilidades().getFilasSeleccionadas(
                "AGR_GGCAN");
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, "canSel es:",canSel);
        }
        
        if(canSel==null||canSel.size()==0)
            return(1);
        
        
        
        
        // The offer is read from the stored list at index size-2.
        List datosPantalla = sithinlet.getDatosGGC();
        InfoOfe oferta = (InfoOfe)datosPantalla.get(datosPantalla.size() - 2);
  
        
        List listaETGCAT = new ArrayList();
	// This request uses its own process and key, not procesoActualGGC.
	InfoProceso ipListCAT = new InfoProceso("CAN", "REASIGNAR_TRAT_AL_CAT","",
			"CLAVE_REASIGNARTRATCAT_OBTENER_LISTA_ETG", sithinlet.getTablasValores());
    
	ipListCAT = (InfoProceso) sithinlet.procesarPeticion(ipListCAT, "Emparejamiento");

        // Server errors are copied into the caller's container, and 5 makes the caller show them.
        if (!ipListCAT.getMapaMsgErrores().isEmpty()){
           ipValidaciones.getMapaMsgErrores().putAll(ipListCAT.getMapaMsgErrores());
           return(5);
        }       
        listaETGCAT = (List)ipListCAT.getDatos(0);
        
        
        // Position 0 holds the list of entity codes and position 1 holds the parameter compared
        // below.
        String paramTipoEnv =(String)ipListCAT.getDatos(1);
        
        if (Debug.isMensajeEnabled()){
          Debug.mensaje(this, " Vamos a validar el tipo de envio y el parametro DERCATPRES");
        }
        // A parameter of "0" with the offer's presentation type "1" blocks the whole action before
        // any row is checked.
        if(paramTipoEnv.equals("0")&&oferta.get("CAM_OFE_TIP_ENV_PRE_CAN").equals("1")){
            if (Debug.isMensajeEnabled()){
              Debug.mensaje(this, "El tipo de envio de la oferta es presencial y el parametro de si_parm_emp esta a 0");
            }
            ipValidaciones.getMapaMsgErrores().addError("ERCAN0193");
            return(5);
        }else{
	   // Row checks in order: deregistered, situation, phones, current treatment entity.
	   ArrayList alBajas = new ArrayList();
	   		for(int i=0;i<canSel.size();i++){
				InfoCandidato can = (InfoCandidato) canSel.get(i);
				
				// Deregistered rows already have their error from BAJAcomprobar.
				if (!BAJAcomprobar(can,ipValidaciones)){
				  alBajas.add(new String(i+""));
				  continue;
				}
				ArrayList arguments = new ArrayList();
				arguments.add(can.get("CAM_DEM_IDE_DEM"));
				String canTipSit = (String) can.get("CAM_SCC_CAN_TIP_SIT");
				// Situation "10" fails only when the offer is not a CA offer. Situations "11",
				// "07" and "08" always fail.
				if (canTipSit != null && canTipSit.equals("10") && !oferta.isOfertaDeCA()){
				  ipValidaciones.getMapaMsgErrores().addError("ERCAN0143", arguments);
				  alBajas.add(new String(i+""));
				  continue;
				}else if(canTipSit != null && (canTipSit.equals("11")|| canTipSit.equals("07") || canTipSit.equals("08"))){
				  // Both situation cases add the same error code.
				  ipValidaciones.getMapaMsgErrores().addError("ERCAN0143", arguments);
				  alBajas.add(new String(i+""));
				  continue;
				}
				
				// A row needs at least one of the three contact phones.
				String perTlfCon1 = (String) can.get("CAM_PFS_TLF_CON_1");
				String perTlfCon2 = (String) can.get("CAM_PFS_TLF_CON_2");
				String perTlfCon3 = (String) can.get("CAM_PFS_TLF_CON_3");
				
				// Only all three null fails. An empty string counts as present.
				if (perTlfCon1 == null && perTlfCon2 == null && perTlfCon3 == null){
				  if (Debug.isMensajeEnabled()){
				    Debug.mensaje(this, "El candidato NO ha superado la validación de teléfonos informados");
				  }
				  ipValidaciones.getMapaMsgErrores().addError("ERCAN0142",arguments);
				  alBajas.add(new String(i+""));
				  continue;
				}
				
				if (Debug.isMensajeEnabled()){
				  Debug.mensaje(this, "Validamos si ya tiene el CAT asignado");
				}
				
				// Checked only when the row has a treatment code and the list is not empty.
				if(can.get("CAM_SCC_ETG_COD_TRAT")!=null&&!listaETGCAT.isEmpty()){
				  // The entity code is the text before the first dash, so "E01-X" gives "E01".
				  String canEtgCod = ((String)can.get("CAM_SCC_ETG_COD_TRAT")).substring(0,((String)can.get("CAM_SCC_ETG_COD_TRAT")).indexOf("-"));
				  if (Debug.isMensajeEnabled())
				    Debug.mensaje(this, "La ETG del candidato es ", canEtgCod);
				  
				  if (Debug.isMensajeEnabled())
				    Debug.mensaje(this, "La lista de CAT's es ", listaETGCAT);
				  
				  if(listaETGCAT.contains(canEtgCod)){
				    if (Debug.isMensajeEnabled())
				      Debug.mensaje(this, "El candidato ya tenia el CAT como ETG de tratamiento");
				    ipValidaciones.getMapaMsgErrores().addError("ERCAN0192",arguments);
				    alBajas.add(new String(i+""));
				  }
				}
    		}
    		
    		// Removal happens once, after all rows are checked, so the indexes match canSel as it
    		// was read.
    		if (alBajas!=null&&alBajas.size()>0){
			if(!borraCanNoValidados(alBajas,canSel,ipValidaciones))
				return(4);
    		}
	}
        
        return(0);
    }
    
    // Validates the presentation letter. It returns 1 for no selection, 4 when every row fails,
    // and 0 otherwise. Each accepted row gets global_medCon in CAM_MED_CON before its situation is
    // checked, so rows later rejected for situation keep the value too.
    public int CPEcomprobar(InfoProceso ipValidaciones){
        List canSel = sithinlet.getUtilidades().getFilasSeleccionadas(
        "AGR_GGCAN");
        if (canSel==null||canSel.size()==0)
          return(1);

    	
    	List datosPantalla = sithinlet.getDatosGGC();
        InfoOfe oferta = (InfoOfe)datosPantalla.get(datosPantalla.size() - 2);
        
    	ArrayList alBajas = new ArrayList();
		for(int i=0;i<canSel.size();i++){
			InfoCandidato can = (InfoCandidato) canSel.get(i);
				// continue skips the medium copy and the situation check for deregistered rows, so
				// each index is added once.
				if (!BAJAcomprobar(can,ipValidaciones)){
				  alBajas.add(new String(i+""));
				  continue;	
				}    		
			// The value comes from the medium dialog, or is null if none was chosen.
			can.put("CAM_MED_CON",global_medCon);
			String canTipSit = (String) can.get("CAM_SCC_CAN_TIP_SIT");
			// Same situation rule as RTCcomprobar, with error ERCAN0141.
			if (canTipSit != null && canTipSit.equals("10") && !oferta.isOfertaDeCA()){
				ArrayList arguments = new ArrayList();
				arguments.add(can.get("CAM_DEM_IDE_DEM"));			
				ipValidaciones.getMapaMsgErrores().addError("ERCAN0141", arguments);
				alBajas.add(new String(i+""));				
			}else if(canTipSit != null && (canTipSit.equals("11")|| canTipSit.equals("07") || canTipSit.equals("08"))){
				ArrayList arguments = new ArrayList();
				arguments.add(can.get("CAM_DEM_IDE_DEM"));			
				ipValidaciones.getMapaMsgErrores().addError("ERCAN0141", arguments);
				alBajas.add(new String(i+""));			
			}
		}
          
		// A true result means some rows remain and the errors are stored for volverAPrincipal.
		if (alBajas!=null&&alBajas.size()>0){
		  if(!borraCanNoValidados(alBajas,canSel,ipValidaciones))
		    return(4);
		}
        return(0);
    }
    
    // Quita de la seleccion los candidatos no validos; devuelve false si no queda ninguno
    private boolean borraCanNoValidados(ArrayList alBajas, List canSel, InfoProceso ipValidaciones) {
      // Removes rows from the highest listed index down. With indexes [1,3] on five rows, row 3 is
      // removed first; removing row 1 first would shift the old row 3 to index 2. The loop expects
      // ascending indexes without duplicates, and the callers add them that way.
      for (int j = alBajas.size() - 1; j >= 0; j--) {
        int indiceBaja = Integer.parseInt((String)alBajas.get(j));
        canSel.remove(indiceBaja);
      }
      // The stored list is rewritten so that only the remaining rows keep the selected flags.
      List datosGGC = sithinlet.getDatosGGC();
      actualizaSeleccionados(datosGGC,canSel);
     
      List datosPantalla = sithinlet.getDatosGGC();
      // Copied after the rewrite, so the table is refilled with the updated flags.
      ArrayList candidatos = new ArrayList(datosPantalla.subList(0,datosPantalla.size() - 2));
      rellenaTablaCanConControlAAV(candidatos);
      // Sorts by display name in direction 0, the same default that ejecutaConsulta sets.
      sithinlet.ordenaTabla("AGR_GGCAN",0,"CAM_CAN_NOMBRE_APE");
      
      // The selection is read again from the refilled table.
      List canSelTrasBaja = sithinlet.getUtilidades().getFilasSeleccionadas(
      "AGR_GGCAN");
     
      
      
      // When rows remain, the errors are not shown here. They are stored under
      // MapaMsgErrorValidaciones for volverAPrincipal, which shows them only when
      // Fin_Proceso_GGCan_ok is "S".
      if (canSelTrasBaja!=null && canSelTrasBaja.size()!=0){          
        InfoError ierror = ipValidaciones.getMapaMsgErrores();
        sithinlet.setIntercambio("MapaMsgErrorValidaciones",ierror);
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this, "ierror = ", ierror);
        return(true);        
      }else{
        // No row left: the errors are shown now and false stops the caller.
        sithinlet.verBotonErrores("btnError", ipValidaciones,true);
        return(false);
      }
      
    }
    
    // Validates the convocation management. It uses the same codes and rules as CPEcomprobar,
    // including the medium copy, but reports error ERCAN0144.
    public int CSEcomprobar(InfoProceso ipValidaciones){
        List canSel = sithinlet.getUtilidades().getFilasSeleccionadas(
        "AGR_GGCAN");
        if (canSel==null||canSel.size()==0)
          return(1);

	
	List datosPantalla = sithinlet.getDatosGGC();
	InfoOfe oferta = (InfoOfe)datosPantalla.get(datosPantalla.size() - 2);
        

    	ArrayList alBajas = new ArrayList();
		for(int i=0;i<canSel.size();i++){
			InfoCandidato can = (InfoCandidato) canSel.get(i);
				if (!BAJAcomprobar(can,ipValidaciones)){
				  alBajas.add(new String(i+""));
				  continue;
				}       		
			// Each accepted row gets the medium chosen in the dialog.
			can.put("CAM_MED_CON",global_medCon);
			String canTipSit = (String) can.get("CAM_SCC_CAN_TIP_SIT");
			if (canTipSit != null && canTipSit.equals("10") && !oferta.isOfertaDeCA()){
				ArrayList arguments = new ArrayList();
				arguments.add(can.get("CAM_DEM_IDE_DEM"));			
				ipValidaciones.getMapaMsgErrores().addError("ERCAN0144", arguments);
				alBajas.add(new String(i+""));				
			}else if(canTipSit != null && (canTipSit.equals("11")|| canTipSit.equals("07") || canTipSit.equals("08"))){
				ArrayList arguments = new ArrayList();
				arguments.add(can.get("CAM_DEM_IDE_DEM"));			
				ipValidaciones.getMapaMsgErrores().addError("ERCAN0144", arguments);
				alBajas.add(new String(i+""));			
			}
				
		}
	
		if (alBajas!=null&&alBajas.size()>0){
		  if(!borraCanNoValidados(alBajas,canSel,ipValidaciones))
		    return(4);
		}
	return(0);

    }
    
    // Returns 1 for no selection, 2 as soon as an accepted row has no CAM_SCC_CAN_MED_CON, 4 when
    // removing deregistered rows leaves none, and 0 otherwise.
    public int CDCSEcomprobar(InfoProceso ipValidaciones){
      List canSel = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
      if (canSel == null || canSel.size() == 0) {
        return 1;
      }
      ArrayList alBajas = new ArrayList();
      for (int i = 0; i < canSel.size(); i++) { 
        InfoCandidato can = (InfoCandidato) canSel.get(i);
        if (!BAJAcomprobar(can,ipValidaciones)) {
          alBajas.add(new String(i+""));
          continue;
        }           
        // The 2 return comes before any removal, so deregistered rows found so far stay in the
        // selection.
        String medCont = (String) can.get("CAM_SCC_CAN_MED_CON");
        if (medCont == null) {
          return 2;
        }
      }
      // Reached only when every accepted row has a contact medium.
      if (alBajas != null && alBajas.size() > 0) {
        if (!borraCanNoValidados(alBajas, canSel, ipValidaciones))
          return 4;
      }
      return 0;
    }
    
    // Validates both programming actions. It uses the situation rule of RTCcomprobar with
    // ERCAN0143 and copies no medium.
    public int PCPcomprobar(InfoProceso ipValidaciones){
      List canSel = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
      if (canSel == null || canSel.size() == 0) {
        return 1;
      }


      List datosPantalla = sithinlet.getDatosGGC();
      InfoOfe oferta = (InfoOfe) datosPantalla.get(datosPantalla.size() - 2);

      ArrayList alBajas = new ArrayList();
      for (int i = 0; i < canSel.size(); i++) {
        InfoCandidato can = (InfoCandidato) canSel.get(i);
        if (!BAJAcomprobar(can,ipValidaciones)){
          alBajas.add(i+"");
          continue;
        }  
        // Deregistered rows skip this check through continue, so each index is added once.
        String canTipSit = (String) can.get("CAM_SCC_CAN_TIP_SIT");
        if (canTipSit != null && canTipSit.equals("10") && !oferta.isOfertaDeCA()) {
          ArrayList arguments = new ArrayList();
          arguments.add(can.get("CAM_DEM_IDE_DEM"));           
          ipValidaciones.getMapaMsgErrores().addError("ERCAN0143", arguments);
          alBajas.add(i+"");
        }else if(canTipSit != null && (canTipSit.equals("11")|| canTipSit.equals("07") || canTipSit.equals("08"))){
          ArrayList arguments = new ArrayList();
          arguments.add(can.get("CAM_DEM_IDE_DEM"));           
          ipValidaciones.getMapaMsgErrores().addError("ERCAN0143", arguments);
          alBajas.add(i+""); 
        }
      }
      
      if (alBajas!=null&&alBajas.size()>0){
        if(!borraCanNoValidados(alBajas,canSel,ipValidaciones))
          return(4);
      }
      return 0;
    }
    
    
    // Validates the negative-availability letter. Each row gets medium "4". All errors are
    // collected in one container; when the button is shown, 4 is returned, otherwise 0. Rows are
    // never removed from the selection here.
    public int GCDNPcomprobar(){
      List canSel = sithinlet.getUtilidades().getFilasSeleccionadas(
          "AGR_GGCAN");
      if (canSel==null||canSel.size()==0)
        return(1);

      InfoProceso ip = new InfoProceso("CAN",procesoActualGGC(),"","CONSULTAR_GGC",sithinlet.getTablasValores());
    
      for (int i=0;i<canSel.size();i++){
        boolean errorPerceptor = false;
        boolean errorDispNeg = false;
        
        InfoCandidato can = (InfoCandidato) canSel.get(i);
        // Written into the shared row map, so the value stays on the row even when validation
        // fails.
        can.put("CAM_MED_CON","4");
        // A null perceptor flag passes. Only a present value other than "S" fails.
        String indPerceptor = (String) can.get("CAM_IND_PER");
        if (indPerceptor != null && !indPerceptor.equals("S")){
          errorPerceptor = true;
        }       
        String canResDisp = (String) can.get("CAM_SCC_CAN_RES_DISP");        
        // Availability fails when missing or when it does not start with one of the five listed
        // prefixes. For example, "1201" passes and "1001" fails.
        if (canResDisp == null || !(
            canResDisp.startsWith("12")||
            canResDisp.startsWith("13")||
            canResDisp.startsWith("14")||
            canResDisp.startsWith("15")||
            canResDisp.startsWith("16"))){
          errorDispNeg = true;
        }
        
        // One error per row: ERCAN0138 when both checks fail, ERCAN0136 for the perceptor only,
        // ERCAN0137 for availability only. A flag "N" with availability "1201" gives ERCAN0136.
        if (errorPerceptor && errorDispNeg){
          ArrayList arguments = new ArrayList();
          arguments.add(can.get("CAM_DEM_IDE_DEM"));
          ip.getMapaMsgErrores().addError("ERCAN0138",arguments);
        }else if (errorPerceptor && !errorDispNeg){
          ArrayList arguments = new ArrayList();
          arguments.add(can.get("CAM_DEM_IDE_DEM"));
          ip.getMapaMsgErrores().addError("ERCAN0136",arguments);        
        }else if (!errorPerceptor && errorDispNeg){
          ArrayList arguments = new ArrayList();
          arguments.add(can.get("CAM_DEM_IDE_DEM"));
          ip.getMapaMsgErrores().addError("ERCAN0137",arguments);
        }
      }
      
      // 4 tells the caller that errors were shown and the document must not start.
      if(sithinlet.verBotonErrores("btnError", ip)){
        sithinlet.verMsjError();
        return(4);
      }
      return(0);
    }
    
    // Validates the certificate letter. It copies the medium from intercambio into both medium
    // fields of each row and adds ERCAN0136 for a present perceptor flag other than "S". It
    // returns 4 when errors were shown.
    public int GCCPcomprobar(){
      List canSel = sithinlet.getUtilidades().getFilasSeleccionadas(
          "AGR_GGCAN");
      if (canSel==null||canSel.size()==0)
        return(1);
      
      InfoProceso ip = new InfoProceso("CAN",procesoActualGGC(),"","CONSULTAR_GGC",sithinlet.getTablasValores());
    
      for (int i=0;i<canSel.size();i++){
        
        InfoCandidato can = (InfoCandidato) canSel.get(i);
        // The value was set to "4" by the calling branch just before.
        can.put("CAM_MED_CON",sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));
        can.put("CAM_SCC_CAN_MED_CON",sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));
        
        String indPerceptor = (String) can.get("CAM_IND_PER");
        // A null flag passes, as in GCDNPcomprobar.
        if (indPerceptor != null && !indPerceptor.equals("S")){
          ArrayList arguments = new ArrayList();
          arguments.add(can.get("CAM_DEM_IDE_DEM"));
          ip.getMapaMsgErrores().addError("ERCAN0136",arguments);
        }
        
      }
      
      // Returns 0 when no error button was shown.
      if(sithinlet.verBotonErrores("btnError", ip)){
        sithinlet.verMsjError();
        return(4);
      }
      return(0);
    }

    // Returns 1 for no selection and 0 otherwise. Before returning 0, it copies the medium from
    // intercambio into each row and rewrites the stored list so that these rows are the selected
    // ones.
    public int GCTLcomprobar(){
      List canSel = sithinlet.getUtilidades().getFilasSeleccionadas(
          "AGR_GGCAN");
      List datosPantalla = sithinlet.getDatosGGC();
      if (canSel==null||canSel.size()==0)
        return(1);
      
      for (int i=0;i<canSel.size();i++){
        
        InfoCandidato can = (InfoCandidato) canSel.get(i);
        can.put("CAM_MED_CON",sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));
        
        
      }
      // Replaces the stored candidates with the selected row objects that carry the medium.
      actualizaSeleccionados(datosPantalla, canSel);

      return(0);
    }
    
    
    // No-argument form: reads the stored list and the table selection from the controller. It
    // resets every candidate to not selected, then puts the selected row object with the same
    // CAM_SCC_CAN_ID in its place. The list is stored again as candidates, offer, map.
    public void actualizaSeleccionados(){
      List datosGGC = sithinlet.getDatosGGC();
      List canSelec = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
      ArrayList listaCan = new ArrayList(datosGGC.subList(0,datosGGC.size() - 2));
      for(int i=0;i<listaCan.size();i++){
        InfoCandidato can = (InfoCandidato)listaCan.get(i);
        can.put("SELECCIONADO","0");
        can.put("CAM_SELECCIONADO","N");
        String canId = (String)can.get("CAM_SCC_CAN_ID");
        // The inner loop marks each selected row it visits as selected, even before the ids match.
        // A selected row whose id matches no candidate is not added.
        for(int j=0;j<canSelec.size();j++){
            InfoCandidato canS = (InfoCandidato)canSelec.get(j);
            canS.put("SELECCIONADO","1");
            canS.put("CAM_SELECCIONADO","S");
            String canIdS = (String)canS.get("CAM_SCC_CAN_ID");
            if(canIdS.equals(canId)){
                listaCan.remove(i);
                listaCan.add(i,canS);
                break;
            }
        }
      }
      // The offer and the settings map are appended after the candidates to keep the layout.
      listaCan.add(datosGGC.get(datosGGC.size() - 2));
      listaCan.add(datosGGC.get(datosGGC.size() - 1));
      sithinlet.setDatosGGC(listaCan);
    }
  
    
    // Same replacement as the no-argument form, but with the stored list and the selection passed
    // in. borraCanNoValidados, GCTLcomprobar and enviarCV use it, the last with the candidates the
    // server returned.
    public void actualizaSeleccionados(List datosGGC, List canSelec) {
       if (Debug.isMensajeEnabled()){
           Debug.mensaje(this, "canSelec en actualizaSeleccionados=", canSelec);
       }
      // A new list holding the same maps. The position-by-position replacement below changes only
      // this copy's entries before it is stored.
      ArrayList listaCan = new ArrayList(datosGGC.subList(0,datosGGC.size() - 2));
     
      for(int i=0;i<listaCan.size();i++){
        InfoCandidato can = (InfoCandidato)listaCan.get(i);
        can.put("SELECCIONADO","0");
        can.put("CAM_SELECCIONADO","N");
        String canId = (String)can.get("CAM_SCC_CAN_ID");
        for(int j=0;j<canSelec.size();j++){
            InfoCandidato canS = (InfoCandidato)canSelec.get(j);
            canS.put("SELECCIONADO","1");
            canS.put("CAM_SELECCIONADO","S");
            String canIdS = (String)canS.get("CAM_SCC_CAN_ID");
            // A row with a different id is skipped. The first match replaces the candidate at
            // index i and ends the search.
            if(!canIdS.equals(canId)){
                continue;
            }
            if (Debug.isMensajeEnabled()){
                Debug.mensaje(this, "Encontrado canId", canIdS);
            }
            listaCan.remove(i);
            listaCan.add(i,canS);           
            break;            
        }
      }

      // Layout kept: candidates, offer, settings map.
      listaCan.add(datosGGC.get(datosGGC.size() - 2));
      listaCan.add(datosGGC.get(datosGGC.size() - 1));
      sithinlet.setDatosGGC(listaCan);
    }
  
    
    
    // Turns the table tooltip on only when exactly one row is selected.
    public void mostrarTooltip() {
        List lCandidatosGGC = sithinlet.getElementosSeleccionados("AGR_GGCAN");
        int tamdGGC = lCandidatosGGC.size();
        // "" turns the tooltip on and "false" turns it off, as in ocultarTooltip and
        // volverAPrincipal.
        if (tamdGGC == 1) {
            sithinlet.cambiarToolTip("AGR_GGCAN", "");
        }
    }

    public void ocultarTooltip() {
        sithinlet.cambiarToolTip("AGR_GGCAN", "false");
    }
    
    // Reads the ascending check box. "S" sorts ascending and any other value sorts descending.
    public void ordenarTabla(){
      
      String ordenAsc = sithinlet.recuperaCheck("chk0_CAM_CAN_GGC_ORD");
      if (Debug.isMensajeEnabled()){
          Debug.mensaje(this, "ordenAsc:", ordenAsc);
      }
      // A null check value would fail here, so the check box is expected to return a value.
      if (ordenAsc.equals("S")){
        ordenarTablaAsc();                
      }else{
        ordenarTablaDesc();        
      }
    }
   
    
    // Maps the panel names used by this class to their resource paths.
    public static Map getPaneles(){
        Map toReturn = new HashMap();
        toReturn.put("canofeconsuofe","can/canofeconsuofe");
        toReturn.put("gesgencan","can/gesgencan");
        toReturn.put("ggc_masdatos","can/ggc_masdatos");
        
        return toReturn; 
    }
    
    // Maps the dialog names opened by this class and its actions to their resource paths.
    public static Map getDialogos(){
        Map toReturn = new HashMap();
        toReturn.put("dlg_SelMedCon","can/dialogos/dlg_SelMedCon");
        toReturn.put("dlg_ReEnvCv","can/dialogos/dlg_ReEnvCv");
        toReturn.put("dlgmsjDocRechazoOfe","can/dialogos/dlgmsjDocRechazoOfe");
        toReturn.put("dlgTextDocRechazoOferta","can/dialogos/dlgTextDocRechazoOferta");
        toReturn.put("dlgcompprot","can/dialogos/dlgcompprot");
        return toReturn;
    }
    
    // Builds the list passed to the free-text letter delegate: one new map per selected row with
    // the three document parts and the medium read from MEDIO_CONTACTO_FICT. The offer key is read
    // from the stored offer at index size-2.
    private ArrayList recuperarCandidatos() {
        List canSel = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
        List listgene = sithinlet.getDatosGGC();
        InfoOfe HmGene = (InfoOfe) listgene.get(listgene.size()-2);
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"HmGene: ",HmGene);
        }
        HashMap ofe = HmGene;
        HashMap can = new HashMap();
        ArrayList Arlcan = new ArrayList();
        can.put("CAM_OFE_COD_AUT",ofe.get("CAM_OFE_COD_AUT"));
        can.put("CAM_OFE_ANO_REG",ofe.get("CAM_OFE_ANO_REG"));
        can.put("CAM_OFE_NUM_SEC",ofe.get("CAM_OFE_NUM_SEC"));
        // After each add, can points to a new map, so no two entries share one map.
        for (int i=0; i< canSel.size();i++){
            HashMap HmCan = (HashMap) canSel.get(i);
            can.put("CAM_PFS_TIP_DOC",HmCan.get("CAM_PFS_TIP_DOC"));
            can.put("CAM_PFS_NUM_DOC",HmCan.get("CAM_PFS_NUM_DOC"));
            can.put("CAM_PFS_LET_DOC",HmCan.get("CAM_PFS_LET_DOC"));
            can.put("CAM_MED_CON",sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));
            Arlcan.add(can);
            can= new HashMap();
        }
        return Arlcan;
    }
    
    // false for an empty or null selection. For value "2", false as soon as a selected row has no
    // e-mail. Otherwise true.
    private boolean validaMedCon(String valorMedConFict) {
        boolean cret = true;
        List lCandidatosGGC = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
        if (lCandidatosGGC==null||lCandidatosGGC.size()==0)
          return(false);
        
        for(int lCan = 0; lCan < lCandidatosGGC.size(); lCan++){
            
            InfoCandidato InfoCan = (InfoCandidato) lCandidatosGGC.get(lCan);
            if (Debug.isMensajeEnabled()){
              Debug.mensaje(this, "Validacion numero 7.1");
            }
            // Only value "2" has a per-row rule. Other values pass every row.
            if (valorMedConFict.equals("2")){
                String perCorEle = (String) InfoCan.get("CAM_PFS_COR_ELE");
                if (perCorEle==null) return false;
            }
        }
        return cret;
    }

    // Reapplies the stored sort column and direction to the table and syncs the order combo and
    // the two check boxes. Missing values default to name and "0", and the defaults are stored
    // back.
    protected void recuperaOrdenTablaGGC() {
        String cOrden = (String) sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN");
        String tOrden = (String) sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN_AD");
        String numCOrden;
        // Defaults written back so that the next call and volverAPrincipal see the same order.
        if (cOrden == null) {
            cOrden = "CAM_CAN_NOMBRE_APE";
            sithinlet.setIntercambio("ORDEN_TABLA_GGCAN",cOrden);
        }
        if (tOrden == null) {
            tOrden = "0";
            sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD",tOrden);
        }
        // This column is sorted by the table directly. Every other column goes through the text
        // key ORDEN.
        if (cOrden.equals("CAM_SCC_CAN_NUM")) {
            sithinlet.ordenaTabla("AGR_GGCAN",Integer.parseInt(tOrden),cOrden);
        } else {
            // Se construye una clave auxiliar ORDEN (valor del campo + identificador) y se ordena por ella
            List tabla = new ArrayList(sithinlet.getDatosGGC().subList(0,sithinlet.getDatosGGC().size() - 2));
            // The copy holds the same maps, so ORDEN is written into the stored candidates too.
            for (int i = 0;i < tabla.size();i++) {
                 HashMap datos = (HashMap) tabla.get(i);
                 String orden;
                 // The identifier sorts by itself, since it is already unique text.
                 if (cOrden.equals("CAM_CAN_ID_DEM")) {
                        orden = (String) datos.get("CAM_CAN_ID_DEM");
                 }else{
                  // Dates become yyyyMMddHHmmss text, so text order is date order, and the
                  // identifier is appended to break ties.
                  if(cOrden.equals("CAM_SCC_CAN_FEC_ENV_CV") || cOrden.equals("CAM_SCC_CAN_FEC_SIT")){
                     SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    
                     try{
                         // A date of 2 March at 09:05:00 becomes yyyy0302090500 followed by the
                         // identifier.
                         orden = format.format(new Fecha((String) datos.get(cOrden)).fecha2Date())+(String) datos.get("CAM_CAN_ID_DEM");
                     
                     } catch(Exception e){
                         // An empty or bad date sorts by identifier only, so it lands before the
                         // dated rows in ascending order.
                         orden = (String) datos.get("CAM_CAN_ID_DEM");
                     }
                 }else{
                    // Days shorter than ten characters are padded with zeros to ten. "42" gives
                    // "0000000000"+"42", substring(2) gives "0000000042", so 42 sorts before 100.
                    if (cOrden.equals("CAM_NUM_DIES_INSCR")&& ((String) datos.get(cOrden)).length() < 10){
                        numCOrden="0000000000"+(String) datos.get(cOrden);
                        numCOrden=numCOrden.substring(((String) datos.get(cOrden)).length());
                        orden=numCOrden+(String) datos.get("CAM_CAN_ID_DEM");
                    } else
                    orden = (String) datos.get(cOrden) + (String) datos.get("CAM_CAN_ID_DEM");
                 }
                    
                }
                 if (Debug.isMensajeEnabled()){
                    Debug.mensaje(this, "ORDEN: " + orden);
                 }
                 // The key is written into the candidate map itself and is then used for sorting.
                 datos.put("ORDEN", orden);                
            }
            
            // The table is refilled from the copied candidates before the sort on ORDEN.
            sithinlet.rellenaTabla("AGR_GGCAN", tabla);
            sithinlet.ordenaTabla("AGR_GGCAN",Integer.parseInt(tOrden),"ORDEN");
        }
        
        // The combo shows the column in use, including the default.
        sithinlet.seleccionarCombo("CAM_CAN_GGC_ORD", cOrden);
        
        // "0" activates the ascending check box and any other direction activates the descending
        // one.
        if (tOrden != null && tOrden.equals("0")) {
            if (Debug.isMensajeEnabled()){
                Debug.mensaje(this, "recuperaOrdenTabla, tOrden 0");
            }
            sithinlet.activaCheck("chk0_CAM_CAN_GGC_ORD");
            sithinlet.desactivaCheck("chk1_CAM_CAN_GGC_ORD");
            if (Debug.isMensajeEnabled()){
                Debug.mensaje(this, "recuperaOrdenTabla, tOrden 0_fin");
            }
        } else {
            if (Debug.isMensajeEnabled()){
                Debug.mensaje(this, "recuperaOrdenTabla, tOrden!=0");
            }
            sithinlet.desactivaCheck("chk0_CAM_CAN_GGC_ORD");
            sithinlet.activaCheck("chk1_CAM_CAN_GGC_ORD");
            if (Debug.isMensajeEnabled()){
                Debug.mensaje(this, "recuperaOrdenTabla, tOrden!=0_fin");
            }
        }
    }
    
    // Sends or prints CVs for the selected rows. The command constant chooses the process and
    // command. The reports the server returns are shown together in one call. The stored list is
    // then rewritten with the candidates the server returned, the main screen is rebuilt and any
    // messages are shown.
    private void enviarCV(String clave) {
        
        List aCanSelec = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
        if (Debug.isMensajeEnabled()){
          Debug.mensaje(this, "aCanSelec  = ", aCanSelec);
        }
        List datosPantalla = sithinlet.getDatosGGC();
        
        // CMD_IMPRIMIR_CV switches to the print process. Every other command uses the send
        // process.
        String acc = "ENVIAR_CV_GESGENCAN";
        if (clave.equals("CMD_IMPRIMIR_CV"))
          acc="IMPRIMIR_CV_RESUMIDO";
        
        // With no selection, only the select-a-candidate message is shown.
        if(aCanSelec!=null && aCanSelec.size()>0){
            
            InfoProceso ip = new InfoProceso("CAN",acc,"",clave,sithinlet.getTablasValores());
            HashMap datosEnvio = new HashMap();
            // The selected rows go to the server under a single key.
            datosEnvio.put("CANDIDATOS_A_ENVIAR",aCanSelec);
            if (Debug.isMensajeEnabled()){
              Debug.mensaje(this, "datosEnvio", datosEnvio);
            }
            ip.addDatos(datosEnvio);
            if (Debug.isMensajeEnabled()){
              Debug.mensaje(this, "IP a procesar: ", ip);
            }
            // The reply's map at position 0 carries the report list and the updated candidates.
            ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
            
            if (Debug.isMensajeEnabled()){
              Debug.mensaje(this, "InfoProceso despues de envio", ip);
            }
            if (Debug.isMensajeEnabled()){
              Debug.mensaje(this, "----> YYY");
            }
            if (Debug.isMensajeEnabled()){
              Debug.mensaje(this, "XXXXX_Errores_XXXXX");
            }
            if (Debug.isMensajeEnabled()){
              Debug.mensaje(this, "-->",ip.getMapaMsgErrores());
            }
            if (Debug.isMensajeEnabled()){
              Debug.mensaje(this, "XXXXX_Errores_XXXXX");
            }
            
            
            // LISTA_INFORMES holds one InfoGestorCom per report.
            List result = (ArrayList)((HashMap)ip.getDatos(0)).get("LISTA_INFORMES");
            List candidatos = (ArrayList)((HashMap)ip.getDatos(0)).get("CANDIDATOS_A_ENVIAR");
            
            List lJasperPrint = new ArrayList();
            
            try{
              // A missing or empty report list adds ERCAN0088 instead of showing any report.
              if (result!=null&&!result.isEmpty()) {
                ClienteInformes cInformes = new ClienteInformes(
                    sithinlet.getCodeBase());
                InfoGestorCom igc;
                
                for (int i = 0; i < result.size(); i++) {
                  igc = (InfoGestorCom) result.get(i);
                  // A result with errors adds them to the reply's error map and gives no report.
                  if (igc.existenErrores()) {
                    List lerrores = igc.getErrores();
                    ip.getMapaMsgErrores().addError(lerrores);
                  }else if (igc.getDatos()!=null){                                        
                    // Only the first datum of each result is taken, as a JasperPrint.
                    JasperPrint objJP = (JasperPrint)igc.getDatos().get(0);
                    
                    lJasperPrint.add(objJP);
                  }
                }
                if (Debug.isMensajeEnabled()){
                  Debug.mensaje(this, "Lista de obj JP:", lJasperPrint);
                }
                // All collected reports are emitted in one call.
                if (lJasperPrint!=null&&!lJasperPrint.isEmpty())
                  cInformes.emiteInforme(lJasperPrint,"0",null);
              } else {
                ip.getMapaMsgErrores().addError("ERCAN0088");
              }
            }catch (JRException e) {
              // Report errors are only logged, and the flow below still runs.
              if (Debug.isErrorEnabled()){
                Debug.error(this, e);
              }
            }
            catch (MalformedURLException f) {
              if (Debug.isErrorEnabled()){
                Debug.error(this, f);
              }
            }
            
            if (Debug.isMensajeEnabled()){
              Debug.mensaje("\n\n\n\n\n CANDIDATOS : ",candidatos);
            }
            // Marks the operation as finished so that stored validation errors can be shown and
            // the success message given.
            sithinlet.setIntercambio("Fin_Proceso_GGCan_ok","S");
            // The stored list is rewritten with the server's copies of the sent candidates.
            this.actualizaSeleccionados(datosPantalla, candidatos);
            // Uses the controller's volverAPrincipal to rebuild the screen before the errors and
            // informative messages of this reply are shown.
            sithinlet.volverAPrincipal();
            // Messages from the reply itself, including ERCAN0088 and report errors, are shown
            // after the rebuild.
            if(!ip.getMapaMsgErrores().isEmpty() || !ip.getMapaMsgInformativos().isEmpty()){
                sithinlet.verBotonErrores("btnError", ip, true);
            }
        } else{
            // Reached when nothing is selected.
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
        }
    }
    
    // Sends to every selected row, including rows that already have a CV date.
    public void reEnviarCV() {
        sithinlet.cerrarDialogo("dlg_ReEnvCv");
        this.enviarCV("CMD_ENVIO_CV_CANDIDATOS_VALIDA");        
    }
    
    // Declining the resend keeps flagged only the selected rows with no CV date. It then refills
    // and re-sorts the table, restores the criterion and runs the send.
    public void noReEnviarCV() {
        sithinlet.cerrarDialogo("dlg_ReEnvCv");
        
        List datosPantalla = sithinlet.getDatosGGC();
        List canSelec = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
        // View over the candidates. The flags are written into the shared maps, and datosPantalla
        // is stored below.
        List listaCan = datosPantalla.subList(0,datosPantalla.size() - 2);
        for(int i=0;i<listaCan.size();i++){
          InfoCandidato can = (InfoCandidato) listaCan.get(i);
          can.put("SELECCIONADO","0");
          can.put("CAM_SELECCIONADO","N");
          String idC = (String)can.get("CAM_SCC_CAN_ID");
          for(int j=0;j<canSelec.size();j++){
            InfoCandidato canS = (InfoCandidato) canSelec.get(j);
            String idS = (String)canS.get("CAM_SCC_CAN_ID");
            String cvS = (String)canS.get("CAM_SCC_CAN_FEC_ENV_CV");
            // A row stays selected only when it was selected and has no CV date. Its flag is set
            // on the stored candidate, not on the selection copy.
            if(cvS==null&&idS.equals(idC)){
              can.put("SELECCIONADO","1");
              can.put("CAM_SELECCIONADO","S");
              break;
            }
          }
        }
        
        // The list is stored before the table is refilled from it.
        sithinlet.setDatosGGC(datosPantalla);
        ArrayList candidatos = new ArrayList(datosPantalla.subList(0,datosPantalla.size() - 2));
        // Refills the table from the updated flags and then reapplies the stored order.
        rellenaTablaCanConControlAAV(candidatos);
        recuperaOrdenTablaGGC();

        HashMap varios = (HashMap) datosPantalla.get(datosPantalla.size() - 1);
        if (((String) varios.get("CAM_CAN_GGC_CRI_SEL")) != null) {
            sithinlet.seleccionarCombo("CAM_CAN_GGC_CRI_SEL",((String) varios.get("CAM_CAN_GGC_CRI_SEL")));
        }
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"...DATOS GGC... ",sithinlet.getDatosGGC());
        }
        // Runs the normal send command.
        this.enviarCV("CMD_ENVIO_CV_CANDIDATOS_VALIDA");
    }
    
    // Filters candidates by value scope through UtilesClienteCan, but only while m_AAVcomprobado
    // is false. Filter errors are shown. Success sets the gate. An exception returns the input
    // list and leaves the gate false, so the next call tries again.
    private List filtraListaCandidatosAAV(List candidatos){
      List candidatosFiltrados = candidatos;
      
      // With the gate set, the input list is returned unchanged.
      if (!m_AAVcomprobado){
        try{
          UtilesClienteCan utilCan = new UtilesClienteCan();
          
          InfoProceso tmpIpVal = new InfoProceso(sithinlet.getTablasValores());
          
          // The third argument is passed as true, and errors are collected in tmpIpVal.
          candidatosFiltrados = utilCan.filtraListaCandidatosPorAmbitoValores(sithinlet,candidatos,true,tmpIpVal);
          
          if (tmpIpVal.getMapaMsgErrores().size()>0){
            if (sithinlet.verBotonErrores("btnError", tmpIpVal)){
              sithinlet.verMsjError();
            }
          }
          // The gate is set only after a call without exceptions.
          m_AAVcomprobado = true;
        }catch(Exception e){
          Debug.error(this,e,"ERROR AL TRATAR EL A.A.V.!!!");
          
          // On failure the table shows every candidate it was given.
          candidatosFiltrados = candidatos;
          
          m_AAVcomprobado = false;
        }
      }
      
      return(candidatosFiltrados);
    }
    
    
    // Fills the table, sets the page size and builds paging for the candidates. Each of the three
    // calls goes through the gate, so once m_AAVcomprobado is true each returns the list passed
    // in.
    private void rellenaTablaCanConControlAAV(List candidatos){
  
      // The table is filled before the page count and paging are set.
      sithinlet.rellenaTabla("AGR_GGCAN", filtraListaCandidatosAAV(candidatos));
      // The page size comes from the CAN_GES_GEN_PAG value table entry and is parsed as an int.
      int canPag = Integer.parseInt(sithinlet.getTablasValores().getValor("CAN_GES_GEN_PAG"));
      // The page count uses the size of the list that the gate returns.
      sithinlet.canviarNumRegsPagina("AGR_GGCAN", canPag, filtraListaCandidatosAAV(candidatos).size());
      sithinlet.paginado("AGR_GGCAN", "pnl_pag_AGR_GGCAN", filtraListaCandidatosAAV(candidatos));
  }
    
  // Starts the rejection document for the selected rows. With no selection a message is shown
  // instead.
  private void emtirDocumentoRechazoOferta(){
    List canSelec = sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
    InfoProceso ipValidaciones = new InfoProceso(sithinlet.getTablasValores());
    // The selection list is expected to be non-null, because size is read directly.
    if (canSelec.size()<1)
      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_SEL_UN_CAN"));
    else {
      // The delegate is created only when none is registered, so later calls reuse the same
      // instance.
      if (sithinlet.misDelegados.get("DelDocumentoRechazoOfe")==null){
        sithinlet.misDelegados.put("DelDocumentoRechazoOfe",new DelDocumentoRechazoOfe(sithinlet));
      }
      ((DelDocumentoRechazoOfe) sithinlet.misDelegados.get("DelDocumentoRechazoOfe")).iniciaProceso(canSelec);
    }
  }
}
