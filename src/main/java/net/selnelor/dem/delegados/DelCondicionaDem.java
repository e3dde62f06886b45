package net.selnelor.dem.delegados;

import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Condicionantes de los campos de identificacion de las pantallas de demanda: al cambiar el tipo de documento
 * se borran numero y letra (un NIE empieza por X); numero y letra se normalizan.
 */
public class DelCondicionaDem {

	protected SiThinlet sithinlet;

	public DelCondicionaDem(SiThinlet sithinlet) {
		this.sithinlet = sithinlet;
	}

	/**
	 * Aplica el condicionante del campo (su nombre o el de un componente que acaba en el: "...CAM_xxx").
	 * Devuelve true: el cambio se acepta.
	 */
	public boolean condicionaCampos(String campo, String proceso) {
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "condicionaCampos " + proceso + ": ", campo);
		// Components without CAM_ are accepted unchanged.
		if (campo.indexOf("CAM_") < 0) {
			return true;
		}
		campo = campo.substring(campo.indexOf("CAM_"));
		if (campo.equals("CAM_PFS_TIP_DOC")) {
			String tipo = (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
			// Number and letter are cleared on every type change, even when the type is empty.
			sithinlet.limpiar("CAM_PFS_NUM_DOC");
			sithinlet.limpiar("CAM_PFS_LET_DOC");
			if (tipo != null) {
				tipo = tipo.toUpperCase();
				sithinlet.rellena("CAM_PFS_TIP_DOC", tipo);
				if (tipo.equals(DelCondicionaPfs.TIPO_NIE)) {
					// For a NIE the number starts pre-filled with X.
					sithinlet.rellena("CAM_PFS_NUM_DOC", "X");
				}
			}
		} else if (campo.equals("CAM_PFS_NUM_DOC")) {
			// The number is normalized with the type currently on the screen.
			new DelCondicionaPfs(sithinlet, proceso).condicionaNumeroDocumentoIdentidad(
					(String) sithinlet.recupera("CAM_PFS_TIP_DOC"), "CAM_PFS_NUM_DOC");
		} else if (campo.equals("CAM_PFS_LET_DOC") && sithinlet.estaInformado("CAM_PFS_LET_DOC")) {
			sithinlet.rellena("CAM_PFS_LET_DOC", ((String) sithinlet.recupera("CAM_PFS_LET_DOC")).toUpperCase());
		}
		return true;
	}
}
