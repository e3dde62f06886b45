/*
 * Exercises SiThinlet on a test view: the visibility of the error button and the text of its
 * message dialog, an exchange store that hands out deep copies, selection, sorting and row
 * deletion in tables, selection by code in lists, and a confirmation dialog that blocks its
 * calling thread until a button answers it. Every test except the exchange one builds its client
 * through cliente(), which registers the panel path and then formats that screen.
 */
package net.selnelor.sithinlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.interfaces.InterfaceTV;
import net.obj.InfoProceso;

import org.junit.Test;

public class SiThinletTest {

	/** Cliente con la vista de prueba (src/test/resources/sithinlet/prueba.xml) como pantalla. */
	private static SiThinlet cliente() {
		SiThinlet st = new SiThinlet();
		// The panel name is registered first so that formatearPantalla("prueba") can resolve the
		// view resource.
		st.misPaneles.put("prueba", "sithinlet/prueba");
		st.formatearPantalla("prueba");
		return st;
	}

	private static HashMap fila(String num, String nom) {
		HashMap f = new HashMap();
		f.put("CAM_NUM", num);
		f.put("CAM_NOM", nom);
		return f;
	}

	/** Texto del mensaje del dialogo del sistema abierto encima. */
	private static String mensajeAbierto(SiThinlet st) {
		return st.getString(st.find("txt_mensaje"), "text");
	}

	@Test
	public void errores() {
		SiThinlet st = cliente();
		// A dynamic proxy implements InterfaceTV: getElemento("ERRORES", code) returns "Texto de "
		// plus the code, and every other call returns null, so the expected dialog text follows
		// from the codes alone.
		InterfaceTV tv = (InterfaceTV) Proxy.newProxyInstance(InterfaceTV.class.getClassLoader(), new Class[] { InterfaceTV.class },
				(p, m, a) -> "getElemento".equals(m.getName()) && "ERRORES".equals(a[0]) ? "Texto de " + a[1] : null);

		InfoProceso ok = new InfoProceso(tv);
		assertFalse(st.verBotonErrores("btnError", ok));
		assertFalse(st.isVisibleComp("btnError"));

		InfoProceso ip = new InfoProceso(tv);
		ip.getMapaMsgErrores().addError("CAM_COD", "ERCAN0001");
		ip.getMapaMsgInformativos().addError("IRCAN0002");
		assertTrue(st.verBotonErrores("btnError", ip));
		assertTrue(st.isVisibleComp("btnError"));
		st.verMsjError();
		// Errors and informative messages share the dialog with the error first, each as code, " -
		// " and text, joined by a newline.
		assertEquals("ERCAN0001 - Texto de ERCAN0001\nIRCAN0002 - Texto de IRCAN0002", mensajeAbierto(st));

		// solo informativos: no son errores, pero se muestran
		InfoProceso info = new InfoProceso(tv);
		info.getMapaMsgInformativos().addError("IRCAN0002");
		// With the extra true argument, informative messages alone show the button, yet the call
		// still returns false because there are no errors.
		assertFalse(st.verBotonErrores("btnError", info, true));
		assertTrue(st.isVisibleComp("btnError"));

		// sin mostrar: guarda los mensajes y no toca el boton
		assertTrue(st.verBotonErrores("btnError", ip.getMapaMsgErrores(), false));
		st.verBotonErrores("btnError", ok);
		assertTrue(st.verBotonErrores("btnError", ip.getMapaMsgErrores(), false));
		assertFalse(st.isVisibleComp("btnError"));
	}

	@Test
	public void intercambioCopiaEnProfundidad() {
		SiThinlet st = new SiThinlet();
		HashMap valor = new HashMap();
		ArrayList lista = new ArrayList(Arrays.asList("a"));
		valor.put("LISTA", lista);
		st.setIntercambio("CLAVE", valor);

		// The clone is equal but not the same object, and adding "b" to its list leaves the stored
		// list untouched, so the copy reaches nested collections; getIntercambio still returns the
		// stored object itself.
		HashMap copia = (HashMap) st.getCloneIntercambio("CLAVE");
		assertEquals(valor, copia);
		assertNotSame(valor, copia);
		((List) copia.get("LISTA")).add("b");
		assertEquals(Arrays.asList("a"), lista);
		assertSame(valor, st.getIntercambio("CLAVE"));

		// Once the key is deleted, the clone call yields null instead of failing.
		st.delIntercambio("CLAVE");
		assertNull(st.getCloneIntercambio("CLAVE"));
	}

	@Test
	public void seleccionDevuelveLasFilasYLosCodigos() {
		SiThinlet st = cliente();
		HashMap f10 = fila("10", "diez"), f9 = fila("9", "nueve"), f100 = fila("100", "cien");
		st.rellenaTabla("AGR_FILAS", new ArrayList(Arrays.asList(f10, f9, f100)));

		// Rows are selected by matching CAM_NUM against the given codes, and the same row maps
		// come back, not copies.
		st.seleccionarTabla("AGR_FILAS", "CAM_NUM", Arrays.asList("9", "100"));
		List elegidas = st.getElementosSeleccionados("AGR_FILAS");
		assertEquals(2, elegidas.size());
		assertSame(f9, elegidas.get(0));
		assertSame(f100, elegidas.get(1));

		// ordenar (numerico) conserva las filas y su seleccion
		st.ordenaTabla("AGR_FILAS", 1, "CAM_NUM");
		// Direction 1 gives 100, 10, 9, a descending numeric order; as text, "9" would sort above
		// "100" and "10", so this order shows the sort compares numbers.
		List filas = st.recuperaTabla("AGR_FILAS");
		assertSame(f100, filas.get(0));
		assertSame(f10, filas.get(1));
		assertSame(f9, filas.get(2));
		assertSame(f100, st.getElementoSeleccionado("AGR_FILAS"));

		// Deleting removes both selected rows, 100 and 9, and leaves only 10.
		st.borrarFilaTabla("AGR_FILAS");
		assertEquals(Arrays.asList(f10), st.recuperaTabla("AGR_FILAS"));

		// en una lista, los codigos
		Map valores = new HashMap();
		valores.put("01", "Uno");
		valores.put("02", "Dos");
		st.rellenaLista("CAM_LISTA", valores);
		// In a list, selection is by map key, and getElementoSeleccionado returns the key "02",
		// not the shown text "Dos".
		st.seleccionarLista("CAM_LISTA", Arrays.asList("02"));
		assertEquals("02", st.getElementoSeleccionado("CAM_LISTA"));

		// la vista carga con sus atributos propios y sus textos
		assertTrue(st.getBoolean(st.find("CAM_COD"), "filtro"));
		// filtro and filtra_a are custom attributes of CAM_COD, read back through the ordinary
		// getters; the label text checks that the accented character survives loading.
		assertEquals("CAM_HIJO", st.getString(st.find("CAM_COD"), "filtra_a"));
		assertEquals("Código", st.getString(st.find("lbl0_CAM_COD"), "text"));
	}

	@Test
	public void confirmacionEsperaLaRespuesta() throws Exception {
		SiThinlet st = cliente();
		// Accept answers true, cancel answers false, and afterwards the dialog's buttons are gone
		// from the view.
		assertTrue(responder(st, "b_aceptar_conf"));
		assertFalse(responder(st, "b_cancelar_conf"));
		assertNull(st.find("b_aceptar_conf"));
	}

	/** Pregunta en otro hilo y contesta pulsando el boton cuando aparece. */
	private static boolean responder(SiThinlet st, String boton) throws Exception {
		// The one-element array lets the lambda, which may only capture effectively final locals,
		// hand the answer back.
		final boolean[] respuesta = new boolean[1];
		Thread pregunta = new Thread(() -> respuesta[0] = st.abrirDialogoConfirmacion("¿Seguro?"));
		pregunta.start();
		// Polls until the dialog button exists, then waits briefly and checks that the asking
		// thread is still blocked, which shows that abrirDialogoConfirmacion waits for the answer.
		while (st.find(boton) == null) {
			Thread.sleep(10);
		}
		Thread.sleep(50);
		assertTrue(pregunta.isAlive());
		st.respuestaDialogo(st.find(boton));
		// Pressing the button must release the asking thread within five seconds, or the isAlive
		// check fails.
		pregunta.join(5000);
		assertFalse(pregunta.isAlive());
		return respuesta[0];
	}
}
