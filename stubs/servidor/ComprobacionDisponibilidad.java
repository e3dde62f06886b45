/*
 * Stand-in del servidor de aplicaciones: configuracion de la comprobacion de disponibilidad, general
 * (MANCOMPRDISPGEN), por tipo de oferta (MANCOMPRDISPTIPOFE) y por oferta (MANCOMPRDISPOFE). Tablas del juego de
 * datos: CONF_DISP (una configuracion; CAM_CTF_TIP_OFE_COD vacio = la general), CONF_DISP_GRUPO (sus grupos) y
 * CONF_DISP_OFE (los grupos propios de una oferta). El grupo "0" marca una configuracion sin grupos propios (grupo
 * especial). Las filas de grupos llevan CAM_ESTADO: "1" los configurados, "3" los del catalogo que se pueden anadir.
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoConfBusqueda;
import net.obj.InfoGruposDisponibilidad;
import net.obj.InfoProceso;

class ComprobacionDisponibilidad {

	/** Error: el tipo de oferta ya tiene configuracion. */
	static final String ERR_CONF_YA_EXISTE = "ERSIM1503";
	/** Codigo del grupo especial: configuracion sin grupos propios. */
	static final String GRUPO_ESPECIAL = "0";

	/** La configuracion del tipo de oferta (null: la general), o null si no hay. */
	private static HashMap<String, String> conf(ConjuntoDatos datos, String tipOfe) {
		return datos.fila("CONF_DISP", "CAM_CTF_TIP_OFE_COD", tipOfe == null ? "" : tipOfe);
	}

	/** Los codigos de grupo de la configuracion (o de la oferta, tabla CONF_DISP_OFE), con el especial si lo tiene. */
	private static List<String> ids(ConjuntoDatos datos, String tabla, String campo, String clave) {
		List<String> ids = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas(tabla, campo, clave)) {
			ids.add(fila.get("CAM_INT_GRU_DIS"));
		}
		return ids;
	}

	private static List<String> idsConf(ConjuntoDatos datos, HashMap<String, String> conf) {
		return ids(datos, "CONF_DISP_GRUPO", "CAM_CTF_CTF_SEC", conf.get("CAM_CTF_CTF_SEC"));
	}

	/** Los grupos de los codigos que cumplen el filtro de la pantalla (tipo y fechas de vigencia), con estado "1". */
	private static ArrayList grupos(ConjuntoDatos datos, List<String> ids, Map filtro) {
		ArrayList grupos = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("GRUPO_DISP")) {
			if (ids.contains(fila.get("CAM_INT_GRU_DIS")) && (filtro.get("CAM_INT_GRU_DEM") == null || filtro.get("CAM_INT_GRU_DEM").equals(fila.get("CAM_INT_GRU_DEM")))
					&& GruposDisponibilidad.entre(fila.get("CAM_INT_FEC_INI_VIG_GRU_DIS"), filtro.get("CAM_COM_DIS_FEC_INI_DES"), filtro.get("CAM_COM_DIS_FEC_INI_HAS"))
					&& GruposDisponibilidad.entre(fila.get("CAM_INT_FEC_FIN_VIG_GRU_DIS"), filtro.get("CAM_COM_DIS_FEC_FIN_DES"), filtro.get("CAM_COM_DIS_FEC_FIN_HAS"))) {
				InfoGruposDisponibilidad grupo = GruposDisponibilidad.grupo(fila);
				grupo.put("CAM_ESTADO", "1");
				grupos.add(grupo);
			}
		}
		return grupos;
	}

	/** La configuracion como la recibe el cliente (sin grupos). */
	private static InfoConfBusqueda infoConf(HashMap<String, String> conf) {
		InfoConfBusqueda icb = new InfoConfBusqueda();
		icb.putAll(conf);
		if ("".equals(conf.get("CAM_CTF_TIP_OFE_COD"))) {
			icb.put("CAM_CTF_TIP_OFE_COD", null);
		}
		return icb;
	}

	/** VACIO sin grupos, GRPIDNULO con el grupo especial, GRPTIPOFE con grupos propios. */
	private static String casoGrupos(ConjuntoDatos datos, HashMap<String, String> conf) {
		List<String> ids = conf == null ? new ArrayList<>() : idsConf(datos, conf);
		return ids.isEmpty() ? "VACIO" : ids.contains(GRUPO_ESPECIAL) ? "GRPIDNULO" : "GRPTIPOFE";
	}

	/** "SI" si el indicador (CAM_CTF_CTF_DISP_TIP_OFE o CAM_CTF_CTF_DISP_OFE) permite configurar el nivel de abajo. */
	private static String ind(HashMap<String, String> conf, String campo) {
		return "S".equals(conf.get(campo)) ? "SI" : "NO";
	}

	/** CLAVE_EXISTE_COMPDISPGRAL: datos(0) el caso de la configuracion general, datos(2) la configuracion. */
	static void existeGeneral(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> general = conf(datos, null);
		ip.getDatos().clear();
		if (general == null) {
			ip.addDatos("CASOCDIS_SIN_CONFGRAL");
			ip.addDatos(null);
			ip.addDatos(null);
			return;
		}
		ip.addDatos("CASOCDISTIPOFE_IND" + ind(general, "CAM_CTF_CTF_DISP_TIP_OFE") + "_" + casoGrupos(datos, general));
		ip.addDatos(null);
		ip.addDatos(infoConf(general));
	}

	/** CLAVE_EXISTE_COMPDISPTIPOFE: datos(0) el tipo -> el caso, la configuracion del tipo (o null) y la general. */
	static void existeTipo(InfoProceso ip, ConjuntoDatos datos) {
		String tipOfe = (String) ip.getDatos(0);
		HashMap<String, String> general = conf(datos, null);
		HashMap<String, String> delTipo = conf(datos, tipOfe);
		ip.getDatos().clear();
		if (general == null) {
			ip.addDatos("CASOCDIS_SIN_CONFGRAL");
		} else {
			ip.addDatos("CASOCDISTIPOFE_IND" + ind(general, "CAM_CTF_CTF_DISP_TIP_OFE") + "_" + casoGrupos(datos, delTipo));
		}
		ip.addDatos(delTipo == null ? null : infoConf(delTipo));
		ip.addDatos(general == null ? null : infoConf(general));
	}

	/**
	 * CLAVE_CONSULTA_COMPDISPTIPOFE (general y por tipo): datos(0) el filtro, datos(1) el tipo (null: la general) ->
	 * datos(0) la configuracion con los grupos que cumplen el filtro, datos(1) los codigos de todos sus grupos, datos(2)
	 * su CAM_CTF_CTF_SEC.
	 */
	static void consultarConf(InfoProceso ip, ConjuntoDatos datos) {
		Map filtro = (Map) ip.getDatos(0);
		HashMap<String, String> conf = conf(datos, (String) ip.getDatos(1));
		if (conf == null) {
			ip.getMapaMsgErrores().addError("CAM_CTF_TIP_OFE_COD", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		List<String> ids = idsConf(datos, conf);
		ids.remove(GRUPO_ESPECIAL);
		InfoConfBusqueda icb = infoConf(conf);
		icb.put("AGR_INT_GRU_DIS", grupos(datos, ids, filtro));
		ip.getDatos().clear();
		ip.addDatos(icb);
		ip.addDatos(new ArrayList(ids));
		ip.addDatos(conf.get("CAM_CTF_CTF_SEC"));
	}

	/** CLAVE_CONSULTA_COMPDISPGRAL (de los tres procesos): datos(0) {CAM_INT_GRU_DEM} -> datos(0) los grupos de ese tipo, para anadir. */
	static void catalogo(InfoProceso ip, ConjuntoDatos datos) {
		String tipo = (String) ((Map) ip.getDatos(0)).get("CAM_INT_GRU_DEM");
		ArrayList grupos = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("GRUPO_DISP", "CAM_INT_GRU_DEM", tipo)) {
			InfoGruposDisponibilidad grupo = GruposDisponibilidad.grupo(fila);
			grupo.put("CAM_ESTADO", "3");
			grupos.add(grupo);
		}
		ip.getDatos().clear();
		ip.addDatos(grupos);
	}

	/** Anade a la tabla los grupos de las filas (sin repetir); un grupo propio quita el especial. */
	private static void anadirGrupos(InfoProceso ip, ConjuntoDatos datos, String tabla, String campo, String clave, List filas) {
		List<String> ids = ids(datos, tabla, campo, clave);
		for (Object o : filas) {
			String id = (String) ((Map) o).get("CAM_INT_GRU_DIS");
			if (!GRUPO_ESPECIAL.equals(id) && datos.fila("GRUPO_DISP", "CAM_INT_GRU_DIS", id) == null) {
				ip.getMapaMsgErrores().addError("CAM_INT_GRU_DIS", ServidorSimulado.ERR_NO_EXISTE);
				return;
			}
		}
		for (Object o : filas) {
			String id = (String) ((Map) o).get("CAM_INT_GRU_DIS");
			if (!ids.contains(id) && !(GRUPO_ESPECIAL.equals(id) && !ids.isEmpty())) {
				HashMap<String, String> fila = new HashMap<>();
				fila.put(campo, clave);
				fila.put("CAM_INT_GRU_DIS", id);
				datos.anadir(tabla, fila);
				ids.add(id);
			}
		}
		if (ids.size() > 1 && ids.contains(GRUPO_ESPECIAL)) {
			quitar(datos, tabla, campo, clave, GRUPO_ESPECIAL);
		}
	}

	/** Quita de la tabla los grupos de las filas; si no queda ninguno, queda el especial. */
	private static void quitarGrupos(ConjuntoDatos datos, String tabla, String campo, String clave, List filas) {
		for (Object o : filas) {
			quitar(datos, tabla, campo, clave, (String) ((Map) o).get("CAM_INT_GRU_DIS"));
		}
		if (ids(datos, tabla, campo, clave).isEmpty()) {
			HashMap<String, String> fila = new HashMap<>();
			fila.put(campo, clave);
			fila.put("CAM_INT_GRU_DIS", GRUPO_ESPECIAL);
			datos.anadir(tabla, fila);
		}
	}

	private static void quitar(ConjuntoDatos datos, String tabla, String campo, String clave, String id) {
		datos.filas(tabla).removeIf(f -> clave.equals(f.get(campo)) && id.equals(f.get("CAM_INT_GRU_DIS")));
	}

	/** La configuracion de ese CAM_CTF_CTF_SEC; si no existe, anade el error y devuelve null. */
	private static HashMap<String, String> confOError(InfoProceso ip, ConjuntoDatos datos, String ctfSec) {
		HashMap<String, String> conf = datos.fila("CONF_DISP", "CAM_CTF_CTF_SEC", ctfSec);
		if (conf == null) {
			ip.getMapaMsgErrores().addError("CAM_CTF_CTF_SEC", ServidorSimulado.ERR_NO_EXISTE);
		}
		return conf;
	}

	/** CLAVE_INSERTA_COMPDISPGRAL / CLAVE_INSERTA_COMPDISPTIPOFE: datos(0) los grupos a anadir, datos(1) el CAM_CTF_CTF_SEC. */
	static void insertarEnConf(InfoProceso ip, ConjuntoDatos datos) {
		String ctfSec = (String) ip.getDatos(1);
		if (confOError(ip, datos, ctfSec) != null) {
			anadirGrupos(ip, datos, "CONF_DISP_GRUPO", "CAM_CTF_CTF_SEC", ctfSec, (List) ip.getDatos(0));
		}
	}

	/** CLAVE_ELIMINA_COMPDISPGRAL / CLAVE_ELIMINA_COMPDISPTIPOFE: datos(0) los grupos a quitar, datos(1) el tipo (null: la general). */
	static void eliminarDeConf(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> conf = conf(datos, (String) ip.getDatos(1));
		if (conf == null) {
			ip.getMapaMsgErrores().addError("CAM_CTF_TIP_OFE_COD", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		quitarGrupos(datos, "CONF_DISP_GRUPO", "CAM_CTF_CTF_SEC", conf.get("CAM_CTF_CTF_SEC"), (List) ip.getDatos(0));
	}

	/** CLAVE_MODCTF_COMPDISPGRAL / CLAVE_MODCTF_COMPDISPTIPOFE: datos(0) la configuracion con sus indicadores -> datos(0) la guardada. */
	static void modificarConf(InfoProceso ip, ConjuntoDatos datos) {
		Map icb = (Map) ip.getDatos(0);
		HashMap<String, String> conf = confOError(ip, datos, (String) icb.get("CAM_CTF_CTF_SEC"));
		if (conf == null) {
			return;
		}
		for (String campo : List.of("CAM_CTF_CTF_DISP_TIP_OFE", "CAM_CTF_CTF_DISP_OFE")) {
			if (icb.get(campo) != null) {
				conf.put(campo, (String) icb.get(campo));
			}
		}
		ip.getDatos().clear();
		ip.addDatos(infoConf(conf));
	}

	/** CLAVE_INSCTF_COMPDISPTIPOFE: datos(0) la configuracion con CAM_CTF_TIP_OFE_COD -> datos(0) la creada, con su CAM_CTF_CTF_SEC. */
	static void crearConfTipo(InfoProceso ip, ConjuntoDatos datos) {
		Map icb = (Map) ip.getDatos(0);
		String tipOfe = (String) icb.get("CAM_CTF_TIP_OFE_COD");
		if (tipOfe == null || conf(datos, tipOfe) != null) {
			ip.getMapaMsgErrores().addError("CAM_CTF_TIP_OFE_COD", ERR_CONF_YA_EXISTE);
			return;
		}
		int mayor = 0;
		for (HashMap<String, String> fila : datos.filas("CONF_DISP")) {
			mayor = Math.max(mayor, Integer.parseInt(fila.get("CAM_CTF_CTF_SEC")));
		}
		HashMap<String, String> conf = new HashMap<>();
		conf.put("CAM_CTF_CTF_SEC", String.valueOf(mayor + 1));
		conf.put("CAM_CTF_TIP_OFE_COD", tipOfe);
		conf.put("CAM_CTF_CTF_DISP_OFE", "S".equals(icb.get("CAM_CTF_CTF_DISP_OFE")) ? "S" : "N");
		datos.anadir("CONF_DISP", conf);
		ip.getDatos().clear();
		ip.addDatos(infoConf(conf));
	}

	/** CLAVE_ELICONF_COMPDISPTIPOFE: datos(0) el CAM_CTF_CTF_SEC; borra la configuracion del tipo y sus grupos (la general no). */
	static void eliminarConfTipo(InfoProceso ip, ConjuntoDatos datos) {
		String ctfSec = (String) ip.getDatos(0);
		HashMap<String, String> conf = datos.fila("CONF_DISP", "CAM_CTF_CTF_SEC", ctfSec);
		if (conf == null || "".equals(conf.get("CAM_CTF_TIP_OFE_COD"))) {
			ip.getMapaMsgErrores().addError("CAM_CTF_CTF_SEC", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		datos.borrar("CONF_DISP", "CAM_CTF_CTF_SEC", ctfSec);
		datos.borrar("CONF_DISP_GRUPO", "CAM_CTF_CTF_SEC", ctfSec);
	}

	/**
	 * CLAVE_EXISTE_COMPDISPOFE: datos(0) la identificacion de la oferta -> datos(0) el caso, datos(1) su
	 * CAM_OFE_IDE_OFE_BDA, datos(2) su tipo. Manda la configuracion de su tipo si la hay (TIP), si no la general (GRAL);
	 * su CAM_CTF_CTF_DISP_OFE dice si la oferta puede tener grupos propios (SI/NO), y los de la oferta son ninguno
	 * (COFENO), el especial (COFETOT) o propios (COFESI).
	 */
	static void existeOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		HashMap<String, String> general = conf(datos, null);
		HashMap<String, String> delTipo = conf(datos, oferta.get("CAM_OFE_TIP_OFE"));
		List<String> ids = ids(datos, "CONF_DISP_OFE", "CAM_OFE_IDE_OFE_BDA", oferta.get("CAM_OFE_IDE_OFE_BDA"));
		String cofe = ids.isEmpty() ? "COFENO" : ids.contains(GRUPO_ESPECIAL) ? "COFETOT" : "COFESI";
		String caso;
		if (general == null) {
			caso = "CASOCDIS_SIN_CONFGRAL";
		} else {
			String nivel = delTipo != null ? "TIP" : "GRAL";
			String ind = ind(delTipo != null ? delTipo : general, "CAM_CTF_CTF_DISP_OFE");
			if ("SI".equals(ind) || cofe.equals("COFETOT")) {
				caso = "CASOCDISOFE_" + nivel + ind + "_" + cofe;
			} else {
				caso = cofe.equals("COFENO") ? "CASOCDISOFE_NO_SE_PUEDE" : "CASOCDISOFE_MODO_CONSULTA";
			}
		}
		ip.getDatos().clear();
		ip.addDatos(caso);
		ip.addDatos(oferta.get("CAM_OFE_IDE_OFE_BDA"));
		ip.addDatos(oferta.get("CAM_OFE_TIP_OFE"));
	}

	/** CLAVE_CONSULTA_COMPDISPOFE: datos(0) el filtro, datos(1) la oferta -> datos(0) sus grupos que lo cumplen, datos(1) los codigos de todos. */
	static void consultarOferta(InfoProceso ip, ConjuntoDatos datos) {
		Map filtro = (Map) ip.getDatos(0);
		String ofeSec = ofertaSecOError(ip, datos, (String) ip.getDatos(1));
		if (ofeSec == null) {
			return;
		}
		List<String> ids = ids(datos, "CONF_DISP_OFE", "CAM_OFE_IDE_OFE_BDA", ofeSec);
		ids.remove(GRUPO_ESPECIAL);
		ip.getDatos().clear();
		ip.addDatos(grupos(datos, ids, filtro));
		ip.addDatos(new ArrayList(ids));
	}

	private static String ofertaSecOError(InfoProceso ip, ConjuntoDatos datos, String ofeSec) {
		if (datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", ofeSec) == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", ServidorSimulado.ERR_NO_EXISTE);
			return null;
		}
		return ofeSec;
	}

	/** CLAVE_INSERTA_COMPDISPOFE: datos(0) los grupos a anadir (o el especial), datos(1) la oferta. */
	static void insertarEnOferta(InfoProceso ip, ConjuntoDatos datos) {
		String ofeSec = ofertaSecOError(ip, datos, (String) ip.getDatos(1));
		if (ofeSec != null) {
			anadirGrupos(ip, datos, "CONF_DISP_OFE", "CAM_OFE_IDE_OFE_BDA", ofeSec, (List) ip.getDatos(0));
		}
	}

	/** CLAVE_ELIMINA_COMPDISPOFE: datos(0) los grupos a quitar, datos(1) la oferta; con datos(2) "ELIMINAR_CONF", toda su configuracion. */
	static void eliminarDeOferta(InfoProceso ip, ConjuntoDatos datos) {
		String ofeSec = ofertaSecOError(ip, datos, (String) ip.getDatos(1));
		if (ofeSec == null) {
			return;
		}
		if ("ELIMINAR_CONF".equals(ip.getDatos(2))) {
			datos.borrar("CONF_DISP_OFE", "CAM_OFE_IDE_OFE_BDA", ofeSec);
		} else {
			quitarGrupos(datos, "CONF_DISP_OFE", "CAM_OFE_IDE_OFE_BDA", ofeSec, (List) ip.getDatos(0));
		}
	}
}
