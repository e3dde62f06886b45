package net.interfaces;

import net.obj.InfoError;

/**
 * Peticion/respuesta de un proceso: lo que las validaciones leen de ella.
 */
public interface InterfaceInfoProceso {

	public String getModulo();

	public String getProceso();

	/**
	 * May return null, because the report client builds processes without tables.
	 */
	public InterfaceTV getInterfaceTV();

	public InfoError getMapaMsgErrores();
}
