/*
 * Checks the data entered on the consulta previa screens of a job offer, plus the search-area rows
 * attached to it. Every method is static and returns a boolean. Each failed rule is recorded by
 * adding a field name and message code to ip.getMapaMsgErrores(), so callers must read both the
 * flag and the collected errors. validaDatosConsultaPrevia picks the checks for one sub-tab,
 * running this class's own validators or those in the ofe package. The per-row search-area methods
 * check one row against three things: its value table, a per-level row limit, and the rows already
 * in the list.
 */
package net.selnelor.reglas.can;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.reglas.ofe.ValidaCertificatsProfessionalitatOfe;
import net.selnelor.reglas.ofe.ValidaFormacionOfe;
import net.selnelor.reglas.ofe.ValidaOtrosRequisitos;
import net.selnelor.reglas.ofe.ValidacionesOfe;
import net.selnelor.reglas.ofe.ValidacionesServicios;
import net.selnelor.sithinlet.SiThinlet;
import net.interfaces.InterfaceConsultaPrevia;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.obj.InfoAmbitoBusquedaCP;
import net.obj.InfoOfe;

/**
 * Holds no fields. Every method works only on its arguments and on the error map reached through
 * ip, so calls can be made in any order.
 */
public class ValidacionesConsultaPrevia implements InterfaceConsultaPrevia, InterfaceSoli {



	/**
	 * Valida un registro de ambito de busqueda por comunidad autonoma (ambito 6)
	 *
	 * @param ip
	 * @param oTV
	 * @param codCA: Codigo de la comunidad autonoma
	 * @param codAmbito: Codigo del ambito de busqueda
	 * @param estado
	 * @param listaCCAA
	 * @return valido
	 */
	public static boolean validaRegistroComunidadAutonoma(InterfaceInfoProceso ip, InterfaceTV oTV, String codCA, String codAmbito, String estado, List listaCCAA){

		// Starts true and is only ever set to false. All checks therefore run and every failure is
		// recorded, instead of stopping at the first one.
		boolean isOK=true;

		// A missing code and an unknown code are reported separately. A null gets EROFE0002, and
		// the guard on the next check keeps a null from ever reaching validaLista.
		if(codCA == null){
			ip.getMapaMsgErrores().addError("CAM_SABD_COM_ID","EROFE0002");
			isOK=false;
		}
		// The code is looked up in the TAUCOMAU value table through validaLista, which also
		// receives the field name. Only a false result adds EROFE0003.
		if(codCA != null && !ValidaClienteReglas.validaLista(oTV,"TAUCOMAU",codCA,"CAM_SABD_COM_ID")){
			ip.getMapaMsgErrores().addError("CAM_SABD_COM_ID","EROFE0003");
			isOK=false;
		}
		// The row limit applies only when listaCCAA exists and estado is null. With any non-null
		// estado, both this count and the duplicate probe below are skipped, so only the null and
		// table checks run.
		if (listaCCAA != null) {
			if (estado == null) {
				List listaCCAAaux = new ArrayList();
				for (int i=0;i<listaCCAA.size();i++){
					Map registro = (Map)listaCCAA.get(i);
					// Rows are counted by the literal search-area code "6", not by the codAmbito
					// argument. The limit therefore applies to community rows whatever value
					// codAmbito holds.
					if ("6".equals(registro.get("CAM_SABD_AMBI_BUS_COD"))){
						listaCCAAaux.add(registro);
					}

				}
				// The error fires only when the count is exactly five. Example: a list holding
				// four rows with code "6" and two with code "5" gives a count of 4, so EROFE0097
				// is not added.
				if (listaCCAAaux.size() == 5){
					ip.getMapaMsgErrores().addError("CAM_SABD_COM_ID","EROFE0097");
					isOK=false;
				}
			}
		}

		// Builds a probe map keyed by community id and search-area code, both taken from the
		// arguments. existeRegistro is then asked whether listaCCAA already holds a row matching
		// both keys; a match adds EROFE0223.
		if(estado == null){
			ArrayList claves = new ArrayList();
			claves.add("CAM_SABD_COM_ID");
			claves.add("CAM_SABD_AMBI_BUS_COD");
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SABD_COM_ID", codCA);
			tmpHM.put("CAM_SABD_AMBI_BUS_COD", codAmbito);
			if(UtilesClienteReglas.existeRegistro(listaCCAA, claves, tmpHM)){
				ip.getMapaMsgErrores().addError("CAM_SABD_COM_ID","EROFE0223");
				isOK = false;
			}
		}



		// True only if none of the null, table, limit or duplicate checks added an error for this
		// row.
		return isOK;

	}
	/**
	 * Valida un registro de ambito de busqueda por provincia (ambito 5)
	 *
	 * @param ip
	 * @param oTV
	 * @param codProvincia: Codigo de la provincia
	 * @param codAmbito: Codigo del ambito de busqueda
	 * @param estado
	 * @param listaAmbitos
	 * @return valido
	 */
	public static boolean validaRegistroProvincia(InterfaceInfoProceso ip, InterfaceTV oTV, String codProvincia, String codAmbito, String estado, List listaAmbitos){

		boolean isOK=true;
		// Same structure as the community check, with these differences: the TCGPROVI table, a
		// count of rows whose search-area code is "5", and EROFE0135 for a duplicate.
		if(codProvincia == null){
			ip.getMapaMsgErrores().addError("CAM_SABD_PRV_COD","EROFE0002");
			isOK=false;
		}
		if(codProvincia != null && !ValidaClienteReglas.validaLista(oTV,"TCGPROVI",codProvincia,"CAM_SABD_PRV_COD")){
			ip.getMapaMsgErrores().addError("CAM_SABD_PRV_COD","EROFE0003");
			isOK=false;
		}


		if (listaAmbitos != null) {
			if (estado == null) {
				List listaAmbitosAux = new ArrayList();
				for (int i=0;i<listaAmbitos.size();i++){
					Map registro = (Map)listaAmbitos.get(i);
					// As in the other row validators, the count uses the fixed code for this level
					// rather than codAmbito.
					if ("5".equals(registro.get("CAM_SABD_AMBI_BUS_COD"))){
						listaAmbitosAux.add(registro);
					}

				}
				// Example: five rows with code "5" already in listaAmbitos and estado null add
				// EROFE0097 for CAM_SABD_PRV_COD. Four such rows pass.
				if (listaAmbitosAux.size() == 5){
					ip.getMapaMsgErrores().addError("CAM_SABD_PRV_COD","EROFE0097");
					isOK=false;
				}
			}
		}


		if(estado == null){
			ArrayList claves = new ArrayList();
			claves.add("CAM_SABD_PRV_COD");
			claves.add("CAM_SABD_AMBI_BUS_COD");
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SABD_PRV_COD", codProvincia);
			tmpHM.put("CAM_SABD_AMBI_BUS_COD", codAmbito);
			// Matches on province code plus codAmbito. Example: an existing row with province "08"
			// and search-area code "5", probed with "08" and "5", adds EROFE0135.
			if(UtilesClienteReglas.existeRegistro(listaAmbitos, claves, tmpHM)){
				ip.getMapaMsgErrores().addError("CAM_SABD_PRV_COD","EROFE0135");
				isOK = false;
			}
		}




		return isOK;

	}

	/**
	 * Valida un registro de ambito de busqueda por isla (ambito 4)
	 *
	 * @param ip
	 * @param oTV
	 * @param codIsla: Codigo de la isla
	 * @param codAmbito: Codigo del ambito de busqueda
	 * @param estado
	 * @param listaAmbitos
	 * @return valido
	 */
	public static boolean validaRegistroIsla(InterfaceInfoProceso ip, InterfaceTV oTV, String codIsla, String codAmbito, String estado, List listaAmbitos){

		boolean isOK=true;

		// Same structure as the province check, with the TBLISLAS table, rows counted by code "4",
		// and EROFE0137 for a duplicate island.
		if(codIsla == null){
			ip.getMapaMsgErrores().addError("CAM_SABD_ISL_COD","EROFE0002");
			isOK=false;
		}
		if(codIsla != null && !ValidaClienteReglas.validaLista(oTV,"TBLISLAS",codIsla,"CAM_SABD_ISL_COD")){
			ip.getMapaMsgErrores().addError("CAM_SABD_ISL_COD","EROFE0003");
			isOK=false;
		}

		if (listaAmbitos != null) {
			if (estado == null) {
				List listaAmbitosAux = new ArrayList();
				for (int i=0;i<listaAmbitos.size();i++){
					Map registro = (Map)listaAmbitos.get(i);
					if ("4".equals(registro.get("CAM_SABD_AMBI_BUS_COD"))){
						listaAmbitosAux.add(registro);
					}

				}
				// A count of exactly five island rows blocks another one while estado is null.
				if (listaAmbitosAux.size() == 5){
					ip.getMapaMsgErrores().addError("CAM_SABD_ISL_COD","EROFE0097");
					isOK=false;
				}
			}
		}


		if(estado == null){
			ArrayList claves = new ArrayList();
			claves.add("CAM_SABD_ISL_COD");
			claves.add("CAM_SABD_AMBI_BUS_COD");
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SABD_ISL_COD", codIsla);
			tmpHM.put("CAM_SABD_AMBI_BUS_COD", codAmbito);
			if(UtilesClienteReglas.existeRegistro(listaAmbitos, claves, tmpHM)){
				ip.getMapaMsgErrores().addError("CAM_SABD_ISL_COD","EROFE0137");
				isOK = false;
			}
		}

		return isOK;

	}
	/**
	 * Valida un registro de ambito de busqueda por entidad supramunicipal o comarca (ambito 3)
	 *
	 * @param ip
	 * @param oTV
	 * @param codSPR: Codigo de la Entidad Supramunicipal o Comarca
	 * @param codAmbito: Codigo del ambito de busqueda
	 * @param estado
	 * @param listaAmbitos
	 * @return valido
	 */
	public static boolean validaRegistroEntSupramunicipal(InterfaceInfoProceso ip, InterfaceTV oTV, String codSPR,String codAmbito, String estado, List listaAmbitos){

		boolean isOK=true;

		// Same structure again, with the TAYCOMAR table, rows counted by code "3", and EROFE0136
		// for a duplicate.
		if(codSPR == null){
			ip.getMapaMsgErrores().addError("CAM_SABD_SPR_COD","EROFE0002");
			isOK=false;
		}
		if(codSPR != null && !ValidaClienteReglas.validaLista(oTV,"TAYCOMAR",codSPR,"CAM_SABD_SPR_COD")){
			ip.getMapaMsgErrores().addError("CAM_SABD_SPR_COD","EROFE0003");
			isOK=false;
		}

		if (listaAmbitos != null) {
			if (estado == null) {
				List listaAmbitosAux = new ArrayList();
				for (int i=0;i<listaAmbitos.size();i++){
					Map registro = (Map)listaAmbitos.get(i);
					if ("3".equals(registro.get("CAM_SABD_AMBI_BUS_COD"))){
						listaAmbitosAux.add(registro);
					}

				}
				if (listaAmbitosAux.size() == 5){
					ip.getMapaMsgErrores().addError("CAM_SABD_SPR_COD","EROFE0097");
					isOK=false;
				}
			}
		}

		if(estado == null){
			ArrayList claves = new ArrayList();
			claves.add("CAM_SABD_SPR_COD");
			claves.add("CAM_SABD_AMBI_BUS_COD");
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SABD_SPR_COD", codSPR);
			tmpHM.put("CAM_SABD_AMBI_BUS_COD", codAmbito);
			if(UtilesClienteReglas.existeRegistro(listaAmbitos, claves, tmpHM)){
				ip.getMapaMsgErrores().addError("CAM_SABD_SPR_COD","EROFE0136");
				isOK = false;
			}
		}


		return isOK;

	}
	/**
	 * Valida un registro de ambito de busqueda por municipio (ambito 2)
	 *
	 * @param ip
	 * @param oTV
	 * @param codMunicipio: Codigo del municipio
	 * @param codAmbito: Codigo del ambito de busqueda
	 * @param estado
	 * @param listaAmbitos
	 * @return valido
	 */
	public static boolean validaRegistroMunicipio(InterfaceInfoProceso ip, InterfaceTV oTV, String codMunicipio, String codAmbito, String estado, List listaAmbitos){

		boolean isOK=true;
		// Same structure, with the TDPMUNIC table and rows counted by code "2". A duplicate
		// municipality adds EROFE0134.
		if(codMunicipio == null){
			ip.getMapaMsgErrores().addError("CAM_SABD_MUN_COD","EROFE0002");
			isOK=false;
		}
		if(codMunicipio != null && !ValidaClienteReglas.validaLista(oTV,"TDPMUNIC",codMunicipio,"CAM_SABD_MUN_COD")){
			ip.getMapaMsgErrores().addError("CAM_SABD_MUN_COD","EROFE0003");
			isOK=false;
		}

		if (listaAmbitos != null) {
			if (estado == null) {
				List listaAmbitosAux = new ArrayList();
				for (int i=0;i<listaAmbitos.size();i++){
					Map registro = (Map)listaAmbitos.get(i);
					if ("2".equals(registro.get("CAM_SABD_AMBI_BUS_COD"))){
						listaAmbitosAux.add(registro);
					}

				}
				// The municipality limit is eleven rows, not the five used for the community,
				// province, island, supramunicipal and postal-code levels.
				if (listaAmbitosAux.size() == 11){
					ip.getMapaMsgErrores().addError("CAM_SABD_MUN_COD","EROFE0097");
					isOK=false;
				}
			}
		}

		if(estado == null){
			ArrayList claves = new ArrayList();
			claves.add("CAM_SABD_MUN_COD");
			claves.add("CAM_SABD_AMBI_BUS_COD");
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SABD_MUN_COD", codMunicipio);
			tmpHM.put("CAM_SABD_AMBI_BUS_COD", codAmbito);
			if(UtilesClienteReglas.existeRegistro(listaAmbitos, claves, tmpHM)){
				ip.getMapaMsgErrores().addError("CAM_SABD_MUN_COD","EROFE0134");
				isOK = false;
			}
		}


		return isOK;

	}



	/**
	 * Valida un registro de ambito de busqueda por codigo postal (ambito 1)
	 *
	 * @param ip
	 * @param oTV
	 * @param codPostal: Codigo postal
	 * @param codAmbito: Codigo del ambito de busqueda
	 * @param estado
	 * @param listaAmbitos
	 * @return valido
	 */
	public static boolean validaRegistroCodigoPostal(InterfaceInfoProceso ip, InterfaceTV oTV, String codPostal, String codAmbito, String estado, List listaAmbitos){

		boolean isOK=true;
		// Same structure, with the TAPCOPOS table, rows counted by code "1", and EROFE0224 for a
		// repeated postal code.
		if(codPostal == null){
			ip.getMapaMsgErrores().addError("CAM_SABD_CPS_COD","EROFE0002");
			isOK=false;
		}
		if(codPostal != null && !ValidaClienteReglas.validaLista(oTV,"TAPCOPOS",codPostal,"CAM_SABD_CPS_COD")){
			ip.getMapaMsgErrores().addError("CAM_SABD_CPS_COD","EROFE0003");
			isOK=false;
		}

		if (listaAmbitos != null) {
			if (estado == null) {
				List listaAmbitosAux = new ArrayList();
				for (int i=0;i<listaAmbitos.size();i++){
					Map registro = (Map)listaAmbitos.get(i);
					if ("1".equals(registro.get("CAM_SABD_AMBI_BUS_COD"))){
						listaAmbitosAux.add(registro);
					}

				}
				if (listaAmbitosAux.size() == 5){
					ip.getMapaMsgErrores().addError("CAM_SABD_CPS_COD","EROFE0097");
					isOK=false;
				}
			}
		}

		if(estado == null){
			ArrayList claves = new ArrayList();
			claves.add("CAM_SABD_CPS_COD");
			claves.add("CAM_SABD_AMBI_BUS_COD");
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SABD_CPS_COD", codPostal);
			tmpHM.put("CAM_SABD_AMBI_BUS_COD", codAmbito);
			if(UtilesClienteReglas.existeRegistro(listaAmbitos, claves, tmpHM)){
				ip.getMapaMsgErrores().addError("CAM_SABD_CPS_COD","EROFE0224");
				isOK = false;
			}
		}



		return isOK;

	}

	/**
	 * Valida un registro de ambito de busqueda por entidad gestora (ambito 8)
	 *
	 * @param ip
	 * @param oTV
	 * @param entGes: Codigo de la entidad gestora
	 * @param estado
	 * @param listaAmbitos
	 * @return valido
	 */
	public static boolean validaRegistroEntidadGestora(InterfaceInfoProceso ip, InterfaceTV oTV, String entGes, String estado, List listaAmbitos){

		boolean isOK=true;
		// Takes no codAmbito argument. The code is checked against ENTIGEST, and rows are counted
		// by search-area code "8".
		if(entGes == null){
			ip.getMapaMsgErrores().addError("CAM_SABD_ETG_COD","EROFE0002");
			isOK=false;
		}
		if(entGes != null && !ValidaClienteReglas.validaLista(oTV,"ENTIGEST",entGes,"CAM_SABD_ETG_COD")){
			ip.getMapaMsgErrores().addError("CAM_SABD_ETG_COD","EROFE0003");
			isOK=false;
		}
		if (listaAmbitos != null) {
			if (estado == null) {
				List listaAmbitosAux = new ArrayList();
				for (int i=0;i<listaAmbitos.size();i++){
					Map registro = (Map)listaAmbitos.get(i);
					if ("8".equals(registro.get("CAM_SABD_AMBI_BUS_COD"))){
						listaAmbitosAux.add(registro);
					}

				}
				// The limit for management-entity rows is thirteen.
				if (listaAmbitosAux.size() == 13){
					ip.getMapaMsgErrores().addError("CAM_SABD_ETG_COD","EROFE0097");
					isOK=false;
				}
			}
		}

		// The duplicate probe uses only the entity code. An entity already present in any row with
		// the same CAM_SABD_ETG_COD value is rejected with EROFE0148, whatever search-area code
		// that row carries.
		if(estado == null){
			ArrayList claves = new ArrayList();
			claves.add("CAM_SABD_ETG_COD");

			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SABD_ETG_COD", entGes);
			if(UtilesClienteReglas.existeRegistro(listaAmbitos, claves, tmpHM)){
				ip.getMapaMsgErrores().addError("CAM_SABD_ETG_COD","EROFE0148");
				isOK = false;
			}
		}



		return isOK;

	}
	/**
	 * Checks one management-entity group row. A null gives EROFE0002 and a code missing from
	 * GRUPOETG gives EROFE0003. When estado is null, a row already holding the same group id gives
	 * EROFE0225. Unlike the other row validators, it applies no row-count limit.
	 */
	public static boolean validaRegistroGrupoEntidadGestora(InterfaceInfoProceso ip, InterfaceTV oTV, String grupoEntGes, String estado, List listaAmbitos){

		boolean isOK=true;
		if(grupoEntGes == null){
			ip.getMapaMsgErrores().addError("CAM_SABD_GEG_ID","EROFE0002");
			isOK=false;
		}
		if(grupoEntGes != null && !ValidaClienteReglas.validaLista(oTV,"GRUPOETG",grupoEntGes,"CAM_SABD_GEG_ID")){
			ip.getMapaMsgErrores().addError("CAM_SABD_GEG_ID","EROFE0003");
			isOK=false;
		}

		if(estado == null){
			ArrayList claves = new ArrayList();
			claves.add("CAM_SABD_GEG_ID");

			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SABD_GEG_ID", grupoEntGes);
			if(UtilesClienteReglas.existeRegistro(listaAmbitos, claves, tmpHM)){
				ip.getMapaMsgErrores().addError("CAM_SABD_GEG_ID","EROFE0225");
				isOK = false;
			}
		}



		return isOK;

	}
	/*
	 * Valida los datos de pantalla de la subsolapa indicada de la consulta previa.
	 * El tipo de oferta se toma de los datos de BBDD.
	 */
	public static boolean validaDatosConsultaPrevia(InterfaceInfoProceso ip, SiThinlet sithinlet, int numSubsolapa, HashMap datosPantalla, InfoOfe datosBBDD) {

		// Every case combines its validators with &=. Because & does not short-circuit, each
		// validator in a case runs even after an earlier one failed, and all their errors are
		// collected in one pass.
		boolean isOK=true;

		// Sub-tab numbers with no case, such as 2, 0 or anything above 18, fall to default. They
		// return true without validating anything.
		switch (numSubsolapa) {

			case 1: // Oferta
				// Checks the occupation/title matching against the offer type sent with the screen
				// data.
				isOK &= ValidacionesOfe.validaEmparejamiento(ip,(String)datosPantalla.get("CAM_OFE_EMP_OCU_TIT"),(String)datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"));
			break;

			case 3: // Ubicacion del puesto de trabajo
				// Value tables always come from sithinlet.getTablasValores(). A repeating group
				// (AGR_ key) missing from the map becomes an empty list; otherwise
				// obtenerItemsNoBorrados filters it first. Every list argument below follows this
				// same pattern.
				isOK &= validaDatosUbicacionPuestoTrabajo(ip, sithinlet.getTablasValores(),
														  (String)datosPantalla.get("CAM_OFE_TIP_OFE"),
														  (String)datosPantalla.get("CAM_OFE_AMB_UBI"),
														  (String)datosPantalla.get("CAM_OFE_PAI"),
														  (String)datosPantalla.get("CAM_OFE_COM_AUT") ,
														  (String)datosPantalla.get("CAM_OFE_COM_AUT_NUT") ,
														  (String)datosPantalla.get("CAM_OFE_PRO") ,
														  (String)datosPantalla.get("CAM_OFE_ISL") ,
														  (String)datosPantalla.get("CAM_OFE_SPR") ,
														  (String)datosPantalla.get("CAM_OFE_MUN_UBI") ,
														  (String)datosPantalla.get("CAM_OFE_LOC_UBI"),
														  (String)datosPantalla.get("CAM_OFE_COD_POS_UBI"),
														  datosPantalla.get("AGR_OFE_DAT_UBI_ITI") == null ?
														  		new ArrayList() :
														  			UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_DAT_UBI_ITI"))
														  );

			break;

			case 4: // Datos ocupacionales
				// The alternative occupations group and the offer type from CAM_SOL_CCAA_OFE_TIP
				// are passed along with the main occupation fields.
				isOK &= ValidaOtrosRequisitos.validaDatosOcupaciones(ip,sithinlet.getTablasValores(),
																	 (String)datosPantalla.get("CAM_OFE_COD_OCU_PRI"),
																	 (String)datosPantalla.get("CAM_OFE_NIV_PRO_PRI") ,
																	 (String)datosPantalla.get("CAM_OFE_NIV_PRO_ALT_PRI"),
																	 (String)datosPantalla.get("CAM_OFE_EXP_OCU_PRI"),
																	 (String)datosPantalla.get("CAM_OFE_GRA_EMP_PRI"),
																	 (String)datosPantalla.get("CAM_OFE_OCU_VIN_PRI"),
																	 datosPantalla.get("AGR_OFE_DAT_OCU_ALT") == null ?
																	 	new ArrayList() :
																	 		UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_DAT_OCU_ALT")),
																	   (String)datosPantalla.get("CAM_SOL_CCAA_OFE_TIP")
																	 );
				break;


			case 5: // Caracteristicas del trabajo y puestos ofertados
				// Here the offer type comes from datosBBDD, not from the screen map, so the type-C
				// duration ceiling is checked against the stored type. Case 3 instead reads
				// CAM_OFE_TIP_OFE from datosPantalla.
				isOK &= validaDatosContractuales(ip,sithinlet.getTablasValores(),
													(String)datosBBDD.get("CAM_OFE_TIP_OFE"),
													(String)datosPantalla.get("CAM_OFE_TIP_REL_CON"),
													(String)datosPantalla.get("CAM_OFE_EMP_TRA_TEM"),
													(String)datosPantalla.get("CAM_OFE_FEC_PRE_INC"),
													(String)datosPantalla.get("CAM_OFE_DUR_CON"),
													(String)datosPantalla.get("CAM_OFE_SAL_MEN_DES"),
													(String)datosPantalla.get("CAM_OFE_SAL_MEN_HAS"),
													(String)datosPantalla.get("CAM_OFE_JOR_TRA"),
													(String)datosPantalla.get("CAM_OFE_PER"),
													(String)datosPantalla.get("CAM_OFE_NUM_HOR"),
													(String)datosPantalla.get("CAM_OFE_TUR_NOC"),
													(String)datosPantalla.get("CAM_OFE_TUR_FES"),
													(String)datosPantalla.get("CAM_OFE_TRA_DOM"),
													(String)datosPantalla.get("CAM_OFE_IND_TEL"),
													(String)datosPantalla.get("CAM_OFE_IND_TRA"),
													(String)datosPantalla.get("CAM_OFE_BAR_ARQ"),
													(String)datosPantalla.get("CAM_OFE_TIP_CER_EMI")
											);
				// Runs even if the contractual check failed, so errors for the number of posts are
				// reported in the same pass.
				isOK &= ValidacionesOfe.validaDatosPuestosOfertados(ip,(String)datosPantalla.get("CAM_OFE_NUM_PUE_OFE"),
																   (String)datosPantalla.get("CAM_OFE_NUM_PUE_AMP"),
																   (String)datosPantalla.get("CAM_OFE_NUM_PUE_ANU"),
																   (String)datosPantalla.get("CAM_OFE_NUM_CAN_CON"));
			break;

			case 6: // Requisitos generales



				// The minimum and maximum age fields read here are passed again to the vehicle and
				// driving-licence checks below.
				isOK &= ValidaOtrosRequisitos.validaDatosRequisitosGenerales(ip,sithinlet.getTablasValores(),
																				   (String)datosPantalla.get("CAM_OFE_EDA_MIN_REC"),
																				   (String)datosPantalla.get("CAM_OFE_EDA_MAX_REC"),
																				   (String)datosPantalla.get("CAM_OFE_SEX_REC"),
																				   (String)datosPantalla.get("CAM_OFE_SIG_ALT"),
																				   (String)datosPantalla.get("CAM_OFE_EST"),
																				   (String)datosPantalla.get("CAM_OFE_SIT_LAB_ACT"),
																				   (String)datosPantalla.get("CAM_OFE_ALO_APR"),
																				   (String)datosPantalla.get("CAM_OFE_DIS_VIA"),
																				   (String)datosPantalla.get("CAM_OFE_DONO"),
																				   (String)datosPantalla.get("CAM_OFE_IND_RES_DEM")
				);

				// The vehicle group is cast to ArrayList rather than List, so this case requires
				// the stored value to be an ArrayList or null.
				isOK &= ValidaOtrosRequisitos.validaDatosVehiculos(ip,sithinlet.getTablasValores(),
																   datosPantalla.get("AGR_OFE_VEH_DIS") == null ?
																   	new ArrayList() :
																   		UtilesClienteReglas.obtenerItemsNoBorrados((ArrayList)datosPantalla.get("AGR_OFE_VEH_DIS")),
																   (String)datosPantalla.get("CAM_OFE_TOD_ALG_VEH"),
																   (String)datosPantalla.get("CAM_OFE_EDA_MIN_REC"),
																   (String)datosPantalla.get("CAM_OFE_EDA_MAX_REC")
				);



				isOK &= ValidaOtrosRequisitos.validaDatosPermisosConducir(ip,sithinlet.getTablasValores(),
																		  datosPantalla.get("AGR_OFE_PRM_CON") == null ?
						  													  	new ArrayList() :
					  																  UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_PRM_CON")),
																		  (String)datosPantalla.get("CAM_OFE_TOD_ALG_PER_CON"),
																		  (String)datosPantalla.get("CAM_OFE_EDA_MIN_REC"),
																		  (String)datosPantalla.get("CAM_OFE_EDA_MAX_REC")

				);
			break;

			case 7: // Discapacidades y capacidades
				// The disability indicator, the filtered disability list and its all/some flag go
				// together into one call.
				isOK &= ValidaOtrosRequisitos.validaDatosDiscapacidades(ip,sithinlet.getTablasValores(),
																		(String)datosPantalla.get("CAM_OFE_IND_PRE_DIS"),
																				datosPantalla.get("AGR_OFE_DIS") == null ?
																				new ArrayList() :
			  														  	UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_DIS")),
																		(String)datosPantalla.get("CAM_OFE_TOD_ALG_DIS"));


				isOK &= ValidaOtrosRequisitos.validaDatosCapacidades(ip,sithinlet.getTablasValores(),
																	 datosPantalla.get("AGR_OFE_CAP") == null ?
																	 	new ArrayList() :
																	 		UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_CAP"))
				);

			break;


			case 8: // Requisitos formativos
				// The formative-level checks receive the whole sithinlet, not only its value
				// tables.
				isOK &= ValidaFormacionOfe.validaDatosNivelFormativo(ip,sithinlet,
																		 (String)datosPantalla.get("CAM_OFE_NIV_FOR_MIN_REQ"),
																		 (String)datosPantalla.get("CAM_OFE_NIV_FOR_ALT"),
																		 (String)datosPantalla.get("CAM_OFE_NIV_FOR_HAS")
				);

				isOK &= ValidaFormacionOfe.validaDatosFormacionReglada(ip,sithinlet,
																		datosPantalla.get("AGR_OFE_DAT_TIT") == null ?
																		 	new ArrayList() :
																		 		UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_DAT_TIT")) ,
																		(String)datosPantalla.get("CAM_OFE_TOD_ALG_FOR_REG")
				);

				isOK &= ValidaFormacionOfe.validaDatosEspecialidadFormativaFO(ip,sithinlet.getTablasValores(),
																			  datosPantalla.get("AGR_OFE_DAT_ESP_FOR_FO") == null ?
																			  		new ArrayList() :
																			  			UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_DAT_ESP_FOR_FO"))  ,
																			  (String)datosPantalla.get("CAM_OFE_TOD_ALG_ESP_FOR")
				);

				// A single field, so no list filtering is needed.
				isOK &= ValidaFormacionOfe.validaEspecialidadFormativaET(ip,sithinlet.getTablasValores(),
																		 (String)datosPantalla.get("CAM_OFE_ESP_FOR_ET")
				);
			break;


			case 9: // Requisitos especificos
				// Required training and languages are validated together for the
				// specific-requirements sub-tab.
				isOK &= ValidaFormacionOfe.validaDatosFormacionRequerida(ip,sithinlet,
																		datosPantalla.get("AGR_OFE_DAT_FOR_REQ") == null ?
																			new ArrayList() :
																			UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_DAT_FOR_REQ")) ,
																		(String)datosPantalla.get("CAM_OFE_TOD_ALG_REQ")
				);
				isOK &= ValidaFormacionOfe.validaDatosIdiomas(ip,sithinlet.getTablasValores(),
															  (String)datosPantalla.get("CAM_OFE_NIV_PRO_COM"),
															  datosPantalla.get("AGR_OFE_DAT_IDI") == null ?
															 	  new ArrayList()  :
																  	 UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_DAT_IDI"))
				);
			break;


			case 10: // Informatica
				isOK &= ValidaFormacionOfe.validaDatosConocimientosInformaticos(ip,sithinlet.getTablasValores(),
																				datosPantalla.get("AGR_OFE_DAT_CON_INF") == null ?
																					new ArrayList() :
																					UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_DAT_CON_INF")) ,
																				(String)datosPantalla.get("CAM_OFE_TOD_ALG_CON_INF")
				);
				isOK &= ValidaOtrosRequisitos.validaDatosCarnesProfesionales(ip,sithinlet.getTablasValores(),
																			 datosPantalla.get("AGR_OFE_CAR_CER_PRO") == null ?
																			 new ArrayList() :
						  													UtilesClienteReglas.obtenerItemsNoBorrados(((List)datosPantalla.get("AGR_OFE_CAR_CER_PRO")) ) ,
																			(String)datosPantalla.get("CAM_OFE_TOD_ALG_CAR_CER_PRO")
				);
				isOK &= ValidaFormacionOfe.validaDatosConocimientosEspecificos(ip,sithinlet.getTablasValores(),
																			   datosPantalla.get("AGR_OFE_DAT_CON_ESP") == null ?
																					  new ArrayList()  :
						  													      UtilesClienteReglas.obtenerItemsNoBorrados(((List)datosPantalla.get("AGR_OFE_DAT_CON_ESP")))  ,
																			   (String)datosPantalla.get("CAM_OFE_TOD_ALG_CON_ESP")
				);


			break;


			case 11: // Experiencia
				// Each experience check gets its own pair or triple of screen fields, and all
				// three run regardless of earlier results.
				isOK &= ValidaOtrosRequisitos.validaDatosExperienciaOtraOcupacion(ip,sithinlet.getTablasValores(),
																					(String)datosPantalla.get("CAM_OFE_EXP_OOC"),
																					(String)datosPantalla.get("CAM_OFE_COD_OCU_EXP"),
																					(String)datosPantalla.get("CAM_OFE_CNA_EXP")
				);
				isOK &= ValidaOtrosRequisitos.validaDatosExperienciaEsfuerzoFisico(ip,sithinlet.getTablasValores(),
																				   (String)datosPantalla.get("CAM_OFE_EXP_ESF_FIS"),
																				   (String)datosPantalla.get("CAM_OFE_TMP_EEF")
				);
				isOK &= ValidaOtrosRequisitos.validaDatosExperienciaCaraPublico(ip,sithinlet.getTablasValores(),
																				(String)datosPantalla.get("CAM_OFE_EXP_CAR_PUB"),
																			    (String)datosPantalla.get("CAM_OFE_TMP_EXP_CAR_PUB")
				);

			break;


			case 12: // Desempleo
				// Twelve unemployment-related fields are handed over, with sithinlet rather than
				// just its tables.
				isOK &= ValidacionesOfe.validaDatosDesempleo(ip,sithinlet,
															 (String)datosPantalla.get("CAM_OFE_TIP_PRE"),
															 (String)datosPantalla.get("CAM_OFE_TIE_RES_PRE"),
															 (String)datosPantalla.get("CAM_OFE_NUM_DIA_MIN"),
															 (String)datosPantalla.get("CAM_OFE_NUM_DIA_MAX"),
															 (String)datosPantalla.get("CAM_OFE_FEC_DES_PER_DES"),
															 (String)datosPantalla.get("CAM_OFE_FEC_ULT_INS"),
															 (String)datosPantalla.get("CAM_OFE_DEM_PRI_EMP"),
															 (String)datosPantalla.get("CAM_OFE_TMP_TRA"),
															 (String)datosPantalla.get("CAM_OFE_NUM_DIA_MIN_INT"),
															 (String)datosPantalla.get("CAM_OFE_NUM_DIA_MAX_INT"),
															 (String)datosPantalla.get("CAM_OFE_NUM_DIA_MIN_INS"),
															 (String)datosPantalla.get("CAM_OFE_NUM_DIA_MAX_INS")

				  );
			break;

			case 13: // Busqueda de candidatos
					// The search-area type and its filtered area list travel with the candidate
					// counts and the collaborator fields.
					isOK &= ValidacionesOfe.validaDatosBusquedaCandidatos(ip,sithinlet,
																		 (String)datosPantalla.get("CAM_OFE_NUM_CVS_PUE"),
																		 (String)datosPantalla.get("CAM_OFE_IND_MOD_GES_NUM_CVS"),
																		 (String)datosPantalla.get("CAM_OFE_BOL_EMP"),
																		 (String)datosPantalla.get("CAM_OFE_COL_ESP"),
																		 (String)datosPantalla.get("CAM_OFE_BCE_COD"),
																		 (String)datosPantalla.get("CAM_OFE_AMB_TER_BUS"),
																		 datosPantalla.get("AGR_OFE_DAT_AMB_TER_BUS") == null ?
																		     new ArrayList() :
																		     	UtilesClienteReglas.obtenerItemsNoBorrados( ((List)datosPantalla.get("AGR_OFE_DAT_AMB_TER_BUS"))),
																		 (String)datosPantalla.get("CAM_OFE_CAN_PON"),
																		 (String)datosPantalla.get("CAM_OFE_CAN_PRE"),
																	     (String)datosPantalla.get("CAM_OFE_CAN_PON_VIN_DIF"),
																	     (String)datosPantalla.get("CAM_OFE_DER_GES_CAN"),
																	     (String)datosPantalla.get("CAM_OFE_PUN_BEM")
																	 );
					// isOK starts true and this case runs one validator, so the condition means
					// that validator passed and a CV count was entered. It then writes "S" into
					// the caller's datosPantalla, so this method changes its input map.
					if (isOK && datosPantalla.get("CAM_OFE_NUM_CVS_PUE") != null) {
						datosPantalla.put("CAM_OFE_IND_MOD_GES_NUM_CVS","S");
					}
			break;


			case 14: // Servicios
				// All four service checks run, each with its filtered list and its all/some flag.
				isOK &= ValidacionesServicios.validaDatosServiciosRequeridos(ip,sithinlet.getTablasValores(),
																		    datosPantalla.get("AGR_OFE_SER_REQ") == null ?
																		       new ArrayList() :
																		       UtilesClienteReglas.obtenerItemsNoBorrados(((List)datosPantalla.get("AGR_OFE_SER_REQ"))),
																		    (String)datosPantalla.get("CAM_OFE_TOD_ALG_SER_REQ")
				);
				isOK &= ValidacionesServicios.validaDatosServiciosOfrecidos(ip,sithinlet.getTablasValores(),
																		    datosPantalla.get("AGR_OFE_SER_OFR") == null ?
																		    	new ArrayList() :
																		  		UtilesClienteReglas.obtenerItemsNoBorrados(((List)datosPantalla.get("AGR_OFE_SER_OFR"))),
																		  	(String)datosPantalla.get("CAM_OFE_TOD_ALG_SER_OFR")
				);
				isOK &= ValidacionesServicios.validaDatosServiciosIniciados(ip,sithinlet.getTablasValores(),
																			datosPantalla.get("AGR_OFE_SER_INI") == null ?
															        			new ArrayList() :
															        				UtilesClienteReglas.obtenerItemsNoBorrados(((List)datosPantalla.get("AGR_OFE_SER_INI"))),
															        			(String)datosPantalla.get("CAM_OFE_TOD_ALG_SER_INI")
				);
				isOK &= ValidacionesServicios.validaDatosServeisOferts_2(ip,sithinlet.getTablasValores(),
																		datosPantalla.get("AGR_OFE_SER_OFE2") == null ?
																		new ArrayList() :
																			UtilesClienteReglas.obtenerItemsNoBorrados(((List)datosPantalla.get("AGR_OFE_SER_OFE2"))),
																		(String)datosPantalla.get("CAM_OFE_TOD_ALG_SER_OFE2")
				);
			break;

			case 15: // Ambito de busqueda de demandantes

				// Delegates to this class's own table checks for every non-deleted search-area row
				// on the screen.
				isOK &= validaAmbitoBusquedaDemandantes(ip,sithinlet.getTablasValores(),
														datosPantalla.get("AGR_SOLI_AMB_BUS_DEM") == null ?
																new ArrayList() :
																	UtilesClienteReglas.obtenerItemsNoBorrados( ((List)datosPantalla.get("AGR_SOLI_AMB_BUS_DEM"))));
			break;

			case 16: // Criterios de seleccion

				// The seven fields are read straight from the screen and handed to this class's
				// criteria check.
				isOK &= validaCriteriosConsultaPrevia(ip, (String)datosPantalla.get("CAM_OFE_EMP_OCU_TIT"),
													  (String)datosPantalla.get("CAM_SOL_SOL_CAN_SOL"),
													  (String)datosPantalla.get("CAM_SOL_CRI_VIN_1"),
													  (String)datosPantalla.get("CAM_SOL_CRI_VIN_2"),
													  (String)datosPantalla.get("CAM_SOL_CRI_NO_VIN_1"),
													  (String)datosPantalla.get("CAM_SOL_CRI_NO_VIN_2"),
													  (String)datosPantalla.get("CAM_SOL_CRI_NO_VIN_3"));

			break;


			case 17: // Colectivos protegidos

				// The protected-groups list is paired with the CAM_SOL_CCAA_OFE_COL_PRO value.
				isOK &= ValidaOtrosRequisitos.validaDatosColectivosProtegidos(ip, sithinlet.getTablasValores(),
																			 datosPantalla.get("AGR_OFE_COL_PRO") == null ?
																			 	new ArrayList() :
																			  			UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_COL_PRO")),
																			(String)datosPantalla.get("CAM_SOL_CCAA_OFE_COL_PRO")
								);
			break;

			case 18: // Certificados de profesionalidad

				// Professional certificates and competence units are checked in turn, each with
				// its all/some flag.
				isOK &= ValidaCertificatsProfessionalitatOfe.validaDatosCertificatsProfessionalitat(ip, sithinlet.getTablasValores(),
						    												 datosPantalla.get("AGR_OFE_CER_PRO") == null ?
						    													new ArrayList() :
						    														UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_CER_PRO")),
						    														(String)datosPantalla.get("CAM_OFE_TOD_ALG_CP")
					    										 );

				isOK &= ValidaCertificatsProfessionalitatOfe.validaDatosUnitatsCompetencia(ip, sithinlet.getTablasValores(),
																				 datosPantalla.get("AGR_OFE_UNI_COM") == null ?
																					new ArrayList() :
																					UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_OFE_UNI_COM")),
																					(String)datosPantalla.get("CAM_OFE_TOD_ALG_UC")
						 );
			break;

			default:
			break;

			}

			// False if any validator in the chosen case returned false.
			return isOK;
	}

	/**
	 * Valida los datos de ubicacion del puesto de trabajo contra sus tablas de valores
	 * @return valido
	 */
	public static boolean validaDatosUbicacionPuestoTrabajo(InterfaceInfoProceso ip, InterfaceTV oTV, String tipoOferta, String ambito, String pais,
			    						   String comunidad, String comunidadNut, String provincia, String isla, String entSupr,
			    						   String municipio, String localidad, String codPostal, List ubicacionesItinerantes) {
		// Every location field is optional. A null skips its lookup, and only a non-null value
		// absent from its table adds EROFE0003 under that field's name.
		boolean isOK=true;


		if (ambito != null && !ValidaClienteReglas.validaLista(oTV,"AMBITUBICA",ambito,"CAM_OFE_AMB_UBI")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_AMB_UBI","EROFE0003");
			isOK = false;
		}

		if (pais != null && !ValidaClienteReglas.validaLista(oTV,"TBXCPAIS",pais,"CAM_OFE_PAI")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_PAI","EROFE0003");
			isOK = false;
		}

		if (comunidad != null && !ValidaClienteReglas.validaLista(oTV,"TAUCOMAU",comunidad,"CAM_OFE_COM_AUT")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_COM_AUT","EROFE0003");
			isOK = false;
		}

		if (comunidadNut != null && !ValidaClienteReglas.validaLista(oTV,"NUTSEXTR",comunidadNut,"CAM_OFE_COM_AUT_NUT")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_COM_AUT_NUT","EROFE0003");
			isOK = false;
		}

		if (provincia != null && !ValidaClienteReglas.validaLista(oTV,"TCGPROVI",provincia,"CAM_OFE_PRO")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_PRO","EROFE0003");
			isOK = false;
		}

		if (isla != null && !ValidaClienteReglas.validaLista(oTV,"TBLISLAS",isla,"CAM_OFE_ISL")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_ISL","EROFE0003");
			isOK = false;
		}

		if (entSupr != null && !ValidaClienteReglas.validaLista(oTV,"TAYCOMAR",entSupr,"CAM_OFE_SPR")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_SPR","EROFE0003");
			isOK = false;
		}
		if (municipio != null && !ValidaClienteReglas.validaLista(oTV,"TDPMUNIC",municipio,"CAM_OFE_MUN_UBI")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_MUN_UBI","EROFE0003");
			isOK = false;
		}

		// The locality is checked against SLOCALTC, a table not used by the search-area
		// validators.
		if (localidad != null && !ValidaClienteReglas.validaLista(oTV,"SLOCALTC",localidad,"CAM_OFE_LOC_UBI")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_LOC_UBI","EROFE0003");
			isOK = false;
		}

		if (codPostal != null && !ValidaClienteReglas.validaLista(oTV,"TAPCOPOS",codPostal,"CAM_OFE_COD_POS_UBI")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_COD_POS_UBI","EROFE0003");
			isOK = false;
		}

		// For offer types C, Q, P, E, D and T, compared case-insensitively, a location area of "4"
		// is rejected with EROFE0021. A null tipoOferta matches none of these literals, so the
		// rule then does not apply.
		if ( ("C".equalsIgnoreCase(tipoOferta)) || ("Q".equalsIgnoreCase(tipoOferta)) || ("P".equalsIgnoreCase(tipoOferta)) || ("E".equalsIgnoreCase(tipoOferta)) || ("D".equalsIgnoreCase(tipoOferta)) || ("T".equalsIgnoreCase(tipoOferta))) {
			if ("4".equalsIgnoreCase(ambito)) {
				ip.getMapaMsgErrores().addError("CAM_OFE_AMB_UBI","EROFE0021");
				isOK = false;
			}
		}

		return isOK;

	}

	/**
	 *  Devuelve si se ha podido validar o no. Para cada campo que falla anota el mensaje de error.
	 * @param ip
	 * @param oTV
	 *
	 * @param tipoRelCon: Tipo de relacion contractual
	 * @param ett: Trabajo en ETT
	 * @param fechaIncorporacion
	 * @param duracionContrato
	 * @param salarioDesde
	 * @param salarioHasta
	 * @param jornada
	 * @param periodo
	 * @param numeroHoras
	 * @param turnoNocturno
	 * @param turnoFestivos
	 * @param trabajoDomicilio
	 * @param indTeletrabajo: Indicador de teletrabajo
	 * @param indTransporte
	 * @param barreras
	 * @param certif
	 * @return valido
	 */
	public static boolean validaDatosContractuales(InterfaceInfoProceso ip, InterfaceTV oTV, String tipoRelCon,
			   									   String ett, String fechaIncorporacion, String duracionContrato,
			   									   String salarioDesde, String salarioHasta,
			   									   String jornada, String periodo, String numeroHoras,
			   									   String turnoNocturno, String turnoFestivos, String trabajoDomicilio,
			   									   String indTeletrabajo, String indTransporte, String barreras, String certif) {

		// Each optional field is checked against its table only when present. The cross-field
		// rules that follow the table checks still run even if a table check failed.
		boolean isOK=true;


		if (tipoRelCon != null) {
			// The value is looked up in TDATPREC-PARAOFER under the field name CAM_SOL_REL_COD,
			// while the error is recorded against the screen field CAM_OFE_TIP_REL_CON.
			if(!ValidaClienteReglas.validaLista(oTV,"TDATPREC-PARAOFER",tipoRelCon,"CAM_SOL_REL_COD")) {
				ip.getMapaMsgErrores().addError("CAM_OFE_TIP_REL_CON","EROFE0003");
				isOK = false;
			}
		}

		if (ett != null && !ValidaClienteReglas.validaLista(oTV,"TBIINETT",ett,"CAM_OFE_EMP_TRA_TEM")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_EMP_TRA_TEM","EROFE0003");
			isOK = false;
		}

		if (jornada != null && !ValidaClienteReglas.validaLista(oTV,"JORNTRAB-PARAOFER",jornada,"CAM_OFE_JOR_TRA")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_JOR_TRA","EROFE0003");
			isOK = false;
		}

		if (periodo != null && !ValidaClienteReglas.validaLista(oTV,"TEQPTIEM-PARAOFER",periodo,"CAM_OFE_PER")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_PER","EROFE0003");
			isOK = false;
		}

		if (turnoNocturno != null && !ValidaClienteReglas.validaLista(oTV,"THJTURNO-PARAOFER",turnoNocturno,"CAM_OFE_TUR_NOC")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_TUR_NOC","EROFE0003");
			isOK = false;
		}

		if (turnoFestivos != null && !ValidaClienteReglas.validaLista(oTV,"THKTURFE-PARAOFER",turnoFestivos,"CAM_OFE_TUR_FES")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_TUR_FES","EROFE0003");
			isOK = false;
		}


		if (trabajoDomicilio != null && !ValidaClienteReglas.validaLista(oTV,"INDTRDOM-PARAOFER",trabajoDomicilio,"CAM_OFE_TRA_DOM")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_TRA_DOM","EROFE0003");
			isOK = false;
		}

		if (indTeletrabajo != null && !ValidaClienteReglas.validaLista(oTV,"INDTELTR-PARAOFER",indTeletrabajo,"CAM_OFE_IND_TEL")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_IND_TEL","EROFE0003");
			isOK = false;
		}


		// The transport and architectural-barrier indicators are checked against the same TBIINETT
		// table used for the ETT flag.
		if (indTransporte != null &&!ValidaClienteReglas.validaLista(oTV,"TBIINETT",indTransporte,"CAM_OFE_IND_TRA")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_IND_TRA","EROFE0003");
			isOK = false;
		}

		if (barreras != null && !ValidaClienteReglas.validaLista(oTV,"TBIINETT",barreras,"CAM_OFE_BAR_ARQ")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_BAR_ARQ","EROFE0003");
			isOK = false;
		}

	 	if (certif != null && !ValidaClienteReglas.validaLista(oTV,"TIPCERSOLO",certif,"CAM_OFE_TIP_CER_EMI")) {
			ip.getMapaMsgErrores().addError("CAM_OFE_TIP_CER_EMI","EROFE0003");
			isOK = false;
		}


	 	// A contract duration is rejected with EROFE0016 when the relationship type is "1". With
	 	// any other relationship type, or none, the duration passes this check.
	 	if (duracionContrato != null){
	 		if ("1".equalsIgnoreCase(tipoRelCon)){
				ip.getMapaMsgErrores().addError("CAM_OFE_DUR_CON","EROFE0016");
				isOK = false;
	 		}
	 	}

	 	// When only the upper salary bound is given, both salary fields get EROFE0002. A lone
	 	// lower bound is accepted.
	 	if(salarioHasta != null && salarioDesde == null){//si existe el salario hasta tiene que existir el salario desde
	 	  ip.getMapaMsgErrores().addError("CAM_OFE_SAL_MEN_DES","EROFE0002");
		  ip.getMapaMsgErrores().addError("CAM_OFE_SAL_MEN_HAS","EROFE0002");
		  isOK = false;
	 	}

	 	// Integer.parseInt throws NumberFormatException for text that is not a whole number, and
	 	// nothing here catches it. Example: a lower bound of "1500" and an upper bound of "1200"
	 	// add EROFE0028 on the lower field. Equal values pass.
	 	if( (salarioDesde != null) && (salarioHasta != null)){//si existen los dos salarios el desde no puede ser mayor que el hasta
	 		if(Integer.parseInt(salarioDesde) > Integer.parseInt(salarioHasta) ){
				ip.getMapaMsgErrores().addError("CAM_OFE_SAL_MEN_DES","EROFE0028");
				isOK = false;
			}
	 	 }

	 	// Hours are accepted only with working-day types "2", "3" or "4". With hours set, a null
	 	// or any other jornada adds EROFE0031.
	 	if(numeroHoras != null && !"2".equalsIgnoreCase(jornada) && !"3".equalsIgnoreCase(jornada) && !"4".equalsIgnoreCase(jornada)) {
	 		ip.getMapaMsgErrores().addError("CAM_OFE_NUM_HOR","EROFE0031");
			isOK = false;
	 	}

	 	if(numeroHoras != null && periodo!=null){//existe el campo horas y periodo
	 		// Picks the ceiling from the period: D gives 8, S gives 40, M gives 160. Any other
	 		// period leaves the ceiling at 0, which switches off the upper check but not the lower
	 		// one.
	 		int numHorasMax=0;
	 		int numHorasMin=0;
	 		//hay que comprobar si el valor del numero de horas es mayor que el periodo
	 		if(periodo.equals("D")){
	 			numHorasMax=Integer.parseInt("8");
	 			numHorasMin=Integer.parseInt("0");

	 		}else{
	 			if(periodo.equals("S")){
	 				numHorasMax=Integer.parseInt("40");
	 				numHorasMin=Integer.parseInt("0");

	 			}else{
	 				if(periodo.equals("M")){
	 					numHorasMax=Integer.parseInt("160");
	 					numHorasMin=Integer.parseInt("0");
	 				}
	 			}
	 		 }
	 		// hacemos las comprobaciones
	 		if(numHorasMax!=0 && Integer.parseInt(numeroHoras) >= numHorasMax){
	 			// The ceiling itself counts as out of range. Example: period "S" with "40" hours
	 			// adds EROFE0033, while "39" passes.
	 			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_HOR","EROFE0033");
				isOK = false;
	 		}
	 		// The floor is 0 for every period and is exclusive, so "0" or a negative count adds
	 		// EROFE0087. Hours are parsed again here, even when the upper check was skipped.
	 		if(Integer.parseInt(numeroHoras) <= numHorasMin){
	 			ip.getMapaMsgErrores().addError("CAM_OFE_NUM_HOR","EROFE0087");
				isOK = false;
	 		}

	 	}
		return isOK;
	 }



	/*************************************************************************************************************************
	/* Validaciones de datos contractuales teniendo en cuenta el tipo de oferta
	/*************************************************************************************************************************/
	public static boolean validaDatosContractuales(InterfaceInfoProceso ip, InterfaceTV oTV, String tipoOferta, String tipoRelCon,
			   									   String ett, String fechaIncorporacion, String duracionContrato,
			   									   String salarioDesde, String salarioHasta,
			   									   String jornada, String periodo, String numeroHoras,
			   									   String turnoNocturno, String turnoFestivos, String trabajoDomicilio,
			   									   String indTeletrabajo, String indTransporte, String barreras, String certif) {
		// Used by validaDatosConsultaPrevia for sub-tab 5. It adds an offer-type rule on top of
		// the shared contractual checks.
		boolean isOK=true;
		// All shared checks run first. Because of &=, a failure there keeps the result false even
		// if the duration rule below passes.
		isOK &= validaDatosContractuales(ip, oTV, tipoRelCon, ett, fechaIncorporacion, duracionContrato, salarioDesde, salarioHasta,
										 jornada, periodo,numeroHoras,turnoNocturno, turnoFestivos,trabajoDomicilio, indTeletrabajo,
										 indTransporte,barreras, certif);

		// La duracion de las ofertas de tipo C no puede superar el maximo parametrizado
		if("C".equals(tipoOferta) && duracionContrato != null){
			// Both the duration and the ceiling read from the value source under
			// OFE_DUR_MAX_COL_SOC are parsed as ints, so non-numeric text throws here. A duration
			// equal to the ceiling passes. Example: ceiling "12" and duration "13" add EROFE0189.
			int iDuracion = Integer.parseInt(duracionContrato);
			int durMax = Integer.parseInt(oTV.getValor("OFE_DUR_MAX_COL_SOC"));
			if(iDuracion > durMax){
				ip.getMapaMsgErrores().addError("CAM_OFE_DUR_CON","EROFE0189");
				isOK = false;
			}

		}

		return isOK;
	 }

	/*
	 * Valida cada codigo informado de los ambitos de busqueda contra su tabla de valores.
	 * @param ip
	 * @param oTV
	 * @param listaAmbitos
	 * @return valido
	 */
	public static boolean validaAmbitoBusquedaDemandantes(InterfaceInfoProceso ip, InterfaceTV oTV, List listaAmbitos) {

		// listaAmbitos must not be null because size() is called directly.
		// validaDatosConsultaPrevia passes an empty list when the group is absent, and then the
		// method returns true.
		boolean isOK=true;
		InfoAmbitoBusquedaCP ambito;

		for (int i=0;i<listaAmbitos.size();i++){

			// Each element must be an InfoAmbitoBusquedaCP, or the cast throws ClassCastException.
			// Every code set on a row is checked against the same table the single-row validator
			// uses. No row limit or duplicate rule applies here, and the same error code can be
			// added once per failing row.
			ambito=(InfoAmbitoBusquedaCP)listaAmbitos.get(i);

			// Comunidad Autonoma
			if (ambito.get("CAM_SABD_COM_ID")!=null && !ValidaClienteReglas.validaLista(oTV,"TAUCOMAU",(String)ambito.get("CAM_SABD_COM_ID"),"CAM_SABD_COM_ID")){
				ip.getMapaMsgErrores().addError("CAM_SABD_COM_ID","EROFE0003");
				isOK = false;
			}

			// Provincia
			if (ambito.get("CAM_SABD_PRV_COD")!=null && !ValidaClienteReglas.validaLista(oTV,"TCGPROVI",(String)ambito.get("CAM_SABD_PRV_COD"),"CAM_SABD_PRV_COD")){
				ip.getMapaMsgErrores().addError("CAM_SABD_PRV_COD","EROFE0003");
				isOK = false;
			}

			// Isla
			if (ambito.get("CAM_SABD_ISL_COD")!=null && !ValidaClienteReglas.validaLista(oTV,"TBLISLAS",(String)ambito.get("CAM_SABD_ISL_COD"),"CAM_SABD_ISL_COD")){
				ip.getMapaMsgErrores().addError("CAM_SABD_ISL_COD","EROFE0003");
				isOK = false;
			}

			// Entidad Supramunicipal
			if (ambito.get("CAM_SABD_SPR_COD")!=null && !ValidaClienteReglas.validaLista(oTV,"TAYCOMAR",(String)ambito.get("CAM_SABD_SPR_COD"),"CAM_SABD_SPR_COD")){
				ip.getMapaMsgErrores().addError("CAM_SABD_SPR_COD","EROFE0003");
				isOK = false;
			}

			// Municipio
			if (ambito.get("CAM_SABD_MUN_COD")!=null && !ValidaClienteReglas.validaLista(oTV,"TDPMUNIC",(String)ambito.get("CAM_SABD_MUN_COD"),"CAM_SABD_MUN_COD")){
				ip.getMapaMsgErrores().addError("CAM_SABD_MUN_COD","EROFE0003");
				isOK = false;
			}

			// Codigo Postal
			if (ambito.get("CAM_SABD_CPS_COD")!=null && !ValidaClienteReglas.validaLista(oTV,"TAPCOPOS",(String)ambito.get("CAM_SABD_CPS_COD"),"CAM_SABD_CPS_COD")){
				ip.getMapaMsgErrores().addError("CAM_SABD_CPS_COD","EROFE0003");
				isOK = false;
			}

		}


		return isOK;
	}



	/**********************************************************************************************************************
	 * Valida los criterios de seleccion de la consulta previa
	 *
	 * @param ip
	 * @param emparejOcupTit
	 * @param numCandidatos
	 * @param codCritVinc1
	 * @param codCritVinc2
	 * @param codCritNoVinc1
	 * @param codCritNoVinc2
	 * @param codCritNoVinc3
	 * @return valido
	 */
    public static boolean validaCriteriosConsultaPrevia(InterfaceInfoProceso ip, String emparejOcupTit,
    													String numCandidatos, String codCritVinc1,
    													String codCritVinc2, String codCritNoVinc1,
    													String codCritNoVinc2, String codCritNoVinc3){

        boolean isOK = true;

        // Si el emparejamiento por ocupacion es de titulo no se permite el criterio 7
        if("T".equals(emparejOcupTit)){
        	// When the occupation matching is "T", criterion "7" is rejected in any of the five
        	// slots, binding or non-binding. Any other matching value allows it.
        	if("7".equals(codCritVinc1) || "7".equals(codCritVinc2) || "7".equals(codCritNoVinc1) || "7".equals(codCritNoVinc2) ||
        		"7".equals(codCritNoVinc3)){
        		// This addError overload takes only the message code, with no field name.
        		ip.getMapaMsgErrores().addError("ERCAN0126");
        		isOK = false;
        	}
        }

        // El mismo criterio no se puede insertar dos o mas veces en los diferentes tipos
        List listaCrits = new ArrayList();
        // Null slots are left out, so empty criteria never count as repeats. The order of the
        // remaining slots is kept.
        if (codCritVinc1!=null){
        	listaCrits.add(codCritVinc1);
        }
        if (codCritVinc2!=null){
        	listaCrits.add(codCritVinc2);
        }
        if (codCritNoVinc1!=null){
        	listaCrits.add(codCritNoVinc1);
        }
        if (codCritNoVinc2!=null){
        	listaCrits.add(codCritNoVinc2);
        }
        if (codCritNoVinc3!=null){
        	listaCrits.add(codCritNoVinc3);
        }

    	boolean hayRepetidos=false;
		// Compares each entry with every earlier one. The break leaves only the inner loop, but
		// once the flag is true it never goes back to false. Example: binding 1 "3", binding 2
		// null, non-binding 1 "3" gives the list ["3","3"], and at i=1, j=0 the two match.
		for (int i = 1; i < listaCrits.size(); i++) {
			for (int j = 0; j < i; j++) {
				String cod1 = (String)listaCrits.get(i);
				String cod2 = (String)listaCrits.get(j);
				if (cod1.equals(cod2)){
					hayRepetidos=true;
					break;
				}
			}
		}

		// ERCAN0124 is added once, however many repeated criteria were found.
		if (hayRepetidos){
    		ip.getMapaMsgErrores().addError("ERCAN0124");
    		isOK = false;
    	}

        // False if either the criterion-7 rule or the repeat rule failed.
        return isOK;
    }


}
