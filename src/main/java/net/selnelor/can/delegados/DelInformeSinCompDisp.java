package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
 * Delegado de las funciones de la pantalla de Inf. Oferta sin comp. Dispon.<br>
 * 
 */

public class DelInformeSinCompDisp implements CtesReglasGlobal {
  /** Referencia a sithinlet */
  protected SiThinlet sithinlet = null;
  /** Pantalla donde se pide el nif de la persona */
  static String pantEntrada = "cancitacompdisp";
  /** Mapa que contiene los datos de la pantalla */
  HashMap hPantalla = new HashMap();
  /* Referencia a la clase de informe general */
  InformeGeneralCand informe = null;
  /* Comprobación de existencia de grupo */
  boolean a_comprobar_exist_grupo = true;
  /* Comprobación de si el dialogo está visible */
  int dialogo_visible = 0;
  /**
   * Constructor. Creacion del delegado con referencia al sithinlet
   * 
   * @param st
   */
  public DelInformeSinCompDisp(SiThinlet st) {
    // Built once per instance; every letter generation and aceptarDocumento go through this same
    // informe.
    sithinlet = st;
    // En informe se guarda el documento como aceptado 
    // Es decir,con el informe se cierra el proceso.
    informe = new InformeGeneralCand(st, "can/canCartaInfOfeSinCompDisp",
        "ERCAN0088");
  }

  /**
   * Se inicia el proceso de Inf. Oferta sin comp.Dispon pintando la pantalla de
   * entrada
   * 
   */
  public void iniciaProceso() {
    sithinlet.removeAll();
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "Antes de formatear pantalla ", pantEntrada);
    sithinlet.formatearPantalla(pantEntrada);
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "Despues de formatear ", pantEntrada);
  }

  /**
   * Recupera los datos del panel de la pantalla y lanza la consulta
   * 
   */
  public void aceptar() {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "aceptar");
    //Recuperamos los datos
    hPantalla = sithinlet.recuperaPanel("pnl_ofe_dema");
    InfoProceso ip = null;
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "Impresión del hMapa --> ", hPantalla);
    // ConsultaDatos reads the panel through the hPantalla field, so the panel must be read into it
    // first.
    ConsultaDatos();
  }

  /**
   * Recuperamos el estado del informe para saber si se ha generado
   */
  public int getEstadoInforme() {
    // Returns -1 while informe has no client yet, meaning no report has been generated in this
    // instance.
    if (informe.getCliente() != null) {
      return informe.getEstadoProceso();
    }
    return -1;
  }

  /**
   * The dialog name must match the one opened in ConsultaDatos and GenerarCartas and registered in
   * getDialogos.
   */
  public void cerrarDialogo() {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "cerrarDialogo");
    // Cierro el dialogo;
    sithinlet.cerrarDialogo("dlginfofesincompdisp");
  }

  /**
   * Generates without any existence check, using the datos and parametros last published by
   * GenerarCartas.
   */
  public void aceptarDocumento() {
    informe.aceptar(false);
  }

  protected SiThinlet getSiThinlet() {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "<getSiThinlet()");
    return sithinlet;
  }

  /** Comprueba si existe el documento y, si no, genera las cartas */
  private void ConsultaDatos() {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "ConsultaDatos");
    //Realizo una consulta para ver si existe la oferta-demanda.
    InfoProceso iip = new InfoProceso("CAN", "INFORME_OFE_SIN_COMP_DISP", "",
        "CLAVE_EXIST_CAN", sithinlet.getTablasValores());
    iip.addDatos(hPantalla);
    iip = (InfoProceso) sithinlet
        .procesarPeticion(iip, "Emparejamiento");
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "iip :", iip);
    // On service errors, nothing is generated and no dialog opens.
    if (!iip.getMapaMsgErrores().isEmpty()) {
      sithinlet.verBotonErrores("btnError", iip);
      sithinlet.verErrores();
    } else {
      //Recupero de iip el dato de existencia. 
      Boolean existe = (Boolean) iip.getDatos(0);
      if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "El documento existe? " + existe);
      // If the document already exists, only the dialog opens and the method returns. Letters are
      // generated only when none exists.
      if (existe.booleanValue()) { // Si existe un documento.
        //Se  abre el popup para cancelar la carta
        sithinlet.abrirDialogo("dlginfofesincompdisp");
        return;
      }
      //Caso contrario.. puedo generar el informe des carta
      //Recupero los valores necesarios para hacer un select de {1...n} resultados
      //Haciendo un array de todos los NIfs ... para llamar a GenerarCARTAS
      HashMap datos = new HashMap();
      // Each key is wrapped in a one-element list because GenerarCartas takes lists of document
      // and offer keys. Here there is exactly one person.
      ArrayList ArtipDoc = new ArrayList();
      ArrayList ArnumDoc = new ArrayList();
      ArrayList ArletDoc = new ArrayList();
      ArtipDoc.add((String) hPantalla.get("CAM_PFS_TIP_DOC"));
      ArnumDoc.add((String) hPantalla.get("CAM_PFS_NUM_DOC"));
      ArletDoc.add((String) hPantalla.get("CAM_PFS_LET_DOC"));
      datos.put("CAM_PFS_TIP_DOC", ArtipDoc);
      datos.put("CAM_PFS_NUM_DOC", ArnumDoc);
      datos.put("CAM_PFS_LET_DOC", ArletDoc);
      //Por cada documento. recuperaremos los agrup ocup y ofer para ofys-oper
      ArrayList Arcma = new ArrayList();
      ArrayList Arnumofe = new ArrayList();
      ArrayList Aranyo = new ArrayList();
      Arcma.add((String) hPantalla.get("CAM_OFE_COD_AUT"));
      Arnumofe.add((String) hPantalla.get("CAM_OFE_NUM_SEC"));
      Aranyo.add((String) hPantalla.get("CAM_OFE_ANO_REG"));
      datos.put("CAM_OFE_COD_AUT", Arcma);
      datos.put("CAM_OFE_ANO_REG", Aranyo);
      datos.put("CAM_OFE_NUM_SEC", Arnumofe);
      // La existencia ya se ha comprobado aquí.
      a_comprobar_exist_grupo = false;
      // The flag is cleared first so GenerarCartas skips its own existence query. No shown code
      // sets it back to true, so after the first ConsultaDatos every later GenerarCartas call on
      // this instance also skips that check.
      GenerarCartas(datos, hPantalla);
    }
  }

  /**
    * @param ofeDem
    *            Los datos de oferta y documentos de las personas
    * @param pantalla
    *            La lista de datos de la pantalla
    */
  public void GenerarCartas(HashMap ofeDem, HashMap pantalla) {
    // Any exception, including a bad cast or a null result list, is only logged. No report is
    // produced and the user gets no message.
    try {
      if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "GenerarCartas");
      List datosInformes = new ArrayList();
      List ListGene = null;
      dialogo_visible = 0;
      InfoProceso iip = new InfoProceso("CAN", "INFORME_OFE_SIN_COMP_DISP", "",
          "CLAVE_CONS", sithinlet.getTablasValores());
      iip.addDatos(ofeDem);
      iip = (InfoProceso) sithinlet.procesarPeticion(iip,
          "Emparejamiento");
      if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "iip :", iip);
      if (!iip.getMapaMsgErrores().isEmpty()) {
        sithinlet.verBotonErrores("btnError", iip);
        sithinlet.verErrores();
      }
      // Index 1 holds one list per person. Each item is a map holding any of INFO_OFERTAS,
      // INFO_PERSONAS, INFO_ETG or LOCALIDAD_PFS. Processing reaches here even after errors were
      // shown above.
      ListGene = (List) iip.getDatos(1);
      if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "ListGene_size  :" + ListGene.size());
      if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "ListGene  :", ListGene);
      HashMap datosRecup = new HashMap();
      HashMap local = new HashMap();
      for (int j = 0; j < ListGene.size(); j++) {
        List Listdatos = (List) ListGene.get(j);
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this, "Listdatos_size  :" + Listdatos.size());
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this, "Listdatos  :", Listdatos);
        // A fresh map per person gives each report row its own data. That person's sections are
        // merged into it, and a later section overwrites keys already present.
        datosRecup = new HashMap();
        for (int i = 0; i < Listdatos.size(); i++) {
          HashMap Hdatos = (HashMap) Listdatos.get(i);
          //TABLA DATOS
          if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Hdatos  :", Hdatos);
          HashMap datos = new HashMap();
          //Incluimos el texto libre que ha escrito el usuario en la parametrizable.
          datosRecup.put("CAM_TEXTO_LIBRE", pantalla.get("CAM_TEXTO_LIBRE"));
          //Por cada oferta
          if (Hdatos.containsKey("INFO_OFERTAS")) {
            datos = (HashMap) Hdatos.get("INFO_OFERTAS");
            if (Debug.isMensajeEnabled())
              Debug.mensaje(this, "datos:", datos);
            datosRecup = recuperarOferta(datos, datosRecup);
            if (Debug.isMensajeEnabled())
              Debug.mensaje(this, "datosRecup:", datosRecup);
          }
          //Por cada persona física
          if (Hdatos.containsKey("INFO_PERSONAS")) {
            datos = (HashMap) Hdatos.get("INFO_PERSONAS");
            if (Debug.isMensajeEnabled())
              Debug.mensaje(this, "datos:", datos);
            datosRecup = new UtilCandidatos()
                .recuperarPersonaFisica(datos, datosRecup);
            if (Debug.isMensajeEnabled())
              Debug.mensaje(this, "datosRecup:", datosRecup);
          }
          //Por cada etg
          if (Hdatos.containsKey("INFO_ETG")) {
            datos = (HashMap) Hdatos.get("INFO_ETG");
            if (Debug.isMensajeEnabled())
              Debug.mensaje(this, "datos:", datos);
            datosRecup = new UtilCandidatos().recuperarETG(datos, datosRecup);
            if (Debug.isMensajeEnabled())
              Debug.mensaje(this, "datosRecup:", datosRecup);
          }
          //Por cada localidad..
          if (Hdatos.containsKey("LOCALIDAD_PFS")) {
            datos = (HashMap) Hdatos.get("LOCALIDAD_PFS");
            // local keeps the last LOCALIDAD_PFS seen across all persons, and the LUGAR parameter
            // is taken from it. With no such section, local stays empty and LUGAR is null.
            local = datos;
            if (Debug.isMensajeEnabled())
              Debug.mensaje(this, "datos:", datos);
            datosRecup = recuperarLocalidadPFS(datos, datosRecup);
            if (Debug.isMensajeEnabled())
              Debug.mensaje(this, "datosRecup:", datosRecup);
          }
        }
        /*Por cada usuario , se agrega datosRecup
         * Cada usuario tendra su info de oferta y per. fisica solo
         */
        datosInformes.add(datosRecup);
      }
      if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "datosInformes :", datosInformes);
      //Metiendo el parámetro. Fecha del sistema.
      ArrayList listaParametros = new ArrayList();
      //La añado al parametro  informe
      datosRecup = new HashMap();
      try {
        // datosRecup was just replaced by a new map, so the last person's row already in
        // datosInformes is untouched. The date text is cut to its first 10 characters, dd/mm/aaaa.
        // Any failure here is only logged, and the parameter map is still added without the
        // missing values.
        String fechaHoy = new Fecha(sithinlet.fechaServidor).fechaAString();
        // Pongo la fecha con este aspecto --> dd/mm/aaaa
        fechaHoy = fechaHoy.substring(0, 10);
        datosRecup.put("FECHA_SISTEMA", fechaHoy);
        // Le pongo el lugar.
        datosRecup.put("LUGAR", (String) local.get("LUGAR"));
      } catch (Exception e) {
        if (Debug.isErrorEnabled())
          Debug.error(this, e);
      }
      listaParametros.add(datosRecup);
      // Both lists are published before any informe.aceptar below. They are also published when
      // the dialog opens, so aceptarDocumento can still use them.
      sithinlet.setIntercambio("datos", datosInformes);
      sithinlet.setIntercambio("parametros", listaParametros);
      // There are three cases. One person with the check pending queries existence again. One
      // person with the check already done generates directly. Several persons always generate
      // without a check. With no persons, nothing is generated and dialogo_visible stays 0.
      if (ListGene.size() == 1 && a_comprobar_exist_grupo) {
        // Limpio el objeto infoproceso.
        iip.getDatos().clear();
        // Se comprueba si existe el documento ofdem
        iip = new InfoProceso("CAN", "INFORME_OFE_SIN_COMP_DISP", "",
            "CLAVE_EXIST_CAN", sithinlet.getTablasValores());
        HashMap hm = new HashMap();
        // ofeDem must hold an ArrayList with at least one element under each of these six keys.
        // Only index 0 is read.
        ArrayList arl = (ArrayList) ofeDem.get("CAM_PFS_TIP_DOC");
        hm.put("CAM_PFS_TIP_DOC", (String) arl.get(0));
        arl = (ArrayList) ofeDem.get("CAM_PFS_NUM_DOC");
        hm.put("CAM_PFS_NUM_DOC", (String) arl.get(0));
        arl = (ArrayList) ofeDem.get("CAM_PFS_LET_DOC");
        hm.put("CAM_PFS_LET_DOC", (String) arl.get(0));
        arl = (ArrayList) ofeDem.get("CAM_OFE_COD_AUT");
        hm.put("CAM_OFE_COD_AUT", (String) arl.get(0));
        arl = (ArrayList) ofeDem.get("CAM_OFE_ANO_REG");
        hm.put("CAM_OFE_ANO_REG", (String) arl.get(0));
        arl = (ArrayList) ofeDem.get("CAM_OFE_NUM_SEC");
        hm.put("CAM_OFE_NUM_SEC", (String) arl.get(0));
        iip.addDatos(hm);
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this, "Datos de ip ", iip.getDatos());
        iip = (InfoProceso) sithinlet.procesarPeticion(iip,
            "Emparejamiento");
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this, "iip :", iip);
        if (!iip.getMapaMsgErrores().isEmpty()) {
          sithinlet.verBotonErrores("btnError", iip);
          sithinlet.verErrores();
        } else {
          //Recupero de iip el dato de existencia. 
          Boolean existe = (Boolean) iip.getDatos(0);
          if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "El documento existe? ", existe);
          if (existe.booleanValue()) { // Si existe un documento.
            //Se  abre el popup para cancelar la carta
            sithinlet.abrirDialogo("dlginfofesincompdisp");
            // Set to 1 while the existing-document dialog is open. The return skips the generation
            // blocks below.
            dialogo_visible = 1;
            return;
          }
          informe.aceptar(false);
          dialogo_visible = 0;
        }
      }
      // The block above never changes the flag, so these three conditions exclude each other and
      // at most one aceptar runs.
      if (ListGene.size() == 1 && !a_comprobar_exist_grupo) {
        informe.aceptar(false);
        dialogo_visible = 0;
      }
      if (ListGene.size() > 1) {
        informe.aceptar(false);
        dialogo_visible = 0;
      }
    } catch (Exception e) {
      if (Debug.isErrorEnabled())
        Debug.error(this, e);
    }
  }

  /* Recupero Ofe Dema */
  private HashMap recuperarOferta(HashMap ofe, HashMap datosRecup) {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "recuperarOferta");
    // Writes into the given map and returns that same map. Keys absent in ofe are stored as null.
    datosRecup.put("CAM_OFE_COD_AUT", (String) ofe.get("CAM_OFE_COD_AUT"));
    datosRecup.put("CAM_OFE_ANO_REG", (String) ofe.get("CAM_OFE_ANO_REG"));
    datosRecup.put("CAM_OFE_NUM_SEC", (String) ofe.get("CAM_OFE_NUM_SEC"));
    datosRecup.put("CAM_OFE_COD_OCU_PRI", (String) ofe
        .get("CAM_OFE_COD_OCU_PRI"));
    datosRecup.put("CAM_OFE_DESC_COD_OCU_PRI", (String) ofe
        .get("CAM_OFE_DESC_COD_OCU_PRI"));
    datosRecup.put("CAM_OFE_FEC_REG", (String) ofe.get("CAM_OFE_FEC_REG"));
    datosRecup.put("CAM_OFE_MUN_UBI", (String) ofe.get("CAM_OFE_MUN_UBI"));
    datosRecup.put("CAM_EPR_RAZ_SOC", (String) ofe.get("CAM_EPR_RAZ_SOC"));
    return datosRecup;
  }


  /* Recupero LOC y PROV */
  private HashMap recuperarLocalidadPFS(HashMap local, HashMap datosRecup) {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "recuperarMUNI");
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "local:", local);
    // Like recuperarOferta, this mutates and returns the map passed in.
    datosRecup.put("CAM_PFS_LOC_NOT", (String) local.get("CAM_PFS_LOC_NOT"));
    datosRecup.put("CAM_PROV_DESC_PFS", (String) local
        .get("CAM_PROV_DESC_PFS"));
    return datosRecup;
  }



  /**
   * Devuelve un Map en lo que se almacenarán los pares nombre de panel,
   * archivo Thinlet correspondiente a la/s ventana/s de dicha aplicación
   * 
   * @return Map con los paneles
   */
  public static Map getPaneles() {
    Map toReturn = new HashMap();
    // The key must be pantEntrada, the name iniciaProceso passes to formatearPantalla.
    toReturn.put(pantEntrada, "can/cancitacompdisp");
    return toReturn;
  }

  /**
   * Devuelve un Map en lo que se almacenaran los pares nombre de dialogo,
   * archivo Thinlet correspondiente a la/s ventana/s de dicha aplicación
   * 
   * @return Map con los diálogos
   */
  public static Map getDialogos() {
    Map toReturn = new HashMap();
    // Same dialog name that is opened in ConsultaDatos and GenerarCartas and closed in
    // cerrarDialogo.
    toReturn.put("dlginfofesincompdisp", "can/dialogos/dlginfofesincompdisp");
    return toReturn;
  }
}
