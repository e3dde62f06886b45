/*
 * Checks an offer identified by three panel fields against the back end, which replies with a case
 * code, and then opens, restricts or closes the maintenance screen for that offer's availability
 * groups. Every back-end call goes through sithinlet.procesarPeticion with an InfoProceso under
 * MANCOMPRDISPOFE, and each reply is checked for errors before its positional data list is read.
 * ejecutaConsulta must run first, because it sets g_caso, g_ofesec and g_panelOfe, which the
 * query, add, delete and save handlers read. The id lists g_gdiIdsOfe (working copy) and
 * g_gdiIdsOfeOri (snapshot) are loaded by aceptar, anyadir or eliminarConf and kept in step with
 * the table by the add and delete dialogs. guardarModificaciones then compares the two so that it
 * sends only real insertions and deletions.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceGruposDisponibilidad;
import net.interfaces.InterfaceOferta;
import net.obj.InfoConfBusqueda;
import net.obj.InfoCriteriosSeleccion;
import net.obj.InfoError;
import net.obj.InfoGruposDisponibilidad;
import net.obj.InfoProceso;
import net.util.DeepClone;
import net.util.can.UtilCandidatos;

/**
 * Keeps all per-window state in instance fields, so one instance serves one offer at a time. The
 * static getPaneles and getDialogos maps give the layout paths for every screen and dialog it
 * opens by name.
 */
public class DelManComprDispOfeCan implements InterfaceAcciones, InterfaceAuxCan, InterfaceGruposDisponibilidad, InterfaceOferta  {
	
	/**
	 * Every screen, dialog and back-end request in this class goes through this object, which is
	 * set once in the constructor.
	 */
	SiThinlet sithinlet; 
	ArrayList msjsEncadenados = new ArrayList();
	InfoCriteriosSeleccion infoCri_aModif;
	InfoConfBusqueda g_icb_inicial;
	
	/**
	 * Case code returned by the existence check, and the switch that most handlers branch on. It
	 * stays null until ejecutaConsulta has run.
	 */
	String g_caso;
	/**
	 * Second item of the existence-check reply. It is sent along with every consult, insert and
	 * delete request for the offer's groups.
	 */
	String g_ofesec;
	/**
	 * Third item of the existence-check reply. The shown code only logs it.
	 */
	String g_tipofe;
	
	/**
	 * Working list of group ids matching the rows in table AGR_INT_GRU_DIS. DlgAnyadir_aceptar
	 * appends to it, DlgEliminar_aceptar removes from it, and the add dialog checks it to refuse
	 * duplicates.
	 */
	ArrayList g_gdiIdsOfe = new ArrayList();
	/**
	 * Deep copy of the ids as loaded from the back end. guardarModificaciones uses it as the
	 * baseline to tell new groups from existing ones, and DlgEliminarConf_aceptar deletes exactly
	 * these ids.
	 */
	ArrayList g_gdiIdsOfeOri = new ArrayList();
	/**
	 * Stays null until the first load, then becomes "S", so anyadir and eliminarConf skip
	 * repeating the consult request.
	 */
	String g_sGdiIdsOfe;	//cuando sea S todo se carga en g_gdiIdsOfe
	
	/**
	 * Group row chosen for the add dialog, either from the description lookup or from a table
	 * dialog. DlgAnyadir_aceptar inserts this same map object as the new table row.
	 */
	HashMap g_mgruSel = new HashMap();
	
	/**
	 * Name of whichever of the three group-table dialogs was last opened, so DlgTabla_aceptar and
	 * DlgTabla_cancelar close the right one.
	 */
	String g_dialogoDetalle = new String();
	
	/**
	 * Identifier panel values from the last check. They are kept here because formatearPantalla
	 * clears the screen and the panel has to be refilled afterwards.
	 */
	HashMap g_panelOfe = new HashMap();
	
	public DelManComprDispOfeCan(SiThinlet st) {
		sithinlet = st;	
	}
	
	//	PARA VENTANA DE ENTRADA: consuofe
	public void aceptar_consuofe(){
		
		if(Debug.isMensajeEnabled())
			Debug.mensaje(this,"<aceptar()");
		
		// Reads the entry panel and hands it to ejecutaConsulta, which does all the work.
		HashMap hPantalla = sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
		ejecutaConsulta(hPantalla,"btnError");
		
		
	}
	
	/**
	 * Validates the three identifier fields, asks the back end which case applies, stores the
	 * reply in the shared fields and then adapts the screen. Depending on the case it closes the
	 * frame, hides the editing buttons, opens a question dialog, or formats the maintenance screen
	 * in read-only or editable form.
	 */
	public void ejecutaConsulta(HashMap hPantalla, String btnError){
		try{
			
			// g_caso is reset first so that a failed or incomplete check does not leave the
			// previous offer's case behind for the other handlers.
			g_caso = new String ("");			
			g_panelOfe = hPantalla;
			String codAut = (String)g_panelOfe.get("CAM_OFE_COD_AUT");
			String anyo = (String)g_panelOfe.get("CAM_OFE_ANO_REG");
			String numSec = (String)g_panelOfe.get("CAM_OFE_NUM_SEC");
			
			// If any of the three parts is missing, the method stops before any back-end call is
			// made.
			if(codAut == null || anyo == null || numSec == null){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "MENSAJE_ID_OFERTA_INCOMPLETO"));	
				return;
			}			
		
			InfoProceso ipEx = new InfoProceso ("CAN", "MANCOMPRDISPOFE", "", "CLAVE_EXISTE_COMPDISPOFE", sithinlet.getTablasValores());
			ipEx.addDatos(g_panelOfe);
			
			// procesarPeticion returns the reply object, which replaces the request from here on.
			ipEx = (InfoProceso)sithinlet.procesarPeticion(ipEx, "Emparejamiento");		
		
			InfoError mapaMsgErrores = ipEx.getMapaMsgErrores();
			// On back-end errors g_caso stays "", so later handlers match none of the known case
			// codes.
			if (!mapaMsgErrores.isEmpty()) {			
				sithinlet.verBotonErrores("btnError", ipEx);
				sithinlet.verMsjError();
				return;
			}		
			
			//Flujo normal
					
			List listDatos = ipEx.getDatos();
			// The reply data is positional: index 0 is the case code, 1 is g_ofesec and 2 is
			// g_tipofe.
			g_caso = (String)listDatos.get(0);
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "g_caso =", g_caso);
			
			g_ofesec = (String)(listDatos.get(1));
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "g_ofesec =", g_ofesec);
			
			g_tipofe = (String)(listDatos.get(2));
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "g_tipofe =", g_tipofe);
			
			
			// A null case gets the generic message and the window is closed.
			if(g_caso == null){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
				sithinlet.cerrarFrame();
				return;
			}//sino es null continúo
			
			
			if(g_caso.equals("CASOCDIS_SIN_CONFGRAL")){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_NO_CONFGRAL"));
				sithinlet.cerrarFrame();
				return;
			}
			// Editing is not allowed, so the add and cancel buttons are hidden but the window
			// stays open.
			if(g_caso.equals("CASOCDISOFE_NO_SE_PUEDE")){
				//no muestro btn0_AGR_INT_GRU_DIS ni btn1AGR_INT_GRU_DIS
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_NO_SE_PUEDE"));
				sithinlet.ocultarComp("btn0_AGR_INT_GRU_DIS");
				sithinlet.ocultarComp("btn1AGR_INT_GRU_DIS");
				sithinlet.ocultarComp("btn_cancelarModificaciones");
				return;
			}
			// These two cases ask the user through a dialog. DlgConfigurar_aceptar then opens the
			// screen, and DlgConfigurar_cancelar leaves everything as it was.
			if(g_caso.equals("CASOCDISOFE_GRALSI_COFENO") || g_caso.equals("CASOCDISOFE_TIPSI_COFENO")){
				//preguntar no => se deja todo como estaba
				sithinlet.abrirDialogo("dlgmsjtipofeonada");					
				return;
			} 
			
			
			// Read-only cases get a formatted screen with the editing buttons hidden. There is no
			// return here, and none of the later tests match these codes.
			if(g_caso.equals("CASOCDISOFE_MODO_CONSULTA") || g_caso.equals("CASOCDISOFE_TIPNO_COFETOT") || g_caso.equals("CASOCDISOFE_GRALNO_COFETOT")){
				
				sithinlet.formatearPantalla("canmancompdispofe");			
				sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", g_panelOfe);
				sithinlet.ocultarComp("btn0_AGR_INT_GRU_DIS");
				sithinlet.ocultarComp("btn1AGR_INT_GRU_DIS");
				sithinlet.ocultarComp("btn_cancelarModificaciones");
				// For the two COFETOT variants the special-group and read-only messages are shown
				// together, joined by a newline.
				if (g_caso.equals("CASOCDISOFE_TIPNO_COFETOT") || g_caso.equals("CASOCDISOFE_GRALNO_COFETOT")){
					//grupo especial y modo consulta en el mismo mensaje
					StringBuffer mensa = new StringBuffer();
					mensa.append(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_GRU_ESPECIAL"))
						.append("\n")
						.append(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_MODO_CONSULTA"));
					String sbsb = mensa.toString();
					
					sithinlet.verMsjEmergente(sbsb);
				}else{
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_MODO_CONSULTA"));
				} 
			}
			
			// Editable cases show btn2_AGR_INT_GRU_DIS and return, without any message.
			if (g_caso.equals("CASOCDISOFE_TIPSI_COFESI") || g_caso.equals("CASOCDISOFE_GRALSI_COFESI")){
				sithinlet.formatearPantalla("canmancompdispofe");			
				sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", g_panelOfe);
				sithinlet.mostrarComp("btn2_AGR_INT_GRU_DIS");
				return;
			}
			
			
			
			// Same as the editable branch, plus the special-group warning. aceptar later refuses
			// to search in these cases.
			if(g_caso.equals("CASOCDISOFE_TIPSI_COFETOT") || g_caso.equals("CASOCDISOFE_GRALSI_COFETOT")){
				sithinlet.formatearPantalla("canmancompdispofe");			
				sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", g_panelOfe);
				sithinlet.mostrarComp("btn2_AGR_INT_GRU_DIS");
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_GRU_ESPECIAL"));
			}
			
			
			
		} catch (Exception e){
			// Any exception is logged and shown as the generic message, and the window stays open.
			if(Debug.isErrorEnabled()) Debug.error(this,e);		
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
		}
		
	}
	
	/**
	 * Resets the entry screen and shows the selection button again.
	 */
	public void limpiar_consuofe(){//limpia panel consuofe
		sithinlet.formatearPantalla("canofeconsuofe");
		sithinlet.mostrarComp("btm_Selecc");
	}
	
	
	/**
	 * This is the "yes" answer to dlgmsjtipofeonada. It relies on the g_panelOfe stored by
	 * ejecutaConsulta to refill the identifier panel after the screen is formatted.
	 */
	public void DlgConfigurar_aceptar(){
		sithinlet.cerrarDialogo("dlgmsjtipofeonada");
		sithinlet.formatearPantalla("canmancompdispofe");			
		sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE", g_panelOfe);
	}
	
	public void DlgConfigurar_cancelar(){//pregunta no => se deja todo como estaba
		sithinlet.cerrarDialogo("dlgmsjtipofeonada");	
	}
	
	
	
	//	PARA PANEL: canmancompdispofe
	
	public void aceptar(){

		// The query runs only when the criteria panel passes validaCaducados. Otherwise the method
		// does nothing.
		if(sithinlet.validaCaducados("pnl0_AGR_GRUP_DISP")){
			try{
				
				// Special-group cases have no search. The user only sees the warning.
				if(g_caso.equals("CASOCDISOFE_TIPSI_COFETOT") || g_caso.equals("CASOCDISOFE_TIPNO_COFETOT") || g_caso.equals("CASOCDISOFE_GRALSI_COFETOT") || g_caso.equals("CASOCDISOFE_GRALNO_COFETOT")){//no hay busqueda para grupos especiales
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_GRU_ESPECIAL"));
					return;
				}
				
				// Only these three case codes may query. Any other code, including "" after a
				// failed check, gets MENSAJE_NO_GRU.
				if(g_caso == null || (!g_caso.equals("CASOCDISOFE_GRALSI_COFESI") && !g_caso.equals("CASOCDISOFE_TIPSI_COFESI") && !g_caso.equals("CASOCDISOFE_MODO_CONSULTA")) ){
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_NO_GRU"));
					return;
				}
								
				Map panelCritCons = sithinlet.recuperaPanel("pnl0_AGR_GRUP_DISP");
				
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "panelCritCons=", panelCritCons);
				
				//validaciones específicas
				
				int validaFec = new UtilCandidatos().validaFechasFiltrado((String)panelCritCons.get("CAM_COM_DIS_FEC_INI_DES"),
																			(String)panelCritCons.get("CAM_COM_DIS_FEC_INI_HAS"),
																			(String)panelCritCons.get("CAM_COM_DIS_FEC_FIN_DES"),
																			(String)panelCritCons.get("CAM_COM_DIS_FEC_FIN_HAS"));
				if(validaFec != 0){
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_FEC_FILTRADO_"+validaFec));
					return;
				}
				
				
				// The request data is the criteria map followed by g_ofesec, in that order.
				InfoProceso ipCons = new InfoProceso ("CAN", "MANCOMPRDISPOFE", "", "CLAVE_CONSULTA_COMPDISPOFE", sithinlet.getTablasValores());
				ipCons.addDatos(panelCritCons);
				ipCons.addDatos(g_ofesec);
				
				ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons, "Emparejamiento");		
		
				InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
				if (!mapaMsgErrores.isEmpty()) {			
					sithinlet.verBotonErrores("btnError", ipCons);
					sithinlet.verMsjError();
					return;
				}		
			
				//Flujo normal
				
				List ldatos = ipCons.getDatos();
				// Reply index 0 holds the group rows for the table, and index 1 holds the id list
				// for the offer.
				List listGruDis = (List)ldatos.get(0);
				g_gdiIdsOfe = (ArrayList)ldatos.get(1);
				// The clone keeps the baseline unchanged while g_gdiIdsOfe is edited through the
				// add and delete dialogs.
				g_gdiIdsOfeOri = (ArrayList)DeepClone.clone(g_gdiIdsOfe);
				g_sGdiIdsOfe = new String("S");			
				
				
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El listGruDis: ", listGruDis);
				
				// With no rows the table is emptied, but the id lists loaded above are kept.
				if(listGruDis == null || listGruDis.isEmpty()){					
					if(Debug.isMensajeEnabled()) Debug.mensaje(this, "NO CONF");	
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_NO_GRU"));
					sithinlet.rellenaTabla("AGR_INT_GRU_DIS", null);
					return;	
				}
				
				// ponerVigencias adds the validity flag, and formatearParaTablaPpal adds
				// CAM_INT_COD to the same maps before the table is filled.
				ponerVigencias(listGruDis);
				listGruDis = formatearParaTablaPpal(listGruDis);
				
				sithinlet.rellenaTabla("AGR_INT_GRU_DIS", listGruDis);
				// The table is sorted ascending (0) by group id after each load.
				sithinlet.ordenaTabla("AGR_INT_GRU_DIS", 0, "CAM_INT_GRU_DIS");
				
				if(sithinlet.validaCaducados("pnl_GRUPOS_DISPONIBILIDAD", false) == true){
					return;
				}
			
			}catch (Exception e){
				if(Debug.isErrorEnabled()) Debug.error(this,e);		
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
			} 
		}
		
	}
	
	public void limpiar(){//limpia panel de criterios
		sithinlet.limpiar("pnl0_AGR_GRUP_DISP");
	}
		
	
	/**
	 * Opens the confirmation dialog and, if the ids are not yet loaded, loads them, so
	 * DlgEliminarConf_aceptar has g_gdiIdsOfeOri to delete. The user's answer is handled by the
	 * dialog handlers.
	 */
	public void eliminarConf(){
		try{
		
			sithinlet.abrirDialogo("dlgconfirmareliconfdispofe");
			
			if(g_sGdiIdsOfe != null && g_sGdiIdsOfe.equals("S"))
				return;
			
			InfoProceso ipCons = new InfoProceso ("CAN", "MANCOMPRDISPOFE", "", "CLAVE_CONSULTA_COMPDISPOFE", sithinlet.getTablasValores());
			// An empty criteria map asks for the offer's groups without filters. Only the id list
			// at reply index 1 is used.
			HashMap panelCritCons = new HashMap();
			ipCons.addDatos(panelCritCons);
			ipCons.addDatos(g_ofesec);
			
			ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons, "Emparejamiento");		
	
			InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()) {			
				sithinlet.verBotonErrores("btnError", ipCons);
				sithinlet.verMsjError();
				return;
			}		
		
			//Flujo normal
			
			List ldatos = ipCons.getDatos();			
			g_gdiIdsOfe = (ArrayList)ldatos.get(1);	
			g_gdiIdsOfeOri = (ArrayList)DeepClone.clone(g_gdiIdsOfe);
			g_sGdiIdsOfe = new String("S");						
			
			
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this,e);		
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
		}
	}
	
	/**
	 * This is the "yes" answer to deleting the whole configuration. It sends one map per baseline
	 * id, then g_ofesec and the marker "ELIMINAR_CONF" as the third data item, and closes the
	 * frame only when the back end reports no errors.
	 */
	public void DlgEliminarConf_aceptar(){
	
		try{
			sithinlet.cerrarDialogo("dlgconfirmareliconfdispofe");//respuesta SI
			
			InfoProceso ipEliConf = new InfoProceso ("CAN", "MANCOMPRDISPOFE", "", "CLAVE_ELIMINA_COMPDISPOFE", sithinlet.getTablasValores());
			ArrayList alAux = new ArrayList();
			
			// The baseline is used rather than the working list, so table edits that were never
			// saved do not change which groups are deleted.
			if(g_gdiIdsOfeOri != null && !g_gdiIdsOfeOri.isEmpty()){
				
				for(int i = 0; i < g_gdiIdsOfeOri.size(); i ++){
					HashMap hmAux = new HashMap();
					hmAux.put("CAM_INT_GRU_DIS", (String)g_gdiIdsOfeOri.get(i));
					alAux.add(hmAux);
				}
				
			}else{
				
				// With no loaded ids, the two SI_COFETOT cases send a single row whose group id is
				// "0". Every other case shows the generic message instead.
				if(g_caso.equals("CASOCDISOFE_GRALSI_COFETOT") || g_caso.equals("CASOCDISOFE_TIPSI_COFETOT")){
					HashMap hmAux = new HashMap();
					hmAux.put("CAM_INT_GRU_DIS", "0");
					alAux.add(hmAux);							
				}else{//caso imposible hago tratamiento genérico
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));
					return;					
				}
			}			
			
			ipEliConf.addDatos(alAux);
			ipEliConf.addDatos(g_ofesec);
			ipEliConf.addDatos("ELIMINAR_CONF");
					
			ipEliConf = (InfoProceso)sithinlet.procesarPeticion(ipEliConf, "Emparejamiento");				
					
			InfoError mapaMsgErrores = ipEliConf.getMapaMsgErrores();		
			
			if (!mapaMsgErrores.isEmpty()) {			
				sithinlet.verBotonErrores("btnError", ipEliConf);
				sithinlet.verMsjError();
				return;
			}
			
			sithinlet.cerrarFrame();
			
		}catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this,e);		
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
		}
		
		
	}
	
	public void DlgEliminarConf_cancelar(){
		sithinlet.cerrarDialogo("dlgconfirmareliconfdispofe");//respuesta NO
	}
	
	
	
	
	
	/**
	 * Checks the table selection. Exactly one row opens the confirmation dialog, more than one or
	 * none shows a message, and a null selection does nothing.
	 */
	public void eliminar(){
		
		try {
			
			List lgruSel = sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");				
			
			//avisar ¿desea eliminar?
			if (lgruSel != null && lgruSel.size() == 1){					
				// Only the dialog opens here. The row is actually removed in DlgEliminar_aceptar.
				sithinlet.abrirDialogo("dlgelicompdispofe");				
			}
			
			if (lgruSel != null && lgruSel.size() > 1){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe","MENSAJE_SEL_SOLO_UN_GRU"));
				return;
			}
			
			if (lgruSel != null && lgruSel.size() == 0){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe","MENSAJE_SEL_UN_GRU"));
				return;				
			}
			
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this,e);		
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
		}		
		
	}
	
	/**
	 * The selection is read before borrarFilaTabla, because removing the row would lose it. The id
	 * is then removed from g_gdiIdsOfe but not from the baseline, so a save can still send it as a
	 * deletion.
	 */
	public void DlgEliminar_aceptar(){
		sithinlet.cerrarDialogo("dlgelicompdispofe");//respuesta SI
	
		List alGrp = sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
		String id = (String)((HashMap)alGrp.get(0)).get("CAM_INT_GRU_DIS");
		sithinlet.borrarFilaTabla("AGR_INT_GRU_DIS");	//no es seleccion múltiple
		
		// The loop runs backwards so that removals do not shift the indices still to be visited.
		// With ids [A, B, A] and A selected, it removes index 2 and then index 0, leaving [B].
		for(int i = g_gdiIdsOfe.size() - 1; i >= 0; i--){
			if(((String)g_gdiIdsOfe.get(i)).equals(id)){
				g_gdiIdsOfe.remove(i);
			}
		}			
		
	}
	
	public void DlgEliminar_cancelar(){
		sithinlet.cerrarDialogo("dlgelicompdispofe");//respuesta NO	
	}
	
	
	/**
	 * Opens the add dialog first and then, if needed, loads the ids, because DlgAnyadir_aceptar
	 * checks g_gdiIdsOfe for duplicates.
	 */
	public void anyadir(){
		try {				
			
			sithinlet.abrirDialogo("dlganycompdisp");
				
			if(g_sGdiIdsOfe != null && g_sGdiIdsOfe.equals("S"))
				return;
			
			InfoProceso ipCons = new InfoProceso ("CAN", "MANCOMPRDISPOFE", "", "CLAVE_CONSULTA_COMPDISPOFE", sithinlet.getTablasValores());
			HashMap panelCritCons = new HashMap();
			ipCons.addDatos(panelCritCons);
			ipCons.addDatos(g_ofesec);
			
			ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons, "Emparejamiento");		
	
			InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()) {			
				sithinlet.verBotonErrores("btnError", ipCons);
				sithinlet.verMsjError();
				return;
			}		
		
			//Flujo normal
			
			List ldatos = ipCons.getDatos();			
			g_gdiIdsOfe = (ArrayList)ldatos.get(1);	
			g_gdiIdsOfeOri = (ArrayList)DeepClone.clone(g_gdiIdsOfe);
			g_sGdiIdsOfe = new String("S");						
			
			
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this,e);		
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
		}
	}	
	
		
	
	//	PARA VENTANA AUXILIAR: dlganycompdisp
	
	public void DlgAnyadir_verBotonMostrarGrupos(){		
		
		// Runs when the group combo in the add dialog changes. Codes 2, 3 and 5 need a pick from a
		// table, while the others take the group directly from the general configuration.
		try{
			
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "en DlgAnyadir_verBotonMostrarGrupos");				
						
			String grupDem = (String)sithinlet.recuperaCombo("CAM_INT_GRU_DEM");
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "grupDem=", grupDem);
			
			// With no selection in the combo, nothing changes.
			if (grupDem == null)					
				return;
		    	
			sithinlet.seleccionarCombo("CAM_INT_GRU_DEM", grupDem);
		    	
			// For these codes the table button is shown and the id and description fields are
			// cleared, so that a group picked for an earlier code cannot stay in them.
			if(grupDem != null && (grupDem.equals("2") || grupDem.equals("3") || grupDem.equals("5")) ){//discapacitados,nacional espe y discesp
				
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "muestro boton");	
		    		
				sithinlet.mostrarComp("btn0_CAM_INT_GRU_DIS");				
				
				sithinlet.rellenaInput("CAM_INT_GRU_DIS", null);
				sithinlet.rellenaInput("CAM_INT_DES_GRU_DIS", null);
				return;				
			}
		    	
			//resto de grupos => ponemos la descripción
		    	
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "pongo la descripcion");
		    	
			// Other codes query the general configuration with the combo panel's values. The first
			// row returned fills the id and description and becomes g_mgruSel.
			InfoProceso ipCons = new InfoProceso ("CAN", "MANCOMPRDISPOFE", "", "CLAVE_CONSULTA_COMPDISPGRAL", sithinlet.getTablasValores());
			Map panelCritCons = sithinlet.recuperaPanel("pnl0_CAM_INT_GRU_DEM");		
			ipCons.addDatos(panelCritCons);			
			ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons, "Emparejamiento");		
			
			InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()) {
				
				// Back-end errors are turned into an exception so that the catch below shows the
				// generic message.
				throw new Exception("ERCAN0027");//genérico no hago tratamiento de error	
			}	
			
			List listDatos = ipCons.getDatos();
			List lVuelta = (List)listDatos.get(0);
			
			// With no general configuration the message is shown and the button and fields are
			// left as they were.
			if(lVuelta == null || lVuelta.isEmpty()){//no hay conf general para grupo
		    	
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "NO CONF GRAL");	
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_NO_CONFGRAL"));
				
				return;
			}
			
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El lVuelta: ", lVuelta);
	    	
					    		
			if(lVuelta != null && !lVuelta.isEmpty()){
		    		// Only the first returned row is used, even when there are several.
		    		String gruDis = (String)((InfoGruposDisponibilidad)lVuelta.get(0)).get("CAM_INT_GRU_DIS");
		    		String gruDisDesc = (String)((InfoGruposDisponibilidad)lVuelta.get(0)).get("CAM_INT_DES_GRU_DIS");	    		
		    		sithinlet.rellenaInput("CAM_INT_GRU_DIS", gruDis);
		    		sithinlet.rellenaInput("CAM_INT_DES_GRU_DIS", gruDisDesc);			    			
		    		g_mgruSel = (HashMap)lVuelta.get(0);			    		
				}

		    	// The table button is hidden because the group is already fixed by the lookup.
		    	sithinlet.ocultarComp("btn0_CAM_INT_GRU_DIS");
		    		
		    		
		    				    					    	
			
			}catch(Exception e){
				if(Debug.isErrorEnabled()) Debug.error(this, e);
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
			}
		
	}	
	
	
	/**
	 * Opens the group-table dialog that matches codes 2, 3 or 5, records its name in
	 * g_dialogoDetalle and fills AGR_TAB_GRU_DIS. For other codes it does nothing.
	 */
	public void DlgAnyadir_mostrarGrupos(){
		
		try {
			//COMBO SELECCIONADO?
			String grupDem = (String)sithinlet.recuperaCombo("CAM_INT_GRU_DEM");
			
			if (grupDem == null){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_GRUPDEM_OBLIGATORIO"));
				return;
			}
			
			if(grupDem != null && (grupDem.equals("2") || grupDem.equals("3") || grupDem.equals("5")) ){//discapacitados,nacional espe y discesp
				ArrayList alGrpTablaDlg = new ArrayList();				
				// The rows are fetched before the dialog opens, so if the fetch throws, no dialog
				// opens and the generic message appears.
				alGrpTablaDlg = traerGruposParaDlg(grupDem);					
				
				if(grupDem.equals("2")){
					if(Debug.isMensajeEnabled()) Debug.mensaje(this, "DISCAPAC");	
					sithinlet.abrirDialogo("dlgtablagrupdispdiscgrales");
					g_dialogoDetalle = "dlgtablagrupdispdiscgrales";
				}
				if(grupDem.equals("3")){
					if(Debug.isMensajeEnabled()) Debug.mensaje(this, "TBXCPAIS");	
					sithinlet.abrirDialogo("dlgtablagrupdispnaciograles");
					g_dialogoDetalle = "dlgtablagrupdispnaciograles";
				}
				if(grupDem.equals("5")){
					if(Debug.isMensajeEnabled()) Debug.mensaje(this, "DISESPDE");	
					sithinlet.abrirDialogo("dlgtablagrupdispespegrales");
					g_dialogoDetalle = "dlgtablagrupdispespegrales";
				}
				
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "alGrpTablaDlg=", alGrpTablaDlg);
					    	    
			    sithinlet.rellenaTabla("AGR_TAB_GRU_DIS", alGrpTablaDlg);
			}
					
						
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this,e);		
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
		}
		
		
	}
		
	
	/**
	 * Adds the chosen group to the main table. It needs both the combo and the id field, refuses
	 * ids already in g_gdiIdsOfe, and uses the map stored in g_mgruSel as the new row.
	 */
	public void DlgAnyadir_aceptar(){
	
		try{
			
			String Id = (String)sithinlet.recupera("CAM_INT_GRU_DIS");
			String grupDem = (String)sithinlet.recuperaCombo("CAM_INT_GRU_DEM");
			
			if(grupDem == null || Id == null){//campos obligatorios
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_CAMPOS_OBLIGATORIOS"));
				return;
			}
			
			//validar que no hay un mismo grupo 2 veces
			
			if(g_gdiIdsOfe.contains(Id)){
				// The id is already in the working list, whether it was loaded or added earlier in
				// this session.
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_GRUPO_REPETIDO"));
				return;
			}
			
			
			// When validation fails, the dialog is closed without adding anything.
			if(sithinlet.validaCaducados("dlganycompdisp", true)){//permitirCaducadosPantalla true
				
				// filaNueva is g_mgruSel itself, not a copy. ponerVigencias and
				// formatearParaTablaPpal change it in place, which is why the returned list is not
				// needed.
				HashMap filaNueva = g_mgruSel;
			
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "filaNueva =", filaNueva);
		        
			    sithinlet.cerrarDialogo("dlganycompdisp");		    
			    
			    //Pongo la vigencia y lo formateo para tabla ppal
				ArrayList alFilaNueva = new ArrayList();
				alFilaNueva.add(filaNueva);
				ponerVigencias(alFilaNueva);
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "filaNueva con vigencia=", filaNueva);				
				formatearParaTablaPpal(alFilaNueva);		
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "filaNueva con vigencia formateada=", filaNueva);
				
			 	sithinlet.addFilaTabla("AGR_INT_GRU_DIS", filaNueva);
			 	// The id is appended only after the row is added, keeping the working list in step
			 	// with the table.
			 	g_gdiIdsOfe.add(Id); 
			 	
			}else{
				DlgAnyadir_cancelar();
			}
		
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this,e);		
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
		}
		
	}
	
	public void DlgAnyadir_cancelar(){
	
		try{			
		
			sithinlet.cerrarDialogo("dlganycompdisp");
		
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this,e);		
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
		}
	}
	
		
	
	//	PARA VENTANA AUXILIAR: dlgtablagrupdispdiscgrales | dlgtablagrupdispnaciograles | dlgtablagrupdispespegrales
	
	public void DlgTabla_aceptar(){
		
		// Exactly one selected row is stored in g_mgruSel, the dialog in g_dialogoDetalle is
		// closed and pnl0_AGR_GRUP_DISP is filled from the row. Any other selection shows
		// MENSAJE_SEL_UN_GRU and keeps the dialog open.
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Estoy en DlgTabla_aceptar");	
		
		List lgruSel = sithinlet.getElementosSeleccionados("AGR_TAB_GRU_DIS");

		if (lgruSel != null && lgruSel.size() == 1){
		
			g_mgruSel = (HashMap)lgruSel.get(0);			
			sithinlet.cerrarDialogo(g_dialogoDetalle);
			
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "g_mgruSel=", g_mgruSel);	
			
			sithinlet.rellenaPanel("pnl0_AGR_GRUP_DISP", g_mgruSel);
			return;
		}
		
		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe","MENSAJE_SEL_UN_GRU"));
		
	}
	
	public void DlgTabla_cancelar(){	
			
		// Closes whichever of the three table dialogs was opened last.
		sithinlet.cerrarDialogo(g_dialogoDetalle);
		
	}	
	
	//	PARA VENTANA AUXILIAR: dlgagrgrpdis
	
	public void verDetalle(){
		
		// Shows the selected table row in a view-only dialog. The code field's data source is
		// switched by group code, then every field is filled, made optional and disabled.
		// Selecting more than one row or none shows a message instead.
		try {
			
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "entro en verDetalle()");	
			
			List lgruSel = sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");				
			
			if (lgruSel != null && lgruSel.size() == 1){
				
				HashMap infoGru = (HashMap)lgruSel.get(0);
				
				sithinlet.abrirDialogo("dlgagrgrpdis");
				
				String grupDem = (String)infoGru.get("CAM_INT_GRU_DEM");
				
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "grupDem",grupDem);
				
				
				if(grupDem.equals("2")){
					if(Debug.isMensajeEnabled()) Debug.mensaje(this, "DISCAPAC");	
					// The data source is switched before rellenaPanel fills the dialog with the
					// row.
					sithinlet.cambiarOrigenDato("CAM_INT_COD", "DISCAPAC");
				}
				if(grupDem.equals("3")){
					if(Debug.isMensajeEnabled()) Debug.mensaje(this, "TBXCPAIS");	
					sithinlet.cambiarOrigenDato("CAM_INT_COD", "TBXCPAIS");
				}
				if(grupDem.equals("5")){
					if(Debug.isMensajeEnabled()) Debug.mensaje(this, "DISESPDE");
					sithinlet.cambiarOrigenDato("CAM_INT_COD", "DISESPDE");
				}
				
				
				
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "infoGru=", infoGru);
				sithinlet.rellenaPanel("pnl0_AGR_GRP_DIS", infoGru);
				// All fields are marked optional and then disabled, leaving nothing editable in
				// the dialog.
				sithinlet.opcional("CAM_INT_GRU_DIS");
				sithinlet.opcional("txf0_CAM_INT_GRU_DEM");
				sithinlet.opcional("CAM_INT_GRU_DEM");
				sithinlet.opcional("CAM_INT_COD");
				sithinlet.opcional("CAM_INT_FEC_INI_VIG_GRU_DIS");
				sithinlet.opcional("CAM_INT_FEC_FIN_VIG_GRU_DIS");
				sithinlet.opcional("CAM_INT_DES_GRU_DIS");					
				
				sithinlet.desactivar("CAM_INT_GRU_DIS");
				
				sithinlet.desactivar("txf0_CAM_INT_GRU_DEM");
				sithinlet.desactivar("CAM_INT_GRU_DEM");
				
				sithinlet.desactivar("CAM_INT_COD");
				sithinlet.ocultarComp("btn0_CAM_INT_COD");
				
				sithinlet.desactivar("CAM_INT_FEC_INI_VIG_GRU_DIS");
				sithinlet.desactivar("CAM_INT_FEC_FIN_VIG_GRU_DIS");
				sithinlet.desactivar("CAM_INT_DES_GRU_DIS");
				
				return;
			}
			
			if (lgruSel != null && lgruSel.size() > 1){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_SEL_SOLO_UN_GRU"));
				return;				
			}
			
			if (lgruSel != null && lgruSel.size() == 0){				
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "MENSAJE_SEL_UN_GRU"));
				return;				
			}		
			
			
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this,e);		
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
		}
		
	}
	
	public void DlgDetalle_cancelar(){
		sithinlet.cerrarDialogo("dlgagrgrpdis");
	}
	
	
	
	/**
	 * A ticked checkbox sorts ascending (0), otherwise descending (1), by the column chosen in
	 * CAM_CAN_MAN_COM_DISP_OFE_ORD.
	 */
	public void ordenarTabla() {
	
			  if (sithinlet.activadoCheck("chk0_CAM_CAN_MAN_COM_DISP_OFE_ORD"))
					 ordenarTablaAsc();
				else
					 ordenarTablaDesc();
	}
			  
	
	//ORDENAR TABLA
	public void ordenarTablaAsc() {
		
		String columna = (String) sithinlet.getElementoSeleccionado("CAM_CAN_MAN_COM_DISP_OFE_ORD");
		sithinlet.ordenaTabla("AGR_INT_GRU_DIS", 0, columna);
		
	}
	
	public void ordenarTablaDesc() {
		
		sithinlet.ordenaTabla("AGR_INT_GRU_DIS", 1, (String) sithinlet.getElementoSeleccionado("CAM_CAN_MAN_COM_DISP_OFE_ORD")); 
		
	}
	
	/**
	 * Saves the table edits once the group panel passes validaCaducados. It removes duplicate ids,
	 * splits rows by CAM_ESTADO into additions and deletions, sends insert and delete requests for
	 * the editable cases, and closes the frame only if every request succeeds.
	 */
	public void guardarModificaciones(){
		
		if(sithinlet.validaCaducados("pnl_GRUPOS_DISPONIBILIDAD")){
		
			try {
		
				//recuperar lGru
				//AGR_GRUP_DISP
			    if(g_caso.equals("CASOCDISOFE_GRALNO_COFETOT") || g_caso.equals("CASOCDISOFE_TIPNO_COFETOT") || g_caso.equals("CASOCDISOFE_MODO_CONSULTA") || g_caso.equals("CASOCDISOFE_NO_SE_PUEDE")){//no se guarda nada
			    	sithinlet.cerrarFrame();
			    	return;
			    }
			    
			    List lGru = sithinlet.recuperaTabla("AGR_INT_GRU_DIS");			
				
				if (lGru == null){//error?
					sithinlet.cerrarFrame();
					return;
				}
				
				if(Debug.isMensajeEnabled()) Debug.mensaje(this, "lGru=", lGru);
				
				//puede haber índices duplicados
				ArrayList alAux = new ArrayList();
				// Removes duplicate ids, scanning from the end so the last occurrence is kept. Ids
				// [A, B, A] are seen as A at index 2 (kept), B (kept), then A at index 0
				// (removed), leaving [B, A].
				for(int i=lGru.size() - 1; i >= 0; i--){
					String id = (String)((HashMap)lGru.get(i)).get("CAM_INT_GRU_DIS");
					
					if(alAux.contains(id)){
						lGru.remove(i);
					}else{
						alAux.add(id);
					}
								
				}
									
				// Rows with state "2" are treated as deletions and rows with state "3" as
				// additions.
				ArrayList alGruEli = devolverConEstado(lGru, "2");
				ArrayList alGruAny = devolverConEstado(lGru, "3");
				
							
				// Insertions are sent only for the six SI case codes.
				if (!alGruAny.isEmpty() && (
						g_caso.equals("CASOCDISOFE_GRALSI_COFESI") || g_caso.equals("CASOCDISOFE_GRALSI_COFENO") || g_caso.equals("CASOCDISOFE_GRALSI_COFETOT")
						|| g_caso.equals("CASOCDISOFE_TIPSI_COFESI") || g_caso.equals("CASOCDISOFE_TIPSI_COFENO") || g_caso.equals("CASOCDISOFE_TIPSI_COFETOT"))){
					
					
					
					// Additions already present in the baseline are dropped. With baseline [A] and
					// added rows [A, C], only C is sent.
					if(g_gdiIdsOfeOri != null && !g_gdiIdsOfeOri.isEmpty()){//puede ser null (caso vacío)
						//borro los grupos comunes (que ya estaban)
						for(int i=alGruAny.size() - 1; i >= 0; i--){
							String id = (String)((HashMap)alGruAny.get(i)).get("CAM_INT_GRU_DIS");							
							if(g_gdiIdsOfeOri.contains(id)){
								alGruAny.remove(i);
							}										
						}					
					}	
							
					// The insert request data is the rows, then g_ofesec, then g_caso.
					InfoProceso ipAny = new InfoProceso ("CAN", "MANCOMPRDISPOFE", "", "CLAVE_INSERTA_COMPDISPOFE", sithinlet.getTablasValores());					
					ipAny.addDatos(alGruAny);
					ipAny.addDatos(g_ofesec);
					ipAny.addDatos(g_caso);
					ipAny = (InfoProceso)sithinlet.procesarPeticion(ipAny, "Emparejamiento");	
					
					InfoError mapaMsgErrores = ipAny.getMapaMsgErrores();		
					
					// An insert error stops before any deletions are sent. Insertions already
					// accepted are not undone here.
					if (!mapaMsgErrores.isEmpty()) {			
						sithinlet.verBotonErrores("btnError", ipAny);
						sithinlet.verMsjError();
						return;
					}
				}
							
				
				if (!alGruEli.isEmpty() && (
						g_caso.equals("CASOCDISOFE_GRALSI_COFESI") || g_caso.equals("CASOCDISOFE_GRALSI_COFENO") || g_caso.equals("CASOCDISOFE_GRALSI_COFETOT")
						|| g_caso.equals("CASOCDISOFE_TIPSI_COFESI") || g_caso.equals("CASOCDISOFE_TIPSI_COFENO") || g_caso.equals("CASOCDISOFE_TIPSI_COFETOT"))){
					
					
					// Only deletions of ids that were in the baseline are kept, so a group added
					// and then removed in the same session is not sent. With an empty baseline the
					// list is sent unfiltered.
					if(g_gdiIdsOfeOri != null && !g_gdiIdsOfeOri.isEmpty()){//puede ser null (caso vacío)
					
						//solo se eliminan los grupos que ya estaban
						for(int i=alGruEli.size() - 1; i >= 0; i--){
							String id = (String)((HashMap)alGruEli.get(i)).get("CAM_INT_GRU_DIS");
							
							if(!g_gdiIdsOfeOri.contains(id)){
								alGruEli.remove(i);
							}							
							
						}						
					}	
							
					InfoProceso ipEli = new InfoProceso ("CAN", "MANCOMPRDISPOFE", "", "CLAVE_ELIMINA_COMPDISPOFE", sithinlet.getTablasValores());
					ipEli.addDatos(alGruEli);
					ipEli.addDatos(g_ofesec);
					ipEli.addDatos(g_caso);
					ipEli = (InfoProceso)sithinlet.procesarPeticion(ipEli, "Emparejamiento");	
					
					InfoError mapaMsgErrores = ipEli.getMapaMsgErrores();		
					
					if (!mapaMsgErrores.isEmpty()) {			
						sithinlet.verBotonErrores("btnError", ipEli);
						sithinlet.verMsjError();
						return;
					}
				}
				
				
				
				//no habia conf general y no hay nada
				if(alGruEli.isEmpty() && alGruAny.isEmpty() && (g_caso.equals("CASOCDISOFE_GRALSI_COFENO") || g_caso.equals("CASOCDISOFE_TIPSI_COFENO"))){
					// In the two COFENO cases with nothing added or removed, a single row with
					// group id "0" is inserted.
					ArrayList alGruAnyEsp = new ArrayList();
					HashMap hmGruEsp = new HashMap();
					hmGruEsp.put("CAM_INT_GRU_DIS", "0");
					alGruAnyEsp.add(hmGruEsp);
					InfoProceso ipAny = new InfoProceso ("CAN", "MANCOMPRDISPOFE", "", "CLAVE_INSERTA_COMPDISPOFE", sithinlet.getTablasValores());					
					ipAny.addDatos(alGruAnyEsp);
					ipAny.addDatos(g_ofesec);
					ipAny.addDatos(g_caso);
					ipAny = (InfoProceso)sithinlet.procesarPeticion(ipAny, "Emparejamiento");	
				
					InfoError mapaMsgErrores = ipAny.getMapaMsgErrores();				
					
					if (!mapaMsgErrores.isEmpty()) {			
						sithinlet.verBotonErrores("btnError", ipAny);
						sithinlet.verMsjError();
						return;
					}
				}
			
			
				// The frame is reached only when no request above returned errors.
				sithinlet.cerrarFrame();
			
			}catch (Exception e){
				if(Debug.isErrorEnabled()) Debug.error(this,e);		
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdispofe", "mensa1"));//genérico no hago tratamiento de error
			} 
		}
	}
	
	/**
	 * Closes the window without saving. Unsaved table edits are discarded.
	 */
	public void salir(){
		sithinlet.cerrarFrame();
	}	
	
	//OTROS
	
		
	
	private void ponerVigencias (List listGruDis) throws Exception{
		// Sets CAM_CAN_COM_DIS_VIG to "S" or "N" in each row map, in place, based on estaVigente
		// over the row's start and end validity dates.
		try{
					
			UtilCandidatos util = new UtilCandidatos();
			
			for(int i = 0; i < listGruDis.size(); i++){
				HashMap igru = (HashMap)listGruDis.get(i);
				
				if(util.estaVigente((String)igru.get("CAM_INT_FEC_INI_VIG_GRU_DIS"), (String)igru.get("CAM_INT_FEC_FIN_VIG_GRU_DIS")))				
					igru.put("CAM_CAN_COM_DIS_VIG", "S");
				else					
					igru.put("CAM_CAN_COM_DIS_VIG", "N");
				
			}	
			
		} catch (Exception e) {
			// The exception is logged and rethrown, so the calling handler's catch shows the
			// generic message.
			if(Debug.isErrorEnabled()) Debug.error(this,e);
			//propagar errores
			throw e;		
		}
	}	
	
	//devuelve los grupos de lGru con CAM_ESTADO = estado
	//para los casos de insertar y eliminar
	private ArrayList devolverConEstado(List lGru, String estado) throws Exception{
		// Returns a new list holding the same row maps, not copies, whose CAM_ESTADO equals
		// estado. A null lGru gives an empty list. Callers rely on this sharing only for reading.
		try{
			ArrayList lGruConEstado = new ArrayList();
			
			if (lGru != null) {
				for (int i=0; i<lGru.size(); i++){
					if(((String)((Map)lGru.get(i)).get("CAM_ESTADO")).equals(estado)){	
						lGruConEstado.add(lGru.get(i));
					}
				}
			}
			return lGruConEstado;	
			
		} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this,e);
			//propagar errores
			throw e;		
		}
	}
	
	//para el dialogo dlgtablagrupdispLoquesea
	private ArrayList traerGruposParaDlg(String grupDemCod) throws Exception{
		// Queries the general configuration filtered only by the group code and returns its rows
		// formatted for the table dialog. When no configuration exists, it returns an empty list.
		try{
			
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Estoy en traerGruposParaDlg");
			
			ArrayList alGruposParaDlg = new ArrayList();
			
			InfoProceso ipCons = new InfoProceso ("CAN", "MANCOMPRDISPOFE", "", "CLAVE_CONSULTA_COMPDISPGRAL", sithinlet.getTablasValores());
			HashMap mCons = new HashMap();
			mCons.put("CAM_INT_GRU_DEM", grupDemCod);
			
			ipCons.addDatos(mCons);
			
			ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons, "Emparejamiento");		
		
			InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()) {
				// Back-end errors become an exception carrying code "ERCAN0027", which reaches
				// DlgAnyadir_mostrarGrupos and is shown there as the generic message.
				throw new Exception("ERCAN0027");//genérico no hago tratamiento de error
			}	
		
			List listDatos = ipCons.getDatos();			
			List lVuelta = (List)listDatos.get(0);
			
			
			if(lVuelta == null || lVuelta.isEmpty()){//no hay conf general para grupo 
	    		return alGruposParaDlg;
	    	}
				    	
	    			    	
	    	if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El lVuelta: ", lVuelta);
			    			    		
	    	if(lVuelta != null && !lVuelta.isEmpty()){
	    	
	    		alGruposParaDlg = formatearParaTablaDlg(lVuelta, grupDemCod);
	    	    		
	    		
	    	}
	    	
			return alGruposParaDlg;
				
			} catch (Exception e) {
			if(Debug.isErrorEnabled()) Debug.error(this,e);
			//propagar errores
			throw e;		
			}
	}
		
	//formato es el de la tabla de DlgLoquesea
	private ArrayList formatearParaTablaDlg(List listGruDis, String grupDemCod) throws Exception{
		// Copies each row into a new map with putAll, a shallow copy, so the reply maps are not
		// changed. It then sets CAM_INT_COD from the first detail entry that matches the code. For
		// code "3" that is CAM_INT_PAI_COD of the first AGR_INT_GRU_DIS_NAC entry. A missing or
		// empty detail list leaves CAM_INT_COD unset.
		try{
			
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Estoy en formatearParaTablaDlg");			
			
			ArrayList alConFormato = new ArrayList();
			
			for(int i = 0; i < listGruDis.size(); i++){
				HashMap igd = (HashMap)listGruDis.get(i);
				HashMap hmCF = new HashMap();
				
				hmCF.putAll(igd);
				
				
				if(grupDemCod.equals("2")){//discapacitados													
					
					ArrayList alDetalle = new ArrayList();
					alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_DIS");
					if(alDetalle != null && !alDetalle.isEmpty()){
						hmCF.put("CAM_INT_COD", (String)((HashMap)alDetalle.get(0)).get("CAM_INT_DISC_COD"));
					}
					
				}
				if(grupDemCod.equals("3")){//nacional e						
					
					ArrayList alDetalle = new ArrayList();
					alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_NAC");					
					if(alDetalle != null && !alDetalle.isEmpty()){
						hmCF.put("CAM_INT_COD", (String)((HashMap)alDetalle.get(0)).get("CAM_INT_PAI_COD"));
					}	
				}
				if(grupDemCod.equals("5")){//discapacidades esp							
					
					ArrayList alDetalle = new ArrayList();
					alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_DIS_ESP");					
					if(alDetalle != null && !alDetalle.isEmpty()){
						hmCF.put("CAM_INT_COD", (String)((HashMap)alDetalle.get(0)).get("CAM_INT_DISP_COD"));
					}
				}						
				
				alConFormato.add(hmCF);
			}
	
			
			return alConFormato;
		
		} catch (Exception e) {
		if(Debug.isErrorEnabled()) Debug.error(this,e);
		//propagar errores
		throw e;		
		}	
	}
		
	//formato es el de la tabla principal del delegado
	private ArrayList formatearParaTablaPpal(List listGruDis) throws Exception{
		// Unlike formatearParaTablaDlg, this writes CAM_INT_COD into the original maps and reads
		// the group code from each row rather than from a parameter. The returned list therefore
		// holds the same objects that were passed in.
		try{
						
			ArrayList alConFormato = new ArrayList();
		
			for(int i = 0; i < listGruDis.size(); i++){
				HashMap igd = (HashMap)listGruDis.get(i);
				
				//CAM_INT_GRU_DEM=, AGR_INT_GRU_DIS_DIS=null,AGR_INT_GRU_DIS_NAC=null, AGR_INT_GRU_DIS_DIS_ESP=null
				//CAM_CAN_COM_DIS_VIG=, CAM_ESTADO=, CAM_INT_DES_GRU_DEM=, CAM_INT_FEC_INI_VIG_GRU_DIS=, CAM_INT_FEC_FIN_VIG_GRU_DIS=, CAM_INT_GRU_DIS=
				
				//CAM_INT_COD -> en la fila super que despliega
				//CAM_INT_DES_GRU_DIS -> en la fila super que despliega	
				//CAM_CAN_COM_DIS_VIG -> en la fila super que despliega		
				//AGR_INT_GRU_DIS_DIS | AGR_INT_GRU_DIS_NAC | AGR_INT_GRU_DIS_DIS_ESP -> formulario auxiliar
				//el resto por cliente
				
				
				String grupDemCod = (String)igd.get("CAM_INT_GRU_DEM");
				
				
				if(grupDemCod.equals("2")){//discapacitados													
					
					ArrayList alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_DIS");
					if(alDetalle != null && !alDetalle.isEmpty()){
						igd.put("CAM_INT_COD", (String)((HashMap)alDetalle.get(0)).get("CAM_INT_DISC_COD"));
					}
				}
				if(grupDemCod.equals("3")){//nacional e						
					
					ArrayList alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_NAC");					
					if(alDetalle != null && !alDetalle.isEmpty()){
						igd.put("CAM_INT_COD", (String)((HashMap)alDetalle.get(0)).get("CAM_INT_PAI_COD"));
					}	
				}
				if(grupDemCod.equals("5")){//discapacidades esp							
					
					ArrayList alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_DIS_ESP");					
					if(alDetalle != null && !alDetalle.isEmpty()){
						igd.put("CAM_INT_COD", (String)((HashMap)alDetalle.get(0)).get("CAM_INT_DISP_COD"));
					}
				}
						
				alConFormato.add(igd);
			}
	
			return alConFormato;
		
		} catch (Exception e) {
		if(Debug.isErrorEnabled()) Debug.error(this,e);
		//propagar errores
		throw e;		
		}		
	}
				
	
	/**
	 * Maps each panel name used with formatearPantalla to its layout path.
	 */
	public static Map getPaneles() {
		Map toReturn = new HashMap();
		
		toReturn.put("canofeconsuofe","can/canofeconsuofe");		
		toReturn.put("canmancompdispofe","can/canmancompdispofe");
		
		return toReturn;
	}
	
	/**
	 * Maps each dialog name opened by this class to its layout path. Every dialog name used by the
	 * class appears here.
	 */
	public static Map getDialogos() {
		Map toReturn = new HashMap();
		
		toReturn.put("dlgmsjtipofeonada","can/dialogos/dlgmsjtipofeonada");
		toReturn.put("dlgagrgrpdis","can/dialogos/dlgagrgrpdis");
		toReturn.put("dlgelicompdispofe","can/dialogos/dlgelicompdispofe");
		toReturn.put("dlganycompdisp","can/dialogos/dlganycompdisp");
		toReturn.put("dlgtablagrupdispnaciograles","can/dialogos/dlgtablagrupdispnaciograles");
		toReturn.put("dlgtablagrupdispdiscgrales","can/dialogos/dlgtablagrupdispdiscgrales");
		toReturn.put("dlgtablagrupdispespegrales","can/dialogos/dlgtablagrupdispespegrales");
		toReturn.put("dlgconfirmareliconfdispofe","can/dialogos/dlgconfirmareliconfdispofe");

		return toReturn;
	}
	
}
