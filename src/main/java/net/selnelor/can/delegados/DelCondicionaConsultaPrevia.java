/*
 * Applies condition rules to the fields of an offer's prior-consultation form. Each method reads
 * codes from named screen fields through sithinlet, then toggles, fills or clears other fields,
 * labels and panels by name. The screen itself is the only shared state: several methods first
 * read the offer situation (code "03") or the offer type ("V", "P", "F", "A") from it. Some rules
 * chain into others: condAmbUbiCam calls condMunUbiCam in its foreign branch, condTipEnvPreCanCam
 * hands off to condicionaCamposOferta, and condEmparejamiento calls condTodosAlgunosEmpaT.
 */
package net.selnelor.can.delegados;

import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAmbitoGeografico;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfaceTV;
import net.obj.UtilesInfo;

/**
 * Declares no fields, so every decision is recomputed from the screen values on each call.
 */
public class DelCondicionaConsultaPrevia extends DelCondicionaOfe
										 implements InterfaceAcciones,
													InterfaceOferta
{

	/**
	 * Constructor:
	 *
	 * @param st SiThinlet
	 */
	public DelCondicionaConsultaPrevia(SiThinlet st)
	{
		// Only hands st to DelCondicionaOfe; this class keeps nothing of its own.
		super(st);
	}

	/**
	 * Metodo que condiciona el campo Selección SIDE por CAN.
	 *
	 * @param campo campo
	 */
	protected void condEntSelCam(String campo)
	{
		/* Propiedades de empresa seleccionada por SIDE */
		if(compruebaValor(campo, "3"))
		{
			// Value "3" opens the selected-company panel and gives its three fields
			// false,true,false. Any other value, including an empty field, disables the panel and
			// swaps the first two flags.
			sithinlet.activar("pnl1_AGR_OFE_EMP_SEL");
			asignaTipoCampo("CAM_OFE_CIF_NIF_EMP_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_RAZ_SOC_EMP_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_CNA_EMP_SEL", false, true, false);
		}
		else
		{
			sithinlet.desactivar("pnl1_AGR_OFE_EMP_SEL");
			asignaTipoCampo("CAM_OFE_CIF_NIF_EMP_SEL", true, false, false);
			asignaTipoCampo("CAM_OFE_RAZ_SOC_EMP_SEL", true, false, false);
			asignaTipoCampo("CAM_OFE_CNA_EMP_SEL", true, false, false);
		}

		/* Propiedades de persona seleccionada por SIDE */
		if(compruebaValor(campo, "1"))
			asignaTipoCampo("CAM_OFE_NIF_PER_SEL", true, false, false);
		else
			asignaTipoCampo("CAM_OFE_NIF_PER_SEL", false, true, false);

		// The three checks are independent. A value of "2" also takes the else branches above, so
		// the company panel is disabled and the personal NIF gets false,true,false. Each contact
		// value is copied into a selection field only when that field is empty, so anything
		// already typed is kept.
		if(compruebaValor(campo, "2"))
		{
			if(!sithinlet.estaInformado("CAM_OFE_PER_SEL"))
				sithinlet.rellenaInput("CAM_OFE_PER_SEL", (String)sithinlet.recupera("CAM_OFE_PER_CON"));

			if(!sithinlet.estaInformado("CAM_OFE_CAR_PER_SEL"))
				sithinlet.rellenaInput("CAM_OFE_CAR_PER_SEL", (String)sithinlet.recupera("CAM_OFE_CAR_PER_CON"));

			if(!sithinlet.estaInformado("CAM_OFE_TEL_SEL"))
				sithinlet.rellenaInput("CAM_OFE_TEL_SEL", (String)sithinlet.recupera("CAM_OFE_TEL_CON"));

			if(!sithinlet.estaInformado("CAM_OFE_FAX_SEL"))
				sithinlet.rellenaInput("CAM_OFE_FAX_SEL", (String)sithinlet.recupera("CAM_OFE_FAX_CON"));

			if(!sithinlet.estaInformado("CAM_OFE_COR_ELE_SEL"))
				sithinlet.rellenaInput("CAM_OFE_COR_ELE_SEL", (String)sithinlet.recupera("CAM_OFE_COR_ELE_CON"));
		}
	} // condEntSelCam

	/**
	 * Metodo que condiciona el campo Tipo de envio CAN de la pre-candidatura por CAN.
	 *
	 * @param campo campo
	 * @param proceso proceso (Alta/Modificacion)
	 */
	protected void condTipEnvPreCanCam(String campo, String proceso)
	{
		String situacionOferta = (String)sithinlet.recupera("CAM_OFE_COD_SIT_OFE");

		// In offer situation "03" nothing here is changed.
		if(!"03".equals(situacionOferta))
		{
			if(compruebaValor(campo, "2"))
			{
				asignaTipoCampo("CAM_OFE_FOR_ENV_PRE_CAN", false, true, false);
				asignaTipoCampo("CAM_OFE_ENV_CV_BLO", false, true, false);
			}
			else
			{
				asignaTipoCampo("CAM_OFE_FOR_ENV_PRE_CAN", true, false, false);
				asignaTipoCampo("CAM_OFE_ENV_CV_BLO", true, false, false);
			}

			// Runs after the flags are set, so the form-of-sending field is re-conditioned with
			// its new state.
			condicionaCamposOferta("CAM_OFE_FOR_ENV_PRE_CAN", proceso);
		}
	} // condTipEnvPreCanCam

	/**
	 * Metodo que condiciona Forma de envio CAN de la pre-candidatura por CAN.
	 *
	 * @param campo campo
	 */
	protected void condForEnvPreCanCam(String campo)
	{
		// Every branch makes the same two calls, so email and fax both get false,true,false
		// whatever the form value is.
		if(compruebaValor(campo, "2"))
		{//Correo ordinario
			asignaTipoCampo("CAM_OFE_COR_ELE_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_FAX_SEL", false, true, false);
		}
		else if(compruebaValor(campo, "3"))
		{//fax
			asignaTipoCampo("CAM_OFE_COR_ELE_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_FAX_SEL", false, true, false);
		}
		else
		{//Correo-electrónico
			asignaTipoCampo("CAM_OFE_COR_ELE_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_FAX_SEL", false, true, false);
		}
	} // condForEnvPreCanCam

	/**
	 * Método que condiciona Ámbito y Ubicación
	 *
	 * @param campo Ámbito o Ubicación
	 * @param comparar indica si se comparan el valor con el anterior o no
	 */
	protected void condAmbUbiCam(String campo, boolean comparar)
	{
		// acti is the third flag for country and NUT fields in the foreign branch below; it turns
		// false only in situation "03".
		boolean acti = true;
		String valor;
		String situacionOferta = (String)sithinlet.recupera("CAM_OFE_COD_SIT_OFE");

		// In situation "03", a null value returns at once and "1" or "4" return after locking the
		// geography fields. Any other value falls through with acti false. For example, "3"
		// reaches the foreign branch with non-editable country fields.
		if("03".equals(situacionOferta))
		{
			valor = (String)sithinlet.recupera(campo);
			acti = false;

			if(valor == null)
				return;
			else if(valor.equals("1") || valor.equals("4"))
			{
				asignaTipoCampo("CAM_OFE_AMB_UBI", false, false, false);
				asignaTipoCampo("CAM_OFE_PAI", false, false, false);

				sithinlet.activar("lbl0_CAM_OFE_AMB_UBI");
				sithinlet.activar("lbl0_CAM_OFE_PAI");

				sithinlet.activar("lbl0_CAM_OFE_COM_AUT");
				sithinlet.activar("lbl0_CAM_OFE_SPR");
				sithinlet.activar("lbl0_CAM_OFE_ISL");
				sithinlet.activar("lbl0_CAM_OFE_COM_AUT_NUT");

				if(valor.equals("4"))//Itinerante
					sithinlet.activar("AGR_OFE_DAT_UBI_ITI");
				else
				{
					sithinlet.limpiar("pnl0_AGR_OFE_DAT_UBI_ITI");
					sithinlet.desactivar("AGR_OFE_DAT_UBI_ITI");
				}

				return;
			}
		}

		String tipoOferta = (String)sithinlet.recupera("CAM_OFE_TIP_OFE");

		// An empty field defaults to "1" unless the offer type is "V", which leaves it null. For
		// example, type "P" with no ambit chosen follows the national path and the country is set
		// to 724.
		if(sithinlet.estaInformado(campo))
			valor = (String)sithinlet.recupera(campo);
		else
		{
			if(!UtilesInfo.areStringEquals(tipoOferta, "V"))
				valor = "1";
			else
				valor = null;
		}

		// With no ambit, province, postcode and municipality get false,true,false and the
		// itinerant block is disabled. The country is left as it is.
		if(valor == null)
		{
			asignaTipoCampo("CAM_OFE_PRO", false, true, false);
			asignaTipoCampo("CAM_OFE_COD_POS_UBI", false, true, false);
			asignaTipoCampo("CAM_OFE_MUN_UBI", false, true, false);
			sithinlet.desactivar("AGR_OFE_DAT_UBI_ITI");
		}
		else if(valor.equals("1") || valor.equals("4"))
		//Nacional -> (1) en otro caso se considerará itinerante (4)
		{
			// National ("1") and itinerant ("4") both pin the country to 724 from the TBXCPAIS
			// source and open region, province and address fields. They differ only in the
			// itinerant block.
			sithinlet.cambiarOrigenDato("CAM_OFE_PAI", "TBXCPAIS");
			sithinlet.rellenaInput("CAM_OFE_PAI", "724");//España

			asignaTipoCampo("CAM_OFE_PAI", false, false, false);
			sithinlet.activar("lbl0_CAM_OFE_PAI");
			asignaTipoCampo("CAM_OFE_COM_AUT", false, false, false);
			asignaTipoCampo("CAM_OFE_COM_AUT_NUT", true, false, false);
			asignaTipoCampo("CAM_OFE_PRO", false, true, false);
			asignaTipoCampo("CAM_OFE_ISL", false, false, false);
			asignaTipoCampo("CAM_OFE_SPR", false, false, false);
			asignaTipoCampo("CAM_OFE_MUN_UBI", false, true, false);
			asignaTipoCampo("CAM_OFE_LOC_UBI", false, true, false);
			asignaTipoCampo("CAM_OFE_COD_POS_UBI", false, true, false);

			sithinlet.activar("lbl0_CAM_OFE_COM_AUT");
			sithinlet.activar("lbl0_CAM_OFE_SPR");
			sithinlet.activar("lbl0_CAM_OFE_ISL");

			if(valor.equals("4"))//Itinerante
				sithinlet.activar("AGR_OFE_DAT_UBI_ITI");
			else
			{
				sithinlet.limpiar("AGR_OFE_DAT_UBI_ITI");
				sithinlet.desactivar("AGR_OFE_DAT_UBI_ITI");
			}
		}
		else // Extranjero (3) - Carga bolsa (2)
		{
			// The country keeps a first flag of true only while it already holds 724; a foreign
			// code or an empty field gets false.
			if(sithinlet.estaInformado("CAM_OFE_PAI"))
			{
				if(((String)sithinlet.recupera("CAM_OFE_PAI")).equals("724"))
					asignaTipoCampo("CAM_OFE_PAI", true, acti, false);
				else
					asignaTipoCampo("CAM_OFE_PAI", false, acti, false);
			}
			else
				asignaTipoCampo("CAM_OFE_PAI", false, acti, false);

			// ambitoAnt is compared with the new value below. When comparar is false, the
			// change-driven flags are never applied.
			Object ambitoAnt = sithinlet.valorAnterior();

			/* se cambia el origen del dato/códido/itemID del país para que solo se despliegan los países de carga bolsa */
			if(valor.equals("2"))
			{
				// "2" restricts the country list to the TBXCPAIS-CEENOESP source. When the value
				// differs from ambitoAnt and comparar is set, country and NUT both get a first
				// flag of true.
				sithinlet.cambiarOrigenDato("CAM_OFE_PAI", "TBXCPAIS-CEENOESP");
				asignaTipoCampo("CAM_OFE_COM_AUT_NUT", false, acti, false);

				if(!valor.equals(ambitoAnt) && comparar)
				{
					asignaTipoCampo("CAM_OFE_PAI", true, acti, false);
					asignaTipoCampo("CAM_OFE_COM_AUT_NUT", true, acti, false);
				}
			}
			else
			{
				if(Debug.isMensajeEnabled())
					Debug.mensaje(this, "Cambiamos origendato a TBXCPAIS-NOCEEPAI");
				// "3", and any other value that is not null, "1", "2" or "4", uses
				// TBXCPAIS-NOCEEPAI. On a change, the country gets a fourth flag of true.
				sithinlet.cambiarOrigenDato("CAM_OFE_PAI", "TBXCPAIS-NOCEEPAI");
				asignaTipoCampo("CAM_OFE_COM_AUT_NUT", true, false, false);

				if(!valor.equals(ambitoAnt) && comparar)
					asignaTipoCampo("CAM_OFE_PAI", true, acti, true);

				sithinlet.activar("lbl0_CAM_OFE_PAI");
			}

			// In both foreign cases the Spanish geography fields get true,false,false before
			// condMunUbiCam runs with the municipality's current value.
			asignaTipoCampo("CAM_OFE_COM_AUT", true, false, false);
			asignaTipoCampo("CAM_OFE_PRO", true, false, false);
			asignaTipoCampo("CAM_OFE_ISL", true, false, false);
			asignaTipoCampo("CAM_OFE_SPR", true, false, false);
			asignaTipoCampo("CAM_OFE_MUN_UBI", true, false, false);
			asignaTipoCampo("CAM_OFE_LOC_UBI", true, false, false);
			asignaTipoCampo("CAM_OFE_COD_POS_UBI", true, false, false);

			condMunUbiCam("CAM_OFE_MUN_UBI");

			sithinlet.desactivar("AGR_OFE_DAT_UBI_ITI");
			sithinlet.limpiar("AGR_OFE_DAT_UBI_ITI");
		}
	} // condAmbUbiCam

	/**
	 * Metodo que condiciona Municipio de ubicacion
	 *
	 * @param campo Municipio de ubicacion
	 */
	protected void condMunUbiCam(String campo)
	{
		String situacionOferta = (String)sithinlet.recupera("CAM_OFE_COD_SIT_OFE");

		// Outside situation "03", a filled municipality opens the workplace address panel and
		// fills the region fields from the lookup table.
		if(!"03".equals(situacionOferta))
		{
			if(sithinlet.estaInformado(campo))
			{
				sithinlet.activar("pnl0_AGR_OFE_DAT_DIR_PUE_TRA");

				// Both locals are constants, so all seven address fields get false,true,false.
				// obli only reaches the first three.
				boolean obli = false;
				boolean edit = true;

				asignaTipoCampo("CAM_OFE_TIP_VIA_PUB_DPT", false, edit, obli);
				asignaTipoCampo("CAM_OFE_NOM_VIA_PUB_DPT", false, edit, obli);
				asignaTipoCampo("CAM_OFE_NUM_VIA_PUB_DPT", false, edit, obli);
				asignaTipoCampo("CAM_OFE_BIS_DUP_DPT", false, edit, false);
				asignaTipoCampo("CAM_OFE_ESC_DPT", false, edit, false);
				asignaTipoCampo("CAM_OFE_PIS_DPT", false, edit, false);
				asignaTipoCampo("CAM_OFE_LNP_DPT", false, edit, false);

				InterfaceTV oTV = sithinlet.getTablasValores();
				// Looks the municipality code up with level 3, while condProUbiCam uses 1. Island,
				// SPR and region are always overwritten. The province is filled only when empty,
				// so a chosen province is kept.
				InterfaceAmbitoGeografico aux = oTV.getInfoAmbito((String)sithinlet
						.recupera(campo),
								  3);
				sithinlet.rellena("CAM_OFE_ISL", aux.getCodIsla());
				sithinlet.rellena("txf0_CAM_OFE_ISL", aux.getIsla());
				sithinlet.rellena("CAM_OFE_SPR", aux.getCodESPMunicipal());
				sithinlet.rellena("txf0_CAM_OFE_SPR", aux.getESPMunicipal());

				if(! sithinlet.estaInformado("CAM_OFE_PRO"))
				{
					sithinlet.rellena("CAM_OFE_PRO", aux.getCodProvincia());
					sithinlet.rellena("txf0_CAM_OFE_PRO", aux.getProvincia());
				}


				sithinlet.rellena("CAM_OFE_COM_AUT", aux.getCodCCAA());
				sithinlet.rellena("txf0_CAM_OFE_COM_AUT", aux.getCCAA());
			}
			else
			{
				// With no municipality, offers not of type "V" close the address panel. Locality
				// and postcode get true,true,false only for ambit "1" or "4".
				String tipoOferta = (String)sithinlet.recupera("CAM_OFE_TIP_OFE");

				if(! UtilesInfo.areStringEquals(tipoOferta, "V"))
				{
					sithinlet.desactivar("pnl0_AGR_OFE_DAT_DIR_PUE_TRA");
					asignaTipoCampo("CAM_OFE_TIP_VIA_PUB_DPT", true, false, false);
					asignaTipoCampo("CAM_OFE_NOM_VIA_PUB_DPT", true, false, false);
					asignaTipoCampo("CAM_OFE_NUM_VIA_PUB_DPT", true, false, false);
				}

				// Checking for null first keeps the equals calls from running on a null ambit.
				if((sithinlet.recupera("CAM_OFE_AMB_UBI") != null) &&
					   (sithinlet.recupera("CAM_OFE_AMB_UBI").equals("1") ||
						sithinlet.recupera("CAM_OFE_AMB_UBI").equals("4")))
				{
					asignaTipoCampo("CAM_OFE_LOC_UBI", true, true, false);
					asignaTipoCampo("CAM_OFE_COD_POS_UBI", true, true, false);
				}
			}
		}
		else
		{
			// In situation "03", locality and postcode get a first flag of false for ambit "1" or
			// "4", and the itinerant block is always disabled.
			if((sithinlet.recupera("CAM_OFE_AMB_UBI") != null) &&
				   (sithinlet.recupera("CAM_OFE_AMB_UBI").equals("1") ||
					sithinlet.recupera("CAM_OFE_AMB_UBI").equals("4")))
			{
				asignaTipoCampo("CAM_OFE_LOC_UBI", false, true, false);
				asignaTipoCampo("CAM_OFE_COD_POS_UBI", false, true, false);
			}

			sithinlet.desactivar("AGR_OFE_DAT_UBI_ITI");
		}
	} // condMunUbiCam

	/**
	 * Metodo que condiciona Provincia de ubicacion.
	 *
	 * @param campo Provincia de ubicacion
	 */
	protected void condProUbiCam(String campo)
	{
		// An empty province resets region, island, SPR, locality, postcode and municipality.
		if(!sithinlet.estaInformado(campo))
		{
			asignaTipoCampo("CAM_OFE_COM_AUT", true, false, false);
			asignaTipoCampo("CAM_OFE_ISL", true, false, false);
			asignaTipoCampo("CAM_OFE_SPR", true, false, false);
			asignaTipoCampo("CAM_OFE_LOC_UBI", true, true, false);
			asignaTipoCampo("CAM_OFE_COD_POS_UBI", true, true, false);
			asignaTipoCampo("CAM_OFE_MUN_UBI", true, true, false);
		}
		else
		{
			InterfaceTV oTV = sithinlet.getTablasValores();
			// Level 1 lookup of the province code; only the region code and text are taken from
			// it.
			InterfaceAmbitoGeografico aux = oTV.getInfoAmbito((String)sithinlet.recupera(campo),
								  1);

			sithinlet.rellena("CAM_OFE_COM_AUT", aux.getCodCCAA());
			sithinlet.rellena("txf0_CAM_OFE_COM_AUT", aux.getCCAA());

			// Island, locality and postcode are reset only when haCambiado reports a change, so
			// re-running with the same province keeps them.
			if(haCambiado(campo))
			{
				asignaTipoCampo("CAM_OFE_ISL", true, false, false);
				asignaTipoCampo("CAM_OFE_LOC_UBI", true, true, false);
				asignaTipoCampo("CAM_OFE_COD_POS_UBI", true, true, false);
			}
		}
	} // condProUbiCam

	/**
	 * Metodo que condiciona Tipo de relacion
	 *
	 * @param campo Tipo de relacion
	 */
	protected void condTipRelCam(String campo)
	{
		// "1" gives the contract duration true,false,false; any other value, including empty,
		// gives false,true,false.
		if(compruebaValor(campo, "1"))
			asignaTipoCampo("CAM_OFE_DUR_CON", true, false, false);
		else
			asignaTipoCampo("CAM_OFE_DUR_CON", false, true, false);
	} // condTipRelCam

	/**
	 * Metodo que condiciona Tipo de jornada de trabajo
	 *
	 * @param campo Tipo de jornada de trabajo
	 */
	protected void condJorTraCam(String campo)
	{
		// "2", "3", "4" and any unmatched or empty value all give period and hours
		// false,true,false. Only "1" gives true,false,false.
		if(compruebaValor(campo, "2") || compruebaValor(campo, "3") || compruebaValor(campo, "4"))
		{
			asignaTipoCampo("CAM_OFE_PER", false, true, false);
			asignaTipoCampo("CAM_OFE_NUM_HOR", false, true, false);
		}
		else if(compruebaValor(campo, "1"))
		{
			asignaTipoCampo("CAM_OFE_PER", true, false, false);
			asignaTipoCampo("CAM_OFE_NUM_HOR", true, false, false);
		}
		else
		{
			asignaTipoCampo("CAM_OFE_PER", false, true, false);
			asignaTipoCampo("CAM_OFE_NUM_HOR", false, true, false);
		}
	} // condJorTraCam

	/**
	 * Método que condiciona los campos en funcion de la seleccion del radio permitir
	 *
	 * @param campo Elegir direcciones de la empresa
	 */
	protected void condDireccionSeleccion(String campo)
	{
		// If any of the eleven address fields holds a value, controlaMunicipioProvincia runs
		// first. The flags that follow are identical in both branches, so that call is the only
		// difference, and CAM_OFE_LOC gets no flags.
		if(sithinlet.estaInformado("CAM_OFE_TIP_VIA_PUB") ||
			   sithinlet.estaInformado("CAM_OFE_NOM_VIA_PUB") ||
			   sithinlet.estaInformado("CAM_OFE_NUM_VIA_PUB") ||
			   sithinlet.estaInformado("CAM_OFE_BIS_DUP") ||
			   sithinlet.estaInformado("CAM_OFE_ESC_SEL") ||
			   sithinlet.estaInformado("CAM_OFE_PIS_SEL") ||
			   sithinlet.estaInformado("CAM_OFE_LNP") ||
			   sithinlet.estaInformado("CAM_OFE_PRO_SEL") ||
			   sithinlet.estaInformado("CAM_OFE_MUN") ||
			   sithinlet.estaInformado("CAM_OFE_COD_POS") ||
			   sithinlet.estaInformado("CAM_OFE_LOC"))
		{
			controlaMunicipioProvincia("CAM_OFE_MUN", "CAM_OFE_PRO_SEL");
			asignaTipoCampo("CAM_OFE_TIP_VIA_PUB", false, true, false);
			asignaTipoCampo("CAM_OFE_NOM_VIA_PUB", false, true, false);
			asignaTipoCampo("CAM_OFE_NUM_VIA_PUB", false, true, false);
			asignaTipoCampo("CAM_OFE_PRO_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_MUN", false, true, false);
			asignaTipoCampo("CAM_OFE_COD_POS", false, true, false);
		}
		else
		{
			asignaTipoCampo("CAM_OFE_TIP_VIA_PUB", false, true, false);
			asignaTipoCampo("CAM_OFE_NOM_VIA_PUB", false, true, false);
			asignaTipoCampo("CAM_OFE_NUM_VIA_PUB", false, true, false);
			asignaTipoCampo("CAM_OFE_PRO_SEL", false, true, false);
			asignaTipoCampo("CAM_OFE_MUN", false, true, false);
			asignaTipoCampo("CAM_OFE_COD_POS", false, true, false);
		}
	} // condDireccionSeleccion

	/**
	 * Metodo que condiciona el emparejamiento Ocupacion/ Titulacion
	 *
	 */
	protected void condEmparejamiento()
	{
		if(Debug.isMensajeEnabled())
			Debug.mensaje(this, ">>>>> CONDICIONA EMPAREJAMIENTO OCUPACION / TITULACION");
		String valor = (String)sithinlet.recupera("CAM_OFE_EMP_OCU_TIT");

		// "T" hides the occupation panel and re-conditions the all/some regulated training field.
		// "O" hides the qualification panel. Any other value, or null, hides neither.
		if("T".equals(valor))
		{
			sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_OCU_PRI_CCP");
			condTodosAlgunosEmpaT("CAM_OFE_TOD_ALG_FOR_REG");
		}
		else if("O".equals(valor))
			sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_TIT_CCP");
		
	} // condEmparejamiento
	
	
    /**
     * Condiciona el convenio de la relacion demanda/convenio segun el tipo de oferta;
     * para otros tipos de oferta se oculta la pestaña.
     */
    private void condRelacionDemandaConveni() {
        String tipRelDemConv = (String) sithinlet.recupera("CAM_SOL_TIP_REL");

        // The null check comes first so the equals calls cannot fail. Only offer types "P", "F"
        // and "A" show the agreement fields.
        if (((String) sithinlet.recupera("CAM_OFE_TIP_OFE") != null)
                && ((((String) sithinlet.recupera("CAM_OFE_TIP_OFE")).equals("P"))
                || (((String) sithinlet.recupera("CAM_OFE_TIP_OFE")).equals("F"))
                || (((String) sithinlet.recupera("CAM_OFE_TIP_OFE")).equals("A")))) {

            // Any relation type other than "1", including null, disables and clears both the
            // agreement code and its text. "1" activates only the code field.
            if (!"1".equals(tipRelDemConv)) {
                sithinlet.desactivarLimpiar("CAM_SOL_CNV");
                sithinlet.desactivarLimpiar("txf0_CAM_SOL_CNV");
            } else {
                sithinlet.activar("CAM_SOL_CNV");
            }
        } else {
            // Any other offer type, or none, hides the relation/agreement tab entirely.
            sithinlet.ocultarComp("tab_RDC");
        }

    } // condRelacionDemandaConveni
}
