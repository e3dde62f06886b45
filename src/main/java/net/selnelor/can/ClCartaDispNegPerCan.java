/*
 * Client for the letter screen "cancartadispnegper". init fills the inherited panel, dialog and
 * delegate maps, calls super.init(), caches the delegates in fields and starts offer-id entry.
 * Letter actions go to g_dispneg and criterion-search actions go to cri. g_ofe restarts offer
 * entry at startup, on reset and when a search is cancelled. rellenaOferta writes a selected
 * offer's three key fields into the form.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelCartaDispNegPerCan;
import net.selnelor.can.delegados.DelConsultaCritFromCan;
import net.selnelor.can.delegados.DelInfCartaDispNegPerCan;
import net.selnelor.can.delegados.DelIniConsuOfeCan;
import net.selnelor.can.interfaces.InterfaceClCartaDispNegPerCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClCartaDispNegPerCan
    extends SiThinlet
    implements InterfaceClCartaDispNegPerCan {

  DelIniConsuOfeCan g_ofe;

  DelCartaDispNegPerCan g_dispneg;

  /**
   * init assigns this field only after g_ofe.iniciaProceso returns. If that call throws, cri stays
   * null and g_dispneg's fields are not initialized, so later search actions fail with
   * NullPointerException.
   */
  DelConsultaCritFromCan cri;

  @Override
  public void init() {

    try {

      cargaPaneles();
      cargaDialogos();
      cargaDelegados();

      super.init();

      // This key must match cargaDelegados exactly. A missing key gives null, which the cast lets
      // through.
      g_dispneg = (DelCartaDispNegPerCan) misDelegados.get(
          "DelCartaDispNegPerCan");
      g_ofe = (DelIniConsuOfeCan) misDelegados.get("DelIniConsuOfeCan");
      g_ofe.iniciaProceso("cancartadispnegper", "pnl0_AGR_OFE_IDE_OFE");

      cri = (DelConsultaCritFromCan) misDelegados.get("DelConsultaCritFromCan");

      g_dispneg.inicializaCampos();

    }
    catch (Exception e) {
      // Failures are not rethrown, and the log entry is written only when error logging is
      // enabled.
      if (Debug.isErrorEnabled()) {
        Debug.error(this, e);
      }
    }
  }

  @Override
  public void aceptarCartaDispNegPer() {
    g_dispneg.iniciar();
  }

  @Override
  public void limpiarCartaDispNegPer() {
    // The reset clears the letter, restarts offer entry on this screen, then re-initializes the
    // fields. This ends in the same state that init leaves.
    g_dispneg.limpiarCartaDispNeg();
    g_ofe.iniciaProceso("cancartadispnegper", "pnl0_AGR_OFE_IDE_OFE");
    g_dispneg.inicializaCampos();
  }

  @Override
  public void mayusLetDocCartaDispNegPer() {
    g_dispneg.mayusLetDocCartaDispNeg();
  }

  public void mayusNumDocCartaDispNegPer() {
    g_dispneg.mayusNumDocCartaDispNeg();
  }

  @Override
  public void generarCartaDispNegPer() {
    g_dispneg.aceptarGenerarCarta();
  }

  @Override
  public void cancelarCartaDispNegPer() {
    g_dispneg.cancelarGenerarCarta();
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

    // Cancelling a search restarts offer entry with the same screen and component that init uses.
    g_ofe.iniciaProceso("cancartadispnegper", "pnl0_AGR_OFE_IDE_OFE");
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

    formatearPantalla("cancartadispnegper");

    g_dispneg.inicializaCampos();

    // hPantalla must be non-null and hold String values. A missing key sends null to rellenaInput,
    // and a non-String value throws ClassCastException.
    rellenaInput("CAM_OFE_COD_AUT", (String) hPantalla.get("CAM_OFE_COD_AUT"));
    rellenaInput("CAM_OFE_ANO_REG", (String) hPantalla.get("CAM_OFE_ANO_REG"));
    rellenaInput("CAM_OFE_NUM_SEC", (String) hPantalla.get("CAM_OFE_NUM_SEC"));

  }

  @Override
  public boolean condicionaCamposIdenPfs(String campo) {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "Condiciona Campos Iden Pfs. Campo: ", campo);
    }
    return g_dispneg.condicionaTipoDocumentoIdentidad(campo);
  }

  /**
   * M&eacute;todo cargaDialogos.
   */
  private void cargaDialogos() {

    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "<cargaDialogos()");
    }

    misDialogos = new HashMap();
    misDialogos.putAll(DelInfCartaDispNegPerCan.getDialogos());
    // This map is added after the dialog-info class's map, so on a duplicate key the criterion
    // delegate's dialog wins.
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
    misPaneles.putAll(DelCartaDispNegPerCan.getPaneles());
    misPaneles.putAll(DelConsultaCritFromCan.getPaneles());
    // This entry is added last and overrides any "ofeconsuofe" key from the two panel maps above.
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
    misDelegados.put("DelCartaDispNegPerCan",
                     new DelCartaDispNegPerCan(this));
    misDelegados.put("DelIniConsuOfeCan",
                     new DelIniConsuOfeCan(this));
    misDelegados.put("DelConsultaCritFromCan",
                     new DelConsultaCritFromCan(this,
                                                "cancartadispnegper",
                                                "ClCartaDispNegPerCan"));
  }

}
