package net.selnelor.can.delegados;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selnelor.can.ClEmpaEstatalCan;
import net.selnelor.can.ClSondeoEstatalAbiertoCan;
import net.selnelor.can.ClSondeoLibreCan;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.reglas.ofe.ValidaOtrosRequisitos;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.util.can.UtilCandidatos;

public class DelValidacionesSondeoOfertaCan implements InterfaceGenericaEntidades, InterfaceSoli {

	SiThinlet sithinlet;
	UtilCandidatos utilCan;
	
	/** Pre: -
     *  Post: Devuelve false si alguno de los datos introducidos en la ubicación no es correcto.
     **/
    public boolean validaDatosUbicacionPuestoTrabajo( InterfaceInfoProceso ip, InterfaceTV oTV,
            String tipoOferta, String ambito, String pais, String comunidad, String comunidadNut,
            String provincia, String isla, String entSupr, String municipio, String localidad,
            String codPostal, List ubicacionesItinerantes ) {
        boolean isOK = true;
        if ( ambito == null ) return isOK;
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
        if ( pais == null ){
            ip.getMapaMsgErrores().addError( "CAM_SOL_PAI_COD", "EROFE0002" );
            isOK = false;
        }
        if ( ("C".equalsIgnoreCase(tipoOferta) || "Q".equalsIgnoreCase(tipoOferta) ||
                "P".equalsIgnoreCase(tipoOferta) || "E".equalsIgnoreCase(tipoOferta) ||
                "T".equalsIgnoreCase(tipoOferta) )
                && "4".equalsIgnoreCase(ambito) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_AMBI_COD", "EROFE0021" );
            isOK = false;
        }
        if ( ("1".equalsIgnoreCase(ambito) || "4".equalsIgnoreCase(ambito))
                && comunidad == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_AUT_COD", "EROFE0002" );
            isOK = false;
        }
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
        if ( !(sithinlet instanceof ClSondeoEstatalAbiertoCan) && !(sithinlet instanceof ClEmpaEstatalCan)
                && ( "1".equalsIgnoreCase(ambito) || "4".equalsIgnoreCase(ambito) )
                && codPostal == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_CCAA_OFE_CPS_COD", "EROFE0002" );
            isOK = false;
        }
        if ( "4".equalsIgnoreCase(ambito) && ubicacionesItinerantes.size() == 0 ) {
            ip.getMapaMsgErrores().addError( "AGR_SOLI_ITIN", "EROFE0004" );
            isOK = false;
        }
        for ( int i=0; i< ubicacionesItinerantes.size(); i++ ) {
            HashMap ubiIti = (HashMap) ubicacionesItinerantes.get(i);
            isOK &= validaDatosUbicacionItinerante( ip, oTV, (String) ubiIti.get("CAM_SITI_CCAA_PRV_ITI_COD"), (String) ubiIti.get("CAM_SITI_CCAA_MUN_ITI_COD") );
        }
        return isOK;
    }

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
        if ( municipio == null && provincia == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_MUN_ITI_COD", "EROFE0004" );
            ip.getMapaMsgErrores().addError( "CAM_SITI_CCAA_PRV_ITI_COD", "EROFE0004" );
            isOK = false;
        }
        return isOK;
    }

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
            ArrayList claves = new ArrayList();
            HashMap tmpHM = new HashMap();
            tmpHM.put( "CAM_SITI_CCAA_PRV_ITI_COD", provincia );
            if ( provincia != null && municipio != null ) {
                claves.add( "CAM_SITI_CCAA_PRV_ITI_COD" );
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

    public boolean validaDatosOcupaciones( InterfaceInfoProceso ip, InterfaceTV oTV, String ocupacion, String nivelProf, String nivelProfAlt, String experiencia, String gradoEmp, String ocupacionVinculada, List ocupacionesAlternativas, String tipoEmparejamiento, String tipoOferta ) {
        boolean isOK = true;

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
            if ( ! isOK ) return isOK;

            isOK = ValidaOtrosRequisitos.validaDatosOcupaciones( ip, oTV, ocupacion, nivelProf, nivelProfAlt,
                    experiencia, gradoEmp, ocupacionVinculada, utilCan.ListCambiado( ocupacionesAlternativas ),
                    tipoOferta );

        } else if ( nivelProf != null || nivelProfAlt != null || gradoEmp != null || experiencia != null ){
            ip.getMapaMsgErrores().addError( "CAM_SOL_OCU_COD","EROFE0002");
            isOK = false;
        }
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

    public boolean validaRegistroOcupacionAlternativa( InterfaceInfoProceso ip, InterfaceTV oTV, String ocupacion, String nivelProf, String nivelProfAlt, String experiencia, String gradoEmp, String nivelPrioridad, String estado, List listaOcupacionesActuales, String ocupacionPpal, String nivelProfPpal, String nivelProfAltPpal ) {
        boolean isOK = true;
        isOK = ValidaOtrosRequisitos.validaRegistroOcupacionAlternativa( ip, oTV, ocupacion, nivelProf, nivelProfAlt,
                experiencia, gradoEmp, nivelPrioridad, estado, utilCan.ListCambiado( listaOcupacionesActuales ),
                ocupacionPpal, nivelProfPpal, nivelProfAltPpal );
        ip = this.utilCan.mapeaErroresOferSoli( ip );
        return isOK;
    }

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

    public boolean validaDatosContractuales( InterfaceInfoProceso ip, InterfaceTV oTV, String tipoRelCon, String ett,
            String fechaIncorporacion, String duracionContrato, String salarioDesde, String salarioHasta,
            String jornada, String periodo, String numeroHoras, String turnoNocturno, String turnoFestivos,
            String trabajoDomicilio, String indTeletrabajo, String indTransporte, String barreras, String certif ) {
        if ( Debug.isMensajeEnabled() ) Debug.mensaje(this,"Valida datos contractuales");
        boolean isOK = true;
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
        if ( "0".equalsIgnoreCase(tipoRelCon) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_REL_COD", "EROFE0088" );
            isOK = false;
        }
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
        if ( salarioHasta != null && salarioDesde == null ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_SAL_MEN_MIN", "EROFE0002" );
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_SAL_MEN_MAX", "EROFE0002" );
            isOK = false;
        }
        if ( salarioDesde != null && salarioHasta != null
                && Integer.parseInt(salarioDesde) > Integer.parseInt(salarioHasta) ) {
            ip.getMapaMsgErrores().addError( "CAM_SOL_SOL_SAL_MEN_MIN", "EROFE0028" );
            isOK = false;
        }
        if ( !(sithinlet instanceof ClSondeoLibreCan) && Debug.isMensajeEnabled() ) Debug.mensaje(this,"Entro en validaciones de la jornada");
        return isOK;
    }
}
