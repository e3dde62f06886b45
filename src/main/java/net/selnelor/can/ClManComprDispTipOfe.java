package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelManComprDispTipOfeCan;
import net.selnelor.can.interfaces.InterfaceClManComprDispTipOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Clase ClManComprDispTipOfe.
 * ClManComprDispTipOfe es el dispatcher del cliente y contendrá todos los métodos referentes a las funcionalidades de configurar
 * gestión de tipos de oferta, configurar gestión de grupos de compradores con configuración de tipo de oferta específica
 * y modificar gestión de grupos de compradores con configuración de tipo de oferta específica.
 */
public class ClManComprDispTipOfe extends SiThinlet implements InterfaceClManComprDispTipOfe{

/**
* Constructor por defecto.
*/

	public ClManComprDispTipOfe() {
		super();
	}
	
   /**
    * Método init.
    * Método de la clase que inicializa la misma.
    */
	public void init(){
		// The order matters. The panel, dialog and delegate maps are filled before super.init()
		// runs, and the screen is formatted only after it. Any exception skips the remaining
		// steps, is logged, and init() still returns normally.
		try{
			cargaPaneles();
			cargaDialogos();
			// Every handler below reaches the delegate only through misDelegados, so this step
			// must complete before any button event is dispatched.
			cargaDelegados();
			super.init();
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "este es el init del cliente ClManComprDispTipOfe");  
			// This runs after super.init(), so the base initialisation has finished before the
			// screen "canconsutipofe" is formatted.
			formatearPantalla("canconsutipofe");
			// Focus moves to txf0_CAM_CTF_TIP_OFE_COD only after the screen has been formatted.
			iraComponente("txf0_CAM_CTF_TIP_OFE_COD");
		}catch (Exception e){
			// The exception is swallowed. With error logging off nothing is reported, and the
			// client keeps whatever steps completed before the failure.
			if(Debug.isErrorEnabled()) Debug.error(this, e);
		}
	}
	
	/**
	 * Método aceptarConsuTipOfe.
	 * Método que cuando se pulsa el botón aceptar (ya sea mediante ratón o tecla) continua con el
	 * flujo de una consulta de tipo de oferta. 
	 */
	public void aceptarConsuTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).tipofe_aceptar();
	}
	
	/**
	 * Método limpiarConsuTipOfe.
	 * Método que cuando se pulsa el botón limpiar (ya sea mediante ratón o tecla) borra la información de los campos para
	 * introducir valores para consulta de tipo de oferta. 
	 */
	public void limpiarConsuTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).tipofe_limpiar();
	}
	
	/**
	 * Método configurarTipOfe.
	 * Este método se ejecuta cuando el usuario confirma la configuración de tipo de oferta. 
	 */
	public void configurarTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgConfigurar_aceptar();
	}

	/**
	 * Método noConfigurarTipOfe.
	 * Método que se ejecuta cuando el usuario no desea confirmar la configuración de tipo de oferta. 
	 */
	public void noConfigurarTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgConfigurar_cancelar();
	}
	
	/**
	 * Método aceptarConsCompDispTipOfe.
	 * Método que cuando se pulsa el botón aceptar (ya sea mediante ratón o tecla) continua con el
	 * flujo de una consulta de grupos de compradores del tipo de oferta obtenido anteriormente. 
	 */
	public void aceptarConsCompDispTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).panelFiltrar_aceptar();
	}
	
	/**
	 * Método limpiarConsCompDispTipOfe.
	 * Método que cuando se pulsa el botón limpiar (ya sea mediante ratón o tecla) borra la información de los campos para
	 * introducir valores para una consulta de grupos de compradores del tipo de oferta obtenido anteriormente. 
	 */
	public void limpiarConsCompDispTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).panelFiltrar_limpiar();
	}
	
	/**
	 * Método eliminarCompDispTipOfe.
	 * Método que cuando se pulsa el botón eliminar (ya sea mediante ratón o tecla) gestiona la eliminación
	 * seleccionada. 
	 */
	public void eliminarCompDispTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).eliminar();
	}
	
	/**
	 * Método eliminarDlgGrupCompDispTipOfe.
	 * Método que se ejecuta cuando el usuario confirma la eliminación de un grupo de compradores
	 * del tipo de oferta. 
	 */
	public void eliminarDlgGrupCompDispTipOfe(){
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgEliminar_aceptar();
	}
	
	/**
	 * Método noEliminarDlgGrupCompDispTipOfe.
	 * Método que se ejecuta cuando el usuario no confirma la eliminación de un grupo de compradores
	 * del tipo de oferta. 
	 */
	public void noEliminarDlgGrupCompDispTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgEliminar_cancelar();
	}
	
	/**
	 * Método eliConfCompDispTipOfe.
	 * Método que cuando se pulsa el botón eliminar la configuración (ya sea mediante ratón o tecla) gestiona la
	 * eliminación de la configuración de los grupos de compradores asociados al tipo de oferta obtenido anteriormente. 
	 */
	public void eliConfCompDispTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).eliminarConf();
	}
	
	/**
	 * Método eliminarConfiguracion.
	 * Método que se ejecuta cuando el usuario confirma la eliminación de la configuración de los grupos de
	 * compradores asociados al tipo de oferta obtenido anteriormente. 
	 */
	public void eliminarConfiguracion(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgEliminaConf_aceptar();
	}
	
	/**
	 * Método noEliminarConfiguracion.
	 * Método que se ejecuta cuando el usuario no confirma la eliminación de la configuración de los grupos de
	 * compradores asociados al tipo de oferta obtenido anteriormente. 
	 */
	public void noEliminarConfiguracion(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgEliminaConf_cancelar();
	}
	
	/**
	 * Método anadirCompDispTipOfe.
	 * Método que cuando se pulsa la opción del menú de añadir grupos de compradores (mediante ratón o teclado) inicia el alta de
	 * un grupo de compradores para el tipo de oferta seleccionado anteriormente. 
	 */
	public void anadirCompDispTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).anyadir();
	}
	

	/**
	 * Método mostrarGruposDisp.
	 * Método que cuando se pulsa el botón mostrar grupos de compradores (ya sea mediante ratón o tecla) muestra el
	 * listado de grupos disponibles. 
	 */
	public void mostrarGruposDisp(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgAnyadir_mostrarGrupos();
	}
	
	/**
	 * Método verBotonGruDis.
	 * Método que gestiona el botón mostrar grupos de compradores en la ventana de añadir grupos de compradores. 
	 */
	public void verBotonGruDis(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgAnyadir_verBotonMostrarGrupos();
	}
	
	/**
	 * Método aceptarDlgAnyCompDisp.
	 * Método que cuando se pulsa el botón aceptar en la ventana de añadir grupos de compradores (ya sea mediante ratón o tecla)
	 * da de alta el nuevo grupo para el tipo de oferta seleccionado.
	 */
	public void aceptarDlgAnyCompDisp(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgAnyadir_aceptar();
	}
	/**
	 * Método volverDlgAnyCompDisp.
	 * Método que cuando se pulsa el botón volver en la ventana de añadir grupos de compradores (ya sea mediante ratón o tecla) cancela
	 * el alta del grupo de compradores.
	 */
	public void volverDlgAnyCompDisp(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgAnyadir_cancelar();
	}
	
	/**
	 * Método aceptartablagrupdispnaciograles.
	 * Método que cuando se pulsa el botón aceptar en la tabla de grupos nacionales generales (ya sea mediante ratón o tecla) acepta
	 * el grupo de compradores seleccionado. 
	 */
	public void aceptartablagrupdispnaciograles(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgTabla_aceptar();
	}
	
	/**
	 * Método cancelartablagrupdispnaciograles.
	 * Método que cuando se le da al botón cancelar en la tabla de grupos nacionales generales (ya sea mediante ratón o tecla) cierra
	 * la tabla sin seleccionar ningún grupo.
	 */
	public void cancelartablagrupdispnaciograles(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgTabla_cancelar();
	}
	
	/**
	 * Método aceptartablagrupdispdiscgrales.
	 * Método que cuando se pulsa el botón aceptar en la tabla de grupos de compradores territoriales generales (ya sea mediante ratón o tecla) acepta
	 * el grupo de compradores seleccionado. 
	 */
	public void aceptartablagrupdispdiscgrales(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgTabla_aceptar();
	}
	
	/**
	 * Método cancelartablagrupdispdiscgrales.
	 * Método que cuando se le da al botón cancelar en la tabla de grupos de compradores territoriales generales (ya sea mediante ratón o tecla) cierra
	 * la tabla sin seleccionar ningún grupo.
	 */
	public void cancelartablagrupdispdiscgrales(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgTabla_cancelar();
	}
	
	/**
	 * Método aceptartablagrupdispespegrales.
	 * Método que cuando se pulsa el botón aceptar en la tabla de grupos de compradores de ámbito especial generales (ya sea mediante ratón o tecla) acepta
	 * el grupo de compradores seleccionado. 
	 */
	public void aceptartablagrupdispespegrales(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgTabla_aceptar();
	}
	
	/**
	 * Método cancelartablagrupdispespegrales.
	 * Método que cuando se le da al botón cancelar en la tabla de grupos de compradores de ámbito especial generales (ya sea mediante ratón o tecla) cierra
	 * la tabla sin seleccionar ningún grupo.
	 */
	public void cancelartablagrupdispespegrales(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgTabla_cancelar();
	}
	
	/**
	 * Método verDetalleCompDispTipOfe.
	 * Método que cuando se pulsa la opción del menú de desplegar vista de detalle (mediante ratón o teclado) muestra la vista de detalle
	 * del grupo de compradores seleccionado para el tipo de oferta seleccionado.
	 */
	public void verDetalleCompDispTipOfe(){	
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).verDetalle();
	}
	
	/**
	 * Método cambiarOrigenDetalle.
	 * Sin acción.
	 */
	public void cambiarOrigenDetalle(){}
	
	/**
	 * Método aceptarAltaDlgGrpDis.
	 * Sin acción.
	 */
	public void aceptarAltaDlgGrpDis(){	
	}

	/**
	 * Método aceptarModificarDlgGrpDis.
	 * Sin acción.
	 */
	public void aceptarModificarDlgGrpDis(){	
	}
	
	/**
	 * Método cerrarDlgManGrupDisp.
	 * Cerrará la ventana con los datos de detalle de un grupo determinado que el usuario haya anteriormente seleccionado.
	 */
	public void cerrarDlgManGrupDisp(){
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).DlgDetalle_cancelar();
	}
	
	/**
	 * Método ordenarTabla.
	 * Método que cuando se pulsa el botón ordenar de la tabla (ya sea mediante ratón o tecla) muestra el listado de campos por los que se puede ordenar.   
	 */
	public void ordenarTabla(){
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).ordenarTabla();
	}
	
	/**
	 * Método ordenarTablaAscCompDispTipOfe.
	 * Método que ordena de manera ascendente el modelo de grupos de compradores
	 * en función de la columna seleccionada.   
	 */
	public void ordenarTablaAscCompDispTipOfe(){
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).ordenarTablaAsc();
	}
	
	/**
	 * Método ordenarTablaDescCompDispTipOfe.
	 * Método que ordena de manera descendente el modelo de grupos de compradores
	 * en función de la columna seleccionada.   
	 */
	public void ordenarTablaDescCompDispTipOfe(){
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).ordenarTablaDesc();
	}
	
	/**
	 * Método aceptarModificacionesCompDispTipOfe.
	 * Método que cuando se pulsa aceptar en la ventana general del modelo de grupos de compradores 
	 * guarda las modificaciones realizadas.   
	 */
	public void aceptarModificacionesCompDispTipOfe(){
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).guardarModificaciones();
	}
	
	/**
	 * Método cancelarModificacionesCompDispTipOfe.
	 * Método que cuando se vuelve desde la ventana general del modelo de grupos de compradores sale de la misma.   
	 */
	public void cancelarModificacionesCompDispTipOfe(){
		((DelManComprDispTipOfeCan)misDelegados.get("DelManComprDispTipOfeCan")).salir();
	}
	
   /**
    * Método cargaPaneles.
    * Método de la clase que carga todos los paneles que se necesitan para la gestión de tipos de oferta y 
    * el mantenimiento de los grupos de compradores. 
    */
	private void cargaPaneles(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaPaneles");
		// A new map replaces any earlier one, so calling init() again does not keep panels from a
		// previous load.
		misPaneles = new HashMap();
		// Entries are copied from the delegate's panel map, so adding or removing entries in
		// misPaneles later does not change that map.
		misPaneles.putAll(DelManComprDispTipOfeCan.getPaneles());
	}
	
   /**
    * Método cargaDialogos.
    * Método de la clase que carga todos los diálogos que se necesitan para la gestión de tipos de oferta y 
    * el mantenimiento de los grupos de compradores. 
    */
	private void cargaDialogos(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaDialogos");
		// As with the panels, a fresh map is built on each call, so a repeated init() does not
		// keep old dialogs.
		misDialogos = new HashMap();
		misDialogos.putAll(DelManComprDispTipOfeCan.getDialogos());
	}
	
   /**
    * Método cargaDelegados.
    * Método de la clase que carga los delegados DelManComprDispTipOfeCan.  
    */
	private void cargaDelegados(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "cargaDelegados");
		// A new map and a new delegate are created on each call, so a repeated init() discards the
		// previous delegate and any state it held.
		misDelegados = new HashMap();
		// The key must match, character for character, the string every handler passes to
		// misDelegados.get. The map is untyped, which is why each handler casts the result.
		misDelegados.put("DelManComprDispTipOfeCan", new DelManComprDispTipOfeCan(this));
	}
}
