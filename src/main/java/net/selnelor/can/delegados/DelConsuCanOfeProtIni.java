/*
 * Runs the identification step of the protected-candidate query by job offer. iniciaProceso shows
 * the form with the community code and current year preset. aceptarConsOfeProt reads the three
 * offer key fields and sends a CONSULTALISTACANPROT request to "Emparejamiento". It then passes
 * the returned offer and its candidates to the DelConsuCanOfeProt delegate, which must already be
 * in misDelegados. codAut, anyo and numSec keep the last values read from the form.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoDem;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

public class DelConsuCanOfeProtIni implements 
											InterfaceAcciones,
                                            InterfaceOferta,
											InterfacePersonaFisica,
											InterfaceGenericaEntidades ,
                                            CtesReglasGlobal,
                                            InterfaceCan{
	
	/**
	 * Screen owner set by the constructor; it provides the misDelegados map used to reach the
	 * result delegate.
	 */
	protected SiThinlet sithinlet = null;
	InfoDem demanda;
	InfoOfe oferta;
	InfoProceso ip;
	
	String codAut;
	String anyo;
	String numSec;
	
	public DelConsuCanOfeProtIni(SiThinlet st){
		sithinlet = st;
	}
	
	/**
	 * Inicia la consulta de candidats protegit per oferta
	 * de treball
	 * 
	 * */
	public void iniciaProceso( String pantalla , String panel ) {  
		sithinlet.removeAll();
		InfoOfe m_oferta = new InfoOfe();
		// Defaults are loaded before formatting; focus goes to the sequence number because code
		// and year are already filled.
		cargaValoresDefecto( m_oferta );		
		sithinlet.formatearPantalla( pantalla );
		sithinlet.rellenaPanel( panel , m_oferta );
		sithinlet.iraComponente( "CAM_OFE_NUM_SEC" );
	}
	
	public void aceptarConsOfeProt(){
		// Envia la petición de consulta de candidat protegit per oferta de treball
		if(sithinlet.validaCaducados("AGR_CONSU_OFE_PROT")){
			oferta = new InfoOfe();
			// The three fields start empty and are then overwritten by the form values, which may
			// be null.
			codAut = new String();
			anyo = new String();
			numSec = new String();
			ip = new InfoProceso( "CAN" , "CONSUCANOFE_PROTEGIT"  , "" , "CONSULTALISTACANPROT" ,
					   			  sithinlet.getTablasValores());
			InfoError oInfoError = ip.getMapaMsgErrores();
			// petición de lista de candidats protegits
			HashMap hsPantalla= (HashMap) sithinlet.recuperaPanel( "AGR_CONSU_OFE_PROT" );

			// recuperaPanel returns a map keyed by group, so the field values sit in the inner
			// AGR_CONSU_OFE_PROT map.
			HashMap hsConsProt = (HashMap)hsPantalla.get("AGR_CONSU_OFE_PROT");
			InfoOfe oferta = new InfoOfe();
			codAut = (String) hsConsProt.get( "CAM_OFE_COD_AUT" );
			anyo = (String) hsConsProt.get( "CAM_OFE_ANO_REG" );
			numSec = (String) hsConsProt.get( "CAM_OFE_NUM_SEC" );
			
			//comprovamos que no tenemos ningun null
			if(codAut==null || anyo ==null|| numSec==null)
			{
				// Any missing key part shows the incomplete-offer message and stops before any
				// server call.
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canconsucanofeprotiden", "MENSAJE_ID_OFERTA_INCOMPLETO"));
				return;
			}
			
			oferta.put( "CAM_OFE_COD_AUT" , codAut );
			oferta.put( "CAM_OFE_ANO_REG" , anyo );
			oferta.put( "CAM_OFE_NUM_SEC" , numSec );
			
			ip.addDatos(oferta);
			ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
			oInfoError = ip.getMapaMsgErrores();
			// A non-empty error map shows the errors and leaves the identification form in place.
			if(oInfoError != null && !oInfoError.isEmpty()){
				sithinlet.verBotonErrores("btnError",ip);
				sithinlet.verMsjError();
			}else{
				if (Debug.isMensajeEnabled())
				{
					Debug.mensaje(this,"Petición procesada de consulta candidat protegit per oferta");
				}

				if (Debug.isMensajeEnabled())
				{
					Debug.mensaje(this,"ip",ip);
				}

				InfoOfe ofe = (InfoOfe) ip.getDatos(0);
				// Element 0 of the reply is the offer and every later element is one candidate.
				// The list is copied before the offer is removed, so ip's own list keeps it.
				List datosServ = ip.getDatos();
				List datosServAux = new ArrayList();
				datosServAux.addAll(datosServ);
				// el primer elemento es la oferta, el resto son candidatos
				datosServAux.remove(0);
				ArrayList candidatos = new ArrayList();
				for(int i=0;i<datosServAux.size();i++){
					InfoCandidato can = (InfoCandidato)datosServAux.get(i);
                    // Builds the demand id the result table sorts on; type D, number 123 and
                    // letter X give "D-123-X".
                    can.put("CAM_CAN_ID_DEM",(String)can.get("CAM_PFS_TIP_DOC")+"-"+
                                                     (String)can.get("CAM_PFS_NUM_DOC")+"-"+
                                                     (String)can.get("CAM_PFS_LET_DOC"));
					candidatos.add(can);
				}
				((DelConsuCanOfeProt)sithinlet.misDelegados.get("DelConsuCanOfeProt")).iniciaProceso(ip,ofe,candidatos);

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

	/**
	 * Only the sequence number is cleared; the preset community code and year stay.
	 */
	public void limpiarConsOfeProt() {
		// restaura el formulario
		sithinlet.limpiar("CAM_OFE_NUM_SEC" );
		sithinlet.iraComponente("CAM_OFE_NUM_SEC");
	}

	//Estos métodos serán genéricos
	public static Map getPaneles(){
		Map toReturn = new HashMap();
		toReturn.put("canconsucanofeprotiden", "can/canconsucanofeprotiden");
		return toReturn;
	}
   
	public static Map getDialogos(){
		Map toReturn = new HashMap();

		return toReturn;
	}

   /**
    * Cargar los campos de año ACTUAL y código de comunidad
    *  por defecto
    * */
   protected void cargaValoresDefecto( HashMap datosPantalla ) {
   	// If any exception occurs, both defaults fall back to empty strings. A missing property alone
   	// raises none: getProperty returns null and that null is stored.
   	String pAno = null;
   	String pComunidad = null;
   	
   	try {		
   		pComunidad= System.getProperty("sicas.codigo.comunidad");
   		// The year comes from the server date, not the local clock.
   		Fecha fecha = new Fecha(sithinlet.fechaServidor);
		pAno= String.valueOf(fecha.getAgno());		
		} 
   	catch (Exception ex){
   		pAno= "";   		
   		pComunidad = "";   		
		} 
		datosPantalla.put( "CAM_OFE_COD_AUT", pComunidad);			
		datosPantalla.put( "CAM_OFE_ANO_REG", pAno);		
	}   
 
}
