package net.selnelor.dem.delegados;

import java.util.HashMap;
import java.util.Map;

import net.obj.InfoDem;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Consulta de una demanda (pantalla demconsdema): muestra los datos de la persona y de su demanda que
 * devuelve el servidor. Las tablas de la demanda se ven en los dialogos de detalle (DelDialogoDem).
 */
public class DelConsultarPorIdentificador {

	public static final String PANTALLA = "demconsdema";

	protected SiThinlet sithinlet;

	public DelConsultarPorIdentificador(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
	}

	/**
	 * Muestra la demanda: la pantalla con los datos de la persona, los de la demanda y la fecha del sistema
	 * (CAM_FEC_SISTEMA); despues asigna su estado (asgEstadoPantalla).
	 */
	public void iniciaProceso(InfoProceso ip, InfoDem oInfoDem, InfoPfs oInfoPfs, String fechaSistema) {
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "iniciaProceso, clave ", ip.getClave());
		// The demand is copied over the person, so demand values win. CAM_FEC_SISTEMA goes last
		// and overrides any value with that key.
		Map datos = new HashMap(oInfoPfs);
		datos.putAll(oInfoDem);
		datos.put("CAM_FEC_SISTEMA", fechaSistema);
		// The previous screen is removed before this one is formatted.
		sithinlet.removeAll();
		sithinlet.formatearPantalla(PANTALLA);
		sithinlet.rellenaPanel(PANTALLA, datos);
		// Runs after filling, so an override can read the shown data.
		asgEstadoPantalla();
	}

	/**
	 * Estado de la pantalla tras rellenarla. La consulta la deja como la define la vista; quien la usa
	 * oculta lo que no procede.
	 */
	public void asgEstadoPantalla() {
	}

	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put(PANTALLA, "dem/" + PANTALLA);
		return toReturn;
	}

	/** Dialogos de detalle de las tablas de la demanda: comunicaciones y colectivos protegidos. */
	public static Map getDialogos() {
		Map toReturn = new HashMap();
		// Each dialog name maps to its view under dem/dialogos.
		toReturn.put("dlgdemdatgrucom", "dem/dialogos/dlgdemdatgrucom");
		toReturn.put("dlgdemdatcolpro", "dem/dialogos/dlgdemdatcolpro");
		return toReturn;
	}
}
