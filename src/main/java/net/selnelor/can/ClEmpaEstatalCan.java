/*
 * Specialises ClSondeoOfertaCan by defining handlers that route UI events to delegates looked up
 * in misDelegados. Most go to DelEmpaEstatalCan: tab navigation, clear, cancel, two survey launch
 * modes, and adding, changing, removing or viewing table rows. Field conditioning goes to
 * DelCondicionaEmpaEstatalCan, and the domicilio/numero check goes to DelCondicionaOfe.
 * cerrarDialogo extends the inherited close so a row is inserted when an ambit field is filled.
 * The private helpers build the dialog and delegate maps whose keys these lookups depend on.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelCondicionaEmpaEstatalCan;
import net.selnelor.can.delegados.DelConsSondeoOfertaCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelEmpaEstatalCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelSolEmpOfeCan;
import net.selnelor.can.delegados.DelValidacionesSondeoOfertaCan;
import net.selnelor.can.interfaces.InterfaceClEmpaEstatalCan;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.sithinlet.util.Debug;

/** 
	 * ClEmpaEstatalCan.java 
	 * 
	 * <pre>
	 * Cliente del caso de uso 'EMPAREJAMIENTO_ESTATAL'
	 * 
	 * Hereda de la clase ClSondeoOfertaCan
	 * 
	 * </pre> 
	 */
public class ClEmpaEstatalCan extends ClSondeoOfertaCan implements InterfaceClEmpaEstatalCan {

	/**
	 * Each handler fetches its delegate from misDelegados by key on every call. If the key is
	 * absent the lookup yields null and the call throws NullPointerException.
	 */
	public void siguienteSondeoOfertaCan(Object tabbedName) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan"))
				.siguienteAlta(tabbedName);
	}

	
	
	
	
	public void anteriorSondeoOfertaCan(Object tabbedName) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan"))
				.anteriorAlta(tabbedName);
	}

	
	
	public void limpiarSondeoOfertaCan(String nombrePanel) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan"))
				.limpiar(nombrePanel);
	}

	
	
	
	/**
	 * Both launch handlers call the same lanzarSondeo and differ only in the mode string:
	 * "EMPAREJA_ESTATAL" here, "SONDEOOFERTA_ESTATAL" in lanzarSondeoInfOfertaCan.
	 */
	public void lanzarSondeoOfertaCan() {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan"))
				.lanzarSondeo("EMPAREJA_ESTATAL");
	}

	
	public void lanzarSondeoInfOfertaCan() {

		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan"))
				.lanzarSondeo("SONDEOOFERTA_ESTATAL");
	}
	
	
	public void cancelarSondeoOfertaCan() {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan"))
				.cancelarAlta();

	}

	

	
	/**
	 * Routed to DelCondicionaOfe from the ofe package rather than to the DelEmpaEstatalCan
	 * delegate; all three arguments pass through unchanged.
	 */
	public void controlaSNSondeoOfertaCan(String domicilio, String numero, String proceso) {
		((DelCondicionaOfe) misDelegados.get("DelCondicionaOfe")).controlaSNOferta(domicilio, numero, proceso);
	}
	
	
	/**
	 * Field conditioning has its own delegate, looked up under "DelCondicionaEmpaEstatalCan".
	 */
	public void condicionaCamposSondeoOfertaCan(String campo) {
		((DelCondicionaEmpaEstatalCan) misDelegados
				.get("DelCondicionaEmpaEstatalCan")).condicionaCamposSonde(campo);
	}

	
	public void siguienteConsulta(Object tabbedName) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan")).siguienteConsulta(tabbedName);
	}

	public void anteriorConsulta(Object tabbedName) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan"))
				.anteriorConsulta(tabbedName);
	}


	/**
	 * Cierra un dialogo de consulta.
	 * 
	 * @param dialogo  Nombre del dialogo a cerrar
	 */
	public void cierraConsultaDialogo(String dialogo) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan"))
				.cierraConsultaDialogo(dialogo);
	}


	public void insertarInfoTablaSondeoOfertaCan(String panel, String nombreDialogo, String bModificar) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan")).insertarInfoTabla(panel, nombreDialogo, bModificar);
	}

	
	public void modificarInfoTablaSondeoOfertaCan(String panel, String nombreTabla, String nombreDialogo, String bAnadir) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan")).modificarInfoTabla(panel, nombreTabla, nombreDialogo, bAnadir);
	}

	public void eliminarInfoTablaSondeoOfertaCan(String nombreTabla) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan")).eliminarInfoTabla(nombreTabla);
	}


	public void verDetalleTablaSondeoOfertaCan(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir, String btModificar) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan")).verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);
	}
	
	/**********************
	 * AMBITOS GEOGRAFICOS
	 ***********************/
	public void insertarTablaAmbBusSondeoOfertaCan() {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan")).abrirDlg();
	}

	
	/**
	 * The inherited close runs first, then the ambit check runs for any dialog name. For example,
	 * with only CAM_SABD_AMBI_BUS_VAL_2 filled the condition is true and insertaFila runs; with
	 * both fields empty the dialog just closes.
	 */
	public void cerrarDialogo(String nombre)	{ 
		super.cerrarDialogo(nombre);

		if (estaInformado("CAM_SABD_AMBI_BUS_VAL") 
				|| estaInformado("CAM_SABD_AMBI_BUS_VAL_2"))
			((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan")).insertaFila();
	}
	
	
	
	public void focusLostNumeroPuestosSondeoOfertaCan() {
		((DelEmpaEstatalCan) misDelegados
					.get("DelEmpaEstatalCan")).focusLostNumeroPuestos();
	}


	public void opTablaSondeoOfertaCan(String nombreDialogo, String nombreTabla,
			String accion) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan")).opTabla(nombreDialogo, nombreTabla, accion);
		
	}
	
	
	
	public void cierraDialogoSondeoOfertaCan(String dialogo) {
		((DelEmpaEstatalCan) misDelegados.get("DelEmpaEstatalCan")).cierraDialogo(dialogo);
	}

	
	//*************************************************
	// M&eacute;todos privados
	//*************************************************

	private void cargaDialogos() {
	
			// A new map replaces any earlier one. dlgcanressondeoestofe is put first, so an equal
			// key in either delegate's dialogs would replace it, and criteria dialogs override
			// DelEmpaEstatalCan ones.
			if (Debug.isMensajeEnabled())	Debug.mensaje(this, "<cargaDialogos() de ClEmpaEstatal");
			
			misDialogos = new  HashMap();

			misDialogos.put("dlgcanressondeoestofe","can/dialogos/dlgcanressondeoestofe");
		
			misDialogos.putAll(DelEmpaEstatalCan.getDialogos());
			misDialogos.putAll( DelConsultaCritFromCan.getDialogos() );
		
			if (Debug.isMensajeEnabled())	Debug.mensaje(this, ">cargaDialogos()de ClEmpaEstatal");
		}
	 
		
	private void cargaDelegados() {
	
		if (Debug.isMensajeEnabled())	Debug.mensaje(this, "<cargaDelegados()");
		
		// Eight delegates are registered, each built with this client. Each key equals its class's
		// simple name and is the exact string the handlers look up, so a key changed on one side
		// breaks the matching lookup.
		misDelegados = new  HashMap();
		

		misDelegados.put ( "DelConsSondeoOfertaCan",	new DelConsSondeoOfertaCan(this));
		
		
		misDelegados.put ( "DelIniConsuOfeCan",	new DelIniConsuOfeCan(this));
		misDelegados.put ( "DelEmpaEstatalCan",		new DelEmpaEstatalCan(this));
		
		misDelegados.put ( "DelSolEmpOfeCan",	new DelSolEmpOfeCan(this));
		
		
		misDelegados.put ( "DelCondicionaOfe",		new DelCondicionaOfe(this));
		misDelegados.put ( "DelCondicionaEmpaEstatalCan",new DelCondicionaEmpaEstatalCan(this));
		misDelegados.put ( "DelValidacionesSondeoOfertaCan",
				new DelValidacionesSondeoOfertaCan (this) );
		
		// The criteria delegate gets the entry screen "canofeconsuofe" and this client's class
		// name.
		misDelegados.put ( "DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "canofeconsuofe", "ClEmpaEstatalCan") );
		
		if (Debug.isMensajeEnabled())	Debug.mensaje(this, ">cargaDelegados()");
	} //cargaDelegados

}
