/*
 * Runs a criteria search for an offer from candidate-side screens and passes the chosen offer back
 * to the screen that started it. The constructors record the screen to return to, the three field
 * names under which the offer key is handed back, and a client class name. When the search
 * finishes, the key is copied into a map under those field names and sent to the current
 * SiThinlet, cast to the class named by clase_cliente, or to a delegate registered in
 * misDelegados. Leaving or cancelling reformats the return screen. Server requests use module
 * "CAN" and a process name taken from the SiThinlet's current process.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClCartaCertiPerCan;
import net.selnelor.can.ClCartaDispNegPerCan;
import net.selnelor.can.ClCartaTextoLibreCan;
import net.selnelor.can.ClComprDispCitCAT;
import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.can.ClConfCandEmpProteCan;
import net.selnelor.can.ClConsuCanOfe;
import net.selnelor.can.ClConvertirPondAConvCan;
import net.selnelor.can.ClConvertirPondAConvProtCan;
import net.selnelor.can.ClConvertirResAConvCan;
import net.selnelor.can.ClCurriCanDispOfe;
import net.selnelor.can.ClCurriEnviCanOfe;
import net.selnelor.can.ClEmpaEstatalCan;
import net.selnelor.can.ClGesComCan;
import net.selnelor.can.ClGesResSelCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.can.ClManComprDispOfe;
import net.selnelor.can.ClManCriSelPondOfe;
import net.selnelor.can.ClManOrdPrioOfe;
import net.selnelor.can.ClSolEmpOfe;
import net.selnelor.can.ClSondeoOfertaCan;
import net.selnelor.can.ClVincDifuCan;
import net.selnelor.can.ClVincNomCandCan;
import net.selnelor.can.ClVincNomMultCan;
import net.selnelor.ofe.delegados.DelConsultaCrit;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

public class DelConsultaCritFromCan
    extends DelConsultaCrit {

  /**
   * Screen name passed to formatearPantalla when the search is left or cancelled.
   */
  String pantalla_vuelta = "";
  /**
   * These three hold the target field names, not values, for the sequence number, authority code
   * and year of the offer key sent back to the client.
   */
  String cam_panta_num_sec = "";
  String cam_panta_aut = "";
  String cam_panta_anno = "";
  /**
   * Must be non-null before iniciaSituacionesOferta or finalizarConsultaCriterios run, since both
   * call equals on it; neither constructor supplies a default.
   */
  String clase_cliente;

  /**
   * Use this form when the calling screen stores the offer key under its own field names.
   */
  public DelConsultaCritFromCan(SiThinlet st, String pantalla_vuelta,
                                String cam_panta_num_sec,
                                String cam_panta_aut, String cam_panta_anno,
                                String clase_cliente) {
    super(st);
    
    if(Debug.isMensajeEnabled())
      Debug.mensaje(this,"DelConsultaCritFromCan(SiThinlet st, String pantalla_vuelta, String cam_panta_num_sec, String cam_panta_aut, String cam_panta_anno, String clase_cliente)");
    
    this.pantalla_vuelta = pantalla_vuelta;
    this.cam_panta_num_sec = cam_panta_num_sec;
    this.cam_panta_aut = cam_panta_aut;
    this.cam_panta_anno = cam_panta_anno;
    this.clase_cliente = clase_cliente;
  }
  
  /**
   * Uses the offer's own key field names as targets, so the key is handed back under the same
   * names it is read from.
   */
  public DelConsultaCritFromCan(SiThinlet st, String pantalla_vuelta, String clase_cliente) {
    super(st);
    
    if(Debug.isMensajeEnabled())
      Debug.mensaje(this,"DelConsultaCritFromCan(SiThinlet st, String pantalla_vuelta, String clase_cliente)");
    
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "DelConsultaCritFromCan:: pantalla_vuelta: " +
                    pantalla_vuelta);
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "DelConsultaCritFromCan:: clase_cliente: " +
                    clase_cliente);

    this.pantalla_vuelta = pantalla_vuelta;
    cam_panta_num_sec = "CAM_OFE_NUM_SEC";
    cam_panta_aut = "CAM_OFE_COD_AUT";
    cam_panta_anno = "CAM_OFE_ANO_REG";
    this.clase_cliente = clase_cliente;
  }
  
  
  /**
   * Inicia el proceso mostrando la pantalla sin cargar criterios.
   */
  public void iniciaProceso() {
    // The base class shows the screen first; the situation field is then cleared so no earlier
    // value remains.
    super.iniciaProceso();
    getSiThinlet().limpiar("CAM_OFE_COD_SIT_OFE");

  }

  /**
   * Inicia el proceso mostrando la pantalla con los criterios con los que se accede.
   *
   * @param hPantallaCriterios datos ya cargados de una consulta.
   */
  public void iniciaProceso(Map hPantallaCriterios) {
    // The base class loads the given criteria first, then the situation list is filled for this
    // client.
    super.iniciaProceso(hPantallaCriterios);
    setCondicionesIniciales();
  }

  /**
   * Rellena la lista de situaciones de la oferta según la clase cliente.
   */
  public void iniciaSituacionesOferta() {

    // Situation codes allowed for the client, which are then loaded into the list field. For
    // example, clase_cliente "ClGesResSelCan" yields the seven codes 03 to 09, while any class not
    // named here yields only 03, 04 and 05.
    List arSituacionesOferta = new ArrayList();

    if (clase_cliente.equals("ClConsuCanOfe") ||
        clase_cliente.equals("ClConsultaHistorialBusCandiOfe")) {
      arSituacionesOferta.add("01");
      arSituacionesOferta.add("02");
      arSituacionesOferta.add("03");
      arSituacionesOferta.add("04");
      arSituacionesOferta.add("05");
      arSituacionesOferta.add("06");
      arSituacionesOferta.add("07");
      arSituacionesOferta.add("08");
      arSituacionesOferta.add("09");
      arSituacionesOferta.add("10");
    }
    else if (clase_cliente.equals("ClGesResSelCan")) {
      arSituacionesOferta.add("03");
      arSituacionesOferta.add("04");
      arSituacionesOferta.add("05");
      arSituacionesOferta.add("06");
      arSituacionesOferta.add("07");
      arSituacionesOferta.add("08");
      arSituacionesOferta.add("09");
    }
    else {
      arSituacionesOferta.add("03");
      arSituacionesOferta.add("04");
      arSituacionesOferta.add("05");
    }

    getSiThinlet().rellenaLista("CAM_OFE_COD_SIT_OFE", arSituacionesOferta);
  }

  /**
   * Hook run after the criteria screen is started; subclasses can override it to add more initial
   * conditions.
   */
  protected void setCondicionesIniciales() {
    iniciaSituacionesOferta();
  }

  /**
   * Modifica los datos de identificación del moduloActual y proceso actuales.
   *
   * @param modulo módulo actual
   * @param proceso proceso actual
   */
  public void establecerModuloProceso(String modulo, String proceso) {
    // Writes straight into the shared SiThinlet fields; procesoActual is later read by
    // obtenerProcesoFinal to name the server process.
    SiThinlet sithinlet = getSiThinlet();
    sithinlet.moduloActual = modulo;
    sithinlet.procesoActual = proceso;

  }

  /**
   * Finaliza la consulta pasando los datos de la oferta encontrada al cliente
   * correspondiente, que es quien realiza el formateo.
   *
   * @param oInfoOfe datos encontrados
   */
  protected void finalizarConsultaCriterios(InfoOfe oInfoOfe) {
    SiThinlet sithinlet = getSiThinlet();

    // The key is read under the offer's fixed field names and stored under the names held in the
    // cam_panta_* fields.
    String num_sec = (String) oInfoOfe.get("CAM_OFE_NUM_SEC");
    String aut = (String) oInfoOfe.get("CAM_OFE_COD_AUT");
    String anno = (String) oInfoOfe.get("CAM_OFE_ANO_REG");

    HashMap pantalla = new HashMap();
    pantalla.put(cam_panta_num_sec, num_sec);
    pantalla.put(cam_panta_aut, aut);
    pantalla.put(cam_panta_anno, anno);


    // Exact string comparison picks the receiver. Because every name tested is different, at most
    // one branch runs even though some tests are chained with else and others stand alone. A name
    // that matches none does nothing. Most clients receive ejecutaConsulta with an error button
    // name, and the first three pass "btnERROR" while the rest pass "btnError". The Vinc, Carta
    // and Prote clients receive rellenaOferta instead.
    if (clase_cliente.equals("ClConfCandEmpCan"))
      ( (ClConfCandEmpCan) sithinlet).ejecutaConsulta(pantalla, "btnERROR");
    else if (clase_cliente.equals("ClConvertirPondAConvCan"))
      ( (ClConvertirPondAConvCan) sithinlet).ejecutaConsulta(pantalla, "btnERROR");

    if (clase_cliente.equals("ClConvertirResAConvCan"))
      ( (ClConvertirResAConvCan) sithinlet).ejecutaConsulta(pantalla, "btnERROR");
    else if (clase_cliente.equals("ClSolEmpOfe"))
      ( (ClSolEmpOfe) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClManCriSelPondOfe"))
      ( (ClManCriSelPondOfe) sithinlet).ejecutaConsulta(pantalla, "btnError");
    else if (clase_cliente.equals("ClManOrdPrioOfe"))
      ( (ClManOrdPrioOfe) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClSondeoOfertaCan"))
      ( (ClSondeoOfertaCan) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClConsuCanOfe"))
      ( (ClConsuCanOfe) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClManComprDispOfe"))
      ( (ClManComprDispOfe) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClGestionCand"))
      ( (ClGestionCand) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClGesResSelCan"))
      ( (ClGesResSelCan) sithinlet).ejecutaConsulta(pantalla, "btnError");

    // For this client the map goes to the delegate registered under "DelResuSondLibreCan", not to
    // the SiThinlet, so that delegate must already be in misDelegados.
    if (clase_cliente.equals("ClResuSondLibreCan"))
      ( (DelResuSondLibreCan) sithinlet.misDelegados.get(
          "DelResuSondLibreCan")).insertarCandidato(pantalla, "btnError");
    if (clase_cliente.equals("ClGesComCan"))
      ( (ClGesComCan) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClComprDispCitCAT"))
      ( (ClComprDispCitCAT) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClCurriCanDispOfe"))
      ( (ClCurriCanDispOfe) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClCurriEnviCanOfe"))
      ( (ClCurriEnviCanOfe) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClVincNomCandCan"))
      ( (ClVincNomCandCan) sithinlet).rellenaOferta(pantalla);

    if (clase_cliente.equals("ClVincDifuCan"))
      ( (ClVincDifuCan) sithinlet).rellenaOferta(pantalla);
    
    if (clase_cliente.equals("ClCartaCertiPerCan"))
      ( (ClCartaCertiPerCan) sithinlet).rellenaOferta(pantalla);
    
    if (clase_cliente.equals("ClCartaTextoLibreCan"))
        ( (ClCartaTextoLibreCan) sithinlet).rellenaOferta(pantalla);
    
    if (clase_cliente.equals("ClCartaDispNegPerCan"))
        ( (ClCartaDispNegPerCan) sithinlet).rellenaOferta(pantalla);

    if (clase_cliente.equals("ClVincNomMultCan")) {
      if(Debug.isMensajeEnabled())
        Debug.mensaje(this,"Estamos en el if de ClVincNomMultCan");
      
      ( (ClVincNomMultCan) sithinlet).rellenaOferta(pantalla);
    }

    if (clase_cliente.equals("ClEmpaEstatalCan"))
      ( (ClEmpaEstatalCan) sithinlet).ejecutaConsulta(pantalla, "btnError");

    if (clase_cliente.equals("ClConfCandEmpProteCan"))
      ( (ClConfCandEmpProteCan) sithinlet).rellenaOferta(pantalla);

    if (clase_cliente.equals("ClConvertirPondAConvProtCan"))
      ( (ClConvertirPondAConvProtCan) sithinlet).rellenaOferta(pantalla);

    // Like the sondeo-libre case, this hands the key to the already registered
    // "DelVincResuRecerParam" delegate through insertarCandidato.
    if (clase_cliente.equals("ClVincResuRecerParam"))
      ( (DelVincResuRecerParam) sithinlet.misDelegados.get(
          "DelVincResuRecerParam")).insertarCandidato(pantalla, "btnError");
  }

  /**
   * Vuelve a la pantalla inicial.
   */
  protected void salirConsulta() {
    // Does the same work as cancelarConsultaCrit: restores the return screen and shows the
    // btm_Selecc component.
    SiThinlet sithinlet = getSiThinlet();
    sithinlet.formatearPantalla(pantalla_vuelta);
    sithinlet.mostrarComp("btm_Selecc");
  }

  /**
   * Cancela la selección (incompleta) y vuelve al estado inicial.
   */
  public void cancelarConsultaCrit() {
    if(Debug.isMensajeEnabled())
      Debug.mensaje(this,"La pantalla de retorno es " + pantalla_vuelta);
    
    SiThinlet sithinlet = getSiThinlet();
    sithinlet.formatearPantalla(pantalla_vuelta);
    sithinlet.mostrarComp("btm_Selecc");
  }

  /**
   * El proceso varía si se trata de un proceso especial : preparación previa del proceso a enviar.
   *
   * @return elemento proceso
   */
  protected InfoProceso getInfoProcesoConsultaCriterios() {
    // The request names the "consultaCriterios" operation and passes no data, under the process
    // name resolved below.
    String procesoFinal = obtenerProcesoFinal();
    
    return new InfoProceso("CAN",procesoFinal,
                            null,"consultaCriterios",
                            sithinlet.getTablasValores());    
  }
  
  /**
   * La función obtenerProcesoFinal parte aquellos procesos que derivan a otros
   * completando el campos proceso de forma correcta, de lo contrario seguimos
   * con el comportamiento habitual
   * @return procesoFinal
   */
  private String obtenerProcesoFinal(){
    String miProcesoActual = sithinlet.procesoActual;
    
    if(Debug.isMensajeEnabled())
      Debug.mensaje(this,"Estamos en el if de ClVincNomMultCan");
    
    String procesoFinal = null;
    
    // Only one process is renamed. For example, a current process of
    // "VINCULACION_SOND_LIBRE_A_OFE" is sent as "OFERTAS_VINCULACION_SOND_LIBRE", and any other
    // value, null included, is passed through unchanged.
    if("VINCULACION_SOND_LIBRE_A_OFE".equals(miProcesoActual))
      procesoFinal = "OFERTAS_VINCULACION_SOND_LIBRE";
    else
      procesoFinal = miProcesoActual;
      
    return procesoFinal;
  }

  protected InfoProceso getProcesarServlet(InfoProceso ip) {
    
    if(Debug.isMensajeEnabled())
      Debug.mensaje(this,"Estamos en getProcesarServlet");
    
    // Estos procesos se marcan como ya validados
    if ( ip.getProceso().equals("GESTION_COMPARTIDA_CANDIDATOS") ||
         ip.getProceso().equals("COMPR_DISP_CIT_CAT") )
      ip.setValidado(true);

    if(Debug.isMensajeEnabled())
      Debug.mensaje(this,"En getProcesarServlet, ",ip);
    
    // The request goes through procesarPeticion with "Emparejamiento", the same target used by
    // consultarETGCAT.
    return (InfoProceso) getSiThinlet().procesarPeticion(ip,
        "Emparejamiento");

  }

  /**
   * consultamos en la BD la lista de etg a la que pertenece el usuario conectado
   * @return - List, lista de ETG
   */
  public List consultarETGCAT() {

	try{
	  if(Debug.isMensajeEnabled())
		  Debug.mensaje(this,"Entrando en consultarETGCAT");
	  
	  List listaETGCAT = new ArrayList();

	  //montamos el proceso para consultar en BD la lista de ETG del usuario
	  String procesoFinal = obtenerProcesoFinal();
	  
	  // Asks for the user's ETG list under the same resolved process name, using the
	  // "CLAVE_OBTENER_LISTA_ETG_CAT" operation.
	  InfoProceso ipListCAT = new InfoProceso("CAN", 
			  procesoFinal, "",
			  "CLAVE_OBTENER_LISTA_ETG_CAT",
			  sithinlet.getTablasValores());

	  //Comprobamos si hay errores
	  ipListCAT = (InfoProceso) sithinlet.procesarPeticion(ipListCAT, "Emparejamiento");
	  InfoError mapaMsgErrores = ipListCAT.getMapaMsgErrores();

	  //si hay errores, mostramos el mensaje
	  if (!mapaMsgErrores.isEmpty()) {
		  if(Debug.isMensajeEnabled())
			  Debug.mensaje(this,"Error en consultarETGCAT");
		  
	    sithinlet.verBotonErrores("btnError", ipListCAT);
	    sithinlet.verMsjError();
	    return null;
	  }

	  // The list is taken from the first data slot of the reply; the empty list created above is
	  // replaced and only serves as an initial value.
	  listaETGCAT = (List) ipListCAT.getDatos(0);
	  if(Debug.isMensajeEnabled())
		  Debug.mensaje(this,"consultarETGCAT, lista de etgCAT = ",listaETGCAT);


	  return listaETGCAT;
  } catch (Exception e) {
	  if(Debug.isErrorEnabled())
		  Debug.error(this, e);
	  
	  if(Debug.isMensajeEnabled())
		  Debug.mensaje(this,"Error en consultarETGCAT");
	  
	  return null;
  }
  }

}
