/*
 * Drives the open state-level survey screen by routing each user action to a delegate object held
 * in the inherited misDelegados map. Both init variants fill the delegate, panel and dialog maps,
 * call iniciaCliente, and then start the process in the DelSondeoEstatalAbiertoCan delegate. Most
 * methods look that delegate up by its string key and forward the call. Condition checks go
 * instead to DelCondicionaOfe or DelCondicionaEmpaEstatalCan. Every forwarding method relies on
 * init having filled misDelegados first, because each lookup uses exactly the keys registered in
 * cargaDelegados.
 */
package net.selnelor.can;

import java.util.ArrayList;
import java.util.HashMap;

import net.selnelor.can.delegados.DelCondicionaEmpaEstatalCan;
import net.selnelor.can.delegados.DelCondicionaSondeoOfertaCan;
import net.selnelor.can.delegados.DelSondeoEstatalAbiertoCan;
import net.selnelor.can.delegados.DelValidacionesSondeoOfertaCan;
import net.selnelor.can.interfaces.InterfaceClEmpaEstatalCan;
import net.selnelor.ofe.delegados.DelCondicionaOfe;
import net.selnelor.sithinlet.util.Debug;
import net.obj.InfoSoli;

public class ClSondeoEstatalAbiertoCan extends ClSondeoOfertaCan implements InterfaceClEmpaEstatalCan {


    /**
     * init: este metodo inicia el cliente
     *
     */
    @Override
	public void init() {

        if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Init del ClSondeoEstatalAbiertoCan");
		}

        
        // The three maps are filled before iniciaCliente runs, and the delegate's iniciaProceso
        // runs only after the client is set up. If any step throws, the remaining steps are
        // skipped and the exception is only logged, and only when error logging is enabled, so
        // init still returns normally.
        try {
            cargaDelegados();
            cargaPaneles();
            cargaDialogos();
            iniciaCliente();

            // The key must match the one used in cargaDelegados. A mismatch yields null, and the
            // resulting exception is swallowed by the catch below.
            DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
                    (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
            delSondeoEstatalAbierto.iniciaProceso();
        }
        catch(Exception e) {
            if (Debug.isErrorEnabled()) {
				Debug.error(this,e);
			}
        }
    }

    /**
     * Runs the same sequence as init() but hands the request object to the delegate. An argument
     * that is not an InfoSoli fails at the cast, and the failure is caught and logged like any
     * other init error.
     */
    @Override
	public void init(Object infoSoli) {

        if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this,"Init del ClSondeoEstatalAbiertoCan");
		}

        
        try {
            cargaDelegados();
            cargaPaneles();
            cargaDialogos();
            iniciaCliente();

            DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
                    (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
            delSondeoEstatalAbierto.iniciaProceso((InfoSoli)infoSoli);
        }
        catch(Exception e) {
            if (Debug.isErrorEnabled()) {
				Debug.error(this,e);
			}
        }  
    }

    /**
	 * siguienteSondeoOfertaCan .
	 *
	 * @param tabbedName
	 *            Object
	 */
    @Override
	public void siguienteSondeoOfertaCan(Object tabbedName) {
        // Forward navigation through the tabbed entry steps is handled entirely by the delegate's
        // siguienteAlta.
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto =
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.siguienteAlta(tabbedName);
    }

    /**
	 * anteriorSondeoOfertaCan .
	 *
	 * @param tabbedName
	 *            Object
	 */
    @Override
	public void anteriorSondeoOfertaCan(Object tabbedName) {
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto =
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.anteriorAlta(tabbedName);
    }

    /**
	 * limpiarSondeoOfertaCan .
	 *
	 * @param nombrePanel
	 *            String
	 */
    @Override
	public void limpiarSondeoOfertaCan(String nombrePanel) {
        // Clears only the panel named by nombrePanel, through the delegate.
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto =
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.limpiar(nombrePanel);
    }

    @Override
	public void lanzarSondeoOfertaCan() {
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto =
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        // The fixed label SONDEOABIERTO_ESTATAL is passed so the delegate's lanzarSondeo knows
        // which kind of survey to launch. The free-survey client calls lanzarSondeo with no
        // argument.
        delSondeoEstatalAbierto.lanzarSondeo("SONDEOABIERTO_ESTATAL");
    }

    @Override
	public void cancelarSondeoOfertaCan() {
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto =
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.cancelarAlta();
    }

    /**
	 * controlaSNSondeoOfertaCan .
	 *
	 * @param domicilio
	 *            String
	 * @param numero
	 *            String
	 * @param proceso
	 *            String
	 */
    @Override
	public void controlaSNSondeoOfertaCan( String domicilio, String numero, String proceso ) {
        // Address and number checks go to the offer-conditioning delegate from the ofe package,
        // not to the survey delegate.
        DelCondicionaOfe delCondicionaOfe =
                (DelCondicionaOfe)misDelegados.get("DelCondicionaOfe");
        delCondicionaOfe.controlaSNOferta( domicilio, numero, proceso );
    }

    /**
	 * condicionaOcupacion .
	 *
	 * @param campoEvent
	 *            String
	 * @param campoCond
	 *            String
	 */
     @Override
	public void condicionaOcupacion(String campoEvent, String campoCond) {
        // Enabling or disabling the occupation field depending on another field is delegated to
        // DelCondicionaEmpaEstatalCan.
        DelCondicionaEmpaEstatalCan delCondicionaEstatal = 
                (DelCondicionaEmpaEstatalCan)misDelegados.get("DelCondicionaEmpaEstatalCan");
        delCondicionaEstatal.condicionaOcupacion(campoEvent, campoCond);
    }

    /**
	 * condicionaCamposSondeoOfertaCan .
	 *
	 * @param nombre
	 *            String
	 */
    @Override
	public void condicionaCamposSondeoOfertaCan(String nombre) {
        // Uses the same conditioning delegate as condicionaOcupacion. The delegate method name
        // condicionaCamposSonde is used as it stands.
        DelCondicionaEmpaEstatalCan delCondicionaEmpaEstatalCan =
            (DelCondicionaEmpaEstatalCan)misDelegados.get("DelCondicionaEmpaEstatalCan");

        delCondicionaEmpaEstatalCan.condicionaCamposSonde(nombre);
    }

    //llamadas junto con sondeo abierto
    /**
	 * siguienteConsulta .
	 *
	 * @param tabbedName
	 *            Object
	 */
    @Override
	public void siguienteConsulta(Object tabbedName) {
        // The query-mode navigation methods below mirror the entry-mode ones but call the
        // delegate's consulta variants.
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto =
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.siguienteConsulta(tabbedName);
    }

    /**
	 * anteriorConsulta .
	 *
	 * @param tabbedName
	 *            Object
	 */
    @Override
	public void anteriorConsulta(Object tabbedName) {
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto =
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.anteriorConsulta(tabbedName);
    }

    /**
	 * cierraConsultaDialogo .
	 *
	 * @param dialogo
	 *            String
	 */
    @Override
	public void cierraConsultaDialogo(String dialogo) {
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto =
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.cierraConsultaDialogo(dialogo);
    }

    //llamadas relativas a las tablas
    //lanza diálogo
    /**
	 * insertarInfoTablaSondeoOfertaCan .
	 *
	 * @param panel
	 *            String
	 * @param nombreDialogo
	 *            String
	 * @param bModificar
	 *            String
	 */
    @Override
	public void insertarInfoTablaSondeoOfertaCan(String panel, 
                                                 String nombreDialogo, 
                                                 String bModificar) {
        // Opens the dialog for adding a row to a table inside panel, passing bModificar through
        // unchanged.
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.insertarInfoTabla(panel, nombreDialogo, bModificar);
    }

    /**
	 * modificarInfoTablaSondeoOfertaCan .
	 *
	 * @param panel
	 *            String
	 * @param nombreTabla
	 *            String
	 * @param nombreDialogo
	 *            String
	 * @param bAnadir
	 *            String
	 */
    @Override
	public void modificarInfoTablaSondeoOfertaCan(String panel, 
                                                  String nombreTabla, 
                                                  String nombreDialogo, 
                                                  String bAnadir) {
                                                  
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");                                              
        delSondeoEstatalAbierto.modificarInfoTabla(panel, nombreTabla, nombreDialogo, bAnadir); 

    }
    /**
	 * eliminarInfoTablaSondeoOfertaCan .
	 *
	 * @param nombreTabla
	 *            String
	 */
    @Override
	public void eliminarInfoTablaSondeoOfertaCan(String nombreTabla) {
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.eliminarInfoTabla(nombreTabla);
    }

    /**
	 * verDetalleTablaSondeoOfertaCan .
	 *
	 * @param nombreTabla
	 *            String
	 * @param nombreDialogo
	 *            String
	 * @param nombrePnlDlg
	 *            String
	 * @param btAnadir
	 *            String
	 * @param btModificar
	 *            String
	 */
    @Override
	public void verDetalleTablaSondeoOfertaCan(String nombreTabla, 
                                               String nombreDialogo, 
                                               String nombrePnlDlg, 
                                               String btAnadir, 
                                               String btModificar) {
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.verDetalleTabla(nombreTabla, nombreDialogo, 
                                  nombrePnlDlg, btAnadir, btModificar);
    }

    //abre el dialogo de lista de tablas
    @Override
	public void insertarTablaAmbBusSondeoOfertaCan() {
        // Opens the dialog listing tables to pick from.
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.abrirDlg();
    }
    
    @Override
	public void cerrarDialogo(String nombre) {
    	// The parent closes the dialog first. A row is then inserted whenever either of the two
    	// search-value fields is informed. This check runs for every dialog closed, whatever
    	// nombre is, so closing an unrelated dialog also inserts a row if those fields still hold
    	// values.
    	super.cerrarDialogo(nombre);
    	if ( estaInformado ( "CAM_SABD_AMBI_BUS_VAL" ) || estaInformado ( "CAM_SABD_AMBI_BUS_VAL_2" ) ) {
    		DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        	delSondeoEstatalAbierto.insertaFila();    	
    	}
    }
    
    @Override
	public void focusLostNumeroPuestosSondeoOfertaCan() {
        // Reacts to focus leaving the number-of-posts field by letting the delegate recompute or
        // validate it.
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
                (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");
        delSondeoEstatalAbierto.focusLostNumeroPuestos();
    }
    
    /**
	 * opTablaSondeoOfertaCan .
	 *
	 * @param nombreDialogo
	 *            String
	 * @param nombreTabla
	 *            String
	 * @param accion
	 *            String
	 */
    @Override
	public void opTablaSondeoOfertaCan(String nombreDialogo, 
                                       String nombreTabla, 
                                       String accion) {
        // accion tells the delegate which operation to apply to nombreTabla inside nombreDialogo.
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
            (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");    
        delSondeoEstatalAbierto.opTabla(nombreDialogo, nombreTabla, accion);
    }
    
    /**
	 * cierraDialogoSondeoOfertaCan .
	 *
	 * @param dialogo
	 *            String
	 */
    @Override
	public void cierraDialogoSondeoOfertaCan(String dialogo) {
        DelSondeoEstatalAbiertoCan delSondeoEstatalAbierto = 
            (DelSondeoEstatalAbiertoCan)misDelegados.get("DelSondeoEstatalAbiertoCan");    
        delSondeoEstatalAbierto.cierraDialogo(dialogo);
    }

    
    //si la tabla tiene una sola fila muestra un aviso; si no, abre la ventana
    /**
	 * abrirVentana .
	 *
	 * @param ret
	 *            Object
	 */
    @Override
	public void abrirVentana(Object ret) {           
        if ( Debug.isMensajeEnabled() ) {
			Debug.mensaje(this,"abrirVentana de ClSondeoEstatalAbiertoCan ",ret);
		}

        // recuperaTabla extracts the row list from ret. For example, with exactly one row the user
        // sees only the MENSAJE_OCURRENCIAS label from the cansondestaabierto panel and no window
        // opens. With zero rows or two or more rows, the parent's abrirVentana runs.
        ArrayList tabla = (ArrayList)recuperaTabla(ret);

        if ( tabla.size() == 1 ) {
            verMsjEmergente( getEtiquetaPanel("cansondestaabierto", "MENSAJE_OCURRENCIAS"));
        }
        else {
            super.abrirVentana(ret);
        }     
    }

    //carga paneles
    private void cargaPaneles() {
        if ( Debug.isMensajeEnabled() ) {
			Debug.mensaje(this, "<cargaPaneles()") ;
		}

        // A fresh map replaces any earlier one, so a second init discards previously loaded panels
        // instead of merging with them.
        misPaneles = new HashMap();

        // Panels come from the delegate class's static getPaneles, so no delegate instance is
        // needed yet.
        misPaneles.putAll( DelSondeoEstatalAbiertoCan.getPaneles() );

        if ( Debug.isMensajeEnabled() ) {
			Debug.mensaje(this, ">cargaPaneles()") ;
		}
    }

    //carga dialogos
    private void cargaDialogos() {
        if ( Debug.isMensajeEnabled() ) {
			Debug.mensaje(this, "<cargaDialogos()") ;
		}

        misDialogos = new HashMap();

        // Dialogs come only from the survey delegate's static getDialogos.
        misDialogos.putAll( DelSondeoEstatalAbiertoCan.getDialogos() );

        if ( Debug.isMensajeEnabled() ) {
			Debug.mensaje(this, ">cargaDialogos()") ;
		}
    }


    //carga Delegados
    private void cargaDelegados( ) {
        if ( Debug.isMensajeEnabled() ) {
			Debug.mensaje(this, "<cargaDelegados()") ;
		}
        
        // Each delegate gets this client as its owner, and each is stored under its simple class
        // name. Those strings are the keys every forwarding method looks up, so renaming one here
        // requires the same change at each lookup.
        misDelegados = new HashMap();

        misDelegados.put( "DelSondeoEstatalAbiertoCan", new DelSondeoEstatalAbiertoCan(this));
        misDelegados.put( "DelCondicionaOfe", new DelCondicionaOfe(this));
        misDelegados.put( "DelCondicionaEmpaEstatalCan", new DelCondicionaEmpaEstatalCan(this));
        misDelegados.put( "DelCondicionaSondeoOfertaCan", new DelCondicionaSondeoOfertaCan(this));
        misDelegados.put( "DelValidacionesSondeoOfertaCan", new DelValidacionesSondeoOfertaCan(this));
                
        if ( Debug.isMensajeEnabled() ) {
			Debug.mensaje(this, ">cargaDelegados()") ;
		}
    }
}
