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
		// candidatos de colectivos protegidos (issue 14)
		manejadores.put("CONSUCANOFE_PROTEGIT/CONSULTALISTACANPROT", Protegidos::candidatosOferta);
		manejadores.put("CONSUCANOFE_PROTEGIT/CONSULTAETGSPROT", Protegidos::entidadCandidato);
		manejadores.put("CONSUCANDEM_PROTEGIT/CONSULTALISTACANPROT", Protegidos::candidaturasDemanda);
		manejadores.put("CONSULTAR_CAN_PROTEGIT/CLAVE_CONS_PROT", Protegidos::candidatoProtegido);
		// Cartas a perceptores de prestaciones e informe de su disponibilidad negativa (issue 27)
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
		// Carta de texto libre a candidatos de una oferta (issue 27)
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
		// conversion de candidatos ponderados y de resoluciones de seleccion en convocatoria, informe de criterios no cumplidos (issue 22)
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
