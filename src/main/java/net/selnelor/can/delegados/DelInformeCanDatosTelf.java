/*
 * Builds a report of the phone contact details of the selected candidates for one job offer, and
 * opens its dialog. init clears the screen and opens the dialog that getDialogos registers, and
 * aceptar_generar_informe runs GenerarInforme. GenerarInforme closes the dialog, reads the
 * candidates and the offer from the host's shared list, sends them through "Emparejamiento", and
 * merges the reply's offer descriptions with per-candidate rows. It then hands the result to the
 * report helper. The listgene field is set by GenerarInforme and read again by recuperarOferta, so
 * recuperarOferta only works after GenerarInforme has loaded it.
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
import net.obj.InfoOfe;
import net.obj.InfoProceso;

public class DelInformeCanDatosTelf implements CtesReglasGlobal {

	/**
	 * Report helper bound to the report template and error code given in the constructor;
	 * GenerarInforme ends by calling its aceptar.
	 */
	InformeGeneralCand informe = null;
	/**
	 * Shared list loaded by GenerarInforme: candidate maps at indexes 0 to size-3, the InfoOfe
	 * offer at size-2, and the last element is not read here.
	 */
	List listgene;

	List listCand;

	ClGestionCand sithinlet;

	public DelInformeCanDatosTelf(ClGestionCand st) {
		this.sithinlet = st;
		informe = new InformeGeneralCand(st,
				"can/CanInfoDatosTelf", "ERCAN0088");

	}

	public void init() {
		sithinlet.removeAll();

		if (Debug.isMensajeEnabled()) {
			Debug
					.mensaje(this,
							"Antes de formatear Dialogo dlginformedatostelf");
		}
		// The name must match a key returned by getDialogos.
		sithinlet.abrirDialogo("dlginformedatostelf");
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Despues de formatear Dialogo");
		}
	}


	/**
	 * Action for the dialog's accept; all work is done in GenerarInforme.
	 */
	public void aceptar_generar_informe() {
		InfoProceso ip = null;
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "aceptar_generar_informe");
		}
		GenerarInforme();
	}

	protected SiThinlet getSiThinlet() {

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "<getSiThinlet()");
		}
		// ClGestionCand is returned as a SiThinlet, so callers only see the base type.
		return sithinlet;
	}

	/**
	 * No panels are registered for this delegate, so the map is always empty.
	 */
	public static Map getPaneles() {
		final Map toReturn = new HashMap();

		return toReturn;
	}

	/**
	 * Información de Dialogos
	 * 
	 */
	public static Map getDialogos() {
		// Maps the dialog name opened by init and closed by cancelar_informe to its definition
		// path.
		final Map toReturn = new HashMap();
		toReturn.put("dlginformedatostelf",
				"can/dialogos/dlginformedatostelf");
		return toReturn;
	}

	/* ************************************************************** */
	/* METODOS QUE MANEJAN VALORES */
	/* ************************************************************** */

	protected void cargaValoresDefecto(final HashMap datosPantalla) {
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,
					">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");

		}
	}

	public void GenerarInforme() {

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "GenerarInforme");
		}
		// Closes the dialog before the report is built, so it does not stay open while the request
		// runs.
		cancelar_informe();

		listgene = sithinlet.getDatosGGC();
		// --------------Obtener Valores de Oferta
		InfoOfe HmGene = (InfoOfe) (listgene.get(listgene.size() - 2));
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "HmGene: ", HmGene);
		}
		HashMap ofe = (HashMap) HmGene;

		// -------------Obtener Valores de Candidatos Seleccionados
		ArrayList ArtipDoc = new ArrayList();
		ArrayList ArnumDoc = new ArrayList();
		ArrayList ArletDoc = new ArrayList();
		ArrayList Arletg = new ArrayList();

		// Stops before the offer, so only candidate maps are cast to HashMap here.
		for (int i = 0; i < listgene.size() - 2; i++) {

			HashMap HmCan = (HashMap) listgene.get(i);

			ArtipDoc.add((String) HmCan.get("CAM_PFS_TIP_DOC"));
			ArnumDoc.add((String) HmCan.get("CAM_PFS_NUM_DOC"));
			ArletDoc.add((String) HmCan.get("CAM_PFS_LET_DOC"));
			Arletg.add((String) HmCan.get("CAM_DEM_ENT_GES_IA"));

		}

		HashMap Hm = new HashMap();
		Hm.put("CAM_OFE_COD_AUT", (String) ((String) ofe.get("CAM_OFE_COD_AUT")));
		Hm.put("CAM_OFE_ANO_REG", (String) ((String) ofe.get("CAM_OFE_ANO_REG")));
		Hm.put("CAM_OFE_NUM_SEC", (String) ((String) ofe.get("CAM_OFE_NUM_SEC")));
		Hm.put("CAM_OFE_NIV_PRO_PRI",
				(String) ((String) ofe.get("CAM_OFE_NIV_PRO_PRI")));
		Hm.put("CAM_OFE_JOR_TRA", (String) ((String) ofe.get("CAM_OFE_JOR_TRA")));
		Hm.put("CAM_OFE_TUR_NOC", (String) ((String) ofe.get("CAM_OFE_TUR_NOC")));
		Hm.put("CAM_OFE_TUR_FES", (String) ((String) ofe.get("CAM_OFE_TUR_FES")));
		Hm.put("CAM_OFE_COD_OCU_PRI",
				(String) ((String) ofe.get("CAM_OFE_COD_OCU_PRI")));

		Hm.put("CAM_OFE_PAI", (String) ((String) ofe.get("CAM_OFE_PAI")));
		Hm.put("CAM_OFE_PRO", (String) ((String) ofe.get("CAM_OFE_PRO")));
		Hm.put("CAM_OFE_MUN_UBI", (String) ((String) ofe.get("CAM_OFE_MUN_UBI")));
		Hm.put("CAM_OFE_TIP_OFE", (String) ((String) ofe.get("CAM_OFE_TIP_OFE")));
		Hm.put("CAM_OFE_COD_ACC_SER_REL",
				(String) ((String) ofe.get("CAM_OFE_COD_ACC_SER_REL")));
		Hm.put("CAM_OFE_TXT_LLI_SER_REL",
				(String) ((String) ofe.get("CAM_OFE_TXT_LLI_SER_REL")));

		// Document fields go as parallel lists, one entry per candidate in listgene order, so
		// index k in each list belongs to the same candidate.
		Hm.put("CAM_PFS_TIP_DOC", ArtipDoc);
		Hm.put("CAM_PFS_NUM_DOC", ArnumDoc);
		Hm.put("CAM_PFS_LET_DOC", ArletDoc);

		InfoProceso iip = new InfoProceso("CAN", "INFORME_DATOS_TELF", "",
				"CLAVE_CONS", sithinlet.getTablasValores());
		iip.addDatos(Hm);
		// The request carries both the summary map and the full shared list.
		iip.addDatos(listgene);

		// ---------Procesar la petición
		iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");

		// Errors are shown through the error button, but the method goes on and still reads the
		// reply data below.
		if (!iip.getMapaMsgErrores().isEmpty()) {
			sithinlet.verBotonErrores("btnError", iip);
			sithinlet.verErrores();
		}
		List datosInformes = new ArrayList();
		HashMap datosRecup = new HashMap();

		// The reply's data at index 1 is a list whose first element is itself a list;
		// recuperarOferta reads its first map.
		List ListGene = (List) iip.getDatos(1);

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "ListGene_size  :" + ListGene.size());
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "ListGene : ", ListGene);
		}

		List Listdatos = (List) ListGene.get(0);

		datosRecup = recuperarOferta(datosRecup, Listdatos);

		List lCandidatos = new ArrayList();
		Map Candidato = new HashMap();
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Listdatos_size  :" + Listdatos.size());
		}
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Listdatos  :", Listdatos);
		}

		HashMap datos;
		String etg_ant = new String();
		String nombre_etg = new String();

		// Rows are built from the locally held candidate maps in listgene, not from the reply, so
		// names and phones come from the data already on screen.
		for (int j = 0; j < listgene.size() - 2; j++) {
			datos = (HashMap) listgene.get(j);
			
			Candidato = new HashMap();
			lCandidatos.add(Candidato);
			
			Candidato.put("CAM_PFS_TIP_DOC", (String) datos.get("CAM_PFS_TIP_DOC"));
			Candidato.put("CAM_PFS_NUM_DOC", (String) datos.get("CAM_PFS_NUM_DOC"));
			Candidato.put("CAM_PFS_LET_DOC", (String) datos.get("CAM_PFS_LET_DOC"));
			
			Candidato.put("CAM_PFS_NOM", (String) datos.get("CAM_PFS_NOM"));
			Candidato.put("CAM_PFS_APE_1", (String) datos.get("CAM_PFS_APE_1"));
			Candidato.put("CAM_PFS_APE_2", (String) datos.get("CAM_PFS_APE_2"));
			
			Candidato.put("CAM_PFS_TLF_CON_1", (String) datos.get("CAM_PFS_TLF_CON_1"));
			Candidato.put("CAM_PFS_TLF_CON_2", (String) datos.get("CAM_PFS_TLF_CON_2"));
			Candidato.put("CAM_PFS_TLF_CON_3", (String) datos.get("CAM_PFS_TLF_CON_3"));
			
			String etg = (String) datos.get("CAM_DEM_ENT_GES_IA");
			if (etg == null) {
				Candidato.put("CAM_DEM_UAG_INS", null);
			}
			else{
				// Name lookup is cached only for the previous candidate: for entities A, A, B, A
				// it makes three requests, one each for the first A, for B, and for the last A.
				if (!etg.equals(etg_ant)) {
					nombre_etg = recuperarNombreEtg(etg);
					
					etg_ant = etg;
				}	
				
				// Shown as "code- name"; candidates with no entity get a null value instead.
				Candidato.put("CAM_DEM_UAG_INS", etg + "- " + nombre_etg);
			}
			
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "datosRecup:", datosRecup);
			}
		}

		// Sorting happens after every row is built, since the sort key is added inside
		// ordenarPorNomApe.
		lCandidatos =ordenarPorNomApe(lCandidatos);
		datosRecup.put("AGR_CANDIDATOS", lCandidatos);
		datosInformes.add(datosRecup);		

		ArrayList listaParametros = new ArrayList();

		// The report reads its data from the exchange keys "datos" and "parametros", so both are
		// set before aceptar; the parameter list is sent empty.
		sithinlet.setIntercambio("datos", datosInformes);
		sithinlet.setIntercambio("parametros", listaParametros);

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "datosInformes :", datosInformes);
		}

		informe.aceptar(true);

	}

	/**
	 * Also called at the start of GenerarInforme, so closing the dialog is part of generating the
	 * report.
	 */
	public void cancelar_informe() {
		sithinlet.cerrarDialogo("dlginformedatostelf");

	}
	/**
	 * Ordenar los candidatos por nombre y apellidos:
	 * apellido1+apellido2+nombre
	 * @param listCan: lista con todos los candidatos seleccionados
	 * @return lista de candidatos ordenada por nombre y apellidos
	 */
	private List ordenarPorNomApe(List listCan) {
		
		// The sort key is written into each candidate map in place. Surname 1 "Ruiz", surname 2
		// null and name "Ana" give "Ruiz, Ana"; with surname 2 "Gil" the key is "Ruiz Gil, Ana".
		for(int i=0; i<listCan.size();i++){
			HashMap can = (HashMap) listCan.get(i);
			String nomApe = (String)can.get("CAM_PFS_APE_1");
			if((String)can.get("CAM_PFS_APE_2")!= null) {
				nomApe += " " + (String)can.get("CAM_PFS_APE_2");
			}	
			nomApe += ", " + (String)can.get("CAM_PFS_NOM");
			can.put("CAM_CAN_NOMBRE_APE", nomApe);		
		}
		// The host sorts the maps by the key just added; its result is returned instead of the
		// input list.
		List listaOrdenada = sithinlet.ordenaListMap(listCan, "CAM_CAN_NOMBRE_APE", "A", 0);
		
		return listaOrdenada;
	}
		
	
	/**
	 * Fills the map passed in and returns the same map. Coded fields come from the offer in
	 * listgene, and their descriptions come from the reply.
	 */
	private HashMap recuperarOferta(HashMap datosOferta, List Listdatos) {

		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "recuperarOferta");
		}
		// Same offer position used in GenerarInforme, so listgene must already be loaded.
		int i = listgene.size() - 2;
		InfoOfe HmGene = (InfoOfe) (listgene.get(i));
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "HmGene: ", HmGene);
		}
		HashMap ofe = (HashMap) HmGene;
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "ofe:", ofe);
		}

		datosOferta
				.put("CAM_OFE_COD_AUT", (String) ((String) ofe.get("CAM_OFE_COD_AUT")));
		datosOferta
				.put("CAM_OFE_ANO_REG", (String) ((String) ofe.get("CAM_OFE_ANO_REG")));
		datosOferta
				.put("CAM_OFE_NUM_SEC", (String) ((String) ofe.get("CAM_OFE_NUM_SEC")));
		datosOferta
				.put("CAM_EPL_NOM_COM", (String) ((String) ofe.get("CAM_EPL_NOM_COM")));
		datosOferta
				.put("CAM_OFE_COD_OCU_PRI",
						(String) ((String) ofe.get("CAM_OFE_COD_OCU_PRI")));
		datosOferta.put("CAM_OFE_PAI", (String) ((String) ofe.get("CAM_OFE_PAI")));
		datosOferta.put("CAM_OFE_PRO", (String) ((String) ofe.get("CAM_OFE_PRO")));
		datosOferta.put("CAM_OFE_MUN_UBI", (String) ((String) ofe.get("CAM_OFE_MUN_UBI")));
		datosOferta.put("CAM_OFE_NIV_PRO_PRI",
				(String) ((String) ofe.get("CAM_OFE_NIV_PRO_PRI")));
		datosOferta.put("CAM_OFE_TIP_OFE", (String) ((String) ofe.get("CAM_OFE_TIP_OFE")));
		datosOferta.put("CAM_OFE_COD_ACC_SER_REL",
				(String) ((String) ofe.get("CAM_OFE_COD_ACC_SER_REL")));
		datosOferta.put("CAM_OFE_TXT_LLI_SER_REL",
				(String) ((String) ofe.get("CAM_OFE_TXT_LLI_SER_REL")));

		// Listdatos must have at least one element; its first map holds the offer descriptions.
		HashMap Hdatos = (HashMap) Listdatos.get(0);
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "Hdatos  :", Hdatos);
		}
		HashMap datos = new HashMap();

		// Without INFO_OFERTAS the description fields and the workday and shift fields are simply
		// not added, and only the coded offer fields remain.
		if (Hdatos.containsKey("INFO_OFERTAS")) {
			datos = (HashMap) Hdatos.get("INFO_OFERTAS");
			if (Debug.isMensajeEnabled()) {
				Debug.mensaje(this, "datos:", datos);
			}

			datosOferta.put("CAM_OFE_DES_OCU_PRI",
					(String) ((String) datos.get("CAM_OFE_DES_OCU_PRI")));
			datosOferta.put("CAM_OFE_NIV_PRO_PRI_DESC",(String) datos.get("CAM_OFE_NIV_PRO_PRI_DESC"));
			datosOferta.put("CAM_OFE_JOR_TRA", (String) ((String) datos.get("CAM_OFE_JOR_TRA")));
			datosOferta.put("CAM_OFE_TUR_NOC", (String) ((String) datos.get("CAM_OFE_TUR_NOC")));
			datosOferta.put("CAM_OFE_TUR_FES", (String) ((String) datos.get("CAM_OFE_TUR_FES")));
			datosOferta.put("CAM_OFE_PAI_DESC", (String) ((String) datos.get("CAM_OFE_PAI_DESC")));
			datosOferta.put("CAM_OFE_PRO_DESC", (String) ((String) datos.get("CAM_OFE_PRO_DESC")));
			datosOferta.put("CAM_OFE_MUN_UBI_DESC", (String) ((String) datos.get("CAM_OFE_MUN_UBI_DESC")));
		}

		return datosOferta;
	}

	/**
	 * Each call makes one request to "Emparejamiento" with a different process key; GenerarInforme
	 * limits how often this runs by caching the previous entity.
	 */
	private String recuperarNombreEtg(String etg){
		HashMap Hm = new HashMap();
		Hm.put("CAM_DEM_ENT_GES_IA", etg);

		InfoProceso iip = new InfoProceso("CAN", "INFORME_DATOS_TELF", "",
				"DATOS_ETG_GESTION_GENERAL_CANDIDATOS", sithinlet.getTablasValores());
		iip.addDatos(Hm);
			
		// ---------Procesar la petición
			iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
			
			List Datos = (List) iip.getDatos(1);
			String nombre = new String();
			// The name is taken as the first element of the reply's data list at index 1.
			nombre = (String)Datos.get(0);
			return nombre;
	}
}
