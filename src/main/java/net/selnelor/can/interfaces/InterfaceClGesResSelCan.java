/*
 * Declares the operations for the shared criteria query and offer selection, plus two parallel
 * sets of open, modify, accept and close methods marked Sel and Pres. Every method returns void.
 */
package net.selnelor.can.interfaces;

import java.util.HashMap;

/**
 * <p>
 * Interfaz final para la clase ClGesResSelCanIF
 * </p>
 */
public interface InterfaceClGesResSelCan {
  
  	/* Consulta Criterios */
	public void seleccionCriterios();
	
	public void aceptarConsultaCrit();
	
	public void cancelarConsultaCrit();
      
	public void  limpiarConsultaCrit();
      
      /* Consulta Oferta Gestion */
	
	public void seleccionarOfertaGestion();

	public void descartarBusqueda();
	
	public void verOfertaSeleccionada();
      
	public void  aceptarVerDetalle();
	
	/* Ver Oferta seleccionada*/
      
	public void buscaNIDGesResSelCan();
	
	public void modificarSelGesResSelCan();
	
	public void modificarPresGesResSelCan();
	
	public void cerrarDlgSelGesResSelCan();
	
	public void cerrarDlgPresGesResSelCan();

	public void aceptarModSelGesResSelCan();
	
	public void aceptarModPresGesResSelCan();
	
	public void ventanaSelGesResSelCan();
	
	public void ventanaPresGesResSelCan();
	
    /**
     * This returns void, unlike condicionaCamposDem in other interfaces, so any check it makes
     * must act through the implementor's state.
     */
    public void  condicionaCamposGesResSelCan(String campo);

    public void ordenarTablaAscGesResSelCan();
    
    public void ordenarTablaDescGesResSelCan();

    /**
     * The erased signature matches ejecutaConsulta in InterfaceClGesComCan and
     * InterfaceClManOrdPrioOfe; the raw HashMap leaves key and value types unchecked.
     */
    public void ejecutaConsulta(HashMap criterios, String tipo);
}
