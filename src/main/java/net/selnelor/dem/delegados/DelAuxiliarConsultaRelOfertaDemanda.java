package net.selnelor.dem.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;

/**
 * Auxiliar de la consulta de relaciones oferta-demanda: guarda las ofertas de la ultima consulta y une a
 * cada relacion los datos de su oferta (CAM_SCC_OFE_SEC de la relacion = CAM_OFE_IDE_OFE_BDA de la oferta).
 */
public class DelAuxiliarConsultaRelOfertaDemanda {

	protected SiThinlet sithinlet;

	private List ofertas = new ArrayList();

	public DelAuxiliarConsultaRelOfertaDemanda(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
	}

	public void setOfertas(List ofertas) {
		// The list is kept as given and replaced on each query.
		this.ofertas = ofertas;
	}

	/** La oferta de la ultima consulta con ese identificador interno, o null. */
	public Map getOferta(Object ofeSec) {
		for (int i = 0; i < ofertas.size(); i++) {
			Map oferta = (Map) ofertas.get(i);
			// A null id matches nothing. The first matching offer wins.
			if (ofeSec != null && ofeSec.equals(oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
				return oferta;
			}
		}
		return null;
	}

	/**
	 * Las filas de la tabla: cada relacion con los datos de su oferta (los de la relacion prevalecen) y el
	 * identificador de la oferta CAM_OFE_IDE_OFE = AUT-ANO-SEC.
	 */
	public List completaRelaciones(List relaciones) {
		List filas = new ArrayList();
		for (int i = 0; i < relaciones.size(); i++) {
			Map relacion = (Map) relaciones.get(i);
			HashMap fila = new HashMap();
			Map oferta = getOferta(relacion.get("CAM_SCC_OFE_SEC"));
			if (oferta != null) {
				// The offer is copied first so that relation values win on shared keys.
				fila.putAll(oferta);
			}
			fila.putAll(relacion);
			// The id is built only when the offer code is present.
			if (fila.get("CAM_OFE_COD_AUT") != null) {
				fila.put("CAM_OFE_IDE_OFE", fila.get("CAM_OFE_COD_AUT") + "-" + fila.get("CAM_OFE_ANO_REG") + "-"
						+ fila.get("CAM_OFE_NUM_SEC"));
			}
			filas.add(fila);
		}
		return filas;
	}
}
