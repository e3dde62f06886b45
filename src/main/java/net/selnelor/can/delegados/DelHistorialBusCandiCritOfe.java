/*
 * Provides the offer criteria search for the candidate search history by extending DelConsultaCrit
 * and supplying the request keys, the initial list values and the server call that the base search
 * uses. When a search finishes, the chosen offer is sent to the server under "MOSTRARHISTORIAL",
 * and the offer it returns is passed to a single DelHistorialBusCandiOfe held in misDelegados.
 * Going back reuses DelHistorialBusCandiIdenOfe in the same way.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.ofe.delegados.DelConsultaCrit;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

public class DelHistorialBusCandiCritOfe extends DelConsultaCrit {

	public DelHistorialBusCandiCritOfe(SiThinlet st){
		super(st);
	}
	
	/*********************************************************************************
	 * Termina el proceso de consulta: buscamos la oferta y abrimos DelHistorialBusCandiOfe
	 * con la oferta recuperada para que se muestre su historial.
	 * 
	 *********************************************************************************/
	protected void finalizarConsultaCriterios(InfoOfe oInfoOfe){
		
		SiThinlet sithinlet = getSiThinlet();
		
		// llamo al servlet para obtener la Oferta.
		InfoProceso ip = new InfoProceso("CAN", "CONSULTA_HIST_BUSQ_CANDID_OFE", "",
					"MOSTRARHISTORIAL", sithinlet.getTablasValores());

		// The offer is wrapped in a map under "infoOfe", and the reply is read back from the same
		// key in the first data element.
		Map hDatosPantalla = new HashMap();
		hDatosPantalla.put("infoOfe", oInfoOfe);
		ip.addDatos(hDatosPantalla);
		
		ip = (InfoProceso)getProcesarServlet(ip);
		
		// A false return from verBotonErrores is taken as no errors. Otherwise verMsjError is
		// called and no screen is opened.
		if (!sithinlet.verBotonErrores("btnERROR", ip)){
	
			// Recuperamos los datos de pantalla
			hDatosPantalla = (HashMap)ip.getDatos(0);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Los datos recuperados son: ", hDatosPantalla);
			
			// This offer comes from the server reply rather than from the search result, so the
			// history screen gets whatever data the server filled in.
			InfoOfe oInfoOfePantalla = (InfoOfe)hDatosPantalla.get("infoOfe");
			
			// Una unica instancia de DelHistorialBusCandiOfe compartida en misDelegados
			if ((DelHistorialBusCandiOfe)sithinlet.misDelegados.get("DelHistorialBusCandiOfe") == null)
	    		sithinlet.misDelegados.put("DelHistorialBusCandiOfe", new DelHistorialBusCandiOfe(sithinlet));
			
	    	((DelHistorialBusCandiOfe)sithinlet.misDelegados.get("DelHistorialBusCandiOfe")).iniciaProcesoPantalla(oInfoOfePantalla);
		} else {
			sithinlet.verMsjError();
		}
		
	}
	

	/**
	 * Sent under "CONSULTACRITERIOS" with the same module and process names as the history
	 * request.
	 */
	protected InfoProceso getInfoProcesoConsultaCriterios(){
		return new InfoProceso("CAN", "CONSULTA_HIST_BUSQ_CANDID_OFE", "",
							"CONSULTACRITERIOS", sithinlet.getTablasValores());
	}

	protected void setCondicionesIniciales(){
		
		SiThinlet sithinlet = getSiThinlet ();
		
		//rellenar los datos  Situacion oferta
		List alSit = new ArrayList();
		alSit.add("01");
		alSit.add("02");
		alSit.add("03");
		alSit.add("04");
		alSit.add("05");
		alSit.add("06");
		alSit.add("07");
		alSit.add("08");
		alSit.add("09");
		alSit.add("10");
		
		// This call fills the offer situation list shown on screen.
		inicializarListaSituacionesOferta ();
	}

	protected void cargaValoresDefecto(HashMap datosPantalla){
		// Ninguno
	}

	/**
	 * Vuelve a la pantalla de identificacion de la oferta.
	 */
	protected void vuelvePantallaAnterior(){
		// Creates the identification delegate once and stores it in misDelegados, so later returns
		// reuse the same instance and its state.
		if ((DelHistorialBusCandiIdenOfe)getSiThinlet().misDelegados.get("DelHistorialBusCandiIdenOfe") == null)
        	getSiThinlet().misDelegados.put("DelHistorialBusCandiIdenOfe", new DelHistorialBusCandiIdenOfe(getSiThinlet()));
        	
        ((DelHistorialBusCandiIdenOfe)getSiThinlet().misDelegados.get("DelHistorialBusCandiIdenOfe")).iniciaProceso();
	}

	/**
	 * Every server request from this class goes through this method to the "Emparejamiento"
	 * service.
	 */
	protected InfoProceso getProcesarServlet(InfoProceso ip){
		return (InfoProceso)getSiThinlet().procesarPeticion(ip, "Emparejamiento");
	}
	
	protected String getNombreGeneralProceso(){
		return "canhistbuscan";
	}
	
	private void inicializarListaSituacionesOferta (){
		List arSituacionesOferta = new ArrayList ();
		arSituacionesOferta.add("03");
		arSituacionesOferta.add("04");
		arSituacionesOferta.add("05");
		arSituacionesOferta.add("06");
		arSituacionesOferta.add("07");
		arSituacionesOferta.add("08");
		arSituacionesOferta.add("09");
		arSituacionesOferta.add("10");
		// Fills the CAM_OFE_COD_SIT_OFE list with the eight codes "03" to "10".
		getSiThinlet().rellenaLista("CAM_OFE_COD_SIT_OFE", arSituacionesOferta);
	}

}
