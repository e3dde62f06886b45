/*
 * Drives a form that links one offer, identified by authority code, year and sequence number, to
 * several demand identifiers, each a document type, number and letter triple kept as a row of
 * table AGR_DEM_IDE_DEM. Rows are added through a dialog (insertarDem, then rellenaTabla), removed
 * with eliminarDem, or loaded from the "DEMANDAS" exchange entry by rellenaDemandas. aceptar first
 * sends an "AVIDEMADM_VINCNOMCAN" request that can raise warnings and confirmations, then sends
 * the main linking request with the demand list that request returned. It then merges both error
 * lists and shows either the error button or a success message.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

public class DelVincNomMultCan extends DelVincNomCan implements InterfaceAcciones, InterfaceGenericaEntidades,
		InterfacePersonaFisica, InterfaceCan, InterfaceOferta {
	/**
	 * Every method here reaches the panel, tables, dialogs and server through this field.
	 */
	protected SiThinlet sithinlet = null;
	
	ArrayList lista;
	ArrayList lista_TODOS;
	
	public DelVincNomMultCan(SiThinlet st, String origen) {
		super(st,origen);
		this.sithinlet = st;
	}

	/**
	 * Returns without sending anything when the demand table is empty, no link type is ticked, or
	 * an offer field is missing. A "no" to either confirmation dialog also ends it before the main
	 * request.
	 */
	@Override
	public void aceptar() {		
		try {
			boolean res = false;
			
			Map datos = this.sithinlet.recuperaPanel("pnl0_AGR_VINC_NOM_CAN_MULT");
			
			List demandas = this.sithinlet.recuperaTabla("AGR_DEM_IDE_DEM");
			if (demandas == null || demandas.isEmpty())
			{
				this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canvincnomcanmult", "MSJ_ID_DEMANDAS"));
				return;
			}
			// The manager check takes precedence: if both boxes are ticked, VINCNOM_VINCNOMCAN is
			// used.
			String tipoVin = new String();		
			
			//Comprobamos el tipo de vinculacion
			if(this.sithinlet.activadoCheck("CAM_CAN_VINC_GESTOR")) {
				tipoVin = "VINCNOM_VINCNOMCAN";
			} else {
				if(this.sithinlet.activadoCheck("CAM_CAN_VINC_EMPR")) {
					tipoVin = "VINCEMP_VINCNOMCAN";
				} else {
					//Ha de estar activado uno de los dos
					this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canvinculacionnominal", "MSJ_TIPO_VINCULACION"));
					return;
				}
			}

			// Built now with the chosen link type. Its data list is filled only after the
			// pre-check has run.
			InfoProceso ip = new InfoProceso("CAN", "VINCNOMMULTCAN", "", tipoVin, this.sithinlet.getTablasValores());
			InfoError mapaMsgErrores = ip.getMapaMsgErrores();

			InfoOfe ofe = new InfoOfe();
			String codAut = (String) datos.get("CAM_OFE_COD_AUT");
			String anyo = (String) datos.get("CAM_OFE_ANO_REG");
			String numSec = (String) datos.get("CAM_OFE_NUM_SEC");

			// Only null blocks the request; an empty field still passes and ends up in the id.
			if ((codAut == null) || (anyo == null) || (numSec == null)) {
				this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canvincnomcanmult", "MENSAJE_ID_OFERTA_INCOMPLETO"));
				return;
			}
			ofe.put("CAM_OFE_COD_AUT", codAut);
			ofe.put("CAM_OFE_ANO_REG", anyo);
			ofe.put("CAM_OFE_NUM_SEC", numSec);
			// Used only in the warning text, e.g. parts X, 21 and 7 give "X-21-7".
			String idOfe = codAut + "-" + anyo + "-" + numSec;
			
			InfoError mapaMsgErrores2 = null;
			
			InfoProceso ip2 = new InfoProceso("CAN", "VINCNOMMULTCAN", "", "AVIDEMADM_VINCNOMCAN", this.sithinlet.getTablasValores());

			// Both earlier checks return unless tipoVin holds one of these two values, so the
			// pre-check runs on every call that gets this far.
			if(tipoVin.equals("VINCNOM_VINCNOMCAN") || tipoVin.equals("VINCEMP_VINCNOMCAN")) {
				ip2 = new InfoProceso("CAN", "VINCNOMMULTCAN", "", "AVIDEMADM_VINCNOMCAN", this.sithinlet.getTablasValores());
				
				ip2.addDatos(ofe);
				ip2.addDatos(demandas);
				ip2 = (InfoProceso) this.sithinlet.procesarPeticion(ip2, "Emparejamiento");
				
				InfoError mapaMsgAdvertencias = ip2.getMapaMsgAdvertencias();
				// A multiple-incorporation warning needs explicit consent, and its message
				// includes the offer id; declining sends no main request.
				if(!mapaMsgAdvertencias.isEmpty() && mapaMsgAdvertencias.contieneError("ADV_INCORPORA_MULT")){
					StringBuffer msjFinal = new StringBuffer();
					msjFinal = new StringBuffer().append(
							this.sithinlet.getEtiquetaPanel("canvincnomcanmult","MENSAJE_ADV_CAN_PEND_INCORPORAR_MULT_1")).append("\n").append(
							this.sithinlet.getEtiquetaPanel("canvincnomcanmult","MENSAJE_ADV_CAN_PEND_INCORPORAR_MULT_2")).append(" ").append(idOfe).append("\n").append(
							this.sithinlet.getEtiquetaPanel("canvincnomcanmult","MENSAJE_ADV_CAN_PEND_INCORPORAR_MULT_3")).append("\n").append("\n").append(
							this.sithinlet.getEtiquetaPanel("canvincnomcanmult","MENSAJE_ADV_CAN_PEND_INCORPORAR_MULT_4"));	
					
					String msj = msjFinal.toString();
					if(!this.sithinlet.abrirDialogoConfirmacion(msj)){
						return;
					}
				}
				
				// Reply data holds the indicator list at index 0. An optional index 1 replaces the
				// demand list, so the main request sends the filtered demands rather than the
				// table contents.
				List datos2 = ip2.getDatos();
				ArrayList indicadores = (ArrayList) datos2.get(0);
				if(datos2.size()>1){
					demandas = (List) datos2.get(1);
				}
				mapaMsgErrores2 = ip2.getMapaMsgErrores();
				
				// Stops with errors shown when no demand is left or validation failed, but only if
				// the error map is non-empty; otherwise processing continues.
				if( (demandas.size() == 0 || indicadores.contains("ERROR_VALIDACION")) && !mapaMsgErrores2.isEmpty() ){
					mapaMsgAdvertencias.clear();
					this.sithinlet.verBotonErrores("btnError", ip2);
					this.sithinlet.verMsjError();
					return;
				}
				// The AVIDEMADMO indicator asks for a second confirmation with custom button
				// labels.
				if(indicadores.contains("AVIDEMADMO")){
					res = this.sithinlet.abrirDialogoConfirmacion(
							this.sithinlet.getEtiquetaPanel("canvincnomcanmult","TXT_TITULO"),
							this.sithinlet.getEtiquetaPanel("canvincnomcanmult","TXT_AVIDEM"),
							this.sithinlet.getEtiquetaPanel("canvincnomcanmult","TXT_ACEPTAR"),
							this.sithinlet.getEtiquetaPanel("canvincnomcanmult","TXT_CANCELAR"),
							"nada");
					if(!res){
						return;
					}
				}
				// ARCAN0001 shows the errors but does not stop the main request.
				if(!mapaMsgAdvertencias.isEmpty() && mapaMsgAdvertencias.contieneError("ARCAN0001")){
					this.sithinlet.verBotonErrores("btnError", ip2);
					this.sithinlet.verMsjError();
				}
			}
			
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Hemos abierto el de confirmacion y es true ");
			}
			
			// Cleared so the main request carries only the offer and the demand list, in that
			// order.
			ip.getDatos().clear();
			
			ip.addDatos(ofe);
			ip.addDatos(demandas);
			
			//Lo enviamos al servidor
			ip = (InfoProceso) this.sithinlet.procesarPeticion(ip, "Emparejamiento");
			
			
			// As with the pre-check, index 0 of the reply is the indicator list.
			ArrayList indicadores = (ArrayList) ip.getDatos().get(0);
			
			mapaMsgErrores = ip.getMapaMsgErrores();
			
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "mapaMsgErrores    ", mapaMsgErrores);
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "mapaMsgErrores2    ", mapaMsgErrores2);
			}
			
			// With errors in both replies, pre-check CAM_ERR entries not already present are
			// appended. For example, main [E1,E2] and pre-check [E2,E3] give main [E1,E2,E3];
			// removeAll also strips E2 from the pre-check list itself.
			if(mapaMsgErrores != null && !mapaMsgErrores.isEmpty()) {
				if(mapaMsgErrores2 != null && !mapaMsgErrores2.isEmpty()) {
					List errores = (List) mapaMsgErrores.get("CAM_ERR");
					List errores2 = (List) mapaMsgErrores2.get("CAM_ERR");
					
					if(errores != null && errores2!= null){
						errores2.removeAll(errores);
						if(errores2 != null && !errores2.isEmpty()) {
							errores.addAll(errores2);
						}
					}
				}
			} else if(mapaMsgErrores2 != null && !mapaMsgErrores2.isEmpty()) {
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "Entramos en el if ");
				}
				ArrayList errores = (ArrayList) mapaMsgErrores.get("CAM_ERR");
				ArrayList errores2 = (ArrayList) mapaMsgErrores2.get("CAM_ERR");					
				
				if(errores == null) {
					ip.getMapaMsgErrores().putAll(ip2.getMapaMsgErrores());
				} 
				else {
					errores.addAll(errores2);
					
				}
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "Errores unido ", errores);
				}
			}			

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "mapaMsgErrores unido  ", mapaMsgErrores);
			}

			// When errors exist, the error button is always shown. With VINCCORRECTA present, a
			// success text plus a hint to view the errors replaces the plain error message.
			if (!mapaMsgErrores.isEmpty()) {
				
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "contenido de indicadores ", indicadores);
				}
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "mapaMsgErrores unido  ", mapaMsgErrores);
				}					
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "Ip unido  ", ip);
				}	
				
				this.sithinlet.verBotonErrores("btnError",ip);

				if(indicadores.indexOf("VINCCORRECTA") < 0){				
					this.sithinlet.verMsjError();
				} else {
					StringBuffer msjFinal = new StringBuffer();
					msjFinal = new StringBuffer().append(
							this.sithinlet.getEtiquetaPanel("canvincnomcanmult","MSG_TODO_BIEN")).append("\n").append(
							this.sithinlet.getEtiquetaPanel("canvincnomcanmult","MSJ_VER_ERRORES"));
					
					String msj = msjFinal.toString();
					this.sithinlet.verMsjEmergente(msj);
				}
			} else {
				// With no errors and no VINCCORRECTA, no message is shown at all.
				if(indicadores.contains("VINCCORRECTA")){				
					this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canvincnomcanmult", "MSG_TODO_BIEN"));	
				}
			}
		} catch (Exception e) {
			// Any exception, including a failed cast on reply data, is logged and answered with
			// one generic message.
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
			this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canvincnomcanmult", "MENSAJE_ERROR_GRAL"));
		}
	}

	@Override
	public void limpiar() {
		// Resets the offer identifier panel, sets the document type back to "D" and moves focus to
		// the sequence field.
		DelIniConsuOfeCan ofe = new DelIniConsuOfeCan(this.sithinlet);
		ofe.iniciaProceso("canvincnomcanmult", "pnl0_AGR_OFE_IDE_OFE");
		this.sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC","D");
		this.sithinlet.iraComponente("CAM_OFE_NUM_SEC");
	}
	
	/**
	 * Handler for the add-demand dialog. It validates the document id, rejects duplicates, then
	 * closes the dialog and appends a row.
	 */
	public void rellenaTabla() {
		Map datos = this.sithinlet.recuperaPanel("pnl0_AGR_VINC_NOM_CAN_MULT");
		String tipDoc = (String) datos.get("CAM_PFS_TIP_DOC");
		String numDoc = (String) datos.get("CAM_PFS_NUM_DOC");
		String letDoc = (String) datos.get("CAM_PFS_LET_DOC");
		String tipoVin = new String();	
		// Created with an empty link type only to carry a validation error to the error button.
		InfoProceso ip = new InfoProceso("CAN", "VINCNOMMULTCAN", "", tipoVin, this.sithinlet.getTablasValores());;
		InfoError oInfoError = ip.getMapaMsgErrores();
		
		// All three document parts must be non-null; otherwise only a missing-id message is shown.
		if(null != tipDoc && null != numDoc && null != letDoc) {			
			//Validamos el NIF/NIE/DNI
			if(!UtilesPfs.validaIdPfs(this.sithinlet.getTablasValores(), tipDoc, 
					 numDoc, 
					 letDoc)) {
				//Ha habido errores de validacion de idPfs, salimos y mostramos error
				oInfoError.addError("CAM_ERR","ERDEM0060");
				// ERDEM0060 is added to the map and the map is placed in the process data before
				// the error button reads it.
				ip.addDatos(oInfoError);
				this.sithinlet.verBotonErrores("btnError", ip);
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "Se han producido errores de validación");
				}
				this.sithinlet.verMsjError();
				return;
			}
			
			//Comprobamos que no existe
			List dem = this.sithinlet.recuperaTabla("AGR_DEM_IDE_DEM");
			boolean existe = false;
			// A row counts as a duplicate only when type, number and letter all match; the loop
			// stops at the first match.
			for(int i=0;i<dem.size() && !existe;i++) {
				HashMap idDem = (HashMap) dem.get(i);
				if(tipDoc.equals((String)idDem.get("CAM_PFS_TIP_DOC")) &&
						numDoc.equals((String)idDem.get("CAM_PFS_NUM_DOC")) &&
						letDoc.equals((String)idDem.get("CAM_PFS_LET_DOC"))) {
					existe = true;
				}
			}
			if(existe) {
				//El id Demanda existe
				this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canvincnomcanmult", "MSJ_ID_REPETIDO"));
				return;
			}
			
			//Todo correcto, podemos añadir el Id Demanda
			this.sithinlet.cerrarDialogo("dlgcanagrdemidedem");
			
			// E.g. type D, number 123, letter X give "D-123-X".
			String idDem = tipDoc + "-" + numDoc + "-" + letDoc;
			datos.put("CAM_DEM_IDE_DEM", idDem);
			datos.put("CAM_PFS_TIP_DOC", tipDoc);
			datos.put("CAM_PFS_NUM_DOC", numDoc);
			datos.put("CAM_PFS_LET_DOC", letDoc);
			
			// The whole panel map becomes the row, so it also carries any other fields read from
			// the panel.
			this.sithinlet.addFilaTabla("AGR_DEM_IDE_DEM", datos);
		} else {
			this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canvincnomcanmult", "MSG_FALTA_ID_DEM"));
		}
		
	}
	
	public void rellenaDemandas() {
		// Takes a clone of the exchanged list and removes the entry after filling, so a later call
		// finds nothing left to load.
		List demandas = (List) this.sithinlet.getCloneIntercambio("DEMANDAS");
		this.sithinlet.rellenaTabla("AGR_DEM_IDE_DEM", demandas);
		this.sithinlet.delIntercambio("DEMANDAS");
	}
	
	public void cerrarDialogo() {
		this.sithinlet.cerrarDialogo("dlgcanagrdemidedem");
	}
	
	public void insertarDem() {
		this.sithinlet.abrirDialogo("dlgcanagrdemidedem");
		this.sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC","D");
		this.sithinlet.iraComponente("CAM_PFS_NUM_DOC");
	}
	
	/**
	 * Removes the table's selected row, as handled by SiThinlet.
	 */
	public void eliminarDem() {
		this.sithinlet.borrarFilaTabla("AGR_DEM_IDE_DEM");
	}
	
	/**
	 * Maps the panel name used in the label lookups above to its resource path.
	 */
	public static Map getPaneles(){
		Map toReturn=new HashMap();
		toReturn.put("canvincnomcanmult","can/canvincnomcanmult");
		return toReturn;
	}
	
	/**
	 * Maps the add-demand dialog name to its resource path.
	 */
	public static Map getDialogos(){
		Map toReturn=new HashMap();
		toReturn.put("dlgcanagrdemidedem","can/dialogos/dlgcanagrdemidedem");
		return toReturn;
	}
	
	
}
