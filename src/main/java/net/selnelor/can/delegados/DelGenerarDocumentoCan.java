package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selnelor.can.ClGesComCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.can.ClInformarCartaPreProgramada;
import net.selnelor.can.ClInformarConvoSelProgramada;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoProceso;

public class DelGenerarDocumentoCan
		implements InterfaceAcciones, InterfaceCan, InterfaceGenericaEntidades, InterfacePersonaFisica, CtesReglasGlobal,
		InterfaceOferta {
	SiThinlet sithinlet = null;

	InfoProceso iip;

	ArrayList lista = null; // Lista que almacenara los candidatos seleccionados
	int estado = -1; // Estado devuelto por las clases de generar documentos

	String tipPlan = null; // Almacena el tipo de plantilla del documento:
	// carta de presentacion, convocatoria de selección...

	DelCartaPresEmpCan informeCartaPresEmp = null; // Delegado referente a la carta
	// de presentacion
	DelInformeConvoSel informeConvoSel = null; // Delegado referente a la convocatoria de seleccion
	DelInfCartaCertiPerCan informeCertPerc = null;
	DelCitaEtg informeCitaEtg = null;
	DelInfCartaDispNegPerCan informeDispNegPer = null;

	ArrayList lista_todos = null, lista_seleccionados = null; // Para recoger las sublistas de los seleccionados y todos
																// los ofertados al entrar en comprobar disponibilidad
	int seVeDialogoPre;
	boolean seVeDialogoSel;
	boolean seVeDialogoSel_InfConSelProg;
	int seVeDialogoPre_InfCarPreProg;

	/*****************************************************************************
	 * Constructor que inicializa el SiThinlet pasado como argumento.
	 ****************************************************************************/
	public DelGenerarDocumentoCan(SiThinlet st) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "estamos en el Constructor DelGenerarCartaPresCan");

		this.sithinlet = st;
	}

	/**************************************************************************
	 * Funcion principal, inicia el proceso de generación de las cartas.
	 *************************************************************************/
	public int init(String tipoPlantilla) {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio de init() de DelGenerarDocumentoCan");

		lista_todos = null;
		lista_seleccionados = null;
		tipPlan = tipoPlantilla;

		// tipoPlantilla must not be null. Only the delegate for the matching code is created, and
		// the others keep whatever they held before. For a code not listed here nothing is
		// generated, and init returns estado unchanged: -1 on first use, otherwise the value left
		// by the previous run.
		if (tipPlan.equals("5"))
			informeCartaPresEmp = new DelCartaPresEmpCan(sithinlet);

		if (tipPlan.equals("9"))
			informeConvoSel = new DelInformeConvoSel(sithinlet);

		if (tipPlan.equals("13"))
			informeCitaEtg = new DelCitaEtg(sithinlet);

		if (tipPlan.equals("8"))
			informeCertPerc = new DelInfCartaCertiPerCan(sithinlet);

		if (tipPlan.equals("7"))
			informeDispNegPer = new DelInfCartaDispNegPerCan(sithinlet);

		recuperarDatos();
		generarCartas();

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Fin de init() de DelGenerarDocumentoCan");
		// If a delegate left its dialog open, this is not the final result. The outcome arrives
		// later through the matching dlgAceptar* method, which calls accionSegunEstado.
		return estado;

	} // Fin de init()

	/********************************************************
	 * Recupera la lista de candidatos a los cuales hay que
	 * mandarles la carta
	 *
	 ********************************************************/
	private void recuperarDatos() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio de recuperarDatos()");
		// For any other host type lista keeps its previous value, which may be null.
		if ((this.sithinlet instanceof ClGesComCan) || (this.sithinlet instanceof ClGestionCand)
				|| (this.sithinlet instanceof ClInformarConvoSelProgramada)
				|| (this.sithinlet instanceof ClInformarCartaPreProgramada)) {
			lista = (ArrayList) this.sithinlet.getCloneIntercambio("LISTA_CAN_INFORMES");

			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Valor de lista:", lista);
		}
	} // Fin de recuperarDatos

	/********************************************************
	 * Realiza el proceso de crear un nuevo documento.
	 *
	 ********************************************************/
	private void generarCartas() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Inicio de generarCartas()");

		int estadoInforme = 0;

		// Codes "7" and "8" receive the raw candidate list. The rest receive the datos map of
		// parallel lists built below.
		if (tipPlan.equals("8") || (tipPlan.equals("7"))) {

			if (tipPlan.equals("7")) {

				informeDispNegPer.GenerarCartas(lista);

				// With no dialog shown, the result is read and applied at once. Otherwise the
				// dialog's accept handler does it.
				if (!informeDispNegPer.getDialogoVisible()) {
					this.esperaSalidaInformesDispNegPer();
					this.accionSegunEstado();
				}

			}

			if (tipPlan.equals("8")) {

				informeCertPerc.GenerarCartas(lista);

				if (!informeCertPerc.getDialogoVisible()) {
					this.esperaSalidaInformesCertPerc();
					this.accionSegunEstado();
				}
			}

		} else {

			ArrayList ArTipDoc = new ArrayList();
			ArrayList ArNumDoc = new ArrayList();
			ArrayList ArLetDoc = new ArrayList();
			ArrayList ArCmaCod = new ArrayList();
			ArrayList ArAnyo = new ArrayList();
			ArrayList ArNumSec = new ArrayList();
			ArrayList ArTexto = new ArrayList();

			String textoLibre = (String) this.sithinlet.getCloneIntercambio("TEXTOLIBRE");

			// Builds parallel lists: index i of every list belongs to the same candidate. For
			// example, 3 candidates give seven lists of 3 entries each, keyed in datos by the same
			// field names.
			for (int i = 0; i < lista.size(); i++) {

				HashMap can = (HashMap) lista.get(i);

				// Los datos a pasar como parametros de la oferta
				String tipDoc = (String) can.get("CAM_PFS_TIP_DOC");
				String numDoc = (String) can.get("CAM_PFS_NUM_DOC");
				String letDoc = (String) can.get("CAM_PFS_LET_DOC");

				String cmaCod = (String) can.get("CAM_OFE_COD_AUT");
				String anyo = (String) can.get("CAM_OFE_ANO_REG");
				String numSec = (String) can.get("CAM_OFE_NUM_SEC");

				String textoLibreCan = new String();

				// A non-null TEXTOLIBRE is repeated for every candidate. Only when it is null does
				// each candidate contribute its own CAM_OFE_INS_COM_DIS.
				if (textoLibre == null) {
					// SI NO HAY TEXTO LIBRE SE COGE EL TEXTO DEL PROPIO CANDIDATO
					textoLibreCan = (String) can.get("CAM_OFE_INS_COM_DIS");
					ArTexto.add(textoLibreCan);
				} else {
					// SI NO (NO ESTA VACIO) LE PASAMOS COMO DATO ADICIONAL EL TEXTO QUE VIENE
					ArTexto.add(textoLibre);
				}

				ArTipDoc.add(tipDoc);
				ArNumDoc.add(numDoc);
				ArLetDoc.add(letDoc);

				ArCmaCod.add(cmaCod);
				ArAnyo.add(anyo);
				ArNumSec.add(numSec);

			} // Fin de for para rellenar los arrayList para pasar los datos al documento

			HashMap datos = new HashMap();
			datos.put("CAM_OFE_COD_AUT", ArCmaCod);
			datos.put("CAM_OFE_ANO_REG", ArAnyo);
			datos.put("CAM_OFE_NUM_SEC", ArNumSec);

			datos.put("CAM_PFS_TIP_DOC", ArTipDoc);
			datos.put("CAM_PFS_NUM_DOC", ArNumDoc);
			datos.put("CAM_PFS_LET_DOC", ArLetDoc);

			datos.put("CAM_OFE_INS_COM_DIS", ArTexto);

			if (tipPlan.equals("5")) {

				informeCartaPresEmp.GenerarCartas(datos);
				seVeDialogoPre = informeCartaPresEmp.dialogo_visible;
				seVeDialogoPre_InfCarPreProg = informeCartaPresEmp.dialogo_visible_InfCarPreProg;

				// Here the visibility flags are ints, and only the value 1 counts as visible. Both
				// must be off for the result to be applied now.
				if (!(informeCartaPresEmp.dialogo_visible == 1) && !(informeCartaPresEmp.dialogo_visible_InfCarPreProg == 1)) {
					this.esperaSalidaInformePresEmp();
					this.accionSegunEstado();
				}

			} // Fin de carta de presentacion

			if (tipPlan.equals("9")) {

				informeConvoSel.GenerarCartas(datos);
				seVeDialogoSel = informeConvoSel.getDialogoVisible();
				seVeDialogoSel_InfConSelProg = informeConvoSel.getDialogoVisible_InfConSelProg();

				if (!(informeConvoSel.getDialogoVisible()) && !(informeConvoSel.getDialogoVisible_InfConSelProg())) {
					this.esperaSalidaInformesConvoSel();
					this.accionSegunEstado();
				}

			} // Fin de convocatoria de seleccion

			if (tipPlan.equals("13")) {
				informeCitaEtg.GenerarCartas(datos);

				if (informeCitaEtg.dialogo_visible != 1) {
					this.esperaSalidaInformesCitaetg();
					this.accionSegunEstado();
				} // final if(informeCitaEtg.dialogo_visible != 1)
			} // Fin de documento de cita

		}

	} // Fin de generarCartas()

	/*****************************************************************************************
	 * Funcion que se ejecuta cuando aceptas o cierras el dialogo.
	 *
	 ****************************************************************************************/
	public void accionSegunEstado() {

		// Only estado 1 triggers the update. Any other value, including -1 when no report was
		// produced, just logs.
		if (estado == 1) {

			InfoProceso iip = new InfoProceso("CAN", "GESTION_COMPARTIDA_CANDIDATOS", "",
					"ACTU_ACTU_GRUPCOM", sithinlet.getTablasValores());
			iip.addDatos(lista); // Candidatos seleccionados
			iip.addDatos(tipPlan);

			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "iip ", iip);

			try {
				iip = (InfoProceso) this.sithinlet.procesarPeticion(iip, "Emparejamiento");
				InfoError mapaMsgErrores = iip.getMapaMsgErrores();

				if (mapaMsgErrores.isEmpty()) {

					lista_todos = new ArrayList();
					lista_seleccionados = new ArrayList();

					if (this.sithinlet instanceof ClGestionCand) {
						// lista is replaced with the rows selected now in the host screen. From
						// here on it no longer holds the candidates sent to the server above.
						this.lista = (ArrayList) ((ClGestionCand) sithinlet).getUtilidades()
								.getFilasSeleccionadas("AGR_GGCAN");
						this.lista_todos = (ArrayList) ((ClGestionCand) sithinlet).getDatosGGC();
					}

					else if (this.sithinlet instanceof ClGesComCan) {

						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "estoy en ***Origen Comprobar Disponibilidad y Citar***");

						this.lista = (ArrayList) this.sithinlet.getElementosSeleccionados("AGR_GCOMCAN");
						this.lista_todos = (ArrayList) this.sithinlet.getCloneIntercambio("LISTACAN_Y_OFERTA");
					}

					// Entries are cast to InfoCandidato, so the host's selection must hold that
					// type. For "8" the flag is set on the same objects held in lista, not on
					// copies.
					for (int icandi = 0; icandi < lista.size(); icandi++) {
						InfoCandidato infocand = new InfoCandidato();
						infocand = (InfoCandidato) lista.get(icandi);
						if (tipPlan.equals("8")) {
							infocand.put("CAM_SCC_CAN_PRE_PERC", "S");
						}
						lista_seleccionados.add(infocand);
					}

					// aCitaInformada runs before actualizaSeleccionados because on success it
					// replaces lista_seleccionados with the list returned by the server.
					if (this.sithinlet instanceof ClGesComCan && tipPlan.equals("5")) {

						this.aCitaInformada("CLAVE_PROGRAMAR_INFORMAR_CP");
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "DelGenerarDocumertoCan, accionSegunEstado: lista_seleccionados_cp = ",
									lista_seleccionados);
					}

					else if (this.sithinlet instanceof ClGesComCan && tipPlan.equals("9")) {
						this.aCitaInformada("CLAVE_PROGRAMAR_INFORMAR_CS");
						if (Debug.isMensajeEnabled())
							Debug.mensaje(this, "DelGenerarDocumertoCan, accionSegunEstado: lista_seleccionados_cp = ",
									lista_seleccionados);
					}

					if (this.sithinlet instanceof ClGestionCand) {

						((ClGestionCand) this.sithinlet).actualizaSeleccionados(lista_todos, lista_seleccionados);
						((ClGestionCand) this.sithinlet).volverAPrincipal();
					}

					else if (this.sithinlet instanceof ClGesComCan) {
						// Se descartan los dos ultimos elementos de la lista antes de actualizar
						lista_todos.remove(lista_todos.size() - 1);
						// Both removals need lista_todos to hold at least two entries. With fewer,
						// the IndexOutOfBoundsException is caught below and only logged, so the
						// screen is neither updated nor closed.
						lista_todos.remove(lista_todos.size() - 1);
						((ClGesComCan) this.sithinlet).actualizaSeleccionados(lista_todos, lista_seleccionados);
						((ClGesComCan) this.sithinlet).volverAPrincipal();

					}

				} else {
					this.sithinlet.verBotonErrores("btnERROR", iip);
					this.sithinlet.verMsjError();
				}
			} catch (Exception e) {

				if (Debug.isErrorEnabled())
					Debug.error(this, e);
			}

		} // Fin de if(estado == 1)
		else {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "estoy en el else de accionSegunEstado()");
		}

	} // Fin de accionSegunEstado()

	public void esperaSalidaInformePresEmp() {
		this.estado = informeCartaPresEmp.getEstadoInforme();

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "########################### esperaSalidaInformePresEmp() ESTADO VALE " + this.estado);
	}

	/**************************************************************************
	 * Se llama cuando se pulsa en "Aceptar" del dialogo.
	 *************************************************************************/
	public void dlgAceptarInforme() {
		informeCartaPresEmp.aceptarDocumento();
		esperaSalidaInformePresEmp();
		// The result is read only after aceptarDocumento, so estado reflects the accepted dialog.
		accionSegunEstado();

	} // Fin de dlgAceptarInforme()

	/**************************************************************************
	 * Cierra el dialogo de informes.
	 *************************************************************************/
	public void dlgCerrarInforme() {
		// Closing skips accionSegunEstado, so nothing is sent to the server and the selection is
		// not updated.
		informeCartaPresEmp.cerrarDialogo();

	} // Fin de dlgCerrarInforme()

	// Metodos relativos a la convocatoria de seleccion

	public void esperaSalidaInformesConvoSel() {
		this.estado = informeConvoSel.getEstadoInforme();
	}

	/**************************************************************************
	 * Se llama cuando se pulsa en "Aceptar" del dialogo.
	 *************************************************************************/
	public void dlgAceptarInformeConvoSel() {
		informeConvoSel.dlg_aceptar();
		esperaSalidaInformesConvoSel();
		accionSegunEstado();

	} // Fin de dlgAceptarInformeConvoSel()

	/**************************************************************************
	 * Cierra el dialogo de informes.
	 *************************************************************************/
	public void dlgCerrarInformeConvoSel() {
		informeConvoSel.cerrarDialogo();

	} // Fin de dlgCerrarInformeConvoSel()

	// Fin de metodos relativos a la convocatoria de seleccion

	// PARA LOS CERTIFICADOS
	private void esperaSalidaInformesCertPerc() {
		this.estado = informeCertPerc.getEstadoInforme();
	}

	public void dlgAceptarCartaCertiPer() {
		informeCertPerc.dlg_aceptar();
		esperaSalidaInformesCertPerc();
		accionSegunEstado();

	} // Fin de dlgAceptarCartaCertiPer()

	public void dlgCerrarCartaCertiPer() {
		informeCertPerc.cerrarDialogo();
	} // Fin de dlgCerrarCartaCertiPer()

	private void esperaSalidaInformesDispNegPer() {
		this.estado = informeDispNegPer.getEstadoInforme();
	}

	public void dlgAceptarInformesDispNegPer() {
		informeDispNegPer.aceptarDialogo();
		esperaSalidaInformesDispNegPer();
		accionSegunEstado();

	} // Fin de dlgAceptarInformesDispNegPer()

	public void dlgCerrarInformesDispNegPer() {
		informeDispNegPer.cerrarDialogo();
	} // Fin de dlgCerrarInformesDispNegPer()

	// Metodos de Cita inf etg.

	private void esperaSalidaInformesCitaetg() {
		this.estado = informeCitaEtg.getEstadoInforme();
	}

	/**************************************************************************
	 * Se llama cuando se pulsa en "Aceptar" del dialogo.
	 *************************************************************************/
	public void dlgAceptarInformeCitaEtg() {
		// The dialog is closed before the report is accepted. The estado that follows is then read
		// from informeCitaEtg.
		this.sithinlet.cerrarDialogo("dlginformecitaetg");
		informeCitaEtg.informe.aceptar(true);
		esperaSalidaInformesCitaetg();
		accionSegunEstado();

	} // Fin de dlgAceptarInformeCitaEtg()

	/**************************************************************************
	 * Cierra el dialogo de informes etg.
	 *************************************************************************/
	public void dlgCerrarInformeCitaEtg() {
		this.sithinlet.cerrarDialogo("dlginformecitaetg");
	} // Fin de dlgCerrarInformeCitaEtg()

	// Fin de metodos relativos a la Citacion de ETG.

	/**************************************************************************
	 * Añade o actualiza una situacion informada.
	 *************************************************************************/
	private void aCitaInformada(String Clave) throws Exception {
		// Clave: CLAVE_PROGRAMAR_INFORMAR_CP o CLAVE_PROGRAMAR_INFORMAR_CS

		try {
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "DelGenerarDocumertoCan, aCitaInformada 1a");

			InfoProceso ipCI = new InfoProceso("CAN", "GESTION_COMPARTIDA_CANDIDATOS", "", Clave,
					this.sithinlet.getTablasValores());
			ipCI.addDatos(this.lista_seleccionados);
			ipCI = (InfoProceso) this.sithinlet.procesarPeticion(ipCI, "Emparejamiento");

			InfoError mapaMsgErrores = ipCI.getMapaMsgErrores();

			// On server errors they are shown and lista_seleccionados is left as it was.
			if (!mapaMsgErrores.isEmpty()) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "DelGenerarDocumertoCan, aCitaInformada() 1b");

				this.sithinlet.verBotonErrores("btnERROR", ipCI);
				this.sithinlet.verMsjError();

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "DelGenerarDocumertoCan, aCitaInformada() 1c");
			} else {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "DelGenerarDocumertoCan, aCitaInformada() 1d");

				List ldatos = ipCI.getDatos();
				// On success the first data element returned replaces the selected list that
				// accionSegunEstado then passes to actualizaSeleccionados.
				this.lista_seleccionados = (ArrayList) ldatos.get(0);
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "DelGenerarDocumertoCan, aCitaInformada:lista_seleccionados = ",
							lista_seleccionados);
			}
		} catch (Exception e) {
			// Every exception is caught here, so despite the throws clause the caller never
			// receives one.
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
		}
	}// A Cita Informada
}
