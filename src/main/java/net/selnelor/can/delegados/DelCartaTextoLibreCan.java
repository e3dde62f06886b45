/*
 * Drives the creation of free-text letters for candidates. It reads an offer identifier, a
 * person's identity document and a contact medium from a panel, and keeps them as the first map of
 * listDatos. From that list it rebuilds oferta1, cand1 and pfs1, then validates them and sends
 * them to the "Emparejamiento" request in procesarInicial, which replaces listDatos with one
 * merged result map. The letter dialog then adds the free text and office post to that first map,
 * and generarDocumento hands the list to the report controller. listDatos must hold at least one
 * map before either accept handler runs, whether filled by aceptarDatosPanel or by
 * inicializaConDatos.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.informes.interfaces.InterfaceInformes;

import net.selnelor.can.ClGestionCand;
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
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

/** Clase controladora para la creación de cartas de texto libre para candidatos.*/

public class DelCartaTextoLibreCan implements InterfaceAcciones, InterfaceOferta, InterfacePersonaFisica, InterfaceGenericaEntidades, CtesReglasGlobal, InterfaceCan,  InterfaceInformes, InterfaceAuxCan, InterfaceInfoEntidad {

//CLASES			
	protected SiThinlet sithinlet = null;
	
//VARIABLES DE LA CLASE
	String g_laclase;
	
    /** Objeto controlador para la creación del documento de cartas. */
	DelInfCartaTextoLibreCan dinforme = null;	

    /**
     * One InfoPfs per map in listDatos, rebuilt by recuperaDatosPANTALLA; procesarInicial filters
     * only its own local copy of the reference, so this field keeps invalid entries too.
     */
    ArrayList pfs1 = null;
    /**
     * Carries only CAM_MED_CON, taken from the first map of listDatos.
     */
    InfoCandidato cand1 = null; 
	/**
	 * Holds the three offer identifier parts, taken from the first map of listDatos.
	 */
	InfoOfe oferta1 = null;
	
	/**
	 * Working list whose first map carries the letter data; procesarInicial clears it and leaves
	 * it holding one merged map, and inicializaConDatos replaces it outright.
	 */
	ArrayList listDatos = new ArrayList();
	/**
	 * Read only by anexarTextoLibre, which copies it into the first map under CAM_TXT_TEXTO_LIBRE.
	 */
	String textoLibre = new String();

/** Constructor de la clase.
 * @param st Objeto desde el que se le invoca */
	public DelCartaTextoLibreCan(SiThinlet st) {
		this.sithinlet = st;
		g_laclase = "DelCartaTextoLibreCan";
		// The report controller shares the same host application, so both act on the same screens.
		dinforme = new DelInfCartaTextoLibreCan(st);
	}

    /**
     * Passing the ClGestionCand to sithinlet means it is a SiThinlet as well, so both constructors
     * leave the object in the same state.
     */
    public DelCartaTextoLibreCan(ClGestionCand st) {
        this.sithinlet = st;
        g_laclase = "DelCartaTextoLibreCan";
        dinforme = new DelInfCartaTextoLibreCan(st);
    }
	
	/**
	 * Panel acceptance: copies the panel into listDatos, validates and processes it, and opens the
	 * letter dialog only if every step succeeds.
	 */
	public void aceptarDatosPanel() {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Inicio: aceptarDatosPanel() de la clase: DelCartaTextoLibreCan");
		}

		// A false answer from validaCaducados ends the action before any panel data is read or
		// state is changed.
		boolean respuesta2 = sithinlet.validaCaducados("cancartatextolibre");
		if (!respuesta2) {
			return;
		} else {
			HashMap hsPantalla = sithinlet.recuperaPanel("AGR_DATOS");
			HashMap hsDatos = (HashMap) hsPantalla.get("AGR_DATOS");
			// procesarInicial checks the contact medium stored here in the exchange area, not the
			// copy kept in cand1.
			sithinlet.setIntercambio("MEDIO_CONTACTO_FICT", sithinlet.recupera("CAM_MED_CON"));
			
			HashMap datos1 = new HashMap();
			
				// Both branches store the same value, so datos1 always ends with all seven keys,
				// null where the panel had no value.
				String codAut = (String) hsDatos.get("CAM_OFE_COD_AUT");
				if (codAut == null) {
					datos1.put("CAM_OFE_COD_AUT", null);
				} else {
					datos1.put("CAM_OFE_COD_AUT", codAut);
				}
				String anyo = (String) hsDatos.get("CAM_OFE_ANO_REG");
				if (anyo == null) {
					datos1.put("CAM_OFE_ANO_REG", null);
				} else {
					datos1.put("CAM_OFE_ANO_REG", anyo);
				}
				String numSec = (String) hsDatos.get("CAM_OFE_NUM_SEC");
				if (numSec == null) {
					datos1.put("CAM_OFE_NUM_SEC", null);
				} else {
					datos1.put("CAM_OFE_NUM_SEC", numSec);
				}
				String tipDoc = (String) hsDatos.get("CAM_PFS_TIP_DOC");
				if (tipDoc == null) {
					datos1.put("CAM_PFS_TIP_DOC", null);
				} else {
					datos1.put("CAM_PFS_TIP_DOC", tipDoc);
				}
				String numDoc = (String) hsDatos.get("CAM_PFS_NUM_DOC");
				if (numDoc == null) {
					datos1.put("CAM_PFS_NUM_DOC", null);
				} else {
					datos1.put("CAM_PFS_NUM_DOC", numDoc);
				}
				String letDoc = (String) hsDatos.get("CAM_PFS_LET_DOC");
				if (letDoc == null) {
					datos1.put("CAM_PFS_LET_DOC", null);
				} else {
					datos1.put("CAM_PFS_LET_DOC", letDoc);
				}
				String mediocont = (String) hsDatos.get("CAM_MED_CON");
				if (mediocont == null) {
					datos1.put("CAM_MED_CON", null);
				} else {
					datos1.put("CAM_MED_CON", mediocont);
				}
				
				// Clearing first leaves exactly one map in listDatos, which recuperaDatosPANTALLA
				// and procesarInicial both read at index 0.
				listDatos.clear();
				listDatos.add(datos1);
				recuperaDatosPANTALLA(listDatos);
				
			// Uses the fields just rebuilt by recuperaDatosPANTALLA; on success listDatos has
			// already been replaced by the merged result.
			boolean okProcInicial = procesarInicial(this.oferta1,this.pfs1,this.cand1);
			if(!okProcInicial) {
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, this.g_laclase, "->Error->procesarInicial");
				}
				return;
			} else {
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, this.g_laclase, "->OK->procesarInicial");
				}
				
			}
			// Reached only after successful processing, so the dialog's accept handlers find the
			// merged map at index 0.
			sithinlet.abrirDialogo("dlg_documento_carta_texto_libre");
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Fin: aceptarDatosPanel() de la clase: DelCartaTextoLibreCan");
			}
		}
	}
	
	public void mayusLetDocCartaTextoLibre() {
		if (sithinlet.estaInformado("CAM_PFS_LET_DOC")) {
			// Runs only when the field holds a value, so the cast and toUpperCase never see an
			// empty field.
			sithinlet.rellena("CAM_PFS_LET_DOC", ((String) sithinlet.recupera("CAM_PFS_LET_DOC")).toUpperCase());
		}
	}

	public void mayusNumDocCartaTextoLibre() {
		if (sithinlet.estaInformado("CAM_PFS_NUM_DOC")) {
			String sTipo = (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
			// The number is formatted according to the selected document type by DelCondicionaPfs,
			// which writes back to CAM_PFS_NUM_DOC.
			DelCondicionaPfs dcondpfs = new DelCondicionaPfs(sithinlet);
			dcondpfs.condicionaNumeroDocumentoIdentidad(sTipo, "CAM_PFS_NUM_DOC");
		}
	}
	
	/** Método para inicializar el diálogo con una lista de datos.
	 * 
	 * @param lista ArrayList con los datos de la carta.
	 */
	public void inicializaConDatos(ArrayList lista) {
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"lista: ", lista);
		}
		// Only the reference is kept, so the accept handlers later change the caller's first map
		// in place.
		this.listDatos = lista;
		
		sithinlet.abrirDialogo("dlg_documento_carta_texto_libre");
		
	}
	
	public void limpiarCartaTextoLibre() {
		sithinlet.limpiar("CAM_OFE_NUM_SEC");
		sithinlet.limpiar("CAM_PFS_NUM_DOC");
		sithinlet.limpiar("CAM_PFS_LET_DOC");
		sithinlet.limpiar("CAM_MED_CON");
		sithinlet.limpiar("txt0_CAM_MED_CON");
		// Resets the type combo to "D"; the offer code and year fields are left as they were.
		sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC", "D");
		
	}
	/** Método para obtener la aplicación.
	 *  @return Es la aplicación
	 */
	protected SiThinlet getSiThinlet(){
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this, this.g_laclase, "->getSiThinlet()");
		}
		return this.sithinlet;
	}

	public boolean condicionaTipoDocumentoIdentidad(String campo) {
		try {
			sithinlet.evaluarSalidaComponente(campo);
			// Drops any prefix before "CAM_", so for example "txt0_CAM_PFS_TIP_DOC" is compared as
			// "CAM_PFS_TIP_DOC".
			campo = campo.substring(campo.indexOf("CAM_"));
			if (campo.equals("CAM_PFS_TIP_DOC")) {
				// If the field is empty, toUpperCase throws NullPointerException, and the catch
				// below clears the type field.
				String sTipoDocumento = ((String) sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase();				
				if (sTipoDocumento != null)
					sithinlet.rellena("CAM_PFS_TIP_DOC", ((String) sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase());
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,"Condiciona Tipo Documento Identidad Iden - Tipo de Documento: ", sTipoDocumento);
				// Any change of type clears the number and letter, because their format depends on
				// the type.
				sithinlet.limpiar("CAM_PFS_NUM_DOC");
				sithinlet.limpiar("CAM_PFS_LET_DOC");
								
				/*Para el tipo de documento E el número se inicia con X*/
				if (sTipoDocumento != null && sTipoDocumento.equals("E"))
					sithinlet.rellena("CAM_PFS_NUM_DOC", "X");
			}
		} catch (NullPointerException e) {
			sithinlet.limpiar("CAM_PFS_TIP_DOC");
		}
		// Returns true on every path, including the one where the type field was cleared.
		return true;
	}
	
	public static Map getPaneles() {
		Map toReturn = new HashMap();
		// Maps the panel name used by validaCaducados and getEtiquetaPanel to its resource path.
		toReturn.put("cancartatextolibre", "can/cancartatextolibre");
		return toReturn;
	}

	public static Map getDialogos() {
		Map toReturn = new HashMap();
		// Maps the letter dialog's name, used by abrirDialogo and cerrarDialogo, to its resource
		// path.
		toReturn.put("dlg_documento_carta_texto_libre", "can/dialogos/dlg_documento_carta_texto_libre");
		return toReturn;
	}
	
	/***********************************************************************/
	/*********************** Gen.General - INICIO **************************/
	/***********************************************************************/
	public void limpTextoLibre() {
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Inicio limTextoLibre() de DelCartaTextoLibreCan"); 
		}
		
		// Blanks both text inputs of the letter dialog; listDatos is not changed until an accept
		// handler runs.
		sithinlet.rellenaInput("CAM_TXT_TEXTO_LIBRE", "");
		sithinlet.rellenaInput("CAM_TXT_CARGO_OFICINA", "");
		
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Fin limTextoLibre() de DelCartaTextoLibreCan"); 
		}
	}
	
	public void cancTextoLibre() {
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Inicio cancTextoLibre() de DelCartaTextoLibreCan"); 
		}
		
		// Closes the dialog without touching listDatos, so reopening it reuses the same data.
		sithinlet.cerrarDialogo( "dlg_documento_carta_texto_libre" );
		
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Fin cancTextoLibre() de DelCartaTextoLibreCan"); 
		}
	}	

	/**
	 * Unlike acepTextoLibre, this handler rebuilds the offer, person and candidate from the
	 * updated list and reruns procesarInicial before generating, so the letter uses freshly
	 * validated data.
	 */
	public void acepTextoLibreGestionGralCand() {
		try {
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this,"acepTextoLibreGestionGralCand 1 :",listDatos);
			}
			// With an empty listDatos this get throws IndexOutOfBoundsException, which the catch
			// turns into the general error message.
			HashMap h=(HashMap) listDatos.get(0);
			HashMap hsP=sithinlet.recuperaPanel("pnl0_AGR_DATOS_TEXTO_LIBRE");
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this,"valor de hsP1:",hsP);
			}
			// The texts are stored before procesarInicial runs, because it reads them from the
			// first map before clearing the list and copies them into the merged map.
			h.put("CAM_TXT_TEXTO_LIBRE",(String) hsP.get("CAM_TXT_TEXTO_LIBRE"));
			hsP=sithinlet.recuperaPanel("pnl0_AGR_DATOS_CARGO_OFICINA");
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this,"valor de hsP2:",hsP);
			}
			h.put("CAM_TXT_CARGO_OFICINA",(String) hsP.get("CAM_TXT_CARGO_OFICINA"));
			listDatos.set(0, h);
			// The dialog is closed before processing, so it is closed even when validation later
			// fails.
			sithinlet.cerrarDialogo( "dlg_documento_carta_texto_libre" ); 
			this.recuperaDatosPANTALLA(listDatos);
			if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Oferta ", this.oferta1);
			}
			if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Pfs    ", this.pfs1);
			}
			if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "Cand   ", this.cand1);
			}
			// A document is generated only when processing succeeds; on failure procesarInicial
			// has already shown its own message.
			if(this.procesarInicial(this.oferta1,this.pfs1,this.cand1))	{
				if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, this.g_laclase, "->OK->procesarInicial");
                }
				this.generarDocumento();				
			} else {
				if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, this.g_laclase, "->Error->procesarInicial");
                }
			}
		} catch (Exception e) {
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlg_documento_carta_texto_libre", "mensaErrorGral"));
		}		
	}
	
	/**
	 * Generates straight from listDatos as it stands, with no revalidation, so listDatos must
	 * already hold processed data at index 0.
	 */
	public void acepTextoLibre() {
		try {
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this,"Inicio acepTextoLibre() de DelCartaTextoLibreCan"); 
			}
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this,"Pto1");
			}
			HashMap h=(HashMap) listDatos.get(0);	
			HashMap hsP=sithinlet.recuperaPanel("pnl0_AGR_DATOS_TEXTO_LIBRE");
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this,"valor de hsP1:",hsP);
			}
			// A missing panel value is stored as null and overwrites any earlier text under the
			// same key.
			h.put("CAM_TXT_TEXTO_LIBRE",(String) hsP.get("CAM_TXT_TEXTO_LIBRE"));
			hsP=sithinlet.recuperaPanel("pnl0_AGR_DATOS_CARGO_OFICINA");
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this,"valor de hsP2:",hsP);
			}
			h.put("CAM_TXT_CARGO_OFICINA",(String) hsP.get("CAM_TXT_CARGO_OFICINA"));
			listDatos.set(0, h);
			sithinlet.cerrarDialogo( "dlg_documento_carta_texto_libre" ); 
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this,"Pto2");
			}
			this.generarDocumento();
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this,"Fin acepTextoLibre() de DelCartaTextoLibreCan"); 
			}
		} catch (Exception e) {
            if (Debug.isErrorEnabled()) {
                Debug.error(this, e);
            }
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlg_documento_carta_texto_libre", "mensaErrorGral"));
		}		
	}	
	/***********************************************************************/
	/************************ Gen.General - FIN ****************************/
	/***********************************************************************/
	
	
	
	private boolean procesarInicial(InfoOfe oferta, ArrayList pfs, InfoCandidato cand) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Inicio: procesarInicial() de la clase: DelCartaTextoLibreCan");
		}
	  
		// The error map comes from this InfoProceso, and validation errors are added to it before
		// it is sent.
		InfoProceso ip = new InfoProceso("CAN", "GENERAR_CARTA_TEXTO_LIBRE_CAN", "", "CLAVE_GENCARTATEXTOLIBRECAN_PREVALIDAR", sithinlet.getTablasValores());
		InfoError oInfoError = ip.getMapaMsgErrores();
				
		String codAut = (String) oferta.get("CAM_OFE_COD_AUT");
		String anyo = (String) oferta.get("CAM_OFE_ANO_REG");
		String numSec = (String) oferta.get("CAM_OFE_NUM_SEC");
		
		// All three offer parts are required; a single null part stops processing before any
		// identity is checked.
		if (codAut == null || anyo == null || numSec == null) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancartatextolibre", "MENSAJE_ID_OFERTA_INCOMPLETO"));
			return false;
		}
		else {
			ArrayList result = new ArrayList();
			
				 // Each entry with a missing type, number or letter shows a message and is
				 // skipped; an invalid id adds ERDEM0060 once per entry; only valid entries reach
				 // result.
				 for (int i = 0; i < pfs.size(); i++) {
				 String tipDoc = (String) ((HashMap) pfs.get(i)).get("CAM_PFS_TIP_DOC");
				 String numDoc = (String) ((HashMap) pfs.get(i)).get("CAM_PFS_NUM_DOC");
				 String letDoc = (String) ((HashMap) pfs.get(i)).get("CAM_PFS_LET_DOC");
				 if ( tipDoc == null || numDoc == null || letDoc == null){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancartatextolibre", "MENSAJE_ID_DEMANDA_INCOMPLETO"));
					}
				 else{
				 	if (!UtilesPfs.validaIdPfs(sithinlet.getTablasValores(), tipDoc, numDoc, letDoc)) {
						oInfoError.addError("ERDEM0060");
				 	} 
				 	else {
				 		result.add(pfs.get(i));
				 	}
				 }
				 }
			 
			// Errors are shown, but processing continues if at least one entry was valid.
			if (!oInfoError.isEmpty()){
				ip.addDatos(oInfoError);
				sithinlet.verBotonErrores("btnError", ip);
				sithinlet.verMsjError();
			}
            if (result.size() == 0)
                return false;
            // Only the local parameter changes, so the filtered list is what gets sent while the
            // pfs1 field keeps every entry.
            pfs = result;
		
				//Miro a ver qué medio de contacto tiene
				String mediocont = (String)sithinlet.getIntercambio("MEDIO_CONTACTO_FICT");
				if (Debug.isMensajeEnabled()){
					Debug.mensaje(this,"****valor del medio de contacto despues:",mediocont);
				}
				if(mediocont==null){
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancartatextolibre", "MENSAJE_ID_MEDIOCONT_INCOMPLETO"));
					return false;
				}
				// Both codes are rejected with the "inappropriate medium" label.
				if (mediocont.equals("3") || mediocont.equals("5")) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancartatextolibre", "MENSAJE_ID_MEDIOCONT_INAPROPIADO"));
					return false;
				}			
                if(Debug.isMensajeEnabled()){
					Debug.mensaje(this, "Oferta ", oferta);
				}
                if(Debug.isMensajeEnabled()){
					Debug.mensaje(this, "Pfs    ", pfs);
				}
                if(Debug.isMensajeEnabled()){
					Debug.mensaje(this, "Cand   ", cand);
				}
				// Clearing removes the error map added above, so the request carries exactly three
				// data items in the order offer, persons, candidate.
				ip.getDatos().clear();
				ip.addDatos(oferta);
				ip.addDatos(pfs);
				ip.addDatos(cand);
				ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
				
				// The texts are read before the clear so they survive; on the aceptarDatosPanel
				// path they are null, because datos1 has no such keys.
				String textoCarta = (String)(((HashMap)listDatos.get(0)).get("CAM_TXT_TEXTO_LIBRE"));
				String textoCargo = (String)(((HashMap)listDatos.get(0)).get("CAM_TXT_CARGO_OFICINA"));
				listDatos.clear();
				
                // The response data is read by position: maps at 0 and 2 are merged, and item 1 is
                // stored under LISTA_CANDIDATOS. For example, [{A=1},[c1,c2],{B=2}] gives one map
                // {A=1,B=2,LISTA_CANDIDATOS=[c1,c2]} plus the two text keys.
                List datos = ip.getDatos();
                HashMap datosAll = new HashMap();
                datosAll.putAll((HashMap)datos.get(0));
                datosAll.put("LISTA_CANDIDATOS", datos.get(1));
                datosAll.putAll((HashMap)datos.get(2));
                // The texts are put last, so they override any keys of the same name from the
                // response.
                datosAll.put("CAM_TXT_TEXTO_LIBRE", textoCarta);
                datosAll.put("CAM_TXT_CARGO_OFICINA", textoCargo);
                listDatos.add(datosAll);
                if(Debug.isMensajeEnabled()){
					Debug.mensaje(this, " ---> DelCartaTextoLibreCan.procesarInicial(): LISTDATOS = ", listDatos);
				}	
				// listDatos has already been replaced when this check fails, so it holds the
				// merged map even when false is returned.
				if (sithinlet.verBotonErrores("btnError", ip)) {
					sithinlet.verMsjError();
					return false;
				}
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "Fin: procesarInicial() de la clase:DelCartaTextoLibreCan");
				}
				return true;
		}
	}
	
	
	
	
	/**
	 * The parameter hides the field of the same name; callers pass the field itself, so both refer
	 * to the same list.
	 */
	private void recuperaDatosPANTALLA(ArrayList listDatos) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Inicio: recuperaDatosPANTALLA() de la clase: DelCartaTextoLibreCan");
		}
		HashMap hsDatos = (HashMap)listDatos.get(0);
		// Each call creates new objects and drops the previous offer, candidate and person data.
		this.oferta1 = new InfoOfe();
			String codAut = (String) hsDatos.get("CAM_OFE_COD_AUT");
			if (codAut == null) {
				this.oferta1.put("CAM_OFE_COD_AUT", null);
			} else {
				this.oferta1.put("CAM_OFE_COD_AUT", codAut);
			}
			String anyo = (String) hsDatos.get("CAM_OFE_ANO_REG");
			if (anyo == null) {
				this.oferta1.put("CAM_OFE_ANO_REG", null);
			} else {
				this.oferta1.put("CAM_OFE_ANO_REG", anyo);
			}
			String numSec = (String) hsDatos.get("CAM_OFE_NUM_SEC");
			if (numSec == null) {
				this.oferta1.put("CAM_OFE_NUM_SEC", null);
			} else {
				this.oferta1.put("CAM_OFE_NUM_SEC", numSec);
			}
				 
				
			
			// The candidate, like the offer, is taken only from the first map, while persons are
			// taken from every map.
			this.cand1 = new InfoCandidato();
				String mediocont = (String) hsDatos.get("CAM_MED_CON");
				if (mediocont == null) {
					this.cand1.put("CAM_MED_CON", null);
				} else {
					this.cand1.put("CAM_MED_CON", mediocont);
				}
			this.pfs1 = new ArrayList();
			// The loop includes index 0, so the first map gives both the offer and the first
			// person.
			for (int i=0;i < listDatos.size();i++) {	
				hsDatos = (HashMap)listDatos.get(i);			
				InfoPfs ipfs = new InfoPfs();				
				
				
				String tipDoc = (String) hsDatos.get("CAM_PFS_TIP_DOC");
				if (tipDoc == null) {
					ipfs.put("CAM_PFS_TIP_DOC", null);
				} else {
					ipfs.put("CAM_PFS_TIP_DOC", tipDoc);
				}
				String numDoc = (String) hsDatos.get("CAM_PFS_NUM_DOC");
				if (numDoc == null) {
					ipfs.put("CAM_PFS_NUM_DOC", null);
				} else {
					ipfs.put("CAM_PFS_NUM_DOC", numDoc);
				}
				String letDoc = (String) hsDatos.get("CAM_PFS_LET_DOC");
				if (letDoc == null) {
					ipfs.put("CAM_PFS_LET_DOC", null);
				} else {
					ipfs.put("CAM_PFS_LET_DOC", letDoc);
				}
					
					
				
				this.pfs1.add(ipfs);
				}
			}
			
	
	private void salirPantalla() {
		
	}
	
	/** Método para añadir el texto libre al primer elemento de la lista.
	 */	
	private void anexarTextoLibre() {
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Inicio:anexarTextoLibre() de la clase:DelCartaTextoLibreCan");
		}
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"valor de listDatos antes:",listDatos);
		}
		//recuperamos el primer HashMap
		HashMap h=new HashMap();
		// The fresh map created on the line above is discarded; the first map of the list is
		// changed in place.
		h=(HashMap) listDatos.get(0);
		//le metemos el nuevo textoLibre
		h.put("CAM_TXT_TEXTO_LIBRE",textoLibre);
		//metemos el primer HashMap otra vez en la lista
		listDatos.set(0, h);

		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"valor de listDatos antes:",listDatos);
		}
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Fin:anexarTextoLibre() de la clase:DelCartaTextoLibreCan");
		}
	}
	

	/** Método para generar las cartas con los datos de la lista.
	 */

	private void generarDocumento() throws FechaException {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Inicio: generarCarta() de la clase: DelCartaTextoLibreCan");
		}
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Pto5");
		}
		if(Debug.isMensajeEnabled()){
			Debug.mensaje(this, " ---> DelCartaTextoLibreCan.generarDocumento(): LISTDATOS = ", listDatos);
		}
		
		// GenerarCartas receives the whole list; after procesarInicial it holds the single merged
		// map.
		this.dinforme.GenerarCartas(listDatos);
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Pto6");
		}
		// The print state is checked only when the report dialog is not visible; a state of 1 is
		// logged as printed on paper, and any other value as not printed.
		if (!this.dinforme.getDialogoVisible()) {
			int estado1Impresion = this.dinforme.getEstadoInforme();
			if (estado1Impresion == 1) {
				if (Debug.isMensajeEnabled()){
					Debug.mensaje(this,"SI se ha realizado impresi\u00f3n en papel");
				}
				if (Debug.isMensajeEnabled()){
					Debug.mensaje(this,"------------- FINAL-1 con impresi\u00f3n ----------------");
				}
			}
			else {
				if (Debug.isMensajeEnabled()){
					Debug.mensaje(this,"NO se ha realizado impresi\u00f3n en papel");
				}
				if (Debug.isMensajeEnabled()){
					Debug.mensaje(this,"------------- FINAL-1 sin impresi\u00f3n ----------------");
				}
			}
		}
	}
}
