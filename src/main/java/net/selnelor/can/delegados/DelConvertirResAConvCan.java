package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.can.ClConvertirResAConvCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * Delegate that loads an offer's candidates and keeps those that pass the A.A.V. check and the
 * eligibility rule. It then asks how many to convert and sends them to the server. origen picks
 * the screen class sithinlet is cast to: ORI_MENU, ORI_GGCAN or ORI_CONFCAN.
 */
public class DelConvertirResAConvCan implements InterfaceAcciones, InterfaceCan,InterfacePersonaFisica,InterfaceOferta{

  //Referencia al SiThinlet que usa el delegado
  SiThinlet sithinlet;

  //ORIGEN de la petición de detalle opciones=ORI_MENU,ORI_GGCAN,ORI_CONFCAN
  String origen;

  List datosGGC;
  ArrayList lista_TODOS;
  //lista con candidatos y oferta
  ArrayList listCan=new ArrayList();

  int numMaxConvertibles;

  ArrayList lTabla=new ArrayList();

  InfoOfe ofertaConv;
  /**
   * Mensajes para el diálogo de mensaje de los mensajes encadenados
   * (números de documentos resueltos y resultados de ver errores
   */
  ArrayList msjsEncadenados=new ArrayList();

  /**
   * Controlamos si se ha comprobado ya por parte del delegado
   * las candidaturas de la lista, si no es así, habrá que
   * proceder a llamar al servidor
   */
  private boolean m_AAVcomprobado=false;

  public DelConvertirResAConvCan (SiThinlet st, String inOrigen){

    sithinlet=st;
    origen = inOrigen;
  }//fin del constructor

  public void init(){
    // ORI_GGCAN and ORI_CONFCAN start the query at once. For ORI_MENU nothing happens until the
    // user presses aceptar.
    if (origen.equals("ORI_GGCAN")){
      lista_TODOS = (ArrayList) ( (ClGestionCand) sithinlet).getDatosGGC();
      datosGGC = ( (ClGestionCand) sithinlet).getDatosGGC();

      //Llamada a aceptar para consultar la oferta
      aceptar();
    }//fin de if (origen.equals("ORI_GGCAN"))

    if (origen.equals("ORI_CONFCAN")){
      aceptar();
    }//fin del if (origen.equals("ORI_CONFCAN"))

  }//fin del init

  public void aceptar(){
    // The offer identifier is read from the fields CAM_OFE_COD_AUT, CAM_OFE_ANO_REG and
    // CAM_OFE_NUM_SEC of this panel.
    Map panelOfe = sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
    String btnError = "btnError";

    //Ahora que se ha seleccionado una oferta, se va al servidor a sacar la información para montar
    //la tabla de candidatos
    ejecutaConsulta(panelOfe, btnError);
  }//fin del aceptar

  public void ejecutaConsulta(Map panelOfe, String btnError){

    String codAut = (String)panelOfe.get("CAM_OFE_COD_AUT");
    String anyo = (String)panelOfe.get("CAM_OFE_ANO_REG");
    String numSec = (String)panelOfe.get("CAM_OFE_NUM_SEC");

    // All three parts of the offer identifier are required before asking the server.
    if (codAut!=null && anyo!=null && numSec!=null){
      InfoProceso ip = new InfoProceso("CAN","CONVERTIR_RES_A_CONV","", "CLAVE_CONS_OFE_RES_A_CONV",sithinlet.getTablasValores());
      InfoOfe infoOfe = new InfoOfe();
      infoOfe.putAll(panelOfe);
      ip.addDatos(infoOfe);


      try{
        ip=(InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");

        InfoError mapaMsgErrores=ip.getMapaMsgErrores();

        // On server errors the previous lTabla and limit are kept.
        if (!mapaMsgErrores.isEmpty()){
          sithinlet.verBotonErrores(btnError,ip);
          sithinlet.verMsjError();
          return;
        }

        listCan = (ArrayList)ip.getDatos();

        //la nueva lista aún no tiene comprobado el A.A.V.
        this.m_AAVcomprobado = false;
        ///
        //comprobamos si las candidaturas cumplen el A.A.V. de la aplicación en el cliente
        ///
        List camposIdentificativos = new ArrayList();
        camposIdentificativos.add("CAM_DEM_IDE_DEM");
        List listaCanAux = new ArrayList();
        //el último elemento de la lista es la oferta
        for (int i=0;i<listCan.size()-1;i++){
          listaCanAux.add(listCan.get(i));
        }
        listaCanAux = filtraListaCandidatosAAV(listaCanAux, camposIdentificativos);
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this,"La lista de candidatos filtrados: ",listaCanAux);
        // Either the server sent no candidates or none passed the A.A.V. check. Any A.A.V. errors
        // were already shown by the filter, so nothing else is displayed.
        if (listaCanAux.size()==0){
          //al chequear el A.A.V. no cumple ninguno
          return;
        }
        //se vuelve a añadir la oferta al final de la lista
        listaCanAux.add(listCan.get(listCan.size()-1));
        listCan = (ArrayList)listaCanAux;


        //modificamos al candidato para que tenga un campo con el Id.Demandante
        for (int i=0;i<listCan.size()-1;i++) {
          InfoCandidato can = (InfoCandidato) listCan.get(i);
          // The identifier is type-number-letter, so "D", "123" and "X" give "D-123-X". A missing
          // part appears as the text null.
          can.put("CAM_ID_DEM",
                  (String) can.get("CAM_PFS_TIP_DOC")+"-"+
                  (String) can.get("CAM_PFS_NUM_DOC")+"-"+
                  (String) can.get("CAM_PFS_LET_DOC"));
          // The display name is "APE1 APE2, NOM". The second surname and its space are left out
          // when absent.
          String nomApe = (String) can.get("CAM_PFS_APE_1");
            if ( (String) can.get("CAM_PFS_APE_2")!=null)
              nomApe += " " + (String) can.get("CAM_PFS_APE_2");
            nomApe += ", " + (String) can.get("CAM_PFS_NOM");
          can.put("CAM_NOMBRE_APE",nomApe);
        }//fin de for

        // The cast must match the origin, because each origin belongs to a different screen class
        // that receives the filtered list.
        if (origen.equals("ORI_MENU")){
          ( (ClConvertirResAConvCan) sithinlet).setDatosCRC(listCan);
        }
        else if (origen.equals("ORI_GGCAN")){
          ( (ClGestionCand) sithinlet).setDatosCRC(listCan);
        }
        else if (origen.equals("ORI_CONFCAN")){
          ( (ClConfCandEmpCan) sithinlet).setDatosCRC(listCan);
        }

        HashMap hmOfe = (HashMap)listCan.get(listCan.size()-1);
        // This is the same object as hmOfe. It is kept for the conversion request and the result
        // panel.
        ofertaConv = (InfoOfe) listCan.get(listCan.size()-1);
        String sMaxConvertiblesOfe = calcularMaxNumResConvertiblesOfe(hmOfe);
        //null si el servidor ha devuelto errores
        if (sMaxConvertiblesOfe==null) return;

        // A non-numeric value throws NumberFormatException, which the catch below only logs. No
        // message reaches the user.
        int maxConvOfe = Integer.parseInt(sMaxConvertiblesOfe);
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this, "maxConvOfe=" + maxConvOfe);
        if (maxConvOfe==0){
          sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe","mensa13"));
          return;
        }
        // A view of the list without the offer. Only eligible candidates end up in lTabla, which
        // aceptarDlg later sorts and trims.
        lTabla=(ArrayList)calcularMaxNumResConvertiblesLCan(listCan.subList(0,listCan.size()-1));

        int maxConvLCan=0;
        if ((lTabla==null) || (lTabla.size()==0)){
          StringBuffer mensajeFinal=new StringBuffer();
          mensajeFinal.append(sithinlet.getEtiquetaPanel("canofeconsuofe","mensa15a")).append("\n").append(sithinlet.getEtiquetaPanel("canofeconsuofe","mensa15b"));
          String sbsb=mensajeFinal.toString();
          sithinlet.verMsjEmergente(sbsb);
          return;
        }
        maxConvLCan=lTabla.size();
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this, "maxConvLCan=" + maxConvLCan);
        // The dialog limit is the smaller of the offer's maximum and the count of eligible
        // candidates. For example, an offer allowing 5 with 3 eligible gives 3. aceptarDlg checks
        // the typed number against this value.
        numMaxConvertibles=maxConvOfe;
        if (maxConvLCan<maxConvOfe){
          numMaxConvertibles=maxConvLCan;
        }
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this, "numMaxConvertibles=" + numMaxConvertibles);
        if (numMaxConvertibles!=0){
          verDlgNumResAConv(numMaxConvertibles);
        }
        else{
          sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "mensa4"));
          return;
        }
      }catch(Exception e){
        if (Debug.isErrorEnabled())
          Debug.error(this,e);
      }
    }//fin del if (codAut!=null && anyo!=null && numSec!=null)
    else{
      if (origen.equals("ORI_MENU")){
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe","MENSAJE_ID_OFERTA_INCOMPLETO"));
      }
      else{
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe","MENSAJE_ID_OFERTA_INCOMPLETO"));
      }
    }//fin del else
  }//fin de ejecutaConsulta

//******************************************************************************************************************
//************************* ZONA DE DIALOGOS **********************************************************************

  /**
   * Acción sobre el botón aceptar del diálogo para la elección de número de candidatos
   * a convertir en resúmenes de conversación
   */
  public void aceptarDlg(){
    // Messages are gathered afresh on every press.
    msjsEncadenados = new ArrayList();
    String sNumCanRes = (String)sithinlet.recupera("CAM_CAN_NUM_RES_CONV_RES_CONV");
    if (Debug.isMensajeEnabled())
      Debug.mensaje(this,"sNumCanRes=" + sNumCanRes);
    try{
    ///////////////////////////////////////////////////////////////
    //Comprobación de que el número a escribir es mayor que cero//
    ///////////////////////////////////////////////////////////////
      if (sNumCanRes==null){
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this,"numCanRes == null");
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "mensa12"));
        return;
      }
      if (sNumCanRes!=null){
        // A non-numeric entry throws and ends in the catch below with mensa1.
        int numCanRes=Integer.parseInt(sNumCanRes);

      if (numCanRes==0){
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this,"numCanRes == 0");
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "mensa3"));
        return;
      }
      // numMaxConvertibles comes from the last query that reached the dialog.
      if (numCanRes>numMaxConvertibles){
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this,"numCanRes > numMaxConvertibles");
        String snumMaxConvertibles = numMaxConvertibles+"";
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "mensa8"));
        return;
      }


      //Si ha cumplido todas las reglas, hay que realizar el proceso que convierte a los candidatos a resúmenes.
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this,"RN6... continuamos en el servidor");
        InfoProceso ip = new InfoProceso("CAN","CONVERTIR_RES_A_CONV","","CLAVE_CONV_CAND_RES_A_CONV",sithinlet.getTablasValores());
        //tenemos que ordenar la lista de HM con el campo CAM_SCC_CAN_NUM
          List lTablaOrden;
          // Sorted by CAM_SCC_CAN_NUM so that trimming keeps the first numCanRes rows in that
          // order.
          lTablaOrden=sithinlet.ordenaListMap(lTabla,"CAM_SCC_CAN_NUM","N",0);
          //nos quedamos sólo con los numCanRes primeros
          for (int sob=(lTablaOrden.size()-1);sob>=numCanRes;sob--){
            lTablaOrden.remove(sob);
          }
    //Añadimos los candidatos al InfoProceso
        ip.addDatos(lTablaOrden);

        //Añadimos el 'origen'
        ip.addDatos(origen);

        ip.addDatos(ofertaConv);

        ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this,"hemos vuelto del servidor");
        InfoError mapaMsgErrores=ip.getMapaMsgErrores();
        // Server errors do not stop the flow. Converted candidates are still reported, and
        // MSJ_VER_ERRORES is appended to point the user to the error button.
        if (!(mapaMsgErrores.isEmpty())){
          sithinlet.verBotonErrores("btnError",ip);
        }

        // The first datum returned is the list of converted candidates.
        List listCanConvertidos = (List)ip.getDatos(0);

        // With nothing converted, no chained message is added, so the number dialog stays open.
        if (listCanConvertidos.isEmpty()){
          sithinlet.verMsjError();
        }
        else{
          String cansConCarta=new String("");
          String cansConCVEnv=new String("");
          String cansConvertidos=new String("");
          // Java strings are immutable, so the built text must be read back from the returned map.
          // The caller's arguments are not changed.
          HashMap hmCansRetorno=eliminarConvertidos(listCanConvertidos,cansConCarta,cansConCVEnv,cansConvertidos);
          cansConvertidos=(String)hmCansRetorno.get("cansConvertidos");
          sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES",ofertaConv);
          // This is always non-empty once at least one candidate came back, because each line
          // starts with a newline.
          if (!cansConvertidos.equals("")){
            String msj = sithinlet.getEtiquetaPanel("canofeconsuofe","mensa11")+" "+cansConvertidos;
            msjsEncadenados.add(msj);
          }
          if (!(mapaMsgErrores.isEmpty())){
            String msj = sithinlet.getEtiquetaPanel("canofeconsuofe","MSJ_VER_ERRORES");
            msjsEncadenados.add(msj);
          }

        }//fin del if (listCanConvertidos.isEmpty())
      }
      // The number dialog is closed only when there is something to report, and it is closed
      // before the message dialog opens.
      if (!msjsEncadenados.isEmpty()){
        StringBuffer mensajeFinal=new StringBuffer();
        mensajeFinal=mensajeFinal.append("");
        for (int msjenc=0;msjenc<msjsEncadenados.size();msjenc++){
          mensajeFinal=mensajeFinal.append((String)msjsEncadenados.get(msjenc)).append("\n");
        }
        String sbsb=mensajeFinal.toString();
        cerrarDlgNumResAConv();
        sithinlet.abrirDialogo("dlgmsjconvrescan");
        sithinlet.rellenaInput("CAM_CAN_TEXTO",sbsb);
        sithinlet.iraComponente("btn_aceptar");
      }
    }catch(Exception e){
      if (Debug.isErrorEnabled())
          Debug.error(this,e);
      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "mensa1"));
    }

  }//fin de aceptarDlg

  /**
   * Lanza el diálogo para la elección de número de candidatos a convertir en respectivos resúmenes
   * de conversación
   */
  public void verDlgNumResAConv(int numMax){
    try{
      sithinlet.abrirDialogo("dlgcanresaconvnum");
      sithinlet.rellenaInput("CAM_CAN_NUM_MAX",""+numMax);
    }catch(Exception e){
      if (Debug.isErrorEnabled())
                Debug.error(this,e);
              sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "mensa1"));
    }
  }//fin de verDlgNumResAConv

  /**
   * Cierra el diálogo para la elección de número de candidatos a convertir en respectivos resúmenes
   * de conversación
   */
  public void cerrarDlgNumResAConv(){
    sithinlet.cerrarDialogo("dlgcanresaconvnum");
  }//fin de cerrarDlgNumResAConv

  /**
   * Acción sobre el botón aceptar del mensaje que contiene los números de documento que
   * se han convertido a resúmenes de conversación
   */
  public void aceptarMsj(){
    sithinlet.cerrarDialogo("dlgmsjconvrescan");
    // When coming from another screen, its selection is cleared and its offer query is run again.
    if (origen.equals("ORI_GGCAN")){
      ((ClGestionCand) sithinlet).selEjecuta="";
      ((ClGestionCand) sithinlet).aceptarConsuOfe();
    }
    if (origen.equals("ORI_CONFCAN")){
      ((ClConfCandEmpCan) sithinlet).selEjecuta="";
      ((ClConfCandEmpCan) sithinlet).aceptarConsuOfe();
    }

  }//fin de aceptarMsj

//******************************************************************************************************************

  /**
   * Monta la cadena con los Id. de demandante de los candidatos que se han convertido
   * a resumen de conversación, tres por línea
   * @param listCanConvertidos lista de candidatos convertidos
   * @param cansConCarta no se usa
   * @param cansConCVEnv no se usa
   * @param cansConvertidos cadena inicial a la que se añaden los documentos
   * @return HashMap con la oferta (hmRetorno.get("oferta")) y la cadena de documentos
   * de los convertidos (hmRetorno.get("cansConvertidos"))
   */
   private HashMap eliminarConvertidos(List listCanConvertidos, String cansConCarta, String cansConCVEnv, String cansConvertidos) throws Exception{
    // Only builds the display text and picks the offer. No list is modified here.
    try {
        HashMap hmRetorno = new HashMap();
        InfoOfe oferta = (InfoOfe) listCan.get(listCan.size() - 1);
        StringBuffer sbConvertidos = new StringBuffer().append(cansConvertidos);

        // Documents are listed three per line. The first on each line is preceded by a newline and
        // seven spaces, the others by two spaces. Four documents give "\n       D1  D2  D3\n
        // D4".
        int columnafila=1;
        for (int i = 0; i < listCanConvertidos.size(); i++) {
          InfoCandidato cand = (InfoCandidato) listCanConvertidos.get(i);
          String canId=(String)cand.get("CAM_SCC_CAN_ID");
          String doc = (String) cand.get("CAM_ID_DEM");
          if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "doc=", doc);
          if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "columnafila=" + columnafila);
            if (columnafila==1){
              sbConvertidos=sbConvertidos.append("\n").append("       ").append(doc);
            }
            else{
              sbConvertidos=sbConvertidos.append("  ").append(doc);
            }
        columnafila++;
        if (columnafila==4){
          columnafila=1;
        }
      }
      cansConvertidos=sbConvertidos.toString();
      hmRetorno.put("oferta", oferta);
      hmRetorno.put("cansConvertidos", cansConvertidos);
      return hmRetorno;
    }
    catch (Exception e) {
      if (Debug.isErrorEnabled())
        Debug.error(this, e);
      throw e;
    }
  }//fin del eliminarConvertidos


  public void limpiar(){
    sithinlet.rellenaInput("CAM_OFE_NUM_SEC","");
  }//fin del limpiar

  public void cancelarDlg(){
    cerrarDlgNumResAConv();
    if (origen.equals("ORI_GGCAN")){
      ((ClGestionCand) sithinlet).selEjecuta="";
      ((ClGestionCand) sithinlet).aceptarConsuOfe();
    }
    if (origen.equals("ORI_CONFCAN")){
      ((ClConfCandEmpCan) sithinlet).selEjecuta="";
      ((ClConfCandEmpCan) sithinlet).aceptarConsuOfe();
    }
  }//fin del cancelarDlg
  public void darCritOfe(){
  }//fin del darCritOfe



  /**
   * Obtiene el número máximo de candidatos que se pueden convertir en
   * resúmenes para la oferta dada
   * @param hmIdeOfe Id. oferta: codAut/Año/NumSec
   * @return String con el número máximo de candidatos que se pueden convertir al mismo tiempo,
   * o null si el servidor devuelve errores
   */
  private String calcularMaxNumResConvertiblesOfe(HashMap hmIdeOfe) throws Exception{

    try{
      InfoProceso ip=new InfoProceso("CAN","CONVERTIR_RES_A_CONV", "", "CLAVE_NUM_CONV_RES_A_CONV",sithinlet.getTablasValores());

      InfoOfe infoOfe = new InfoOfe();


      infoOfe.putAll(hmIdeOfe);
      ip.addDatos(infoOfe);

      ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");

      //Comprobación de errores del InfoProceso
      InfoError mapaMsgErrores=ip.getMapaMsgErrores();

      if (!mapaMsgErrores.isEmpty()){
        sithinlet.verBotonErrores("btnError",ip);
        sithinlet.verMsjError();
        return null;
      }

      //El servidor devuelve el número máximo en el primer dato
      String maxNum = (String)ip.getDatos().get(0);
      return maxNum;
    }catch(Exception e){
      if (Debug.isErrorEnabled())
                Debug.error(this,e);
      throw e;
    }
  }//fin de CalcularMaxNumResConvertiblesOfe
  /**
   * Obtiene la lista de candidatos que se pueden convertir en
   * resúmenes para la oferta dada
   * @param lTabla, la lista de candidatos de la tabla
   * @return List con la nueva lista
   */
  private List calcularMaxNumResConvertiblesLCan(List lTabla) throws Exception{
    String bajaOSusp;
    String estDem;
    int maxNum=0;
    ArrayList lcans = new ArrayList();
    InfoCandidato can;
    try{
      for (int i=0;i<lTabla.size();i++){
        can=((InfoCandidato)lTabla.get(i));
        bajaOSusp=((String)can.get("BAJA_O_SUSPSININT"));
        estDem=(String)can.get("CAM_DEM_EST_DEM");
        if (Debug.isMensajeEnabled())
          Debug.mensaje(this,"Estado de la demanda: ",estDem);
        // A candidate is eligible only when BAJA_O_SUSPSININT is "S" and the demand state is I, G
        // or C. A candidate without BAJA_O_SUSPSININT throws here, and that ends the whole query
        // in the catch of ejecutaConsulta.
        if ((bajaOSusp.equals("S")) && (estDem!=null && (estDem.equals("I") || estDem.equals("G") || estDem.equals("C")))){
          maxNum++;
          lcans.add(can);
        }
      }
      return lcans;
    }catch(Exception e){
      if (Debug.isErrorEnabled())
        Debug.error(this,e);
      throw e;
    }

  }//fin de CalcularMaxNumResConvertiblesLCan

  public void cerrar(){
    if (origen.equals("ORI_GGCAN")){
      ((ClGestionCand) sithinlet).selEjecuta="";
      ((ClGestionCand) sithinlet).aceptarConsuOfe();
    }
    // From the menu the frame is closed. The other origins go back to their screen.
    if (origen.equals("ORI_MENU")){
      sithinlet.cerrarFrame();
    }
    if (origen.equals("ORI_CONFCAN")){
      ((ClConfCandEmpCan) sithinlet).selEjecuta="";
      ((ClConfCandEmpCan) sithinlet).aceptarConsuOfe();
    }

  }

  public void volver() {
    if (origen.equals("ORI_GGCAN")) {
      ((ClGestionCand) sithinlet).selEjecuta = "";
      ((ClGestionCand) sithinlet).aceptarConsuOfe();
    }

    if (origen.equals("ORI_CONFCAN")){
      ((ClConfCandEmpCan) sithinlet).selEjecuta="";
      ((ClConfCandEmpCan) sithinlet).aceptarConsuOfe();
    }
  }


  /**
   * Filtra los candidatos según el A.A.V. de la aplicación.
   * @param candidatos List de candidatos a filtrar según el A.A.V.
   * @param camposIdentificativos List con el identificativo de cada objeto para mostrar en los errores (opcional).
   * @return List con la lista de los candidatos que cumplen.
   */
  private List filtraListaCandidatosAAV(List candidatos, List camposIdentificativos){

    List candidatosFiltrados = candidatos;

    //Control para comprobación de A.A.V. de los candidatos.
    if (!m_AAVcomprobado){
      try{
        UtilesClienteCan utilCan = new UtilesClienteCan();
        InfoProceso tmpIpVal = new InfoProceso(sithinlet.getTablasValores());
        //Llamada al método que comprueba el A.A.V.
        candidatosFiltrados = utilCan.filtraListaCandidatosPorAmbitoValores(sithinlet, candidatos, true,  tmpIpVal, camposIdentificativos);
        // verMsjError runs only when verBotonErrores returns true.
        if (tmpIpVal.getMapaMsgErrores().size() > 0){
          //Existen candidatos que NO cumplen el A.A.V.
          if (sithinlet.verBotonErrores("btnError", tmpIpVal))
            //Mostramos los errores.
            sithinlet.verMsjError();
        }
        m_AAVcomprobado=true;
      }
      catch(Exception e){
        // On failure the whole unfiltered list goes on and the flag stays false, so the next call
        // tries the check again.
        Debug.error(this, e, "ERROR AL TRATAR EL A.A.V.!!!");
        //En caso de error continuamos como si la lista cumpliera el ámbito.
        candidatosFiltrados = candidatos;
        m_AAVcomprobado=false;
      }
    }
    return candidatosFiltrados;
  }//fin de filtraListaCandidatosAAV

  /**
   * Maps the logical panel names used with getEtiquetaPanel to resource paths.
   */
  public static Map getPaneles() {
    Map toReturn = new HashMap();
    toReturn.put("canofeconsuofe", "can/canofeconsuofe");
    toReturn.put("canconvconsuofe", "can/canconvconsuofe");
    return toReturn;
  }

  public static Map getDialogos() {
    // Maps the dialog names used with abrirDialogo and cerrarDialogo to resource paths.
    Map toReturn = new HashMap();
    toReturn.put("dlgcanresaconvnum",
                 "can/dialogos/dlgcanresaconvnum");
    toReturn.put("dlgmsjconvrescan",
                 "can/dialogos/dlgmsjconvrescan");
    return toReturn;
  }


}//fin de la clase
