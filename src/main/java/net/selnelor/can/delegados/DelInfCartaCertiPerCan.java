/*
 * Builds and prints certificate letters for the candidates of one job offer. The input maps give
 * the offer key and each candidate's document. procesarCarta asks the backend through
 * procesarPeticion for combined offer, ETG, person, locality and workplace data, and fills two
 * parallel lists with one entry per candidate. GenerarCartas then asks which letters already exist
 * and lets the user drop those, and generarCartas sends both lists back and prints the returned
 * JasperPrint objects. Process names and keys change when the client is a ClGesComCan, and in that
 * case only the first candidate is sent.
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

import net.selnelor.can.ClGesComCan;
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
import net.obj.InfoGestorCom;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
 * One instance keeps the offer, the candidates and the two letter lists between GenerarCartas and
 * the later dialog callbacks, so those callbacks only work after GenerarCartas has run.
 */
public class DelInfCartaCertiPerCan implements InterfaceAcciones, InterfaceOferta, InterfacePersonaFisica
			, InterfaceGenericaEntidades, CtesReglasGlobal, InterfaceCan, InterfaceInformes, InterfaceAuxCan
			, InterfaceInfoEntidad {

  /**
   * The client used for every backend request, dialog and error display in this class.
   */
  protected SiThinlet sithinlet = null;

  String g_laclase = null;
  String g_origen = null;

  InformeGeneralCand informe = null;

  /**
   * Offer key built from the first input map and reused by dlg_aceptar.
   */
  InfoOfe oferta1 = null;
  /**
   * InfoPfs entries, one per input map and in input order; procesarCarta sends either this whole
   * list or only its first entry.
   */
  ArrayList listpfs1 = null;

  /**
   * indexCandActual starts at 0 in GenerarCartas and moves to 1 after a successful build;
   * indicadorCandidatoProcesando mirrors it for getCandidatoProcesando.
   */
  int indexCandActual;
  int indexCandLimite;

  /**
   * Parallel lists: entry i of g_listaParametros holds the date and place for the merged letter
   * data at entry i of g_listaDatos, so any filtering must remove from both at the same index.
   */
  ArrayList g_listaDatos = null;
  ArrayList g_listaParametros = null;

  /**
   * These three flags are set to false by procesarCarta and cerrarDialogo and are read through the
   * getters below.
   */
  boolean indicadorVisibleDlgMensaje = false;
  boolean indicadorVisibleDlgImpresora = false;
  boolean indicadorAceptadaImpresora = false;
  
  int indicadorCandidatoProcesando = 0;

  public DelInfCartaCertiPerCan(SiThinlet st) {
    this.sithinlet = st;
    g_laclase = "DelInfCartaCertiPerCan";
    // The report helper gets the template path and the code ERCAN0088, the same code generarCartas
    // records when no report comes back.
    informe = new InformeGeneralCand(st, "can/canCartaCertiPerceptores", "ERCAN0088");
  }

// Son los métodos públicos que se recogen fuera de la Clase Delegada -------------------------------------

  public int getEstadoInforme() {
    // Returns -1 while the helper has no client, so a caller can tell "not started" apart from a
    // real process state.
    return ((informe.getCliente() != null) ? informe.getEstadoProceso() : -1);
  } // getEstadoInforme

  public boolean getDialogoVisible() {
	return indicadorVisibleDlgMensaje;
  } // getDialogoVisible
  
  public boolean getVisibleDlgImpresora() {
	  return indicadorVisibleDlgImpresora;
  }	// getVisibleDlgImpresora
  
  public boolean getAceptadaImpresora() {
	  return indicadorAceptadaImpresora;
  }	// getAceptadaImpresora
  
  public int getCandidatoProcesando() {
	  return indicadorCandidatoProcesando;
  }	// getCandidatoProcesando

  /**
   * Runs one full letter cycle: it loads the input, builds the data for all candidates at once,
   * tags each entry, asks which letters already exist and, after an optional confirmation, prints.
   * The input list must hold at least one map, because the offer key is read from the first one.
   */
  public void GenerarCartas(ArrayList listDatosN) { // Esta es la llamada "exterior"
    if (Debug.isMensajeEnabled()){
      Debug.mensaje(this, "Entrando en GenerarCartas->", g_laclase);
    } // if

    recuperaDatosInput(listDatosN);

    indexCandActual = 0;
    indicadorCandidatoProcesando = indexCandActual;
    indexCandLimite = listpfs1.size();

    // Fresh lists are needed because procesarCarta only appends to them.
    g_listaDatos = new ArrayList();
    g_listaParametros = new ArrayList();

    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "indexCandActual->"+indexCandActual);
    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"indexCandLimite->" + indexCandLimite);

    // Builds both lists in one call; on false nothing is printed and only the debug trace records
    // it.
    boolean esImpresa = procesarCarta(oferta1);

    if (esImpresa) {
      if (Debug.isMensajeEnabled()) Debug.mensaje(this,"CARTA->" + indexCandActual + "->SI impresa");
      // Moves past the batch just built; since all candidates are built together, this only goes
      // from 0 to 1.
      indexCandActual++;
      indicadorCandidatoProcesando = indexCandActual;
      
      ArrayList lPfs = new ArrayList();
  	    
      // These maps are the same objects held in g_listaDatos, so the tag "8" also stays in the
      // data that generarCartas later sends.
      for (int i=0; i<g_listaDatos.size(); i++) {
    	  HashMap map = (HashMap)g_listaDatos.get(i);
  		  map.put("CAM_PFS_COM_TIP_PLAN", "8");
  	      lPfs.add(map);
      }	// for i
      
      if (Debug.isMensajeEnabled()) {
    	  Debug.mensaje(this, "LPFS", lPfs);
      }	// if

      // Asks the backend which candidates already have the letter. Reply slot 0 is the list of
      // maps, each carrying EXISTE_GRUPO, and slot 1 is a Boolean that is true when any letter
      // exists.
      InfoProceso mip = new InfoProceso("CAN", "GENERAR_CARTA_CERTI_PER", "", "CLAVE_CARTACERTIPER_EXISTEN", sithinlet.getTablasValores());
      mip.addDatos(lPfs);
      mip = (InfoProceso) sithinlet.procesarPeticion(mip, "Emparejamiento");
      lPfs = (ArrayList)mip.getDatos(0);
      boolean existeAlguno = (Boolean)mip.getDatos(1);
	    
      if (existeAlguno) {
	    boolean imprimirTodos = true;
	    // If the user confirms, every entry is kept and the letters are printed again for all.
	    imprimirTodos = sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaDialogo("dlgmsjcarcertiperceptores", "MsjCartaYaEnviadaMultiple"));
	    // Declined: both lists are rebuilt, keeping only maps whose EXISTE_GRUPO is not "S", with
	    // the parameter at the same index taken from the old list. This holds only if the reply
	    // keeps the order and size of the list sent. Example: flags N, S, N keep entries 0 and 2
	    // together with parameters 0 and 2.
	    if (!imprimirTodos) {
	      g_listaDatos = new ArrayList();
	      ArrayList listaParam = g_listaParametros;
	      g_listaParametros = new ArrayList();
	      for (int i=0; i<lPfs.size(); i++) {
	        HashMap datos = (HashMap)lPfs.get(i);
	        if (!datos.get("EXISTE_GRUPO").equals("S")) {
	          g_listaDatos.add(datos);
	          g_listaParametros.add(listaParam.get(i));
	        }	// if
	      }	// for i
	    }	// if
	  }	// if
	    
      // If every candidate was dropped, nothing is printed and no message is shown.
      if (g_listaDatos!=null && g_listaDatos.size()>0) generarCartas();

    }else{
      if (Debug.isMensajeEnabled()) Debug.mensaje(this,"CARTA->" + indexCandActual + "->NO impresa. ERROR");
    } // if
  } // GenerarCartas

// Son los métodos públicos del Interface ----------------------------------------------------------------- 

  public void cerrarDialogo(){
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "Entrando en cerrarDialogo->", g_laclase);
    } // if
    // Closes the dialog registered in getDialogos and clears the dialog flags, so the getters
    // report nothing pending.
    sithinlet.cerrarDialogo("dlgmsjcarcertiperceptores");
    indicadorVisibleDlgMensaje = false;
    indicadorVisibleDlgImpresora = false;
    indicadorAceptadaImpresora = false;
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "**************** FINAL-02 ********************");
  } // cerrarDialogo

  public void dlg_aceptar(){
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "Entrando en dlg_aceptar->", g_laclase);
    }	// if
    // Rebuilds the lists from the oferta1 and listpfs1 kept by the last GenerarCartas and prints
    // directly, without the existing-letter check or the "8" tag that GenerarCartas adds.
    sithinlet.cerrarDialogo("dlgmsjcarcertiperceptores");
    g_listaDatos = new ArrayList();
    g_listaParametros = new ArrayList();
    boolean esImpresa = procesarCarta(oferta1);
    if (esImpresa) {
      generarCartas();
    }	else {
      if (Debug.isMensajeEnabled()) Debug.mensaje(this, "**************** FINAL-03 sin IMPRESION ********************");
    }	// if
  } // dlg_aceptar

// Son los métodos privados de la Clase ------------------------------------------------------------------

  // Consulta si ya se envió la carta al candidato indicado
  private boolean procesarEnviada(InfoOfe oferta, int indice) {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "Entrando en procesarEnviada", g_laclase);
    }	// if
    // Sends the offer with only the candidate at this index, which must lie within listpfs1.
    int icand = indice;
    InfoPfs pfs0 = (InfoPfs)listpfs1.get(icand);
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "pfs0->", pfs0);
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "oferta0->", oferta);
    InfoProceso ip;
    // With a ClGesComCan client the shared-management process and key are used and the request is
    // marked validated; otherwise the letter process runs with the single-check key.
    if (sithinlet instanceof ClGesComCan) {
      ip = new InfoProceso ("CAN","GESTION_COMPARTIDA_CANDIDATOS", "","CLAVE_CARTACERTIPER_EXISTE_GESCOMCAN", sithinlet.getTablasValores());
      ip.setValidado(true);
    } else {
      ip = new InfoProceso ("CAN","GENERAR_CARTA_CERTI_PER", "","CLAVE_CARTACERTIPER_EXISTE", sithinlet.getTablasValores());
    }	// if
    ip.getDatos().clear();
    ip.addDatos(oferta);
    ip.addDatos(pfs0);
    ip = (InfoProceso) sithinlet.procesarPeticion (ip , "Emparejamiento");
    // If the reply carries errors, the error button is shown and the letter counts as not sent.
    if (sithinlet.verBotonErrores("btnError",ip)) {
      sithinlet.verMsjError();
      return false;
    } // if
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Saliendo de procesarEnviada", g_laclase);
    String strSi = new String("S");
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "strSi->", strSi);
    String strdato = (String) ip.getDatos(0);
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "strdato->", strdato);
    // Only the exact string "S" in reply slot 0 means the letter was sent; any other string gives
    // false.
    if (strdato.equals(strSi)) {
      return true;
    }	// if
    return false;
  } // procesarEnviada

  /**
   * Appends one merged data map and one parameter map per person returned by the backend. It
   * returns false on a reported error or on any exception, and callers must reset both lists
   * first.
   */
  private boolean procesarCarta(InfoOfe oferta) {
    try {
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "Entrando en procesarCarta", g_laclase);
      }	// if
	  indicadorVisibleDlgMensaje = false;
	  indicadorVisibleDlgImpresora = false;
	  indicadorAceptadaImpresora = false;
      ///////////////////////////////////////////////////////
      /// Obtengo los datos combinados a partir de       /////
      /// la Oferta, la entidad y las personas fisicas ////////
      /////////////////////////////////////////////////////
      InfoProceso ip;
      // The ClGesComCan branch sends only the first candidate, and the recuperar methods later
      // unwrap single maps; the other branch sends the whole list and expects lists back.
      if (sithinlet instanceof ClGesComCan) {
	  	ip = new InfoProceso ("CAN","GESTION_COMPARTIDA_CANDIDATOS", "","CLAVE_CARTACERTIPER_GENERAR_GESCOMCAN", sithinlet.getTablasValores());
		ip.setValidado(true);
		ip.getDatos().clear();
		ip.addDatos(oferta);
		ip.addDatos(listpfs1.get(0));
      } else {
    	  ip = new InfoProceso ("CAN","GENERAR_CARTA_CERTI_PER", "","CLAVE_CARTACERTIPER_GENERAR_MASIVO", sithinlet.getTablasValores());
    	  ip.getDatos().clear();
    	  ip.addDatos(oferta);
    	  ip.addDatos(listpfs1);
	}	// if
      ip = (InfoProceso) sithinlet.procesarPeticion (ip , "Emparejamiento");
      if (sithinlet.verBotonErrores("btnError",ip)) {
        sithinlet.verMsjError();
        return false;
      } // if
      HashMap datosRecup = new HashMap();
	    HashMap paramRecup = new HashMap();
      // Reply slots used: 0 offer, 1 ETG, 2 persons, 3 person localities, 4 workplace location. A
      // missing map in any of them ends in the outer catch.
      HashMap datosRecupOfe = recuperarOferta(ip);
      HashMap datosRecupEtg = recuperarETG(ip);
      ArrayList datosRecupPfs = recuperarPersonaFisica(ip);
      ArrayList datosRecupLoc = recuperarLocalidadPFS(ip);
      /* obtener puesto de trabajo */
	    HashMap datos4 = (HashMap) ip.getDatos(4);
	    HashMap ubicac = (HashMap) datos4.get("UBICACION_PUESTO");
	    String strVacio = new String("");
	    String muniPuesto = new String();
	    String provPuesto = new String();
	    String ubicPuesto = new String();
      /* extraigo municipio y provincia */
	    muniPuesto = (String) ubicac.get("CAM_OFE_MUN_UBI_DESC");
      muniPuesto = tratarNulo(muniPuesto);
	    provPuesto = (String) ubicac.get("CAM_OFE_PRO_UBI_DESC");
      provPuesto = tratarNulo(provPuesto);
	    // Joins town and province with " - " only when both are present. For example, "A" and "B"
	    // give "A - B", "A" and null give "A", and two nulls give an empty string.
	    if (muniPuesto.equals(strVacio) || provPuesto.equals(strVacio)) {
	  	  ubicPuesto = muniPuesto+provPuesto;
		} else {
		  ubicPuesto = muniPuesto + " - " + provPuesto;
	     }	// if
      HashMap datosRecupUbi = new HashMap();
      datosRecupUbi.put("CAM_OFE_MUN_PRO_UBI_DESC", ubicPuesto);
      // Later putAll calls overwrite earlier keys, so person, locality and location values win
      // over offer and ETG values on a clash. The locality list must be at least as long as the
      // person list, because it is read at the same index.
      for (int i = 0; i < datosRecupPfs.size(); i++) {
		  	datosRecup = new HashMap();
		  	paramRecup = new HashMap();
		  	datosRecup.putAll(datosRecupOfe);
			  datosRecup.putAll(datosRecupEtg);
   			datosRecup.putAll(((HashMap)datosRecupPfs.get(i)));
		  	datosRecup.putAll(((HashMap)datosRecupLoc.get(i)));
	 		datosRecup.putAll(datosRecupUbi);
			  g_listaDatos.add(datosRecup);

        try{
		     	// fecha del sistema
          String fechaHoy = (new Fecha(sithinlet.fechaServidor)).getFechaCorta();
			    paramRecup.put("FECHA_SISTEMA", fechaHoy);
          // LUGAR is copied from the same locality map that was merged into the data at this
          // index.
          paramRecup.put("LUGAR", (String) ((HashMap)datosRecupLoc.get(i)).get("LUGAR"));
        } catch (Exception e) {
          if (Debug.isErrorEnabled()) Debug.error(this, e);
          return false;
        } // try

	 		  g_listaParametros.add(paramRecup);
      } // for i
	    return true;
    } catch (Exception e) {
      if (Debug.isErrorEnabled()) Debug.error(this, e);
      return false;
    } // try
  } // procesarCarta

  protected SiThinlet getSiThinlet() {
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, g_laclase, "->getSiThinlet()");
    return sithinlet;
  }

  /**
   * No panels are registered for this delegate; each call returns an empty map.
   */
  public static Map getPaneles() {
    Map toReturn = new HashMap();
    return toReturn;
  }

  public static Map getDialogos() {
    Map toReturn = new HashMap();
    // The one dialog used here, mapping its name to its resource path; cerrarDialogo and
    // dlg_aceptar close it by that name.
    toReturn.put("dlgmsjcarcertiperceptores","can/dialogos/dlgmsjcarcertiperceptores");
    return toReturn;
  }

  private void recuperaDatosInput(ArrayList listDatosN) {
    if (Debug.isMensajeEnabled()){
      Debug.mensaje(this, "Entrando en recuperaDatosInput->", g_laclase);
    } // if
    // Rebuilds oferta1 and listpfs1 from scratch on each call. The offer key comes only from the
    // first map, while every map, the first included, yields one InfoPfs; an empty list throws at
    // get(0).
    oferta1 = new InfoOfe();
    listpfs1 = new ArrayList();
    HashMap hsDat = (HashMap)listDatosN.get(0);
    String codAut = (String)hsDat.get("CAM_OFE_COD_AUT");
    // Both branches store the value that was read, so a missing key becomes an explicit null
    // entry.
    if (codAut == null) {
      oferta1.put("CAM_OFE_COD_AUT",null);
    }else{
      oferta1.put("CAM_OFE_COD_AUT",codAut);
    } // if
    String anyo = (String)hsDat.get("CAM_OFE_ANO_REG");
    if (anyo == null) {
      oferta1.put("CAM_OFE_ANO_REG",null);
    }else{
      oferta1.put("CAM_OFE_ANO_REG",anyo);
    } // if
    String numSec = (String)hsDat.get("CAM_OFE_NUM_SEC");
    if (numSec == null) {
      oferta1.put("CAM_OFE_NUM_SEC",null);
    }else{
      oferta1.put("CAM_OFE_NUM_SEC",numSec);
    } // if
    for (int i=0; i<listDatosN.size(); i++) {
      HashMap hsDatos = (HashMap)listDatosN.get(i);
      InfoPfs pfs0 = new InfoPfs();
      String tipDoc = (String)hsDatos.get("CAM_PFS_TIP_DOC");
      if (tipDoc == null) {
        pfs0.put("CAM_PFS_TIP_DOC",null);
      }else{
        pfs0.put("CAM_PFS_TIP_DOC",tipDoc);
      } // if
      String numDoc = (String)hsDatos.get("CAM_PFS_NUM_DOC");
      if (numDoc == null) {
        pfs0.put("CAM_PFS_NUM_DOC",null);
      }else{
        pfs0.put("CAM_PFS_NUM_DOC",numDoc);
      } // if
      String letDoc = (String)hsDatos.get("CAM_PFS_LET_DOC");
      if (letDoc == null) {
        pfs0.put("CAM_PFS_LET_DOC",null);
      }else{
        pfs0.put("CAM_PFS_LET_DOC",letDoc);
      } // if
      // The contact field is copied as it is, without the null check used for the document fields.
      pfs0.put("CAM_SCC_CAN_MED_CON",hsDatos.get("CAM_SCC_CAN_MED_CON"));
      listpfs1.add(pfs0);
    } // for i
    if (Debug.isMensajeEnabled()){
      Debug.mensaje(this, "Saliendo de recuperaDatosInput->", g_laclase);
    } // if
  } // recuperaDatosInput

  private String tratarNulo(String valorIn) {
    String sRetorno = new String();
    // Maps null to an empty string and returns any other value unchanged, so the location join can
    // test with equals.
    if (valorIn == null) {
      sRetorno = "";
    } else {
      sRetorno = valorIn;
    }	// if
    return sRetorno;
  } // tratarNulo

// en estos métodos se realiza la recuperación de los datos asignándose al objeto correspondiente
  private HashMap recuperarOferta(InfoProceso iip) {
    // Copies a fixed set of offer keys from the INFO_OFERTAS map in reply slot 0; a key absent
    // there is stored as null.
    HashMap ofe = (HashMap)((HashMap)iip.getDatos(0)).get("INFO_OFERTAS");
    HashMap ret = new HashMap();
        ret.put("CAM_OFE_UAG_GES",            (String)ofe.get("CAM_OFE_UAG_GES"));
        ret.put("CAM_OFE_COD_AUT",            (String)ofe.get("CAM_OFE_COD_AUT"));
        ret.put("CAM_OFE_NUM_SEC",            (String)ofe.get("CAM_OFE_NUM_SEC"));
        ret.put("CAM_OFE_ANO_REG",            (String)ofe.get("CAM_OFE_ANO_REG"));
        ret.put("CAM_OFE_COD_OCU_PRI",        (String)ofe.get("CAM_OFE_COD_OCU_PRI"));
        ret.put("CAM_OFE_DESC_COD_OCU_PRI",   (String)ofe.get("CAM_OFE_DESC_COD_OCU_PRI"));
        ret.put("CAM_OFE_IDE_OFE_BDA",        (String)ofe.get("CAM_OFE_IDE_OFE_BDA"));
        ret.put("CAM_OFE_TIP_OFE",            (String)ofe.get("CAM_OFE_TIP_OFE"));
        ret.put("CAM_OFE_COD_ACC_SER_REL",    (String)ofe.get("CAM_OFE_COD_ACC_SER_REL"));
        ret.put("CAM_OFE_TXT_LLI_SER_REL",    (String)ofe.get("CAM_OFE_TXT_LLI_SER_REL"));
    return ret;
  } // recuperarOferta

  private HashMap recuperarETG(InfoProceso iip) {
    // Does the same for the INFO_ETG map in slot 1; the municipality key appears twice, so its
    // second put writes the same value again.
    HashMap etg = (HashMap)((HashMap)iip.getDatos(1)).get("INFO_ETG");
    HashMap ret = new HashMap();
        ret.put("CAM_SEG_ETG_RAZ_SOC",        (String)etg.get("CAM_SEG_ETG_RAZ_SOC"));
        ret.put("CAM_SEG_ETG_MUN_COD",        (String)etg.get("CAM_SEG_ETG_MUN_COD"));
        ret.put("CAM_SEG_ETG_DIR_NOM_VIA",    (String)etg.get("CAM_SEG_ETG_DIR_NOM_VIA"));
        ret.put("CAM_SEG_ETG_DIR_NUM_VIA",    (String)etg.get("CAM_SEG_ETG_DIR_NUM_VIA"));
        ret.put("CAM_SEG_ETG_BIS_DUP_COD",    (String)etg.get("CAM_SEG_ETG_BIS_DUP_COD"));
        ret.put("CAM_SEG_ETG_DIR_ESC",        (String)etg.get("CAM_SEG_ETG_DIR_ESC"));
        ret.put("CAM_SEG_ETG_DIR_PIS",        (String)etg.get("CAM_SEG_ETG_DIR_PIS"));
        ret.put("CAM_SEG_ETG_DIR_LET_NUM_PUE",(String)etg.get("CAM_SEG_ETG_DIR_LET_NUM_PUE"));
        ret.put("CAM_SEG_ETG_LOC_COD",        (String)etg.get("CAM_SEG_ETG_LOC_COD"));
        ret.put("CAM_SEG_ETG_VIA_COD",        (String)etg.get("CAM_SEG_ETG_VIA_COD"));
        ret.put("CAM_SEG_ETG_PRO_COD",        (String)etg.get("CAM_SEG_ETG_PRO_COD"));
        ret.put("CAM_SEG_ETG_CPS_COD",        (String)etg.get("CAM_SEG_ETG_CPS_COD"));
        ret.put("CAM_SEG_ETG_MUN_COD",        (String)etg.get("CAM_SEG_ETG_MUN_COD"));
    return ret;
  } // recuperarETG

  /**
   * Returns one map per person, each built by UtilCandidatos from an INFO_PERSONAS entry in slot
   * 2. In ClGesComCan mode that entry is a single map, which is wrapped in a one-element list so
   * both modes share the loop.
   */
  private ArrayList recuperarPersonaFisica(InfoProceso iip)
  		throws Exception {
    ArrayList ret = new ArrayList();
    UtilCandidatos uc = new UtilCandidatos();
    ArrayList lPfs;
    if (sithinlet instanceof ClGesComCan) {
    	lPfs = new ArrayList();
        lPfs.add(((HashMap)iip.getDatos(2)).get("INFO_PERSONAS"));
    } else {
    	lPfs = (ArrayList)((HashMap)iip.getDatos(2)).get("INFO_PERSONAS");
    }	// if
    for (int i = 0; i < lPfs.size(); i++) {
      ret.add(uc.recuperarPersonaFisica((HashMap)lPfs.get(i)));
    } // for i
    return ret;
  } // recuperarPersonaFisica

  private ArrayList recuperarLocalidadPFS(InfoProceso iip) {
    ArrayList ret = new ArrayList();
    ArrayList local;
    // Uses the same wrapping for LOCALIDAD_PFS in slot 3; each output map keeps only the
    // notification place, the province description and LUGAR.
    if (sithinlet instanceof ClGesComCan) {
    	local = new ArrayList();
    	local.add(((HashMap)iip.getDatos(3)).get("LOCALIDAD_PFS"));
    } else {
    	local = (ArrayList)((HashMap)iip.getDatos(3)).get("LOCALIDAD_PFS");
    }	// if
    for (int i = 0; i < local.size(); i++) {
      HashMap tmp = new HashMap();
      tmp.put("CAM_PFS_LOC_NOT",            (String)((HashMap)local.get(i)).get("CAM_PFS_LOC_NOT"));
      tmp.put("CAM_PROV_DESC_PFS",          (String)((HashMap)local.get(i)).get("CAM_PROV_DESC_PFS"));
      tmp.put("LUGAR",                    (String)((HashMap)local.get(i)).get("LUGAR"));
      ret.add(tmp);
    } // for i
    return ret;
  } // recuperarLocalidadPFS
  
  public void generarCartas() {
    
	  	// Sends both lists as DATOS and PARAMETROS in one request and prints every report returned
	  	// without errors in a single emission; the messages gathered on mip are shown at the end
	  	// whatever the outcome.
	  	ArrayList aDatos = g_listaDatos;
	    ArrayList aParam = g_listaParametros;
	    
	    InfoProceso mip;
	    // Only the process name differs between the two modes; the report key is the same.
	    if (sithinlet instanceof ClGesComCan) {
			mip = new InfoProceso ("CAN","GENERAR_CARTA_CERTI_PERC", "","CLAVE_CARTACERTIPER_GENERAR_INF", sithinlet.getTablasValores());
	    } else {
			mip = new InfoProceso ("CAN","GENERAR_CARTA_CERTI_PER", "","CLAVE_CARTACERTIPER_GENERAR_INF", sithinlet.getTablasValores());
	    }	// if

	    HashMap datos = new HashMap();
	    datos.put("DATOS",aDatos);
	    datos.put("PARAMETROS",aParam);
	    mip.addDatos(datos);

	    mip = (InfoProceso) sithinlet.procesarPeticion(mip, "Emparejamiento");
	      
	    // LISTA_INFORMES holds InfoGestorCom items; this read runs outside the try, so a missing
	    // slot or map throws to the caller.
	    List result = (ArrayList)((HashMap)mip.getDatos(0)).get("LISTA_INFORMES");
	    	      
	    List lJasperPrint = new ArrayList();

	    try {
	      
	      if ((result==null) || result.isEmpty()) {
	        ////////////////////////////////////
	        //// Informe no generado       ////
	        /////////////////////////////////
	        mip.getMapaMsgErrores().addError("ERCAN0088");
	      } else {
	        ClienteInformes cInformes = new ClienteInformes(sithinlet.getCodeBase());
	        for (int i=0;i<result.size();i++) {
	          InfoGestorCom igc=(InfoGestorCom)result.get(i);
	          // An item with errors adds them to the error map and prints nothing. An item without
	          // errors contributes the first element of its data as a JasperPrint, and one with
	          // null data is skipped.
	          if (igc.existenErrores()) {
	            List lerrores=igc.getErrores();
	            mip.getMapaMsgErrores().addError(lerrores);
	          } else {
	        	  if (igc.getDatos()!= null) {
	        		  JasperPrint objJP = (JasperPrint) igc.getDatos().get(0);
	        		  lJasperPrint.add(objJP);
	        	  }	// if 
	          } // if
	        } // for

	        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Lista de obj JP:", lJasperPrint);

	        // All prints go out together with the emission arguments "0" and null. When none is
	        // left and no error was recorded, the informative IRCAN0002 is added instead, so an
	        // empty run still shows a message.
	        if (lJasperPrint!= null && !lJasperPrint.isEmpty())
	          cInformes.emiteInforme(lJasperPrint, "0", null);
	        else
	          if (mip.getMapaMsgErrores().isEmpty())
	            mip.getMapaMsgInformativos().addError("IRCAN0002");

	      }
	    }
	    catch (JRException e) {
	      // Report and URL failures are only logged; any messages already recorded are still shown
	      // below.
	      if (Debug.isErrorEnabled()) Debug.error(this,e);
	    }
	    catch (MalformedURLException e) {
	      if (Debug.isErrorEnabled()) Debug.error(this,e);
	    }

	    // Shows the error button and the messages collected on mip, which covers both the error
	    // case and the informative case above.
	    sithinlet.verBotonErrores("btnError",mip, true);
  } // generarCartas

} // DelInfCartaCertiPerCan
