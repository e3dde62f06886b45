package net.selnelor.dem.delegados;

import net.selnelor.eecc.delegados.pfs.DelDialogoPfs;
import net.selnelor.sithinlet.SiThinlet;

/**
 * Dialogos de detalle de las tablas de la demanda: funcionan como los de la persona fisica.
 */
public class DelDialogoDem extends DelDialogoPfs {

	public DelDialogoDem(SiThinlet sithinlet) {
		super(sithinlet);
	}
}
