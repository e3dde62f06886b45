/*
 * Client for the "cancartatextolibre" letter screen, with two entry points. init() starts offer
 * entry on that screen and clears the letter, while init(Object) loads the letter from a list of
 * data. Both rebuild the panel, dialog and delegate maps through definicionesInit before using any
 * delegate. Search actions go to cri and letter actions go to g_texto, and cancelling a search
 * restarts offer entry through ofe.
 */
package net.selnelor.can;

import java.util.ArrayList;
import java.util.HashMap;

import net.selnelor.can.delegados.DelCartaTextoLibreCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.interfaces.InterfaceClCartaTextoLibreCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClCartaTextoLibreCan extends SiThinlet 
implements InterfaceClCartaTextoLibreCan { 

	DelIniConsuOfeCan g_ofe;
	
	DelCartaTextoLibreCan g_texto;
	
	/**
	 * definicionesInit sets cri and ofe, so both init variants fill them. g_ofe is set only by
	 * init(). After init(), g_ofe is the same delegate object as ofe, because both are read from
	 * the same key of the same map.
	 */
	DelConsultaCritFromCan cri;
	DelIniConsuOfeCan ofe;
	  
	  public void init(Object obj){
		  
		  try {
			  
			  if (Debug.isMensajeEnabled()) {
				  Debug.mensaje(this, "*****************BIEN PASA POR AQUI************");
			  }

			  ArrayList lista = new ArrayList();
			  
			  // obj must be an ArrayList or null. Any other type throws ClassCastException, which
			  // the catch below only logs, and then no letter data is loaded.
			  lista = (ArrayList)obj;
			  		  
			  definicionesInit();
			  
			  g_texto.inicializaConDatos(lista);
  
			  
		  }
		  catch (Exception e) {
			  if (Debug.isErrorEnabled()) {
	        Debug.error(this, e);
			  }
		  }
	  }

	  @Override
	  public void init(){

	    try {
	      
	    	definicionesInit();
	    	
	    	g_ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");

	    	g_ofe.iniciaProceso("cancartatextolibre", "pnl0_AGR_OFE_IDE_OFE"); 
				
	    	g_texto.limpiarCartaTextoLibre();
				
	    }
	    catch (Exception e) {
	      if (Debug.isErrorEnabled()) {
	        Debug.error(this, e);
	      }
	    }
	  }
	  
	  public void seleccionCriterios(){
		  cri.iniciaProceso();
	  }
	  
	  public void aceptarConsultaCrit(){
	     cri.aceptar();

	  }

	  public void limpiarConsultaCrit(){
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
	  
	  
	  	public void cancelarConsultaCrit(){

	  		
	  		cri.cancelarConsultaCrit();
	  		// This call uses the screen "canofeconsuofe", not the "cancartatextolibre" screen that
	  		// init() uses, and then shows the "btm_Selecc" component.
	  		ofe.iniciaProceso("canofeconsuofe", "pnl0_AGR_OFE_IDE_OFE");
			mostrarComp("btm_Selecc");
	    
	  	}
	  
	  	@Override
	  	public void aceptarCartaTextoLibre(){
	  		g_texto.aceptarDatosPanel();
	  	}
	  	
	  	public void rellenaOferta(HashMap hPantalla) {
	  		// This runs the full init(), so each call creates new delegate instances and drops the
	  		// state of the previous ones before the three offer key inputs are written.
	  		init();
			// hPantalla must be non-null. Each value is cast to String, and a missing key passes
			// null to rellenaInput.
			rellenaInput("CAM_OFE_COD_AUT",(String)hPantalla.get("CAM_OFE_COD_AUT"));
			rellenaInput("CAM_OFE_ANO_REG",(String)hPantalla.get("CAM_OFE_ANO_REG"));
			rellenaInput("CAM_OFE_NUM_SEC",(String)hPantalla.get("CAM_OFE_NUM_SEC"));
		}
	  	
	  	@Override
	  	public void limpiarCartaTextoLibre(){
	  		g_texto.limpiarCartaTextoLibre();
	  	}
	  	
	  	@Override
	  	public void mayusLetDocCartaTextoLibre() {
	  		g_texto.mayusLetDocCartaTextoLibre();
	  	}
	    
	  	public void mayusNumDocCartaTextoLibre() {
	    	g_texto.mayusNumDocCartaTextoLibre();
	    }
	    
	    @Override
	    public boolean condicionaCamposIdenPfs(String campo) {
	        if (Debug.isMensajeEnabled()) {
	            Debug.mensaje(this, "Condiciona Campos Iden Pfs. Campo: ", campo);
	        }
	        return g_texto.condicionaTipoDocumentoIdentidad(campo);
	    }
	    
	    @Override
	    public void aceptarTextoLibre(){
	    	g_texto.acepTextoLibre();
	    }
	    
	    @Override
	    public void limpiarTextoLibre(){
	    	g_texto.limpTextoLibre();
	    }
	    
	    public void cancelarTextoLibre(){
	    	g_texto.cancTextoLibre();
	    }
	    
	    /**
		   * Método definicionesInit.
		   */
		private void definicionesInit()
		{
					  
			cargaPaneles();
			cargaDialogos();
			cargaDelegados();
	
			super.init();
				
			  g_texto = (DelCartaTextoLibreCan)misDelegados.get("DelCartaTextoLibreCan");
			  cri = (DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");
			  ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
		  }

		  private void cargaDialogos() {

				misDialogos = new HashMap();
				misDialogos.putAll(DelCartaTextoLibreCan.getDialogos());
				misDialogos.putAll(DelConsultaCritFromCan.getDialogos());

		  }

		  private void cargaPaneles() {

				misPaneles = new HashMap();
				misPaneles.putAll(DelCartaTextoLibreCan.getPaneles());
				misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
				// This entry is put last, so it overrides any "ofeconsuofe" entry from the two
				// delegate panel maps.
				misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");

		  }

		  private void cargaDelegados() {
				misDelegados = new HashMap();

				// Se crean los delegados que se ejecutan en el cliente:
				misDelegados.put("DelCartaTextoLibreCan", new DelCartaTextoLibreCan(this));
				misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
			    // Unlike the screen that init() starts, the criterion delegate here gets
			    // "canofeconsuofe" as its screen name, together with this class's name.
			    misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this, "canofeconsuofe","ClCartaTextoLibreCan"));

		  }


}
