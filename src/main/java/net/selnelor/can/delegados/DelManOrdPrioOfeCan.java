/*
 * Drives the screen that maintains the ordering and prioritisation criteria of one offer, acting
 * as the handler for its panel and dialog buttons. An offer is first identified and looked up on
 * the server, which returns the saved criteria, the search configuration and the offer data. These
 * are kept in fields and painted onto the screen. When the configuration flag CAM_CTF_CTF_ORD_OFE
 * is "S" but no criteria came back, a dialog lets the user build them from the configuration
 * through cambiarKeys; when the flag is not "S", existing criteria open read-only. aceptar
 * validates the edited orders, dates and priority figures before sending everything back, and acc
 * records which add button opened the collective selection.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceCritOrde;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoColectivo;
import net.obj.InfoConfBusqueda;
import net.obj.InfoCritOrde;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * One instance holds the state of one editing session: the handlers below read and rewrite the
 * fields set by ejecutaConsulta, so they only work after a successful lookup.
 */
public class DelManOrdPrioOfeCan implements InterfaceAcciones,InterfaceCritOrde,InterfaceAuxCan,
CtesReglasGlobal,InterfaceGenericaEntidades,InterfacePersonaFisica, InterfaceCan, InterfaceOferta{

    
    /**
     * UI facade used for every panel read, dialog, message and server request; set once in the
     * constructor.
     */
    protected SiThinlet sithinlet = null;
    
    /**
     * Search configuration from slot 1 of the lookup response; supplies the defaults and
     * ACTSISTBLO for recuperaTipOfe and the form-of-request flag read when painting.
     */
    InfoConfBusqueda confBus=null;
    /**
     * Criteria being edited: slot 0 of the lookup response, or rebuilt empty by recuperaTipOfe;
     * aceptar merges the screen data into it before saving.
     */
    InfoCritOrde critOrde=null;
    /**
     * Offer data from slot 2 of the lookup response; it is the object sent on save, carrying
     * critOrde, and the one sent by reestablecer.
     */
    InfoOfe confOfe=null;
    /**
     * Identification panel values captured at lookup, repainted onto pnl1_AGR_IDEN_OFE.
     */
    HashMap oferta=null;
    /**
     * Which add button opened the collective selection, "anadirColOrd" or "anadirColPrio"; read by
     * finEnviarColOrdPrio and empty until one of them is pressed.
     */
    String acc=new String();
    String tipOfe=new String();
    /**
     * "S" means read-only: aceptar just closes and verPantManOrdPrioOfe disables the inputs; every
     * complete lookup first sets "N".
     */
    String modoConsulta=new String();
    /**
     * Starts empty, which leaves btn2 of the priority table visible; recuperaTipOfe sets "N" to
     * hide it.
     */
    String verBotonEliminar=new String();
    
    /** Almacena la lista de colectivos */
    ArrayList g_colOrd = new ArrayList();
    
    /**
     * Keeps the facade; every other field is filled by the lookup.
     */
    public DelManOrdPrioOfeCan(SiThinlet st){
        sithinlet = st;
    }
     
    /**
     * Button handler for the lookup: reads the identification panel and runs the lookup on it.
     */
    public void consultaOfe(){
    	if (Debug.isMensajeEnabled()){
    		Debug.mensaje(this, "<aceptar()");
    	}
    	
    	HashMap hPantalla = sithinlet.recuperaPanel("pnl0_AGR_OFE_IDE_OFE");
    	
    	ejecutaConsulta(hPantalla,"btnError");
    }
    
    /**
     * Looks up the offer given by its three identification fields and decides how the editing
     * screen opens. The response carries criteria, configuration and offer data in slots 0, 1 and
     * 2. The presence of the CAM_OCRO_OCO_ACT_BLQ key in the criteria is taken as the sign that
     * criteria are saved; when it is absent, the outcome depends on the configuration flag.
     */
    public void ejecutaConsulta(HashMap hPantalla, String btnError) {
    	if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Estamos en la consulta de Man. Ord. Prio para Oferta");
		}
    	
    	String codAut=(String)hPantalla.get("CAM_OFE_COD_AUT");
    	String anyo=(String)hPantalla.get("CAM_OFE_ANO_REG");
    	String numSec=(String)hPantalla.get("CAM_OFE_NUM_SEC");

    	// All three parts are needed; a missing one shows a message and nothing is sent, leaving
    	// the fields from any previous lookup as they were.
    	if ((codAut != null) && (anyo != null) && (numSec != null)){
    		// The whole panel map is kept so the identification can be repainted on the editing
    		// screen.
    		oferta = hPantalla;
    		modoConsulta = "N";
    	} else {
    		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe", "MENSAJE_ID_OFERTA_INCOMPLETO"));
    		
    		return;
    	}
    	
    	// Enviamos la peticion al servidor
		InfoProceso ip=new InfoProceso("CAN", "MANCRITORDPRIOOFE", "", "CLAVE_MANORDPRIOOFE",sithinlet.getTablasValores());
		ip.addDatos(hPantalla);

		ip=(InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Hemos vuelto del servidor");
		}
		// Any server message aborts before the fields below are assigned, so the screen is not
		// opened.
		InfoError mapaMsgErrores=ip.getMapaMsgErrores();
	    if(!mapaMsgErrores.isEmpty()){
	    	sithinlet.verBotonErrores("btnError", ip);
	    	sithinlet.verMsjError();
	    	return;
	    }

    	confOfe = (InfoOfe)ip.getDatos(2);
    	confBus =(InfoConfBusqueda)ip.getDatos(1);
    	// Only "S" selects the path where the offer may hold its own criteria; null or any other
    	// value takes the else branch.
    	String modOfe=(String)confBus.get("CAM_CTF_CTF_ORD_OFE");

    	if (Debug.isMensajeEnabled()){
    		Debug.mensaje(this, "CONFTIPOFE_INDICADOR_TIPOS_ORDENACION_PRIORIZACION_OFERTA=", modOfe);
    	}

    	critOrde=(InfoCritOrde)ip.getDatos(0);

    	if ((modOfe != null) && (modOfe.equals("S"))){
    		
			// No blocking key means nothing is saved for the offer; recuperaTipOfe and
			// noRecuperaTipOfe below both close this dialog.
			if (!critOrde.containsKey("CAM_OCRO_OCO_ACT_BLQ")) {
				sithinlet.abrirDialogo("dlgmsjtipofeonada");
				return;
			}
			// ahora nos metemos en el metodo de ver la pantalla
			verPantManOrdPrioOfe();

		} else {
			// la oferta solo tiene ordenacion general
			// si existe el orden de bloqueo asumimos que existe el
			// orden general
			if (!critOrde.containsKey("CAM_OCRO_OCO_ACT_BLQ")) {
				// Without saved criteria and without the flag there is nothing to show, so the
				// screen is not opened.
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MENSAJE_NO_SE_PUEDE"));
				// Como no puede tener ningun criterio de ordenacion
				// sale del acceso a la pantalla
			return;
			} else {
				// sacamos un mensaje de aviso de consulta
				
				StringBuffer mensajeFinal = new StringBuffer().append(sithinlet
						.getEtiquetaPanel("canofeconsuofe", "MENSAJE_MODO_CONSULTA_1")).append(
						"\n").append(sithinlet.getEtiquetaPanel("canofeconsuofe",
						"MENSAJE_MODO_CONSULTA_2"));
				String sbsb=mensajeFinal.toString();
				
				// The notice is two labels joined by a newline; verPantManOrdPrioOfe shows a
				// second notice from the editing screen's own labels once modoConsulta is "S".
				sithinlet.verMsjEmergente(sbsb);
				// Set before painting, because verPantManOrdPrioOfe reads it to disable the
				// inputs.
				modoConsulta = "S";
				
				verPantManOrdPrioOfe();

			}
		}
    	
    }

	/**
	 * Accepting the dialog shown when no criteria are saved: starts a fresh criteria map filled
	 * from the configuration defaults and opens the screen editable. Needs confBus from
	 * ejecutaConsulta, since both cambiarKeys and the ACTSISTBLO copy read it.
	 */
	public void recuperaTipOfe() {
		sithinlet.cerrarDialogo("dlgmsjtipofeonada");
		
		//metemos los datos comunes
		critOrde = new InfoCritOrde();
		
		// tb creamos los keys
		cambiarKeys();
		
		//ocultamos el boton de eliminar
		verBotonEliminar="N";
		
		// metemos el valor del check de sist bloq
		String param=(String)confBus.get("ACTSISTBLO");
    	// ACTSISTBLO is read again by verPantManOrdPrioOfe, where "0" disables the blocking
    	// checkbox and its order.
    	critOrde.put("ACTSISTBLO", param);
    	
		verPantManOrdPrioOfe();
	}

	/**
	 * Declining only closes the dialog; the editing screen is not opened.
	 */
	public void noRecuperaTipOfe() {
		sithinlet.cerrarDialogo("dlgmsjtipofeonada");

	}

	/**
	 * Clears the lookup screen.
	 */
	public void limpiarOfe() {
		sithinlet.formatearPantalla("canofeconsuofe");
	}

	/**
	 * Only asks for confirmation; reestablecer or noReestablecer then close the dialog.
	 */
	public void eliminarManOrdPrio() {
		sithinlet.abrirDialogo("dlgmsjreestablecerofe");
		
	}

	public void noReestablecer() {
		sithinlet.cerrarDialogo("dlgmsjreestablecerofe");
		
	}

	/**
	 * Sends the offer data under CLAVE_MANORDPRIOELI. On a server message the confirmation dialog
	 * and the frame stay open; on success both are closed.
	 */
	public void reestablecer() {
		// Enviamos la peticion
		InfoProceso ipTO=new InfoProceso("CAN", "MANCRITORDPRIOOFE", "", "CLAVE_MANORDPRIOELI",sithinlet.getTablasValores());
		ipTO.addDatos(confOfe);

		ipTO=(InfoProceso)sithinlet.procesarPeticion(ipTO, "Emparejamiento");
		InfoError mapaMsgErroresTO=ipTO.getMapaMsgErrores();
	    if(!mapaMsgErroresTO.isEmpty()){
	    	sithinlet.verBotonErrores("btnError", ipTO);
	    	sithinlet.verMsjError();
	    	return;
	    }
	    
	    //cerrar dlg
		sithinlet.cerrarDialogo("dlgmsjreestablecerofe");
		//salimos de la pantalla
		sithinlet.cerrarFrame();
	}

	
	/**
	 * Records the origin before loading the selection list, since finEnviarColOrdPrio branches on
	 * acc.
	 */
	public void anadirColOrd() {
		acc="anadirColOrd";
		verDlgSelecCol();
		
		
	}

	
	/**
	 * Removes the selected row from the table on screen only; no request is sent.
	 */
	public void eliminarColOrd() {
		sithinlet.borrarFilaTabla("AGR_OFER_CRIT_ORDE_COLE");
		
	}

	
	/**
	 * Unlike anadirColOrd, no list is fetched here; code lookups in darDescripcionColPrio use
	 * g_colOrd as last loaded.
	 */
	public void anadirColPrio() {
		
		acc="anadirColPrio";
		sithinlet.abrirDialogo("dlgseleccolprio");
		
	}

	
	/**
	 * Screen-only removal of the selected priority row.
	 */
	public void eliminarColPrio() {
		sithinlet.borrarFilaTabla("AGR_OFER_CRIT_ORDE_COLE_PRIO");
	}


	/**
	 * Validates the edited criteria and saves them. Checks run in order: each active criterion
	 * needs an order, orders must be distinct and neither 0 nor above 7, the date orders must be a
	 * single "1" or a distinct pair of 1 and 2, and an active priority needs a current collective,
	 * a percentage from 1 to 100 and a starting number. The first failure shows its message and
	 * returns without sending. Order strings are parsed with new Integer, so a non-numeric value
	 * throws NumberFormatException.
	 */
	public void aceptar() {
		// se procede a hacer el man ord prio de la oferta
		// primero comprobamos si estamos en modo de consulta,
		// en cuyo caso se cierra la ventana
		if(Debug.isMensajeEnabled()){
			Debug.mensaje(this, "Modo consulta = ", modoConsulta);
		}
		// Read-only mode saves nothing and just closes the frame.
		if (modoConsulta.equals("S")){
			cancelar();
			return;
		}
		// primero comprobamos que los campos obligatorios no estan en blanco
		
		//recuperamos las partes de la pantalla
		HashMap oferta = sithinlet.recuperaPanel("pnl1_AGR_IDEN_OFE");
		HashMap datosPantalla=sithinlet.recuperaPanel("pnl_DATOS_ORDENACION");
		
		// ahora iremos comprobando los datos panel por panel
		ArrayList orden=new ArrayList();

		// primero el bloqueo
		if (datosPantalla.get("CAM_OCRO_OCO_ACT_BLQ").equals("S")){
			String ordBlo=(String)datosPantalla.get("CAM_OCRO_OCO_BLQ");
			if (ordBlo == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
				return;
			}
			orden.add(ordBlo);
		}
		
		// ahora la ocupacion
		if (datosPantalla.get("CAM_OCRO_OCO_ACT_OCU").equals("S")){
			String ordOcu=(String)datosPantalla.get("CAM_OCRO_OCO_OCU");
			if (ordOcu == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
				return;
			}
			orden.add(ordOcu);
		}

		// ahora el idioma
		if (datosPantalla.get("CAM_OCRO_OCO_ACT_IDI").equals("S")){
			String ordIdi=(String)datosPantalla.get("CAM_OCRO_OCO_IDI");
			if (ordIdi == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
				return;
			}
			orden.add(ordIdi);
		}

		// ahora la geografia
		if (datosPantalla.get("CAM_OCRO_OCO_ACT_AMB_GEO").equals("S")){
			String ordGeo=(String)datosPantalla.get("CAM_OCRO_OCO_AMB_GEO");
			if (ordGeo == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
				return;
			}
			orden.add(ordGeo);
		}

		// ahora la Amb Bus
		if (datosPantalla.get("CAM_OCRO_OCO_ACT_AMB_BUS").equals("S")){
			String ordBus=(String)datosPantalla.get("CAM_OCRO_OCO_AMB_BUS");
			if (ordBus == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
				return;
			}
			orden.add(ordBus);
		}

		// ahora el forma de requerimiento del servicio es un solo campo
		if (datosPantalla.get("CAM_OCRO_OCO_ACT_FOR_REQ_SER").equals("S")){
			String ordFor=(String)datosPantalla.get("CAM_OCRO_OCO_FOR_REQ_SER");
			if (ordFor == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
				return;
			}
			orden.add(ordFor);
		}

		
		// ahora ver el tema de la tabla de colectivos
		
		if (datosPantalla.get("CAM_OCRO_OCO_ACT_COL").equals("S")){
			// primero ver que se ha metido algun colectivo vigente
			
			ArrayList listaCol=(ArrayList)sithinlet.recuperaTabla("AGR_OFER_CRIT_ORDE_COLE");
			String existeColVig="N";
			
			for (int i=0;i<listaCol.size();i++){
				InfoColectivo col=(InfoColectivo)listaCol.get(i);
				String estado=(String)col.get("CAM_ESTADO");
				if (((String)col.get("CAM_CAN_COP_VIG")).equals("S") && !estado.equals("2")){
					existeColVig="S";
					break;
				}
			}
			
			if (existeColVig.equals("N")){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_FALTA_COL_VIG"));
				return;
			}
			
			String ordCol=(String)datosPantalla.get("CAM_OCRO_OCO_COL");
			if (ordCol == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_NO_PUEDE_NULO"));
				return;
			}
			orden.add(ordCol);
		}
		
		// ahora realizamos la comprobacion de los valores de la ordenacion
		Integer iOrd;
		int intOrd;
		// Example: blocking "1", language "3", collective "3" fails at i=1 because
		// lastIndexOf("3") is 2, giving MSJ_ORDEN_NO_REPETIR; an order "8" fails the range test
		// first.
		for (int i=0;i<orden.size();i++){
			String ord=(String)orden.get(i);
			iOrd=new Integer(ord);
			intOrd=iOrd.intValue();
			if ((intOrd==0) || (intOrd>7)){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_1_6"));
				return;
			}
			if (i!=orden.lastIndexOf(ord)){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_NO_REPETIR"));
				return;
			}
		}

		// The list is reused for the date orders; any of the six date fields that is filled
		// counts.
		orden.clear();

		// ahora las fechas una a una
		if (datosPantalla.get("CAM_OCRO_OCO_FEC_SOL")!=null){
			orden.add(datosPantalla.get("CAM_OCRO_OCO_FEC_SOL"));
		}
		if (datosPantalla.get("CAM_OCRO_OCO_TIEM_DSM")!=null){
			orden.add(datosPantalla.get("CAM_OCRO_OCO_TIEM_DSM"));
		}
		if (datosPantalla.get("CAM_OCRO_OCO_PERM_DSM")!=null){
			orden.add(datosPantalla.get("CAM_OCRO_OCO_PERM_DSM"));
		}
		if (datosPantalla.get("CAM_OCRO_OCO_TIEM_CAND")!=null){
			orden.add(datosPantalla.get("CAM_OCRO_OCO_TIEM_CAND"));
		}
	
		if (datosPantalla.get("CAM_OCRO_OCO_FEC_INS")!=null){
			orden.add(datosPantalla.get("CAM_OCRO_OCO_FEC_INS"));
		}
		if (datosPantalla.get("CAM_OCRO_OCO_FEC_OFRE")!=null){
			orden.add(datosPantalla.get("CAM_OCRO_OCO_FEC_OFRE"));
		}

		// Cases: no date filled, or one filled with anything but "1", fails; one filled with "1"
		// passes; two must each be 1 or 2 and differ, so only the pair 1 and 2 passes; three or
		// more fail. Example: FEC_SOL "2" with FEC_INS "1" passes.
		if (((orden.size()==1) && (!((String)orden.get(0)).equals("1"))) || (orden.size()==0)){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_FECHAS_FALTA_1"));
			return;
		} else {
			if (orden.size()==2){
				for (int i=0;i<orden.size();i++){
					String ord=(String)orden.get(i);
					iOrd=new Integer(ord);
					intOrd=iOrd.intValue();
					if ((intOrd==0) || (intOrd>2)){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_FECHAS_1_2"));
						return;
					}
					if (i!=orden.lastIndexOf(ord)){
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_FECHAS_NO_REPETIR"));
						return;
					}
				}
			}
			if (orden.size()>2){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_ORDEN_FECHAS_SOLO_2"));
				return;
			}
		}

		
		// ahora los campos de la priorizacion
		
		HashMap datosPantallaPrio=sithinlet.recuperaPanel("pnl_DATOS_PRIORIZACION");
	
		// Priority by collective repeats the current-collective test on its own table and then
		// checks the percentage and starting number.
		if (datosPantallaPrio.get("CAM_OCRO_OCO_ACT_PRO_COL").equals("S")){
			// primero ver que se ha metido algun colectivo vigente
			
			ArrayList listaCol=(ArrayList)sithinlet.recuperaTabla("AGR_OFER_CRIT_ORDE_COLE_PRIO");
			String existeColVig="N";
			
			for (int i=0;i<listaCol.size();i++){
				HashMap col=(HashMap)listaCol.get(i);
				String estado=(String)col.get("CAM_ESTADO");
				if (((String)col.get("CAM_CAN_COP_VIG")).equals("S") && !estado.equals("2")){
					existeColVig="S";
					break;
				}
			}
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this, "existe colectivo vigente es: ", existeColVig);
			}
				
			if (existeColVig.equals("N")){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_FALTA_COL_VIG_PRIO"));
				return;
			}
			
			String porCol=(String)datosPantallaPrio.get("CAM_OCRO_OCO_PORC_COL");
			if (porCol == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_POR_COL_FALTA_INF"));
				return;
			} 
			Integer iPorCol=new Integer(porCol);
			// Bounds are inclusive: "1" and "100" pass, "0" and "101" fail.
			if ((iPorCol.intValue()>100) || (iPorCol.intValue()<1)){
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_POR_COL_FUERA_RANGO"));
				return;
			}
			
			// Only the presence of the starting number is checked, not its value.
			String numDem=(String)datosPantallaPrio.get("CAM_OCRO_OCO_NUM_INI_COL");
			if (numDem == null) {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_NUM_DEM_FALTA_INF"));
				return;
			}
		}	

		// si hemos pasado todas estas validaciones se procede al alta del MAN_ORD_PRIO
		
    	InfoProceso ip=new InfoProceso("CAN", "MANCRITORDPRIOOFE", "", "CLAVE_MANORDPRIOOFEALTA",sithinlet.getTablasValores());
    	// mandamos en el critOrde toda la info de la oferta
    	critOrde.putAll(oferta);
    	// y todos los datos que tenemos de la prio y la ordenacion
    	critOrde.putAll(datosPantalla);
    	// Applied last, so priority panel values win over any equal key from the ordering panel,
    	// the identification or the criteria from the lookup.
    	critOrde.putAll(datosPantallaPrio);
    	// The criteria travel inside the offer object, which is the only data added to the request
    	// keyed CLAVE_MANORDPRIOOFEALTA.
    	confOfe.setOrdenacion(critOrde);
		ip.addDatos(confOfe);

		ip=(InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"El critOrde modificado es: ", critOrde);
		}
		InfoError mapaMsgErrores=ip.getMapaMsgErrores();
	    // On server messages the frame stays open with the entered data; only success closes it.
	    if(!mapaMsgErrores.isEmpty()){
	    	sithinlet.verBotonErrores("btnError", ip);
	    	sithinlet.verMsjError();
	    	return;
	    }
	    sithinlet.cerrarFrame();
	}

	/**
	 * Also reached from aceptar in read-only mode.
	 */
	public void cancelar() {
		sithinlet.cerrarFrame();
	}

	
	/**
	 * Adds or replaces a priority collective from the priority dialog. A null, "0" or "00"
	 * priority is refused with the dialog still open. A row with the same code is removed first,
	 * so sending code A with priority 5 over an existing A with priority 3 leaves one A row, now
	 * last, with 5. The dialog's keys are renamed to the table's keys before the row is appended
	 * and the table refilled.
	 */
	public void enviarColPrio() {
		HashMap datosColPrio=sithinlet.recuperaPanel("pnl0_AGR_PRIORIT_ORDENACION");
		
		// necesitamos todos los datos de colectivo
		String prio=(String)datosColPrio.get("CAM_PRI_CCR_PRIO");
		String codCol=(String)datosColPrio.get("CAM_COC_COP_COD");
		
		if (prio==null || prio.equals("0") || prio.equals("00")){
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_PRIO_NULA_O_CERO"));
			return;
		}
		
		//cerramos el dialogo
		sithinlet.cerrarDialogo("dlgseleccolprio");
		
    	//se trata de recuperar el valor de la tabla de colectivos
		List colPrio=sithinlet.recuperaTabla("AGR_OFER_CRIT_ORDE_COLE_PRIO");
		
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"La lista de colectivos es: ",colPrio);
		}

		// si el codigo ya esta lo eliminamos
		for (int i=0; i<colPrio.size();i++){
			HashMap colectivo=(HashMap)colPrio.get(i);
			// A null code matches nothing, so nothing is removed.
			if (codCol!=null && codCol.equals(colectivo.get("CAM_OCROCP_COP_COD"))){
				// lo quitamos de la tabla
				colPrio.remove(i);
				break;
			}
		}

		// ahora cambiamos las claves del hashmap para que lo coja la tabla
		
		datosColPrio.remove("CAM_COC_COP_COD");
		datosColPrio.put("CAM_OCROCP_COP_COD",codCol);
		datosColPrio.remove("CAM_PRI_CCR_PRIO");
		datosColPrio.put("CAM_OCROCP_OCP_PRIO",prio);
		
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"El colectivo que a\u00f1adimos es: ", datosColPrio);
		}

		// y ahora solo queda meter en la tabla el objeto
		colPrio.add(datosColPrio);
		
		// y lo sacamos a la tabla
		sithinlet.rellenaTabla("AGR_OFER_CRIT_ORDE_COLE_PRIO", colPrio); 	
		
	}

	
	/**
	 * Only the first selected row is used; with nothing selected the dialog stays open and nothing
	 * changes.
	 */
	public void enviarColOrdPrio() {
		// recuperamos los datos de la tabla de seleccion
		
		List colSel=sithinlet.getElementosSeleccionados("AGR_COLECTIVOS_ORD_PRIO");		
		if (colSel.isEmpty()){
			return;
		}
		InfoColectivo cole=(InfoColectivo)colSel.get(0);
		
		// ahora hacemos lo que hariamos al pulsar intro
		finEnviarColOrdPrio(cole);
		
	}
	
	
	/**
	 * Finishes a collective selection, shared by the dialog button and the code lookup in
	 * darDescripcionColPrio. acc decides the target: the ordering table, where a code already
	 * present is not added again though the table is still refilled, or the pnl0_COLE_PRIO panel
	 * of the priority dialog. With any other acc value the dialog is only closed.
	 */
	private void finEnviarColOrdPrio(InfoColectivo cole){
		String codColSel=(String)cole.get("CAM_COC_COP_COD");
		
		// cerramos el dialogo
		sithinlet.cerrarDialogo("dlgseleccolordprio");	
		
			
		// recuperamos la tabla
		
		if (acc.equals("anadirColOrd")){
			List colOrd=sithinlet.recuperaTabla("AGR_OFER_CRIT_ORDE_COLE");
			// comprobamos que no exista ese colectivo
			String cambio="S";
			for (int i=0;i<colOrd.size();i++){
				InfoColectivo colectivo =(InfoColectivo)colOrd.get(i);
				// Existing rows are matched on the table key CAM_OCROC_COP_COD, while the
				// selection carries CAM_COC_COP_COD.
				if (codColSel.equals(colectivo.get("CAM_OCROC_COP_COD"))){
					cambio="N";
					break;
				}
			}
			
			// si no existe se mete en la tabla
			if (cambio.equals("S")){
				// cambiamos la clave del codigo por la que usa la tabla
				
				cole.remove("CAM_COC_COP_COD");
				cole.put("CAM_OCROC_COP_COD", codColSel);
				
				if (Debug.isMensajeEnabled()){
					Debug.mensaje(this,"El colectivo que a\u00f1adimos es: ", cole);
				}
				
				colOrd.add(cole);
			} 
			
			// rellenamos la tabla de nuevo
			sithinlet.rellenaTabla("AGR_OFER_CRIT_ORDE_COLE", colOrd);
		}
		if (acc.equals("anadirColPrio")){
			sithinlet.rellenaPanel("pnl0_COLE_PRIO", cole);					
		}
	}

	public void cancelarColOrdPrio() {
		sithinlet.cerrarDialogo("dlgseleccolordprio");		
	}

	public void cancelarColPrio() {
		sithinlet.cerrarDialogo("dlgseleccolprio");		
	}
	
	
	/**
	 * Fetches the selectable collectives under CLAVE_LISTACOLECTIVOS and opens the selection
	 * dialog with them. g_colOrd is emptied before the error check, so after a failure the dialog
	 * is not opened and code lookups find nothing.
	 */
	public void verDlgSelecCol() {
		InfoProceso ip=new InfoProceso("CAN", "MANCRITORDPRIOOFE", "", "CLAVE_LISTACOLECTIVOS",sithinlet.getTablasValores());

		ip=(InfoProceso)sithinlet.procesarPeticion(ip, "Emparejamiento");
		InfoError mapaMsgErrores=ip.getMapaMsgErrores();
		g_colOrd=new ArrayList();
	
	    if(!mapaMsgErrores.isEmpty()){
	    	sithinlet.verBotonErrores("btnError", ip);
	    	sithinlet.verMsjError();
	    	return;
	    } else {
	    	sithinlet.abrirDialogo("dlgseleccolordprio");
	    	g_colOrd=(ArrayList)ip.getDatos(0);
	    	if (Debug.isMensajeEnabled()){
	    		Debug.mensaje(this,"g_colOrd = ", g_colOrd);
	    	}
	    	sithinlet.rellenaTabla("AGR_COLECTIVOS_ORD_PRIO", g_colOrd);	    	

	    }		
	}

	
	/**
	 * Resolves a code typed in the priority dialog against g_colOrd. On a match the row is copied
	 * into a new InfoColectivo and passed to finEnviarColOrdPrio, which closes the selection
	 * dialog and applies it according to acc, and the name input gets CAM_COP_NOM. An unknown code
	 * shows a message and clears the code; an empty code clears the name.
	 */
	public void darDescripcionColPrio() {

		HashMap datosColPrio=sithinlet.recuperaPanel("pnl0_AGR_PRIORIT_ORDENACION");
		
		// necesitamos todos los datos de colectivo
		String codCol=(String)datosColPrio.get("CAM_COC_COP_COD");
		
		if (codCol!=null){			
			String desCol=new String();
			desCol=null;
			for (int i=0;i<g_colOrd.size();i++){
				HashMap colOrd_i=(HashMap)g_colOrd.get(i);
				String codCol_i=(String)colOrd_i.get("CAM_COC_COP_COD");
				if ((codCol_i!=null) && (codCol_i.equals(codCol))){
					desCol= (String)colOrd_i.get("CAM_COP_NOM");
					
					// si se encuentra el colectivo pasamos a meterlo
					// en la tabla directamente
										
					InfoColectivo cole=new InfoColectivo();
					cole.putAll(colOrd_i);
					// Aqui se llama a meter el colectivo en la tabla
					finEnviarColOrdPrio(cole);
					
					break;
				}
			}
			if (desCol!=null){
				// lo tenemos en la lista se rellena 
				sithinlet.rellenaInput("CAM_COP_NOM", desCol);
			} else {
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmanordprioofe", "MSJ_CODIGO_COL_NO_EXISTE"));
				sithinlet.rellenaInput("CAM_COC_COP_COD", null);	
			}
		} else {
			sithinlet.rellenaInput("CAM_COP_NOM", null);
		}		
	}

	
	/**
	 * The verCheck handlers share one rule: a null or "N" checkbox disables the matching order
	 * field and any other value enables it. Example: ticking blocking gives "S" and enables
	 * CAM_OCRO_OCO_BLQ.
	 */
	public void verCheckBloqueo() {
		String bloqueo=sithinlet.recuperaCheck("CAM_OCRO_OCO_ACT_BLQ");
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"El valor del check de bloqueo es: ", bloqueo);
		}
		
		if ((bloqueo==null) || (bloqueo.equals("N"))){
			sithinlet.desactivar("CAM_OCRO_OCO_BLQ");
		} else {
			sithinlet.activar("CAM_OCRO_OCO_BLQ");
		}	
	}

	
	/**
	 * Same rule for the occupation checkbox and its order.
	 */
	public void verCheckOcu() {
		String ocu=sithinlet.recuperaCheck("CAM_OCRO_OCO_ACT_OCU");
		
		if ((ocu==null) || (ocu.equals("N"))){
			sithinlet.desactivar("CAM_OCRO_OCO_OCU");
		} else {
			sithinlet.activar("CAM_OCRO_OCO_OCU");
		}			
	}

	
	public void verCheckIdioma() {
		String idioma=sithinlet.recuperaCheck("CAM_OCRO_OCO_ACT_IDI");
		if ((idioma==null) || (idioma.equals("N"))){
			sithinlet.desactivar("CAM_OCRO_OCO_IDI");
		} else {
			sithinlet.activar("CAM_OCRO_OCO_IDI");
		}				
	}

	
	public void verCheckGeo() {
		String geo=sithinlet.recuperaCheck("CAM_OCRO_OCO_ACT_AMB_GEO");
		if ((geo==null) || (geo.equals("N"))){
			sithinlet.desactivar("CAM_OCRO_OCO_AMB_GEO");
		} else {
			sithinlet.activar("CAM_OCRO_OCO_AMB_GEO");
		}				
		
	}

	
	public void verCheckBusqueda() {
		String busqueda=sithinlet.recuperaCheck("CAM_OCRO_OCO_ACT_AMB_BUS");
		if ((busqueda==null) || (busqueda.equals("N"))){
			sithinlet.desactivar("CAM_OCRO_OCO_AMB_BUS");
		} else {
			sithinlet.activar("CAM_OCRO_OCO_AMB_BUS");
		}				
		
		
	}

	
	public void verCheckCol() {
		String cole=sithinlet.recuperaCheck("CAM_OCRO_OCO_ACT_COL");
		
		if ((cole==null) || (cole.equals("N"))){
			sithinlet.desactivar("CAM_OCRO_OCO_COL");
		} else {
			sithinlet.activar("CAM_OCRO_OCO_COL");
		}			
	}

	public void verCheckForReq() {
		String cole=sithinlet.recuperaCheck("CAM_OCRO_OCO_ACT_FOR_REQ_SER");
		
		if ((cole==null) || (cole.equals("N"))){
			sithinlet.desactivar("CAM_OCRO_OCO_FOR_REQ_SER");
		} else {
			sithinlet.activar("CAM_OCRO_OCO_FOR_REQ_SER");
		}			
	
		
	}



	/**
	 * Besides enabling, the priority checkbox makes the percentage and starting number required or
	 * optional and shows or hides the priority table's add and remove buttons, matching what
	 * aceptar demands for the same checkbox.
	 */
	public void verCheckPrio() {
		String prio=sithinlet.recuperaCheck("CAM_OCRO_OCO_ACT_PRO_COL");
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"El prio es: ", prio);
		}
		if ((prio==null) || (prio.equals("N"))){
			sithinlet.desactivar("CAM_OCRO_OCO_NUM_INI_COL");
			sithinlet.opcional("CAM_OCRO_OCO_NUM_INI_COL");
			sithinlet.desactivar("CAM_OCRO_OCO_PORC_COL");
			sithinlet.opcional("CAM_OCRO_OCO_PORC_COL");
			sithinlet.ocultarComp("btn0_AGR_OFER_CRIT_ORDE_COLE_PRIO");
			sithinlet.ocultarComp("btn1_AGR_OFER_CRIT_ORDE_COLE_PRIO");
	
		} else {
			sithinlet.activar("CAM_OCRO_OCO_NUM_INI_COL");
			sithinlet.obligar("CAM_OCRO_OCO_NUM_INI_COL");
			sithinlet.activar("CAM_OCRO_OCO_PORC_COL");
			sithinlet.obligar("CAM_OCRO_OCO_PORC_COL");
			sithinlet.mostrarComp("btn0_AGR_OFER_CRIT_ORDE_COLE_PRIO");
			sithinlet.mostrarComp("btn1_AGR_OFER_CRIT_ORDE_COLE_PRIO");
	
		}
		
	}

	
	/**
	 * Repaints the editing screen from oferta, critOrde, confBus and confOfe, so it needs them set
	 * by ejecutaConsulta or recuperaTipOfe. The screen is cleared first, read-only mode then
	 * disables the inputs, the panels and tables are filled, and each order field is disabled when
	 * its checkbox value is null or "N". It ends by reloading g_colOrd through MANCRITORDPRIOGEN;
	 * a failure there shows the errors but leaves the screen open with an empty list.
	 */
	private void verPantManOrdPrioOfe(){
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"Estamos en pintar pantalla de Oferta");
		}

		
		// limpiamos todos los campos
		sithinlet.formatearPantalla("canmanordprioofe");
		
		// Inicializamos todos los checkBox con los valores S/N
		sithinlet.inicializaCheck("CAM_OCRO_OCO_ACT_BLQ","S", "N");
		// Checkboxes report "S" when ticked and "N" otherwise, the values every later test
		// compares against.
		sithinlet.inicializaCheck("CAM_OCRO_OCO_ACT_OCU","S", "N");
		sithinlet.inicializaCheck("CAM_OCRO_OCO_ACT_IDI","S", "N");
		sithinlet.inicializaCheck("CAM_OCRO_OCO_ACT_AMB_GEO","S", "N");
		sithinlet.inicializaCheck("CAM_OCRO_OCO_ACT_AMB_BUS","S", "N");
		sithinlet.inicializaCheck("CAM_OCRO_OCO_ACT_COL","S", "N");
		sithinlet.inicializaCheck("CAM_OCRO_OCO_ACT_PRO_COL","S", "N");
		sithinlet.inicializaCheck("CAM_OCRO_OCO_ACT_FOR_REQ_SER", "S", "N");
		
		// Read-only mode disables every checkbox and order field and hides the table buttons and
		// btn_cancelar; the tests further down still run after this block.
		if(modoConsulta.equals("S")){

			StringBuffer mensajeFinal = new StringBuffer().append(sithinlet
					.getEtiquetaPanel("canmanordprioofe", "MENSAJE_MODO_CONSULTA_1")).append(
					"\n").append(sithinlet.getEtiquetaPanel("canmanordprioofe",
					"MENSAJE_MODO_CONSULTA_2"));
			String sbsb=mensajeFinal.toString();
			
			sithinlet.verMsjEmergente(sbsb);
			//Dejamos inactivo todo
			sithinlet.desactivar("CAM_OCRO_OCO_ACT_BLQ");
			sithinlet.desactivar("CAM_OCRO_OCO_ACT_AMB_BUS");
			sithinlet.desactivar("CAM_OCRO_OCO_ACT_AMB_GEO");
			sithinlet.desactivar("CAM_OCRO_OCO_ACT_COL");
			sithinlet.desactivar("CAM_OCRO_OCO_ACT_IDI");
			sithinlet.desactivar("CAM_OCRO_OCO_ACT_OCU");
			sithinlet.desactivar("CAM_OCRO_OCO_BLQ");
			sithinlet.desactivar("CAM_OCRO_OCO_AMB_BUS");
			sithinlet.desactivar("CAM_OCRO_OCO_AMB_GEO");
			sithinlet.desactivar("CAM_OCRO_OCO_COL");
			sithinlet.desactivar("CAM_OCRO_OCO_IDI");
			sithinlet.desactivar("CAM_OCRO_OCO_OCU");
			sithinlet.desactivar("CAM_OCRO_OCO_FEC_INS");
			sithinlet.desactivar("CAM_OCRO_OCO_FEC_SOL");
			sithinlet.desactivar("CAM_OCRO_OCO_PERM_DSM");
			sithinlet.desactivar("CAM_OCRO_OCO_TIEM_CAND");
			sithinlet.desactivar("CAM_OCRO_OCO_TIEM_DSM");
			sithinlet.desactivar("CAM_OCRO_OCO_FEC_OFRE");
			sithinlet.desactivar("CAM_OCRO_OCO_FOR_REQ_SER");
			
			sithinlet.ocultarComp("btn0_AGR_OFER_CRIT_ORDE_COLE");
			sithinlet.ocultarComp("btn1_AGR_OFER_CRIT_ORDE_COLE");
			// el de ordenacion prioritaria
			sithinlet.desactivar("CAM_OCRO_OCO_ACT_PRO_COL");
			sithinlet.desactivar("CAM_OCRO_OCO_NUM_INI_COL");
			sithinlet.desactivar("CAM_OCRO_OCO_PORC_COL");
			sithinlet.ocultarComp("btn0_AGR_OFER_CRIT_ORDE_COLE_PRIO");
			sithinlet.ocultarComp("btn1_AGR_OFER_CRIT_ORDE_COLE_PRIO");
			
			sithinlet.ocultarComp("btn_cancelar");
			sithinlet.ocultarComp("btn2_AGR_OFER_CRIT_ORDE_COLE_PRIO");
			
		} 
		// Disabled in both modes.
		sithinlet.desactivar("CAM_CAN_ORD_ACT_FEC");
		sithinlet.desactivar("CAM_CTF_TIP_OFE_COD");
		

		// rellenamos todos los campos
		sithinlet.rellenaPanel("pnl1_AGR_IDEN_OFE", oferta);
		sithinlet.rellenaPanel("pnl_DAT_COMUNES", critOrde);
		sithinlet.rellenaPanel("pnl0_DAT_ORD", critOrde);
		
		// y actividades y demas para cada caso
		// el boton de eliminar si se permite el acceso
		if(verBotonEliminar.equals("N")){
			sithinlet.ocultarComp("btn2_AGR_OFER_CRIT_ORDE_COLE_PRIO");
		}
		// si ACTSISTBLO vale 0 se desactiva el bloqueo
		if (((String)critOrde.get("ACTSISTBLO")).equals("0")) {
			sithinlet.desactivar("CAM_OCRO_OCO_ACT_BLQ");
			sithinlet.desactivar("CAM_OCRO_OCO_BLQ");
		} else {
			if (critOrde.get("CAM_OCRO_OCO_ACT_BLQ")==null || critOrde.get("CAM_OCRO_OCO_ACT_BLQ").equals("N") ){
				sithinlet.desactivar("CAM_OCRO_OCO_BLQ");
			}
		}

		if (critOrde.get("CAM_OCRO_OCO_ACT_PRO_COL")==null || critOrde.get("CAM_OCRO_OCO_ACT_PRO_COL").equals("N")){
			sithinlet.desactivar("CAM_OCRO_OCO_NUM_INI_COL");
			sithinlet.opcional("CAM_OCRO_OCO_NUM_INI_COL");
			sithinlet.desactivar("CAM_OCRO_OCO_PORC_COL");
			sithinlet.opcional("CAM_OCRO_OCO_PORC_COL");
			sithinlet.ocultarComp("btn0_AGR_OFER_CRIT_ORDE_COLE_PRIO");
			sithinlet.ocultarComp("btn1_AGR_OFER_CRIT_ORDE_COLE_PRIO");
		}
		if (critOrde.get("CAM_OCRO_OCO_ACT_OCU")==null || critOrde.get("CAM_OCRO_OCO_ACT_OCU").equals("N") ){
			sithinlet.desactivar("CAM_OCRO_OCO_OCU");
		}
		if (critOrde.get("CAM_OCRO_OCO_ACT_IDI")==null || critOrde.get("CAM_OCRO_OCO_ACT_IDI").equals("N")){
			sithinlet.desactivar("CAM_OCRO_OCO_IDI");
		}
		if (critOrde.get("CAM_OCRO_OCO_ACT_AMB_GEO")==null || critOrde.get("CAM_OCRO_OCO_ACT_AMB_GEO").equals("N")){
			sithinlet.desactivar("CAM_OCRO_OCO_AMB_GEO");
		}
		if (critOrde.get("CAM_OCRO_OCO_ACT_AMB_BUS")==null || critOrde.get("CAM_OCRO_OCO_ACT_AMB_BUS").equals("N")){
			sithinlet.desactivar("CAM_OCRO_OCO_AMB_BUS");
		}
		if (critOrde.get("CAM_OCRO_OCO_ACT_COL")==null || critOrde.get("CAM_OCRO_OCO_ACT_COL").equals("N")){
			sithinlet.desactivar("CAM_OCRO_OCO_COL");
		}
		// This flag is read from confBus, not from critOrde like the checks above.
		if (confBus.get("CAM_OCRO_OCO_ACT_FOR_REQ_SER")==null || confBus.get("CAM_OCRO_OCO_ACT_FOR_REQ_SER").equals("N")){
			sithinlet.desactivar("CAM_OCRO_OCO_FOR_REQ_SER");
		}
	
		// si es una oferta ordinaria se activa el check de forma de requerimiento
		if (((String)confOfe.get("CAM_OFE_TIP_OFE")).equals("O")){
			sithinlet.activar("CAM_OCRO_OCO_ACT_FOR_REQ_SER"); 
		}

		sithinlet.rellenaPanel("pnl_FEC", critOrde);
		
		// Collective tables come from the lists critOrde exposes for ordering and priority.
		ArrayList colOrd=(ArrayList)critOrde.getColectivosOrdenacion();
		sithinlet.rellenaTabla("AGR_OFER_CRIT_ORDE_COLE", colOrd);
		
		sithinlet.rellenaPanel("pnl0_DAT_PRI", critOrde);
		sithinlet.rellenaPanel("pnl_DAT_PAR_PRI", critOrde);

		ArrayList colPrio=(ArrayList)critOrde.getColectivosPriorizacion();
		sithinlet.rellenaTabla("AGR_OFER_CRIT_ORDE_COLE_PRIO", colPrio);
		
		// tambien hay que traer los colectivos seleccionables
		// aprovechando el init de MAN_ORD_PRIO_GEN
		
		InfoProceso ip2 = new InfoProceso("CAN",
				"MANCRITORDPRIOGEN", "",
				"CLAVE_LISTACOLECTIVOS", sithinlet.getTablasValores());

		ip2 = (InfoProceso) sithinlet.procesarPeticion(ip2, "Emparejamiento");
		InfoError mapaMsgErrores2 = ip2.getMapaMsgErrores();
		// Emptied before the error check, so a failed load leaves no stale codes for
		// darDescripcionColPrio.
		g_colOrd=new ArrayList();

		if (!mapaMsgErrores2.isEmpty()) {
			sithinlet.verBotonErrores("btnError", ip2);
			sithinlet.verMsjError();
		} else {
			g_colOrd=(ArrayList)ip2.getDatos(0);
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this, "g_colOrd en el init = ", g_colOrd);
			}
		}
	}

	
	/**
	 * Builds the criteria from the search configuration: each CAM_ORD_ORD value is copied under
	 * its CAM_OCRO_OCO key, so a key absent from the configuration yields a null entry. The two
	 * collective lists are then stored under the table names, each row gaining the table's code
	 * key, and for priority its priority key, next to the original ones.
	 */
	private void cambiarKeys(){
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"El confbus es: ",confBus);
		}
		// pasamos los datos de la configuracion a las claves del criterio
		cambiarKey("CAM_ORD_ORD_ACT_AMB_BUS", "CAM_OCRO_OCO_ACT_AMB_BUS");
		cambiarKey("CAM_ORD_ORD_ACT_AMB_GEO", "CAM_OCRO_OCO_ACT_AMB_GEO");
		cambiarKey("CAM_ORD_ORD_ACT_BLQ", "CAM_OCRO_OCO_ACT_BLQ");
		cambiarKey("CAM_ORD_ORD_ACT_COL", "CAM_OCRO_OCO_ACT_COL");
		cambiarKey("CAM_ORD_ORD_ACT_IDI", "CAM_OCRO_OCO_ACT_IDI");
		cambiarKey("CAM_ORD_ORD_ACT_AMB_GEO", "CAM_OCRO_OCO_ACT_AMB_GEO");
		cambiarKey("CAM_ORD_ORD_ACT_OCU", "CAM_OCRO_OCO_ACT_OCU");
		cambiarKey("CAM_ORD_ORD_ACT_PRO_COL", "CAM_OCRO_OCO_ACT_PRO_COL");
		cambiarKey("CAM_ORD_ORD_AMB_BUS", "CAM_OCRO_OCO_AMB_BUS");
		cambiarKey("CAM_ORD_ORD_AMB_GEO", "CAM_OCRO_OCO_AMB_GEO");
		cambiarKey("CAM_ORD_ORD_BLQ", "CAM_OCRO_OCO_BLQ");
		cambiarKey("CAM_ORD_ORD_COL", "CAM_OCRO_OCO_COL");
		cambiarKey("CAM_ORD_ORD_IDI", "CAM_OCRO_OCO_IDI");
		cambiarKey("CAM_ORD_ORD_FEC_INS", "CAM_OCRO_OCO_FEC_INS");
		cambiarKey("CAM_ORD_ORD_FEC_SOL", "CAM_OCRO_OCO_FEC_SOL");
		cambiarKey("CAM_ORD_ORD_NUM_INI_COL", "CAM_OCRO_OCO_NUM_INI_COL");
		cambiarKey("CAM_ORD_ORD_OCU", "CAM_OCRO_OCO_OCU");
		cambiarKey("CAM_ORD_ORD_PERM_DSM", "CAM_OCRO_OCO_PERM_DSM");
		cambiarKey("CAM_ORD_ORD_PORC_COL", "CAM_OCRO_OCO_PORC_COL");
		cambiarKey("CAM_ORD_ORD_TIEM_CAND", "CAM_OCRO_OCO_TIEM_CAND");
		cambiarKey("CAM_ORD_ORD_TIEM_DSM", "CAM_OCRO_OCO_TIEM_DSM");
		cambiarKey("CAM_ORD_ORD_FEC_OFRE", "CAM_OCRO_OCO_FEC_OFRE");
	

		// ahora meter la tabla de colectivos
		List colOrde = (List)confBus.get("AGR_COLECTIVOS_ORDENACION");
		HashMap cole;
		// Rows are edited in place and the same list is stored, so the ordering table finds
		// CAM_OCROC_COP_COD on every row.
		for(int i=0; i<colOrde.size();i++){
			cole=(HashMap)colOrde.get(i);
			String codigo=(String)cole.get("CAM_COC_COP_COD");
			cole.put("CAM_OCROC_COP_COD",codigo);
		}
		critOrde.put("AGR_OFER_CRIT_ORDE_COLE",colOrde);
		
		// Priority rows take their code from CAM_PRI_COP_COD, whereas the dialog path in
		// enviarColPrio reads CAM_COC_COP_COD.
		List colPrio = (List)confBus.get("AGR_PRIORIT_ORDENACION");
		for(int i=0; i<colPrio.size();i++){
			cole=(HashMap)colPrio.get(i);
			String codigo=(String)cole.get("CAM_PRI_COP_COD");
			cole.put("CAM_OCROCP_COP_COD",codigo);
			String prioridad=(String)cole.get("CAM_PRI_CCR_PRIO");
			cole.put("CAM_OCROCP_OCP_PRIO",prioridad);
		}
		critOrde.put("AGR_OFER_CRIT_ORDE_COLE_PRIO",colPrio);	
		
			if (Debug.isMensajeEnabled()){
				Debug.mensaje(this,"El critOrde es: ",critOrde);
			}
	}

	
	/**
	 * Copies one value without checking; a missing key stores null, which the painting tests treat
	 * as unchecked.
	 */
	private void cambiarKey(String keyConfBus, String keyCritOrde){
		String valor=(String)confBus.get(keyConfBus);
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"keyConfBus = ",keyConfBus);
		}
		if (Debug.isMensajeEnabled()){
			Debug.mensaje(this,"valor =  ",valor);
		}
		// le ponemos la key como nos interesa a nosotros
		critOrde.put(keyCritOrde,valor);
	}
	
    /**
     * Maps each panel name used in this class to its resource path; being static it can be read
     * before any instance exists.
     */
    public static Map getPaneles() {
        Map toReturn = new HashMap();
        toReturn.put("canofeconsuofe", "can/canofeconsuofe");
        toReturn.put("canmanordprioofe", "can/canmanordprioofe");

        return toReturn;
    }

    /**
     * Same for the four dialogs opened and closed by the handlers above.
     */
    public static Map getDialogos() {
        Map toReturn = new HashMap();
        toReturn.put("dlgseleccolordprio", "can/dialogos/dlgseleccolordprio");
        toReturn.put("dlgmsjtipofeonada", "can/dialogos/dlgmsjtipofeonada"); 
        toReturn.put("dlgseleccolprio", "can/dialogos/dlgseleccolprio"); 
		toReturn.put("dlgmsjreestablecerofe", "can/dialogos/dlgmsjreestablecerofe");    
        
        return toReturn;
    }    
	
	
}
