/*
 * Builds a report of demands whose candidatures reached a given count of negative availabilities
 * within a date range. init prepares the screen, and aceptar reads the dates and the minimum count
 * from it and validates them. When all checks pass, it calls GenerarInforme, which queries the
 * "Emparejamiento" service and keeps only the demands whose candidate list meets the count.
 * GenerarInforme then hands the data and parameters to the window's exchange area and launches the
 * report. The fields fecIni, fecFin, fechaHoy and numDispNeg are written by aceptar and read by
 * GenerarInforme, so GenerarInforme relies on aceptar having run first.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClInfoDispNegPerc;
import net.selnelor.can.delegados.util.InformeGeneralCand;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.CtesReglasGlobal;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoDem;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

public class DelInformeDispNegPerc implements CtesReglasGlobal{
	InformeGeneralCand informe  = null;
	List listCand;
	/**
	 * Date strings shared between validation and report building; they change form (full, short,
	 * midnight-adjusted) as the methods run.
	 */
	String fecIni  = new String();
	String fecFin = new String();
	String fechaHoy = new String();
	Fecha fechaAux;
	String numDispNeg = new String();
	HashMap hDesc = new HashMap();
	
	/**
	 * Map keys for the report data, whose values equal their names.
	 */
	String TXT_FEC_INI_CON = "TXT_FEC_INI_CON";
	String TXT_FEC_FIN_CON = "TXT_FEC_FIN_CON";
	String TXT_NUM_DIS_NEG = "TXT_NUM_DIS_NEG";
	String FECHA_SISTEMA  = "FECHA_SISTEMA";
	
	String TXT_NUM_REA_NEG= "TXT_NUM_REA_NEG";
	String TXT_AGR_DEM_NEG= "TXT_AGR_DEM_NEG";
	String TXT_AGR_OFE_NEG="TXT_AGR_OFE_NEG";
	String DES_CAM_SCC_CAN_RES_SIT="DES_CAM_SCC_CAN_RES_SIT";
	
	/**
	 * Exchange keys under which the report helper finds its data and its parameters.
	 */
	String datos ="datos";
	String parametros ="parametros";
		
	  /** La ventana */
    protected SiThinlet sithinlet=null;

    
    
    /** Constructor
     * @param st La ventana
     */
    public DelInformeDispNegPerc(ClInfoDispNegPerc st) {
        super();
        sithinlet=st ;
    	
		// The report helper is bound to the same window, a report template path and a code; it is
		// launched at the end of GenerarInforme.
		informe= new InformeGeneralCand(st,"can/InformeDisponibilidadNegativaPrincipal","ERCAN0088");

    }
    
	
    
    public void init(){
        if  (Debug.isMensajeEnabled())    { 
            Debug.mensaje(this,"Antes de formatear Pantalla caninfodispnegperc");

        }        
    	// The screen must be formatted before focus can move to the start date field.
    	sithinlet.formatearPantalla("caninfodispnegperc");
        sithinlet.iraComponente("CAM_FEC_INI_PRS");
        if  (Debug.isMensajeEnabled())    { 
            Debug.mensaje(this,"Despues de formatear Pantalla");
        }
  
    	
    }
    
    
    public void aceptar(){
    	if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"aceptar");
    	boolean err = false;
    	// Panel values arrive as strings and are null when the field is empty, which the checks
    	// below rely on.
    	Map result = sithinlet.recuperaPanel("pnl0_FECHA");
    	fecIni = (String) result.get("CAM_FEC_INI_PRS");
    	fecFin =  (String) result.get("CAM_FEC_FIN_PRS");
    	result = sithinlet.recuperaPanel("pnl0_CAM_NUM_DIS_NEG");
    	numDispNeg  = (String) result.get("CAM_NUM_DIS_NEG");
    	//se formatea la fecha del sistema
    	try{
        	// If the server date cannot be formatted, fechaHoy keeps its previous value, which is
        	// the empty string on the first call.
        	fechaHoy =  new Fecha (sithinlet.fechaServidor).fechaAString();
    	}catch(Exception e){
			if  (Debug.isErrorEnabled()) Debug.error(this,e);
		}
		
		
		//*********************************************************//
		//Ahora se comprueban las fechas 
    	if  (fecIni == null){
    		// si la fecha de inicio es nula mostrar mensaje de error
    		mensajeError("1");
    		err =true;
    	}else{
    		try{
        		// On a parse failure, the exception is only logged, fecIni keeps the typed text
        		// and validation continues.
        		fecIni= new Fecha(fecIni).getFechaCorta();
    		}catch(Exception e){
   				if  (Debug.isErrorEnabled()) Debug.error(this,e);
   			}
			
    	}
		// An empty end date means "up to today": the screen field shows the full server date,
		// while fecFin and fechaHoy take its short form.
		if((!err)&& (fecFin == null)){
			// si la fecha de fin es nula, se asigna la fecha actual del sistema
			sithinlet.rellenaInput("CAM_FEC_FIN_PRS", fechaHoy);
			fechaHoy = CortaFecha(fechaHoy);			
			fecFin = fechaHoy;
		}
		// si error es false entonces compruebo que la fecha de inicio no es mayor que la de fin
		if((!err)&&(fecFin != null)){	
			try{
				// Both dates are cut to their short form and set to 0:00:00, so the comparison
				// ignores the time of day.
				fecIni = CortaFecha(fecIni);
				fecIni = PonerHora(fecIni,0,0,0);
				Fecha FecIniAux = new Fecha(fecIni);
				fecFin = CortaFecha(fecFin);
				fecFin = PonerHora(fecFin,0,0,0);
				Fecha FecFinAux = new Fecha(fecFin);
				// The end date is passed first; a negative result means it is before the start
				// date, e.g. start 10/05, end 03/05 gives error 2, while equal dates pass. If
				// parsing throws, the check is skipped and err stays false.
				int resu = new UtilCandidatos().ComparacionFecha(FecFinAux,FecIniAux); 
				if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"resu :" +resu);
				//se comprueba que la fecha de fin es igual o mayor que la de inicio 
					if ( resu < 0 ){
						mensajeError("2");
						err = true;
					}								
			}catch(Exception e){
				if  (Debug.isErrorEnabled()) Debug.error(this,e);    								
			}
		}
		
		//********************* comprobar el numero de dispo negativas***********//
    	if (!err){
    		if (numDispNeg == null){ // el numero de dispo. no puede ser nulo
    			mensajeError("3");
        		err = true;
    		}else{
				// A non-numeric value is not caught here, so NumberFormatException leaves aceptar.
				// For example, "0" gives message 4 and "3" passes.
				int num = Integer.parseInt(numDispNeg);
				if (num < 1){ // el numero de dispo. no puede ser inferior a 1
	        		mensajeError("4");
	        		err = true;			
				}
    		}
    	}
    	    	    	
    	if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"fecIni :" ,fecIni);    	
    	if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"fecFin :" ,fecFin);
    	if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"numDispNeg :" ,numDispNeg);
    	// si no hay errores pintar la parte del informe
		if (!err){
			GenerarInforme();
		}
    	
	}
    
    
    protected SiThinlet getSiThinlet(){
        if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"<getSiThinlet()");
        return sithinlet;
    }
    
    
    public static Map getPaneles(){
        Map toReturn = new HashMap();
        toReturn.put("caninfodispnegperc","can/caninfodispnegperc");
        return toReturn;
    }

    
    public static Map getDialogos(){
        Map toReturn = new HashMap();
        return toReturn;
    } 

    protected void cargaValoresDefecto(HashMap datosPantalla){
        if  (Debug.isMensajeEnabled()) Debug.mensaje(this,">>>>>>>>>>>>>>>>>>>>>>>>>>>  CARGA VALORES DEFECTO  <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
                   
    }
    
    
    
       
        /**
         * obtiene los datos de candidaturas que esten en disponibilidad negativa en un periodo de tiempo concreto.
         * genera el informe
         */ 
    public void GenerarInforme(){    	
    	if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"GenerarInforme");
        // The query receives fecIni and fecFin as left by PonerHora, that is, full strings at
        // midnight.
        HashMap Hm = new HashMap();
        // añadir en hashmap fecha inicio, fecha final y numero de disponibilidad negativa
        Hm.put(TXT_FEC_INI_CON, fecIni);
        Hm.put(TXT_FEC_FIN_CON, fecFin);
        Hm.put(TXT_NUM_DIS_NEG, numDispNeg);
        InfoProceso iip = new InfoProceso("CAN", "INFORME_DISP_NEG_PERC","" , "CLAVE_CONS_DEM",
                sithinlet.getTablasValores());
        iip.addDatos(Hm);
        iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento");
        // Service errors are shown through the error button, but processing still goes on with
        // whatever data came back.
        if (!iip.getMapaMsgErrores().isEmpty()) {
            sithinlet.verBotonErrores("btnError",iip);
            sithinlet.verErrores();
        }
        // Data block 1 holds the demands and block 2 a list of candidate lists in the same order,
        // so element i of ListCan belongs to demand i and must exist for each demand.
        ArrayList ListDem = (ArrayList)iip.getDatos(1);
        if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"ListDem_size  :"+ListDem.size());  
        if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"ListDem : " ,ListDem);
       
        ArrayList ListCan = (ArrayList)iip.getDatos(2);        
        if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"ListCan_size  :"+ListCan.size());       
        if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"ListCan : " ,ListCan);
                                
        HashMap datosRecup = new HashMap();
        List datosInformes = new ArrayList();
                
        List lDemanda = new ArrayList();
        ListCan = (ArrayList)iip.getDatos(2);              
        if  (Debug.isMensajeEnabled())Debug.mensaje(this,"ListCan_size  :"+ListCan.size());                                   
        if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"ListCan : " ,ListCan);                                  
        // recuperarDemanda appends a demand only when its candidate list reaches numDispNeg, so
        // lDemanda may end up shorter than ListDem.
        for (int i = 0 ; i< ListDem.size(); i++){// para cada demanda que tenga superado el numero de candidaturas negativas  
        	InfoDem infoDem = (InfoDem)ListDem.get(i);
        	ArrayList ArlCan = (ArrayList)ListCan.get(i);
        	//genera informe
        	lDemanda=recuperarDemanda(infoDem,lDemanda,ArlCan);        	        	
        }		   
        datosRecup.put(TXT_AGR_DEM_NEG, lDemanda);
        boolean editar = true;
        // comprobacion final para no generar el informe si no hay datos que mostrar
        if (ListDem.size() > 0){
        	List lcand = (List)datosRecup.get(TXT_AGR_DEM_NEG);
        	if (lcand.size()< 1){
        		editar=false;        		
        	}
        }
        if (ListDem.size() < 1 ){
			editar=false;			
        }
        
		if (editar){
	        // consultando la existencia de la etg general de candidatos en disposicion
	        iip = new InfoProceso("CAN", "INFORME_DISP_NEG_PERC","" , "DATOS_ETG_GESTION_GENERAL_CANDIDATOS",
		           sithinlet.getTablasValores());
		    iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento"); 
		    List Datos = (List)iip.getDatos(0);
	        String nombre = new String();
	        nombre = (String)Datos.get(0);
	        datosRecup.put("ALL_CAM_DEM_ENT_GES_IA",nombre);        
	        datosInformes.add(datosRecup);
	        // Dates are shortened again so the report parameters show plain dates rather than the
	        // midnight-adjusted strings.
	        fecIni = CortaFecha(fecIni);	        
	        fecFin = CortaFecha(fecFin);
	        fechaHoy = CortaFecha(fechaHoy);
			ArrayList listaParametros = new ArrayList();
			datosRecup= new HashMap();
			datosRecup.put(TXT_FEC_INI_CON,fecIni);
			datosRecup.put(TXT_FEC_FIN_CON,fecFin);
			datosRecup.put(TXT_NUM_DIS_NEG,numDispNeg);
			datosRecup.put(FECHA_SISTEMA,fechaHoy);
	    	listaParametros.add(datosRecup);		
			// Both exchange entries must be set before informe.aceptar reads them. datosInformes
			// holds one map with the demand list and the entity name, and listaParametros holds
			// one map with the query values.
			sithinlet.setIntercambio(datos, datosInformes);
			sithinlet.setIntercambio(parametros, listaParametros);
			if  (Debug.isMensajeEnabled())Debug.mensaje(this,"datosInformes :",datosInformes);
			informe.aceptar(true);
		}else{			
        	// Message 5 covers both cases where editar was cleared.
        	mensajeError("5");        	
		}
        
    }/** fin  GenerarInforme **/    
    
    
    /**
     * Closes the window without generating anything.
     */
    public void cancelar_informe(){
        sithinlet.cerrarFrame();
    }
    
    /**
     * The code is appended to "mensa" to find a label on the screen panel, e.g. "2" reads the
     * label "mensa2".
     */
    private void mensajeError(String err){
    	if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"mensajeError");
    	sithinlet.verMsjEmergente(sithinlet.getEtiquetaPanel("caninfodispnegperc","mensa"+err));
    	
    }
    /**
     * Asks the service for an entity's name by its code and returns the first element of data
     * block 1; an empty result list would throw IndexOutOfBoundsException.
     */
    private String recuperarNombreEtg(String etg){
    	HashMap Hm = new HashMap();
        Hm.put("CAM_DEM_ENT_GES_IA", etg);
        InfoProceso iip = new InfoProceso("CAN", "INFORME_CAN_PON","" , "DATOS_ETG_GESTION_GENERAL_CANDIDATOS",
                sithinlet.getTablasValores());
        iip.addDatos(Hm);
        iip = (InfoProceso) sithinlet.procesarPeticion(iip, "Emparejamiento"); 
        List Datos = (List)iip.getDatos(1);
        String nombre = new String();
        nombre = (String)Datos.get(0);
        return nombre;
    	
    }
	
     /**
      * For example, with numDispNeg "2", a demand with 3 candidates is added and one with 1 leaves
      * lDemanda unchanged. The map is added to the list before it is filled, and the same
      * reference receives the later puts.
      */
     private List recuperarDemanda (InfoDem infoDem,List lDemanda,ArrayList ArlCan){
     	if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperarDemanda");
     	HashMap DatosConsulta = new HashMap();
     	String fecha =  new String();
     	List lCandidatos = new ArrayList();
     	if  (ArlCan.size() >= Integer.parseInt(numDispNeg)){
     		Map Demanda = new HashMap();
				lDemanda.add(Demanda);
				Demanda.put("CAM_PFS_TIP_DOC",(String)infoDem.get("CAM_PFS_TIP_DOC"));
		        Demanda.put("CAM_PFS_NUM_DOC", (String)infoDem.get("CAM_PFS_NUM_DOC"));
		        Demanda.put("CAM_PFS_LET_DOC", (String)infoDem.get("CAM_PFS_LET_DOC"));
		        Demanda.put("CAM_PFS_NOM", (String)infoDem.get("CAM_PFS_NOM"));
		        Demanda.put("CAM_PFS_APE_1", (String)infoDem.get("CAM_PFS_APE_1"));
		        Demanda.put("CAM_PFS_APE_2", (String)infoDem.get("CAM_PFS_APE_2"));
		        Demanda.put("CAM_PFS_TLF_CON_1", (String)infoDem.get("CAM_PFS_TLF_CON_1"));
		        // Each date is shortened only when present; a null date is stored as null.
		        fecha = (String)infoDem.get("CAM_PFS_FEC_NAC");				        
		        if (fecha != null){				        	
		        	fecha = CortaFecha(fecha);				        
		        }
		        Demanda.put("CAM_PFS_FEC_NAC",fecha);
		        fecha = (String)infoDem.get("CAM_DEM_FEC_INI_PRS");				        
		        if (fecha != null){
		        	fecha = CortaFecha(fecha);
		        }
		        Demanda.put("CAM_DEM_FEC_INI_PRS",fecha);
		        fecha	= (String)infoDem.get("CAM_DEM_FEC_FIN_PRS");
				if (fecha != null){
					fecha = CortaFecha(fecha);		        	
				}
				Demanda.put("CAM_DEM_FEC_FIN_PRS",fecha);			
				fecha = (String)infoDem.get("CAM_DEM_FEC_PRE_REN");
				if (Debug.isMensajeEnabled()) Debug.mensaje(this,"pro_ren:",fecha);
				if (fecha != null){
					fecha = CortaFecha(fecha);				        	
				}
				Demanda.put("CAM_DEM_FEC_PRE_REN",fecha);
				Demanda.put("CAM_DEM_BAS_REG", (String)infoDem.get("CAM_DEM_BAS_REG"));
				int candidatos = ArlCan.size();
				// The rejection count comes from the demand record itself, not from the size of
				// ArlCan.
				Demanda.put(TXT_NUM_REA_NEG, (String)infoDem.get("NUMERO_CANDIDATOS_RECHAZADOS"));
				// A fresh list per demand keeps each demand's offers apart.
				lCandidatos=recuperarCandidatos(ArlCan,lCandidatos);
				Demanda.put(TXT_AGR_OFE_NEG, lCandidatos);
     	}
		return lDemanda;    
		
     }
	/**
	 * Appends to lCandidatos one map per candidate with the offer key parts, the situation result
	 * and the short situation date, in the order of ArlCan.
	 */
	private List recuperarCandidatos(ArrayList ArlCan,List lCandidatos){
		if  (Debug.isMensajeEnabled()) Debug.mensaje(this,"recuperarCandidato");
     	HashMap DatosConsulta = new HashMap();
     	Map DispoNeg = new HashMap();
     	for (int i = 0; i < ArlCan.size();i++){
     		InfoCandidato infoCan = (InfoCandidato)ArlCan.get(i);
     		Map DispoNegativa = new HashMap();
     		lCandidatos.add(DispoNegativa);
     		String resuSit  = (String)infoCan.get("CAM_SCC_CAN_RES_SIT");
     		DispoNegativa.put("CAM_OFE_COD_AUT",(String)infoCan.get("CAM_OFE_COD_AUT"));
     		DispoNegativa.put("CAM_OFE_ANO_REG",(String)infoCan.get("CAM_OFE_ANO_REG"));
     		DispoNegativa.put("CAM_OFE_NUM_SEC",(String)infoCan.get("CAM_OFE_NUM_SEC"));
     		DispoNegativa.put(DES_CAM_SCC_CAN_RES_SIT, (String)infoCan.get("CAM_SCC_CAN_RES_SIT"));
     		String fecha = new String();
     		fecha = (String)infoCan.get("CAM_SCC_CAN_FEC_SIT");
     		if (fecha != null){
     			fecha = CortaFecha(fecha);	     			
     		}
     		DispoNegativa.put("CAM_SCC_CAN_FEC_SIT", fecha);
     		}      	     	
		return lCandidatos;
	}
	
    
    /**
     * Returns the short form of the date, or the input unchanged when Fecha cannot parse it, so
     * callers never see the exception.
     */
    private String CortaFecha(String fecha){
	    	try{    	
				fecha= new Fecha(fecha).getFechaCorta();
			}catch(Exception e){
				if  (Debug.isErrorEnabled()) Debug.error(this,e);
				
			}
			return fecha;    	
    	
    }
      
    /**
     * Truncates the date to its short form, adds the given hours, minutes and seconds and returns
     * the full string. With (0,0,0) this yields the start of the day. If the first parse fails,
     * the input is returned as given; if only a later step fails, the short form is returned.
     */
    private String PonerHora (String fecha, int hora, int min, int seg){
    	try{    	
			fecha= new Fecha(fecha).getFechaCorta();		
			Fecha fecAux = new Fecha(fecha);
			fecAux.sumaHoras(hora);
			fecAux.sumaMinutos(min);
			fecAux.sumaSegundos(seg);
			fecha= fecAux.fechaAString();
		}catch(Exception e){
			if  (Debug.isErrorEnabled()) Debug.error(this,e);
			
		}
		return fecha;    	
    }
    
    
}
