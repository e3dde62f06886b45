/*
 * Builds a printable report from one offer header and a list of candidates. GenerarInforme takes a
 * map holding a "CABECERA" list and a "CANDIDATOS" list. It copies chosen header fields and a
 * per-candidate list into one record, and shortens date values through the Fecha class. It then
 * stores that record under "datos" and today's server date under "parametros" on the shared
 * SiThinlet. Only after both are stored does it call aceptar on the report helper made in the
 * constructor.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.intermediacion.clases.fecha.Fecha;

public class DelInformeParaCompDisp implements CtesReglasGlobal
{
	/**
	 * Report helper built once per instance in the constructor; each GenerarInforme call reuses
	 * it.
	 */
	InformeGeneralCand informe=null;
	SiThinlet sithinlet;
	public DelInformeParaCompDisp(SiThinlet st)
	{
		sithinlet=st;
		// The helper is given the same SiThinlet this class writes its exchange values to, along
		// with a template path and a code string.
		informe=new InformeGeneralCand(st, "can/CanInfoCompDisp", "ERCAN0088");
	}

    /**
     * Gets the sithinlet.
     * @return Returns a SiThinlet
     */
	protected SiThinlet getSiThinlet(){
		if (Debug.isMensajeEnabled())Debug.mensaje(this,"<getSiThinlet()");
		return sithinlet;
	}


   	public static Map getPaneles(){
   		Map toReturn=new HashMap();
   		 
   		return toReturn;
	}

   	public static Map getDialogos(){
   		Map toReturn=new HashMap();
   		 
   		return toReturn;
	}

   	protected void cargaValoresDefecto(HashMap datosPantalla){
   		if (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
   	
   	}
   	
   	/**
   	 * Expects listgene to contain both keys; a missing key or an empty "CABECERA" list makes the
   	 * method throw before anything is stored or the report is run.
   	 */
   	public void GenerarInforme(HashMap listgene){
   		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"GenerarInforme");
   		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"listgene_size  :"+listgene.size());
   		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"listgene : ",listgene);
   		HashMap datosRecup = new HashMap();

		//Recuperamos los datos de la Oferta.
		ArrayList ArlOfe = (ArrayList) listgene.get("CABECERA");
		// Only the first header entry is read; any further entries in the list are ignored.
		HashMap ofe = (HashMap)ArlOfe.get(0);
		datosRecup = recuperarOferta(datosRecup,ofe);

		//Recuperamos los datos de los candidatos
		ArrayList ListCan = (ArrayList)listgene.get("CANDIDATOS");
		// recuperarOferta and recuperarCandidatos fill and return the same map, so header fields
		// and the "AGR_CANDIDATOS" list end up in a single record.
		datosRecup = recuperarCandidatos(datosRecup,ListCan);
		
		// The report data is a one-element list wrapping that merged record.
		List datosInformes= new ArrayList();
		datosInformes.add(datosRecup);
		
   		// Parámetros que se han de incluir en el informe
		ArrayList listaParametros=new ArrayList();		
		// Reassigning the variable leaves the record already added to datosInformes untouched;
		// this new map holds only the parameters.
		datosRecup=new HashMap();
		String fechaHoy=ObtenerFecHoy();
		datosRecup.put("FECHA_SISTEMA",fechaHoy);
			listaParametros.add(datosRecup);
		
			
			// Both values are set before aceptar(true) is called, so the helper sharing this
			// SiThinlet can find them when the report runs.
			sithinlet.setIntercambio("datos",datosInformes);
			sithinlet.setIntercambio("parametros",listaParametros);


			if (Debug.isMensajeEnabled()) Debug.mensaje(this,"datosInformes :",datosInformes);			
		informe.aceptar(true);

	}
	/**
	 * Metodo que recupera los datos de la oferta (cabecera)
	 */
	private HashMap recuperarOferta(HashMap datosRecup, HashMap ofe){
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperarOferta");
		if (Debug.isMensajeEnabled()) Debug.mensaje(this,"ofe:",ofe);
		// The String casts throw ClassCastException if a value is not a String; missing keys just
		// store null.
		datosRecup.put("CAM_OFE_COD_AUT",(String)((String)ofe.get("CAM_OFE_COD_AUT")));
		datosRecup.put("CAM_OFE_ANO_REG",(String)((String)ofe.get("CAM_OFE_ANO_REG")));
		datosRecup.put("CAM_OFE_NUM_SEC",(String)((String)ofe.get("CAM_OFE_NUM_SEC")));
		// The registration date is stored in short form; if parsing fails, CortaFecha returns the
		// original text.
		String soloFecha = CortaFecha((String)ofe.get("CAM_OFE_FEC_REG"));
		datosRecup.put("CAM_OFE_FEC_REG",soloFecha);
		datosRecup.put("CAM_EPL_NOM_COM",(String)((String)ofe.get("CAM_EPL_NOM_COM")));
		
		datosRecup.put("CAM_OFE_TIP_REL_CON",(String)((String)ofe.get("CAM_OFE_TIP_REL_CON")));
		datosRecup.put("CAM_OFE_TIP_REL_CON_DESC",(String)((String)ofe.get("CAM_OFE_TIP_REL_CON_DESC")));
		datosRecup.put("CAM_OFE_COD_OCU_PRI",(String)((String)ofe.get("CAM_OFE_COD_OCU_PRI")));
		datosRecup.put("CAM_OFE_DES_OCU_PRI",(String)((String)ofe.get("CAM_OFE_DES_OCU_PRI")));
		datosRecup.put("CAM_OFE_NIV_PRO_PRI",(String)((String)ofe.get("CAM_OFE_NIV_PRO_PRI")));
		datosRecup.put("CAM_OFE_NIV_PRO_PRI_DESC",(String)((String)ofe.get("CAM_OFE_NIV_PRO_PRI_DESC")));
		datosRecup.put("CAM_OFE_PAI",(String)((String)ofe.get("CAM_OFE_PAI")));
		datosRecup.put("CAM_OFE_PRO",(String)((String)ofe.get("CAM_OFE_PRO")));
		datosRecup.put("CAM_OFE_MUN_UBI",(String)((String)ofe.get("CAM_OFE_MUN_UBI")));
		
		datosRecup.put("CAM_OFE_PAI_DESC",(String)((String)ofe.get("CAM_OFE_PAI_DESC")));
		datosRecup.put("CAM_OFE_PRO_DESC",(String)((String)ofe.get("CAM_OFE_PRO_DESC")));
		datosRecup.put("CAM_OFE_MUN_UBI_DESC",(String)((String)ofe.get("CAM_OFE_MUN_UBI_DESC")));
		
		datosRecup.put("CAM_CAN_NUM_PEN",(String)((String)ofe.get("CAM_CAN_NUM_PEN")));
		datosRecup.put("CAM_CAN_NUM_PON",(String)((String)ofe.get("CAM_CAN_NUM_PON")));
		datosRecup.put("CAM_CAN_NUM_RES",(String)((String)ofe.get("CAM_CAN_NUM_RES")));
		datosRecup.put("CAM_OFE_NUM_PUE_GES",(String)((String)ofe.get("CAM_OFE_NUM_PUE_GES")));
		datosRecup.put("CAM_OFE_INS_COM_DIS",(String)((String)ofe.get("CAM_OFE_INS_COM_DIS")));

		// Copied without casts, so these values keep whatever type the header map held.
		datosRecup.put("CAM_OFE_DUR_CON",ofe.get("CAM_OFE_DUR_CON"));
		datosRecup.put("CAM_OFE_JOR_TRA",ofe.get("CAM_OFE_JOR_TRA"));
		
		datosRecup.put("CAM_OFE_TIP_OFE",ofe.get("CAM_OFE_TIP_OFE"));
		
		// CAM_OFE_TIP_OFE must be present, because calling equals on a null value throws. Each
		// branch tests a different code, so at most one block adds keys. A code not listed here
		// adds nothing beyond the common fields.
		if((ofe.get("CAM_OFE_TIP_OFE")).equals("C")){
			datosRecup.put("CAM_OFE_LIT_PRO_COL_SOC",ofe.get("CAM_OFE_LIT_PRO_COL_SOC"));
		}
		if((ofe.get("CAM_OFE_TIP_OFE")).equals("Q")){
			datosRecup.put("CAM_OFE_MUN_PRO_PRC",ofe.get("CAM_OFE_MUN_PRO_PRC"));
			datosRecup.put("CAM_OFE_ANO_PRO_PRC",ofe.get("CAM_OFE_ANO_PRO_PRC"));
			datosRecup.put("CAM_OFE_TIP_ENT_PRO_PRC",ofe.get("CAM_OFE_TIP_ENT_PRO_PRC"));
			datosRecup.put("CAM_OFE_TIP_ACT_PRO_PRC",ofe.get("CAM_OFE_TIP_ACT_PRO_PRC"));
			datosRecup.put("CAM_OFE_NUM_MEM_PRO_PRC",ofe.get("CAM_OFE_NUM_MEM_PRO_PRC"));
		}
		if((ofe.get("CAM_OFE_TIP_OFE")).equals("P")){
			datosRecup.put("CAM_OFE_MUN_PRO_CNV",ofe.get("CAM_OFE_MUN_PRO_CNV"));
			datosRecup.put("CAM_OFE_ANO_PRO_CNV",ofe.get("CAM_OFE_ANO_PRO_CNV"));
			datosRecup.put("CAM_OFE_TIP_ENT_PRO_CNV",ofe.get("CAM_OFE_TIP_ENT_PRO_CNV"));
			datosRecup.put("CAM_OFE_TIP_ACT_PRO_CNV",ofe.get("CAM_OFE_TIP_ACT_PRO_CNV"));
			datosRecup.put("CAM_OFE_NUM_MEM_PRO_CNV",ofe.get("CAM_OFE_NUM_MEM_PRO_CNV"));
			datosRecup.put("CAM_OFE_AUT_PRE_CNV",ofe.get("CAM_OFE_AUT_PRE_CNV"));
			datosRecup.put("CAM_OFE_ANO_PRE_CNV",ofe.get("CAM_OFE_ANO_PRE_CNV"));
			datosRecup.put("CAM_OFE_NUM_SEC_PRE_CNV",ofe.get("CAM_OFE_NUM_SEC_PRE_CNV"));
		}
		if((ofe.get("CAM_OFE_TIP_OFE")).equals("T")){
			datosRecup.put("CAM_OFE_PRO_TAL",ofe.get("CAM_OFE_PRO_TAL"));
			datosRecup.put("CAM_OFE_ANO_PRO_TAL",ofe.get("CAM_OFE_ANO_PRO_TAL"));
			datosRecup.put("CAM_OFE_NUM_PRO_TAL",ofe.get("CAM_OFE_NUM_PRO_TAL"));
			datosRecup.put("CAM_OFE_NIV_PER_TAL",ofe.get("CAM_OFE_NIV_PER_TAL"));
		}
		if((ofe.get("CAM_OFE_TIP_OFE")).equals("E")){
			datosRecup.put("CAM_OFE_PRO_PRO_ET_CO",ofe.get("CAM_OFE_PRO_PRO_ET_CO"));
			datosRecup.put("CAM_OFE_ANO_PRO_ET_CO",ofe.get("CAM_OFE_ANO_PRO_ET_CO"));
			datosRecup.put("CAM_OFE_NUM_PRO_ET_CO",ofe.get("CAM_OFE_NUM_PRO_ET_CO"));
			datosRecup.put("CAM_OFE_NIV_PER_ET_CO",ofe.get("CAM_OFE_NIV_PER_ET_CO"));
		}
		if((ofe.get("CAM_OFE_TIP_OFE")).equals("D")){
			datosRecup.put("CAM_OFE_PRO_PRO_ET_CO_FOR",ofe.get("CAM_OFE_PRO_PRO_ET_CO_FOR"));
			datosRecup.put("CAM_OFE_ANO_PRO_ET_CO_FOR",ofe.get("CAM_OFE_ANO_PRO_ET_CO_FOR"));
			datosRecup.put("CAM_OFE_NUM_PRO_ET_CO_FOR",ofe.get("CAM_OFE_NUM_PRO_ET_CO_FOR"));
			datosRecup.put("CAM_OFE_NIV_PER_ET_CO_FOR",ofe.get("CAM_OFE_NIV_PER_ET_CO_FOR"));

		}
		if((ofe.get("CAM_OFE_TIP_OFE")).equals("O")){
			datosRecup.put("CAM_OFE_TIP_ORI",ofe.get("CAM_OFE_TIP_ORI"));
		}
		if((ofe.get("CAM_OFE_TIP_OFE")).equals("F")){
			datosRecup.put("CAM_OFE_ANO_PRO_FOR_OCU",ofe.get("CAM_OFE_ANO_PRO_FOR_OCU"));
			datosRecup.put("CAM_OFE_PRO_PRO_FOR_OCU",ofe.get("CAM_OFE_PRO_PRO_FOR_OCU"));
			datosRecup.put("CAM_OFE_NUM_CUR_FOR_OCU",ofe.get("CAM_OFE_NUM_CUR_FOR_OCU"));
		}

		return datosRecup;
	}
	/**
	 * Builds one new map per candidate, in input order, and stores the list under
	 * "AGR_CANDIDATOS". An empty input yields an empty list.
	 */
	private HashMap recuperarCandidatos(HashMap datosRecup, List listCan){
		List lCandidatos=new ArrayList();
		HashMap datos;
		// This initial map is discarded; each loop pass replaces it before use.
		Map Candidato = new HashMap();
		for (int j = 0; j < listCan.size(); j++){
			datos = (HashMap)listCan.get(j);
			Candidato = new HashMap();
			// The map is added before it is filled; the list holds the reference, so the later
			// puts still show up in it.
			lCandidatos.add(Candidato);
			Candidato.put("CAM_PFS_TIP_DOC",(String)datos.get("CAM_PFS_TIP_DOC"));
			Candidato.put("CAM_PFS_NUM_DOC",(String)datos.get("CAM_PFS_NUM_DOC"));
			Candidato.put("CAM_PFS_LET_DOC",(String)datos.get("CAM_PFS_LET_DOC"));
			Candidato.put("CAM_PFS_NOM",(String)datos.get("CAM_PFS_NOM"));
			Candidato.put("CAM_PFS_APE_1",(String)datos.get("CAM_PFS_APE_1"));
			Candidato.put("CAM_PFS_APE_2",(String)datos.get("CAM_PFS_APE_2"));
			Candidato.put("CAM_IND_PER",(String)datos.get("CAM_IND_PER"));
			Candidato.put("CAM_PFS_TLF_CON_1",(String)datos.get("CAM_PFS_TLF_CON_1"));
			Candidato.put("CAM_PFS_TLF_CON_2",(String)datos.get("CAM_PFS_TLF_CON_2"));
			Candidato.put("CAM_PFS_TLF_CON_3",(String)datos.get("CAM_PFS_TLF_CON_3"));
			// The appointment timestamp is split into two keys: a short date here and the time
			// under CAM_CAN_HORA_CITA_ENT. A null timestamp stays null in both.
			String soloFecha=(String)datos.get("CAM_SCC_CAN_FEC_CITA");
			if (soloFecha!=null)  soloFecha=CortaFecha((String)datos.get("CAM_SCC_CAN_FEC_CITA"));
			Candidato.put("CAM_SCC_CAN_FEC_CITA",soloFecha);
			soloFecha=(String)datos.get("CAM_SCC_CAN_FEC_CITA");
			// ObtenerHora returns null for a midnight timestamp, so an appointment stored without
			// a time shows no hour.
			if (soloFecha!=null) soloFecha=ObtenerHora((String)datos.get("CAM_SCC_CAN_FEC_CITA"));
			Candidato.put("CAM_CAN_HORA_CITA_ENT",soloFecha);
			Candidato.put("CAM_SCC_CAN_LUG_CITA",(String)datos.get("CAM_SCC_CAN_LUG_CITA"));
			Candidato.put("CAM_SCC_CAN_PERS_CONT",(String)datos.get("CAM_SCC_CAN_PERS_CONT"));

		}
		datosRecup.put("AGR_CANDIDATOS",lCandidatos);		
		return datosRecup;
	}
	/**
	 * Returns the short form from Fecha. On any exception it logs the error and returns the input
	 * unchanged, so callers always get a string back even when it is not reformatted.
	 */
	private String CortaFecha(String fecha){
		try{
			Fecha fechaS=new Fecha(fecha);
			fecha=fechaS.getFechaCorta();
		}
		catch(Exception e){if (Debug.isErrorEnabled()) Debug.error(this,e);}
		return fecha;
	}
	
	
	
	// Obtiene la hora de la cita a partir de su fecha completa.
	private String ObtenerHora(String fecha){
		// Stays empty if constructing Fecha throws, so an unparseable timestamp gives "" rather
		// than null.
		String hora=new String();
		try{
			// The string is taken first, so if a later step throws, the formatted time is still
			// returned.
			hora=new Fecha(fecha).getSoloHora();
			
			
			//Si la hora y los minutos son <> de 0, sacaremos la hora, sino no.
			
			int num_horas_cita =new Fecha(fecha).getHora();
			int num_minutos_cita =new Fecha(fecha).getMinuto();
			// Blanked only when both parts are zero. For example, 00:00 gives null, but 00:15 or
			// 09:00 keep the getSoloHora text.
			if (num_horas_cita == 0  && num_minutos_cita == 0)  hora = null;
		}
		catch(Exception e){if (Debug.isErrorEnabled()) Debug.error(this,e);}
		return hora;
	} 


	private String ObtenerFecHoy(){
		// Returned as "" if parsing the server date throws before any assignment.
		String  fechaHoy =new String();
    	try{
    		
    	// The server date is parsed and turned back into text, which CortaFecha then parses again
    	// to shorten it. If that second parse fails, the full text is kept.
    	fechaHoy=new Fecha(sithinlet.fechaServidor).fechaAString();
    	fechaHoy=CortaFecha(fechaHoy);
    	}
    	catch(Exception e){
    		if (Debug.isErrorEnabled()) Debug.error(this,e);
    	}
    	return fechaHoy;
	}
	
	
}
