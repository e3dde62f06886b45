/*
 * Stand-in del servidor de aplicaciones: los informes y documentos de la lista de gestion de candidatos de una
 * oferta: datos telefonicos (INFORME_DATOS_TELF), CV resumidos impresos o enviados a la empresa
 * (IMPRIMIR_CV_RESUMIDO, ENVIAR_CV_GESGENCAN) y documento de rechazo de la oferta (INFORME_RECHAZO_OFERTA).
 */
package servidor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dori.jasper.engine.JasperPrint;
import net.obj.InfoCandidato;
import net.obj.InfoGestorCom;
import net.obj.InfoProceso;
import net.obj.TablasValores;

class InformesGestionCandidatos {

	private static final TablasValores TABLAS = new TablasValores();

	/** Datos del CV resumido de un candidato, en el orden en que salen. */
	private static final List<String> CV = List.of("CAM_DEM_IDE_DEM", "CAM_PFS_NOM", "CAM_PFS_APE_1", "CAM_PFS_APE_2",
			"CAM_PFS_FEC_NAC", "CAM_PFS_TLF_CON_1", "CAM_PFS_COR_ELE", "CAM_PFS_LOC_NOT", "CAM_DEM_COD_OCU");

	/**
	 * INFORME_DATOS_TELF CLAVE_CONS: datos(0) la oferta (y los documentos de los candidatos) -> datos(1) [[{INFO_OFERTAS:
	 * la oferta con las descripciones de sus codigos}]].
	 */
	static void datosTelefonos(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> oferta = Ofertas.ofertaOError(ip, datos, (Map) ip.getDatos(0));
		if (oferta == null) {
			return;
		}
		HashMap info = new HashMap(oferta);
		info.put("CAM_OFE_NIV_PRO_PRI_DESC", TABLAS.getElemento("TBTNVPRO", oferta.get("CAM_OFE_NIV_PRO_PRI"), null));
		info.put("CAM_OFE_PAI_DESC", TABLAS.getElemento("TBXCPAIS", oferta.get("CAM_OFE_PAI"), null));
		info.put("CAM_OFE_PRO_DESC", oferta.get("CAM_OFE_PRO_UBI_DESC"));
		HashMap infoOfertas = new HashMap();
		infoOfertas.put("INFO_OFERTAS", info);
		ArrayList resultado = new ArrayList();
		resultado.add(new ArrayList(List.of(infoOfertas)));
		ip.getDatos().set(1, resultado);
	}

	/** DATOS_ETG_GESTION_GENERAL_CANDIDATOS: datos(0) {CAM_DEM_ENT_GES_IA} -> datos(1) [el nombre de la ETG]. */
	static void nombreEtg(InfoProceso ip, ConjuntoDatos datos) {
		HashMap<String, String> etg = datos.fila("ETG", "CAM_ETG_COD", (String) ((Map) ip.getDatos(0)).get("CAM_DEM_ENT_GES_IA"));
		if (etg == null) {
			ip.getMapaMsgErrores().addError("CAM_DEM_ENT_GES_IA", ServidorSimulado.ERR_NO_EXISTE);
		}
		ip.addDatos(new ArrayList(List.of(etg == null ? "" : etg.get("CAM_ETG_NOM"))));
	}

	/** CMD_IMPRIMIR_CV: datos(0) {CANDIDATOS_A_ENVIAR} -> datos(0) {LISTA_INFORMES: un CV resumido por candidato, CANDIDATOS_A_ENVIAR}. */
	static void imprimirCv(InfoProceso ip, ConjuntoDatos datos) {
		curriculums(ip, datos, false);
	}

	/**
	 * CMD_ENVIO_CV_CANDIDATOS_VALIDA: como CMD_IMPRIMIR_CV, y a la empresa solo van los CV de los candidatos
	 * disponibles, que quedan con la fecha de envio; el de uno no disponible es un error.
	 */
	static void enviarCv(InfoProceso ip, ConjuntoDatos datos) {
		curriculums(ip, datos, true);
	}

	private static void curriculums(InfoProceso ip, ConjuntoDatos datos, boolean enviar) {
		List candidatos = (List) ((Map) ip.getDatos(0)).get("CANDIDATOS_A_ENVIAR");
		ArrayList informes = new ArrayList();
		String ahora = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
		for (Object o : candidatos) {
			InfoCandidato candidato = (InfoCandidato) o;
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) candidato.get("CAM_SCC_CAN_ID"));
			InfoGestorCom resultado = new InfoGestorCom();
			ArrayList argumentos = new ArrayList(List.of(String.valueOf(candidato.get("CAM_CAN_ID_DEM"))));
			if (fila == null) {
				resultado.getErrores().add(ServidorSimulado.ERR_NO_EXISTE);
			} else if (enviar && !Ofertas.DISPONIBLES.contains(fila.get("CAM_SCC_CAN_RES_DISP"))) {
				ip.getMapaMsgErrores().addError("ERCAN0143", argumentos);
				resultado.getErrores().add("ERCAN0143");
			} else {
				InfoCandidato actual = GestionCandidatos.candidato(datos, fila);
				JasperPrint cv = new JasperPrint("CV resumido " + actual.get("CAM_DEM_IDE_DEM"));
				StringBuilder pagina = new StringBuilder();
				for (String campo : CV) {
					pagina.append(campo).append(": ").append(actual.get(campo) == null ? "" : actual.get(campo)).append('\n');
				}
				HashMap<String, String> oferta = datos.fila("OFERTA", "CAM_OFE_IDE_OFE_BDA", fila.get("CAM_SCC_OFE_SEC"));
				pagina.append("CAM_OFE_IDE_OFE: ").append(Ofertas.infoOfe(oferta).get("CAM_OFE_IDE_OFE")).append('\n');
				cv.addPage(pagina.toString());
				resultado.getDatos().add(cv);
				if (enviar) {
					fila.put("CAM_SCC_CAN_FEC_ENV_CV", ahora);
					candidato.put("CAM_SCC_CAN_FEC_ENV_CV", ahora);
				}
			}
			informes.add(resultado);
		}
		HashMap respuesta = new HashMap();
		respuesta.put("LISTA_INFORMES", informes);
		respuesta.put("CANDIDATOS_A_ENVIAR", new ArrayList(candidatos));
		ip.getDatos().clear();
		ip.addDatos(respuesta);
	}

	/** CMD_DOCUMENTO_RECHAZO_OFERTA_EMITIDO: datos(0) los candidatos -> datos(0) si a alguno ya se le emitio. */
	static void rechazoEmitido(InfoProceso ip, ConjuntoDatos datos) {
		boolean emitido = false;
		for (Object o : (List) ip.getDatos(0)) {
			emitido |= datos.fila("DOC_RECHAZO", "CAM_SCC_CAN_ID", (String) ((Map) o).get("CAM_SCC_CAN_ID")) != null;
		}
		ip.getDatos().clear();
		ip.addDatos(Boolean.valueOf(emitido));
	}

	/** CMD_DOCUMENTO_RECHAZO_OFERTA: datos(0) los candidatos -> datos(0) sus datos para el documento (persona y oferta). */
	static void rechazoDatos(InfoProceso ip, ConjuntoDatos datos) {
		ArrayList documentos = new ArrayList();
		for (Object o : (List) ip.getDatos(0)) {
			HashMap<String, String> fila = datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", (String) ((Map) o).get("CAM_SCC_CAN_ID"));
			if (fila == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
				continue;
			}
			InfoCandidato candidato = GestionCandidatos.candidato(datos, fila);
			candidato.keySet().removeIf(campo -> !((String) campo).startsWith("CAM_PFS") && !((String) campo).startsWith("CAM_OFE")
					&& !campo.equals("CAM_SCC_CAN_ID") && !campo.equals("CAM_DEM_IDE_DEM") && !campo.equals("CAM_EPR_RAZ_SOC"));
			documentos.add(candidato);
		}
		ip.getDatos().clear();
		ip.addDatos(documentos);
	}

	/** CMD_REGIST_DOC_RECHAZO: datos(0) los candidatos a los que se ha emitido -> queda anotado en DOC_RECHAZO. */
	static void rechazoRegistrar(InfoProceso ip, ConjuntoDatos datos) {
		String hoy = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
		for (Object o : (Collection) ip.getDatos(0)) {
			String id = (String) ((Map) o).get("CAM_SCC_CAN_ID");
			if (datos.fila("CANDIDATO", "CAM_SCC_CAN_ID", id) == null) {
				ip.getMapaMsgErrores().addError("CAM_SCC_CAN_ID", ServidorSimulado.ERR_NO_EXISTE);
			} else if (datos.fila("DOC_RECHAZO", "CAM_SCC_CAN_ID", id) == null) {
				HashMap<String, String> fila = new HashMap<>();
				fila.put("CAM_SCC_CAN_ID", id);
				fila.put("CAM_DOC_FEC_EMI", hoy);
				datos.anadir("DOC_RECHAZO", fila);
			}
		}
	}
}
