package net.selnelor.can;

import java.awt.EventQueue;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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
		System.setProperty("sicas.codigo.comunidad", "09");
		servidor = ServidorSimulado.arrancar(0);
	}

	@After
	public void parar() throws Exception {
		enEdt(() -> ventanas.forEach(LanzadorFrame::dispose));
		servidor.parar();
	}

	/** Como LanzadorFrame.main: crea el cliente con el code base, lo inicia y lo pone en su ventana. */
	@SuppressWarnings("unchecked")
	protected <T extends SiThinlet> T abrir(String clase) throws Exception {
		SiThinlet cliente = LanzadorFrame.crearCliente(clase, new URL("http://localhost:" + servidor.getPuerto() + "/"));
		enEdt(() -> {
			cliente.init();
			ventanas.add(new LanzadorFrame(clase, cliente, 1024, 768));
		});
		return (T) cliente;
	}

	protected static void enEdt(Runnable r) throws Exception {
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

	/** Como abrirClienteA: crea el cliente, lo inicia con los datos que le pasa otro proceso (init(Object)) y lo pone en su ventana. */
	@SuppressWarnings("unchecked")
	protected <T extends SiThinlet> T abrir(String clase, Object datos) throws Exception {
		SiThinlet cliente = LanzadorFrame.crearCliente(clase, new URL("http://localhost:" + servidor.getPuerto() + "/"));
		enEdt(() -> {
			cliente.init(datos);
			ventanas.add(new LanzadorFrame(clase, cliente, 1024, 768));
		});
		return (T) cliente;
	}
}
