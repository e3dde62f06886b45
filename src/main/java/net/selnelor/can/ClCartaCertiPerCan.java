/*
 * Client for the letter screen named "cancartacertiper", routing each user action to one of three
 * delegates kept in the inherited misDelegados map. init fills the panel, dialog and delegate
 * maps, calls super.init(), caches the delegates in fields, and then starts offer-id entry and
 * sets up the letter fields. Criterion-search actions go to cri and letter actions go to g_certi.
 * g_ofe restarts offer entry at startup, when the screen is reset and when a search is cancelled.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelCartaCertiPerCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelInfCartaCertiPerCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.interfaces.InterfaceClCartaCertiPerCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClCartaCertiPerCan
    extends SiThinlet
    implements InterfaceClCartaCertiPerCan {

  /**
   * These three fields stay null until init reads them from misDelegados, so any action handler
   * called before init has finished throws NullPointerException.
   */
  DelIniConsuOfeCan g_ofe;

  DelCartaCertiPerCan g_certi;

  DelConsultaCritFromCan cri;

  @Override
  public void init() {

    // Any exception in these steps is caught and logged only when error logging is enabled. The
    // steps after the failing one are skipped, and the fields they would set stay null.
    try {

      cargaPaneles();
      cargaDialogos();
      cargaDelegados();

      super.init();

      // The keys read here must match the keys used in cargaDelegados. A wrong key yields null,
      // which the cast accepts, so the failure only shows up later as a NullPointerException.
      g_certi = (DelCartaCertiPerCan) misDelegados.get("DelCartaCertiPerCan");
      g_ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");

      cri = (DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");

      g_ofe.iniciaProceso("cancartacertiper", "pnl0_AGR_OFE_IDE_OFE");
      g_certi.inicializaCampos();
    }
    catch (Exception e) {
      if (Debug.isErrorEnabled()) {
        Debug.error(this, e);
      }
    }

  }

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
  public void cancelarConsultaCrit() {

    cri.cancelarConsultaCrit();

    // Restarts offer entry with the same arguments as init, so cancelling a search puts the screen
    // back where startup left it.
    g_ofe.iniciaProceso("cancartacertiper", "pnl0_AGR_OFE_IDE_OFE");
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

  public void rellenaOferta(HashMap hPantalla) {

    formatearPantalla("cancartacertiper");

    g_certi.inicializaCampos();

    // hPantalla must not be null. Each value is cast to String, so a non-String value throws
    // ClassCastException, and a missing key passes null to rellenaInput.
    rellenaInput("CAM_OFE_COD_AUT", (String) hPantalla.get("CAM_OFE_COD_AUT"));
    rellenaInput("CAM_OFE_ANO_REG", (String) hPantalla.get("CAM_OFE_ANO_REG"));
    rellenaInput("CAM_OFE_NUM_SEC", (String) hPantalla.get("CAM_OFE_NUM_SEC"));

  }

  @Override
  public boolean condicionaCamposIdenPfs(String campo) {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "Condiciona Campos Iden Pfs. Campo: ", campo);
    }
    return g_certi.condicionaTipoDocumentoIdentidad(campo);
  }

  @Override
  public void aceptarCartaCertiPer() {
    g_certi.iniciar();
  }

  @Override
  public void limpiarCartaCertiPer() {
    g_certi.limpiarCartaCerti();
    g_ofe.iniciaProceso("cancartacertiper", "pnl0_AGR_OFE_IDE_OFE");
    g_certi.inicializaCampos();
  }

  @Override
  public void mayusLetDocCartaCertiPer() {
    g_certi.mayusLetDocCartaCerti();
  }

  public void mayusNumDocCartaCertiPer() {
    g_certi.mayusNumDocCartaCerti();
  }

  @Override
  public void generarCartaCertiPer() {
    g_certi.aceptarGenerarCarta();
  }

  @Override
  public void cancelarCartaCertiPer() {
    g_certi.cancelarGenerarCarta();
  }

  /**
   * M&eacute;todo cargaDialogos.
   */
  private void cargaDialogos() {

    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "<cargaDialogos()");
    }

    misDialogos = new HashMap();
    // The dialogs come from DelInfCartaCertiPerCan, not from the letter delegate class. Because
    // putAll overwrites, a key present in both maps keeps the value from DelConsultaCritFromCan.
    misDialogos.putAll(DelInfCartaCertiPerCan.getDialogos());
    misDialogos.putAll(DelConsultaCritFromCan.getDialogos());

    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, ">cargaDialogos()");
    }
  }

  /**
   * M&eacute;todo cargaPaneles.
   */
  private void cargaPaneles() {

    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "<cargaPaneles()");
    }

    misPaneles = new HashMap();
    misPaneles.putAll(DelCartaCertiPerCan.getPaneles());
    misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
    // This entry is put last, so it wins over any "ofeconsuofe" key supplied by the two delegate
    // panel maps above.
    misPaneles.put("ofeconsuofe", "ofe/ofeconsuofe");

    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, ">cargaPaneles()");
    }
  }

  /**
   * M&eacute;todo cargaDelegados.
   */
  private void cargaDelegados() {

    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "<cargaDelegados()");
    }

    misDelegados = new HashMap();
    misDelegados.put("DelCartaCertiPerCan",
                     new DelCartaCertiPerCan(this));
    misDelegados.put("DelIniConsuOfeCan",
                    new DelIniConsuOfeCan(this));
    misDelegados.put("DelConsultaCritFromCan",
                     new DelConsultaCritFromCan(this,
                                                "cancartacertiper",
                                                "ClCartaCertiPerCan"));
  }

}
