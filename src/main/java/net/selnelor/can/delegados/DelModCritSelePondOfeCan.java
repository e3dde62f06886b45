/*
 * Drives the screen where the selection criteria of one offer are viewed and re-prioritised,
 * talking to a backend through `SiThinlet.procesarPeticion`. `aceptar`/`ejecutaConsulta` run the
 * query first and store a case code plus the criteria list in fields. Every later handler reads
 * those fields, and they choose what happens next: a message, read-only display, editing, or a
 * dialog offering to copy general or offer-type criteria (`aceptarGenerales`). `modificar` and
 * `aceptarDlg` edit one row's priority. `guardarModificaciones` turns all priorities into weights
 * with `calcularPesos` and sends either a modify request or an insert request.
 * `aceptarReestablecer` sends a delete request.
 */
package net.selnelor.can.delegados;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceOferta;
import net.obj.InfoConfBusqueda;
import net.obj.InfoCriteriosSeleccion;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.SicasException;
import net.util.can.UtilCandidatos;

public class DelModCritSelePondOfeCan implements InterfaceAcciones, InterfaceAuxCan, InterfaceOferta {
	
	/**
	 * UI framework facade used for every panel, table, dialog, message and backend call.
	 */
	SiThinlet sithinlet;
	
	/**
	 * Reset to an empty list by `aceptarDlg`; `validarPrioridad` uses its own local list instead.
	 */
	ArrayList msjsEncadenados = new ArrayList();
	
	/**
	 * Case code returned by the query; it picks the branch in `ejecutaConsulta`,
	 * `guardarModificaciones` and `aceptarReestablecer`, and it changes to the matching
	 * stored-criteria case after a successful insert.
	 */
	String g_caso;
	
	/**
	 * Criteria rows shown in table `AGR_OFER_CRIT_SELE`, taken from element 1 of the query
	 * response; the helper methods change these row maps in place.
	 */
	ArrayList g_listCriCons = new ArrayList();	
	
	/**
	 * Offer type from element 3 of the query response.
	 */
	String g_tipOfeCons;
	
	String g_indPondTipOfe_Gral;
	
	String g_sIndPrioPondOfe;
	
	/**
	 * Offer sequence from element 4 of the response; it is sent as `CAM_OFE_IDE_OFE_BDA` when
	 * criteria are inserted.
	 */
	String g_sOfeSec;
	
	/**
	 * Values of the offer identification panel; they are sent with the query, modify and delete
	 * requests and refilled into that panel.
	 */
	HashMap panelOfe = new HashMap();

	/**
	 * The map of the table row chosen in `modificar`; `aceptarDlg` writes the dialog values into
	 * this same map before updating the row.
	 */
	HashMap g_infoCri_aModif;
	
	InfoConfBusqueda  g_icb_inicial;

	InfoConfBusqueda  g_icb_gral_cons;
	
	/**
	 * Mandatory criteria from element 5 of the response, present only in the two copy cases; they
	 * are appended to the list before insertion.
	 */
	ArrayList lCriTipOfe_Obligatorios;
	
	/**
	 * Weight of the selected criterion when its weighted flag is `S`; cleared to an empty string
	 * on each query.
	 */
	String g_pesoParaPonderado;
	
	String g_sCtfSec;
	
	public DelModCritSelePondOfeCan(SiThinlet st) {
		sithinlet = st;
		// Declares a local string; the field `g_sCtfSec` keeps its default until `ejecutaConsulta`
		// sets it.
		String g_sCtfSec = new String("");
	}
	
	public void aceptar() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<aceptar()");

		// Sends the current offer identification panel to the query, with `btnError` as the
		// component that shows errors.
		HashMap hPantalla = sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
		
		ejecutaConsulta(hPantalla, "btnError");
	}
	
	/**
	 * Resets per-query state, asks the backend for the offer's criteria and then chooses the
	 * screen mode from the returned case code. Any exception is logged and shown as the generic
	 * `mensa1` message.
	 */
	public void ejecutaConsulta(HashMap hPantalla, String btnError){
		InfoProceso ipCons;
		InfoError mapaMsgErrores;
		
		try {
			g_pesoParaPonderado = new String("");
			g_caso = new String("");
			g_sCtfSec = new String("");
			
			panelOfe = hPantalla;
			
			String codAut = (String)panelOfe.get("CAM_OFE_COD_AUT"); 
	    	String anyo = (String)panelOfe.get("CAM_OFE_ANO_REG"); 
	    	String numSec = (String)panelOfe.get("CAM_OFE_NUM_SEC"); 
	    	// All three parts of the offer key (`CAM_OFE_COD_AUT`, `CAM_OFE_ANO_REG`,
	    	// `CAM_OFE_NUM_SEC`) are required; the request is not sent if any one is missing.
	    	if(codAut == null || anyo == null || numSec == null ) {
	    		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe",
				"MENSAJE_ID_OFERTA_INCOMPLETO"));
	    		return;
	    	}    	
			
			ipCons = new InfoProceso("CAN", "MANCRISELPONDOFE", "", "CLAVE_CONSULTA_MANTENI_CRISELPONDOFE", sithinlet.getTablasValores());
			ipCons.addDatos(panelOfe);
			// The response list carries the case code at index 0, then the criteria, the search
			// configuration, the offer type and the offer sequence at indexes 1 to 4.
			ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons,"Emparejamiento");
						
			mapaMsgErrores = ipCons.getMapaMsgErrores();
			
			if (!mapaMsgErrores.isEmpty()) {
				sithinlet.verBotonErrores(btnError, ipCons);
				sithinlet.verMsjError();									
							
			}
			else{
				List listDatos = ipCons.getDatos(); 
				
				g_caso=(String)listDatos.get(0);
				
				// Returns before any other index is read, because this case carries no criteria
				// data.
				if(g_caso!=null && g_caso.equals("CASOCRI_SIN_CONFGRAL")){
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "g_caso es CASOCRI_SIN_CONFGRAL");
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
							"MENSAJE_NO_CRIT_GENERALES"));
					return;
				}
				
				
				g_listCriCons = (ArrayList)listDatos.get(1);
				g_icb_inicial = (InfoConfBusqueda)listDatos.get(2);
				g_tipOfeCons = (String)listDatos.get(3);
				g_sOfeSec = (String)listDatos.get(4);				
				
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El g_caso:", g_caso);	
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El g_tipOfeCons:", g_tipOfeCons);	
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El g_sOfeSec:", g_sOfeSec);	
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El g_listCriCons:", g_listCriCons);	
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El g_icb_inicial:", g_icb_inicial);
				
				// Only the two copy cases carry the mandatory-criteria list at index 5.
				if(g_caso.equals("CASOCRIOFE_INDGRALSI_CRIGRAL") ||
						(g_caso.equals("CASOCRIOFE_INDTIPSI_CRITIPOFE"))){
					lCriTipOfe_Obligatorios = (ArrayList)listDatos.get(5);
					
					if(Debug.isMensajeEnabled()) Debug.mensaje(this, "lCriTipOfe_Obligatorios=", lCriTipOfe_Obligatorios);
				}
					
				if(g_caso == null ){					
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"g_caso==null");
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
					"mensa1"));
					return;
				}
				else if(g_caso.equals("CASOCRIOFE_OBLI")){
					if (Debug.isMensajeEnabled()) Debug.mensaje(this, "g_caso es CASOCRIOFE_OBLI");
					StringBuffer mensa = new StringBuffer();	
					mensa.append(sithinlet.getEtiquetaPanel("canmancriselpondofe",
					"MENSAJE_OBLI_1")).append("\n");
					mensa.append(sithinlet.getEtiquetaPanel("canmancriselpondofe",
					"MENSAJE_OBLI_2"));
					String sbsb = mensa.toString();
					sithinlet.verMsjEmergente(sbsb);
					return;
				}
				else if(g_caso.equals("CASOCRIOFE_INDGRALNO_CRIGRAL")||
						g_caso.equals("CASOCRIOFE_INDTIPNO_CRITIPOFE")){
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
					"MENSAJE_NO_SE_PUEDE"));
					return;
				}
				
				else if(g_caso.equals("CASOCRIOFE_INDGRALNO_CRIOFE")||
						g_caso.equals("CASOCRIOFE_INDTIPNO_CRIOFE")){
					
					// Read-only mode: the flag is off but the offer has criteria of its own, so
					// they are listed and the editing buttons are hidden.
					sithinlet.formatearPantalla("canmancriselpondofe");
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
							"MENSAJE_MODO_CONSULTA"));
					
					ponerVigencias();
					
					sithinlet.rellenaTabla("AGR_OFER_CRIT_SELE", g_listCriCons);
					ordenarTabla();
					
					sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", panelOfe);

					// `guardarModificaciones` simply closes the frame in these same cases.
					sithinlet.ocultarComp("btn0_AGR_OFER_CRIT_SELE");
					sithinlet.ocultarComp("btn_cancelarModificaciones");
					return;
				}
				
				else if(g_caso.equals("CASOCRIOFE_INDTIPSI_CRIOFE")||
					g_caso.equals("CASOCRIOFE_INDGRALSI_CRIOFE")){
					
					// Editable mode: the offer already has stored criteria, so they are listed and
					// `btn1_AGR_OFER_CRIT_SELE` is shown for editing.
					sithinlet.formatearPantalla("canmancriselpondofe");
					
					ponerVigencias();
					
					sithinlet.rellenaTabla("AGR_OFER_CRIT_SELE", g_listCriCons);
					ordenarTabla();
					
					sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", panelOfe);

					sithinlet.mostrarComp("btn1_AGR_OFER_CRIT_SELE");
					return;
				}
				
				else if(g_caso.equals("CASOCRIOFE_INDGRALSI_CRIGRAL")||
						g_caso.equals("CASOCRIOFE_INDTIPSI_CRITIPOFE")){
					// Copy cases: the user's answer goes to `aceptarGenerales` or
					// `cancelarGenerales`; the table is filled only if the user accepts.
					sithinlet.abrirDialogo("dlgmsjtipofeonada");

					return;
				}			
					
			}
		}
		catch(Exception e){
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
			"mensa1"));
		}
	}
	
	
	/**
	 * Loads the general or offer-type criteria as offer criteria. It renames their keys to the
	 * `CAM_OCRS_*` form that the table and `calcularPrio` expect, derives priorities from their
	 * weights, and fills the table. Nothing is stored until `guardarModificaciones`.
	 */
	public void aceptarGenerales(){
		try {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "He entrado en aceptarGenerales");

			sithinlet.cerrarDialogo("dlgmsjtipofeonada");
			
			ponerVigencias();
			
			// Offer-type criteria keep weight and weighted flag under `CAM_CRO_CRO_*`, and general
			// criteria under `CAM_CRI_CRI_*`.
			if(g_caso.equals("CASOCRIOFE_INDTIPSI_CRITIPOFE"))
				sustituirKeys_TipOfe(g_listCriCons);
			else
				sustituirKeys_General(g_listCriCons);
			
			// Must run after the key renaming, because it reads `CAM_OCRS_OCS_PESO`.
			calcularPrio();
			
			sithinlet.formatearPantalla("canmancriselpondofe");
			
			sithinlet.rellenaTabla("AGR_OFER_CRIT_SELE", g_listCriCons);
			ordenarTabla();
		
			sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", panelOfe);					
		}
		catch(Exception e){
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
			"mensa1"));
		}
		
	}
    
	public void cancelarGenerales(){		
		sithinlet.cerrarDialogo("dlgmsjtipofeonada");		
	}

	
	/**
	 * Ranks the criteria by weight, highest first, and writes each rank to `CAM_OCRS_OCS_PRIO`.
	 * Equal weights get the same rank, and ranks have no gaps.
	 */
	private void calcularPrio() throws Exception{
		try{
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Entro en calcularPrio");
			// Built in the same order as `g_listCriCons`, so a list position identifies a
			// criterion.
			ArrayList alPeso = new ArrayList();
			
			for(int p=0; p<g_listCriCons.size(); p++){				
				InfoCriteriosSeleccion infoCri = (InfoCriteriosSeleccion)g_listCriCons.get(p);
				alPeso.add((String)infoCri.get("CAM_OCRS_OCS_PESO"));
			}
			
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "alPeso= ", alPeso);
			
			int pesoSize = alPeso.size();
			ArrayList alPrio = new ArrayList(pesoSize);
			// Every slot starts at `"0"`; a weight that is not an integer string from 1 to 100 is
			// never matched and keeps priority `"0"`.
			for (int j=0; j<pesoSize; j++){
				alPrio.add(0, "0");	
			}
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "alPrio = ", alPrio);
		
			
			// Example: weights `["50","80","50","10"]` give `"80"` priority 1, both `"50"` entries
			// priority 2 and `"10"` priority 3, so `alPrio` is `["2","1","2","3"]`.
			int enUso = 0;
			int iPrioActual = 1;
			String sPrioActual = new String("1");
			int pos;
			String valor = new String();
			int i = 100;
			// Criteria with the same weight share a priority; the weight is only lowered once no more matches remain
			while(i>0){
				valor = ""+i;
				pos = alPeso.indexOf(valor);
				
				if(pos!=-1){
					alPrio.set(pos,sPrioActual);
					// Blanking the matched weight lets the next `indexOf` find a later duplicate;
					// `"0"` is never searched, because the loop stops at 1.
					alPeso.set(pos,"0");
					enUso=1;
				}
				else {
					i--;
					if(enUso==1){	
						enUso=0;
						iPrioActual++;
						sPrioActual=""+iPrioActual;							
					}
				}
			}
			
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "alPrio = ", alPrio);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "alPeso = ", alPeso);
			
			for(int pr=0; pr<g_listCriCons.size(); pr++){
				InfoCriteriosSeleccion infoCri1 = (InfoCriteriosSeleccion)g_listCriCons.get(pr);
				infoCri1.put("CAM_OCRS_OCS_PRIO", (String)alPrio.get(pr));		
			}
		}
		catch(Exception e){			
			if (Debug.isErrorEnabled()) Debug.error(this, e);	
			throw e;
		}
			
	}
	
	
	/**
	 * Opens the edit dialog for exactly one selected row. Selecting several rows or none shows a
	 * message, and a null selection does nothing.
	 */
	public void modificar(){
		try{
			List criSel = sithinlet.getElementosSeleccionados("AGR_OFER_CRIT_SELE");

			if(criSel!=null && criSel.size()==1){
				g_infoCri_aModif = (HashMap)criSel.get(0);
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "g_infoCri_aModif = ", g_infoCri_aModif);
				String criId = (String)g_infoCri_aModif.get("CAM_OCRS_CRI_ID");
				
				// The criterion with id `"1"` is refused before the dialog opens.
				if(criId.equals("1")){
		    		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
					"MENSAJE_NO_MODIF_OCUPACION"));
		    		return;
				}
				
				// Read from the screen, not from the selected row map.
				String criPond = (String)sithinlet.recupera("CAM_OCRS_OCS_IND_POND");
				
				if(criPond!=null){
					String criPeso = (String)sithinlet.recupera("CAM_OCRS_OCS_PESO");
					if(criPond.equals("S"))
						g_pesoParaPonderado = criPeso;
				}
				
				// The dialog is opened first and then filled with the selected row's values.
				sithinlet.abrirDialogo("dlgmodcriselpondofe");
				
				sithinlet.rellenaPanel("pnl0_AGR_CRISEL_MOD_OFE", g_infoCri_aModif);				
			}
			else if(criSel!=null && criSel.size()>1){
	    		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
					"MENSAJE_SEL_SOLO_UN_CRI"));
	    		return;
			}
			else if(criSel!=null && criSel.size()==0){
	    		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
					"MENSAJE_SEL_UN_CRI"));
	    		return;
			}
		}
		catch (Exception e) {
	    	if (Debug.isErrorEnabled())
	    		Debug.error(this, e);
		    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
			"mensa1"));
		}
	}

	public void reestablecerGral(){
		sithinlet.abrirDialogo("dlgmsjreestablecerofe");
	}
	
	
	/**
	 * In the copy cases nothing has been stored yet, so only the dialog is closed. Otherwise a
	 * delete request is sent, and the frame closes on success.
	 */
	public void aceptarReestablecer() {
		sithinlet.cerrarDialogo("dlgmsjreestablecerofe");
	
		
		InfoOfe infoofe = new InfoOfe();
		
		if(!g_caso.equals("CASOCRIOFE_INDGRALSI_CRIGRAL") &&
				!g_caso.equals("CASOCRIOFE_INDTIPSI_CRITIPOFE")){
				
			InfoProceso ipMod = new InfoProceso("CAN", "MANCRISELPONDOFE", "",
					"CLAVE_ELIMINA_MANTENI_CRISELPONDOFE", sithinlet.getTablasValores());
			ipMod.addDatos(panelOfe);
			ipMod = (InfoProceso)sithinlet.procesarPeticion(ipMod,"Emparejamiento");
		
			InfoError mapaMsgErrores = ipMod.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()) {
				sithinlet.verBotonErrores("btnError", ipMod);
				sithinlet.verMsjError();									
				return;					
			}	
			else {
				sithinlet.cerrarFrame();	
				return;						
			}
		}
		
	}
	
	
	public void cancelarReestablecer() {
		sithinlet.cerrarDialogo("dlgmsjreestablecerofe");
	}
	
	
	/**
	 * Saves the table, and it depends on `g_caso`. Read-only cases just close the frame.
	 * Stored-criteria cases send the recalculated rows as modifications. Copy cases insert every
	 * criterion, mandatory ones included.
	 */
	public void guardarModificaciones(){
		
		try{
			if(g_caso.equals("CASOCRIOFE_INDTIPNO_CRITIPOFE")||
				g_caso.equals("CASOCRIOFE_INDGRALNO_CRIGRAL")||
				g_caso.equals("CASOCRIOFE_INDTIPNO_CRIOFE")||
				g_caso.equals("CASOCRIOFE_INDGRALNO_CRIOFE")){	
					sithinlet.cerrarFrame();
					return;
			}
			
			
			// `calcularPesos` changes these same row maps, so `lCri` holds the new weights
			// afterwards.
			HashMap hmCri = new HashMap();
			List lCri = sithinlet.recuperaTabla("AGR_OFER_CRIT_SELE");
			hmCri.put("cri",lCri);
			
			
			boolean castel = calcularPesos(hmCri);
			
			// On false, the message has already been shown by `validarPrioridad`, or the exception
			// has been logged.
			if(!castel)
				return;
	
			
			InfoOfe infoofe = new InfoOfe();
			
			
			if(!g_caso.equals("CASOCRIOFE_INDGRALSI_CRIGRAL") &&
					!g_caso.equals("CASOCRIOFE_INDTIPSI_CRITIPOFE")){
			
				
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "modificamos el criterio");	
				
				
				// Each row is copied into a new `InfoCriteriosSeleccion` marked with `CAM_ESTADO`
				// `"1"`; a new instance is created after each add so entries do not share a map.
				ArrayList alIcs = new ArrayList();
				InfoCriteriosSeleccion ics = new InfoCriteriosSeleccion();
								
				for(int i=0; i<lCri.size(); i++){
					HashMap hmCrit = (HashMap)lCri.get(i);
					ics.putAll(hmCrit);
					ics.put("CAM_ESTADO", "1");
					alIcs.add(ics);
					ics = new InfoCriteriosSeleccion();
				}				
					
				infoofe.setCriteriosSeleccion(alIcs);
				
				InfoProceso ipMod = new InfoProceso("CAN", "MANCRISELPONDOFE", "",
						"CLAVE_MODIFICA_MANTENI_CRISELPONDOFE", sithinlet.getTablasValores());
				ipMod.addDatos(infoofe);
				ipMod.addDatos(panelOfe);
				ipMod = (InfoProceso)sithinlet.procesarPeticion(ipMod,"Emparejamiento");
			
				InfoError mapaMsgErrores = ipMod.getMapaMsgErrores();
				if (!mapaMsgErrores.isEmpty()) {
					sithinlet.verBotonErrores("btnError", ipMod);
					sithinlet.verMsjError(); 								
					return;					
				}	
				else {
					sithinlet.cerrarFrame();	
					return;						
				}
			}
			else if(g_caso.equals("CASOCRIOFE_INDGRALSI_CRIGRAL") ||
					g_caso.equals("CASOCRIOFE_INDTIPSI_CRITIPOFE")){
				InfoOfe infoOfe = new InfoOfe();
				InfoOfe infoOfeNuevo;
				InfoProceso ipIns;
				
				String proximo_g_casoTipOfe = new String();
				proximo_g_casoTipOfe = g_caso;
				
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "insertamos TODOS los criterios");	

				// The table's list object becomes the criteria list itself, so the `addAll` below
				// also grows `lCri`.
				g_listCriCons = (ArrayList)lCri;
					
				// Mandatory criteria are appended after the weights were computed: they keep the
				// weight from their source keys and carry a null priority.
				if(lCriTipOfe_Obligatorios != null && !lCriTipOfe_Obligatorios.isEmpty()){	
					for(int pr=0; pr<lCriTipOfe_Obligatorios.size(); pr++){
						InfoCriteriosSeleccion infoCri = (InfoCriteriosSeleccion)lCriTipOfe_Obligatorios.get(pr);
						infoCri.put("CAM_OCRS_OCS_PRIO", null);
					}
					
					if(g_caso.equals("CASOCRIOFE_INDGRALSI_CRIGRAL"))
						sustituirKeys_General(lCriTipOfe_Obligatorios);
					else
						sustituirKeys_TipOfe(lCriTipOfe_Obligatorios);

					g_listCriCons.addAll(lCriTipOfe_Obligatorios);
				}
				

				ponerEstado("3");
			
				infoOfe.setCriteriosSeleccion(g_listCriCons);	
				infoOfe.put("CAM_OFE_IDE_OFE_BDA", g_sOfeSec);	
	
				ipIns = new InfoProceso("CAN", "MANCRISELPONDOFE", "",
						"CLAVE_INSERTAR_MANTENI_CRISELPONDOFE", sithinlet.getTablasValores());
				ipIns.addDatos(infoOfe);
				ipIns.addDatos(g_caso);
				ipIns = (InfoProceso)sithinlet.procesarPeticion(ipIns,"Emparejamiento");
			
				InfoError mapaMsgErrores = ipIns.getMapaMsgErrores();
				if (mapaMsgErrores.isEmpty()) {
					// The backend returns the stored offer at index 0, with its criteria.
					lCri = ipIns.getDatos();
					infoOfeNuevo = (InfoOfe)lCri.get(0);
					
					List lCrisNuevos = infoOfeNuevo.getCriteriosSeleccion();	
					
					if (Debug.isMensajeEnabled()) Debug.mensaje(this, "terminada la insercion de los criterios");
			
					sithinlet.rellenaPanel("pnl0_MANCRI_SEL_OFE", infoOfeNuevo);
					sithinlet.rellenaTabla("AGR_OFER_CRIT_SELE", lCrisNuevos);
					// Direction 1 sorts descending, as in `ordenarTablaDesc`, so the heaviest
					// criterion comes first.
					sithinlet.ordenaTabla("AGR_OFER_CRIT_SELE", 1, "CAM_OCRS_OCS_PESO");
					
					sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", panelOfe);
					
					// After insertion the offer owns its criteria, so the case becomes the
					// matching stored-criteria case.
					if(g_caso.equals("CASOCRIOFE_INDGRALSI_CRIGRAL"))
						proximo_g_casoTipOfe = "CASOCRIOFE_INDGRALSI_CRIOFE";
					else
						proximo_g_casoTipOfe = "CASOCRIOFE_INDTIPSI_CRIOFE";
						
					if(proximo_g_casoTipOfe !=null){
						g_caso = proximo_g_casoTipOfe;
						if (Debug.isMensajeEnabled()) Debug.mensaje(this, " ", g_caso);
					}
		
					sithinlet.cerrarFrame();
					return;
				}
				else {					
					sithinlet.verBotonErrores("btnError", ipIns);
					sithinlet.verMsjError(); 								
					return;					
				}
				
				
			}
			
		}
		catch (Exception e) {
	    	if (Debug.isErrorEnabled())
	    		Debug.error(this, e);
		    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
			"mensa1"));
		}
	
	}
	
	
	/**
	 * Converts each row's priority in `hmCri["cri"]` into a weight, writes both back into the same
	 * row maps and returns true. It returns false when any priority fails `validarPrioridad`, or
	 * when a parse or other exception occurs.
	 */
	public boolean calcularPesos(HashMap hmCri){
		try{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "estoy en calcularPesos");
			List lCri = (List)hmCri.get("cri");
			
			ArrayList alOcsPrio = new ArrayList();
			ArrayList alPeso = new ArrayList();
			
			for(int p=0; p<lCri.size(); p++){
				HashMap infoCri1 = (HashMap)lCri.get(p);
				alPeso.add((String)infoCri1.get("CAM_OCRS_OCS_PESO"));
				
				alOcsPrio.add((String)infoCri1.get("CAM_OCRS_OCS_PRIO"));
			}
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "alPeso= ", alPeso);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "alOcsPrio= ", alOcsPrio);
			
			int numcri = lCri.size();
			int maxPrio=0;
			// A priority that is not an integer throws here, and the method returns false.
			for(int mp=0; mp < numcri; mp++){
				if(Integer.parseInt((String)alOcsPrio.get(mp))>maxPrio)
					maxPrio = Integer.parseInt((String)alOcsPrio.get(mp)); 
			}
			for(int k=0; k < numcri; k++) {
				
				// The allowed range is 1 up to the number of criteria.
				if(validarPrioridad(lCri.size(),(String)alOcsPrio.get(k))==false){
					return false;
				}
				
				// The division is integer division before the double subtraction. Example: with
				// priorities 1, 2, 3 and max 3, 100·1/4=25 gives 75, 100·2/4=50 gives 50, and
				// 100·3/4=75 gives 25.
				BigDecimal peso = new BigDecimal(100.0 - 100*Integer.parseInt((String)alOcsPrio.get(k))/(maxPrio + 1));
				peso.setScale(1,BigDecimal.ROUND_HALF_DOWN);
					
				BigDecimal pesoCero =new BigDecimal("0");
				BigDecimal pesoUno =new BigDecimal("1");
				// A computed zero is stored as weight 1.
				if (peso.equals(pesoCero))
					peso=pesoUno;
				alPeso.set(k,peso.toString());
				
			}
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "alPeso final", alPeso);
			
			for(int pr=0; pr<lCri.size(); pr++){		
	 			HashMap infoCri1 = (HashMap)lCri.get(pr);				
				infoCri1.put("CAM_OCRS_OCS_PRIO", (String)alOcsPrio.get(pr));	
				infoCri1.put("CAM_OCRS_OCS_PESO", (String)alPeso.get(pr));
				
			}

			// Puts back the same list, which by now holds the updated maps.
			hmCri.remove("cri");
			hmCri.put("cri", lCri);
			return true;
		}
		catch(Exception e){
			if (Debug.isErrorEnabled()) Debug.error(this, e);
			return false;
		}					
	}
	
	/**
	 * Checks a priority string against 1..`maximo` with string comparisons that match numeric
	 * order only for digit strings of the same length. All failures are shown together in one
	 * popup, and the method returns false if there was any.
	 */
	private boolean validarPrioridad(int maximo, String valor) {
		// A local list, so messages do not carry over between calls.
		ArrayList msjsEncadenados = new ArrayList();
		int comparacion = valor.compareTo("1");
			
			
			// Rejects an empty string, or a single character ordered before `"1"`, such as `"0"`.
			if(valor.length()==1 && comparacion<0 || valor.length()<1){ 
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "error prio max");
				msjsEncadenados.add(sithinlet.getEtiquetaPanel("canmancriselpondofe", 
				"MENSAJE_PRIO_MAX"));
			}

			String max = new String(""+maximo);
			comparacion = valor.compareTo(max);
			// Example: with `maximo` 4, `"5"` has the same length and sorts after `"4"`, and
			// `"10"` is longer, so both are rejected.
			if(valor.length()==max.length() && comparacion>0 || valor.length()>max.length()){
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "error prio min");
				msjsEncadenados.add(sithinlet.getEtiquetaPanel("canmancriselpondofe", 
				"MENSAJE_PRIO_MIN") + ", " + max);
			}


			if (!msjsEncadenados.isEmpty()) {
				StringBuffer mensajeFinal = new StringBuffer();
				
				mensajeFinal = mensajeFinal.append("");
				
				for (int msjenc = 0; msjenc < msjsEncadenados.size(); msjenc++) {
					mensajeFinal = mensajeFinal.append( (String)msjsEncadenados.get(msjenc) + "\n");
					
				}
				
				String sbsb = mensajeFinal.toString();
				sithinlet.verMsjEmergente(sbsb);
				return false;
			}
			return true;			
		
	}

	
	public void salir() {		
		sithinlet.cerrarFrame();
	}
	
	
	public void limpiar() {
		sithinlet.formatearPantalla("canofeconsuofe");		
		sithinlet.mostrarComp("btm_Selecc");
	}
	
	/**
	 * Sorts ascending when checkbox `chk0_CAM_CAN_CCE_ORD` is `S`, otherwise descending, on the
	 * column chosen in `CAM_CAN_MAN_CRI_OFE_ORD`.
	 */
	public void ordenarTabla() {		
		String ordenAsc = sithinlet.recuperaCheck("chk0_CAM_CAN_CCE_ORD");
		if(ordenAsc.equals("S")){
			ordenarTablaAsc();
		}
		else
			ordenarTablaDesc();		
	    
		
	}
	
	public void ordenarTablaAsc() {
	    String ordenElegido = (String)sithinlet.getElementoSeleccionado("CAM_CAN_MAN_CRI_OFE_ORD");	    
	    // Direction code 0 means ascending.
	    sithinlet.ordenaTabla("AGR_OFER_CRIT_SELE",0, ordenElegido);	    
	}
	
	public void ordenarTablaDesc() {
	    sithinlet.ordenaTabla("AGR_OFER_CRIT_SELE",1, 
	    		(String)sithinlet.getElementoSeleccionado("CAM_CAN_MAN_CRI_OFE_ORD"));
	}

	/**
	 * Validates the priority entered in the edit dialog and merges the dialog values into the
	 * selected row. Only at save time does `validarPrioridad` narrow the range to the criteria
	 * count.
	 */
	public void aceptarDlg() {
		try {
			
			msjsEncadenados = new ArrayList();
			Map mapinfoCri = sithinlet.recuperaPanel("pnl0_AGR_CRISEL_MOD_OFE");
			HashMap infoCri = new HashMap();
			infoCri.putAll(mapinfoCri);
			
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "validamos los datos introducidos");
			String criPrioridad = (String)infoCri.get("CAM_OCRS_OCS_PRIO");
			if (criPrioridad==null){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
				"MENSAJE_CRIPRIORIDAD_NULO"));
				return;
			}
			
			// A non-numeric entry throws here and ends in the generic `mensa1` message.
			int prioridad = Integer.parseInt(criPrioridad);
			if (prioridad < 1 || prioridad > 99){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
					"MENSAJE_CRIPRIORIDAD_MENOR_UNO"));
				return;
			}
			ArrayList lCri = new ArrayList();
			// Changes the map chosen in `modificar`, so `modificar` must have run first.
			g_infoCri_aModif.putAll(infoCri);
			
			lCri.add(g_infoCri_aModif);
			
			sithinlet.cerrarDialogo("dlgmodcriselpondofe");
	
			sithinlet.modificarFilaTabla("AGR_OFER_CRIT_SELE", g_infoCri_aModif);			
			
			}
		catch (Exception e) {
	    	if (Debug.isErrorEnabled())
	    		Debug.error(this, e);
		    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriselpondofe",
			"mensa1"));
		}
	}
	

	
	public void volverDlg() {	
		sithinlet.cerrarDialogo("dlgmodcriselpondofe");
	}
	
	
	/**
	 * Replaces each entry of `g_listCriCons` with a new `InfoCriteriosSeleccion` holding the same
	 * values plus the given `CAM_ESTADO`.
	 */
	private void ponerEstado(String estado) throws Exception {
		try {	
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estoy en ponerEstado");
			for ( int i=0; i<g_listCriCons.size(); i++){
				InfoCriteriosSeleccion icri = new InfoCriteriosSeleccion();
				HashMap hmcri = (HashMap)g_listCriCons.get(i);
				icri.putAll(hmcri);				
				icri.put("CAM_ESTADO", estado);
				g_listCriCons.set(i, icri);				
			}
		}
		catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e);
			throw e;
		}

	}
	
	/**
	 * Sets `CAM_CAN_CRI_OFE_VIG` to `S` or `N` on each row, using `UtilCandidatos.estaVigente`
	 * with the row's start and end dates.
	 */
	private void ponerVigencias() throws Exception {
		try {	
			UtilCandidatos util = new UtilCandidatos();
			for ( int i=0; i<g_listCriCons.size(); i++){		
				HashMap icri = (HashMap)g_listCriCons.get(i);
				if (util.estaVigente((String)icri.get("CAM_CRI_CRI_FEC_INI"), 
						((String)icri.get("CAM_CRI_CRI_FEC_FIN"))))
					
					icri.put("CAM_CAN_CRI_OFE_VIG", "S");
				else
					icri.put("CAM_CAN_CRI_OFE_VIG", "N");
			}
		}
		catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e);
			throw e;
		}

	}
	
	
	/**
	 * Renames offer-type weight, weighted flag and id keys to the offer-criteria keys in place. A
	 * missing source value makes `new String` throw, and the exception is rethrown unchanged.
	 */
	private void sustituirKeys_TipOfe(ArrayList listCri) throws Exception{
		try{
			for ( int i=0; i<listCri.size(); i++){
				HashMap icri = (HashMap)listCri.get(i);
				String peso = new String((String)icri.get("CAM_CRO_CRO_PESO"));
				icri.put("CAM_OCRS_OCS_PESO", peso);
				icri.remove("CAM_CRO_CRO_PESO");
				
				String ponderado = new String((String)icri.get("CAM_CRO_CRO_IND_POND"));
				icri.put("CAM_OCRS_OCS_IND_POND", ponderado);
				icri.remove("CAM_CRO_CRO_IND_POND");
				
				String id = new String((String)icri.get("CAM_CRI_CRI_ID"));
				icri.put("CAM_OCRS_CRI_ID", id);
				icri.remove("CAM_CRI_CRI_ID");			
			}
		}
		catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e);
			throw e;
		}
	}
	
	/**
	 * Same renaming for general criteria, taken from `CAM_CRI_CRI_*` keys.
	 */
	private void sustituirKeys_General(ArrayList listCri) throws Exception{
		try{
			for ( int i=0; i<listCri.size(); i++){
				HashMap icri = (HashMap)listCri.get(i);
				String peso = new String((String)icri.get("CAM_CRI_CRI_PESO"));
				icri.put("CAM_OCRS_OCS_PESO", peso);
				icri.remove("CAM_CRI_CRI_PESO");
				
				String ponderado = new String((String)icri.get("CAM_CRI_CRI_IND_POND"));
				icri.put("CAM_OCRS_OCS_IND_POND", ponderado);
				icri.remove("CAM_CRI_CRI_IND_POND");
				
				String id = new String((String)icri.get("CAM_CRI_CRI_ID"));
				icri.put("CAM_OCRS_CRI_ID", id);	
				icri.remove("CAM_CRI_CRI_ID");
			}
		}
		catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this, e);
			// Unlike the offer-type version, failures are wrapped in a `SicasException` carrying
			// the original message.
			throw new SicasException(e.getMessage());
		}
	}
	
	/**
	 * Maps the panel names used in this class to their resource paths; `getDialogos` does the same
	 * for the three dialogs.
	 */
	public static Map getPaneles() {
		Map toReturn = new java.util.HashMap();
		toReturn.put("canofeconsuofe", "can/canofeconsuofe");
		toReturn.put("canmancriselpondofe", "can/canmancriselpondofe");
		
		return toReturn;
	}
	
	
	public static Map getDialogos() {
		Map toReturn = new java.util.HashMap();
		toReturn.put("dlgmodcriselpondofe", "can/dialogos/dlgmodcriselpondofe");
		toReturn.put("dlgmsjtipofeonada", "can/dialogos/dlgmsjtipofeonada");
		toReturn.put("dlgmsjreestablecerofe", "can/dialogos/dlgmsjreestablecerofe");
		return toReturn;
	}

	
}
