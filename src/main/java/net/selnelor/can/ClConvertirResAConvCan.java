/*
 * Drives a SiThinlet screen by building its panel, dialog and delegate maps and then forwarding
 * each UI event to one delegate. init fills the three maps, caches three delegates from
 * misDelegados into fields and calls super.init(). It then starts the offer query and shows
 * btm_Selecc. After that, offer-query, number-dialog and message events go to crc_ofe, and
 * criteria-search events go to cri. Cancelling the criteria search returns the screen to the state
 * init leaves it in, and the setter and getter keep a data list for the delegates.
 */
package net.selnelor.can;

import java.util.HashMap;
import java.util.List;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelConvertirResAConvCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.interfaces.InterfaceClCResAConvCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/** 
 * ClConvertirResAConvCan.java 
 * 
 * Cliente del caso de uso 'Convertir Resoluci&oacute;n a Convocatoria'. 
 */

public class ClConvertirResAConvCan extends SiThinlet implements InterfaceClCResAConvCan {

	/**
	 * Set from misDelegados in init; it receives the back, accept, clear, dialog and message
	 * events, so those handlers work only after init has finished.
	 */
	DelConvertirResAConvCan crc_ofe;
	public DelConsultaCritFromCan cri;
	
	/**
	 * Used only to start the offer query, once in init and again each time the criteria search is
	 * cancelled.
	 */
	DelIniConsuOfeCan ofe;
	  
	/**
	 * Stored and returned by reference only; no other code in this class reads it.
	 */
	List lDatosCRC;

	//*************************************************
	// M&eacute;todos
	//*************************************************

	 // Comun a todos los CU
	public void init() {
		// The maps must be filled before the fields are read from misDelegados, otherwise each
		// lookup returns null.
		try {
			cargaPaneles();
			cargaDialogos();
			cargaDelegados();
			ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
			crc_ofe = (DelConvertirResAConvCan) misDelegados
					.get("DelConvertirResAConvCan");
			cri = (DelConsultaCritFromCan) misDelegados
					.get("DelConsultaCritFromCan");
			
			
			super.init();

			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,
						"este es el init del cliente ClConvertirResAConvCan");
			// Runs after super.init() and is followed by showing btm_Selecc; cancelarConsultaCrit
			// repeats these two calls to get back to this starting state.
			ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
			mostrarComp("btm_Selecc");			

		} catch (Exception ex) {
			if (Debug.isErrorEnabled())
				Debug.error(this, ex);
		}
	}

	
	public void volverConvConsuOfe() {
		crc_ofe.volver();
	}

	public void aceptarConsuOfe() {
		crc_ofe.aceptar();
	}

	public void limpiarConsuOfe() {
		crc_ofe.limpiar();
	}

	
	
	public void seleccionCriterios() {
		cri.iniciaProceso();
	}

	public void aceptarConsultaCrit() {
		cri.aceptar();
	}

	public void limpiarConsultaCrit() {
		cri.limpiar();
	}

	public void seleccionarOfertaGestion() {
		cri.seleccionarOfertaGestion();
	}

	public void descartarBusqueda() {
		cri.descartarBusqueda();
	}

	public void verOfertaSeleccionada() {
		cri.verOfertaSeleccionada();
	}

	public void aceptarVerDetalle() {
		cri.aceptarVerDetalle();
	}

	public void cancelarConsultaCrit() {
		cri.cancelarConsultaCrit();
		
		ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
		mostrarComp("btm_Selecc");
		
	}


	
	public void aceptarDlgNumResAConv() {
		crc_ofe.aceptarDlg();
	}


	public void cancelarDlgNumResAConv() {
		crc_ofe.cancelarDlg();
	}	
	
	public void aceptarMsjConvResCan() {
		crc_ofe.aceptarMsj();
	}

	
		
	//*********************************
	//	M&eacute;todos espec&iacute;ficos
	//*********************************

	public void setDatosCRC(List datos){
		this.lDatosCRC=datos;
	}
	
	public List getDatosCRC(){
		return this.lDatosCRC;
	}


	/**
	 * Fetches the delegate by key on each call instead of using crc_ofe; after init both refer to
	 * the same object.
	 */
	public void ejecutaConsulta (HashMap hPantalla, String botonError)
	{
	  ((DelConvertirResAConvCan) misDelegados.get("DelConvertirResAConvCan")).ejecutaConsulta(hPantalla, botonError);
	}

	
	private void cargaPaneles() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "cargaPaneles");

		// A new map replaces any earlier one, and putAll overwrites equal keys. Conversion panels
		// therefore win over criteria panels, and the ofeconsuofe entry, put last, wins over both.
		misPaneles = new HashMap();
		
		misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		misPaneles.putAll(DelConvertirResAConvCan.getPaneles());
		misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");
		
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "fin cargaPaneles");

	}

	private void cargaDialogos() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "cargaDialogos");

		misDialogos = new HashMap();
		
		misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
		misDialogos.putAll(DelConvertirResAConvCan.getDialogos());
		
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "fin cargaDialogos");
	}

	private void cargaDelegados() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "cargaDelegados");

		misDelegados = new HashMap();
		
		misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
		// The criteria delegate is given the entry screen "canofeconsuofe" and this client's class
		// name.
		misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "canofeconsuofe", "ClConvertirResAConvCan"));
		
		misDelegados.put("DelConvertirResAConvCan", new DelConvertirResAConvCan(this, "ORI_MENU"));


		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "fin cargaDelegados");
	}
}
