package net.interfaces;

/**
 * Ambito geografico de un municipio: isla, ESP municipal, provincia y comunidad autonoma (codigo y descripcion).
 */
public interface InterfaceAmbitoGeografico {

	/**
	 * Each level has a pair of getters: one for the code and one for the description.
	 */
	public String getCodIsla();

	public String getIsla();

	public String getCodESPMunicipal();

	public String getESPMunicipal();

	public String getCodProvincia();

	public String getProvincia();

	public String getCodCCAA();

	public String getCCAA();
}
