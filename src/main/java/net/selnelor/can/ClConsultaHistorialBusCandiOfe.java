/*
 * Builds the candidate-search history screen for offers, on top of the offer-sounding client it
 * extends. Both init variants refill the panel, dialog and delegate maps, then start either the
 * identifier-query delegate or, when an InfoOfe is passed in, a history delegate for that offer.
 * The "DelHistorialBusCandiOfe" delegate is not built by cargaDelegados; several handlers create
 * it on first use and store it in the shared misDelegados map. Handlers that open a request first
 * record a mode under the "detalle" exchange key, then call the delegate.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelCondicionaSondeoOfertaCan;
import net.selnelor.can.delegados.DelHistorialBusCandiCritOfe;
import net.selnelor.can.delegados.DelHistorialBusCandiDetalle;
import net.selnelor.can.delegados.DelHistorialBusCandiIdenOfe;
import net.selnelor.can.delegados.DelHistorialBusCandiOfe;
import net.selnelor.can.delegados.DelSolEmpOfeCan;
import net.selnelor.can.delegados.DelSondeoOfertaCan;
import net.selnelor.can.delegados.DelValidacionesSondeoOfertaCan;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.ofe.interfaces.IConsulta;
import net.obj.InfoOfe;

public class ClConsultaHistorialBusCandiOfe extends ClSondeoOfertaCan implements IConsulta {

	
	public void init() {
		
		cargaPaneles();
		cargaDialogos();
		cargaDelegados();
		
		// Clears the "detalle" exchange value, so this entry point starts without a mode left over
		// from earlier.
		setIntercambio("detalle", null);

		// Uses the parent's iniciaCliente rather than init; the identifier-query delegate starts
		// only after that.
		super.iniciaCliente();
		((DelHistorialBusCandiIdenOfe) misDelegados.get("DelHistorialBusCandiIdenOfe")).iniciaProceso();
	}
	
	/**
	 * Si recibe una oferta, abre el detalle de su solicitud; en otro caso
	 * inicia la consulta por identificador.
	 */	
	public void init(Object infoOfe) {
		
		// Maps are refilled before super.init(), and the history delegate is added afterwards, so
		// it is registered even though cargaDelegados does not create it.
		cargaPaneles();
		cargaDialogos();
		cargaDelegados();
		super.init();	
		// Only an InfoOfe opens the offer's history; both null and any other type fall back to the
		// identifier query, e.g. passing a String starts DelHistorialBusCandiIdenOfe.
		if (infoOfe != null){
			if (infoOfe instanceof InfoOfe){
				misDelegados.put("DelHistorialBusCandiOfe", new DelHistorialBusCandiOfe(this));
				((DelHistorialBusCandiOfe) misDelegados.get("DelHistorialBusCandiOfe")).iniciaProceso((InfoOfe)infoOfe);
			}
			else
				((DelHistorialBusCandiIdenOfe) misDelegados.get("DelHistorialBusCandiIdenOfe")).iniciaProceso();
		}
		else{
			((DelHistorialBusCandiIdenOfe) misDelegados.get("DelHistorialBusCandiIdenOfe")).iniciaProceso();
		}	
	}	
	
	public void seleccionCriterios() {
		((DelHistorialBusCandiCritOfe) misDelegados.get("DelHistorialBusCandiCritOfe")).iniciaProceso();
	}
	
	public void limpiarConsultaCrit() {
		((DelHistorialBusCandiCritOfe) misDelegados.get("DelHistorialBusCandiCritOfe")).limpiar();
	}
	
	public void aceptarConsultaCrit() {
		((DelHistorialBusCandiCritOfe) misDelegados.get("DelHistorialBusCandiCritOfe")).aceptar();
	}
	
	public void cancelarConsultaCrit() {
		((DelHistorialBusCandiCritOfe) misDelegados.get("DelHistorialBusCandiCritOfe")).cancelar();
	}
	
	public void aceptarVerDetalle() {
		// Rebuilds the criteria delegate if the map has no entry for it, so this handler never
		// calls through a null entry.
		if (misDelegados.get("DelHistorialBusCandiCritOfe") == null) {
			misDelegados.put("DelHistorialBusCandiCritOfe", new DelHistorialBusCandiCritOfe(this));
		}
		((DelHistorialBusCandiCritOfe) misDelegados.get("DelHistorialBusCandiCritOfe")).aceptarVerDetalle();
	}
	
	public void verOfertaSeleccionada() {
		((DelHistorialBusCandiCritOfe) misDelegados.get("DelHistorialBusCandiCritOfe")).verOfertaSeleccionada();
	}	
	
	public void verSolicitudBusquedaSeleccionada() {
		// Records mode "detalle_auto" before the delegate runs; the sibling handlers use
		// "detalle_esta" and "copia" for the same key.
		setIntercambio("detalle", "detalle_auto");
		if (misDelegados.get("DelHistorialBusCandiOfe") == null){
    		misDelegados.put("DelHistorialBusCandiOfe", new DelHistorialBusCandiOfe(this));
    	}
		((DelHistorialBusCandiOfe) misDelegados.get("DelHistorialBusCandiOfe")).verSolicitudBusquedaSeleccionada();
	}	
	
	public void verSolicitudBusquedaEstaSeleccionada() {
		setIntercambio("detalle", "detalle_esta");
		
		if (misDelegados.get("DelHistorialBusCandiOfe") == null){
    		misDelegados.put("DelHistorialBusCandiOfe", new DelHistorialBusCandiOfe(this));
    	}
		((DelHistorialBusCandiOfe) misDelegados.get("DelHistorialBusCandiOfe")).verSolicitudBusquedaEstaSeleccionada();
	}	
	
	
	
	public void seleccionarOfertaGestion() {
		((DelHistorialBusCandiCritOfe) misDelegados.get("DelHistorialBusCandiCritOfe")).seleccionarOfertaGestion();
	}
	
	public void descartarBusqueda() {
		((DelHistorialBusCandiCritOfe) misDelegados.get("DelHistorialBusCandiCritOfe")).descartarBusqueda();
	}
	
	public void verResSolicitudBusquedaEstaSeleccionada() {
		// Unlike the two handlers above, this one leaves the "detalle" exchange value as it was.
		if (misDelegados.get("DelHistorialBusCandiOfe") == null){
    		misDelegados.put("DelHistorialBusCandiOfe", new DelHistorialBusCandiOfe(this));    		
    	}
		((DelHistorialBusCandiOfe) misDelegados.get("DelHistorialBusCandiOfe")).verResSolicitudBusquedaEstaSeleccionada();
	}	
	
	public void cierraDialogoSondeoOfertaCan(String dialogo) {
		// Resolves to this class's override of cierraDialogo, so the call goes to the history
		// delegate.
		cierraDialogo(dialogo);
	}
	
	/**
	 * Needs the history delegate to be present already; otherwise the cast of a null entry
	 * followed by the call throws NullPointerException.
	 */
	public void cancelarSondeoOfertaCan() {
		((DelHistorialBusCandiOfe) misDelegados.get("DelHistorialBusCandiOfe")).iniciaProcesoPantalla();
	}
	
	public void copiarSolicitudBusquedaSeleccionada() {
		setIntercambio("detalle", "copia");
		if (misDelegados.get("DelHistorialBusCandiOfe") == null){
    		misDelegados.put("DelHistorialBusCandiOfe", new DelHistorialBusCandiOfe(this));
    	}
		((DelHistorialBusCandiOfe) misDelegados.get("DelHistorialBusCandiOfe")).copiarSolicitudBusquedaSeleccionada();
	}	
	
	public void aceptarConsultaIden() {
		((DelHistorialBusCandiIdenOfe) misDelegados.get("DelHistorialBusCandiIdenOfe")).aceptar();
	}
	
	public void limpiarConsultaIden() {
		((DelHistorialBusCandiIdenOfe) misDelegados.get("DelHistorialBusCandiIdenOfe")).limpiarConsultaIden();
	}
	
	/**
	 * Same precondition as cancelarSondeoOfertaCan: the history delegate must already be
	 * registered.
	 */
	public void aceptarHistorialBusCandi() {
		((DelHistorialBusCandiOfe) misDelegados.get("DelHistorialBusCandiOfe")).aceptar();
	}
	
	public void siguienteConsultaHistorialBusq(Object tabbedPane) {
		// super.misDelegados names the same inherited map as misDelegados, since this class
		// declares no field of its own with that name.
		if (super.misDelegados.get("DelHistorialBusCandiOfe") == null){
    		super.misDelegados.put("DelHistorialBusCandiOfe", new DelHistorialBusCandiOfe(this));
    	}
		((DelHistorialBusCandiOfe) super.misDelegados.get("DelHistorialBusCandiOfe")).siguiente(tabbedPane);
	}
	
	public void anteriorConsultaHistorialBusq(Object tabbedPane) {
		if (super.misDelegados.get("DelHistorialBusCandiOfe") == null){
    		super.misDelegados.put("DelHistorialBusCandiOfe", new DelHistorialBusCandiOfe(this));
    	}
		((DelHistorialBusCandiOfe) super.misDelegados.get("DelHistorialBusCandiOfe")).anterior(tabbedPane);
	}
	
	public void refrescarHistorialBusCandi() {
		if (super.misDelegados.get("DelHistorialBusCandiOfe") == null){
    		super.misDelegados.put("DelHistorialBusCandiOfe", new DelHistorialBusCandiOfe(this));
    	}
		((DelHistorialBusCandiOfe) super.misDelegados.get("DelHistorialBusCandiOfe")).refrescarHistorialBusCandi();
	}
	
	public void itinerancia() {
		if (super.misDelegados.get("DelHistorialBusCandiOfe") == null){
    		super.misDelegados.put("DelHistorialBusCandiOfe", new DelHistorialBusCandiOfe(this));
    	}
		((DelHistorialBusCandiOfe) super.misDelegados.get("DelHistorialBusCandiOfe")).itinerancia();
	}
	
	
	/**
	 * Overrides the dialog close so it goes to the history delegate, which must already be
	 * registered or a NullPointerException follows.
	 */
	public void cierraDialogo(String dialogo) {
		((DelHistorialBusCandiOfe) super.misDelegados.get("DelHistorialBusCandiOfe")).cierraDialogo(dialogo);
	}
	
	
	
	/**
	 * Carga los paneles de los delegados del historial de búsquedas de candidatos
	 * y el de emparejamiento estatal.
	 */
	
	private void cargaPaneles() {
		// The fixed "canemparejaestatal" entry is put last, so it overrides any panel under that
		// key from the delegates copied above.
		misPaneles = new HashMap<String, String>();
		
		misPaneles.putAll(DelHistorialBusCandiIdenOfe.getPaneles());
		misPaneles.putAll(DelHistorialBusCandiOfe.getPaneles());		
		misPaneles.putAll(DelConsultaDatos.getPaneles());
		
		misPaneles.putAll(DelHistorialBusCandiCritOfe.getPaneles());
		misPaneles.putAll(DelHistorialBusCandiDetalle.getPaneles());
		
		misPaneles.put("canemparejaestatal", "can/canemparejaestatal");
	}
	private void cargaDialogos() {
		// No dialogs are loaded for DelHistorialBusCandiIdenOfe; on a duplicate key, the map
		// copied last wins.
		misDialogos = new HashMap<String, String>();
		
		misDialogos.putAll(DelConsultaDatos.getDialogos());
		misDialogos.putAll(DelHistorialBusCandiCritOfe.getDialogos());
		misDialogos.putAll(DelHistorialBusCandiOfe.getDialogos());
		misDialogos.putAll(DelHistorialBusCandiDetalle.getDialogos());
	}
	private void cargaDelegados() {
		
		// The history delegate is deliberately not created here; init(Object) and the lazy checks
		// in the handlers add it.
		misDelegados = new HashMap<Object, Object>();
		misDelegados.put("DelHistorialBusCandiIdenOfe", new DelHistorialBusCandiIdenOfe(this));
		misDelegados.put("DelHistorialBusCandiCritOfe", new DelHistorialBusCandiCritOfe(this));
		misDelegados.put("DelHistorialBusCandiDetalle", new DelHistorialBusCandiDetalle(this));
		misDelegados.put("DelSondeoOfertaCan", new DelSondeoOfertaCan(this));
		misDelegados.put("DelSolEmpOfeCan", new DelSolEmpOfeCan(this));
		misDelegados.put("DelValidacionesSondeoOfertaCan", new DelValidacionesSondeoOfertaCan(this));
		misDelegados.put("DelCondicionaSondeoOfertaCan", new DelCondicionaSondeoOfertaCan(this));
	}
}
