/*
 * Drives a three-screen flow for looking up the job offers a registered job seeker is linked to:
 * an entry screen, a list screen and a detail screen. consultaOfeDem sends the identity panel to
 * the server through SiThinlet.procesarPeticion, filters the returned candidacies with
 * filtraListaCandidatosAAV, and stores the seeker, the list and the search scope in the thinlet's
 * exchange area. verListaCan, verMasDatos and verDatosOferta later read those exchange values
 * back, so consultaOfeDem must succeed first. The table sort column and direction are also kept in
 * the exchange area, so each rebuild of the list screen can apply them again. The m_AAVcomprobado
 * flag is cleared before each filter call; otherwise the filter would pass the list through
 * unchanged.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.eecc.delegados.pfs.DelCondicionaPfs;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAuxCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceCritOrde;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoList;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.can.CtesPantallasOfeDem;

/**
 * Every method works on the screens through the single SiThinlet given to the constructor. Values
 * that must survive a change of screen are kept in the thinlet's exchange area under keys such as
 * DEMANDA, CANDIDATOS, AMBITO, SELECCIONADOS and ORDEN_TABLA_GGCAN, not in instance fields.
 */
public class DelConsuOfeDemCan implements InterfaceAcciones,
                InterfaceCritOrde, InterfaceAuxCan, CtesReglasGlobal,
                InterfaceGenericaEntidades, InterfacePersonaFisica,
                InterfaceCan, InterfaceOferta, CtesPantallasOfeDem {

    /** Referencia al sithinlet. */
    protected SiThinlet sithinlet = null;
    /**
     * These three screen names are the keys of the map returned by getPaneles. They are also
     * passed to formatearPantalla and used as the panel argument of getEtiquetaPanel when looking
     * up message labels.
     */
    static String pantEntrada="canconsuofedem";
    static String pantConsulta="canlistaofedem";
    static String pantDetalle="candetalleofedem";

    HashMap oferta=null;

    /** Flag indicador de que ya se ha realizado ya la aplicación del A.A.V. */
    private boolean m_AAVcomprobado=false;

    /**
     * Every method dereferences sithinlet without a null check, so a usable thinlet must be
     * supplied here.
     */
    public DelConsuOfeDemCan(SiThinlet st) {
        super();
        sithinlet = st;
    }

    public void mayusLetDocCan() {
        // The letter field is uppercased only when it holds a value, so an empty field stays
        // empty. The value read is cast to String before the uppercase call.
        if (sithinlet.estaInformado("CAM_PFS_LET_DOC")) {
            sithinlet.rellena("CAM_PFS_LET_DOC", ((String)sithinlet.recupera("CAM_PFS_LET_DOC")).toUpperCase());
        }
    }

    public void mayusNumDocCan() {
        if (sithinlet.estaInformado("CAM_PFS_NUM_DOC")) {
            // The current document type goes to DelCondicionaPfs together with the number field's
            // name, so the number is formatted according to the type the user picked.
            String sTipo = (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
            new DelCondicionaPfs(sithinlet).condicionaNumeroDocumentoIdentidad(
                            sTipo, "CAM_PFS_NUM_DOC");
        }
    }

    /**
     * Método <code>modAmbBus</code> : <br/>
     * Descripción: muestra u oculta los datos internos y el tipo de oferta
     * según el ámbito de búsqueda seleccionado. <br/>
     */
    public void modAmbBus() {
        String ambBus= sithinlet.recuperaCombo("CAM_CAN_AMB_BUS");
        // Nothing changes when the combo has no selection. Only the exact values SEPE-a and SEPE-e
        // act; any other value leaves the four components as they were.
        if (ambBus!=null)
        {
            // SEPE-a shows the internal-data label and panel and the offer-type field; SEPE-e
            // hides the same four components.
            if (ambBus.equals("SEPE-a"))
            {
                sithinlet.mostrarComp("lbl0_DAT_INT");
                sithinlet.mostrarComp("pnl0_DAT_INT");
                sithinlet.mostrarComp("pnl0_CAM_OFE_TIP_OFE");
                sithinlet.mostrarComp("lbl0_CAM_OFE_TIP_OFE");
            }
            if (ambBus.equals("SEPE-e")){
                sithinlet.ocultarComp("lbl0_DAT_INT");
                sithinlet.ocultarComp("pnl0_DAT_INT");
                sithinlet.ocultarComp("pnl0_CAM_OFE_TIP_OFE");
                sithinlet.ocultarComp("lbl0_CAM_OFE_TIP_OFE");
            }
        }

    }

    /**
     * Método: consultaOfeDem <br>
     * Descripción: se encarga de pedir la lista de Ofertas a las que está asociado
     *              un demandante en concreto a través de la ROD<br>
     */

    public void consultaOfeDem(){

        // The whole lookup runs only if the identity panel passes validaCaducados; otherwise the
        // method does nothing at all.
        if (sithinlet.validaCaducados("pnl_id_dem"))
        {
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estamos en Consulta ROD de un demandante");

            // Recupera los datos del panel
            HashMap hPantalla = sithinlet.recuperaPanel("pnl_id_dem");
            String tipDoc = (String) hPantalla.get("CAM_PFS_TIP_DOC");
            String numDoc = (String) hPantalla.get("CAM_PFS_NUM_DOC");
            String letDoc = (String) hPantalla.get("CAM_PFS_LET_DOC");

            // All three document parts must be present. If, for example, the letter is missing, a
            // popup is shown and no request is sent.
            if(tipDoc==null || numDoc==null || letDoc==null) {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada, "MENSAJE_ID_DEMANDA_INCOMPLETO"));
                return;
            }

            // The scope is read from the combo rather than from the panel map. Without a
            // selection, the method stops with its own popup.
            String ambBus= sithinlet.recuperaCombo("CAM_CAN_AMB_BUS");

            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El ámbito de búsqueda es: ",ambBus);
            if (ambBus==null) {
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantEntrada, "MENSAJE_AMB_BUS_NULO"));
                return;
            }

            // Construye el infoproceso, consultando bien:
            //    - InfoProceso, rellenado con los datos del panel.
            InfoProceso ip = new InfoProceso("CAN", "CONSUOFEDEM",
                    "", "CONSULTALISTAOFEDEM", sithinlet.getTablasValores());
            // The whole identity panel map goes to the server under the operation key
            // CONSULTALISTAOFEDEM. The reply comes back in the InfoProceso returned by
            // procesarPeticion.
            ip.addDatos(hPantalla);

            // Procesa la petición.
            ip = (InfoProceso) sithinlet.procesarPeticion(ip,
                    "Emparejamiento");
            if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Hemos vuelto del servidor");

            // Obtiene el mapa de mensajes de error.
            InfoError mapaMsgErrores = ip.getMapaMsgErrores();

            // Si existe algún error
            if (!mapaMsgErrores.isEmpty()) {
                // On a server error only the error button and message appear. The exchange values
                // from any earlier search stay as they were.
                sithinlet.verBotonErrores("btnError", ip);
                sithinlet.verMsjError();
            } else {
                /* Coge los datos devueltos por el servidor */
                HashMap hDatos = (HashMap)ip.getDatos(0);
                // The first data item of the reply is a map holding the seeker under infoPfs and
                // the linked offers under listaRelOfeDem.
                InfoPfs oInfoPfs=(InfoPfs)hDatos.get("infoPfs");
                InfoList oInfoList=(InfoList)hDatos.get("listaRelOfeDem");

                // Se intentan recuperar los candidatos a la oferta
                List lsCand=oInfoList.getLista();

                // Se mete el ambito de búsqueda dentro del panel
                oInfoPfs.put("CAM_CAN_AMB_BUS", ambBus);

                // Se crea el nombre de la entidad
                String nomApe=(String)oInfoPfs.get("CAM_PFS_APE_1");
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"El primer apellido es: ",nomApe);

                // The display name is built as "surname1 surname2, name". With values A, B and C
                // it gives "A B, C"; without a second surname it gives "A, C".
                if ((String)oInfoPfs.get("CAM_PFS_APE_2")!=null)
                {
                   nomApe+=" "+(String)oInfoPfs.get("CAM_PFS_APE_2");
                }
                nomApe+=", "+(String)oInfoPfs.get("CAM_PFS_NOM");
                // The composed name and the scope put into the seeker map travel with it under
                // DEMANDA. verDatosOferta later reads CAM_CAN_AMB_BUS from this same map.
                oInfoPfs.put("CAM_CAN_NOMBRE_APE",nomApe);
                
                // A.A.V.                
                m_AAVcomprobado = false;
                // The flag was just cleared so that filtraListaCandidatosAAV really filters.
                // Candidacies are identified by the offer id field alone.
                List camposIdentificativos = new ArrayList();
                camposIdentificativos.add("CAM_OFE_IDE_OFE"); //Identificacion de la oferta
                // The filter's result replaces the list. If the filter throws, this result is an
                // empty list.
                lsCand = filtraListaCandidatosAAV(lsCand, camposIdentificativos);                
                
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La lista de candidatos filtrados: ", oInfoList.getLista());
                /*
                 * Si el filtrado ha dejado la lista vacía, se termina el procesamiento
                 */
                if (lsCand.size()==0) {
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>> XYZ: Debería volver a la pantalla anterior...");
                    // An empty result stops here. Nothing is stored, and verListaCan is not
                    // called, so the current screen stays in place.
                    return;
                }
                
                //Guarda los datos de la demanda a través de la sesión...
                sithinlet.setIntercambio("DEMANDA", oInfoPfs);

                //Guarda los candidatos en la variable de sesión...
                sithinlet.setIntercambio("CANDIDATOS", lsCand);
                // These three exchange values are exactly what verListaCan reads back. They must
                // be stored before the call below.
                sithinlet.setIntercambio("AMBITO",ambBus);

                // Rellena el panel de consulta con los datos del servidor
                verListaCan();
                if (sithinlet.validaCaducados(pantConsulta, false))
                {

                }
            }
        }
    }

    /**
     * Método: condicionaTipoDocumentoIdentidad<br>
     * Descripción:<br>
     * 		Pasa a mayúsculas el tipo de documento de identidad y limpia el número
     * 		y la letra del documento.
     */

    public boolean condicionaTipoDocumentoIdentidad(String campo) {
        try {
            // The component's exit is evaluated first. Then the name is cut to start at "CAM_", so
            // for example "txt0_CAM_PFS_TIP_DOC" becomes "CAM_PFS_TIP_DOC" and only the type field
            // triggers the rest.
            sithinlet.evaluarSalidaComponente(campo);
            campo = campo.substring(campo.indexOf("CAM_"));
            if (campo.equals("CAM_PFS_TIP_DOC"))
            {
            	// If the type field is empty, the uppercase call throws NullPointerException. The
            	// catch below handles that.
            	String sTipoDocumento = ((String)sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase();
            	if (sTipoDocumento != null)
            		sithinlet.rellena("CAM_PFS_TIP_DOC",((String)sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase());
            	if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Condiciona Tipo Documento Identidad Iden - Tipo de Documento: ", sTipoDocumento);
				// The number and letter are cleared whenever the type is processed, so an old
				// number is never left paired with a new type.
				sithinlet.limpiar("CAM_PFS_NUM_DOC");
				sithinlet.limpiar("CAM_PFS_LET_DOC");
            	// For type "E" the number field is pre-filled with "X" after being cleared.
            	if (sTipoDocumento != null && sTipoDocumento.equals("E")) {
            		sithinlet.rellena("CAM_PFS_NUM_DOC", "X");
            	}
            }
            // Both exits return true. Only NullPointerException is caught, so any other exception
            // propagates to the caller.
            return true;
        } catch (NullPointerException e){
        	// Reached when a value used above is null. The type field is cleared and the method
        	// still reports true.
        	sithinlet.limpiar("CAM_PFS_TIP_DOC");
        	return true;
        }
    }

    /**
     * Método: limpiarOfeDem<br>
     * Descripción: <br>
     * 		Limpia todos los datos de los campos del panel salvo el tipo de documento
     * 		de identidad que el usuario haya seleccionado.
     */


    public void limpiarOfeDem() {

    	String tipDoc;

    	// The type is read before formatearPantalla resets the entry screen, then reselected. A
    	// null or empty type leaves the combo at its reset state.
    	tipDoc = (String) sithinlet.recupera("CAM_PFS_TIP_DOC");
    	sithinlet.formatearPantalla(pantEntrada);
    	if (tipDoc != null && !tipDoc.equals("")){
    		sithinlet.seleccionarCombo("CAM_PFS_TIP_DOC", tipDoc);
    	}
    	// Focus moves to the number field so the user can type a new document straight away.
    	sithinlet.iraComponente("CAM_PFS_NUM_DOC");
    }

    public void ordenarTablaAsc() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estamos en ordenar ascendente");
        // Direction 0 is used for ascending. The column comes from the sort combo, and both values
        // are stored so recuperaOrdenTabla can reapply them when the list screen is rebuilt.
        sithinlet.ordenaTabla("AGR_LISTA_CAN_LISTA_OFE_DEM", 0, (String) sithinlet
            .getElementoSeleccionado("CAM_CAN_GGC_LISTA_OFE_DEM_ORD"));
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN",
            (String) sithinlet.getElementoSeleccionado("CAM_CAN_GGC_LISTA_OFE_DEM_ORD"));
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "0");
    }

    public void ordenarTablaDesc() {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Estamos en ordenar descendente");
        // Same as ordenarTablaAsc, but with direction 1, which is stored as "1".
        sithinlet.ordenaTabla("AGR_LISTA_CAN_LISTA_OFE_DEM", 1, (String) sithinlet
            .getElementoSeleccionado("CAM_CAN_GGC_LISTA_OFE_DEM_ORD"));
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN",
            (String) sithinlet.getElementoSeleccionado("CAM_CAN_GGC_LISTA_OFE_DEM_ORD"));
        sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "1");
    }

    /**
     * Método siguienteTab
     * Descripción: <br/> Pasa a la siguiente pestaña del tabbedpane indicado.
     */

    public void siguienteTab(Object tabbedName)
    {
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"en Siguiente alta");
        // The tabbed pane reference is passed through unchanged; anteriorTab does the same in the
        // other direction.
        sithinlet.irTabSiguiente(tabbedName);

    }

    public void anteriorTab(Object tabbedName){
        sithinlet.irTabAnterior(tabbedName);
    }

    public void mostrarTooltip(){

        List lCandidatos = sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_LISTA_OFE_DEM");
        int tamd = lCandidatos.size();
        /* mostramos el tooltip por defecto solo si una oferta esta seleccionada */
        if (tamd == 1) {
        sithinlet.cambiarToolTip("AGR_LISTA_CAN_LISTA_OFE_DEM", "");
        }
   }

    public void ocultarTooltip(){
        // The literal "false" is passed as the tooltip value for the list table.
        sithinlet.cambiarToolTip("AGR_LISTA_CAN_LISTA_OFE_DEM", "false");
    }
    
    public void ordenarTabla() {
        // When chk0 is checked the sort is ascending; otherwise it is descending.
        // recuperaOrdenTabla keeps chk0 and chk1 opposite to each other.
        if (sithinlet.activadoCheck("chk0_CAM_CAN_GGC_LISTA_OFE_DEM_ORD")) {
            ordenarTablaAsc();
        } else {
            ordenarTablaDesc();
        }
    }

    public void verMasDatos() {
        try {
        	// The detail screen is built only for exactly one selected row. Zero or several rows
        	// lead to the popups further down.
        	List canSel = sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_LISTA_OFE_DEM");
            if (canSel!=null && canSel.size()==1) {
                // The selection is stored so that verListaCan can mark the same row again after
                // returning from the detail screen.
                sithinlet.setIntercambio("SELECCIONADOS", canSel);
                
                // The detail screen is reset before filling. The candidate row and a clone of the
                // stored seeker then fill its two panels.
                sithinlet.formatearPantalla(pantDetalle);
                // Se recupera el candidato
                InfoCandidato can = (InfoCandidato) canSel.get(0);
                // Se rellenan los datos
                sithinlet.rellenaPanel("pnl_Visualizacion",can);
                sithinlet.rellenaPanel("pnl0_DAT_DEM",(HashMap) sithinlet.getCloneIntercambio("DEMANDA"));

                // Se rellena el identificador de la oferta
                sithinlet.rellenaInput("CAM_OFE_IDE_OFE", (String)can.get("CAM_OFE_IDE_OFE"));
                
                //Pedimos el histórico que sabemos que viene relleno y se le mete a la tabla de histórico...
                List historico = can.getHistorico();
                sithinlet.rellenaTabla("AGR_HIS_CAN",historico);

                // The history is sorted with direction 1 on its date column, the same value
                // ordenarTablaDesc uses for descending.
                sithinlet.ordenaTabla("AGR_HIS_CAN", 1, "CAM_CHS_HSIT_FEC");
                
                //Se rellennan los datos de las fechas.
                String fecCrea = (String)can.get("CAM_SCC_CAN_FEC_CREA");
                // Every date below follows one pattern. The raw value fills the date input, and it
                // also fills the matching time input unless Fecha's time part, trimmed, equals
                // "00:00". A value whose time is 00:00 therefore leaves the time input untouched.
                if (fecCrea != null) {
                    String horaCrea = fecCrea;
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha antes fecCrea:",fecCrea);
                    fecCrea = (new Fecha(fecCrea)).getFechaCorta();
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CREA", (String)can.get("CAM_SCC_CAN_FEC_CREA"));
                    horaCrea = (new Fecha(horaCrea)).getSoloHora();
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha :",fecCrea);
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de hora :",horaCrea);
                    if (!horaCrea.trim().equals("00:00")) {
                        sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CREA_HHM", (String)can.get("CAM_SCC_CAN_FEC_CREA"));
                    }
                }
                String fecAlta = (String) can.get("CAM_SCC_CAN_FEC_ALT");
                if (fecAlta != null) {
                    String horaAlta = fecAlta;
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha antes :",fecAlta);
                    fecAlta = (new Fecha(fecAlta)).getFechaCorta();
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_ALT", (String)can.get("CAM_SCC_CAN_FEC_ALT"));
                    horaAlta = (new Fecha(horaAlta)).getSoloHora();
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha :",fecAlta);
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de hora :",horaAlta);
                    if (!horaAlta.trim().equals("00:00")) {
                        sithinlet.rellenaInput("CAM_SCC_CAN_FEC_ALT_HHM", (String)can.get("CAM_SCC_CAN_FEC_ALT"));
                    }
                }
                String fecSel = (String) can.get("CAM_SCC_CAN_FEC_SEL");
                if (fecSel != null) {
                    String horaSel = fecSel;
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha antes :",fecSel);
                    fecSel = (new Fecha(fecSel)).getFechaCorta();
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SEL", (String)can.get("CAM_SCC_CAN_FEC_SEL"));
                    horaSel = (new Fecha(horaSel)).getSoloHora();
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha :",fecSel);
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de hora :",horaSel);
                    if (!horaSel.trim().equals("00:00")) {
                        sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SEL_HHM", (String)can.get("CAM_SCC_CAN_FEC_SEL"));
                    }
                }
                String fecDevCar = (String) can.get("CAM_SCC_CAN_FEC_DEV_PRES");
                if (fecDevCar != null) {
                    String horaDevCar = fecDevCar;
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha antes :",fecDevCar);
                    fecDevCar = (new Fecha(fecDevCar)).getFechaCorta();
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DEV_PRES", (String)can.get("CAM_SCC_CAN_FEC_DEV_PRES"));
                    horaDevCar = (new Fecha(horaDevCar)).getSoloHora();
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha :",fecDevCar);
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de hora :",horaDevCar);
                    if (!horaDevCar.trim().equals("00:00")) {
                        sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DEV_PRES_HHM", (String)can.get("CAM_SCC_CAN_FEC_DEV_PRES"));
                    }
                }
                String fecSit = (String) can.get("CAM_SCC_CAN_FEC_SIT");
                if (fecSit != null) {
                    String horaSit = fecSit;
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha antes :",fecSit);
                    fecSit = (new Fecha(fecSit)).getFechaCorta();
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_SIT", (String)can.get("CAM_SCC_CAN_FEC_SIT"));
                    horaSit = (new Fecha(horaSit)).getSoloHora();
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha :",fecSit);
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de hora :",horaSit);
                    if (!horaSit.trim().equals("00:00")) {
                        sithinlet.rellenaInput("CAM_SCC_FEC_SIT_HHM", (String)can.get("CAM_SCC_CAN_FEC_SIT"));
                    }
                }

                /* Relleno de las fechas de los participantes */
                String fecETG = (String) can.get("CAM_SCC_CAN_FEC_CITA");
                // The three appointment dates are processed only when longer than 11 characters. A
                // value of 11 characters or fewer is skipped entirely, whereas the other dates
                // accept any non-null value.
                if (fecETG != null && fecETG.length()>11) {
                    String horaETG = fecETG;
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha antes :",fecETG);
                    fecETG = (new Fecha(fecETG)).getFechaCorta();
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA", (String)can.get("CAM_SCC_CAN_FEC_CITA"));
                    horaETG = (new Fecha(horaETG)).getSoloHora();
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha :",fecETG);
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de hora :",horaETG);
                    if (!horaETG.trim().equals("00:00")) {
                        sithinlet.rellenaInput("CAM_FEC_CIT_ENT_GES_HHM", (String)can.get("CAM_SCC_CAN_FEC_CITA"));
                    }
                }
                /* Relleno de las fechas de los participantes */
                String fecCon = (String) can.get("CAM_SCC_CAN_FEC_CITA_SEL");
                if (fecCon != null && fecCon.length()>11) {
                    String horaCon = fecCon;
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha antes :",fecCon);
                    fecCon = (new Fecha(fecCon)).getFechaCorta();
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_CITA_SEL", (String)can.get("CAM_SCC_CAN_FEC_CITA_SEL"));
                    horaCon = (new Fecha(horaCon)).getSoloHora();
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha :",fecCon);
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de hora :",horaCon);
                    if (!horaCon.trim().equals("00:00")) {
                        sithinlet.rellenaInput("CAM_FEC_CIT_CON_SEL_HHM", (String)can.get("CAM_SCC_CAN_FEC_CITA_SEL"));
                    }
                }
                /* Relleno de las fechas de los participantes */
                String fecCar = (String) can.get("CAM_SCC_CAN_FEC_PRES");
                if (fecCar != null && fecCar.length()>11) {
                    String horaCar = fecCar;
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha antes :",fecCar);
                    fecCar = (new Fecha(fecCar)).getFechaCorta();
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_PRES", (String)can.get("CAM_SCC_CAN_FEC_PRES"));
                    horaCar = (new Fecha(horaCar)).getSoloHora();
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha :",fecCar);
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de hora :",horaCar);
                    if (!horaCar.trim().equals("00:00")) {
                        sithinlet.rellenaInput("CAM_FEC_CIT_CAR_PRE_HHM", (String)can.get("CAM_SCC_CAN_FEC_PRES"));
                    }
                }
                //Campos necesarios para pintar la fecha de disponibilidad [ETG]
                String fecDis = (String) can.get("CAM_SCC_CAN_FEC_DISP");
                // The availability date follows the same pattern as the first group: any non-null
                // value is written, plus the time input unless the time is 00:00.
                if (fecDis != null) {
                    String horaDis = fecDis;
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha antes :",fecDis);
                    fecDis = (new Fecha(fecDis)).getFechaCorta();
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La fecha de disponibilidad es: ",fecDis);
                    sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP", (String)can.get("CAM_SCC_CAN_FEC_DISP"));
                    horaDis = (new Fecha(horaDis)).getSoloHora();
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de fecha :",fecDis);
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Valor de hora :",horaDis);
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La hora de disponibilidad es: ",horaDis);
                    if (!horaDis.trim().equals("00:00")) {
                        sithinlet.rellenaInput("CAM_SCC_CAN_FEC_DISP_HHM", (String)can.get("CAM_SCC_CAN_FEC_DISP"));
                    }
                }

                // Construye el infoproceso, consultando bien:
                //    - InfoProceso, rellenado con los datos del panel.
                InfoProceso ip = new InfoProceso("CAN", "CONSUOFEDEM",
                        "", "DETALLECONSUCAN", sithinlet.getTablasValores());
                // The selected candidate map is sent under operation key DETALLECONSUCAN to fetch
                // the extra detail data.
                ip.addDatos(can);

                // Procesa la petición.
                ip = (InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");
                if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Hemos vuelto del servidor");

                // Obtiene el mapa de mensajes de error.
                InfoError mapaMsgErrores = ip.getMapaMsgErrores();
                // Si existe algún error
                if (!mapaMsgErrores.isEmpty()) {
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"@@@@@@@@@@@Error devuelto por el servidor");
                    // On a server error the list screen is rebuilt from the exchange values before
                    // the errors are shown, so the user lands back on the list.
                    verListaCan();
                    sithinlet.verBotonErrores("btnError", ip);
                    sithinlet.verMsjError();
                } else {
                
                    // Coge los datos devueltos por el servidor 
                    HashMap datosServ = (HashMap)ip.getDatos(0);                
                    
                    // A.A.V.          
                    m_AAVcomprobado = false;
                    // The single reply map is wrapped in a one-element list so the same filter can
                    // be reused. The flag was cleared on the line above so the filter actually
                    // runs.
                    List camposIdentificativos = new ArrayList();
                    camposIdentificativos.add("CAM_OFE_IDE_OFE"); //Identificacion de la oferta
                    List datosServAux = new ArrayList();
                    datosServAux.add(datosServ);
                    datosServAux = filtraListaCandidatosAAV(datosServAux, camposIdentificativos);                    
                    
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La lista de candidatos filtrados: ", datosServAux);
                    /*
                     * Si el filtrado ha dejado la lista vacía, se termina el procesamiento
                     */
                    if (datosServAux.size()==0) {
                        if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>> XYZ: Debería volver a la pantalla anterior...");
                        // If the filter removes the reply, the method returns. The detail screen
                        // keeps only the fields already filled from the candidate row.
                        return;
                    }
                    
                    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Los datos que llegan del servidor son: ",datosServ);

                    //Se rellenan los datos enviados por la ETG
                    //Campos para el cambio de estado que devuelve el can [ETG]
                    sithinlet.rellenaInput("CAM_SCC_ETG_REG", (String)datosServ.get("CAM_SCC_ETG_REG"));
                    sithinlet.rellenaInput("CAM_SCC_CCAA_OFE_ETG_GES_DES", (String)datosServ.get("CAM_SCC_CCAA_OFE_ETG_GES_DES"));
                    sithinlet.rellenaInput("CAM_SCC_ETG_TRAT", (String)datosServ.get("CAM_SCC_ETG_TRAT"));
                    sithinlet.rellenaInput("CAM_SCC_ETG_DISP", (String)datosServ.get("CAM_SCC_ETG_DISP"));
                    sithinlet.rellenaInput("CAM_SCC_ETG_SEL", (String)datosServ.get("CAM_SCC_ETG_SEL"));
                    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA", (String)datosServ.get("CAM_SCC_CAN_LUG_CITA"));
                    sithinlet.rellenaInput("CAM_SCC_CAN_PERS_CONT", (String)datosServ.get("CAM_SCC_CAN_PERS_CONT"));
                    //Campos para el cambio de estado que devuelve el can [EMPRESA]
                    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_CITA_SEL", (String)datosServ.get("CAM_SCC_CAN_LUG_CITA_SEL"));
                    sithinlet.rellenaInput("CAM_CAN_SCC_CAN_LUG_CITA_SEL", (String)datosServ.get("CAM_CAN_SCC_CAN_LUG_CITA_SEL"));
                    sithinlet.rellenaInput("CAM_OFE_MUN_CON_SEL", (String)datosServ.get("CAM_OFE_MUN_CON_SEL"));
                    sithinlet.rellenaInput("CAM_SCC_CAN_LUG_PRES", (String)datosServ.get("CAM_SCC_CAN_LUG_PRES"));
                    //Campos para el cambio de estado que devuelve el can [ETG]
                    sithinlet.rellenaInput("CAM_CAN_SCC_CAN_LUG_PRES_DES", (String)datosServ.get("CAM_CAN_SCC_CAN_LUG_PRES_DES"));
                    sithinlet.rellenaInput("CAM_OFE_MUN_CAR_PRE", (String)datosServ.get("CAM_OFE_MUN_CAR_PRE"));
                    /* Recuperar el AGR_ULTIMO_CONTRATO */
                    Map ultimoContrato = (Map)datosServ.get("AGR_ULTIMO_CONTRATO");
                    // A non-empty last-contract map is shown, stored under ULTIMO_CONTRATO, and
                    // used to add actions to the operations combo; an empty map skips all three.
                    if (!ultimoContrato.isEmpty()) {
                        sithinlet.rellena("AGR_ULTIMO_CONTRATO", ultimoContrato);
                        sithinlet.setIntercambio("ULTIMO_CONTRATO", ultimoContrato);
    
                        /* Añadir las acciones... */
                        ArrayList<String> lAcciones = new ArrayList<String>();
                        // A fresh empty action list is passed along with the combo name and the
                        // detail screen name.
                        UtilesClienteCan.addAccionesUltimoContrato(lAcciones,"cbl0_CAM_OPE_CAN_CONS","candetalleofedem", sithinlet);
                    }
    
                    // Recogemos los datos de grupo comunicación
                    InfoPfs pfs = (InfoPfs)ip.getDatos(1);
                    // The second data item of the reply is the seeker record. Its AGR_GRUP_COMU
                    // list fills the communications table, which is then sorted descending by
                    // contact date.
                    List datosCom = (List) pfs.get("AGR_GRUP_COMU");
                    sithinlet.rellenaTabla("AGR_GRUP_COMU", datosCom);
                    // Ordenamos la tabla por fecha descendente
                    sithinlet.ordenaTabla("AGR_GRUP_COMU", 1, "CAM_PFS_COM_FEC_CONT");
                }
            } if (canSel.size()>1) {
                // This check and the one below run after the main branch and show the "only one"
                // or "select one" popups.
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantConsulta, "MENSAJE_SEL_SOLO_UN_CAN"));
            }
            if (canSel!=null && canSel.size()==0){
                sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantConsulta, "MENSAJE_SEL_UN_CAN"));
            }
            if (sithinlet.validaCaducados("candetalleofedem", false))
            {

            }
        } catch (Exception e){
            // Any exception thrown during this flow is only logged. The screen stays in whatever
            // state it had reached.
            if (Debug.isErrorEnabled()) Debug.error(this, e);
        }
    }


    public void datosDemanda() {
    }

    /**
     * Método: atrás<br>
     * Descripción:<br>
     *     Vuelve a mostrar la lista de ofertas del demandante.
     */
    public void atras() {
        // Going back rebuilds the list purely from the exchange values, with no new server
        // request.
        verListaCan();
    }


    /**
     * Método verListaCan
     * Descripción: <br/> Muestra la lista de ofertas del demandante
     *
     */
    public void verListaCan() {
        //Vamos al panel de datos y mostramos los datos de la oferta
        sithinlet.formatearPantalla(pantConsulta);

        // The stored seeker and candidacy list are read as clones. The list is put into the seeker
        // map under the table's key, so one rellenaPanel call fills both the header fields and the
        // table.
        HashMap can=(HashMap)sithinlet.getCloneIntercambio("DEMANDA");
        ArrayList candidatos = (ArrayList)sithinlet.getCloneIntercambio("CANDIDATOS");
        if (Debug.isMensajeEnabled()) Debug.mensaje(this,"La lista de candidatos es: ",candidatos);
        can.put("AGR_LISTA_CAN_LISTA_OFE_DEM",candidatos);
        sithinlet.rellenaPanel(pantConsulta,can);

        // The stored order is applied after the table is filled, because sorting works on the rows
        // already loaded.
        recuperaOrdenTabla();

        // Una vez cargados los datos, volvemos a marcar la fila seleccionada..
        ArrayList seleccionados = (ArrayList)sithinlet.getCloneIntercambio("SELECCIONADOS");
        // The row chosen earlier is found again by its offer id. If nothing is stored under
        // SELECCIONADOS, no row is marked.
        if (seleccionados!=null && seleccionados.size()>0) {
        	String idOfe = (String) ((InfoCandidato)seleccionados.get(0)).get("CAM_OFE_IDE_OFE");
        	ArrayList valorSelec = new ArrayList();
        	valorSelec.add(idOfe);
        	sithinlet.seleccionarTabla("AGR_LISTA_CAN_LISTA_OFE_DEM","CAM_OFE_IDE_OFE",valorSelec);
        }

        String ambBus= (String) sithinlet.getCloneIntercambio("AMBITO");

        // The current width of the offer-type column is read first. The non-SEPE-e branch writes
        // that same width back.
        int anchoTipoOferta=sithinlet.getAnchoColum("AGR_LISTA_CAN_LISTA_OFE_DEM","CAM_OFE_TIP_OFE");
        // For scope SEPE-e, the second table button is hidden and the offer-type column width is
        // set to 0; any other scope shows the button.
        if (ambBus.equalsIgnoreCase("SEPE-e")) {
            sithinlet.ocultarComp("btn2_AGR_LISTA_CAN_LISTA_OFE_DEM");
            sithinlet.cambiarAnchoColum("AGR_LISTA_CAN_LISTA_OFE_DEM","CAM_OFE_TIP_OFE",0);
        } else {
            sithinlet.mostrarComp("btn2_AGR_LISTA_CAN_LISTA_OFE_DEM");
            sithinlet.cambiarAnchoColum("AGR_LISTA_CAN_LISTA_OFE_DEM","CAM_OFE_TIP_OFE",anchoTipoOferta);
        }
    }

    /**
     * Método: verDatosOferta
     * Descripción: <br/> Se encarga de mostar los datos de la oferta a la que pertenece
     * el candidato, lanzando la consulta en el módulo de ofertas.
     *
     */
    public void verDatosOferta()
    {
        List canSel=sithinlet.getElementosSeleccionados("AGR_LISTA_CAN_LISTA_OFE_DEM");
        InfoOfe oInfoOfe=null;
        // The offer is opened only for exactly one selected row. The selection is also stored so
        // the list can mark it again later.
        if (canSel!=null && canSel.size()==1) {
            // Selecciona el cliente
            sithinlet.setIntercambio("SELECCIONADOS", canSel);

            // Recupera la demanda de la sesión.
            InfoPfs oInfoPfs = (InfoPfs) sithinlet.getCloneIntercambio("DEMANDA");

            // Dependiendo del ambito...
            if (((String)oInfoPfs.get("CAM_CAN_AMB_BUS")).equalsIgnoreCase("SEPE-e"))
            {
                // Genera y elabora un infoproceso
                InfoProceso ip = new InfoProceso("CAN", "CONSUOFEDEM",
                        "", "CLAVE_CONSULTAOFEREMOTO", sithinlet.getTablasValores());                
                // Under SEPE-e the whole selection list goes to the server with key
                // CLAVE_CONSULTAOFEREMOTO, and the first data item of the reply is expected to be
                // an InfoOfe.
                ip.addDatos(canSel);
                /* Procesa la petición */
                ip = (InfoProceso) sithinlet.procesarPeticion(ip,
                        "Emparejamiento");

                // Recuperamos el mapa de errores
                if (ip.getMapaMsgErrores() !=null && !ip.getMapaMsgErrores().isEmpty()) {
                    sithinlet.verBotonErrores("btnError", ip);
                    sithinlet.verMsjError();
                    return;
                } else {
                    oInfoOfe=(InfoOfe)ip.getDatos(0);
                	// The offer goes to DelConsultaOfertaIntermediacion only when it has content
                	// and carries no errors of its own. Otherwise a popup reports the failed
                	// lookup.
                	if (oInfoOfe != null && !oInfoOfe.isEmpty() && (oInfoOfe.getErrores() == null || oInfoOfe.getErrores().isEmpty())) {
                        // Se elabora y consulta la oferta...
                        ((DelConsultaOfertaIntermediacion) sithinlet.misDelegados.get(
                            "DelConsultaOfertaIntermediacion")).iniciaProceso(oInfoOfe);
                    } else {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantConsulta,"MENSAJE_ERROR_CONSULTA_OFERTA"));
                    }
                }
            }
            else
            {
                InfoProceso ip = new InfoProceso("CAN", "CONSUOFEDEM",
            			"", "consulta", sithinlet.getTablasValores());

                InfoOfe info = (new InfoOfe());
                // For other scopes, the selected row is copied into a new InfoOfe and sent under
                // the key infoOfe with operation "consulta".
                info.putAll((HashMap)canSel.get(0));
                HashMap datos = new HashMap();
                datos.put("infoOfe",info);
                ip.addDatos(datos);
                /* Procesa la petición */
                ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");

                // Recuperamos el mapa de errores
                if (ip.getMapaMsgErrores() !=null && !ip.getMapaMsgErrores().isEmpty()) {
                    sithinlet.verBotonErrores("btnError", ip);
                    sithinlet.verMsjError();
                    return;
                } else {
                    // Recogemos los datos
                	oInfoOfe = (new InfoOfe());
                	HashMap datosIp = (HashMap)ip.getDatos(0);
                    // The reply map's infoOfe entry is copied into a new InfoOfe before the same
                    // content and error checks as the SEPE-e branch.
                    oInfoOfe.putAll((HashMap)datosIp.get("infoOfe"));

                	if (oInfoOfe != null && !oInfoOfe.isEmpty() && (oInfoOfe.getErrores() == null || oInfoOfe.getErrores().isEmpty())) {
                        // Se elabora y consulta la oferta...
                        ((DelConsultaOfertaIntermediacion) sithinlet.misDelegados.get(
                            "DelConsultaOfertaIntermediacion")).iniciaProceso(oInfoOfe);
                    } else {
                        sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantConsulta,"MENSAJE_ERROR_CONSULTA_OFERTA"));
                    }
                }
            }

        } if (canSel.size()>1) {
            // These popups run after the main branch and cover the cases of several selected rows
            // and of none.
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantConsulta, "MENSAJE_SEL_SOLO_UN_CAN"));
        }
        if (canSel !=null && canSel.size()==0){
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(pantConsulta, "MENSAJE_SEL_UN_CAN"));
        }

    }

	/**
	 * Método: recuperaOrdenTabla<br>
	 * Descripción:<br>
	 *     Recupera el orden de la tabla de la lista de oferta para el demandante.
	 */
    private void recuperaOrdenTabla() {
    	// The column and direction stored by the sort methods are read back. Both are null before
    	// the first sort.
    	String cOrden = (String)sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN");
    	String tOrden = (String)sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN_AD");

    	// The defaults are the offer id column and direction "0". They are also stored, so the
    	// first visit sorts ascending by offer id and later visits keep that order until the user
    	// changes it.
    	if (cOrden == null) {
    		cOrden = "CAM_OFE_IDE_OFE";
    		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN", cOrden);
    	}
    	if (tOrden == null) {
    		tOrden = "0";
    		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", tOrden);
    	}

    	// Only "0" or "1" are ever stored here or by the sort methods, so parseInt receives one of
    	// those two values.
    	sithinlet.ordenaTabla("AGR_LISTA_CAN_LISTA_OFE_DEM",Integer.parseInt(tOrden), cOrden);
    	sithinlet.seleccionarCombo("CAM_CAN_GGC_LISTA_OFE_DEM_ORD", cOrden);

    	// The two checkboxes are set to match the direction, with chk0 for "0" and chk1 otherwise,
    	// so ordenarTabla keeps the same direction on its next call.
    	if (tOrden != null && tOrden.equals("0")){
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperaOrdenTabla, tOrden 0");
            sithinlet.activaCheck("chk0_CAM_CAN_GGC_LISTA_OFE_DEM_ORD");
            sithinlet.desactivaCheck("chk1_CAM_CAN_GGC_LISTA_OFE_DEM_ORD");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperaOrdenTabla, tOrden 0_fin");
        }else{
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperaOrdenTabla, tOrden!=0");
            sithinlet.activaCheck("chk1_CAM_CAN_GGC_LISTA_OFE_DEM_ORD");
            sithinlet.desactivaCheck("chk0_CAM_CAN_GGC_LISTA_OFE_DEM_ORD");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperaOrdenTabla, tOrden!=0_fin");
        }

    }

    /**
     * Método para filtrar la lista de candidatos en función del AMBITO/AMBITO_ADD
     * 
     * @param candidatos Lista de candidatos a filtrar.
     * @param camposIdentificativos Lista con los nombres de los campos del usuario sobre los que se realiza el filtrado (si se desea una identificación múltiple).
     * @return List Lista de candidatos filtrada.
     */    
    private List filtraListaCandidatosAAV(List candidatos, List camposIdentificativos) {
        // When the flag is already true, the input list is returned unchanged without calling the
        // filter.
        List candidatosFiltrados = candidatos;
        if(!m_AAVcomprobado) {
            try {
                UtilesClienteCan utilCan = new UtilesClienteCan();
                // tmpIpVal collects any messages produced by the filter. It starts from the
                // thinlet's value tables.
                InfoProceso tmpIpVal = new InfoProceso(sithinlet.getTablasValores());
                
                /*
                 * Indicamos TRUE si queremos que filtre
                 * Indicamos FALSE si simplemente queremos que verifique el A.A.V y nos informe por pantalla
                 */
                candidatosFiltrados = utilCan.filtraListaCandidatosPorAmbitoValores(sithinlet, candidatos, true, tmpIpVal, camposIdentificativos);
                
                // Messages from the filter are shown, but the filtered list is still returned to
                // the caller.
                if(tmpIpVal.getMapaMsgErrores().size() > 0) {
                    /* Añadir el botón de errores */
                    if(sithinlet.verBotonErrores("btnError", tmpIpVal)) {
                        sithinlet.verMsjError();
                    }                    
                }
                // The flag is set only after a successful run. Each caller clears it first so that
                // its own call filters.
                m_AAVcomprobado=true;
            } catch(Exception e) {
                /* Si se produce algún error procesándo el A.A.V, no se muestra ningún candidato */
                Debug.error(this, e, "ERROR AL TRATAR EL A.A.V.!!!");
                // On any exception no candidacy is shown: the empty list makes both callers stop
                // early.
                candidatosFiltrados = new ArrayList();
                m_AAVcomprobado=false;
            }
        }
        return candidatosFiltrados;
    }
    


    /**
     * Each screen name maps to its resource path, formed as "can/" followed by the name.
     */
    public static Map getPaneles() {
 	   Map toReturn =new HashMap();
 	   toReturn.put(pantEntrada, "can/canconsuofedem");
 	   toReturn.put(pantConsulta, "can/canlistaofedem");
 	   toReturn.put(pantDetalle, "can/candetalleofedem");
 	   return toReturn;
 	}

    /**
     * No dialogs are registered: a new empty map is returned on each call.
     */
    public static Map getDialogos() {
 	   Map toReturn =new HashMap();
 	   return toReturn;
 	}
}
