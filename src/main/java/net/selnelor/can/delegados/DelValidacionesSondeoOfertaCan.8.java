package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.reglas.ofe.ValidaOtrosRequisitos;
import net.selnelor.reglas.ofe.ValidacionesOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.ofe.UtilesClienteOfe;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;

public class DelValidacionesSondeoOfertaCan 
	implements 
		InterfaceGenericaEntidades,
		InterfaceSoli {
		
	public boolean validaDatosEntreSolapasAlta(
			InterfaceInfoProceso ip,
			SiThinlet sithinlet,
			HashMap datosPantalla) {		
		/* Descripcion: Valida la información referente a todas las
		 * 				pestañas de sondeo de oferta
		 */
		
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,">>>>> PROCEDE A REALIZAR LAS VALIDACIONES ENTRE SOLAPAS!"); 
		boolean isOK = true;

		InterfaceTV oTV						= sithinlet.getTablasValores();		
		
		/* 
		 * El ambito de ubicación no puede ser Extranjero (4) 
		 * si la modalidad de la oferta es C, Q, P, E o T.
		 */
		if ((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP") != null &&
				(( "C".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"))
				|| "Q".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"))
				|| "P".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"))
				|| "E".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"))
				|| "T".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP")))) 
				&& "4".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_AMBI_COD"))) {
			
			ip.getMapaMsgErrores().addError(
					"CAM_SOL_AMBI_COD",
					"EROFE0021");
			isOK = false;
				}	
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Ambito ubicacion validado");
				
		/* 
		 * VALIDACION SOLAPA DE REQUERIMIENTOS -> EDADES 
		 * La edad minima y la edad maxima se validan frente al tiempo de experiencia
		 * en la ocupación cuando ambos vienen informados.
		 */
		if (datosPantalla.get("CAM_SOL_SOL_MES_EXP") != null &&
			datosPantalla.get("CAM_SOL_SOL_EDA_MIN") != null &&
			!ValidaOtrosRequisitos.validaExperienciaOcupacion(
													ip,
													oTV,
													(String) datosPantalla.get("CAM_SOL_SOL_MES_EXP"),
													(String) datosPantalla.get("CAM_SOL_SOL_EDA_MIN")
													)
			) {
			ip.getMapaMsgErrores().addError(
					"CAM_SOL_SOL_EDA_MIN",
					"EROFE0182");
			isOK = false;
			}
		
		if (datosPantalla.get("CAM_SOL_SOL_MES_EXP") != null &&
			datosPantalla.get("CAM_SOL_SOL_EDA_MAX") != null &&
			!ValidaOtrosRequisitos.validaExperienciaOcupacion(
													ip,
													oTV,
													(String) datosPantalla.get("CAM_SOL_SOL_MES_EXP"),
													(String) datosPantalla.get("CAM_SOL_SOL_EDA_MAX")
													)
			) {
			ip.getMapaMsgErrores().addError(
					"CAM_SOL_SOL_EDA_MAX",
					"EROFE0183");
			isOK = false;
			}
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Experiencia ocupación");
		
		/* VALIDACION REQUISITOS - Ocupacion Alternativa
		 *  Se comprueba lo mismo para las ocupaciones alternativas.
		 */
		if (datosPantalla.get("AGR_SOLI_OCUP_ALTE") != null &&
				((List)datosPantalla.get("AGR_SOLI_OCUP_ALTE")).size() > 0) {
			ArrayList listaOcupAlt = (ArrayList)datosPantalla.get("AGR_SOLI_OCUP_ALTE");
			for (int i = 0; i < listaOcupAlt.size(); i++) {
				HashMap ocupacion = (HashMap) listaOcupAlt.get(i);
		
				if (ocupacion.get("CAM_SOCA_CCAA_OOA_EXP") != null &&
					datosPantalla.get("CAM_SOL_SOL_EDA_MIN") != null &&
					!ValidaOtrosRequisitos.validaExperienciaOcupacion(
														ip,
														oTV,
														(String) ocupacion.get("CAM_SOCA_CCAA_OOA_EXP"),
														(String) datosPantalla.get("CAM_SOL_SOL_EDA_MIN")
														)
					) {
				ip.getMapaMsgErrores().addError(
						"CAM_SOL_SOL_EDA_MIN",
						"EROFE0182");
				
				isOK = false;
				}
			
				if (ocupacion.get("CAM_SOCA_CCAA_OOA_EXP") != null &&
					datosPantalla.get("CAM_SOL_SOL_EDA_MAX") != null &&
					!ValidaOtrosRequisitos.validaExperienciaOcupacion(
														ip,
														oTV,
														(String) ocupacion.get("CAM_SOCA_CCAA_OOA_EXP"),
														(String) datosPantalla.get("CAM_SOL_SOL_EDA_MAX")
														)
					) {
				ip.getMapaMsgErrores().addError(
						"CAM_SOL_SOL_EDA_MAX",
						"EROFE0183");
					isOK = false;
					}
			}
		}
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Datos ocupaciones alternativas");
		
		/* VALIDACION OFERTAS MERCANTILES
		 * Si la modalidad de la oferta es mercantil ('M'), la relación 
		 * contractual (CAM_SOL_REL_COD) debe ser '3'.
		 */
		if ("M".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP")) &&
			!"3".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_REL_COD"))) {
				ip.getMapaMsgErrores().addError(
						"CAM_SOL_REL_COD",
						"EROFE0054");
				isOK = false;
					}
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Ofertas mercantiles");
		
		
		
		/* 
		 * VALIDACION SOLAPA PUESTO OFERTADO -> TITULACION 
		 * Si CAM_SOL_CCAA_OFE_EOT es 'T' debe haber al menos un elemento no borrado
		 * en AGR_SOLI_FORM_REGL, AGR_SOLI_CER_PRO o AGR_SOLI_UNI_COM; con dos o más
		 * es obligatorio informar CAM_SOL_CCAA_OFE_OFRG_IND.
		 */
		if ("T".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_EOT"))) {
			// se comprueba que, al menos un titulo se ha dado de alta
			if (datosPantalla.get("AGR_SOLI_FORM_REGL") == null &&
				datosPantalla.get("AGR_SOLI_CER_PRO") == null &&
				datosPantalla.get("AGR_SOLI_UNI_COM") == null) {
					ip.getMapaMsgErrores().addError(
							"CAM_SFOR_CCAA_OFRG_TIT_COD",
							"EROFE0055");
					isOK = false;
						} else {
							//comprobamos que hay un titulo efectivo y no borrado
							List listaTitEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(
									(List)datosPantalla.get("AGR_SOLI_FORM_REGL"));
							List listaCPEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(
									(List)datosPantalla.get("AGR_SOLI_CER_PRO"));
							List listaUCEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(
									(List)datosPantalla.get("AGR_SOLI_UNI_COM"));
							if (listaTitEfectiva.size() == 0 &&
								listaCPEfectiva.size() == 0 &&
								listaUCEfectiva.size() == 0) {
								ip.getMapaMsgErrores().addError(
		  								"CAM_SFOR_CCAA_OFRG_TIT_COD",
										"EROFE0055");
									isOK = false;
							} else
								// con dos o más elementos el indicador es obligatorio
								if ((String) datosPantalla.get("CAM_SOL_CCAA_OFE_OFRG_IND") == null){
									int suma = listaTitEfectiva.size() + listaCPEfectiva.size() + listaUCEfectiva.size();
								if ( suma  >= 2) {
									ip.getMapaMsgErrores().addError(
	  										"CAM_SOL_CCAA_OFE_OFRG_IND",
	  										"EROFE0002");
	  									isOK = false;
								}
							}
						}
		}
					
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Titulación");
		
		/* 
		 * Validar Fecha previo cubrimiento
		 * La fecha de previo cubrimiento debe ser posterior o igual a la fecha de registro
		 * o, si no viene informada, a la fecha del servidor.
		 */
		try {
			if (datosPantalla.get("CAM_SOL_SOL_FEC_PRE_INC") != null) {
				Fecha fecha1 = new Fecha ((String)datosPantalla.get("CAM_SOL_SOL_FEC_PRE_INC"));
				
				Fecha fecha2 = null;
				if (datosPantalla.get("CAM_OFE_FEC_REG") != null) {
					fecha2 = new Fecha ((String)datosPantalla.get("CAM_OFE_FEC_REG"));
				}else {
					fecha2 = new Fecha (sithinlet.fechaServidor);
				}
					
				if (fecha1.comparaFechas(fecha2) == -1){
					ip.getMapaMsgErrores().addError( 
								"CAM_SOL_SOL_FEC_PRE_INC","EROFE0082");
						isOK = false;		
				}
			}
		} catch (FechaException fe) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje (this, ">>>> FECHA EXCEPTION!");
			ip.getMapaMsgErrores().addError("EROFE0077");
			isOK = false;
		}		
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Titulación");
		
		/*
		 * Validar numero cvs por puesto
		 */
		
		try {
			// se crea un map y se guardan los datos para luego validarlos
			// en la regla correspondiente.
			Map datos = new HashMap();
			datos.put("CAM_OFE_TIP_OFE", 
					datosPantalla.get("CAM_OFE_TIP_OFE"));
			datos.put("CAM_OFE_COD_AUT", 
					datosPantalla.get("CAM_OFE_COD_AUT"));
			datos.put("CAM_OFE_ANO_REG", 
					datosPantalla.get("CAM_OFE_ANO_REG"));
			datos.put("CAM_OFE_NUM_SEC", 
					datosPantalla.get("CAM_OFE_NUM_SEC"));
			datos.put("CAM_OFE_NUM_PUE_OFE", 
					datosPantalla.get("CAM_OFE_NUM_PUE_GES") != null ? 
							(String) datosPantalla.get("CAM_OFE_NUM_PUE_GES") :
								(String) datosPantalla.get("CAM_OFE_NUM_PUE_OFE"));
			datos.put("CAM_OFE_NUM_CVS_PUE", 
					datosPantalla.get("CAM_OFE_NUM_CVS_PUE"));
			
			if (datosPantalla.get("CAM_OFE_NUM_CVS_PUE") != null &&
					!ValidacionesOfe.validaCVsPuesto(
					ip,
					sithinlet,
					datos)) {
				ip.getMapaMsgErrores().addError(
						"CAM_OFE_NUM_CVS_PUE",
						"EROFE0086");
				isOK = false;
			}
		} catch (Exception e) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje (this, ">>>>> ERROR AL VALIDAR NUMERO CVs POR PUESTO!");
			ip.getMapaMsgErrores().addError("EROFE0077");
			isOK = false;
		}
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Número de CVs por Puesto");
		
		if (isOK) {
			// si no viene cargado nada en el número del cv por puesto, se asigna
			// el valor obtenido por cálculo automático.
			if (datosPantalla.get("CAM_OFE_NUM_CVS_PUE") == null) {
				datosPantalla.put(  
						"CAM_OFE_NUM_CVS_PUE", 
						datosPantalla.get("CAM_OFE_NUM_CVS_PUE_AUT"));
				
				datosPantalla.put(  
						"CAM_OFE_IND_MOD_GES_NUM_CVS", 
						"N");
			} else {
				datosPantalla.put(  
						"CAM_OFE_IND_MOD_GES_NUM_CVS", 
						"S");
			}
		}
		return isOK;
	}
	
	

	public static boolean validaDatosServiciosRequeridos(
			InterfaceInfoProceso ip, 
			InterfaceTV oTV, 
			List listaSerReq,
			String todosAlguno) {
		boolean isOK = true;
		
		for (int i = 0; i < listaSerReq.size(); i++) {
			HashMap serReq = (HashMap)listaSerReq.get(i);
			String codSer		= (String)serReq.get("CAM_SSEQ_CCAA_SRVR_COD");
			String formaReq		= (String)serReq.get("CAM_SSEQ_CCAA_SRVR_FOR_REQ");
			String areaCon		= (String)serReq.get("CAM_SSEQ_CCAA_ARE_CON_COD");
			String espe			= (String)serReq.get("CAM_SSEQ_CCAA_SRVR_ESP");
			String familia		= (String)serReq.get("CAM_SSEQ_CCAA_FAM_PRO_COD");
			
			if (codSer != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "SERVICIO", codSer, "CAM_SSEQ_CCAA_SRVR_COD")) {
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_COD", "EROFE0003");
					isOK = false;
				}
			}
			/* Familia profesional */
			if (familia != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "TBGFPINT-PARADEMA", familia, "CAM_SSEQ_CCAA_FAM_PRO_COD")) {
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
					isOK = false;
				}
			}
			
			if (formaReq != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "FORREQSER", formaReq, "CAM_SSEQ_CCAA_SRVR_FOR_REQ")) {
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_FOR_REQ", "EROFE0003");
					isOK = false;
				}
			}
			
			if (areaCon != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "TFKARECO", areaCon, "CAM_SSEQ_CCAA_ARE_CON_COD")) {
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_ARE_CON_COD", "EROFE0003");
					isOK = false;
				}
			}
			
			if (espe != null) {
				// la especialidad debe estar en la tabla correspondiente
				// al tipo de servicio
				int tipoServ = UtilesClienteOfe.tipoServicio(codSer);
				String origenDato = "";
				
				if (tipoServ == 0) {
					isOK = false;
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_ESP", "EROFE0003");
				} else if (tipoServ == 1) {
					origenDato = "ESPEFORM";
				} else if (tipoServ == 2) {
					origenDato = "TGBESPFO";
				}
				
				if (areaCon != null) {
					origenDato += "-TFKARECO";
					
					if (oTV.getElemento(
							origenDato,areaCon,espe,"CAM_SSEQ_CCAA_SRVR_ESP") == null) {
						ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_ESP", "EROFE0003");
						Debug.mensaje ("Especialidad no valida");
						isOK = false;
					}
					
				} else {
					if (!ValidaClienteReglas.validaLista(
							oTV, origenDato, espe, "CAM_SSEQ_CCAA_SRVR_ESP")) {
						ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_ESP", "EROFE0003");
						isOK = false;
					}
				}
			}
			
			// VALIDACION DE PERIODOS DE VALIDEZ: Si alguna de las dos fechas vienen informadas obligar a 
			// que tanto la fecha inicio como la fecha fin vengan informadas.
			try {
				String periodo_fecha_inicio = (String)serReq.get("CAM_SSER_CCAA_SRVR_PER_FEC_INI");
				String periodo_fecha_final  = (String)serReq.get("CAM_SSER_CCAA_SRVR_PER_FEC_FIN");
				
				// Si fecha inicial informada y fecha final no informada o al reves -> Error
				if ((periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
						&& (periodo_fecha_final == null || "".equals(periodo_fecha_final.trim()) ))
						|| (periodo_fecha_final != null && !"".equals(periodo_fecha_final.trim())
								&& (periodo_fecha_inicio == null || "".equals(periodo_fecha_inicio.trim())) )) {
					ip.getMapaMsgErrores().addError( 
							"CAM_OFE_PER_FEC_INI_SER_REQ",
							"EROFE0423");
					isOK = false;
				}
				
				if ( periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
					&& periodo_fecha_final != null  && !"".equals(periodo_fecha_final.trim())) {

					Fecha fecha1 = new Fecha (periodo_fecha_inicio);
					
					Fecha fecha2 = new Fecha (periodo_fecha_final);
			
					if (fecha1.comparaFechas(fecha2) == 1){
						ip.getMapaMsgErrores().addError( 
									"CAM_SSER_CCAA_SRVR_PER_FEC_INI",
									"ERCAN0234");
							isOK = false;		
					}
				}
			} catch (FechaException fe) {
				ip.getMapaMsgErrores().addError("ERCAN0234");
				isOK = false;
			}
		}
		
		// Validamos el valor del combo de chequear las restricciones funcionales para
		// servicios requeridos
		if (todosAlguno != null && 
				!ValidaClienteReglas.validaLista(
						oTV, "TODOSALGUN", todosAlguno, "CAM_SOL_CCAA_OFE_SRVR_IND")) {
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_SRVR_IND", "EROFE0003");
			isOK = false;
		}
		
		// validamos que es obligatorio informar del campo ALGUNO_TODOS
		// si hay dos o más servicios requeridos
		// Hay que obtener el numero de servicios efectivos
		if (listaSerReq != null) {
			List listaSerReqEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaSerReq);
			if (listaSerReqEfectiva.size() >= 2 && todosAlguno == null ) {
				ip.getMapaMsgErrores().addError(
							"CAM_SOL_CCAA_OFE_SRVR_IND",
							"EROFE0002");
					isOK = false;
			}
		}
		
		return isOK;
	}
	
	public static boolean validaDatosServiciosOfrecidos(
			InterfaceInfoProceso ip, 
			InterfaceTV oTV, 
			List listaSerOfr,
			String todosAlguno) {
		boolean isOK = true;
		
		for (int i = 0; i < listaSerOfr.size(); i++) {
			HashMap serOfr = (HashMap)listaSerOfr.get(i);
			if (serOfr.get("CAM_SSER_CCAA_SRVO_COD") != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "SERVICIO", 
						(String)serOfr.get("CAM_SSER_CCAA_SRVO_COD"), 
						"CAM_SSER_CCAA_SRVO_COD")) {
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_COD", "EROFE0003");
					isOK = false;
				}
			}
			
			if (serOfr.get("CAM_SSER_CCAA_SRVO_RES") != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "RESULSERV", 
						(String)serOfr.get("CAM_SSER_CCAA_SRVO_RES"), 
						"CAM_SSER_CCAA_SRVO_RES")) {
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_RES", "EROFE0003");
					isOK = false;
				}
			}
			
			if (serOfr.get("CAM_SSER_CCAA_SRVO_MOT_REC") != null) {
				if(!ValidaClienteReglas.validaLista(
						oTV, "MOTRECSER", 
						(String)serOfr.get("CAM_SSER_CCAA_SRVO_MOT_REC"), 
						"CAM_SSER_CCAA_SRVO_MOT_REC")) {
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_MOT_REC", "EROFE0003");
					isOK = false;
				}
			}
			
			String especialidad = (String)serOfr.get("CAM_SSER_CCAA_SRVO_ESP");
			if(especialidad != null) {
				int tipoServ = UtilesClienteOfe.tipoServicio(
						(String)serOfr.get("CAM_SSER_CCAA_SRVO_COD"));
				
				String origenDato = null;
				
				if (tipoServ == 1){
					origenDato = "ESPEFORM";
				} else if (tipoServ == 2){
					origenDato = "TGBESPFO";
				}
				
				if (origenDato != null && !ValidaClienteReglas.validaLista(
						oTV, origenDato, especialidad, "CAM_SSER_CCAA_SRVO_ESP")) {
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_ESP", "EROFE0003");
					isOK = false;
				}
			}
			
			try {
				String periodo_fecha_inicio = (String)serOfr.get("CAM_SSER_CCAA_SRVO_PER_FEC_INI");
				String periodo_fecha_final  = (String)serOfr.get("CAM_SSER_CCAA_SRVO_PER_FEC_FIN");
				
				// Si fecha inicial informada y fecha final no informada o al reves -> Error
				if ((periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
						&& (periodo_fecha_final == null || "".equals(periodo_fecha_final.trim()) ))
						|| (periodo_fecha_final != null && !"".equals(periodo_fecha_final.trim())
								&& (periodo_fecha_inicio == null || "".equals(periodo_fecha_inicio.trim())) )) {
					ip.getMapaMsgErrores().addError( 
							"CAM_OFE_PER_FEC_INI_SER_OFR",
							"EROFE0423");
					isOK = false;
				}
				
				if ( periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
					&& periodo_fecha_final != null  && !"".equals(periodo_fecha_final.trim())) {

					Fecha fecha1 = new Fecha (periodo_fecha_inicio);
					
					Fecha fecha2 = new Fecha (periodo_fecha_final);
			
					if (fecha1.comparaFechas(fecha2) == 1){
						ip.getMapaMsgErrores().addError( 
									"CAM_SSER_CCAA_SRVO_PER_FEC_INI",
									"ERCAN0234");
							isOK = false;		
					}
				}
			} catch (FechaException fe) {
				ip.getMapaMsgErrores().addError("ERCAN0234");
				isOK = false;
			}
		}
		
		// Validamos el valor del combo de chequear las restricciones funcionales para
		// servicios ofrecidos
		if (todosAlguno != null && 
				!ValidaClienteReglas.validaLista(
						oTV, "TODOSALGUN", todosAlguno, "CAM_SOL_CCAA_OFE_SRVO_IND")) {
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_SRVO_IND", "EROFE0003");
			isOK = false;
		}
		
		// validamos que es obligatorio informar del campo ALGUNO_TODOS
		// si hay dos o más servicios ofrecidos
		// Hay que obtener el numero de servicios efectivos
		if (listaSerOfr != null) {
			List listaSerOfrEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaSerOfr);
			if (listaSerOfrEfectiva.size() >= 2 && todosAlguno == null ) {
				ip.getMapaMsgErrores().addError(
							"CAM_SOL_CCAA_OFE_SRVO_IND",
							"EROFE0002");
					isOK = false;
			}
		}
		
		return isOK;
	}
}
