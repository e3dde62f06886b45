/*
 * Declares twelve public operations that take no arguments and return nothing, so any implementing
 * class must report its results through side effects such as state changes.
 */
package net.selnelor.can;

public interface InterfaceClSolEmpOfe {

	public void consultarSolEmpOfe();
	public void abrirDlgSolEmpOfe();
	public void cerrarDlgSolEmpOfe();
	public void rellenarFilaTablaSolEmpOfe();
	public void eliminarFilaTablaSolEmpOfe();
	public void limpiarSolEmpOfe();
	public void terminarSolEmpOfe();
	public void cancelarSolEmpOfe();
	public void cerrarSolEmpOfe();
	public void abrirVentanaGrpGegSolEmpOfe();
	public void enviarGrpGegSolEmpOfe();
	public void cancelarGrpGegSolEmpOfe();
}
