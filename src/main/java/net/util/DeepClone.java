package net.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Copia profunda de un objeto serializable.
 */
public class DeepClone {

	/** Copia el objeto serializandolo y volviendolo a leer; los objetos no serializables son un error. */
	public static Object clone(Object objeto) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(objeto);
			// Closing flushes the object stream; the bytes are taken only after it, or the copy
			// could be cut short.
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			// Unserializable content also ends here, as an unchecked error carrying the cause.
			throw new IllegalArgumentException("No se puede copiar " + objeto, e);
		}
	}
}
