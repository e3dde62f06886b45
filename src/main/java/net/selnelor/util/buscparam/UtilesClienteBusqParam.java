package net.selnelor.util.buscparam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Delegado de las busquedas parametrizadas: filtra la lista por el origen elegido en el combo.
 */
public class UtilesClienteBusqParam {

	/** Origen del combo que muestra las busquedas de todos los origenes. */
	public static final String ORIGEN_TODOS = "2";

	private SiThinlet sithinlet;

	public UtilesClienteBusqParam(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
	}

	/**
	 * Muestra en la tabla AGR_BUSC_PARA las busquedas cuyo origen (DBP_ORI) es el elegido en
	 * combo_origen_rp, o todas si el elegido es ORIGEN_TODOS.
	 */
	public void filtrarOrigenBP(List alBusqParam) {
		String origen = sithinlet.recuperaCombo("combo_origen_rp");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "filtrarOrigenBP, origen: ", origen);
		List filtradas = new ArrayList();
		for (int i = 0; i < alBusqParam.size(); i++) {
			Map busqueda = (Map) alBusqParam.get(i);
			// The ORIGEN_TODOS check comes first, so "2" shows everything. Otherwise DBP_ORI must
			// equal the origin exactly, so a null origin shows nothing.
			if (ORIGEN_TODOS.equals(origen) || (origen != null && origen.equals(busqueda.get("DBP_ORI")))) {
				filtradas.add(busqueda);
			}
		}
		// The table and its pager get the same filtered list so that they stay in step.
		sithinlet.rellenaTabla("AGR_BUSC_PARA", filtradas);
		sithinlet.paginado("AGR_BUSC_PARA", "pnl_pag_AGR_BUSC_PARA", filtradas);
	}
}
