package net.selnelor.dem.delegados;

import java.util.HashMap;
import java.util.Map;

import net.obj.InfoProceso;
import net.selnelor.sithinlet.SiThinlet;
import net.util.eecc.UtilesPfs;

/**
 * Identificacion de la demanda a consultar (pantalla demconsdemaiden): tipo, numero y letra del documento
 * de identidad de la persona.
 */
public class DelConsultarPorIdentificadorIden {

	public static final String PANTALLA = "demconsdemaiden";

	protected SiThinlet sithinlet;

	public DelConsultarPorIdentificadorIden(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
	}

	/**
	 * true si la pantalla identifica un documento valido: tipo de la tabla y numero y letra correctos para el tipo.
	 */
	protected boolean validaPantalla(InfoProceso ip, HashMap hPantalla) {
		// Values come straight from the panel map, without normalizing. A missing field arrives as
		// null.
		return UtilesPfs.validaIdPfs(sithinlet.getTablasValores(), (String) hPantalla.get("CAM_PFS_TIP_DOC"),
				(String) hPantalla.get("CAM_PFS_NUM_DOC"), (String) hPantalla.get("CAM_PFS_LET_DOC"));
	}

	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put(PANTALLA, "dem/" + PANTALLA);
		return toReturn;
	}

	public static Map getDialogos() {
		return new HashMap();
	}
}
