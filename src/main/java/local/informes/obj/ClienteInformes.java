package local.informes.obj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import dori.jasper.engine.JRException;
import dori.jasper.engine.JasperPrint;
import net.obj.InfoProceso;
import net.selnelor.sithinlet.util.Debug;

/**
 * Cliente de informes: emite informes rellenos (JasperPrint) escribiendo cada uno como fichero de texto en la
 * carpeta de informes, donde el usuario puede abrirlo, y dice donde. La carpeta es la propiedad del sistema
 * sicas.informes.carpeta; por omision la carpeta "informes" del directorio temporal.
 * Los informes de los que el cliente solo tiene los datos (generaInforme) los rellena el mismo: una pagina
 * por fila de datos, con los parametros y los campos de la fila.
 */
public class ClienteInformes {

	/**
	 * Read again on every call of getCarpeta, so changing the system property affects the next
	 * report written.
	 */
	public static final String PROPIEDAD_CARPETA = "sicas.informes.carpeta";

	/** Error del informe no generado. */
	private static final String ERROR_INFORME = "ERCAN0088";

	/**
	 * codeBase: direccion del servidor de la aplicacion. Los informes llegan ya rellenos del servidor o los
	 * rellena este cliente, asi que no hay otro servicio al que pedirlos.
	 */
	public ClienteInformes(URL codeBase) {
	}

	/**
	 * especiales: caracteres especiales que contienen los datos (p.ej. "ÑÑ"); los ficheros se escriben en
	 * UTF-8, que los conserva.
	 */
	public ClienteInformes(URL codeBase, String especiales) {
	}

	/** La carpeta donde se escriben los informes. */
	private static File getCarpeta() {
		// With no property set, the folder is "informes" inside java.io.tmpdir.
		return new File(System.getProperty(PROPIEDAD_CARPETA,
				new File(System.getProperty("java.io.tmpdir"), "informes").getPath()));
	}

	/**
	 * Escribe cada informe de la lista en un fichero de la carpeta de informes y devuelve donde (file: URL de
	 * cada uno), que tambien deja en la traza. modo: "0" para abrir el informe (visualizar); los ficheros son
	 * los mismos en cualquier modo. destino: fichero donde escribir si la lista tiene un solo informe; null,
	 * la carpeta de informes.
	 */
	public List emiteInforme(List informes, String modo, File destino) throws JRException, MalformedURLException {
		List escritos = new ArrayList();
		for (int i = 0; i < informes.size(); i++) {
			JasperPrint informe = (JasperPrint) informes.get(i);
			// destino is used only when the list holds exactly one report. With several reports,
			// each one gets a new file in the folder so none overwrites another.
			File fichero = (destino != null && informes.size() == 1) ? destino : nuevoFichero(informe.getName());
			escribe(informe, fichero);
			URL url = fichero.toURI().toURL();
			escritos.add(url);
			if (Debug.isWarningEnabled()) Debug.warning(this, "Informe " + informe.getName() + " escrito en " + url);
		}
		return escritos;
	}

	/**
	 * Rellena con los datos el informe de la plantilla y lo emite. Devuelve un InfoProceso con los errores
	 * (ERCAN0088 si no se pudo emitir); sus datos son los sitios donde quedo escrito.
	 */
	public InfoProceso generaInforme(List parametros, List datos, String plantilla) {
		List informes = new ArrayList();
		informes.add(rellena(plantilla, parametros, datos));
		// Failures come back as ERCAN0088 in the returned InfoProceso; this method does not throw
		// JRException.
		return emite(informes, null);
	}

	/**
	 * Como generaInforme, con una plantilla por fila de datos: un informe de una pagina por cada fila.
	 */
	public InfoProceso generaInforme(List parametros, List datos, List plantillas) {
		List informes = new ArrayList();
		// plantillas is indexed by data row, so it needs at least as many entries as datos. An
		// empty datos emits nothing and returns no data and no errors.
		for (int i = 0; i < datos.size(); i++) {
			List fila = new ArrayList();
			fila.add(datos.get(i));
			informes.add(rellena((String) plantillas.get(i), parametros, fila));
		}
		return emite(informes, null);
	}

	/**
	 * Rellena y emite el informe y espera a que quede escrito: en el fichero dado o, si es null, en la carpeta de
	 * informes. Devuelve true si se emitio; anade a 'emitidos' donde quedo. tipoVisualizacion y esperar no
	 * cambian nada: la emision escribe el fichero y siempre espera.
	 */
	public boolean generaInformeEspera(List parametros, List datos, String informe, File fichero,
			boolean tipoVisualizacion, boolean esperar, List emitidos) {
		List informes = new ArrayList();
		informes.add(rellena(informe, parametros, datos));
		InfoProceso ip = emite(informes, fichero);
		// emitidos must be non-null and mutable; it receives the file: URLs.
		emitidos.addAll(ip.getDatos());
		return ip.getMapaMsgErrores().isEmpty();
	}

	private InfoProceso emite(List informes, File destino) {
		InfoProceso ip = new InfoProceso(null);
		try {
			// If one report fails, the exception stops the loop. Files written before it stay on
			// disk, but no URL is added to the data.
			ip.getDatos().addAll(emiteInforme(informes, "0", destino));
		} catch (JRException | MalformedURLException e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e);
			ip.getMapaMsgErrores().addError(ERROR_INFORME);
		}
		return ip;
	}

	/** El informe de la plantilla relleno: una pagina por fila, con los parametros y despues los campos. */
	private JasperPrint rellena(String plantilla, List parametros, List datos) {
		JasperPrint informe = new JasperPrint(plantilla);
		// TreeMap sorts the parameter lines by key. A key repeated in a later map of parametros
		// overrides the earlier value.
		Map valoresParametros = new TreeMap();
		for (int i = 0; i < parametros.size(); i++) {
			valoresParametros.putAll((Map) parametros.get(i));
		}
		// An empty datos gives a report with no pages, and escribe then writes an empty file.
		for (int i = 0; i < datos.size(); i++) {
			StringBuilder pagina = new StringBuilder();
			lineas(pagina, valoresParametros);
			Object fila = datos.get(i);
			if (fila instanceof Map) {
				// A row that is not a Map is written as its toString on a single line.
				lineas(pagina, new TreeMap((Map) fila));
			} else {
				pagina.append(fila).append('\n');
			}
			informe.addPage(pagina.toString());
		}
		return informe;
	}

	private static void lineas(StringBuilder pagina, Map valores) {
		for (Iterator it = valores.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			pagina.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
		}
	}

	private File nuevoFichero(String nombre) throws JRException {
		File carpeta = getCarpeta();
		if (!carpeta.isDirectory() && !carpeta.mkdirs()) {
			throw new JRException("No se puede crear la carpeta de informes " + carpeta);
		}
		// "Carta 1/A" becomes "Carta_1_A", then "_" and the timestamp to the second. A null name
		// becomes "null", and letters such as Ñ also become "_".
		String base = String.valueOf(nombre).replaceAll("[^A-Za-z0-9_-]", "_") + "_"
				+ new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
		File fichero = new File(carpeta, base + ".txt");
		// The timestamp only resolves to the second, so a second report with the same name in the
		// same second gets "_2", then "_3", and so on.
		for (int n = 2; fichero.exists(); n++) {
			fichero = new File(carpeta, base + "_" + n + ".txt");
		}
		return fichero;
	}

	/** Escribe las paginas del informe, cada una tras su cabecera "--- Pagina i de n ---". */
	private void escribe(JasperPrint informe, File fichero) throws JRException {
		List paginas = informe.getPages();
		// UTF-8 is fixed rather than the platform default, so special characters in the data
		// survive. An existing destino is overwritten.
		try (Writer w = new OutputStreamWriter(new FileOutputStream(fichero), StandardCharsets.UTF_8)) {
			for (int i = 0; i < paginas.size(); i++) {
				// With 3 pages the headers are "--- Pagina 1 de 3 ---" through "--- Pagina 3 de 3
				// ---".
				w.write("--- Pagina " + (i + 1) + " de " + paginas.size() + " ---\n");
				w.write(String.valueOf(paginas.get(i)));
				w.write("\n");
			}
		} catch (IOException e) {
			// Wrapped so callers only see JRException, which emite turns into ERCAN0088.
			throw new JRException("No se puede escribir el informe en " + fichero, e);
		}
	}
}
