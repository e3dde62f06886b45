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

public class DelValidacionesSondeoOfertaCan implements InterfaceGenericaEntidades, InterfaceSoli
{

    SiThinlet sithinlet;
    UtilCandidatos utilCan;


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
        boolean isOK = true;
        switch (numSubsolapa)
        {
            case 1:
                isOK &= validaEmparejamiento(ip, (String) datosPantalla.get("CAM_SOL_CCAA_OFE_EOT"));
                break;
            case 3:
                isOK &= validaDatosUbicacionPuestoTrabajo(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"), (String) datosPantalla.get("CAM_SOL_AMBI_COD"), (String) datosPantalla.get("CAM_SOL_PAI_COD"), (String) datosPantalla.get("CAM_SOL_AUT_COD"), (String) datosPantalla.get("CAM_SOL_COM_AUT_NUT"), (String) datosPantalla.get("CAM_SOL_PRV_COD"), (String) datosPantalla.get("CAM_SABD_ISL_COD"), (String) datosPantalla.get("CAM_SOL_SPR_COD"), (String) datosPantalla.get("CAM_SOL_MUN_COD"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_LOC"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_CPS_COD"), datosPantalla.get("AGR_SOLI_ITIN") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_SOLI_ITIN")));
                break;
            case 4:
                isOK &= validaDatosOcupaciones(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_OCU_COD"), (String) datosPantalla.get("CAM_SOL_NIV_PRO_COD"), (String) datosPantalla.get("CAM_SOL_NIV_PRO_ALT_COD"), (String) datosPantalla.get("CAM_SOL_SOL_MES_EXP"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_GRA_EMP"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_OCU_VIN"), datosPantalla.get("AGR_SOLI_OCUP_ALTE") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_SOLI_OCUP_ALTE")), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_EOT"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_TIP"));
                isOK &= validaDatosFormador(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_SOL_FOR_COD"), (String) datosPantalla.get("CAM_SOL_SOL_FOR_CAL_COD"));
                break;
            case 5:
                isOK &= validaDatosContractuales(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_REL_COD"), (String) datosPantalla.get("CAM_SOL_SOL_DIS_ETT"), (String) datosPantalla.get("CAM_SOL_SOL_FEC_PRE_INC"), (String) datosPantalla.get("CAM_SOL_SOL_DIA_CON"), (String) datosPantalla.get("CAM_SOL_SOL_SAL_MEN_MIN"), (String)datosPantalla.get("CAM_SOL_SOL_SAL_MEN_MAX"), (String) datosPantalla.get("CAM_SOL_JOR_COD"), (String) datosPantalla.get("CAM_SOL_JOR_PER_COD"), (String) datosPantalla.get("CAM_OFE_NUM_HOR"), (String) datosPantalla.get("CAM_SOL_SOL_TUR_NOC"), (String) datosPantalla.get("CAM_SOL_SOL_TUR_FIE"), (String) datosPantalla.get("CAM_SOL_SOL_DIS_DOM"), (String) datosPantalla.get("CAM_SOL_SOL_DIS_TEL"), (String) datosPantalla.get("CAM_OFE_IND_TRA"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_BAR_ARQ"), (String) datosPantalla.get("CAM_OFE_TIP_CER_EMI"));
                if ((String)datosPantalla.get("CAM_SOL_CCAA_OFE_TIP") != null) {
                	isOK &= validaDatosPuestosOfertados(ip, (String)datosPantalla.get("CAM_OFE_NUM_PUE_OFE"));
                }

                break;
            case 6:
                isOK &= validaDatosRequisitosGenerales(ip,sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MIN"), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MAX"), (String) datosPantalla.get("CAM_SOL_SOL_SEX"), (String) datosPantalla.get("CAM_SOL_SIG_ALT_COD"), (String) datosPantalla.get("CAM_SOL_SOL_ALT"), (String) datosPantalla.get("CAM_SOL_SIT_LAB_COD"), (String) datosPantalla.get("CAM_SOL_SOL_ALO_APR"), (String) datosPantalla.get("CAM_SOL_DIS_VIA_COD"), (String) datosPantalla.get("CAM_SOL_DONO"), (String) datosPantalla.get("CAM_SOL_IND_RES_DEM"));
                isOK &= validaDatosVehiculos(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_VEHI") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((ArrayList) datosPantalla.get("AGR_SOLI_VEHI")), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_VEH_IND"), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MIN"), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MAX"));
                isOK &= validaDatosPermisosConducir(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_PERM_COND") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_PERM_COND")), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_PRM_IND"), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MIN"), (String) datosPantalla.get("CAM_SOL_SOL_EDA_MAX"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_PRM_AUS_GRU"));
            case 7:
                isOK &= validaDatosDiscapacidades(ip, sithinlet.getTablasValores(), (String) datosPantalla.get("CAM_SOL_SOL_IND_PRE_DIS"), datosPantalla.get("AGR_SOLI_DISC") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_DISC")), (String)datosPantalla.get("CAM_SOL_CCAA_OFE_DIS_IND"));
                isOK &= validaDatosCapacidades(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_CAPA") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List)datosPantalla.get("AGR_SOLI_CAPA")));
                break;
            case 8:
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
                isOK &= validaDatosColectivosProtegidos(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_CAN_COL_PRO") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_CAN_COL_PRO")), (String) datosPantalla.get("CAM_SOL_CCAA_CAN_COL_PRO"));
            break;
            case 17:
                isOK &= validaDatosCertificatsProfessionalitat(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_CER_PRO") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_SOLI_CER_PRO")), (String) datosPantalla.get("CAM_SOL_SCPR_CP_IND"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_CP_AUS_GRU"));
                if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "ValidaDatosSondeo CP isOK= "+ isOK + ""); }

                isOK &= validaDatosUnitatsCompetencia(ip, sithinlet.getTablasValores(), datosPantalla.get("AGR_SOLI_UNI_COM") == null ? new ArrayList() : UtilesClienteReglas.obtenerItemsNoBorrados((List) datosPantalla.get("AGR_SOLI_UNI_COM")), (String) datosPantalla.get("CAM_SOL_SUCO_UC_IND"), (String) datosPantalla.get("CAM_SOL_CCAA_OFE_UC_AUS_GRU"));
                if (Debug.isMensajeEnabled()) { Debug.mensaje(this, "ValidaDatosSondeo UC isOK= "+ isOK + ""); }
           break;

        }
        return isOK;
    }


    public boolean validaEmparejamiento(InterfaceInfoProceso ip, String emparejamiento)
    {
        boolean isOK = true;

        return isOK;
    }
}
