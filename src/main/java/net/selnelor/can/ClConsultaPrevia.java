/*
 * Controller for the consulta previa screens, built on SiThinlet. init fills the panel, dialog and
 * delegate maps, runs the base initialization and then starts a first delegate. Each public
 * handler forwards a UI event to a delegate fetched from misDelegados by its class-name key,
 * sometimes adding a fixed context string or turning an "S" flag into a boolean. The
 * identification delegate is created eagerly, while the criteria delegate and the main consulta
 * previa delegate are created lazily on first use. Subclasses change only
 * getDelegadoConsultaPrevia, so they swap in a different main delegate while reusing every
 * handler.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelCondicionaConsultaPrevia;
import net.selnelor.can.delegados.DelConsultaCritConsultaPrevia;
import net.selnelor.can.delegados.DelConsultaIdenConsultaPrevia;
import net.selnelor.can.delegados.DelConsultaPrevia;
import net.selnelor.ofe.delegados.DelAltaOferta;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoOfe;

public class ClConsultaPrevia extends SiThinlet {

  /**
   * {@inheritDoc}
   * 
   * @see net.selnelor.sithinlet.SiThinlet#init()
   */
  @Override
  public void init() {
    // The three maps are built before super.init(), so they already exist when the base
    // initialization runs. The identification delegate started afterwards is the only delegate
    // cargaDelegados creates.
    cargaPaneles();
    cargaDialogos();
    cargaDelegados();
    super.init();
    ((DelConsultaIdenConsultaPrevia)misDelegados.get("DelConsultaIdenConsultaPrevia")).iniciaProceso();
  }

  /**
   * Inicializa la consulta previa. Si recibe una {@link InfoOfe} inicia el proceso con ella; si no, muestra la
   * pantalla de identificación
   */
  public void init(Object oInicio) {
    cargaPaneles();
    cargaDialogos();
    cargaDelegados();
    super.init();
    // Only an InfoOfe skips identification and goes straight to the main delegate's client
    // process. null or any other object falls back to the identification screen, as in init().
    if (oInicio != null && oInicio instanceof InfoOfe) {
      getDelegadoConsultaPrevia().iniciaProcesoCliente((InfoOfe)oInicio);
    } else {
      ((DelConsultaIdenConsultaPrevia)misDelegados.get("DelConsultaIdenConsultaPrevia")).iniciaProceso();
    }
  }

  public void aceptarConsultaIden() {
    ((DelConsultaIdenConsultaPrevia)misDelegados.get("DelConsultaIdenConsultaPrevia")).aceptar();
  }

  public void seleccionCriterios() {
    // The criteria delegate is created here on first use and kept in misDelegados, so later calls
    // reuse the same instance and its state until init rebuilds the map.
    if (misDelegados.get("DelConsultaCritConsultaPrevia") == null) {
      misDelegados.put("DelConsultaCritConsultaPrevia", new DelConsultaCritConsultaPrevia(this));
    }
    ((DelConsultaCritConsultaPrevia)misDelegados.get("DelConsultaCritConsultaPrevia")).iniciaProceso();
  }

  public void limpiarConsultaIden() {
    ((DelConsultaIdenConsultaPrevia)misDelegados.get("DelConsultaIdenConsultaPrevia")).limpiarConsultaIden();
  }

  /**
   * This handler and the criteria handlers after it look the delegate up directly, so they rely on
   * seleccionCriterios (the only place this class adds that key) having run first.
   */
  public void limpiarConsultaCrit() {
    ((DelConsultaCritConsultaPrevia)misDelegados.get("DelConsultaCritConsultaPrevia")).limpiar();
  }

  public void aceptarConsultaCrit() {
    ((DelConsultaCritConsultaPrevia)misDelegados.get("DelConsultaCritConsultaPrevia")).aceptar();
  }

  public void cancelarConsultaCrit() {
    ((DelConsultaCritConsultaPrevia)misDelegados.get("DelConsultaCritConsultaPrevia")).cancelar();
  }

  public void aceptarVerDetalle() {
    ((DelConsultaCritConsultaPrevia)misDelegados.get("DelConsultaCritConsultaPrevia")).aceptarVerDetalle();
  }

  public void verOfertaSeleccionada() {
    ((DelConsultaCritConsultaPrevia)misDelegados.get("DelConsultaCritConsultaPrevia")).verOfertaSeleccionada();
  }

  public void seleccionarOfertaGestion() {
    ((DelConsultaCritConsultaPrevia)misDelegados.get("DelConsultaCritConsultaPrevia")).seleccionarOfertaGestion();
  }

  public void descartarBusqueda() {
    ((DelConsultaCritConsultaPrevia)misDelegados.get("DelConsultaCritConsultaPrevia")).descartarBusqueda();
  }

  /**
   * From here on, most handlers reach the main delegate through getDelegadoConsultaPrevia, which
   * creates it if needed, so they work in any order and pick up a subclass's delegate variant.
   */
  public void focusLostNumeroPuestos() {
    getDelegadoConsultaPrevia().focusLostNumeroPuestos();
  }

  public void limpiarAltaOferta(String nombrePanel) {
    getDelegadoConsultaPrevia().limpiar(nombrePanel);
  }

  public void siguienteAltaOferta(Object tabbedPane) {
    getDelegadoConsultaPrevia().siguienteAlta(tabbedPane);
  }

  public void anteriorAltaOferta(Object tabbedPane) {
    getDelegadoConsultaPrevia().anteriorAlta(tabbedPane);
  }

  public void insertarInfoTablaAltaOferta(String nombrePanel, String nombreDialogo, String bModificar) {
    getDelegadoConsultaPrevia().insertarInfoTabla(nombrePanel, nombreDialogo, bModificar);
  }

  public void modificarInfoTablaAltaOferta(String nombrePanel, String nombreTabla, String nombreDialogo, String bAnadir) {
    getDelegadoConsultaPrevia().modificarInfoTabla(nombrePanel, nombreTabla, nombreDialogo, bAnadir);
  }

  public void eliminarInfoTablaAltaOferta(String nombreTabla) {
    getDelegadoConsultaPrevia().eliminarInfoTabla(nombreTabla);
  }

  public void verDetalleTablaAltaOferta(String nombreTabla, String nombreDialogo, String nombrePnlDlg, String btAnadir, String btModificar) {
    getDelegadoConsultaPrevia().verDetalleTabla(nombreTabla, nombreDialogo, nombrePnlDlg, btAnadir, btModificar);
  }

  public void insertarInfoTablaConsultaPrevia(String nombrePanel, String bModificar) {
    getDelegadoConsultaPrevia().insertarInfoTablaConsultaPrevia(nombrePanel, bModificar);
  }

  /**
   * Forwards to the same delegate method as eliminarInfoTablaAltaOferta, so both entry points
   * behave identically.
   */
  public void eliminarInfoTablaConsultaPrevia(String nombreTabla) {
    getDelegadoConsultaPrevia().eliminarInfoTabla(nombreTabla);
  }

  public void detallarConsultaInfoTabla(String nombreTabla, String nombreDialogo) {
    getDelegadoConsultaPrevia().detallarConsultaInfoTabla(nombreTabla, nombreDialogo);
  }

  public void ejecutarConsultaPrevia() {
    getDelegadoConsultaPrevia().ejecutarConsultaPrevia();
  }

  public void cancelarConsultaPrevia() {
    getDelegadoConsultaPrevia().cancelarAlta();
  }

  public void consultarUltimoSondeo() {
    getDelegadoConsultaPrevia().consultarUltimoSondeo();
  }

  public void insertarDireccionSeleccion(String tabla, String nombreDialogo, String boton) {
    getDelegadoConsultaPrevia().insertarDireccionSeleccion(tabla, nombreDialogo, boton);
  }

  /**
   * This class never adds the DelCondicionaOfe, DelCondicionaConsultaPrevia or DelAltaOferta keys
   * itself, so the handlers that cast those entries expect them to be present in misDelegados when
   * called. Every DelCondicionaOfe and DelCondicionaConsultaPrevia call except
   * accionAusenciaParticular passes the fixed "CONSULTA_PREVIA" argument.
   */
  public void condicionaCamposOferta(String campo) {
    ((DelCondicionaOfe)misDelegados.get("DelCondicionaOfe")).condicionaCamposOferta(campo, "CONSULTA_PREVIA");
  }

  public void condicionaCamposSondeoOfertaCan(String campo) {
    ((DelCondicionaConsultaPrevia)misDelegados.get("DelCondicionaConsultaPrevia")).condicionaCamposOferta(campo, "CONSULTA_PREVIA");
  }

  public void controlaSNOferta(String domicilio, String numero) {
    ((DelCondicionaOfe)misDelegados.get("DelCondicionaOfe")).controlaSNOferta(domicilio, numero, "CONSULTA_PREVIA");
  }

  public void rellenaComboVentanaFiltrado(String cam_id) {
    getDelegadoConsultaPrevia().rellenaComboVentanaFiltrado(cam_id);
  }

  public void onClickPestana(String tabbedName) {
    getDelegadoConsultaPrevia().onClickPestana(tabbedName);
  }

  public void abrirVentanaCriterios(String listaCriterios, String isVinculado) {
    // Only the exact string "S" yields true. "N", lowercase "s" and null all yield false, because
    // equals is called on the literal.
    getDelegadoConsultaPrevia().abrirVentanaCriterios(listaCriterios, "S".equals(isVinculado));
  }

  public void onLostFocusVentanaCriterios(String listaCriterios, String isVinculado) {
    getDelegadoConsultaPrevia().onLostFocusVentanaCriterios(listaCriterios, "S".equals(isVinculado));
  }

  /**
   * Unlike most handlers, this method and the next three read the DelConsultaPrevia entry directly
   * instead of going through getDelegadoConsultaPrevia. The main delegate must therefore already
   * have been created by an earlier handler, and in a subclass it is that subclass's variant.
   */
  public void abrirBolsaCentro() {
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "Abrimos dialogo bolsa centro");
    ((DelConsultaPrevia)misDelegados.get("DelConsultaPrevia")).abrirBolsaCentro();
  }

  public void condicionaBolsaCentro() {
    ((DelConsultaPrevia)misDelegados.get("DelConsultaPrevia")).condicionaBolsaCentro();
  }

  public void abrirPlantilla() {
    ((DelConsultaPrevia)misDelegados.get("DelConsultaPrevia")).abrirPlantilla();
  }

  public void condicionaPlantilla() {
    ((DelConsultaPrevia)misDelegados.get("DelConsultaPrevia")).condicionaPlantilla();
  }

  public void condicionaServicioOrientacion() {
    ((DelAltaOferta)misDelegados.get("DelAltaOferta")).condicionaServicioOrientacion();
  }

  public void abrirServicioOrientacion() {
    ((DelAltaOferta)misDelegados.get("DelAltaOferta")).abrirServicioOrientacion();
  }

  /**
   * Adds the fixed "canconsprev" and "CONSULTA_PREVIA" arguments after the check, table and
   * button-panel names.
   */
  public void accionAusenciaGrupo(String nombreCheck, String nombreTabla, String panelBotones) {
    ((DelCondicionaOfe)misDelegados.get("DelCondicionaOfe")).accionAusenciaGrupoCond(nombreCheck, nombreTabla, panelBotones, "canconsprev", "CONSULTA_PREVIA");
  }

  public void accionAusenciaParticular(String nombreCheck, String panel) {
    ((DelCondicionaOfe)misDelegados.get("DelCondicionaOfe")).accionAusenciaParticular(nombreCheck, panel);
  }

  public void abrirDireccionesSeleccion(String nombreDialogo) {
    getDelegadoConsultaPrevia().abrirDireccionesSeleccion(nombreDialogo);
  }

  public void abrirDireccionesSeleccionConsulta(String nombreDialogo) {
    // Sin acción en esta pantalla
  }

  public void cierraDialogoDireccionesSeleccion(String nombreDialogo) {
    getDelegadoConsultaPrevia().cierraDialogoDireccionesSeleccion(nombreDialogo);
  }

  public void modificarDireccion(String nombreDialogo, String tabla) {
    getDelegadoConsultaPrevia().modificarDireccion(nombreDialogo, tabla);
  }

  public void insertarDireccion(String dialogo, String tabla) {
    getDelegadoConsultaPrevia().insertaDireccion(dialogo, tabla);
  }

  public void condicionaOcupacion(String campoEvent, String campoCond) {
    ((DelAltaOferta)misDelegados.get("DelAltaOferta")).condicionaOcupacion(campoEvent, campoCond);
  }

  public void incorporaCriteriosAOferta() {
    getDelegadoConsultaPrevia().incorporaCriteriosAOferta();
  }

  public void cierraDialogoResultadosSondeo() {
    getDelegadoConsultaPrevia().cierraDialogoResultadosSondeo();
  }

  public void opTablaAltaOferta(String nombreDialogo, String nombreTabla, String accion) {
    getDelegadoConsultaPrevia().opTabla(nombreDialogo, nombreTabla, accion);
  }

  public void cierraDialogoAltaOferta(String nombreDialogo) {
    getDelegadoConsultaPrevia().cierraDialogo(nombreDialogo);
  }

  /**
   * Consigue el delegado de la consulta previa
   * 
   * @return Objeto {@link DelConsultaPrevia} que está siendo usado
   */
  protected DelConsultaPrevia getDelegadoConsultaPrevia() {
    // The delegate is created on the first call and cached under the "DelConsultaPrevia" key.
    // Subclasses override this method to store their own variant under the same key, which every
    // delegating handler then uses.
    if (misDelegados.get("DelConsultaPrevia") == null) {
      misDelegados.put("DelConsultaPrevia", new DelConsultaPrevia(this));
    }
    return (DelConsultaPrevia)misDelegados.get("DelConsultaPrevia");
  }

  private void cargaPaneles() {
    // A fresh map on each init discards panels from a previous run. The putAll order matters: on
    // duplicate keys the later map wins, so DelConsultaPrevia's panels override those of the other
    // two delegates.
    misPaneles = new HashMap<>();
    misPaneles.putAll(DelConsultaIdenConsultaPrevia.getPaneles());
    misPaneles.putAll(DelConsultaCritConsultaPrevia.getPaneles());
    misPaneles.putAll(DelConsultaPrevia.getPaneles());
  }

  @SuppressWarnings("unchecked")
  private void cargaDialogos() {
    // The merge order is the same as for panels, so on a duplicate dialog key the
    // DelConsultaPrevia entry is kept.
    misDialogos = new HashMap<>();
    misDialogos.putAll(DelConsultaIdenConsultaPrevia.getDialogos());
    misDialogos.putAll(DelConsultaCritConsultaPrevia.getDialogos());
    misDialogos.putAll(DelConsultaPrevia.getDialogos());
  }

  private void cargaDelegados() {
    // Replacing the map on each init also drops any lazily created criteria or main delegate. A
    // re-initialized screen therefore gets fresh delegates, built again on first use.
    misDelegados = new HashMap<>();
    misDelegados.put("DelConsultaIdenConsultaPrevia", new DelConsultaIdenConsultaPrevia(this));
  }
}
