package net.util.eecc;

import java.math.BigInteger;

import net.interfaces.InterfaceTV;
import net.obj.InfoPfs;
import net.util.StringUtils;

/**
 * Utilidades de la persona fisica: documento de identidad y provincia de sus municipios.
 */
public class UtilesPfs {

	/** Tabla de valores de los tipos de documento de identidad. */
	private static final String TABLA_TIPOS_DOCUMENTO = "TDOCIDEN";

	private static final String LETRAS = "TRWAGMYFPDXBNJZSQVHLCKE";

	/**
	 * Valida el documento: tipo de la tabla de tipos de documento; DNI ("D") 8 cifras y su letra; NIE ("E") X, Y o
	 * Z mas 7 cifras y su letra; los demas tipos, numero informado.
	 */
	public static boolean validaIdPfs(InterfaceTV tv, String tipDoc, String numDoc, String letDoc) {
		// A null type fails before the table lookup; an unknown type or a blank number also fails.
		if (tipDoc == null || tv.getElemento(TABLA_TIPOS_DOCUMENTO, tipDoc, "CAM_PFS_TIP_DOC") == null
				|| StringUtils.isEmpty(numDoc)) {
			return false;
		}
		// Trimmed and upper-cased, so a lowercase NIE prefix still matches.
		String numero = numDoc.trim().toUpperCase();
		if ("D".equals(tipDoc)) {
			return numero.matches("\\d{8}") && letraCorrecta(numero, letDoc);
		}
		if ("E".equals(tipDoc)) {
			// The prefix is replaced by its position: X 0, Y 1, Z 2, so Y1234567 is checked as
			// 11234567.
			return numero.matches("[XYZ]\\d{7}") && letraCorrecta("XYZ".indexOf(numero.charAt(0)) + numero.substring(1), letDoc);
		}
		return true;
	}

	private static boolean letraCorrecta(String cifras, String letDoc) {
		// A missing letter fails; case and surrounding spaces are ignored.
		return letDoc != null && letraControl(cifras).equalsIgnoreCase(letDoc.trim());
	}

	/** Letra de control del NIF (tambien la del ICV del candidato): el numero modulo 23. */
	public static String letraControl(String cifras) {
		// Digits only, else BigInteger throws; any length works, and the remainder 0 to 22 indexes
		// the 23 letters.
		int resto = new BigInteger(cifras).mod(BigInteger.valueOf(23)).intValue();
		return LETRAS.substring(resto, resto + 1);
	}

	/** Provincia (las dos primeras cifras del codigo INE) del municipio de residencia o del de notificacion. */
	public static String extractProvinciaFromMunicipi(InfoPfs pfs, boolean residencia) {
		String municipio = (String) pfs.get(residencia ? "CAM_PFS_MUN_RES" : "CAM_PFS_MUN_NOT");
		// Fewer than two characters gives null.
		return municipio == null || municipio.length() < 2 ? null : municipio.substring(0, 2);
	}

	/** Descripcion de la provincia en la tabla de provincias. */
	public static String getProvinciaDescriptinFromCode(InterfaceTV tv, String codProvincia) {
		return tv.getElemento("TCGPROVI", codProvincia, null);
	}
}
