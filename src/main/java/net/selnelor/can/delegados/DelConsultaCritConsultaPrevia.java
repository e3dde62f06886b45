/*
 * Specializes the generic DelConsultaCrit offer-criteria search for the "canconsprev" process by
 * supplying its name, request builders and hooks. finalizarConsultaCriterios fetches the complete
 * offer from the server. If the offer is in a candidate-search process, it only shows an
 * informational message; otherwise it hands the offer to the DelConsultaPrevia delegate.
 * vuelvePantallaAnterior reopens the DelConsultaIdenConsultaPrevia screen. Both delegates are
 * created on first use in misDelegados and reused afterwards.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selnelor.ofe.delegados.DelConsultaCrit;
import net.selnelor.sithinlet.SiThinlet;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

public class DelConsultaCritConsultaPrevia extends DelConsultaCrit {

	public DelConsultaCritConsultaPrevia(SiThinlet st)
    {
        super(st);
    }

	protected String getNombreGeneralProceso()
    {
        return "canconsprev";
    }

	protected void finalizarConsultaCriterios(InfoOfe oInfoOfe)
    {
        SiThinlet sithinlet = getSiThinlet();
        oInfoOfe = recuperaOfertaCompleta(oInfoOfe);
        // A null result means the errors were already handled in recuperaOfertaCompleta.
        if(oInfoOfe == null)
            return;
        if(oInfoOfe.isProcesoBusquedaCandidatos())
        {
            // The message text is looked up in the ERRORES table under IROFE0011, with an
            // empty-string default.
            String msgInformativo = sithinlet.getTablasValores().getElemento("ERRORES", "IROFE0011", "");
            sithinlet.verMsjEmergente(msgInformativo);
        } else
        {
            if(sithinlet.misDelegados.get("DelConsultaPrevia") == null)
                sithinlet.misDelegados.put("DelConsultaPrevia", new DelConsultaPrevia(sithinlet));
            ((DelConsultaPrevia)sithinlet.misDelegados.get("DelConsultaPrevia"))
				.iniciaProceso(oInfoOfe);
        }
    }

    protected InfoProceso getInfoProcesoConsultaCriterios()
    {
        return new InfoProceso("CAN", "CONSULTA_PREVIA", "", "CONSULTA_CRIT", getSiThinlet().getTablasValores());
    }

	protected InfoProceso getProcesarServlet(InfoProceso ip)
    {
        return (InfoProceso)getSiThinlet().procesarPeticion(ip, "Emparejamiento");
    }

	protected void setCondicionesIniciales()
    {   
        SiThinlet sithinlet = getSiThinlet();
        // Enables pnl3_EPR_EPL, preselects offer types M and A, and loads situation codes in the
        // order 01, 03, 02, 04, 05.
        List arTiposOfertas = new ArrayList();
        arTiposOfertas.add("M");
        arTiposOfertas.add("A");
        sithinlet.activar("pnl3_EPR_EPL");

        sithinlet.seleccionarLista("CAM_OFE_TIP_OFE", arTiposOfertas);   
        List arSituaciones = new ArrayList();
        arSituaciones.add("01");
        arSituaciones.add("03");
        arSituaciones.add("02");
        arSituaciones.add("04");
        arSituaciones.add("05");
        sithinlet.rellenaLista("CAM_OFE_COD_SIT_OFE", arSituaciones);
    }

    protected void vuelvePantallaAnterior()
    {
        if(getSiThinlet().misDelegados.get("DelConsultaIdenConsultaPrevia") == null)
            getSiThinlet().misDelegados.put("DelConsultaIdenConsultaPrevia", new DelConsultaIdenConsultaPrevia(getSiThinlet()));
        ((DelConsultaIdenConsultaPrevia)getSiThinlet().misDelegados.get("DelConsultaIdenConsultaPrevia")).iniciaProceso();
    }

    private InfoOfe recuperaOfertaCompleta(InfoOfe oInfoOfe)
    {
        SiThinlet sithinlet = getSiThinlet();
        // Sends the offer in a map under "infoOfe"; the reply's first item is expected to be a map
        // holding the full offer under the same key.
        InfoProceso tmpIp = new InfoProceso("CAN", "CONSULTA_PREVIA", "", "CONSULTA", sithinlet.getTablasValores());
        HashMap hInput = new HashMap();
        hInput.put("infoOfe", oInfoOfe);
        tmpIp.addDatos(hInput);
        tmpIp = (InfoProceso)sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
        if(tmpIp.getMapaMsgErrores().isEmpty())
        {
            HashMap hOutput = (HashMap)tmpIp.getDatos(0);
            return (InfoOfe)hOutput.get("infoOfe");
        }
        // The error message is shown only when verBotonErrores returns true, and null tells the
        // caller to stop.
        if(sithinlet.verBotonErrores("btnERROR", tmpIp))
            sithinlet.verMsjError();
        return null;
    }
}
