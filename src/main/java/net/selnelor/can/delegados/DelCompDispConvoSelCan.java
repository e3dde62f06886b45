package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * Comprobar disponibilidad con convocatoria de seleccion: el comportamiento de
 * DelCompDispCan (selEjecuta "COMPDISPCONVOSEL"), y ademas la eleccion del
 * lugar de la cita entre las direcciones de seleccion de la oferta.
 */
public class DelCompDispConvoSelCan extends DelCompDispCan {

	public DelCompDispConvoSelCan(SiThinlet st) {
		super(st);
	}

	/**
	 * Como la comprobacion de disponibilidad, con los botones de la convocatoria
	 * y el de elegir el lugar entre las direcciones de seleccion.
	 */
	public void init() {
		super.init();
		sithinlet.ocultarComp("pnl_botones_compdisp");
		sithinlet.mostrarComp("pnl_botones_convosel");
		sithinlet.mostrarComp("btn_dirConSel");
	}

	/**
	 * Abre el dialogo con las direcciones de seleccion de la oferta.
	 */
	public void dirConSel() {
		InfoOfe oferta = new InfoOfe();
		oferta.putAll(Hashaux_CABECERA);
		InfoProceso ip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
				"DIRSEL_GESTION_GENERAL_CANDIDATOS", sithinlet.getTablasValores());
		ip.addDatos(oferta);
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		if (sithinlet.verBotonErrores("btnError", ip)) {
			sithinlet.verMsjError();
			return;
		}
		List listDir = ip.getDatos();
		sithinlet.abrirDialogo("dlg_dirConSel");
		sithinlet.rellenaTabla("AGR_DIRSEL", listDir);
		sithinlet.ordenaTabla("AGR_DIRSEL", 0, "CAM_OFE_MUN");
	}

	/**
	 * La direccion elegida pasa a ser el lugar de la cita.
	 */
	public void aceptarDlgDirConSel() {
		List lDirSel = sithinlet.getElementosSeleccionados("AGR_DIRSEL");
		if (lDirSel != null && lDirSel.size() > 0) {
			HashMap dirSel = (HashMap) lDirSel.get(0);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Direccion de seleccion elegida: ", dirSel);
			}
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", (String) dirSel.get("CAM_DIRECCION"));
		}
		sithinlet.cerrarDialogo("dlg_dirConSel");
	}

	public void limpiarDlgDirConSel() {
		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", "");
		sithinlet.cerrarDialogo("dlg_dirConSel");
	}

	public static Map getDialogos() {
		Map toReturn = DelCompDispCan.getDialogos();
		toReturn.put("dlg_dirConSel", "can/dialogos/dlg_dirConSel");
		return toReturn;
	}
}
