/*
 * Holds a candidate-search request as a raw HashMap: plain fields sit under their own keys, and
 * each requirement list sits under the AGR_* key of its screen table. Every getter goes through
 * UtilesInfo.lista, which returns the stored list or, when the key is absent or holds null, a new
 * empty ArrayList that is not put back into the map. Adding to a list returned for an absent key
 * therefore changes nothing in the request, so new lists must be stored with the matching setter.
 */
package net.obj;

import java.util.HashMap;
import java.util.List;

import net.interfaces.InterfaceTV;

/**
 * Solicitud de sondeo (busqueda de candidatos): campos CAM_SOL_* -> valor y, bajo el nombre de su tabla
 * de pantalla (AGR_SOLI_*), las listas de requisitos.
 */
public class InfoSoli extends HashMap {

	private static final long serialVersionUID = 1L;

	/**
	 * Set through setInterfaceTV; the getters and setters in this class neither need nor read it.
	 */
	private InterfaceTV tablasValores;

	/**
	 * Plain assignment; a later call replaces the previous value, and null is accepted.
	 */
	public void setInterfaceTV(InterfaceTV tablasValores) {
		this.tablasValores = tablasValores;
	}

	public List getAmbitoBusqueda() { return UtilesInfo.lista(this, "AGR_SOLI_AMB_BUS_DEM"); }
	/**
	 * put replaces any list already under the key; setAmbitoBusqueda(null) leaves the key present
	 * with a null value, and the getter then returns a fresh empty list.
	 */
	public void setAmbitoBusqueda(List lista) { put("AGR_SOLI_AMB_BUS_DEM", lista); }

	public List getCapacidades() { return UtilesInfo.lista(this, "AGR_SOLI_CAPA"); }
	public void setCapacidades(List lista) { put("AGR_SOLI_CAPA", lista); }

	/** Carnes profesionales. */
	public List getCertificadosProfesionales() { return UtilesInfo.lista(this, "AGR_SOLI_CARN"); }
	public void setCertificadosProfesionales(List lista) { put("AGR_SOLI_CARN", lista); }

	public List getCertificatsProfessionalitat() { return UtilesInfo.lista(this, "AGR_SOLI_CER_PRO"); }
	public void setCertificatsProfessionalitat(List lista) { put("AGR_SOLI_CER_PRO", lista); }

	public List getColectivosProtegidos() { return UtilesInfo.lista(this, "AGR_CAN_COL_PRO"); }
	/**
	 * The key is AGR_CAN_COL_PRO, not an AGR_SOLI_ key, so code that reads or writes this list
	 * directly in the map must use that exact name.
	 */
	public void setColectivosProtegidos(List lista) { put("AGR_CAN_COL_PRO", lista); }

	public List getConocimientosEspecificos() { return UtilesInfo.lista(this, "AGR_SOLI_CONO_ESPE"); }
	public void setConocimientosEspecificos(List lista) { put("AGR_SOLI_CONO_ESPE", lista); }

	public List getConocimientosInformaticos() { return UtilesInfo.lista(this, "AGR_SOLI_INFO"); }
	public void setConocimientosInformaticos(List lista) { put("AGR_SOLI_INFO", lista); }

	public List getDiscapacidades() { return UtilesInfo.lista(this, "AGR_SOLI_DISC"); }
	public void setDiscapacidades(List lista) { put("AGR_SOLI_DISC", lista); }

	public List getEspecialidadFormativa() { return UtilesInfo.lista(this, "AGR_SOLI_ESPE_FORM"); }
	public void setEspecialidadFormativa(List lista) { put("AGR_SOLI_ESPE_FORM", lista); }

	public List getFormacionReglada() { return UtilesInfo.lista(this, "AGR_SOLI_FORM_REGL"); }
	public void setFormacionReglada(List lista) { put("AGR_SOLI_FORM_REGL", lista); }

	public List getFormacionRequerida() { return UtilesInfo.lista(this, "AGR_SOLI_FORM_REQU"); }
	public void setFormacionRequerida(List lista) { put("AGR_SOLI_FORM_REQU", lista); }

	public List getIdiomas() { return UtilesInfo.lista(this, "AGR_SOLI_IDIO"); }
	public void setIdiomas(List lista) { put("AGR_SOLI_IDIO", lista); }

	public List getItinerancia() { return UtilesInfo.lista(this, "AGR_SOLI_ITIN"); }
	public void setItinerancia(List lista) { put("AGR_SOLI_ITIN", lista); }

	public List getOcupacionesAlternativas() { return UtilesInfo.lista(this, "AGR_SOLI_OCUP_ALTE"); }
	public void setOcupacionesAlternativas(List lista) { put("AGR_SOLI_OCUP_ALTE", lista); }

	public List getPermisosConducir() { return UtilesInfo.lista(this, "AGR_SOLI_PERM_COND"); }
	public void setPermisosConducir(List lista) { put("AGR_SOLI_PERM_COND", lista); }

	public List getPlantillas() { return UtilesInfo.lista(this, "AGR_SOLI_PLANTILLAS"); }
	public void setPlantillas(List lista) { put("AGR_SOLI_PLANTILLAS", lista); }

	/**
	 * AGR_SOLI_SERV_OFER2 is a separate entry from AGR_SOLI_SERV_OFRE, which backs
	 * getServiciosOfrecidos, so the two lists are filled and read independently.
	 */
	public List getServeisOferts_2() { return UtilesInfo.lista(this, "AGR_SOLI_SERV_OFER2"); }
	public void setServeisOferts_2(List lista) { put("AGR_SOLI_SERV_OFER2", lista); }

	public List getServiciosIniciados() { return UtilesInfo.lista(this, "AGR_SOLI_SERV_INIC"); }
	public void setServiciosIniciados(List lista) { put("AGR_SOLI_SERV_INIC", lista); }

	public List getServiciosOfrecidos() { return UtilesInfo.lista(this, "AGR_SOLI_SERV_OFRE"); }
	public void setServiciosOfrecidos(List lista) { put("AGR_SOLI_SERV_OFRE", lista); }

	/** Servicios requeridos al candidato. */
	public List getServiciosRecibidos() { return UtilesInfo.lista(this, "AGR_SOLI_SERV_REQU"); }
	public void setServiciosRecibidos(List lista) { put("AGR_SOLI_SERV_REQU", lista); }

	public List getUnitatsCompetencia() { return UtilesInfo.lista(this, "AGR_SOLI_UNI_COM"); }
	public void setUnitatsCompetencia(List lista) { put("AGR_SOLI_UNI_COM", lista); }

	public List getVehiculosDisponibles() { return UtilesInfo.lista(this, "AGR_SOLI_VEHI"); }
	public void setVehiculosDisponibles(List lista) { put("AGR_SOLI_VEHI", lista); }

	/** Contadores del sondeo estatal (un HashMap), los rellena el servidor. */
	public List getResultadosSondeoEstatal() { return UtilesInfo.lista(this, "AGR_RESULTADOS_SONDEO_ESTATAL"); }
}
