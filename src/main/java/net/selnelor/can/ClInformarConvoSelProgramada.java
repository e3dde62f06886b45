package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelGenerarDocumentoCan;
import net.selnelor.can.delegados.DelInformarConvoSelProgramada;
import net.selnelor.can.delegados.DelInformeConvoSel;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.interfaces.InterfaceInformarConvoSelProgramada;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Controladora para informar la convocatoria de selección programada. Maneja el delegado
 * DelInformarConvoSelProgramada junto con el delegado de consulta de ofertas DelIniConsuOfeCan
 * y el de consulta por criterios DelConsultaCritFromCan.
 *
 */
public class ClInformarConvoSelProgramada extends SiThinlet implements
		InterfaceInformarConvoSelProgramada {
	/**
	 * Set in init from misDelegados and null until cargaDelegados has run. The handlers use these
	 * fields without checking them.
	 */
	DelInformarConvoSelProgramada csp;

	public DelIniConsuOfeCan ofe;

	DelConsultaCritFromCan cri;
	
	public DelGenerarDocumentoCan gcp;

	/**
	 * Inicializar el xml y los diccionarios internamente en el super.init también inicializar los delegados y los atributos.
	 */
	public void init() {
		// The fields are assigned between cargaDelegados and super.init(), so a failure in
		// super.init() still leaves them set. A failure in any load leaves them null and is only
		// traced.
		try {
			cargaPaneles();
			cargaDialogos();
			cargaDelegados();
			cri = (DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");
			ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
			csp = (DelInformarConvoSelProgramada) misDelegados.get("DelInformarConvoSelProgramada");
			gcp = (DelGenerarDocumentoCan) misDelegados.get("DelGenerarDocumentoCan");
			super.init();
			// Same screen name and component as in cancelarConsultaCrit. Both calls must match for
			// a cancel to restore the initial state.
			ofe.iniciaProceso("canofeconsuofe",
					"pnl0_AGR_OFE_IDE_OFE");
			// muestra el componente de selección
			mostrarComp("btm_Selecc");
		} catch (Exception e) {
			// si ocurrió una excepción se muestra el error mediante traza sólo si debug está habilitado
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
		}
	}
	// DelConsultaCrit
	/** inicia la búsqueda de ofertas por criterios */
	public void seleccionCriterios() {
		cri.iniciaProceso();
	}

	/** acepta la consulta por criterio */
	public void aceptarConsultaCrit() {
		cri.aceptar();
	}

	/** limpiar el panel cri */
	public void limpiarConsultaCrit() {
		cri.limpiar();
	}

	/** selecciona ofertas */
	public void seleccionarOfertaGestion() {
		cri.seleccionarOfertaGestion();
	}

	/** llama al metodo descartarBusqueda() */
	public void descartarBusqueda() {
		cri.descartarBusqueda();
	}

	/** delegado para "ver" una oferta */
	public void verOfertaSeleccionada() {
		cri.verOfertaSeleccionada();
	}

	/** aceptar la ventana de ver detalle */
	public void aceptarVerDetalle() {
		cri.aceptarVerDetalle();
	}

	/** cancelacion de usuario */
	public void cancelarConsultaCrit() {
		cri.cancelarConsultaCrit();
		// Restarts the offer query as init does and shows btm_Selecc again after the criteria
		// search is cancelled.
		ofe.iniciaProceso("canofeconsuofe",
		"pnl0_AGR_OFE_IDE_OFE");
		// muestra el componente de selección
		mostrarComp("btm_Selecc");
	}

	// DelInformarConvoSelProgramada
	/** consulta los candidatos de las ofertas */
	public void aceptarConsuOfe() {
		csp.consultaCandidatos();
	}

	/** limpiar panel */
	public void limpiarConsuOfe() {
		csp.limpiarOfe();
	}

	/** ordenar lista/tabla ascendentemente */
	public void ordenarTablaAscProgCS() {
		csp.ordenarTablaAsc();
	}

	/** ordenar lista/tabla descendentemente */
	public void ordenarTablaDescProgCS() {
		csp.ordenarTablaDesc();
	}

	/** para completar NID de la tabla */
	public void completarNIDProgCS() {
		csp.completarNID();
	}

	/** buscar nid de la lista */
	public void buscaNIDProgCS() {
		csp.buscarPorNID();
	}

	/** Mostrar el tooltip al usuario en la lista */
	public void mostrarTooltipProgCS() {
		csp.mostrarTooltip();
	}

	/** ocultar el tooltip de usuario en la lista */
	public void ocultarTooltipProgCS() {
		csp.ocultarTooltip();
	}

	/** Ordenar la tabla */
	public void ordenarTabla(){
		csp.ordenarTabla();
	}
	/** boton para imprimir la carta */
	public void imprimirCartaProgCS() {
		csp.generarInforme();
	}
	
	/**
	 * Accepts the convocation report dialog through the delegate; the cancel handler below closes
	 * it.
	 */
	public void dlg_generar_informe_aceptar_CSE(){
		csp.dlgAceptarInformeConvoSel();
	}
	
	
	public void dlg_generar_informe_cancelar_CSE(){
		csp.dlgCerrarInformeConvoSel();
	}

	/**
	 * carga todos los paneles de la clase
	 */
	private void cargaPaneles() {
		this.misPaneles = new HashMap();
		// carga los paneles de los delegados
		this.misPaneles.putAll(DelInformarConvoSelProgramada.getPaneles());
		this.misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		// Put after the putAll calls, so it overrides any "ofeconsuofe" entry supplied by the
		// delegates.
		this.misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");

	}

	/**
	 * carga todos los diálogos de la clase
	 */
	private void cargaDialogos() {
		this.misDialogos = new HashMap();
		// carga los diálogos de los delegados
		this.misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
		// Only the dialogs of DelConsultaCritFromCan and DelInformeConvoSel are merged here. On a
		// duplicate key, the entry from DelInformeConvoSel wins because it is merged last.
		this.misDialogos.putAll(DelInformeConvoSel.getDialogos());
	}

	/**
	 * carga todos los delegados de la clase
	 */
	private void cargaDelegados() {
		this.misDelegados = new HashMap();
		this.misDelegados.put("DelInformarConvoSelProgramada",
				new DelInformarConvoSelProgramada(this));
		this.misDelegados.put("DelIniConsuOfeCan",
				new DelIniConsuOfeCan(this));
		// The last argument is this class's simple name as a literal and must be changed by hand
		// if the class is renamed. "canofeconsuofe" matches the value used with ofe.iniciaProceso.
		this.misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "canofeconsuofe",
				"ClInformarConvoSelProgramada"));
		this.misDelegados.put("DelGenerarDocumentoCan", new DelGenerarDocumentoCan(this));
	}
}
