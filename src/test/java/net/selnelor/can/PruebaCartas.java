package net.selnelor.can;

/** Base de las pruebas de las cartas: las que el servidor simulado tiene anotadas en su tabla COMUNICACION. */
public abstract class PruebaCartas extends PruebaPantalla {

	/** Las cartas del tipo anotadas a la persona para la oferta. */
	protected long anotadas(String pfsCod, String ofeBda, String tipo) {
		// Rows are fetched by person, then kept by offer key and plan type. A count above 1 means
		// the letter was recorded more than once.
		return servidor.getDatos().filas("COMUNICACION", "CAM_PFS_COD", pfsCod).stream()
				.filter(f -> f.get("CAM_OFE_IDE_OFE_BDA").equals(ofeBda) && f.get("CAM_PFS_COM_TIP_PLAN").equals(tipo)).count();
	}
}
