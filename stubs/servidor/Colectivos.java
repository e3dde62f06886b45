/*
 * Stand-in del servidor de aplicaciones: los colectivos de ordenacion y priorizacion de los candidatos y su
 * mantenimiento (proceso MANCOLORDPRIO). Tabla COLECTIVO de datos.txt; un colectivo esta en uso mientras alguna
 * configuracion de ordenacion y priorizacion lo tiene (tabla ORDPRIOCOL, ver OrdenPrioridad).
 */
package servidor;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.obj.InfoColectivo;
import net.obj.InfoProceso;

class Colectivos {

	/** Error: ya existe un colectivo con el codigo {0}. */
	static final String ERR_EXISTE = "ERSIM1701";
	/** Error: el colectivo {0} se usa en criterios de ordenacion o priorizacion. */
	static final String ERR_EN_USO = "ERSIM1702";

	private static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

	/** El colectivo como lo leen las tablas del cliente: sus campos y si hoy esta vigente (CAM_CAN_COP_VIG); sin estado, como las filas de una consulta. */
	static InfoColectivo infoColectivo(HashMap<String, String> fila) {
		InfoColectivo colectivo = new InfoColectivo();
		colectivo.putAll(fila);
		LocalDate hoy = LocalDate.now();
		boolean vigente = !hoy.isBefore(dia(fila.get("CAM_COP_FEC_INI")))
				&& (fila.get("CAM_COP_FEC_FIN") == null || !hoy.isAfter(dia(fila.get("CAM_COP_FEC_FIN"))));
		colectivo.put("CAM_CAN_COP_VIG", vigente ? "S" : "N");
		return colectivo;
	}

	/** La fila del colectivo de ese codigo, o null. */
	static HashMap<String, String> colectivo(ConjuntoDatos datos, Object codigo) {
		return datos.fila("COLECTIVO", "CAM_COC_COP_COD", (String) codigo);
	}

	/**
	 * CLAVE_CONS_COLE_ORDE_MANCOP: datos(0) los filtros (codigo, parte del nombre, rangos de las fechas de inicio y
	 * de fin) -> datos(1) los colectivos que los cumplen; ninguno, error.
	 */
	static void consultar(InfoProceso ip, ConjuntoDatos datos) {
		Map filtro = (Map) ip.getDatos(0);
		String cod = (String) filtro.get("CAM_COC_COP_COD");
		String nom = (String) filtro.get("CAM_COP_NOM");
		ArrayList colectivos = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("COLECTIVO")) {
			if ((cod == null || cod.equals(fila.get("CAM_COC_COP_COD")))
					&& (nom == null || fila.get("CAM_COP_NOM").toLowerCase().contains(nom.toLowerCase()))
					&& entre(fila.get("CAM_COP_FEC_INI"), filtro.get("CAM_CAN_COP_FEC_INI_DES"), filtro.get("CAM_CAN_COP_FEC_INI_HAS"))
					&& entre(fila.get("CAM_COP_FEC_FIN"), filtro.get("CAM_CAN_COP_FEC_FIN_DES"), filtro.get("CAM_CAN_COP_FEC_FIN_HAS"))) {
				colectivos.add(infoColectivo(fila));
			}
		}
		if (colectivos.isEmpty()) {
			ip.getMapaMsgErrores().addError(ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.addDatos(colectivos);
	}

	/** CLAVE_EXIST_COLE_ORDE_MANCOP: datos(0) el colectivo de la pantalla; error si su codigo ya existe. */
	static void comprobarNoExiste(InfoProceso ip, ConjuntoDatos datos) {
		noExiste(ip, datos, (Map) ip.getDatos(0));
	}

	/** CLAVE_ALTA_COLE_ORDE_MANCOP: datos(0) el colectivo de la pantalla, que se anade si su codigo no existe. */
	static void alta(InfoProceso ip, ConjuntoDatos datos) {
		Map pantalla = (Map) ip.getDatos(0);
		if (noExiste(ip, datos, pantalla)) {
			datos.anadir("COLECTIVO", campos(pantalla));
		}
	}

	/** CLAVE_ACTU_COLE_ORDE_MANCOP: datos(0) el colectivo de la pantalla, cuyos campos sustituyen a los guardados. */
	static void modificar(InfoProceso ip, ConjuntoDatos datos) {
		Map pantalla = (Map) ip.getDatos(0);
		HashMap<String, String> fila = colectivo(datos, pantalla.get("CAM_COC_COP_COD"));
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_COC_COP_COD", ServidorSimulado.ERR_NO_EXISTE);
			return;
		}
		fila.clear();
		fila.putAll(campos(pantalla));
	}

	/** CLAVE_COLE_ORDE_USADO_MANCOP: datos(0) la fila del colectivo; error si alguna configuracion lo usa. */
	static void comprobarNoUsado(InfoProceso ip, ConjuntoDatos datos) {
		noUsado(ip, datos, (String) ((Map) ip.getDatos(0)).get("CAM_COC_COP_COD"));
	}

	/** CLAVE_BORR_COLE_ORDE_MANCOP: datos(0) la fila del colectivo, que se borra si existe y no esta en uso. */
	static void borrar(InfoProceso ip, ConjuntoDatos datos) {
		String cod = (String) ((Map) ip.getDatos(0)).get("CAM_COC_COP_COD");
		if (colectivo(datos, cod) == null) {
			ip.getMapaMsgErrores().addError("CAM_COC_COP_COD", ServidorSimulado.ERR_NO_EXISTE);
		} else if (noUsado(ip, datos, cod)) {
			datos.borrar("COLECTIVO", "CAM_COC_COP_COD", cod);
		}
	}

	private static boolean noExiste(InfoProceso ip, ConjuntoDatos datos, Map pantalla) {
		String cod = (String) pantalla.get("CAM_COC_COP_COD");
		if (colectivo(datos, cod) != null) {
			ip.getMapaMsgErrores().addError(ERR_EXISTE, new ArrayList(List.of(cod)));
			return false;
		}
		return true;
	}

	private static boolean noUsado(InfoProceso ip, ConjuntoDatos datos, String cod) {
		if (!datos.filas("ORDPRIOCOL", "CAM_COC_COP_COD", cod).isEmpty()) {
			ip.getMapaMsgErrores().addError(ERR_EN_USO, new ArrayList(List.of(cod)));
			return false;
		}
		return true;
	}

	/** Los campos informados del colectivo de la pantalla; los combos CAM_COM_COP_* dan los campos CAM_COP_*. */
	private static HashMap<String, String> campos(Map pantalla) {
		HashMap<String, String> fila = new HashMap<>();
		for (Iterator it = pantalla.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String campo = ((String) e.getKey()).replace("CAM_COM_COP_", "CAM_COP_");
			if (e.getValue() instanceof String && (campo.startsWith("CAM_COP_") || campo.equals("CAM_COC_COP_COD"))) {
				fila.put(campo, (String) e.getValue());
			}
		}
		return fila;
	}

	/** Si la fecha esta en el rango [desde, hasta] (extremos no informados, sin limite); sin fecha, solo si no hay rango. */
	private static boolean entre(String fecha, Object desde, Object hasta) {
		if (desde == null && hasta == null) {
			return true;
		}
		return fecha != null && (desde == null || !dia(fecha).isBefore(dia((String) desde)))
				&& (hasta == null || !dia(fecha).isAfter(dia((String) hasta)));
	}

	private static LocalDate dia(String fecha) {
		return LocalDate.parse(fecha.substring(0, 10), DIA);
	}
}
