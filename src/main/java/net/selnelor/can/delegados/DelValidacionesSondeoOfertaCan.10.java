package net.selnelor.can.delegados;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.selnelor.comunes.ValidaClienteReglas;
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
import net.obj.InfoOfe;
import net.obj.InfoPlantillaOferta;
import net.obj.InfoSoli;
import net.obj.UtilesInfo;
import net.util.can.UtilCandidatos;

public class DelValidacionesSondeoOfertaCan implements InterfaceGenericaEntidades, InterfaceSoli
{
	UtilCandidatos utilCan;

	/**
	 * Valida los datos de un registro de servicios ofrecidos
	 * @param ip
	 * @param oTV
	 * @param codServicio
	 * @param resultado
	 * @param motivoRechazo
	 * @param especialidad
	 * @param pos
	 * @param estado
	 * @param periodo_fecha_inicial
	 * @param periodo_fecha_final
	 * @param listaServicios
	 * @return true/false
	 *
	 */
	public boolean validaRegistroServiciosOfrecidos(InterfaceInfoProceso ip, InterfaceTV oTV, String codServicio,
			String resultado, String motivoRechazo, String especialidad, String pos, String estado,
			String periodo_fecha_inicial, String periodo_fecha_final, List listaServicios)
	{
		boolean isOK = true;
		//el servicio es obligatorio
		if (codServicio == null)
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_COD", "EROFE0002");
			isOK = false;
		}

		//el codigo que haya sido informado, ha de ser correcto
		if ((codServicio != null) && (!ValidaClienteReglas.validaLista(oTV, "SERVICIO", codServicio,
				"CAM_SSER_CCAA_SRVO_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_COD", "EROFE0003");
			isOK = false;
		}

		//el codigo que haya sido informado, ha de ser correcto
		if ((resultado != null) && (!ValidaClienteReglas.validaLista(oTV, "RESULSERV", resultado,
				"CAM_SSER_CCAA_SRVO_RES")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_RES", "EROFE0003");
			isOK = false;
		}

		//el codigo que haya sido informado, ha de ser correcto
		if ((motivoRechazo != null) && (!ValidaClienteReglas.validaLista(oTV, "MOTRECSER",
				motivoRechazo, "CAM_SSER_CCAA_SRVO_MOT_REC")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_MOT_REC", "EROFE0003");
			isOK = false;
		}

		if (especialidad != null)
		{
			int tipoServ = UtilesClienteOfe.tipoServicio(codServicio);
			if (tipoServ==0)
			{
				isOK = false;
				ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_ESP",
						"EROFE0003");
			} else if (tipoServ == 1)
			{
				if (!ValidaClienteReglas.validaLista(oTV, "ESPEFORM",
						especialidad, "CAM_SSER_CCAA_SRVO_ESP"))
				{
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_ESP",
							"EROFE0003");
					isOK = false;
				}
			} else if (tipoServ == 2)
			{
				if (!ValidaClienteReglas.validaLista(oTV, "TGBESPFO",
						especialidad, "CAM_SSER_CCAA_SRVO_ESP"))
				{
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_ESP",
							"EROFE0003");
					isOK = false;
				}
			}
		}

		// Periodo de fechas en un servicio ofrecido
		try
		{
			if (((periodo_fecha_inicial != null) && (!"".equals(periodo_fecha_inicial.trim())) && ((periodo_fecha_final == null) || ("".equals(periodo_fecha_final.trim()))))
						 || ((periodo_fecha_final != null) && (!"".equals(periodo_fecha_final.trim())) && ((periodo_fecha_inicial == null) || ("".equals(periodo_fecha_inicial.trim())))))
			{
				ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_OFR", "EROFE0423");
				isOK = false;
			}
			if ((periodo_fecha_inicial != null) && (!"".equals(periodo_fecha_inicial.trim())) && (periodo_fecha_final != null) && (!"".equals(periodo_fecha_final.trim())))
			{
				Fecha fecha1 = new Fecha(periodo_fecha_inicial); //  incorporacion
				Fecha fecha2 = new Fecha(periodo_fecha_final); //  fin de Vigencia

				// la fecha inicial no puede ser posterior a la final
				if (fecha1.comparaFechas(fecha2) == 1)
				{
					ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_OFR", "ERCAN0234");
					isOK = false;
				}
			}
		} catch (FechaException fe)
		{
			ip.getMapaMsgErrores().addError("ERCAN0234");
			isOK = false;
		}


		//chequear si existe el registro
		if ((estado == null) || ("1".equals(estado)))
		{
			ArrayList claves = new ArrayList();
			claves.add("CAM_SSER_CCAA_SRVO_COD");
			claves.add("CAM_SSER_CCAA_SRVO_RES");
			claves.add("CAM_SSER_CCAA_SRVO_MOT_REC");
			claves.add("CAM_SSER_CCAA_SRVO_ESP");
			claves.add("CAM_SSER_CCAA_SRVO_PER_FEC_INI");
			claves.add("CAM_SSER_CCAA_SRVO_PER_FEC_FIN");

			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SSER_CCAA_SRVO_COD", codServicio);
			tmpHM.put("CAM_SSER_CCAA_SRVO_RES", resultado);
			tmpHM.put("CAM_SSER_CCAA_SRVO_MOT_REC", motivoRechazo);
			tmpHM.put("CAM_SSER_CCAA_SRVO_ESP", especialidad);
			tmpHM.put("CAM_SSER_CCAA_SRVO_PER_FEC_INI", periodo_fecha_inicial);
			tmpHM.put("CAM_SSER_CCAA_SRVO_PER_FEC_FIN", periodo_fecha_final);
			tmpHM.put("posicion", pos);
			if (ValidacionesOfe.existeRegistro(listaServicios, claves, "posicion", tmpHM))
			{
				ip.getMapaMsgErrores().addError("CAM_OFE_COD_SER_REQ", "EROFE0191");
				isOK = false;
			}
		}
		return isOK;
	}

	/**
	 * Valida un registro de servicios iniciados
	 * @param ip
	 * @param oTV
	 * @param codServicio
	 * @param formaRequerimiento
	 * @param especialidad
	 * @param area
	 * @param familia
	 * @param pos
	 * @param estado
	 * @param listaServicios
	 * @return true/false
	 *
	 */
	public boolean validaRegistroServiciosIniciados(InterfaceInfoProceso ip, InterfaceTV oTV, String codServicio,
			String formaRequerimiento, String especialidad, String area, String familia, String pos, String estado,
			List listaServicios)
	{
		boolean isOK = true;
		//el servicio es obligatorio
		if (codServicio == null)
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVI_COD", "EROFE0002");
			isOK = false;
		}

		//el codigo que haya sido informado, ha de ser correcto
		if ((codServicio != null) && (!ValidaClienteReglas.validaLista(oTV, "SERVICIO", codServicio,
				"CAM_SSEQ_CCAA_SRVI_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVI_COD", "EROFE0003");
			isOK = false;
		}

		if ((familia != null) && (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT-PARADEMA", familia,
				"CAM_SSEQ_CCAA_FAM_PRO_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
			isOK = false;
		}

		if ((area != null) && (!ValidaClienteReglas.validaLista(oTV, "TFKARECO-PARADEMA", area,
				"CAM_SSEQ_CCAA_ARE_CON_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_ARE_CON_COD", "EROFE0003");
		}

//******el codigo que haya sido informado, ha de ser correco (forma requerimiento)
		if ((formaRequerimiento != null) && (!ValidaClienteReglas.validaLista(oTV, "FORREQSER",
				formaRequerimiento, "CAM_SSEQ_CCAA_SRVI_FOR_REQ")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVI_FOR_REQ", "EROFE0003");
			isOK = false;
		}

		if (especialidad != null)
		{		
			int tipoServ = UtilesClienteOfe.tipoServicio(codServicio);
			String origenDato = null;
			if (tipoServ==1)
				origenDato="ESPEFORM";
			else if (tipoServ==2)
				origenDato="TGBESPFO";
			if (area!=null)
			{
				origenDato=origenDato+"-TFKARECO";
				if ((origenDato!=null) && (oTV.getElemento(origenDato, area,especialidad, "CAM_OFE_ESP_SER_INI")==null))
				{
					ip.getMapaMsgErrores().addError("CAM_OFE_ESP_SER_INI", "EROFE0003");
					Debug.mensaje("Especialidad no valida");
					isOK = false;
				}
			} else if ((origenDato!=null) && (!ValidaClienteReglas.validaLista(oTV, origenDato,especialidad, "CAM_SSEQ_CCAA_SRVI_ESP")))
			{
				ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVI_ESP", "EROFE0003");
				isOK = false;
			}
		}
		if ((familia != null) && (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT", familia,
				"CAM_SSEQ_CCAA_FAM_PRO_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
			isOK = false;
		}

		//chequear si existe el registro
		if ((estado == null) || ("1".equals(estado)))
		{
			ArrayList claves = new ArrayList();
			claves.add("CAM_SSEQ_CCAA_SRVI_COD");
			claves.add("CAM_SSEQ_CCAA_SRVI_FOR_REQ");
			claves.add("CAM_SSEQ_CCAA_SRVI_ESP");
			claves.add("CAM_SSEQ_CCAA_ARE_CON_COD");
			claves.add("CAM_SSEQ_CCAA_FAM_PRO_COD");

			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SSEQ_CCAA_SRVI_COD", codServicio);
			tmpHM.put("CAM_SSEQ_CCAA_SRVI_FOR_REQ", formaRequerimiento);
			tmpHM.put("CAM_SSEQ_CCAA_SRVI_ESP", especialidad);
			tmpHM.put("CAM_SSEQ_CCAA_ARE_CON_COD", area);
			tmpHM.put("CAM_SSEQ_CCAA_FAM_PRO_COD", familia);
			tmpHM.put("posicion", pos);
			Debug.mensaje("DATOS tmpHM: "+tmpHM);
			Debug.mensaje("DATOS claves: "+claves);
			Debug.mensaje("DATOS listaServicios: "+listaServicios);
			if (ValidacionesOfe.existeRegistro(listaServicios, claves, "posicion", tmpHM))
			{
				ip.getMapaMsgErrores().addError("CAM_OFE_COD_SER_INI", "EROFE0191");
				isOK = false;
			}
		}
		return isOK;
	}

	/**
	 * Valida un registro de servicios ofrecidos 2
	 * @param ip
	 * @param oTV
	 * @param codServicio
	 * @param formaRequerimiento
	 * @param especialidad
	 * @param area
	 * @param familia
	 * @param pos
	 * @param estado
	 * @param listaServicios
	 * @return true/false
	 *
	 */
	public boolean validaRegistroServeisOferts_2(InterfaceInfoProceso ip, InterfaceTV oTV, String codServicio,
			String formaRequerimiento, String especialidad, String area, String familia, String pos, String estado,
			List listaServicios)
	{
		boolean isOK = true;
		//el servicio es obligatorio
		if (codServicio == null)
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_COD", "EROFE0002");
			isOK = false;
		}

		//el codigo que haya sido informado, ha de ser correcto
		if ((codServicio != null) && (!ValidaClienteReglas.validaLista(oTV, "SERVICIO", codServicio,
				"CAM_SSER_CCAA_SRVO2_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_COD", "EROFE0003");
			isOK = false;
		}

		if ((familia != null) && (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT-PARADEMA", familia,
				"CAM_SSER_CCAA_SRVO2_FAM_PRO")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_FAM_PRO", "EROFE0003");
			isOK = false;
		}

		if ((area != null) && (!ValidaClienteReglas.validaLista(oTV, "TFKARECO-PARADEMA", area,
				"CAM_SSER_CCAA_SRVO2_ARE_CON")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_ARE_CON", "EROFE0003");
		}

//******el codigo que haya sido informado, ha de ser correco (forma requerimiento)
		if ((formaRequerimiento != null) && (!ValidaClienteReglas.validaLista(oTV, "FORREQSER",
				formaRequerimiento, "CAM_SSER_CCAA_SRVO2_FOR_REQ")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_FOR_REQ", "EROFE0003");
			isOK = false;
		}

		if (especialidad != null)
		{		
			int tipoServ = UtilesClienteOfe.tipoServicio(codServicio);
			String origenDato=null;
			if (tipoServ==1)
				origenDato="ESPEFORM";
			else if (tipoServ==2)
				origenDato="TGBESPFO";
			if (area!=null)
			{
				origenDato=origenDato+"-TFKARECO";
				if ((origenDato!=null) && (oTV.getElemento(origenDato, area,especialidad, "CAM_OFE_ESP_SER_OFE2")==null))
				{
					ip.getMapaMsgErrores().addError("CAM_OFE_ESP_SER_OFE2", "EROFE0003");
					Debug.mensaje("Especialidad no valida");
					isOK = false;
				}
			} else if ((origenDato!=null) && (!ValidaClienteReglas.validaLista(oTV, origenDato,especialidad, "CAM_SSER_CCAA_SRVO2_ESP")))
			{
				ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_ESP", "EROFE0003");
				isOK = false;
			}
		}
		if ((familia != null) && (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT", familia,
				"CAM_SSER_CCAA_SRVO2_FAM_PRO")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_FAM_PRO", "EROFE0003");
			isOK = false;
		}

		//chequear si existe el registro
		if ((estado == null) || ("1".equals(estado)))
		{
			ArrayList claves = new ArrayList();
			claves.add("CAM_SSER_CCAA_SRVO2_COD");
			claves.add("CAM_SSER_CCAA_SRVO2_FOR_REQ");
			claves.add("CAM_SSER_CCAA_SRVO2_ESP");
			claves.add("CAM_SSER_CCAA_SRVO2_ARE_CON");
			claves.add("CAM_SSER_CCAA_SRVO2_FAM_PRO");

			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SSER_CCAA_SRVO2_COD", codServicio);
			tmpHM.put("CAM_SSER_CCAA_SRVO2_FOR_REQ", formaRequerimiento);
			tmpHM.put("CAM_SSER_CCAA_SRVO2_ESP", especialidad);
			tmpHM.put("CAM_SSER_CCAA_SRVO2_ARE_CON", area);
			tmpHM.put("CAM_SSER_CCAA_SRVO2_FAM_PRO", familia);
			tmpHM.put("posicion", pos);
			Debug.mensaje("DATOS tmpHM: "+tmpHM);
			Debug.mensaje("DATOS claves: "+claves);
			Debug.mensaje("DATOS listaServicios: "+listaServicios);
			if (ValidacionesOfe.existeRegistro(listaServicios, claves, "posicion", tmpHM))
			{
				ip.getMapaMsgErrores().addError("CAM_OFE_COD_SER_OFE2", "EROFE0191");
				isOK = false;
			}
		}
		return isOK;
	}


	/**
	 * Valida los datos de la solicitud, mapeados a una oferta, contra la plantilla
	 * @param ip
	 * @param sithinlet
	 * @param datosPantalla - los valores que ha introducido el usuario en pantalla
	 * @param datosBBDD - los datos de la oferta si se esta actualizando
	 * @param plantilla
	 * @param soli
	 * @return true / false
	 */
	public boolean validaDatosConPlantilla(InterfaceInfoProceso ip, SiThinlet sithinlet, HashMap datosPantalla, InfoOfe datosBBDD, InfoPlantillaOferta plantilla, InfoSoli soli)
	{
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<<<<<<< VALIDACIONES DE LA PLANTILLA >>>>>>>>>>>");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "La plantilla es ", plantilla);
		if (plantilla == null)
			return true;
		boolean isOK = true;
		//mapeamos la soli para todos los casos, directamente
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Vamos a mapear la oferta con la soli");
		InfoOfe m_infoOfeAdaptado = new InfoOfe();
		m_infoOfeAdaptado = utilCan.MapeaSoliOfer(soli);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<<<<<<<<< EL INFOOFE MAPEADO DESDE LA SOLI ES >>>>>>>>>>>>>");
		UtilesInfo.mostrar(m_infoOfeAdaptado);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<<<<<<<<< FIN DEL INFOOFE MAPEADO DESDE LA SOLI  >>>>>>>>>>>>>");
		isOK = new ValidacionesOfe().validaDatosConPlantilla(ip, sithinlet, m_infoOfeAdaptado, datosBBDD, plantilla);
		//Mapeo de las claves de los errores
		ip = utilCan.mapeaErroresOferSoli(ip);
		return isOK;
	}

	/*
	 * Calcula si la experiencia en la ocupacion, sumada a la edad de referencia,
	 * no supera la edad minima de la oferta.
	 */
	private static boolean validaExperienciaOcupacion(InterfaceInfoProceso ip, InterfaceTV oTV, String expOcu, String edadMinima)
	{
		if ((edadMinima == null) || ("".equals(edadMinima)))
			return false;

		if ((expOcu == null) || ("".equals(expOcu)))
			expOcu = "0";

		// Vamos a comprobar la edad.
		int edadMin = Integer.parseInt(edadMinima);

		int edadRef = Integer.parseInt(oTV.getValor("OFE_EDA_REF_EXP")); // edad de referencia

		BigDecimal expOcuBD = new BigDecimal(expOcu);
		BigDecimal doceBD = new BigDecimal(12);

		// meses de experiencia pasados a anos
		int valor = expOcuBD.divide(doceBD, 0, BigDecimal.ROUND_HALF_EVEN).intValue();


		valor = valor + edadRef;

		return (valor <= edadMin);
	}


}
