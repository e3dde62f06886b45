package net.interfaces;

import java.util.HashMap;

/**
 * Tablas de valores: tablas de codigos (codigo, descripcion, codigo padre, vigencia) y parametros.
 */
public interface InterfaceTV {

	/** Descripcion vigente del codigo en la tabla. */
	public String getElemento(String tabla, String codigo, String campo);

	/** Descripcion vigente del codigo hijo de codPadre en la tabla. */
	public String getElemento(String tabla, String codPadre, String codigo, String campo);

	/**
	 * Descripcion del codigo, vigente o caducado; codPadre es un codigo (String) o una clave de varios codigos
	 * (List).
	 */
	public String getElementoConCaducados(String tabla, Object codPadre, String codigo, String campo);

	/** Codigo -> descripcion de los elementos vigentes de la tabla. */
	public HashMap getElementos(String tabla, String campo);

	/** Codigo -> descripcion de los elementos vigentes hijos de codPadre. */
	public HashMap getElementos(String tabla, String codPadre, String campo);

	/** Valor -> descripcion de una consulta sobre las tablas. */
	public HashMap getElementos(String tablas, String colValor, String colDescripcion, String where, String campo);

	/** Codigo del padre del codigo en la tabla. */
	public String getCodPadreElemento(String tabla, String codigo, String campo);

	/** Ambito geografico del municipio al nivel pedido. */
	public InterfaceAmbitoGeografico getInfoAmbito(String codMunicipio, int nivel);

	/** Valor de un parametro de la aplicacion. */
	public String getValor(String clave);
}
