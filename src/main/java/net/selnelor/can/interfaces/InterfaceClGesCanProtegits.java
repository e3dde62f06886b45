package net.selnelor.can.interfaces;

/**
 *
 * Será la interfaz final que implementará la clase ClGesCanProtegits
 */
public interface InterfaceClGesCanProtegits extends InterfaceClGGCan{

     
}
