/*
 * Controller for the Protegit consultation screen. init builds the panel, dialog and delegate
 * maps, runs the base initialization, caches both delegates in fields and starts the first stage.
 * Identification handlers go to cprini, while the later accept and exit actions go to cpr. Any
 * exception during init is only logged through Debug, so the screen can be left partly
 * initialized.
 */
package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelConsultarProtegit;
import net.selnelor.can.delegados.DelConsultarProtegitIni;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

public class ClConsultarProtegit extends SiThinlet {

  /**
   * Both fields are assigned only in init, after super.init(). If init fails before that point
   * they stay null, and every handler that uses them throws NullPointerException.
   */
  DelConsultarProtegitIni cprini;
  DelConsultarProtegit cpr;

  @Override
  public void init() {
    
    try {
      cargaPaneles();
      cargaDialogos();
      cargaDelegados();
      super.init();
      
      cpr = (DelConsultarProtegit) misDelegados.get("DelConsultarProtegit");   
      cprini = (DelConsultarProtegitIni) misDelegados.get("DelConsultarProtegitIni");
      // The initial delegate is started with these two identifiers before inicializaLetDoc runs on
      // it.
      cprini.iniciaProceso("canconsprotegitiden", "pnl0_AGR_OFE_IDE_OFE");
      cprini.inicializaLetDoc();      
    } catch(Exception e) {
      if (Debug.isErrorEnabled()) Debug.error(this, e);
    }
  }
  
  public void aceptarConsProtegitIni() {
    cprini.aceptarConsProtegit();
  }
  
  public void limpiarConsProtegitIni() {
    cprini.limpiarConsProtegit();
  }
  
  public void mayusLetDocConsProtegit(){
    cprini.mayusLetDocConsProtegit();
  }
  
  public void mayusNumDocConsProtegit() {
    cprini.mayusNumDocConsProtegit();    
  }
  
  /**
   * Returns the delegate's result to the caller unchanged.
   */
  public boolean condicionaCamposIdenPfs(String campo) {
    if (Debug.isMensajeEnabled()) Debug.mensaje(this,"Condiciona Campos Iden Pfs. Campo: " , campo);
    return cprini.condicionaTipoDocumentoIdentidad(campo);
         
  }
  
  public void aceptarConsProtegit() {
    cpr.aceptar();
  }
  
  public void salirConsProtegit() {
    cpr.salir();
  }
  
  private void cargaPaneles() {
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "<cargaPaneles()");
    misPaneles = new HashMap<>();
    misPaneles.putAll(DelConsultarProtegitIni.getPaneles());
    misPaneles.putAll(DelConsultarProtegit.getPaneles());
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">cargaPaneles()");
  }

  @SuppressWarnings("unchecked")
  private void cargaDialogos() {
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "<cargaDialogos()");
    misDialogos = new HashMap<>();
    misDialogos.putAll(DelConsultarProtegitIni.getDialogos());
    misDialogos.putAll(DelConsultarProtegit.getDialogos());
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">cargaDialogos()");
  }
  
  @SuppressWarnings("unchecked")
  private void cargaDelegados() {
    if (Debug.isMensajeEnabled()) Debug.mensaje(this, "<cargaDelegados()");
    misDelegados = new HashMap<>();
    // Both delegates are created eagerly here, so cpr and cprini can be read from the map right
    // after super.init().
    misDelegados.put("DelConsultarProtegitIni", new DelConsultarProtegitIni(this));
    misDelegados.put("DelConsultarProtegit", new DelConsultarProtegit(this));
  }
  
}
