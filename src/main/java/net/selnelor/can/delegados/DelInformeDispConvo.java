/*
 * Turns a map holding a "CABECERA" list and a "CANDIDATOS" list into report input and asks a
 * report generator to produce it. The first header map is copied field by field into a flat map.
 * Each candidate becomes a map of selected fields inside that same map, under AGR_CANDIDATOS, with
 * appointment timestamps split into a short date and a time. That map, and a parameter map holding
 * today's short date, are put into the client's exchange area. Only then is the generator's
 * aceptar called.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGestionCand;
import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;

public class DelInformeDispConvo implements CtesReglasGlobal{


	/** Generador de Informes */
  InformeGeneralCand informe = null;

  /**
   * Referencia al cliente
   */
  ClGestionCand sithinlet;


  /**
   * Crea el delegado del informe de disponibilidad de convocatoria.
   *
   * @param st SiThinlet
   */
  public DelInformeDispConvo(ClGestionCand st)
  {
    sithinlet = st;
    // Built once per delegate from the client, a report path and a code; every GenerarInforme call
    // reuses this same generator.
    informe = new  InformeGeneralCand(st, "can/CanInfoDispConvo",  "ERCAN0088");
  }

  //----------------------------------------------------------------

  /**
   * getSiThinlet.
   *
   * @return SiThinlet
   */
  protected SiThinlet getSiThinlet()
  {
    if(Debug.isMensajeEnabled()){
      Debug.mensaje(this, "<getSiThinlet()");
    }
    return sithinlet;
  }


  /**
   * getPaneles.
   *
   * @return Map
   */
  public static Map getPaneles()
  {
    // A new empty map is returned on each call, so this delegate contributes no panels;
    // getDialogos below behaves the same way for dialogs.
    Map toReturn = new HashMap();

    return toReturn;
  }


  public static Map getDialogos()
  {
    Map toReturn = new HashMap();
    return toReturn;
  }


	/**
	 * cargaValoresDefecto
	 */
	protected void cargaValoresDefecto(HashMap datosPantalla)
	{
		 // Only logs when messages are enabled; datosPantalla is never read or changed.
		 if(Debug.isMensajeEnabled()) {
	      Debug.mensaje(this, ">>>>>>>>>>>>>>>>>>>>>>>>>>>" +
	    		  "  CARGA VALORES DEFECTO  " +
	    		  "<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
		 }

	}



  /**
   * Expects "CABECERA" to map to a non-empty ArrayList whose first element is a HashMap, and
   * "CANDIDATOS" to map to an ArrayList of InfoCandidato. A missing key, an empty header list or
   * another element type fails with an exception before anything reaches the exchange area.
   */
  public void GenerarInforme(HashMap listgene)
  {
    if(Debug.isMensajeEnabled()){
      Debug.mensaje(this, "GenerarInforme");
    }

    if(Debug.isMensajeEnabled()){
      Debug.mensaje(this, "listgene_size  :"+listgene.size());
    }
    if(Debug.isMensajeEnabled()){
      Debug.mensaje(this, "listgene : "+listgene);
    }
    HashMap datosRecup = new HashMap();
    ArrayList ArlOfe = (ArrayList)listgene.get("CABECERA");
    HashMap ofe = (HashMap)ArlOfe.get(0);
    datosRecup = recuperarOferta(datosRecup, ofe);

    ArrayList ListCan = ( ArrayList)listgene.get("CANDIDATOS");
    datosRecup = recuperarCandidatos(datosRecup, ListCan);


    // The report data is a one-element list; that single map carries both the header fields and
    // the candidate list.
    List datosInformes = new ArrayList();
	  datosInformes.add(datosRecup);

    ArrayList listaParametros = new ArrayList();
    // A fresh map is used so the parameter row does not share entries with the data row built
    // above.
    datosRecup = new HashMap();
    String fechaHoy = ObtenerFecHoy();
    datosRecup.put("FECHA_SISTEMA",fechaHoy);
    listaParametros.add(datosRecup);

    // Both exchange entries are set ahead of the aceptar call, replacing any earlier "datos" and
    // "parametros" values.
    sithinlet.setIntercambio("datos", datosInformes);
    sithinlet.setIntercambio("parametros", listaParametros);

    if(Debug.isMensajeEnabled()){
    	Debug.mensaje(this, "datosInformes :" , datosInformes);
    }

    informe.aceptar(true);

  }

  /**
   * Copies a fixed list of keys from the header into datosRecup and returns the same map. A key
   * absent from ofe is stored as null. A value that is not a String fails the cast. Only
   * CAM_OFE_FEC_REG is reformatted.
   */
  private HashMap recuperarOferta(HashMap datosRecup, HashMap ofe)
  {
    if(Debug.isMensajeEnabled()){
      Debug.mensaje(this, "recuperarOferta");
    }
    if(Debug.isMensajeEnabled()){
      Debug.mensaje(this, "ofe:"  , ofe);
    }

    datosRecup.put("CAM_OFE_COD_AUT", (String)ofe.get("CAM_OFE_COD_AUT"));
    datosRecup.put("CAM_OFE_ANO_REG", (String)ofe.get("CAM_OFE_ANO_REG"));
    datosRecup.put("CAM_OFE_NUM_SEC", (String)ofe.get("CAM_OFE_NUM_SEC"));
    String soloFecha = CortaFecha((String)ofe.get("CAM_OFE_FEC_REG"));
    datosRecup.put("CAM_OFE_FEC_REG", soloFecha);
    datosRecup.put("CAM_EPL_NOM_COM", (String)ofe.get("CAM_EPL_NOM_COM"));
    datosRecup.put("CAM_OFE_TIP_REL_CON",(String) ofe.get("CAM_OFE_TIP_REL_CON"));
    datosRecup.put("CAM_OFE_TIP_REL_CON_DESC",(String) ofe.get("CAM_OFE_TIP_REL_CON_DESC"));
    datosRecup.put("CAM_OFE_COD_OCU_PRI", (String)ofe.get("CAM_OFE_COD_OCU_PRI"));
    datosRecup.put("CAM_OFE_DES_OCU_PRI", (String)ofe.get("CAM_OFE_DES_OCU_PRI"));
    datosRecup.put("CAM_OFE_NIV_PRO_PRI", (String)ofe.get("CAM_OFE_NIV_PRO_PRI"));
    datosRecup.put("CAM_OFE_NIV_PRO_PRI_DESC", (String)ofe.get("CAM_OFE_NIV_PRO_PRI_DESC"));

    datosRecup.put("CAM_OFE_PAI", (String)ofe.get("CAM_OFE_PAI"));
    datosRecup.put("CAM_OFE_PRO", (String)ofe.get("CAM_OFE_PRO"));
    datosRecup.put("CAM_OFE_MUN_UBI", (String)ofe.get("CAM_OFE_MUN_UBI"));
    datosRecup.put("CAM_OFE_PAI_DESC", (String)ofe.get("CAM_OFE_PAI_DESC"));
    datosRecup.put("CAM_OFE_PRO_DESC", (String)ofe.get("CAM_OFE_PRO_DESC"));
    datosRecup.put("CAM_OFE_MUN_UBI_DESC", (String)ofe.get("CAM_OFE_MUN_UBI_DESC"));

    datosRecup.put("CAM_CAN_NUM_PEN", (String)ofe.get("CAM_CAN_NUM_PEN"));
    datosRecup.put("CAM_CAN_NUM_PON", (String)ofe.get("CAM_CAN_NUM_PON"));
    datosRecup.put("CAM_CAN_NUM_RES", (String)ofe.get("CAM_CAN_NUM_RES"));
    datosRecup.put("CAM_OFE_NUM_PUE_GES", (String)ofe.get("CAM_OFE_NUM_PUE_GES"));
    datosRecup.put("CAM_OFE_INS_COM_DIS", (String)ofe.get("CAM_OFE_INS_COM_DIS"));

    return datosRecup;
  }

  /**
   * Builds one new map per element of listCan, in list order. Each map is added to lCandidatos
   * before it is filled, which works because the list keeps the reference. An empty listCan gives
   * an empty AGR_CANDIDATOS list.
   */
  private HashMap recuperarCandidatos(HashMap datosRecup, List listCan)
  {
	  if(Debug.isMensajeEnabled()){
	    Debug.mensaje(this, "recuperarCandidatos");
	  }

	  List lCandidatos = new ArrayList();
	  Map Candidato = new HashMap();

	  for (int j = 0; j < listCan.size(); j++)
	  {
		  InfoCandidato datos = (InfoCandidato)listCan.get(j);

		  Candidato = new HashMap();
		  lCandidatos.add(Candidato);

		  Candidato.put("CAM_PFS_TIP_DOC", (String)datos.get("CAM_PFS_TIP_DOC"));
		  Candidato.put("CAM_PFS_NUM_DOC", (String)datos.get("CAM_PFS_NUM_DOC"));
		  Candidato.put("CAM_PFS_LET_DOC", (String)datos.get("CAM_PFS_LET_DOC"));
		  Candidato.put("CAM_PFS_NOM", (String)datos.get("CAM_PFS_NOM"));
		  Candidato.put("CAM_PFS_APE_1", (String)datos.get("CAM_PFS_APE_1"));
		  Candidato.put("CAM_PFS_APE_2", (String)datos.get("CAM_PFS_APE_2"));
		  Candidato.put("CAM_IND_PER", (String)datos.get("CAM_IND_PER"));
		  Candidato.put("CAM_IND_REST_ADM", (String)datos.get("CAM_IND_REST_ADM"));
		  Candidato.put("CAM_PFS_TLF_CON_1", (String)datos.get("CAM_PFS_TLF_CON_1"));
		  Candidato.put("CAM_PFS_TLF_CON_2", (String)datos.get("CAM_PFS_TLF_CON_2"));
		  Candidato.put("CAM_PFS_TLF_CON_3", (String)datos.get("CAM_PFS_TLF_CON_3"));

		  // One timestamp feeds two fields: its short date and its time. A null timestamp leaves
		  // both fields null.
		  String soloFecha = (String)datos.get("CAM_SCC_CAN_FEC_CITA_SEL");
		  if (soloFecha != null){
			soloFecha = CortaFecha((String)datos.get("CAM_SCC_CAN_FEC_CITA_SEL"));
		  }
		  Candidato.put("CAM_SCC_CAN_FEC_CITA_SEL", soloFecha);
		  soloFecha = (String)datos.get("CAM_SCC_CAN_FEC_CITA_SEL");
		  if (soloFecha != null){
			soloFecha = ObtenerHora((String)datos.get("CAM_SCC_CAN_FEC_CITA_SEL"));
		  }
		  Candidato.put("CAM_FEC_CIT_CON_SEL_HHM", soloFecha);

		  // The value is read from CAM_CAN_LUG_CIT_CON_SEL but stored under
		  // CAM_SCC_CAN_LUG_CITA_SEL.
		  Candidato.put("CAM_SCC_CAN_LUG_CITA_SEL", (String)datos.get("CAM_CAN_LUG_CIT_CON_SEL"));
		  Candidato.put("CAM_SCC_CAN_PERS_CITA_SEL", (String)datos.get("CAM_SCC_CAN_PERS_CITA_SEL"));
	  }

	  if(Debug.isMensajeEnabled()){
	  	Debug.mensaje(this,  "===Candidatos::" + lCandidatos);
	  }

	  datosRecup.put("AGR_CANDIDATOS", lCandidatos);

	  return datosRecup;
  }

  /**
   * If Fecha throws while parsing or formatting, the error is logged and the input string is
   * returned unchanged.
   */
  private String CortaFecha(String fecha)
  {
    try{
      fecha = new Fecha(fecha).getFechaCorta();
    }catch(Exception e) {
      if(Debug.isErrorEnabled()) {
          Debug.error(this,e);
       }
    }

    return fecha;
  }

  /**
   * Starts from an empty string, so a parse failure returns "" rather than null. A time of "00:00"
   * is treated as no time and gives null. For example, a timestamp at midnight yields a date field
   * with a null hour field.
   */
  private String ObtenerHora(String fecha)
  {
    String hora = new String();
    try{
    	hora = new Fecha(fecha).getSoloHora();
    }catch(Exception e) {
      if(Debug.isErrorEnabled()) {
          Debug.error(this,e);
       }
    }
    if (hora.equals("00:00")){
    	hora = null;
    }
    return hora;
  }

  /**
   * Reads the client's fechaServidor, formats it as a string, then shortens it. If the first step
   * throws, "" is returned. If only the shortening fails, CortaFecha returns the full formatted
   * string.
   */
  private String ObtenerFecHoy()
  {
	    String fechaHoy = new String();
	    try{
	    	fechaHoy = new Fecha(sithinlet.fechaServidor).fechaAString();
	    	fechaHoy = CortaFecha(fechaHoy);
	    }catch(Exception e) {
	      if(Debug.isErrorEnabled()) {
	          Debug.error(this,e);
	       }
	    }

	    return fechaHoy;
	  }

}
