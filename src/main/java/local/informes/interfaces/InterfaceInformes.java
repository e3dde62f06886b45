package local.informes.interfaces;

/**
 * Marca de las clases que emiten informes con el cliente de informes (ClienteInformes).
 */
public interface InterfaceInformes {
}
