/*
 * Stand-in del servidor de aplicaciones: mantenimiento de los grupos de disponibilidad (proceso MANGRUDISP), tabla
 * GRUPO_DISP del juego de datos; y el grupo como lo recibe el cliente, que usan tambien las configuraciones de la
 * comprobacion de disponibilidad (ComprobacionDisponibilidad).
 */
package servidor;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.obj.InfoGruposDisponibilidad;
import net.obj.InfoProceso;

class GruposDisponibilidad {

	/** Error: ya hay un grupo de disponibilidad del mismo tipo para ese detalle. */
	static final String ERR_DETALLE_REPETIDO = "ERSIM1501";
	/** Error: el grupo de disponibilidad esta en una configuracion de la comprobacion de disponibilidad. */
	static final String ERR_GRUPO_EN_USO = "ERSIM1502";

	private static final String[] CAMPOS = { "CAM_INT_GRU_DIS", "CAM_INT_DES_GRU_DIS", "CAM_INT_GRU_DEM", "CAM_INT_COD",
			"CAM_INT_FEC_INI_VIG_GRU_DIS", "CAM_INT_FEC_FIN_VIG_GRU_DIS" };

	/** El grupo con su detalle en la lista de su tipo: 2 discapacidades, 3 nacionalidades, 5 disponibilidades especificas. */
	static InfoGruposDisponibilidad grupo(HashMap<String, String> fila) {
		InfoGruposDisponibilidad grupo = new InfoGruposDisponibilidad();
		for (String campo : CAMPOS) {
			String valor = fila.get(campo);
			grupo.put(campo, valor == null || valor.isEmpty() ? null : valor);
		}
		grupo.setDiscapacidades(detalle(fila, "2", "CAM_INT_DISC_COD"));
		grupo.setNacionalidades(detalle(fila, "3", "CAM_INT_PAI_COD"));
		grupo.setDisponibilidadesEspecificas(detalle(fila, "5", "CAM_INT_DISP_COD"));
		return grupo;
	}

	private static ArrayList detalle(HashMap<String, String> fila, String tipo, String campo) {
		ArrayList lista = new ArrayList();
		if (tipo.equals(fila.get("CAM_INT_GRU_DEM")) && fila.get("CAM_INT_COD") != null && !fila.get("CAM_INT_COD").isEmpty()) {
			HashMap det = new HashMap();
			det.put(campo, fila.get("CAM_INT_COD"));
			lista.add(det);
		}
		return lista;
	}

	/** Si la fecha (dd/MM/yyyy) esta entre desde y hasta (los que esten informados); sin fecha no cumple un filtro. */
	static boolean entre(String fecha, Object desde, Object hasta) {
		if (desde == null && hasta == null) {
			return true;
		}
		if (fecha == null || fecha.isEmpty()) {
			return false;
		}
		LocalDate f = dia(fecha);
		return (desde == null || !f.isBefore(dia((String) desde))) && (hasta == null || !f.isAfter(dia((String) hasta)));
	}

	private static LocalDate dia(String fecha) {
		return LocalDate.parse(fecha.substring(0, 10), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	/** CLAVE_CONS_MANGRUDISP: datos(0) el filtro de la pantalla -> datos(0) los grupos que lo cumplen. */
	static void consultar(InfoProceso ip, ConjuntoDatos datos) {
		Map filtro = (Map) ip.getDatos(0);
		ArrayList grupos = new ArrayList();
		for (HashMap<String, String> fila : datos.filas("GRUPO_DISP")) {
			String des = (String) filtro.get("CAM_INT_DES_GRU_DIS");
			if (igualSiHay(filtro, fila, "CAM_INT_GRU_DIS") && igualSiHay(filtro, fila, "CAM_INT_GRU_DEM") && igualSiHay(filtro, fila, "CAM_INT_COD")
					&& (des == null || fila.get("CAM_INT_DES_GRU_DIS").toLowerCase().contains(des.toLowerCase()))
					&& entre(fila.get("CAM_INT_FEC_INI_VIG_GRU_DIS"), filtro.get("CAM_FEC_INI_VIG_DES"), filtro.get("CAM_FEC_INI_VIG_HAS"))
					&& entre(fila.get("CAM_INT_FEC_FIN_VIG_GRU_DIS"), filtro.get("CAM_FEC_FIN_VIG_DES"), filtro.get("CAM_FEC_FIN_VIG_HAS"))) {
				grupos.add(grupo(fila));
			}
		}
		if (grupos.isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_INT_GRU_DIS", ServidorSimulado.ERR_SIN_RESULTADOS);
			return;
		}
		ip.getDatos().clear();
		ip.addDatos(grupos);
	}

	private static boolean igualSiHay(Map filtro, HashMap<String, String> fila, String campo) {
		return filtro.get(campo) == null || filtro.get(campo).equals(fila.get(campo));
	}

	/** CLAVE_EXISTE_MANGRUDISPMOD: datos(0) el grupo de la pantalla; error si otro grupo del mismo tipo tiene ese detalle. */
	static void existe(InfoProceso ip, ConjuntoDatos datos) {
		detalleRepetido(ip, datos, (Map) ip.getDatos(0));
	}

	private static boolean detalleRepetido(InfoProceso ip, ConjuntoDatos datos, Map grupo) {
		for (HashMap<String, String> fila : datos.filas("GRUPO_DISP", "CAM_INT_GRU_DEM", (String) grupo.get("CAM_INT_GRU_DEM"))) {
			if (fila.get("CAM_INT_COD").equals(grupo.get("CAM_INT_COD")) && !fila.get("CAM_INT_GRU_DIS").equals(grupo.get("CAM_INT_GRU_DIS"))) {
				ip.getMapaMsgErrores().addError("CAM_INT_COD", ERR_DETALLE_REPETIDO);
				return true;
			}
		}
		return false;
	}

	/** CLAVE_ALTA_MANGRUDISPMOD: datos(0) el grupo nuevo -> datos(0) el grupo creado, con su codigo. */
	static void alta(InfoProceso ip, ConjuntoDatos datos) {
		Map nuevo = (Map) ip.getDatos(0);
		nuevo.remove("CAM_INT_GRU_DIS");
		if (detalleRepetido(ip, datos, nuevo)) {
			return;
		}
		int mayor = 0;
		for (HashMap<String, String> fila : datos.filas("GRUPO_DISP")) {
			mayor = Math.max(mayor, Integer.parseInt(fila.get("CAM_INT_GRU_DIS")));
		}
		HashMap<String, String> fila = new HashMap<>();
		fila.put("CAM_INT_GRU_DIS", String.valueOf(mayor + 1));
		copiar(nuevo, fila);
		datos.anadir("GRUPO_DISP", fila);
		ip.getDatos().clear();
		ip.addDatos(grupo(fila));
	}

	private static void copiar(Map grupo, HashMap<String, String> fila) {
		for (String campo : CAMPOS) {
			if (!campo.equals("CAM_INT_GRU_DIS")) {
				Object valor = grupo.get(campo);
				fila.put(campo, valor == null ? "" : (String) valor);
			}
		}
	}

	/** CLAVE_MODI_MANGRUDISPMOD: datos(0) el grupo con sus cambios -> datos(0) el grupo guardado. */
	static void modificar(InfoProceso ip, ConjuntoDatos datos) {
		Map grupo = (Map) ip.getDatos(0);
		HashMap<String, String> fila = filaOError(ip, datos, (String) grupo.get("CAM_INT_GRU_DIS"));
		if (fila == null || detalleRepetido(ip, datos, grupo)) {
			return;
		}
		copiar(grupo, fila);
		ip.getDatos().clear();
		ip.addDatos(grupo(fila));
	}

	private static HashMap<String, String> filaOError(InfoProceso ip, ConjuntoDatos datos, String id) {
		HashMap<String, String> fila = datos.fila("GRUPO_DISP", "CAM_INT_GRU_DIS", id);
		if (fila == null) {
			ip.getMapaMsgErrores().addError("CAM_INT_GRU_DIS", ServidorSimulado.ERR_NO_EXISTE);
		}
		return fila;
	}

	/** CLAVE_UTILIZADO_MANGRUDISPMOD: datos(0) el codigo del grupo; error si alguna configuracion lo usa. */
	static void utilizado(InfoProceso ip, ConjuntoDatos datos) {
		enUso(ip, datos, (String) ip.getDatos(0));
	}

	private static boolean enUso(InfoProceso ip, ConjuntoDatos datos, String id) {
		if (filaOError(ip, datos, id) == null) {
			return true;
		}
		if (!datos.filas("CONF_DISP_GRUPO", "CAM_INT_GRU_DIS", id).isEmpty() || !datos.filas("CONF_DISP_OFE", "CAM_INT_GRU_DIS", id).isEmpty()) {
			ip.getMapaMsgErrores().addError("CAM_INT_GRU_DIS", ERR_GRUPO_EN_USO);
			return true;
		}
		return false;
	}

	/** CLAVE_BORRA_MANGRUDISPMOD: datos(0) el grupo; lo borra si ninguna configuracion lo usa. */
	static void borrar(InfoProceso ip, ConjuntoDatos datos) {
		String id = (String) ((Map) ip.getDatos(0)).get("CAM_INT_GRU_DIS");
		if (!enUso(ip, datos, id)) {
			datos.borrar("GRUPO_DISP", "CAM_INT_GRU_DIS", id);
		}
	}
}
