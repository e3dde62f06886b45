package net.selnelor.eecc.delegados.pfs;

import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Dialogos de detalle de las tablas de persona fisica (p.ej. colectivos protegidos): ver la fila
 * seleccionada y anadir o modificar filas.
 */
public class DelDialogoPfs {

	/** Proceso de consulta: las tablas no se modifican. */
	public static final String PROCESO_CONSULTA = "CONSULTAR_POR_IDENTIFICADOR";

	protected SiThinlet sithinlet;

	public DelDialogoPfs(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
	}

	/**
	 * Abre el dialogo con la fila seleccionada de la tabla, en modo consulta: panel desactivado y sin los
	 * botones de anadir y modificar. Sin fila seleccionada avisa (EROFE0140).
	 */
	public void verDetalleTabla(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir,
			String btModificar) {
		Map fila = (Map) sithinlet.getElementoSeleccionado(nombreTabla);
		if (fila == null || fila.isEmpty()) {
			sithinlet.verMsjEmergente(sithinlet.getTablasValores().getElemento("ERRORES", "EROFE0140", ""));
			return;
		}
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "verDetalleTabla " + nombreTabla + ": ", fila);
		sithinlet.abrirDialogo(nombreDialogo);
		sithinlet.rellenaPanel(nombreDialogo, fila);
		// The panel is disabled after it is filled, so the row is shown but cannot be edited.
		sithinlet.desactivar(nombrePnlDlg);
		sithinlet.ocultarComp(btAnadir);
		sithinlet.ocultarComp(btModificar);
	}

	/**
	 * Boton del dialogo: con el dialogo completo lo cierra y anade (accion "1") o modifica (accion "2") la
	 * fila en la tabla; si falta algun obligatorio lo dice. En un proceso de consulta solo cierra el dialogo.
	 */
	public void opTabla(String nombreDialogo, String nombreTabla, String accion, String proceso) {
		// In a consultation process the dialog is only closed: nothing is validated and the table
		// is not written.
		if (PROCESO_CONSULTA.equals(proceso)) {
			sithinlet.cerrarDialogo(nombreDialogo);
			return;
		}
		if (!sithinlet.estaCompleto(nombreDialogo)) {
			sithinlet.verMsjEmergente(sithinlet.getMensajeCompleto());
			return;
		}
		// The values are read while the dialog is still open, before it is closed.
		Map fila = sithinlet.recuperaPanel(nombreDialogo);
		sithinlet.cerrarDialogo(nombreDialogo);
		// An accion other than "1" or "2" closes the dialog and leaves the table unchanged.
		if ("1".equals(accion)) {
			sithinlet.addFilaTabla(nombreTabla, fila);
		} else if ("2".equals(accion)) {
			sithinlet.modificarFilaTabla(nombreTabla, fila);
		}
	}

	public void cierraDialogo(String nombreDialogo) {
		sithinlet.cerrarDialogo(nombreDialogo);
	}
}
