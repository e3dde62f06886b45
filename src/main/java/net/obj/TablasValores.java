package net.obj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceAmbitoGeografico;
import net.interfaces.InterfaceTV;
import net.util.StringUtils;

/**
 * Tablas de valores del cliente, leidas del recurso "/tablasvalores.txt" (formato en su primera linea).
 * Cada elemento tiene codigo, descripcion, codigo padre y vigencia (desde, hasta; vacias = sin limite).
 * Los parametros de la aplicacion son los elementos de la tabla PARAMETROS (codigo = clave, descripcion = valor).
 */
public class TablasValores implements InterfaceTV, Serializable {

	private static final long serialVersionUID = 1L;

	private static final String RECURSO = "/tablasvalores.txt";
	/**
	 * Positions in each element array. They must match the order in which the constructor builds
	 * the array.
	 */
	private static final int COD = 0, DES = 1, PADRE = 2, DESDE = 3, HASTA = 4;

	/** tabla -> lista de elementos {codigo, descripcion, padre, desde yyyyMMdd, hasta yyyyMMdd}, en orden del fichero */
	private final LinkedHashMap tablas = new LinkedHashMap();

	public TablasValores() {
		// A missing resource fails at construction, so a TablasValores never exists without its
		// tables.
		InputStream in = TablasValores.class.getResourceAsStream(RECURSO);
		if (in == null) {
			throw new IllegalStateException("No se encuentra el recurso " + RECURSO);
		}
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			String linea;
			while ((linea = r.readLine()) != null) {
				// Only a '#' in the first column marks a comment. An indented '#' line is parsed
				// as data.
				if (linea.trim().length() == 0 || linea.startsWith("#")) {
					continue;
				}
				// The -1 limit keeps trailing empty fields: "T|01|Desc|||" gives 6 parts. Without
				// it, the empty parent and vigencia fields would be dropped and the length check
				// would fail.
				String[] p = linea.split("\\|", -1);
				if (p.length != 6) {
					throw new IllegalStateException(RECURSO + ": linea no valida: " + linea);
				}
				// File fields are tabla|codigo|descripcion|padre|desde|hasta. Elements are kept in
				// file order per table.
				String[] e = { p[1], p[2], vacioANulo(p[3]), aDia(p[4]), aDia(p[5]) };
				elementos(p[0]).add(e);
			}
		} catch (IOException e) {
			throw new IllegalStateException("No se puede leer " + RECURSO, e);
		}
	}

	private static String vacioANulo(String s) {
		return s.length() == 0 ? null : s;
	}

	/** "dd/MM/yyyy" -> "yyyyMMdd" para comparar; vacio -> null. */
	private static String aDia(String fecha) {
		if (fecha.length() == 0) {
			return null;
		}
		String[] p = fecha.split("/");
		// No checks are made. Day and month must be two digits for string comparison to work, and
		// a value without two '/' throws from the constructor.
		return p[2] + p[1] + p[0];
	}

	private List elementos(String tabla) {
		List lista = (List) tablas.get(tabla);
		if (lista == null) {
			lista = new ArrayList();
			tablas.put(tabla, lista);
		}
		return lista;
	}

	private static String hoy() {
		Calendar c = new GregorianCalendar();
		// Calendar.MONTH is zero-based, hence +1. Zero padding makes this string compare correctly
		// with the output of aDia.
		return String.format("%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH));
	}

	private static boolean vigente(String[] e, String hoy) {
		// desde is inclusive and hasta is exclusive, so an element stops being current on its
		// hasta day. Null means no limit.
		return (e[DESDE] == null || e[DESDE].compareTo(hoy) <= 0) && (e[HASTA] == null || e[HASTA].compareTo(hoy) > 0);
	}

	/** El elemento de la tabla con ese codigo (e hijo de codPadre si se indica), o null. */
	private String[] buscar(String tabla, String codPadre, String codigo, boolean conCaducados) {
		List lista = (List) tablas.get(tabla);
		if (lista == null || codigo == null) {
			return null;
		}
		String hoy = hoy();
		for (Iterator it = lista.iterator(); it.hasNext();) {
			String[] e = (String[]) it.next();
			// An empty codPadre matches any parent. With duplicate codes, the first match in file
			// order wins.
			if (e[COD].equals(codigo) && (StringUtils.isEmpty(codPadre) || codPadre.equals(e[PADRE]))
					&& (conCaducados || vigente(e, hoy))) {
				return e;
			}
		}
		return null;
	}

	public String getElemento(String tabla, String codigo, String campo) {
		return getElemento(tabla, null, codigo, campo);
	}

	public String getElemento(String tabla, String codPadre, String codigo, String campo) {
		String[] e = buscar(tabla, codPadre, codigo, false);
		return e == null ? null : e[DES];
	}

	/** codPadre: un codigo o una clave de varios codigos (List), que se comparan unidos por ",". */
	public String getElementoConCaducados(String tabla, Object codPadre, String codigo, String campo) {
		String padre;
		if (codPadre instanceof List) {
			StringBuilder unidos = new StringBuilder();
			for (Iterator it = ((List) codPadre).iterator(); it.hasNext();) {
				unidos.append(it.next()).append(it.hasNext() ? "," : "");
			}
			padre = unidos.toString();
		} else {
			// Any other non-List type throws ClassCastException.
			padre = (String) codPadre;
		}
		String[] e = buscar(tabla, padre, codigo, true);
		return e == null ? null : e[DES];
	}

	public HashMap getElementos(String tabla, String campo) {
		return getElementos(tabla, null, campo);
	}

	public HashMap getElementos(String tabla, String codPadre, String campo) {
		// File order is kept. A duplicate current code overwrites the earlier description but
		// keeps its first position.
		LinkedHashMap resultado = new LinkedHashMap();
		List lista = (List) tablas.get(tabla);
		if (lista == null) {
			// An unknown table gives an empty map, not null.
			return resultado;
		}
		String hoy = hoy();
		for (Iterator it = lista.iterator(); it.hasNext();) {
			String[] e = (String[]) it.next();
			if ((StringUtils.isEmpty(codPadre) || codPadre.equals(e[PADRE])) && vigente(e, hoy)) {
				resultado.put(e[COD], e[DES]);
			}
		}
		return resultado;
	}

	public String getCodPadreElemento(String tabla, String codigo, String campo) {
		String[] e = buscar(tabla, null, codigo, false);
		return e == null ? null : e[PADRE];
	}

	public String getValor(String clave) {
		// Parameters obey vigencia, so an expired PARAMETROS entry reads as null.
		return getElemento("PARAMETROS", clave, null);
	}

	/**
	 * Ambito del codigo dado: nivel 3 un municipio (TDPMUNIC, padre su provincia; su isla y su ESP municipal son
	 * su padre en TDPMUNIC-TBLISLAS y TDPMUNIC-TAYCOMAR), nivel 1 una provincia (TCGPROVI, padre su comunidad
	 * autonoma TAUCOMAU).
	 */
	public InterfaceAmbitoGeografico getInfoAmbito(String codigo, int nivel) {
		// Any nivel other than 3 treats codigo as a province. A null link leaves every later field
		// null, because buscar returns null for a null codigo.
		AmbitoGeografico a = new AmbitoGeografico();
		String provincia = codigo;
		if (nivel == 3) {
			a.codIsla = getCodPadreElemento("TDPMUNIC-TBLISLAS", codigo, null);
			a.isla = getElemento("TBLISLAS", a.codIsla, null);
			a.codESPMunicipal = getCodPadreElemento("TDPMUNIC-TAYCOMAR", codigo, null);
			a.espMunicipal = getElemento("TAYCOMAR", a.codESPMunicipal, null);
			provincia = getCodPadreElemento("TDPMUNIC", codigo, null);
		}
		a.codProvincia = provincia;
		a.provincia = getElemento("TCGPROVI", provincia, null);
		a.codCCAA = getCodPadreElemento("TCGPROVI", provincia, null);
		a.ccaa = getElemento("TAUCOMAU", a.codCCAA, null);
		return a;
	}

	/**
	 * Consulta sobre las vistas de valores: VW_VALORES_INT (todas las tablas) o el nombre de una tabla, con las
	 * columnas DEF_COD (tabla), VAL_VAL (codigo), VAL_DES, VAL_KEY (padre), VAL_FEC_INI, VAL_FEC_FIN e IDI_COD
	 * (el idioma por omision del cliente). El where es una
	 * conjuncion (" AND ") de: col = 'literal', col = col, col [NOT] LIKE 'patron%', col <= sysdate y
	 * nvl(col,sysdate+1) > sysdate. Devuelve colValor -> colDescripcion de las filas que cumplen.
	 */
	public HashMap getElementos(String tablasSql, String colValor, String colDescripcion, String where, String campo) {
		// Comma-separated names are joined as a cross product, like SQL FROM a, b. Tables of 3 and
		// 4 rows give 12 rows. The single empty starting row lets the first table pass through
		// unchanged.
		String[] nombres = tablasSql.split(",");
		List filas = new ArrayList();
		filas.add(new HashMap());
		for (int i = 0; i < nombres.length; i++) {
			String nombre = nombres[i].trim();
			List nuevas = new ArrayList();
			List deTabla = filasVista(nombre);
			for (Iterator f = filas.iterator(); f.hasNext();) {
				Map previa = (Map) f.next();
				for (Iterator t = deTabla.iterator(); t.hasNext();) {
					Map fila = new HashMap(previa);
					Map columnas = (Map) t.next();
					for (Iterator c = columnas.entrySet().iterator(); c.hasNext();) {
						Map.Entry col = (Map.Entry) c.next();
						fila.put(nombre + "." + col.getKey(), col.getValue());
					}
					nuevas.add(fila);
				}
			}
			filas = nuevas;
		}
		// The where is split on " AND " (upper case only). There is no OR and no parentheses, and
		// a literal containing " AND " would be split too. A blank where keeps every row.
		String[] condiciones = where == null || where.trim().length() == 0 ? new String[0] : where.split("\\s+AND\\s+");
		LinkedHashMap resultado = new LinkedHashMap();
		for (Iterator f = filas.iterator(); f.hasNext();) {
			Map fila = (Map) f.next();
			boolean cumple = true;
			for (int i = 0; i < condiciones.length && cumple; i++) {
				cumple = cumple(fila, condiciones[i].trim());
			}
			if (cumple) {
				// With duplicate colValor, the last matching row's description wins and the key
				// keeps its first position.
				resultado.put(columna(fila, colValor), columna(fila, colDescripcion));
			}
		}
		return resultado;
	}

	private List filasVista(String nombre) {
		List filas = new ArrayList();
		// IDI_COD is the same for every row, and is "" when the property is unset.
		String idioma = System.getProperty("sicas.idioma.codigoOmision", "");
		for (Iterator t = tablas.entrySet().iterator(); t.hasNext();) {
			Map.Entry tabla = (Map.Entry) t.next();
			String defCod = (String) tabla.getKey();
			// VW_VALORES_INT yields every table. An unknown name yields no rows, which empties the
			// whole cross product.
			if (!nombre.equals("VW_VALORES_INT") && !nombre.equals(defCod)) {
				continue;
			}
			for (Iterator it = ((List) tabla.getValue()).iterator(); it.hasNext();) {
				String[] e = (String[]) it.next();
				HashMap fila = new HashMap();
				fila.put("DEF_COD", defCod);
				fila.put("VAL_VAL", e[COD]);
				fila.put("VAL_DES", e[DES]);
				fila.put("VAL_KEY", e[PADRE]);
				fila.put("VAL_FEC_INI", e[DESDE]);
				fila.put("VAL_FEC_FIN", e[HASTA]);
				fila.put("IDI_COD", idioma);
				filas.add(fila);
			}
		}
		return filas;
	}

	/** Valor de la columna "TABLA.COL" o "COL" (la primera tabla que la tenga). */
	private static String columna(Map fila, String ref) {
		ref = ref.trim();
		if (fila.containsKey(ref)) {
			return (String) fila.get(ref);
		}
		for (Iterator it = fila.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			if (((String) e.getKey()).endsWith("." + ref)) {
				return (String) e.getValue();
			}
		}
		throw new IllegalArgumentException("Columna desconocida: " + ref);
	}

	private static boolean cumple(Map fila, String cond) {
		// These checks must stay in this order. The "<=" and nvl forms contain '=', so testing "="
		// first would split them at the wrong place.
		String hoy = hoy();
		if (cond.startsWith("nvl(")) {
			// nvl(col,sysdate+1) > sysdate: sin fecha de fin o fin posterior a hoy
			String valor = columna(fila, cond.substring(4, cond.indexOf(',')));
			// A null end date counts as still open, matching vigente.
			return valor == null || valor.compareTo(hoy) > 0;
		}
		if (cond.endsWith("<= sysdate")) {
			String valor = columna(fila, cond.substring(0, cond.indexOf("<=")));
			return valor == null || valor.compareTo(hoy) <= 0;
		}
		int like = cond.indexOf(" LIKE ");
		if (like >= 0) {
			boolean no = cond.substring(0, like).endsWith(" NOT");
			// like - 4 strips the " NOT" that precedes " LIKE ".
			String col = cond.substring(0, no ? like - 4 : like);
			String patron = literal(cond.substring(like + 6));
			String valor = columna(fila, col);
			// Only % and _ are translated. Other characters reach String.matches as regex syntax,
			// and the whole value must match.
			boolean coincide = valor != null && valor.matches(patron.replace("%", ".*").replace("_", "."));
			return no ? !coincide : coincide;
		}
		int igual = cond.indexOf('=');
		String izq = columna(fila, cond.substring(0, igual));
		String der = cond.substring(igual + 1).trim();
		// A quoted right side is a literal, otherwise a column. A null left side never matches,
		// even against another null.
		String valorDer = der.startsWith("'") ? literal(der) : columna(fila, der);
		return izq != null && izq.equals(valorDer);
	}

	private static String literal(String s) {
		s = s.trim();
		// The value must be quoted at both ends. Doubled quotes are undone: 'O''X' becomes O'X.
		return s.substring(1, s.length() - 1).replace("''", "'");
	}

	/** Ambito geografico de un municipio o provincia. */
	private static class AmbitoGeografico implements InterfaceAmbitoGeografico, Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Package-visible so getInfoAmbito can fill the fields directly.
		 */
		String codIsla, isla, codESPMunicipal, espMunicipal, codProvincia, provincia, codCCAA, ccaa;

		public String getCodIsla() { return codIsla; }
		public String getIsla() { return isla; }
		public String getCodESPMunicipal() { return codESPMunicipal; }
		public String getESPMunicipal() { return espMunicipal; }
		public String getCodProvincia() { return codProvincia; }
		public String getProvincia() { return provincia; }
		public String getCodCCAA() { return codCCAA; }
		public String getCCAA() { return ccaa; }
	}
}
