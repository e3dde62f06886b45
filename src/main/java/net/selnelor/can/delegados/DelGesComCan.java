package net.selnelor.can.delegados;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGesComCan;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;

/**
 * L?gica de la pantalla de Gesti?n Compartida de candidatos.
 */

public class DelGesComCan implements InterfaceAcciones, InterfaceCan,
        InterfaceGenericaEntidades, InterfacePersonaFisica, InterfaceOferta,
        CtesReglasGlobal {

    SiThinlet sithinlet;

    private static String pantEntrada = "cancritgescom";

    private static String pantPorOfe = "gescomcanofe";

    private static String pantPorDem = "gescomcandem";

    private static String pantPorRod = "gescomcanrod";

    private static String pantPorEtg = "gescomcanetg";

    /**
     * Cached instructions text, filled on first use by abrirDlgInstrGesCom.
     */
    private String m_instrGesCom = null;

    private boolean m_instrGesComCalculadas = false;

    private static final String SIN_INSTR_GESTION = "SIN_INSTR_GESTION";

    // variable que almacena el tipo de consulta que estamos haciendo
    // los valores que puede contener esta variable son : DEM,OFE,ROD,ETG
    String tipoConsulta = new String();

    String panel = new String();

    // Se almacena aqui el medio de contacto seleccionado en el di?logo
    String global_medCon = null;

    /**
     * Almacena si ya se ha realizado la comprobaci?n del A.A.V. para evitar que
     * se realice m?s de una vez.
     */
    private boolean m_AAVcomprobado = false;

    /**
     * Result options loaded by cambiarResultadosSit and checked by comprobarResultadosSit.
     */
    private Map hsResSel = new HashMap();

    /**
     * Constructor de la clase.
     * 
     * @param st
     *            referencia a la clase SiThinlet que se encarga de moverse por
     *            las pantallas
     */

    public DelGesComCan(SiThinlet st) {
        this.sithinlet = st;
        m_instrGesCom = null;
        m_instrGesComCalculadas = false;
    }

    /**
     * May?sculas LETRA_DOCUMENTO.
     */
    public void mayusLetDoc() {
        // Upper-cased only when the field is filled.
        if (sithinlet.estaInformado("CAM_PFS_LET_DOC"))
            sithinlet.rellenaInput("CAM_PFS_LET_DOC", ((String) sithinlet.recupera("CAM_PFS_LET_DOC")).toUpperCase());
        return;
    }

    /**
     * Condiciona NUMERO_DOCUMENTO.
     */
    public void mayusNumDoc() {
        if (sithinlet.estaInformado("CAM_PFS_NUM_DOC")) {
            // The number is conditioned by the document type currently chosen.
            String sTipo = (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
            // condicionar N?mero Documento
            (new DelCondicionaPfs(sithinlet)).condicionaNumeroDocumentoIdentidad(sTipo, "CAM_PFS_NUM_DOC");
        }
        return;
    }

    /**
     * M?todo que al pulsar el bot?n "Volver" de la pantalla de selecci?n de
     * candidatos , nos lleva a la pantalla anterior, debemos rellenar los datos
     * con el panel de identificador de la oferta como argumento.
     * 
     * @param hPantalla
     *            contiene los datos que rellenaron al pantalla del identifador
     *            de la oferta
     * @param btnError
     *            no nos hace falta para nada
     * 
     */
    public void volverSelCri(HashMap hPantalla, String btnError) {
        sithinlet.formatearPantalla(pantEntrada);
        // rellenamos los datos de la anterior pantalla
        sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", hPantalla);
        sithinlet.mostrarComp("btm_Selecc");
    }

    /**
     * M?todo que recibe los par?metros de pantalla una vez se pulsa el bot?n
     * "Consultar", realiza la llamada a el servidor, y traduce lo que devuelve
     * del servidor a la pantalla de selecci?n de candidatos
     * 
     */
    public void consultar() {

        // Validar campos usando regla de negocio para cada criterio
        if (!sithinlet.validaCaducados(pantEntrada))
            return;

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "<consultar()");

        // recuperamos lo que introdujo el usuario
        HashMap hPantalla;
        hPantalla = sithinlet.recuperaPanel("pnl0_AGR_CRIT_GES_COM");

        // Comprobar si se ha recibido el flag que indica si se quiere mostrar o
        // no los candidatos
        if (((String) hPantalla.get("CAM_CAN_CAND_MOSTRAR")) == null) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada,
                    "MENSAJE_SIN_CAND_A_MOSTRAR"));
            return;
        }

        // A new search starts on page 1 with no sort column or direction; recuperaOrdenTabla fills
        // in the defaults later.
        sithinlet.setIntercambio("NUMERO_PAGINA_ACTUAL", "1");

        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", null);
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", null);
        ejecutaConsulta(hPantalla);
    }

    /**
     * M?todo que a partir de los datos en hPantalla, ya sea desde el boton
     * consultar o desde el ordenar de la tabla ejecuta la consulta al servidor
     * 
     * @param hPantalla
     *            hPantalla en la cual contiene la informaci?n a la hora de hacer
     *            la consulta
     */
    public void ejecutaConsulta(HashMap hPantalla) {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "@@@@@@@@@@@@2hPantalla:", hPantalla);
        // The contact medium chosen for earlier results does not carry over to a new query.
        global_medCon = null;

        // Comprobar id. oferta
        String codAut = (String) hPantalla.get("CAM_OFE_COD_AUT");
        String anyo = (String) hPantalla.get("CAM_OFE_ANO_REG");
        String numSec = (String) hPantalla.get("CAM_OFE_NUM_SEC");
        // The offer id is all or nothing. Any one of the three parts makes the offer a criterion,
        // and then all three are required.
        boolean bIdOfe = (codAut != null) || (anyo != null)
                || (numSec != null);
        if (bIdOfe
                && ((codAut == null) || (anyo == null) || (numSec == null))) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada,
                    "MENSAJE_ID_OFERTA_INCOMPLETO"));
            return;
        }

        // Comprobar id. demanda
        String tipDoc = (String) hPantalla.get("CAM_PFS_TIP_DOC");
        String numDoc = (String) hPantalla.get("CAM_PFS_NUM_DOC");
        String letDoc = (String) hPantalla.get("CAM_PFS_LET_DOC");
        // Only the number or the letter mark a demand search; the type alone does not. Once a
        // demand search is marked, type, number and letter are all required.
        boolean bIdDem = (numDoc != null) || (letDoc != null);
        if (bIdDem
                && ((tipDoc == null) || (numDoc == null) || (letDoc == null))) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada,
                    "MENSAJE_ID_DEMANDA_INCOMPLETO"));
            return;
        }

        // Verificar el tipo de consulta
        if (bIdOfe)
            if (bIdDem) {
                // Consulta por identificador de oferta y demanda
                tipoConsulta = "ROD";
                panel = pantPorRod;
            } else {
                // Consulta por identificador de oferta
                tipoConsulta = "OFE";
                panel = pantPorOfe;
            }
        else if (bIdDem) {
            // Consulta por identificador de demanda
            tipoConsulta = "DEM";
            panel = pantPorDem;
        } else {
            // Consulta por entorno geografico
            tipoConsulta = "ETG";
            panel = pantPorEtg;
        }
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "tipoConsulta", tipoConsulta);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "panel", panel);

        // construimos el objeto InfoProceso
        InfoProceso ip = new InfoProceso("CAN",
                "GESTION_COMPARTIDA_CANDIDATOS", "",
                "CONSULTAR_GESCOMCAN_INI", sithinlet.getTablasValores());

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Los datos que llegan de pantalla son: ",
                    hPantalla);
        // The request is positional: 0 the screen values, 1 the query type, 2 the ordering map.
        // Keep this order.
        ip.addDatos(hPantalla); // 0 - Indice HashMap de los valores de pantalla
        ip.addDatos(tipoConsulta); // 1 - Indice tipo consulta (ROD,DEM,OFE,ETG)

        // Ahora a?adimos los datos de ordenaci?n y paginaci?n :
        // NUMERO_PAGINA_ACTUAL,ORDEN_TABLA_CDCCATCAN,ORDEN_TABLA_CDCCATCAN_AD
        HashMap orden = new HashMap();
        orden.put("NUMERO_PAGINA_ACTUAL", sithinlet
                .getIntercambio("NUMERO_PAGINA_ACTUAL"));
        orden.put("ORDEN_TABLA_CDCCATCAN", sithinlet
                .getIntercambio("ORDEN_TABLA_CDCCATCAN"));
        orden.put("ORDEN_TABLA_CDCCATCAN_AD", sithinlet
                .getIntercambio("ORDEN_TABLA_CDCCATCAN_AD"));

        // The candidate id and NIF travel in the ordering map, not in hPantalla. They are cleared
        // from hPantalla because that map is saved after the query and reused by cambiarPagina,
        // ordenarTablaPaginada and buscarPorNID. Otherwise those handlers would send them again.
        if (hPantalla.get("ID_CANDIDATO") != null) {
            orden.put("ID_CANDIDATO", hPantalla.get("ID_CANDIDATO"));
            hPantalla.put("ID_CANDIDATO", null);
        }

        if (hPantalla.get("NIF_CANDIDATO") != null) {
            orden.put("NIF_CANDIDATO", hPantalla.get("NIF_CANDIDATO"));
            hPantalla.put("NIF_CANDIDATO", null);
        }

        ip.addDatos(orden); // 2 - Indice HashMap de campos de ordenaci?n

        try {

            // Realizamos la llamada al servidor
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "++++++++++pto1");
            ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");

            InfoError mapaMsgErroresIP = ip.getMapaMsgErrores();

            if (sithinlet.verBotonErrores("btnError", ip)) {
                mapaMsgErroresIP = ip.getMapaMsgErrores();
                if (Debug.isMensajeEnabled())
                    Debug
                            .mensaje(this, "mapaMsgErroresIP: ",
                                    mapaMsgErroresIP);
                // Se manda esta parte del si para que no vuelva a pasar por
                // alli en el caso de haber otro error diferente.
                if (mapaMsgErroresIP.contieneError("ERCAN0107")
                        && !"S".equals(sithinlet.getCloneIntercambio("INI"))) {
                    // Dejamos la lista de candidatos vacia porque no existe
                    // ninguno para el criterio de b?squeda
                    sithinlet.setIntercambio("LISTA_CAN", null);
                    sithinlet.setIntercambio("INI", "N");

                    volverAPrincipal();
                    sithinlet.verMsjError();

                    UtilesClienteCan utilCan = new UtilesClienteCan(sithinlet);
                    List datosServ = (List) ip.getDatos();
                    ArrayList listCan = (ArrayList) datosServ
                            .get(0);
                }

                else
                    // Mostramos el error general
                    sithinlet.verMsjError();

                return;

            } else {

                // The reply is positional too: 0 candidate list, 1 offer, 2 demand, 3 query
                // arguments, 4 paging map holding CAM_CAN_PAG_ACT.
                List datosServ = (List) ip.getDatos();
                ArrayList listCan = (ArrayList) datosServ
                        .get(0); // 0 - Indice de la
                // lista de
                // Candidatos
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "El tipo de consulta: ", tipoConsulta);
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "La lista de candidatos: ", listCan);

                /**
                 * 
                 * Se reinicia el indicador de que el control de A.A.V. ya ha
                 * sido comprobado para todos los candidatos obtenidos.
                 */
                m_AAVcomprobado = false;

                /**
                 * Se identifican los campos que tienen que ser comprobados por
                 * el A.A.V. seg?n el tipo de consulta.
                 */
                List camposIdentificativos = new ArrayList();

                // The fields checked against the user's A.A.V. are the ids of the side the query
                // does not fix. That is the demand id for OFE, the offer id for DEM, and both for
                // ROD and ETG.
                if (tipoConsulta.equals("OFE"))
                    camposIdentificativos.add("CAM_DEM_IDE_DEM");
                else if (tipoConsulta.equals("DEM"))
                    camposIdentificativos.add("CAM_OFE_IDE_OFE");
                else if (tipoConsulta.equals("ROD")) {
                    camposIdentificativos.add("CAM_OFE_IDE_OFE");
                    camposIdentificativos.add("CAM_DEM_IDE_DEM");
                } else if (tipoConsulta.equals("ETG")) {
                    camposIdentificativos.add("CAM_OFE_IDE_OFE");
                    camposIdentificativos.add("CAM_DEM_IDE_DEM");
                }

                /**
                 * Se realiza un filtrado en la lista de candidatos devuelta por
                 * la consulta seg?n el A.A.V. Los candidatos eliminados no se
                 * presentan en pantalla.
                 */
                listCan = (ArrayList) filtraListaCandidatosAAV(listCan,
                        camposIdentificativos);
                if (Debug.isMensajeEnabled())
                    Debug
                            .mensaje(this,
                                    "La lista de candidatos filtrados: ",
                                    listCan);

                /**
                 * Si tras el filtrado no quedan candidatos, se redirige la
                 * operaci?n a la continuaci?n de la ejecuci?n.
                 */

                if (listCan.size() == 0) {
                    ((ClGesComCan) sithinlet).volverGComCan();
                } else {

                    InfoOfe oferta = (InfoOfe) datosServ
                            .get(1); // 1-
                    // Indice
                    // de
                    // oferta
                    if (oferta != null) {
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this, "La oferta: ", oferta);
                    } else {
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this, "La oferta es nula");
                    }

                    InfoPfs demanda = (InfoPfs) datosServ
                            .get(2); // 2- Indice
                    // de demanda
                    if (demanda != null) {
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this, "La pfs: ", demanda);
                    } else {
                        if (Debug.isMensajeEnabled())
                            Debug.mensaje(this, "La demanda es nula");
                    }

                    ArrayList alArgumentos = (ArrayList) datosServ
                            .get(3); // 3-Argumentos
                    // de
                    // consulta
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "array alArgumentos = ",
                                alArgumentos);
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "Lo que llega de servidor es: ",
                                datosServ);

                    // llamamos a los distintos m?todos para que preparen los
                    // candidatos
                    if (tipoConsulta.equals("OFE"))
                        prepararCanOFE(listCan);
                    if (tipoConsulta.equals("DEM"))
                        prepararCanDEM(listCan);
                    if (tipoConsulta.equals("ETG"))
                        prepararCanETG(listCan);

                    // se comprueba si la consulta es paginada o ordenada
                    if (((String) ((HashMap) datosServ
                            .get(4)).get("CAM_CAN_PAG_ACT"))
                            .startsWith("-")) {
                        String criterio = (String) sithinlet
                                .getIntercambio("ORDEN_TABLA_CDCCATCAN");
                        // insertar ordenador
                        for (int i = 0; i < listCan.size(); i++) {
                            HashMap iCan = (HashMap) listCan.get(i);
                            String colOrden = null;

                            // The sort key is the criterion value followed by the demand id, so
                            // rows with equal values are ordered by demand. In the else branch a
                            // missing value concatenates as the text "null".
                            if (criterio.equals("CAM_CAN_FEC_CITA_SEL")) {
                                // Dates are rewritten as yyyyMMddHHmmss, so comparing keys as text
                                // gives chronological order. A missing or unreadable date falls
                                // back to the demand id alone.
                                SimpleDateFormat format = new SimpleDateFormat(
                                        "yyyyMMddHHmmss");
                                try {
                                    if (iCan.get(criterio) == null)
                                        colOrden = (String) iCan
                                                .get("CAM_DEM_IDE_DEM");
                                    else {
                                        colOrden = format
                                                .format(
                                                        new Fecha(
                                                                (String) iCan
                                                                        .get(criterio))
                                                                .fecha2Date())
                                                + (String) iCan
                                                        .get("CAM_DEM_IDE_DEM");
                                    }
                                } catch (Exception e) {
                                    colOrden = (String) iCan
                                            .get("CAM_DEM_IDE_DEM");
                                }

                            } else {
                                colOrden = (String) iCan.get(criterio)
                                        + (String) iCan.get("CAM_DEM_IDE_DEM");
                            }
                            if (Debug.isMensajeEnabled())
                                Debug.mensaje(this, "ORDEN: " + colOrden);
                            iCan.put("ORDEN", colOrden);
                        }
                        // The direction comes from ORDEN_TABLA_CDCCATCAN_AD: "0" ascending, "1"
                        // descending, as the sort handlers store it. The value must parse as an
                        // int.
                        ArrayList listCanOrd = (ArrayList) sithinlet.ordenaListMap(
                                listCan, "ORDEN", "A", Integer
                                        .parseInt((String) sithinlet
                                                .getIntercambio("ORDEN_TABLA_CDCCATCAN_AD")));
                        listCan = new ArrayList();
                        // The server sends the requested page as "-N". substring(1) strips the
                        // sign, so "-3" gives page 3.
                        int numPag = Integer
                                .parseInt((((String) ((HashMap) datosServ
                                        .get(4))
                                        .get("CAM_CAN_PAG_ACT"))
                                        .substring(1)));

                        String canId = (String) ((HashMap) datosServ
                                .get(4)).get("ID_CANDIDATO");
                        String canNif = (String) ((HashMap) datosServ
                                .get(4)).get("NIF_CANDIDATO");
                        // When a candidate id or NIF was passed in, its position in the sorted
                        // list overrides the requested page. The loop stops at the first match by
                        // id or by document number. cont keeps the matching index because it only
                        // grows on a miss. Rows passed before the match get SELECCIONADO "0".
                        if (canId != null || canNif != null) {
                            boolean finded = false;
                            int cont = 0;
                            while (!finded && cont < listCanOrd.size()) {
                                InfoCandidato iCan = (InfoCandidato) listCanOrd
                                        .get(cont);
                                if (((String) iCan.get("CAM_SCC_CAN_ID"))
                                        .equals(canId)) {
                                    finded = true;
                                    ((HashMap) datosServ
                                            .get(4))
                                            .put(
                                                    "CAM_CAN_PAG_ACT",
                                                    Integer.toString(((cont - 1) / 50) + 1));

                                    iCan.put("SELECCIONADO", "1");
                                    // Pages hold 50 rows: indices 0 to 49 are page 1, and index
                                    // 120 is on page 3.
                                    numPag = ((cont / 50) + 1);
                                } else if (((String) iCan.get("CAM_PFS_NUM_DOC"))
                                        .equals(canNif)
                                        && !finded) {
                                    finded = true;
                                    ((HashMap) datosServ
                                            .get(4))
                                            .put(
                                                    "CAM_CAN_PAG_ACT",
                                                    Integer.toString(((cont - 1) / 50) + 1));

                                    iCan.put("SELECCIONADO", "1");
                                    // A match by NID also becomes the only id in
                                    // LISTA_CAN_ID_SELECC_CAT, both in the exchange and in the
                                    // paging map. marcarCandsASeleccionar then selects it when the
                                    // screen is redrawn.
                                    ArrayList listId = new ArrayList();
                                    listId.add(iCan.get("CAM_SCC_CAN_ID"));
                                    sithinlet.setIntercambio(
                                            "LISTA_CAN_ID_SELECC_CAT", listId);
                                    ((HashMap) datosServ
                                            .get(4))
                                            .put(
                                                    "LISTA_CAN_ID_SELECC_CAT",
                                                    listId);
                                    numPag = ((cont / 50) + 1);
                                } else {
                                    iCan.put("SELECCIONADO", "0");
                                    cont++;
                                }
                            }
                            ((HashMap) datosServ.get(4))
                                    .put("ID_CANDIDATO", null);
                            ((HashMap) datosServ.get(4))
                                    .put("NIF_CANDIDATO", null);
                        }

                        ((HashMap) datosServ.get(4))
                                .put("CAM_CAN_PAG_ACT", Integer.toString(numPag));
                        // Clamps the page to the last one. With 120 rows the last page is (119 /
                        // 50) + 1 = 3, so a request for page 5 shows page 3.
                        if (numPag > ((listCanOrd.size() - 1) / 50 + 1)) {
                            numPag = ((listCanOrd.size() - 1) / 50 + 1);
                        }

                        // top is the end of the slice, never past the list size. Page 3 of 120
                        // rows copies indices 100 to 119.
                        int top = (((numPag * 50) < listCanOrd.size()) ? (numPag * 50)
                                : listCanOrd.size());
                        for (int i = (numPag - 1) * 50; i < top; i++) {
                            listCan.add(listCanOrd.get(i));
                        }

                    }
                    // The paging map's selection replaces the exchange value only when it is
                    // non-empty; an empty one keeps what the caller stored.
                    ArrayList alDatosServ4 = (ArrayList) ((HashMap) datosServ
                            .get(4))
                            .get("LISTA_CAN_ID_SELECC_CAT");
                    if (alDatosServ4!=null && alDatosServ4.size() > 0) {
                        sithinlet
                                .setIntercambio(
                                        "LISTA_CAN_ID_SELECC_CAT",
                                        ((HashMap) datosServ
                                                .get(4))
                                                .get("LISTA_CAN_ID_SELECC_CAT"));
                    }
                    // The page shown, possibly corrected by the lookup above, becomes the current
                    // page for the next request.
                    sithinlet.setIntercambio("NUMERO_PAGINA_ACTUAL",
                            ((HashMap) datosServ.get(4))
                                    .get("CAM_CAN_PAG_ACT"));

                    // /////Cargamos la variable panel, en un HashMap, ya que el
                    // par?metro nos lo pasan as? desde ah?
                    HashMap varios = new HashMap();
                    // volverAPrincipal reads the screen to draw from VARIOS under
                    // pantallaPrincipal.
                    varios.put("pantallaPrincipal", panel);

                    if (Debug.isMensajeEnabled())
                        Debug
                                .mensaje(this,
                                        "***********************************+");
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "valor de varios:", varios);
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "valor de listCan:", listCan);
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "valor de oferta:", oferta);
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "valor de demanda:", demanda);

                    // Guardamos los datos de la oferta, la demanda y la lista
                    // de candidatos
                    sithinlet.setIntercambio("VARIOS", varios);
                    sithinlet.setIntercambio("LISTA_CAN", listCan);
                    sithinlet.setIntercambio("OFERTA", oferta);
                    sithinlet.setIntercambio("DEMANDA", demanda);
                    sithinlet
                            .setIntercambio("ARGUMENTOS_CONSULTA", alArgumentos);
                    sithinlet.setIntercambio("TIPO_CONSULTA", tipoConsulta);
                    sithinlet.setIntercambio("PAG_ARGS", (HashMap) datosServ
                            .get(4));
                    // hPantalla is kept so paging, sorting and NID search can repeat this query
                    // with the same criteria.
                    sithinlet.setIntercambio("hPantalla", hPantalla);

                    // The offer is appended twice after the candidates.
                    // actualizaSeleccionados(List, List) and borraCanNoValidados count on exactly
                    // two trailing non-candidate entries, so keep the pair if this list changes.
                    ArrayList alListaCanYOfe = new ArrayList();
                    alListaCanYOfe.addAll(listCan);
                    alListaCanYOfe.add(oferta);
                    alListaCanYOfe.add(oferta);
                    sithinlet.setIntercambio("LISTACAN_Y_OFERTA", alListaCanYOfe);

                    // hsResSel is loaded from the stored offer before the main screen is drawn.
                    cambiarResultadosSit();
                    volverAPrincipal();
                }

            }

        } catch (Exception e) {
            // Any failure in the request or in building the result shows an emergent message.
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "+++++++++ERROR:", e);
            if (Debug.isErrorEnabled())
                Debug.error(this, e);

            if (e.equals("EROFE0201")) {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                        pantEntrada, "EROFE0201"));
            } else {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
                        pantEntrada, "MENSAJE_ERROR_GRAL"));
            }
        }

    }

    public void completarNID() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "completarNID");
        (new DelCondicionaPfs(sithinlet))
                .condicionaNumeroDocumentoIdentidad("CAM_CAN_NID_BUSCA_GCOMCAN_ORD");
    }

    /**
     * Busca la demanda por NID, solo se puede buscar una demanda o darle al
     * boton y que busque la demanda correspondiente.
     */
    public void buscarPorNID() {
        // Recuperar el campo NID y comprobar que no est? vacio
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Estamos en buscar por NID");

        String nid = (String) sithinlet
                .recupera("CAM_CAN_NID_BUSCA_GCOMCAN_ORD");

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "El NID que buscamos es: ", nid);

        // The NID must be entered; otherwise no search is sent.
        if (nid == null) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                    "MENSAJE_FALTA_NID_BUSCA"));
            return;
        }

        // Ponemos el nid en mayusculas
        nid = nid.toUpperCase();
        // Ordenamos
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        if (sithinlet.activadoCheck("chk0_CAM_CAN_GCOMC_ORD_CMB")) {
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "0");
        } else
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "1");
        // SACAMOS LA HASHMAP DE PANTALLA

        HashMap hPantalla;
        hPantalla = (HashMap) sithinlet.getIntercambio("hPantalla");

        // The NID goes into the saved criteria; ejecutaConsulta moves it to the ordering map and
        // clears it from hPantalla.
        hPantalla.put("NIF_CANDIDATO", nid);
        // The previous selection is dropped so that only the candidate found is marked.
        sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", new ArrayList());
        ejecutaConsulta(hPantalla);
        List listCan = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        // After the query the table selection holds the match, so nothing selected means the NID
        // is not in the result.
        if (listCan == null || listCan.isEmpty()) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                    "MENSAJE_NO_EXISTE_NID_BUSCA"));
        }
        return;
    }

    /**
     * Ordena la tabla ascendentemente
     */
    public void ordenarTablaAsc() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Estamos en ordenar ascendente");
        // Sorts the rows on screen, then stores the column and direction "0" so the next query
        // sorts the same way.
        sithinlet.ordenaTabla("AGR_GCOMCAN", 0, (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "0");

    }

    /**
     * Ordena la tabla descendentemente
     */
    public void ordenarTablaDesc() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Estamos en ordenar descendente");
        // Same as ordenarTablaAsc, with direction "1".
        sithinlet.ordenaTabla("AGR_GCOMCAN", 1, (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "1");

    }

    /**
     * Este m?todo filtra la lista de candidatos devuelta por el servidor para
     * eliminar de la misma aquellos candidatos que no correspondan al
     * 'Ambito de Actuacion Visibilidad' del usuario. El filtrado s?lo se
     * realiza una vez por consulta.
     * 
     * @return la lista de candidatos filtrada por el A.A.V.
     * @param candidatos
     *            lista de candidatos en la que se realiza el filtrado.
     * @param camposIdentificativos
     *            lista de campos que son verificados para saber si el A.A.V. de
     *            la oferta/demanda pertenecen al usuario.
     * 
     */

    private List filtraListaCandidatosAAV(List candidatos,
            List camposIdentificativos) {

        List candidatosFiltrados = candidatos;
        // Runs only while m_AAVcomprobado is false.
        if (!m_AAVcomprobado) {
            try {
                UtilesClienteCan utilCan = new UtilesClienteCan();
                // InfoProceso temporal para recoger los errores del filtrado

                InfoProceso tmpIpVal = new InfoProceso(sithinlet
                        .getTablasValores());
                candidatosFiltrados = utilCan
                        .filtraListaCandidatosPorAmbitoValores(sithinlet,
                                candidatos, true, tmpIpVal,
                                camposIdentificativos);
                // Si el mapa de errores del info proceso tiene errores se
                // muestran
                if (tmpIpVal.getMapaMsgErrores().size() > 0
                        && sithinlet.verBotonErrores("btnError", tmpIpVal))
                    sithinlet.verMsjError();

                m_AAVcomprobado = true;
            } catch (Exception e) {
                Debug.error(this, e, "ERROR AL TRATAR EL A.A.V.!!!");
                candidatosFiltrados = candidatos;
                m_AAVcomprobado = false;
            }
        }
        return candidatosFiltrados;

    }

    /**
     * Se actualizan los campos que puede haber actualizado el usuario de cada
     * candidato y la lista de candidatos seleccionados que contiene los
     * candidatos para su final y correcto tratamiento en sus respectivas
     * particularidades.
     */

    public void actualizaSeleccionados(List listaCan, List canSelec) {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "actualizaSeleccionados, listaCan"
                    + listaCan.size());
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "actualizaSeleccionados, listaCan", listaCan);
        ArrayList listaCandidatos = new ArrayList(listaCan);
        for (int i = 0; i < listaCandidatos.size(); i++) {
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "i:" + i);
            InfoCandidato can = null;
            try {

                can = (InfoCandidato) listaCandidatos.get(i);
            } catch (Exception e) {
                // LISTACAN_Y_OFERTA holds the candidates followed by the offer appended twice. The
                // first element that is not an InfoCandidato marks that tail: both trailing
                // entries are dropped and the loop stops, so only candidates are stored as
                // LISTA_CAN.
                listaCandidatos.remove(listaCandidatos.size() - 1);
                listaCandidatos.remove(listaCandidatos.size() - 1);
                break;
            }
            // A null entry is treated like the offer tail: the last two entries are removed and
            // the loop stops.
            if (can == null) {
                listaCandidatos.remove(listaCandidatos.size() - 1);
                listaCandidatos.remove(listaCandidatos.size() - 1);
                break;
            }

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "can", can);
            // Every row starts unselected. A row is replaced by its matching selected candidate,
            // which carries SELECCIONADO "1" and the indicators copied from the list row.
            can.put("SELECCIONADO", "0");
            String canId = (String) can.get("CAM_SCC_CAN_ID");
            int j = 0;
            while (j < canSelec.size()) {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "j:" + j);
                InfoCandidato canS = (InfoCandidato) canSelec.get(j);
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "canS", canS);
                // Every selected candidate visited is marked "1", whether or not it matches.
                canS.put("SELECCIONADO", "1");
                String canIdS = (String) canS.get("CAM_SCC_CAN_ID");
                if (!canIdS.equals(canId)) {
                    j++;
                    continue;
                }
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Encontrado canId", canIdS);

                canS.put("CAM_IND_PER", can.get("CAM_IND_PER"));
                canS.put("CAM_IND_DIS", can.get("CAM_IND_DIS"));
                canS.put("CAM_IND_REST_ADM", can.get("CAM_IND_REST_ADM"));

                if (((String) canS.get("CAM_SCC_CAN_LUG_CITA")) != null)
                    canS.put("CAM_IND_CITA_EG", "S");
                else
                    canS.put("CAM_IND_CITA_EG", "N");

                calculaIndCitaCarPre(canS);

                canS.put("CAM_CAN_NOMBRE_APE", can.get("CAM_CAN_NOMBRE_APE"));
                // The selected object replaces the list row at the same position, so the stored
                // list holds the marked copy.
                listaCandidatos.remove(i);
                listaCandidatos.add(i, canS);
                break;
            }
        }

        sithinlet.setIntercambio("LISTA_CAN", listaCandidatos);

        InfoOfe oferta = (InfoOfe) sithinlet.getCloneIntercambio("OFERTA");
        // Rebuilt with the same layout as in ejecutaConsulta: candidates first, then the offer
        // twice.
        ArrayList alListaCanYOfe = new ArrayList();
        alListaCanYOfe.addAll(listaCandidatos);
        alListaCanYOfe.add(oferta);
        alListaCanYOfe.add(oferta);
        sithinlet.setIntercambio("LISTACAN_Y_OFERTA", alListaCanYOfe);
        Debug.mensaje(this, "actualizaSeleccionados, alListaCanYOfe"
                + alListaCanYOfe.size(), alListaCanYOfe);
    }

    /**
     * Calcula (si no ha sido calculado previamente) Indicador Citacion con
     * Carta de Presentacion.
     * 
     * @param cand
     *            <code>InfoCandidato</code>
     */

    public void calculaIndCitaCarPre(InfoCandidato cand) {

        // Si ya existe el indicador de "INDICADOR_CITACION_CP", no
        // se calcula.
        if (cand.get("CAM_IND_CITA_CP") == null) {
            // "S" only when a presentation place is present and the presentation status is "I". An
            // existing value is never recalculated.
            if (((String) cand.get("CAM_SCC_CAN_LUG_PRES") != null)
                    && ((String) cand.get("CAM_SCC_CAN_EST_PRES") != null)
                    && (((String) cand.get("CAM_SCC_CAN_EST_PRES"))
                            .equals("I")))
                cand.put("CAM_IND_CITA_CP", "S");
            else
                cand.put("CAM_IND_CITA_CP", "N");
        }
    }

    /**
     * M?todo que se ejecuta al pulsar el bot?n "Limpiar", nos limpia de los
     * campos que tengamos rellenados al pantalla
     */
    public void limpiar() {
        sithinlet.formatearPantalla(pantEntrada);
        // Focus returns to the first offer id field.
        sithinlet.iraComponente("CAM_OFE_COD_AUT");
    }

    /**
     * M?todo que se ejecuta al volver de una pantalla, nos rellena la pantalla
     * principal con el panel que le indiquemos , los datos de la oferta, y la
     * lista de candidatos que se encontr? cuando hicimos la consulta
     * 
     */
    public void volverAPrincipal() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "volverAPrincipal");
        InfoOfe oferta = null;
        InfoPfs demanda = null;

        // Recuperar la pantalla principal
        HashMap varios = (HashMap) sithinlet.getCloneIntercambio("VARIOS");
        // VARIOS must be in the exchange. A successful query sets it, and the cleanup at the end
        // of this method keeps it.
        String pantPrin = (String) varios.get("pantallaPrincipal");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "pantPrin", pantPrin);

        // The reply to CMD_RECARGAR_META is passed to configTaulaCand_TPOF below.
        InfoProceso ip = new InfoProceso("CAN",
                "GESTION_COMPARTIDA_CANDIDATOS", "",
                "CMD_RECARGAR_META", sithinlet
                        .getTablasValores());
        ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");

        // formatear panel pri
        sithinlet.formatearPantalla(pantPrin);

        if (tipoConsulta.equals("ROD")) {
            oferta = (InfoOfe) sithinlet.getCloneIntercambio("OFERTA");
            demanda = (InfoPfs) sithinlet.getCloneIntercambio("DEMANDA");
        } else if (tipoConsulta.equals("OFE"))
            oferta = (InfoOfe) sithinlet.getCloneIntercambio("OFERTA");
        else if (tipoConsulta.equals("DEM")) {
            demanda = (InfoPfs) sithinlet.getCloneIntercambio("DEMANDA");
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "La demanda que recuperamos es: ", demanda);
        }

        List candidatos = (List) sithinlet.getCloneIntercambio("LISTA_CAN");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "La lista de candidatos es: ", candidatos);

        if (tipoConsulta.equals("OFE") || tipoConsulta.equals("ROD")) {
            // OFE and ROD require a stored offer, which is read here without a null check.
            String instrGestionCompartida = (String) oferta
                    .get("CAM_OFE_INS_GES");
            // The instructions button is hidden only when the offer has no CAM_OFE_INS_GES key at
            // all. A key holding null keeps the button.
            if (!oferta.containsKey("CAM_OFE_INS_GES"))
                sithinlet.ocultarComp("BTN_INSGESCOM");
            UtilesClienteCan utilsCan = new UtilesClienteCan(sithinlet);
            if (tipoConsulta.equals("OFE"))
                utilsCan.configTaulaCand_TPOF(ip, oferta, candidatos, "AGR_GCOMCAN",
                        pantPrin, "CAM_CAN_GCOMC_ORD_CMB");
            else if (tipoConsulta.equals("ROD")) {
                // The ROD table is configured without the sort combo, which is why
                // recuperaOrdenTabla leaves the combo alone for ROD.
                utilsCan.configTaulaCand_TPOF(ip, oferta, candidatos, "AGR_GCOMCAN",
                        pantPrin, null);
            }

        }

        // recuperar objeto con los datos de paginaci?n
        HashMap pagArgs = (HashMap) sithinlet.getIntercambio("PAG_ARGS");
        sithinlet.rellenaLabel("lbl0_CAM_CAN_PAG_ACT", (String) pagArgs
                .get("CAM_CAN_PAG_ACT"));
        sithinlet.rellenaLabel("lbl0_CAM_CAN_PAG_TOT", (String) pagArgs
                .get("CAM_CAN_PAG_TOT"));

        // ocultar botones de paginaci?n en la primera y la ?ltima p?gina
        if (((String) pagArgs.get("CAM_CAN_PAG_ACT")).equals("1")) {
            sithinlet.ocultarComp("BTN_PAG_ANT");
        }
        if (((String) pagArgs.get("CAM_CAN_PAG_ACT")).equals((String) pagArgs
                .get("CAM_CAN_PAG_TOT"))) {
            sithinlet.ocultarComp("BTN_PAG_SIG");
        }

        // Se verifican los elementos de la lista recuperada que deben ser
        // seleccionados y se modifica el campo 'SELECCIONADO'.
        marcarCandsASeleccionar(candidatos);

        // se rellena la tabla con la lista de candidatos ya formateada
        sithinlet.rellenaTabla("AGR_GCOMCAN", candidatos);

        // Filtrado del combo de acciones
        ArrayList acciones = new ArrayList();
        acciones.add("CAN.CONSDEMFROMCAN");
        acciones.add("CAN.CONSOFEFROMCAN");
        acciones.add("CAN.GENERAR_CARTA_PRES");
        acciones.add("CAN.GENERAR_CARTA_CONVO_SEL");
        acciones.add("CAN.GENERAR_CARTA_CERTI_PERC");
        acciones.add("CAN.COMPDISPCAN");
        acciones.add("CAN.GESCARTAPRESEMPCAN");
        acciones.add("CAN.GESTION_CONVOCATORIA");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "acciones", acciones);

        // Only the actions that filtrarModAcc returns appear in the combo.
        ArrayList alAccionesFiltradas = new ArrayList(sithinlet
                .filtrarModAcc(acciones));
        sithinlet.rellenaCombo("CAM_CAN_ACC_SEL_CAND_OFE", alAccionesFiltradas);

        // cargamos los m?dulos de seguridad MRD
        acciones.clear();
        ArrayList accSegu = new ArrayList();
        acciones.add("CAN.MODIFICAR_DISPONIBILIDAD_CITAR");
        accSegu = sithinlet.filtrarModAcc(acciones);
        // MODIFICAR_DISPONIBILIDAD_CITAR
        if (!accSegu.contains("CAN.MODIFICAR_DISPONIBILIDAD_CITAR"))
            sithinlet.ocultarComp("btn0_AGR_GCOMCAN");

        // rellena los datos de la oferta y la demanda
        if (oferta != null) {
            sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", oferta);
            String fecReg = (String) oferta.get("CAM_OFE_FEC_REG");
            if (fecReg != null) {
                String horaReg = fecReg;
                sithinlet
                        .rellenaInput("CAM_OFE_FEC_REG", (String) oferta
                                .get("CAM_OFE_FEC_REG"));

                // A registration date whose time cannot be read stops the redraw here with message
                // mensa21. This happens before the demand, sort and selection are restored and
                // before the exchange cleanup.
                try {
                    horaReg = (new Fecha(horaReg)).getSoloHora();
                } catch (FechaException e) {
                    if (Debug.isErrorEnabled())
                        Debug.error(this, e);
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "mensa21"));
                    return;
                }
            }
        }
        if (demanda != null) {
            sithinlet.rellenaPanel("pnl0_DAT_DEM", demanda);
            // The name is shown as "Apellido1 Apellido2, Nombre"; the second surname is optional.
            String nomApe = (String) demanda.get("CAM_PFS_APE_1");
            if (((String) demanda.get("CAM_PFS_APE_2")) != null)
                nomApe += " " + (String) demanda.get("CAM_PFS_APE_2");
            nomApe += ", " + (String) demanda.get("CAM_PFS_NOM");

            sithinlet.rellenaInput("CAM_CAN_NOMBRE_APE", nomApe);

        }

        // Recuperar del intercambio el orden de la tabla
        recuperaOrdenTabla();

        // una vez rellena la tabla, se seleccionan las filas marcadas
        ArrayList valorSelec = new ArrayList();
        valorSelec.add("1");
        sithinlet.seleccionarTabla("AGR_GCOMCAN", "SELECCIONADO", valorSelec);
        sithinlet.verElementoSeleccionado("AGR_GCOMCAN");
        sithinlet.cambiarToolTip("AGR_GCOMCAN", "false");

        String msjValidaciones = (String) sithinlet
                .getCloneIntercambio("Fin_Proceso_CDC_ok");

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "msjValidaciones", msjValidaciones);
        if (msjValidaciones != null) {
            // Only "S" shows the success message. The key is not in the keep list below, so the
            // message appears once.
            if (msjValidaciones.equals("S")) {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Finalizado con exito.");
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "CONTROL: panel=", panel);
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "CONTROL: Mensjae informativo=",
                            sithinlet.getEtiquetaPanel(panel,
                                    "MENSAJE_OPERACION_EXITO"));
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                        "MENSAJE_OPERACION_EXITO"));
            }
        }

        // borrar el hash del intercambio
        /**
         * Esta instrucci?n elimina todos los valores de la hashmap de
         * intercambio, salvo los valores contenidos en las Key enumeradas en la
         * instrucci?n IF de mas abajo.
         * 
         */
        Object[] keys = sithinlet.hIntercambio.keySet().toArray();
        if ((keys != null) && (keys.length > 0)) {
            for (int i = 0; i < keys.length; i++) {
                String k = (String) keys[i];
                if (!(k.equals("TIPO_CONSULTA")
                        || k.equals("ORDEN_TABLA_CDCCATCAN")
                        || k.equals("ORDEN_TABLA_CDCCATCAN_AD")
                        || k.equals("ARGUMENTOS_CONSULTA")
                        || k.equals("NUMERO_PAGINA_ACTUAL") || k.equals("INI")
                        || k.equals("VARIOS") || k.equals("PAG_ARGS")
                        || k.equals("hPantalla") || k.equals("DEMANDA")
                        || k.equals("OFERTA") || k.equals("LISTA_CAN")
                        || k.equals("LISTACAN_Y_OFERTA")
                        || k.equals("LISTA_CAN_INFORMES")
                        || k.equals("ORIGEN_INFORME")
                        || k.equals("parametros") || k.equals("datos") || k
                        .equals("MEDIO_CONTACTO_FICT")))
                    sithinlet.delIntercambio(k);
            }
        }

        if (sithinlet.validaCaducados(pantPrin, false)) {
        }
    }

    /**
     * M?todo que se ejecuta al pulsar el bot?n "M.R.D. y CITAR", actualiza los
     * candidatos seleccionados y se dirige a la pantalla de modificar
     * disponibilidades y citar para esos mismos candidatos .
     */
    public void modResDisp() {
        // Only 0 continues. On 3 the baja errors have already been shown.
        int result = MRDcomprobar();
        if (result == 0) {
            actualizaSeleccionados();
            sithinlet.setIntercambio("ORIGEN_INFORME",
                    "GESTION_COMPARTIDA_CANDIDATOS");
            sithinlet
                    .setIntercambio("ACC_SEL_GESCOMCAN",
                            "MODIFICAR_DISPONIBILIDAD_CITAR");

            ((ClGesComCan) sithinlet).mdc.init();
        } else if (result == 1)
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                    "MENSAJE_SEL_UN_CAN"));
        else if (result == 2)
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                    "MENSAJE_SEL_SOLO_UN_CAN"));
        else if (result == 3) {
            // demandas de baja: los errores ya se han mostrado
            return;
        }
        return;
    }

    /**
     * M?todo que se ejecuta al pulsar el bot?n "Ejecutar", actualiza los
     * candidatos seleccionados ejecuta una acci?n de las que seleccionamos al
     * combo
     */
    public void ejecutar() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ejecutar");

        String accSel = sithinlet.recuperaCombo("CAM_CAN_ACC_SEL_CAND_OFE");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Accion ejecutada", accSel);
        List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        if (accSel != null) {

            // Only these two actions ask for the contact medium, and only with a selection. The
            // dialog handlers aceptarOrdinario and aceptarElectronico then call
            // ejecutar_continuar. Without a selection the action goes straight on, and its check
            // reports the empty selection.
            if (((accSel.equals("CAN.GESCARTAPRESEMPCAN")) || (accSel
                    .equals("CAN.GESTION_CONVOCATORIA")))
                    && (canSel != null) && (canSel.size() > 0)) {
                // Se pide el medio de contacto antes de continuar
                abrirMedCon();
            } else {
                ejecutar_continuar();
            }
        } else {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                    "MENSAJE_SELEC_UNA_ACC"));
        }

    }

    /**
     * M?todo que se ejecuta al pulsar el bot?n "Ejecutar", actualiza los
     * candidatos seleccionados ejecuta una acci?n de las que seleccionamos al
     * combo
     */
    public void ejecutar_continuar() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ejecutar_continuar");

        String accSel = sithinlet.recuperaCombo("CAM_CAN_ACC_SEL_CAND_OFE");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Accion ejecutada", accSel);
        // Cleared so an earlier action's value is not reused. Only the branches that start a
        // module set it again.
        sithinlet.setIntercambio("ACC_SEL_GESCOMCAN", null);
        if (accSel != null) {
            InfoProceso ipValidaciones = new InfoProceso("CAN",
                    "GESTION_COMPARTIDA_CANDIDATOS", "",
                    "CONSULTAR_GESCOMCAN", sithinlet
                            .getTablasValores());
            // ORIGEN_INFORME starts empty; some branches then store their own value.
            sithinlet.setIntercambio("ORIGEN_INFORME", "");
            if (accSel.equals("CAN.CONSDEMFROMCAN")) {

                int result = DEMcomprobar();
                if (result == 0) {
                    actualizaSeleccionados();
                    List candidatos = null;
                    // In DEM and ROD queries the demand is the one queried, so it is read from the
                    // first stored candidate instead of the selection. LISTA_CAN must not be
                    // empty.
                    if (tipoConsulta.equals("DEM") || tipoConsulta.equals("ROD")) {
                        candidatos = (List) sithinlet
                                .getCloneIntercambio("LISTA_CAN");
                    } else
                        candidatos = sithinlet
                                .getElementosSeleccionados("AGR_GCOMCAN");
                    HashMap can = (HashMap) candidatos.get(0);
                    HashMap idDem = new HashMap();
                    idDem.put("CAM_PFS_TIP_DOC", can.get("CAM_PFS_TIP_DOC"));
                    idDem.put("CAM_PFS_NUM_DOC", can.get("CAM_PFS_NUM_DOC"));
                    idDem.put("CAM_PFS_LET_DOC", can.get("CAM_PFS_LET_DOC"));
                    ((ClGesComCan) sithinlet).cdi_in.aceptar(idDem);
                    ((ClGesComCan) sithinlet).cdi_out.asgEstadoPantalla();
                } else if (result == 1)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_SEL_UN_CAN"));
                else if (result == 2)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_SEL_SOLO_UN_CAN"));
            } else if (accSel.equals("CAN.CONSOFEFROMCAN")) {
                int result = OFEcomprobar();
                if (result == 0) {
                    actualizaSeleccionados();
                    List candidatos = null;
                    // In OFE and ROD queries the offer is the one queried, so the first stored
                    // candidate is used instead of the selection.
                    if (tipoConsulta.equals("OFE") || tipoConsulta.equals("ROD")) {
                        candidatos = (List) sithinlet
                                .getCloneIntercambio("LISTA_CAN");
                    } else
                        candidatos = sithinlet
                                .getElementosSeleccionados("AGR_GCOMCAN");
                    HashMap can = (HashMap) candidatos.get(0);
                    sithinlet.setIntercambio("CAN_CONSU_OFE", can);
                    ((ClGesComCan) sithinlet).coi.iniciaProceso();
                } else if (result == 1)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_SEL_UN_CAN"));
                else if (result == 2)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_SEL_SOLO_UN_CAN"));
            } else if (accSel.equals("CAN.GENERAR_CARTA_PRES")) {
                // mostrar Imprimir Carta Presentacion
                int result = GCPcomprobar();
                // "4" is stored before the check, so MEDIO_CONTACTO_FICT is set even when the
                // check fails.
                sithinlet.setIntercambio("MEDIO_CONTACTO_FICT", "4");
                if (result == 0) {
                    actualizaSeleccionados();
                    sithinlet.setIntercambio("ACC_SEL_GESCOMCAN", accSel);

                    ((ClGesComCan) sithinlet).gcp.init("5");
                } else if (result == 1)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_SEL_UN_CAN"));
                else if (result == 3) {
                    // los errores de validaci?n ya se han mostrado
                    return;
                }
            } else if (accSel.equals("CAN.GENERAR_CARTA_CONVO_SEL")) {
                // mostrar Imprimir Carta Convocatoria
                int result = GCScomprobar();
                sithinlet.setIntercambio("MEDIO_CONTACTO_FICT", "4");
                if (result == 0) {
                    actualizaSeleccionados();
                    // Para editar el campo CAM_OFE_INS_COM_DIS se recupera el
                    // valor almacenado
                    String textoLibre = (String) sithinlet
                            .recupera("CAM_OFE_INS_COM_DIS");

                    // The free text is read from the screen field CAM_OFE_INS_COM_DIS and passed
                    // on as TEXTOLIBRE.
                    sithinlet.setIntercambio("TEXTOLIBRE", textoLibre);
                    sithinlet.setIntercambio("ACC_SEL_GESCOMCAN", accSel);
                    ((ClGesComCan) sithinlet).gcp.init("9");
                } else if (result == 1)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_SEL_UN_CAN"));
                else if (result == 3) {
                    // los errores de validaci?n ya se han mostrado
                    return;
                }
            } else if (accSel.equals("CAN.GENERAR_CARTA_CERTI_PERC")) {
                int result = GCPercComprobar();
                sithinlet.setIntercambio("MEDIO_CONTACTO_FICT", "4");
                if (result == 0) {
                    actualizaSeleccionados();
                    sithinlet.setIntercambio("ORIGEN_INFORME", "8");
                    ((ClGesComCan) sithinlet).gcp.init("8");
                } else if (result == 1)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_SEL_UN_CAN"));
                else if (result == 3) {
                    // los errores de validaci?n ya se han mostrado
                    return;
                }
            } else if (accSel.equals("CAN.COMPDISPCAN")) {
                int result = CDCSEcomprobar();
                if (result == 0) {
                    sithinlet
                            .setIntercambio("ORIGEN_INFORME", "COMPDISPCAN");
                    actualizaSeleccionados();
                    sithinlet.setIntercambio("MEDIO_CONTACTO_FICT", "4");

                    ((ClGesComCan) sithinlet).cdcan.init();

                } else if (result == 1)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_SEL_UN_CAN"));
                else if (result == 2)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_FALTA_MED_CON"));
                else if (result == 3) {
                    // los errores de validaci?n ya se han mostrado
                    return;
                }

            } else if (accSel.equals("CAN.GESCARTAPRESEMPCAN")) {

                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "accSel", "GESCARTAPRESEMPCAN");
                int result = CPEcomprobar(ipValidaciones);
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Resultado:" + result);
                // A return of 0 reaches the final else and starts the module. 4 means every
                // selected candidate was removed and the errors were already shown.
                if (result == 1)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_SEL_UN_CAN"));
                else if (result == 2)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_FALTA_MED_CON"));
                else if (result == 3)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_MED_CON_NO_PERMITIDO"));

                else if (result == 4) {
                    // no queda ning?n candidato v?lido seleccionado
                    return;
                } else {
                    sithinlet
                            .setIntercambio("ORIGEN_INFORME",
                                    "GESCARTAPRESEMPCAN");
                    sithinlet.setIntercambio("ACC_SEL_GESCOMCAN",
                            "GESCARTAPRESEMPCAN");
                    ((ClGesComCan) sithinlet).cpe.init();
                }
            } else if (accSel.equals("CAN.GESTION_CONVOCATORIA")) {

                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "accSel", "GESTION_CONVOCATORIA");
                int result = CSEcomprobar(ipValidaciones);
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Resultado:" + result);
                // 0 starts the module. The other codes show their message, or stop silently on 4.
                if (result == 0) {
                    sithinlet.setIntercambio("ORIGEN_INFORME",
                            "GESTION_CONVOCATORIA");
                    sithinlet.setIntercambio("ACC_SEL_GESCOMCAN",
                            "GESTION_CONVOCATORIA");
                    ((ClGesComCan) sithinlet).selEjecuta = "GESTION_CONVOCATORIA";
                    ((ClGesComCan) sithinlet).cse.init("");
                } else if (result == 1)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_SEL_UN_CAN"));
                else if (result == 2)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_FALTA_MED_CON"));
                else if (result == 3)
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                            "MENSAJE_MED_CON_NO_PERMITIDO"));
                else if (result == 4) {
                    // no queda ning?n candidato v?lido seleccionado
                    return;
                }
            }
        } else
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                    "MENSAJE_SELEC_UNA_ACC"));
    }

    /**
     * Validaciones para CPE
     * 
     * @param ipValidaciones
     * @return 0 si es correcto, 1 si no hay candidatos seleccionados, 4 si no
     *         queda ning?n candidato v?lido
     */
    public int CPEcomprobar(InfoProceso ipValidaciones) {
        // Returns only 0, 1 or 4.
        List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        if ((canSel == null) || (canSel.size() == 0))
            return 1;
        InfoOfe oferta = (InfoOfe) sithinlet.getCloneIntercambio("OFERTA");

        ArrayList alBajas = new ArrayList();
        // Comprobar que las demandas seleccionadas no est?n dadas de baja
        for (int i = 0; i < canSel.size(); i++) {
            InfoCandidato can = (InfoCandidato) canSel.get(i);
            // A candidate is listed for removal at most once: either it is a baja, or it fails the
            // situation check.
            if (!BAJAcomprobar(can, ipValidaciones)) {
                // borramos los seleccionados del array portador de los
                // seleccionados
                alBajas.add(new String(i + ""));
            } else {
                // The chosen contact medium is written into each candidate that passes the baja
                // check.
                can.put("CAM_MED_CON", global_medCon);

                String canTipSit = (String) can.get("CAM_SCC_CAN_TIP_SIT");
                // Reads as (situation "10" and isOfertaDeCA() false) or situation "11". The offer
                // is read only for situation "10", so a missing offer matters only then.
                if (((canTipSit != null) && (canTipSit.equals("10")))
                        && (!oferta.isOfertaDeCA()) ||
                        ((canTipSit != null) && (canTipSit.equals("11")))) {
                    // Borrar de la lista de candidatos y mostrar
                    // mensaje
                    ArrayList arguments = new ArrayList();
                    arguments.add(can.get("CAM_DEM_IDE_DEM"));
                    ipValidaciones.getMapaMsgErrores().addError("ERCAN0141",
                            arguments);

                    alBajas.add(new String(i + ""));
                }

            }
        }

        // Removed candidates do not stop the action. Only an empty remaining selection returns 4,
        // after the collected errors are shown.
        if (alBajas != null) {
            if (alBajas.size() > 0)
                if (!borraCanNoValidados(alBajas, canSel, ipValidaciones)) {
                    // no queda ning?n candidato v?lido seleccionado
                    return 4;
                }
        }
        return 0;
    }

    /**
     * Validaciones para CSE
     * 
     * @param ipValidaciones
     * @return 0 si es correcto, 1 si no hay candidatos seleccionados, 4 si no
     *         queda ning?n candidato v?lido
     */
    public int CSEcomprobar(InfoProceso ipValidaciones) {
        // Same rules as CPEcomprobar, with ERCAN0144 for the situation check. Returns only 0, 1 or
        // 4.
        List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        if ((canSel == null) || (canSel.size() == 0))
            return 1;

        InfoOfe oferta = (InfoOfe) sithinlet.getCloneIntercambio("OFERTA");
        ArrayList alBajas = new ArrayList();
        // Comprobar que las demandas seleccionadas no est?n dadas de baja
        for (int i = 0; i < canSel.size(); i++) {
            InfoCandidato can = (InfoCandidato) canSel.get(i);
            if (!BAJAcomprobar(can, ipValidaciones)) {
                alBajas.add(new String(i + ""));
            } else {
                can.put("CAM_MED_CON", global_medCon);

                String canTipSit = (String) can.get("CAM_SCC_CAN_TIP_SIT");
                if (((canTipSit != null) && (canTipSit.equals("10")))
                        && (!oferta.isOfertaDeCA()) ||
                        ((canTipSit != null) && (canTipSit.equals("11")))) {
                    // Borrar de la lista de candidatos y mostrar
                    // mensaje
                    ArrayList arguments = new ArrayList();
                    arguments.add(can.get("CAM_DEM_IDE_DEM"));
                    ipValidaciones.getMapaMsgErrores().addError("ERCAN0144",
                            arguments);
                    alBajas.add(new String(i + ""));
                }

            }
        }

        if (alBajas != null) {
            if (alBajas.size() > 0)
                if (!borraCanNoValidados(alBajas, canSel, ipValidaciones)) {
                    // no queda ning?n candidato v?lido seleccionado
                    return 4;
                }
        }
        return 0;
    }

    /**
     * Abre el di?logo de selecci?n de medio de contacto.
     */
    private void abrirMedCon() {
        Debug.mensaje(this, "abrirMedCon");
        // Ordinary mail is always offered, so the dialog always opens. The electronic button is
        // hidden when any selected candidate has no email address.
        boolean b_c_ordinario = true;

        boolean b_c_electronico = validaMedCon("2");
        Debug.mensaje(this, "b_c_electronico:" + b_c_electronico);
        if ((!b_c_ordinario) && (!b_c_electronico)) {
            // Mostrar mensaje: Si no va a ser por correo electr?nico ni por
            // env?o postal. No se puede tramitar con las opciones dadas.
            Debug.mensaje(this, "Sin Medio Contacto");
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                    "MENSAJE_SIN_MEDCON"));
        } else {
            // Abrir dialogo Medio Contacto
            Debug.mensaje(this, "Abrimos dialogo Medio Contacto");
            sithinlet.abrirDialogo("dlg_SelMedCon");
            if (!b_c_ordinario) {
                sithinlet.ocultarComp("btn_ordinario");
            }
            if (!b_c_electronico) {
                sithinlet.ocultarComp("btn_electronico");

            }

        }
    }

    /**
     * Comprobar si la demanda est? dada de baja
     * 
     * @param candidato
     * @param ipValidaciones
     * @return false si la demanda est? dada de baja
     */
    private boolean BAJAcomprobar(
            InfoCandidato candidato, InfoProceso ipValidaciones) {
        String sitAdm = (String) candidato.get("CAM_DEM_COD_SIT_ACT");
        // "B" marks the demand as baja, and this code must not be null. ERCAN0131 carries the
        // demand id.
        if (sitAdm.equals("B")) { // Demanda dada de baja
            // Mostrar mensaje
            ArrayList arguments = new ArrayList();
            String NIF = (String) candidato.get("CAM_DEM_IDE_DEM");
            arguments.add(NIF);
            ipValidaciones.getMapaMsgErrores().addError("ERCAN0131", arguments);
            return false;
        }
        return true;
    }

    /**
     * Comprueba que todos los candidatos seleccionados tienen correo
     * electr?nico cuando el medio de contacto es electr?nico.
     * 
     * @param valorMedConFict
     * @return false si alg?n candidato no tiene correo electr?nico
     */
    private boolean validaMedCon(String valorMedConFict) {
        Debug.mensaje(this, "validaMedCon");
        boolean cret = true;
        List lCandidatosGGC = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        for (int lCan = 0; lCan < lCandidatosGGC.size(); lCan++) {
            InfoCandidato InfoCan = (InfoCandidato) lCandidatosGGC.get(lCan);

            Debug.mensaje(this, "Validacion numero 7.1");
            // Only code "2" is checked. Any other code, or an empty selection, returns true.
            if (valorMedConFict.equals("2")) {
                String perCorEle = (String) InfoCan.get("CAM_PFS_COR_ELE");
                if (perCorEle == null)
                    return false;
            }
        }
        return cret;
    }

    /*
     * Aceptar Orinario
     */
    public void aceptarOrdinario() {
        sithinlet.cerrarDialogo("dlg_SelMedCon");
        // "4" is the code stored for ordinary mail. ejecutar_continuar reads it from global_medCon
        // and the exchange.
        global_medCon = "4";
        sithinlet.setIntercambio("MEDIO_CONTACTO_FICT", global_medCon);
        ejecutar_continuar();
    }

    /*
     * Aceptar Electronico
     */
    public void aceptarElectronico() {
        sithinlet.cerrarDialogo("dlg_SelMedCon");
        // "2" is the code stored for electronic mail.
        global_medCon = "2";
        sithinlet.setIntercambio("MEDIO_CONTACTO_FICT", global_medCon);

        ejecutar_continuar();
    }

    /*
     * Cancelar
     */
    public void cancelarMedCon() {
        sithinlet.cerrarDialogo("dlg_SelMedCon");
        // Cancelling leaves no medium and does not continue the action.
        global_medCon = null;
    }

    /**
     * Borra los candidatos no validados de la lista de seleccionados de la
     * tabla
     * 
     * @param alBajas
     * @param canSel
     * @param ipValidaciones
     * @return false si no queda ning?n candidato seleccionado
     */
    private boolean borraCanNoValidados(ArrayList alBajas, List canSel,
            InfoProceso ipValidaciones) {
        // borramos los seleccionados del array portador de los seleccionados
        for (int j = alBajas.size() - 1; j >= 0; j--) {
            int indiceBaja = Integer.parseInt((String) alBajas.get(j));
            canSel.remove(indiceBaja);
        }

        List datosGGC = (List) sithinlet
                .getCloneIntercambio("LISTACAN_Y_OFERTA");
        actualizaSeleccionados(datosGGC, canSel);
        List datosPantalla = (List) sithinlet
                .getCloneIntercambio("LISTACAN_Y_OFERTA");
        // The last two entries of LISTACAN_Y_OFERTA are the offer appended twice, so subList(0,
        // size - 2) keeps only the candidates. With only the offer pair stored, the table is
        // filled with an empty list.
        ArrayList candidatos = new ArrayList(datosPantalla.subList(0,
                datosPantalla.size() - 2));
        sithinlet.rellenaTabla("AGR_GCOMCAN", candidatos);
        // The rebuilt table is sorted by name ascending before the remaining rows are reselected.
        sithinlet.ordenaTabla("AGR_GCOMCAN", 0, "CAM_CAN_NOMBRE_APE");

        ArrayList valorSelec = new ArrayList();
        valorSelec.add("1");
        sithinlet.seleccionarTabla("AGR_GCOMCAN", "SELECCIONADO", valorSelec);
        sithinlet.verElementoSeleccionado("AGR_GCOMCAN");
        List canSelTrasBaja = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        // No row left selected: the collected errors are shown and false is returned. Otherwise
        // the errors are stored as MapaMsgErrorValidaciones.
        if ((canSelTrasBaja == null) || (canSelTrasBaja.size() == 0)) {
            sithinlet.verBotonErrores("btnError", ipValidaciones, true);
            return false;
        }
        InfoError ierror = ipValidaciones.getMapaMsgErrores();
        sithinlet.setIntercambio("MapaMsgErrorValidaciones", ierror);
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ierror = ", ierror);

        return true;
    }

    /**
     * Actualiza los candidatos seleccionados en la lista de candidatos de la
     * tabla y en el intercambion, con los datos que hayan podido ser
     * modificados
     */
    public void actualizaSeleccionados() {
        List listaCan = (List) sithinlet.getCloneIntercambio("LISTA_CAN");
        List canSelec = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        for (int i = 0; i < listaCan.size(); i++) {
            InfoCandidato can = (InfoCandidato) listaCan.get(i);
            // Same merge as actualizaSeleccionados(List, List), without CAM_IND_REST_ADM and
            // working on LISTA_CAN directly.
            can.put("SELECCIONADO", "0");
            String canId = (String) can.get("CAM_SCC_CAN_ID");
            int j = 0;
            while (j < canSelec.size()) {
                InfoCandidato canS = (InfoCandidato) canSelec.get(j);
                canS.put("SELECCIONADO", "1");
                String canIdS = (String) canS.get("CAM_SCC_CAN_ID");
                if (!canIdS.equals(canId)) {
                    j++;
                    continue;
                }
                canS.put("CAM_IND_PER", can.get("CAM_IND_PER"));
                canS.put("CAM_IND_DIS", can.get("CAM_IND_DIS"));

                if (((String) canS.get("CAM_SCC_CAN_LUG_CITA")) != null)
                    canS.put("CAM_IND_CITA_EG", "S");
                else
                    canS.put("CAM_IND_CITA_EG", "N");

                calculaIndCitaCarPre(canS);
                canS.put("CAM_CAN_NOMBRE_APE", can.get("CAM_CAN_NOMBRE_APE"));
                listaCan.remove(i);
                listaCan.add(i, canS);
                break;
            }
        }
        sithinlet.setIntercambio("LISTA_CAN", listaCan);
        // The selection as read from the table is kept as LISTA_CAN_INFORMES, a key the cleanup in
        // volverAPrincipal preserves.
        sithinlet.setIntercambio("LISTA_CAN_INFORMES", canSelec);

        InfoOfe oferta = (InfoOfe) sithinlet.getCloneIntercambio("OFERTA");
        // Same layout again: candidates, then the offer twice, which borraCanNoValidados strips
        // with size - 2.
        ArrayList alListaCanYOfe = new ArrayList();
        alListaCanYOfe.addAll(listaCan);
        alListaCanYOfe.add(oferta);
        alListaCanYOfe.add(oferta);
        sithinlet.setIntercambio("LISTACAN_Y_OFERTA", alListaCanYOfe);
    }

    /**
     * Condiciona el tipo de documento de identidad. Devuelve siempre true; si
     * se produce una excepci?n se limpia el tipo de documento.
     * 
     * @param campo
     *            String campo
     * @return boolean resultado de la condici?n
     */
    public boolean condicionaTipoDocumentoIdentidad(String campo) {
        try {
            sithinlet.evaluarSalidaComponente(campo);
            // Drops any prefix before CAM_, so a component such as txf0_CAM_PFS_TIP_DOC compares
            // as CAM_PFS_TIP_DOC.
            campo = campo.substring(campo.indexOf("CAM_"));
            // Tipo del Documento de identidad.
            if (campo.equals("CAM_PFS_TIP_DOC")) {
                String sTipoDocumento = ((String) sithinlet
                        .recupera("CAM_PFS_TIP_DOC")).toUpperCase();
                if (sTipoDocumento != null) {
                    sithinlet.rellena("CAM_PFS_TIP_DOC", ((String) sithinlet
                            .recupera("CAM_PFS_TIP_DOC")).toUpperCase());
                }

                if (Debug.isMensajeEnabled())
                    Debug
                            .mensaje(
                                    this,
                                    "Condiciona Tipo Documento Identidad Iden - Tipo de Documento: ",
                                    sTipoDocumento);
                // Changing the type clears number and letter, and type "E" prefills the number
                // with "X".
                sithinlet.limpiar("CAM_PFS_NUM_DOC");
                sithinlet.limpiar("CAM_PFS_LET_DOC");
                if ((sTipoDocumento != null)
                        && (sTipoDocumento.equals("E"))) {
                    sithinlet.rellena("CAM_PFS_NUM_DOC", "X");
                }
            }
        } catch (NullPointerException e) {
            // Any NullPointerException, such as when the type field reads null, clears the type.
            // The method returns true either way.
            sithinlet.limpiar("CAM_PFS_TIP_DOC");
            return true;
        }
        return true;
    }

    /**
     * Muesta el tooltip si hay un candidato seleccionado.
     */
    public void mostrarTooltip() {
        List lCandidatosGCC = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        int tamdGCC = lCandidatosGCC.size();
        // The tooltip is enabled only when exactly one row is selected.
        if (tamdGCC == 1)
            sithinlet.cambiarToolTip("AGR_GCOMCAN", "");
    }

    /**
     * Oculta el tooltip
     */
    public void ocultarTooltip() {
        sithinlet.cambiarToolTip("AGR_GCOMCAN", "false");
    }

    /**
     * Ordenamos
     */
    public void ordenarTabla() {
        // The chk0 check selects ascending order.
        if (sithinlet.activadoCheck("chk0_CAM_CAN_GCOMC_ORD_CMB"))
            ordenarTablaAsc();
        else
            ordenarTablaDesc();
    }

    /**
     * Ordenamos la tabla paginada
     */
    public void ordenarTablaPaginada() {
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        if (sithinlet.activadoCheck("chk0_CAM_CAN_GCOMC_ORD_CMB")) {
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "0");
        } else
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "1");

        List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        HashMap hPantalla = (HashMap) sithinlet.getIntercambio("hPantalla");
        // With exactly one row selected, its id is sent so the reply opens on the page that holds
        // it after resorting.
        if ((canSel != null) && (canSel.size() == 1)) {
            InfoCandidato can = (InfoCandidato) canSel.get(0);
            String candidato = (String) can.get("CAM_SCC_CAN_ID");
            if (candidato != null)
                hPantalla.put("ID_CANDIDATO", candidato);
        }

        sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", new ArrayList());
        ejecutaConsulta(hPantalla);
    }

    /**
     * Cambiamos la p?gina
     */
    public void cambiarPagina() {
        // Ordenamos tabla

        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        if (sithinlet.activadoCheck("chk0_CAM_CAN_GCOMC_ORD_CMB")) {
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "0");
        } else
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "1");

        // Paging drops the stored selection.
        sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", new ArrayList());

        // Reuses the criteria saved by the last query. NUMERO_PAGINA_ACTUAL must already hold the
        // page to fetch.
        ejecutaConsulta((HashMap) sithinlet.getIntercambio("hPantalla"));

    }

    public static Map getPaneles() {
        // Maps each screen name to its resource path. The keys must match the names passed to
        // formatearPantalla.
        Map toReturn = new HashMap();
        toReturn.put(pantEntrada, "can/cancritgescom");
        toReturn.put(pantPorOfe, "can/gescomcanofe");
        toReturn.put(pantPorDem, "can/gescomcandem");
        toReturn.put(pantPorEtg, "can/gescomcanetg");
        toReturn.put(pantPorRod, "can/gescomcanrod");
        return toReturn;
    }

    public static Map getDialogos() {
        Map toReturn = new HashMap();
        toReturn.put("dlg_SelMedCon", "can/dialogos/dlg_SelMedCon");
        toReturn.put("dlgcaninstrgescom", "can/dialogos/dlgcaninstrgescom");
        toReturn.put("dlgcompprot", "can/dialogos/dlgcompprot");
        return toReturn;
    }

    public void prepararCanOFE(ArrayList listCan) {
        for (int i = 0; i < listCan.size(); i++) {
            InfoCandidato can = (InfoCandidato) listCan.get(i);
            can.put("SELECCIONADO", "0");
            // The demand id is type, number and letter joined by "-". A missing part appears as
            // the text "null".
            can.put("CAM_DEM_IDE_DEM", (String) can.get("CAM_PFS_TIP_DOC") + "-"
                    + (String) can.get("CAM_PFS_NUM_DOC") + "-"
                    + (String) can.get("CAM_PFS_LET_DOC"));
            // The name is built as "Apellido1 Apellido2, Nombre"; the second surname is optional.
            String nomApe = (String) can.get("CAM_PFS_APE_1");
            if (((String) can.get("CAM_PFS_APE_2")) != null)
                nomApe += " " + (String) can.get("CAM_PFS_APE_2");
            nomApe += ", " + (String) can.get("CAM_PFS_NOM");
            can.put("CAM_CAN_NOMBRE_APE", nomApe);

        }
    }

    public void prepararCanDEM(ArrayList listCan) {
        for (int i = 0; i < listCan.size(); i++) {
            InfoCandidato can = (InfoCandidato) listCan.get(i);
            can.put("SELECCIONADO", "0");
            // The offer id is COD_AUT, ANO_REG and NUM_SEC joined by "-".
            can.put("CAM_OFE_IDE_OFE", (String) can.get("CAM_OFE_COD_AUT") + "-"
                    + (String) can.get("CAM_OFE_ANO_REG") + "-"
                    + (String) can.get("CAM_OFE_NUM_SEC"));

        }
    }

    public void prepararCanETG(List listCan) {

        for (int i = 0; i < listCan.size(); i++) {
            InfoCandidato can = (InfoCandidato) listCan.get(i);
            // Null entries are logged and skipped; the others get both the demand and offer ids.
            if (can == null) {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "El candidato " + i + "es nulo");
            } else {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "El candidato es: ", can);
                can.put("SELECCIONADO", "0");
                can.put("CAM_DEM_IDE_DEM", (String) can.get("CAM_PFS_TIP_DOC")
                        + "-" + (String) can.get("CAM_PFS_NUM_DOC") + "-"
                        + (String) can.get("CAM_PFS_LET_DOC"));

                String nomApe = (String) can.get("CAM_PFS_APE_1");
                if (((String) can.get("CAM_PFS_APE_2")) != null)
                    nomApe += " " + (String) can.get("CAM_PFS_APE_2");
                nomApe += ", " + (String) can.get("CAM_PFS_NOM");

                can.put("CAM_CAN_NOMBRE_APE", nomApe);

                can.put("CAM_OFE_IDE_OFE",
                        (String) can.get("CAM_OFE_COD_AUT") + "-"
                                + (String) can.get("CAM_OFE_ANO_REG") + "-"
                                + (String) can.get("CAM_OFE_NUM_SEC"));
            }
        }

    }

    /**
     * Devuelve 0 si todo es correcto para la acci?n seleccionada 1 si no hay
     * canidatos seleccionados 2 si hay m?s de uno 3 si la demanda est? de baja
     */
    private int MRDcomprobar() {
        List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        if ((canSel == null) || (canSel.size() == 0))
            return 1;
        // M.R.D. works on exactly one candidate.
        if (canSel.size() > 1)
            return 2;

        // Comprobar que los candidatos seleccionados no est?n dadas de baja
        if (canSel != null && canSel.size() > 0) {
            boolean noHayBaja = true;
            InfoProceso ipMRD = new InfoProceso("CAN",
                    "GESTION_COMPARTIDA_CANDIDATOS", "",
                    "CONSULTAR_GESCOMCAN", sithinlet
                            .getTablasValores());
            for (int i = 0; i < canSel.size(); i++) {
                InfoCandidato can = (InfoCandidato) canSel.get(i);
                String sitAdm = (String) can.get("CAM_DEM_COD_SIT_ACT");
                if (sitAdm.equals("B")) { // Demanda dada de baja
                    ArrayList arguments = new ArrayList();
                    String NIF = (String) can.get("CAM_DEM_IDE_DEM");
                    arguments.add(NIF);
                    ipMRD
                            .getMapaMsgErrores()
                            .addError("ERCAN0131", arguments);
                    noHayBaja = false;
                }

            }
            // Baja errors are shown here, so callers only stop on 3.
            if (!noHayBaja) {
                sithinlet.verBotonErrores("btnError", ipMRD, true);
                return 3;
            }
        }
        return 0;
    }

    /**
     * Devuelve 0 si todo es correcto para la acci?n seleccionada 1 si no hay
     * canidatos seleccionados 2 si hay m?s de uno
     */
    private int DEMcomprobar() {
        // A single selection is required only when the query does not fix the demand; DEM and ROD
        // always return 0.
        if (tipoConsulta.equals("OFE") || tipoConsulta.equals("ETG")) {
            List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
            if ((canSel == null) || (canSel.size() == 0))
                return 1;
            if (canSel.size() > 1)
                return 2;
        }
        return 0;
    }

    /**
     * Devuelve 0 si todo es correcto para la acci?n seleccionada 1 si no hay
     * canidatos seleccionados 2 si hay m?s de uno
     */
    private int OFEcomprobar() {
        // A single selection is required only when the query does not fix the offer; OFE and ROD
        // always return 0.
        if (tipoConsulta.equals("DEM") || tipoConsulta.equals("ETG")) {
            List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
            if ((canSel == null) || (canSel.size() == 0))
                return 1;
            if (canSel.size() > 1)
                return 2;
        }
        return 0;
    }

    /**
     * Devuelve 0 si todo es correcto para la acci?n seleccionada, 1 si no se
     * ha seleccionado candidato, 3 si hay demandas de baja o datos incorrectos
     * de lugar de citaci?n.
     * 
     */
    private int GCPcomprobar() {
        List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Los candidatos seleccionados son: ", canSel);
        if ((canSel == null) || (canSel.size() == 0))
            return 1;

        // Comprobar que las demandas seleccionadas no est?n dadas de baja
        InfoProceso ip = new InfoProceso("CAN",
                "GESTION_COMPARTIDA_CANDIDATOS", "",
                "CONSULTAR_GESCOMCAN", sithinlet
                        .getTablasValores());
        for (int i = 0; i < canSel.size(); i++) {
            HashMap can = (HashMap) canSel.get(i);
            ArrayList arguments = new ArrayList();
            arguments.add(can.get("CAM_DEM_IDE_DEM")); // meter el NID
            String sitAdm = (String) can.get("CAM_DEM_COD_SIT_ACT");
            String lugCitCarPres = (String) can.get("CAM_SCC_CAN_LUG_PRES");
            String resDisp = (String) can.get("CAM_SCC_CAN_RES_DISP");
            // A baja candidate is reported only as baja. The presentation place is checked only
            // for the others.
            if (sitAdm.equals("B")) { // Demanda dada de baja
                ip
                        .getMapaMsgErrores()
                        .addError("ERCAN0131", arguments);
            } else if (lugCitCarPres == null) { // Datos incorrectos en el lugar
                // de citaci?n
                ip
                        .getMapaMsgErrores()
                        .addError("ERCAN0145", arguments);
            }
        }
        // Any error stops the whole action; unlike CPEcomprobar and CSEcomprobar, no candidate is
        // dropped.
        if (sithinlet.verBotonErrores("btnError", ip)) {
            sithinlet.verMsjError();
            return 3;
        }
        return 0;
    }

    /**
     * Devuelve 0 si todo es correcto para la acci?n seleccionada, 1 si no se
     * ha seleccionado candidato, 3 si hay demandas de baja o datos incorrectos
     * de lugar de citaci?n convocatoria.
     */
    private int GCScomprobar() {
        List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        if ((canSel == null) || (canSel.size() == 0))
            return 1;
        // Comprobar que las demandas seleccionadas no est?n dadas de baja
        InfoProceso ip = new InfoProceso("CAN",
                "GESTION_COMPARTIDA_CANDIDATOS", "",
                "CONSULTAR_GESCOMCAN", sithinlet
                        .getTablasValores());
        for (int i = 0; i < canSel.size(); i++) {
            HashMap can = (HashMap) canSel.get(i);
            ArrayList arguments = new ArrayList();
            arguments.add(can.get("CAM_DEM_IDE_DEM")); // meter el NID
            String sitAdm = (String) can.get("CAM_DEM_COD_SIT_ACT");
            String lugCitConvoSel = (String) can.get("CAM_SCC_CAN_LUG_CITA_SEL");
            String resDisp = (String) can.get("CAM_SCC_CAN_RES_DISP");
            // Same rule as GCPcomprobar, with the selection citation place and ERCAN0146.
            if (sitAdm.equals("B")) { // Demanda dada de baja
                ip
                        .getMapaMsgErrores()
                        .addError("ERCAN0131", arguments);
            } else if (lugCitConvoSel == null) { // Datos incorrectos en el
                // lugar de citaci?n
                // convocatoria seleccionado
                ip
                        .getMapaMsgErrores()
                        .addError("ERCAN0146", arguments);
            }
        }
        if (sithinlet.verBotonErrores("btnError", ip)) {
            sithinlet.verMsjError();
            return 3;
        }
        return 0;
    }

    /**
     * Devuelve 0 si todo es correcto para la acci?n seleccionada 1 si no hay
     * canidatos seleccionados 3 error demandas de baja o datos incorrectos
     * de percepciones.
     */
    private int GCPercComprobar() {
        List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        if ((canSel == null) || (canSel.size() == 0))
            return 1;
        // Comprobar que las demandas seleccionadas no est?n dadas de baja
        InfoProceso ip = new InfoProceso("CAN",
                "GESTION_COMPARTIDA_CANDIDATOS", "",
                "CONSULTAR_GESCOMCAN", sithinlet
                        .getTablasValores());
        for (int i = 0; i < canSel.size(); i++) {
            HashMap can = (HashMap) canSel.get(i);
            ArrayList arguments = new ArrayList();

            arguments.add(can.get("CAM_DEM_IDE_DEM"));
            String sitAdm = (String) can.get("CAM_DEM_COD_SIT_ACT");
            String medCont = (String) can.get("CAM_SCC_CAN_MED_CON");
            String indPerc = (String) can.get("CAM_IND_PER");
            if (sitAdm.equals("B")) { // Demanda dada de baja
                ip
                        .getMapaMsgErrores()
                        .addError("ERCAN0131", arguments);
            } else if (medCont == null) {// Si no tiene medio de contacto,
                // se preselecciona el medio ordinario
                can.put("CAM_SCC_CAN_MED_CON", "4");
            } else if (!indPerc.equals("S")) {
                ip
                        .getMapaMsgErrores()
                        .addError("ERCAN0136", arguments);
            }
        }
        if (sithinlet.verBotonErrores("btnError", ip)) {
            sithinlet.verMsjError();
            return 3;
        }
        return 0;
    }

    /**
     * Comprueba si se puede llamar al m?dulo de Comprobar Disponibilidad con
     * Citaci?n de Candidatos.
     */
    public int CDCSEcomprobar() {
        List canSel = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        if ((canSel == null) || (canSel.size() == 0))
            return 1;
        // Comprobar que las demandas seleccionadas no est?n dadas de baja
        InfoProceso ip = new InfoProceso("CAN",
                "GESTION_COMPARTIDA_CANDIDATOS", "",
                "CONSULTAR_GESCOMCAN", sithinlet
                        .getTablasValores());
        for (int i = 0; i < canSel.size(); i++) {
            InfoCandidato can = (InfoCandidato) canSel.get(i);
            ArrayList arguments = new ArrayList();
            arguments.add(can.get("CAM_DEM_IDE_DEM")); // meter el NID

            String sitAdm = (String) can.get("CAM_DEM_COD_SIT_ACT");
            String medCont = (String) can.get("CAM_SCC_CAN_MED_CON");
            if (sitAdm.equals("B")) { // Demanda dada de baja
                ip
                        .getMapaMsgErrores()
                        .addError("ERCAN0131", arguments);
            } else if (medCont == null) {// Si no tiene medio de contato
                // Returns 2 at the first candidate with no medium, before errors for earlier baja
                // candidates are shown.
                return 2;
            }
        }
        if (sithinlet.verBotonErrores("btnError", ip)) {
            sithinlet.verMsjError();
            return 3;
        }
        return 0;
    }

    /**
     * Habilitar combo de ordenaci?n y marcar orden seg?n CHECK de
     * ORDEN_TabLA_CDCCATCAN_AD
     */

    private void recuperaOrdenTabla() {
        String cOrden = (String) sithinlet
                .getCloneIntercambio("ORDEN_TABLA_CDCCATCAN");
        String tOrden = (String) sithinlet
                .getCloneIntercambio("ORDEN_TABLA_CDCCATCAN_AD");

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "RECUPERAR ORDEN TABLA : " + cOrden + " - "
                    + tOrden);
        // With no stored sort, the defaults are CAM_SCC_CAN_FEC_ALT ascending. They are stored so
        // the next query uses them.
        if (cOrden == null) {
            cOrden = "CAM_SCC_CAN_FEC_ALT";
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", cOrden);
        }

        if (tOrden == null) {
            tOrden = "0";
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", tOrden);
        }

        // The ROD screen has no sort combo.
        if (!tipoConsulta.equals("ROD")) {
            sithinlet.seleccionarCombo("CAM_CAN_GCOMC_ORD_CMB", cOrden);

            // "0" ticks the ascending check chk0; any other value ticks the descending chk1.
            if (tOrden != null && tOrden.equals("0")) {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "recuperaOrdenTabla, tOrden 0");
                sithinlet.activaCheck("chk0_CAM_CAN_GCOMC_ORD_CMB");
                sithinlet.desactivaCheck("chk1_CAM_CAN_GCOMC_ORD_CMB");
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "recuperaOrdenTabla, tOrden 0_fin");

            } else {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "recuperaOrdenTabla, tOrden!=0");
                sithinlet.desactivaCheck("chk0_CAM_CAN_GCOMC_ORD_CMB");
                sithinlet.activaCheck("chk1_CAM_CAN_GCOMC_ORD_CMB");
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "recuperaOrdenTabla, tOrden!=0_fin");

            }
        }
    }

    /**
     * Abre el dialogo DLGCAN_INSTR_GESCOM
     * 
     */
    public void abrirDlgInstrGesCom() {
        // The instructions are fetched once per instance and reused. A failed fetch leaves null,
        // so neither dialog nor message appears and the fetch is not retried.
        if (!m_instrGesComCalculadas) {
            m_instrGesCom = recuperaInstruccionesGestionCompartida();
            m_instrGesComCalculadas = true;
        }

        Debug.mensaje(this, ">>> Las instrucciones de GC son: ",
                m_instrGesCom);
        // SIN_INSTR_GESTION is the sentinel for an offer without instructions.
        if (SIN_INSTR_GESTION.equals(m_instrGesCom)) {
            String msgInformativo = sithinlet.getEtiquetaPanel(panel,
                    "MSG_SIN_INSTR_GES_COM");
            Debug.mensaje(this,
                    ">>> Mensaje de inexistencia de instrucciones de GC. ",
                    msgInformativo);
            sithinlet.verMsjEmergente(msgInformativo);
        } else if (m_instrGesCom != null) {
            if (Debug.isMensajeEnabled())
                Debug.mensaje(this,
                        ">>> ABRE EL DIALOGO DE INSTRUCCIONES DE GESTION COMPARTIDA");
            sithinlet.abrirDialogo("dlgcaninstrgescom");
            sithinlet.rellena("CAM_OFE_INS_GES", m_instrGesCom);
        }
        return;
    }

    /**
     * Cierra el dialogo DLGCAN_INSTR_GESCOM
     * 
     */
    public void cerrarDlgInstrGesCom() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,
                    ">>> CIERRA EL DIALOGO DE INSTRUCCIONES DE GESTION COMPARTIDA");
        sithinlet.cerrarDialogo("dlgcaninstrgescom");
        return;
    }

    /**
     * Recupera las instrucciones de gesti?n compartida y devuelve el texto con
     * las mismas. Si no se recuperan instrucciones, se devuelve el valor
     * SIN_INSTR_GESTION.
     * 
     * @return String Instrucciones de Gesti?n Compartida.
     */

    private String recuperaInstruccionesGestionCompartida() {
        Debug
                .mensaje(this,
                        ">>> recuperaInstruccionesGestionCompartida");
        String instrGestion = null;
        InfoProceso tmpIp = null;
        try {

            // Recuperar clave
            tmpIp = new InfoProceso("CAN",
                    "GESTION_COMPARTIDA_CANDIDATOS", "",
                    "CLAVE_CONS_INSTR_GES_COM", sithinlet
                            .getTablasValores());
            HashMap hDatos = new HashMap();
            // The offer id is read from the result panel, so the main screen must be showing an
            // offer.
            HashMap hPantalla = sithinlet
                    .recuperaPanel("pnl0_AGR_OFE_DAT_RES");
            hDatos.put("CAM_OFE_COD_AUT", hPantalla.get("CAM_OFE_COD_AUT"));
            hDatos.put("CAM_OFE_ANO_REG", hPantalla.get("CAM_OFE_ANO_REG"));
            hDatos.put("CAM_OFE_NUM_SEC", hPantalla.get("CAM_OFE_NUM_SEC"));
            Debug.mensaje(this, ">>> Datos a Servidor: ", hDatos);
            tmpIp.addDatos(hDatos);
            tmpIp = (InfoProceso) sithinlet.procesarPeticion(tmpIp,
                    "Emparejamiento");
            hDatos = (HashMap) tmpIp.getDatos(0);
            Debug.mensaje(this, ">>> Datos de retorno: ", hDatos);
            instrGestion = (String) hDatos.get("CAM_OFE_INS_GES");
            // Null and empty text both become SIN_INSTR_GESTION; null is returned only when the
            // request fails.
            if ((instrGestion == null) || "".equals(instrGestion))
                instrGestion = SIN_INSTR_GESTION;

        } catch (Exception e) {
            Debug
                    .error(
                            this,
                            e,
                            "Error al recuperar las instrucciones de gesti\u00f3n compartida");
            if (sithinlet.verBotonErrores("btnError", tmpIp))
                sithinlet.verMsjError();
        }
        return instrGestion;
    }

    /**
     * Marca aquellos candidatos que debe estar marcados en la tabla de
     * candidatos.
     * 
     * @param candidatos
     *            - Lista de candidatos
     */
    private void marcarCandsASeleccionar(List candidatos) {
        ArrayList listaCanIdSelecc = ((ArrayList) sithinlet
                .getCloneIntercambio("LISTA_CAN_ID_SELECC_CAT"));
        // With no stored ids, the SELECCIONADO values already on the rows are kept, such as the
        // "1" set by the NID lookup in ejecutaConsulta.
        if ((listaCanIdSelecc != null) && (!listaCanIdSelecc.isEmpty())) {
            for (int i = 0; i < candidatos.size(); i++) {
                InfoCandidato can = (InfoCandidato) candidatos.get(i);
                can.put("SELECCIONADO", "0");
                String canId = (String) can.get("CAM_SCC_CAN_ID");
                for (int j = 0; j < listaCanIdSelecc.size(); j++) {
                    String canIdS = (String) listaCanIdSelecc.get(j);
                    if (canIdS.equals(canId)) {
                        can.put("SELECCIONADO", "1");
                        // The marked row is put back at the same position.
                        candidatos.remove(i);
                        candidatos.add(i, can);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Consulta los contadores protegidos con los criterios de la consulta
     * actual.
     */
    public void consultaComptadorsProtegits() {
        UtilesClienteCan utils = new UtilesClienteCan(sithinlet);
        HashMap dades = new HashMap();
        // The offer is sent only for OFE queries.
        if (tipoConsulta.equals("OFE")) {
            InfoOfe oferta = (InfoOfe) sithinlet
                    .getCloneIntercambio("OFERTA");
            dades.put("OFERTA", oferta);
        }
        HashMap hPantalla = (HashMap) sithinlet
                .getCloneIntercambio("hPantalla");
        dades.put("hPantalla", hPantalla);
        dades.put("tipoConsulta", tipoConsulta);
        HashMap orden = new HashMap();
        orden.put("NUMERO_PAGINA_ACTUAL", sithinlet
                .getIntercambio("NUMERO_PAGINA_ACTUAL"));
        // Same ordering map as ejecutaConsulta, except the sort column is a single space. The page
        // and direction are the current ones.
        orden.put("ORDEN_TABLA_CDCCATCAN", " ");
        orden.put("ORDEN_TABLA_CDCCATCAN_AD", sithinlet
                .getIntercambio("ORDEN_TABLA_CDCCATCAN_AD"));
        if (hPantalla.get("ID_CANDIDATO") != null) {
            orden.put("ID_CANDIDATO", hPantalla.get("ID_CANDIDATO"));
            hPantalla.put("ID_CANDIDATO", null);
        }
        if (hPantalla.get("NIF_CANDIDATO") != null) {
            orden.put("NIF_CANDIDATO", hPantalla.get("NIF_CANDIDATO"));
            hPantalla.put("NIF_CANDIDATO", null);
        }
        dades.put("orden", orden);
        utils.consultaComptadorsProtegits(dades,
                "CONSULTAR_GESCOMCAN_INI");
    }

    /**
     * Cierra el di?logo de contadores protegidos.
     */
    public void tancarDetallCompProt() {
        sithinlet.cerrarDialogo("dlgcompprot");
    }

    /**
     * Abre la ventana de tabla con los resultados de situaci?n cargados
     * previamente en cambiarResultadosSit.
     */
    public void cambiarResultadosSitA() {
        // Uses the options loaded by the last cambiarResultadosSit. Before the first query
        // hsResSel is an empty map.
        sithinlet.abrirVentanaTabla("CAM_SCC_CAN_RES_DISP", hsResSel);
    }

    /**
     * Carga la tabla de valores 'RESUOFDE-PARAINTC', filtrando las opciones en
     * funci?n del tipo de oferta de la oferta subyacente, en caso de que se
     * pueda determinar.
     */
    public void cambiarResultadosSit() {
        String tipoOfer = null;
        // hsResSel is reloaded after every successful query. With no stored offer the type stays
        // null and is passed to the filter as is.
        hsResSel = sithinlet.getTablasValores().getElementos(
                "RESUOFDE-PARAINTC", null);
        UtilesClienteCan utilCan = new UtilesClienteCan(sithinlet);
        InfoOfe infoOfe = (InfoOfe) sithinlet.getIntercambio("OFERTA");
        if (infoOfe != null)
            tipoOfer = (String) infoOfe.get("CAM_OFE_TIP_OFE");

        utilCan.filtrarResuSituTipOfe(hsResSel, tipoOfer);

    }

    /**
     * Comprueba si la descripci?n ingresada por el usuario en el campo editable
     * de resultados de situaci?n es correcta o no.
     */
    public void comprobarResultadosSit() {
        String valorResSit = null;
        valorResSit = (String) sithinlet.recupera("CAM_SCC_CAN_RES_DISP");
        if (valorResSit == null) {
            sithinlet.rellenaInput("txf0_CAM_SCC_CAN_RES_DISP", null);
        } else if (!hsResSel.containsKey(valorResSit)) {
            sithinlet.rellenaInput("CAM_SCC_CAN_RES_DISP", null);
            sithinlet.rellenaInput("txf0_CAM_SCC_CAN_RES_DISP", null);
        } else
            sithinlet
                    .rellenaInput("txf0_CAM_SCC_CAN_RES_DISP", (String) hsResSel
                            .get(valorResSit));
    }

}
