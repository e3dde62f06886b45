/*
 * Drives the screen that schedules a presentation-letter appointment for the candidates selected
 * in the AGR_GGCAN table. init reads the selection and the full candidate data, fetches the
 * offer's selection addresses from the server, formats the panel and prefills it. With exactly one
 * candidate it uses that candidate's stored place, date, time and contact; otherwise it shows the
 * offer's contact person and an interval panel. The two accept buttons set the letter state, check
 * date, hour, holiday and interval, and send one save request for one candidate or for several.
 * finalizar then marks the candidates the server returned and goes back to the main screen. State
 * lives in fields shared by all handlers, so init must run before any button handler.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

public class DelProgramarCartaPresCan 
implements InterfaceAcciones,InterfaceCan,InterfaceGenericaEntidades,InterfacePersonaFisica,
InterfaceOferta{
	/**
	 * Screen controller given to the constructor; every input read, dialog call and server request
	 * in this class goes through it.
	 */
	protected ClGestionCand sithinlet=null;
	/**
	 * lista holds the rows selected in AGR_GGCAN, and after a successful save the list the server
	 * returned. lista_TODOS holds all candidate data, and its penultimate element is read as the
	 * offer data, so it needs at least two elements.
	 */
	ArrayList lista,lista_TODOS;
	/**
	 * Hashaux is the single selected candidate's row. Hashaux_TODOS is the penultimate element of
	 * lista_TODOS, read for the offer's contact person and the header codes.
	 */
	HashMap Hashaux=new HashMap();
	HashMap Hashaux_TODOS=new HashMap();
	String idOferta=new String();
	/**
	 * These hold the single candidate's stored place key, plus the address description and
	 * municipality found for that key among the offer's addresses. They stay empty when the
	 * candidate has no place or no address matches.
	 */
	String lugPres=new String();
	String lugPresDes=new String();
	String lugPresMun=new String();
	/**
	 * perContact comes from the candidate row; perContact2 comes from the offer's CAM_OFE_PER_SEL.
	 */
	String perContact=new String();
	String perContact2=new String();
	/**
	 * Both flags are sent as "S" or "N": aplicar_intervalo says whether appointments are spread
	 * over an interval, and ampliar_dias is sent as AmpliarDias.
	 */
	String aplicar_intervalo=new String();
	String ampliar_dias=new String();
	String aceptar_mod_cand= new String();
	String auxString=new String();
	/**
	 * Data for the single-candidate save. validarFestivo and validar write the date and
	 * municipality into it before guardar adds the rest. Because it is a field, keys from earlier
	 * accept attempts stay in it.
	 */
	HashMap hmDatCan=new HashMap();
	/**
	 * Data for the several-candidates save. aceptarCarPre fills it, and reducir_inter and
	 * ampliar_inter read it again after the interval dialog.
	 */
	HashMap hmDatVarCan=new HashMap();
	Fecha fechaPres;
	InfoProceso iip;
	String resInforme;
	/**
	 * Letter state sent as CAM_SCC_CAN_EST_PRES: "P" for pending or "E" for delivered. The two
	 * accept buttons set it, and init resets it to empty.
	 */
	String estado_Cita=new String();
	// número de candidatos seleccionados
	int nroCandidatos;
	/**
	 * The offer's default selection address, set only when the server returns exactly one address.
	 * It prefills the place when the candidate has none.
	 */
	HashMap ds_2=new HashMap();
	/**
	 * Result of the address request made in init, kept so obtenerDireccion can look up the single
	 * candidate's stored place without a second request.
	 */
	InfoProceso ip_dirSelOfe;

	public DelProgramarCartaPresCan(ClGestionCand st) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"************Constructor DelProgramarCartaPresCan**************");
		sithinlet=st;
	}

	/**
	 * The order of calls matters. recuperarDatos fills lista and lista_TODOS, which the address
	 * request and both candidate branches need. obtenerDireccionesSeleccion sets ip_dirSelOfe
	 * before unicoCandidato searches it. Inputs are filled only after formatearPantalla has
	 * prepared the panel.
	 */
	public void init() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Inicio de init() de DelProgramarCartaPresCan");
		estado_Cita= new String();
		recuperarDatos();
		obtenerDireccionesSeleccion();
		pintarPantalla();

		// Any count other than one, zero included, takes the several-candidates branch.
		nroCandidatos=lista.size();
		if (nroCandidatos==1)
			unicoCandidato();
		else
			variosCandidatos();
		// asignamos la informacion de direccion por defecto de la del empleo si procede

		if ((lugPres==null || lugPres.equals("")) && ds_2!=null && !ds_2.isEmpty())
		{
			// With several candidates lugPres keeps its initial empty value, so this default
			// always applies when ds_2 is set. With one candidate it applies only when the row had
			// no place. ds_2 uses the same key names as the rows of the address table.
			sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES",(String)ds_2.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES",(String)ds_2.get("CAM_DIRECCION"));
			sithinlet.rellenaInput("txf1_CAM_SCC_CAN_LUG_PRES",(String)ds_2.get("CAM_OFE_MUN"));
		}

		// The header shows the offer codes taken from the penultimate element of lista_TODOS.
		sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT",(String)Hashaux_TODOS.get("CAM_OFE_COD_AUT"));
		sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG",(String)Hashaux_TODOS.get("CAM_OFE_ANO_REG"));
		sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC",(String)Hashaux_TODOS.get("CAM_OFE_NUM_SEC"));

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Fin de init() de DelProgramarCartaPresCan");
	}
	/**
	 * Devuelve Paneles que usa este delegado.
	 */
	public static Map getPaneles(){
		// Maps the panel name used by formatearPantalla and getEtiquetaPanel to its resource path;
		// each call builds a new map.
		Map toReturn = new HashMap();
		toReturn.put("progcartaprescan","can/progcartaprescan");
		return toReturn;
	}
	/**
	 * Devuelve Dialogos que usa este delegado.
	 */
	public static Map getDialogos(){
		// The keys are the dialog names passed to abrirDialogo and cerrarDialogo in this class.
		Map toReturn = new HashMap();
		toReturn.put("dlg_dirCarPreEmp","can/dialogos/dlg_dirCarPreEmp");
		toReturn.put("dlg_cartaPre_sin_fecha","can/dialogos/dlg_cartaPre_sin_fecha");
		toReturn.put("dlg_cartaPre_confirmInter","can/dialogos/dlg_cartaPre_confirmInter");
		return toReturn;
	}

	private void recuperarDatos() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Inicio:recuperarDatos()de DelProgramarCartaPresCan.java");
		// Both lists are cast to ArrayList, so the controller must return that type. idOferta is
		// read from the header input.
		lista=(ArrayList)sithinlet.getUtilidades().getFilasSeleccionadas("AGR_GGCAN");

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Valor de lista:",lista);	

		lista_TODOS=(ArrayList)sithinlet.getDatosGGC();

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Valor de lista_Todos:",lista_TODOS);	

		idOferta=sithinlet.valorInput("CAM_OFE_NUM_SEC");

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Fin:recuperarDatos()de DelProgramarCartaPresCan.java");
	}

	private void pintarPantalla(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio:pintarPantalla()de DelProgramarCartaPresCan.java");	
		// The panel name matches the key returned by getPaneles.
		sithinlet.formatearPantalla("progcartaprescan");
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin:pintarPantalla()de DelProgramarCartaPresCan.java");
	}

	/**
	 * Prefills the form from the one selected row. If the row has a stored place, its date, hour,
	 * place and contact are shown; otherwise only the offer's contact person is proposed.
	 * aplicar_intervalo is "N" because only the several-candidates path uses the interval.
	 */
	private void unicoCandidato(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio:unicoCandidato()de DelProgramarCartaPresCan.java");
		Hashaux=(HashMap)lista.get(0);	
		aplicar_intervalo="N";
		//Cogemos el penúltimo elemento de la lista de todos los datos
		int longitud=lista_TODOS.size();	
		// longitud-2 picks the penultimate element, the same element read as offer data elsewhere.
		Hashaux_TODOS=(HashMap)lista_TODOS.get(longitud-2);
		obtencionDatos1(Hashaux);

		if(lugPres !=null && !lugPres.equals("")){

			//se recoge la fecha pres y si procede la hora

			if (Debug.isMensajeEnabled()) 
				Debug.mensaje(this,"lugPres<>null");

			try{
				// obtencionDatos1 builds fechaPres only when a place exists, and that is exactly
				// this branch.
				if (fechaPres.getFecha()!=null){
					sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES",fechaPres.getFechaCorta());
					auxString=fechaPres.getSoloHora();
					int num_horas_cita=fechaPres.getHora();
					int num_minutos_cita=fechaPres.getMinuto();

					// A time of 00:00 counts as no hour given, so the hour input stays empty. For
					// example, 09:30 is shown but 00:00 is not.
					if (num_horas_cita==0 &&  num_minutos_cita==0){
						if (Debug.isMensajeEnabled()) 
							Debug.mensaje(this,"Valor igual de 00:00");
					}else{
						if (Debug.isMensajeEnabled()) 
							Debug.mensaje(this,"Valor distinto de 00:00");
						sithinlet.rellenaInput("CAM_CAN_HORA_CITA_CAR_PRE",fechaPres.getSoloHora());
					}

				}	

				sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES",lugPres);
				sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES",lugPresDes);			
				sithinlet.rellenaInput("txf1_CAM_SCC_CAN_LUG_PRES",lugPresMun);				


				sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES",perContact);

			}catch(Exception e){
				// Any failure while reading the stored values, such as an unparsable date, shows
				// the generic label mensa18 and leaves the remaining inputs unfilled.
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa18"));
				if (Debug.isErrorEnabled()) 
					Debug.error(this,e);
			}	

		}

		else{
			if (Debug.isMensajeEnabled()) 
				Debug.mensaje(this,"lugPres==null");

			// With no stored place, the offer's contact person becomes the proposed contact.
			obtencionDatos2(Hashaux_TODOS);
			if (Debug.isMensajeEnabled()) 
				Debug.mensaje(this,"valor de perContact2:",perContact2);
			sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES",perContact2);
		}
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin:unicoCandidato()de DelProgramarCartaPresCan.java");
	}

	private void variosCandidatos(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio:variosCandidatos()de DelProgramarCartaPresCan.java");
		// Shows the interval panel, used only on this path, and proposes the offer's contact
		// person, since no single row applies.
		sithinlet.mostrarComp("pnl_DatosIntervalo");
		int longitud=lista_TODOS.size();	
		Hashaux_TODOS=(HashMap)lista_TODOS.get(longitud-2);	
		obtencionDatos2(Hashaux_TODOS);
		sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES",perContact2);
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin:variosCandidatos()de DelProgramarCartaPresCan.java");
	}

	/**
	 * Reads the place key, and only when it is set resolves the address and reads the contact and
	 * date. Any exception from the casts or from building the Fecha is caught here and shown as
	 * mensa18.
	 */
	private void obtencionDatos1(HashMap h){		
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio:obtencionDatos1()de DelProgramarCartaPresCan.java");
		try{
			lugPres=(String)h.get("CAM_SCC_CAN_LUG_PRES");
			// recuperar la direccion de la lista obtenida anteriormente
			if(lugPres !=null && !lugPres.equals("")){
				obtenerDireccion();
				perContact=(String)h.get("CAM_SCC_CAN_PERS_PRES");
				fechaPres= new Fecha((String)h.get("CAM_SCC_CAN_FEC_PRES"));
			}
		}catch(Exception e){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa18"));
			if (Debug.isErrorEnabled()) 
				Debug.error(this,e);		
		}
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin:obtencionDatos1()de DelProgramarCartaPresCan.java");
	}


	private void obtencionDatos2(HashMap h){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio:obtencionDatos2()de DelProgramarCartaPresCan.java");
		try{
			// Reads only CAM_OFE_PER_SEL; a value of another type fails the cast and shows
			// mensa18.
			perContact2=(String)h.get("CAM_OFE_PER_SEL");
			if (Debug.isMensajeEnabled()) 
				Debug.mensaje(this,"valor de perContact2:",perContact2);
		}catch(Exception e){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa18"));
			if (Debug.isErrorEnabled()) 
				Debug.error(this,e);		
		}
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin:obtencionDatos2()de DelProgramarCartaPresCan.java");
	}

	private void obtenerDireccionesSeleccion(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio:obtenerDireccionesSeleccion() de DelProgramarCartaPresCan.java");
		// Asks the server, with key CLAVE_GES_CARTA_PRES_DIR, for the offer's selection addresses,
		// passing the penultimate element of lista_TODOS as the offer. On errors it shows the
		// error button and returns early. ds_2 then stays empty, but ip_dirSelOfe is still kept.
		ip_dirSelOfe = new InfoProceso("CAN", "PROGRAMAR_CARTA_PRE", "", "CLAVE_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		ip_dirSelOfe.addDatos((InfoOfe)lista_TODOS.get(lista_TODOS.size()-2));
		ip_dirSelOfe = (InfoProceso)sithinlet.procesarPeticion(ip_dirSelOfe,"Emparejamiento");
		InfoError mapaMsgErrores = ip_dirSelOfe.getMapaMsgErrores();
		if (!mapaMsgErrores.isEmpty()) {
			//Se informa con un mensaje de los errores producidos
			sithinlet.verBotonErrores("btnError", ip_dirSelOfe);
			sithinlet.verMsjError();
			return;
		}
		//Se obtiene datos
		List listDir = ip_dirSelOfe.getDatos();
		// Only a single returned address becomes the default; with two or more, the user picks one
		// in the address dialog.
		if(listDir!=null && listDir.size()==1 && !listDir.isEmpty())
			ds_2=(HashMap)listDir.get(0);

		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin: obtenerDireccionesSeleccion() de DelProgramarCartaPresCan.java");
	}

	/**
	 * Does a linear search of the addresses fetched in init for the one whose key equals lugPres;
	 * the first match supplies description and municipality. If nothing matches, lugPresDes and
	 * lugPresMun keep their earlier values.
	 */
	private void obtenerDireccion(){

		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio:obtenerDireccion()de DelProgramarCartaPresCan.java");
		//Se obtiene datos
		List listDir = ip_dirSelOfe.getDatos();
		if(listDir!=null && listDir.size()>0 && !listDir.isEmpty()){
			HashMap ds;
			for(int i=0;i<listDir.size();i++){    
				ds=(HashMap)listDir.get(i);
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,"ds con las DIRECCIONES ",ds);
				if(((String)ds.get("CAM_PK_AGR_OFE_DAT_DIR_SEL")).equals(lugPres)){
					if (Debug.isMensajeEnabled()) 
						Debug.mensaje(this,"en el if");
					sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES",lugPres);
					lugPresDes=(String)ds.get("CAM_DIRECCION");
					lugPresMun=(String)ds.get("CAM_OFE_MUN");
					break;
				}
			}    
		}

		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin:obtenerDireccion()de DelProgramarCartaPresCan.java");
	}

	/**
	 * Verifica la fecha:
	 * Siempre se tomara como fecha actual la del servidor.
	 * - Si fecha pres. y hora de la cita están informadas comparamos fecha
	 * con el día actual
	 * - Si fecha pres. está informada pero la hora de la cita no, comparamos
	 * la fecha con el día actual tomando las 23:59 como hora de la cita
	 * @return
	 */
	private boolean validar(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio de validar() de DeslGesCartaPresEmpCan");

		String fec=(String)sithinlet.recupera("CAM_SCC_CAN_FEC_PRES");
		String hora=(String)sithinlet.recupera("CAM_CAN_HORA_CITA_CAR_PRE");
		String horaInter=(String)sithinlet.recupera("CAM_HORA_PRES_CITA_INI");

		String fecFH=new String("");
		boolean cambiar=false;
		// An empty date passes at once; only a given date is checked.
		if (fec!=null && !fec.equals("")){
			try{
				// Pasar fecha y hora al objeto fecha
				Fecha fFec=new Fecha(fec);
				Fecha fFecValida=new Fecha();
				// The hour comes from the appointment time, else from the interval start, else it
				// is 23:59. Only the last case sets cambiar, which marks that the user gave no
				// hour.
				if (hora!=null && !hora.equals("")){
					Fecha fHora=new Fecha(hora);
					fFec.ponerHoraMinuto(fHora.getHora(),fHora.getMinuto());
				}else if (horaInter!=null && !horaInter.equals("")){
					Fecha fHora=new Fecha(horaInter);
					fFec.ponerHoraMinuto(fHora.getHora(),fHora.getMinuto());
				}else{
					// como no hay hora se pone la hora final del dia
					fFec.ponerHoraMinuto(23,59);
					fFecValida=new Fecha(fec);
					fFecValida.ponerHoraMinuto(23,59);
					cambiar=true;
				}

				fecFH=fFec.fechaAString();

				// Primero debemos validar si es festivo
				if (validarFestivo(fecFH).equals("N"))
				{
					// validarFestivo has already shown any server errors, so here validation just
					// stops. It has also stored fecFH in hmDatCan, and guardar sends that value
					// unless the branch below replaces it.
					return false;
				}

				if (!fecFH.equals(""))
				{
					// Comprobar la fecha con respecto a la fecha actual del servidor
					// Es aceptable una cita para esta misma fecha, SIEMPRE que la
					// fila no tenga la hora informada. En cuyo caso poner a esa fila la hora a las 00:00
					if (cambiar){
						// With no hour, the day is compared at 23:59 rather than 00:00, and any
						// ComparacionFecha result other than 1 shows mensa4. Example: a date typed
						// with no hours gives fecFH at 23:59 for the holiday check. If the
						// comparison passes, hmDatCan then gets the same date at 00:00.
						int comparacionF = new UtilCandidatos().ComparacionFecha(fFecValida, new Fecha(sithinlet.fechaServidor));
						if (comparacionF!=1){
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa4"));
							return false;
						}
						else // como la fecha es aceptable se fija fecha y hora y se añade la info. para guardar
						{
							fFecValida.ponerHoraMinuto(0,0);
							String fecValida=fFecValida.fechaAString();
							hmDatCan.put("CAM_SCC_CAN_FEC_PRES",fecValida);
						}
					}else{ 
						// With an hour, the full date and time are compared, and the stored value
						// stays the fecFH written by validarFestivo.
						int comparacionF = new UtilCandidatos().ComparacionFecha(new Fecha(fecFH), new Fecha(sithinlet.fechaServidor));
						if (comparacionF != 1)
						{
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa4"));
							return false;
						}
					}
				}
			}catch(Exception e){
				// Parse errors from Fecha or UtilCandidatos count as a failed validation and show
				// the generic mensa18 label.
				if (Debug.isErrorEnabled()) 
					Debug.error(this,e);
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa18"));
				return false;
			}

			if (Debug.isMensajeEnabled()) 
				Debug.mensaje(this,"Fin de validar() de DeslGesCartaPresEmpCan");
			return true;
		}else{

			if (Debug.isMensajeEnabled()) 
				Debug.mensaje(this,"Fin de validar() de DeslGesCartaPresEmpCan");
			return true;
		}
	}

	/**
	 * salvaguarda: utilidad de guarda para valores null de Strings
	 * @param valor
	 * @return
	 */
	private String salvaguarda(String valor){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio: salvaguarda() de DelProgramarCartaPresCan");
		// The several-candidates path uses this so that later equals("") checks never see null.
		if (valor==null)
			valor="";
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin: salvaguarda() de DelProgramarCartaPresCan");
		return valor;
	}

	/**
	 * Guarda los datos de uno o de varios candidatos
	 */
	private void postPreguntaActualizar(){

		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio de postPreguntaActualizar() de DelProgramarCartaPresCan");

		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio de guardar datos candidatos");		
		// Branches on the count set in init. Exactly one candidate saves with hmDatCan; any other
		// count uses the several-candidates request with hmDatVarCan.
		if (nroCandidatos==1){
			if (Debug.isMensajeEnabled()) 
				Debug.mensaje(this,"Guardamos 1 candidato");	
			guardar();
		}
		else{
			if (Debug.isMensajeEnabled()) 
				Debug.mensaje(this,"Guardamos varios candidatos");	
			guardarVariosCandidatos();
		}		
	}

	private void finalizar(){
		// Runs only after a save succeeded, and works on the list the server returned.
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Inicio de finalizar");

			//apuntamos como procesado solo a los que ha seleccionado
			if (Debug.isMensajeEnabled()) 
				Debug.mensaje(this,"GGGGvalor de lista ANTES:",lista);
			// Each returned entry must be an InfoCandidato. It gets CAM_IND_CITA "S", and then
			// indCitaPendiente and indCita are called on it.
			for (int conta=0;conta<lista.size();conta++){
				InfoCandidato HAux =(InfoCandidato)lista.get(conta);
				HAux.put("CAM_IND_CITA","S");
			}
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,"Valor de lista en finalizar():",lista);

			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,"longitud de lista:"+lista.size());
			for (int numcanBien=0;numcanBien<lista.size();numcanBien++){
				InfoCandidato iCanB = (InfoCandidato)lista.get(numcanBien);
				iCanB.indCitaPendiente();
				iCanB.indCita();
			}
			// Sets the exchange flag Fin_Proceso_GGCan_ok to "S", passes both lists to
			// actualizaSeleccionados and then calls volverAPrincipal. volverCarPre calls only the
			// last of these.
			sithinlet.setIntercambio("Fin_Proceso_GGCan_ok", "S");
			sithinlet.actualizaSeleccionados(lista_TODOS, lista);
			sithinlet.volverAPrincipal();
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,"fin de  volver");



			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,"Fin de postPreguntaActualizar() de DelProgramarCartaPresCan");
	}

	/**
	 * Indica si la fecha viene informada
	 * 
	 * @param fec
	 * @return
	 */
	private boolean validarFecha(String fec){

		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio: validarFecha() de DelProgramarCartaPresCan.java");
		
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin: validarFecha() de DelProgramarCartaPresCan.java");
		// True for any non-null, non-empty string; the content is not parsed.
		if (fec!=null && !fec.equals(""))
			return true;
		else
			return false;
		
	}

	/**
	 * Indica con "S" si el intervalo está informado y la hora fin no es
	 * anterior a la hora de inicio
	 * @param fec fecha
	 * @param horaInicio
	 * @param horaFin
	 * @param intervalo
	 * @return
	 */
	private String existeIntervalo(String fec, String horaInicio,String horaFin,String intervalo){

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Inicio: existeIntervalo() de DelProgramarCartaPresCan.java");

		// Returns "N" unless start, end, interval and date are all given. Both times are joined to
		// the same date, and the result is "S" when ComparacionFecha(end, start) is zero or more.
		// A parse failure shows mensa18 and returns "S".
		if (horaInicio!=null && !horaInicio.equals("") && horaFin!=null && !horaFin.equals("") &&
				intervalo!=null && !intervalo.equals("") && validarFecha(fec))
			try{
				Fecha fecIni=new Fecha(fec + " " + horaInicio);
				Fecha fecFin=new Fecha(fec + " " + horaFin);
				if (new UtilCandidatos().ComparacionFecha(fecFin, fecIni)>=0){
					return "S";
				}
				else{
					return "N";
				}
			}catch(Exception e){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa18"));
				if (Debug.isErrorEnabled()) 
					Debug.error(this,e);
				if (Debug.isMensajeEnabled()) 
					Debug.mensaje(this,"Fin: existeIntervalo() de DelProgramarCartaPresCan.java");
				return "S";	
			}
		return "N";	}

	/**
	 * Se recogen y guardan los datos candidato en seleccionados
	 *
	 */
	private void guardar(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio: guardar() de DelProgramarCartaPresCan");

		// Reads the candidate id from the first selected row. The date is already in hmDatCan, put
		// there by validar, or set to null by TratarCarta.
		HashMap HashCandidato=(HashMap)lista.get(0);
		hmDatCan.put("CAM_SCC_CAN_ID",(String)HashCandidato.get("CAM_SCC_CAN_ID"));

		// The place sent is the address key from txf0_CAM_SCC_CAN_LUG_PRES, not the description
		// shown in CAM_SCC_CAN_LUG_PRES.
		String lugar=sithinlet.valorInput("txf0_CAM_SCC_CAN_LUG_PRES");
		String pers=(String)sithinlet.recupera("CAM_SCC_CAN_PERS_PRES");
		hmDatCan.put("listaCandidatosSel",lista);
		hmDatCan.put("CAM_SCC_CAN_LUG_PRES",lugar);
		hmDatCan.put("CAM_SCC_CAN_PERS_PRES",pers);
		hmDatCan.put("CAM_SCC_CAN_EST_PRES",estado_Cita);
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Valor de hmDatCan para guardar el candidato:",hmDatCan);

		// Request with key CLAVE2_GES_CARTA_PRES_DIR. On errors the screen stays open and no
		// candidate is marked.
		InfoProceso ip3 = new InfoProceso("CAN", "PROGRAMAR_CARTA_PRE", "", "CLAVE2_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		ip3.addDatos(hmDatCan);
		ip3 = (InfoProceso)sithinlet.procesarPeticion(ip3,"Emparejamiento");

		// se obtiene un listado de errores 
		InfoError mapaMsgErrores = ip3.getMapaMsgErrores();

		if (!mapaMsgErrores.isEmpty()) {

			//Se informa con un mensaje de los errores producidos
			sithinlet.verBotonErrores("btnError", ip3);

			sithinlet.verMsjError();
			return;
		}

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"valor de lista en guardar(),paso 1:",lista);		
		
		// The server's first data element replaces the selection, so finalizar marks the
		// candidates the server returned.
		lista=(ArrayList)ip3.getDatos(0); 
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"valor de lista en guardar(),paso 2:",lista);
		
		finalizar();


		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin: guardar() de DelProgramarCartaPresCan");	
	}

	private void guardarVariosCandidatos(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio: guardarVariosCandidatos() de DelProgramarCartaPresCan");
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Valor de lo que vamos a guardar:",hmDatVarCan);
		//guardar

		InfoProceso ipv = new InfoProceso("CAN", "PROGRAMAR_CARTA_PRE", "", "CLAVE3_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		// Sends hmDatVarCan as aceptarCarPre filled it, adding the letter state, with key
		// CLAVE3_GES_CARTA_PRES_DIR. The result is copied into a new ArrayList before finalizar.
		hmDatVarCan.put("CAM_SCC_CAN_EST_PRES",estado_Cita);
		ipv.addDatos(hmDatVarCan);
		ipv = (InfoProceso)sithinlet.procesarPeticion(ipv,"Emparejamiento");

		// se obtiene un listado de errores 
		InfoError mapaMsgErrores = ipv.getMapaMsgErrores();
		if (!mapaMsgErrores.isEmpty()) {
			//Se informa con un mensaje de los errores producidos
			sithinlet.verBotonErrores("btnError", ipv);

			sithinlet.verMsjError();
			return;
		}
		lista=new ArrayList((ArrayList)ipv.getDatos(0)); 
		finalizar();
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin: guardarVariosCandidatos() de DelProgramarCartaPresCan");	
	}

	/**
	 * Valida en el servidor la fecha (string) que se pasa por parámetro
	 * para saber si es festiva o no
	 * @param fecha
	 * @return - "N" si se han producido errores, "S" en caso contrario
	 */
	private String validarFestivo(String fecha){
		
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio de validarFestivo() de DeslGesCartaPresEmpCan");

		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Se valida la festividad o no de la fecha:",fecha);

		// Writes the date and the municipality from txf1 into the shared hmDatCan, so these values
		// also go out later with guardar. Any entry in the reply's error map is shown and returns
		// "N", so the caller cannot tell a holiday from another server error.
		hmDatCan.put("CAM_SCC_CAN_FEC_PRES",fecha);
		hmDatCan.put("CAM_OFE_MUN_CAR_PRE",sithinlet.valorInput("txf1_CAM_SCC_CAN_LUG_PRES"));

		InfoProceso ip2 = new InfoProceso("CAN", "PROGRAMAR_CARTA_PRE", "", "CLAVE1_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		ip2.addDatos(hmDatCan);
		ip2 = (InfoProceso)sithinlet.procesarPeticion(ip2,"Emparejamiento");

		// se obtiene un listado de errores 
		InfoError mapaMsgErrores = ip2.getMapaMsgErrores();

		if (!mapaMsgErrores.isEmpty()) {

			//Se informa con un mensaje de los errores producidos
			sithinlet.verBotonErrores("btnError", ip2);

			sithinlet.verMsjError();
			return "N";
		}

		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin de validar() de validarFestivo");	

		return "S";
	}

	/**
	 * Guarda la carta de presentación sin fecha
	 */
	public void TratarCarta(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio TratarCarta() de DelProgramarCartaPresCan");
		// Confirmation from the no-date dialog, which only the single-candidate branch of
		// aceptarCarPre opens. The date key is set to null so guardar sends no date, and then the
		// normal save runs.
		sithinlet.cerrarDialogo("dlg_cartaPre_sin_fecha");
		hmDatCan.put("CAM_SCC_CAN_FEC_PRES",null);
		aceptar_mod_cand="N";
		postPreguntaActualizar();

		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin TratarCarta() de DelProgramarCartaPresCan");
	}

	/**
	 * Cierra el diálogo de aviso de carta de presentación sin fecha
	 */
	public void cerrar_dlg_sin_fecha(){

		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio cerrar_dlg_sin_fecha() de DelProgramarCartaPresCan");
		sithinlet.cerrarDialogo("dlg_cartaPre_sin_fecha");
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio cerrar_dlg_sin_fecha() de DelProgramarCartaPresCan");
	}
	
	/**
	 * Reducir intervalo en la ventana de intervalo
	 */
	public void reducir_inter(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio: reducir_inter() de DelProgramarCartaPresCan");
		try 
		{
			// Handler for the interval dialog. It reads the start and end times that aceptarCarPre
			// stored in hmDatVarCan and passes them with the selection to calcularNuevoIntervalo.
			// It writes the new interval to both hmDatVarCan and the input, but saves nothing; the
			// user must accept again, which re-runs every check.
			int numCandidatos =  lista.size();
			String hora1 = (String)hmDatVarCan.get("CAM_HORA_PRES_CITA_INI");

			String hora2 = (String)hmDatVarCan.get("CAM_HORA_PRES_CITA_FIN");
			Fecha fIni=new Fecha(hora1);
			Fecha fFin=new Fecha(hora2);	
			// Calcular el nuevo intervalo
			int nuevoIntervalo = new UtilCandidatos().calcularNuevoIntervalo(fIni, fFin, lista);
			hmDatVarCan.put("CAM_INT_PRES_CITA",nuevoIntervalo + "");

			sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");

			sithinlet.rellenaInput("CAM_INT_PRES_CITA", nuevoIntervalo + "");
		}catch(Exception e){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa18"));
			if (Debug.isErrorEnabled())
				Debug.error(this,e);
		}
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin: reducir_inter() de DelProgramarCartaPresCan");

	}
	
	public void ampliar_inter(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio: ampliar_inter() de DelProgramarCartaPresCan");
		// Keeps the interval and saves at once with AmpliarDias "S". The rest of hmDatVarCan is
		// reused as aceptarCarPre left it just before opening the dialog.
		ampliar_dias = "S";
		hmDatVarCan.put("AmpliarDias",ampliar_dias);
		
		sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");

		aceptar_mod_cand="N";
		postPreguntaActualizar();
		
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin: ampliar_inter() de DelProgramarCartaPresCan");
	}
	
	public void cancelar_inter(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio: cancelar_inter() de DelProgramarCartaPresCan");
		sithinlet.cerrarDialogo("dlg_cartaPre_confirmInter");
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin: cancelar_inter() de DelProgramarCartaPresCan");
	}


	
	public void aceptarDlgDir(){
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Inicio:aceptarDlgDir()de DelProgramarCartaPresCan.java");
		
		// Only the first selected row is used; with none selected the dialog just closes and the
		// inputs keep their values. Key, description and municipality go to the same three inputs
		// that init fills.
		List lDirSel = sithinlet.getElementosSeleccionados("AGR_DIRSEL");
		if(lDirSel!=null && lDirSel.size()>0){
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,"Hemos seleccionado algún elemento del dialogo");
			HashMap dirSel =(HashMap)lDirSel.get(0);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,"Valor de dirsel:",dirSel);

			sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES",(String)dirSel.get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
			sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES",(String)dirSel.get("CAM_DIRECCION"));
			sithinlet.rellenaInput("txf1_CAM_SCC_CAN_LUG_PRES",(String)dirSel.get("CAM_OFE_MUN"));
		}
		sithinlet.cerrarDialogo("dlg_dirCarPreEmp");
		
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Fin:aceptarDlgDir()de DelProgramarCartaPresCan.java");
	}

	/**
	 * Cierra el diálogo de las direcciones
	 */
	public void cancelarDlgDir(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio cancelarDlgDir() de DelProgramarCartaPresCan");
		sithinlet.cerrarDialogo("dlg_dirCarPreEmp");
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin cancelarDlgDir() de DelProgramarCartaPresCan");
	}
	
	/**
	 * Borra direcciones de los campos de información de la carta de pres. empresa
	 */
	public void limpiarDlgDir(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio limpiarDlgDir() de DelProgramarCartaPresCan");
		// Clears the key, description and municipality. aceptarCarPre requires
		// CAM_SCC_CAN_LUG_PRES, so accepting after this shows mensa3.
		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES","");
		sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES","");
		sithinlet.rellenaInput("txf1_CAM_SCC_CAN_LUG_PRES","");
		sithinlet.cerrarDialogo("dlg_dirCarPreEmp");
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin limpiarDlgDir() de DelProgramarCartaPresCan");
	}
	
	/**
	 * Esto es para cambiar el indicador de la carta a Pendiente
	 */
	public void aceptarCarPreDif(){
		// The state must be set before aceptarCarPre, because both save requests read estado_Cita.
		estado_Cita="P";
		aceptarCarPre();
	}

	/**
	 * Esto es para cambiar el indicador de la carta a Entregada
	 */
	public void aceptarCarPreCD(){
		estado_Cita="E";
		aceptarCarPre();
	}

	/**
	 * Realiza la inserción/modificación para
	 * 1 único candidato / N candidatos
	 */
	private void aceptarCarPre(){

		// Every path first requires a place description. Any unexpected exception is logged and
		// ends in mensa18.
		try{
			if (Debug.isMensajeEnabled()) 
				Debug.mensaje(this,"Inicio boton aceptarCarPre() de DelProgramarCartaPresCan");
			//	recuperar campos necesarios de la pantalla
			String lugar=(String)sithinlet.recupera("CAM_SCC_CAN_LUG_PRES");
			if (lugar==null || lugar.equals("")){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa3"));
				return;
			}
			String pers=(String)sithinlet.recupera("CAM_SCC_CAN_PERS_PRES");
			String fec=(String)sithinlet.recupera("CAM_SCC_CAN_FEC_PRES");
			String hora=(String)sithinlet.recupera("CAM_CAN_HORA_CITA_CAR_PRE");

			// se queda solo con la hora; null si no hay hora
			hora=RecuperarHora(hora);
			// For a single candidate: an hour without a date gives mensa21. Neither date nor hour
			// opens the no-date confirmation, whose accept button leads to TratarCarta. Otherwise
			// validar must pass before saving.
			if (nroCandidatos==1){
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,"Sección de 1 candidato del botón Aceptar");

				if ((fec==null || fec.equals("")) && (hora!=null && !hora.equals(""))){
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this,"Pto6");
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa21"));
					return;
				}
				// sin fecha ni hora se pide confirmación en un diálogo
				if ((fec==null || fec.equals("")) && (hora==null || hora.equals(""))){
					sithinlet.abrirDialogo("dlg_cartaPre_sin_fecha");
					return;
				}
				// En caso contrario si tenemos fecha se valida y se guarda
			
				if (!validar())
					return;

				aceptar_mod_cand="N";
				postPreguntaActualizar();

			}else{
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,"Comienzo del tratamiento de varios candidatos del boton ACEPTAR");
				// For several candidates, values come from the pnl_general map, except the place
				// key, which is read from txf0. Every text value passes through salvaguarda, so
				// the checks below compare with "" and never with null.
				Map datos_pantalla =sithinlet.recuperaPanel("pnl_general");
				String lugarCitEtg=sithinlet.valorInput("txf0_CAM_SCC_CAN_LUG_PRES");

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,"datos_pantalla es",datos_pantalla);
				String intFecIni=(String)datos_pantalla.get("CAM_HORA_PRES_CITA_INI");
				String intFecFin=(String)datos_pantalla.get("CAM_HORA_PRES_CITA_FIN");
				String intervalo=(String)datos_pantalla.get("CAM_INT_PRES_CITA");
				String fec_citaEtgFec=(String)datos_pantalla.get("CAM_SCC_CAN_FEC_PRES");
				String hora_citaEtgFec=(String)datos_pantalla.get("CAM_CAN_HORA_CITA_CAR_PRE");

				hora_citaEtgFec=RecuperarHora(hora_citaEtgFec);

				String persEtgCon=(String)datos_pantalla.get("CAM_SCC_CAN_PERS_PRES");

				intFecIni=salvaguarda(intFecIni);
				intFecFin=salvaguarda(intFecFin);
				intervalo=salvaguarda(intervalo);
				hora_citaEtgFec=salvaguarda(hora_citaEtgFec);

				fec_citaEtgFec=salvaguarda(fec_citaEtgFec);

				lugarCitEtg=salvaguarda(lugarCitEtg);
				persEtgCon=salvaguarda(persEtgCon);

				if (Debug.isMensajeEnabled()) 
					Debug.mensaje(this,"Pto2: Fecha <> null:",fec_citaEtgFec);
				// The date is normalized to its short form with getFechaCorta before it is checked
				// and stored for the save.
				Fecha fFec_citaEtgFec=new Fecha(fec_citaEtgFec);
				if (!fec_citaEtgFec.equals(""))
					fec_citaEtgFec=fFec_citaEtgFec.getFechaCorta();


				//VALIDAR								
				if (!validar())
					return;
				// VALIDACIONES DE LA CITA
				if (fec_citaEtgFec.equals("") && !hora_citaEtgFec.equals("")){
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa23"));
					return;

				}
				
				// validación con respecto a la fecha del servidor
				Fecha fec_sistema=new Fecha(sithinlet.fechaServidor);

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,"fec_sistema",fec_sistema);
				
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this,"fec_citaEtgFec",fec_citaEtgFec);
				
				if (!fec_citaEtgFec.equals("")){
					Fecha fec_etg=new Fecha(fec_citaEtgFec);
					if (!hora_citaEtgFec.equals("")){
						Fecha fHora_citaEtgFec=new Fecha((String)datos_pantalla.get("CAM_CAN_HORA_CITA_CAR_PRE"));
						fec_etg.ponerHoraMinuto(fHora_citaEtgFec.getHora(),fHora_citaEtgFec.getMinuto()); 
					}else if (!intFecIni.equals("")){
						// la hora de inicio del intervalo
						Fecha fIntFecIni=new Fecha(intFecIni);
						fec_etg.ponerHoraMinuto(fIntFecIni.getHora(),fIntFecIni.getMinuto());
					}else{
						// por defecto las 00 horas de esa fecha
						fec_etg.ponerHoraMinuto(0,0);
						if (fec_sistema!=null){
							fec_sistema.ponerHoraMinutoSegundoMiliseg(0,0,0,0);
						}
					}
					
					if (fec_sistema!=null && 
							!fec_citaEtgFec.equals("") &&
							new UtilCandidatos().ComparacionFecha(fec_etg, fec_sistema) < 0){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("cancompdisp","mensa4"));
						return;
					}
				}
				
				if (!intervalo.equals("")){
					try{
						// The interval must parse as a positive integer: "0", "-5" and "abc" all
						// give mensa13.
						int valorIntervalo = new Integer(intervalo).intValue();

						if (valorIntervalo<=0){
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa13"));
							return;
						}
					}catch(Exception e){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa13"));
						return;
					}	
				}	
				// Validaciones para Intervalo (varios candidatos)

				try{
					// Start, end and interval must be given together and with a date; each missing
					// combination shows its own label.
					if (intFecIni.equals("") && !intFecFin.equals("")) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa11"));
						return;
					}
					if (!intFecIni.equals("") && intFecFin.equals("")) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa12"));
						return;
					}
					if (intFecIni.equals("") && !intervalo.equals("")) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa25"));
						return;
					}
					if (!intFecIni.equals("") && intervalo.equals("")){
						if (Debug.isMensajeEnabled())			
							Debug.mensaje(this,"Pto 14");
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa15"));
						return;
					}
					if (!intervalo.equals("") && intFecFin.equals("")){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa26"));
						return;
					}
					if (!intFecFin.equals("") && intervalo.equals("")) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa27"));
						return;
					}
					if ((!intervalo.equals("") || !intFecIni.equals("") || !intFecFin.equals("")) &&
							(fec_citaEtgFec.equals("")) ) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa2"));
						return;
					}
					if (fec_citaEtgFec.equals("") && !hora_citaEtgFec.equals("")) {
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa2"));
						return;
					}
					if (!intFecIni.equals("") && !intFecFin.equals("")){
						Fecha fecIni=new Fecha(intFecIni);
						Fecha fecFin=new Fecha(intFecFin);	
						if (new UtilCandidatos().ComparacionFecha(fecFin, fecIni) < 0){
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa29"));
							return;
						}

						if (Debug.isMensajeEnabled())
							Debug.mensaje(this,"fecha inicio:",fecIni);
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this,"fecha fin:",fecFin);
						// The minutes between start and end must be at least the interval. With a
						// difference of 60, an interval of 15 passes and an interval of 90 shows
						// mensa30.
						int dife =fecFin.diferenciaMinutos(fecIni); 
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this,"Diferencia Minutos:"+dife);

						if (fecFin.diferenciaMinutos(fecIni)<new Integer(intervalo).intValue()) {
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa30"));
							return;
						}
					}


					if (intFecIni.equals("") && intFecFin.equals("") && intervalo.equals("")){	
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this,"no se ha informado el intervalo");
						aplicar_intervalo="N";
					}
					// A fixed appointment time and an interval start cannot both be given; that
					// case shows mensa31.
					if (!fec_citaEtgFec.equals("") && !intFecIni.equals("") && !hora_citaEtgFec.equals("")){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa31"));
						return;
					}
					// The interval is applied only when there is a date, no fixed time, and all
					// three interval values.
					if (!fec_citaEtgFec.equals("") && hora_citaEtgFec.equals("") && !intFecIni.equals("") && !intFecFin.equals("") && !intervalo.equals("")){
						aplicar_intervalo="S";
					}else{
						aplicar_intervalo="N";
					}
				

					// Datos a guardar para varios candidatos
					hmDatVarCan.put("ListaCandidatos",lista);
					hmDatVarCan.put("CAM_HORA_PRES_CITA_INI",intFecIni);
					hmDatVarCan.put("CAM_HORA_PRES_CITA_FIN",intFecFin);
					hmDatVarCan.put("CAM_INT_PRES_CITA",intervalo);
					hmDatVarCan.put("CAM_SCC_CAN_FEC_PRES",fec_citaEtgFec);
					// The raw appointment time from the panel is sent as CAM_CAN_HORA_CITA_ENT,
					// while the checks above used only its hour part.
					hmDatVarCan.put("CAM_CAN_HORA_CITA_ENT",(String)datos_pantalla.get("CAM_CAN_HORA_CITA_CAR_PRE"));
					hmDatVarCan.put("CAM_SCC_CAN_LUG_PRES",lugarCitEtg);
					hmDatVarCan.put("CAM_SCC_CAN_PERS_PRES",persEtgCon);
					hmDatVarCan.put("AplicarIntervalo",aplicar_intervalo);
						
					// se comprueba si la cantidad de candidatos cabe
					// en función del intervalo facilitado
					
					Fecha fIni = null;
					Fecha fFin = null;
					if ("S".equals(aplicar_intervalo)){
						fIni =  new Fecha(intFecIni);
						fFin = new Fecha(intFecFin);
					}
					// por defecto no se amplían días; lo decide el diálogo si se abre
					ampliar_dias="N";
					hmDatVarCan.put("AmpliarDias",ampliar_dias);
					
					// When more candidates are selected than calcularNumCandidatos returns for the
					// interval, the dialog opens to reduce the interval (reducir_inter), extend
					// days (ampliar_inter) or cancel. Nothing is saved until one of those leads to
					// a save.
					if (aplicar_intervalo.equals("S") &&
							nroCandidatos>new UtilCandidatos().calcularNumCandidatos(fIni, fFin, intervalo))
					{
						sithinlet.abrirDialogo("dlg_cartaPre_confirmInter");
						return;
					}
					
					aceptar_mod_cand="N";
					postPreguntaActualizar();
				}catch(Exception e){
					// Failures inside the interval checks show mensa18 without logging, unlike the
					// outer handler.
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa18"));
					return;
				}
			}	
		}catch(Exception e){	
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("progcartaprescan","mensa18"));
			return;
		}
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin del boton aceptarCarPre() de DelProgramarCartaPresCan");
	}

	/**
	 * Muestra el dialogo con todas las direcciones de la oferta
	 */
	public void ventanaDireccionCarPre(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio:ventanaDireccionCarPre() de DelProgramarCartaPresCan.java");
		// Repeats the address request made in init instead of reusing ip_dirSelOfe. It then opens
		// the dialog, hides btn_limpiar, fills AGR_DIRSEL with the rows and passes 0 and
		// CAM_OFE_MUN to ordenaTabla. aceptarDlgDir reads the selection back.
		InfoProceso ip = new InfoProceso("CAN", "PROGRAMAR_CARTA_PRE", "", "CLAVE_GES_CARTA_PRES_DIR", sithinlet.getTablasValores());
		ip.addDatos((InfoOfe)lista_TODOS.get(lista_TODOS.size()-2));
		ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");

		// se obtiene un listado de errores 
		InfoError mapaMsgErrores = ip.getMapaMsgErrores();

		if (!mapaMsgErrores.isEmpty()) {

			//Se informa con un mensaje de los errores producidos
			sithinlet.verBotonErrores("btnError", ip);

			sithinlet.verMsjError();
			return;
		}

		List listDir = ip.getDatos();
		
		sithinlet.abrirDialogo("dlg_dirCarPreEmp");
		//se oculta el boton limpiar
		sithinlet.ocultarComp("btn_limpiar");
        //rellenarTabla con el objeto obtenido
		sithinlet.rellenaTabla("AGR_DIRSEL", listDir);		
		sithinlet.ordenaTabla("AGR_DIRSEL",0,"CAM_OFE_MUN");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,"Fin:ventanaDireccionCarPre() de DelProgramarCartaPresCan.java");
	}


	/**
	 * Volver es el equivalente a cancelar.
	 * Se vuelve a la pantalla principal sin tocar la lista_TODOS.
	 */
	public void volverCarPre(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio volverCarPre() de DelProgramarCartaPresCan");
		sithinlet.volverAPrincipal();
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin volverCarPre() de DelProgramarCartaPresCan");
	}

	/**
	 * limpiar deja la pnl "limpio"
	 * pero no realiza ninguna modificacion
	 * a la base de datos
	 */
	public void limpiarCarPre(){
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Inicio limpiarCarPre() de DelProgramarCartaPresCan");
		// Clears the nine inputs the accept path reads, without contacting the server; hmDatCan
		// and hmDatVarCan keep any earlier values.
		sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES","");
		sithinlet.rellenaInput("CAM_CAN_HORA_CITA_CAR_PRE","");
		sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES","");
		sithinlet.rellenaInput("txf0_CAM_SCC_CAN_LUG_PRES","");
		sithinlet.rellenaInput("txf1_CAM_SCC_CAN_LUG_PRES","");
		sithinlet.rellenaInput("CAM_SCC_CAN_PERS_PRES","");
		sithinlet.rellenaInput("CAM_HORA_PRES_CITA_INI","");
		sithinlet.rellenaInput("CAM_HORA_PRES_CITA_FIN","");
		sithinlet.rellenaInput("CAM_INT_PRES_CITA","");
		if (Debug.isMensajeEnabled()) 
			Debug.mensaje(this,"Fin limpiarCarPre() de DelProgramarCartaPresCan");
	}

	protected SiThinlet getSiThinlet(){
		// The ClGestionCand field is returned as SiThinlet, so that type must be assignable to it.
		return sithinlet;
	}

	/**
	 * Returns only the time part that getSoloHora gives for a date-time text, or null when the
	 * text is null, cannot be parsed or gives an empty time. Callers test for null, or for the
	 * empty string after salvaguarda.
	 */
	private String RecuperarHora(String fecha)
	{
		// recuperar la hora de la fecha; null si no se obtiene ninguna
		String hora=new String();
		if (fecha != null)
		{
			try
			{
				hora=new Fecha(fecha).getSoloHora();
			}
			catch(Exception e)
			{
				if (Debug.isErrorEnabled()) 
					Debug.error(this,e);
			}
		}
		
		if (hora.length()<1)
			hora=null;
		return hora;
	}
}
