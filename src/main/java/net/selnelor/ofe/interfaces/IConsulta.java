package net.selnelor.ofe.interfaces;

/**
 * Marca de los clientes que consultan ofertas (identificación y criterios del
 * módulo de ofertas).
 */
public interface IConsulta {
}
