/*
 * Stand-in del servidor de aplicaciones: conversion en convocatoria de seleccion de los candidatos ponderados de una
 * oferta (CONVERTIR_POND_A_CONV; los de colectivos protegidos, CONVERTIR_POND_A_CONV_PROT) y de los candidatos con
 * resolucion de seleccion (CONVERTIR_RES_A_CONV), y los datos del informe de criterios no cumplidos (INFORME_CAN_PON).
 * Tablas de datos.txt: PONDERADO (candidatos ponderados y su trabajo), CRINOCUMP (sus criterios no cumplidos),
 * RESOLUCION (candidatos con resolucion de seleccion) y CONVOCATORIA (las convocatorias guardadas por las conversiones),
 * unidas a CANDIDATO, OFERTA, PERSONA y CANPROT.
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceTV;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

class Convocatorias {

	/** Error: el candidato {0} no esta pendiente de convocar en la oferta (ni ponderado ni con resolucion). */
	static final String ERR_NO_PENDIENTE = "ERSIM2201";
	/** Error: la oferta {0} no admite mas candidatos convocados. */
	static final String ERR_SIN_PLAZAS = "ERSIM2202";
	/** Error: el candidato {0} ya tiene una convocatoria de seleccion. */
	static final String ERR_YA_CONVOCADO = "ERSIM2203";
	/** Error: el demandante {0} esta de baja o suspendido. */
	static final String ERR_BAJA = "ERCAN0229";
	/** Error: el demandante {0} no es de la comunidad autonoma (su demanda no esta en un estado que lo admita). */
	static final String ERR_ESTADO_DEM = "ERCAN0228";

	/** Estados de la demanda que admiten la convocatoria. */
	private static final List<String> ESTADOS_CONVOCABLES = List.of("I", "G", "C");

	/* ******************************* Candidatos ponderados (CONVERTIR_POND_A_CONV y _PROT) ******************************* */

	/**
	 * CONVERTIR_POND_A_CONV CLAVE_CONS_OFE_POND_A_CONV: datos(0) id de la oferta -> [sus candidatos ponderados aun sin
	 * convocar..., la oferta].
	 */
	static void ponderadosOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		List<InfoCandidato> ponderados = ponderados(datos, datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA")));
		if (ponderados.isEmpty()) {
			ip.getMapaMsgErrores().addError(ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.getDatos().clear();
		ponderados.forEach(ip::addDatos);
		ip.addDatos(infoOfe(datos, oferta));
	}

	/**
	 * CONVERTIR_POND_A_CONV_PROT CLAVE_CONS_OFE_POND_A_CONV: datos(0) criterios {id de la oferta y documento de
	 * identidad, cada uno opcional} -> datos(0) los candidatos ponderados sin convocar de colectivos protegidos que los
	 * cumplen, datos(1) {CAM_SCC_OFE_SEC: su oferta}.
	 */
	static void ponderadosProtegidos(InfoProceso ip, ConjuntoDatos datos) {
		List<HashMap<String, String>> filas = Protegidos.candidaturas(ip, datos, (Map) ip.getDatos(0));
		if (filas == null) {
			return;
		}
		List<InfoCandidato> ponderados = ponderados(datos, filas);
		if (ponderados.isEmpty()) {
			ip.getMapaMsgErrores().addError(ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		HashMap ofertas = new HashMap();
		for (InfoCandidato c : ponderados) {
			c.putAll(datos.fila("CANPROT", "CAM_SCC_CAN_ID", (String) c.get("CAM_SCC_CAN_ID")));
			String ofeSec = (String) c.get("CAM_SCC_OFE_SEC");
			ofertas.computeIfAbsent(ofeSec, s -> infoOfe(datos, datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", (String) s)));
		}
		ip.getDatos().clear();
		ip.addDatos(new ArrayList(ponderados));
		ip.addDatos(ofertas);
	}

	/**
	 * CLAVE_MODI_TRAB_CAND: datos(0) candidatos ponderados, datos(1) el trabajo (tabla de valores TRABCAN) -> solo
	 * errores; cambia el trabajo de todos o, si alguno no es ponderado o el trabajo no vale, de ninguno.
	 */
	static void cambiarTrabajo(InfoProceso ip, ConjuntoDatos datos) {
		String trabajo = (String) ip.getDatos(1);
		if (trabajo == null) {
			ip.getMapaMsgErrores().addError("CAM_CAN_TRA_CAN", "EROFE0002");
			return;
		}
		if (descripcion(ip, "TRABCAN", trabajo) == null) {
			ip.getMapaMsgErrores().addError("CAM_CAN_TRA_CAN", "EROFE0003");
			return;
		}
		List<HashMap<String, String>> filas = new ArrayList<>();
		for (Object o : (List) ip.getDatos(0)) {
			HashMap<String, String> pond = datos.fila("PONDERADO", "CAM_SCC_CAN_ID", (String) ((Map) o).get("CAM_SCC_CAN_ID"));
			if (pond == null) {
				ip.getMapaMsgErrores().addError(ERR_NO_PENDIENTE, argumento(((Map) o).get("CAM_DEM_IDE_DEM")));
			}
			filas.add(pond);
		}
		if (ip.getMapaMsgErrores().isEmpty()) {
			filas.forEach(f -> f.put("CAM_CAN_TRA_CAN", trabajo));
		}
		ip.getDatos().clear();
	}

	/**
	 * CLAVE_CONV_CAND_POND_SELECC: datos(0) los candidatos elegidos, datos(1) el origen, datos(2) la oferta ->
	 * datos(0) los convocados; de los que no, un error cada uno.
	 */
	static void convocarSeleccionados(InfoProceso ip, ConjuntoDatos datos) {
		List candidatos = (List) ip.getDatos(0);
		convocar(ip, datos, candidatos, candidatos.size(), (Map) ip.getDatos(2), "PONDERADO");
	}

	/**
	 * CLAVE_CONV_CAND_POND_NUMSOLIC: datos(0) los candidatos convertibles por numero, datos(1) los mismos por peso de
	 * mayor a menor, datos(2) el origen, datos(3) cuantos, datos(4) la oferta -> datos(0) los convocados: los de mas
	 * peso que se puedan.
	 */
	static void convocarPorPeso(InfoProceso ip, ConjuntoDatos datos) {
		convocar(ip, datos, (List) ip.getDatos(1), Integer.parseInt((String) ip.getDatos(3)), (Map) ip.getDatos(4), "PONDERADO");
	}

	/** CLAVE_MAS_DATOS_OFE: datos(0) la oferta -> datos(0) la oferta al dia (con sus convocados). */
	static void datosOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		ip.getDatos().clear();
		if (oferta != null) {
			ip.addDatos(infoOfe(datos, oferta));
		}
	}

	/**
	 * CLAVE_NUM_CONV_POND_A_CONV y CLAVE_NUM_CONV_RES_A_CONV: datos(0) la oferta -> datos(0) cuantos candidatos mas
	 * admite convocados: puestos por curriculums por puesto, menos los ya convocados.
	 */
	static void maxConvocables(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(String.valueOf(plazas(datos, oferta)));
	}

	/* ******************************* Resoluciones de seleccion (CONVERTIR_RES_A_CONV) ******************************* */

	/**
	 * CLAVE_CONS_OFE_RES_A_CONV: datos(0) id de la oferta -> [sus candidatos con resolucion de seleccion aun sin
	 * convocar..., la oferta].
	 */
	static void resolucionesOferta(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		List<InfoCandidato> resueltos = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			HashMap<String, String> res = datos.fila("RESOLUCION", "CAM_SCC_CAN_ID", fila.get("CAM_SCC_CAN_ID"));
			if (res != null && !convocado(datos, fila.get("CAM_SCC_CAN_ID"))) {
				InfoCandidato c = Ofertas.candidato(datos, fila);
				c.putAll(res);
				resueltos.add(c);
			}
		}
		if (resueltos.isEmpty()) {
			ip.getMapaMsgErrores().addError(ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.getDatos().clear();
		resueltos.forEach(ip::addDatos);
		ip.addDatos(infoOfe(datos, oferta));
	}

	/**
	 * CLAVE_CONV_CAND_RES_A_CONV: datos(0) los candidatos a convocar, datos(1) el origen, datos(2) la oferta ->
	 * datos(0) los convocados; de los que no, un error cada uno.
	 */
	static void convocarResoluciones(InfoProceso ip, ConjuntoDatos datos) {
		List candidatos = (List) ip.getDatos(0);
		convocar(ip, datos, candidatos, candidatos.size(), (Map) ip.getDatos(2), "RESOLUCION");
	}

	/* ******************************* Informe de criterios no cumplidos (INFORME_CAN_PON) ******************************* */

	/**
	 * CLAVE_CONS: datos(0) la oferta con CAM_SCC_CAN_TIP_SIT (la situacion de cada candidato), datos(1) los candidatos
	 * y la oferta -> datos(1) [[{INFO_OFERTAS: descripciones de la oferta}, {CAM_SCC_CAN_RES_SIT: la de cada
	 * situacion}]]; la peticion sigue en datos(0).
	 */
	static void informeCriterios(InfoProceso ip, ConjuntoDatos datos) {
		Map peticion = (Map) ip.getDatos(0);
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, peticion);
		HashMap infoOfertas = new HashMap();
		if (oferta != null) {
			infoOfertas.put("CAM_OFE_DES_OCU_PRI", oferta.get("CAM_OFE_DES_OCU_PRI"));
			infoOfertas.put("CAM_OFE_NIV_PRO_PRI_DESC", descripcion(ip, "TBTNVPRO", oferta.get("CAM_OFE_NIV_PRO_PRI")));
			infoOfertas.put("CAM_OFE_JOR_TRA", oferta.get("CAM_OFE_JOR_TRA"));
			infoOfertas.put("CAM_OFE_TUR_NOC", oferta.get("CAM_OFE_TUR_NOC"));
			infoOfertas.put("CAM_OFE_TUR_FES", oferta.get("CAM_OFE_TUR_FES"));
			infoOfertas.put("CAM_OFE_PAI_DESC", descripcion(ip, "TBXCPAIS", oferta.get("CAM_OFE_PAI")));
			infoOfertas.put("CAM_OFE_PRO_DESC", descripcion(ip, "TCGPROVI", oferta.get("CAM_OFE_PRO")));
			infoOfertas.put("CAM_OFE_MUN_UBI_DESC", oferta.get("CAM_OFE_MUN_UBI_DESC"));
		}
		ArrayList situaciones = new ArrayList();
		for (Object sit : (List) peticion.get("CAM_SCC_CAN_TIP_SIT")) {
			String desc = descripcion(ip, "TISIODGC", (String) sit);
			situaciones.add(desc == null ? sit : desc);
		}
		ArrayList informe = new ArrayList();
		informe.add(mapa("INFO_OFERTAS", infoOfertas));
		informe.add(mapa("CAM_SCC_CAN_RES_SIT", situaciones));
		ArrayList respuesta = new ArrayList();
		respuesta.add(informe);
		respuestaTrasPeticion(ip, respuesta);
	}

	/** CLAVE_CRITERIOS: datos(0) un criterio no cumplido {CAM_CCP_MOT_NOC} -> datos(1) [el texto del motivo]. */
	static void motivoCriterio(InfoProceso ip, ConjuntoDatos datos) {
		String motivo = (String) ((Map) ip.getDatos(0)).get("CAM_CCP_MOT_NOC");
		String texto = descripcion(ip, "MOTNOCCRI", motivo);
		if (texto == null) {
			ip.getMapaMsgErrores().addError("CAM_CCP_MOT_NOC", ServidorSimulado.ERR_NO_EXISTE);
		}
		ArrayList respuesta = new ArrayList();
		respuesta.add(texto);
		respuestaTrasPeticion(ip, respuesta);
	}

	/** DATOS_ETG_GESTION_GENERAL_CANDIDATOS: datos(0) {CAM_DEM_ENT_GES_IA} -> datos(1) [el nombre de la entidad]. */
	static void nombreEntidad(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> etg = datos.fila("ETG", "CAM_ETG_COD", (String) ((Map) ip.getDatos(0)).get("CAM_DEM_ENT_GES_IA"));
		if (etg == null) {
			ip.getMapaMsgErrores().addError("CAM_DEM_ENT_GES_IA", ServidorSimulado.ERR_NO_EXISTE);
		}
		ArrayList respuesta = new ArrayList();
		respuesta.add(etg == null ? null : etg.get("CAM_ETG_NOM"));
		respuestaTrasPeticion(ip, respuesta);
	}

	/* ******************************* Comunes ******************************* */

	/**
	 * Convoca, en su orden, hasta 'cuantos' de los candidatos de la oferta que estan pendientes en la tabla dada
	 * (PONDERADO o RESOLUCION), sin convocatoria, de alta y con la demanda en un estado que lo admite, mientras la
	 * oferta admita convocados; guarda cada convocatoria en CONVOCATORIA. datos(0) de la respuesta: los convocados.
	 */
	private static void convocar(InfoProceso ip, ConjuntoDatos datos, List candidatos, int cuantos, Map idOfe, String pendientes) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, idOfe);
		ArrayList convocados = new ArrayList();
		int plazas = oferta == null ? 0 : plazas(datos, oferta);
		String fecha = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
		for (int i = 0; oferta != null && i < candidatos.size() && convocados.size() < cuantos; i++) {
			Map c = (Map) candidatos.get(i);
			String canId = (String) c.get("CAM_SCC_CAN_ID");
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", canId);
			HashMap<String, String> persona = fila == null ? null : datos.fila("PERSONA", "CAM_PFS_COD", fila.get("CAM_SCC_PER_COD"));
			ArrayList doc = argumento(persona == null ? canId : Ofertas.infoPfs(persona).get("CAM_DEM_IDE_DEM"));
			if (fila == null || !fila.get("CAM_SCC_OFE_SEC").equals(oferta.get("CAM_OFE_IDE_OFE_BDA"))
					|| datos.fila(pendientes, "CAM_SCC_CAN_ID", canId) == null) {
				ip.getMapaMsgErrores().addError(ERR_NO_PENDIENTE, doc);
			} else if (convocado(datos, canId)) {
				ip.getMapaMsgErrores().addError(ERR_YA_CONVOCADO, doc);
			} else if (!"S".equals(fila.get("BAJA_O_SUSPSININT"))) {
				ip.getMapaMsgErrores().addError(ERR_BAJA, doc);
			} else if (!ESTADOS_CONVOCABLES.contains(persona.get("CAM_DEM_EST_DEM"))) {
				ip.getMapaMsgErrores().addError(ERR_ESTADO_DEM, doc);
			} else if (plazas <= convocados.size()) {
				ip.getMapaMsgErrores().addError(ERR_SIN_PLAZAS, argumento(Ofertas.infoOfe(oferta).get("CAM_OFE_IDE_OFE")));
				break;
			} else {
				HashMap<String, String> convocatoria = new HashMap<>();
				convocatoria.put("CAM_SCC_CAN_ID", canId);
				convocatoria.put("CAM_CNV_ORI", pendientes);
				convocatoria.put("CAM_CNV_FEC", fecha);
				datos.anadir("CONVOCATORIA", convocatoria);
				c.put("CAM_CNV_FEC", fecha);
				convocados.add(c);
			}
		}
		ip.getDatos().clear();
		ip.addDatos(convocados);
	}

	/** Los candidatos ponderados (con fila en PONDERADO) de las filas, sin convocatoria, con su trabajo y sus criterios no cumplidos. */
	private static List<InfoCandidato> ponderados(ConjuntoDatos datos, List<HashMap<String, String>> filas) {
		List<InfoCandidato> ponderados = new ArrayList<>();
		for (HashMap<String, String> fila : filas) {
			String canId = fila.get("CAM_SCC_CAN_ID");
			HashMap<String, String> pond = datos.fila("PONDERADO", "CAM_SCC_CAN_ID", canId);
			if (pond == null || convocado(datos, canId)) {
				continue;
			}
			InfoCandidato c = Ofertas.candidato(datos, fila);
			c.putAll(pond);
			c.put("SITUACION_CAUSA", c.get("CAM_DEM_COD_SIT_ACT") + "/" + c.get("CAM_DEM_CAU_SIT_ACT"));
			ArrayList criterios = new ArrayList();
			for (HashMap<String, String> noc : datos.filas("CRINOCUMP", "CAM_SCC_CAN_ID", canId)) {
				HashMap criterio = new HashMap(noc);
				criterio.put("CAM_CRI_CRI_NOM", datos.fila("CRITERIO", "CAM_CRI_CRI_ID", noc.get("CAM_CCR_CRI_ID")).get("CAM_CRI_CRI_NOM"));
				criterios.add(criterio);
			}
			c.put("AGR_CRIT_NO_CUMP", criterios);
			c.put("AGR_CRITERIOS_NO_CUMPLIDOS", new ArrayList(criterios));
			ponderados.add(c);
		}
		return ponderados;
	}

	/** La oferta con el nombre de la empresa (CAM_EPL_NOM_COM) y el numero de sus candidatos convocados (CAM_OFE_NUM_CONV). */
	private static InfoOfe infoOfe(ConjuntoDatos datos, HashMap<String, String> oferta) {
		InfoOfe info = Ofertas.infoOfe(oferta);
		info.put("CAM_EPL_NOM_COM", oferta.get("CAM_EPR_RAZ_SOC"));
		info.put("CAM_OFE_NUM_CONV", String.valueOf(convocados(datos, oferta)));
		return info;
	}

	/** Cuantos candidatos mas admite convocados la oferta. */
	private static int plazas(ConjuntoDatos datos, HashMap<String, String> oferta) {
		int total = Integer.parseInt(oferta.get("CAM_OFE_NUM_PUE_OFE")) * Integer.parseInt(oferta.get("CAM_OFE_NUM_CVS_PUE"));
		return Math.max(0, total - convocados(datos, oferta));
	}

	private static int convocados(ConjuntoDatos datos, HashMap<String, String> oferta) {
		int n = 0;
		for (HashMap<String, String> fila : datos.filas("CANDIDATO", "CAM_SCC_OFE_SEC", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			if (convocado(datos, fila.get("CAM_SCC_CAN_ID"))) {
				n++;
			}
		}
		return n;
	}

	private static boolean convocado(ConjuntoDatos datos, String canId) {
		return datos.fila("CONVOCATORIA", "CAM_SCC_CAN_ID", canId) != null;
	}

	/** Descripcion del codigo en la tabla de valores que lleva la peticion, o null. */
	private static String descripcion(InfoProceso ip, String tabla, String codigo) {
		InterfaceTV tv = ip.getInterfaceTV();
		return tv == null || codigo == null ? null : tv.getElemento(tabla, codigo, null);
	}

	/** La respuesta en datos(1), tras la peticion que queda en datos(0). */
	private static void respuestaTrasPeticion(InfoProceso ip, Object respuesta) {
		Object peticion = ip.getDatos(0);
		ip.getDatos().clear();
		ip.addDatos(peticion);
		ip.addDatos(respuesta);
	}

	private static HashMap mapa(String clave, Object valor) {
		HashMap m = new LinkedHashMap();
		m.put(clave, valor);
		return m;
	}

	private static ArrayList argumento(Object valor) {
		ArrayList argumentos = new ArrayList();
		argumentos.add(valor);
		return argumentos;
	}
}
