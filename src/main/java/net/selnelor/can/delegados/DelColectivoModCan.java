package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
 * Modulo de candidatos - Clase encargada de atender la modificacion del colectivo de la orden de prioridad<br>
 */

public class DelColectivoModCan implements InterfaceAcciones, InterfaceAuxCan,
		CtesReglasGlobal, InterfaceGenericaEntidades {

	protected SiThinlet sithinlet = null;
	
	public DelColectivoModCan(SiThinlet st) {
		sithinlet = st;
	}

	/**
	 * Comprueba qué colectivo esta seleccionado y abre el dialogo para la modificacion del mismo
	 *
	 */
	public void iniciaProceso() {
		List colSel = sithinlet.getElementosSeleccionados("AGR_COLECTIVOS");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "colSel es: ", colSel);
		}
		// Control de seleccion: debe haber exactamente un colectivo seleccionado
		if ((colSel == null) || (colSel.size() != 1)) {
			sithinlet.verMsjEmergente(sithinlet
					.getEtiquetaPanel("canmancolectivo", "mensa0"));
			return;
		}
		// The selected row's map uses the same field keys as the dialog panel, so it fills the
		// panel directly.
		HashMap HmDatos = (HashMap) colSel.get(0);
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "ZQ - Antes de formatear pantalla dlgmodcolectivo");
		}
		sithinlet.abrirDialogo("dlgmodcolectivo");
		// COC_COP_COD es clave que viene autogenerada
		sithinlet.noEditar("CAM_COC_COP_COD");

		// El nombre es obligatorio
		sithinlet.obligar("CAM_COP_NOM");

		// La fecha de inicio es obligatoria
		sithinlet.obligar("CAM_COP_FEC_INI");
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Despues de formatear pantalla dialogo");
		}
		sithinlet.rellenaPanel("PNL_COP_MODIFICAR", HmDatos);
		// Los combos se rellenan con los valores de la fila seleccionada
		String sexo = (String) HmDatos.get("CAM_COP_SEX_COD");
		String disc = (String) HmDatos.get("CAM_COP_IND_DISC");
		String perc = (String) HmDatos.get("CAM_COP_IND_PERC");
		String ocu = (String) HmDatos.get("CAM_COP_IND_OCU");
		String sin_ocu = (String) HmDatos.get("CAM_COP_IND_SIN_OCU");
		// A null value leaves that combo unchanged.
		if (sexo != null)
		{
			sithinlet.seleccionarCombo("CAM_COM_COP_SEX_COD", sexo);
		}
		if (disc != null)
		{
			sithinlet.seleccionarCombo("CAM_COM_COP_IND_DISC", disc);
		}
		if (perc != null)
		{
			sithinlet.seleccionarCombo("CAM_COM_COP_IND_PERC", perc);
		}
		if (ocu != null)
		{
			sithinlet.seleccionarCombo("CAM_COM_COP_IND_OCU", ocu);
		}
		if (sin_ocu != null)
		{
			sithinlet.seleccionarCombo("CAM_COM_COP_IND_SIN_OCU", sin_ocu);
		}

	}

	/**
	 * Valida los datos del dialogo y, si son correctos, graba la modificacion
	 *
	 */	
	public void aceptar() {
		// If validaCaducados returns false, nothing else happens and the dialog stays open.
		if(sithinlet.validaCaducados("PNL_COP_MODIFICAR")){

			HashMap hPantalla = sithinlet.recuperaPanel("PNL_COP_MODIFICAR");
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Impresión del hMapa --> ", hPantalla);
			}
			String resu = this.validaDatos(hPantalla);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "resu: ", resu);
			}
			// validaDatos returns the literal "0K" on success. Any other value is a code that
			// mensajeError appends to "mensa" to pick the dialog label, so "3" shows "mensa3".
			if (resu.equals("0K")){
				// The dialog closes only when the save succeeds. A failed save shows no message
				// here and leaves the dialog open.
				if (this.actualizarDatos(hPantalla)) volverDialogo();
			}
			if (!resu.equals("0K"))this.mensajeError(resu);;
		}
	}

	
	protected SiThinlet getSiThinlet() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "<getSiThinlet()");
		}
		return sithinlet;
	}

	
	/**
	 * No panels are registered for this class; only the dialog in getDialogos.
	 */
	public static Map getPaneles() {
		Map toReturn = new HashMap();
		return toReturn;
	}

	/**
	 * Mappeo entre la clave del dialogo y el XML que contiene los controles del dialogo
	 * @return Map mapa con dialogos 
	 */	
	public static Map getDialogos() {
		Map toReturn = new HashMap();
		toReturn.put("dlgmodcolectivo", "can/dialogos/dlgmodcolectivo");
		return toReturn;
	}

	// ---------------------------------------------------------------
	// funciones para operar con los dialogos (de usuario)
	// ---------------------------------------------------------------
	/**
	 * Cierra el dialogo y vuelve a la pantalla de colectivos conservando
	 * los datos de consulta y el contenido de la tabla
	 */
	public void volverDialogo() {
		cerrarDialogo("dlgmodcolectivo");
	    // The query panel and table are read before formatearPantalla and written back after it,
	    // so the screen keeps its search criteria and rows.
	    HashMap hPantalla = sithinlet.recuperaPanel("PNL_COP_DATOS_CONSULTA");
        List  ListTab = sithinlet.recuperaTabla("AGR_COLECTIVOS");
        sithinlet.formatearPantalla("canmancolectivo");
        sithinlet.rellenaPanel("PNL_COP_DATOS_CONSULTA",hPantalla);
        sithinlet.rellenaTabla("AGR_COLECTIVOS",ListTab);

	}

	/**
	 * Este método se encarga de cerrar el dialogo
	 * 
	 * @param Nombre_Dialogo
	 *            Clave del dialogo
	 */
	public void cerrarDialogo(String Nombre_Dialogo) {

		sithinlet.cerrarDialogo(Nombre_Dialogo);
	}

	/**
	 * Carga de valores por defecto; solo deja traza
	 * 
	 * @param datosPantalla
	 *            datos de la pantalla
	 */
	protected void cargaValoresDefecto(HashMap datosPantalla) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(
							this,
							">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		}
	}

	/**
	 * Validacion de los datos 
	 * - Validación Nombre: Obligatoriedad
	 *
	 * @param datosPantalla
	 *         Datos de la pantalla
	 * @return resultado de la validación
	 *         
	 */
	private String validaDatos(HashMap datosPantalla) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "validaDatos");
		}

		// Checks run in a fixed order and the first failure wins: name "1", ages "7", age order
		// "3", start date "2", then the validity codes. Ages 15 and 14 give "7", not "3".
		String retorno = "0K";
		new String();
		String Nombre = (String) datosPantalla.get("CAM_COP_NOM");
		if(Nombre == null){
			return retorno = "1";
		} 
		String Sexo = (String) datosPantalla.get("CAM_COP_SEX_COD");
		if(Debug.isMensajeEnabled())Debug.mensaje(this, "Sexo:" , Sexo);
		String EdadMin = (String) datosPantalla.get("CAM_COP_EDAD_MIN");
		String EdadMax = (String) datosPantalla.get("CAM_COP_EDAD_MAX");
		// Las edades no pueden ser menores de 16
		if ((EdadMin != null) ){
			// Ages are parsed outside the try, so a non-numeric value throws NumberFormatException
			// out of this method.
			int valmin =  Integer.parseInt(EdadMin);
			if (valmin < 16)return retorno = "7";
		}
		if ((EdadMax != null) ){
			int valmax =  Integer.parseInt(EdadMax);
			if(valmax < 16)return retorno = "7";
		}
		// La edad minima no puede superar a la maxima
		if((EdadMin != null) && (EdadMax != null)){
			int valmin =  Integer.parseInt(EdadMin);
			int valmax =  Integer.parseInt(EdadMax);
			if(valmin > valmax) return retorno = "3";
		}
		
		// Las fechas en pantalla se validan contra las de la fila seleccionada en la tabla
		List colSel = sithinlet.getElementosSeleccionados("AGR_COLECTIVOS");
		HashMap HmDatos = (HashMap) colSel.get(0);
		String fec_ini_sav = (String) HmDatos.get("CAM_COP_FEC_INI");
		String fec_fin_sav =(String) HmDatos.get("CAM_COP_FEC_FIN");

		String FecIni = (String) datosPantalla.get("CAM_COP_FEC_INI");
		String FecFin = (String) datosPantalla.get("CAM_COP_FEC_FIN");
		if (FecIni == null) return retorno = "2";
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "fec_fin_sav :", fec_fin_sav);
		}
		
		try {
			// fecha del servidor para la comprobacion de vigencia
			Fecha fec_sistema = new Fecha(sithinlet.fechaServidor);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "fec_sistema:", fec_sistema);
			}

			// Results "1", "2" and "3" become dialog codes "4", "6" and "5". Any other result
			// passes as "0K".
			String resu = new UtilCandidatos().compFechasVigencia(
							fec_ini_sav, fec_fin_sav, FecIni, FecFin, fec_sistema);
			if (resu.equals("1"))return retorno = "4";
			if (resu.equals("2"))return retorno = "6";
			if (resu.equals("3"))return retorno = "5";
			return retorno;

		} catch (Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
			// Any exception while building the server date or comparing dates is reported as code
			// "4".
			return retorno = "4";
		}

	}
	
	/**
	 * Muestra el mensaje del dialogo correspondiente al codigo de error
	 *
	 * @param err
	 *         codigo de error
	 */
	private void mensajeError(String err) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "mensajeError");
		}
		sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlgmodcolectivo","mensa"+err));
	}
	
	/**
	 * Asignación en la entidad de los datos y control de errores
	 *
	 * @param datosPantalla
	 *         Datos de la pantalla
	 * @return resultado de la grabación
	 *         
	 */
	private boolean actualizarDatos(HashMap datosPantalla) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "actualizarDatos");
		}
		InfoProceso iip = new InfoProceso("CAN", "MANCOLORDPRIO", "",
				"CLAVE_ACTU_COLE_ORDE_MANCOP", sithinlet.getTablasValores());

		iip.addDatos(datosPantalla);
		iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "iip :", iip);
		}
		
		// On request errors, ERCAN0027 is added to the returned error map and false keeps the
		// dialog open.
		if (!iip.getMapaMsgErrores().isEmpty()) {
			iip.getMapaMsgErrores().addError("ERCAN0027");
			return false;
		}
		// The table row is updated from the screen data only after the request reports no errors.
		sithinlet.modificarFilaTabla("AGR_COLECTIVOS", datosPantalla);
		return true;
	}

}
