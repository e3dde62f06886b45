package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.obj.InfoProceso;
import net.obj.InfoSoli;
import net.obj.UtilesInfo;

/**
 * Delegado para el formulario de sondeo estatal abierto de oferta
 */


public class DelSondeoEstatalAbiertoCan extends DelEmpaEstatalCan 
implements InterfaceAcciones, InterfaceSoli, InterfaceGenericaEntidades {

  private static final int NUMERO_SUBSOLAPAS = 15;

  //Accion del proceso de sondeo estatal
  String accion = "SONDEOABIERTO_ESTATAL"; 

  /**
   * Constructor
   * @param st SiThinlet
   */
  public DelSondeoEstatalAbiertoCan(SiThinlet st) {
    super(st);
    // hijo is set after the parent constructor, so it holds this class name once construction
    // finishes.
    hijo = "DelSondeoEstatalAbiertoCan";
  }

  /**
   * Despliega el panel correspondiente y carga los valores por defecto
   */
  public void iniciaProceso() {
    // A fresh form starts from an empty InfoSoli and InfoOfe before the defaults are loaded.
    m_soli = new InfoSoli();
    m_oferta = new net.obj.InfoOfe();
    valida = (DelValidacionesSondeoOfertaCan) sithinlet.misDelegados.
    get("DelValidacionesSondeoOfertaCan");
    sithinlet.formatearPantalla("cansondestaabierto");
    sithinlet.cambiarOrigenDato("CAM_SOL_CCAA_OFE_GRA_EMP", "GRADOEMPAR-EMPAESTA");
    sithinlet.procesaComp("CAM_SOL_CCAA_OFE_GRA_EMP");
    // The prioritised field is hidden only when the form starts empty, not when it starts from
    // given data.
    sithinlet.ocultarComp("lbl0_CAM_SOL_IND_RES_DEM"); //OCULTA EL CAMPO PRIORIZADO
    sithinlet.ocultarComp("CAM_SOL_IND_RES_DEM");
    // Subpanels are numbered 1 to NUMERO_SUBSOLAPAS, so the loop index is shifted by one.
    for (int i = 0; i < NUMERO_SUBSOLAPAS; i++){
      //El numero de Pnl ='i+1', porque se empieza en 1
      setEstadoComponentes(i + 1, sithinlet, m_soli);
    }
    cargaValoresDefecto(sithinlet, m_soli);
    sithinlet.rellenaPanel("cansondestaabierto", m_soli);
    condicionaCamposPantalla();
  }

  /**
   * Despliega el panel correspondiente y carga los valores recibidos por parametro
   * @param oInfoSoli InfoSoli - contenedor de datos
   */
  public void iniciaProceso(InfoSoli oInfoSoli){
    m_soli = new InfoSoli();
    valida = (DelValidacionesSondeoOfertaCan) sithinlet.misDelegados.
    get("DelValidacionesSondeoOfertaCan");
    m_soli.putAll(oInfoSoli);
    sithinlet.formatearPantalla("cansondestaabierto");
    sithinlet.cambiarOrigenDato("CAM_SOL_CCAA_OFE_GRA_EMP", "GRADOEMPAR-EMPAESTA");
    sithinlet.procesaComp("CAM_SOL_CCAA_OFE_GRA_EMP");

    // The defaults are applied after copying oInfoSoli, so they override any values it carried for
    // the indicator fields, CAM_SOL_CCAA_OFE_EOT and CAM_SOL_AMBI_COD.
    cargaValoresDefecto(sithinlet, m_soli);
    sithinlet.rellenaPanel("cansondestaabierto", m_soli);
    condicionaCamposPantalla();
    // Definicion de campos obligatorios
    ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).camposEmpaEstatal(accion);
    // comprobar el Ambito Busqueda para desactivar sus botones si es necesario.
    ArrayList ambBus= (ArrayList)m_soli.getAmbitoBusqueda();
    // The size check keeps get(0) from failing on an empty list. Only the first search-scope entry
    // decides whether both add buttons are disabled.
    if (ambBus.size() != 0 && ((HashMap)ambBus.get(0)).get("CAM_SABD_AMBI_BUS_COD").equals("6")){
      sithinlet.desactivar("btn0_AGR_AMB_BUS_DEM");
      sithinlet.desactivar("btn1_AGR_AMB_BUS_DEM");
    }
  }

  /**
   * Lanza la consulta de sondeo
   * @param clave String
   */
  @Override
public void lanzarSondeo(String clave) {
    if (sithinlet.validaCaducados(getNombrePanelPrincipal())) {
      if(Debug.isMensajeEnabled()){
        Debug.mensaje(this, "<<<<<<< lanzarSondeo >>>>>>>>>>",clave);
      }
      String tipoProceso =null;
      // Resets the field so the request always goes out with this action, even if it was changed
      // earlier.
      accion = "SONDEOABIERTO_ESTATAL"; 
      tipoProceso ="8";
      InfoProceso ip = new InfoProceso("CAN", accion, proceso,
          "LANZAR_EMPAREJA_ESTATAL", sithinlet.getTablasValores());
      // Recupero el panel principal
      HashMap hPantalla = sithinlet.recuperaPanel(getNombrePanelPrincipal());
      InfoSoli soli = new InfoSoli();


      // These values are written into hPantalla before it is copied into soli, so the request and
      // the validations that read hPantalla both see them.
      hPantalla.put("CAM_SOL_SOL_TIP_PROC",tipoProceso);

      hPantalla.put("CAM_SOL_SOL_ORD_ACT_AMB_BUS","N");
      hPantalla.put("CAM_SOL_SOL_ORD_ACT_AMB_GEO","N");
      hPantalla.put("CAM_SOL_SOL_ORD_ACT_BLQ","N");
      hPantalla.put("CAM_SOL_SOL_ORD_ACT_COL","N");
      hPantalla.put("CAM_SOL_SOL_ORD_ACT_IDI","N");
      hPantalla.put("CAM_SOL_SOL_ORD_ACT_OCU","N");
      hPantalla.put("CAM_SOL_SOL_ORD_ACT_PRO_COL","N");
      hPantalla.put("CAM_SOL_SOL_ORD_ACT_FOR_REQ_SER","N");
      hPantalla.put("CAM_SOL_SOL_CAN_SOL","0"); //Cantidad=>0
      hPantalla.put("CAM_SOL_CCAA_OFE_EOT", null);
      hPantalla.put("CAM_SOL_SOL_TIP_OPE_EST","1");

      soli.putAll(hPantalla);

      // Rows marked as deleted are dropped before validating, so the occurrence counts in
      // validaOcurrenciasEsta count only live rows.
      soli = eliminarBorrados(soli);
      UtilesInfo.mostrar(soli);
      if(Debug.isMensajeEnabled()){
        Debug.mensaje(this, ">>>>> PROCEDE A REALIZAR LAS VALIDACIONES");
      }
      if (sithinlet.estaCompleto(getNombrePanelPrincipal())){
        boolean isOKEstatal = true;
        boolean isOKEntreSolapas = true;
        boolean isOK = true;
        // All three validations run before their results are combined, so every error lands in the
        // error map of ip at once. Chaining them with && would hide the errors of the later
        // checks.
        isOKEstatal = validaOcurrenciasEsta(ip, soli);
        isOKEntreSolapas = valida.validaDatosEntreSolapasAlta(ip, sithinlet,
            hPantalla);
        isOK = validaDatos(ip, hPantalla);
        if (isOKEstatal && isOKEntreSolapas && isOK){
          // A new InfoProceso is built for the request. This is reached only when all validations
          // passed, and the request carries only soli.
          ip = new InfoProceso("CAN", accion, proceso,
              "LANZAR_EMPAREJA_ESTATAL", sithinlet.getTablasValores());

          ip.addDatos(soli);
          ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
          if (sithinlet.verBotonErrores("btnError", ip)) {
            sithinlet.verMsjError();
            // On a server error, m_soli keeps the submitted data.
            m_soli.putAll(soli);
          }
          else {
            if(Debug.isMensajeEnabled()){
              Debug.mensaje(this, "Ahora se llamaria al dialogo de resultados");
            }
            // This expects the first datum to be an InfoSoli with at least one result. Only the
            // first result map is shown in the dialog.
            InfoSoli res = (InfoSoli)ip.getDatos().get(0);
            List resultados = res.getResultadosSondeoEstatal();
            // Muestra los resultados del sondeo en el dialogo
            HashMap hmResultados = (HashMap)resultados.get(0);
            if(Debug.isMensajeEnabled()){
              Debug.mensaje(this, " hmResultados = ",hmResultados);
            }
            sithinlet.abrirDialogo("dlgcanressondeoestofe");
            sithinlet.rellenaPanel("pnl0_AGR_RESULTADOS_SONDEO_ESTATAL", hmResultados);
          }
        }
        else {
          if(Debug.isMensajeEnabled()){
            Debug.mensaje(this, "ERROR AL REALIZAR LAS VALIDACIONES DE LAS SOLAPAS");
          }
          // The errors gathered by the validations above are shown through the same error button.
          if (sithinlet.verBotonErrores("btnError", ip)) {
            sithinlet.verMsjError();
          }
        }
      }else {
        sithinlet.verMsjEmergente(sithinlet.getMensajeCompleto());
      }
    }
  }

  /**
   * Carga los valores por defecto del formulario para la estatal
   * @param sithinlet SiThinlet
   * @param datosPantalla HashMap
   */
  @Override
protected void cargaValoresDefecto(SiThinlet sithinlet, HashMap datosPantalla) {
    // Every CAM_SOL_CCAA_OFE_*_IND indicator defaults to "T", and the search scope code defaults
    // to "1".
    datosPantalla.put("CAM_SOL_CCAA_OFE_EOT", null);
    datosPantalla.put("CAM_SOL_CCAA_OFE_CAR_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_COE_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_DIS_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_INF_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_OEF_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_OFRG_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_OFR_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_PRM_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_SRVO_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_SRVR_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_SRVI_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_SRVO2_IND", "T");
    datosPantalla.put("CAM_SOL_CCAA_OFE_VEH_IND", "T");
    datosPantalla.put("CAM_SOL_AMBI_COD","1");
  }

  /**
   * Limpia el panel segun la identificacion de panel recibida por parametro
   * @param nombrePanel String
   */
  @Override
public void limpiar(String nombrePanel) {
    // The indicators are set again after super.limpiar so that a cleared panel shows "T" as in
    // cargaValoresDefecto.
    super.limpiar(nombrePanel);
    sithinlet.rellena("CAM_SOL_CCAA_OFE_CAR_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_COE_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_DIS_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_INF_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_OEF_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_OFRG_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_OFR_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_PRM_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_SRVO_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_SRVR_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_SRVI_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_SRVO2_IND", "T");
    sithinlet.rellena("CAM_SOL_CCAA_OFE_VEH_IND", "T");
  }

  /**
   * Metodo generico para la insercion de registros en la tabla que se le especifique, desde cada uno de los paneles
   * @param panel String
   * @param nombreDialogo String
   * @param bModificar String
   */
  @Override
public void insertarInfoTabla(String panel, String nombreDialogo, String bModificar) {
    // For these four dialogs the table may hold only one row. A second insert is refused with
    // MENSAJE_OCURRENCIAS, and any other dialog goes straight to the parent class.
    boolean isOK = true;
    if (nombreDialogo.equals("dlgcandatcap")){
      if (((ArrayList)sithinlet.recuperaTabla("AGR_SOLI_CAPA")).size() == 1){
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cansondestaabierto","MENSAJE_OCURRENCIAS"));
        isOK = false;
      }
    }else if (nombreDialogo.equals("dlgcandatforreq")){
      if (((ArrayList)sithinlet.recuperaTabla("AGR_SOLI_FORM_REQU")).size() == 1){
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cansondestaabierto","MENSAJE_OCURRENCIAS"));
        isOK = false;
      }
    }else if (nombreDialogo.equals("dlgcandatidi")){
      if (((ArrayList)sithinlet.recuperaTabla("AGR_SOLI_IDIO")).size() == 1){
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cansondestaabierto","MENSAJE_OCURRENCIAS"));
        isOK = false;
      }
    }else if (nombreDialogo.equals("dlgcandatconinf")){
      if (((ArrayList)sithinlet.recuperaTabla("AGR_SOLI_INFO")).size() == 1){
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cansondestaabierto","MENSAJE_OCURRENCIAS"));
        isOK = false;
      }
    }
    if (isOK){
      super.insertarInfoTabla(panel, nombreDialogo, bModificar);
    }
  }

  /**
   * Finaliza el proceso y cierra el panel
   */
  @Override
public void cancelarAlta(){
    if (Debug.isMensajeEnabled()){
      Debug.mensaje(this, ">>>>> FINALIZA EL PROCESO!!!");
    }
    sithinlet.cerrarFrame();
  }

  /**
   * Lanza las validaciones de ocurrencias cuando se trata de la estatal
   * @param ip InfoProceso
   * @param soli InfoSoli
   * @return boolean - true o false si hay o no error de validacion
   */
  @Override
protected boolean validaOcurrenciasEsta (InterfaceInfoProceso ip,
      InfoSoli soli){
    // Every check runs even after one fails, so all errors are reported together. The method
    // returns false if any check fails.
    boolean isOK = true;

    //se comprueba la situacion laboral
    if (soli.get("CAM_SOL_SIT_LAB_COD") != null &&
        ((String)soli.get("CAM_SOL_SIT_LAB_COD")).equals("01")){
      ip.getMapaMsgErrores().addError("CAM_SOL_SIT_LAB_COD",
          "ERDEM0007");
      isOK = false;
    }
    // se comprueba que haya al menos una ocurrencia de ambito de busqueda
    if (((ArrayList)soli.getAmbitoBusqueda()).size() == 0 ){
      ip.getMapaMsgErrores().addError("AGR_SOLI_AMB_BUS_DEM",
          "ERCAN0170");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Debe existir algun ambito geografico");
      }
      isOK = false;
    }

    // Either a required-training row or an occupation code must be present; having neither is an
    // error.
    if ((((ArrayList)soli.getFormacionRequerida()).size() == 0) && (((String)soli.get("CAM_SOL_OCU_COD")) == null)){
      ip.getMapaMsgErrores().addError("CAM_SOL_OCU_COD",
          "EROFE0002");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Debe existir algun ambito geografico");
      }
      isOK = false;
    }

    // Se comprueba que solo hay 1 ocurrencia de Formacion requerida
    if (((ArrayList)soli.getFormacionRequerida()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_FORM_REQU", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de formación requerida");
      }
      isOK = false;
    }
    // Se comprueba que solo hay 1 ocurrencia de especialidad formativa
    if (((ArrayList)soli.getEspecialidadFormativa()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_ESPE_FORM", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de especialidad formativa");
      }
      isOK = false;
    }
    // Se comprueba que solo hay 1 ocurrencia de ocupaciones alternativas
    if (((ArrayList)soli.getOcupacionesAlternativas()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_OCUP_ALTE", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de ocupaciones alternativas");
      }
      isOK = false;
    }
    // Se comprueba que solo hay 1 ocurrencia de permisos
    if (((ArrayList)soli.getPermisosConducir()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_PERM_COND", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de permisos");
      }
      isOK = false;
    }
    // Se comprueba que solo hay 1 ocurrencia de Vehiculos disponibles
    if (((ArrayList)soli.getVehiculosDisponibles()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_VEHI", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de permisos");
      }
      isOK = false;
    }
    // Se comprueba que solo hay 1 ocurrencia de discapacidades
    if (((ArrayList)soli.getDiscapacidades()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_DISC", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de permisos");
      }
      isOK = false;
    }
    // Se comprueba que solo hay 1 ocurrencia de capacidades
    if (((ArrayList)soli.getCapacidades()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_CAPA", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de permisos");
      }
      isOK = false;
    }
    // Se comprueba que solo hay 1 ocurrencia de idiomas
    if (((ArrayList)soli.getIdiomas()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_IDIO", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de permisos");
      }
      isOK = false;
    }
    // Se comprueba que solo hay 1 ocurrencia de conocimientosInformaticos
    if (((ArrayList)soli.getConocimientosInformaticos()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_INFO", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de permisos");
      }
      isOK = false;
    }
    // Se comprueba que solo hay 1 ocurrencia de certificadosProfesionales
    if (((ArrayList)soli.getCertificadosProfesionales()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_CARN", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de permisos");
      }
      isOK = false;
    }
    // Se comprueba que solo hay 1 ocurrencia de conocimientosEspecificos
    if (((ArrayList)soli.getConocimientosEspecificos()).size() > 1){
      ip.getMapaMsgErrores().addError("AGR_SOLI_CONO_ESPE", "EROFE0097");
      if(Debug.isMensajeEnabled()){
        Debug.mensaje("Ocurrencias de permisos");
      }
      isOK = false;
    }
    return isOK;
  }


  /**
   * Se eliminan los registros cuyo estado sea BORRAR presentes en las tablas enviadas a través de soli
   * @param soli InfoSoli
   * @return InfoSoli - con todos los registros cuyo estado es Borrar eliminados de todas las tablas incluidas en ella
   */
  @Override
protected InfoSoli eliminarBorrados(InfoSoli soli){
    // The parent class runs first, and then the search-scope list is filtered as well. soliSalida
    // is the same object as soli, so the argument itself is changed.
    soli = super.eliminarBorrados(soli);
    InfoSoli soliSalida = soli;
    List listSoli = new ArrayList();
    List listSoliNew = new ArrayList();
    listSoli = soli.getAmbitoBusqueda();
    listSoliNew = new ArrayList();
    listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
    soliSalida.setAmbitoBusqueda(listSoliNew);
    return soliSalida;
  }

  /**
   * Devuelve la relacion de idPanel -> nombreXML
   * @return Map
   */
  public static Map getPaneles() {
    // Maps each panel id to its XML definition path. A new map is built on every call.
    Map toReturn = new HashMap();
    toReturn.put("cansondestaabierto", "can/cansondestaabierto");
    toReturn.put("canemparejaestatal","can/canemparejaestatal");
    toReturn.put("solempofe", "can/solempofe");

    return toReturn;
  }

  @Override
protected String getNombrePanelPrincipal(){
    // Used by lanzarSondeo to check expiry and completeness and to read back the form data.
    return "cansondestaabierto";
  }
}
