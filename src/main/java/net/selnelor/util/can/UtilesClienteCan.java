package net.selnelor.util.can;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClGestionCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.selnelor.util.dem.UtilesClienteDem;
import net.selnelor.util.ofe.UtilesClienteOfe;
import net.interfaces.InterfaceAcciones;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceOferta;
import net.interfaces.InterfacePersonaFisica;
import net.interfaces.InterfaceTV;
import net.obj.InfoCandidato;
import net.obj.InfoDem;
import net.obj.InfoError;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.dem.CtesReglasDem;

/**
 * Client-side helpers for candidate screens: table selection flags, filtering candidates by access
 * scope, service specialty descriptions, contact checks, employment-plan columns and last-contract
 * actions. Most instance methods work through the SiThinlet given to the constructor.
 */
public class UtilesClienteCan implements InterfaceAcciones, InterfaceGenericaEntidades, InterfaceOferta, 
	InterfacePersonaFisica, CtesReglasDem 
{
	
	/**
	 * Stays null when the no-argument constructor is used, so the instance methods that call it
	 * only work after the other constructor. The static methods take their own SiThinlet instead.
	 */
	SiThinlet sithinlet;
	
	public UtilesClienteCan()
	{
		Debug.mensaje(this,">>> DRC: Constructor vacío de UtilesClienteCan");
	}
	
	public UtilesClienteCan(SiThinlet t){
		sithinlet = t;
	}

	
	/**
	 * Metodo publico para inicializar el estado del control de selección en una tabla.
	 * @param tabla (en)(Object) Tabla en la que se van a cambiar el estado de los elementos seleccionados.
	 * @return ArrayList elementos_todos	(out)(List) valor de los elementos recuperados de la tabla cargada
	 * en la pantalla con las selecciones actualizadas;
	 */
	public List cambiarSeleccion(Object tabla)
	{
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"en cambiarSeleccion utilesclientecan");
		// Accepts either a component or its name. A name is looked up on the screen first.
		tabla=(tabla instanceof String)?sithinlet.find((String)tabla):tabla;
		List elementos_todos=sithinlet.recuperaTabla(tabla);
		// Only the selected rows have their flag flipped. All other rows keep their current
		// CAM_SELECCIONADO value.
		List elementos_selec=sithinlet.getElementosSeleccionados (tabla);
		for ( int i=0; i<elementos_todos.size(); i++ )
		{	Map elem=(Map)elementos_todos.get(i);
			// contains and indexOf compare maps by content, so a row matches a selected row whose
			// fields are all equal. Identical rows all match the first selected copy.
			if(elementos_selec.contains(elem))
			{	int j=elementos_selec.indexOf(elem);
				Map fila=(Map)elementos_selec.get(j);
				String selec=(String)fila.get("CAM_SELECCIONADO");
				// A missing flag counts as not selected, so such a row flips to "S".
				selec=(selec==null)?"":selec;
				if(selec.equals("S"))
				{	elem.put("CAM_SELECCIONADO","N");
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"en cambiarSeleccion utilesclientecan pongo K O ");
				}
				else
				{	elem.put("CAM_SELECCIONADO","S");
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"en cambiarSeleccion utilesclientecan pongo O K");
				}
			}
		}
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"elementos_todos = "+elementos_todos);		
		// The table is refilled from the changed list, so the flags are shown on screen and the
		// caller receives the same list.
		sithinlet.rellenaTabla(tabla,elementos_todos);
		return elementos_todos;
	}
	
	/**
	 * Metodo publico para inicializar el estado del control de selección en una tabla seleccionando un único elemento. 
	 * Los elementos de la tabla que no están seleccionados se marcan como no seleccionados.
	 * @param tabla (en)(Object) Tabla o nombrePanel usado en la pantalla.
	 * @return ArrayList elementos_todos	(out)(List) valor de los elementos recuperados de la tabla cargada
	 * en la pantalla con las selecciones actualizadas.
	 */
	public List cambiarSeleccionUnica(Object tabla)
	{
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"en cambiarSeleccionUnica utilesclientecan");
		tabla=(tabla instanceof String)?sithinlet.find((String)tabla):tabla;
		List elementos_todos=sithinlet.recuperaTabla(tabla);
		List elementos_selec=sithinlet.getElementosSeleccionados (tabla);
		for ( int i=0; i<elementos_todos.size(); i++ )
		{	Map elem=(Map)elementos_todos.get(i);
			if(elementos_selec.contains(elem))
			{	int j=elementos_selec.indexOf(elem);
				Map fila=(Map)elementos_selec.get(j);
				String selec=(String)fila.get("CAM_SELECCIONADO");
				selec=(selec==null)?"":selec;
				if(selec.equals("S"))
				{	elem.put("CAM_SELECCIONADO","N");
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"en cambiarSeleccionUnica utilesclientecan pongo K O ");
				}
				else
				{	elem.put("CAM_SELECCIONADO","S");
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"en cambiarSeleccionUnica utilesclientecan pongo O K");
				}
			}
			else
			{	elem.put("CAM_SELECCIONADO","N");
				elem.put("SELECCIONADO","0");
			}				
		}
		if(Debug.isMensajeEnabled())Debug.mensaje(this,"elementos_todos = "+elementos_todos);
		sithinlet.rellenaTabla(tabla,elementos_todos);
		ArrayList alListCodSel = new ArrayList();
		alListCodSel.add("S");
		// Selects the rows whose flag is now "S" again, so the on-screen selection matches the
		// flags after the refill.
		sithinlet.seleccionarTabla(tabla,"CAM_SELECCIONADO",alListCodSel);
		
		return elementos_todos;
	}

	/** Devuelte una lista con los elementos seleccionados de la tabla que le demos.
	 *
	 *	@param tabla, tabla de la cual queremos obtener los elementos seleccionados.
	 *	@return ,lista con los datos de las filas seleccionadas.
	 */
	public List getFilasSeleccionadas(Object tabla){
		
		List retorno = new ArrayList();
		List datos;
		// On the general candidate management screen the rows come from getDatosGGC, and the tabla
		// argument is ignored.
		if (sithinlet instanceof ClGestionCand)
			datos = ((ClGestionCand)sithinlet).getDatosGGC();
		else
			datos = sithinlet.recuperaTabla(tabla);	
		
		for(int i = 0; i < datos.size(); i++){
			
			Map elemento = (Map) datos.get(i);

			String selec=(String)elemento.get("CAM_SELECCIONADO");
			
			// Rows without the flag are treated as not selected.
			selec = (selec==null) ? "" : selec;
			
			if(selec.equals("S")) retorno.add(elemento); 
		}
		return retorno;
	}
	
    /**
     * Funcion para filtrar los candidatos según su ambito de acceso.
     * @param siThinlet clase hija de SiThinlet activa a través de la que se invoca la funcion.
     * @param listaCandidatos Lista total de candidatos.
     * @param checkTablasHijas Comprobaciones sobre las operaciones / registros.
     * @return Lista filtrada de candidatos que cumplen el ámbito.
     */
    public List filtraListaCandidatosPorAmbitoValores(SiThinlet siThinlet, 
            List listaCandidatos, boolean checkTablasHijas){

        // The out-of-scope ids go into a new list that the caller never sees, so here they are
        // collected and dropped.
        return filtraListaCandidatosPorAmbitoValores(siThinlet, listaCandidatos, 
                checkTablasHijas, new ArrayList());
    }

    /**
     * Funcion para filtrar los candidatos según su ambito de acceso.
     * @param siThinlet clase hija de SiThinlet activa a través de la que se invoca la funcion.
     * @param listaCandidatos Lista total de candidatos.
     * @param checkTablasHijas Comprobaciones sobre las operaciones / registros.
     * @param iip (en|es)(InterfaceInfoProceso): Al final se añadirán al mapa de errores 
     * los ids que no se han tratado por no estar dentro del ámbito.
     * @param campoIdentificativo Campos por ejemplo el CAM_CAN_ID_DEM.
     * @return Lista filtrada de candidatos que cumplen el ámbito.
     */
    public List filtraListaCandidatosPorAmbitoValores(SiThinlet siThinlet, 
            List listaCandidatos, 
            boolean checkTablasHijas, 
            InterfaceInfoProceso iip,
            String campoIdentificativo){

        List camposIdentificativos = new ArrayList();
        camposIdentificativos.add(campoIdentificativo);
        
        return filtraListaCandidatosPorAmbitoValores(siThinlet, listaCandidatos, 
                checkTablasHijas, iip, camposIdentificativos);
    }
    
    /**
     * Funcion para filtrar los candidatos según su ambito de acceso.
     * @param siThinlet clase hija de SiThinlet activa a través de la que se invoca la funcion.
     * @param listaCandidatos Lista total de candidatos.
     * @param checkTablasHijas Comprobaciones sobre las operaciones / registros.
     * @param iip (en|es)(InterfaceInfoProceso): Al final se añadirán al mapa de errores
     * los ids que no se han tratado por no estar dentro del ámbito.
     * @param camposIdentificativos (List de campos) Campos por ejemplo el CAM_CAN_ID_DEM.
     * @return Lista filtrada de candidatos que cumplen el ámbito.
     */
    public List filtraListaCandidatosPorAmbitoValores(SiThinlet siThinlet, 
            List listaCandidatos, 
            boolean checkTablasHijas, 
            InterfaceInfoProceso iip,
            List camposIdentificativos){
        
        List idsErroneos = new ArrayList();
        
        List listaFiltrada = filtraListaCandidatosPorAmbitoValores(siThinlet, listaCandidatos, 
                checkTablasHijas, idsErroneos, camposIdentificativos);
        
        List listaParam = new ArrayList();
        // With no process given, the errors are recorded in a new InfoProceso that is not
        // returned, so only the filtered list comes back.
        if(iip==null) iip = new InfoProceso (siThinlet.getTablasValores());
        
        for(int i=0; i < idsErroneos.size(); i++){
            // The same list object is reused for each error, which always carries a single
            // parameter: the joined id of one rejected candidate.
            listaParam.clear();
            listaParam.add(idsErroneos.get(i));
            iip.getMapaMsgErrores().addError("ERADM0295", listaParam);
        }
        
        return listaFiltrada;
    }
    
    /**
     * Funcion para filtrar los candidatos según su ambito de acceso.
     * @param siThinlet clase hija de SiThinlet activa a través de la que se invoca la funcion.
     * @param listaCandidatos Lista total de candidatos.
     * @param checkTablasHijas Comprobaciones sobre las operaciones / registros.
     * @param iip (en|es)(InterfaceInfoProceso): Al final se añadirán al mapa de errores 
     * los ids que no se han tratado por no estar dentro del ámbito.
     * @return Lista filtrada de candidatos que cumplen el ámbito.
     */
    public List filtraListaCandidatosPorAmbitoValores(SiThinlet siThinlet, 
            List listaCandidatos, 
            boolean checkTablasHijas, 
            InterfaceInfoProceso iip){
        
        return filtraListaCandidatosPorAmbitoValores(siThinlet, listaCandidatos, 
                checkTablasHijas, iip, "CAM_CAN_ID_DEM");
    }
	
    /**
     * Funcion para filtrar los candidatos según su ambito de acceso.
     * @param siThinlet clase hija de SiThinlet activa a través de la que se invoca la funcion.
     * @param listaCandidatos Lista total de candidatos.
     * @param checkTablasHijas Comprobaciones sobre las operaciones / registros.
     * @param idsErroneos Si se desean obtener los ids de los candidatos que han quedado fuera del ambito de acceso 
     * (es null o esta vacía al inicio), hay que pasar una lista para que se pongan ahí las claves del candidato, 
     * mediante un objeto de la clase ArrayList por ejemplo.
     * @param campoIdentificativo Campos por ejemplo el CAM_CAN_ID_DEM.
     * @return Lista filtrada de candidatos que cumplen el ámbito.
     */
    public List filtraListaCandidatosPorAmbitoValores(SiThinlet siThinlet, 
            List listaCandidatos, 
            boolean checkTablasHijas,
            List idsErroneos,
            String campoIdentificativo){
        
        List camposIdentificativos = new ArrayList();
        camposIdentificativos.add(campoIdentificativo);
        
        return filtraListaCandidatosPorAmbitoValores(siThinlet, listaCandidatos, 
                checkTablasHijas, idsErroneos, camposIdentificativos);
    }
    
    /**
     * Funcion para filtrar los candidatos según su ámbito de acceso.
     * @param siThinlet (en)(SiThinlet): Clase hija de SiThinlet activa por la que se realiza la invocación.
     * @param listaCandidatos (en)(List): Lista de mapas de los candidatos a tratar.
     * @param checkTablasHijas (en)(boolean): Comprobaciones sobre las operaciones / registros.
     * @param idsErroneos (en|es)(List): Si se dese obtener los ids de los candidatos que han quedado fuera del ámbito de acceso 
     * (es null o esta vacía al inicio), hay que pasar una lista para que se pongan ahi las claves del candidato, mediante 
     * un objeto de la clase ArrayList por ejemplo.
     * @param camposIdentificativos (en)(List): Campos por ejemplo el CAM_CAN_ID_DEM.
     * @return (List): Lista de mapas de candidatos filtrad.
     */
    public List filtraListaCandidatosPorAmbitoValores(SiThinlet siThinlet, 
            List listaCandidatos, 
            boolean checkTablasHijas,
            List idsErroneos,
            List camposIdentificativos){
        
        // Returns a new list that holds the same candidate maps, not copies. Candidates appear in
        // their input order.
        List listaFiltrada = new ArrayList();
        // A single map is reused for every candidate and cleared at the start of each pass.
        // Anything that keeps it after the scope check will see the next candidate's fields.
        Map candidatoFiltrado = new HashMap();
        
        // A null list is replaced locally, so a caller that passes null gets no ids back.
        if(idsErroneos==null) idsErroneos = new ArrayList();

        for(int i=0; i < listaCandidatos.size(); i++){
            Map candidato = (Map)listaCandidatos.get(i);

            candidatoFiltrado.clear();
            Iterator iter = candidato.keySet().iterator();
            String clave = null;
            while(iter.hasNext()){
                clave = (String)iter.next();
                // Se excluyen los campos de oferta, demanda y persona física de la comprobación del ámbito
                if(!clave.startsWith("CAM_OFE") && !clave.startsWith("CAM_DEM") &&  
                        !clave.startsWith("CAM_PFS") && !clave.startsWith("AGR_OFE") && !clave.startsWith("AGR_DEM"))
                    candidatoFiltrado.put(clave, candidato.get(clave));
            }

            // Only the candidate's own fields are checked for scope. Offer, demand and person
            // fields are removed from the copy beforehand.
            boolean isOK = siThinlet.cumpleAmbitoAccesoValores(candidatoFiltrado, checkTablasHijas);

            if(isOK)
                listaFiltrada.add(candidato);
            else{
                String strCampoIdentificativo = "";
                for(int j = 0; j < camposIdentificativos.size(); j++){
                    // Joins the values of the identifying fields in list order. For fields
                    // CAM_CAN_ID_DEM and X with values "12" and "7" the result is "12 / 7". A
                    // missing field adds the text "null", and an empty field list gives "".
                    strCampoIdentificativo += candidato.get(camposIdentificativos.get(j)) + " / ";
                }
                // Removes the trailing separator that the loop leaves after the last value.
                if(strCampoIdentificativo.endsWith(" / ")) strCampoIdentificativo = 
                    strCampoIdentificativo.substring(0, strCampoIdentificativo.length()-3);
                
                idsErroneos.add(strCampoIdentificativo);
            }
        }
        
        if(idsErroneos.isEmpty()) idsErroneos = null;
        
        return listaFiltrada;
    }

    /**
     * Funcion para filtrar los candidatos según su ambito de acceso.
     * @param siThinlet clase hija de SiThinlet activa a través de la que se invoca la funcion.
     * @param listaCandidatos Lista total de candidatos.
     * @param checkTablasHijas Comprobaciones sobre las operaciones / registros.
     * @param idsErroneos Si se desean obtener los ids de los candidatos que han quedado fuera del ambito de acceso 
     * (es null o esta vacía al inicio), hay que pasar una lista para que se pongan ahí las claves del candidato, 
     * mediante un objeto de la clase ArrayList por ejemplo.
     * @return Lista filtrada de candidatos que cumplen el ámbito.
     */
    public List filtraListaCandidatosPorAmbitoValores(SiThinlet siThinlet, 
            List listaCandidatos, 
            boolean checkTablasHijas,
            List idsErroneos){

        return filtraListaCandidatosPorAmbitoValores(siThinlet, listaCandidatos, 
                checkTablasHijas, idsErroneos, "CAM_CAN_ID_DEM");
    }

  
	public static HashMap descEspeSerReq(SiThinlet sithinlet, HashMap servicio) 
	{
		InterfaceTV oTV = sithinlet.getTablasValores();
		
		String especialidad = (String) servicio.get("CAM_SSEQ_CCAA_SRVR_ESP");
		
		if (especialidad != null)
		{
			String descripcion = null;
			
			// The service code decides the value table: 1 reads ESPEFORM and 2 reads TGBESPFO. Any
			// other type, or a code with no description, leaves the specialty unchanged.
			int tipServ = UtilesClienteOfe.tipoServicio((String) servicio.get("CAM_SSEQ_CCAA_SRVR_COD"));
			
			if (tipServ == 1)
				descripcion = oTV.getElemento("ESPEFORM", especialidad, null);
			else
				if (tipServ == 2)
					descripcion = oTV.getElemento("TGBESPFO", especialidad, null);
					
			// Writes "code - description" into the same map that is returned. preparaDatosSerReq
			// strips it back to the code.
			if (descripcion != null)
				servicio.put("CAM_SSEQ_CCAA_SRVR_ESP", especialidad + " - " + descripcion);
		}
		return servicio;
	}
	
	public static HashMap descEspeSerOfr(SiThinlet sithinlet, HashMap servicio) 
	{
		InterfaceTV oTV = sithinlet.getTablasValores();
		
		String especialidad = (String) servicio.get("CAM_SSER_CCAA_SRVO_ESP");
		
		if (especialidad != null)
		{
			String descripcion = null;
			
			// Same lookup as descEspeSerReq, using the offered-service fields.
			int tipServ = UtilesClienteOfe.tipoServicio((String) servicio.get("CAM_SSER_CCAA_SRVO_COD"));
			
			if (tipServ == 1)
				descripcion = oTV.getElemento("ESPEFORM", especialidad, null);
			else
				if (tipServ == 2)
					descripcion = oTV.getElemento("TGBESPFO", especialidad, null);
					
			if (descripcion != null)
				servicio.put("CAM_SSER_CCAA_SRVO_ESP", especialidad + " - " + descripcion);
		}
		return servicio;
	}
	
	public static ArrayList preparaDatosSerReq (ArrayList aServiciosRequeridos)
	{
		ArrayList aResult = new ArrayList();
		String especialidad;
		HashMap servicio;
		
		if (aServiciosRequeridos != null && !aServiciosRequeridos.isEmpty())
		{
			for (int i = 0; i < aServiciosRequeridos.size();i++)
			{			
				servicio = (HashMap) aServiciosRequeridos.get(i);
				especialidad = (String) servicio.get("CAM_SSEQ_CCAA_SRVR_ESP");
				
				if (especialidad != null)
				{
					// Expects the "code - description" form that the matching descEspe method
					// writes. pos-1 also drops the space before the hyphen: "123 - Desc" has the
					// hyphen at 4, giving substring(0,3) = "123". A value with no hyphen, or one
					// that starts with a hyphen, is left as it is.
					int pos = especialidad.indexOf("-");
					if (pos > 0){
						especialidad = especialidad.substring(0,pos-1);
					}
					// The map is changed in place. The returned list is new but holds the same
					// maps, and null or empty input gives an empty list.
					servicio.put("CAM_SSEQ_CCAA_SRVR_ESP",especialidad);
				}
				aResult.add(servicio);
			}
		}
		return aResult;
	}
	
	public static ArrayList preparaDatosSerOfr(ArrayList aServiciosOfrecidos)
	{
		ArrayList aResult = new ArrayList();
		String especialidad;
		HashMap servicio;
		
		if (aServiciosOfrecidos != null && !aServiciosOfrecidos.isEmpty())
		{
			for (int i = 0; i < aServiciosOfrecidos.size();i++)
			{			
				servicio = (HashMap) aServiciosOfrecidos.get(i);
				especialidad = (String) servicio.get("CAM_SSER_CCAA_SRVO_ESP");
				
				if (especialidad != null)
				{
					// Same rule as preparaDatosSerReq, applied to the offered-service specialty
					// field.
					int pos = especialidad.indexOf("-");
					if (pos > 0){
						especialidad = especialidad.substring(0,pos-1);
					}
					servicio.put("CAM_SSER_CCAA_SRVO_ESP",especialidad);
				}
				aResult.add(servicio);
			}
		}
		
		return aResult;
	}
	
	public static HashMap descEspeSerIni(SiThinlet sithinlet, HashMap servicio) 
	{
		InterfaceTV oTV = sithinlet.getTablasValores();
		
		String especialidad = (String) servicio.get("CAM_SSEQ_CCAA_SRVI_ESP");
		
		if (especialidad != null)
		{
			String descripcion = null;
			
			// Same lookup as descEspeSerReq, using the started-service fields.
			int tipServ = UtilesClienteOfe.tipoServicio((String) servicio.get("CAM_SSEQ_CCAA_SRVI_COD"));
			
			if (tipServ == 1)
				descripcion = oTV.getElemento("ESPEFORM", especialidad, null);
			else
				if (tipServ == 2)
					descripcion = oTV.getElemento("TGBESPFO", especialidad, null);
					
			if (descripcion != null)
				servicio.put("CAM_SSEQ_CCAA_SRVI_ESP", especialidad + " - " + descripcion);
		}
		return servicio;
	}
	
	public static ArrayList preparaDatosSerIni (ArrayList aServiciosIniciados)
	{
		ArrayList aResult = new ArrayList();
		String especialidad;
		HashMap servicio;
		
		if (aServiciosIniciados != null && !aServiciosIniciados.isEmpty())
		{
			for (int i = 0; i < aServiciosIniciados.size();i++)
			{			
				servicio = (HashMap) aServiciosIniciados.get(i);
				especialidad = (String) servicio.get("CAM_SSEQ_CCAA_SRVI_ESP");
				
				if (especialidad != null)
				{
					// Same rule as preparaDatosSerReq, applied to the started-service specialty
					// field.
					int pos = especialidad.indexOf("-");
					if (pos > 0){
						especialidad = especialidad.substring(0,pos-1);
					}
					servicio.put("CAM_SSEQ_CCAA_SRVI_ESP",especialidad);
				}
				aResult.add(servicio);
			}
		}
		return aResult;
	}
	public static HashMap descEspeSerOfe2(SiThinlet sithinlet, HashMap servicio) 
	{
		InterfaceTV oTV = sithinlet.getTablasValores();
		
		String especialidad = (String) servicio.get("CAM_SSER_CCAA_SRVO2_ESP");
		
		if (especialidad != null)
		{
			String descripcion = null;
			
			// Same lookup as descEspeSerReq, using the second offered-service fields.
			int tipServ = UtilesClienteOfe.tipoServicio((String) servicio.get("CAM_SSER_CCAA_SRVO2_COD"));
			
			if (tipServ == 1)
				descripcion = oTV.getElemento("ESPEFORM", especialidad, null);
			else
				if (tipServ == 2)
					descripcion = oTV.getElemento("TGBESPFO", especialidad, null);
					
			if (descripcion != null)
				servicio.put("CAM_SSER_CCAA_SRVO2_ESP", especialidad + " - " + descripcion);
		}
		return servicio;
	}

	public static ArrayList preparaDatosSerOfe2(ArrayList aServeisOferts2)
{
		ArrayList aResult = new ArrayList();
		String especialidad;
		HashMap servicio;
		
		if (aServeisOferts2 != null && !aServeisOferts2.isEmpty())
		{
			for (int i = 0; i < aServeisOferts2.size();i++)
			{			
				servicio = (HashMap) aServeisOferts2.get(i);
				especialidad = (String) servicio.get("CAM_SSER_CCAA_SRVO2_ESP");
				
				if (especialidad != null)
				{
					// Same rule as preparaDatosSerReq, applied to the second offered-service
					// specialty field.
					int pos = especialidad.indexOf("-");
					if (pos > 0){
						especialidad = especialidad.substring(0,pos-1);
					}
					servicio.put("CAM_SSER_CCAA_SRVO2_ESP",especialidad);
				}
				aResult.add(servicio);
			}
		}
		return aResult;
	}

	/**
	 *  Metodo para validar los datos de contacto con el candidato.
	 *  <br/><br/>validaci&oacute;n n&deg; 7.1
	 * 	@param (en)(String) indicador de la comunicación prevista
	 * 	@param (en)(List) lista de candidatos
	 * 	@return (int)(int) 0 = correcto
	 * 					   1 = falta indicador de contacto
	 * 					   2 = correo de contacto no informado
	 * 					   3 = ningún teléfono de contacto marcado con el indicador de no servicio de mensajes.
	 * 					   4 = no hay ningún teléfono de contacto
	 */
	public int validaMedCon(String valorMedConFin, List lCandidatosGGC)
	{
		int cret = 0;		
		
		// Only "1", "2", "4", "5" and "" are accepted; any other value returns 1, and a null value
		// throws. "4" and "" pass with no per-candidate check.
		if (valorMedConFin.equals("4") || valorMedConFin.equals("2") || valorMedConFin.equals("1") || valorMedConFin.equals("5") || valorMedConFin.equals(""))
		{			
			for (int lCan=0; lCan < lCandidatosGGC.size();lCan++)
			{
				// Each element must be an InfoCandidato, or the cast fails. The method returns at
				// the first candidate that fails.
				InfoCandidato InfoCan = (InfoCandidato) lCandidatosGGC.get(lCan);
				String perCorEle;
				if(Debug.isMensajeEnabled())Debug.mensaje(this,"Validacion numero 7.1");					
				
 				if (valorMedConFin.equals("2")) //Email
                {
					perCorEle=(String)InfoCan.get("CAM_PFS_COR_ELE");                    
                    if(Debug.isMensajeEnabled())
                        Debug.mensaje(this,"perCorEle ",perCorEle);                   
                    
                    // An empty address counts the same as a missing one.
                    if (perCorEle == null || perCorEle.equals(""))
					{
						return 2;
					}
				}
				else if (valorMedConFin.equals("1"))//Telf
				 {
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"Validacion numero 7.3");				
				 	
				 	String perTlfCon = (String)InfoCan.get("CAM_PFS_TLF_CON_1");
				 	String perCcaaPerTlfCon2 = (String)InfoCan.get("CAM_PFS_TLF_CON_2");
				 	String perCcaaPerTlfCon3 = (String)InfoCan.get("CAM_PFS_TLF_CON_3");
				 	String perCcaaPerMenTlf1=tratarNulo((String)InfoCan.get("CAM_PFS_IND_MEN_TLF_1"));
				 	String perCcaaPerMenTlf2=tratarNulo((String)InfoCan.get("CAM_PFS_IND_MEN_TLF_2"));
				 	String perCcaaPerMenTlf3=tratarNulo((String)InfoCan.get("CAM_PFS_IND_MEN_TLF_3"));				 	
					
					
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"perTlfCon = ",perTlfCon);
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"perCcaaPerMenTlf1.equals(1) = "+perCcaaPerMenTlf1.equals("S"));					
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"perCcaaPerTlfCon2 = ",perCcaaPerTlfCon2);
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"perCcaaPerMenTlf2.equals(1) = "+perCcaaPerMenTlf2.equals("S"));					
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"perCcaaPerTlfCon3 = ",perCcaaPerTlfCon3);
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"perCcaaPerMenTlf3.equals(1) = "+perCcaaPerMenTlf3.equals("S"));										
					

                    // Returns 3 when none of the three phones has both a number and its message
                    // indicator set to "S". A number without "S", or "S" without a number, does
                    // not count.
                    if((perTlfCon==null || !perCcaaPerMenTlf1.equals("S"))						   
                            	&& (perCcaaPerTlfCon2==null || !perCcaaPerMenTlf2.equals("S"))
							   	&& (perCcaaPerTlfCon3==null || !perCcaaPerMenTlf3.equals("S"))){
							return 3;
					}
				 		

				}
				else if (valorMedConFin.equals("5")) //Sin comunicacion
				{  
					if(Debug.isMensajeEnabled())Debug.mensaje(this,"Validacion numero 7.4");					
					// Only null counts as missing here, so an empty phone string still counts as a
					// phone.
					if (	(String)InfoCan.get("CAM_PFS_TLF_CON_1")==null	&& 
							(String)InfoCan.get("CAM_PFS_TLF_CON_2")==null	&&	
							(String)InfoCan.get("CAM_PFS_TLF_CON_3")==null)
					{
							return 4; 
					}								
				}	
			}
		}    	
		else//No valorado medio de contacto x: '1'   
		{
			return 1;		
		}
		return cret;
	}
	
	/**
	 * Sustituye los valores nulos por cadena vacia
	 * 
	 * @param s: cadena a comprobar
	 * 
	 * @return String (cadena vacia | cadena)
	 */
	private String tratarNulo(String s)
	{
		if (s==null)
			return "";
		return s;
	}
	
    /**
     * Funcion para realizar la comunicacion con el proceso de consulta de los indicadores de plan de ocupacion.
     * y mostrar la columna en la tabla indicada o bien (0, 1, 2 ó 3) o bien DONO, SCV, FO, NUM_INSC.
     * @param ip, Proceso de entrada.
     * @param can, candidato para el que se consultan los indicadores.
     * @param tableName, Nombre de la tabla en la que se ocultan las columnas.
     */
	public Map configTaulaPlansOcupacio(InfoProceso ip,String codAut, String any, String numSec, InfoCandidato can, String tableName){
		
		Map indPlansOcup = new HashMap();
		
		String tipoOferta = (String)can.get("CAM_OFE_TIP_OFE");
		
		// Only offer types D, E and P show the plan columns, in any letter case. Any other type,
		// or a missing one, hides them on the given table.
		if (tipoOferta != null && (tipoOferta.equalsIgnoreCase("D") 
				|| tipoOferta.equalsIgnoreCase("E") || tipoOferta.equalsIgnoreCase("P"))){
			indPlansOcup.put("MOSTRAR_COLS", "S");
			
			InfoProceso tmpIp = null;
			
			String proceso = ip.getProceso();
        
	        // The protected-candidates process keeps its own name in the request. Every other
	        // caller is sent as general candidate management.
	        if ("GESTIO_CANDIDATS_PROTEGITS".equals(proceso))
	        	tmpIp = new InfoProceso("CAN", ip.getProceso(), "", "CONSULTA_DADES_PLANS_OCUP", sithinlet.getTablasValores());
	        else
	        	tmpIp = new InfoProceso("CAN", "GESTION_GENERAL_CANDIDATOS", "", "CONSULTA_DADES_PLANS_OCUP", sithinlet.getTablasValores());
	        
	        tmpIp.addDatos(can);
	        
	        tmpIp =(InfoProceso)sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
	        
	        InfoError mapaMsgErrores = tmpIp.getMapaMsgErrores();
	        
	        // When the request fails the result keeps only MOSTRAR_COLS. Otherwise the fields of
	        // the first returned row are merged in.
	        if(mapaMsgErrores==null || mapaMsgErrores.isEmpty()){
	        	if(Debug.isMensajeEnabled())Debug.mensaje(this,"en configTaulaPlansOcupacio utilesclientecan, "+tmpIp.getDatos(1));
				ArrayList listCan = (ArrayList)tmpIp.getDatos(1);
				
				if(listCan!=null && listCan.size()>0){				
					Map mapCons = (Map)listCan.get(0);
					
					if(mapCons!=null){
						indPlansOcup.putAll(mapCons);									
					}								
				}
	        }
		} else {
			indPlansOcup.put("MOSTRAR_COLS", "N");
			hideColumnsPlansOcupacio(tableName);
		}			
		return indPlansOcup;
	}
	
	/**
	 * Funcion para recuperar los datos de plan de ocupacion y mostrar las columnas condicionada por tipo of oferta.
	 * Se hace una única petición con todos los candidatos.
	 * @param ip, Proceso de entrada.
	 * @param listCan, Lista de candidatos que vienen de la plantalla de gestion genenral.
	 * @param tableName, Nombre de la tabla que muestra los resultados.
	 */
	public Map configTaulaPlansOcupacio(InfoProceso ip,String codAut, String any, String numSec, List listCan, String tableName){
		
		Map indPlansOcup = new HashMap();
		
		// With no candidates the columns are hidden and no request is made.
		if(listCan==null || listCan.size()==0){
			indPlansOcup.put("MOSTRAR_COLS", "N");
			hideColumnsPlansOcupacio(tableName);
		} else {
		
			InfoCandidato can = new InfoCandidato();
			can = (InfoCandidato)listCan.get(0);
			
			// The offer type of the first candidate decides for the whole list, and all candidates
			// go in one request.
			String tipoOferta = (String)can.get("CAM_OFE_TIP_OFE");
			
			if (tipoOferta != null && (tipoOferta.equalsIgnoreCase("D") 
					|| tipoOferta.equalsIgnoreCase("E") || tipoOferta.equalsIgnoreCase("P"))){
				indPlansOcup.put("MOSTRAR_COLS", "S");
				
				InfoProceso tmpIp = null;
				
				String proceso = ip.getProceso();
	        
		        if ("GESTIO_CANDIDATS_PROTEGITS".equals(proceso)){
		        	tmpIp = new InfoProceso("CAN", ip.getProceso(), "", "CONSULTA_DADES_PLANS_OCUP", sithinlet.getTablasValores());
		        } else {
		        	tmpIp = new InfoProceso("CAN", "GESTION_GENERAL_CANDIDATOS", "", "CONSULTA_DADES_PLANS_OCUP", sithinlet.getTablasValores());
		        }		        
		    	
		        tmpIp.addDatos(listCan);
		
		        tmpIp = (InfoProceso)sithinlet.procesarPeticion(tmpIp, "Emparejamiento");
		        
		        InfoError mapaMsgErrores = tmpIp.getMapaMsgErrores();
		        
		        // LIST_CAN is present only when the request had no errors, so callers must handle
		        // a result without it.
		        if(mapaMsgErrores==null || mapaMsgErrores.isEmpty()){
					listCan = (ArrayList)tmpIp.getDatos(1);
					indPlansOcup.put("LIST_CAN", listCan);
		        }
			}else{
				indPlansOcup.put("MOSTRAR_COLS", "N");
				hideColumnsPlansOcupacio(tableName);
			}
		}
		
		return indPlansOcup;
	}	
	
	public void hideColumnsPlansOcupacio(String tableName){
		
		Object taula = sithinlet.find(tableName);	
		
		// A width of 0 hides the column. If the table is not found, nothing changes.
		if(taula!=null){
			sithinlet.cambiarAnchoColum(taula, "CAM_IND_DONO", 0);
			sithinlet.cambiarAnchoColum(taula, "CAM_IND_SERVEIS", 0); 
			sithinlet.cambiarAnchoColum(taula, "CAM_IND_FO", 0);
			sithinlet.cambiarAnchoColum(taula, "CAM_NUM_DIES_INSCR", 0);
		}		
	}
	
	/**
	 * Funcion para recuperar los datos de plan de ocupacion de cada candidato y mostrar las columnas 
	 * condicionada por tipo of oferta.
	 * @param ip, Proceso de entrada.
	 * @param listCan, Lista de candidatos que vienen de la plantalla de gestion genenral.
	 * @return (boolean) Si es necesario ocultar las columnas.
	 */
	public boolean configuraLlistaCanPlansOcupacio(InfoProceso ip,String codAut, String anyo, String numSec, List listCan){
		
		boolean hideColumns = true;
		
		Map consInd = null;
		
		// Sends one request per candidate and merges that candidate's result into its own map.
		for(int i=0; i<listCan.size(); i++){
			
			InfoCandidato iCan = (InfoCandidato)listCan.get(i);
			
			consInd = configTaulaPlansOcupacio(ip, codAut, anyo, numSec, iCan, "AGR_GCOMCAN");
			
			if(consInd!=null) iCan.putAll(consInd);
		}
		
		// Only the last candidate's result decides. An empty list leaves consInd null, so false is
		// returned and the columns are not hidden.
		if(consInd != null && ((String)consInd.get("MOSTRAR_COLS")).equalsIgnoreCase("N")){
			hideColumnsPlansOcupacio("AGR_GCOMCAN");
		} else hideColumns = false;
		
		return hideColumns;
	}		
	
	public void consultaComptadorsProtegits(HashMap dades, String clau){
		InfoProceso ip= new InfoProceso("CAN","CAN_COMPTADORS_PROTEGITS","COMPT_PROTEGITS",clau, sithinlet.getTablasValores());
		ip.addDatos(dades);
		
		ip=(InfoProceso) sithinlet.procesarPeticion(ip,"Emparejamiento");

		
		InfoError mapaMsgErrores = ip.getMapaMsgErrores();
		// On error only the error button is shown, and the dialog is not opened.
		if (mapaMsgErrores != null && !mapaMsgErrores.isEmpty()){
			sithinlet.verBotonErrores("btnError", ip);
		}
		else{			
			HashMap dadesSrv = (HashMap)ip.getDatos(1);		

			sithinlet.abrirDialogo("dlgcompprot");
			// The OFERTA entry is optional. Without it both offer panels are hidden.
			InfoOfe oferta = (InfoOfe) dades.get("OFERTA");
			if(oferta != null) {
				sithinlet.rellenaPanel("pnl_AGR_OFE_IDE_OFE",oferta);
			}else {
				sithinlet.ocultarComp("pnl0_AGR_OFE_IDE_OFE");
				sithinlet.ocultarComp("pnl_AGR_OFE_IDE_OFE");
			}
			sithinlet.rellenaPanel("pnl_AGR_COMPTADORS",dadesSrv);
		}
	}
	
	public static void addAccionesUltimoContrato(ArrayList<String> lAcciones, 
												String combo, 
												String panel, 
												SiThinlet sithinlet){
		String ofeContrato = "OFE.CONSULTAR";
		String demContrato = "DEM.CONSULTAR_POR_IDENTIFICADOR";
		String lisContratos = "CTO.CONSULTA_LISTA_CONTRATOS";
		
		// Adds to the caller's list in place. These three codes must match the ones irAProceso
		// compares against.
		lAcciones.add(ofeContrato);
		lAcciones.add(lisContratos);
		lAcciones.add(demContrato);
		
		Map procesos = UtilesClienteDem.filtraListaAcciones(sithinlet, lAcciones);

		// Only actions that are still in the filtered map get a label from the panel.
		if(procesos.get(ofeContrato)!=null )
			procesos.put(ofeContrato,sithinlet.getEtiquetaPanel(panel,"TXT_CONS_OFE_CONT_COB"));

		if(procesos.get(lisContratos)!=null )
			procesos.put(lisContratos,sithinlet.getEtiquetaPanel(panel,"TXT_CONS_LIS_CONT_DEM"));

		if(procesos.get(demContrato)!=null )
			procesos.put(demContrato,sithinlet.getEtiquetaPanel(panel,"TXT_CONS_DEM_CONT_COB"));

		// The action panel is shown and the combo filled only when at least one action is left.
		if(procesos!=null && !procesos.isEmpty()){
			sithinlet.mostrarComp("pnl_ACCIONES");	
			sithinlet.rellena(combo,procesos);			
		}		
	}
	
	/**
	 * Funcion que redirige la operacion al componente cliente desde donde se abrirá la operación
	 * seleccionada.
	 * En el parametro se indica el identificativo del combo de contratos.
	 * @param _operacion
	 */
	public static void irAProceso(String _operacion, SiThinlet sithinlet){
		 
		// Reads the action chosen in the combo and sends the contract data to the matching client.
		// A null choice throws, and an unknown code opens nothing.
		String operacion = (String)sithinlet.recupera(_operacion);
		
		if(Debug.isMensajeEnabled())Debug.mensaje(sithinlet,"operacion ",operacion);		
		
		// The last-contract data must be in the exchange area under ULTIMO_CONTRATO before this is
		// called.
		Map contr = (Map)sithinlet.getCloneIntercambio ("ULTIMO_CONTRATO");
		
		if(operacion.equalsIgnoreCase("OFE.CONSULTAR")){					
			
			InfoOfe oferta = new InfoOfe();
			
			oferta.put("CAM_OFE_COD_AUT", contr.get("CAM_OFE_COD_AUT"));
			oferta.put("CAM_OFE_ANO_REG", contr.get("CAM_OFE_ANO_REG"));
			oferta.put("CAM_OFE_NUM_SEC", contr.get("CAM_OFE_NUM_SEC"));		
			
			sithinlet.abrirClienteA("OFE","CONSULTAR",oferta,true);	
		}
		
		if(operacion.equalsIgnoreCase("CTO.CONSULTA_LISTA_CONTRATOS")){
			
			InfoProceso ip = new InfoProceso("CTO",
					"CONSULTA_CONTRATO",
					"CONSULTAR",
    				"BUSQUEDA",sithinlet.getTablasValores());	
			
			InfoDem demanda = new InfoDem();
			
			// The contract list is searched by the person's document type, number and letter.
			demanda.put("CAM_PFS_TIP_DOC", contr.get("CAM_PFS_TIP_DOC"));
			demanda.put("CAM_PFS_NUM_DOC", contr.get("CAM_PFS_NUM_DOC"));
			demanda.put("CAM_PFS_LET_DOC", contr.get("CAM_PFS_LET_DOC"));			
			
			ip.addDatos(demanda);
			
			sithinlet.abrirClienteA("CTO","CONSULTA_CONTRATO",ip,true);	
		}
		
		if(operacion.equalsIgnoreCase("DEM.CONSULTAR_POR_IDENTIFICADOR")){
			
	       	InfoProceso ip = new InfoProceso("DEM",
	       			"CONSULTAR_POR_IDENTIFICADOR", "", "CONSULTA",sithinlet.getTablasValores());
			
			InfoDem demanda = new InfoDem();
			
			demanda.put("CAM_PFS_TIP_DOC", contr.get("CAM_PFS_TIP_DOC"));
			demanda.put("CAM_PFS_NUM_DOC", contr.get("CAM_PFS_NUM_DOC"));
			demanda.put("CAM_PFS_LET_DOC", contr.get("CAM_PFS_LET_DOC"));
			
			// Asks the demand screen to load its data again when it opens.
			demanda.put("RECARGAR_DATOS", true);
			
			ip.addDatos(demanda);	
	       	sithinlet.abrirClienteA("DEM","CONSULTAR_POR_IDENTIFICADOR",ip,true);
		}					
	}
	
	public Map configTaulaCand_TPOF(InfoProceso ip, InfoOfe iOfe, List listCan, String tableName, String panel, String nomComboOrd){
		// Any exception is logged and an empty map is returned, so the caller gets no MOSTRAR_COLS
		// and no LIST_CAN.
		try{
			String tipoOferta = (String)iOfe.get("CAM_OFE_TIP_OFE");						
			
	    	Map mConfPlansOccup = 
	    		configTaulaPlansOcupacio(ip, (String)iOfe.get("CAM_OFE_COD_AUT"), (String)iOfe.get("CAM_OFE_ANO_REG"), 
					 (String)iOfe.get("CAM_OFE_NUM_SEC"), listCan, tableName);
	    	
	    	if (mConfPlansOccup != null && mConfPlansOccup.get("LIST_CAN") != null)
				listCan = (ArrayList)mConfPlansOccup.get("LIST_CAN");
				
	    	// The volunteer-offer layout is applied whatever the plan-columns result was, and it
	    	// runs after that result.
	    	configTaulaCand_OfeActivitat(ip, iOfe, tableName, panel, nomComboOrd);
			return mConfPlansOccup;
		} catch (Exception e){Debug.error("\n Error en configuraLlistaCanPorTPOF, \n" + e.getMessage());}
		return new HashMap();
	}

	/**
	 * Configura listado según tipo de oferta.
	 * (Si es una oferta de voluntariado oculta alguna de las columnas).
	 * 
	 * @param ip Proceso de entrada.
	 * @param iOfe Oferta de la que se toma el tipo.
	 * @param tableName Nombre de la tabla.
	 * @param panel Panel del que se toman las etiquetas.
	 * @param nomComboOrd Nombre del combo de ordenación.
	 */
	public void configTaulaCand_OfeActivitat(InfoProceso ip, InfoOfe iOfe, String tableName, 
			String panel, String nomComboOrd){
		
		String tipoOferta = (String)iOfe.get("CAM_OFE_TIP_OFE");
		Object taula = sithinlet.find(tableName);
         
		// Si es una oferta de voluntariado, se exponen unos valores para ordenar y unas columnas para mostrar distintas, 
		// se oculta la columna restricciones del administrador y se modifican la mayoría de anchos de columna.
        if(taula!=null && tipoOferta != null && tipoOferta.equalsIgnoreCase("V")){
        	
     		sithinlet.cambiarAnchoColum(taula, "CAM_IND_REST_ADM", 0);
			sithinlet.cambiarAnchoColum(taula, "CAM_IND_DONO",40);
			sithinlet.cambiarAnchoColum(taula, "CAM_DEM_TIE_DES",80);
			sithinlet.cambiarAnchoColum(taula, "CAM_SCC_FORM_OCUP_OA",40);
			sithinlet.cambiarAnchoColum(taula, "CAM_SCC_COLS_Q",40);
			sithinlet.cambiarAnchoColum(taula, "CAM_NUM_DIES_INSCR",40);
			if(nomComboOrd!=null){
				Map mOpcCombo = sithinlet.getElementosDescripcionCombo(nomComboOrd);
				
				Debug.mensaje("mOpcCombo"+mOpcCombo);
				if(mOpcCombo!=null){
					
					mOpcCombo.remove("CAM_IND_REST_ADM");
					mOpcCombo.put("CAM_DEM_TIE_DES", sithinlet.getEtiquetaPanel(panel,"TXT_CAM_DEM_TIE_DES"));																				
					mOpcCombo.put("CAM_SCC_FORM_OCUP_OA", sithinlet.getEtiquetaPanel(panel,"TXT_CAM_SCC_FORM_OCUP_OA"));			
					mOpcCombo.put("CAM_SCC_COLS_Q", sithinlet.getEtiquetaPanel(panel,"TXT_CAM_SCC_COLS_Q"));									
					Debug.mensaje("mOpcCombo"+mOpcCombo);
					
					// The combo is emptied before it is refilled, so the new options replace the
					// old ones rather than adding to them.
					sithinlet.vaciarCombo(nomComboOrd);
					sithinlet.rellenaCombo(nomComboOrd, mOpcCombo);				
				}				
			}			
        }
    }
	
	/**
     * Filtra en una lista de resultados segun el tipo de oferta, solam posible o resultados situacion.
     * @param resultats, resultados de la oferta que se filtraran.
     * @param tipoOfer , tipo de la oferta.
     */
   public void filtrarResuSituTipOfe(Map resultats, String tipoOfer){
  	 //filtramos para que solo queden los del tipo de oferta
       Map resuFiltrado = sithinlet.getTablasValores().getElementos("RESUOFDE-TIPODEOFER", tipoOfer, null);
       // Keys are removed through the iterator to avoid ConcurrentModificationException. The map
       // passed in is changed in place, and only keys listed for the offer type in
       // RESUOFDE-TIPODEOFER remain.
       Iterator it = resultats.keySet().iterator();
       while (it.hasNext()){
      	 String key = (String) it.next();
      	 if (!resuFiltrado.containsKey(key))
      		 it.remove();
       }
   }

	
}
