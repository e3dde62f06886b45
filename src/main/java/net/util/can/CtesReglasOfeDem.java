package net.util.can;

/**
 * Interfaz de constantes del sistema; el cliente de candidatos no usa ninguna.
 */
public interface CtesReglasOfeDem {
}
