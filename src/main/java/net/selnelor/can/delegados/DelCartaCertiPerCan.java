package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import local.informes.interfaces.InterfaceInformes;

import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoEntidad;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

/**
 * <p>Descripción: Se trata de una captura de datos para un panel</p>
 */
public class DelCartaCertiPerCan implements InterfaceAcciones,InterfaceOferta,
													InterfacePersonaFisica, InterfaceGenericaEntidades,
													CtesReglasGlobal, InterfaceCan, InterfaceInformes,
													InterfaceAuxCan, InterfaceInfoEntidad {

	protected SiThinlet sithinlet = null;
	String g_laclase;
	DelInfCartaCertiPerCan dinforme = null;
	InfoPfs pfs1=null;
	InfoCandidato cand1=null;
	InfoOfe oferta1=null;


	/**
	 * Constructor
	 * @param st Thinlet
	 */
	public DelCartaCertiPerCan(SiThinlet st) {
		this.sithinlet = st;
		g_laclase="DelCartaCertiPerCan";
		this.dinforme = new DelInfCartaCertiPerCan(st);
	}


	/**
	 * Se ejecuta la acción checkOnChange que pasa la letra del documento
	 * a mayúsculas.
	 */
	public void mayusLetDocCartaCerti() {
		// si es LETRA lo pasa a mayúscula
		if (sithinlet.estaInformado("CAM_PFS_LET_DOC")) {
			sithinlet.rellena("CAM_PFS_LET_DOC",
					((String) sithinlet.recupera("CAM_PFS_LET_DOC")).toUpperCase());
		}

	}

	/**
	 * Se ejecuta la acción checkOnChange que condiciona el número de documento
	 * según el tipo de documento.
	 */
	public void mayusNumDocCartaCerti() {
		// Conditioning runs only when a number is present. The type is passed as read and may be
		// null.
		if (sithinlet.estaInformado("CAM_PFS_NUM_DOC")) {
			String sTipo = (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
			(new DelCondicionaPfs(sithinlet)).
				condicionaNumeroDocumentoIdentidad(sTipo, "CAM_PFS_NUM_DOC");
		}
	}



	/**
	 * Se ejecuta la acción inicializaCampos que carga los campos del panel con
	 * los recursos.
	 */
	public void inicializaCampos(){
		// cargamos los recursos
		sithinlet.getTablasValores();
		sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC", "D");

		// sobre el medio de contacto borrar el nº 1 (para no mostrarlo).
		ArrayList listMedCon = sithinlet.getElementosCombo("CAM_SCC_CAN_MED_CON");
		// The loop stops at the first "1". Only that entry is removed, and the index shift after
		// remove is never reached.
		boolean finded = false;
		for(int cont = 0; !finded && cont < listMedCon.size(); cont ++) {
			String med_con = (String) listMedCon.get(cont);
			if (med_con.equals("1")) {
				// lo borramos.
				listMedCon.remove(cont);
				finded = true;
			}
		}

		sithinlet.rellenaCombo("CAM_SCC_CAN_MED_CON", listMedCon);
		sithinlet.seleccionarCombo("CAM_SCC_CAN_MED_CON", "4");
	} // Fin inicializaCampos.


	/**
	 * Se ejecuta la acción limpiar del panel para limpiar todas los datos.
	 */
	public void limpiarCartaCerti(){
		sithinlet.formatearPantalla("cancartacertiper");
	}


	/**
	 * Se ejecuta la acción checkOnChange que valida el tipoDocumentoIdentidad.
	 */
	public boolean condicionaTipoDocumentoIdentidad(String campo) {
		try {
			// The component's exit evaluation runs before the field check, for every field passed
			// in.
			sithinlet.evaluarSalidaComponente(campo);
			// The component name must contain "CAM_". Everything before it is dropped so the
			// comparison uses the bare field name.
			campo = campo.substring(campo.indexOf("CAM_"));
			if(campo.equals("CAM_PFS_TIP_DOC")){
				String sTipoDocumento = ((String) sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase();
				// si es LETRA lo pasa a mayúscula
				if (sTipoDocumento != null) {
					sithinlet.rellena("CAM_PFS_TIP_DOC",
							((String) sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase());
				}
				
               if (Debug.isMensajeEnabled()) {
                       Debug.mensaje(this, "Condiciona Tipo Documento Identidad Iden - Tipo de Documento: FALTA SITHINLET",
                                     sTipoDocumento);
               }				
				
				// borrar el numero y letra de documento de identidad
				sithinlet.limpiar("CAM_PFS_NUM_DOC");
				sithinlet.limpiar("CAM_PFS_LET_DOC");
				// si es extranjero el número empieza por X
				if( sTipoDocumento != null &&
				    sTipoDocumento.equals("E")){
					sithinlet.rellena("CAM_PFS_NUM_DOC", "X");
				}
			}
			return true; // OK
		}
		catch (NullPointerException npe) {
			// Any NullPointerException in the block clears the type field, for example when
			// recupera gives null for the type. The method returns true on every path, so the
			// change is never refused here.
			sithinlet.limpiar("CAM_PFS_TIP_DOC");
			return true;
		}
	}


	/**
	 * Se ejecuta la acción iniciar para obtener los datos que le corresponde a
	 * cada ítem.
	 */
	public void  iniciar(){

		// validar objetos caducados
		if(!sithinlet.validaCaducados("cancartacertiper")){
			return;
		}
		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Entrando en iniciar ->",g_laclase);
		}
		
		HashMap hsPantalla = sithinlet.recuperaPanel("AGR_DATOS");
		HashMap hsDatos = (HashMap) hsPantalla.get("AGR_DATOS"); //DATOS A INFORMAR
		
		// INFORMAR LA HASHLIST
		ArrayList listDatos = new ArrayList();
		HashMap datos1 = new HashMap();
		String codAut= (String)hsDatos.get("CAM_OFE_COD_AUT");
		// Every key is put even when its value is null, so datos1 always holds the same seven
		// keys.
		if (codAut==null){
			datos1.put("CAM_OFE_COD_AUT",null);
		}else{
			datos1.put("CAM_OFE_COD_AUT",codAut);
		}
		String anyo= (String)hsDatos.get("CAM_OFE_ANO_REG");
		if (anyo==null){
			datos1.put("CAM_OFE_ANO_REG",null);
		}else{
			datos1.put("CAM_OFE_ANO_REG",anyo);
		}
		String numSec= (String)hsDatos.get("CAM_OFE_NUM_SEC");
		if (numSec==null){
			datos1.put("CAM_OFE_NUM_SEC",null);
		}else{
			datos1.put("CAM_OFE_NUM_SEC",numSec);
		}
		String tipDoc= (String)hsDatos.get("CAM_PFS_TIP_DOC");
		if (tipDoc==null){
			datos1.put("CAM_PFS_TIP_DOC",null);
		}else{
			datos1.put("CAM_PFS_TIP_DOC",tipDoc);
		}
		String numDoc= (String)hsDatos.get("CAM_PFS_NUM_DOC");
		if (numDoc==null){
			datos1.put("CAM_PFS_NUM_DOC",null);
		}else{
			datos1.put("CAM_PFS_NUM_DOC",numDoc);
		}
		String letDoc= (String)hsDatos.get("CAM_PFS_LET_DOC");
		if (letDoc==null){
			datos1.put("CAM_PFS_LET_DOC",null);
		}else{
			datos1.put("CAM_PFS_LET_DOC",letDoc);
		}

		String mediocont= (String) hsDatos.get("CAM_SCC_CAN_MED_CON");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"*****************************");
		}		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"El medio de contacto --> ", mediocont);
		}
		if (mediocont==null){
			datos1.put("CAM_SCC_CAN_MED_CON",null);
		}else{
			datos1.put("CAM_SCC_CAN_MED_CON",mediocont);
		}



		listDatos.add(datos1);

		// This must run before procesarInicial, because it builds oferta1, pfs1 and cand1 from
		// listDatos. Without it they stay null and procesarInicial fails on the first get.
		recuperaDatosPANTALLA(listDatos);

		// emparejamiento
		boolean okProcInicial = this.procesarInicial(oferta1,pfs1, cand1);
		if(!okProcInicial){
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this,g_laclase,"->Error->procesarInicial");
			}				
			return;
		}

		// The pairing check passed. Letters are generated next. If a dialog stays open,
		// aceptarGenerarCarta or cancelarGenerarCarta finishes the flow. Otherwise registration is
		// sent only when getEstadoInforme returns 1.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,g_laclase,"->OK->procesarInicial");
		}		

		//informe
		dinforme.GenerarCartas(listDatos);
		
		//si no están las ventanas de cancelar y aceptar
		if(!dinforme.getDialogoVisible()){
			//Compruebo si ha habido impresion en papel.
			int estado1Impresion = dinforme.getEstadoInforme();
			//Si se ha imprimido algo..
			if (estado1Impresion == 1) {
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this,"SI se ha realizado impresión en papel");
				}				
				// Realizar el registro final
				this.procesarRegistro(oferta1,pfs1, cand1);
				// FIN
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this,"------------- FINAL-1 con impresión ----------------");
				}				
			} else{
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this,"NO se ha realizado impresión en papel");
				}				
				// FIN
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this,"------------- FINAL-1 sin impresión ----------------");
				}				
			}
		}
	} // Fin iniciar



	/**
	 * Se ejecuta la acción cancelarGenerarCarta. Cierra la ventana del informe.
	 */
    public void cancelarGenerarCarta(){
		// Cancelling only closes the report dialog and never sends the registration request.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Entrando en cancelarGenerarCarta ->",g_laclase);
		}		
				
		//cierra la ventana
		dinforme.cerrarDialogo();
		// FIN
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"**************** FINAL-2 ********************");
		}		
    }


	/**
	 * Se ejecuta la acción aceptarGenerarCarta. Se generan todos los informes
	 */
    public void aceptarGenerarCarta(){
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Entrando en aceptarGenerarCarta->",g_laclase);
		}		
		
		
		//genera el informe
		dinforme.dlg_aceptar();
		//Compruebo si ha habido impresion en papel.
		int estado2Impresion = dinforme.getEstadoInforme();

		//Si se ha imprimido algo..
		if (estado2Impresion == 1) {
			// Only a status of 1 (paper printed) sends the registration request. Any other value
			// ends without registering.
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this,"SI se ha realizado impresión en papel");
			}				
			// Realizar el registro final
			this.procesarRegistro(oferta1,pfs1, cand1);
			// FIN
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this,"**************** FINAL-3 con impresión ********************");
			}		
		} else {
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this,"NO se ha realizado impresión en papel");
			}				
			// FIN
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this,"**************** FINAL-3 sin impresión ********************");
			}		
		}
    }


    /**
     * Checks the offer key, document and contact medium locally, then sends the
     * CLAVE_CARTACERTIPER_PREVALIDAR request. It returns false at the first failure, after showing
     * its message. All three arguments must be non-null.
     */
    private boolean procesarInicial(InfoOfe oferta,InfoPfs pfs, InfoCandidato cand) {

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Entrando en procesarInicial ->",g_laclase);
		}		
		
		// Preparamos la petición al SERVIDOR.
		InfoProceso ip = new InfoProceso("CAN", "GENERAR_CARTA_CERTI_PER", "",
                                 "CLAVE_CARTACERTIPER_PREVALIDAR", sithinlet.getTablasValores());
		InfoError oInfoError = ip.getMapaMsgErrores();
		String codAut= (String) oferta.get("CAM_OFE_COD_AUT");
		String anyo= (String) oferta.get("CAM_OFE_ANO_REG");
		String numSec= (String) oferta.get("CAM_OFE_NUM_SEC");
		// All three parts of the offer key are required. A single missing part rejects the
		// request.
		if( codAut==null || anyo==null || numSec==null) {
			sithinlet.verMsjEmergente(sithinlet.
									  getEtiquetaPanel("cancartacertiper",
														  "MENSAJE_ID_OFERTA_INCOMPLETO"));
			return false;
		}
		
		//documento de identidad
		String tipDoc= (String) pfs.get("CAM_PFS_TIP_DOC");
		String numDoc= (String) pfs.get("CAM_PFS_NUM_DOC");
		String letDoc= (String) pfs.get("CAM_PFS_LET_DOC");
		// The letter is required as well, so a document without a letter is rejected before the
		// type/number/letter validation.
		if( tipDoc==null || numDoc==null || letDoc==null) {
			sithinlet.verMsjEmergente(sithinlet.
									  getEtiquetaPanel
									  ("cancartacertiper", "MENSAJE_ID_DEMANDA_INCOMPLETO"));
			return false;
		}
		//validador tipo/numero/letra documento
		if(!UtilesPfs.validaIdPfs(sithinlet.getTablasValores(),
								  tipDoc, numDoc, letDoc)) {
			// An invalid document combination is reported as ERDEM0060 through the error button,
			// not as a popup.
			oInfoError.addError("CAM_ERR",
								"ERDEM0060");
			ip.addDatos(oInfoError);
			sithinlet.verBotonErrores("btnError", ip);
			sithinlet.verMsjError();
			return false;
		}

		String mediocont= (String) cand.get("CAM_SCC_CAN_MED_CON");
		if(mediocont==null){
			sithinlet.verMsjEmergente(sithinlet.
									  getEtiquetaPanel("cancartacertiper",
														"MENSAJE_ID_MEDIOCONT_INCOMPLETO"));
			return false;
		}

		// Medium "3" or "5" is refused for this letter. Medium "1" never reaches here from the
		// combo, since inicializaCampos removes it.
		if(mediocont.equals("3")||
		   mediocont.equals("5")){
			sithinlet.verMsjEmergente(sithinlet.
									  getEtiquetaPanel("cancartacertiper",
														"MENSAJE_ID_MEDIOCONT_INAPROPIADO"));
			return false;
		}

		// Datos are reset so the request carries exactly offer, person and candidate, in that
		// order.
		ip.getDatos().clear();
		ip.addDatos(oferta);
		ip.addDatos(pfs);
		ip.addDatos(cand);
		ip= (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");

		// A true result means the response holds errors. The flow stops with them shown.
		if (sithinlet.verBotonErrores("btnError", ip)) {
			sithinlet.verMsjError();
			return false;
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Saliendo de procesarInicial ",g_laclase);
		}		
		
		return true;
	} // Fin procesarInicial



/**
 * Método que se usa para dar por realizado el registro tras la impresión en papel correcta
 * @param oferta InfoOfe
 * @param pfs InfoPfs
 * @param cand InfoCandidato
 */
	private void procesarRegistro(InfoOfe oferta,InfoPfs pfs, InfoCandidato cand) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Entrando en procesarRegistro ",g_laclase);
		}		

		// Preparamos la petición al SERVIDOR.
		InfoProceso ip = new InfoProceso("CAN", "GENERAR_CARTA_CERTI_PER", "",
							 "CLAVE_CARTACERTIPER_REGISTRAR",
							 this.sithinlet.getTablasValores());

		// Same payload and order as the prevalidation, but with the registration key.
		ip.getDatos().clear();
		ip.addDatos(oferta);
		ip.addDatos(pfs);
		ip.addDatos(cand);

		ip= (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");

		// On a server error the method returns before reading the first datum of the response.
		if (sithinlet.verBotonErrores("btnError", ip)) {
			sithinlet.verMsjError();
			return;
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Saliendo de procesarRegistro",g_laclase);
		}
		String strSi = new String("S");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"strSi->",strSi);
		}
		//recuperamos el primer dato del INFOPROCESO
		String strdato = (String)ip.getDatos(0);

		// FIN
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"strdato->",strdato);
		}		
		
		
	} // Fin procesarRegistro


	protected SiThinlet getSiThinlet(){
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, g_laclase,"->getSiThinlet()");
		}
		return sithinlet;
	}

	/**
	 * Maps the panel name used by this delegate to its resource path.
	 */
	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put("cancartacertiper","can/cancartacertiper");
		return toReturn;
	}

	/**
	 * This delegate registers no dialogs, so the map is always empty.
	 */
	public static Map getDialogos() {
		Map toReturn = new HashMap();
		return toReturn;
	}



	/**
	 * Reads only the first map of the list, so the list must not be empty. Each call replaces
	 * oferta1, pfs1 and cand1 with new objects.
	 */
	private void recuperaDatosPANTALLA(ArrayList listDatos1) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Entrando en recuperaDatosPANTALLA", g_laclase);
		}
		HashMap hsDatos = (HashMap) listDatos1.get(0);

			// Oferta1
		oferta1  = new InfoOfe();
		String codAut= (String)hsDatos.get("CAM_OFE_COD_AUT");
		if (codAut==null){
			oferta1.put("CAM_OFE_COD_AUT",null);
		}else{
			oferta1.put("CAM_OFE_COD_AUT",codAut);
		}
		String anyo= (String)hsDatos.get("CAM_OFE_ANO_REG");
		if (anyo==null){
			oferta1.put("CAM_OFE_ANO_REG",null);
		}else{
			oferta1.put("CAM_OFE_ANO_REG",anyo);
		}
		String numSec= (String)hsDatos.get("CAM_OFE_NUM_SEC");
		if (numSec==null){
			oferta1.put("CAM_OFE_NUM_SEC",null);
		}else{
			oferta1.put("CAM_OFE_NUM_SEC",numSec);
		}
			// PFS_
		pfs1  = new InfoPfs();
		String tipDoc= (String)hsDatos.get("CAM_PFS_TIP_DOC");
		if (tipDoc==null){
			pfs1.put("CAM_PFS_TIP_DOC",null);
		}else{
			pfs1.put("CAM_PFS_TIP_DOC",tipDoc);
		}
		String numDoc= (String)hsDatos.get("CAM_PFS_NUM_DOC");
		if (numDoc==null){
			pfs1.put("CAM_PFS_NUM_DOC",null);
		}else{
			pfs1.put("CAM_PFS_NUM_DOC",numDoc);
		}
		String letDoc= (String)hsDatos.get("CAM_PFS_LET_DOC");
		if (letDoc==null){
			pfs1.put("CAM_PFS_LET_DOC",null);
		}else{
			pfs1.put("CAM_PFS_LET_DOC",letDoc);
		}
			// cand
		cand1  = new InfoCandidato();
		String mediocont= (String) hsDatos.get("CAM_SCC_CAN_MED_CON");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"*****************************");
		}		
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"El medio de contacto forzado es --> ", mediocont);
		}

		if (mediocont==null){
			cand1.put("CAM_SCC_CAN_MED_CON",null);
		}else{
			cand1.put("CAM_SCC_CAN_MED_CON",mediocont);
		}
	}// Fin recuperaDatosPANTALLA

	private void salirPantalla() {
		sithinlet.cerrarFrame();
	}



} // Fin DelCartaCertiPerCan
