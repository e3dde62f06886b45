/*
 * Applies enable, clear, mandatory and pre-fill rules to the form fields of the offer survey
 * screens, acting only through the SiThinlet passed to the constructor. There are two entry
 * points. condicionaDialogosOferta runs when a detail dialog is opened. condicionaCamposSonde runs
 * when a field is left: it normalises the component name and dispatches by field name to a cond*
 * rule, and most rules end in asignaTipoCampo. Some rules feed back into condicionaCamposSonde for
 * dependent fields, and a template change re-runs it for every field the new template locks.
 * Several rules compare the current value with sithinlet.valorAnterior(), so they must run while
 * that value still belongs to the field being handled.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClSondeoLibreCan;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.ofe.UtilesClienteOfe;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAmbitoGeografico;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.obj.InfoGrupoPlantilla;
import net.obj.InfoOfe;
import net.obj.InfoPlantillaOferta;
import net.obj.InfoProceso;
import net.obj.UtilesInfo;
import net.util.StringUtils;
import net.util.dem.UtilesDem;

/**
 * Every read, fill, enable, hide and lookup goes through the sithinlet reference, so an instance
 * only ever acts on the components of the SiThinlet it was built with.
 */
public class DelCondicionaSondeoOfertaCan implements InterfaceAcciones,
		InterfaceSoli {
	/**
	 * Assigned only in the constructor in this class.
	 */
	SiThinlet sithinlet;
	/**
	 * Process code from the latest condicionaDialogosOferta call, null before the first one; here
	 * it is only written to debug output.
	 */
	String procesoActual;
	static final boolean ACTIVAR = true;
	static final boolean LIMPIAR = true;
	static final boolean OBLIGAR = true;
	/**
	 * Field name that triggers condAtencioDiversitat from the dispatcher and whose value
	 * condDiversitat reads.
	 */
	static final String ATENCIO_DIVERSITAT = "CAM_PFS_IND_DIV";
	/**
	 * procesoActual stays null until a dialog has been conditioned.
	 */
	public DelCondicionaSondeoOfertaCan(SiThinlet st) {
		sithinlet = st;
		procesoActual = null;
	}

	/**
	 * The panel argument is not read. Each listed dialog follows the same two steps. First, the
	 * dialog's own absence check is shown only if the matching group-level absence component is
	 * visible. Second, if that check is already ticked the dialog is locked through
	 * ausenciaParticularSoliAbrir; otherwise the rules for its dependent fields are applied again.
	 * An unlisted dialog name only updates procesoActual.
	 */
	public void condicionaDialogosOferta(String dialogo, String panel,
			String proceso) {
		// Stored before the dialog test, so it is recorded even for dialog names that match no
		// branch.
		procesoActual = proceso;

		// For dlgcandatidi the check follows the visibility of pnl_SOL_AUS_GRU_IDI.
		if (dialogo.equals("dlgcandatidi")) {

			if (sithinlet.isVisibleComp("pnl_SOL_AUS_GRU_IDI"))
				sithinlet.mostrarComp("CAM_SIDI_IDI_AUS");
			else
				sithinlet.ocultarComp("CAM_SIDI_IDI_AUS");

			// A ticked check means the dialog opens locked: ausenciaParticularSoliAbrir disables
			// DDidi and leaves only the check usable.
			if (sithinlet.activadoCheck("CAM_SIDI_IDI_AUS")) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "activadoCheck(AUSENCIA_IDIOMA)");

				ausenciaParticularSoliAbrir(dialogo);

			} else {
				// Each target field is passed as its own indicator, so a field whose value is
				// empty or N is cleared and disabled, and any other value keeps it enabled and
				// mandatory.
				condIndIntIdiCam("CAM_SIDI_CCAA_IDI_INT2_COD");
				condIndTraIdiCam("CAM_SIDI_CCAA_IDI_TRA2_COD");
			}

		} else if (dialogo.equals("dlgcandatforreq")) {

			// For dlgcandatforreq, when the check is clear the training-type rules decide which
			// accreditation, unit and level fields apply.
			if (sithinlet.isVisibleComp("CAM_SOL_FOR_REQ_AUS_GRU"))
				sithinlet.mostrarComp("CAM_SOL_FOR_REQ_AUS");
			else
				sithinlet.ocultarComp("CAM_SOL_FOR_REQ_AUS");

			if (sithinlet.activadoCheck("CAM_SOL_FOR_REQ_AUS")) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"activadoCheck(AUSENCIA_FORMACION_REQUERIDA)");

				ausenciaParticularSoliAbrir(dialogo);
			} else {
				condTipoFormacion("CAM_SFOQ_TIP_FOR_COD");
			}
		} else if (dialogo.equals("dlgcandatforreg")) {
			// ausenciaParticularSoliAbrir has no branch for dlgcandatforreg, so a ticked check
			// here only produces the debug message; there is no else branch either.
			if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_TIT_AUS_GRU"))
				sithinlet.mostrarComp("CAM_SFOR_CCAA_OFRG_TIT_AUS");
			else
				sithinlet.ocultarComp("CAM_SFOR_CCAA_OFRG_TIT_AUS");

			if (sithinlet.activadoCheck("CAM_SFOR_CCAA_OFRG_TIT_AUS")) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"activadoCheck(AUSENCIA_FORMACION_REGLADA)");

				ausenciaParticularSoliAbrir(dialogo);
			}
		} else if (dialogo.equals("dlgcandatserreq")) {
			// For dlgcandatserreq, when the check is clear condServReq rebuilds the state of the
			// specialty, area, family and period fields from the current service code.
			if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_SRVR_AUS_GRU"))
				sithinlet.mostrarComp("CAM_SSER_CCAA_SRVR_AUS");
			else
				sithinlet.ocultarComp("CAM_SSER_CCAA_SRVR_AUS");

			if (sithinlet.activadoCheck("CAM_SSER_CCAA_SRVR_AUS")) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"activadoCheck(AUSENCIA_SERVICIO_REQUERIDO)");

				ausenciaParticularSoliAbrir(dialogo);
			} else {
				condServReq();
			}
		} else if (dialogo.equals("dlgcandatserini")) {
			// For dlgcandatserini, the same pattern is applied with condServIni.
			if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_SRVI_AUS_GRU"))
				sithinlet.mostrarComp("CAM_SSER_CCAA_SRVI_AUS");
			else
				sithinlet.ocultarComp("CAM_SSER_CCAA_SRVI_AUS");

			if (sithinlet.activadoCheck("CAM_SSER_CCAA_SRVI_AUS")) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"activadoCheck(AUSENCIA_SERVICIO_OFRECIDO)");

				ausenciaParticularSoliAbrir(dialogo);
			} else {
				condServIni();
			}
		} else if (dialogo.equals("dlgcandatserofe2")) {
			// For dlgcandatserofe2, the same pattern is applied with condServOfe2.
			if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_SRVO2_AUS_GRU"))
				sithinlet.mostrarComp("CAM_SSER_CCAA_SRVO2_AUS");
			else
				sithinlet.ocultarComp("CAM_SSER_CCAA_SRVO2_AUS");

			if (sithinlet.activadoCheck("CAM_SSER_CCAA_SRVO2_AUS")) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"activadoCheck(AUSENCIA_SERVEI_OFERT_2)");

				ausenciaParticularSoliAbrir(dialogo);
			} else {
				condServOfe2();
			}
		} else if (dialogo.equals("dlgcandatserofr")) {
			// For dlgcandatserofr, the same pattern is applied with condServOfr, which also
			// honours the absence check itself.
			if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_SRVO_AUS_GRU"))
				sithinlet.mostrarComp("CAM_SSER_CCAA_SRVO_AUS");
			else
				sithinlet.ocultarComp("CAM_SSER_CCAA_SRVO_AUS");

			if (sithinlet.activadoCheck("CAM_SSER_CCAA_SRVO_AUS")) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"activadoCheck(AUSENCIA_SERVICIO_OFRECIDO)");

				ausenciaParticularSoliAbrir(dialogo);
			} else {
				condServOfr();
			}
		} else if (dialogo.equals("dlgcandatconinf")) {

			// For dlgcandatconinf only the locked case is handled; with the check clear no rule
			// runs.
			if (sithinlet.isVisibleComp("CAM_SOL_CCAA_OFE_INF_AUS_GRU"))
				sithinlet.mostrarComp("CAM_SINF_INF_CON_AUS");
			else
				sithinlet.ocultarComp("CAM_SINF_INF_CON_AUS");

			if (sithinlet.activadoCheck("CAM_SINF_INF_CON_AUS")) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,
							"activadoCheck(AUSENCIA_CONOCIMIENTOS_INFORMATICA)");

				ausenciaParticularSoliAbrir(dialogo);
			}
		}

	}

		/**
		 * campo may be a bare CAM_ name or carry a component prefix such as txf0_. Only the first
		 * matching branch of the chain runs. The guarded branches for CAM_SSEQ_CCAA_ARE_CON_COD
		 * and CAM_SSEQ_CCAA_FAM_PRO_COD apply only when no dlgcandatserini exists; otherwise
		 * control falls through to their initial-service counterparts further down.
		 */
		public void condicionaCamposSonde(String campo) {
			try {
				// A failure to evaluate the component is only logged, so the rules below still run
				// for that field.
				sithinlet.evaluarSalidaComponente(campo);
			} catch (Exception ex) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "No se puede evaluar ", campo);
			}

			// This test must come before the prefix is stripped, because afterwards the txf0 test
			// can no longer match. An empty txf0_ component is explicitly filled with null.
			if (campo.startsWith("txf0") && !sithinlet.estaInformado(campo)) {
				sithinlet.rellenaInput(campo, null);
			}

			// Strip any component prefix (txf0_, lbl0_...) to get the field name
			try {
        // Example: txf0_CAM_SOL_AMBI_COD becomes CAM_SOL_AMBI_COD. For a name without CAM_,
        // indexOf returns -1 and substring throws, so campo keeps its original value and normally
        // matches no branch.
        campo = campo.substring(campo.indexOf("CAM_"));
    } catch (StringIndexOutOfBoundsException ex) {
      if (net.util.Debug.isMensajeEnabled())
        net.util.Debug.mensaje(DelCondicionaSondeoOfertaCan.class.getName() + "| " + ex.getMessage());
    }

			// Each branch pairs a field name with the rule that reacts to it. The
			// accionAusenciaGrupoSoliCond branches also name the table, its buttons panel and the
			// panel whose labels build the confirmation dialog.
			if (campo.equals("CAM_SOL_AMBI_COD"))
				condAmbUbiCam(campo);
			else if (campo.equals("CAM_SOL_PRV_COD"))
				condProUbiCam(campo);
			else if (campo.equals("CAM_SOL_MUN_COD"))
				condMunUbiCam(campo);
			else if (campo.equals("CAM_SOL_REL_COD"))
				condTipRelCam(campo);
			else if (campo.equals("CAM_SOL_JOR_COD"))
				condJorTraCam(campo);
			else if (campo.equals("CAM_SOL_SOL_IND_PRE_DIS"))
				condDiscapacidad(campo);
			else if (campo.equals("CAM_SFOQ_TIP_FOR_COD"))
				condTipoFormacion(campo);
			else if (campo.equals("CAM_SFOQ_NIV_ACA_COD"))
				condNumeroSec();
			else if (campo.equals("CAM_SFOQ_ARE_CON_COD"))
				condNumeroSec();
			else if (campo.equals("CAM_SFOQ_FAM_PRO_COD"))
				condNumeroSec();
			else if (campo.equals("CAM_SOL_CCAA_OFE_TMP_EEF")
					|| campo.equals("CAM_SOL_CCAA_OFE_TMP_EXP_PUB"))
				condCheckBox(campo);
			else if (campo.equals("CAM_SFOQ_NIV_ACA_COD"))
				condNumeroSec();
			else if (campo.equals("CAM_SIDI_OID_INT"))
				condIndIntIdiCam(campo);
			else if (campo.equals("CAM_SIDI_OID_TRA"))
				condIndTraIdiCam(campo);
			else if (campo.equals("CAM_SOL_CCAA_OFE_EXP_OOC"))
				condExperiencia(campo);
			else if (campo.equals("CAM_SOL_CCAA_OFE_BEM_COD"))
				condBolsaEmpleo(campo);
			else if (campo.equals("CAM_SOL_PRE_DES_NUM_DIA_MIN")
					|| campo.equals("CAM_SOL_CCAA_OFE_NUM_DPD_MAX"))
				condPermanencia();
			else if (campo.equals("CAM_SOL_PRE_COD"))
				condTipPreCam(campo);
			else if (campo.equals("CAM_SOL_CCAA_OFE_DEM_PRI"))
				condDemPriEmpCam(campo);
			else if (campo.equals("CAM_SOL_CCAA_OFE_EOT"))
				condEmparejamientoEOT(campo);
			else if (campo.equals("CAM_SOL_CCAA_OFE_TIP_PLA"))
				condPlantilla();
			else if (campo.equals("CAM_SSEQ_CCAA_SRVR_COD"))
				condServReq();
			else if (campo.equals("CAM_SSER_CCAA_SRVO_COD"))
				condServOfr();
			else if (campo.equals("CAM_SSEQ_CCAA_SRVI_COD"))
				condServIni();
			else if (campo.equals("CAM_SSER_CCAA_SRVO2_COD"))
				condServOfe2();
			else if (campo.equals("CAM_SSEQ_CCAA_ARE_CON_COD") && !sithinlet.existe("dlgcandatserini"))
				condServReqAreaCono();
			else if (campo.equals("CAM_SSEQ_CCAA_FAM_PRO_COD") && !sithinlet.existe("dlgcandatserini"))
				condServReqFamilia();
			else if (campo.equals("CAM_SOL_CCAA_OFE_COE_AUS"))
				condAusenciaColEspecial();
			else if (campo.equals("CAM_SSEQ_CCAA_ARE_CON_COD"))
				condServIniAreaCono();
			else if (campo.equals("CAM_SSEQ_CCAA_FAM_PRO_COD"))
				condServIniFamilia();
			else if (campo.equals("CAM_SSER_CCAA_SRVO2_ARE_CON"))
				condServOfe2AreaCono();
			else if (campo.equals("CAM_SSER_CCAA_SRVO2_FAM_PRO"))
				condServOfe2Familia();
			else if (campo.equals("CAM_SOL_CCAA_OFE_PRM_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_PRM_AUS_GRU",
						"AGR_SOLI_PERM_COND", "pnl4_AGR_SOLI_PERM_COND",
						"cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_INF_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_INF_AUS_GRU",
						"AGR_SOLI_INFO", "pnl2_BOTONES_SOLI_INFO",
						"cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_SRVR_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_SRVR_AUS_GRU",
						"AGR_SOLI_SERV_REQU", "pnl4_AGR_SOLI_SERV_REQU",
						"cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_SRVO_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_SRVO_AUS_GRU",
						"AGR_SOLI_SERV_OFRE", "pnl4_AGR_SOLI_SERV_OFRE",
						"cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_SRVI_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_SRVI_AUS_GRU",
						"AGR_SOLI_SERV_INIC", "pnl4_AGR_SOLI_SERV_INIC",
						"cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_SRVO2_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_SRVO2_AUS_GRU",
						"AGR_SOLI_SERV_OFER2", "pnl4_AGR_SOLI_SERV_OFER2",
						"cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_DIS_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_DIS_AUS_GRU",
						"AGR_SOLI_DISC", "pnl_Contenedor1", "cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_CAR_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_CAR_AUS_GRU",
						"AGR_SOLI_CARN", "pnl0_botones_tabla_car_cer_pro",
						"cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_COE_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_COE_AUS_GRU",
						"AGR_SOLI_CONO_ESPE", "pnl0_botones_tabla_con_esp",
						"cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_IDI_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_IDI_AUS_GRU",
						"AGR_SOLI_IDIO", "pnl3_BOTONES_SOLI_IDIO",
						"cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_OEF_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_OEF_AUS_GRU",
						"AGR_SOLI_ESPE_FORM", "pnl0_botones_tabla_for_fo",
						"cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_CP_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_CP_AUS_GRU",
						"AGR_SOLI_CER_PRO",
						"pnl0_botones_tabla_qua_cer_pro", "cansondeooferta");
			else if (campo.equals("CAM_SOL_CCAA_OFE_UC_AUS_GRU"))
				accionAusenciaGrupoSoliCond("CAM_SOL_CCAA_OFE_UC_AUS_GRU",
						"AGR_SOLI_UNI_COM",
						"pnl0_botones_tabla_qua_uni_com", "cansondeooferta");

			else if (campo.equals("CAM_SOL_CCAA_OFE_EXP_OCU_COD"))
				condicionaOcupacion(campo, "CAM_SOL_CCAA_OCU_DEN_ALT_EXP");

			else if (campo.equals("CAM_SOL_OCU_COD"))
				{
				// Runs first and sets the occupation-dependent fields from CAM_SOL_CCAA_OFE_EOT.
				// When the code is empty, condOcupacion then leaves those fields cleared, enabled
				// and optional whatever the matching type, because the later call decides the
				// final state.
				condicionaOcupacion(campo, "CAM_SOL_OCU_COD_DEN_ALT");
				condOcupacion(campo);
				}
			else if (campo.equals("CAM_SOL_CCAA_OFE_OCU_VIN"))
				condicionaOcupacion(campo, "CAM_SOL_CCAA_OCU_DEN_ALT");

			else if (campo.equals("CAM_SOCA_OCU_ALT_COD"))
				condicionaOcupacionAlt();

			else if ("CAM_SSEQ_CCAA_SRVR_ESP".equals(campo))
				condServReqEspecialidad();
			else if ("CAM_SSEQ_CCAA_SRVI_ESP".equals(campo))
				condServIniEspecialidad();
			else if ("CAM_SSER_CCAA_SRVO2_ESP".equals(campo))
				condServOfe2Especialidad();
			else if ("CAM_SOL_CCAA_OFE_OFRG_IND".equals(campo)
					|| "txf0_CAM_SOL_CCAA_OFE_OFRG_IND".equals(campo)
					|| "CAM_SOL_SCPR_CP_IND".equals(campo)
					|| "CAM_SOL_SUCO_UC_IND".equals(campo)) {
				// The template indicator copies its value to the two related indicators, but only
				// when the matching type is neither empty nor O.
				condTodosAlgunosEmpaT(campo);
			} else if ("CAM_SOL_TIP_REL".equals(campo)
					|| "txf0_CAM_SOL_TIP_REL".equals(campo)){
					// The relation type controls whether CAM_SOL_CNV can be edited, or hides
					// tab_RDC for other offer types.
					condRelacionDemandaConveni();
			}else if ("CAM_SOL_EXP_MAX".equals(campo)
					|| "CAM_SOL_EXP_MAX_OCU".equals(campo)) 
					condExperienciaMax();
			else if (ATENCIO_DIVERSITAT.equals(campo)) {
				// The flag enables or disables BOTO_DIV and empties AGR_PFS_SORD_MUTS when it is
				// switched off.
				condAtencioDiversitat();
			}
		}

	/**
	 * Delegates to a new DelCondicionaOfe over the same SiThinlet; no state of this object is
	 * passed along.
	 */
	public void condicionaCamposSondeFeinaActiva(InfoOfe oferta) {
		DelCondicionaOfe dco = new DelCondicionaOfe(sithinlet);

		dco.condicionaCamposFeinaActiva(oferta);
	}

	/**
	 * Handles a group-level absence check for a table. When ticked, rows not marked as deleted
	 * require confirmation through panelPpal's TXT_*_AUS_GRU labels: accepting empties the table
	 * and disables panelBotones, and cancelling unticks the check. When unticked, panelBotones is
	 * enabled again. Example: ticking CAM_SOL_CCAA_OFE_IDI_AUS_GRU with an empty AGR_SOLI_IDIO
	 * skips the dialog and just disables pnl3_BOTONES_SOLI_IDIO.
	 */
	public void accionAusenciaGrupoSoliCond(String nombreCheck,
			String nombreTabla, String panelBotones, String panelPpal) {

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "nombreCheck " + nombreCheck);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "nombreTabla " + nombreTabla);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "El valor es  "
					+ sithinlet.recuperaCheck(nombreCheck));
		if (sithinlet.activadoCheck(nombreCheck)) {
			// A missing table is replaced by an empty list, so obtenerItemsNoBorrados always
			// receives a list.
			ArrayList aDatosTabla = ((ArrayList) sithinlet
					.recuperaTabla(nombreTabla));

			ArrayList aDatosTablaNoBorrados = (ArrayList) UtilesClienteReglas
					.obtenerItemsNoBorrados((aDatosTabla != null) ? aDatosTabla
							: new ArrayList());

			// Ask for confirmation before discarding rows already entered
			if (aDatosTablaNoBorrados != null
					&& aDatosTablaNoBorrados.size() > 0) {

				// A true result from the confirmation dialog is taken as acceptance of discarding
				// the existing rows.
				if (sithinlet.abrirDialogoConfirmacion(
						sithinlet.getEtiquetaPanel(panelPpal,
								"TXT_CABECERA_MENSAJE_AUS_GRU"),
						sithinlet.getEtiquetaPanel(panelPpal,
								"TXT_MENSAJE_CONFIRMACION_AUS_GRU"),
						sithinlet.getEtiquetaPanel(panelPpal,
								"TXT_BOTON_ACEPTAR_AUS_GRU"),
						sithinlet.getEtiquetaPanel(panelPpal,
								"TXT_BOTON_CANCELAR_AUS_GRU"), null)) {
					sithinlet.limpiar(nombreTabla);
					sithinlet.desactivar(panelBotones);
				} else {
					// Cancelling puts the check back to unticked, so it matches the rows that were
					// kept.
					sithinlet.desactivaCheck(nombreCheck);
				}
			} else {
				sithinlet.desactivar(panelBotones);

			}
			// The check is tested again because the cancel branch may just have unticked it; only
			// a confirmed or empty-table absence clears CAM_SOL_SOL_IND_PRE_DIS.
			if (nombreCheck.equals("CAM_SOL_CCAA_OFE_DIS_AUS_GRU") && sithinlet.activadoCheck(nombreCheck))
				sithinlet.limpiar("CAM_SOL_SOL_IND_PRE_DIS");
		} else {
			sithinlet.activar(panelBotones);

			// Goes through the txf0_ name, so the dispatcher's empty-text handling runs before
			// condDiscapacidad decides the button and panel state.
			if (nombreCheck.equals("CAM_SOL_CCAA_OFE_DIS_AUS_GRU"))
				condicionaCamposSonde("txf0_CAM_SOL_SOL_IND_PRE_DIS");
		}
	}

	/**
	 * Handles the per-row absence check inside a detail dialog. When the check is ticked, each
	 * listed check saves its code field, clears and disables the whole panel, then re-enables the
	 * check and the code's own container and writes the saved code back. The row keeps its code
	 * while its details are wiped. When unticked, the panel is enabled again and the relaxed
	 * mandatory field or the code's rule is restored.
	 */
	public void accionAusenciaParticularSoli(String nombreCheck, String panel) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "nombreCheck " + nombreCheck);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "panel " + panel);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "procesoActual " + procesoActual);

		if (sithinlet.activadoCheck(nombreCheck)) {

			// For CAM_SIDI_IDI_AUS the combo CAM_SIDI_IDI_CON_COD is also forced to N and the
			// global level made optional before the panel is disabled.
			if (nombreCheck != null && nombreCheck.equals("CAM_SIDI_IDI_AUS")) {
				// Must be read before limpiar(panel), which would otherwise wipe the code too.
				String valorCod = (String) sithinlet.recupera("CAM_SIDI_IDI_COD");
				sithinlet.limpiar(panel);
				sithinlet.seleccionarCombo("CAM_SIDI_IDI_CON_COD", "N");
				sithinlet.opcional("CAM_SIDI_CCAA_IDI_NIV_GLO");
				sithinlet.desactivar(panel);
				// After the panel-wide clear and disable, the check is enabled and ticked again so
				// it stays usable.
				sithinlet.activar(nombreCheck);
				sithinlet.activaCheck(nombreCheck);
				sithinlet.activar("pnl0_CAM_SIDI_IDI_COD");
				sithinlet.rellenaInput("CAM_SIDI_IDI_COD", valorCod);
			} 
			else if (nombreCheck != null && nombreCheck.equals("CAM_SINF_INF_CON_AUS")) {
				// The same save, clear, disable and restore sequence is used, keyed on
				// CAM_SINF_INF_CON_COD.
				String valorCod = (String) sithinlet.recupera("CAM_SINF_INF_CON_COD");
				sithinlet.limpiar(panel);
				sithinlet.desactivar(panel);
				sithinlet.activar(nombreCheck);
				sithinlet.activaCheck(nombreCheck);
				sithinlet.activar("pnl0_CAM_SINF_INF_CON_COD");
				sithinlet.rellenaInput("CAM_SINF_INF_CON_COD", valorCod);
			} 
			else if (nombreCheck != null && nombreCheck.equals("CAM_SSER_CCAA_SRVR_AUS")) {
				// The four service checks follow the identical sequence, each keeping its own
				// service code field and pnl0_ container.
				String valorCod = (String) sithinlet.recupera("CAM_SSEQ_CCAA_SRVR_COD");
				sithinlet.limpiar(panel);
				sithinlet.desactivar(panel);
				sithinlet.activar(nombreCheck);
				sithinlet.activaCheck(nombreCheck);
				sithinlet.activar("pnl0_CAM_SSER_CCAA_SRVR_COD");
				sithinlet.rellenaInput("CAM_SSEQ_CCAA_SRVR_COD", valorCod);
			} 
			else if (nombreCheck != null && nombreCheck.equals("CAM_SSER_CCAA_SRVO_AUS")) {
				String valorCod = (String) sithinlet.recupera("CAM_SSER_CCAA_SRVO_COD");
				sithinlet.limpiar(panel);
				sithinlet.desactivar(panel);
				sithinlet.activar(nombreCheck);
				sithinlet.activaCheck(nombreCheck);
				sithinlet.activar("pnl0_CAM_SSER_CCAA_SRVO_COD");
				sithinlet.rellenaInput("CAM_SSER_CCAA_SRVO_COD", valorCod);
			} 
			else if (nombreCheck != null && nombreCheck.equals("CAM_SSER_CCAA_SRVI_AUS")) {
				String valorCod = (String) sithinlet.recupera("CAM_SSEQ_CCAA_SRVI_COD");
				sithinlet.limpiar(panel);
				sithinlet.desactivar(panel);
				sithinlet.activar(nombreCheck);
				sithinlet.activaCheck(nombreCheck);
				sithinlet.activar("pnl0_CAM_SSER_CCAA_SRVI_COD");
				sithinlet.rellenaInput("CAM_SSEQ_CCAA_SRVI_COD", valorCod);
			} 
			else if (nombreCheck != null && nombreCheck.equals("CAM_SSER_CCAA_SRVO2_AUS")) {
				String valorCod = (String) sithinlet.recupera("CAM_SSER_CCAA_SRVO2_COD");
				sithinlet.limpiar(panel);
				sithinlet.desactivar(panel);
				sithinlet.activar(nombreCheck);
				sithinlet.activaCheck(nombreCheck);
				sithinlet.activar("pnl0_CAM_SSER_CCAA_SRVO2_COD");
				sithinlet.rellenaInput("CAM_SSER_CCAA_SRVO2_COD", valorCod);
			} 
			
			else if (nombreCheck != null && nombreCheck.equals("CAM_SOL_CCAA_OFE_BEM_AUS")) {
				// The job-bank row also drops the mandatory flag on CAM_SOL_CCAA_OFE_BEM_PUN, so
				// the locked row leaves nothing mandatory behind.
				String valorCod = (String) sithinlet.recupera("CAM_SOL_CCAA_OFE_BEM_COD");
				sithinlet.limpiar(panel);
				sithinlet.opcional("CAM_SOL_CCAA_OFE_BEM_PUN");
				sithinlet.desactivar(panel);
				sithinlet.activar(nombreCheck);
				sithinlet.activaCheck(nombreCheck);
				sithinlet.activar("pnl0_CAM_SOL_CCAA_OFE_BEM_COD");
				sithinlet.rellenaInput("CAM_SOL_CCAA_OFE_BEM_COD", valorCod);
			} 
			
			else if (nombreCheck != null && nombreCheck.equals("CAM_SFOR_CCAA_OFRG_TIT_AUS")) {
				String valorCod = (String) sithinlet.recupera("CAM_SFOR_CCAA_OFRG_TIT_COD");
				sithinlet.limpiar(panel);
				sithinlet.opcional("CAM_SOL_CCAA_OFE_BEM_PUN");
				sithinlet.desactivar(panel);
				sithinlet.activar(nombreCheck);
				sithinlet.activaCheck(nombreCheck);
				sithinlet.activar("pnl0_CAM_SFOR_CCAA_OFRG_TIT_COD");
				sithinlet.rellenaInput("CAM_SFOR_CCAA_OFRG_TIT_COD", valorCod);
			} 
			
			
		} else {
			// On untick the panel is enabled first, then the per-check restore below runs against
			// enabled fields.
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "activamos panel " + panel);
			sithinlet.activar(panel);

			// The language level and job-bank score regain their mandatory flag, reversing what
			// the ticked branch made optional.
			if (nombreCheck != null && nombreCheck.equals("CAM_SIDI_IDI_AUS"))
				sithinlet.obligar("CAM_SIDI_CCAA_IDI_NIV_GLO");

			else if (nombreCheck != null && nombreCheck.equals("CAM_SOL_CCAA_OFE_BEM_AUS"))
				sithinlet.obligar("CAM_SOL_CCAA_OFE_BEM_PUN");
			
			
			else if (nombreCheck != null &&
					 nombreCheck.equals("CAM_SSER_CCAA_SRVR_AUS")){			
				// Service codes go back through the dispatcher, which rebuilds specialty, area and
				// family from the code that was kept.
				condicionaCamposSonde("CAM_SSEQ_CCAA_SRVR_COD");			
			}
			
			else if (nombreCheck != null &&
					 nombreCheck.equals("CAM_SSER_CCAA_SRVO_AUS")){			
				condicionaCamposSonde("CAM_SSER_CCAA_SRVO_COD");			
			}
			
			else if (nombreCheck != null &&
					 nombreCheck.equals("CAM_SSER_CCAA_SRVI_AUS")){			
				condicionaCamposSonde("CAM_SSEQ_CCAA_SRVI_COD");			
			}
			
			else if (nombreCheck != null &&
					 nombreCheck.equals("CAM_SSER_CCAA_SRVO2_AUS")){			
				condicionaCamposSonde("CAM_SSER_CCAA_SRVO2_COD");			
			}
		}
	}

	/**
	 * Puts a dialog that opens with its check already ticked into the locked state: its DD
	 * container is disabled and the check enabled. Dialog names without a branch here, such as
	 * dlgcandatforreg and dlgcandatforreq, are left unchanged.
	 */
	public void ausenciaParticularSoliAbrir(String dialogo) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "dialogo " + dialogo);
		if (dialogo.equals("dlgcandatidi")) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,
						"dialogo == CtesPantallasOfeDem.DLG_DATOS_IDIOMAS ");
			// The global level is made optional before DDidi is disabled, so a disabled field is
			// not left mandatory.
			sithinlet.opcional("CAM_SIDI_CCAA_IDI_NIV_GLO");
			sithinlet.desactivar("DDidi");
			sithinlet.activar("CAM_SIDI_IDI_AUS");
		} else if (dialogo.equals("dlgcandatconinf")) {
			sithinlet.desactivar("DDconinf");
			sithinlet.activar("CAM_SINF_INF_CON_AUS");

		} else if (dialogo.equals("dlgcandatserofr")) {
			sithinlet.desactivar("DDserofr");
			sithinlet.activar("CAM_SSER_CCAA_SRVO_AUS");

		} else if (dialogo.equals("dlgcandatserini")) {
			sithinlet.desactivar("DDserini");
			sithinlet.activar("CAM_SSER_CCAA_SRVI_AUS");

		} else if (dialogo.equals("dlgcandatserreq")) {
			sithinlet.desactivar("DDserreq");
			sithinlet.activar("CAM_SSER_CCAA_SRVR_AUS");

		} else if (dialogo.equals("dlgcandatserofe2")) {
			sithinlet.desactivar("DDserofe2");
			sithinlet.activar("CAM_SSER_CCAA_SRVO2_AUS");
		}
	}

	/**
	 * Keeps a number and address pair consistent with the S/N marker. A non-zero number strips a
	 * trailing ", S/N" from the address. A number of 0, or the text S/N, appends the marker once
	 * and stores 0 as the number. Example: 0 with "abc" gives "abc, S/N" and 0; 12 with "abc, S/N"
	 * gives "abc". The proceso argument is not read.
	 */
	public void controlaSNOferta(String domicilio, String numero, String proceso) {

		// Both components must evaluate successfully; otherwise only a debug message is written.
		if (sithinlet.evaluarSalidaComponente(numero)
				&& sithinlet.evaluarSalidaComponente(domicilio)) {
			// condDireccionSeleccion ignores its argument, so both calls apply the same
			// whole-block rule to the selection address.
			condDireccionSeleccion(domicilio);
			condDireccionSeleccion(numero);
			String num;
			String dir;
			if (sithinlet.estaInformado(numero)
					&& sithinlet.estaInformado(domicilio)) {
				num = (String) sithinlet.recupera(numero);
				dir = (String) sithinlet.recupera(domicilio);
				// A number of 0 is treated as "S/N" (no street number)
				try {
					// A non-zero number returns early after removing the marker, if present;
					// nothing is appended.
					if (Integer.parseInt(num) != 0) {
						if (dir.endsWith(", S/N")) {
							sithinlet.rellenaInput(domicilio, dir.substring(0,
									dir.indexOf(", S/N")));
						}
						return;
					}
					// Zero is turned into the S/N text so that it follows the same path as a typed
					// S/N.
					num = "S/N";
				} catch (NumberFormatException ex) {
          if (net.util.Debug.isMensajeEnabled())
            net.util.Debug.mensaje(DelCondicionaSondeoOfertaCan.class.getName() + "| " + ex.getMessage());
				}
				// Reached with either the S/N produced from 0 or non-numeric text. Any text other
				// than S/N, ignoring case and surrounding spaces, leaves both fields as they are.
				if (!num.trim().equalsIgnoreCase("S/N"))
					return;
				// The marker is appended only when missing, so repeated calls do not stack it.
				if (!dir.endsWith(", S/N"))
					dir = dir + ", S/N";
				sithinlet.rellenaInput(domicilio, dir);
				// The number is stored as 0, which a later call turns back into S/N.
				sithinlet.rellenaInput(numero, "0");
			}
		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "controlaSNOferta: Error en la llamada");
		}
	}

	/**
	 * True only when the field has a value equal to valor according to equals. An empty field
	 * always gives false, so callers' else branches also cover the empty case.
	 */
	protected boolean compruebaValor(String campo, String valor) {
		Object dato;

		if (sithinlet.estaInformado(campo)) {
			dato = sithinlet.recupera(campo);
			if (dato.equals(valor))
				return true;
		}

		return false;
	}

	/**
	 * Sets whether a field (and its label) is cleared, enabled and mandatory.
	 */
	protected void asignaTipoCampo(String campo, boolean limpiar,
			boolean activar, boolean obligar) {
		if (limpiar) {
			sithinlet.limpiar(campo);
			// The lbl0_ label is cleared and enabled or disabled together with its field.
			sithinlet.limpiar("lbl0_" + campo);
		}
		if (activar) {
			sithinlet.activar(campo);
			sithinlet.activar("lbl0_" + campo);
		} else {
			sithinlet.desactivar(campo);
			sithinlet.desactivar("lbl0_" + campo);
			// A disabled field is made optional here, before the obligar step below.
			sithinlet.opcional(campo);
		}
		// Applied last, so obligar overrides the optional flag set in the disabled branch: (false,
		// false, true) yields a disabled but mandatory field.
		if (obligar) {
			sithinlet.obligar(campo);
		} else {
			sithinlet.opcional(campo);
		}
	}

	/**
	 * Three independent tests on one code. 3 opens the pnl0_AGR_SOLI_EMP_SEL block with
	 * CAM_OFE_RAZ_SOC_EMP_SEL mandatory, and any other value clears the block. 1 clears and
	 * disables CAM_OFE_NIF_PER_SEL, and any other value enables it. 2 pre-fills the selection
	 * contact fields.
	 */
	protected void condEntSelCam(String campo) {
		if (compruebaValor(campo, "3")) {
			sithinlet.activar("pnl0_AGR_SOLI_EMP_SEL");
			asignaTipoCampo("CAM_OFE_CIF_NIF_EMP_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_RAZ_SOC_EMP_SEL", false, true, true);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_CNAE_SEL", false, true, false);
		} else {
			sithinlet.desactivar("pnl0_AGR_SOLI_EMP_SEL");
			asignaTipoCampo("CAM_OFE_CIF_NIF_EMP_SEL", true, false, false);
			asignaTipoCampo("CAM_OFE_RAZ_SOC_EMP_SEL", true, false, false);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_CNAE_SEL", true, false, false);
		}

		if (compruebaValor(campo, "1")) {
			asignaTipoCampo("CAM_OFE_NIF_PER_SEL", true, false, false);
		} else {
			asignaTipoCampo("CAM_OFE_NIF_PER_SEL", false, true, false);
		}
		if (compruebaValor(campo, "2")) {
			// Each *_SEL contact field is filled from its *_CON counterpart only while empty, so
			// values the user typed are kept.
			if (!sithinlet.estaInformado("CAM_OFE_PER_SEL"))
				sithinlet.rellenaInput("CAM_OFE_PER_SEL",
						(String) sithinlet.recupera("CAM_OFE_PER_CON"));
			if (!sithinlet.estaInformado("CAM_OFE_CAR_PER_SEL"))
				sithinlet.rellenaInput("CAM_OFE_CAR_PER_SEL",
						(String) sithinlet.recupera("CAM_OFE_CAR_PER_CON"));
			if (!sithinlet.estaInformado("CAM_OFE_TEL_SEL"))
				sithinlet.rellenaInput("CAM_OFE_TEL_SEL",
						(String) sithinlet.recupera("CAM_OFE_TEL_CON"));
			if (!sithinlet.estaInformado("CAM_OFE_FAX_SEL"))
				sithinlet.rellenaInput("CAM_OFE_FAX_SEL",
						(String) sithinlet.recupera("CAM_OFE_FAX_CON"));
			if (!sithinlet.estaInformado("CAM_OFE_COR_ELE_SEL"))
				sithinlet.rellenaInput("CAM_OFE_COR_ELE_SEL",
						(String) sithinlet.recupera("CAM_OFE_COR_ELE_CON"));
		}
	}

	/**
	 * Value 2 opens CAM_OFE_FOR_ENV_PRE_CAN as mandatory together with CAM_OFE_ENV_CV_BLO; any
	 * other value clears and disables both. The final call only evaluates the field, because the
	 * dispatcher has no branch for that name.
	 */
	protected void condTipEnvPreCanCam(String campo, String proceso) {
		if (compruebaValor(campo, "2")) {
			asignaTipoCampo("CAM_OFE_FOR_ENV_PRE_CAN", false, true, true);
			asignaTipoCampo("CAM_OFE_ENV_CV_BLO", false, true, false);
		} else {
			asignaTipoCampo("CAM_OFE_FOR_ENV_PRE_CAN", true, false, false);
			asignaTipoCampo("CAM_OFE_ENV_CV_BLO", true, false, false);
		}
		condicionaCamposSonde("CAM_OFE_FOR_ENV_PRE_CAN");
	}

	/**
	 * A ticked CAM_SOL_CCAA_OFE_BEM_AUS takes priority over the code. A ticked check or an empty
	 * code clears and disables score and date; only a code entered with the check clear enables
	 * them, with the score mandatory.
	 */
	protected void condBolsaEmpleo(String campo) {
		if (sithinlet.activadoCheck("CAM_SOL_CCAA_OFE_BEM_AUS")) {
			asignaTipoCampo("CAM_SOL_CCAA_OFE_BEM_PUN", true, false, false);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_FEC_BEM_IMP", true, false, false);
		} else if (sithinlet.estaInformado(campo)) {
			asignaTipoCampo("CAM_SOL_CCAA_OFE_BEM_PUN", false, true, true);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_FEC_BEM_IMP", false, true, false);
		} else {
			asignaTipoCampo("CAM_SOL_CCAA_OFE_BEM_PUN", true, false, false);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_FEC_BEM_IMP", true, false, false);
		}
	}

	protected void condTelefonoFax(String campo) {
		// An entered value that fails ValidaClienteReglas.validaTelefono is cleared; empty fields
		// are left as they are.
		if (sithinlet.estaInformado(campo)
				&& !ValidaClienteReglas.validaTelefono((String) sithinlet
						.recupera(campo))) {
			sithinlet.limpiar(campo);
		}
	}

	/**
	 * Value 2 makes CAM_OFE_FAX_SEL mandatory and value 3 makes CAM_OFE_COR_ELE_SEL mandatory;
	 * anything else leaves both optional. Every case keeps both fields enabled and their values in
	 * place.
	 */
	protected void condForEnvPreCanCam(String campo) {
		if (compruebaValor(campo, "2")) {
			asignaTipoCampo("CAM_OFE_COR_ELE_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_FAX_SEL", false, true, true);

		} else if (compruebaValor(campo, "3")) {
			asignaTipoCampo("CAM_OFE_COR_ELE_SEL", false, true, true);
			asignaTipoCampo("CAM_OFE_FAX_SEL", false, true, false);
		} else {
			asignaTipoCampo("CAM_OFE_COR_ELE_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_FAX_SEL", false, true, false);
		}
	}

	/**
	 * Sets the location fields from the scope code. For offer types O, F, D, E and T a scope other
	 * than 1 is rejected. Scopes 1 and 4 lock the country to 724 and open province, municipality,
	 * locality and postcode; 4 also enables the itinerary panel. Scope 2 and any other scope open
	 * a restricted country list and clear the domestic fields. With no scope, every location field
	 * is cleared and disabled.
	 */
	protected void condAmbUbiCam(String campo) {
		String valor = null;
		// acti is never reassigned, so !acti in the calls below always means disabled.
		boolean acti = true;

		// The fallback to 1 applies only when the scope is empty and CAM_SOL_CCAA_OFE_TIP has a
		// value; a typed scope is never replaced here.
		if (sithinlet.estaInformado(campo))
			valor = (String) sithinlet.recupera(campo);
		else if (((String) sithinlet.recupera("CAM_SOL_CCAA_OFE_TIP")) != null)
			valor = "1";
		if (valor != null) {
			if (!valor.equals("1")
					&& ((String) sithinlet.recupera("CAM_OFE_TIP_OFE")) != null
					&& (((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
							.equals("O")
							|| ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
									.equals("F")
							|| ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
									.equals("D")
							|| ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
									.equals("E") || ((String) sithinlet
							.recupera("CAM_OFE_TIP_OFE")).equals("T"))) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Seleccionado otro ambito");
				// The scope is reset to 1 through its txf0_ component and focus moves there. The
				// early return leaves every other location field as it was.
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"cansondeooferta", "MENSAJE_TIPO_AMBITO_ORIENTACION"));
				sithinlet.rellenaInput("txf0_CAM_SOL_AMBI_COD", "1");
				sithinlet.iraComponente("txf0_CAM_SOL_AMBI_COD");
				return;

			} else {
				if (valor.equals("1") || valor.equals("4")) {
					sithinlet.cambiarOrigenDato("CAM_SOL_PAI_COD",
							"TBXCPAIS");
					sithinlet.rellenaInput("CAM_SOL_PAI_COD", "724");
					// The country is filled, then disabled without clearing, so 724 stays as a
					// fixed value.
					asignaTipoCampo("CAM_SOL_PAI_COD", false, !acti, false);
					// Only the label is re-enabled after asignaTipoCampo disabled it, and the
					// lookup button is hidden.
					sithinlet.activar("lbl0_CAM_SOL_PAI_COD");
					sithinlet.ocultarComp("btn0_CAM_SOL_PAI_COD");
					asignaTipoCampo("CAM_SOL_AUT_COD", false, !acti, false);
					asignaTipoCampo("CAM_SOL_COM_AUT_NUT", true, !acti, false);
					asignaTipoCampo("CAM_SOL_PRV_COD", false, acti, true);
					asignaTipoCampo("CAM_SOL_ISL_COD", false, !acti, false);
					asignaTipoCampo("CAM_SOL_SPR_COD", false, !acti, false);
					asignaTipoCampo("CAM_SOL_MUN_COD", false, acti, true);
					asignaTipoCampo("CAM_SOL_CCAA_OFE_LOC", false, acti, false);
					asignaTipoCampo("CAM_SOL_CCAA_OFE_CPS_COD", false, acti,
							true);
					if (valor.equals("4")) {
						sithinlet.activar("pnl0_AGR_SOLI_ITIN");
					} else {
						sithinlet.limpiar("pnl0_AGR_SOLI_ITIN");
						sithinlet.desactivar("pnl0_AGR_SOLI_ITIN");
					}

				} else {
					// A country equal to 724 is cleared but left enabled and mandatory; any other
					// country is kept.
					if (sithinlet.estaInformado("CAM_SOL_PAI_COD")) {
						if (((String) sithinlet.recupera("CAM_SOL_PAI_COD"))
								.equals("724")) {
							asignaTipoCampo("CAM_SOL_PAI_COD", true, acti, true);

						} else {
							asignaTipoCampo("CAM_SOL_PAI_COD", false, acti,
									true);
						}
					} else {
						asignaTipoCampo("CAM_SOL_PAI_COD", false, acti, true);
					}

					// Scope 2 uses the TBXCPAIS-CEENOESP list and requires CAM_SOL_COM_AUT_NUT.
					// Other scopes use TBXCPAIS-NOCEEPAI and clear and disable that field.
					if (valor.equals("2")) {
						sithinlet.cambiarOrigenDato("CAM_SOL_PAI_COD",
								"TBXCPAIS-CEENOESP");
						asignaTipoCampo("CAM_SOL_COM_AUT_NUT", false, acti, true);
					} else {
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this,
									"Cambiamos origendato a TBXCPAIS-NOCEEPAI");
						sithinlet.cambiarOrigenDato("CAM_SOL_PAI_COD",
								"TBXCPAIS-NOCEEPAI");
						asignaTipoCampo("CAM_SOL_COM_AUT_NUT", true, false, false);
					}

					asignaTipoCampo("CAM_SOL_AUT_COD", true, false, false);
					asignaTipoCampo("CAM_SOL_PRV_COD", true, false, false);
					asignaTipoCampo("CAM_SOL_ISL_COD", true, false, false);
					asignaTipoCampo("CAM_SOL_SPR_COD", true, false, false);
					asignaTipoCampo("CAM_SOL_MUN_COD", true, false, false);
					asignaTipoCampo("CAM_SOL_CCAA_OFE_LOC", true, false,
							false);
					asignaTipoCampo("CAM_SOL_CCAA_OFE_CPS_COD", true,
							false, false);

					sithinlet.desactivar("pnl0_AGR_SOLI_ITIN");
					sithinlet.limpiar("pnl0_AGR_SOLI_ITIN");
				}
			}
		} else {
			// No scope at all: every field below the scope is cleared and disabled, and the
			// itinerary panel is emptied.
			asignaTipoCampo("CAM_SOL_PAI_COD", true, !acti, false);
			sithinlet.ocultarComp("btn0_CAM_SOL_PAI_COD");
			asignaTipoCampo("CAM_SOL_AUT_COD", true, !acti, false);
			asignaTipoCampo("CAM_SOL_COM_AUT_NUT", true, !acti, false);
			asignaTipoCampo("CAM_SOL_PRV_COD", true, !acti, false);
			asignaTipoCampo("CAM_SOL_ISL_COD", true, !acti, false);
			asignaTipoCampo("CAM_SOL_SPR_COD", true, !acti, false);
			asignaTipoCampo("CAM_SOL_MUN_COD", true, !acti, false);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_LOC", true, !acti, false);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_CPS_COD", true, !acti, false);
			sithinlet.limpiar("pnl0_AGR_SOLI_ITIN");
			sithinlet.desactivar("pnl0_AGR_SOLI_ITIN");
		}

	}

	/**
	 * With a municipality, opens the workplace address block and fills the CAM_SOL_ISL_COD,
	 * CAM_SOL_SPR_COD and CAM_SOL_AUT_COD codes, each with its txf0_ text, from a level 3 lookup.
	 * The province is filled the same way only if it is still empty. Without a municipality, the
	 * block is disabled and its three street fields are cleared.
	 */
	protected void condMunUbiCam(String campo) {
		if (sithinlet.estaInformado(campo)) {
			sithinlet.activar("pnl0_AGR_SOLI_DAT_DIR_PUE_TRA");
			// The three street fields become mandatory together as soon as any one of them has a
			// value.
			boolean obli = sithinlet.estaInformado("CAM_OFE_TIP_VIA_PUB_DPT")
					|| sithinlet.estaInformado("CAM_OFE_NOM_VIA_PUB_DPT")
					|| sithinlet.estaInformado("CAM_OFE_NUM_VIA_PUB_DPT");
			asignaTipoCampo("CAM_OFE_TIP_VIA_PUB_DPT", false, true, obli);
			asignaTipoCampo("CAM_OFE_NOM_VIA_PUB_DPT", false, true, obli);
			asignaTipoCampo("CAM_OFE_NUM_VIA_PUB_DPT", false, true, obli);
			asignaTipoCampo("CAM_OFE_BIS_DUP_DPT", false, true, false);
			asignaTipoCampo("CAM_OFE_ESC_DPT", false, true, false);
			asignaTipoCampo("CAM_OFE_PIS_DPT", false, true, false);
			asignaTipoCampo("CAM_OFE_LNP_DPT", false, true, false);

			InterfaceTV oTV = sithinlet.getTablasValores();
			InterfaceAmbitoGeografico aux;
			// Level 3 is used for a municipality code, while condProUbiCam uses level 1 for a
			// province code.
			aux = oTV.getInfoAmbito((String) sithinlet.recupera(campo), 3);
			sithinlet.rellena("CAM_SOL_ISL_COD", aux.getCodIsla());
			sithinlet.rellena("txf0_CAM_SOL_ISL_COD", aux.getIsla());
			sithinlet.rellena("CAM_SOL_SPR_COD", aux.getCodESPMunicipal());
			sithinlet.rellena("txf0_CAM_SOL_SPR_COD", aux.getESPMunicipal());
			// A province already chosen is kept; the derived one is used only to fill an empty
			// province.
			if (!sithinlet.estaInformado("CAM_SOL_PRV_COD")) {
				sithinlet.rellena("CAM_SOL_PRV_COD", aux.getCodProvincia());
				sithinlet.rellena("txf0_CAM_SOL_PRV_COD", aux.getProvincia());

			}
			sithinlet.rellena("CAM_SOL_AUT_COD", aux.getCodCCAA());
			sithinlet.rellena("txf0_CAM_SOL_AUT_COD", aux.getCCAA());
		} else {
			sithinlet.desactivar("pnl0_AGR_SOLI_DAT_DIR_PUE_TRA");

			asignaTipoCampo("CAM_OFE_TIP_VIA_PUB_DPT", true, false, false);
			asignaTipoCampo("CAM_OFE_NOM_VIA_PUB_DPT", true, false, false);
			asignaTipoCampo("CAM_OFE_NUM_VIA_PUB_DPT", true, false, false);


			// For scopes 1 and 4 locality and postcode stay open, with the postcode mandatory,
			// even without a municipality.
			if ("1".equals(sithinlet.recupera("CAM_SOL_AMBI_COD"))
					|| ("4".equals(sithinlet.recupera("CAM_SOL_AMBI_COD")))) {
				asignaTipoCampo("CAM_SOL_CCAA_OFE_LOC", false, true, false);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_CPS_COD", false, true, true);
			}
			sithinlet.desactivar("pnl0_AGR_SOLI_ITIN");
		}
	}

	/**
	 * An empty province clears the derived CCAA, island and sub-area fields and leaves
	 * municipality, locality and postcode cleared but enabled; the municipality and postcode are
	 * mandatory. A chosen province fills CAM_SOL_AUT_COD from a level 1 lookup.
	 */
	protected void condProUbiCam(String campo) {
		if (!sithinlet.estaInformado(campo)) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Provincia no informada");
			asignaTipoCampo("CAM_SOL_AUT_COD", true, false, false);
			asignaTipoCampo("CAM_SOL_ISL_COD", true, false, false);
			asignaTipoCampo("CAM_SOL_SPR_COD", true, false, false);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_LOC", true, true, false);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_CPS_COD", true, true, true);
			asignaTipoCampo("CAM_SOL_MUN_COD", true, true, true);

		} else {
			InterfaceTV oTV = sithinlet.getTablasValores();
			InterfaceAmbitoGeografico aux;

			aux = oTV.getInfoAmbito((String) sithinlet.recupera(campo), 1);
			sithinlet.rellena("CAM_SOL_AUT_COD", aux.getCodCCAA());
			sithinlet.rellena("txf0_CAM_SOL_AUT_COD", aux.getCCAA());

			// Island, locality and postcode are reset only when the value differs from
			// sithinlet.valorAnterior(), so leaving the field with the same province keeps them.
			if (haCambiado(campo)) {
				asignaTipoCampo("CAM_SOL_ISL_COD", true, false, false);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_LOC", true, true, false);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_CPS_COD", true, true, true);
			}
		}

	}

	/**
	 * CAM_SOL_SOL_DIA_CON applies only to relation types other than 1: an empty value or 1 clears
	 * and disables it, and any other value makes it mandatory.
	 */
	protected void condTipRelCam(String campo) {
		if (!sithinlet.estaInformado(campo)) {
			asignaTipoCampo("CAM_SOL_SOL_DIA_CON", true, false, false);

		} else {
			if (compruebaValor(campo, "1")) {
				asignaTipoCampo("CAM_SOL_SOL_DIA_CON", true, false, false);

			} else {
				asignaTipoCampo("CAM_SOL_SOL_DIA_CON", false, true, true);

			}
		}
	}

	/**
	 * On a ClSondeoLibreCan screen nothing happens. Otherwise both fields always end disabled and
	 * optional; only value 1 also clears them, so types 2 to 4 and other values keep what was
	 * typed.
	 */
	private void condJorTraCam(String campo) {
		if (!(sithinlet instanceof ClSondeoLibreCan)) {

			if (compruebaValor(campo, "2") || compruebaValor(campo, "3")
					|| compruebaValor(campo, "4")) {
				asignaTipoCampo("CAM_SOL_JOR_PER_COD", false, false, false);
				asignaTipoCampo("CAM_OFE_NUM_HOR", false, false, false);
			} else if (compruebaValor(campo, "1")) {
				asignaTipoCampo("CAM_SOL_JOR_PER_COD", true, false, false);
				asignaTipoCampo("CAM_OFE_NUM_HOR", true, false, false);
			} else {
				asignaTipoCampo("CAM_SOL_JOR_PER_COD", false, false, false);
				asignaTipoCampo("CAM_OFE_NUM_HOR", false, false, false);
			}

		}
	}

	/**
	 * CAM_SOL_TIE_RES_PRE is enabled while a value is set; otherwise it is cleared and disabled.
	 */
	protected void condTipPreCam(String campo) {
		if (sithinlet.estaInformado(campo)) {
			asignaTipoCampo("CAM_SOL_TIE_RES_PRE", false, true, false);
		} else {
			asignaTipoCampo("CAM_SOL_TIE_RES_PRE", true, false, false);
		}
	}

	/**
	 * Only S enables the panel and its field; any other value, including empty, clears and
	 * disables them.
	 */
	protected void condDemPriEmpCam(String campo) {
		if (compruebaValor(campo, "S")) {
			sithinlet.activar("pnl0_CAM_SOL_CCAA_OFE_TMP_TRA");
			asignaTipoCampo("CAM_SOL_CCAA_OFE_TMP_TRA", false, true, false);
		} else {
			sithinlet.desactivar("pnl0_CAM_SOL_CCAA_OFE_TMP_TRA");
			asignaTipoCampo("CAM_SOL_CCAA_OFE_TMP_TRA", true, false, false);
		}
	}

	/**
	 * The panel is enabled only for value 7, and an empty field counts as not 7.
	 */
	protected void condAmbTerBusCam(String campo) {

		if (!compruebaValor(campo, "7")) {
			sithinlet.desactivar("pnl0_AGR_OFE_DAT_AMB_TER_BUS");
		}
		else
			sithinlet.activar("pnl0_AGR_OFE_DAT_AMB_TER_BUS");
	}

	/**
	 * Maps CAM_SOL_CCAA_OFE_TMP_EEF to CAM_SOL_CCAA_OFE_EEF and CAM_SOL_CCAA_OFE_TMP_EXP_PUB to
	 * CAM_SOL_CCAA_OFE_EXP_PUB; any other name returns at once.
	 */
	protected void condCheckBox(String campo) {
		String aux;

		if (campo.equals("CAM_SOL_CCAA_OFE_TMP_EEF")){
			aux = "CAM_SOL_CCAA_OFE_EEF";
		}else if (campo.equals("CAM_SOL_CCAA_OFE_TMP_EXP_PUB")){
			aux = "CAM_SOL_CCAA_OFE_EXP_PUB";
		}else{
			return;
		}
		// The check is only ever ticked here; emptying the field does not untick it.
		if (sithinlet.estaInformado(campo)){
			sithinlet.rellenaCheck(aux, "S");
		}
	}

	/**
	 * While all eleven selection-address fields are empty, the six main ones stay enabled but
	 * optional. Once any one has a value, the province is derived from the municipality when
	 * missing, and the six become mandatory.
	 */
	protected void condDireccionSeleccion(String campo) {
		if ((!sithinlet.estaInformado("CAM_OFE_TIP_VIA_PUB"))
				&& (!sithinlet.estaInformado("CAM_OFE_NOM_VIA_PUB"))
				&& (!sithinlet.estaInformado("CAM_OFE_NUM_VIA_PUB"))
				&& (!sithinlet.estaInformado("CAM_OFE_BIS_DUP"))
				&& (!sithinlet.estaInformado("CAM_OFE_ESC_SEL"))
				&& (!sithinlet.estaInformado("CAM_OFE_PIS_SEL"))
				&& (!sithinlet.estaInformado("CAM_OFE_LNP"))
				&& (!sithinlet.estaInformado("CAM_OFE_PRO_SEL"))
				&& (!sithinlet.estaInformado("CAM_OFE_MUN"))
				&& (!sithinlet.estaInformado("CAM_OFE_COD_POS"))
				&& (!sithinlet.estaInformado("CAM_OFE_LOC"))) {
			asignaTipoCampo("CAM_OFE_TIP_VIA_PUB", false, true, false);
			asignaTipoCampo("CAM_OFE_NOM_VIA_PUB", false, true, false);
			asignaTipoCampo("CAM_OFE_NUM_VIA_PUB", false, true, false);
			asignaTipoCampo("CAM_OFE_PRO_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_MUN", false, true, false);
			asignaTipoCampo("CAM_OFE_COD_POS", false, true, false);
		} else {
			// Runs before the province is made mandatory, so a province that can be derived is
			// already filled.
			controlaMunicipioProvincia("CAM_OFE_MUN", "CAM_OFE_PRO_SEL");
			asignaTipoCampo("CAM_OFE_TIP_VIA_PUB", false, true, true);
			asignaTipoCampo("CAM_OFE_NOM_VIA_PUB", false, true, true);
			asignaTipoCampo("CAM_OFE_NUM_VIA_PUB", false, true, true);
			asignaTipoCampo("CAM_OFE_PRO_SEL", false, true, true);
			asignaTipoCampo("CAM_OFE_MUN", false, true, true);
			asignaTipoCampo("CAM_OFE_COD_POS", false, true, true);
		}
	}

	/**
	 * Fills the province code and its txf0_ text from a level 3 lookup of the municipality. This
	 * happens only when the municipality is set and the province is still empty.
	 */
	protected void controlaMunicipioProvincia(String municipio, String provincia) {
		if (sithinlet.estaInformado(municipio)
				&& (!sithinlet.estaInformado(provincia))) {
			InterfaceTV oTV = sithinlet.getTablasValores();
			InterfaceAmbitoGeografico aux;
			aux = oTV.getInfoAmbito((String) sithinlet.recupera(municipio), 3);
			sithinlet.rellena(provincia, aux.getCodProvincia());
			sithinlet.rellena("txf0_" + provincia, aux.getProvincia());
		}
	}

	/**
	 * S enables the CAM_SOL_SOL_IND_PRE_DIS buttons and pnl4_AGR_SOLI_CAPA. Any other value,
	 * including empty, disables them and empties the AGR_SOLI_CAPA table.
	 */
	protected void condDiscapacidad(String campo) {

		if (compruebaValor(campo, "S")) {
			sithinlet.activar("btn0_AGR_SOLI_DISC");
			sithinlet.activar("btn_AGR_SOLI_DISC_AUS");
			sithinlet.activar("pnl4_AGR_SOLI_CAPA");
		} else {
			sithinlet.desactivar("btn0_AGR_SOLI_DISC");
			sithinlet.desactivar("btn_AGR_SOLI_DISC_AUS");
			sithinlet.desactivar("pnl4_AGR_SOLI_CAPA");
			sithinlet.limpiar("AGR_SOLI_CAPA");
		}
	}

	/**
	 * A value opens both pnl0_ panels and the occupation, alternative denomination and CNAE
	 * fields, all optional. An empty value clears and disables all of them.
	 */
	@SuppressWarnings("unchecked")
	protected void condExperiencia(String campo) {
		if (sithinlet.estaInformado(campo)) {
			sithinlet.activar("pnl0_CAM_SOL_CCAA_OFE_EXP_OOC");
			sithinlet.activar("pnl0_CAM_SOL_OCU_DEN_ALT_EXP");

			asignaTipoCampo("CAM_SOL_CCAA_OFE_EXP_OCU_COD", false, true, false);
			asignaTipoCampo("CAM_SOL_CCAA_OCU_DEN_ALT_EXP", false, true, false);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_CNAE_OEX", false, true, false);

		} else {

			sithinlet.desactivar("pnl0_CAM_SOL_CCAA_OFE_EXP_OOC");
			sithinlet.desactivar("pnl0_CAM_SOL_OCU_DEN_ALT_EXP");
			asignaTipoCampo("CAM_SOL_CCAA_OFE_EXP_OCU_COD", true, false, false);
			asignaTipoCampo("CAM_SOL_CCAA_OCU_DEN_ALT_EXP", true, false, false);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_CNAE_OEX", true, false, false);
		}

	}

	/**
	 * Either day-count field makes CAM_SOL_PRE_DES_DSD_FEC mandatory; when both are empty it is
	 * cleared and disabled.
	 */
	protected void condPermanencia() {
		if (sithinlet.estaInformado("CAM_SOL_PRE_DES_NUM_DIA_MIN")
				|| sithinlet.estaInformado("CAM_SOL_CCAA_OFE_NUM_DPD_MAX")) {
			asignaTipoCampo("CAM_SOL_PRE_DES_DSD_FEC", false, true, true);
		} else {
			asignaTipoCampo("CAM_SOL_PRE_DES_DSD_FEC", true, false, false);
		}
	}

	protected void condNivGloCam(String campoNivelGlobal) {

		String nivelGlobal = (String) sithinlet.recupera(campoNivelGlobal);
	}

	/**
	 * Only a value accepted by UtilesDem.esNivelMECR is used. It is copied into the three
	 * CAM_SIDI_IDI_NIV_* fields, and CAM_SIDI_CCAA_IDI_NIV_GLO is set to 2 for an elemental level,
	 * 3 for a medium one and 4 otherwise. Example: an elemental value stores 2 in the global
	 * level. Other values leave all four fields unchanged.
	 */
	@SuppressWarnings("boxing")
	protected void condicionaIdiNivelMECR(String campoNivelGlobal) {
		if (sithinlet.estaInformado(campoNivelGlobal)) {
			String valorNivel = (String) sithinlet.recupera(campoNivelGlobal);
			if (UtilesDem.esNivelMECR(valorNivel)) {
				sithinlet.rellena("CAM_SIDI_IDI_NIV_LEC", valorNivel);
				sithinlet.rellena("CAM_SIDI_IDI_NIV_ESC", valorNivel);
				sithinlet.rellena("CAM_SIDI_IDI_NIV_HAB", valorNivel);

				int nivelGlobal = 4;
				if (UtilesDem.esNivelElemental(valorNivel)) {
					nivelGlobal = 2;
				} else if (UtilesDem.esNivelMedio(valorNivel)) {
					nivelGlobal = 3;
				}
				sithinlet.rellena("CAM_SIDI_CCAA_IDI_NIV_GLO", String
						.valueOf(nivelGlobal));
			}
		}
	}

	/**
	 * An indicator that is empty or N clears and disables CAM_SIDI_CCAA_IDI_INT2_COD; any other
	 * value makes it mandatory.
	 */
	protected void condIndIntIdiCam(String campo) {
		String indInterpretacion = (String) sithinlet.recupera(campo);

		if (indInterpretacion == null || indInterpretacion.equals("N")) {
			asignaTipoCampo("CAM_SIDI_CCAA_IDI_INT2_COD", true, false, false);
		} else {
			asignaTipoCampo("CAM_SIDI_CCAA_IDI_INT2_COD", false, true, true);
		}
	}

	/**
	 * Same rule, applied to CAM_SIDI_CCAA_IDI_TRA2_COD.
	 */
	protected void condIndTraIdiCam(String campo) {
		String indTraduccion = (String) sithinlet.recupera(campo);

		if (indTraduccion == null || indTraduccion.equals("N")) {
			asignaTipoCampo("CAM_SIDI_CCAA_IDI_TRA2_COD", true, false, false);
		} else {
			asignaTipoCampo("CAM_SIDI_CCAA_IDI_TRA2_COD", false, true, true);
		}
	}

	/**
	 * Types 1, 5, 6 and 7 count as reglada: they enable the three CAM_SFOQ_CCAA_OFR_* fields and
	 * allow the sequence number. Types 2, 4, 6 and 7 enable CAM_SFOQ_CCAA_OFR_UNI_COM. Type 2
	 * disables the level field. Types 3/4, 1/6 and 5/7 each switch the level list to a different
	 * source. Example: type 6 enables all of these, keeps the level enabled and loads
	 * TBONVFOR-PARAFMRE.
	 */
	protected void condTipoFormacion(String campo) {
		String tipoFormacion = (String) sithinlet.recupera(campo);
		boolean esReglada;
		esReglada = tipoFormacion != null
				&& (tipoFormacion.equals("5") || tipoFormacion.equals("6") || 
						tipoFormacion.equals("1") || tipoFormacion.equals("7"));

		// The sequence number also needs level, family and area, so it is decided separately from
		// the fields below.
		condNumeroSec(esReglada);

		if (esReglada) {
			asignaTipoCampo("CAM_SFOQ_CCAA_OFR_FOR_REG", false, true, false);
			asignaTipoCampo("CAM_SFOQ_CCAA_OFR_PFC", false, true, false);
			asignaTipoCampo("CAM_SFOQ_CCAA_OFR_TIP_ACR", false, true, false);
		} else {
			asignaTipoCampo("CAM_SFOQ_CCAA_OFR_FOR_REG", true, false, false);
			asignaTipoCampo("CAM_SFOQ_CCAA_OFR_PFC", true, false, false);
			asignaTipoCampo("CAM_SFOQ_CCAA_OFR_TIP_ACR", true, false, false);
		}

		if (tipoFormacion != null && 
				(tipoFormacion.equals("4") || tipoFormacion.equals("6")|| 
						tipoFormacion.equals("2") || tipoFormacion.equals("7"))) {
			asignaTipoCampo("CAM_SFOQ_CCAA_OFR_UNI_COM", false, true, false);
		} else {
			asignaTipoCampo("CAM_SFOQ_CCAA_OFR_UNI_COM", true, false, false);
		}

		if (tipoFormacion != null && tipoFormacion.equals("2")) {
			asignaTipoCampo("CAM_SFOQ_NIV_ACA_COD", true, false, false);
		} else {
			asignaTipoCampo("CAM_SFOQ_NIV_ACA_COD", false, true, false);
		}

		// Type 2, empty and unlisted types keep whatever level source was set before.
		if (tipoFormacion != null && 
				(tipoFormacion.equals("3")|| tipoFormacion.equals("4"))){
			sithinlet.cambiarOrigenDato("CAM_SFOQ_NIV_ACA_COD","TBONVFOR-PARAFCDE");
		}else if (tipoFormacion != null &&(tipoFormacion.equals("1") || tipoFormacion.equals("6"))) {				
			sithinlet.cambiarOrigenDato("CAM_SFOQ_NIV_ACA_COD","TBONVFOR-PARAFMRE");
		}else if (tipoFormacion != null &&(tipoFormacion.equals("5") || tipoFormacion.equals("7"))) {				
			sithinlet.cambiarOrigenDato("CAM_SFOQ_NIV_ACA_COD","TBONVFOR-PARAFRFC");
		}

	}


	/**
	 * CAM_SFOQ_TIT_NUM_SEC is enabled only for reglada training with level, family and area all
	 * filled; missing any one clears and disables it.
	 */
	protected void condNumeroSec(boolean esReglada) {

		String nivelFormativo = (String) sithinlet.recupera("CAM_SFOQ_NIV_ACA_COD");
		String familiaProf = (String) sithinlet.recupera("CAM_SFOQ_FAM_PRO_COD");
		String areaConoc = (String) sithinlet.recupera("CAM_SFOQ_ARE_CON_COD");

		if (!esReglada || nivelFormativo == null || familiaProf == null
				|| areaConoc == null)
				asignaTipoCampo("CAM_SFOQ_TIT_NUM_SEC", true, false, false);
		else {
			asignaTipoCampo("CAM_SFOQ_TIT_NUM_SEC", false, true, false);
		}

	}


	/**
	 * Recomputes the reglada flag from the stored training type with the same 1, 5, 6, 7 rule as
	 * condTipoFormacion, for changes to level, family or area.
	 */
	protected void condNumeroSec() {
		String tipoFormacion = (String) sithinlet.recupera("CAM_SFOQ_TIP_FOR_COD");
		boolean esReglada = tipoFormacion != null
				&& (tipoFormacion.equals("5") || tipoFormacion.equals("6") || 
						tipoFormacion.equals("1") || tipoFormacion.equals("7"));
		condNumeroSec(esReglada);
	}

	/**
	 * An empty value clears the seven dependent fields but leaves them enabled and optional. A
	 * value makes CAM_SOL_NIV_PRO_COD and CAM_SOL_CCAA_OFE_GRA_EMP mandatory and leaves the other
	 * fields untouched.
	 */
	protected void condOcupacion(String campo) {
		if (!sithinlet.estaInformado(campo)) {
				asignaTipoCampo("CAM_SOL_NIV_PRO_COD", true, true, false);
				asignaTipoCampo("CAM_SOL_NIV_PRO_ALT_COD", true, true, false);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_GRA_EMP", true, true, false);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_OCU_VIN", true, true, false);
				asignaTipoCampo("CAM_SOL_SOL_MES_EXP", true, true, false);
				asignaTipoCampo("CAM_SOL_OCU_COD_DEN_ALT", true, true, false);
				asignaTipoCampo("CAM_SOL_CCAA_OCU_DEN_ALT", true, true, false);

		} else {
			asignaTipoCampo("CAM_SOL_NIV_PRO_COD", false, true, true);
			asignaTipoCampo("CAM_SOL_CCAA_OFE_GRA_EMP", false, true, true);
		}
	}

	/**
	 * Copies each row's code into its CAM_SOCA_OCU_ALT_COD_DEN_ALT column. The row maps are
	 * modified in place and collected into a new list, which then replaces the table contents.
	 */
	public void condicionaOcupacionAlt() {
		List taula = sithinlet.recuperaTabla("AGR_SOLI_OCUP_ALTE");
		List newtaula = new ArrayList();
		Map row = null;
		String codOcu = "";
		// Copy each alternative occupation code into its denomination column
		for (int i = 0; i < taula.size(); i++) {
			row = (Map) taula.get(i);
			codOcu = (String) row.get("CAM_SOCA_OCU_ALT_COD");

			row.put("CAM_SOCA_OCU_ALT_COD_DEN_ALT", codOcu);

			newtaula.add(row);
		}
		sithinlet.rellenaTabla("AGR_SOLI_OCUP_ALTE", newtaula);
	}

	/**
	 * Checks the code in campoEvent against TAICLAOC-DENOALTE for the four denomination fields and
	 * TAICLAOC-PARAOFER otherwise. A known code is copied to campoCond. An unknown code clears
	 * campoEvent and shows TXT_ERR_CODIGO at the end. An empty value clears campoEvent, and also
	 * campoCond for the four code fields. For CAM_SOL_OCU_COD the dependent fields then follow
	 * CAM_SOL_CCAA_OFE_EOT.
	 */
	public void condicionaOcupacion(String campoEvent, String campoCond) {

		String origenVal = "";
		String codOcu = "";

		InterfaceTV oTV = sithinlet.getTablasValores();
		boolean error = false;
		if (campoEvent.equals("CAM_SOL_CCAA_OCU_DEN_ALT_EXP")
				|| campoEvent.equals("CAM_SOL_CCAA_OCU_DEN_ALT")
				|| campoEvent.equals("CAM_SOL_OCU_COD_DEN_ALT")
				|| campoEvent.equals("CAM_SOCA_OCU_ALT_COD_DEN_ALT")) {

			origenVal = "TAICLAOC-DENOALTE";
		} else {
			origenVal = "TAICLAOC-PARAOFER";
		}

			
		String ocuCod = (String) sithinlet.recupera(campoEvent);

		if (ocuCod != null) {

			// Used only as an existence test; the returned text itself is not stored.
			String desc = oTV.getElementoConCaducados(origenVal, null, ocuCod,
					null);
			if (desc != null) {


				sithinlet.rellena(campoCond, ocuCod);
				sithinlet.rellena(campoEvent, ocuCod);

			} else {
				error = true;
				sithinlet.limpiar(campoEvent);

			}
		} else {

			sithinlet.limpiar(campoEvent);


			if (campoEvent.equals("CAM_SOL_CCAA_OFE_EXP_OCU_COD")
					|| campoEvent.equals("CAM_SOL_CCAA_OFE_OCU_VIN")
					|| campoEvent.equals("CAM_SOL_OCU_COD")
					|| campoEvent.equals("CAM_SOCA_OCU_ALT_COD")) {

				sithinlet.limpiar(campoCond);

			}
		}

		// A change to the main alternative denomination re-applies condOcupacion on campoCond.
		if (campoEvent.equals("CAM_SOL_OCU_COD_DEN_ALT")) {
			condOcupacion(campoCond);
		}
		if(UtilesInfo.areStringEquals(campoEvent, "CAM_SOL_OCU_COD"))
			{
			String emparejament=(String)sithinlet.recupera("CAM_SOL_CCAA_OFE_EOT");
			// Any matching type other than T opens the dependent fields, with level and
			// CAM_SOL_CCAA_OFE_GRA_EMP mandatory, even when the code is empty. With T or an empty
			// type they open only while an occupation code is set; otherwise they are cleared and
			// disabled and the alternatives table is emptied.
			if(emparejament!=null && !UtilesInfo.areStringEquals(emparejament, "T"))
				{
				asignaTipoCampo("CAM_SOL_NIV_PRO_COD", false, true, true);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_GRA_EMP", false, true, true);
				asignaTipoCampo("CAM_SOL_CCAA_OCU_DEN_ALT", false, true, false);
				asignaTipoCampo("CAM_SOL_NIV_PRO_ALT_COD", false, true, false);
				asignaTipoCampo("CAM_SOL_SOL_MES_EXP", false, true, false);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_OCU_VIN", false, true, false);
				asignaTipoCampo("CAM_OFE_Q_OCU_OBJ_PRI", false, true, false);
				sithinlet.activar("pnl0_AGR_SOLI_OCUP_ALTE");
				}
			else if(sithinlet.estaInformado("CAM_SOL_OCU_COD"))
				{
				asignaTipoCampo("CAM_SOL_NIV_PRO_COD", false, true, true);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_GRA_EMP", false, true, true);
				asignaTipoCampo("CAM_SOL_CCAA_OCU_DEN_ALT", false, true, false);
				asignaTipoCampo("CAM_SOL_NIV_PRO_ALT_COD", false, true, false);
				asignaTipoCampo("CAM_SOL_SOL_MES_EXP", false, true, false);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_OCU_VIN", false, true, false);
				asignaTipoCampo("CAM_OFE_Q_OCU_OBJ_PRI", false, true, false);
				sithinlet.activar("pnl0_AGR_SOLI_OCUP_ALTE");
				}
			else
				{
				asignaTipoCampo("CAM_SOL_NIV_PRO_COD", true, false, false);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_GRA_EMP", true, false, false);
				asignaTipoCampo("CAM_SOL_CCAA_OCU_DEN_ALT", true, false, false);
				asignaTipoCampo("CAM_SOL_NIV_PRO_ALT_COD", true, false, false);
				asignaTipoCampo("CAM_SOL_SOL_MES_EXP", true, false, false);
				asignaTipoCampo("CAM_SOL_CCAA_OFE_OCU_VIN", true, false, false);
				asignaTipoCampo("CAM_OFE_Q_OCU_OBJ_PRI", true, false, false);
				sithinlet.desactivar("pnl0_AGR_SOLI_OCUP_ALTE");
				sithinlet.limpiar("AGR_SOLI_OCUP_ALTE");
				}
			}
		// The error message comes last, after every field state has been updated.
		if(error)
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaSistema("TXT_ERR_CODIGO"));
	}

	/**
	 * The alternative level is copied into both the minimum and upper levels only when both are
	 * empty; an existing value in either blocks the copy.
	 */
	public void condNivelFormativoAlternativo() {
		String nivFormMinimo = (String) sithinlet
				.recupera("CAM_SOL_NIV_ACA_MIN_COD");
		String nivFormHasta = (String) sithinlet
				.recupera("CAM_SOL_CCAA_OFE_NIV_FOR_HAS");
		String nivFormAlternativo = (String) sithinlet
				.recupera("CAM_SOL_NIV_ACA_ALT_COD");
		if (nivFormMinimo == null && nivFormHasta == null
				&& nivFormAlternativo != null) {
			sithinlet.rellena("CAM_SOL_NIV_ACA_MIN_COD", nivFormAlternativo);
			sithinlet.rellena("CAM_SOL_CCAA_OFE_NIV_FOR_HAS",
					nivFormAlternativo);
		}
	}

	/**
	 * Type O makes the occupation mandatory and leaves both indicator combos editable. Any other
	 * type makes the occupation optional and disables the combos after copying the template
	 * indicator into them. An empty field leaves all three enabled and optional. condOcupacion
	 * then runs on the EOT field, so its empty test looks at the matching type, not the occupation
	 * code.
	 */
	protected void condEmparejamientoEOT(String campo) {
		if (sithinlet.estaInformado(campo)) {
			String valor = (String) sithinlet.recupera(campo);
			if (valor == null) {
				asignaTipoCampo("CAM_SOL_OCU_COD", false, true, false);
				asignaTipoCampo("CAM_SOL_SCPR_CP_IND", false, true, false);
				asignaTipoCampo("CAM_SOL_SUCO_UC_IND", false, true, false);
			}
			if (valor.equals("O")) {
				asignaTipoCampo("CAM_SOL_OCU_COD", false, true, true);
				asignaTipoCampo("CAM_SOL_SCPR_CP_IND", false, true, false);
				asignaTipoCampo("CAM_SOL_SUCO_UC_IND", false, true, false);
			} else {
				asignaTipoCampo("CAM_SOL_OCU_COD", false, true, false);
				// Runs before the combos are disabled; those calls do not clear, so the copied
				// value stays.
				condTodosAlgunosEmpaT("CAM_SOL_CCAA_OFE_OFRG_IND");

				asignaTipoCampo("CAM_SOL_SCPR_CP_IND", false, false, false);
				asignaTipoCampo("CAM_SOL_SUCO_UC_IND", false, false, false);
			}
		} else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "EOT no está informado");
			asignaTipoCampo("CAM_SOL_OCU_COD", false, true, false);
			asignaTipoCampo("CAM_SOL_SCPR_CP_IND", false, true, false);
			asignaTipoCampo("CAM_SOL_SUCO_UC_IND", false, true, false);
		}
		condOcupacion(campo);
	}

	/**
	 * Any service code enables the form and period fields. UtilesClienteOfe.tipoServicio 0 clears
	 * specialty, area and family; 1 and 2 enable them and load ESPEFORM or TGBESPFO into the
	 * specialty list. Other types leave those three untouched. An empty code clears and disables
	 * all six fields.
	 */
	protected void condServReq() {
		String codServicio = (String) sithinlet.recupera("CAM_SSEQ_CCAA_SRVR_COD");
		String servicioAnterior = new String();

		if (codServicio != null) {
			asignaTipoCampo("CAM_SSEQ_CCAA_SRVR_FOR_REQ", false, true, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVR_PER_FEC_INI", false, true,
					false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVR_PER_FEC_FIN", false, true,
					false);
			int tipoServicio = UtilesClienteOfe.tipoServicio(codServicio);
			switch (tipoServicio) {
			case 0:
				asignaTipoCampo("CAM_SSEQ_CCAA_SRVR_ESP", true, false, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_ARE_CON_COD", true, false, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_FAM_PRO_COD", true, false, false);
				break;
			case 1:
				asignaTipoCampo("CAM_SSEQ_CCAA_SRVR_ESP", false, true, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_ARE_CON_COD", false, true, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_FAM_PRO_COD", false, true, false);
				sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVR_ESP",
						"ESPEFORM");
				// The specialty is cleared only when a non-empty previous code had a different
				// type, because its value came from the other list; otherwise it is kept.
				servicioAnterior = sithinlet.valorAnterior();
				if (servicioAnterior != null && servicioAnterior.length() > 0
						&& UtilesClienteOfe.tipoServicio(servicioAnterior) != tipoServicio)
					sithinlet.limpiar("CAM_SSEQ_CCAA_SRVR_ESP");

				sithinlet.iraComponente("CAM_SSEQ_CCAA_SRVR_COD");
				break;
			case 2:
				asignaTipoCampo("CAM_SSEQ_CCAA_SRVR_ESP", false, true, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_ARE_CON_COD", false, true, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_FAM_PRO_COD", false, true, false);
				sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVR_ESP",
						"TGBESPFO");
				servicioAnterior = sithinlet.valorAnterior();
				if (servicioAnterior != null && servicioAnterior.length() > 0
						&& UtilesClienteOfe.tipoServicio(servicioAnterior) != tipoServicio)
					sithinlet.limpiar("CAM_SSEQ_CCAA_SRVR_ESP");

				sithinlet.iraComponente("CAM_SSEQ_CCAA_SRVR_COD");

				break;
			default:
				break;
			}
		} else {
			asignaTipoCampo("CAM_SSEQ_CCAA_SRVR_ESP", true, false, false);
			asignaTipoCampo("CAM_SSEQ_CCAA_SRVR_FOR_REQ", true, false, false);
			asignaTipoCampo("CAM_SSEQ_CCAA_ARE_CON_COD", true, false, false);
			asignaTipoCampo("CAM_SSEQ_CCAA_FAM_PRO_COD", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVR_PER_FEC_INI", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVR_PER_FEC_FIN", true, false, false);
		}
	}

	/**
	 * Same scheme as condServReq for the CAM_SSER_CCAA_SRVO2_* fields, with
	 * CAM_SSER_CCAA_SRVO2_MOT_REB as the field always enabled with the periods.
	 */
	protected void condServOfe2() {
		String codServicio = (String) sithinlet.recupera("CAM_SSER_CCAA_SRVO2_COD");
		String servicioAnterior = new String();

		if (codServicio != null) {
			asignaTipoCampo("CAM_SSER_CCAA_SRVO2_MOT_REB", false, true, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO2_PER_FEC_I", false, true,
					false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO2_PER_FEC_F", false, true,
					false);
			int tipoServicio = UtilesClienteOfe.tipoServicio(codServicio);
			switch (tipoServicio) {
			case 0:
				asignaTipoCampo("CAM_SSER_CCAA_SRVO2_ESP", true, false, false);
				asignaTipoCampo("CAM_SSER_CCAA_SRVO2_ARE_CON", true, false, false);
				asignaTipoCampo("CAM_SSER_CCAA_SRVO2_FAM_PRO", true, false, false);
				break;
			case 1:
				asignaTipoCampo("CAM_SSER_CCAA_SRVO2_ESP", false, true, false);
				asignaTipoCampo("CAM_SSER_CCAA_SRVO2_ARE_CON", false, true, false);
				asignaTipoCampo("CAM_SSER_CCAA_SRVO2_FAM_PRO", false, true, false);
				sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO2_ESP",
						"ESPEFORM");
				servicioAnterior = sithinlet.valorAnterior();
				if (servicioAnterior != null && servicioAnterior.length() > 0
						&& UtilesClienteOfe.tipoServicio(servicioAnterior) != tipoServicio)
					sithinlet.limpiar("CAM_SSER_CCAA_SRVO2_ESP");

				sithinlet.iraComponente("CAM_SSER_CCAA_SRVO2_COD");
				break;
			case 2:
				asignaTipoCampo("CAM_SSER_CCAA_SRVO2_ESP", false, true, false);
				asignaTipoCampo("CAM_SSER_CCAA_SRVO2_ARE_CON", false, true, false);
				asignaTipoCampo("CAM_SSER_CCAA_SRVO2_FAM_PRO", false, true, false);
				sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO2_ESP",
						"TGBESPFO");
				servicioAnterior = sithinlet.valorAnterior();
				if (servicioAnterior != null && servicioAnterior.length() > 0
						&& UtilesClienteOfe.tipoServicio(servicioAnterior) != tipoServicio)
					sithinlet.limpiar("CAM_SSER_CCAA_SRVO2_ESP");

				sithinlet.iraComponente("CAM_SSER_CCAA_SRVO2_COD");
				break;
			default:
				break;
			}
		} else {
			asignaTipoCampo("CAM_SSER_CCAA_SRVO2_ESP", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO2_MOT_REB", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO2_ARE_CON", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO2_FAM_PRO", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO2_PER_FEC_I", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO2_PER_FEC_F", true, false, false);
		}
	}

	/**
	 * Same scheme for CAM_SSEQ_CCAA_SRVI_*, without a form field. It shares the area and family
	 * fields with condServReq, so either rule can reset the values the other one set.
	 */
	protected void condServIni() {
		String codServicio = (String) sithinlet.recupera("CAM_SSEQ_CCAA_SRVI_COD");
		String servicioAnterior = new String();

		if (codServicio != null) {
			asignaTipoCampo("CAM_SSER_CCAA_SRVI_PER_FEC_INI", false, true,
					false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVI_PER_FEC_FIN", false, true,
					false);
			int tipoServicio = UtilesClienteOfe.tipoServicio(codServicio);
			switch (tipoServicio) {
			case 0:
				asignaTipoCampo("CAM_SSEQ_CCAA_SRVI_ESP", true, false, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_ARE_CON_COD", true, false, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_FAM_PRO_COD", true, false, false);
				break;
			case 1:
				asignaTipoCampo("CAM_SSEQ_CCAA_SRVI_ESP", false, true, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_ARE_CON_COD", false, true, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_FAM_PRO_COD", false, true, false);
				sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVI_ESP",
						"ESPEFORM");
				servicioAnterior = sithinlet.valorAnterior();
				if (servicioAnterior != null && servicioAnterior.length() > 0
						&& UtilesClienteOfe.tipoServicio(servicioAnterior) != tipoServicio)
					sithinlet.limpiar("CAM_SSEQ_CCAA_SRVI_ESP");

				sithinlet.iraComponente("CAM_SSEQ_CCAA_SRVI_COD");
				break;
			case 2:
				asignaTipoCampo("CAM_SSEQ_CCAA_SRVI_ESP", false, true, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_ARE_CON_COD", false, true, false);
				asignaTipoCampo("CAM_SSEQ_CCAA_FAM_PRO_COD", false, true, false);
				sithinlet.cambiarOrigenDato("CAM_SSEQ_CCAA_SRVI_ESP",
						"TGBESPFO");
				servicioAnterior = sithinlet.valorAnterior();
				if (servicioAnterior != null && servicioAnterior.length() > 0
						&& UtilesClienteOfe.tipoServicio(servicioAnterior) != tipoServicio)
					sithinlet.limpiar("CAM_SSEQ_CCAA_SRVI_ESP");

				sithinlet.iraComponente("CAM_SSEQ_CCAA_SRVI_COD");
				break;
			default:
				break;
			}
		} else {
			asignaTipoCampo("CAM_SSEQ_CCAA_SRVI_ESP", true, false, false);
			asignaTipoCampo("CAM_SSEQ_CCAA_ARE_CON_COD", true, false, false);
			asignaTipoCampo("CAM_SSEQ_CCAA_FAM_PRO_COD", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVI_PER_FEC_INI", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVI_PER_FEC_FIN", true, false, false);
		}
	}

	
	/**
	 * Variant for CAM_SSER_CCAA_SRVO_*. While CAM_SSER_CCAA_SRVO_AUS is ticked, the specialty and
	 * CAM_SSER_CCAA_SRVO_RES keep their state, but the list switch and the cross-type clear still
	 * run. Type 0 disables the specialty without clearing it, and focus is not moved.
	 */
	protected void condServOfr() {
		String codServicio = (String) sithinlet.recupera("CAM_SSER_CCAA_SRVO_COD");
		String servicioAnterior = new String();

		if (codServicio != null) {
			asignaTipoCampo("CAM_SSER_CCAA_SRVO_PER_FEC_INI", false, true, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO_PER_FEC_FIN", false, true, false);

			int tipoServicio = UtilesClienteOfe.tipoServicio(codServicio);
			switch (tipoServicio) {
			case 0:

				if (!sithinlet.activadoCheck("CAM_SSER_CCAA_SRVO_AUS")) {
					asignaTipoCampo("CAM_SSER_CCAA_SRVO_ESP", false, false, false);
					asignaTipoCampo("CAM_SSER_CCAA_SRVO_RES", false, true, false);
				}
				break;
			case 1:
				if (!sithinlet.activadoCheck("CAM_SSER_CCAA_SRVO_AUS")) {
					asignaTipoCampo("CAM_SSER_CCAA_SRVO_ESP", false, true, false);
					asignaTipoCampo("CAM_SSER_CCAA_SRVO_RES", false, true, false);
				}

				sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO_ESP",
						"ESPEFORM");
				servicioAnterior = sithinlet.valorAnterior();
				if (servicioAnterior != null && servicioAnterior.length() > 0
						&& UtilesClienteOfe.tipoServicio(servicioAnterior) != tipoServicio){
					sithinlet.limpiar("CAM_SSER_CCAA_SRVO_ESP");
				}
				break;
			case 2:
				if (!sithinlet.activadoCheck("CAM_SSER_CCAA_SRVO_AUS")) {
					asignaTipoCampo("CAM_SSER_CCAA_SRVO_ESP", false, true, false);
					asignaTipoCampo("CAM_SSER_CCAA_SRVO_RES", false, true, false);
				}

				sithinlet.cambiarOrigenDato("CAM_SSER_CCAA_SRVO_ESP",
						"TGBESPFO");
				servicioAnterior = sithinlet.valorAnterior();
				if (servicioAnterior != null && servicioAnterior.length() > 0
						&& UtilesClienteOfe.tipoServicio(servicioAnterior) != tipoServicio){
					sithinlet.limpiar("CAM_SSER_CCAA_SRVO_ESP");
				}
				break;
			default:
				break;
			}
		} else {
			asignaTipoCampo("CAM_SSER_CCAA_SRVO_ESP", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO_RES", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO_PER_FEC_INI", true, false, false);
			asignaTipoCampo("CAM_SSER_CCAA_SRVO_PER_FEC_FIN", true, false, false);

		}
	}


	/**
	 * Offer types C, Q, T, F, O, A, M, X and B hide CAM_SOL_CCAA_OFE_COE_AUS. Any other type,
	 * including empty, only enables it.
	 */
	protected void condAusenciaColEspecial() {

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "##### condAusenciaColEspecial  tipo Oferta= ",
					sithinlet.recupera("CAM_OFE_TIP_OFE"));
		if (((String) sithinlet.recupera("CAM_OFE_TIP_OFE")) != null
				&& (((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
						.equals("C")
						|| ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
								.equals("Q") || ((String) sithinlet
						.recupera("CAM_OFE_TIP_OFE")).equals("T")
						|| ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
								.equals("F")
						|| ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
								.equals("O")
						|| ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
								.equals("A")
						|| ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
								.equals("M")
						|| ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
								.equals("X") || ((String) sithinlet
						.recupera("CAM_OFE_TIP_OFE")).equals("B"))) {
			sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_COE_AUS");
		} else {
			sithinlet.activar("CAM_SOL_CCAA_OFE_COE_AUS");
		}

	}

	protected void condPlantilla() {

		String codPlantillaOld = sithinlet.valorAnterior();
		String codPlantillaNew = (String) sithinlet.recupera("CAM_SOL_CCAA_OFE_TIP_PLA");

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "##### codPlantillaOld = ", codPlantillaOld);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "##### codPlantillaNew = ", codPlantillaNew);

		// Only refresh the fields when the template actually changed
		if (!((codPlantillaOld == null || "".equals(codPlantillaOld)) && (codPlantillaNew == null || ""
				.equals(codPlantillaNew)))) {
			// Null and empty count as the same value. With exactly one side empty the update
			// always runs; with both set it runs only when they differ. Example: null to P1 or P1
			// to empty updates, P1 to P1 does not.
			if (codPlantillaOld == null || "".equals(codPlantillaOld)
					|| codPlantillaNew == null || "".equals(codPlantillaNew)
					|| !(codPlantillaOld.equals(codPlantillaNew)))
				actualizaEstadoCamposPlantilla(codPlantillaOld, codPlantillaNew);
		}
	}

	/**
	 * Fetches the old and new templates through the recuperarPlantilla process. It then re-enables
	 * every field of the old template, and clears, disables and re-conditions every field of the
	 * new one. Template names are OFE field names converted with OferToSoli. An error on either
	 * fetch returns before any field changes, so a failed new fetch also leaves the old template's
	 * fields locked.
	 */
	public void actualizaEstadoCamposPlantilla(String codPlantillaOld,
			String codPlantillaNew) {

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
					"<<<<<<<<<<<< Entro en actualizaEstadoCamposPlantilla >>>>>>>>>>>>>>><<");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Plantilla anterior ", codPlantillaOld);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Plantilla nueva ", codPlantillaNew);

		InfoPlantillaOferta plantillaOld = null;
		InfoPlantillaOferta plantillaNew = null;

		if (codPlantillaOld != null && !"".equals(codPlantillaOld)) {
			InfoProceso ip = new InfoProceso("OFE",
					"MODIFICAR_DIFUSION_AUTONOMICA", "",
					"recuperarPlantilla", sithinlet.getTablasValores());

			HashMap hInput = new HashMap();
			hInput.put("CAM_OFE_COD_PLA", codPlantillaOld);

			ip.addDatos(hInput);

			// The returned InfoProceso replaces ip; an empty error map means the template data can
			// be used.
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");

			if (!ip.getMapaMsgErrores().isEmpty()) {
				if (Debug.isMensajeEnabled())
					Debug
							.mensaje(this,
									">>>>> ERROR DE DATOS AL INTENTAR RECUPERAR LA PLANTILLA");
				return;
			}
			// The template is read from the first data map, under the key infoPlantillaOferta.
			HashMap hOutput = (HashMap) ip.getDatos(0);
			plantillaOld = (InfoPlantillaOferta) hOutput
					.get("infoPlantillaOferta");
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(this,
								"<<<<<<<<< Datos de la plantilla anterior recuperados >>>>>>>>>>>>");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, " Campos de plantilla ", plantillaOld);

		}
		if (codPlantillaNew != null && !"".equals(codPlantillaNew)) {
			InfoProceso ip = new InfoProceso("OFE",
					"MODIFICAR_DIFUSION_AUTONOMICA", "",
					"recuperarPlantilla", sithinlet.getTablasValores());

			HashMap hInput = new HashMap();
			hInput.put("CAM_OFE_COD_PLA", codPlantillaNew);

			ip.addDatos(hInput);

			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Intermediacion");

			if (!ip.getMapaMsgErrores().isEmpty()) {
				if (Debug.isMensajeEnabled())
					Debug
							.mensaje(this,
									">>>>> ERROR DE DATOS AL INTENTAR RECUPERAR LA PLANTILLA");
				return;
			}
			HashMap hOutput = (HashMap) ip.getDatos(0);
			plantillaNew = (InfoPlantillaOferta) hOutput
					.get("infoPlantillaOferta");
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(this,
								"<<<<<<<<< Datos de la plantilla nueva recuperados >>>>>>>>>>>>");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, " Campos de plantilla ", plantillaNew);
		}

		String campo;
		InfoGrupoPlantilla grupoCampos;
		List campos;
		List grupos;
		// The old fields are unlocked first, so a field present in both templates ends locked by
		// the second loop.
		if (plantillaOld != null) {
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(this,
								"<<<<<<<< Establecemos los campos de la anterior a editables >>>>>>>>");
			grupos = plantillaOld.getGruposPlantilla();
			for (int i = 0; i < grupos.size(); i++) {
				grupoCampos = (InfoGrupoPlantilla) grupos.get(i);
				campos = grupoCampos.getCamposGrupo();
				HashMap hCampo;
				for (int j = 0; j < campos.size(); j++) {
					hCampo = (HashMap) campos.get(j);
					campo = (String) hCampo.get("CAM_OFE_CAM_OFE_CAM_GRU");

					try {
						campo = (new net.util.can.UtilCandidatos())
								.OferToSoli(campo);
					} catch (Exception e) {
						// A failed conversion falls back to an empty name.
						campo = "";
					}
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, ">>>>> CAMPO " + campo
								+ " PASA A MODO ESCRITURA!!!");
					sithinlet.activar(campo);

				}

			}

		}

		if (plantillaNew != null) {
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(this,
								"<<<<<<<< Establecemos los campos de la nueva a no editables >>>>>>>>");
			grupos = plantillaNew.getGruposPlantilla();
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(this, "Existen " + grupos.size()
								+ " grupos en la plantilla");
			for (int i = 0; i < grupos.size(); i++) {
				grupoCampos = (InfoGrupoPlantilla) grupos.get(i);
				campos = grupoCampos.getCamposGrupo();
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Existen " + campos.size()
							+ " campos en el grupo");
				HashMap hCampo;
				for (int j = 0; j < campos.size(); j++) {
					hCampo = (HashMap) campos.get(j);
					campo = (String) hCampo.get("CAM_OFE_CAM_OFE_CAM_GRU");
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this,
								"El campo recuperado de la plantilla ", campo);
					String campoSoli = "";
					try {
						campoSoli = (new net.util.can.UtilCandidatos())
								.OferToSoli(campo);
					} catch (Exception e) {
						campoSoli = "";
						if (Debug.isMensajeEnabled())
							Debug
									.mensaje(this,
											"Se ha producido un fallo al pasar del cam ofe a cam soli ",
											e);
					}
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, ">>>>> He llegado hasta aquí <<<<<<<<<<<");
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, ">>>>> CAMPO PASA A MODO LECTURA!!! ->", campoSoli);
					// Fields whose name could not be converted are skipped.
					if (!campoSoli.equals("")) {
						sithinlet.limpiar(campoSoli);
						sithinlet.desactivar(campoSoli);
						// Each locked field goes back through the dispatcher, so rules that depend
						// on it see the cleared value.
						condicionaCamposSonde(campoSoli);
					}
				}

			}

		}
	}

	/**
	 * True when the current value differs from sithinlet.valorAnterior(). equals is called on the
	 * current value, so callers must use it only on a filled field, as condProUbiCam does.
	 */
	protected boolean haCambiado(String campo) {

		String valorActual;
		String valorAnterior;

		valorActual = (String) sithinlet.recupera(campo);
		valorAnterior = sithinlet.valorAnterior();
		return !valorActual.equals(valorAnterior);
	}

	/**
	 * Links the three combos through filtra_a and filtra_por: family filters area, and area is
	 * filtered by family and filters specialty. An empty family removes every link and clears area
	 * and specialty.
	 */
	public void condServFamilia(String campoFamilia, String campoArea,
			String campoEspecialidad) {

		String familia = (String) sithinlet.recupera(campoFamilia);

		Object oFamilia = sithinlet.find(campoFamilia);
		Object oAreaCono = sithinlet.find(campoArea);
		Object oEspeCono = sithinlet.find(campoEspecialidad);
		// An empty string counts the same as null.
		if (familia != null && !familia.equals("")) {
			sithinlet.setString(oFamilia, "filtra_a", campoArea);
			sithinlet.setString(oAreaCono, "filtra_por", campoFamilia);
			sithinlet.setString(oAreaCono, "filtra_a", campoEspecialidad);
			sithinlet.setString(oEspeCono, "filtra_por", campoArea);
		} else {
			sithinlet.setString(oFamilia, "filtra_por", "");
			sithinlet.setString(oFamilia, "filtra_a", "");
			sithinlet.setString(oAreaCono, "filtra_por", "");
			sithinlet.setString(oAreaCono, "filtra_a", "");
			sithinlet.setString(oEspeCono, "filtra_por", "");
			sithinlet.limpiar(campoArea);
			sithinlet.limpiar(campoEspecialidad);
		}

	}

	/**
	 * Fills in data from a chosen specialty. With no area, the area is the parent of the specialty
	 * in TGBESPFO-TFKARECO for service type 2, or ESPEFORM-TFKARECO otherwise. The family is
	 * derived only when still empty, and the link methods then rebuild the filters. With an area
	 * set, only the family is re-derived and overwritten. An empty specialty does nothing.
	 */
	public void condServEspecialidad(String campoCodigo, String campoFamilia,
			String campoArea, String campoEspecialidad) {

		String especialidad = (String) sithinlet.recupera(campoEspecialidad);
		String area = (String) sithinlet.recupera(campoArea);
		String familia = (String) sithinlet.recupera(campoFamilia);
		Object oFamilia = sithinlet.find(campoFamilia);

		if (especialidad != null) {

			if (area == null) {
				String origenDatos = "";
				String codigoServicio = (String) sithinlet
						.recupera(campoCodigo);
				int tipoServicio = UtilesClienteOfe
						.tipoServicio(codigoServicio);
				Debug.mensaje("codigoServicio----> " + codigoServicio);
				Debug.mensaje("tipo de servicio----> " + tipoServicio);
				if (tipoServicio == 2) {
					origenDatos = "TGBESPFO-TFKARECO";
				} else {
					origenDatos = "ESPEFORM-TFKARECO";
				}

				// A null parent leaves the area empty and skips the family lookup below.
				area = sithinlet.getTablasValores().getCodPadreElemento(
						origenDatos, especialidad, campoArea);

				sithinlet.rellena(campoArea, area);

				if (area != null && familia == null) {

					// The first four characters of the specialty identify its professional area
					String areaprof = new String(especialidad.substring(0, 4));
					// The family is the parent of the four-character prefix in TBJRELAA-TBGFPINT;
					// the specialty code must be at least four characters long, or substring
					// throws.
					familia = sithinlet.getTablasValores().getCodPadreElemento(
							"TBJRELAA-TBGFPINT", areaprof,
							campoFamilia);
					sithinlet.rellena(campoFamilia, familia);
				}


				// condServAreaCono refills the family from the area, replacing the value just
				// derived; condServFamilia then rebuilds the links from that family.
				condServAreaCono(campoFamilia, campoArea, campoEspecialidad);
				
				condServFamilia(campoFamilia, campoArea, campoEspecialidad);

				// Set last because condServFamilia clears the family's filtra_por when no family
				// is set.
				sithinlet.setString(oFamilia, "filtra_por", campoArea);
			} else {
				// With the area already set, the family is overwritten even if the user had chosen
				// one.
				String areaprof = new String(especialidad.substring(0, 4));
				familia = sithinlet.getTablasValores().getCodPadreElemento(
						"TBJRELAA-TBGFPINT", areaprof,
						campoFamilia);
				sithinlet.rellena(campoFamilia, familia);
			}
		}
	}


	/**
	 * With an area, links the three filters and fills the family with the first key of the
	 * TBGFPINT-TFKARECO map for that area, replacing any chosen family; which key comes first
	 * depends on the returned map. Without an area, only the area and specialty filters are
	 * removed, and the family value and its filter stay as they were.
	 */
	public void condServAreaCono(String campoFamilia, String campoArea,
			String campoEspecialidad) {

		String area = (String) sithinlet.recupera(campoArea);
		String familia = (String) sithinlet.recupera(campoFamilia);
		Object oFamilia = sithinlet.find(campoFamilia);
		Object oAreaCono = sithinlet.find(campoArea);
		Object oEspecialidad = sithinlet.find(campoEspecialidad);

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Area", area + " Familia:" + familia);

		if (area != null ) {

			sithinlet.setString(oFamilia, "filtra_por", campoArea);
			sithinlet.setString(oAreaCono, "filtra_a",campoEspecialidad);
			sithinlet.setString(oAreaCono, "filtra_por",campoFamilia);
			sithinlet.setString(oEspecialidad, "filtra_por",campoArea);
			Map hFamilia = sithinlet.getTablasValores().getElementos(
					"TBGFPINT-TFKARECO",
						area,campoFamilia);
			Iterator itFam = hFamilia.keySet().iterator();
			sithinlet.rellena(campoFamilia, itFam.next());
			
		} else {
			sithinlet.setString(oAreaCono, "filtra_a", "");
			sithinlet.setString(oEspecialidad, "filtra_por", "");
			sithinlet.setString(oAreaCono, "filtra_por", "");

		}

	}

	/**
	 * Binds condServFamilia to the CAM_SSEQ_CCAA_SRVR_ESP specialty and the shared CAM_SSEQ family
	 * and area fields.
	 */
	public void condServReqFamilia() {
		condServFamilia("CAM_SSEQ_CCAA_FAM_PRO_COD",
				"CAM_SSEQ_CCAA_ARE_CON_COD", "CAM_SSEQ_CCAA_SRVR_ESP");
	}

	/**
	 * Binds condServFamilia to the CAM_SSER_CCAA_SRVO2_* fields.
	 */
	public void condServOfe2Familia() {
		condServFamilia("CAM_SSER_CCAA_SRVO2_FAM_PRO",
				"CAM_SSER_CCAA_SRVO2_ARE_CON", "CAM_SSER_CCAA_SRVO2_ESP");
	}

	/**
	 * Binds condServFamilia to the same family and area fields as the required service, with
	 * CAM_SSEQ_CCAA_SRVI_ESP as the specialty.
	 */
	public void condServIniFamilia() {
		condServFamilia("CAM_SSEQ_CCAA_FAM_PRO_COD",
				"CAM_SSEQ_CCAA_ARE_CON_COD", "CAM_SSEQ_CCAA_SRVI_ESP");
	}

	/**
	 * The dispatcher reaches this rule for CAM_SSEQ_CCAA_ARE_CON_COD only when no dlgcandatserini
	 * exists; otherwise condServIniAreaCono handles the same field.
	 */
	public void condServReqAreaCono() {
		condServAreaCono("CAM_SSEQ_CCAA_FAM_PRO_COD",
				"CAM_SSEQ_CCAA_ARE_CON_COD", "CAM_SSEQ_CCAA_SRVR_ESP");
	}
	
	/**
	 * Binds condServAreaCono to the CAM_SSER_CCAA_SRVO2_* fields.
	 */
	public void condServOfe2AreaCono() {
		condServAreaCono("CAM_SSER_CCAA_SRVO2_FAM_PRO",
				"CAM_SSER_CCAA_SRVO2_ARE_CON", "CAM_SSER_CCAA_SRVO2_ESP");
	}
	
	/**
	 * Used for the shared area field while dlgcandatserini exists; the links then lead to
	 * CAM_SSEQ_CCAA_SRVI_ESP.
	 */
	public void condServIniAreaCono() {
		condServAreaCono("CAM_SSEQ_CCAA_FAM_PRO_COD",
				"CAM_SSEQ_CCAA_ARE_CON_COD", "CAM_SSEQ_CCAA_SRVI_ESP");
	}

	/**
	 * Passes the service code field as well, so the area lookup can choose the list from the
	 * service type.
	 */
	public void condServReqEspecialidad() {
		condServEspecialidad("CAM_SSEQ_CCAA_SRVR_COD",
				"CAM_SSEQ_CCAA_FAM_PRO_COD", "CAM_SSEQ_CCAA_ARE_CON_COD",
				"CAM_SSEQ_CCAA_SRVR_ESP");
	}
	
	/**
	 * Binds condServEspecialidad to the CAM_SSER_CCAA_SRVO2_* fields.
	 */
	public void condServOfe2Especialidad() {
		condServEspecialidad("CAM_SSER_CCAA_SRVO2_COD",
				"CAM_SSER_CCAA_SRVO2_FAM_PRO", "CAM_SSER_CCAA_SRVO2_ARE_CON",
				"CAM_SSER_CCAA_SRVO2_ESP");
	}

	/**
	 * Binds condServEspecialidad to the initial-service code and specialty fields, with the shared
	 * family and area fields.
	 */
	public void condServIniEspecialidad() {
		condServEspecialidad("CAM_SSEQ_CCAA_SRVI_COD",
				"CAM_SSEQ_CCAA_FAM_PRO_COD", "CAM_SSEQ_CCAA_ARE_CON_COD",
				"CAM_SSEQ_CCAA_SRVI_ESP");
	}
	
	/**
	 * Delegates with the field-name constant.
	 */
	public void condAtencioDiversitat() {
		condDiversitat(ATENCIO_DIVERSITAT);
	}
	
	/**
	 * Reads ATENCIO_DIVERSITAT directly rather than the parameter. S enables BOTO_DIV; any other
	 * value, including empty, empties AGR_PFS_SORD_MUTS and disables the button.
	 */
	private void condDiversitat(String atencioDiversitat) {
		String especialidad = (String) sithinlet.recupera(ATENCIO_DIVERSITAT);		
		final String LLENGUATGE = "AGR_PFS_SORD_MUTS";
		
		if("S".equals(especialidad) ){
			sithinlet.activar("BOTO_DIV");
						
		} else {
			sithinlet.limpiar(LLENGUATGE);
			sithinlet.desactivar("BOTO_DIV");
		}
		
	}
	
	/**
	 * For offer types other than E, D and P, including an empty type, hides the COE and PRE
	 * absence checks with their labels. For each of the four service tables, it also hides the
	 * group absence check and sets the row-absence and both period columns to width 0.
	 */
	protected void condiciona_DEP() {
		if (!(compruebaValor("CAM_OFE_TIP_OFE", "E"))
				&& !(compruebaValor("CAM_OFE_TIP_OFE", "D"))
				&& !(compruebaValor("CAM_OFE_TIP_OFE", "P"))) {
			sithinlet.ocultarComp(sithinlet
					.find("lbl0_CAM_SOL_CCAA_OFE_COE_AUS"));
			sithinlet.ocultarComp(sithinlet
					.find("CAM_SOL_CCAA_OFE_COE_AUS"));

			sithinlet.ocultarComp(sithinlet.find("lbl0_CAM_SOL_PRE_AUS"));
			sithinlet.ocultarComp(sithinlet.find("CAM_SOL_PRE_AUS"));

			sithinlet.ocultarComp(sithinlet.find("lbl0_CAM_SOL_CCAA_OFE_SRVO_AUS_GRU"));
			sithinlet.ocultarComp(sithinlet.find("CAM_SOL_CCAA_OFE_SRVO_AUS_GRU"));
			sithinlet.cambiarAnchoColum(sithinlet.find("AGR_SOLI_SERV_OFRE"),"CAM_SSER_CCAA_SRVO_AUS", 0);
			sithinlet.cambiarAnchoColum(sithinlet.find("AGR_SOLI_SERV_OFRE"),"CAM_SSER_CCAA_SRVO_PER_FEC_INI", 0);
			sithinlet.cambiarAnchoColum(sithinlet.find("AGR_SOLI_SERV_OFRE"),"CAM_SSER_CCAA_SRVO_PER_FEC_FIN", 0);

			sithinlet.ocultarComp(sithinlet.find("lbl0_CAM_SOL_CCAA_OFE_SRVI_AUS_GRU"));
			sithinlet.ocultarComp(sithinlet.find("CAM_SOL_CCAA_OFE_SRVI_AUS_GRU"));
			sithinlet.cambiarAnchoColum(sithinlet
					.find("AGR_SOLI_SERV_INIC"),"CAM_SSER_CCAA_SRVI_AUS", 0);
			sithinlet.cambiarAnchoColum(sithinlet.find("AGR_SOLI_SERV_INIC"),"CAM_SSER_CCAA_SRVI_PER_FEC_INI", 0);
			sithinlet.cambiarAnchoColum(sithinlet.find("AGR_SOLI_SERV_INIC"),"CAM_SSER_CCAA_SRVI_PER_FEC_FIN", 0);

			sithinlet.ocultarComp(sithinlet.find("lbl0_CAM_SOL_CCAA_OFE_SRVR_AUS_GRU"));
			sithinlet.ocultarComp(sithinlet.find("CAM_SOL_CCAA_OFE_SRVR_AUS_GRU"));
			sithinlet.cambiarAnchoColum(sithinlet
					.find("AGR_SOLI_SERV_REQU"),"CAM_SSER_CCAA_SRVR_AUS", 0);
			sithinlet.cambiarAnchoColum(sithinlet.find("AGR_SOLI_SERV_REQU"),"CAM_SSER_CCAA_SRVR_PER_FEC_INI", 0);
			sithinlet.cambiarAnchoColum(sithinlet.find("AGR_SOLI_SERV_REQU"),"CAM_SSER_CCAA_SRVR_PER_FEC_FIN", 0);

			sithinlet.ocultarComp(sithinlet.find("lbl0_CAM_SOL_CCAA_OFE_SRVO2_AUS_GRU"));
			sithinlet.ocultarComp(sithinlet.find("CAM_SOL_CCAA_OFE_SRVO2_AUS_GRU"));
			sithinlet.cambiarAnchoColum(sithinlet
					.find("AGR_SOLI_SERV_OFER2"),"CAM_SSER_CCAA_SRVO2_AUS", 0);
			sithinlet.cambiarAnchoColum(sithinlet.find("AGR_SOLI_SERV_OFER2"),"CAM_SSER_CCAA_SRVO2_PER_FEC_I", 0);
			sithinlet.cambiarAnchoColum(sithinlet.find("AGR_SOLI_SERV_OFER2"),"CAM_SSER_CCAA_SRVO2_PER_FEC_F", 0);

		}
	}
	/**
	 * Same offer-type test as condiciona_DEP, except that an empty type hides nothing. Otherwise
	 * it hides CAM_SSER_CCAA_SRVR_AUS, its label and DDserreq2.
	 */
	protected void condiciona_DEP_serreq() {
		if (( sithinlet.recupera("CAM_OFE_TIP_OFE")!=null) && 
				!(compruebaValor("CAM_OFE_TIP_OFE", "E"))
				&& !(compruebaValor("CAM_OFE_TIP_OFE", "D"))
				&& !(compruebaValor("CAM_OFE_TIP_OFE", "P"))) {
			sithinlet.ocultarComp(sithinlet.find("lbl0_CAM_SSER_CCAA_SRVR_AUS"));
			sithinlet.ocultarComp(sithinlet.find("CAM_SSER_CCAA_SRVR_AUS"));
			sithinlet.ocultarComp(sithinlet.find("DDserreq2"));

		}
	}	
	
	/**
	 * Same test, hiding CAM_SSER_CCAA_SRVO_AUS, its label and DDserofr2.
	 */
	protected void condiciona_DEP_serofr() {
		if (( sithinlet.recupera("CAM_OFE_TIP_OFE")!=null) && 
				!(compruebaValor("CAM_OFE_TIP_OFE", "E"))
				&& !(compruebaValor("CAM_OFE_TIP_OFE", "D"))
				&& !(compruebaValor("CAM_OFE_TIP_OFE", "P"))) {
			sithinlet.ocultarComp(sithinlet.find("lbl0_CAM_SSER_CCAA_SRVO_AUS"));
			sithinlet.ocultarComp(sithinlet.find("CAM_SSER_CCAA_SRVO_AUS"));
			sithinlet.ocultarComp(sithinlet.find("DDserofr2"));

		}
	}	
		
	/**
	 * Same test, hiding CAM_SSER_CCAA_SRVI_AUS, its label and DDserini2.
	 */
	protected void condiciona_DEP_serini() {
		if (( sithinlet.recupera("CAM_OFE_TIP_OFE")!=null) && 
				!(compruebaValor("CAM_OFE_TIP_OFE", "E"))
				&& !(compruebaValor("CAM_OFE_TIP_OFE", "D"))
				&& !(compruebaValor("CAM_OFE_TIP_OFE", "P"))) {
			sithinlet.ocultarComp(sithinlet.find("lbl0_CAM_SSER_CCAA_SRVI_AUS"));
			sithinlet.ocultarComp(sithinlet.find("CAM_SSER_CCAA_SRVI_AUS"));
			sithinlet.ocultarComp(sithinlet.find("DDserini2"));

		}
	}	
	/**
	 * Same test, hiding CAM_SSER_CCAA_SRVO2_AUS, its label and DDserofe22.
	 */
	protected void condiciona_DEP_serofe_2() {
		if (( sithinlet.recupera("CAM_OFE_TIP_OFE")!=null) && 
				!(compruebaValor("CAM_OFE_TIP_OFE", "E"))
				&& !(compruebaValor("CAM_OFE_TIP_OFE", "D"))
				&& !(compruebaValor("CAM_OFE_TIP_OFE", "P"))) {
			sithinlet.ocultarComp(sithinlet.find("lbl0_CAM_SSER_CCAA_SRVO2_AUS"));
			sithinlet.ocultarComp(sithinlet.find("CAM_SSER_CCAA_SRVO2_AUS"));
			sithinlet.ocultarComp(sithinlet.find("DDserofe22"));

		}
	}		

	/**
	 * Acts only when the matching type is set and is not O. For the template indicator, plain or
	 * txf0_, the combo value is copied to CAM_SOL_SCPR_CP_IND and CAM_SOL_SUCO_UC_IND, or both are
	 * deselected when it is empty. A call for either target indicator changes nothing.
	 */
	public void condTodosAlgunosEmpaT(String campo) {
		String tip_empa = (String) sithinlet.recupera("CAM_SOL_CCAA_OFE_EOT");
		if ((tip_empa != null)
				&& !tip_empa.equals("") && !tip_empa.equals("O")) {

			String valor = sithinlet.recuperaCombo(campo);
			Debug.mensaje("valor----> " + valor);
			if ("CAM_SOL_CCAA_OFE_OFRG_IND".equals(campo)
					|| "txf0_CAM_SOL_CCAA_OFE_OFRG_IND".equals(campo)) {
				if ((valor != null) && !valor.equals("")) {
					sithinlet.seleccionarCombo("CAM_SOL_SCPR_CP_IND", valor);
					sithinlet.seleccionarCombo("CAM_SOL_SUCO_UC_IND", valor);
				} else {
					sithinlet.deSeleccionarCombo("CAM_SOL_SCPR_CP_IND");
					sithinlet.deSeleccionarCombo("CAM_SOL_SUCO_UC_IND");
				}
			}

		}
	}

	
	public void condRelacionDemandaConveni(){
		String tipRelDemConv = (String)sithinlet.recupera("CAM_SOL_TIP_REL");
		
		// sithinlet.procesoActual is a field of the SiThinlet object, not this class's
		// procesoActual.
		if (((String) sithinlet.recupera("CAM_OFE_TIP_OFE")) != null
				&& (((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
						.equals("P") || ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
						.equals("F") || ((String) sithinlet.recupera("CAM_OFE_TIP_OFE"))
						.equals("A")) || "SONDEOLIBRE".equals(sithinlet.procesoActual) ){
			
			// For offer types P, F and A, or the SONDEOLIBRE process, CAM_SOL_CNV is editable only
			// for relation type 1; any other value disables it and clears it together with its
			// txf0_ text. Every other offer type hides tab_RDC instead.
			if (!"1".equals(tipRelDemConv)){
				sithinlet.desactivarLimpiar("CAM_SOL_CNV");
				sithinlet.desactivarLimpiar("txf0_CAM_SOL_CNV");
			}else{
				sithinlet.activar("CAM_SOL_CNV");
			}
		}else{
			sithinlet.ocultarComp("tab_RDC");
		}
	}
	
	/**
	 * Both fields are cleared and disabled on every call. When CAM_SOL_EXP_MAX_OCU has text they
	 * are then re-enabled as mandatory, but empty, so any value typed in them is lost whenever
	 * this rule runs.
	 */
	public void condExperienciaMax(){		
		String expMaxOcu = (String) sithinlet.recupera("CAM_SOL_EXP_MAX_OCU");
		
		asignaTipoCampo("CAM_SOL_OCU_EXP_MAX", true, false, false);
		asignaTipoCampo("CAM_SOL_GRA_EMP_EXP_MAX", true, false, false);	

		if (StringUtils.isNotEmpty(expMaxOcu)) {
			asignaTipoCampo("CAM_SOL_OCU_EXP_MAX", false, true, true);
			asignaTipoCampo("CAM_SOL_GRA_EMP_EXP_MAX", false, true, true);
		}
	}
	
}
