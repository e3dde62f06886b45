package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceGruposDisponibilidad;
import net.obj.InfoConfBusqueda;
import net.obj.InfoError;
import net.obj.InfoGruposDisponibilidad;
import net.obj.InfoProceso;
import net.util.DeepClone;
import net.util.can.UtilCandidatos;

/**
 * Screen delegate for the general availability-group configuration by offer type. The server call
 * made when the screen starts stores a case code in g_caso, and that code decides what filtering
 * and saving may do. g_gdiIdsTipOfe tracks group ids as the user adds and removes them.
 * g_gdiIdsTipOfeOri keeps the ids as loaded, so saving can tell stored groups from new ones.
 */
public class DelManComprDispGenCan implements InterfaceAcciones, InterfaceAuxCan, InterfaceGruposDisponibilidad{

/******************************************
 * Comienzo de declaracion de variables.  *
 ******************************************/

	//Componente principal sobre el que se trabaja.
	SiThinlet sithinlet;
	//Guardamos aqui el caso devuelto en el proceso de inicializacion.
	String g_caso;
	//Aqui guardamos el objeto devuelto por el objeto de negocio CANMAN (tipo hashmap):
	InfoConfBusqueda g_icb_general;
	//aqui vamos a guardar todos los tipos de oferta para los cuales existen configuraciones de disponibilidad del cliente:
	ArrayList g_gdiIdsTipOfe = new ArrayList();
	//aqui vamos a guardar lo que cargamos de BBDD de los tipos de oferta para los cuales existen configuraciones de disponibilidad del cliente:
	ArrayList g_gdiIdsTipOfeOri = new ArrayList();
	//para guardar si tenemos los datos cargados o no. Valores posibles "S" o null
	String g_sGdiIdsTipOfe;
	//aqui guardo el cf_sec
	String g_CtfSec;
	//Aqui guardaremos grupos, codigos... cuando arranque un dialogo y tengamos que hacer varias llamadas a otro.
	ArrayList msjsEncadenados = new ArrayList();
	//Para guardar las filas seleccionadas de las tablas:
	HashMap g_mgruSel = new HashMap();
	//Para guardar el dialogo actual de DetalleTablaGrupo.
	String g_dialogoDetalle = new String();
	//Indica si la ultima actualizacion de la configuracion de tipo de oferta no se ha completado.
	boolean g_errorConf;
	
	
/******************************************
 * Fin de declaracion de variables.       *
 ******************************************/	
	
	public DelManComprDispGenCan(SiThinlet elThin) {
		this.sithinlet = elThin;	
		g_caso = new String();
		
	}

	/**
	 * Prepares both checks, then asks the server for the case. That call may close the frame
	 * before the user sees it.
	 */
	public void init(){
		//Inicializamos todas las llamadas necesarias:
		sithinlet.inicializaCheck("CAM_CTF_CTF_DISP_TIP_OFE","S","N");
		sithinlet.inicializaCheck("CAM_CTF_CTF_DISP_OFE","S","N");
		tipofe_aceptar();
	}
	
	private void tipofe_aceptar(){
		try{
			//lanzamos el proceso para que nos diga para que combo o campo tenemos que rellenar con el valor del tipo de oferta:
			InfoProceso ipEx = new InfoProceso("CAN","MANCOMPRDISPGEN","","CLAVE_EXISTE_COMPDISPGRAL",sithinlet.getTablasValores());
			ipEx.addDatos(null);
			//realizamos el proceso
			ipEx = (InfoProceso)sithinlet.procesarPeticion(ipEx, "Emparejamiento");
			
			//Comprobamos que no hay ningun mensaje de error:
			InfoError mapaMsgErrores = ipEx.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()){
				sithinlet.verBotonErrores("btnError",ipEx);
				sithinlet.verMsjError();
				return;
			}
			
			//Este mensaje devuelve 3 arrayList:
			//1 mensaje
			//2 el caso
			//3 objeto InfoConfBusqueda
			List listDatos = ipEx.getDatos();
			// Index 0 is read as the case string and index 2 as the configuration. Index 1 is not
			// used here.
			g_caso = (String)listDatos.get(0);			 					
			g_icb_general = (InfoConfBusqueda)listDatos.get(2);
			
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"g_caso=",g_caso);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"g_icb_general=",g_icb_general);
			
			//identificacion de caso para saber si se muestra un mensaje en pantalla o no:
			if (g_caso == null){
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
				sithinlet.cerrarFrame();
				return;
			}
			if (g_caso.equals("CASOCDIS_SIN_CONFGRAL")){
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_NO_CONFGRAL"));
				sithinlet.cerrarFrame();
				return; 
			}
			//si el parametro de caso es correcto comprobamos que esta consiguiendo los valores de los campos CAM_CTF_CTF_DISP_TIP_OFE o CAM_CTF_CTF_DISP_OFE
			if (g_icb_general==null){
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_NO_CONFGRAL"));
				sithinlet.cerrarFrame();
				return;
			}
			//es un error de datos
			if (g_caso.equals("CASOCDISTIPOFE_INDNO_VACIO") || g_caso.equals("CASOCDISTIPOFE_INDSI_VACIO")){
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_NO_CONFTIPOGRAL"));
				return;
			}
			
			//rellenamos el check correcto en funcion del caso
			sithinlet.rellenaCheck("CAM_CTF_CTF_DISP_OFE",(String)g_icb_general.get("CAM_CTF_CTF_DISP_OFE") );
			sithinlet.rellenaCheck("CAM_CTF_CTF_DISP_TIP_OFE",(String)g_icb_general.get("CAM_CTF_CTF_DISP_TIP_OFE") );
			
			//inicializamos (borramos) el contenido del campo tipo de oferta del panel de filtroS:
			sithinlet.rellenaInput("CAM_CTF_TIP_OFE_COD",null);
			
			//vamos a pasar los valores que estan mal configurados
			if (g_caso.equals("CASOCDISTIPOFE_INDNO_GRPIDNULO")){
				g_caso = "CASOCDISTIPOFE_INDSI_GRPIDNULO";
			}
			if (g_caso.equals("CASOCDISTIPOFE_INDNO_GRPTIPOFE")){
				g_caso = "CASOCDISTIPOFE_INDSI_GRPTIPOFE";
			} 
			if (g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO")){
				//existe la configuracion a nivel de tipo de oferta:
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_GRU_ESPECIAL"));
			}
			
		}catch (Exception e) {
			// Any failure, including a response list shorter than three elements, ends here with
			// the generic message, and the screen stays open.
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
		}
	}
	
	
	
	/*panelFiltrar */
	
	public void panelFiltrar_aceptar(){	
		
		if (sithinlet.validaCaducados("pnl0_GRUP_DISP")){
			try {
				
				//comprobamos el estado por el que han venido el formulario es correcto, si no dejamos editar.
				if (g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO"))
				{
					//el valor de la conf general de tipo ofe debe ser N
					sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_GRU_ESPECIAL"));
					return;
				}
				
				//recuperamos los datos del panel de filtrado
				Map panelCritCons = sithinlet.recuperaPanel("pnl0_GRUP_DISP");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"panelCritCons=",panelCritCons);
				
				//validamos fechas
				int validaFec = new UtilCandidatos().validaFechasFiltrado((String)panelCritCons.get("CAM_COM_DIS_FEC_INI_DES"),(String)panelCritCons.get("CAM_COM_DIS_FEC_INI_HAS"),	
							(String)panelCritCons.get("CAM_COM_DIS_FEC_FIN_DES"),(String)panelCritCons.get("CAM_COM_DIS_FEC_FIN_HAS"));
				// A non-zero result picks the label by suffix. For example, 2 shows
				// MENSAJE_FEC_FILTRADO_2.
				if (validaFec != 0){
					sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_FEC_FILTRADO_"+validaFec));
					return;
				}
				
				//lanzamos el proceso de consulta
				InfoProceso ipCons = new InfoProceso("CAN","MANCOMPRDISPGEN","","CLAVE_CONSULTA_COMPDISPTIPOFE",sithinlet.getTablasValores());
				//como primer elemento de la lista la hashmap con los criterios de busqueda
				ipCons.addDatos(panelCritCons);
				ipCons.addDatos(null);
				
				//realizamos el proceso
				ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons, "Emparejamiento");
									
				//ahora comprobamos que no hay ningun error por si acaso hubiera habido una issue.
				InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
				if (!mapaMsgErrores.isEmpty()){
					sithinlet.verBotonErrores("btnError",ipCons);
					sithinlet.verMsjError();
					return;
				}
				
				//Este mensaje devuelve 3 arrayList:
				//1 objeto InfoConfBusqueda (en forma de hashmap)
				//2 lista con ID_CF_TIP_OFE  -  grupo de disponibilidad
				//3 lista con grupos de Disponibilidad
				List listDatos = ipCons.getDatos();
				
				//Cargamos los datos en el formulario 
				//cargamos el configuracion para saber después que valores de configuracion tenemos
				InfoConfBusqueda icbCons = new InfoConfBusqueda();
				icbCons = (InfoConfBusqueda)listDatos.get(0);
				// The id list is stored and marked as loaded before the configuration null check
				// below. A null configuration still leaves the list loaded, and anyadir will not
				// query again.
				g_gdiIdsTipOfe = (ArrayList)listDatos.get(1);
				
				//guardamos por duplicado esta lista porque puede ser que cuando se pase aceptar se hayan borrado elementos, de esta forma al hacer la nueva lista podemos saber si es una ID que existia en BBDD o es una nueva, machacarlo todo es peeeeesimo.
				g_gdiIdsTipOfeOri = (ArrayList)DeepClone.clone(g_gdiIdsTipOfe);
				g_sGdiIdsTipOfe = "S";
				
				if (icbCons == null){
					//Error de datos
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"NO CONF TIPOFE");
					sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
					return;
				}
				
				// This replaces the start-up configuration with the filtered one, so
				// actualizarConfTipoOfer later sends this map to the server.
				g_icb_general = (InfoConfBusqueda)listDatos.get(0);
				
				//en la posicion3 tenemos los GRUPOS DE DISPONIBILIDAD. Si no hay ningun valor nos estan devolviendo un null.
				List listGruDis = (List)icbCons.getGrupDisp();
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El listGruDis: ",listGruDis);
				
				String valorIndCompDispOfe = (String)icbCons.get("CAM_CTF_CTF_DISP_OFE");
				String valorIndCompDispTipOfe = (String)icbCons.get("CAM_CTF_CTF_DISP_TIP_OFE");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valorIndCompDispTipOfe:",valorIndCompDispTipOfe);
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valorIndCompDispOfe:",valorIndCompDispOfe);
				// The cf_sec read here is overwritten by actualizarConfTipoOfer before any insert
				// is sent.
				g_CtfSec = (String)icbCons.get("CAM_CTF_CTF_SEC");
				
				if (listGruDis.isEmpty()) {
					//si listGruDis esta vacio no hay grupos de disponibilidad
					sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_NO_GRU"));
					sithinlet.rellenaTabla("AGR_INT_GRU_DIS", null);
					
				}else {
					// This marks vigencia on the same maps in place. formatearParaTablaPpal then
					// returns a new list that holds those same maps.
					ponerVigencias(listGruDis);
					
					listGruDis = formatearParaTablaPpal(listGruDis);
					//cargamos la tabla principal con el listado de grupos de disponibilidad.
					sithinlet.rellenaTabla("AGR_INT_GRU_DIS",listGruDis);
					//ordenamos la tabla asc por grupo de disponibilidad
					sithinlet.ordenaTabla("AGR_INT_GRU_DIS",0, "CAM_INT_GRU_DIS");
					//ponemos los checks correctos
					sithinlet.rellenaCheck("CAM_CTF_CTF_DISP_TIP_OFE",valorIndCompDispTipOfe );
					sithinlet.rellenaCheck("CAM_CTF_CTF_DISP_OFE",valorIndCompDispOfe );
					
					//mostramos los datos encontrados en el formulario
					if (sithinlet.validaCaducados("pnl0_DATOS",false)) return;
				}
				
			}catch (Exception e) {
				if (Debug.isErrorEnabled()) Debug.error(this,e);
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
			}	
		}
	}
	
	public void panelFiltrar_limpiar(){
		//borramos el formulario
		sithinlet.limpiar("pnl0_GRUP_DISP");
	}
	
	/*Fin panelFiltrar */
	
	
	/*verDetalle */
	
	public void verDetalle(){
		try {
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"entro en verDetalle()");
			//recuperamos el elemento seleccionado de la tabla
			List lgruSel = sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
			//si hay algo seleccionado
			if (lgruSel!=null && lgruSel.size()==1){
				//si es solo 1:
				HashMap infoGru=(HashMap)lgruSel.get(0);
				//lanzamos el dialogo
				sithinlet.abrirDialogo("dlgagrgrpdis");
				
				//En funcion del grupo demografico vamos a cambiar el origen de dato de: CAM_INT_COD
				String grupDem = (String)infoGru.get("CAM_INT_GRU_DEM");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"grupDem",grupDem);
				// Only codes 2, 3 and 5 change the source of CAM_INT_COD. Any other code keeps the
				// source set last.
				if (grupDem.equals("2")){
					//FUENTE DE DATO "DISCAPAC"
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"DISCAPAC");
					sithinlet.cambiarOrigenDato("CAM_INT_COD", "DISCAPAC");
				}
				if (grupDem.equals("3")){
					//FUENTE "TBXCPAIS"
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"TBXCPAIS");
					sithinlet.cambiarOrigenDato("CAM_INT_COD", "TBXCPAIS");
				}
				if (grupDem.equals("5")){
					//FUENTE "DISESPDE"
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"DISESPDE");
					sithinlet.cambiarOrigenDato("CAM_INT_COD", "DISESPDE");
				}
				
				
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"infoGru=",infoGru);
				//rellenamos el dialogo del panel de agregacion de grupos
				sithinlet.rellenaPanel("pnl0_AGR_GRP_DIS",infoGru);
				//SE PONE OPCIONAL PARA QUE NO SALGA EL BORDE ROJO
				//Ponemos todos los campos en opcionales
				sithinlet.opcional("CAM_INT_GRU_DIS");
				sithinlet.opcional("txf0_CAM_INT_GRU_DEM");
				sithinlet.opcional("CAM_INT_GRU_DEM");
				sithinlet.opcional("CAM_INT_COD");
				sithinlet.opcional("CAM_INT_FEC_INI_VIG_GRU_DIS");
				sithinlet.opcional("CAM_INT_FEC_FIN_VIG_GRU_DIS");
				sithinlet.opcional("CAM_INT_DES_GRU_DIS");
				//deshabilitamos todos los campos y anyadimos el estilo.
				sithinlet.desactivar("CAM_INT_GRU_DIS");
				sithinlet.desactivar("txt0_CAM_INT_GRU_DEM");
				sithinlet.desactivar("CAM_INT_GRU_DEM");
				sithinlet.desactivar("CAM_INT_COD");
				//ocultamos el boton de codigo del dialogo, no se puede modificar:
				sithinlet.ocultarComp("btn0_CAM_INT_COD");
				
				
				sithinlet.desactivar("CAM_INT_FEC_INI_VIG_GRU_DIS");
				sithinlet.desactivar("CAM_INT_FEC_FIN_VIG_GRU_DIS");
				sithinlet.desactivar("CAM_INT_DES_GRU_DIS");
			}
			
			if (lgruSel!=null && lgruSel.size()>1){
				//el usuario quiere ver mas de un registro, no permitido, solo 1:
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_SEL_SOLO_UN_GRU"));
			}
			
			// A null selection matches none of the three branches, so nothing is shown.
			if (lgruSel!=null && lgruSel.size()==0){
				//El usuario quiere ver un registro pero no ha seleccionado nada
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_SEL_UN_GRU"));
			}
			
			
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
		}	
	}
	
	public void DlgDetalle_cancelar(){
		//cerramos el dialogo
		sithinlet.cerrarDialogo("dlgagrgrpdis");
	}
	
	/*Fin verDetalle */
	

	/*eliminar */
	public void eliminar() {
		try {
			//cogemos todos los elementos seleccionados de la tabla
			List lgruSel = sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
			// Only the confirmation dialog opens here. The row is removed in DlgEliminar_aceptar,
			// which reads the table selection again.
			if (lgruSel!=null && lgruSel.size()==1){
				sithinlet.abrirDialogo("dlgelicompdispgral");
			}
			if ((lgruSel!=null)&&(lgruSel.size()>1)){
				//si hay mas de un elemento seleccionado se tiene que borrar de 1 en 1:
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_SEL_SOLO_UN_GRU"));
				return;
			}
			
			if (lgruSel!=null && lgruSel.size()==0){
				//El usuario quiere borrar un registro pero no ha seleccionado nada
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_SEL_UN_GRU"));
				return;
			}
			
			
		
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
		}
	}
	
	/**
	 * Expects the table selection to still hold exactly one row. Index 0 is read without a size
	 * check.
	 */
	public void DlgEliminar_aceptar() {
		//cerramos el dialogo
		sithinlet.cerrarDialogo("dlgelicompdispgral");
		//Recogemos el elemento a borrar:
		List alGrp = sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
		//recogemos el identificador de grupo:
		String id = (String)((HashMap)alGrp.get(0)).get("CAM_INT_GRU_DIS");
		//borramos fila tabla
		sithinlet.borrarFilaTabla("AGR_INT_GRU_DIS");
		//borramos la id 
		for (int i=g_gdiIdsTipOfe.size()-1;i>=0;i--){
			if (((String)g_gdiIdsTipOfe.get(i)).equals(id)) g_gdiIdsTipOfe.remove(i);
		}
		
	}
	
	public void DlgEliminar_cancelar() {
		//cerramos el dialogo
		sithinlet.cerrarDialogo("dlgelicompdispgral");
	}
	
	
	/*Fin eliminar */
	
	/*guardarModificaciones */
	
	public void guardarModificaciones(){	
		try {
			
			//Hay que comprobar en que estado empezo el panel:
			if (	g_caso.equals("CASOCDISTIPOFE_INDNO_GRPIDNULO") || g_caso.equals("CASOCDISTIPOFE_INDNO_GRPTIPOFE") ||
					g_caso.equals("CASOCDISTIPOFE_INDNO_VACIO") || g_caso.equals("CASOCDISTIPOFE_INDSI_VACIO") ){
				/*
				G) CASO CDIS_TIPOFE_INDNO_GRPIDNULO.
				4) Si existe la configuracion CAN_CONPROT_SEL_GRUPOS_DIS_TIPOFE_ACT  para el tipo de oferta con valor S al menos
					-En este caso existe una config de disponibilidad especial (a nivel de tipo oferta), no la podemos modificar. ?
				
				H) CASO CDIS_TIPOFE_INDNO_GRPTIPOFE.
				6) Si existe la configuracion CAN_CONPROT_SEL_GRUPOS_DIS_TIPOFE_ACT  para el tipo de oferta con valor S
					-En este caso existe una config de disponibilidad especial (a nivel de tipo oferta), no la podemos modificar. 				
				
				i) CASO CDIS_TIPOFE_INDNO_VACIO.
				2) no permito la edicion  de la vigencia del tipo de oferta ?
				j) CASO CDIS_TIPOFE_INDSI_VACIO.
				2) no permito la edicion  de la vigencia del tipo de oferta ?
				 */
				//si se oprime aceptar se cierra y ya esta
				sithinlet.cerrarFrame();										
				return;						
			}
			
			//En este caso no había grupos de disponibilidad a nivel de tipo oferta y vamos a editar o creamos una nueva conf en tipo oferta
			if (	g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO") || g_caso.equals("CASOCDISTIPOFE_INDSI_GRPTIPOFE")){
				//actualizamos la configuracion de tipo de oferta en caso de que sea necesario.
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"actualizarConfTipoOfer");
				// The offer-type configuration is updated before any group insert or delete,
				// because the insert uses the cf_sec this call returns.
				actualizarConfTipoOfer();
				// The flag stays true when the update returned early or the server reported
				// errors. Groups are then left unsaved and the screen stays open.
				if (g_errorConf) return;
			}
			
			
			List lGru = sithinlet.recuperaTabla("AGR_INT_GRU_DIS");
			if (lGru==null){
				//no hya nada que guardar y cerramos pantalla
				sithinlet.cerrarFrame();
				return;
			}
			//quitamos de la lista los repes
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"lGru=",lGru);
			ArrayList alAux = new ArrayList();
			// Walking from the end keeps the last row for each id and drops earlier ones. For
			// example, rows [A state 3, B, A state 2] become [B, A state 2].
			for (int i=lGru.size()-1;i>=0;i--){
				String id = (String)((HashMap)lGru.get(i)).get("CAM_INT_GRU_DIS"); 
				//como mucho debe existir 1 ya en el arraylist.
				if (alAux.contains(id)){
					lGru.remove(i);
				} else{
					alAux.add(id);
				}
			}
			
			//lanzamos el proceso de eliminar los grupos de disponibilidad eliminados a nivel de tipo de oferta
			//Para ello primero se recoge la lista con todas las que estan en estado = 2: eliminar
			ArrayList alGruEli = devolverConEstado(lGru,"2");

			//*************************************************
			//*
			//*hay que crear una nueva con los estados = 3: SOLO SE CREA UNA NUEVA CONF
			//*
			//*************************************************
			ArrayList alGruAny = devolverConEstado(lGru,"3");
			
			
			
			
			//si hay grupos a agregar. NOTA: LA ID ES LA CLAVE PRIMARIA
			if (!alGruAny.isEmpty() && (g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO") || g_caso.equals("CASOCDISTIPOFE_INDSI_GRPTIPOFE") )){
				
				// Ids already in the loaded snapshot are dropped from the insert. If the snapshot
				// is empty, every state 3 row is sent.
				if (g_gdiIdsTipOfeOri!=null && !g_gdiIdsTipOfeOri.isEmpty()){
					//QUITO DE LA LISTA A AÑADIR PORQUE ESTOS YA SE ENCUENTRAN EN BBDD
					for (int i=alGruAny.size()-1;i>=0;i--){
						String id = (String)((HashMap)alGruAny.get(i)).get("CAM_INT_GRU_DIS"); 
						//como mucho debe existir 1 ya en el arraylist.
						if (g_gdiIdsTipOfeOri.contains(id)){
							alGruAny.remove(i);
						}
					}
				}
				
				//lanzamos el proceso de agregar
				InfoProceso ipAny = new InfoProceso("CAN","MANCOMPRDISPGEN","","CLAVE_INSERTA_COMPDISPGRAL",sithinlet.getTablasValores());
				//como primer elemento de la lista la lista de grupos a agregar
				ipAny.addDatos(alGruAny);
				//ahora addadimos el cf_sec:
				ipAny.addDatos(g_CtfSec);
				//anyadimos el caso porque en los casos "CASOCDISTIPOFE_INDNO_GRPIDNULO" "CASOCDISTIPOFE_INDNO_GRPTIPOFE" tenemos que copiar el valor de tipo oferta 
				ipAny.addDatos(g_caso);
				ipAny.addDatos(null);
				
				//realizamos el proceso
				ipAny = (InfoProceso)sithinlet.procesarPeticion(ipAny, "Emparejamiento");
				InfoError mapaMsgErrores = ipAny.getMapaMsgErrores();
				// The insert runs before the delete. An insert error returns here, so the delete
				// is not sent and the screen stays open.
				if (!mapaMsgErrores.isEmpty()){
					sithinlet.verBotonErrores("btnError",ipAny);
					sithinlet.verMsjError();
					return;
				}
			}
			//si hay grupos a eliminar. NOTA: LA ID ES LA CLAVE PRIMARIA
			if (!alGruEli.isEmpty() && (g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO") || g_caso.equals("CASOCDISTIPOFE_INDSI_GRPTIPOFE") ) ){
				
				// Only ids present in the snapshot are deleted. After this filtering the list may
				// be empty, and the delete call is still made.
				if (g_gdiIdsTipOfeOri!=null && !g_gdiIdsTipOfeOri.isEmpty()){
					//QUITO DE LA LISTA A ELIMINAR PORQUE ESTOS NO SE ENCUENTRAN EN BBDD Y INVOCAR A UN BORRADO DA UN ERROR EN EL PROCESO
					for (int i=alGruEli.size()-1;i>=0;i--){
						String id = (String)((HashMap)alGruEli.get(i)).get("CAM_INT_GRU_DIS"); 
						//como mucho debe existir 1 ya en el arraylist.
						if (!g_gdiIdsTipOfeOri.contains(id)){
							alGruEli.remove(i);
						}
					}
				}
				//lanzamos el proceso de eliminar
				InfoProceso ipEli = new InfoProceso("CAN","MANCOMPRDISPGEN","","CLAVE_ELIMINA_COMPDISPGRAL",sithinlet.getTablasValores());
				//como primer elemento de la lista la lista de grupos a eliminar
				ipEli.addDatos(alGruEli);
				ipEli.addDatos(null);
				
				//realizamos el proceso
				ipEli = (InfoProceso)sithinlet.procesarPeticion(ipEli, "Emparejamiento");
				InfoError mapaMsgErrores = ipEli.getMapaMsgErrores();
				if (!mapaMsgErrores.isEmpty()){
					sithinlet.verBotonErrores("btnError",ipEli);
					sithinlet.verMsjError();
					return;
				}
			}
			
			// The screen closes only when every call sent in this pass reported no errors.
			sithinlet.cerrarFrame();
			
			
		}
		catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
		}
	}
	
	/*Fin guardarModificaciones */

	
	/*salir */
	public void salir(){
		//cerramos pantalla
		sithinlet.cerrarFrame();
	}
	/*Fin salir */
	
	/*anyadir */
	public void anyadir() {		
		try {
			//La lista de tipos de oferta
			sithinlet.abrirDialogo("dlganycompdisp");
			
			//Si ya los tenemos cargado no volvemos a hacer el proceso de consulta, 
			if (g_sGdiIdsTipOfe!=null && g_sGdiIdsTipOfe.equals("S")){
				//ya tenemos la lista cargada de los grupos de disponibilidad por tipo de oferta.
				return;
			}
			
			//ahora hay que cargar todos los grupos de disponibilidad a nivel de tipo de oferta.
			//lanzamos el proceso de consulta
			InfoProceso ipCons = new InfoProceso("CAN","MANCOMPRDISPGEN","","CLAVE_CONSULTA_COMPDISPTIPOFE",sithinlet.getTablasValores());
			//como primer elemento de la lista la hashmap con los criterios de busqueda (en este caso vacio para traer todo)
			HashMap panelCritCons = new HashMap();
			// An empty criteria map requests every group for the offer type.
			ipCons.addDatos(panelCritCons);
			ipCons.addDatos(null);
			
			//realizamos el proceso
			ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons, "Emparejamiento");
								
			//ahora comprobamos que no hay ningun error por si acaso hubiera habido una issue.
			InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
			if (mapaMsgErrores.isEmpty()){
				//Este mensaje devuelve 3 objetos:
				//1 objeto InfoConfBusqueda (en forma de hashmap)
				//2 lista con ID_CF_TIP_OFE (en forma de cadenas)
				//3 idcfbusqueda (valor encontrado)
				List ldatos = ipCons.getDatos();
				// Here cf_sec comes from index 2 of the response. panelFiltrar_aceptar instead
				// reads it from the configuration map.
				g_gdiIdsTipOfe = (ArrayList)ldatos.get(1);
				//guardamos por duplicado esta lista porque puede ser que cuando se pase aceptar se hayan borrado elementos, de esta forma al hacer la nueva lista podemos saber si es una ID que existia en BBDD o es una nueva, machacarlo todo es peeeeesimo.
				g_gdiIdsTipOfeOri = (ArrayList)DeepClone.clone(g_gdiIdsTipOfe);
				g_sGdiIdsTipOfe = "S";
				g_CtfSec = (String)ldatos.get(2);
				
				g_icb_general = (InfoConfBusqueda)ldatos.get(0);
				return;
			}			
			//ha ecurrido un error
			sithinlet.verBotonErrores("btnError",ipCons);
			sithinlet.verMsjError();
			return;											
			
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
		}
	}
	

	public void DlgAnyadir_verBotonMostrarGrupos(){
		//hacer un seleccionarCombo por si lo que se pone en el texto de grupo de disponiblidad NO es correcto, de esta forma se fuerza a que el valor sea un codigo correcto del combo.
		
		try{
			
			//Si se cambia el grupo demografico tiene que aparecer el boton.
			//Hay que hacer un HIDEBANG por si entramos en modo edicion.
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"en DlgAnyadir_verBotonMostrarGrupos");
			
			
			//Cogemos el grupo demografico:
			String grupDem = sithinlet.recuperaCombo("CAM_INT_GRU_DEM");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"grupDem=",grupDem);

			//puede ser opcional en base de datos y puede ser que no me den el grupo de disponibilidad:
			if (grupDem == null){
				return;
			}
			// Reselecting the value forces the combo to hold one of its own codes, even if free
			// text was typed.
			sithinlet.seleccionarCombo("CAM_INT_GRU_DEM", grupDem);
			
			//Si es de tipo discapacidad, nacionalidad o vip guiado
			if (grupDem != null && (grupDem.equals("2") || grupDem.equals("3") || grupDem.equals("5") )  ){
				//mostramos el boton y hacemos vacios los campos CAM_INT_GRU_DIS y los CAM_INT_DES_GRU_DIS
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"muestro boton");
				sithinlet.mostrarComp("btn0_CAM_INT_GRU_DIS");
				sithinlet.rellenaInput("CAM_INT_GRU_DIS",null);
				sithinlet.rellenaInput("CAM_INT_DES_GRU_DIS",null);
				return;				
			}
			
			//Sino tiene que poner automaticamente la descripcion en CAM_INT_DES_GRU_DIS
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"pongo la descripcion");
			
			//lanzamos el proceso de consulta
			InfoProceso ipCons = new InfoProceso("CAN","MANCOMPRDISPGEN","","CLAVE_CONSULTA_COMPDISPGRAL",sithinlet.getTablasValores());
			//como primer campo del map el valor para el tipo demografico
			Map panelCritCons = sithinlet.recuperaPanel("pnl0_CAM_INT_GRU_DEM");
			ipCons.addDatos(panelCritCons);
			
			//realizamos el proceso
			ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons, "Emparejamiento");
			
			//ahora comprobamos que no hay ningun error
			InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()) {
				// The thrown code is caught below and shown as the generic message.
				throw new Exception("ERCAN0027");
			}
			
			//Este mensaje devuelve una lista de grupos demograficos:
			List listDatos = ipCons.getDatos();
			List lVuelta = (List)listDatos.get(0);
			if (lVuelta == null || lVuelta.isEmpty()){
				//Error de datos
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"NO CONF GRAL");
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_NO_CONFGRAL"));
				return;
			}
			
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El lVuelta: ",lVuelta);
			if (lVuelta != null && !lVuelta.isEmpty()){
				//elegimos la primera posicion y rellenamos el campo de la tabla:
				String gruDis = (String)((InfoGruposDisponibilidad) lVuelta.get(0) ).get("CAM_INT_GRU_DIS");
				String gruDisDesc = (String)((InfoGruposDisponibilidad) lVuelta.get(0) ).get("CAM_INT_DES_GRU_DIS");
				sithinlet.rellenaInput("CAM_INT_GRU_DIS",gruDis);
				sithinlet.rellenaInput("CAM_INT_DES_GRU_DIS",gruDisDesc);
				//guardamos esta (misma) posicion para el boton derecho así lo tenemos por si acaso
				g_mgruSel = (HashMap)lVuelta.get(0);
			}

			//ocultamos el boton
			sithinlet.ocultarComp("btn0_CAM_INT_GRU_DIS");			
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
		}
	}
	
	public void DlgAnyadir_mostrarGrupos(){
		try{
			String grupDem = sithinlet.recuperaCombo("CAM_INT_GRU_DEM");
			if (grupDem == null){
				//Obligatoriamente hay que introducir el grupo demografico
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_GRUPDEM_OBLIGATORIO"));
				return;
			}
			
			// Only codes 2, 3 and 5 open a table dialog. Other codes do nothing here.
			if (grupDem != null && (grupDem.equals("2") || grupDem.equals("3") || grupDem.equals("5") )  ){
				//lanzamos el dialogo con la busqueda correspondiente, si es discapacidad buscara en DISCAPAC...
				//Rellenamos el dialogo con sus valores. En función del tipo se rellenaran mejor los campos.
				ArrayList alGrpTablaDlg= new ArrayList();
				
				//empezamos las llamadas para coger todos los valores y mostrarlos si se puede.
				alGrpTablaDlg=traerGruposParaDlg(grupDem);
				
				if (grupDem.equals("2")){
					//DISCAPACIDAD
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"DISCAPAC");
					sithinlet.abrirDialogo("dlgtablagrupdispdiscgrales");
					//guardamos este dialogo para el botón de detalle
					g_dialogoDetalle = "dlgtablagrupdispdiscgrales";
				}
				if (grupDem.equals("3")){
					//NACIONALIDAD
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"TBXCPAIS");
					sithinlet.abrirDialogo("dlgtablagrupdispnaciograles");
					//guardamos este dialogo para el botón de detalle
					g_dialogoDetalle = "dlgtablagrupdispnaciograles";
				}
				if (grupDem.equals("5")){
					//VIP GUIADO
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"DISESPDE");
					sithinlet.abrirDialogo("dlgtablagrupdispespegrales");
					//guardamos este dialogo para el botón de detalle
					g_dialogoDetalle = "dlgtablagrupdispespegrales";
				}
				//rellenamos la TABLA de la la ventana dialogo
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alGrpTablaDlg=",alGrpTablaDlg);
				sithinlet.rellenaTabla("AGR_TAB_GRU_DIS",alGrpTablaDlg);
				
			}
			
		} catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
		}
	}
	
	public void DlgAnyadir_aceptar(){
		//aceptamos los using porque se va a meter un registro nuevo en la tabla de grupos
		if (sithinlet.validaCaducados("dlganycompdisp")){
			try{
				String grupDem = sithinlet.recuperaCombo("CAM_INT_GRU_DEM");
				String Id = (String)sithinlet.recupera("CAM_INT_GRU_DIS");
				
				if (grupDem == null ||Id == null){
					//faltan campos obligatorios
					sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_CAMPOS_OBLIGATORIOS"));
					return;
				}
				
				//HAY QUE COMPROBAR QUE LO QUE SE AÑADE SON VALORES NUEVOS, UN MISMO GRUPO DE DISPONIBILIDAD NO PUEDE SER AÑADIDO 2 VECES
				//en g_mgruSel me deberia de quedar el grupo seleccionado
				if (!g_gdiIdsTipOfe.contains(Id)){
					// The row added is g_mgruSel, not a map built from the Id field. Only
					// DlgAnyadir_verBotonMostrarGrupos and DlgTabla_aceptar set it, so it must
					// match the Id read above.
					HashMap filaNueva = g_mgruSel;
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"filaNueva =",filaNueva);
					sithinlet.cerrarDialogo("dlganycompdisp");
					ArrayList alFilaNueva = new ArrayList();
					alFilaNueva.add(filaNueva);
					//artificio para reutilizar formatearParaTablaPpal y ponerVigencias
					ponerVigencias(alFilaNueva);
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"filaNueva con vigencia=",filaNueva);
					formatearParaTablaPpal(alFilaNueva);
					if (Debug.isMensajeEnabled()) Debug.mensaje(this,"filaNueva con vigencia formateada=",filaNueva);
					//addadimos un registro al final de la tabla
					sithinlet.addFilaTabla("AGR_INT_GRU_DIS",filaNueva);
					
					
					
					//como se va agregando, hay que ir anyadiendo los GruDisId para poder ir comparando 
					g_gdiIdsTipOfe.add(Id);
				}else{
					//ya existe el grupo de disponibilidad. No se puede volver a añadir
					sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_GRUPO_REPETIDO"));
				}
								
			} catch (Exception e) {
				if (Debug.isErrorEnabled()) Debug.error(this,e);
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
			}
		}
	}
	
	public void DlgAnyadir_cancelar(){
		try{
			//cerramos el dialogo
			sithinlet.cerrarDialogo("dlganycompdisp");
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
		}
	}
	
	
	public void DlgTabla_aceptar(){
		//Recuperamos lo que se haya seleccionado:
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estoy en DlgTabla_aceptar");
		List lgruSel = sithinlet.getElementosSeleccionados("AGR_TAB_GRU_DIS");
		// Zero, several or no selected rows all show the same message, and the dialog stays open.
		if (lgruSel!=null && lgruSel.size()==1){
			//si es solo 1:
			//guardamos el objeto seleccionado:
			g_mgruSel = (HashMap)lgruSel.get(0);
			//cerramos el dialogo
			sithinlet.cerrarDialogo(g_dialogoDetalle);
			//seteamos los campos
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"g_mgruSel=",g_mgruSel);
			sithinlet.rellenaPanel("pnl0_AGR_GRUP_DISP",g_mgruSel);
		}else{
			//Tiene que seleccionar un registro (solo 1):
			sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","MENSAJE_SEL_UN_GRU"));
		}
	}
	
	
	public void DlgTabla_cancelar(){
		//cerramos el dialogo
		sithinlet.cerrarDialogo(g_dialogoDetalle);
	}
	
	/*Fin anyadir*/
	
	/*ordenarTabla*/
	public void ordenarTabla(){
		// A ticked check sorts ascending (mode 0); otherwise the table sorts descending (mode 1),
		// by the column chosen in the order combo.
		if (sithinlet.activadoCheck("chk0_CAM_CAN_MAN_COMP_DISP_CONF_ORD")) ordenarTablaAsc();
		else ordenarTablaDesc();
		
	}
	public void ordenarTablaAsc(){
		//Obtenemos la columna de ordenacion
		String campoOrden = (String)sithinlet.getElementoSeleccionado("CAM_CAN_MAN_COMP_DISP_CONF_ORD");
		sithinlet.ordenaTabla("AGR_INT_GRU_DIS",0, campoOrden);
	}

	public void ordenarTablaDesc(){
		sithinlet.ordenaTabla("AGR_INT_GRU_DIS",1,(String)sithinlet.getElementoSeleccionado("CAM_CAN_MAN_COMP_DISP_CONF_ORD"));
	}
	/*FIN ordenarTabla*/
	
	
	
/*******************************************************
 * funciones privadas** las utilizan muchas funciones. *
 *******************************************************/
	
	//Marca cada grupo con CAM_CAN_COM_DIS_VIG = "S" o "N" segun sus fechas de vigencia
	private void ponerVigencias(List listGruDis) throws Exception{
		try{
			UtilCandidatos util = new UtilCandidatos();
			// Writes CAM_CAN_COM_DIS_VIG into each map in place. Callers that share these maps see
			// the change.
			for (int i=0;i<listGruDis.size();i++){
				HashMap igru = (HashMap)listGruDis.get( i );
				if (util.estaVigente((String)igru.get("CAM_INT_FEC_INI_VIG_GRU_DIS"),(String)igru.get("CAM_INT_FEC_FIN_VIG_GRU_DIS") )	){
					//está vigente
					igru.put("CAM_CAN_COM_DIS_VIG","S");
				}else{
					//no esta vigente
					igru.put("CAM_CAN_COM_DIS_VIG","N");
				}
			}
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			throw e;
		}
		
		
	}
	
	
	//recibimos una lista de mapas con todos los grupos de disponibilidad que existen en BBDD
	//Transformaremos los datos necesarios según el grupo demográfico y devolveremos la lista transformada
	private ArrayList formatearParaTablaPpal(List listGruDis)throws Exception{
		try{
			ArrayList alConFormato = new ArrayList();
			
			// The returned list is new, but it holds the same map objects, now changed. Only the
			// first detail code of each group is copied into CAM_INT_COD. Codes other than 2, 3
			// and 5 pass through unchanged.
			for (int i=0;i<listGruDis.size();i++){
				HashMap igd= (HashMap)listGruDis.get(i);
				
				String grupDemCod = (String)igd.get("CAM_INT_GRU_DEM");
				//DISCAPACIDAD
				if (grupDemCod.equals("2")){
					ArrayList alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_DIS");
					if (alDetalle == null || alDetalle.isEmpty()){
						//Sin detalle de Discapacidad
					}else{
						//dejamos solo un registro con su correspond codigo y descripcion para enseñarlo
						igd.put("CAM_INT_COD",(String)((HashMap) alDetalle.get(0)).get("CAM_INT_DISC_COD"));
					}
				}
				//NACIONALIDAD  - SOLO QUEREMOS 1 CODIGO PARA ENSEÑAR LO QUE SE HA ELEGIDO Y SU DESCRIPCION PORQUE LA DESCRIPCION
				if (grupDemCod.equals("3")){
					ArrayList alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_NAC");
					if (alDetalle == null || alDetalle.isEmpty()){
						//Sin detalle de Nacionalidad
					}else{
						//dejamos solo un registro con su correspond codigo y descripcion para enseñarlo
						igd.put("CAM_INT_COD",(String)((HashMap) alDetalle.get(0)).get("CAM_INT_PAI_COD"));
					}
				}
				//VIP GUIADO
				if (grupDemCod.equals("5")){
					ArrayList alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_DIS_ESP");
					if (alDetalle == null || alDetalle.isEmpty()){
						//no hay ningun detalle
					}else{
						//dejamos solo un registro con su correspond codigo y descripcion para enseñarlo
						igd.put("CAM_INT_COD",(String)((HashMap) alDetalle.get(0)).get("CAM_INT_DISP_COD"));
					}
				}
				//CUALQUIER OTRO GRUPO TAMBIEN ENTRA PORQUE SE HA LLENADO TODOS LOS GRUPOS EN LA RESPUESTA DE CAN_MAN
				alConFormato.add(igd);
			}
			return alConFormato;
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			throw e;
		}
	}
	
	
	
	private ArrayList devolverConEstado(List lGru, String estado)throws Exception{
		try{
			ArrayList lGruConEstado = new ArrayList();
			// A null list gives an empty result. Matching rows keep their order and are the same
			// map objects as in the input.
			if (lGru!=null){
				for (int i=0;i<lGru.size();i++){
					//si el estado es el que estamos pidiendo
					if ( ((String)((Map)lGru.get(i)).get("CAM_ESTADO") ).equals( estado ) ){
						//anyadimos este elemento:
						lGruConEstado.add(lGru.get(i));
					}
				}
			}
			return lGruConEstado;
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			throw e;
		}
	}
	
	
	private ArrayList traerGruposParaDlg(String grupDemCod) throws Exception{
		try{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estoy en traerGruposParaDlg");
			ArrayList alGruposParaDlg = new ArrayList();
			
			//lanzamos el proceso de consulta
			InfoProceso ipCons = new InfoProceso("CAN","MANCOMPRDISPGEN","","CLAVE_CONSULTA_COMPDISPGRAL",sithinlet.getTablasValores());
			//como primer campo del map el valor para el tipo demografico
			HashMap mCons = new HashMap();
			mCons.put("CAM_INT_GRU_DEM",grupDemCod);
			ipCons.addDatos(mCons);
			ipCons.addDatos(null);
			
			
			//realizamos el proceso
			ipCons = (InfoProceso)sithinlet.procesarPeticion(ipCons, "Emparejamiento");
			
			//ahora comprobamos que no hay ningun error
			InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()) {
				throw new Exception("ERCAN0027");
			}
			
			//Este mensaje devuelve una lista de grupos demograficos:
			List listDatos = ipCons.getDatos();
			List lVuelta = (List)listDatos.get(0);
			// An empty or null server list gives an empty table, and the caller still opens the
			// dialog.
			if (lVuelta == null || lVuelta.isEmpty()){
				return alGruposParaDlg;			
			}
			
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El lVuelta: ",lVuelta);
			if (lVuelta != null && !lVuelta.isEmpty()){
				alGruposParaDlg = formatearParaTablaDlg(lVuelta,grupDemCod);
			}
			return alGruposParaDlg;
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			throw e;
		}		
	}
	
	//recibimos una lista de mapas con todos los grupos de disponibilidad que existen en BBDD
	//Transformaremos los datos necesarios según el grupo demográfico y devolveremos la lista transformada
	private ArrayList formatearParaTablaDlg(List listGruDis,String grupDemCod)throws Exception{
		try{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estoy en formatearParaTablaDlg");
			ArrayList alConFormato = new ArrayList(); 
			
			for (int i=0;i<listGruDis.size();i++){
				HashMap igd= (HashMap)listGruDis.get(i);
				// Each group is copied shallowly, so adding CAM_INT_COD does not change the server
				// maps. Nested detail lists are still shared.
				HashMap hmCF = new HashMap();				
				//DESTINO  -  ORIGEN 
				hmCF.putAll(igd);
				
				//DISCAPACIDAD
				if (grupDemCod.equals("2")){
					ArrayList alDetalle = new ArrayList();
					alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_DIS");
					if (alDetalle == null || alDetalle.isEmpty() ){
						//Sin detalle de Discapacidad
					}else{
						//dejamos solo un registro con su correspond codigo y descripcion para enseñarlo
						hmCF.put("CAM_INT_COD",(String)((HashMap) alDetalle.get(0)).get("CAM_INT_DISC_COD"));
					}
				}
				//NACIONALIDAD  - SOLO QUEREMOS 1 CODIGO PARA ENSEÑAR LO QUE SE HA ELEGIDO Y SU DESCRIPCION PORQUE LA DESCRIPCION
				if (grupDemCod.equals("3")){
					ArrayList alDetalle = new ArrayList();
					alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_NAC");
					if (alDetalle == null || alDetalle.isEmpty()){
						//Sin detalle de Nacionalidad
					}else{
						//dejamos solo un registro con su correspond codigo y descripcion para enseñarlo
						hmCF.put("CAM_INT_COD",(String)((HashMap) alDetalle.get(0)).get("CAM_INT_PAI_COD"));
					}
				}
				//VIP GUIADO
				if (grupDemCod.equals("5")){
					ArrayList alDetalle = new ArrayList();
					alDetalle = (ArrayList)igd.get("AGR_INT_GRU_DIS_DIS_ESP");
					if (alDetalle == null || alDetalle.isEmpty()){
						//CREO QUE NO DEBERIAMOS DE ENTRAR AQUI, TIENE QUE TENER SIEMPRE INFORMACION EN LA DISCAPACIDAD
					}else{
						//dejamos solo un registro con su correspond codigo y descripcion para enseñarlo
						hmCF.put("CAM_INT_COD",(String)((HashMap) alDetalle.get(0)).get("CAM_INT_DISP_COD"));
					}
				}
				
				//CUALQUIER OTRO GRUPO TAMBIEN ENTRA PORQUE SE HA LLENADO TODOS LOS GRUPOS EN LA RESPUESTA DE CAN_MAN
				
				alConFormato.add(hmCF);
			}
			return alConFormato;
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			throw e;
		}
	}
	
	
	
	
	//recoge los valores de CAM_CTF_CTF_DISP_TIP_OFE y CAM_CTF_CTF_DISP_OFE del panel y los guarda en g_icb_general.
	//Se lanza el proceso de CLAVE_MODCTF_COMPDISPGRAL para actualizar la configuracion
	private void actualizarConfTipoOfer() throws Exception{
		try{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"estoy en actualizarConfTipoOfer()");
			// Set first, so that every early return or thrown exception leaves the error flag
			// raised. Only the last line clears it.
			g_errorConf = true;
			String indComDisTipOfe = ( (String)sithinlet.recupera("CAM_CTF_CTF_DISP_TIP_OFE") );
			
			String valorIndCompDispOfe = ( (String)sithinlet.recupera("CAM_CTF_CTF_DISP_OFE") );
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valorIndCompDispOfe=",valorIndCompDispOfe);
			if (valorIndCompDispOfe == null || indComDisTipOfe == null ){
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"valorIndCompDispOfe!=null");
				sithinlet.verMsjEmergente(this.sithinlet.getEtiquetaPanel("canmancompdispgral","mensa1"));
				return;
			}
			//pongo los valores del panel
			g_icb_general.put("CAM_CTF_CTF_DISP_TIP_OFE",  indComDisTipOfe   );
			g_icb_general.put("CAM_CTF_CTF_DISP_OFE", valorIndCompDispOfe  );
			
			//lanzamos el PROCESO DE MODIFICACION CLAVE_MODCTF_COMPDISPGRAL
			InfoProceso ipMConf = new InfoProceso("CAN","MANCOMPRDISPGEN","","CLAVE_MODCTF_COMPDISPGRAL",sithinlet.getTablasValores());
			ipMConf.addDatos(g_icb_general);
			
			
			//realizamos el proceso
			ipMConf = (InfoProceso)sithinlet.procesarPeticion(ipMConf, "Emparejamiento");
			//hay que ver si existe algun error
			
			InfoError mapaMsgErrores = ipMConf.getMapaMsgErrores();
			if (!mapaMsgErrores.isEmpty()){
				//ha ecurrido un error
				sithinlet.verBotonErrores("btnError",ipMConf);
				sithinlet.verMsjError();
				return;
			}
			
			List listDatos = ipMConf.getDatos();
			// The configuration returned by the server replaces the local one, and its cf_sec is
			// then used by the group insert.
			g_icb_general = (InfoConfBusqueda)listDatos.get(0);
			//SE COGE EL VALOR DE CF_SEC
			g_CtfSec = (String) g_icb_general.get("CAM_CTF_CTF_SEC");
			g_errorConf = false;
				
		}catch (Exception e) {
			if (Debug.isErrorEnabled()) Debug.error(this,e);
			throw e;
		}
	}

	

	/** Paneles que maneja el negocio y el delegado. **/
	public static Map getPaneles() {
		Map aR = new HashMap();
		
		/* No es necesario aqui el panel de inicio. */
		
		aR.put("canmancompdispgral", "can/canmancompdispgral"); // can/canmancompdispgral.xml
		
		// Keys here must match the panel name used in getEtiquetaPanel calls.
		return aR;
	}
	
	/** Dialogos que maneja el negocio y el delegado. **/
	public static Map getDialogos() {
		Map aR = new HashMap();
		
		/* No es necesario aqui el panel de inicio y el comprobacion del sistema. */
		
		aR.put("dlgagrgrpdis", "can/dialogos/dlgagrgrpdis");
		aR.put("dlgelicompdispgral", "can/dialogos/dlgelicompdispgral");
		aR.put("dlganycompdisp", "can/dialogos/dlganycompdisp");
		aR.put("dlgtablagrupdispnaciograles", "can/dialogos/dlgtablagrupdispnaciograles");
		aR.put("dlgtablagrupdispdiscgrales", "can/dialogos/dlgtablagrupdispdiscgrales");
		aR.put("dlgtablagrupdispespegrales", "can/dialogos/dlgtablagrupdispespegrales");
		
		// Keys must match the names passed to abrirDialogo and cerrarDialogo in this class,
		// including the three stored in g_dialogoDetalle.
		return aR;
	}
	
}
