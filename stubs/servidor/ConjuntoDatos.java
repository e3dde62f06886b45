/*
 * Stand-in del servidor de aplicaciones: el juego de datos en memoria del ServidorSimulado, tablas de filas
 * (campo -> valor String) cargadas de un fichero de texto (formato en su primera linea).
 */
package servidor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConjuntoDatos {

	private final Map<String, List<HashMap<String, String>>> tablas = new HashMap<>();

	/** Lee las lineas "TABLA|CAMPO=valor|CAMPO=valor..."; las que empiezan por "#" son comentarios. */
	public ConjuntoDatos(Path fichero) throws IOException {
		for (String linea : Files.readAllLines(fichero, StandardCharsets.UTF_8)) {
			if (linea.isBlank() || linea.startsWith("#")) {
				continue;
			}
			String[] partes = linea.split("\\|");
			HashMap<String, String> fila = new HashMap<>();
			for (int i = 1; i < partes.length; i++) {
				int igual = partes[i].indexOf('=');
				fila.put(partes[i].substring(0, igual), partes[i].substring(igual + 1));
			}
			anadir(partes[0], fila);
		}
	}

	/** Todas las filas de la tabla (la lista propia). */
	public List<HashMap<String, String>> filas(String tabla) {
		return tablas.computeIfAbsent(tabla, t -> new ArrayList<>());
	}

	/** Las filas de la tabla cuyo campo tiene el valor dado. */
	public List<HashMap<String, String>> filas(String tabla, String campo, String valor) {
		List<HashMap<String, String>> encontradas = new ArrayList<>();
		for (HashMap<String, String> fila : filas(tabla)) {
			if (valor != null && valor.equals(fila.get(campo))) {
				encontradas.add(fila);
			}
		}
		return encontradas;
	}

	/** La primera fila de la tabla cuyo campo tiene el valor dado, o null. */
	public HashMap<String, String> fila(String tabla, String campo, String valor) {
		List<HashMap<String, String>> encontradas = filas(tabla, campo, valor);
		return encontradas.isEmpty() ? null : encontradas.get(0);
	}

	public void anadir(String tabla, HashMap<String, String> fila) {
		filas(tabla).add(fila);
	}

	/** Borra las filas de la tabla cuyo campo tiene el valor dado. */
	public void borrar(String tabla, String campo, String valor) {
		filas(tabla).removeAll(filas(tabla, campo, valor));
	}
}
