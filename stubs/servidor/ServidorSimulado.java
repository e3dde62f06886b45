/*
 * Stand-in del servidor de aplicaciones (servicios "Emparejamiento" e "Intermediacion"), que no forma parte de
 * este programa y no se puede tener. Programa aparte con el HttpServer del JDK: recibe el InfoProceso serializado
 * que envia SiThinlet.procesarPeticion, lo pasa al manejador de su (proceso, clave), que lee o cambia el juego de
 * datos en memoria (ConjuntoDatos, cargado de stubs/servidor/datos.txt), y contesta el mismo InfoProceso.
 */
package servidor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.obj.InfoProceso;

public class ServidorSimulado {

	/** Fichero del juego de datos, relativo a la raiz del proyecto. */
	public static final String FICHERO_DATOS = "stubs/servidor/datos.txt";

	/** Error: ningun manejador para el proceso {0} y la clave {1}. */
	public static final String ERR_SIN_MANEJADOR = "ERSIM0001";
	/** Error: no existe lo que pide la peticion. */
	public static final String ERR_NO_EXISTE = "ERSIM0002";
	/** Error: nada cumple las condiciones de la peticion. */
	public static final String ERR_SIN_RESULTADOS = "ERSIM0003";

	/** Atiende una peticion: deja en el InfoProceso los datos y mensajes de la respuesta. */
	interface Manejador {
		void atender(InfoProceso ip, ConjuntoDatos datos);
	}

	private final Map<String, Manejador> manejadores = new HashMap<>();
	private final ConjuntoDatos datos;
	private final HttpServer http;

	private ServidorSimulado(int puerto) throws IOException {
		datos = new ConjuntoDatos(Paths.get(FICHERO_DATOS));

		manejadores.put("SESION/INICIO_SESION", Sesion::iniciar);
		manejadores.put("MANCRIEQUCAN/CLAVE_MANCRIEQUCAN_CONS", Criterios::consultarEquivalencias);
		manejadores.put("MANCRIEQUCAN/CLAVE_MAN_CRI_EQU_CAN_MODIFICAR", Criterios::modificarEquivalencias);
		manejadores.put("CONSULTAR/consulta", Ofertas::consultar);
		manejadores.put("CONSOFEFROMCAN/consulta", Ofertas::consultar);
		manejadores.put("*/consultaCriterios", Ofertas::consultarPorCriterios);
		manejadores.put("CURRICANDISPOFE/CLAVE_INFORME_CURRI_CAN_DISP", Ofertas::informeCurriculumsDisponibles);
		manejadores.put("CURRIENVICANOFE/CLAVE_INFORME_CURRI_ENVIADO", Ofertas::informeCurriculumsEnviados);
		// candidatos de colectivos protegidos
		manejadores.put("CONSUCANOFE_PROTEGIT/CONSULTALISTACANPROT", Protegidos::candidatosOferta);
		manejadores.put("CONSUCANOFE_PROTEGIT/CONSULTAETGSPROT", Protegidos::entidadCandidato);
		manejadores.put("CONSUCANDEM_PROTEGIT/CONSULTALISTACANPROT", Protegidos::candidaturasDemanda);
		manejadores.put("CONSULTAR_CAN_PROTEGIT/CLAVE_CONS_PROT", Protegidos::candidatoProtegido);
		// Cartas a perceptores de prestaciones e informe de su disponibilidad negativa
		manejadores.put("GENERAR_CARTA_CERTI_PER/CLAVE_CARTACERTIPER_PREVALIDAR", CartasPerceptores::prevalidarCertificado);
		manejadores.put("GENERAR_CARTA_CERTI_PER/CLAVE_CARTACERTIPER_GENERAR_MASIVO", CartasPerceptores::datosCertificados);
		manejadores.put("GENERAR_CARTA_CERTI_PER/CLAVE_CARTACERTIPER_EXISTEN", CartasPerceptores::existenCertificados);
		manejadores.put("GENERAR_CARTA_CERTI_PER/CLAVE_CARTACERTIPER_GENERAR_INF", CartasPerceptores::informeCertificados);
		manejadores.put("GENERAR_CARTA_DISP_NEG_PER/CLAVE_CARTADISPNEGPER_PREVALIDAR", CartasPerceptores::prevalidarDispNegativa);
		manejadores.put("GENERAR_CARTA_DISP_NEG_PER/CLAVE_CARTADISPNEGPER_GENERAR", CartasPerceptores::datosDispNegativa);
		manejadores.put("GENERAR_CARTA_DISP_NEG_PER/CLAVE_CARTADISPNEGPER_EXISTEN", CartasPerceptores::existenDispNegativa);
		manejadores.put("GENERAR_CARTA_DISP_NEG_PER/CLAVE_CARTADISPNEGPER_GENERAR_INF", CartasPerceptores::informeDispNegativa);
		manejadores.put("INFORME_CART_CERT_PERC/CONSULTA_INF_CART_CERT_PERC", CartasPerceptores::consultarCandidatosPerceptores);
		manejadores.put("INFORME_CART_CERT_PERC/CLAVE_CARTACERTIPERPRE_EXISTEN", CartasPerceptores::existenCertificados);
		manejadores.put("INFORME_CART_CERT_PERC/CLAVE_CARTACERTIPERPRE_GENERAR_INF", CartasPerceptores::informeCertificados);
		manejadores.put("INFORME_DISP_NEG_PERC/CLAVE_CONS_DEM", CartasPerceptores::consultarDispNegativas);
		manejadores.put("INFORME_DISP_NEG_PERC/DATOS_ETG_GESTION_GENERAL_CANDIDATOS", CartasPerceptores::entidadDelUsuario);
		// Carta de texto libre a candidatos de una oferta
		manejadores.put("GENERAR_CARTA_TEXTO_LIBRE_CAN/CLAVE_GENCARTATEXTOLIBRECAN_PREVALIDAR", CartaTextoLibre::prevalidar);
		manejadores.put("GENERAR_CARTA_TEXTO_LIBRE_CAN/CLAVE_GENCARTATEXTOLIBRECAN_GENERAR", CartaTextoLibre::datosCarta);
		manejadores.put("GENERAR_CARTA_TEXTO_LIBRE_CAN/CLAVE_CARTATEXTOLIBRE_GRUPCOM", CartaTextoLibre::existen);
		manejadores.put("GENERAR_CARTA_TEXTO_LIBRE_CAN/CLAVE_CARTATEXTOLIBRE_GENERAR_INF", CartaTextoLibre::informe);
		// criterios de seleccion: configuracion general, por tipo de oferta y criterios ponderados de una oferta
		manejadores.put("MANCRISELCONFGEN/CLAVE_CONSULTA_MANTENI_CRISELGRAL", CriteriosSeleccion::consultarGeneral);
		manejadores.put("MANCRISELCONFGEN/CLAVE_MODIFICA_MANTENI_CRISELGRAL", CriteriosSeleccion::modificarGeneral);
		manejadores.put("MANCRISELCONFGEN/CLAVE_MOD_CONF_MANTENI_CRISELGRAL", CriteriosSeleccion::modificarConfiguracion);
		manejadores.put("MANCRISELTIPOFE/CONSULTA_MANTENI_CRISELTIOF", CriteriosSeleccion::consultarTipo);
		manejadores.put("MANCRISELTIPOFE/CLAVE_INS_CONF_MANTENI_CRISELTIOF", CriteriosSeleccion::insertarConfTipo);
		manejadores.put("MANCRISELTIPOFE/CLAVE_INSERTAR_MANTENI_CRISELTIOF", CriteriosSeleccion::insertarTipo);
		manejadores.put("MANCRISELTIPOFE/CLAVE_MODIFICA_MANTENI_CRISELTIOF", CriteriosSeleccion::modificarTipo);
		manejadores.put("MANCRISELTIPOFE/CLAVE_MOD_CONF_MANTENI_CRISELTIOF", CriteriosSeleccion::modificarConfiguracion);
		manejadores.put("MANCRISELTIPOFE/CLAVE_ELIMINAR_MANTENI_CRISELTIOF", CriteriosSeleccion::eliminarTipo);
		manejadores.put("MANCRISELPONDOFE/CLAVE_CONSULTA_MANTENI_CRISELPONDOFE", CriteriosSeleccion::consultarOferta);
		manejadores.put("MANCRISELPONDOFE/CLAVE_INSERTAR_MANTENI_CRISELPONDOFE", CriteriosSeleccion::insertarOferta);
		manejadores.put("MANCRISELPONDOFE/CLAVE_MODIFICA_MANTENI_CRISELPONDOFE", CriteriosSeleccion::modificarOferta);
		manejadores.put("MANCRISELPONDOFE/CLAVE_ELIMINA_MANTENI_CRISELPONDOFE", CriteriosSeleccion::eliminarOferta);
		// Consulta de candidaturas: los candidatos de una oferta y las ofertas de un demandante
		manejadores.put("CONSUCANOFE/CONSULTALISTACAN", Candidaturas::listaCandidatosOferta);
		manejadores.put("CONSUCANOFE/CONSURESTOCAN", Candidaturas::restoCandidato);
		manejadores.put("CONSUCANOFE/DETALLECONSUCAN", Candidaturas::detalleCandidato);
		manejadores.put("CONSUOFEDEMCONF/CONSURESTOCAN", Candidaturas::restoCandidato);
		manejadores.put("CONSUOFEDEMCONF/DETALLECONSUCAN", Candidaturas::detalleCandidato);
		manejadores.put("CONSUOFEDEM/CONSULTALISTAOFEDEM", Candidaturas::listaOfertasDemandante);
		manejadores.put("CONSUOFEDEM/DETALLECONSUCAN", Candidaturas::detalleCandidato);
		manejadores.put("CONSUOFEDEM/CLAVE_CONSULTAOFEREMOTO", Candidaturas::ofertaCandidatura);
		manejadores.put("CONSUOFEDEM/consulta", Ofertas::consultar);
		// consulta de la demanda desde candidaturas
		manejadores.put("CONSDEMFROMCAN/CONSULTA", Demandas::consultar);
		// colectivos de ordenacion y priorizacion
		manejadores.put("MANCOLORDPRIO/CLAVE_CONS_COLE_ORDE_MANCOP", Colectivos::consultar);
		manejadores.put("MANCOLORDPRIO/CLAVE_EXIST_COLE_ORDE_MANCOP", Colectivos::comprobarNoExiste);
		manejadores.put("MANCOLORDPRIO/CLAVE_ALTA_COLE_ORDE_MANCOP", Colectivos::alta);
		manejadores.put("MANCOLORDPRIO/CLAVE_ACTU_COLE_ORDE_MANCOP", Colectivos::modificar);
		manejadores.put("MANCOLORDPRIO/CLAVE_COLE_ORDE_USADO_MANCOP", Colectivos::comprobarNoUsado);
		manejadores.put("MANCOLORDPRIO/CLAVE_BORR_COLE_ORDE_MANCOP", Colectivos::borrar);
		// criterios de ordenacion y priorizacion: generales, por tipo de oferta y por oferta
		manejadores.put("MANCRITORDPRIOGEN/CLAVE_LISTACOLECTIVOS", OrdenPrioridad::listaColectivos);
		manejadores.put("MANCRITORDPRIOGEN/CLAVE_MANORDPRIOGEN", OrdenPrioridad::consultarGeneral);
		manejadores.put("MANCRITORDPRIOGEN/CLAVE_MANORDPRIOGENALTA", OrdenPrioridad::guardarGeneral);
		manejadores.put("MANCRITORDPRIOTIPOFE/CLAVE_LISTACOLECTIVOS", OrdenPrioridad::listaColectivos);
		manejadores.put("MANCRITORDPRIOTIPOFE/CLAVE_MANORDPRIOTIPOFE", OrdenPrioridad::consultarTipo);
		manejadores.put("MANCRITORDPRIOTIPOFE/CLAVE_MANORDPRIOTIPOFEALTA", OrdenPrioridad::guardarTipo);
		manejadores.put("MANCRITORDPRIOTIPOFE/CLAVE_MANORDPRIOTIPOFEELI", OrdenPrioridad::eliminarTipo);
		manejadores.put("MANCRITORDPRIOOFE/CLAVE_LISTACOLECTIVOS", OrdenPrioridad::listaColectivos);
		manejadores.put("MANCRITORDPRIOOFE/CLAVE_MANORDPRIOOFE", OrdenPrioridad::consultarOferta);
		manejadores.put("MANCRITORDPRIOOFE/CLAVE_MANORDPRIOOFEALTA", OrdenPrioridad::guardarOferta);
		manejadores.put("MANCRITORDPRIOOFE/CLAVE_MANORDPRIOELI", OrdenPrioridad::eliminarOferta);
		// grupos de disponibilidad, configuracion de su comprobacion (general, por tipo de oferta, por oferta) y parametros internos
		manejadores.put("MANGRUDISP/CLAVE_CONS_MANGRUDISP", GruposDisponibilidad::consultar);
		manejadores.put("MANGRUDISP/CLAVE_EXISTE_MANGRUDISPMOD", GruposDisponibilidad::existe);
		manejadores.put("MANGRUDISP/CLAVE_ALTA_MANGRUDISPMOD", GruposDisponibilidad::alta);
		manejadores.put("MANGRUDISP/CLAVE_MODI_MANGRUDISPMOD", GruposDisponibilidad::modificar);
		manejadores.put("MANGRUDISP/CLAVE_UTILIZADO_MANGRUDISPMOD", GruposDisponibilidad::utilizado);
		manejadores.put("MANGRUDISP/CLAVE_BORRA_MANGRUDISPMOD", GruposDisponibilidad::borrar);
		manejadores.put("MANCOMPRDISPGEN/CLAVE_EXISTE_COMPDISPGRAL", ComprobacionDisponibilidad::existeGeneral);
		manejadores.put("MANCOMPRDISPGEN/CLAVE_CONSULTA_COMPDISPTIPOFE", ComprobacionDisponibilidad::consultarConf);
		manejadores.put("MANCOMPRDISPGEN/CLAVE_CONSULTA_COMPDISPGRAL", ComprobacionDisponibilidad::catalogo);
		manejadores.put("MANCOMPRDISPGEN/CLAVE_INSERTA_COMPDISPGRAL", ComprobacionDisponibilidad::insertarEnConf);
		manejadores.put("MANCOMPRDISPGEN/CLAVE_ELIMINA_COMPDISPGRAL", ComprobacionDisponibilidad::eliminarDeConf);
		manejadores.put("MANCOMPRDISPGEN/CLAVE_MODCTF_COMPDISPGRAL", ComprobacionDisponibilidad::modificarConf);
		manejadores.put("MANCOMPRDISPTIPOFE/CLAVE_EXISTE_COMPDISPTIPOFE", ComprobacionDisponibilidad::existeTipo);
		manejadores.put("MANCOMPRDISPTIPOFE/CLAVE_CONSULTA_COMPDISPTIPOFE", ComprobacionDisponibilidad::consultarConf);
		manejadores.put("MANCOMPRDISPTIPOFE/CLAVE_CONSULTA_COMPDISPGRAL", ComprobacionDisponibilidad::catalogo);
		manejadores.put("MANCOMPRDISPTIPOFE/CLAVE_INSCTF_COMPDISPTIPOFE", ComprobacionDisponibilidad::crearConfTipo);
		manejadores.put("MANCOMPRDISPTIPOFE/CLAVE_INSERTA_COMPDISPTIPOFE", ComprobacionDisponibilidad::insertarEnConf);
		manejadores.put("MANCOMPRDISPTIPOFE/CLAVE_MODCTF_COMPDISPTIPOFE", ComprobacionDisponibilidad::modificarConf);
		manejadores.put("MANCOMPRDISPTIPOFE/CLAVE_ELIMINA_COMPDISPTIPOFE", ComprobacionDisponibilidad::eliminarDeConf);
		manejadores.put("MANCOMPRDISPTIPOFE/CLAVE_ELICONF_COMPDISPTIPOFE", ComprobacionDisponibilidad::eliminarConfTipo);
		manejadores.put("MANCOMPRDISPOFE/CLAVE_EXISTE_COMPDISPOFE", ComprobacionDisponibilidad::existeOferta);
		manejadores.put("MANCOMPRDISPOFE/CLAVE_CONSULTA_COMPDISPOFE", ComprobacionDisponibilidad::consultarOferta);
		manejadores.put("MANCOMPRDISPOFE/CLAVE_CONSULTA_COMPDISPGRAL", ComprobacionDisponibilidad::catalogo);
		manejadores.put("MANCOMPRDISPOFE/CLAVE_INSERTA_COMPDISPOFE", ComprobacionDisponibilidad::insertarEnOferta);
		manejadores.put("MANCOMPRDISPOFE/CLAVE_ELIMINA_COMPDISPOFE", ComprobacionDisponibilidad::eliminarDeOferta);
		manejadores.put("MANPARAMINT/CONS_PAREMP_MANPARAMINT", ParametrosInternos::consultar);
		manejadores.put("MANPARAMINT/ACTU_PAREMP_MANPARAMINT", ParametrosInternos::actualizar);
		// gestion general de candidatos y de candidatos protegidos
		manejadores.put("GESTION_GENERAL_CANDIDATOS/CONSULTAR_GGC_INI", GestionCandidatos::consultarLista);
		manejadores.put("GESTION_GENERAL_CANDIDATOS/CONSULTAR_GGC_DATOS", GestionCandidatos::datosCandidatos);
		manejadores.put("GESTION_GENERAL_CANDIDATOS/CLAVE_MAS_DATOS_OFE", GestionCandidatos::masDatosOferta);
		manejadores.put("GESTION_GENERAL_CANDIDATOS/DATOS_ETG_DIS", GestionCandidatos::etgDisponibilidad);
		manejadores.put("GESTION_GENERAL_CANDIDATOS/DIRSEL_GESTION_GENERAL_CANDIDATOS", GestionCandidatos::direccionesSeleccion);
		manejadores.put("GESTION_GENERAL_CANDIDATOS/CONSULTA_DADES_PLANS_OCUP", GestionCandidatos::planesOcupacion);
		manejadores.put("CONSULTA_CONTRATO/CONSULTA", GestionCandidatos::ultimoContrato);
		manejadores.put("CAN_COMPTADORS_PROTEGITS/CAN_COMPTADORS_PROTEGITS_OFE", GestionCandidatos::contadoresProtegidos);
		manejadores.put("GESTIO_CANDIDATS_PROTEGITS/CONSULTAR_GESCOMCAN_INI", GestionCandidatos::consultarProtegidos);
		manejadores.put("GESTIO_CANDIDATS_PROTEGITS/CONSULTAR_GGC_DATOS", GestionCandidatos::datosCandidatos);
		manejadores.put("GESTIO_CANDIDATS_PROTEGITS/CLAVE_MAS_DATOS_OFE", GestionCandidatos::masDatosOferta);
		manejadores.put("GESTIO_CANDIDATS_PROTEGITS/DATOS_ETG_DIS", GestionCandidatos::etgDisponibilidad);
		manejadores.put("GESTIO_CANDIDATS_PROTEGITS/DIRSEL_GESTIO_CANDIDATS_PROTEGITS", GestionCandidatos::direccionesSeleccion);
		manejadores.put("GESTIO_CANDIDATS_PROTEGITS/CONSULTA_DADES_PLANS_OCUP", GestionCandidatos::planesOcupacion);
		manejadores.put("MODDATCAN/CLAVE_DIRECCIONES_MDC", ModDatosCandidato::direcciones);
		manejadores.put("MODDATCAN/DIRSEL_GESTION_GENERAL_CANDIDATOS", GestionCandidatos::direccionesSeleccion);
		manejadores.put("MODDATCAN/CONSULTA_MODDATCAN", ModDatosCandidato::modificar);
		manejadores.put("CONSU_RODDEMFROMCAN/CONSULTAR_OFERTA_DEMANDA", GestionCandidatos::relacionesOfertaDemanda);
		manejadores.put("REASIGNAR_TRAT_AL_CAT/CLAVE_REASIGNARTRATCAT_OBTENER_LISTA_ETG", GestionCandidatos::listaCat);
		manejadores.put("REASIGNAR_TRAT_AL_CAT/CLAVE_REASIGNARTRATCAT_OBTENER", GestionCandidatos::reasignarCat);
		manejadores.put("INFORME_DATOS_TELF/CLAVE_CONS", InformesGestionCandidatos::datosTelefonos);
		manejadores.put("INFORME_DATOS_TELF/DATOS_ETG_GESTION_GENERAL_CANDIDATOS", InformesGestionCandidatos::nombreEtg);
		manejadores.put("IMPRIMIR_CV_RESUMIDO/CMD_IMPRIMIR_CV", InformesGestionCandidatos::imprimirCv);
		manejadores.put("ENVIAR_CV_GESGENCAN/CMD_ENVIO_CV_CANDIDATOS_VALIDA", InformesGestionCandidatos::enviarCv);
		manejadores.put("INFORME_RECHAZO_OFERTA/CMD_DOCUMENTO_RECHAZO_OFERTA_EMITIDO", InformesGestionCandidatos::rechazoEmitido);
		manejadores.put("INFORME_RECHAZO_OFERTA/CMD_DOCUMENTO_RECHAZO_OFERTA", InformesGestionCandidatos::rechazoDatos);
		manejadores.put("INFORME_RECHAZO_OFERTA/CMD_REGIST_DOC_RECHAZO", InformesGestionCandidatos::rechazoRegistrar);
		// consulta previa de una oferta
		manejadores.put("CONSULTA_PREVIA/CONSULTA", ConsultaPrevia::consultar);
		manejadores.put("CONSULTA_PREVIA/CONSULTA_CRIT", Ofertas::consultarPorCriterios);
		manejadores.put("CONSULTA_PREVIA/BUSQUEDA_CRIT", ConsultaPrevia::criterios);
		manejadores.put("CONSULTA_PREVIA/obtenerIntervaloCVs", ConsultaPrevia::intervaloCVs);
		manejadores.put("CONSULTA_PREVIA/CMD_OBTENER_PLANTILLAS_JERARQUIA", ConsultaPrevia::plantillas);
		manejadores.put("CONSULTA_PREVIA/CONSULTA_PREVIA", ConsultaPrevia::consultaPrevia);
		manejadores.put("CONSULTA_PREVIA/INCORPORA_CRIT_OFE", ConsultaPrevia::incorporarCriterios);
		// vinculacion de demandantes a ofertas y carta de presentacion a la empresa
		manejadores.put("VINCNOMCAN/AVIDEMADM_VINCNOMCAN", Vinculaciones::avisosNominal);
		manejadores.put("VINCNOMCAN/VINCNOM_VINCNOMCAN", Vinculaciones::vincularNominal);
		manejadores.put("VINCNOMCAN/VINCEMP_VINCNOMCAN", Vinculaciones::vincularNominal);
		manejadores.put("VINCNOMMULTCAN/AVIDEMADM_VINCNOMCAN", Vinculaciones::avisosVarios);
		manejadores.put("VINCNOMMULTCAN/VINCNOM_VINCNOMCAN", Vinculaciones::vincularVarios);
		manejadores.put("VINCNOMMULTCAN/VINCEMP_VINCNOMCAN", Vinculaciones::vincularVarios);
		manejadores.put("VINCDIFUCAN/VINCDIFVERI_VINCDIFUCAN", Vinculaciones::verificarDifusion);
		manejadores.put("VINCDIFUCAN/VINCDIFU_VINCDIFUCAN", Vinculaciones::vincularDifusion);
		manejadores.put("VINCDIFUCAN/CLAVE_GES_CARTA_PRES_DIR", CartasPresentacion::direcciones);
		manejadores.put("VINCDIFUCAN/CLAVE1_GES_CARTA_PRES_DIR", CartaPresentacionProgramada::validarFecha);
		manejadores.put("VINCDIFUCAN/CLAVE2_GES_CARTA_PRES_DIR", CartasPresentacion::guardarCita);
		manejadores.put("VINCDIFUCAN/CLAVE4_GES_CARTA_PRES_DIR", CartasPresentacion::acabarCarta);
		manejadores.put("VINCDIFUCAN/CLAVE6_GES_CARTA_PRES_DIR", CartasPresentacion::borrarCitas);
		manejadores.put("VINCDIFUCAN/CLAVE_CONS", CartasPresentacion::datosCartas);
		manejadores.put("VINCDIFUCAN/CLAVE_EXIST_GRUPCOM", CartasCitas::existe);
		manejadores.put("VINCDIFUCAN/CLAVE_CARTAPRES_GENERAR_INF", CartaPresentacionProgramada::informe);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE_GES_CARTA_PRES_DIR", CartasPresentacion::direcciones);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE1_GES_CARTA_PRES_DIR", CartaPresentacionProgramada::validarFecha);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE2_GES_CARTA_PRES_DIR", CartasPresentacion::guardarCita);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE4_GES_CARTA_PRES_DIR", CartasPresentacion::acabarCarta);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE6_GES_CARTA_PRES_DIR", CartasPresentacion::borrarCitas);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE_CONS", CartasPresentacion::datosCartas);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE_EXIST_GRUPCOM", CartasCitas::existe);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE_CARTAPRES_GENERAR_INF", CartaPresentacionProgramada::informe);
		// conversion de candidatos ponderados y de resoluciones de seleccion en convocatoria, informe de criterios no cumplidos
		manejadores.put("CONVERTIR_POND_A_CONV/CLAVE_CONS_OFE_POND_A_CONV", Convocatorias::ponderadosOferta);
		manejadores.put("CONVERTIR_POND_A_CONV/consulta", Ofertas::consultar);
		manejadores.put("CONVERTIR_POND_A_CONV/CLAVE_MODI_TRAB_CAND", Convocatorias::cambiarTrabajo);
		manejadores.put("CONVERTIR_POND_A_CONV/CLAVE_NUM_CONV_POND_A_CONV", Convocatorias::maxConvocables);
		manejadores.put("CONVERTIR_POND_A_CONV/CLAVE_CONV_CAND_POND_SELECC", Convocatorias::convocarSeleccionados);
		manejadores.put("CONVERTIR_POND_A_CONV/CLAVE_CONV_CAND_POND_NUMSOLIC", Convocatorias::convocarPorPeso);
		manejadores.put("CONVERTIR_POND_A_CONV/CLAVE_MAS_DATOS_OFE", Convocatorias::datosOferta);
		manejadores.put("CONVERTIR_POND_A_CONV_PROT/CLAVE_CONS_OFE_POND_A_CONV", Convocatorias::ponderadosProtegidos);
		manejadores.put("CONVERTIR_POND_A_CONV_PROT/CLAVE_MODI_TRAB_CAND", Convocatorias::cambiarTrabajo);
		manejadores.put("CONVERTIR_POND_A_CONV_PROT/CLAVE_NUM_CONV_POND_A_CONV", Convocatorias::maxConvocables);
		manejadores.put("CONVERTIR_POND_A_CONV_PROT/CLAVE_CONV_CAND_POND_SELECC", Convocatorias::convocarSeleccionados);
		manejadores.put("CONVERTIR_POND_A_CONV_PROT/CLAVE_CONV_CAND_POND_NUMSOLIC", Convocatorias::convocarPorPeso);
		manejadores.put("CONVERTIR_POND_A_CONV_PROT/CLAVE_MAS_DATOS_OFE", Convocatorias::datosOferta);
		manejadores.put("CONVERTIR_RES_A_CONV/CLAVE_CONS_OFE_RES_A_CONV", Convocatorias::resolucionesOferta);
		manejadores.put("CONVERTIR_RES_A_CONV/CLAVE_NUM_CONV_RES_A_CONV", Convocatorias::maxConvocables);
		manejadores.put("CONVERTIR_RES_A_CONV/CLAVE_CONV_CAND_RES_A_CONV", Convocatorias::convocarResoluciones);
		manejadores.put("INFORME_CAN_PON/CLAVE_CONS", Convocatorias::informeCriterios);
		manejadores.put("INFORME_CAN_PON/CLAVE_CRITERIOS", Convocatorias::motivoCriterio);
		manejadores.put("INFORME_CAN_PON/DATOS_ETG_GESTION_GENERAL_CANDIDATOS", Convocatorias::nombreEntidad);
		// busquedas parametrizadas y vinculacion de sus resultados a una oferta
		manejadores.put("VINC_RESU_RECER_PARAM/GET_USU", BusquedasParametrizadas::usuario);
		manejadores.put("VINC_RESU_RECER_PARAM/GET_BUSC", BusquedasParametrizadas::busquedas);
		manejadores.put("VINC_RESU_RECER_PARAM/GET_RES_BUSC", BusquedasParametrizadas::resultados);
		manejadores.put("VINC_RESU_RECER_PARAM/CONS_DADES_ADDICIONALS", BusquedasParametrizadas::datosAdicionales);
		manejadores.put("VINC_RESU_RECER_PARAM/INSERTAR_CAND_RECE_PARA", BusquedasParametrizadas::insertarCandidatos);
		// confirmacion de candidatos a la empresa, tambien de colectivos protegidos, y gestion de resultados de seleccion
		manejadores.put("CONFCANDEMP/CLAVE_CONSULTA_OFE_CCE", ConfirmacionCandidatos::consultarOferta);
		manejadores.put("CONFCANDEMP/CLAVE_MAS_DATOS_OFE", GestionCandidatos::masDatosOferta);
		manejadores.put("CONFCANDEMP/CLAVE_CONSULTA_DATOS_CAND", ConfirmacionCandidatos::datosCandidatos);
		manejadores.put("CONFCANDEMPPROT/CLAVE_CONSULTA", ConfirmacionCandidatos::consultarProtegidos);
		manejadores.put("CONFCANDEMPPROT/CLAVE_CONSULTA_DATOS_CAND", ConfirmacionCandidatos::datosCandidatos);
		manejadores.put("ALTA_CAND_CCE/", ConfirmacionCandidatos::confirmar);
		manejadores.put("DESVINC_CCE/", ConfirmacionCandidatos::desvincular);
		manejadores.put("RECUPVINC_CCE/", ConfirmacionCandidatos::recuperarVinculacion);
		manejadores.put("GES_RES_SEL/CONSULTAR_GES_RES_SEL", ResultadosSeleccion::consultar);
		manejadores.put("GES_RES_SEL/MODIFICAR_RES_SEL", ResultadosSeleccion::modificarSeleccion);
		manejadores.put("GES_RES_SEL/MODIFICAR_RES_PRES", ResultadosSeleccion::modificarCarta);
		// gestion compartida de candidatos: lista, contadores, instrucciones, modificar disponibilidad y citas
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CONSULTAR_GESCOMCAN_INI", GestionCompartida::consultarLista);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CMD_RECARGAR_META", GestionCompartida::recargarMeta);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CONS_INSTR_GES_COM", GestionCompartida::instrucciones);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/consulta", Ofertas::consultar);
		manejadores.put("CAN_COMPTADORS_PROTEGITS/CONSULTAR_GESCOMCAN_INI", GestionCompartida::contadoresProtegidos);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CONSULTAR_DATOS_CANDIDATOS", GestionCompartida::datosCandidatos);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_DIRECCIONES_MDC", GestionCompartida::direcciones);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/DIRSEL_GESTION_GENERAL_CANDIDATOS", GestionCompartida::direccionesOferta);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_MODIFICAR_MODDISPCITAR", GestionCompartida::modificar);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_SOLO_CONSULTAR_SIGUIENTE", GestionCompartida::soloSiguiente);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_PROGRAMAR_INFORMAR_CP", GestionCompartida::informarCartaPresentacion);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_PROGRAMAR_INFORMAR_CS", GestionCompartida::informarConvocatoria);
		// cartas que emite la gestion compartida de candidatos
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CARPRE_CONS_GESCOMCAN", CartaPresentacionProgramada::datosCartas);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CARPRE_EXGRUPCOM_GESCOMCAN", CartasCitas::existe);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CARTAPRES_GENERAR_INF", CartaPresentacionProgramada::informe);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CONSEL_CONS_GESCOMCAN", ConvocatoriaSeleccion::datosCartas);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CONSEL_EXGRUPCOM_GESCOMCAN", CartasCitas::existe);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CONSEL_EXGRUPCOM_VARIOS_GESCOMCAN", CartasCitas::existenSN);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CONVOSEL_GENERAR_INF", ConvocatoriaSeleccion::informe);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CITAETG_CONS_GESCOMCAN", DisponibilidadCitas::datosCitasEtg);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CITAETG_EXIST_GESCOMCAN", CartasCitas::existe);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CITAETG_EXISTVARIOS_GESCOMCAN", CartasCitas::existenSN);
		manejadores.put("GESTION_COMPARTIDA_CANDIDATOS/CLAVE_CARTACERTIPER_GENERAR_GESCOMCAN", CartasGestionCompartida::datosCertificado);
		manejadores.put("GENERAR_CARTA_CERTI_PERC/CLAVE_CARTACERTIPER_GENERAR_INF", CartasPerceptores::informeCertificados);
		// comprobacion de disponibilidad y citas del CAT, con el bloqueo de la demanda que se comprueba
		manejadores.put("COMPR_DISP_CIT_CAT/CLAVE_CONSULTAR_COMDISCITCAT_INI", DisponibilidadCitasCat::consultarLista);
		manejadores.put("CAN_COMPTADORS_PROTEGITS/CLAVE_CONSULTAR_COMDISCITCAT_INI", DisponibilidadCitasCat::contadoresProtegidos);
		manejadores.put("*/CLAVE_OBTENER_LISTA_ETG_CAT", DisponibilidadCitasCat::listaCat);
		manejadores.put("COMPR_DISP_CIT_CAT/consulta", Ofertas::consultar);
		manejadores.put("COMPR_DISP_CIT_CAT/CLAVE_CONSULTAR_DATOS_CANDIDATOS", GestionCompartida::datosCandidatos);
		manejadores.put("COMPR_DISP_CIT_CAT/DIRSEL_GESTION_GENERAL_CANDIDATOS", DisponibilidadCitasCat::direccionesYBloqueo);
		manejadores.put("COMPR_DISP_CIT_CAT/CLAVE_DIRSEL_SOLO", GestionCompartida::direccionesOferta);
		manejadores.put("COMPR_DISP_CIT_CAT/CLAVE_MODIFICAR_COMDISCITCAT", DisponibilidadCitasCat::modificar);
		manejadores.put("COMPR_DISP_CIT_CAT/CLAVE_SOLO_CONSULTAR_SIGUIENTE", GestionCompartida::soloSiguiente);
		manejadores.put("COMPR_DISP_CIT_CAT/CLAVE_PROGRAMAR_INFORMAR_CS", GestionCompartida::informarConvocatoria);
		manejadores.put("COMPR_DISP_CIT_CAT/CLAVE_DESB_DEMA", DisponibilidadCitasCat::desbloquearDemanda);
		// carta de presentacion a la empresa de varios candidatos desde la gestion general de candidatos
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE3_GES_CARTA_PRES_DIR", CartasPresentacion::guardarCitas);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE_EXIST_GRUPCOM_VARIOS", CartasCitas::existenBoolean);
		// acciones de la gestion general sobre los candidatos: convocatoria de seleccion, cita en la entidad gestora, comprobacion de disponibilidad, carta de presentacion programada, y sus informes
		manejadores.put("GESTION_CONVOCATORIA/DIRSEL_GESTION_GENERAL_CANDIDATOS", GestionCandidatos::direccionesSeleccion);
		manejadores.put("GESTION_CONVOCATORIA/CLAVE_EXIST_GRUPCOM", CartasCitas::existe);
		manejadores.put("GESTION_CONVOCATORIA/CLAVE_EXIST_GRUPCOM_VARIOS", CartasCitas::existenSN);
		manejadores.put("GESTION_CONVOCATORIA/LIST_DIAS_GESTION_CONVO", ConvocatoriaSeleccion::festivos);
		manejadores.put("GESTION_CONVOCATORIA/DAMEERRORES_GGC", ConvocatoriaSeleccion::errorFecha);
		manejadores.put("GESTION_CONVOCATORIA/ACTU_CONVO_GESTION_CONVO", ConvocatoriaSeleccion::convocar);
		manejadores.put("GESTION_CONVOCATORIA/ELIMI_CONVO_GESTION_CONVO", ConvocatoriaSeleccion::quitarCita);
		manejadores.put("GESTION_CONVOCATORIA/CLAVE_CONS", ConvocatoriaSeleccion::datosCartas);
		manejadores.put("GESTION_CONVOCATORIA/CLAVE_CONVOSEL_GENERAR_INF", ConvocatoriaSeleccion::informe);
		manejadores.put("GENERAR_CARTA_CONVO_SEL/CLAVE_CONVOSEL_GENERAR_INF", ConvocatoriaSeleccion::informe);
		manejadores.put("PROGRAMAR_CONVO_SEL/CLAVE_PROG_CONVO_SEL_DIR", GestionCandidatos::direccionesSeleccion);
		manejadores.put("PROGRAMAR_CONVO_SEL/CLAVE1_PROG_CONVO_SEL", ConvocatoriaSeleccion::validarFecha);
		manejadores.put("PROGRAMAR_CONVO_SEL/CLAVE2_PROG_CONVO_SEL", ConvocatoriaSeleccion::programarUno);
		manejadores.put("PROGRAMAR_CONVO_SEL/CLAVE3_PROG_CONVO_SEL", ConvocatoriaSeleccion::programarVarios);
		manejadores.put("INFORME_CITAPROG_CONVOSEL/CONSULTALISTACAN", ConvocatoriaSeleccion::programadas);
		manejadores.put("INFORME_CITAPROG_CONVOSEL/CLAVE_CONS", ConvocatoriaSeleccion::datosCartas);
		manejadores.put("INFORME_CITAPROG_CONVOSEL/CLAVE_EXIST_GRUPCOM", CartasCitas::existe);
		manejadores.put("INFORME_CITAPROG_CONVOSEL/CLAVE_EXIST_GRUPCOM_VARIOS", CartasCitas::existenSN);
		manejadores.put("INFORME_CITAPROG_CONVOSEL/CLAVE_CONVOSEL_GENERAR_INF", ConvocatoriaSeleccion::informe);
		manejadores.put("INFORME_CITAPROG_CONVOSEL/CLAVE_PROGRAMAR_INFORMAR_CS", ConvocatoriaSeleccion::informar);
		manejadores.put("COMPDISPCAN/CLAVE_CITAETG_CONS_GGCAN", DisponibilidadCitas::datosCitasEtg);
		manejadores.put("COMPDISPCAN/CLAVE_CITAETG_EXIST_GGCAN", CartasCitas::existe);
		manejadores.put("COMPDISPCAN/CLAVE_CITAETG_EXISTVARIOS_GGCAN", CartasCitas::existenSN);
		manejadores.put("COMPDISPCAN/CLAVE_CITAETG_GENERAR_INF", DisponibilidadCitas::informeCitaEtg);
		manejadores.put("COMPDISPCAN/CLAVE_OBTENER_OFERTA", DisponibilidadCitas::oferta);
		manejadores.put("COMPDISPCAN/CLAVE_OBTENER_DIR", DisponibilidadCitas::direccionEtg);
		manejadores.put("COMPDISPCAN/CLAVE_FESTIVOS", DisponibilidadCitas::validarFecha);
		manejadores.put("COMPDISPCAN/CLAVE_GUARDAR_UN_CANDIDATO", DisponibilidadCitas::guardarUno);
		manejadores.put("COMPDISPCAN/CLAVE_GUARDAR_VARIOS_CANDIDATO", DisponibilidadCitas::guardarVarios);
		manejadores.put("COMPDISPCAN/CLAVE_ELIMINAR_CITA", DisponibilidadCitas::quitarCita);
		manejadores.put("COMPDISPCAN/CLAVE_ACTUALIZAR_DATOS_FINALES", DisponibilidadCitas::datosFinales);
		manejadores.put("COMPDISPCAN/CLAVE_OFECOMPDISP_CONS_GGCAN", DisponibilidadCitas::datosInformacion);
		manejadores.put("COMPDISPCAN/CLAVE_OFECOMPDISP_EXIST_GGCAN", DisponibilidadCitas::existeInformacion);
		manejadores.put("COMPDISPCAN/CLAVE_OFECOMPDISP_EXISTVARIOS_GGCAN", CartasCitas::existenSN);
		manejadores.put("COMPDISPCAN/CLAVE_COMPDISP_GENERAR_INF", DisponibilidadCitas::informeInformacion);
		manejadores.put("COMPDISPCONVOSEL/CLAVE_OFECOMPDISP_CONS_GGCAN", DisponibilidadCitas::datosInformacion);
		manejadores.put("COMPDISPCONVOSEL/CLAVE_OFECOMPDISP_EXIST_GGCAN", DisponibilidadCitas::existeInformacion);
		manejadores.put("COMPDISPCONVOSEL/CLAVE_OFECOMPDISP_EXISTVARIOS_GGCAN", CartasCitas::existenSN);
		manejadores.put("COMPDISPCONVOSEL/CLAVE_COMPDISP_GENERAR_INF", DisponibilidadCitas::informeInformacion);
		// la convocatoria de seleccion de la comprobacion de disponibilidad con convocatoria, con su carta, y la carta de convocatoria de Modificar datos
		manejadores.put("COMPDISPCONVOSEL/CLAVE_GUARDAR_VARIOS_CANDIDATO", DisponibilidadCitas::convocar);
		for (String proceso : new String[] { "COMPDISPCONVOSEL", "INFORME_CONVOSEL" }) {
			manejadores.put(proceso + "/CLAVE_CONS", ConvocatoriaSeleccion::datosCartas);
			manejadores.put(proceso + "/CLAVE_EXIST_GRUPCOM", CartasCitas::existe);
			manejadores.put(proceso + "/CLAVE_EXIST_GRUPCOM_VARIOS", CartasCitas::existenSN);
			manejadores.put(proceso + "/CLAVE_CONVOSEL_GENERAR_INF", ConvocatoriaSeleccion::informe);
		}
		manejadores.put("PROGRAMAR_CARTA_PRE/CLAVE_GES_CARTA_PRES_DIR", GestionCandidatos::direccionesSeleccion);
		manejadores.put("PROGRAMAR_CARTA_PRE/CLAVE1_GES_CARTA_PRES_DIR", CartaPresentacionProgramada::validarFecha);
		manejadores.put("PROGRAMAR_CARTA_PRE/CLAVE2_GES_CARTA_PRES_DIR", CartaPresentacionProgramada::programarUno);
		manejadores.put("PROGRAMAR_CARTA_PRE/CLAVE3_GES_CARTA_PRES_DIR", CartaPresentacionProgramada::programarVarios);
		manejadores.put("INFORME_CITAPROG_CARTAPRE/CONSULTALISTACAN", CartaPresentacionProgramada::programadas);
		manejadores.put("INFORME_CITAPROG_CARTAPRE/CLAVE_CONS", CartaPresentacionProgramada::datosCartas);
		manejadores.put("INFORME_CITAPROG_CARTAPRE/CLAVE_EXIST_GRUPCOM", CartasCitas::existe);
		manejadores.put("INFORME_CITAPROG_CARTAPRE/CLAVE_EXIST_GRUPCOM_VARIOS", CartasCitas::existenBoolean);
		manejadores.put("INFORME_CITAPROG_CARTAPRE/CLAVE_CARTAPRES_GENERAR_INF", CartaPresentacionProgramada::informe);
		manejadores.put("INFORME_CITAPROG_CARTAPRE/CLAVE_PROGRAMAR_INFORMAR_CP", CartaPresentacionProgramada::informar);
		manejadores.put("CARTA_PRES_EMPRESA/CLAVE_CONS", CartaPresentacionProgramada::datosCartas);
		manejadores.put("CARTA_PRES_EMPRESA/CLAVE_EXIST_GRUPCOM", CartasCitas::existe);
		manejadores.put("CARTA_PRES_EMPRESA/CLAVE_EXIST_GRUPCOM_VARIOS", CartasCitas::existenBoolean);
		manejadores.put("CARTA_PRES_EMPRESA/CLAVE_CARTAPRES_GENERAR_INF", CartaPresentacionProgramada::informe);
		manejadores.put("GENERAR_CARTA_PRES/CLAVE_CARTAPRES_GENERAR_INF", CartaPresentacionProgramada::informe);
		// sondeos de candidatos de una oferta, emparejamiento y sondeos estatales y sus historiales
		manejadores.put("SONDEOOFERTA/CONSULTASONDEO", Sondeos::consultar);
		manejadores.put("EMPAREJA_ESTATAL/CONSULTAEMPAESTATAL", Sondeos::consultar);
		manejadores.put("SOLEMPOFE/CLAVE_CONSULTA", Sondeos::consultar);
		manejadores.put("SONDEOOFERTA/CMD_OBTENER_ENTIDADES_JERARQUIA", Sondeos::entidades);
		manejadores.put("EMPAREJA_ESTATAL/CMD_OBTENER_ENTIDADES_JERARQUIA", Sondeos::entidades);
		manejadores.put("SONDEOOFERTA/CMD_OBTENER_PLANTILLAS_JERARQUIA", ConsultaPrevia::plantillas);
		manejadores.put("SONDEOOFERTA/obtenerIntervaloCVs", ConsultaPrevia::intervaloCVs);
		manejadores.put("EMPAREJA_ESTATAL/obtenerIntervaloCVs", ConsultaPrevia::intervaloCVs);
		manejadores.put("SONDEOOFERTA_ESTATAL/obtenerIntervaloCVs", ConsultaPrevia::intervaloCVs);
		manejadores.put("EMPAREJA_ESTATAL/CMD_OBTENER_PLANTILLAS_JERARQUIA", ConsultaPrevia::plantillas);
		manejadores.put("SONDEOOFERTA/CLAVE_INSERTAR", Sondeos::insertarAmbito);
		manejadores.put("SOLEMPOFE/CLAVE_INSERTAR", Sondeos::insertarAmbito);
		manejadores.put("SONDEOOFERTA/CREARSOLI", Sondeos::crear);
		manejadores.put("SONDEOOFERTA/LANZARESTIMACIO", Sondeos::estimar);
		manejadores.put("SONDEOOFERTA/BORRARSOLI", Sondeos::borrar);
		manejadores.put("SONDEOOFERTA/LANZARSONDEO", Sondeos::lanzar);
		manejadores.put("SONDEOOFERTA/LANZARSONDEOINF", Sondeos::lanzarInformativo);
		manejadores.put("EMPAREJA_ESTATAL/LANZAR_EMPAREJA_ESTATAL", Sondeos::lanzarEstatal);
		manejadores.put("SONDEOOFERTA_ESTATAL/LANZAR_EMPAREJA_ESTATAL", Sondeos::lanzarEstatal);
		manejadores.put("SONDEOABIERTO_ESTATAL/LANZAR_EMPAREJA_ESTATAL", Sondeos::lanzarEstatal);
		manejadores.put("CONS_HIST_BUSQ_ESTA_ABIE/CONSULTA_CRIT_SONDEO_ESTA_ABIE", Sondeos::buscarPorCriterios);
		manejadores.put("CONS_HIST_BUSQ_ESTA_ABIE/CONSULTA_SOLICITUD", Sondeos::solicitud);
		manejadores.put("CONS_HIST_BUSQ_ESTA_ABIE/CMD_CONSULTAR_RESU__BUSQUEDA_ESTATAL", Sondeos::resultadosEstatal);
		manejadores.put("CONSULTA_HIST_BUSQ_CANDID_OFE/CMD_CONSULTAR_RESU__BUSQUEDA_ESTATAL", Sondeos::resultadosEstatal);
		manejadores.put("CONSULTA_HIST_BUSQ_CANDID_OFE/MOSTRARHISTORIAL", Sondeos::historial);
		manejadores.put("CONSULTA_HIST_BUSQ_CANDID_OFE/CONSULTACRITERIOS", Ofertas::consultarPorCriterios);
		manejadores.put("CONSULTA_HIST_BUSQ_CANDID_OFE/DETALLEBUSQUEDA", Sondeos::detalle);
		// solicitud de candidatos del empleador, sondeo libre y vinculacion de sus resultados a una oferta
		manejadores.put("SOLEMPOFE/CLAVE_GUARDAR", Sondeos::guardarSolicitudEmpleador);
		manejadores.put("SOLEMPOFE/CLAVE_LANZAR", Sondeos::lanzar);
		manejadores.put("SONDEOLIBRE/CONSULTA_CRIT_SONDEO", Sondeos::buscarEnterasPorCriterios);
		manejadores.put("SONDEOLIBRE/CONSULTA_SOLICITUD", Sondeos::solicitud);
		manejadores.put("SONDEOLIBRE/CLAVE_INSERTAR", Sondeos::insertarAmbito);
		manejadores.put("SONDEOLIBRE/CMD_OBTENER_ENTIDADES_JERARQUIA", Sondeos::entidades);
		manejadores.put("SONDEOLIBRE/CREARSOLI", Sondeos::crearLibre);
		manejadores.put("SONDEOLIBRE/LANZARESTIMACIO", Sondeos::estimar);
		manejadores.put("SONDEOLIBRE/LANZARSONDEO", Sondeos::lanzarLibre);
		manejadores.put("SONDEOLIBRE/BORRARSOLI", Sondeos::borrar);
		manejadores.put("VINCULACION_SOND_LIBRE_A_OFE/CONSULTA_CRIT_SONDEO", Sondeos::buscarPorCriterios);
		manejadores.put("VINCULACION_SOND_LIBRE_A_OFE/CONS_RESU_SOND_LIBRE", Sondeos::resultadosLibre);
		manejadores.put("VINCULACION_SOND_LIBRE_A_OFE/CONSULTA_DADES_PLANS_OCUP", GestionCandidatos::planesOcupacion);
		manejadores.put("CAN_COMPTADORS_PROTEGITS/OFERTAS_VINCULACION_SOND_LIBRE", Sondeos::protegidosLibre);
		manejadores.put("OFERTAS_VINCULACION_SOND_LIBRE/INSERTAR_CAND_SONDEO_LIBRE", BusquedasParametrizadas::insertarCandidatos);
		// carta de presentacion a la empresa desde la gestion compartida: direcciones de seleccion y oferta del candidato
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE9_GES_CARTA_PRES_DIR", GestionCompartida::direccionesYOferta);

		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		http.createContext("/Emparejamiento", this::responder);
		http.createContext("/Intermediacion", this::responder);
		http.start();
	}

	/** Arranca el servidor en localhost; con puerto 0, en uno libre (ver getPuerto()). */
	public static ServidorSimulado arrancar(int puerto) throws IOException {
		return new ServidorSimulado(puerto);
	}

	public int getPuerto() {
		return http.getAddress().getPort();
	}

	/** El juego de datos en memoria, tal como lo han dejado las peticiones. */
	public ConjuntoDatos getDatos() {
		return datos;
	}

	public void parar() {
		http.stop(0);
	}

	/** args[0]: puerto. */
	public static void main(String[] args) throws IOException {
		ServidorSimulado servidor = arrancar(Integer.parseInt(args[0]));
		System.out.println("ServidorSimulado en http://localhost:" + servidor.getPuerto() + "/");
	}

	private void responder(HttpExchange intercambio) throws IOException {
		try {
			InfoProceso ip;
			try (ObjectInputStream entrada = new ObjectInputStream(intercambio.getRequestBody())) {
				ip = (InfoProceso) entrada.readObject();
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
			atender(ip);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ObjectOutputStream salida = new ObjectOutputStream(bytes)) {
				salida.writeObject(ip);
			}
			intercambio.sendResponseHeaders(200, bytes.size());
			try (OutputStream cuerpo = intercambio.getResponseBody()) {
				bytes.writeTo(cuerpo);
			}
		} finally {
			intercambio.close();
		}
	}

	private void atender(InfoProceso ip) {
		// "*/clave": la clave se atiende igual en cualquier proceso (el del cliente que la envia)
		Manejador manejador = manejadores.getOrDefault(ip.getProceso() + "/" + ip.getClave(), manejadores.get("*/" + ip.getClave()));
		synchronized (datos) {
			if (manejador == null) {
				ip.getMapaMsgErrores().addError(ERR_SIN_MANEJADOR, new ArrayList(Arrays.asList(ip.getProceso(), ip.getClave())));
			} else {
				manejador.atender(ip, datos);
			}
		}
		ip.setFechaServidor(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
	}
}
