package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.obj.InfoSoli;

/**
 * Consultas de sondeos de la candiatura.
 * Esta clase es la que muestra las solicitudes encontradas a través de la búsqueda por criterios
 */
public class DelConsListaSondCan implements InterfaceSoli {

	/** sithinlet. */ 
	protected SiThinlet sithinlet = null;
	
	/** Solicitudes localizadas map. */
	protected Map lSolicitudesLocalizadas = null;
	
	/** Lista de solicitudes mostrada en la tabla. */
	protected List alSolicitudes = null;
	
	/**
	 * Instantiates a new del cons lista sond can.
	 *
	 * @param st 
	 */
	public DelConsListaSondCan(SiThinlet st) {
		this.sithinlet = st;
	}

	/**
	 * Guarda la lista de solicitudes localizadas, pinta la pantalla y rellena la tabla
	 * @param lSolicitudesLocalizadas, lista de solicitudes localizadas
	 */
	public void iniciaProceso(List lSolicitudesLocalizadas) {
		// The caller's list is kept as is and also stored under "alSolicitudes", so the
		// no-argument iniciaProceso can repaint the table when the user comes back to this screen.
		this.alSolicitudes = lSolicitudesLocalizadas;
		this.sithinlet.setIntercambio("alSolicitudes",this.alSolicitudes );
		// The screen comes from getPantalla(), so each subclass paints its own screen while
		// reusing the table name and sorting.
		sithinlet.formatearPantalla(getPantalla());
		this.sithinlet.rellenaTabla("AGR_SOLI_TABLA_LIST_SOL",this.alSolicitudes);
		// A fresh list is always shown sorted ascending on the column chosen in
		// CAM_CAN_LIST_SOL_ORD.
		this.ordenarTablaAsc();
	}
	
	/**
	 * Vuelve con una lista de solicitudes ya rellenada y pinta la tabla normalmente
	 */
	public void iniciaProceso() {
	
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "vuelvo con ", alSolicitudes);
			
		sithinlet.formatearPantalla(getPantalla());
		// Reads back the list stored by iniciaProceso(List) under "alSolicitudes", then sorts it
		// ascending again.
		this.sithinlet.rellenaTabla("AGR_SOLI_TABLA_LIST_SOL",(List) sithinlet.getCloneIntercambio("alSolicitudes"));
		this.ordenarTablaAsc();
	}
	
	/**
	 * Método que es llamada cuando el usuario pulsa sobre el botón Atrás de
	 * la pantalla de Listado de Solicitudes
	 */
	public void descartarBusqueda() {
		((DelConsParamSondCan) sithinlet
				.misDelegados.get("DelConsParamSondCan")).iniciaProceso();
	}

	/**
	 * Obtiene la solicitud seleccionada en la tabla
	 */
	public void seleccionarSolicitud() {
		
		InfoSoli oInfoSoli = null;
		oInfoSoli = this.obtenerElementoSeleccionadoTabla("AGR_SOLI_TABLA_LIST_SOL");
	}
	
	/**
	 * Método que será llamado en el caso de que el usuario decida ordenar el lista de 
	 * soliciudes con los valores : ascendente y descendente
	 */
	public void ordenarTablaAscDesc() {
		// Ids of the ascending and descending check boxes. Ascending wins if both are active, and
		// nothing is sorted if neither is.
		final String  chkAsc = "chk0_CAM_CAN_LIST_SOL_ORD";
		final String  chkDesc = "chk1_CAM_CAN_LIST_SOL_ORD";

		//Nos fijamos cual se activado
		if(this.sithinlet.activadoCheck(chkAsc)==true){
			this.ordenarTablaAsc();
		}else if(this.sithinlet.activadoCheck(chkDesc)==true){
			this.ordenarTablaDesc();
		}else
			return;
	}
	
	/**
	 * Método que es llamado en el caso de que el usuario haya seleccionado 
	 * ascendente 
	 */
	public void ordenarTablaAsc(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Estamos en ordenar ascendente");
		
		// The second argument is 0 here and 1 in ordenarTablaDesc. The sort column is the item
		// selected in CAM_CAN_LIST_SOL_ORD.
		this.sithinlet.ordenaTabla("AGR_SOLI_TABLA_LIST_SOL",0,(String) sithinlet.getElementoSeleccionado("CAM_CAN_LIST_SOL_ORD"));
		
	}
	
	/**
	 * Método que es llamado en el caso de que el usuario haya seleccionado 
	 * descendente 
	 */
	public void ordenarTablaDesc(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Estamos en ordenar descendente");
		this.sithinlet.ordenaTabla("AGR_SOLI_TABLA_LIST_SOL",1,(String) sithinlet.getElementoSeleccionado("CAM_CAN_LIST_SOL_ORD"));
	}
	
	/**
	 * Método que será llamado cuando el usuario pulse sobre buscar por solsec
	 */
	public void buscarPorSOLSEC(){
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "Estamos en buscar por solsec");
		//Recogemos el solsec
		String solsec = (String) this.sithinlet.recupera("CAM_SOL_SEC_BUSCA");
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El SOLSEC que buscamos es: ",solsec);
		HashMap soli=null;
		int num=0;
		//Si no se ha rellenado el campo solsec, retornamos directamente
		if (solsec == null){
			this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canlistsol", "MENSAJE_FALTA_SOLSEC_BUSCA"));
			return;
		}
		//Recogemos la tabla para luego comparar con los SOL_SEC
		List solis = this.sithinlet.recuperaTabla("AGR_SOLI_TABLA_LIST_SOL");
	
		/*Comparamos con todos los solsec y si se encuentra el buscado, lo marcaremos
		 * como seleccionado para despues pulsar sobre el botón seleccionar solicitud
		 */
		for(int i=0; i<solis.size(); i++){
		
			// Each row is a HashMap and is flagged in place, so the same row objects are sent back
			// to the table.
			soli = (HashMap) solis.get(i);
			
			String solSolSec = (String) soli.get("CAM_SOL_SEC");
			if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El solsec : ",solSolSec);
			//Comparamos los dos solsec, el teórico y el obtenido
			if(solSolSec.equals(solsec)){
				// Matches get "1" and every other row is reset to "0", so no flag is left over
				// from an earlier search. Duplicate SOL_SEC values are all flagged and counted.
				soli.put("SELECCIONADO", "1");
				num++;
			}else{
				soli.put("SELECCIONADO", "0");
			}
		}
		
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "El numero de can encontrados es: "+num);
		//Si el numero de solicitudes encontradas es 0, avisamos al usuario
		if(num==0){
			// When nothing matches, the flags have already been rewritten on the row maps but the
			// table is not refilled.
			this.sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canlistsol", "MENSAJE_NO_EXISTE_SOLSEC_BUSCA"));
			return;
		}
			
		// Refills the table so it sees the new SELECCIONADO values. Then it selects the rows whose
		// SELECCIONADO is "1" and shows the selected row.
		this.sithinlet.rellenaTabla("AGR_SOLI_TABLA_LIST_SOL", solis);
		ArrayList valorSelec = new ArrayList();
		valorSelec.add("1");
		this.sithinlet.seleccionarTabla("AGR_SOLI_TABLA_LIST_SOL", "SELECCIONADO", valorSelec);
		this.sithinlet.verElementoSeleccionado("AGR_SOLI_TABLA_LIST_SOL");
	}

	/**
	 * Subclasses override this. The popup texts in this class still read their labels from the
	 * "canlistsol" panel.
	 */
	public String getPantalla() {
		return "canlistsol";
	}
	
	/**
	 * devuelve map de pantallas
	 * @return
	 */
	public static Map getPaneles() {
		Map toReturn = new HashMap();
		// Maps the panel name to its path, "can/canlistsol". This is static, so subclasses hide it
		// rather than override it.
		toReturn.put("canlistsol", "can/canlistsol");		
		return toReturn;
	} 
	
	/**
	 * devuelve map de dialogos
	 * @return
	 */
	public static Map getDialogos() {
		// This screen registers no dialogs.
		Map toReturn = new HashMap();
		return toReturn;
	}

	private boolean validaDatos(InterfaceInfoProceso ip, HashMap datosPantalla) {
		return true;
	}
	
	/**
	 * Método que rellenará un objeto InfoSoli, con la información proporcionada por el usuario
	 * @param oInfoSoli, objeto que se rellanará
	 * @param hPantalla, map con los datos proporcionados por el usuario
	 */
	private void rellenaInfoSoli(InfoSoli oInfoSoli, HashMap hPantalla) {
		//al objeto, simplemente le añado el HashMap
		//al crearse con la información de la pantalla, 
		//todos los valores posibles estan dados de alta. Si no se ha rellenado el usuario,
		//estará a null
		oInfoSoli.putAll(hPantalla);
	}
	
	/**
	 * Método que guarda en un map, las solicitudes encontradas.
	 * El objetivo es mantener esta información a disposición de los distintos métodos que la necesiten
	 * @param lSolicitudesLocalizadas, lista de solicitudes que han sido localizadas a través de los criterios
	 */
	private void rellenarMapSolicitudesLocalizadas(List lSolicitudesLocalizadas){
		Map aux = new HashMap();
		Object key;
		for(int i=0; i<lSolicitudesLocalizadas.size(); i++){
			// Rows are keyed by CAM_SOL_SEC. If two rows share a key, the later row replaces the
			// earlier one.
			key = ((InfoSoli)lSolicitudesLocalizadas.get(i)).get("CAM_SOL_SEC");
			//lo añadimos el map, asociado al SOl_SEC
			aux.put(key, lSolicitudesLocalizadas.get(i));
		}
		this.lSolicitudesLocalizadas = aux;
	}
	
 
	/**
	 * Método que devuelve el objeto infoSoli seleccionado,
	 * @param strNombreTabla, el nombre de la tabla que contiene las solicitudes
	 * @return objeto infoSoli seleccionado
	 */
	protected InfoSoli obtenerElementoSeleccionadoTabla(String strNombreTabla) {
				
		InfoSoli fila = new InfoSoli();
		
		// Sacamos la info de la tabla
		Object tabla = this.sithinlet.find(strNombreTabla);
		
		//sacamos la solicitud seleccionada
		fila= (InfoSoli) this.sithinlet.getElementoSeleccionado(tabla);
	
		// Returns null when no row is selected. Callers test for null to show
		// MENSAJE_NO_SELECCION.
		if (fila == null) {
			return null;
		}
		
		return fila;
	}
	
	/**
	 * Método que devolverá el objeto infoSoli, correspondiente al SOL_SEC pasado por parametro, 
	 * si se encuentra en la lista de solicitudes.
	 * @param strKey, clave correspondiente al objeto buscado
	 * @return el objeto infoSoli buscado
	 */
	private InfoSoli obtenerInfoSoliBusqueda(String strKey) {
				
		// Null when no row has that SOL_SEC.
		InfoSoli fila = (InfoSoli)this.lSolicitudesLocalizadas.get(strKey);
		
		return fila;
	}
	
	
	/**
	 * Sacará el mensaje correspondiente del TablaValores en pantalla de 
	 * tipo informativo al usuario en vez de uno de error
	 */
	protected void verMensajeInformativo(String codigoMensaje){
		// The text comes from the ERRORES value table but is shown as a plain popup instead of an
		// error.
		String msgInformativo = this.sithinlet.getTablasValores().getElemento("ERRORES", codigoMensaje, "");
		this.sithinlet.verMsjEmergente(msgInformativo);
	}
}
