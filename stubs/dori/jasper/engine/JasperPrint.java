/*
 * Sustituto de dori.jasper.engine.JasperPrint, de JasperReports anterior a la 0.6 (las versiones
 * siguientes pasaron a net.sf.jasperreports), que ningun repositorio sirve. Es un informe ya relleno:
 * aqui su nombre y sus paginas como texto, tal como los rellena el servidor (o su sustituto).
 */
package dori.jasper.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JasperPrint implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private List pages = new ArrayList();

	public JasperPrint(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Las paginas del informe (String cada una), en orden. */
	public List getPages() {
		return pages;
	}

	/**
	 * JasperReports takes a JRPrintPage here; this stub takes text.
	 */
	public void addPage(String pagina) {
		pages.add(pagina);
	}
}
