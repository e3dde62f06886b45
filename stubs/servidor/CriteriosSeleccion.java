/*
 * Stand-in del servidor de aplicaciones: configuracion de los criterios de seleccion de candidatos, la general
 * (MANCRISELCONFGEN), la de cada tipo de oferta (MANCRISELTIPOFE) y los criterios ponderados propios de una oferta
 * (MANCRISELPONDOFE). Tablas de datos.txt: CONFCRISEL (configuraciones), CRISELGRAL, CRISELTIPOFE y CRISELOFE
 * (sus criterios), unidas a CRITERIO.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoConfBusqueda;
import net.obj.InfoCriteriosSeleccion;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

class CriteriosSeleccion {

	/** Campos de CRITERIO que lleva cada fila, tambien los que el criterio no tiene (a null). */
	private static final List<String> CAMPOS_CRITERIO = List.of("CAM_CRI_CRI_NOM", "CAM_CRI_DEF_COD_OFE", "CAM_CRI_DEF_COD_OFE_DESC",
			"CAM_CRI_DEF_COD_DEM", "CAM_CRI_DEF_COD_DEM_DESC");

	/* ******************************* Configuracion general (MANCRISELCONFGEN) ******************************* */

	/** CLAVE_CONSULTA_MANTENI_CRISELGRAL: datos(0) filtro {CAM_CRI_CRI_NOM} -> datos(0) la configuracion general con sus criterios, o null. */
	static void consultarGeneral(InfoProceso ip, ConjuntoDatos datos) {
		String nombre = (String) ((Map) ip.getDatos(0)).get("CAM_CRI_CRI_NOM");
		HashMap<String, String> general = configuracion(datos, null);
		ip.getDatos().clear();
		if (general == null) {
			ip.addDatos(null);
			return;
		}
		ArrayList criterios = new ArrayList();
		for (InfoCriteriosSeleccion criterio : criteriosGenerales(datos)) {
			String nom = (String) criterio.get("CAM_CRI_CRI_NOM");
			if (nombre == null || nom.toLowerCase().contains(nombre.trim().toLowerCase())) {
				criterio.put("CAM_CRI_VIGENCIA", vigente(criterio) ? "S" : "N");
				criterios.add(criterio);
			}
		}
		InfoConfBusqueda conf = infoConf(general);
		conf.setCriteriosSelec(criterios);
		ip.addDatos(conf);
	}

	/** CLAVE_MODIFICA_MANTENI_CRISELGRAL: datos(0) la configuracion con los criterios cambiados (los de la tabla). */
	static void modificarGeneral(InfoProceso ip, ConjuntoDatos datos) {
		InfoConfBusqueda conf = (InfoConfBusqueda) ip.getDatos(0);
		if (configuracionOError(ip, datos, (String) conf.get("CAM_CTF_CTF_SEC")) == null) {
			return;
		}
		List<HashMap<String, String>> filas = new ArrayList<>();
		for (Object o : conf.getCriteriosSelec()) {
			HashMap<String, String> fila = datos.fila("CRISELGRAL", "CAM_CRI_CRI_ID", (String) ((Map) o).get("CAM_CRI_CRI_ID"));
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_CRI_CRI_ID", ServidorSimulado.ERR_NO_EXISTE);
				return;
			}
			filas.add(fila);
		}
		for (int i = 0; i < filas.size(); i++) {
			copiar((Map) conf.getCriteriosSelec().get(i), filas.get(i), "CAM_CRI_CRI_IND_POND", "CAM_CRI_CRI_PESO", "CAM_CRI_CRI_FEC_INI",
					"CAM_CRI_CRI_FEC_FIN");
		}
	}

	/**
	 * CLAVE_MOD_CONF_MANTENI_CRISELGRAL y CLAVE_MOD_CONF_MANTENI_CRISELTIOF: datos(0) la configuracion con sus
	 * indicadores de ponderacion cambiados -> datos(0) la configuracion guardada.
	 */
	static void modificarConfiguracion(InfoProceso ip, ConjuntoDatos datos) {
		Map conf = (Map) ip.getDatos(0);
		HashMap<String, String> fila = configuracionOError(ip, datos, (String) conf.get("CAM_CTF_CTF_SEC"));
		if (fila == null) {
			return;
		}
		for (String indicador : List.of("CAM_CTF_CTF_POND_TIP_OFE", "CAM_CTF_CTF_POND_OFE")) {
			if (conf.get(indicador) != null && fila.containsKey(indicador)) {
				fila.put(indicador, (String) conf.get(indicador));
			}
		}
		ip.getDatos().clear();
		ip.addDatos(infoConf(fila));
	}

	/* ******************************* Por tipo de oferta (MANCRISELTIPOFE) ******************************* */

	/**
	 * CONSULTA_MANTENI_CRISELTIOF: datos(0) el tipo de oferta -> [0] indicador general de ponderar por tipo, [1] el
	 * tipo si tiene criterios propios, [2] sus criterios (claves CRO) o los generales (claves CRI), [3] indicador de
	 * ponderar por oferta, [4] secuencia de la configuracion del tipo, [5] esa configuracion, [6] la general, [7] caso.
	 */
	static void consultarTipo(InfoProceso ip, ConjuntoDatos datos) {
		String tipo = (String) ip.getDatos(0);
		if (ip.getInterfaceTV().getElemento("TIPODEOFER", tipo, "CAM_CTF_TIP_OFE_COD") == null) {
			ip.getMapaMsgErrores().addError("CAM_CTF_TIP_OFE_COD", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		HashMap<String, String> general = configuracion(datos, null);
		ip.getDatos().clear();
		if (general == null) {
			for (int i = 0; i < 7; i++) {
				ip.addDatos(null);
			}
			ip.addDatos("CASOCRI_SIN_CONFGRAL");
			return;
		}
		HashMap<String, String> conf = configuracion(datos, tipo);
		List<InfoCriteriosSeleccion> propios = conf == null ? new ArrayList<>() : criteriosTipo(datos, conf.get("CAM_CTF_CTF_SEC"));
		ip.addDatos(general.get("CAM_CTF_CTF_POND_TIP_OFE"));
		ip.addDatos(propios.isEmpty() ? null : tipo);
		ip.addDatos(new ArrayList(propios.isEmpty() ? criteriosGenerales(datos) : propios));
		ip.addDatos((conf == null ? general : conf).get("CAM_CTF_CTF_POND_OFE"));
		ip.addDatos(conf == null ? null : conf.get("CAM_CTF_CTF_SEC"));
		ip.addDatos(conf == null ? null : infoConf(conf));
		ip.addDatos(infoConf(general));
		ip.addDatos(conf == null ? "CASOTIPOFE_GENRAL_INSE_INSE" : (propios.isEmpty() ? "CASOTIPOFE_GENRAL_INSE_MODI" : null));
	}

	/** CLAVE_INS_CONF_MANTENI_CRISELTIOF: datos(0) la general con el tipo e indicador -> datos(0) la configuracion nueva del tipo. */
	static void insertarConfTipo(InfoProceso ip, ConjuntoDatos datos) {
		Map conf = (Map) ip.getDatos(0);
		String tipo = (String) conf.get("CAM_CTF_TIP_OFE_COD");
		if (tipo == null || ip.getInterfaceTV().getElemento("TIPODEOFER", tipo, "CAM_CTF_TIP_OFE_COD") == null) {
			ip.getMapaMsgErrores().addError("CAM_CTF_TIP_OFE_COD", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		int sec = 0;
		for (HashMap<String, String> otra : datos.filas("CONFCRISEL")) {
			sec = Math.max(sec, Integer.parseInt(otra.get("CAM_CTF_CTF_SEC")));
		}
		HashMap<String, String> fila = new HashMap<>();
		fila.put("CAM_CTF_CTF_SEC", String.valueOf(sec + 1));
		fila.put("CAM_CTF_TIP_OFE_COD", tipo);
		fila.put("CAM_CTF_CTF_POND_OFE", (String) conf.get("CAM_CTF_CTF_POND_OFE"));
		datos.anadir("CONFCRISEL", fila);
		ip.getDatos().clear();
		ip.addDatos(infoConf(fila));
	}

	/** CLAVE_INSERTAR_MANTENI_CRISELTIOF: criterios (con CAM_CRO_CTF_SEC) que pasan a ser los propios del tipo -> datos(0) la configuracion con ellos. */
	static void insertarTipo(InfoProceso ip, ConjuntoDatos datos) {
		List criterios = ((InfoConfBusqueda) ip.getDatos(0)).getCriteriosSelec();
		String sec = criterios.isEmpty() ? null : (String) ((Map) criterios.get(0)).get("CAM_CRO_CTF_SEC");
		HashMap<String, String> conf = configuracionOError(ip, datos, sec);
		if (conf == null || !criteriosExisten(ip, datos, criterios, "CAM_CRI_CRI_ID")) {
			return;
		}
		datos.borrar("CRISELTIPOFE", "CAM_CRO_CTF_SEC", sec);
		for (Object o : criterios) {
			HashMap<String, String> fila = new HashMap<>();
			fila.put("CAM_CRO_CTF_SEC", sec);
			copiar((Map) o, fila, "CAM_CRI_CRI_ID", "CAM_CRO_CRO_IND_POND", "CAM_CRO_CRO_PESO");
			datos.anadir("CRISELTIPOFE", fila);
		}
		InfoConfBusqueda respuesta = infoConf(conf);
		respuesta.setCriteriosSelec(new ArrayList(criteriosTipo(datos, sec)));
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/** CLAVE_MODIFICA_MANTENI_CRISELTIOF: datos(0) la configuracion del tipo con sus criterios cambiados. */
	static void modificarTipo(InfoProceso ip, ConjuntoDatos datos) {
		InfoConfBusqueda conf = (InfoConfBusqueda) ip.getDatos(0);
		String sec = (String) conf.get("CAM_CTF_CTF_SEC");
		if (configuracionOError(ip, datos, sec) == null) {
			return;
		}
		List<HashMap<String, String>> filas = new ArrayList<>();
		for (Object o : conf.getCriteriosSelec()) {
			HashMap<String, String> fila = filaDe(datos.filas("CRISELTIPOFE", "CAM_CRO_CTF_SEC", sec), "CAM_CRI_CRI_ID", (String) ((Map) o).get("CAM_CRI_CRI_ID"));
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_CRI_CRI_ID", ServidorSimulado.ERR_NO_EXISTE);
				return;
			}
			filas.add(fila);
		}
		for (int i = 0; i < filas.size(); i++) {
			copiar((Map) conf.getCriteriosSelec().get(i), filas.get(i), "CAM_CRO_CRO_IND_POND", "CAM_CRO_CRO_PESO");
		}
	}

	/** CLAVE_ELIMINAR_MANTENI_CRISELTIOF: datos(0) la secuencia de la configuracion del tipo, que se queda sin criterios propios. */
	static void eliminarTipo(InfoProceso ip, ConjuntoDatos datos) {
		String sec = (String) ip.getDatos(0);
		if (datos.filas("CRISELTIPOFE", "CAM_CRO_CTF_SEC", sec).isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_CTF_CTF_SEC", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		datos.borrar("CRISELTIPOFE", "CAM_CRO_CTF_SEC", sec);
	}

	/* ******************************* De una oferta (MANCRISELPONDOFE) ******************************* */

	/**
	 * CLAVE_CONSULTA_MANTENI_CRISELPONDOFE: datos(0) la identificacion de la oferta -> [0] caso, [1] criterios
	 * ponderados (los propios de la oferta, o los de su tipo o generales), [2] configuracion aplicada, [3] tipo de la
	 * oferta, [4] su CAM_OFE_IDE_OFE_BDA, [5] criterios obligatorios del tipo o generales.
	 * Caso CASOCRIOFE_IND{GRAL|TIP}{SI|NO}_CRI{OFE|GRAL|TIPOFE}: configuracion del tipo de la oferta o general, si
	 * permite ponderar por oferta, y de donde vienen los criterios; CASOCRIOFE_OBLI si todos son obligatorios.
	 */
	static void consultarOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		HashMap<String, String> general = configuracion(datos, null);
		ip.getDatos().clear();
		if (general == null) {
			ip.addDatos("CASOCRI_SIN_CONFGRAL");
			return;
		}
		String tipo = oferta.get("CAM_OFE_TIP_OFE");
		String ofeSec = oferta.get("CAM_OFE_IDE_OFE_BDA");
		HashMap<String, String> conf = configuracion(datos, tipo);
		boolean pondera = "S".equals((conf == null ? general : conf).get("CAM_CTF_CTF_POND_OFE"));
		String caso = "CASOCRIOFE_IND" + (conf == null ? "GRAL" : "TIP") + (pondera ? "SI" : "NO");
		ArrayList ponderados = new ArrayList();
		ArrayList obligatorios = new ArrayList();
		if (!datos.filas("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", ofeSec).isEmpty()) {
			caso += "_CRIOFE";
			ponderados.addAll(criteriosOferta(datos, ofeSec));
		} else {
			caso += conf == null ? "_CRIGRAL" : "_CRITIPOFE";
			List<InfoCriteriosSeleccion> criterios = conf == null ? criteriosGenerales(datos) : criteriosTipo(datos, conf.get("CAM_CTF_CTF_SEC"));
			if (criterios.isEmpty()) { // el tipo sin criterios propios usa los generales
				for (InfoCriteriosSeleccion criterio : criteriosGenerales(datos)) {
					criterio.put("CAM_CRO_CRO_IND_POND", criterio.remove("CAM_CRI_CRI_IND_POND"));
					criterio.put("CAM_CRO_CRO_PESO", criterio.remove("CAM_CRI_CRI_PESO"));
					criterios.add(criterio);
				}
			}
			for (InfoCriteriosSeleccion criterio : criterios) {
				boolean ponderado = "S".equals(criterio.get(conf == null ? "CAM_CRI_CRI_IND_POND" : "CAM_CRO_CRO_IND_POND"));
				(ponderado ? ponderados : obligatorios).add(criterio);
			}
			if (pondera && ponderados.isEmpty()) {
				caso = "CASOCRIOFE_OBLI";
			}
		}
		ip.addDatos(caso);
		ip.addDatos(ponderados);
		ip.addDatos(infoConf(conf == null ? general : conf));
		ip.addDatos(tipo);
		ip.addDatos(ofeSec);
		ip.addDatos(obligatorios);
	}

	/** CLAVE_INSERTAR_MANTENI_CRISELPONDOFE: [0] la oferta (CAM_OFE_IDE_OFE_BDA) con sus criterios nuevos, [1] caso -> datos(0) la oferta con ellos. */
	static void insertarOferta(InfoProceso ip, ConjuntoDatos datos) {
		InfoOfe ofe = (InfoOfe) ip.getDatos(0);
		String ofeSec = (String) ofe.get("CAM_OFE_IDE_OFE_BDA");
		HashMap<String, String> oferta = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", ofeSec);
		if (oferta == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		if (!criteriosExisten(ip, datos, ofe.getCriteriosSeleccion(), "CAM_OCRS_CRI_ID")) {
			return;
		}
		datos.borrar("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", ofeSec);
		for (Object o : ofe.getCriteriosSeleccion()) {
			HashMap<String, String> fila = new HashMap<>();
			fila.put("CAM_OFE_IDE_OFE_BDA", ofeSec);
			copiar((Map) o, fila, "CAM_OCRS_CRI_ID", "CAM_OCRS_OCS_IND_POND", "CAM_OCRS_OCS_PESO", "CAM_OCRS_OCS_PRIO");
			datos.anadir("CRISELOFE", fila);
		}
		InfoOfe respuesta = Ofertas.infoOfe(oferta);
		respuesta.setCriteriosSeleccion(new ArrayList(criteriosOferta(datos, ofeSec)));
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/** CLAVE_MODIFICA_MANTENI_CRISELPONDOFE: [0] oferta con los criterios ponderados cambiados, [1] la identificacion de la oferta. */
	static void modificarOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(1));
		if (oferta == null) {
			return;
		}
		List criterios = ((InfoOfe) ip.getDatos(0)).getCriteriosSeleccion();
		List<HashMap<String, String>> filas = new ArrayList<>();
		for (Object o : criterios) {
			HashMap<String, String> fila = filaDe(datos.filas("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", oferta.get("CAM_OFE_IDE_OFE_BDA")), "CAM_OCRS_CRI_ID",
					(String) ((Map) o).get("CAM_OCRS_CRI_ID"));
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_OCRS_CRI_ID", ServidorSimulado.ERR_NO_EXISTE);
				return;
			}
			filas.add(fila);
		}
		for (int i = 0; i < filas.size(); i++) {
			copiar((Map) criterios.get(i), filas.get(i), "CAM_OCRS_OCS_PESO", "CAM_OCRS_OCS_PRIO");
		}
	}

	/** CLAVE_ELIMINA_MANTENI_CRISELPONDOFE: datos(0) la identificacion de la oferta, que vuelve a la configuracion de su tipo o general. */
	static void eliminarOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		String ofeSec = oferta.get("CAM_OFE_IDE_OFE_BDA");
		if (datos.filas("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", ofeSec).isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		datos.borrar("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", ofeSec);
	}

	/* ******************************* Ayudas ******************************* */

	/** La configuracion del tipo de oferta, o la general con tipo null; null si no hay. */
	private static HashMap<String, String> configuracion(ConjuntoDatos datos, String tipo) {
		for (HashMap<String, String> fila : datos.filas("CONFCRISEL")) {
			if (tipo == null ? fila.get("CAM_CTF_TIP_OFE_COD") == null : tipo.equals(fila.get("CAM_CTF_TIP_OFE_COD"))) {
				return fila;
			}
		}
		return null;
	}

	private static HashMap<String, String> configuracionOError(InfoProceso ip, ConjuntoDatos datos, String sec) {
		HashMap<String, String> fila = datos.fila("CONFCRISEL", "CAM_CTF_CTF_SEC", sec);
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_CTF_CTF_SEC", ServidorSimulado.ERR_NO_EXISTE);
		}
		return fila;
	}

	private static InfoConfBusqueda infoConf(HashMap<String, String> fila) {
		InfoConfBusqueda conf = new InfoConfBusqueda();
		conf.putAll(fila);
		return conf;
	}

	/** El criterio (CRITERIO) con los campos de la fila de su configuracion y sus fechas de la general. */
	private static InfoCriteriosSeleccion criterio(ConjuntoDatos datos, String criId, HashMap<String, String> fila) {
		HashMap<String, String> cri = datos.fila("CRITERIO", "CAM_CRI_CRI_ID", criId);
		HashMap<String, String> general = datos.fila("CRISELGRAL", "CAM_CRI_CRI_ID", criId);
		InfoCriteriosSeleccion criterio = new InfoCriteriosSeleccion();
		criterio.put("CAM_CRI_CRI_ID", criId);
		for (String campo : CAMPOS_CRITERIO) {
			criterio.put(campo, cri == null ? null : cri.get(campo));
		}
		criterio.put("CAM_CRI_CRI_FEC_INI", general == null ? null : general.get("CAM_CRI_CRI_FEC_INI"));
		criterio.put("CAM_CRI_CRI_FEC_FIN", general == null ? null : general.get("CAM_CRI_CRI_FEC_FIN"));
		criterio.putAll(fila);
		return criterio;
	}

	private static List<InfoCriteriosSeleccion> criteriosGenerales(ConjuntoDatos datos) {
		List<InfoCriteriosSeleccion> criterios = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas("CRISELGRAL")) {
			criterios.add(criterio(datos, fila.get("CAM_CRI_CRI_ID"), fila));
		}
		return criterios;
	}

	private static List<InfoCriteriosSeleccion> criteriosTipo(ConjuntoDatos datos, String sec) {
		List<InfoCriteriosSeleccion> criterios = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas("CRISELTIPOFE", "CAM_CRO_CTF_SEC", sec)) {
			criterios.add(criterio(datos, fila.get("CAM_CRI_CRI_ID"), fila));
		}
		return criterios;
	}

	/** Los criterios ponderados propios de la oferta (los obligatorios no tienen prioridad). */
	private static List<InfoCriteriosSeleccion> criteriosOferta(ConjuntoDatos datos, String ofeSec) {
		List<InfoCriteriosSeleccion> criterios = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas("CRISELOFE", "CAM_OFE_IDE_OFE_BDA", ofeSec)) {
			if (fila.get("CAM_OCRS_OCS_PRIO") != null) {
				criterios.add(criterio(datos, fila.get("CAM_OCRS_CRI_ID"), fila));
			}
		}
		return criterios;
	}

	/** Si cada criterio de la lista (su clave de id) existe en CRITERIO; si no, anade el error. */
	private static boolean criteriosExisten(InfoProceso ip, ConjuntoDatos datos, List criterios, String claveId) {
		for (Object o : criterios) {
			if (datos.fila("CRITERIO", "CAM_CRI_CRI_ID", (String) ((Map) o).get(claveId)) == null) {
				ip.getMapaMsgErrores().addError(claveId, ServidorSimulado.ERR_NO_EXISTE);
				return false;
			}
		}
		return true;
	}

	private static HashMap<String, String> filaDe(List<HashMap<String, String>> filas, String campo, String valor) {
		for (HashMap<String, String> fila : filas) {
			if (fila.get(campo).equals(valor)) {
				return fila;
			}
		}
		return null;
	}

	/** Copia los campos del mapa a la fila; los vacios se quitan de ella. */
	private static void copiar(Map origen, HashMap<String, String> fila, String... campos) {
		for (String campo : campos) {
			Object valor = origen.get(campo);
			if (valor == null || "".equals(valor)) {
				fila.remove(campo);
			} else {
				fila.put(campo, valor.toString());
			}
		}
	}

	private static boolean vigente(Map criterio) {
		try {
			return new UtilCandidatos().estaVigente((String) criterio.get("CAM_CRI_CRI_FEC_INI"), (String) criterio.get("CAM_CRI_CRI_FEC_FIN"));
		} catch (Exception e) {
			return false;
		}
	}
}
