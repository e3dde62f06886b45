/*
 * Fills in the hooks of DelConsultaIden so that the offer identification lookup runs as operation
 * MOSTRARHISTORIAL through the Emparejamiento path under the name canhistbuscan. The resulting
 * offer is then passed to the shared DelHistorialBusCandiOfe delegate.
 */
package net.selnelor.can.delegados;

import net.selnelor.ofe.delegados.DelConsultaIden;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

public class DelHistorialBusCandiIdenOfe extends DelConsultaIden implements
InterfaceAcciones{
	public DelHistorialBusCandiIdenOfe(SiThinlet st) {
		super(st);

	}

	protected InfoProceso getInfoProcesoConsultaIden() {
		return new InfoProceso("CAN", "CONSULTA_HIST_BUSQ_CANDID_OFE", "", "MOSTRARHISTORIAL",sithinlet.getTablasValores());

	}
	
	protected String getNombreGeneralProceso() {
		return "canhistbuscan";
	}

	protected InfoProceso getProcesarServlet(InfoProceso ip) {
		return (InfoProceso) getSiThinlet().procesarPeticion(ip, "Emparejamiento");
	}
	


	/**
	 * Reuses the DelHistorialBusCandiOfe instance from the shared map, registering a new one first
	 * only when none exists.
	 */
	protected void finalizarConsultaIden(InfoOfe oInfoOfe) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"<finalizarConsultaIden(InfoOfe oInfoOfe)");
		SiThinlet sithinlet=getSiThinlet();
		if (((DelHistorialBusCandiOfe) sithinlet.misDelegados.get("DelHistorialBusCandiOfe")) == null) {
			sithinlet.misDelegados.put("DelHistorialBusCandiOfe",new DelHistorialBusCandiOfe(sithinlet));
		}
		((DelHistorialBusCandiOfe) sithinlet.misDelegados.get("DelHistorialBusCandiOfe")).iniciaProcesoPantalla(oInfoOfe);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,">finalizarConsultaIden(InfoOfe oInfoOfe)");

	}
		

	
	}
