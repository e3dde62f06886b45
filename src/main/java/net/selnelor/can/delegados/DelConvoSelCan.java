package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGesComCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.SicasException;
import net.util.can.UtilCandidatos;

/**
 * Delegate for the pgesconvo screen that cites the selected candidates of an offer to a selection
 * appointment. It handles either one candidate at a fixed date and hour, or a series spread from a
 * start hour by an interval. State is kept in fields between calls: init loads the lists, aceptar
 * validates and dispatches, and the dialog handlers continue from the same fields.
 */
public class DelConvoSelCan implements InterfaceAcciones,
		InterfaceGenericaEntidades {

	InformeGeneralCand informe = null;
	// Variables para recuperar de la pantalla

	String CAND_IDEN;

	String FEC_CITA_SEL; // Fecha de la cita
	String HORA_CITA_SEL; // Hora de la cita
	String LUG_CITA_SEL; // Lugar de la cita
	String MUN_CITA_SEL; // Desc Lugar de la cita
	String DIRE_CITA_SEL; // Direccion de la cita

	String PERS_CITA_SEL; // Persona de contacto
	String HORA_CITA_INI; // Hora inicial de convocatoria de una serie de citas
	String HORA_CITA_FIN; // Hora final de convocatoria de una serie de citas
	String INTER_CITA; // Tiempo que media entre cita y cita
	String TEXTO_LIBRE;

	// Variables de manejo
	List listCand; // Lista de candidatos
	List listgene; // Lista general (datos de la oferta seleccionada)
	/**
	 * Slot count from the last ComprobarIntervalo call.
	 */
	int numCand; // numero de candidatos para una serie de citas
	int intervalo; // intervalo entre una cita y otra (en minutos)
	/**
	 * True when more than one candidate is treated.
	 */
	boolean tratarIntervalo; // Si hay mas de un candidato se trata el intervalo

	// Variables del calculo del intervalo
	Fecha fecCitaInicial; // fecha de la cita
	/**
	 * Together with fecCitaInicial, set by TratarHoraIniHorafin on the server's day with the start
	 * and end hours from the screen.
	 */
	Fecha fecCitaFinal;

	// Mapa para recuperar datos de la oferta seleccionada
	InfoOfe HmGene = null;

	// Variables usadas para informes, cartas o documentos
	// en general
	int estado_convoSel = -1;
	/**
	 * Builds the letters; its state decides whether candidates are marked as contacted.
	 */
	DelInformeConvoSel informeConvoSel = null;

	// Variable para controlar el acceso desde las 2 distribuciones
	// (SISTHINLET o GESTIONDEINFORMESDESDE).
	ClGestionCand sithinlet;
	ClGesComCan m_sithinlet;

	// CONSTRUCTOR PARA SISTHINLET
	public DelConvoSelCan(ClGestionCand gestionCand) {
		// Only sithinlet is set here, so every call on an instance built this way must pass a null
		// origen.
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "  ESTOY EN DelConvoSel");

		sithinlet = gestionCand;
		informeConvoSel = new DelInformeConvoSel(gestionCand);
	}

	// CONSTRUCTOR PARA GESTIONDEINFORMESDESDE
	public DelConvoSelCan(ClGesComCan gestionComCan) {
		// Only m_sithinlet is set here, so every call must pass a non-null origen; that selects
		// this host throughout the class.
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "  ESTOY EN DelConvoSel, SiThinlet");

		m_sithinlet = gestionComCan;
		informeConvoSel = new DelInformeConvoSel(gestionComCan);
	}

	/**
	 * Init de la clase. Presentar la pantalla, llamar a DIRSEL con el boton informes para obtener el
	 * listado de direcciones de seleccion de cada candidato.
	 * @param origen
	 */
	public void init(String origen) {

		if (Debug.isMensajeEnabled())
			Debug
					.mensaje(this,
							"  ESTOY EN init(String dummy)");

		boolean ofertaSinConsultar = false;
		// Recuperamos los datos generales de la oferta y los datos de los
		// candidatos de la lista

		if (origen == null) {
			// Recuperamos datos de la oferta y los candidatos listados
			listgene = sithinlet.getDatosGGC();
			listCand = (ArrayList) sithinlet.getUtilidades()
					.getFilasSeleccionadas("AGR_GGCAN");
		} else {
			listgene = (List) m_sithinlet.getCloneIntercambio("LISTACAN_Y_OFERTA");
			listCand = m_sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
			
			// The offer data is expected as the second-to-last element of the exchanged list, so
			// that list must hold at least two elements. A null or empty offer means it was not
			// consulted and the server must return it.
			InfoOfe ofe_listgene = (InfoOfe) listgene.get(listgene.size()-2);
			
			// WARN: hack para poder obtener la clave de oferta
			if (ofe_listgene == null || ofe_listgene.size() == 0) {
				ofertaSinConsultar = true;
			}			
				
		}

		String medio_contacto_fict = null;
		if (origen == null) {
			medio_contacto_fict = (String) sithinlet.getCloneIntercambio("MEDIO_CONTACTO_FICT");
		} else {
			medio_contacto_fict = (String) m_sithinlet.getCloneIntercambio("MEDIO_CONTACTO_FICT");			
		}
		
		// WARN: Appendemos un medio de contacto ficticio a la lista de candidatos
		//       Ojo, estamos asumiendo que las listas son referencias a la seleccion
		for (int i = 0; i < listCand.size(); i++) {
			// Every selected candidate gets CAM_MED_CON, even when the exchanged value is null.
			// The maps are changed in place.
			HashMap can = (HashMap) listCand.get(i);
			can.put("CAM_MED_CON", medio_contacto_fict);			
		}

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Valor de listCand:",
					listCand);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Valor de listgene:",
					listgene);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,
							"  listCan.size: " + listCand.size());

		// More than one candidate switches the screen to a series of appointments with an
		// interval.
		tratarIntervalo = false;
		if (listCand.size() > 1) {
			tratarIntervalo = true;
		} else {
			tratarIntervalo = false;
		}
		/*
		 * Presentamos en pantalla la serie de citas (en el caso de que hayamos seleccionado mas de un candidato), esto hay
		 * que hacerlo de forma distinta a cuando hay un solo candidato.
		 */
		/*
		 * Antes de nada hay que hacer el informe de las direcciones de seleccion de cada candidato.
		 */
		/* llamada a DIRSEL para el informe de direc de seleccion */
		String lugConSel = null;
		HashMap ds_2 = new HashMap();
		InfoProceso ip = null;

		if (origen == null) {
			ip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "", "DIRSEL_GESTION_GENERAL_CANDIDATOS", sithinlet.getTablasValores());
			ip.addDatos(listgene.get(listgene.size() - 2));
		} else if (ofertaSinConsultar) {
			ip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "", "CLAVE_DIRSEL_Y_OFE", m_sithinlet.getTablasValores());
			// Without a consulted offer, the request carries the offer sequence of the first
			// candidate. The reply then holds the address list at index 0 and the offer at index
			// 1.
			ip.addDatos((String) ((HashMap) listCand.get(0)).get("CAM_SCC_OFE_SEC"));
		} else {
			ip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "", "DIRSEL_GESTION_GENERAL_CANDIDATOS", m_sithinlet.getTablasValores());
			ip.addDatos(listgene.get(listgene.size() - 2));
		}

		if (origen == null) {
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		} else {
			ip = (InfoProceso) m_sithinlet.procesarPeticion(ip, "Emparejamiento");
		}

		InfoError mapaMsgErrores = ip.getMapaMsgErrores();
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Errores de servidor",
					mapaMsgErrores);

		// On server errors the method returns before HmGene is set, so the header below is not
		// filled.
		if ((origen == null && sithinlet.verBotonErrores("btnError", ip))
				|| (origen != null && m_sithinlet.verBotonErrores("btnError", ip))) {
			if (origen == null) {
				sithinlet.verMsjError();
			} else {
				m_sithinlet.verMsjError();
			}
			return;
		} else {

			List listDir = null;

			if (ofertaSinConsultar) {
				List datos_ip = ip.getDatos();
				listDir = (List) datos_ip.get(0);
				HmGene = (InfoOfe) datos_ip.get(1);
			} else {
				listDir = ip.getDatos();
				int i = listgene.size() - 2;
				HmGene = (InfoOfe) listgene.get(i);
			}
			
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "HmGene: ", HmGene);
			

			HashMap HmD = HmGene;

			String per_con_ofe = (String) HmD
					.get("CAM_OFE_PER_SEL");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "  per_con_ofe ",
						per_con_ofe);
			String texto = (String) HmD
					.get("CAM_OFE_INS_COM_DIS");

			// solo es de una dir de sel(la de la oferta)
			if (listDir != null && listDir.size() == 1) {
				ds_2 = (HashMap)listDir.get(0);
			}

			if (!tratarIntervalo) {
				// Trataremos solo una cita
				HashMap HmDatos = (HashMap) listCand.get(0);
				// recuperamos la clave del candidato
				CAND_IDEN = (String) HmDatos.get("CAM_SCC_CAN_ID");

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "  HmDatos ", HmDatos);

				// The hour is taken from the same date-time field as the date; each part is
				// extracted separately below.
				String fec = (String) HmDatos.get("CAM_SCC_CAN_FEC_CITA_SEL");
				String hora = (String) HmDatos.get("CAM_SCC_CAN_FEC_CITA_SEL");

				// Values of at least 10 characters are taken as full dates and cut to the date
				// part.
				if (fec != null && fec.length() >= 10) {
					fec = CortaFecha(fec);// Recuperar solo la fecha
				}

				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "fec: ", fec);
				}
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "hora: ", hora);
				}

				if (hora != null && hora.length() >= 10) {
					try {
						hora = new Fecha(hora).getSoloHora();
					} catch (Exception e) {
						if (Debug.isErrorEnabled()) {
							Debug.error(this, e);
						}
					}
				}

				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "hora: ", hora);
				}

				HashMap can = (HashMap) listCand.get(0);
				HashMap MapCan = new HashMap();
				MapCan.putAll(can);

				// An empty hour or "00:00" counts as no hour, so the hour field is left unfilled.
				// Midnight is how a date without a time is stored elsewhere in this class.
				if (hora == null || hora.trim().equals("")
						|| hora.trim().equals("00:00")) {
				} else {
					MapCan.put("CAM_FEC_CIT_CON_SEL_HHM", hora);
				}
				MapCan.put("CAM_SCC_CAN_FEC_CITA_SEL", fec);

				String perCon = (String) HmDatos.get("CAM_SCC_CAN_PERS_CITA_SEL");

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "  perCon ",
							perCon);

				// Falls back to the offer's contact person when the candidate has none.
				if (perCon == null || perCon.trim().equals("")) {
					MapCan.put("CAM_SCC_CAN_PERS_CITA_SEL",
							per_con_ofe);
				}
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "  Antes de pgesconvo ");

				if (origen == null) {
					sithinlet.formatearPantalla("pgesconvo");
					if (Debug.isMensajeEnabled())
						Debug
								.mensaje(this, "  Despues de pgesconvo ");
					// rellenaMapa
					sithinlet.rellenaPanel("pnl1_DatosConvo", MapCan);

					// Se toma el lugar de la cita
					lugConSel = (String) can.get("CAM_SCC_CAN_LUG_CITA_SEL");
					// Ponemos el valor en la pantalla
					sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", lugConSel);
				} else {
					m_sithinlet.formatearPantalla("pgesconvo");
					if (Debug.isMensajeEnabled()) {
						Debug
								.mensaje(this, "  Despues de pgesconvo ");
					}
					// rellenaMapa
					m_sithinlet.rellenaPanel("pnl1_DatosConvo", MapCan);

					// Se toma el lugar de la cita
					lugConSel = (String) can.get("CAM_SCC_CAN_LUG_CITA_SEL");
					// Ponemos el valor en la pantalla
					m_sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", lugConSel);
				}

				// Se busca si la direccion de selección escogida para este
				// candidato esta en la lista de direcciones

				List listDir_2 = null;
				if (ofertaSinConsultar) {
					List datos_ip = ip.getDatos();
					listDir_2 = (List) datos_ip.get(0);
				} else {
					listDir_2 = ip.getDatos();
				}

				if (listDir_2 != null && listDir_2.size() > 0) {
					for (int k = 0; k < listDir_2.size(); k++) {
						HashMap ds = (HashMap) listDir_2.get(k);
						// Compares the address primary key with the candidate's place key. The
						// first match fills address and municipality.
						if ((ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL")).equals(lugConSel)) {
							if (origen == null) {
								sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", lugConSel);
								sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", (String) ds.get("CAM_DIRECCION"));
								sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL", (String) ds.get("CAM_OFE_MUN"));
							} else {
								m_sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", lugConSel);
								m_sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", (String) ds.get("CAM_DIRECCION"));
								m_sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL", (String) ds.get("CAM_OFE_MUN"));
							}
							DIRE_CITA_SEL = (String) ds.get("CAM_DIRECCION");
							break;
						}
					}
				}
				if (Debug.isMensajeEnabled())
					Debug
							.mensaje(this, "  Ocultar panel Intervalo ");

				if (origen == null) {
					sithinlet.ocultarComp("pnl0_DATOS_INTERVALO");
					sithinlet.ocultarComp("pnl1_DATOS_INTERVALO");
				} else {
					m_sithinlet.ocultarComp("pnl0_DATOS_INTERVALO");
					m_sithinlet.ocultarComp("pnl1_DATOS_INTERVALO");
				}

			} else {
				if (origen == null) {
					sithinlet.formatearPantalla("pgesconvo");
					sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", per_con_ofe);
				} else {
					m_sithinlet.formatearPantalla("pgesconvo");
					m_sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CITA_SEL", per_con_ofe);
				}
			}
			// Ponemos los datos de la oferta generales

			if (origen == null) {
				sithinlet.rellenaInput("CAM_OFE_INS_COM_DIS", texto);
			} else {
				m_sithinlet.rellenaInput("CAM_OFE_INS_COM_DIS", texto);
			}

			// Si solo se va a tratar una cita se enviara como 'lugar de
			// seleccion' por defecto
			// el que conste para ese candidato, en otro caso la agrupacion o la
			// oferta en su defecto

			if ((!tratarIntervalo && lugConSel == null) || tratarIntervalo) {
				// Guardamos la direccion de selección de la oferta, el modulo,
				// desc de la direccion no cambian

				if ((ds_2 != null) && (!ds_2.isEmpty())) {
					if (origen == null) {
						// rellenar los datos de la direccion
						sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", (String) ds_2.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
						sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", (String) ds_2.get("CAM_DIRECCION"));
						sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL", (String) ds_2.get("CAM_OFE_MUN"));
					} else {
						// rellenar los datos de la direccion
						m_sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", (String) ds_2.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
						m_sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", (String) ds_2.get("CAM_DIRECCION"));
						m_sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL", (String) ds_2.get("CAM_OFE_MUN"));
					}
					DIRE_CITA_SEL = (String) ds_2.get("CAM_DIRECCION");
				}
			}
		}
		// Ponemos los datos de cabecera
		if (origen == null) {
			// Reached only on the success branch, where HmGene has been set.
			sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String) HmGene.get("CAM_OFE_COD_AUT"));
			sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String) HmGene.get("CAM_OFE_ANO_REG"));
			sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String) HmGene.get("CAM_OFE_NUM_SEC"));
		} else {
			m_sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String) HmGene.get("CAM_OFE_COD_AUT"));
			m_sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String) HmGene.get("CAM_OFE_ANO_REG"));
			m_sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String) HmGene.get("CAM_OFE_NUM_SEC"));
		}
	}

	/**
	 * Verificar que todos los datos de la convocatoria han sido introducidos correctamente. Si no es asi se muestran los
	 * correspondientes mensajes de error.
	 * 
	 * @param origen
	 */
	public void aceptar(String origen) {
		/*
		 * cuando hay un solo candidato podemos fijar un 'cita a partir de', cuando hay mas de uno tenemos que fijar un intervalo.
		 * En ambos casos trataremos de la misma manera los datos recuperándolos de los diferentes paneles.
		 */
		Debug.mensaje(this, "  ESTOY EN aceptar(dummy)");

		Map result = null;
		/* Recuperamos todos los datos de la pantalla */

		if (origen == null) {
			result = sithinlet.recuperaPanel("pnl1_DatosConvo");
		} else {
			result = m_sithinlet.recuperaPanel("pnl1_DatosConvo");
		}

		Debug.mensaje(this, "  Result = ", result);

		// Rellenamos las variables y (mas tarde) la fecha de seleccion
		FEC_CITA_SEL = (String) result.get("CAM_SCC_CAN_FEC_CITA_SEL");
		HORA_CITA_SEL = (String) result.get("CAM_FEC_CIT_CON_SEL_HHM");
		// RecuperarHora returns null for empty or unparseable input, so the null checks below
		// treat a blank field as not filled.
		HORA_CITA_SEL = RecuperarHora(HORA_CITA_SEL);
		LUG_CITA_SEL = (String) result.get("CAM_SCC_CAN_LUG_CITA_SEL");
		MUN_CITA_SEL = (String) result.get("CAM_CAN_LUG_CIT_CON_SEL");

		Debug.mensaje(this, "  LUG_CITA_SEL = ", LUG_CITA_SEL);
		Debug.mensaje(this, "  MUN_CITA_SEL = ", MUN_CITA_SEL);

		PERS_CITA_SEL = (String) result.get("CAM_SCC_CAN_PERS_CITA_SEL");

		// Recogemos los datos relativos a la serie de citas
		if (origen == null) {
			result = sithinlet.recuperaPanel("pnl1_DATOS_INTERVALO");
		} else {
			result = m_sithinlet.recuperaPanel("pnl1_DATOS_INTERVALO");
		}

		HORA_CITA_INI = (String) result.get("CAM_CAN_HORA_CITA_INI");
		HORA_CITA_INI = RecuperarHora(HORA_CITA_INI);
		HORA_CITA_FIN = (String) result.get("CAM_CAN_HORA_CITA_FIN");
		HORA_CITA_FIN = RecuperarHora(HORA_CITA_FIN);
		INTER_CITA = (String) result.get("CAM_CAN_INT_CITA");

		/* Ahora comienzan las validaciones */

		Debug.mensaje(this, "  FEC_CITA_SEL: ", FEC_CITA_SEL);

		// err lets only the first failing check show its message; the later checks test !err.
		boolean err = false;
		/* a) El campo lugar de cita es obligatorio */
		if ((LUG_CITA_SEL == null) && !err) {

			err = true;
			if (origen == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa3"));
			} else {
				m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa3"));
			}
		}

		/* b) El campo municipio cita es obligatorio */
		if ((MUN_CITA_SEL == null) && !err) {

			err = true;

			if (origen == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa3"));
			} else {
				m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa3"));
			}
		}

		/* c) Si insertamos hora debe haber fecha */
		if (((FEC_CITA_SEL == null) && (HORA_CITA_SEL != null)) && !err) {

			err = true;

			if (origen == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa2"));
			} else {
				m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa2"));
			}
		}

		/* d) Hay que rellenar: hhi+hhf+int o fec+hhs, pero no hhs junto con hhi, hhf o int */
		Debug.mensaje(this, "  HORA_CITA_SEL: ", HORA_CITA_SEL);
		Debug.mensaje(this, "  HORA_CITA_INI: ", HORA_CITA_INI);
		Debug.mensaje(this, "  HORA_CITA_FIN: ", HORA_CITA_FIN);
		Debug.mensaje(this, "  INTER_CITA: ", INTER_CITA);

		if (((HORA_CITA_SEL != null) && !err)
				&& ((HORA_CITA_INI != null) || (HORA_CITA_FIN != null) || (INTER_CITA != null))) {

			err = true;
			if (origen == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa10"));
			} else {
				m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa10"));
			}
		}

		/* Ahora comprobamos si hay ya citas anteriormente introducidas */

		ArrayList alConsultaCans = new ArrayList();
		// One query entry per candidate, built from its offer sequence and person code with a
		// fixed plan type.
		for (int di = 0; di < listCand.size(); di++) {
			InfoPfs hmParaCons = new InfoPfs();
			HashMap datoRec = (HashMap) listCand.get(di);
			hmParaCons.put("CAM_OFE_IDE_OFE_BDA", (String) datoRec
					.get("CAM_SCC_OFE_SEC"));
			hmParaCons.put("CAM_PFS_COD", (String) datoRec
					.get("CAM_SCC_PER_COD"));
			hmParaCons.put("CAM_PFS_COM_TIP_PLAN", "9");
			alConsultaCans.add(hmParaCons);

		}
		try {

		    // En el caso de ya existir se preguntara al usuario
			HashMap hmExiste = informeConvoSel.consultaExistenciaDocYPreguntar(alConsultaCans);

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "hmExiste:", hmExiste);
			}

			// "N" means the user chose not to redo documents that already exist. With a single
			// candidate the screen is left without citing anyone.
			if ("N".equals((String) hmExiste.get("imprimirTodos"))) {
				// Con un solo candidato no se cita a nadie
				if (tratarIntervalo == false) {
					volver(origen);
					return;
				}

				ArrayList alExisteCans = new ArrayList();
				alExisteCans = (ArrayList) hmExiste.get("alExisteDoc");
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "alExisteCans.size ppio = "
							+ alExisteCans.size());
				}
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "listCand.size al ppio = "
							+ listCand.size());
				}

				/*
				 * Se borra cada alExisteCans.get(contador).get("CAM_PFS_COD") de la lista de
				 * listCand.get(contador).get("CAM_SCC_PER_COD")
				 */
				for (int i = alExisteCans.size() - 1; i >= 0; i--) {
					HashMap datos = (HashMap) alExisteCans.get(i);
					// Only candidates whose group already has the document are dropped, matched by
					// person code. Every entry with that code is removed.
					if ("S".equals(datos.get("EXISTE_GRUPO"))) {
						String perCodCan = (String) datos.get("CAM_PFS_COD");
						// Runs backwards so that removals do not shift indices still to be
						// visited.
						for (int j = listCand.size() - 1; j >= 0; j--) {
							String perCodCanLista = (String) ((HashMap) listCand.get(j)).get("CAM_SCC_PER_COD");
							if (perCodCanLista.equals(perCodCan)) {
								listCand.remove(j);
							}
						}
					}
				}
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this,
							"listCand.size despu\u00e9s = "
									+ listCand.size());
				}
			} else {
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "dejamos listCand como estaba");
				}
			}

			// If every candidate was removed, the screen is left without updating anything.
			if (listCand.size() == 0) {
				volver(origen);
				return;
			}
			/* hacemos las comprobaciones normales de siempre */
			if (listCand.size() > 1) {
				tratarIntervalo = true;
			} else {
				tratarIntervalo = false;
			}
		} catch (Exception e) {
			Debug.error(this, e);
			return;
		}
		/*
		 * antes de seguir comprobemos que la fecha de la cita es al menos posterior a la fecha actual, esta validación se hace
		 * cuando hay fecha de cita
		 */

		if ((FEC_CITA_SEL != null) && !err) {
			try {
				Fecha fec_sistema = null;
				if (origen == null) {
					fec_sistema = new Fecha(sithinlet.fechaServidor);
				} else {
					fec_sistema = new Fecha(m_sithinlet.fechaServidor);
				}
				Fecha FecCita;
				// Time precedence: the single hour first, then the series start hour, then
				// midnight.
				if ((HORA_CITA_SEL != null) && (HORA_CITA_SEL.length() >= 5)) {
					FecCita = new Fecha(new Fecha(FEC_CITA_SEL)
							.getFechaCorta()
							+ " " + HORA_CITA_SEL);
				} else if ((HORA_CITA_INI != null)
						&& (HORA_CITA_INI.length() >= 5)) {
					FecCita = new Fecha(new Fecha(FEC_CITA_SEL)
							.getFechaCorta()
							+ " " + HORA_CITA_INI);
				} else {

					FecCita = new Fecha(new Fecha(FEC_CITA_SEL)
							.getFechaCorta()
							+ " " + "00:00");

					// With no hour, the server time is also cut to midnight so that a date equal
					// to today is not rejected as past.
					fec_sistema.ponerHoraMinutoSegundoMiliseg(0, 0, 0, 0);
				}

				if (fec_sistema != null
						&& !("" + fec_sistema).trim().equals("null")) {
					// A negative comparison means the appointment is earlier than the server time,
					// which shows mensa4.
					if (new UtilCandidatos().ComparacionFecha(FecCita,
							fec_sistema) < 0) {
						err = true;

						if (origen == null) {
							sithinlet.verMsjEmergente(sithinlet
									.getEtiquetaPanel("pgesconvo", "mensa4"));
						} else {
							m_sithinlet.verMsjEmergente(m_sithinlet
									.getEtiquetaPanel("pgesconvo", "mensa4"));
						}
					}
				}

				// The Sunday and holiday checks run only when the date has passed the past-date
				// check.
				if (!err) {
					/* vemos que la fecha no sea festivo ni domingo */
					Fecha FecAux = new Fecha(new Fecha(FEC_CITA_SEL)
							.getFechaCorta()
							+ " " + "00:00");

					Debug.mensaje(this, "  FecAux: ", FecAux);

					String res = comDiaCita(FecAux, origen);
					Debug.mensaje(this, "  res = ", res);

					// For "F" and "D" the server is asked for its error text first. The local
					// label is used only when the server returns none.
					if (res.equals("F")) {
						err = true;

						InfoProceso ip = null;

						if (origen == null) {
							ip = new InfoProceso("CAN",
									"GESTION_CONVOCATORIA", "",
									"DAMEERRORES_GGC", sithinlet
											.getTablasValores());
						} else {
							ip = new InfoProceso("CAN",
									"GESTION_CONVOCATORIA", "",
									"DAMEERRORES_GGC", m_sithinlet
											.getTablasValores());
						}

						ip.addDatos("ERROR_FECHA_FESTIVO");

						if (origen == null) {
							ip = (InfoProceso) sithinlet.procesarPeticion(ip,
									"Emparejamiento");
						} else {
							ip = (InfoProceso) m_sithinlet.procesarPeticion(ip,
									"Emparejamiento");
						}

						if ((origen == null && sithinlet.verBotonErrores(
								"btnError", ip))
								|| (origen != null && m_sithinlet
										.verBotonErrores("btnError", ip))) {
							if (origen == null) {
								sithinlet.verMsjError();
							} else {
								m_sithinlet.verMsjError();
							}
						} else {
							String etiqueta = null;
							if (origen == null) {
								etiqueta = sithinlet.getEtiquetaPanel(
										"pgesconvo", "mensa5");
							} else {
								etiqueta = m_sithinlet.getEtiquetaPanel(
										"pgesconvo", "mensa5");
							}
							// Por aqui no se va a meter, pero por si acaso...
							ArrayList lista = new ArrayList();
							lista.add(etiqueta);
							ip.getMapaMsgErrores().put("CAM_SCC_CAN_FEC_CITA_SEL", lista);
							
							if (origen == null) {
								sithinlet.verBotonErrores("btnError", ip);
								sithinlet.verMsjError();
							} else {
								m_sithinlet.verBotonErrores("btnError", ip);
								m_sithinlet.verMsjError();
							}
						}
					} else if (res.equals("D")) {
						err = true;

						InfoProceso ip = null;
						if (origen == null) {
							ip = new InfoProceso("CAN",
									"GESTION_CONVOCATORIA", "",
									"DAMEERRORES_GGC", sithinlet
											.getTablasValores());
						} else
							ip = new InfoProceso("CAN",
									"GESTION_CONVOCATORIA", "",
									"DAMEERRORES_GGC", m_sithinlet
											.getTablasValores());

						ip.addDatos("ERROR_FECHA_DOMINGO");
						if (origen == null) {
							ip = (InfoProceso) sithinlet.procesarPeticion(ip,
									"Emparejamiento");
						} else {
							ip = (InfoProceso) m_sithinlet.procesarPeticion(ip,
									"Emparejamiento");
						}

						if ((origen == null && sithinlet.verBotonErrores(
								"btnERROR", ip))
								|| (origen != null && m_sithinlet
										.verBotonErrores("btnERROR", ip))) {
							if (origen == null) {
								sithinlet.verMsjError();
							} else {
								m_sithinlet.verMsjError();
							}
						} else {
							String etiqueta = null;
							if (origen == null) {
								etiqueta = sithinlet.getEtiquetaPanel(
										"pgesconvo", "mensa6");
							} else {
								etiqueta = m_sithinlet.getEtiquetaPanel(
										"pgesconvo", "mensa6");
							}

							// Por aqui no se va a meter, pero por si acaso...
							ArrayList lista = new ArrayList();
							lista.add(etiqueta);
							ip.getMapaMsgErrores().put("CAM_SCC_CAN_FEC_CITA_SEL", lista);

							if (origen == null) {
								sithinlet.verBotonErrores("btnERROR", ip);
								sithinlet.verMsjError();
							} else {
								m_sithinlet.verBotonErrores("btnERROR", ip);
								m_sithinlet.verMsjError();
							}
						}
					}

				}
			} catch (Exception e) {
				Debug.error(this, e);
			}
		}

		// Sin fecha ni datos de intervalo se pregunta si se quiere convocar sin fecha
		if (!err && ((HORA_CITA_INI == null) && (HORA_CITA_FIN == null)
				&& (INTER_CITA == null) && (FEC_CITA_SEL == null))) {

			Debug.mensaje(this, "  abrirDialogo dlg_convoSel_sin_fecha");
			err = true;
			if (origen == null) {
				sithinlet.abrirDialogo("dlg_convoSel_sin_fecha");
			} else {
				m_sithinlet.abrirDialogo("dlg_convoSel_sin_fecha");
			}
		}

		/* e) Hay que rellenar: (hhi+hhf+int) o fec+hhs */
		if (!err) {
			if ((FEC_CITA_SEL == null) && ((HORA_CITA_INI != null)
					|| (HORA_CITA_FIN != null) || (INTER_CITA != null))) {
				err = true;
				if (origen == null) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"pgesconvo", "mensa9"));
				} else {
					m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel(
							"pgesconvo", "mensa9"));
				}
			}

			if ((HORA_CITA_INI == null)
					&& ((INTER_CITA != null) || (HORA_CITA_FIN != null))
					&& !err) {
				err = true;

				if (origen == null) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"pgesconvo", "mensa11"));
				} else {
					m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel(
							"pgesconvo", "mensa11"));
				}
			}

			if ((HORA_CITA_FIN == null)
					&& ((INTER_CITA != null) || (HORA_CITA_INI != null))
					&& !err) {
				err = true;
				if (origen == null) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"pgesconvo", "mensa12"));
				} else {
					m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel(
							"pgesconvo", "mensa12"));
				}
			}

			if (!(INTER_CITA == null)) {
				// A non-numeric interval throws NumberFormatException out of this method; zero
				// shows mensa13.
				int inter = Integer.parseInt(INTER_CITA);

				if (inter == 0) {
					err = true;

					if (origen == null) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
								"pgesconvo", "mensa13"));
					} else {
						m_sithinlet.verMsjEmergente(m_sithinlet
								.getEtiquetaPanel("pgesconvo", "mensa13"));
					}
				}
			}

			// e)HI y HF deben estar rellenos
			if ((HORA_CITA_INI != null && HORA_CITA_FIN != null) && !err) {
				// Fills fecCitaInicial and fecCitaFinal, which the interval checks below read, so
				// it must run before them.
				TratarHoraIniHorafin(origen);
			}
			// f)El intervalo no puede ser mayor que la diferencia entre HF y HI
			if ((FEC_CITA_SEL != null && HORA_CITA_INI != null
					&& HORA_CITA_FIN != null && INTER_CITA != null)
					&& !err) {

				try {
					boolean ok = ComprobarValorIntervalo(fecCitaInicial,
							fecCitaFinal, INTER_CITA);
					if (ok == false) {
						err = true;
						if (origen == null) {
							sithinlet.verMsjEmergente(sithinlet
									.getEtiquetaPanel("pgesconvo", "mensa14"));
						} else {
							m_sithinlet.verMsjEmergente(m_sithinlet
									.getEtiquetaPanel("pgesconvo", "mensa14"));
						}

					}
				} catch (Exception e) {
					if (Debug.isErrorEnabled())
						Debug.error(this, e);
				}
			}
			/* g) Hay que comprobar el intervalo. */
			/*
			 * Si los candidatos seleccionados no caben en el dia con el intervalo indicado, mostramos el dialogo
			 * dlg_cartaPre_confirmInter
			 */
			if ((FEC_CITA_SEL != null && HORA_CITA_INI != null
					&& HORA_CITA_FIN != null && INTER_CITA != null)
					&& !err) {

				numCand = ComprobarIntervalo(origen);

				// Fewer slots than candidates opens the dialog whose answers go to
				// reducirIntervalo or NoReducir.
				if (numCand < listCand.size()) {
					err = true;

					if (Debug.isMensajeEnabled()) {
						Debug.mensaje(this, "  abrirDialogo");
					}

					if (origen == null) {
						sithinlet.abrirDialogo("dlg_cartaPre_confirmInter");
					} else {
						m_sithinlet
								.abrirDialogo("dlg_cartaPre_confirmInter");
					}

				}
			}

			/* h) Con hora inicial y final el intervalo es obligatorio */
			if (FEC_CITA_SEL != null && HORA_CITA_INI != null
					&& HORA_CITA_FIN != null && INTER_CITA == null && !err) {
				try {

					err = true;
					if (origen == null) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
								"pgesconvo", "mensa15"));
					} else {
						m_sithinlet.verMsjEmergente(m_sithinlet
								.getEtiquetaPanel("pgesconvo", "mensa15"));
					}

				} catch (Exception e) {
					if (Debug.isErrorEnabled())
						Debug.error(this, e);
				}
			}
		}

		/* Hay que recoger el texto del campo de insercion de la carta */

		if (origen == null) {
			result = sithinlet.recuperaPanel("pnl1_CAM_OFE_INS_COM_DIS");
		} else {
			result = m_sithinlet.recuperaPanel("pnl1_CAM_OFE_INS_COM_DIS");
		}

		TEXTO_LIBRE = (String) result.get("CAM_OFE_INS_COM_DIS");

		// tratarIntervalo here reflects the list after candidates with existing documents were
		// removed.
		if (!err) {
			if (tratarIntervalo == true) {
				TratarMultiConvo(origen);

			} else {
				TratarConvo(origen);
			}
		}
	}
	/**
	 * Asignar un lugar para la cita de seleccion. Prerequisito: Se ha pulsado el boton aceptar del dialogo donde se lista las
	 * direcciones de seleccion que los candidatos tienen.
	 * @param origen
	 */
	public void aceptarDlgDirConSel(String origen) {

		// Only the first selected row is used. The dialog is closed even when nothing is selected.
		List lDirSel = null;
		if (origen == null) {
			lDirSel = sithinlet.getElementosSeleccionados("AGR_DIRSEL");
		} else {
			lDirSel = m_sithinlet.getElementosSeleccionados("AGR_DIRSEL");
		}
		if (lDirSel != null && lDirSel.size() > 0) {

			HashMap dirSel = (HashMap) lDirSel.get(0);
			// Rellenamos en el formulario los datos de la direccion
			if (origen == null) {
				sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL",
						(String) dirSel
								.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
				sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL",
						(String) dirSel.get("CAM_DIRECCION"));
				sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL",
						(String) dirSel.get("CAM_OFE_MUN"));
			} else {
				m_sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL",
						(String) dirSel
								.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
				m_sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL",
						(String) dirSel.get("CAM_DIRECCION"));
				m_sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL",
						(String) dirSel.get("CAM_OFE_MUN"));
			}

			DIRE_CITA_SEL = (String) dirSel.get("CAM_DIRECCION");
		}
		if (origen == null) {
			sithinlet.cerrarDialogo("dlg_dirConSel");
		} else {
			m_sithinlet.cerrarDialogo("dlg_dirConSel");
		}
	}
	/**
	 * Hay que borrar todo lo que haya. Con un solo candidato un reset normal, si hay mas hay que formatear el panel de opciones
	 * @param origen
	 */
	public void limpiar(String origen) {

		// Resets the screen and, for one candidate, hides the interval panels again as init does.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN limpiar(dummy)");
		}

		// Primero formatear es comun a ambos casos, por tanto la ejecucion es
		// la misma

		tratarIntervalo = false;
		if (listCand.size() > 1) {
			tratarIntervalo = true;
		}

		if (origen == null) {
			sithinlet.formatearPantalla("pgesconvo");
		} else {
			m_sithinlet.formatearPantalla("pgesconvo");
		}

		// En caso de que solo este marcado un candidato se ocultan los
		// paneles del intervalo
		if (!tratarIntervalo) {
			if (origen == null) {
				sithinlet.ocultarComp("pnl0_DATOS_INTERVALO");
				sithinlet.ocultarComp("pnl1_DATOS_INTERVALO");
			} else {
				m_sithinlet.ocultarComp("pnl0_DATOS_INTERVALO");
				m_sithinlet.ocultarComp("pnl1_DATOS_INTERVALO");
			}
		}
	}
	
	/**
	 * Borrar datos de la direccion de la seleccion.
	 * @param origen
	 */
	public void limpiarDlgDirConSel(String origen) {

		// Clears the place inputs and closes the dialog. DIRE_CITA_SEL keeps its last value.
		if (origen == null) {
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", "");
			sithinlet.rellenaInput("CAM_LUG_CIT_CON_SEL", "");
			sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL", "");
			sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", "");

			sithinlet.cerrarDialogo("dlg_dirConSel");
		} else {
			m_sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", "");
			m_sithinlet.rellenaInput("CAM_LUG_CIT_CON_SEL", "");
			m_sithinlet.rellenaInput("txf0_CAM_CAN_LUG_CIT_CON_SEL", "");
			m_sithinlet.rellenaInput("CAM_CAN_LUG_CIT_CON_SEL", "");			

			m_sithinlet.cerrarDialogo("dlg_dirConSel");
		}
	}
	
	/**
	 * Calcular las fechas de inicio y fin de la serie de citas a partir de las horas indicadas
	 * @param origen
	 */
	private void TratarHoraIniHorafin(String origen) {

		int hora = 0;
		int min = 0;
		try {

			// Both ends are built on the server's current day; only hour and minute come from the
			// screen. The minute differences used later therefore measure within one day, whatever
			// FEC_CITA_SEL holds.
			if (origen == null) {
				fecCitaInicial = new Fecha(sithinlet.fechaServidor);
			} else {
				fecCitaInicial = new Fecha(m_sithinlet.fechaServidor);
			}
			// "08:25" splits around the colon into "08" and "25", and Integer parses "08" as
			// decimal 8. A value without a colon makes substring throw; that is only logged and
			// leaves the date fields partly set or as they were.
			String hh = HORA_CITA_INI.substring(0, HORA_CITA_INI.indexOf(":"));

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  HORA_CITA_INI :", HORA_CITA_INI);
			}

			String mm = HORA_CITA_INI.substring(HORA_CITA_INI.indexOf(":") + 1,
					HORA_CITA_INI.length());

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  hh :", hh);
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  mm :", mm);
			}

			Integer horaAux = new Integer(hh);
			hora = horaAux.intValue();

			horaAux = new Integer(mm);
			min = horaAux.intValue();

			fecCitaInicial.ponerHoraMinuto(hora, min);
			if (origen == null) {
				fecCitaFinal = new Fecha(sithinlet.fechaServidor);
			} else {
				fecCitaFinal = new Fecha(m_sithinlet.fechaServidor);
			}

			hh = HORA_CITA_FIN.substring(0, HORA_CITA_FIN.indexOf(":"));
			mm = HORA_CITA_FIN.substring(HORA_CITA_FIN.indexOf(":") + 1,
					HORA_CITA_INI.length());

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  hh :", hh);
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  mm :", mm);
			}

			horaAux = new Integer(hh);
			hora = horaAux.intValue();

			horaAux = new Integer(mm);
			min = horaAux.intValue();

			fecCitaFinal.ponerHoraMinuto(hora, min);

		} catch (Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  fecCitaInicial :", fecCitaInicial);
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  fecCitaFinal :", fecCitaFinal);
		}
	}
	/**
	 * Comprobar que es posible poner el numero de citas al intervalo entre citas que hemos indicado.
	 * @param origen
	 * @return numero de citas que caben en el intervalo
	 */
	private int ComprobarIntervalo(String origen) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN ComprobarIntervalo");
		}

		numCand = 0;
		try {
			// When the start is not before the end, mensa16 is shown, but the count is still
			// computed and returned. The caller compares it with the number of candidates. The
			// result is 0 if anything throws.
			boolean b = ComparacionFecha(fecCitaInicial, fecCitaFinal);
			if (b == false) {
				if (origen == null) {
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
							"pgesconvo", "mensa16"));
				} else {
					m_sithinlet.verMsjEmergente(m_sithinlet
							.getEtiquetaPanel("pgesconvo", "mensa16"));
				}
			}
			if (HORA_CITA_INI != null && HORA_CITA_FIN != null) {

				numCand = calcularNumCandidatos(fecCitaInicial,
						fecCitaFinal, INTER_CITA);
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
		}
		return numCand;
	}
		
	/**
	 * comparar dos fechas
	 * @param fecha1
	 * @param fecha2
	 * @return false si fecha1 es igual o posterior a fecha2
	 * @throws FechaException
	 * @throws SicasException
	 */
	private boolean ComparacionFecha(Fecha fecha1, Fecha fecha2)
			throws FechaException, SicasException {
		boolean retorno = true;
		try {
			int result = fecha1.comparaFechas(fecha2);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  resultdo ComparacionFecha :" + result);
			}
			// A result of 1 or 0 gives false, so fecha1 must be strictly before fecha2 to get
			// true.
			if (result == 1 || result == 0) {
				retorno = false;
			}
			return retorno;
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			throw new SicasException(e.getMessage());
		}
	}

	/**
	 * Comprobar si la fecha de la cita es un dia festivo o domingo.
	 * @param fecEtgCita
	 * @param origen
	 * @return retorno (N, no es domingo ni festivo; D, es domingo; F, es festivo)
	 * @throws Exception
	 * @throws FechaException
	 */
	private String comDiaCita(Fecha fecEtgCita, String origen) throws Exception,
			FechaException {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN comDiaCita");
		}

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  fecEtgCita:", fecEtgCita);
		}

		String retorno = "N";
		try {
			// Holidays are looked up from FEC_CITA_SEL and MUN_CITA_SEL, not from fecEtgCita. The
			// parameter only decides the weekday and the list match.
			String fecCita = CortaFecha(FEC_CITA_SEL);
			ArrayList alDiasNoLab = diasFestivos(fecCita, MUN_CITA_SEL, origen);

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  alDiasNoLab :", alDiasNoLab);
			}

			// Dia de la semana; 1 es domingo

			int dia = fecEtgCita.getCalendar().get(Calendar.DAY_OF_WEEK);

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  dia :" + dia);
			}

			// Calendar.DAY_OF_WEEK is 1 for Sunday.
			if (dia == 1) {
				retorno = "D";
			}

			// Tested after the Sunday check, so a date that is both returns "F". Matching compares
			// the text of fechaAString, so the server list must use that same format.
			if (!alDiasNoLab.isEmpty()) {
				if (alDiasNoLab.contains(fecEtgCita.fechaAString())) {
					retorno = "F";
				}
			}
			return retorno;
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}

			throw e;
		}
	}

	/**
	 * Calcular el numero de citas que caben entre la hora inicial y la final con el intervalo introducido. Fx: si la cita
	 * inicial empieza a las 8:25, la final es a las 11:25 y el intervalo es de 15 mins, caben 12 citas.
	 * @param horaIni
	 * @param horaFin
	 * @param intervalo
	 * @return
	 * @throws SicasException
	 */
	private int calcularNumCandidatos(Fecha horaIni, Fecha horaFin,
			String intervalo) throws SicasException {
		try {
			int difMin = horaFin.diferenciaMinutos(horaIni);
			int intIntervalo = Integer.parseInt(intervalo);

			// Integer division already truncates: 8:25 to 11:25 is 180 minutes, and with 15
			// minutes this gives 180 / 15 = 12. An interval of 0 throws and is rethrown as
			// SicasException.
			double numCan = difMin / intIntervalo;
			int cands = (int) Math.floor(numCan);
			return cands;
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
			throw new SicasException(e.getMessage());
		}

	}

	/**
	 * comprobar que el valor de intervalo es válido (que cabe al menos una cita)
	 * @param horaIni
	 * @param horaFin
	 * @return
	 * @throws FechaException
	 * @throws Exception
	 */
	private boolean ComprobarValorIntervalo(Fecha horaIni, Fecha horaFin, String intervalo) 
		throws FechaException, Exception {

		boolean retorno;
		try {
			int difMin = horaFin.diferenciaMinutos(horaIni);
			int intIntervalo = Integer.parseInt(intervalo);

			// An interval equal to the span is accepted, leaving room for one appointment. With 60
			// minutes, interval 60 returns true and interval 61 returns false.
			if (intIntervalo > difMin) {
				retorno = false;
			} else {
				retorno = true;
			}
			return retorno;
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
			throw e;
		}
	}
		
	/**
	 * calcular un nuevo intervalo para que quepa un numero de citas.
	 * @param horaIni
	 * @param horaFin
	 * @param alIdCanSel
	 * @return
	 * @throws FechaException
	 * @throws Exception
	 */
	private int calcularNuevoIntervalo(Fecha horaIni, Fecha horaFin,
			List alIdCanSel) throws FechaException, Exception {

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  Estoy en calcularNuevoIntervalo");
		}
		try {
			int difMin = horaFin.diferenciaMinutos(horaIni);
			// Same truncation: 180 minutes for 25 candidates gives 180 / 25 = 7 minutes, and 25
			// slots of 7 minutes (175) fit in 180. An empty list makes the division throw, which
			// is rethrown.
			double inter = difMin / alIdCanSel.size();
			int interNuevo = (int) Math.floor(inter);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  interNuevo :" + interNuevo);
			}
			return interNuevo;
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
			throw e;
		}
	}

	/**
	 * Se trata una convocatoria desde un candidato. Una vez confirmada la cita se actualiza con los datos de la convocatoria.
	 * @param origen
	 */
	private void TratarConvo(String origen) {
		// Single-candidate update. Each value goes in a one-element list, the same shape
		// ActulizarMultiCand sends for several candidates. aceptar only calls this with a date,
		// since a missing date is stopped earlier.
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "  ESTOY EN TratarConvo");

		try {
			/* Ahora tenemos que actualizar el Fec_sel con la fecha cita. */
			InfoCandidato HmDatos = (InfoCandidato) listCand.get(0);
			HashMap Datos = new HashMap();

			ArrayList rl = new ArrayList();
			rl.add(HmDatos);
			Datos.put("CAM_SCC_CAN_ID", rl);

			rl = new ArrayList();
			// Formateamos la fecha y la hora.
			Fecha FecAux;
			if ((HORA_CITA_SEL != null) && !(HORA_CITA_SEL.trim().equals(""))) {
				// The first 10 characters of the date are kept and the hour appended; with no
				// hour, midnight is used.
				FecAux = new Fecha(FEC_CITA_SEL.substring(0, 10) + " "
						+ HORA_CITA_SEL);
			} else {
				FecAux = new Fecha(FEC_CITA_SEL.substring(0, 10) + " "
						+ "00:00");
			}

			rl.add(FecAux + "");

			Datos.put("CAM_SCC_CAN_FEC_SEL", rl);

			rl = new ArrayList();
			rl.add(HORA_CITA_SEL);
			Datos.put("HORA_CITA_SEL", rl);

			rl = new ArrayList();
			rl.add(LUG_CITA_SEL);
			Datos.put("CAM_SCC_CAN_LUG_CITA_SEL", rl);

			rl = new ArrayList();
			rl.add(PERS_CITA_SEL);
			Datos.put("CAM_SCC_CAN_PERS_CITA_SEL", rl);

			InfoProceso iip = null;

			if (origen == null) {
				iip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
						"ACTU_CONVO_GESTION_CONVO", sithinlet
								.getTablasValores());
			} else {
				iip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
						"ACTU_CONVO_GESTION_CONVO", m_sithinlet
								.getTablasValores());
			}
			iip.addDatos(Datos);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "iip ", iip);
			if (origen == null) {
				iip = (InfoProceso) sithinlet.procesarPeticion(iip,
						"Emparejamiento");
			} else {
				iip = (InfoProceso) m_sithinlet.procesarPeticion(iip,
						"Emparejamiento");
			}
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Hemos vuelto sin error\n\n\n");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "iip de vuelta", iip);
			// The server's returned list replaces listCand, and its candidate is marked as cited
			// before the letter is built.
			HashMap hm = (HashMap) iip.getDatos(0);
			listCand = (ArrayList) hm.get("CAM_SCC_CAN_ID");
			((HashMap) listCand.get(0)).put("CAM_IND_CITA", "S");

			// Es para el informe, en el informe este dato es el nombre del
			// municipio
			if (origen != null)
				((HashMap) listCand.get(0)).put("CAM_CAN_LUG_CITA_SEL_DES",
						MUN_CITA_SEL);

			generarInforme(origen);
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			// Any failure, including a date shorter than 10 characters, shows mensa0.
			if (origen == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa0"));
			} else {
				m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa0"));
			}
		}
	}

	/**
	 * Se trata una convocatoria de varios candidatos sin fecha. Se deja vacia la fecha en cada uno de los candidatos.
	 * @param origen
	 */
	public void TratarConvoSinFecha(String origen) {
		// Called from the no-date dialog. It closes the dialog and sends an empty date for every
		// candidate, in list order.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN TratarConvoSinFecha");
		}
		cerrarDlgSinFecha(origen);

		try {

			ArrayList arlFec = new ArrayList();
			ArrayList arlCanId = new ArrayList();

			for (int i = 0; i < listCand.size(); i++) {
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "  bucle numero candiatos por dia");
				}
				HashMap HmDatos = (HashMap) listCand.get(i);
				String canId = (String) HmDatos.get("CAM_SCC_CAN_ID");
				arlCanId.add(canId);
				arlFec.add("");
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  arlCanId: ", arlCanId);
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  arlFec: ", arlFec);
			}

			boolean resu = ActulizarMultiCand(arlCanId, arlFec, origen);
			Debug.mensaje(this, "resu:" + resu);
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
	}

	/**
	 * Se cancela la eliminacion de la convocatoria y se cierra el dialogo.
	 * @param origen
	 */
	public void cancelarEliminar(String origen) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN EliminarDelconvoSel");
		}
		cerrar_dlg_eliminar(origen);

	}

	/**
	 * Eliminar la convocatoria de la seleccion de los candidatos.
	 * @param origen
	 */
	public void aceptarEliminar(String origen) {
		// Sends every candidate for removal of its appointment, then returns to the main screen
		// with the updated lists and the end flag set to "S".
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN aceptarEliminar");
		}

		cerrar_dlg_eliminar(origen);

		try {
			ArrayList arlCanId = new ArrayList();

			for (int i = 0; i < listCand.size(); i++) {
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this,
							"  bucle numero candiatos por dia");
				}
				HashMap HmDatos = (HashMap) listCand.get(i);
				String canId = (String) HmDatos
						.get("CAM_SCC_CAN_ID");
				arlCanId.add(canId);
			}

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  arlCanId: ", arlCanId);
			}

			EliminarMultiCand(arlCanId, origen);

			if (origen == null) {
				sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "S");
			} else {
				m_sithinlet.setIntercambio("Fin_Proceso_CDC_ok", "S");
			}

			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "/////////////////");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "/////////////////");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "/////////////////");
			if (Debug.isMensajeEnabled())
				Debug
						.mensaje(this,
								"Estoy en aceptarEliminar, y VOY A HACER actualizaSeleccionados y volverAPrincipal");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "/////////////////");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "/////////////////");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "/////////////////");

			if (origen == null) {
				sithinlet.actualizaSeleccionados(listgene, listCand);
				sithinlet.volverAPrincipal();
			} else {
				m_sithinlet.actualizaSeleccionados(listgene, listCand);
				m_sithinlet.volverAPrincipal();
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
	}

	/**
	 * Only opens the confirmation; aceptarEliminar or cancelarEliminar continue from there.
	 */
	public void eliminar(String origen) {
		/* Se pide confirmacion de la eliminacion */
		if (origen == null) {
			sithinlet.abrirDialogo("dlg_convoSel_eliminar");
		} else {
			m_sithinlet.abrirDialogo("dlg_convoSel_eliminar");
		}
	}

	/** Se cierra la ventana sin actualizar el retorno con lo hecho, no hay informe **/
	public void volver(String origen) {
		// Leaves with flag "N" and without pushing listCand back, so the caller keeps its own
		// selection.
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "volver sin nada(dummy)");

		if (origen == null) {
			sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "N");
			sithinlet.volverAPrincipal();
		} else {
			m_sithinlet.setIntercambio("Fin_Proceso_CDC_ok", "N");			
			m_sithinlet.volverAPrincipal();
		}
	}

	/***************************************************************************
	 * Se cierra la ventana y se actualiza el retorno con los datos de los seleccionados.
	 * @param origen
	 */
	public void volverActu(String origen) {
		// Leaves with flag "S" and pushes both lists back. The flag key differs between the two
		// hosts.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "entro en volverActu");
		}

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "listgene", listgene);
		}

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "listCand", listCand);
		}
		if (origen == null) {
			sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "S");
			sithinlet.actualizaSeleccionados(listgene, listCand);
			sithinlet.volverAPrincipal();
		} else {
			m_sithinlet.setIntercambio("Fin_Proceso_CDC_ok", "S");
			m_sithinlet.actualizaSeleccionados(listgene, listCand);
			m_sithinlet.volverAPrincipal();
		}

	}

	/**
	 * Transformamos en este metodo los datos de la pantalla cuando tratamos varios candidatos.
	 * @param origen
	 * 
	 */
	public void TratarMultiConvo(String origen) {

		// Builds one appointment per candidate, starting at FecAux and adding the interval after
		// each one.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN TratarMultiConvo");
		}

		try {

			// Formateamos la fecha y la hora de la cita.
			// lista de candidatos, listado por fechas de cita.

			Fecha FecAux = null;
			// Defaults to the server time. That is overridden by the date at midnight, then by the
			// start hour, then by the single hour, and the later one wins.
			if (origen == null) {
				FecAux = new Fecha(sithinlet.fechaServidor);
			} else {
				FecAux = new Fecha(m_sithinlet.fechaServidor);
			}

			if (FEC_CITA_SEL != null) {
				FecAux = new Fecha(FEC_CITA_SEL.substring(0, 10) + " "
						+ "00:00");
			}
			int intIntervalo = 0;
			// Without an interval every candidate gets the same time.
			if (INTER_CITA != null) {
				intIntervalo = Integer.parseInt(INTER_CITA);
			}
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "  nuevo intervalo " + intervalo);

			ArrayList arlFec = new ArrayList();
			ArrayList arlCanId = new ArrayList();

			if (HORA_CITA_INI != null) {
				FecAux = new Fecha(FEC_CITA_SEL.substring(0, 10) + " "
						+ HORA_CITA_INI);
			}
			if (HORA_CITA_SEL != null) {
				FecAux = new Fecha(FEC_CITA_SEL.substring(0, 10) + " "
						+ HORA_CITA_SEL);
			}

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  FecAux: ", FecAux);
			}

			for (int i = 0; i < listCand.size(); i++) {
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "  bucle numero candiatos por dia");
				}
				HashMap HmDatos = (HashMap) listCand.get(i);
				String canId = (String) HmDatos.get("CAM_SCC_CAN_ID");
				arlCanId.add(canId);
				// A copy is stored because FecAux keeps being advanced in place. For a start of
				// 08:25 and 15 minutes this gives 08:25, 08:40, 08:55.
				arlFec.add(new Fecha("" + FecAux));
				FecAux.sumaMinutos(intIntervalo);
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "  FecAux: ", FecAux);
				}
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  arlCanId: ", arlCanId);
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  arlFec: ", arlFec);
			}

			// actualizar los Fec_sel de los "Cand_id" que nos vienen en
			// arlCan, entendemos que tambien las fechan vienen en orden
			boolean resu = ActulizarMultiCand(arlCanId, arlFec, origen);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "resu:" + resu);
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
	}

	/**
	 * Cambiar por habernos pasado de intervalo
	 * @param origen
	 */
	public void reducirIntervalo(String origen) {
		/* Al aceptarlo se reduce el intervalo */
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN reducirIntervalo");
		}

		// Only writes the reduced interval into CAM_CAN_INT_CITA; nothing is saved, so the user
		// must accept again. With 180 minutes and 25 candidates it writes 7, and the next aceptar
		// counts 180 / 7 = 25 slots, enough for all.
		if (origen == null) {
			sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
		} else {
			m_sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
		}

		try {
			/* Calcular nuevo intervalo */
			int intIntervalo = calcularNuevoIntervalo(fecCitaInicial,
					fecCitaFinal, listCand);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  nuevo intervalo " + intervalo);
			}

			/* Escribir el nuevo intervalo en el campo intCit */
			String Intervalo = intIntervalo + "";
			if (origen == null) {
				sithinlet.rellenaInput("CAM_CAN_INT_CITA", Intervalo);
			} else {
				m_sithinlet.rellenaInput("CAM_CAN_INT_CITA", Intervalo);
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
	}

	/**
	 * No se quiere cambiar el intervalo. Se cierra el dialogo y se reparten las citas en varios dias laborables
	 * a partir de la fecha indicada.
	 * @param origen
	 */
	public void NoReducir(String origen) {
		// Keeps the interval and spreads the candidates over consecutive working days from
		// FEC_CITA_SEL at the start hour.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN NoReducir");
		}

		if (origen == null) {
			sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
		} else {
			m_sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
		}

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  FEC_CITA_SEL:", FEC_CITA_SEL);
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  HORA_CITA_INI: ", HORA_CITA_INI);
		}

		try {
			// Holidays for the start date and the place's municipality are fetched once and used
			// for every day shift.
			ArrayList listFesti = diasFestivos(FEC_CITA_SEL.substring(0,
					10), MUN_CITA_SEL, origen);

			int numCanDia = calcularNumCandidatos(fecCitaInicial,
					fecCitaFinal, INTER_CITA);

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  numCanDia: " + numCanDia);
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  listCand: ", listCand);
			}

			// Worked split: 25 candidates with 12 slots per day give 25 / 12 = 2 full days of 12
			// in the loop below. The 1 left over is placed by the loop after it, on the next
			// working day at the start hour. If numCanDia is 0 the division throws and the catch
			// only logs it, so nothing is updated.
			double dNumSub = listCand.size() / numCanDia;
			int numSubconjuntos = (int) Math.ceil(dNumSub);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  numSubconjuntos: "
						+ numSubconjuntos);
			}

			int intIntervalo = Integer.parseInt(INTER_CITA);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  intIntervalo: " + intIntervalo);
			}

			ArrayList arlFec = new ArrayList();
			ArrayList arlCanId = new ArrayList();

			Fecha FecAux = new Fecha(FEC_CITA_SEL.substring(0, 10) + " "
					+ HORA_CITA_INI);

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  FecAux: ", FecAux);
			}

			int i = 0;

			for (int ns = 0; ns < numSubconjuntos; ns++) {
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "  bucle subconjuntos");
				}

				for (int k = 0; k < numCanDia; k++) {
					HashMap HmDatos = (HashMap) listCand.get(i);
					String canId = (String) HmDatos
							.get("CAM_SCC_CAN_ID");
					arlCanId.add(canId);
					arlFec.add(new Fecha("" + FecAux));
					FecAux.sumaMinutos(intIntervalo);
					i++;
				}
				// After each full day the date moves to the next day that is neither Sunday nor in
				// listFesti. The start hour and minute are put back because desplazarDiaCita
				// leaves the time at midnight.
				FecAux = desplazarDiaCita(FecAux, listFesti);
				FecAux.ponerHoraMinuto(fecCitaInicial.getHora(),
						fecCitaInicial.getMinuto());
			}

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  arlCanId: ", arlCanId);
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  arlFec: ", arlFec);
			}
			// Con los que han sobrado se hace un subconjunto
			for (int ns = i; ns < listCand.size(); ns++) {
				HashMap HmDatos = (HashMap) listCand.get(ns);
				String canId = (String) HmDatos
						.get("CAM_SCC_CAN_ID");
				arlCanId.add(canId);
				arlFec.add(new Fecha("" + FecAux));
				FecAux.sumaMinutos(intIntervalo);
			}

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  arlCanId: ", arlCanId);
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  arlFec: ", arlFec);
			}

			// If the update fails, the screen is left with flag "N".
			boolean resu = ActulizarMultiCand(arlCanId, arlFec, origen);
			if (resu == false) {
				volver(origen);
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
	}

	/****************************************************************************************************
	 ********************************* CÓDIGO AUXILIAR **************************************************
	 ****************************************************************************************************/

	/** Cierre de dialogo de confirmacion por intervalo (cartaPre_confirmInter) **/
	public void cerrarDlgIntervalo(String origen) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,
					"  ESTOY EN cerrar_dialogo_cita_intervalo");
		}
		if (origen == null) {
			sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
		} else {
			m_sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
		}

	}

	/**
	 * Cerrar un dialogo de confirmacion de poner las citas sin fecha
	 * @param origen
	 */
	public void cerrarDlgSinFecha(String origen) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,
					"  ESTOY EN cerrar_dialogo_sin_fecha");
		}
		if (origen == null) {
			sithinlet.cerrarDialogo("dlg_convoSel_sin_fecha");
		} else {
			m_sithinlet.cerrarDialogo("dlg_convoSel_sin_fecha");
		}
	}

	/**
	 * Cerrar el dialogo de asignacion de la direccion para realizar la seleccion.
	 * @param origen
	 */
	public void cerrarDlgDirConSel(String origen) {

		if (origen == null) {
			sithinlet.cerrarDialogo("dlg_dirConSel");
		} else {
			m_sithinlet.cerrarDialogo("dlg_dirConSel");
		}
	}
	
	/**
	 * Cerrar el dialogo de eliminacion
	 * @param origen
	 */
	public void cerrar_dlg_eliminar(String origen) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN cerrar_dlg_eliminar");
		}

		if (origen == null) {
			sithinlet.cerrarDialogo("dlg_convoSel_eliminar");
		} else {
			m_sithinlet.cerrarDialogo("dlg_convoSel_eliminar");
		}
	}

	/**
	 * Después de resolver los mensajes de error, hay que actualizar los CAM_SCC_CAN_FEC_SEL de cada uno de los candidatos (dejar
	 * lo que tenian de seleccionado + la fecha de seleccion.
	 * @param arlCan
	 * @param arlFec
	 * @param origen
	 * @return
	 */
	private boolean ActulizarMultiCand(ArrayList arlCan, ArrayList arlFec,
			String origen) {
		// Sends parallel lists, one index per candidate, to the server. On success it replaces
		// listCand with the reply and builds the letters. On any failure it shows mensa0 and
		// returns false.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN ActulizarMultiCand");
		}

		ArrayList Id = new ArrayList();
		ArrayList Fec = new ArrayList();
		ArrayList Hor = new ArrayList();
		ArrayList Lug = new ArrayList();
		ArrayList Per = new ArrayList();

		try {
			for (int i = 0; i < arlCan.size(); i++) {
				// Entries are taken from listCand by position; arlCan only bounds the loop. Both
				// lists must therefore be in the same order, and arlCan must not be longer than
				// listCand. The entries must be InfoCandidato or the cast fails.
				InfoCandidato HmDatos = (InfoCandidato) listCand.get(i);

				Id.add(HmDatos);

				Fec.add("" + arlFec.get(i));

				// The time is always sent as "00:00"; the real time of each appointment travels
				// inside the Fec string.
				Hor.add("00:00");

				Lug.add(LUG_CITA_SEL);
				Per.add(PERS_CITA_SEL);

				HmDatos.put("CAM_IND_CITA", "S");
				// Removing and reinserting at the same index keeps the candidate in its position.
				listCand.remove(i);
				listCand.add(i, HmDatos);
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this, "  listCand :", listCand);
				}
			}

			HashMap Datos = new HashMap();
			Datos.put("CAM_SCC_CAN_ID", Id);
			Datos.put("CAM_SCC_CAN_FEC_SEL", Fec);
			Datos.put("HORA_CITA_SEL", Hor);
			Datos.put("CAM_SCC_CAN_LUG_CITA_SEL", Lug);
			Datos.put("CAM_SCC_CAN_PERS_CITA_SEL", Per);

			InfoProceso iip = null;
			if (origen == null) {
				iip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
						"ACTU_CONVO_GESTION_CONVO", sithinlet
								.getTablasValores());
			} else {
				iip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
						"ACTU_CONVO_GESTION_CONVO", m_sithinlet
								.getTablasValores());
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Módulo: ", iip.modulo);
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Proceso: ", iip.proceso);
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Acción: ", iip.accion);
			}
			iip.addDatos(Datos);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "iip: ", iip);
			}

			if (origen == null) {
				iip = (InfoProceso) sithinlet.procesarPeticion(iip,
						"Emparejamiento");
			} else {
				iip = (InfoProceso) m_sithinlet.procesarPeticion(iip,
						"Emparejamiento");
			}
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Hemos vuelto sin error\n\n\n");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "iip de vuelta", iip);
			HashMap hm = (HashMap) iip.getDatos(0);
			listCand = (ArrayList) hm.get("CAM_SCC_CAN_ID");

			if (origen != null) {
				// Es para el informe, en el informe este dato es el nombre del
				// municipio
				for (int j = 0; j < listCand.size(); j++) {
					((HashMap) listCand.get(j)).put(
							"CAM_CAN_LUG_CITA_SEL_DES", MUN_CITA_SEL);
				}
			}
			generarInforme(origen);
			
		} catch (Exception e) {
			if (origen == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa0"));
			} else {
				m_sithinlet.verMsjEmergente(m_sithinlet.getEtiquetaPanel(
						"pgesconvo", "mensa0"));
			}
			return false;
		}
		return true;

	}

	/**
	 * Eliminar las fechas de las citas de los candidatos de la oferta que ha sido seleccionada
	 * @param arlCan
	 * @param origen
	 */
	private void EliminarMultiCand(ArrayList arlCan, String origen) {
		// Sends the first arlCan.size() entries of listCand, and on success listCand becomes the
		// server reply. Failures show a fixed message and are not reported to the caller.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "  ESTOY EN EliminarMultiCand");
		}

		ArrayList Id = new ArrayList();
		InfoProceso iip = null;
		if (origen == null) {
			iip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
					"ELIMI_CONVO_GESTION_CONVO", sithinlet
							.getTablasValores());
		} else {
			iip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
					"ELIMI_CONVO_GESTION_CONVO", m_sithinlet
							.getTablasValores());
		}

		try {

			for (int i = 0; i < arlCan.size(); i++) {
				InfoCandidato HmDatos = (InfoCandidato) listCand.get(i);
				Id.add(HmDatos);
			}

			HashMap Datos = new HashMap();
			Datos.put("CAM_SCC_CAN_ID", Id);

			iip.addDatos(Datos);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "iip: ", iip);
			}

			if (origen == null) {
				iip = (InfoProceso) sithinlet.procesarPeticion(iip,
						"Emparejamiento");
			} else {
				iip = (InfoProceso) m_sithinlet.procesarPeticion(iip,
						"Emparejamiento");
			}

			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Hemos vuelto sin error\n\n\n");
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "iip de vuelta", iip);
			}

			HashMap hm = (HashMap) iip.getDatos(0);
			listCand = (ArrayList) hm.get("CAM_SCC_CAN_ID");

			if (origen != null) {
				// Se borra el nombre del municipio usado en el informe
				for (int j = 0; j < listCand.size(); j++) {
					((HashMap) listCand.get(j)).put(
							"CAM_CAN_LUG_CITA_SEL_DES", null);
				}
			}

		} catch (Exception e) {
			if (origen == null) {
				sithinlet
						.verMsjEmergente("Se ha producido un error haciendo esta operacion, por favor, ... ");
			} else {
				m_sithinlet
						.verMsjEmergente("Se ha producido un error haciendo esta operacion, por favor, ... ");
			}
		}
	}

	/**
	 * Recuperacion desde BD de los dias festivos para un determinado municipio y fecha.
	 * @param fecha
	 * @param codMuni
	 * @param origen
	 * @return
	 * @throws Exception
	 * @throws FechaException
	 */
	private ArrayList diasFestivos(String fecha, String codMuni, String origen)
			throws Exception, FechaException {

		// Element 1 of the reply is the list of non-working day strings, later compared with
		// fechaAString. Failures are rethrown.
		ArrayList listFesti = new ArrayList();
		try {
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  ESTOY EN diasFestivos");
			}

			InfoProceso iip = null;
			if (origen == null) {
				iip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
						"LIST_DIAS_GESTION_CONVO", sithinlet
								.getTablasValores());
			} else {
				iip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
						"LIST_DIAS_GESTION_CONVO", m_sithinlet
								.getTablasValores());
			}
			HashMap Datos = new HashMap();
			ArrayList rl = new ArrayList();
			rl.add(fecha);
			Datos.put("CAM_FEC_CITA_SEL", rl);

			rl = new ArrayList();
			rl.add(codMuni);
			Datos.put("CAM_COD_MUNI", rl);

			iip.addDatos(Datos);
			if (origen == null) {
				iip = (InfoProceso) sithinlet.procesarPeticion(iip,
						"Emparejamiento");
			} else {
				iip = (InfoProceso) m_sithinlet.procesarPeticion(iip,
						"Emparejamiento");
			}
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "  Datos: ", iip.getDatos());
			}
			listFesti = (ArrayList) iip.getDatos(1);

			return listFesti;

		} catch (Exception e) {
			if (Debug.isErrorEnabled()) {
				Debug.error(this, e);
			}
			throw e;

		}
	}

	/**
	 * Desplazar la cita al siguiente dia que no sea domingo ni festivo.
	 * @param fecEtgCita
	 * @param alDiasNoLab
	 * @return
	 * @throws Exception
	 * @throws FechaException
	 */
	private Fecha desplazarDiaCita(Fecha fecEtgCita, ArrayList alDiasNoLab)
			throws Exception, FechaException {

		// Moves the given object forward and returns that same object. It always advances at least
		// one day and leaves the time at midnight. A Saturday moves past Sunday to Monday, unless
		// Monday is in the list.
		try {

			int enc = 0;

			while (enc != 1) {

				fecEtgCita.sumaDias(1);

				fecEtgCita.ponerHoraMinutoSegundoMiliseg(0, 0, 0, 0);

				int dia = fecEtgCita.getCalendar()
						.get(Calendar.DAY_OF_WEEK);

				if (dia != 1) {
					if (!alDiasNoLab.contains(fecEtgCita.fechaAString())) {
						enc = 1;
					}
				}
			}
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			throw e;
		}
		Fecha retorno = fecEtgCita;
		return retorno;

	}

	/**
	 * Genera las cartas de convocatoria de los candidatos de la lista.
	 * @param origen
	 */
	private void generarInforme(String origen) {
		// Builds one entry per candidate in each list, repeating the offer fields so that all
		// lists share the same length. If the report dialog is shown, processing continues in
		// dlgAceptarInforme or dlgCerrarInforme.
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "generarInforme ");
		}
		int j = listgene.size() - 2;
		HashMap HmD = HmGene;

		ArrayList Arcma = new ArrayList();
		ArrayList Arnumofe = new ArrayList();
		ArrayList Aranyo = new ArrayList();
		ArrayList ArtipDoc = new ArrayList();
		ArrayList ArnumDoc = new ArrayList();
		ArrayList ArletDoc = new ArrayList();
		ArrayList Arltexto = new ArrayList();

		for (int i = 0; i < listCand.size(); i++) {
			Arcma.add(HmD.get("CAM_OFE_COD_AUT"));
			Arnumofe.add(HmD.get("CAM_OFE_NUM_SEC"));
			Aranyo.add(HmD.get("CAM_OFE_ANO_REG"));

			HashMap Hm = (HashMap) listCand.get(i);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Hm: ", Hm);
			}
			ArtipDoc.add(Hm.get("CAM_PFS_TIP_DOC"));
			ArnumDoc.add(Hm.get("CAM_PFS_NUM_DOC"));
			ArletDoc.add(Hm.get("CAM_PFS_LET_DOC"));
			Arltexto.add(TEXTO_LIBRE);
		}

		HashMap Informedatos = new HashMap();
		Informedatos.put("CAM_OFE_COD_AUT", Arcma);
		Informedatos.put("CAM_OFE_ANO_REG", Aranyo);
		Informedatos.put("CAM_OFE_NUM_SEC", Arnumofe);
		Informedatos.put("CAM_PFS_TIP_DOC", ArtipDoc);
		Informedatos.put("CAM_PFS_NUM_DOC", ArnumDoc);
		Informedatos.put("CAM_PFS_LET_DOC", ArletDoc);
		Informedatos.put("CAM_OFE_INS_COM_DIS", Arltexto);

		informeConvoSel.GenerarCartasCod(Informedatos, false);

		// Si no se muestra el dialogo del informe se continua directamente
		if (!informeConvoSel.getDialogoVisible()) {
			esperaSalidaInformes();
			accionSegunEstado(origen);
		}
	}

	private void esperaSalidaInformes() {
		estado_convoSel = informeConvoSel.getEstadoInforme();
	}

	/**
	 * Segun el estado del informe se marcan los candidatos como citados y contactados antes de volver.
	 * @param origen
	 */
	private void accionSegunEstado(String origen) {
		// Only state 1 marks the candidates as cited and contacted on the server; any other state
		// returns with the lists as they are. On server errors the screen stays open with the
		// error shown.
		if (estado_convoSel == 1) {
			InfoProceso iip = null;
			if (origen == null) {
				iip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
						"ACTU_ACTU_GRUPCOM", sithinlet
								.getTablasValores());
			} else {
				iip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
						"ACTU_ACTU_GRUPCOM", m_sithinlet
								.getTablasValores());
			}
			iip.addDatos(listCand);
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "iip ", iip);
			}
			try {
				if (origen == null) {
					iip = (InfoProceso) sithinlet.procesarPeticion(iip,
							"Emparejamiento");
				} else {
					iip = (InfoProceso) m_sithinlet.procesarPeticion(iip,
							"Emparejamiento");
				}
				if (!iip.getMapaMsgErrores().isEmpty()) {
					if (origen == null) {
						sithinlet.verBotonErrores("btnERROR", iip);
						sithinlet.verMsjError();
					} else {
						m_sithinlet.verBotonErrores("btnERROR", iip);
						m_sithinlet.verMsjError();
					}
				} else {
					for (int i = 0; i < listCand.size(); i++) {
						InfoCandidato HmDatos = (InfoCandidato) listCand.get(i);
						HmDatos.put("CAM_IND_CITA", "S");
						HmDatos.put("CAM_IND_CONTAC", "S");
						listCand.remove(i);
						listCand.add(i, HmDatos);
					}
					volverActu(origen);
				}
			} catch (Exception e) {
				if (Debug.isErrorEnabled()) {
					Debug.error(this, e);
				}
			}
		} else {
			volverActu(origen);
		}
	}

	public void dlgAceptarInforme(String origen) {
		informeConvoSel.dlg_aceptar();
		esperaSalidaInformes();
		accionSegunEstado(origen);
	}

	/**
	 * Closing skips the state check, so candidates are not marked as contacted.
	 */
	public void dlgCerrarInforme(String origen) {
		informeConvoSel.cerrarDialogo();
		volverActu(origen);
	}

	/**
	 * Lists the offer's addresses in dlg_dirConSel ordered by municipality; aceptarDlgDirConSel
	 * reads the chosen row.
	 */
	public void dirConSel(String origen) {

		InfoProceso ip = null;

		if (origen == null) {
			ip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
					"DIRSEL_GESTION_GENERAL_CANDIDATOS", sithinlet
							.getTablasValores());
		} else {
			ip = new InfoProceso("CAN", "GESTION_CONVOCATORIA", "",
					"DIRSEL_GESTION_GENERAL_CANDIDATOS", m_sithinlet
							.getTablasValores());
		}
		ip.addDatos(HmGene);

		if (origen == null) {
			ip = (InfoProceso) sithinlet.procesarPeticion(ip,
					"Emparejamiento");
		} else {
			ip = (InfoProceso) m_sithinlet
					.procesarPeticion(ip, "Emparejamiento");
		}

		InfoError mapaMsgErrores = ip.getMapaMsgErrores();

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Errores de servidor",
					mapaMsgErrores);
		}

		if ((origen == null && sithinlet.verBotonErrores("btnError",
				ip))
				|| (origen != null && m_sithinlet.verBotonErrores(
						"btnError", ip))) {
			if (origen == null) {
				sithinlet.verMsjError();
			} else {
				m_sithinlet.verMsjError();
			}
		} else {
			List listDir = ip.getDatos();
			if (origen == null) {
				sithinlet.abrirDialogo("dlg_dirConSel");
				sithinlet.rellenaTabla("AGR_DIRSEL", listDir);
				sithinlet.ordenaTabla("AGR_DIRSEL", 0,
						"CAM_OFE_MUN");
			} else {
				m_sithinlet.abrirDialogo("dlg_dirConSel");
				m_sithinlet.rellenaTabla("AGR_DIRSEL", listDir);
				m_sithinlet.ordenaTabla("AGR_DIRSEL", 0,
						"CAM_OFE_MUN");
			}
		}
	}

	/**
	 * Maps the screen name used by formatearPantalla and getEtiquetaPanel to its resource path.
	 */
	public static Map getPaneles() {
		Map toReturn = new HashMap();
		toReturn.put("pgesconvo", "can/pgesconvo");
		return toReturn;

	}

	/**
	 * Keys must match the names passed to abrirDialogo and cerrarDialogo.
	 */
	public static Map getDialogos() {
		Map toReturn = new HashMap();
		toReturn.put("dlg_cartaPre_confirmInter",
				"can/dialogos/dlg_cartaPre_confirmInter");
		toReturn.put("dlg_convoSel_sin_fecha",
				"can/dialogos/dlg_convoSel_sin_fecha");
		toReturn.put("dlg_dirConSel", "can/dialogos/dlg_dirConSel");
		toReturn.put("dlg_finconvosel", "can/dialogos/dlg_finconvosel");
		toReturn.put("dlg_convoSel_eliminar",
				"can/dialogos/dlg_convoSel_eliminar");
		return toReturn;
	}

	/**
	 * Elimina la parte de la hora de una fecha
	 * @param fecha
	 * @return
	 */
	private String CortaFecha(String fecha) {
		// If parsing fails, the input comes back unchanged.
		try {
			fecha = new Fecha(fecha).getFechaCorta();
		} catch (Exception e) {
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
		return fecha;
	}

	/**
	 * Recuperar la hora de la fecha
	 * @param fecha
	 * @return
	 */
	private String RecuperarHora(String fecha) {

		// Null, empty or unparseable input gives null, never an empty string.
		String hora = new String();
		if (fecha != null) {
			try {
				hora = new Fecha(fecha).getSoloHora();
			} catch (Exception e) {
				if (Debug.isErrorEnabled())
					Debug.error(this, e);
			}
		}
		if (hora.length() < 1) {
			hora = null;
		}
		return hora;
	}

}
