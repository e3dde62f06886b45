package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.can.interfaces.CtesClienteCan;
import net.selnelor.reglas.ofe.ValidaFormacionOfe;
import net.selnelor.reglas.ofe.ValidacionesOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceTV;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.obj.InfoSoli;

public class DelHistorialBusCandiOfe implements InterfaceAcciones, CtesClienteCan {
    
	/**
	 * This is the same code that the selection handlers pass to verMensajeInformativo when no row
	 * is selected.
	 */
	public static final String CODIGO_MENSAJE_SELECCION_OBLIGATORIA = "EROFE0090";
	
	/**
	 * Objeto principal de la participación, coordina la gestion entre los objetos
	 * delegados y el panel.
	 */
	SiThinlet m_sithinlet = null;
	
	/**
     * Informacion del proceso
     */
    InfoProceso ip = null;
    
    private InfoOfe m_oferta = null;

	
	/**
	 * Constructor de la clase DelHistorialBusCandiOfe.
	 */
	public DelHistorialBusCandiOfe(SiThinlet st){
		// Every method works through this object, so it must not be null.
		m_sithinlet = st;		
	}

	
	/**
	 * Inicia el proceso con los datos que provienen de los valores de la pantalla.
	 */
	public void iniciaProcesoPantalla(){
        if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<iniciaProcesoPantalla()");
        // This rebuilds the panel from the offer previously saved under "pantalla", for example
        // when coming back from a detail screen.
        iniciaProcesoPantalla((InfoOfe)m_sithinlet.getCloneIntercambio("pantalla"));
        if(Debug.isMensajeEnabled())
    		Debug.mensaje(this,"Los datos recuperados son ",(InfoOfe)m_sithinlet.getCloneIntercambio("pantalla"));
	}
	
	
	/**
	 * Inicia el proceso con los datos que se pasan por parametro.
	 */
	public void iniciaProcesoPantalla(InfoOfe oInfoOfePantalla){
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<iniciaProcesoPantalla(InfoOfe oInfoOfePantalla)");
		/*Inicializamos el objeto de datos de trabajo del agrupado*/
		m_oferta = oInfoOfePantalla;
		/* Dibujo el panel.*/
		m_sithinlet.formatearPantalla(getNombrePanelPrincipal());
		/* Relleno el panel con los datos de la oferta.*/
		m_sithinlet.rellenaPanel("canhistbuscan",oInfoOfePantalla);		
		/* Seleccion de la fila de la tabla*/
		m_sithinlet.seleccionarTabla("tbl0_AGR_CAN_LIST_HIST_BUS_CAN_AUT",(InfoSoli)m_sithinlet.getCloneIntercambio("seleccion"));
		m_sithinlet.seleccionarTabla("tbl0_AGR_CAN_LIST_HIST_BUS_CAN_EST",(InfoSoli)m_sithinlet.getCloneIntercambio("seleccion_esta"));
		
		// A failure while preparing does not stop the panel from showing. Error EROFE0005 is
		// recorded, the combos get default values, and the error button is shown if
		// verBotonErrores allows it.
		try{
			//Preparo la pantalla. 
			prepararPantalla(oInfoOfePantalla);
		} catch(Exception e){
			//Ha ocurrido un error al preparar la pantalla
			//se rellenan las tabla de combos.
			InfoProceso ipError = this.getInfoProceso();
			ipError.getMapaMsgErrores().addError("EROFE0005");
			ValidacionesOfe.rellenaValoresPorDefecto(m_sithinlet);
			if (m_sithinlet.verBotonErrores("btn_ERRORES",ipError)){
				m_sithinlet.verMsjError();
			}
		}	
		// prepararPantalla has already moved one tab forward. When the "detalle" value in the
		// exchange is "detalle_esta", this moves one tab further. The null check comes first so
		// that a missing value is skipped rather than compared. If prepararPantalla threw, its own
		// move did not run, so the panel ends up one tab earlier.
		if ((String)m_sithinlet.getCloneIntercambio("detalle")!=null && ((String)m_sithinlet.getCloneIntercambio("detalle")).equals("detalle_esta"))
			siguiente("tbd_Solapas");
		if(m_sithinlet.validaCaducados("canhistbuscan", false)){
			return;
		}
	}
	
	public void iniciaProceso(InfoOfe oInfoOfe){
		if(Debug.isMensajeEnabled())
			Debug.mensaje(this, "<iniciaProceso (InfoOfe oInfoOfe)");
	
		/*Inicializamos el objeto de datos de trabajo del agrupado*/
		m_oferta = oInfoOfe;
		
		// Each call builds a new request, clearing any data the constructor may have added, and
		// sends only the offer under "infoOfe".
		ip = new InfoProceso("CAN","CONSULTA_HIST_BUSQ_CANDID_OFE","","MOSTRARHISTORIAL", m_sithinlet.getTablasValores());
		ip.getDatos().clear();
		Map hDatosPantalla = new HashMap();
		hDatosPantalla.put("infoOfe",oInfoOfe);
		ip.addDatos(hDatosPantalla);
		// The response replaces ip. With no errors, its first data entry is expected to be a
		// HashMap that holds the refreshed offer under "infoOfe".
		ip = (InfoProceso)m_sithinlet.procesarPeticion(ip,"Emparejamiento");
		if(ip.getMapaMsgErrores().isEmpty()){
			//codigo si no hay errores								
			hDatosPantalla = (HashMap)ip.getDatos(0);
			if(Debug.isMensajeEnabled())
				Debug.mensaje(this,"Los datos recuperados son: ",hDatosPantalla);
			InfoOfe oInfoOfePantalla = (InfoOfe)hDatosPantalla.get("infoOfe");
			iniciaProcesoPantalla(oInfoOfePantalla);
		} else{
			// When the query fails, control and the failed ip (with its errors) pass to
			// DelHistorialBusCandiIdenOfe. The delegate is created once and then reused through
			// misDelegados.
			if((DelHistorialBusCandiIdenOfe)m_sithinlet.misDelegados.get("DelHistorialBusCandiIdenOfe") == null){
	      		m_sithinlet.misDelegados.put("DelHistorialBusCandiIdenOfe", new DelHistorialBusCandiIdenOfe(m_sithinlet));
	      	}
			((DelHistorialBusCandiIdenOfe)m_sithinlet.misDelegados.get("DelHistorialBusCandiIdenOfe")).iniciaProceso(oInfoOfe,ip);
		}
	}
		
	
	/**
	 * Preparar la pantalla antes de su visualizacion.
	 * @param  oInfoOfe Oferta con todos sus datos.
	 * @throws java.lang.Exception Si ocurre error al preparar los datos de la pantalla.
	 */
	
	
	private void prepararPantalla(InfoOfe oInfoOfe) throws java.lang.Exception{
		//Oculto entidad gestora de seguimiento si el usuario es de ésa entidad.
		
		if (ValidacionesOfe.comparaCodigoEntiGesUsuario((String)oInfoOfe.get("CAM_SEG_ETG_COD")))
			m_sithinlet.ocultarComp("fic_pnl0_AGR_OFE_DAT_ENT_GES_GES");
		
		// Cargo formacion en los combos. 
		ValidaFormacionOfe.rellenaTitulaciones(m_sithinlet, oInfoOfe);
		
		//Preparo la ocupacion
		condicionaOcu();
		
		//Preparo los datos de ubicacion. 
		ValidacionesOfe.mostrarDatosUbicacion((String)oInfoOfe.get("CAM_OFE_AMB_UBI"),m_sithinlet);
		// Pasar a la siguiente solapa.
		siguiente("tbd_Solapas");	
	}
	
	
	public void condicionaOcu(){
		InterfaceTV oTV = m_sithinlet.getTablasValores();
		String ocuCod = (String)m_sithinlet.recupera("CAM_OFE_COD_OCU_PRI");
		if (ocuCod != null){
			// The alternative-name field is filled only when the code has an entry in
			// TAICLAOC-DENOALTE. A missing field value or a missing entry leaves the field
			// untouched.
			String desc = oTV.getElemento("TAICLAOC-DENOALTE",ocuCod,null);			
			if (desc != null){
				m_sithinlet.rellena("CAM_OFE_COD_OCU_DEN_ALT", ocuCod);
			}
		}
	}
	
	
	public void aceptar(){
		if((DelHistorialBusCandiIdenOfe)m_sithinlet.misDelegados.get("DelHistorialBusCandiIdenOfe") == null){
      		m_sithinlet.misDelegados.put("DelHistorialBusCandiIdenOfe", new DelHistorialBusCandiIdenOfe(m_sithinlet));
      	}
		((DelHistorialBusCandiIdenOfe)m_sithinlet.misDelegados.get("DelHistorialBusCandiIdenOfe")).iniciaProceso();
	}
	
	/**
	 * Mueve las solapas de ese panel a la siguiente.
	 * @param tabbedName Nombre del tabbed.
	 */
	public void siguiente(Object tabbedName){
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<siguiente(Object tabbedName)");
		m_sithinlet.irTabSiguiente(tabbedName);
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,">siguiente(Object tabbedName)");
	}
	
	/**
	 * Mueve las solapas de ese panel a la anterior.
	 * @param tabbedName Nombre del tabbed.
	 */
	public void anterior(Object tabbedName){
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<anterior(Object tabbedName)");
		
		m_sithinlet.irTabAnterior(tabbedName);
        
        if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,">anterior(Object tabbedName)");
	}
	
	public void verSolicitudBusquedaSeleccionada(){
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<verSolicitudBusquedaSeleccionada()");
		// The offer is saved under "pantalla" before a detail screen opens, so that
		// iniciaProcesoPantalla() can rebuild this panel on return.
		m_sithinlet.setIntercambio("pantalla", m_oferta);
		
		InfoSoli oInfoSoli = null;
		//Obtenemos y mostramos el detalle de la fila seleccionada de la tabla
		//tbl0_AGR_CAN_LIST_HIST_BUS_CAN_AUT
		oInfoSoli = obtenerElementoSeleccionadoTabla("tbl0_AGR_CAN_LIST_HIST_BUS_CAN_AUT");
		m_sithinlet.setIntercambio("seleccion", oInfoSoli);
		
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"Elemento seleccionado-->>",oInfoSoli);

		if (oInfoSoli != null){
			if((DelHistorialBusCandiDetalle) m_sithinlet.misDelegados.get("DelHistorialBusCandiDetalle") == null){
				m_sithinlet.misDelegados.put("DelHistorialBusCandiDetalle",new DelHistorialBusCandiDetalle(m_sithinlet));					
			}

			((DelHistorialBusCandiDetalle)m_sithinlet.misDelegados.get("DelHistorialBusCandiDetalle")).verSolicitudBusqueda(m_oferta, oInfoSoli);
		}else{
			verMensajeInformativo("EROFE0090");
		}
        if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,">verSolicitudBusquedaSeleccionada()");
	}
	/**
	 * Ver los datos (solicitud y resultados sondeo)
	 * de sondeo estatal de la selección de la tabla de sondeo estatal.
	 */
	public void verSolicitudBusquedaEstaSeleccionada(){
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<verSolicitudBusquedaEstaSeleccionada()");
		InfoSoli oInfoSoli = null;
		m_sithinlet.setIntercambio("pantalla", m_oferta);
		oInfoSoli = obtenerElementoSeleccionadoTabla("tbl0_AGR_CAN_LIST_HIST_BUS_CAN_EST");
		m_sithinlet.setIntercambio("seleccion_esta", oInfoSoli);

		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"Elemento seleccionado-->>",oInfoSoli);
			
		if (oInfoSoli != null){
			if((DelHistorialBusCandiDetalleEsta) m_sithinlet.misDelegados.get("DelHistorialBusCandiDetalleEsta") == null){
				m_sithinlet.misDelegados.put("DelHistorialBusCandiDetalleEsta",new DelHistorialBusCandiDetalleEsta(m_sithinlet));									
			}
			
			((DelHistorialBusCandiDetalleEsta)m_sithinlet.misDelegados.get("DelHistorialBusCandiDetalleEsta")).verSolicitudBusqueda(m_oferta, oInfoSoli);			
		}else{
			verMensajeInformativo("EROFE0090");
		}

        if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,">verSolicitudBusquedaSeleccionada()");
	}
	
	/**
	 * Ver los datos del sondeo estatal seleccionado.
	 * Resultados del sondeo estatal.
	 */
	public void verResSolicitudBusquedaEstaSeleccionada(){
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<verResuSolicitudBusquedaEstaSeleccionada()");
		InfoSoli oInfoSoli = null;
		m_sithinlet.setIntercambio("pantalla", m_oferta);
		
		// Unlike the other handlers, this one does not store the selection in the exchange, so
		// reopening the panel does not reselect this row.
		oInfoSoli = obtenerElementoSeleccionadoTabla("tbl0_AGR_CAN_LIST_HIST_BUS_CAN_EST");
			
		if (oInfoSoli != null){
			ip = new InfoProceso("CAN","CONSULTA_HIST_BUSQ_CANDID_OFE","","CMD_CONSULTAR_RESU__BUSQUEDA_ESTATAL", m_sithinlet.getTablasValores());
			ip.getDatos().clear();
			Map hDatosPantalla = new HashMap();
			hDatosPantalla.put("infoSoli",oInfoSoli);
			ip.addDatos(hDatosPantalla);	
			ip = (InfoProceso)m_sithinlet.procesarPeticion(ip,"Emparejamiento");
			if (m_sithinlet.verBotonErrores("btn0_ERRORES",ip)){
					m_sithinlet.verMsjError();
			}else{
				// Only the first entry of the results list fills the dialog. A null or empty list
				// shows MENSAJE_SIN_RESULTADOS instead of opening it.
				if (((InfoSoli)ip.getDatos(0)).getResultadosSondeoEstatal()!= null && ((InfoSoli)ip.getDatos(0)).getResultadosSondeoEstatal().size()>0){
					HashMap hmResultados = (HashMap)((InfoSoli)ip.getDatos(0)).getResultadosSondeoEstatal().get(0);
					if(Debug.isMensajeEnabled())
						Debug.mensaje(this," hmResultados = ",hmResultados);
					m_sithinlet.abrirDialogo("dlgcanressondeoestofe");
					m_sithinlet.rellenaPanel("pnl0_AGR_RESULTADOS_SONDEO_ESTATAL",hmResultados);
				}
				else{
					m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel("canhistbuscan","MENSAJE_SIN_RESULTADOS"));
				}
			}	
		}else{
			verMensajeInformativo("EROFE0090");
		}

        if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,">verResuSolicitudBusquedaEstaSeleccionada()");
	}

	/**
	 * Obtener elemento seleccionado de la tabla con el nombre strNombreTabla.
	 * @param strNombreTabla El nombre de la tabla.
	 */
	private InfoSoli obtenerElementoSeleccionadoTabla(String strNombreTabla){
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<obtenerElementoSeleccionadoTabla(String strNombreTabla)");
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"Nombre tabla-->>",strNombreTabla);
		Object tabla;
        tabla = m_sithinlet.find(strNombreTabla);
        // Callers treat a null result as "no row selected" and answer it with EROFE0090.
        InfoSoli fila = (InfoSoli)m_sithinlet.getElementoSeleccionado(tabla);
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,">obtenerElementoSeleccionadoTabla(String strNombreTabla)");
		return fila;
	}
	
	
	public void copiarSolicitudBusquedaSeleccionada(){
        if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<copiarSolicitudBusquedaSeleccionada()");
		m_sithinlet.setIntercambio("pantalla", m_oferta);
		InfoSoli oInfoSoli = null;
		//Obtenemos los datos de la fila seleccionada de la tabla
		//tbl0_AGR_CAN_LIST_HIST_BUS_CAN_AUT
		oInfoSoli = obtenerElementoSeleccionadoTabla("tbl0_AGR_CAN_LIST_HIST_BUS_CAN_AUT");
		m_sithinlet.setIntercambio("seleccion", oInfoSoli);
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"Elemento seleccionado-->>",oInfoSoli);
		
		if(oInfoSoli != null){
			// Only requests whose CAM_SOL_SOL_TIP_PROC equals "2" can be copied. Any other value
			// shows MSJ_COPIAR_SONDEO and nothing is sent.
			if (!((String)oInfoSoli.get("CAM_SOL_SOL_TIP_PROC")).equals("2")){
				m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel("canhistbuscan","MSJ_COPIAR_SONDEO"));
				return;
			}else{
				//Obtenemos el infoSoli completo con todos sus datos.
				ip = new InfoProceso("CAN","CONSULTA_HIST_BUSQ_CANDID_OFE","","DETALLEBUSQUEDA", m_sithinlet.getTablasValores());
				ip.getDatos().clear();
				Map hDatosPantalla = new HashMap();
				hDatosPantalla.put("infoSoli",oInfoSoli);
				hDatosPantalla.put("infoOfe",m_oferta);
				ip.addDatos(hDatosPantalla);	
				ip = (InfoProceso)m_sithinlet.procesarPeticion(ip,"Emparejamiento");
				if (m_sithinlet.verBotonErrores("btn0_ERRORES",ip)){
						m_sithinlet.verMsjError();
				} else{
					hDatosPantalla = (HashMap)ip.getDatos(0);
					if(Debug.isMensajeEnabled())
						Debug.mensaje(this,"Los datos recuperados son: ",hDatosPantalla);
					oInfoSoli = (InfoSoli)hDatosPantalla.get("infoSoli");
					// The offer returned by the server replaces m_oferta, so any later refresh or
					// detail view uses this version rather than the row-level one.
					m_oferta = (InfoOfe)hDatosPantalla.get("infoOfe");
					
					if((DelHistorialBusCandiDetalle)m_sithinlet.misDelegados.get("DelHistorialBusCandiDetalle") == null){
						m_sithinlet.misDelegados.put("DelHistorialBusCandiDetalle", new DelHistorialBusCandiDetalle(m_sithinlet));
					}
					((DelHistorialBusCandiDetalle)m_sithinlet.misDelegados.get("DelHistorialBusCandiDetalle")).oInfoOfeEntrada = m_oferta;
					//Inicio proceso sondeo estatal en copia
					if((DelSondeoOfertaCan)m_sithinlet.misDelegados.get("DelSondeoOfertaCan") == null){
						m_sithinlet.misDelegados.put("DelSondeoOfertaCan", new DelSondeoOfertaCan(m_sithinlet));
					} 
					((DelSondeoOfertaCan)m_sithinlet.misDelegados.get("DelSondeoOfertaCan")).iniciaProceso(m_oferta, oInfoSoli);
					if(m_sithinlet.validaCaducados("cansondeooferta", false)){
					}
				}				
			}	
		}else{
			verMensajeInformativo("EROFE0090");
		}
        
        if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,">copiarSolicitudBusquedaSeleccionada()");
	}
	
	/**
	 * Refrescar la pantalla de historial de busquedas
	 * de candidatos
	 */
	public void refrescarHistorialBusCandi(){
		// A refresh sends the whole query to the server again with the current offer, instead of
		// reusing the data already on screen.
		iniciaProceso(m_oferta);
	}
	
	
	public void verMensajeInformativo(String codigoMensaje){
		// A code that is missing from the ERRORES table produces an empty message rather than
		// null.
		String msgInformativo = m_sithinlet.getTablasValores().getElemento("ERRORES", codigoMensaje, "");
		m_sithinlet.verMsjEmergente(msgInformativo);
	}
	
	/**
	 * Manejador del menu para la itinerancia. Este método abre
	 * el dialogo de itinerancia.
	 */
	public void itinerancia(){
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<itinerancia()");
    	
    	String strNombreDialogoItinerancia = "dlgofeiti";
    	
    	if(Debug.isMensajeEnabled())
    		Debug.mensaje(this,"Dialogo: ",strNombreDialogoItinerancia);
    	
    	insertarInfoTabla(strNombreDialogoItinerancia);
    	
    	if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,">itinerancia()");
	}
	
	/**
	 * Abre el dialogo indicado y rellena sus valores.
	 */
	public void insertarInfoTabla(String nombreDialogo){
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<insertarInfoTabla(String nombreDialogo)");
		m_sithinlet.abrirDialogo(nombreDialogo);
		setValoresDlg(nombreDialogo);
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<insertarInfoTabla(String nombreDialogo)");
	}
	
	/**
	 * Cierra el diálogo.
	 */
	public void cierraDialogo(String dialogo){
		m_sithinlet.cerrarDialogo(dialogo);	
		
	}
	
	/**
	 * Rellena los datos del dialogo indicado.
	 * @param nombreDialogo Nombre del dialogo.
	 */
	protected void setValoresDlg(String nombreDialogo){
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,"<setValoresDlg(String nombreDialogo)");
		// nombreDialogo must not be null. Only dlgofeiti and the four dlgofeagrcomges dialogs get
		// values; any other name opens with nothing filled in here.
		if (nombreDialogo.equals("dlgofeiti")){
			m_sithinlet.rellena("AGR_OFE_DAT_UBI_ITI",m_oferta.get("AGR_OFE_DAT_UBI_ITI"));
		}
		else if (nombreDialogo.equals("dlgofeagrcomgespro")||nombreDialogo.equals("dlgofeagrcomgesisla")||nombreDialogo.equals("dlgofeagrcomgesmun")||nombreDialogo.equals("dlgofeagrcomgesentsup")){
			// This is null when the system property is not set.
			m_sithinlet.rellena("CAM_OFE_COM_AUT_FIL",System.getProperty("sicas.codigo.comunidad"));
		}
		if(Debug.isMensajeEnabled())
        	Debug.mensaje(this,">setValoresDlg(String nombreDialogo)");
	}
	


	/**
	 * Map de Strings cabecera/descriptor que se quiere que maneje el objeto.
	 * @return Map con todos los paneles que necesita el objeto.
	 */
	public static Map getPaneles(){
		// The key must match getNombrePanelPrincipal and the panel name used in rellenaPanel and
		// validaCaducados.
		Map toReturn = new HashMap();
		toReturn.put("canhistbuscan","can/canhistbuscan");
		return toReturn;
	}
	
	/**
	 * Map de Strings cabecera/descriptor que se quiere que maneje el objeto.
	 * @return Map con todos los dialogos que necesita el objeto.
	 */
	public static Map getDialogos(){
		// The keys must match the names passed to abrirDialogo and setValoresDlg.
		Map toReturn = new HashMap();
		toReturn.put("dlgofeiti","ofe/dialogos/dlgofeiti");
		toReturn.put("dlgcanressondeoestofe","can/dialogos/dlgcanressondeoestofe");
		return toReturn;
	}
	
	
	protected String getNombrePanelPrincipal(){
		return "canhistbuscan";
	}
	
	/**
     * InfoProceso vacia utilizada para las acciones de consulta.
     * @return InfoProceso vacia.
     */
    protected InfoProceso getInfoProceso(){
        // This is used only to collect errors for display. Its module is "OFE" and it carries no
        // action, unlike the "CAN" requests sent by this class.
        return new InfoProceso("OFE","","","",m_sithinlet.getTablasValores());
    }

}
