/*
 * Backs the screen that edits the general ordering and prioritisation criteria, with two dialogs
 * for picking collectives. init loads the stored configuration into confBus and the list of
 * selectable collectives into g_colOrd, each through a request to the "Emparejamiento" service.
 * verPantManOrdPrio then draws the screen from confBus, and the verCheck* handlers enable or
 * disable each order field as its checkbox changes. The add actions record in acc which table the
 * chosen collective is for, because both dialogs finish through finEnviarColOrdPrio. aceptar
 * checks every panel, merges the panels into confBus and sends it back; the frame closes only when
 * that request reports no errors.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoColectivo;
import net.obj.InfoConfBusqueda;
import net.obj.InfoError;
import net.obj.InfoProceso;

public class DelManOrdPrioGenCan
  implements InterfaceAcciones, InterfaceAuxCan, CtesReglasGlobal, InterfaceGenericaEntidades, InterfacePersonaFisica, InterfaceCan, InterfaceOferta
{
  protected SiThinlet sithinlet = null;
  /**
   * Pending selection action, either "anadirColOrd" or "anadirColPrio"; finEnviarColOrdPrio reads
   * it to decide where a chosen collective goes, so it must be set before either dialog is opened.
   */
  String acc = new String();
  /**
   * Configuration loaded by init and sent back by aceptar after the screen panels are merged into
   * it; it stays null if the initial request returns errors.
   */
  InfoConfBusqueda confBus = null;
  /**
   * Collectives from the last CLAVE_LISTACOLECTIVOS request, filled by init and again by
   * verDlgSelecCol; darDescripcionColPrio looks codes up here.
   */
  ArrayList g_colOrd = new ArrayList();
  
  public DelManOrdPrioGenCan(SiThinlet st)
  {
    this.sithinlet = st;
  }
  
  /**
   * Issues two requests in sequence: first the configuration, which draws the screen on success,
   * then the collective list. The second request runs even when the first returns errors.
   */
  public void init()
  {
    InfoProceso ip = new InfoProceso("CAN", 
      "MANCRITORDPRIOGEN", "", 
      "CLAVE_MANORDPRIOGEN", this.sithinlet.getTablasValores());
    ip = ((InfoProceso)this.sithinlet.procesarPeticion(ip, 
      "Emparejamiento"));
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "Hemos vuelto de la consulta general");
    }
    // A non-empty error map means the request failed; the errors button and message are shown and
    // the screen is not drawn.
    InfoError mapaMsgErrores = ip.getMapaMsgErrores();
    if (!mapaMsgErrores.isEmpty())
    {
      this.sithinlet.verBotonErrores("btnError", ip);
      this.sithinlet.verMsjError();
    }
    else
    {
      this.confBus = ((InfoConfBusqueda)ip.getDatos(0));
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "El confBus es: ", this.confBus);
      }
      verPantManOrdPrio();
    }
    ip = new InfoProceso("CAN", 
      "MANCRITORDPRIOGEN", "", 
      "CLAVE_LISTACOLECTIVOS", this.sithinlet.getTablasValores());
    ip = ((InfoProceso)this.sithinlet.procesarPeticion(ip, 
      "Emparejamiento"));
    mapaMsgErrores = ip.getMapaMsgErrores();
    
    // Reset before the error check, so a failed request leaves an empty list rather than the
    // previous one.
    this.g_colOrd = new ArrayList();
    if (!mapaMsgErrores.isEmpty())
    {
      this.sithinlet.verBotonErrores("btnError", ip);
      this.sithinlet.verMsjError();
    }
    else
    {
      this.g_colOrd = ((ArrayList)ip.getDatos(0));
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "g_colOrd en el init = ", this.g_colOrd);
      }
    }
  }
  
  /**
   * Marks the selection as being for the ordering table, then reloads the collective list and
   * opens the selection dialog.
   */
  public void anadirColOrd()
  {
    this.acc = "anadirColOrd";
    verDlgSelecCol();
  }
  
  public void eliminarColOrd()
  {
    this.sithinlet.borrarFilaTabla("AGR_COLECTIVOS_ORDENACION");
  }
  
  /**
   * Marks the selection as being for the priority panel; the dialog it opens completes through
   * darDescripcionColPrio and enviarColPrio, which use g_colOrd as already loaded.
   */
  public void anadirColPrio()
  {
    this.acc = "anadirColPrio";
    this.sithinlet.abrirDialogo("dlgseleccolprio");
  }
  
  public void eliminarColPrio()
  {
    this.sithinlet.borrarFilaTabla("AGR_PRIORIT_ORDENACION");
  }
  
  /**
   * Checks the ordering panel, the date orders and the prioritisation panel in that order,
   * stopping at the first failure with a pop-up message and sending nothing. Only when all checks
   * pass are the panels merged into confBus and saved.
   */
  public void aceptar()
  {
    HashMap datosComunes = 
      (HashMap)this.sithinlet.recuperaPanel("pnl_DAT_COMUNES");
    HashMap datosPantalla = 
      (HashMap)this.sithinlet.recuperaPanel("pnl_DATOS_ORDENACION");
    ArrayList orden = new ArrayList();
    // Each criterion whose activation check is "S" must carry an order value; the values are
    // gathered into orden in this fixed sequence for the range and duplicate checks below.
    if (datosPantalla.get("CAM_ORD_ORD_ACT_BLQ").equals("S"))
    {
      String ordBlo = (String)datosPantalla.get("CAM_ORD_ORD_BLQ");
      if (ordBlo == null)
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_NO_PUEDE_NULO"));
        return;
      }
      orden.add(ordBlo);
    }
    if (datosPantalla.get("CAM_ORD_ORD_ACT_OCU").equals("S"))
    {
      String ordOcu = (String)datosPantalla.get("CAM_ORD_ORD_OCU");
      if (ordOcu == null)
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_NO_PUEDE_NULO"));
        return;
      }
      orden.add(ordOcu);
    }
    if (datosPantalla.get("CAM_ORD_ORD_ACT_IDI").equals("S"))
    {
      String ordIdi = (String)datosPantalla.get("CAM_ORD_ORD_IDI");
      if (ordIdi == null)
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_NO_PUEDE_NULO"));
        return;
      }
      orden.add(ordIdi);
    }
    if (datosPantalla.get("CAM_ORD_ORD_ACT_AMB_GEO").equals("S"))
    {
      String ordGeo = (String)datosPantalla.get("CAM_ORD_ORD_AMB_GEO");
      if (ordGeo == null)
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_NO_PUEDE_NULO"));
        return;
      }
      orden.add(ordGeo);
    }
    if (datosPantalla.get("CAM_ORD_ORD_ACT_AMB_BUS").equals("S"))
    {
      String ordBus = (String)datosPantalla.get("CAM_ORD_ORD_AMB_BUS");
      if (ordBus == null)
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_NO_PUEDE_NULO"));
        return;
      }
      orden.add(ordBus);
    }
    if (datosPantalla.get("CAM_ORD_ORD_ACT_FOR_REQ_SER").equals("S"))
    {
      String ordBus = (String)datosPantalla.get("CAM_ORD_ORD_FOR_REQ_SER");
      if (ordBus == null)
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_NO_PUEDE_NULO"));
        return;
      }
      orden.add(ordBus);
    }
    // The collectives criterion needs at least one row in the ordering table marked current ("S"
    // in CAM_CAN_COP_VIG) whose state is not "2"; the loop stops at the first such row.
    if (datosPantalla.get("CAM_ORD_ORD_ACT_COL").equals("S"))
    {
      ArrayList listaCol = 
        (ArrayList)this.sithinlet.recuperaTabla("AGR_COLECTIVOS_ORDENACION");
      String existeColVig = "N";
      for (int i = 0; i < listaCol.size(); i++)
      {
        InfoColectivo col = (InfoColectivo)listaCol.get(i);
        String estado = 
          (String)col.get("CAM_ESTADO");
        if ((((String)col.get("CAM_CAN_COP_VIG")).equals("S")) && (!estado.equals("2")))
        {
          existeColVig = "S";
          break;
        }
      }
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "existe colectivo vigente es: ", existeColVig);
      }
      if (existeColVig.equals("N"))
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_FALTA_COL_VIG"));
        return;
      }
      String ordCol = (String)datosPantalla.get("CAM_ORD_ORD_COL");
      if (ordCol == null)
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_NO_PUEDE_NULO"));
        return;
      }
      orden.add(ordCol);
    }
    // Each gathered order is parsed as an integer (a non-numeric value throws
    // NumberFormatException) and must not be 0 or above 7.
    for (int i = 0; i < orden.size(); i++)
    {
      String ord = (String)orden.get(i);
      Integer iOrd = new Integer(ord);
      int intOrd = iOrd.intValue();
      if ((intOrd == 0) || (intOrd > 7))
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_1_6"));
        return;
      }
      // A value is a duplicate when a later index holds an equal string; for ["2","3","2"], index
      // 0 finds lastIndexOf("2") = 2 and is rejected. Values are compared as strings, not as
      // numbers.
      if (i != orden.lastIndexOf(ord))
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_NO_REPETIR"));
        return;
      }
    }
    // orden is reused for the six date-order fields; only those with a value are counted.
    orden.clear();
    if (datosPantalla.get("CAM_ORD_ORD_FEC_SOL") != null) {
      orden.add(datosPantalla.get("CAM_ORD_ORD_FEC_SOL"));
    }
    if (datosPantalla.get("CAM_ORD_ORD_TIEM_DSM") != null) {
      orden.add(datosPantalla.get("CAM_ORD_ORD_TIEM_DSM"));
    }
    if (datosPantalla.get("CAM_ORD_ORD_PERM_DSM") != null) {
      orden.add(datosPantalla.get("CAM_ORD_ORD_PERM_DSM"));
    }
    if (datosPantalla.get("CAM_ORD_ORD_TIEM_CAND") != null) {
      orden.add(datosPantalla.get("CAM_ORD_ORD_TIEM_CAND"));
    }
    if (datosPantalla.get("CAM_ORD_ORD_FEC_INS") != null) {
      orden.add(datosPantalla.get("CAM_ORD_ORD_FEC_INS"));
    }
    if (datosPantalla.get("CAM_ORD_ORD_FEC_OFRE") != null) {
      orden.add(datosPantalla.get("CAM_ORD_ORD_FEC_OFRE"));
    }
    // Zero date orders are rejected, and a single one is accepted only when it is "1"; for example
    // a lone "2" fails here.
    if (((orden.size() == 1) && (!((String)orden.get(0)).equals("1"))) || (orden.size() == 0))
    {
      this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_FECHAS_FALTA_1"));
      return;
    }
    // With exactly two date orders, each must be 1 or 2 and they must differ, so only {"1","2"} in
    // either sequence passes.
    if (orden.size() == 2) {
      for (int i = 0; i < orden.size(); i++)
      {
        String ord = (String)orden.get(i);
        Integer iOrd = new Integer(ord);
        int intOrd = iOrd.intValue();
        if ((intOrd == 0) || (intOrd > 2))
        {
          this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_FECHAS_1_2"));
          return;
        }
        if (i != orden.lastIndexOf(ord))
        {
          this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_FECHAS_NO_REPETIR"));
          return;
        }
      }
    }
    // More than two date orders are rejected outright.
    if (orden.size() > 2)
    {
      this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_ORDEN_FECHAS_SOLO_2"));
      return;
    }
    HashMap datosPantallaPrio = 
      (HashMap)this.sithinlet.recuperaPanel("pnl_DATOS_PRIORIZACION");
    // When prioritisation is active, the priority table needs a current collective (same rule as
    // the ordering table), a percentage between 1 and 100 inclusive, and a value in
    // CAM_ORD_ORD_NUM_INI_COL.
    if (datosPantallaPrio.get("CAM_ORD_ORD_ACT_PRO_COL").equals("S"))
    {
      ArrayList listaCol = 
        (ArrayList)this.sithinlet.recuperaTabla("AGR_PRIORIT_ORDENACION");
      String existeColVig = "N";
      for (int i = 0; i < listaCol.size(); i++)
      {
        HashMap col = (HashMap)listaCol.get(i);
        String estado = 
          (String)col.get("CAM_ESTADO");
        if ((((String)col.get("CAM_CAN_COP_VIG")).equals("S")) && (!estado.equals("2")))
        {
          existeColVig = "S";
          break;
        }
      }
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "existe colectivo vigente es: ", existeColVig);
      }
      if (existeColVig.equals("N"))
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_FALTA_COL_VIG_PRIO"));
        return;
      }
      String porCol = (String)datosPantallaPrio.get("CAM_ORD_ORD_PORC_COL");
      if (porCol == null)
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_POR_COL_FALTA_INF"));
        return;
      }
      Integer iPorCol = new Integer(porCol);
      if ((iPorCol.intValue() > 100) || (iPorCol.intValue() < 1))
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_POR_COL_FUERA_RANGO"));
        return;
      }
      String numDem = (String)datosPantallaPrio.get("CAM_ORD_ORD_NUM_INI_COL");
      if (numDem == null)
      {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_NUM_DEM_FALTA_INF"));
        return;
      }
    }
    // Panels are merged in this order, so on a shared key the prioritisation panel wins over the
    // ordering panel, which wins over the common data.
    this.confBus.putAll(datosComunes);
    this.confBus.putAll(datosPantalla);
    this.confBus.putAll(datosPantallaPrio);
    InfoProceso ip = new InfoProceso("CAN", 
      "MANCRITORDPRIOGEN", "", 
      "CLAVE_MANORDPRIOGENALTA", this.sithinlet.getTablasValores());
    ip.addDatos(this.confBus);
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "El confBus que enviamos es: ", this.confBus);
    }
    ip = ((InfoProceso)this.sithinlet.procesarPeticion(ip, 
      "Emparejamiento"));
    InfoError mapaMsgErrores = ip.getMapaMsgErrores();
    if (!mapaMsgErrores.isEmpty())
    {
      this.sithinlet.verBotonErrores("btnError", ip);
      this.sithinlet.verMsjError();
    }
    else
    {
      // The frame closes only after a save with no errors; on errors it stays open so the user can
      // correct and retry.
      this.sithinlet.cerrarFrame();
    }
  }
  
  public void cancelar()
  {
    this.sithinlet.cerrarFrame();
  }
  
  /**
   * Adds or replaces one row of the priority table from the dialog panel. The priority must be
   * present and not "0" or "00", otherwise a message is shown and the dialog stays open.
   */
  public void enviarColPrio()
  {
    HashMap datosColPrio = 
      (HashMap)this.sithinlet.recuperaPanel("pnl0_AGR_PRIORIT_ORDENACION");
    
    String prio = (String)datosColPrio.get("CAM_PRI_CCR_PRIO");
    
    String codCol = (String)datosColPrio.get("CAM_COC_COP_COD");
    if ((prio != null) && (!prio.equals("0")) && (!prio.equals("00")))
    {
      this.sithinlet.cerrarDialogo("dlgseleccolprio");
      List colPrio = this.sithinlet.recuperaTabla("AGR_PRIORIT_ORDENACION");
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "La lista de colectivos es: ", colPrio);
      }
      // Removes the first existing row with the same collective code, so re-entering a collective
      // replaces its row and moves it to the end of the table.
      for (int i = 0; i < colPrio.size(); i++)
      {
        if (Debug.isMensajeEnabled()) {
          Debug.mensaje(this, "Hemos entrado en el for");
        }
        HashMap colectivo = (HashMap)colPrio.get(i);
        if (codCol != null && codCol.equals(colectivo.get("CAM_PRI_COP_COD")))
        {
          colPrio.remove(i);
          break;
        }
      }
      // The dialog panel holds the code under CAM_COC_COP_COD, but table rows keep it under
      // CAM_PRI_COP_COD; the key is renamed so the duplicate check above matches later additions.
      datosColPrio.remove("CAM_COC_COP_COD");
      datosColPrio.put("CAM_PRI_COP_COD", codCol);
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "El coelctivo que añadimos es: ", datosColPrio);
      }
      colPrio.add(datosColPrio);
      this.sithinlet.rellenaTabla("AGR_PRIORIT_ORDENACION", colPrio);
    }
    else
    {
      this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_PRIO_NULA_O_CERO"));
    }
  }
  
  /**
   * Only the first selected row is used; with nothing selected the dialog stays open and nothing
   * changes.
   */
  public void enviarColOrdPrio()
  {
    List colSel = 
      this.sithinlet.getElementosSeleccionados(
      "AGR_COLECTIVOS_ORD_PRIO");
    if (colSel.isEmpty()) return;
    InfoColectivo cole = (InfoColectivo)colSel.get(0);
    finEnviarColOrdPrio(cole);
  }
  
  /**
   * Shared end of both collective selections: closes the ordering dialog, then acts on acc. For
   * "anadirColOrd" the collective is appended to the ordering table unless a row with the same
   * code is already there; for "anadirColPrio" it fills the priority panel.
   */
  private void finEnviarColOrdPrio(InfoColectivo cole)
  {
    String codColSel = (String)cole.get("CAM_COC_COP_COD");
    this.sithinlet.cerrarDialogo("dlgseleccolordprio");
    if (this.acc.equals("anadirColOrd"))
    {
      List colOrd = 
        this.sithinlet.recuperaTabla("AGR_COLECTIVOS_ORDENACION");
      String cambio = "S";
      for (int i = 0; i < colOrd.size(); i++)
      {
        InfoColectivo colectivo = (InfoColectivo)colOrd.get(i);
        // codColSel is read from the chosen collective without a null check, so a collective with
        // no code would throw here.
        if (codColSel.equals(colectivo.get("CAM_COC_COP_COD")))
        {
          cambio = "N";
          break;
        }
      }
      if (cambio.equals("S")) {
        colOrd.add(cole);
      }
      this.sithinlet.rellenaTabla("AGR_COLECTIVOS_ORDENACION", colOrd);
    }
    if (this.acc.equals("anadirColPrio")) {
      this.sithinlet.rellenaPanel("pnl0_COLE_PRIO", cole);
    }
  }
  
  public void cancelarColOrdPrio()
  {
    this.sithinlet.cerrarDialogo("dlgseleccolordprio");
  }
  
  public void cancelarColPrio()
  {
    this.sithinlet.cerrarDialogo("dlgseleccolprio");
  }
  
  /**
   * Reloads the collective list on every call so the dialog shows current data; the dialog opens
   * only when the request succeeds.
   */
  public void verDlgSelecCol()
  {
    InfoProceso ip = new InfoProceso("CAN", 
      "MANCRITORDPRIOGEN", "", 
      "CLAVE_LISTACOLECTIVOS", this.sithinlet.getTablasValores());
    ip = ((InfoProceso)this.sithinlet.procesarPeticion(ip, 
      "Emparejamiento"));
    InfoError mapaMsgErrores = ip.getMapaMsgErrores();
    
    this.g_colOrd = new ArrayList();
    if (!mapaMsgErrores.isEmpty())
    {
      this.sithinlet.verBotonErrores("btnError", ip);
      this.sithinlet.verMsjError();
    }
    else
    {
      this.sithinlet.abrirDialogo("dlgseleccolordprio");
      this.g_colOrd = ((ArrayList)ip.getDatos(0));
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "g_colOrd = ", this.g_colOrd);
      }
      this.sithinlet.rellenaTabla("AGR_COLECTIVOS_ORD_PRIO", 
        this.g_colOrd);
    }
  }
  
  /**
   * Looks up the code typed in the priority dialog in g_colOrd, so it depends on the list loaded
   * by init or the last verDlgSelecCol. On a match it shows the name and passes a copy of the row
   * to finEnviarColOrdPrio; an unknown code shows a message and clears the code; an empty code
   * clears the name.
   */
  public void darDescripcionColPrio() {
    HashMap datosColPrio = (HashMap)this.sithinlet.recuperaPanel("pnl0_AGR_PRIORIT_ORDENACION");
    String codCol = (String)datosColPrio.get("CAM_COC_COP_COD");
    if (codCol != null) {
      String desCol = new String();
      desCol = null;
      for (int i = 0; i < this.g_colOrd.size(); i++) {
        HashMap colOrd_i = (HashMap)this.g_colOrd.get(i);
        String codCol_i = (String)colOrd_i.get("CAM_COC_COP_COD");
        if ((codCol_i != null) && (codCol_i.equals(codCol))) {
          desCol = (String)colOrd_i.get("CAM_COP_NOM");
          
          // A new InfoColectivo is filled from the list row so the value passed on is a separate
          // map, not the row held in g_colOrd.
          InfoColectivo cole = new InfoColectivo();
          cole.putAll(colOrd_i);
          
          finEnviarColOrdPrio(cole);
          break;
        }
      }
      if (desCol == null) {
        this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmanordprio", "MSJ_CODIGO_COL_NO_EXISTE"));
        this.sithinlet.rellenaInput("CAM_COC_COP_COD", null); return;
      }
      
      this.sithinlet.rellenaInput("CAM_COP_NOM", desCol); return;
    }
    this.sithinlet.rellenaInput("CAM_COP_NOM", null);
  }
  
  /**
   * The order field is enabled only while its check is set; a null or "N" check disables it. The
   * other verCheck* handlers follow the same rule for their own field.
   */
  public void verCheckBloqueo()
  {
    String bloqueo = this.sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_BLQ");
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "El valor del check de bloqueo es: ", bloqueo);
    }
    if ((bloqueo == null) || (bloqueo.equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_BLQ");
    } else {
      this.sithinlet.activar("CAM_ORD_ORD_BLQ");
    }
  }
  
  public void verCheckOcu()
  {
    String ocu = this.sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_OCU");
    if ((ocu == null) || (ocu.equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_OCU");
    } else {
      this.sithinlet.activar("CAM_ORD_ORD_OCU");
    }
  }
  
  public void verCheckIdioma()
  {
    String idioma = this.sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_IDI");
    if ((idioma == null) || (idioma.equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_IDI");
    } else {
      this.sithinlet.activar("CAM_ORD_ORD_IDI");
    }
  }
  
  public void verCheckGeo()
  {
    String geo = this.sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_AMB_GEO");
    if ((geo == null) || (geo.equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_AMB_GEO");
    } else {
      this.sithinlet.activar("CAM_ORD_ORD_AMB_GEO");
    }
  }
  
  public void verCheckBusqueda()
  {
    String busqueda = this.sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_AMB_BUS");
    if ((busqueda == null) || (busqueda.equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_AMB_BUS");
    } else {
      this.sithinlet.activar("CAM_ORD_ORD_AMB_BUS");
    }
  }
  
  public void verCheckCol()
  {
    String cole = this.sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_COL");
    if ((cole == null) || (cole.equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_COL");
    } else {
      this.sithinlet.activar("CAM_ORD_ORD_COL");
    }
  }
  
  /**
   * Besides enabling the two prioritisation fields, switches them between mandatory and optional
   * and shows or hides the two table buttons, so with prioritisation off the table cannot be
   * edited.
   */
  public void verCheckPrio()
  {
    String prio = this.sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_PRO_COL");
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "El prio es: ", prio);
    }
    if ((prio == null) || (prio.equals("N")))
    {
      this.sithinlet.desactivar("CAM_ORD_ORD_NUM_INI_COL");
      
      this.sithinlet.opcional("CAM_ORD_ORD_NUM_INI_COL");
      this.sithinlet.desactivar("CAM_ORD_ORD_PORC_COL");
      
      this.sithinlet.opcional("CAM_ORD_ORD_PORC_COL");
      this.sithinlet.ocultarComp("btn0_AGR_PRIORIT_ORDENACION");
      this.sithinlet.ocultarComp("btn1_AGR_PRIORIT_ORDENACION");
    }
    else
    {
      this.sithinlet.activar("CAM_ORD_ORD_NUM_INI_COL");
      this.sithinlet.obligar("CAM_ORD_ORD_NUM_INI_COL");
      this.sithinlet.activar("CAM_ORD_ORD_PORC_COL");
      this.sithinlet.obligar("CAM_ORD_ORD_PORC_COL");
      this.sithinlet.mostrarComp("btn0_AGR_PRIORIT_ORDENACION");
      this.sithinlet.mostrarComp("btn1_AGR_PRIORIT_ORDENACION");
    }
  }
  
  public void verCheckForReq()
  {
    String cole = this.sithinlet.recuperaCheck("CAM_ORD_ORD_ACT_FOR_REQ_SER");
    if ((cole == null) || (cole.equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_FOR_REQ_SER");
    } else {
      this.sithinlet.activar("CAM_ORD_ORD_FOR_REQ_SER");
    }
  }
  
  /**
   * Draws the screen from confBus: sets up the checkboxes with "S"/"N" values, fills the panels
   * and both tables, and disables each order field whose check is off, matching what the verCheck*
   * handlers do later.
   */
  private void verPantManOrdPrio() {
    this.sithinlet.formatearPantalla("canmanordprio");
    
    this.sithinlet.desactivar("CAM_CAN_ORD_ACT_FEC");
    this.sithinlet.inicializaCheck("CAM_CTF_CTF_ORD_TIP_OFE", "S", "N");
    this.sithinlet.inicializaCheck("CAM_CTF_CTF_ORD_OFE", "S", "N");
    this.sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_BLQ", "S", "N");
    this.sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_OCU", "S", "N");
    this.sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_IDI", "S", "N");
    this.sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_AMB_GEO", "S", 
      "N");
    this.sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_AMB_BUS", "S", 
      "N");
    this.sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_COL", "S", "N");
    this.sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_PRO_COL", "S", "N");
    this.sithinlet.inicializaCheck("CAM_ORD_ORD_ACT_FOR_REQ_SER", "S", "N");
    
    this.sithinlet.rellenaPanel("pnl_DAT_COMUNES", this.confBus);
    this.sithinlet.rellenaPanel("pnl0_DAT_ORD", this.confBus);
    // With prioritisation off at load, the same fields and buttons are disabled as in
    // verCheckPrio; nothing is done here when it is on.
    if ((this.confBus.get("CAM_ORD_ORD_ACT_PRO_COL") == null) || 
      (this.confBus.get("CAM_ORD_ORD_ACT_PRO_COL").equals("N")))
    {
      this.sithinlet.desactivar("CAM_ORD_ORD_NUM_INI_COL");
      
      this.sithinlet.opcional("CAM_ORD_ORD_NUM_INI_COL");
      this.sithinlet.desactivar("CAM_ORD_ORD_PORC_COL");
      
      this.sithinlet.opcional("CAM_ORD_ORD_PORC_COL");
      this.sithinlet.ocultarComp("btn0_AGR_PRIORIT_ORDENACION");
      this.sithinlet.ocultarComp("btn1_AGR_PRIORIT_ORDENACION");
    }
    // When ACTSISTBLO is "0" the block criterion is switched off entirely, check included;
    // otherwise only its order field follows the stored check. ACTSISTBLO must be present in
    // confBus, since its value is dereferenced directly.
    if (((String)this.confBus.get("ACTSISTBLO")).equals("0"))
    {
      this.sithinlet.desactivar("CAM_ORD_ORD_ACT_BLQ");
      this.sithinlet.desactivar("CAM_ORD_ORD_BLQ");
    }
    else if ((this.confBus.get("CAM_ORD_ORD_ACT_BLQ") == null) || 
      (this.confBus.get("CAM_ORD_ORD_ACT_BLQ").equals("N")))
    {
      this.sithinlet.desactivar("CAM_ORD_ORD_BLQ");
    }
    if ((this.confBus.get("CAM_ORD_ORD_ACT_OCU") == null) || 
      (this.confBus.get("CAM_ORD_ORD_ACT_OCU").equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_OCU");
    }
    if ((this.confBus.get("CAM_ORD_ORD_ACT_IDI") == null) || 
      (this.confBus.get("CAM_ORD_ORD_ACT_IDI").equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_IDI");
    }
    if ((this.confBus.get("CAM_ORD_ORD_ACT_AMB_GEO") == null) || 
      (this.confBus.get("CAM_ORD_ORD_ACT_AMB_GEO").equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_AMB_GEO");
    }
    if ((this.confBus.get("CAM_ORD_ORD_ACT_AMB_BUS") == null) || 
      (this.confBus.get("CAM_ORD_ORD_ACT_AMB_BUS").equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_AMB_BUS");
    }
    if ((this.confBus.get("CAM_ORD_ORD_ACT_COL") == null) || 
      (this.confBus.get("CAM_ORD_ORD_ACT_COL").equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_COL");
    }
    if ((this.confBus.get("CAM_ORD_ORD_ACT_FOR_REQ_SER") == null) || 
      (this.confBus.get("CAM_ORD_ORD_ACT_FOR_REQ_SER").equals("N"))) {
      this.sithinlet.desactivar("CAM_ORD_ORD_FOR_REQ_SER");
    }
    
    this.sithinlet.rellenaPanel("pnl_FEC", this.confBus);
    
    ArrayList colOrd = (ArrayList)this.confBus.getColectivosOrd();
    this.sithinlet.rellenaTabla("AGR_COLECTIVOS_ORDENACION", colOrd);
    
    this.sithinlet.rellenaPanel("pnl0_DAT_PRI", this.confBus);
    this.sithinlet.rellenaPanel("pnl_DAT_PAR_PRI", this.confBus);
    ArrayList colPrio = (ArrayList)this.confBus.getPrioritOrd();
    this.sithinlet.rellenaTabla("AGR_PRIORIT_ORDENACION", colPrio);
  }
  
  /**
   * Maps the screen name used by getEtiquetaPanel and formatearPantalla to its resource path.
   */
  public static Map getPaneles()
  {
    Map toReturn = new HashMap();
    toReturn.put("canmanordprio", "can/canmanordprio");
    return toReturn;
  }
  
  /**
   * Maps each dialog name opened and closed by this class to its resource path.
   */
  public static Map getDialogos()
  {
    Map toReturn = new HashMap();
    toReturn.put("dlgseleccolordprio", 
      "can/dialogos/dlgseleccolordprio");
    toReturn.put("dlgseleccolprio", 
      "can/dialogos/dlgseleccolprio");
    return toReturn;
  }
}
