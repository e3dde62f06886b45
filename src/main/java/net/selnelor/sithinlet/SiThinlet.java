package net.selnelor.sithinlet;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.interfaces.InterfaceTV;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.obj.TablasValores;
import net.selnelor.sithinlet.util.Debug;
import net.util.DeepClone;
import thinlet.Thinlet;

/**
 * Base de los clientes (Cl*): vistas Thinlet por nombre, valores de los componentes, mensajes,
 * errores, almacen de intercambio y peticiones al servidor.
 *
 * Convenciones de las vistas: el campo de datos se llama como su clave (CAM_*, AGR_*), su etiqueta
 * "lbl0_"+campo y la descripcion de un campo codificado "txf0_"+campo. Los atributos propios filtro,
 * filtra_a, filtra_por, origendato, accion_si_existe y perform_si_existe se guardan como propiedades del componente.
 */
public class SiThinlet extends Thinlet {

	public HashMap misDelegados = new HashMap();
	public HashMap misPaneles = new HashMap();
	public HashMap misDialogos = new HashMap();
	public HashMap hIntercambio = new HashMap();
	public String fechaServidor;
	/** Proceso con el que se abrio el cliente (abrirClienteA); vacio si se arranco por su clase. */
	public String procesoActual = "";
	public String moduloActual;
	/** 0 cuando init() ha iniciado la sesion. */
	public int inicioCorrecto = -1;
	public LanzadorFrame framelauncher;

	private static final String SISTEMA = "sithinlet/sistema";
	private static final String ERROR_COMUNICACION = "ERSIS0001";
	private static final String VENTANA_SELECCION = "ventanaSeleccion";
	private static final String[] ATRIBUTOS_PROPIOS = { "filtro", "filtra_a", "filtra_por", "origendato", "accion_si_existe", "perform_si_existe" };
	private static final Pattern ETIQUETA = Pattern.compile("<[A-Za-z][^>]*>");
	private static final Pattern ATRIBUTO_PROPIO = Pattern.compile("\\s(" + String.join("|", ATRIBUTOS_PROPIOS) + ")\\s*=\\s*\"([^\"]*)\"");

	private URL codeBase;
	private InterfaceTV tablasValores;
	private List acciones = new ArrayList();
	private Map ambito = new HashMap();

	private Object pantalla;
	private String nombrePantalla;
	private HashMap dialogosAbiertos = new HashMap();
	private HashMap textos = new HashMap();
	private List mensajesError = new ArrayList();
	private String mensajeCompleto = "";
	private String valorAnterior;

	public SiThinlet() {
		super();
	}

	/* ******************************* Ciclo de vida, sesion y servidor ******************************* */

	/** Inicia la sesion: fecha del servidor, usuario, acciones permitidas y ambito de acceso. */
	public void init() {
		// Reset first, so a failed start leaves -1.
		inicioCorrecto = -1;
		InfoProceso ip = new InfoProceso("SIS", "SESION", "", "INICIO_SESION", getTablasValores());
		ip = (InfoProceso) procesarPeticion(ip, "Intermediacion");
		// On errors the messages are shown, and the server date, actions and scope keep their
		// previous values.
		if (verBotonErrores(null, ip, false)) {
			verMsjError();
			return;
		}
		fechaServidor = ip.getFechaServidor();
		HashMap sesion = (HashMap) ip.getDatos(0);
		acciones = (List) sesion.get("ACCIONES");
		ambito = (Map) sesion.get("AMBITO");
		inicioCorrecto = 0;
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "sesion iniciada, usuario ", sesion.get("USUARIO"));
	}

	/** Entrada con datos de abrirClienteA; el cliente que no la redefine arranca como siempre. */
	public void init(Object datos) {
		init();
	}

	public URL getCodeBase() {
		return codeBase;
	}

	void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;
	}

	public void cerrarFrame() {
		if (framelauncher != null) {
			framelauncher.cerrar();
		}
	}

	public InterfaceTV getTablasValores() {
		if (tablasValores == null) {
			tablasValores = new TablasValores();
		}
		return tablasValores;
	}

	/** Envia la peticion serializada al servicio bajo el code base y devuelve la respuesta. */
	public Object procesarPeticion(InfoProceso ip, String servicio) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(getCodeBase(), servicio).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
			ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
			out.writeObject(ip);
			out.close();
			ObjectInputStream in = new ObjectInputStream(con.getInputStream());
			Object respuesta = in.readObject();
			in.close();
			return respuesta;
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e, "peticion " + ip.getProceso() + "/" + ip.getClave() + " a " + servicio);
			// A communication failure returns the request itself with ERSIS0001 added. Callers
			// check it through verBotonErrores as they would a server error, and never get null.
			ip.getMapaMsgErrores().addError(ERROR_COMUNICACION);
			return ip;
		}
	}

	/** Abre el cliente de este programa que sirve el modulo y proceso, pasandole los datos. */
	public void abrirClienteA(String modulo, String proceso, Object datos, boolean nuevaVentana) {
		if (!LanzadorFrame.abrirCliente(modulo, proceso, datos, getCodeBase())) {
			verMsjEmergente(MessageFormat.format(getEtiquetaSistema("TXT_MODULO_NO_DISPONIBLE"), modulo + " " + proceso));
		}
	}

	/** Acciones "MODULO.ACCION" de la lista que el usuario tiene permitidas. */
	public ArrayList filtrarModAcc(List lista) {
		ArrayList permitidas = new ArrayList();
		for (Iterator it = lista.iterator(); it.hasNext();) {
			Object accion = it.next();
			if (acciones.contains(accion)) {
				permitidas.add(accion);
			}
		}
		return permitidas;
	}

	/** La fila esta en el ambito del usuario si cada campo del ambito que tiene lleva uno de sus codigos. */
	public boolean cumpleAmbitoAccesoValores(Map fila, boolean checkTablasHijas) {
		for (Iterator it = ambito.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			Object valor = fila.get(e.getKey());
			// A field missing or null in the row passes; only a present value must be among the
			// allowed codes. Example: scope CAM_PROV [08, 17] rejects a row with "25".
			if (valor != null && !((List) e.getValue()).contains(valor)) {
				return false;
			}
		}
		if (checkTablasHijas) {
			for (Iterator it = fila.values().iterator(); it.hasNext();) {
				Object valor = it.next();
				if (valor instanceof List) {
					for (Iterator ih = ((List) valor).iterator(); ih.hasNext();) {
						Object hija = ih.next();
						// Nested lists of maps are checked with the same rules, all the way down.
						if (hija instanceof Map && !cumpleAmbitoAccesoValores((Map) hija, true)) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/* ******************************* Vistas ******************************* */

	/** Vacia la pantalla: panel principal y dialogos; los mensajes del sistema abiertos siguen hasta que se cierran. */
	public void removeAll() {
		Object[] abiertos = getItems(getDesktop());
		for (int i = 0; i < abiertos.length; i++) {
			// Dialogs marked "sistema" by crearDialogo survive, so an open message is not lost
			// when the screen is rebuilt.
			if (getProperty(abiertos[i], "sistema") == null) {
				remove(abiertos[i]);
			}
		}
		dialogosAbiertos.clear();
		pantalla = null;
		nombrePantalla = null;
	}

	/** Carga el panel como pantalla principal, en lugar del que hubiera. */
	public void formatearPantalla(String nombre) {
		// The new view is loaded before the old one is removed, so a view that fails to load
		// leaves the current screen in place.
		Object nuevo = cargarVista((String) misPaneles.get(nombre));
		if (pantalla != null) {
			remove(pantalla);
		}
		add(getDesktop(), nuevo);
		pantalla = nuevo;
		nombrePantalla = nombre;
	}

	public void abrirDialogo(String nombre) {
		// Reopening closes the earlier instance, keeping at most one dialog per name.
		if (dialogosAbiertos.containsKey(nombre)) {
			cerrarDialogo(nombre);
		}
		Object dialogo = cargarVista((String) misDialogos.get(nombre));
		add(dialogo);
		dialogosAbiertos.put(nombre, dialogo);
	}

	public void cerrarDialogo(String nombre) {
		Object dialogo = dialogosAbiertos.remove(nombre);
		if (dialogo != null) {
			remove(dialogo);
		}
	}

	/** Ventana de seleccion de los valores del origen del campo; el elegido vuelve al campo. */
	public void abrirVentana(Object campo) {
		Object c = comp(campo);
		ventanaSeleccion(c, elementos(c));
	}

	/** Ventana de seleccion de los valores del mapa codigo -> descripcion; el elegido vuelve al campo. */
	public void abrirVentanaTabla(String campo, Map valores) {
		ventanaSeleccion(comp(campo), valores);
	}

	public void irTabSiguiente(Object tabbed) {
		Object t = comp(tabbed);
		// Stays on the last tab instead of going past it.
		setInteger(t, "selected", Math.min(getInteger(t, "selected") + 1, getCount(t) - 1));
	}

	public void irTabAnterior(Object tabbed) {
		Object t = comp(tabbed);
		setInteger(t, "selected", Math.max(getInteger(t, "selected") - 1, 0));
	}

	public String getTabActivo(String tabbed) {
		Object t = comp(tabbed);
		Object tab = getItem(t, getInteger(t, "selected"));
		return tab == null ? null : getString(tab, "name");
	}

	/** Pone como titulo de la ventana el de la vista (clave TITULO de sus textos). */
	public void cambiarCabecera(String panel) {
		if (framelauncher != null) {
			framelauncher.setTitle(getEtiquetaPanel(panel, "TITULO"));
		}
	}

	/* ******************************* Textos y mensajes ******************************* */

	public String getEtiquetaPanel(String panel, String clave) {
		return texto(rutaVista(misPaneles, panel), clave);
	}

	public String getEtiquetaDialogo(String dialogo, String clave) {
		return texto(rutaVista(misDialogos, dialogo), clave);
	}

	public String getEtiquetaSistema(String clave) {
		return texto(SISTEMA, clave);
	}

	public void verMsjEmergente(String mensaje) {
		abrirMsjEmergente(getEtiquetaSistema("TXT_AVISO"), mensaje, getEtiquetaSistema("TXT_ACEPTAR"), null);
	}

	public void abrirMsjEmergente(String titulo, String mensaje, String boton, String extra) {
		Object dialogo = crearDialogo(titulo, mensaje, extra);
		addBoton(dialogo, "b_aceptar_msj", boton, "cerrar");
		add(dialogo);
	}

	public boolean abrirDialogoConfirmacion(String mensaje) {
		return abrirDialogoConfirmacion(getEtiquetaSistema("TXT_CONFIRMACION"), mensaje,
				getEtiquetaSistema("TXT_ACEPTAR"), getEtiquetaSistema("TXT_CANCELAR"), null);
	}

	/** Pregunta y espera la respuesta del usuario: true si acepta. */
	public boolean abrirDialogoConfirmacion(String titulo, String mensaje, String aceptar, String cancelar, String extra) {
		Object dialogo = crearDialogo(titulo, mensaje, extra);
		addBoton(dialogo, "b_aceptar_conf", aceptar, "si");
		addBoton(dialogo, "b_cancelar_conf", cancelar, "no");
		Espera espera = new Espera();
		putProperty(dialogo, "espera", espera);
		add(dialogo);
		return espera.esperar();
	}

	/** Pregunta sin esperar: aceptar llama al metodo publico indicado de este cliente. */
	public void verPopUpConfirmacion(String mensaje, String metodo) {
		Object dialogo = crearDialogo(getEtiquetaSistema("TXT_CONFIRMACION"), mensaje, null);
		addBoton(dialogo, "b_aceptar_conf", getEtiquetaSistema("TXT_ACEPTAR"), "metodo");
		addBoton(dialogo, "b_cancelar_conf", getEtiquetaSistema("TXT_CANCELAR"), "cerrar");
		putProperty(dialogo, "metodo", metodo);
		add(dialogo);
	}

	/** Accion de los botones de los dialogos del sistema (mensajes, confirmaciones, ventanas). */
	public void respuestaDialogo(Object boton) throws Exception {
		Object dialogo = boton;
		// Walks up from the button to its dialog. addBoton only puts these buttons inside a
		// dialog.
		while (!"dialog".equals(getClass(dialogo))) {
			dialogo = getParent(dialogo);
		}
		String accion = (String) getProperty(boton, "accion");
		// Removed before acting, so the dialog is gone when the waiting caller resumes or the
		// named method runs.
		remove(dialogo);
		if ("si".equals(accion) || "no".equals(accion)) {
			((Espera) getProperty(dialogo, "espera")).responder("si".equals(accion));
		} else if ("metodo".equals(accion)) {
			// The method must be public and take no arguments. A missing one throws
			// NoSuchMethodException out of this action.
			Method m = getClass().getMethod((String) getProperty(dialogo, "metodo"));
			m.invoke(this);
		} else if ("seleccionar".equals(accion)) {
			Object elegido = getSelectedItem(find(dialogo, "lst_ventana"));
			if (elegido != null) {
				Object campo = getProperty(dialogo, "campo");
				// rellena replaces valorConfirmado with the new code. Putting the old one back
				// lets evaluarSalidaComponente see the change, set valorAnterior and clear the
				// filtra_a child.
				Object confirmado = getProperty(campo, "valorConfirmado");
				rellena(campo, getProperty(elegido, "codigo"));
				putProperty(campo, "valorConfirmado", confirmado);
				evaluarSalidaComponente(getString(campo, "name"));
			}
			// se cierra como un dialogo: el cliente que redefine cerrarDialogo recoge ahi el valor elegido
			cerrarDialogo(VENTANA_SELECCION);
		}
	}

	/* ******************************* Errores ******************************* */

	public boolean verBotonErrores(String boton, Object ipOError) {
		return verBotonErrores(boton, ipOError, true);
	}

	/**
	 * Guarda los mensajes de la respuesta (errores, advertencias e informativos) o del InfoError para
	 * verMsjError y, si mostrar, hace visible el boton cuando hay alguno. Devuelve si hay errores.
	 */
	public boolean verBotonErrores(String boton, Object ipOError, boolean mostrar) {
		InfoProceso ip = ipOError instanceof InfoProceso ? (InfoProceso) ipOError : null;
		InfoError errores = ip != null ? ip.getMapaMsgErrores() : (InfoError) ipOError;
		// A new list each call drops messages kept from earlier calls.
		mensajesError = new ArrayList(errores.getMensajes());
		if (ip != null) {
			mensajesError.addAll(ip.getMapaMsgAdvertencias().getMensajes());
			mensajesError.addAll(ip.getMapaMsgInformativos().getMensajes());
		}
		Object b = boton == null ? null : find(boton);
		if (mostrar && b != null) {
			// The button shows for any message, but the return value counts only errors.
			setBoolean(b, "visible", !mensajesError.isEmpty());
			setBoolean(b, "enabled", !mensajesError.isEmpty());
		}
		return !errores.isEmpty();
	}

	/** Muestra los mensajes guardados por el ultimo verBotonErrores. */
	public void verMsjError() {
		StringBuilder sb = new StringBuilder();
		for (Iterator it = mensajesError.iterator(); it.hasNext();) {
			// Newline between messages, none after the last.
			sb.append(it.next()).append(it.hasNext() ? "\n" : "");
		}
		abrirMsjEmergente(getEtiquetaSistema("TXT_ERRORES"), sb.toString(), getEtiquetaSistema("TXT_ACEPTAR"), null);
	}

	/** Accion del boton de errores. */
	public void verErrores() {
		verMsjError();
	}

	/* ******************************* Intercambio ******************************* */

	public void setIntercambio(String clave, Object valor) {
		hIntercambio.put(clave, valor);
	}

	public Object getIntercambio(String clave) {
		return hIntercambio.get(clave);
	}

	public Object getCloneIntercambio(String clave) {
		return DeepClone.clone(hIntercambio.get(clave));
	}

	public void delIntercambio(String clave) {
		hIntercambio.remove(clave);
	}

	/* ******************************* Estado de los componentes ******************************* */

	public void mostrarComp(Object c) {
		setBoolean(comp(c), "visible", true);
	}

	/** Oculta el componente; un nombre que la vista no tiene (el de un dialogo cerrado) o el de una columna de tabla no se oculta. */
	public void ocultarComp(Object c) {
		Object o = comp(c);
		if (o != null && !"column".equals(getClass(o))) {
			setBoolean(o, "visible", false);
		}
	}

	public boolean isVisibleComp(Object c) {
		return getBoolean(comp(c), "visible");
	}

	public void activar(Object c) {
		habilitar(comp(c), true);
	}

	public void desactivar(Object c) {
		habilitar(comp(c), false);
	}

	public void desactivarLimpiar(Object c) {
		desactivar(c);
		limpiar(c);
	}

	public void limpiar(Object c) {
		limpiarComp(comp(c), false);
	}

	/** Limpia los componentes activos del panel. */
	public void limpiarEnableds(Object panel) {
		limpiarComp(comp(panel), true);
	}

	public void editar(Object c) {
		setBoolean(comp(c), "editable", true);
	}

	public void noEditar(Object c) {
		setBoolean(comp(c), "editable", false);
	}

	public void obligar(Object c) {
		putProperty(comp(c), "obligatorio", "true");
	}

	public void opcional(Object c) {
		putProperty(comp(c), "obligatorio", null);
	}

	/** Lleva el foco al componente, mostrando antes las pestanas que lo contienen. */
	public void iraComponente(Object c) {
		Object o = comp(c);
		for (Object hijo = o, padre = getParent(o); padre != null; hijo = padre, padre = getParent(padre)) {
			if ("tab".equals(getClass(hijo)) && "tabbedpane".equals(getClass(padre))) {
				// Every enclosing tab is selected in its tabbed pane, from the innermost outwards.
				setInteger(padre, "selected", Arrays.asList(getItems(padre)).indexOf(hijo));
			}
		}
		requestFocus(o);
	}

	public boolean existe(String nombre) {
		return find(nombre) != null;
	}

	public Object buscarComp(Object padre, String nombre) {
		return find(comp(padre), nombre);
	}

	/** "false" quita el tooltip. */
	public void cambiarToolTip(Object c, String texto) {
		setString(comp(c), "tooltip", "false".equals(texto) ? null : texto);
	}

	public void rellenaLabel(Object c, String texto) {
		setString(comp(c), "text", texto);
	}

	public void cambiarOrigenDato(Object c, String origen) {
		putProperty(comp(c), "origendato", origen);
	}

	/** recargar: vuelve a cargar ya los valores del campo desde el nuevo origen. */
	public void cambiarOrigenDato(Object c, String origen, boolean recargar) {
		cambiarOrigenDato(c, origen);
		if (recargar) {
			procesaComp(c);
		}
	}

	/** Vuelve a cargar del origen de datos los elementos (combo, lista) o la descripcion (campo). */
	public void procesaComp(Object c) {
		Object o = comp(c);
		String clase = getClass(o);
		if ("combobox".equals(clase)) {
			// The selected code is kept across the reload; if it is no longer offered the combo
			// ends up with nothing selected.
			String codigo = recuperaCombo(o);
			rellenaCombo(o, elementos(o));
			seleccionarCombo(o, codigo);
		} else if ("list".equals(clase)) {
			rellenaLista(o, elementos(o));
		} else {
			ponerDescripcion(o, descripcion(o, (String) recupera(o), true));
		}
	}

	/**
	 * Proceso de salida de un campo (su nombre, o el de su descripcion txf0_): comprueba el codigo en su
	 * origen de datos y pone la descripcion; si no existe, lo limpia y avisa. Recuerda el valor anterior.
	 */
	public boolean evaluarSalidaComponente(String campo) {
		// A name with CAM_ after its start, such as txf0_CAM_X, resolves to the field CAM_X. A
		// name that starts with CAM_ is used as is.
		Object c = find(campo.indexOf("CAM_") > 0 ? campo.substring(campo.indexOf("CAM_")) : campo);
		Object valor = recupera(c);
		// The previous confirmed value is read before it is overwritten, and it is compared to
		// decide on clearing the child.
		valorAnterior = (String) getProperty(c, "valorConfirmado");
		putProperty(c, "valorConfirmado", valor);
		String hija = (String) getProperty(c, "filtra_a");
		// The dependent field is cleared only when the value really changed, including a change to
		// empty.
		if (hija != null && hija.length() > 0 && !igual(valor, valorAnterior)) {
			limpiar(hija);
		}
		// With no origin, or an empty field, the description is cleared and the exit counts as
		// valid.
		if (origen(c) == null || !(valor instanceof String)) {
			ponerDescripcion(c, null);
			return true;
		}
		// With filtro set, expired codes still count as valid.
		String desc = descripcion(c, (String) valor, getBoolean(c, "filtro"));
		if (desc == null) {
			limpiar(c);
			verMsjEmergente(getEtiquetaSistema("TXT_ERR_CODIGO"));
			return false;
		}
		ponerDescripcion(c, desc);
		return true;
	}

	/** Valor del ultimo campo evaluado antes de que el usuario lo cambiara. */
	public String valorAnterior() {
		return valorAnterior;
	}

	/* ******************************* Valores ******************************* */

	public void rellenaInput(Object c, String valor) {
		Object o = comp(c);
		setString(o, "text", valor == null ? "" : valor);
		putProperty(o, "valorConfirmado", valor);
	}

	/** Pone el valor segun el tipo de componente. */
	public void rellena(Object c, Object valor) {
		Object o = comp(c);
		String clase = getClass(o);
		if ("combobox".equals(clase)) {
			if (valor instanceof Map) {
				rellenaCombo(o, valor);
			} else {
				seleccionarCombo(o, (String) valor);
			}
		} else if ("checkbox".equals(clase)) {
			rellenaCheck(o, (String) valor);
		} else if ("table".equals(clase)) {
			rellenaTabla(o, (List) valor);
		} else if ("list".equals(clase)) {
			if (valor instanceof Map || valor instanceof List) {
				rellenaLista(o, valor);
			} else {
				// A single code selects just that item; null clears the selection.
				seleccionarLista(o, valor == null ? new ArrayList() : Collections.singletonList(valor));
			}
		} else if (esContenedor(o)) {
			rellenaPanel(o, (Map) valor);
		} else {
			String texto = valor == null ? null : String.valueOf(valor);
			rellenaInput(o, texto);
			ponerDescripcion(o, descripcion(o, texto, true));
		}
	}

	/** Valor del componente: texto, codigo del combo o lista, valor del check, filas de la tabla o mapa del panel. Vacio es null. */
	public Object recupera(Object c) {
		Object o = comp(c);
		String clase = getClass(o);
		if ("combobox".equals(clase)) {
			return recuperaCombo(o);
		} else if ("checkbox".equals(clase)) {
			return recuperaCheck(o);
		} else if ("table".equals(clase)) {
			return recuperaTabla(o);
		} else if ("list".equals(clase)) {
			return getElementoSeleccionado(o);
		} else if (esContenedor(o)) {
			return recuperaPanel(o);
		}
		String texto = getString(o, "text");
		// Empty text reads as null, like an empty field.
		return texto == null || texto.length() == 0 ? null : texto;
	}

	public String valorInput(Object c) {
		String texto = getString(comp(c), "text");
		return texto == null ? "" : texto;
	}

	public boolean estaInformado(Object c) {
		Object valor = recupera(c);
		if (valor instanceof String) {
			// Text of only spaces counts as not filled in.
			return ((String) valor).trim().length() > 0;
		} else if (valor instanceof List) {
			return !((List) valor).isEmpty();
		}
		return valor != null;
	}

	/**
	 * Mapa nombre -> valor de los campos (CAM_*) y tablas (AGR_*) del panel. Un panel que es un grupo de
	 * datos (AGR_*) lleva ademas su propio mapa bajo su nombre, como lo leen recuperaPanel("AGR_X").get("AGR_X"),
	 * y lo mismo cada grupo de datos que contiene.
	 */
	public HashMap recuperaPanel(Object panel) {
		Object p = comp(panel);
		HashMap datos = new HashMap();
		for (Iterator it = camposDatos(p).iterator(); it.hasNext();) {
			Object o = it.next();
			datos.put(claveDato(o), recupera(o));
		}
		String nombre = getString(p, "name");
		// A copy of the panel's own fields is placed under its name before nested groups are
		// merged. Example: AGR_A holding CAM_1 gives {CAM_1: v, AGR_A: {CAM_1: v}}.
		if (nombre != null && nombre.startsWith("AGR_") && esContenedor(p)) {
			datos.put(nombre, new HashMap(datos));
		}
		Object[] hijos = esContenedor(p) ? getItems(p) : new Object[0];
		for (int i = 0; i < hijos.length; i++) {
			if (esContenedor(hijos[i])) {
				// camposDatos already reaches into every nested container for plain fields. From
				// child panels only their AGR_ maps are lifted.
				for (Iterator it = recuperaPanel(hijos[i]).entrySet().iterator(); it.hasNext();) {
					Map.Entry e = (Map.Entry) it.next();
					if (((String) e.getKey()).startsWith("AGR_") && e.getValue() instanceof Map) {
						datos.put(e.getKey(), e.getValue());
					}
				}
			}
		}
		return datos;
	}

	/** Pone en cada campo o tabla del panel el valor de su clave en los datos (sin datos, nada). */
	public void rellenaPanel(Object panel, Map datos) {
		if (datos == null) {
			return;
		}
		for (Iterator it = camposDatos(comp(panel)).iterator(); it.hasNext();) {
			Object o = it.next();
			String nombre = claveDato(o);
			if (datos.containsKey(nombre)) {
				rellena(o, datos.get(nombre));
			}
		}
	}

	/** Comprueba que los campos obligatorios visibles del panel estan informados. */
	public boolean estaCompleto(Object panel) {
		StringBuilder faltan = new StringBuilder();
		for (Iterator it = camposDatos(comp(panel)).iterator(); it.hasNext();) {
			Object o = it.next();
			// Hidden required fields are not checked.
			if (getProperty(o, "obligatorio") != null && getBoolean(o, "visible") && !estaInformado(o)) {
				faltan.append("\n").append(etiqueta(o));
			}
		}
		mensajeCompleto = faltan.length() == 0 ? "" : getEtiquetaSistema("TXT_CAMPOS_OBLIGATORIOS") + faltan;
		return faltan.length() == 0;
	}

	public String getMensajeCompleto() {
		return mensajeCompleto;
	}

	public boolean validaCaducados(String pantalla) {
		return validaCaducados(pantalla, false);
	}

	/**
	 * Busca en la vista (clave de panel o dialogo, o nombre de componente) codigos que ya no estan vigentes
	 * en su origen de datos y avisa. Devuelve false si hay alguno, salvo que se permitan caducados.
	 */
	public boolean validaCaducados(String vista, boolean permitirCaducados) {
		// An open dialog's key wins. The screen's key, or a name not in the view, means the
		// current screen; any other name means that component.
		Object raiz = dialogosAbiertos.containsKey(vista) ? dialogosAbiertos.get(vista)
				: (vista.equals(nombrePantalla) || find(vista) == null ? pantalla : find(vista));
		StringBuilder caducados = new StringBuilder();
		for (Iterator it = camposDatos(raiz).iterator(); it.hasNext();) {
			Object o = it.next();
			Object valor = recupera(o);
			// Fields with filtro are not checked for expired codes.
			if (origen(o) != null && valor instanceof String && !getBoolean(o, "filtro")
					&& descripcion(o, (String) valor, false) == null) {
				caducados.append("\n").append(etiqueta(o)).append(": ").append(valor);
			}
		}
		if (caducados.length() > 0) {
			verMsjEmergente(getEtiquetaSistema("TXT_CODIGOS_CADUCADOS") + caducados);
		}
		return permitirCaducados || caducados.length() == 0;
	}

	/* ******************************* Checks ******************************* */

	public void inicializaCheck(Object c, String valorSi, String valorNo) {
		Object o = comp(c);
		putProperty(o, "valorSi", valorSi);
		putProperty(o, "valorNo", valorNo);
	}

	public void rellenaCheck(Object c, String valor) {
		Object o = comp(c);
		// Checked only when the value equals valorSi, which defaults to "S".
		setBoolean(o, "selected", valor != null && valor.equals(valorCheck(o, true)));
	}

	public String recuperaCheck(Object c) {
		Object o = comp(c);
		return valorCheck(o, getBoolean(o, "selected"));
	}

	public void activaCheck(Object c) {
		setBoolean(comp(c), "selected", true);
	}

	public void desactivaCheck(Object c) {
		setBoolean(comp(c), "selected", false);
	}

	public boolean activadoCheck(Object c) {
		return getBoolean(comp(c), "selected");
	}

	/* ******************************* Combos y listas ******************************* */

	public void seleccionarCombo(Object c, String codigo) {
		Object o = comp(c);
		Object[] elementos = getItems(o);
		for (int i = 0; i < elementos.length; i++) {
			if (codigo != null && codigo.equals(getProperty(elementos[i], "codigo"))) {
				setInteger(o, "selected", i);
				setString(o, "text", getString(elementos[i], "text"));
				return;
			}
		}
		deSeleccionarCombo(o);
	}

	public void deSeleccionarCombo(Object c) {
		Object o = comp(c);
		setInteger(o, "selected", -1);
		setString(o, "text", "");
	}

	/** Lista de codigos (descripcion de su origen de datos) o mapa codigo -> descripcion. */
	public void rellenaCombo(Object c, Object valores) {
		rellenaElementos(comp(c), "choice", valores);
		// After refilling, nothing is selected.
		deSeleccionarCombo(c);
	}

	public void vaciarCombo(Object c) {
		rellenaCombo(c, new ArrayList());
	}

	public String recuperaCombo(Object c) {
		Object o = comp(c);
		int i = getInteger(o, "selected");
		return i < 0 ? null : (String) getProperty(getItem(o, i), "codigo");
	}

	public ArrayList getElementosCombo(Object c) {
		return new ArrayList(getElementosDescripcionCombo(c).keySet());
	}

	public Map getElementosDescripcionCombo(Object c) {
		Object[] elementos = getItems(comp(c));
		Map mapa = new java.util.LinkedHashMap();
		for (int i = 0; i < elementos.length; i++) {
			mapa.put(getProperty(elementos[i], "codigo"), getString(elementos[i], "text"));
		}
		return mapa;
	}

	public void rellenaLista(Object c, Object valores) {
		rellenaElementos(comp(c), "item", valores);
	}

	public void seleccionarLista(Object c, List codigos) {
		Object[] elementos = getItems(comp(c));
		for (int i = 0; i < elementos.length; i++) {
			setBoolean(elementos[i], "selected", codigos.contains(getProperty(elementos[i], "codigo")));
		}
	}

	public List recuperaLista(Object c) {
		return getElementosSeleccionados(c);
	}

	/** Tabla: la fila (el mismo objeto cargado); combo o lista: el codigo. */
	public Object getElementoSeleccionado(Object c) {
		Object o = comp(c);
		if ("combobox".equals(getClass(o))) {
			return recuperaCombo(o);
		}
		Object elegido = getSelectedItem(o);
		return elegido == null ? null : valorElemento(elegido);
	}

	/** Tabla: las filas seleccionadas (los mismos objetos cargados); lista: los codigos. */
	public List getElementosSeleccionados(Object c) {
		Object o = comp(c);
		ArrayList lista = new ArrayList();
		if ("combobox".equals(getClass(o))) {
			String codigo = recuperaCombo(o);
			if (codigo != null) {
				lista.add(codigo);
			}
			return lista;
		}
		Object[] elegidos = getSelectedItems(o);
		for (int i = 0; i < elegidos.length; i++) {
			lista.add(valorElemento(elegidos[i]));
		}
		return lista;
	}

	/* ******************************* Tablas ******************************* */

	/**
	 * Sustituye las filas; cada fila guarda su Map y la tabla la lista, que ordenaTabla ordena con ella. null vacia la tabla.
	 * Las filas marcadas como borradas (CAM_ESTADO "2") no se ven y recuperaTabla las sigue devolviendo.
	 */
	public void rellenaTabla(Object tabla, List filas) {
		Object t = comp(tabla);
		removeAll(t);
		List borradas = new ArrayList();
		putProperty(t, "borradas", borradas);
		putProperty(t, "datos", filas);
		if (filas != null) {
			for (Iterator it = filas.iterator(); it.hasNext();) {
				Map fila = (Map) it.next();
				// Rows in state "2" stay off screen in "borradas", and recuperaTabla returns them
				// ahead of the visible rows.
				if ("2".equals(fila.get("CAM_ESTADO"))) {
					borradas.add(fila);
				} else {
					add(t, crearFila(t, fila));
				}
			}
		}
	}

	/** Las filas de la tabla; delante (antes de las anadidas), las borradas que tenian estado (CAM_ESTADO "2", ver borrarFilaTabla). */
	public List recuperaTabla(Object tabla) {
		List borradas = (List) getProperty(comp(tabla), "borradas");
		ArrayList lista = borradas == null ? new ArrayList() : new ArrayList(borradas);
		lista.addAll(filasVisibles(tabla));
		return lista;
	}

	public void addFilaTabla(Object tabla, Map fila) {
		Object t = comp(tabla);
		add(t, crearFila(t, fila));
	}

	/** Sustituye la fila seleccionada por una copia de la dada (quien la da puede volver a usarla para otra fila). */
	public void modificarFilaTabla(Object tabla, Map fila) {
		Object t = comp(tabla);
		int i = getSelectedIndex(t);
		remove(getItem(t, i));
		// HashMap.clone is shallow, so nested values are still shared with the given map.
		Object nueva = crearFila(t, fila instanceof HashMap ? (Map) ((HashMap) fila).clone() : new HashMap(fila));
		add(t, nueva, i);
		setBoolean(nueva, "selected", true);
	}

	/**
	 * Quita las filas seleccionadas. La que tiene estado (CAM_ESTADO) y no es una anadida ("3") queda marcada como
	 * borrada ("2") para recuperaTabla, como las tablas de agregacion cuyos cambios se guardan al final.
	 */
	public void borrarFilaTabla(Object tabla) {
		Object t = comp(tabla);
		Object[] elegidas = getSelectedItems(t);
		for (int i = 0; i < elegidas.length; i++) {
			Map fila = (Map) getProperty(elegidas[i], "fila");
			Object estado = fila == null ? null : fila.get("CAM_ESTADO");
			// Rows with no state, or in state "3", disappear without trace. Others are marked "2"
			// in their own Map, which is the one the caller loaded.
			if (estado != null && !"3".equals(estado)) {
				fila.put("CAM_ESTADO", "2");
				List borradas = (List) getProperty(t, "borradas");
				if (borradas == null) {
					borradas = new ArrayList();
					putProperty(t, "borradas", borradas);
				}
				borradas.add(fila);
			}
			remove(elegidas[i]);
		}
	}

	/** Selecciona las filas cuya columna tiene uno de los valores. */
	public void seleccionarTabla(Object tabla, String columna, List valores) {
		Object[] filas = getItems(comp(tabla));
		for (int i = 0; i < filas.length; i++) {
			setBoolean(filas[i], "selected", valores.contains(((Map) getProperty(filas[i], "fila")).get(columna)));
		}
	}

	/** Anade a la seleccion la fila igual a la dada (se llama una vez por cada fila que se busca). */
	public void seleccionarTabla(Object tabla, Object fila) {
		Object[] filas = getItems(comp(tabla));
		for (int i = 0; i < filas.length; i++) {
			// Map equality compares contents, so every row equal to the given one is selected.
			if (getProperty(filas[i], "fila").equals(fila)) {
				setBoolean(filas[i], "selected", true);
			}
		}
	}

	/** Lleva el foco a la tabla para que se vea su seleccion (Thinlet no ofrece desplazar a una fila). */
	public void verElementoSeleccionado(Object tabla) {
		requestFocus(comp(tabla));
	}

	public void selectAll(Object tabla) {
		Object[] filas = getItems(comp(tabla));
		for (int i = 0; i < filas.length; i++) {
			setBoolean(filas[i], "selected", true);
		}
	}

	public void repintarTabla(Object tabla) {
		repaint(comp(tabla));
	}

	/** orden 0 ascendente, 1 descendente. */
	public void ordenaTabla(Object tabla, int orden, String columna) {
		ordenaMultipleTabla(tabla, orden, Collections.singletonList(columna));
	}

	/** Ordena por varias columnas, la primera manda; tambien la lista con que se relleno, si es la que se ve (como la usa paginado). */
	public void ordenaMultipleTabla(Object tabla, int orden, List columnas) {
		List filas = filasVisibles(tabla);
		// Sorts by the last column first and the first column last. Collections.sort is stable, so
		// the first column decides and later columns only break ties. For [A, B], the list is
		// sorted by B, then by A.
		for (int i = columnas.size() - 1; i >= 0; i--) {
			String columna = (String) columnas.get(i);
			ordenaListMap(filas, columna, tipoColumna(filas, columna), orden);
		}
		List datos = (List) getProperty(comp(tabla), "datos");
		recargarFilas(comp(tabla), filas);
		// The filled list is reordered only when it holds exactly the visible rows. If it is a
		// subList from paginado, writing into it also reorders those rows in the caller's full
		// list.
		if (datos != null && datos.size() == filas.size() && datos.containsAll(filas)) {
			try {
				// Collections.copy throws UnsupportedOperationException on a read-only list, and
				// then only the table is reordered.
				Collections.copy(datos, filas);
			} catch (UnsupportedOperationException e) {
				// lista de solo lectura: se ordenan solo las filas
			}
		}
	}

	/** Ordena en la misma lista por la clave: tipo "A" alfanumerico, "N" numerico, "FH" fecha-hora; orden 0 asc, 1 desc. */
	public List ordenaListMap(List lista, final String clave, final String tipo, final int orden) {
		Collections.sort(lista, new Comparator() {
			public int compare(Object a, Object b) {
				Comparable va = valorOrden(((Map) a).get(clave), tipo);
				Comparable vb = valorOrden(((Map) b).get(clave), tipo);
				// Null values sort before any value in ascending order. Because r is negated, they
				// sort after in descending order.
				int r = va == null ? (vb == null ? 0 : -1) : (vb == null ? 1 : va.compareTo(vb));
				return orden == 1 ? -r : r;
			}
		});
		return lista;
	}

	public void cambiarAnchoColum(Object tabla, String columna, int ancho) {
		setInteger(columna(tabla, columna), "width", ancho);
	}

	public int getAnchoColum(Object tabla, String columna) {
		return getInteger(columna(tabla, columna), "width");
	}

	/** Cambia un atributo de la columna; refrescar "S" vuelve a pintar las filas con el. */
	public void cambiarAtributoColum(Object tabla, String columna, String atributo, String valor, String refrescar) {
		setString(columna(tabla, columna), atributo, valor);
		if ("S".equals(refrescar)) {
			recargarFilas(comp(tabla), filasVisibles(tabla));
		}
	}

	/** Muestra la primera pagina de los datos y el panel de paginacion si hay mas de una. */
	public void paginado(Object tabla, String panelPaginacion, List datos) {
		Object t = comp(tabla);
		int regs = getNumRegPag(t);
		// regs 0 means no paging. With 20 per page and 45 rows, the first 20 show and so does the
		// paging panel.
		rellenaTabla(t, regs > 0 && datos.size() > regs ? datos.subList(0, regs) : datos);
		setBoolean(find(panelPaginacion), "visible", regs > 0 && datos.size() > regs);
	}

	public void canviarNumRegsPagina(Object tabla, int regsPagina, int total) {
		Object t = comp(tabla);
		putProperty(t, "regsPagina", Integer.valueOf(regsPagina));
	}

	public int getNumRegPag(Object tabla) {
		Integer regs = (Integer) getProperty(comp(tabla), "regsPagina");
		return regs == null ? 0 : regs.intValue();
	}

	/* ******************************* Atributos propios de las vistas ******************************* */

	public boolean getBoolean(Object component, String key) {
		if (esAtributoPropio(key)) {
			// Custom attributes are stored as string properties; only "true" reads as true.
			return "true".equals(getProperty(component, key));
		}
		return super.getBoolean(component, key);
	}

	public void setString(Object component, String key, String value) {
		if (esAtributoPropio(key)) {
			putProperty(component, key, value);
		} else {
			super.setString(component, key, value);
		}
	}

	public String getString(Object component, String key) {
		if (esAtributoPropio(key)) {
			return (String) getProperty(component, key);
		}
		return super.getString(component, key);
	}

	/* ******************************* Privados ******************************* */

	/** Un nombre de componente o el propio componente. */
	private Object comp(Object c) {
		return c instanceof String ? find((String) c) : c;
	}

	private static boolean esAtributoPropio(String key) {
		return Arrays.asList(ATRIBUTOS_PROPIOS).contains(key);
	}

	private boolean esContenedor(Object o) {
		String clase = getClass(o);
		return "panel".equals(clase) || "dialog".equals(clase) || "tabbedpane".equals(clase) || "tab".equals(clase)
				|| "splitpane".equals(clase) || "desktop".equals(clase);
	}

	/** Lee la vista del classpath; los atributos propios pasan a propiedades y los campos con origen cargan sus valores. */
	private Object cargarVista(String ruta) {
		try {
			InputStream in = SiThinlet.class.getResourceAsStream("/" + ruta + ".xml");
			// A missing file gives a null stream. The exception is logged and rethrown as
			// IllegalStateException.
			String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			in.close();
			// Set before parse so "i18n." values in the XML resolve with this view's texts.
			setResourceBundle(new Textos(textos(ruta)));
			Object vista = parse(new ByteArrayInputStream(adaptarXml(xml).getBytes(StandardCharsets.UTF_8)));
			for (Iterator it = camposDatos(vista).iterator(); it.hasNext();) {
				Object o = it.next();
				// Only combos and lists are filled on load; text fields get their description on
				// exit.
				if (origen(o) != null && ("combobox".equals(getClass(o)) || "list".equals(getClass(o)))) {
					procesaComp(o);
				}
			}
			accionesSiExisten(vista, vista);
			return vista;
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e, "vista " + ruta);
			throw new IllegalStateException("No se puede cargar la vista " + ruta, e);
		}
	}

	/**
	 * Atributos propios accion_si_existe="metodo" o "metodo(argumentos)" (y perform_si_existe) de una vista que
	 * comparten varios clientes: es la accion (el perform) del componente solo en los clientes que tienen ese metodo publico;
	 * en los demas, el boton no se muestra.
	 */
	private void accionesSiExisten(Object o, Object vista) {
		for (String evento : new String[] { "action", "perform" }) {
			String metodo = (String) getProperty(o, "action".equals(evento) ? "accion_si_existe" : "perform_si_existe");
			// The method is matched by name only, over public methods including inherited ones.
			// The name is the text before "(", and a bare name gets "()" added.
			if (metodo != null && Arrays.stream(getClass().getMethods()).anyMatch(m -> m.getName().equals(metodo.split("\\(")[0]))) {
				setMethod(o, evento, metodo.contains("(") ? metodo : metodo + "()", vista, this);
			} else if (metodo != null && "button".equals(getClass(o))) {
				setBoolean(o, "visible", false);
			}
		}
		Object[] hijos = getItems(o);
		for (int i = 0; i < hijos.length; i++) {
			accionesSiExisten(hijos[i], vista);
		}
	}

	/** Pasa los atributos propios de cada etiqueta al atributo property de Thinlet. */
	private static String adaptarXml(String xml) {
		// Example: <textfield name="CAM_X" origendato="T1" filtro="true"/> becomes <textfield
		// name="CAM_X" property="origendato=T1;filtro=true"/>. Only attributes with a space before
		// them and double-quoted values are moved. Tags must start with a letter, so <?, <! and </
		// are untouched.
		Matcher m = ETIQUETA.matcher(xml);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String etiqueta = m.group();
			StringBuilder props = new StringBuilder();
			Matcher p = ATRIBUTO_PROPIO.matcher(etiqueta);
			while (p.find()) {
				props.append(props.length() > 0 ? ";" : "").append(p.group(1)).append('=').append(p.group(2));
			}
			if (props.length() > 0) {
				etiqueta = ATRIBUTO_PROPIO.matcher(etiqueta).replaceAll("");
				// Insertion point just before "/>" or ">".
				int fin = etiqueta.endsWith("/>") ? etiqueta.length() - 2 : etiqueta.length() - 1;
				// An existing property attribute keeps its entries, with the custom ones put in
				// front.
				etiqueta = etiqueta.contains(" property=\"") ? etiqueta.replace(" property=\"", " property=\"" + props + ";")
						: etiqueta.substring(0, fin) + " property=\"" + props + "\"" + etiqueta.substring(fin);
			}
			// quoteReplacement keeps a $ or \ in the tag from being read as a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(etiqueta));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** Ruta de la vista por su clave; una ruta se admite tal cual. */
	private static String rutaVista(Map vistas, String nombre) {
		String ruta = (String) vistas.get(nombre);
		return ruta != null ? ruta : nombre;
	}

	/** Texto de la clave en <ruta>.properties; la clave si no esta. */
	private String texto(String ruta, String clave) {
		// A missing key returns the key itself, as does Textos.
		return textos(ruta).getProperty(clave, clave);
	}

	private Properties textos(String ruta) {
		// Cached per path, even when the file is missing and the Properties are empty, so a path
		// is read only once.
		Properties p = (Properties) textos.get(ruta);
		if (p == null) {
			p = new Properties();
			InputStream in = SiThinlet.class.getResourceAsStream("/" + ruta + ".properties");
			if (in != null) {
				try {
					p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
					in.close();
				} catch (Exception e) {
					if (Debug.isErrorEnabled()) Debug.error(this, e, "textos " + ruta);
				}
			}
			textos.put(ruta, p);
		}
		return p;
	}

	/** Los campos de datos (CAM_*, AGR_*, y las tablas tbl0_AGR_*) dentro del componente, sin entrar en tablas, listas ni combos. */
	private List camposDatos(Object o) {
		List campos = new ArrayList();
		String nombre = getString(o, "name");
		if (esContenedor(o)) {
			Object[] hijos = getItems(o);
			for (int i = 0; i < hijos.length; i++) {
				campos.addAll(camposDatos(hijos[i]));
			}
		} else if (nombre != null && (nombre.startsWith("CAM_") || nombre.startsWith("AGR_")
				|| "table".equals(getClass(o)) && nombre.matches("[a-z]+[0-9]*_AGR_.*"))) {
			campos.add(o);
		}
		return campos;
	}

	/** Clave del dato del componente: su nombre; el de una tabla con prefijo de acompanante (tbl0_AGR_X), sin el prefijo. */
	private String claveDato(Object o) {
		String nombre = getString(o, "name");
		// The key is cut at the first underscore: tbl0_AGR_X becomes AGR_X.
		return nombre.startsWith("CAM_") || nombre.startsWith("AGR_") ? nombre : nombre.substring(nombre.indexOf('_') + 1);
	}

	/** Texto de la etiqueta lbl0_ del campo, o su nombre si la vista no la tiene. */
	private String etiqueta(Object campo) {
		String nombre = getString(campo, "name");
		Object etiqueta = find("lbl0_" + nombre);
		return etiqueta == null ? nombre : getString(etiqueta, "text");
	}

	private void habilitar(Object o, boolean activo) {
		setBoolean(o, "enabled", activo);
		if (esContenedor(o)) {
			Object[] hijos = getItems(o);
			for (int i = 0; i < hijos.length; i++) {
				habilitar(hijos[i], activo);
			}
		}
	}

	/** Vacia el valor; las etiquetas y botones no tienen valor. */
	private void limpiarComp(Object o, boolean soloActivos) {
		// A disabled container skips its whole subtree.
		if (soloActivos && !getBoolean(o, "enabled")) {
			return;
		}
		String clase = getClass(o);
		if (esContenedor(o)) {
			Object[] hijos = getItems(o);
			for (int i = 0; i < hijos.length; i++) {
				limpiarComp(hijos[i], soloActivos);
			}
		} else if ("combobox".equals(clase)) {
			deSeleccionarCombo(o);
		} else if ("checkbox".equals(clase)) {
			setBoolean(o, "selected", false);
		} else if ("table".equals(clase)) {
			rellenaTabla(o, null);
		} else if ("list".equals(clase)) {
			seleccionarLista(o, new ArrayList());
		} else if ("textfield".equals(clase) || "textarea".equals(clase) || "passwordfield".equals(clase)
				|| "spinbox".equals(clase)) {
			rellenaInput(o, null);
			ponerDescripcion(o, null);
		}
	}

	private String valorCheck(Object o, boolean marcado) {
		String valor = (String) getProperty(o, marcado ? "valorSi" : "valorNo");
		return valor != null ? valor : (marcado ? "S" : "N");
	}

	/** Una lista de codigos (descripciones de su origen) o un mapa codigo -> descripcion, por codigo. */
	private void rellenaElementos(Object o, String clase, Object valores) {
		removeAll(o);
		Map mapa;
		if (valores instanceof Map) {
			// A map is shown sorted by code, which needs mutually comparable codes. A list keeps
			// its given order.
			mapa = new TreeMap((Map) valores);
		} else {
			mapa = new java.util.LinkedHashMap();
			for (Iterator it = ((List) valores).iterator(); it.hasNext();) {
				String codigo = (String) it.next();
				String desc = descripcion(o, codigo, true);
				// A code with no description shows the code itself.
				mapa.put(codigo, desc == null ? codigo : desc);
			}
		}
		for (Iterator it = mapa.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			Object elemento = create(clase);
			setString(elemento, "text", String.valueOf(e.getValue()));
			putProperty(elemento, "codigo", e.getKey());
			add(o, elemento);
		}
	}

	/** Fila de tabla: guarda el Map; cada celda muestra el valor de su columna (la descripcion si tiene origen). */
	private Object crearFila(Object tabla, Map fila) {
		Object row = create("row");
		putProperty(row, "fila", fila);
		Object[] columnas = getItems(getWidget(tabla, "header"));
		for (int i = 0; i < columnas.length; i++) {
			Object valor = fila.get(getString(columnas[i], "name"));
			String texto = valor == null ? "" : String.valueOf(valor);
			if (valor != null && origen(columnas[i]) != null) {
				String desc = descripcion(columnas[i], texto, true);
				texto = desc == null ? texto : desc;
			}
			Object cell = create("cell");
			setString(cell, "text", texto);
			add(row, cell);
		}
		return row;
	}

	private void recargarFilas(Object t, List filas) {
		// rellenaTabla resets "borradas" and "datos", so both are saved and put back. Selection is
		// restored by equality of the row Maps.
		List elegidas = getElementosSeleccionados(t);
		Object borradas = getProperty(t, "borradas");
		Object datos = getProperty(t, "datos");
		rellenaTabla(t, filas);
		putProperty(t, "borradas", borradas);
		putProperty(t, "datos", datos);
		Object[] nuevas = getItems(t);
		for (int i = 0; i < nuevas.length; i++) {
			setBoolean(nuevas[i], "selected", elegidas.contains(getProperty(nuevas[i], "fila")));
		}
	}

	/** Las filas que muestra la tabla. */
	private List filasVisibles(Object tabla) {
		Object[] filas = getItems(comp(tabla));
		ArrayList lista = new ArrayList();
		for (int i = 0; i < filas.length; i++) {
			lista.add(getProperty(filas[i], "fila"));
		}
		return lista;
	}

	private Object columna(Object tabla, String nombre) {
		return find(getWidget(comp(tabla), "header"), nombre);
	}

	/** Fila de tabla -> su Map; elemento de lista -> su codigo. */
	private Object valorElemento(Object elemento) {
		return "row".equals(getClass(elemento)) ? getProperty(elemento, "fila") : getProperty(elemento, "codigo");
	}

	private static String tipoColumna(List filas, String columna) {
		String tipo = null;
		for (Iterator it = filas.iterator(); it.hasNext();) {
			Object v = ((Map) it.next()).get(columna);
			if (v == null) {
				continue;
			}
			String s = String.valueOf(v);
			// "-12" and "3,5" count as N, and "01/02/2020 10:00" counts as FH. If rows disagree
			// the column is A, and a column with only nulls is A too.
			String t = s.matches("-?\\d+([.,]\\d+)?") ? "N" : (s.matches("\\d{2}/\\d{2}/\\d{4}.*") ? "FH" : "A");
			if (tipo != null && !tipo.equals(t)) {
				return "A";
			}
			tipo = t;
		}
		return tipo == null ? "A" : tipo;
	}

	private static Comparable valorOrden(Object v, String tipo) {
		if (v == null) {
			return null;
		}
		String s = String.valueOf(v);
		try {
			if ("N".equals(tipo)) {
				// Decimal comma is accepted: "3,5" compares as 3.5.
				return Double.valueOf(s.replace(',', '.'));
			} else if ("FH".equals(tipo)) {
				// Text longer than 10 characters is read with hours and minutes. Text that does
				// not parse compares as the text itself.
				return new SimpleDateFormat(s.length() > 10 ? "dd/MM/yyyy HH:mm" : "dd/MM/yyyy").parse(s);
			}
		} catch (Exception e) {
			return s;
		}
		return s;
	}

	private String origen(Object o) {
		String origen = (String) getProperty(o, "origendato");
		return origen == null || origen.length() == 0 ? null : origen;
	}

	/** Codigo del campo del que depende este (filtra_por), o null. */
	private String codigoPadre(Object o) {
		String padre = (String) getProperty(o, "filtra_por");
		// The parent is used only if the named component exists in this view.
		return padre == null || padre.length() == 0 || find(padre) == null ? null : (String) recupera(padre);
	}

	/** Descripcion del codigo en el origen de datos del componente (null si no esta, o no tiene origen). */
	private String descripcion(Object o, String codigo, boolean conCaducados) {
		String origen = origen(o);
		if (origen == null || codigo == null) {
			return null;
		}
		String padre = codigoPadre(o);
		String nombre = getString(o, "name");
		// With expired codes allowed, the parent is passed even when null. Otherwise the call with
		// or without parent is chosen.
		if (conCaducados) {
			return getTablasValores().getElementoConCaducados(origen, padre, codigo, nombre);
		}
		return padre == null ? getTablasValores().getElemento(origen, codigo, nombre)
				: getTablasValores().getElemento(origen, padre, codigo, nombre);
	}

	/** Codigo -> descripcion de los valores del origen del componente (filtrados por su padre). */
	private Map elementos(Object o) {
		String padre = codigoPadre(o);
		String nombre = getString(o, "name");
		Map m = padre == null ? getTablasValores().getElementos(origen(o), nombre)
				: getTablasValores().getElementos(origen(o), padre, nombre);
		// A null result becomes an empty map.
		return m == null ? new HashMap() : m;
	}

	/** Pone la descripcion en el campo txf0_ del campo codificado, si la vista lo tiene. */
	private void ponerDescripcion(Object o, String desc) {
		String nombre = getString(o, "name");
		// No description lookup for a field that is itself a description.
		Object txf = nombre == null || nombre.startsWith("txf0_") ? null : find("txf0_" + nombre);
		if (txf != null) {
			setString(txf, "text", desc == null ? "" : desc);
		}
	}

	private static boolean igual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	private Object crearDialogo(String titulo, String mensaje, String extra) {
		Object dialogo = create("dialog");
		// The "sistema" mark keeps these dialogs open through removeAll.
		putProperty(dialogo, "sistema", Boolean.TRUE);
		setString(dialogo, "text", titulo);
		setBoolean(dialogo, "modal", true);
		setInteger(dialogo, "columns", 1);
		setInteger(dialogo, "gap", 6);
		setInteger(dialogo, "top", 6);
		setInteger(dialogo, "left", 6);
		setInteger(dialogo, "right", 6);
		setInteger(dialogo, "bottom", 6);
		Object texto = create("textarea");
		setString(texto, "name", "txt_mensaje");
		// An extra of "nada" or empty adds nothing to the message.
		setString(texto, "text", extra == null || "nada".equals(extra) || extra.length() == 0 ? mensaje : mensaje + "\n" + extra);
		setBoolean(texto, "editable", false);
		setBoolean(texto, "wrap", true);
		setInteger(texto, "columns", 50);
		setInteger(texto, "rows", 6);
		add(dialogo, texto);
		Object botones = create("panel");
		setString(botones, "name", "pnl_botones");
		setInteger(botones, "gap", 6);
		setChoice(botones, "halign", "center");
		add(dialogo, botones);
		return dialogo;
	}

	private void addBoton(Object dialogo, String nombre, String texto, String accion) {
		Object boton = create("button");
		setString(boton, "name", nombre);
		setString(boton, "text", texto);
		putProperty(boton, "accion", accion);
		setMethod(boton, "action", "respuestaDialogo(this)", dialogo, this);
		add(find(dialogo, "pnl_botones"), boton);
	}

	private void ventanaSeleccion(Object campo, Map valores) {
		Object dialogo = crearDialogo(getEtiquetaSistema("TXT_SELECCION"), "", null);
		remove(find(dialogo, "txt_mensaje"));
		Object lista = create("list");
		setString(lista, "name", "lst_ventana");
		setChoice(lista, "selection", "single");
		setInteger(lista, "weighty", 1);
		add(dialogo, lista, 0);
		rellenaElementos(lista, "item", valores);
		putProperty(dialogo, "campo", campo);
		addBoton(dialogo, "b_aceptar_ventana", getEtiquetaSistema("TXT_ACEPTAR"), "seleccionar");
		addBoton(dialogo, "b_cancelar_ventana", getEtiquetaSistema("TXT_CANCELAR"), "cerrar");
		add(dialogo);
	}

	/** Respuesta de un dialogo de confirmacion: quien pregunta espera (con un bucle de eventos secundario si es el hilo de eventos). */
	private static class Espera {
		private boolean respondido;
		private boolean respuesta;
		private SecondaryLoop bucle;

		boolean esperar() {
			// On the event thread, a secondary loop keeps dispatching events, so the button click
			// can be handled while this call blocks. Off that thread, wait and notify are used. If
			// the answer already came, the loop is not entered.
			if (EventQueue.isDispatchThread()) {
				bucle = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
				if (!respondido) {
					bucle.enter();
				}
			} else {
				synchronized (this) {
					while (!respondido) {
						try {
							wait();
						} catch (InterruptedException e) {
							// An interrupted wait counts as a "no".
							return false;
						}
					}
				}
			}
			return respuesta;
		}

		void responder(boolean si) {
			synchronized (this) {
				respuesta = si;
				respondido = true;
				notifyAll();
			}
			// bucle is null when the waiter is not on the event thread. Exiting the loop is done
			// outside the lock.
			if (bucle != null) {
				bucle.exit();
			}
		}
	}

	/** Textos de la vista para los valores "i18n.CLAVE" de su XML. */
	private static class Textos extends ResourceBundle {
		private final Properties p;

		Textos(Properties p) {
			this.p = p;
		}

		protected Object handleGetObject(String clave) {
			return p.getProperty(clave, clave);
		}

		public Enumeration getKeys() {
			return p.keys();
		}
	}
}
