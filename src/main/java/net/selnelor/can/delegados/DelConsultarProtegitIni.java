package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoDem;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

/**
 * DelConsultarProtegitIni. Recoge la identificación de la oferta y del
 * candidato, valida el documento de identidad y lanza la consulta de
 * candidato protegido.
 */

public class DelConsultarProtegitIni
implements InterfaceAcciones, InterfaceOferta, InterfacePersonaFisica,
		   InterfaceGenericaEntidades , CtesReglasGlobal, InterfaceCan {

	/** Referencia a la clase principal */
	protected SiThinlet sithinlet = null;
	InfoDem demanda;
    InfoOfe oferta;      
    InfoProceso ip;
    String codAut;
    String anyo;
    String numSec;

	public DelConsultarProtegitIni(SiThinlet st) {
	   sithinlet = st;
	}

	public void iniciaProceso(String pantalla, String panel){
		//limpiamos todas las pantallas existentes
		sithinlet.removeAll();
		
		// InfoOfe is accepted where a HashMap is expected, so the defaults go straight into the
		// data used to fill the panel.
		InfoOfe m_oferta = new InfoOfe();
		
		// cargar valores por defecto en la pantalla				
		cargaValoresDefecto(m_oferta);														
		//formatea la pantalla				
		sithinlet.formatearPantalla(pantalla);

		//rellena con oferta informada
		sithinlet.rellenaPanel(panel, m_oferta);
		
		sithinlet.iraComponente("CAM_OFE_NUM_SEC");
		
		// The document type defaults to D after the panel has been filled.
		inicializaLetDoc();
    }

	/**
	 * Método que realiza la consulta. Primero valida el documento de
	 * identidad y luego obtiene la información
	 * 
	 */
	public void aceptarConsProtegit() {
		// Nothing happens unless validaCaducados accepts AGR_CONS_PROT.
		if (sithinlet.validaCaducados("AGR_CONS_PROT")) {
			
			oferta = new InfoOfe();
			demanda = new InfoDem();
            codAut = new String();
            anyo = new String();
            numSec = new String();

			//se crea un InfoProceso
			ip = new InfoProceso("CAN", "CONSULTAR_CAN_PROTEGIT", "", "CLAVE_CONS_PROT", sithinlet.getTablasValores());
			InfoError oInfoError = ip.getMapaMsgErrores();
			
			//recuperamos los valores de la pantalla
			HashMap hsPantalla = sithinlet.recuperaPanel("AGR_CONS_PROT");
			HashMap hsConsProt = (HashMap)hsPantalla.get("AGR_CONS_PROT");
			InfoPfs pfs = new InfoPfs();
            
			String tipDoc = (String)hsConsProt.get("CAM_PFS_TIP_DOC");
			String numDoc = (String)hsConsProt.get("CAM_PFS_NUM_DOC");
			String letDoc = (String)hsConsProt.get("CAM_PFS_LET_DOC");
    
			// A missing document field shows a popup and stops before the identity check. The
			// offer fields are checked only once the document is valid.
			if ((tipDoc==null) ||(numDoc==null) || (letDoc == null)) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsprotegitiden", "MENSAJE_ID_DEMANDA_INCOMPLETO"));
				return;
			}
            if (!UtilesPfs.validaIdPfs(sithinlet.getTablasValores(),
									   (String)hsConsProt.get("CAM_PFS_TIP_DOC"),
									   (String)hsConsProt.get("CAM_PFS_NUM_DOC"),
			    		  		       (String)hsConsProt.get("CAM_PFS_LET_DOC"))){
				// An invalid document is reported through the error button, and no request is
				// sent.
				oInfoError.addError("CAM_ERR", "ERDEM0060");
				ip.addDatos(oInfoError);
	            sithinlet.verBotonErrores("btnError", ip);
	            sithinlet.verMsjError();
            }else {

                //se rellena el InfoOfe
            	InfoOfe oferta = new InfoOfe();
            	
            	codAut = (String) hsConsProt.get("CAM_OFE_COD_AUT");
    			anyo = (String) hsConsProt.get("CAM_OFE_ANO_REG");
    			numSec = (String) hsConsProt.get("CAM_OFE_NUM_SEC");
            	
    			if ((codAut==null) ||(anyo==null) || (numSec == null))  {
    				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsprotegitiden", "MENSAJE_ID_OFERTA_INCOMPLETO"));
    				return;
    			}
    			
    			oferta.put("CAM_OFE_COD_AUT", codAut);
    			oferta.put("CAM_OFE_ANO_REG", anyo);
    			oferta.put("CAM_OFE_NUM_SEC", numSec);
    			
    			pfs.put("CAM_PFS_TIP_DOC",tipDoc);
    			pfs.put("CAM_PFS_NUM_DOC",numDoc);
    			pfs.put("CAM_PFS_LET_DOC",letDoc);
                	
                //se añade el InfoOfe al InfoProceso
            	ip.addDatos(oferta);
            	ip.addDatos(pfs);

            	//se procesa la petición contra el servidor	
            	ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");

				// The server reply replaces ip, so these checks read the reply. Any error in it
				// stops here, before moving to the next screen.
				InfoError mapaMsgErrores = ip.getMapaMsgErrores();
            	if(mapaMsgErrores != null && !mapaMsgErrores.isEmpty()) {
	            	sithinlet.verBotonErrores("btnError", ip);
	            	sithinlet.verMsjError();
					return;
	            }
				
				if (Debug.isMensajeEnabled()) {
						Debug.mensaje(this,
									  "Petición procesada de consulta de candidat protegit");
				}
				
				//se recuperan los datos del servidor
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "ip", ip);
				}

            	// The first data entry of the reply is read as a map holding "infoDem" and
            	// "infoOfe". A key that is absent is passed on to the next screen as null.
            	HashMap hDatosConsulta = (HashMap) ip.getDatos(0);
            	
				InfoDem oInfoDem = (InfoDem) hDatosConsulta.get("infoDem");
				InfoOfe oInfoOfe = (InfoOfe) hDatosConsulta.get("infoOfe");

				//recuperamos el objeto que gestiona la siguiente pantalla
            	//y se invoca al método iniciaProceso que nos lleva a la siguiente pantalla 
                ((DelConsultarProtegit) sithinlet.misDelegados.get("DelConsultarProtegit")).iniciaProceso(ip, oInfoDem, oInfoOfe);
                
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "Fin de consulta en cliente");
				}
				
		        // Because && binds tighter than ||, the button is shown when either the warnings
		        // map or the informative map is non-empty. It is set up after the next screen has
		        // been started.
		        if(ip.getMapaMsgAdvertencias() != null && !ip.getMapaMsgAdvertencias().isEmpty() 
			        || ip.getMapaMsgInformativos() != null && !ip.getMapaMsgInformativos().isEmpty())
		        {
		           sithinlet.verBotonErrores("bt_error",ip,true);
		        }	
      		}        
		}
	}


	/**
	 * Método que limpia los campos 
	 * 
	 */
	public void limpiarConsProtegit() {

		// Clearing keeps the authority code and the year. Only the sequence number and the
		// document fields are reset, and the type goes back to D.
		sithinlet.limpiar("CAM_OFE_NUM_SEC");
		sithinlet.limpiar("CAM_PFS_NUM_DOC");
		sithinlet.limpiar("CAM_PFS_LET_DOC");
		sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC","D");
		sithinlet.iraComponente("CAM_OFE_NUM_SEC");
	
	}


	/**metodo que pone a mayusculas la letra del documento (si existe)
	 */	
	public void mayusLetDocConsProtegit(){
	
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Estamos en mayusLetDocConsProtegit()");
		}
		
		if (sithinlet.estaInformado("CAM_PFS_LET_DOC")){
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "El componente esta informado");
			}
			sithinlet.rellena("CAM_PFS_LET_DOC", (((String)(sithinlet.recupera("CAM_PFS_LET_DOC"))).toUpperCase()));
				
				
		}	
	
	}


	/**metodo que condiciona el nº del documento según el tipo de documento (si existe)
	 */
    public void mayusNumDocConsProtegit(){
    	
    	if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Estamos en mayusNumDocConsProtegit()");
		}
    	
    	if (sithinlet.estaInformado("CAM_PFS_NUM_DOC")){
	    	if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "El componente esta informado");
			}
	    	String sTipo = (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
		
			new DelCondicionaPfs(sithinlet).condicionaNumeroDocumentoIdentidad(sTipo,"CAM_PFS_NUM_DOC");
		
    	}
    }


	/**metodo que pone por defecto el tipo de documento a D
	 */    
    public void inicializaLetDoc(){
    	sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC", "D");
	}

    /**
	 * Método que controla el tipo de documento de identidad
	 * @param campo nombre del componente que pierde el foco
	 * @return siempre true
	 */
	public boolean condicionaTipoDocumentoIdentidad(String campo) {
		// This always returns true, whatever the field.
		try {
			sithinlet.evaluarSalidaComponente(campo);
			// Anything before "CAM_" is dropped, so "xyz_CAM_PFS_TIP_DOC" is compared as
			// "CAM_PFS_TIP_DOC".
			campo = campo.substring(campo.indexOf("CAM_"));
			
			// Validamos documento de identidad
			if (campo.equals("CAM_PFS_TIP_DOC")) {
				
				// A null document type makes toUpperCase throw. The catch below then clears the
				// type field.
				String sTipoDocumento = (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
				sTipoDocumento = sTipoDocumento.toUpperCase();
				
				if (sTipoDocumento != null)
					sithinlet.rellena("CAM_PFS_TIP_DOC", ((String) sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase());
				if (Debug.isMensajeEnabled()) 
  				Debug.mensaje(this, 
  						"Condiciona Tipo Documento Identidad Iden - Tipo de Documento: ", sTipoDocumento);
				
				
				// Changing the type discards the number and letter typed for the previous type.
				// Type E starts the number with "X".
				sithinlet.limpiar("CAM_PFS_NUM_DOC");
				sithinlet.limpiar("CAM_PFS_LET_DOC");
				
				if ((sTipoDocumento != null) && (sTipoDocumento.equals("E"))) {
					sithinlet.rellena("CAM_PFS_NUM_DOC","X");								
				}	
			}
			return true;
		}
		catch(NullPointerException e) {
			sithinlet.limpiar("CAM_PFS_TIP_DOC");
			return true;
		}
	}
    
	// 	Obtiene la lista de los paneles a recuperar del servidor
	public static Map getPaneles(){
				
		Map toReturn = new HashMap();
				
		toReturn.put("canconsprotegitiden", "can/canconsprotegitiden");
		return toReturn;
				
	}
		
	//Obtiene la lista de los dialogos a recuperar del servidor
	public static Map getDialogos(){
				
		Map toReturn = new HashMap();
		return toReturn;
	}
    
	/***
	 * Método que carga los valores por defecto en el panel inicial.
	 * @param datosPantalla : Map de datos del panel, que se actualiza con los valores por defecto.
	 */
	protected void cargaValoresDefecto(HashMap datosPantalla){
		// These are the defaults for the offer id: the authority code comes from the system
		// property sicas.codigo.comunidad, and the year from the server date. An unset property
		// leaves the code null. Any exception sets both to empty strings, so a failure while
		// reading the date also drops the authority code.
		String pAno = null;
		String pComunidad = null;
		try{
			pComunidad = System.getProperty("sicas.codigo.comunidad");
			Fecha fecha = new Fecha(sithinlet.fechaServidor);
			pAno = String.valueOf(fecha.getAgno());
		}catch(Exception ex){
			pAno ="";
			pComunidad ="";
		}
		datosPantalla.put("CAM_OFE_COD_AUT",pComunidad);				
		datosPantalla.put("CAM_OFE_ANO_REG",pAno);
	}

}
