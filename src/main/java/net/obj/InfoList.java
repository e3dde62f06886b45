package net.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lista de resultados que devuelve el servidor dentro de un mapa de respuesta.
 */
public class InfoList implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List lista = new ArrayList();

	/**
	 * Returns the internal list itself; results are added to it directly.
	 */
	public List getLista() {
		return lista;
	}

	public String toString() {
		return String.valueOf(lista);
	}
}
