package net.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Resultado de la emision de un informe para un candidato: los informes emitidos (JasperPrint) o los codigos
 * de error.
 */
public class InfoGestorCom implements Serializable {

	private static final long serialVersionUID = 1L;

	private List datos = new ArrayList();
	private List errores = new ArrayList();

	public List getDatos() {
		return datos;
	}

	public List getErrores() {
		return errores;
	}

	/**
	 * The result depends only on errores; datos is not checked.
	 */
	public boolean existenErrores() {
		return !errores.isEmpty();
	}
}
