package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelModCritSelePondOfeCan;
import net.selnelor.can.interfaces.InterfaceClManCriSelPondOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Clase ClManCriSelPondOfe.
 * ClManCriSelPondOfe es el dispatcher lanza los delegados encargados de las lógicas de la gestión de criterios que se emplearán
 * en la selección de ofertas.
 */
public class ClManCriSelPondOfe extends SiThinlet implements InterfaceClManCriSelPondOfe{

	/**
	 * These delegate references are cached by init() from misDelegados and stay null until init()
	 * reaches that point. The handlers call cri and ofe directly, so they fail with a
	 * NullPointerException if init() stopped earlier.
	 */
	DelModCritSelePondOfeCan cons_csgral;
	DelIniConsuOfeCan ofe;
	DelConsultaCritFromCan cri;
	
/**
* Constructor por defecto.
*/
	public ClManCriSelPondOfe() {
		super();
	}
	
   /**
    * Método init.
    * Método de la clase que inicializa la misma.
    */
	public void init(){
		// The order matters. The three maps are loaded first, then the cached references are read
		// from the delegate map, then super.init() runs, and only then does the offer query start.
		// An exception skips the rest and is only logged.
		try{
			cargaPaneles();
			cargaDialogos();
			cargaDelegados();
			// These lookups must follow cargaDelegados(), which creates the delegates the fields
			// point to.
			cri=(DelConsultaCritFromCan)misDelegados.get("DelConsultaCritFromCan");
			ofe=(DelIniConsuOfeCan)misDelegados.get("DelIniConsuOfeCan");
			cons_csgral   = (DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan");
			super.init();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "este es el init del cliente ClManCriSelPondOfe");  
			//Se inicia la consulta de ofertas
			ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
			// This is shown together with the start of the offer query. cancelarConsultaCrit()
			// repeats the same two calls, so keep them in step.
			mostrarComp("btm_Selecc");
		}catch (Exception e){
			// The exception is swallowed. With error logging off nothing is reported, and the
			// fields set before the failure keep their values.
			if(Debug.isErrorEnabled()) Debug.error(this, e);
		}
	}
	
	/**
	 * The screen values map and the error button name are passed to the delegate unchanged.
	 * Nothing here checks them for null.
	 */
	public void ejecutaConsulta(HashMap hPantalla,String botonError){
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).ejecutaConsulta(hPantalla,botonError);	
	}
	
	/*************************************************************************************************************************************************************************/
	/************************************************************************CONSULTA CRITERIOS SELE PONDERADO*************************************************************************/
	/*************************************************************************************************************************************************************************/
	
	/**
	 * Método aceptarConsuOfe.
	 * Método que cuando se pulsa el botón aceptar (ya sea mediante ratón o tecla) muestra la consulta de los criterios 
	 * seleccionados por el usuario 
	 */
	public void aceptarConsuOfe(){	
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).aceptar();
	}
	
	/**
	 * Método limpiarConsuOfe.
	 * Método que cuando se pulsa el botón limpiar (ya sea mediante ratón o tecla) borra la información de los campos de la consulta. 
	 */
	public void limpiarConsuOfe(){
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).limpiar();
	}
	
	/*************************************************************************************************************************************************************************/
	/*******************************************************************************MODIFICAR CRITERIOS SELE PONDERADO********************************************************************/
	/*************************************************************************************************************************************************************************/
	
	/**
	 * Método modificarCritSelePondOfe.
	 * Método que cuando se pulsa el botón modificar (ya sea mediante ratón o tecla) muestra la consulta modificar de criterios seleccionados 
	 */
	public void modificarCritSelePondOfe(){
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).modificar(); 
	}
	/**
	 * Método aceptarModificacionesCritSelePondOfe.
	 * Método que cuando se pulsa aceptar en la ventana general del mantenimiento de criterios de seleccion de ofertas 
	 * se guardan las modificaciones realizadas sobre los criterios.   
	 */
	public void aceptarModificacionesCritSelePondOfe(){
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).guardarModificaciones();
	}
	
	/**
	 * Método cancelarModificacionesCritSelePondOfe.
	 * Método que cuando se vuelve desde la ventana de mantenimiento de criterios de seleccion de ofertas sale de la misma.   
	 */
	public void cancelarModificacionesCritSelePondOfe(){
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).salir();
	}
	
	/*************************************************************************************************************************************************************************/
	/**********************************************************************RECUPERACION DE LOS CRITERIOS SELECCIONES *****************************************************************/
	/*************************************************************************************************************************************************************************/
	
	
	/**
	 * Método recuperaTipOfe.
	 * Método que cuando el usuario indica que desea continuar con el proceso de recuperar los criterios generales,
	 * acepta la recuperación.
	 */
	public void recuperaTipOfe(){
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).aceptarGenerales();
	}
	/**
	 * Método noRecuperaTipOfe.
	 * Método que cuando el usuario no desea confirmar la recuperación de los criterios generales,
	 * cancela la recuperación. 
	 */
	public void noRecuperaTipOfe(){	
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).cancelarGenerales();
	}
	
	/*************************************************************************************************************************************************************************/
	/*************************************************************************ORDENACION TABLA CRITERIOS SELECCION********************************************************************/
	/*************************************************************************************************************************************************************************/
	
	/**
	 * Método ordenarTabla.
	 * Método que cuando se pulsa el botón ordenar de la tabla (ya sea mediante ratón o tecla) muestra el listado de campos por los que se puede ordenar.   
	 */
	public void ordenarTabla(){
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).ordenarTabla();
	}
	
	/**
	 * Método ordenarTablaAscCritSelePondOfe.
	 * Método que ordena de manera ascendente la tabla de criterios de selección de ofertas
	 * en función de la columna seleccionada.   
	 */
	public void ordenarTablaAscCritSelePondOfe(){
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).ordenarTablaAsc();
	}
	
	/**
	 * Método ordenarTablaDescCritSelePondOfe.
	 * Método que ordena de manera descendente la tabla de criterios de selección de ofertas
	 * en función de la columna seleccionada.   
	 */
	public void ordenarTablaDescCritSelePondOfe(){
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).ordenarTablaDesc();
	}
	
	/*************************************************************************************************************************************************************************/
	/*****************************************************************************DIALOGO MODIFICAR ***********************************************************************/
	/*************************************************************************************************************************************************************************/
	
	/**
	 * Método aceptarDlgModCritSelePondOfe.
	 * Método que cuando se pulsa el botón aceptar del dialogo Modificar Criterios (ya sea mediante ratón o tecla) 
	 * acepta las modificaciones realizadas en dicho criterio.
	 */
	public void aceptarDlgModCritSelePondOfe(){	
			((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).aceptarDlg();
	}
	
	/**
	 * Método volverDlgModCritSelePondOfe.
	 * Método que cuando se pulsa el botón volver en el dialogo Modificar Criterio (ya sea mediante ratón o tecla) vuelve sin aplicar cambios.
	 */
	public void volverDlgModCritSelePondOfe(){	
			((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).volverDlg();
	}
	
	/*************************************************************************************************************************************************************************/
	/*******************************************************************REESTABLECER CRITERIOS POR DEFECTO ***********************************************************************/
	/*************************************************************************************************************************************************************************/
	
	
	/**
	 * Método reestablecerCritSelPondOfe.
	 * Método que inicia el proceso de reestablecer los criterios predeterminados.
	 */
	public void reestablecerCritSelPondOfe(){	
			((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).reestablecerGral();
	}
	
	/**
	 * Método reestablecer.
	 * Método que cuando el usuario indica que desea continuar con el proceso de reestablecer los criterios predeterminados,
	 * acepta el reestablecimiento.
	 */
	public void reestablecer(){
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).aceptarReestablecer();
	}
	/**
	 * Método noReestablecer.
	 * Método que cuando el usuario no desea confirmar reestablecer los criterios predeterminados,
	 * cancela el reestablecimiento. 
	 */
	public void noReestablecer(){	
		((DelModCritSelePondOfeCan)misDelegados.get("DelModCritSelePondOfeCan")).cancelarReestablecer();
	}
	
	/*************************************************************************************************************************************************************************/
	/********************************************************************************CONSULTA CRITERIOS *******************************************************************************/
	/*************************************************************************************************************************************************************************/
	
	/**
	 * Método seleccionCriterios.
	 * Método que cuando se pulsa selección de criterios (ya sea mediante ratón o tecla) inicia el proceso de consulta de criterios de selección.
	 */
	public void seleccionCriterios(){	
		// This uses the field set in init() rather than a map lookup, so it points at the delegate
		// created by the last init() that got past the lookups.
		cri.iniciaProceso();
	}
	/**
	 * Método aceptarConsultaCrit.
	 * Método que cuando se pulsa el botón aceptar (ya sea mediante ratón o tecla) continua con el flujo de una 
	 * consulta de selección de criterios.
	 */
	public void aceptarConsultaCrit(){	
		cri.aceptar();
	}
	
	/**
	 * Método limpiarConsultaCrit.
	 * Método que cuando se pulsa el botón limpiar (ya sea mediante ratón o tecla) borra la información de los campos para 
	 * introducir valores para filtrar los criterios de selección. 
	 */
	public void limpiarConsultaCrit(){	
		cri.limpiar();
	}
	
	/**
	 * Método seleccionarOfertaGestion.
	 * Método que cuando se pulsa el botón seleccionar oferta gestión (ya sea mediante ratón o tecla) selecciona la oferta para su gestión. 
	 */
	public void seleccionarOfertaGestion(){	
		cri.seleccionarOfertaGestion();
	}
	
	/**
	 * Método descartarBusqueda.
	 * Método que cuando se pulsa el botón descartar búsqueda (ya sea mediante ratón o tecla) descarta la búsqueda realizada.
	 */
	public void descartarBusqueda(){	
		cri.descartarBusqueda();
	}
	/**
	 * Método verOfertaSeleccionada.
	 * Método que cuando se pulsa el botón ver oferta seleccionada (ya sea mediante ratón o tecla) muestra la oferta seleccionada.
	 */
	public void verOfertaSeleccionada(){	
		cri.verOfertaSeleccionada();
	}
	
	/**
	 * Método aceptarVerDetalle.
	 * Método que cuando se pulsa el botón aceptar en la vista de detalle de la oferta seleccionada (ya sea mediante ratón o tecla) acepta dicho detalle. 
	 */
	public void aceptarVerDetalle(){	
		cri.aceptarVerDetalle();
	}
	
	/**
	 * Método cancelarConsultaCrit.
	 * Método que cuando se pulsa el botón cancelar (ya sea mediante ratón o tecla) cancela la consulta de criterios
	 * y vuelve a iniciar la consulta de ofertas. 
	 */
	public void cancelarConsultaCrit(){	
		// The criteria query is cancelled first. Then the offer query is restarted with the same
		// screen and panel names init() uses, and btm_Selecc is shown again.
		cri.cancelarConsultaCrit();
		ofe.iniciaProceso("canofeconsuofe","pnl0_AGR_OFE_IDE_OFE");
		mostrarComp("btm_Selecc");
	}

   /**
    * Método cargaPaneles.
    * Método de la clase que carga todos los paneles que se necesitan para la gestión de criterios de selección de ofertas y 
    * el mantenimiento de los criterios de selección de ofertas. 
    */
	private void cargaPaneles(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaPaneles");
		misPaneles = new HashMap();
		// Later puts override earlier ones. On a shared key, the panel from DelConsultaCritFromCan
		// replaces the one from DelModCritSelePondOfeCan.
		misPaneles.putAll(DelModCritSelePondOfeCan.getPaneles());
		// The "ofeconsuofe" entry is added after both delegate maps, so it wins over either of
		// them on that key.
		misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
		//Se añade el panel de consulta de ofertas
		misPaneles.put("ofeconsuofe","ofe/ofeconsuofe");	
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "fin cargaPaneles",misPaneles);
	}
	
   /**
    * Método cargaDialogos.
    * Método de la clase que carga todos los diálogos que se necesitan para el mantenimiento de los criterios de selección de ofertas. 
    */
	private void cargaDialogos(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaDialogos");
		misDialogos = new HashMap();
		// The same precedence applies to dialogs: on a shared key, the dialog from
		// DelConsultaCritFromCan is kept.
		misDialogos.putAll(DelModCritSelePondOfeCan.getDialogos());
		misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "fin cargaDialogos");
	}
	
   /**
    * Método cargaDelegados.
    * Método de la clase que carga los delegados DelModCritSelePondOfeCan, DelIniConsuOfeCan y DelConsultaCritFromCan.  
    */
	private void cargaDelegados(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaDelegados");
		// A new map and three new delegates are created on each call. The keys must match the
		// strings used by init() and by every handler.
		misDelegados = new HashMap();
		misDelegados.put("DelModCritSelePondOfeCan", new DelModCritSelePondOfeCan(this));
		misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));
		// The first string is the same screen name init() passes to ofe.iniciaProceso. The second
		// is this class's simple name written as a literal, so renaming the class does not update
		// it.
		misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this,"canofeconsuofe","ClManCriSelPondOfe"));
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "fin cargaDelegados");
	}

	
}
