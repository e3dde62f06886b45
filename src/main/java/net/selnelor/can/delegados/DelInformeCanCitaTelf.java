/*
 * Builds a telephone-appointment report for the candidates of an offer shown on a ClGestionCand
 * screen. init opens the dlginformecitatelf dialog, and aceptar_generar_informe runs
 * GenerarInforme. GenerarInforme closes that dialog and reads the screen list from getDatosGGC. It
 * then sends the offer keys and the candidate document lists as an INFORME_CITA_TELF request, and
 * merges offer data from the reply with the candidates that pass ComprobarCan. The shared listgene
 * field must be loaded by GenerarInforme before recuperarOferta reads it, because both take the
 * offer from its second-to-last element.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.informes.interfaces.InterfaceInformes;

import net.selnelor.can.ClGestionCand;
import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceEmpleador;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoEntidad;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * Holds the report helper, the screen reference and the last list read from the screen;
 * GenerarInforme overwrites listgene on every run.
 */
public class DelInformeCanCitaTelf implements InterfaceAcciones, InterfaceAuxCan, InterfaceGenericaEntidades,
                                       CtesReglasGlobal, InterfacePersonaFisica, InterfaceOferta,InterfaceInfoEntidad,
                                       InterfaceCan,InterfaceInformes,InterfaceEmpleador{


  /**
   * Report helper built in the constructor with the template path can/CanInfoCitaTelf and the code
   * ERCAN0088; GenerarInforme starts it with aceptar(true) once the exchange data are set.
   */
  InformeGeneralCand informe = null;

  /**
   * Screen data from getDatosGGC: candidate maps first, then the offer at size()-2, then one last
   * element.
   */
  List listgene;
  List listCand;

  /**
   * Referencia al Sithinlet
   */
  ClGestionCand sithinlet  = null;

  /**
   * Constructor general
   * @param st ClGestionCand
   */
  public DelInformeCanCitaTelf(ClGestionCand st) {
      sithinlet = st;
      informe = new InformeGeneralCand(st,"can/CanInfoCitaTelf","ERCAN0088");
  }

  public void init() {
      // Clears the screen's components before opening the report dialog, whose name is registered
      // in getDialogos.
      sithinlet.removeAll();
      if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "Antes de formatear pantalla caninfocompdispcita");
      sithinlet.abrirDialogo("dlginformecitatelf");

      if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "Despues de formatear pantalla");
    }


  public void aceptar_generar_informe(){
    if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "aceptar_generar_informe");
    InfoProceso ip = null;

    // All the work happens in GenerarInforme, which also closes the dialog.
    GenerarInforme();
    
  }

  /**
   * Referencia al Thinlet.
   * @return SiThinlet
   */
  protected SiThinlet getSiThinlet() {
      if (Debug.isMensajeEnabled())
          Debug.mensaje(this, "<getSiThinlet()");
      return sithinlet;
  }

  /**
   * Método para indicar los Paneles
   * que estarán en esta pantalla
   * @return Map
   */
  public static Map getPaneles() {
    // This screen has no panels, so the map stays empty.
    Map toReturn=new HashMap();
    return toReturn;
  }

  /**
   * Método para indicar los Dialogos
   * que estarán en esta pantalla
   * @return Map
   */
  public static Map getDialogos() {
      Map toReturn=new HashMap();
      // The key is the dialog name used by init and cancelar_informe; the value is its definition
      // path.
      toReturn.put("dlginformecitatelf", "can/dialogos/dlginformecitatelf");
      return toReturn;
  }

  /**
   * Carga de valores por defecto; en esta pantalla solo deja traza.
   * @param datosPantalla HashMap con los datos
   */
  protected void cargaValoresDefecto(HashMap datosPantalla) {
    if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
  }

  
  public void GenerarInforme(){
    if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "GenerarInforme");
    // Closes the dialog first, so it is gone before the request and the report run.
    cancelar_informe();
    
    
    listgene = sithinlet.getDatosGGC();
    
    // El penúltimo elemento de la lista contiene la oferta
    InfoOfe HmGene = (InfoOfe) listgene.get(listgene.size() - 2);
    if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "HmGene: " ,HmGene);
    // InfoOfe is used as a HashMap, so offer fields are read by key.
    HashMap ofe = HmGene;
    ArrayList ArtipDoc = new ArrayList();
    ArrayList ArnumDoc = new ArrayList();
    ArrayList ArletDoc = new ArrayList();
    // Stops before the last two elements so only candidate maps are read; with size 5, indexes 0
    // to 2 are read. The three lists stay parallel: index i in each is the same candidate, and a
    // missing key adds null.
    for(int i = 0 ; i < listgene.size()-2; i++){
        HashMap HmCan = (HashMap) listgene.get(i);
        ArtipDoc.add((String) HmCan.get("CAM_PFS_TIP_DOC"));
        ArnumDoc.add((String) HmCan.get("CAM_PFS_NUM_DOC"));
        ArletDoc.add((String) HmCan.get("CAM_PFS_LET_DOC"));
        
    }
    // Request payload: offer key and matching fields copied as strings, plus the three document
    // lists.
    HashMap Hm = new HashMap();
    Hm.put("CAM_OFE_COD_AUT", (String) ofe.get("CAM_OFE_COD_AUT"));
    Hm.put("CAM_OFE_ANO_REG", (String) ofe.get("CAM_OFE_ANO_REG"));
    Hm.put("CAM_OFE_NUM_SEC", (String) ofe.get("CAM_OFE_NUM_SEC"));
    Hm.put("CAM_OFE_NIV_PRO_PRI", (String) ofe.get("CAM_OFE_NIV_PRO_PRI"));
    Hm.put("CAM_OFE_JOR_TRA", (String) ofe.get("CAM_OFE_JOR_TRA"));
    Hm.put("CAM_OFE_TUR_NOC", (String) ofe.get("CAM_OFE_TUR_NOC"));
    Hm.put("CAM_OFE_TUR_FES", (String) ofe.get("CAM_OFE_TUR_FES"));
    Hm.put("CAM_OFE_COD_OCU_PRI", (String) ofe.get("CAM_OFE_COD_OCU_PRI"));
    Hm.put("CAM_OFE_PAI", (String) ofe.get("CAM_OFE_PAI"));
    Hm.put("CAM_OFE_PRO", (String) ofe.get("CAM_OFE_PRO"));
    Hm.put("CAM_OFE_MUN_UBI", (String) ofe.get("CAM_OFE_MUN_UBI"));
    Hm.put("CAM_PFS_TIP_DOC", ArtipDoc);
    Hm.put("CAM_PFS_NUM_DOC", ArnumDoc);
    Hm.put("CAM_PFS_LET_DOC", ArletDoc);
    // Process CAN / INFORME_CITA_TELF is run with the screen's value tables, and the reply
    // replaces iip.
    InfoProceso iip = new InfoProceso("CAN", "INFORME_CITA_TELF", "", "CLAVE_CONS",
                                      sithinlet.getTablasValores());
    iip.addDatos(Hm);
    iip = (InfoProceso)sithinlet.procesarPeticion(iip, "Emparejamiento");
    // Errors are shown, but the method goes on with the reply.
    if (!iip.getMapaMsgErrores().isEmpty()) {
         sithinlet.verBotonErrores("btnError", iip);
         sithinlet.verErrores();
    }
    List datosInformes = new ArrayList();
    HashMap datosRecup = new HashMap();
    // Data set 1 of the reply is a list whose first element is the list that recuperarOferta scans
    // for INFO_OFERTAS.
    List ListGene = (List) iip.getDatos(1);
    if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "ListGene_size  :" + ListGene.size());
    if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "ListGene : " ,ListGene);
    List Listdatos = (List) ListGene.get(0);
    datosRecup = recuperarOferta(datosRecup, Listdatos);
    List lCandidatos = new ArrayList();
    Map Candidato = new HashMap();
    
    if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "Listdatos_size  :" + Listdatos.size());
    if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "Listdatos  :" ,Listdatos);
    boolean edicion=false;
    // Unlike the loop above, this one covers every element, the last two included. Each element
    // enters the report only if ComprobarCan accepts it, and edicion records whether any did.
    for(int j = 0; j<listgene.size(); j++){
        HashMap can = (HashMap)listgene.get(j);
        boolean resu=ComprobarCan(can);
        if(resu) {
            edicion=true;
            HashMap datos = new HashMap();
            datos = can;
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "datos:", datos);
            // A fresh map per candidate is added to lCandidatos before it is filled, so the list
            // holds the filled map.
            Candidato = new HashMap();
            lCandidatos.add(Candidato);
            Candidato.put("CAM_PFS_TIP_DOC",(String)datos.get("CAM_PFS_TIP_DOC"));
            Candidato.put("CAM_PFS_NUM_DOC",(String)datos.get("CAM_PFS_NUM_DOC"));
            Candidato.put("CAM_PFS_LET_DOC",(String)datos.get("CAM_PFS_LET_DOC"));
            Candidato.put("CAM_PFS_NOM",(String)datos.get("CAM_PFS_NOM"));
            Candidato.put("CAM_PFS_APE_1",(String)datos.get("CAM_PFS_APE_1"));
            Candidato.put("CAM_PFS_APE_2",(String)datos.get("CAM_PFS_APE_2"));
            Candidato.put("CAM_PFS_TLF_CON_1",(String)datos.get("CAM_PFS_TLF_CON_1"));
            Candidato.put("CAM_PFS_TLF_CON_2",(String)datos.get("CAM_PFS_TLF_CON_2"));
            Candidato.put("CAM_PFS_TLF_CON_3",(String)datos.get("CAM_PFS_TLF_CON_3"));
            // Appointment fields go in as null: accepted candidates have no appointment place, so
            // these slots stay empty.
            Candidato.put("CAM_SCC_CAN_LUG_CITA", null);
            Candidato.put("CAM_SCC_CAN_FEC_CITA", null);
            Candidato.put("CAM_HORA_CITA", null);
            
            
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "datosRecup:", datosRecup);
            
            
        }
    }
    // With no accepted candidate no report is produced, and a screen label message is shown
    // instead.
    if(edicion){
        // The single report record is the offer data with its candidates under AGR_CANDIDATOS.
        datosRecup.put("AGR_CANDIDATOS", lCandidatos);
        datosInformes.add(datosRecup);

        ArrayList listaParametros=new ArrayList();



        // The exchange values are set before informe.aceptar is called.
        sithinlet.setIntercambio("datos", datosInformes);
        sithinlet.setIntercambio("parametros",listaParametros);


        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "datosInformes :", datosInformes);


        informe.aceptar(true); 
        
    }else{
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("gesgencan","MENSAJE_NO_CAN_INF_CIT_TELF"));
    }
     
    
    
    
  }
  
    /**
     * Only closes the dialog; GenerarInforme calls it first.
     */
    public void cancelar_informe() {
        sithinlet.cerrarDialogo("dlginformecitatelf");
    }
  
    /**
     * Fills datosRecup in place and returns it. Offer keys, employer name and location codes come
     * from the offer in listgene, which must already be loaded. Descriptions, shift flags and the
     * registration date come from the first Listdatos entry holding INFO_OFERTAS; without such an
     * entry those fields stay absent.
     */
    private HashMap recuperarOferta(HashMap datosRecup,  List Listdatos){
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "recuperarOferta");
        int i = listgene.size()-2;
        InfoOfe HmGene = (InfoOfe) listgene.get(i);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "HmGene: " ,HmGene);
        HashMap ofe = HmGene;
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ofe:", ofe);
        datosRecup.put("CAM_OFE_COD_AUT", (String) ofe.get("CAM_OFE_COD_AUT"));
        datosRecup.put("CAM_OFE_ANO_REG", (String) ofe.get("CAM_OFE_ANO_REG"));
        datosRecup.put("CAM_OFE_NUM_SEC", (String) ofe.get("CAM_OFE_NUM_SEC"));
        datosRecup.put("CAM_EPL_NOM_COM", (String) ofe.get("CAM_EPL_NOM_COM"));
        datosRecup.put("CAM_OFE_COD_OCU_PRI", (String) ofe.get("CAM_OFE_COD_OCU_PRI"));
        datosRecup.put("CAM_OFE_PAI", (String) ofe.get("CAM_OFE_PAI"));
        datosRecup.put("CAM_OFE_PRO", (String) ofe.get("CAM_OFE_PRO"));
        datosRecup.put("CAM_OFE_MUN_UBI", (String) ofe.get("CAM_OFE_MUN_UBI"));
        datosRecup.put("CAM_OFE_NIV_PRO_PRI", (String) ofe.get("CAM_OFE_NIV_PRO_PRI"));
        
        HashMap datos = new HashMap();
        for(i=0; i<Listdatos.size();i++){
            HashMap Hdatos = (HashMap) Listdatos.get(i);
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Hdatos  :", Hdatos);
            if(Hdatos.containsKey("INFO_OFERTAS")){
                datos = (HashMap) Hdatos.get("INFO_OFERTAS");
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "datos:", datos);
                datosRecup.put("CAM_OFE_DES_OCU_PRI", (String) datos.get("CAM_OFE_DES_OCU_PRI"));
                datosRecup.put("CAM_OFE_NIV_PRO_PRI_DESC", (String) datos.get("CAM_OFE_NIV_PRO_PRI_DESC"));
                datosRecup.put("CAM_OFE_JOR_TRA", (String) datos.get("CAM_OFE_JOR_TRA"));
                datosRecup.put("CAM_OFE_TUR_NOC", (String) datos.get("CAM_OFE_TUR_NOC"));
                datosRecup.put("CAM_OFE_TUR_FES", (String) datos.get("CAM_OFE_TUR_FES"));
                datosRecup.put("CAM_OFE_PAI_DESC", (String) datos.get("CAM_OFE_PAI_DESC"));
                datosRecup.put("CAM_OFE_PRO_DESC", (String) datos.get("CAM_OFE_PRO_DESC"));
                datosRecup.put("CAM_OFE_MUN_UBI_DESC", (String) datos.get("CAM_OFE_MUN_UBI_DESC"));
                // fecha and hora both read CAM_OFE_FEC_REG, and hora keeps the text from index 11
                // on. If that text is 00:00, only the first 10 characters are stored; any other
                // time keeps the full value. For example, a 16-character value ending in 00:00 is
                // cut to its first 10 characters.
                String fecha = (String) datos.get("CAM_OFE_FEC_REG");
                String hora = (String) datos.get("CAM_OFE_FEC_REG");
                // Si la hora es 00:00 solo se guarda la parte de la fecha
                if(hora != null){
                    hora = hora.substring(11, hora.length());
                    if(!hora.trim().equals("00:00"))
                        datosRecup.put("CAM_OFE_FEC_REG", (String) datos.get("CAM_OFE_FEC_REG"));
                    else
                        datosRecup.put("CAM_OFE_FEC_REG", fecha.substring(0, 10));
                }
                else
                    datosRecup.put("CAM_OFE_FEC_REG", (String) datos.get("CAM_OFE_FEC_REG"));
                // Setting i to the size ends the loop after the first INFO_OFERTAS entry, so later
                // ones are ignored.
                i=Listdatos.size();
            }
        }
        return datosRecup;
    }
  
    /**
     * Accepts a map only if it has a document type, no availability response in
     * CAM_SCC_CAN_RES_DISP and no appointment place; for example, a candidate with a place set is
     * rejected.
     */
    private boolean ComprobarCan(HashMap can){
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ComprobarCan");
       boolean resu=true;
       String tipDoc = (String) can.get("CAM_PFS_TIP_DOC");
       if(tipDoc == null)
            return false;
       String disp = (String) can.get("CAM_SCC_CAN_RES_DISP");
       if(disp != null){
           
           return false;
       }
       String lugar_cita = (String) can.get("CAM_SCC_CAN_LUG_CITA");
       if(lugar_cita != null){
           
           return false;
       }
       return resu;
    }
  
  /**
   * Copies appointment data into hmCandidatos and returns it. With a place set, the date is the
   * first 10 characters of CAM_SCC_CAN_FEC_CITA and the hour is characters 11 to 15 of the same
   * field. Without a place, all three slots are set to null.
   */
  private HashMap recuperarCandidato(HashMap can, HashMap hmCandidatos){
      if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "recuperarCandidato");
      
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "can:", can);
    
        String lugar_cita = (String) can.get("CAM_SCC_CAN_LUG_CITA");
        String fecha_cita = (String) can.get("CAM_SCC_CAN_FEC_CITA");
        String hora_cita = (String) can.get("CAM_SCC_CAN_FEC_CITA");
        
        if(lugar_cita != null){
            hmCandidatos.put("CAM_SCC_CAN_LUG_CITA", (String) can.get("CAM_SCC_CAN_LUG_CITA"));
            hmCandidatos.put("CAM_SCC_CAN_FEC_CITA", fecha_cita.substring(0, 10));
            hmCandidatos.put("CAM_HORA_CITA", hora_cita.substring(11, 16));
        }else{
            hmCandidatos.put("CAM_SCC_CAN_LUG_CITA", null);
            hmCandidatos.put("CAM_SCC_CAN_FEC_CITA", null);
            hmCandidatos.put("CAM_HORA_CITA", null);
        }
      
      return hmCandidatos;
  }


}
