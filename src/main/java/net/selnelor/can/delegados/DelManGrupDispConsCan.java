/*
 * Filters availability groups into table AGR_INT_GRU_DIS and shows one selected group read-only in
 * dialog dlgagrgrpdis. aceptar reads the filter panel and checks its four date bounds in
 * validaDatos. When the dates pass, consultarGrupos sends a MANGRUDISP request and loads the
 * returned rows into the table. verDetalle needs exactly one selected row and fills the dialog
 * from rellenarDatos, which the modify delegate also calls. All methods share the one SiThinlet
 * held in sithinlet, and the try blocks report exceptions with the panel's mensagral label.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceGruposDisponibilidad;
import net.obj.InfoGruposDisponibilidad;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

public class DelManGrupDispConsCan implements InterfaceAcciones,
                                      InterfaceGruposDisponibilidad,
                                      InterfaceGenericaEntidades {
  
  /**
   * UI facade used by every method; the constructor sets it and no method in this class reassigns
   * it.
   */
  protected SiThinlet sithinlet = null;
  

  public DelManGrupDispConsCan(SiThinlet st) {
    this.sithinlet = st;
  }
  
  /**
   * Clears the group, description and demandant fields, plus both bounds of the start and end
   * validity ranges, so the next search starts from empty criteria.
   */
  public void limpiar()   {
    sithinlet.limpiar("CAM_INT_GRU_DIS");
    sithinlet.limpiar("CAM_INT_DES_GRU_DIS"); 
    sithinlet.limpiar("txf0_CAM_INT_GRU_DEM");
    sithinlet.limpiar("CAM_INT_GRU_DEM");
    sithinlet.limpiar("CAM_FEC_INI_VIG_DES");
    sithinlet.limpiar("CAM_FEC_INI_VIG_HAS");
    sithinlet.limpiar("CAM_FEC_FIN_VIG_DES");
    sithinlet.limpiar("CAM_FEC_FIN_VIG_HAS");
  }
  
  public void aceptar()  {
    // When this check returns false, nothing is read or queried.
    if (sithinlet.validaCaducados("pnl1_AGR_GRP_DIS_FIL")) {
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this,"aceptar");
      }
      try {
        HashMap hPantalla = sithinlet.recuperaPanel("pnl1_AGR_GRP_DIS_FIL");
        // validaDatos shows its own message when the dates fail, so a false result here just skips
        // the query.
        boolean resu = validaDatos(hPantalla);
        
        if (Debug.isMensajeEnabled()) {
          Debug.mensaje(this,"Impresión del hMapa --> ",hPantalla);
        }
          
        if (resu) {            		
          consultarGrupos(hPantalla);
          
          if (sithinlet.validaCaducados("fic_agr_grp_dis", false)) {                     	
      	        
          }
        }
     } catch (Exception e) {
       // Any exception from reading the panel or from the query ends in the generic message.
       sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensagral"));
     }
   }
  }
  
  public void verDetalle() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this,"ver detalle");
    }
        
    try {
      
      List grpDispSel=sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this,"grpDispSel es: ",grpDispSel);
      }
      
      // The dialog shows a single group, so zero or several selected rows give mensa0 instead.
      if (grpDispSel!=null && grpDispSel.size() == 1) {
        sithinlet.abrirDialogo("dlgagrgrpdis");
      
        // rellenarDatos switches the data source of CAM_INT_COD, so it runs before rellenaPanel
        // loads the code into that field.
        InfoGruposDisponibilidad grpDisp = rellenarDatos();
        if (Debug.isMensajeEnabled()) {
          Debug.mensaje(this,	" Grupo Disponibilidad en verDetalle ",
      		      grpDisp);
        }
        sithinlet.rellenaPanel("pnl_inicial", grpDisp);
      
          // The detail view is read-only: the fields are disabled and the code lookup button is
          // hidden.
          sithinlet.desactivar("CAM_INT_GRU_DIS");
          sithinlet.desactivar("CAM_INT_DES_GRU_DIS");
          sithinlet.desactivar("txf0_CAM_INT_GRU_DEM");
          sithinlet.desactivar("CAM_INT_GRU_DEM");
          sithinlet.desactivar("CAM_INT_COD");
          sithinlet.ocultarComp("btn0_CAM_INT_COD");
          sithinlet.desactivar("CAM_INT_FEC_INI_VIG_GRU_DIS");
          sithinlet.desactivar("CAM_INT_FEC_FIN_VIG_GRU_DIS");
    
          sithinlet.opcional("CAM_INT_GRU_DIS");
          sithinlet.opcional("CAM_INT_DES_GRU_DIS");
          sithinlet.opcional("txf0_CAM_INT_GRU_DEM");
          sithinlet.opcional("CAM_INT_GRU_DEM");
          sithinlet.opcional("CAM_INT_COD");
          sithinlet.opcional("CAM_INT_FEC_INI_VIG_GRU_DIS");
      }
      else {
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensa0"));
      }
      
      } catch (Exception e) {
           sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensagral"));
      }
  }

/**
 * Points CAM_INT_COD at the code list that matches the demandant group: "2" uses DISCAPAC, "3"
 * uses TBXCPAIS and "5" uses DISESPDE. Any other value leaves the source and the code fields
 * unchanged. The same mapping is used by rellenarDatos and by the modify delegate's
 * actualizarGrupo.
 */
public void cambiarOrigenDetalle() {
  try {
			String grpDem = sithinlet.recuperaCombo("CAM_INT_GRU_DEM");
			sithinlet.seleccionarCombo("CAM_INT_GRU_DEM", grpDem);

			// If recuperaCombo returns null, equals throws and the catch shows the generic
			// message.
			if (grpDem.equals("2")) {
				sithinlet.cambiarOrigenDato("CAM_INT_COD", "DISCAPAC");
				// Clearing both the code and its text field keeps a code picked from the previous
				// list from staying under the new source.
				sithinlet.limpiar("CAM_INT_COD");
				sithinlet.limpiar("txf0_CAM_INT_COD");
			} else if (grpDem.equals("3")) {
				sithinlet.cambiarOrigenDato("CAM_INT_COD", "TBXCPAIS");
				sithinlet.limpiar("CAM_INT_COD");
				sithinlet.limpiar("txf0_CAM_INT_COD");
			} else if (grpDem.equals("5")) {
				sithinlet.cambiarOrigenDato("CAM_INT_COD", "DISESPDE");
				sithinlet.limpiar("CAM_INT_COD");
				sithinlet.limpiar("txf0_CAM_INT_COD");
			}

		} catch (Exception e) {
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis", "mensagral"));
		}
  }

/**
 * Builds the dialog data from the first selected row and takes CAM_INT_COD from the first entry of
 * the first non-empty detail list. The lists are checked in the order specific availabilities,
 * disabilities, nationalities, and the CAM_INT_COD source is set to match. It needs at least one
 * selected row, since get(0) throws on an empty list. Example: an empty availability list and a
 * disability list holding one map with CAM_INT_DISC_COD "X" give CAM_INT_COD "X" and source
 * DISCAPAC.
 */
public InfoGruposDisponibilidad rellenarDatos(){
	if (Debug.isMensajeEnabled()) {
		Debug.mensaje(this, "rellenar diálogo ");
	}
	List grpDispSel = sithinlet
			.getElementosSeleccionados("AGR_INT_GRU_DIS");
	if (Debug.isMensajeEnabled()) {
		Debug.mensaje(this, "grpDispSel es: ", grpDispSel);
	}

	InfoGruposDisponibilidad grpDisp = new InfoGruposDisponibilidad();
    // Copying the selected row map into InfoGruposDisponibilidad gives access to the typed list
    // getters below.
    grpDisp.putAll((HashMap) grpDispSel.get(0));
    List dispEspe = grpDisp.getDisponibilidadesEspecificas();
	List disc = grpDisp.getDiscapacidades();
	List nacio = grpDisp.getNacionalidades();           
	// If all three lists are null or empty, the code stays an empty string and the data source is
	// left as it was.
	String codDetalle = new String();

	if ((dispEspe != null) && (!dispEspe.isEmpty())) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Entramos en el if de disponibilidad específica");
		}

		codDetalle = (String) ((HashMap) dispEspe.get(0)).get("CAM_INT_DISP_COD");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Cod detalle ", codDetalle);
		}		
		sithinlet.cambiarOrigenDato("CAM_INT_COD", "DISESPDE");
	}

	else if ((disc != null) && (!disc.isEmpty())) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Entramos en el if de discapacidad");
		}

		codDetalle = (String) ((HashMap) disc.get(0)).get("CAM_INT_DISC_COD");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Cod detalle ", codDetalle);
		}
		sithinlet.cambiarOrigenDato("CAM_INT_COD", "DISCAPAC");
	}

	else if ((nacio != null) && (!nacio.isEmpty())) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Entramos en el if de inmigrantes");
		}

		codDetalle = (String) ((HashMap) nacio.get(0)).get("CAM_INT_PAI_COD");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Cod detalle ", codDetalle);
	    }
		sithinlet.cambiarOrigenDato("CAM_INT_COD", "TBXCPAIS");
	}

	grpDisp.put("CAM_INT_COD", codDetalle);			
	return grpDisp; 
}

/**
 * Closes dlgagrgrpdis, the dialog opened by verDetalle and by the modify delegate.
 */
public void cerrarDlgManGrupDisp() {
	sithinlet.cerrarDialogo("dlgagrgrpdis");		
}

 /**
  * The check box picks the sort mode: checked sorts with mode 0, unchecked with mode 1. Both sort
  * on the column chosen in CAM_CAN_MAN_GRPDISP_ORD.
  */
 public void ordenarTabla() {
   if (sithinlet.activadoCheck("chk0_CAM_CAN_MAN_GRPDISP_ORD")) {
     ordenarTablaAsc();
   } else {
     ordenarTablaDesc();
   }
 }

 public void ordenarTablaAsc() {

   sithinlet.ordenaTabla("AGR_INT_GRU_DIS",0,
                      (String)sithinlet.getElementoSeleccionado("CAM_CAN_MAN_GRPDISP_ORD"));
 }

 public void ordenarTablaDesc() {

   sithinlet.ordenaTabla("AGR_INT_GRU_DIS",1,
                      (String)sithinlet.getElementoSeleccionado("CAM_CAN_MAN_GRPDISP_ORD"));
 }
  
  protected SiThinlet getSiThinlet(){
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this,"<getSiThinlet()");
    }
    return sithinlet;
  }
  
  /**
   * Maps the panel key used in every getEtiquetaPanel("canmangrpdis", ...) call to its resource
   * path.
   */
  public static Map getPaneles() {
    Map toReturn = new HashMap();
    toReturn.put("canmangrpdis","can/canmangrpdis");
    return toReturn;
  }
  
  /**
   * Maps the dialog key dlgagrgrpdis to its resource path.
   */
  public static Map getDialogos() {
    Map toReturn = new HashMap();
    toReturn.put("dlgagrgrpdis","can/dialogos/dlgagrgrpdis");
    return toReturn;
  }
  
  /**
   * Passes the four filter bounds to UtilCandidatos.validaFechasFiltrado, where 0 means valid. Any
   * other code n shows label "mensa"+n and returns false; for example, 3 shows mensa3.
   */
  private boolean validaDatos(HashMap hPantalla) {                                                   
    if (Debug.isMensajeEnabled()) {                                                              
      Debug.mensaje(this,"validaDatos");                                                 
    }                                                                                              
    boolean retorno = true;                                                                        
    int resu = 0; 
    
    String fecIniDes=(String)hPantalla.get("CAM_FEC_INI_VIG_DES"); 
	String fecIniHas =(String)hPantalla.get("CAM_FEC_INI_VIG_HAS");
	String fecFinDes=(String)hPantalla.get("CAM_FEC_FIN_VIG_DES");			        		
	String fecFinHas=(String)hPantalla.get("CAM_FEC_FIN_VIG_HAS");                                                                                               
    
    try{
        UtilCandidatos util= new UtilCandidatos();
        resu = util.validaFechasFiltrado(fecIniDes, fecIniHas, fecFinDes, fecFinHas);
        }catch (Exception e){ 
        	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensagral"));
        }   
        if(resu==0) {
        	return true;
        }else{
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensa"+resu));
        	return false;
        }
  }

    /**
     * Sends the filter values with key CLAVE_CONS_MANGRUDISP through procesarPeticion. On success
     * the first data element, a list of rows, fills the table, which is then sorted on
     * CAM_INT_GRU_DIS with mode 0.
     */
    private void consultarGrupos(HashMap hPantalla) {
      
      try {
        if (Debug.isMensajeEnabled()) {
          Debug.mensaje(this,"consultarGrupos");
        }
      
        if (Debug.isMensajeEnabled()) {
          Debug.mensaje(this,"hPantalla :", hPantalla);
        }
      
        InfoProceso ip = new InfoProceso("CAN",
  		       "MANGRUDISP",
  		       "",
  		       "CLAVE_CONS_MANGRUDISP",
  		       sithinlet.getTablasValores()
  		       );
  		    ip.addDatos(hPantalla);
  		    ip = (InfoProceso)sithinlet.procesarPeticion(ip,"Emparejamiento");
  		   if (Debug.isMensajeEnabled()) {
             Debug.mensaje(this,"ip :", ip);
  		   }

  		   // Comprobamos si ha habido error
  		   if (sithinlet.verBotonErrores("btnError",ip)) {
  			  sithinlet.verMsjError();
  			  // Emptying the table keeps rows from an earlier search from showing next to the
  			  // error.
  			  sithinlet.rellenaTabla("AGR_INT_GRU_DIS",new ArrayList());
  		   } else { 
  		     // The first element of the response data holds the list of group rows.
  		     List alGrpDis = (List)ip.getDatos().get(0);
  		     if (Debug.isMensajeEnabled()) {
               Debug.mensaje(this,"alGrpDis.size :" + alGrpDis.size());
  		     }
  		     sithinlet.rellenaTabla("AGR_INT_GRU_DIS",alGrpDis);                   
  		     sithinlet.ordenaTabla("AGR_INT_GRU_DIS", 0, "CAM_INT_GRU_DIS");          
  		   } 
      }
      
      catch (Exception e) {
        if (Debug.isMensajeEnabled()) {
          Debug.mensaje(this, "Estamos en el catch ");
        }
        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis", "mensagral"));
      }
     }
  
}
