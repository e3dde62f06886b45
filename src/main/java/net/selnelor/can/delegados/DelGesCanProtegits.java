/*
 * Drives a screen for searching and managing protected candidates: a criteria panel where the user
 * identifies an offer, a person's identity document, both or neither, and a main panel that lists
 * the matching candidates with the header data of the selected candidate's offer. consultar
 * validates the criteria, then ejecutaConsulta checks the identifiers, picks a query kind, sends
 * the request to the "Emparejamiento" service, enriches and filters the returned candidates and
 * stores them with sithinlet.setDatosGGC. volverAPrincipal then rebuilds the main panel from that
 * stored list: table, sort order, action combos, offer header and pending messages. The stored
 * list has a fixed tail (an offer slot and then the map of offers keyed by CAM_SCC_OFE_SEC), and
 * volverAPrincipal, refrescarCabecera and ocultarTooltip all read or overwrite those last two
 * positions. The query kind in tipoConsulta and the flag m_AAVcomprobado carry state from the
 * query to the later table fill.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGesCanProtegits;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.StringUtils;
import net.util.eecc.UtilesPfs;


/**
 * Screen delegate for protected candidates; it reuses the general candidate-management flow of
 * DelGGCan and overrides the query, panel rebuild, sort restore and action dispatch.
 */
public class DelGesCanProtegits
    extends DelGGCan
{

/**
 * Set to true once filtraListaCandidatosAAV has filtered the current result by value scope; while
 * it is true, later calls return their input unchanged, so ejecutaConsulta resets it before each
 * new query.
 */
private boolean m_AAVcomprobado = false;


/**
 * Panel holding the three offer-identifier fields; it is enabled or cleared and disabled depending
 * on whether any offer type is chosen.
 */
private String panelIdenOfe = "pnl0_AGR_OFE_IDE_OFE";


/**
 * Query kind chosen in ejecutaConsulta: "OFE" (offer only), "DEM" (document only), "ROD" (both) or
 * "ETG" (neither); it decides which identifying columns the scope filter checks.
 */
String tipoConsulta = new String();

/**
 * The ClGesCanProtegits instance is handed to the superclass.
 */
public DelGesCanProtegits (ClGesCanProtegits st)
{
    super(st);
    String pantPorOfeGCP = "gescomcanofe";
}


    /**
     * Process name sent in every InfoProceso this delegate builds, so the service can tell this
     * screen apart from other candidate-management screens.
     */
    @Override
    public String procesoActualGGC ()
    {
       return "GESTIO_CANDIDATS_PROTEGITS";
    }



/**
 * Criteria panel id, used for expiry validation, for re-formatting after a failed query and for
 * label lookups.
 */
public String getPanelCriterios()
{
    return "cancritgescantutor";
}


@Override
public String getPanelPpal()
{
    return "gesgencantutor";
}


/**
 * Maps each panel id used here to its resource path under "can/"; the four entries cover the
 * criteria panel, both main panels and the extra-data panel.
 */
public static Map getPaneles()
{
    Map toReturn = new HashMap();
    toReturn.put("cancritgescantutor","can/cancritgescantutor");
    toReturn.put("gesgencan","can/gesgencan");
    toReturn.put("gesgencantutor","can/gesgencantutor");
    toReturn.put("ggc_masdatos", "can/ggc_masdatos");

    return toReturn;
}


/**
 * Runs when the document-type field changes: it normalises the type to upper case, clears number
 * and letter so they are re-entered for the new type, and pre-fills "X" as the number when the
 * type is "E"; it always returns true.
 */
public boolean condicionaTipoDocumentoIdentidad ( String campo)
{
    try
    {
      sithinlet.evaluarSalidaComponente (campo);

      // Strips any prefix before "CAM_", so a component name such as "pnl0_CAM_PFS_TIP_DOC" is
      // compared as "CAM_PFS_TIP_DOC".
      campo = campo.substring(campo.indexOf("CAM_"));
      if(campo.equals("CAM_PFS_TIP_DOC"))
      {
        // If the field is empty the cast value is null and toUpperCase throws
        // NullPointerException, which lands in the catch below and clears the type field.
        String sTipoDocumento = ((String)sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase();

        if (sTipoDocumento != null)
        {
       		sithinlet.rellena("CAM_PFS_TIP_DOC", ((String)sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase());
        }

        if(Debug.isMensajeEnabled())
			Debug.mensaje(this,"Condiciona Tipo Documento Identidad Iden - Tipo de Documento: ",sTipoDocumento);

			// Number and letter are cleared on every type change, so a value typed for the
			// previous type cannot survive.
			sithinlet.limpiar("CAM_PFS_NUM_DOC");
			sithinlet.limpiar("CAM_PFS_LET_DOC");
        if (sTipoDocumento != null && sTipoDocumento.equals("E"))
        {
			sithinlet.rellena("CAM_PFS_NUM_DOC", "X");
        }

      }
    }
    catch (NullPointerException e)
    {
      sithinlet.limpiar("CAM_PFS_TIP_DOC");
    }

    return true;

}


/**
 * Upper-cases the document letter in place, only when the field holds a value.
 */
public void mayusLetDoc()
{

	if (sithinlet.estaInformado("CAM_PFS_LET_DOC"))
	{
		sithinlet.rellena("CAM_PFS_LET_DOC",
		((String)sithinlet.recupera("CAM_PFS_LET_DOC")).toUpperCase());
	}

}

/**
 * Delegates formatting of the document number to DelCondicionaPfs, which receives the current
 * document type, so the number rules follow the type; nothing happens while the number field is
 * empty.
 */
public void mayusNumDoc()
{
	String sTipo=null;
	if (sithinlet.estaInformado("CAM_PFS_NUM_DOC"))
	{
		sTipo=(String)sithinlet.recupera("CAM_PFS_TIP_DOC");

		DelCondicionaPfs delAux= new DelCondicionaPfs(sithinlet);
		delAux.condicionaNumeroDocumentoIdentidad(sTipo,"CAM_PFS_NUM_DOC");

	}
}

/**
 * Keeps the offer-type criterion and the offer-identifier fields mutually exclusive: choosing any
 * offer type disables the identifier panel, and typing any identifier part disables the offer-type
 * list; exceptions are only logged.
 */
public void condicionaCriteris(String camp)
{
     try
     {
        if(Debug.isMensajeEnabled())
        {
            Debug.mensaje(this,"condicionaCriteris, Campo",camp);
        }

        if ((StringUtils.areStringsEqual(camp,"CAM_CRI_GCT_TIP_OFE")))
        {
            List lista = sithinlet.recuperaLista("CAM_CRI_GCT_TIP_OFE");
            // An empty type list re-enables the identifier panel; a non-empty one clears it first
            // so stale identifiers are not sent with the query.
            if (lista.isEmpty())
            {
                sithinlet.activar(panelIdenOfe);

            }
            else
            {
                sithinlet.limpiar(panelIdenOfe);
                sithinlet.desactivar(panelIdenOfe);
            }
        }
        else if (StringUtils.areStringsEqual(camp,"CAM_OFE_COD_AUT") ||
                 StringUtils.areStringsEqual(camp,"CAM_OFE_ANO_REG") ||
                 StringUtils.areStringsEqual(camp,"CAM_OFE_NUM_SEC"))
        {

            // Reacts only when the value actually changed compared with sithinlet.valorAnterior(),
            // so leaving a field untouched does not clear the offer-type list.
            if (!StringUtils.areStringsEqual(sithinlet.valorAnterior(),(String)sithinlet.recupera(camp)))
            {
                // The offer-type list is enabled again only when all three identifier parts are
                // empty; one filled part is enough to clear and lock it.
                if (StringUtils.isEmpty((String)sithinlet.recupera("CAM_OFE_COD_AUT")) &&
                    StringUtils.isEmpty((String)sithinlet.recupera("CAM_OFE_ANO_REG")) &&
                    StringUtils.isEmpty((String)sithinlet.recupera("CAM_OFE_NUM_SEC")))
                {
                    sithinlet.activar("CAM_CRI_GCT_TIP_OFE");

                }
                else
                {
                    sithinlet.limpiar("CAM_CRI_GCT_TIP_OFE");
                    sithinlet.desactivar("CAM_CRI_GCT_TIP_OFE");
                }
            }
        }
     }
     catch (Exception e)
     {
        if(Debug.isErrorEnabled()) Debug.error(this,e,"condicionaCriteris(). Excepci\u00f3n.");
     }
}

/**
 * Entry point of the search button; it stops before querying when the criteria panel fails expiry
 * validation or is incomplete, showing the completeness message in the second case.
 */
@Override
public void consultar()
{
  	if (sithinlet.validaCaducados(getPanelCriterios()))
  	{

		boolean esCompleto = sithinlet.estaCompleto("pnl0_AGR_CRIT_GES_CAN_TUT");
  		if(!esCompleto)
  		{
	  		String sMensajesCompleto = sithinlet.getMensajeCompleto();
	  		sithinlet.verMsjEmergente(sMensajesCompleto);
	  		return;

  		}

		if(Debug.isMensajeEnabled())
			Debug.mensaje(this,"<consultar()");

		HashMap hPantalla = sithinlet.recuperaPanel("pnl0_AGR_CRIT_GES_CAN_TUT");

		// A new search always starts on page 1 and drops the sort keys of the other candidate
		// table before ejecutaConsulta sets its own.
		sithinlet.setIntercambio("NUMERO_PAGINA_ACTUAL","1");
		sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN",null);
		sithinlet.setIntercambio("ORDEN_TABLA_CDCCATCAN_AD",null);



		ejecutaConsulta(hPantalla,"btnError");


    }
}

/**
 * Validates identifiers, derives tipoConsulta, calls the service with the criteria plus paging and
 * sort data, then stores the enriched list for volverAPrincipal; validation failures show an error
 * button and return before any service call.
 */
@Override
public void ejecutaConsulta(HashMap hPantalla, String btnError)
{

		// Clears the contact medium and selected action left over from the previous result.
		global_medCon=null;
		global_accSel=null;


               this.codAut = (String)hPantalla.get("CAM_OFE_COD_AUT");
		 this.anyo   = (String)hPantalla.get("CAM_OFE_ANO_REG");

		sithinlet.setIntercambio("ID_OFERTA",hPantalla);

		if(Debug.isMensajeEnabled())
			Debug.mensaje(this,"CAM_CAN_GGC_LISTA_OFE_DEM_ORD_ASC=","chk0_CAM_CAN_GGC_ORD");

		// Each query resets the sort to the name column, direction "0", which
		// recuperaOrdenTablaGGC maps to the first sort checkbox.
		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN","CAM_CAN_NOMBRE_APE");
		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD","0");

          String codAut = (String)hPantalla.get("CAM_OFE_COD_AUT");
          String anyo = (String)hPantalla.get("CAM_OFE_ANO_REG");
          String numSec = (String)hPantalla.get("CAM_OFE_NUM_SEC");

          // An offer identifier is all three parts or none; for example authority and year filled
          // with the sequence empty raises EROFE0009.
          boolean bIdOfe = ( (codAut != null) || (anyo != null) || (numSec != null) );
          if ( bIdOfe && ( (codAut == null) || (anyo == null) || (numSec == null) ) )
          {
              InfoError infoE = new InfoError(sithinlet.getTablasValores());
              infoE.addError("EROFE0009");
              sithinlet.verBotonErrores("btnError",infoE,true);
              sithinlet.verMsjError();
              return;
          }
           String tipDoc = (String)hPantalla.get("CAM_PFS_TIP_DOC");
           String numDoc = (String)hPantalla.get("CAM_PFS_NUM_DOC");
           String letDoc = (String)hPantalla.get("CAM_PFS_LET_DOC");

           // Only the number or the letter marks a document search; a type alone leaves bIdDem
           // false and does not count as a document search.
           boolean bIdDem = ((numDoc != null) || (letDoc != null) );
           // Fails with ERPFS0023 when number or letter is present without all three parts, or
           // when all three are present but UtilesPfs.validaIdPfs rejects the combination.
           if ( (bIdDem && ( (tipDoc == null) || (numDoc == null) || (letDoc == null) ) ) ||
               tipDoc != null && numDoc != null && letDoc != null &&
               !UtilesPfs.validaIdPfs(sithinlet.getTablasValores(),tipDoc,numDoc,letDoc) )
           {
							InfoError infoE = new InfoError(sithinlet.getTablasValores());
							infoE.addError("ERPFS0023");
              sithinlet.verBotonErrores("btnError",infoE,true);
              sithinlet.verMsjError();
              return;
          }
        // Example: offer parts filled and document empty gives "OFE", and ID_OFERTA is stored
        // again with the same criteria map; both filled gives "ROD".
        if (bIdOfe)
        {
          if (bIdDem)
          {
            this.tipoConsulta= "ROD";
          }
          else
          {
            this.tipoConsulta= "OFE";
            sithinlet.setIntercambio("ID_OFERTA",hPantalla);
          }
        }
        else
        {
          if (bIdDem)
          {
            this.tipoConsulta="DEM";
          }
          else
					this.tipoConsulta="ETG";

        }
        if(Debug.isMensajeEnabled())
					Debug.mensaje(this,"tipoConsulta",tipoConsulta);


        // Request data is added in a fixed order: the criteria map, the query kind, then the
        // paging and sort map.
        InfoProceso ip = new InfoProceso
                         ("CAN",procesoActualGGC(),"","CONSULTAR_GESCOMCAN_INI",sithinlet.getTablasValores());
        ip.addDatos(hPantalla);
        ip.addDatos(tipoConsulta);

        HashMap orden = new HashMap();
        orden.put ("NUMERO_PAGINA_ACTUAL",sithinlet.getIntercambio("NUMERO_PAGINA_ACTUAL"));
        orden.put ("ORDEN_TABLA_GGCAN",sithinlet.getIntercambio("ORDEN_TABLA_GGCAN"));
        orden.put ("ORDEN_TABLA_GGCAN_AD",sithinlet.getIntercambio("ORDEN_TABLA_GGCAN_AD"));
        // ID_CANDIDATO and NIF_CANDIDATO travel in the sort map and are nulled in the criteria
        // map, so they are sent once and not kept as criteria.
        if (hPantalla.get("ID_CANDIDATO")!=null){
          orden.put ("ID_CANDIDATO",hPantalla.get("ID_CANDIDATO"));
          hPantalla.put("ID_CANDIDATO", null);
        }
        if (hPantalla.get("NIF_CANDIDATO")!=null){
          orden.put ("NIF_CANDIDATO",hPantalla.get("NIF_CANDIDATO"));
          hPantalla.put("NIF_CANDIDATO",null);
        }

        ip.addDatos(orden);


		try
		{
			sithinlet.setIntercambio("MapaMsgInformativos", null);
			sithinlet.setIntercambio("Fin_Proceso_GGCan_ok",null);
			sithinlet.setIntercambio("MapaMsgErrorValidaciones",null);

			// Message maps from any earlier run are cleared just before the call, so
			// volverAPrincipal only reports messages produced by this run.
			ip = (InfoProceso)sithinlet.
				procesarPeticion(ip,
				"Emparejamiento");

			InfoError mapaMsgErrores = ip.getMapaMsgErrores();
			if(mapaMsgErrores != null && !mapaMsgErrores.isEmpty())
			{
				// When the search came from an offer ("ORIGEN_OFERTA" = "S"), the criteria panel
				// is rebuilt with the submitted values and the selection button shown, so the user
				// can correct and retry.
				if (hPantalla.get("ORIGEN_OFERTA")!=null && hPantalla.get("ORIGEN_OFERTA").equals("S")){
					sithinlet.formatearPantalla(getPanelCriterios());
					sithinlet.rellenaPanel("pnl0_AGR_CRIT_GES_CAN_TUT", hPantalla);
						sithinlet.mostrarComp("btm_Selecc");
				}

				sithinlet.verBotonErrores(btnError,ip);
				sithinlet.verMsjError();
			}
			else
			{
				// Informational messages are shown but do not stop processing; only errors end the
				// method before the list is built.
				InfoError mapaMsgInformativos =ip.getMapaMsgInformativos();
				if(mapaMsgInformativos!=null && !mapaMsgInformativos.isEmpty())
				{
					sithinlet.verBotonErrores("btnError",ip);
					sithinlet.verMsjError();
				}

				// The service reply is a list whose index 0 holds the candidates and index 1 holds
				// the offer map that volverAPrincipal reads by CAM_SCC_OFE_SEC.
				List datosServ = (List)ip.getDatos();
        ArrayList listCan = (ArrayList)datosServ.get(0);
        HashMap hmDatosDeOfes = (HashMap)datosServ.get(1);


          for (int i = 0; i < listCan.size(); i++)
          {
              InfoCandidato can = (InfoCandidato) listCan.get(i);
              // Every row starts unmarked and without a contact medium.
              can.put("CAM_ESTADO", "0");
              can.put("SELECCIONADO", "0");
              can.put("CAM_SELECCIONADO", "N");
              can.put("CAM_MED_CON",null);
              // Builds the display document id as type-number-letter, e.g. "E", "123", "K" gives
              // "E-123-K".
              can.put("CAM_CAN_ID_DEM", (String)can.get("CAM_PFS_TIP_DOC")
                       + "-" + (String) can.get("CAM_PFS_NUM_DOC")
                       +  "-" + (String)can.get("CAM_PFS_LET_DOC")
                       );
							// Name column is "APE1 APE2, NOM"; when the second surname is null it
							// becomes "APE1, NOM".
							String nomApe = (String)can.get("CAM_PFS_APE_1");
							if ((String)can.get("CAM_PFS_APE_2")!=null){
								nomApe += " " + (String)can.get("CAM_PFS_APE_2");
							}
							nomApe += ", " + (String)can.get("CAM_PFS_NOM");
							can.put("CAM_CAN_NOMBRE_APE",nomApe);
							// Offer id built the same way from authority, year and sequence joined
							// by "-".
							can.put("CAM_OFE_IDE_OFE", (String)can.get("CAM_OFE_COD_AUT") + "-" + (String)can.get("CAM_OFE_ANO_REG")
																		+ "-" + (String)can.get("CAM_OFE_NUM_SEC"));

          }

				// Reset so the scope filter below really runs for this new result.
				m_AAVcomprobado = false;
				// the last element of listCan is not a candidate and is kept out of the filtering
				List candidatosFiltrados = new ArrayList();
				for (int i=0; i<listCan.size()-1; i++){
					candidatosFiltrados.add(listCan.get(i));
				}
				// Columns checked by the scope filter: the other side of the search for OFE and
				// DEM, both for ROD and ETG.
				List camposIdentificativos = new ArrayList();
				if (this.tipoConsulta.equals("OFE")){
	              camposIdentificativos.add("CAM_DEM_IDE_DEM");
				} else if (this.tipoConsulta.equals("DEM")){
	              camposIdentificativos.add("CAM_OFE_IDE_OFE");
				} else if (this.tipoConsulta.equals("ROD")){
	              camposIdentificativos.add("CAM_OFE_IDE_OFE");
	              camposIdentificativos.add("CAM_DEM_IDE_DEM");
				} else if (this.tipoConsulta.equals("ETG")){
	              camposIdentificativos.add("CAM_OFE_IDE_OFE");
	              camposIdentificativos.add("CAM_DEM_IDE_DEM");
				}
				candidatosFiltrados = (ArrayList) filtraListaCandidatosAAV(candidatosFiltrados,camposIdentificativos);
				// Rebuilds the fixed tail that volverAPrincipal relies on: the reply's last
				// element, then an empty map as the offer slot, then a copy of the offer map. With
				// 3 candidates kept the list has 6 entries: offer slot at index 4, offer map at
				// index 5.
				candidatosFiltrados.add(listCan.get(listCan.size()-1));
				candidatosFiltrados.add(new HashMap());
				HashMap varios = new HashMap();
				varios.putAll(hmDatosDeOfes);
        candidatosFiltrados.add(varios);
        sithinlet.setDatosGGC(candidatosFiltrados);

				 // The main panel is built straight from the list just stored.
				 volverAPrincipal();
				if (sithinlet.validaCaducados(getPanelPpal(),false)){
				}
			}
		}
		catch(Exception e)
		{
			if(Debug.isErrorEnabled()) Debug.error(this, e);

			if (hPantalla.get("ORIGEN_OFERTA")!=null && hPantalla.get("ORIGEN_OFERTA").equals("S")){
				sithinlet.formatearPantalla(getPanelCriterios());
				sithinlet.rellenaPanel("pnl0_AGR_CRIT_GES_CAN_TUT", hPantalla);
				sithinlet.mostrarComp("btm_Selecc");
			}
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelCriterios(), "MENSAJE_ERROR_GRAL"));
		}


  }


  /**
   * Rebuilds the main panel from getDatosGGC: configures and fills the candidate table, restores
   * sort and selection, fills the action combos, refreshes the offer header and reports messages
   * left by the service, then prunes the exchange area.
   */
  @Override
  public void volverAPrincipal()
  {
		  this.sithinlet.formatearPantalla(getPanelPpal());
			List datosPantalla = this.sithinlet.getDatosGGC();
			// Drops the last two entries (offer slot and offer map); the element the query
			// appended after the candidates stays in this list.
			ArrayList candidatos = new ArrayList(datosPantalla.subList(0,datosPantalla.size() -2));
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"La lista de candidatos es: ",candidatos);
			HashMap hmDatosDeOfes = new HashMap();
			hmDatosDeOfes = (HashMap)datosPantalla.get(datosPantalla.size()-1);
			if(Debug.isMensajeEnabled()) Debug.mensaje(this,"hmDatosDeOfes es: ",hmDatosDeOfes);

      if(Debug.isMensajeEnabled()) Debug.mensaje(this,"tipoConsulta es: ",this.tipoConsulta);
      // For offer-based queries the table layout is set up from the offer of the first row, looked
      // up in the offer map by its CAM_SCC_OFE_SEC.
      if(this.tipoConsulta!=null && (this.tipoConsulta.equals("OFE") || this.tipoConsulta.equals("ROD")) ){
        if(Debug.isMensajeEnabled()) Debug.mensaje(this,"DENTRO ");

        if(candidatos!=null && candidatos.size()>0){
          InfoOfe ofe = new InfoOfe();
          ofe = ((InfoOfe)hmDatosDeOfes.get((String)(((HashMap)(candidatos.get(0))).get("CAM_SCC_OFE_SEC"))));
         InfoProceso ip = new InfoProceso(
             "CAN",
           this.procesoActualGGC(),
           "",
           "CONSULTAR_GESCOMCAN_INI",
           this.sithinlet.getTablasValores());
          UtilesClienteCan utilsClCan = new UtilesClienteCan(this.sithinlet);
          utilsClCan.configTaulaCand_TPOF(ip,ofe,candidatos,"AGR_GGCAN", this.getPanelPpal(),"CAM_CAN_GGC_ORD");
        }
      }


      // After a successful query this call does not filter again because m_AAVcomprobado is
      // already true; it filters only if the earlier attempt failed.
      this.rellenaTablaCanConControlAAV(candidatos);
  		this.recuperaOrdenTablaGGC();

			this.sithinlet.cambiarToolTip("AGR_GGCAN", "false");
			// A stored CAM_CAN_GGC_CRI_SEL value restores the criterion combo; without it, rows
			// whose SELECCIONADO is "1" are selected and scrolled into view.
			HashMap varios = (HashMap)datosPantalla.get(datosPantalla.size()-1);
			if ((String)varios.get("CAM_CAN_GGC_CRI_SEL")!=null) {
				this.sithinlet.seleccionarCombo("CAM_CAN_GGC_CRI_SEL",(String)varios.get("CAM_CAN_GGC_CRI_SEL"));
			}
			else{
				ArrayList valorSelec = new ArrayList();
				valorSelec.add("1");
				this.sithinlet.seleccionarTabla("AGR_GGCAN", "SELECCIONADO", valorSelec);
				this.sithinlet.verElementoSeleccionado("AGR_GGCAN");
		 }

	      ArrayList acciones = new ArrayList();

	      acciones.add("CAN.GESTION_CONVOCATORIA");
	      acciones.add("CAN.CONSDEMFROMCAN");
	      acciones.add("CAN.GESCARTAPRESEMPCAN");
	      acciones.add("CAN.REASIGNAR_TRAT_AL_CAT");
	      acciones.add("CAN.PROGRAMAR_CARTA_PRE");
	      acciones.add("CAN.PROGRAMAR_CONVO_SEL");
	      acciones.add("CAN.COMPDISPCONVOSEL");
	      acciones.add("CAN.COMPDISPCAN");
      	acciones.add("CAN.ENVIAR_CV_GESGENCAN");
	      acciones.add("CAN.CONSUOFEDEMCONF");
	      acciones.add("CAN.CONSU_RODDEMFROMCAN");

		if (Debug.isMensajeEnabled())
		    Debug.mensaje(this,"acciones sin filtrar",acciones);

	      // Each combo only lists the actions kept by sithinlet.filtrarModAcc, one combo for
	      // operations and one for reports and letters.
	      ArrayList alAccionesFiltradas = new ArrayList(this.sithinlet.filtrarModAcc(acciones));
	    	this.sithinlet.rellenaCombo("CAM_CAN_GGC_ACC_SEL",alAccionesFiltradas);

        acciones.clear();
        acciones = new ArrayList();
        acciones.add("CAN.GENERAR_CARTA_TEXTO_LIBRE_CAN");
        acciones.add("CAN.GENERAR_CARTA_DISP_NEG_PER");
        acciones.add("CAN.GENERAR_CARTA_CERTI_PER");
        acciones.add("CAN.IMPRIMIR_CV_RESUMIDO");
        acciones.add("CAN.INFORME_RECHAZO_OFERTA");

        ArrayList alAccionesFiltradas2 = new ArrayList(this.sithinlet.filtrarModAcc(acciones));
	    this.sithinlet.rellenaCombo("CAM_CAN_GGC_ACCSELINF",alAccionesFiltradas2);


      acciones.clear();
      ArrayList accSegu = new ArrayList();

      acciones.add("CAN.MODDATCAN");
      accSegu = this.sithinlet.filtrarModAcc(acciones);


      // The edit button is hidden when CAN.MODDATCAN is not kept by the filter.
      if(!accSegu.contains("CAN.MODDATCAN"))
      {
      	this.sithinlet.ocultarComp("btn0_AGR_GGCAN");
      }


			// With a selected row the offer header is re-read from the service with
			// CLAVE_MAS_DATOS_OFE; the first returned element replaces the cached offer, and with
			// no reply data the cached one is kept.
			List candidatosSel = this.sithinlet.getElementosSeleccionados("AGR_GGCAN");
			InfoOfe oferta = new InfoOfe();
			String ofeSec = null;
			if (candidatosSel!=null && candidatosSel.size()>0){
				HashMap canSel = (HashMap)candidatosSel.get(0);
				ofeSec = (String)canSel.get("CAM_SCC_OFE_SEC");
				oferta = (InfoOfe)hmDatosDeOfes.get(ofeSec);
        if(Debug.isMensajeEnabled()) Debug.mensaje("Tenemos que actualizar la cabecera de la oferta");
        InfoProceso ip = new InfoProceso("CAN", this.procesoActualGGC(), "", "CLAVE_MAS_DATOS_OFE", this.sithinlet.getTablasValores());
        ip.addDatos(oferta);
        ip = (InfoProceso)this.sithinlet.procesarPeticion(ip, "Emparejamiento");
        List datos = ip.getDatos();
        if (datos != null && !datos.isEmpty())
          oferta = (InfoOfe) datos.get(0);
        this.sithinlet.recuperaOfe = false;

        // Writes the refreshed offer back into the offer map and the offer slot so later header
        // refreshes see the new data; a failure here is logged and the panel still updates.
        List lst = this.sithinlet.getDatosGGC();
        try{
        	HashMap hmDatosDeOfes2 = (HashMap)lst.get(lst.size()-1);
        	hmDatosDeOfes2.put(ofeSec,oferta);
        	lst.set(lst.size() - 2, oferta);
        }catch(Exception e){
      		Debug.error("\nNo estan los datos de la oferta en size -2\n"+e.getMessage());
      	}
			}
			// Without a selected row the header is filled from an empty InfoOfe.
			this.sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES",oferta);
			List lst = this.sithinlet.getDatosGGC();
				lst.set(lst.size() - 2, oferta);
			// Published under "OFERTA", one of the exchange keys kept by the cleanup below.
			this.sithinlet.setIntercambio("OFERTA",oferta);

      String fecReg = (String)oferta.get("CAM_OFE_FEC_REG");
      if(fecReg!=null)
        this.sithinlet.rellenaInput("CAM_OFE_FEC_REG", (String)oferta.get("CAM_OFE_FEC_REG"));




			// Messages stored in the exchange area during the service call are replayed here,
			// wrapped in a fresh InfoProceso for the error button.
			InfoError infoInformativo = (InfoError)sithinlet.getCloneIntercambio("MapaMsgInformativos");
			InfoError infoErrores = (InfoError)sithinlet.getCloneIntercambio("MapaMsgErrorValidaciones");
			if ( (infoInformativo != null && !infoInformativo.isEmpty()) || (infoErrores != null && !infoErrores.isEmpty()) )
			{
				InfoProceso ipVAP = new InfoProceso("CAN",
			  		procesoActualGGC(),
			  		"",
			  		"CONSULTAR_GGC",
			  		sithinlet.getTablasValores());
			  	if (infoInformativo != null && !infoInformativo.isEmpty())
			  		ipVAP.getMapaMsgInformativos().putAll(infoInformativo);
			  	// Validation errors are shown only when the process flagged "Fin_Proceso_GGCan_ok"
			  	// as "S"; informational messages are always copied.
			  	String msjValidaciones = (String) sithinlet.getCloneIntercambio("Fin_Proceso_GGCan_ok");
			  	if (infoErrores != null && !infoErrores.isEmpty() && msjValidaciones != null && msjValidaciones.equals("S"))
			  		ipVAP.getMapaMsgErrores().putAll(infoErrores);

          if (Debug.isMensajeEnabled()) Debug.mensaje(this, "VAP, infoInformativo = ", infoInformativo);
          if (Debug.isMensajeEnabled()) Debug.mensaje(this, "VAP, infoErrores = ", infoErrores);
          if (Debug.isMensajeEnabled()) Debug.mensaje(this, "VAP, msjValidaciones = ", msjValidaciones);
          if (Debug.isMensajeEnabled()) Debug.mensaje(this, "VAP, ipVAP = ", ipVAP);

			  	// A shown error button gives the end-of-operation plus see-errors message;
			  	// otherwise the success message appears only for the "S" flag.
			  	if (this.sithinlet.verBotonErrores("btnError", ipVAP))
			  	{
			            StringBuffer mensa = new StringBuffer().append(this.sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_FIN_OPERACION"))
			                                               .append("\n")
			                                               .append(this.sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_VER_ERRORES"));
			            this.sithinlet.verMsjEmergente(mensa.toString());
			    }
				else if (msjValidaciones != null && msjValidaciones.equals("S"))
				{
			  		if (Debug.isMensajeEnabled())
						Debug.mensaje (this, "Finalizado con exito.");
			  		this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel(getPanelPpal(), "MENSAJE_OPERACION_EXITO"));
				}
			}
			else
			    if (Debug.isMensajeEnabled())
				Debug.mensaje (this, "Finalizado sin errores ni informativos");




         // remove every exchange entry except the ones still needed by the screen
         Object[] keys = this.sithinlet.hIntercambio.keySet().toArray();
         if (keys != null && keys.length > 0){
            for(int i = 0; i < keys.length; i++){
              String k = (String) keys[i];

              if (!k.equals("ARGUMENTOS_CONSULTA") &&
                  !k.equals("DEMANDA") &&
                  !k.equals("hPantalla") &&
                  !k.equals("LISTA_CAN") &&
                  !k.equals("LISTACAN_Y_OFERTA") &&
                  !k.equals("TIPO_CONSULTA") &&
                  !k.equals("ORDEN_TABLA_GGCAN") &&
                  !k.equals("ORDEN_TABLA_GGCAN_AD") &&
                  !k.equals("PAG_ARGS") &&
                  !k.equals("NUMERO_PAGINA_ACTUAL") &&
                  !k.equals("OFERTA") &&
                  !k.equals("VARIOS") &&
                  !k.equals("LISTA_CAN_INFORMES") &&
                  !k.equals("ORIGEN_INFORME") &&
                  !k.equals("parametros") &&
                  !k.equals("datos") &&
		  !k.equals("MEDIO_CONTACTO_FICT"))
              {
                this.sithinlet.delIntercambio(k);
              }
            }
         }
  }

  /**
   * Filters candidates by value scope through UtilesClienteCan on the first call after a reset and
   * returns the input unchanged while m_AAVcomprobado is true; scope errors are shown with the
   * error button.
   */
  private List filtraListaCandidatosAAV(List candidatos,List camposIdentificativos)
  {
     List candidatosFiltrados = candidatos;

     if (!m_AAVcomprobado)
     {
       try
       {
         UtilesClienteCan utilCan = new UtilesClienteCan();
         InfoProceso tmpIpVal = new InfoProceso(sithinlet.getTablasValores());
         candidatosFiltrados = utilCan.filtraListaCandidatosPorAmbitoValores(sithinlet,candidatos,true,tmpIpVal,camposIdentificativos);
         if ( tmpIpVal.getMapaMsgErrores().size() > 0 && sithinlet.verBotonErrores("btnError",tmpIpVal) )
         {
            sithinlet.verMsjError();
         }
          // Marked as done only after a filter run that did not throw, so the table fill can retry
          // after a failure.
          m_AAVcomprobado = true;
       }
       catch (Exception e)
       {
          Debug.error(this,e,"ERROR AL TRATAR EL A.A.V.!!!");
          // On failure the result is an empty list, so no unfiltered candidates reach the table.
          candidatosFiltrados = new ArrayList();
          m_AAVcomprobado = false;
       }
     }

    return candidatosFiltrados;
  }


  /**
   * Fills the AGR_GGCAN table through the scope filter, using the same identifying columns as
   * ejecutaConsulta; a null or empty list leaves the table untouched.
   */
  private void rellenaTablaCanConControlAAV(List candidatos)
  {
     if ( (candidatos!=null) && (!(candidatos.size()<=0))  )
     {
        List camposIdentificativos = new ArrayList();
       if (this.tipoConsulta.equals("OFE"))
       {
        camposIdentificativos.add("CAM_DEM_IDE_DEM");
       }
       else if (this.tipoConsulta.equals("DEM"))
       {
        camposIdentificativos.add("CAM_OFE_IDE_OFE");
       }
       else if (this.tipoConsulta.equals("ROD"))
       {
        camposIdentificativos.add("CAM_OFE_IDE_OFE");
        camposIdentificativos.add("CAM_DEM_IDE_DEM");
       }
       else if (this.tipoConsulta.equals("ETG"))
       {
        camposIdentificativos.add("CAM_OFE_IDE_OFE");
        camposIdentificativos.add("CAM_DEM_IDE_DEM");
       }
       sithinlet.rellenaTabla("AGR_GGCAN",filtraListaCandidatosAAV(candidatos,camposIdentificativos));
     }
  }

	/**
	 * Restores the table sort from the exchange area, writing back defaults (name column,
	 * direction "0") when missing, and syncs the order combo and the two direction checkboxes.
	 */
	@Override
	protected void recuperaOrdenTablaGGC()
	{
		String cOrden = (String)sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN");
		String tOrden = (String)sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN_AD");

		if (cOrden == null )
		{
			cOrden = "CAM_CAN_NOMBRE_APE";
			sithinlet.setIntercambio("ORDEN_TABLA_GGCAN",cOrden);
		}
		if (tOrden == null )
		{
			tOrden = "0";
			sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD",tOrden);
		}
	 // Sorting by candidate number or document id is single-column; any other column is sorted
	 // with the document id as the tie-breaker. The direction must parse as an integer.
	 if ( (StringUtils.areStringsEqual(cOrden, "CAM_SCC_CAN_NUM")) || (StringUtils.areStringsEqual(cOrden, "CAM_CAN_ID_DEM")) )  {
         this.sithinlet.ordenaTabla("AGR_GGCAN", Integer.parseInt(tOrden), cOrden);
     } else {
         List<String> alOrden = new ArrayList<String>();
         alOrden.add(cOrden);
         alOrden.add("CAM_CAN_ID_DEM");
         this.sithinlet.ordenaMultipleTabla("AGR_GGCAN", Integer.parseInt(tOrden), alOrden);
     }

		this.sithinlet.seleccionarCombo("CAM_CAN_GGC_ORD",cOrden);
		// Direction "0" checks the first box; any other value checks the second.
		if ( (tOrden != null) &&  (tOrden.equals("0")) )
		{
			if(Debug.isMensajeEnabled())
					Debug.mensaje(this,"recuperaOrdenTabla, tOrden 0");
			sithinlet.activaCheck("chk0_CAM_CAN_GGC_ORD");
			sithinlet.desactivaCheck("chk1_CAM_CAN_GGC_ORD");
			if(Debug.isMensajeEnabled())
				Debug.mensaje(this,"recuperaOrdenTabla, tOrden 0_fin");
		}
		else
		{
			if(Debug.isMensajeEnabled())
					Debug.mensaje(this,"recuperaOrdenTabla, tOrden!=0");
			sithinlet.desactivaCheck("chk0_CAM_CAN_GGC_ORD");
			sithinlet.activaCheck("chk1_CAM_CAN_GGC_ORD");
			if(Debug.isMensajeEnabled())
					Debug.mensaje(this,"recuperaOrdenTabla, tOrden!=0_fin");
		}
	}



/**
 * The offer header is refreshed from the current selection before the superclass hides the
 * tooltip.
 */
@Override
public void ocultarTooltip()
{

   this.refrescarCabecera();
   super.ocultarTooltip();
}

/**
 * Shows the offer of the first selected row in the header using the cached offer map, without a
 * service call, and writes it into the offer slot and the "OFERTA" exchange entry; with no
 * selection an empty InfoOfe is used.
 */
private void refrescarCabecera() {
     List datosPantalla = this.sithinlet.getDatosGGC();
     HashMap hmDatosDeOfes = (HashMap)datosPantalla.get(datosPantalla.size()-1);
     if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "refrescarCabecera, datosPantalla"+datosPantalla);
     if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "refrescarCabecera, hmDatosDeOfes"+hmDatosDeOfes);

     List candidatosSel = this.sithinlet.getElementosSeleccionados("AGR_GGCAN");
     InfoOfe oferta = new InfoOfe();
     String ofeSec = null;
     if (candidatosSel!=null && candidatosSel.size()>0){
         HashMap canSel = (HashMap)candidatosSel.get(0);
         ofeSec = (String)canSel.get("CAM_SCC_OFE_SEC");
         oferta = (InfoOfe)hmDatosDeOfes.get(ofeSec);
     }

     if (Debug.isMensajeEnabled())
        Debug.mensaje(this, "refrescarCabecera, ofeSec"+ofeSec);

     this.sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES",oferta);
     // Index size-2 is the offer slot built in ejecutaConsulta; the list is stored again after the
     // change.
     datosPantalla.set(datosPantalla.size() - 2, oferta);
     this.sithinlet.setDatosGGC(datosPantalla);
			this.sithinlet.setIntercambio("OFERTA",oferta);
}



/**
 * Runs the action chosen in the reports combo; an action refused by ambitoAccesoTipOfe ends here.
 * The free-text letter opens the contact-medium dialog, anything else goes to
 * ejecutarInformes_continuar.
 */
@Override
public void ejecutarInformes()
{

        if (Debug.isMensajeEnabled())
	    Debug.mensaje(this,"Inicio de ejecutarInformes");

        String accSel = sithinlet.recuperaCombo("CAM_CAN_GGC_ACCSELINF");
	global_accSel = sithinlet.recuperaCombo("CAM_CAN_GGC_ACCSELINF");
	sithinlet.setIntercambio("ORIGEN_INFORME", "");

	if (accSel != null && (!ambitoAccesoTipOfe(accSel)))
		return;

	if (accSel != null && accSel.equals("CAN.GENERAR_CARTA_TEXTO_LIBRE_CAN")){
    	    // Ordinary mail is always offered, so the dialog always opens; the electronic button
    	    // is hidden when validaMedCon("2") fails for the selection.
    	    boolean b_c_ordinario = true;
            boolean b_c_electronico  = validaMedCon("2");

    	    if ( b_c_ordinario || b_c_electronico ){
				sithinlet.abrirDialogo("dlg_SelMedCon");
                if ( !b_c_ordinario) {
                    sithinlet.ocultarComp("btn_ordinario");
                }

				if ( !b_c_electronico) {
                    sithinlet.ocultarComp("btn_electronico");
                }
      	    } else {
	    	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPanelPpal(),"MENSAJE_SIN_MEDCON"));
	    }

	} else {
       		ejecutarInformes_continuar();
	}
}


/**
 * Same flow as ejecutarInformes for the operations combo: presentation letters and call management
 * need the contact-medium dialog first, other actions go straight to ejecutar_continuar.
 */
@Override
public void ejecutar()
{
	String accSel = sithinlet.recuperaCombo("CAM_CAN_GGC_ACC_SEL");
	global_accSel = sithinlet.recuperaCombo("CAM_CAN_GGC_ACC_SEL");
	sithinlet.setIntercambio("ORIGEN_INFORME", "");

	if (accSel != null && (!ambitoAccesoTipOfe(accSel)))
		return;

	if ( (accSel != null) && ( accSel.equals("CAN.GESCARTAPRESEMPCAN") || accSel.equals("CAN.GESTION_CONVOCATORIA") ) )
	{
           boolean b_c_ordinario = true;
           boolean b_c_electronico  = validaMedCon("2");

	  if ( b_c_ordinario || b_c_electronico )
	  {
				sithinlet.abrirDialogo("dlg_SelMedCon");
		          if ( !b_c_ordinario)
		          {
			           sithinlet.ocultarComp("btn_ordinario");
               	  }

				  if ( !b_c_electronico)
				  {
					 sithinlet.ocultarComp("btn_electronico");
                   }
         }
			else
         {
			sithinlet.verMsjEmergente(
				sithinlet.getEtiquetaPanel(
					getPanelPpal(),"MENSAJE_SIN_MEDCON"
				)
			);
      }
	}
	else
	{
           ejecutar_continuar();
	}
}

/**
 * Checks the selected rows of AGR_GGCAN against a contact medium; an empty selection returns
 * false. For "2", the first row without CAM_PFS_COR_ELE or marked confidential makes it return
 * false; any other value only needs a non-empty selection.
 */
private boolean validaMedCon(String valorMedConFict){

    boolean cret = true;
    List lCandidatosGGC =  sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");

    if(lCandidatosGGC == null || lCandidatosGGC.size() == 0){
        return false;
    }

    InfoCandidato InfoCan = null;

    for (int lCan=0; lCan<lCandidatosGGC.size(); lCan++)
    {
            InfoCan = (InfoCandidato)lCandidatosGGC.get(lCan);
            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validaMedCon En Validacion numero 7.1");

            if (valorMedConFict.equals("2")){
                String perCorEle = (String)InfoCan.get("CAM_PFS_COR_ELE");
                if(perCorEle == null)
                {
                    return false;
                }
                String perConfidencial =(String) InfoCan.get("CAM_CCAA_PFS_IND_CONF");
                // Only the exact value "S" counts as confidential; null or other values pass.
                if( perConfidencial != null && perConfidencial.equals("S")){
                    if(Debug.isMensajeEnabled()) Debug.mensaje(this,"validaMedCon, es confidencial");
                    return false;
                }
            }
    }
    return cret;
}

}
