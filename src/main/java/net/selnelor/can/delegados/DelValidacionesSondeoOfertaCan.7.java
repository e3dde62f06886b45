package net.selnelor.can.delegados;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selnelor.can.ClEmpaEstatalCan;
import net.selnelor.can.ClSondeoEstatalAbiertoCan;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoProceso;
import net.util.SicasException;

// Validaciones de datos de desempleo, criterios de busqueda de candidatos y nivel formativo
// de una oferta; cada comprobacion fallida anade un mensaje de error a la informacion del proceso.
public class DelValidacionesSondeoOfertaCan
	implements InterfaceGenericaEntidades, InterfaceSoli{


	public boolean validaDatosDesempleo(InterfaceInfoProceso ip, SiThinlet sithinlet,  String tipoPrestacion, String tiempoRestante, String numDiasMinimo, String numDiasMaximo, String fechaDesde, String fechaUltimaInscripcion, String demandaPrimerEmpleo, String tiempoTrabajado, String numDiasMinInscripcion, String numDiasMaxInscripcion){

		boolean isOK = true;
		int diaMin,diaMax,diaMinIns,diaMaxIns;
		Fecha fecha1, fecha2;

		InterfaceTV oTV = sithinlet.getTablasValores();

		//tipoPrestacion
		if (tipoPrestacion!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TIPRESOF",tipoPrestacion,"CAM_SOL_PRE_COD")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_PRE_COD","EROFE0003");
			    isOK = false;
		    }

		//demandaPrimerEmpleo
		if (demandaPrimerEmpleo!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",demandaPrimerEmpleo,"CAM_SOL_CCAA_OFE_DEM_PRI")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_DEM_PRI","EROFE0003");
			    isOK = false;
		    }

		//tiempoTrabajado
		if (tiempoTrabajado!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TIEMTRABA",tiempoTrabajado,"CAM_SOL_CCAA_OFE_TMP_TRA")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_TRA","EROFE0003");
			    isOK = false;
		    }

		//Si no hay tipoPrestacion no debe haber tiempoRestante
		if (tiempoRestante !=null && tipoPrestacion==null){
			ip.getMapaMsgErrores().addError("CAM_SOL_TIE_RES_PRE","EROFE0016");
			isOK = false;
		}

		// numDiasMinimo no puede ser mayor que numDiasMaximo
		if (numDiasMaximo!=null && numDiasMinimo!=null){
			diaMin = Integer.parseInt(numDiasMinimo);
			diaMax = Integer.parseInt(numDiasMaximo);
			if (diaMin>diaMax){
				ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_NUM_DPD_MAX","EROFE0044");
				isOK = false;
			}
		}

		// Si se introduce numDiasMinimo/Maximo debe estar relleno tambien fechaDesde
		if ((sithinlet instanceof ClSondeoEstatalAbiertoCan==false) && (sithinlet instanceof ClEmpaEstatalCan==false) &&  (numDiasMinimo !=null || numDiasMaximo !=null) && (fechaDesde == null)){
		    ip.getMapaMsgErrores().addError("CAM_SOL_PRE_DES_DSD_FEC","EROFE0002");
		    isOK = false;
		}

		// fechaDesde y fechaUltimaInscripcion deben ser anteriores a la fecha del servidor
		try {

		        if (Debug.isMensajeEnabled())
	                              Debug.mensaje(this,">>>> fechaDesde=",fechaDesde);
		        if (Debug.isMensajeEnabled())
	                              Debug.mensaje(this,">>>> fechaUltimaInscripcion=",fechaUltimaInscripcion);
		        if (Debug.isMensajeEnabled())
	                              Debug.mensaje(this,">>>> fechaServidor=",sithinlet.fechaServidor);

			if (fechaDesde!=null){
			        fecha1 = new Fecha(fechaDesde);
			        fecha2 = new Fecha(sithinlet.fechaServidor);

			        if (fechaDesde!=null)
				if (fecha1.comparaFechas(fecha2)!=-1) {
				                        ip.getMapaMsgErrores().addError("CAM_SOL_PRE_DES_DSD_FEC","EROFE0045");
				                        isOK = false;
				}
			}

			if (fechaUltimaInscripcion != null) {
			        fecha1 = new Fecha(fechaUltimaInscripcion);
			        fecha2 = new Fecha(sithinlet.fechaServidor);

			        if (fechaUltimaInscripcion!=null)
				if (fecha1.comparaFechas(fecha2)!=-1) {
				                        ip.getMapaMsgErrores().addError("CAM_OFE_FEC_ULT_INS","EROFE0046");
				                        isOK = false;
				}
			}
		} catch (FechaException fe) {
			        if (Debug.isMensajeEnabled())
	                              Debug.mensaje(this,">>>> FECHA EXCEPTION!");
			        ip.getMapaMsgErrores().addError("EROFE0077");
			        isOK = false;
		}

		// demanda primer empleo
		if (tiempoTrabajado != null && !"S".equalsIgnoreCase(demandaPrimerEmpleo)){
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_TRA","EROFE0016");
			isOK = false;
		}

		if (numDiasMaxInscripcion!=null && numDiasMinInscripcion!=null){
			diaMinIns = Integer.parseInt(numDiasMinInscripcion);
			diaMaxIns = Integer.parseInt(numDiasMaxInscripcion);
			if (diaMinIns>diaMaxIns){
				ip.getMapaMsgErrores().addError("CAM_SOL_NUM_DIA_MAX_INS","EROFE0044");
				isOK = false;
			}
		}

		if (numDiasMaxInscripcion!=null && numDiasMinInscripcion!=null){
			diaMinIns = Integer.parseInt(numDiasMinInscripcion);
			diaMaxIns = Integer.parseInt(numDiasMaxInscripcion);
			if (diaMinIns>diaMaxIns){
				ip.getMapaMsgErrores().addError("CAM_SOL_NUM_DIA_MAX_INS","EROFE0044");
				isOK = false;
			}
		}

		return isOK;
	}

        public static boolean validaDatosDesempleo(InterfaceInfoProceso ip, SiThinlet sithinlet,  String tipoPrestacion, String tiempoRestante, String numDiasMinimo, String numDiasMaximo, String fechaDesde, String fechaUltimaInscripcion, String demandaPrimerEmpleo, String tiempoTrabajado, String numDiasMinimoInint, String numDiasMaximoInint, String numDiasMinInscripcion, String numDiasMaxInscripcion){

		boolean isOK = true;
		int diaMin,diaMax,diaMinIns,diaMaxIns;
		Fecha fecha1, fecha2;

		InterfaceTV oTV = sithinlet.getTablasValores();

		//tipoPrestacion
		if (tipoPrestacion!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TIPRESOF",tipoPrestacion,"CAM_SOL_PRE_COD")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_PRE_COD","EROFE0003");
			    isOK = false;
		    }

		//demandaPrimerEmpleo
		if (demandaPrimerEmpleo!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",demandaPrimerEmpleo,"CAM_SOL_CCAA_OFE_DEM_PRI")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_DEM_PRI","EROFE0003");
			    isOK = false;
		    }

		//tiempoTrabajado
		if (tiempoTrabajado!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TIEMTRABA",tiempoTrabajado,"CAM_SOL_CCAA_OFE_TMP_TRA")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_TRA","EROFE0003");
			    isOK = false;
		    }

		//Si no hay tipoPrestacion no debe haber tiempoRestante
		if (tiempoRestante !=null && tipoPrestacion==null){
			ip.getMapaMsgErrores().addError("CAM_SOL_TIE_RES_PRE","EROFE0016");
			isOK = false;
		}

		// numDiasMinimo no puede ser mayor que numDiasMaximo
		if (numDiasMaximo!=null && numDiasMinimo!=null){
			diaMin = Integer.parseInt(numDiasMinimo);
			diaMax = Integer.parseInt(numDiasMaximo);
			if (diaMin>diaMax){
				ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_NUM_DPD_MAX","EROFE0044");
				isOK = false;
			}
		}

		// Si se introduce numDiasMinimo/Maximo debe estar relleno tambien fechaDesde
		if ((sithinlet instanceof ClSondeoEstatalAbiertoCan==false) && (sithinlet instanceof ClEmpaEstatalCan==false) &&  (numDiasMinimo !=null || numDiasMaximo !=null) && (fechaDesde == null)){
		    ip.getMapaMsgErrores().addError("CAM_SOL_PRE_DES_DSD_FEC","EROFE0002");
		    isOK = false;
		}

		// fechaDesde y fechaUltimaInscripcion deben ser anteriores a la fecha del servidor
		try {

			if (fechaDesde!=null){
			        fecha1 = new Fecha(fechaDesde);
			        fecha2 = new Fecha(sithinlet.fechaServidor);

			        if (fechaDesde!=null)
				if (fecha1.comparaFechas(fecha2)!=-1) {
				                        ip.getMapaMsgErrores().addError("CAM_SOL_PRE_DES_DSD_FEC","EROFE0045");
				                        isOK = false;
				}
			}

			if (fechaUltimaInscripcion != null) {
			        fecha1 = new Fecha(fechaUltimaInscripcion);
			        fecha2 = new Fecha(sithinlet.fechaServidor);

			        if (fechaUltimaInscripcion!=null)
				if (fecha1.comparaFechas(fecha2)!=-1) {
				                        ip.getMapaMsgErrores().addError("CAM_OFE_FEC_ULT_INS","EROFE0046");
				                        isOK = false;
				}
			}
		} catch (FechaException fe) {
			        ip.getMapaMsgErrores().addError("EROFE0077");
			        isOK = false;
		}

		// demanda primer empleo
		if (tiempoTrabajado != null && !"S".equalsIgnoreCase(demandaPrimerEmpleo)){
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_TRA","EROFE0016");
			isOK = false;
		}

		if (numDiasMaxInscripcion!=null && numDiasMinInscripcion!=null){
			diaMinIns = Integer.parseInt(numDiasMinInscripcion);
			diaMaxIns = Integer.parseInt(numDiasMaxInscripcion);
			if (diaMinIns>diaMaxIns){
				ip.getMapaMsgErrores().addError("CAM_SOL_NUM_DIA_MAX_INS","EROFE0044");
				isOK = false;
			}
		}

		return isOK;
	}


	public static boolean validaDatosBusquedaCandidatos(InterfaceInfoProceso ip, SiThinlet sithinlet,  String colectivosEspeciales, String bolsaEmpleo, String candPonderados, String candPonderadosVincDifusion, String candPreseleccionados, String derivarGestionCand, String puntBolsaEmpleo){
		InterfaceTV oTV = sithinlet.getTablasValores();
		boolean isOK = true;

		//bolsaEmpleo
		if (bolsaEmpleo!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"BOLSASEMP",bolsaEmpleo,"CAM_SOL_CCAA_OFE_BEM_COD")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_BEM_COD","EROFE0003");
			    isOK = false;
		    }

		//colectivosEspeciales
		if (colectivosEspeciales!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"COLESSIC",colectivosEspeciales,"CAM_SOL_CCAA_OFE_COE")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_COE","EROFE0003");
			    isOK = false;
		    }

		//candPonderados
		if (candPonderados!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",candPonderados,"CAM_SOL_CCAA_OFE_CAN_PON")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAN_PON","EROFE0003");
			    isOK = false;
		    }

		//candPreseleccionados
		if (candPreseleccionados!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",candPreseleccionados,"CAM_SOL_CCAA_OFE_CAN_PRE")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAN_PRE","EROFE0003");
			    isOK = false;
		    }

		//puntBolsaEmpleo
		if (puntBolsaEmpleo!=null)
		    if (!ValidaClienteReglas.validaFormatoDecimal(puntBolsaEmpleo, 3, 2)){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_BEM_PUN","EROFE0234");
			    isOK = false;
		    }

		return isOK;
	}

	public static boolean validaDatosBusquedaCandidatos(InterfaceInfoProceso ip, SiThinlet sithinlet, String numCVsPuesto, String indModifNumCVs,  String bolsaEmpleo, String colectivosEspeciales, String bolsaCentro, String ambitoTerritorial, List listaMunicipiosBusqueda, String candPonderados, String candPonderadosVincDifusion, String candPreseleccionados, String derivarGestionCand){
		InterfaceTV oTV = sithinlet.getTablasValores();
		boolean isOK = true;

		//bolsaEmpleo
		if (bolsaEmpleo!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"BOLSASEMP",bolsaEmpleo,"CAM_SOL_CCAA_OFE_BEM_COD")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_BEM_COD","EROFE0003");
			    isOK = false;
		    }

		//colectivosEspeciales
		if (colectivosEspeciales!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"COLESSIC",colectivosEspeciales,"CAM_SOL_CCAA_OFE_COE")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_COE","EROFE0003");
			    isOK = false;
		    }

		//candPonderados
		if (candPonderados!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",candPonderados,"CAM_SOL_CCAA_OFE_CAN_PON")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAN_PON","EROFE0003");
			    isOK = false;
		    }

		//candPreseleccionados
		if (candPreseleccionados!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",candPreseleccionados,"CAM_SOL_CCAA_OFE_CAN_PRE")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAN_PRE","EROFE0003");
			    isOK = false;
		    }

		return isOK;
	}

	private boolean relacionOcupNivPro(InterfaceTV oTV, String ocupacion, String nivelProf){
		if (ocupacion != null && nivelProf != null){
			List clave = new ArrayList();
			clave.add(ocupacion);
			return oTV.getElementoConCaducados("TBTNVPRO-TAICLAOC", clave, nivelProf, "") != null;
		}
		return true;
	}

	/**
	 * Comprueba, mediante la peticion "obtenerNiveles", si el nivel formativo nivForHas esta entre
	 * los permitidos para el nivel formativo minimo nivForMin.
	 * @param ip Objeto InfoProceso.
	 * @return true si el nivel formativo esta permitido.
	 * @throws SicasException si la peticion falla o devuelve errores.
	 */
	public boolean validaNivelFormativo(InterfaceInfoProceso ip, SiThinlet sithinlet, String nivForMin, String nivForHas) throws SicasException{

		boolean isNivForOK = false;
		InfoProceso tmpIp = null;

		try{

			tmpIp = new InfoProceso (ip.getModulo(), ip.getProceso(), null,"obtenerNiveles", ip.getInterfaceTV());

			HashMap hDatosInput = new HashMap();
			hDatosInput.put("CAM_OFE_NIV_FOR_MIN_REQ", nivForMin);
			tmpIp.addDatos(hDatosInput);

			tmpIp = (InfoProceso)sithinlet.procesarPeticion(tmpIp, "Emparejamiento");

			if (!tmpIp.getMapaMsgErrores().isEmpty())
				throw new Exception();

			HashMap hDatosOutput = (HashMap)tmpIp.getDatos(0);
			ArrayList tmpListaPermitidos = (ArrayList)hDatosOutput.get("CAM_OFE_NIV_FOR_PER");
			isNivForOK = (tmpListaPermitidos.contains(nivForHas));

		}catch(Exception e){
			if (Debug.isErrorEnabled())
                   Debug.error("Execption en DelValidacionesSondeoOfertaCan.validaNivelFormativo ", e);
			ip.getMapaMsgErrores().addError("EROFE0005");
			throw new SicasException(e.getMessage());

		}

		return isNivForOK;
	}


}
