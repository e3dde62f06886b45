package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClInformarCartaPreProgramada;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.SicasException;

public class DelInformarCartaPresProgramada implements InterfaceAcciones, InterfaceGenericaEntidades, CtesReglasGlobal {


	/** Esta variable en el cliente nos servirá para poder accesar a la lógica del Thinlet. */
	protected SiThinlet sithinlet = null;

	HashMap oferta = null;

	int estado_convoSel = -1;

	ArrayList listCand;

	HashMap hPantalla;

	/** para saber si el A.A.V. fue correctamente comprobado, de forma global, independientemente del prog. que se seleccione. */
	private boolean m_AAVcomprobado = false;

	/**Constructor.*/
	public DelInformarCartaPresProgramada(SiThinlet st){
		sithinlet = st;
	}//Fin DelInformarCartaPresProgramada(SiThinlet st).

	public void consultaCandidatos() {

		//Cogemos el panel para poder pasarlo al servidor
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"<aceptar()");
		// ejecutaConsulta reads the identification from hPantalla, so hPantalla has to be filled
		// before that method runs.
		hPantalla = sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
		ejecutaConsulta("btnError");
	}//Fin public void consultaCandidatos().

	public void ejecutaConsulta(String botonError){
		String codAut = (String) hPantalla.get("CAM_OFE_COD_AUT");
		String anyo = (String) hPantalla.get("CAM_OFE_ANO_REG");
		String numSec = (String) hPantalla.get("CAM_OFE_NUM_SEC");

		// All three offer identification fields are required. Otherwise a message is shown, no
		// request is sent, and oferta keeps its previous value.
		if(!(( codAut != null ) && ( anyo != null ) && ( numSec != null )))	{
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe","MENSAJE_ID_OFERTA_INCOMPLETO"));
		}else{
			oferta = hPantalla;
			InfoProceso ip = new InfoProceso("CAN", "INFORME_CITAPROG_CARTAPRE", "", "CONSULTALISTACAN",sithinlet.getTablasValores());
			ip.addDatos(hPantalla);
			ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Hemos vuelto del servidor");

			InfoError mapaMsgErrores = ip.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()){
				sithinlet.verBotonErrores("btnError", ip);
				sithinlet.verMsjError();
			}else{
				InfoOfe ofe = (InfoOfe) ip.getDatos(0);
				List datosServ  = ip.getDatos();
				// The flag is reset so that every new query is filtered again. Without this,
				// filtraListaCandidatosAAV would return later lists unfiltered after the first
				// successful check.
				m_AAVcomprobado = false;
				List camposIdentificativos = new ArrayList();
				camposIdentificativos.add("CAM_DEM_IDE_DEM");
				List datosServAux = new ArrayList();
				datosServAux.addAll(datosServ);
				//El primer elemento es la oferta; el resto son los candidatos
				datosServAux.remove(0);
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La lista de candidatos ANTES DE FILTRAR: ", datosServAux);
				datosServAux = this.filtraListaCandidatosAAV(datosServAux, camposIdentificativos);
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La lista de candidatos filtrados: ", datosServAux);
				ArrayList candidatos = new ArrayList();

				for (int i=0; i<datosServAux.size(); i++){
					InfoCandidato can =(InfoCandidato) datosServAux.get(i);
					// This "TIP-NUM-LET" format is what buscarPorNID cuts apart, so the separators
					// and their order must stay as they are.
					can.put("CAM_CAN_ID_DEM", (String)can.get("CAM_PFS_TIP_DOC")+"-"+(String)can.get("CAM_PFS_NUM_DOC")+"-"+(String)can.get("CAM_PFS_LET_DOC"));
					// The label has the form "APE1 APE2, NOM", for example "Garcia Lopez, Ana".
					// The second surname is added only when it is present.
					String nomApe = (String) can.get("CAM_PFS_APE_1");
					if((String) can.get("CAM_PFS_APE_2")!=null)
						nomApe+=" "+(String) can.get("CAM_PFS_APE_2");
					nomApe+=", "+(String) can.get("CAM_PFS_NOM");
					can.put("CAM_CAN_NOMBRE_APE",nomApe);
					candidatos.add(can);
				}
				sithinlet.setIntercambio("OFERTA",ofe);
				sithinlet.setIntercambio("CANDIDATOS",candidatos);

				this.verListaCan();
			}
		}
	}

	public void limpiarOfe()	{
		sithinlet.limpiar("CAM_OFE_NUM_SEC");
		sithinlet.mostrarComp("btm_Selecc");
	}//Fin limpiarOfe()

	/**
	 * Método que filtra la lista recibida mediante InfoProceso, siempre y cuando el A.A.V. de
	 * información del Servicio Público estatal se haya conseguido obtener exitosamente. En
	 * caso de que se falle la comprobación del A.A.V. la lista devuelta será igual a la lista
	 * recibida.
	 * @param pListaDatos lista con los datos ya recuperados y por filtrar.
	 * @param camposIdentificativos la listas con los nombres de los campos que identificarán a cada registro de la lista a filtrar.
	 * @return la lista de elementos filtrada para poder dejar sólo los adecuados para el usuario.
	 */
	private List filtraListaCandidatosAAV(final List pListaDatos, List camposIdentificativos){
		List listaFiltrada = pListaDatos;    //por defecto la lista de entrada es la misma que la de salida
		//HAY QUE FILTRAR EL A.A.V.
		if (!m_AAVcomprobado){
			try{
				UtilesClienteCan utilCan = new UtilesClienteCan();
				InfoProceso tmpIpVal = new InfoProceso(sithinlet.getTablasValores());

				listaFiltrada = utilCan.filtraListaCandidatosPorAmbitoValores(sithinlet, pListaDatos, true, tmpIpVal, camposIdentificativos);
				//Ahora miramos si ha habido algún error en el filtro para poder indicárselo al usuario
				if (tmpIpVal.getMapaMsgErrores().size()>0 && sithinlet.verBotonErrores("btnError", tmpIpVal)){
					sithinlet.verMsjError();
				}
				m_AAVcomprobado = true;
			}catch(Exception e){
				Debug.error(this,e,"ERROR AL TRATAR EL A.A.V.!!!");
				listaFiltrada = pListaDatos;  //En caso de error se devuelve la lista sin filtrar
				m_AAVcomprobado = false;
			}
		}
		return listaFiltrada;
	}//Fin de filtraListaCandidatosAAV(final List pListaDatos, List camposIdentificativos)

	/** Ver la lista de candidatos que tenemos correspondiente a la oferta recibida. */
	private void verListaCan(){
		try{
			sithinlet.formatearPantalla("cancitacartapresprog");
			InfoOfe oferta = (InfoOfe) sithinlet.getCloneIntercambio("OFERTA");

			ArrayList candidatos = (ArrayList) sithinlet.getCloneIntercambio("CANDIDATOS");

			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La lista de candidatos es: ", candidatos);

			sithinlet.rellenaTabla("AGR_LISTA_CAN_OFE", candidatos);
			// The first sort is by name with 0, the same value ordenarTablaAsc passes.
			sithinlet.ordenaTabla("AGR_LISTA_CAN_OFE", 0, "CAM_CAN_NOMBRE_APE");
			// The combo is set to the name field, so a later ordenarTabla sorts by the same
			// column.
			sithinlet.seleccionarCombo( "CAM_CAN_GGC_ORD" , "CAM_CAN_NOMBRE_APE");

			sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES",oferta);

		}catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this,e);
		}
	}//Fin verListaCan().
	
	
	public void completarNID(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"completarNID");
	    (new DelCondicionaPfs(sithinlet)).condicionaNumeroDocumentoIdentidad("CAM_CAN_NID_BUSCA_GGC_ORD");
	}//Fin de completarNID()

	public void buscarPorNID(){
		String nid=(String)sithinlet.recupera("CAM_CAN_NID_BUSCA_GGC_ORD");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El NID que buscamos es: " , nid);
		int num = 0;
		// Only a null value is rejected here. Any other text is compared as typed.
		if ( nid == null ) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancitacartapresprog","MENSAJE_FALTA_NID_BUSCA"));
			return;
		}else{
			List candidatos = sithinlet.recuperaTabla("AGR_LISTA_CAN_OFE");

			for (int i=0;i<candidatos.size(); i++){
				HashMap can = (HashMap) candidatos.get(i);

				String canNID = (String) can.get("CAM_CAN_ID_DEM");
				canNID = canNID.substring(canNID.indexOf("-")+1,canNID.lastIndexOf("-"));
				if (canNID.equals(nid)){
					// Every row is rewritten with "0" or "1", and more than one row can match the
					// same NID.
					can.put("SELECCIONADO","1");
					num++;
				}else can.put("SELECCIONADO","0");
			}

			// With no match the table is not refilled, so the selection shown before the search is
			// kept.
			if (num == 0 ) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancitacartapresprog","MENSAJE_NO_EXISTE_NID_BUSCA"));
				return;
			}
			// The table is refilled so the new SELECCIONADO values reach the widget before rows
			// with "1" are selected.
			sithinlet.rellenaTabla("AGR_LISTA_CAN_OFE", candidatos);
			ArrayList valorSelec = new ArrayList ();
			valorSelec.add("1");
			sithinlet.seleccionarTabla("AGR_LISTA_CAN_OFE","SELECCIONADO",valorSelec);
		}
	}//Fin de buscarPorNID()

	public void ordenarTabla(){
		// The checkbox state picks the direction, and the combo picks the field.
		if (sithinlet.activadoCheck("chk0_CAM_CAN_GGC_ORD"))
			ordenarTablaAsc();
		else
			ordenarTablaDesc();
	}//Fin de ordenarTabla()

	public void ordenarTablaAsc(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estamos en ordenar ascendente");
		sithinlet.ordenaTabla("AGR_LISTA_CAN_OFE", 0, (String)sithinlet.getElementoSeleccionado("CAM_CAN_GGC_ORD"));
	}//Fin de ordenarTablaAsc()

	public void ordenarTablaDesc(){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estamos en ordenar descendente");
		sithinlet.ordenaTabla("AGR_LISTA_CAN_OFE", 1, (String)sithinlet.getElementoSeleccionado("CAM_CAN_GGC_ORD"));
	}//Fin de ordenarTablaDesc()

	/**
	 * Mostrar el tooltip correspondiente a la persona que tenemos seleccionada.
	 */
	public void mostrarTooltip(){
		//Tengo que ver cuál es el seleccionado para que pueda salirme un tooltip bueno
		List lCandidatos =  sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_OFE");
		int tamd = lCandidatos.size();
		// The tooltip is changed only when exactly one row is selected.
		if (tamd == 1){
			sithinlet.cambiarToolTip("AGR_LISTA_CAN_OFE","");
		}
	}//Fin de mostrarTooltip()

    /** Oculta el tooltip. */
	public void ocultarTooltip(){
	        sithinlet.cambiarToolTip("AGR_LISTA_CAN_OFE","false");
	}//Fin de ocultarTooltip().
    
    public void generarInforme() {
    	listCand = (ArrayList) sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_OFE");

      // listCand keeps the selection so that later steps such as dlgAceptarInforme work on these
      // candidates. With an empty selection a message is shown and no letters are generated.
      if (listCand.size() == 0) {
      	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancitacartapresprog","MENSAJE_SEL_UN_CAN"));
	  } else 
	      GenerarCartas();	
    }//Fin public void generarInforme() 

    public void GenerarCartas() {    	
    	try {    		
    		if (Debug.isMensajeEnabled()) Debug.mensaje(this, " GenerarCartas() 2");
    		// The selected candidates are published under LISTA_CAN_INFORMES before gcp.init runs.
    		sithinlet.setIntercambio("LISTA_CAN_INFORMES",listCand);
    		((ClInformarCartaPreProgramada) sithinlet).gcp.init("5");
    		if (Debug.isMensajeEnabled()) Debug.mensaje(this, " GenerarCartas() 2a");
    		// With one or no selected candidates, this branch returns before marking anything and
    		// before restarting the process.
    		if( ((ClInformarCartaPreProgramada) sithinlet).gcp.seVeDialogoPre_InfCarPreProg == 1 ) {
    			// El usuario no ha elegido la opción 'Imprimir todos' y hay que
    			// informar sólo como CITA PROGRAMADA a los impresos.
    			// Para ello, recuperar de datos los candidatos impresos y 
    			// filtrar los que tenemos impresos de la lista listCand
    			if( listCand==null || listCand.isEmpty() || listCand.size()<=1 ) return;
    			InformarSoloCandsImpresos();
    	    	((ClInformarCartaPreProgramada)sithinlet).ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
    	    	sithinlet.mostrarComp("btm_Selecc");
    		} else {
    			// El usuario ha elegido la opción 'Imprimir todos' o hemos abortado la impresión
                // Si listCand esta vacia no imprimimos ninguna carta
    			if( listCand != null && !listCand.isEmpty() && listCand.size() > 0 ) {
    			   aCitaInformada(listCand);    			
    			  // se reinicia el proceso con la oferta tecleada pnl0_AGR_OFE_IDE_OFE
    			  ((ClInformarCartaPreProgramada)sithinlet).ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
    			  sithinlet.mostrarComp("btm_Selecc");
    			}
    		}    		
    	}catch (Exception e){
    		if (Debug.isErrorEnabled()) Debug.error(this, e);
    	}

	}//GenerarCartas()
        
   /* Aqui hay que generar las cartas, y si las cargaron bien hay que 
      cambiar el estado a Informada en bbdd*/

    public void dlgAceptarInforme() {
        try {
    		if (Debug.isMensajeEnabled()) Debug.mensaje(this, " dlgAceptarInforme() 1");
    		((ClInformarCartaPreProgramada) sithinlet).gcp.informeCartaPresEmp.aceptarDocumento();
    		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInforme() 1a" );
    		((ClInformarCartaPreProgramada) sithinlet).gcp.esperaSalidaInformePresEmp();

    		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInforme() 1b" );
    		((ClInformarCartaPreProgramada) sithinlet).gcp.accionSegunEstado();

		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "OOOOOOOOOOOOOOOOOO dlgAceptarInforme() estado="+((ClInformarCartaPreProgramada) sithinlet).gcp.informeCartaPresEmp.estado_InfCarPreProg);

				// Candidates are marked as informed only when the state is 1 after
				// accionSegunEstado. The process restart below runs in every state.
				if (((ClInformarCartaPreProgramada) sithinlet).gcp.informeCartaPresEmp.estado_InfCarPreProg==1) {
					if (Debug.isMensajeEnabled()) Debug.mensaje(this, "OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInforme() 1d" );
					aCitaInformada(listCand);   		
		                  }
		//se reinicia el proceso con la oferta tecleada pnl0_AGR_OFE_IDE_OFE
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInforme() 1e" );
		((ClInformarCartaPreProgramada)sithinlet).ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
		sithinlet.mostrarComp("btm_Selecc");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgAceptarInforme() 1f" );
                
                } catch (Exception e){
                   if (Debug.isErrorEnabled()) Debug.error(this,e);
                }

    } // dlgAceptarInforme()

    public void dlgCerrarInforme() {
        try {
	   if (Debug.isMensajeEnabled()) Debug.mensaje(this, "OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO dlgCerrarInforme() 1" );
	   ((ClInformarCartaPreProgramada) sithinlet).gcp.informeCartaPresEmp.cerrarDialogo();                
         } catch (Exception e){
            if (Debug.isErrorEnabled()) Debug.error(this,e);
         }

    } // dlgCerrarInforme()


    private void InformarSoloCandsImpresos(){
      String perCod2;
      String ofeSec2;
      String perCod;
      String ofeSec;
      try{
    	  if (Debug.isMensajeEnabled()) Debug.mensaje(this, " InformarSoloCandsImpresos() " );
    	ArrayList listaCand2 = (ArrayList) sithinlet.getCloneIntercambio("datos");
       	if (Debug.isMensajeEnabled()) Debug.mensaje(this, "listaCand2 = "+ listaCand2 );
        	 // A null or empty "datos" list marks no candidate.
        	 if( listaCand2!=null && !listaCand2.isEmpty() ) {
        		 ArrayList candsAImprimir = new ArrayList();
        		 for(int i=0;i<listaCand2.size();i++){
        			HashMap hmCand2 = (HashMap)listaCand2.get(i);
        	        perCod2 = (String)hmCand2.get("CAM_PFS_COD");
        	        ofeSec2 = (String)hmCand2.get("CAM_OFE_IDE_OFE_BDA");
        	        if( listCand!=null && !listCand.isEmpty()){
        	        	for(int j=0;j<listCand.size();j++){
        	        		InfoCandidato hmCand = (InfoCandidato)listCand.get(j);
        	        	    perCod = (String)hmCand.get("CAM_SCC_PER_COD");
        	        	    ofeSec = (String)hmCand.get("CAM_SCC_OFE_SEC");
		    	        	// A selected candidate is matched to a printed entry by person code
		    	        	// and offer sequence, even though the field names differ between the
		    	        	// two lists. The break adds at most one candidate per printed entry. A
		    	        	// null perCod or ofeSec throws, the exception is logged below, and
		    	        	// nothing is marked.
		    	        	if( perCod.equals( perCod2 ) && ( ofeSec.equals(ofeSec2) ) ) {
		    	        		candsAImprimir.add( (InfoCandidato)hmCand );
		    	        		break;
		    	        	}
        	        	}
        	        }        	        	
        		 }
        		 // candsAImprimir is never null here. Only the emptiness test decides whether the
        		 // server is called.
        		 if( candsAImprimir!=null && !candsAImprimir.isEmpty() ) {
            	      if (Debug.isMensajeEnabled()) Debug.mensaje(this, "candsAImprimir = "+ candsAImprimir );
        			 aCitaInformada(candsAImprimir);
        		 }
        	  }
        	  if (Debug.isMensajeEnabled()) Debug.mensaje(this, "fin InformarSoloCandsImpresos() " );
      }catch (Exception e){
           if (Debug.isErrorEnabled()) Debug.error(this,e);
      }
    }// private void InformarSoloCandsImpresos()

     
    /**
     * Envía al servidor el IP con la lista de candidatos para marcar el estado de su carta
     * como informada.
     * @param alCansImpresos ArrayList con la lista de candidatos imprimidos.
     * @throws SicasException si ocurre algún error específico.
     */
    private void aCitaInformada (ArrayList alCansImpresos) throws SicasException {
            try {
            	if (Debug.isMensajeEnabled()) Debug.mensaje(this, "aCitaInformada");
            	InfoProceso ip = new InfoProceso("CAN", "INFORME_CITAPROG_CARTAPRE", "", "CLAVE_PROGRAMAR_INFORMAR_CP",sithinlet.getTablasValores());
                ip.addDatos(alCansImpresos);
                ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
            	
            	InfoError mapaMsgErrores = ip.getMapaMsgErrores();
            	// Server errors are shown but not thrown, so callers go on and restart the process
            	// even when marking failed.
            	if (!mapaMsgErrores.isEmpty()){
                        if (Debug.isMensajeEnabled()) Debug.mensaje(this, "OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO aCitaInformada() 2b" );
            		sithinlet.verBotonErrores("btnError",ip);
                	sithinlet.verMsjError();
                        }

                if (Debug.isMensajeEnabled()) Debug.mensaje(this, "OOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO aCitaInformada() 2j" );

            } catch (Exception e){
            	if (Debug.isErrorEnabled()) Debug.error(this,e);
               // Only the message of the original exception is kept. Both callers catch it and
               // just log it.
               throw new SicasException(e.getMessage());
            }
    }


	/** Carga los paneles necesarios para esta opcion */
	public static Map getPaneles() {
      Map toReturn = new HashMap();
		toReturn.put("canofeconsuofe", "can/canofeconsuofe");
		toReturn.put("cancitacartapresprog", "can/cancitacartapresprog");
		toReturn.put("canlistamasdatos", "can/canlistamasdatos");
		toReturn.put("cancompdisp", "can/cancompdisp");
      return toReturn;
   }

	/** Carga los dialogos necesarios para esta opcion */
   public static Map getDialogos(){
      // The dialogs are those of DelCartaPresEmpCan.
      return DelCartaPresEmpCan.getDialogos();
   }

}
