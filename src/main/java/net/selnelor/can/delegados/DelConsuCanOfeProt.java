/*
 * Shows the result screen of the protected-candidate query by job offer and serves the actions on
 * it. iniciaProceso receives the offer and candidate list and stores them in oferta and
 * lCandidatos, so a later call with nulls redraws the previous ones. dadesContacteColProt asks the
 * server for the entity data of the single selected candidate and shows it in a dialog. aceptar
 * returns to the identification screen through a delegate kept in the sithinlet's misDelegados
 * map.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClConsuCanOfeProt;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

public class DelConsuCanOfeProt implements 
											InterfaceAcciones,
                                            InterfaceOferta,
											InterfacePersonaFisica,
											InterfaceGenericaEntidades ,
                                            CtesReglasGlobal,
                                            InterfaceCan{
	
	protected ClConsuCanOfeProt sithinlet = null;
	InfoOfe oferta;
	ArrayList lCandidatos;
	
	public DelConsuCanOfeProt(ClConsuCanOfeProt st){
		sithinlet = st;
	}
	
	/**
	 * Inicia la consulta de candidats protegit per oferta
	 * de treball
	 * 
	 * */
	public void iniciaProceso( InfoProceso _oInfoProceso , InfoOfe _oInfoOfe, ArrayList _lCandidatos ) {  
		sithinlet.formatearPantalla( "canconsucanofeprot" );

		if (Debug.isMensajeEnabled())
		{
			Debug.mensaje(this,"iniciaproceso");
		}

		// A null argument keeps the stored offer or list, so the screen can be redrawn from the
		// last query.
		if( _oInfoOfe != null ) {
			oferta = _oInfoOfe;
		}
		if (Debug.isMensajeEnabled())
		{
			Debug.mensaje(this,"oferta --> ",oferta);
		}

		if( _lCandidatos != null ) {
			lCandidatos = _lCandidatos ;
		}
		if (Debug.isMensajeEnabled())
		{
			Debug.mensaje(this,"lCandidatos --> ",lCandidatos);
		}

		// Candidates are then sorted on column 0 by CAM_CAN_ID_DEM, the key DelConsuCanOfeProtIni
		// builds for each one.
		sithinlet.rellenaTabla( "AGR_LISTA_CAN_PROT_OFE" , lCandidatos );
		
		//ordenamos
		sithinlet.ordenaTabla("AGR_LISTA_CAN_PROT_OFE",0,"CAM_CAN_ID_DEM");

		// PNL con los datos de la oferta
		sithinlet.rellenaPanel("pnl0_AGR_OFE_IDE_OFE",oferta );
	}
	
	public void aceptar() {	 
		
		// misDelegados caches one delegate per name: the identification delegate is created only
		// on the first visit and reused afterwards, so its fields carry over between visits.
		Map aux = sithinlet.misDelegados;
		if(!aux.containsKey("DelConsuCanOfeProtIni")){
			aux.put("DelConsuCanOfeProtIni", new DelConsuCanOfeProtIni(sithinlet));
		}

		((DelConsuCanOfeProtIni)sithinlet.misDelegados.get("DelConsuCanOfeProtIni")).iniciaProceso("canconsucanofeprotiden","pnl0_AGR_OFE_IDE_OFE" );
   	}


	public void salir(){
		sithinlet.cerrarFrame();
	}


    public void dadesContacteColProt(){
    try{
        if (Debug.isMensajeEnabled())
        {
            Debug.mensaje(this,"dadesContacteColProt");
        }
        List canSel = new ArrayList();
        // candidatos seleccionados en la tabla
        canSel= sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_PROT_OFE");
        InfoProceso ip;
        // With exactly one selection, the dialog opens before the request, so it appears even if
        // the server returns errors.
        if (canSel != null && canSel.size() == 1) {
        	sithinlet.abrirDialogo("dlg_canconsucanofeetgprot");
             InfoCandidato can = (InfoCandidato)canSel.get(0);
             if (Debug.isMensajeEnabled())
             {
                 Debug.mensaje(this,"CANDIDATO:::-->",can);
            }

                        
            // The selected candidate is sent as the only data item. On success, the first returned
            // map is merged into it with putAll.
            ip = new InfoProceso( "CAN" , "CONSUCANOFE_PROTEGIT"  , "" , "CONSULTAETGSPROT" ,
					        sithinlet.getTablasValores());
			ip.addDatos(can);
            ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
            if (Debug.isMensajeEnabled())
            {
                Debug.mensaje(this,"Hemos vuelto del servidor");
            }

            InfoError mapaMsgErrores = ip.getMapaMsgErrores();
            if( mapaMsgErrores.isEmpty() ) {
                can.putAll((HashMap)ip.getDatos(0));
            } else {
                sithinlet.verBotonErrores( "btnError", ip );
                sithinlet.verMsjError();
            }
			// The panel is filled from the candidate in both outcomes; on error it shows only the
			// candidate's own fields.
			sithinlet.rellenaPanel( "pnl0_DADES_ENT_GES" , can );
        } 
        // More than one selection or none shows a prompt instead; a null list shows nothing.
        if (canSel != null && canSel.size() > 1 ) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsucanofeprot", "MENSAJE_SEL_SOLO_UN_CAN") );
        }
        if (canSel != null && canSel.size() == 0) {
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsucanofeprot", "MENSAJE_SEL_UN_CAN") );
        }
        
	
    }catch(Exception e){
		// Any exception, including a failed cast, is only logged, and only when error logging is
		// on; the user sees no message.
		if(Debug.isErrorEnabled()){
			Debug.error(this,e);
		}
    }
}

	/**
	 * Closes the frame, as salir does.
	 */
	public  void salirConsEtgProt (){
		sithinlet.cerrarFrame();
	}
	
	//Estos métodos serán genéricos
	public static Map getPaneles(){
		Map toReturn = new HashMap();
		toReturn.put("canconsucanofeprot", "can/canconsucanofeprot");
		return toReturn;
	}
   
	public static Map getDialogos(){
		Map toReturn = new HashMap();

		// Registers the entity-data dialog opened by dadesContacteColProt.
		toReturn.put("dlg_canconsucanofeetgprot", "can/dialogos/dlg_canconsucanofeetgprot");

		return toReturn;
	}
}
