/*
 * Builds an offer-availability screen from three cooperating delegates: one starts the offer
 * query, one runs a criteria search and one manages the availability data. init loads the shared
 * panel, dialog and delegate maps and caches all three delegates in fields. After super.init() it
 * starts the offer query on screen "canofeconsuofe" with focus on pnl0_AGR_OFE_IDE_OFE and shows
 * btm_Selecc. Criteria handlers use the cached cri field, while availability handlers look their
 * delegate up in misDelegados on each call. cancelarConsultaCrit repeats init's start-up step to
 * return the user to the offer query.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.delegados.DelManComprDispOfeCan;
import net.selnelor.can.interfaces.InterfaceClManComprDispOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClManComprDispOfe
    extends SiThinlet implements
    InterfaceClManComprDispOfe {

  /**
   * Delegado "Master" de la clase.
   *
   */
  DelManComprDispOfeCan cdofe;
  /**
   * Starts the offer query process, both at init and again after a criteria search is cancelled.
   */
  DelIniConsuOfeCan ofe;
  /**
   * Criteria-search delegate used by every criteria handler through this field; it stays null if
   * init fails before assigning it.
   */
  DelConsultaCritFromCan cri;

  @Override
  public void init() {
    try {
      cargaPaneles();
      cargaDialogos();
      cargaDelegados();

      //Obtenemos los delegados
      cri = (DelConsultaCritFromCan) misDelegados.get(
          "DelConsultaCritFromCan");
      // Each cast must match the type registered under its key in cargaDelegados, or init throws
      // and the exception is only logged.
      ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
      cdofe = (DelManComprDispOfeCan) misDelegados.get(
          "DelManComprDispOfeCan");

      //Inicializamos el SiThinlet
      super.init();
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "init del cliente ClManComprDispOfe");
      }
      // This screen name and component pair also appears in cancelarConsultaCrit; both must change
      // together so that returning from a criteria search lands on the same start state.
      ofe.iniciaProceso("canofeconsuofe",
                        "pnl0_AGR_OFE_IDE_OFE");
      // After the offer query starts, the btm_Selecc component is shown.
      mostrarComp("btm_Selecc");
    }
    catch (Exception e) {
      // Failures are logged only when error logging is enabled, so a failed init leaves the screen
      // partly set up with no further signal.
      if (Debug.isErrorEnabled()) {
        Debug.error(this, e);
      }

    }

  }

  /**
   * Not an interface method; it passes the screen values map and the error button name unchanged
   * to the availability delegate.
   */
  public void ejecutaConsulta(HashMap hPantalla, String botonError) {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        ejecutaConsulta(hPantalla, botonError);
  }

  /**
   * This offer-query accept maps to aceptar_consuofe, while aceptarConsCompDispOfe below maps to
   * the delegate's plain aceptar.
   */
  @Override
  public void aceptarConsuOfe() {

    ((DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        aceptar_consuofe();

  }

  @Override
  public void limpiarConsuOfe() {

    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        limpiar_consuofe();

  }

  @Override
  public void aceptarConsCompDispOfe() {

    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        aceptar();
  }

  @Override
  public void limpiarConsCompDispOfe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        limpiar();
  }

  @Override
  public void eliminarCompDispOfe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        eliminar();

  }

  @Override
  public void anadirCompDispOfe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        anyadir();
  }

  @Override
  public void verDetalleCompDispOfe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        verDetalle();

  }

  /**
   * Starts removal of a configuration. Confirming or declining it goes through eliconfdispofe and
   * noEliconfdispofe further down.
   */
  @Override
  public void eliConfCompDispOfe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        eliminarConf();

  }

  @Override
  public void aceptarModificacionesCompDispOfe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        guardarModificaciones();

  }

  @Override
  public void cancelarModificacionesCompDispOfe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        salir();

  }

  public void ordenarTabla() {
    ((DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        ordenarTabla();
  }

  @Override
  public void ordenarTablaAscCompDispOfe() {
    ((DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        ordenarTablaAsc();

  }

  @Override
  public void ordenarTablaDescCompDispOfe() {
    ((DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        ordenarTablaDesc();

  }

  @Override
  public void eliminarDlgGrupCompDispOfe() {

    ((DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgEliminar_aceptar();
  }

  @Override
  public void noEliminarDlgGrupCompDispOfe() {
    ((DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgEliminar_cancelar();
  }

  @Override
  public void mostrarGruposDisp() {

    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgAnyadir_mostrarGrupos();

  }

  @Override
  public void verBotonGruDis() {

    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgAnyadir_verBotonMostrarGrupos();

  }

  @Override
  public void aceptarDlgAnyCompDisp() {
    ((DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgAnyadir_aceptar();
  }

  @Override
  public void volverDlgAnyCompDisp() {
    ((DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgAnyadir_cancelar();
  }

  // ------------------- Boton Aceptar del tablagrupdispnaciograles
  @Override
  public void aceptartablagrupdispnaciograles() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgTabla_aceptar();
  }

  // ------------------- Boton Cancelar del tablagrupdispnaciograles
  @Override
  public void cancelartablagrupdispnaciograles() {

    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgTabla_cancelar();

  }

  // ------------------- Boton Aceptar del tablagrupdispdiscgrales
  @Override
  public void aceptartablagrupdispdiscgrales() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgTabla_aceptar();
  }

  // ------------------- Boton Cancelar del tablagrupdispdiscgrales
  @Override
  public void cancelartablagrupdispdiscgrales() {

    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgTabla_cancelar();

  }

  // ------------------- Boton Aceptar del tablagrupdispespegrales
  @Override
  public void aceptartablagrupdispespegrales() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgTabla_aceptar();
  }

  // ------------------- Boton Cancelar del tablagrupdispespegrales
  @Override
  public void cancelartablagrupdispespegrales() {

    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgTabla_cancelar();

  }

  @Override
  public void cambiarOrigenDetalle() {

  }

  @Override
  public void aceptarAltaDlgGrpDis() {

  }

  @Override
  public void aceptarModificarDlgGrpDis() {

  }

  @Override
  public void cerrarDlgManGrupDisp() {

    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgDetalle_cancelar();

  }

  /**
   * Despite its name, this accepts the configuration dialog through DlgConfigurar_aceptar.
   */
  @Override
  public void recuperaTipOfe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgConfigurar_aceptar();

  }

  @Override
  public void noRecuperaTipOfe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgConfigurar_cancelar();

  }

  /**
   * Accept button of the configuration-removal confirmation dialog.
   */
  @Override
  public void eliconfdispofe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgEliminarConf_aceptar();

  }

  @Override
  public void noEliconfdispofe() {
    ( (DelManComprDispOfeCan) misDelegados.get("DelManComprDispOfeCan")).
        DlgEliminarConf_cancelar();

  }

  /**
   * Starts the criteria search on the delegate built with this class's name and the offer query
   * screen.
   */
  @Override
  public void seleccionCriterios() {
    cri.iniciaProceso();
  }

  @Override
  public void aceptarConsultaCrit() {
    cri.aceptar();
  }

  @Override
  public void limpiarConsultaCrit() {
    cri.limpiar();
  }

  @Override
  public void seleccionarOfertaGestion() {
    cri.seleccionarOfertaGestion();

  }

  @Override
  public void descartarBusqueda() {
    cri.descartarBusqueda();
  }

  @Override
  public void verOfertaSeleccionada() {
    cri.verOfertaSeleccionada();

  }

  @Override
  public void aceptarVerDetalle() {
    cri.aceptarVerDetalle();

  }

  @Override
  public void cancelarConsultaCrit() {

    // The criteria delegate cancels first, then the offer query is restarted and btm_Selecc is
    // shown again, exactly as at the end of init.
    cri.cancelarConsultaCrit();
    ofe.iniciaProceso("canofeconsuofe",
                      "pnl0_AGR_OFE_IDE_OFE");
    mostrarComp("btm_Selecc");

  }

  private void cargaPaneles() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "cargaPaneles");
    }
    misPaneles = new HashMap();
    // Later putAll calls overwrite equal keys, so availability panels win over criteria panels.
    misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
    misPaneles.putAll(DelManComprDispOfeCan.getPaneles());
    // Added last, so it overrides any "ofeconsuofe" entry from either delegate.
    misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "fin cargaPaneles", misPaneles);
    }
  }

  private void cargaDialogos() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "cargaDialogos");
    }
    misDialogos = new HashMap();
    misDialogos.putAll(DelConsultaCritFromCan.getDialogos());
    // As with panels, entries from the availability delegate replace same-named criteria dialogs.
    misDialogos.putAll(DelManComprDispOfeCan.getDialogos());
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "fin cargaDialogos");
    }
  }

  private void cargaDelegados() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "cargaDelegados");
    }
    misDelegados = new HashMap();

    // The delegates are built in this order, and each receives this client.
    misDelegados.put("DelIniConsuOfeCan", new DelIniConsuOfeCan(this));

    // Gets the same screen name that init starts and this class's simple name as its caller
    // identifier.
    misDelegados.put("DelConsultaCritFromCan", new DelConsultaCritFromCan(this,
        "canofeconsuofe", "ClManComprDispOfe"));

    // Registered under the key that init and every availability handler use to find it.
    misDelegados.put("DelManComprDispOfeCan", new DelManComprDispOfeCan(this));

    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "fin cargaDelegados");
    }

  }

}
