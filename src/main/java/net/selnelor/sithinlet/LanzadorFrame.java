package net.selnelor.sithinlet;

import java.awt.event.WindowEvent;
import java.net.URL;

import net.selnelor.sithinlet.util.Debug;
import thinlet.FrameLauncher;

/**
 * Ventana de un cliente y arranque del programa (hace la parte del navegador que alojaba el applet).
 * Uso: LanzadorFrame ClaseCliente http://servidor:puerto/
 */
public class LanzadorFrame extends FrameLauncher {

	private static final String PAQUETE_CLIENTES = "net.selnelor.can.";

	/** (modulo, proceso) que abre el codigo y que sirve un cliente de este programa. */
	private static final String[][] CLIENTES = {
		{ "CAN", "GESTION_GENERAL_CANDIDATOS", "ClGestionCand" },
		{ "CAN", "SONDEOABIERTO_ESTATAL", "ClSondeoEstatalAbiertoCan" },
	};

	/** Ventanas abiertas: al cerrar la ultima termina el programa arrancado por main. */
	private static int abiertas;
	private static boolean programa;

	private SiThinlet cliente;

	public LanzadorFrame(String titulo, SiThinlet cliente, int ancho, int alto) {
		super(titulo, cliente, ancho, alto);
		this.cliente = cliente;
		// The client reaches its window through this field; cerrar clears it so cerrarFrame does
		// nothing afterwards.
		cliente.framelauncher = this;
		abiertas++;
	}

	/** Cierra esta ventana; las demas del programa siguen, y si era la ultima el programa termina. */
	public void cerrar() {
		cliente.framelauncher = null;
		dispose();
		// The count drops before the test, so the window being closed no longer counts. Only a
		// process started by main exits; otherwise closing the last window only disposes it.
		if (--abiertas == 0 && programa) {
			System.exit(0);
		}
	}

	/** Cerrar la ventana es cerrar el cliente: su cerrarFrame (el que lo redefine hace antes lo suyo) la cierra. */
	public void windowClosing(WindowEvent e) {
		cliente.cerrarFrame();
	}

	/** args[0]: clase del cliente (ClManCriEquCan o nombre completo); args[1]: code base del servidor. */
	public static void main(String[] args) throws Exception {
		// Set before any window opens, so closing the last one ends the JVM.
		programa = true;
		SiThinlet cliente = crearCliente(args[0], new URL(args[1]));
		cliente.init();
		mostrar(cliente);
	}

	/** Crea el cliente por su nombre de clase y le da el code base, sin iniciarlo. */
	public static SiThinlet crearCliente(String clase, URL codeBase) throws Exception {
		// A name with no dot gets the clients' package: ClGestionCand becomes
		// net.selnelor.can.ClGestionCand.
		String nombre = clase.indexOf('.') < 0 ? PAQUETE_CLIENTES + clase : clase;
		SiThinlet cliente = (SiThinlet) Class.forName(nombre).getDeclaredConstructor().newInstance();
		cliente.setCodeBase(codeBase);
		return cliente;
	}

	/** Abre en su ventana el cliente de (modulo, proceso) con los datos; false si no es de este programa. */
	static boolean abrirCliente(String modulo, String proceso, Object datos, URL codeBase) {
		for (int i = 0; i < CLIENTES.length; i++) {
			if (CLIENTES[i][0].equals(modulo) && CLIENTES[i][1].equals(proceso)) {
				try {
					SiThinlet cliente = crearCliente(CLIENTES[i][2], codeBase);
					cliente.moduloActual = modulo;
					cliente.procesoActual = proceso;
					cliente.init(datos);
					mostrar(cliente);
				} catch (Exception e) {
					if (Debug.isErrorEnabled()) Debug.error(LanzadorFrame.class, e, "abrirCliente " + modulo + " " + proceso);
				}
				// Returns true even when creating or starting the client threw. The pair belongs
				// to this program, so the caller shows no "not available" message and the failure
				// is only logged.
				return true;
			}
		}
		return false;
	}

	private static void mostrar(SiThinlet cliente) {
		String nombre = cliente.getClass().getName();
		new LanzadorFrame(nombre.substring(nombre.lastIndexOf('.') + 1), cliente, 1024, 768);
	}
}
