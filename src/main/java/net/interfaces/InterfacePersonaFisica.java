package net.interfaces;

/**
 * Interfaz de constantes del sistema; el cliente de candidatos no usa ninguna.
 */
public interface InterfacePersonaFisica {
}
