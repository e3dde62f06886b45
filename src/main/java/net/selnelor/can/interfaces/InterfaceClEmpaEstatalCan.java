package net.selnelor.can.interfaces;

/**
 * <p>Title: InterfaceClEmpaEstatalCan</p>
 * <p>Description: Interface de ClEmpaEstatalCan (Consulta de Calif a Soliitudes PEmpa.Estatal/Cand)</p>
 * @version 1.0
 */

public interface InterfaceClEmpaEstatalCan extends InterfaceClSondeoOfertaCan{
}
