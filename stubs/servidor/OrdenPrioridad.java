/*
 * Stand-in del servidor de aplicaciones: los criterios de ordenacion y priorizacion de los candidatos, generales
 * (proceso MANCRITORDPRIOGEN), de un tipo de oferta (MANCRITORDPRIOTIPOFE) y de una oferta (MANCRITORDPRIOOFE).
 * Cada configuracion es una fila de ORDPRIO (campos CAM_ORD_ORD_*; la de una oferta los da al cliente como
 * CAM_OCRO_OCO_*) y sus colectivos de ordenacion y prioritarios son filas de ORDPRIOCOL.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obj.InfoColectivo;
import net.obj.InfoConfBusqueda;
import net.obj.InfoCritOrde;
import net.obj.InfoProceso;

class OrdenPrioridad {

	private static final String ORD = "ORD";
	private static final String PRIO = "PRIO";
	private static final String CRITERIO = "CAM_ORD_ORD_";
	private static final String CRITERIO_OFE = "CAM_OCRO_OCO_";

	/** CLAVE_LISTACOLECTIVOS (de los tres procesos): datos(0) todos los colectivos, para anadir (estado "3", como el catalogo de ComprobacionDisponibilidad). */
	static void listaColectivos(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList colectivos = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("COLECTIVO")) {
			InfoColectivo colectivo = Colectivos.infoColectivo(fila);
			colectivo.put("CAM_ESTADO", "3");
			colectivos.add(colectivo);
		}
		ip.getDatos().clear();
		ip.addDatos(colectivos);
	}

	/** MANCRITORDPRIOGEN CLAVE_MANORDPRIOGEN: datos(0) la configuracion general. */
	static void consultarGeneral(InfoProceso ip, ConjuntoDatos datos) {
		ip.getDatos().clear();
		ip.addDatos(conf(datos, general(datos)));
	}

	/** MANCRITORDPRIOGEN CLAVE_MANORDPRIOGENALTA: datos(0) la configuracion general de la pantalla, que se guarda. */
	static void guardarGeneral(InfoProceso ip, ConjuntoDatos datos) {
		guardarConf(ip, datos, null, (Map) ip.getDatos(0), "CAM_CTF_CTF_ORD_TIP_OFE", "CAM_CTF_CTF_ORD_OFE");
	}

	/** MANCRITORDPRIOTIPOFE CLAVE_MANORDPRIOTIPOFE: datos(0) el tipo de oferta -> datos(0) su configuracion (sin CAM_ORD_ORD_SEC si no tiene). */
	static void consultarTipo(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> fila = datos.fila("ORDPRIO", "CAM_CTF_TIP_OFE_COD", (String) ip.getDatos(0));
		InfoConfBusqueda conf = fila != null ? conf(datos, fila) : new InfoConfBusqueda();
		conf.put("ACTSISTBLO", general(datos).get("ACTSISTBLO"));
		ip.getDatos().clear();
		ip.addDatos(conf);
	}

	/** MANCRITORDPRIOTIPOFE CLAVE_MANORDPRIOTIPOFEALTA: datos(0) la configuracion del tipo CAM_CTF_TIP_OFE_COD; la crea si no tiene. */
	static void guardarTipo(InfoProceso ip, ConjuntoDatos datos) {
		Map conf = (Map) ip.getDatos(0);
		if (conf.get("CAM_CTF_TIP_OFE_COD") == null) {
			ip.getMapaMsgErrores().addError("CAM_CTF_TIP_OFE_COD", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		guardarConf(ip, datos, (String) conf.get("CAM_CTF_TIP_OFE_COD"), conf, "CAM_CTF_CTF_ORD_OFE");
	}

	/** MANCRITORDPRIOTIPOFE CLAVE_MANORDPRIOTIPOFEELI: datos(0) el tipo de oferta, datos(1) CAM_ORD_ORD_SEC de su configuracion, que se borra. */
	static void eliminarTipo(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> fila = datos.fila("ORDPRIO", "CAM_CTF_TIP_OFE_COD", (String) ip.getDatos(0));
		if (fila == null || !fila.get("CAM_ORD_ORD_SEC").equals(ip.getDatos(1))) {
			ip.getMapaMsgErrores().addError("CAM_CTF_TIP_OFE_COD", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		borrarConf(datos, fila);
	}

	/**
	 * MANCRITORDPRIOOFE CLAVE_MANORDPRIOOFE: datos(0) la identificacion de la oferta -> datos(0) sus criterios
	 * (InfoCritOrde: los suyos; si no puede tenerlos, los que le aplican; si puede pero no tiene, ninguno),
	 * datos(1) la configuracion que le aplica (la de su tipo de oferta, o la general), datos(2) la oferta.
	 */
	static void consultarOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		HashMap<String, String> aplica = datos.fila("ORDPRIO", "CAM_CTF_TIP_OFE_COD", oferta.get("CAM_OFE_TIP_OFE"));
		aplica = aplica != null ? aplica : general(datos);
		HashMap<String, String> suya = datos.fila("ORDPRIO", "CAM_OFE_IDE_OFE_BDA", oferta.get("CAM_OFE_IDE_OFE_BDA"));
		if (suya == null && !"S".equals(aplica.get("CAM_CTF_CTF_ORD_OFE"))) {
			suya = aplica;
		}
		InfoCritOrde crit = new InfoCritOrde();
		if (suya != null) {
			for (Map.Entry<String, String> e : suya.entrySet()) {
				if (e.getKey().startsWith(CRITERIO) && !e.getKey().equals("CAM_ORD_ORD_SEC")) {
					crit.put(e.getKey().replace(CRITERIO, CRITERIO_OFE), e.getValue());
				}
			}
			crit.put("AGR_OFER_CRIT_ORDE_COLE", colectivos(datos, suya, ORD, "CAM_OCROC_COP_COD", null));
			crit.put("AGR_OFER_CRIT_ORDE_COLE_PRIO", colectivos(datos, suya, PRIO, "CAM_OCROCP_COP_COD", "CAM_OCROCP_OCP_PRIO"));
		}
		crit.put("ACTSISTBLO", general(datos).get("ACTSISTBLO"));
		crit.put("CAM_CTF_TIP_OFE_COD", oferta.get("CAM_OFE_TIP_OFE"));
		InfoConfBusqueda conf = conf(datos, aplica);
		ip.getDatos().clear();
		ip.addDatos(crit);
		ip.addDatos(conf);
		ip.addDatos(Ofertas.infoOfe(oferta));
	}

	/** MANCRITORDPRIOOFE CLAVE_MANORDPRIOOFEALTA: datos(0) la oferta con sus criterios (AGR_OFER_CRIT_ORDE); la crea si no tiene. */
	static void guardarOferta(InfoProceso ip, ConjuntoDatos datos) {
		Map oferta = (Map) ip.getDatos(0);
		String ofeSec = (String) oferta.get("CAM_OFE_IDE_OFE_BDA");
		if (datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", ofeSec) == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		Map crit = (Map) oferta.get("AGR_OFER_CRIT_ORDE");
		List ord = (List) crit.get("AGR_OFER_CRIT_ORDE_COLE");
		List prio = (List) crit.get("AGR_OFER_CRIT_ORDE_COLE_PRIO");
		if (!existen(ip, datos, ord, "CAM_OCROC_COP_COD") || !existen(ip, datos, prio, "CAM_OCROCP_COP_COD")) {
			return;
		}
		HashMap<String, String> fila = datos.fila("ORDPRIO", "CAM_OFE_IDE_OFE_BDA", ofeSec);
		fila = fila != null ? fila : nueva(datos, "CAM_OFE_IDE_OFE_BDA", ofeSec);
		guardarCriterios(fila, crit, CRITERIO_OFE);
		guardarColectivos(datos, fila, ORD, ord, "CAM_OCROC_COP_COD", null);
		guardarColectivos(datos, fila, PRIO, prio, "CAM_OCROCP_COP_COD", "CAM_OCROCP_OCP_PRIO");
	}

	/** MANCRITORDPRIOOFE CLAVE_MANORDPRIOELI: datos(0) la oferta, cuyos criterios propios se borran. */
	static void eliminarOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> fila = datos.fila("ORDPRIO", "CAM_OFE_IDE_OFE_BDA", (String) ((Map) ip.getDatos(0)).get("CAM_OFE_IDE_OFE_BDA"));
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		borrarConf(datos, fila);
	}

	/** La configuracion general: la fila de ORDPRIO sin tipo de oferta ni oferta. */
	private static HashMap<String, String> general(ConjuntoDatos datos) {
		for (HashMap<String, String> fila : datos.filas("ORDPRIO")) {
			if (fila.get("CAM_CTF_TIP_OFE_COD") == null && fila.get("CAM_OFE_IDE_OFE_BDA") == null) {
				return fila;
			}
		}
		throw new IllegalStateException("datos.txt sin configuracion general de ordenacion (ORDPRIO)");
	}

	/** La configuracion como InfoConfBusqueda: sus campos, ACTSISTBLO de la general y sus listas de colectivos. */
	private static InfoConfBusqueda conf(ConjuntoDatos datos, HashMap<String, String> fila) {
		InfoConfBusqueda conf = new InfoConfBusqueda();
		conf.putAll(fila);
		conf.put("ACTSISTBLO", general(datos).get("ACTSISTBLO"));
		conf.put("AGR_COLECTIVOS_ORDENACION", colectivos(datos, fila, ORD, "CAM_COC_COP_COD", null));
		conf.put("AGR_PRIORIT_ORDENACION", colectivos(datos, fila, PRIO, "CAM_PRI_COP_COD", "CAM_PRI_CCR_PRIO"));
		return conf;
	}

	/** Los colectivos de la lista de la configuracion, con su codigo y su prioridad bajo los nombres que lee la tabla y estado "1" (los configurados de ComprobacionDisponibilidad). */
	private static ArrayList colectivos(ConjuntoDatos datos, HashMap<String, String> conf, String lista, String codigo, String prioridad) {
		ArrayList colectivos = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("ORDPRIOCOL", "CAM_ORD_ORD_SEC", conf.get("CAM_ORD_ORD_SEC"))) {
			if (lista.equals(fila.get("CAM_ORD_COL_LISTA"))) {
				InfoColectivo colectivo = Colectivos.infoColectivo(Colectivos.colectivo(datos, fila.get("CAM_COC_COP_COD")));
				colectivo.put(codigo, fila.get("CAM_COC_COP_COD"));
				colectivo.put("CAM_ESTADO", "1");
				if (prioridad != null) {
					colectivo.put(prioridad, fila.get("CAM_PRI_CCR_PRIO"));
				}
				colectivos.add(colectivo);
			}
		}
		return colectivos;
	}

	/**
	 * Guarda en la configuracion general (tipo null) o en la del tipo de oferta (que se crea si no tiene) sus
	 * criterios, los indicadores dados y sus colectivos.
	 */
	private static void guardarConf(InfoProceso ip, ConjuntoDatos datos, String tipo, Map conf, String... indicadores) {
		List ord = (List) conf.get("AGR_COLECTIVOS_ORDENACION");
		List prio = (List) conf.get("AGR_PRIORIT_ORDENACION");
		if (!existen(ip, datos, ord, "CAM_COC_COP_COD") || !existen(ip, datos, prio, "CAM_PRI_COP_COD")) {
			return;
		}
		HashMap<String, String> fila = tipo == null ? general(datos) : datos.fila("ORDPRIO", "CAM_CTF_TIP_OFE_COD", tipo);
		fila = fila != null ? fila : nueva(datos, "CAM_CTF_TIP_OFE_COD", tipo);
		guardarCriterios(fila, conf, CRITERIO);
		for (String indicador : indicadores) {
			fila.put(indicador, (String) conf.get(indicador));
		}
		guardarColectivos(datos, fila, ORD, ord, "CAM_COC_COP_COD", null);
		guardarColectivos(datos, fila, PRIO, prio, "CAM_PRI_COP_COD", "CAM_PRI_CCR_PRIO");
	}

	/** Los campos de criterio de la pantalla (con su prefijo) pasan a la fila como CAM_ORD_ORD_*; los vacios se quitan. */
	private static void guardarCriterios(HashMap<String, String> fila, Map pantalla, String prefijo) {
		for (Iterator it = pantalla.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String campo = ((String) e.getKey()).replace(prefijo, CRITERIO);
			if (((String) e.getKey()).startsWith(prefijo) && !campo.equals("CAM_ORD_ORD_SEC")) {
				if (e.getValue() == null) {
					fila.remove(campo);
				} else {
					fila.put(campo, (String) e.getValue());
				}
			}
		}
	}

	/** Los colectivos de la lista sustituyen a los que tenia la configuracion en ella. */
	private static void guardarColectivos(ConjuntoDatos datos, HashMap<String, String> conf, String lista, List filas, String codigo, String prioridad) {
		datos.filas("ORDPRIOCOL").removeIf(f -> f.get("CAM_ORD_ORD_SEC").equals(conf.get("CAM_ORD_ORD_SEC")) && lista.equals(f.get("CAM_ORD_COL_LISTA")));
		for (Object o : filas) {
			if ("2".equals(((Map) o).get("CAM_ESTADO"))) {
				continue; // quitado en la pantalla
			}
			HashMap<String, String> fila = new HashMap<>();
			fila.put("CAM_ORD_ORD_SEC", conf.get("CAM_ORD_ORD_SEC"));
			fila.put("CAM_ORD_COL_LISTA", lista);
			fila.put("CAM_COC_COP_COD", (String) ((Map) o).get(codigo));
			if (prioridad != null) {
				fila.put("CAM_PRI_CCR_PRIO", (String) ((Map) o).get(prioridad));
			}
			datos.anadir("ORDPRIOCOL", fila);
		}
	}

	/** Si existen todos los colectivos de la lista; si no, el error del primero que no. */
	private static boolean existen(InfoProceso ip, ConjuntoDatos datos, List filas, String codigo) {
		for (Object o : filas) {
			if (Colectivos.colectivo(datos, ((Map) o).get(codigo)) == null) {
				ip.getMapaMsgErrores().addError("CAM_COC_COP_COD", ServidorSimulado.ERR_NO_EXISTE);
				return false;
			}
		}
		return true;
	}

	/** Una configuracion nueva del ambito (tipo de oferta u oferta), con el siguiente CAM_ORD_ORD_SEC. */
	private static HashMap<String, String> nueva(ConjuntoDatos datos, String ambito, String valor) {
		int sec = 0;
		for (HashMap<String, String> fila : datos.filas("ORDPRIO")) {
			sec = Math.max(sec, Integer.parseInt(fila.get("CAM_ORD_ORD_SEC")));
		}
		HashMap<String, String> fila = new HashMap<>();
		fila.put("CAM_ORD_ORD_SEC", String.valueOf(sec + 1));
		fila.put(ambito, valor);
		datos.anadir("ORDPRIO", fila);
		return fila;
	}

	private static void borrarConf(ConjuntoDatos datos, HashMap<String, String> fila) {
		datos.borrar("ORDPRIOCOL", "CAM_ORD_ORD_SEC", fila.get("CAM_ORD_ORD_SEC"));
		datos.filas("ORDPRIO").remove(fila);
	}
}
