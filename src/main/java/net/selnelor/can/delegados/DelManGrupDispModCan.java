/*
 * Edits one availability group selected in AGR_INT_GRU_DIS. modificar checks the selection, opens
 * dlgagrgrpdis filled by DelManGrupDispConsCan.rellenarDatos and stores the original detail code
 * in codDetAnt. aceptarModificar validates the dialog and sends a CLAVE_EXISTE_MANGRUDISPMOD
 * request when the code changed. It then closes the dialog and calls actualizarGrupo, which sends
 * the update and writes the returned group into the table. codDetAnt links the two calls, so
 * modificar has to run first on the same instance.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceGruposDisponibilidad;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoGruposDisponibilidad;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

/**
* Delegado para la funcionalidad de modificación de los grupos de disponibilidad que tiene un candidato
* 
*/

public class DelManGrupDispModCan implements InterfaceAcciones,
                                      InterfaceGruposDisponibilidad,
                                      InterfaceGenericaEntidades {

	protected SiThinlet sithinlet=null;
	/**
	 * Detail code shown when the dialog opened. It starts as an empty string, so without an
	 * earlier modificar any non-empty code counts as changed.
	 */
	private String codDetAnt = new String();
	
  public DelManGrupDispModCan(SiThinlet st) {
		this.sithinlet=st;
	}

public void modificar() {

try {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "modificar");
    }
    
    List grpDispSel=sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
    // With no selection, mensa0 is shown and the method stops before reading any row.
    if(grpDispSel==null || grpDispSel.isEmpty()){
    	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis", "mensa0"));
    	return;
    }
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this,"grpDispSel es: ",grpDispSel);
    }
    
    InfoGruposDisponibilidad grpDisp = new InfoGruposDisponibilidad();
    grpDisp.putAll((HashMap)grpDispSel.get(0));            
   
    List dispEspe = grpDisp.getDisponibilidadesEspecificas();
	List disc = grpDisp.getDiscapacidades();
	List nacio = grpDisp.getNacionalidades();    
	
	// A group whose three detail lists are all empty gets mensa4 and no dialog.
	if(dispEspe.isEmpty() && disc.isEmpty() && nacio.isEmpty()){
		    	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis", "mensa4"));
		    	return;
    }	      
      
    // Only a single-row selection opens the dialog; with several rows selected, nothing further
    // happens.
    if (grpDispSel!=null && grpDispSel.size() == 1) {      
    	sithinlet.abrirDialogo("dlgagrgrpdis");
    	
    	// Replaces the first-row object built above with rellenarDatos's result, which also sets
    	// the CAM_INT_COD source.
    	grpDisp = new DelManGrupDispConsCan(sithinlet).rellenarDatos();
    	codDetAnt = (String)grpDisp.get("CAM_INT_COD");       
    	if (Debug.isMensajeEnabled()) {
     	   Debug.mensaje(this,	" Grupo Disponibilidad en modificar ",
     		      grpDisp);
      }
    
    	// The demandant group combo gets the GRUPDEMDET source and is processed before
    	// rellenaPanel sets its value.
    	sithinlet.cambiarOrigenDato("CAM_INT_GRU_DEM", "GRUPDEMDET");        
        sithinlet.procesaComp("CAM_INT_GRU_DEM");
        
      sithinlet.rellenaPanel("pnl_inicial", grpDisp);
      sithinlet.mostrarComp("btn_aceptarModi");
      // The group identifier stays fixed while the other fields remain editable.
      sithinlet.desactivar("CAM_INT_GRU_DIS");
     
    }   
	
    } catch (Exception e) {
     sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis","mensagral"));
    }
}

public void aceptarModificar(){
	 if (sithinlet.validaCaducados("pnl_inicial")) {
		 try { 
			 HashMap hPantalla = sithinlet.recuperaPanel("pnl_inicial");
		
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "Datos pantalla --> ",hPantalla);
		    }

		    // "0" passes; any other code n shows the dialog label "mensa"+n, for example "6" shows
		    // mensa6.
		    String resu = validaDatos(hPantalla);
		    if (!resu.equals("0")) {
		    	sithinlet.verMsjEmergente(sithinlet.getEtiquetaDialogo("dlgagrgrpdis","mensa"+resu));
		      return;
		    }
		    				
			// The existence request runs only when the code differs from codDetAnt. A null panel
			// code also differs, so the request is sent.
			if(!codDetAnt.equals((String)hPantalla.get("CAM_INT_COD"))){
						
				if (Debug.isMensajeEnabled()) {
					Debug.mensaje(this,	"El codigo detalle ha cambiado, comprobamos que no exista");
				}
				
				InfoProceso ip = new InfoProceso("CAN", "MANGRUDISP", "", "CLAVE_EXISTE_MANGRUDISPMOD",
            	sithinlet.getTablasValores());
            	ip.addDatos(hPantalla);
            	ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");

            	if (sithinlet.verBotonErrores("btnError", ip)) {
            		sithinlet.verMsjError();
            		return;
            	}
    		}
			
			
			// The dialog is closed before the update request, so update errors are shown after it
			// is gone.
			sithinlet.cerrarDialogo("dlgagrgrpdis");			
			
			actualizarGrupo(hPantalla);			
			
		    } catch (Exception e) {
		    	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmangrpdis", "mensagral"));
		    }
	 }
}
//Método que actualiza el grupo de disponibilidad
private void actualizarGrupo(HashMap datosPantalla){
	
	if (Debug.isMensajeEnabled()) {
	      Debug.mensaje(this,	"actualizarGrupo");
    }
	
	// Builds the update payload. The three detail lists are reset and only the one matching
	// CAM_INT_GRU_DEM gets a single map with the code: "2" uses CAM_INT_DISC_COD, "3" uses
	// CAM_INT_PAI_COD and "5" uses CAM_INT_DISP_COD. Example: group "3" with code "X" sends
	// nationalities [{CAM_INT_PAI_COD: X}] plus two empty lists.
	ArrayList alDetalle = new ArrayList();
	HashMap hsDet = new HashMap();
	String codDetalle= (String)datosPantalla.get("CAM_INT_COD");
	InfoGruposDisponibilidad grpDisp = new InfoGruposDisponibilidad();
	grpDisp.putAll(datosPantalla);
	
	// Resetting all three lists after putAll means only the list set below is sent with content.
	grpDisp.setNacionalidades(new ArrayList());
	grpDisp.setDiscapacidades(new ArrayList());
	grpDisp.setDisponibilidadesEspecificas(new ArrayList());
	
	if(((String)datosPantalla.get("CAM_INT_GRU_DEM")).equals("2")){
		hsDet.put("CAM_INT_DISC_COD",codDetalle);
		alDetalle.add(hsDet);
		grpDisp.setDiscapacidades(alDetalle);
	}else if(((String)datosPantalla.get("CAM_INT_GRU_DEM")).equals("3")){
		hsDet.put("CAM_INT_PAI_COD",codDetalle);
		alDetalle.add(hsDet);
		grpDisp.setNacionalidades(alDetalle);
	}else if(((String)datosPantalla.get("CAM_INT_GRU_DEM")).equals("5")){
		hsDet.put("CAM_INT_DISP_COD",codDetalle);
		alDetalle.add(hsDet);
		grpDisp.setDisponibilidadesEspecificas(alDetalle);
	}
	
	InfoProceso ip = new InfoProceso("CAN", "MANGRUDISP", "", "CLAVE_MODI_MANGRUDISPMOD",
        	sithinlet.getTablasValores());
        ip.addDatos(grpDisp); 
        ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
                   
        if (sithinlet.verBotonErrores("btnError", ip)) {
        sithinlet.verMsjError();        
        } else { 
         // The group returned by the request is written back to the table row through
         // modificarFilaTabla.
         grpDisp = (InfoGruposDisponibilidad)ip.getDatos().get(0); 
		 sithinlet.modificarFilaTabla("AGR_INT_GRU_DIS", grpDisp);      
		 
      } 
	
}

//Método que valida los datos necesarios para modificar un grupo de disponibilidad 
private String validaDatos(HashMap datosPantalla){
	// Checks run in order and the first failure returns its code. "5" means no demandant group and
	// "6" means no detail code, each skipped when the component's filtro property is true. "7"
	// means no description, "4" means no start date, and "1" to "3" come from compFechasVigencia.
	// That call compares the old and new validity dates with the server date. It needs a selected
	// row, since the old dates are read from it.
	if (Debug.isMensajeEnabled()) {
	      Debug.mensaje(this,	"validaDatos");
    }
	
	String retorno="0";
	
	List grpDispSel=sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
    InfoGruposDisponibilidad grpDisp = new InfoGruposDisponibilidad();
    // The previous validity dates are read from the selected table row, not from the dialog.
    grpDisp.putAll((HashMap)grpDispSel.get(0));   
	
	if(!sithinlet.estaInformado("CAM_INT_GRU_DEM") && !sithinlet.getBoolean(sithinlet.find("CAM_INT_GRU_DEM"),"filtro")){
		return "5"; 			 
	} 
	
	if((!sithinlet.estaInformado("CAM_INT_COD"))  && !sithinlet.getBoolean(sithinlet.find("CAM_INT_COD"),"filtro")){
		return "6";			 
	}
	
	if(((String)datosPantalla.get("CAM_INT_DES_GRU_DIS")) == null){
			return "7";
	}
	
	String fecIniAnt=(String)grpDisp.get("CAM_INT_FEC_INI_VIG_GRU_DIS");
	String fecFinAnt=(String)grpDisp.get("CAM_INT_FEC_FIN_VIG_GRU_DIS");  
			
	String FecIni=(String)datosPantalla.get("CAM_INT_FEC_INI_VIG_GRU_DIS");
	String FecFin=(String)datosPantalla.get("CAM_INT_FEC_FIN_VIG_GRU_DIS");
	  
	if(FecIni == null){
		return "4";
	}	
	  
	try{
		Fecha fecSistema = new Fecha(sithinlet.fechaServidor);
		UtilCandidatos util= new UtilCandidatos();
		String resu = util.compFechasVigencia(fecIniAnt,fecFinAnt,FecIni,FecFin,fecSistema);
		if(resu.equals("1")) return "1";
		if(resu.equals("2")) return "2";
		if(resu.equals("3")) return "3"; 
		}catch(Exception e){
			if (Debug.isErrorEnabled()) {
					Debug.error(this, e);
			}
			// Any exception while comparing the dates is reported as code "1".
			return "1";
		}

	
	// Results from compFechasVigencia other than "1", "2" or "3" fall through to "0".
	return retorno;
}

}
