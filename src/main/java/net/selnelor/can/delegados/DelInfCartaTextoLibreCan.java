/*
 * Builds free-text letters for the candidates of one job offer and sends them to print as a single
 * report. GenerarCartas reads the offer keys, the free text and the candidate list from the first
 * input map. For each candidate, procesarCarta asks the "Emparejamiento" service for offer,
 * entity, person and locality data and flattens it into one map per letter in g_listaDatos; the
 * first candidate also supplies the date and place parameters. imprimirCartas then checks with the
 * server which letters already exist, lets the user skip them, and passes both lists through the
 * sithinlet exchange area to generarCartas, which requests the Jasper prints and emits them. The
 * indicator fields record dialog and print state, and the getters expose it to callers.
 */
package net.selnelor.can.delegados;

import dori.jasper.engine.JRException;
import dori.jasper.engine.JasperPrint;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.informes.interfaces.InterfaceInformes;
import local.informes.obj.ClienteInformes;

import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoEntidad;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoGestorCom;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.SicasException;
import net.util.can.UtilCandidatos;

/**
 * Each call to GenerarCartas resets the candidate lists and letter lists, so one instance can be
 * reused for successive batches.
 */
public class DelInfCartaTextoLibreCan implements InterfaceAcciones,
                                           InterfaceOferta,
                                           InterfacePersonaFisica,
                                           InterfaceGenericaEntidades,
                                           CtesReglasGlobal,
                                           InterfaceCan,
                                           InterfaceInformes,
                                           InterfaceAuxCan,
                                           InterfaceInfoEntidad {

  /**
   * Shared client used for every server request, dialog, message label and data exchange in this
   * class.
   */
  protected SiThinlet sithinlet = null;
  String g_laclase;
  String g_origen;
  /**
   * Report helper whose client and process state getEstadoInforme reads to decide whether printing
   * succeeded.
   */
  InformeGeneralCand informe = null;

  InfoOfe oferta1 = null; //Para coger los datos de la oferta
  ArrayList listpfs1 = null; //Para coger los datos de las pfs
  int indexCandActual; //indice de los candidatos entre 0 y n-1
  int indexCandLimite; //numero de candidatos "n"
  /**
   * One flattened map per letter, appended by procesarCarta in candidate order and possibly
   * replaced by a filtered list in imprimirCartas.
   */
  ArrayList g_listaDatos = null;
  /**
   * Report parameters; it holds at most one map, taken from the first candidate, because
   * procesarCarta adds only when the index is 0.
   */
  ArrayList g_listaParametros = null;
  // ten1: atributos
  boolean indicadorVisibleDlgMensaje;
  /**
   * Set to true while the print is being launched and reset to false once the outcome is known.
   */
  boolean indicadorVisibleDlgImpresora;
  /**
   * True only after getEstadoInforme returned 1 in imprimirCartas; every new letter processed
   * resets it to false.
   */
  boolean indicadorAceptadaImpresora;
  /**
   * Index of the candidate being processed; after a full loop it equals the number of candidates.
   */
  int indicadorCandidatoProcesando;
  /**
   * Free text and office title copied from the input map and written into every letter map under
   * fixed keys.
   */
  String textoLibre = new String();
  String textoCargo = new String();
  /**
   * Contact medium from the input, stamped on every InfoPfs built in recuperaDatosInput.
   */
  String medioDeContacto = new String();
  HashMap datosAll = new HashMap();

/**
 * Constructor de la clase
 */
  public DelInfCartaTextoLibreCan(SiThinlet st) {
    // ten1: inicializaciones de atributos
    indicadorVisibleDlgMensaje           = false;
    indicadorVisibleDlgImpresora         = false;
    indicadorAceptadaImpresora           = false;
    indicadorCandidatoProcesando         = 0;
    sithinlet = st;
    g_laclase = "DelInfCartaTextoLibreCan";
    // The report name combines the "can/" folder with the report id, and "ERCAN0088" is the error
    // code given to the helper.
    informe = new InformeGeneralCand(st, "can/" + "CartaTextoLibreCandidatos", "ERCAN0088");
  } //Del: DelInfCartaTextoLibreCan

  // m1: obtencion de estado del informe
  public int getEstadoInforme(){
    // Returns -1 while the report helper has no client; imprimirCartas treats only the value 1 as
    // printed, so -1 counts as not printed.
    if (informe.getCliente() != null){
      return informe.getEstadoProceso();
    }
    return -1;
  }

  // m2: dialogo visible?
  public boolean getDialogoVisible(){
    return indicadorVisibleDlgMensaje;
  }

  // m3: impresora elegida?
  public boolean getVisibleDlgImpresora(){
    return indicadorVisibleDlgImpresora;
  }

  // m4: carta impresa?
  public boolean getAceptadaImpresora(){
    return indicadorAceptadaImpresora;
  }

  // m5: candidato procesando
  public int getCandidatoProcesando(){
    return indicadorCandidatoProcesando;
  }

  /**
   * The list must hold at least one map with a "LISTA_CANDIDATOS" list, otherwise
   * recuperaDatosInput fails with a runtime exception before any counter is set.
   */
  public void GenerarCartas(ArrayList listDatos) throws FechaException {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this,"Inicio:GenerarCartas() de la clase DelInfCartaTextoLibreCan");
    if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "Pto5.1");
    recuperaDatosInput(listDatos);
    if (Debug.isMensajeEnabled())
              Debug.mensaje(this, "nro de candidatos:" + listpfs1.size());
    if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "Pto5.2");
    // de momento se produciran tantas cartas individuales como indicados
    // por el usuario: listpfs1.size()
    if (Debug.isMensajeEnabled())
              Debug.mensaje(this, "Pto5.3");
    // Counters and both letter lists are rebuilt here, so letters from an earlier call never reach
    // this batch's report.
    indexCandActual =  0;
    indicadorCandidatoProcesando = indexCandActual;
    indexCandLimite = listpfs1.size();
    g_listaDatos = new ArrayList();
    g_listaParametros = new ArrayList();
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Valor de indexCandLimite:" + indexCandLimite);
    // With exactly one candidate the letter is built and printed directly; the outcome is only
    // logged, as in the loop below.
    if (indexCandLimite == 1) {
      if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Pto5.4");
      boolean esImpresa = procesarCarta(oferta1, indexCandActual);
      if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "Pto5.5");
      if (esImpresa) {
        if (Debug.isMensajeEnabled())
                  Debug.mensaje(this, "Pto5.6");
        boolean okImpresa = imprimirCartas();
        if (Debug.isMensajeEnabled())
                  Debug.mensaje(this, "Pto5.7");
        if (okImpresa) {
          if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Pto5.8");
          if (Debug.isMensajeEnabled()) Debug.mensaje(this, "**************** FINAL-01 con impresion ********************");
        } else {
          if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Pto5.9");
          if (Debug.isMensajeEnabled()) Debug.mensaje(this, "**************** FINAL-01 sin impresion ********************");
        }
      } else {
        if (Debug.isMensajeEnabled())
                  Debug.mensaje(this, "Pto5.10");
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "**************** FINAL-01 sin impresion ********************");
      }
      return;
    }

    //Bucle para mostrar las cartas. se mostraran todas las cartas a la vez pero el dialogo
    //de impresion sólo se llamara al final, una vez que se hayan mostrado todas las cartas
    while (indexCandActual < indexCandLimite){//Inicio del bucle
        if (Debug.isMensajeEnabled())
                  Debug.mensaje(this,"indexCandActual->"+indexCandActual);
        if (Debug.isMensajeEnabled())
                  Debug.mensaje(this,"indexCandLimite->"+indexCandLimite);
        // The loop stops at the first candidate whose letter fails and returns without printing;
        // maps already built stay in g_listaDatos until the next call clears them.
        boolean esImpresaBucle= procesarCarta(oferta1, indexCandActual);
        if (esImpresaBucle) {
          if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"CARTA->" + indexCandActual + "->SI impresa");
          indexCandActual++;
          indicadorCandidatoProcesando = indexCandActual;
        } else {
          if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"CARTA->" + indexCandActual + "->NO impresa. ERROR");
          return;
        }
    }//fuera del bucle para todos
    // ten3: imprimir todas las cartas generadas
    boolean okImpresaTodos = imprimirCartas();
    if (okImpresaTodos) {
      if (Debug.isMensajeEnabled()) Debug.mensaje(this,"**************** FINAL-TODOS con impresion ********************");
    }
    else {
      if (Debug.isMensajeEnabled()) Debug.mensaje(this,"**************** FINAL-TODOS sin impresion ********************");
    }
  } //Fin GenerarCartas

  // m6: imprimir cartas
  private boolean imprimirCartas() {
    // Returns true when printing succeeded or when no letter is left to print, and false when the
    // report state is not 1.
    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Entrando en imprimirCartas->",g_laclase);
    //Invocamos al gestor para que compruebe si hay datos ya impresos
    ArrayList lPfs = new ArrayList();
    // The maps in lPfs are the same objects held in g_listaDatos, so the plan type "164" added
    // here also reaches the report data.
    for(int i=0;i<g_listaDatos.size();i++){
      HashMap map = (HashMap)g_listaDatos.get(i);
      map.put("CAM_PFS_COM_TIP_PLAN","164");
      lPfs.add(map);
    }
    // The server returns the candidate list in slot 0 and, in slot 1, a Boolean telling whether
    // any candidate already has a letter.
    InfoProceso mip = new InfoProceso("CAN","GENERAR_CARTA_TEXTO_LIBRE_CAN",
                                        "","CLAVE_CARTATEXTOLIBRE_GRUPCOM",
                                        sithinlet.getTablasValores());
    mip.addDatos(lPfs);
    mip = (InfoProceso) sithinlet.procesarPeticion(mip,"Emparejamiento");
    lPfs = (ArrayList)mip.getDatos(0);
    boolean existeAlguno = ((Boolean)mip.getDatos(1)).booleanValue();
    // The confirmation text depends on how many entries came back: one message for a single entry,
    // another for several. With zero entries imprimirTodos stays true.
    if (existeAlguno){
      boolean imprimirTodos = true;
      if (lPfs.size() == 1)
        imprimirTodos = sithinlet.abrirDialogoConfirmacion(sithinlet.
          getEtiquetaDialogo("dlg_documento_carta_texto_libre",
          "mensCartaYaGeneradaUno"));
      else if (lPfs.size() > 1)
        imprimirTodos = sithinlet.abrirDialogoConfirmacion(sithinlet.
          getEtiquetaDialogo("dlg_documento_carta_texto_libre",
          "mensCartaYaGeneradaVarios"));
      // When the user declines, only entries whose "EXISTE_GRUPO" is not "S" are kept; when the
      // user accepts, g_listaDatos keeps the original maps.
      if (!imprimirTodos){
        //Aqui imprimiremos solo los que no tengan carta grupal
        g_listaDatos = new ArrayList();
        for(int i=0;i<lPfs.size();i++){
          HashMap datos = (HashMap)lPfs.get(i);
          if (!datos.get("EXISTE_GRUPO").equals("S"))
            g_listaDatos.add(datos);
        }
      }
    }
    // If the user's choice leaves no letter, nothing is printed and true is returned, so the
    // caller logs the batch as printed.
    if (g_listaDatos != null && g_listaDatos.size() > 0){
      // generarCartas reads these two lists back by the same keys, so they must be stored before
      // it is called.
      sithinlet.setIntercambio("datos",g_listaDatos);
      if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"g_listaDatos->",g_listaDatos);
      sithinlet.setIntercambio("parametros",g_listaParametros);
      if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"g_listaParametros->",g_listaParametros);
      indicadorVisibleDlgMensaje   = false;
      indicadorVisibleDlgImpresora = true;
      indicadorAceptadaImpresora   = false;
      // Aqui se lanza el informe
      generarCartas();
      // The outcome is read from the report helper rather than from generarCartas, which returns
      // nothing.
      int okImpresion = getEstadoInforme() ;
      if (okImpresion==1){
        indicadorVisibleDlgMensaje   = false;
        indicadorVisibleDlgImpresora = false;
        indicadorAceptadaImpresora   = true;
        if (Debug.isMensajeEnabled())
                  Debug.mensaje(this,"Las cartas SI han sido impresas");
        // fin de la impresion de cartas
      if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"Saliendo de imprimirCartas",this.g_laclase);
      return true;
      }
      else {
      indicadorVisibleDlgMensaje   = false;
      indicadorVisibleDlgImpresora = false;
      indicadorAceptadaImpresora   = false;
      if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"Las cartas NO han sido impresas");
      if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"Saliendo de imprimirCartas",this.g_laclase);
      return false;
      }
    }
    else {
      return true;
    }
  }

  // m7: procesado de cada carta individual
  private boolean procesarCarta(InfoOfe oferta0, int indice){
    // Builds one letter map for the candidate at indice and appends it to g_listaDatos; any
    // exception, including an index outside listpfs1, makes it return false.
    try {
      if (Debug.isMensajeEnabled())
                Debug.mensaje(this,"Inicio:procesarCarta() de la clase: DelInfCartaTextoLibreCan");

      int icand = indice;
      indicadorVisibleDlgMensaje   = false;
      indicadorVisibleDlgImpresora = false;
      indicadorAceptadaImpresora   = false;

      //Recuperar info de la PFS
      InfoPfs pfs0 = (InfoPfs) listpfs1.get(icand);
      InfoProceso ip = null;
      // Comienzo creo de generar la carta
      //Accedemos al gestor para generar la carta
      ip = new InfoProceso("CAN",
                           "GENERAR_CARTA_TEXTO_LIBRE_CAN",
                           "",
                           "CLAVE_GENCARTATEXTOLIBRECAN_GENERAR",
                           sithinlet.getTablasValores());
      // The list is cleared so the offer is at slot 0 and the person at slot 1 of the request.
      ip.getDatos().clear();
      ip.addDatos(oferta0);
      ip.addDatos(pfs0);
      ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
// boton de fallo: aparece solo si hubo alguno
      if (sithinlet.verBotonErrores("btnError",
                                    ip)) {
        sithinlet.verMsjError();
        return false;
      }
      HashMap datosRecup = new HashMap();
      HashMap paramRecup = new HashMap();
      // Recupero la oferta
      datosRecup = recuperarOferta(ip,datosRecup);
      // Recupero las caracteristicas de la ETG
      datosRecup = recuperarETG(ip, datosRecup);
      // Recupero los datos de la persona fisica
      datosRecup = recuperarPersonaFisica(ip, datosRecup);
      //Recupero los datos de la localidad
      datosRecup = recuperarLocalidadPFS(ip, datosRecup);
      //Recuperamos la localidad donde se encuentra el puesto.
      HashMap datos4 = (HashMap)ip.getDatos(4);
      HashMap ubicac = (HashMap)datos4.get("UBICACION_PUESTO");
      String strVacio = new String("");
      String muniPuesto = new String();
      String provPuesto = new String();
      String ubicPuesto = new String();
      muniPuesto = (String)ubicac.get("CAM_OFE_MUN_UBI_DESC");
      muniPuesto = tratarNulo(muniPuesto);
      provPuesto = (String)ubicac.get("CAM_OFE_PRO_UBI_DESC");
      provPuesto = tratarNulo(provPuesto);
      // Example: municipality "Alcala" and province "Madrid" give "Alcala - Madrid", while a
      // missing province gives just "Alcala" with no separator.
      if (muniPuesto.equals(strVacio) || provPuesto.equals(strVacio)) {
        ubicPuesto = muniPuesto+provPuesto;
      }
      else {
        ubicPuesto = muniPuesto+" - "+provPuesto;
      }
      datosRecup.put("CAM_OFE_MUN_PRO_UBI_DESC", ubicPuesto);
      datosRecup.put("CAM_TXT_TEXTO_LIBRE",textoLibre);
      datosRecup.put("CAM_TXT_CARGO_OFICINA", textoCargo);

      //Añado lugar y fecha sistemas
      g_listaDatos.add(datosRecup);
      try{
        String fechaHoy = new Fecha(sithinlet.fechaServidor).fechaAString();
        // Keeps the first ten characters of the formatted server date; a shorter string throws and
        // the inner catch leaves both parameters out.
        fechaHoy = fechaHoy.substring(0,10); //dd/mm/yyyy
        paramRecup.put("FECHA_SISTEMA",fechaHoy);
        HashMap datosExtra = (HashMap)ip.getDatos(3);
        HashMap localExtra = (HashMap)datosExtra.get("LOCALIDAD_PFS");
        // If the locality map is missing, FECHA_SISTEMA is already stored but LUGAR is not.
        paramRecup.put("LUGAR",(String)localExtra.get("LUGAR"));
      }
      catch(Exception e){
        if (Debug.isErrorEnabled())
                  Debug.error(this,e);
      }

      // Parameters from later candidates are built and then discarded, so the whole report uses
      // the first candidate's date and place.
      if (icand == 0) g_listaParametros.add( paramRecup );
      // fin de "supuestamente" generando la carta
      return true;
    } // fin try
    catch (Exception e) {
      if (Debug.isErrorEnabled())
                Debug.error(this,e);
      return false;
    }
  }

  protected SiThinlet getSiThinlet(){
    if (Debug.isMensajeEnabled())
              Debug.mensaje(this,g_laclase,"->getSiThinlet()");
    return this.sithinlet;
  }


/**
 * Returns a new, empty map on each call, as getDialogos does.
 */
public static Map getPaneles(){
    Map toReturn = new HashMap();
    return toReturn;
  }

  public static Map getDialogos(){
    Map toReturn = new HashMap();
    return toReturn;
  }


/**
 * Recupera y almacena los datos del input en una estructura del
 * tipo InfoOfe y otra del tipo ArrayList, la primera para la oferta y
 * la segunda para la lista de candidatos. En caso de que unos dados sean
 * nulos, se almacena el valor null en dichas hashMap.
 * @param listDatosN
 */
  private void recuperaDatosInput(ArrayList listDatosN){
    if (Debug.isMensajeEnabled())
              Debug.mensaje(this,"Inicio:recuperaDatosInput() de la clase: DelInfCartaTextoLibreCan");
    // Both holders are replaced on each call, so candidates from a previous batch are not carried
    // over.
    oferta1 = new InfoOfe();
    listpfs1 = new ArrayList(); //Para coger los datos de las pfs
    // Only the first map of the input list is read; any further elements are ignored.
    HashMap hsDat = (HashMap)listDatosN.get(0);
    datosAll=hsDat;
    medioDeContacto=(String)hsDat.get("CAM_MED_CON");
    textoLibre=(String)hsDat.get("CAM_TXT_TEXTO_LIBRE");
    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de textoLibre:",textoLibre);
    textoCargo=(String)hsDat.get("CAM_TXT_CARGO_OFICINA");
    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de textoCargo:",textoCargo);
    //Recuperar info de la Oferta
    String codAut = (String)hsDat.get("CAM_OFE_COD_AUT");
    // Either branch stores exactly the value read, null included, for each of the three offer
    // keys.
    if (codAut == null) oferta1.put("CAM_OFE_COD_AUT",null);
    else                oferta1.put("CAM_OFE_COD_AUT",codAut);

    String anyo = (String)hsDat.get("CAM_OFE_ANO_REG");
    if (anyo == null) oferta1.put("CAM_OFE_ANO_REG",null);
    else              oferta1.put("CAM_OFE_ANO_REG",anyo);

    String numSec = (String)hsDat.get("CAM_OFE_NUM_SEC");
    if (numSec == null) oferta1.put("CAM_OFE_NUM_SEC",null);
    else                oferta1.put("CAM_OFE_NUM_SEC",numSec);

    // The candidate list must be present in the first map, since its size is read without a null
    // check; each entry becomes one InfoPfs with document type, number, letter and the shared
    // contact medium.
    ArrayList listCan = (ArrayList)((HashMap)listDatosN.get(0)).get("LISTA_CANDIDATOS");
    //Recuperar info de las PFS
    for(int i = 0; i<listCan.size();i++){
      HashMap hsDatos = (HashMap)listCan.get(i);
      InfoPfs pfs0 = new InfoPfs();
      String tipDoc = (String)hsDatos.get("CAM_PFS_TIP_DOC");
      if (tipDoc == null) pfs0.put("CAM_PFS_TIP_DOC",null);
      else                pfs0.put("CAM_PFS_TIP_DOC",tipDoc);
      String numDoc = (String)hsDatos.get("CAM_PFS_NUM_DOC");
      if (numDoc == null) pfs0.put("CAM_PFS_NUM_DOC",null);
      else                pfs0.put("CAM_PFS_NUM_DOC",numDoc);

      String letDoc = (String)hsDatos.get("CAM_PFS_LET_DOC");
      if (letDoc == null) pfs0.put("CAM_PFS_LET_DOC",null);
      else                pfs0.put("CAM_PFS_LET_DOC",letDoc);
      pfs0.put("CAM_SCC_CAN_MED_CON",medioDeContacto);
      listpfs1.add(pfs0);
    }
    if (Debug.isMensajeEnabled())
              Debug.mensaje(this,"Fin:recuperaDatosInput() de la clase: DelInfCartaTextoLibreCan");
  }


  /**
   * Devuelve una cadena "" en caso de que <code>valorIn</code> sea null, y el
   * <code>valorIn</code> en otro caso.
   */
  private String tratarNulo(String valorIn){
    // Example: null gives "" and "Lugo" gives "Lugo", which lets procesarCarta compare against the
    // empty string without a null check.
    String sRetorno = new String();
    if (valorIn == null) sRetorno = "";
    else                 sRetorno = valorIn;
    return sRetorno;
  }

  /**
   * Recupera las características de la oferta a través de un objeto tipo HashMap e introduce estos
   * datos en otro hashMap que será retornado por dicho método.
   */
  private HashMap recuperarOferta(InfoProceso iip, HashMap datosRecup){
    // Copies seven offer fields from the "INFO_OFERTAS" map in reply slot 0; a missing map throws,
    // and procesarCarta turns that into false.
    HashMap datos0 = (HashMap)iip.getDatos(0);
    HashMap ofe = (HashMap)datos0.get("INFO_OFERTAS");
    datosRecup.put("CAM_OFE_UAG_GES",(String)ofe.get("CAM_OFE_UAG_GES"));
    datosRecup.put("CAM_OFE_COD_AUT",(String)ofe.get("CAM_OFE_COD_AUT"));
    datosRecup.put("CAM_OFE_NUM_SEC",(String)ofe.get("CAM_OFE_NUM_SEC"));
    datosRecup.put("CAM_OFE_ANO_REG",(String)ofe.get("CAM_OFE_ANO_REG"));
    datosRecup.put("CAM_OFE_COD_OCU_PRI",(String)ofe.get("CAM_OFE_COD_OCU_PRI"));
    datosRecup.put("CAM_OFE_DESC_COD_OCU_PRI",(String)ofe.get("CAM_OFE_DESC_COD_OCU_PRI"));
    datosRecup.put("CAM_OFE_IDE_OFE_BDA",(String)ofe.get("CAM_OFE_IDE_OFE_BDA"));
    return datosRecup;
  }

  /**
   * Recupera las características de la ETG a través de un objeto tipo HashMap e introduce estos
   * datos en otro hashMap que será retornado por dicho método.
   */
  private HashMap recuperarETG(InfoProceso iip, HashMap datosRecup){
    // Copies the entity's own address and contact fields, then those of its parent entity, from
    // "INFO_ETG" in reply slot 1 under the same key names.
    HashMap datos1 = (HashMap)iip.getDatos(1);
    HashMap etg = (HashMap)datos1.get("INFO_ETG");
    datosRecup.put("CAM_SEG_ETG_RAZ_SOC_OFE",(String)etg.get("CAM_SEG_ETG_RAZ_SOC_OFE"));
    datosRecup.put("CAM_SEG_ETG_MUN_COD_OFE",(String)etg.get("CAM_SEG_ETG_MUN_COD_OFE"));
    datosRecup.put("CAM_SEG_ETG_DIR_NOM_VIA_OFE",(String)etg.get("CAM_SEG_ETG_DIR_NOM_VIA_OFE"));
    datosRecup.put("CAM_SEG_ETG_DIR_NUM_VIA_OFE",(String)etg.get("CAM_SEG_ETG_DIR_NUM_VIA_OFE"));
    datosRecup.put("CAM_SEG_ETG_BIS_DUP_COD_OFE",(String)etg.get("CAM_SEG_ETG_BIS_DUP_COD_OFE"));
    datosRecup.put("CAM_SEG_ETG_DIR_ESC_OFE",(String)etg.get("CAM_SEG_ETG_DIR_ESC_OFE"));
    datosRecup.put("CAM_SEG_ETG_DIR_PIS_OFE",(String)etg.get("CAM_SEG_ETG_DIR_PIS_OFE"));
    datosRecup.put("CAM_SEG_ETG_DIR_LET_NUM_PUE_OFE",(String)etg.get("CAM_SEG_ETG_DIR_LET_NUM_PUE_OFE"));
    datosRecup.put("CAM_SEG_ETG_LOC_COD_OFE",(String)etg.get("CAM_SEG_ETG_LOC_COD_OFE"));
    datosRecup.put("CAM_SEG_ETG_VIA_COD_OFE",(String)etg.get("CAM_SEG_ETG_VIA_COD_OFE"));
    datosRecup.put("CAM_SEG_ETG_PRO_COD_OFE",(String)etg.get("CAM_SEG_ETG_PRO_COD_OFE"));
    datosRecup.put("CAM_SEG_ETG_CPS_COD_OFE",(String)etg.get("CAM_SEG_ETG_CPS_COD_OFE"));
    datosRecup.put("CAM_SEG_ETG_MUN_COD_OFE",(String)etg.get("CAM_SEG_ETG_MUN_COD_OFE"));
    datosRecup.put("CAM_SEG_ETG_RAZ_SOC_JER_SUP",(String)etg.get("CAM_SEG_ETG_RAZ_SOC_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_COD_JER_SUP",(String)etg.get("CAM_SEG_ETG_COD_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_TLF_COD_1_JER_SUP",(String)etg.get("CAM_SEG_ETG_TLF_COD_1_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_TLF_COD_2_JER_SUP",(String)etg.get("CAM_SEG_ETG_TLF_COD_2_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_NUM_FAX_JER_SUP",(String)etg.get("CAM_SEG_ETG_NUM_FAX_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_COR_ELE_JER_SUP",(String)etg.get("CAM_SEG_ETG_COR_ELE_JER_SUP"));

    datosRecup.put("CAM_SEG_ETG_DIR_NOM_VIA_JER_SUP",(String)etg.get("CAM_SEG_ETG_DIR_NOM_VIA_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_DIR_NUM_VIA_JER_SUP",(String)etg.get("CAM_SEG_ETG_DIR_NUM_VIA_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_BIS_DUP_COD_JER_SU",(String)etg.get("CAM_SEG_ETG_BIS_DUP_COD_JER_SU"));
    datosRecup.put("CAM_SEG_ETG_DIR_ESC_JER_SUP",(String)etg.get("CAM_SEG_ETG_DIR_ESC_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_DIR_PIS_JER_SUP",(String)etg.get("CAM_SEG_ETG_DIR_PIS_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_DIR_LET_NUM_PUE_JER_SUP",(String)etg.get("CAM_SEG_ETG_DIR_LET_NUM_PUE_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_LOC_COD_JER_SUP",(String)etg.get("CAM_SEG_ETG_LOC_COD_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_MUN_COD_JER_SUP",(String)etg.get("CAM_SEG_ETG_MUN_COD_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_PRO_COD_JER_SUP",(String)etg.get("CAM_SEG_ETG_PRO_COD_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_VIA_COD_JER_SUP",(String)etg.get("CAM_SEG_ETG_VIA_COD_JER_SUP"));
    datosRecup.put("CAM_SEG_ETG_DIR_LET_NUM_PUE_JER_SUP",(String)etg.get("CAM_SEG_ETG_DIR_LET_NUM_PUE_JER_SUP"));


    return datosRecup;
  }

  /**
   * Recupera los datos de la persona fisica a través de un objeto tipo HashMap e introduce estos
   * datos en otro hashMap que será retornado por dicho método.
   */
  private HashMap recuperarPersonaFisica(InfoProceso iip, HashMap datosRecup) throws SicasException  {
    // Most person fields are filled by UtilCandidatos; any failure is logged and rethrown as a
    // SicasException carrying the same message, which procesarCarta catches.
    try{
    HashMap datos2 = (HashMap)iip.getDatos(2);
    HashMap pfs = (HashMap)datos2.get("INFO_PERSONAS");
    datosRecup = (new UtilCandidatos()).recuperarPersonaFisica(pfs, datosRecup);
    String pais_res = (String)pfs.get("CAM_PFS_PAI_RES");
    String pais_not = (String)pfs.get("CAM_PFS_PAI_NOT");
    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"pais_not:",pais_not);
    // The contact medium stored in the letter comes from the server reply, not from the value
    // typed in the input.
    datosRecup.put("CAM_SCC_CAN_MED_CON",pfs.get("CAM_SCC_CAN_MED_CON"));
    if (Debug.isMensajeEnabled())
              Debug.mensaje(this,"a--X-->",datosRecup);

     return datosRecup;
   }
    catch(Exception e){
      if (Debug.isErrorEnabled())
                Debug.error(this,e);
      throw new SicasException(e.getMessage());
    }
  }


  private HashMap recuperarLocalidadPFS(InfoProceso iip, HashMap datosRecup){
    // Copies the notification locality, municipality and province from "LOCALIDAD_PFS" in reply
    // slot 3.
    HashMap datos3 = (HashMap)iip.getDatos(3);
    HashMap local = (HashMap)datos3.get("LOCALIDAD_PFS");
    datosRecup.put("CAM_PFS_LOC_NOT",(String)local.get("CAM_PFS_LOC_NOT"));
    datosRecup.put("CAM_PFS_MUN_NOT",(String)local.get("CAM_PFS_MUN_NOT"));
    datosRecup.put("CAM_PFS_PRO_NOT",(String)local.get("CAM_PFS_PRO_NOT"));
    return datosRecup;
  }

  // ten: impresion de cartas
  public void generarCartas(){
    // Reads whatever imprimirCartas last put in the exchange area; both lists go to the server in
    // one map under "DATOS" and "PARAMETROS".
    ArrayList aDatos = (ArrayList)sithinlet.getIntercambio("datos");
    ArrayList aParam = (ArrayList)sithinlet.getIntercambio("parametros");
    InfoProceso mip = new InfoProceso("CAN",
        "GENERAR_CARTA_TEXTO_LIBRE_CAN",
        "",
        "CLAVE_CARTATEXTOLIBRE_GENERAR_INF",
        sithinlet.getTablasValores());
    HashMap datos = new HashMap();
    datos.put("DATOS",aDatos);
    datos.put("PARAMETROS",aParam);
    mip.addDatos(datos);
    mip = (InfoProceso)sithinlet.procesarPeticion(mip,"Emparejamiento");
    // The reply holds a list of InfoGestorCom results, one per generated report; a null or empty
    // list adds error "ERCAN0088".
    List result = (ArrayList)((HashMap)mip.getDatos(0)).get("LISTA_INFORMES");
    List lJasperPrint = new ArrayList();
    try {
      if (result != null && !result.isEmpty()){
        ClienteInformes cInformes = new ClienteInformes(sithinlet.getCodeBase());
        // A result with errors has them merged into the request's error map; otherwise the first
        // item of its data is taken as a JasperPrint.
        for(int i=0;i<result.size();i++) {
          InfoGestorCom igc = (InfoGestorCom)result.get(i);
          if (igc.existenErrores()) {
            List lerrores = igc.getErrores();
            //Meter lerrores en errores de mip.
            mip.getMapaMsgErrores().addError(lerrores);
          }
          else{
            if (igc.getDatos() != null){
              JasperPrint objJP = (JasperPrint)igc.getDatos().get(0);
              lJasperPrint.add(objJP);
            }
          }
        }
        if (Debug.isMensajeEnabled())
                  Debug.mensaje(this,"Lista de obj JP:",lJasperPrint);
        // All collected prints are emitted together in one call. If none was produced and no error
        // was recorded, the informational message "IRCAN0002" is added instead.
        if (lJasperPrint != null && !lJasperPrint.isEmpty()) {
          cInformes.emiteInforme(lJasperPrint,"0",null);
        }
        else{
          if (mip.getMapaMsgErrores().isEmpty())
            mip.getMapaMsgInformativos().addError("IRCAN0002");
        }
      }
      else {
        mip.getMapaMsgErrores().addError("ERCAN0088");
      }
    }
    catch (JRException ex) {
      if (Debug.isErrorEnabled())
                Debug.error(this,ex);
    }
    catch (MalformedURLException ex) {
      if (Debug.isErrorEnabled())
                Debug.error(this,ex);
    }
    // Shows the error button for any messages gathered above; it is reached on every path that
    // ends normally.
    sithinlet.verBotonErrores("btnError", mip, true);
  } //Del:generarCartas()

} //Fin de la clase DelInfCartaTextoLibreCan
