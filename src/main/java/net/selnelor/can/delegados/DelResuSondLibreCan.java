/*
 * Shows the demands that a server-side survey returned for a CAN request, and links the selected
 * ones to an offer. iniciaProceso(InfoSoli) fetches the survey rows and adds a joined document id
 * to each one. It enriches the list through a second request, fills the table and fetches the
 * protected counter. vincular keeps the selected rows in arElementos and opens the offer panel.
 * insertarCandidato later splits each stored id back into its three parts, sends them with the
 * offer, and redraws the table through the no-argument iniciaProceso. The InfoSoli is shared
 * through the SiThinlet exchange area so that the counter query can read it.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceSoli;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.obj.InfoSoli;

/**
 * Delegado para mostrar los datos generales de las demandas que han resultado del sondeo
 * en servidor.
 * ENTRADA: Demandas que han resultado del sondeo en servidor.
 */
public class DelResuSondLibreCan
    implements InterfaceAcciones, InterfaceSoli, InterfaceGenericaEntidades {
  protected SiThinlet sithinlet = null;
  /**
   * Rows selected in vincular and read by insertarCandidato, so vincular must run before an
   * insertion.
   */
  private List arElementos = null;
  /**
   * List currently shown in the table; it is set by iniciaProceso(InfoSoli) and reused by the
   * no-argument iniciaProceso.
   */
  private List arDemEntrada = null;
  /**
   * Last protected counter received from the server; it starts at 0 and is written back to the
   * input when the table is redrawn without a new query.
   */
  private Integer protegides = 0;
  /**
   * Constructor de la clase
   * @param st SiThinlet instancia del Thinlet con el que estamos trabajando
   */
  public DelResuSondLibreCan(SiThinlet st) {
    this.sithinlet = st;
  }

  /**
   * @param oInfoSoli solicitud de CAN cuyo sondeo se consulta
   */
  public void iniciaProceso(InfoSoli oInfoSoli) {
    // Stored in the exchange area because consultaComptadorsProtegits reads the request from there
    // rather than taking it as a parameter.
    sithinlet.setIntercambio("InfoSoli", oInfoSoli);

    InfoProceso ip = new InfoProceso(
        "CAN", "VINCULACION_SOND_LIBRE_A_OFE", "", "CONS_RESU_SOND_LIBRE",
        sithinlet.getTablasValores());
    ip.addDatos(oInfoSoli);

    // The result rows are read only when verBotonErrores reports no errors; otherwise the else
    // branch shows the error message.
    ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
    List arDemEncontrados = new ArrayList();

    // compruebo si alguno de los mensajes recibidos
    // es un error y, en caso afirmativo,
    // muestro el error asociado al boton
    if (!sithinlet.verBotonErrores("btnERROR", ip)) {
      arDemEncontrados = (List) ip.getDatos();

      // With no rows, the table is not rebuilt, and the counter is still queried with an initial
      // count of 0.
      if (arDemEncontrados.size() == 0) {
        if (Debug.isMensajeEnabled()) {
          Debug.mensaje(this, "El sondeo seleccionado no tiene ningún demandante para vincular");
        }

        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
            "canlistsol", "MENSAJE_NO_DEMA"));
        consultaComptadorsProtegits(0);
      }
      else if(arDemEncontrados.size() >= 1) {
        arDemEntrada = arDemEncontrados;
        Map consInd = null;

        // Builds CAM_DEM_IDE_DEM as type-number-letter, e.g. "D", "12345678", "Z" gives
        // "D-12345678-Z"; insertarCandidato and buscarPorNID split on the first and last dash, so
        // this format must stay.
        for (int i = 0; i < arDemEntrada.size(); i++) {
          HashMap temp = (HashMap) arDemEntrada.get(i);
          ( (HashMap) arDemEntrada.get(i)).put("CAM_DEM_IDE_DEM",
              (String) temp.get("CAM_PFS_TIP_DOC") + "-" +
              (String) temp.get("CAM_PFS_NUM_DOC") + "-" +
              (String) temp.get("CAM_PFS_LET_DOC"));
        }
        consInd = this.configTaulaPlansOcupacio(ip, arDemEntrada, "AGR_SOLI_RESU_SOND_LIBRE" );
        // The enriched list replaces the rows only when the call returned LIST_CAN; on server
        // errors the rows built above are kept.
        if ((consInd!=null) && (consInd.get("LIST_CAN")!=null)){
          arDemEntrada = (ArrayList)consInd.get("LIST_CAN");
        }
        // The screen is cleared and rebuilt before the table is filled, so the table component
        // exists when rellenaTabla runs.
        sithinlet.removeAll();
        sithinlet.formatearPantalla("canresusondlibre");

        ArrayList accSegu = new ArrayList();
        ArrayList acciones  = new ArrayList();

        acciones.add("CAN.OFERTAS_VINCULACION_SOND_LIBRE");
        accSegu = sithinlet.filtrarModAcc(acciones);

        // The select button stays visible only if the permission filter kept the linking action in
        // its returned list.
        if (!accSegu.contains("CAN.OFERTAS_VINCULACION_SOND_LIBRE")) {
          sithinlet.ocultarComp("btn0_SELECCIONAR");
        }

        sithinlet.rellenaTabla("AGR_SOLI_RESU_SOND_LIBRE", arDemEntrada);
        ordenarTablaAsc();
        // The counter query receives the number of rows actually shown.
        consultaComptadorsProtegits(arDemEntrada.size());
      }
    }
    else {
      // mostrar mensaje de error
      sithinlet.verMsjError();
    }
  }


  /**
   * Sends one person's three document fields and returns a map with MOSTRAR_COLS set to "S". It
   * adds every entry of the map at data index 1 when the reply has no errors; on errors only the
   * flag is returned.
   */
  private Map configTaulaPlansOcupacio(InfoProceso ip, String per_tip_doc,
      String per_num_doc, String per_let_doc, String tableName )
  {
    Map indPlansOcup = new HashMap();
    InfoCandidato can = new InfoCandidato();

    indPlansOcup.put("MOSTRAR_COLS", "S");//si


    can.put("CAM_PFS_TIP_DOC", per_tip_doc);
    can.put("CAM_PFS_NUM_DOC", per_num_doc);
    can.put("CAM_PFS_LET_DOC", per_let_doc);


    InfoProceso tmpIp = new InfoProceso(
              "CAN", "GESTION_GENERAL_CANDIDATOS", "", "CONSULTA_DADES_PLANS_OCUP",
              sithinlet.getTablasValores());
    tmpIp.addDatos(can);
    tmpIp = (InfoProceso)sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
    InfoError mapaMsgErrores = (InfoError) tmpIp.getMapaMsgErrores();

    // Si no se han podido recuperar los datos de los planes de ocupación
    // se devuelve solo el indicador de columnas
    if (mapaMsgErrores != null && !mapaMsgErrores.isEmpty()) {
      return indPlansOcup;
    }

    Map mapCons = (Map)tmpIp.getDatos(1);
    if (mapCons != null) {
      indPlansOcup.putAll(mapCons);
    }

    return indPlansOcup;
  }

  /**
   * Sends the whole row list and, when the reply has no errors, stores the list at data index 1
   * under LIST_CAN. On errors the map holds only MOSTRAR_COLS, and the caller then keeps its own
   * rows.
   */
  private Map configTaulaPlansOcupacio(InfoProceso ip, List listCanDem,
        String tableName)
  {
    Map indPlansOcup = new HashMap();
    indPlansOcup.put("MOSTRAR_COLS", "S");

    InfoProceso tmpIp = new InfoProceso(
              "CAN", "VINCULACION_SOND_LIBRE_A_OFE", "", "CONSULTA_DADES_PLANS_OCUP",
              sithinlet.getTablasValores());
    tmpIp.addDatos(listCanDem);
    tmpIp = (InfoProceso)sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
    InfoError mapaMsgErrores = (InfoError) tmpIp.getMapaMsgErrores();

    if (mapaMsgErrores == null || mapaMsgErrores.isEmpty()) {
      listCanDem = (ArrayList)tmpIp.getDatos(1);
      indPlansOcup.put("LIST_CAN", listCanDem);

    }

    return indPlansOcup;
  }

 /**
  * Redraws the table from arDemEntrada after an insertion, so iniciaProceso(InfoSoli) must have
  * filled it first; the joined id is recomputed from the three document fields.
  */
 public void iniciaProceso() {
    for (int i = 0; i < arDemEntrada.size(); i++) {
      HashMap temp = (HashMap) arDemEntrada.get(i);
      ( (HashMap) arDemEntrada.get(i)).put("CAM_DEM_IDE_DEM",
          (String) temp.get("CAM_PFS_TIP_DOC") + "-" +
          (String) temp.get("CAM_PFS_NUM_DOC") + "-" +
          (String) temp.get("CAM_PFS_LET_DOC"));
    }

    sithinlet.removeAll();
    sithinlet.formatearPantalla("canresusondlibre");

    ArrayList accSegu = new ArrayList();
    ArrayList acciones  = new ArrayList();

    acciones.add("CAN.OFERTAS_VINCULACION_SOND_LIBRE");
    accSegu = sithinlet.filtrarModAcc(acciones);

    if (!accSegu.contains("CAN.OFERTAS_VINCULACION_SOND_LIBRE")) {
      sithinlet.ocultarComp("btn0_SELECCIONAR");
    }

    sithinlet.rellenaTabla("AGR_SOLI_RESU_SOND_LIBRE", arDemEntrada);

    // Borrado de la variable intercambio
    sithinlet.delIntercambio("oInfoPfs");
    sithinlet.delIntercambio("oInfoProceso");
    sithinlet.delIntercambio("fechaSistema");
    sithinlet.delIntercambio("oInfoDem");
    sithinlet.delIntercambio("SELECCIONADOS");

    ordenarTablaAsc();
    // Uses the cached counter instead of querying the server again.
    sithinlet.rellenaInput("CAM_CAN_COMP_PROT_CONV", protegides.toString());

  }

  public void vincular() {
    arElementos = new ArrayList();
    Object tabla = sithinlet.find("AGR_SOLI_RESU_SOND_LIBRE");
    // Selection stays in arElementos for insertarCandidato; with nothing selected, only a message
    // is shown and the offer panel is not opened.
    arElementos = sithinlet.getElementosSeleccionados(tabla);

    if (arElementos.size() == 0) {
      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
          "canresusondlibre", "MENSAJE_NO_SELECCION"));
    }
    else {
      // Relies on a delegate registered under this key in misDelegados.
      DelIniConsuOfeCan del = (DelIniConsuOfeCan) sithinlet.misDelegados.get(
          "DelIniConsuOfeCan");

      del.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
      sithinlet.mostrarComp("btm_Selecc");
    }
  }

  public void consultar() {
    HashMap hPantalla = sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
    // The offer key comes from the fields of the offer id panel that vincular opened.
    this.insertarCandidato(hPantalla,"btnError");
  }

  public void insertarCandidato(HashMap hPantalla, String btnError) {
    InfoOfe oInfoOfe = new InfoOfe();
    oInfoOfe.putAll(hPantalla);

    String cma_cod = (String) hPantalla.get("CAM_OFE_COD_AUT");
    String ofe_ano = (String) hPantalla.get("CAM_OFE_ANO_REG");
    String ofe_num_sec = (String) hPantalla.get("CAM_OFE_NUM_SEC");

    // si los datos de la pantalla están nulos o vacíos
    if ( (cma_cod == null) || (cma_cod.equals(""))
        || (ofe_ano == null) || (ofe_ano.equals(""))
        || (ofe_num_sec == null) || (ofe_num_sec.equals(""))
        ) {
      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
          "canofeconsuofe", "MENSAJE_ID_OFERTA_INCOMPLETO"));
    }
    else {

      // instanciamos proceso
      InfoProceso ip = new InfoProceso(
          "CAN", "OFERTAS_VINCULACION_SOND_LIBRE", "",
          "INSERTAR_CAND_SONDEO_LIBRE", sithinlet.getTablasValores());
      ip.addDatos(oInfoOfe);

      // se separa el identificador "tipo-numero-letra" en sus partes
      for (int i = 0; i < arElementos.size(); i++) {
        String NID = (String)((HashMap) arElementos.get(i)).get("CAM_DEM_IDE_DEM");
        ((HashMap) arElementos.get(i)).put("CAM_PFS_TIP_DOC", NID.substring(0, 1));
        ((HashMap) arElementos.get(i)).put("CAM_PFS_NUM_DOC",
            NID.substring(NID.indexOf("-") + 1, NID.lastIndexOf("-")));

        ((HashMap) arElementos.get(i)).put("CAM_PFS_LET_DOC",
            NID.substring(NID.lastIndexOf("-") + 1, NID.length()));
      }

      ip.addDatos(arElementos);

      ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
      // The table is redrawn before the reply is checked, so it is refreshed whether the insertion
      // failed or not.
      iniciaProceso();

      // compruebo si alguno de los mensajes recibidos
      // es un error y, en caso afirmativo,
      // muestro el error asociado al boton
      if (sithinlet.verBotonErrores("btnError", ip)) {
        sithinlet.verMsjError();
      }
      else {
        if (Debug.isMensajeEnabled()) {
          Debug.mensaje(this, "Los candidatos han sido insertados con exito");
        }
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
          "canresusondlibre", "MENSAJE_EXITO"));
      }
    }
 }

    public void cancelar() {
      // Hands control back to the parameter screen's delegate, which must be registered under this
      // key.
      DelConsParamResuSondLibreCan del = (DelConsParamResuSondLibreCan)
          sithinlet.misDelegados.get("DelConsParamResuSondLibreCan");

      del.iniciaProceso();
  }

  public void limpiar() {
    // Resets the offer panel and shows btm_Selecc again.
    sithinlet.formatearPantalla("canofeconsuofe");
    sithinlet.mostrarComp("btm_Selecc");
  }

  public void ordenarTablaAscDesc() {
     String chkAsc  = "chk0_CAM_CAN_DEM_SON_ORD";
     String chkDesc = "chk1_CAM_CAN_DEM_SON_ORD";

     // Ascending is checked first; when neither box is checked, the table is left as it is.
     if(sithinlet.activadoCheck(chkAsc))
       ordenarTablaAsc();
     else if(sithinlet.activadoCheck(chkDesc))
       ordenarTablaDesc();
     else return;
  }

  public void ordenarTablaAsc() {
    if(Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "Estamos en ordenar ascendente");
    }

    // The column comes from the item selected in the CAM_CAN_DEM_SON_ORD list; 0 is passed for
    // ascending and 1 for descending.
    sithinlet.ordenaTabla("AGR_SOLI_RESU_SOND_LIBRE",
                          0,
                          (String)sithinlet.getElementoSeleccionado("CAM_CAN_DEM_SON_ORD"));
  }

  public void ordenarTablaDesc() {
    if(Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "Estamos en ordenar descendente");
    }

    sithinlet.ordenaTabla("AGR_SOLI_RESU_SOND_LIBRE",
                          1,
                          (String)sithinlet.getElementoSeleccionado("CAM_CAN_DEM_SON_ORD"));
  }

  public void completarNID() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "completarNID");
    }

    // Formatting of the NID input is delegated to DelCondicionaPfs on the same SiThinlet.
    DelCondicionaPfs del =  new DelCondicionaPfs(sithinlet);

    del.condicionaNumeroDocumentoIdentidad("CAM_CAN_NID_BUSC_SOND");
  }

  public void buscarPorNID() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "Estamos en buscar por NID");
    }

    String nid = (String) sithinlet.recupera("CAM_CAN_NID_BUSC_SOND");

    int num = 0;

    // A null value means no NID was entered, so a message is shown and the table is left
    // untouched.
    if (nid==null){
      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
          "canresusondlibre", "MENSAJE_FALTA_NID_BUSCA"));
      return;
    }

    List candidatos = sithinlet.recuperaTabla("AGR_SOLI_RESU_SOND_LIBRE");

    HashMap can;

    for (int i=0 ; i<candidatos.size() ; i++){
      can = (HashMap) candidatos.get(i);

      String canNID = (String)can.get("CAM_DEM_IDE_DEM");
      // Compares only the number part, ignoring case, e.g. "D-12345678-Z" is matched against
      // "12345678".
      canNID = canNID.substring(canNID.indexOf("-") + 1,canNID.lastIndexOf("-"));

      if (canNID.equalsIgnoreCase(nid)){
        // Every matching row is marked, so several rows can be selected, and every other row is
        // cleared with "0".
        can.put("SELECCIONADO", "1");
        num = num+1;
      }
      else{
        can.put("SELECCIONADO", "0");
      }
    }

    // When nothing matches, the table is not refilled and a message is shown.
    if (num==0) {
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
            "canresusondlibre", "MENSAJE_NO_EXISTE_NID_BUSCA"));
        return;
    }

    sithinlet.rellenaTabla("AGR_SOLI_RESU_SOND_LIBRE",candidatos);
    ArrayList valorSelec = new ArrayList();
    valorSelec.add("1");
    // After the refill, the rows whose SELECCIONADO is "1" are selected in the table, then
    // verElementoSeleccionado is called on it.
    sithinlet.seleccionarTabla("AGR_SOLI_RESU_SOND_LIBRE", "SELECCIONADO",valorSelec);
    sithinlet.verElementoSeleccionado("AGR_SOLI_RESU_SOND_LIBRE");

  }


  public void consultaComptadorsProtegits(int numdem) {

    // Sends the shared InfoSoli and the initial row count under numInicial; the server answers
    // with an Integer at data index 0.
    InfoProceso ip = new InfoProceso(
        "CAN", "CAN_COMPTADORS_PROTEGITS", "COMPT_PROTEGITS",
        "OFERTAS_VINCULACION_SOND_LIBRE", sithinlet.getTablasValores());

    try {

      Map<String, Object> dades = new HashMap<String, Object>();
      InfoSoli oInfoSoli=  (InfoSoli) sithinlet.getIntercambio("InfoSoli");

      dades.put("InfoSoli", oInfoSoli);

      dades.put("numInicial", numdem);


      Integer dadesSrv = 0;
      ip.addDatos(dades);
      ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
      InfoError mapaMsgErrores = (InfoError) ip.getMapaMsgErrores();

      if (mapaMsgErrores == null || mapaMsgErrores.isEmpty()) {

        // Si ha ido tot bé agafem les dades del servidor
        dadesSrv = (Integer)ip.getDatos(0);

        // si la entrada es igual o superior a 0 es porque ha ido bien
        if (dadesSrv != null && dadesSrv >= 0) {
          sithinlet.rellenaInput("CAM_CAN_COMP_PROT_CONV", dadesSrv.toString());
        }

        this.protegides = dadesSrv;
      }
      else{
         // On server errors, they are shown through btnError and protegides keeps its previous
         // value.
         sithinlet.verBotonErrores("btnError", ip);
      }
    }
    catch (Exception e) {
      if (Debug.isErrorEnabled()) {
        Debug.error("consultaComptadorsProtegits", e);
      }

      // Si la excepción no ha añadido ningún error, entonces se añade el
      //indicado
      if (ip.getMapaMsgErrores().isEmpty()) {
        ip.getMapaMsgErrores().addError("ERCAN0027");
      }
    }
  }

  /**
   * Metodo estatico que nos devuelve una relacion de paneles
   * propios de esta clase
   *
   * @return toReturn Map De Strings con parejas de id, path de panel
   */
  public static Map getPaneles() {
    // The ids are the panel names passed to formatearPantalla in this class, each mapped to its
    // path.
    Map toReturn = new HashMap();

    toReturn.put("canresusondlibre", "can/canresusondlibre");
    toReturn.put("canofeconsuofe", "can/canofeconsuofe");

    return toReturn;
  }

  /**
   * Returns the dialog id dlgcompprot mapped to its path under can/dialogos.
   */
  public static Map getDialogos() {
    Map toReturn = new HashMap();
    toReturn.put("dlgcompprot","can/dialogos/dlgcompprot");
    return toReturn;
  }
}
