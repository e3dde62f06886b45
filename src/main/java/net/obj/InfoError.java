package net.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.interfaces.InterfaceTV;
import net.util.can.UtilCandidatos;

/**
 * Mapa de mensajes (errores, advertencias o informativos): campo -> ArrayList de mensajes. Los mensajes que no
 * son de un campo concreto van bajo la clave general "CAM_ERR". Cada mensaje es su codigo (String) o, si lleva
 * parametros para su texto ({0}, {1}...), un MensajeParametrizado cuyo toString() es el codigo.
 * Los textos se resuelven con la tabla de valores "ERRORES".
 */
public class InfoError extends HashMap {

	private static final long serialVersionUID = 1L;

	/** Clave de los mensajes generales. */
	private static final String CAMPO_GENERAL = "CAM_ERR";

	private InterfaceTV tablasValores;

	public InfoError(InterfaceTV tablasValores) {
		this.tablasValores = tablasValores;
	}

	/** Anade un mensaje general. */
	public void addError(String codError) {
		addError(CAMPO_GENERAL, codError);
	}

	/** Anade un mensaje asociado a un campo de pantalla. */
	public void addError(String campo, String codError) {
		mensajes(campo).add(codError);
	}

	/** Anade un mensaje general con parametros para su texto. */
	public void addError(String codError, List parametros) {
		// The parameters go into a MensajeParametrizado, so contieneError still finds this message
		// by its bare code.
		mensajes(CAMPO_GENERAL).add(new MensajeParametrizado(codError, parametros));
	}

	/** Anade como generales los mensajes de una lista (p.e. InfoGestorCom.getErrores()). */
	public void addError(List errores) {
		// Elements are added as they are: codes, or any object whose toString is the code.
		mensajes(CAMPO_GENERAL).addAll(errores);
	}

	private List mensajes(String campo) {
		// Assumes every value is an ArrayList; a value of another type stored directly through put
		// makes this cast throw ClassCastException.
		ArrayList mensajes = (ArrayList) get(campo);
		if (mensajes == null) {
			mensajes = new ArrayList();
			put(campo, mensajes);
		}
		return mensajes;
	}

	/** Indica si el codigo esta en algun campo. */
	public boolean contieneError(String codError) {
		for (Iterator it = values().iterator(); it.hasNext();) {
			for (Iterator im = ((List) it.next()).iterator(); im.hasNext();) {
				// String.valueOf lets a MensajeParametrizado match by its code. A null codError
				// throws NullPointerException.
				if (codError.equals(String.valueOf(im.next()))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Textos de todos los mensajes del mapa ("CODIGO - texto"), con sus parametros sustituidos.
	 * Sin tablas de valores, o si el codigo no esta en "ERRORES", el texto es el codigo.
	 */
	public ArrayList getMensajes() {
		ArrayList textos = new ArrayList();
		// Fields come in HashMap order, which is not fixed; messages within one field keep
		// insertion order.
		for (Iterator it = values().iterator(); it.hasNext();) {
			for (Iterator im = ((List) it.next()).iterator(); im.hasNext();) {
				Object mensaje = im.next();
				String codigo = String.valueOf(mensaje);
				String texto = tablasValores == null ? null : tablasValores.getElemento("ERRORES", codigo, null);
				// Parameters are substituted only when a text was found; otherwise the line is the
				// bare code.
				if (texto != null && mensaje instanceof MensajeParametrizado) {
					texto = UtilCandidatos.setParametersToMessage(texto, ((MensajeParametrizado) mensaje).parametros);
				}
				textos.add(texto == null ? codigo : codigo + " - " + texto);
			}
		}
		return textos;
	}

	/** Un mensaje con los parametros de su texto. */
	private static class MensajeParametrizado implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String codigo;
		private final ArrayList parametros;

		MensajeParametrizado(String codigo, List parametros) {
			this.codigo = codigo;
			// Copied, so later changes to the caller's list do not alter the message.
			this.parametros = new ArrayList(parametros);
		}

		/**
		 * Parameters count for equality: the same code with different parameters gives distinct
		 * messages.
		 */
		public boolean equals(Object o) {
			return o instanceof MensajeParametrizado && codigo.equals(((MensajeParametrizado) o).codigo)
					&& parametros.equals(((MensajeParametrizado) o).parametros);
		}

		public int hashCode() {
			return codigo.hashCode() * 31 + parametros.hashCode();
		}

		/** El codigo del mensaje. */
		public String toString() {
			return codigo;
		}
	}
}
