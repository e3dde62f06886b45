package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.reglas.ofe.ValidaFormacionOfe;
import net.selnelor.reglas.ofe.ValidaOtrosRequisitos;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.util.can.UtilCandidatos;

public class DelValidacionesSondeoOfertaCan implements
        InterfaceGenericaEntidades, InterfaceSoli {
    UtilCandidatos utilCan;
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
        boolean isOK = true;
        isOK &= validaDatosContractuales(ip,oTV,tipoRelCon,ett,fechaIncorporacion,duracionContrato,
            salarioDesde,salarioHasta,jornada,periodo,numeroHoras,turnoNocturno,turnoFestivos,
            trabajoDomicilio,indTeletrabajo,indTransporte,barreras,certif);

        // El contracte no pot superar la durada màxima OFE_DUR_MAX_COL_SOC
        if ("C".equals(tipoOferta)) {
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
        isOK = ValidaOtrosRequisitos.validaDatosRequisitosGenerales(ip, oTV,edadMinima, edadMaxima,
            sexo, signoAltura, estatura, situacionLaboral, alojamiento, disponViajar, dono, indRestDem);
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
          List listaDiscEfectiva= UtilesClienteReglas.obtenerItemsNoBorrados(listaDiscapacidades);
            int numRegPres = 0;
            int numRegAus = 0;

          for (int j = 0; j < listaDiscEfectiva.size(); j++) {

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
        if (listaDiscapacidad != null && estado == null && listaDiscapacidad.size() == 3) {
          ip.getMapaMsgErrores().addError("CAM_SDIS_DIS_COD","EROFE0097");
          isOK= false;
        }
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
        if(listaConocimientosEsp != null && estado == null && listaConocimientosEsp.size() == 5) {
          ip.getMapaMsgErrores().addError("CAM_SCOE_COE_COD","EROFE0097");
          isOK= false;
        }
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
        if(listaCapacidadesActual != null && estado == null && listaCapacidadesActual.size() == 4) {
              ip.getMapaMsgErrores().addError("CAM_SCAP_CAP_COD","EROFE0097");
              isOK= false;
        }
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

}
