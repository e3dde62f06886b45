/*
 * Confirmation query driven by optional criteria: offer id, identity document or both. It reuses
 * the parent's flow but reads the nested "AGR_CRIT_GES_COM" group and sends its own process code.
 * Partial ids are rejected and a full document is validated. After that, the request, filtering
 * and decoration steps match the parent. The list is then passed to the protected-maintenance
 * delegate, or to a new one if none is registered. The screen helpers reset the screen, upper-case
 * document fields, and clear the number and letter whenever the document type changes.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClConfCandEmpProteCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoCandidato;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.eecc.UtilesPfs;

/**
 * Clase DelConfirmCandEmpProtConsultaCan
 * <br><B>Descripción: </B>Consulta por criterios de oferta y demandante para la confirmación de candidatos
 * <br>
 *
 */
public class DelConfirmCandEmpProtConsultaCan   extends DelConfirmCandEmpConsultaCan implements InterfaceGenericaEntidades, InterfacePersonaFisica, InterfaceOferta{

    /**
     * Separate from the parent's private flag of the same name; only this class's own
     * filtraListaCandidatosAAV reads it.
     */
    private boolean m_AAVcomprobado = false;
    public DelConfirmCandEmpProtConsultaCan (SiThinlet st) {
		super(st);
	}
    
    /**
     * Resets the criteria screen: applies defaults, formats the screen, fills the panel, puts
     * focus on the sequence number and shows the select button.
     */
    public void iniciaProceso() {
        if (Debug.isMensajeEnabled ())
            Debug.mensaje(this,"DelConfirmCandEmpProtConsultaCan::iniciaProceso()");

        HashMap datosPantalla = new HashMap ();

        // Cargamos los valores de la pantalla
        cargaValoresDefecto(datosPantalla);

        // Formateamos
        sithinlet.formatearPantalla (getPantallaConsulta());

        // Rellenamos la pantalla
        sithinlet.rellenaPanel(getPanelConsulta(), datosPantalla);

        // Nos situamos en el número secuencial de la oferta
        sithinlet.iraComponente("CAM_OFE_NUM_SEC");
        // The shown code only ever makes the "btm_Selecc" button visible.
        sithinlet.mostrarComp("btm_Selecc");

        if (Debug.isMensajeEnabled ())
            Debug.mensaje(this,"DelConfirmCandEmpProtConsultaCan::iniciaProceso()");
    }

    /**
     * Refills the criteria panel from a saved map without applying defaults.
     */
    public void rellenaPantalla (HashMap pantalla){
    	sithinlet.formatearPantalla (getPantallaConsulta());
    	sithinlet.rellenaPanel(getPanelConsulta(), pantalla);
    }
    @Override
    public void ejecutaConsulta(HashMap hPantalla, String btnError) {

        // Criteria come from the nested group, so the caller's map must contain
        // "AGR_CRIT_GES_COM", or the reads below fail.
        hPantalla = (HashMap)hPantalla.get("AGR_CRIT_GES_COM");

        if (Debug.isMensajeEnabled())
            Debug.mensaje(this,"ejecutaConsulta(HashMap hPantalla, String btnError) "+hPantalla+" "+btnError);

        InfoOfe oinfoOfe = null;

        // Uses process code "CONFCANDEMPPROT" with key "CLAVE_CONSULTA", unlike the parent's
        // offer-only key.
        InfoProceso ip = new InfoProceso("CAN","CONFCANDEMPPROT","","CLAVE_CONSULTA",sithinlet.getTablasValores());

        // If validaCaducados returns false, the query stops here without a message of its own.
        if  (!sithinlet.validaCaducados(getPantallaConsulta())) {
            return;

        }

        // Comprobamos que los datos del identificador de la oferta son correctos
        String codAut = (String)hPantalla.get("CAM_OFE_COD_AUT");
        String anyo = (String)hPantalla.get("CAM_OFE_ANO_REG");
        String numSec = (String)hPantalla.get("CAM_OFE_NUM_SEC");

        // The offer id is optional but all-or-none: with only codAut entered, bIdOfe is true and
        // the incomplete-id message stops the query.
        boolean bIdOfe = (codAut != null || anyo != null || numSec != null);

        // Si se ha empezado a introducir el identificador de la oferta, debe estar completo
        if (bIdOfe && (codAut == null || anyo == null || numSec == null)) {

            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantallaConsulta(),"MENSAJE_ID_OFERTA_INCOMPLETO"));
            return;

        }

        // Comprobamos que los datos del identificador de la demanda son correctos
        String tipDoc = (String)hPantalla.get("CAM_PFS_TIP_DOC");
        String numDoc = (String)hPantalla.get("CAM_PFS_NUM_DOC");
        String letDoc = (String)hPantalla.get("CAM_PFS_LET_DOC");

        // Only number or letter triggers the document check; a document type on its own is allowed
        // and is simply sent with the criteria.
        boolean bIdDem = (numDoc != null || letDoc != null);

        // Si se ha empezado a introducir el documento de identidad, debe estar completo
        if (bIdDem && (tipDoc == null || numDoc == null || letDoc == null)) {

            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantallaConsulta(),"MENSAJE_ID_DEMANDA_INCOMPLETO"));
            return;

        }

        // Validamos el documento de identidad de la PFS
        if (tipDoc != null && numDoc != null && letDoc != null) {

            // A complete document that fails validation shows error ERPFS0023 and stops before the
            // server call.
            if (!UtilesPfs.validaIdPfs(sithinlet.getTablasValores(),tipDoc,numDoc,letDoc)) {

                InfoError infoE = new InfoError(sithinlet.getTablasValores());
                infoE.addError("ERPFS0023");

                sithinlet.verBotonErrores(btnError, infoE, true);
                sithinlet.verMsjError();
                return;
            }
        }

        // Rellenamos
        ip.addDatos(hPantalla);

        // Everything from the request up to opening the maintenance screen is in this try, so any
        // failure shows the same popup.
        try {
            // Obtenemos la informacion del proceso
            ip = (InfoProceso)sithinlet.procesarPeticion (ip, "Emparejamiento");

            // The boolean from verBotonErrores on "btnError" decides the branch; on the error path
            // the errors are also shown on the caller's button.
            if (sithinlet.verBotonErrores("btnError", ip )) {
                sithinlet.verBotonErrores(btnError, ip);
                sithinlet.verMsjError();

            } else {
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,"ejecutaConsulta::Vuelvo del servidor con "+ip);

                // The offer is stored on the host, and its type is copied onto each candidate
                // below.
                oinfoOfe = (InfoOfe)ip.getDatos(0);

                List listaCan = (List)ip.getDatos(1);

                ((ClConfCandEmpProteCan)sithinlet).oferta = oinfoOfe;
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "oferta es", oinfoOfe);

                // Cleared so that the filter runs for this query.
                m_AAVcomprobado = false;
                List camposIdentificativos = new ArrayList();
                camposIdentificativos.add("CAM_DEM_IDE_DEM");
                // Same scope filter as the parent, keyed on "CAM_DEM_IDE_DEM"; an empty list
                // results if it throws.
                listaCan = filtraListaCandidatosAAV(listaCan, camposIdentificativos);
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "La lista de candidatos filtrados: ", listaCan);
                ((ClConfCandEmpProteCan)sithinlet).candidatos = listaCan;

                //rellenamos los demandantes con los datos pertinentes
                InfoCandidato can;
                // Adds the same derived fields as the parent, e.g. "D-123-K" as the id and "X
                // Y,Z" as the display name.
                for (int i=0; i<listaCan.size();i++) {
                    can = (InfoCandidato)listaCan.get(i);

                    can.put("CAM_DEM_IDE_DEM",(String)can.get("CAM_PFS_TIP_DOC")+"-"+
                                              (String)can.get("CAM_PFS_NUM_DOC")+"-"+
                                              (String)can.get("CAM_PFS_LET_DOC"));

                    String nomApe = (String)can.get("CAM_PFS_APE_1")+" ";
                    if ((String)can.get("CAM_PFS_APE_2") != null) nomApe += " "+(String)can.get("CAM_PFS_APE_2");
                    nomApe += ","+(String)can.get("CAM_PFS_NOM");
                    can.put("CAM_CAN_NOMBRE_APE",nomApe);

                    can.put("CAM_OFE_TIP_OFE",oinfoOfe.get("CAM_OFE_TIP_OFE"));
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "El candidato: ",can);
                }

                // Reuses the registered maintenance delegate if there is one, otherwise creates a
                // new one; either way it receives the filtered, decorated list.
                if (sithinlet.misDelegados.get("DelConfirmCandEmpProtMantenerCan") != null)
                    ((DelConfirmCandEmpProtMantenerCan)sithinlet.misDelegados.get("DelConfirmCandEmpProtMantenerCan")).pantallaPrincipal(listaCan);
                else
                    (new DelConfirmCandEmpProtMantenerCan(sithinlet)).pantallaPrincipal(listaCan);
            }

        } catch (Exception ex) {

            if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Se ha producido una excepción en el infoproceso");
            if (Debug.isErrorEnabled()) Debug.error(this, ex);

            // Unlike the parent, the popup text comes from the criteria screen's labels.
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantallaConsulta(), "mensa3"));

        }
    }
    /**
     * Al salir del tipo de documento lo pasa a mayúsculas, limpia el número
     * y la letra del documento y, si el tipo es "E", rellena el número con "X"
     * @param campo CAM_PFS_TIP_DOC
     */
    public boolean condicionaTipoDocumentoIdentidad(String campo) {
        // Always returns true; a NullPointerException in the body clears the document type instead
        // of failing.
        try	{
            sithinlet.evaluarSalidaComponente(campo);
            // Keeps the name from "CAM_" onward, so a prefixed name such as "pnl_CAM_PFS_TIP_DOC"
            // becomes "CAM_PFS_TIP_DOC".
            campo = (String) campo.substring(campo.indexOf("CAM_"));

            if (campo.equals("CAM_PFS_TIP_DOC")) {
                String sTipoDocumento =
                    ((String) sithinlet.recupera("CAM_PFS_TIP_DOC"))
                                       .toUpperCase();
                if(sTipoDocumento!=null){
                	sithinlet.rellena("CAM_PFS_TIP_DOC",((String)sithinlet.recupera("CAM_PFS_TIP_DOC")).toUpperCase());
                }
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this,
                        "Condiciona Tipo Documento Identidad Iden - Tipo de Documento: ",
                        sTipoDocumento);
                // Number and letter are cleared on every exit from the type field; type "E" then
                // prefills the number with "X".
                sithinlet.limpiar("CAM_PFS_NUM_DOC");
                sithinlet.limpiar("CAM_PFS_LET_DOC");
                if (sTipoDocumento != null) {
                    if (sTipoDocumento.equals("E")) { //NIE
                        sithinlet.rellena("CAM_PFS_NUM_DOC", "X");
                    }
                }
            }

            return true;
        } catch (NullPointerException e) {
            // Reached when the type field gives null; the type field is then cleared.
            sithinlet.limpiar("CAM_PFS_TIP_DOC");
        }

        return true;
    }
    /**
     * Rewrites a field in upper case; a null value is written back as null.
     */
    public void mayusDocu(Object campo) {
        sithinlet.rellenaInput(campo,
            (sithinlet.recupera(campo) != null ? ((String) sithinlet.recupera(campo))
                                                                     .toUpperCase() : null));
    }

    /**
     * Screen name used for formatting, expiry checks and message labels.
     */
    protected String getPantallaConsulta() {
        return "cancritProt";
    }

    /**
     * Empty hook, so iniciaProceso fills the panel with an empty map unless a subclass adds
     * defaults.
     */
    protected void cargaValoresDefecto (HashMap datosPantalla) {

    }

    /**
     * Same logic as the parent's method, but it uses this class's flag.
     */
    private List filtraListaCandidatosAAV(List candidatos, List camposIdentificativos){
		List candidatosFiltrados = candidatos;
    	
    	if (!m_AAVcomprobado){
    		try{
    			UtilesClienteCan utilCan = new UtilesClienteCan();
        		//Filtrado por tema ambito almacen de valores
        		InfoProceso tmpIpVal = new InfoProceso(sithinlet.getTablasValores());
        		candidatosFiltrados = utilCan.filtraListaCandidatosPorAmbitoValores(sithinlet,candidatos,true,tmpIpVal, camposIdentificativos);
        		if (tmpIpVal.getMapaMsgErrores().size() > 0){
        			if (sithinlet.verBotonErrores("btnError",  tmpIpVal ))
        				sithinlet.verMsjError();
        		}
        		m_AAVcomprobado = true;
    		}catch (Exception e){
    			Debug.error(this,e,"ERROR AL TRATAR EL A.A.V.!!!");
    			candidatosFiltrados = new ArrayList();
    			m_AAVcomprobado = false;
    		}
    	}
    	
    	return candidatosFiltrados;
    }
    /**
     * Clearing is a full restart of the criteria screen.
     */
    public void limpiar (){
        iniciaProceso ();
    }
    /**
     * The criteria panel used by iniciaProceso and rellenaPantalla, and by the inherited
     * consultarCCECan.
     */
    @Override
    protected String getPanelConsulta() {
        return "pnl_Visualizacion";
    }

    /**
     * Hides the parent's static map; these keys cover the criteria and protected-maintenance
     * panels.
     */
    public static Map getPaneles() {
        Map toReturn = new HashMap();
        toReturn.put("cancritProt","can/cancritProt");
        toReturn.put("confcandempManteniProte","can/confcandempManteniProte");
        return toReturn;
    }
}
