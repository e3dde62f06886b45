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
import net.util.SicasException;
import net.util.can.UtilCandidatos;

/**
 * Handles the actions of the canmancompdisptipofe screen and its dialogs. Every server call is an
 * InfoProceso for "CAN"/"MANCOMPRDISPTIPOFE" sent to "Emparejamiento", with the operation named by
 * its CLAVE_* key. A non-empty error map is shown and stops the action. State lives in the g_
 * fields between actions. tipofe_aceptar must run first to set g_caso, g_tipOfeCons,
 * g_existeConfTipoOfer and both configurations.
 */
public class DelManComprDispTipOfeCan implements InterfaceAcciones, InterfaceAuxCan, InterfaceGruposDisponibilidad{

    SiThinlet sithinlet; // Thinlet 
    
	String g_tipOfeCons; // el codigo del tipo de oferta   
	String g_existeConfTipoOfer;//	indica si existe ya la información de configuración para el tipo de oferta
    /**
     * Starts as an empty string, so equals checks made before tipofe_aceptar match no case. It is
     * later set from the server and may become null; in that case tipofe_aceptar closes the frame.
     */
    String g_caso;//guarda el caso de estudio en el que estamos
    InfoConfBusqueda g_icb_general; //configuracion general del sistema
    InfoConfBusqueda g_icb_tipofe; //configuracion del tipo de oferta
    ArrayList g_gdiIdsTipOfe = new ArrayList();//	los identificadores de grupos de discapacidad contempaldos dentro de un tipo de oferta
    ArrayList g_gdiIdsTipOfeOri = new ArrayList();//	los identificadores originales de grupos de discapacidad contempaldos dentro de un tipo de oferta
	/**
	 * Null until the first load of group ids. panelFiltrar_aceptar, eliminarConf and anyadir set
	 * it to "S", after which anyadir and eliminarConf skip the server query.
	 */
	String g_sGdiIdsTipOfe; //	para saber si ya se ha consultado g_gdiIdsTipOfe
    /**
     * Refreshed by panelFiltrar_aceptar, eliminarConf, anyadir, insertarConfTipoOfer and
     * actualizarConfTipoOfer. It is sent with group insertions and with the deletion of the whole
     * configuration.
     */
    String g_CtfSec; // id de configuración por tipo de oferta
    ArrayList msjsEncadenados = new ArrayList();
    /**
     * The group that DlgAnyadir_aceptar adds as a row, used as the same object. DlgTabla_aceptar
     * or DlgAnyadir_verBotonMostrarGrupos sets it.
     */
    HashMap g_mgruSel = new HashMap();//mapa que guarda un grupo de discapacidad
    /**
     * Holds the name of the table dialog opened by DlgAnyadir_mostrarGrupos, so that
     * DlgTabla_aceptar and DlgTabla_cancelar close that same dialog.
     */
    String g_dialogoDetalle = new String(); //dialogo del detalle
    //Indica si la ultima actualizacion de la configuracion de tipo de oferta no se ha completado.
    boolean g_errorConf;
    
	public DelManComprDispTipOfeCan(SiThinlet st){

		sithinlet = st;
        g_caso = new String();
	}
	
	
	/**
	 * Called after every formatearPantalla in this class, before the check is given its value.
	 */
	public void init(){	
		sithinlet.inicializaCheck("CAM_CTF_CTF_DISP_OFE","S","N");		
	}
	
	/**
	 * The server returns [case, offer-type configuration, general configuration] in that order. A
	 * null case or CASOCDIS_SIN_CONFGRAL closes the frame. CASOCDISTIPOFE_INDNO_VACIO disables the
	 * check and hides the buttons without formatting the screen. CASOCDISTIPOFE_INDSI_VACIO opens
	 * dlgconfcomprdisptipofe. The other cases fill the screen, and the two INDNO cases also make
	 * it read-only.
	 */
	public void tipofe_aceptar(){
        
        //el panel agregar tipo oferta ha sufrido el proceso validaCaducados  
        if (sithinlet.validaCaducados("pnl0_AGR_TIPOFE")){
            try{
                g_tipOfeCons = sithinlet.recuperaCombo("CAM_CTF_TIP_OFE_COD");
                
                // With no offer type chosen, nothing is sent to the server.
                if (g_tipOfeCons == null){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe","MENSAJE_TIPOFE_NULO"));
                    return;
                }  
                  
                //comprobamos si existe ya la información de configuración para el tipo de oferta                
                 InfoProceso ipEx = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_EXISTE_COMPDISPTIPOFE", sithinlet.getTablasValores());
                
                //le pasamos el tipo de oferta g_tipOfeCons
                ipEx.addDatos(g_tipOfeCons);
                
                //el objeto ipEx es delegado al servlet para obtener respuesta
                ipEx = (InfoProceso) sithinlet.procesarPeticion(ipEx, "Emparejamiento");
                
                //guardamos el error en mapaMsgErrores	
                InfoError mapaMsgErrores = ipEx.getMapaMsgErrores(); 
                
                //si hay errores los mostramos y salimos del método
                if(!mapaMsgErrores.isEmpty()){ 
                    sithinlet.verBotonErrores("btnError",ipEx);
                    sithinlet.verMsjError();
                    
                     return;
                }
                
                //listaDatos guarda los datos devueltos por el servlet                 
                List listDatos =ipEx.getDatos();
                
                //guardamos el caso
                g_caso = (String)listDatos.get(0);
                
                //guardamos la configuración del tipo oferta
                g_icb_tipofe = (InfoConfBusqueda) listDatos.get(1);
                
                //guardamos la configuración general
                g_icb_general = (InfoConfBusqueda) listDatos.get(2);
                
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"g_caso=",g_caso);
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"g_icb_tipofe=",g_icb_tipofe);
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"g_icb_general=",g_icb_general);
                
                //si no se puede estudiar el caso se sale
                if (g_caso ==null){
                    //mostramos mensaje indicando que se va a salir del método
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe","mensa1"));  
                    //cerramos frame
                    sithinlet.cerrarFrame();                    
                    return;
                }
                
                //si el caso es CASOCDIS_SIN_CONFGRAL no depende de tipos de oferta, hay que configurar grales. primero salimos
                if (g_caso.equals("CASOCDIS_SIN_CONFGRAL")){
                    //mostramos mensaje indicando que se va a salir del método
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe","MENSAJE_NO_CONFGRAL"));  
                    //cerramos frame
                    sithinlet.cerrarFrame();                    
                    return;
                }
                
                // This is the only place the flag is derived from the server reply.
                // guardarModificaciones inserts a configuration on "N" and updates it on "S".
                // eliminarConf and anyadir query stored groups only on "S".
                if (g_icb_tipofe == null){//	indica si no hay información de configuración para el tipo de oferta original                    
                    g_existeConfTipoOfer = "N";
                }
                else{//existe información de configuración para el tipo de oferta original                    
                    g_existeConfTipoOfer = "S";
                }
                
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"g_existeConfTipoOfer=",g_existeConfTipoOfer);
                  
                //si no hay info de configuración sobre el tipo de oferta y la información general nos dice que solo miremos la información general en todas las ofertas se sale del método
                if (g_caso.equals("CASOCDISTIPOFE_INDNO_VACIO")) {
                    //mostramos mensaje indicando que no se puede realizar esta operación
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe","MENSAJE_NO_SE_PUEDE"));  
                    
                    //cambiamos el estado	
                    sithinlet.desactivar("CAM_CTF_CTF_DISP_OFE");
                    
                     //ocultamos los botones
                    sithinlet.ocultarComp("btn0_AGR_INT_GRU_DIS");
                    sithinlet.ocultarComp("btn1AGR_INT_GRU_DIS");
                    sithinlet.ocultarComp("btn_cancelarModificaciones");
                    return;
                }
                
                //realizamos el procesamiento para cada uno de los casos distintos a CASOCDISTIPOFE_INDSI_VACIO, ya que en este se consulta en otro cuadro de diálogo
                if (!g_caso.equals("CASOCDISTIPOFE_INDSI_VACIO")) {
                    sithinlet.formatearPantalla("canmancompdisptipofe"); //formateamos su panel en modo pantalla                
                    init(); //llamamos a init para inicializar el estado de la casilla de verificación tras el procesamiento anterior
                 
                    //se rellenan los campos con aquellos que se han introducido previamente
                    sithinlet.rellenaCheck("CAM_CTF_CTF_DISP_OFE",(String) g_icb_tipofe.get("CAM_CTF_CTF_DISP_OFE"));
                    sithinlet.rellenaInput("CAM_CTF_TIP_OFE_COD",g_tipOfeCons);                
                    
                    //si la información general no posibilita el filtrado se pasa a modo consulta
                    if (g_caso.equals("CASOCDISTIPOFE_INDNO_GRPIDNULO")||g_caso.equals("CASOCDISTIPOFE_INDNO_GRPTIPOFE") ) {
                        //cambiamos el estado	
                        sithinlet.desactivar("CAM_CTF_CTF_DISP_OFE");                    
                         //ocultamos los botones
                        sithinlet.ocultarComp("btn0_AGR_INT_GRU_DIS");
                        sithinlet.ocultarComp("btn1AGR_INT_GRU_DIS");
                        sithinlet.ocultarComp("btn_cancelarModificaciones");
                        //mostramos un mensaje indicando que el caso es modo consulta por no ser el id de grupo de discapacidad correcto o por no tener los requisitos suficientes dicho grupo especial
                        if (g_caso.equals("CASOCDISTIPOFE_INDNO_GRPIDNULO")){
                            StringBuffer mensa=new StringBuffer();                        
                            mensa.append(sithinlet.getEtiquetaPanel("canmancompdisptipofe","MENSAJE_MODO_CONSULTA"));
                            mensa.append("\n");                            
                            mensa.append(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_GRU_ESPECIAL"));
                            String sbsb=  mensa.toString();
                            sithinlet.verMsjEmergente(sbsb);                          
                        }
                        else{
                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_MODO_CONSULTA"));
                        }   
            		}//fin if                
                    
                    //si la información general indicada posibilita el filtrado 
                    if (g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO")||g_caso.equals("CASOCDISTIPOFE_INDSI_GRPTIPOFE")) {           
                        // se muestra el botón para poder filtrar subgrupos
                        sithinlet.mostrarComp("btn2_AGR_INT_GRU_DIS");
                        //si el grupo es erróneo
                        if (g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO")){
                            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe","MENSAJE_GRU_ESPECIAL"));     
                        }
                    }                    
                }
                else{
                    //en el caso CASOCDISTIPOFE_INDSI_VACIO se abre el cuadro de diálogo de configuración
                    sithinlet.abrirDialogo("dlgconfcomprdisptipofe");
                }
            } catch (Exception e) {
    		if (Debug.isErrorEnabled()) Debug.error(this, e);
            
            //mostramos mensaje indicando que se va a salir del método
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
            
    		}
        }//fin if validaCaducados
        
	}//fin tipofe_aceptar
	
	
	/**
	 * limpia los campos del pnl0_AGR_TIPOFE
	 */
	public void tipofe_limpiar(){	
		sithinlet.limpiar("pnl0_AGR_TIPOFE");
		sithinlet.iraComponente("txf0_CAM_CTF_TIP_OFE_COD");
	}
	
	
    
    /**
     * Continues the CASOCDISTIPOFE_INDSI_VACIO path of tipofe_aceptar, so the screen is formatted
     * here instead. The check takes the indicator of the general configuration loaded there. When
     * that indicator is null, the check keeps the state set by init.
     */
    public void DlgConfigurar_aceptar(){
    
    	try{
            sithinlet.cerrarDialogo("dlgconfcomprdisptipofe");
            
            //formateamos la pantalla de mantenimiento
            sithinlet.formatearPantalla("canmancompdisptipofe"); 
            //init para inicializar el estado de la casilla de verificación tras el procesamiento anterior
            init();
            sithinlet.rellenaInput("CAM_CTF_TIP_OFE_COD",g_tipOfeCons);	
            if (Debug.isMensajeEnabled())Debug.mensaje(this,"g_icb_general=",g_icb_general);
            
            //recuperamos el indicador de conf general
            String IndOfe = (String) g_icb_general.get("CAM_CTF_CTF_DISP_OFE");  
            
            //se rellena el check pnl0_DATOS
            if(IndOfe !=null) {
                sithinlet.rellenaCheck("CAM_CTF_CTF_DISP_OFE", IndOfe);
            }            
    		
    	} catch (Exception e){
    		if (Debug.isErrorEnabled()) Debug.error(this, e);
            
            //mostramos mensaje indicando que se va a salir del método
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
            
    	}
    }
     
    
    public void DlgConfigurar_cancelar(){
            sithinlet.cerrarDialogo("dlgconfcomprdisptipofe");
    }
    
    
    /**
     * Only the GRPTIPOFE cases can filter; the GRPIDNULO cases show MENSAJE_GRU_ESPECIAL. The
     * server returns [configuration, group ids]. The ids, their snapshot and the "S" flag are
     * stored before the configuration is checked, so they are refreshed even when no configuration
     * matches the filter.
     */
    public void panelFiltrar_aceptar(){   
        
        //pulsada la opción Aceptar del Panel Filtrar    
        if(sithinlet.validaCaducados("pnl1_GRU_DEM")){
            try {
                
                //si no hay grupos de discapacidad personalizados estamos únicamente en modo consulta y salimos
                if (g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO")||(g_caso.equals("CASOCDISTIPOFE_INDNO_GRPIDNULO"))) {
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_GRU_ESPECIAL"));
                    return;
                }    
                 
                // Only the two GRPTIPOFE cases reach the filtering. Any other value ends here,
                // including the empty string set by the constructor.
                if ((g_caso == null)||(!g_caso.equals("CASOCDISTIPOFE_INDSI_GRPTIPOFE")&&!g_caso.equals("CASOCDISTIPOFE_INDNO_GRPTIPOFE"))) {               					
                    
                    //en cualquier otro caso no se puede hacer el filtrado
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"no está permitido filtrar:g_caso=",g_caso);
                    
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_NO_GRU"));                    
                    return;
                }                
                
                //Se recuperan las fechas del panel de críterios de consulta pnl0_AGR_GRUP_DISP
                Map panelCritCons = sithinlet.recuperaPanel("pnl0_AGR_GRUP_DISP");
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"panelCritCons=",panelCritCons);
                
                //Valida las fechas
                int validaFec=(new UtilCandidatos()).validaFechasFiltrado((String)panelCritCons.get("CAM_COM_DIS_FEC_INI_DES"),(String)panelCritCons.get("CAM_COM_DIS_FEC_INI_HAS"),(String)panelCritCons.get("CAM_COM_DIS_FEC_FIN_DES"),(String)panelCritCons.get("CAM_COM_DIS_FEC_FIN_HAS"));
                
                // A nonzero result selects the message key by its number. For example, 2 gives
                // MENSAJE_FEC_FILTRADO_2.
                if (validaFec!=0){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_FEC_FILTRADO_"+validaFec));                    
                    return;
                }
                                
                //consulta la información personalizada sobre el tipo de oferta original y los datos de configuración asociados a tipo de oferta original
                
                 // Creamos un objeto InfoProceso para recibir la respuesta a la consulta solicitada
                InfoProceso ipCons = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_CONSULTA_COMPDISPTIPOFE", sithinlet.getTablasValores());                
                //le pasamos los datos de filtrado de grupos panelCritCons   
                ipCons.addDatos(panelCritCons);
                // le pasamos el tipo de oferta original g_tipOfeCons
                ipCons.addDatos(g_tipOfeCons);                
                
                //el objeto ipCons es delegado al servlet para obtener respuesta
                ipCons = (InfoProceso) sithinlet.procesarPeticion(ipCons, "Emparejamiento");                              

                //guardamos el error en mapaMsgErrores	
                InfoError mapaMsgErrores = ipCons.getMapaMsgErrores(); 
                
                //si hay errores los mostramos y salimos del método
                if(!mapaMsgErrores.isEmpty()){
                    sithinlet.verBotonErrores("btnError",ipCons);
                    sithinlet.verMsjError();                    
                    return;
                }
                
                List listDatos =ipCons.getDatos();        
                
                //guardamos las confbusquedas correspondientes al caso estudiado
                InfoConfBusqueda icbCons = new InfoConfBusqueda();
                icbCons = (InfoConfBusqueda) listDatos.get(0);
                //guardamos los ids de g_gdiIdsTipOfe
                g_gdiIdsTipOfe = (ArrayList) listDatos.get(1);
                // Deep copy taken right after loading. DlgAnyadir_aceptar and DlgEliminar_aceptar
                // later add to and remove from g_gdiIdsTipOfe. guardarModificaciones compares rows
                // against this snapshot to tell groups already stored from new ones, so it must
                // not share the list.
                g_gdiIdsTipOfeOri = (ArrayList) DeepClone.clone(g_gdiIdsTipOfe);
                g_sGdiIdsTipOfe = "S";
                
                //si la confbusqueda obtenida tras la consulta con filtros es nula, quiere decir que aunque se ha filtrado no hay elementos que mostrar
                if (icbCons == null){
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"NO CONF TIPOFE");
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
                    return;
                }
                
                // g_icb_tipofe is replaced only when the filtered query returned a configuration.
                // actualizarConfTipoOfer later writes the indicator into this object.
                g_icb_tipofe = (InfoConfBusqueda) listDatos.get(0);
                
                //hay configuración del tipo de oferta por lo que es posible modificarla y actualizarla
                List listGruDis = icbCons.getGrupDisp();
                
                if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El listGruDis: ", listGruDis);
                
                //recogemos el valor del campo conf  
                String valorIndCompDispOfe = (String) icbCons.get("CAM_CTF_CTF_DISP_OFE");
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"valorIndCompDispOfe:",valorIndCompDispOfe);
                 // Kept for the group insertions in guardarModificaciones.
                 g_CtfSec = (String) icbCons.get("CAM_CTF_CTF_SEC");
                
                //si el panel que contiene su transacción no está vacío rellenamos las filas de la primera tabla de AGREGAR GRUPOS
                if(!listGruDis.isEmpty()){ 
                    
                    // Both steps add keys to each row (CAM_CAN_COM_DIS_VIG and CAM_INT_COD), so
                    // they must run before the rows are handed to rellenaTabla.
                    ponerVigencias(listGruDis);
                    
                    listGruDis = formatearParaTablaPpal(listGruDis);
                    
                    sithinlet.rellenaTabla("AGR_INT_GRU_DIS", listGruDis);
                    
                    //se ordena por CAM_INT_GRU_DIS ascendentemente
                    sithinlet.ordenaTabla("AGR_INT_GRU_DIS", 0, "CAM_INT_GRU_DIS");
                    
                    //se rellena el check 
                    sithinlet.rellenaCheck("CAM_CTF_CTF_DISP_OFE", valorIndCompDispOfe);
                    
                    //actualiza estado de los campos caducables del panel
                    if(sithinlet.validaCaducados("pnl0_DATOS",false)){                    
                        return;
                    }        
		}
                else{// si no hay nada se avisa
                    // An empty result clears the main table by passing a null list.
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_NO_GRU"));
                    //rellena una tabla nula
                    sithinlet.rellenaTabla("AGR_INT_GRU_DIS", null);                   
                }
            } catch (Exception e) {
                if (Debug.isErrorEnabled()) Debug.error(this, e);
                
                //mostramos mensaje indicando que se va a salir del método
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
            }
    	}//fin if validaCaducados
    }
     
	
	/**
	 * realiza la acción limpiar en el panel de búsqueda de grupos
	 */
	public void panelFiltrar_limpiar(){
		sithinlet.limpiar("pnl0_AGR_GRUP_DISP");
	}
    
    
    /**
     * Opens dlgagrgrpdis read-only for exactly one selected row. The data origin of CAM_INT_COD is
     * switched by CAM_INT_GRU_DEM ("2" DISCAPAC, "3" TBXCPAIS, "5" DISESPDE) before the panel is
     * filled; any other code leaves it as is. Every field is then made optional and disabled. Zero
     * or several selected rows show a message, and a null selection does nothing.
     */
    public void verDetalle() {
        try {
            
             if (Debug.isMensajeEnabled()) Debug.mensaje(this,"entro en verDetalle()");
            
            List lgruSel = sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
            if((lgruSel != null)&&(lgruSel.size()==1)){
                HashMap infoGru = (HashMap)lgruSel.get(0);
                sithinlet.abrirDialogo("dlgagrgrpdis");
                
                String grupDem=(String)infoGru.get("CAM_INT_GRU_DEM");
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"grupDem",grupDem);
                
                if (grupDem.equals("2")) {
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"DISCAPAC");
                    sithinlet.cambiarOrigenDato("CAM_INT_COD","DISCAPAC");
                }
                
                if (grupDem.equals("3")) {
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"TBXCPAIS");
                    sithinlet.cambiarOrigenDato("CAM_INT_COD","TBXCPAIS");
                }
                
                if (grupDem.equals("5")) {
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"DISESPDE");                    
                    sithinlet.cambiarOrigenDato("CAM_INT_COD","DISESPDE");
                   }
                 if (Debug.isMensajeEnabled()) Debug.mensaje(this,"infoGru=",infoGru);                
                 sithinlet.rellenaPanel("pnl0_AGR_GRP_DIS",infoGru);                
                 
                 sithinlet.opcional("CAM_INT_GRU_DIS");
                 sithinlet.opcional("txt0_CAM_INT_GRU_DEM");
                 sithinlet.opcional("CAM_INT_GRU_DEM");                
                 sithinlet.opcional("CAM_INT_COD");                
                 sithinlet.opcional("CAM_INT_FEC_INI_VIG_GRU_DIS");                
                 sithinlet.opcional("CAM_INT_FEC_FIN_VIG_GRU_DIS");                
                 sithinlet.opcional("CAM_INT_DES_GRU_DIS");
                 
                 sithinlet.desactivar("CAM_INT_GRU_DIS");                
                 sithinlet.desactivar("txf0_CAM_INT_GRU_DEM");
                 sithinlet.desactivar("CAM_INT_GRU_DEM");
                 sithinlet.desactivar("CAM_INT_COD");
                 //se oculta el botón de seleccionar
                 sithinlet.ocultarComp("btn0_CAM_INT_COD");
                 
                 sithinlet.desactivar("CAM_INT_FEC_INI_VIG_GRU_DIS");
                 sithinlet.desactivar("CAM_INT_FEC_FIN_VIG_GRU_DIS");
                 sithinlet.desactivar("CAM_INT_DES_GRU_DIS");                 
            }
            else{
                if ((lgruSel != null)&&(lgruSel.size()>1)){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_SEL_SOLO_UN_GRU"));
                }
                else{
                    if ((lgruSel != null)&&(lgruSel.size()==0)){
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_SEL_UN_GRU"));
                    }
                }
            }
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);            
            //mostramos mensaje indicando que se va a salir del método
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
    	}
    }
    
    public void DlgDetalle_cancelar() {
         sithinlet.cerrarDialogo("dlgagrgrpdis");
    }    
    
    /**
     * Opens the confirmation dialog only when exactly one row is selected. Zero or several rows
     * show a message, and a null selection does nothing.
     */
    public void eliminar() {
        try {
            List lgruSel = sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
            if((lgruSel != null)&&(lgruSel.size()==1)){
                sithinlet.abrirDialogo("dlgelicompdisptipofe");
            }
            if ((lgruSel != null)&&(lgruSel.size()>1)){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_SEL_SOLO_UN_GRU"));
                return;
             }
             if ((lgruSel != null)&&(lgruSel.size()==0)){
                 sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_SEL_UN_GRU"));
                 return;
             } 
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);            
            //mostramos mensaje indicando que se va a salir del método
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
    	}
    }
    
    public void DlgEliminar_aceptar() {
        sithinlet.cerrarDialogo("dlgelicompdisptipofe");
        //se obtiene el id del grupo seleccionado
        List alGrp = sithinlet.getElementosSeleccionados("AGR_INT_GRU_DIS");
        // The selection is read before borrarFilaTabla removes the row. This dialog is only opened
        // by eliminar when exactly one row is selected.
        HashMap grp= (HashMap) alGrp.get(0);
        String id=(String) grp.get("CAM_INT_GRU_DIS");
        //se borra la fila
        sithinlet.borrarFilaTabla("AGR_INT_GRU_DIS");
        //se borra el id del grupo de discapacidad
        for (int i = (g_gdiIdsTipOfe.size()-1); i >= 0; i--){            
            // Goes backwards so every occurrence of the id is removed without skipping the entry
            // that follows a removal.
            if (((String)g_gdiIdsTipOfe.get(i)).equals(id)){
                g_gdiIdsTipOfe.remove(i);
            }
        }               
    }
    
    public void DlgEliminar_cancelar() {
        sithinlet.cerrarDialogo("dlgelicompdisptipofe");        
    }
    
    /**
     * Steps run in a fixed order. First the offer-type configuration is updated or inserted,
     * because later group insertions send g_CtfSec, which those steps refresh. Then come
     * additions, then deletions, then the group "0" for CASOCDISTIPOFE_INDSI_VACIO. Any server
     * error returns with the frame open, and the steps already done stay applied. Only a full run
     * closes the frame.
     */
    public void guardarModificaciones() {

        //comprobamos la validez del panel principal pnl0_DATOS
        if(sithinlet.validaCaducados("pnl0_DATOS")){        
            try{ 
                //si no hay información para grupos de discapacidad personalizados estamos únicamente en modo consulta y salimos
                if ((g_caso.equals("CASOCDISTIPOFE_INDNO_GRPIDNULO"))||(g_caso.equals("CASOCDISTIPOFE_INDNO_GRPTIPOFE"))||(g_caso.equals("CASOCDISTIPOFE_INDNO_VACIO"))) { 
                    // The INDNO cases are read-only, so the frame closes without saving anything.
                    sithinlet.cerrarFrame();
                    return;
                }

                //si la información de configuración ya existe para el tipo de oferta actual y los grupos de discapacidad están personalizados tan solo habrá que actualizar en su caso el campo de configuración general para tipo de oferta
                if (g_existeConfTipoOfer.equals("S")&&(g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO")||g_caso.equals("CASOCDISTIPOFE_INDSI_GRPTIPOFE")||g_caso.equals("CASOCDISTIPOFE_INDSI_VACIO"))){
                    // The existing configuration is only updated in the INDSI cases.
                    if (Debug.isMensajeEnabled())Debug.mensaje(this,"actualizarConfTipoOfer");
                    actualizarConfTipoOfer();
                    if (g_errorConf) return;
                }
                
                //si no existe información de configuración para tipo de oferta     
                if (g_existeConfTipoOfer.equals("N")){
                    if (Debug.isMensajeEnabled())Debug.mensaje(this,"insertarConfTipoOfer");
                    if (!insertarConfTipoOfer()){                        
                        return;
                    }
                    else{
                        // Marked "S" right after a successful insert. The addition and deletion
                        // steps below require "S", so they run in this same save. A repeated save
                        // then updates instead of inserting again.
                        g_existeConfTipoOfer ="S";
                    }                      
                }
                //si no hay nada en la pantalla no continuamos
                List lGru = sithinlet.recuperaTabla("AGR_INT_GRU_DIS");  
                // A null table means there are no group changes to send. The configuration saved
                // above is kept and the frame closes.
                if (lGru == null){
                    sithinlet.cerrarFrame(); //se cierra el frame 
                    return;
                }
                
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"lGru=", lGru);
                
               //se eliminan grupos de disc repetidos
                ArrayList alAux = new ArrayList();
                // Walking backwards keeps the last row of each id and drops the earlier ones.
                // Example: ids [A, B, A] leave [B, A]. This runs before devolverConEstado, so a
                // group listed twice is not sent twice.
                for (int i = lGru.size() - 1; i >= 0; i--) {
                    String id = (String) ((HashMap) lGru.get(i)).get("CAM_INT_GRU_DIS");
                    if (alAux.contains(id))
                        lGru.remove(i);
                    else
                        alAux.add(id);
                }
                 
                //contendrá todos los grupos de discapacidad de la tabla principal con estado 2
                ArrayList alGruEli = devolverConEstado(lGru,"2"); 
                //contendrá todos los grupos de discapacidad de la tabla principal con estado 3
                ArrayList alGruAny = devolverConEstado(lGru,"3");           
           
                //si hay grupos con estado 3, existe informacion de configuración para el tipo de oferta original y los grupos de discapacidad están personalizados, se insertan los grupos añadidos
                if(!alGruAny.isEmpty()&&(g_existeConfTipoOfer.equals("S"))&&(g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO")||g_caso.equals("CASOCDISTIPOFE_INDSI_GRPTIPOFE")||g_caso.equals("CASOCDISTIPOFE_INDSI_VACIO"))){              
                    //solo se tratan como añadidos los grupos que antes no estuvieran en la base de datos
                    if ((g_gdiIdsTipOfeOri!=null)&&(!g_gdiIdsTipOfeOri.isEmpty())){
                        // Walks backwards so remove(i) never shifts an index still to be visited.
                        // Only rows whose id is not in the snapshot count as additions. Example:
                        // with snapshot [A, B] and rows marked "3" for B and C, only C is sent.
                        // When the snapshot is empty, every row marked "3" is kept.
                        for (int i = alGruAny.size() - 1; i >= 0; i--) {
                            String id = (String) ((HashMap) alGruAny.get(i)).get("CAM_INT_GRU_DIS");
                            if (g_gdiIdsTipOfeOri.contains(id))
                                alGruAny.remove(i);
                        }
                    }
                        
                    // Comprobamos las discapacidades añadidas 
                    InfoProceso ipAny = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_INSERTA_COMPDISPTIPOFE", sithinlet.getTablasValores());                          
                    //se pasa información de los subgrupos añadidos
                    ipAny.addDatos(alGruAny);
                    //información de la conftipofe que referencia a cada grupo
                    ipAny.addDatos(g_CtfSec);
                    // Este es el caso estudiado
                    ipAny.addDatos(g_caso);
                    //tipo de oferta original
                    ipAny.addDatos(g_tipOfeCons);
                    
                    //se delega a servlet
                    ipAny = (InfoProceso)  sithinlet.procesarPeticion(ipAny, "Emparejamiento");
                    
                     //guardamos los errores en mapaMsgErrores	
                    InfoError mapaMsgErrores = ipAny.getMapaMsgErrores();  
                    
                    //si hay errores mostrar errores y salir
                    if(!mapaMsgErrores.isEmpty()){
                        sithinlet.verBotonErrores("btnError",ipAny);
                        sithinlet.verMsjError();                        
                        return;  
                    } 
                }                
                
                // las bajas son los grupos de discapacidad eliminados
                //si alGruEli no es vacío y existe informacion de configuración para el tipo de oferta original se eliminan
                if(!alGruEli.isEmpty()&&(g_existeConfTipoOfer.equals("S"))&&(g_caso.equals("CASOCDISTIPOFE_INDSI_GRPIDNULO")||g_caso.equals("CASOCDISTIPOFE_INDSI_GRPTIPOFE"))){                       
                        
                    //se pasan a la función de borrado únicamente información que ya existiera
                    if ((g_gdiIdsTipOfeOri!=null)&&(!g_gdiIdsTipOfeOri.isEmpty())){
                        // This is the opposite filter: only rows whose id is already in the
                        // snapshot are sent for deletion. Example: with snapshot [A, B] and rows
                        // marked "2" for A and D, only A is sent. When the snapshot is empty,
                        // every row marked "2" is kept.
                        for (int i = alGruEli.size() - 1; i >= 0; i--) {
                            String id = (String) ((HashMap) alGruEli.get(i)).get("CAM_INT_GRU_DIS");
                            if (!g_gdiIdsTipOfeOri.contains(id))
                                alGruEli.remove(i);
                        }
                    }                    
                    // Comprobamos las discapacidades eliminadas 
                    InfoProceso ipEli = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_ELIMINA_COMPDISPTIPOFE", sithinlet.getTablasValores());            
                    //se pasan información de los subgrupos eliminados
                    ipEli.addDatos(alGruEli);  
                    //tipo de oferta original
                    ipEli.addDatos(g_tipOfeCons);                                 
                    //se delega a servlet
                    ipEli = (InfoProceso)  sithinlet.procesarPeticion(ipEli, "Emparejamiento");
                    
                     //guardamos los errores en mapaMsgErrores	
                    InfoError mapaMsgErrores = ipEli.getMapaMsgErrores();  
                    
                    //si hay errores mostrar errores y salir
                    if(!mapaMsgErrores.isEmpty()){
                        sithinlet.verBotonErrores("btnError",ipEli);
                        sithinlet.verMsjError();
                        return;
                    }
                }
                
                //si no hay grupos añadidos ni eliminados y el caso es CASOCDISTIPOFE_INDSI_VACIO se inserta el grupo genérico
                if(alGruEli.isEmpty()&&alGruAny.isEmpty()&&g_caso.equals("CASOCDISTIPOFE_INDSI_VACIO")){
                    //guarda los ids de los grupos que hay que añadir
                    ArrayList alGruAnyEsp = new ArrayList();
                    //id genérico
                    HashMap hmGruEsp = new HashMap();
                    // The group "0" is sent alone, under CLAVE_INSERTA like an ordinary addition.
                    // This happens only in CASOCDISTIPOFE_INDSI_VACIO when no row was added or
                    // deleted.
                    hmGruEsp.put("CAM_INT_GRU_DIS","0");
                    alGruAnyEsp.add(hmGruEsp);
                    
                    // Comprobamos las discapacidades añadidas 
                    InfoProceso ipAny = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_INSERTA_COMPDISPTIPOFE", sithinlet.getTablasValores());                          
                    //se pasa información de los subgrupos añadidos
                    ipAny.addDatos(alGruAnyEsp);
                    //información de la conftipofe que referencia a cada grupo
                    ipAny.addDatos(g_CtfSec);
                    // Este es el caso estudiado
                    ipAny.addDatos(g_caso);
                    //tipo de oferta original
                    ipAny.addDatos(g_tipOfeCons);
                    
                    //se delega a servlet
                    ipAny = (InfoProceso)  sithinlet.procesarPeticion(ipAny, "Emparejamiento");
                    
                     //guardamos los errores en mapaMsgErrores	
                    InfoError mapaMsgErrores = ipAny.getMapaMsgErrores();  
                    
                    //si hay errores mostrar errores y salir
                    if(!mapaMsgErrores.isEmpty()){
                        sithinlet.verBotonErrores("btnError",ipAny);
                        sithinlet.verMsjError();
                        return;
                    }
                    
                    
                }
                
                //se cierra el frame 
               sithinlet.cerrarFrame();

           }catch(Exception e) {
               if (Debug.isErrorEnabled()) Debug.error(this, e);
                
    		//mostramos mensaje indicando que se va a salir del método
    		sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
    	}       
    }//fin validaCaducados
 }
    
    public void salir() {
        sithinlet.cerrarFrame();
    }
    
    /**
     * Opens the confirmation dialog first. Then, on the first call and only if a configuration
     * exists, it loads [configuration, group ids, g_CtfSec] using an empty filter.
     * DlgEliminaConf_aceptar deletes by g_CtfSec, so that value must come from this load or an
     * earlier one. Once any load has set g_sGdiIdsTipOfe to "S", the query is skipped.
     */
    public void eliminarConf() {
        try {
            //se abre el mensaje que pide conf
            sithinlet.abrirDialogo("dlgmsjeliconfcomdis");
            //solo se lee una vez de la base de datos para este cuadro de diálogo
            if ((g_sGdiIdsTipOfe != null)&&(g_sGdiIdsTipOfe.equals("S"))) return;            
            //es el primer clic
            //al eliminar la configuración directamente en la base de datos se puede comprobar lo siguiente
            if (g_existeConfTipoOfer.equals("S")){
               //si existe conftipofe 
               //la cargo de la base de datos y la guarda en g_gdiIdsTipOfe                
                InfoProceso ipCons = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_CONSULTA_COMPDISPTIPOFE", sithinlet.getTablasValores());                
                //le pasamos los datos de filtrado de grupos, como está vacio, se sacan todos
                HashMap panelCritCons = new HashMap();
                ipCons.addDatos(panelCritCons);
                // le pasamos el tipo de oferta original g_tipOfeCons
                ipCons.addDatos(g_tipOfeCons);                
                
                //el objeto ipCons es delegado al servlet para obtener respuesta
                ipCons = (InfoProceso) sithinlet.procesarPeticion(ipCons, "Emparejamiento");                              

                //guardamos el error en mapaMsgErrores	
                InfoError mapaMsgErrores = ipCons.getMapaMsgErrores(); 
                
                //si hay errores los mostramos y salimos del método
                if(!mapaMsgErrores.isEmpty()){
                    sithinlet.verBotonErrores("btnError",ipCons);
                    sithinlet.verMsjError();                    
                    return;
                }
                
                List ldatos =ipCons.getDatos();
                //el segundo elemento devuelto son los ids de los grupos del tipo de oferta
                g_gdiIdsTipOfe = (ArrayList) ldatos.get(1);
                g_sGdiIdsTipOfe = "S";
                //se guarda en una var aparte la configuración de tipo de oferta original tal y como está AHORA en la base de datos
                //así se puede volver al estado global de la configuración.
                g_CtfSec = (String) ldatos.get(2);
                g_icb_tipofe = (InfoConfBusqueda)ldatos.get(0);
            }
            else{
               //no existe conftipofe:  
               //si no hay conf no hay problema se avisa diciendo que no existe y no se hace nada
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_NO_EXISTE_CONF"));
            }    
            
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);            
            //mostramos mensaje indicando que se va a salir del método
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
    	}
    }
    
    /**
     * Sends only g_CtfSec under CLAVE_ELICONF. The frame closes on success; on errors it stays
     * open and shows them.
     */
    public void DlgEliminaConf_aceptar() {
        //se cierra el dialogo
        sithinlet.cerrarDialogo("dlgmsjeliconfcomdis");
        
        //al eliminar la configuración directamente de la base de datos
        //se llama a la función de borrado via servlet pasándole información de la conf original
        InfoProceso ipEliConf = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_ELICONF_COMPDISPTIPOFE", sithinlet.getTablasValores());
        ipEliConf.addDatos(g_CtfSec);
        
        //se delega a servlet
        ipEliConf = (InfoProceso)  sithinlet.procesarPeticion(ipEliConf, "Emparejamiento");
        
        //guardamos los errores en mapaMsgErrores	
        InfoError mapaMsgErrores = ipEliConf.getMapaMsgErrores(); 
        
        //si hay errores los mostramos y salimos del método
        if(!mapaMsgErrores.isEmpty()){
            sithinlet.verBotonErrores("btnError",ipEliConf);
            sithinlet.verMsjError();                    
        }
        else{
             //se cierra el frame porque los datos están borrados
            sithinlet.cerrarFrame();
        }
    }
    
    public void DlgEliminaConf_cancelar() {
        sithinlet.cerrarDialogo("dlgmsjeliconfcomdis");
    }
    
    /**
     * Opens dlganycompdisp, then loads the stored group ids once, so the duplicate check in
     * DlgAnyadir_aceptar sees them. Without a configuration it starts from empty lists. On server
     * errors g_sGdiIdsTipOfe stays unset, so the next call tries the load again.
     */
    public void anyadir() {
        try {
            
            //se abre el mensaje que añade                
            sithinlet.abrirDialogo("dlganycompdisp");
            
            //solo se lee una vez de la base de datos para este cuadro de diálogo            
            if ((g_sGdiIdsTipOfe != null)&&(g_sGdiIdsTipOfe.equals("S"))){                
                return;
            }           
            
            //es el primer clic
            //al añadir el grupo directamente en la base de datos se puede comprobar lo siguiente
            if (g_existeConfTipoOfer.equals("S")){
               //si existe conftipofe 
               //la cargo de la base de datos y la guarda en g_gdiIdsTipOfe                
                InfoProceso ipCons = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_CONSULTA_COMPDISPTIPOFE", sithinlet.getTablasValores());                
                //le pasamos los datos de filtrado de grupos, como está vacio, se sacan todos
                HashMap panelCritCons = new HashMap();
                ipCons.addDatos(panelCritCons);
                // le pasamos el tipo de oferta original g_tipOfeCons
                ipCons.addDatos(g_tipOfeCons);                
                
                //el objeto ipCons es delegado al servlet para obtener respuesta
                ipCons = (InfoProceso) sithinlet.procesarPeticion(ipCons, "Emparejamiento");                              

                //guardamos el error en mapaMsgErrores	
                InfoError mapaMsgErrores = ipCons.getMapaMsgErrores(); 
                
                //si hay errores los mostramos y salimos del método
                if(mapaMsgErrores.isEmpty()){
                    //no hay errores
                    List ldatos =ipCons.getDatos();
                    //el segundo elemento devuelto son los ids de los grupos del tipo de oferta
                    g_gdiIdsTipOfe = (ArrayList) ldatos.get(1);
                    g_gdiIdsTipOfeOri = (ArrayList) DeepClone.clone(g_gdiIdsTipOfe);
                    g_sGdiIdsTipOfe = "S";
                    //se guarda en una var aparte la configuración de tipo de oferta original tal y como está AHORA en la base de datos
                    //asi se puede volver al estado global de la configuración.
                    g_CtfSec = (String) ldatos.get(2);
                    g_icb_tipofe = (InfoConfBusqueda)ldatos.get(0);  
                }
                else{
                    sithinlet.verBotonErrores("btnError",ipCons);
                    sithinlet.verMsjError();                    
                    return;
                    
                }
            }
            else{
               //no existe conftipofe:  
                //se inicializan los ids a una lista vacía
                g_gdiIdsTipOfe = new ArrayList();
                // The snapshot is an empty list here, so at save time every row marked "3" counts
                // as an addition.
                g_gdiIdsTipOfeOri = (ArrayList) DeepClone.clone(g_gdiIdsTipOfe);
                g_sGdiIdsTipOfe = "S";                   
            }
            
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);            
            //mostramos mensaje indicando que se va a salir del método
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
    	}
    }
        
    /**
     * For "2", "3" and "5" it shows the group-list button and clears the id and description, so an
     * earlier choice is not kept. For any other code it queries CLAVE_CONSULTA_COMPDISPGRAL and
     * fills the id and description from the reply. A null code does nothing.
     */
    public void DlgAnyadir_verBotonMostrarGrupos() {        
        try {
            if (Debug.isMensajeEnabled())Debug.mensaje(this,"en DlgAnyadir_verBotonMostrarGrupos");
            //si el grupo es 2, 3 ó 5 se muestra el botón
            String grupDem = sithinlet.recuperaCombo("CAM_INT_GRU_DEM");
             if (Debug.isMensajeEnabled())Debug.mensaje(this,"grupDem=",grupDem);
            
            if (grupDem == null){
                //no hago nada
                return;
            }
            
            sithinlet.seleccionarCombo("CAM_INT_GRU_DEM", grupDem);
            if(grupDem!=null&&(grupDem.equals("2")||grupDem.equals("3")||grupDem.equals("5"))){
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"muestro boton");                
                //se muestra el botón y se borra la descripción
                sithinlet.mostrarComp("btn0_CAM_INT_GRU_DIS");
                sithinlet.rellenaInput("CAM_INT_GRU_DIS",null);
                 sithinlet.rellenaInput("CAM_INT_DES_GRU_DIS",null);   
            }
            else{                
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"pongo la descripcion");
                //en cualquier otro caso se pone la descripcion del grupo
                // Se rellena la descripción y el id a partir del id del grupo
                // Creamos un objeto InfoProceso para recibir la respuesta a la consulta solicitada
                InfoProceso ipCons = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_CONSULTA_COMPDISPGRAL", sithinlet.getTablasValores());                                     
                //le pasamos los datos del grupo seleccionado en el panel de filtrado
                Map panelCritCons = sithinlet.recuperaPanel("pnl0_"+"CAM_INT_GRU_DEM");                
                ipCons.addDatos(panelCritCons);            
                
                //el objeto ipCons es delegado al servlet para obtener respuesta
                ipCons = (InfoProceso) sithinlet.procesarPeticion(ipCons, "Emparejamiento");              
                // Server errors are turned into the exception "ERCAN0027", so the catch below
                // shows mensa1.
                InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();
                
                //si no hay errores se pondrán en pantalla los grupos, vigentes o no
                if (mapaMsgErrores.isEmpty()){
                     //no hay errores
                    List listDatos = ipCons.getDatos();                    
                    List lVuelta = (List) listDatos.get(0);
                    if(lVuelta == null||lVuelta.isEmpty()){
                        //no hay niguna configuración general
                        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"NO CONF GRAL");
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_NO_CONFGRAL"));
                        return;
                    }
                    
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El lVuelta: ", lVuelta);
                    
                    if(lVuelta != null&&!lVuelta.isEmpty()){
                        
                        // Only the first returned group is used. It also becomes g_mgruSel, the
                        // row DlgAnyadir_aceptar will add.
                        String gruDis=(String)((InfoGruposDisponibilidad)lVuelta.get(0)).get("CAM_INT_GRU_DIS");
                        String gruDisDesc=(String)((InfoGruposDisponibilidad)lVuelta.get(0)).get("CAM_INT_DES_GRU_DIS");                                           
                    
                        sithinlet.rellenaInput("CAM_INT_GRU_DIS", gruDis);
                        sithinlet.rellenaInput("CAM_INT_DES_GRU_DIS", gruDisDesc);
                        //guardo el grupo de discapacidad seleccionado
                        g_mgruSel = (HashMap) lVuelta.get(0);
                        
                    }
                    //se oculta al boton mostrar grupos
                    sithinlet.ocultarComp("btn0_CAM_INT_GRU_DIS");
                    
                }
                else{
                    //así la propagación de error
                    throw new Exception("ERCAN0027");
                }
            }            
            
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);
            //mostramos mensaje indicando que se va a salir del método
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));          
    	}
        
    }//fin de DlgAnyadir_verBotonMostrarGrupos()
    
    
    /**
     * Only "2", "3" and "5" open a table dialog, each its own. Its name is kept in
     * g_dialogoDetalle so the accept and cancel handlers close the same dialog. Other codes do
     * nothing.
     */
    public void DlgAnyadir_mostrarGrupos() {
        try {
            String grupDem = sithinlet.recuperaCombo("CAM_INT_GRU_DEM");
            if(grupDem==null){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_GRUPDEM_OBLIGATORIO"));
                return;                
            }
            if (grupDem!=null&&(grupDem.equals("2")||grupDem.equals("3")||grupDem.equals("5"))){
                //si el grupo es 2, 3 ó 5 se recupera la información sobre los grupos asociados al grupo de demanda seleccionado
                
                ArrayList alGrpTablaDlg = new ArrayList();                
                //se recupera la información a mostrar
                alGrpTablaDlg = traerGruposParaDlg(grupDem);
                
                if (grupDem.equals("2")){
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"DISCAPAC");
                    sithinlet.abrirDialogo("dlgtablagrupdispdiscgrales");
                    g_dialogoDetalle = "dlgtablagrupdispdiscgrales";
                }
                if (grupDem.equals("3")){
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"TBXCPAIS");
                    sithinlet.abrirDialogo("dlgtablagrupdispnaciograles");
                    g_dialogoDetalle = "dlgtablagrupdispnaciograles";
                }
                if (grupDem.equals("5")){
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"DISESPDE");
                    sithinlet.abrirDialogo("dlgtablagrupdispespegrales");
                    g_dialogoDetalle = "dlgtablagrupdispespegrales";
                }
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"alGrpTablaDlg=",alGrpTablaDlg);
                
                //se rellena la tabla
                sithinlet.rellenaTabla("AGR_TAB_GRU_DIS", alGrpTablaDlg);
            }
            //sino no hace nada
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);
            //mostramos mensaje indicando que se va a salir del método
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));          
    	}   
    }
    
    public void DlgAnyadir_aceptar() {
        //el panel dlganycompdisp ha sufrido el proceso validaCaducados  
        if (sithinlet.validaCaducados("dlganycompdisp")){            
            try {
                String grupDem = sithinlet.recuperaCombo("CAM_INT_GRU_DEM");
                // The id comes from the dialog field, not from g_mgruSel. This is the value
                // checked for duplicates and recorded in g_gdiIdsTipOfe. The dialog is closed only
                // when the row is added; on a repeated group it stays open.
                String Id = (String)sithinlet.recupera("CAM_INT_GRU_DIS");
                if (grupDem == null||Id == null){
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_CAMPOS_OBLIGATORIOS"));
                    return;
                }
                //si no existe el id en la lista
                if (!g_gdiIdsTipOfe.contains(Id)){
                    //filaNueva es el grupo seleccionado
                    HashMap filaNueva = g_mgruSel;                                 
                    
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "filaNueva =", filaNueva);

                    //cerramos el dialogo de añadir
                    sithinlet.cerrarDialogo("dlganycompdisp");
                    
                    // filaNueva is the same map object as g_mgruSel, not a copy. Vigencia and
                    // CAM_INT_COD are written into that map, and the map itself becomes the new
                    // table row.
                    ArrayList alFilaNueva = new ArrayList();
                    alFilaNueva.add(filaNueva);
                    //a filaNueva se le añade el dato de la vigencia para poder mostrarlo en la tabla principal
                    ponerVigencias(alFilaNueva);
                    if (Debug.isMensajeEnabled())Debug.mensaje(this,"filaNueva con vigencia=",filaNueva);
                    
                    // formatearParaTablaPpal writes CAM_INT_COD into the maps it receives, so
                    // filaNueva already carries it even though the returned list is not used.
                    formatearParaTablaPpal(alFilaNueva);
                    if (Debug.isMensajeEnabled())Debug.mensaje(this,"filaNueva con vigencia formateada=",filaNueva);
                    
                    //añadimos  a la tabla general
                    sithinlet.addFilaTabla("AGR_INT_GRU_DIS", filaNueva);
                    //guardamos el id en nuestra lista
                    g_gdiIdsTipOfe.add(Id);
                }
                else{
                    sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_GRUPO_REPETIDO"));
                }                
            } catch (Exception e) {
                if (Debug.isErrorEnabled()) Debug.error(this, e);
                //mostramos mensaje indicando que se va a salir del método
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));          
                
            }            
         }//fin if validaCaducados
    }
    
    public void DlgAnyadir_cancelar() {
        try {
            sithinlet.cerrarDialogo("dlganycompdisp");
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);
            //mostramos mensaje indicando que se va a salir del método
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));          
    	}
    }
    
    
    /**
     * Needs exactly one selected row. The chosen map becomes g_mgruSel, which DlgAnyadir_aceptar
     * later adds to the main table.
     */
    public void DlgTabla_aceptar() {
        //recupera el grupo seleccionado y rellena el panel con sus datos
        if (Debug.isMensajeEnabled())Debug.mensaje(this,"Estoy en DlgTabla_aceptar");
        
        List lgruSel = sithinlet.getElementosSeleccionados("AGR_TAB_GRU_DIS");
        if((lgruSel != null)&&(lgruSel.size()==1)){
            //se rellena el panel con el grupo seleccionado
            // Recuperamos el detalle
            g_mgruSel = (HashMap) lgruSel.get(0);
            //se cierra el dialogo
            sithinlet.cerrarDialogo(g_dialogoDetalle);
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"g_mgruSel=",g_mgruSel);
            sithinlet.rellenaPanel("pnl0_AGR_GRUP_DISP",g_mgruSel); 
        }
        else{
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "MENSAJE_SEL_UN_GRU"));
        }
    }
    
        
    public void DlgTabla_cancelar() {
        //cancelado el dialogo
        sithinlet.cerrarDialogo(g_dialogoDetalle);        
    }
    
    /**
     * Ordena la tabla
     */
	public void ordenarTabla() {
		//Comprueba si el check está activado
		if(sithinlet.activadoCheck("chk0_CAM_CAN_MAN_COM_DISP_TIPOFE_ORD"))
			ordenarTablaAsc();
		else
			ordenarTablaDesc();
	}


	/**
	 * Ordena la tabla ascendentemente
	 */
	public void ordenarTablaAsc() {

		//guarda el id del campo seleccionado en el combo
		String criterio = (String)sithinlet.getElementoSeleccionado("cmb0_CAM_CAN_MAN_COM_DISP_TIPOFE_ORD");
		
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"a es",criterio);
		
		sithinlet.ordenaTabla("AGR_INT_GRU_DIS",0,criterio);
	}
	
    
    /**
	 * Ordena la tabla descendentemente
	 */
	public void ordenarTablaDesc() {

		//guarda el id del campo seleccionado en el combo
		String criterio = (String)sithinlet.getElementoSeleccionado("cmb0_CAM_CAN_MAN_COM_DISP_TIPOFE_ORD");
				
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"a es",criterio);
		
		sithinlet.ordenaTabla("AGR_INT_GRU_DIS",1,criterio);
	}
    

    /**
     * Adds CAM_CAN_COM_DIS_VIG = "S" or "N" to each map in place, based on its start and end
     * validity dates. Any failure is logged and rethrown as SicasException carrying the original
     * message.
     */
    private void ponerVigencias(List listGruDis) throws SicasException {
        try {
            UtilCandidatos util= new UtilCandidatos();            
            for (int i=0;i<listGruDis.size();i++){
                HashMap igru=(HashMap)listGruDis.get(i);
                if (util.estaVigente((String)igru.get("CAM_INT_FEC_INI_VIG_GRU_DIS"),(String)igru.get("CAM_INT_FEC_FIN_VIG_GRU_DIS"))){
                    igru.put("CAM_CAN_COM_DIS_VIG","S");
                }
                else{                    
                    igru.put("CAM_CAN_COM_DIS_VIG","N");
                }
            }            
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);              
                throw new SicasException(e.getMessage());
        }
    }
    
    /**
     * Copies the code of the first detail into CAM_INT_COD. For "2" it reads
     * AGR_INT_GRU_DIS_DIS/CAM_INT_DISC_COD, for "3" AGR_INT_GRU_DIS_NAC/CAM_INT_PAI_COD, and for
     * "5" AGR_INT_GRU_DIS_DIS_ESP/CAM_INT_DISP_COD. Rows with other codes, or with a missing or
     * empty detail list, are left as they are. The maps are changed in place, and the returned
     * list holds those same maps. Every row must carry CAM_INT_GRU_DEM.
     */
    private ArrayList formatearParaTablaPpal(List listGruDis) throws Exception {
        try {
        ArrayList alConFormato = new ArrayList();
            for (int i=0;i<listGruDis.size();i++){
                HashMap igd=(HashMap)listGruDis.get(i);                
                
                String grupDemCod = (String)igd.get("CAM_INT_GRU_DEM");
                
                if(grupDemCod.equals("2")) {
                    ArrayList alDetalle = (ArrayList) igd.get("AGR_INT_GRU_DIS_DIS");
                    //se copia el código del primer detalle para representarlo en la tabla general
                    if (alDetalle != null&&!alDetalle.isEmpty()) {
                        igd.put("CAM_INT_COD", (String) ((HashMap)alDetalle.get(0)).get("CAM_INT_DISC_COD"));                        
                    }
                }
                
                if(grupDemCod.equals("3")) {
                    ArrayList alDetalle = (ArrayList) igd.get("AGR_INT_GRU_DIS_NAC");
                    //se copia el código del primer detalle para representarlo en la tabla general
                    if (alDetalle != null&&!alDetalle.isEmpty()) {
                        igd.put("CAM_INT_COD", (String) ((HashMap)alDetalle.get(0)).get("CAM_INT_PAI_COD"));                        
                    }
                }
                 
                if(grupDemCod.equals("5")) {
                    ArrayList alDetalle = (ArrayList) igd.get("AGR_INT_GRU_DIS_DIS_ESP");
                    //se copia el código del primer detalle para representarlo en la tabla general
                    if (alDetalle != null&&!alDetalle.isEmpty()) {
                        igd.put("CAM_INT_COD", (String) ((HashMap)alDetalle.get(0)).get("CAM_INT_DISP_COD"));                        
                    }
                }
                    
                alConFormato.add(igd);
            }                 
        return alConFormato;
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);              
                throw e;
        }
    }    
    
    /**
     * Returns the rows whose CAM_ESTADO equals estado, as the same map objects. A null list gives
     * an empty list, and every row must carry CAM_ESTADO. In guardarModificaciones, rows marked
     * "3" go to CLAVE_INSERTA and rows marked "2" go to CLAVE_ELIMINA.
     */
    private ArrayList devolverConEstado(List lGru,String estado) throws Exception {
        try {
            //crea un array que guardará los grupos con el estado indicado
            ArrayList lGruConEstado = new ArrayList();
            if ((lGru==null))return lGruConEstado;
            for (int i=0;i<lGru.size();i++){
                //si el grupo tiene estado estado lo añade
                if (((String) ((Map)lGru.get(i)).get("CAM_ESTADO")).equals(estado)){
                    lGruConEstado.add((lGru.get(i)));                    
                }
            }
            return lGruConEstado;
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);  
            throw e;
        }        
    }
    
    /**
     * Asks CLAVE_CONSULTA_COMPDISPGRAL for the groups of one CAM_INT_GRU_DEM code. A null or empty
     * reply gives an empty list. Server errors are thrown as "ERCAN0027".
     */
    private ArrayList traerGruposParaDlg(String grupDemCod) throws Exception {
        try {
            
            if (Debug.isMensajeEnabled())Debug.mensaje(this,"Estoy en traerGruposParaDlg");
            ArrayList alGruposParaDlg = new ArrayList();                                            
                        
            // Creamos un objeto InfoProceso para recibir la respuesta a la consulta solicitada
            InfoProceso ipCons = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_CONSULTA_COMPDISPGRAL", sithinlet.getTablasValores());                                     
            //criterios de consulta
            HashMap mCons= new HashMap();
            //grupo de demanda a consultar
            mCons.put("CAM_INT_GRU_DEM",grupDemCod);
            ipCons.addDatos(mCons);            
            
            //el objeto ipCons es delegado al servlet para obtener respuesta
            ipCons = (InfoProceso) sithinlet.procesarPeticion(ipCons, "Emparejamiento");              
            InfoError mapaMsgErrores = ipCons.getMapaMsgErrores();            
            if (mapaMsgErrores.isEmpty()){
                List listDatos = ipCons.getDatos();                    
                List lVuelta = (List) listDatos.get(0);
                if(lVuelta == null||lVuelta.isEmpty()){
                    return alGruposParaDlg;
                }
                    
                if (Debug.isMensajeEnabled()) Debug.mensaje(this, "El lVuelta: ", lVuelta);
                    
                if(lVuelta != null&&!lVuelta.isEmpty()){                    
                    alGruposParaDlg = formatearParaTablaDlg(lVuelta,grupDemCod);   
                }
            }
            else{
                //así la propagación de error
                throw new Exception("ERCAN0027");
            }
            
            return alGruposParaDlg;
            
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);              
                throw e;
        }
    }
    
    /**
     * Unlike formatearParaTablaPpal, each row is copied into a new map before CAM_INT_COD is
     * added, so the maps returned by the server stay unchanged. HashMap.putAll makes a shallow
     * copy, so the detail lists are still shared.
     */
    private ArrayList formatearParaTablaDlg(List listGruDis,String grupDemCod) throws Exception {
        try {
            if (Debug.isMensajeEnabled())Debug.mensaje(this,"Estoy en formatearParaTablaDlg");
            
            ArrayList alConFormato = new ArrayList();
            for (int i=0;i<listGruDis.size();i++){
                HashMap igd=(HashMap)listGruDis.get(i);
                HashMap hmCF = new HashMap();
                //copia los campos iniciales
                hmCF.putAll(igd);
                
                if(grupDemCod.equals("2")) {
                    ArrayList alDetalle = new ArrayList();
                    alDetalle= (ArrayList) igd.get("AGR_INT_GRU_DIS_DIS");
                    //se copia el código del primer detalle para representarlo en la tabla
                    if (alDetalle != null&&!alDetalle.isEmpty()) {                                                
                        hmCF.put("CAM_INT_COD", (String) ((HashMap)alDetalle.get(0)).get("CAM_INT_DISC_COD"));
                    }
                }
                
                if(grupDemCod.equals("3")) {
                    ArrayList alDetalle = new ArrayList();
                    alDetalle= (ArrayList) igd.get("AGR_INT_GRU_DIS_NAC");
                    //se copia el código del primer detalle para representarlo en la tabla
                    if (alDetalle != null&&!alDetalle.isEmpty()) {
                        hmCF.put("CAM_INT_COD", (String) ((HashMap)alDetalle.get(0)).get("CAM_INT_PAI_COD"));                        
                    }
                }
                 
                if(grupDemCod.equals("5")) {
                    ArrayList alDetalle = new ArrayList();
                    alDetalle= (ArrayList)  igd.get("AGR_INT_GRU_DIS_DIS_ESP");
                    //se copia el código del primer detalle para representarlo en la tabla
                    if (alDetalle != null&&!alDetalle.isEmpty()) {
                        hmCF.put("CAM_INT_COD", (String) ((HashMap)alDetalle.get(0)).get("CAM_INT_DISP_COD"));                        
                    }
                }
                    
                alConFormato.add(hmCF);
            }                 
        return alConFormato;
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);              
                throw e;
        }
    }
    
    /**
     * Writes the indicator read from the screen into g_icb_tipofe and sends it under CLAVE_MODCTF.
     * On success it replaces g_icb_tipofe with the server's copy.
     */
    private void actualizarConfTipoOfer() throws Exception {
        try {
            if (Debug.isMensajeEnabled())Debug.mensaje(this,"estoy en actualizarConfTipoOfer()");
            // Set to true up front and cleared only after the server accepts the update. A null
            // indicator, server errors or an exception all leave it true, and
            // guardarModificaciones then stops before any group is sent.
            g_errorConf = true;
            
            //recuperamos el indicador para tipo de oferta
            String valorIndCompDispOfe =(String)sithinlet.recupera("CAM_CTF_CTF_DISP_OFE");
            if (Debug.isMensajeEnabled())Debug.mensaje(this,"valorIndCompDispOfe=",valorIndCompDispOfe);
            
            //si se ha recuperado el indicador se actualiza la configuración
            if (valorIndCompDispOfe!=null){
                
                //pone en la conftipofe el campo para indicar si se aplican todos los generales o solo en su defecto a los generales
                g_icb_tipofe.put("CAM_CTF_CTF_DISP_OFE",valorIndCompDispOfe);
                
                // Creamos un objeto InfoProceso para recibir la respuesta a la consulta solicitada
                InfoProceso ipMConf = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_MODCTF_COMPDISPTIPOFE", sithinlet.getTablasValores());                          
                
                //le pasamos los datos de la configuracion de tipo oferta seleccionado
                ipMConf.addDatos(g_icb_tipofe);
                
                //el objeto ipMConf es delegado al servlet para obtener respuesta
                ipMConf = (InfoProceso) sithinlet.procesarPeticion(ipMConf, "Emparejamiento");
                
                InfoError mapaMsgErrores = ipMConf.getMapaMsgErrores(); 
                if(!mapaMsgErrores.isEmpty()){
                    sithinlet.verBotonErrores("btnError",ipMConf);
                    sithinlet.verMsjError();                    
                }
                else{//no hay errores
                
                    List listDatos =ipMConf.getDatos();
                    //se sustituye la conf previamente modificada
                    g_icb_tipofe = (InfoConfBusqueda) listDatos.get(0);
                    // g_CtfSec is read from the stored copy, so the group insertions that follow
                    // reference the saved configuration.
                    g_CtfSec=(String) g_icb_tipofe.get("CAM_CTF_CTF_SEC");
                    g_errorConf = false;
                }
            }
            else{
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"valorIndCompDispOfe!=null");
                //mostramos mensaje indicando que se va a salir del método
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
                return;
            }
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);              
                throw e;
        }                
    }
    
    /**
     * The new offer-type configuration is built from g_icb_general itself. The indicator and
     * g_tipOfeCons are written into that object, so later reads of g_icb_general see them. Returns
     * true only when the server created the record, after which g_icb_tipofe and g_CtfSec hold the
     * stored values. Returns false, after showing a message, when the indicator is null or the
     * server reports errors.
     */
    private boolean insertarConfTipoOfer() throws Exception {
        try {
            if (Debug.isMensajeEnabled())Debug.mensaje(this,"estoy en insertarConfTipoOfer()");
            //recuperamos el indicador para tipo de oferta
            String valorIndCompDispOfe =(String)sithinlet.recupera("CAM_CTF_CTF_DISP_OFE");
            
            //si se ha recuperado el indicador se inserta la configuración
            if (valorIndCompDispOfe!=null){
                //pone en la conf el campo para indicar si se aplican todos los generales o solo en su defecto a los generales
                g_icb_general.put("CAM_CTF_CTF_DISP_OFE",valorIndCompDispOfe);  
                //pone en la conf el tipo de oferta
                g_icb_general.put("CAM_CTF_TIP_OFE_COD",g_tipOfeCons);
                
                // Creamos un objeto InfoProceso para recibir la respuesta a la consulta solicitada
                InfoProceso ipMConf = new InfoProceso("CAN", "MANCOMPRDISPTIPOFE", "", "CLAVE_INSCTF_COMPDISPTIPOFE", sithinlet.getTablasValores());                          
                
                //le pasamos los datos de la configuracion de tipo oferta seleccionado
                ipMConf.addDatos(g_icb_general);
                
                //el objeto ipMConf es delegado al servlet para obtener respuesta
                ipMConf = (InfoProceso) sithinlet.procesarPeticion(ipMConf, "Emparejamiento");
                
                InfoError mapaMsgErrores = ipMConf.getMapaMsgErrores(); 
                if(!mapaMsgErrores.isEmpty()){
                    sithinlet.verBotonErrores("btnError",ipMConf);
                    sithinlet.verMsjError();                    
                    return false;
                }
                else{//no hay errores            
                    List listDatos =ipMConf.getDatos();
                    //se guarda la nueva conf creada
                    g_icb_tipofe = (InfoConfBusqueda) listDatos.get(0);
                    g_CtfSec = (String) g_icb_tipofe.get("CAM_CTF_CTF_SEC");
                    if (Debug.isMensajeEnabled())Debug.mensaje(this,"g_CtfSec tras insertarConfTipoOfer=",g_CtfSec);
                    if (Debug.isMensajeEnabled())Debug.mensaje(this,"g_icb_tipofe tras insertarConfTipoOfer=",g_icb_tipofe);                    
                    return true;
                }
            }
            else{
                if (Debug.isMensajeEnabled())Debug.mensaje(this,"valorIndCompDispOfe=null");
                //mostramos mensaje indicando que se va a salir del método
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canmancompdisptipofe", "mensa1"));
                return false;
            }
            
        } catch (Exception e) {
            if (Debug.isErrorEnabled()) Debug.error(this, e);              
                throw e;
        }                
    }
    
    /**
     * Devuelve el mapa de paneles disponibles
     */
    public static Map getPaneles() {

        Map toReturn = new HashMap();
        
        toReturn.put("canconsutipofe", "can/canconsutipofe");
        toReturn.put("canmancompdisptipofe", "can/canmancompdisptipofe");
        
        return toReturn;
    }
    
    /**
     * Devuelve el mapa de diálogos disponibles
     */
    public static Map getDialogos() {
        
        // The keys are the dialog names this class passes to abrirDialogo and cerrarDialogo.
        Map toReturn = new HashMap();
        
        toReturn.put("dlgconfcomprdisptipofe","can/dialogos/dlgconfcomprdisptipofe");
        toReturn.put("dlgagrgrpdis", "can/dialogos/dlgagrgrpdis");
        toReturn.put("dlgelicompdisptipofe","can/dialogos/dlgelicompdisptipofe");
        toReturn.put("dlganycompdisp","can/dialogos/dlganycompdisp");
        toReturn.put("dlgmsjeliconfcomdis","can/dialogos/dlgmsjeliconfcomdis");
        toReturn.put("dlgtablagrupdispnaciograles","can/dialogos/dlgtablagrupdispnaciograles");
        toReturn.put("dlgtablagrupdispdiscgrales","can/dialogos/dlgtablagrupdispdiscgrales");
        toReturn.put("dlgtablagrupdispespegrales","can/dialogos/dlgtablagrupdispespegrales");
        
        return toReturn;
    }
    
}
