/*
 * Runs the demand query by identifier from Candidaturas. The no-argument aceptar reads the
 * "demconsdemaiden" panel and passes it to aceptar(HashMap). That method validates the fields,
 * wraps them in an InfoPfs, and sends a CONSDEMFROMCAN request to "Emparejamiento". It keeps the
 * server date, and when the response points to DEM/demconsdema it registers a fresh
 * DelConsultarPorIdentificador and starts it. Errors are shown after that hand-off.
 */
package net.selnelor.can.delegados;

import java.util.HashMap;

import net.selnelor.dem.delegados.DelConsultarPorIdentificador;
import net.selnelor.dem.delegados.DelConsultarPorIdentificadorIden;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoDem;
import net.obj.InfoError;
import net.obj.InfoPfs;
import net.obj.InfoProceso;

/**
 * Delegado de la consulta de demanda por identificador invocada desde Candidaturas
 */

public class DelConsultarPorIdentificadorIdenFromCan extends DelConsultarPorIdentificadorIden  {

	SiThinlet m_siThinlet = null;
	/**
	 * Holds the server date from the last processed response. It stays null until a query succeeds
	 * and is overwritten by each later one.
	 */
	String m_fechaSistema = null;


	/**
	 * ( tipo SiThinlet ),inicializamos m_siThinlet a _st
	 */
	public DelConsultarPorIdentificadorIdenFromCan(SiThinlet _st) {
		super(_st);
		m_siThinlet = _st;
	}


	/**
	 * método que recupera el panel del formulario en hPantalla y lo pasa a aceptar(HashMap)
	 */
	public void aceptar() {
		HashMap hPantalla = m_siThinlet.recuperaPanel("demconsdemaiden");
		aceptar(hPantalla);
	}


	/**
	 *  método que valida los datos de hPantalla y lanza la consulta de la demanda
	 * @param hPantalla( tipo HashMap )
	 */
	public void aceptar(HashMap hPantalla) {

		InfoProceso ip = null;
		try{
			// Created before validation so that both the validation failure path and the exception
			// path can attach error messages to it.
			ip = new InfoProceso("CAN", "CONSDEMFROMCAN", "", "CONSULTA",m_siThinlet.getTablasValores());
			InfoError oInfoError = ip.getMapaMsgErrores();
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Infoproceso creado");

			// On failure, ERDEM0060 is added under CAM_ERR, the error map itself is added as
			// request data, and no request is sent.
			if (!validaPantalla(ip,hPantalla)){

				oInfoError.addError("CAM_ERR", "ERDEM0060");

				ip.addDatos(oInfoError);

				m_siThinlet.verBotonErrores("btnERROR", ip);
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Se han producido errores de validaci\u00f3n");
				m_siThinlet.verMsjError();

			}else{

				InfoPfs oInfoPfs = new InfoPfs();

				// Every panel field is copied into the InfoPfs unchanged and sent under the key
				// "infoPfs".
				oInfoPfs.putAll(hPantalla);

				HashMap hDatosPantalla = new HashMap();
				hDatosPantalla.put("infoPfs",oInfoPfs);

				ip.addDatos(hDatosPantalla);

				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Voy a procesar consulta");

				boolean validado = ip.getValidado();
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"validado:" + validado);
				// The same pattern applies: save the validated flag, force it to true for the
				// request, and restore it on the returned InfoProceso.
				ip.setValidado(true);

				ip = (InfoProceso) m_siThinlet.procesarPeticion(ip,"Emparejamiento");

				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Petici\u00f3n procesada de consulta de demanda");

				ip.setValidado(validado);

				m_fechaSistema = ip.getFechaServidor();

				HashMap hDatosConsulta = (HashMap)ip.getDatos(0);
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Consulta 0");
				oInfoPfs = (InfoPfs)hDatosConsulta.get("infoPfs");
				InfoDem oInfoDem = (InfoDem)hDatosConsulta.get("infoDem");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"InfoDem: ",oInfoDem.toString());
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"FechaSistema: ",m_fechaSistema);
				String moduloDest = (String)hDatosConsulta.get("moduloDest");
				String accionDest = (String)hDatosConsulta.get("accionDest");



				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"*** el moduloDest es = ",moduloDest);
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"*** el moduloAccc es = ",accionDest);

				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La acci\u00f3n de proceso deber ser ","CONSULTAR_POR_IDENTIFICADOR");

				// A null moduloDest throws here, as does a null accionDest when the module is DEM,
				// and the catch block then adds ERDEM0002. Both comparisons ignore case.
				if ((moduloDest.equalsIgnoreCase("DEM")) && accionDest.equalsIgnoreCase("demconsdema")){

					// Each matching response replaces any delegate stored under this key, so the
					// consultation always starts from a new instance bound to this applet.
					m_siThinlet.misDelegados.put("DelConsultarPorIdentificador", new DelConsultarPorIdentificador(m_siThinlet));
					((DelConsultarPorIdentificador)m_siThinlet.misDelegados.get("DelConsultarPorIdentificador")).iniciaProceso(ip,oInfoDem,oInfoPfs,m_fechaSistema);

				}

				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Despues del if de salida");

				// Errors are checked after the hand-off, so the destination screen is already set
				// up when the error message appears.
				if (m_siThinlet.verBotonErrores("btnERROR", ip)) {
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Se han producido errores de validaci\u00f3n");
					m_siThinlet.verMsjError();

				}

				if (m_siThinlet.validaCaducados("demconsdema",false));
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Consulta final");
			}

		}catch(Exception e){

			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Se ha producido una excepci\u00f3n en el infoproceso");
			// ip is null only if the InfoProceso constructor itself failed, and in that case
			// nothing is shown to the user.
			if (ip != null) {
				ip.getMapaMsgErrores().addError("ERDEM0002");
				m_siThinlet.verBotonErrores("btnERROR", ip);
				m_siThinlet.verMsjError();
			}

		}
	}

}
