/*
 * Checks that ClienteInformes writes each filled report to a file in the folder named by a system
 * property, and returns one file URL per report. The property is set before the call and cleared
 * in finally, so no later test inherits the folder.
 */
package local.informes.obj;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import dori.jasper.engine.JasperPrint;

public class ClienteInformesTest {

	@Test
	public void emiteCadaInformeComoFicheroEnLaCarpetaConfigurada() throws Exception {
		File carpeta = Files.createTempDirectory("informes").toFile();
		// The cartas subfolder does not exist yet, so emitting the report must create it.
		System.setProperty(ClienteInformes.PROPIEDAD_CARPETA, new File(carpeta, "cartas").getPath());
		try {
			JasperPrint carta = new JasperPrint("can/CanCartaConvoSel");
			carta.addPage("Estimada Ana Pérez");
			carta.addPage("Convocatoria del 12/12/2026");
			List informes = new ArrayList();
			informes.add(carta);

			List escritos = new ClienteInformes(new URL("http://localhost:8080/")).emiteInforme(informes, "0", null);

			assertEquals(1, escritos.size());
			File fichero = new File(((URL) escritos.get(0)).toURI());
			assertEquals(new File(carpeta, "cartas"), fichero.getParentFile());
			// Each page is preceded by a "Pagina n de total" line and every line ends in a
			// newline; the file is read back as UTF-8, so accented letters must keep their
			// encoding.
			assertEquals("--- Pagina 1 de 2 ---\nEstimada Ana Pérez\n--- Pagina 2 de 2 ---\nConvocatoria del 12/12/2026\n",
					new String(Files.readAllBytes(fichero.toPath()), StandardCharsets.UTF_8));
		} finally {
			System.clearProperty(ClienteInformes.PROPIEDAD_CARPETA);
		}
	}
}
