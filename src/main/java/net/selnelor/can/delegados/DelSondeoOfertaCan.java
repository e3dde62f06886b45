/*
 * Drives the screen that builds a candidate search from an existing offer, working through the
 * applet passed to the constructor and the helper delegates kept in its misDelegados map.
 * iniciaProceso must run first: it stores the offer and the request, takes deep copies of both,
 * fetches the validation delegate into valida, and fills the main panel through presentaPantalla,
 * which conditions fields by offer type and by template. While the screen is open, the insert,
 * modify, view and delete handlers move rows between dialogs and screen tables, and validaDialogo
 * checks each row through valida. lanzarSondeo reads the whole panel back, validates the 18
 * sub-tabs, the cross-tab rules and the template, and saves the request with CREARSOLI. It then
 * runs either an estimate followed by a complete search, or an informative search. m_oferta,
 * m_soli, their copies, m_plantilla and the lazily loaded central-pool and template maps are the
 * state shared between these calls.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClEmpaEstatalCan;
import net.selnelor.can.ClSondeoLibreCan;
import net.selnelor.can.ClSondeoOfertaCan;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.reglas.ofe.ValidacionesOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.selnelor.util.ofe.UtilesClienteOfe;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.obj.InfoGrupoPlantilla;
import net.obj.InfoOfe;
import net.obj.InfoPlantillaOferta;
import net.obj.InfoProceso;
import net.obj.InfoSoli;
import net.obj.UtilesInfo;
import net.util.DeepClone;
import net.util.StringUtils;
import net.util.can.UtilCandidatos;

/**
 * Delegado para la gestión del proceso del Sondeo de ofertas CAN
 */
public class DelSondeoOfertaCan implements InterfaceAcciones, InterfaceSoli, InterfaceGenericaEntidades
{
	/** Instancia del applet */
	protected SiThinlet sithinlet = null;
	
	/**
	* El constructor de la clase.
	* @param st El applet sobre el que actúa el delegado.
	*/
	public DelSondeoOfertaCan(SiThinlet st) 
	{ 
		// Only the applet reference and a fresh UtilCandidatos are set here; the offer, the
		// request and the validation delegate stay null until iniciaProceso runs, and most
		// handlers dereference them.
		sithinlet = st;
		utilCan = new UtilCandidatos();
	}
	
	/**
	* El objeto que conendrá los datos para procesar.
	*/
	protected InfoOfe m_oferta = null;
	/**
	 * Deep copy of the offer, taken in iniciaProceso before m_oferta gets the two AGR_SOLI_DAT_*
	 * keys; lanzarSondeo copies it back into m_oferta when the server rejects the saved request.
	 */
	protected InfoOfe m_ofertaClone = null;
	/**
	 * Request received by iniciaProceso; lanzarSondeo copies its CAM_SOL_OFE_SEC,
	 * CAM_SOL_CCAA_OFE_ETG_GES, CAM_SOL_CCAA_OFE_ETG_REG and CAM_SOL_CCAA_OFE_TIP into every
	 * request it builds, and presentaPantalla uses it for the second fill of the panel.
	 */
	protected InfoSoli m_soli = null;
	/**
	 * Deep copy of the request as it arrived, taken in iniciaProceso right after the offer copy.
	 */
	protected InfoSoli m_soliClone = null;
	/**
	 * La plantilla de la oferta, para condicionar.
	 */
	protected InfoPlantillaOferta m_plantilla = null;

	/** UtilCandidatos para transformar la soli en oferta. */
	private UtilCandidatos utilCan;
	/**
	 * Looked up by name in sithinlet.misDelegados during iniciaProceso; validaDatos, lanzarSondeo
	 * and validaDialogo call it, so it must be registered in the applet before this delegate
	 * starts.
	 */
	public DelValidacionesSondeoOfertaCan valida = null;
	
	/**
	* La acción que está siendo procesada
	*/
	String accion = "SONDEOOFERTA";
	
	/**
	* El proceso que conendrá el IP que se envía al servidor.
	*/
	String proceso = "";
	
	/**
	 * Si el sondeo de la oferta está en fase de pruebas o no.
	 * Si está en fase de pruebas, al pulsar el botón "Sondear oferta" no se 
	 * lanza el sondeo tras las validaciones.
	 */
	boolean enPruebas = false;
	
	/**
	 * Hashmap con los elementos de la bolsa central.
	 */
	private HashMap m_BolsaCentro = null;

	/** Indicador de ubicación del puesto de trabajo opcional. */
	private String ubiPueOpci;
	
	/** Plantillas */
	private HashMap m_Plantillas=null;
	
	/**
	 * Upper bound of the loop in validaDatos, which asks valida to check sub-tab numbers 1 to 18
	 * in turn; a new sub-tab is only validated if this value covers its number.
	 */
	private static final int NUMERO_SUBSOLAPAS = 18;

	/**
	 * Replaces each grouped list of the request with the result of
	 * UtilesClienteReglas.obtenerItemsNoBorrados on that list, one list at a time, through the
	 * matching getter and setter pair; lanzarSondeo calls it just before forcing the sequence
	 * fields and sending the request.
	 */
	protected InfoSoli eliminarBorrados(InfoSoli soli)
	{
		// soliSalida is the same object as soli, so every setter below changes the caller's
		// request in place, and the return value is that same instance.
		InfoSoli soliSalida=soli;
		List listSoli = new ArrayList();
		List listSoliNew = new ArrayList();
		
		// Each block follows the same three steps (read the list, filter it, set the filtered list
		// back); a new grouped list on InfoSoli needs its own block here or its items go to the
		// server unfiltered.
		listSoli = (List)soli.getCapacidades();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setCapacidades(listSoliNew);
		
		listSoli = (List)soli.getCertificadosProfesionales();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setCertificadosProfesionales(listSoliNew);
		
		listSoli = (List)soli.getConocimientosEspecificos();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setConocimientosEspecificos(listSoliNew);

		listSoli = (List)soli.getDiscapacidades();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setDiscapacidades(listSoliNew);

		listSoli = (List)soli.getEspecialidadFormativa();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setEspecialidadFormativa(listSoliNew);

		listSoli = (List)soli.getFormacionReglada();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setFormacionReglada(listSoliNew);

		listSoli = (List)soli.getFormacionRequerida();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setFormacionRequerida(listSoliNew);

		listSoli = (List)soli.getIdiomas();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setIdiomas(listSoliNew);

		listSoli = (List)soli.getConocimientosInformaticos();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setConocimientosInformaticos(listSoliNew);
		
		listSoli = (List)soli.getItinerancia();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setItinerancia(listSoliNew);


		listSoli = (List)soli.getOcupacionesAlternativas();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setOcupacionesAlternativas(listSoliNew);

		listSoli = (List)soli.getPermisosConducir();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setPermisosConducir(listSoliNew);
		
		// The template list of the request is filtered the same way as the requirement lists.
		listSoli = (List)soli.getPlantillas();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setPlantillas(listSoliNew);

		listSoli = (List)soli.getServiciosOfrecidos();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setServiciosOfrecidos(listSoliNew);
		
		listSoli = (List)soli.getServiciosRecibidos();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setServiciosRecibidos(listSoliNew);
		
		listSoli = (List)soli.getServiciosIniciados();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setServiciosIniciados(listSoliNew);
		
		// The second offered-services list has its own getter and setter and is filtered
		// separately from getServiciosOfrecidos.
		listSoli = (List)soli.getServeisOferts_2();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setServeisOferts_2(listSoliNew);

		listSoli = (List)soli.getVehiculosDisponibles();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setVehiculosDisponibles(listSoliNew);

		listSoli = (List)soli.getColectivosProtegidos();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setColectivosProtegidos(listSoliNew);

		listSoli = (List)soli.getCertificatsProfessionalitat();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setCertificatsProfessionalitat(listSoliNew);
		
		listSoli = (List)soli.getUnitatsCompetencia();
		listSoliNew = new ArrayList();
		listSoliNew = UtilesClienteReglas.obtenerItemsNoBorrados(listSoli);
		soliSalida.setUnitatsCompetencia(listSoliNew);
		
		// Returns the argument itself, now holding filtered lists.
		return soliSalida;
	}
	
	
	/** 
	 * Inicia el proceso con los datos de la oferta y de la solicitud que se pasan por parametro
	 * @param oInfoOfe Los datos de la oferta.
	 * @param oInfoSoli Los datos de la solicitud.
	 */
	public void iniciaProceso(InfoOfe oInfoOfe, InfoSoli oInfoSoli)
	{
		// Any exception during setup (delegate lookup, copying, panel formatting or filling) falls
		// to the catch below, which reports EROFE0005 and sends the user back to the offer query
		// screen.
		try
		{
			// The offer and the request are stored before anything else because presentaPantalla
			// and every later handler read them from these fields.
			m_oferta = oInfoOfe;
			m_soli = oInfoSoli;
			// Cached for the offer-type conditioning: when it equals "1" (ignoring case) and the
			// offer type is O, F, D, E or T, CAM_SOL_AMBI_COD is made optional.
			ubiPueOpci = (String)m_soli.get("UBIPUEOPCI");
			
			// If no delegate is registered under this name, valida stays null and the first
			// validation in lanzarSondeo or validaDialogo throws.
			valida = (DelValidacionesSondeoOfertaCan)sithinlet.misDelegados.get("DelValidacionesSondeoOfertaCan");

			// The panel is formatted before any table or field is filled, so the fills below act
			// on the freshly formatted screen.
			sithinlet.formatearPantalla(getNombrePanelPrincipal());

			// The search-area list goes into the AGR_SOLI_AMB_BUS_DEM table only when the request
			// has one; lanzarSondeo later reads that table back as the search area of the new
			// request.
			List listAmbus = (List)m_soli.getAmbitoBusqueda();
	    	if (null!=listAmbus)
				sithinlet.rellenaTabla("AGR_SOLI_AMB_BUS_DEM", listAmbus);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>> PROCEDE A CLONAR LA OFERTA");
			// The copy is taken before the two puts below, so m_ofertaClone keeps the offer
			// exactly as it arrived and a later restore does not depend on those keys.
			m_ofertaClone = (InfoOfe)DeepClone.clone(oInfoOfe);

			m_soliClone = (InfoSoli)DeepClone.clone(oInfoSoli);
		
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>> MUESTRA LOS CAMPOS NO NULOS:");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La oferta lleva :",m_oferta);
			//Cuando venimos de la oferta el dato que hay que grabar en la tabla AGR_SOLI_DAT_DIF_AUT y
			//AGR_SOLI_DAT_GES_COM es el que se haya pasado para oferta
			m_oferta.put("AGR_SOLI_DAT_DIF_AUT",m_oferta.get("AGR_OFE_DAT_DIF_AUT"));
			// Both values are copied as they are, so a key missing from the offer becomes a null
			// entry under the AGR_SOLI_* name.
			m_oferta.put("AGR_SOLI_DAT_GES_COM",m_oferta.get("AGR_OFE_DAT_GES_COM"));

			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La soli lleva :",m_soli);
			UtilesInfo.mostrar(m_soli);
			
			// Carga la vista 
			this.presentaPantalla();
		}
		catch (Exception e)
		{
			// Only logged when debug messages are enabled; the user sees the error code set below.
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Error iniciaProceso(InfoOfe oInfoOfe) " + e);
			// A process is built only to carry the error message; it uses the CREARSOLI command
			// and the current accion and proceso values.
			InterfaceInfoProceso iip = new InfoProceso("CAN", accion, proceso, "CREARSOLI", sithinlet.getTablasValores()); 
			iip.getMapaMsgErrores().addError("EROFE0005");
			// The error message opens only when verBotonErrores returns true for this process; the
			// return to the query screen on the next line happens either way.
			if (sithinlet.verBotonErrores("btn_ERRORES", (InfoProceso)iip))
				sithinlet.verMsjError();
			
			((DelIniConsuOfeCan)sithinlet.misDelegados.get("DelIniConsuOfeCan")).iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
		}
		
	}
	
	/**
	 * Has no body, so calling it has no effect.
	 */
	public void aceptarP1S1()
	{
		
	}
	
	/**
	 * Has no body, so calling it has no effect.
	 */
	public void aceptarP1S2()
	{
		
	}
	
	/**
	 * Acciones relativas al botón limpiar.
	 * @param nombrePanel Nombre del panel que se ha de limpiar.
	 */
	public void limpiar(String nombrePanel)
	{
		// The template code shown on screen is read before limpiarEnableds runs, because the
		// clearing would otherwise lose it; it is compared with the code held in m_soli.
		String codPlantillaOld = (String)sithinlet.recupera("CAM_SOL_CCAA_OFE_TIP_PLA");
		String codPlantillaNew = (String)m_soli.get("CAM_SOL_CCAA_OFE_TIP_PLA");
		
		// Limpia todos los componentes del panel
		sithinlet.limpiarEnableds(nombrePanel);
		// The address list of the offer is turned back into single fields only when the
		// selection-data panel or the whole main panel is cleared.
		if (getNombrePanelDatosSeleccion().equals(nombrePanel)||getNombrePanelPrincipal().equals(nombrePanel)){
			ValidacionesOfe.convierteListaDireccionesACampos(m_oferta);
		}
		
		// Field conditions are re-applied after every clear, so fields whose state depends on
		// other values come back to a consistent state.
		this.condicionaCamposPantalla(m_oferta);
		
		//Actualiza los campos de la plantilla si alguno de los códigos está informado
		if ( (codPlantillaOld != null && !"".equals(codPlantillaOld)) || (codPlantillaNew != null && !"".equals(codPlantillaNew)) )
		{
			// When both codes are informed and equal, the template state is left as it is; for
			// example old "T1" and new "T1" returns here, while old null and new "T1" goes on to
			// actualizaEstadoCamposPlantilla(null, "T1").
			if (codPlantillaOld != null && !"".equals(codPlantillaOld) && 
				codPlantillaNew != null && !"".equals(codPlantillaNew) && codPlantillaOld.equals(codPlantillaNew) )
				//El código de plantilla no ha cambiado. Salimos.
				return;
			
			((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
				.actualizaEstadoCamposPlantilla(codPlantillaOld, codPlantillaNew);	
		}

	}
	
	public void focusLostNumeroPuestos()
	{
		// Handler for leaving the number-of-posts field.
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> FUNCION focusLostNumeroPuestos!");
		// The process carries only the module, action and value tables; proceso and command are
		// null because the recalculation is done on the client.
		InfoProceso ip = new InfoProceso("CAN", "SONDEOOFERTA", null, null, 
			sithinlet.getTablasValores()); 
		// The value passed is the CVs-per-post figure held in m_oferta as loaded, not a value read
		// back from the screen.
		UtilesClienteOfe.recalculoCVCporPuesto(ip, sithinlet, (String)m_oferta.get("CAM_OFE_NUM_CVS_PUE"));
	}
	
	public void lanzarSondeo(String clave)
	{
		// Si no se pasa la validación de datos caducados,
		//	parar el alta.
		if (sithinlet.validaCaducados(getNombrePanelPrincipal()))
		{
			// Only reached when validaCaducados accepts the main panel; otherwise the method does
			// nothing.
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"<<<<<<< lanzarSondeo >>>>>>>>>>",clave);
			// This process collects validation errors only; it is replaced by a fresh one before
			// the request is sent.
			InfoProceso ip = new InfoProceso("CAN", accion, proceso, "CREARSOLI", sithinlet.getTablasValores());
			//Condicionamos el no nulo del CAM_SOL_NIV_PRO_COD_ALT antes de la validación
			((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
				.condNivelFormativoAlternativo();
			
			// Snapshot of every field and table of the main panel; the steps below rewrite some of
			// its entries before they are copied into the request.
			HashMap hPantalla = sithinlet.recuperaPanel(getNombrePanelPrincipal());
			
			//Traduce la selección de ocupaciones solicitadas
			getOcupacionsSolicitades(hPantalla);
			// Read now, and attached to the request with setAmbitoBusqueda only after validation
			// succeeds.
			List ambBus = (List)sithinlet.recuperaTabla("AGR_SOLI_AMB_BUS_DEM");
			
			InfoSoli soli = new InfoSoli();
			soli.setInterfaceTV(sithinlet.getTablasValores());

			// Each of the four service tables is replaced in hPantalla by its prepared form before
			// validation, so the validators and the request both see the prepared lists.
			ArrayList servicios = (ArrayList) hPantalla.get("AGR_SOLI_SERV_REQU");
			hPantalla.put("AGR_SOLI_SERV_REQU", UtilesClienteCan.preparaDatosSerReq(servicios));

			servicios = (ArrayList) hPantalla.get("AGR_SOLI_SERV_OFRE");
			hPantalla.put("AGR_SOLI_SERV_OFRE", UtilesClienteCan.preparaDatosSerOfr(servicios));
			servicios = (ArrayList) hPantalla.get("AGR_SOLI_SERV_INIC");
			hPantalla.put("AGR_SOLI_SERV_INIC", UtilesClienteCan.preparaDatosSerIni(servicios));
			servicios = (ArrayList) hPantalla.get("AGR_SOLI_SERV_OFER2");
			hPantalla.put("AGR_SOLI_SERV_OFER2", UtilesClienteCan.preparaDatosSerOfe2(servicios));
			
			// The request starts as a copy of the screen data and then receives the process type
			// and the keys taken from the original request.
			soli.putAll(hPantalla);

			// "SOLSONDOFERCOMP" selects the complete search and sets process type "2"; any other
			// key sets "3" and leads to the informative search further down.
			if (clave.equals("SOLSONDOFERCOMP"))
				soli.put("CAM_SOL_SOL_TIP_PROC","2");
			else
				soli.put("CAM_SOL_SOL_TIP_PROC","3");
			// Sequence, managing and registering entities and offer type are not fields of this
			// screen, so they are copied from the original request.
			soli.put("CAM_SOL_OFE_SEC", (String)m_soli.get("CAM_SOL_OFE_SEC"));
			soli.put("CAM_SOL_CCAA_OFE_ETG_GES", (String)m_soli.get("CAM_SOL_CCAA_OFE_ETG_GES"));
			soli.put("CAM_SOL_CCAA_OFE_ETG_REG", (String)m_soli.get("CAM_SOL_CCAA_OFE_ETG_REG"));
			soli.put("CAM_SOL_CCAA_OFE_TIP", (String)m_soli.get("CAM_SOL_CCAA_OFE_TIP"));
			
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> PROCEDE A REALIZAR LAS VALIDACIONES");
			
			// estaCompleto checks the mandatory fields first; when it fails, the message from
			// getMensajeCompleto is shown and no validation runs.
			if(sithinlet.estaCompleto(getNombrePanelPrincipal()))
			{
				// The three checks short-circuit: cross-tab rules run only if every sub-tab
				// passed, and the template check, which makes a server call through
				// recuperaPlantilla when the template code is not null, runs only if both earlier
				// checks passed.
				if (validaDatos(ip, hPantalla) && 
					  valida.validaDatosEntreSolapasAlta(ip, sithinlet, hPantalla) &&
					  valida.validaDatosConPlantilla(ip, sithinlet, hPantalla, m_oferta, 
					  recuperaPlantilla(sithinlet, (String)soli.get("CAM_SOL_CCAA_OFE_TIP_PLA")), soli))
				{
					//PARA PRUEBAS
					if (enPruebas)
					{
						// With enPruebas set, the method returns after a successful validation
						// without saving or searching.
						if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Se lanzará la busqueda");
						return;
					}

					// A fresh process keeps the validation errors collected above out of the save
					// request.
					ip = new InfoProceso("CAN", accion, proceso, "CREARSOLI", sithinlet.getTablasValores());			
					// ofer holds the screen data only so the two post counters can be read from it
					// below.
					InfoOfe ofer = new InfoOfe();
					ofer.putAll(hPantalla);
					// Copied again from the screen; the calls that follow re-apply the process
					// type and original-request keys because putAll overwrites any entry with the
					// same key.
					soli.putAll(hPantalla);

					if (clave.equals("SOLSONDOFERCOMP"))
						soli.put("CAM_SOL_SOL_TIP_PROC","2");
					else
						soli.put("CAM_SOL_SOL_TIP_PROC","3");
					
					soli.put("CAM_SOL_OFE_SEC", (String)m_soli.get("CAM_SOL_OFE_SEC"));
					soli.put("CAM_SOL_CCAA_OFE_ETG_GES", (String)m_soli.get("CAM_SOL_CCAA_OFE_ETG_GES"));
					soli.put("CAM_SOL_CCAA_OFE_ETG_REG", (String)m_soli.get("CAM_SOL_CCAA_OFE_ETG_REG"));
					soli.put("CAM_SOL_CCAA_OFE_TIP", (String)m_soli.get("CAM_SOL_CCAA_OFE_TIP"));
					
					// The search area is the table read at the start, not an entry of hPantalla.
					soli.setAmbitoBusqueda(ambBus);
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El info que viene de la pantalla");
					// Lists are filtered before the sequence fields are forced, so the loops below
					// only touch the items that are sent.
					soli = eliminarBorrados(soli);
					// Every required-training item gets CAM_SFOQ_FOR_NUM_SEC "1"; each element is
					// cast to HashMap, so the list must hold HashMap rows.
					List forma = (List)soli.getFormacionRequerida();
					for(int i = 0; i < forma.size(); i++)
					{
						((HashMap)forma.get(i)).put("CAM_SFOQ_FOR_NUM_SEC","1");
					}
					soli.setFormacionRequerida(forma);
					
					//Hay que forzar el dato de CAM_SOL_OIT_NUM_SEC a 1 para que 
					//las ubicaciones de itinerancia se tengan en cuenta en el sondeo
					forma = (List)soli.getItinerancia();
					for(int i = 0; i < forma.size(); i++)
					{
						((HashMap)forma.get(i)).put("CAM_SOL_OIT_NUM_SEC","1");
					}
					soli.setItinerancia(forma);
					// Every training-specialty item gets CAM_SOL_OEF_NUM_SEC "1", in the same way
					// as the itinerary items above.
					forma = (List)soli.getEspecialidadFormativa();
					for(int i = 0; i < forma.size(); i++)
					{
						((HashMap)forma.get(i)).put("CAM_SOL_OEF_NUM_SEC","1");
					}
					soli.setEspecialidadFormativa(forma);
					// A missing number of posts is sent as "0"; for example an empty field leaves
					// a null entry and the request gets "0", while "3" is copied as "3".
					if(ofer.get("CAM_OFE_NUM_PUE_OFE") == null)
					{
						soli.put("CAM_OFE_NUM_PUE_OFE","0");
					}
					else
					{
						soli.put("CAM_OFE_NUM_PUE_OFE",(String)ofer.get("CAM_OFE_NUM_PUE_OFE"));
					}
					
					// Same rule for CVs per post: null becomes "0", any other value is copied.
					if(ofer.get("CAM_OFE_NUM_CVS_PUE") == null)
					{
						soli.put("CAM_OFE_NUM_CVS_PUE","0");
					}
					else
					{
						soli.put("CAM_OFE_NUM_CVS_PUE",(String)ofer.get("CAM_OFE_NUM_CVS_PUE"));
					}

					UtilesInfo.mostrar(soli);
					// The request is the only data item of the save process.
					ip.addDatos(soli);
					// The save is sent to the Emparejamiento service, and the returned process
					// replaces ip.
					ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
	
					// On a rejected save, m_oferta gets back every key of the copy taken at start
					// (putAll does not remove keys added since), m_soli takes the data that was
					// sent, and the error message opens.
					if(sithinlet.verBotonErrores("btnError", ip))
					{
						
						m_oferta.putAll(m_ofertaClone);
						m_soli.putAll(soli);
						sithinlet.verMsjError();
						
					}
					else
					{
						// The first data item of the response is the saved request; it replaces
						// the local request so the following calls use what the server returned,
						// including CAM_SOL_SEC.
						soli = (InfoSoli)ip.getDatos().get(0);

						if(clave.equals("SOLSONDOFERCOMP"))
						{
							String solSec = (String)soli.get("CAM_SOL_SEC");

							//Antes de lanzar el sondeo tenemos que ejecutar la estimación
							if (!executaEstimacio(soli))
								return;

							//buscando candidatos
							ip = new InfoProceso("CAN", accion, proceso, "LANZARSONDEO", sithinlet.getTablasValores());	
							ip.getDatos().clear();
							ip.getMapaMsgErrores().clear();

							ip.addDatos(soli);
							// The complete search goes through lanzarSondeoComp, the same path
							// used for the estimate and the delete.
							ip = lanzarSondeoComp(ip);
							
							ip.getMapaMsgErrores();
	
							// Errors from the search open the error message; otherwise the
							// confirmation dialog opens, and cierraDialogo returns to the query
							// screen when that dialog is closed.
							if(sithinlet.verBotonErrores("btnError", ip))
							{
								sithinlet.verMsjError();
							}
							else
							{
								if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Se ha lanzado la búsqueda ");
								// Mostrar dialogo con la finalizacion del sondeo
								sithinlet.abrirDialogo("dlgmsjsolofeacep");
							}
									
							
						}
						else
						{
							//Se ejecuta un sondeo informativo
							ip = new InfoProceso("CAN", accion, proceso, "LANZARSONDEOINF", sithinlet.getTablasValores());
							
							ip.getDatos().clear();
							ip.addDatos(soli);
							if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Lanzamos el sondeo informativo con el sondeo creado ");
							
							ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
							
							if (sithinlet.verBotonErrores("btnError", ip))
							{
								sithinlet.verMsjError();
							}
							else{
								// An empty CAM_SOL_SOL_CAN_CON in the first returned item shows
								// the empty-result message; any other value is copied into the
								// request and shown in dlgmsjressondinfo.
								if(((InfoSoli)ip.getDatos(0)).get("CAM_SOL_SOL_CAN_CON").equals(""))
								{	
									sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cansondeooferta","MENSAJE_RES_SOND_INF_NULO"));
								}
										
								else
								{
										soli.put("CAM_SOL_SOL_CAN_CON",((InfoSoli)ip.getDatos(0)).get("CAM_SOL_SOL_CAN_CON"));
										if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Volvemos del sondeo informativo con el resultado ",soli.get("CAM_SOL_SOL_CAN_CON"));
										// The dialog is opened before it is filled, since
										// rellenaPanel fills the dialog panel by name.
										sithinlet.abrirDialogo("dlgmsjressondinfo");
										sithinlet.rellenaPanel("dlgmsjressondinfo", soli);
								}
	
							}
							if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Volvemos del servidor infoproceso",ip);
							
						}
						
					}
					
				}
				else
				{
					// Failed validation: the errors gathered in the first process are shown when
					// verBotonErrores returns true.
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ERROR AL REALIZAR LAS VALIDACIONES DE LAS SOLAPAS");
					if (sithinlet.verBotonErrores("btnError", ip))
						sithinlet.verMsjError();
				}
			}
			else
				sithinlet.verMsjEmergente(sithinlet.getMensajeCompleto());
			
		}
	}
	
	/**
	 * Runs the estimate only for requests whose offer type is empty or "V"; any other type returns
	 * true at once without a server call. The estimate request carries only CAM_SOL_SEC. If the
	 * answer holds error ERCAN0238 and the user does not confirm the dialog, a delete request with
	 * the same data is sent and the method returns false. For example type "V" with ERCAN0238 and
	 * a declined dialog gives false; type "V" with any other error, or no error, gives true.
	 */
	protected boolean executaEstimacio(InfoSoli soli)
	{
		String solSec = (String)soli.get("CAM_SOL_SEC");
		String tipoOfe = (String)soli.get("CAM_SOL_CCAA_OFE_TIP");
		if (StringUtils.isEmpty(tipoOfe)||UtilesInfo.areStringEquals(tipoOfe,"V"))
		{
			//1.- Realitzem la estimació: 
			InfoProceso ip = getIpEstimacio();
			// The data list is emptied so the single map with CAM_SOL_SEC is the only item sent.
			ip.getDatos().clear();
			//Completem les dades
			InfoSoli datos = new InfoSoli();
			datos.put("CAM_SOL_SEC", solSec);
			ip.addDatos(datos);
			//Executem...
			ip = lanzarSondeoComp(ip);
			//2.- Si la estimació retorna avís i l'usuari no confirma, s'esborra la sol·licitud
			if (!ip.getMapaMsgErrores().isEmpty())
			{
				// Only this error code opens the confirmation; any other error in the map leaves
				// the method returning true.
				if (ip.getMapaMsgErrores().contieneError("ERCAN0238"))
				{
					if (!sithinlet.abrirDialogoConfirmacion(sithinlet.getEtiquetaPanel(getNombrePanelPrincipal(),"TXT_DLG_ESTIMACIO")))
					{
						//De borrar...
						ip = getIpBorradoSoli();
						ip.getDatos().clear();
						//Completem les dades
						ip.addDatos(datos);
						//Executem...
						ip = lanzarSondeoComp(ip); 
						// False is returned whatever the delete request answers, so lanzarSondeo
						// stops in any case.
						return false;
					}	
				}
			}
			
		}
		// Reached for offer types other than empty or "V", and when the estimate gives no blocking
		// answer or the user confirms.
		return true;

	}

	
	protected InfoProceso getIpEstimacio()
	{
		// Builds the estimate process with the current accion and proceso; executaEstimacio
		// obtains it through this method.
		return new InfoProceso("CAN", accion, proceso, "LANZARESTIMACIO", sithinlet.getTablasValores());
	}

	protected InfoProceso getIpBorradoSoli()
	{
		// Builds the delete process used when the user declines the estimate warning.
		return new InfoProceso("CAN", accion, proceso, "BORRARSOLI", sithinlet.getTablasValores());
	}
	
	//Traduce la selección del radiobutton a los indicadores de ocupación principal y propia
	private void getOcupacionsSolicitades(HashMap datos)
	{
		// Maps the radio value to two indicators in the same map: "1" sets both to "S", "2" sets
		// only CAM_OFE_Q_OCU_OBJ_PRO to "S", and any other value, null included, sets both to
		// null. lanzarSondeo calls it before the screen data is copied into the request.
		String sSeleccio = (String)datos.get("CAM_OFE_Q_OCU_OBJ_PRI");
		if ("1".equals(sSeleccio))
		{
			datos.put("CAM_OFE_Q_OCU_OBJ_PRI", "S");
			datos.put("CAM_OFE_Q_OCU_OBJ_PRO", "S");
		}
		else if ("2".equals(sSeleccio))
		{
			datos.put("CAM_OFE_Q_OCU_OBJ_PRI", null);
			datos.put("CAM_OFE_Q_OCU_OBJ_PRO", "S");
		}
		else
		{
			datos.put("CAM_OFE_Q_OCU_OBJ_PRI", null);
			datos.put("CAM_OFE_Q_OCU_OBJ_PRO", null);
		}
	}
	
	
	/** 
	 * Cancela el alta y vuelve a la consulta de sondeos de oferta.
	 */
	public void cancelarAlta()
	{
		// Unlike cierraDialogo, this does not create the query delegate when it is missing; it
		// must already be registered under DelConsSondeoOfertaCan.
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> FINALIZA EL PROCESO!!!");
		((DelConsSondeoOfertaCan)sithinlet.misDelegados.get("DelConsSondeoOfertaCan")).iniciaProceso();		
		
	}

	
	/** 
	 * Envía la petición al servidor de emparejamiento.
	 * @param ip El proceso a enviar.
	 * @return El proceso devuelto por el servidor.
	 */
	 public InfoProceso lanzarSondeoComp(InfoProceso ip)
	 {
		// Sends whatever process it receives to the Emparejamiento service and returns the answer;
		// lanzarSondeo and executaEstimacio use it for the search, the estimate and the delete.
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Lanzamos la busqueda con el sondeo creado ");
		ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
		
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Volvemos del servidor infoproceso",ip);
		return ip;
	 }

	
	/** 
	 * Realiza las validaciones de la vista general
	 * @param ip El IP donde insertar los errores
	 * @param m_datosPantalla El HashMap con los datos de todas las pestañas
	 * @return Devuelve true si el formato de los datos es correcto
	 */
	protected boolean validaDatos(InterfaceInfoProceso ip, HashMap m_datosPantalla) 
	{ 
		// Validates the 18 sub-tabs one by one with the same error process, so messages from all
		// tabs end up in ip.
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ValidaDatos");
	    boolean isOK = true;
	    // Valida cada una de las subsolapas
	    for(int iCnt = 0; iCnt < NUMERO_SUBSOLAPAS; iCnt++) {
		    // The &= operator still runs every remaining tab after a failure; for example if tab 3
		    // fails, isOK becomes false and tabs 4 to 18 are still checked and add their own
		    // messages.
		    isOK &= valida.validaDatosSondeo(ip, sithinlet, (iCnt + 1), m_datosPantalla);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La pestaña " + (iCnt + 1) + " resultado " + isOK);
	    }
	    return isOK;
	}

	/**
	 * Comprueba si se puede emparejar la oferta cuando en pantalla ha cambiado el tipo
	 * de relación o el nivel profesional respecto de la oferta.
	 * @param sithinlet El SiThinlet con la conexión al servidor.
	 * @param datosPantalla Los datos de la pantalla.
	 * @param m_oferta Los datos de la oferta.
	 * @return El resultado del servidor, o true si no hay cambios.
	 * @throws Exception Si el servidor devuelve errores.
	 */
	private boolean checkEmparejamientoSondeo(
		SiThinlet sithinlet, HashMap datosPantalla, InfoOfe m_oferta) throws Exception 
	{
		// Returns true when neither the relation type nor the professional level differs between
		// screen and offer. A difference counts only when both values are non-null; for example
		// screen "1" and offer "2" triggers the check, while a null on either side does not. In
		// that case the offer id is sent with OFE/MODIFICAR/comprobarEmparejamiento to the
		// Intermediacion service, and the Boolean in the first data item is returned; any error in
		// the answer throws an Exception with no message.
		boolean toReturn = true;
		
		if ((datosPantalla.get("CAM_SOL_REL_COD") != null && m_oferta.get("CAM_SOL_REL_COD") != null
				&& !datosPantalla.get("CAM_SOL_REL_COD").equals(m_oferta.get("CAM_SOL_REL_COD")))
			|| (datosPantalla.get("CAM_SOL_NIV_PRO_COD") != null && m_oferta.get("CAM_SOL_NIV_PRO_COD") != null
				&& !datosPantalla.get("CAM_SOL_NIV_PRO_COD").equals(m_oferta.get("CAM_SOL_NIV_PRO_COD")))) 
		{
			// Only the offer identifier is sent; the new screen values are not part of the
			// request.
			InfoProceso ip = new InfoProceso("OFE", "MODIFICAR", "comprobarEmparejamiento", "", 
				sithinlet.getTablasValores());
			HashMap hDatosInput = new HashMap();
			hDatosInput.put("CAM_OFE_IDE_OFE_BDA", m_oferta.get("CAM_OFE_IDE_OFE_BDA"));
			ip.addDatos(hDatosInput);
			ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Intermediacion");
			if (ip.getMapaMsgErrores().isEmpty()) 
			{
				Boolean resultado = (Boolean)ip.getDatos(0);
				return resultado;
			}
			throw new Exception();
		}
		
		return toReturn;
	}
	
	/** 
	 * Acción asociada al checkBox de ausencia de un grupo de condicionantes.
	 * Delega en el applet el tratamiento del check.
	 * @param nombreCheck El nombre del check que se ha pulsado.
	 * @param nombreTabla El nombre de la tabla de datos asociada.
	 * @param panelBotones El nombre del panel que contiene los botones de la tabla.
	 */
	public void accionAusenciaGrupoSoli(String nombreCheck, String nombreTabla, String panelBotones)
	{
		((ClSondeoOfertaCan)sithinlet).accionAusenciaGrupoCondicionaSoli(nombreCheck, nombreTabla, panelBotones,
		getNombrePanelPrincipal());
	}

	/**
	 * Maps the one main panel name to its resource path; the key equals getNombrePanelPrincipal.
	 */
	public static Map getPaneles()
	{
		Map toReturn = new HashMap();
		toReturn.put("cansondeooferta", "can/cansondeooferta");
		return toReturn;
	}
	
	/**
	 * Obtiene una estructura de datos con el nombre y la localización del 
	 * diálogo que se puede abrir desde el panel.
	 * @return Una estructura HashMap con el nombre de los paneles.
	 */
	public static Map getDialogos()
	{
		// Maps every dialog the screen can open to its resource path. Each name returned by the
		// getNombreDlg* methods below is a key here, as are the two result dialogs opened by
		// lanzarSondeo.
		Map toReturn = new HashMap();
		toReturn.put("dlgcandatcap", "can/dialogos/dlgcandatcap");
	    toReturn.put("dlgcandatconinf", "can/dialogos/dlgcandatconinf");
	    toReturn.put("dlgcandatdirsel", "can/dialogos/dlgcandatdirsel");
	    toReturn.put("dlgcandatforreg", "can/dialogos/dlgcandatforreg");
	    toReturn.put("dlgcandatforreq", "can/dialogos/dlgcandatforreq");
	    toReturn.put("dlgcandatidi", "can/dialogos/dlgcandatidi");
	    toReturn.put("dlgcandatocualt", "can/dialogos/dlgcandatocualt");
	    toReturn.put("dlgcandatubiiti", "can/dialogos/dlgcandatubiiti");
	    toReturn.put("dlgcanagrofecarcerpro", "can/dialogos/dlgcanagrofecarcerpro");
	    toReturn.put("dlgcanagrofedatambterbus", "can/dialogos/dlgcanagrofedatambterbus");
	    toReturn.put("dlgcanagrofedatconesp", "can/dialogos/dlgcanagrofedatconesp");
	    toReturn.put("dlgcanagrofedatespforfo", "can/dialogos/dlgcanagrofedatespforfo");
	    toReturn.put("dlgcanagrofedis", "can/dialogos/dlgcanagrofedis");
	    toReturn.put("dlgcanagrofeprmcon", "can/dialogos/dlgcanagrofeprmcon");
	    toReturn.put("dlgcanagrofevehdis", "can/dialogos/dlgcanagrofevehdis");
	    
	    // Search-area dialogs, one per kind of territory.
	    toReturn.put("dlgagrambuscps", "can/dialogos/dlgagrambuscps");
	    toReturn.put("dlgagrambusmun", "can/dialogos/dlgagrambusmun");
	    toReturn.put("dlgagrambusprv", "can/dialogos/dlgagrambusprv");
	    toReturn.put("dlgagrambusisl", "can/dialogos/dlgagrambusisl");
	    toReturn.put("dlgagrambusspr", "can/dialogos/dlgagrambusspr");
	    toReturn.put("dlgagrambusca", "can/dialogos/dlgagrambusca");
	    toReturn.put("dlgagrambusetg", "can/dialogos/dlgagrambusetg");
	    toReturn.put("dlgagrambusgeg", "can/dialogos/dlgagrambusgeg");
	    toReturn.put("dlg_grpGeg", "can/dialogos/dlg_grpGeg");
	    
		// Dialogs opened after a successful complete search and after an informative search.
		toReturn.put("dlgmsjsolofeacep", "can/dialogos/dlgmsjsolofeacep");
		toReturn.put("dlgmsjressondinfo", "can/dialogos/dlgmsjressondinfo");
			
		// Dialogs for the four service tables.
		toReturn.put("dlgcandatserofr", "can/dialogos/dlgcandatserofr");
		toReturn.put("dlgcandatserreq", "can/dialogos/dlgcandatserreq");
		toReturn.put("dlgcandatserini", "can/dialogos/dlgcandatserini");
		toReturn.put("dlgcandatserofe2", "can/dialogos/dlgcandatserofe2");
		toReturn.put("dlgcanressondeoestofe", "can/dialogos/dlgcanressondeoestofe");
		return toReturn;
	}

	/****************************************************************/
	/*************** MÉTODOS ASOCIADOS A LA TABLA *******************/
	/****************************************************************/
	/**
	 * Carga los valores por defecto del diálogo que se le pasa por parámetro.
	 * @param nombreDialogo El nombre del diálogo.
	 */
	protected void setValoresDefectoDlg(String nombreDialogo)
	{
		// Called by insertarInfoTabla right after the dialog opens and before the conditions run.
		// Itinerary, capabilities, computer skills and selection address get no defaults; of the
		// rest, only regulated training, required training, languages and alternative occupations
		// get values, and any other dialog is left as opened.
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Cargamos valor por defecto del dialogo");
		
		// Estos diálogos no tienen valores por defecto
		if (!nombreDialogo.equals(getNombreDlgUbicacionesItinerancia())
			&& !nombreDialogo.equals(getNombreDlgCapacidades())
			&& !nombreDialogo.equals(getNombreDlgConocimientosInformaticos())
			&& !nombreDialogo.equals(getNombreDlgDireccionSeleccion()))
		{
			// The two regulated-training fields are emptied so a new row does not show values from
			// a previous one.
			if (nombreDialogo.equals(getNombreDlgFormacionReglada()))
			{
				sithinlet.rellena("CAM_SFOR_CCAA_OFRG_PFC", "");
				sithinlet.rellena("CAM_SFOR_CCAA_OFRG_FOR_REG", "");
			}
			else if (nombreDialogo.equals(getNombreDlgFormacionRequerida()))
			{
				//Limpiamos
				sithinlet.rellena("CAM_SFOQ_CCAA_OFR_PFC", "");
				sithinlet.rellena("CAM_SFOQ_CCAA_OFR_FOR_REG", "");
			}
			else if (nombreDialogo.equals(getNombreDlgIdiomas()))
			{
				// Languages: two fields are emptied and the language condition starts as "S".
				sithinlet.rellena("CAM_SIDI_OID_DOC", "");
				sithinlet.rellena("CAM_SIDI_CCAA_IDI_LEN_PRO", "");
				sithinlet.rellena("CAM_SIDI_IDI_CON_COD", "S");
			}
			else if (nombreDialogo.equals(getNombreDlgOcupacionesAlternativas()))
			{
				//Por defecto sale 8 de Grado
				sithinlet.rellena("CAM_SOCA_CCAA_OOA_GRA_EMP", "8");
				// Priority level starts as "1" together with the grade set on the line above.
				sithinlet.rellena("CAM_SOCA_CCAA_OOA_NIV_PRI", "1");
			}
		}
	}
	
	/**
	 * Desactiva la clave del diálogo cuando se muestra un registro existente.
	 * @param nombreDialogo El nombre del diálogo donde se mostrará
	 * la información.
	 */
	protected void modoConsultaPK(String nombreDialogo)
	{
		// Disables the key field of the dialog when an existing row is edited, so the row keeps
		// its identity; only capabilities, computer skills, regulated training and languages have
		// a key disabled here, and other dialogs keep all fields editable.
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Tratamiento de las PK's");
		if (nombreDialogo.equals(getNombreDlgCapacidades()))
		{
			sithinlet.desactivar("CAM_SCAP_CAP_COD");
		}
		else if (nombreDialogo.equals(getNombreDlgConocimientosInformaticos()))
		{
			sithinlet.desactivar("CAM_SINF_INF_CON_COD");
		}
		else if (nombreDialogo.equals(getNombreDlgFormacionReglada()))
		{
			/**
			* Para que no se pueda modificar el campo cuando llega de 
			* modificar: formacion reglada
			*/
			sithinlet.desactivar("CAM_SFOR_CCAA_OFRG_TIT_COD");
		}
		else if	(nombreDialogo.equals(getNombreDlgIdiomas()))
		{
		    sithinlet.desactivar("CAM_SIDI_IDI_COD");
		}
			
	}
	/**
	 * Condicionantes generales que se han de cumplir al acceder al diálogo
	 * que se le pasa por parámetro.
	 * @param nombreDialogo El nombre del diálogo donde se añadirá el 
	 * elemento.
	 * @param panel El panel desde donde se lanza el dialogo.
	 */
	protected void compruebaCondicionantes(String nombreDialogo,String panel)
	{
		// Runs the dialog conditions in "ALTA" mode with both the dialog and the calling panel;
		// insertarInfoTabla and modificarInfoTabla call it after the dialog is open and, in the
		// modify case, filled.
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Tratamiento condicionantes del dialogo ", nombreDialogo);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"panel --> ", panel);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"dialogo --> ", nombreDialogo);	
		
		// Crea el delegado de condicionantes si aún no existe
		if (sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan") == null)
			sithinlet.misDelegados.put("DelCondicionaSondeoOfertaCan", 
				new DelCondicionaSondeoOfertaCan(sithinlet));
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaDialogosOferta(nombreDialogo, panel, "ALTA");
	}
	/**
	 * Comprueba que los datos del diálogo son correctos a la hora de insertar
	 * o modificar información en la tabla.
	 * @param nombreDialogo El nombre de diálogo de validación de datos.
	 * @param hPantalla Los datos del diálogo que se han de validar.
	 * @param accion Indica la operación a realizar: 1 para Añadir y 2 para Modificar.
	 * @param ipInter El proceso donde se almacenan los posibles errores de validación.
	 * @return true si los datos son correctos.
	 */
	protected boolean validaDialogo(String nombreDialogo, Map hPantalla, int accion, InfoProceso ipInter)
	{
		// accion 1 means insert and leaves estado null; any other number means modify and sets
		// estado "1", which the validators receive as the mode.
		Map hPantallaSubPestana = null;
		String estado = (accion == 1) ? null : "1"; 
		InterfaceTV oTV = sithinlet.getTablasValores();
		// Starts false, so a dialog with no branch below, or the selection-address dialog, returns
		// false and opTabla neither adds nor changes a row.
		boolean isOK = false;
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Dentro de las validaciones de dialogos");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"estado del diálogo --> ", (estado == null ? "INSERCION" : "MODIFICACION")); 
		
		// Each branch reads the dialog fields, gathers the rows already in the matching screen
		// table (an empty list when the table entry is null, otherwise the list filtered by
		// obtenerItemsNoBorrados), and asks the validator to accept the new row.
		if	(nombreDialogo.equals(getNombreDlgUbicacionesItinerancia()))	{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"dentro de la validacion de ubicaciones de itinerancia");
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelAmbitoUbicacion());
			String provincia = (String)hPantalla.get("CAM_SITI_CCAA_PRV_ITI_COD");
			String municipio = (String)hPantalla.get("CAM_SITI_CCAA_MUN_ITI_COD");
			List listaUbicaciones = (hPantallaSubPestana.get("AGR_SOLI_ITIN") == null) ?
				(new ArrayList()):	(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_ITIN")));
			// Borrar el elemento al realizar una modificacion
			if ("1".equals(estado)) 
				listaUbicaciones.remove(sithinlet.getElementoSeleccionado("AGR_SOLI_ITIN"));
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"provincia --> ", provincia);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"municipio --> ", municipio);			
			UtilesInfo.mostrar(hPantallaSubPestana);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"listaUbicaciones --> ", listaUbicaciones);
			// Province and municipality are checked against the remaining itinerary rows.
			isOK = valida.validaRegistroDatosUbicacionItinerante(ipInter,oTV, 
				provincia, municipio, estado, listaUbicaciones);
		}
		else if (nombreDialogo.equals(getNombreDlgCapacidades()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelDiscapacidades());
			String capacidad = (String)hPantalla.get("CAM_SCAP_CAP_COD");
			String nivelCapacidad = (String)hPantalla.get("CAM_SCAP_CAP_NIV_COD");
			List listaNivelCap = (hPantallaSubPestana.get("AGR_SOLI_CAPA") == null) ?
				(new ArrayList()):	(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_CAPA")));
			// Capability and level are validated against the capability rows of the disabilities
			// panel.
			isOK = valida.validaRegistroCapacidad(ipInter, oTV,
				capacidad, nivelCapacidad, estado, listaNivelCap);
		}
		else if (nombreDialogo.equals(getNombreDlgFormacionReglada()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelFormacion());
			String titulacion = (String)hPantalla.get("CAM_SFOR_CCAA_OFRG_TIT_COD");
			String proyectoFinCar = (String)hPantalla.get("CAM_SFOR_CCAA_OFRG_PFC");
			String formacionReg = (String)hPantalla.get("CAM_SFOR_CCAA_OFRG_FOR_REG");
			String tipoAcredit = (String)hPantalla.get("CAM_SFOR_CCAA_OFRG_TIP_ACR");
			String fechaTit = (String)hPantalla.get("CAM_SFOR_CCAA_OFRG_FEC_OBT");
			
			List listaTitulaciones = (hPantallaSubPestana.get("AGR_SOLI_FORM_REGL") == null) ?
				(new ArrayList()): (UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_FORM_REGL")));
			// This validator receives the applet itself rather than only the value tables.
			isOK = valida.validaRegistroTitulacion(ipInter, sithinlet,
				titulacion, proyectoFinCar, formacionReg, tipoAcredit, fechaTit, estado, listaTitulaciones);
		}
		else if (nombreDialogo.equals(getNombreDlgFormacionRequerida())){
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelIdiomas());
			String tipoFormacion = (String)hPantalla.get("CAM_SFOQ_TIP_FOR_COD");
			String nivelFormativo = (String)hPantalla.get("CAM_SFOQ_NIV_ACA_COD");
			String areaConocimiento = (String)hPantalla.get("CAM_SFOQ_ARE_CON_COD");
			String familiaProfIntermed = (String)hPantalla.get("CAM_SFOQ_FAM_PRO_COD");
			String unidadCompetencia = (String)hPantalla.get("CAM_SFOQ_CCAA_OFR_UNI_COM");
			String numeroTit = (String)hPantalla.get("CAM_SFOQ_FOR_NUM_SEC");
			String fechaTit = (String)hPantalla.get("CAM_SFOQ_FOR_FEC_OBT");
			String formacionRegCurso = (String)hPantalla.get("CAM_SFOQ_CCAA_OFR_FOR_REG");
			String proyectoFinCar = (String)hPantalla.get("CAM_SFOQ_CCAA_OFR_PFC");
			String tipoAcreditacion = (String)hPantalla.get("CAM_SFOQ_CCAA_OFR_TIP_ACR");
			List listaFormaciones = (hPantallaSubPestana.get("AGR_SOLI_FORM_REQU") == null) ?
				(new ArrayList()):(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_FORM_REQU")));
			// Borrar el elemento al realizar una modificacion
			if ("1".equals(estado)) 
				listaFormaciones.remove(sithinlet.getElementoSeleccionado("AGR_SOLI_FORM_REQU"));
			isOK = valida.validaRegistroFormacionRequerida(ipInter, sithinlet, tipoFormacion, nivelFormativo,
				areaConocimiento, familiaProfIntermed, unidadCompetencia, numeroTit, fechaTit,
				formacionRegCurso, proyectoFinCar, tipoAcreditacion, estado, listaFormaciones);
		}
		else if (nombreDialogo.equals(getNombreDlgConocimientosInformaticos()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelConocimientosInformaticos());
			String conInformatica = (String)hPantalla.get("CAM_SINF_INF_CON_COD");
			String nivelConInformatica = (String)hPantalla.get("CAM_SINF_CCAA_OINF_NIV");
			String tipoAcreditacion = (String)hPantalla.get("CAM_SINF_CCAA_OINF_TIP_ACR");
			List listaConInf = (hPantallaSubPestana.get("AGR_SOLI_INFO") == null) ? (new ArrayList()):
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_INFO")));
			isOK = valida.validaRegistroConInf(ipInter, oTV, conInformatica, nivelConInformatica,
				tipoAcreditacion, estado, listaConInf);
		}	
		else if	(nombreDialogo.equals(getNombreDlgIdiomas()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelIdiomas());
			String idioma = (String)hPantalla.get("CAM_SIDI_IDI_COD");
			String nivGlobal = (String)hPantalla.get("CAM_SIDI_CCAA_IDI_NIV_GLO");
			String nivLectura = (String)hPantalla.get("CAM_SIDI_IDI_NIV_LEC");
			String nivEscritura = (String)hPantalla.get("CAM_SIDI_IDI_NIV_ESC");
			String nivHablado = (String)hPantalla.get("CAM_SIDI_IDI_NIV_HAB");
			String indicadorInterpret = (String)hPantalla.get("CAM_SIDI_OID_INT");
			String idiomaInterpret = (String)hPantalla.get("CAM_SIDI_CCAA_IDI_INT2_COD");
			String indicadorTraduccion = (String)hPantalla.get("CAM_SIDI_OID_TRA");
			String idiomaTraduccion = (String)hPantalla.get("CAM_SIDI_CCAA_IDI_TRA2_COD");
			String docencia = (String)hPantalla.get("CAM_SIDI_OID_DOC");
			String lenguaPropia = (String)hPantalla.get("CAM_SIDI_CCAA_IDI_LEN_PRO");
			String condicionIdioma = (String)hPantalla.get("CAM_SIDI_IDI_CON_COD");
			String ausenciaParticular = (String)hPantalla.get("CAM_SIDI_IDI_AUS");
			List listaIdiomas = (hPantallaSubPestana.get("AGR_SOLI_IDIO") == null) ? (new ArrayList()):
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_IDIO")));
			// Every language field of the dialog, the mode and the existing rows go to a single
			// validator call.
			isOK = valida.validaRegistroIdiomas(ipInter, 
				oTV, 
				idioma, 
				nivGlobal,
				nivLectura,
				nivEscritura,
				nivHablado,
				indicadorInterpret,
				idiomaInterpret,
				indicadorTraduccion,
				idiomaTraduccion,
				docencia,
				lenguaPropia,
				condicionIdioma, 
				estado,
				ausenciaParticular,
				listaIdiomas);
		}
		else if (nombreDialogo.equals(getNombreDlgOcupacionesAlternativas())){
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelOcupacion());
			UtilesInfo.mostrar(hPantalla);
			UtilesInfo.mostrar(hPantallaSubPestana);
			String ocupacion = (String)hPantalla.get("CAM_SOCA_OCU_ALT_COD");
			String nivelProf = (String)hPantalla.get("CAM_SOCA_NIV_PRO_COD");
			String nivelProfAlt = (String)hPantalla.get("CAM_SOCA_NIV_PRO_ALT_COD");
			String experiencia = (String)hPantalla.get("CAM_SOCA_CCAA_OOA_EXP");
			String gradoEmp = (String)hPantalla.get("CAM_SOCA_CCAA_OOA_GRA_EMP");
			String nivelPrioridad = (String)hPantalla.get("CAM_SOCA_CCAA_OOA_NIV_PRI");
			// Datos de la ocupación principal
			String ocupacionPpal = (String)hPantallaSubPestana.get("CAM_SOL_OCU_COD");
			String nivelProfPpal = (String)hPantallaSubPestana.get("CAM_SOL_NIV_PRO_COD");
			String nivelProfAltPpal = (String)hPantallaSubPestana.get("CAM_SOL_NIV_PRO_ALT_COD");
			List listaOcup = (hPantallaSubPestana.get("AGR_SOLI_OCUP_ALTE") == null) ? (new ArrayList()):
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_OCUP_ALTE")));
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Las ocupaciones alternativas :",listaOcup);
			isOK = valida.validaRegistroOcupacionAlternativa(ipInter, 
				oTV, 
				ocupacion, 
				nivelProf, 
				nivelProfAlt, 
				experiencia,
				gradoEmp, 
				nivelPrioridad,
				estado,
				listaOcup,
				ocupacionPpal,
				nivelProfPpal,
				nivelProfAltPpal
				);
		}
		else if (nombreDialogo.equals(getNombreDlgDireccionSeleccion())) {
			// La dirección de selección no se valida aquí
		}
			else if (nombreDialogo.equals(getNombreDlgCarnes()))	{
				hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelConocimientosInformaticos());
				String certifProf = (String)hPantalla.get("CAM_SCAR_CAR_COD");
				List listaCerPro = (hPantallaSubPestana.get("AGR_SOLI_CARN") == null) ? (new ArrayList()):
					(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_CARN")));
				isOK = valida.validaRegistroCertificadosProf(ipInter, oTV,
					certifProf, estado, listaCerPro);
			}
		
		else if (nombreDialogo.equals(getNombreDlgAmbitoBusqueda()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelBusquedaCandidatos());
			String municipioTerr = (String) hPantalla.get("CAM_OFE_MUN_BUS");
			
			List listaTerritorial = (hPantallaSubPestana.get("AGR_OFE_DAT_AMB_TER_BUS") == null) ? (new ArrayList()):
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_OFE_DAT_AMB_TER_BUS")));
			// Search-area rows are checked with the static ValidacionesOfe rule rather than
			// through valida.
			isOK = ValidacionesOfe.validaRegistroTerritorialBus(ipInter, oTV, municipioTerr, estado, listaTerritorial);
		}	
			
		else if (nombreDialogo.equals(getNombreDlgConocimientosEspecificos()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelConocimientosInformaticos());
			String conocimientosEsp = (String)hPantalla.get("CAM_SCOE_COE_COD");
			List listaConEsp = (hPantallaSubPestana.get("AGR_SOLI_CONO_ESPE") == null) ? (new ArrayList()):
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_CONO_ESPE")));
			isOK = valida.validaRegistroConocimientosEspecif(ipInter, oTV,
				conocimientosEsp, estado, listaConEsp);
		}
		else if (nombreDialogo.equals(getNombreDlgEspecialidadFormativaFO()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelFormacion());
			String especialidadFO = (String)hPantalla.get("CAM_SESF_ESP_FOR_FO_COD");
			List listaEspecialidad = (hPantallaSubPestana.get("AGR_SOLI_ESPE_FORM") == null) ? (new ArrayList()):
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_ESPE_FORM")));
			isOK = valida.validaRegistroEspecialidades(ipInter, oTV,
				especialidadFO, estado, listaEspecialidad);
		}
		else if (nombreDialogo.equals(getNombreDlgDiscapacidades()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelDiscapacidades());

			String discapacidad = (String)hPantalla.get("CAM_SDIS_DIS_COD");
			List listaDiscapacidades = (hPantallaSubPestana.get("AGR_SOLI_DISC") == null) ? (new ArrayList()): 
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_DISC")));
			isOK = valida.validaRegistroDiscapacidades(ipInter, oTV,
				discapacidad, estado, listaDiscapacidades);
		}
		else if (nombreDialogo.equals(getNombreDlgPermisosConducir())){
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelRequisitosGenerales());
			String permisosCond = (String)hPantalla.get("CAM_SPER_PRM_COD");
			List listaPrmCond = (hPantallaSubPestana.get("AGR_SOLI_PERM_COND") == null) ? (new ArrayList()): 
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_PERM_COND")));
			// The age limits of the general requirements panel are passed so the driving-licence
			// check can use them.
			String edadMinimaRec = (String)hPantallaSubPestana.get("CAM_SOL_SOL_EDA_MIN");
			String edadMaximaRec = (String)hPantallaSubPestana.get("CAM_SOL_SOL_EDA_MAX");
			isOK = valida.validaRegistroPermisosConducir(ipInter, oTV,
				permisosCond, edadMinimaRec, edadMaximaRec,	estado, listaPrmCond);
				
		}
		else if (nombreDialogo.equals(getNombreDlgVehiculosDisponibles()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelRequisitosGenerales());
			String vehiculosDisp = (String)hPantalla.get("CAM_SVEH_VEH_COD");
			List listaVehDis = (hPantallaSubPestana.get("AGR_SOLI_VEHI") == null) ? (new ArrayList()):
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_VEHI")));
			String edadMaximaRec = (String)hPantallaSubPestana.get("CAM_SOL_SOL_EDA_MAX");
			String edadMinimaRec = (String)hPantallaSubPestana.get("CAM_SOL_SOL_EDA_MIN");
			isOK = valida.validaRegistroVehiculosDisp(ipInter, oTV, vehiculosDisp,
				edadMaximaRec, edadMinimaRec, estado, listaVehDis);
		}
		else if (nombreDialogo.equals(getNombreDlgServiciosRequeridos()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelServicios());
			String codServicio = (String)hPantalla.get("CAM_SSEQ_CCAA_SRVR_COD");
			String formaRequerimiento = (String)hPantalla.get("CAM_SSEQ_CCAA_SRVR_FOR_REQ");
			String especialidad = (String)hPantalla.get("CAM_SSEQ_CCAA_SRVR_ESP");
			String area = (String)hPantalla.get("CAM_SSEQ_CCAA_ARE_CON_COD");
			String familia = (String)hPantalla.get("CAM_SSEQ_CCAA_FAM_PRO_COD");
			String formador = (String)hPantalla.get("CAM_SSEQ_CCAA_FOR_COD");
			String calificacion = (String)hPantalla.get("CAM_SSEQ_CCAA_FOR_CAL_COD");
			String periodo_fecha_inicio = (String)hPantalla.get("CAM_SSER_CCAA_SRVR_PER_FEC_INI");
			String periodo_fecha_final = (String)hPantalla.get("CAM_SSER_CCAA_SRVR_PER_FEC_FIN");
			// Recuperamos la posicion del dato que hemos modificado o eliminado de la tabla para el proceso de validación.
			String pos = (String)hPantalla.get("CAM_posicion");
			List listaSrvReq = (hPantallaSubPestana.get("AGR_SOLI_SERV_REQU") == null) ? (new ArrayList()): 
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_SERV_REQU")));
			isOK = valida.validaRegistroServiciosRequeridos(ipInter, oTV, codServicio, 
				formaRequerimiento, especialidad, area, familia, formador, calificacion,
				pos, estado, periodo_fecha_inicio, periodo_fecha_final, listaSrvReq);
			// Añade la descripción de la especialidad
			if (isOK)
				hPantalla = UtilesClienteCan.descEspeSerReq(sithinlet, (HashMap)hPantalla);
		} 
		else if (nombreDialogo.equals(getNombreDlgServiciosIniciados()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelServicios());
			String codServicio = (String)hPantalla.get("CAM_SSEQ_CCAA_SRVI_COD");
			String formaRequerimiento = (String)hPantalla.get("CAM_SSEQ_CCAA_SRVI_FOR_REQ");
			String especialidad = (String)hPantalla.get("CAM_SSEQ_CCAA_SRVI_ESP");
			String area = (String)hPantalla.get("CAM_SSEQ_CCAA_ARE_CON_COD");
			String familia = (String)hPantalla.get("CAM_SSEQ_CCAA_FAM_PRO_COD");
			// Recuperamos la posicion del dato que hemos modificado o eliminado de la tabla para el proceso de validación.
			String pos = (String)hPantalla.get("CAM_posicion");
			List listaSrvIni = (hPantallaSubPestana.get("AGR_SOLI_SERV_INIC") == null) ? (new ArrayList()): 
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_SERV_INIC")));
			isOK = valida.validaRegistroServiciosIniciados(ipInter, oTV, codServicio, 
				formaRequerimiento, especialidad, area, familia, pos, estado, listaSrvIni);
			// Añade la descripción de la especialidad
			if (isOK)
				hPantalla = UtilesClienteCan.descEspeSerIni(sithinlet, (HashMap)hPantalla);
		}
		else if (nombreDialogo.equals(getNombreDlgServeisOferts_2()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelServicios());
			String codServicio = (String)hPantalla.get("CAM_SSER_CCAA_SRVO2_COD");
			String formaRequerimiento = (String)hPantalla.get("CAM_SSER_CCAA_SRVO2_FOR_REQ");
			String especialidad = (String)hPantalla.get("CAM_SSER_CCAA_SRVO2_ESP");
			String area = (String)hPantalla.get("CAM_SSER_CCAA_SRVO2_ARE_CON");
			String familia = (String)hPantalla.get("CAM_SSER_CCAA_SRVO2_FAM_PRO");
			// Recuperamos la posicion del dato que hemos modificado o eliminado de la tabla para el proceso de validación.
			String pos = (String)hPantalla.get("CAM_posicion");
			List listaSrvOfe2 = (hPantallaSubPestana.get("AGR_SOLI_SERV_OFER2") == null) ? (new ArrayList()): 
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_SERV_OFER2")));
			isOK = valida.validaRegistroServeisOferts_2(ipInter, oTV, codServicio, 
				formaRequerimiento, especialidad, area, familia, pos, estado, listaSrvOfe2);
			// Añade la descripción de la especialidad
			if (isOK)
				hPantalla = UtilesClienteCan.descEspeSerOfe2(sithinlet, (HashMap)hPantalla);
		}
		else if (nombreDialogo.equals(getNombreDlgServiciosOfrecidos()))	{
			hPantallaSubPestana = sithinlet.recuperaPanel(getNombrePanelServicios());
			String codServicio = (String)hPantalla.get("CAM_SSER_CCAA_SRVO_COD");
			String resultado = (String)hPantalla.get("CAM_SSER_CCAA_SRVO_RES");
			String motivoRechazo = (String)hPantalla.get("CAM_SSER_CCAA_SRVO_MOT_REC");
			String especialidad = (String)hPantalla.get("CAM_SSER_CCAA_SRVO_ESP");
			String periodo_fecha_inicio = (String)hPantalla.get("CAM_SSER_CCAA_SRVO_PER_FEC_INI");
			String periodo_fecha_final = (String)hPantalla.get("CAM_SSER_CCAA_SRVO_PER_FEC_FIN");
			// Recuperamos la posicion del dato que hemos modificado o eliminado de la tabla para el proceso de validación.
			String pos = (String)hPantalla.get("CAM_posicion");
			List listaSrvOfr = (hPantallaSubPestana.get("AGR_SOLI_SERV_OFRE") == null) ? (new ArrayList()): 
				(UtilesClienteReglas.obtenerItemsNoBorrados((List)hPantallaSubPestana.get("AGR_SOLI_SERV_OFRE")));
			isOK = valida.validaRegistroServiciosOfrecidos(ipInter, oTV, codServicio, 
				resultado, motivoRechazo, especialidad, pos, estado,
				periodo_fecha_inicio, periodo_fecha_final, listaSrvOfr);
			// Añade la descripción de la especialidad
			if (isOK)
				hPantalla = UtilesClienteCan.descEspeSerOfr(sithinlet, (HashMap)hPantalla);
		}
		
		// False whenever no branch matched or the matched validator refused the row.
		return isOK;
	}
	
	
	/**
	 * Order matters: component states by offer type first, then defaults into m_soli, then the
	 * template (from the offer's CAM_OFE_PLA_OFE), which disables fields and nulls them in m_soli,
	 * then address fields and the central pool, and only then the panel fills and the field
	 * conditions.
	 */
	protected void presentaPantalla() throws Exception
	{
		//Condicionamos el panel....
		setEstadoComponentes(sithinlet, m_soli);
		//..y los valores por defecto del panel.
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>> PROCEDE A TRANSFORMAR LA LISTA DE DIRECCIONES A CAMPOS");
		// The relation default is chosen from the offer type in m_oferta but written into m_soli,
		// so the second panel fill shows it.
		this.cargaValoresDefecto(sithinlet, m_soli);
		setEstadoComponentesPlantilla(sithinlet, (String)m_oferta.get("CAM_OFE_PLA_OFE"), m_soli);
		ValidacionesOfe.convierteListaDireccionesACampos(m_oferta);
		
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>> PROCEDE A CARGAR EL PANEL");
		// Loads the central-pool map from the server on every call, so it is ready before the
		// panel is filled and before abrirBolsaCentro or condicionaBolsaCentro need it.
		setBolsaCentro();
		// The offer is loaded first and the request second, so for any key both hold, the request
		// value is the one left on screen.
		sithinlet.rellenaPanel(getNombrePanelPrincipal(), m_oferta);
		//Relleno nuevamente con la soli porque hay eventos encadenados que afectan al rellenado.
		sithinlet.rellenaPanel(getNombrePanelPrincipal(), m_soli);
		//Este campo no es mostrable.
		sithinlet.rellenaInput("CAM_SOL_COM_AUT_NUT", (String)m_soli.get("CAM_SOL_COM_AUT_NUT"));
		// Conditions run after both fills so they see the final field values.
		condicionaCamposPantalla(m_oferta);
		
		
	}
		
	/**
	 * Sets component states that depend on the offer type held in the request, before any data is
	 * on screen. Offer-type letters are compared ignoring case here.
	 */
	protected void setEstadoComponentesPorTPOF(SiThinlet st, InfoSoli m_soli) throws Exception
	{
		String tipoOferta = (String) m_soli.get("CAM_SOL_CCAA_OFE_TIP");
		//Diferenciamos los tipos ofertas
		UtilesClienteOfe.setEstadoComponentesSoliTPOF(st, tipoOferta);
		
		// Same optional-area rule as in sub-tab 3 of setEstadoComponentes(int, ...), applied at
		// screen start.
		if (("O".equalsIgnoreCase(tipoOferta) || "F".equalsIgnoreCase(tipoOferta) || "D".equalsIgnoreCase(tipoOferta)
			|| "E".equalsIgnoreCase(tipoOferta) || "T".equalsIgnoreCase(tipoOferta)) 
			&& ubiPueOpci != null  && ubiPueOpci.equalsIgnoreCase("1"))
		{
				//Para estos tipos, si la ubicación del puesto es opcional, el ámbito también lo es.
				sithinlet.opcional("CAM_SOL_AMBI_COD");
		}
		
		// The four questionnaire fields take their values from SIAFIRMA; condicionaQsicasIntOfe
		// makes the same four changes.
		sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_DIS_TRE", "SIAFIRMA", true);
		sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_COM_ADE", "SIAFIRMA", true);
		sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_DIS_APRE", "SIAFIRMA", true);	
		sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_REL_INT_ADE", "SIAFIRMA", true);
			
		//Si es empareja estatal no ha de cambiar el origen pues vendrá informado.
		if (!accion.equals("EMPAREJA_ESTATAL"))
			sithinlet.cambiarAtributoColum(
				"AGR_OFE_DAT_COL_Q_PRECOL", "CAM_OFE_COL_Q_PRECOL_COD", "origendato", "QSUBCOLE-PARAOFER", "S");
		// The relation-type values are copied into a new map so removing a key does not alter the
		// map returned by the shared value tables.
		Map relaCont = sithinlet.getTablasValores().getElementos("TDATPREC-PARAOFER", null);
		Map dummy = new HashMap();
		dummy.putAll(relaCont);
		//El tipo de relación "4" sólo se ofrece para el tipo de oferta R
		if (!UtilesInfo.areStringEquals(tipoOferta, "R") && dummy.containsKey("4"))
		{
			// For example with offer type "O" the key "4" is removed, while type "R" keeps it.
			dummy.remove("4");
		}
		// The value-table source of the relation combo is cleared so the combo shows the filtered
		// map set on the next line.
		sithinlet.cambiarOrigenDato("CAM_SOL_REL_COD", null);
		sithinlet.rellenaCombo("CAM_SOL_REL_COD", dummy);
	}

	/**
	 * Makes the absence column of each requirement table 30 wide when the matching absence check
	 * or panel is visible, and 0 wide otherwise. It relies on visibility already set by the
	 * offer-type rules, so setEstadoComponentes calls it after setEstadoComponentesPorTPOF.
	 */
	protected void setEstadoComponentesAusencias(SiThinlet st, InfoSoli m_soli) throws Exception
	{
		//Ausencia de tipos de requisito crítico: la columna de ausencia sólo se muestra si el check es visible
		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_PRM_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_PERM_COND", "CAM_SPER_PRM_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_PERM_COND", "CAM_SPER_PRM_AUS", 0);
		// Disabilities use the visibility of a panel instead of a check field; the language and
		// training-specialty tables below do the same.
		if (sithinlet.isVisibleComp("pnl_OFE_AUS_GRU_DIS"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_DISC", "CAM_SDIS_DIS_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_DISC", "CAM_SDIS_DIS_AUS", 0);
		//Especialidad formativa de formación ocupacional
		if (sithinlet.isVisibleComp("pnl5_AGR_SOLI_ESPE_FORM"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_ESPE_FORM", "CAM_SESF_ESP_FOR_FO_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_ESPE_FORM", "CAM_SESF_ESP_FOR_FO_AUS", 0);
		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_CP_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_CER_PRO", "CAM_SCPR_CP_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_CER_PRO", "CAM_SCPR_CP_AUS", 0);
		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_UC_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_UNI_COM", "CAM_SUCO_UC_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_UNI_COM", "CAM_SUCO_UC_AUS", 0);
		if (sithinlet.isVisibleComp("pnl_SOL_AUS_GRU_IDI"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_IDIO", "CAM_SIDI_IDI_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_IDIO", "CAM_SIDI_IDI_AUS", 0);

		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_INF_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_INFO", "CAM_SINF_INF_CON_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_INFO", "CAM_SINF_INF_CON_AUS", 0);
		//Panel de los carnes
		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_CAR_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_CARN", "CAM_SCAR_CAR_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_CARN", "CAM_SCAR_CAR_AUS", 0);
		
		//Panel de los conocimientos especificos
		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_COE_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_CONO_ESPE", "CAM_SCOE_COE_AUS", 30);
		else 
			sithinlet.cambiarAnchoColum("AGR_SOLI_CONO_ESPE", "CAM_SCOE_COE_AUS", 0);
		//Campos de servicio
		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_SRVR_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_REQU", "CAM_SSER_CCAA_SRVR_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_REQU", "CAM_SSER_CCAA_SRVR_AUS", 0);
		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_SRVO_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_OFRE", "CAM_SSER_CCAA_SRVO_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_OFRE", "CAM_SSER_CCAA_SRVO_AUS", 0);
		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_SRVI_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_INIC", "CAM_SSER_CCAA_SRVI_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_INIC", "CAM_SSER_CCAA_SRVI_AUS", 0);
		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_SRVO2_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_OFER2", "CAM_SSER_CCAA_SRVO2_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_OFER2", "CAM_SSER_CCAA_SRVO2_AUS", 0);
		if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_TIT_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_FORM_REGL", "CAM_SFOR_CCAA_OFRG_TIT_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_FORM_REGL", "CAM_SFOR_CCAA_OFRG_TIT_AUS", 0);
		// The required-training table is keyed on CAM_SOL_FOR_REQ_AUS_GRU, which does not follow
		// the CAM_SOL_CCAA_OFE_ prefix of the other checks.
		if (sithinlet.isVisibleComp("CAM_SOL_FOR_REQ_AUS_GRU"))
			sithinlet.cambiarAnchoColum("AGR_SOLI_FORM_REQU", "CAM_SOL_FOR_REQ_AUS", 30);
		else
			sithinlet.cambiarAnchoColum("AGR_SOLI_FORM_REQU", "CAM_SOL_FOR_REQ_AUS", 0);
	}
	
	/**
	 * Screen-start states: offer-type rules, then the commitment fields shown only for an offer
	 * where isOfertaEURES is true, then the absence columns, and finally the search-area panel,
	 * always shown.
	 */
	protected void setEstadoComponentes(SiThinlet st, InfoSoli m_soli)  throws Exception
	{
		setEstadoComponentesPorTPOF(st, m_soli);
		
		if (m_oferta.isOfertaEURES())
		{
			st.mostrarComp("lbl0_CAM_SOL_DEM_COM");
			st.mostrarComp("pnl0_CAM_SOL_DEM_COM");
		}
		else
		{
			st.ocultarComp("lbl0_CAM_SOL_DEM_COM");
			st.ocultarComp("pnl0_CAM_SOL_DEM_COM");
		}
		setEstadoComponentesAusencias(st, m_soli);
		st.mostrarComp("pnl1_AGR_SOLI_DAT_AMB_TER_BUS");
	}

	/**
	 * Per-sub-tab states by offer type; sub-tab numbers without a case leave everything as it is.
	 * For example sub-tab 3 with type "C" disables the area, hides the itinerary panel and hides
	 * the workplace address panel.
	 */
	protected void setEstadoComponentes(int numSubsolapa, SiThinlet st, InfoSoli m_soli)
	{
		String tipoOferta = (String) m_soli.get("CAM_SOL_CCAA_OFE_TIP");		
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>>>>> ENTRO EN setEstadoComponentes <<<<<<<<<<<<<<<<");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El tipo de la oferta es ", tipoOferta);
		switch (numSubsolapa)
		{
			case 1:
				// The field is enabled for every type except B and X.
				if (!"B".equalsIgnoreCase(tipoOferta) && !"X".equalsIgnoreCase(tipoOferta))
					st.activar("CAM_SOL_CCAA_OFE_EOT");
				else
					st.desactivar("CAM_SOL_CCAA_OFE_EOT");
				break;

			case 3:
				// Parte activa de Datos_Puesto
				if (!"C".equalsIgnoreCase(tipoOferta) && !"Q".equalsIgnoreCase(tipoOferta) && !"P".equalsIgnoreCase(tipoOferta) )
				         st.activar("CAM_SOL_AMBI_COD");
				else
					st.desactivar("CAM_SOL_AMBI_COD");
				// Same rule as in setEstadoComponentesPorTPOF: when the workplace location is
				// optional, the area is too.
				if (("O".equalsIgnoreCase(tipoOferta) || "F".equalsIgnoreCase(tipoOferta) || "D".equalsIgnoreCase(tipoOferta)
						|| "E".equalsIgnoreCase(tipoOferta) || "T".equalsIgnoreCase(tipoOferta)) 
						&& ubiPueOpci != null  && ubiPueOpci.equalsIgnoreCase("1"))
				{
						//Para estos tipos, si la ubicación del puesto es opcional, el ámbito también lo es.
						sithinlet.opcional("CAM_SOL_AMBI_COD");
				}
				
				//Panel de ubicaciones de itinerancia
				if (!"C".equalsIgnoreCase(tipoOferta) && !"Q".equalsIgnoreCase(tipoOferta) 
						&& !"P".equalsIgnoreCase(tipoOferta) && !"E".equalsIgnoreCase(tipoOferta) 
						&& !"D".equalsIgnoreCase(tipoOferta) && !"T".equalsIgnoreCase(tipoOferta)
						&& !"F".equalsIgnoreCase(tipoOferta) && !"O".equalsIgnoreCase(tipoOferta))
				{
					st.mostrarComp("pnl0_AGR_SOLI_ITIN");
					st.activar("pnl0_AGR_SOLI_ITIN");
				}
				else
				{
					// Si no es un tipo implicado, se quita
					st.ocultarComp("pnl0_AGR_SOLI_ITIN");
				}
				if(!"C".equalsIgnoreCase(tipoOferta) && !"F".equalsIgnoreCase(tipoOferta) 
					&& !"O".equalsIgnoreCase(tipoOferta))
					st.mostrarComp("pnl0_AGR_SOLI_DAT_DIR_PUE_TRA");
				else{
					st.ocultarComp("pnl0_AGR_SOLI_DAT_DIR_PUE_TRA");
				}

				break;
			case 4:
				if(!"F".equalsIgnoreCase(tipoOferta)&& !"O".equalsIgnoreCase(tipoOferta))
					st.mostrarComp("pnl0_AGR_SOLI_OCUP_ALTE");
				else{
					st.ocultarComp("pnl0_AGR_SOLI_OCUP_ALTE");
				}
				break;

			case 5:
				// For any type other than C and Q, the relation field is enabled, except for M,
				// where it is disabled; C and Q always disable it.
				if (!"C".equalsIgnoreCase(tipoOferta) && !"Q".equalsIgnoreCase(tipoOferta))
				{
					if("M".equalsIgnoreCase(tipoOferta))
					{
						st.desactivar("CAM_SOL_REL_COD");
					}
					else
					{
						st.activar("CAM_SOL_REL_COD");
					}
				}
				else
					st.desactivar("CAM_SOL_REL_COD");
				
				// Only type C makes the planned start date mandatory; every type leaves it
				// enabled.
				if ("C".equalsIgnoreCase(tipoOferta))
				{
					st.obligar("CAM_SOL_SOL_FEC_PRE_INC");
					st.activar("CAM_SOL_SOL_FEC_PRE_INC");
				}
				else
					st.activar("CAM_SOL_SOL_FEC_PRE_INC");
				
				if (!"C".equalsIgnoreCase(tipoOferta) && !"Q".equalsIgnoreCase(tipoOferta) )
					st.activar("CAM_SOL_SOL_DIS_ETT");
				else
					st.ocultarComp("CAM_SOL_SOL_DIS_ETT");

				// The monthly salary range is shown only for types outside C, Q, P, E, D, T, F and
				// O; the night and holiday shift fields and related fields below follow the same
				// list.
				if (!"C".equalsIgnoreCase(tipoOferta) && !"Q".equalsIgnoreCase(tipoOferta) 
					&& !"P".equalsIgnoreCase(tipoOferta)&& !"E".equalsIgnoreCase(tipoOferta)
					&& !"D".equalsIgnoreCase(tipoOferta)&& !"T".equalsIgnoreCase(tipoOferta)
					&& !"F".equalsIgnoreCase(tipoOferta)&& !"O".equalsIgnoreCase(tipoOferta))
				{
					st.activar("CAM_SOL_SOL_SAL_MEN_MIN");
					st.activar("CAM_SOL_SOL_SAL_MEN_MAX");
				}
				else
				{
					st.ocultarComp("CAM_SOL_SOL_SAL_MEN_MIN");
					st.ocultarComp("CAM_SOL_SOL_SAL_MEN_MAX");
				}
				
				if (!"C".equalsIgnoreCase(tipoOferta) && !"F".equalsIgnoreCase(tipoOferta)
					&& !"O".equalsIgnoreCase(tipoOferta))
					st.activar("CAM_SOL_JOR_COD");
				else
					st.ocultarComp("CAM_SOL_JOR_COD");

				if (!"F".equalsIgnoreCase(tipoOferta)&& !"O".equalsIgnoreCase(tipoOferta))
					st.mostrarComp("CAM_OFE_HOR_TRA");
				else{
					st.ocultarComp("CAM_OFE_HOR_TRA");
				}
				if (!"C".equalsIgnoreCase(tipoOferta) && !"Q".equalsIgnoreCase(tipoOferta) 
					&& !"P".equalsIgnoreCase(tipoOferta)&& !"E".equalsIgnoreCase(tipoOferta)
					&& !"D".equalsIgnoreCase(tipoOferta)&& !"T".equalsIgnoreCase(tipoOferta)
					&& !"F".equalsIgnoreCase(tipoOferta)&& !"O".equalsIgnoreCase(tipoOferta))
				{
					st.activar("CAM_SOL_SOL_TUR_NOC");
					st.activar("CAM_SOL_SOL_TUR_FIE");
					st.activar("CAM_SOL_SOL_DIS_DOM");
					st.activar("CAM_SOL_SOL_DIS_TEL");
					st.mostrarComp("pnl0_AGR_SOLI_TIP_CER_EMI");
				}
				else
				{
					st.ocultarComp("CAM_SOL_SOL_TUR_NOC");
					st.ocultarComp("CAM_SOL_SOL_TUR_FIE");
					st.ocultarComp("CAM_SOL_SOL_DIS_DOM");
					st.ocultarComp("CAM_SOL_SOL_DIS_TEL");
					st.ocultarComp("pnl0_AGR_SOLI_TIP_CER_EMI");
				}
				if (!"F".equalsIgnoreCase(tipoOferta) && !"O".equalsIgnoreCase(tipoOferta))
					st.mostrarComp("CAM_OFE_IND_TRA");
				else{
					st.ocultarComp("CAM_OFE_IND_TRA");
				}		
				break;

			
			case 6:
				if (!"C".equalsIgnoreCase(tipoOferta) && !"Q".equalsIgnoreCase(tipoOferta) 
					&& !"P".equalsIgnoreCase(tipoOferta)&& !"E".equalsIgnoreCase(tipoOferta)
					&& !"D".equalsIgnoreCase(tipoOferta)&& !"T".equalsIgnoreCase(tipoOferta)
					&& !"F".equalsIgnoreCase(tipoOferta)&& !"O".equalsIgnoreCase(tipoOferta))
				{
					st.activar("CAM_SOL_SIG_ALT_COD");
					st.activar("CAM_SOL_SOL_ALT");
				}
				else
				{
					st.ocultarComp("CAM_SOL_SIG_ALT_COD");
					st.ocultarComp("CAM_SOL_SOL_ALT");
				}
				// Accommodation and travel availability use a shorter list: they are hidden only
				// for C, Q, P, E, D and T, so F and O keep them.
				if (!"C".equalsIgnoreCase(tipoOferta) && !"Q".equalsIgnoreCase(tipoOferta) 
					&& !"P".equalsIgnoreCase(tipoOferta)&& !"E".equalsIgnoreCase(tipoOferta)
					&& !"D".equalsIgnoreCase(tipoOferta)&& !"T".equalsIgnoreCase(tipoOferta))
				{
					st.activar("CAM_SOL_SOL_ALO_APR");
					st.activar("CAM_SOL_DIS_VIA_COD");
				}
				else
				{
					st.ocultarComp("CAM_SOL_SOL_ALO_APR");
					st.ocultarComp("CAM_SOL_DIS_VIA_COD");
				}
				
				// Requisitos para conductores
				if (!"F".equalsIgnoreCase(tipoOferta)&& !"O".equalsIgnoreCase(tipoOferta))
				{
					st.activar("pnl0_AGR_SOLI_VEHI");
					st.activar("pnl0_AGR_SOLI_PERM_COND");
				}
				else
				{
					st.ocultarComp("pnl0_AGR_SOLI_VEHI");
					st.ocultarComp("pnl0_AGR_SOLI_PERM_COND");
				}
				
				//Si es tipo de oferta Eures, aparecerá la demanda de grado de compromiso.
				if (m_oferta.isOfertaEURES())
				{
					st.mostrarComp("lbl0_CAM_SOL_DEM_COM");
					st.mostrarComp("pnl0_CAM_SOL_DEM_COM");
				}
				else
				{
					st.ocultarComp("lbl0_CAM_SOL_DEM_COM");
					st.ocultarComp("pnl0_CAM_SOL_DEM_COM");
				}
				break;
			case 10:  //Panel de acceso a carnes profesionales
				// The professional-licence panel is hidden for types F and O only.
				if(!"F".equalsIgnoreCase(tipoOferta)&& !"O".equalsIgnoreCase(tipoOferta))
				st.activar("pnl0_AGR_SOLI_CARN");
				else
						st.ocultarComp("pnl0_AGR_SOLI_CARN");
				break;
			case 11:
				if ( !("C".equals(tipoOferta)) && !("F").equalsIgnoreCase(tipoOferta)  && !("O").equalsIgnoreCase(tipoOferta)  )
					st.activar("pnl0_AGR_SOLI_DAT_EXP_OCU");
				else
					st.ocultarComp("pnl0_AGR_SOLI_DAT_EXP_OCU");
			
				if(!"C".equalsIgnoreCase(tipoOferta)  && !("Q").equalsIgnoreCase(tipoOferta)
					&& !("P").equalsIgnoreCase(tipoOferta) && !("E").equalsIgnoreCase(tipoOferta)
					&& !("D").equalsIgnoreCase(tipoOferta) && !("T").equalsIgnoreCase(tipoOferta)
					&& !("F").equalsIgnoreCase(tipoOferta) && !("O").equalsIgnoreCase(tipoOferta)  )
					st.activar("pnl0_AGR_SOLI_DAT_EEF");
				else
					st.ocultarComp("pnl0_AGR_SOLI_DAT_EEF");

			if(!"C".equals(tipoOferta)  && !("F").equalsIgnoreCase(tipoOferta) && !("O").equalsIgnoreCase(tipoOferta) )
				st.activar("pnl0_AGR_SOLI_DAT_EXP_CAR_PUB");
			else
				st.ocultarComp("pnl0_AGR_SOLI_DAT_EXP_CAR_PUB");
			break;
			
			case 13:
		 	// The automatic CVs-per-post field is hidden for every offer type.
		 	st.ocultarComp("CAM_OFE_NUM_CVS_PUE_AUT");
			if (!("C").equalsIgnoreCase(tipoOferta) && !("Q").equalsIgnoreCase(tipoOferta) 
				&& !("P").equalsIgnoreCase(tipoOferta) && !("E").equalsIgnoreCase(tipoOferta)
				&& !("D").equalsIgnoreCase(tipoOferta) && !("T").equalsIgnoreCase(tipoOferta)
				&& !("F").equalsIgnoreCase(tipoOferta) && !("O").equalsIgnoreCase(tipoOferta))
			{
				// The panel and the central-pool code and absence fields are shown only for types
				// outside C, Q, P, E, D, T, F and O.
				st.activar("pnl1_AGR_SOLI_DAT_BEM");
				//Bolsa central
				st.mostrarComp("CAM_SOL_CCAA_OFE_BCE_COD");
				st.mostrarComp("CAM_SOL_CCAA_OFE_BCE_AUS");
			}
			else
			{
				st.ocultarComp("pnl1_AGR_SOLI_DAT_BEM");
				//Bolsa central
				st.ocultarComp("CAM_SOL_CCAA_OFE_BCE_COD");
				st.ocultarComp("CAM_SOL_CCAA_OFE_BCE_AUS");
			}
			// The search-area panel is shown for every type.
			st.mostrarComp("pnl1_AGR_SOLI_DAT_AMB_TER_BUS");
			break;
			
			
			case 15:
				//Ocultar todos y mostrar según el tipo de oferta.
				sithinlet.ocultarComp("pnl0_AGR_SOLI_DAT_OFE_COL_SOC");
				sithinlet.ocultarComp("pnl0_AGR_SOLI_DAT_OFE_PRC");
				sithinlet.ocultarComp("pnl0_AGR_SOLI_DAT_OFE_CNV");
				sithinlet.ocultarComp("pnl0_AGR_SOLI_DAT_OFE_TAL");
				sithinlet.ocultarComp("pnl0_AGR_SOLI_DAT_OFE_ET_CO");
				sithinlet.ocultarComp("pnl0_AGR_SOLI_DAT_OFE_ET_CO_FOR");
				sithinlet.ocultarComp("pnl0_AGR_SOLI_DAT_OFE_ORI");
				sithinlet.ocultarComp("pnl0_AGR_SOLI_DAT_OFE_FOR_OCU");
				
				// Types A, M and B show none of the eight panels; A and M also go through
				// condicionaQsicasIntOfe, while B does not.
				if (!"A".equals(tipoOferta) && !"M".equalsIgnoreCase(tipoOferta) && !"B".equalsIgnoreCase(tipoOferta))
				{
					if ("C".equals(tipoOferta)) {
						sithinlet.mostrarComp("pnl0_AGR_SOLI_DAT_OFE_COL_SOC");
					} else if ("Q".equals(tipoOferta)) {
						sithinlet.mostrarComp("pnl0_AGR_SOLI_DAT_OFE_PRC");
					} else if ("P".equals(tipoOferta)) {
						sithinlet.mostrarComp("pnl0_AGR_SOLI_DAT_OFE_CNV");
					} else if ("T".equals(tipoOferta)) {
						sithinlet.mostrarComp("pnl0_AGR_SOLI_DAT_OFE_TAL");
					} else if ("E".equals(tipoOferta)) {
						sithinlet.mostrarComp("pnl0_AGR_SOLI_DAT_OFE_ET_CO");
					} else if ("D".equals(tipoOferta)) {
						sithinlet.mostrarComp("pnl0_AGR_SOLI_DAT_OFE_ET_CO_FOR");
					} else if ("O".equals(tipoOferta)) {
						sithinlet.mostrarComp("pnl0_AGR_SOLI_DAT_OFE_ORI");
					} else if ("F".equals(tipoOferta)) {
						sithinlet.mostrarComp("pnl0_AGR_SOLI_DAT_OFE_FOR_OCU");
					}
				} else {
					if (!"B".equalsIgnoreCase(tipoOferta))
						condicionaQsicasIntOfe();
				}
			break;
			default:
			break;
		}
	}

	/**
	*Oculta el html de respuesta y cambia el origen de datos de los campos del cuestionario.
	*/
	private void condicionaQsicasIntOfe() {
		// Hides the answer block of the questionnaire and points its four fields at SIAFIRMA, the
		// same changes made at screen start.
		sithinlet.ocultarComp("lbl0_CAM_OFE_COL_Q_DES_PAO");
		sithinlet.ocultarComp("pnl0_FACTORS_PAO");

		sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_DIS_TRE", "SIAFIRMA", true);
		sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_COM_ADE", "SIAFIRMA", true);
		sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_DIS_APRE", "SIAFIRMA", true);	
		sithinlet.cambiarOrigenDato("CAM_OFE_COL_Q_REL_INT_ADE", "SIAFIRMA", true);
			
		//Si es empareja estatal no ha de cambiar el origen pues vendrá informado.
		if (!accion.equals("EMPAREJA_ESTATAL"))
			sithinlet.cambiarAtributoColum(
				"AGR_OFE_DAT_COL_Q_PRECOL", "CAM_OFE_COL_Q_PRECOL_COD", "origendato", "QSUBCOLE-PARAOFER", "S");
	}
	
	/**
	 * Loads the template by code and disables every field it lists, also setting that field to
	 * null in the request passed in. The offer field name of each entry is turned into the request
	 * field name with OferToSoli before use.
	 */
	protected void setEstadoComponentesPlantilla(SiThinlet st, String codPlantilla, InfoSoli soli)
	{
		InfoPlantillaOferta plantilla = recuperaPlantilla(st, codPlantilla);
		
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Plantilla recuperada = ", plantilla);
		
		// Stored even when null, so a missing template also clears any template kept from earlier.
		m_plantilla = plantilla;
		
		if (plantilla != null) {
			// A local UtilCandidatos is used for the name mapping, separate from the utilCan
			// field.
			UtilCandidatos uc = new UtilCandidatos();
			List grupos = plantilla.getGruposPlantilla();
			for (int i = 0; i < grupos.size(); i++) {
				InfoGrupoPlantilla grupoCampos = (InfoGrupoPlantilla)grupos.get(i);
				List campos = grupoCampos.getCamposGrupo();
				for (int j = 0; j < campos.size(); j++) {
					HashMap hCampo = (HashMap)campos.get(j);
					String campo = (String)hCampo.get("CAM_OFE_CAM_OFE_CAM_GRU");
					try {
						// Names that cannot be mapped throw and fall back to "", as the catch
						// below shows.
						campo = uc.OferToSoli(campo);
					} catch (Exception e) {
						// El campo podría no estar en el mapping de la 
						// transfolista inversa
						campo = "";
					}
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> EL CAMPO  PASA A MODO LECTURA!!!", campo);
					// Dejamos todos los campos como deshabilitados y a 'null'
					st.desactivar(campo);
					// The null is written into the request, not onto the screen, so the later
					// panel fill from m_soli is what clears the displayed value.
					soli.put(campo, null);
				}
			}
		}
	}
	
	/**
	 * Carga los valores por defecto del panel.
	 * <ul>
	 * <li> <b>Tipo de relacion:</b> Asigna el valor "2" si el tipo de oferta es C o Q.</li>
	 * </ul>
	 */
	protected void cargaValoresDefecto(SiThinlet sithinlet, HashMap datosPantalla) { 
		// Tipo de relacion laboral
		String tipoOferta = (String) m_oferta.get("CAM_SOL_CCAA_OFE_TIP");
		// For offer types C and Q (ignoring case), CAM_SOL_REL_COD is set to "2" in the map passed
		// in; for other types the map is left unchanged.
		if(("C".equalsIgnoreCase(tipoOferta) || "Q".equalsIgnoreCase(tipoOferta)))
			datosPantalla.put("CAM_SOL_REL_COD","2");
		
	}
	

	/**
	 * Recupera una plantilla partiendo de su código, mediante una llamada al servidor. Si no
	 * existe la plantilla, devolverá null.
	 * @param sithinlet El SiThinlet del que obtendremos la conexión con la base de datos.
	 * @param codPlantilla El código de la plantilla que se quiere recuperar.
	 * @return Información de la plantilla de oferta.
	 */
	protected InfoPlantillaOferta recuperaPlantilla(SiThinlet sithinlet, String codPlantilla) { 
		// A null code returns null with no server call; an empty string still sends a request.
		if (codPlantilla == null)
			return null;
		// The template request goes to the Intermediacion service with the recuperarPlantilla
		// command and the code as its only input.
		InfoProceso ip = new InfoProceso("OFE", "ALTA", "", "recuperarPlantilla", sithinlet.getTablasValores());
		HashMap hInput = new HashMap();
		hInput.put("CAM_OFE_COD_PLA", codPlantilla);
		ip.addDatos(hInput);
		ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Intermediacion");
		// The plantilla is read from the infoPlantillaOferta key of the first returned map; any
		// error in the answer gives null.
		if (ip.getMapaMsgErrores().isEmpty()) {
			HashMap hOutput = (HashMap)ip.getDatos(0);
			InfoPlantillaOferta plantilla = 
				(InfoPlantillaOferta)hOutput.get("infoPlantillaOferta");
			return plantilla;
		} else {
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> ERROR DE DATOS AL INTENTAR RECUPERAR LA PLANTILLA");
			return null;
		}
	}
	
	/** 
	 * Condiciona los campos de la pantalla principal mediante el delegado de condicionantes.
	 * @param oferta La información cargada en la pantalla.
	 */
	protected void condicionaCamposPantalla(InfoOfe oferta) {
		
		
		// Runs the field conditions of the main screen in a fixed sequence through the shared
		// DelCondicionaSondeoOfertaCan, created on first use. The argument is only used by
		// condicionaCamposSondeFeinaActiva; every other call reads the screen through the delegate
		// itself.
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> ENTRA EN condicionaCamposPantalla!");
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,
			">>>>> PRE: DelCondicionaSond (SiThinet)=", 
			sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"));

		// Crea el delegado de condicionantes si aún no existe
		if (sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan") == null)
			sithinlet.misDelegados.put("DelCondicionaSondeoOfertaCan", 
				new DelCondicionaSondeoOfertaCan(sithinlet));
		
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,
			">>>>> POST: DelCondicionaSonde (SiThinlet)=", 
			sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"));
		
		
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_AMBI_COD");

		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
				.condicionaCamposSonde("CAM_SOL_JOR_COD");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
				.condicionaCamposSonde("CAM_SOL_REL_COD");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
				.condicionaCamposSonde("CAM_SOL_SOL_IND_PRE_DIS");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
				.condicionaCamposSonde("CAM_SOL_CCAA_OFE_TMP_EEF");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
				.condicionaCamposSonde("CAM_SOL_CCAA_OFE_EXP_OOC");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
				.condicionaCamposSonde("CAM_SOL_PRE_DES_NUM_DIA_MIN");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_BEM_COD");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_PRE_COD");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_DEM_PRI");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_EOT");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaCamposSonde("CAM_SOL_CCAA_OFE_EXP_OCU_COD");
		
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaOcupacion("CAM_SOL_OCU_COD", "CAM_SOL_OCU_COD_DEN_ALT");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
		.condOcupacion("CAM_SOL_OCU_COD");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaCamposSonde("CAM_SOL_CCAA_OFE_OCU_VIN");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaCamposSonde("CAM_SOCA_OCU_ALT_COD");

		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_PRM_AUS_GRU");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_DIS_AUS_GRU");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_CAR_AUS_GRU");	
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_COE_AUS_GRU");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_INF_AUS_GRU");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_OEF_AUS_GRU");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_IDI_AUS_GRU");

		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaCamposSonde("CAM_SOL_CCAA_OFE_SRVO_AUS_GRU");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaCamposSonde("CAM_SOL_CCAA_OFE_SRVI_AUS_GRU");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaCamposSonde("CAM_SOL_CCAA_OFE_SRVR_AUS_GRU");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaCamposSonde("CAM_SOL_CCAA_OFE_SRVO2_AUS_GRU");
	
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaCamposSonde("CAM_SOL_CCAA_OFE_COE_AUS");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaCamposSonde("CAM_SOL_CCAA_OFE_CP_AUS_GRU");
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
			.condicionaCamposSonde("CAM_SOL_CCAA_OFE_UC_AUS_GRU");
		
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSondeFeinaActiva(oferta);
		
		//Campos relacionados con la relacion laboral
		((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados
				.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_TIP_REL");
		
		 ((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan")).condExperienciaMax();
		
		
		// Reached after the last condition; presentaPantalla and limpiar both rely on all of them
		// having run.
		if(Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>> SALE DE condicionaCamposPantalla!");
		
	}
	
	
	/**
	 * Opens the dialog empty to add a row: defaults first, then the modify button is hidden, the
	 * focus set, and the conditions run last so they see the defaults.
	 */
	public void insertarInfoTabla(String panel, String nombreDialogo, String bModificar)
	{
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"boton insertar");
		
		sithinlet.abrirDialogo(nombreDialogo);
		
		// Realiza unas operaciones iniciales para todos los dialogos
		setValoresDefectoDlg(nombreDialogo);
		sithinlet.ocultarComp(bModificar);
		// Focus goes to the cancel button only when the dialog has one.
		if (sithinlet.existe("btn_Cancelar")) {
			sithinlet.iraComponente("btn_Cancelar");
		}
		// For the three search screens, the four service dialogs move the focus to their
		// service-code field instead, after the cancel button.
		if (sithinlet instanceof ClSondeoOfertaCan 
			|| sithinlet instanceof ClSondeoLibreCan || sithinlet instanceof ClEmpaEstatalCan) {
			if (nombreDialogo.equals(getNombreDlgServiciosRequeridos())) {
				sithinlet.iraComponente("CAM_SSEQ_CCAA_SRVR_COD");
			} else if (nombreDialogo.equals(getNombreDlgServiciosOfrecidos())) {
				sithinlet.iraComponente("CAM_SSER_CCAA_SRVO_COD");
			} else if (nombreDialogo.equals(getNombreDlgServiciosIniciados())) {
				sithinlet.iraComponente("CAM_SSEQ_CCAA_SRVI_COD");
			} else if (nombreDialogo.equals(getNombreDlgServeisOferts_2())) {
				sithinlet.iraComponente("CAM_SSER_CCAA_SRVO2_COD");
			}
		}
		compruebaCondicionantes(nombreDialogo,panel);
		
	}
	
	/**
	 * Opens the dialog with the selected row to edit it; with no row selected, or an empty one,
	 * message EROFE0140 is shown and no dialog opens.
	 */
	public void modificarInfoTabla(String panel, String nombreTabla, String nombreDialogo, String bAnadir)
	{
		// Obtiene la referencia al valor seleccionado
		Object fila = sithinlet.find(nombreTabla);
		Map result = (Map) sithinlet.getElementoSeleccionado(fila);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"result --> ", result);
		if(result!=null&& !result.isEmpty())
		{
			sithinlet.abrirDialogo(nombreDialogo);
	
			if (nombreDialogo.equals(getNombreDlgServiciosRequeridos())) {
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Dialogo Servicios requeridos");
				// Se queda sólo con el código de la especialidad
				String espe = (String) result.get("CAM_SSEQ_CCAA_SRVR_ESP");
				if (espe != null) {
					// Keeps only the text before the hyphen, minus one more character; for example
					// "123 - Text" has the hyphen at 4 and becomes "123", while a hyphen at
					// position 0 or no hyphen leaves the value as is.
					int pos = espe.indexOf("-");
					if (pos > 0)
						espe = espe.substring(0, pos - 1);
					
					result.put("CAM_SSEQ_CCAA_SRVR_ESP", espe);
				}
				// Service type 1 loads the specialty list from ESPEFORM and type 2 from TGBESPFO;
				// any other type leaves the data source unchanged.
				int tipoServicio = UtilesClienteOfe.tipoServicio((String) result.get("CAM_SSEQ_CCAA_SRVR_COD"));
				if (tipoServicio == 1) {
					sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVR_ESP", "ESPEFORM");
				} else if (tipoServicio == 2) {
					sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVR_ESP", "TGBESPFO");
				}
				// The row must carry posicion; its text is stored as CAM_posicion so validaDialogo
				// can pass it to the service validators.
				result.put("CAM_posicion", result.get("posicion").toString());

				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Salida a dialogo ", result);
			} else if (nombreDialogo.equals(getNombreDlgServiciosOfrecidos())) {
				String espe = (String) result.get("CAM_SSER_CCAA_SRVO_ESP");
				if (espe != null) {
					int pos = espe.indexOf("-");
					if (pos > 0)
						espe = espe.substring(0, pos - 1);
					result.put("CAM_SSER_CCAA_SRVO_ESP", espe);
				}
				int tipoServicio = UtilesClienteOfe.tipoServicio((String) result.get("CAM_SSER_CCAA_SRVO_COD"));
				if (tipoServicio == 1) {
					sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO_ESP", "ESPEFORM");
				} else if (tipoServicio == 2) {
					sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO_ESP", "TGBESPFO");
				}
				result.put("CAM_posicion", result.get("posicion").toString());
			}
			else if (nombreDialogo.equals(getNombreDlgServiciosIniciados())) {
				String espe = (String) result.get("CAM_SSEQ_CCAA_SRVI_ESP");
				if (espe != null) {
					int pos = espe.indexOf("-");
					if (pos > 0)
						espe = espe.substring(0, pos - 1);
					
					result.put("CAM_SSEQ_CCAA_SRVI_ESP", espe);
				}
				
				int tipoServicio = UtilesClienteOfe.tipoServicio((String) result.get("CAM_SSEQ_CCAA_SRVI_COD"));
				if (tipoServicio == 1) {
					sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVI_ESP", "ESPEFORM");
				} else if (tipoServicio == 2) {
					sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVI_ESP", "TGBESPFO");
				}
				result.put("CAM_posicion", result.get("posicion").toString());
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Salida a dialogo ", result);
			} else if (nombreDialogo.equals(getNombreDlgServeisOferts_2())) {
				String espe = (String) result.get("CAM_SSER_CCAA_SRVO2_ESP");
				if (espe != null) {
					int pos = espe.indexOf("-");
					if (pos > 0)
						espe = espe.substring(0, pos - 1);
					result.put("CAM_SSER_CCAA_SRVO2_ESP", espe);
				}
				int tipoServicio = UtilesClienteOfe.tipoServicio((String) result.get("CAM_SSER_CCAA_SRVO2_COD"));
				if (tipoServicio == 1) {
					sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO2_ESP", "ESPEFORM");
				} else if (tipoServicio == 2) {
					sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO2_ESP", "TGBESPFO");
				}
				result.put("CAM_posicion", result.get("posicion").toString());
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Salida a dialogo ", result);
			}
			// When the alternative occupation code has a description in TAICLAOC-DENOALTE, the
			// code itself is put into the denomination field before the dialog is filled.
			if (nombreTabla.equals("AGR_SOLI_OCUP_ALTE"))
			{
				InterfaceTV oTV = sithinlet.getTablasValores();
				String codOcu = (String)result.get("CAM_SOCA_OCU_ALT_COD");
				String origenVal = "TAICLAOC-DENOALTE";
				String desc = (String)oTV.getElemento(origenVal, codOcu, null);
				if (desc != null)
				{
					result.put("CAM_SOCA_OCU_ALT_COD_DEN_ALT", codOcu);
				}
			}

			// Modifica la tabla con el resultado que se obtendrá
			modoConsultaPK(nombreDialogo);
			sithinlet.ocultarComp(bAnadir);
			sithinlet.rellenaPanel(nombreDialogo, result);
			compruebaCondicionantes(nombreDialogo,panel);
			// After the dialog is filled, the area and family fields of the required-services
			// dialog are conditioned again through the shared delegate.
			if (nombreDialogo.equals(getNombreDlgServiciosRequeridos())) {
				( (DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
					.condicionaCamposSonde("CAM_SSEQ_CCAA_ARE_CON_COD");
				( (DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan"))
					.condicionaCamposSonde("CAM_SSEQ_CCAA_FAM_PRO_COD");
			}
			
		}
		else
		{
			String msgInformativo = sithinlet.getTablasValores().getElemento("ERRORES", "EROFE0140", "");
			sithinlet.verMsjEmergente(msgInformativo);
		}
	}
	
	/**
	 * Removes the selected row of the table; with no row selected, or an empty one, message
	 * EROFE0140 is shown instead.
	 */
	public void eliminarInfoTabla(String nombreTabla)
	{
		Object fila = sithinlet.find(nombreTabla);
		Map result = (Map) sithinlet.getElementoSeleccionado(fila);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"result --> ", result);
		
		//Si hay algún elemento seleccionado se elimina
		if(result!=null&& !result.isEmpty())
		{
			sithinlet.borrarFilaTabla(nombreTabla);
		}
		else
		{
			//Error de elemento de una tabla no localizado
			String msgInformativo = sithinlet.getTablasValores().getElemento("ERRORES", "EROFE0140", "");
			sithinlet.verMsjEmergente(msgInformativo);
		}

	}
		
	/**
	 * Opens the dialog read-only for the selected row, with the same specialty trimming,
	 * data-source choice and occupation denomination as modificarInfoTabla. Service dialogs are
	 * conditioned through a new DelCondicionaSondeoOfertaCan each time, not the shared one.
	 */
	public void verDetalleTabla(String nombreTabla, String nombreDialogo, Object nombrePnlDlg,
		String bAnadir, String bModificar)
	{
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"dentro de verDetalleTabla");
		// Obtiene la referencia al valor seleccionado
		Object fila = sithinlet.find(nombreTabla);
		Map result = (Map) sithinlet.getElementoSeleccionado(fila);

		//Si hay algún elemento se muestra en modo consulta
		if(result!=null&& !result.isEmpty())
		{
			sithinlet.abrirDialogo(nombreDialogo);
			
			if (nombreDialogo.equals(getNombreDlgServiciosRequeridos())) {
				String espe = (String) result.get("CAM_SSEQ_CCAA_SRVR_ESP");
				if (espe != null) {
					int pos = espe.indexOf("-");
					if (pos > 0)
						espe = espe.substring(0, pos - 1);
					result.put("CAM_SSEQ_CCAA_SRVR_ESP", espe);
				}
				int tipoServicio = UtilesClienteOfe.tipoServicio((String) result.get("CAM_SSEQ_CCAA_SRVR_COD"));
				if (tipoServicio == 1) {
					sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVR_ESP", "ESPEFORM");
				} else if (tipoServicio == 2) {
					sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVR_ESP", "TGBESPFO");
				}
				// A new delegate built here conditions only this dialog; it is not stored in
				// misDelegados.
				new DelCondicionaSondeoOfertaCan(sithinlet).condiciona_DEP_serreq();
			} else if (nombreDialogo.equals(getNombreDlgServiciosOfrecidos())) {
				String espe = (String) result.get("CAM_SSER_CCAA_SRVO_ESP");
				if (espe != null) {
					int pos = espe.indexOf("-");
					if (pos > 0)
						espe = espe.substring(0, pos - 1);
					result.put("CAM_SSER_CCAA_SRVO_ESP", espe);
				}
				int tipoServicio = UtilesClienteOfe.tipoServicio((String) result.get("CAM_SSER_CCAA_SRVO_COD"));
				if (tipoServicio == 1) {
					sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO_ESP", "ESPEFORM");
				} else if (tipoServicio == 2) {
					sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO_ESP", "TGBESPFO");
				}
				new DelCondicionaSondeoOfertaCan(sithinlet).condiciona_DEP_serofr();
			}
			else if (nombreDialogo.equals(getNombreDlgServiciosIniciados())) {
				String espe = (String) result.get("CAM_SSEQ_CCAA_SRVI_ESP");
				if (espe != null) {
					int pos = espe.indexOf("-");
					if (pos > 0)
						espe = espe.substring(0, pos - 1);
					result.put("CAM_SSEQ_CCAA_SRVI_ESP", espe);
				}
				int tipoServicio = UtilesClienteOfe.tipoServicio((String) result.get("CAM_SSEQ_CCAA_SRVI_COD"));
				if (tipoServicio == 1) {
					sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVI_ESP", "ESPEFORM");
				} else if (tipoServicio == 2) {
					sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVI_ESP", "TGBESPFO");
				}
				new DelCondicionaSondeoOfertaCan(sithinlet).condiciona_DEP_serini();
			} else if (nombreDialogo.equals(getNombreDlgServeisOferts_2())) {
				String espe = (String) result.get("CAM_SSER_CCAA_SRVO2_ESP");
				if (espe != null) {
					int pos = espe.indexOf("-");
					if (pos > 0)
						espe = espe.substring(0, pos - 1);
					result.put("CAM_SSER_CCAA_SRVO2_ESP", espe);
				}
				int tipoServicio = UtilesClienteOfe.tipoServicio((String) result.get("CAM_SSER_CCAA_SRVO2_COD"));
				if (tipoServicio == 1) {
					sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO2_ESP", "ESPEFORM");
				} else if (tipoServicio == 2) {
					sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO2_ESP", "TGBESPFO");
				}
				new DelCondicionaSondeoOfertaCan(sithinlet).condiciona_DEP_serofe_2();
			}
			
			if (nombreTabla.equals("AGR_SOLI_OCUP_ALTE"))
			{
				InterfaceTV oTV = sithinlet.getTablasValores();
				String codOcu = (String)result.get("CAM_SOCA_OCU_ALT_COD");
				String origenVal = "TAICLAOC-DENOALTE";
				String desc = (String)oTV.getElemento(origenVal, codOcu, null);
				if (desc != null)
				{
					result.put("CAM_SOCA_OCU_ALT_COD_DEN_ALT", codOcu);
				}
			}

			// Both parts of the dialog panel are disabled: the name given and the same name with
			// "2" appended, for example "pnlDlg" and "pnlDlg2".
			sithinlet.desactivar(nombrePnlDlg);
			// Desactivamos la segunda parte del panel.
			sithinlet.desactivar(nombrePnlDlg+"2");
			sithinlet.ocultarComp(bAnadir);
			sithinlet.ocultarComp(bModificar);
			if (sithinlet.existe("btn_Cancelar"))
				sithinlet.iraComponente("btn_Cancelar");
				
			// The fill comes after the disabling, so the values show in disabled fields.
			sithinlet.rellenaPanel(nombreDialogo, result);
		}
		else
		{
			String msgInformativo = sithinlet.getTablasValores().getElemento("ERRORES", "EROFE0140", "");
			sithinlet.verMsjEmergente(msgInformativo);
		}
	}
	
	public void opTabla(String nombreDialogo, String nombreTabla, String accion)
	{
		// Confirm handler of the dialogs: accion "1" adds the dialog data as a new row and "2"
		// replaces the selected row. A non-numeric accion throws NumberFormatException at the
		// first parse.
		Map result = sithinlet.recuperaPanel(nombreDialogo);	
		// A fresh process collects the dialog validation errors shown with bt_error when the check
		// fails.
		InfoProceso ip = new InfoProceso(sithinlet.getTablasValores());
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"llamamos a opTabla con los parametros siguientes :");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"nombreDialogo --> ", nombreDialogo);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"nombreTabla --> ", nombreTabla);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"accion --> "+Integer.parseInt(accion));
		
		if(validaDialogo(nombreDialogo, result, Integer.parseInt(accion), ip))
		{
			// The dialog is closed only after validation succeeds, so on failure the user can
			// correct the values; an accion other than 1 or 2 closes it without changing the
			// table.
			sithinlet.cerrarDialogo(nombreDialogo);
			
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"result despues de validar --> ", result);
			
			switch(Integer.parseInt(accion))
			{
				case 1:
					sithinlet.addFilaTabla(nombreTabla, result);
					break;
				case 2:
					sithinlet.modificarFilaTabla(nombreTabla, result);
					break;
				default:
					break;
			}
		}
		else
		{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ip en opTabla --> ", ip);
			if (sithinlet.verBotonErrores("bt_error", ip))
				sithinlet.verMsjError();
		}
	}
	
	public void siguienteAlta(Object tabbedName)
	{
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"en Siguiente alta");
		// Moves the tab container given to its next tab; siguienteConsulta does the same.
		sithinlet.irTabSiguiente(tabbedName);
	}
	
	public void anteriorAlta(Object tabbedName)
	{
		// Moves the tab container given to its previous tab.
		sithinlet.irTabAnterior(tabbedName);
	}

	public void cierraDialogo(String dialogo)
	{
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"cerramos el dialogo");
		// The dialog is closed before the check, so closing the confirmation dialog also starts
		// the query screen.
		sithinlet.cerrarDialogo(dialogo);
		
		/* Al cerrar el dialogo de confirmación del sondeo se vuelve a la consulta. */
		if(dialogo.equals("dlgmsjsolofeacep"))
		{
			// The query delegate is created and registered on first use before its iniciaProceso
			// runs.
			if (sithinlet.misDelegados.get("DelConsSondeoOfertaCan") == null)
				sithinlet.misDelegados.put("DelConsSondeoOfertaCan", new DelConsSondeoOfertaCan(sithinlet));
			((DelConsSondeoOfertaCan)sithinlet.misDelegados.get("DelConsSondeoOfertaCan")).iniciaProceso();
		}
	}
	
	
	public void siguienteConsulta(Object tabbedName)
	{
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"en Siguiente Consulta");
		// Same tab move as siguienteAlta.
		sithinlet.irTabSiguiente(tabbedName);
	}
	
	public void anteriorConsulta(Object tabbedName)
	{
		// Same tab move as anteriorAlta.
		sithinlet.irTabAnterior(tabbedName);
	}

	public void cierraConsultaDialogo(String dialogo)
	{
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"cerramos el dialogo de consulta");
		// Closes the dialog with no further action.
		sithinlet.cerrarDialogo(dialogo);
	}

	/**
	 * Abre la tabla de la bolsa central.
	 */	
	public void abrirBolsaCentro() { 
	    // The central-pool map is loaded only when it is null or empty, then shown as a pick list
	    // for CAM_SOL_CCAA_OFE_BCE_COD.
	    if(m_BolsaCentro == null || m_BolsaCentro.isEmpty())
	    	//Se recuperan las bolsas centro
        	setBolsaCentro();
        sithinlet.abrirVentanaTabla("CAM_SOL_CCAA_OFE_BCE_COD",m_BolsaCentro);
	}//Fin abrirBolsaCentro
	
    /**
	 * Método que comprueba que el codigo de Bolsa Central introducido se encuentre en la 
	 * tabla. Si no es así se dejará el campo vacío.
	 */	
	public void condicionaBolsaCentro() {
		// Same lazy load as abrirBolsaCentro, so the check below always has a loaded map to look
		// in.
		if(m_BolsaCentro == null || m_BolsaCentro.isEmpty())
        	//Se recuperan las bolsas centro
        	setBolsaCentro();
		// A code that is not a key of the loaded map is cleared; exit events of the field then run
		// for the kept or cleared value.
		if(m_BolsaCentro.get(sithinlet.recupera("CAM_SOL_CCAA_OFE_BCE_COD"))==null)
			sithinlet.rellena("CAM_SOL_CCAA_OFE_BCE_COD",null);
		sithinlet.evaluarSalidaComponente("CAM_SOL_CCAA_OFE_BCE_COD");		
	}
	    
	/**
	 * Recupera del servidor las entidades de la bolsa central de la entidad gestora de la oferta.
	 */
	public void setBolsaCentro() { 
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Entramos en setBolsaCentro");
		// Asks the Emparejamiento service for the entity hierarchy, sending the offer's managing
		// entity as ETG_ID and TipoRelacion "2".
		InfoProceso tmpIp = new InfoProceso("CAN", accion, null, "CMD_OBTENER_ENTIDADES_JERARQUIA", 
			sithinlet.getTablasValores()); 
		HashMap datos = new HashMap();
		datos.put("ETG_ID", m_oferta.get("CAM_OFE_ENT_GES_GES"));
		datos.put("TipoRelacion", "2");
		tmpIp.addDatos(datos);
		
		tmpIp = (InfoProceso)sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
		datos = new HashMap();
		datos = (HashMap)tmpIp.getDatos(0);
		// The map under Entidades of the first returned item replaces the previous map on every
		// call.
		m_BolsaCentro = (HashMap)datos.get("Entidades");
	}//Fin setBolsaCentro
	//Metodo que abre el desplegable de las plantillas
	public void abrirPlantilla() { 
		// Same lazy pattern as abrirBolsaCentro, for the template code field.
		Debug.mensaje("DelConsulta    abrirPlantilla() ");
		if(m_Plantillas == null || m_Plantillas.isEmpty())
     	//Se recuperan las plantillas
     	setPlantillas();
     sithinlet.abrirVentanaTabla("CAM_SOL_CCAA_OFE_TIP_PLA",m_Plantillas);
	}//Fin abrirPlantilla
	
	
	/**
	 * Metodo que comprueba que el codigo de plantilla  introducioo se encuentre en la 
	 * tabla. Si no es asi se dejara el campo vacio.
	 */
	public void condicionaPlantilla() { 
		// Does nothing when the template code field is empty; otherwise it loads the templates if
		// needed and clears a code that is not a key of the loaded map.
		Debug.mensaje("DelConsulta    condicionaPlantilla() ");
		if(sithinlet.estaInformado("CAM_SOL_CCAA_OFE_TIP_PLA"))
			{
			   if(m_Plantillas == null || m_Plantillas.isEmpty())
			     	//Se recuperan las Plantillas
			     	setPlantillas();
			   if(m_Plantillas.get(sithinlet.recupera("CAM_SOL_CCAA_OFE_TIP_PLA"))==null){
						sithinlet.rellena("CAM_SOL_CCAA_OFE_TIP_PLA",null);
		       }
		       Debug.mensaje("Despues de seleccionar el codigo de plantilla : " + m_Plantillas.get(sithinlet.recupera("CAM_SOL_CCAA_OFE_TIP_PLA")));
			   // Exit events of the field run after the possible clear, so they see the final
			   // code.
			   sithinlet.evaluarSalidaComponente("CAM_SOL_CCAA_OFE_TIP_PLA");
			}
	}//Fin condicionaPlantilla


	public void setPlantillas() { 
		Debug.mensaje("entra en set Plantillas");
		// The template request sends one empty map, so the result does not depend on the offer or
		// the request.
		InfoProceso tmpIp = new InfoProceso("CAN","SONDEOOFERTA" , null, "CMD_OBTENER_PLANTILLAS_JERARQUIA",          
		   sithinlet.getTablasValores());
		Debug.mensaje("tmpIp.getModulo()...................................." + tmpIp.getModulo());   
		Debug.mensaje("tmpIp.getProceso()...................................." + tmpIp.getProceso());          
		Debug.mensaje("tmpIp.getAccion()...................................." + tmpIp.getAccion());          
		HashMap datos = new HashMap();
		tmpIp.addDatos(datos);
		tmpIp = (InfoProceso)sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
		Debug.mensaje("tmpIp" + tmpIp);
		datos = new HashMap();
		datos = (HashMap)tmpIp.getDatos(0);
		// The map under Plantillas of the first returned item replaces any map loaded before.
		m_Plantillas = (HashMap)datos.get("Plantillas");
		net.util.Debug.mensaje("plantillas cargadas: " + m_Plantillas);		
	}

	// Nombre de los paneles
	protected String getNombrePanelPrincipal () { return "cansondeooferta"; }
	/**
	 * Panel names used with recuperaPanel; validaDialogo reads the existing rows of each dialog's
	 * table from one of them.
	 */
	protected String getNombrePanelDatosOferente () { return "pnl0_DAT_IDE_OFE"; }
	protected String getNombrePanelDatosSeleccion () { return "pnl0_DAT_SEL"; }
	protected String getNombrePanelAmbitoUbicacion () { return "pnl0_DAT_AMB_OCU"; }
	protected String getNombrePanelOcupacion () { return "pnl0_DAT_OCU"; }
	protected String getNombrePanelDatosContractuales () { return "pnl0_DAT_CTR"; }
	protected String getNombrePanelRequisitosGenerales () { return "pnl0_DAT_REQ_GEN"; }
	
	protected String getNombrePanelDiscapacidades () { return "pnl0_TAB_DAT_DIS"; }
	protected String getNombrePanelFormacion () { return "pnl0_DAT_REQ_FOR"; }
	protected String getNombrePanelIdiomas () { return "pnl0_DAT_IDI"; }
	protected String getNombrePanelConocimientosInformaticos() { return "pnl0_DAT_CON_INF"; }
	protected String getNombrePanelOtrasExperiencias() { return "pnl0_DAT_OTR_EXP"; }
	protected String getNombrePanelGestionDesempleo () { return "pnl0_DAT_GES_DES"; }
	protected String getNombrePanelBusquedaCandidatos () { return "pnl0_DAT_GES_PAR_BUS_CAN"; }
	protected String getNombrePanelServicios () { return "pnl0_DAT_SOL_ESP_SER"; }
	// Nombre de los dialogos
	protected String getNombreDlgCapacidades () { return "dlgcandatcap"; }
	/**
	 * Dialog names compared with the dialog name in the table and dialog handlers; each one is
	 * also a key of getDialogos.
	 */
	protected String getNombreDlgDireccionSeleccion () { return "dlgcandatdirsel"; }
	protected String getNombreDlgFormacionReglada () { return "dlgcandatforreg"; }
	protected String getNombreDlgFormacionRequerida () { return "dlgcandatforreq"; }
	protected String getNombreDlgConocimientosInformaticos () { return "dlgcandatconinf"; }
	protected String getNombreDlgIdiomas () { return "dlgcandatidi"; }
	protected String getNombreDlgOcupacionesAlternativas () { return "dlgcandatocualt"; }

	protected String getNombreDlgUbicacionesItinerancia () { return "dlgcandatubiiti"; }
	protected String getNombreDlgCarnes () { return "dlgcanagrofecarcerpro"; }
	protected String getNombreDlgAmbitoBusqueda () { return "dlgcanagrofedatambterbus"; }
	protected String getNombreDlgConocimientosEspecificos () { return "dlgcanagrofedatconesp"; }
	protected String getNombreDlgEspecialidadFormativaFO () { return "dlgcanagrofedatespforfo"; }
	protected String getNombreDlgDiscapacidades () { return "dlgcanagrofedis"; }
	protected String getNombreDlgPermisosConducir () { return "dlgcanagrofeprmcon"; }
	protected String getNombreDlgVehiculosDisponibles () { return "dlgcanagrofevehdis"; }
	
	/**
	 * Service dialogs: these four get the specialty trimming and service-type data source in
	 * modificarInfoTabla and verDetalleTabla.
	 */
	protected String getNombreDlgServiciosRequeridos () { return "dlgcandatserreq"; }
	protected String getNombreDlgServiciosOfrecidos () { return "dlgcandatserofr"; }
	protected String getNombreDlgServiciosIniciados () { return "dlgcandatserini"; }
	protected String getNombreDlgServeisOferts_2 () { return "dlgcandatserofe2"; }
	
}
