/*
 * Builds a report for one candidate and one job offer, entered on the "cancitacompdisp" panel.
 * iniciaProceso shows that panel. aceptar reads the panel fields into hPantalla, and ConsultaDatos
 * asks the "Emparejamiento" service whether the document already exists: it opens a confirmation
 * dialog if it does, and otherwise calls GenerarCartas. GenerarCartas fetches the report data,
 * merges each returned group into one map, publishes those maps and a date/place parameter map
 * through setIntercambio, and then runs the InformeGeneralCand report. hPantalla and
 * a_comprobar_exist_grupo carry state from aceptar into GenerarCartas.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.informes.interfaces.InterfaceInformes;

import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceEmpresario;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoEntidad;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/** Delegado encargado de la gestión de candidatos
 * 
 */

public class DelInformeCompDisp implements InterfaceAcciones, InterfaceAuxCan,
                        InterfaceGenericaEntidades, CtesReglasGlobal, InterfacePersonaFisica,InterfaceOferta,InterfaceInfoEntidad,InterfaceCan,InterfaceEmpresario, InterfaceInformes
                                 {
	
   
	
	/**
	 * Thinlet
	 */
    protected SiThinlet sithinlet = null;
    /**
     * Panel key used when formatting the screen and as the key in getPaneles, so both uses must
     * stay equal.
     */
    static String pantEntrada="cancitacompdisp"; //panel inicial
    /**
     * Filled by aceptar from the pnl_ofe_dema panel; ConsultaDatos reads it, so aceptar must run
     * first.
     */
    HashMap hPantalla = new HashMap();
    InformeGeneralCand informe= null ;
    /**
     * While true, GenerarCartas runs its own existence check when the query returns exactly one
     * group; ConsultaDatos sets it to false because it has already checked.
     */
    boolean a_comprobar_exist_grupo = true;
    /**
     * Set to 1 only when GenerarCartas leaves the existing-document dialog open, and to 0 on the
     * paths that run the report.
     */
    int dialogo_visible = 0;
	/**
	 * Constructor
	 * 
	 * @param st
	 */
	public DelInformeCompDisp(SiThinlet st) {
		super();
		sithinlet = st;
		// One report helper per delegate, built with a template path and a code; every later
		// report call reuses it.
		informe = new InformeGeneralCand (st, "can/canCartaInfOfeCompDisp","ERCAN0088");
	}
	
	/**
	 * Se encarga de formatear la pantalla y su contenido inicial
	 */
	public void iniciaProceso() {
		// Removes the previous screen contents so the entry panel is not added on top of earlier
		// widgets.
		sithinlet.removeAll();
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Antes de formatear pantalla ",
					pantEntrada);
		sithinlet.formatearPantalla(pantEntrada);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Despues de formatear ",
					pantEntrada);
	}
	
	
	public void aceptar() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "aceptar");
		

		
		// Replaces hPantalla with fresh panel values before the query that depends on them.
		hPantalla = sithinlet.recuperaPanel("pnl_ofe_dema");
		InfoProceso ip = null;
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Impresión del hMapa --> ", hPantalla);
		ConsultaDatos();
		
		
		
	}

	/**
	 * Returns -1 while the report has no client yet; otherwise it returns the report's own process
	 * state.
	 */
	public int getEstadoInforme(){
		if (informe.getCliente()!=null)
			return informe.getEstadoProceso();
		return -1; //si es nulo
	}
	
	public void cerrarDialogo() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "cerrarDialogo");
        // Dialog name must match the key registered in getDialogos.
        sithinlet.cerrarDialogo("dlginfofecompdisp");
	}
	
	/**
	 * Called when the user confirms the existing-document dialog; it runs the report without a new
	 * query.
	 */
	public void aceptarDocumento() {
         //acción de aceptar el dialogo de informe si existe;
		informe.aceptar(false);
	}

	protected SiThinlet getSiThinlet() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<getSiThinlet()");
		return sithinlet;
	}

	/**
	 * Checks existence first and builds the request for GenerarCartas only when no document exists
	 * yet.
	 */
	private void ConsultaDatos() {

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "ConsultaDatos");

		InfoProceso iip = null;
		
		
		// The CLAVE_EXIST_CAN request carries the screen keys; the answer comes back at
		// getDatos(0) as a Boolean.
		iip = new InfoProceso("CAN","INFORME_OFE_COMP_DISP","",
	                 "CLAVE_EXIST_CAN",sithinlet.getTablasValores());
				iip.addDatos(hPantalla);
				iip = (InfoProceso) sithinlet.procesarPeticion(iip,
							"Emparejamiento");
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "iip :", iip);
				
				/*
				 * Si hay errores, se muestran y aparece el botón de errores.
				 */
				if (!iip.getMapaMsgErrores().isEmpty()) {
					sithinlet.verBotonErrores("btnError", iip);
					sithinlet.verErrores();
				} else {
					
					// Auto-unboxing in the if below throws NullPointerException if the service
					// returns no Boolean.
					Boolean existe= (Boolean)iip.getDatos(0);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "El documento existe? "+existe);
					if (existe) {
						// Returns without building anything; the user goes on through
						// aceptarDocumento or cerrarDialogo.
						sithinlet.abrirDialogo("dlginfofecompdisp");
						return;
					} else {
						
						// Each key wraps its single screen value in a one-element list, the shape
						// GenerarCartas reads back with get(0).
						HashMap datos=new HashMap();
						
						ArrayList listaTipDoc = new ArrayList();
						ArrayList listaNumDoc = new ArrayList();
						ArrayList listaLetDoc = new ArrayList();
						
						
						listaTipDoc.add((String) hPantalla.get("CAM_PFS_TIP_DOC"));
						listaNumDoc.add((String) hPantalla.get("CAM_PFS_NUM_DOC"));
						listaLetDoc.add((String) hPantalla.get("CAM_PFS_LET_DOC"));
						
						datos.put("CAM_PFS_TIP_DOC", listaTipDoc);
						datos.put("CAM_PFS_NUM_DOC", listaNumDoc);
						datos.put("CAM_PFS_LET_DOC", listaLetDoc);
						
						ArrayList listaCodAut = new ArrayList();
						ArrayList listaNumSec = new ArrayList();
						ArrayList listaAnoReg = new ArrayList();
						
						
						listaCodAut.add((String) hPantalla.get("CAM_OFE_COD_AUT"));
						listaNumSec.add((String) hPantalla.get("CAM_OFE_NUM_SEC"));
						listaAnoReg.add((String) hPantalla.get("CAM_OFE_ANO_REG"));
						
						datos.put("CAM_OFE_COD_AUT", listaCodAut);
						datos.put("CAM_OFE_ANO_REG", listaAnoReg);
						datos.put("CAM_OFE_NUM_SEC", listaNumSec);
						
						
						// Existence was just checked above, so GenerarCartas must not repeat the
						// check.
						a_comprobar_exist_grupo = false;
						this.GenerarCartas(datos, hPantalla);
						
						
						
						
					}
				
				}
		
		
		
		
		
		
	}

	
	/*
	 * Generar carta
	 */

	public void GenerarCartas(HashMap ofeDem, HashMap pantalla) {
		try {
			
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "GenerarCartas");
			
			
			// Gets one merged map per group returned by the service, in the same order.
			List datosInformes = new ArrayList();
			
			dialogo_visible=0;
			
			InfoProceso iip = new InfoProceso("CAN",
					"INFORME_OFE_COMP_DISP", "", "CLAVE_CONS",
					sithinlet.getTablasValores());
			iip.addDatos(ofeDem);
			// The CLAVE_CONS request returns at getDatos(1) a list of groups; each group is a list
			// of maps keyed by section names such as INFO_OFERTAS.
			iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "iip :", iip);

			
			
			/*
			 * Si hay errores, se muestran y aparece el botón de errores.
			 */
			if (!iip.getMapaMsgErrores().isEmpty()) {
				// Processing continues after the errors are shown; any exception further down is
				// caught by the outer catch and only logged.
				sithinlet.verBotonErrores("btnError", iip);
				sithinlet.verErrores();
			}

			List ListGene = (List) iip.getDatos(1);
			
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "ListGene_size  :"+ListGene.size());
			
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "ListGene  :", ListGene);
			
			HashMap datosRecup = new HashMap();
			HashMap local = new HashMap();
			
			
			for (int j=0;j<ListGene.size();j++){
			
				List Listdatos = (List) ListGene.get(j);	
						
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Listdatos_size  :"+Listdatos.size());
				
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Listdatos  :", Listdatos);
				
				
				// Starts a fresh map per group; every entry of the group merges into it, and a
				// later entry overwrites keys set by an earlier one.
				datosRecup = new HashMap();		
				for (int i=0;i<Listdatos.size();i++){
				HashMap Hdatos = (HashMap) Listdatos.get(i);	
				
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Hdatos  :",Hdatos);
				
				HashMap datos= new HashMap();
				
				// The free text from the screen is copied into every group's map.
				datosRecup.put("CAM_TEXTO_LIBRE",pantalla.get("CAM_TEXTO_LIBRE"));
				if(Hdatos.containsKey("INFO_OFERTAS")){
				datos = (HashMap) Hdatos.get("INFO_OFERTAS");
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "datos:",datos);
				
				datosRecup = this.recuperarOferta(datos, datosRecup);
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "datosRecup:",datosRecup);
				
				}
				
				if(Hdatos.containsKey("INFO_PERSONAS")){
				datos = (HashMap) Hdatos.get("INFO_PERSONAS");
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "datos:",datos);
				
				datosRecup = new UtilCandidatos().recuperarPersonaFisica(datos, datosRecup);
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "datosRecup:",datosRecup);
				
				}
				
				if(Hdatos.containsKey("INFO_ETG")){
					datos = (HashMap) Hdatos.get("INFO_ETG");
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "datos:",datos);
					
					datosRecup = new UtilCandidatos().recuperarETG(datos, datosRecup);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "datosRecup:",datosRecup);
					
					}
				
				
				if(Hdatos.containsKey("LOCALIDAD_PFS")){
					datos = (HashMap) Hdatos.get("LOCALIDAD_PFS");
					// local keeps the last LOCALIDAD_PFS map seen across all groups; only its
					// LUGAR reaches the shared parameters.
					local = datos;
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "datos:",datos);
					
					datosRecup = this.recuperarLocalidadPFS(datos, datosRecup);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "datosRecup:",datosRecup);
					
					}
	
			   }	
				
				datosInformes.add(datosRecup);			
			}
			
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "datosInformes :",datosInformes);

			
			ArrayList listaParametros = new ArrayList();
			
			
			datosRecup = new HashMap();
			try {
				 String fechaHoy =
					 new Fecha(sithinlet.fechaServidor).fechaAString();
				 // Keeps only the first ten characters of the formatted server date.
				 fechaHoy = fechaHoy.substring(0,10);
				 datosRecup.put("FECHA_SISTEMA", fechaHoy);
				 // If no group carried LOCALIDAD_PFS, local is still the empty map and LUGAR is
				 // stored as null.
				 datosRecup.put("LUGAR",(String)local.get("LUGAR"));
			}catch(Exception e){
				if (Debug.isErrorEnabled())
					Debug.error(this,e);
			}
			// The parameter list always holds exactly one map, even if the date step failed and
			// left it empty.
			listaParametros.add(datosRecup);
			
			// Both lists must be published before informe.aceptar, because the report runs from
			// these exchange values.
			sithinlet.setIntercambio("datos",
					datosInformes);
			
			sithinlet.setIntercambio("parametros",
					listaParametros);
			
			// Branching by group count: one group with the check pending queries existence again;
			// one group with the check done, or more than one group, runs the report directly;
			// zero groups runs nothing.
			if (ListGene.size()==1 && a_comprobar_exist_grupo) {
				iip.getDatos().clear();
				iip = new InfoProceso("CAN","INFORME_OFE_COMP_DISP","",
		                 "CLAVE_EXIST_CAN",sithinlet.getTablasValores());
 				
				HashMap hm = new HashMap();
 				
 				// Rebuilds a single-value request from the first element of each one-element list
 				// built in ConsultaDatos.
 				ArrayList arl = (ArrayList) ofeDem.get("CAM_PFS_TIP_DOC");
 				hm.put("CAM_PFS_TIP_DOC",(String)arl.get(0));
 				
 				arl = (ArrayList)ofeDem.get("CAM_PFS_NUM_DOC");
 				hm.put("CAM_PFS_NUM_DOC",(String)arl.get(0));
 				
 				arl= (ArrayList)ofeDem.get("CAM_PFS_LET_DOC");
 				hm.put("CAM_PFS_LET_DOC",(String)arl.get(0));
 				
 				arl= (ArrayList)ofeDem.get("CAM_OFE_COD_AUT");
 				hm.put("CAM_OFE_COD_AUT",(String)arl.get(0));
 				
 				arl= (ArrayList)ofeDem.get("CAM_OFE_ANO_REG");
 				hm.put("CAM_OFE_ANO_REG",(String)arl.get(0));
 				
 				arl= (ArrayList)ofeDem.get("CAM_OFE_NUM_SEC");
 				hm.put("CAM_OFE_NUM_SEC",(String)arl.get(0));
 				
				iip.addDatos(hm);
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Datos de ip ", iip.getDatos());
 				iip = (InfoProceso) sithinlet.procesarPeticion(iip,
						"Emparejamiento");
 				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "iip :", iip);
 				/*
				 * Si hay errores, se muestran y aparece el botón de errores.
				 */
				if (!iip.getMapaMsgErrores().isEmpty()) {
					sithinlet.verBotonErrores("btnError", iip);
					sithinlet.verErrores();
				} else {
					
					Boolean existe= (Boolean)iip.getDatos(0);
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "El documento existe? "+existe);
					// If the document exists, the report data is already published and the dialog
					// decides whether to run the report.
					if (existe) {
						sithinlet.abrirDialogo("dlginfofecompdisp");
						dialogo_visible=1;
						return;
					} else {
						
						// No existing document, so the report runs at once with the data published
						// above.
						informe.aceptar(false);
						dialogo_visible=0;
					}
				
				}
			}
			if(ListGene.size()==1 && !a_comprobar_exist_grupo) {
				informe.aceptar(false);
				dialogo_visible=0;
			}
			if ( ListGene.size()>1 ){
				informe.aceptar(false);
				dialogo_visible=0;	
			}

		
			
		}catch(Exception e){
			if (Debug.isErrorEnabled())
				Debug.error(this,e);
		}		

	}
	
	/**
	 * Copies the eight offer fields into recup and returns the same map, so keys already present
	 * in recup are kept or overwritten.
	 */
	private HashMap recuperarOferta(HashMap ofe, HashMap recup){
		
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "recuperarOferta");
		
		recup.put("CAM_OFE_COD_AUT", (String)ofe.get("CAM_OFE_COD_AUT"));
		recup.put("CAM_OFE_ANO_REG",(String)ofe.get("CAM_OFE_ANO_REG"));
		recup.put("CAM_OFE_NUM_SEC",(String)ofe.get("CAM_OFE_NUM_SEC"));
		recup.put("CAM_OFE_COD_OCU_PRI",(String)ofe.get("CAM_OFE_COD_OCU_PRI"));
		recup.put("CAM_OFE_DESC_COD_OCU_PRI",(String)ofe.get("CAM_OFE_DESC_COD_OCU_PRI"));
		recup.put("CAM_OFE_FEC_REG",(String)ofe.get("CAM_OFE_FEC_REG"));
		recup.put("CAM_OFE_MUN_UBI",(String)ofe.get("CAM_OFE_MUN_UBI"));
		recup.put("CAM_EPR_RAZ_SOC",(String)ofe.get("CAM_EPR_RAZ_SOC"));
		
		
		return recup;	
	}
	
/**
 * Copies the candidate's locality and province description into recup and returns the same map.
 */
private HashMap recuperarLocalidadPFS(HashMap local, HashMap recup){
		
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "recuperarMUNI");
		
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "local:",local);

		
		recup.put("CAM_PFS_LOC_NOT", (String)local.get("CAM_PFS_LOC_NOT"));
		recup.put("CAM_PROV_DESC_PFS",(String)local.get("CAM_PROV_DESC_PFS"));
		
		
		return recup;	
	}
	
	
	/**
	 * Paneles de entrada
	 * 
	 * @return Nombres de paneles y path de panel.
	 */
	public static Map getPaneles() {
		// Maps the entry panel key to its layout path; the key is the one formatted in
		// iniciaProceso.
		Map toReturn = new HashMap();
		toReturn.put(pantEntrada, "can/cancitacompdisp");		
		
		return toReturn;
	}
	
	/**
	 * 
	 * @return Dialogos
	 */
	public static Map getDialogos() {
		Map toReturn = new HashMap();
		// Registers the dialog name used by abrirDialogo and cerrarDialogo with its layout path.
		toReturn.put("dlginfofecompdisp",
				"can/dialogos/dlginfofecompdisp");
		
		return toReturn;
	}

	
	
}
