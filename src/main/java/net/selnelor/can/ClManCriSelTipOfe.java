package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelModCriSelTipOfeCan;
import net.selnelor.can.interfaces.InterfaceClManCriSelTipOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Clase ClManCriSelTipOfe.
 * ClManCriSelTipOfe es el dispatcher lanza los delegados encargados de las lógicas de la gestión de criterios de selección
 * de tipos de oferta.
 */
public class ClManCriSelTipOfe extends SiThinlet implements InterfaceClManCriSelTipOfe{

	/**
	 * This is set by init() after the delegates are loaded and stays null until then.
	 */
	DelModCriSelTipOfeCan cons_csgral;

/**
* Constructor por defecto.
*/
	public ClManCriSelTipOfe() {
		super();
	}
	
   /**
    * Método init.
    * Método de la clase que inicializa la misma.
    */
	public void init(){
		// The order matters. The panel, dialog and delegate maps are filled and the field is
		// cached before super.init(). The screen is formatted only after that. Any exception skips
		// the remaining steps and is only logged.
		try{
			cargaPaneles();
			cargaDialogos();
			cargaDelegados();
			// This must follow cargaDelegados(), which creates the delegate the field points to.
			cons_csgral   = (DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan");
			super.init();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "este es el init del cliente ClManCriSelTipOfe");  
			// This formats the same start screen, "canconsutipofe", that ClManComprDispTipOfe
			// uses, and only once super.init() has finished.
			formatearPantalla("canconsutipofe");
			// Focus moves to txf0_CAM_CTF_TIP_OFE_COD only after the screen has been formatted.
			iraComponente("txf0_CAM_CTF_TIP_OFE_COD");
		}catch (Exception e){
			// The exception is swallowed. With error logging off nothing is reported, and the
			// client keeps whatever steps completed before the failure.
			if(Debug.isErrorEnabled()) Debug.error(this, e);
		}
	}
	
	/*************************************************************************************************************************************************************************/
	/***************************************************************CONSULTA INICIAL TIPOS DE OFERTAS*************************************************************************/
	/*************************************************************************************************************************************************************************/
	
	/**
	 * Método aceptarConsuTipOfe.
	 * Método que cuando se pulsa el botón aceptar (ya sea mediante ratón o tecla) continua con el
	 * flujo de una consulta de tipo de oferta. 
	 */
	public void aceptarConsuTipOfe(){	
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).aceptar();
	}
	
	/**
	 * Método limpiarConsuTipOfe.
	 * Método que cuando se pulsa el botón limpiar (ya sea mediante ratón o tecla) borra la información de los campos para
	 * introducir valores para una consulta de tipo de oferta. 
	 */
	public void limpiarConsuTipOfe(){	
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).limpiar();
	}
	
	//*************************************************************************************************************************************************************************/
	/********************************************************************************MODIFICAR CRITERIOS ***********************************************************************/
	/*************************************************************************************************************************************************************************/
	
	/**
	 * Método modificarCritSeleTipOfe.
	 * Método que cuando se pulsa el botón modificar (ya sea mediante ratón o tecla) muestra la consulta de modificar de criterios/configuración. 
	 */
	public void modificarCritSeleTipOfe(){	
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).modificar();
	}
	
	/**
	 * Método reestablecerCritSelTipOfe.
	 * Método que inicia el proceso de reestablecer los criterios predeterminados.
	 */
	public void reestablecerCritSelTipOfe(){	
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).reestablecerGral();
	}
	
	/**
	 * Método verPonderadoDlgmodcriseltipofe.
	 * Método que cuando se pulsa el botón ver ponderado (ya sea mediante ratón o tecla) 
	 * muestra los ponderados del tipo de oferta con el que se está trabajando. 
	 */
	public void verPonderadoDlgmodcriseltipofe(){
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).verPonderado();
	}
	
	/**
	 * Método recuperaGeneral.
	 * Método que cuando el usuario indica que desea continuar con el proceso de recuperar los criterios generales,
	 * acepta la recuperación.
	 */
	public void recuperaGeneral(){	
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).aceptarGenerales();
	}
	
	/**
	 * Método noRecuperaGeneral.
	 * Método que cuando el usuario no desea confirmar la recuperación de los criterios generales,
	 * cancela la recuperación. 
	 */
	public void noRecuperaGeneral(){	
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).cancelarGenerales();
	}
	
	/**
	 * Método reestablecer.
	 * Método que cuando el usuario indica que desea continuar con el proceso de reestablecer los criterios predeterminados,
	 * acepta el reestablecimiento.
	 */
	public void reestablecer(){	
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).aceptarReestablecer();
	}
	
	/**
	 * Método noReestablecer.
	 * Método que cuando el usuario no desea reestablecer los criterios/configuraciones predeterminados,
	 * cancela el reestablecimiento. 
	 */
	public void noReestablecer(){	
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).cancelarReestablecer();
	}
	
	/**
	 * Método aceptarModificacionesCritSeleTipOfe.
	 * Método que cuando se pulsa aceptar en la ventana general del mantenimiento de criterios y configuraciones de tipos de oferta se guardan las 
	 * modificaciones realizadas.   
	 */
	public void aceptarModificacionesCritSeleTipOfe(){
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).guardarModificaciones();
	}
	
	/**
	 * Método cancelarModificacionesCritSeleTipOfe.
	 * Método que cuando se vuelve desde la ventana de mantenimiento de criterios y configuraciones de tipos de oferta sale de la misma.   
	 */
	public void cancelarModificacionesCritSeleTipOfe(){
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).salir();
	}
	
	/*************************************************************************************************************************************************************************/
	/*************************************************************************ORDENACION TABLA CRITERIOS SELECCION********************************************************************/
	/*************************************************************************************************************************************************************************/
	
	/**
	 * Método ordenarTabla.
	 * Método que cuando se pulsa el botón ordenar de la tabla (ya sea mediante ratón o tecla) muestra el listado de campos por los que se puede ordenar.   
	 */
	public void ordenarTabla(){
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).ordenarTabla();
	}
	
	/**
	 * Método ordenarTablaAscCritSeleTipOfe.
	 * Método que ordena de manera ascendente la tabla de criterios y configuraciones de tipos de oferta
	 * en función de la columna seleccionada.   
	 */
	public void ordenarTablaAscCritSeleTipOfe(){
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).ordenarTablaAsc();
	}
	
	/**
	 * Método ordenarTablaDescCritSeleTipOfe.
	 * Método que ordena de manera descendente la tabla de criterios y configuraciones de tipos de oferta
	 * en función de la columna seleccionada.   
	 */
	public void ordenarTablaDescCritSeleTipOfe(){
		((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).ordenarTablaDesc();
	}
	
	/*************************************************************************************************************************************************************************/
	/*****************************************************************************DIALOGO CRITERIOS***********************************************************************/
	/*************************************************************************************************************************************************************************/
	
	/**
	 * Método aceptarDlgModCritSeleTipOfe.
	 * Método que cuando se pulsa el botón aceptar del dialogo Criterio/Ponderado (ya sea mediante ratón o tecla) 
	 * acepta las modificaciones realizadas en dicho criterio o ponderado.
	 */
	public void aceptarDlgModCritSeleTipOfe(){	
			((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).aceptarDlg();
	}
	
	/**
	 * Método volverDlgModCritSeleTipOfe.
	 * Método que cuando se pulsa el botón volver en el dialogo Criterio/Ponderado 
	 * (ya sea mediante ratón o tecla) vuelve sin aplicar cambios.
	 */
	public void volverDlgModCritSeleTipOfe(){	
			((DelModCriSelTipOfeCan)misDelegados.get("DelModCriSelTipOfeCan")).volverDlg();
	}
	
   /**
    * Método cargaPaneles.
    * Método de la clase que carga todos los paneles que se necesitan para la gestión de tipos de oferta y 
    * el mantenimiento de los criterios y configuraciones de dicho tipo de oferta. 
    */
	private void cargaPaneles(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaPaneles");
		// A new map replaces any earlier one, so a repeated init() does not keep panels from a
		// previous load.
		misPaneles = new HashMap();
		// Only this single delegate's panels are loaded, so no precedence between sources applies.
		misPaneles.putAll(DelModCriSelTipOfeCan.getPaneles());
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "fin cargaPaneles",misPaneles);
	}
	
   /**
    * Método cargaDialogos.
    * Método de la clase que carga todos los diálogos que se necesitan para la gestión de tipos de oferta y 
    * el mantenimiento de los criterios y configuraciones de dicho tipo de oferta. 
    */
	private void cargaDialogos(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaDialogos");
		// As with the panels, a fresh map is built on each call, filled from the single delegate.
		misDialogos = new HashMap();
		misDialogos.putAll(DelModCriSelTipOfeCan.getDialogos());
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "fin cargaDialogos");
	}
	
   /**
    * Método cargaDelegados.
    * Método de la clase que carga los delegados DelModCriSelTipOfeCan.  
    */
	private void cargaDelegados(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaDelegados");
		// A new map and a new delegate are created on each call, so a repeated init() discards the
		// previous delegate.
		misDelegados = new HashMap();
		// The key must match the string every handler and init() pass to misDelegados.get.
		misDelegados.put("DelModCriSelTipOfeCan", new DelModCriSelTipOfeCan(this));
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "fin cargaDelegados");
	}

	
}
