package net.selnelor.ofe.delegados;

import net.selnelor.sithinlet.SiThinlet;

/**
 * Modificación de una oferta existente con el asistente de datos de la oferta.
 * La pantalla concreta (DelConsultaPrevia) da la validación y el envío.
 */
public abstract class DelModificarOferta extends DelAltaOferta {

  /**
   * Adds nothing to DelAltaOferta; concrete screens supply validation and submission.
   */
  public DelModificarOferta(SiThinlet st) {
    super(st);
  }
}
