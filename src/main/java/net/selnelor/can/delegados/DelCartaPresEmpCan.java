/*
 * Generates company presentation letters for candidates from a SiThinlet screen. aceptar reads the
 * offer/demand panel, and validarDatos checks the candidate through the "Emparejamiento" service.
 * GenerarCartasCod then asks that service for offer, person, candidate, ETG and locality data,
 * merges them into one map per row, and stores the data and parameter lists in the screen's
 * exchange area under "datos" and "parametros". Before printing it checks whether a letter already
 * exists, and either opens the confirmation dialog (resumed by aceptarDocumento) or asks the user
 * directly; generarCartas then reads both lists back and sends every returned report to the print
 * client in one call. Each service request picks its process and key names by testing the concrete
 * type of the screen and, for some types, an action stored in the exchange area.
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
import net.selnelor.can.ClGestionCand;
import net.selnelor.can.ClInformarCartaPreProgramada;
import net.selnelor.can.ClVincDifuCan;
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
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoGestorCom;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;
import net.util.eecc.UtilesPfs;

/**
 * Holds no candidate data of its own between calls beyond the dialog and state flags; the rows and
 * report parameters live in the screen's exchange area, so every step reaches them through the
 * SiThinlet instance passed to the constructor.
 */
public class DelCartaPresEmpCan
    implements InterfaceAcciones, InterfaceAuxCan,
        InterfaceGenericaEntidades, CtesReglasGlobal,
        InterfacePersonaFisica, InterfaceOferta,
        InterfaceInfoEntidad, InterfaceCan, InterfaceInformes {

  /**
   * Created in the constructor and read only by getEstadoInforme; its error code ERCAN0088 is the
   * same one generarCartas adds when the service returns no reports.
   */
  InformeGeneralCand informe = null;
  /**
   * Reset to 0 at the start of GenerarCartasCod and set to 1 when the single-candidate path opens
   * the confirmation dialog.
   */
  int dialogo_visible = 0;
  /**
   * Also reset in GenerarCartasCod; set to 1 whenever a "letter already sent" question is put to
   * the user, by the dialog in the single-row path and by the confirmation box in the several-rows
   * path.
   */
  public int dialogo_visible_InfCarPreProg = 0;
  /**
   * 0 while generarCartas runs, 1 once at least one report has been handed to the print client; it
   * stays 0 when no report came back or printing threw.
   */
  public int estado_InfCarPreProg = 0;

//REFERENCIA AL APPLETTHINLET
protected SiThinlet sithinlet = null;

  public DelCartaPresEmpCan(SiThinlet st) {
    this.sithinlet = st;
    dialogo_visible = 0;
    dialogo_visible_InfCarPreProg = 0;
    informe = new InformeGeneralCand(st, "can/canCartaPresEmp", "ERCAN0088");
  }

 /**
  * INICIA EL PROCESO LIMPIANDO LA PANTALLA Y DESPUES FORMATEANDO
  */
  public void iniciaProceso() {
    // Clears the current components before loading "cancitaetg", the panel id that getPaneles
    // lists, so nothing of the previous layout stays on screen.
    sithinlet.removeAll();
     if(Debug.isMensajeEnabled())
        Debug.mensaje(this, "" +
                      "Antes de formatear pantalla " + "cancitaetg");
    this.sithinlet.formatearPantalla("cancitaetg");
     if(Debug.isMensajeEnabled())
        Debug.mensaje(this, "Despues de formatear pantalla");
  }

 /*
  * INICIA EL PROCESO DE GENERACION DE LA CARTA DE PRESENTACION
  * RECUPERANDO LOS DATOS INTRODUCIDOS EN PANTALLA
  *
  */
  public void aceptar() {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "aceptar");
    // Reads the offer/demand panel as a field map; validarDatos takes the document fields
    // (CAM_PFS_*) and the offer key fields (CAM_OFE_*) from it.
    HashMap hPantalla = sithinlet.recuperaPanel("pnl_ofe_dema");
     if(Debug.isMensajeEnabled())
        Debug.mensaje(this, "Impresión del hMapa --> ", hPantalla);
    this.validarDatos(hPantalla);
  }

  /**
   * Handler for the dialog that GenerarCartasCod opens when a single candidate already has a
   * letter: it closes the dialog and prints from the "datos" and "parametros" lists already
   * stored, so GenerarCartasCod must have run first.
   */
  public void aceptarDocumento() {
    this.cerrarDialogo();
    generarCartas();

  }

  public void cerrarDialogo(){
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "cancelarCarta");
    // Uses the same dialog id that getDialogos registers and that GenerarCartasCod opens.
    sithinlet.cerrarDialogo("dlgmsjcarpresemp");
  }

  protected SiThinlet getSiThinlet() {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "<getSiThinlet()");
    return this.sithinlet;
  }

//METODOS ESTATICOS

 /**
  * Devuelve un map con los paneles que pueden generarse
  * desde esta clase.
  */
  public static Map getPaneles(){
    // Maps a panel id to its resource path; iniciaProceso formats the screen with this id.
    Map toReturn = new java.util.HashMap();
    toReturn.put("cancitaetg","can/cancitaetg");
    return toReturn;
  }

 /**
  * Devuelve un map con las claves ( id de dialogo ) para los
  * dialogos que se gestionan desde esta clase.
  */
  public static Map getDialogos(){
    // The id is the key later passed to abrirDialogo, cerrarDialogo and getEtiquetaDialogo for the
    // message labels.
    Map toReturn = new java.util.HashMap();
    toReturn.put("dlgmsjcarpresemp","can/dialogos/dlgmsjcarpresemp");
    return toReturn;
  }

  /**
   * Loads no values; it only writes a debug line.
   */
  protected void cargaValoresDefecto(HashMap datosPantalla) {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this,
                    ">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
  }

/**
 * Invoca a procesarPeticion para encontrar al Emparejamiento para
 * buscarPersona y aquí contruímos una lista con los datos que se
 * pasan como obligatorios para generar la carta.
 * En el caso de que el candidado sea incompleto no generará carta y
 * se debe ver un mansaje indicando el error.
 *
 */
  private void validarDatos(HashMap hPantalla) {
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this, "validarDatos");
    InfoProceso ip;

    // A ClVincDifuCan screen runs the check under its own process name, and every other screen
    // under CARTA_PRES_EMPRESA; both use the key CLAVE_EXIST_CAN.
    if( this.sithinlet instanceof ClVincDifuCan ){
       ip = new InfoProceso("CAN","VINCDIFUCAN","","CLAVE_EXIST_CAN",this.sithinlet.getTablasValores());
      }else{
       ip = new InfoProceso( "CAN", "CARTA_PRES_EMPRESA", "","CLAVE_EXIST_CAN", sithinlet.getTablasValores());
      }
    ip.addDatos(hPantalla);
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Antes de la llamada para existeCandidato ");
    ip = (InfoProceso) this.sithinlet.procesarPeticion(ip,
        "Emparejamiento");

    // If the check reports errors, the error button and list are shown and no letter is started.
    if (this.sithinlet.verBotonErrores("btnError", ip)) {
      this.sithinlet.verErrores();
    }
    else {
      // Each panel field is wrapped in a one-element list, so the consultation receives one
      // document and one offer in list form; for example, a panel with CAM_PFS_NUM_DOC "123"
      // yields the entry CAM_PFS_NUM_DOC -> ["123"].
      HashMap datos = new HashMap();
      ArrayList ArtipDoc = new ArrayList();
      ArrayList ArnumDoc = new ArrayList();
      ArrayList ArletDoc = new ArrayList();
      ArtipDoc.add( (String) hPantalla.get("CAM_PFS_TIP_DOC"));
      ArnumDoc.add( (String) hPantalla.get("CAM_PFS_NUM_DOC"));
      ArletDoc.add( (String) hPantalla.get("CAM_PFS_LET_DOC"));
      datos.put("CAM_PFS_TIP_DOC", ArtipDoc);
      datos.put("CAM_PFS_NUM_DOC", ArnumDoc);
      datos.put("CAM_PFS_LET_DOC", ArletDoc);

      ArrayList Arcma = new ArrayList();
      ArrayList Arnumofe = new ArrayList();
      ArrayList Aranyo = new ArrayList();
      Arcma.add( (String) hPantalla.get("CAM_OFE_COD_AUT"));
      Arnumofe.add( (String) hPantalla.get("CAM_OFE_NUM_SEC"));
      Aranyo.add( (String) hPantalla.get("CAM_OFE_ANO_REG"));
      datos.put("CAM_OFE_COD_AUT", Arcma);
      datos.put("CAM_OFE_ANO_REG", Aranyo);
      datos.put("CAM_OFE_NUM_SEC", Arnumofe);

      // Goes through GenerarCartas, so this path always includes the check for an existing letter.
      this.GenerarCartas(datos);
    }
  }

  /**
   * Returns -1 while the report helper has no client; otherwise it returns the helper's own
   * process state.
   */
  public int getEstadoInforme() {

    if (this.informe.getCliente() != null) {
       return this.informe.getEstadoProceso();
    }
     else {
      return -1;
     }

  }


  /**
   * Public entry that always asks for the existence check; callers that want to print without it
   * call GenerarCartasCod with false.
   */
  public void GenerarCartas(HashMap ofeDem)
     {
       this.GenerarCartasCod(ofeDem,true);
     }


/**
 * Builds the letter data for every row the service returns and decides how to print. With
 * verExiste false, one row prints straight away and several rows print without any filtering. Any
 * exception reaching the outer catch is logged and ends the method without printing.
 */
public void GenerarCartasCod(HashMap ofeDem, boolean verExiste) {

    try {
      if(Debug.isMensajeEnabled()) Debug.mensaje(this, "GenerarCartasCod en DelCartaPresEmpCan");
      List datosInformes = new ArrayList();
      List listaParametros = new java.util.ArrayList();
      // Both flags are cleared so that a later read only reflects a dialog opened during this
      // call.
      this.dialogo_visible = 0;
      this.dialogo_visible_InfCarPreProg = 0;
      InfoProceso iip;

      // Chooses the process and key by screen type. ClGesComCan and ClVincDifuCan requests are
      // marked as already validated. For ClGestionCand, the action stored under ACC_SEL_GGCAN
      // selects MODDATCAN with key CLAVE_CONS_CARPRE when it equals "MODDATCAN", and
      // GESCARTAPRESEMPCAN otherwise.
      if( this.sithinlet instanceof ClGesComCan ){
         iip = new InfoProceso( "CAN", "GESTION_COMPARTIDA_CANDIDATOS", "","CLAVE_CARPRE_CONS_GESCOMCAN", sithinlet.getTablasValores());
         iip.setValidado(true);
      }
      else if( this.sithinlet instanceof ClVincDifuCan ){
         iip = new InfoProceso( "CAN", "VINCDIFUCAN", "", "CLAVE_CONS", sithinlet.getTablasValores());
         iip.setValidado(true);
      }else if ( this.sithinlet instanceof ClGestionCand ) {
				String accSelActual =(String) this.sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
				if (Debug.isMensajeEnabled()) Debug.mensaje( this, "accSelActual = " , accSelActual);
				if ("MODDATCAN".equals(accSelActual)){
					iip = new InfoProceso( "CAN", "MODDATCAN", "","CLAVE_CONS_CARPRE" , sithinlet.getTablasValores());
				}else{
   				iip = new InfoProceso( "CAN", "GESCARTAPRESEMPCAN", "","CLAVE_CONS", sithinlet.getTablasValores());
   			 }
    }else if ( this.sithinlet instanceof ClInformarCartaPreProgramada ) {
   			 iip = new InfoProceso( "CAN", "INFORME_CITAPROG_CARTAPRE", "","CLAVE_CONS" , sithinlet.getTablasValores());
      }else{
        iip = new InfoProceso( "CAN", "CARTA_PRES_EMPRESA", "","CLAVE_CONS", sithinlet.getTablasValores());
      }
      // The map from validarDatos (one-element lists), or the caller's own map, is sent unchanged.
      iip.addDatos(ofeDem);
      if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Antes de la llamada para consultaDatos ");
      iip = (InfoProceso)this.sithinlet.procesarPeticion(iip, "Emparejamiento");

     // A non-empty error map stops the method before any exchange data is written, so earlier
     // "datos" and "parametros" values stay as they were.
     if (!iip.getMapaMsgErrores().isEmpty()) {
          //En caso de error mostramos los errores y terminamos
        this.sithinlet.verBotonErrores("btnError", iip);
        this.sithinlet.verErrores();
        return;
     }//Fin if iip

       // Index 1 of the response holds the rows. Each row is a list of maps, and each map may
       // carry one or more of INFO_OFERTAS, INFO_PERSONAS, INFO_CANDIDATOS, INFO_ETG and
       // LOCALIDAD_PFS.
       ArrayList ListGene = (ArrayList) iip.getDatos(1);

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "ListGene_size  :" + ListGene.size());
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "ListGene  :", ListGene);

        HashMap datosRecup = new HashMap();
        // Keeps the last LOCALIDAD_PFS map seen; LUGAR for the parameter map is read from it once
        // the row is merged.
        HashMap local = new HashMap();
        String ofeSec = new String();
        String perCod = new String();
        UtilCandidatos uC = new UtilCandidatos();

        for ( int j = 0; j < ListGene.size(); j++) {
          List Listdatos = (List) ListGene.get(j);
          if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Listdatos_size  :" + Listdatos.size());
          if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Listdatos  :", Listdatos);

          // A fresh map for each row: every piece of one row is merged into it, and it becomes
          // that row's entry in the report data list.
          datosRecup = new HashMap();


          for ( int i = 0; i < Listdatos.size(); i++) {
            HashMap Hdatos = (HashMap) Listdatos.get(i);
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Hdatos  :", Hdatos);


            HashMap datos = new HashMap();
            // Each recuperar helper adds keys to the same map and returns it, so a later piece
            // overwrites an earlier one when keys repeat.
            if (Hdatos.containsKey("INFO_OFERTAS")) {
              datos = (HashMap) Hdatos.get("INFO_OFERTAS");
              if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datos:", datos);

              datosRecup = this.recuperarOferta(datos, datosRecup);
              if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datosRecup:", datosRecup);


            }//oferta

            if (Hdatos.containsKey("INFO_PERSONAS")) {
              datos = (HashMap) Hdatos.get("INFO_PERSONAS");
              if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datos:", datos);

              datosRecup = uC.recuperarPersonaFisica(datos, datosRecup);
              if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datosRecup:", datosRecup);

              ofeSec = (String) datosRecup.get("CAM_OFE_IDE_OFE_BDA");
              perCod = (String) datosRecup.get("CAM_PFS_COD");
            }//persona
            if (Hdatos.containsKey("INFO_CANDIDATOS")) {
              datos = (HashMap) Hdatos.get("INFO_CANDIDATOS");
              if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datos:", datos);

              datosRecup = this.recuperarCandidato(datos, datosRecup);
              if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datosRecup:", datosRecup);


            }//candidato

            if (Hdatos.containsKey("INFO_ETG")) {
              datos = (HashMap) Hdatos.get("INFO_ETG");
              if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datos:", datos);

              datosRecup = uC.recuperarETG(datos, datosRecup);
              if (Debug.isMensajeEnabled()) Debug.mensaje(this, "datosRecup:", datosRecup);

            }//etg
            // Razon social de la entidad seleccionada segun su tipo
            String strAux = null;
            // Recomputed after each piece of the row, so the value kept is the one from the last
            // pass. CAM_OFE_ENT_SEL must be present because equals is called on it: "2" takes
            // CAM_EPR_RAZ_SOC, "3" CAM_OFE_RAZ_SOC_EMP_SEL, "1" CAM_SEG_ETG_RAZ_SOC, and any other
            // value stores null under RAZON_SOC_ENTIDAD_SELEC.
            String entSelec = (String) datosRecup.get("CAM_OFE_ENT_SEL");
            if(entSelec.equals("2")){
               strAux = (String) datosRecup.get("CAM_EPR_RAZ_SOC");
            }else if(entSelec.equals("3")){
               strAux = (String) datosRecup.get("CAM_OFE_RAZ_SOC_EMP_SEL");
            }else if(entSelec.equals("1")){
              strAux = (String) datosRecup.get("CAM_SEG_ETG_RAZ_SOC");
            }
            datosRecup.put("RAZON_SOC_ENTIDAD_SELEC",strAux);

            if(Hdatos.containsKey("LOCALIDAD_PFS")){
               datos = (HashMap)Hdatos.get("LOCALIDAD_PFS");
               local = datos;
               if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datos:",datos );

               // Adds the notification town, the province description, IND_ENTIDAD_PROPIA and
               // PARAM_DIAS from the locality piece.
               datosRecup= this.recuperarLocalidadPFS(datos,datosRecup);

               if(datosRecup!=null){
                 // The merged row is copied into an InfoPfs so that UtilesPfs can derive the
                 // residence province (true) and the notification province (false) from the
                 // municipality data.
                 InfoPfs auxInfoPfs = new InfoPfs();
                 auxInfoPfs.putAll(datosRecup);
                 Debug.mensaje(this,"PCA: InfoPfs: " + auxInfoPfs);

                 String auxProvResi = UtilesPfs.extractProvinciaFromMunicipi(auxInfoPfs,true);
                 String auxProvNotif = UtilesPfs.extractProvinciaFromMunicipi(auxInfoPfs,false);

                 Debug.mensaje(this,"PCA: ProvinciaResidencia: " + auxProvResi);
                 Debug.mensaje(this,"PCA: ProvinciaNotificacion: " + auxProvNotif);


                 // Only the residence province gets a description from the value tables; it
                 // overwrites the CAM_PROV_DESC_PFS that recuperarLocalidadPFS has just copied.
                 String auxProvResiDesc = UtilesPfs.getProvinciaDescriptinFromCode(this.sithinlet.getTablasValores(),auxProvResi);

                 datosRecup.put("CAM_PFS_PRO_RES",auxProvResi);
                 datosRecup.put("CAM_PFS_PRO_NOT",auxProvNotif);
                 datosRecup.put("CAM_PROV_DESC_PFS",auxProvResiDesc);
                 

                 Debug.mensaje(this,"PCA: auxProvResiDesc: " + auxProvResiDesc);
                 
               }

               if(Debug.isMensajeEnabled()) Debug.mensaje(this,"datosRecup:",datosRecup );

            }//fin localidad
          }//for Listadatos

          // Read again from the fully merged row; with one row, these are the person code and
          // offer identifier passed to the single existence check below.
          ofeSec = (String) datosRecup.get("CAM_OFE_IDE_OFE_BDA");
          perCod = (String) datosRecup.get("CAM_PFS_COD");
          // The offer flags become string booleans for the report. CAM_OFE_APO_CV_PRE_CAN "S"
          // gives MOSTRAR_CV "true" and any other value gives "false"; the appointment flag sets
          // MOSTRAR_CITA the same way. Both keys must be present, since equals is called on them.
          String cv = "false";
          String cita = "false";
          if(((String)datosRecup.get("CAM_OFE_APO_CV_PRE_CAN")).equals("S")){
             cv = "true";
          }
          if(((String)datosRecup.get("CAM_OFE_CIT_PRE_PRE_CAN")).equals("S")){
             cita = "true";
          }
          // Este indicador se pasa a los informes como parametro
          String ind_Ent_Propia = (String)datosRecup.remove("IND_ENTIDAD_PROPIA");


          String param_DiasDevCP=(String)datosRecup.get("PARAM_DIAS");

          if(Debug.isMensajeEnabled()) Debug.mensaje(this,"param_DiasDevCP:",param_DiasDevCP);


          // The data row is stored first, then the parameter map built below is added to
          // listaParametros; the filtering step for several rows pairs the two lists by position.
          datosInformes.add(datosRecup);
          datosRecup = new HashMap();
          // Errors while building the parameters are logged, and the loop goes on to the next row.
          try {

            // The server date is formatted once: the full text becomes FECHA_FORMATO_LARGO and its
            // first ten characters become FECHA_SISTEMA.
            String fechaHoy = new Fecha(sithinlet.fechaServidor).fechaAString();
            datosRecup.put("FECHA_FORMATO_LARGO", fechaHoy);
            fechaHoy = fechaHoy.substring(0,10);
            datosRecup.put("FECHA_SISTEMA", fechaHoy);
            datosRecup.put("LUGAR",(String)local.get("LUGAR"));
            datosRecup.put("MOSTRAR_CV",cv);
            datosRecup.put("MOSTRAR_CITA",cita);
            datosRecup.put("IND_ENTIDAD_PROPIA", ind_Ent_Propia);

            datosRecup.put("PARAM_DIAS", param_DiasDevCP);

            listaParametros.add(datosRecup);
          }
          catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);
          }
       }//for
       // Both lists are published under "datos" and "parametros" before any printing;
       // generarCartas reads them back from there, whether it is called directly or through
       // aceptarDocumento.
       this.sithinlet.setIntercambio("datos", datosInformes);
       if(Debug.isMensajeEnabled()) Debug.mensaje(this,"set intercambio");
       this.sithinlet.setIntercambio("parametros", listaParametros);

       String med_con=(String)this.sithinlet.getIntercambio("MEDIO_CONTACTO_FICT");

       // One row: asks whether this person already has a letter for this offer. The request
       // carries the person code, the offer identifier and the fixed value "5", the same value the
       // several-rows path puts in CAM_PFS_COM_TIP_PLAN.
       if (ListGene.size() == 1) {

          if(verExiste){
            // The consultation data is cleared, and iip is replaced by an existence-check request
            // built with the same screen-type rules and the CLAVE_EXIST_GRUPCOM key family.
            iip.getDatos().clear();
  				      if( this.sithinlet instanceof ClGesComCan ){
  				         iip = new InfoProceso( "CAN", "GESTION_COMPARTIDA_CANDIDATOS", "","CLAVE_CARPRE_EXGRUPCOM_GESCOMCAN", sithinlet.getTablasValores());
  				      }
  				      else if( this.sithinlet instanceof ClVincDifuCan ){
  				         iip = new InfoProceso( "CAN", "VINCDIFUCAN", "", "CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
  				      }else if ( this.sithinlet instanceof ClGestionCand ) {
  									String accSelActual =(String) this.sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
  									if (Debug.isMensajeEnabled()) Debug.mensaje( this, "accSelActual = " , accSelActual);
  									if ("MODDATCAN".equals(accSelActual)){
  										iip = new InfoProceso( "CAN", "MODDATCAN", "","CLAVE_EXIST_GRUPCOM_CARPRE" , sithinlet.getTablasValores());
  									}else{
  				    				iip = new InfoProceso( "CAN", "GESCARTAPRESEMPCAN", "","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
  				    			 }
  				      }else if ( this.sithinlet instanceof ClInformarCartaPreProgramada ) {
                 iip = new InfoProceso( "CAN", "INFORME_CITAPROG_CARTAPRE", "","CLAVE_EXIST_GRUPCOM" , sithinlet.getTablasValores());
				      }else{
				    iip = new InfoProceso( "CAN", "CARTA_PRES_EMPRESA", "","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
				    }


            iip.addDatos(perCod);
            iip.addDatos(ofeSec);
            iip.addDatos("5");
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Datos de ip ", iip.getDatos());
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Antes de la llamada para existeDocumentoCan");
            iip = (InfoProceso)this.sithinlet.procesarPeticion(iip, "Emparejamiento");
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "iip :", iip);


            if (this.sithinlet.verBotonErrores("btnError", iip)) {
              this.sithinlet.verErrores();
            }

            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Resultado de existeGrupo ", (Boolean) iip.getDatos(0));
          }//fin if verExiste
          // The && keeps getDatos(0) from being read when no existence request was made. If a
          // letter exists, the dialog opens and printing waits for aceptarDocumento; otherwise the
          // letters are generated now.
          if(verExiste && (Boolean) iip.getDatos(0)){
             this.dialogo_visible = 1;
             this.dialogo_visible_InfCarPreProg =1;
             this.sithinlet.abrirDialogo("dlgmsjcarpresemp");
          }else
          {
            generarCartas();
          }

        }//fin if ListGene.size() == 1)


      // Several rows: the existence check is made for all of them in one request, and the user is
      // asked only once.
      if (ListGene.size() > 1) {

         // Only replaced and read inside the verExiste branch below.
         boolean existeAlguno=true;

        // Reads back the list just stored under "datos"; each map is tagged in place with
        // CAM_PFS_COM_TIP_PLAN "5" before it is sent.
        ArrayList aDatos = (ArrayList) this.sithinlet.getIntercambio("datos");

        ArrayList lPfs = new ArrayList();

        for(int i=0;i< aDatos.size();i++){

          HashMap map=(HashMap)aDatos.get(i);

          map.put("CAM_PFS_COM_TIP_PLAN", "5");

          lPfs.add(map);

        }

        if(Debug.isMensajeEnabled())Debug.mensaje(this,"LPFS",lPfs);

        if(verExiste){
            InfoProceso mip;


            if(this.sithinlet instanceof ClGesComCan) {
               String accSelActual = (String)this.sithinlet.getCloneIntercambio("ACC_SEL_GESCOMCAN");
               if("MODIFICAR_DISPONIBILIDAD_CITAR".equals(accSelActual)){
      	         mip = new InfoProceso( "CAN", "GESTION_COMPARTIDA_CANDIDATOS", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
      	       }else{
      	         mip = new InfoProceso( "CAN", "GESCARTAPRESEMPCAN", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
                }
            } else if ( this.sithinlet instanceof ClGestionCand ) {
            	String accSelActual =(String) this.sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
            	if (Debug.isMensajeEnabled()) Debug.mensaje( this, "accSelActual = " , accSelActual);
            	if ("MODDATCAN".equals(accSelActual)){
            	 mip = new InfoProceso("CAN", "MODDATCAN", "", "CLAVE_EXIST_GRUPCOM_VARIOS_CARPRE", sithinlet.getTablasValores());
            	}else{
            	 mip= new InfoProceso( "CAN", "GESCARTAPRESEMPCAN", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
            	}
            } else if ( this.sithinlet instanceof ClInformarCartaPreProgramada ) {
              mip = new InfoProceso("CAN", "INFORME_CITAPROG_CARTAPRE", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
            } else {
             mip = new InfoProceso( "CAN", "CARTA_PRES_EMPRESA", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
            }

            mip.addDatos(lPfs);

            mip=(InfoProceso)this.sithinlet.procesarPeticion(mip,"Emparejamiento");

            // The response replaces lPfs with maps that carry EXISTE_GRUPO, and index 1 says
            // whether any of them already has a letter.
            lPfs=(ArrayList)mip.getDatos(0);

            existeAlguno=((Boolean)mip.getDatos(1)).booleanValue();

            if(existeAlguno) {
                  boolean imprimirTodos=true;
               this.dialogo_visible_InfCarPreProg =1;
                // The confirmation answer decides the set: true keeps every row, and false keeps
                // only the rows whose EXISTE_GRUPO is not "S".
                imprimirTodos = this.sithinlet.abrirDialogoConfirmacion(
                 this.sithinlet.getEtiquetaDialogo("dlgmsjcarpresemp",
                                                   "MsjCartaYaEnviadaMultiple"));
                if(imprimirTodos==false){//No imprimir las cartas ya existentes

                  aDatos = new ArrayList();
                  ArrayList aParam = (ArrayList) this.sithinlet.getIntercambio("parametros");
                  ArrayList aParamSel = new ArrayList();

                    // Rows and parameters are paired by position, so the response list must keep
                    // the order of the rows sent, and every map must carry EXISTE_GRUPO. For
                    // example, with three rows where only the second is "S", rows 0 and 2 and
                    // parameters 0 and 2 are kept.
                    for(int i=0;i< lPfs.size();i++) {

                      HashMap datos=(HashMap)lPfs.get(i);
                      if(! datos.get("EXISTE_GRUPO").equals("S") ) {

                        aDatos.add(datos);
                        aParamSel.add(aParam.get(i));

                      }

                    }//fin for
                    // Only the parameter list is stored here; the filtered data list is stored
                    // just below, along with the unfiltered case.
                    this.sithinlet.setIntercambio("parametros", aParamSel);
                }//fin imprimir todos
          }//fin existe alguno
        }//fin if verExiste

        // A non-empty list is stored and printed. An empty list is stored and nothing prints; this
        // happens when the user declined reprinting and every row already had a letter.
        if(aDatos!=null && aDatos.size()>0){

          this.sithinlet.setIntercambio("datos", aDatos);
          if(Debug.isMensajeEnabled())Debug.mensaje(this,"vamos a generarCartas, " + "aDatos.size()=" + aDatos.size());
          generarCartas();


        }else if(aDatos!=null && aDatos.size()==0){
          this.sithinlet.setIntercambio("datos", aDatos);
          if(Debug.isMensajeEnabled())Debug.mensaje(this,"aDatos.size()="+aDatos.size());
        }

      }
      return;
    }//fin try
     catch (Exception e) {
      // Any failure in the flow, such as a missing key or an unexpected response shape, is only
      // logged; no error is shown to the user here.
      if (Debug.isErrorEnabled()) Debug.error(this, e);
    }//fin catch
  }//fin GenerarCartasCod

  /**
   *
   * @param ofe : Recuperamos los datos de la oferta y lo guardamos en un HashMOfe
   * @param recuperado : mapa en el que se acumulan los datos recuperados
   * @return el mismo mapa recuperado
   */
  private HashMap recuperarOferta(HashMap ofe, HashMap recuperado) {
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "recuperarOferta");

    // Common offer keys are copied for every offer type; the selected telephone is stored under
    // CAM_TLF_CON.
    recuperado.put("CAM_OFE_COD_AUT", (String) ofe.get("CAM_OFE_COD_AUT"));
    recuperado.put("CAM_OFE_ANO_REG", (String) ofe.get("CAM_OFE_ANO_REG"));
    recuperado.put("CAM_OFE_NUM_SEC", (String) ofe.get("CAM_OFE_NUM_SEC"));
    recuperado.put("CAM_OFE_COD_OCU_PRI",
                   (String) ofe.get("CAM_OFE_COD_OCU_PRI"));
    recuperado.put("CAM_OFE_DESC_COD_OCU_PRI",
                   (String) ofe.get("CAM_OFE_DESC_COD_OCU_PRI"));
    recuperado.put("CAM_OFE_IDE_OFE_BDA",
                   (String) ofe.get("CAM_OFE_IDE_OFE_BDA"));
    recuperado.put("CAM_OFE_APO_CV_PRE_CAN",
                   (String) ofe.get("CAM_OFE_APO_CV_PRE_CAN"));
    recuperado.put("CAM_OFE_CIT_PRE_PRE_CAN",
                   (String) ofe.get("CAM_OFE_CIT_PRE_PRE_CAN"));
    recuperado.put("CAM_TLF_CON", ofe.get("CAM_OFE_TEL_SEL"));

    recuperado.put("CAM_OFE_TIP_OFE", ofe.get("CAM_OFE_TIP_OFE"));
    recuperado.put("CAM_OFE_TIP_ORI", ofe.get("CAM_OFE_TIP_ORI"));
    recuperado.put("CAM_OFE_ENT_SEL", ofe.get("CAM_OFE_ENT_SEL"));
    recuperado.put("CAM_EPR_RAZ_SOC", ofe.get("CAM_EPR_RAZ_SOC"));
    recuperado.put("CAM_OFE_RAZ_SOC_EMP_SEL",
                   ofe.get("CAM_OFE_RAZ_SOC_EMP_SEL"));
    recuperado.put("CAM_EPL_NOM_COM", ofe.get("CAM_EPL_NOM_COM"));

    recuperado.put("CAM_OFE_HOR_SEL", ofe.get("CAM_OFE_HOR_SEL"));


    // The remaining keys depend on CAM_OFE_TIP_OFE, which must be non-null since equals is called
    // on it. "C" adds CAM_OFE_LIT_PRO_COL_SOC, "Q" five *_PRO_PRC keys, "P" eight *_CNV keys, "T"
    // four *_TAL keys, "E" four *_ET_CO keys, "D" four *_ET_CO_FOR keys, "F" three *_FOR_OCU keys
    // and "V" two *_SER_REL keys; other types add nothing.
    if(ofe.get("CAM_OFE_TIP_OFE").equals("C"))
    {
     recuperado.put("CAM_OFE_LIT_PRO_COL_SOC", ofe.get("CAM_OFE_LIT_PRO_COL_SOC"));
    }
    if(ofe.get("CAM_OFE_TIP_OFE").equals("Q"))
    {
     recuperado.put("CAM_OFE_MUN_PRO_PRC", ofe.get("CAM_OFE_MUN_PRO_PRC"));
     recuperado.put("CAM_OFE_ANO_PRO_PRC", ofe.get("CAM_OFE_ANO_PRO_PRC"));
     recuperado.put("CAM_OFE_TIP_ENT_PRO_PRC", ofe.get("CAM_OFE_TIP_ENT_PRO_PRC"));
     recuperado.put("CAM_OFE_TIP_ACT_PRO_PRC", ofe.get("CAM_OFE_TIP_ACT_PRO_PRC"));
     recuperado.put("CAM_OFE_NUM_MEM_PRO_PRC", ofe.get("CAM_OFE_NUM_MEM_PRO_PRC"));
    }
     if(ofe.get("CAM_OFE_TIP_OFE").equals("P")){
       recuperado.put("CAM_OFE_MUN_PRO_CNV",ofe.get("CAM_OFE_MUN_PRO_CNV"));
       recuperado.put("CAM_OFE_ANO_PRO_CNV",ofe.get("CAM_OFE_ANO_PRO_CNV"));
       recuperado.put("CAM_OFE_TIP_ENT_PRO_CNV",ofe.get("CAM_OFE_TIP_ENT_PRO_CNV"));
       recuperado.put("CAM_OFE_TIP_ACT_PRO_CNV",ofe.get("CAM_OFE_TIP_ACT_PRO_CNV"));
       recuperado.put("CAM_OFE_NUM_MEM_PRO_CNV",ofe.get("CAM_OFE_NUM_MEM_PRO_CNV"));
       recuperado.put("CAM_OFE_AUT_PRE_CNV",ofe.get("CAM_OFE_AUT_PRE_CNV"));
       recuperado.put("CAM_OFE_ANO_PRE_CNV",ofe.get("CAM_OFE_ANO_PRE_CNV"));
       recuperado.put("CAM_OFE_NUM_SEC_PRE_CNV",ofe.get("CAM_OFE_NUM_SEC_PRE_CNV"));

    }
    if(ofe.get("CAM_OFE_TIP_OFE").equals("T")){
      recuperado.put("CAM_OFE_PRO_TAL",ofe.get("CAM_OFE_PRO_TAL"));
      recuperado.put("CAM_OFE_ANO_PRO_TAL",ofe.get("CAM_OFE_ANO_PRO_TAL"));
      recuperado.put("CAM_OFE_NUM_PRO_TAL",ofe.get("CAM_OFE_NUM_PRO_TAL"));
      recuperado.put("CAM_OFE_NIV_PER_TAL",ofe.get("CAM_OFE_NIV_PER_TAL"));

    }
    if(ofe.get("CAM_OFE_TIP_OFE").equals("E")){
      recuperado.put("CAM_OFE_PRO_PRO_ET_CO",ofe.get("CAM_OFE_PRO_PRO_ET_CO"));
      recuperado.put("CAM_OFE_ANO_PRO_ET_CO",ofe.get("CAM_OFE_ANO_PRO_ET_CO"));
      recuperado.put("CAM_OFE_NUM_PRO_ET_CO",ofe.get("CAM_OFE_NUM_PRO_ET_CO"));
      recuperado.put("CAM_OFE_NIV_PER_ET_CO",ofe.get("CAM_OFE_NIV_PER_ET_CO"));

    }

      if (ofe.get("CAM_OFE_TIP_OFE").equals("D")){
          recuperado.put("CAM_OFE_PRO_PRO_ET_CO_FOR", ofe.get("CAM_OFE_PRO_PRO_ET_CO_FOR"));
          recuperado.put("CAM_OFE_ANO_PRO_ET_CO_FOR", ofe.get("CAM_OFE_ANO_PRO_ET_CO_FOR"));
          recuperado.put("CAM_OFE_NUM_PRO_ET_CO_FOR", ofe.get("CAM_OFE_NUM_PRO_ET_CO_FOR"));
          recuperado.put("CAM_OFE_NIV_PER_ET_CO_FOR", ofe.get("CAM_OFE_NIV_PER_ET_CO_FOR"));
      }
      // Type "O" writes CAM_OFE_TIP_ORI again with the value already copied above, so the map is
      // unchanged.
      if(ofe.get("CAM_OFE_TIP_OFE").equals("O")){
          recuperado.put("CAM_OFE_TIP_ORI",ofe.get("CAM_OFE_TIP_ORI"));
      }

      if(ofe.get("CAM_OFE_TIP_OFE").equals("F")) {

        recuperado.put("CAM_OFE_ANO_PRO_FOR_OCU",ofe.get("CAM_OFE_ANO_PRO_FOR_OCU"));
        recuperado.put("CAM_OFE_PRO_PRO_FOR_OCU",ofe.get("CAM_OFE_PRO_PRO_FOR_OCU"));
        recuperado.put("CAM_OFE_NUM_CUR_FOR_OCU",ofe.get("CAM_OFE_NUM_CUR_FOR_OCU"));
     }

        if (ofe.get("CAM_OFE_TIP_OFE").equals("V"))  {
                recuperado.put("CAM_OFE_COD_ACC_SER_REL", (String)ofe.get("CAM_OFE_COD_ACC_SER_REL"));
                recuperado.put("CAM_OFE_TXT_LLI_SER_REL", (String)ofe.get("CAM_OFE_TXT_LLI_SER_REL"));
        }


    if (Debug.isMensajeEnabled()) Debug.
        mensaje(this, " recuperarOferta(HashMap ofe, HashMap a) >>>>>>>>>>");
    return recuperado;
  } //recuperarOferta(HashMap ofe)

  /**
   *
   * @param can : Recuperamos los datos del candidato para generar la carta.
   * @param recuperado : mapa en el que se acumulan los datos recuperados
   * @return el mismo mapa recuperado
   */
  private HashMap recuperarCandidato(HashMap can, HashMap recuperado) {
    if (Debug.isMensajeEnabled()) Debug.
        mensaje(this, "recuperarCandidato");
    try {
      new ArrayList();
      if (Debug.isMensajeEnabled()) Debug.mensaje(this, "can:", can);
      // The appointment block depends on the place. With a place, the date and hour come from
      // CAM_SCC_CAN_FEC_PRES; without one, all four appointment keys are stored as null so that
      // the keys still exist for the report.
      String lugar_cita = (String) can.get("CAM_SCC_CAN_LUG_PRES");
      String fecha_cita = (String) can.get("CAM_SCC_CAN_FEC_PRES");
      String hora_cita = (String) can.get("CAM_SCC_CAN_FEC_PRES");
      String pers_cita = (String) can.get("CAM_SCC_CAN_PERS_PRES");

      if(lugar_cita != null) {
       recuperado.put("CAM_SCC_CAN_LUG_PRES",(String) can.get("CAM_SCC_CAN_LUG_PRES"));
       recuperado.put("CAM_DIRECCION_2",(String) can.get("CAM_DIRECCION_2"));
       // A non-empty date text is parsed by Fecha. The short date and the time part are stored
       // separately, and the hour is set back to null when Fecha reports an empty time.
       if((fecha_cita != null) && (!fecha_cita.equals(""))) {
				    Fecha fecCita = new Fecha(fecha_cita);
            recuperado.put("CAM_SCC_CAN_FEC_PRES",fecCita.getFechaCorta());
            recuperado.put("CAM_SCC_CAN_HORA_PRES",fecCita.getSoloHora());
			    if(fecCita.esHoraVacia())
				      recuperado.put("CAM_SCC_CAN_HORA_PRES",null);
       }
       else {
         recuperado.put("CAM_SCC_CAN_FEC_PRES",null);
         recuperado.put("CAM_SCC_CAN_HORA_PRES",null);
       }

       recuperado.put("CAM_SCC_CAN_PERS_PRES", pers_cita);

      }
      else {
        recuperado.put("CAM_SCC_CAN_LUG_PRES",null);
        recuperado.put("CAM_SCC_CAN_FEC_PRES",null);
        recuperado.put("CAM_SCC_CAN_HORA_PRES",null);
        recuperado.put("CAM_SCC_CAN_PERS_PRES",null);

      }
      // The contact medium is taken from the screen's exchange area under MEDIO_CONTACTO_FICT, not
      // from the candidate data.
      recuperado.put("CAM_SCC_CAN_MED_CON",this.sithinlet.getIntercambio("MEDIO_CONTACTO_FICT"));

      recuperado.put("SEXO", can.get("SEXO"));

      InterfaceTV oTV =  this.sithinlet.getTablasValores();
      // The DMD_CUR_LOPD table value controls the ICV. Any non-null value other than "N"
      // (case-insensitive) computes it from the offer's authority code, year and sequence plus the
      // candidate number; null or "N" stores null. The candidate number is copied either way.
      String sCvLOPD = oTV.getValor("DMD_CUR_LOPD");
      if (Debug.isMensajeEnabled()) Debug.mensaje("valor LOPD: " + sCvLOPD);

      if ((sCvLOPD != null) && !sCvLOPD.equalsIgnoreCase("N")) { //pinta datos porque no es N

        UtilCandidatos uc = new UtilCandidatos();
        recuperado.put("CAM_SCC_CAN_NUM", can.get("CAM_SCC_CAN_NUM"));
        recuperado.put("CAM_CAN_ICV",uc.calcularICV( (String) can.get("CAM_OFE_COD_AUT"),
                                         (String) can.get("CAM_OFE_ANO_REG"),
                                         (String) can.get("CAM_OFE_NUM_SEC"),
                                          (String) can.get("CAM_SCC_CAN_NUM")));

      } else { //no pinta datos
        recuperado.put("CAM_SCC_CAN_NUM", can.get("CAM_SCC_CAN_NUM"));
        recuperado.put("CAM_CAN_ICV", null);

      }
    }
    catch (Exception e) {
       // Any exception shows label mensa18 of panel pgescartapresemp as a popup, and the method
       // returns the map with whatever keys were added before the failure.
       this.sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("pgescartapresemp","mensa18"));
    }
    return recuperado;
  } //recuperarCandidato (HashMap can)

  /**
   *
   * @param local : Recuperamos los datos de la localidad del candidato para generar la carta.
   * @param recuperado : mapa en el que se acumulan los datos recuperados
   * @return el mismo mapa recuperado
   */
  private HashMap recuperarLocalidadPFS(HashMap local, HashMap recuperado) {
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "recuperarLocalidadPFS");
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "local:", local);

    // IND_ENTIDAD_PROPIA and PARAM_DIAS are picked up here; GenerarCartasCod later moves the first
    // and copies the second into the row's report parameters.
    recuperado.put("CAM_PFS_LOC_NOT", (String) local.get("CAM_PFS_LOC_NOT"));
    recuperado.put("CAM_PROV_DESC_PFS", (String) local.get("CAM_PROV_DESC_PFS"));
    recuperado.put("IND_ENTIDAD_PROPIA", local.get("IND_ENTIDAD_PROPIA"));
    recuperado.put("PARAM_DIAS", local.get("PARAM_DIAS"));

    return recuperado;
  } //recuperarLocalidadPFS (HashMap local)



/**
 *   Generación del informe
 *
 */


  public void generarCartas() {

    // Reset first, so the flag is 1 afterwards only if this call handed reports to the print
    // client.
    this.estado_InfCarPreProg = 0;

    // Both lists come from the exchange area as GenerarCartasCod left them, possibly filtered for
    // several rows; they are sent together under DATOS and PARAMETROS.
    ArrayList aDatos = (ArrayList) this.sithinlet.getIntercambio("datos");
    ArrayList aParam = (ArrayList) this.sithinlet.getIntercambio("parametros");

    Debug.mensaje(this, "PCA: Datos= " + aDatos);

    InfoProceso mip;
    // Uses the same type dispatch with key CLAVE_CARTAPRES_GENERAR_INF. For ClGesComCan, the
    // action under ACC_SEL_GESCOMCAN selects GESCARTAPRESEMPCAN when it equals that name,
    // GESTION_COMPARTIDA_CANDIDATOS for "MODIFICAR_DISPONIBILIDAD_CITAR", and GENERAR_CARTA_PRES
    // for any other value.
    if (this.sithinlet instanceof ClVincDifuCan ){
      mip = new InfoProceso("CAN", "VINCDIFUCAN", "", "CLAVE_CARTAPRES_GENERAR_INF", sithinlet.getTablasValores());
    }else if( this.sithinlet instanceof ClGesComCan ){
      String accSelActual = (String)this.sithinlet.getCloneIntercambio("ACC_SEL_GESCOMCAN");
      if (Debug.isMensajeEnabled()) Debug.mensaje(this, "accSelActual= ", accSelActual);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "hintercambio =", this.sithinlet.hIntercambio);
			 if ("GESCARTAPRESEMPCAN".equals(accSelActual)){
			   mip = new InfoProceso( "CAN", "GESCARTAPRESEMPCAN", "", "CLAVE_CARTAPRES_GENERAR_INF", sithinlet.getTablasValores());
				}else if ("MODIFICAR_DISPONIBILIDAD_CITAR".equals(accSelActual)){
  		     mip = new InfoProceso( "CAN", "GESTION_COMPARTIDA_CANDIDATOS", "", "CLAVE_CARTAPRES_GENERAR_INF", sithinlet.getTablasValores());
		  	}else{
				  mip = new InfoProceso( "CAN", "GENERAR_CARTA_PRES", "", "CLAVE_CARTAPRES_GENERAR_INF", sithinlet.getTablasValores());
					} //fin ^else
   } else if ( this.sithinlet instanceof ClGestionCand ) {
			 		    String accSelActual =(String) this.sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
			 		    if (Debug.isMensajeEnabled()) Debug.mensaje( this, "accSelActual = " , accSelActual);
			 		    if ("MODDATCAN".equals(accSelActual)){
			 		      mip = new InfoProceso("CAN", "MODDATCAN", "", "CLAVE_CARTAPRES_GENERAR_INF", sithinlet.getTablasValores());
			 		    }else{
  			 		    mip = new InfoProceso( "CAN", "GESCARTAPRESEMPCAN", "", "CLAVE_CARTAPRES_GENERAR_INF", sithinlet.getTablasValores());
			 		    }
        } else	if ((this.sithinlet instanceof ClInformarCartaPreProgramada)) {
                       mip = new InfoProceso("CAN", "INFORME_CITAPROG_CARTAPRE", "", "CLAVE_CARTAPRES_GENERAR_INF", sithinlet.getTablasValores());
        } else{
          mip = new InfoProceso( "CAN", "CARTA_PRES_EMPRESA", "", "CLAVE_CARTAPRES_GENERAR_INF", sithinlet.getTablasValores());
    }


    HashMap datos=new HashMap();

    datos.put("DATOS",aDatos);
    datos.put("PARAMETROS",aParam);

    mip.addDatos(datos);

    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Antes de la llamada para generarInforme",mip);
    mip =(InfoProceso)this.sithinlet.procesarPeticion(mip, "Emparejamiento");

    // The service answers with a map at index 0, whose LISTA_INFORMES holds one InfoGestorCom per
    // report.
    List result = (ArrayList)((HashMap)mip.getDatos(0)).get("LISTA_INFORMES");

    //Recupero objetos JasperPrint de informes
    List lJasperPrint = new ArrayList();

      try {

        if (result != null && !result.isEmpty()) {

	   //Crear cliente para impresion (applet).
                ClienteInformes cInformes = new ClienteInformes(sithinlet.getCodeBase());



            for (int i=0; i < result.size(); i++) {
                //Recorrer y conseguir cada InfoGestorCom (un objeto por cada emisión de informe de un candidato distinto)
                 InfoGestorCom igc = (InfoGestorCom)result.get(i);
                // A report with errors adds them to this request's error map and is skipped.
                // Otherwise the first element of its data is taken as the filled JasperPrint; a
                // report without data is skipped silently.
                if (igc.existenErrores()){
                    //Recuperar errores
                    List lerrores = igc.getErrores();
                    //Añadir errores
                    mip.getMapaMsgErrores().addError(lerrores);
    		    } else {
     		            if (igc.getDatos()!=null) {
       				        //Recupero objeto JasperPrint de cada informe
                            JasperPrint objJP = (JasperPrint)igc.getDatos().get(0);
                            //Añadir el JP a la lista
                            lJasperPrint.add(objJP);
                    }
		          }
            }//fin for
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Lista de obj JP:", lJasperPrint);

             // una vez que tengo todos los objetos JP en una lista, les paso todos al cliente para que los imprima todos.
             if (lJasperPrint!=null && !lJasperPrint.isEmpty()) {
                // All collected reports go to the client in a single call. For example, three
                // candidates with one failing give two JasperPrint objects here and one set of
                // errors in the map.
                cInformes.emiteInforme(lJasperPrint, "0",null);
                this.estado_InfCarPreProg =1;
             }


          }//fin result
          else {
		          // A null or empty report list is reported with the same code ERCAN0088 that the
		          // constructor gives the report helper.
		          mip.getMapaMsgErrores().addError("ERCAN0088");
        }
    } catch (JRException e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);

      } catch (MalformedURLException e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);
      }

  // Runs after both the normal path and the caught-exception paths, so any errors collected above
  // are shown.
  this.sithinlet.verBotonErrores( "btnError", mip, true);

   } //generarCartas()




   // Consulta si ya existe la carta para los candidatos y pregunta al usuario
   // si debe imprimirlas todas.

public HashMap consultaExistenciaDocYPreguntar (ArrayList alDatosCand)throws Exception{
  if(Debug.isMensajeEnabled())
    Debug.mensaje(this,"consultaExistenciaDocYPreguntar");

  HashMap hmExisteDoc = consultaExistenciaDoc(alDatosCand);

  String existeDoc = (String) hmExisteDoc.get("existeDoc");
  ArrayList alExisteDoc =(ArrayList)hmExisteDoc.get("alExisteDoc");
  if(Debug.isMensajeEnabled()) Debug.mensaje(this,"hmExisteDoc:",hmExisteDoc);

  boolean imprimirTodos = true;
  // The size is that of the list returned by consultaExistenciaDoc, which for several candidates
  // is the service's response list.
  if (alExisteDoc.size() == 1) {//Uno sólo
      if ("S".equals(existeDoc)) {
        StringBuffer mensajePreg = new StringBuffer().
            append(sithinlet.getEtiquetaDialogo(
            "dlgmsjcarpresemp",
            "MsjCartaYaEnviadaSimple1")).
            append("\n").
            append(sithinlet.getEtiquetaDialogo("dlgmsjcarpresemp",
            "MsjCartaYaEnviadaSimple2"));

        String sbsb = mensajePreg.toString();
        imprimirTodos = sithinlet.abrirDialogoConfirmacion(sbsb);
      }
  }//fin un solo servicio
  else if(alExisteDoc.size() > 1){//Varios servicios
    if("S".equals(existeDoc)){//Alguna existe
        StringBuffer mensajePreg = new StringBuffer().
            append(sithinlet.getEtiquetaDialogo("dlgmsjcarpresemp",
            "MsjCartaYaEnviadaMultiple1")).
            append("\n").
            append(sithinlet.getEtiquetaDialogo("dlgmsjcarpresemp",
            "MsjCartaYaEnviadaMultiple2"));

        String sbsb = mensajePreg.toString();
        imprimirTodos = sithinlet.abrirDialogoConfirmacion(sbsb);
      }
  }//fin no uno sólo

  if(imprimirTodos){
    hmExisteDoc.put("imprimirTodos","S");
  }
  else{
    hmExisteDoc.put("imprimirTodos","N");
  }
  return hmExisteDoc;
} //fin consultaExistenciaDocYPreguntar

/**
 * Returns a map with "existeDoc" ("S" or "N") and "alExisteDoc". One candidate is queried by the
 * CAM_SCC_PER_COD and CAM_SCC_OFE_SEC of the first map. Several are sent together, each tagged
 * with CAM_PFS_COM_TIP_PLAN "5". An empty list makes no request and returns "N" with that list.
 */
public HashMap consultaExistenciaDoc(ArrayList aDatos)throws Exception{

  String existenciaDoc = "N";

  HashMap hmResultado=new HashMap();

  if(aDatos.size()==1){

		InfoProceso iip;
		// ClInformarCartaPreProgramada has no branch here, so it takes the general
		// CARTA_PRES_EMPRESA request.
		if( this.sithinlet instanceof ClGesComCan ){
		  iip = new InfoProceso( "CAN", "GESTION_COMPARTIDA_CANDIDATOS", "", "CLAVE_CARPRE_EXGRUPCOM_GESCOMCAN", sithinlet.getTablasValores());
		}
		else if( this.sithinlet instanceof ClVincDifuCan ){
		  iip = new InfoProceso( "CAN", "VINCDIFUCAN", "", "CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
      }else if ( this.sithinlet instanceof ClGestionCand ) {
		    String accSelActual =(String) this.sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
		    if (Debug.isMensajeEnabled()) Debug.mensaje( this, "accSelActual = " , accSelActual);
				if ("MODDATCAN".equals(accSelActual)){
	        iip = new InfoProceso( "CAN", "MODDATCAN", "","CLAVE_EXIST_GRUPCOM_CARPRE" , sithinlet.getTablasValores());
			 	}else{
				  iip = new InfoProceso( "CAN", "GESCARTAPRESEMPCAN", "","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
				}
      }else{// por defecto en general	
		  iip = new InfoProceso( "CAN", "CARTA_PRES_EMPRESA", "","CLAVE_EXIST_GRUPCOM", sithinlet.getTablasValores());
		}


		String perCod = (String)((HashMap) aDatos.get(0)).get("CAM_SCC_PER_COD");
		String ofeSec = (String)((HashMap) aDatos.get(0)).get("CAM_SCC_OFE_SEC");

		iip.addDatos(perCod);
		iip.addDatos(ofeSec);
		iip.addDatos("5");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Datos de iip ", iip.getDatos());
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Antes de la llamada para existeDocumentoCan");
		iip = (InfoProceso)this.sithinlet.procesarPeticion(iip, "Emparejamiento");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "iip :", iip);
		if (this.sithinlet.verBotonErrores("btnError", iip)) {
			this.sithinlet.verErrores();
		}
		// Index 0 of the response is a Boolean telling whether the letter exists; true becomes
		// "S".
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Resultado de existeGrupo ", (Boolean) iip.getDatos(0));
		if ( ((Boolean) iip.getDatos(0)).booleanValue() == true) {
       existenciaDoc =  "S";
     }
     else{
       existenciaDoc =  "N";
     }
  }

  if(aDatos.size() > 1){

      ArrayList lPfs = new ArrayList();

      for(int i=0;i< aDatos.size();i++) {

        HashMap map=(HashMap)aDatos.get(i);

        // Each caller map is modified in place by adding the tag before it is sent.
        map.put("CAM_PFS_COM_TIP_PLAN", "5");
        lPfs.add(map);

      }

      if(Debug.isMensajeEnabled()) Debug.mensaje(this,"LPFS para preguntar",lPfs);

      InfoProceso mip;
      if(this.sithinlet instanceof ClGesComCan) {
        String accSelActual = (String)this.sithinlet.getCloneIntercambio("ACC_SEL_GESCOMCAN");
        if("MODIFICAR_DISPONIBILIDAD_CITAR".equals(accSelActual)){
          mip = new InfoProceso( "CAN", "GESTION_COMPARTIDA_CANDIDATOS", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
        }else{
	       mip = new InfoProceso( "CAN", "GESCARTAPRESEMPCAN", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
        }
      } else if ( this.sithinlet instanceof ClGestionCand ) {
		    String accSelActual =(String) this.sithinlet.getCloneIntercambio("ACC_SEL_GGCAN");
		    if (Debug.isMensajeEnabled()) Debug.mensaje( this, "accSelActual = " , accSelActual);
				if ("MODDATCAN".equals(accSelActual)){
				 	mip = new InfoProceso("CAN", "MODDATCAN", "", "CLAVE_EXIST_GRUPCOM_VARIOS_CARPRE", sithinlet.getTablasValores());
				}else{
			  	mip = new InfoProceso( "CAN", "GESCARTAPRESEMPCAN", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
				}
      }else{// por defecto en general
        mip = new InfoProceso( "CAN", "CARTA_PRES_EMPRESA", "", "CLAVE_EXIST_GRUPCOM_VARIOS", sithinlet.getTablasValores());
      }

      mip.addDatos(lPfs);

      mip=(InfoProceso)this.sithinlet.procesarPeticion(mip,"Emparejamiento");

      // The caller's list is emptied, and the local variable switches to the service's response
      // list. As a result, "alExisteDoc" holds the response maps, while the list passed in comes
      // back empty.
      aDatos.clear();
      aDatos=(ArrayList)mip.getDatos(0);
      if(Debug.isMensajeEnabled()) Debug.mensaje(this,"aDatos:",aDatos);

      // Index 1 of the response says whether any candidate already has the letter.
      boolean existeAlguno = ((Boolean)mip.getDatos(1)).booleanValue();

      if(existeAlguno) {
       existenciaDoc =  "S";
      }else{
        existenciaDoc =  "N";
      }

  }

  hmResultado.put("existeDoc",existenciaDoc);
  hmResultado.put("alExisteDoc",aDatos);

  return hmResultado;

}


}//DELEGADOS
