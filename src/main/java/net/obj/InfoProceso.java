package net.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceTV;

/**
 * Sobre de cada peticion al servidor y de su respuesta: modulo, proceso, accion y clave de la orden,
 * datos posicionales y mapas de errores, advertencias e informativos.
 */
public class InfoProceso implements InterfaceInfoProceso, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These fields are public, so the getters are not the only way to read or change them.
	 */
	public String modulo;
	public String proceso;
	public String accion;

	private String clave;
	private InterfaceTV tablasValores;
	private List datos = new ArrayList();
	private InfoError mapaMsgErrores;
	private InfoError mapaMsgAdvertencias;
	private InfoError mapaMsgInformativos;
	private boolean validado;
	private String fechaServidor;

	public InfoProceso(String modulo, String proceso, String accion, String clave, InterfaceTV tablasValores) {
		// Delegates first, so the three message maps exist before the other fields are set.
		this(tablasValores);
		this.modulo = modulo;
		this.proceso = proceso;
		this.accion = accion;
		this.clave = clave;
	}

	/** Contenedor local de mensajes de validacion. */
	public InfoProceso(InterfaceTV tablasValores) {
		this.tablasValores = tablasValores;
		// Three separate maps share the same tables, which may be null; then message texts fall
		// back to bare codes.
		mapaMsgErrores = new InfoError(tablasValores);
		mapaMsgAdvertencias = new InfoError(tablasValores);
		mapaMsgInformativos = new InfoError(tablasValores);
	}

	public void addDatos(Object dato) {
		datos.add(dato);
	}

	/** La lista de datos de la peticion (la propia, no una copia). */
	public List getDatos() {
		return datos;
	}

	/** El dato de la posicion indicada, o null si no existe. */
	public Object getDatos(int indice) {
		// An out-of-range index returns null instead of throwing. A stored null also returns null,
		// so null alone does not tell the two cases apart.
		if (indice < 0 || indice >= datos.size()) {
			return null;
		}
		return datos.get(indice);
	}

	public InfoError getMapaMsgErrores() {
		return mapaMsgErrores;
	}

	public InfoError getMapaMsgAdvertencias() {
		return mapaMsgAdvertencias;
	}

	public InfoError getMapaMsgInformativos() {
		return mapaMsgInformativos;
	}

	public String getModulo() {
		return modulo;
	}

	public String getProceso() {
		return proceso;
	}

	public String getAccion() {
		return accion;
	}

	public String getClave() {
		return clave;
	}

	public InterfaceTV getInterfaceTV() {
		return tablasValores;
	}

	public String getFechaServidor() {
		return fechaServidor;
	}

	/** Fecha del servidor ("dd/MM/yyyy HH:mm"), la pone el servidor en la respuesta. */
	public void setFechaServidor(String fechaServidor) {
		this.fechaServidor = fechaServidor;
	}

	public boolean getValidado() {
		return validado;
	}

	public void setValidado(boolean validado) {
		this.validado = validado;
	}
}
