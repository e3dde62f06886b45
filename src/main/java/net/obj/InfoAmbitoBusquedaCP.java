package net.obj;

import java.util.HashMap;

import net.interfaces.InterfaceTV;

/**
 * Ambito de busqueda de una consulta previa: campos CAM_SABD_* -> valor.
 */
public class InfoAmbitoBusquedaCP extends HashMap {

	private static final long serialVersionUID = 1L;

	private InterfaceTV tablasValores;

	/**
	 * The constructor only stores the tables; entries go in through the inherited HashMap methods.
	 */
	public InfoAmbitoBusquedaCP(InterfaceTV tablasValores) {
		this.tablasValores = tablasValores;
	}
}
