package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsCritSeleGralCan;
import net.selnelor.can.delegados.DelManCriEquCan;
import net.selnelor.can.interfaces.InterfaceClCManCriSelConfGen;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 *
 * <p>Title: Cliente correspondiente a la administraci&oacute;n de
 * cri.sel.confirmaci&oacute;n separada y/o gen&eacute;rica.</p>
 */
public class ClCManCriSelConfGen extends SiThinlet implements 
  InterfaceClCManCriSelConfGen {

  // Variables
  DelConsCritSeleGralCan cons_csgral;

  /**
   * M&eacute;todo init. Inicializa el cliente.
   */
  @Override
public void init() {
    // Panels, dialogs and delegates are built first, because the delegate lookup below needs
    // misDelegados to be filled. That lookup runs before super.init().
    try {
      cargaPaneles();
      cargaDialogos();
      cargaDelegados();
      // This field is kept for init only. The handler methods below fetch the same map entry again
      // on each call, so both refer to one delegate instance.
      cons_csgral = (DelConsCritSeleGralCan) misDelegados.
        get("DelConsCritSeleGralCan");
      super.init();
      if (Debug.isMensajeEnabled()) {
        Debug.mensaje(this, "este es el init del cliente ClCManCriSelConfGen");
      }
      // The screen is formatted before focus moves to CAM_CRI_CRI_NOM and before the delegate runs
      // its own init.
      formatearPantalla("canmancriselgral");
      iraComponente("CAM_CRI_CRI_NOM");
      cons_csgral.init();
    }
    catch (Exception e) {
      // Any exception above ends init at that step, leaving the screen partly set up. It is only
      // logged, and only when error logging is enabled.
      if (Debug.isErrorEnabled()) {
        Debug.error(this, e);
      }
    } // Cierro catch
  } // Cierro init

  /**
   * M&eacute;todo aceptarConsCritSele. Configura el componente que gestiona la
   * consulta de criterios
   */
  @Override
public void aceptarConsCritSele() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).aceptar();
  } // Cierro aceptarConsCritSele

  /**
   * M&eacute;todo limpiarConsCritSele. Configura el componente que gestiona la
   * consulta de criterios.
   */
  @Override
public void limpiarConsCritSele() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).limpiar();
  } // Cierro limpiarConsCritSele

  /**
   * M&eacute;todo modificarCritSele. Configura el componente que gestiona la
   * consulta de criterios.
   */
  @Override
public void modificarCritSele() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).modificar();
  } // Cierro modificarCritSele

  /**
   * M&eacute;todo verequivalenciasCritSele. Configura el componente que gestiona la
   * consulta de criterios.
   */
  @Override
public void verequivalenciasCritSele() {
    // The returned value doubles as a flag. "N" means nothing to consult; any other value is taken
    // as the criterion id and handed to DelManCriEquCan.
    String criId = ( (DelConsCritSeleGralCan) misDelegados.
                    get("DelConsCritSeleGralCan")).
      verEquivalencias();

    // Si existen equivalencias paso a consultarlas...
    if (!criId.equals("N")) {
      ( (DelManCriEquCan) misDelegados.get("DelManCriEquCan")).
        consultarCriEquCan(criId);
    }
  } // Cierro verequivalenciasCritSele

  /**
   * M&eacute;todo aceptarModificacionesCritSele. Configura el componente que gestiona los
   * criterios
   */
  @Override
public void aceptarModificacionesCritSele() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).guardarModificaciones();
  } // Cierro aceptarModificacionesCritSele

  /**
   * M&eacute;todo cancelarModificacionesCritSele. Configura el componente que
   * gestiona los criterios.
   */
  @Override
public void cancelarModificacionesCritSele() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).salir();
  } // Cierro cancelarModificacionesCritSele

  /**
   * M&eacute;todo ordenarTabla. Invoca al m&eacute;todo ordenarTabla.
   */
public void ordenarTabla() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).ordenarTabla();
  } // Cierro ordenarTabla

  /**
   * M&eacute;todo ordenarTablaAscCritSele. Invoca al m&eacute;todo ordenarTablaAsc.
   */
  @Override
public void ordenarTablaAscCritSele() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).ordenarTablaAsc();
  } // Cierro ordenarTablaAscCritSele

  /**
   * M&eacute;todo ordenarTablaDescCritSele. Invoca al m&eacute;todo ordenarTablaDesc.
   */
  @Override
public void ordenarTablaDescCritSele() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).ordenarTablaDesc();
  } // Cierro ordenarTablaDescCritSele

  /**
   * M&eacute;todo verPonderadoDlgmodcriselgral. Delegado de control.
   */
  @Override
public void verPonderadoDlgmodcriselgral() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).verPonderado();
  } // Cierro verPonderadoDlgmodcriselgral

  /**
   * M&eacute;todo aceptarDlgModCritSele. Delegado de control.
   */
  @Override
public void aceptarDlgModCritSele() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).aceptarDlg();
  } // Cierro aceptarDlgModCritSele

  /**
   * M&eacute;todo volverDlgModCritSele. Delegado de control.
   */
  @Override
public void volverDlgModCritSele() {
    ( (DelConsCritSeleGralCan) misDelegados.
     get("DelConsCritSeleGralCan")).volverDlg();
  } // Cierro volverDlgModCritSele

  /**
   * M&eacute;todo aceptarManCriEqu. Delegado de control.
   */
  @Override
public void aceptarManCriEqu() {
    ( (DelManCriEquCan) misDelegados.
     get("DelManCriEquCan")).aceptar();
  } // Cierro aceptarManCriEqu

  /**
   * M&eacute;todo cancelarManCriEqu. Delegado de control.
   */
  @Override
public void cancelarManCriEqu() {
    ( (DelManCriEquCan) misDelegados.
     get("DelManCriEquCan")).cancelar();
  } // Cierro cancelarManCriEqu

  /**
   * M&eacute;todo mostrarInformacionManCriEqu. Delegado de control.
   */
  @Override
public void mostrarInformacionManCriEqu() {
    ( (DelManCriEquCan) misDelegados.
     get("DelManCriEquCan")).mostrarInformacion();
  } // Cierro mostrarInformacionManCriEqu

  /**
   * M&eacute;todo incluirCriterioManCriEqu. Delegado de control.
   */
  @Override
public void incluirCriterioManCriEqu() {
    ( (DelManCriEquCan) misDelegados.
     get("DelManCriEquCan")).incluirCriterio();
  } // Cierro incluirCriterioManCriEqu

  /**
   * M&eacute;todo quitarCriterioManCriEqu. Delegado de control.
   */
  @Override
public void quitarCriterioManCriEqu() {
    ( (DelManCriEquCan) misDelegados.
     get("DelManCriEquCan")).quitarCriterio();
  } // Cierro quitarCriterioManCriEqu

  /**
   * M&eacute;todo rellenaByCManCriEqu. Delegado de control.
   */
  @Override
public void rellenaByCManCriEqu() {
    ( (DelManCriEquCan) misDelegados.
     get("DelManCriEquCan")).rellenaByC();
  } // Cierro rellenaByCManCriEqu

  /**
   * M&eacute;todo cargaPaneles.
   */
  private void cargaPaneles() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "cargaPaneles");
    }
    // A new map is created on every call, so entries from an earlier init are discarded, not
    // merged.
    misPaneles = new HashMap();
    misPaneles.putAll(DelConsCritSeleGralCan.getPaneles());
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "fin cargaPaneles");
    }
  } // Cierro cargaPaneles

  /**
   * M&eacute;todo cargaDialogos.
   */
  private void cargaDialogos() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "cargaDialogos");
    }
    misDialogos = new HashMap();
    misDialogos.putAll(DelConsCritSeleGralCan.getDialogos());
    // These are loaded after the DelConsCritSeleGralCan dialogs, so if both declare the same key,
    // the DelManCriEquCan entry replaces the earlier one.
    misDialogos.putAll(DelManCriEquCan.getDialogos());
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "fin cargaDialogos");
    }
  } // Cierro cargaDialogos

  /**
   * M&eacute;todo cargaDelegados.
   */
  private void cargaDelegados() {
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "cargaDelegados");
    }
    // The keys are the exact strings the handler methods look up. If a key is renamed, get returns
    // null and the next delegate call throws a NullPointerException.
    misDelegados = new HashMap();
    // Each delegate receives this client before super.init() has run.
    misDelegados.put("DelConsCritSeleGralCan",
                     new DelConsCritSeleGralCan(this));
    misDelegados.put("DelManCriEquCan", new DelManCriEquCan(this));
    if (Debug.isMensajeEnabled()) {
      Debug.mensaje(this, "fin cargaDelegados");
    }
  } // Cierro cargaDelegados

} // Cierro ClCManCriSelConfGen
