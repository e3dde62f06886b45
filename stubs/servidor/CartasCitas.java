/*
 * Stand-in del servidor de aplicaciones: las piezas comunes de las cartas de las citas de un candidato (convocatoria de
 * seleccion, carta de presentacion, cita en la entidad gestora, comprobacion de disponibilidad): los datos de cada carta
 * (CLAVE_CONS y sus variantes), las cartas ya emitidas (CLAVE_EXIST_*) y el informe que las emite (*_GENERAR_INF), que
 * las anota en la tabla COMUNICACION; y los dias no laborables para las citas (tabla FESTIVO).
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import dori.jasper.engine.JasperPrint;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoGestorCom;
import net.obj.InfoProceso;

class CartasCitas {

	/** Estados de una cita programada (CAM_SCC_CAN_EST_SEL, CAM_SCC_CAN_EST_PRES): por informar, a la espera de la disponibilidad, informada. */
	static final String PROGRAMADA = "P";
	static final String EN_ESPERA = "E";
	static final String INFORMADA = "I";

	/** Errores: la fecha de la cita es festivo; es domingo. */
	static final String ERR_FESTIVO = "ERSIM1901";
	static final String ERR_DOMINGO = "ERSIM1902";

	/* ******************************* Dias no laborables ******************************* */

	/** ERR_DOMINGO o ERR_FESTIVO si el dia de la fecha ("dd/MM/yyyy[ HH:mm]") no es laborable en el municipio; si lo es, null. */
	static String noLaborable(ConjuntoDatos datos, String fecha, String municipio) throws FechaException {
		Fecha dia = new Fecha(fecha.substring(0, 10));
		if (dia.getCalendar().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			return ERR_DOMINGO;
		}
		return festivos(datos, dia.getAgno(), municipio).contains(dia.fechaAString()) ? ERR_FESTIVO : null;
	}

	/** Los festivos del ano en el municipio (los de FESTIVO sin municipio lo son en todos), como "dd/MM/yyyy 00:00". */
	static List<String> festivos(ConjuntoDatos datos, int ano, String municipio) {
		List<String> dias = new ArrayList<>();
		for (HashMap<String, String> fila : datos.filas("FESTIVO")) {
			String mun = fila.get("CAM_FES_MUN");
			if (mun == null || mun.isEmpty() || mun.equals(municipio)) {
				dias.add(fila.get("CAM_FES_DIA") + "/" + ano + " 00:00");
			}
		}
		return dias;
	}

	/** El dia laborable siguiente a la fecha, a la misma hora. */
	static Fecha diaSiguiente(ConjuntoDatos datos, Fecha fecha, String municipio) throws FechaException {
		Fecha siguiente = new Fecha(fecha.fechaAString());
		do {
			siguiente.sumaDias(1);
		} while (noLaborable(datos, siguiente.fechaAString(), municipio) != null);
		return siguiente;
	}

	/* ******************************* Datos de las cartas ******************************* */

	/**
	 * CLAVE_CONS de una carta: datos(0) {CAM_OFE_COD_AUT, CAM_OFE_ANO_REG, CAM_OFE_NUM_SEC, CAM_PFS_TIP_DOC,
	 * CAM_PFS_NUM_DOC, CAM_PFS_LET_DOC, CAM_OFE_INS_COM_DIS: una posicion por carta} -> datos(1) por carta [{INFO_OFERTAS},
	 * {INFO_PERSONAS}, {INFO_CANDIDATOS: la candidatura con su texto libre, la direccion de su cita de seleccion (CAM_DIRECCION_2) y si es confidencial}, {INFO_ETG: la
	 * entidad gestora de la oferta}, {LOCALIDAD_PFS}]. La carta de una persona que no es candidata de la oferta da error
	 * y no sale; datos(1) va siempre, porque el cliente lo lee aun con errores.
	 */
	static void datos(InfoProceso ip, ConjuntoDatos datos) {
		datos(ip, datos, "CAM_SCC_CAN_LUG_CITA_SEL");
	}

	/**
	 * Como el de la convocatoria, con la direccion de la cita del lugar dado (campoLugar) en CAM_DIRECCION_2 (el lugar
	 * mismo si no es una direccion de seleccion, como el de la cita en la entidad); LOCALIDAD_PFS lleva tambien los dias
	 * para devolver la carta de presentacion (PARAM_DIAS).
	 */
	static void datos(InfoProceso ip, ConjuntoDatos datos, String campoLugar) {
		Map peticion = (Map) ip.getDatos(0);
		List numSec = (List) peticion.get("CAM_OFE_NUM_SEC");
		List textos = (List) peticion.get("CAM_OFE_INS_COM_DIS");
		ArrayList cartas = new ArrayList();
		for (int i = 0; i < numSec.size(); i++) {
			HashMap id = new HashMap();
			for (String campo : List.of("CAM_OFE_COD_AUT", "CAM_OFE_ANO_REG", "CAM_OFE_NUM_SEC", "CAM_PFS_TIP_DOC", "CAM_PFS_NUM_DOC", "CAM_PFS_LET_DOC")) {
				id.put(campo, ((List) peticion.get(campo)).get(i));
			}
			HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, id);
			HashMap<String, String> persona = Ofertas.personaOError(ip, datos, id);
			HashMap<String, String> candidatura = oferta == null || persona == null ? null
					: CartasPerceptores.candidaturaOError(ip, datos, oferta, persona);
			if (candidatura == null) {
				continue;
			}
			HashMap candidato = new HashMap(GestionCandidatos.candidato(datos, candidatura));
			String direccion = direccion(datos, oferta, candidatura.get(campoLugar));
			candidato.put("CAM_DIRECCION_2", direccion == null ? candidatura.get(campoLugar) : direccion);
			candidato.putIfAbsent("CAM_CCAA_PFS_IND_CONF", "N"); // la persona no es confidencial
			Object texto = textos == null ? null : textos.get(i);
			candidato.put("CAM_OFE_INS_COM_DIS", texto != null ? texto : oferta.get("CAM_OFE_INS_COM_DIS"));
			HashMap localidad = CartasPerceptores.localidad(persona);
			localidad.put("IND_ENTIDAD_PROPIA", "S");
			HashMap<String, String> dias = datos.fila("PARAMETRO", "CLAVE", "DIAS_DEV_CARTA_PRES");
			localidad.put("PARAM_DIAS", dias == null ? null : dias.get("VALOR"));
			ArrayList carta = new ArrayList();
			carta.add(CartasPerceptores.mapa("INFO_OFERTAS", CartasPerceptores.infoOferta(oferta)));
			carta.add(CartasPerceptores.mapa("INFO_PERSONAS", Ofertas.infoPfs(persona)));
			carta.add(CartasPerceptores.mapa("INFO_CANDIDATOS", candidato));
			carta.add(CartasPerceptores.mapa("INFO_ETG", CartasPerceptores.infoEtg(datos, oferta.get("CAM_OFE_ENT_GES_GES"), "")));
			carta.add(CartasPerceptores.mapa("LOCALIDAD_PFS", localidad));
			cartas.add(carta);
		}
		while (ip.getDatos().size() > 1) {
			ip.getDatos().remove(1);
		}
		ip.addDatos(cartas);
	}

	/** El texto de la direccion de seleccion de la oferta con ese codigo (CAM_PK_AGR_OFE_DAT_DIR_SEL), o null. */
	static String direccion(ConjuntoDatos datos, Map<String, String> oferta, String codigo) {
		for (HashMap<String, String> dir : datos.filas("DIRSEL", "CAM_OFE_IDE_OFE_BDA", oferta.get("CAM_OFE_IDE_OFE_BDA"))) {
			if (dir.get("CAM_PK_AGR_OFE_DAT_DIR_SEL").equals(codigo)) {
				return dir.get("CAM_DIRECCION");
			}
		}
		return null;
	}

	/* ******************************* Cartas ya emitidas ******************************* */

	/** La comunicacion del tipo a la persona para la oferta anotada en COMUNICACION, o null. */
	static HashMap<String, String> emitida(ConjuntoDatos datos, Object pfsCod, Object ofeSec, String tipo) {
		for (HashMap<String, String> com : datos.filas("COMUNICACION", "CAM_PFS_COD", (String) pfsCod)) {
			if (com.get("CAM_OFE_IDE_OFE_BDA").equals(ofeSec) && com.get("CAM_PFS_COM_TIP_PLAN").equals(tipo)) {
				return com;
			}
		}
		return null;
	}

	/**
	 * CLAVE_EXIST_GRUPCOM de una carta (y sus variantes *_EXGRUPCOM_GESCOMCAN, *_EXIST_GESCOMCAN, CLAVE_CITAETG_EXIST_GGCAN):
	 * datos [CAM_PFS_COD, CAM_OFE_IDE_OFE_BDA, tipo] -> datos(0) Boolean ya emitida.
	 */
	static void existe(InfoProceso ip, ConjuntoDatos datos) {
		boolean existe = emitida(datos, ip.getDatos(0), ip.getDatos(1), (String) ip.getDatos(2)) != null;
		ip.getDatos().clear();
		ip.addDatos(Boolean.valueOf(existe));
	}

	/**
	 * CLAVE_EXIST_GRUPCOM_VARIOS de las cartas cuyo cliente espera "S"/"N" (convocatoria, cita en la entidad, informacion
	 * de la oferta, gestion compartida): datos(0) filas {CAM_PFS_COD, CAM_OFE_IDE_OFE_BDA, CAM_PFS_COM_TIP_PLAN} ->
	 * datos(0) las mismas con EXISTE_GRUPO "S"/"N", datos(1) "S" si alguna ya se emitio, "N" si no.
	 */
	static void existenSN(InfoProceso ip, ConjuntoDatos datos) {
		existen(ip, datos, fila -> (String) fila.get("CAM_PFS_COM_TIP_PLAN"), false);
	}

	/** CLAVE_EXIST_GRUPCOM_VARIOS de la carta de presentacion: como existenSN, con datos(1) Boolean. */
	static void existenBoolean(InfoProceso ip, ConjuntoDatos datos) {
		existen(ip, datos, fila -> (String) fila.get("CAM_PFS_COM_TIP_PLAN"), true);
	}

	/**
	 * datos(0) las filas de carta (CAM_PFS_COD, CAM_OFE_IDE_OFE_BDA) -> datos(0) las mismas con EXISTE_GRUPO "S" si la
	 * persona ya tiene en COMUNICACION una carta del tipo de la fila para la oferta, "N" si no; datos(1) si alguna lo
	 * tiene, Boolean o "S"/"N".
	 */
	static void existen(InfoProceso ip, ConjuntoDatos datos, Function<Map, String> tipo, boolean comoBoolean) {
		List filas = (List) ip.getDatos(0);
		boolean alguna = false;
		for (Object o : filas) {
			Map fila = (Map) o;
			boolean existe = emitida(datos, fila.get("CAM_PFS_COD"), fila.get("CAM_OFE_IDE_OFE_BDA"), tipo.apply(fila)) != null;
			fila.put("EXISTE_GRUPO", existe ? "S" : "N");
			alguna |= existe;
		}
		ip.getDatos().clear();
		ip.addDatos(filas);
		ip.addDatos(comoBoolean ? (Object) Boolean.valueOf(alguna) : (alguna ? "S" : "N"));
	}

	/* ******************************* Informe de las cartas ******************************* */

	/**
	 * *_GENERAR_INF de una carta: datos(0) {DATOS: las filas de carta, PARAMETROS: [{FECHA_SISTEMA, LUGAR, ...}], uno
	 * por fila o uno para todas} -> datos(0) {LISTA_INFORMES: un InfoGestorCom por carta con su JasperPrint de una
	 * pagina}; cada una queda anotada en COMUNICACION con el tipo.
	 */
	static void informe(InfoProceso ip, ConjuntoDatos datos, String plantilla, String tipo, Function<Map, String> cuerpo) {
		informe(ip, datos, plantilla, fila -> tipo, (fila, parametro) -> cuerpo.apply(fila));
	}

	/** Como el de un tipo, con el tipo de comunicacion de cada carta segun su fila y el cuerpo segun su fila y su parametro. */
	static void informe(InfoProceso ip, ConjuntoDatos datos, String plantilla, Function<Map, String> tipo, BiFunction<Map, Map, String> cuerpo) {
		Map peticion = (Map) ip.getDatos(0);
		List filas = (List) peticion.get("DATOS");
		List parametros = (List) peticion.get("PARAMETROS");
		ArrayList informes = new ArrayList();
		for (int i = 0; filas != null && i < filas.size(); i++) {
			Map fila = (Map) filas.get(i);
			Map parametro = parametros == null || parametros.isEmpty() ? new HashMap() : (Map) parametros.get(Math.min(i, parametros.size() - 1));
			JasperPrint carta = new JasperPrint(plantilla);
			carta.addPage(cabecera(fila, parametro, Ofertas.oferta(datos, fila)) + cuerpo.apply(fila, parametro) + "\n" + texto(fila.get("CAM_OFE_INS_COM_DIS")) + "\n");
			InfoGestorCom resultado = new InfoGestorCom();
			resultado.getDatos().add(carta);
			informes.add(resultado);
			anotar(datos, fila, tipo.apply(fila));
		}
		ip.getDatos().clear();
		ip.addDatos(CartasPerceptores.mapa("LISTA_INFORMES", informes));
	}

	/** Lugar y fecha, la entidad que escribe, la persona a la que se escribe y la oferta, con su ocupacion y su ubicacion ("municipio - provincia"). */
	private static String cabecera(Map fila, Map parametro, Map<String, String> oferta) {
		String mun = texto(oferta.get("CAM_OFE_MUN_UBI_DESC")), pro = texto(oferta.get("CAM_OFE_PRO_UBI_DESC"));
		return texto(parametro.get("LUGAR")) + ", " + texto(parametro.get("FECHA_SISTEMA")) + "\n"
				+ texto(primero(fila, "CAM_SEG_ETG_RAZ_SOC", "CAM_SEG_ETG_RAZ_SOC_OFE")) + "\n"
				+ texto(primero(fila, "CAM_SEG_ETG_DIR_NOM_VIA", "CAM_SEG_ETG_DIR_NOM_VIA_OFE")) + "\n\n"
				+ "A la atención de: " + texto(fila.get("CAM_PFS_NOM")) + " " + texto(fila.get("CAM_PFS_APE_1")) + " "
				+ texto(fila.get("CAM_PFS_APE_2")) + " (" + fila.get("CAM_PFS_TIP_DOC") + "-" + fila.get("CAM_PFS_NUM_DOC") + "-"
				+ fila.get("CAM_PFS_LET_DOC") + ")\n" + texto(fila.get("CAM_PFS_LOC_NOT")) + "\n\n"
				+ "Oferta: " + fila.get("CAM_OFE_COD_AUT") + "-" + fila.get("CAM_OFE_ANO_REG") + "-" + fila.get("CAM_OFE_NUM_SEC")
				+ ", " + texto(oferta.get("CAM_OFE_DES_OCU_PRI")) + " (" + (mun.isEmpty() || pro.isEmpty() ? mun + pro : mun + " - " + pro) + ")\n\n";
	}

	private static Object primero(Map fila, String campo, String otro) {
		return fila.get(campo) != null ? fila.get(campo) : fila.get(otro);
	}

	static String texto(Object valor) {
		return valor == null ? "" : String.valueOf(valor).trim();
	}

	/** Anota en COMUNICACION la carta del tipo a la persona para la oferta, con la fecha de hoy. */
	static void anotar(ConjuntoDatos datos, Map fila, String tipo) {
		HashMap<String, String> com = emitida(datos, fila.get("CAM_PFS_COD"), fila.get("CAM_OFE_IDE_OFE_BDA"), tipo);
		if (com == null) {
			com = new HashMap<>();
			com.put("CAM_PFS_COD", (String) fila.get("CAM_PFS_COD"));
			com.put("CAM_OFE_IDE_OFE_BDA", (String) fila.get("CAM_OFE_IDE_OFE_BDA"));
			com.put("CAM_PFS_COM_TIP_PLAN", tipo);
			datos.anadir("COMUNICACION", com);
		}
		com.put("CAM_COM_FEC", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
	}
}
