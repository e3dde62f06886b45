package net.selnelor.dem.delegados;

import net.selnelor.sithinlet.SiThinlet;

/**
 * Dialogo de detalle de una relacion oferta-demanda.
 */
public class DelDialogoRelOfertaDemanda {

	protected SiThinlet sithinlet;

	public DelDialogoRelOfertaDemanda(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
	}

	/** Boton Aceptar del detalle: lo cierra y se vuelve a la tabla de relaciones. */
	public void aceptar() {
		// Uses the consultation's dialog name so both refer to the same dialog.
		sithinlet.cerrarDialogo(DelConsultaRelOfertaDemanda.DLG_DETALLE);
	}
}
