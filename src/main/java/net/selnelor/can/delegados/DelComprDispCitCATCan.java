/*
 * Drives a screen that checks whether candidates are available to be called. It reads search
 * criteria from an entry panel, sends them to the "Emparejamiento" service, and shows the returned
 * candidates on one of four result screens, chosen by which identifiers were typed.
 * ejecutaConsulta is the hub: consultar, buscarPorNID, ordenarTablaPaginada and cambiarPagina all
 * end there after storing the sort column, sort direction and search form in the SiThinlet
 * exchange map. volverAPrincipal then redraws the result screen from that map. The fields
 * tipoConsulta and panel are set by each query and read by the later redraw, selection and counter
 * methods, so a query must run before those methods.
 */
package net.selnelor.can.delegados;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClComprDispCitCAT;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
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
 * Client-side delegate bound to a single SiThinlet instance. All screen access and all state
 * shared between user actions go through that instance's exchange map
 * (setIntercambio/getIntercambio), so each method here reads what earlier actions stored there.
 */
public class DelComprDispCitCATCan
        implements
            InterfaceAcciones,
            InterfaceCan,
            InterfaceGenericaEntidades,
            InterfacePersonaFisica,
            InterfaceOferta,
            CtesReglasGlobal {

    /**
     * Screen engine that every method uses to read fields, fill tables and keep values in the
     * exchange map between calls.
     */
    SiThinlet sithinlet;

    /**
     * Name of the criteria entry screen. It is also the panel from which query-level messages such
     * as incomplete-id and general errors are read.
     */
    private static String pantEntrada = "cancritcomprcitcat";

    /**
     * Result screen used when only an offer id is given (query type OFE).
     */
    private static String pantPorOfe = "comprcitcatofe";

    /**
     * Result screen used when only a demand id is given (query type DEM).
     */
    private static String pantPorDem = "comprcitcatdem";

    /**
     * Result screen used when both an offer id and a demand id are given (query type ROD).
     */
    private static String pantPorRod = "comprcitcatrod";

    /**
     * Result screen used when neither id is given (query type ETG).
     */
    private static String pantPorEtg = "comprcitcatetg";

    /**
     * One of "OFE", "DEM", "ROD" or "ETG", set by ejecutaConsulta. It decides which candidate
     * fields are built, which offer/demand panels are filled and whether sort state is restored.
     */
    String tipoConsulta = new String();

    /**
     * Result screen name matching tipoConsulta. Messages raised after a query are read from this
     * panel.
     */
    String panel = new String();


    /**
     * Reset to true by consultar and set to false by ordenarTabla.
     */
    boolean iniciando = true;

    /**
     * Guards filtraListaCandidatosAAV so the value-scope filter runs once per query.
     * ejecutaConsulta clears it before each filtering call.
     */
    private boolean m_AAVcomprobado = false;
    
    /**
     * Turns an appointment date into a fixed-width string such as 20240131093000, so plain string
     * sorting of the ORDEN key follows date order.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");


    public DelComprDispCitCATCan(SiThinlet st) {
        sithinlet = st;
    }

    /**
     * Upper-cases the document letter in place, but only when the field has a value.
     */
    public void mayusLetDoc() {
        if (sithinlet.estaInformado("CAM_PFS_LET_DOC")) {
            sithinlet.rellena("CAM_PFS_LET_DOC", ((String) sithinlet
                    .recupera("CAM_PFS_LET_DOC")).toUpperCase());
        }
    }

    /**
     * Re-formats the document number according to the currently chosen document type, delegating
     * the rules to DelCondicionaPfs.
     */
    public void mayusNumDoc() {
        if (sithinlet.estaInformado("CAM_PFS_NUM_DOC")) {
            String sTipo = (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
            new DelCondicionaPfs(sithinlet)
                    .condicionaNumeroDocumentoIdentidad(sTipo,
                            "CAM_PFS_NUM_DOC");
        }
    }


    /**
     * Returns to the criteria screen: it clears it and refills the offer-id panel from the given
     * map. The btnError argument is not read.
     */
    public void volverSelCri(HashMap hPantalla, String btnError) {
        sithinlet.formatearPantalla(pantEntrada);
        sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", hPantalla);
        sithinlet.mostrarComp("btm_Selecc");
    }


    /**
     * Starts a fresh search from the criteria screen. It does nothing unless validaCaducados
     * accepts the entry screen.
     */
    public void consultar() {
        if (sithinlet.validaCaducados("cancritcomprcitcat")) {

            if (Debug.isMensajeEnabled())
                Debug.mensaje(this, "<consultar()");
            HashMap hPantalla = sithinlet
                    .recuperaPanel("pnl0_AGR_CRIT_COMPR_CIT_CAT");


            // Keeps the form so that re-sorting, paging and NID search can re-run the same query
            // later without the entry screen.
            sithinlet.setIntercambio("hPantalla", hPantalla);

            // A new search always starts on page 1 with no sort column or direction.
            // recuperaOrdenTabla later fills in the defaults.
            sithinlet.setIntercambio("NUMERO_PAGINA_ACTUAL", "1");
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", null);
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", null);
            // Any value other than "S" makes an error reply take the ordinary error path in
            // ejecutaConsulta instead of clearing the list.
            sithinlet.setIntercambio("iCanSiguiente_nulo", "N");
            
            iniciando = true;
            
            // Scratch process object whose only use is to collect date validation errors for the
            // error button.
            InfoProceso tmpIp = new InfoProceso(sithinlet.getTablasValores());
            // Stops before querying when a date check fails. Errors are shown through the error
            // button only when verBotonErrores reports that there are some.
            if (!this.validaFechasInicioFin(tmpIp, (String)hPantalla.get("CAM_CAN_FEC_INI"), (String)hPantalla.get("CAM_CAN_FEC_FIN")) && (tmpIp.getMapaMsgErrores().size() > 0)) {
                
                if (sithinlet.verBotonErrores("btnError", tmpIp)) {
                    sithinlet.verMsjError();
                }
                return;
            }

            ejecutaConsulta(hPantalla);
        }
    }

    /**
     * Checks the optional start and end dates of the form against today and against each other.
     * Each failed check adds its own error key to ip, so several errors can be reported at once.
     * Returns false if any check failed or a date could not be parsed. A null date skips its own
     * check and the range check.
     */
    private boolean validaFechasInicioFin(InterfaceInfoProceso ip, String fechaIni, String fechaFin) {
        Fecha fechaDesde = null;
        Fecha fechaHasta = null;
        boolean retorno = true;
        
        try {
            Fecha fechaHoy = new Fecha();

            if (fechaIni != null) {
                fechaDesde = new Fecha(fechaIni);
                
                // A comparison result of -1 against today's date rejects the start date with
                // ERCAN0208. The end date gets the same check with ERCAN0209.
                if (fechaHoy.comparaFechas(fechaDesde,false) == -1) {
                    ip.getMapaMsgErrores().addError("ERCAN0208");
                    retorno = false;
                }
            }
            if (fechaFin != null) {
                fechaHasta = new Fecha(fechaFin);
                
                if (fechaHoy.comparaFechas(fechaHasta,false) == -1) {
                    ip.getMapaMsgErrores().addError("ERCAN0209");
                    retorno = false;
                }
            }
            // The range check needs both dates. At this point both have parsed, so fechaDesde and
            // fechaHasta are non-null. A result of 1 means the start date compares after the end
            // date.
            if (fechaIni != null && fechaFin != null && fechaDesde.comparaFechas(fechaHasta,false) == 1) {
                ip.getMapaMsgErrores().addError("ERCAN0210");
                retorno = false;
            }
        } catch (FechaException fe) {
            Debug.error(this, fe, "error al utilizar Fecha en -validaFechasInicioFin-");
            ip.getMapaMsgErrores().addError("ERCAN0211");
            retorno = false;
        }

        return retorno;
    }
    
    /**
     * Runs the candidate query for the given form and redraws the result screen. Paging and sort
     * state come from the exchange map. The reply list holds, in order: the candidate list, the
     * offer, the demand, the query arguments, and a paging map. Any exception in the request or
     * the handling of the reply shows the general error message from the entry screen.
     */
    public void ejecutaConsulta(HashMap hPantalla) {


        String codAut = (String) hPantalla.get("CAM_OFE_COD_AUT");
        String anyo = (String) hPantalla.get("CAM_OFE_ANO_REG");
        String numSec = (String) hPantalla.get("CAM_OFE_NUM_SEC");

        // An offer id is three fields. Typing any of them means all three are required; for
        // example, a code and year without a sequence number stops here with
        // MENSAJE_ID_OFERTA_INCOMPLETO.
        boolean bIdOfe = codAut != null || anyo != null || numSec != null;

        if (bIdOfe && (codAut == null || anyo == null || numSec == null)) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada,
                    "MENSAJE_ID_OFERTA_INCOMPLETO"));
            return;
        }

        String tipDoc = (String) hPantalla.get("CAM_PFS_TIP_DOC");
        String numDoc = (String) hPantalla.get("CAM_PFS_NUM_DOC");
        String letDoc = (String) hPantalla.get("CAM_PFS_LET_DOC");

        // A document type alone does not count as a demand id, because the type field is filled on
        // its own. Only a number or letter does, and then type, number and letter are all
        // required.
        boolean bIdDem = numDoc != null || letDoc != null;

        if (bIdDem && (tipDoc == null || numDoc == null || letDoc == null)) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada,
                    "MENSAJE_ID_DEMANDA_INCOMPLETO"));
            return;
        }

        // The query type follows the ids given: both ids give ROD, offer only gives OFE, demand
        // only gives DEM, and neither gives ETG. The matching result screen is recorded at the
        // same time.
        if (bIdOfe) {
            if (bIdDem) {
                tipoConsulta = "ROD";
                panel = pantPorRod;
            } else {
                tipoConsulta = "OFE";
                panel = pantPorOfe;
            }
        } else if (bIdDem) {
            tipoConsulta = "DEM";
            panel = pantPorDem;
        } else {
            tipoConsulta = "ETG";
            panel = pantPorEtg;
        }



        InfoProceso ip = new InfoProceso("CAN", "COMPR_DISP_CIT_CAT", "",
                "CLAVE_CONSULTAR_COMDISCITCAT_INI", sithinlet
                        .getTablasValores());

        // The query is always limited to pending candidates, whatever the screen sent.
        hPantalla.put("CAM_CAN_CAND_SOLO_PENDIENTES", "1");

        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Los datos que llegan de pantalla son: ", hPantalla);

        // The request carries three data items in this order: the form, the query type and the
        // paging/sort map.
        ip.addDatos(hPantalla);

        ip.addDatos(tipoConsulta);

        HashMap orden = new HashMap();

        orden.put("NUMERO_PAGINA_ACTUAL", sithinlet
                .getIntercambio("NUMERO_PAGINA_ACTUAL"));

        orden.put("ORDEN_TABLA_CDCCATCAN", sithinlet
                .getIntercambio("ORDEN_TABLA_CDCCATCAN"));
        orden.put("ORDEN_TABLA_CDCCATCAN_AD", sithinlet
                .getIntercambio("ORDEN_TABLA_CDCCATCAN_AD"));

        // A candidate id or NIF placed in the form by a re-sort or NID search is moved into the
        // paging map and cleared from the form. It therefore drives only this one request and is
        // not resent by later page changes.
        if (hPantalla.get("ID_CANDIDATO") != null) {
            orden.put("ID_CANDIDATO", hPantalla.get("ID_CANDIDATO"));
            hPantalla.put("ID_CANDIDATO", null);
        }
        if (hPantalla.get("NIF_CANDIDATO") != null) {
            orden.put("NIF_CANDIDATO", hPantalla.get("NIF_CANDIDATO"));
            hPantalla.put("NIF_CANDIDATO", null);
        }

        ip.addDatos(orden);


        try {
            ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");

            // verBotonErrores returning true means the reply carries errors, so the table is not
            // refreshed from it.
            if (sithinlet.verBotonErrores("btnError", ip)) {

                // When iCanSiguiente_nulo is "S", the candidate list is dropped and the result
                // screen redrawn empty before the errors are shown.
                if ("S".equals(sithinlet.getCloneIntercambio("iCanSiguiente_nulo"))) {

                    sithinlet.setIntercambio("LISTA_CAN", null);
                    volverAPrincipal();
                    sithinlet.verMsjError();
                    
                } else {

                    InfoError mapaMsgErroresIP = ip.getMapaMsgErrores();

                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "mapaMsgErroresIP: ",
                                mapaMsgErroresIP);
                    // ERCAN0107 outside an initial load (INI not "S") also clears the list and
                    // redraws. INI is set to "N" so the next such reply goes the same way. Other
                    // errors leave the current screen as it was.
                    if ((mapaMsgErroresIP.contieneError("ERCAN0107"))
                            && (!"S".equals(sithinlet
                                    .getCloneIntercambio("INI")))) {
                        sithinlet.setIntercambio("LISTA_CAN", null);
                        sithinlet.setIntercambio("INI", "N");
                        volverAPrincipal();
                        sithinlet.verMsjError();
                    } else {
                        
                        sithinlet.verMsjError();
                    }
                }

            } else {
                List datosServ = ip.getDatos();

                ArrayList listCan = (ArrayList) datosServ.get(0);

                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "El tipo de consulta: ", tipoConsulta);

                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "La lista de candidatos: ", listCan);

                // Cleared so that filtraListaCandidatosAAV filters this reply. Otherwise a flag
                // left true by an earlier query would skip the filter.
                m_AAVcomprobado = false;                
                List camposIdentificativos = new ArrayList();                
                // The identifying fields passed to the filter depend on which ids the user did not
                // type. OFE filters on the demand id, DEM on the offer id, and ROD and ETG on
                // both.
                if (tipoConsulta.equals("OFE")) {
                    camposIdentificativos.add("CAM_DEM_IDE_DEM");
                } else if (tipoConsulta.equals("DEM")) {
                    camposIdentificativos.add("CAM_OFE_IDE_OFE");
                } else if (tipoConsulta.equals("ROD")) {
                    camposIdentificativos.add("CAM_OFE_IDE_OFE");
                    camposIdentificativos.add("CAM_DEM_IDE_DEM");
                } else if (tipoConsulta.equals("ETG")) {
                    camposIdentificativos.add("CAM_OFE_IDE_OFE");
                    camposIdentificativos.add("CAM_DEM_IDE_DEM");
                }
                listCan = (ArrayList) filtraListaCandidatosAAV(listCan, camposIdentificativos);
                
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "La lista de candidatos filtrados: ", listCan);
                }
                
                
                InfoOfe oferta = (InfoOfe) datosServ.get(1);

                InfoPfs demanda = (InfoPfs) datosServ.get(2);

                ArrayList alArgumentos = (ArrayList) datosServ.get(3);

                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "array alArgumentos = ", alArgumentos);

                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "Lo que llega de servidor es: ",
                            datosServ);

                // These build the display-only columns, such as the composite ids and the joined
                // name, and reset the selection flag. ROD rows get no preparation here.
                if (tipoConsulta.equals("OFE"))
                    prepararCanOFE(listCan);

                if (tipoConsulta.equals("DEM"))
                    prepararCanDEM(listCan);

                if (tipoConsulta.equals("ETG"))
                    prepararCanETG(listCan);
                
                // A page number starting with "-" means the client sorts and pages the full list itself
                if (( (String) ((HashMap) datosServ.get(4))
                        .get("CAM_CAN_PAG_ACT")).startsWith("-")) {

                    // Client-side paging: every candidate gets an ORDEN key equal to the chosen
                    // sort column followed by the demand id. Equal sort values are therefore
                    // ordered by demand id.
                    String criterio = (String) sithinlet
                            .getIntercambio("ORDEN_TABLA_CDCCATCAN");
                    for (int i=0; i<listCan.size(); i++) {
                        HashMap iCan = (HashMap) listCan.get(i);
                        String colOrden = null;
                        
                        // Sorting by appointment date uses the formatted date, so "2024-01-31
                        // 09:30" sorts before "2024-02-01". A missing or unparseable date falls
                        // back to the demand id alone.
                        if (criterio.equals("CAM_CAN_FEC_CITA_SEL")) {
                            try {
                                if (iCan.get(criterio) == null) {
                                    colOrden = (String) iCan.get("CAM_DEM_IDE_DEM");
                                } else {
                                     colOrden = format.format(new Fecha((String) iCan.get(criterio)).fecha2Date()) + (String) iCan.get("CAM_DEM_IDE_DEM");
                                }
                            } catch (Exception e) {
                                colOrden = (String) iCan.get("CAM_DEM_IDE_DEM");
                            }
                            
                            
                        } else
                            colOrden = (String) iCan.get(criterio) + (String) iCan.get("CAM_DEM_IDE_DEM");
                            
                        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "ORDEN: " + colOrden);
                        
                        iCan.put("ORDEN",colOrden);
                    }
                    // Sorts ascending on ORDEN. The stored direction flag, "0" or "1", is passed
                    // as the last argument.
                    ArrayList listCanOrd = (ArrayList) sithinlet.ordenaListMap(listCan, "ORDEN", "A", 
                            Integer.parseInt((String) sithinlet.getIntercambio("ORDEN_TABLA_CDCCATCAN_AD")));
                    
                    listCan = new ArrayList();
                    
                    // The page number arrives as "-N", so "-3" gives numPag 3.
                    int numPag = Integer.parseInt(((String) ((HashMap) datosServ.get(4)).get("CAM_CAN_PAG_ACT")).substring(1));
                    String canId = (String) ((HashMap) datosServ.get(4)).get("ID_CANDIDATO");
                    String canNif = (String) ((HashMap) datosServ.get(4)).get("NIF_CANDIDATO");
                    
                    // Locate the requested candidate and jump to the page that contains it
                    if (canId != null || canNif != null) {
                        // Scans the sorted list for the first row whose candidate id, or else NIF,
                        // matches. It marks that row selected and moves numPag to its page; for
                        // example, a match at index 75 gives 75/50 + 1 = 2. A NIF match also
                        // records the candidate id as the only selected one. Rows visited before
                        // the match are marked unselected.
                        boolean finded = false;
                        int cont = 0;
                        
                        while (!finded && cont < listCanOrd.size()) {
                            InfoCandidato iCan = (InfoCandidato) listCanOrd.get(cont);
                            
                            if (iCan.get("CAM_SCC_CAN_ID").equals(canId)) {
                                finded = true;
                                ((HashMap) datosServ.get(4)).put("CAM_CAN_PAG_ACT", Integer.toString((cont-1)/50)+1);
                                
                                iCan.put("SELECCIONADO", "1");
                                
                                numPag = cont/50 + 1;
                            } else if (iCan.get("CAM_PFS_NUM_DOC").equals(canNif) && !finded) {
                                finded = true;
                                ((HashMap) datosServ.get(4)).put("CAM_CAN_PAG_ACT", Integer.toString((cont-1)/50)+1);
                                
                                iCan.put("SELECCIONADO", "1");
                                
                                ArrayList listId = new ArrayList();
                                listId.add(iCan.get("CAM_SCC_CAN_ID"));
                                sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", listId);
                                ((HashMap) datosServ.get(4)).put("LISTA_CAN_ID_SELECC_CAT",listId);
                                
                                numPag = cont/50 + 1;
                                
                            } else {
                                iCan.put("SELECCIONADO", "0");
                            }
                            
                            cont++;
                        }

                        ((HashMap) datosServ.get(4)).put("ID_CANDIDATO", null);
                        ((HashMap) datosServ.get(4)).put("NIF_CANDIDATO", null);
                    } 
                    
                    ((HashMap) datosServ.get(4)).put("CAM_CAN_PAG_ACT", Integer.toString(numPag));
                    
                    // A page number past the end is clamped to the last page. With 120 rows the
                    // last page is (120-1)/50 + 1 = 3. With no rows it is (0-1)/50 + 1 = 1,
                    // because Java integer division truncates toward zero.
                    if (numPag > (listCanOrd.size()-1)/50 + 1) {
                        numPag = (listCanOrd.size()-1)/50 + 1;
                    }
                    
                    // Slices one page of at most 50 rows. For page 3 of 120 rows, indices 100 to
                    // 119 are copied into listCan.
                    int top = (numPag*50 < listCanOrd.size()) ? numPag*50:listCanOrd.size();

                    for (int i=(numPag-1)*50; i < top; i++) {
                            listCan.add(listCanOrd.get(i));
                    }
                }
                // A selection list returned by the server replaces the stored one. An empty or
                // missing list leaves the stored selection alone.
                ArrayList alDatosServ4 = (ArrayList) (((HashMap) datosServ.get(4)).get("LISTA_CAN_ID_SELECC_CAT"));
                if (alDatosServ4 != null && alDatosServ4.size() > 0) {
                    sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", alDatosServ4);
                }
                
                // The page from the paging map, which may have been rewritten by the client-side
                // paging above, becomes the current page for the next request.
                sithinlet.setIntercambio("NUMERO_PAGINA_ACTUAL",
                        ((HashMap) datosServ.get(4))
                                .get("CAM_CAN_PAG_ACT"));

                UtilesClienteCan utilsCan = new UtilesClienteCan(sithinlet);
                // Takes the offer id parts typed by the user. Its result decides whether extra
                // columns are hidden after the table is redrawn.
                boolean hideCols = utilsCan.configuraLlistaCanPlansOcupacio(ip,codAut, anyo, numSec, listCan);

                // volverAPrincipal reads the screen to draw from VARIOS.pantallaPrincipal, so this
                // must be stored before it is called.
                HashMap varios = new HashMap();
                varios.put("pantallaPrincipal", panel);
                sithinlet.setIntercambio("VARIOS", varios);

                // Everything volverAPrincipal needs is put in the exchange map here, because it
                // reads only from that map.
                sithinlet.setIntercambio("LISTA_CAN", listCan);
                sithinlet.setIntercambio("OFERTA", oferta);
                sithinlet.setIntercambio("DEMANDA", demanda);
                sithinlet.setIntercambio("ARGUMENTOS_CONSULTA", alArgumentos);
                sithinlet.setIntercambio("TIPO_CONSULTA", tipoConsulta);
                sithinlet.setIntercambio("PAG_ARGS", (HashMap) datosServ.get(4));
                sithinlet.setIntercambio("hPantalla", hPantalla);

                volverAPrincipal();
                
                // Columns can only be hidden after volverAPrincipal has filled the table.
                if (hideCols) {
                    utilsCan.hideColumnsPlansOcupacio("AGR_GCOMCAN");
                }
            }

        } catch (Exception e) {
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada,
                    "MENSAJE_ERROR_GRAL"));
        } 
    }

    /**
     * Formats the NID search field with the document rules of DelCondicionaPfs. Unlike
     * mayusNumDoc, it passes no document type.
     */
    public void completarNID() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "completarNID");
        
        new DelCondicionaPfs(sithinlet)
        .condicionaNumeroDocumentoIdentidad("CAM_CAN_NID_BUSCA_GCOMCAN_ORD");
    }

    /**
     * Finds a candidate by NID across all pages. It re-runs the query with the NIF, using the
     * current sort settings, and relies on ejecutaConsulta to mark the match and move to its page.
     * If no table row ends up selected, it reports that the NID does not exist.
     */
    public void buscarPorNID() {
       if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Estamos en buscar por NID");
       String nid = (String) sithinlet.recupera("CAM_CAN_NID_BUSCA_GCOMCAN_ORD");
       if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El NID que buscamos es: ",nid);
       
       // An empty search field stops with a message. Nothing is queried.
       if (nid == null) {
           sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel, "MENSAJE_FALTA_NID_BUSCA"));
           return;
       }
       
       nid = nid.toUpperCase();
       
       // Sort settings are taken from the screen so the re-query pages in the order the user sees.
       // When the ascending check box is ticked the direction is "0", otherwise "1".
       sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", (String) sithinlet.getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
       if (sithinlet.activadoCheck("chk0_CAM_CAN_GCOMC_ORD_CMB")) {
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "0");
       } else {
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "1");
       }
       
       HashMap hPantalla = (HashMap) sithinlet.getIntercambio("hPantalla");
       
       hPantalla.put("NIF_CANDIDATO", nid);
       // Any earlier selection is cleared so that only the candidate found is marked.
       sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", new ArrayList());
       
       ejecutaConsulta(hPantalla);
       
       // The check runs after ejecutaConsulta has redrawn the table and re-selected rows flagged
       // SELECCIONADO = "1".
       List listCan = (List) sithinlet
           .getElementosSeleccionados("AGR_GCOMCAN");
        
       if (listCan == null || listCan.isEmpty()) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel, "MENSAJE_NO_EXISTE_NID_BUSCA"));
       }
    }
    
    /**
     * Sorts the visible table ascending (mode 0) by the chosen column. It stores the column and
     * "0" so later redraws and queries keep the same order.
     */
    public void ordenarTablaAsc() {

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Estamos en ordenar ascendente");

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, (String) sithinlet
                    .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));

        sithinlet.ordenaTabla("AGR_GCOMCAN", 0,
                (String) sithinlet.getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));

        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "0");
    }

    /**
     * Descending counterpart of ordenarTablaAsc: it uses mode 1 and stores "1" as the direction.
     */
    public void ordenarTablaDesc() {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Estamos en ordenar descendente");
        sithinlet.ordenaTabla("AGR_GCOMCAN", 1,
                (String) sithinlet.getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));

        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "1");
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "ordenarTablaDesc, hIntercambio --> ",
                    sithinlet.hIntercambio);
    }

    /**
     * Replaces each entry of listaCan with the matching selected table object, matched on
     * CAM_SCC_CAN_ID. All other entries are flagged "0". Stores the result as LISTA_CAN but,
     * unlike the no-argument version, does not record the selected ids.
     */
    public void actualizaSeleccionados(List listaCan, List canSelec) {

        for (int i = 0; i < listaCan.size(); i++) {
            InfoCandidato can = (InfoCandidato) listaCan.get(i);
            can.put("SELECCIONADO", "0");
            String canId = (String) can.get("CAM_SCC_CAN_ID");

            int j = 0;
            while (j < canSelec.size()) {
                InfoCandidato canS = (InfoCandidato) canSelec.get(j);
                canS.put("SELECCIONADO", "1");
                String canIdS = (String) canS.get("CAM_SCC_CAN_ID");

                if (canIdS.equals(canId)) {
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "Encontrado canId", canIdS);
                    listaCan.remove(i);
                    listaCan.add(i, canS);
                    break;
                }
                j++;
            }
        }
        sithinlet.setIntercambio("LISTA_CAN", listaCan);
    }

    
    /**
     * Clears the criteria screen and puts the cursor on the first offer-id field.
     */
    public void limpiar() {
        
        sithinlet.formatearPantalla(pantEntrada);
        sithinlet.iraComponente("CAM_OFE_COD_AUT");

    }


    /**
     * Redraws the result screen from the exchange map. It fills the paging labels and buttons, the
     * candidate table with its sort controls and selection, and the offer and/or demand panels for
     * the current query type. It then drops exchange entries that are not carried between queries.
     * VARIOS and PAG_ARGS must already be stored, as ejecutaConsulta does.
     */
    public void volverAPrincipal() {

        InfoOfe oferta = null;
        InfoPfs demanda = null;

        HashMap varios = (HashMap) this.sithinlet.getCloneIntercambio("VARIOS");
        String pantPrin = (String) varios.get("pantallaPrincipal");
        this.sithinlet.formatearPantalla(pantPrin);

        // The query type decides which summary panels are filled: ROD fills both, OFE the offer,
        // DEM the demand. ETG fills neither.
        if (tipoConsulta.equals("ROD")) {

            oferta = (InfoOfe) this.sithinlet.getCloneIntercambio("OFERTA");


            demanda = (InfoPfs) this.sithinlet.getCloneIntercambio("DEMANDA");

        } else if (tipoConsulta.equals("OFE")) {
            oferta = (InfoOfe) this.sithinlet.getCloneIntercambio("OFERTA");
        } else if (tipoConsulta.equals("DEM")) {
            demanda = (InfoPfs) this.sithinlet.getCloneIntercambio("DEMANDA");
            if (Debug.isMensajeEnabled())
                Debug
                        .mensaje(this, "La demanda que recuperamos es: ",
                                demanda);
        }


        HashMap pagArgs = (HashMap) this.sithinlet.getIntercambio("PAG_ARGS");
        this.sithinlet.rellenaLabel("lbl0_CAM_CAN_PAG_ACT", (String) pagArgs
                .get("CAM_CAN_PAG_ACT"));
        this.sithinlet.rellenaLabel("lbl0_CAM_CAN_PAG_TOT", (String) pagArgs
                .get("CAM_CAN_PAG_TOT"));

        // Page labels are compared as strings. On page "1" the previous button is hidden, and when
        // the current page equals the total the next button is hidden; a single-page result hides
        // both.
        if (((String) pagArgs.get("CAM_CAN_PAG_ACT")).equals("1")) {
            this.sithinlet.ocultarComp("BTN_PAG_ANT");
        }

        if (((String) pagArgs.get("CAM_CAN_PAG_ACT")).equals((String) pagArgs
                .get("CAM_CAN_PAG_TOT"))) {
            this.sithinlet.ocultarComp("BTN_PAG_SIG");
        }
        List candidatos = (List) this.sithinlet.getCloneIntercambio("LISTA_CAN");

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "La lista de candidatos es: ", candidatos);
        
        // With no stored candidate list the table, sort controls and selection are left untouched.
        if (candidatos != null) {
        	// Selection flags must be set before the table is filled, because seleccionarTabla
        	// selects rows by SELECCIONADO = "1".
        	marcarCandsASeleccionar(candidatos);      
        	this.sithinlet.rellenaTabla("AGR_GCOMCAN", candidatos);
        
        	recuperaOrdenTabla();
        	ArrayList valorSelec = new ArrayList();
        	valorSelec.add("1");
            this.sithinlet.seleccionarTabla("AGR_GCOMCAN", "SELECCIONADO", valorSelec);
            this.sithinlet.verElementoSeleccionado("AGR_GCOMCAN");
            
            this.sithinlet.cambiarToolTip("AGR_GCOMCAN", "false");
        }
        
        // The edit button stays visible only when the user's permitted actions include
        // CAN.MODIFICAR_DISPONIBILIDAD_CITAR.
        ArrayList acciones = new ArrayList();
        ArrayList accSegu = new ArrayList();
        acciones.add("CAN.MODIFICAR_DISPONIBILIDAD_CITAR");
        accSegu = this.sithinlet.filtrarModAcc(acciones);
        if (!accSegu.contains("CAN.MODIFICAR_DISPONIBILIDAD_CITAR")) {
            this.sithinlet.ocultarComp("btn0_AGR_GCOMCAN");
        }
        
        
        if (null != oferta) {
            this.sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", oferta);

            String fecReg = (String) oferta.get("CAM_OFE_FEC_REG");
            String horaReg = null;
            if (null != fecReg) {
                horaReg = fecReg;
                this.sithinlet.rellenaInput("CAM_OFE_FEC_REG", (String) oferta.get("CAM_OFE_FEC_REG"));
                
            // A registration date that Fecha cannot parse shows mensa21 and returns. The demand
            // panel and the pruning of the exchange map below are then skipped.
            try {
                Fecha fecReg2 = new Fecha(horaReg);
                horaReg = fecReg2.getSoloHora();
            } catch (FechaException e) {
                if (Debug.isErrorEnabled())
                    Debug.error(this, e);
                sithinlet.verMsjEmergente(sithinlet
                        .getEtiquetaPanel(panel, "mensa21"));
                return;
            }
        }
    }

        if (null != demanda) {
            this.sithinlet.rellenaPanel("pnl0_DAT_DEM", demanda);

            // Builds "APE1 APE2, NOM". The second surname and its space are left out when it is
            // null.
            String nomApe = (String) demanda.get("CAM_PFS_APE_1");
            if ((String) demanda.get("CAM_PFS_APE_2") != null)
                nomApe = nomApe + " " + (String) demanda.get("CAM_PFS_APE_2");

            nomApe = nomApe + ", " + (String) demanda.get("CAM_PFS_NOM");

            this.sithinlet.rellenaInput("CAM_CAN_NOMBRE_APE", nomApe);
        }


        // Drop every exchange entry except the ones this screen keeps between queries
        Object[] keys = this.sithinlet.hIntercambio.keySet().toArray();

        // The keys are copied to an array first, so entries can be deleted while iterating.
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                String k = (String) keys[i];

                if (!k.equals("TIPO_CONSULTA") && !k.equals("ORDEN_TABLA_CDCCATCAN")
                        && !k.equals("ORDEN_TABLA_CDCCATCAN_AD") && !k.equals("ARGUMENTOS_CONSULTA")
                        && !k.equals("NUMERO_PAGINA_ACTUAL") && !k.equals("INI") && !k.equals("VARIOS")
                        && !k.equals("PAG_ARGS") && !k.equals("iCanSiguiente_nulo")
                        && !k.equals("hPantalla") && !k.equals("DEMANDA") && !k.equals("OFERTA")
                        && !k.equals("LISTA_CAN")) 
                   
                    this.sithinlet.delIntercambio(k);
            }
        }
        
        // Same check as consultar's, on the result screen, passing false as a second argument.
        this.sithinlet.validaCaducados(pantPrin,false);
    }

    /**
     * Opens the availability edit for the selected candidate. It checks the selection with
     * MRDcomprobar, whose codes are described where it is declared. Only code 0 opens the edit:
     * the selection is saved, then the screen's mdc component is initialised with the query type.
     * This needs sithinlet to be a ClComprDispCitCAT. Codes 1 and 2 show a message, and code 3 has
     * already shown its errors.
     */
    public void modResDisp() {


        int result = MRDcomprobar();

        if (result == 0) {
            actualizaSeleccionados();
            ((ClComprDispCitCAT) sithinlet).mdc.init(tipoConsulta);
        } else if (result == 1) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                    "MENSAJE_SEL_UN_CAN"));

        } else if (result == 2) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(panel,
                    "MENSAJE_SEL_SOLO_UN_CAN"));
        } else if (result == 3) {
            return;
        }

    }

    /**
     * Copies the table's current selection into the stored list. Each entry whose candidate id is
     * selected is replaced by the selected row object, and the ids go to LISTA_CAN_ID_SELECC_CAT,
     * so marcarCandsASeleccionar can restore the selection after the next redraw. All other
     * entries are flagged "0".
     */
    public void actualizaSeleccionados() {

        List listaCan = (List) sithinlet.getCloneIntercambio("LISTA_CAN");
        ArrayList listaCanIdSelecc = new ArrayList();
        List canSelec = sithinlet.getElementosSeleccionados("AGR_GCOMCAN");

        for (int i = 0; i < listaCan.size(); i++) {

            InfoCandidato can = (InfoCandidato) listaCan.get(i);
            can.put("SELECCIONADO", "0");
            String canId = (String) can.get("CAM_SCC_CAN_ID");

            for (int j = 0; j < canSelec.size(); j++) {
                InfoCandidato canS = (InfoCandidato) canSelec.get(j);
                canS.put("SELECCIONADO", "1");
                String canIdS = (String) canS.get("CAM_SCC_CAN_ID");

                if (canIdS.equals(canId)) {
                    listaCan.remove(i);
                    listaCan.add(i, canS);
                    listaCanIdSelecc.add(canIdS);
                    break;
                }
            }
        }

        sithinlet.setIntercambio("LISTA_CAN", listaCan);
        sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", listaCanIdSelecc);
    }

    /**
     * Handles leaving a document field. Only for the document type field (matched after cutting
     * any prefix before "CAM_") does it upper-case the type and clear number and letter. For type
     * "E" it pre-fills the number with "X". A NullPointerException clears the type field. The
     * method always returns true.
     */
    public boolean condicionaTipoDocumentoIdentidad(String campo) {

        try {

            sithinlet.evaluarSalidaComponente(campo);

            campo = campo.substring(campo.indexOf("CAM_"));

            if (campo.equals("CAM_PFS_TIP_DOC")) {

                String sTipoDocumento = ((String) sithinlet
                        .recupera("CAM_PFS_TIP_DOC")).toUpperCase();

                if (sTipoDocumento != null)
                    sithinlet.rellena("CAM_PFS_TIP_DOC", ((String) sithinlet
                            .recupera("CAM_PFS_TIP_DOC")).toUpperCase());

                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,
                            "Condiciona Tipo Documento Identidad "
                                    + "Iden - Tipo de Documento: ",
                            sTipoDocumento);

                sithinlet.limpiar("CAM_PFS_NUM_DOC");
                sithinlet.limpiar("CAM_PFS_LET_DOC");
                if ((sTipoDocumento != null) && (sTipoDocumento.equals("E")))
                    sithinlet.rellena("CAM_PFS_NUM_DOC", "X");
            }

            return true;

        } catch (NullPointerException e) {

            sithinlet.limpiar("CAM_PFS_TIP_DOC");
            return true;

        }
    }

    /**
     * Sorts the visible table in the direction of the check box, ticked meaning ascending. No new
     * query is run.
     */
    public void ordenarTabla() {

        if (sithinlet.activadoCheck("chk0_CAM_CAN_GCOMC_ORD_CMB")) {
            ordenarTablaAsc();
        } else {
            ordenarTablaDesc();
        }
        iniciando = false;
    }

    /**
     * Re-sorts across all pages by re-running the query with the chosen column and direction. When
     * exactly one row is selected, its id goes into the form so that ejecutaConsulta moves to the
     * page holding that candidate and keeps it selected.
     */
    public void ordenarTablaPaginada() {
    
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        if (sithinlet.activadoCheck("chk0_CAM_CAN_GCOMC_ORD_CMB")) {
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "0");
        } else {
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "1");
        }
        
        List canSel = (List) sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        
        HashMap hPantalla = (HashMap) sithinlet.getIntercambio("hPantalla");
        
        if (canSel != null && canSel.size() == 1) {
            InfoCandidato can = (InfoCandidato) canSel.get(0);
            String candidato = (String) can.get("CAM_SCC_CAN_ID");
            
            if (candidato != null) {
                hPantalla.put("ID_CANDIDATO", candidato);
            }
        }
        sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", new ArrayList());

        ejecutaConsulta(hPantalla);
    }
    

    /**
     * Re-runs the stored query with the current sort settings and the page number already in
     * NUMERO_PAGINA_ACTUAL, clearing the stored selection first.
     */
    public void  cambiarPagina() {
    
        sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", (String) sithinlet
                .getElementoSeleccionado("CAM_CAN_GCOMC_ORD_CMB"));
        if (sithinlet.activadoCheck("chk0_CAM_CAN_GCOMC_ORD_CMB")) {
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "0");
        } else {
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", "1");
        }

        sithinlet.setIntercambio("LISTA_CAN_ID_SELECC_CAT", new ArrayList());
        ejecutaConsulta((HashMap) sithinlet.getIntercambio("hPantalla"));

    }
    

    /**
     * Maps each of the five screen names used here to its resource path under "can/".
     */
    public static Map getPaneles () {
        Map toReturn = new HashMap();
        toReturn.put(pantEntrada,"can/cancritcomprcitcat");
        toReturn.put(pantPorOfe,"can/comprcitcatofe");
        toReturn.put(pantPorDem,"can/comprcitcatdem");
        toReturn.put(pantPorEtg,"can/comprcitcatetg");
        toReturn.put(pantPorRod,"can/comprcitcatrod");
        return(toReturn);
    }


    /**
     * Maps the only dialog used here, the protected-counters detail, to its resource path.
     */
    public static Map getDialogos () {
        Map toReturn = new HashMap();
        toReturn.put("dlgcompprot","can/dialogos/dlgcompprot");
        return(toReturn);
    }
    

    /**
     * Re-enables the table tooltip when exactly one row is selected. With none or several selected
     * the tooltip is left as it is.
     */
    public void mostrarTooltip () {
        List lCandidatosGCC  = this.sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        
        int tamdGCC  = lCandidatosGCC .size();
        
        if (tamdGCC  == 1) {
            this.sithinlet.cambiarToolTip("AGR_GCOMCAN", "");        
        }
    }
    
    /**
     * Passes "false", the same value volverAPrincipal uses after filling the table.
     */
    public void ocultarTooltip  () {
        this.sithinlet.cambiarToolTip("AGR_GCOMCAN", "false");        
    }

	/**
	 * Prepares OFE rows for display. Each row is flagged unselected and given a demand id of type,
	 * number and letter joined by "-", for example "D-12345678-Z". It also gets a display name of
	 * the form "APE1 APE2, NOM". This must run before sorting, because the sort key appends
	 * CAM_DEM_IDE_DEM.
	 */
	public void prepararCanOFE(ArrayList listCan) {
		
	    for (int i=0; i<listCan.size(); i++) {
	        InfoCandidato can = (InfoCandidato) listCan.get(i);
	        
	        can.put("SELECCIONADO","0");
	       
	        can.put("CAM_DEM_IDE_DEM", (String)can.get("CAM_PFS_TIP_DOC")+"-"
					+ (String)can.get("CAM_PFS_NUM_DOC")+"-"
					+ (String)can.get("CAM_PFS_LET_DOC"));
			
			String nomApe = (String)can.get("CAM_PFS_APE_1");
			
			if ((String)can.get("CAM_PFS_APE_2") != null)
				nomApe = nomApe + " " + (String)can.get("CAM_PFS_APE_2");
				
			nomApe = nomApe + ", " + (String)can.get("CAM_PFS_NOM");
			
			can.put("CAM_CAN_NOMBRE_APE", nomApe);
	    }
	}
	
	/**
	 * Prepares DEM rows for display: each is flagged unselected and given an offer id of code,
	 * year and sequence joined by "-", for example "08-2023-000123".
	 */
	public void prepararCanDEM(ArrayList listCan) {
	    for (int i=0; i<listCan.size(); i++) {
	        InfoCandidato can = (InfoCandidato) listCan.get(i);

	        can.put("SELECCIONADO","0");

	        can.put("CAM_OFE_IDE_OFE", (String)can.get("CAM_OFE_COD_AUT")+"-"+ (String)can.get("CAM_OFE_ANO_REG")+"-"+ (String)can.get("CAM_OFE_NUM_SEC"));
	    }
	}
	
	/**
	 * Prepares ETG rows, which need both composite ids and the name. Null entries are logged and
	 * skipped, not dropped.
	 */
	public void prepararCanETG(ArrayList listCan) {
	    
	    for (int i=0; i<listCan.size(); i++) {
	        InfoCandidato can = (InfoCandidato) listCan.get(i);
	        if (can == null) {
	            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El candidato " + i + "es nulo");
	        } else {
	            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El candidato es: " + can);
		        can.put("SELECCIONADO","0");
		        
		        can.put("CAM_DEM_IDE_DEM", (String)can.get("CAM_PFS_TIP_DOC")+"-"
						+ (String)can.get("CAM_PFS_NUM_DOC")+"-"
						+ (String)can.get("CAM_PFS_LET_DOC"));
				
				String nomApe = (String)can.get("CAM_PFS_APE_1");
				
				if ((String)can.get("CAM_PFS_APE_2") != null)
					nomApe = nomApe + " " + (String)can.get("CAM_PFS_APE_2");
					
				nomApe = nomApe + ", " + (String)can.get("CAM_PFS_NOM");
				
				can.put("CAM_CAN_NOMBRE_APE", nomApe);
		        
		        can.put("CAM_OFE_IDE_OFE", (String)can.get("CAM_OFE_COD_AUT")+"-"+ (String)can.get("CAM_OFE_ANO_REG")+"-"+ (String)can.get("CAM_OFE_NUM_SEC"));
	        }
	    }
	    
	}
	
	/**
	 * Asks UtilesClienteCan for the protected counters of the current query. It sends the form,
	 * the query type, the paging map, and the offer for OFE only. The sort column is sent as a
	 * single space instead of the screen's choice. A pending candidate id or NIF is moved from the
	 * form into the paging map, as in ejecutaConsulta.
	 */
	public void consultaComptadorsProtegits() {
		UtilesClienteCan utils = new UtilesClienteCan(sithinlet);
		
			
		HashMap dades = new HashMap();
		
		if (tipoConsulta.equals("OFE")) {
			InfoOfe oferta = (InfoOfe) sithinlet.getCloneIntercambio("OFERTA");
			dades.put("OFERTA",oferta);
		}
		
		HashMap hPantalla = (HashMap) sithinlet.getCloneIntercambio("hPantalla");
		dades.put("hPantalla",hPantalla);
		
		dades.put("tipoConsulta",tipoConsulta);

		HashMap orden = new HashMap();

		orden.put("NUMERO_PAGINA_ACTUAL", sithinlet.getIntercambio("NUMERO_PAGINA_ACTUAL"));

        orden.put("ORDEN_TABLA_CDCCATCAN", " " );
        orden.put("ORDEN_TABLA_CDCCATCAN_AD", sithinlet.getIntercambio("ORDEN_TABLA_CDCCATCAN_AD"));

        if (hPantalla.get("ID_CANDIDATO") != null) {
            orden.put("ID_CANDIDATO", hPantalla.get("ID_CANDIDATO"));
            hPantalla.put("ID_CANDIDATO", null);
        }
        if (hPantalla.get("NIF_CANDIDATO") != null) {
            orden.put("NIF_CANDIDATO", hPantalla.get("NIF_CANDIDATO"));
            hPantalla.put("NIF_CANDIDATO", null);
        }
		dades.put("orden", orden);
		
		utils.consultaComptadorsProtegits(dades,"CLAVE_CONSULTAR_COMDISCITCAT_INI");
	}
	
	/**
	 * Closes the dialog registered in getDialogos.
	 */
	public void tancarDetallCompProt() {
        sithinlet.cerrarDialogo("dlgcompprot");
    }

    // 0 = ok, 1 = nothing selected, 2 = more than one selected, 3 = a selected candidate is in "B" status
    private int MRDcomprobar() {

        // Exactly one row must be selected. The loop below therefore sees a single candidate, and
        // a status of "B" adds ERCAN0131 with that candidate's demand id, then shows the error
        // button.
        List canSel = (List) sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
        
        if (canSel == null || canSel.size() == 0) {
            return 1;
        } else if (canSel.size() > 1) {
            return 2;
        } else if (canSel != null && canSel.size() > 0) {
            boolean noHayBaja = true;
            InfoProceso ipMRD = new InfoProceso("CAN",
                    "COMPR_DISP_CIT_CAT", "",
                    "CLAVE_CONSULTAR_COMDISCITCAT",
                    sithinlet.getTablasValores());
            for (int i = 0; i < canSel.size();i++) {
                InfoCandidato can = (InfoCandidato) canSel.get(i);
                String sitAdm = (String) can.get("CAM_DEM_COD_SIT_ACT");
                if (sitAdm.equals("B")) {

                    ArrayList arguments = new ArrayList();
                    String NIF = (String) can.get("CAM_DEM_IDE_DEM");
                    arguments.add(NIF);
                    ipMRD.getMapaMsgErrores().addError("ERCAN0131", arguments);
                    noHayBaja = false;
                }
            }
            if (!noHayBaja) {
                sithinlet.verBotonErrores("btnError", ipMRD, true);
                return 3;
            }
        }
        return 0;
    }


    
    /**
     * Puts the stored sort column and direction back on the screen controls. When none are stored
     * it stores and uses CAM_SCC_CAN_FEC_ALT ascending ("0"). Any direction other than "0" ticks
     * the descending box. ROD screens are skipped.
     */
    private void recuperaOrdenTabla() {
    	
    	if (tipoConsulta.equals("ROD"))
    		return;
        String cOrden = (String) sithinlet.getCloneIntercambio("ORDEN_TABLA_CDCCATCAN");
        String tOrden = (String) sithinlet.getCloneIntercambio("ORDEN_TABLA_CDCCATCAN_AD");

        if (cOrden == null) {
            cOrden = "CAM_SCC_CAN_FEC_ALT";
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN", cOrden);
        }
        if (tOrden == null) {
            tOrden = "0";
            sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD", tOrden);
        }
        sithinlet.seleccionarCombo("CAM_CAN_GCOMC_ORD_CMB", cOrden);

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
    
     /**
      * Filters candidates by value scope, using the given identifying fields, through
      * UtilesClienteCan, and shows any errors it collects. It runs only while m_AAVcomprobado is
      * false and sets it after success, so a second call in the same query returns the list
      * unchanged. Any exception yields an empty list and leaves the flag false.
      */
     private List filtraListaCandidatosAAV(List candidatos, List camposIdentificativos) {
         List candidatosFiltrados = candidatos;

         if (!m_AAVcomprobado) {
             try {
            	 UtilesClienteCan utilCan = new UtilesClienteCan();
            	 InfoProceso tmpIpVal = new InfoProceso(sithinlet.getTablasValores());
            	 candidatosFiltrados = utilCan.filtraListaCandidatosPorAmbitoValores(sithinlet, candidatos, true, tmpIpVal, camposIdentificativos);
                 if ((tmpIpVal.getMapaMsgErrores().size() > 0) && sithinlet.verBotonErrores("btnError", tmpIpVal)) {
                     sithinlet.verMsjError();
                 }
    			 m_AAVcomprobado = true;
             } catch (Exception e) {
                 Debug.error(this, e, "ERROR AL TRATAR EL A.A.V.!!!");
                 candidatosFiltrados = new ArrayList();
                 m_AAVcomprobado = false;
             }    		 
         }
         return candidatosFiltrados;
     }
     
     /**
      * Restores the selection saved in LISTA_CAN_ID_SELECC_CAT by flagging rows whose candidate id
      * is listed with "1" and all others with "0". When the saved list is missing or empty, the
      * flags already set, for example by the NIF search in ejecutaConsulta, are kept.
      */
     private void marcarCandsASeleccionar(List candidatos) {
    	 
         ArrayList listaCanIdSelecc = (ArrayList) sithinlet.getCloneIntercambio("LISTA_CAN_ID_SELECC_CAT");
         
         if (listaCanIdSelecc !=null && !listaCanIdSelecc.isEmpty()) {
             
             for (int i = 0; i < candidatos.size(); i++) {
                 
                 InfoCandidato can = (InfoCandidato) candidatos.get(i);
                 can.put("SELECCIONADO", "0");
                 
                 String canId = (String) can.get("CAM_SCC_CAN_ID");
                 
                 for (int j = 0; j < listaCanIdSelecc.size(); j++) {
                     
                     String canIdS = (String) listaCanIdSelecc.get(j);
                     
                     if (canIdS.equals(canId)) {
                         can.put("SELECCIONADO", "1");
                         candidatos.remove(i);
                         candidatos.add(i, can);
                         
                         break;
                     }
                 }
             }
         }
     }

}
