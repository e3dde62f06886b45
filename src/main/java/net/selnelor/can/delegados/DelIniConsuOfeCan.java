package net.selnelor.can.delegados;

import java.util.HashMap;

import net.selnelor.sithinlet.SiThinlet;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoOfe;

/**
 * Delegado de las funciones de inicializar la consulta de la oferta
 * originada desde la pantalla de entrada.
 * 
 */
public class DelIniConsuOfeCan {
	/** Referencia a SiThinlet */
	protected SiThinlet sithinlet = null;

	/**
	 * Constructor del delegado
	 * 
	 * @param st
	 *            SiThinlet de referencia
	 */
	public DelIniConsuOfeCan(SiThinlet st) {
		sithinlet = st;		
	}

	/**
	 * Inicializa la pantalla con un objeto oferta Nuevo 
	 * 
	 */
	
	public void iniciaProceso(String pantalla, String panel) {
		sithinlet.removeAll();
		
			// InfoOfe is passed where a HashMap is expected, so the defaults go straight into the
			// data used to fill the panel.
			InfoOfe m_oferta = new InfoOfe();
			cargaValoresDefecto(m_oferta);
		
		sithinlet.formatearPantalla(pantalla);
		sithinlet.rellenaPanel(panel, m_oferta);
		// Focus goes to the sequence number because community and year are already prefilled.
		sithinlet.iraComponente("CAM_OFE_NUM_SEC");
	}
	
	/**
	 * Carga los valores por defecto en el objeto oferta
	 * recuperando la Comunidad Autónoma y el año actual
	 * @param datosPantalla objeto datospantalla donde colocar la información
	 */
	protected void cargaValoresDefecto(HashMap datosPantalla)
	{
		String pAno=null;
		String pComunidad=null;
		//Obtengo la comunidad autónoma y el año del Sistema
		try{
			
			// A missing property is stored as null. Any exception resets both values to "", even a
			// community already read.
			pComunidad=System.getProperty("sicas.codigo.comunidad");
			Fecha fecha = new Fecha(sithinlet.fechaServidor);
			pAno = String.valueOf(fecha.getAgno());
					
		}catch(Exception ex)
		{
			pAno="";
			pComunidad="";
		}
		datosPantalla.put("CAM_OFE_COD_AUT",pComunidad);
		datosPantalla.put("CAM_OFE_ANO_REG",pAno);
		
	}
	/**
	 * Iniciamos el proceso de carga de la pantalla si bien recuperamos de la 
	 * oferta seleccionada los datos de esta.
	 * 
	 *
	 */
	
	public void iniciaProceso(String pantalla, String panel, HashMap ofertaSeleccionada) {
		sithinlet.removeAll();
		InfoOfe m_oferta = new InfoOfe();
		//recupero los valores de la oferta seleccionada y lo introduzco en la oferta a visualizar
		String codAut= (String)ofertaSeleccionada.get("CAM_OFE_COD_AUT");
		String anoReg= (String)ofertaSeleccionada.get("CAM_OFE_ANO_REG");
		String numSec= (String)ofertaSeleccionada.get("CAM_OFE_NUM_SEC");
		// Only the three offer key fields are copied, and other entries of the selected offer are
		// not shown.
		m_oferta.put("CAM_OFE_COD_AUT",codAut);
		m_oferta.put("CAM_OFE_ANO_REG",anoReg);
		m_oferta.put("CAM_OFE_NUM_SEC",numSec);
		sithinlet.formatearPantalla(pantalla);
		sithinlet.rellenaPanel(panel, m_oferta);
		// The offer key is already complete, so focus moves to the person's document number.
		sithinlet.iraComponente("CAM_PFS_NUM_DOC");
	}
}
