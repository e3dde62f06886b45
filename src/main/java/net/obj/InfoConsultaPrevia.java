package net.obj;

/**
 * Oferta en consulta previa: una oferta con los datos de la consulta.
 */
public class InfoConsultaPrevia extends InfoOfe {

	/**
	 * Inherits the InfoOfe indicator getters and list accessors unchanged.
	 */
	private static final long serialVersionUID = 1L;
}
