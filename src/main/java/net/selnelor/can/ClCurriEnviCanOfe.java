/*
 * Drives a SiThinlet screen where an offer is chosen through the offer query and criteria search,
 * and the ice delegate then runs its own query. init fills the panel, dialog and delegate maps,
 * then caches three delegates. It then calls super.init(), starts the offer query and shows
 * btm_Selecc. Query, clear and ejecutaConsulta events go to ice, criteria events go to cri.
 * Besides the shared entries, the maps add an offer list panel and an offer dialog of their own.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelCurriEnviCanOfe;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.interfaces.InterfaceClCurriEnviCanOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClCurriEnviCanOfe extends SiThinlet implements
		InterfaceClCurriEnviCanOfe {

	DelCurriEnviCanOfe ice;
	DelIniConsuOfeCan ofe;
	DelConsultaCritFromCan cri;


	public void init() 
		{
			try	{
				
				cargaPaneles();		
				
				cargaDialogos();
				
				cargaDelegados();

				// cargaDelegados must have run first; otherwise these casts read null from the
				// map.
				cri = (DelConsultaCritFromCan)misDelegados.get("DelConsultaCritFromCan");
				
				ice = (DelCurriEnviCanOfe)misDelegados.get("DelCurriEnviCanOfe");
				
				ofe = (DelIniConsuOfeCan)misDelegados.get("DelIniConsuOfeCan");
				
				super.init();
				
				ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
				
				mostrarComp("btm_Selecc");
			}
			catch (Exception ex){
				// Setup failures are logged only, so the screen may stay without delegates.
				if (Debug.isErrorEnabled())Debug.error(this, ex);
			}
		
		}
		
		
		/****************************
		 * CURRICULUMS CANDIDATOS DE LA OFERTA
		 ***************************/
		public void ejecutaConsulta (HashMap hPantalla, String botonError)
		{
		  ice.ejecutaConsulta(hPantalla, botonError);
		}

		
		
		/****************************
		 * SELECCION
		 ***************************/
		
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
			// Uses DelCurriEnviCanOfe.pantEntrada, the value also given to cri, while init passes
			// "canofeconsuofe" directly.
			ofe.iniciaProceso(DelCurriEnviCanOfe.pantEntrada,"pnl0_AGR_OFE_IDE_OFE");
			mostrarComp("btm_Selecc");
		}
		

		
		public void aceptarConsuOfe() {
			ice.consultar();
		}

		public void limpiarConsuOfe() {
			ice.limpiar();
		}

			
		//*************************************************
		// M&eacute;todos privados
		//*************************************************
		
		private void cargaPaneles() 
		{
			misPaneles = new HashMap();
			
			// Later puts overwrite equal keys: criteria panels override this delegate's panels,
			// and the two fixed entries override both.
			misPaneles.putAll(DelCurriEnviCanOfe.getPaneles());
			
			misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
			
			misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");
			// Registers the offer list panel, which is not added in the sibling client with the
			// same flow.
			misPaneles.put("ofelistofe", "ofe/ofelistofe");
			
		}

		
		private void cargaDialogos() 
		{
			misDialogos = new HashMap();
			
			//-- Dialogos --//
			misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
			// Put after the criteria dialogs, so it replaces any criteria dialog stored under the
			// same key.
			misDialogos.put("dlgofedatresofe", "ofe/dialogos/dlgofedatresofe");
			
		}

		private void cargaDelegados() 
		{
			misDelegados = new HashMap();
			
			misDelegados.put("DelCurriEnviCanOfe", new DelCurriEnviCanOfe(this));
			misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
			
			// The criteria delegate receives the same entry screen name that cancelarConsultaCrit
			// restarts.
			misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, DelCurriEnviCanOfe.pantEntrada, "ClCurriEnviCanOfe"));
			
		}
	
} // class ClCurriEnviCanOfe
