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
		// vinculacion de demandantes a ofertas y carta de presentacion a la empresa (issue 26)
		manejadores.put("VINCNOMCAN/AVIDEMADM_VINCNOMCAN", Vinculaciones::avisosNominal);
		manejadores.put("VINCNOMCAN/VINCNOM_VINCNOMCAN", Vinculaciones::vincularNominal);
		manejadores.put("VINCNOMCAN/VINCEMP_VINCNOMCAN", Vinculaciones::vincularNominal);
		manejadores.put("VINCNOMMULTCAN/AVIDEMADM_VINCNOMCAN", Vinculaciones::avisosVarios);
		manejadores.put("VINCNOMMULTCAN/VINCNOM_VINCNOMCAN", Vinculaciones::vincularVarios);
		manejadores.put("VINCNOMMULTCAN/VINCEMP_VINCNOMCAN", Vinculaciones::vincularVarios);
		manejadores.put("VINCDIFUCAN/VINCDIFVERI_VINCDIFUCAN", Vinculaciones::verificarDifusion);
		manejadores.put("VINCDIFUCAN/VINCDIFU_VINCDIFUCAN", Vinculaciones::vincularDifusion);
		manejadores.put("VINCDIFUCAN/CLAVE_GES_CARTA_PRES_DIR", CartasPresentacion::direcciones);
		manejadores.put("VINCDIFUCAN/CLAVE1_GES_CARTA_PRES_DIR", CartasPresentacion::comprobarFestivo);
		manejadores.put("VINCDIFUCAN/CLAVE2_GES_CARTA_PRES_DIR", CartasPresentacion::guardarCita);
		manejadores.put("VINCDIFUCAN/CLAVE4_GES_CARTA_PRES_DIR", CartasPresentacion::acabarCarta);
		manejadores.put("VINCDIFUCAN/CLAVE6_GES_CARTA_PRES_DIR", CartasPresentacion::borrarCitas);
		manejadores.put("VINCDIFUCAN/CLAVE_CONS", CartasPresentacion::datosCartas);
		manejadores.put("VINCDIFUCAN/CLAVE_EXIST_GRUPCOM", CartasPresentacion::existeCarta);
		manejadores.put("VINCDIFUCAN/CLAVE_CARTAPRES_GENERAR_INF", CartasPresentacion::generarCartas);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE_GES_CARTA_PRES_DIR", CartasPresentacion::direcciones);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE1_GES_CARTA_PRES_DIR", CartasPresentacion::comprobarFestivo);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE2_GES_CARTA_PRES_DIR", CartasPresentacion::guardarCita);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE4_GES_CARTA_PRES_DIR", CartasPresentacion::acabarCarta);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE6_GES_CARTA_PRES_DIR", CartasPresentacion::borrarCitas);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE_CONS", CartasPresentacion::datosCartas);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE_EXIST_GRUPCOM", CartasPresentacion::existeCarta);
		manejadores.put("GESCARTAPRESEMPCAN/CLAVE_CARTAPRES_GENERAR_INF", CartasPresentacion::generarCartas);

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
