package net.selnelor.util.ofe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Utilidades de cliente de la oferta: servicios, direcciones de selección,
 * puestos ofertados, CVs por puesto y publicación en el "taulell".
 */
public class UtilesClienteOfe {

  /** Servicios cuya especialidad es una especialidad formativa (tabla ESPEFORM). */
  private static final String[] SERVICIOS_ESPEFORM = {"01", "02"};
  /** Servicios cuya especialidad es de formación para el empleo (tabla TGBESPFO). */
  private static final String[] SERVICIOS_TGBESPFO = {"03", "04"};

  /** Campos de la dirección de selección principal, que la pantalla muestra sueltos. */
  public static final String[] CAMPOS_DIRECCION_SELECCION = {"CAM_OFE_TIP_VIA_PUB", "CAM_OFE_NOM_VIA_PUB",
      "CAM_OFE_NUM_VIA_PUB", "CAM_OFE_BIS_DUP", "CAM_OFE_ESC_SEL", "CAM_OFE_PIS_SEL", "CAM_OFE_LNP",
      "CAM_OFE_COD_POS", "CAM_OFE_LOC", "CAM_OFE_MUN", "CAM_OFE_PRO_SEL"};

  /** Datos de la oferta que se publican en el taulell. */
  private static final String[] CAMPOS_TAULELL = {"CAM_OFE_COD_OCU_PRI", "CAM_OFE_DES_OCU_PRI", "CAM_OFE_PRO",
      "CAM_OFE_MUN_UBI", "CAM_OFE_TIP_REL_CON", "CAM_OFE_JOR_TRA", "CAM_OFE_NUM_PUE_OFE", "CAM_OFE_SAL_MEN_DES",
      "CAM_OFE_SAL_MEN_HAS"};

  public UtilesClienteOfe() {
  }

  /** True si el usuario puede gestionar el resumen publicado (taulell) de la oferta. */
  public boolean cumpleSegResumenOfe(InfoOfe oferta, SiThinlet sithinlet) {
    ArrayList acciones = new ArrayList();
    acciones.add("OFE.RESUMEN_OFERTA");
    // A null offer gives false without asking for permissions.
    return oferta != null && !sithinlet.filtrarModAcc(acciones).isEmpty();
  }

  /**
   * Tipo de especialidad que admite un servicio: 0 ninguna, 1 especialidad
   * formativa (ESPEFORM), 2 formación para el empleo (TGBESPFO).
   */
  public static int tipoServicio(String codServicio) {
    // A null or unknown code falls through both loops and gives 0.
    for (int i = 0; i < SERVICIOS_ESPEFORM.length; i++) {
      if (SERVICIOS_ESPEFORM[i].equals(codServicio)) {
        return 1;
      }
    }
    for (int i = 0; i < SERVICIOS_TGBESPFO.length; i++) {
      if (SERVICIOS_TGBESPFO[i].equals(codServicio)) {
        return 2;
      }
    }
    return 0;
  }

  public static List preparaDatosSerReq(ArrayList servicios) {
    return quitaDescripcion(servicios, "CAM_SSEQ_CCAA_SRVR_ESP");
  }

  public static List preparaDatosSerOfr(ArrayList servicios) {
    return quitaDescripcion(servicios, "CAM_SSER_CCAA_SRVO_ESP");
  }

  public static List preparaDatosSerIni(ArrayList servicios) {
    return quitaDescripcion(servicios, "CAM_SSEQ_CCAA_SRVI_ESP");
  }

  public static List preparaDatosSerOfe2(ArrayList servicios) {
    return quitaDescripcion(servicios, "CAM_SSER_CCAA_SRVO2_ESP");
  }

  /**
   * Deja en hPantalla la lista de direcciones de selección (AGR_OFE_DAT_DIR_SEL):
   * la principal, de los campos sueltos, y las demás de AGR_DIR_SEL_TEMP.
   */
  public static void convierteCamposDireccionALista(HashMap hPantalla, InfoOfe oferta) {
    List direcciones = new ArrayList();
    // The screen values override the offer's values in a copy, so the offer itself is left
    // unchanged.
    Map datos = new HashMap(oferta);
    datos.putAll(hPantalla);
    // The principal address is always the first element, ahead of the temporary ones.
    direcciones.add(direccionPrincipal(datos, oferta));
    if (hPantalla.get("AGR_DIR_SEL_TEMP") != null) {
      direcciones.addAll((List) hPantalla.get("AGR_DIR_SEL_TEMP"));
    }
    hPantalla.put("AGR_OFE_DAT_DIR_SEL", direcciones);
  }

  /** La oferta queda con la dirección principal y todas las demás direcciones de selección. */
  public static void volcarTodasDirreccionesSeleccion(List otrasDirecciones, InfoOfe oferta) {
    List direcciones = new ArrayList();
    // The fields and the previous key both come from the offer. The key is read before the put
    // below overwrites AGR_OFE_DAT_DIR_SEL.
    direcciones.add(direccionPrincipal(oferta, oferta));
    // A null list throws NullPointerException here.
    direcciones.addAll(otrasDirecciones);
    oferta.put("AGR_OFE_DAT_DIR_SEL", direcciones);
  }

  /** True si cambia algún dato de la oferta que se publica en el taulell. */
  public static boolean ofertaModificadaTaulell(InfoOfe original, InfoOfe sondeo) {
    // If either offer is null, the result is false.
    return original != null && sondeo != null
        && !UtilesClienteReglas.mismasClaves(original, sondeo, Arrays.asList(CAMPOS_TAULELL));
  }

  /**
   * Puestos ofertados: en el alta se informan y son obligatorios; fuera del alta
   * se muestran también los ampliados y anulados.
   */
  public static void configurarPuestosOfertados(InfoOfe oferta, String proceso, String accion, SiThinlet sithinlet) {
    // Only the exact string "ALTA" counts as the creation process. A null process takes the else
    // branch.
    if ("ALTA".equals(proceso)) {
      sithinlet.editar("CAM_OFE_NUM_PUE_OFE");
      sithinlet.obligar("CAM_OFE_NUM_PUE_OFE");
      sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_PUE_AMP");
      sithinlet.ocultarComp("pnl0_AGR_OFE_DAT_PUE_ANU");
    }
    else {
      sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_PUE_AMP");
      sithinlet.mostrarComp("pnl0_AGR_OFE_DAT_PUE_ANU");
    }
  }

  /**
   * Recalcula el número de CVs por puesto al cambiar los puestos: pide el
   * intervalo (obtenerIntervaloCVs) y muestra el valor calculado; si la oferta no
   * tiene un número fijado por gestión, lo propone también en CAM_OFE_NUM_CVS_PUE.
   */
  public static void recalculoCVCporPuesto(InfoProceso ip, SiThinlet sithinlet, String numCvsPue) {
    // A separate request with the same module and process but the obtenerIntervaloCVs action
    // leaves ip untouched.
    InfoProceso tmpIp = new InfoProceso(ip.getModulo(), ip.getProceso(), null, "obtenerIntervaloCVs",
        sithinlet.getTablasValores());
    HashMap datos = new HashMap();
    datos.put("CAM_OFE_TIP_OFE", sithinlet.recupera("CAM_OFE_TIP_OFE"));
    datos.put("CAM_OFE_NUM_PUE_OFE", sithinlet.recupera("CAM_OFE_NUM_PUE_OFE"));
    datos.put("CAM_OFE_NUM_CVS_PUE", numCvsPue);
    tmpIp.addDatos(datos);
    tmpIp = (InfoProceso) sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
    // On error the method returns before either input is filled, so both keep their current
    // values.
    if (sithinlet.verBotonErrores("btnError", tmpIp)) {
      sithinlet.verMsjError();
      return;
    }
    String numAut = (String) ((Map) tmpIp.getDatos(0)).get("CAM_OFE_NUM_CVS_PUE_AUT");
    if (Debug.isMensajeEnabled()) Debug.mensaje("UtilesClienteOfe.recalculoCVCporPuesto: " + numAut);
    sithinlet.rellenaInput("CAM_OFE_NUM_CVS_PUE_AUT", numAut);
    // A number the user has already set is kept. Only an empty one receives the calculated value.
    if (numCvsPue == null) {
      sithinlet.rellenaInput("CAM_OFE_NUM_CVS_PUE", numAut);
    }
  }

  /**
   * Estado de los campos del sondeo según el tipo de oferta: en las B y X el
   * emparejamiento es siempre por titulación y no se cambia.
   */
  public static void setEstadoComponentesSoliTPOF(SiThinlet sithinlet, String tipoOferta) {
    // The comparison ignores case. A null type activates the field.
    if ("B".equalsIgnoreCase(tipoOferta) || "X".equalsIgnoreCase(tipoOferta)) {
      sithinlet.desactivar("CAM_SOL_CCAA_OFE_EOT");
    }
    else {
      sithinlet.activar("CAM_SOL_CCAA_OFE_EOT");
    }
  }

  /** Deja en el campo de especialidad solo el código ("código - descripción" en la tabla). */
  private static List quitaDescripcion(ArrayList servicios, String campoEspecialidad) {
    // The list is changed in place, and the same list is returned.
    if (servicios == null) {
      return null;
    }
    for (int i = 0; i < servicios.size(); i++) {
      Map servicio = (Map) servicios.get(i);
      String espe = (String) servicio.get(campoEspecialidad);
      // The value is cut at the first " - " only when text comes before it. For example, "0101 -
      // Soldadura" becomes "0101", while " - X" is left as it is.
      if (espe != null && espe.indexOf(" - ") > 0) {
        servicio.put(campoEspecialidad, espe.substring(0, espe.indexOf(" - ")));
      }
    }
    return servicios;
  }

  /** Registro de la dirección principal con los campos sueltos y su texto (CAM_DIRECCION). */
  private static Map direccionPrincipal(Map datos, InfoOfe oferta) {
    HashMap direccion = new HashMap();
    StringBuilder texto = new StringBuilder();
    for (int i = 0; i < CAMPOS_DIRECCION_SELECCION.length; i++) {
      Object valor = datos.get(CAMPOS_DIRECCION_SELECCION[i]);
      direccion.put(CAMPOS_DIRECCION_SELECCION[i], valor);
      // CAM_OFE_MUN is stored in the record but left out of the text. Non-null fields are joined
      // with single spaces in array order, so "C", "Mayor", "5" give "C Mayor 5".
      if (valor != null && !"CAM_OFE_MUN".equals(CAMPOS_DIRECCION_SELECCION[i])) {
        texto.append(texto.length() > 0 ? " " : "").append(valor);
      }
    }
    direccion.put("CAM_DIRECCION", texto.toString());
    List anteriores = (List) oferta.get("AGR_OFE_DAT_DIR_SEL");
    // The principal address reuses the key of the previous first address, so it keeps the same
    // record. With no previous addresses it has no key.
    if (anteriores != null && !anteriores.isEmpty()) {
      direccion.put("CAM_PK_AGR_OFE_DAT_DIR_SEL", ((Map) anteriores.get(0)).get("CAM_PK_AGR_OFE_DAT_DIR_SEL"));
    }
    return direccion;
  }
}
