package net.selnelor.can.interfaces;

/**
 * <p>
 * InterfacePara CanDispTrasEnvPerVenta
 * </p>
 *
 */
public interface InterfaceClInfoDispNegPerc {

    /**
     * Same signature as aceptar in InterfaceClInformarCartaCertiPerc, so one method would serve a
     * class implementing both.
     */
    public void aceptar();

    public void cerrar();
}
