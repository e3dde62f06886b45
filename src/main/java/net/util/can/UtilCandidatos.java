package net.util.can;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceInfoProceso;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoSoli;
import net.util.Debug;
import net.util.SicasException;
import net.util.eecc.UtilesPfs;

/**
 * Utilidades del modulo de candidatos: comparacion y vigencia de fechas, calculo de citas, datos de cartas,
 * identificador de candidato de oferta (ICV) y paso de campos de oferta a campos de solicitud de sondeo.
 */
public class UtilCandidatos {

	/**
	 * Tablas y campos de pantalla de la oferta y de la solicitud de sondeo que se corresponden. Los demas campos se
	 * corresponden por prefijo: CAM_OFE_x con CAM_SOL_x y las columnas de fila CAM_Oxxx_y con CAM_Sxxx_y.
	 */
	private static final String[][] TABLAS_OFE_SOLI = {
			{ "AGR_OFE_CAP", "AGR_SOLI_CAPA" },
			{ "AGR_OFE_CAR_CER_PRO", "AGR_SOLI_CARN" },
			{ "AGR_OFE_CER_PRO", "AGR_SOLI_CER_PRO" },
			{ "AGR_OFE_COL_PRO", "AGR_CAN_COL_PRO" },
			{ "AGR_OFE_DAT_CON_ESP", "AGR_SOLI_CONO_ESPE" },
			{ "AGR_OFE_DAT_CON_INF", "AGR_SOLI_INFO" },
			{ "AGR_OFE_DAT_DIF_AUT", "AGR_SOLI_DAT_DIF_AUT" },
			{ "AGR_OFE_DAT_ESP_FOR_FO", "AGR_SOLI_ESPE_FORM" },
			{ "AGR_OFE_DAT_FOR_REQ", "AGR_SOLI_FORM_REQU" },
			{ "AGR_OFE_DAT_GES_COM", "AGR_SOLI_DAT_GES_COM" },
			{ "AGR_OFE_DAT_IDI", "AGR_SOLI_IDIO" },
			{ "AGR_OFE_DAT_OCU_ALT", "AGR_SOLI_OCUP_ALTE" },
			{ "AGR_OFE_DAT_TIT", "AGR_SOLI_FORM_REGL" },
			{ "AGR_OFE_DAT_UBI_ITI", "AGR_SOLI_ITIN" },
			{ "AGR_OFE_DIS", "AGR_SOLI_DISC" },
			{ "AGR_OFE_PRM_CON", "AGR_SOLI_PERM_COND" },
			{ "AGR_OFE_SER_INI", "AGR_SOLI_SERV_INIC" },
			{ "AGR_OFE_SER_OFE2", "AGR_SOLI_SERV_OFER2" },
			{ "AGR_OFE_SER_OFR", "AGR_SOLI_SERV_OFRE" },
			{ "AGR_OFE_SER_REQ", "AGR_SOLI_SERV_REQU" },
			{ "AGR_OFE_UNI_COM", "AGR_SOLI_UNI_COM" },
			{ "AGR_OFE_VEH_DIS", "AGR_SOLI_VEHI" },
			// indicadores de todos o alguno de los registros de cada tabla
			{ "CAM_OFE_TOD_ALG_CAR_CER_PRO", "CAM_SOL_CCAA_OFE_CAR_IND" },
			{ "CAM_OFE_TOD_ALG_CON_ESP", "CAM_SOL_CCAA_OFE_COE_IND" },
			{ "CAM_OFE_TOD_ALG_CON_INF", "CAM_SOL_CCAA_OFE_INF_IND" },
			{ "CAM_OFE_TOD_ALG_CP", "CAM_SOL_SCPR_CP_IND" },
			{ "CAM_OFE_TOD_ALG_DIS", "CAM_SOL_CCAA_OFE_DIS_IND" },
			{ "CAM_OFE_TOD_ALG_ESP_FOR", "CAM_SOL_CCAA_OFE_OEF_IND" },
			{ "CAM_OFE_TOD_ALG_FOR_REG", "CAM_SOL_CCAA_OFE_OFRG_IND" },
			{ "CAM_OFE_TOD_ALG_PER_CON", "CAM_SOL_CCAA_OFE_PRM_IND" },
			{ "CAM_OFE_TOD_ALG_REQ", "CAM_SOL_CCAA_OFE_OFR_IND" },
			{ "CAM_OFE_TOD_ALG_UC", "CAM_SOL_SUCO_UC_IND" },
			{ "CAM_OFE_TOD_ALG_VEH", "CAM_SOL_CCAA_OFE_VEH_IND" } };

	/** 1 si fecha1 es posterior a fecha2, 0 si son iguales, -1 si es anterior. */
	public int ComparacionFecha(Fecha fecha1, Fecha fecha2) {
		// The one-argument comparison includes the time, so two moments on the same day can
		// differ.
		int result = fecha1.comparaFechas(fecha2);
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  resultado ComparacionFecha :" + result);
		}
		return result;
	}

	/** Numero de citas de intervalo minutos que caben entre la hora inicial y la final. */
	public int calcularNumCandidatos(Fecha horaIni, Fecha horaFin, String intervalo) throws SicasException {
		try {
			// Whole slots only: 09:00 to 12:00 with "30" gives 180 / 30 = 6. A non-numeric or zero
			// interval, or a null time, ends as SicasException.
			return horaFin.diferenciaMinutos(horaIni) / Integer.parseInt(intervalo);
		} catch (Exception e) {
			throw new SicasException(e.getMessage(), e);
		}
	}

	/** Intervalo en minutos para que quepan todos los candidatos entre la hora inicial y la final. */
	public int calcularNuevoIntervalo(Fecha horaIni, Fecha horaFin, List alIdCanSel) {
		// Truncates: 10:00 to 11:00 for 3 candidates gives 60 / 3 = 20. An empty list divides by
		// zero and throws unwrapped.
		int interNuevo = horaFin.diferenciaMinutos(horaIni) / alIdCanSel.size();
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  interNuevo :" + interNuevo);
		}
		return interNuevo;
	}

	/**
	 * Valida el periodo de vigencia [fecIni, fecFin] frente al anterior y a la fecha del sistema (solo dia).
	 * "0" correcto; "1" el inicio es posterior al fin; "2" el inicio es nuevo o ha cambiado y es anterior a hoy;
	 * "3" el fin es nuevo o ha cambiado y es anterior a hoy.
	 */
	public String compFechasVigencia(String fecIniAnt, String fecFinAnt, String fecIni, String fecFin,
			Fecha fechaSistema) throws FechaException {
		Fecha ini = new Fecha(fecIni);
		Fecha fin = fecFin == null ? null : new Fecha(fecFin);
		// Checked first, so an inverted range reports "1" even if a date is also past.
		if (fin != null && ini.comparaFechas(fin, false) > 0) {
			return "1";
		}
		// An unchanged start may already be past; a new or edited start, or one with no previous
		// value, must not be before today.
		if (!fecIni.equals(fecIniAnt) && ini.comparaFechas(fechaSistema, false) < 0) {
			return "2";
		}
		// No end means an open period, which skips both end checks.
		if (fin != null && !fecFin.equals(fecFinAnt) && fin.comparaFechas(fechaSistema, false) < 0) {
			return "3";
		}
		return "0";
	}

	/** Si hoy esta dentro de la vigencia [fecIniVig, fecFinVig] (solo dia); sin fin, vigente desde el inicio. */
	public boolean estaVigente(String fecIniVig, String fecFinVig) throws FechaException {
		Fecha hoy = new Fecha();
		if (fecIniVig != null && hoy.comparaFechas(new Fecha(fecIniVig), false) < 0) {
			return false;
		}
		// The end day is inclusive: a period ending today is still valid.
		return fecFinVig == null || hoy.comparaFechas(new Fecha(fecFinVig), false) <= 0;
	}

	/**
	 * Valida los rangos de fechas de un filtro: 0 correcto, 1 inicio desde &gt; inicio hasta, 2 fin desde &gt; fin
	 * hasta, 3 inicio desde &gt; fin desde o &gt; fin hasta (solo las fechas informadas).
	 */
	public int validaFechasFiltrado(String fecIniDes, String fecIniHas, String fecFinDes, String fecFinHas)
			throws FechaException {
		// Checks run in order and the first failure wins; each needs both of its dates.
		if (fecIniDes != null && fecIniHas != null && ComparacionFecha(new Fecha(fecIniDes), new Fecha(fecIniHas)) > 0) {
			return 1;
		}
		if (fecFinDes != null && fecFinHas != null && ComparacionFecha(new Fecha(fecFinDes), new Fecha(fecFinHas)) > 0) {
			return 2;
		}
		if (fecIniDes != null && fecFinDes != null && ComparacionFecha(new Fecha(fecIniDes), new Fecha(fecFinDes)) > 0) {
			return 3;
		}
		if (fecIniDes != null && fecFinHas != null && ComparacionFecha(new Fecha(fecIniDes), new Fecha(fecFinHas)) > 0) {
			return 3;
		}
		return 0;
	}

	/** Copia en datosRecup los datos de la persona fisica (campos CAM_PFS_*) y lo devuelve. */
	public HashMap recuperarPersonaFisica(HashMap datosPfs, HashMap datosRecup) {
		copiarCampos(datosPfs, datosRecup, "CAM_PFS_");
		return datosRecup;
	}

	/** Los datos de la persona fisica (campos CAM_PFS_*) en un mapa nuevo. */
	public HashMap recuperarPersonaFisica(HashMap datosPfs) {
		return recuperarPersonaFisica(datosPfs, new HashMap());
	}

	/** Copia en datosRecup los datos de la entidad (campos CAM_SEG_ETG_*) y lo devuelve. */
	public HashMap recuperarETG(HashMap datosEtg, HashMap datosRecup) {
		copiarCampos(datosEtg, datosRecup, "CAM_SEG_ETG_");
		return datosRecup;
	}

	/**
	 * Destination keys with the prefix are overwritten and other keys kept. Keys must be strings.
	 */
	private static void copiarCampos(Map origen, Map destino, String prefijo) {
		for (Iterator it = origen.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (((String) e.getKey()).startsWith(prefijo)) {
				destino.put(e.getKey(), e.getValue());
			}
		}
	}

	/** ICV del candidato de una oferta: comunidad, ano, secuencial de oferta y numero de candidato, y su letra. */
	public String calcularICV(String codAut, String anyoReg, String numSec, String numCan) {
		// Example: parts 09, 2026, 1901 and 3 give "09/2026/1901/3-" followed by the control
		// letter.
		return codAut + "/" + anyoReg + "/" + numSec + "/" + numCan + "-" + calcularLetraICV(codAut, anyoReg, numSec, numCan);
	}

	/** Letra de control del ICV: la del NIF del numero formado por sus cuatro partes. */
	public String calcularLetraICV(String codAut, String anyoReg, String numSec, String numCan) {
		// The four parts are joined without separators and read as one number, so every part must
		// be all digits or the call throws.
		return UtilesPfs.letraControl(codAut + anyoReg + numSec + numCan);
	}

	/** Sustituye en el mensaje {0}, {1}... por los parametros. */
	public static String setParametersToMessage(String mensaje, ArrayList parametros) {
		String resultado = mensaje;
		for (int i = 0; i < parametros.size(); i++) {
			// Replaces every occurrence; a value that itself holds a later placeholder is replaced
			// again. Null parameters become "null".
			resultado = resultado.replace("{" + i + "}", String.valueOf(parametros.get(i)));
		}
		return resultado;
	}

	/** El campo de la solicitud de sondeo que corresponde a un campo de la oferta. */
	public String OferToSoli(String campoOferta) throws SicasException {
		String campo = convertir(campoOferta, true);
		if (campo == null) {
			throw new SicasException("Campo de oferta sin campo de solicitud: " + campoOferta);
		}
		return campo;
	}

	/**
	 * Campo equivalente de la otra entidad (de oferta a solicitud o al reves), o null si no tiene.
	 */
	private static String convertir(String campo, boolean deOferta) {
		if (campo == null) {
			return null;
		}
		int desde = deOferta ? 0 : 1;
		// The table is searched before the prefix rules, so its pairs override them, e.g.
		// CAM_OFE_TOD_ALG_CP does not become CAM_SOL_TOD_ALG_CP.
		for (int i = 0; i < TABLAS_OFE_SOLI.length; i++) {
			if (TABLAS_OFE_SOLI[i][desde].equals(campo)) {
				return TABLAS_OFE_SOLI[i][1 - desde];
			}
		}
		String prefijo = deOferta ? "CAM_OFE_" : "CAM_SOL_";
		// Runs before the row rule, since CAM_OFE_ also starts with CAM_O.
		if (campo.startsWith(prefijo)) {
			return (deOferta ? "CAM_SOL_" : "CAM_OFE_") + campo.substring(prefijo.length());
		}
		// columnas de las filas de las tablas: CAM_Oxxx_ <-> CAM_Sxxx_
		String fila = deOferta ? "CAM_O" : "CAM_S";
		// Needs at least one character before the next underscore: CAM_OCAP_COD becomes
		// CAM_SCAP_COD, but CAM_O_X has no match.
		if (campo.startsWith(fila) && campo.indexOf('_', fila.length()) > fila.length()) {
			return (deOferta ? "CAM_S" : "CAM_O") + campo.substring(fila.length());
		}
		return null;
	}

	/** Pasa las claves de los errores de campos de oferta a los campos de la solicitud. */
	public InterfaceInfoProceso mapeaErroresOferSoli(InterfaceInfoProceso ip) {
		InfoError errores = ip.getMapaMsgErrores();
		// Keys are copied first so entries can be removed inside the loop; keys added here are not
		// revisited.
		Object[] campos = errores.keySet().toArray();
		for (int i = 0; i < campos.length; i++) {
			String campoSoli = convertir((String) campos[i], true);
			if (campoSoli != null) {
				List mensajes = (List) errores.remove(campos[i]);
				List destino = (List) errores.get(campoSoli);
				// When the request field already has errors, the offer messages are appended to
				// that same list.
				if (destino == null) {
					errores.put(campoSoli, mensajes);
				} else {
					destino.addAll(mensajes);
				}
			}
		}
		return ip;
	}

	/** Copia de una lista de filas de la solicitud con sus columnas pasadas a columnas de la oferta. */
	public List ListCambiado(List lista) {
		List cambiada = new ArrayList();
		for (Iterator it = lista.iterator(); it.hasNext();) {
			Object fila = it.next();
			cambiada.add(fila instanceof Map ? cambiarClaves((Map) fila, new HashMap()) : fila);
		}
		return cambiada;
	}

	/** La oferta equivalente a una solicitud de sondeo, para validarla con las reglas de la oferta. */
	public InfoOfe MapeaSoliOfer(InfoSoli soli) {
		return (InfoOfe) cambiarClaves(soli, new InfoOfe());
	}

	/** Pone en destino los valores de origen con las claves de solicitud pasadas a oferta; las listas de filas tambien. */
	private Map cambiarClaves(Map origen, Map destino) {
		for (Iterator it = origen.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String clave = (String) e.getKey();
			String campoOfe = convertir(clave, false);
			// Nested row lists are converted recursively; other values are shared, not copied.
			Object valor = e.getValue() instanceof List ? ListCambiado((List) e.getValue()) : e.getValue();
			// Keys without a counterpart keep their name; if two keys map to the same offer name,
			// the later one in iteration order wins.
			destino.put(campoOfe == null ? clave : campoOfe, valor);
		}
		return destino;
	}
}
