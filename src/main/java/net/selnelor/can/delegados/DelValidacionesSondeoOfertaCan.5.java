package net.selnelor.can.delegados;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selnelor.can.ClEmpaEstatalCan;
import net.selnelor.can.ClSondeoEstatalAbiertoCan;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.sithinlet.SiThinlet;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.util.Debug;

public class DelValidacionesSondeoOfertaCan 
	implements InterfaceGenericaEntidades, InterfaceSoli {
	
	//Parent del arbol de la applet
	SiThinlet sithinlet;
	
	/**
	 * Valida los datos de un registro de conocimientos del idioma
	 * 
	 * @param ip
	 * @param oTV
	 * @param codIdioma
	 * @param nivGlobal
	 * @param nivLectura
	 * @param nivEscritura
	 * @param nivHablado
	 * @param indInterpretacion
	 * @param codIdiomaInterpretacion
	 * @param indTraduccion
	 * @param codIdiomaTraduccion
	 * @param indDocencia
	 * @param lenguaPropia
	 * @param condicionIdioma
	 * @param estado estado del registro
	 * @return OK
	 */
	public boolean validaRegistroIdiomas (InterfaceInfoProceso ip, InterfaceTV oTV, 
								  String codIdioma, String nivGlobal, String nivLectura,
								  String nivEscritura, String nivHablado, String indInterpretacion,
								  String codIdiomaInterpretacion, String indTraduccion,
								  String codIdiomaTraduccion, String indDocencia,
								  String lenguaPropia, String condicionIdioma, String estado,
								  String ausenciaParticular, List listaIdiomasActual){

		boolean isOK = true;

		//Validación obligatoriedad
		if (codIdioma == null) {
			//Campo obligatorio para la realización de la validación
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_COD", "EROFE0002");
			isOK = false;
		}
		
		if (condicionIdioma == null) {
			//Campo obligatorio para la realización de la validación
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_CON_COD", "EROFE0002");
			isOK = false;
		}
		
		//Validación existencia en TV
		if (codIdioma != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", codIdioma, "CAM_SIDI_IDI_COD")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_COD", "EROFE0003");
			isOK = false;
		}
		if (nivGlobal != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBQNVIDI-NVGLOIDI", nivGlobal, "CAM_SIDI_CCAA_IDI_NIV_GLO")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_NIV_GLO", "EROFE0003");
			isOK = false;
		}
		if (indInterpretacion != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBIINETT", indInterpretacion, "CAM_SIDI_OID_INT")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_OID_INT", "EROFE0003");
			isOK = false;
		}
		if (codIdiomaInterpretacion != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", codIdiomaInterpretacion, "CAM_SIDI_CCAA_IDI_INT2_COD")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0003");
			isOK = false;
		}
		if (indTraduccion != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBIINETT", indTraduccion, "CAM_SIDI_OID_TRA")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_OID_TRA", "EROFE0003");
			isOK = false;
		}
		if (codIdiomaTraduccion != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", codIdiomaTraduccion, "CAM_SIDI_CCAA_IDI_TRA2_COD")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_TRA2_COD", "EROFE0003");
			isOK = false;
		}
		if (indDocencia != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBIINETT", indDocencia, "CAM_SIDI_OID_DOC")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_OID_DOC", "EROFE0003");
			isOK = false;
		}
		if (lenguaPropia != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBIINETT", lenguaPropia, "CAM_SIDI_CCAA_IDI_LEN_PRO")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_LEN_PRO", "EROFE0003");
			isOK = false;
		}
		if (condicionIdioma != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBIINETT", condicionIdioma, "CAM_SIDI_IDI_CON_COD")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_CON_COD", "EROFE0003");
			isOK = false;
		}
		//Se limita el n?mero de idiomas a 4
		if (listaIdiomasActual != null) {
		if ((estado==null) && 
			listaIdiomasActual.size()==4) {
			//Sobrepasa los 4 idiomas. 
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_COD", "EROFE0097");
			isOK = false;
		}
		}
		//Coherencia de interpretación/traducción, salvo en sondeo estatal abierto y EMPA estatal
		if (!(this.sithinlet instanceof ClSondeoEstatalAbiertoCan )&& 
			!(this.sithinlet instanceof ClEmpaEstatalCan )) {
			//Validación obligatoriedad de los detalles en los campos
			if (indInterpretacion != null && "S".equalsIgnoreCase(indInterpretacion)) {
				//Sólo es obligatorio seleccionar un idioma si se ha indicado que sí sabe interpretar/traducir
				if (codIdiomaInterpretacion == null) {
					//Campo obligatorio para la realización de la validación
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0002");
					isOK = false;
				}
			} else {
				//Si no sabe interpretar no puede haber idioma seleccionado
				if (codIdiomaInterpretacion != null) {
					//No puede haber información de detalle en los campos si no se sabe interpretar
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0016");
					isOK = false;
				}
			}
			if (indTraduccion != null && "S".equalsIgnoreCase(indTraduccion)) {
				//Sólo es obligatorio seleccionar un idioma si se ha indicado que sí sabe interpretar/traducir
				if (codIdiomaTraduccion == null) {
					//Campo obligatorio para la realización de la validación
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_TRA2_COD", "EROFE0002");
					isOK = false;
				}
			} else {
				//Si no sabe traducir no puede haber idioma seleccionado
				if (codIdiomaTraduccion != null) {
					//No puede haber información de detalle en los campos si no se sabe traducir
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_TRA2_COD", "EROFE0016");
					isOK = false;
				}
			}
		}
		
		if (estado == null) {
			//Comprueba que está seleccionado un solo idioma de éste tipo
			ArrayList claves = new ArrayList();
			claves.add("CAM_SIDI_IDI_COD");
			
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SIDI_IDI_COD", codIdioma);
			
			if (UtilesClienteReglas.existeRegistro(listaIdiomasActual, claves, tmpHM)) {
				//Idioma ya seleccionado
				ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_COD", "EROFE0084");
				isOK = false;
			}
		}
		
		if (hayAlgunNivelMECR(nivLectura, nivEscritura, nivHablado) &&
			!tienenMismoNivel(nivLectura, nivEscritura, nivHablado)){
			//Los niveles informados deben ser el mismo
			ip.getMapaMsgErrores().addError("ERDEM0509");
			isOK = false;
		}
		
		if (hayAlgunNivelNumerico(nivLectura, nivEscritura, nivHablado) &&
			hayAlgunNivelMECR(nivLectura, nivEscritura, nivHablado)){
			//No se pueden mezclar niveles numéricos y del marco europeo
			ip.getMapaMsgErrores().addError("ERDEM0509");
			isOK = false;
		}
		if (sonTodosNivelMECR(nivLectura, nivEscritura, nivHablado)){
			//Los niveles informados deben corresponder al nivel global
			if (!tieneNivelGlobalCorrecto(nivGlobal, nivLectura) ||
				!tieneNivelGlobalCorrecto(nivGlobal, nivHablado) ||
				!tieneNivelGlobalCorrecto(nivGlobal, nivEscritura)){
				ip.getMapaMsgErrores().addError("ERDEM0510");
				isOK = false;
			}
		}
					
	return isOK;
	}
	
	/***************************************************************************
	 * Métodos estáticos para ayudar a determinar ciertas características de los
	 * niveles del marco común europeo de referencia.
	 **************************************************************************/
	/**
	 * Indica si el nivel que se pasa como parámetro es uno de los niveles de la
	 * nueva escala del marco común europeo de referencia del conocimiento de 
	 * idiomas.
	 * 
	 * @param nivel a comprobar
	 * 
	 * @return boolean indicando si el nivel es del marco común europeo
	 */
	public static boolean esNivelMECR(String nivel){
		
		if ("A".equals(nivel) || "B".equals(nivel) ||
			"F".equals(nivel) || "G".equals(nivel) ||
			"K".equals(nivel) || "L".equals(nivel)){
			return true;
		}
		return false;
	}
	
	/**
	 * Devuelve indica si alguno de los tres niveles está informado en el nuevo
	 * marco común europeo de referencia.
	 * @param nivLectura nivel de lectura
	 * @param nivEscritura nivel de escritura
	 * @param nivHablado nivel de de hablado
	 * 
	 * @return boolean indicando si alguno de los niveles es del marco europeo
	 */
	public static boolean hayAlgunNivelMECR(String nivLectura, String nivEscritura, String nivHablado){
		return esNivelMECR(nivLectura) || 
			esNivelMECR(nivEscritura) ||
			esNivelMECR(nivHablado);
	}
	
	/**
	 * retorna si algún nivel está informado y no pertenece al MECR
	 * @param nivLectura
	 * @param nivEscritura
	 * @param nivHablado
	 * 
	 * @return boolean
	 */
	public static boolean hayAlgunNivelNumerico(String nivLectura, String nivEscritura, String nivHablado){
		//Si al menos uno de los niveles está informada un valor numérico será malo
		return (!esNivelMECR(nivLectura) && nivLectura != null) || 
				(!esNivelMECR(nivEscritura) && nivEscritura != null) ||
				(!esNivelMECR(nivHablado) && nivHablado != null);
	}
	
	/**
	 * Devuelve si todos los niveles informados están en el marco común europeo
	 * de referencia
	 * 
	 * @param nivLectura nivel de lectura
	 * @param nivEscritura nivel de escritura
	 * @param nivHablado nivel hablado
	 * @return boolean
	 */
	public static boolean sonTodosNivelMECR(String nivLectura, String nivEscritura, String nivHablado){
		return (nivLectura == null || esNivelMECR(nivLectura)) && 
			(nivEscritura == null || esNivelMECR(nivEscritura)) &&
			(nivHablado == null || esNivelMECR(nivHablado));
	}
	
	/**
	 * Indica si todos los niveles informados son el mismo
	 * @param nivLectura nivel lectura
	 * @param nivEscritura nivel de escritura
	 * @param nivHablado nivel de hablado
	 * @return boolean indicando si todos los niveles informados son iguales
	 */
	public static boolean tienenMismoNivel(String nivLectura, String nivEscritura, String nivHablado){
		return esVacioOigual(nivLectura, nivEscritura)
			&& esVacioOigual(nivLectura, nivHablado)
			&& esVacioOigual(nivEscritura, nivHablado);
	}
	
	private static boolean esVacioOigual(String nivelA, String nivelB){
		return nivelA == null || nivelB == null || nivelA.equals(nivelB);
	}

	/**
	 * Indica si es nivel es del grupo del nivel elemental del marco europeo
	 * de referencia
	 * 
	 * @param nivel
	 * @return true si es del grupo basico
	 */
	public static boolean esNivelElemental(String nivel){
		return "A".equals(nivel) || "B".equals(nivel);
	}
	
	/**
	 * Indica si el nivel es del grupo del nivel intermedio del marco europeo de referencia
	 * 
	 * @param nivel
	 * @return true si es del grupo intermedio
	 */
	public static boolean esNivelMedio(String nivel){
		return "F".equals(nivel) || "G".equals(nivel);
	}
	
	/**
	 * Indica si el es del nivel más alto
	 * @param nivel
	 * @return true si es del nivel avanzado
	 */
	public static boolean esNivelSuperior(String nivel){
		return "K".equals(nivel) || "L".equals(nivel);	
	}
	
	/**
	 * Devuelve si el nivel global es del mismo tipo que el nivel
	 *  
	 * @param nivelGlobal nivel global
	 * @param nivel nivel
	 * @return boolean indicando si son de identico nivel
	 */
	public static boolean tieneNivelGlobalCorrecto(String nivelGlobal, String nivel){
		boolean correcto = false;
		//Si existe el global
		if (nivelGlobal != null){
		
			if (nivel == null){
				//Si el global existe y el otro no es una inicialización posible
				correcto = true;	
			} else { 
				//El global existe y el nivel existe
				switch(Integer.parseInt(nivelGlobal)){
				case 1:
					 break;
				case 2:
					//Si el global es de nivel elemental, el resto debe serlo también
					correcto = esNivelElemental(nivel);
					break;
				case 3:
					//Si el global es de nivel medio el resto debe serlo tambiñen
					correcto = esNivelMedio(nivel);
					break;
				case 4:
					//Si el global es de un nivel alto, el resto debe serlo tambiñen
					correcto = esNivelSuperior(nivel);
					break;
				}
			}
		} else {
			//Si no existe no se valida
			correcto = true;
		}
		return correcto;
	}
	
	
		/**
	 * Validacion de los datos del idioma por parte de la CCAA.
	 * 
	 * @param ip Objeto info proceso
	 * @param oTV
	 * @param nivelPropioCA Nivel propio de la comunidad
	 * @param listaIdiomas
	 * listaIdiomas.add(CAM_SIDI_IDI_COD)
	 * listaIdiomas.add(CAM_SIDI_CCAA_IDI_NIV_GLO)
	 * listaIdiomas.add(CAM_SIDI_OID_INT)
	 * listaIdiomas.add(CAM_SIDI_CCAA_IDI_INT2_COD)
	 * listaIdiomas.add(CAM_SIDI_OID_TRA)
	 * listaIdiomas.add(CAM_SIDI_CCAA_IDI_TRA2_COD)
	 * listaIdiomas.add(CAM_SIDI_OID_DOC)
	 * listaIdiomas.add(CAM_SIDI_CCAA_IDI_LEN_PRO)
	 * listaIdiomas.add(CAM_SIDI_IDI_CON_COD)
	 * 
	 * @param ausenciaGrupo
	 * @return
	 */
	public boolean validaDatosIdiomas(InterfaceInfoProceso ip, InterfaceTV oTV, 
											  String nivelPropioCA,
											  List listaIdiomas,
											  String ausenciaGrupo
											  ){
	
		boolean isOK = true;
		
		//Validaci?n obligatoriedad / existencia en TV
		if (nivelPropioCA != null && 
			!ValidaClienteReglas.validaLista(oTV, "NIVPROIDICA", nivelPropioCA, "CAM_SOL_CCAA_OFE_NIV_IDI_CA")) {
			//Elemento seleccionado no est? en la lista
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_NIV_IDI_CA", "EROFE0003");
			isOK = false;
		}
		//Validaci?n para cada uno de los idiomas
		for (int i=0; i<listaIdiomas.size();i++) {
			HashMap idioma = (HashMap)listaIdiomas.get(i);
			//Validacion existencia en TV
			if (idioma.get("CAM_SIDI_IDI_COD")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", (String)idioma.get("CAM_SIDI_IDI_COD"), "CAM_SIDI_IDI_COD")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_COD", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_CCAA_IDI_NIV_GLO")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBQNVIDI", (String)idioma.get("CAM_SIDI_CCAA_IDI_NIV_GLO"), "CAM_SIDI_CCAA_IDI_NIV_GLO")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_NIV_GLO", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_OID_INT")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBIINETT", (String)idioma.get("CAM_SIDI_OID_INT"), "CAM_SIDI_OID_INT")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_OID_INT", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_CCAA_IDI_INT2_COD")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", (String)idioma.get("CAM_SIDI_CCAA_IDI_INT2_COD"), "CAM_SIDI_CCAA_IDI_INT2_COD")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_OID_TRA")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBIINETT", (String)idioma.get("CAM_SIDI_OID_TRA"), "CAM_SIDI_OID_TRA")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_OID_TRA", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_CCAA_IDI_TRA2_COD")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", (String)idioma.get("CAM_SIDI_CCAA_IDI_TRA2_COD"), "CAM_SIDI_CCAA_IDI_TRA2_COD")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_TRA2_COD", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_OID_DOC")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBIINETT", (String)idioma.get("CAM_SIDI_OID_DOC"), "CAM_SIDI_OID_DOC")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_OID_DOC", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_CCAA_IDI_LEN_PRO")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBIINETT", (String)idioma.get("CAM_SIDI_CCAA_IDI_LEN_PRO"), "CAM_SIDI_CCAA_IDI_LEN_PRO")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_LEN_PRO", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_IDI_CON_COD")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBIINETT", (String)idioma.get("CAM_SIDI_IDI_CON_COD"), "CAM_SIDI_IDI_CON_COD")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_CON_COD", "EROFE0003");
				isOK = false;
			}
		}
		//Comprobamos que todos los idiomas tienen datos coherentes
		for (int i=0; i<listaIdiomas.size();i++) {
			HashMap idioma = ((HashMap)listaIdiomas.get(i));
			//No se valida en sondeo estatal abierto ni en EMPA estatal
			if (!(this.sithinlet instanceof ClSondeoEstatalAbiertoCan) &&
				!(this.sithinlet instanceof ClEmpaEstatalCan)) {
				if (idioma.get("CAM_SIDI_OID_INT")!=null && 
					"S".equalsIgnoreCase((String)idioma.get("CAM_SIDI_OID_INT")) &&
					idioma.get("CAM_SIDI_CCAA_IDI_INT2_COD")==null) {
					//Campo obligatorio para la realización de la validación
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0002");
					isOK = false;
				}
				if ((idioma.get("CAM_SIDI_OID_INT") == null || 
					 !"S".equalsIgnoreCase((String)idioma.get("CAM_SIDI_OID_INT")))&& 
					idioma.get("CAM_SIDI_CCAA_IDI_INT2_COD")!=null){
					//No puede haber idioma de interpretación si no se sabe interpretar
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0016");
					isOK = false;
				}		
				if (idioma.get("CAM_SIDI_OID_TRA") != null && 
					"S".equalsIgnoreCase((String)idioma.get("CAM_SIDI_OID_TRA")) &&
					idioma.get("CAM_SIDI_CCAA_IDI_TRA2_COD") == null) {
					//Campo obligatorio para la realización de la validación
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_TRA2_COD", "EROFE0002");
					
					isOK = false;
				}	
			}
		}
		//*****INICIO LA LISTA ESTA VACIA CUANDO LA AUSENCIA ES S*****
		if (listaIdiomas != null) {
			List listaIdiEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaIdiomas);
			if (Debug.isMensajeEnabled())
				Debug.mensaje("listaIdiEfectiva  " + listaIdiEfectiva);
			if (listaIdiEfectiva.size() > 0) {	
			//Marcando idiomas con ausencia del idioma general
				if (ausenciaGrupo.equalsIgnoreCase("S")) {
				//Error el idioma está seleccionado y la ausencia del grupo también
				ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_IDI_AUS_GRU", "EROFE0016");
				isOK = false;
				}
			}
		}
	return isOK;
	}///FIN validaDatosIdiomas
	
	/**
	 * Validación del registro de conocimientos informáticos
	 * 
	 * @param ip interfaz que implementa el getMapaMsgErrores
	 * @param oTV
	 * @param codConInf Código del conocimiento informático
	 * @param nivelConInf 
	 * @param tipoAcreditacion Tipo de acreditación del conocimiento 
	 * @param estado estado del registro
	 * @return
	 */
	public boolean validaRegistroConInf (InterfaceInfoProceso ip, InterfaceTV oTV, 
												String codConInf, 
												String nivelConInf,
												String tipoAcreditacion,
												String estado,
												List listaConInfActual
												){
		boolean isOK = true;
		
		//Validación obligatoriedad
		if (codConInf == null) {
			//Campo obligatorio para la realización de la validación
			ip.getMapaMsgErrores().addError("CAM_SINF_INF_CON_COD", "EROFE0002");
			isOK = false;
		}

		//Validación existencia en TV
		if (codConInf != null && 
			!ValidaClienteReglas.validaLista(oTV, "TFXCONIN", codConInf, "CAM_SINF_INF_CON_COD")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SINF_INF_CON_COD", "EROFE0003");
			isOK = false;
		}
		if (nivelConInf != null &&
				!ValidaClienteReglas.validaLista(oTV, "NIVCONINFO", nivelConInf, "CAM_SINF_CCAA_OINF_NIV")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SINF_CCAA_OINF_NIV", "EROFE0003");
				isOK = false;
			}
			if (tipoAcreditacion != null &&
				!ValidaClienteReglas.validaLista(oTV, "ACRCONINF", tipoAcreditacion, "CAM_SINF_CCAA_OINF_TIP_ACR")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SINF_CCAA_OINF_TIP_ACR", "EROFE0003");
				isOK = false;
			}
			//Se limita el n?mero de conocimientos informáticos a 5
			if (listaConInfActual != null) {
				if ((estado==null) && 
					listaConInfActual.size()==5) {
					//Sobrepasa los 5 conocimientos. 
					ip.getMapaMsgErrores().addError("CAM_SINF_INF_CON_COD", "EROFE0097");
					isOK = false;
				}
			}
		//Comprobamos que esté seleccionado un solo conocimiento
		if (estado == null) {
			//Comprueba que está seleccionado un solo conocimiento de éste tipo
			ArrayList claves = new ArrayList();
			claves.add("CAM_SINF_INF_CON_COD");
			
			
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SINF_INF_CON_COD", codConInf);
			
			if (UtilesClienteReglas.existeRegistro(listaConInfActual, claves, tmpHM)) {
				//Registro informático ya seleccionado.
				ip.getMapaMsgErrores().addError("CAM_SINF_INF_CON_COD", "EROFE0085");
				isOK = false;
			}
		}
		
		return isOK;
	}
	
}
