/*
 * Validates, on the client, the data a user has entered on the survey and offer-request screens
 * before it goes any further. Validators read values from the screen map or from row maps keyed by
 * field identifiers. They look up coded values in the value tables through
 * ValidaClienteReglas.validaLista and record each problem in ip.getMapaMsgErrores() as a field
 * identifier plus a message code. Most validators keep going after a failure so the user sees
 * every error together. validaDatosSondeo picks the validators for one subtab, the validaRegistro*
 * methods check a single grid row before it is stored, and validaDatosEntreSolapasAlta checks
 * rules that span tabs. Several methods hand their work to ValidaOtrosRequisitos,
 * ValidaFormacionOfe or ValidacionesOfe and then pass ip to utilCan.mapeaErroresOferSoli.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.util.can.UtilCandidatos;
import net.selnelor.can.ClEmpaEstatalCan;
import net.selnelor.can.ClSondeoEstatalAbiertoCan;
import net.selnelor.can.ClSondeoLibreCan;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.reglas.ofe.ValidaOtrosRequisitos;
import net.interfaces.InterfaceTV;
import java.util.Map;
import net.selnelor.reglas.ofe.ValidaFormacionOfe;
import java.util.Iterator;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;
import net.obj.InfoProceso;
import net.util.SicasException;
import net.selnelor.reglas.ofe.ValidacionesOfe;
import net.selnelor.util.ofe.UtilesClienteOfe;
import java.math.BigDecimal;
import net.obj.InfoOfe;
import net.obj.InfoPlantillaOferta;
import net.obj.InfoSoli;
import net.obj.UtilesInfo;

/**
 * A stateful delegate rather than a utility class. Each instance holds the SiThinlet it was built
 * with, and the screen-dependent rules (postcode, contract duration, interpretation and
 * translation targets) test that object with instanceof. Calling an instance method therefore
 * gives answers for the constructor's screen even when the method's arguments come from elsewhere.
 * The static validators cannot see that field. Where they need a screen, they take one as a
 * parameter.
 */
public class DelValidacionesSondeoOfertaCan implements InterfaceGenericaEntidades, InterfaceSoli
{

    /**
     * Screen owner stored by the constructor. The helpers read it through instanceof to relax some
     * rules on ClSondeoEstatalAbiertoCan and ClEmpaEstatalCan screens. Methods that declare their
     * own sithinlet parameter shadow this field inside their bodies, so their table and date
     * lookups use the parameter. Any helper they call still reads this field for its screen check.
     */
    SiThinlet sithinlet;
    /**
     * Helper created once per instance. It converts grids before they are handed to the rule
     * classes (ListCambiado) and receives ip after delegation (mapeaErroresOferSoli).
     * validaDatosConPlantilla also uses it to build an InfoOfe from the solicitud.
     */
    UtilCandidatos utilCan;


    /**
     * Only stores the screen reference and builds the UtilCandidatos helper; no validation or
     * table access happens at construction time.
     */
    public DelValidacionesSondeoOfertaCan(SiThinlet st)
    {
        sithinlet = st;
        utilCan = new UtilCandidatos();
    }

    // Runs the validations that belong to the given subtab of the survey screen.
    public boolean validaDatosSondeo(InterfaceInfoProceso ip, SiThinlet sithinlet, int numSubsolapa, HashMap datosPantalla)
    {
        if (Debug.isMensajeEnabled())
        {
            Debug.mensaje(this, "ValidaDatosSondeo");
        }
        // Starts true and is ANDed with the result of every validator for the subtab. Because &=
        // evaluates its right-hand side every time, all validators of a subtab run even after one
        // of them has failed, and all their errors pile up in the same ip.
        boolean isOK = true;
        // Chooses the validators by subtab number. Values with no case, such as 2, 13, 14 or
        // anything above 17, run nothing and return true. Grids are read as lists of row maps and
        // filtered with UtilesClienteReglas.obtenerItemsNoBorrados, and a grid missing from the
        // map becomes a new empty ArrayList so the validators can loop without null checks. The
        // sithinlet parameter shadows the field here: value tables come from the parameter, while
        // the called helpers read the field for screen checks. Example: subtab 5 with
        // CAM_SOL_REL_COD "0" records EROFE0088 and returns false.
        switch (numSubsolapa)
        {
            case 1:
                isOK &= validaEmparejamiento(ip, (String) datosPantalla.get("CAM_SOL_CCAA_OFE_EOT"));
                break;
            case 3:
                // Passes every location field of subtab 3 as its own argument, so the order must
                // match the validator's parameter list. The island value is read from
                // CAM_SABD_ISL_COD, while any island error is recorded under CAM_SOL_ISL_COD.
                isOK &= validaDatosUbicacionPuestoTrabajo(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"), (String) datosPantalla.get("CAM_SOL_AMBI_COD"), (String) datosPantalla.get("CAM_SOL_PAI_COD"), (String) datosPantalla.get("CAM_SOL_AUT_COD"), (String) datosPantalla.get("CAM_SOL_COM_AUT_NUT"), (String) datosPantalla.get("CAM_SOL_PRV_COD"), (String) datosPantalla.get("CAM_SABD_ISL_COD"), (String) datosPantalla.get("CAM_SOL_SPR_COD"), (String) datosPantalla.get("CAM_SOL_MUN_COD"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_LOC"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_CPS_COD"), datosPantalla.get("AGR_SOLI_ITIN") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_SOLI_ITIN")));
                break;
            case 4:
                // The match type (CAM_SOL_CCAA_OFE_EOT) and the offer type travel with the
                // occupation fields. This lets the validator require an occupation when the match
                // type is "O" and lets the rule class see the offer type.
                isOK &= validaDatosOcupaciones(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_OCU_COD"), (String) datosPantalla.get("CAM_SOL_NIV_PRO_COD"), (String) datosPantalla.get("CAM_SOL_NIV_PRO_ALT_COD"), (String) datosPantalla.get("CAM_SOL_SOL_MES_EXP"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_GRA_EMP"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_OCU_VIN"), datosPantalla.get("AGR_SOLI_OCUP_ALTE") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_SOLI_OCUP_ALTE")), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_EOT"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"));
                isOK &= validaDatosFormador(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_SOL_FOR_COD"), (String) datosPantalla.get("CAM_SOL_SOL_FOR_CAL_COD"));
                break;
            case 5:
                // Calls the contract overload that has no offer-type parameter. The duration cap
                // for offer type "C", which lives in the other overload, is therefore outside this
                // dispatch.
                isOK &= validaDatosContractuales(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_REL_COD"), (String) datosPantalla.get("CAM_SOL_SOL_DIS_ETT"), (String) datosPantalla.get("CAM_SOL_SOL_FEC_PRE_INC"), (String) datosPantalla.get("CAM_SOL_SOL_DIA_CON"), (String) datosPantalla.get("CAM_SOL_SOL_SAL_MEN_MIN"), (String)datosPantalla.get("CAM_SOL_SOL_SAL_MEN_MAX"), (String) datosPantalla.get("CAM_SOL_JOR_COD"), (String) datosPantalla.get("CAM_SOL_JOR_PER_COD"), (String) datosPantalla.get("CAM_OFE_NUM_HOR"), (String) datosPantalla.get("CAM_SOL_SOL_TUR_NOC"), (String) datosPantalla.get("CAM_SOL_SOL_TUR_FIE"), (String) datosPantalla.get("CAM_SOL_SOL_DIS_DOM"), (String) datosPantalla.get("CAM_SOL_SOL_DIS_TEL"), (String) datosPantalla.get("CAM_OFE_IND_TRA"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_BAR_ARQ"), (String) datosPantalla.get("CAM_OFE_TIP_CER_EMI"));
                // The number of posts offered is required only when an offer type is present on
                // the screen. With CAM_SOL_CCAA_OFE_TIP empty, the post count is not looked at at
                // all on this subtab.
                if ((String)datosPantalla.get("CAM_SOL_CCAA_OFE_TIP") != null) {
                	isOK &= validaDatosPuestosOfertados(ip, (String)datosPantalla.get("CAM_OFE_NUM_PUE_OFE"));
                }

                break;
            case 6:
                isOK &= validaDatosRequisitosGenerales(ip,sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MIN"), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MAX"), (String) datosPantalla.get("CAM_SOL_SOL_SEX"), (String) datosPantalla.get("CAM_SOL_SIG_ALT_COD"), (String) datosPantalla.get("CAM_SOL_SOL_ALT"), (String) datosPantalla.get("CAM_SOL_SIT_LAB_COD"), (String) datosPantalla.get("CAM_SOL_SOL_ALO_APR"), (String) datosPantalla.get("CAM_SOL_DIS_VIA_COD"), (String) datosPantalla.get("CAM_SOL_DONO"), (String) datosPantalla.get("CAM_SOL_IND_RES_DEM"));
                // Vehicles and driving permits both receive the minimum and maximum age from the
                // general-requirements fields of the same subtab, so their delegates can relate
                // row ages to the offer's age range. The general requirements run first, but all
                // three results are combined regardless of order.
                isOK &= validaDatosVehiculos(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_VEHI") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((ArrayList) datosPantalla.get("AGR_SOLI_VEHI")), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_VEH_IND"), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MIN"), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MAX"));
                isOK &= validaDatosPermisosConducir(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_PERM_COND") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_PERM_COND")), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_PRM_IND"), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MIN"), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MAX"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_PRM_AUS_GRU"));
                break;
            case 7:
                isOK &= validaDatosDiscapacidades(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_SOL_IND_PRE_DIS"), datosPantalla.get("AGR_SOLI_DISC") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_DISC")), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_DIS_IND"));
                isOK &= validaDatosCapacidades(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_CAPA") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_CAPA")));
                break;
            case 8:
                // Subtab 8 passes the whole SiThinlet to the training-level and regulated-training
                // validators. They need more than the value tables: the level check sends a server
                // request, and the qualification check compares dates with
                // sithinlet.fechaServidor.
                isOK &= validaDatosNivelFormativo(ip, sithinlet, (String) datosPantalla.get("CAM_SOL_NIV_ACA_MIN_COD"), (String) datosPantalla.get("CAM_SOL_NIV_ACA_ALT_COD"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_NIV_FOR_HAS"));
                isOK &= validaDatosFormacionReglada(ip, sithinlet, datosPantalla.get("AGR_SOLI_FORM_REGL") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_SOLI_FORM_REGL")), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_OFRG_IND"));
                isOK &= validaDatosEspecialidadFormativaFO(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_ESPE_FORM") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_ESPE_FORM")), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_OEF_IND"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_OEF_AUS_GRU"));
                isOK &= validaEspecialidadFormativaET(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_ESP_FOR_ET"));
                break;
            case 9:
                isOK &= validaDatosFormacionRequerida(ip, sithinlet, datosPantalla.get("AGR_SOLI_FORM_REQU") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_FORM_REQU")), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_OFR_IND"));
                isOK &= validaDatosIdiomas(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_NIV_IDI_CA"), datosPantalla.get("AGR_SOLI_IDIO") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_IDIO")), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_IDI_AUS_GRU"));
                break;
            case 10:
                isOK &= validaDatosConocimientosInformaticos(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_INFO") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_INFO")), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_INF_IND"), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_INF_AUS_GRU"));
                isOK &= validaDatosCarnesProfesionales(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_CARN") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_CARN")), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_CAR_IND"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_CAR_AUS_GRU"));
                isOK &= validaDatosConocimientosEspecificos(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_CONO_ESPE") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_CONO_ESPE")), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_COE_IND"));
                break;
            case 11:
                isOK &= validaDatosExperienciaOtraOcupacion(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_EXP_OOC"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_EXP_OCU_COD"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_CNAE_OEX"));
                isOK &= validaDatosExperienciaEsfuerzoFisico(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_EEF"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_TMP_EEF"));
                isOK &= validaDatosExperienciaCaraPublico(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_EXP_PUB"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_TMP_EXP_PUB"));
                break;
            case 12:
                isOK &= validaDatosDesempleo(ip, sithinlet, (String) datosPantalla.get("CAM_SOL_PRE_COD"), (String) datosPantalla.get("CAM_SOL_TIE_RES_PRE"), (String) datosPantalla.get("CAM_SOL_PRE_DES_NUM_DIA_MIN"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_NUM_DPD_MAX"), (String) datosPantalla.get("CAM_SOL_PRE_DES_DSD_FEC"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_FEC_INS"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_DEM_PRI"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_TMP_TRA"), (String) datosPantalla.get("CAM_SOL_NUM_DIA_MIN_INS"), (String) datosPantalla.get("CAM_SOL_NUM_DIA_MAX_INS"));
                break;
            case 15:
            isOK &= DelValidacionesSondeoOfertaCan.validaDatosServiciosRequeridos(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_SERV_REQU") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_SERV_REQU")), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_SRVR_IND"));
            isOK &= DelValidacionesSondeoOfertaCan.validaDatosServiciosOfrecidos(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_SERV_OFRE") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_SERV_OFRE")), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_SRVO_IND"));
            isOK &= DelValidacionesSondeoOfertaCan.validaDatosServiciosIniciados(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_SERV_INIC") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_SERV_INIC")), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_SRVI_IND"));
            isOK &= DelValidacionesSondeoOfertaCan.validaDatosServeisOferts_2(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_SERV_OFER2") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_SERV_OFER2")), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_SRVO2_IND"));

            break;
            case 16:
                // Protected groups use the AGR_CAN_COL_PRO grid and the CAM_SOL_CCAA_CAN_COL_PRO
                // indicator. Unlike the other grids, one remaining row is enough to make the
                // indicator mandatory.
                isOK &= validaDatosColectivosProtegidos(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_CAN_COL_PRO") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_CAN_COL_PRO")), (String) datosPantalla.get("CAM_SOL_CCAA_CAN_COL_PRO"));
            break;
            case 17:
                isOK &= validaDatosCertificatsProfessionalitat(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_CER_PRO") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_SOLI_CER_PRO")), (String) datosPantalla.get("CAM_SOL_SCPR_CP_IND"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_CP_AUS_GRU"));
                if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "ValidaDatosSondeo CP isOK= "+ isOK + ""); }

                isOK &= validaDatosUnitatsCompetencia(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_UNI_COM") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_SOLI_UNI_COM")), (String) datosPantalla.get("CAM_SOL_SUCO_UC_IND"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_UC_AUS_GRU"));
                if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "ValidaDatosSondeo UC isOK= "+ isOK + ""); }
           break;

        }
        // True only if every validator run for the subtab passed; the messages stay in ip for the
        // caller to display.
        return isOK;
    }


    public boolean validaEmparejamiento(InterfaceInfoProceso ip, String emparejamiento)
    {
        boolean isOK = true;

        return isOK;
    }
	
	/** Pre: -
     *  Post: Devuelve false si alguno de los datos introducidos en la ubicación no es correcto.
     **/
    public boolean validaDatosUbicacionPuestoTrabajo( InterfaceInfoProceso ip, InterfaceTV oTV,
            String tipoOferta, String ambito, String pais, String comunidad, String comunidadNut,
            String provincia, String isla, String entSupr, String municipio, String localidad,
            String codPostal, List ubicacionesItinerantes ) {
        boolean isOK = true;
        // With no ambit the location block counts as not filled in: the method returns true
        // immediately, and none of the lookups or requirements below run, including the country
        // requirement.
        if ( ambito == null ) return isOK;
        // First pass: each location code that was given is looked up in its own value table, and a
        // miss records EROFE0003 on that field. Empty fields are not looked up; their requirement
        // depends on the ambit and is checked further down.
        if ( ambito != null && !ValidaClienteReglas.validaLista( oTV, "AMBITUBICA", ambito, "CAM_SOL_AMBI_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_AMBI_COD", "EROFE0003" );
            isOK = false;
        }
        if ( pais != null && !ValidaClienteReglas.validaLista( oTV, "TBXCPAIS", pais, "CAM_SOL_PAI_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_PAI_COD", "EROFE0003" );
            isOK = false;
        }
        if ( comunidad != null && !ValidaClienteReglas.validaLista( oTV, "TAUCOMAU", comunidad, "CAM_SOL_AUT_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_AUT_COD", "EROFE0003" );
            isOK = false;
        }
        if ( comunidadNut != null && !ValidaClienteReglas.validaLista( oTV, "NUTSEXTR", comunidadNut, "CAM_SOL_COM_AUT_NUT" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_COM_AUT_NUT", "EROFE0003" );
            isOK = false;
        }
        if ( provincia != null && !ValidaClienteReglas.validaLista( oTV, "TCGPROVI", provincia, "CAM_SOL_PRV_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_PRV_COD", "EROFE0003" );
            isOK = false;
        }
        if ( isla != null && !ValidaClienteReglas.validaLista( oTV, "TBLISLAS", isla, "CAM_SOL_ISL_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_ISL_COD", "EROFE0003" );
            isOK = false;
        }
        if ( entSupr != null && !ValidaClienteReglas.validaLista( oTV, "TAYCOMAR", entSupr, "CAM_SOL_SPR_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SPR_COD", "EROFE0003" );
            isOK = false;
        }
        if ( municipio != null && !ValidaClienteReglas.validaLista( oTV, "TDPMUNIC", municipio, "CAM_SOL_MUN_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_MUN_COD", "EROFE0003" );
            isOK = false;
        }
        if ( localidad != null && !ValidaClienteReglas.validaLista( oTV, "SLOCALTC", localidad, "CAM_SOL_CCAA_OFE_LOC" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_LOC", "EROFE0003" );
            isOK = false;
        }
        if ( codPostal != null && !ValidaClienteReglas.validaLista( oTV, "TAPCOPOS", codPostal, "CAM_SOL_CCAA_OFE_CPS_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_CPS_COD", "EROFE0003" );
            isOK = false;
        }
        if ( ambito == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_AMBI_COD", "EROFE0002" );
            isOK = false;
        }
        // Once an ambit exists, the country is always required, whatever the ambit value.
        if ( pais == null ){
            ip.getMapaMsgErrores().addError( "CAM_SOL_PAI_COD", "EROFE0002" );
            isOK = false;
        }
        // Offer types C, Q, P, E and T may not use ambit "4". The comparisons ignore case, so "c"
        // behaves like "C". validaDatosEntreSolapasAlta repeats the same rule from the screen map,
        // so both places must change together.
        if ( ("C".equalsIgnoreCase(tipoOferta) || "Q".equalsIgnoreCase(tipoOferta) ||
                "P".equalsIgnoreCase(tipoOferta) || "E".equalsIgnoreCase(tipoOferta) ||
                "T".equalsIgnoreCase(tipoOferta) )
                && "4".equalsIgnoreCase(ambito) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_AMBI_COD", "EROFE0021" );
            isOK = false;
        }
        // Ambits "1" and "4" need region, province and municipality, each reported separately with
        // EROFE0002. Example: ambit "1" with only a country records errors on CAM_SOL_AUT_COD,
        // CAM_SOL_PRV_COD and CAM_SOL_MUN_COD, and also on the postcode unless the screen is a
        // state one.
        if ( ("1".equalsIgnoreCase(ambito) || "4".equalsIgnoreCase(ambito))
                && comunidad == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_AUT_COD", "EROFE0002" );
            isOK = false;
        }
        // Ambit "2" needs the NUTS region field instead of the regional code; the province and
        // municipality requirements do not apply to it.
        if ( "2".equalsIgnoreCase(ambito) && comunidadNut == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_COM_AUT_NUT", "EROFE0002" );
            isOK = false;
        }
        if ( ("1".equalsIgnoreCase(ambito) || "4".equalsIgnoreCase(ambito))
                && provincia == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_PRV_COD", "EROFE0002" );
            isOK = false;
        }
        if ( ("1".equalsIgnoreCase(ambito) || "4".equalsIgnoreCase(ambito))
                && municipio == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_MUN_COD", "EROFE0002" );
            isOK = false;
        }
        // The postcode requirement is waived on the state open-survey and state EMPA screens. The
        // test reads the sithinlet field set by the constructor, not the parameter of
        // validaDatosSondeo.
        if ( !(sithinlet instanceof ClSondeoEstatalAbiertoCan) && !(sithinlet instanceof ClEmpaEstatalCan)
                && ( "1".equalsIgnoreCase(ambito) || "4".equalsIgnoreCase(ambito) )
                && codPostal == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_CPS_COD", "EROFE0002" );
            isOK = false;
        }
        // Ambit "4" needs at least one itinerant location. The list must not be null whatever the
        // ambit, because size() is called on it both here and in the loop below.
        if ( "4".equalsIgnoreCase(ambito) && ubicacionesItinerantes.size() == 0 ) {
            ip.getMapaMsgErrores().addError( "AGR_SOLI_ITIN", "EROFE0004" );
            isOK = false;
        }
        // Every itinerant row is checked, even after an earlier row fails, because &= keeps
        // calling validaDatosUbicacionItinerante. Rows must be HashMap instances for the cast.
        for ( int i=0; i< ubicacionesItinerantes.size(); i++ ) {
            HashMap ubiIti = (HashMap) ubicacionesItinerantes.get(i);
            isOK &= validaDatosUbicacionItinerante( ip, oTV, (String) ubiIti.get("CAM_SITI_CCAA_PRV_ITI_COD"), (String) ubiIti.get("CAM_SITI_CCAA_MUN_ITI_COD") );
        }
        return isOK;
    }

    /**
     * Checks one itinerant row already in the grid. The municipality and province codes must exist
     * in TDPMUNIC and TCGPROVI, and at least one of them must be given.
     */
    public boolean validaDatosUbicacionItinerante( InterfaceInfoProceso ip, InterfaceTV oTV, String provincia, String municipio ) {
        boolean isOK = true;
        if ( municipio != null && !ValidaClienteReglas.validaLista( oTV, "TDPMUNIC", municipio, "CAM_SITI_CCAA_MUN_ITI_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_MUN_ITI_COD", "EROFE0003" );
            isOK = false;
        }
        if ( provincia != null && !ValidaClienteReglas.validaLista( oTV, "TCGPROVI", provincia, "CAM_SITI_CCAA_PRV_ITI_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_PRV_ITI_COD", "EROFE0003" );
            isOK = false;
        }
        // A row with neither province nor municipality records EROFE0004 on both fields, so the
        // user sees that one of the two is needed, not which one.
        if ( municipio == null && provincia == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_MUN_ITI_COD", "EROFE0004" );
            ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_PRV_ITI_COD", "EROFE0004" );
            isOK = false;
        }
        return isOK;
    }

    /**
     * Checks an itinerant location before it is put in the grid. The province is required, the
     * municipality is optional, and both are looked up. A new row (estado null) in a non-empty
     * grid is then compared with the existing rows so the same place is not entered twice. Rows
     * being edited skip the duplicate search.
     */
    public boolean validaRegistroDatosUbicacionItinerante( InterfaceInfoProceso ip, InterfaceTV oTV, String provincia, String municipio, String estado, List listaUbicaciones ) {
        boolean isOK = true;
        if ( provincia == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_PRV_ITI_COD", "EROFE0002" );
            isOK = false;
        }
        if ( municipio != null && !ValidaClienteReglas.validaLista( oTV, "TDPMUNIC", municipio, "CAM_SITI_CCAA_MUN_ITI_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_MUN_ITI_COD", "EROFE0003" );
            if ( Debug.isMensajeEnabled() ) Debug.mensaje(this,"ip en validacionesOfe --> ",ip);
            isOK = false;
        }
        if ( provincia != null && !ValidaClienteReglas.validaLista( oTV, "TCGPROVI", provincia, "CAM_SITI_CCAA_PRV_ITI_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_PRV_ITI_COD", "EROFE0003" );
            if ( Debug.isMensajeEnabled() ) Debug.mensaje(this,"ip en validacionesOfe --> ",ip);
            isOK = false;
        }
        // Only new records are checked for duplicates against the existing list
        if ( estado == null && !listaUbicaciones.isEmpty() ) {
            // claves holds the key names that UtilesClienteReglas.existeRegistro compares, and
            // tmpHM the candidate's values under those names. The province is always the first
            // key; the municipality key is added only for the second lookup below.
            ArrayList claves = new ArrayList();
            HashMap tmpHM = new HashMap();
            tmpHM.put( "CAM_SITI_CCAA_PRV_ITI_COD", provincia );
            // With both province and municipality, two lookups run. The new row clashes with a
            // province-only row of the same province, or with a row having the same province and
            // municipality. Example with existing rows {P1} and {P2, M5}: adding P1+M9 hits the
            // first lookup, P2+M5 hits the second, and P2+M6 passes.
            if ( provincia != null && municipio != null ) {
                claves.add( "CAM_SITI_CCAA_PRV_ITI_COD" );
                // Only rows without a municipality take part in the first lookup, so an existing
                // P1+M3 row does not block a new P1+M9 row.
                ArrayList listaUbicAux = new ArrayList();
                for (int i=0;i<listaUbicaciones.size();i++){
                    HashMap registro = (HashMap) listaUbicaciones.get(i);
                    if ( ((String) registro.get("CAM_SITI_CCAA_MUN_ITI_COD")) == null )
                        listaUbicAux.add(registro);
                }
                if ( UtilesClienteReglas.existeRegistro(listaUbicAux, claves,tmpHM) ) {
                    ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_PRV_ITI_COD","EROFE0080");
                    ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_MUN_ITI_COD","EROFE0080");
                    isOK = false;
                }
                // Second lookup: the municipality is added to both the candidate and the key list,
                // and only rows that have a municipality are searched. Both errors use EROFE0080
                // on the two fields.
                tmpHM.put( "CAM_SITI_CCAA_MUN_ITI_COD", municipio );
                claves.add( "CAM_SITI_CCAA_MUN_ITI_COD" );
                listaUbicAux = new ArrayList();
                for (int i=0;i<listaUbicaciones.size();i++){
                    HashMap registro = (HashMap) listaUbicaciones.get(i);
                    if ( ((String) registro.get("CAM_SITI_CCAA_MUN_ITI_COD")) != null )
                        listaUbicAux.add(registro);
                }
                if ( UtilesClienteReglas.existeRegistro(listaUbicAux, claves,tmpHM) ) {
                    ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_PRV_ITI_COD","EROFE0080");
                    ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_MUN_ITI_COD","EROFE0080");
                    isOK = false;
                }
            } else if ( provincia != null && municipio == null ) {
                claves.add( "CAM_SITI_CCAA_PRV_ITI_COD" );
                if ( UtilesClienteReglas.existeRegistro(listaUbicaciones, claves,tmpHM) ) {
                    ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_PRV_ITI_COD","EROFE0080");
                    isOK = false;
                }
            }
            if ( Debug.isMensajeEnabled() ) Debug.mensaje(this,"ip en validacionesOfe --> ",ip);
        }
        return isOK;
    }

    /**
     * Main occupation block. An occupation is required when the match type is "O". Once an
     * occupation is given, professional level and employability degree are required before the
     * detailed rules run. A level, alternative level, employability degree or experience without
     * an occupation is refused with EROFE0002 on the occupation.
     */
    public boolean validaDatosOcupaciones( InterfaceInfoProceso ip, InterfaceTV oTV, String ocupacion, String nivelProf, String nivelProfAlt, String experiencia, String gradoEmp, String ocupacionVinculada, List ocupacionesAlternativas, String tipoEmparejamiento, String tipoOferta ) {
        boolean isOK = true;

        // Only the exact, case-sensitive match type "O" makes the occupation mandatory; a null
        // match type leaves it optional.
        if ( tipoEmparejamiento != null && tipoEmparejamiento.equals("O") && ocupacion == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_OCU_COD","EROFE0002");
            isOK = false;
        }

        if ( ocupacion != null ) {
            if ( nivelProf == null ) {
                ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_PRO_COD","EROFE0002");
                isOK = false;
            }
            if ( gradoEmp == null ) {
                ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_GRA_EMP","EROFE0002");
                isOK = false;
            }
            // Stops here when either required field is missing. In that case the detailed
            // ValidaOtrosRequisitos checks and the mapeaErroresOferSoli call at the end are both
            // skipped.
            if ( ! isOK ) return isOK;

            // The delegate's result replaces isOK instead of being ANDed. Nothing is lost, because
            // the early return above guarantees isOK is still true here. The alternative
            // occupations go through utilCan.ListCambiado before delegation.
            isOK = ValidaOtrosRequisitos.validaDatosOcupaciones( ip, oTV, ocupacion, nivelProf, nivelProfAlt,
                    experiencia, gradoEmp, ocupacionVinculada, utilCan.ListCambiado( ocupacionesAlternativas ),
                    tipoOferta );

        } else if ( nivelProf != null || nivelProfAlt != null || gradoEmp != null || experiencia != null ){
            ip.getMapaMsgErrores().addError( "CAM_SOL_OCU_COD","EROFE0002");
            isOK = false;
        }
        // Passes ip to utilCan.mapeaErroresOferSoli after the rules have run. The returned
        // reference only replaces the local parameter, so anything the caller sees comes through
        // changes made to the ip object itself. The same holds in every method below that ends
        // this way.
        ip = this.utilCan.mapeaErroresOferSoli( ip );

        return isOK;
    }

    private boolean validaDatosOcupacionPrincipal( InterfaceInfoProceso ip, InterfaceTV oTV, String ocupacion, String nivelProf, String nivelProfAlt, String experiencia, String gradoEmp, String ocupacionVinculada, String tipoEmparejamiento ) {
        boolean isOK = true;
        isOK = ValidaOtrosRequisitos.validaDatosOcupacionPrincipal( ip, oTV, ocupacion, nivelProf, nivelProfAlt,
                experiencia, gradoEmp, ocupacionVinculada, null );
        ip = this.utilCan.mapeaErroresOferSoli( ip );
        return isOK;
    }

    /**
     * Checks one alternative-occupation row before it joins the grid. It delegates to
     * ValidaOtrosRequisitos with the row fields, its estado, the converted current rows, and the
     * main occupation with its two levels, then passes ip through the same error mapping.
     */
    public boolean validaRegistroOcupacionAlternativa( InterfaceInfoProceso ip, InterfaceTV oTV, String ocupacion, String nivelProf, String nivelProfAlt, String experiencia, String gradoEmp, String nivelPrioridad, String estado, List listaOcupacionesActuales, String ocupacionPpal, String nivelProfPpal, String nivelProfAltPpal ) {
        boolean isOK = true;
        isOK = ValidaOtrosRequisitos.validaRegistroOcupacionAlternativa( ip, oTV, ocupacion, nivelProf, nivelProfAlt,
                experiencia, gradoEmp, nivelPrioridad, estado, utilCan.ListCambiado( listaOcupacionesActuales ),
                ocupacionPpal, nivelProfPpal, nivelProfAltPpal );
        ip = this.utilCan.mapeaErroresOferSoli( ip );
        return isOK;
    }

    /**
     * Both trainer fields are optional. A given trainer type must exist in TIPFORMAD and a given
     * qualification in CALIFORM; a miss records EROFE0003 on that field.
     */
    public boolean validaDatosFormador( InterfaceInfoProceso ip, InterfaceTV oTV, String tipo, String calificacion ) {
        boolean isOK = true;
        if ( tipo != null && !ValidaClienteReglas.validaLista( oTV, "TIPFORMAD", tipo, "CAM_SOL_SOL_FOR_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_FOR_COD", "EROFE0003" );
            isOK = false;
        }
        if ( calificacion != null && !ValidaClienteReglas.validaLista( oTV, "CALIFORM", calificacion, "CAM_SOL_SOL_FOR_CAL_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_FOR_CAL_COD", "EROFE0003" );
            isOK = false;
        }
        return isOK;
    }

    /**
     * Contract block without the offer type. It looks up each optional coded field in its table,
     * then applies cross-field rules: relation type "0" is refused, duration depends on the
     * relation type, and the salary range must be well formed.
     */
    public boolean validaDatosContractuales( InterfaceInfoProceso ip, InterfaceTV oTV, String tipoRelCon, String ett,
            String fechaIncorporacion, String duracionContrato, String salarioDesde, String salarioHasta,
            String jornada, String periodo, String numeroHoras, String turnoNocturno, String turnoFestivos,
            String trabajoDomicilio, String indTeletrabajo, String indTransporte, String barreras, String certif ) {
        if ( Debug.isMensajeEnabled() ) Debug.mensaje(this,"Valida datos contractuales");
        boolean isOK = true;
        // Table names ending in -PARAOFER are passed to validaLista as they stand. A null field is
        // never looked up, so every field checked here is optional as far as this method is
        // concerned.
        if ( tipoRelCon != null && !ValidaClienteReglas.validaLista( oTV, "TDATPREC-PARAOFER", tipoRelCon, "CAM_SOL_REL_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_REL_COD", "EROFE0003" );
            isOK = false;
        }
        if ( ett != null && !ValidaClienteReglas.validaLista( oTV, "TBIINETT", ett, "CAM_SOL_SOL_DIS_ETT" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_DIS_ETT", "EROFE0003" );
            isOK = false;
        }
        if ( jornada != null && !ValidaClienteReglas.validaLista( oTV, "JORNTRAB-PARAOFER", jornada, "CAM_SOL_JOR_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_JOR_COD", "EROFE0003" );
            isOK = false;
        }
        if ( periodo != null && !ValidaClienteReglas.validaLista( oTV, "TEQPTIEM-PARAOFER", periodo, "CAM_SOL_JOR_PER_COD" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_JOR_PER_COD", "EROFE0003" );
            isOK = false;
        }
        if ( turnoNocturno != null && !ValidaClienteReglas.validaLista( oTV, "THJTURNO-PARAOFER", turnoNocturno, "CAM_SOL_SOL_TUR_NOC" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_TUR_NOC", "EROFE0003" );
            isOK = false;
        }
        if ( turnoFestivos != null && !ValidaClienteReglas.validaLista( oTV, "THKTURFE-PARAOFER", turnoFestivos, "CAM_SOL_SOL_TUR_FIE" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_TUR_FIE", "EROFE0003" );
            isOK = false;
        }
        if ( trabajoDomicilio != null && !ValidaClienteReglas.validaLista( oTV, "INDTRDOM-PARAOFER", trabajoDomicilio, "CAM_SOL_SOL_DIS_DOM" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_DIS_DOM", "EROFE0003" );
            isOK = false;
        }
        if ( indTeletrabajo != null && !ValidaClienteReglas.validaLista( oTV, "INDTELTR-PARAOFER", indTeletrabajo, "CAM_SOL_SOL_DIS_TEL" ) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_DIS_TEL", "EROFE0003" );
            isOK = false;
        }
        // Relation type "0" is refused with its own message, EROFE0088, whatever the table lookup
        // above returned for it.
        if ( "0".equalsIgnoreCase(tipoRelCon) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_REL_COD", "EROFE0088" );
            isOK = false;
        }
        // Duration rules apply only outside the state screens, read from the field. Any relation
        // type other than "1" needs a duration (EROFE0027), and type "1" must not have one
        // (EROFE0016). Example: type "2" without a duration fails, type "1" with 180 days fails,
        // type "1" without a duration passes, and no relation type at all passes.
        if ( !(sithinlet instanceof ClSondeoEstatalAbiertoCan) && !(sithinlet instanceof ClEmpaEstatalCan) ) {
            if ( tipoRelCon != null && duracionContrato == null && !"1".equalsIgnoreCase(tipoRelCon) ) {
                ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_DIA_CON", "EROFE0027" );
                isOK = false;
            }
            if ( duracionContrato != null && "1".equalsIgnoreCase(tipoRelCon) ) {
                ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_DIA_CON", "EROFE0016" );
                isOK = false;
            }
        }
        // A maximum salary without a minimum is refused on both salary fields, so both are
        // highlighted.
        if ( salarioHasta != null && salarioDesde == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_SAL_MEN_MIN", "EROFE0002" );
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_SAL_MEN_MAX", "EROFE0002" );
            isOK = false;
        }
        // Both salaries must parse as int: Integer.parseInt throws NumberFormatException
        // otherwise, and nothing here catches it. Example: minimum 1500 with maximum 1200 records
        // EROFE0028 on the minimum, while equal values pass.
        if ( salarioDesde != null && salarioHasta != null
                && Integer.parseInt(salarioDesde) > Integer.parseInt(salarioHasta) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_SAL_MEN_MIN", "EROFE0028" );
            isOK = false;
        }
        if ( !(sithinlet instanceof ClSondeoLibreCan) && Debug.isMensajeEnabled() ) Debug.mensaje(this,"Entro en validaciones de la jornada");
        return isOK;
    }
    /**
     * Validac&oacute; de los datos contractuales
     * @param ip P&eacute;s
     * @param oTV Tablas de valores
     * @param tipoOferta Tipus d'oferta
     * @param tipoRelCon Tipus de relaci&oacute; contractual
     * @param ett Empreses de treball temporal
     * @param fechaIncorporacion Data d'incorporaci&oacute;
     * @param duracionContrato Duraci&oacute; del contracte
     * @param salarioDesde Sou des de
     * @param salarioHasta Sou fins
     * @param jornada Tipus de Jornada
     * @param periodo Per&iacute;ode
     * @param numeroHoras N&uacute;mero d'hores
     * @param turnoNocturno Treball en torn de nit
     * @param turnoFestivos Treball en festius
     * @param trabajoDomicilio Treball a domicili
     * @param indTeletrabajo Treball a dist&agrave;ncia
     * @param indTransporte Indicador de transport
     * @param barreras Barreres arquitect&ograve;niques
     * @param certif Caldr&agrave; certificat de discapacitat
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaDatosContractuales(InterfaceInfoProceso ip,
            InterfaceTV oTV,String tipoOferta,
            String tipoRelCon, String ett,
            String fechaIncorporacion, String duracionContrato,
            String salarioDesde, String salarioHasta, String jornada,
            String periodo, String numeroHoras,
            String turnoNocturno, String turnoFestivos,
            String trabajoDomicilio, String indTeletrabajo,
            String indTransporte, String barreras, String certif) {
        // Runs every rule of the shorter overload first and ANDs its result, so errors from both
        // overloads are collected before the offer-type rule below adds its own.
        boolean isOK = true;
        isOK &= validaDatosContractuales(ip,oTV,tipoRelCon,ett,fechaIncorporacion,duracionContrato,
            salarioDesde,salarioHasta,jornada,periodo,numeroHoras,turnoNocturno,turnoFestivos,
            trabajoDomicilio,indTeletrabajo,indTransporte,barreras,certif);

        // El contracte no pot superar la durada màxima OFE_DUR_MAX_COL_SOC
        if ("C".equals(tipoOferta)) {
            // For offer type "C" (exact case), the duration is compared with the
            // OFE_DUR_MAX_COL_SOC value from the value tables, and both must parse as int.
            // Example: with a table value of 365, a duration of 400 records EROFE0189 and 365
            // passes. Without a duration nothing is compared.
            if (duracionContrato != null) {
                int iDuracion = Integer.parseInt(duracionContrato);
                int durMax = Integer.parseInt(oTV.getValor("OFE_DUR_MAX_COL_SOC"));
                if (iDuracion > durMax) {
                    ip.getMapaMsgErrores().addError("CAM_SOL_SOL_DIA_CON", "EROFE0189");
                    isOK = false;
                }
            }
        }
        return isOK;
    }

    /**
     * Validaci&oacute; de les dades dels Llocs de treball ofertats
     * @param ip P&egrave;s
     * @param numPueOfe Indicatiu de N&ordf; de Llocs de treball
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaDatosPuestosOfertados(InterfaceInfoProceso ip, String numPueOfe) {
        // Only presence is checked here: any non-null value passes, whatever its content.
        boolean isOK = true;
        if (numPueOfe == null) {
            ip.getMapaMsgErrores().addError("CAM_OFE_NUM_PUE_OFE", "EROFE0002");
            isOK = false;
        }
        return isOK;
    }

    /**
     * Validaci&oacute; de Requisits generals
     * @param ip P&egrave;s
     * @param oTV Tablas de valores
     * @param edadMinima Edat M&iacute;nima
     * @param edadMaxima Edat M&agrave;xima
     * @param sexo Sexo
     * @param signoAltura Signe de limitaci&oacute;
     * @param estatura Estatura
     * @param situacionLaboral Situaci&oacute; laboral
     * @param alojamiento Alojament
     * @param disponViajar Disponibilitat a viatjar
     * @param indRestDem Indicador RESTO DEMANDANTES
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaDatosRequisitosGenerales(InterfaceInfoProceso ip, InterfaceTV oTV,
        String edadMinima, String edadMaxima, String sexo, String signoAltura,
        String estatura, String situacionLaboral, String alojamiento, String disponViajar,
        String indRestDem, String dono) {
        boolean isOK = true;
        // Delegates everything to ValidaOtrosRequisitos. In the call, dono comes before
        // indRestDem, the opposite of this method's own parameter order, so keep those positions
        // when editing either side.
        isOK = ValidaOtrosRequisitos.validaDatosRequisitosGenerales(ip, oTV,edadMinima, edadMaxima,
            sexo, signoAltura, estatura, situacionLaboral, alojamiento, disponViajar, dono, indRestDem);
        // Error mapping as in validaDatosOcupaciones; the result of the delegate is returned
        // unchanged.
        ip = utilCan.mapeaErroresOferSoli(ip);
        return isOK;
    }

    /**
     * Validaci&oacute; de la taula de vehicles d'una oferta
     * @param ip P&egrave;s
     * @param oTV Tablas de valores
     * @param listaVehiculos Llista de vehicles
     * @param todosAlguno Calen tots els vehicles o nom&eacute;s algun
     * @param strEdadMinima Edat m&iacute;nima
     * @param strEdadMaxima Edat m&agrave;xima
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaDatosVehiculos(InterfaceInfoProceso ip, InterfaceTV oTV,
                List listaVehiculos, String todosAlguno, String strEdadMinima, String strEdadMaxima) {
        boolean isOK = true;
        // The vehicle rows are converted with utilCan.ListCambiado before delegation. The minimum
        // and maximum age strings are passed through unchanged for the delegate's age rules.
        isOK = ValidaOtrosRequisitos.validaDatosVehiculos(ip, oTV,utilCan.ListCambiado(listaVehiculos),todosAlguno, strEdadMinima, strEdadMaxima);
        ip = utilCan.mapeaErroresOferSoli(ip);
        return isOK;
    }

    /**
     * Validaci&oacute; de la taula de permisos de conduir
     * @param ip P&egrave;s d'error
     * @param oTV Tablas de valores
     * @param listaPermisos Llista de permisos de conduir
     * @param todosAlguno Calen tots els permisos o nom&eacute;s algun
     * @param strEdadMinima Edat m&iacute;nima
     * @param strEdadMaxima Edat m&agrave;xima
     * @param ausenciaGrupo Indicador d'absencia de grup
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaDatosPermisosConducir(InterfaceInfoProceso ip, InterfaceTV oTV,
        List listaPermisos, String todosAlguno, String strEdadMinima, String strEdadMaxima, String ausenciaGrupo) {
        boolean isOK = true;
        // Same pattern for driving permits, with the group-absence flag passed along so the
        // delegate can relate it to the rows.
        isOK = ValidaOtrosRequisitos.validaDatosPermisosConducir(ip, oTV,utilCan.ListCambiado(listaPermisos),
                 todosAlguno, strEdadMinima, strEdadMaxima, ausenciaGrupo);
        ip = utilCan.mapeaErroresOferSoli(ip);
        return isOK;
    }

    /**
     * Validaci&oacute; de las dades en relaci&oacute; amb la discapacitat
     * @param ip P&egrave;s
     * @param oTV Taules de valors
     * @param indDiscapacidad Indicador de Calen discapacitats
     * @param listaDiscapacidades Llista d'discapacitats
     * @param todosAlguno Indicador de Totes o alguna discapacitat
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaDatosDiscapacidades(InterfaceInfoProceso ip, InterfaceTV oTV,
                String indDiscapacidad,List listaDiscapacidades, String todosAlguno) {
        boolean isOK=true;
        /*CAM_SOL_SOL_IND_PRE_DIS*/
        if (indDiscapacidad != null &&
            !ValidaClienteReglas.validaLista(oTV,"TBIINETT",indDiscapacidad,"CAM_SOL_SOL_IND_PRE_DIS"))
        {
          ip.getMapaMsgErrores().addError("CAM_SOL_SOL_IND_PRE_DIS","EROFE0003");
          isOK= false;
        }
        // Rows are cast to HashMap. A bad code in several rows records EROFE0003 under the same
        // field key each time.
        for (int i = 0; i < listaDiscapacidades.size(); i++)
        {
          HashMap discapacidad=(HashMap)listaDiscapacidades.get(i);
          /*CAM_SDIS_DIS_COD*/
          if (discapacidad.get("CAM_SDIS_DIS_COD") != null &&
              !ValidaClienteReglas.validaLista(oTV,"DISCAPAC",(String)discapacidad.get("CAM_SDIS_DIS_COD"),
                  "CAM_SDIS_DIS_COD"))
          {
              ip.getMapaMsgErrores().addError("CAM_SDIS_DIS_COD","EROFE0003");
              isOK= false;
          }
        }
        if (todosAlguno != null &&
            !ValidaClienteReglas.validaLista(oTV,"TODOSALGUN",todosAlguno,"CAM_SOL_CCAA_OFE_DIS_IND"))
        {
          ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_DIS_IND","EROFE0003");
          isOK= false;
        }
        /*Amb 2 o més registres presencials cal informar el camp
         DISCAPACITATS:  TOTES, ALGUNA*/
        if (listaDiscapacidades != null)
        {
          // Only non-deleted rows take part in the count of present and absent disabilities.
          List listaDiscEfectiva= UtilesClienteReglas.obtenerItemsNoBorrados(listaDiscapacidades);
            int numRegPres = 0;
            int numRegAus = 0;

          for (int j = 0; j < listaDiscEfectiva.size(); j++) {

            // A row counts as present when CAM_SDIS_DIS_AUS is null or exactly "N"; any other
            // value, such as "S", counts as absent. Example: rows with N, null and S give
            // numRegPres 2 and numRegAus 1.
            if (((Map)listaDiscEfectiva.get(j)).get("CAM_SDIS_DIS_AUS")==null ||
                    ((String)((Map)listaDiscEfectiva.get(j)).get("CAM_SDIS_DIS_AUS")).equals("N")) {
              numRegPres ++;
            } else {
              numRegAus ++ ;
            }

          }
          if (net.util.Debug.isMensajeEnabled()) net.util.Debug.mensaje("numRegAus  "+ numRegAus +"");
          if (net.util.Debug.isMensajeEnabled()) net.util.Debug.mensaje("numRegPres  "+ numRegPres +"");

          if (numRegPres >= 2 && todosAlguno == null) {
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_DIS_IND","EROFE0002");
            isOK= false;
          }
        }
        return  isOK;
    }

    /**
     * Validaci&oacute; del registre de vehicles disponibles
     * @param ip P&egrave;s d'error
     * @param oTV Tablas de valores
     * @param vehiculosDisp Vehicle disponible
     * @param edadMaxima Edat m&agrave;xima
     * @param edadMaximaRec Edat m&agrave;xima
     * @param estado Estat
     * @param listaVehiculos Llista activa de vehicles disponibles
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaRegistroVehiculosDisp(InterfaceInfoProceso ip, InterfaceTV oTV,
        String vehiculosDisp, String edadMaxima, String edadMaximaRec, String estado, List listaVehiculos) {
        boolean isOK = true;
        // Checks one available-vehicle row before it joins the grid by delegating with its ages,
        // its estado and the converted current list, then mapping errors.
        isOK = ValidaOtrosRequisitos.validaRegistroVehiculosDisp(ip, oTV,
               vehiculosDisp, edadMaxima, edadMaximaRec, estado,utilCan.ListCambiado(listaVehiculos));
        ip = utilCan.mapeaErroresOferSoli(ip);
        return isOK;
    }

    /**
     * Validaci&oacute; del registre de permisos de conduir
     * @param ip P&egrave;s d'error
     * @param oTV Tablas de valores
     * @param permisosCond Permis de conduir
     * @param edadMinimaRec Edat m&iacute;nima
     * @param edadMaximaRec Edat m&agrave;xima
     * @param estado Estat
     * @param listaPermisosCond Llista activa de permisos de conducir
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaRegistroPermisosConducir(InterfaceInfoProceso ip, InterfaceTV oTV,
        String permisosCond, String edadMinimaRec, String edadMaximaRec, String estado,
        List listaPermisosCond) {
        boolean isOK = true;
        // Same delegation for one driving-permit row, with minimum and maximum ages and the
        // converted current permits.
        isOK = ValidaOtrosRequisitos.validaRegistroPermisosConducir(ip, oTV,
               permisosCond, edadMinimaRec, edadMaximaRec, estado, utilCan.ListCambiado(listaPermisosCond));
        ip = utilCan.mapeaErroresOferSoli(ip);
        return isOK;
    }

    /**
     * Validaci&oacute; del registre de la discapacitat
     * @param ip P&egrave;s
     * @param oTV Tabl&egrave;s de valors
     * @param discapacidad Codi del de la discapacitat
     * @param estado Estat
     * @param listaDiscapacidad Llista activa de les discapacitats
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaRegistroDiscapacidades(InterfaceInfoProceso ip, InterfaceTV oTV,
                String discapacidad, String estado, List listaDiscapacidad) {
        // Checks one disability row before it is stored. The code is required and must exist in
        // DISCAPAC; a new row is capped and may not repeat a code already in the grid.
        boolean isOK = true;
        /** Validacions del Camp Discapacitat */
        /**CAM_SDIS_DIS_COD*/
        if (discapacidad==null)
        {
          ip.getMapaMsgErrores().addError("CAM_SDIS_DIS_COD","EROFE0002");
          isOK= false;
        };
        /**CAM_SDIS_DIS_COD*/
        if (discapacidad != null &&
          !ValidaClienteReglas.validaLista(oTV,"DISCAPAC",discapacidad,"CAM_SDIS_DIS_COD"))
        {
          ip.getMapaMsgErrores().addError("CAM_SDIS_DIS_COD","EROFE0003");
          isOK= false;
        }
        // The cap uses size() == 3, so it fires only when the grid holds exactly three rows and
        // the row is new. Rows being edited (estado set) are exempt.
        if (listaDiscapacidad != null && estado == null && listaDiscapacidad.size() == 3) {
          ip.getMapaMsgErrores().addError("CAM_SDIS_DIS_COD","EROFE0097");
          isOK= false;
        }
        // Only new rows are searched for duplicates. existeRegistro looks for a current row with
        // the same CAM_SDIS_DIS_COD. An edited row is skipped so it is not reported as a duplicate
        // of itself.
        if (estado == null)
        {
          ArrayList claves= new ArrayList();
          claves.add("CAM_SDIS_DIS_COD");

          HashMap tmpHM=new HashMap();
          tmpHM.put("CAM_SDIS_DIS_COD",discapacidad);
          if (UtilesClienteReglas.existeRegistro(listaDiscapacidad, claves, tmpHM)) {
            ip.getMapaMsgErrores().addError("CAM_SDIS_DIS_COD","EROFE0111");
            isOK= false;
          }
          /* Es un Registre Nou: No pot estar duplicat, és a dir, no ha d’existir cap registre
             a la llista amb la mateixa discapacitat */
        }
      return isOK;
    }
    /**
     * Validaci&oacute; del registre de les especialitats formatives
     * @param ip P&egrave;ss
     * @param oTV Tablas de valores
     * @param especialidadFO Especialitat formativa
     * @param estado Estat del registre
     * @param listaEspecialidades Llista activa de les especialitats formatives
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaRegistroEspecialidades(InterfaceInfoProceso ip, InterfaceTV oTV,
      String especialidadFO, String estado, List listaEspecialidades) {
        boolean isOK = true;
        // Delegates the single-row check of a training specialty to ValidaFormacionOfe with the
        // converted current list, then maps errors.
        isOK = ValidaFormacionOfe.validaRegistroEspecialidades(ip, oTV,
               especialidadFO, estado,utilCan.ListCambiado(listaEspecialidades));
        ip = utilCan.mapeaErroresOferSoli(ip);
        return isOK;
    }

    /**
     * Validaci&oacute; del registre de Conocimientos espec&iacute;fics
     * @param ip P&egrave;ss
     * @param oTV Tablas de valores
     * @param conocimientosEsp Conocimientos espec&iacute;ficos
     * @param estado Estado del registro
     * @param listaConocimientosEsp Llista activa de conocimientos espec&iacute;fics
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaRegistroConocimientosEspecif(InterfaceInfoProceso ip, InterfaceTV oTV,
      String conocimientosEsp, String estado, List listaConocimientosEsp) {
        // Checks one specific-knowledge row: the code is required, must exist in TAVCONES, and is
        // subject to a cap and a duplicate search for new rows.
        boolean isOK = true;

        if (conocimientosEsp == null) {
          ip.getMapaMsgErrores().addError("CAM_SCOE_COE_COD","EROFE0002");
          isOK= false;
        };
        if (conocimientosEsp != null &&
            !ValidaClienteReglas.validaLista(oTV,"TAVCONES",conocimientosEsp,"CAM_SCOE_COE_COD"))
          {
            ip.getMapaMsgErrores().addError("CAM_SCOE_COE_COD","EROFE0003");
            isOK= false;
          }
        // The cap fires for a new row when the grid holds exactly five rows.
        if(listaConocimientosEsp != null && estado == null && listaConocimientosEsp.size() == 5) {
          ip.getMapaMsgErrores().addError("CAM_SCOE_COE_COD","EROFE0097");
          isOK= false;
        }
        // A new row whose code already exists among the current rows records EROFE0113 on the code
        // field.
        if(estado == null) {
          ArrayList claves= new ArrayList();
          claves.add("CAM_SCOE_COE_COD");

          HashMap tmpHM=new HashMap();
          tmpHM.put("CAM_SCOE_COE_COD",conocimientosEsp);
          if (UtilesClienteReglas.existeRegistro(listaConocimientosEsp, claves,tmpHM) ) {
            ip.getMapaMsgErrores().addError("CAM_SCOE_COE_COD","EROFE0113");
            isOK= false;
          }
          /* Es un Registre Nou: No pot estar duplicat, és a dir, no ha d’existir cap registre
             a la llista amb el mateix coneixement específic */
        }
        return isOK;
    }

    /**
     * Validaci&oacute; dels certificats de professionalitat
     * @param ip P&egrave;s
     * @param oTV Tablas de valores
     * @param certificados Certificados de professionalitat
     * @param estado Estado del registro
     * @param listaCertificados Llista activa de certificats de professionalitat
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaRegistroCertificadosProf(InterfaceInfoProceso ip, InterfaceTV oTV,
      String certificados, String estado, List listaCertificados) {
        // Despite its name, this checks professional licence codes: the field is CAM_SCAR_CAR_COD
        // and the table TFMCARNE, the same pair validaDatosCarnesProfesionales uses for its grid.
        boolean isOK = true;
        if (certificados == null) {
          ip.getMapaMsgErrores().addError("CAM_SCAR_CAR_COD","EROFE0002");
          isOK= false;
        }
        if (certificados != null &&
            !ValidaClienteReglas.validaLista(oTV,"TFMCARNE",certificados,"CAM_SCAR_CAR_COD"))
        {
          ip.getMapaMsgErrores().addError("CAM_SCAR_CAR_COD","EROFE0003");
          isOK= false;
        }
        // The cap fires for a new row when the grid holds exactly five rows. The duplicate search
        // below then uses EROFE0114.
        if(listaCertificados != null && estado == null && listaCertificados.size() == 5) {
          ip.getMapaMsgErrores().addError("CAM_SCAR_CAR_COD","EROFE0097");
          isOK= false;
        }
        if(estado == null) {
          ArrayList claves = new ArrayList();
          claves.add("CAM_SCAR_CAR_COD");
          HashMap tmpHM = new HashMap();
          tmpHM.put("CAM_SCAR_CAR_COD",certificados);
          if ( UtilesClienteReglas.existeRegistro(listaCertificados, claves, tmpHM)) {
            ip.getMapaMsgErrores().addError("CAM_SCAR_CAR_COD","EROFE0114");
            isOK= false;
          }
          /* Es un Registre Nou: No pot estar duplicat, és a dir, no ha d’existir cap registre
             a la llista amb el mateix certificat */
        }
        return isOK;
    }

    /**
     * Validaci&oacute; del registre de colectivos protegidos
     * @param ip P&egrave;s
     * @param oTV Tablas de valores
     * @param colectivos Colectivos protegidos
     * @param estado Estado del registro
     * @param listaColectivos Listado de colectivos protegidos
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaRegistroColectivosProtegidos(InterfaceInfoProceso ip, InterfaceTV oTV,
        String colectivos, String estado, List listaColectivos) {
        boolean isOK = true;
        // A protected group is required and must exist in CONDESPE; the messages go on
        // CAM_CAN_COD_COL_PRO.
        if (colectivos == null) {
          ip.getMapaMsgErrores().addError("CAM_CAN_COD_COL_PRO","EROFE0002");
          isOK= false;
        }
        if (colectivos != null &&
            !ValidaClienteReglas.validaLista(oTV,"CONDESPE",colectivos,"CAM_CAN_COD_COL_PRO")) {
          ip.getMapaMsgErrores().addError("CAM_CAN_COD_COL_PRO","EROFE0003");
          isOK= false;
        }
        if(listaColectivos != null && estado == null) {
          ip.getMapaMsgErrores().addError("CAM_CAN_COD_COL_PRO","EROFE0097");
          isOK= false;
        }
        if(estado == null) {
          ArrayList claves = new ArrayList();
          claves.add("CAM_CAN_COD_COL_PRO");
          HashMap tmpHM=new HashMap();
          tmpHM.put("CAM_CAN_COD_COL_PRO",colectivos);
          if (UtilesClienteReglas.existeRegistro(listaColectivos, claves, tmpHM)) {
            ip.getMapaMsgErrores().addError("CAM_CAN_COD_COL_PRO","EROFE0114");
            isOK= false;
          }
          /* Es un Registre Nou: No pot estar duplicat, és a dir, no ha d’existir cap registre
             a la llista amb el mateix colectiu protegit */
        }
        return isOK;
    }
    /**
     * Validaci&oacute; del registre de la capacitat de l'oferta
     * @param ip P&egrave;s d'error
     * @param oTV Tablas de valores
     * @param codCapacidad Codi del la capacitat
     * @param nivelCapacidad Niell de capacitat
     * @param estado Estat del registre
     * @param listaCapacidadesActual Llista activa de capacitats
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaRegistroCapacidad(InterfaceInfoProceso ip, InterfaceTV oTV,
        String codCapacidad, String nivelCapacidad, String estado, List listaCapacidadesActual ){

        // Checks one capacity row. Both the capacity and its level are required and looked up in
        // TFLCPACI and TGGNVCAP; a new row is capped at four and refused when the same capacity
        // already exists.
        boolean isOK = true;
        if (codCapacidad == null) {
          ip.getMapaMsgErrores().addError("CAM_SCAP_CAP_COD","EROFE0002");
          isOK= false;
        }
        if (nivelCapacidad == null) {
          ip.getMapaMsgErrores().addError("CAM_SCAP_CAP_NIV_COD","EROFE0002");
          isOK= false;
        }
        if (codCapacidad != null &&
            !ValidaClienteReglas.validaLista(oTV,"TFLCPACI",codCapacidad,"CAM_SCAP_CAP_COD")) {
          ip.getMapaMsgErrores().addError("CAM_SCAP_CAP_COD","EROFE0003");
          isOK= false;
        }
        if (nivelCapacidad != null &&
            !ValidaClienteReglas.validaLista(oTV,"TGGNVCAP",nivelCapacidad,"CAM_SCAP_CAP_NIV_COD")) {
          ip.getMapaMsgErrores().addError("CAM_SCAP_CAP_NIV_COD","EROFE0003");
          isOK= false;
        }
        // The cap fires for a new row when the grid holds exactly four rows.
        if(listaCapacidadesActual != null && estado == null && listaCapacidadesActual.size() == 4) {
              ip.getMapaMsgErrores().addError("CAM_SCAP_CAP_COD","EROFE0097");
              isOK= false;
        }
        // Duplicates are detected on the capacity code alone: a new row with the same capacity but
        // a different level still records EROFE0072.
        if(estado == null) {
            ArrayList claves= new ArrayList();
            claves.add("CAM_SCAP_CAP_COD");
            HashMap tmpHM= new HashMap();
            tmpHM.put("CAM_SCAP_CAP_COD",codCapacidad);
            if (UtilesClienteReglas.existeRegistro(listaCapacidadesActual, claves, tmpHM)) {
              ip.getMapaMsgErrores().addError("CAM_SCAP_CAP_COD","EROFE0072");
              isOK= false;
            }
        }
        return isOK;
    }

    /**
     * Validac&oacute de capacitats
     * @param ip P&egrave;s
     * @param oTV Tablas de valores
     * @param listaCapacidades Llista de capacitats
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaDatosCapacidades(InterfaceInfoProceso ip, InterfaceTV oTV,
                List listaCapacidades){
        // Grid-level check of capacities. It looks up each row's code and level, then searches the
        // whole list for repeated codes. Errors from several rows share the same field keys.
        boolean isOK=true;
        for (int i = 0; i < listaCapacidades.size(); i++)
        {
          HashMap capacidad=(HashMap)listaCapacidades.get(i);
          /*CAM_SCAP_CAP_COD*/
          if (capacidad.get("CAM_SCAP_CAP_COD") != null &&
              !ValidaClienteReglas.validaLista(oTV,"TFLCPACI",(String)capacidad.get("CAM_SCAP_CAP_COD"),
                  "CAM_SCAP_CAP_COD"))
          {
              ip.getMapaMsgErrores().addError("CAM_SCAP_CAP_COD","EROFE0003");
              isOK= false;
          }
          /*CAM_SCAP_CAP_NIV_COD*/
          if (capacidad.get("CAM_SCAP_CAP_NIV_COD") != null &&
              !ValidaClienteReglas.validaLista(oTV,"TGGNVCAP",(String)capacidad.get("CAM_SCAP_CAP_NIV_COD"),
                  "CAM_SCAP_CAP_NIV_COD"))
          {
              ip.getMapaMsgErrores().addError("CAM_SCAP_CAP_NIV_COD","EROFE0003");
              isOK= false;
          }
        }
        // A one-row list cannot repeat, so the search is skipped. listaClavesRepetidas compares
        // only CAM_SCAP_CAP_COD, so two rows with the same capacity and different levels count as
        // repeated, and one EROFE0072 is recorded however many repeats exist.
        if (listaCapacidades.size () > 1)
        {
          /* Qualsevol parella de registres amb el mateix camp CAM_SCAP_CAP_COD són repetits */
          ArrayList claves=new ArrayList();
          claves.add("CAM_SCAP_CAP_COD");
          if (UtilesClienteReglas.listaClavesRepetidas(listaCapacidades, claves).size()>0)
          {
            ip.getMapaMsgErrores().addError("CAM_SCAP_CAP_COD","EROFE0072");
            isOK= false;
          }
        }
        return isOK;
    }

    /**
     * Validaci&oacute; de la llista de certificats de professionalitat
     * @param ip P&egrave;s
     * @param oTV Tablas de valores
     * @param listaCertsProfs Llista de certificats de professionalitat
     * @param todosAlguno Indicador de tots o algun certificat
     * @param ausenciaGrupo Indicador d'absencia de grup
     * @return true si les dades s&oacute;n correctes, false en cas contrari.
     */
    public boolean validaDatosCertificatsProfessionalitat(InterfaceInfoProceso ip,
        InterfaceTV oTV, List listaCertsProfs, String todosAlguno, String ausenciaGrupo) {
        boolean isOK=true;
        if (net.util.Debug.isMensajeEnabled()) net.util.Debug.mensaje("listaCertsProfs  "+ listaCertsProfs +"");

        for (int i = 0; i < listaCertsProfs.size(); i++)
        {
          HashMap cerpro=(HashMap)listaCertsProfs.get(i);
          if (cerpro.get("CAM_SCPR_CP_COD") != null &&
              !ValidaClienteReglas.validaLista(oTV,"TUVESPCP",(String)cerpro.get("CAM_SCPR_CP_COD"),
                  "CAM_SCPR_CP_COD"))
          {
              ip.getMapaMsgErrores().addError("CAM_SCPR_CP_COD","EROFE0003");
              isOK= false;
          }
        }
        if (todosAlguno != null &&
            !ValidaClienteReglas.validaLista(oTV,"TODOSALGUN",todosAlguno,"CAM_SOL_SCPR_CP_IND"))
        {
          ip.getMapaMsgErrores().addError("CAM_SOL_SCPR_CP_IND","EROFE0003");
          isOK= false;
        }

        if (listaCertsProfs != null) {
          List listaCPEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaCertsProfs);

          if (net.util.Debug.isMensajeEnabled()) net.util.Debug.mensaje("listaCPEfectiva 1 "+ listaCPEfectiva +"");

          // Group absence "S" conflicts with any non-deleted certificate, because the screen
          // cannot say that no certificate is needed and list one. The constant is written first,
          // so a null flag is simply not "S".
          if ( listaCPEfectiva.size() > 0 && "S".equalsIgnoreCase(ausenciaGrupo) )  {
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CP_AUS_GRU","EROFE0016");
            isOK = false;
          }

          // Amb 2 o més certificats presencials cal informar l'indicador TOTS/ALGUN
          int numRegPres = 0;
          int numRegAus = 0;

          if (net.util.Debug.isMensajeEnabled()) net.util.Debug.mensaje("listaCPEfectiva 2 "+ listaCPEfectiva+
              "");

          for (int j = 0; j < listaCPEfectiva.size(); j++) {

          if (net.util.Debug.isMensajeEnabled()) net.util.Debug.mensaje(
              "for  "+ j +"  " + "(((Map)listaCPEfectiva.get(j))" + ((Map)listaCPEfectiva.get(j))
              +"");


            // Here only an absence value of exactly "S" counts as absent; null, "N" or anything
            // else counts as present. The disability and specific-knowledge counts use the
            // opposite test, treating only null or "N" as present.
            if (      "S".equals(((Map)listaCPEfectiva.get(j)).get("CAM_SCPR_CP_AUS"))) {
              numRegAus ++ ;
            } else {
              numRegPres ++;
            }

          }
          if (net.util.Debug.isMensajeEnabled()) net.util.Debug.mensaje("numRegAus  "+ numRegAus +"");
          if (net.util.Debug.isMensajeEnabled()) net.util.Debug.mensaje("numRegPres  "+ numRegPres +"");

          if (numRegPres >= 2 && todosAlguno == null) {
            ip.getMapaMsgErrores().addError("CAM_SOL_SCPR_CP_IND","EROFE0002");
            isOK= false;
          }

        }
        return isOK;
    }
	
	public boolean validaDatosUnitatsCompetencia ( InterfaceInfoProceso ip, InterfaceTV oTV, List listaUniComs, 
												String todosAlguno, String ausenciaGrupo ){

		boolean	isOK = true;

		for (int i = 0; i < listaUniComs.size(); i++) {
			HashMap unicaom = (HashMap) listaUniComs.get(i);
			
			if ( unicaom.get("CAM_SUCO_UC_COD") != null && !ValidaClienteReglas.
				validaLista(oTV, "TUUUNICO", (String)unicaom.get("CAM_SUCO_UC_COD"), "CAM_SUCO_UC_COD") 
			){
				ip.getMapaMsgErrores().addError( "CAM_SUCO_UC_COD", "EROFE0003" );
				isOK = false;
			}			
		}
		
		if ( todosAlguno != null && !ValidaClienteReglas.validaLista( oTV,
																		"TODOSALGUN",
																		todosAlguno,
																		"CAM_SOL_SUCO_UC_IND" ) ) {
			ip.getMapaMsgErrores().addError( "CAM_SOL_SUCO_UC_IND", "EROFE0003" );
			isOK = false;
		}
		
		if (listaUniComs != null) {
			List listaUCEfectiva = UtilesClienteReglas.
					obtenerItemsNoBorrados(listaUniComs);
			// Precondition: ausenciaGrupo must not be null when any non-deleted unit exists,
			// because equalsIgnoreCase is called on the flag itself. The certificate validator
			// writes the constant first and so accepts null.
			if (listaUCEfectiva.size()>0 && ausenciaGrupo.equalsIgnoreCase("S")){
				ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_UC_AUS_GRU",
						"EROFE0016");
				isOK = false;
			}
			int numRegPres=0;
			int numRegAus=0;
			// Counts present and absent units among the non-deleted ones; only the present count
			// affects the result.
			for (int j = 0; j < listaUCEfectiva.size(); j++) {
				if ("S".equals(((Map) listaUCEfectiva.get(j))
						.get("CAM_SUCO_UC_AUS"))) 
					{
					numRegAus++;
					}
				else	{
						numRegPres++;
						}
			
			}
			
			if (net.util.Debug.isMensajeEnabled ())
				net.util.Debug.mensaje("validaDatosUnitatsCompetencia numRegAus  " + numRegAus + "");
			if (net.util.Debug.isMensajeEnabled ())
				net.util.Debug.mensaje("validaDatosUnitatsCompetencia numRegPres  " + numRegPres + "");
			if (numRegPres >= 2 && todosAlguno == null) {
				ip.getMapaMsgErrores().addError("CAM_SOL_SUCO_UC_IND", "EROFE0002");
				isOK = false;
			}
		}
		
		return isOK;
	}
	
	
	
	/**
	 * Checks the minimum, alternative and up-to training levels. Each is looked up in NIVPTINT.
	 * The minimum must be present whenever either other level is. The minimum and up-to level must
	 * fall on the same side of the NIVPROAGR grouping. Finally, a server request must confirm the
	 * up-to level is allowed for the minimum.
	 */
	public boolean validaDatosNivelFormativo (
			InterfaceInfoProceso ip, SiThinlet sithinlet,
			String nivFormMinimo, String nivFormAlternativo, String nivFormHasta ) {
		boolean isOK = true;

		// The outer try covers reading the value tables and every lookup below; its catch records
		// EROFE0005 with no field.
		try {
			InterfaceTV oTV = sithinlet.getTablasValores();

			if ( nivFormMinimo != null && !ValidaClienteReglas.validaLista(
					oTV, "NIVPTINT", nivFormMinimo, "CAM_SOL_NIV_ACA_MIN_COD" ) ){
				ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_ACA_MIN_COD", "EROFE0003" );
				isOK = false;
			}
			
			if ( nivFormAlternativo != null && !ValidaClienteReglas.validaLista(
					oTV,"NIVPTINT", nivFormAlternativo, "CAM_SOL_NIV_ACA_ALT_COD" ) ){
				ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_ACA_ALT_COD", "EROFE0003" );
				isOK = false;
			}
			
			if ( nivFormHasta != null && !ValidaClienteReglas.validaLista(
					oTV,"NIVPTINT", nivFormHasta, "CAM_SOL_CCAA_OFE_NIV_FOR_HAS" ) ){
				ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_NIV_FOR_HAS", "EROFE0003" );
				isOK = false;
			}
				
			// An up-to level without a minimum records EROFE0002 on the minimum. An alternative
			// level without a minimum records EROFE0035 on the alternative field.
			if (nivFormMinimo == null && nivFormHasta != null ) {
				ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_ACA_MIN_COD", "EROFE0002" );
				isOK = false;
			}
				
			if (nivFormMinimo == null && nivFormAlternativo != null ) {
				ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_ACA_ALT_COD", "EROFE0035" );
				isOK = false;
			}
				
			// Membership of NIVPROAGR is tested for both levels and the two results are combined
			// with XOR, so an error is recorded only when exactly one of them belongs. Example: a
			// minimum in the group with an up-to level outside it gives true ^ false = true and
			// ERCAN0214; both inside or both outside pass.
			if (nivFormMinimo != null && nivFormHasta != null ) {
				boolean nivFormMinimoAgrupacion = ValidaClienteReglas.validaLista( oTV,
																				   "NIVPROAGR",nivFormMinimo,
																				   "CAM_SOL_NIV_ACA_MIN_COD" );
				boolean nivFormHastaAgrupacion = ValidaClienteReglas.validaLista( oTV,
																				  "NIVPROAGR",nivFormHasta,
																				  "CAM_SOL_CCAA_OFE_NIV_FOR_HAS" );
				if (nivFormMinimoAgrupacion ^ nivFormHastaAgrupacion) {
					ip.getMapaMsgErrores().addError( "CAM_SOL_NIV_ACA_MIN_COD", "ERCAN0214" );
					isOK = false;
				}
			}
				
			// validaNivelFormativo throws SicasException when its request fails, and this inner
			// catch turns that into EROFE0077 and false. That method records EROFE0005 before
			// throwing, so this path leaves both EROFE0005 and EROFE0077 in ip.
			try {
				if (nivFormMinimo != null && nivFormHasta != null &&
					!this.validaNivelFormativo( ip, sithinlet, nivFormMinimo, nivFormHasta ) ) {
					
					ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_NIV_FOR_HAS", "EROFE0035" );
					isOK = false;
				}
			}
			catch ( Exception e ) {
				ip.getMapaMsgErrores().addError( "EROFE0077" );
				isOK = false;
			}
				
		}
		catch ( Exception e ) {
			if ( Debug.isErrorEnabled() ) {
				Debug.error( "Execption en DelValidacionesSondeoOfertaCan.validaDatosNivelFormativo ", e );
			}
			ip.getMapaMsgErrores().addError( "EROFE0005" );
		}

		return isOK;
	}
	
	
	public boolean validaRegistroTitulacion ( InterfaceInfoProceso ip, SiThinlet sithinlet,
			String codTitulacion, String proyectoFinCarrera, String formacionEnCurso,
			String tipoAcreditacion,
			String fechaTitulacion, String estado,
			List listaTitulacionesActual) {

		// Checks one regulated-qualification row before it is stored. The code is required and
		// must exist in THITIACA; the yes/no fields are checked in TBIINETT and the accreditation
		// type in ACRTITREG. New rows face a cap and a duplicate search, and the date must precede
		// the server date.
		boolean	isOK = true;
		InterfaceTV oTV = sithinlet.getTablasValores();

		if ( codTitulacion == null ) {
			ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIT_COD", "EROFE0002" );
			isOK = false;
		}
		if ( codTitulacion != null && !ValidaClienteReglas.validaLista(
				oTV,"THITIACA", codTitulacion, "CAM_SFOR_CCAA_OFRG_TIT_COD" ) ){
			ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIT_COD", "EROFE0003" );
			isOK = false;
		}
				
		if ( proyectoFinCarrera != null && !ValidaClienteReglas.validaLista(
				oTV,"TBIINETT", proyectoFinCarrera, "CAM_SFOQ_CCAA_OFR_PFC" ) ){
			ip.getMapaMsgErrores().addError( "CAM_SFOQ_CCAA_OFR_PFC", "EROFE0003" );
			isOK = false;
		}
				
		if ( formacionEnCurso != null && !ValidaClienteReglas.validaLista(
				oTV,"TBIINETT", formacionEnCurso, "CAM_SFOR_CCAA_OFRG_FOR_REG" ) ){
			ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_FOR_REG", "EROFE0003" );
			isOK = false;
		}
		
		if ( tipoAcreditacion != null && !ValidaClienteReglas.validaLista(
				oTV,"ACRTITREG", tipoAcreditacion, "CAM_SFOR_CCAA_OFRG_TIP_ACR" ) ){
			ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIP_ACR", "EROFE0003" );
			isOK = false;
		}
		
		// The cap fires for a new row when the grid holds exactly three rows.
		if ( listaTitulacionesActual != null && estado == null && listaTitulacionesActual.size() == 3 ) {
			ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIT_COD", "EROFE0097" );
			isOK = false;
		}
		
		try {
			// Only a comparaFechas result of -1 against the server date is accepted; any other
			// result records EROFE0036 on the date field. A date that Fecha cannot parse raises
			// FechaException, reported as EROFE0077 with no field.
			if ( fechaTitulacion != null ) {
				Fecha fecha1 = new Fecha( fechaTitulacion );
				Fecha fecha2 = new Fecha( sithinlet.fechaServidor );

				if ( fecha1.comparaFechas( fecha2 ) != -1 ) {
					ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_FEC_OBT", "EROFE0036" );
					isOK = false;
				}
			}
		}
		catch ( FechaException fe ) {
			ip.getMapaMsgErrores().addError( "EROFE0077" );
			isOK = false;
		}
		
		// A new row whose qualification code already exists among the current rows records
		// EROFE0073.
		if (estado == null) {
			ArrayList claves = new ArrayList();
			claves.add("CAM_SFOR_CCAA_OFRG_TIT_COD");
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SFOR_CCAA_OFRG_TIT_COD",codTitulacion);
			if (UtilesClienteReglas.existeRegistro(listaTitulacionesActual,
					claves, tmpHM)) {
				ip.getMapaMsgErrores().addError("CAM_SFOR_CCAA_OFRG_TIT_COD",
						"EROFE0073");
				isOK = false;
			}
		}
	
		return isOK;
	}
	
	
	public boolean validaDatosFormacionReglada ( InterfaceInfoProceso ip, SiThinlet sithinlet,
												  List listaTitulaciones, String todosAlguno ){
		boolean isOK = true;
		InterfaceTV oTV = sithinlet.getTablasValores();

		for (int i = 0; i < listaTitulaciones.size(); i++) {
			HashMap titulacion = (HashMap) listaTitulaciones.get(i);
			
			if ( titulacion.get("CAM_SFOR_CCAA_OFRG_TIT_COD") != null && !ValidaClienteReglas.
				validaLista(oTV, "THITIACA", (String)titulacion.get("CAM_SFOR_CCAA_OFRG_TIT_COD"), "CAM_SFOR_CCAA_OFRG_TIT_COD") 
			){
				ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIT_COD", "EROFE0003" );
				isOK = false;
			}
					
			if ( titulacion.get("CAM_SFOQ_CCAA_OFR_PFC") != null && !ValidaClienteReglas.
				validaLista(oTV, "TBIINETT", (String)titulacion.get("CAM_SFOQ_CCAA_OFR_PFC"), "CAM_SFOQ_CCAA_OFR_PFC") 
			){
				ip.getMapaMsgErrores().addError( "CAM_SFOQ_CCAA_OFR_PFC", "EROFE0003" );
				isOK = false;
			}
					
			if ( titulacion.get("CAM_SFOR_CCAA_OFRG_FOR_REG") != null && !ValidaClienteReglas.
				validaLista(oTV, "TBIINETT", (String)titulacion.get("CAM_SFOR_CCAA_OFRG_FOR_REG"), "CAM_SFOR_CCAA_OFRG_FOR_REG") 
			){
				ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_FOR_REG", "EROFE0003" );
				isOK = false;
			}
			
			if ( titulacion.get("CAM_SFOR_CCAA_OFRG_TIP_ACR") != null && !ValidaClienteReglas.
				validaLista(oTV, "ACRTITREG", (String)titulacion.get("CAM_SFOR_CCAA_OFRG_TIP_ACR"), "CAM_SFOR_CCAA_OFRG_TIP_ACR") 
			){
				ip.getMapaMsgErrores().addError( "CAM_SFOR_CCAA_OFRG_TIP_ACR", "EROFE0003" );
				isOK = false;
			}
		}

		if ( todosAlguno != null && 
			 !ValidaClienteReglas.validaLista( oTV, "TODOSALGUN",
														todosAlguno, "CAM_SOL_CCAA_OFE_OFRG_IND" ) 
		){
			ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_OFRG_IND", "EROFE0003" );
			isOK = false;
		}

		// Repeated qualification codes across rows record a single EROFE0073, however many repeats
		// exist; a one-row list is not searched.
		if (listaTitulaciones.size() > 1) {
			ArrayList claves = new ArrayList();
			claves.add("CAM_SFOR_CCAA_OFRG_TIT_COD");
			if (UtilesClienteReglas.listaClavesRepetidas(listaTitulaciones,
					claves).size() > 0) {
				ip.getMapaMsgErrores().addError("CAM_SFOR_CCAA_OFRG_TIT_COD",
						"EROFE0073");
				isOK = false;
			}
		}

		try {
			HashMap titulacion;
			String fechaTit;
			// The date loop stops at the first row whose date is not before the server date, so at
			// most one EROFE0036 is recorded. A FechaException from any row ends the loop and
			// records EROFE0077.
			for (int i = 0; i < listaTitulaciones.size(); i++) {
				titulacion = (HashMap) listaTitulaciones.get(i);
				fechaTit = (String) titulacion.get("CAM_SFOR_CCAA_OFRG_FEC_OBT");
				if (fechaTit != null) {
					Fecha fecha1 = new Fecha(fechaTit);
					Fecha fecha2 = new Fecha(sithinlet.fechaServidor);
					if (fecha1.comparaFechas(fecha2) != -1) {
						ip.getMapaMsgErrores().addError(
								"CAM_SFOR_CCAA_OFRG_FEC_OBT", "EROFE0036");
						isOK = false;
						break;
					}
				}
			}
		}
		catch ( FechaException fe ) {
			ip.getMapaMsgErrores().addError("EROFE0077");
			isOK = false;
		}
		
		if (listaTitulaciones != null ){
			List listaTitEfectiva = UtilesClienteReglas.
								obtenerItemsNoBorrados(listaTitulaciones);
			// Unlike the certificate and unit grids, there is no per-row absence flag here: every
			// non-deleted row counts, and two of them require the indicator.
			if (listaTitEfectiva.size() >= 2 && todosAlguno == null) {
				ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_OFRG_IND",
						"EROFE0002");
				isOK = false;
			}
		}
		return isOK;
	}
	
	
	public boolean validaDatosEspecialidadFormativaFO(InterfaceInfoProceso ip, InterfaceTV oTV,
			List listaEspecialidades, String todosAlguno, String ausenciaGrupo) {
		boolean isOK = true;
		// Delegates the grid of training specialties, with both indicators, to ValidaFormacionOfe
		// and then maps errors.
		isOK=ValidaFormacionOfe.validaDatosEspecialidadFormativaFO(ip, oTV, utilCan.ListCambiado(listaEspecialidades), todosAlguno, ausenciaGrupo);
		ip=utilCan.mapeaErroresOferSoli(ip);
		return isOK;
	}
	
	
	public boolean validaEspecialidadFormativaET ( InterfaceInfoProceso ip, InterfaceTV oTV, 
		String especialidad){
		
		boolean isOK = true;
		// Delegates the single specialty field of subtab 8 to ValidaFormacionOfe and then maps
		// errors.
		isOK=ValidaFormacionOfe.validaEspecialidadFormativaET(ip, oTV, especialidad);
		ip=utilCan.mapeaErroresOferSoli(ip);
		return isOK;
	}
	
	
	public boolean validaRegistroFormacionRequerida( InterfaceInfoProceso ip, SiThinlet sithinlet,
								String tipoFormacion, String nivelFormativo, String areaConocimiento,
								String familiaProfesional, String unidadCompetencia, String numeroTitulacion,
								String fechaTitulacion, String formacionEnCurso, String proyectoFinCarrera,
								String tipoAcreditacion, String estado, List listaFormacionesActual){
		
		boolean isOK = true;
		sithinlet.getTablasValores();
		// Delegates the single-row check of required training, with the SiThinlet and the
		// converted current rows, to ValidaFormacionOfe and then maps errors.
		isOK=ValidaFormacionOfe.validaRegistroFormacionRequerida(ip, sithinlet, tipoFormacion, nivelFormativo, areaConocimiento, familiaProfesional, unidadCompetencia, numeroTitulacion, fechaTitulacion, formacionEnCurso, proyectoFinCarrera, tipoAcreditacion, estado, utilCan.ListCambiado(listaFormacionesActual));
		ip=utilCan.mapeaErroresOferSoli(ip);
		
			
		return isOK;
	}
	

	public boolean validaDatosFormacionRequerida ( InterfaceInfoProceso ip, SiThinlet sithinlet,
			List listaFormaciones, String todosAlguno ) {
		boolean isOK = true;
		sithinlet.getTablasValores();
		
		isOK=ValidaFormacionOfe.validaDatosFormacionRequerida(ip, sithinlet, utilCan.ListCambiado(listaFormaciones), todosAlguno);
		ip=utilCan.mapeaErroresOferSoli(ip);
		

		return isOK;
	}
	
	private boolean registroFormReqRepetido(InterfaceInfoProceso ip, Map registro, List listaRegs) {
		boolean isOK = false;
		
		String tipoFormacion = registro.get("CAM_SFOQ_TIP_FOR_COD") == null ? "" : (String) registro.get("CAM_SFOQ_TIP_FOR_COD");
		String nivelFormativo = registro.get("CAM_SFOQ_NIV_ACA_COD") == null ? "" : (String) registro.get("CAM_SFOQ_NIV_ACA_COD");
		String areaConocimiento = registro.get("CAM_SFOQ_ARE_CON_COD") == null ? "" : (String) registro.get("CAM_SFOQ_ARE_CON_COD");
		String familiaProfesional = registro.get("CAM_SFOQ_FAM_PRO_COD") == null ? "" : (String) registro.get("CAM_SFOQ_FAM_PRO_COD");
		String unidadCompetencia = registro.get("CAM_SFOQ_CCAA_OFR_UNI_COM") == null ? "" : (String) registro.get("CAM_SFOQ_CCAA_OFR_UNI_COM");
		String numeroTitulacion = registro.get("CAM_SFOQ_FOR_NUM_SEC") == null ? "" : (String) registro.get("CAM_SFOQ_FOR_NUM_SEC");
		
		Iterator it = listaRegs.iterator();
		while (it.hasNext() && !isOK) {
			Map registroLista = (Map) it.next();
			String reg_tipoFormacion = registroLista.get("CAM_SFOQ_TIP_FOR_COD") == null ? "" : (String) registroLista.get("CAM_SFOQ_TIP_FOR_COD");
			String reg_nivelFormativo = registroLista.get("CAM_SFOQ_NIV_ACA_COD") == null ? "" : (String) registroLista.get("CAM_SFOQ_NIV_ACA_COD");
			String reg_areaConocimiento = registroLista.get("CAM_SFOQ_ARE_CON_COD") == null ? "" : (String) registroLista.get("CAM_SFOQ_ARE_CON_COD");
			String reg_familiaProfesional = registroLista.get("CAM_SFOQ_FAM_PRO_COD") == null ? "" : (String) registroLista.get("CAM_SFOQ_FAM_PRO_COD");
			String reg_unidadCompetencia = registroLista.get("CAM_SFOQ_CCAA_OFR_UNI_COM") == null ? "" : (String) registroLista.get("CAM_SFOQ_CCAA_OFR_UNI_COM");
			String reg_numeroTitulacion = registroLista.get("CAM_SFOQ_FOR_NUM_SEC") == null ? "" : (String) registroLista.get("CAM_SFOQ_FOR_NUM_SEC");
			
			if (tipoFormacion.equals(reg_tipoFormacion) && areaConocimiento.equals(reg_areaConocimiento) &&
				familiaProfesional.equals(reg_familiaProfesional) && unidadCompetencia.equals(reg_unidadCompetencia) &&
				numeroTitulacion.equals(reg_numeroTitulacion) && nivelFormativo.equals(reg_nivelFormativo)) {
				ip.getMapaMsgErrores().addError("EROFE0107");
				isOK = true;
			}
		}
		
		return isOK;
	}
	
	/**
	 * Valida los datos de un registro de conocimientos del idioma
	 * 
	 * @param ip
	 * @param oTV
	 * @param codIdioma
	 * @param nivGlobal
	 * @param nivLectura
	 * @param nivEscritura
	 * @param nivHablado
	 * @param indInterpretacion
	 * @param codIdiomaInterpretacion
	 * @param indTraduccion
	 * @param codIdiomaTraduccion
	 * @param indDocencia
	 * @param lenguaPropia
	 * @param condicionIdioma
	 * @param estado estado del registro
	 * @return OK
	 */
	public boolean validaRegistroIdiomas (InterfaceInfoProceso ip, InterfaceTV oTV, 
								  String codIdioma, String nivGlobal, String nivLectura,
								  String nivEscritura, String nivHablado, String indInterpretacion,
								  String codIdiomaInterpretacion, String indTraduccion,
								  String codIdiomaTraduccion, String indDocencia,
								  String lenguaPropia, String condicionIdioma, String estado,
								  String ausenciaParticular, List listaIdiomasActual){

		// Checks one language row before it is stored. Language and condition are required, and
		// each coded field is looked up. A new row is capped at four and may not repeat a
		// language. Outside the state screens, the interpretation and translation targets must
		// agree with their flags. The reading, writing and speaking levels must agree with each
		// other and with the global level.
		boolean isOK = true;

		//Validación obligatoriedad
		if (codIdioma == null) {
			//Campo obligatorio para la realización de la validación
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_COD", "EROFE0002");
			isOK = false;
		}
		
		if (condicionIdioma == null) {
			//Campo obligatorio para la realización de la validación
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_CON_COD", "EROFE0002");
			isOK = false;
		}
		
		//Validación existencia en TV
		if (codIdioma != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", codIdioma, "CAM_SIDI_IDI_COD")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_COD", "EROFE0003");
			isOK = false;
		}
		// Here the global level is looked up in TBQNVIDI-NVGLOIDI; the grid check in
		// validaDatosIdiomas looks up the same field in TBQNVIDI.
		if (nivGlobal != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBQNVIDI-NVGLOIDI", nivGlobal, "CAM_SIDI_CCAA_IDI_NIV_GLO")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_NIV_GLO", "EROFE0003");
			isOK = false;
		}
		if (indInterpretacion != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBIINETT", indInterpretacion, "CAM_SIDI_OID_INT")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_OID_INT", "EROFE0003");
			isOK = false;
		}
		if (codIdiomaInterpretacion != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", codIdiomaInterpretacion, "CAM_SIDI_CCAA_IDI_INT2_COD")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0003");
			isOK = false;
		}
		if (indTraduccion != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBIINETT", indTraduccion, "CAM_SIDI_OID_TRA")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_OID_TRA", "EROFE0003");
			isOK = false;
		}
		if (codIdiomaTraduccion != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", codIdiomaTraduccion, "CAM_SIDI_CCAA_IDI_TRA2_COD")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_TRA2_COD", "EROFE0003");
			isOK = false;
		}
		if (indDocencia != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBIINETT", indDocencia, "CAM_SIDI_OID_DOC")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_OID_DOC", "EROFE0003");
			isOK = false;
		}
		if (lenguaPropia != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBIINETT", lenguaPropia, "CAM_SIDI_CCAA_IDI_LEN_PRO")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_LEN_PRO", "EROFE0003");
			isOK = false;
		}
		if (condicionIdioma != null && 
			!ValidaClienteReglas.validaLista(oTV, "TBIINETT", condicionIdioma, "CAM_SIDI_IDI_CON_COD")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_CON_COD", "EROFE0003");
			isOK = false;
		}
		//Se limita el n?mero de idiomas a 4
		if (listaIdiomasActual != null) {
		// The cap fires for a new row when the list holds exactly four rows; edited rows are
		// exempt.
		if ((estado==null) && 
			listaIdiomasActual.size()==4) {
			//Sobrepasa los 4 idiomas. 
			ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_COD", "EROFE0097");
			isOK = false;
		}
		}
		//Coherencia de interpretación/traducción, salvo en sondeo estatal abierto y EMPA estatal
		if (!(this.sithinlet instanceof ClSondeoEstatalAbiertoCan )&& 
			!(this.sithinlet instanceof ClEmpaEstatalCan )) {
			//Validación obligatoriedad de los detalles en los campos
			if (indInterpretacion != null && "S".equalsIgnoreCase(indInterpretacion)) {
				//Sólo es obligatorio seleccionar un idioma si se ha indicado que sí sabe interpretar/traducir
				if (codIdiomaInterpretacion == null) {
					//Campo obligatorio para la realización de la validación
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0002");
					// Outside the state screens (read from the field), an interpretation flag of
					// "S" in any case needs a target language, and a missing target records
					// EROFE0002.
					isOK = false;
				}
			} else {
				//Si no sabe interpretar no puede haber idioma seleccionado
				if (codIdiomaInterpretacion != null) {
					//No puede haber información de detalle en los campos si no se sabe interpretar
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0016");
					// Any other interpretation flag, including null, forbids a target language;
					// one that is given records EROFE0016. The translation pair below follows the
					// same two rules.
					isOK = false;
				}
			}
			if (indTraduccion != null && "S".equalsIgnoreCase(indTraduccion)) {
				//Sólo es obligatorio seleccionar un idioma si se ha indicado que sí sabe interpretar/traducir
				if (codIdiomaTraduccion == null) {
					//Campo obligatorio para la realización de la validación
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_TRA2_COD", "EROFE0002");
					isOK = false;
				}
			} else {
				//Si no sabe traducir no puede haber idioma seleccionado
				if (codIdiomaTraduccion != null) {
					//No puede haber información de detalle en los campos si no se sabe traducir
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_TRA2_COD", "EROFE0016");
					isOK = false;
				}
			}
		}
		
		// A new row may not repeat a language already in the list: existeRegistro compares
		// CAM_SIDI_IDI_COD and records EROFE0084.
		if (estado == null) {
			//Comprueba que está seleccionado un solo idioma de éste tipo
			ArrayList claves = new ArrayList();
			claves.add("CAM_SIDI_IDI_COD");
			
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SIDI_IDI_COD", codIdioma);
			
			if (UtilesClienteReglas.existeRegistro(listaIdiomasActual, claves, tmpHM)) {
				//Idioma ya seleccionado
				ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_COD", "EROFE0084");
				isOK = false;
			}
		}
		
		// If any of the three levels is an MECR letter, all given levels must be the same letter,
		// and null levels are ignored. Example: reading "B", writing null and speaking "B" pass;
		// "B", "F" and null record ERDEM0509.
		if (hayAlgunNivelMECR(nivLectura, nivEscritura, nivHablado) &&
			!tienenMismoNivel(nivLectura, nivEscritura, nivHablado)){
			//Los niveles informados deben ser el mismo
			ip.getMapaMsgErrores().addError("ERDEM0509");
			isOK = false;
		}
		
		// Mixing scales is refused: a non-null level outside the MECR letters counts as numeric.
		// "B" with "3" records ERDEM0509 twice, once from the rule above (the levels differ) and
		// once here.
		if (hayAlgunNivelNumerico(nivLectura, nivEscritura, nivHablado) &&
			hayAlgunNivelMECR(nivLectura, nivEscritura, nivHablado)){
			//No se pueden mezclar niveles numéricos y del marco europeo
			ip.getMapaMsgErrores().addError("ERDEM0509");
			isOK = false;
		}
		// When every given level is MECR, or all are null, each level must fit the global level.
		// tieneNivelGlobalCorrecto accepts a null level, so with all three levels null this block
		// runs but cannot fail.
		if (sonTodosNivelMECR(nivLectura, nivEscritura, nivHablado)){
			//Los niveles informados deben corresponder al nivel global
			if (!tieneNivelGlobalCorrecto(nivGlobal, nivLectura) ||
				!tieneNivelGlobalCorrecto(nivGlobal, nivHablado) ||
				!tieneNivelGlobalCorrecto(nivGlobal, nivEscritura)){
				ip.getMapaMsgErrores().addError("ERDEM0510");
				isOK = false;
			}
		}
					
	return isOK;
	}
	
	/***************************************************************************
	 * Métodos estáticos para ayudar a determinar ciertas características de los
	 * niveles del marco común europeo de referencia.
	 **************************************************************************/
	/**
	 * Indica si el nivel que se pasa como parámetro es uno de los niveles de la
	 * nueva escala del marco común europeo de referencia del conocimiento de 
	 * idiomas.
	 * 
	 * @param nivel a comprobar
	 * 
	 * @return boolean indicando si el nivel es del marco común europeo
	 */
	public static boolean esNivelMECR(String nivel){
		
		// The MECR scale here is the six letters A, B, F, G, K and L, compared case-sensitively.
		// Null, lower case and any other value return false.
		if ("A".equals(nivel) || "B".equals(nivel) ||
			"F".equals(nivel) || "G".equals(nivel) ||
			"K".equals(nivel) || "L".equals(nivel)){
			return true;
		}
		return false;
	}
	
	/**
	 * Devuelve indica si alguno de los tres niveles está informado en el nuevo
	 * marco común europeo de referencia.
	 * @param nivLectura nivel de lectura
	 * @param nivEscritura nivel de escritura
	 * @param nivHablado nivel de de hablado
	 * 
	 * @return boolean indicando si alguno de los niveles es del marco europeo
	 */
	public static boolean hayAlgunNivelMECR(String nivLectura, String nivEscritura, String nivHablado){
		// True when at least one of the three levels is an MECR letter; null levels count as not
		// MECR.
		return esNivelMECR(nivLectura) || 
			esNivelMECR(nivEscritura) ||
			esNivelMECR(nivHablado);
	}
	
	/**
	 * retorna si algún nivel está informado y no pertenece al MECR
	 * @param nivLectura
	 * @param nivEscritura
	 * @param nivHablado
	 * 
	 * @return boolean
	 */
	public static boolean hayAlgunNivelNumerico(String nivLectura, String nivEscritura, String nivHablado){
		//Si al menos uno de los niveles está informada un valor numérico será malo
		return (!esNivelMECR(nivLectura) && nivLectura != null) || 
				(!esNivelMECR(nivEscritura) && nivEscritura != null) ||
				(!esNivelMECR(nivHablado) && nivHablado != null);
	}
	
	/**
	 * Devuelve si todos los niveles informados están en el marco común europeo
	 * de referencia
	 * 
	 * @param nivLectura nivel de lectura
	 * @param nivEscritura nivel de escritura
	 * @param nivHablado nivel hablado
	 * @return boolean
	 */
	public static boolean sonTodosNivelMECR(String nivLectura, String nivEscritura, String nivHablado){
		// Null levels are treated as compatible, so three nulls give true; any non-null value
		// outside the MECR letters gives false.
		return (nivLectura == null || esNivelMECR(nivLectura)) && 
			(nivEscritura == null || esNivelMECR(nivEscritura)) &&
			(nivHablado == null || esNivelMECR(nivHablado));
	}
	
	/**
	 * Indica si todos los niveles informados son el mismo
	 * @param nivLectura nivel lectura
	 * @param nivEscritura nivel de escritura
	 * @param nivHablado nivel de hablado
	 * @return boolean indicando si todos los niveles informados son iguales
	 */
	public static boolean tienenMismoNivel(String nivLectura, String nivEscritura, String nivHablado){
		// Checks all three pairs, and a pair containing a null passes, so only the given levels
		// must agree. Example: "F", null, "F" gives true; "F", "G", null gives false.
		return esVacioOigual(nivLectura, nivEscritura)
			&& esVacioOigual(nivLectura, nivHablado)
			&& esVacioOigual(nivEscritura, nivHablado);
	}
	
	private static boolean esVacioOigual(String nivelA, String nivelB){
		return nivelA == null || nivelB == null || nivelA.equals(nivelB);
	}

	/**
	 * Indica si es nivel es del grupo del nivel elemental del marco europeo
	 * de referencia
	 * 
	 * @param nivel
	 * @return true si es del grupo basico
	 */
	public static boolean esNivelElemental(String nivel){
		// The elemental, intermediate and superior groups split the six MECR letters into pairs.
		// tieneNivelGlobalCorrecto matches these pairs against global levels 2, 3 and 4.
		return "A".equals(nivel) || "B".equals(nivel);
	}
	
	/**
	 * Indica si el nivel es del grupo del nivel intermedio del marco europeo de referencia
	 * 
	 * @param nivel
	 * @return true si es del grupo intermedio
	 */
	public static boolean esNivelMedio(String nivel){
		return "F".equals(nivel) || "G".equals(nivel);
	}
	
	/**
	 * Indica si el es del nivel más alto
	 * @param nivel
	 * @return true si es del nivel avanzado
	 */
	public static boolean esNivelSuperior(String nivel){
		return "K".equals(nivel) || "L".equals(nivel);	
	}
	
	/**
	 * Devuelve si el nivel global es del mismo tipo que el nivel
	 *  
	 * @param nivelGlobal nivel global
	 * @param nivel nivel
	 * @return boolean indicando si son de identico nivel
	 */
	public static boolean tieneNivelGlobalCorrecto(String nivelGlobal, String nivel){
		// Starts false so that, when a level is given, only global values 2, 3 and 4 can succeed.
		// Global 1 and any other number leave it false. Example: global "3" with level "G" is
		// true, with "B" false; global "1" with "A" is false. A null global or a null level
		// returns true.
		boolean correcto = false;
		//Si existe el global
		if (nivelGlobal != null){
		
			// A given level means the global level is parsed with Integer.parseInt. A non-numeric
			// global throws NumberFormatException, which validaRegistroIdiomas does not catch.
			if (nivel == null){
				//Si el global existe y el otro no es una inicialización posible
				correcto = true;	
			} else { 
				//El global existe y el nivel existe
				switch(Integer.parseInt(nivelGlobal)){
				case 1:
					 break;
				case 2:
					//Si el global es de nivel elemental, el resto debe serlo también
					correcto = esNivelElemental(nivel);
					break;
				case 3:
					//Si el global es de nivel medio el resto debe serlo tambiñen
					correcto = esNivelMedio(nivel);
					break;
				case 4:
					//Si el global es de un nivel alto, el resto debe serlo tambiñen
					correcto = esNivelSuperior(nivel);
					break;
				}
			}
		} else {
			//Si no existe no se valida
			correcto = true;
		}
		return correcto;
	}
	
	
		/**
	 * Validacion de los datos del idioma por parte de la CCAA.
	 * 
	 * @param ip Objeto info proceso
	 * @param oTV
	 * @param nivelPropioCA Nivel propio de la comunidad
	 * @param listaIdiomas
	 * listaIdiomas.add(CAM_SIDI_IDI_COD)
	 * listaIdiomas.add(CAM_SIDI_CCAA_IDI_NIV_GLO)
	 * listaIdiomas.add(CAM_SIDI_OID_INT)
	 * listaIdiomas.add(CAM_SIDI_CCAA_IDI_INT2_COD)
	 * listaIdiomas.add(CAM_SIDI_OID_TRA)
	 * listaIdiomas.add(CAM_SIDI_CCAA_IDI_TRA2_COD)
	 * listaIdiomas.add(CAM_SIDI_OID_DOC)
	 * listaIdiomas.add(CAM_SIDI_CCAA_IDI_LEN_PRO)
	 * listaIdiomas.add(CAM_SIDI_IDI_CON_COD)
	 * 
	 * @param ausenciaGrupo
	 * @return
	 */
	public boolean validaDatosIdiomas(InterfaceInfoProceso ip, InterfaceTV oTV, 
											  String nivelPropioCA,
											  List listaIdiomas,
											  String ausenciaGrupo
											  ){
	
		// Grid-level check of languages. It looks up the regional-language level in NIVPROIDICA
		// and each row's coded fields in their tables. Outside the state screens it checks the
		// interpretation and translation pairing. Finally it refuses any non-deleted language when
		// group absence is "S".
		boolean isOK = true;
		
		//Validaci?n obligatoriedad / existencia en TV
		if (nivelPropioCA != null && 
			!ValidaClienteReglas.validaLista(oTV, "NIVPROIDICA", nivelPropioCA, "CAM_SOL_CCAA_OFE_NIV_IDI_CA")) {
			//Elemento seleccionado no est? en la lista
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_NIV_IDI_CA", "EROFE0003");
			isOK = false;
		}
		//Validaci?n para cada uno de los idiomas
		for (int i=0; i<listaIdiomas.size();i++) {
			HashMap idioma = (HashMap)listaIdiomas.get(i);
			//Validacion existencia en TV
			if (idioma.get("CAM_SIDI_IDI_COD")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", (String)idioma.get("CAM_SIDI_IDI_COD"), "CAM_SIDI_IDI_COD")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_COD", "EROFE0003");
				isOK = false;
			}
			// The grid looks up the global level in TBQNVIDI, not in the table the single-row
			// check uses.
			if (idioma.get("CAM_SIDI_CCAA_IDI_NIV_GLO")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBQNVIDI", (String)idioma.get("CAM_SIDI_CCAA_IDI_NIV_GLO"), "CAM_SIDI_CCAA_IDI_NIV_GLO")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_NIV_GLO", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_OID_INT")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBIINETT", (String)idioma.get("CAM_SIDI_OID_INT"), "CAM_SIDI_OID_INT")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_OID_INT", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_CCAA_IDI_INT2_COD")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", (String)idioma.get("CAM_SIDI_CCAA_IDI_INT2_COD"), "CAM_SIDI_CCAA_IDI_INT2_COD")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_OID_TRA")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBIINETT", (String)idioma.get("CAM_SIDI_OID_TRA"), "CAM_SIDI_OID_TRA")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_OID_TRA", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_CCAA_IDI_TRA2_COD")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBFIDIOM", (String)idioma.get("CAM_SIDI_CCAA_IDI_TRA2_COD"), "CAM_SIDI_CCAA_IDI_TRA2_COD")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_TRA2_COD", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_OID_DOC")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBIINETT", (String)idioma.get("CAM_SIDI_OID_DOC"), "CAM_SIDI_OID_DOC")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_OID_DOC", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_CCAA_IDI_LEN_PRO")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBIINETT", (String)idioma.get("CAM_SIDI_CCAA_IDI_LEN_PRO"), "CAM_SIDI_CCAA_IDI_LEN_PRO")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_LEN_PRO", "EROFE0003");
				isOK = false;
			}
			if (idioma.get("CAM_SIDI_IDI_CON_COD")!= null && 
				!ValidaClienteReglas.validaLista(oTV, "TBIINETT", (String)idioma.get("CAM_SIDI_IDI_CON_COD"), "CAM_SIDI_IDI_CON_COD")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SIDI_IDI_CON_COD", "EROFE0003");
				isOK = false;
			}
		}
		//Comprobamos que todos los idiomas tienen datos coherentes
		for (int i=0; i<listaIdiomas.size();i++) {
			// Second pass over the same rows for coherence, skipped on the state screens read from
			// the field. An interpretation flag of "S" without a target records EROFE0002, and a
			// target without an "S" flag records EROFE0016. For translation only a missing target
			// is reported.
			HashMap idioma = ((HashMap)listaIdiomas.get(i));
			//No se valida en sondeo estatal abierto ni en EMPA estatal
			if (!(this.sithinlet instanceof ClSondeoEstatalAbiertoCan) &&
				!(this.sithinlet instanceof ClEmpaEstatalCan)) {
				if (idioma.get("CAM_SIDI_OID_INT")!=null && 
					"S".equalsIgnoreCase((String)idioma.get("CAM_SIDI_OID_INT")) &&
					idioma.get("CAM_SIDI_CCAA_IDI_INT2_COD")==null) {
					//Campo obligatorio para la realización de la validación
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0002");
					isOK = false;
				}
				if ((idioma.get("CAM_SIDI_OID_INT") == null || 
					 !"S".equalsIgnoreCase((String)idioma.get("CAM_SIDI_OID_INT")))&& 
					idioma.get("CAM_SIDI_CCAA_IDI_INT2_COD")!=null){
					//No puede haber idioma de interpretación si no se sabe interpretar
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_INT2_COD", "EROFE0016");
					isOK = false;
				}		
				if (idioma.get("CAM_SIDI_OID_TRA") != null && 
					"S".equalsIgnoreCase((String)idioma.get("CAM_SIDI_OID_TRA")) &&
					idioma.get("CAM_SIDI_CCAA_IDI_TRA2_COD") == null) {
					//Campo obligatorio para la realización de la validación
					ip.getMapaMsgErrores().addError("CAM_SIDI_CCAA_IDI_TRA2_COD", "EROFE0002");
					
					isOK = false;
				}	
			}
		}
		//*****INICIO LA LISTA ESTA VACIA CUANDO LA AUSENCIA ES S*****
		if (listaIdiomas != null) {
			// The group-absence conflict counts only rows that are not deleted.
			List listaIdiEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaIdiomas);
			if (net.util.Debug.isMensajeEnabled())
				net.util.Debug.mensaje("listaIdiEfectiva  " + listaIdiEfectiva);
			// Precondition: ausenciaGrupo must not be null when any non-deleted language exists,
			// because equalsIgnoreCase is called on the flag itself.
			if (listaIdiEfectiva.size() > 0) {	
			//Marcando idiomas con ausencia del idioma general
				if (ausenciaGrupo.equalsIgnoreCase("S")) {
				//Error el idioma está seleccionado y la ausencia del grupo también
				ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_IDI_AUS_GRU", "EROFE0016");
				isOK = false;
				}
			}
		}
	return isOK;
	}///FIN validaDatosIdiomas
	
	/**
	 * Validación del registro de conocimientos informáticos
	 * 
	 * @param ip interfaz que implementa el getMapaMsgErrores
	 * @param oTV
	 * @param codConInf Código del conocimiento informático
	 * @param nivelConInf 
	 * @param tipoAcreditacion Tipo de acreditación del conocimiento 
	 * @param estado estado del registro
	 * @return
	 */
	public boolean validaRegistroConInf (InterfaceInfoProceso ip, InterfaceTV oTV, 
												String codConInf, 
												String nivelConInf,
												String tipoAcreditacion,
												String estado,
												List listaConInfActual
												){
		// Checks one computer-skill row before it is stored. The code is required and must exist
		// in TFXCONIN; the level is checked in NIVCONINFO and the accreditation in ACRCONINF. A
		// new row is capped and may not repeat a code.
		boolean isOK = true;
		
		//Validación obligatoriedad
		if (codConInf == null) {
			//Campo obligatorio para la realización de la validación
			ip.getMapaMsgErrores().addError("CAM_SINF_INF_CON_COD", "EROFE0002");
			isOK = false;
		}

		//Validación existencia en TV
		if (codConInf != null && 
			!ValidaClienteReglas.validaLista(oTV, "TFXCONIN", codConInf, "CAM_SINF_INF_CON_COD")) {
			//Elemento seleccionado no está en la lista
			ip.getMapaMsgErrores().addError("CAM_SINF_INF_CON_COD", "EROFE0003");
			isOK = false;
		}
		if (nivelConInf != null &&
				!ValidaClienteReglas.validaLista(oTV, "NIVCONINFO", nivelConInf, "CAM_SINF_CCAA_OINF_NIV")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SINF_CCAA_OINF_NIV", "EROFE0003");
				isOK = false;
			}
			if (tipoAcreditacion != null &&
				!ValidaClienteReglas.validaLista(oTV, "ACRCONINF", tipoAcreditacion, "CAM_SINF_CCAA_OINF_TIP_ACR")) {
				//Elemento seleccionado no est? en la lista
				ip.getMapaMsgErrores().addError("CAM_SINF_CCAA_OINF_TIP_ACR", "EROFE0003");
				isOK = false;
			}
			//Se limita el n?mero de conocimientos informáticos a 5
			if (listaConInfActual != null) {
				// The cap fires for a new row when the list holds exactly five rows.
				if ((estado==null) && 
					listaConInfActual.size()==5) {
					//Sobrepasa los 5 conocimientos. 
					ip.getMapaMsgErrores().addError("CAM_SINF_INF_CON_COD", "EROFE0097");
					isOK = false;
				}
			}
		//Comprobamos que esté seleccionado un solo conocimiento
		if (estado == null) {
			//Comprueba que está seleccionado un solo conocimiento de éste tipo
			ArrayList claves = new ArrayList();
			claves.add("CAM_SINF_INF_CON_COD");
			
			
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SINF_INF_CON_COD", codConInf);
			
			// A new row whose skill code already exists among the current rows records EROFE0085.
			if (UtilesClienteReglas.existeRegistro(listaConInfActual, claves, tmpHM)) {
				//Registro informático ya seleccionado.
				ip.getMapaMsgErrores().addError("CAM_SINF_INF_CON_COD", "EROFE0085");
				isOK = false;
			}
		}
		
		return isOK;
	}

    public boolean validaDatosConocimientosInformaticos(InterfaceInfoProceso ip, InterfaceTV oTV, List listaConInf, String todosAlguno, String AusenciaGrupo) {
        boolean isOK=true;

        int i=0;  
        String tablaDestino = "";   
            
        for (i = 0 ; i < listaConInf.size() ; i++){    
           HashMap conInf = (HashMap)listaConInf.get(i);

           tablaDestino = "TFXCONIN"; 
           if (conInf.get("CAM_SINF_INF_CON_COD")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)conInf.get("CAM_SINF_INF_CON_COD"), "CAM_SINF_INF_CON_COD")){
               ip.getMapaMsgErrores().addError("CAM_SINF_INF_CON_COD", "EROFE0003");     
               isOK=false;
           }  

           tablaDestino = "NIVCONINFO";      
           if (conInf.get("CAM_SINF_CCAA_OINF_NIV")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)conInf.get("CAM_SINF_CCAA_OINF_NIV"), "CAM_SINF_CCAA_OINF_NIV")){
               ip.getMapaMsgErrores().addError("CAM_SINF_CCAA_OINF_NIV", "EROFE0003");     
               isOK=false;
           }   
           
           tablaDestino = "ACRCONINF";      
           if (conInf.get("CAM_SINF_CCAA_OINF_TIP_ACR")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)conInf.get("CAM_SINF_CCAA_OINF_TIP_ACR"), "CAM_SINF_CCAA_OINF_TIP_ACR")){
               ip.getMapaMsgErrores().addError("CAM_SINF_CCAA_OINF_TIP_ACR", "EROFE0003");     
               isOK=false;
           }
        }
               
        tablaDestino = "TODOSALGUN";       
        if (todosAlguno!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, todosAlguno, "CAM_SOL_CCAA_OFE_INF_IND")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_INF_IND", "EROFE0003");     
            isOK=false;
        }    
                
        // Only non-deleted rows count toward the group-absence conflict and toward the present and
        // absent totals.
        if (listaConInf!=null){
            List listaInfEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaConInf);
            if (net.util.Debug.isMensajeEnabled())
              net.util.Debug.mensaje("listaInfEfectiva  "+listaInfEfectiva);
            // Precondition: AusenciaGrupo must not be null when any non-deleted skill exists,
            // because equalsIgnoreCase is called on it.
            if (listaInfEfectiva.size()>0 && AusenciaGrupo.equalsIgnoreCase("S")){
                ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_INF_AUS_GRU", "EROFE0016");   
                isOK=false;
            }
            int numRegPres=0;
            int numRegAus=0;
            for(int j=0;j<listaInfEfectiva.size(); j++){
                // Only exactly "S" in CAM_SINF_INF_CON_AUS counts as absent; two present skills
                // without the indicator record EROFE0002.
                if ("S".equals(((Map)listaInfEfectiva.get(j)).get("CAM_SINF_INF_CON_AUS")))
                   numRegAus++;  
                else  
                   numRegPres++;  
            }     
            if (net.util.Debug.isMensajeEnabled())
              net.util.Debug.mensaje("numRegAus  "+numRegAus+"");
            if (net.util.Debug.isMensajeEnabled())
              net.util.Debug.mensaje("numRegPres  "+numRegPres+"");
            if (numRegPres>=2 && todosAlguno==null){ 
                ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_INF_IND", "EROFE0002");         
                isOK=false;
            } 
                  
        }        
          
        return isOK;
   }
   
   
   
   /**
    *  Carnets Profesionales (CARNPROF (codigo -> TFMCARNE))
    */
   public boolean validaDatosCarnesProfesionales(InterfaceInfoProceso ip, InterfaceTV oTV, List listaCarnes, String todosAlguno, String ausenciaGrupo){
       boolean isOK=true;
           
       String tablaDestino;     
       for (int i = 0 ; i < listaCarnes.size() ; i++){    
            HashMap carnet = (HashMap)listaCarnes.get(i);                
            tablaDestino = "TFMCARNE";           
            if (carnet.get("CAM_SCAR_CAR_COD")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)carnet.get("CAM_SCAR_CAR_COD"), "CAM_SCAR_CAR_COD")){
                ip.getMapaMsgErrores().addError("CAM_SCAR_CAR_COD", "EROFE0003");     
                isOK=false;
            }     
       }    
      
  
       tablaDestino = "TODOSALGUN";
       if (todosAlguno!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, todosAlguno, "CAM_SOL_CCAA_OFE_CAR_IND")){
           ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAR_IND", "EROFE0003");     
           isOK=false;
       }
            
    
        if (listaCarnes!=null){
            List listaCarEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaCarnes);
            // Precondition: ausenciaGrupo must not be null when any non-deleted licence exists,
            // because equalsIgnoreCase is called on it.
            if (listaCarEfectiva.size()>0 && ausenciaGrupo.equalsIgnoreCase("S")){
                ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAR_AUS_GRU", "EROFE0016");   
                isOK=false;
            }
     
            int numRegPres=0;
            int numRegAus=0;
            for(int j=0;j<listaCarEfectiva.size(); j++){
                // Only exactly "S" in CAM_SCAR_CAR_AUS counts as absent. Example: rows with S, N
                // and null give numRegPres 2, so a missing indicator records EROFE0002.
                if ("S".equals(((Map)listaCarEfectiva.get(j)).get("CAM_SCAR_CAR_AUS")))
                   numRegAus++;  
                else  
                   numRegPres++;  
            }  
           
            if (net.util.Debug.isMensajeEnabled())
              net.util.Debug.mensaje("numRegAus  "+numRegAus+"");
            if (net.util.Debug.isMensajeEnabled())
              net.util.Debug.mensaje("numRegPres  "+numRegPres+"");
            if (numRegPres>=2 && todosAlguno==null){ 
                ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAR_IND", "EROFE0002");         
                isOK=false;
            } 
                 
        }        
          
        return isOK;
   }  
      
      
   
   /**
    * COLPROT (codigo -> CONDESPE)
    */
   public boolean validaDatosColectivosProtegidos(InterfaceInfoProceso ip, InterfaceTV oTV, List listaColProt, String todosAlguno){
        boolean isOK=true;
          
        String tablaDestino;     
        for (int i = 0 ; i < listaColProt.size() ; i++){    
             HashMap carnet = (HashMap)listaColProt.get(i);                
                
             tablaDestino = "CONDESPE";
             if (carnet.get("CAM_CAN_COD_COL_PRO")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)carnet.get("CAM_CAN_COD_COL_PRO"), "CAM_CAN_COD_COL_PRO")){
                 ip.getMapaMsgErrores().addError("CAM_CAN_COD_COL_PRO", "EROFE0003");     
                 isOK=false;
             }
        }
                        
        tablaDestino = "TODOSALGUN";
        if (todosAlguno!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, todosAlguno, "CAM_SOL_CCAA_CAN_COL_PRO")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_CAN_COL_PRO", "EROFE0003");     
            isOK=false;
        }
                 
        // Con algún colectivo en la lista es obligatorio indicar todos/alguno
        if (listaColProt!=null && !listaColProt.isEmpty() && todosAlguno==null){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_CAN_COL_PRO", "EROFE0002");            
            isOK=false;
        } 
         
        return isOK;
   }
     
   
    
  
   /*
    *  CONOESP   
    */
   public boolean validaDatosConocimientosEspecificos(InterfaceInfoProceso ip, InterfaceTV oTV, List listaConEsp, String todosAlguno){
        boolean isOK=true;
         
        String tablaDestino;     
        for (int i = 0 ; i < listaConEsp.size() ; i++){    
             HashMap carnet = (HashMap)listaConEsp.get(i);                 
                
             tablaDestino = "TAVCONES";
             if (carnet.get("CAM_SCOE_COE_COD")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)carnet.get("CAM_SCOE_COE_COD"), "CAM_SCOE_COE_COD")){
                 ip.getMapaMsgErrores().addError("CAM_SCOE_COE_COD", "EROFE0003");     
                 isOK=false;
             }
        }
                
        tablaDestino = "TODOSALGUN";
        if (todosAlguno!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, todosAlguno, "CAM_SOL_CCAA_OFE_COE_IND")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_COE_IND", "EROFE0003");     
            isOK=false;
        }
                 
        // Con dos o más registros presentes es obligatorio indicar todos/alguno
        if (listaConEsp!=null){
           List listaConEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaConEsp);    
                  
           int numRegPres=0;
           int numRegAus=0;
           for(int j=0;j<listaConEfectiva.size(); j++){
               // Presence follows the disability rule: a row is present when CAM_SCOE_COE_AUS is
               // null or exactly "N", and absent otherwise.
               if (((Map)listaConEfectiva.get(j)).get("CAM_SCOE_COE_AUS")==null || ((String)((Map)listaConEfectiva.get(j)).get("CAM_SCOE_COE_AUS")).equals("N"))
                 numRegPres++;
               else 
                 numRegAus++; 
           }     
            
           if (net.util.Debug.isMensajeEnabled())
             net.util.Debug.mensaje("numRegAus  "+numRegAus+""); 
           if (net.util.Debug.isMensajeEnabled())
             net.util.Debug.mensaje("numRegPres  "+numRegPres+"");
           if (numRegPres>=2 && todosAlguno==null){ 
               ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_COE_IND", "EROFE0002");         
               isOK=false;
           }  
        }             
         
        return isOK;
   }
       
  
   
   /**
    * EXPERIENCIA OTRA OCUPACION (OFES)
    */
   public boolean validaDatosExperienciaOtraOcupacion(InterfaceInfoProceso ip, InterfaceTV oTV, String experiencia, String ocupacion, String cnae){
        // Experience in another occupation. The occupation is looked up in TAICLAOC-PARAOFER and
        // the activity code in TABCCNAE, the latter with its own message EROFE0116. When
        // experience is given, at least one of the two is required.
        boolean isOK=true;
       
        String tablaDestino = "TAICLAOC-PARAOFER";      
        if (ocupacion!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, ocupacion, "CAM_SOL_CCAA_OFE_EXP_OCU_COD")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_EXP_OCU_COD", "EROFE0003");      
            isOK=false;
        }

        // Experience with neither activity nor occupation records EROFE0004 on both fields, since
        // either one would satisfy the rule.
        if (experiencia!=null && cnae==null && ocupacion==null){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CNAE_OEX", "EROFE0004"); // Al menos uno de los dos
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_EXP_OCU_COD", "EROFE0004");  
            isOK=false;
        }
             
        tablaDestino = "TABCCNAE";      
        // An activity code missing from TABCCNAE records EROFE0116 rather than the EROFE0003 used
        // for the other lookups.
        if (cnae!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, cnae, "CAM_SOL_CCAA_OFE_CNAE_OEX")){ 
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CNAE_OEX", "EROFE0116");      
            isOK=false;
        }

        return isOK;
   }
   
   
    
  
  /**
   * EXPERIENCIA ESFUERZO FISICO (BI)   
   */
  public boolean validaDatosExperienciaEsfuerzoFisico(InterfaceInfoProceso ip, InterfaceTV oTV, String indicador, String tiempo){
        // Physical-effort experience: the indicator is looked up in TBIINETT. A duration is
        // allowed only with an indicator that is given and not "N".
        boolean isOK=true;
       
        String tablaDestino = "TBIINETT"; 
        if (indicador!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, indicador, "CAM_SOL_CCAA_OFE_EEF")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_EEF", "EROFE0003");      
            isOK=false;
        } 
       
        // Example: indicator "S" with a duration passes, indicator "N" or null with a duration
        // records EROFE0016 on the duration, and an indicator alone is valid.
        if (tiempo!=null && (indicador==null || "N".equalsIgnoreCase(indicador))){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_EEF", "EROFE0016");      
            isOK=false;
        }  
          
        return isOK;
    }
    
    /**
     * EXPERIENCIA CARA PUBLICO   
     */
    public boolean validaDatosExperienciaCaraPublico(InterfaceInfoProceso ip, InterfaceTV oTV, String indicador, String tiempo){
          // Customer-facing experience follows the same rule as physical effort: a duration needs
          // an indicator that is given and not "N", otherwise EROFE0016.
          boolean isOK=true;
         
          String tablaDestino = "TBIINETT";  
          if (indicador!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, indicador, "CAM_SOL_CCAA_OFE_EXP_PUB")){
              ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_EXP_PUB", "EROFE0003");      
              isOK=false;
          }  
         
          if (tiempo!=null && (indicador==null || "N".equalsIgnoreCase(indicador))){
              ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_EXP_PUB", "EROFE0016");      
              isOK=false;
          }  
            
          return isOK;
    }


	public boolean validaDatosDesempleo(InterfaceInfoProceso ip, SiThinlet sithinlet,  String tipoPrestacion, String tiempoRestante, String numDiasMinimo, String numDiasMaximo, String fechaDesde, String fechaUltimaInscripcion, String demandaPrimerEmpleo, String tiempoTrabajado, String numDiasMinInscripcion, String numDiasMaxInscripcion){

		// Unemployment block, instance version. It looks up benefit type, first-job flag and
		// worked time. Remaining time needs a benefit type, minimum days must not exceed maximum
		// days, and days need a start date outside the state screens. The start and
		// last-registration dates must precede the server date, worked time needs a first-job "S",
		// and the registration-day range must be ordered.
		boolean isOK = true;
		int diaMin,diaMax,diaMinIns,diaMaxIns;
		Fecha fecha1, fecha2;

		// The sithinlet parameter shadows the field, so the table lookups, the server date and the
		// state-screen test all use the parameter here.
		InterfaceTV oTV = sithinlet.getTablasValores();

		//tipoPrestacion
		if (tipoPrestacion!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TIPRESOF",tipoPrestacion,"CAM_SOL_PRE_COD")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_PRE_COD","EROFE0003");
			    isOK = false;
		    }

		//demandaPrimerEmpleo
		if (demandaPrimerEmpleo!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",demandaPrimerEmpleo,"CAM_SOL_CCAA_OFE_DEM_PRI")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_DEM_PRI","EROFE0003");
			    isOK = false;
		    }

		//tiempoTrabajado
		if (tiempoTrabajado!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TIEMTRABA",tiempoTrabajado,"CAM_SOL_CCAA_OFE_TMP_TRA")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_TRA","EROFE0003");
			    isOK = false;
		    }

		//Si no hay tipoPrestacion no debe haber tiempoRestante
		if (tiempoRestante !=null && tipoPrestacion==null){
			// A remaining time without a benefit type records EROFE0016 on the remaining-time
			// field.
			ip.getMapaMsgErrores().addError("CAM_SOL_TIE_RES_PRE","EROFE0016");
			isOK = false;
		}

		// numDiasMinimo no puede ser mayor que numDiasMaximo
		if (numDiasMaximo!=null && numDiasMinimo!=null){
			// Both day counts must parse as int. Example: minimum 90 with maximum 60 records
			// EROFE0044 on the maximum, while 60 with 60 passes.
			diaMin = Integer.parseInt(numDiasMinimo);
			diaMax = Integer.parseInt(numDiasMaximo);
			if (diaMin>diaMax){
				ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_NUM_DPD_MAX","EROFE0044");
				isOK = false;
			}
		}

		// Si se introduce numDiasMinimo/Maximo debe estar relleno tambien fechaDesde
		if ((sithinlet instanceof ClSondeoEstatalAbiertoCan==false) && (sithinlet instanceof ClEmpaEstatalCan==false) &&  (numDiasMinimo !=null || numDiasMaximo !=null) && (fechaDesde == null)){
		    ip.getMapaMsgErrores().addError("CAM_SOL_PRE_DES_DSD_FEC","EROFE0002");
		    isOK = false;
		}

		// fechaDesde y fechaUltimaInscripcion deben ser anteriores a la fecha del servidor
		try {

		        if (Debug.isMensajeEnabled())
	                              Debug.mensaje(this,">>>> fechaDesde=",fechaDesde);
		        if (Debug.isMensajeEnabled())
	                              Debug.mensaje(this,">>>> fechaUltimaInscripcion=",fechaUltimaInscripcion);
		        if (Debug.isMensajeEnabled())
	                              Debug.mensaje(this,">>>> fechaServidor=",sithinlet.fechaServidor);

			// Only a comparaFechas result of -1 against the server date is accepted. A date that
			// cannot be parsed ends the whole try with EROFE0077, so a bad start date also skips
			// the registration-date check.
			if (fechaDesde!=null){
			        fecha1 = new Fecha(fechaDesde);
			        fecha2 = new Fecha(sithinlet.fechaServidor);

			        if (fechaDesde!=null)
				if (fecha1.comparaFechas(fecha2)!=-1) {
				                        ip.getMapaMsgErrores().addError("CAM_SOL_PRE_DES_DSD_FEC","EROFE0045");
				                        isOK = false;
				}
			}

			// The last registration date follows the same rule, with EROFE0046 on
			// CAM_OFE_FEC_ULT_INS.
			if (fechaUltimaInscripcion != null) {
			        fecha1 = new Fecha(fechaUltimaInscripcion);
			        fecha2 = new Fecha(sithinlet.fechaServidor);

			        if (fechaUltimaInscripcion!=null)
				if (fecha1.comparaFechas(fecha2)!=-1) {
				                        ip.getMapaMsgErrores().addError("CAM_OFE_FEC_ULT_INS","EROFE0046");
				                        isOK = false;
				}
			}
		} catch (FechaException fe) {
			        if (Debug.isMensajeEnabled())
	                              Debug.mensaje(this,">>>> FECHA EXCEPTION!");
			        ip.getMapaMsgErrores().addError("EROFE0077");
			        isOK = false;
		}

		// demanda primer empleo
		if (tiempoTrabajado != null && !"S".equalsIgnoreCase(demandaPrimerEmpleo)){
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_TRA","EROFE0016");
			isOK = false;
		}

		// Registration-day range: both values must parse as int, and a minimum above the maximum
		// records EROFE0044 on the maximum.
		if (numDiasMaxInscripcion!=null && numDiasMinInscripcion!=null){
			diaMinIns = Integer.parseInt(numDiasMinInscripcion);
			diaMaxIns = Integer.parseInt(numDiasMaxInscripcion);
			if (diaMinIns>diaMaxIns){
				ip.getMapaMsgErrores().addError("CAM_SOL_NUM_DIA_MAX_INS","EROFE0044");
				isOK = false;
			}
		}

		if (numDiasMaxInscripcion!=null && numDiasMinInscripcion!=null){
			diaMinIns = Integer.parseInt(numDiasMinInscripcion);
			diaMaxIns = Integer.parseInt(numDiasMaxInscripcion);
			if (diaMinIns>diaMaxIns){
				ip.getMapaMsgErrores().addError("CAM_SOL_NUM_DIA_MAX_INS","EROFE0044");
				isOK = false;
			}
		}

		return isOK;
	}

        /**
         * Static overload taking two more day parameters. It applies the unemployment rules of the
         * instance version, using the sithinlet parameter for tables, the server date and the
         * state-screen test, and needs no instance.
         */
        public static boolean validaDatosDesempleo(InterfaceInfoProceso ip, SiThinlet sithinlet,  String tipoPrestacion, String tiempoRestante, String numDiasMinimo, String numDiasMaximo, String fechaDesde, String fechaUltimaInscripcion, String demandaPrimerEmpleo, String tiempoTrabajado, String numDiasMinimoInint, String numDiasMaximoInint, String numDiasMinInscripcion, String numDiasMaxInscripcion){

		boolean isOK = true;
		int diaMin,diaMax,diaMinIns,diaMaxIns;
		Fecha fecha1, fecha2;

		InterfaceTV oTV = sithinlet.getTablasValores();

		//tipoPrestacion
		if (tipoPrestacion!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TIPRESOF",tipoPrestacion,"CAM_SOL_PRE_COD")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_PRE_COD","EROFE0003");
			    isOK = false;
		    }

		//demandaPrimerEmpleo
		if (demandaPrimerEmpleo!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",demandaPrimerEmpleo,"CAM_SOL_CCAA_OFE_DEM_PRI")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_DEM_PRI","EROFE0003");
			    isOK = false;
		    }

		//tiempoTrabajado
		if (tiempoTrabajado!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TIEMTRABA",tiempoTrabajado,"CAM_SOL_CCAA_OFE_TMP_TRA")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_TRA","EROFE0003");
			    isOK = false;
		    }

		//Si no hay tipoPrestacion no debe haber tiempoRestante
		if (tiempoRestante !=null && tipoPrestacion==null){
			ip.getMapaMsgErrores().addError("CAM_SOL_TIE_RES_PRE","EROFE0016");
			isOK = false;
		}

		// numDiasMinimo no puede ser mayor que numDiasMaximo
		if (numDiasMaximo!=null && numDiasMinimo!=null){
			diaMin = Integer.parseInt(numDiasMinimo);
			diaMax = Integer.parseInt(numDiasMaximo);
			if (diaMin>diaMax){
				ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_NUM_DPD_MAX","EROFE0044");
				isOK = false;
			}
		}

		// Si se introduce numDiasMinimo/Maximo debe estar relleno tambien fechaDesde
		if ((sithinlet instanceof ClSondeoEstatalAbiertoCan==false) && (sithinlet instanceof ClEmpaEstatalCan==false) &&  (numDiasMinimo !=null || numDiasMaximo !=null) && (fechaDesde == null)){
		    ip.getMapaMsgErrores().addError("CAM_SOL_PRE_DES_DSD_FEC","EROFE0002");
		    isOK = false;
		}

		// fechaDesde y fechaUltimaInscripcion deben ser anteriores a la fecha del servidor
		try {

			if (fechaDesde!=null){
			        fecha1 = new Fecha(fechaDesde);
			        fecha2 = new Fecha(sithinlet.fechaServidor);

			        if (fechaDesde!=null)
				if (fecha1.comparaFechas(fecha2)!=-1) {
				                        ip.getMapaMsgErrores().addError("CAM_SOL_PRE_DES_DSD_FEC","EROFE0045");
				                        isOK = false;
				}
			}

			if (fechaUltimaInscripcion != null) {
			        fecha1 = new Fecha(fechaUltimaInscripcion);
			        fecha2 = new Fecha(sithinlet.fechaServidor);

			        if (fechaUltimaInscripcion!=null)
				if (fecha1.comparaFechas(fecha2)!=-1) {
				                        ip.getMapaMsgErrores().addError("CAM_OFE_FEC_ULT_INS","EROFE0046");
				                        isOK = false;
				}
			}
		} catch (FechaException fe) {
			        ip.getMapaMsgErrores().addError("EROFE0077");
			        isOK = false;
		}

		// demanda primer empleo
		if (tiempoTrabajado != null && !"S".equalsIgnoreCase(demandaPrimerEmpleo)){
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_TRA","EROFE0016");
			isOK = false;
		}

		if (numDiasMaxInscripcion!=null && numDiasMinInscripcion!=null){
			diaMinIns = Integer.parseInt(numDiasMinInscripcion);
			diaMaxIns = Integer.parseInt(numDiasMaxInscripcion);
			if (diaMinIns>diaMaxIns){
				ip.getMapaMsgErrores().addError("CAM_SOL_NUM_DIA_MAX_INS","EROFE0044");
				isOK = false;
			}
		}

		return isOK;
	}


	/**
	 * Candidate-search options. The job pool is looked up in BOLSASEMP, special groups in
	 * COLESSIC, and the weighted and preselected flags in TBIINETT. The job-pool score must
	 * satisfy ValidaClienteReglas.validaFormatoDecimal with arguments 3 and 2.
	 */
	public static boolean validaDatosBusquedaCandidatos(InterfaceInfoProceso ip, SiThinlet sithinlet,  String colectivosEspeciales, String bolsaEmpleo, String candPonderados, String candPonderadosVincDifusion, String candPreseleccionados, String derivarGestionCand, String puntBolsaEmpleo){
		InterfaceTV oTV = sithinlet.getTablasValores();
		boolean isOK = true;

		//bolsaEmpleo
		if (bolsaEmpleo!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"BOLSASEMP",bolsaEmpleo,"CAM_SOL_CCAA_OFE_BEM_COD")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_BEM_COD","EROFE0003");
			    isOK = false;
		    }

		//colectivosEspeciales
		if (colectivosEspeciales!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"COLESSIC",colectivosEspeciales,"CAM_SOL_CCAA_OFE_COE")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_COE","EROFE0003");
			    isOK = false;
		    }

		//candPonderados
		if (candPonderados!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",candPonderados,"CAM_SOL_CCAA_OFE_CAN_PON")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAN_PON","EROFE0003");
			    isOK = false;
		    }

		//candPreseleccionados
		if (candPreseleccionados!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",candPreseleccionados,"CAM_SOL_CCAA_OFE_CAN_PRE")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAN_PRE","EROFE0003");
			    isOK = false;
		    }

		//puntBolsaEmpleo
		if (puntBolsaEmpleo!=null)
		    if (!ValidaClienteReglas.validaFormatoDecimal(puntBolsaEmpleo, 3, 2)){
			    // A score that fails the format check records EROFE0234 on
			    // CAM_SOL_CCAA_OFE_BEM_PUN.
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_BEM_PUN","EROFE0234");
			    isOK = false;
		    }

		return isOK;
	}

	/**
	 * Overload for the variant with CV counts, territory and municipalities. It performs the same
	 * four table lookups but has no score check.
	 */
	public static boolean validaDatosBusquedaCandidatos(InterfaceInfoProceso ip, SiThinlet sithinlet, String numCVsPuesto, String indModifNumCVs,  String bolsaEmpleo, String colectivosEspeciales, String bolsaCentro, String ambitoTerritorial, List listaMunicipiosBusqueda, String candPonderados, String candPonderadosVincDifusion, String candPreseleccionados, String derivarGestionCand){
		InterfaceTV oTV = sithinlet.getTablasValores();
		boolean isOK = true;

		//bolsaEmpleo
		if (bolsaEmpleo!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"BOLSASEMP",bolsaEmpleo,"CAM_SOL_CCAA_OFE_BEM_COD")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_BEM_COD","EROFE0003");
			    isOK = false;
		    }

		//colectivosEspeciales
		if (colectivosEspeciales!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"COLESSIC",colectivosEspeciales,"CAM_SOL_CCAA_OFE_COE")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_COE","EROFE0003");
			    isOK = false;
		    }

		//candPonderados
		if (candPonderados!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",candPonderados,"CAM_SOL_CCAA_OFE_CAN_PON")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAN_PON","EROFE0003");
			    isOK = false;
		    }

		//candPreseleccionados
		if (candPreseleccionados!=null)
		    if (!ValidaClienteReglas.validaLista(oTV,"TBIINETT",candPreseleccionados,"CAM_SOL_CCAA_OFE_CAN_PRE")){
			    ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAN_PRE","EROFE0003");
			    isOK = false;
		    }

		return isOK;
	}

	private boolean relacionOcupNivPro(InterfaceTV oTV, String ocupacion, String nivelProf){
		if (ocupacion != null && nivelProf != null){
			List clave = new ArrayList();
			clave.add(ocupacion);
			return oTV.getElementoConCaducados("TBTNVPRO-TAICLAOC", clave, nivelProf, "") != null;
		}
		return true;
	}

	/**
	 * Comprueba, mediante la peticion "obtenerNiveles", si el nivel formativo nivForHas esta entre
	 * los permitidos para el nivel formativo minimo nivForMin.
	 * @param ip Objeto InfoProceso.
	 * @return true si el nivel formativo esta permitido.
	 * @throws SicasException si la peticion falla o devuelve errores.
	 */
	public boolean validaNivelFormativo(InterfaceInfoProceso ip, SiThinlet sithinlet, String nivForMin, String nivForHas) throws SicasException{

		// Starts false, so any path that does not reach the final contains check leaves the level
		// as not allowed.
		boolean isNivForOK = false;
		InfoProceso tmpIp = null;

		try{

			// Builds a separate InfoProceso from ip's module, process and value tables for the
			// "obtenerNiveles" request, so the caller's ip is not sent and its errors are not
			// mixed with the reply's.
			tmpIp = new InfoProceso (ip.getModulo(), ip.getProceso(), null,"obtenerNiveles", ip.getInterfaceTV());

			HashMap hDatosInput = new HashMap();
			hDatosInput.put("CAM_OFE_NIV_FOR_MIN_REQ", nivForMin);
			tmpIp.addDatos(hDatosInput);

			// The request goes through sithinlet.procesarPeticion under "Emparejamiento" and
			// carries the minimum level as CAM_OFE_NIV_FOR_MIN_REQ.
			tmpIp = (InfoProceso)sithinlet.procesarPeticion(tmpIp, "Emparejamiento");

			// Any error in the reply is turned into an exception, so remote errors and local
			// failures such as a missing list end in the same catch.
			if (!tmpIp.getMapaMsgErrores().isEmpty())
				throw new Exception();

			HashMap hDatosOutput = (HashMap)tmpIp.getDatos(0);
			ArrayList tmpListaPermitidos = (ArrayList)hDatosOutput.get("CAM_OFE_NIV_FOR_PER");
			// The answer is the CAM_OFE_NIV_FOR_PER list in the first data map. The level is
			// allowed only when that list contains nivForHas, compared with equals.
			isNivForOK = (tmpListaPermitidos.contains(nivForHas));

		}catch(Exception e){
			if (Debug.isErrorEnabled())
                   Debug.error("Execption en DelValidacionesSondeoOfertaCan.validaNivelFormativo ", e);
			// Records EROFE0005 on the caller's ip and then rethrows as SicasException, so callers
			// get both the message and the failure. validaDatosNivelFormativo turns the throw into
			// EROFE0077.
			ip.getMapaMsgErrores().addError("EROFE0005");
			throw new SicasException(e.getMessage());

		}

		return isNivForOK;
	}
		
	public boolean validaDatosEntreSolapasAlta(
			InterfaceInfoProceso ip,
			SiThinlet sithinlet,
			HashMap datosPantalla) {		
		/* Descripcion: Valida la información referente a todas las
		 * 				pestañas de sondeo de oferta
		 */
		
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this,">>>>> PROCEDE A REALIZAR LAS VALIDACIONES ENTRE SOLAPAS!"); 
		// Checks rules that span several tabs, reading the whole screen map. It repeats the ambit
		// rule for offer types, compares ages with occupation experience, requires relation "3"
		// for commercial offers, requires a qualification for match type "T", and checks the start
		// date and the CV count per post. On success it also writes values back into
		// datosPantalla, so callers see a changed map.
		boolean isOK = true;

		// Value tables come from the sithinlet parameter, which shadows the field for this whole
		// method.
		InterfaceTV oTV						= sithinlet.getTablasValores();		
		
		/* 
		 * El ambito de ubicación no puede ser Extranjero (4) 
		 * si la modalidad de la oferta es C, Q, P, E o T.
		 */
		if ((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP") != null &&
				(( "C".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"))
				|| "Q".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"))
				|| "P".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"))
				|| "E".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"))
				|| "T".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP")))) 
				&& "4".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_AMBI_COD"))) {
			
			ip.getMapaMsgErrores().addError(
					"CAM_SOL_AMBI_COD",
					"EROFE0021");
			isOK = false;
				}	
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Ambito ubicacion validado");
				
		/* 
		 * VALIDACION SOLAPA DE REQUERIMIENTOS -> EDADES 
		 * La edad minima y la edad maxima se validan frente al tiempo de experiencia
		 * en la ocupación cuando ambos vienen informados.
		 */
		if (datosPantalla.get("CAM_SOL_SOL_MES_EXP") != null &&
			datosPantalla.get("CAM_SOL_SOL_EDA_MIN") != null &&
			!ValidaOtrosRequisitos.validaExperienciaOcupacion(
													ip,
													oTV,
													(String) datosPantalla.get("CAM_SOL_SOL_MES_EXP"),
													(String) datosPantalla.get("CAM_SOL_SOL_EDA_MIN")
													)
			) {
			// The main occupation's experience is checked against the minimum and maximum age
			// through ValidaOtrosRequisitos.validaExperienciaOcupacion. A false result records
			// EROFE0182 on the minimum or EROFE0183 on the maximum.
			ip.getMapaMsgErrores().addError(
					"CAM_SOL_SOL_EDA_MIN",
					"EROFE0182");
			isOK = false;
			}
		
		if (datosPantalla.get("CAM_SOL_SOL_MES_EXP") != null &&
			datosPantalla.get("CAM_SOL_SOL_EDA_MAX") != null &&
			!ValidaOtrosRequisitos.validaExperienciaOcupacion(
													ip,
													oTV,
													(String) datosPantalla.get("CAM_SOL_SOL_MES_EXP"),
													(String) datosPantalla.get("CAM_SOL_SOL_EDA_MAX")
													)
			) {
			ip.getMapaMsgErrores().addError(
					"CAM_SOL_SOL_EDA_MAX",
					"EROFE0183");
			isOK = false;
			}
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Experiencia ocupación");
		
		/* VALIDACION REQUISITOS - Ocupacion Alternativa
		 *  Se comprueba lo mismo para las ocupaciones alternativas.
		 */
		if (datosPantalla.get("AGR_SOLI_OCUP_ALTE") != null &&
				((List)datosPantalla.get("AGR_SOLI_OCUP_ALTE")).size() > 0) {
			// The grid is cast to ArrayList, and every row, deleted or not, is checked. Each
			// alternative occupation's experience is compared with both ages, so one row can add
			// two errors.
			ArrayList listaOcupAlt = (ArrayList)datosPantalla.get("AGR_SOLI_OCUP_ALTE");
			for (int i = 0; i < listaOcupAlt.size(); i++) {
				HashMap ocupacion = (HashMap) listaOcupAlt.get(i);
		
				if (ocupacion.get("CAM_SOCA_CCAA_OOA_EXP") != null &&
					datosPantalla.get("CAM_SOL_SOL_EDA_MIN") != null &&
					!ValidaOtrosRequisitos.validaExperienciaOcupacion(
														ip,
														oTV,
														(String) ocupacion.get("CAM_SOCA_CCAA_OOA_EXP"),
														(String) datosPantalla.get("CAM_SOL_SOL_EDA_MIN")
														)
					) {
				ip.getMapaMsgErrores().addError(
						"CAM_SOL_SOL_EDA_MIN",
						"EROFE0182");
				
				isOK = false;
				}
			
				if (ocupacion.get("CAM_SOCA_CCAA_OOA_EXP") != null &&
					datosPantalla.get("CAM_SOL_SOL_EDA_MAX") != null &&
					!ValidaOtrosRequisitos.validaExperienciaOcupacion(
														ip,
														oTV,
														(String) ocupacion.get("CAM_SOCA_CCAA_OOA_EXP"),
														(String) datosPantalla.get("CAM_SOL_SOL_EDA_MAX")
														)
					) {
				ip.getMapaMsgErrores().addError(
						"CAM_SOL_SOL_EDA_MAX",
						"EROFE0183");
					isOK = false;
					}
			}
		}
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Datos ocupaciones alternativas");
		
		/* VALIDACION OFERTAS MERCANTILES
		 * Si la modalidad de la oferta es mercantil ('M'), la relación 
		 * contractual (CAM_SOL_REL_COD) debe ser '3'.
		 */
		if ("M".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP")) &&
			!"3".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_REL_COD"))) {
				// Commercial offer type "M" requires relation type "3". A missing relation type
				// also fails, because "3".equalsIgnoreCase(null) is false.
				ip.getMapaMsgErrores().addError(
						"CAM_SOL_REL_COD",
						"EROFE0054");
				isOK = false;
					}
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Ofertas mercantiles");
		
		
		
		/* 
		 * VALIDACION SOLAPA PUESTO OFERTADO -> TITULACION 
		 * Si CAM_SOL_CCAA_OFE_EOT es 'T' debe haber al menos un elemento no borrado
		 * en AGR_SOLI_FORM_REGL, AGR_SOLI_CER_PRO o AGR_SOLI_UNI_COM; con dos o más
		 * es obligatorio informar CAM_SOL_CCAA_OFE_OFRG_IND.
		 */
		if ("T".equalsIgnoreCase((String) datosPantalla.get("CAM_SOL_CCAA_OFE_EOT"))) {
			// se comprueba que, al menos un titulo se ha dado de alta
			if (datosPantalla.get("AGR_SOLI_FORM_REGL") == null &&
				datosPantalla.get("AGR_SOLI_CER_PRO") == null &&
				datosPantalla.get("AGR_SOLI_UNI_COM") == null) {
					// With match type "T", at least one qualification, certificate or competence
					// unit must exist. This branch covers all three grids being missing from the
					// map; otherwise the else branch counts non-deleted rows across the three.
					ip.getMapaMsgErrores().addError(
							"CAM_SFOR_CCAA_OFRG_TIT_COD",
							"EROFE0055");
					isOK = false;
						} else {
							//comprobamos que hay un titulo efectivo y no borrado
							List listaTitEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(
									(List)datosPantalla.get("AGR_SOLI_FORM_REGL"));
							List listaCPEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(
									(List)datosPantalla.get("AGR_SOLI_CER_PRO"));
							List listaUCEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(
									(List)datosPantalla.get("AGR_SOLI_UNI_COM"));
							// All three grids can hold only deleted rows; that case records the
							// same EROFE0055 as missing grids.
							if (listaTitEfectiva.size() == 0 &&
								listaCPEfectiva.size() == 0 &&
								listaUCEfectiva.size() == 0) {
								ip.getMapaMsgErrores().addError(
		  								"CAM_SFOR_CCAA_OFRG_TIT_COD",
										"EROFE0055");
									isOK = false;
							} else
								// con dos o más elementos el indicador es obligatorio
								if ((String) datosPantalla.get("CAM_SOL_CCAA_OFE_OFRG_IND") == null){
									// The indicator is required when the total of non-deleted rows
									// across the three grids reaches two. Example: one
									// qualification and one certificate give suma 2 and require
									// CAM_SOL_CCAA_OFE_OFRG_IND; a single competence unit does
									// not.
									int suma = listaTitEfectiva.size() + listaCPEfectiva.size() + listaUCEfectiva.size();
								if ( suma  >= 2) {
									ip.getMapaMsgErrores().addError(
	  										"CAM_SOL_CCAA_OFE_OFRG_IND",
	  										"EROFE0002");
	  									isOK = false;
								}
							}
						}
		}
					
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Titulación");
		
		/* 
		 * Validar Fecha previo cubrimiento
		 * La fecha de previo cubrimiento debe ser posterior o igual a la fecha de registro
		 * o, si no viene informada, a la fecha del servidor.
		 */
		try {
			// The expected start date is compared with the registration date, or with the server
			// date when there is no registration date. Only a comparaFechas result of -1 is
			// refused, with EROFE0082.
			if (datosPantalla.get("CAM_SOL_SOL_FEC_PRE_INC") != null) {
				Fecha fecha1 = new Fecha ((String)datosPantalla.get("CAM_SOL_SOL_FEC_PRE_INC"));
				
				Fecha fecha2 = null;
				if (datosPantalla.get("CAM_OFE_FEC_REG") != null) {
					fecha2 = new Fecha ((String)datosPantalla.get("CAM_OFE_FEC_REG"));
				}else {
					fecha2 = new Fecha (sithinlet.fechaServidor);
				}
					
				// An unparseable date in either value raises FechaException and records EROFE0077
				// with no field.
				if (fecha1.comparaFechas(fecha2) == -1){
					ip.getMapaMsgErrores().addError( 
								"CAM_SOL_SOL_FEC_PRE_INC","EROFE0082");
						isOK = false;		
				}
			}
		} catch (FechaException fe) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje (this, ">>>> FECHA EXCEPTION!");
			ip.getMapaMsgErrores().addError("EROFE0077");
			isOK = false;
		}		
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Titulación");
		
		/*
		 * Validar numero cvs por puesto
		 */
		
		try {
			// se crea un map y se guardan los datos para luego validarlos
			// en la regla correspondiente.
			Map datos = new HashMap();
			// The CV rule gets a small map holding the offer key fields, the post count and the CV
			// count, instead of the whole screen map.
			datos.put("CAM_OFE_TIP_OFE", 
					datosPantalla.get("CAM_OFE_TIP_OFE"));
			datos.put("CAM_OFE_COD_AUT", 
					datosPantalla.get("CAM_OFE_COD_AUT"));
			datos.put("CAM_OFE_ANO_REG", 
					datosPantalla.get("CAM_OFE_ANO_REG"));
			datos.put("CAM_OFE_NUM_SEC", 
					datosPantalla.get("CAM_OFE_NUM_SEC"));
			// The managed post count CAM_OFE_NUM_PUE_GES takes precedence when present; otherwise
			// the offered count is used.
			datos.put("CAM_OFE_NUM_PUE_OFE", 
					datosPantalla.get("CAM_OFE_NUM_PUE_GES") != null ? 
							(String) datosPantalla.get("CAM_OFE_NUM_PUE_GES") :
								(String) datosPantalla.get("CAM_OFE_NUM_PUE_OFE"));
			datos.put("CAM_OFE_NUM_CVS_PUE", 
					datosPantalla.get("CAM_OFE_NUM_CVS_PUE"));
			
			// Only a CV count entered by the user is checked. Any exception from
			// ValidacionesOfe.validaCVsPuesto becomes EROFE0077 instead of stopping the method.
			if (datosPantalla.get("CAM_OFE_NUM_CVS_PUE") != null &&
					!ValidacionesOfe.validaCVsPuesto(
					ip,
					sithinlet,
					datos)) {
				ip.getMapaMsgErrores().addError(
						"CAM_OFE_NUM_CVS_PUE",
						"EROFE0086");
				isOK = false;
			}
		} catch (Exception e) {
			if (Debug.isMensajeEnabled())
				Debug.mensaje (this, ">>>>> ERROR AL VALIDAR NUMERO CVs POR PUESTO!");
			ip.getMapaMsgErrores().addError("EROFE0077");
			isOK = false;
		}
		if (Debug.isMensajeEnabled())
			Debug.mensaje (this, "Número de CVs por Puesto");
		
		// Write-back happens only if every cross-tab check passed, so a failed validation leaves
		// the map as it was.
		if (isOK) {
			// si no viene cargado nada en el número del cv por puesto, se asigna
			// el valor obtenido por cálculo automático.
			if (datosPantalla.get("CAM_OFE_NUM_CVS_PUE") == null) {
				// An empty CV count takes the automatic value CAM_OFE_NUM_CVS_PUE_AUT with flag
				// "N"; a value entered by the user is kept and the flag becomes "S".
				datosPantalla.put(  
						"CAM_OFE_NUM_CVS_PUE", 
						datosPantalla.get("CAM_OFE_NUM_CVS_PUE_AUT"));
				
				datosPantalla.put(  
						"CAM_OFE_IND_MOD_GES_NUM_CVS", 
						"N");
			} else {
				datosPantalla.put(  
						"CAM_OFE_IND_MOD_GES_NUM_CVS", 
						"S");
			}
		}
		return isOK;
	}
	
	

	public static boolean validaDatosServiciosRequeridos(
			InterfaceInfoProceso ip, 
			InterfaceTV oTV, 
			List listaSerReq,
			String todosAlguno) {
		boolean isOK = true;
		
		// Every row in the list is checked and errors from several rows share field keys.
		for (int i = 0; i < listaSerReq.size(); i++) {
			HashMap serReq = (HashMap)listaSerReq.get(i);
			String codSer		= (String)serReq.get("CAM_SSEQ_CCAA_SRVR_COD");
			String formaReq		= (String)serReq.get("CAM_SSEQ_CCAA_SRVR_FOR_REQ");
			String areaCon		= (String)serReq.get("CAM_SSEQ_CCAA_ARE_CON_COD");
			String espe			= (String)serReq.get("CAM_SSEQ_CCAA_SRVR_ESP");
			String familia		= (String)serReq.get("CAM_SSEQ_CCAA_FAM_PRO_COD");
			
			if (codSer != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "SERVICIO", codSer, "CAM_SSEQ_CCAA_SRVR_COD")) {
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_COD", "EROFE0003");
					isOK = false;
				}
			}
			/* Familia profesional */
			if (familia != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "TBGFPINT-PARADEMA", familia, "CAM_SSEQ_CCAA_FAM_PRO_COD")) {
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
					isOK = false;
				}
			}
			
			if (formaReq != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "FORREQSER", formaReq, "CAM_SSEQ_CCAA_SRVR_FOR_REQ")) {
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_FOR_REQ", "EROFE0003");
					isOK = false;
				}
			}
			
			if (areaCon != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "TFKARECO", areaCon, "CAM_SSEQ_CCAA_ARE_CON_COD")) {
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_ARE_CON_COD", "EROFE0003");
					isOK = false;
				}
			}
			
			if (espe != null) {
				// la especialidad debe estar en la tabla correspondiente
				// al tipo de servicio
				int tipoServ = UtilesClienteOfe.tipoServicio(codSer);
				// UtilesClienteOfe.tipoServicio picks the specialty table: type 1 uses ESPEFORM,
				// type 2 uses TGBESPFO, and type 0 records EROFE0003 straight away.
				String origenDato = "";
				
				// Type 0 fails without a lookup. Other branches leave origenDato naming the table
				// for the specialty checks below.
				if (tipoServ == 0) {
					isOK = false;
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_ESP", "EROFE0003");
				} else if (tipoServ == 1) {
					origenDato = "ESPEFORM";
				} else if (tipoServ == 2) {
					origenDato = "TGBESPFO";
				}
				
				// With an area, -TFKARECO is appended and the lookup goes through oTV.getElemento
				// with the area and the specialty. Example: type 1 with an area searches
				// ESPEFORM-TFKARECO, and a null result records EROFE0003.
				if (areaCon != null) {
					origenDato += "-TFKARECO";
					
					if (oTV.getElemento(
							origenDato,areaCon,espe,"CAM_SSEQ_CCAA_SRVR_ESP") == null) {
						ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_ESP", "EROFE0003");
						Debug.mensaje ("Especialidad no valida");
						isOK = false;
					}
					
				} else {
					if (!ValidaClienteReglas.validaLista(
							oTV, origenDato, espe, "CAM_SSEQ_CCAA_SRVR_ESP")) {
						ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_ESP", "EROFE0003");
						isOK = false;
					}
				}
			}
			
			// VALIDACION DE PERIODOS DE VALIDEZ: Si alguna de las dos fechas vienen informadas obligar a 
			// que tanto la fecha inicio como la fecha fin vengan informadas.
			try {
				// The period keys of these rows start with CAM_SSER, unlike the CAM_SSEQ keys of
				// the row's other fields.
				String periodo_fecha_inicio = (String)serReq.get("CAM_SSER_CCAA_SRVR_PER_FEC_INI");
				String periodo_fecha_final  = (String)serReq.get("CAM_SSER_CCAA_SRVR_PER_FEC_FIN");
				
				// Si fecha inicial informada y fecha final no informada o al reves -> Error
				if ((periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
						&& (periodo_fecha_final == null || "".equals(periodo_fecha_final.trim()) ))
						|| (periodo_fecha_final != null && !"".equals(periodo_fecha_final.trim())
								&& (periodo_fecha_inicio == null || "".equals(periodo_fecha_inicio.trim())) )) {
					// The period is all or nothing: a start that is not blank, with an end that is
					// blank or missing, or the reverse, records EROFE0423. Blank means empty after
					// trim, so a value of spaces counts as missing.
					ip.getMapaMsgErrores().addError( 
							"CAM_OFE_PER_FEC_INI_SER_REQ",
							"EROFE0423");
					isOK = false;
				}
				
				// Order is checked only when both dates are present.
				if ( periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
					&& periodo_fecha_final != null  && !"".equals(periodo_fecha_final.trim())) {

					Fecha fecha1 = new Fecha (periodo_fecha_inicio);
					
					Fecha fecha2 = new Fecha (periodo_fecha_final);
			
					// A comparaFechas result of 1, with start after end, records ERCAN0234 on the
					// start field.
					if (fecha1.comparaFechas(fecha2) == 1){
						ip.getMapaMsgErrores().addError( 
									"CAM_SSER_CCAA_SRVR_PER_FEC_INI",
									"ERCAN0234");
							isOK = false;		
					}
				}
			} catch (FechaException fe) {
				// An unparseable date in either field records ERCAN0234 with no field and
				// continues with the next row.
				ip.getMapaMsgErrores().addError("ERCAN0234");
				isOK = false;
			}
		}
		
		// Validamos el valor del combo de chequear las restricciones funcionales para
		// servicios requeridos
		if (todosAlguno != null && 
				!ValidaClienteReglas.validaLista(
						oTV, "TODOSALGUN", todosAlguno, "CAM_SOL_CCAA_OFE_SRVR_IND")) {
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_SRVR_IND", "EROFE0003");
			isOK = false;
		}
		
		// validamos que es obligatorio informar del campo ALGUNO_TODOS
		// si hay dos o más servicios requeridos
		// Hay que obtener el numero de servicios efectivos
		if (listaSerReq != null) {
			List listaSerReqEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaSerReq);
			if (listaSerReqEfectiva.size() >= 2 && todosAlguno == null ) {
				ip.getMapaMsgErrores().addError(
							"CAM_SOL_CCAA_OFE_SRVR_IND",
							"EROFE0002");
					isOK = false;
			}
		}
		
		return isOK;
	}
	
	public static boolean validaDatosServiciosOfrecidos(
			InterfaceInfoProceso ip, 
			InterfaceTV oTV, 
			List listaSerOfr,
			String todosAlguno) {
		// Offered services carry a result (RESULSERV) and a rejection reason (MOTRECSER) instead
		// of request form, family and area. The specialty lookup never uses an area, and the
		// period pair follows the required-services rules.
		boolean isOK = true;
		
		for (int i = 0; i < listaSerOfr.size(); i++) {
			HashMap serOfr = (HashMap)listaSerOfr.get(i);
			if (serOfr.get("CAM_SSER_CCAA_SRVO_COD") != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "SERVICIO", 
						(String)serOfr.get("CAM_SSER_CCAA_SRVO_COD"), 
						"CAM_SSER_CCAA_SRVO_COD")) {
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_COD", "EROFE0003");
					isOK = false;
				}
			}
			
			if (serOfr.get("CAM_SSER_CCAA_SRVO_RES") != null) {
				if (!ValidaClienteReglas.validaLista(
						oTV, "RESULSERV", 
						(String)serOfr.get("CAM_SSER_CCAA_SRVO_RES"), 
						"CAM_SSER_CCAA_SRVO_RES")) {
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_RES", "EROFE0003");
					isOK = false;
				}
			}
			
			if (serOfr.get("CAM_SSER_CCAA_SRVO_MOT_REC") != null) {
				if(!ValidaClienteReglas.validaLista(
						oTV, "MOTRECSER", 
						(String)serOfr.get("CAM_SSER_CCAA_SRVO_MOT_REC"), 
						"CAM_SSER_CCAA_SRVO_MOT_REC")) {
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_MOT_REC", "EROFE0003");
					isOK = false;
				}
			}
			
			// The specialty is checked in ESPEFORM for service type 1 and in TGBESPFO for type 2.
			String especialidad = (String)serOfr.get("CAM_SSER_CCAA_SRVO_ESP");
			if(especialidad != null) {
				int tipoServ = UtilesClienteOfe.tipoServicio(
						(String)serOfr.get("CAM_SSER_CCAA_SRVO_COD"));
				
				String origenDato = null;
				
				if (tipoServ == 1){
					origenDato = "ESPEFORM";
				} else if (tipoServ == 2){
					origenDato = "TGBESPFO";
				}
				
				// origenDato stays null for any other service type, so the specialty lookup is
				// skipped.
				if (origenDato != null && !ValidaClienteReglas.validaLista(
						oTV, origenDato, especialidad, "CAM_SSER_CCAA_SRVO_ESP")) {
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_ESP", "EROFE0003");
					isOK = false;
				}
			}
			
			// Period rules as for required services, with errors on CAM_OFE_PER_FEC_INI_SER_OFR
			// and the offered-service start field.
			try {
				String periodo_fecha_inicio = (String)serOfr.get("CAM_SSER_CCAA_SRVO_PER_FEC_INI");
				String periodo_fecha_final  = (String)serOfr.get("CAM_SSER_CCAA_SRVO_PER_FEC_FIN");
				
				// Si fecha inicial informada y fecha final no informada o al reves -> Error
				if ((periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
						&& (periodo_fecha_final == null || "".equals(periodo_fecha_final.trim()) ))
						|| (periodo_fecha_final != null && !"".equals(periodo_fecha_final.trim())
								&& (periodo_fecha_inicio == null || "".equals(periodo_fecha_inicio.trim())) )) {
					ip.getMapaMsgErrores().addError( 
							"CAM_OFE_PER_FEC_INI_SER_OFR",
							"EROFE0423");
					isOK = false;
				}
				
				if ( periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
					&& periodo_fecha_final != null  && !"".equals(periodo_fecha_final.trim())) {

					Fecha fecha1 = new Fecha (periodo_fecha_inicio);
					
					Fecha fecha2 = new Fecha (periodo_fecha_final);
			
					if (fecha1.comparaFechas(fecha2) == 1){
						ip.getMapaMsgErrores().addError( 
									"CAM_SSER_CCAA_SRVO_PER_FEC_INI",
									"ERCAN0234");
							isOK = false;		
					}
				}
			} catch (FechaException fe) {
				ip.getMapaMsgErrores().addError("ERCAN0234");
				isOK = false;
			}
		}
		
		// Validamos el valor del combo de chequear las restricciones funcionales para
		// servicios ofrecidos
		if (todosAlguno != null && 
				!ValidaClienteReglas.validaLista(
						oTV, "TODOSALGUN", todosAlguno, "CAM_SOL_CCAA_OFE_SRVO_IND")) {
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_SRVO_IND", "EROFE0003");
			isOK = false;
		}
		
		// validamos que es obligatorio informar del campo ALGUNO_TODOS
		// si hay dos o más servicios ofrecidos
		// Hay que obtener el numero de servicios efectivos
		if (listaSerOfr != null) {
			// Two or more non-deleted rows require the CAM_SOL_CCAA_OFE_SRVO_IND indicator.
			List listaSerOfrEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaSerOfr);
			if (listaSerOfrEfectiva.size() >= 2 && todosAlguno == null ) {
				ip.getMapaMsgErrores().addError(
							"CAM_SOL_CCAA_OFE_SRVO_IND",
							"EROFE0002");
					isOK = false;
			}
		}
		
		return isOK;
	}

	/**
	 * Validación de los diferentes campos del formulario de SERVICIOS
	 * INICIADOS del Serveis d'Inserció Laboral
	 * 
	 * @param ip Información del proceso, donde se registran los errores
	 * @param oTV Tablas de valores
	 * @param listaSerIni Lista de servicios iniciados
	 * @param todosAlguno Indicador de solicitud de todos o alguno de los servicios
	 * @return TRUE cuando pasa todas las validaciones
	 */
	public static boolean validaDatosServiciosIniciados(
			InterfaceInfoProceso ip, InterfaceTV oTV, List listaSerIni,
			String todosAlguno) {
		// Started services follow the required-services rules with their own SRVI field keys.
		// These include the area-keyed specialty lookup, the period pair, and the indicator
		// required from two non-deleted rows.
		boolean isOK = true;
		for (int i = 0; i < listaSerIni.size(); i++) {
			HashMap serIni = (HashMap) listaSerIni.get(i);
			String codSer = (String) serIni.get("CAM_SSEQ_CCAA_SRVI_COD");
			String formaReq = (String) serIni.get("CAM_SSEQ_CCAA_SRVI_FOR_REQ");
			String areaCon = (String) serIni.get("CAM_SSEQ_CCAA_ARE_CON_COD");
			String espe = (String) serIni.get("CAM_SSEQ_CCAA_SRVI_ESP");
			String familia = (String) serIni.get("CAM_SSEQ_CCAA_FAM_PRO_COD");

			/* Codigo servicio */
			if (codSer != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "SERVICIO", codSer,
						"CAM_SSEQ_CCAA_SRVI_COD")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSEQ_CCAA_SRVI_COD", "EROFE0003");
					isOK = false;
				}
			}
			if (familia != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT-PARADEMA",
						familia, "CAM_SSEQ_CCAA_FAM_PRO_COD")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
					isOK = false;
				}
			}
			
			/* Forma de requerimiento */
			if (formaReq != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "FORREQSER", formaReq,
						"CAM_SSEQ_CCAA_SRVI_FOR_REQ")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSEQ_CCAA_SRVI_FOR_REQ", "EROFE0003");
					isOK = false;
				}
			}

			/* Especialidades */
			if (areaCon != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "TFKARECO", areaCon,
						"CAM_SSEQ_CCAA_ARE_CON_COD")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSEQ_CCAA_ARE_CON_COD", "EROFE0003");
					isOK = false;
				}
			}
			if (espe != null) {
				// Service type picks the specialty table as for required services: type 0 fails,
				// and with an area -TFKARECO is appended for a getElemento lookup.
				int tipoServ = UtilesClienteOfe.tipoServicio(codSer);
				String origenDato = "";
				if (tipoServ == 0) {
					isOK = false;
					ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVI_ESP", "EROFE0003");
				} else if (tipoServ == 1) {
					origenDato = "ESPEFORM";
				} else if (tipoServ == 2) {
					origenDato = "TGBESPFO";
				}
				if (areaCon != null) {
					origenDato += "-TFKARECO";
					if (oTV.getElemento(origenDato, areaCon, espe,
							"CAM_SSEQ_CCAA_SRVI_ESP") == null) {					    
						ip.getMapaMsgErrores().addError(
								"CAM_SSEQ_CCAA_SRVI_ESP", "EROFE0003");
						Debug.mensaje("Especialidad no valida");
						isOK = false;
					}
				} else if (!ValidaClienteReglas.validaLista(oTV, origenDato,
						espe, "CAM_SSEQ_CCAA_SRVI_ESP")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSEQ_CCAA_SRVI_ESP", "EROFE0003");
					isOK = false;
				}
			}            
            // The period fields are CAM_SSER_CCAA_SRVI_PER_FEC_INI and _FIN. A missing half
            // records EROFE0423, and a start after the end records ERCAN0234.
            try{
            	String periodo_fecha_inicio = (String) serIni.get("CAM_SSER_CCAA_SRVI_PER_FEC_INI");
                String periodo_fecha_final = (String) serIni.get("CAM_SSER_CCAA_SRVI_PER_FEC_FIN");
                if( (periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
		    					&&
		    					(periodo_fecha_final == null || "".equals(periodo_fecha_final.trim())))       
		                      ||
		                      ( periodo_fecha_final != null && !"".equals(periodo_fecha_final.trim())
		                        &&
		                        (periodo_fecha_inicio == null || "".equals(periodo_fecha_inicio.trim())))                                      
		              ){
		                ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_INI","EROFE0423");
		                isOK = false;
                }
            
	            if(periodo_fecha_inicio!=null &&  !"".equals(periodo_fecha_inicio.trim())
	               &&
	               periodo_fecha_final!=null &&  !"".equals(periodo_fecha_final.trim())) {     
	                //Comprobar periodo_fecha_inicio <= periodo_fecha_final
	                Fecha fecha1 = new Fecha(periodo_fecha_inicio);
	                Fecha fecha2 = new Fecha(periodo_fecha_final);                       
	                if (fecha1.comparaFechas(fecha2) == 1){ // F1 > F2 -> error
	                    ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVI_PER_FEC_INI","ERCAN0234");
	                    isOK = false;
	                }
	            }  
        	} catch (FechaException fe) {
                ip.getMapaMsgErrores().addError("ERCAN0234");
                isOK = false;
            }		
		}

		/* Solicitud de todos los servicios ofertados */
		if (todosAlguno != null && !ValidaClienteReglas.validaLista(oTV, 
				"TODOSALGUN", todosAlguno, "CAM_SOL_CCAA_OFE_SRVI_IND")) {
			ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_SRVI_IND", "EROFE0003");
			isOK = false;
		}

		/* Comprobar si existen registros múltiples */
		if (listaSerIni != null) {
			// The indicator CAM_SOL_CCAA_OFE_SRVI_IND is required when two or more non-deleted
			// rows remain.
			List listaSerIniEfectiva = UtilesClienteReglas
					.obtenerItemsNoBorrados(listaSerIni);
			if (listaSerIniEfectiva.size() >= 2) {
				if (todosAlguno == null) {
					ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_SRVI_IND", "EROFE0002");
					isOK = false;
				}
			}
		}
		return isOK;
	}

	/**
	 * Validación de los diferentes campos del formulario de SERVEIS OFERTATS 2
	 * del Serveis d'Inserció Laboral
	 * 
	 * @param ip Información del proceso, donde se registran los errores
	 * @param oTV Tablas de valores
	 * @param listaSerOfe2 Lista de servicios ofertados 2
	 * @param todosAlguno Indicador de solicitud de todos o alguno de los servicios
	 * @return TRUE cuando pasa todas las validaciones
	 */
	public static boolean validaDatosServeisOferts_2(InterfaceInfoProceso ip,
			InterfaceTV oTV, List listaSerOfe2, String todosAlguno) {
		// The second offered-services grid follows the started-services rules with its own SRVO2
		// keys. Its period keys end in _I and _F, and its area field is
		// CAM_SSER_CCAA_SRVO2_ARE_CON.
		boolean isOK = true;
		for (int i = 0; i < listaSerOfe2.size(); i++) {
			HashMap serOfe2 = (HashMap) listaSerOfe2.get(i);
			String codSer = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_COD");
			String formaReq = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_FOR_REQ");
			String areaCon = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_ARE_CON");
			String espe = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_ESP");
			String familia = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_FAM_PRO");

			/* Codigo servicio */
			if (codSer != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "SERVICIO", codSer,
						"CAM_SSER_CCAA_SRVO2_COD")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSER_CCAA_SRVO2_COD", "EROFE0003");
					isOK = false;
				}
			}
			if (familia != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT-PARADEMA",
						familia, "CAM_SSER_CCAA_SRVO2_FAM_PRO")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSER_CCAA_SRVO2_FAM_PRO", "EROFE0003");
					isOK = false;
				}
			}

			/* Forma de requerimiento */
			if (formaReq != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "FORREQSER", formaReq,
						"CAM_SSER_CCAA_SRVO2_FOR_REQ")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSER_CCAA_SRVO2_FOR_REQ", "EROFE0003");
					isOK = false;
				}
			}

			/* Especialidades */
			if (areaCon != null) {
				if (!ValidaClienteReglas.validaLista(oTV, "TFKARECO", areaCon,
						"CAM_SSER_CCAA_SRVO2_ARE_CON")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSER_CCAA_SRVO2_ARE_CON", "EROFE0003");
					isOK = false;
				}
			}
			if (espe != null) {
				int tipoServ = UtilesClienteOfe.tipoServicio(codSer);
				String origenDato = "";
				if (tipoServ == 0) {
					isOK = false;
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_ESP", "EROFE0003");
				} else if (tipoServ == 1) {
					origenDato = "ESPEFORM";
				} else if (tipoServ == 2) {
					origenDato = "TGBESPFO";
				}
				if (areaCon != null) {
					origenDato += "-TFKARECO";
					if (oTV.getElemento(origenDato, areaCon, espe, "CAM_SSER_CCAA_SRVO2_ESP") == null) {
						ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_ESP", "EROFE0003");
						Debug.mensaje("Especialidad no valida");
						isOK = false;
					}
				} else if (!ValidaClienteReglas.validaLista(oTV, origenDato, espe, "CAM_SSER_CCAA_SRVO2_ESP")) {
					ip.getMapaMsgErrores().addError(
							"CAM_SSER_CCAA_SRVO2_ESP", "EROFE0003");
					isOK = false;
				}
			}
            try{
            	// The period keys end in _FEC_I and _FEC_F. A missing half records EROFE0423, and
            	// a start after the end records ERCAN0234 on the start.
            	String periodo_fecha_inicio = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_PER_FEC_I");
                String periodo_fecha_final = (String) serOfe2.get("CAM_SSER_CCAA_SRVO2_PER_FEC_F");
                if( (periodo_fecha_inicio != null && !"".equals(periodo_fecha_inicio.trim())
		    					&&
		    					(periodo_fecha_final == null || "".equals(periodo_fecha_final.trim())))       
		                      ||
		                      ( periodo_fecha_final != null && !"".equals(periodo_fecha_final.trim())
		                        &&
		                        (periodo_fecha_inicio == null || "".equals(periodo_fecha_inicio.trim())))                                      
		              ){
		                ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_OFE2","EROFE0423");
		                isOK = false;
                }
            
	            if(periodo_fecha_inicio!=null &&  !"".equals(periodo_fecha_inicio.trim())
	               &&
	               periodo_fecha_final!=null &&  !"".equals(periodo_fecha_final.trim())) {     
	                //Comprobar periodo_fecha_inicio <= periodo_fecha_final
	                Fecha fecha1 = new Fecha(periodo_fecha_inicio);
	                Fecha fecha2 = new Fecha(periodo_fecha_final);                       
	                if (fecha1.comparaFechas(fecha2) == 1){ // F1 > F2 -> error
	                    ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_PER_FEC_I","ERCAN0234");
	                    isOK = false;
	                }
	            }  
        } catch (FechaException fe) {
            ip.getMapaMsgErrores().addError("ERCAN0234");
            isOK = false;
        }
		
		}

		/* Solicitud de todos los servicios ofertados */
		if (todosAlguno != null && !ValidaClienteReglas.validaLista(oTV, 
				"TODOSALGUN", todosAlguno, "CAM_SOL_CCAA_OFE_SRVO2_IND")) {
			ip.getMapaMsgErrores().addError(
					"CAM_SOL_CCAA_OFE_SRVO2_IND", "EROFE0003");
			isOK = false;
		}

		/* Comprobar si existen registros múltiples */
		if (listaSerOfe2 != null) {
			// The indicator CAM_SOL_CCAA_OFE_SRVO2_IND is required when two or more non-deleted
			// rows remain.
			List listaSerOfe2Efectiva = UtilesClienteReglas
					.obtenerItemsNoBorrados(listaSerOfe2);
			if (listaSerOfe2Efectiva.size() >= 2) {
				if (todosAlguno == null) {
					ip.getMapaMsgErrores().addError(
							"CAM_SOL_CCAA_OFE_SRVO2_IND", "EROFE0002");
					isOK = false;
				}
			}
		}
		return isOK;
	}

	
	/**
	 * Método que se encarga de validar el formato de los Servicios Requeridos.
	 * 
	 * @param codServicio
	 *            Código de servicio.
	 * @param formaRequerimiento
	 *            Forma de requerimiento.
	 * @param especialidad
	 *            Especialidad.
	 * @param area
	 *            Área.
	 * @param familia
	 *            Familia.
	 * @param formador
	 *            Formador.
	 * @param calificacion
	 *            Calificación.
	 * @param pos
	 *            Posición.
	 * @param estado
	 *            Estado.
	 * @param periodo_fecha_inicial
	 *            Período fecha inicial.
	 * @param periodo_fecha_final
	 *            Período fecha final.
	 * @param listaServicios
	 *            Lista de servicios requeridos.
	 * @return Devuelve <b>true</b> si han pasado las validaciones.
	 */
	public boolean validaRegistroServiciosRequeridos(InterfaceInfoProceso ip,
			InterfaceTV oTV, String codServicio, String formaRequerimiento,
			String especialidad, String area, String familia,
			String formador, String calificacion, String pos, String estado,
			String periodo_fecha_inicial, String periodo_fecha_final,
			List listaServicios) {
		// Checks one required-service row before it is added or saved. The service is required and
		// looked up. The family is checked in TBGFPINT-PARADEMA and again in TBGFPINT, the area in
		// TFKARECO-PARADEMA and the request form in FORREQSER. The specialty follows the service
		// type, the period must be complete and ordered, and duplicates are searched for.
		boolean isOK = true;

		/* Código de Servicio */
		if (codServicio == null) {
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_COD", "EROFE0002");
			isOK = false;
		}
		if (codServicio != null) {
			if (!ValidaClienteReglas.validaLista(oTV, "SERVICIO",
					codServicio, "CAM_SSEQ_CCAA_SRVR_COD")) {
				ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_COD", "EROFE0003");
				isOK = false;
			}
		}

		/* Familia/Área */
		if (familia != null && !ValidaClienteReglas.validaLista(oTV, "TBGFPINT-PARADEMA", 
				familia, "CAM_SSEQ_CCAA_FAM_PRO_COD")) {
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
			isOK = false;
		}
		if (area != null && !ValidaClienteReglas.validaLista(oTV, "TFKARECO-PARADEMA", 
				area, "CAM_SSEQ_CCAA_ARE_CON_COD")) {
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_ARE_CON_COD", "EROFE0003");
		}

		/* Forma de requerimiento */
		if (formaRequerimiento != null && !ValidaClienteReglas.validaLista(oTV, "FORREQSER", 
				formaRequerimiento, "CAM_SSEQ_CCAA_SRVR_FOR_REQ")) {
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_FOR_REQ", "EROFE0003");
			isOK = false;
		}

		/* Especialidad */
		if (especialidad != null) {
			int tipoServ = UtilesClienteOfe.tipoServicio(codServicio);
			String origenDato = null;
			if (tipoServ == 1) {
				origenDato = "ESPEFORM";
			} else if (tipoServ == 2) {
				origenDato = "TGBESPFO";
			}
			if (area != null) {
				origenDato += "-TFKARECO";
				if (origenDato != null
						&& oTV.getElemento(origenDato, area, 
								especialidad, "CAM_OFE_ESP_SER_REQ") == null) {
					ip.getMapaMsgErrores().addError("CAM_OFE_ESP_SER_REQ", "EROFE0003");
					Debug.mensaje("Especialidad no valida");
					isOK = false;
				}
			} else if (origenDato != null && !ValidaClienteReglas.validaLista(oTV, 
					origenDato, especialidad, "CAM_SSEQ_CCAA_SRVR_ESP")) {
				ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVR_ESP", "EROFE0003");
				isOK = false;
			}
		}
       	
		// Period pair: a missing half records EROFE0423 and a start after the end records
		// ERCAN0234, both on CAM_OFE_PER_FEC_INI_SER_REQ. An unparseable date records ERCAN0234
		// with no field.
		try{
            if( (periodo_fecha_inicial != null && !"".equals(periodo_fecha_inicial.trim())
	    					&&
	    					(periodo_fecha_final == null || "".equals(periodo_fecha_final.trim())))       
	                      ||
	                      ( periodo_fecha_final != null && !"".equals(periodo_fecha_final.trim())
	                        &&
	                        (periodo_fecha_inicial == null || "".equals(periodo_fecha_inicial.trim())))                                      
	              ){
	                ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_REQ","EROFE0423");
	                isOK = false;
            }
        
            if(periodo_fecha_inicial!=null &&  !"".equals(periodo_fecha_inicial.trim())
               &&
               periodo_fecha_final!=null &&  !"".equals(periodo_fecha_final.trim())) {     
                //Comprobar periodo_fecha_inicial <= periodo_fecha_final
                Fecha fecha1 = new Fecha(periodo_fecha_inicial);
                Fecha fecha2 = new Fecha(periodo_fecha_final);                       
                if (fecha1.comparaFechas(fecha2) == 1){ // F1 > F2 -> error
                    ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_REQ","ERCAN0234");
                    isOK = false;
                }
            }  
    	} catch (FechaException fe) {
            ip.getMapaMsgErrores().addError("ERCAN0234");
            isOK = false;
        }

		/* Validar Familia/Área */
		if (familia != null
				&& !ValidaClienteReglas.validaLista(oTV, "TBGFPINT", 
						familia, "CAM_SSEQ_CCAA_FAM_PRO_COD")) {
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
			isOK = false;
		}

		/* Comprobar si existen registros duplicados */
		if (estado == null || "1".equals(estado)) {
			// The duplicate search runs for new rows (estado null) and for rows whose estado is
			// "1". All seven fields, including both period dates, form the key.
			ArrayList claves = new ArrayList();
			claves.add("CAM_SSEQ_CCAA_SRVR_COD");
			claves.add("CAM_SSEQ_CCAA_SRVR_FOR_REQ");
			claves.add("CAM_SSEQ_CCAA_SRVR_ESP");
			claves.add("CAM_SSEQ_CCAA_ARE_CON_COD");
			claves.add("CAM_SSEQ_CCAA_FAM_PRO_COD");
			claves.add("CAM_SSER_CCAA_SRVR_PER_FEC_INI");
			claves.add("CAM_SSER_CCAA_SRVR_PER_FEC_FIN");
		
			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SSEQ_CCAA_SRVR_COD", codServicio);
			tmpHM.put("CAM_SSEQ_CCAA_SRVR_FOR_REQ", formaRequerimiento);
			tmpHM.put("CAM_SSEQ_CCAA_SRVR_ESP", especialidad);
			tmpHM.put("CAM_SSEQ_CCAA_ARE_CON_COD", area);
			tmpHM.put("CAM_SSEQ_CCAA_FAM_PRO_COD", familia);
			tmpHM.put("CAM_SSER_CCAA_SRVR_PER_FEC_INI", periodo_fecha_inicial);
			tmpHM.put("CAM_SSER_CCAA_SRVR_PER_FEC_FIN", periodo_fecha_final);
			tmpHM.put("posicion", pos);
			Debug.mensaje("DATOS tmpHM: " + tmpHM);
			Debug.mensaje("DATOS claves: " + claves);
			Debug.mensaje("DATOS listaServicios: " + listaServicios);
			// The row's position is stored under "posicion", and that name is passed to
			// ValidacionesOfe.existeRegistro along with the seven key fields. A match records
			// EROFE0191 on CAM_OFE_COD_SER_REQ.
			if (ValidacionesOfe.existeRegistro(listaServicios, claves, "posicion", tmpHM)) {
				ip.getMapaMsgErrores().addError("CAM_OFE_COD_SER_REQ", "EROFE0191");				
				isOK = false;
			}
		}			
		return isOK;
	}

	/**
	 * Valida los datos de un registro de servicios ofrecidos
	 * @param ip
	 * @param oTV
	 * @param codServicio
	 * @param resultado
	 * @param motivoRechazo
	 * @param especialidad
	 * @param pos
	 * @param estado
	 * @param periodo_fecha_inicial
	 * @param periodo_fecha_final
	 * @param listaServicios
	 * @return true/false
	 *
	 */
	public boolean validaRegistroServiciosOfrecidos(InterfaceInfoProceso ip, InterfaceTV oTV, String codServicio,
			String resultado, String motivoRechazo, String especialidad, String pos, String estado,
			String periodo_fecha_inicial, String periodo_fecha_final, List listaServicios)
	{
		// Checks one offered-service row. The service is required and looked up in SERVICIO, the
		// result in RESULSERV and the rejection reason in MOTRECSER. Then come the specialty by
		// service type, the period pair, and a six-field duplicate search for rows with estado
		// null or "1".
		boolean isOK = true;
		//el servicio es obligatorio
		if (codServicio == null)
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_COD", "EROFE0002");
			isOK = false;
		}

		//el codigo que haya sido informado, ha de ser correcto
		if ((codServicio != null) && (!ValidaClienteReglas.validaLista(oTV, "SERVICIO", codServicio,
				"CAM_SSER_CCAA_SRVO_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_COD", "EROFE0003");
			isOK = false;
		}

		//el codigo que haya sido informado, ha de ser correcto
		if ((resultado != null) && (!ValidaClienteReglas.validaLista(oTV, "RESULSERV", resultado,
				"CAM_SSER_CCAA_SRVO_RES")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_RES", "EROFE0003");
			isOK = false;
		}

		//el codigo que haya sido informado, ha de ser correcto
		if ((motivoRechazo != null) && (!ValidaClienteReglas.validaLista(oTV, "MOTRECSER",
				motivoRechazo, "CAM_SSER_CCAA_SRVO_MOT_REC")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_MOT_REC", "EROFE0003");
			isOK = false;
		}

		if (especialidad != null)
		{
			// Type 0 fails at once, type 1 looks the specialty up in ESPEFORM and type 2 in
			// TGBESPFO. Any other type leaves the specialty unchecked.
			int tipoServ = UtilesClienteOfe.tipoServicio(codServicio);
			if (tipoServ==0)
			{
				isOK = false;
				ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_ESP",
						"EROFE0003");
			} else if (tipoServ == 1)
			{
				if (!ValidaClienteReglas.validaLista(oTV, "ESPEFORM",
						especialidad, "CAM_SSER_CCAA_SRVO_ESP"))
				{
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_ESP",
							"EROFE0003");
					isOK = false;
				}
			} else if (tipoServ == 2)
			{
				if (!ValidaClienteReglas.validaLista(oTV, "TGBESPFO",
						especialidad, "CAM_SSER_CCAA_SRVO_ESP"))
				{
					ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO_ESP",
							"EROFE0003");
					isOK = false;
				}
			}
		}

		// Periodo de fechas en un servicio ofrecido
		try
		{
			if (((periodo_fecha_inicial != null) && (!"".equals(periodo_fecha_inicial.trim())) && ((periodo_fecha_final == null) || ("".equals(periodo_fecha_final.trim()))))
						 || ((periodo_fecha_final != null) && (!"".equals(periodo_fecha_final.trim())) && ((periodo_fecha_inicial == null) || ("".equals(periodo_fecha_inicial.trim())))))
			{
				ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_OFR", "EROFE0423");
				isOK = false;
			}
			// Both the missing-half and the order errors go on CAM_OFE_PER_FEC_INI_SER_OFR. A
			// start after the end, where comparaFechas returns 1, records ERCAN0234.
			if ((periodo_fecha_inicial != null) && (!"".equals(periodo_fecha_inicial.trim())) && (periodo_fecha_final != null) && (!"".equals(periodo_fecha_final.trim())))
			{
				Fecha fecha1 = new Fecha(periodo_fecha_inicial); //  incorporacion
				Fecha fecha2 = new Fecha(periodo_fecha_final); //  fin de Vigencia

				// la fecha inicial no puede ser posterior a la final
				if (fecha1.comparaFechas(fecha2) == 1)
				{
					ip.getMapaMsgErrores().addError("CAM_OFE_PER_FEC_INI_SER_OFR", "ERCAN0234");
					isOK = false;
				}
			}
		} catch (FechaException fe)
		{
			ip.getMapaMsgErrores().addError("ERCAN0234");
			isOK = false;
		}


		//chequear si existe el registro
		if ((estado == null) || ("1".equals(estado)))
		{
			// The key covers service, result, rejection reason, specialty and both dates. The
			// position travels under "posicion" as in the required-service check, and a match
			// records EROFE0191.
			ArrayList claves = new ArrayList();
			claves.add("CAM_SSER_CCAA_SRVO_COD");
			claves.add("CAM_SSER_CCAA_SRVO_RES");
			claves.add("CAM_SSER_CCAA_SRVO_MOT_REC");
			claves.add("CAM_SSER_CCAA_SRVO_ESP");
			claves.add("CAM_SSER_CCAA_SRVO_PER_FEC_INI");
			claves.add("CAM_SSER_CCAA_SRVO_PER_FEC_FIN");

			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SSER_CCAA_SRVO_COD", codServicio);
			tmpHM.put("CAM_SSER_CCAA_SRVO_RES", resultado);
			tmpHM.put("CAM_SSER_CCAA_SRVO_MOT_REC", motivoRechazo);
			tmpHM.put("CAM_SSER_CCAA_SRVO_ESP", especialidad);
			tmpHM.put("CAM_SSER_CCAA_SRVO_PER_FEC_INI", periodo_fecha_inicial);
			tmpHM.put("CAM_SSER_CCAA_SRVO_PER_FEC_FIN", periodo_fecha_final);
			tmpHM.put("posicion", pos);
			if (ValidacionesOfe.existeRegistro(listaServicios, claves, "posicion", tmpHM))
			{
				ip.getMapaMsgErrores().addError("CAM_OFE_COD_SER_REQ", "EROFE0191");
				isOK = false;
			}
		}
		return isOK;
	}

	/**
	 * Valida un registro de servicios iniciados
	 * @param ip
	 * @param oTV
	 * @param codServicio
	 * @param formaRequerimiento
	 * @param especialidad
	 * @param area
	 * @param familia
	 * @param pos
	 * @param estado
	 * @param listaServicios
	 * @return true/false
	 *
	 */
	public boolean validaRegistroServiciosIniciados(InterfaceInfoProceso ip, InterfaceTV oTV, String codServicio,
			String formaRequerimiento, String especialidad, String area, String familia, String pos, String estado,
			List listaServicios)
	{
		// Checks one started-service row with the same shape as the required-service check, but
		// without a period. The area-keyed specialty error goes on CAM_OFE_ESP_SER_INI.
		boolean isOK = true;
		//el servicio es obligatorio
		if (codServicio == null)
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVI_COD", "EROFE0002");
			isOK = false;
		}

		//el codigo que haya sido informado, ha de ser correcto
		if ((codServicio != null) && (!ValidaClienteReglas.validaLista(oTV, "SERVICIO", codServicio,
				"CAM_SSEQ_CCAA_SRVI_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVI_COD", "EROFE0003");
			isOK = false;
		}

		if ((familia != null) && (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT-PARADEMA", familia,
				"CAM_SSEQ_CCAA_FAM_PRO_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
			isOK = false;
		}

		if ((area != null) && (!ValidaClienteReglas.validaLista(oTV, "TFKARECO-PARADEMA", area,
				"CAM_SSEQ_CCAA_ARE_CON_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_ARE_CON_COD", "EROFE0003");
		}

//******el codigo que haya sido informado, ha de ser correco (forma requerimiento)
		if ((formaRequerimiento != null) && (!ValidaClienteReglas.validaLista(oTV, "FORREQSER",
				formaRequerimiento, "CAM_SSEQ_CCAA_SRVI_FOR_REQ")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVI_FOR_REQ", "EROFE0003");
			isOK = false;
		}

		if (especialidad != null)
		{		
			int tipoServ = UtilesClienteOfe.tipoServicio(codServicio);
			String origenDato = null;
			if (tipoServ==1)
				origenDato="ESPEFORM";
			else if (tipoServ==2)
				origenDato="TGBESPFO";
			if (area!=null)
			{
				origenDato=origenDato+"-TFKARECO";
				if ((origenDato!=null) && (oTV.getElemento(origenDato, area,especialidad, "CAM_OFE_ESP_SER_INI")==null))
				{
					ip.getMapaMsgErrores().addError("CAM_OFE_ESP_SER_INI", "EROFE0003");
					Debug.mensaje("Especialidad no valida");
					isOK = false;
				}
			} else if ((origenDato!=null) && (!ValidaClienteReglas.validaLista(oTV, origenDato,especialidad, "CAM_SSEQ_CCAA_SRVI_ESP")))
			{
				ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_SRVI_ESP", "EROFE0003");
				isOK = false;
			}
		}
		if ((familia != null) && (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT", familia,
				"CAM_SSEQ_CCAA_FAM_PRO_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSEQ_CCAA_FAM_PRO_COD", "EROFE0003");
			isOK = false;
		}

		//chequear si existe el registro
		if ((estado == null) || ("1".equals(estado)))
		{
			// Duplicate search for rows with estado null or "1" on five key fields plus the
			// position. A match records EROFE0191 on CAM_OFE_COD_SER_INI.
			ArrayList claves = new ArrayList();
			claves.add("CAM_SSEQ_CCAA_SRVI_COD");
			claves.add("CAM_SSEQ_CCAA_SRVI_FOR_REQ");
			claves.add("CAM_SSEQ_CCAA_SRVI_ESP");
			claves.add("CAM_SSEQ_CCAA_ARE_CON_COD");
			claves.add("CAM_SSEQ_CCAA_FAM_PRO_COD");

			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SSEQ_CCAA_SRVI_COD", codServicio);
			tmpHM.put("CAM_SSEQ_CCAA_SRVI_FOR_REQ", formaRequerimiento);
			tmpHM.put("CAM_SSEQ_CCAA_SRVI_ESP", especialidad);
			tmpHM.put("CAM_SSEQ_CCAA_ARE_CON_COD", area);
			tmpHM.put("CAM_SSEQ_CCAA_FAM_PRO_COD", familia);
			tmpHM.put("posicion", pos);
			Debug.mensaje("DATOS tmpHM: "+tmpHM);
			Debug.mensaje("DATOS claves: "+claves);
			Debug.mensaje("DATOS listaServicios: "+listaServicios);
			if (ValidacionesOfe.existeRegistro(listaServicios, claves, "posicion", tmpHM))
			{
				ip.getMapaMsgErrores().addError("CAM_OFE_COD_SER_INI", "EROFE0191");
				isOK = false;
			}
		}
		return isOK;
	}

	/**
	 * Valida un registro de servicios ofrecidos 2
	 * @param ip
	 * @param oTV
	 * @param codServicio
	 * @param formaRequerimiento
	 * @param especialidad
	 * @param area
	 * @param familia
	 * @param pos
	 * @param estado
	 * @param listaServicios
	 * @return true/false
	 *
	 */
	public boolean validaRegistroServeisOferts_2(InterfaceInfoProceso ip, InterfaceTV oTV, String codServicio,
			String formaRequerimiento, String especialidad, String area, String familia, String pos, String estado,
			List listaServicios)
	{
		// Checks one row of the second offered-services grid with the same shape as the
		// started-service check, using the SRVO2 field keys. The area-keyed specialty error goes
		// on CAM_OFE_ESP_SER_OFE2.
		boolean isOK = true;
		//el servicio es obligatorio
		if (codServicio == null)
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_COD", "EROFE0002");
			isOK = false;
		}

		//el codigo que haya sido informado, ha de ser correcto
		if ((codServicio != null) && (!ValidaClienteReglas.validaLista(oTV, "SERVICIO", codServicio,
				"CAM_SSER_CCAA_SRVO2_COD")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_COD", "EROFE0003");
			isOK = false;
		}

		if ((familia != null) && (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT-PARADEMA", familia,
				"CAM_SSER_CCAA_SRVO2_FAM_PRO")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_FAM_PRO", "EROFE0003");
			isOK = false;
		}

		if ((area != null) && (!ValidaClienteReglas.validaLista(oTV, "TFKARECO-PARADEMA", area,
				"CAM_SSER_CCAA_SRVO2_ARE_CON")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_ARE_CON", "EROFE0003");
		}

//******el codigo que haya sido informado, ha de ser correco (forma requerimiento)
		if ((formaRequerimiento != null) && (!ValidaClienteReglas.validaLista(oTV, "FORREQSER",
				formaRequerimiento, "CAM_SSER_CCAA_SRVO2_FOR_REQ")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_FOR_REQ", "EROFE0003");
			isOK = false;
		}

		if (especialidad != null)
		{		
			int tipoServ = UtilesClienteOfe.tipoServicio(codServicio);
			String origenDato=null;
			if (tipoServ==1)
				origenDato="ESPEFORM";
			else if (tipoServ==2)
				origenDato="TGBESPFO";
			if (area!=null)
			{
				origenDato=origenDato+"-TFKARECO";
				if ((origenDato!=null) && (oTV.getElemento(origenDato, area,especialidad, "CAM_OFE_ESP_SER_OFE2")==null))
				{
					ip.getMapaMsgErrores().addError("CAM_OFE_ESP_SER_OFE2", "EROFE0003");
					Debug.mensaje("Especialidad no valida");
					isOK = false;
				}
			} else if ((origenDato!=null) && (!ValidaClienteReglas.validaLista(oTV, origenDato,especialidad, "CAM_SSER_CCAA_SRVO2_ESP")))
			{
				ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_ESP", "EROFE0003");
				isOK = false;
			}
		}
		if ((familia != null) && (!ValidaClienteReglas.validaLista(oTV, "TBGFPINT", familia,
				"CAM_SSER_CCAA_SRVO2_FAM_PRO")))
		{
			ip.getMapaMsgErrores().addError("CAM_SSER_CCAA_SRVO2_FAM_PRO", "EROFE0003");
			isOK = false;
		}

		//chequear si existe el registro
		if ((estado == null) || ("1".equals(estado)))
		{
			// Duplicate search for rows with estado null or "1" on five key fields plus the
			// position. A match records EROFE0191 on CAM_OFE_COD_SER_OFE2.
			ArrayList claves = new ArrayList();
			claves.add("CAM_SSER_CCAA_SRVO2_COD");
			claves.add("CAM_SSER_CCAA_SRVO2_FOR_REQ");
			claves.add("CAM_SSER_CCAA_SRVO2_ESP");
			claves.add("CAM_SSER_CCAA_SRVO2_ARE_CON");
			claves.add("CAM_SSER_CCAA_SRVO2_FAM_PRO");

			HashMap tmpHM = new HashMap();
			tmpHM.put("CAM_SSER_CCAA_SRVO2_COD", codServicio);
			tmpHM.put("CAM_SSER_CCAA_SRVO2_FOR_REQ", formaRequerimiento);
			tmpHM.put("CAM_SSER_CCAA_SRVO2_ESP", especialidad);
			tmpHM.put("CAM_SSER_CCAA_SRVO2_ARE_CON", area);
			tmpHM.put("CAM_SSER_CCAA_SRVO2_FAM_PRO", familia);
			tmpHM.put("posicion", pos);
			Debug.mensaje("DATOS tmpHM: "+tmpHM);
			Debug.mensaje("DATOS claves: "+claves);
			Debug.mensaje("DATOS listaServicios: "+listaServicios);
			if (ValidacionesOfe.existeRegistro(listaServicios, claves, "posicion", tmpHM))
			{
				ip.getMapaMsgErrores().addError("CAM_OFE_COD_SER_OFE2", "EROFE0191");
				isOK = false;
			}
		}
		return isOK;
	}


	/**
	 * Valida los datos de la solicitud, mapeados a una oferta, contra la plantilla
	 * @param ip
	 * @param sithinlet
	 * @param datosPantalla - los valores que ha introducido el usuario en pantalla
	 * @param datosBBDD - los datos de la oferta si se esta actualizando
	 * @param plantilla
	 * @param soli
	 * @return true / false
	 */
	public boolean validaDatosConPlantilla(InterfaceInfoProceso ip, SiThinlet sithinlet, HashMap datosPantalla, InfoOfe datosBBDD, InfoPlantillaOferta plantilla, InfoSoli soli)
	{
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<<<<<<< VALIDACIONES DE LA PLANTILLA >>>>>>>>>>>");
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "La plantilla es ", plantilla);
		// Without a template everything passes and no mapping or rule runs.
		if (plantilla == null)
			return true;
		boolean isOK = true;
		//mapeamos la soli para todos los casos, directamente
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Vamos a mapear la oferta con la soli");
		InfoOfe m_infoOfeAdaptado = new InfoOfe();
		// The solicitud is converted into an InfoOfe by utilCan.MapeaSoliOfer so that the offer
		// template rules in ValidacionesOfe can be applied to it.
		m_infoOfeAdaptado = utilCan.MapeaSoliOfer(soli);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<<<<<<<<< EL INFOOFE MAPEADO DESDE LA SOLI ES >>>>>>>>>>>>>");
		UtilesInfo.mostrar(m_infoOfeAdaptado);
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "<<<<<<<<< FIN DEL INFOOFE MAPEADO DESDE LA SOLI  >>>>>>>>>>>>>");
		// The converted data, the stored offer data and the template go to
		// ValidacionesOfe.validaDatosConPlantilla. Its result is returned after ip has passed
		// through the error mapping.
		isOK = new ValidacionesOfe().validaDatosConPlantilla(ip, sithinlet, m_infoOfeAdaptado, datosBBDD, plantilla);
		//Mapeo de las claves de los errores
		ip = utilCan.mapeaErroresOferSoli(ip);
		return isOK;
	}

	/*
	 * Calcula si la experiencia en la ocupacion, sumada a la edad de referencia,
	 * no supera la edad minima de la oferta.
	 */
	private static boolean validaExperienciaOcupacion(InterfaceInfoProceso ip, InterfaceTV oTV, String expOcu, String edadMinima)
	{
		if ((edadMinima == null) || ("".equals(edadMinima)))
			return false;

		if ((expOcu == null) || ("".equals(expOcu)))
			expOcu = "0";

		// Vamos a comprobar la edad.
		int edadMin = Integer.parseInt(edadMinima);

		int edadRef = Integer.parseInt(oTV.getValor("OFE_EDA_REF_EXP")); // edad de referencia

		BigDecimal expOcuBD = new BigDecimal(expOcu);
		BigDecimal doceBD = new BigDecimal(12);

		// meses de experiencia pasados a anos
		int valor = expOcuBD.divide(doceBD, 0, BigDecimal.ROUND_HALF_EVEN).intValue();


		valor = valor + edadRef;

		return (valor <= edadMin);
	}
}
