package net.selnelor.can;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import local.informes.obj.ClienteInformes;
import net.selnelor.sithinlet.LanzadorFrame;
import net.selnelor.sithinlet.SiThinlet;
import servidor.ServidorSimulado;

import org.junit.After;
import org.junit.Before;

/** Base de las pruebas de un trabajo: el servidor simulado en un puerto libre y los clientes abiertos como los abre LanzadorFrame.main. */
public abstract class PruebaPantalla {

	protected ServidorSimulado servidor;
	private List<LanzadorFrame> ventanas = new ArrayList<>();

	@Before
	public void arrancar() throws Exception {
		// Set before the server starts. Offer identifiers in the tests begin with this community
		// code, as in 09-2026-2.
		System.setProperty("sicas.codigo.comunidad", "09");
		// Port 0 takes a free port; clients read it back from getPuerto.
		servidor = ServidorSimulado.arrancar(0);
	}

	@After
	public void parar() throws Exception {
		// Windows are disposed on the event thread before the server they talk to stops.
		enEdt(() -> ventanas.forEach(LanzadorFrame::dispose));
		servidor.parar();
	}

	/** Si el dia es domingo o festivo (en algun municipio) del juego de datos. */
	protected boolean noLaborable(LocalDate dia) {
		// Holidays match on dd/MM only, whatever the year or municipality.
		return dia.getDayOfWeek() == DayOfWeek.SUNDAY || !servidor.getDatos().filas("FESTIVO", "CAM_FES_DIA", dia.format(DateTimeFormatter.ofPattern("dd/MM"))).isEmpty();
	}

	/** Un dia laborable a partir de dentro de una semana, dd/MM/yyyy. */
	protected String diaLaborable() {
		LocalDate dia = LocalDate.now().plusDays(7);
		while (noLaborable(dia)) {
			dia = dia.plusDays(1);
		}
		return dia.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	/** Como LanzadorFrame.main: crea el cliente con el code base, lo inicia y lo pone en su ventana. */
	@SuppressWarnings("unchecked")
	protected <T extends SiThinlet> T abrir(String clase) throws Exception {
		SiThinlet cliente = LanzadorFrame.crearCliente(clase, new URL("http://localhost:" + servidor.getPuerto() + "/"));
		enEdt(() -> {
			cliente.init();
			ventanas.add(new LanzadorFrame(clase, cliente, 1024, 768));
		});
		// Unchecked: a wrong T fails with ClassCastException at the caller.
		return (T) cliente;
	}

	protected static void enEdt(Runnable r) throws Exception {
		// Must not be called from the event thread itself. An exception inside r arrives wrapped
		// in InvocationTargetException.
		EventQueue.invokeAndWait(r);
	}

	/** El texto del ultimo mensaje emergente abierto (verMsjEmergente, verMsjError), o null si no hay ninguno. */
	protected static String mensaje(SiThinlet c) {
		Object[] abiertos = c.getItems(c.getDesktop());
		for (int i = 0; i < abiertos.length; i++) { // el ultimo abierto es el primero
			Object texto = c.find(abiertos[i], "txt_mensaje");
			if (texto != null) {
				return c.getString(texto, "text");
			}
		}
		return null;
	}

	/** Una carpeta de informes nueva para lo que se emita desde ahora. */
	protected static File carpetaInformes() throws Exception {
		File carpeta = Files.createTempDirectory("informes").toFile();
		System.setProperty(ClienteInformes.PROPIEDAD_CARPETA, carpeta.getPath());
		return carpeta;
	}

	/** Los textos de los informes escritos en la carpeta, por orden de nombre. */
	protected static List<String> informes(File carpeta) throws Exception {
		File[] ficheros = carpeta.listFiles();
		// Orders by file path, so the order is only meaningful if the report names sort that way.
		Arrays.sort(ficheros);
		List<String> textos = new ArrayList<>();
		for (File f : ficheros) {
			textos.add(Files.readString(f.toPath()));
		}
		return textos;
	}

	/** Rellena la oferta 09-2026-numSec y el documento de identidad (numero y letra). */
	protected static void identificar(SiThinlet c, String numSec, String numDoc, String letDoc) throws Exception {
		enEdt(() -> {
			c.rellena("CAM_OFE_ANO_REG", "2026");
			c.rellena("CAM_OFE_NUM_SEC", numSec);
			c.rellena("CAM_PFS_NUM_DOC", numDoc);
			c.rellena("CAM_PFS_LET_DOC", letDoc);
		});
	}

	/** Lanza la accion en el hilo de eventos, contesta si o no a la confirmacion que abre y espera a que acabe. */
	protected static void confirmando(SiThinlet c, boolean si, Runnable accion) throws Exception {
		// Queued, not waited for, so this thread can look for the confirmation. It polls every 10
		// ms, up to 500 times (about 5 s).
		EventQueue.invokeLater(accion);
		Object[] boton = new Object[1];
		for (int i = 0; i < 500 && boton[0] == null; i++) {
			Thread.sleep(10);
			enEdt(() -> boton[0] = c.find(si ? "b_aceptar_conf" : "b_cancelar_conf"));
		}
		enEdt(() -> {
			try {
				c.respuestaDialogo(boton[0]);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// An empty task returns only after everything queued by the answer has run.
		enEdt(() -> { });
	}

	/** Los valores del campo en las filas que muestra la tabla, en su orden. */
	protected static List<Object> columna(SiThinlet c, String tabla, String campo) {
		List<Object> valores = new ArrayList<>();
		for (Object fila : c.getItems(c.find(tabla))) {
			// Each table row keeps its data map in the "fila" property.
			valores.add(((Map) c.getProperty(fila, "fila")).get(campo));
		}
		return valores;
	}

	/** Como pulsar el boton cuya accion es ese metodo publico del cliente, sin argumentos. */
	protected static void pulsar(SiThinlet c, String metodo) {
		try {
			// getMethod finds only public methods without parameters.
			c.getClass().getMethod(metodo).invoke(c);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(metodo, e);
		}
	}

	/** Como abrirClienteA: crea el cliente, le da los datos con init(datos) y lo pone en su ventana. */
	@SuppressWarnings("unchecked")
	protected <T extends SiThinlet> T abrirCon(String clase, Object datos) throws Exception {
		SiThinlet cliente = LanzadorFrame.crearCliente(clase, new URL("http://localhost:" + servidor.getPuerto() + "/"));
		enEdt(() -> {
			cliente.init(datos);
			ventanas.add(new LanzadorFrame(clase, cliente, 1024, 768));
		});
		return (T) cliente;
	}

	/** Elige el codigo en la ventana de seleccion que ha abierto abrirVentana y la acepta. */
	protected static void elegirEnVentana(SiThinlet c, String codigo) throws Exception {
		for (Object elemento : c.getItems(c.find("lst_ventana"))) {
			// Exactly the matching element is left selected; all others are cleared.
			c.setBoolean(elemento, "selected", codigo.equals(c.getProperty(elemento, "codigo")));
		}
		c.respuestaDialogo(c.find("b_aceptar_ventana"));
	}

	/** El ultimo cliente de esa clase abierto con abrirClienteA; su ventana se cierra al acabar la prueba. */
	@SuppressWarnings("unchecked")
	protected <T extends SiThinlet> T abiertoPorOtro(String clase) {
		Frame[] marcos = Frame.getFrames();
		// Searching from the end finds the newest window. Windows already owned or disposed are
		// skipped. Registering it makes parar dispose it.
		for (int i = marcos.length - 1; i >= 0; i--) {
			if (marcos[i] instanceof LanzadorFrame && marcos[i].isDisplayable() && !ventanas.contains(marcos[i])
					&& marcos[i].getComponent(0).getClass().getSimpleName().equals(clase)) {
				ventanas.add((LanzadorFrame) marcos[i]);
				return (T) marcos[i].getComponent(0);
			}
		}
		return null;
	}
}
