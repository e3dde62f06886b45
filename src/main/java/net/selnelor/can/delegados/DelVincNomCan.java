package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGestionCand;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.interfaces.InterfaceTV;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

/**
 * Delegado del panel canvinculacionnominal
 *
 **/
public class DelVincNomCan extends Object implements InterfaceAcciones
    , InterfaceGenericaEntidades
    , InterfacePersonaFisica
    , InterfaceCan
    , InterfaceOferta {

	protected SiThinlet sithinlet = null; 
	/**
	 * Both lists are set only by init, and only for origin ORI_GGCAN.
	 */
	ArrayList<InfoOfe> lista;
	ArrayList<InfoOfe> lista_TODOS;
	
	/**
	 * equals is called on this field, so the constructor argument must not be null.
	 */
	String origen = new String();

	public DelVincNomCan(SiThinlet st, String origen) {
		super();
		sithinlet = st;
		this.origen = origen;
	}


	public void init() {
		sithinlet.formatearPantalla("canvinculacionnominal");
	    sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC", "D");
	    
	    if (origen.equals("ORI_GGCAN")) {
	    	lista = (ArrayList<InfoOfe>)((ClGestionCand)sithinlet).getUtilidades().getFilasSeleccionadas("AGR_GGCAN");
	    	lista_TODOS = (ArrayList<InfoOfe>)((ClGestionCand)sithinlet).getDatosGGC();
			// Takes the second-to-last row of the full list, so this needs at least two rows; with
			// fewer, get throws IndexOutOfBoundsException.
			InfoOfe oferta = lista_TODOS.get(lista_TODOS.size()-2);
			sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", oferta);
			sithinlet.desactivar("pnl0_AGR_OFE_IDE_OFE");
	    }
	} /* end init */
		    

	public boolean condicionaTipoDocumentoIdentidad(String campo) {
	  	try {
	        sithinlet.evaluarSalidaComponente(campo);
	        // Drops any prefix before "CAM_" in the component name. A name without "CAM_" gives
	        // substring(-1), which throws StringIndexOutOfBoundsException, and that is not caught
	        // below.
	        campo = campo.substring(campo.indexOf("CAM_"));
	        if (campo.equals("CAM_PFS_TIP_DOC")) {
	            // An empty value makes toUpperCase throw NullPointerException, which the catch
	            // turns into clearing the combo.
	            String sTipoDocumento = 
	              ((String) sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase();
	            if (sTipoDocumento != null) {
	              sithinlet.rellena("CAM_PFS_TIP_DOC",
	               ((String) sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase());
	            }
	            if (Debug.isMensajeEnabled())
	              Debug.mensaje(this, "Condiciona Tipo Documento Identidad Iden - Tipo de Documento: ", sTipoDocumento);
	            sithinlet.limpiar("CAM_PFS_NUM_DOC");
	            sithinlet.limpiar("CAM_PFS_LET_DOC");
	            
	            if ((sTipoDocumento != null) && (sTipoDocumento.equals("E"))) {
	              // Type "E" prefills the number field with "X" after both fields are cleared.
	              sithinlet.rellena("CAM_PFS_NUM_DOC", "X");
	            }
	        }
	        return true;
	  	}
	  	catch(NullPointerException npe) {
	  		sithinlet.limpiar("CAM_PFS_TIP_DOC");
	  		return true;
	  	}	
	} /* end condicionaTipoDocumentoIdentidad */	
	
	
	public void inicializaLetDoc() {
		sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC", "D");	
	} /* end inicializaLetDoc */
   
   
	public void rellenaDemanda() {
		// The "DATOS" exchange entry is read first and deleted at the end, so it is used only
		// once.
		HashMap datos = (HashMap)sithinlet.getCloneIntercambio("DATOS");
		HashMap _hPantalla = (HashMap)datos.get("AGR_DATOS_VINC");
		
	    if (Debug.isMensajeEnabled())
	      Debug.mensaje(this, "Datos ", datos);
	    String tipDoc = (String) _hPantalla.get("CAM_PFS_TIP_DOC"); 
	    String numDoc = (String) _hPantalla.get("CAM_PFS_NUM_DOC"); 
	    String letDoc = (String) _hPantalla.get("CAM_PFS_LET_DOC"); 
	    
	    // Only the type combo is guarded against null; number and letter inputs are filled even
	    // when absent.
	    if (tipDoc != null)
	    	sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC", tipDoc);
	    sithinlet.rellenaInput("CAM_PFS_NUM_DOC", numDoc);
	    sithinlet.rellenaInput("CAM_PFS_LET_DOC", letDoc);
	    
	    sithinlet.delIntercambio("DATOS");
	} /* end rellenaDemanda */
	

	/**
	 * Al pulsar el botón aceptar, se comprueban las condiciones de los campos y si se cumplen, se invoca
	 * al servicio que se corresponde al tipo de relación.
	 *
	 */
	public void aceptar() { 
		// Nothing runs unless validaCaducados accepts the AGR_DATOS_VINC group.
		if (sithinlet.validaCaducados("AGR_DATOS_VINC")) {
			Map datos = sithinlet.recuperaPanel("AGR_DATOS_VINC");
			String tipoVin;
			
			if (origen.equals("ORI_GGCAN")) {
				sithinlet.desactivar("pnl0_AGR_OFE_IDE_OFE");
				sithinlet.ocultarComp("btm_Selecc");
			}
			else {
				sithinlet.mostrarComp("btm_Selecc");
				sithinlet.activar("pnl0_AGR_OFE_IDE_OFE");
			}
			
			HashMap _hPantalla = (HashMap) datos.get("AGR_DATOS_VINC");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "_hPantalla=", _hPantalla);

			// The manager checkbox wins over the employer one when both are checked; with neither,
			// a message is shown and nothing is sent.
			if (sithinlet.activadoCheck("CAM_CAN_VINC_GESTOR")) {
				tipoVin = "VINCNOM_VINCNOMCAN";
			}
			else {
				if (sithinlet.activadoCheck("CAM_CAN_VINC_EMPR")) {
					tipoVin = "VINCEMP_VINCNOMCAN";
				}
				else {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvinculacionnominal", "MSJ_TIPO_VINCULACION"));
					return;
				}
			}
	       
			// oInfoError is only filled when the identifier fails validation.
			InfoProceso ip = new InfoProceso("CAN", "VINCNOMCAN", "", tipoVin, sithinlet.getTablasValores());
			InfoError oInfoError = ip.getMapaMsgErrores();
			
			String tipDoc = (String) _hPantalla.get("CAM_PFS_TIP_DOC");
			String numDoc = (String) _hPantalla.get("CAM_PFS_NUM_DOC");
			String letDoc = (String) _hPantalla.get("CAM_PFS_LET_DOC");
			// Comprobación campos obligatorios PFS
			if ((tipDoc != null && numDoc != null && letDoc != null) ) {
				// Si son obligatorios los del identificador pfs, se comprueba la validez del identificador
				if (UtilesPfs.validaIdPfs(sithinlet.getTablasValores(), tipDoc, numDoc, letDoc)) {				
					InfoOfe ofe = new InfoOfe();
					InfoPfs pfs = new InfoPfs();
					pfs.put("CAM_PFS_TIP_DOC", tipDoc);
					pfs.put("CAM_PFS_NUM_DOC", numDoc);
					pfs.put("CAM_PFS_LET_DOC", letDoc);	
					// Se comprueban los datos del identificador de la oferta
					String codAut = (String) _hPantalla.get("CAM_OFE_COD_AUT");
					String anyo = (String) _hPantalla.get("CAM_OFE_ANO_REG");
					String numSec = (String) _hPantalla.get("CAM_OFE_NUM_SEC");
					
					if ((codAut != null && anyo != null && numSec != null) ) {
						ofe.put("CAM_OFE_COD_AUT", codAut);
						ofe.put("CAM_OFE_ANO_REG", anyo);
						ofe.put("CAM_OFE_NUM_SEC", numSec);
						try{
							/* Cuando se vincula nominalmente, se comprueba si la demanda tiene pendiente de incorporar
							 * alguna demanda de administración, devolviendo en ese caso un mensaje de advertencia.
							 * 
							 * Se abre la ventana de confirmar vinculación y 
							 * si se pulsa "aceptar", se sigue con el vincular (si en el aviso venía el indicador 'AVIDEMADMO' 
							 * se abre el diálogo correspondiente) y si se pulsa "cancelar" se cierra la ventana.*/
							
							if (tipoVin.equals("VINCNOM_VINCNOMCAN") || tipoVin.equals("VINCEMP_VINCNOMCAN")) {
								
								// Pre-check request with the same offer and identifier, sent
								// before the real link.
								InfoProceso ip2 = new InfoProceso("CAN", 
										"VINCNOMCAN",
										"",
										"AVIDEMADM_VINCNOMCAN", 
										sithinlet.getTablasValores());
								ip2.addDatos(ofe);
								ip2.addDatos(pfs);
								ip2 = (InfoProceso)sithinlet.procesarPeticion(ip2, "Emparejamiento");
								InfoError mapaMsgAdvertencias = (InfoError)ip2.getMapaMsgAdvertencias();
								
								// The ADV_INCORPORAR warning expects data entry 2 to be a list
								// holding the demand id, candidate type id and offer id at
								// positions 0, 1 and 2.
								if (!mapaMsgAdvertencias.isEmpty() && mapaMsgAdvertencias.contieneError("ADV_INCORPORAR")) {
									ArrayList argumentos = new ArrayList();
									argumentos =  (ArrayList)ip2.getDatos(2);
									String idDemanda = (String)argumentos.get(0); 
									String tipo_Can_id = (String)argumentos.get(1);
									String idOferta = (String)argumentos.get(2);
									
									InterfaceTV TablasVal = sithinlet.getTablasValores();	
									// Turns the candidate type id into its text through the
									// TIPOCANDI table.
									String tipo_Can = TablasVal.getElemento("TIPOCANDI", "", tipo_Can_id, "CAM_SCC_CAN_TIP");

									StringBuffer msjFinal = new StringBuffer();
									msjFinal=new StringBuffer().append(sithinlet.getEtiquetaPanel("canvinculacionnominal","MENSAJE_ADV_CAN_PEND_INCORPORAR_1")).
											append(" ").append(idDemanda).append(" ").append(sithinlet.getEtiquetaPanel("canvinculacionnominal","MENSAJE_ADV_CAN_PEND_INCORPORAR_2")).append(" ").
											append(tipo_Can).append(" ").append(sithinlet.getEtiquetaPanel("canvinculacionnominal","MENSAJE_ADV_CAN_PEND_INCORPORAR_3")).
											append(" ").append(idOferta).append(" ").append("\n").append("\n")
											.append(sithinlet.getEtiquetaPanel("canvinculacionnominal","MENSAJE_ADV_CAN_PEND_INCORPORAR_4"));
									
									String msj = msjFinal.toString();
									// Cancelling the confirmation returns before any link request
									// is sent.
									if (!sithinlet.abrirDialogoConfirmacion(msj))
										return;
								}
								List datos2 = ip2.getDatos();
								
								// When the pre-check answers with two or more entries, the
								// identifiers it returns at index 1 replace the typed ones, so the
								// main request below uses them.
								if (ip2.getDatos() != null && ip2.getDatos().size() >= 2)
								{
									// Recuperamos de la respuesta la pfs
									HashMap pfsIdent = (HashMap)ip2.getDatos(1);
									pfs.put("CAM_PFS_TIP_DOC", pfsIdent.get("CAM_PFS_TIP_DOC"));
									pfs.put("CAM_PFS_NUM_DOC", pfsIdent.get("CAM_PFS_NUM_DOC"));
									pfs.put("CAM_PFS_LET_DOC", pfsIdent.get("CAM_PFS_LET_DOC"));
								}

								InfoError mapaMsgErrores = ip2.getMapaMsgErrores();
								if (!mapaMsgErrores.isEmpty()) {
									// With service errors the warnings are cleared before showing
									// them, and nothing more is sent.
									mapaMsgAdvertencias.clear();
			    					sithinlet.verBotonErrores("btnError", ip2);
									sithinlet.verMsjError();
									return;
								}
								else if (!mapaMsgAdvertencias.isEmpty() && mapaMsgAdvertencias.contieneError("ARCAN0001")) {
									sithinlet.verBotonErrores("btnError", ip2);
		        					sithinlet.verMsjError();
								}
								// Index 0 of the pre-check answer is the indicator list.
								// AVIDEMADMO opens the confirmation dialog and stops here; the
								// link is then completed by continuarAviDemAdm or dropped by
								// salirAviDemAdm.
								ArrayList indicadores = (ArrayList)datos2.get(0);
		        				if (indicadores.contains("AVIDEMADMO"))
		        				{
		        					// Mostramos el diálogo de confirmación
		        					sithinlet.abrirDialogo("dlgmsjavidemadm");
		        					return;
		        				}
							}
							
							// The offer goes in before the identifier; the answer keeps indicators
							// at index 0 and the person at index 1.
							ip.addDatos(ofe);
							ip.addDatos(pfs);
							ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
							Debug.mensaje("Inforpoceso 2SrvVincAviDemAdm----->"+ip);	
							
							ArrayList indicadores = (ArrayList)((List)ip.getDatos()).get(0);		
							InfoError mapaMsgErrores = (InfoError)ip.getMapaMsgErrores();						
							String nomApe = new String();
							// The name stays empty when the answer has only the indicator list.
							pfs = new InfoPfs();
							
							// Si se obtuvo la información de la pfs, se recogen el nombre y apellidos para informar al usuario.
							if (ip.getDatos().size() > 1) {
								pfs = (InfoPfs)ip.getDatos().get(1);
								
								if (Debug.isMensajeEnabled())
									Debug.mensaje(this, "PFS ", pfs);
								
								nomApe = (String)pfs.get("CAM_PFS_NOM");
								nomApe = nomApe + " " + (String)pfs.get("CAM_PFS_APE_1");
								if ((String)pfs.get("CAM_PFS_APE_2") != null) 
									nomApe = nomApe + " " + (String)pfs.get("CAM_PFS_APE_2");	
							}
							
							// Errors together with VINCCORRECTA and no ERROR_VALIDACION mean the
							// link was made, so a success text plus a hint to view errors is
							// shown; otherwise the error list is shown.
							if(!(mapaMsgErrores.isEmpty())) {
								// Se recogen los errores devueltos por el servicio, para visualizarlos posteriormente
								sithinlet.verBotonErrores("btnError", ip);
								
								// Si contiene el indicador ERROR_VALIDACION es que se detectó algún error con la válidación de la demanda común
								//y se informa al usuario
								if ((!indicadores.contains("ERROR_VALIDACION")) && (indicadores.contains("VINCCORRECTA")))  {
									// Se monta y muestra a través de un diálogo el mensaje de confirmación
									StringBuffer msjFinal = new StringBuffer();
									msjFinal=new StringBuffer().append(sithinlet.getEtiquetaPanel("canvinculacionnominal","MSG_TODO_BIEN")).
											append(" ").append(nomApe).append(" ").append(sithinlet.getEtiquetaPanel("canvinculacionnominal","MSG_TODO_BIEN_2")).
											append("\n").append(sithinlet.getEtiquetaPanel("canvinculacionnominal","MSJ_VER_ERRORES"));
									
									String msj = msjFinal.toString();
									sithinlet.verMsjEmergente(msj);							
								}
								else {
									// Se muestran los errores devueltos por el servicio
									sithinlet.verMsjError();
								}
							}
							else if (indicadores.contains("VINCCORRECTA")) {			
								// Se informa al usuario de que la operación se ha realizado correctamente.					
								sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvinculacionnominal", "MSG_TODO_BIEN")
														  + " " + nomApe + " " 
														  + sithinlet.getEtiquetaPanel("canvinculacionnominal", "MSG_TODO_BIEN_2"));
							}
						}catch (Exception e) {
							// Captura de excepciones
							if (Debug.isErrorEnabled()) {
								// Any exception in the service path is logged and reported with
								// the general error label.
								Debug.error(this, e);
							}
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvinculacionnominal", "MENSAJE_ERROR_GRAL"));
						}
					}
					else {
						// Mensaje: Datos identificador oferta incompletos
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvinculacionnominal", "MENSAJE_ID_OFERTA_INCOMPLETO"));
					}
				}else {
					// Error de validación del identificador PFS
					// Si se detecta algún error en la validación, se añade al mapa de errores de oInfoError y se muestra el error.
					oInfoError.addError("CAM_ERR", "ERDEM0060");
					// The local error map is attached to the request so the error button can list
					// ERDEM0060.
					ip.addDatos(oInfoError);
					sithinlet.verBotonErrores("btnError", ip);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "Se han producido errores de validación");
					sithinlet.verMsjError();
				}
			}			
			else {
				// Faltan datos del identificador de la demanda: se muestra un aviso.
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvinculacionnominal", "MSG_FALTA_ID_DEM"));
			}
		}
     }
	
	/**
	 * Continues after the dialog. It rereads the panel, so the fields must still hold the values
	 * from aceptar, and it skips the pre-check and identifier validation. The link type follows
	 * the same checkbox precedence as aceptar.
	 */
	public void continuarAviDemAdm(){
		sithinlet.cerrarDialogo("dlgmsjavidemadm");
		
		// Se recuperan los datos del panel (Identificador demanda y Oferta)
		Map datos = sithinlet.recuperaPanel("AGR_DATOS_VINC");
		// Se recuperan los datos sobre la agrupación DATOS_VINC, ya que tiene los datos del identificador de demanda y oferta
		// que se utilizarán en la operación de vinculación 
		HashMap _hPantalla = (HashMap)datos.get("AGR_DATOS_VINC");
		
		// Se prepara el InfoProceso que será el objeto que envíe información al servicio de vinculación
		InfoProceso ip = new InfoProceso("CAN",
		    			 						"VINCNOMCAN",
		    			 						"",
		    			 						sithinlet.activadoCheck("CAM_CAN_VINC_GESTOR") ? "VINCNOM_VINCNOMCAN" : "VINCEMP_VINCNOMCAN",
		    			 						sithinlet.getTablasValores());
		
		// Se prepara el objeto que sirve para almacenar los datos del identificador
		InfoPfs pfs = new InfoPfs();
		pfs.put("CAM_PFS_TIP_DOC", (String)_hPantalla.get("CAM_PFS_TIP_DOC"));
		pfs.put("CAM_PFS_NUM_DOC", (String)_hPantalla.get("CAM_PFS_NUM_DOC"));
		pfs.put("CAM_PFS_LET_DOC", (String)_hPantalla.get("CAM_PFS_LET_DOC"));
		
		// Se prepara el objeto que sirve para los datos del identificador de la oferta
		InfoOfe ofe = new InfoOfe();
		ofe.put("CAM_OFE_COD_AUT", (String)_hPantalla.get("CAM_OFE_COD_AUT"));
		ofe.put("CAM_OFE_ANO_REG", (String)_hPantalla.get("CAM_OFE_ANO_REG"));
		ofe.put("CAM_OFE_NUM_SEC", (String)_hPantalla.get("CAM_OFE_NUM_SEC"));
		// Same order as aceptar: offer before identifier.
		ip.addDatos(ofe);

		ip.addDatos(pfs);
        
        try {
        	// Se invoca al servicio de vinculación
        	ip = (InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
        	
        	// Recuperamos los diferentes valores
        	ArrayList indicadores = (ArrayList)((List)ip.getDatos()).get(0);		
			// The answer is read with the same layout as in aceptar.
			InfoError mapaMsgErrores = (InfoError)ip.getMapaMsgErrores();						
			pfs = new InfoPfs();
			String nomApe = new String();
			// Si se obtuvo la información de la pfs, se recogen el nombre y apellidos para informar al usuario
			if (ip.getDatos().size() > 1) {
				pfs = (InfoPfs)ip.getDatos().get(1);
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "PFS ", pfs);
				nomApe = (String)pfs.get("CAM_PFS_NOM");
				nomApe = nomApe + " " + (String)pfs.get("CAM_PFS_APE_1");
				if (((String)pfs.get("CAM_PFS_APE_2")) != null) 
					nomApe = nomApe + " " + (String)pfs.get("CAM_PFS_APE_2");	
			}
			if(!(mapaMsgErrores.isEmpty())) {
				// Se recogen los errores devueltos por el servicio, para visualizarlos posteriormente
				sithinlet.verBotonErrores("btnError", ip);
				// Si contiene el indicador ERROR_VALIDACION es que se detectó algún error con la validación de la demanda común y se informa al usuario
				if (!(indicadores.contains("ERROR_VALIDACION")) && (indicadores.contains("VINCCORRECTA"))) {
					pfs = (InfoPfs)ip.getDatos().get(1);
					nomApe = (String)pfs.get("CAM_PFS_NOM");
					nomApe = nomApe + " " + (String)pfs.get("CAM_PFS_APE_1");
					if (((String)pfs.get("CAM_PFS_APE_2")) != null) 
						nomApe = nomApe + " " + (String)pfs.get("CAM_PFS_APE_2");
				}
				else {
					// Se muestran los errores devueltos por el servicio
					sithinlet.verMsjError();
				}
			}
			else if (indicadores.contains("VINCCORRECTA")) {			
				// Se informa al usuario de que la operación se ha realizado correctamente.					
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvinculacionnominal", "MSG_TODO_BIEN") + " "
										  + nomApe + " " + sithinlet.getEtiquetaPanel("canvinculacionnominal", "MSG_TODO_BIEN_2"));
			}
        }catch (Exception e) {
        	// Captura de excepciones
        	if (Debug.isErrorEnabled()) {
        		Debug.error(this, e);
        	}
        	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canvinculacionnominal", "MENSAJE_ERROR_GRAL"));
        } 
	}
	
	/**
	 * Acción a realizar, si el usuario indica que no continuar con la vinculación y se cierra y cancela
	 *el diálogo.
	 */
	public void salirAviDemAdm(){
		sithinlet.cerrarDialogo("dlgmsjavidemadm");
	}
        
	public void limpiar() {
	    // limpio campos variables
	    sithinlet.limpiar("CAM_OFE_NUM_SEC");
	    sithinlet.limpiar("CAM_PFS_NUM_DOC");
	    sithinlet.limpiar("CAM_PFS_LET_DOC");
	    sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC",
	                              "D");
	    // Focus returns to the sequence number after clearing.
	    sithinlet.iraComponente("CAM_OFE_NUM_SEC");
	    
		if (origen.equals("ORI_GGCAN")) {
			// Needs init to have run with origin ORI_GGCAN; refills and locks the offer panel as
			// init does.
			InfoOfe oferta = lista_TODOS.get(lista_TODOS.size()-2);
			sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", oferta);
			sithinlet.desactivar("pnl0_AGR_OFE_IDE_OFE");

	    }
	} /* end limpiar */
	  
	public void cerrar() {
		// ORI_GGCAN hands control back to ClGestionCand, ORI_VINCNOM closes the frame, and any
		// other origin does nothing.
		if (origen.equals("ORI_GGCAN")) {
			((ClGestionCand)sithinlet).aceptarConsuOfe();
		}
		
		if (origen.equals("ORI_VINCNOM"))
			sithinlet.cerrarFrame();

	} /* end cerrar */

	  
	/**
	 * Uppercases only when the field has a value.
	 */
	public void mayusLetDoc() {
	    if (sithinlet.estaInformado("CAM_PFS_LET_DOC")) 
	      sithinlet.rellena("CAM_PFS_LET_DOC",
	       ((String) sithinlet.recupera("CAM_PFS_LET_DOC")).toUpperCase());
	} /* end mayusLetDoc */


	/**
	 * Number formatting is delegated to DelCondicionaPfs with the current document type.
	 */
	public void mayusNumDoc() {
	    if (sithinlet.estaInformado("CAM_PFS_NUM_DOC")) {
	      String sTipo =
	       (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
	      // medida para controlar el numero documento identidad
	      DelCondicionaPfs con = new DelCondicionaPfs(sithinlet);
	      con.condicionaNumeroDocumentoIdentidad(sTipo,
	       "CAM_PFS_NUM_DOC");
	    }
	} /* end mayusNumDoc */
	
	/**
	 * Maps the panel name to its resource path; a new map is built on each call.
	 */
	public static Map getPaneles(){
		Map toReturn = new HashMap();
		toReturn.put ("canvinculacionnominal", "can/canvinculacionnominal");
		return toReturn;
	}
	
	/**
	 * Maps the dialog name to its resource path; a new map is built on each call.
	 */
	public static Map getDialogos(){
		Map toReturn = new HashMap();
		toReturn.put ("dlgmsjavidemadm", "can/dialogos/dlgmsjavidemadm");
		return toReturn;
	}
	
} /* end class */
