package net.selnelor.eecc.delegados.pfs;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Condicionantes de los campos de persona fisica: el numero del documento de identidad.
 * DNI (tipo "D"): 8 cifras. NIE (tipo "E"): X, Y o Z y 7 cifras. La letra de control va en su propio campo.
 */
public class DelCondicionaPfs {

	public static final String TIPO_DNI = "D";
	public static final String TIPO_NIE = "E";

	protected SiThinlet sithinlet;

	/** Proceso de la pantalla que condiciona (p.ej. CONSU_RODDEMFROMCAN), o null. */
	protected String proceso;

	public DelCondicionaPfs(SiThinlet sithinlet) {
		// Without a process, the debug message shows "null".
		this(sithinlet, null);
	}

	public DelCondicionaPfs(SiThinlet sithinlet, String proceso) {
		this.sithinlet = sithinlet;
		this.proceso = proceso;
	}

	/**
	 * Normaliza el numero de documento del campo segun el tipo. Si se ha tecleado la letra de control
	 * al final del numero, la pasa al campo de la letra CAM_PFS_LET_DOC, si la pantalla lo tiene.
	 */
	public void condicionaNumeroDocumentoIdentidad(String tipoDocumento, String campoNumDoc) {
		String numero = (String) sithinlet.recupera(campoNumDoc);
		// An empty field is left as is.
		if (numero == null) {
			return;
		}
		String[] documento = separaDocumento(tipoDocumento, numero);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "condicionaNumeroDocumentoIdentidad " + proceso + ": ", documento[0]);
		sithinlet.rellena(campoNumDoc, documento[0]);
		// The letter moves only if the screen has the letter field. Example DNI "1234567z": number
		// "01234567", letter "Z".
		if (documento[1] != null && sithinlet.existe("CAM_PFS_LET_DOC")) {
			sithinlet.rellena("CAM_PFS_LET_DOC", documento[1]);
		}
	}

	/**
	 * Completa un campo libre de busqueda por NID: deja solo el numero normalizado (sin la letra de control),
	 * como va entre guiones en el identificador TIPO-NUMERO-LETRA. El tipo se deduce: NIE si empieza por X, Y o Z.
	 */
	public void condicionaNumeroDocumentoIdentidad(String campoNID) {
		String nid = (String) sithinlet.recupera(campoNID);
		if (nid == null) {
			return;
		}
		// The type is deduced from the text, so "y123" is treated as a NIE.
		String tipo = nid.trim().toUpperCase().matches("[XYZ].*") ? TIPO_NIE : TIPO_DNI;
		// Only the number is kept; a typed letter is dropped.
		sithinlet.rellena(campoNID, separaDocumento(tipo, nid)[0]);
	}

	/**
	 * Numero normalizado y letra de control tecleada al final (o null) del documento de ese tipo:
	 * en mayusculas y sin blancos, guiones ni puntos; DNI con ceros a la izquierda hasta 8 cifras; NIE con
	 * X delante si empieza por cifra y ceros hasta 7 cifras. Un numero que no encaja se devuelve solo en mayusculas.
	 */
	public static String[] separaDocumento(String tipoDocumento, String numero) {
		// Strips whitespace, dots and hyphens: "12.345.678-z" becomes "12345678Z".
		String num = numero.toUpperCase().replaceAll("[\\s.\\-]", "");
		String letra = null;
		if (TIPO_DNI.equals(tipoDocumento) && num.matches("[0-9]{1,8}[A-Z]?")) {
			if (Character.isLetter(num.charAt(num.length() - 1))) {
				letra = num.substring(num.length() - 1);
				num = num.substring(0, num.length() - 1);
			}
			num = ceros(num, 8);
		} else if (TIPO_NIE.equals(tipoDocumento) && num.matches("[XYZ]?[0-9]{1,7}[A-Z]?")) {
			// A NIE typed without a prefix gets X: "1234567" becomes "X1234567".
			if (Character.isDigit(num.charAt(0))) {
				num = "X" + num;
			}
			if (Character.isLetter(num.charAt(num.length() - 1))) {
				letra = num.substring(num.length() - 1);
				num = num.substring(0, num.length() - 1);
			}
			// Example NIE "X123L": letter "L", number "X0000123".
			num = num.charAt(0) + ceros(num.substring(1), 7);
		} else {
			// A non-matching number keeps its inner blanks and dots and has no letter. A 9-digit
			// DNI comes back unchanged.
			num = numero.trim().toUpperCase();
		}
		return new String[] { num, letra };
	}

	private static String ceros(String cifras, int longitud) {
		StringBuilder sb = new StringBuilder(cifras);
		// Text already at or over the length is returned unchanged.
		while (sb.length() < longitud) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}
}
