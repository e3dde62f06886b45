/*
 * Drives the free-survey screen "cansondeolibre". It prepares the panel by hiding exclusion (AUS)
 * columns and fields, and validates sixteen sub-tabs. It then sends a CREARSOLI request, runs the
 * inherited estimate and sends a LANZARSONDEO request, all through sithinlet.procesarPeticion with
 * the "Emparejamiento" target. Either iniciaProceso overload must run first, because it loads the
 * validation delegate `valida` that validaDatos and lanzarSondeo call. The centre-bag map is
 * fetched lazily with CMD_OBTENER_ENTIDADES_JERARQUIA and cached in m_BolsaCentro, which
 * abrirBolsaCentro and condicionaBolsaCentro share.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.obj.InfoProceso;
import net.obj.InfoSoli;
import net.obj.UtilesInfo;

public class DelSondeoLibreCan extends DelSondeoOfertaCan implements
		InterfaceAcciones, InterfaceSoli, InterfaceGenericaEntidades {
	/** Solapas que deberían de ser validadas, de la 3 a la 18 */
	private static final int NUMERO_SUBSOLAPAS = 16;
	/* Acción del sondeo libre */
	String accion = "SONDEOLIBRE";
	/** Mapa con la bolsa de centro. */
	private HashMap m_BolsaCentro = null;

	/**
	 * @param st
	 */
	public DelSondeoLibreCan(SiThinlet st) {
		super(st);
	}

	/**
	 * Devuelve el nombre del panel principal.
	 */
	@Override
	protected String getNombrePanelPrincipal() {
		return "cansondeolibre";
	}

	public static Map getDialogos() {
		Map toReturn = new HashMap();
		// The fresh HashMap is discarded, so the entry below is added to whatever map the parent
		// returns.
		toReturn = DelSondeoOfertaCan.getDialogos();
		toReturn.put("dlgmsjsollibacep",
				"can/dialogos/dlgmsjsollibacep");
		return toReturn;
	}

	/**
	 * Inicializa las validaciones y el panel.
	 */
	public void iniciaProceso() {
		// Taken from the delegate registry by name; lanzarSondeo and validaDatos call through this
		// field, so it must be set here first.
		valida = (DelValidacionesSondeoOfertaCan) this.sithinlet.misDelegados
				.get("DelValidacionesSondeoOfertaCan");
		this.sithinlet.formatearPantalla("cansondeolibre");
		initPantalla();
		// m_oferta is inherited; reapplying the field conditions last lets them override what
		// initPantalla hid or made optional.
		condicionaCamposPantalla(m_oferta);
	}

	/**
	 * Inicia el proceso y rellenamos los datos de solicitud.
	 *
	 * @param oInfoSoli
	 *            InfoSoli con los datos.
	 */
	public void iniciaProceso(InfoSoli oInfoSoli) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Solicitud   ", oInfoSoli);
		valida = (DelValidacionesSondeoOfertaCan) this.sithinlet.misDelegados
				.get("DelValidacionesSondeoOfertaCan");
		this.sithinlet.formatearPantalla("cansondeolibre");
		initPantalla();
		// The panel is filled from the solicitude, then CAM_SOL_COM_AUT_NUT is set again
		// explicitly as a String input.
		this.sithinlet.rellenaPanel("cansondeolibre", oInfoSoli);
		this.sithinlet.rellenaInput("CAM_SOL_COM_AUT_NUT",
				(String) oInfoSoli.get("CAM_SOL_COM_AUT_NUT"));
		condicionaCamposPantalla(m_oferta);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Solicitud   ", oInfoSoli);
	}

	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put("cansondeolibre", "can/cansondeolibre");
		return toReturn;
	}

	/**
	 * Comprueba que los datos no sean condicionados erróneamente, si es así
	 * emite un mensaje de error.
	 *
	 * @return TRUE si no es seleccionado nada erróneo, FALSE en cualquier otro
	 *         caso.
	 */
	@Override
	protected boolean validaDatos(InterfaceInfoProceso ip, HashMap m_datosPantalla) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "ValidaDatos");
		}

		boolean isOK = true;

		// Uses &= so every tab is validated and can report its own errors even after an earlier
		// failure; if tab 5 fails, tabs 6 to 18 still run and the method returns false.
		for (int iCnt = 0; iCnt < NUMERO_SUBSOLAPAS; iCnt++) {
			isOK &= valida.validaDatosSondeo(ip, this.sithinlet, iCnt + 3, m_datosPantalla);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "La pestaña " + iCnt
						+ 1 + " resultado " + (isOK));
			}
		}
		return isOK;

	}

	/**
	 * Finaliza el proceso y vuelve a la pantalla de consulta de parámetros
	 * del sondeo libre.
	 */
	@Override
	public void cancelarAlta() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, ">>>>> FINALIZA EL PROCESO!!!");
		}
		((DelConsParamSondLibreCan) sithinlet.misDelegados.get("DelConsParamSondLibreCan"))
				.iniciaProceso();
	}

	/**
	 * Lanza el sondeo.
	 */
	public void lanzarSondeo() {
		// Nothing at all happens unless the expiry check for the main panel passes.
		if (this.sithinlet.validaCaducados(this.getNombrePanelPrincipal())){

			// This first request object only carries validation errors for the error button; a new
			// one is built before anything is sent.
			InfoProceso ip = new InfoProceso("CAN", accion,
					"", "CREARSOLI", this.sithinlet.getTablasValores());

			((DelCondicionaSondeoOfertaCan) this.sithinlet.misDelegados
					.get("DelCondicionaSondeoOfertaCan"))
					.condNivelFormativoAlternativo();
			// The panel map is modified in place: each of the four service lists below is replaced
			// by its prepared form before validation and sending.
			HashMap hPantalla = this.sithinlet
					.recuperaPanel(this.getNombrePanelPrincipal());

			// Ámbito de búsqueda
			List ambBus = this.sithinlet
					.recuperaTabla("AGR_SOLI_AMB_BUS_DEM");

			// Servicios requeridos
			ArrayList servicios = (ArrayList) hPantalla
					.get("AGR_SOLI_SERV_REQU");
			hPantalla.put("AGR_SOLI_SERV_REQU",
					UtilesClienteCan.preparaDatosSerReq(servicios));

			// Servicios ofrecidos
			servicios = (ArrayList) hPantalla
					.get("AGR_SOLI_SERV_OFRE");
			hPantalla.put("AGR_SOLI_SERV_OFRE",
					UtilesClienteCan.preparaDatosSerOfr(servicios));

			// Servicios iniciativa
			servicios = (ArrayList) hPantalla
					.get("AGR_SOLI_SERV_INIC");
			hPantalla.put("AGR_SOLI_SERV_INIC",
					UtilesClienteCan.preparaDatosSerIni(servicios));

			// Servicios de oferta 2
			servicios = (ArrayList) hPantalla
					.get("AGR_SOLI_SERV_OFER2");
			hPantalla.put("AGR_SOLI_SERV_OFER2",
					UtilesClienteCan.preparaDatosSerOfe2(servicios));

			UtilesInfo.mostrar(hPantalla);

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, ">>>>> PROCEDE A REALIZAR LAS VALIDACIONES");
			}
			// comprobamos que estén rellenos los campos obligatorios
			if (this.sithinlet.estaCompleto(this.getNombrePanelPrincipal())) {
				// The && short-circuits, so the cross-tab checks only run when all sixteen tab
				// validations passed.
				if (validaDatos(ip, hPantalla)
						&& valida.validaDatosEntreSolapasAlta(ip, this.sithinlet, hPantalla)) {

					ip = new InfoProceso("CAN", accion, "",
							"CREARSOLI", this.sithinlet.getTablasValores());
					InfoSoli soli = new InfoSoli();
					soli.setInterfaceTV(this.sithinlet.getTablasValores());
					// Process type "5" is put before the panel values are copied in.
					soli.put("CAM_SOL_SOL_TIP_PROC",
							"5");
					soli.putAll(hPantalla);
					soli.setAmbitoBusqueda(ambBus);
					if (Debug.isMensajeEnabled()) {
						Debug.mensaje(this, "El info que viene de la pantalla");
					}
					// Runs the inherited eliminarBorrados before the sequence numbers are stamped
					// on the remaining rows.
					soli = eliminarBorrados(soli);
					List forma = soli.getFormacionRequerida();
					// Every required-training row gets sequence "1"; the itinerancy and
					// formative-specialty lists below get the same treatment.
					for (int i = 0; i < forma.size(); i++) {
						((HashMap) forma.get(i))
								.put("CAM_SFOQ_FOR_NUM_SEC",
										"1");
					}
					soli.setFormacionRequerida(forma);

					// ITINERANCIA
					forma = soli.getItinerancia();
					for (int i = 0; i < forma.size(); i++) {
						((HashMap) forma.get(i)).put(
								"CAM_SOL_OIT_NUM_SEC", "1");
					}
					soli.setItinerancia(forma);
					// ESPECIALIDAD FORMATIVA
					forma = soli.getEspecialidadFormativa();
					for (int i = 0; i < forma.size(); i++) {
						((HashMap) forma.get(i)).put(
								"CAM_SOL_OEF_NUM_SEC", "1");
					}
					soli.setEspecialidadFormativa(forma);

					UtilesInfo.mostrar(soli);

					ip.addDatos(soli);

					// The returned InfoProceso replaces the request; verBotonErrores decides from
					// it whether the creation failed.
					ip = (InfoProceso) this.sithinlet.procesarPeticion(ip,
							"Emparejamiento");
					if (this.sithinlet.verBotonErrores("btnError", ip)) {
						this.sithinlet.verMsjError();
					} else {
						// On success the first datum is the created solicitude, whose CAM_SOL_SEC
						// is kept to show in the confirmation dialog.
						soli = (InfoSoli) ip.getDatos().get(0);
						String solSec = (String)soli.get("CAM_SOL_SEC");

						// If the inherited estimate step returns false the launch is abandoned and
						// no dialog opens.
						if (!executaEstimacio(soli)) {
							return ;
						}
						ip = new InfoProceso("CAN", accion, "",
								"LANZARSONDEO",
								this.sithinlet.getTablasValores());
						// The data list is cleared so the launch request carries only the created
						// solicitude.
						ip.getDatos().clear();
						ip.addDatos(soli);
						ip = lanzarSondeoComp(ip);
						if (this.sithinlet.verBotonErrores("btnError", ip)) {
							this.sithinlet.verMsjError();
						} else {
							if (Debug.isMensajeEnabled()) {
								Debug.mensaje(this, "Se ha lanzado la búsqueda ");
							}
							// The confirmation dialog shows the new solicitude sequence and puts
							// focus on its accept button.
							this.sithinlet.abrirDialogo("dlgmsjsollibacep");
							this.sithinlet.rellenaInput(
									"CAM_SOL_SEC",
									solSec);
							this.sithinlet.iraComponente("b_aceptar");

						}
					}

				} else {
					if (Debug.isMensajeEnabled()) {
						Debug
								.mensaje(this,
										"ERROR AL REALIZAR LAS VALIDACIONES DE LAS SOLAPAS");
					}
					// Shows the error list collected in the first request object by the tab
					// validations.
					if (this.sithinlet.verBotonErrores("btnError", ip)) {
						this.sithinlet.verMsjError();
					}
				}
			} else {
				// Mostrar ERROR
				this.sithinlet.verMsjEmergente(this.sithinlet
						.getMensajeCompleto());
			}
		}
	}

    @Override
    public void cierraDialogo(String dialogo) {
       this.sithinlet.cerrarDialogo(dialogo);

        // Closing the confirmation dialog also closes the whole frame; any other dialog is only
        // closed.
        if(dialogo.equals("dlgmsjsollibacep")){
        	this.sithinlet.cerrarFrame();
        }
    }

    @Override
    public void abrirBolsaCentro() {

        // Loads the map on first use, or again if the last load left it empty.
        if (m_BolsaCentro == null || m_BolsaCentro.isEmpty()){
            setBolsaCentro();
        }

        this.sithinlet.abrirVentanaTabla("CAM_SOL_CCAA_OFE_BCE_COD", m_BolsaCentro);
    }

    @Override
    public void condicionaBolsaCentro() {
        if (m_BolsaCentro == null || m_BolsaCentro.isEmpty()){
            setBolsaCentro();
        }
        // If the typed code is not a key of the loaded map the field is cleared, then the normal
        // exit evaluation of the field runs.
        if (m_BolsaCentro.get(this.sithinlet.recupera("CAM_SOL_CCAA_OFE_BCE_COD")) == null){
            this.sithinlet.rellena("CAM_SOL_CCAA_OFE_BCE_COD", null);
        }
        this.sithinlet.evaluarSalidaComponente("CAM_SOL_CCAA_OFE_BCE_COD");
    }

    @Override
    public void setBolsaCentro(){
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"Entramos en setBolsaCentro");
        }
        InfoProceso tmpIp;

        // Asks for the entity hierarchy with no ETG_ID and relation type "2"; the answer's first
        // datum holds the map under "Entidades".
        tmpIp = new InfoProceso("CAN",
                this.accion, null, "CMD_OBTENER_ENTIDADES_JERARQUIA",
                this.sithinlet.getTablasValores());
        HashMap datos = new HashMap();
        datos.put("ETG_ID", null);
        datos.put("TipoRelacion", "2");
        tmpIp.addDatos(datos);

        tmpIp = (InfoProceso) this.sithinlet.procesarPeticion(tmpIp, "Emparejamiento");

        // The new HashMap is immediately replaced by the response datum.
        datos = new HashMap();
        datos = (HashMap) tmpIp.getDatos(0);

        m_BolsaCentro = (HashMap) datos.get("Entidades");

    }

	/**
	 * Borra los datos puestos en el panel
	 *
	 * @param nombrePanel
	 *            Panel que se va a limpiar
	 */
	@Override
	public void limpiar(String nombrePanel) {
		this.sithinlet.limpiar(nombrePanel);
		// Clearing resets the panel, so the field conditions are applied again to restore
		// visibility and optional states.
		condicionaCamposPantalla(m_oferta);
	}

    /**
     * Aplica los condicionantes de la clase padre y oculta los campos de
     * exclusión (AUS) de las solapas.
     *
     * @param nombreDialogo Nombre del diálogo.
     * @param panel Panel donde se encuentra el RadioButton.
     */
    @Override
    protected void compruebaCondicionantes(String nombreDialogo, String panel) {
    // The parent conditions run first because they could show these fields again; then seven AUS
    // field and label pairs are hidden.
    super.compruebaCondicionantes(nombreDialogo,panel);

    this.sithinlet.ocultarComp("CAM_SPER_PRM_AUS");
    this.sithinlet.ocultarComp("lbl0_CAM_SPER_PRM_AUS");

    this.sithinlet.ocultarComp("CAM_SDIS_DIS_AUS");
    this.sithinlet.ocultarComp("lbl0_CAM_SDIS_DIS_AUS");

    this.sithinlet.ocultarComp("CAM_SESF_ESP_FOR_FO_AUS");
    this.sithinlet.ocultarComp("lbl0_CAM_SESF_ESP_FOR_FO_AUS");

    this.sithinlet.ocultarComp("CAM_SIDI_IDI_AUS");
    this.sithinlet.ocultarComp("lbl0_CAM_SIDI_IDI_AUS");

    this.sithinlet.ocultarComp("CAM_SCAR_CAR_AUS");
    this.sithinlet.ocultarComp("lbl0_CAM_SCAR_CAR_AUS");

    this.sithinlet.ocultarComp("CAM_SCOE_COE_AUS");
    this.sithinlet.ocultarComp("lbl0_CAM_SCOE_COE_AUS");

    this.sithinlet.ocultarComp("CAM_SINF_INF_CON_AUS");
    this.sithinlet.ocultarComp("lbl0_CAM_SINF_INF_CON_AUS");

    }

	/**
	 * Obtiene el ip de la estimación
	 */
	@Override
	protected InfoProceso getIpEstimacio() {
		// proceso is inherited; only the command name differs from getIpBorradoSoli.
		return new InfoProceso("CAN", accion, proceso, "LANZARESTIMACIO", this.sithinlet.getTablasValores());
	}

	/**
	 * Obtiene el ip de borrado
	 */
	@Override
	protected InfoProceso getIpBorradoSoli() {
		return new InfoProceso("CAN", accion, proceso, "BORRARSOLI", this.sithinlet.getTablasValores());
	}
	/**
	 * Inicia los datos de la pantalla
	 *
	 */
	private void initPantalla() {

        // Scope and country are made optional, the scope field and its label are cleared, and
        // scope is made optional again after the clear.
        this.sithinlet.opcional("CAM_SOL_AMBI_COD");
        this.sithinlet.opcional("CAM_SOL_PAI_COD");

        this.sithinlet.limpiar("CAM_SOL_AMBI_COD");
        this.sithinlet.limpiar("lbl0_CAM_SOL_AMBI_COD");

        this.sithinlet.opcional("CAM_SOL_AMBI_COD");

        // se ocultan las columnas de exclusión y los campos de agrupación de las solapas
        this.sithinlet.cambiarAnchoColum("AGR_SOLI_PERM_COND", "CAM_SPER_PRM_AUS", 0);
        // For each tab table the AUS column is shrunk to width 0 and the grouped AUS field, its
        // label and, where present, the btn1 button are hidden; the languages and information
        // tables have no button hidden.
        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_PRM_AUS_GRU");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_PRM_AUS_GRU");
        this.sithinlet.ocultarComp("btn1_AGR_SOLI_PERM_COND");

        this.sithinlet.cambiarAnchoColum("AGR_SOLI_DISC", "CAM_SDIS_DIS_AUS", 0);
        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_DIS_AUS_GRU");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_DIS_AUS_GRU");
        this.sithinlet.ocultarComp("btn1_AGR_SOLI_DISC");

        this.sithinlet.cambiarAnchoColum("AGR_SOLI_ESPE_FORM", "CAM_SESF_ESP_FOR_FO_AUS", 0);
        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_OEF_AUS_GRU");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_OEF_AUS_GRU");
        this.sithinlet.ocultarComp("btn1_AGR_SOLI_ESPE_FORM");
        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_OEF_ET_AUS");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_OEF_ET_AUS");

        this.sithinlet.cambiarAnchoColum("AGR_SOLI_IDIO", "CAM_SIDI_IDI_AUS", 0);
        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_IDI_AUS_GRU");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_IDI_AUS_GRU");

        this.sithinlet.cambiarAnchoColum("AGR_SOLI_CARN", "CAM_SCAR_CAR_AUS", 0);
        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_CAR_AUS_GRU");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_CAR_AUS_GRU");
        this.sithinlet.ocultarComp("btn1_AGR_SOLI_CARN");

        this.sithinlet.cambiarAnchoColum("AGR_SOLI_CONO_ESPE", "CAM_SCOE_COE_AUS", 0);
        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_COE_AUS_GRU");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_COE_AUS_GRU");
        this.sithinlet.ocultarComp("btn1_AGR_SOLI_CONO_ESPE");

        this.sithinlet.cambiarAnchoColum("AGR_SOLI_INFO", "CAM_SINF_INF_CON_AUS", 0);
        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_INF_AUS_GRU");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_INF_AUS_GRU");

        // These AUS fields have no table column, so only the field and its label are hidden.
        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_BEM_AUS");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_BEM_AUS");

        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_DIS_ESP_AUS");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_DIS_ESP_AUS");
        this.sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_BCE_AUS");
        this.sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_BCE_AUS");

	}

}
