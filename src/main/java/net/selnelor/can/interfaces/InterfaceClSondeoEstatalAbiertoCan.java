package net.selnelor.can.interfaces;

/**
 * Interfaz para controlar la interacción entre la ventana de datos comunes
 * en los sondeos de ofertas de candidatos y las siguientes.
 */

public interface InterfaceClSondeoEstatalAbiertoCan extends InterfaceClSondeoOfertaCan {

}
