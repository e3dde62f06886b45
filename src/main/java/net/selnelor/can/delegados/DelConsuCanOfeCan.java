/*
 * Drives the client screens that list the candidates of a job offer and show one candidate in
 * detail, working entirely through the SiThinlet screen object passed to the constructor.
 * consultaOfe reads the offer identification panel and the search scope, then ejecutaConsulta_srv
 * sends a list request to the "Emparejamiento" service. It filters the reply through the A.A.V.
 * check, adds display fields to each candidate and publishes OFERTA, CANDIDATOS and AMBITO in the
 * exchange area before verListaCan draws the list from them. verMasDatos and consultarCandidato
 * each chain two server requests for a single candidate (CONSURESTOCAN, then DETALLECONSUCAN),
 * merging the replies into one map before filling the detail screen. The exchange keys
 * SELECCIONADOS, ORDEN_TABLA_GGCAN and ORDEN_TABLA_GGCAN_AD carry the selected row and the sort
 * order across screen redraws, and several methods branch on the runtime class of the screen
 * object.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.can.ClConfCandEmpProteCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceCritOrde;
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
import net.util.can.CtesPantallasOfeDem;
import net.util.can.UtilCandidatos;

/**
 * Between calls the delegate keeps the screen object, the last validated offer panel map and the
 * A.A.V. check flag; everything else is passed through the exchange area of the screen object.
 */
public class DelConsuCanOfeCan implements InterfaceAcciones, InterfaceCritOrde, InterfaceAuxCan, CtesReglasGlobal,
InterfaceGenericaEntidades, InterfacePersonaFisica, InterfaceCan, InterfaceOferta, CtesPantallasOfeDem
{
    /**
     * Every panel, table, popup, exchange value and server request goes through this object;
     * verMasDatos and atras also test its concrete class to pick data sources, request codes and
     * the way back.
     */
    protected SiThinlet sithinlet = null;
    /**
     * Este <b>contructor</b> de la clase recibe un objeto <code>SiThinlet</code>
     * en el cual se procesan los eventos que se producen en el proceso.
     *
     * @param st  El objeto <code>SiThinlet</code> que recibe como argumento
     * proporciona los métodos necesarios para la interacción con la entidad
     * <code>SiThinlet</code>.
     */
    public DelConsuCanOfeCan(SiThinlet st)
    {
        // Stored without a null check, so a null argument only fails on the first method that uses
        // the screen.
        this.sithinlet = st;
    }

    /**
     * Holds the offer identification panel map of the last query that passed both checks in
     * ejecutaConsulta_srv; the local variable of the same name in verListaCan shadows it.
     */
    HashMap oferta = null;

    /**
     * Sets up the query screen: formats it, fills the offer identification panel from the given
     * map and shows the selection button.
     */
    public void ejecutaConsulta(HashMap hPantalla, String btnError)
    {
        sithinlet.formatearPantalla("canconsucanofe");
        sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", (HashMap) hPantalla);

        sithinlet.mostrarComp("btm_Selecc");

    }


    /**
     * Entry point for the query: it gathers what ejecutaConsulta_srv needs from the screen and
     * hands it over.
     */
    public void consultaOfe()
    {
        if (Debug.isMensajeEnabled())
        {
            Debug.mensaje(this, "<aceptar()");
        }

        HashMap hPantalla = (HashMap) sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
        // The search scope comes from a combo rather than the panel, so it is added to the panel
        // map under AMB_BUS, the key ejecutaConsulta_srv reads.
        String ambBus = (String) sithinlet.recuperaCombo("CAM_CAN_AMB_BUS");
        hPantalla.put("AMB_BUS", ambBus);
        ejecutaConsulta_srv(hPantalla, "btnError");

    }
    
    /**
     * When true, filtraListaCandidatosAAV returns its input unfiltered; every caller in this class
     * sets it to false just before filtering, so the check runs on each query.
     */
    private boolean m_AAVcomprobado = false;

    /**
     * Validates the offer id and scope, requests the candidate list, filters it by A.A.V., adds
     * display fields to each candidate, publishes the results in the exchange area and shows the
     * list screen; each failure ends with a popup or the error button, and nothing is published.
     */
    public void ejecutaConsulta_srv(HashMap hPantalla, String btnError)
    {
        if (Debug.isMensajeEnabled())
        {
            Debug.mensaje(this, "Estamos en Consulta Candidatos de la oferta");
        }

        String codAut = (String) hPantalla.get("CAM_OFE_COD_AUT");
        String anyo = (String) hPantalla.get("CAM_OFE_ANO_REG");
        String numSec = (String) hPantalla.get("CAM_OFE_NUM_SEC");
        // All three parts of the offer id are required; if any part is null a popup is shown and
        // no server request is made.
        if (codAut == null || anyo == null || numSec == null)
        {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsucanofe",
            "MENSAJE_ID_OFERTA_INCOMPLETO"));
            return;
        }

        String ambBus = (String) hPantalla.get("AMB_BUS");
        // A missing scope also stops the query before the server is called, because verListaCan
        // later needs AMBITO to decide whether the list button is visible.
        if (ambBus == null)
        {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsucanofe", "MENSAJE_AMB_BUS_NULO"));
            return;
        }

        // Kept only after both checks pass, so an incomplete panel never replaces the previous
        // offer.
        oferta = hPantalla;

        // The request carries the fixed codes for the candidate-list query plus the value tables,
        // and the whole panel map (id parts and AMB_BUS) is added as its data.
        InfoProceso ip = new InfoProceso("CAN", "CONSUCANOFE", "", "CONSULTALISTACAN",
                sithinlet.getTablasValores());
        ip.addDatos((HashMap) hPantalla);
        // The reply replaces ip, so the error map and data read below come from the server
        // response.
        ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Hemos vuelto del servidor");
        InfoError mapaMsgErrores = ip.getMapaMsgErrores();
        // Any server error shows the error button and message, and nothing is published, so the
        // list screen stays as it was.
        if (!mapaMsgErrores.isEmpty())
        {
            sithinlet.verBotonErrores("btnError", ip);
            sithinlet.verMsjError();
        }
        else
        {
            // The first data entry of the reply is a map holding the offer under "infoOfe" and the
            // candidate list under "infoCan".
            HashMap hsDatos = (HashMap) ip.getDatos(0);
            InfoOfe ofe = new InfoOfe();
            ofe = (InfoOfe) hsDatos.get("infoOfe");

            ArrayList alCandidatos = (ArrayList) hsDatos.get("infoCan");

            // Cargo el ámbito de búsqueda del candidato, para poder visualizar
            // luego el detalle
            // con la información del AAV

            ofe.put("CAM_CAN_AMB_BUS", ambBus);
            
            // Se comprueba si tiene A.A.V.
    		m_AAVcomprobado = false;
    		// Candidates are matched for the A.A.V. check by their CAM_DEM_IDE_DEM field.
    		List camposIdentificativos = new ArrayList();
    		camposIdentificativos.add("CAM_DEM_IDE_DEM");
    		List datosServAux = new ArrayList();
    		// The filter receives a new list holding the same candidates, so alCandidatos is not
    		// handed to it directly.
    		datosServAux.addAll(alCandidatos);
    		datosServAux = filtraListaCandidatosAAV(datosServAux, camposIdentificativos);
    		if (Debug.isMensajeEnabled()){
    			Debug.mensaje(this, "La lista de candidatos filtrados: ", datosServAux);
    		}
    		 
    		// With no candidate left after filtering the method returns before publishing
    		// anything, so the previous list data in the exchange area stays untouched.
    		if (datosServAux == null || datosServAux.isEmpty())
    		{
    		    //No tiene acceso al AAV asignado.
    		    //No puede ver más de los datos que tiene del candidato.
    		    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsucanofe","MENSAJE_NO_CANDIDATOS"));
    		    return;
    		}
    		// The list is rebuilt from the filtered candidates only, so the published CANDIDATOS
    		// never include entries the A.A.V. check removed.
    		alCandidatos = new ArrayList();
    		UtilCandidatos util= new UtilCandidatos();
    	    for (int i=0;i<datosServAux.size();i++){
    	    	 InfoCandidato can = (InfoCandidato)datosServAux.get(i);
    	    	 // Builds the displayed id as type-number-letter joined by dashes; for example
    	    	 // "D", "12345678" and "Z" give "D-12345678-Z". buscarPorNID relies on this
    	    	 // format, and a null part becomes the text "null" through string concatenation.
    	    	 can.put("CAM_CAN_ID_DEM",(String)can.get("CAM_PFS_TIP_DOC")+"-"+(String)can.get("CAM_PFS_NUM_DOC")+"-"+(String)can.get("CAM_PFS_LET_DOC"));
    	    	 // The display name has the form "APE1 APE2, NOM"; the second surname and its
    	    	 // space are added only when that field is not null, so with no second surname the
    	    	 // result is "APE1, NOM".
    	    	 String nomApe = (String)can.get("CAM_PFS_APE_1");
    	    	 if ((String)can.get("CAM_PFS_APE_2")!=null){
    	    		 nomApe=nomApe + " " + (String)can.get("CAM_PFS_APE_2");
    	    	 }
    	    	 nomApe=nomApe + ", " +(String)can.get("CAM_PFS_NOM");
		 	     can.put("CAM_CAN_NOMBRE_APE", nomApe);
		 	     // CAM_CAN_ICV_DC gets the value that calcularLetraICV computes from the three
		 	     // offer id parts and the candidate's CAM_SCC_CAN_NUM.
		 	     can.put("CAM_CAN_ICV_DC", util.calcularLetraICV(codAut,anyo,numSec,(String)can.get("CAM_SCC_CAN_NUM")));
		 	     alCandidatos.add(can);
    	    }
    	    // The offer, the decorated candidates and the scope are stored under the exchange keys
    	    // that verListaCan reads back.
    	    sithinlet.setIntercambio("OFERTA", ofe);
            sithinlet.setIntercambio("CANDIDATOS", alCandidatos);
            sithinlet.setIntercambio("AMBITO", ambBus);

            // The list screen is drawn only after all three exchange values are in place, because
            // verListaCan reads them immediately.
            verListaCan();
            if (sithinlet.validaCaducados("canlistacanofe", false))
            {
            }
        }
    }

    /**
     * Clears the sequence number and scope fields and shows the selection button again; the
     * authority code and year fields keep their values.
     */
    public void limpiarOfe()
    {

        sithinlet.limpiar("CAM_OFE_NUM_SEC");
        sithinlet.limpiar("CAM_CAN_AMB_BUS");

        sithinlet.mostrarComp("btm_Selecc");

    }

    /**
     * Hands the NID search field to DelCondicionaPfs, which conditions the identity document
     * number typed there.
     */
    public void completarNID()
    {
        if (Debug.isMensajeEnabled())
        {
            Debug.mensaje(this, "completarNID");
        }

        DelCondicionaPfs delCondicionaPfs = new DelCondicionaPfs(sithinlet);
        delCondicionaPfs.condicionaNumeroDocumentoIdentidad("CAM_CAN_NID_BUSCA_GGC_ORD");
    }

    /**
     * Marks the rows of the candidate table whose document number equals the NID typed in the
     * search field, then refills the table and selects those rows.
     */
    public void buscarPorNID()
    {
        String nid = (String) sithinlet.recupera("CAM_CAN_NID_BUSCA_GGC_ORD");
        if (Debug.isMensajeEnabled())
        {
            Debug.mensaje(this, "El NID que buscamos es: ", nid);
        }

        int num = 0;
        // An empty search field shows a popup and leaves the table unchanged.
        if (nid == null)
        {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistacanofe",
            "MENSAJE_FALTA_NID_BUSCA"));
        }
        else
        {
            // Se marcan los candidatos cuyo NID coincide con el buscado
            List candidatos = sithinlet.recuperaTabla("AGR_LISTA_CAN_OFE");
            // Every row gets SELECCIONADO set to "1" or "0", so marks left by an earlier search
            // are cleared in the same pass.
            for (int i = 0; i < candidatos.size(); i++)
            {
                HashMap can = (HashMap) candidatos.get(i);
                String canNID = (String) can.get("CAM_CAN_ID_DEM");
                // Takes the text between the first and last dash of the id built in
                // ejecutaConsulta_srv; for example "D-12345678-Z" gives "12345678", which is then
                // compared with the search value ignoring case.
                canNID = canNID.substring((canNID.indexOf("-") + 1),
                        canNID.lastIndexOf("-"));
                if (canNID.equalsIgnoreCase(nid))
                {
                    can.put("SELECCIONADO", "1");
                    num++;
                }
                else
                {
                    can.put("SELECCIONADO", "0");
                }
            }
            // With no match only a popup is shown; the table is neither refilled nor reselected.
            if (num == 0)
            {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistacanofe",
                "MENSAJE_NO_EXISTE_NID_BUSCA"));
            }
            else
            {
                // The table is refilled first so the rows carry the new SELECCIONADO values, and
                // then every row whose value is "1" is selected.
                sithinlet.rellenaTabla("AGR_LISTA_CAN_OFE", candidatos);
                ArrayList valorSelec = new ArrayList();
                valorSelec.add("1");
                sithinlet.seleccionarTabla("AGR_LISTA_CAN_OFE", "SELECCIONADO",
                        valorSelec);
            }

        }

    }

    /**
     * Chooses the direction from the check box: chk0 checked sorts ascending, anything else sorts
     * descending.
     */
    public void ordenarTabla()
    {
        if (sithinlet.activadoCheck("chk0_CAM_CAN_GGC_ORD"))
            ordenarTablaAsc();
        else
            ordenarTablaDesc();
    }

    /**
     * Sorts by the column picked in the order combo with direction code 0, and saves the column
     * and "0" in the exchange area so recuperaOrdenTabla can apply the same order when the list is
     * redrawn.
     */
    public void ordenarTablaAsc()
    {
        if (Debug.isMensajeEnabled())
            Debug.mensaje(this, "Estamos en ordenar ascendente");
        sithinlet.ordenaTabla("AGR_LISTA_CAN_OFE", 0,
                (String) sithinlet.getElementoSeleccionado("CAM_CAN_GGC_ORD"));
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN",
                (String) sithinlet.getElementoSeleccionado("CAM_CAN_GGC_ORD"));
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "0");
    }

    /**
     * Same as the ascending version but with direction code 1, and "1" is saved as the direction.
     */
    public void ordenarTablaDesc()
    {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Estamos en ordenar descendente");
        sithinlet.ordenaTabla("AGR_LISTA_CAN_OFE", 1,
                (String) sithinlet.getElementoSeleccionado("CAM_CAN_GGC_ORD"));
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN",
                (String) sithinlet.getElementoSeleccionado("CAM_CAN_GGC_ORD"));
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "1");

    }

    /**
     * Moves the given tabbed component to its next tab; anteriorTab below moves it back.
     */
    public void siguienteTab(Object tabbedName)
    {
    	if (Debug.isMensajeEnabled())
	 	{
	 		Debug.mensaje(this, "en Siguiente alta");
	 	}

        sithinlet.irTabSiguiente(tabbedName);

    }

    public void anteriorTab(Object tabbedName)
    {
        sithinlet.irTabAnterior(tabbedName);
    }

    /**
     * Sets the table tooltip to an empty string only when exactly one row is selected; with no row
     * or several rows the tooltip is left as it is.
     */
    public void mostrarTooltip()
    {

        List lCandidatos = sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_OFE");
        int tamd = lCandidatos.size();
    	if (tamd==1)sithinlet.cambiarToolTip("AGR_LISTA_CAN_OFE", "");


    }




    /**
     * Sets the table tooltip to the string "false" through the screen object.
     */
    public void ocultarTooltip()
    {
        sithinlet.cambiarToolTip("AGR_LISTA_CAN_OFE", "false");
    }

    
    
    /**
     * Loads one candidate by id and fills the detail screen. The first request fetches the
     * candidate record, and the second, sent with the merged record, fetches the detail and the
     * personal data. An error in either request shows the error button and stops; any exception is
     * only logged.
     */
    public void consultarCandidato(String canId)
    {
        try
        {
    	    // The detail screen is formatted before the requests; rellenaCamposCandidato formats
    	    // it again before filling it.
    	    sithinlet.formatearPantalla("canlistamasdatos");
            if (Debug.isMensajeEnabled()) 
            	Debug.mensaje(this, "Consultamos el candidato CAN_ID: " + canId);
            InfoProceso ip = new InfoProceso("CAN", "CONSUCANOFE", "", "CONSURESTOCAN",
                    sithinlet.getTablasValores());
            InfoCandidato candidato = new InfoCandidato();
            // The new candidate carries only its id into the first request.
            candidato.setIdCandidato(canId);
            ip.addDatos(candidato);
            ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
                                   
            // Se cargan los datos del candidato.
            if (!ip.getMapaMsgErrores().isEmpty())
            {
                sithinlet.verBotonErrores("btnError", ip);
                sithinlet.verMsjError();
                return;
            }
                    
            // The first reply is merged into the candidate, so the second request carries the full
            // record and not just the id.
            candidato.putAll((HashMap)ip.getDatos(0));
            
            if (Debug.isMensajeEnabled()) 
            	Debug.mensaje(this, "Consultamos el detalle de candidato CAN_ID: " + canId); 
            ip = new InfoProceso("CAN", "CONSUCANOFE", "", "DETALLECONSUCAN",
            	 sithinlet.getTablasValores());
            ip.addDatos(candidato);
            ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
            
            if (!ip.getMapaMsgErrores().isEmpty())
            {
                sithinlet.verBotonErrores("btnError", ip);
                sithinlet.verMsjError();
                return;
            }
            
            // The detail fields are merged into the same map, so later keys from the server
            // overwrite earlier ones with the same name.
            candidato.putAll((HashMap)ip.getDatos(0));
            
            // The second data entry of the detail reply is read as the candidate's personal data,
            // which supplies the contact table.
            rellenaCamposCandidato(candidato, (InfoPfs)ip.getDatos(1));
            sithinlet.rellena("canlistamasdatos", ip.getDatos(0));
            
            
        }
        catch (Exception e)
        {
            if (Debug.isErrorEnabled())
                Debug.error(this, e);
        }
    }

    
    /**
     * Fills a date input and, when the time part is not midnight, its companion time input; both
     * inputs get the same raw string. For example, a value whose time reads "00:00" fills only the
     * date input. Null values and values of 11 characters or fewer leave both inputs untouched,
     * and a FechaException is only logged, by which point the date input is already filled.
     */
    private void rellenaFechaHora(String campo, String campoHoras, HashMap datos)
    {
	    try	 
	    {
            String fecha = (String)datos.get(campo);
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Rellenamos campos de fecha y hora con ",fecha);
		    if (fecha!=null && fecha.length()>11)
		    {
		        sithinlet.rellenaInput(campo, fecha);
	            String hora = (new Fecha(fecha)).getSoloHora();
	            if (!hora.trim().equals("00:00"))
	            {
	                sithinlet.rellenaInput(campoHoras, fecha);	                	                
	            }
		    }
	    }
	    catch (FechaException fe)
	    {
	        if (Debug.isErrorEnabled()) 
	        	Debug.error(this, fe);
	    }
    }    
    
    /**
     * Fills the detail screen from a merged candidate map and its personal data: the main panel,
     * the history table, the nine date/time pairs, the single text inputs, the contact table and
     * the offer header.
     */
    private void rellenaCamposCandidato(InfoCandidato can, InfoPfs pfs)
    {
	    sithinlet.formatearPantalla("canlistamasdatos");
        sithinlet.rellenaPanel("pnl_Visualizacion", can);
        
        List historico = can.getHistorico();
        sithinlet.rellenaTabla("AGR_HIS_CAN", historico);
	    // History rows are sorted on their date column with direction code 1, the code
	    // ordenarTablaDesc uses for descending order.
	    sithinlet.ordenaTabla("AGR_HIS_CAN", 1, "CAM_CHS_HSIT_FEC");
	    	
	    // Each call pairs a date field with the input that shows its time; rellenaFechaHora skips
	    // values of 11 characters or fewer.
	    rellenaFechaHora("CAM_SCC_CAN_FEC_CREA", "CAM_SCC_CAN_FEC_CREA_HHM", can);
	    rellenaFechaHora("CAM_SCC_CAN_FEC_ALT", "CAM_SCC_CAN_FEC_ALT_HHM", can);
	    rellenaFechaHora("CAM_SCC_CAN_FEC_SEL", "CAM_SCC_CAN_FEC_SEL_HHM", can);
	    rellenaFechaHora("CAM_SCC_CAN_FEC_DEV_PRES", "CAM_SCC_CAN_FEC_DEV_PRES_HHM", can);
	    rellenaFechaHora("CAM_SCC_CAN_FEC_SIT", "CAM_SCC_FEC_SIT_HHM", can);
	    rellenaFechaHora("CAM_SCC_CAN_FEC_CITA", "CAM_FEC_CIT_ENT_GES_HHM", can);
	    rellenaFechaHora("CAM_SCC_CAN_FEC_CITA_SEL", "CAM_FEC_CIT_CON_SEL_HHM", can);
	    rellenaFechaHora("CAM_SCC_CAN_FEC_PRES", "CAM_FEC_CIT_CAR_PRE_HHM", can);
	    rellenaFechaHora("CAM_SCC_CAN_FEC_DISP", "CAM_SCC_CAN_FEC_DISP_HHM", can);
	       
	    
	    sithinlet.rellenaInput("CAM_SCC_ETG_REG", (String)can.get("CAM_SCC_ETG_REG"));
	    sithinlet.rellenaInput("CAM_SCC_CCAA_OFE_ETG_GES_DES", (String)can.get("CAM_SCC_CCAA_OFE_ETG_GES_DES"));
	    sithinlet.rellenaInput("CAM_SCC_ETG_TRAT", (String)can.get("CAM_SCC_ETG_TRAT"));
	    sithinlet.rellenaInput("CAM_SCC_ETG_DISP", (String)can.get("CAM_SCC_ETG_DISP"));
	    sithinlet.rellenaInput("CAM_SCC_ETG_SEL", (String)can.get("CAM_SCC_ETG_SEL"));
	    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", (String)can.get("CAM_SCC_CAN_LUG_CITA"));
	    sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT", (String)can.get("CAM_SCC_CAN_PERS_CONT"));
	    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", (String)can.get("CAM_SCC_CAN_LUG_CITA_SEL"));
	    sithinlet.rellenaInput("CAM_CAN_SCC_CAN_LUG_CITA_SEL", (String)can.get("CAM_CAN_SCC_CAN_LUG_CITA_SEL"));
	    sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL", (String)can.get("CAM_OFE_MUN_CON_SEL"));
	    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", (String)can.get("CAM_SCC_CAN_LUG_PRES"));
	    sithinlet.rellenaInput("CAM_CAN_SCC_CAN_LUG_PRES_DES", (String)can.get("CAM_CAN_SCC_CAN_LUG_PRES_DES"));
	    sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE", (String)can.get("CAM_OFE_MUN_CAR_PRE"));
	    // The last-contract group is filled from the candidate map as it comes, without the
	    // emptiness check that verMasDatos makes.
	    sithinlet.rellena("AGR_ULTIMO_CONTRATO", can.get("AGR_ULTIMO_CONTRATO"));
	    // The name is rebuilt here from the three name fields with no check on the second surname,
	    // unlike the list screen.
	    sithinlet.rellenaInput("CAM_CAN_NOMBRE_APE", can.get("CAM_PFS_APE_1")+" "+
	    		can.get("CAM_PFS_APE_2")+", "+can.get("CAM_PFS_NOM"));
	     	    
	    // Contact rows come from the personal data and not from the candidate, and are sorted on
	    // contact date with direction code 1.
	    List datosCom = (List) pfs.get("AGR_GRUP_COMU");
        sithinlet.rellenaTabla("AGR_GRUP_COMU", datosCom);
        sithinlet.ordenaTabla("AGR_GRUP_COMU", 1, "CAM_PFS_COM_FEC_CONT");
        
        // The offer header is filled from the offer id fields of the merged candidate map.
        sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String)can.get("CAM_OFE_COD_AUT"));
        sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String)can.get("CAM_OFE_ANO_REG"));
        sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String)can.get("CAM_OFE_NUM_SEC"));    
             
        if (sithinlet.validaCaducados("canlistamasdatos", false))
        {
        }
    }
    
    /**
     * Shows the detail of the one selected candidate. Where the selection comes from, which
     * request codes are used and how the user is sent back all depend on the concrete class of the
     * screen object. The candidate goes through the A.A.V. check twice, on the record and on the
     * detail reply, and either rejection calls atras. Any exception is logged and ends the method.
     */
    public void verMasDatos()
    {
        try
        {
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "verMasDatos");

            List canSel=new ArrayList();
            // The selection source depends on the screen type: ClGestionCand supplies the selected
            // rows of AGR_GGCAN from its utilities, and every other type supplies the selected
            // rows of AGR_LISTA_CAN_OFE.
            if (sithinlet instanceof ClGestionCand)
                canSel = ((ClGestionCand) sithinlet).getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
            else
                canSel = sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_OFE");

            // Recuperamos la oferta
            String ofeComAud = (String) sithinlet.recupera("CAM_OFE_COD_AUT");
            // The offer id is read before the screen is reformatted so the header can be filled
            // again at the end of the method.
            String ofeAnoReg = (String) sithinlet.recupera("CAM_OFE_ANO_REG");
            String ofeNumSec = (String) sithinlet.recupera("CAM_OFE_NUM_SEC");

            // For ClConfCandEmpCan this replaces whatever was read above, so that class's own
            // candidatos_seleccionados field is the selection.
            if (sithinlet instanceof ClConfCandEmpCan ){
                canSel=((ClConfCandEmpCan) sithinlet).candidatos_seleccionados;       
            }
            // Only a selection of exactly one candidate loads the detail; larger and empty
            // selections get the popups further down, and a null selection gets neither.
            if (canSel != null && canSel.size() == 1)
            {
                // The selection is saved so verListaCan can reselect the same row when the user
                // returns to the list.
                sithinlet.setIntercambio("SELECCIONADOS", canSel);
                sithinlet.formatearPantalla("canlistamasdatos");
            //Vamos a consultar los datos del candidato
                InfoCandidato can = (InfoCandidato) canSel.get(0);
                if (sithinlet instanceof ClGestionCand)
                {
                    List listgene = ((ClGestionCand) sithinlet).getDatosGGC();
                    // For ClGestionCand the offer is the second-to-last element of getDatosGGC;
                    // with fewer than two elements the lookup throws, and the outer catch logs the
                    // exception.
                    can.put("CAM_OFE_IDE_OFE_BDA", ((InfoOfe) listgene.get(listgene.size() -2)).get("CAM_OFE_IDE_OFE_BDA"));
                }
                else
                    can.put("CAM_OFE_IDE_OFE_BDA",((InfoOfe) sithinlet.getIntercambio("OFERTA"))
                    .get("CAM_OFE_IDE_OFE_BDA"));

                if (Debug.isMensajeEnabled())
                {
                    Debug.mensaje(this, "CANDIDATO:::-->", can);
                }
                InfoProceso ip=null;
                // Both configuration screen types use the CONSUOFEDEMCONF code, and every other
                // type uses CONSUCANOFE; the second request below makes the same choice.
                if (sithinlet instanceof ClGestionCand || sithinlet instanceof ClConfCandEmpCan)
                	ip = new InfoProceso("CAN", "CONSUOFEDEMCONF", "", "CONSURESTOCAN",
                	sithinlet.getTablasValores());
                else 
                	ip = new InfoProceso("CAN", "CONSUCANOFE", "", "CONSURESTOCAN",
                sithinlet.getTablasValores());
                ip.addDatos((InfoCandidato) can);
                ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
                if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Hemos vuelto del servidor");
                InfoError mapaMsgErrores = ip.getMapaMsgErrores();
                // On a server error the message is shown and the candidate keeps only the fields
                // it already had; the steps below still run with that map.
                if (!mapaMsgErrores.isEmpty())
                {
                    sithinlet.verBotonErrores("btnError", ip);
                    sithinlet.verMsjError();
                }
                else
                {
                    can.putAll((HashMap) ip.getDatos(0));
                }
                
				// Se comprueba si tiene A.A.V.
				List listaCan = new ArrayList();
				listaCan.add(can);
				// The flag is reset so the filter really runs for this single candidate.
				m_AAVcomprobado = false;
				List camposIdentificativos = new ArrayList();
				camposIdentificativos.add("CAM_DEM_IDE_DEM");
				listaCan = filtraListaCandidatosAAV(listaCan,
						camposIdentificativos);
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "La lista de candidatos filtrados: ",
							listaCan);
				}

				// A candidate removed by the A.A.V. check sends the user back through atras, and
				// the method returns before the popups and the header refill.
				if (listaCan.size() == 0) {
					if (Debug.isMensajeEnabled()) {
						Debug.mensaje(this, ">>> QXZ: Debería ir a la pantalla anterior: atras()");
					}
					atras();
					return;
				}
				
                sithinlet.rellenaPanel("pnl_Visualizacion", can);
                
                List historico = can.getHistorico();
                sithinlet.rellenaTabla("AGR_HIS_CAN", historico);
                sithinlet.ordenaTabla("AGR_HIS_CAN", 1, "CAM_CHS_HSIT_FEC");
                
                String fecCrea = (String)can.get("CAM_SCC_CAN_FEC_CREA");

            	// Each of the following blocks fills a date input with the raw value and, unless
            	// the time part is "00:00", fills the matching time input with the same value. The
            	// converted short date and the hour string are only logged. Six blocks check only
            	// for null; the CITA, CITA_SEL and PRES blocks also require more than 11
            	// characters, as rellenaFechaHora does.
            	if (fecCrea!=null)
            		{   
            		String horaCrea = fecCrea;                             
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "@@@@@@@@@@@@@@@@@@@@@@@@@@@22");
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la fecha Antes:"  ,fecCrea);
                   // A value Fecha cannot parse throws here; the outer catch logs it, and the
                   // remaining dates, the detail request and the header refill are skipped.
                   fecCrea = (new Fecha(fecCrea)).getFechaCorta();

                   sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CREA", (String)can.get("CAM_SCC_CAN_FEC_CREA"));                  
                   horaCrea = (new Fecha(horaCrea)).getSoloHora();
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de la fecha despues:",fecCrea);
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la hora despues:"  ,horaCrea);
                   if (! horaCrea.trim().equals("00:00")){sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CREA_HHM", (String)can.get("CAM_SCC_CAN_FEC_CREA"));}
            		}
                String fecAlta = (String)can.get("CAM_SCC_CAN_FEC_ALT");
                if (fecAlta!=null)
                	{
                	String horaAlta = fecAlta;
	                if (Debug.isMensajeEnabled()) Debug.mensaje(this, "@@@@@@@@@@@@@@@@@@@@@@@@@@@22");
	                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la fecha Antes:"  ,fecAlta);
	                fecAlta = (new Fecha(fecAlta)).getFechaCorta();
	            
	                sithinlet.rellenaInput("CAM_SCC_CAN_FEC_ALT", (String)can.get("CAM_SCC_CAN_FEC_ALT"));                  
	                horaAlta = (new Fecha(horaAlta)).getSoloHora();
	                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de la fecha despues:",fecAlta);
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la hora despues:"  ,horaAlta);
                   if (!horaAlta.trim().equals("00:00")){sithinlet.rellenaInput("CAM_SCC_CAN_FEC_ALT_HHM", (String)can.get("CAM_SCC_CAN_FEC_ALT"));}
                	}
                String fecSel = (String)can.get("CAM_SCC_CAN_FEC_SEL");
                if (fecSel!=null)
                	{
                	String horaSel = fecSel;
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "@@@@@@@@@@@@@@@@@@@@@@@@@@@22");
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la fecha Antes:"  ,fecSel);
                   fecSel = (new Fecha(fecSel)).getFechaCorta();
                
                   sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SEL", (String)can.get("CAM_SCC_CAN_FEC_SEL"));                  
                   horaSel = (new Fecha(horaSel)).getSoloHora();
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de la fecha despues:",fecSel);
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la hora despues:"  ,horaSel);
                   if (!horaSel.trim().equals("00:00")){sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SEL_HHM", (String)can.get("CAM_SCC_CAN_FEC_SEL"));}
                	}
                String fecDevCar = (String)can.get("CAM_SCC_CAN_FEC_DEV_PRES");
                if (fecDevCar!=null)
                {
                String horaDevCar = fecDevCar;
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "@@@@@@@@@@@@@@@@@@@@@@@@@@@22");
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la fecha Antes:"  ,fecDevCar);
                   fecDevCar = (new Fecha(fecDevCar)).getFechaCorta();
                
                   sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DEV_PRES", (String)can.get("CAM_SCC_CAN_FEC_DEV_PRES"));                  
                   horaDevCar = (new Fecha(horaDevCar)).getSoloHora();
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de la fecha despues:",fecDevCar);
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la hora despues:"  ,horaDevCar);
                   if (! horaDevCar.trim().equals("00:00")) {sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DEV_PRES_HHM", (String)can.get("CAM_SCC_CAN_FEC_DEV_PRES"));}
                }
                String fecSit = (String)can.get("CAM_SCC_CAN_FEC_SIT");
                if (fecSit!=null)
                {
                String horaSit = fecSit;
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "@@@@@@@@@@@@@@@@@@@@@@@@@@@22");
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la fecha Antes:"  ,fecSit);
                   fecSit = (new Fecha(fecSit)).getFechaCorta();
                
                   sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SIT", (String)can.get("CAM_SCC_CAN_FEC_SIT"));                  
	                horaSit = (new Fecha(horaSit)).getSoloHora();
	                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de la fecha despues:",fecSit);
	                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la hora despues:"  ,horaSit);
                   if (! horaSit.trim().equals("00:00")){sithinlet.rellenaInput("CAM_SCC_FEC_SIT_HHM", (String)can.get("CAM_SCC_CAN_FEC_SIT"));}
                }
                String fecETG = (String)can.get("CAM_SCC_CAN_FEC_CITA");
              // From this block on, short values are skipped as in rellenaFechaHora, so a
              // date-only value leaves both the date and the time inputs empty.
              if (fecETG!=null && fecETG.length()>11)
                {
                String horaETG = fecETG;
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "@@@@@@@@@@@@@@@@@@@@@@@@@@@22");
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la fecha Antes:"  ,fecETG);
                   fecETG = (new Fecha(fecETG)).getFechaCorta();
                
                   sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA", (String)can.get("CAM_SCC_CAN_FEC_CITA"));                  
                   horaETG = (new Fecha(horaETG)).getSoloHora();
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de la fecha despues:",fecETG);
                  if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la hora despues:"  ,horaETG);
                  if (! horaETG.trim().equals("00:00")){sithinlet.rellenaInput("CAM_FEC_CIT_ENT_GES_HHM", (String)can.get("CAM_SCC_CAN_FEC_CITA"));}
                 }
               
                String fecCon = (String)can.get("CAM_SCC_CAN_FEC_CITA_SEL");
               if (fecCon!=null && fecCon.length()>11)
                {
                String horaCon = fecCon;
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "@@@@@@@@@@@@@@@@@@@@@@@@@@@22");
                 if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la fecha Antes:"  ,fecCon);
                  fecCon = (new Fecha(fecCon)).getFechaCorta();
                
                  sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL", (String)can.get("CAM_SCC_CAN_FEC_CITA_SEL"));                  
                 horaCon = (new Fecha(horaCon)).getSoloHora();
                  if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de la fecha despues:",fecCon);
                  if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la hora despues:"  ,horaCon);
                  if (! horaCon.trim().equals("00:00")){sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM", (String)can.get("CAM_SCC_CAN_FEC_CITA_SEL"));}
                 }
                
                String fecCar = (String)can.get("CAM_SCC_CAN_FEC_PRES");
                if (fecCar!=null && fecCar.length()>11)
                {String horaCar = fecCar;
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "@@@@@@@@@@@@@@@@@@@@@@@@@@@22");
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la fecha Antes:"  ,fecCar);
                  fecCar = (new Fecha(fecCar)).getFechaCorta();
                
                  sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES", (String)can.get("CAM_SCC_CAN_FEC_PRES"));                  
                horaCar = (new Fecha(horaCar)).getSoloHora();
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de la fecha despues:",fecCar);
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la hora despues:"  ,horaCar);
                if (! horaCar.trim().equals("00:00")) {sithinlet.rellenaInput("CAM_FEC_CIT_CAR_PRE_HHM", (String)can.get("CAM_SCC_CAN_FEC_PRES"));}
                }
                String fecDis = (String)can.get("CAM_SCC_CAN_FEC_DISP");
               if (fecDis!=null)
                {
               String horaDis = fecDis;
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "@@@@@@@@@@@@@@@@@@@@@@@@@@@22");
                   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la fecha Antes:"  ,fecDis);
                  fecDis = (new Fecha(fecDis)).getFechaCorta();
                  
                  if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La fecha de disponibilidad es: " , fecDis);
                  sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP", (String)can.get("CAM_SCC_CAN_FEC_DISP"));                  
                  horaDis = (new Fecha(horaDis)).getSoloHora();
                  if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de la fecha despues:", fecDis);
                  if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la hora despues:"  ,horaDis);
                  if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La hora de disponibilidad es: " , horaDis);
                  if (!horaDis.trim().equals("00:00")){sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP_HHM", (String)can.get("CAM_SCC_CAN_FEC_DISP"));}
                }
                
                // OBTENEMOS LOS DATOS DEL CANDIDATO Y SUS MOVIMIENTOS EN PROCESO Y LIBRADOS
                InfoProceso ip1=null;
                // The detail request is sent with the candidate map merged from the first reply.
                if (sithinlet instanceof ClGestionCand || sithinlet instanceof ClConfCandEmpCan)
                	ip1 = new InfoProceso("CAN", "CONSUOFEDEMCONF", "", "DETALLECONSUCAN",
                	sithinlet.getTablasValores());
                else 
                	ip1 = new InfoProceso("CAN", "CONSUCANOFE", "", "DETALLECONSUCAN",
                sithinlet.getTablasValores());
                ip1.addDatos((InfoCandidato) can);
                ip1 = (InfoProceso) sithinlet.procesarPeticion(ip1, "Emparejamiento");
               if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Hemos vuelto del servidor");
                InfoError mapaMsgErrores1 = ip1.getMapaMsgErrores();
                if (!mapaMsgErrores1.isEmpty())
                {
                    sithinlet.verBotonErrores("btnError", ip1);
                    sithinlet.verMsjError();
                }
                else
                {  
                	// The first data entry of the detail reply holds the appointment, location and
                	// last-contract fields filled below.
                	HashMap datosServ = (HashMap)ip1.getDatos(0);
                	

    				// Se comprueba si tiene A.A.V.
                	listaCan = new ArrayList();
    				// The detail map itself goes through a second A.A.V. check, matched on the
    				// same CAM_DEM_IDE_DEM field.
    				listaCan.add(datosServ);
    				m_AAVcomprobado = false;
    				camposIdentificativos = new ArrayList();
    				camposIdentificativos.add("CAM_DEM_IDE_DEM");
    				listaCan = filtraListaCandidatosAAV(listaCan,
    						camposIdentificativos);
    				if (Debug.isMensajeEnabled()) {
    					Debug.mensaje(this, "La lista de candidatos filtrados: ",
    							listaCan);
    				}
    	            
    				// A rejection here also returns through atras, after the panel and the dates
    				// have already been filled.
    				if (listaCan.size() == 0) {
    					atras();
    					return;
    				}
    				if (Debug.isMensajeEnabled()) 
                		Debug.mensaje(this, "Los datos que llegan del servidor son: "
                				, datosServ);
                	
                	
	                sithinlet.rellenaInput("CAM_SCC_ETG_REG", (String)datosServ.get("CAM_SCC_ETG_REG"));
	        	    sithinlet.rellenaInput("CAM_SCC_CCAA_OFE_ETG_GES_DES", (String)datosServ.get("CAM_SCC_CCAA_OFE_ETG_GES_DES"));
	        	    sithinlet.rellenaInput("CAM_SCC_ETG_TRAT", (String)datosServ.get("CAM_SCC_ETG_TRAT"));
	        	    sithinlet.rellenaInput("CAM_SCC_ETG_DISP", (String)datosServ.get("CAM_SCC_ETG_DISP"));
	        	    sithinlet.rellenaInput("CAM_SCC_ETG_SEL", (String)datosServ.get("CAM_SCC_ETG_SEL"));
	        	    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", (String)datosServ.get("CAM_SCC_CAN_LUG_CITA"));
	        	    sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT", (String)datosServ.get("CAM_SCC_CAN_PERS_CONT"));
	        	    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", (String)datosServ.get("CAM_SCC_CAN_LUG_CITA_SEL"));
	        	    sithinlet.rellenaInput("CAM_CAN_SCC_CAN_LUG_CITA_SEL", (String)datosServ.get("CAM_CAN_SCC_CAN_LUG_CITA_SEL"));
	        	    sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL", (String)datosServ.get("CAM_OFE_MUN_CON_SEL"));
	        	    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", (String)datosServ.get("CAM_SCC_CAN_LUG_PRES"));
	        	    sithinlet.rellenaInput("CAM_CAN_SCC_CAN_LUG_PRES_DES", (String)datosServ.get("CAM_CAN_SCC_CAN_LUG_PRES_DES"));
	        	    sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE", (String)datosServ.get("CAM_OFE_MUN_CAR_PRE"));
	        	    // The last-contract group is filled only when the map is not empty; it is then
	        	    // also saved under ULTIMO_CONTRATO, and UtilesClienteCan adds the matching
	        	    // actions to the operations combo of the detail screen.
	        	    Map ultimoContrato = (Map)datosServ.get("AGR_ULTIMO_CONTRATO");
                	if (!ultimoContrato.isEmpty())
                	{
                		sithinlet.rellena("AGR_ULTIMO_CONTRATO", ultimoContrato);
                		sithinlet.setIntercambio("ULTIMO_CONTRATO", ultimoContrato);
                		ArrayList<String> lAcciones = new ArrayList<String>();
                		UtilesClienteCan.addAccionesUltimoContrato(lAcciones, "cbl0_CAM_OPE_CAN_CONS", "canlistamasdatos",sithinlet);                
                	}
	        	    
	        	    
	                // The second data entry is read as the personal data; its contact rows fill
	                // the contact table sorted on contact date with direction code 1.
	                InfoPfs pfs = (InfoPfs)ip1.getDatos(1);
	                List datosCom = (List) pfs.get("AGR_GRUP_COMU");
	                sithinlet.rellenaTabla("AGR_GRUP_COMU", datosCom);
	                sithinlet.ordenaTabla("AGR_GRUP_COMU", 1, "CAM_PFS_COM_FEC_CONT");
	                
	                if (sithinlet.validaCaducados("canlistamasdatos", false))
	                   {
		                }
               }
        }            
            // More than one selected candidate only shows a popup asking for a single candidate.
            if (canSel != null && canSel.size() > 1)
            {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistacanofe",
                "MENSAJE_SEL_SOLO_UN_CAN"));
            }

            // An empty selection shows its own popup; a null selection matches neither check.
            if (canSel != null && canSel.size() == 0)
            {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canlistacanofe",
                "MENSAJE_SEL_UN_CAN"));
            }

            // Volvemos a rellenar los datos de la oferta
            sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", ofeComAud);
            // The header is filled again in every path that reaches this point, including the
            // popup paths, using the values read before the screen changed.
            sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", ofeAnoReg);
            sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", ofeNumSec);

        }
        catch (Exception e)
        {
            if (Debug.isErrorEnabled())
                Debug.error(this, e);
        }
    }

    /**
     * Leaves the detail view. ClGestionCand returns to its main screen, the two configuration
     * types return to their demand query, and any other type redraws the candidate list.
     */
    public void atras()
    {
        if (sithinlet instanceof ClGestionCand)
        {
        	((ClGestionCand) sithinlet).volverAPrincipal();
        }
        else
        {
        	// ClConfCandEmpProteCan is tested before ClConfCandEmpCan, so an object that is an
        	// instance of both takes this branch.
        	if (sithinlet instanceof ClConfCandEmpProteCan)
        	{
        		((ClConfCandEmpProteCan) sithinlet).volverConsDemFromCan();
        	}
        	else if (sithinlet instanceof ClConfCandEmpCan)
        	{
        		((ClConfCandEmpCan) sithinlet).volverConsDemFromCan();
        	}
        	else
        	{
        		verListaCan();
        	}
        } 	
        
    }

    /**
     * Draws the candidate list screen from the exchange area: the table is filled and sorted by
     * name, the saved selection is restored, the offer summary is filled and the saved sort order
     * is applied. The registration date and the scope-dependent list button follow. Any exception
     * is logged only.
     */
    public void verListaCan()
    {
        try
        {
            sithinlet.formatearPantalla("canlistacanofe");

            InfoOfe oferta = (InfoOfe) sithinlet.getCloneIntercambio("OFERTA");

            ArrayList candidatos = (ArrayList) sithinlet
                    .getCloneIntercambio("CANDIDATOS");
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "La lista de candidatos es: ", candidatos);
            sithinlet.rellenaTabla("AGR_LISTA_CAN_OFE", candidatos);
            sithinlet.ordenaTabla("AGR_LISTA_CAN_OFE", 0, "CAM_CAN_NOMBRE_APE");
            
            ArrayList seleccionados = (ArrayList) sithinlet.getCloneIntercambio("SELECCIONADOS");
            // Reselects the row whose CAM_CAN_ID_DEM matches the first saved selection, so
            // returning from the detail view highlights the candidate that was opened.
            if (seleccionados != null && seleccionados.size() > 0)
            {
                String idDem =(String) ((InfoCandidato) seleccionados.get(0)).get("CAM_CAN_ID_DEM");
                ArrayList valorSelec = new ArrayList();
                valorSelec.add(idDem);
                sithinlet.seleccionarTabla("AGR_LISTA_CAN_OFE", "CAM_CAN_ID_DEM",
                        valorSelec);
            }
            
            sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", oferta);
            // recuperaOrdenTabla sorts the table again with the saved or default order, so the
            // name sort above is replaced whenever a different order was saved.
            recuperaOrdenTabla();

           
            String fecReg = (String)oferta.get("CAM_OFE_FEC_REG");
            // The registration date handling and the list button visibility are both inside this
            // block, so a null registration date leaves the button as it was.
            if (fecReg!=null){
            String horaReg = fecReg;
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "@@@@@@@@@@@@@@@@@@@@@@@@@@@22");
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la fecha Antes:"  ,fecReg);
            fecReg = (new Fecha(fecReg)).getFechaCorta();
                
            
             sithinlet.rellenaInput("CAM_OFE_FEC_REG", (String)oferta.get("CAM_OFE_FEC_REG"));                  
             horaReg = (new Fecha(horaReg)).getSoloHora();
             if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valor de la fecha despues:",fecReg);
             if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de la hora despues:"  ,horaReg);
             // Unlike the detail screen, a midnight time here hides the time input instead of just
             // leaving it empty.
             if (horaReg.trim().equals("00:00")){sithinlet.ocultarComp("CAM_OFE_FEC_REG_HHM");}else{ sithinlet.rellenaInput("CAM_OFE_FEC_REG_HHM", (String)oferta.get("CAM_OFE_FEC_REG")); }

        	
            String ambBus = (String) sithinlet.getCloneIntercambio("AMBITO");
            // The list button is hidden for the scope "SEPE-e", compared ignoring case, and shown
            // for any other scope.
            if (ambBus.equalsIgnoreCase("SEPE-e"))
            {
                sithinlet.ocultarComp("btn0_AGR_LISTA_CAN_OFE");
            }
            else
            {
                sithinlet.mostrarComp("btn0_AGR_LISTA_CAN_OFE");
            }
            

            }
        }
        catch (Exception e)
        {
            if (Debug.isErrorEnabled()) Debug.error(this, e);
        }
    }

    /**
     * Applies the saved sort column and direction to the list, storing the defaults
     * CAM_CAN_NOMBRE_APE and "0" in the exchange area when nothing has been saved. It also syncs
     * the order combo and the two direction check boxes with that order.
     */
    private void recuperaOrdenTabla()
    {
        String cOrden = (String) sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN");
        String tOrden = (String) sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN_AD");
        if (cOrden == null)
        {
            cOrden = "CAM_CAN_NOMBRE_APE";
            sithinlet.setIntercambio("ORDEN_TABLA_GGCAN", cOrden);
        }
        if (tOrden == null)
        {

            tOrden = "0";
            sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", tOrden);
        }
        // The direction string is parsed as an int, so a non-numeric saved value throws, and
        // verListaCan's catch logs it.
        sithinlet.ordenaTabla("AGR_LISTA_CAN_OFE", Integer.parseInt(tOrden),
                cOrden);
        sithinlet.seleccionarCombo("CAM_CAN_GGC_ORD", cOrden);
        // Direction "0" checks chk0, the box that makes ordenarTabla sort ascending; every other
        // value checks chk1. The other box is always cleared so only one stays checked.
        if (tOrden != null && tOrden.equals("0"))
        {
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "recuperaOrdenTabla, tOrden 0");
            sithinlet.activaCheck("chk0_CAM_CAN_GGC_ORD");
            sithinlet.desactivaCheck("chk1_CAM_CAN_GGC_ORD");
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "recuperaOrdenTabla, tOrden 0_fin");
        }
        else
        {
            if (Debug.isMensajeEnabled()) 
           Debug.mensaje(this, "recuperaOrdenTabla, tOrden!=0");
            sithinlet.activaCheck("chk1_CAM_CAN_GGC_ORD");
            sithinlet.desactivaCheck("chk0_CAM_CAN_GGC_ORD");
            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "recuperaOrdenTabla, tOrden!=0_fin");
        }
    }


    /**
     * Maps each of the three screen names used in this class to the resource path it is loaded
     * from.
     */
    public static Map getPaneles()
    {
        Map toReturn = new HashMap();

        toReturn.put("canconsucanofe", "can/canconsucanofe");
        toReturn.put("canlistacanofe", "can/canlistacanofe");
        toReturn.put("canlistamasdatos", "can/canlistamasdatos");

        return toReturn;
    }

    /**
     * Devuelve el XML de todos los diálogos que usa este delegado.
     *
     * @return Map Tendrá pareja nombre de diálogo y nombre del xml a cargar.
     */
    public static Map getDialogos()
    {
        Map toReturn = new HashMap();

        toReturn.put("dlgseleccolordprio", "can/dialogos/dlgseleccolordprio");
        toReturn.put("dlgmsjtipofeonada", "can/dialogos/dlgmsjtipofeonada");
        toReturn.put("dlgseleccolprio", "can/dialogos/dlgseleccolprio");
        toReturn.put("dlgmsjreestablecerofe", "can/dialogos/dlgmsjreestablecerofe");

        return toReturn;
    }


    /**
	 * Filtra los candidatos según el A.A.V. del usuario.
	 * 
	 * @param candidatos lista de candidatos a filtrar
	 * @param camposIdentificativos campos que identifican al candidato
	 * @return la lista filtrada, o la original si falla el filtrado
	 */
	private List filtraListaCandidatosAAV(List candidatos, List camposIdentificativos) {
		// When the flag is already set, the input list is returned unchanged and no filtering
		// happens.
		List candidatosFiltrados = candidatos;

		// Se comprueba si tiene A.A.V.
		if (!m_AAVcomprobado) {
			try {
				UtilesClienteCan utilCan = new UtilesClienteCan();

				// A separate request object collects any errors the filtering produces; they are
				// shown only when there are some and verBotonErrores returns true.
				InfoProceso tmpIpVal = new InfoProceso(sithinlet.getTablasValores());
				candidatosFiltrados = utilCan.filtraListaCandidatosPorAmbitoValores(
						sithinlet, 
						candidatos,
						true, 
						tmpIpVal,
						camposIdentificativos);

				if ((tmpIpVal.getMapaMsgErrores().size() > 0)
						&& (sithinlet.verBotonErrores("btnError", tmpIpVal))) {
					sithinlet.verMsjError();
				}

				// Set only after a successful filter, so a later call that does not reset the flag
				// returns its input unfiltered.
				m_AAVcomprobado = true;
			} catch (Exception e) {
				Debug.error(this, e, "ERROR AL TRATAR EL A.A.V.!!!");
				candidatosFiltrados = candidatos;
				// The flag stays false after a failure, so the next call tries the filter again.
				m_AAVcomprobado = false;
			}
		}

		return candidatosFiltrados;
	}    
}
