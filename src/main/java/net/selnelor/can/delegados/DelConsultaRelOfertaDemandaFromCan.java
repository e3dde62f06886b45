/*
 * Queries the offer-demand relations of one person from the candidacy side. realizaConsulta builds
 * a filter from the document type, number and letter, stores it in the applet exchange under
 * "filtroRelOfeDem", and sends it to the "Emparejamiento" service. It then hands the response to
 * continuarFlujo, which routes on the destination module and action the server returns. After
 * routing, any warning or informative messages are shown. The filter map is the same object held
 * in the exchange, sent in the request and passed to continuarFlujo.
 */
package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.dem.delegados.DelConsultaRelOfertaDemanda;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoDem;
import net.obj.InfoList;
import net.obj.InfoPfs;
import net.obj.InfoProceso;

/**
 * Clase que realiza desde Candidaturas la consulta de la relación oferta-demanda
 * de una persona, valida la respuesta del servidor y muestra los mensajes devueltos
 */ 

public class DelConsultaRelOfertaDemandaFromCan extends DelConsultaRelOfertaDemanda{
	
	/** 
	 * Atributo de la clase SiThinlet
	 */
	SiThinlet m_siThinlet = null;
	
	/** 
	 * Constructor de la clase  
	 * @param st(tipo de la clase SiThinlet)
	 */
	public DelConsultaRelOfertaDemandaFromCan(SiThinlet st) {
		super(st);
		// This class keeps its own reference, and every server call and screen action below goes
		// through it.
		m_siThinlet = st;
	}
	
	/**
	 * Consulta las relaciones oferta-demanda de la persona identificada por su documento
	 * @param idDem(tipo HashMap)
	 */
	public  void realizaConsulta(HashMap idDem) {
		// Declared outside the try block so the catch can attach an error. If the failure happens
		// before the InfoProceso exists, it is only logged.
		InfoProceso ip = null;
		Map mPantalla = new HashMap();
		try{		
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this,"realizaConsulta1");
			}
			
			// Only the three document fields take values from idDem, and a key missing there also
			// becomes null. The region, date range and situation keys are sent with null values.
			mPantalla.put("CAM_SCC_ETG_COD_REG",null);
			mPantalla.put("CAM_DEM_FEC_INI_RAN",null);
			mPantalla.put("CAM_PFS_TIP_DOC", idDem.get("CAM_PFS_TIP_DOC"));
			mPantalla.put("CAM_SCC_CAN_RES_SIT",null);
			mPantalla.put("CAM_DEM_FEC_FIN_RAN",null);
			mPantalla.put("CAM_PFS_NUM_DOC", idDem.get("CAM_PFS_NUM_DOC"));
			mPantalla.put("CAM_SCC_CAN_TIP_SIT",null);
			mPantalla.put("CAM_PFS_LET_DOC", idDem.get("CAM_PFS_LET_DOC"));
			
			mPantalla.put("AUT","S");
			mPantalla.put("EST","N");
			
			ip = new InfoProceso("CAN",
					"CONSU_RODDEMFROMCAN",
					"",
					"CONSULTAR_OFERTA_DEMANDA",
					m_siThinlet.getTablasValores()
			);
			
			// mFiltro is a shallow copy of mPantalla. It is stored in the exchange, wrapped under
			// the same key in the request, and handed to continuarFlujo.
			Map mFiltro = new HashMap();
			mFiltro.putAll(mPantalla);
			
			m_siThinlet.setIntercambio("filtroRelOfeDem",mFiltro);
			
			Map mDatosSolicitud = new HashMap();
			mDatosSolicitud.put("filtroRelOfeDem",mFiltro);
			ip.addDatos(mDatosSolicitud);
			
			// The original validated flag is saved, forced to true for the request, and restored
			// at the next step on the InfoProceso returned by the server.
			boolean validado = ip.getValidado();
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"validado:" + validado);
			ip.setValidado(true);
					
			// The response replaces ip, so everything below reads the server's InfoProceso.
			ip = (InfoProceso) m_siThinlet.procesarPeticion(ip,"Emparejamiento");	
			
			ip.setValidado(validado);
			if (m_siThinlet.verBotonErrores("btnError", ip)) {
				if (Debug.isWarningEnabled()) Debug.warning(this, "Errores en servidor");
				m_siThinlet.verMsjError();
			}
			
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this,"Datos obtenidos del servidor",ip);
			}
			
			continuarFlujo(ip,mFiltro);
			// Messages are shown only when either map is non-null and has at least one entry.
			if( (ip.getMapaMsgAdvertencias() != null && !ip.getMapaMsgAdvertencias().isEmpty())
					|| (ip.getMapaMsgInformativos()!= null && !ip.getMapaMsgInformativos().isEmpty())) {
				m_siThinlet.verBotonErrores("btnERROR", ip, true);
			}
			
		} catch (Exception e) {	
			if (Debug.isErrorEnabled()) Debug.error(this,e, "aceptar(). Excepci\u00f3n.\n mPantalla:" + mPantalla);
			if (ip !=null) {
				ip.getMapaMsgErrores().addError("ERDEM0002");
				if (m_siThinlet.verBotonErrores("btnError", ip)) {
					m_siThinlet.verMsjError();
				}			
			}
		}
	}
	
	/**
	 * Método para continuar el flujo según el módulo y la acción de destino devueltos por el servidor
	 * @param ip(tipo InfoProceso)
	 * @param mFiltro(tipo Map)
	 * @return  boolean
	 */
	protected boolean continuarFlujo(InfoProceso ip, Map mFiltro) {
		// The response must be a map at data index 0. Any missing key simply yields null, which is
		// passed on to iniciaProceso.
		Map mDatosRespuesta = (Map)ip.getDatos(0);
		
		InfoDem oInfoDem = (InfoDem) mDatosRespuesta.get("infoDem");
		InfoPfs oInfoPfs = (InfoPfs) mDatosRespuesta.get("infoPfs");
		InfoList listaRelOfeDem = (InfoList) mDatosRespuesta.get("listaRelOfeDem");
		InfoList listaOfe = (InfoList) mDatosRespuesta.get("listaOfe");
		String sModuloDest = (String)mDatosRespuesta.get("moduloDest");
		String sAccionDest = (String)mDatosRespuesta.get("accionDest");
		
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Info. Dem",oInfoDem);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Info. Pfs",oInfoPfs);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Lista Rel. Ofe. Dem.",listaRelOfeDem);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Lista Ofe.",listaOfe);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Modulo dest.",sModuloDest);
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Pantalla dest.",sAccionDest);
		
		// Errors are shown before routing, and routing still goes ahead afterwards.
		if (m_siThinlet.verBotonErrores("btnError", ip)) {
			m_siThinlet.verMsjError();
		}
		
		
		// Example: module "dem" with action "DemConsRelOfeDem" matches without regard to case, so
		// it calls iniciaProceso and returns true. Action "demconsrelofedemiden" returns true with
		// no action. Any other pair, or a null value, returns false.
		if (sModuloDest!=null && sAccionDest!=null) {
			if (sModuloDest.equalsIgnoreCase("DEM")) {
				if (sAccionDest.equalsIgnoreCase("demconsrelofedem")) {
					iniciaProceso(ip,oInfoDem,oInfoPfs,listaRelOfeDem,listaOfe,mFiltro);
					return true;
				}
				if (sAccionDest.equalsIgnoreCase("demconsrelofedemiden")) {
					return true;
				}
			}
		} else {
			return false;
		}
		
		return false;
	}
	
}
