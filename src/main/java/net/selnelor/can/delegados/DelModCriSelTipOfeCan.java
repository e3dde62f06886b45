/*
 * Drives a two-panel screen for keeping the selection criteria of an offer type: a query panel
 * picks the type code, and a maintenance panel shows that type's criteria table and
 * weighting-priority check. Every server exchange builds an InfoProceso with an operation key and
 * sends it through sithinlet.procesarPeticion to "Emparejamiento". The error map of the reply is
 * checked before the returned data list is read. aceptar loads the data and sets g_casoTipOfe, a
 * state string that decides which controls are shown and which save path guardarModificaciones
 * takes later. The criteria list, configurations, sequence and state live in fields shared by all
 * handlers, so aceptar (and aceptarGenerales for a type without its own configuration) must run
 * before the edit, save and reset handlers.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.obj.InfoConfBusqueda;
import net.obj.InfoCriteriosSeleccion;
import net.obj.InfoError;
import net.obj.InfoProceso;
import net.util.SicasException;
import net.util.can.UtilCandidatos;

public class DelModCriSelTipOfeCan implements InterfaceAcciones, InterfaceAuxCan{

	/**
	 * Single access point for widgets, labels, dialogs and server requests; every handler goes
	 * through it.
	 */
	SiThinlet sithinlet;
	ArrayList msjsEncadenados = new ArrayList();
	/**
	 * Criterion row being edited: modificar fills it from the selected row, and aceptarDlg merges
	 * the dialog values into it before replacing the table row.
	 */
	InfoCriteriosSeleccion g_infoCri_aModif = new InfoCriteriosSeleccion();
	/**
	 * g_icb_inicial is the configuration of the offer type itself, replaced by the server's reply
	 * after each update or insert; g_icb_gral_cons is the general configuration from the query,
	 * used as the template when the type gets a configuration of its own.
	 */
	InfoConfBusqueda g_icb_inicial,g_icb_gral_cons;
	String g_tipOfeCons;
	/**
	 * g_casoTipOfe holds the state set by aceptar or aceptarGenerales and read by
	 * guardarModificaciones; g_pesoParaPonderado remembers a weighted criterion's weight for
	 * verPonderado; g_sIndPrioPondOfe is the S/N weighting flag; g_sCtfSec is the configuration
	 * sequence stamped on inserted criteria and used by the reset.
	 */
	String g_casoTipOfe,g_pesoParaPonderado,g_sIndPrioPondOfe,g_sCtfSec;
	/**
	 * Set only by actualizarConfTipoOfer, and true only after its update succeeded.
	 */
	boolean g_confActualizada;
	   /**
	    * Criteria loaded by aceptar; ponerVigencias and sustituirKeys change its elements in
	    * place.
	    */
	   ArrayList g_listCriCons = new ArrayList();
	   /**
	    * Read from the query reply; a null value sends aceptar to the GENRAL cases, and
	    * insertarConfTipoOfer sets it from the newly inserted configuration.
	    */
	   String tipofe_iip = new String();
	   /**
	    * Case reported by the query: CASOCRI_SIN_CONFGRAL stops aceptar, and
	    * CASOTIPOFE_GENRAL_INSE_MODI makes aceptarGenerales choose the update path instead of a
	    * full insert.
	    */
	   String casoMixto=new String();

	public DelModCriSelTipOfeCan(SiThinlet st) {
		this.sithinlet=st;
	}
	
	
	/**
	 * Called after every formatearPantalla on the maintenance panel, so the weighting check is set
	 * up again with S and N as its values.
	 */
	public void init() {
		sithinlet.inicializaCheck ("CAM_CTF_CTF_POND_OFE","S","N");
	}

	public void aceptar() {
		// Does nothing unless the query panel passes validaCaducados.
		if (sithinlet.validaCaducados("canconsutipofe"))
		{
		   try
		   {                   
			   g_pesoParaPonderado = new String("");
			   g_casoTipOfe = new String("");
			   g_sCtfSec = new String("");
			   // A null combo value means no offer type was chosen; the user is told and nothing
			   // is queried.
			   g_tipOfeCons = sithinlet.recuperaCombo("CAM_CTF_TIP_OFE_COD");
			   if(g_tipOfeCons==null)
			   {
			      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_TIPOFE_NULO"));
			   }
			   else			   
			   {
				  InfoProceso ipCons = new InfoProceso("CAN","MANCRISELTIPOFE","","CONSULTA_MANTENI_CRISELTIOF",sithinlet.getTablasValores());
				  ipCons.addDatos(g_tipOfeCons);
				  // The reply replaces ipCons; its error map is checked before any data is read.
				  ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons,"Emparejamiento");			   
				  InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
				  if (!mapaMsgErrores.isEmpty())
				  {				  
					   sithinlet.verBotonErrores("btnError",ipCons);
					   sithinlet.verMsjError();				   
				  }
				  else 
				  {
					   // The reply list has a fixed layout: 0 general weighting flag, 1 type
					   // configuration code, 2 criteria, 3 priority weighting flag, 4
					   // configuration sequence, 5 type configuration, 6 general configuration, 7
					   // mixed case.
					   List listDatos = ipCons.getDatos();
					   tipofe_iip = (String) listDatos.get(1);
					   
					   String indPondTipOfe_Gral = (String) listDatos.get(0);
					
					   g_listCriCons = (ArrayList) listDatos.get(2);
					   g_sIndPrioPondOfe = (String) listDatos.get(3);
					   g_sCtfSec = (String) listDatos.get(4);
					   g_icb_inicial = (InfoConfBusqueda) listDatos.get(5);
					   g_icb_gral_cons = (InfoConfBusqueda) listDatos.get(6);
					   casoMixto = (String) listDatos.get(7);
					
					   // General criteria without a general configuration leave nothing to show,
					   // so only a message is given.
					   if(casoMixto!=null && casoMixto.equals("CASOCRI_SIN_CONFGRAL"))
					   {
						  if (Debug.isMensajeEnabled()) Debug.mensaje(this,"casoMixto es CASOCRI_SIN_CONFGRAL");
						  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_NO_CRIT_GENERALES"));
					   }
					   else
					   {
						   if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El indPondTipOfe_Gral:",indPondTipOfe_Gral);
						   if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El tipofe_iip:",tipofe_iip);
						   if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El g_sCtfSec:",g_sCtfSec);
						   if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El g_listCriCons:",g_listCriCons);
						   if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El g_sIndPrioPondOfe:",g_sIndPrioPondOfe);
						   if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El g_sCtfSec:",g_sCtfSec);
						   // A missing flag counts as N, so both flags are non-null from here on.
						   if(indPondTipOfe_Gral==null) indPondTipOfe_Gral = "N";
						   if(g_sIndPrioPondOfe==null) g_sIndPrioPondOfe="N";

						   // Four outcomes. An own configuration with general flag N is read-only
						   // (TIPOFE_CONS), and one with flag S is editable (TIPOFE_MODI). No own
						   // configuration with flag N is refused (GENRAL_NADA). No own
						   // configuration with flag S opens dlgmsjgenonada, after which
						   // aceptarGenerales can load the general criteria.
						   if(tipofe_iip!=null)
						   {
							   if(indPondTipOfe_Gral!=null)
							   {
								  if(indPondTipOfe_Gral==null || indPondTipOfe_Gral.equals("N"))
								  { g_casoTipOfe = "CASOTIPOFE_TIPOFE_CONS";
									if(Debug.isMensajeEnabled()) Debug.mensaje(this, "CASOTIPOFE_TIPOFE_CONS");
									// formatearPantalla resets the panel, so init and every refill
									// step must come after it.
									sithinlet.formatearPantalla("canmancriseltipofe");
									init();
									sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_MODO_CONSULTA"));
									// Marks each criterion as in force or not before the table is
									// filled, so the rows shown carry the vigencia value.
									ponerVigencias();
									sithinlet.rellenaInput("CAM_CTF_TIP_OFE_COD",g_tipOfeCons);
									sithinlet.rellenaTabla("AGR_CRITERIOS_TIPO_SELEC",g_listCriCons);

									// Rows are shown sorted by criterion id in direction 0.
									sithinlet.ordenaTabla("AGR_CRITERIOS_TIPO_SELEC",0,"CAM_CRI_CRI_ID");
									sithinlet.rellenaCheck("CAM_CTF_CTF_POND_OFE",g_sIndPrioPondOfe);
									// Read-only mode: the table's row buttons and the cancel
									// button are hidden, and the weighting check is disabled.
									sithinlet.ocultarComp("btn0_AGR_CRITERIOS_TIPO_SELEC");
									sithinlet.ocultarComp("btn1_AGR_CRITERIOS_TIPO_SELEC");
									sithinlet.ocultarComp("btn_cancelarModificaciones");
									sithinlet.desactivar("CAM_CTF_CTF_POND_OFE");
								  }
								  else
								  {
									g_casoTipOfe = "CASOTIPOFE_TIPOFE_MODI";
									if(Debug.isMensajeEnabled()) Debug.mensaje(this, "CASOTIPOFE_TIPOFE_MODI");
									sithinlet.formatearPantalla("canmancriseltipofe");
									init();
									ponerVigencias();
									sithinlet.rellenaInput("CAM_CTF_TIP_OFE_COD",g_tipOfeCons);
									
									sithinlet.rellenaTabla("AGR_CRITERIOS_TIPO_SELEC",g_listCriCons);
									sithinlet.ordenaTabla("AGR_CRITERIOS_TIPO_SELEC",0,"CAM_CRI_CRI_ID");
									sithinlet.rellenaCheck("CAM_CTF_CTF_POND_OFE",g_sIndPrioPondOfe);
								  }
							   }
							   else
							   {
								   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));	
							   }
						   }
						   else
						   {
								if(indPondTipOfe_Gral!=null)
							   {
								  if(indPondTipOfe_Gral==null || indPondTipOfe_Gral.equals("N"))
								  {
									  g_casoTipOfe = "CASOTIPOFE_GENRAL_NADA";
									  if(Debug.isMensajeEnabled()) Debug.mensaje(this, "CASOTIPOFE_GENRAL_NADA");
									  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_NO_SE_PUEDE"));	
								  }
								  else
								  {
								   // aceptarGenerales and cancelarGenerales both close this
								   // dialog.
								   sithinlet.abrirDialogo("dlgmsjgenonada");
								  }				  
							   }
							   else
							   {
								   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));	
							   }
						   }
					   }
				  }
			   }
		   }
		   catch(Exception e)
		   {
		      if(Debug.isErrorEnabled()) Debug.error(this,e);
			   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));
		   }
		}
	}

   /**
    * Starts the type's criteria from the general ones loaded by aceptar. It chooses
    * GENRAL_INSE_MODI when the query reported that case; otherwise it chooses GENRAL_INSE_INSE,
    * which also inserts a configuration on save.
    */
   public void aceptarGenerales()
   {
	   try
	   {
		   if(Debug.isMensajeEnabled()) Debug.mensaje(this, "HE ENTRADO EN aceptarGenerales");
		   sithinlet.cerrarDialogo("dlgmsjgenonada");
		   // An empty general list leaves nothing to copy, so the state is not changed.
		   if(g_listCriCons.isEmpty())
		   {
			   if(Debug.isMensajeEnabled()) Debug.mensaje(this, "NO_CRIT_GENERALES");
			   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_NO_CRIT_GENERALES"));
		   }
		   else
		   {
			   if(casoMixto!=null && casoMixto.equals("CASOTIPOFE_GENRAL_INSE_MODI"))
			   {
				   g_casoTipOfe = "CASOTIPOFE_GENRAL_INSE_MODI";
				   if(Debug.isMensajeEnabled()) Debug.mensaje(this, "CASOTIPOFE_GENRAL_INSE_MODI");
			   }
			   else
			   {
				   g_casoTipOfe = "CASOTIPOFE_GENRAL_INSE_INSE";
				   if(Debug.isMensajeEnabled()) Debug.mensaje(this, "CASOTIPOFE_GENRAL_INSE_INSE");
			   }
			   if(Debug.isMensajeEnabled()) Debug.mensaje(this," ",g_casoTipOfe);
			   // ponerVigencias must run before sustituirKeys. Both edit the elements of
			   // g_listCriCons in place, and sustituirKeys moves the weight keys to the CRO names
			   // that modificar and the dialog read.
			   ponerVigencias();
			   sustituirKeys();
			   sithinlet.formatearPantalla("canmancriseltipofe");
			   init();
			   
			   sithinlet.rellenaInput("CAM_CTF_TIP_OFE_COD",g_tipOfeCons);
			   sithinlet.rellenaTabla("AGR_CRITERIOS_TIPO_SELEC",g_listCriCons); 
			   sithinlet.ordenaTabla("AGR_CRITERIOS_TIPO_SELEC",0,"CAM_CRI_CRI_ID");
			   sithinlet.rellenaCheck("CAM_CTF_CTF_POND_OFE",g_sIndPrioPondOfe);
			   // Only btn1 is hidden here; the weighting check stays editable in both cases.
			   sithinlet.ocultarComp("btn1_AGR_CRITERIOS_TIPO_SELEC");
			   if(g_casoTipOfe.equals("CASOTIPOFE_GENRAL_INSE_MODI"))
			   {
				   sithinlet.activar("CAM_CTF_CTF_POND_OFE");
			   }
			   else
			   {
				     sithinlet.activar("CAM_CTF_CTF_POND_OFE");
			   }
		   }
	   }
	   catch(Exception e)
	   {
  		  if(Debug.isErrorEnabled()) Debug.error(this,e);
		  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));
	   }
   }

   /**
    * Closes the question dialog and leaves the state unchanged.
    */
   public void cancelarGenerales()
   {
	   sithinlet.cerrarDialogo("dlgmsjgenonada");
   }

	/**
	 * Returns to an empty query panel with focus on the offer type code field.
	 */
	public void limpiar() {
	    sithinlet.formatearPantalla("canconsutipofe");
		sithinlet.iraComponente("txf0_CAM_CTF_TIP_OFE_COD");
	}          
  
	/**
	 * Sends the weighting flag from the check as an update of g_icb_inicial; success is reported
	 * through g_confActualizada, not through a return value.
	 */
	private void actualizarConfTipoOfer() throws Exception
	{
	   try
	   {
		  if(Debug.isMensajeEnabled()) Debug.mensaje(this,"estoy en actualizarConfTipoOfer()");
		  // Reset first, so every early exit, including a null check value, reads as failure to
		  // the caller.
		  g_confActualizada = false;

		  String criPrioOfe = (String) sithinlet.recupera("CAM_CTF_CTF_POND_OFE");
		  if(Debug.isMensajeEnabled()) Debug.mensaje(this,"criPrioOfe=",criPrioOfe);
                   
		  if(criPrioOfe!=null) 
	      {
		 	// g_icb_inicial is changed before the request, so after a server error it already
		 	// holds the new flag.
		 	g_icb_inicial.put("CAM_CTF_CTF_POND_OFE",criPrioOfe);
		 	InfoProceso ipMConf = new InfoProceso("CAN","MANCRISELTIPOFE","","CLAVE_MOD_CONF_MANTENI_CRISELTIOF",
													  sithinlet.getTablasValores());
		 	ipMConf.addDatos(g_icb_inicial);
			ipMConf = (InfoProceso)sithinlet.procesarPeticion(ipMConf,"Emparejamiento");
		
		 	InfoError mapaMsgErrores = ipMConf.getMapaMsgErrores();          	
			if (!mapaMsgErrores.isEmpty()) 
			{			
				  sithinlet.verBotonErrores("btnError",ipMConf);
			  	  sithinlet.verMsjError();			  	  
			}
			else
			{
		   	  List listDatos = ipMConf.getDatos();
		 	  // The server's copy replaces the local configuration, and the flag is stored so
		 	  // later refills of the check use it.
		 	  g_icb_inicial = (InfoConfBusqueda) listDatos.get(0);
			  g_sIndPrioPondOfe = criPrioOfe;
			  g_confActualizada = true;
			}
		  }
		  else
		  {
			  if(Debug.isMensajeEnabled()) Debug.mensaje(this,"criPrioOfe!=null");
			  sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));
		  }
	   }
	   catch(Exception e)
	   {
		   if(Debug.isErrorEnabled()) Debug.error(this,e);
		   // Rethrown so guardarModificaciones stops and shows mensa1.
		   throw e;
	   }
	}

	/**
	 * Creates the type's own configuration from the general template and returns true only when
	 * the server accepted it.
	 */
	private boolean insertarConfTipoOfer() throws Exception
	{
	   try{
		  
		  String criPrioOfe = (String) sithinlet.recupera("CAM_CTF_CTF_POND_OFE");
		  if(criPrioOfe!=null) 
	      {

		
			  
		   // The general template is given this type's code and the chosen flag before it is sent.
		   g_icb_gral_cons.put("CAM_CTF_CTF_POND_OFE",criPrioOfe);
	 	   
		   g_icb_gral_cons.put("CAM_CTF_TIP_OFE_COD",g_tipOfeCons);
	 	   
		   
		   InfoProceso ipMConf = new InfoProceso("CAN","MANCRISELTIPOFE","","CLAVE_INS_CONF_MANTENI_CRISELTIOF",
												 sithinlet.getTablasValores());
		   
		   ipMConf.addDatos(g_icb_gral_cons);
		   
		   ipMConf = (InfoProceso)sithinlet.procesarPeticion(ipMConf,"Emparejamiento");
						
		   InfoError mapaMsgErrores = ipMConf.getMapaMsgErrores();          	
		   if (!mapaMsgErrores.isEmpty()) 
		   {			
	    	 	sithinlet.verBotonErrores("btnError",ipMConf);
		 		sithinlet.verMsjError();
		 		return false;	  	  
		   }
		   else
		   {
		 	   List listDatos = ipMConf.getDatos();
		       g_icb_inicial = (InfoConfBusqueda) listDatos.get(0);
			   // The new sequence is what sustituirCtfSec stamps on every criterion and what
			   // aceptarReestablecer deletes by.
			   g_sCtfSec = (String) g_icb_inicial.get("CAM_CTF_CTF_SEC");
			   tipofe_iip = (String) g_icb_inicial.get("CAM_CTF_TIP_OFE_COD");
			   
			   if(Debug.isMensajeEnabled()) Debug.mensaje(this,"g_sCtfSec tras insertarConfTipoOfer=",g_sCtfSec);
			   if(Debug.isMensajeEnabled()) Debug.mensaje(this,"tipofe_iip tras insertarConfTipoOfer=",tipofe_iip);
			   if(Debug.isMensajeEnabled()) Debug.mensaje(this,"g_icb_inicial tras insertarConfTipoOfer=",g_icb_inicial);
			   return true;
	 		}
		  }
		  else
		  {
		  	if(Debug.isMensajeEnabled()) Debug.mensaje(this,"criPrioOfe=null");
		  	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));
                      return false;
		  }
	   }
	   catch(Exception e)
	   {
		   if(Debug.isErrorEnabled()) Debug.error(this,e);
		   throw e;
	   }
	}

	/**
	 * Opens the edit dialog for the single selected criterion. Zero or several selected rows give
	 * a message, and a null selection does nothing.
	 */
	public void modificar() 
	{
		try
		{
	  		List criSel = sithinlet.getElementosSeleccionados("AGR_CRITERIOS_TIPO_SELEC");
	  		if (criSel != null && criSel.size() == 1) 
		 	{
				HashMap hmaModif=(HashMap) criSel.get(0);
				// A fresh copy of the row is edited, so the table row is untouched until
				// aceptarDlg replaces it.
				g_infoCri_aModif = new InfoCriteriosSeleccion();
		   		g_infoCri_aModif.putAll(hmaModif);
				String criId = (String) g_infoCri_aModif.get("CAM_CRI_CRI_ID");
				// Criterion id 1 cannot be modified. A row without an id throws here and ends in
				// mensa1.
				if (criId.equals("1")) 
		   		{
					sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_NO_MODIF_OCUPACION"));		   		
					return;
		   		}   
				// Reads the weight fields before the dialog is filled; a weighted value is
				// remembered for verPonderado.
				String criPond = (String) sithinlet.recupera("CAM_CRO_CRO_IND_POND");
				if (criPond != null) 
				{
				   String criPeso = (String) sithinlet.recupera("CAM_CRO_CRO_PESO");
				   if (criPond.equals("S")) 
				   {
					  g_pesoParaPonderado = criPeso;
				   }
				}
				sithinlet.abrirDialogo("dlgmodcriseltipofe");
				
				sithinlet.rellenaPanel("pnl0_AGR_MOD_CRISEL_TIP_OFE",g_infoCri_aModif);
			}
			if (criSel != null && criSel.size() > 1) 
			{
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_SEL_SOLO_UN_CRI"));
			}
			if(criSel!=null && criSel.size()==0)
			{
				   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_SEL_UN_CRI"));
			}
		}
		catch(Exception e)
		{
		   if(Debug.isErrorEnabled()) Debug.error(this,e);
	 	   sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));
		}
	}

	/**
	 * Only asks for confirmation; aceptarReestablecer does the deletion.
	 */
	public void reestablecerGral() 
	{
		sithinlet.abrirDialogo("dlgmsjreestablecer");
	}

	public void aceptarReestablecer() 
	{
		  sithinlet.cerrarDialogo("dlgmsjreestablecer");
			  
		  // Deletes the configuration identified by g_sCtfSec and closes the frame on success.
		  // This method has no catch, so an exception from the request leaves it.
		  InfoProceso ipEliCrit= new InfoProceso("CAN","MANCRISELTIPOFE","","CLAVE_ELIMINAR_MANTENI_CRISELTIOF",
												 sithinlet.getTablasValores());
		  ipEliCrit.addDatos(g_sCtfSec);
		  ipEliCrit = (InfoProceso)sithinlet.procesarPeticion(ipEliCrit,"Emparejamiento");
		  InfoError mapaMsgErrores = ipEliCrit.getMapaMsgErrores();          	
		  if (!mapaMsgErrores.isEmpty()) 
		  {			
		      sithinlet.verBotonErrores("btnError",ipEliCrit);
		      sithinlet.verMsjError();		   
		  }
		  else
		  {
			  sithinlet.cerrarFrame();
		  }
	}

	public void cancelarReestablecer() 
    {
		sithinlet.cerrarDialogo("dlgmsjreestablecer");
	}

	/**
	 * Saves according to g_casoTipOfe. The read-only and refused cases just close. TIPOFE_MODI
	 * updates the configuration and the criteria. The GENRAL_INSE cases insert the criteria, first
	 * creating the configuration when the state is GENRAL_INSE_INSE.
	 */
	public void guardarModificaciones() 
	{
		  try
		  {
			 if(g_casoTipOfe.equals("CASOTIPOFE_GENRAL_NADA") || g_casoTipOfe.equals("CASOTIPOFE_TIPOFE_CONS"))
			 {
			    sithinlet.cerrarFrame();
			 }
			 else
			 {
				if(g_casoTipOfe.equals("CASOTIPOFE_TIPOFE_MODI") ||
					g_casoTipOfe.equals("CASOTIPOFE_GENRAL_INSE_MODI"))
			     {
					if(Debug.isMensajeEnabled()) Debug.mensaje(this,"actualizarConfTipoOfer");
					// The configuration is updated before the criteria; if that update fails,
					// nothing else is sent.
					actualizarConfTipoOfer();
					if(!g_confActualizada) return;
			     }
				 else
				 {
					 if(g_casoTipOfe.equals("CASOTIPOFE_TIPOFE_CONS"))
					 {
						 if(Debug.isMensajeEnabled()) Debug.mensaje(this,"no se puede cambiar ConfTipoOfer");
						 sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_CONF_CONSULTA"));
					 }
				}
			   
			   // The request object starts with the current value of the weighting check.
			   InfoConfBusqueda infoConfBus = new InfoConfBusqueda();
	         infoConfBus.put("CAM_CTF_CTF_POND_OFE",(String)sithinlet.recupera("CAM_CTF_CTF_POND_OFE"));
	           
			   if(g_casoTipOfe.equals("CASOTIPOFE_TIPOFE_MODI"))
			   {
				   if(Debug.isMensajeEnabled()) Debug.mensaje(this,"modificamos el criterio");
				   // Adds the whole type configuration, then the table rows converted one by one.
				   infoConfBus.putAll(g_icb_inicial);
				   List lCri = sithinlet.recuperaTabla("AGR_CRITERIOS_TIPO_SELEC");
				   ArrayList alIcs = new ArrayList();
				   InfoCriteriosSeleccion ics = new InfoCriteriosSeleccion();
				   for(int i=0;i<lCri.size();i++)
	               {
					  HashMap hmCri = (HashMap) lCri.get(i);
					  ics.putAll(hmCri);
					  alIcs.add(ics);
					  // A new object for each row keeps every list element separate; reusing ics
					  // would put the same map in every slot.
					  ics=new InfoCriteriosSeleccion();
	              }			   
				   infoConfBus.setCriteriosSelec(alIcs);
				   InfoProceso ipMod = new InfoProceso("CAN","MANCRISELTIPOFE","","CLAVE_MODIFICA_MANTENI_CRISELTIOF",sithinlet.getTablasValores());
				   ipMod.addDatos(infoConfBus);
				   ipMod = (InfoProceso)sithinlet.procesarPeticion(ipMod,"Emparejamiento");
				   InfoError mapaMsgErrores = ipMod.getMapaMsgErrores();          	
				   if (!mapaMsgErrores.isEmpty()) 
				   {
					 if(Debug.isMensajeEnabled()) Debug.mensaje(this,"error en la modificacion de los criterios");
					 sithinlet.verBotonErrores("btnError",ipMod);
					 sithinlet.verMsjError();
					 return;
				   }
				   else
				   {
					   if(Debug.isMensajeEnabled()) Debug.mensaje(this,"terminada la modificacion de los criterios");
					   sithinlet.cerrarFrame();
				   }
				   
			   }
			   else
			   {
				  String proximo_g_casoTipOfe = new String();
	              if(g_casoTipOfe.equals("CASOTIPOFE_GENRAL_INSE_INSE"))
	              {
	          			// The configuration is inserted first. On failure the save stops; on
	          			// success it continues as GENRAL_INSE_MODI, so the criteria insert below
	          			// uses the new g_sCtfSec.
	          			if(!insertarConfTipoOfer())
	          			{
             				 return;
          				}
          				else
         				{
        					g_casoTipOfe = "CASOTIPOFE_GENRAL_INSE_MODI";
     					}
				  }
       			  if(g_casoTipOfe.equals("CASOTIPOFE_GENRAL_INSE_MODI") ||
                    g_casoTipOfe.equals("CASOTIPOFE_GENRAL_INSE_INSE"))
				  {
             		 proximo_g_casoTipOfe = g_casoTipOfe;
					  
					  // Table rows are read again here, so edits made through the dialog are
					  // included.
					  List g_listCriCons = sithinlet.recuperaTabla("AGR_CRITERIOS_TIPO_SELEC");
					  ArrayList alIcsCons = new ArrayList();
					  InfoCriteriosSeleccion ics = new InfoCriteriosSeleccion();
					  for(int i=0;i<g_listCriCons.size();i++)
	                  {
						  HashMap hmCri = (HashMap) g_listCriCons.get(i);
						  ics.putAll(hmCri);
						  alIcsCons.add(ics);
						  ics=new InfoCriteriosSeleccion();
	                  }
					  g_listCriCons = new ArrayList();
					  g_listCriCons = alIcsCons;
					  
                      if(Debug.isMensajeEnabled()) Debug.mensaje(this,"insertamos TODOS los criterios");

					  // Every row is stamped with g_sCtfSec, linking it to the configuration being
					  // saved.
					  sustituirCtfSec(g_listCriCons);
					  infoConfBus.setCriteriosSelec(g_listCriCons);
					  InfoProceso ipIns = new InfoProceso("CAN","MANCRISELTIPOFE","","CLAVE_INSERTAR_MANTENI_CRISELTIOF",sithinlet.getTablasValores());
					  ipIns.addDatos(infoConfBus);
					  ipIns = (InfoProceso)sithinlet.procesarPeticion(ipIns,"Emparejamiento");
					  InfoError mapaMsgErrores = ipIns.getMapaMsgErrores();          	
					  if (!mapaMsgErrores.isEmpty()) 
					  {
					      sithinlet.verBotonErrores("btnError",ipIns);
					      sithinlet.verMsjError();
					      return;
					  }
					  else
					  {
						  // The server returns the stored configuration with its criteria. The
						  // panel is refilled from it, and the state moves to TIPOFE_MODI so a
						  // later save takes the update path.
						  List lCri = ipIns.getDatos();
						  InfoConfBusqueda infoConfBusNuevo = (InfoConfBusqueda) lCri.get(0);
						  List lCrisNuevos = infoConfBusNuevo.getCriteriosSelec();
						  if(Debug.isMensajeEnabled()) Debug.mensaje(this,"terminada la insercion de los criterios");
						  
						  sithinlet.rellenaPanel("pnl0_IND_PRIO",infoConfBusNuevo);
						  sithinlet.rellenaInput("CAM_CTF_TIP_OFE_COD",g_tipOfeCons);
						  sithinlet.rellenaTabla("AGR_CRITERIOS_TIPO_SELEC",lCrisNuevos);
						  sithinlet.ordenaTabla("AGR_CRITERIOS_TIPO_SELEC",0,"CAM_CRI_CRI_ID");
				            if(Debug.isMensajeEnabled()) Debug.mensaje(this,"231*g_sIndPrioPondOfe=",g_sIndPrioPondOfe);
						  sithinlet.rellenaCheck("CAM_CTF_CTF_POND_OFE",g_sIndPrioPondOfe);
						  proximo_g_casoTipOfe = "CASOTIPOFE_TIPOFE_MODI";
					  }
   			      }
                  // The state moves on, and the row button and weighting check are made available
                  // for the new state before the frame closes.
                  if(proximo_g_casoTipOfe!=null)
                  {
		          g_casoTipOfe = proximo_g_casoTipOfe;
				    if(Debug.isMensajeEnabled()) Debug.mensaje(this," ",g_casoTipOfe);
		          if(proximo_g_casoTipOfe.equals("CASOTIPOFE_TIPOFE_MODI"))
		          {
			      sithinlet.mostrarComp("btn1_AGR_CRITERIOS_TIPO_SELEC");
				  
	   		          sithinlet.activar("CAM_CTF_CTF_POND_OFE");
		          }
		          if(proximo_g_casoTipOfe.equals("CASOTIPOFE_GENRAL_INSE_MODI"))
		          {
				  sithinlet.activar("CAM_CTF_CTF_POND_OFE");
		          }
                  }
   			    sithinlet.rellenaCheck("CAM_CTF_CTF_POND_OFE",g_sIndPrioPondOfe);
 				sithinlet.cerrarFrame();
			   }
	       }
		  }
		  catch(Exception e)
		  {
             if(Debug.isErrorEnabled()) Debug.error(this,e);
		      sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));
		  }
	}
	                                                         
	public void salir() 
	{ 
		sithinlet.cerrarFrame();
	}

	/**
	 * The ascending check chooses direction 0 or 1 for a sort by the column picked in
	 * CAM_CAN_MAN_CRI_TIPOFE_ORD.
	 */
	public void ordenarTabla()
	{
	   if(sithinlet.activadoCheck("chk0_CAM_CAN_MAN_CRI_TIPOFE_ORD"))
	   {
		   ordenarTablaAsc();	
		}
	   else
	   {
		   ordenarTablaDesc();
	   }
	}
                                 
	public void ordenarTablaAsc() 
	{
		String orden = (String) sithinlet.getElementoSeleccionado("CAM_CAN_MAN_CRI_TIPOFE_ORD");
		sithinlet.ordenaTabla("AGR_CRITERIOS_TIPO_SELEC",0,orden);
	}

	public void ordenarTablaDesc() 
	{
		sithinlet.ordenaTabla("AGR_CRITERIOS_TIPO_SELEC",1,(String) sithinlet.getElementoSeleccionado("CAM_CAN_MAN_CRI_TIPOFE_ORD"));
	}

	/**
	 * Keeps the weight field consistent with the weighting indicator in the edit dialog. Example:
	 * a weighted criterion with weight 40 switched to N stores 40 and shows a disabled 100;
	 * switched back to S, the field shows 40 again.
	 */
	public void verPonderado() 
	{
		try
		{
	  		String criPond = (String) sithinlet.recupera("CAM_CRO_CRO_IND_POND");
	  		if (criPond != null) 
		 	{
		   		String criPeso = (String) sithinlet.recupera("CAM_CRO_CRO_PESO");
		   		if (criPond.equals("S")) 
		  		{
			  		sithinlet.activar("CAM_CRO_CRO_PESO");
				  	// An empty remembered weight clears the field instead of showing an old value.
				  	if(!g_pesoParaPonderado.equals(""))
				  	{
					  	sithinlet.rellenaInput("CAM_CRO_CRO_PESO",g_pesoParaPonderado);
				  	}
				 	else
					{
				  		sithinlet.limpiar("CAM_CRO_CRO_PESO");
					}
		  		} 
		     	else 
		  		{
					g_pesoParaPonderado = criPeso;
		    			sithinlet.rellenaInput("CAM_CRO_CRO_PESO","100");
		    			sithinlet.desactivar("CAM_CRO_CRO_PESO");
		  	}
	     	} 
	     	else 
	     	{
		 		if (Debug.isMensajeEnabled())Debug.mensaje(this,"criPond=null");
	       		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_POND_NULO"));
	  		}
		}
		catch(Exception e)
		{
			if(Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));
		}
	}
                                  
	/**
	 * Validates the dialog values and writes them into the table row; nothing is sent to the
	 * server here.
	 */
	public void aceptarDlg() 
	{
		try
		{
			msjsEncadenados = new ArrayList();
			Map mapinfoCri = sithinlet.recuperaPanel("pnl0_AGR_MOD_CRISEL_TIP_OFE");
			InfoCriteriosSeleccion infoCri = new InfoCriteriosSeleccion();
			infoCri.putAll(mapinfoCri);

	  		if (Debug.isMensajeEnabled())Debug.mensaje(this,"validamos los datos introducidos");
	  		String criPeso = (String) infoCri.get("CAM_CRO_CRO_PESO");
	  		if (criPeso == null) 
	  		{
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_PESO_NULO"));
				return;
	  		}
			String criPond = (String) infoCri.get("CAM_CRO_CRO_IND_POND");
			if (criPond == null) 
			{
	     		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_POND_NULO"));
	     		return;
	  		}
	  		// A non-numeric weight throws here and ends in mensa1. Example: a weighted criterion
	  		// with 0 or 100 is refused and one with 50 is accepted, while a non-weighted one needs
	  		// exactly 100.
	  		int peso = Integer.parseInt(criPeso);
	  		// un criterio ponderado lleva un peso entre 1 y 99; uno obligatorio, 100
	  		if (criPond.equals("S")) 
	  		{
	       		if (peso < 1 || peso > 99) 
	       		{
	    			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_PESO_PONDERADO"));
	    			return;				
               }
	  		} 
			else 
			{
				if (peso != 100) 
				{
		  			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","MENSAJE_PESO_OBLIGATORIO"));
		  			return;
				}
			}
	  		ArrayList lCri = new ArrayList();

			// Merging keeps any keys of the row that the dialog panel does not return.
			g_infoCri_aModif.putAll(infoCri);
	  		lCri.add(g_infoCri_aModif);

	  		sithinlet.cerrarDialogo("dlgmodcriseltipofe");
	  		sithinlet.modificarFilaTabla("AGR_CRITERIOS_TIPO_SELEC",g_infoCri_aModif);
				
		}
		catch(Exception e)
		{
			if(Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));
		}
	}
  
	public void volverDlg() 
	{
		sithinlet.cerrarDialogo("dlgmodcriseltipofe");
	}
	
   
    /**
     * Sets CAM_CRI_VIGENCIA to S or N on each criterion from its start and end dates via
     * UtilCandidatos.estaVigente. Elements must be InfoCriteriosSeleccion, or the cast fails and
     * the exception is rethrown.
     */
    private void ponerVigencias() throws Exception
    {
	   try
	   {
	    UtilCandidatos util = new UtilCandidatos();
            
	    for(int i = 0;i<g_listCriCons.size();i++)
            {
		    InfoCriteriosSeleccion icri = (InfoCriteriosSeleccion)g_listCriCons.get(i);
	       	if(util.estaVigente((String)icri.get("CAM_CRI_CRI_FEC_INI"),(String)icri.get(
			   "CAM_CRI_CRI_FEC_FIN")))
		   	{
			 	icri.put("CAM_CRI_VIGENCIA","S");
		   	}
		   	else
		   	{
			   icri.put("CAM_CRI_VIGENCIA","N");
		   	}
	    	   
            }
	   }
		catch(Exception e)
		{
		 if(Debug.isErrorEnabled()) Debug.error(this,e);
		 throw e;
		}
    }
    
    // pasa el peso y el indicador de ponderacion de las claves CRI a las claves CRO
    private void sustituirKeys() throws Exception
    {
	   // A missing CRI key makes new String throw, and the error is rethrown as SicasException
	   // with the original message. Running this twice on the same list fails the same way, since
	   // the CRI keys are already gone.
	   try
	   {
	    for(int i = 0;i<g_listCriCons.size();i++)
            {
		    InfoCriteriosSeleccion icri = (InfoCriteriosSeleccion)g_listCriCons.get(i);
	       	String peso = new String((String)icri.get("CAM_CRI_CRI_PESO"));
		   icri.put("CAM_CRO_CRO_PESO",peso);
		   icri.remove("CAM_CRI_CRI_PESO");
		   String ponderado = new String((String)icri.get("CAM_CRI_CRI_IND_POND"));
		   icri.put("CAM_CRO_CRO_IND_POND",ponderado);
		   icri.remove("CAM_CRI_CRI_IND_POND");
	     
            }
	   }
	   catch(Exception e)
	   {
		if(Debug.isErrorEnabled()) Debug.error(this,e);
    	   throw new SicasException(e.getMessage());
	   }
    }

   // asigna a cada criterio de la tabla la secuencia de la configuracion actual
   private void sustituirCtfSec(List lTabla)
   {
      // Each row is copied into a new object that replaces it in the same list, so the caller's
      // list holds the stamped rows. g_sCtfSec must already hold the target sequence. A failure
      // only shows mensa1, and the caller goes on to send its request.
      InfoCriteriosSeleccion ics = new InfoCriteriosSeleccion();
      try
	  {
   	  if(Debug.isMensajeEnabled()) Debug.mensaje(this,"estoy en sustituirCtfSec(List lTabla)");
      for(int j=0;j<lTabla.size();j++){
		 if(Debug.isMensajeEnabled()) Debug.mensaje(this,"j="+j);
		 HashMap hmics = (HashMap) lTabla.get(j);
		 ics.putAll(hmics);
		 ics.put("CAM_CRO_CTF_SEC",g_sCtfSec);
		 lTabla.set(j,ics);
		 ics=new InfoCriteriosSeleccion();
      }
      }
      catch(Exception e)
      {
	  if(Debug.isErrorEnabled()) Debug.error(this,e);
       sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancriseltipofe","mensa1"));
      }
   }
   
    /**
     * Maps each panel name used in this class to its resource path.
     */
    public static Map getPaneles() 
	{
	  Map toReturn= new HashMap();
	  toReturn.put("canconsutipofe","can/canconsutipofe");
	  toReturn.put("canmancriseltipofe","can/canmancriseltipofe");
	  return toReturn;
	}

    /**
     * The same mapping for the three dialogs this class opens.
     */
    public static Map getDialogos() 
	{
	  Map toReturn= new HashMap();
	  toReturn.put("dlgmodcriseltipofe","can/dialogos/dlgmodcriseltipofe");
	  toReturn.put("dlgmsjgenonada","can/dialogos/dlgmsjgenonada");
	  toReturn.put("dlgmsjreestablecer","can/dialogos/dlgmsjreestablecer");
	  return toReturn;
	}

}
