package net.selnelor.can;

import java.util.HashMap;
import java.util.List;

import net.selnelor.can.delegados.DelCartaPresEmpCan;
import net.selnelor.can.delegados.DelCitaEtg;
import net.selnelor.can.delegados.DelCompDispCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelConsultaOfertaIntermediacion;
import net.selnelor.can.delegados.DelConsultarDemFromCan;
import net.selnelor.can.delegados.DelConsultarPorIdentificadorIdenFromCan;
import net.selnelor.can.delegados.DelConvoSelCan;
import net.selnelor.can.delegados.DelGenerarDocumentoCan;
import net.selnelor.can.delegados.DelGesCartaPresEmpCan;
import net.selnelor.can.delegados.DelGesComCan;
import net.selnelor.can.delegados.DelInfCartaCertiPerCan;
import net.selnelor.can.delegados.DelInformeConvoSel;
import net.selnelor.can.delegados.DelInformeOfeCompDisp;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelModDispyCitarCan;
import net.selnelor.can.interfaces.InterfaceClGesComCan;
import net.selnelor.dem.delegados.DelCondicionaDem;
import net.selnelor.dem.delegados.DelConsultarPorIdentificador;
import net.selnelor.dem.delegados.DelDialogoDem;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Clase encargada de los eventos que se originan en las pantallas especÃ­ficas de la GESTIÃ“N COMPARTIDA DE CANDIDATOS IntermediaciÃ³n.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ClGesComCan extends SiThinlet implements InterfaceClGesComCan {

	public DelModDispyCitarCan mdc;
	public DelGesComCan gcc;
	DelIniConsuOfeCan ofe;
	DelConsultaCritFromCan cri;
	public DelCitaEtg dce;
	public DelConsultarDemFromCan cdi_out;
	public DelConsultarPorIdentificadorIdenFromCan cdi_in;
	public DelConsultaOfertaIntermediacion coi;
	public DelGenerarDocumentoCan gcp;
	public DelCompDispCan cdcan;
	public DelConvoSelCan cse;
	public DelGesCartaPresEmpCan cpe;
	public String selEjecuta = new String("");

	/**
	 * Carga los paneles y diálogos propios de esta clase y los datos de los mismos.
	 */
	@Override
	public void init() {
		try {
			cargaPaneles();
			cargaDialogos();

			definicionesInit2();
			super.init();
			if(Debug.isMensajeEnabled())
				Debug.mensaje(this, "este es el init del cliente ClGesComCan");
		    //se prepara la pantalla y seleccionando las opciones "por defecto"
			formatearPantalla("cancritgescom");
			seleccionarCombo("CAM_PFS_TIP_DOC", "D");
			iraComponente("CAM_OFE_COD_AUT");

		} catch (Exception e) {
			if(Debug.isErrorEnabled()){
				Debug.error(this, e);
			}
		}
	}

	/**
	 * Carga los delegados necesarios para el controlador.
	 */
	private void definicionesInit2() {
		cargaDelegados();
		mdc = ((DelModDispyCitarCan) misDelegados.get("DelModDispyCitarCan"));
		gcc = ((DelGesComCan)misDelegados.get("DelGesComCan"));
		ofe = (DelIniConsuOfeCan)misDelegados.get("DelIniConsuOfeCan");
		cri = (DelConsultaCritFromCan)misDelegados.get("DelConsultaCritFromCan");
		cdi_out = (DelConsultarDemFromCan) misDelegados.get("DelConsultarDemFromCan");
		cdi_in = (DelConsultarPorIdentificadorIdenFromCan) misDelegados.get("DelConsultarPorIdentificadorIdenFromCan");
		coi = (DelConsultaOfertaIntermediacion) misDelegados.get("DelConsultaOfertaIntermediacion");
		gcp =(DelGenerarDocumentoCan) misDelegados.get("DelGenerarDocumentoCan");
		cdcan =(DelCompDispCan) misDelegados.get("DelCompDispCan");
		cse= (DelConvoSelCan) misDelegados.get("DelConvoSelCan");
		cpe= (DelGesCartaPresEmpCan) misDelegados.get("DelGesCartaPresEmpCan");
	}

	/**
	 * Carga la pantalla de Gestión compartida de candidatos de intermediación.
	 */
	public void volverGComCan(){
		try {
			definicionesInit2();
			//se prepara la pantalla y seleccionando las opciones "por defecto"
			formatearPantalla("cancritgescom");
			seleccionarCombo("CAM_PFS_TIP_DOC", "D");
			iraComponente("CAM_OFE_COD_AUT");
		} catch (Exception e) {
			if(Debug.isErrorEnabled()){
				Debug.error(this, e);
			}
		}
	}

	/**
	 *Actualiza lista con datos seleccionados.
	 *
	 *@param todos: lista con todos los elementos
	 *@param seleccionados: lista con los elementos seleccionados.
	 */
	@Override
	public void actualizaSeleccionados(List todos, List seleccionados) {
		gcc.actualizaSeleccionados(todos, seleccionados);
	}

	/**
	 * Vuelve a la pantalla principal (la de inicio de Intermediación)
	 */
	@Override
	public void volverAPrincipal() {
		gcc.volverAPrincipal();
	}

	/**
	 * Establece las letras del documento en mayÃºsculas.
	 */
	@Override
	public void mayusLetDocGesComCan() {
		gcc.mayusLetDoc();
	}

	/**
	 * Establece los números del documento en mayÃºsculas.
	 */
	public void mayusNumDocGesComCan() {
		gcc.mayusNumDoc();
	}

	/**
	 * Ejecuta las rutinas comunes a Intermediación de aceptarGComCan()
	 */
	@Override
	public void aceptarGComCan() {
		setIntercambio("INI", "S");
		gcc.consultar();
		setIntercambio("INI", "N");
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que limpia los datos de la pantalla.
	 */
	@Override
	public void limpiarGComCan() {
		gcc.limpiar();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan para condicionar el tipo de documento de identidad.
	 */
	@Override
	public boolean condicionaCamposIdenPfs(String campo) {
		if (Debug.isMensajeEnabled())
			 Debug.mensaje(this, "Condiciona Campos Iden Pfs. Campo: ", campo);
		return gcc.condicionaTipoDocumentoIdentidad(campo);
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que ejecuta la consulta.
	 *
	 * @param hPantalla, pantalla.
	 */
	public void ejecutarConsulta(HashMap hPantalla) {
		gcc.ejecutaConsulta(hPantalla);
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que vuelve a la selección de criterios.
	 *
	 * @param hPantalla, pantalla.
	 * @param botonError, boton de error.
	 */
	@Override
	public void ejecutaConsulta(HashMap hPantalla, String botonError) {
		gcc.volverSelCri(hPantalla, botonError);
	}

	/**
	 * Para la Selección de Candidatos por Criterio.
	 * Invoca al mÃ©todo de DelConsultaCritFromCan que carga los criterios de selección.
	 */
	@Override
	public void seleccionCriterios() {
		cri.iniciaProceso();
		String labelEtgTrat = getEtiquetaPanel("ofeconscrit", "TXT_CAM_OFE_ENT_GES_TRA");
		rellenaLabel("lbl0_CAM_OFE_COD_ENT_GES_GES", labelEtgTrat);
		cambiarToolTip("lbl0_CAM_OFE_COD_ENT_GES_GES", labelEtgTrat);
	}

	/**
	 * Invoca al mÃ©todo de DelConsultaCritFromCan que carga las ofertas de intermediacion en funcion de los criterios de seleccion.
	 */
	@Override
	public void aceptarConsultaCrit() {
		cri.aceptar();
	}

	/**
	 * Invoca al mÃ©todo de DelConsultaCritFromCan que limpia los criterios de selecciÃ³n.
	 */
	@Override
	public void limpiarConsultaCrit() {
		cri.limpiar();
	}

	/**
	 * Invoca al método de DelConsultaCritFromCan que selecciona una oferta.
	 */
	@Override
	public void seleccionarOfertaGestion() {
		cri.seleccionarOfertaGestion() ;
	}

	/**
	 * Invoca al método de DelConsultaCritFromCan que descarta la búsqueda de candidatos a partir de la selección de la lista de ofertas.
	 */
	@Override
	public void descartarBusqueda() {
		cri.descartarBusqueda();
		String labelEtgTrat = getEtiquetaPanel("ofeconscrit", "TXT_CAM_OFE_ENT_GES_TRA");
		rellenaLabel("lbl0_CAM_OFE_COD_ENT_GES_GES", labelEtgTrat);
		cambiarToolTip("lbl0_CAM_OFE_COD_ENT_GES_GES", labelEtgTrat);
	}

	/**
	 * Invoca al método de DelConsultaCritFromCan que muestra los datos de la oferta seleccionada.
	 */
	@Override
	public void verOfertaSeleccionada() {
		cri.verOfertaSeleccionada();
	}

	/**
	 * Invoca al método de DelConsultaCritFromCan que vuelve a la pantalla con el detalle de la oferta.
	 */
	@Override
	public void aceptarVerDetalle() {
		cri.aceptarVerDetalle();
	}

	/**
	 * Cancela la consulta de la oferta para la GESTIÃ“N COMPARTIDA DE CANDIDATOS.
	 */
	@Override
	public void cancelarConsultaCrit() {
		cri.cancelarConsultaCrit();
		formatearPantalla("cancritgescom");
		iraComponente("CAM_OFE_COD_AUT");
	}

	/**
	 * Abre el diálogo de gestión de la dirección del candidato, en la GESTIÓN DE CARTAS DE PRESENTACIÓN DE EMPRESA.
	 */
	public void dirSelGesCartaPresEmp() {
		cpe.ventanaDireccionCarPre();
	}

	/**
	 * Libera los datos del candidato haciendo que vuelva a la pestaña de consulta de ofertas.
	 */
	public void aceptarGesCartaPresEmp() {
		cpe.aceptarCarPre();
	}

	/**
	 * Limpia los datos del candidato.
	 */
	public void limpiarGesCartaPresEmp() {
		cpe.limpiarCarPre();
	}

	/**
	 * Vuelve al diálogo de selección de candidatos con los candidatos seleccionados.
	 */
	public void volverGesCartaPresEmp() {
		cpe.volverCarPre();
	}

	/**
	 * Elimina los datos del candidato de la lista.
	 */
	public void eliminarGesCartaPresEmp() {
		cpe.eliminarCarPre();
	}

	/**
	 * Acepta los datos de la Ventana de direcciÃ³n.
	 */
	public void aceptarDirCarPreEmpCan() {
		if(selEjecuta.equals(""))
			cpe.aceptarDlgDir();
	}

	/**
	 * Cancela los datos de la Ventana de direcciÃ³n.
	 */
	public void cancelarDirCarPreEmpCan() {
		if(selEjecuta.equals(""))
			cpe.cancelarDlgDir();
	}

	public void limpiarDirCarPreEmpCan() {
		if(selEjecuta.equals(""))
			cpe.limpiarDlgDir();
	}

	/**
	 * Genera el documento sin fecha de inicio y fin de la GESTIÃ“N DE CARTAS DE PRESENTACIÃ“N A EMPRESA.
	 */
	public void TratarCartaSinFechaCartaPre() {
		cpe.TratarCarta();
	}

	/**
	 * Cierra el diÃ¡logo sin fecha de la carta para la GestiÃ³n de Cartas de PresentaciÃ³n a Empresa.
	 */
	public void cerrar_dialogo_sin_fechaCartaPre() {
		cpe.cerrar_dlg_sin_fecha();
	}

	/**
	 * Acepta el diÃ¡logo de actualizaciÃ³n de candidatos de la GESTIÃ“N DE CARTAS DE PRESENTACIÃ“N A EMPRESA.
	 */
	public void aceptar_act_canCartaPre() {
		cpe.aceptar_act_can();
	}

	/**
	 * Cierra el diÃ¡logo de actualizaciÃ³n de candidatos de la GESTIÃ“N DE CARTAS DE PRESENTACIÃ“N A EMPRESA.
	 */
	public void cancelar_act_canCartaPre() {
		cpe.cancelar_act_can();
	}

	/**
	 * Acepta el diÃ¡logo de actualizaciÃ³n de citas de la GESTIÃ“N DE CARTAS DE PRESENTACIÃ“N A EMPRESA.
	 */
	public void aceptar_dialogo_borrarCitas() {
		cpe.aceptar_borrarCitas();
	}

	/**
	 * Cierra el diÃ¡logo de actualizaciÃ³n de citas de la GESTIÃ“N DE CARTAS DE PRESENTACIÃ“N A EMPRESA.
	 */
	public void cancelar_dialogo_borrarCitas() {
		cpe.cancelar_borrarCitas();
	}

	/**
	 * Acepta los datos de la GestiÃ³n de Convocatoria de Cartas.
	 */
	public void aceptarConvoSel() {
		if(selEjecuta.equals("GESTION_CONVOCATORIA"))
			cse.aceptar("");
	}

	/**
	 * Limpia los datos de la GestiÃ³n de Convocatoria de Cartas.
	 */
	public void limpiarConvoSel() {
		if(selEjecuta.equals("GESTION_CONVOCATORIA"))
			cse.limpiar("");
	}

	/**
	 * Invoca al mÃ©todo de DelConvoSelCan que Vuelve a la pestaÃ±a anterior del GestiÃ³n de Convocatoria de Cartas.
	 */
	public void volverConvoSel() {
		if(selEjecuta.equals("GESTION_CONVOCATORIA"))
			cse.volver("");
	}

	/**
	 * Invoca al mÃ©todo de DelConvoSelCan que Muestra los datos de la centrasl especificada por los campos de su zona de direcciÃ³n de la GestiÃ³n de Convocatoria de Cartas.
	 */
	public void DirSelConConvoSel() {
		if(selEjecuta.equals("GESTION_CONVOCATORIA"))
			cse.dirConSel("");
	}

	/**
	 * Invoca al mÃ©todo de DelConvoSelCan que Acepta los datos de la Ventana de direcciÃ³n.
	 */
	public void aceptarDirSelConvoSel() {
		if(selEjecuta.equals("GESTION_CONVOCATORIA"))
			cse.aceptarDlgDirConSel("");
	}

	/**
	 * Invoca al mÃ©todo de DelConvoSelCan que Cierra el diÃ¡logo de direcciÃ³n.
	 */
	public void cancelarDirSelConvoSel() {
		if(selEjecuta.equals("GESTION_CONVOCATORIA"))
			cse.cerrarDlgDirConSel("");
	}

	/**
	 * Invoca al mÃ©todo de DelConvoSelCan que Limpia los datos de la Ventana de direcciÃ³n.
	 */
	public void limpiarDirDirSelConvoSel() {
		if(selEjecuta.equals("GESTION_CONVOCATORIA"))
			cse.limpiarDlgDirConSel("");
	}

	/**
	 * Invoca al mÃ©todo de DelConvoSelCan que Elimina el candidato seleccionado.
	 */
	public void eliminarConvoSel() {
		if(selEjecuta.equals("GESTION_CONVOCATORIA"))
			cse.eliminar("");
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que completa el NID.
	 */
	@Override
	public void completarNIDGComCanOfe() {
		gcc.completarNID();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que busca una oferta usando su NID .
	 */
	@Override
	public void buscaNIDGComCanOfe() {
		gcc.buscarPorNID();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que ordena la tabla de ofertas en modo Ascendente.
	 */
	@Override
	public void ordenarTablaAscGComCanOfe() {
		gcc.ordenarTablaAsc();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que ordena la tabla de ofertas en modo Descendente.
	 */
	@Override
	public void ordenarTablaDescGComCanOfe() {
		gcc.ordenarTablaDesc();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que ordena la tabla de ofertas.
	 */
	@Override
	public void ordenarTabla() {
		gcc.ordenarTabla();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que ordena la tabla de ofertas paginada.
	 */
	public void ordenarTablaPaginada() {
		gcc.ordenarTablaPaginada();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que cambia la pÃ¡gina mostrada por otra anterior.
	 */
	public void irPagAnt(){
		String numPagAct = (String)getIntercambio("NUMERO_PAGINA_ACTUAL");

		if (numPagAct == null){
			setIntercambio("NUMERO_PAGINA_ACTUAL", "1");
		}else{
			setIntercambio("NUMERO_PAGINA_ACTUAL", Integer.toString(Integer.parseInt(numPagAct) - 1));
		}
		gcc.cambiarPagina();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que cambia la pÃ¡gina mostrada por otra posterior.
	 */
	public void irPagSig(){
		String numPagAct = (String)getIntercambio("NUMERO_PAGINA_ACTUAL");

		if (numPagAct == null){
			setIntercambio("NUMERO_PAGINA_ACTUAL", "2");
		}else{
			setIntercambio("NUMERO_PAGINA_ACTUAL", Integer.toString(Integer.parseInt(numPagAct) + 1));
		}
		gcc.cambiarPagina();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que cambia la pÃ¡gina mostrada por aquella que sea indicada.
	 */
	public void irPagN(){
		HashMap PARGS = (HashMap)(getIntercambio("PAG_ARGS"));
		int pagTot = Integer.parseInt((String)PARGS.get("CAM_CAN_PAG_TOT"));
		int numPagN;
		try {
			numPagN = Integer.parseInt((String)recupera("CAM_CAN_PAG_N"));
		} catch (NumberFormatException e) {
			numPagN = 0;
		}

		if (numPagN > pagTot || numPagN < 1) {
			String msjError = getEtiquetaPanel("cancritgescom", "MENSAJE_NUM_PAG_INCORRECTO");
			verMsjEmergente(msjError);
		} else {
			setIntercambio("NUMERO_PAGINA_ACTUAL", Integer.toString(numPagN));
			gcc.cambiarPagina();
		}
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que muestra el tooltip de informaciÃ³n del candidato seÃ±alado.
	 */
	@Override
	public void mostrarTooltipGComCan() {
		gcc.mostrarTooltip();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que oculta el tooltip de informaciÃ³n del candidato seÃ±alado.
	 */
	@Override
	public void ocultarTooltipGComCan() {
		gcc.ocultarTooltip();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que maneja el evento de Ejecutar.
	 */
	@Override
	public void ejecutarGComCan() {
		gcc.ejecutar();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que inicia el proceso de modificaciÃ³n de resultados de Disponibilidad.
	 */
	@Override
	public void initModResDisp(){
		gcc.modResDisp();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que visualiza la pestaÃ±a referida a Disponibilidad.
	 */
	@Override
	public void vercheckResModDisCit(){
		mdc.vercheckDisp();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que visualiza la pestaÃ±a referida a ETG.
	 */
	@Override
	public void vercheckETGModDisCit(){
		mdc.vercheckETG();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que borra la cita generada en ETG.
	 */
	@Override
	public void borrarCitaETGModDisCit(){
		mdc.borrarCitaETG();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que visualiza la pestaÃ±a referida a ComunicaciÃ³n Selectiva.
	 */
	@Override
	public void vercheckConModDisCit(){
		mdc.vercheckCon();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que borra las citas de ComunicaciÃ³n Selectiva.
	 */
	@Override
	public void borrarCitaSelModDisCit(){
		mdc.borrarCitaSel();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que visualiza la pestaÃ±a referida a Carta de PresentaciÃ³n.
	 */
	@Override
	public void vercheckCarModDisCit(){
		mdc.vercheckCar();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que borra las citas de carta de presentaciÃ³n.
	 */
	@Override
	public void borrarCitaPreModDisCit(){
		mdc.borrarCitaPre();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que visualiza la direcciÃ³n para ComunicaciÃ³n Selectiva.
	 */
	@Override
	public void DirSelConModDisCit(){
		mdc.dirSelCon();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que visualiza la direcciÃ³n para Carta de PresentaciÃ³n.
	 */
	@Override
	public void DirSelCarPreModDisCit(){
		mdc.dirSelCarPre();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que pasa el foco a la siguiente pestaÃ±a del apartado correspondiente.
	 */
	@Override
	public void siguienteModDisCit(){
		mdc.siguiente();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que acepta los cambios efectuados.
	 */
	@Override
	public void aceptarModDisCit(){
		mdc.aceptar();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que pasa el foco a la pestaÃ±a anterior del apartado correspondiente.
	 */
	@Override
	public void atrasModDisCit(){
		mdc.atras();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que acepta el diÃ¡logo direcciÃ³n seleccionada.
	 */
	@Override
	public void aceptarDirSelModDatCan() {
		mdc.aceptarDlgDirSel();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que cierra el diÃ¡logo direcciÃ³n seleccionada.
	 */
	@Override
	public void cancelarDirSelModDatCan() {
		mdc.cerrarDlgDirSel();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que limpia el diÃ¡logo de direcciÃ³n seleccionada.
	 */
	@Override
	public void limpiarDirSelModDatCan() {
		mdc.limpiarDlgDirSel();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que acepta los datos del diÃ¡logo de direcciÃ³n de la carta.
	 */
	@Override
	public void aceptarDirCarPreModDatCan() {
		mdc.aceptarDlgDirCarPre();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que cierra el diÃ¡logo de direcciÃ³n de la carta.
	 */
	@Override
	public void cancelarDirCarPreModDatCan() {
		mdc.cerrarDlgDirCarPre();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que limpia el diÃ¡logo de direcciÃ³n de la carta.
	 */
	@Override
	public void limpiarDirCarPreModDatCan() {
		mdc.limpiarDirCarPre();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que comprueba los posibles errores del detalle de Disponibilidad.
	 */
	@Override
	public void comprobarResultadosDisp() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "comprobarResultadosDisp en cliente");
		mdc.comprobarResultadosDisp();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que continÃºa con todas las operaciones posteriores al diÃ¡logo de resultados de entrevista.
	 */
	@Override
	public void continuarModif() {
		mdc.continuarModif();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que imprime el informe de las citas modificadas.
	 */
	@Override
	public void aceptarImprCit() {
		mdc.aceptarImprimir();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que cierra el diÃ¡logo de la impresiÃ³n de informes con las citas modificadas.
	 */
	@Override
	public void cancelarImprCit() {
		mdc.cancelarImprimir();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que abre el diÃ¡logo de instrucciones.
	 */
	@Override
	public void instrModDisCitCAT() {
		mdc.verDlgInstruccionesCD();
	}

	/**
	 * Invoca al mÃ©todo de DelModDispyCitarCan que Acepta el diÃ¡logo de la MODIFICACIÃ“N DE RESULTADOS DE DISPONIBILIDAD Y CITACIÃ“N para la GESTIÃ“N COMPARTIDA DE CANDIDATOS.
	 */
	@Override
	public void aceptarInstrCan() {
		mdc.aceptarDlgInstrucciones();
	}

	/**
	 * Evento ocasionado cuando se desea generar un informe ordinario.
	 */
	public void aceptarOrdinario() {
		String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
		if (OrigenInforme != null && OrigenInforme.equals("MODDATCAN"))
			mdc.aceptarOrdinario();
		else
			gcc.aceptarOrdinario();
	}

	/**
	 * Evento ocasionado cuando se desea generar un informe electrónico.
	 */
	public void aceptarElectronico() {
		String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
		if (OrigenInforme != null && OrigenInforme.equals("MODDATCAN"))
			mdc.aceptarElectronico();
		else
			gcc.aceptarElectronico();
	}

	/**
	 * Invoca al mÃ©todo de DelGesComCan que cierra el diÃ¡logo de medio de consulta.
	 */
	public void cancelarMedCon() {
		gcc.cancelarMedCon();
	}

	//COMIENZO DE LA GENERACIÓN DE DOCUMENTOS COMPARTIDA DE CANDIDATOS - INTERMEDIACIÓN
	/**
	 * Acepta el diálogo de informe según el origen del informe.
	 */
	@Override
	public void generarCarta(){
		String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
		if (OrigenInforme.equals(""))
			gcp.dlgAceptarInforme();
		if (OrigenInforme.equals("GESTION_COMPARTIDA_CANDIDATOS"))
			mdc.dlgAceptarInforme();
		if (OrigenInforme.equals("GESCARTAPRESEMPCAN"))
			cpe.dlgAceptarInforme();
		if( OrigenInforme.equals("MODDATCAN"))
			mdc.dlgAceptarInforme();
	}

	/**
	 * Cierra el diálogo de informe.
	 */
	@Override
	public void cancelarCarta(){
		String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
		if (OrigenInforme.equals(""))
			gcp.dlgCerrarInforme();
		if (OrigenInforme.equals("GESTION_COMPARTIDA_CANDIDATOS"))
			mdc.dlgCerrarInforme();
		if (OrigenInforme.equals("GESCARTAPRESEMPCAN"))
			cpe.dlgCerrarInforme();
		if( OrigenInforme.equals("MODDATCAN"))
			mdc.dlgCerrarInforme();
	}
	// FIN DE LA GENERACIÓN DE DOCUMENTOS COMPARTIDA DE CANDIDATOS

	/**
	 * Genera la carta de certificación de persona demandante de empleo.
	 */
	@Override
	public void generarCartaCertiPer() {
		gcp.dlgAceptarCartaCertiPer();
	}

	/**
	 * Cancela la carta de certificación de persona demandante de empleo.
	 */
	@Override
	public void cancelarCartaCertiPer() {
		gcp.dlgCerrarCartaCertiPer();
	}

	/**
	 * Genera el informe de etg
	 */
	@Override
	public void dlg_generar_informe_Etg_aceptar_COC() {
		String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
		if (OrigenInforme.equals("COMPDISPCAN"))
			cdcan.dlgAceptarInforme();
		else {
			if (OrigenInforme.equals("GESTION_COMPARTIDA_CANDIDATOS"))
				gcp.dlgAceptarInformeCitaEtg();
			if(OrigenInforme.equals("MODDATCAN")){
				this.cerrarDialogo("dlginformecitaetg");
				dce.generarCartas();
			}
		}
	}

	/**
	 * Cancela la impresión de informe de citas con entidades
	 */
	@Override
	public void dlg_generar_informe_Etg_cancelar_COC() {
		String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
		if (OrigenInforme.equals("COMPDISPCAN"))
			cdcan.dlgCerrarInforme();
		else {
			if (OrigenInforme.equals("GESTION_COMPARTIDA_CANDIDATOS"))
				gcp.dlgCerrarInformeCitaEtg();
			if (OrigenInforme.equals("MODDATCAN"))
				gcp.dlgCerrarInformeCitaEtg();
		}
	}

	/**
	 * Genera el informe de las cartas de presentación,
	 */
	@Override
	public void dlg_generar_informe_aceptar_CSE() {
		String OrigenInforme = (String) this.getCloneIntercambio("ORIGEN_INFORME");
		if (OrigenInforme.equals(""))
			gcp.dlgAceptarInformeConvoSel();
		if (OrigenInforme.equals("GESTION_COMPARTIDA_CANDIDATOS"))
			mdc.dlgAceptarInformeConvoSel();
		if (OrigenInforme.equals("GESTION_CONVOCATORIA"))
			cse.dlgAceptarInforme("");
		if (OrigenInforme.equals("MODDATCAN"))
			mdc.dlgAceptarInformeConvoSel();
	}

	/**
	 * Cierra el diálogo de informe de las cartas de presentación.
	 */
	@Override
	public void dlg_generar_informe_cancelar_CSE() {
		String OrigenInforme=(String) this.getCloneIntercambio("ORIGEN_INFORME");
		if (OrigenInforme.equals(""))
			gcp.dlgCerrarInformeConvoSel();
		if (OrigenInforme.equals("GESTION_COMPARTIDA_CANDIDATOS"))
			mdc.dlgCerrarInformeConvoSel();
		if (OrigenInforme.equals("MODDATCAN"))
			mdc.dlgCerrarInformeConvoSel();
		if (OrigenInforme.equals("GESTION_CONVOCATORIA"))
			cse.dlgCerrarInforme("");
	}

	/**
	 * Trata las convocatorias y las cartas se quiere imprimir sin fecha de inicio y sin fecha fin.
	 */
	@Override
	public void TratarConvoSinFechaConvoSel(){
		if(getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.tratarConvoSinFecha();
		else if(getCloneIntercambio("ORIGEN_INFORME").equals("GESTION_CONVOCATORIA"))
			cse.TratarConvoSinFecha("");
	}

	/**
	 * Cierra el diálogo sin fecha de la carta para la carta de presentación.
	 */
	@Override
	public void cerrar_dialogo_sin_fechaConvoSel(){
		if(getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.cerrarDlgSinFecha();
		if(getCloneIntercambio("ORIGEN_INFORME").equals("GESTION_CONVOCATORIA"))
			cse.cerrarDlgSinFecha("");
	}

	/**
	 * Vuelve a la actualización desde el diálogo de inmpresión.
	 */
	@Override
	public void volver_actuConvoSel(){
		if(getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.volver();
		if(getCloneIntercambio("ORIGEN_INFORME").equals("GESTION_CONVOCATORIA"))
			cse.volverActu("");
	}

	/**
	 * Invoca al método aceptarEliminar de DelConvoSelCan que acepta el diálogo de eliminación.
	 */
	@Override
	public void aceptarEliminarConvoSel(){
		if(getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.aceptarEliminar();
		if(getCloneIntercambio("ORIGEN_INFORME").equals("GESTION_CONVOCATORIA"))
			cse.aceptarEliminar("");
	}

	/**
	 * Invoca al método cerrar_dlg_eliminar de DelConvoSelCan que cierra el diálogo de eliminación.
	 */
	@Override
	public void cancelarEliminarConvoSel(){
		if(getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.cerrarDlgEliminar();
		if(getCloneIntercambio("ORIGEN_INFORME").equals("GESTION_CONVOCATORIA"))
			cse.cerrar_dlg_eliminar("");
	}

	//DELEGADO CompDisp Can
	@Override
	public void aceptarCompDispCan() {
		if (getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.aceptar();
	}

	@Override
	public void limpiarCompDispCan() {
		if (getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.limpiar();
	}

	@Override
	public void volverCompDispCan() {
		if (getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.volver();
	}

	@Override
	public void eliminarCompDispCan() {
		if (getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.eliminar();
	}

	//DELEGADO OFECOMDISP
	/**
	 * Acepta el diálogo de generación de informe.
	 *
	 */
	@Override
	public void dlg_aceptar_informeOfeCompDisp(){
		if (getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.dlgAceptarInforme();
	}

	/**
	 * Cierra el diálogo de generación de informe.
	 */
	@Override
	public void dlg_cancelar_informeOfeCompDisp(){
		if (getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.dlgCerrarInforme();
	}


	//DELEGADO CITASCTAPRESENTACION
	@Override
	public void reducir_intervalo_CartaPre() {
		if (getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.reducirIntervalo();
		if (getCloneIntercambio("ORIGEN_INFORME").equals("GESCARTAPRESEMPCAN"))
			cpe.reducir_inter();
		if (getCloneIntercambio("ORIGEN_INFORME").equals("GESTION_CONVOCATORIA"))
			cse.reducirIntervalo("");
	}

	@Override
	public void ampliar_dias_CartaPre() {
		if (getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.ampliarIntervalo();
		if (getCloneIntercambio("ORIGEN_INFORME").equals("GESCARTAPRESEMPCAN"))
			cpe.ampliar_inter();
		if (getCloneIntercambio("ORIGEN_INFORME").equals("GESTION_CONVOCATORIA"))
			cse.NoReducir("");
	}

	@Override
	public void cancelar_inter_CartaPre() {
		if (getCloneIntercambio("ORIGEN_INFORME").equals("COMPDISPCAN"))
			cdcan.cerrarDlgIntervalo();
		if (getCloneIntercambio("ORIGEN_INFORME").equals("GESCARTAPRESEMPCAN"))
			cpe.cancelar_inter();
		if (getCloneIntercambio("ORIGEN_INFORME").equals("GESTION_CONVOCATORIA"))
			cse.cerrarDlgIntervalo("");
	}

	/**
	 * Invoca al método aceptar de DelConsultarDemFromCan que consulta los detalles de las citas seleccionadas en una pestaña.
	 */
	@Override
	public void aceptarConsPorId() {
		cdi_out.aceptar();
	}

	/**
	 * Ver detalle de tabla de datos demográficos personales.
	 * @param nombreTabla: nombre de la tabla
	 * @param nombreDialogo: nombre del diálogo a abrir
	 * @param nombrePnlDlg: nombre del panel dentro del diálogo
	 * @param btAnadir: label del botón añadir
	 * @param btModificar: label del botón modificar
	 */
	@Override
	public void verDetalleTablaDem(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir, String btModificar){
		((DelDialogoDem)misDelegados.get("DelDialogoDem")).verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);
	}

	/**
	 * Cierra un diálogo.
	 * @param nombreDialogo: nombre del diálogo a cerrar
	 *
	 */
	@Override
	public void cierraDialogoDem(String nombreDialogo){
		((DelDialogoDem)misDelegados.get("DelDialogoDem")).cierraDialogo(nombreDialogo);
	}

	/**
	 * Método llamado desde la pantalla cuando se ejecuta una operación
	 * @param nombreDialogo: nombre del diálogo desde el que se está llamando al método
	 * @param nombreTabla: nombre de la tabla desde la que se está llamando al método
	 * @param accion: acción que se está realizando
	 */
	@Override
	public void opTablaDem(String nombreDialogo, String nombreTabla, String accion){
		((DelDialogoDem)misDelegados.get("DelDialogoDem")).opTabla(nombreDialogo, nombreTabla, accion, "CONSULTAR_POR_IDENTIFICADOR");
	}

	/**
	 * Método usado para condicionar campos
	 */
	@Override
	public boolean condicionaCamposDem(String campo){
		if(Debug.isMensajeEnabled())
			Debug.mensaje(this, "CONDICIONA CAMPOS 4");
		boolean retorno = ((DelCondicionaDem)misDelegados.get("DelCondicionaDem")).condicionaCampos(campo, "CONSULTAR_POR_IDENTIFICADOR");
		if(Debug.isMensajeEnabled())
			Debug.mensaje(this, "retorno:"+retorno);
		return retorno;
	}

	public void irAProcesoDem(String operacion){

	}

	//CONSULTA OFERTA INTERMEDIACION
	@Override
	public void verDatosOferta() {
			coi.iniciaProceso();
	}

	@Override
	public void detallarConsultaInfoTabla(String nombreTabla, String nombreDialogo) {
		coi.detallarConsultaInfoTabla(nombreTabla, nombreDialogo);
	}

	@Override
	public void siguienteConsulta(Object tabbedPane) {
		coi.siguienteConsulta(tabbedPane);
	}

	@Override
	public void anteriorConsulta(Object tabbedPane) {
		coi.anteriorConsulta(tabbedPane);
	}

	@Override
	public void salirConsulta() {
		coi.cancelar();
	}

	@Override
	public void ejecutaAccionConsultaOferta(Object cboAccion) {

	}

	@Override
	public void datosCandidatos() {
		if(Debug.isMensajeEnabled())
			Debug.mensaje(this, "entro en public void datosCandidatos");
		coi.datosCandidatos();
	}

	@Override
	public void cierraDialogoDatosCandidatos() {
		((DelConsultaDatos)misDelegados.get("DelConsultaDatos")).cierraDialogoDatosCandidatos();
	}

	@Override
	public void verDetalleTablaAltaOferta(String nombreTabla, String nombreDialogo,String nombrePnlDlg, String btAnadir, String btModificar) {
		if(Debug.isMensajeEnabled())
			Debug.mensaje(this, "Vamos a abrir el dialogo: ", nombreDialogo);
		coi.verDetalleTabla(nombreTabla, nombreDialogo,nombrePnlDlg, btAnadir, btModificar);
	}

	@Override
	public void cierraDialogoAltaOferta(String nombreDialogo) {
		coi.cierraDialogo(nombreDialogo);
	}

	@Override
	public void condicionaCamposOferta(String campo) {
		((DelCondicionaOfe)misDelegados.get("DelCondicionaOfe")).condicionaCamposOferta(campo, "CONSULTAR");
	}

	@Override
	public void opTablaAltaOferta(String dialogo, String nombreTabla, String botonAccion) {
	}

	@Override
	public void abrirDireccionesSeleccionConsulta(String nombreDialogo){
		coi.abrirDireccionesSeleccionConsulta(nombreDialogo);
		if(Debug.isMensajeEnabled())
			Debug.mensaje(this, ", salgo de abrirDireccionesSeleccionConsulta");
	}

	@Override
	public void cierraDialogoDireccionesSeleccion(String nombreDialogo){
		if(Debug.isMensajeEnabled())
			Debug.mensaje(this, ", abrirDireccionesSeleccionConsulta");
		coi.cierraDialogo(nombreDialogo);
		if(Debug.isMensajeEnabled())
			Debug.mensaje(this, ", abrirDireccionesSeleccionConsulta");
	}

	// FIN DE LA CONSULTA DE OFERTA INTERMEDIACION

	// COMIENZO DEL PROCESO MODIFICAR RESULTADO DISPONIBILIDAD.

	public void abrirDlgInstrGesCom() {
		((DelGesComCan)misDelegados.get("DelGesComCan")).abrirDlgInstrGesCom();
	}

	public void cerrarDlgInstrGesCom() {
		((DelGesComCan)misDelegados.get("DelGesComCan")).cerrarDlgInstrGesCom();
	}

// INCORPORACIÓN COMPTADORS PROTEGITS AL PROCÉS DE GESTIÓ COMPARTIDA DE CANDIDATS
	/**
	 * Consulta los comptadors protegits.
	 */
	public void consultaComptadorsProtegits() {
		gcc.consultaComptadorsProtegits();
	}

	/**
	 * Tanca el detall del Comptadors Protegits.
	 */
	public void tancarDetallCompProt() {
		gcc.tancarDetallCompProt();
	}

// INCORPORACIÓN COMPARTIDA DEMANDANTE

    /**
	 * Cambia los resultados del SIT si la cita es atendida.
	 */
	public void cambiarResultadosSitA() {
		gcc.cambiarResultadosSitA();
	}

	/**
	 * Cambia los resultados del SIT si la cita es de tipo Reubicacion profesional, ereubicacion y otras.
	 */
	public void cambiarResultadosSit() {
		gcc.cambiarResultadosSit();
	}

	/**
	 * Comprueba los resultados del SIT.
	 */
	public void comprobarResultadosSit() {
		gcc.comprobarResultadosSit();
	}

	/**
	 * Carga los paneles comunes a Intermediación y propios de la GESTIÓN COMPARTIDA DE
	 * CANDIDATOS.
	 */
	private void cargaPaneles(){
		if (Debug.isMensajeEnabled()) {Debug.mensaje(this, "cargaPaneles");}
		misPaneles = new HashMap<>();
		misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		misPaneles.putAll(DelGesComCan.getPaneles());
		misPaneles.putAll(DelModDispyCitarCan.getPaneles());
		misPaneles.putAll(DelConsultarPorIdentificadorIdenFromCan.getPaneles());
		misPaneles.putAll(DelConsultarPorIdentificador.getPaneles());
		misPaneles.putAll(DelConsultaOfertaIntermediacion.getPaneles());
		misPaneles.putAll(DelCompDispCan.getPaneles());
		misPaneles.putAll(DelConsultaDatos.getPaneles());
		misPaneles.putAll(DelConvoSelCan.getPaneles());
		misPaneles.putAll(DelGesCartaPresEmpCan.getPaneles());
	}

	/**
	 * Carga los diálogos comunes a Intermediación y propios de la GESTIÓN COMPARTIDA DE
	 * CANDIDATOS y CDC.
	 */
	private void cargaDialogos(){
		if (Debug.isMensajeEnabled()) {Debug.mensaje(this, "cargaDialogos");}
		misDialogos = new HashMap<>();
		misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
		misDialogos.putAll(DelGesComCan.getDialogos());
		misDialogos.putAll(DelModDispyCitarCan.getDialogos());
		misDialogos.putAll(DelConsultarPorIdentificadorIdenFromCan.getDialogos());
		misDialogos.putAll(DelConsultarDemFromCan.getDialogos());
		misDialogos.putAll(DelConsultarPorIdentificador.getDialogos());
		misDialogos.putAll(DelConsultaOfertaIntermediacion.getDialogos());
		misDialogos.putAll(DelCartaPresEmpCan.getDialogos());
		misDialogos.putAll(DelInformeConvoSel.getDialogos());
		misDialogos.putAll(DelInfCartaCertiPerCan.getDialogos());
		misDialogos.putAll(DelCitaEtg.getDialogos());
		misDialogos.putAll(DelCompDispCan.getDialogos());
		misDialogos.putAll(DelConsultaDatos.getDialogos());
		misDialogos.putAll(DelConvoSelCan.getDialogos());
		misDialogos.putAll(DelGesCartaPresEmpCan.getDialogos());
		misDialogos.putAll(DelInformeOfeCompDisp.getDialogos());
	}

	/**
	 * Carga los delegados de negocio VO propios de la clase ClGesComCan.
	 */
	private void cargaDelegados(){
		if (Debug.isMensajeEnabled()) {Debug.mensaje(this, "cargaDelegados");}
		misDelegados = new HashMap<>();
		misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "cancritgescom", "ClGesComCan"));
		misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
		misDelegados.put("DelGesComCan", new DelGesComCan(this));
		misDelegados.put("DelModDispyCitarCan", new DelModDispyCitarCan(this));
		misDelegados.put("DelConsultarDemFromCan", new DelConsultarDemFromCan(this));
		misDelegados.put("DelConsultarPorIdentificadorIdenFromCan", new DelConsultarPorIdentificadorIdenFromCan(this));
		misDelegados.put("DelConsultarPorIdentificador", new DelConsultarPorIdentificador(this));
		misDelegados.put("DelConsultaOfertaIntermediacion", new DelConsultaOfertaIntermediacion(this));
		misDelegados.put("DelGenerarDocumentoCan", new DelGenerarDocumentoCan(this));
		misDelegados.put("DelCartaPresEmpCan", new DelCartaPresEmpCan(this));
		misDelegados.put("DelInformeConvoSel", new DelInformeConvoSel(this));
		misDelegados.put("DelInfCartaCertiPerCan", new DelInfCartaCertiPerCan(this));
		misDelegados.put("DelCitaEtg", new DelCitaEtg(this));
		misDelegados.put("DelCompDispCan", new DelCompDispCan(this));
		misDelegados.put("DelConsultaDatos", new DelConsultaDatos(this));
		misDelegados.put("DelDialogoDem", new DelDialogoDem(this));
		misDelegados.put("DelCondicionaDem", new DelCondicionaDem(this));
		misDelegados.put("DelGesCartaPresEmpCan", new DelGesCartaPresEmpCan(this,"ORI_CDCCAN"));
		misDelegados.put("DelConvoSelCan", new DelConvoSelCan(this));
	}

}
