/*
 * Stand-in del servidor de aplicaciones: la consulta previa de una oferta (proceso CONSULTA_PREVIA). Da la oferta
 * con los criterios que ya tiene incorporados, los criterios que se pueden elegir, el intervalo de CVs por puesto y
 * las plantillas; cuenta los demandantes (PERSONA) que cumplen los requisitos de la oferta y los criterios elegidos,
 * y guarda en la oferta los criterios de la ultima consulta (tablas propias CRITCONSPREV y AMBCONSPREV).
 */
package servidor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceAmbitoGeografico;
import net.obj.InfoAmbitoBusquedaCP;
import net.obj.InfoConsultaPrevia;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.obj.TablasValores;

class ConsultaPrevia {

	/** Estados de la demanda que la dejan en alta. */
	static final List<String> DEMANDA_EN_ALTA = List.of("I", "G", "C", "O", "T");
	/** Criterios elegidos en la pantalla: los vinculantes y los que no. */
	private static final String[] VINCULANTES = { "CAM_SOL_CRI_VIN_1", "CAM_SOL_CRI_VIN_2" };
	private static final String[] NO_VINCULANTES = { "CAM_SOL_CRI_NO_VIN_1", "CAM_SOL_CRI_NO_VIN_2", "CAM_SOL_CRI_NO_VIN_3" };
	/** Datos de la ubicacion y la ocupacion de la oferta que la pantalla de criterios muestra con el sufijo _CCP. */
	private static final String[] DATOS_CCP = { "CAM_OFE_AMB_UBI", "CAM_OFE_PAI", "CAM_OFE_COM_AUT", "CAM_OFE_COM_AUT_NUT",
			"CAM_OFE_PRO", "CAM_OFE_MUN_UBI", "CAM_OFE_COD_OCU_PRI", "AGR_OFE_DAT_TIT" };
	/** Tipo de ambito de busqueda -> su campo de codigo. */
	private static final Map<String, String> CAMPO_AMBITO = Map.of("1", "CAM_SABD_CPS_COD", "2", "CAM_SABD_MUN_COD", "3",
			"CAM_SABD_SPR_COD", "4", "CAM_SABD_ISL_COD", "5", "CAM_SABD_PRV_COD", "6", "CAM_SABD_COM_ID", "8", "CAM_SABD_ETG_COD",
			"9", "CAM_SABD_GEG_ID");

	private static TablasValores tablas;

	/**
	 * CONSULTA: datos(0) {infoOfe: identificacion} -> datos(0) {infoOfe: la oferta como InfoConsultaPrevia, con sus
	 * direcciones de seleccion, los datos _CCP y los criterios y ambitos incorporados}; si no existe, EROFE0201.
	 */
	static void consultar(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> fila = Ofertas.oferta(datos, (Map) ((Map) ip.getDatos(0)).get("infoOfe"));
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", "EROFE0201");
			return;
		}
		InfoConsultaPrevia oferta = new InfoConsultaPrevia();
		oferta.putAll(Ofertas.infoOfe(fila));
		String bda = fila.get("CAM_OFE_IDE_OFE_BDA");
		ArrayList direcciones = new ArrayList();
		for (HashMap<String, String> dir : datos.filas("DIRSEL", "CAM_OFE_IDE_OFE_BDA", bda)) {
			HashMap d = new HashMap(dir);
			d.remove("CAM_OFE_IDE_OFE_BDA");
			direcciones.add(d);
		}
		if (!direcciones.isEmpty()) {
			oferta.put("AGR_OFE_DAT_DIR_SEL", direcciones);
		}
		for (String campo : DATOS_CCP) {
			oferta.put(campo + "_CCP", oferta.get(campo));
		}
		HashMap<String, String> criterios = datos.fila("CRITCONSPREV", "CAM_OFE_IDE_OFE_BDA", bda);
		if (criterios != null) {
			oferta.putAll(criterios);
		}
		ArrayList ambitos = new ArrayList();
		for (HashMap<String, String> a : datos.filas("AMBCONSPREV", "CAM_OFE_IDE_OFE_BDA", bda)) {
			InfoAmbitoBusquedaCP ambito = new InfoAmbitoBusquedaCP(null);
			ambito.putAll(a);
			ambito.remove("CAM_OFE_IDE_OFE_BDA");
			ambitos.add(ambito);
		}
		oferta.put("AGR_SOLI_AMB_BUS_DEM", ambitos);
		HashMap respuesta = new HashMap();
		respuesta.put("infoOfe", oferta);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/** BUSQUEDA_CRIT: datos(0) {critObl, critVinc, critNoVinc}: codigo -> descripcion de los criterios de CRITCP. */
	static void criterios(InfoProceso ip, ConjuntoDatos datos) {
		HashMap obligatorios = new HashMap();
		HashMap elegibles = new HashMap();
		for (HashMap<String, String> c : datos.filas("CRITCP")) {
			("OBL".equals(c.get("CAM_CRI_TIPO")) ? obligatorios : elegibles).put(c.get("CAM_CRI_COD"), c.get("CAM_CRI_DES"));
		}
		HashMap respuesta = new HashMap();
		respuesta.put("critObl", obligatorios);
		respuesta.put("critVinc", elegibles);
		respuesta.put("critNoVinc", new HashMap(elegibles));
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/**
	 * obtenerIntervaloCVs: datos(0) la oferta (CAM_OFE_NUM_PUE_OFE) -> datos(0) {CAM_OFE_NUM_CVS_PUE_MIN 1,
	 * CAM_OFE_NUM_CVS_PUE_MAX 10, CAM_OFE_NUM_CVS_PUE_AUT: 5 menos los puestos, y al menos 2}; sin puestos, EROFE0002.
	 */
	static void intervaloCVs(InfoProceso ip, ConjuntoDatos datos) {
		String puestos = (String) ((Map) ip.getDatos(0)).get("CAM_OFE_NUM_PUE_OFE");
		if (puestos == null || !puestos.trim().matches("\\d+")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_PUE_OFE", "EROFE0002");
			return;
		}
		HashMap intervalo = new HashMap();
		intervalo.put("CAM_OFE_NUM_CVS_PUE_MIN", "1");
		intervalo.put("CAM_OFE_NUM_CVS_PUE_MAX", "10");
		intervalo.put("CAM_OFE_NUM_CVS_PUE_AUT", String.valueOf(Math.max(2, 5 - Integer.parseInt(puestos.trim()))));
		ip.getDatos().clear();
		ip.addDatos(intervalo);
	}

	/** CMD_OBTENER_PLANTILLAS_JERARQUIA: datos(0) {Plantillas: codigo -> descripcion de PLANTILLA}. */
	static void plantillas(InfoProceso ip, ConjuntoDatos datos) {
		HashMap plantillas = new HashMap();
		for (HashMap<String, String> p : datos.filas("PLANTILLA")) {
			plantillas.put(p.get("CAM_OFE_COD_PLA"), p.get("CAM_OFE_DES_PLA"));
		}
		HashMap respuesta = new HashMap();
		respuesta.put("Plantillas", plantillas);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/**
	 * CONSULTA_PREVIA: datos(0) {infoOfe: la oferta con los datos de la pantalla} -> datos(0) {infoOfe: la misma con
	 * CAM_SOL_NUM_DEM_REQ (demandantes en alta, de la ocupacion de la oferta o de una alternativa, y del ambito de
	 * busqueda o, sin ambitos, del municipio o provincia de la oferta), CAM_SOL_NUM_DEM_VIN (de ellos, los que cumplen
	 * los criterios vinculantes) y CAM_SOL_NUM_DEM_TOD (y ademas los no vinculantes)}. Oferta inexistente: EROFE0201.
	 */
	static void consultaPrevia(InfoProceso ip, ConjuntoDatos datos) {
		InfoOfe oferta = (InfoOfe) ((Map) ip.getDatos(0)).get("infoOfe");
		if (Ofertas.oferta(datos, oferta) == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", "EROFE0201");
			return;
		}
		int requisitos = 0, vinculantes = 0, todos = 0;
		for (HashMap<String, String> persona : datos.filas("PERSONA")) {
			if (DEMANDA_EN_ALTA.contains(persona.get("CAM_DEM_EST_DEM"))
					&& deLaOcupacion(persona, ocupaciones(oferta.get("CAM_OFE_COD_OCU_PRI"), (List) oferta.get("AGR_OFE_DAT_OCU_ALT"), "CAM_OOCA_OCU_ALT_COD"))
					&& enElAmbito(datos, persona, (List) oferta.get("AGR_SOLI_AMB_BUS_DEM"), (String) oferta.get("CAM_OFE_MUN_UBI"), (String) oferta.get("CAM_OFE_PRO"))) {
				requisitos++;
				if (cumple(datos, persona, oferta, VINCULANTES)) {
					vinculantes++;
					if (cumple(datos, persona, oferta, NO_VINCULANTES)) {
						todos++;
					}
				}
			}
		}
		oferta.put("CAM_SOL_NUM_DEM_REQ", String.valueOf(requisitos));
		oferta.put("CAM_SOL_NUM_DEM_VIN", String.valueOf(vinculantes));
		oferta.put("CAM_SOL_NUM_DEM_TOD", String.valueOf(todos));
		HashMap respuesta = new HashMap();
		respuesta.put("infoOfe", oferta);
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/**
	 * INCORPORA_CRIT_OFE: datos(0) {infoOfeEntrada: la oferta de la ultima consulta, infoOfeSalida: la oferta
	 * original} guarda sus criterios y ambitos (CRITCONSPREV, AMBCONSPREV, sustituyendo los anteriores) y devuelve
	 * el mismo mapa con los criterios y ambitos puestos tambien en infoOfeSalida. Oferta inexistente: EROFE0201.
	 */
	static void incorporarCriterios(InfoProceso ip, ConjuntoDatos datos) {
		Map entrada = (Map) ip.getDatos(0);
		InfoOfe consulta = (InfoOfe) entrada.get("infoOfeEntrada");
		InfoOfe original = (InfoOfe) entrada.get("infoOfeSalida");
		HashMap<String, String> fila = Ofertas.oferta(datos, original);
		if (fila == null || consulta == null) {
			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_SEC", "EROFE0201");
			return;
		}
		String bda = fila.get("CAM_OFE_IDE_OFE_BDA");
		HashMap<String, String> criterios = new HashMap<>();
		criterios.put("CAM_OFE_IDE_OFE_BDA", bda);
		criterios.put("TAULELL", (String) original.get("TAULELL"));
		for (String campo : List.of(VINCULANTES[0], VINCULANTES[1], NO_VINCULANTES[0], NO_VINCULANTES[1], NO_VINCULANTES[2])) {
			if (consulta.get(campo) != null) {
				criterios.put(campo, (String) consulta.get(campo));
			}
			original.put(campo, consulta.get(campo));
		}
		datos.borrar("CRITCONSPREV", "CAM_OFE_IDE_OFE_BDA", bda);
		datos.anadir("CRITCONSPREV", criterios);
		datos.borrar("AMBCONSPREV", "CAM_OFE_IDE_OFE_BDA", bda);
		List ambitos = consulta.get("AGR_SOLI_AMB_BUS_DEM") == null ? new ArrayList() : (List) consulta.get("AGR_SOLI_AMB_BUS_DEM");
		for (Object o : ambitos) {
			HashMap<String, String> ambito = new HashMap<>();
			ambito.put("CAM_OFE_IDE_OFE_BDA", bda);
			for (Object e : ((Map) o).entrySet()) {
				Map.Entry campo = (Map.Entry) e;
				if (campo.getValue() instanceof String) {
					ambito.put((String) campo.getKey(), (String) campo.getValue());
				}
			}
			datos.anadir("AMBCONSPREV", ambito);
		}
		original.put("AGR_SOLI_AMB_BUS_DEM", ambitos);
		ip.getDatos().clear();
		ip.addDatos(entrada);
	}

	/** Las ocupaciones pedidas: la principal y la de cada fila de alternativas (en su campo). */
	static List<String> ocupaciones(Object principal, List alternativas, String campo) {
		List<String> ocupaciones = new ArrayList<>();
		if (principal != null) {
			ocupaciones.add((String) principal);
		}
		for (int i = 0; alternativas != null && i < alternativas.size(); i++) {
			ocupaciones.add((String) ((Map) alternativas.get(i)).get(campo));
		}
		return ocupaciones;
	}

	/** La ocupacion de la demanda es una de las pedidas (la principal de la oferta o una de sus alternativas). */
	static boolean deLaOcupacion(HashMap<String, String> persona, List<String> ocupaciones) {
		String ocupacion = persona.get("CAM_DEM_COD_OCU");
		return ocupacion != null && ocupaciones.contains(ocupacion);
	}

	/**
	 * El domicilio de la persona esta en alguno de los ambitos de busqueda; sin ambitos, en el municipio de la
	 * oferta o, si no lo tiene, en su provincia (sin ninguno de los dos, en cualquier sitio). Un grupo de entidades
	 * (GRUPO_ETG) alcanza a las personas cuya demanda gestiona una oficina del grupo.
	 */
	static boolean enElAmbito(ConjuntoDatos datos, HashMap<String, String> persona, List ambitos, String municipioOferta, String provinciaOferta) {
		String municipio = persona.get("CAM_PFS_MUN_NOT");
		if (ambitos == null || ambitos.isEmpty()) {
			if (municipioOferta != null) {
				return municipioOferta.equals(municipio);
			}
			return provinciaOferta == null || provinciaOferta.equals(persona.get("CAM_PFS_PRO_NOT"));
		}
		if (tablas == null) {
			tablas = new TablasValores();
		}
		InterfaceAmbitoGeografico lugar = tablas.getInfoAmbito(municipio, 3);
		for (Object o : ambitos) {
			Map ambito = (Map) o;
			String tipo = (String) ambito.get("CAM_SABD_AMBI_BUS_COD");
			String codigo = (String) ambito.get(CAMPO_AMBITO.get(tipo));
			String dePersona;
			switch (tipo == null ? "" : tipo) {
			case "1": dePersona = municipio != null && municipio.equals(tablas.getCodPadreElemento("TAPCOPOS", codigo, null)) ? codigo : null; break;
			case "2": dePersona = municipio; break;
			case "3": dePersona = lugar.getCodESPMunicipal(); break;
			case "4": dePersona = lugar.getCodIsla(); break;
			case "5": dePersona = persona.get("CAM_PFS_PRO_NOT"); break;
			case "6": dePersona = lugar.getCodCCAA(); break;
			case "8": dePersona = persona.get("CAM_DEM_ENT_GES_IA"); break;
			case "9": dePersona = datos.filas("GRUPO_ETG", "CAM_SEG_GEG_ID", codigo).stream()
					.anyMatch(g -> g.get("CAM_ETG_COD").equals(persona.get("CAM_DEM_ENT_GES_IA"))) ? codigo : null; break;
			default: dePersona = null;
			}
			if (codigo != null && codigo.equals(dePersona)) {
				return true;
			}
		}
		return false;
	}

	/** La persona cumple cada criterio elegido en esos campos de la oferta (CRITCP: su campo tiene el valor). */
	private static boolean cumple(ConjuntoDatos datos, HashMap<String, String> persona, InfoOfe oferta, String[] campos) {
		for (String campo : campos) {
			HashMap<String, String> criterio = datos.fila("CRITCP", "CAM_CRI_COD", (String) oferta.get(campo));
			if (criterio != null && criterio.get("CAM_CRI_CAMPO") != null
					&& !criterio.get("CAM_CRI_VALOR").equals(persona.get(criterio.get("CAM_CRI_CAMPO")))) {
				return false;
			}
		}
		return true;
	}
}
