package net.selnelor.dem.delegados;

import java.util.HashMap;
import java.util.Map;

import net.obj.InfoDem;
import net.obj.InfoList;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Consulta de las relaciones oferta-demanda de una persona (pantalla demconsrelofedem): la persona, su
 * demanda, el filtro aplicado y la tabla de relaciones con los datos de cada oferta; el detalle de una
 * relacion se ve en un dialogo que cierra DelDialogoRelOfertaDemanda.
 */
public class DelConsultaRelOfertaDemanda {

	public static final String PANTALLA = "demconsrelofedem";
	public static final String DLG_DETALLE = "dlgdemdetrelofedem";
	public static final String TABLA = "AGR_REL_OFE_DEM";

	protected SiThinlet sithinlet;

	public DelConsultaRelOfertaDemanda(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
	}

	/**
	 * Muestra la pantalla de relaciones con la respuesta del servidor.
	 */
	public void iniciaProceso(InfoProceso ip, InfoDem dem, InfoPfs pfs, InfoList listaRelOfeDem, InfoList listaOfe,
			Map filtro) {
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "iniciaProceso, clave ", ip.getClave());
		DelAuxiliarConsultaRelOfertaDemanda auxiliar = getAuxiliar();
		// The offers are stored before completaRelaciones, which reads them.
		auxiliar.setOfertas(listaOfe.getLista());
		// This copy leaves the caller's filter untouched. Later puts win: demand over person over
		// filter.
		Map datos = new HashMap(filtro);
		datos.putAll(pfs);
		datos.putAll(dem);
		// The previous screen is removed before this one is formatted and filled.
		sithinlet.removeAll();
		sithinlet.formatearPantalla(PANTALLA);
		sithinlet.rellenaPanel(PANTALLA, datos);
		sithinlet.rellenaTabla(TABLA, auxiliar.completaRelaciones(listaRelOfeDem.getLista()));
	}

	/**
	 * Abre el detalle de la relacion seleccionada; sin seleccion avisa (EROFE0140).
	 */
	public void detalle() {
		Map fila = (Map) sithinlet.getElementoSeleccionado(TABLA);
		// A null or empty row means nothing is selected.
		if (fila == null || fila.isEmpty()) {
			sithinlet.verMsjEmergente(sithinlet.getTablasValores().getElemento("ERRORES", "EROFE0140", ""));
			return;
		}
		// The dialog is opened before it is filled with the row.
		sithinlet.abrirDialogo(DLG_DETALLE);
		sithinlet.rellenaPanel(DLG_DETALLE, fila);
	}

	/** El auxiliar registrado en el cliente (lo registra si aun no esta). */
	protected DelAuxiliarConsultaRelOfertaDemanda getAuxiliar() {
		// One auxiliary per client, shared through misDelegados. It keeps the offers of the last
		// query.
		if (sithinlet.misDelegados.get("DelAuxiliarConsultaRelOfertaDemanda") == null) {
			sithinlet.misDelegados.put("DelAuxiliarConsultaRelOfertaDemanda",
					new DelAuxiliarConsultaRelOfertaDemanda(sithinlet));
		}
		return (DelAuxiliarConsultaRelOfertaDemanda) sithinlet.misDelegados.get("DelAuxiliarConsultaRelOfertaDemanda");
	}

	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put(PANTALLA, "dem/" + PANTALLA);
		return toReturn;
	}

	public static Map getDialogos() {
		Map toReturn = new HashMap();
		toReturn.put(DLG_DETALLE, "dem/dialogos/" + DLG_DETALLE);
		return toReturn;
	}
}
