/*
 * Runs the offer query that starts candidate confirmation. The panel map must carry all three
 * parts of the offer id, and is then stored for exchange and on the host before a request goes
 * through "Emparejamiento". The returned offer and candidate list are stored on the host, which is
 * cast to ClConfCandEmpCan. The candidates are filtered by value-store scope and given display
 * fields. The offer is then put in the exchange and the maintenance delegate's pantallaPrincipal
 * is called.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * Clase DelConfirmCandEmpConsultaCan
 * <br><B>Descripción: </B>Consulta de la oferta y sus candidatos para la confirmación de candidatos
 * <br>
 *
 */
public class DelConfirmCandEmpConsultaCan   implements InterfaceGenericaEntidades, InterfacePersonaFisica, InterfaceOferta{

    /**
     * Host UI shared with the maintenance delegate; it holds the offer, the candidates and the
     * delegate registry.
     */
    SiThinlet sithinlet = null;
    /**
     * Set only after a filter run succeeds; ejecutaConsulta clears it first, so every query
     * filters again.
     */
    private boolean m_AAVcomprobado = false;
    public DelConfirmCandEmpConsultaCan (SiThinlet st) {
		sithinlet = st;
	}
    
    /**
     * Reads the offer-id panel and runs the query, with errors shown on the "btnError" button.
     */
    public void consultarCCECan() {
        if (Debug.isMensajeEnabled ()) {
            Debug.mensaje(this,"consultarCCECan()");
        }

        HashMap hPantalla = sithinlet.recuperaPanel(getPanelConsulta());

        // Ejecutamos la consulta de las ofertas que cumplan el criterio
        ejecutaConsulta(hPantalla, "btnError");

    }

    /**
     * Overridden by the subclass so that consultarCCECan reads a different panel.
     */
    protected String getPanelConsulta() {
        return "pnl0_AGR_OFE_IDE_OFE";
    }

    public void ejecutaConsulta(HashMap hPantalla, String btnError) {

        // Si los datos de la pantalla son correctos ejecutamos el proceso

        String codAut = (String)hPantalla.get("CAM_OFE_COD_AUT");
        String anyo = (String)hPantalla.get("CAM_OFE_ANO_REG");
        String numSec = (String)hPantalla.get("CAM_OFE_NUM_SEC");

        // Comprobamos que se ha introducido el identificador completo de la oferta
        if (codAut == null || anyo == null || numSec == null) {

            // A missing part of the offer id stops the query before anything is stored or sent.
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("canofeconsuofe","MENSAJE_ID_OFERTA_INCOMPLETO"));
            return;

        }

        // Stored before the request, so these values stay set even when the request fails or
        // returns errors.
        sithinlet.setIntercambio("ID_OFERTA",hPantalla);
        ((ClConfCandEmpCan)sithinlet).setDatosCE(hPantalla);

        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, "Valores pantalla recogidos");
        }

        try{
            if (Debug.isMensajeEnabled()){
                Debug.mensaje(this, "antes de llamar a obtenerInfoProcesoCriterios");
            }
            // The screen values are added as request data, and the reply replaces ip.
            InfoProceso ip = new InfoProceso ("CAN", "CONFCANDEMP", "", "CLAVE_CONSULTA_OFE_CCE",sithinlet.getTablasValores());
            ip.addDatos(hPantalla);
            ip = (InfoProceso) sithinlet.procesarPeticion (ip, "Emparejamiento");

            // On any error message the offer and candidate fields on the host are left unchanged.
            if (!ip.getMapaMsgErrores().isEmpty()){
                sithinlet.verBotonErrores(btnError,ip);
                sithinlet.verMsjError();

            }else{

                //rellenamos las variables pertinentes
                ((ClConfCandEmpCan)sithinlet).oferta = (InfoOfe)ip.getDatos(0);
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "oferta es", ((ClConfCandEmpCan)sithinlet).oferta);

                // Element 0 of the reply is the offer and element 1 is the candidate list.
                List listaCan = (List)ip.getDatos(1);

                m_AAVcomprobado = false;
                List camposIdentificativos = new ArrayList();
                camposIdentificativos.add("CAM_DEM_IDE_DEM");
                // Filtered on the "CAM_DEM_IDE_DEM" key; if filtering throws, the list is empty
                // and no candidates reach the maintenance screen.
                listaCan = filtraListaCandidatosAAV(listaCan, camposIdentificativos);
                if (Debug.isMensajeEnabled())
                    Debug.mensaje(this, "La lista de candidatos filtrados: ", listaCan);
                ((ClConfCandEmpCan)sithinlet).candidatos = listaCan;

                //rellenamos los demandantes con los datos pertinentes
                InfoCandidato can;
                Map consInd = null;
                // Iterates the host's list, which is the filtered listaCan, so the fields are
                // added to the objects that are later shown.
                for (int i = 0; i < ((ClConfCandEmpCan)sithinlet).candidatos.size(); i++) {
                    can = (InfoCandidato)((ClConfCandEmpCan)sithinlet).candidatos.get(i);
                    // Joins the document parts with hyphens, e.g. type "D", number "123", letter
                    // "K" gives "D-123-K".
                    can.put("CAM_DEM_IDE_DEM",(String)can.get("CAM_PFS_TIP_DOC")+"-"+
                                              (String)can.get("CAM_PFS_NUM_DOC")+"-"+
                                              (String)can.get("CAM_PFS_LET_DOC"));

                    // Surname 1 "X", surname 2 "Y" and name "Z" give "X  Y,Z" (two spaces);
                    // without surname 2 the result is "X ,Z".
                    String nomApe = (String)can.get("CAM_PFS_APE_1")+" ";
                    if ((String)can.get("CAM_PFS_APE_2") != null) nomApe += " "+(String)can.get("CAM_PFS_APE_2");
                    nomApe += ","+(String)can.get("CAM_PFS_NOM");
                    can.put("CAM_CAN_NOMBRE_APE",nomApe);

                    // Copies the offer type onto each candidate.
                    can.put("CAM_OFE_TIP_OFE",((ClConfCandEmpCan)sithinlet).oferta.get("CAM_OFE_TIP_OFE"));
                    if (Debug.isMensajeEnabled())
                        Debug.mensaje(this, "El candidato: ",can);
                }

                //Metemos al intercambio la oferta
                sithinlet.setIntercambio("OFERTA",((ClConfCandEmpCan)sithinlet).oferta);
                //nos vamos a mantener cand
                ((DelConfirmCandEmpMantenerCan)((ClConfCandEmpCan)sithinlet).misDelegados.get("DelConfirmCandEmpMantenerCan")).pantallaPrincipal();

            }
        }catch(Exception ex){
            if (Debug.isMensajeEnabled()){
                Debug.mensaje(this, "Se ha producido una excepción en el infoproceso");
            }
            if (Debug.isErrorEnabled()){
                Debug.error(this, ex);
            }
            // Any exception, including one from the maintenance screen call, shows the "mensa3"
            // popup.
            sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("confcandempManteni", "mensa3"));
        }
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this, ">aceptar()");
        }

    }

    /**
	 * @param candidatos
	 * @return candidatos
	 */
	private List filtraListaCandidatosAAV(List candidatos, List camposIdentificativos){
		// When the flag is already set, the input list is returned unfiltered.
		List candidatosFiltrados = candidatos;
    	
    	if (!m_AAVcomprobado){
    		try{
    			UtilesClienteCan utilCan = new UtilesClienteCan();
        		//Filtrado por tema ambito almacen de valores
        		InfoProceso tmpIpVal = new InfoProceso(sithinlet.getTablasValores());
        		// Filter errors are collected in tmpIpVal, not thrown, and are shown on "btnError"
        		// below.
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
     * Static map from panel key to resource path, covering the two panels whose labels this class
     * reads.
     */
    public static Map getPaneles() {
        Map toReturn = new HashMap();
        toReturn.put("canofeconsuofe","can/canofeconsuofe");
        toReturn.put("confcandempManteni","can/confcandempManteni");
        return toReturn;
    }
   

}
