package net.selnelor.can.delegados;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.reglas.ofe.ValidaFormacionOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.util.can.UtilCandidatos;

public class DelValidacionesSondeoOfertaCan implements InterfaceGenericaEntidades, InterfaceSoli {
	
	UtilCandidatos utilCan;
	
	public boolean validaDatosUnitatsCompetencia ( InterfaceInfoProceso ip, InterfaceTV oTV, List listaUniComs, 
												String todosAlguno, String ausenciaGrupo ){

		boolean	isOK = true;

		for (int i = 0; i < listaUniComs.size(); i++) {
			HashMap unicaom = (HashMap) listaUniComs.get(i);
			
			if ( unicaom.get("CAM_SUCO_UC_COD") != null && !ValidaClienteReglas.
				validaLista(oTV, "TUUUNICO", (String)unicaom.get("CAM_SUCO_UC_COD"), "CAM_SUCO_UC_COD") 
			){
				ip.getMapaMsgErrores().addError( "CAM_SUCO_UC_COD", "EROFE0003" );
				isOK = false;
			}			
		}
		
		if ( todosAlguno != null && !ValidaClienteReglas.validaLista( oTV,
																		"TODOSALGUN",
																		todosAlguno,
																		"CAM_SOL_SUCO_UC_IND" ) ) {
			ip.getMapaMsgErrores().addError( "CAM_SOL_SUCO_UC_IND", "EROFE0003" );
			isOK = false;
		}
		
		if (listaUniComs != null) {
			List listaUCEfectiva = UtilesClienteReglas.
					obtenerItemsNoBorrados(listaUniComs);
			if (listaUCEfectiva.size()>0 && ausenciaGrupo.equalsIgnoreCase("S")){
				ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_UC_AUS_GRU",
						"EROFE0016");
				isOK = false;
			}
			int numRegPres=0;
			int numRegAus=0;
			for (int j = 0; j < listaUCEfectiva.size(); j++) {
				if (((String) ((Map) listaUCEfectiva.get(j))
						.get("CAM_SUCO_UC_AUS")).equals("S")) 
					{
					numRegAus++;
					}
				else	{
						numRegPres++;
						}
			
			}
			
			if (net.util.Debug.isMensajeEnabled ())
				net.util.Debug.mensaje("validaDatosUnitatsCompetencia numRegAus  " + numRegAus + "");
			if (net.util.Debug.isMensajeEnabled ())
				net.util.Debug.mensaje("validaDatosUnitatsCompetencia numRegPres  " + numRegPres + "");
			if (numRegPres >= 2 && todosAlguno == null) {
				ip.getMapaMsgErrores().addError("CAM_SOL_SUCO_UC_IND", "EROFE0002");
				isOK = false;
			}
		}
		
		return isOK;
	}
	
	
	
	public boolean validaDatosNivelFormativo (
			InterfaceInfoProceso ip, SiThinlet sithinlet,
			String nivFormMinimo, String nivFormAlternativo, String nivFormHasta ) {
		boolean isOK = true;

		try {
			InterfaceTV oTV = sithinlet.getTablasValores();

			if ( nivFormMinimo != null && !ValidaClienteReglas.validaLista(
					oTV, "NIVPTINT", nivFormMinimo, "CAM_SOL_NIV_ACA_MIN_COD" ) ){
				ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_ACA_MIN_COD", "EROFE0003" );
				isOK = false;
			}
			
			if ( nivFormAlternativo != null && !ValidaClienteReglas.validaLista(
					oTV,"NIVPTINT", nivFormAlternativo, "CAM_SOL_NIV_ACA_ALT_COD" ) ){
				ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_ACA_ALT_COD", "EROFE0003" );
				isOK = false;
			}
			
			if ( nivFormHasta != null && !ValidaClienteReglas.validaLista(
					oTV,"NIVPTINT", nivFormHasta, "CAM_SOL_CCAA_OFE_NIV_FOR_HAS" ) ){
				ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_NIV_FOR_HAS", "EROFE0003" );
				isOK = false;
			}
				
			if (nivFormMinimo == null && nivFormHasta != null ) {
				ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_ACA_MIN_COD", "EROFE0002" );
				isOK = false;
			}
				
			if (nivFormMinimo == null && nivFormAlternativo != null ) {
				ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_ACA_ALT_COD", "EROFE0035" );
				isOK = false;
			}
				
			if (nivFormMinimo != null && nivFormHasta != null ) {
				boolean nivFormMinimoAgrupacion = ValidaClienteReglas.validaLista( oTV,
																				   "NIVPROAGR",nivFormMinimo,
																				   "CAM_SOL_NIV_ACA_MIN_COD" );
				boolean nivFormHastaAgrupacion = ValidaClienteReglas.validaLista( oTV,
																				  "NIVPROAGR",nivFormHasta,
																				  "CAM_SOL_CCAA_OFE_NIV_FOR_HAS" );
				if (nivFormMinimoAgrupacion ^ nivFormHastaAgrupacion) {
					ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_ACA_MIN_COD", "ERCAN0214" );
					isOK = false;
				}
			}
				
			try {
				if (nivFormMinimo != null && nivFormHasta != null &&
					!this.validaNivelFormativo( ip, sithinlet, nivFormMinimo, nivFormHasta ) ) {
					
					ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_NIV_FOR_HAS", "EROFE0035" );
					isOK = false;
				}
			}
			catch ( Exception e ) {
				ip.getMapaMsgErrores().addError( "EROFE0077" );
				isOK = false;
			}
				
		}
		catch ( Exception e ) {
			if ( Debug.isErrorEnabled() ) {
				Debug.error( "Execption en DelValidacionesSondeoOfertaCan.validaDatosNivelFormativo ", e );
			}
			ip.getMapaMsgErrores().addError( "EROFE0005" );
		}

		return isOK;
	}
	
	
	public boolean validaRegistroTitulacion ( InterfaceInfoProceso ip, SiThinlet sithinlet,
			String codTitulacion, String proyectoFinCarrera, String formacionEnCurso,
			String tipoAcreditacion,
			String fechaTitulacion, String estado,
			List listaTitulacionesActual) {

		boolean	isOK = true;
		InterfaceTV oTV = sithinlet.getTablasValores();

		if ( codTitulacion == null ) {
			ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIT_COD", "EROFE0002" );
			isOK = false;
		}
		if ( codTitulacion != null && !ValidaClienteReglas.validaLista(
				oTV,"THITIACA", codTitulacion, "CAM_SFOR_CCAA_OFRG_TIT_COD" ) ){
			ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIT_COD", "EROFE0003" );
			isOK = false;
		}
				
		if ( proyectoFinCarrera != null && !ValidaClienteReglas.validaLista(
				oTV,"TBIINETT", proyectoFinCarrera, "CAM_SFOQ_CCAA_OFR_PFC" ) ){
			ip.getMapaMsgErrores().addError( "CAM_SFOQ_CCAA_OFR_PFC", "EROFE0003" );
			isOK = false;
		}
				
		if ( formacionEnCurso != null && !ValidaClienteReglas.validaLista(
				oTV,"TBIINETT", formacionEnCurso, "CAM_SFOR_CCAA_OFRG_FOR_REG" ) ){
			ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_FOR_REG", "EROFE0003" );
			isOK = false;
		}
		
		if ( tipoAcreditacion != null && !ValidaClienteReglas.validaLista(
				oTV,"ACRTITREG", tipoAcreditacion, "CAM_SFOR_CCAA_OFRG_TIP_ACR" ) ){
			ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIP_ACR", "EROFE0003" );
			isOK = false;
		}
		
		if ( listaTitulacionesActual != null && estado == null && listaTitulacionesActual.size() == 3 ) {
			ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIT_COD", "EROFE0097" );
			isOK = false;
		}
		
		try {
			if ( fechaTitulacion != null ) {
				Fecha fecha1 = new Fecha( fechaTitulacion );
				Fecha fecha2 = new Fecha( sithinlet.fechaServidor );

				if ( fecha1.comparaFechas( fecha2 ) != -1 ) {
					ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_FEC_OBT", "EROFE0036" );
					isOK = false;
				}
			}
		}
		catch ( FechaException fe ) {
			ip.getMapaMsgErrores().addError( "EROFE0077" );
			isOK = false;
		}
		
		if (estado == null) {
			ArrayList claves = new ArrayList();
			claves.add("CAM_SFOR_CCAA_OFRG_TIT_COD");
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SFOR_CCAA_OFRG_TIT_COD",codTitulacion);
			if (UtilesClienteReglas.existeRegistro(listaTitulacionesActual,
					claves, tmpHM)) {
				ip.getMapaMsgErrores().addError("CAM_SFOR_CCAA_OFRG_TIT_COD",
						"EROFE0073");
				isOK = false;
			}
		}
	
		return isOK;
	}
	
	
	public boolean validaDatosFormacionReglada ( InterfaceInfoProceso ip, SiThinlet sithinlet,
												  List listaTitulaciones, String todosAlguno ){
		boolean isOK = true;
		InterfaceTV oTV = sithinlet.getTablasValores();

		for (int i = 0; i < listaTitulaciones.size(); i++) {
			HashMap titulacion = (HashMap) listaTitulaciones.get(i);
			
			if ( titulacion.get("CAM_SFOR_CCAA_OFRG_TIT_COD") != null && !ValidaClienteReglas.
				validaLista(oTV, "THITIACA", (String)titulacion.get("CAM_SFOR_CCAA_OFRG_TIT_COD"), "CAM_SFOR_CCAA_OFRG_TIT_COD") 
			){
				ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIT_COD", "EROFE0003" );
				isOK = false;
			}
					
			if ( titulacion.get("CAM_SFOQ_CCAA_OFR_PFC") != null && !ValidaClienteReglas.
				validaLista(oTV, "TBIINETT", (String)titulacion.get("CAM_SFOQ_CCAA_OFR_PFC"), "CAM_SFOQ_CCAA_OFR_PFC") 
			){
				ip.getMapaMsgErrores().addError( "CAM_SFOQ_CCAA_OFR_PFC", "EROFE0003" );
				isOK = false;
			}
					
			if ( titulacion.get("CAM_SFOR_CCAA_OFRG_FOR_REG") != null && !ValidaClienteReglas.
				validaLista(oTV, "TBIINETT", (String)titulacion.get("CAM_SFOR_CCAA_OFRG_FOR_REG"), "CAM_SFOR_CCAA_OFRG_FOR_REG") 
			){
				ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_FOR_REG", "EROFE0003" );
				isOK = false;
			}
			
			if ( titulacion.get("CAM_SFOR_CCAA_OFRG_TIP_ACR") != null && !ValidaClienteReglas.
				validaLista(oTV, "ACRTITREG", (String)titulacion.get("CAM_SFOR_CCAA_OFRG_TIP_ACR"), "CAM_SFOR_CCAA_OFRG_TIP_ACR") 
			){
				ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIP_ACR", "EROFE0003" );
				isOK = false;
			}
		}

		if ( todosAlguno != null && 
			 !ValidaClienteReglas.validaLista( oTV, "TODOSALGUN",
														todosAlguno, "CAM_SOL_CCAA_OFE_OFRG_IND" ) 
		){
			ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_OFRG_IND", "EROFE0003" );
			isOK = false;
		}

		if (listaTitulaciones.size() > 1) {
			ArrayList claves = new ArrayList();
			claves.add("CAM_SFOR_CCAA_OFRG_TIT_COD");
			if (UtilesClienteReglas.listaClavesRepetidas(listaTitulaciones,
					claves).size() > 0) {
				ip.getMapaMsgErrores().addError("CAM_SFOR_CCAA_OFRG_TIT_COD",
						"EROFE0073");
				isOK = false;
			}
		}

		try {
			HashMap titulacion;
			String fechaTit;
			for (int i = 0; i < listaTitulaciones.size(); i++) {
				titulacion = (HashMap) listaTitulaciones.get(i);
				fechaTit = (String) titulacion.get("CAM_SFOR_CCAA_OFRG_FEC_OBT");
				if (fechaTit != null) {
					Fecha fecha1 = new Fecha(fechaTit);
					Fecha fecha2 = new Fecha(sithinlet.fechaServidor);
					if (fecha1.comparaFechas(fecha2) != -1) {
						ip.getMapaMsgErrores().addError(
								"CAM_SFOR_CCAA_OFRG_FEC_OBT", "EROFE0036");
						isOK = false;
						break;
					}
				}
			}
		}
		catch ( FechaException fe ) {
			ip.getMapaMsgErrores().addError("EROFE0077");
			isOK = false;
		}
		
		if (listaTitulaciones != null ){
			List listaTitEfectiva = UtilesClienteReglas.
								obtenerItemsNoBorrados(listaTitulaciones);
			if (listaTitEfectiva.size() >= 2 && todosAlguno == null) {
				ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_OFRG_IND",
						"EROFE0002");
				isOK = false;
			}
		}
		return isOK;
	}
	
	
	public boolean validaDatosEspecialidadFormativaFO(InterfaceInfoProceso ip, InterfaceTV oTV,
			List listaEspecialidades, String todosAlguno, String ausenciaGrupo) {
		boolean isOK = true;
		isOK=ValidaFormacionOfe.validaDatosEspecialidadFormativaFO(ip, oTV, utilCan.ListCambiado(listaEspecialidades), todosAlguno, ausenciaGrupo);
		ip=utilCan.mapeaErroresOferSoli(ip);
		return isOK;
	}
	
	
	public boolean validaEspecialidadFormativaET ( InterfaceInfoProceso ip, InterfaceTV oTV, 
		String especialidad){
		
		boolean isOK = true;
		isOK=ValidaFormacionOfe.validaEspecialidadFormativaET(ip, oTV, especialidad);
		ip=utilCan.mapeaErroresOferSoli(ip);
		return isOK;
	}
	
	
	public boolean validaRegistroFormacionRequerida( InterfaceInfoProceso ip, SiThinlet sithinlet,
								String tipoFormacion, String nivelFormativo, String areaConocimiento,
								String familiaProfesional, String unidadCompetencia, String numeroTitulacion,
								String fechaTitulacion, String formacionEnCurso, String proyectoFinCarrera,
								String tipoAcreditacion, String estado, List listaFormacionesActual){
		
		boolean isOK = true;
		sithinlet.getTablasValores();
		isOK=ValidaFormacionOfe.validaRegistroFormacionRequerida(ip, sithinlet, tipoFormacion, nivelFormativo, areaConocimiento, familiaProfesional, unidadCompetencia, numeroTitulacion, fechaTitulacion, formacionEnCurso, proyectoFinCarrera, tipoAcreditacion, estado, utilCan.ListCambiado(listaFormacionesActual));
		ip=utilCan.mapeaErroresOferSoli(ip);
		
			
		return isOK;
	}
	

	public boolean validaDatosFormacionRequerida ( InterfaceInfoProceso ip, SiThinlet sithinlet,
			List listaFormaciones, String todosAlguno ) {
		boolean isOK = true;
		sithinlet.getTablasValores();
		
		isOK=ValidaFormacionOfe.validaDatosFormacionRequerida(ip, sithinlet, utilCan.ListCambiado(listaFormaciones), todosAlguno);
		ip=utilCan.mapeaErroresOferSoli(ip);
		

		return isOK;
	}
	
	private boolean registroFormReqRepetido(InterfaceInfoProceso ip, Map registro, List listaRegs) {
		boolean isOK = false;
		
		String tipoFormacion = registro.get("CAM_SFOQ_TIP_FOR_COD") == null ? "" : (String) registro.get("CAM_SFOQ_TIP_FOR_COD");
		String nivelFormativo = registro.get("CAM_SFOQ_NIV_ACA_COD") == null ? "" : (String) registro.get("CAM_SFOQ_NIV_ACA_COD");
		String areaConocimiento = registro.get("CAM_SFOQ_ARE_CON_COD") == null ? "" : (String) registro.get("CAM_SFOQ_ARE_CON_COD");
		String familiaProfesional = registro.get("CAM_SFOQ_FAM_PRO_COD") == null ? "" : (String) registro.get("CAM_SFOQ_FAM_PRO_COD");
		String unidadCompetencia = registro.get("CAM_SFOQ_CCAA_OFR_UNI_COM") == null ? "" : (String) registro.get("CAM_SFOQ_CCAA_OFR_UNI_COM");
		String numeroTitulacion = registro.get("CAM_SFOQ_FOR_NUM_SEC") == null ? "" : (String) registro.get("CAM_SFOQ_FOR_NUM_SEC");
		
		Iterator it = listaRegs.iterator();
		while (it.hasNext() && !isOK) {
			Map registroLista = (Map) it.next();
			String reg_tipoFormacion = registroLista.get("CAM_SFOQ_TIP_FOR_COD") == null ? "" : (String) registroLista.get("CAM_SFOQ_TIP_FOR_COD");
			String reg_nivelFormativo = registroLista.get("CAM_SFOQ_NIV_ACA_COD") == null ? "" : (String) registroLista.get("CAM_SFOQ_NIV_ACA_COD");
			String reg_areaConocimiento = registroLista.get("CAM_SFOQ_ARE_CON_COD") == null ? "" : (String) registroLista.get("CAM_SFOQ_ARE_CON_COD");
			String reg_familiaProfesional = registroLista.get("CAM_SFOQ_FAM_PRO_COD") == null ? "" : (String) registroLista.get("CAM_SFOQ_FAM_PRO_COD");
			String reg_unidadCompetencia = registroLista.get("CAM_SFOQ_CCAA_OFR_UNI_COM") == null ? "" : (String) registroLista.get("CAM_SFOQ_CCAA_OFR_UNI_COM");
			String reg_numeroTitulacion = registroLista.get("CAM_SFOQ_FOR_NUM_SEC") == null ? "" : (String) registroLista.get("CAM_SFOQ_FOR_NUM_SEC");
			
			if (tipoFormacion.equals(reg_tipoFormacion) && areaConocimiento.equals(reg_areaConocimiento) &&
				familiaProfesional.equals(reg_familiaProfesional) && unidadCompetencia.equals(reg_unidadCompetencia) &&
				numeroTitulacion.equals(reg_numeroTitulacion) && nivelFormativo.equals(reg_nivelFormativo)) {
				ip.getMapaMsgErrores().addError("EROFE0107");
				isOK = true;
			}
		}
		
		return isOK;
	}
	
}
