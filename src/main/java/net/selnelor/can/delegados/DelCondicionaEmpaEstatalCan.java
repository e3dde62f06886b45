package net.selnelor.can.delegados;

import java.util.HashMap;
import java.util.List;

import net.selnelor.can.ClHistSondEstaAbieCan;
import net.selnelor.can.ClSondeoEstatalAbiertoCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceAmbitoGeografico;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;

/** esta clase se encarga de condicionar en campos y tablas ubicados en la
 * fotografia, en el caso de las ofertas de empleo estatal y autonómica
 */
public class DelCondicionaEmpaEstatalCan
        extends DelCondicionaSondeoOfertaCan implements
        InterfaceAcciones, InterfaceSoli {

    /** crea una instancia de {@code DelCondicionaEmpaEstatalCan} para
     * trabajar sobre un interfaz de usuario {@code SiThinlet}
     * @param st el interfaz de usuario
     */
    public DelCondicionaEmpaEstatalCan(SiThinlet st) {
        super(st);
    }

    /** metodo donde se implementa en código java operaciones q se realizan
     * cuando alguno de los campos correspondientes a la fotografia
     * de autopresentacion cambia
     * @param campo el identificador del campo
     */
    @Override
    public void condicionaCamposSonde(String campo) {


        try {
            // A failed evaluation is only logged; the rules below still run with the field's
            // current value.
            sithinlet.evaluarSalidaComponente(campo);
        } catch (Exception ex) {
            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "No se puede evaluar ", campo);
            }
        }
        // This check runs on the full name before the prefix is cut, so only the txf0 field itself
        // is reset to null when it is empty.
        if (campo.startsWith("txf0") && !sithinlet.estaInformado(campo)) {
            sithinlet.rellenaInput(campo, null);
        }
        try {
            // Keeps only the part from "CAM_" on, so "txf0_CAM_SOL_PRV_COD" is dispatched as
            // "CAM_SOL_PRV_COD" and a description field triggers the same rules as its code field.
            // A name without "CAM_" makes indexOf return -1, substring throws, and campo keeps its
            // full name, which then matches no branch below.
            campo = campo.substring(campo.indexOf("CAM_"));
        } catch (StringIndexOutOfBoundsException ex) {
            if (net.util.Debug.isMensajeEnabled()) {
                net.util.Debug.mensaje(DelCondicionaEmpaEstatalCan.class.getName()
                        + "| " + ex.getMessage());
            }
        }
        // Names are matched exactly after the prefix is cut. Fields not listed get only the
        // evaluation and the txf0 reset above. The three formation fields below share
        // condNumeroSec, which takes no field.
        if (campo.equals("CAM_SOL_AMBI_COD")) {
            condAmbUbiCam(campo);
        } else if (campo.equals("CAM_SOL_PRV_COD")) {
            condProUbiCam(campo);
        } else if (campo.equals("CAM_SOL_MUN_COD")) {
            condMunUbiCam(campo);
        } else if (campo.equals("CAM_SOL_REL_COD")) {
            condTipRelCam(campo);
        } else if (campo.equals("CAM_SOL_SOL_IND_PRE_DIS")) {
            condDiscapacidad(campo);
        } else if (campo.equals("CAM_SFOQ_TIP_FOR_COD")) {
            condTipoFormacion(campo);
        } else if (campo.equals("CAM_SFOQ_NIV_ACA_COD")) {
            condNumeroSec();
        } else if (campo.equals("CAM_SFOQ_ARE_CON_COD")) {
            condNumeroSec();
        } else if (campo.equals("CAM_SFOQ_FAM_PRO_COD")) {
            condNumeroSec();
        } else if (campo.equals("CAM_SOL_PRE_COD")) {
            condTipPreCam(campo);
        } else if (campo.equals("CAM_SOL_OCU_COD")) {
            condOcupacion(campo);
        } else if (campo.equals("CAM_SOL_JOR_COD")) {
            condJorTraCam(campo);
        } else if (campo.equals("CAM_SABD_AMBI_BUS_COD")) {
            condAmbBusDem(campo);
        } else if (campo.equals("CAM_SOL_SOL_PERCEP")) {
            condPerceptor(campo);
        } else if (campo.equals("CAM_SOL_SOL_CRI_ORD_BUS_EST")) {
            condOrdEstatal(campo);
        } else if (campo.equals("CAM_SOL_CCAA_OFE_GRA_EMP")) {
            condGradoEmpa(campo);
        } else if (campo.equals("CAM_NUM_MAX_CAN_SON_INF")) {
            condNumMaxSol(campo);
        } else if (campo.equals("CAM_SOL_PRE_DES_NUM_DIA_MIN")) {
            condNumMinPerDesDia(campo);
        } else if (campo.equals("CAM_SOL_SOL_DIA_CON")) {
            condDiasContrato(campo);
        } else if ("CAM_SOL_TIP_REL".equals(campo)
                || "txf0_CAM_SOL_TIP_REL".equals(campo)) {
            condRelacionDemandaConveni();
        }
    }

    /** Si el municipio de la oferta está informado, se obtienen los datos
     * geográficos relacionados con él (isla, comarca, provincia y
     * comunidad autónoma) y se rellenan en la fotografía.
     * @param campo municipio de la oferta
     */
    @Override
    protected void condMunUbiCam(String campo) {
        // An empty municipality changes nothing, and previously filled geographic fields remain.
        if (sithinlet.estaInformado(campo)) {
            InterfaceTV oTV = sithinlet.getTablasValores();
            InterfaceAmbitoGeografico aux =
                    oTV.getInfoAmbito((String) sithinlet.recupera(campo),
                    3);
            sithinlet.rellena("CAM_SOL_ISL_COD",
                    aux.getCodIsla());
            sithinlet.rellena("txf0_CAM_SOL_ISL_COD",
                    aux.getIsla());
            sithinlet.rellena("CAM_SOL_SPR_COD",
                    aux.getCodESPMunicipal());
            sithinlet.rellena("txf0_CAM_SOL_SPR_COD",
                    aux.getESPMunicipal());

            // The province is filled from the municipality only when it is empty, so a province
            // already chosen is kept. Isla, CAM_SOL_SPR_COD and comunidad are always overwritten.
            if (!sithinlet.estaInformado("CAM_SOL_PRV_COD")) {
                sithinlet.rellena("CAM_SOL_PRV_COD",
                        aux.getCodProvincia());
                sithinlet.rellena("txf0_CAM_SOL_PRV_COD",
                        aux.getProvincia());
            }
            sithinlet.rellena("CAM_SOL_AUT_COD",
                    aux.getCodCCAA());
            sithinlet.rellena("txf0_CAM_SOL_AUT_COD",
                    aux.getCCAA());
        }
    }

    /** condiciones para el campo horario de la oferta
     * @param campo jornada de la oferta
     */
    protected void condJorTraCam(String campo) {
        //Desactivamos el otro campo de "JOR_PER_COD" parcial/completo.
        asignaTipoCampo(
                "CAM_SOL_JOR_PER_COD", true, false, false);

        //Desactivamos el campo de CAM_OFE_NUM_HOR
        asignaTipoCampo(
                "CAM_OFE_NUM_HOR", true, false, false);
    }

    /** condiciones para el campo de la FOTO que contiene los datos del
     * ámbito de búsqueda del demandante.
     * @param campo ambito busqueda del demandante
     */
    protected void condAmbBusDem(String campo) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "<<<<<<condAmbBusDem >>>>>>>>>>", campo);
        }
        List ambBus =
                sithinlet.recuperaTabla("AGR_SOLI_AMB_BUS_DEM");

        // Only the first row's code is compared with the new value; if they differ, the whole
        // table is cleared. An empty table skips the check.
        if (ambBus.size() > 0) {
            if (!((HashMap) ambBus.get(0)).get(
                    "CAM_SABD_AMBI_BUS_COD").equals(
                    sithinlet.recupera(campo))) {
                if (Debug.isMensajeEnabled()) {
                    Debug.mensaje(this, "<<<<<<Borro la tabla >>>>>>>>>>",
                            ((HashMap) ambBus.get(0)).get(
                            "CAM_SABD_AMBI_BUS_COD"));
                }
                //El ámbito de búsqueda ha cambiado, así que se borra
                //la tabla del antiguo.
                sithinlet.limpiar("AGR_SOLI_AMB_BUS_DEM");
            }
        }

        // When the field is empty, the table stays as it was left above and both buttons keep
        // their previous state.
        if (sithinlet.estaInformado(campo)) {

            //Si el ámbito de búsqueda es territorio
            //Nacional
            if (sithinlet.recupera(campo).equals("6")) {
                //Borro la tabla para que solo añada una línea.
                sithinlet.limpiar("AGR_SOLI_AMB_BUS_DEM");

                //Añado el territorio
                HashMap hsAdd = new HashMap();
                hsAdd.put("CAM_SABD_AMBI_BUS_COD",
                        sithinlet.recupera(campo));

                //Para completar los campos de la tabla de AMB_BUS_DEM
                //relleno una línea con España
                hsAdd.put("CAM_SABD_PAI_COD",
                        "724");
                sithinlet.addFilaTabla(
                        "AGR_SOLI_AMB_BUS_DEM", hsAdd);

                //Deshabilitamos los botones de añadir y eliminar
                sithinlet.desactivar(
                        "btn0_AGR_AMB_BUS_DEM");
                // With the single national row fixed, add and remove stay off until another scope
                // is chosen.
                sithinlet.desactivar(
                        "btn1_AGR_AMB_BUS_DEM");

            } else {
                //En cualquier otro caso activamos.
                sithinlet.activar(
                        "btn0_AGR_AMB_BUS_DEM");
                sithinlet.activar(
                        "btn1_AGR_AMB_BUS_DEM");
            }

        }
    }

    /** Condiciones del panel de resto de datos de la oferta: nivel
     * profesional, gradoempatia... la ocupación está asociada a todo el panel.
     * @param campo , ocupación ofertada
     */
    @Override
    protected void condOcupacion(String campo) {
        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Entro en condOcupacion");
        }
        // With an occupation, the level and grado fields get their last flag true; without one,
        // false. The two vinculated fields below are set the same way in both cases.
        if (sithinlet.estaInformado(campo)) {
            asignaTipoCampo("CAM_SOL_OCU_COD",
                    false, true, true);
            asignaTipoCampo("CAM_SOL_OCU_COD_DEN_ALT",
                    false, true, false);
            asignaTipoCampo("CAM_SOL_NIV_PRO_COD",
                    false, true, true);
            asignaTipoCampo("CAM_SOL_CCAA_OFE_GRA_EMP",
                    false, true, true);
        } else {
            asignaTipoCampo("CAM_SOL_NIV_PRO_COD",
                    false, true, false);
            asignaTipoCampo("CAM_SOL_CCAA_OFE_GRA_EMP",
                    false, true, false);
        }

        //Para empleo estatal se deberían desactivar aquellos campos cuya
        //obligatoriedad no dependa solamente de si hay ocupación informada
        asignaTipoCampo("CAM_SOL_CCAA_OFE_OCU_VIN",
                false, false, false);
        asignaTipoCampo("CAM_SOL_CCAA_OCU_DEN_ALT",
                false, false, false);
    }

    /** condiciones de la formacion requerida
     * @param campo tipo de formación requerida para el puesto
     */
    @Override
    protected void condTipoFormacion(String campo) {
        // super runs first, so these four fields end with the flags set here, whatever the parent
        // assigned.
        super.condTipoFormacion(campo);
        asignaTipoCampo(
                "CAM_SFOQ_CCAA_OFR_PFC", true, false, false);
        asignaTipoCampo(
                "CAM_SFOQ_CCAA_OFR_UNI_COM", true, false, false);
        asignaTipoCampo(
                "CAM_SFOQ_CCAA_OFR_FOR_REG", true, false, false);
        asignaTipoCampo(
                "CAM_SFOQ_CCAA_OFR_TIP_ACR", true, false, false);
    }

    /** condiciones para el campo de si se requiere o no perceptor de prestación
     * o subsidio por desempleo
     * @param campo perceptor de prestacion o subsidio por desempleo
     */
    protected void condPerceptor(String campo) {
        // When unchecked, only CAM_SOL_PRE_COD changes; CAM_SOL_TIE_RES_PRE keeps whatever flags
        // it already had.
        if (sithinlet.activadoCheck(campo)) {
            asignaTipoCampo("CAM_SOL_PRE_COD",
                    true, false, false);
            asignaTipoCampo("CAM_SOL_TIE_RES_PRE",
                    true, false, false);
        } else {
            asignaTipoCampo("CAM_SOL_PRE_COD",
                    true, true, false);
        }
    }

    /** condiciones para el campo de si la ordenación de candidatos va a
     * ser realizada por el Servicio Empleo
     * @param campo ordenación por el Servicio Empleo
     */
    protected void condOrdEstatal(String campo) {
        // An empty field and any value other than "3" give the same flags.
        if (sithinlet.estaInformado(campo)) {
            if (((String) sithinlet.recupera(campo)).equals("3")) {
                //Servicio empleo
                asignaTipoCampo(
                        "CAM_SOL_SOL_PER_DES_EST",
                        true, true, true);
            } else {
                asignaTipoCampo(
                        "CAM_SOL_SOL_PER_DES_EST",
                        true, false, false);
            }
        } else {
            asignaTipoCampo(
                    "CAM_SOL_SOL_PER_DES_EST",
                    true, false, false);
        }
    }

    /** condiciones para el campo grado de empatía
     * @param campo grado de empatía
     */
    protected void condGradoEmpa(String campo) {

        if (Debug.isMensajeEnabled()) {
            Debug.mensaje(this, "Estamos en condGradoEmp ");
        }
        if (sithinlet.estaInformado(campo)) {

            String gradoEmp = (String) sithinlet.recupera(campo);

            if (Debug.isMensajeEnabled()) {
                Debug.mensaje(this, "gradoEmp   ", gradoEmp);
            }

            // Values other than 3, 4 and 8 reassign the flags of the grado field itself. An empty
            // field changes nothing.
            if (gradoEmp.equals("3") || gradoEmp.equals("4")
                    || gradoEmp.equals("8")) {
                if (gradoEmp.equals("8")) {
                    asignaTipoCampo("CAM_SOL_SOL_SOL_BUS_EST",
                            false, true, true);
                    sithinlet.activar("pnl1_AGR_SOLI_OCUP_ALTE");
                } else {
                    asignaTipoCampo("CAM_SOL_SOL_SOL_BUS_EST",
                            true, false, false);
                    // The table is cleared before its panel is deactivated, so no alternative
                    // occupations remain for grado 3 or 4.
                    sithinlet.limpiar("AGR_SOLI_OCUP_ALTE");
                    sithinlet.desactivar("pnl1_AGR_SOLI_OCUP_ALTE");
                }

            } else {
                asignaTipoCampo("CAM_SOL_CCAA_OFE_GRA_EMP",
                        true, true, true);
            }
        }
    }

    /** condiciones para el campo número máximo de candidatos
     * @param campo número máximo de candidatos
     */
    protected void condNumMaxSol(String campo) {}

    /** condiciones para el campo ámbito de ubicación del trabajador
     * @param campo ámbito ubicación trabajador
     */
    @Override
    protected void condAmbUbiCam(String campo) {
        // Runs after super, so these two CCAA fields always end with all flags false.
        super.condAmbUbiCam(campo);
        asignaTipoCampo(
                "CAM_SOL_CCAA_OFE_CPS_COD", false, false, false);
        asignaTipoCampo(
                "CAM_SOL_CCAA_OFE_LOC", false, false, false);
    }

    /** condiciones para el campo provincia autonómica  de ubicación del
     * trabajador
     * @param campo provincia ubicación trabajador
     */
    @Override
    protected void condProUbiCam(String campo) {
        // Runs after super, so these two CCAA fields always end with all flags false.
        super.condProUbiCam(campo);
        asignaTipoCampo(
                "CAM_SOL_CCAA_OFE_CPS_COD", false, false, false);
        asignaTipoCampo(
                "CAM_SOL_CCAA_OFE_LOC", false, false, false);
    }

    /** Tratos especiales para los panelas de diferentes foticos
     * @param dialogo nombre del diálogo
     * @param panel nombre del panel
     * @param proceso nombre del proceso
     */
    @Override
    public void condicionaDialogosOferta(String dialogo,
            String panel, String proceso) {
        // Stored before the dialog checks, so it is updated even for a dialog that matches no
        // branch. A null dialogo throws NullPointerException at the first equals.
        procesoActual = proceso;
        if (dialogo.equals("dlgcandatidi")) {
            condIndIntIdiCam("CAM_SIDI_CCAA_IDI_INT2_COD");
            condIndTraIdiCam("CAM_SIDI_CCAA_IDI_TRA2_COD");
            asignaTipoCampo(
                    "CAM_SOL_CCAA_OFE_NIV_IDI_CA",
                    false, false, false);
            asignaTipoCampo(
                    "CAM_SIDI_CCAA_IDI_NIV_GLO",
                    false, false, false);
            asignaTipoCampo(
                    "CAM_SIDI_CCAA_IDI_LEN_PRO",
                    false, false, false);
            asignaTipoCampo(
                    "CAM_SIDI_IDI_NIV_LEC",
                    false, true, false);
            asignaTipoCampo(
                    "CAM_SIDI_IDI_NIV_ESC",
                    false, true, false);
            asignaTipoCampo(
                    "CAM_SIDI_IDI_NIV_HAB",
                    false, true, false);

        } else if (dialogo.equals("dlgcandatforreq")) {
            // condTipoFormacion sets FOR_REG, PFC and TIP_ACR to (true, false, false); the calls
            // below overwrite them with all-false flags, so they must stay after it. UNI_COM keeps
            // the flags set there.
            condTipoFormacion("CAM_SFOQ_TIP_FOR_COD");
            asignaTipoCampo(
                    "CAM_SFOQ_CCAA_OFR_FOR_REG",
                    false, false, false);
            asignaTipoCampo(
                    "CAM_SFOQ_CCAA_OFR_PFC",
                    false, false, false);
            asignaTipoCampo(
                    "CAM_SFOQ_CCAA_OFR_TIP_ACR",
                    false, false, false);

        } else if (dialogo.equals("dlgcandatconinf")) {
            asignaTipoCampo(
                    "CAM_SINF_CCAA_OINF_TIP_ACR",
                    false, false, false);
            asignaTipoCampo(
                    "CAM_SINF_CCAA_OINF_NIV",
                    false, false, false);
        } else if (dialogo.equals("dlgcandatocualt")) {
            asignaTipoCampo(
                    "CAM_SOCA_CCAA_OOA_NIV_PRI",
                    false, false, false);
            asignaTipoCampo(
                    "CAM_SOCA_CCAA_OOA_GRA_EMP",
                    false, false, false);
        }
    }

    /** condiciones para el campo tipo de relación laboral
     * @param campo tipo de relación laboral
     */
    @Override
    protected void condTipRelCam(String campo) {
        // Only value "1" touches CAM_SOL_SOL_FEC_PRE_INC here. condDiasContrato also sets it, so
        // whichever of the two runs last decides its flags.
        if (!sithinlet.estaInformado(campo)) {
            asignaTipoCampo(
                    "CAM_SOL_SOL_DIA_CON",
                    false, true, false);
        } else if (compruebaValor(campo, "1")) {
            asignaTipoCampo(
                    "CAM_SOL_SOL_DIA_CON", true, false,
                    false);
            asignaTipoCampo(
                    "CAM_SOL_SOL_FEC_PRE_INC", false,
                    true, false);
        } else {
            asignaTipoCampo(
                    "CAM_SOL_SOL_DIA_CON", false, true,
                    false);
        }
    }

    /** condiciones para el campo número mínimo de días
     * @param campo número mínimo de días
     */
    protected void condNumMinPerDesDia(String campo) {
        // Empty gives (true, false, false); informed sets all three flags true.
        if (!sithinlet.estaInformado(campo)) {
            asignaTipoCampo("CAM_SOL_CCAA_PER_PER_DES",
                    true, false, false);
        } else {
            asignaTipoCampo("CAM_SOL_CCAA_PER_PER_DES",
                    true, true, true);
        }
    }

    /** condiciones para el campo días de contrato: si está informado, la
     * fecha prevista de incorporación pasa a ser obligatoria
     * @param campo días de contrato
     */
    protected void condDiasContrato(String campo) {

        // The fecha prevista differs only in the last flag: true when días de contrato is
        // informed, false otherwise.
        if (sithinlet.estaInformado(campo)) {
            asignaTipoCampo("CAM_SOL_SOL_FEC_PRE_INC", false, true, true);
        } else {
            asignaTipoCampo("CAM_SOL_SOL_FEC_PRE_INC", false, true, false);
        }
    }

    /** Desactiva campos que no procede se tengan en cuenta en las ofertas
     * y sondeos de empleo estatal
     * @param Accion acción a realiza
     */
    public void camposEmpaEstatal(String Accion) {

        asignaTipoCampo("CAM_OFE_EMP_OCU_TIT", false, false, false);
        sithinlet.desactivar("pnl0_CAM_SOL_CCAA_OFE_TIP_PLA");
        // Unlike the fields around it, the ámbito field gets its last flag set to true.
        asignaTipoCampo("CAM_SOL_AMBI_COD", false, false, true);
        sithinlet.desactivar("pnl0_AGR_SOLI_ITIN");
        asignaTipoCampo("CAM_SOL_CCAA_OFE_OCU_VIN", false, false, false);
        sithinlet.desactivar("CAM_SOL_JOR_PER_COD");
        sithinlet.desactivar("CAM_OFE_NUM_HOR");
        sithinlet.desactivar("pnl0_AGR_SOLI_TIP_CER_EMI");
        asignaTipoCampo("CAM_OFE_NUM_PUE_OFE", false, false, false);
        sithinlet.desactivar("pnl0_AGR_SOLI_DAT_PUE_OFE");
        sithinlet.desactivar("pnl0_AGR_SOLI_FORM_REGL");

        sithinlet.desactivar("pnl0_AGR_SOLI_DAT_EXP_OCU");
        sithinlet.desactivar("pnl0_AGR_SOLI_DAT_EXP_CAR_PUB");
        sithinlet.desactivar("pnl0_AGR_SOLI_DAT_EEF");

        sithinlet.desactivar("pnl0_AGR_SOLI_DAT_EXP_OCU");
        sithinlet.desactivar("pnl0_AGR_SOLI_DAT_EXP_CAR_PUB");
        sithinlet.desactivar("pnl0_AGR_SOLI_DAT_EEF");
        sithinlet.desactivar("pnl0_AGR_SOLI_SERV_REQU");
        sithinlet.desactivar("pnl0_AGR_SOLI_SERV_OFRE");
        sithinlet.desactivar("pnl1_AGR_SOLI_DAT_PRI_EMP");
        sithinlet.desactivar("pnl0_DAT_GES_PAR_BUS_CAN");
        sithinlet.desactivar("CAM_SOL_CCAA_OFE_NUM_DPD_MAX");
        sithinlet.desactivar("CAM_SOL_PRE_DES_DSD_FEC");
        asignaTipoCampo("CAM_SOL_NUM_MAX_DIA",
                false, false, false);
        sithinlet.mostrarComp("tab_SUB_DAT_PAR_EMP_EST");
        asignaTipoCampo("CAM_SOL_SOL_CRI_ORD_BUS_EST",
                false, true, false);
        asignaTipoCampo("CAM_SOL_NIV_ACA_ALT_COD",
                false, false, false);

        sithinlet.desactivar("CAM_SOL_CCAA_OFE_CAR_IND");
        sithinlet.desactivar("CAM_SOL_CCAA_OFE_COE_IND");
        sithinlet.desactivar("CAM_SOL_CCAA_OFE_DIS_IND");
        sithinlet.desactivar("CAM_SOL_CCAA_OFE_INF_IND");
        sithinlet.desactivar("CAM_SOL_CCAA_OFE_OEF_IND");
        sithinlet.desactivar("CAM_SOL_CCAA_OFE_OFR_IND");
        sithinlet.desactivar("CAM_SOL_CCAA_OFE_PRM_IND");
        sithinlet.desactivar("CAM_SOL_CCAA_OFE_VEH_IND");

        asignaTipoCampo("CAM_NUM_MAX_CAN_SON_INF",
                false, true, false);

        sithinlet.desactivar("pnl1_AGR_SOLI_CALI_FORM");
        asignaTipoCampo("CAM_SOL_CCAA_OFE_CPS_COD", false, false, false);
        asignaTipoCampo("CAM_SOL_CCAA_OFE_LOC", false, false, false);
        asignaTipoCampo("CAM_SOL_CCAA_OFE_NIV_IDI_CA", false, false, false);

        // Only the open state sondeo screens hide these components; on other screens they keep the
        // state set above.
        if ((sithinlet instanceof ClSondeoEstatalAbiertoCan)
                || (sithinlet instanceof ClHistSondEstaAbieCan)) {

            sithinlet.ocultarComp("pnl0_AGR_SOLI_ITIN");
            sithinlet.ocultarComp("pnl0_AGR_SOLI_FORM_REGL");
            sithinlet.ocultarComp("pnl1_AGR_SOLI_DAT_PRI_EMP");
            sithinlet.ocultarComp("CAM_SOL_SOL_CRI_ORD_BUS_EST");
            sithinlet.ocultarComp("CAM_SOL_SOL_SOL_BUS_EST");
            sithinlet.ocultarComp("CAM_SOL_SOL_PER_DES_EST");
            sithinlet.ocultarComp("CAM_NUM_MAX_CAN_SON_INF");
        }
        sithinlet.ocultarComp("pnl0_CAM_OFE_Q_OCU_OBJ");
        // A width of 0 keeps the column out of sight. The same pattern repeats for each table
        // below, together with hiding the matching group field and its label, and for some tables
        // the btn1 button.
        sithinlet.cambiarAnchoColum("AGR_SOLI_PERM_COND", "CAM_SPER_PRM_AUS", 0);
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_PRM_AUS_GRU");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_PRM_AUS_GRU");
        sithinlet.ocultarComp("btn1_AGR_SOLI_PERM_COND");
        sithinlet.cambiarAnchoColum("AGR_SOLI_DISC", "CAM_SDIS_DIS_AUS", 0);
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_DIS_AUS_GRU");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_DIS_AUS_GRU");
        sithinlet.ocultarComp("btn1_AGR_SOLI_DISC");
        sithinlet.cambiarAnchoColum("AGR_SOLI_ESPE_FORM", "CAM_SESF_ESP_FOR_FO_AUS", 0);
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_OEF_AUS_GRU");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_OEF_AUS_GRU");
        sithinlet.ocultarComp("btn1_AGR_SOLI_ESPE_FORM");
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_OEF_ET_AUS");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_OEF_ET_AUS");
        sithinlet.cambiarAnchoColum("AGR_SOLI_IDIO", "CAM_SIDI_IDI_AUS", 0);
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_IDI_AUS_GRU");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_IDI_AUS_GRU");
        sithinlet.cambiarAnchoColum("AGR_SOLI_CARN", "CAM_SCAR_CAR_AUS", 0);
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_CAR_AUS_GRU");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_CAR_AUS_GRU");
        sithinlet.ocultarComp("btn1_AGR_SOLI_CARN");

        sithinlet.cambiarAnchoColum("AGR_SOLI_CONO_ESPE", "CAM_SCOE_COE_AUS", 0);
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_COE_AUS_GRU");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_COE_AUS_GRU");
        sithinlet.ocultarComp("btn1_AGR_SOLI_CONO_ESPE");

        sithinlet.cambiarAnchoColum("AGR_SOLI_INFO", "CAM_SINF_INF_CON_AUS", 0);
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_INF_AUS_GRU");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_INF_AUS_GRU");

        sithinlet.ocultarComp("CAM_SOL_PRE_AUS");
        sithinlet.ocultarComp("lbl0_CAM_SOL_PRE_AUS");
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_BEM_AUS");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_BEM_AUS");
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_DIS_ESP_AUS");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_DIS_ESP_AUS");
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_BCE_AUS");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_BCE_AUS");
        // The AUS columns and group fields of the service tables stay visible only in the
        // "SONDEOABIERTO_ESTATAL" process. A null process here throws NullPointerException.
        if (!sithinlet.procesoActual.equals("SONDEOABIERTO_ESTATAL")) {
            sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_REQU", "CAM_SSER_CCAA_SRVR_AUS", 0);
            sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_SRVR_AUS_GRU");
            sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_SRVR_AUS_GRU");
            sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_OFRE", "CAM_SSER_CCAA_SRVO_AUS", 0);
            sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_SRVO_AUS_GRU");
            sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_SRVO_AUS_GRU");
            sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_INIC", "CAM_SSER_CCAA_SRVI_AUS", 0);
            sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_SRVI_AUS_GRU");
            sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_SRVI_AUS_GRU");
            sithinlet.cambiarAnchoColum("AGR_SOLI_SERV_OFER2", "CAM_SSER_CCAA_SRVO2_AUS", 0);
            sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_SRVO2_AUS_GRU");
            sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_SRVO2_AUS_GRU");

        }
        sithinlet.ocultarComp("CAM_SOL_CCAA_OFE_COE_AUS");
        sithinlet.ocultarComp("lbl0_CAM_SOL_CCAA_OFE_COE_AUS");
    }
}
