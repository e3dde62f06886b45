package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.can.ClConvertirPondAConvProtCan;
import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoProceso;

/**
 * Clase encargada de realizar el control de operaciones relativos
 * a la conversión de ponderación a convocatoria en la parte 
 * de lista de candidatos.
 * 
 *  
 */
public class DelConvertirPondAConvLisProtCan extends
		DelConvertirPondAConvLisCan 
		implements InterfaceAcciones, InterfaceCan, InterfacePersonaFisica,
						InterfaceOferta {

	/**
	 * Constructor
	 *
	 */
	public DelConvertirPondAConvLisProtCan(SiThinlet st, String inOrigen) {
		super(st, inOrigen);
	}

	/**
	 * Método que recoge los datos originales para mostrarlos en la 
	 * pantalla.
	 */
	public void pantallaPrincipal() {
		// sithinlet must be a ClConvertirPondAConvProtCan, or this cast fails.
		pantallaPrincipal(((ClConvertirPondAConvProtCan) sithinlet).lDatos);
	}

	/**
	 * Método que carga los datos del array en los componentes de 
	 * la pantalla.
	 * @param alCandidatos Lista de candidatos.
	 */
	public void pantallaPrincipal(List alCandidatos) {
		
		UtilesClienteCan utilsClCan;
		
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "La lista de candidatos es "+alCandidatos);

		sithinlet.formatearPantalla("canpondaconvprotlista");
		// The list must be an ArrayList, or this cast fails.
		ArrayList candidatos = (ArrayList)alCandidatos;
		
		//con una sola oferta se configuran las columnas de la tabla según ella
		if (candidatos.size() > 0
			&& ((ClConvertirPondAConvProtCan)sithinlet).hsOfertas != null
			&& ((ClConvertirPondAConvProtCan)sithinlet).hsOfertas.size() == 1){
			
			// This is reached only when there are candidates and exactly one offer. The offer is
			// looked up by the first candidate's CAM_SCC_OFE_SEC and used to set up the table
			// columns.
			HashMap can = (HashMap) candidatos.get(0);		
			InfoOfe ofe = (InfoOfe) ((ClConvertirPondAConvProtCan)sithinlet).hsOfertas.get(can.get("CAM_SCC_OFE_SEC"));
			
			 utilsClCan = new UtilesClienteCan(sithinlet);
			
			 InfoProceso ip = new InfoProceso("CAN", getProceso(), "", "CLAVE_CONS_OFE_POND_A_CONV",
										 		sithinlet.getTablasValores());
			
			 utilsClCan.configTaulaCand_TPOF(ip, ofe,  candidatos,"AGR_CPCCAN","canpondaconvprotlista","cmb0_AGR_CPCCAN");
			
		}	
		sithinlet.rellenaTabla("AGR_CPCCAN", candidatos);

		recuperaOrdenTabla();

		// The selection kept in the main class is taken and replaced by an empty list. It is then
		// reapplied to the table by candidate id, and each entry must be an InfoCandidato.
		ArrayList aux = new ArrayList();
		ArrayList b_aux = null;
		if (sithinlet instanceof ClConvertirPondAConvProtCan){
			b_aux = (ArrayList) ((ClConvertirPondAConvProtCan)sithinlet).candidatos_seleccionados;
			((ClConvertirPondAConvProtCan)sithinlet).setCandidatos_seleccionados(new ArrayList());
		} else if (sithinlet instanceof ClConfCandEmpCan){
			b_aux = (ArrayList) ((ClConfCandEmpCan)sithinlet).candidatos_seleccionados;
			((ClConfCandEmpCan)sithinlet).setCandidatos_seleccionados(new ArrayList());
		}else if (sithinlet instanceof ClGestionCand){
			b_aux = (ArrayList) ((ClGestionCand)sithinlet).candidatos_seleccionados;
			((ClGestionCand)sithinlet).setCandidatos_seleccionados(new ArrayList());
		}

		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "b_aux ************", b_aux);

		if (b_aux!=null){
			for (int i = 0; i<b_aux.size();i++){
				String id_can;
				id_can = (String) ((InfoCandidato)b_aux.get(i)).get("CAM_SCC_CAN_ID");
				aux.add(id_can);
			}
			sithinlet.seleccionarTabla("AGR_CPCCAN", "CAM_SCC_CAN_ID", aux);
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "aux***********", aux);
			// The header is updated only when a saved selection existed, even an empty one.
			cambiarCabecera();
		}

		// Se guardan los datos en la clase principal según el origen
		if (origen.equals("ORI_MENU")){
			((ClConvertirPondAConvProtCan) sithinlet).setDatosCPC(alCandidatos);
		} else if (origen.equals("ORI_GGCAN")){
			((ClGestionCand) sithinlet).setDatosCPC(alCandidatos);
		} else if (origen.equals("ORI_CONFCAN")){
			((ClConfCandEmpCan) sithinlet).setDatosCPC(alCandidatos);
		}
		
		//Obtenemos las acciones que se pueden realizar desde esta pantalla
		ArrayList acciones = new ArrayList();
		// The combo receives only the actions that filtrarModAcc returns from this list.
		acciones.add("CAN." + getProceso());
		acciones.add("CAN.INFORME_CAN_PON");
		acciones.add("CAN.CONSDEMFROMCAN");
		acciones.add("CAN.CONSOFEFROMCAN");

		//filtramos las acciones 
		ArrayList alAccionesFiltradas = new ArrayList(sithinlet.filtrarModAcc(acciones));
		
		//Rellenamos el combo.
		sithinlet.rellenaCombo("CAM_CAN_CONV_ACC_SEL",alAccionesFiltradas);
		
		// Validamos campos requeridos
		if (sithinlet.validaCaducados("canpondaconvprotlista", false)) {
		}
	}

	/**
	 * Método que determina la acción a realizar en función del
	 * valor obtenido del combo.
	 */
	@Override
	public void ejecutar() {
		String accSel=sithinlet.recuperaCombo("CAM_CAN_CONV_ACC_SEL");
		if(Debug.isMensajeEnabled()) Debug.mensaje(this, "******accSel******  ", accSel);
		if (accSel!=null) {
			// Only this process's action converts here. Any other selected action goes to the
			// parent, and no selection does nothing.
			if (accSel.equals("CAN."+getProceso())) {
				convertir();
			} else super.ejecutar();
		}
	}

	/**
	 * Método convertir de la clase padre que hay que sobreescribir
	 * 
	 * Coge el elemento seleccionado que tiene el codigo de oferta para enviarlo
	 * al metodo convertir del padre
	 * 
	 */
	@Override
	public void convertir(){
		
		// lDatos may still end with the offer appended by an earlier call. That offer is removed
		// first, so at most one trailing InfoOfe reaches the parent. Then the offer of the first
		// selected row is appended, or the offer of the first data row when nothing is selected.
		// If nothing is selected and lDatos is empty, nothing is appended.
		List lcan = sithinlet.getElementosSeleccionados("AGR_CPCCAN");
		List lDatos = ((ClConvertirPondAConvProtCan)sithinlet).lDatos;
		if (!lDatos.isEmpty() && lDatos.get(lDatos.size() - 1) instanceof InfoOfe)
			lDatos.remove(lDatos.size() - 1);
		if (lcan == null || lcan.isEmpty())
			lcan = lDatos;
		if (lcan != null && !lcan.isEmpty()){
			HashMap can = (HashMap) lcan.get(0);
			InfoOfe ofe = (InfoOfe) ((ClConvertirPondAConvProtCan)sithinlet).hsOfertas.get(can.get("CAM_SCC_OFE_SEC"));
			((ClConvertirPondAConvProtCan)sithinlet).lDatos.add(ofe);
		}
		
		super.convertir();
	}
	
	/**
	 * Método que recupera el orden de la tabla por la que se quiere 
	 * mostrar.
	 */
	protected void recuperaOrdenTabla() {
			// With nothing saved, the table is sorted by name with direction "0", and these
			// defaults are stored back so later reads find them. Direction "0" checks chk0 and any
			// other value checks chk1. A non-numeric direction makes parseInt throw.
			String cOrden = (String) sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN");
			String tOrden = (String) sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN_AD");
			
			// Si no hay orden guardado se toma el orden por defecto
			if (cOrden == null) {
				cOrden = "CAM_AGR_CCPCAN_NOMBRE_APE";
				sithinlet.setIntercambio("ORDEN_TABLA_GGCAN", cOrden);
			}
			
			if (tOrden == null) {
				tOrden = "0";
				sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", tOrden);
			}
			
			sithinlet.ordenaTabla("AGR_CPCCAN", Integer.parseInt(tOrden), cOrden);
			sithinlet.seleccionarCombo("cmb0_AGR_CPCCAN", cOrden);
			
			if (tOrden != null && tOrden.equals("0")) {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "recuperaOrdenTabla, tOrden 0");
				sithinlet.activaCheck("chk0_CAM_CAN_CCE_ORD");
				sithinlet.desactivaCheck("chk1_CAM_CAN_CCE_ORD");
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "recuperaOrdenTabla, tOrden 0_fin");
			} else {
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "recuperaOrdenTabla, tOrden!=0");
				sithinlet.desactivaCheck("chk0_CAM_CAN_CCE_ORD");
				sithinlet.activaCheck("chk1_CAM_CAN_CCE_ORD");
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "recuperaOrdenTabla, tOrden!=0_fin");
			}
	}	

	/**
	 * Método que cambia la cabecera de ofertas cuando se selecciona un
	 * candidato con diferente oferta asociada.
	 */
	public void cambiarCabecera() {

		if (net.util.Debug.isMensajeEnabled()) {
			net.util.Debug.mensaje(this,
					"cambioCabecera "
			);
		}

		// More than one selected row blanks the header, and no selected row leaves it unchanged.
		// With one row, its offer is shown only when there is no header data yet or one of the
		// three id fields differs, ignoring case. An offer not found in hsOfertas also leaves the
		// header as it is.
		List lcan = sithinlet.getElementosSeleccionados("AGR_CPCCAN");

		if (lcan != null && lcan.size() > 1) {

			sithinlet.limpiar("pnl0_AGR_OFE_DAT_RES");

			sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", null);
			sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", null);
			sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", null);
		}
		else if (lcan == null || lcan.size() == 0) {
			return;
		}
		else {
			HashMap can = (HashMap) lcan.get(0);

			if (net.util.Debug.isMensajeEnabled()) {
				net.util.Debug.mensaje(this,
						"cambioCabecera::El registro recuperado es "
						+ can
				);
			}

			InfoOfe ofe = (InfoOfe) ((ClConvertirPondAConvProtCan)sithinlet).hsOfertas.get(can.get("CAM_SCC_OFE_SEC"));
			HashMap ofeCabe = sithinlet.recuperaPanel("pnl0_AGR_OFE_DAT_RES");
			
			if (ofe != null) {

				if (ofeCabe != null) {

					String codAut = (String) ofe.get("CAM_OFE_COD_AUT");
					String anyo = (String) ofe.get("CAM_OFE_ANO_REG");
					String numSec = (String) ofe.get("CAM_OFE_NUM_SEC");

					if (!codAut.equalsIgnoreCase((String) ofeCabe
							.get("CAM_OFE_COD_AUT"))
							|| !anyo.equalsIgnoreCase((String) ofeCabe
									.get("CAM_OFE_ANO_REG"))
							|| !numSec.equalsIgnoreCase((String) ofeCabe
									.get("CAM_OFE_NUM_SEC")))
					{
						// The panel must be filled first, because the header inputs copy their
						// values back from it.
						sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", ofe);
						sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT",
								(String) sithinlet.recupera("CAM_OFE_COD_AUT"));
						sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG",
								(String) sithinlet.recupera("CAM_OFE_ANO_REG"));
						sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC",
								(String) sithinlet.recupera("CAM_OFE_NUM_SEC"));

						((ClConvertirPondAConvProtCan)sithinlet).oferta=ofe;
						sithinlet.setIntercambio("OFERTA",ofe);

					}
				} else {
					sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", ofe);
					sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT",
							(String) sithinlet.recupera("CAM_OFE_COD_AUT"));
					sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG",
							(String) sithinlet.recupera("CAM_OFE_ANO_REG"));
					sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC",
							(String) sithinlet.recupera("CAM_OFE_NUM_SEC"));

					((ClConvertirPondAConvProtCan)sithinlet).oferta=ofe;
					sithinlet.setIntercambio("OFERTA",ofe);
					
				}
			}
		}
	}
	
	
	/**
	 * Método que se ejecuta cuando se sale de la tabla.
	 */
	public void cambiarFocoTabla() {
		cambiarCabecera();
	}	
	
	@Override
	protected String getProceso(){
		// This builds the action value "CAN.CONVERTIR_POND_A_CONV_PROT" that ejecutar matches, and
		// it is also the process name of the InfoProceso.
		return "CONVERTIR_POND_A_CONV_PROT";
	}

	@Override
	public void cerrarCriterios() {
		// The criteria dialog is closed before returning to the queries.
		sithinlet.cerrarDialogo("dlgcanpondaconvcrit");
		irAConsulta();
		
	}

	@Override
	public void irAConsulta() {
		((ClConvertirPondAConvProtCan)sithinlet).volverConsultas();
	}
	
		/**
	 * Método que obtiene los paneles.
	 * @return : Paneles.
	 */
	public static Map getPaneles() {

		// Nombre de los paneles que deben ser obtenidos del servidor
		// relativos a este proceso.

		Map toReturn = new HashMap();

		toReturn.put("canpondaconvprotlista", "can/canpondaconvprotlista");
		return toReturn;

	}

	/**
	 * Método que obtiene los dialogos.
	 * @return : Dialogos.
	 */
	public static Map getDialogos() {

		// Nombre de los dialogos que deben ser obtenidos del servidor
		// relativos a este proceso.

		Map toReturn = new HashMap();

		toReturn.put("dlgcanpondaconvcrit", "can/dialogos/dlgcanpondaconvcrit");
		return toReturn;
	}
}
