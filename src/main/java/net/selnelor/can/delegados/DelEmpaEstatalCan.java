/*
 * Drives the screen that prepares and launches a state-level matching ("EMPAREJA_ESTATAL") or
 * offer survey ("SONDEOOFERTA_ESTATAL") from an offer and its request. iniciaProceso fills the
 * main panel "canemparejaestatal" from the offer and the request, applies defaults and conditions
 * the fields through the DelCondicionaEmpaEstatalCan delegate, which it registers in
 * sithinlet.misDelegados if missing. lanzarSondeo reads the panel back and runs three validation
 * passes. Only when all three pass does it send a backend request and show the first result map in
 * a results dialog. abrirDlg and insertaFila work as a pair through the campoVentana field to add
 * geographic search scopes to the AGR_SOLI_AMB_BUS_DEM table, translating scope codes between two
 * numbering schemes on the way in and out. Plantillas are fetched from the backend lazily and
 * cached in m_Plantillas.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.reglas.ofe.ValidacionesOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.obj.InfoSoli;
import net.obj.UtilesInfo;
import net.util.DeepClone;

public class DelEmpaEstatalCan extends DelSondeoOfertaCan 
									implements InterfaceAcciones,
											   InterfaceSoli, 
											   InterfaceGenericaEntidades {
    /**
     * El número de subsolapas en la solicitud de emparejamiento.
     */
    private static final int NUMERO_SUBSOLAPAS = 15; 

	/**
	 * Name of the pick window field chosen by abrirDlg ("CAM_SABD_AMBI_BUS_VAL" or
	 * "CAM_SABD_AMBI_BUS_VAL_2"), which insertaFila then reads and resets to null, so abrirDlg
	 * must run before each insertaFila.
	 */
	private String campoVentana = null;

    /**
   	* Constructor.
   	*/
    public DelEmpaEstatalCan(SiThinlet st) {
       super(st);
    }

    /**
     * Current operation key; lanzarSondeo overwrites it with the launched clave, and
     * setEstadoComponentes copies it into super.accion before delegating.
     */
    String accion = "EMPAREJA_ESTATAL";
    /**
     * Only read in condicionaCamposPantalla; while it is not "DelSondeoEstatalAbiertoCan" the
     * extra occupation fields are conditioned through DelCondicionaSondeoOfertaCan.
     */
    String hijo = "";
    /**
     * Set from the offer in iniciaProceso; when false, validaDatosEstatal requires the job
     * location community to match the connection community.
     */
    boolean OfertaDelegadaCA = false;
    /**
     * Template cache keyed by template code, filled by setPlantillas and reloaded whenever it is
     * null or empty.
     */
    private HashMap m_Plantillas = null;

	@Override
	public void iniciaProceso(InfoOfe oInfoOfe, InfoSoli oInfoSoli) {
	   m_oferta = oInfoOfe;
	   m_soli = oInfoSoli;
	   OfertaDelegadaCA = m_oferta.isDelegadaAOtraCA();
	   // The validation delegate is looked up here and later used by lanzarSondeo for the
	   // cross-tab checks, so iniciaProceso must run before a launch.
	   valida = (DelValidacionesSondeoOfertaCan) sithinlet.misDelegados.get("DelValidacionesSondeoOfertaCan");
	   // Formateo todas las solapas de la pantalla
	   sithinlet.formatearPantalla(getNombrePanelPrincipal());

		// Repoints the matching-degree combo to the "GRADOEMPAR-EMPAESTA" value source and
		// reprocesses it before the panel is filled, so the loaded value is shown against that
		// list.
		sithinlet.cambiarOrigenDato("CAM_SOL_CCAA_OFE_GRA_EMP", "GRADOEMPAR-EMPAESTA");
		sithinlet.procesaComp("CAM_SOL_CCAA_OFE_GRA_EMP");
	   // Both the label and the field for CAM_SOL_IND_RES_DEM are disabled, leaving it out of
	   // editing on this screen.
	   sithinlet.desactivar("lbl0_CAM_SOL_IND_RES_DEM");
	   sithinlet.desactivar("CAM_SOL_IND_RES_DEM");

	   // Guardo una copia de las solicitudes originales
	   m_ofertaClone = (InfoOfe) DeepClone.clone(oInfoOfe);
	   // The clones are taken before cargaValoresDefecto and the address conversion change m_soli
	   // and m_oferta, so m_ofertaClone keeps the incoming offer; lanzarSondeo copies it back into
	   // m_oferta when the backend reports errors.
	   m_soliClone = (InfoSoli) DeepClone.clone(oInfoSoli);

	   // Aplico los valores por defecto y convierto la lista de direcciones a campos
	   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, ">>>> PROCEDE A TRANSFORMAR LA LISTA DE DIRECCIONES A CAMPOS"); }
	   // m_soli is passed as the HashMap of screen data, so the defaults and the matching-degree
	   // filter are written straight into the request.
	   cargaValoresDefecto(sithinlet, m_soli);
	   ValidacionesOfe.convierteListaDireccionesACampos(m_oferta);
		
		
	   // Cargo todas las solapas del panel
	   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, ">>>> PROCEDE A CARGAR EL PANEL"); }
	   // The offer is loaded first and the request second into the same panel.
	   sithinlet.rellenaPanel(getNombrePanelPrincipal(), m_oferta);
	   sithinlet.rellenaPanel(getNombrePanelPrincipal(), m_soli);
    		
	   // Condicionamos todos los campos del panel a traves de la clase DelCondicionaEmpaEstatalCan
	   condicionaCamposPantalla();
		
	   // Marcamos las solapas si tiene algun error.
	   for (int i = 0; i < NUMERO_SUBSOLAPAS; i++) {
	       // Subtabs are numbered from 1, so the loop covers 1 to 15; condicionaCamposPantalla has
	       // already registered the DelCondicionaEmpaEstatalCan delegate that this call looks up.
	       setEstadoComponentes(i + 1, sithinlet, m_soli);
	   }

	   if (Debug.isMensajeEnabled()) {
	       Debug.mensaje(this, "Fin iniciaProceso del delegado de Oferta");
	   }
			
	   // Validamos que no haya ningun campo caducado
	   if (sithinlet.validaCaducados(getNombrePanelPrincipal(), false)) {
	   }
	}
	/**
	* Este método es una sobrecarga del visible en delegado general.
	 * @param numSubsolapa
	 * @param st
	 * @param m_soli
	 */
	@Override
	protected void setEstadoComponentes(int numSubsolapa, SiThinlet st, InfoSoli m_soli) {
		// The base implementation reads super.accion, so it is refreshed first; afterwards
		// camposEmpaEstatal reapplies this screen's field rules once per subtab.
		super.accion = accion;
		super.setEstadoComponentes(numSubsolapa,st,m_soli);
		((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).camposEmpaEstatal(accion);

	}
	 /**
	  * Applies the field dependency rules for each listed field, registering
	  * DelCondicionaEmpaEstatalCan on first use. The DelCondicionaSondeoOfertaCan delegate is
	  * fetched without that lazy registration, so it must already be present in misDelegados.
	  * CAM_SOL_CCAA_OFE_GRA_EMP is conditioned last, after all the other fields.
	  */
	 protected void condicionaCamposPantalla() {
   		
		 if (Debug.isMensajeEnabled()) { Debug.mensaje(this, ">>>>> ENTRA EN condicionaCamposPantalla!"); }
		 if (Debug.isMensajeEnabled()) { Debug.mensaje(this, ">>>>> PRE: DelCondicionaSond (SiThinlet)=", sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")); }
			// Lazy registration: the delegate is created once per sithinlet and reused on later
			// calls, including by compruebaCondicionantes and setEstadoComponentes.
			if ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan") == null) {
			   sithinlet.misDelegados.put("DelCondicionaEmpaEstatalCan", new DelCondicionaEmpaEstatalCan(sithinlet));
		   }
		   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, ">>>>> POST: DelCondicionaEmpaEstatalCan (SiThinlet)=", sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")); }
	
		   ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_AMBI_COD");
		   ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_OCU_COD");
		   ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_JOR_COD");
		   ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_REL_COD");
		   ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_SOL_IND_PRE_DIS");
		   ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_TMP_EEF");
	       ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_EXP_OOC");
	       ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_PRE_DES_NUM_DIA_MIN");
	       ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_BEM_COD");
	       ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_PRE_COD");
	       ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_DEM_PRI");
	       ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_TIP_REL");
	       // CAM_SOL_OCU_COD is conditioned here a second time, by the offer-survey delegate, in
	       // addition to the call above.
	       if (!hijo.equals("DelSondeoEstatalAbiertoCan")) {
		       ((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_OCU_COD");
		       ((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_OCU_VIN");
		       ((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOCA_OCU_ALT_COD");
		       ((DelCondicionaSondeoOfertaCan)sithinlet.misDelegados.get("DelCondicionaSondeoOfertaCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_EXP_OCU_COD");
	       }
	       
    	  ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde("CAM_SOL_CCAA_OFE_GRA_EMP");	

	   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, ">>>>> SALE DE condicionaCamposPantalla!"); }
	}
	/**
	* Valida los datos del diálogo y, en el de idiomas, los niveles.
	 * @return 
	 * @param nombreDialogo
	 * @param hPantalla
	 * @param accion
	 * @param ipInter
	 */
	@Override
	protected boolean validaDialogo(String nombreDialogo, Map hPantalla, int accion, InfoProceso ipInter) {
		if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "validaDialogo de empa estatal"); }
		// The base validation runs first; the language-level check is added only for the languages
		// dialog and only when the base check passed, so its error never appears alongside base
		// errors.
		boolean isOK = super.validaDialogo(nombreDialogo, hPantalla, accion, ipInter);

		if (isOK && getNombreDlgIdiomas().equals(nombreDialogo)) {
			isOK = validaNivelesIdiomas(hPantalla, ipInter);
		}
		return isOK;
	}

	/**
	 * Valida que se haya grabado al menos uno de los
	 * niveles de idiomas.
	 * @return true si tiene al menos un nivel grabado
	 * @param ip
	 * @param hPantalla
	 */
	private boolean validaNivelesIdiomas(Map hPantalla, InfoProceso ip) {
		boolean isOK = true;
		String nivLectura = (String) hPantalla.get("CAM_SIDI_IDI_NIV_LEC");
		String nivEscritura = (String) hPantalla.get("CAM_SIDI_IDI_NIV_ESC");
		String nivHablado = (String) hPantalla.get("CAM_SIDI_IDI_NIV_HAB");
		// Fails only when all three levels are null; any single level (for example only
		// CAM_SIDI_IDI_NIV_HAB) passes. The error is attached to the reading level field.
		if (null == nivLectura &&
			null == nivEscritura &&
			null == nivHablado) {
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_NIV_LEC", "ERCAN0196");
			isOK = false;
		}
		return isOK;
	}


	/**
	* Valida la pantalla y lanza el emparejamiento o sondeo estatal.
	 * @param clave
	 */
	@Override
	public void lanzarSondeo(String clave) {
		
		 // Nothing is launched unless the expiry validation of the main panel succeeds.
		 if (sithinlet.validaCaducados(getNombrePanelPrincipal())) {
	   
			if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "<<<<<<< lanzarSondeo >>>>>>>>>>", clave); }
		   String tipoProceso = null;
		   // The clave selects both the process type sent to the backend ("6" for matching, "7"
		   // for survey) and the operation type set below ("2" and "1"). Any other clave leaves
		   // tipoProceso null and accion unchanged.
		   if (clave.equals("EMPAREJA_ESTATAL")) {
			   accion = "EMPAREJA_ESTATAL";
			   tipoProceso = "6";
		   } else if (clave.equals("SONDEOOFERTA_ESTATAL")) {
			   accion = "SONDEOOFERTA_ESTATAL";
			   tipoProceso = "7";
		   }
		   // This InfoProceso only collects validation errors; a new one is built for the actual
		   // request.
		   InfoProceso ip = new InfoProceso("CAN", accion, proceso, "LANZAR_EMPAREJA_ESTATAL", sithinlet.getTablasValores());
		   HashMap hPantalla = sithinlet.recuperaPanel(getNombrePanelPrincipal());
		   InfoSoli soli = new InfoSoli();
		   // Values that are not on the screen (offer sequence, managing and registering entities,
		   // offer type) are copied from the loaded request into the panel map so they travel with
		   // it.
		   hPantalla.put("CAM_SOL_SOL_TIP_PROC",tipoProceso);
		   hPantalla.put("CAM_SOL_OFE_SEC",(String) m_soli.get("CAM_SOL_OFE_SEC"));
		   hPantalla.put("CAM_SOL_CCAA_OFE_ETG_GES",(String)m_soli.get("CAM_SOL_CCAA_OFE_ETG_GES"));
		   hPantalla.put("CAM_SOL_CCAA_OFE_ETG_REG",(String)m_soli.get("CAM_SOL_CCAA_OFE_ETG_REG"));
		   hPantalla.put("CAM_SOL_CCAA_OFE_TIP",(String)m_soli.get("CAM_SOL_CCAA_OFE_TIP"));
		   // Every ordering flag is forced to "N" and the requested count to "0" before the map is
		   // copied into soli and ofer.
		   hPantalla.put("CAM_SOL_SOL_ORD_ACT_AMB_BUS","N");
		   hPantalla.put("CAM_SOL_SOL_ORD_ACT_AMB_GEO","N");
		   hPantalla.put("CAM_SOL_SOL_ORD_ACT_BLQ","N");
		   hPantalla.put("CAM_SOL_SOL_ORD_ACT_COL","N");
		   hPantalla.put("CAM_SOL_SOL_ORD_ACT_IDI","N");
		   hPantalla.put("CAM_SOL_SOL_ORD_ACT_OCU","N");
		   hPantalla.put("CAM_SOL_SOL_ORD_ACT_PRO_COL","N");
		   hPantalla.put("CAM_SOL_SOL_CAN_SOL","0");
		   if (clave.equals("EMPAREJA_ESTATAL")) {
			   hPantalla.put("CAM_SOL_SOL_TIP_OPE_EST","2");
		   } else if (clave.equals("SONDEOOFERTA_ESTATAL")) {
			   hPantalla.put("CAM_SOL_SOL_TIP_OPE_EST","1");
		   }
		   // soli goes through eliminarBorrados, but ofer receives the whole panel map, so the two
		   // can differ in their entries.
		   soli.putAll(hPantalla);
		   soli=eliminarBorrados(soli);
		   InfoOfe ofer = new InfoOfe();
			ofer.putAll(hPantalla);
		   UtilesInfo.mostrar(soli);
		   UtilesInfo.mostrar(ofer);
		   
		   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, ">>>>> PROCEDE A REALIZAR LAS VALIDACIONES"); }
		   // When the panel is incomplete no validation runs and only the completeness message is
		   // shown.
		   if (sithinlet.estaCompleto(getNombrePanelPrincipal())) {
			   boolean isOKEstatal = true;
			   boolean isOKEntreSolapas = true;
			   boolean isOK = true;
			   // Realizamos la validaciones propias de la estatal
				  isOKEstatal = validaDatosEstatal(ip, soli);
				// Realizamos las validaciones entre solapas
				  isOKEntreSolapas = valida.validaDatosEntreSolapasAlta(ip, sithinlet, hPantalla);
				  // Realizamos las validaciones generales para la oferta
				  isOK = validaDatos(ip, hPantalla);

			   // All three validations run before this test, so errors from every pass accumulate
			   // in ip and are shown together.
			   if (isOKEstatal && isOKEntreSolapas && isOK) {
				   // A fresh InfoProceso is created so the request carries only soli and ofer and
				   // none of the errors gathered during validation.
				   ip = new InfoProceso("CAN", accion, proceso, "LANZAR_EMPAREJA_ESTATAL", sithinlet.getTablasValores());
				   ip.addDatos(soli);
				   ip.addDatos(ofer);
				   ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
				   // On backend errors the offer is restored from the clone taken in
				   // iniciaProceso, while m_soli receives the values that were sent, so the screen
				   // keeps what the user entered.
				   if (sithinlet.verBotonErrores("btnError", ip)) {
					   m_oferta.putAll(m_ofertaClone);
				       m_soli.putAll(soli);
					   sithinlet.verMsjError();
					   return;
				   }
				   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "Ahora se llamaria al dialogo de resultados"); }
				   // The response's first data item is read as an InfoSoli and the first map of
				   // its state results fills the results panel; an empty result list would make
				   // get(0) throw.
				   InfoSoli res = (InfoSoli)ip.getDatos().get(0);
					List resultados = res.getResultadosSondeoEstatal();
					HashMap hmResultados = (HashMap)resultados.get(0);
					if (Debug.isMensajeEnabled()) { Debug.mensaje(this, " hmResultados = ", hmResultados); }
					
					sithinlet.abrirDialogo("dlgcanressondeoestofe");
					sithinlet.rellenaPanel("pnl0_AGR_RESULTADOS_SONDEO_ESTATAL",hmResultados);
					// For a matching with a total other than "0", an informative message IRCAN0003
					// is added and shown; a survey never gets it.
					if(clave.equals("EMPAREJA_ESTATAL") && !((String)hmResultados.get("CAM_SREST_NUM_TOT")).equals("0")){
						ip.getMapaMsgInformativos().addError("IRCAN0003");
						if(sithinlet.verBotonErrores("btnError",ip)){
							sithinlet.verMsjError();
						} 
				   	}
			   } else {
				   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "ERROR AL REALIZAR LAS VALIDACIONES DE LAS SOLAPAS"); }
				   // The validation messages collected in ip are shown through the error button.
				   if (sithinlet.verBotonErrores("btnError", ip)) {
					   sithinlet.verMsjError();
				   }	
			   }
		   } else {
			   // getMensajeCompleto supplies the completeness message shown in the popup.
			   sithinlet.verMsjEmergente(sithinlet.getMensajeCompleto());		   
		   }
		 }

	}

	 /**
	* @param nombrePanel
	 */
	@Override
	public void limpiar(String nombrePanel) {
	   // The panel is cleared and refilled only from the offer, not from the request, then the
	   // same default flags as cargaValoresDefecto are set on the widgets.
	   sithinlet.limpiar(nombrePanel);

	   sithinlet.rellenaPanel(nombrePanel, m_oferta);
	   // Rellenamos los valores que se quieran poner por defecto.
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_CAR_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_COE_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_DIS_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_INF_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_OEF_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_OFRG_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_OFR_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_PRM_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_SRVO_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_SRVR_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_SRVI_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_SRVO2_IND", "T");
	   sithinlet.rellena("CAM_SOL_CCAA_OFE_VEH_IND", "T");
	   sithinlet.rellena("CAM_SOL_AMBI_COD", "1");

	   // Condicionamos todos los campos del panel a traves de la clase DelCondicionaEmpaEstatalCan
	   condicionaCamposPantalla();
	}

	@Override
	protected void cargaValoresDefecto(SiThinlet sithinlet, HashMap datosPantalla) {
	    // Base defaults are applied first, and the entries below then overwrite any of the same
	    // keys with "T" flags and scope code "1".
	    super.cargaValoresDefecto(sithinlet, datosPantalla);
	    
	   // Rellenamos los valores que se quieran poner por defecto.
	   datosPantalla.put("CAM_SOL_CCAA_OFE_CAR_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_COE_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_DIS_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_INF_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_OEF_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_OFRG_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_OFR_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_PRM_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_SRVO_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_SRVR_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_SRVI_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_SRVO2_IND", "T");
	   datosPantalla.put("CAM_SOL_CCAA_OFE_VEH_IND", "T");
	   datosPantalla.put("CAM_SOL_AMBI_COD", "1");
	   
	   // Si el grado de emparejamiento es distinto de 3, 4 y 8, no se ofrecera ese dato.
	   if (datosPantalla.get("CAM_SOL_CCAA_OFE_GRA_EMP") != null) {
		   // Only degrees "3", "4" and "8" are kept; for example "5" is replaced by null, while a
		   // missing degree is left untouched.
		   String gradoEmp = (String)datosPantalla.get("CAM_SOL_CCAA_OFE_GRA_EMP");
		   if (!gradoEmp.equals("3") && !gradoEmp.equals("4") && !gradoEmp.equals("8")) {
			   datosPantalla.put("CAM_SOL_CCAA_OFE_GRA_EMP",null);
		   }
	   }
	   
	

	}
	
	
	 /** 
	* Validaciones propias del emparejamiento o sondeo estatal.
	 * @param ip
	 * @param soli
	 * @return true si los datos son correctos
	 */
	protected boolean validaDatosEstatal( InterfaceInfoProceso ip, InfoSoli soli) {
		//Compruebo si las validaciones son o no correctas
		if(Debug.isMensajeEnabled()){Debug.mensaje(this,"<<<<< Valida datos de estatal >>>>>>>");}
		boolean isOK = true;
		// Occurrence limits are checked first; the checks below only turn isOK to false, so every
		// failure is reported and none stops the rest.
		isOK = validaOcurrenciasEsta(ip,soli);
		
		//Si el tipo de operacion no es 2 no se admiten estos campos
		if(!((String)soli.get("CAM_SOL_SOL_TIP_OPE_EST")).equals("2")){
				// Reached when the operation type is not "2", that is for a survey: these three
				// fields are rejected with ERCAN0186 when present.
				if((String)soli.get("CAM_NUM_MAX_CAN_SON_INF")!=null){
					ip.getMapaMsgErrores().addError("CAM_NUM_MAX_CAN_SON_INF","ERCAN0186");
					isOK = false;
				}
				if((String)soli.get("CAM_SOL_SOL_CRI_ORD_BUS_EST")!=null){
					ip.getMapaMsgErrores().addError("CAM_SOL_SOL_CRI_ORD_BUS_EST","ERCAN0186");
					isOK = false;
				}
				if((String)soli.get("CAM_SOL_SOL_PER_DES_EST")!=null){
					ip.getMapaMsgErrores().addError("CAM_SOL_SOL_PER_DES_EST","ERCAN0186");
					isOK = false;
				}
			
		}
	
		
	    	
		//No se admite la situacion laboral 01
		if (soli.get("CAM_SOL_SIT_LAB_COD")!=null && ((String)soli.get("CAM_SOL_SIT_LAB_COD")).equals("01")){
			// Labour situation "01" is rejected with ERDEM0007.
			ip.getMapaMsgErrores().addError("CAM_SOL_SIT_LAB_COD","ERDEM0007");
			isOK = false;
		}
		
		//El valor maximo puede ser de 90
		if((String)soli.get("CAM_NUM_MAX_CAN_SON_INF")!=null && Integer.parseInt((String)soli.get("CAM_NUM_MAX_CAN_SON_INF"))>90){
			// A value above 90 is rejected; for example "91" fails, while "90" passes.
			ip.getMapaMsgErrores().addError("CAM_NUM_MAX_CAN_SON_INF","ERCAN0158");
			if(Debug.isMensajeEnabled()){Debug.mensaje(this,"Se solicitan mas de 100");}
			isOK = false;
		}
		if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "<<<<<< El campo numero maximo"); }
	   // For an offer not delegated to another community, CAM_SOL_AUT_COD must equal the
	   // "sicas.codigo.comunidad" system property.
	   if (!OfertaDelegadaCA) {
		   String comunidadConexion = System.getProperty("sicas.codigo.comunidad");
		   if (!comunidadConexion.equals((String)soli.get("CAM_SOL_AUT_COD"))) {
			   ip.getMapaMsgErrores().addError("CAM_SOL_AUT_COD", "ERCAN0166");
			   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "Si la oferta no está delegada la CA de ubicación del puesto debe se igual a la de conexión"); }
			   isOK = false;
		   }
	   }
		// These three rules apply only when a matching degree is set: degree "8" requires a search
		// type, while any other degree forbids both a search type and alternative occupations.
		if ((String)soli.get("CAM_SOL_CCAA_OFE_GRA_EMP")!=null) {
			if (((String)soli.get("CAM_SOL_CCAA_OFE_GRA_EMP")).equals("8") && (String)soli.get("CAM_SOL_SOL_SOL_BUS_EST")==null) {
				ip.getMapaMsgErrores().addError("CAM_SOL_SOL_SOL_BUS_EST", "ERCAN0173");
				if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "Si el grado de emparejamiento es 8 debe existir tipo de busqueda"); }
				isOK = false;
			}
			if (!((String)soli.get("CAM_SOL_CCAA_OFE_GRA_EMP")).equals("8") && (String)soli.get("CAM_SOL_SOL_SOL_BUS_EST")!=null) {
				ip.getMapaMsgErrores().addError("CAM_SOL_SOL_SOL_BUS_EST", "ERCAN0174");
				if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "Si el grado de emparejamiento es diferente de 8 no puede existir tipo de busqueda"); }
				isOK = false;
			}

			if (!((String)soli.get("CAM_SOL_CCAA_OFE_GRA_EMP")).equals("8") && !soli.getOcupacionesAlternativas().isEmpty()) {
				ip.getMapaMsgErrores().addError("AGR_SOLI_OCUP_ALTE", "ERCAN0175");
				if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "Si el grado de emparejamiento es diferente de 8 no pueden existir ocupaciones alternativas"); }
				isOK = false;
			}
		}
		// Search type "3" requires at least one alternative occupation; together with the rules
		// above, this can only pass with degree "8".
		if ((String)soli.get("CAM_SOL_SOL_TIP_OPE_EST")!=null && (String)soli.get("CAM_SOL_SOL_SOL_BUS_EST")!=null && 
			((String)soli.get("CAM_SOL_SOL_SOL_BUS_EST")).equals("3") && soli.getOcupacionesAlternativas().isEmpty()) {
			ip.getMapaMsgErrores().addError("AGR_SOLI_OCUP_ALTE", "ERCAN0176");
			if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "Si se indica tipo de busqueda ocupaciones alternativas debe introducirse alguna ocupación alternativa"); }
			isOK = false;
	   }
		return isOK;
	}
	/**
	 * Limits the row count of each repeated group: at most 4 required training rows, at most 2
	 * training specialities, alternative occupations and driving permits, and at least one search
	 * scope. Each group that breaks its limit adds its own error, so several can be reported at
	 * once.
	 */
	protected boolean validaOcurrenciasEsta( InterfaceInfoProceso ip, InfoSoli soli) {
		//Compruebo si las validaciones son o no correctas
		boolean isOK = true;
		//Compruebo las ocurrencias
		if(((ArrayList)soli.getFormacionRequerida()).size()>4){
			ip.getMapaMsgErrores().addError("AGR_SOLI_FORM_REQU","EROFE0097");
			if(Debug.isMensajeEnabled()){Debug.mensaje(this,"Ocurrencias de formación requerida");}
			isOK = false;
		}
		if(((ArrayList)soli.getEspecialidadFormativa()).size()>2){
			ip.getMapaMsgErrores().addError("AGR_SOLI_ESPE_FORM","EROFE0097");
			if(Debug.isMensajeEnabled()){Debug.mensaje(this,"Ocurrencias de especialidad formativa");}
			isOK = false;
		}
		if(((ArrayList)soli.getOcupacionesAlternativas()).size()>2){
			ip.getMapaMsgErrores().addError("AGR_SOLI_OCUP_ALTE","EROFE0097");
			if(Debug.isMensajeEnabled()){Debug.mensaje(this,"Ocurrencias de ocupaciones alternativas");}
			isOK = false;
		}
		if(((ArrayList)soli.getPermisosConducir()).size()>2){
			ip.getMapaMsgErrores().addError("AGR_SOLI_PERM_COND","EROFE0097");
			if(Debug.isMensajeEnabled()){Debug.mensaje(this,"Ocurrencias de permisos");}
			isOK = false;
		}
		if(((ArrayList)soli.getAmbitoBusqueda()).size()==0){
			ip.getMapaMsgErrores().addError("AGR_SOLI_AMB_BUS_DEM","ERCAN0170");
			if(Debug.isMensajeEnabled()){Debug.mensaje(this,"Debe existir algun ambito geografico");}
			isOK = false;
		}		
		return isOK;
	}    	


	/**
	* Condiciona los campos del diálogo indicado.
	* @param nombreDialogo nombre del diálogo
	 * @param panel
	 */
	 @Override
	 protected void compruebaCondicionantes(String nombreDialogo, String panel) {
	   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "Tratamiento condicionantes del dialogo ", nombreDialogo); }
	   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "panel --> ", panel); }
	   if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "dialogo --> ", nombreDialogo); }
		// Same lazy registration as in condicionaCamposPantalla; dialogs are conditioned in "ALTA"
		// mode.
		if ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan") == null) {
		sithinlet.misDelegados.put("DelCondicionaEmpaEstatalCan", new DelCondicionaEmpaEstatalCan(sithinlet));
		}
	   ((DelCondicionaEmpaEstatalCan)sithinlet.misDelegados.get("DelCondicionaEmpaEstatalCan")).condicionaDialogosOferta(nombreDialogo,panel,"ALTA");
	}

	/**
	  * abre la ventana de plantilla
	  */
	@Override
	public void abrirPlantilla() {

		// Templates are loaded on first use, and again whenever the cached map is empty.
		if(m_Plantillas == null || m_Plantillas.isEmpty()){
			setPlantillas();
	    }
		sithinlet.abrirVentanaTabla("CAM_OFE_PLA_OFE", m_Plantillas);
      
	}
  
   /**
	   * Condiciona una vez seleccionada la plantilla.
       */	
		@Override
		public void condicionaPlantilla(){

			if(m_Plantillas == null || m_Plantillas.isEmpty())
				setPlantillas();

			// A selected code that is not a key of the template map is cleared before the field's
			// exit logic runs.
			if (m_Plantillas.get(sithinlet.recupera("CAM_OFE_PLA_OFE"))==null)
				sithinlet.rellena("CAM_OFE_PLA_OFE",null);

			Debug.mensaje("Despues de seleccionar el codigo de plantilla : " + m_Plantillas.get(sithinlet.recupera("CAM_OFE_PLA_OFE")));
			sithinlet.evaluarSalidaComponente("CAM_OFE_PLA_OFE");
			
		}
   
   
	/**
	 * Cargo las plantillas tipo jerarquia.
	 */
	 @Override
	 public void setPlantillas(){

	  // Templates are requested with an empty data map; the response's first data item is expected
	  // to hold them under "Plantillas".
	  InfoProceso tmpIp = new InfoProceso("CAN", "EMPAREJA_ESTATAL", null, "CMD_OBTENER_PLANTILLAS_JERARQUIA", sithinlet.getTablasValores());

	  HashMap datos = new HashMap();

	  tmpIp.addDatos(datos);
	  tmpIp = (InfoProceso) sithinlet.procesarPeticion(tmpIp, "Emparejamiento");

	  datos = new HashMap();
	  // The map created on the line above is replaced at once by the response map.
	  datos = (HashMap) tmpIp.getDatos(0);
	  this.m_Plantillas = (HashMap) datos.get("Plantillas");


	  net.util.Debug.mensaje("plantillas cargadas: " + m_Plantillas);
	 }
	 
	 	/**
	* Abrir la ventana con codigo valor según el ambito.
	*/
	public void abrirDlg() {

		sithinlet.limpiar("CAM_SABD_AMBI_BUS_VAL");
		sithinlet.limpiar("CAM_SABD_AMBI_BUS_VAL_2"); 
		String origenDatos = null;
		// The chosen scope code picks both the value source and the field to open: "1" → TDPMUNIC
		// and "2" → TAYCOMAR in CAM_SABD_AMBI_BUS_VAL; "3" → TBLISLAS, "4" → TCGPROVI and "5" →
		// TAUCOMAU in CAM_SABD_AMBI_BUS_VAL_2.
		String codAmb = sithinlet.recuperaCombo("CAM_SABD_AMBI_BUS_COD"); 
		if (codAmb==null){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("solempofe","MENSAJE_VAL_NULO"));
		}else{
			if(codAmb.equals("5")){
					origenDatos="TAUCOMAU";
					campoVentana = "CAM_SABD_AMBI_BUS_VAL_2";
			}else if(codAmb.equals("3")){
					origenDatos="TBLISLAS";
					campoVentana = "CAM_SABD_AMBI_BUS_VAL_2";
			}else if(codAmb.equals("2")){
					origenDatos="TAYCOMAR";
					campoVentana = "CAM_SABD_AMBI_BUS_VAL";
			}else if(codAmb.equals("1")){
					origenDatos="TDPMUNIC";
					campoVentana = "CAM_SABD_AMBI_BUS_VAL";
			}else if(codAmb.equals("4")){
					origenDatos="TCGPROVI";
					campoVentana = "CAM_SABD_AMBI_BUS_VAL_2";
			}else if(codAmb.equals("6")){
				// Scope "6" replaces the whole scope table with a single fixed row and disables
				// both table buttons, so no further scopes can be added.
				sithinlet.limpiar("AGR_SOLI_AMB_BUS_DEM");
				HashMap hsAdd = new HashMap();
				
				hsAdd.put("CAM_SABD_AMBI_BUS_COD",codAmb);
				hsAdd.put("CAM_SABD_PAI_COD","724");
				
				sithinlet.addFilaTabla("AGR_SOLI_AMB_BUS_DEM",hsAdd);
				sithinlet.desactivar("btn0_AGR_AMB_BUS_DEM");
				sithinlet.desactivar("btn1_AGR_AMB_BUS_DEM");
			}
	
			// Choosing any other code re-enables the buttons that scope "6" disabled.
			if(!codAmb.equals("6")){
				sithinlet.activar("btn0_AGR_AMB_BUS_DEM");
				sithinlet.activar("btn1_AGR_AMB_BUS_DEM"); 
			}			
			
			sithinlet.cambiarOrigenDato(campoVentana,origenDatos);
			sithinlet.abrirVentana(campoVentana);
		}
	}
	
	/**
	* Validar que no esta insertado el elemento antes de guardarlo.
	* Y obtener los datos correspondientes de los miembros de ese ambito.
	*/
	public void insertaFila(){
		if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "<<<<<<<<< insertaFila >>>>>>>>>>>"); }
		InfoSoli soli = new InfoSoli();
		int exist = 0;
		boolean vacio = false;
		boolean maxTip = true;
		String codAmbBus = null;
		// Adds one scope row. The picked value and the scope code (converted to the backend
		// numbering) go to the backend, and the row it returns is added back with the screen
		// numbering. The table is capped at 5 rows, and duplicates and scopes of the connection
		// community are rejected.
		InfoProceso ip = new InfoProceso("CAN", "SOLEMPOFE", "", "CLAVE_INSERTAR", sithinlet.getTablasValores()); 
		String codAmb = sithinlet.recuperaCombo("CAM_SABD_AMBI_BUS_COD");
		if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "Codigo ambito busqueda ", codAmb); }
		HashMap result = new HashMap();
		result.put("CAM_SABD_AMBI_BUS_VAL", sithinlet.recupera(campoVentana));
		
		// Nothing was picked in the window opened by abrirDlg, so only a message is shown.
		if((String)sithinlet.recupera(campoVentana)==null){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("solempofe","MENSAJE_VAL_NULO"));
		}else{
			
			// The screen code is converted to the backend numbering before sending, for example
			// "1" becomes "2".
			result.put("CAM_SABD_AMBI_BUS_COD",CodAmbEstaToAuto(sithinlet.recuperaCombo("CAM_SABD_AMBI_BUS_COD")));
			List lisTabla = sithinlet.recuperaTabla("AGR_SOLI_AMB_BUS_DEM");
			// A table that already holds 5 rows gets a message, and the method returns before
			// campoVentana is cleared.
			if(lisTabla != null && !lisTabla.isEmpty() && lisTabla.size() == 5){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canemparejaestatal","MENSAJE_OCURRENCIAS"));
				return;
			}
			
			soli.setAmbitoBusqueda(lisTabla);
			soli.putAll(result);
			if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "Solicitud con resultado  ",soli); } 
			// Duplicate checks only run against a non-empty table; for an empty table exist stays
			// 0 and the row goes straight to the backend.
			if(lisTabla != null && !lisTabla.isEmpty()){exist = existeValor(soli);
			}else{vacio = true;}
			// 1 means the same value is already in the table; -1 means an active community-level
			// scope already exists.
			if(exist == 1){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("solempofe","MENSAJE_VAL_EXIST"));
			}else if (exist == -1){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("solempofe","MENSAJE_UNA_COM_AUT"));
			}else{
				ip.addDatos(soli);
				ip.addDatos(result);
				ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento"); 
				if (sithinlet.verBotonErrores("btnError",ip)) {
					sithinlet.verMsjError(); 	
				} else {
				// The new row comes from the "INSERTAR" entry of the response's first InfoSoli.
				HashMap hsAdd = (HashMap)((InfoSoli)ip.getDatos().get(0)).get("INSERTAR");
				result = new HashMap();
				result = (HashMap)ip.getDatos(1);
				// A scope whose community id equals the connection community is not added.
				if(((String)hsAdd.get("CAM_SABD_COM_ID")).equals(System.getProperty("sicas.codigo.comunidad"))){ 
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canemparejaestatal","AMBITO_NO_CA_CONEXION"));
				}else{
					// Rows are stored with the screen numbering, which is what existeValor
					// compares against after converting back.
					hsAdd.put("CAM_SABD_AMBI_BUS_COD",CodAmbAutoToEsta((String)hsAdd.get("CAM_SABD_AMBI_BUS_COD")));
					sithinlet.addFilaTabla("AGR_SOLI_AMB_BUS_DEM",hsAdd);
					sithinlet.recuperaTabla("AGR_SOLI_AMB_BUS_DEM"); 
				}
				}
			}
		}
		// Runs on every path that reaches the end, so each insertion needs a new abrirDlg call.
		sithinlet.limpiar(campoVentana);
		campoVentana=null;
	}
	
	/**
	 * Maps screen scope codes to backend codes: 5→6, 3→4, 2→3, 1→2, 4→5. Any other code, including
	 * "6", gives null.
	 */
	private String CodAmbEstaToAuto(String codAmbEsta){
		String codAmbBus = null;
		if(codAmbEsta.equals("5")){
			codAmbBus = "6";
		}else if(codAmbEsta.equals("3")){codAmbBus = "4";
		}else if(codAmbEsta.equals("2")){codAmbBus = "3";
		}else if(codAmbEsta.equals("1")){codAmbBus = "2";
		}else if(codAmbEsta.equals("4")){codAmbBus = "5";}
		return codAmbBus;
	}
	
	/**
	 * Inverse of CodAmbEstaToAuto: 6→5, 4→3, 3→2, 2→1, 5→4; any other code gives null.
	 */
	private String CodAmbAutoToEsta(String codAmbAuto){
		String codAmbBus = null;
		if(codAmbAuto.equals("6")){
			codAmbBus = "5";
		}else if(codAmbAuto.equals("4")){codAmbBus = "3";
		}else if(codAmbAuto.equals("3")){codAmbBus = "2";
		}else if(codAmbAuto.equals("2")){codAmbBus = "1";
		}else if(codAmbAuto.equals("5")){codAmbBus = "4";}
		return codAmbBus;
	}
	
	/**
	 * Devuelve -1 si ya hay una comunidad autonoma, 1 si el valor
	 * ya existe en la lista de ambitos y 0 en otro caso.
	 */
	private int existeValor(InfoSoli soli){
		// The backend code stored by insertaFila is converted back to the screen numbering used in
		// the table rows.
		String tipo = CodAmbAutoToEsta((String)soli.get("CAM_SABD_AMBI_BUS_COD"));
		String valor = (String)soli.get("CAM_SABD_AMBI_BUS_VAL");
		List listAmb = soli.getAmbitoBusqueda();
		String key = new String();
		// The column to compare depends on the scope type, for example type "1" compares
		// CAM_SABD_MUN_COD and type "5" compares CAM_SABD_COM_ID.
		if(tipo.equals("1")){key = "CAM_SABD_MUN_COD";}
		if(tipo.equals("2")){key = "CAM_SABD_SPR_COD";}
		if(tipo.equals("3")){key = "CAM_SABD_ISL_COD";}
		if(tipo.equals("5")){key = "CAM_SABD_COM_ID";}
		if(tipo.equals("4")){key = "CAM_SABD_PRV_COD";}
		boolean yaTieneCA = false;
		// Any row with scope "5" whose CAM_ESTADO is not "2" blocks every insertion, whatever its
		// type or value.
		for (int i=0;i<listAmb.size() && !yaTieneCA;i++) {
			HashMap ambito = (HashMap)listAmb.get(i);
			if ("5".equals(ambito.get("CAM_SABD_AMBI_BUS_COD")) && !"2".equals(ambito.get("CAM_ESTADO"))) {
				yaTieneCA = true;
			}
		}
		if (yaTieneCA) {
			return -1;
		}
		// Returns 1 on the first row of the same type whose key column equals the picked value;
		// for example, picking a municipality already present as a type "1" row gives 1.
		for(int i=0;i<listAmb.size();i++){
			if(((String)((HashMap)listAmb.get(i)).get("CAM_SABD_AMBI_BUS_COD")).equals(tipo)){
				if(((String)((HashMap)listAmb.get(i)).get(key)).equals(valor)){
					return 1;
				}
			}
		}
		return 0;
	}	
	 
	/**
	 * Retornar el nombre literal del panel principal.
	 * @return Nombre del panel principal.
	 */
	@Override
	protected String getNombrePanelPrincipal() {
		// The same literal names the panel whose labels insertaFila reads.
		return "canemparejaestatal";
	}	 
}
