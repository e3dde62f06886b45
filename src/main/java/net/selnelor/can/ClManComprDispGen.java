/*
 * Builds one SiThinlet screen and forwards each user action to a single delegate. init first fills
 * the panel, dialog and delegate maps. It then calls super.init(), formats the screen, moves focus
 * and finally initialises the delegate. The delegate is registered under the key
 * "DelManComprDispGenCan". Every handler looks it up by that key in misDelegados on each call
 * rather than using the cdgral field, so each handler relies on cargaDelegados having run.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelManComprDispGenCan;
import net.selnelor.can.interfaces.InterfaceClManComprDispGen;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClManComprDispGen
    extends SiThinlet implements
    InterfaceClManComprDispGen {

  /**
   * Delegado "Master" de la clase.
   *
   */
  DelManComprDispGenCan cdgral;

  @Override
  public void init() {
    try {
      // The three maps are built before super.init() is called, and the delegate is fetched back
      // from its map right after cargaDelegados, so these calls must stay first.
      cargaPaneles();
      cargaDialogos();
      cargaDelegados();

      //Obtenemos el delegado
      cdgral = (DelManComprDispGenCan) misDelegados.get(
          "DelManComprDispGenCan");

      //Inicializamos el SiThinlet
      super.init();
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "este es el init del cliente ClManComprDispGen");
      }
      // The screen is formatted and focus set on CAM_INT_GRU_DEM before the delegate's init, so
      // that init runs against a laid-out screen.
      formatearPantalla(
          "canmancompdispgral");
      iraComponente("CAM_INT_GRU_DEM");
      cdgral.init(); //Inicializo el delegado

    }
    catch (Exception e) {
      // Any exception from the loaders, super.init() or the delegate is only logged, and only when
      // error logging is on; init still returns normally, possibly with cdgral or the maps left
      // partly set.
      if (Debug.isErrorEnabled()) {
        Debug.error(this, e);
      }

    }

  }

  @Override
  public void aceptarConsCompDispGral() {
    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        panelFiltrar_aceptar();
  }

  @Override
  public void limpiarConsCompDispGral() {
    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        panelFiltrar_limpiar();
  }

  @Override
  public void eliminarCompDispGral() {
    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        eliminar();

  }

  @Override
  public void eliminarDlgGrupCompDispGral() {

    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgEliminar_aceptar();
  }

  @Override
  public void noEliminarDlgGrupCompDispGral() {
    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgEliminar_cancelar();
  }

  @Override
  public void anadirCompDispGral() {

    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        anyadir();
  }

  @Override
  public void mostrarGruposDisp() {

    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgAnyadir_mostrarGrupos();

  }

  @Override
  public void verBotonGruDis() {

    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgAnyadir_verBotonMostrarGrupos();

  }

  @Override
  public void aceptarDlgAnyCompDisp() {
    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgAnyadir_aceptar();
  }

  /**
   * Each of the three table dialogs below forwards its accept to DlgTabla_aceptar and its cancel
   * to DlgTabla_cancelar. No argument says which table the button came from.
   */
  @Override
  public void volverDlgAnyCompDisp() {
    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgAnyadir_cancelar();
  }

  // ------------------- Boton Aceptar del tablagrupdispnaciograles
  @Override
  public void aceptartablagrupdispnaciograles() {
    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgTabla_aceptar();
  }

  // ------------------- Boton Cancelar del tablagrupdispnaciograles
  @Override
  public void cancelartablagrupdispnaciograles() {

    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgTabla_cancelar();

  }

  // ------------------- Boton Aceptar del tablagrupdispdiscgrales
  @Override
  public void aceptartablagrupdispdiscgrales() {
    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgTabla_aceptar();
  }

  // ------------------- Boton Cancelar del tablagrupdispdiscgrales
  @Override
  public void cancelartablagrupdispdiscgrales() {

    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgTabla_cancelar();

  }

  // ------------------- Boton Aceptar del tablagrupdispespegrales
  @Override
  public void aceptartablagrupdispespegrales() {
    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgTabla_aceptar();
  }

  // ------------------- Boton Cancelar del tablagrupdispespegrales
  @Override
  public void cancelartablagrupdispespegrales() {

    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgTabla_cancelar();

  }

  @Override
  public void verDetalleCompDispGral() {

    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        verDetalle();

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

    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        DlgDetalle_cancelar();

  }

  public void ordenarTabla() {
    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        ordenarTabla();
  }

  @Override
  public void ordenarTablaAscCompDispGral() {

    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        ordenarTablaAsc();

  }

  @Override
  public void ordenarTablaDescCompDispGral() {

    ((DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        ordenarTablaDesc();

  }

  /**
   * Saving edits goes to guardarModificaciones, while cancelling them below calls the delegate's
   * salir, not a discard method.
   */
  @Override
  public void aceptarModificacionesCompDispGral() {

    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        guardarModificaciones();

  }

  @Override
  public void cancelarModificacionesCompDispGral() {

    ( (DelManComprDispGenCan) misDelegados.get("DelManComprDispGenCan")).
        salir();

  }

  private void cargaPaneles() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "cargaPaneles");
    }
    // A new map replaces any earlier one, so a second init drops old entries instead of merging
    // them.
    misPaneles = new HashMap();
    // Copies every panel entry the delegate class publishes statically; no instance is needed yet,
    // which is why this can run before cargaDelegados.
    misPaneles.putAll(DelManComprDispGenCan.getPaneles());
  }

  private void cargaDialogos() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "cargaDialogos");
    }
    misDialogos = new HashMap();
    misDialogos.putAll(DelManComprDispGenCan.getDialogos());
  }

  private void cargaDelegados() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "cargaDelegados");
    }
    misDelegados = new HashMap();

    // The delegate is given this client, and the key must match the string used in init and in
    // every handler; renaming it means changing all those lookups.
    misDelegados.put("DelManComprDispGenCan", new DelManComprDispGenCan(this));
  }

}
