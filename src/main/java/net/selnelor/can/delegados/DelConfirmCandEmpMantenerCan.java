/*
 * Drives the candidate-confirmation maintenance screen for one offer. It fills the candidate table
 * and the action combo, keeps the table's sort order across redraws, and dispatches the action the
 * user picks. Its state is the shared ClConfCandEmpCan controller (candidates, selected
 * candidates, offer, exchange values), which its methods read and write. modificarCCECan is the
 * entry for actions: it enriches the selected rows from the server and checks the offer type's
 * access scope. It then either hands off to another delegate or sends a request and redraws
 * through pantallaPrincipal. The two identifier lists filled by validacion_sitAdm are reset at the
 * start of each action and turned into error messages by rellenaErroresIp.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selnelor.can.ClConfCandEmpCan;
import net.selnelor.ofe.delegados.DelConsultaDatos;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceDemanda;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfacePersonaFisica;
import net.interfaces.InterfaceTV;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoProceso;


public class DelConfirmCandEmpMantenerCan implements InterfaceGenericaEntidades, InterfacePersonaFisica, InterfaceCan, InterfaceDemanda
{

	/**
	 * Screen controller this delegate works on; it holds the candidate list, the selected
	 * candidates, the offer and the registry of other delegates.
	 */
	ClConfCandEmpCan sithinlet;

	public DelConfirmCandEmpMantenerCan(SiThinlet st)
	{
		// The cast throws ClassCastException when the given screen is not a ClConfCandEmpCan, so
		// this delegate can only be built for that screen.
		sithinlet = (ClConfCandEmpCan) st;
	}


	public void pantallaPrincipal()
	{

		sithinlet.formatearPantalla("confcandempManteni");

		// These exchange values are removed on every redraw.
		sithinlet.delIntercambio("oInfoPfs");
		sithinlet.delIntercambio("oInfoProceso");
		sithinlet.delIntercambio("fechaSistema");
		sithinlet.delIntercambio("oInfoDem");
		sithinlet.delIntercambio("SELECCIONADOS");

		InfoCandidato can = null;
		String cod="", cau="";
		// Builds the displayed situation column from code and cause. For example, code "S" and
		// cause "450" give "S - 450", and a null part shows as "null" through string
		// concatenation.
		for (int i=0; i<sithinlet.candidatos.size();i++){
			can = (InfoCandidato)sithinlet.candidatos.get(i);
			cod=(String)can.get("CAM_DEM_COD_SIT_ACT");
			cau=(String)can.get("CAM_DEM_CAU_SIT_ACT");

			can.put("CAM_CAN_SIT_ADM_CAN",cod+" - "+cau);
		}

		UtilesClienteCan utilsClCan = new UtilesClienteCan(sithinlet);
		// The table layout is configured from the offer and candidates before rellenaTabla loads
		// the rows into it.
		InfoProceso ipC = new InfoProceso("CAN", "CONFCANDEMP", "", "CLAVE_CONSULTA_OFE_CCE", sithinlet.getTablasValores());
		utilsClCan.configTaulaCand_TPOF(ipC, sithinlet.oferta, sithinlet.candidatos, "AGR_CCE_CAN", "confcandempManteni", "CAM_CAN_CCE_ORD");
		sithinlet.rellenaTabla("AGR_CCE_CAN", sithinlet.candidatos);

		// Sorting is reapplied after the rows are loaded, using the column and direction stored by
		// ordenarTablaAsc or ordenarTablaDesc.
		recuperaOrdenTabla();

		ocultarTooltip();

		// Only actions that pass filtrarModAcc reach the combo; these strings are the values
		// modificarCCECan compares against.
		ArrayList acciones = new ArrayList();

		acciones.add("CAN.CONSUOFEDEMCONF");
		acciones.add("CAN.CONSDEMFROMCAN");
		acciones.add("CAN.DESVINC_CCE");
		acciones.add("CAN.RECUPVINC_CCE");
		acciones.add("CAN.ALTA_CAND_CCE");
		acciones.add("CAN.CONVERTIR_POND_A_CONV");
		acciones.add("CAN.CONVERTIR_RES_A_CONV");
		acciones.add("CAN.CONSU_RODDEMFROMCAN");
		acciones.add("CAN.CONSOFEFROMCAN");
		ArrayList alAccionesFiltradas=new ArrayList(sithinlet.filtrarModAcc(acciones));

		sithinlet.vaciarCombo("CAM_CAN_SEL_CCE");
		sithinlet.rellenaCombo("CAM_CAN_SEL_CCE", alAccionesFiltradas);

		if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "Tenemos que actualizar la cabecera de la oferta"); }
		// Refreshes the offer header from the server; if no data comes back, the previous
		// sithinlet.oferta is kept and still shown.
		InfoProceso ip = new InfoProceso("CAN", getProceso(), "", "CLAVE_MAS_DATOS_OFE", sithinlet.getTablasValores());
		ip.addDatos(sithinlet.oferta);
		ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
		List datos = ip.getDatos();
		if (datos != null && !datos.isEmpty())
		{
			sithinlet.oferta = (InfoOfe) datos.get(0);
		}
		sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", sithinlet.oferta);

		// Rows whose CAM_SCC_CAN_ID matches a candidate left in candidatos_seleccionados are
		// reselected, so the candidates an action worked on stay selected after it redraws. The
		// list is then emptied, so a later redraw does not reselect them.
		ArrayList aux = new ArrayList();
		List b_aux = sithinlet.candidatos_seleccionados;

		if (Debug.isMensajeEnabled())
		{
			Debug.mensaje(this, "b_aux ************", b_aux);
		}
		if (b_aux != null)
		{
			for (int i = 0; i < b_aux.size(); i++)
			{
				String id_can = (String) (((InfoCandidato) b_aux.get(i)).get("CAM_SCC_CAN_ID"));
				aux.add(id_can);
			}

			sithinlet.seleccionarTabla("AGR_CCE_CAN", "CAM_SCC_CAN_ID", aux);

			if (Debug.isMensajeEnabled())
			{
				Debug.mensaje(this, "aux***********", aux);
			}
		}
		sithinlet.setCandidatos_seleccionados(new ArrayList());

		// Header inputs show the offer key values held in the controller's stored data.
		sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String) sithinlet.recupera("CAM_OFE_COD_AUT"));
		sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String) sithinlet.recupera("CAM_OFE_ANO_REG"));
		sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String) sithinlet.recupera("CAM_OFE_NUM_SEC"));

		if (sithinlet.validaCaducados("confcandempManteni", false))
		{
		}

	}


	/**
	 * Removes from the shown candidate list every entry whose CAM_SCC_CAN_ID appears in cand. The
	 * outer loop runs from the end, so removing index i does not shift entries not yet visited:
	 * with [A,B,C] and cand [B], C is kept and B at index 1 is removed, giving [A,C]. Each entry
	 * of cand needs a non-null id, since equals is called on it.
	 */
	private void eliminarCandidatosPantalla(List cand)
	{
		List listaCan = sithinlet.candidatos;
		int num = listaCan.size();
		int num_sust = cand.size();

		for (int i = (num - 1); i >= 0; i--)
		{
			InfoCandidato can = (InfoCandidato) listaCan.get(i);
			if (Debug.isMensajeEnabled())
			{
				Debug.mensaje(this, "can>>>>><", can.get("CAM_SCC_CAN_ID"));
			}
			String can_id = (String) can.get("CAM_SCC_CAN_ID");
			for (int j = 0; j < num_sust; j++)
			{
				InfoCandidato can_s = (InfoCandidato) cand.get(j);
				String can_id_s = (String) can_s.get("CAM_SCC_CAN_ID");
				if (Debug.isMensajeEnabled())
				{
					Debug.mensaje(this, "can_id_s", can_id_s);
				}
				if (can_id_s.equals(can_id))
				{
					if (Debug.isMensajeEnabled())
					{
						Debug.mensaje(this, "Encontrado can_id", can_id_s);
					}
					listaCan.remove(i);
					// Breaking after the first match keeps index i from being removed twice when
					// cand holds duplicate ids.
					break;
				}
			}
		}

	}

	/**
	 * Changes the table tooltip only when exactly one row is selected; with zero or several rows
	 * it does nothing.
	 */
	public void mostrarTooltip()
	{
		List lCandidatos = sithinlet.getElementosSeleccionados("AGR_CCE_CAN");
		int tamd = lCandidatos.size();
		if (tamd == 1)
		{
			sithinlet.cambiarToolTip("AGR_CCE_CAN", "");
		} 

	}

	/**
	 * Sets the table's tooltip value to "false"; pantallaPrincipal calls this on every redraw.
	 */
	public void ocultarTooltip()
	{

		sithinlet.cambiarToolTip("AGR_CCE_CAN", "false");

	}


	/**
	 * Replaces each shown candidate whose id matches one in cand with that returned object,
	 * keeping its position. Removing and reinserting at the same index keeps the list size at num,
	 * so the forward loop stays in bounds; for [A,B,C] and a returned B', the result is [A,B',C].
	 */
	private void sustituirCandidatosPantalla(List cand)
	{
		List listaCan = sithinlet.candidatos;
		int num = listaCan.size();
		int num_sust = cand.size();

		for (int i = 0; i < num; i++)
		{
			InfoCandidato can = (InfoCandidato) listaCan.get(i);
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "can>>>>><", can.get("CAM_SCC_CAN_ID"));
			String can_id = (String) can.get("CAM_SCC_CAN_ID");
			for (int j = 0; j < num_sust; j++)
			{
				InfoCandidato can_s = (InfoCandidato) cand.get(j);
				String can_id_s = (String) can_s.get("CAM_SCC_CAN_ID");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this, "can_id_s", can_id_s);
				if (can_id_s.equals(can_id))
				{
					if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Encontrado can_id", can_id_s);
					listaCan.remove(i);
					listaCan.add(i, can_s);
					break;
				}
			}
		}

	}

	/**
	 * A checked chk0 means ascending (direction 0); any other state sorts descending (direction
	 * 1).
	 */
	public void ordenarTabla()
	{

		if (sithinlet.activadoCheck("chk0_CAM_CAN_CCE_ORD"))
		{
			ordenarTablaAsc();
		}
		else
		{
			ordenarTablaDesc();
		}

	}

	public void ordenarTablaAsc()
	{
		String a = (String) sithinlet.getElementoSeleccionado("CAM_CAN_CCE_ORD");
		// Column and direction are stored in the exchange so recuperaOrdenTabla can reapply them
		// after pantallaPrincipal rebuilds the table.
		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN", (String) sithinlet.getElementoSeleccionado("CAM_CAN_CCE_ORD"));
		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "" + 0);
		sithinlet.ordenaTabla("AGR_CCE_CAN", 0, a);

	}

	public void ordenarTablaDesc()
	{
		String a = (String) sithinlet.getElementoSeleccionado("CAM_CAN_CCE_ORD");
		// Same as ordenarTablaAsc but with direction 1.
		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN", (String) sithinlet.getElementoSeleccionado("CAM_CAN_CCE_ORD"));
		sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", "" + 1);
		sithinlet.ordenaTabla("AGR_CCE_CAN", 1, a);
	}

	/**
	 * Returns the candidates allowed to be registered and records the demand identifiers of the
	 * others in the two fields read by rellenaErroresIp. A demand state of null, "I", "G" or "C"
	 * passes the state test; any other state sends the identifier to dnis_candidatos_estado. Of
	 * those that pass, situation "B", or "S" with cause below 500, goes to dnis_candidatos. For
	 * example, "S" with cause "450" is rejected, while "S" with "500" and "A" with any cause are
	 * kept. Because the loop runs from the end, the result is in reverse input order.
	 */
	private ArrayList validacion_sitAdm(List candid)
	{
		ArrayList candida = new ArrayList();

		int numer = candid.size();

		for (int i = (numer - 1); i >= 0; i--)
		{
			InfoCandidato cand = (InfoCandidato) candid.get(i);
			String sitAdm = (String) cand.get("CAM_DEM_COD_SIT_ACT");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Situación administrativa: ", sitAdm);
			String cauCod = (String) cand.get("CAM_DEM_CAU_SIT_ACT");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Causa situación actual: ", cauCod);
			// The cause must parse as an integer for every candidate, even one later rejected by
			// state; a NumberFormatException propagates to modificarCCECan's catch block.
			int intCauCod = Integer.parseInt(cauCod);
			String estDem = (String) cand.get("CAM_DEM_EST_DEM");
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Estado de la demanda: ", estDem);
			if (estDem == null || estDem.equals("I") || estDem.equals("G") || estDem.equals("C"))
			{
				if (!(sitAdm.equals("B") || (sitAdm.equals("S") && intCauCod < 500)))
				{
					candida.add(cand);
				}
				else
				{
					// A list is recreated here only if it is null; modificarCCECan assigns fresh
					// lists before calling this.
					if (dnis_candidatos == null)
					{
						dnis_candidatos = new ArrayList();
					}
					dnis_candidatos.add((String) cand.get("CAM_DEM_IDE_DEM"));
				}

			}
			else
			{
				if (dnis_candidatos_estado == null)
				{
					dnis_candidatos_estado = new ArrayList();
				}
				dnis_candidatos_estado.add((String) cand.get("CAM_DEM_IDE_DEM"));
			}
		}

		return candida;

	}

	/**
	 * Checks that the offer's type allows the chosen process. Six processes map to a field of the
	 * TIPODEOFER value table; any other process returns true without a lookup. An empty or null
	 * value for the offer's type adds error ERCAN0227, shows the error button and returns false.
	 * Any exception is logged and the check passes with true.
	 */
	private boolean ambitoAccesoTipOfe(String accSel)
	{
		if (Debug.isMensajeEnabled())
		{
			Debug.mensaje(this, "ambitoAccesoTipOfe, accSel = " + accSel);
		}

		try
		{
			String campoAAV = null;
			if (accSel.equals("CONSU_RODDEMFROMCAN"))
			{
				campoAAV = "CAM_OFE_TIP_OFE_CONS_ODDEM_CAN";
			}
			else if (accSel.equals("CONSUOFEDEMCONF"))
			{
				campoAAV = "CAM_OFE_TIP_OFE_CONS_OD_CAN";
			}
			else if (accSel.equals("ALTA_CAND_CCE"))
			{
				campoAAV = "CAM_OFE_TIP_OFE_CON_CAN";
			}
			else if (accSel.equals("CONVERTIR_RES_A_CONV"))
			{
				campoAAV = "CAM_OFE_TIP_OFE_CON_REV_CNV";
			}
			else if (accSel.equals("DESVINC_CCE"))
			{
				campoAAV = "CAM_OFE_TIP_OFE_DES_VIN";

			}
			else if (accSel.equals("RECUPVINC_CCE"))
			{
				campoAAV = "CAM_OFE_TIP_OFE_REC_DES_VIN";
			}
			else
			{
				return true;
			}
			
			InterfaceTV otv = sithinlet.getTablasValores();
			InfoOfe oferta= sithinlet.oferta;
			String tipoOferta = (String) oferta.get("CAM_OFE_TIP_OFE");
			if (Debug.isMensajeEnabled())
			{
				Debug.mensaje(this, "tipoOferta = " + tipoOferta);
			}
			String elemento = null;
			elemento = otv.getElementoConCaducados("TIPODEOFER", null, tipoOferta, campoAAV);
			if (Debug.isMensajeEnabled())
			{
				Debug.mensaje(this, "elemento = " + elemento);
			}
			
			if (elemento == null || "".equals(elemento))
			{
				if(Debug.isMensajeEnabled())
				{
					Debug.mensaje("El tipo de oferta no pertenece al ambito de acceso ");
					
				}
				// This InfoProceso is built only to carry the error message to verBotonErrores.
				InfoProceso cIp = new InfoProceso("CAN", getProceso(), "", "CLAVE_CONSULTA_DATOS_CAND",
						sithinlet.getTablasValores());				
				
				cIp.getMapaMsgErrores().addError("ERCAN0227");
				
				sithinlet.verBotonErrores("btnError", cIp, true);				
				
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			if (Debug.isErrorEnabled())
			{
				Debug.error(this, e);
			}
		}
		return true;
	}

	/**
	 * Demand identifiers of candidates rejected for administrative situation; filled by
	 * validacion_sitAdm, turned into ERCAN0229 errors by rellenaErroresIp and reset by
	 * modificarCCECan on each action.
	 */
	ArrayList dnis_candidatos = new ArrayList();

	/**
	 * Demand identifiers of candidates rejected for demand state; turned into ERCAN0228 errors.
	 */
	ArrayList dnis_candidatos_estado = new ArrayList();

	/**
	 * Runs the action chosen in the CAM_CAN_SEL_CCE combo on the selected rows. It validates the
	 * choice and the selection, enriches the selected rows from the server and maps the combo
	 * value to a process name. It then checks access with ambitoAccesoTipOfe and either hands off
	 * to another delegate or sends the process request and redraws. Any exception shows the mensa3
	 * popup followed by a fixed error text.
	 */
	public void modificarCCECan()
	{
		if (Debug.isMensajeEnabled()) Debug.mensaje(this, "<modificarCCECan()");

		// tam and tam_valid differ only when ALTA_CAND_CCE filtering drops candidates; that
		// difference later decides whether local rejection errors are added.
		int tam = 0;
		int tam_valid = 0;
		dnis_candidatos = new ArrayList();
		dnis_candidatos_estado = new ArrayList();

		try
		{
			String elec = (String) sithinlet.getElementoSeleccionado("CAM_CAN_SEL_CCE");
			String proceso = "";
			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "elec es", elec);
			if (elec == null)
			{
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "mensa2"));
				return;
			}

			List canSel = sithinlet.getElementosSeleccionados("AGR_CCE_CAN");
			// Rows are sorted by CAM_SCC_CAN_NUM before use, so requests and the single-candidate
			// actions see them in that order.
			canSel = sithinlet.ordenaListMap(canSel, "CAM_SCC_CAN_NUM", "N", 1);

			// Only the two conversion actions and CONSOFEFROMCAN may run with no row selected; any
			// other action shows mensa4 and stops.
			if ((canSel == null || canSel.size() == 0)
					&& (!"CAN.CONVERTIR_POND_A_CONV".equals(elec)
							&& !"CAN.CONVERTIR_RES_A_CONV".equals(elec) && !"CAN.CONSOFEFROMCAN".equals(elec)))
			{
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "mensa4"));
				return;
			}
			else
			{
				if ("CAN.DESVINC_CCE".equals(elec))
				{
					tam = canSel.size();
					tam_valid = canSel.size();

					if (tam_valid == 0)
					{
						if (tam <= 1)
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "mensa_usuario_no_valido"));
						else
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "mensa_usus_no_validos"));
						return;
					}
					proceso = "DESVINC_CCE";
				}
				else if ("CAN.RECUPVINC_CCE".equals(elec))
				{
					tam = canSel.size();
					tam_valid = canSel.size();

					if (tam_valid == 0)
					{
						if (tam <= 1)
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "mensa_usuario_no_valido"));
						else
							sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "mensa_usus_no_validos"));
						return;
					}
					proceso = "RECUPVINC_CCE";
				}
			}

			if (canSel != null && canSel.size() > 0)
			{
				// Fetches full data for the selected ids and merges each returned record into the
				// selected row with the same CAM_SCC_CAN_ID, so later steps use the enriched rows.
				// A returned id with no matching row is ignored.
				InfoProceso cIp = new InfoProceso("CAN", getProceso(), "", "CLAVE_CONSULTA_DATOS_CAND",
						sithinlet.getTablasValores());
				ArrayList canIds = new ArrayList();
				for (int i = 0; i < canSel.size(); i++)
					canIds.add(((HashMap) canSel.get(i)).get("CAM_SCC_CAN_ID"));

				cIp.addDatos(canIds);

				cIp = (InfoProceso) sithinlet.procesarPeticion(cIp, "Emparejamiento");
				ArrayList canPlus = (ArrayList) cIp.getDatos(0);

				for (int i = 0; i < canPlus.size(); i++)
				{
					InfoCandidato iCanPlus = (InfoCandidato) canPlus.get(i);
					String perCodPlus = (String) iCanPlus.get("CAM_SCC_CAN_ID");
					boolean finded = false;
					for (int cont = 0; !finded && cont < canSel.size(); cont++)
					{
						InfoCandidato iCanSel = (InfoCandidato) canSel.get(cont);
						String perCodCan = (String) iCanSel.get("CAM_SCC_CAN_ID");
						if (perCodCan.equals(perCodPlus))
						{
							finded = true;
							iCanSel.putAll((InfoCandidato) canPlus.get(i));
						}
					}
				}

				// Stored so a redraw can reselect these rows; the branches below may overwrite it
				// with canSel.
				sithinlet.candidatos_seleccionados = canPlus;
			}

			// Only registration filters candidates locally; if none remain, the collected
			// rejection errors are shown and no request is sent.
			if (elec.equals("CAN.ALTA_CAND_CCE"))
			{
				tam = canSel.size();
				canSel = validacion_sitAdm(canSel);
				tam_valid = canSel.size();
				if (tam_valid == 0)
				{
					InfoProceso ipValidaciones = new InfoProceso("CAN", "ALTA_CAND_CCE", "", "", sithinlet
							.getTablasValores());
					rellenaErroresIp(ipValidaciones);

					if (!ipValidaciones.getMapaMsgErrores().isEmpty())
					{
						sithinlet.verBotonErrores("btnError", ipValidaciones);
						sithinlet.verMsjError();
					}

					return;
				}
				proceso = "ALTA_CAND_CCE";
			}
			if (elec.equals("CAN.CONVERTIR_POND_A_CONV"))
			{
				proceso = "CONVERTIR_POND_A_CONV";
			}
			if (elec.equals("CAN.CONVERTIR_RES_A_CONV"))
			{
				proceso = "CONVERTIR_RES_A_CONV";
			}
			if (elec.equals("CAN.CONSDEMFROMCAN"))
			{
				proceso = "CONSDEMFROMCAN";
			}
			if (elec.equals("CAN.CONSUOFEDEMCONF"))
			{
				proceso = "CONSUOFEDEMCONF";
			}

			if (elec.equals("CAN.CONSU_RODDEMFROMCAN"))
			{
				proceso = "CONSU_RODDEMFROMCAN";
			}

			if (elec.equals("CAN.CONSOFEFROMCAN"))
			{
				proceso = "CONSOFEFROMCAN";
			}

			if (Debug.isMensajeEnabled()) Debug.mensaje(this, "proceso es", proceso);
			// An empty process means the combo value matched no known action, which is reported
			// with mensa1.
			if (proceso.equals(""))
			{
				sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "mensa1"));
			}
			else
			{
				// The access check runs before every branch, so a rejected offer type stops the
				// action.
				if (!ambitoAccesoTipOfe(proceso))
				{
					return;
				}
				else if (proceso.equals("CONSDEMFROMCAN"))
				{

					// Demand consultation needs exactly one row; its document type, number and
					// letter form the key passed to the consultation delegate.
					if (canSel.size() > 1)
					{
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "MENSAJE_SEL_SOLO_UN_CAN"));
						return;
					}
					if (canSel.size() == 0)
					{
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "MENSAJE_SEL_UN_CAN"));
						return;
					}
					sithinlet.setCandidatos_seleccionados(canSel);

					HashMap can = (HashMap) canSel.get(0);
					HashMap idDem = new HashMap();
					idDem.put("CAM_PFS_TIP_DOC", can.get("CAM_PFS_TIP_DOC"));
					idDem.put("CAM_PFS_NUM_DOC", can.get("CAM_PFS_NUM_DOC"));
					idDem.put("CAM_PFS_LET_DOC", can.get("CAM_PFS_LET_DOC"));

					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "Antes de la llamada a DelConsultarPorIdentificadorIdenFromCan ", idDem);

					sithinlet.cdi_in.aceptar(idDem);
					sithinlet.cdi_out.asgEstadoPantalla();
				}
				else if (proceso.equals("CONSUOFEDEMCONF"))
				{
					sithinlet.setCandidatos_seleccionados(canSel);
					sithinlet.cod.verMasDatos();
				}
				else if (proceso.equals("CONSU_RODDEMFROMCAN"))
				{
					// Uses the same one-row rule and document key as CONSDEMFROMCAN, passed to
					// crodd instead.
					if (canSel.size() > 1)
					{
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "MENSAJE_SEL_SOLO_UN_CAN"));
						return;
					}
					if (canSel.size() == 0)
					{
						sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "MENSAJE_SEL_UN_CAN"));
						return;
					}
					sithinlet.setCandidatos_seleccionados(canSel);

					HashMap can = (HashMap) canSel.get(0);
					HashMap idDem = new HashMap();
					idDem.put("CAM_PFS_TIP_DOC", can.get("CAM_PFS_TIP_DOC"));
					idDem.put("CAM_PFS_NUM_DOC", can.get("CAM_PFS_NUM_DOC"));
					idDem.put("CAM_PFS_LET_DOC", can.get("CAM_PFS_LET_DOC"));
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "Antes de la llamada a "
								+ "DelConsultaRelOfertaDemandaFromCan, idDem= ", idDem);

					sithinlet.crodd.realizaConsulta(idDem);
				}
				else if (proceso.equals("CONVERTIR_POND_A_CONV"))
				{
					// selEjecuta records which conversion is running before the registered
					// delegate's init is called.
					sithinlet.selEjecuta = "convpondaconv";
					((DelConvertirPondAConvOfeCan) sithinlet.misDelegados.get("DelConvertirPondAConvOfeCan")).init();
				}
				else if (proceso.equals("CONVERTIR_RES_A_CONV"))
				{
					sithinlet.selEjecuta = "convreseaconv";
					((DelConvertirResAConvCan) sithinlet.misDelegados.get("DelConvertirResAConvCan")).init();
				}
				else if (proceso.equals("CONSOFEFROMCAN"))
				{
					if (Debug.isMensajeEnabled())
					{
						Debug.mensaje(this, " CARGA DINAMICA - DelConsultaDatos");
					}
					// The three delegates are created and registered in misDelegados, and the
					// screen data is saved, before coi.iniciaProceso starts; the conversion
					// delegate gets origin "ORI_CONFCAN".
					sithinlet.misDelegados.put("DelConsultaDatos", new DelConsultaDatos(sithinlet));

					if (Debug.isMensajeEnabled())
					{
						Debug.mensaje(this, " CARGA DINAMICA - DelConsultaOfertaIntermediacion");
					}
					sithinlet.misDelegados.put("DelConsultaOfertaIntermediacion", new DelConsultaOfertaIntermediacion(
							sithinlet));
					sithinlet.coi = (DelConsultaOfertaIntermediacion) sithinlet.misDelegados
							.get("DelConsultaOfertaIntermediacion");

					if (Debug.isMensajeEnabled())
					{
						Debug.mensaje(this, " CARGA DINAMICA - DelConvertirPondAConvOfeCan");
					}
					sithinlet.misDelegados.put("DelConvertirPondAConvOfeCan", new DelConvertirPondAConvOfeCan(
							sithinlet, "ORI_CONFCAN"));
					sithinlet.cpc_ofe = (DelConvertirPondAConvOfeCan) sithinlet.misDelegados
							.get("DelConvertirPondAConvOfeCan");

					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "La pantalla es " + getPantalla());
					sithinlet.setDatosConfCand(sithinlet.recuperaPanel(getPantalla()));

					sithinlet.coi.iniciaProceso();
				}
				else
				{
					// Generic path for unlinking, relinking and registration: the selected rows
					// and the offer go in one request. The first data element of the reply is the
					// list of candidates to remove or replace.
					sithinlet.selEjecuta = "";
					sithinlet.setCandidatos_seleccionados(canSel);
					InfoProceso ip = new InfoProceso("CAN", proceso, "", "", sithinlet.getTablasValores());
					if (Debug.isMensajeEnabled()) Debug.mensaje(this, "canSel es", canSel);

					ip.addDatos(canSel);
					ip.addDatos(sithinlet.oferta);

					ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");

					List cand = (List) ip.getDatos().get(0);

					// Server errors stop the update for every process except registration, whose
					// errors are shown after the redraw together with the local rejections.
					if (!ip.getMapaMsgErrores().isEmpty() && !proceso.equals("ALTA_CAND_CCE"))
					{
						sithinlet.verBotonErrores("btnError", ip);
						sithinlet.verMsjError();
					}
					else
					{

						if (proceso.equals("ALTA_CAND_CCE"))
						{
							cand = (List) ip.getDatos().get(0);
							if (Debug.isMensajeEnabled()) Debug.mensaje(this, "cand es", cand);
							// Registered candidates leave this table, while other processes
							// replace rows with the returned versions; pantallaPrincipal then
							// redraws and reselects the stored rows.
							eliminarCandidatosPantalla(cand);
							pantallaPrincipal();
						}
						else
						{
							cand = (List) ip.getDatos().get(0);
							if (Debug.isMensajeEnabled()) Debug.mensaje(this, "cand es", cand);
							sustituirCandidatosPantalla(cand);
							pantallaPrincipal();
						}

						sithinlet.getEtiquetaPanel(getPantalla(), "MSJ_VER_ERRORES");
						// A difference means validacion_sitAdm rejected some candidates, so their
						// identifiers are added as errors before the error button is shown.
						if (tam != tam_valid)
						{
							rellenaErroresIp(ip);

							if (!ip.getMapaMsgErrores().isEmpty() && proceso.equals("ALTA_CAND_CCE"))
							{
								sithinlet.verBotonErrores("btnError", ip);
								sithinlet.verMsjError();
							}
						}
						else
						{

							if (!ip.getMapaMsgErrores().isEmpty() && proceso.equals("ALTA_CAND_CCE"))
							{
								if (Debug.isMensajeEnabled()) Debug.mensaje(this, "antes de ver Error");
								sithinlet.verBotonErrores("btnError", ip);
								if (Debug.isMensajeEnabled()) Debug.mensaje(this, "despues de ver Error");
								sithinlet.verMsjError();
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// Any exception in the steps above ends here, including a cause code that does not
			// parse; mensa3 is shown first, then the fixed text.
			sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel(getPantalla(), "mensa3"));
			if (Debug.isErrorEnabled())
			{
				Debug.error(this, ex);
			}
			sithinlet.verMsjEmergente("Error en validación");
		}

		if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">modificar()");
	}

	/**
	 * Adds one ERCAN0229 error per identifier in dnis_candidatos and one ERCAN0228 per identifier
	 * in dnis_candidatos_estado to ip. Each call passes the same argument list, which holds the
	 * identifiers added so far; with two identifiers, the second error gets both.
	 */
	private void rellenaErroresIp(InfoProceso ip)
	{
		if (dnis_candidatos != null && dnis_candidatos.size() > 0)
		{
			ArrayList arguments1 = new ArrayList();
			for (int i = 0; i < dnis_candidatos.size(); i++)
			{

				String NIF = (String) dnis_candidatos.get(i);
				arguments1.add(NIF);
				ip.getMapaMsgErrores().addError("ERCAN0229", arguments1);
			}
		}
		if (dnis_candidatos_estado != null && dnis_candidatos_estado.size() > 0)
		{
			ArrayList arguments2 = new ArrayList();
			for (int i = 0; i < dnis_candidatos_estado.size(); i++)
			{
				String NIF = (String) dnis_candidatos_estado.get(i);
				arguments2.add(NIF);
				ip.getMapaMsgErrores().addError("ERCAN0228", arguments2);
			}
		}
	}

	/**
	 * Opens the general candidate management client for this offer, passing ORIGEN_OFERTA "S" and
	 * the three stored offer key values in the exchange map.
	 */
	public void gesGenCand()
	{
		if (Debug.isMensajeEnabled())
		{
			Debug.mensaje(this, ">gesGenCand()");
		}

		sithinlet.getEtiquetaPanel(getPantalla(), "TXT_INTERME_GES_GEN");

		HashMap intercambio = new HashMap();
		intercambio.put("ORIGEN_OFERTA", "S");
		intercambio.put("CAM_OFE_COD_AUT", (String) sithinlet.recupera("CAM_OFE_COD_AUT"));
		intercambio.put("CAM_OFE_ANO_REG", (String) sithinlet.recupera("CAM_OFE_ANO_REG"));
		intercambio.put("CAM_OFE_NUM_SEC", (String) sithinlet.recupera("CAM_OFE_NUM_SEC"));

		sithinlet.abrirClienteA("CAN", "GESTION_GENERAL_CANDIDATOS", intercambio, true);
	}

	/**
	 * Reapplies the stored sort column and direction, defaulting to CAM_SCC_CAN_NUM ascending and
	 * writing those defaults back to the exchange. Direction "0" checks chk0 and unchecks chk1;
	 * any other value does the reverse, so a stored "1" sorts descending with chk1 checked. The
	 * stored direction must parse as an integer.
	 */
	protected void recuperaOrdenTabla()
	{
		String cOrden = (String) sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN");
		String tOrden = (String) sithinlet.getCloneIntercambio("ORDEN_TABLA_GGCAN_AD");

		if (cOrden == null)
		{
			cOrden = "CAM_SCC_CAN_NUM";
			sithinlet.setIntercambio("ORDEN_TABLA_GGCAN", cOrden);

		}
		if (tOrden == null)
		{
			tOrden = "" + 0;
			sithinlet.setIntercambio("ORDEN_TABLA_GGCAN_AD", tOrden);

		}

		sithinlet.ordenaTabla("AGR_CCE_CAN", Integer.parseInt(tOrden), cOrden);
		sithinlet.seleccionarCombo("CAM_CAN_CCE_ORD", cOrden);
		if (tOrden != null && tOrden.equals("0"))
		{
			if (Debug.isMensajeEnabled())
			{
				Debug.mensaje(this, "recuperaOrdenTabla, tOrden 0");
			}
			sithinlet.activaCheck("chk0_CAM_CAN_CCE_ORD");
			sithinlet.desactivaCheck("chk1_CAM_CAN_CCE_ORD");
			if (Debug.isMensajeEnabled())
			{
				Debug.mensaje(this, "recuperaOrdenTabla, tOrden 0_fin");
			}

		}
		else
		{
			if (Debug.isMensajeEnabled())
			{
				Debug.mensaje(this, "recuperaOrdenTabla, tOrden!=0");
			}
			sithinlet.activaCheck("chk1_CAM_CAN_CCE_ORD");
			sithinlet.desactivaCheck("chk0_CAM_CAN_CCE_ORD");
			if (Debug.isMensajeEnabled())
			{
				Debug.mensaje(this, "recuperaOrdenTabla, tOrden!=0_fin");
			}
		}

	}

	/**
	 * Screen name used for the label lookups in modificarCCECan and gesGenCand and for the panel
	 * saved for CONSOFEFROMCAN; pantallaPrincipal uses the same name as a literal. A subclass can
	 * override this protected method.
	 */
	protected String getPantalla()
	{
		return "confcandempManteni";
	}
	
	/**
	 * Process name for the offer header refresh, the selected-data request and the access error;
	 * pantallaPrincipal's table setup uses the literal instead.
	 */
	protected String getProceso()
	{
		return "CONFCANDEMP";
	}

}
