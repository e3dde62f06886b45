package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.Map;

import net.selnelor.can.ClConsultarProtegit;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoDem;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;

/**
 * Delegado de la pantalla de consulta canconsprotegit
 */
public class DelConsultarProtegit implements InterfaceAcciones,InterfaceOferta,InterfacePersonaFisica,InterfaceGenericaEntidades, CtesReglasGlobal,InterfaceCan
{
	
	
	
	/**
	 * Both the screen and the navigation go through this applet.
	 */
	protected ClConsultarProtegit sithinlet = null;
	
	InfoDem demanda;
	InfoPfs pfs;
	InfoOfe oferta;
	
/**
 * @param st applet propietario del delegado
 */
	public DelConsultarProtegit(ClConsultarProtegit st){
		sithinlet = st;		
		
	}
/**
 * Formatea la pantalla y la rellena con los datos de la demanda y de la oferta recibidas
 * @param _oInfoProceso
 * @param _oInfoDem
 * @param _oInfoOfe
 */
	public void iniciaProceso(InfoProceso _oInfoProceso,InfoDem _oInfoDem, InfoOfe _oInfoOfe)
	{
		sithinlet.formatearPantalla("canconsprotegit");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"iniciaproceso");
		HashMap hDatosPantalla  = new HashMap();
		// A null demand or offer is skipped, and the field keeps whatever an earlier call stored.
		if (_oInfoDem != null){
			hDatosPantalla.putAll(_oInfoDem);
			demanda = _oInfoDem;
		}
		if (_oInfoOfe != null){
			// The offer is put after the demand, so on a shared key the offer's value fills the
			// panel.
			hDatosPantalla.putAll(_oInfoOfe);
			oferta =_oInfoOfe;
		}
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"hDatosPantalla",hDatosPantalla);

		sithinlet.rellenaPanel("canconsprotegit", hDatosPantalla);
		
		

	}
	
	
/**
 * Vuelve a la pantalla de identificación, creando su delegado si aún no existe
 */
	public void aceptar(){
		Map aux=sithinlet.misDelegados;
		// The identification delegate is created once and reused on later calls.
		if (!aux.containsKey("DelConsultarProtegitIni")){
			aux.put("DelConsultarProtegitIni",new DelConsultarProtegitIni(sithinlet));
		}
		((DelConsultarProtegitIni)sithinlet.misDelegados.get("DelConsultarProtegitIni")).iniciaProceso("canconsprotegitiden","pnl0_AGR_OFE_IDE_OFE");
	}
	
	public void salir(){
		sithinlet.cerrarFrame();
	}
	
	
/**
 * @return paneles de este delegado
 */
	public static Map getPaneles()
	{
		Map toReturn = new HashMap();
		
		// Panel name mapped to its resource path.
		toReturn.put("canconsprotegit", "can/canconsprotegit");
		return toReturn;
	}

/**
 * @return toReturn
 */
	public static Map getDialogos()
	{
		// This delegate has no dialogs, so the map is always empty.
		Map toReturn = new HashMap();
		
		
		return toReturn;
	}

}
