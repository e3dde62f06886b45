/*
 * Declares an init method plus query, selection, table-ordering and dialog-closing operations.
 * Every method returns void, and only cierraConsultaDialogo takes an argument.
 */
package net.selnelor.can.interfaces;

/**
 * 
 * Interfaz final que implementará la pantalla de sondeos antiguos clHistSondEstaAbieCan
 */
public interface InterfaceClHistSondEstaAbieCan {
	
	 /**
	  * Nothing here forces init to run before the other methods; any such ordering is the
	  * implementor's to enforce.
	  */
	 public void init();
	 
	 public void aceptarConsultaSondCrit();
	 
	   public void cancelarConsultaSondCrit();
	    
	      public void limpiarConsultaSondCrit();
	   
		 public void seleccionarSolicitud();

		public void descartarBusquedaSol();
		
		public void ordenarTablaAscConsListaSondCan();
		
		public void ordenarTablaDescConsListaSondCan();
		
		public void ordenarTablaAscDescConsListaSondCan();

		public void buscaSOLSECConsListaSondCan();

		public void verResSolicitudBusquedaEstaSeleccionada();
		
		public void verSolicitudBusquedaEstaSeleccionada();
		
		public void cancelarSondeoOfertaCan();
		
		 public void cierraConsultaDialogo(String source);

}
