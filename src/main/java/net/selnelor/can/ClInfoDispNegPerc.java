package net.selnelor.can;

import java.util.HashMap;

import net.selnelor.can.delegados.DelInformeDispNegPerc;
import net.selnelor.can.interfaces.InterfaceClInfoDispNegPerc;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;

/**
 * Controller for the report; every action is forwarded to its single delegate,
 * DelInformeDispNegPerc.
 */
public class ClInfoDispNegPerc extends SiThinlet implements
		InterfaceClInfoDispNegPerc {
	/**
	 * carga paneles, diálogos y delegados e inicia el informe
	 */
	public void init() {
		// Unlike the other controllers, init has no try/catch, so any exception from the loads or
		// super.init() reaches the caller. The delegate's own init runs only after super.init().
		if (Debug.isMensajeEnabled()) {
			Debug.mensaje(this, "init");
		}
		cargaPaneles();
		cargaDialogos();
		cargaDelegados();
		super.init();
		((DelInformeDispNegPerc) this.misDelegados.get("DelInformeDispNegPerc"))
				.init();
	}

	public void aceptar() {
		((DelInformeDispNegPerc) this.misDelegados.get("DelInformeDispNegPerc"))
				.aceptar();
	}

	/**
	 * para cerrar
	 */
	public void cerrar() {
		((DelInformeDispNegPerc) this.misDelegados.get("DelInformeDispNegPerc"))
				.cancelar_informe();
	}

	/**
	 * carga todos los paneles de la clase
	 */
	private void cargaPaneles() {
		this.misPaneles = new HashMap();
		// carga los paneles de los delegados
		this.misPaneles.putAll(DelInformeDispNegPerc.getPaneles());
	}

	/**
	 * carga todos los diálogos de la clase
	 */
	private void cargaDialogos() {
		// no hay diálogos de delegados
		this.misDialogos = new HashMap();
	}

	/**
	 * carga todos los delegados de la clase
	 */
	private void cargaDelegados() {
		this.misDelegados = new HashMap();
		this.misDelegados.put("DelInformeDispNegPerc", new DelInformeDispNegPerc(
				this));
	}
}
