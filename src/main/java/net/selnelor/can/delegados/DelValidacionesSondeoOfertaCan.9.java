package net.selnelor.can.delegados;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.reglas.ofe.ValidacionesOfe;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.ofe.UtilesClienteOfe;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;

public class DelValidacionesSondeoOfertaCan implements InterfaceGenericaEntidades, InterfaceSoli {

	/**
	 * Validación de los diferentes campos del formulario de SERVICIOS
	 * INICIADOS del Serveis d'Inserció Laboral
	 * 
	 * @param ip Información del proceso, donde se registran los errores
	 * @param oTV Tablas de valores
	 * @param listaSerIni Lista de servicios iniciados
	 * @param todosAlguno Indicador de solicitud de todos o alguno de los servicios
	 * @return TRUE cuando pasa todas las validaciones
	 */
	public static boolean validaDatosServiciosIniciados(
			InterfaceInfoProceso ip, InterfaceTV oTV, List listaSerIni,
			String todosAlguno) {
		boolean isOK = true;
		for (int i = 0; i < listaSerIni.size(); i++) {
			HashMap serIni = (HashMap) listaSerIni.get(i);
			String codSer = (String) serIni.get("CAM_SSEQ_CCAA_SRVI_COD");
			String formaReq = (String) serIni.get("CAM_SSEQ_CCAA_SRVI_FOR_REQ");
			String areaCon = (String) serIni.get("CAM_SSEQ_CCAA_ARE_CON_COD");
			String espe = (String) serIni.get("CAM_SSEQ_CCAA_SRVI_ESP");
			String familia = (String) serIni.get("CAM_SSEQ_CCAA_FAM_PRO_COD");

			/* Codigo servicio */
			if (codSer != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "SERVICIO", codSer,
						"CAM_SSEQ_CCAA_SRVI_COD")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSEQ_CCAA_SRVI_COD", "EROFE0003");
					isOK = false;
				}
			}
			if (familia != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT-PARADEMA",
						familia, "CAM_SSEQ_CCAA_FAM_PRO_COD")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
					isOK = false;
				}
			}
			
			/* Forma de requerimiento */
			if (formaReq != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "FORREQSER", formaReq,
						"CAM_SSEQ_CCAA_SRVI_FOR_REQ")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSEQ_CCAA_SRVI_FOR_REQ", "EROFE0003");
					isOK = false;
				}
			}

			/* Especialidades */
			if (areaCon != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "TFKARECO", areaCon,
						"CAM_SSEQ_CCAA_ARE_CON_COD")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSEQ_CCAA_ARE_CON_COD", "EROFE0003");
					isOK = false;
				}
			}
			if (espe != null) {
				int tipoServ = UtilesClienteOfe.tipoServicio(codSer);
				String origenDato = "";
				if (tipoServ == 0) {
					isOK = false;
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVI_ESP", "EROFE0003");
				} else if (tipoServ == 1) {
					origenDato = "ESPEFORM";
				} else if (tipoServ == 2) {
					origenDato = "TGBESPFO";
				}
				if (areaCon != null) {
					origenDato += "-TFKARECO";
					if (oTV.getElemento(origenDato, areaCon, espe,
							"CAM_SSEQ_CCAA_SRVI_ESP") == null) {					    
						ip.getMapaMsgErrores().addError(
								"CAM_SSEQ_CCAA_SRVI_ESP", "EROFE0003");
						Debug.mensaje("Especialidad no valida");
						isOK = false;
					}
				} else if (!ValidaClienteReglas.validaLista(oTV, origenDato,
						espe, "CAM_SSEQ_CCAA_SRVI_ESP")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSEQ_CCAA_SRVI_ESP", "EROFE0003");
					isOK = false;
				}
			}            
            try{
            	String periodo_fecha_inicio = (String) serIni.get("CAM_SSER_CCAA_SRVI_PER_FEC_INI");
                String periodo_fecha_final = (String) serIni.get("CAM_SSER_CCAA_SRVI_PER_FEC_FIN");
                if( (periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
		    					&&
		    					(periodo_fecha_final == null || "".equals(periodo_fecha_final.trim())))       
		                      ||
		                      ( periodo_fecha_final != null && !"".equals(periodo_fecha_final.trim())
		                        &&
		                        (periodo_fecha_inicio == null || "".equals(periodo_fecha_inicio.trim())))                                      
		              ){
		                ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_INI","EROFE0423");
		                isOK = false;
                }
            
	            if(periodo_fecha_inicio!=null &&  !"".equals(periodo_fecha_inicio.trim())
	               &&
	               periodo_fecha_final!=null &&  !"".equals(periodo_fecha_final.trim())) {     
	                //Comprobar periodo_fecha_inicio <= periodo_fecha_final
	                Fecha fecha1 = new Fecha(periodo_fecha_inicio);
	                Fecha fecha2 = new Fecha(periodo_fecha_final);                       
	                if (fecha1.comparaFechas(fecha2) == 1){ // F1 > F2 -> error
	                    ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVI_PER_FEC_INI","ERCAN0234");
	                    isOK = false;
	                }
	            }  
        	} catch (FechaException fe) {
                ip.getMapaMsgErrores().addError("ERCAN0234");
                isOK = false;
            }		
		}

		/* Solicitud de todos los servicios ofertados */
		if (todosAlguno != null && !ValidaClienteReglas.validaLista(oTV, 
				"TODOSALGUN", todosAlguno, "CAM_SOL_CCAA_OFE_SRVI_IND")) {
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_SRVI_IND", "EROFE0003");
			isOK = false;
		}

		/* Comprobar si existen registros múltiples */
		if (listaSerIni != null) {
			List listaSerIniEfectiva = UtilesClienteReglas
					.obtenerItemsNoBorrados(listaSerIni);
			if (listaSerIniEfectiva.size() >= 2) {
				if (todosAlguno == null) {
					ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_SRVI_IND", "EROFE0002");
					isOK = false;
				}
			}
		}
		return isOK;
	}

	/**
	 * Validación de los diferentes campos del formulario de SERVEIS OFERTATS 2
	 * del Serveis d'Inserció Laboral
	 * 
	 * @param ip Información del proceso, donde se registran los errores
	 * @param oTV Tablas de valores
	 * @param listaSerOfe2 Lista de servicios ofertados 2
	 * @param todosAlguno Indicador de solicitud de todos o alguno de los servicios
	 * @return TRUE cuando pasa todas las validaciones
	 */
	public static boolean validaDatosServeisOferts_2(InterfaceInfoProceso ip,
			InterfaceTV oTV, List listaSerOfe2, String todosAlguno) {
		boolean isOK = true;
		for (int i = 0; i < listaSerOfe2.size(); i++) {
			HashMap serOfe2 = (HashMap) listaSerOfe2.get(i);
			String codSer = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_COD");
			String formaReq = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_FOR_REQ");
			String areaCon = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_ARE_CON");
			String espe = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_ESP");
			String familia = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_FAM_PRO");

			/* Codigo servicio */
			if (codSer != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "SERVICIO", codSer,
						"CAM_SSER_CCAA_SRVO2_COD")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSER_CCAA_SRVO2_COD", "EROFE0003");
					isOK = false;
				}
			}
			if (familia != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT-PARADEMA",
						familia, "CAM_SSER_CCAA_SRVO2_FAM_PRO")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSER_CCAA_SRVO2_FAM_PRO", "EROFE0003");
					isOK = false;
				}
			}

			/* Forma de requerimiento */
			if (formaReq != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "FORREQSER", formaReq,
						"CAM_SSER_CCAA_SRVO2_FOR_REQ")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSER_CCAA_SRVO2_FOR_REQ", "EROFE0003");
					isOK = false;
				}
			}

			/* Especialidades */
			if (areaCon != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "TFKARECO", areaCon,
						"CAM_SSER_CCAA_SRVO2_ARE_CON")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSER_CCAA_SRVO2_ARE_CON", "EROFE0003");
					isOK = false;
				}
			}
			if (espe != null) {
				int tipoServ = UtilesClienteOfe.tipoServicio(codSer);
				String origenDato = "";
				if (tipoServ == 0) {
					isOK = false;
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_ESP", "EROFE0003");
				} else if (tipoServ == 1) {
					origenDato = "ESPEFORM";
				} else if (tipoServ == 2) {
					origenDato = "TGBESPFO";
				}
				if (areaCon != null) {
					origenDato += "-TFKARECO";
					if (oTV.getElemento(origenDato, areaCon, espe, "CAM_SSER_CCAA_SRVO2_ESP") == null) {
						ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_ESP", "EROFE0003");
						Debug.mensaje("Especialidad no valida");
						isOK = false;
					}
				} else if (!ValidaClienteReglas.validaLista(oTV, origenDato, espe, "CAM_SSER_CCAA_SRVO2_ESP")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSER_CCAA_SRVO2_ESP", "EROFE0003");
					isOK = false;
				}
			}
            try{
            	String periodo_fecha_inicio = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_PER_FEC_I");
                String periodo_fecha_final = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_PER_FEC_F");
                if( (periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
		    					&&
		    					(periodo_fecha_final == null || "".equals(periodo_fecha_final.trim())))       
		                      ||
		                      ( periodo_fecha_final != null && !"".equals(periodo_fecha_final.trim())
		                        &&
		                        (periodo_fecha_inicio == null || "".equals(periodo_fecha_inicio.trim())))                                      
		              ){
		                ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_OFE2","EROFE0423");
		                isOK = false;
                }
            
	            if(periodo_fecha_inicio!=null &&  !"".equals(periodo_fecha_inicio.trim())
	               &&
	               periodo_fecha_final!=null &&  !"".equals(periodo_fecha_final.trim())) {     
	                //Comprobar periodo_fecha_inicio <= periodo_fecha_final
	                Fecha fecha1 = new Fecha(periodo_fecha_inicio);
	                Fecha fecha2 = new Fecha(periodo_fecha_final);                       
	                if (fecha1.comparaFechas(fecha2) == 1){ // F1 > F2 -> error
	                    ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_PER_FEC_I","ERCAN0234");
	                    isOK = false;
	                }
	            }  
        } catch (FechaException fe) {
            ip.getMapaMsgErrores().addError("ERCAN0234");
            isOK = false;
        }
		
		}

		/* Solicitud de todos los servicios ofertados */
		if (todosAlguno != null && !ValidaClienteReglas.validaLista(oTV, 
				"TODOSALGUN", todosAlguno, "CAM_SOL_CCAA_OFE_SRVO2_IND")) {
			ip.getMapaMsgErrores().addError(
					"CAM_SOL_CCAA_OFE_SRVO2_IND", "EROFE0003");
			isOK = false;
		}

		/* Comprobar si existen registros múltiples */
		if (listaSerOfe2 != null) {
			List listaSerOfe2Efectiva = UtilesClienteReglas
					.obtenerItemsNoBorrados(listaSerOfe2);
			if (listaSerOfe2Efectiva.size() >= 2) {
				if (todosAlguno == null) {
					ip.getMapaMsgErrores().addError(
							"CAM_SOL_CCAA_OFE_SRVO2_IND", "EROFE0002");
					isOK = false;
				}
			}
		}
		return isOK;
	}

	
	/**
	 * Método que se encarga de validar el formato de los Servicios Requeridos.
	 * 
	 * @param codServicio
	 *            Código de servicio.
	 * @param formaRequerimiento
	 *            Forma de requerimiento.
	 * @param especialidad
	 *            Especialidad.
	 * @param area
	 *            Área.
	 * @param familia
	 *            Familia.
	 * @param formador
	 *            Formador.
	 * @param calificacion
	 *            Calificación.
	 * @param pos
	 *            Posición.
	 * @param estado
	 *            Estado.
	 * @param periodo_fecha_inicial
	 *            Período fecha inicial.
	 * @param periodo_fecha_final
	 *            Período fecha final.
	 * @param listaServicios
	 *            Lista de servicios requeridos.
	 * @return Devuelve <b>true</b> si han pasado las validaciones.
	 */
	public boolean validaRegistroServiciosRequeridos(InterfaceInfoProceso ip,
			InterfaceTV oTV, String codServicio, String formaRequerimiento,
			String especialidad, String area, String familia,
			String formador, String calificacion, String pos, String estado,
			String periodo_fecha_inicial, String periodo_fecha_final,
			List listaServicios) {
		boolean isOK = true;

		/* Código de Servicio */
		if (codServicio == null) {
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_COD", "EROFE0002");
			isOK = false;
		}
		if (codServicio != null) {
			if (!ValidaClienteReglas.validaLista(oTV, "SERVICIO",
					codServicio, "CAM_SSEQ_CCAA_SRVR_COD")) {
				ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_COD", "EROFE0003");
				isOK = false;
			}
		}

		/* Familia/Área */
		if (familia != null && !ValidaClienteReglas.validaLista(oTV, "TBGFPINT-PARADEMA", 
				familia, "CAM_SSEQ_CCAA_FAM_PRO_COD")) {
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
			isOK = false;
		}
		if (area != null && !ValidaClienteReglas.validaLista(oTV, "TFKARECO-PARADEMA", 
				area, "CAM_SSEQ_CCAA_ARE_CON_COD")) {
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_ARE_CON_COD", "EROFE0003");
		}

		/* Forma de requerimiento */
		if (formaRequerimiento != null && !ValidaClienteReglas.validaLista(oTV, "FORREQSER", 
				formaRequerimiento, "CAM_SSEQ_CCAA_SRVR_FOR_REQ")) {
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_FOR_REQ", "EROFE0003");
			isOK = false;
		}

		/* Especialidad */
		if (especialidad != null) {
			int tipoServ = UtilesClienteOfe.tipoServicio(codServicio);
			String origenDato = null;
			if (tipoServ == 1) {
				origenDato = "ESPEFORM";
			} else if (tipoServ == 2) {
				origenDato = "TGBESPFO";
			}
			if (area != null) {
				origenDato += "-TFKARECO";
				if (origenDato != null
						&& oTV.getElemento(origenDato, area, 
								especialidad, "CAM_OFE_ESP_SER_REQ") == null) {
					ip.getMapaMsgErrores().addError("CAM_OFE_ESP_SER_REQ", "EROFE0003");
					Debug.mensaje("Especialidad no valida");
					isOK = false;
				}
			} else if (origenDato != null && !ValidaClienteReglas.validaLista(oTV, 
					origenDato, especialidad, "CAM_SSEQ_CCAA_SRVR_ESP")) {
				ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_ESP", "EROFE0003");
				isOK = false;
			}
		}
       	
		try{
            if( (periodo_fecha_inicial != null && !"".equals(periodo_fecha_inicial.trim())
	    					&&
	    					(periodo_fecha_final == null || "".equals(periodo_fecha_final.trim())))       
	                      ||
	                      ( periodo_fecha_final != null && !"".equals(periodo_fecha_final.trim())
	                        &&
	                        (periodo_fecha_inicial == null || "".equals(periodo_fecha_inicial.trim())))                                      
	              ){
	                ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_REQ","EROFE0423");
	                isOK = false;
            }
        
            if(periodo_fecha_inicial!=null &&  !"".equals(periodo_fecha_inicial.trim())
               &&
               periodo_fecha_final!=null &&  !"".equals(periodo_fecha_final.trim())) {     
                //Comprobar periodo_fecha_inicial <= periodo_fecha_final
                Fecha fecha1 = new Fecha(periodo_fecha_inicial);
                Fecha fecha2 = new Fecha(periodo_fecha_final);                       
                if (fecha1.comparaFechas(fecha2) == 1){ // F1 > F2 -> error
                    ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_REQ","ERCAN0234");
                    isOK = false;
                }
            }  
    	} catch (FechaException fe) {
            ip.getMapaMsgErrores().addError("ERCAN0234");
            isOK = false;
        }

		/* Validar Familia/Área */
		if (familia != null
				&& !ValidaClienteReglas.validaLista(oTV, "TBGFPINT", 
						familia, "CAM_SSEQ_CCAA_FAM_PRO_COD")) {
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
			isOK = false;
		}

		/* Comprobar si existen registros duplicados */
		if (estado == null || "1".equals(estado)) {
			ArrayList claves = new ArrayList();
			claves.add("CAM_SSEQ_CCAA_SRVR_COD");
			claves.add("CAM_SSEQ_CCAA_SRVR_FOR_REQ");
			claves.add("CAM_SSEQ_CCAA_SRVR_ESP");
			claves.add("CAM_SSEQ_CCAA_ARE_CON_COD");
			claves.add("CAM_SSEQ_CCAA_FAM_PRO_COD");
			claves.add("CAM_SSER_CCAA_SRVR_PER_FEC_INI");
			claves.add("CAM_SSER_CCAA_SRVR_PER_FEC_FIN");
		
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SSEQ_CCAA_SRVR_COD", codServicio);
			tmpHM.put("CAM_SSEQ_CCAA_SRVR_FOR_REQ", formaRequerimiento);
			tmpHM.put("CAM_SSEQ_CCAA_SRVR_ESP", especialidad);
			tmpHM.put("CAM_SSEQ_CCAA_ARE_CON_COD", area);
			tmpHM.put("CAM_SSEQ_CCAA_FAM_PRO_COD", familia);
			tmpHM.put("CAM_SSER_CCAA_SRVR_PER_FEC_INI", periodo_fecha_inicial);
			tmpHM.put("CAM_SSER_CCAA_SRVR_PER_FEC_FIN", periodo_fecha_final);
			tmpHM.put("posicion", pos);
			Debug.mensaje("DATOS tmpHM: " + tmpHM);
			Debug.mensaje("DATOS claves: " + claves);
			Debug.mensaje("DATOS listaServicios: " + listaServicios);
			if (ValidacionesOfe.existeRegistro(listaServicios, claves, "posicion", tmpHM)) {
				ip.getMapaMsgErrores().addError("CAM_OFE_COD_SER_REQ", "EROFE0191");				
				isOK = false;
			}
		}			
		return isOK;
	}
}
