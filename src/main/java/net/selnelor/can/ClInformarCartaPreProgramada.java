package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelCartaPresEmpCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelGenerarDocumentoCan;
import net.selnelor.can.delegados.DelInformarCartaPresProgramada;
import net.selnelor.can.delegados.DelInformeConvoSel;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.interfaces.InterfaceInformarCartaPresProgramada;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Controladora para informar la carta de presentación programada. Maneja el delegado
 * DelInformarCartaPresProgramada junto con el delegado de consulta de ofertas DelIniConsuOfeCan
 * y el de consulta por criterios DelConsultaCritFromCan.
 *
 */
public class ClInformarCartaPreProgramada extends SiThinlet implements
		InterfaceInformarCartaPresProgramada {
	/**
	 * Cached from misDelegados during init and null until then. Every handler below calls through
	 * these fields without a null check.
	 */
	DelInformarCartaPresProgramada cpp;

	public DelIniConsuOfeCan ofe;

	DelConsultaCritFromCan cri;
	
	public DelGenerarDocumentoCan gcp;

	/**
	 * Inicializar el xml y los diccionarios internamente en el super.init también inicializar los delegados y los atributos.
	 */
	public void init() {
		// The fields are assigned after cargaDelegados and before super.init(), so they are set
		// even if super.init() fails. A failure inside the loads leaves them null.
		try {
			cargaPaneles();
			cargaDialogos();
			cargaDelegados();
			cri = (DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");
			ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
			cpp = (DelInformarCartaPresProgramada) misDelegados.get("DelInformarCartaPresProgramada");
			gcp = (DelGenerarDocumentoCan) misDelegados.get("DelGenerarDocumentoCan");
			super.init();
			// These two arguments are repeated in cancelarConsultaCrit. Keep both calls the same
			// so that cancelling returns the screen to its starting state.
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
		// Cancelling the criteria search restarts the offer query exactly as init does, including
		// showing btm_Selecc again.
		ofe.iniciaProceso("canofeconsuofe",
		"pnl0_AGR_OFE_IDE_OFE");
		// muestra el componente de selección
		mostrarComp("btm_Selecc");
	}

	// DelInformarCartaPresProgramada
	/** consulta los candidatos de las ofertas */
	public void aceptarConsuOfe() {
		cpp.consultaCandidatos();
	}

	/** limpiar panel */
	public void limpiarConsuOfe() {
		cpp.limpiarOfe();
	}

	/** ordenar lista/tabla ascendentemente */
	public void ordenarTablaAscProgCP() {
		cpp.ordenarTablaAsc();
	}

	/** ordenar lista/tabla descendentemente */
	public void ordenarTablaDescProgCP() {
		cpp.ordenarTablaDesc();
	}

	/** para completar NID de la tabla */
	public void completarNIDProgCP() {
		cpp.completarNID();
	}

	/** buscar nid de la lista */
	public void buscaNIDProgCP() {
		cpp.buscarPorNID();
	}

	/** Mostrar el tooltip al usuario en la lista */
	public void mostrarTooltipProgCP() {
		cpp.mostrarTooltip();
	}

	/** ocultar el tooltip de usuario en la lista */
	public void ocultarTooltipProgCP() {
		cpp.ocultarTooltip();
	}

	/** Ordenar la tabla */
	public void ordenarTabla(){
		cpp.ordenarTabla();
	}
	/** boton para imprimir la carta */
	public void imprimirCartaProgCP() {
		cpp.generarInforme();
	}
	
	/**
	 * Accepts the report dialog through dlgAceptarInforme; cancelarCarta closes it through
	 * dlgCerrarInforme.
	 */
	public void generarCarta(){
		cpp.dlgAceptarInforme();
	}
	
	
	public void cancelarCarta(){
		cpp.dlgCerrarInforme();
	}

	/**
	 * carga todos los paneles de la clase
	 */
	private void cargaPaneles() {
		this.misPaneles = new HashMap();
		// carga los paneles de los delegados
		this.misPaneles.putAll(DelInformarCartaPresProgramada.getPaneles());
		this.misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		// Added by hand after the putAll calls, so this entry overrides any "ofeconsuofe" key
		// coming from the delegates.
		this.misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");

	}

	/**
	 * carga todos los diálogos de la clase
	 */
	private void cargaDialogos() {
		this.misDialogos = new HashMap();
		// carga los diálogos de los delegados
		this.misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
		this.misDialogos.putAll(DelInformeConvoSel.getDialogos());
		// Merged last, so dialogs of DelInformarCartaPresProgramada win over same-named ones from
		// the other two sources.
		this.misDialogos.putAll(DelInformarCartaPresProgramada.getDialogos());
	}

	/**
	 * carga todos los delegados de la clase
	 */
	private void cargaDelegados() {
		this.misDelegados = new HashMap();
		this.misDelegados.put("DelInformarCartaPresProgramada",
				new DelInformarCartaPresProgramada(this));
		this.misDelegados.put("DelIniConsuOfeCan",
				new DelIniConsuOfeCan(this));
		// The third argument is this class's simple name written as a literal, so renaming the
		// class does not update it. "canofeconsuofe" is the same value passed to ofe.iniciaProceso
		// in init.
		this.misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "canofeconsuofe",
				"ClInformarCartaPreProgramada"));
		this.misDelegados.put("DelGenerarDocumentoCan", new DelGenerarDocumentoCan(this));
		this.misDelegados.put("DelCartaPresEmpCan", new DelCartaPresEmpCan(this));
	
	}
}
