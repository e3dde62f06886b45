/*
 * Drives a two-screen lookup of protected candidates for a job-seeker demand identified by
 * document type, number and letter. iniciaProcesoIni shows the identification form.
 * aceptarConsDemProtIni reads and checks the three identity fields and sends a
 * CONSULTALISTACANPROT request to "Emparejamiento" through the sithinlet. On success it hands the
 * returned demand and lists to iniciaProceso, which fills the result screen. mayusLetDocCons and
 * mayusNumDocCons adjust the letter and number fields in place.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.selnelor.can.ClConsuCanDemProt;
import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceDemanda;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoCandidato;
import net.obj.InfoDem;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

public class DelConsuCanDemProt  implements 
											InterfaceAcciones,
											InterfacePersonaFisica,
                                            InterfaceDemanda,
											InterfaceOferta,
											InterfaceGenericaEntidades,
                                            CtesReglasGlobal,
                                            InterfaceCan{

	/**
	 * Screen owner used for every form read, render, message and server call; set by the
	 * constructor.
	 */
	protected ClConsuCanDemProt sithinlet = null;
	/**
	 * Holds the request of the last query and, once answered, the server's reply.
	 */
	InfoProceso ip;
	InfoDem demanda;
	/**
	 * tip, num and let keep the values read by the last accepted query, even when a later check
	 * rejects them.
	 */
	String tip;
	String num;
	String let;
	ArrayList lCandidatos;
	
	public DelConsuCanDemProt(ClConsuCanDemProt st){
		sithinlet = st;
	}
	
	/**
	 * Inicia la consulta de candidats protegit per demanda
	 * de treball
	 * 
	 * */
	public void iniciaProcesoIni( String pantalla , String panel ) {  
		// Clears the frame before laying out the given screen.
		sithinlet.removeAll();
		InfoDem m_demanda = new InfoDem();
		// The form opens with document type "D" preset; focus then goes to the number field.
		m_demanda.put("CAM_PFS_TIP_DOC","D");
		sithinlet.formatearPantalla( pantalla );
		sithinlet.rellenaPanel( panel , m_demanda );
		sithinlet.iraComponente( "CAM_PFS_NUM_DOC" );
	}

	
	public void aceptarConsDemProtIni() {
		// Envia la petición de consulta de candidat protegit per demanda de treball
		if(sithinlet.validaCaducados("canconsucandemprotiden")){
			demanda = new InfoDem();
			ip = new InfoProceso( "CAN" , "CONSUCANDEM_PROTEGIT"  , "" , "CONSULTALISTACANPROT" ,sithinlet.getTablasValores());
			// petición de lista de protegits de demanda
			HashMap hsPantalla= (HashMap) sithinlet.recuperaPanel( "AGR_CONSU_DEM_PROT" ).get("AGR_CONSU_DEM_PROT");			
			// The request payload is a fresh local map that receives only the three identity
			// fields.
			InfoDem demanda = new InfoDem();
			// recuperaPanel returns a map keyed by group, so the field values come from the inner
			// AGR_CONSU_DEM_PROT map.
			tip = (String) hsPantalla.get( "CAM_PFS_TIP_DOC" );
			num = (String) hsPantalla.get( "CAM_PFS_NUM_DOC" );
			let = (String) hsPantalla.get( "CAM_PFS_LET_DOC" );
			
			//comprovamos que no tenemos ningun null
			if(tip==null || num ==null || let==null)
			{
				// Any missing part shows the incomplete-identification message and stops before
				// format checks or a server call.
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsucandemprotiden", "MENSAJE_ID_DEMANDA_INCOMPLETO"));
				return;
			}
			
			// Format check of type, number and letter against the value tables. On failure
			// ERDEM0060 is attached to ip so the error button and message show it, and nothing is
			// sent.
			if (!UtilesPfs.validaIdPfs(sithinlet.getTablasValores(),tip,num,let)) {
				ip.getMapaMsgErrores().addError("ERDEM0060");
				sithinlet.verBotonErrores("btnError",ip);
				sithinlet.verMsjError();
				return;
			}
			
			demanda.put( "CAM_PFS_TIP_DOC" , tip );
			demanda.put( "CAM_PFS_NUM_DOC" , num );
			demanda.put( "CAM_PFS_LET_DOC" , let );
			
			// The request carries a single data item, and the reply replaces ip.
			ip.addDatos(demanda);
			ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
			InfoError oInfoError = ip.getMapaMsgErrores();
			
			// A non-empty error map shows the errors and leaves the identification screen in
			// place.
			if(oInfoError != null && !oInfoError.isEmpty()){
				sithinlet.verBotonErrores("btnError",ip);
				sithinlet.verMsjError();
			}else{  
				// The reply is read by position: 0 is the demand, 1 the candidate list, and 2 the
				// list shown as the entity table.
				InfoDem dem = (InfoDem)ip.getDatos(0);
				ArrayList candidatos = (ArrayList)ip.getDatos(1);
				ArrayList etgCondEspe = (ArrayList)ip.getDatos(2);				
				//Añadimos un nuevo elemento que es el identificador de la oferta
				for (int i=0; i<candidatos.size(); i++) {
					InfoCandidato can = (InfoCandidato)candidatos.get(i);
					// Builds the offer id the result table sorts on; year 24, code 09 and sequence
					// 123 give "24-09-123", and a missing part is concatenated as "null".
					can.put("CAM_OFE_IDE_OFE", 
							can.get("CAM_OFE_ANO_REG") + "-" +
							can.get("CAM_OFE_COD_AUT") + "-" +
							can.get("CAM_OFE_NUM_SEC")
							);
				}
				iniciaProceso( ip , dem , candidatos , etgCondEspe );
				if (Debug.isMensajeEnabled())
				{
					Debug.mensaje(this,"Fin de consulta en cliente");
				}
				// Warnings or informational messages still open the error button, with the third
				// argument true, after the results are drawn.
				if((ip.getMapaMsgAdvertencias() != null && !ip.getMapaMsgAdvertencias().isEmpty()) || (ip.getMapaMsgInformativos() != null && !ip.getMapaMsgInformativos().isEmpty()))
					sithinlet.verBotonErrores("bt_error", ip, true);
			}
		}
	}
	
	public void limpiarConsDemProtIni() {
		// restaura el formulario
		sithinlet.limpiar("CAM_PFS_TIP_DOC" );
		sithinlet.limpiar("CAM_PFS_NUM_DOC" );
		sithinlet.limpiar("CAM_PFS_LET_DOC" );
		sithinlet.iraComponente("CAM_PFS_TIP_DOC");
	}
	
	/**
	 * Draws the result screen in order: format, fill and sort the candidate table, then the demand
	 * panel and the entity table.
	 */
	public void iniciaProceso( InfoProceso _oInfoProceso , InfoDem _oInfoDem, ArrayList _lCandidatos, ArrayList _lEntiGest) {
		//  Rellena la tabla de candidatos protegits de la demanda

		sithinlet.formatearPantalla( "canconsucandemprot" );

		if (Debug.isMensajeEnabled())
		{
			Debug.mensaje(this,"iniciaproceso");
		}

		// The sort on column 0 by CAM_OFE_IDE_OFE needs the key built in aceptarConsDemProtIni, so
		// candidates passed here must already carry it.
		sithinlet.rellenaTabla( "AGR_LISTA_CAN_PROT_DEM" , _lCandidatos );
		
		//ordenamos por id oferta
		sithinlet.ordenaTabla("AGR_LISTA_CAN_PROT_DEM",0,"CAM_OFE_IDE_OFE");
		
		// PNL con los datos de demanda
		sithinlet.rellenaPanel("pnl0_AGR_DEM_IDE_DEM",_oInfoDem );
		
		// rellena tabla de entidad gestora
		sithinlet.rellenaTabla( "AGR_LISTA_ETG_PROT_DEM" , _lEntiGest );
	}

	/**
	 * Métodos a utilizar por el delegado general  
	 * */
	 
	public void aceptar() {	 
		// Goes back to an empty identification form.
		iniciaProcesoIni("canconsucandemprotiden","pnl0_AGR_OFE_IDE_OFE" );
   	}


	public void salir(){
		sithinlet.cerrarFrame();
	}

	//Estos métodos serán genéricos
	public static Map getPaneles(){
		// Maps screen names to their layout paths for both screens of this flow; getDialogos
		// returns an empty map.
		Map toReturn = new HashMap();
		toReturn.put("canconsucandemprotiden", "can/canconsucandemprotiden");
		toReturn.put("canconsucandemprot", "can/canconsucandemprot");
		return toReturn;
	}
   
	public static Map getDialogos(){
		Map toReturn = new HashMap();

		return toReturn;
	}
	
	// Convierte a mayusculas la letra del documento de identidad
	public void mayusLetDocCons() {
		if (Debug.isMensajeEnabled())
		{
			Debug.mensaje(this,"Estamos en mayusLetDocConsProtegit()");
		}

		

		// The letter is read back and rewritten in uppercase only when the field holds a value, so
		// an empty field is left untouched.
		if (sithinlet.estaInformado("CAM_PFS_LET_DOC")) {
			if (Debug.isMensajeEnabled())
			{
				Debug.mensaje(this,"El componente esta informado");
			}

			sithinlet.rellena("CAM_PFS_LET_DOC" , ((String)sithinlet.recupera("CAM_PFS_LET_DOC")).toUpperCase());
		}
	}
	
	// Condiciona el campo del numero de documento segun el tipo de documento
	public void mayusNumDocCons() {
		if (Debug.isMensajeEnabled())
		{
			Debug.mensaje(this,"Estamos en mayusNumDocConsProtegit()");
		}

		

		if (sithinlet.estaInformado("CAM_PFS_NUM_DOC")) {
			if (Debug.isMensajeEnabled())
			{
				Debug.mensaje(this,"El componente esta informado");
			}

			String sTipo = (String)sithinlet.recupera("CAM_PFS_TIP_DOC");
			
			// A missing type becomes the empty string before DelCondicionaPfs conditions the
			// number field for that type.
			sTipo = (sTipo==null?"":sTipo);
			
			new DelCondicionaPfs(sithinlet).condicionaNumeroDocumentoIdentidad(sTipo,"CAM_PFS_NUM_DOC");
		}
	}
	
}
