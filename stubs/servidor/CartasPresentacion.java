/*
 * Stand-in del servidor de aplicaciones: la carta de presentacion del candidato a la empresa (procesos VINCDIFUCAN y
 * GESCARTAPRESEMPCAN): las direcciones de seleccion de la oferta, la cita de presentacion que se guarda en el
 * candidato (en un dia laborable, CartasCitas.noLaborable), los datos de cada carta y el paso del candidato a enviado a la
 * empresa (la carta emitida y las ya emitidas, tabla COMUNICACION, son las de CartaPresentacionProgramada y
 * CartasCitas). Desde la gestion general de candidatos (GESCARTAPRESEMPCAN) tambien las citas de varios
 * candidatos a la vez, repartidas en un intervalo de horas.
 */
package servidor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoProceso;

class CartasPresentacion {

	/** Situaciones del candidato que aun no ha ido a la empresa. */
	static final List<String> SIN_ENVIAR = List.of("02", "03", "04", "05", "10");
	/** Las fechas no tienen un formato valido. */
	static final String ERR_FORMATO_FECHA = "ERCAN0211";

	private static final List<String> CAMPOS_CITA = List.of("CAM_SCC_CAN_FEC_PRES", "CAM_SCC_CAN_LUG_PRES", "CAM_SCC_CAN_PERS_PRES", "CAM_SCC_CAN_EST_PRES");

	/** CLAVE_GES_CARTA_PRES_DIR: datos(0) la oferta -> todo getDatos() son sus direcciones de seleccion. */
	static void direcciones(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		ip.getDatos().clear();
		for (HashMap<String, String> fila : datos.filas("DIRSEL", "CAM_OFE_IDE_OFE_BDA", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			HashMap direccion = new HashMap();
			for (String campo : List.of("CAM_PK_AGR_OFE_DAT_DIR_SEL", "CAM_DIRECCION", "CAM_OFE_MUN")) {
				direccion.put(campo, fila.get(campo));
			}
			ip.addDatos(direccion);
		}
	}

	/**
	 * CLAVE2_GES_CARTA_PRES_DIR: datos(0) {listaCandidatosSel, CAM_SCC_CAN_FEC_PRES, CAM_SCC_CAN_LUG_PRES (direccion de
	 * seleccion), CAM_SCC_CAN_PERS_PRES, estadoCita}: la cita de presentacion queda en cada candidato -> datos(0) los candidatos.
	 */
	static void guardarCita(InfoProceso ip, ConjuntoDatos datos) {
		Map cita = (Map) ip.getDatos(0);
		List<HashMap<String, String>> filas = candidatosOError(ip, datos, (List) cita.get("listaCandidatosSel"));
		if (filas == null) {
			return;
		}
		for (HashMap<String, String> fila : filas) {
			for (String campo : CAMPOS_CITA) {
				Object valor = campo.equals("CAM_SCC_CAN_EST_PRES") ? cita.get("estadoCita") : cita.get(campo);
				if (valor == null || "".equals(valor)) {
					fila.remove(campo);
				} else {
					fila.put(campo, (String) valor);
				}
			}
		}
		responderCandidatos(ip, (List) cita.get("listaCandidatosSel"), filas);
	}

	/**
	 * CLAVE3_GES_CARTA_PRES_DIR: datos(0) {ListaCandidatos, CAM_SCC_CAN_FEC_PRES (dd/MM/yyyy), CAM_CAN_HORA_CITA_ENT,
	 * CAM_HORA_PRES_CITA_INI, CAM_HORA_PRES_CITA_FIN, CAM_INT_PRES_CITA, AplicarIntervalo, AmpliarDias,
	 * CAM_SCC_CAN_LUG_PRES (direccion de seleccion), CAM_SCC_CAN_PERS_PRES}: la cita de presentacion de cada candidato;
	 * con AplicarIntervalo "S" una cada CAM_INT_PRES_CITA minutos desde la hora de inicio, y con AmpliarDias "S" los que no
	 * caben antes de la hora de fin siguen el siguiente dia laborable en el municipio de la direccion -> datos(0) los candidatos.
	 */
	static void guardarCitas(InfoProceso ip, ConjuntoDatos datos) {
		Map cita = (Map) ip.getDatos(0);
		List enviados = (List) cita.get("ListaCandidatos");
		List<HashMap<String, String>> filas = candidatosOError(ip, datos, enviados);
		if (filas == null) {
			return;
		}
		String fecha = texto(cita, "CAM_SCC_CAN_FEC_PRES");
		boolean intervalo = "S".equals(cita.get("AplicarIntervalo"));
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		Calendar inicio = Calendar.getInstance();
		Calendar fin = Calendar.getInstance();
		try {
			if (!fecha.isEmpty()) {
				String hora = intervalo ? texto(cita, "CAM_HORA_PRES_CITA_INI") : texto(cita, "CAM_CAN_HORA_CITA_ENT");
				inicio.setTime(formato.parse(fecha + " " + (hora.isEmpty() ? "00:00" : hora)));
				fin.setTime(formato.parse(fecha + " " + (intervalo ? texto(cita, "CAM_HORA_PRES_CITA_FIN") : "23:59")));
			}
		} catch (ParseException e) {
			ip.getMapaMsgErrores().addError(ERR_FORMATO_FECHA);
			return;
		}
		int minutos = intervalo ? Integer.parseInt(texto(cita, "CAM_INT_PRES_CITA")) : 0;
		String municipio = municipio(datos, filas.get(0).get("CAM_SCC_OFE_SEC"), texto(cita, "CAM_SCC_CAN_LUG_PRES"));
		Calendar hora = (Calendar) inicio.clone();
		for (HashMap<String, String> fila : filas) {
			if (intervalo && "S".equals(cita.get("AmpliarDias")) && hora.getTimeInMillis() + minutos * 60000L > fin.getTimeInMillis()) {
				do { // los que no caben siguen el siguiente dia laborable desde la hora de inicio
					inicio.add(Calendar.DAY_OF_MONTH, 1);
					fin.add(Calendar.DAY_OF_MONTH, 1);
				} while (!laborable(datos, inicio, municipio));
				hora = (Calendar) inicio.clone();
			}
			Map<String, String> valores = new HashMap<>();
			valores.put("CAM_SCC_CAN_FEC_PRES", fecha.isEmpty() ? null : formato.format(hora.getTime()));
			valores.put("CAM_SCC_CAN_LUG_PRES", texto(cita, "CAM_SCC_CAN_LUG_PRES"));
			valores.put("CAM_SCC_CAN_PERS_PRES", texto(cita, "CAM_SCC_CAN_PERS_PRES"));
			valores.put("CAM_SCC_CAN_EST_PRES", "I");
			for (String campo : CAMPOS_CITA) {
				String valor = valores.get(campo);
				if (valor == null || valor.isEmpty()) {
					fila.remove(campo);
				} else {
					fila.put(campo, valor);
				}
			}
			hora.add(Calendar.MINUTE, minutos);
		}
		responderCandidatos(ip, enviados, filas);
	}

	/** El valor del campo como texto, "" si no lo hay. */
	private static String texto(Map mapa, String campo) {
		Object valor = mapa.get(campo);
		return valor == null ? "" : valor.toString().trim();
	}

	/** El municipio de la direccion de seleccion de la oferta, o null. */
	private static String municipio(ConjuntoDatos datos, String ofeSec, String direccion) {
		for (HashMap<String, String> dir : datos.filas("DIRSEL", "CAM_OFE_IDE_OFE_BDA", ofeSec)) {
			if (dir.get("CAM_PK_AGR_OFE_DAT_DIR_SEL").equals(direccion)) {
				return dir.get("CAM_OFE_MUN");
			}
		}
		return null;
	}

	/** El dia es laborable en el municipio (CartasCitas.noLaborable). */
	private static boolean laborable(ConjuntoDatos datos, Calendar dia, String municipio) {
		try {
			return CartasCitas.noLaborable(datos, new SimpleDateFormat("dd/MM/yyyy").format(dia.getTime()), municipio) == null;
		} catch (FechaException e) {
			return false;
		}
	}

	/**
	 * CLAVE4_GES_CARTA_PRES_DIR: datos(0) {listaCandidatos, modificarCandidato, ...}: con modificarCandidato "S" los
	 * candidatos que aun no han ido a la empresa pasan a enviados a la empresa (06) -> datos(0) los candidatos.
	 */
	static void acabarCarta(InfoProceso ip, ConjuntoDatos datos) {
		Map envio = (Map) ip.getDatos(0);
		List<HashMap<String, String>> filas = candidatosOError(ip, datos, (List) envio.get("listaCandidatos"));
		if (filas == null) {
			return;
		}
		if ("S".equals(envio.get("modificarCandidato"))) {
			for (HashMap<String, String> fila : filas) {
				if (SIN_ENVIAR.contains(fila.get("CAM_SCC_CAN_TIP_SIT"))) {
					fila.put("CAM_SCC_CAN_TIP_SIT", "06");
					fila.put("CAM_SCC_CAN_FEC_SIT", ahora());
				}
			}
		}
		responderCandidatos(ip, (List) envio.get("listaCandidatos"), filas);
	}

	/** CLAVE6_GES_CARTA_PRES_DIR: datos(0) los candidatos: se borra su cita de presentacion -> datos(0) los candidatos. */
	static void borrarCitas(InfoProceso ip, ConjuntoDatos datos) {
		List<HashMap<String, String>> filas = candidatosOError(ip, datos, (List) ip.getDatos(0));
		if (filas == null) {
			return;
		}
		for (HashMap<String, String> fila : filas) {
			CAMPOS_CITA.forEach(fila::remove);
		}
		responderCandidatos(ip, (List) ip.getDatos(0), filas);
	}

	/**
	 * CLAVE_CONS: datos(0) listas paralelas del documento de la persona y del id de la oferta, una posicion por carta
	 * -> datos(1) por carta la lista [INFO_OFERTAS, INFO_PERSONAS, INFO_CANDIDATOS, INFO_ETG, LOCALIDAD_PFS] (la
	 * oferta primero: el cliente lee su entidad de seleccion tras cada bloque).
	 */
	static void datosCartas(InfoProceso ip, ConjuntoDatos datos) {
		Map pedido = (Map) ip.getDatos(0);
		List tipos = (List) pedido.get("CAM_PFS_TIP_DOC");
		ArrayList cartas = new ArrayList();
		for (int i = 0; i < tipos.size(); i++) {
			HashMap id = new HashMap();
			for (String campo : List.of("CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC", "CAM_OFE_COD_AUT", "CAM_OFE_ANO_REG", "CAM_OFE_NUM_SEC")) {
				id.put(campo, ((List) pedido.get(campo)).get(i));
			}
			HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, id);
			HashMap<String, String> persona = Ofertas.persona(datos, id);
			HashMap<String, String> candidato = oferta == null || persona == null ? null : Vinculaciones.candidatura(datos, oferta, persona);
			if (candidato == null) {
				ip.getMapaMsgErrores().addError("CAM_PFS_NUM_DOC", ServidorSimulado.ERR_NO_EXISTE);
				return;
			}
			HashMap infoOferta = new HashMap(oferta);
			infoOferta.put("CAM_OFE_DESC_COD_OCU_PRI", oferta.get("CAM_OFE_DES_OCU_PRI"));
			HashMap infoCandidato = new HashMap(candidato);
			for (String campo : List.of("CAM_OFE_COD_AUT", "CAM_OFE_ANO_REG", "CAM_OFE_NUM_SEC")) {
				infoCandidato.put(campo, oferta.get(campo));
			}
			for (HashMap<String, String> dir : datos.filas("DIRSEL", "CAM_OFE_IDE_OFE_BDA", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
				if (dir.get("CAM_PK_AGR_OFE_DAT_DIR_SEL").equals(candidato.get("CAM_SCC_CAN_LUG_PRES"))) {
					infoCandidato.put("CAM_DIRECCION_2", dir.get("CAM_DIRECCION"));
				}
			}
			HashMap<String, String> etg = datos.fila("ETG", "CAM_ETG_COD", oferta.get("CAM_OFE_ENT_GES_GES"));
			HashMap infoEtg = new HashMap(etg);
			infoEtg.put("CAM_SEG_ETG_RAZ_SOC", etg.get("CAM_ETG_NOM"));
			infoEtg.put("CAM_SEG_ETG_DIR_NOM_VIA", etg.get("CAM_DIRECCION"));
			HashMap localidad = new HashMap();
			localidad.put("CAM_PFS_LOC_NOT", persona.get("CAM_PFS_LOC_NOT"));
			localidad.put("CAM_PROV_DESC_PFS", persona.get("CAM_PROV_DESC_PFS"));
			localidad.put("IND_ENTIDAD_PROPIA", oferta.get("CAM_OFE_ENT_GES_GES").equals(persona.get("CAM_DEM_ENT_GES_IA")) ? "S" : "N");
			localidad.put("PARAM_DIAS", datos.fila("PARAMETRO", "CLAVE", "DIAS_DEV_CARTA_PRES").get("VALOR"));
			localidad.put("LUGAR", oferta.get("CAM_OFE_MUN_UBI_DESC"));
			ArrayList carta = new ArrayList();
			carta.add(bloque("INFO_OFERTAS", infoOferta));
			carta.add(bloque("INFO_PERSONAS", new HashMap(persona)));
			carta.add(bloque("INFO_CANDIDATOS", infoCandidato));
			carta.add(bloque("INFO_ETG", infoEtg));
			carta.add(bloque("LOCALIDAD_PFS", localidad));
			cartas.add(carta);
		}
		ip.addDatos(cartas);
	}

	/** Las filas de los candidatos de la lista (por CAM_SCC_CAN_ID); si falta alguno, anade el error y devuelve null. */
	private static List<HashMap<String, String>> candidatosOError(InfoProceso ip, ConjuntoDatos datos, List candidatos) {
		List<HashMap<String, String>> filas = new ArrayList<>();
		for (Object c : candidatos) {
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) ((Map) c).get("CAM_SCC_CAN_ID"));
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
				return null;
			}
			filas.add(fila);
		}
		return filas;
	}

	/**
	 * datos(0) los candidatos como los envio el cliente (su lista los compone a su manera) con los datos de su fila al dia
	 * y su indicador de cita.
	 */
	private static void responderCandidatos(InfoProceso ip, List enviados, List<HashMap<String, String>> filas) {
		ArrayList candidatos = new ArrayList();
		for (int i = 0; i < filas.size(); i++) {
			InfoCandidato candidato = new InfoCandidato();
			candidato.putAll((Map) enviados.get(i));
			CAMPOS_CITA.forEach(candidato::remove);
			candidato.putAll(filas.get(i));
			candidato.indCita();
			candidatos.add(candidato);
		}
		ip.getDatos().clear();
		ip.addDatos(candidatos);
	}

	private static HashMap bloque(String clave, HashMap valores) {
		HashMap bloque = new HashMap();
		bloque.put(clave, valores);
		return bloque;
	}

	private static String ahora() {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
	}
}
