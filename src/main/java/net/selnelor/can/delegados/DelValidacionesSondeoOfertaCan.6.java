package net.selnelor.can.delegados;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selnelor.can.ClEmpaEstatalCan;
import net.selnelor.can.ClSondeoEstatalAbiertoCan;
import net.selnelor.comunes.UtilesClienteReglas;
import net.selnelor.comunes.ValidaClienteReglas;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfaceInfoProceso;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.intermediacion.clases.fecha.FechaException;

public class DelValidacionesSondeoOfertaCan implements InterfaceGenericaEntidades, InterfaceSoli {

    public boolean validaDatosConocimientosInformaticos(InterfaceInfoProceso ip, InterfaceTV oTV, List listaConInf, String todosAlguno, String AusenciaGrupo) {
        boolean isOK=true;

        int i=0;  
        String tablaDestino = "";   
            
        for (i = 0 ; i < listaConInf.size() ; i++){    
           HashMap conInf = (HashMap)listaConInf.get(i);

           tablaDestino = "TFXCONIN"; 
           if (conInf.get("CAM_SINF_INF_CON_COD")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)conInf.get("CAM_SINF_INF_CON_COD"), "CAM_SINF_INF_CON_COD")){
               ip.getMapaMsgErrores().addError("CAM_SINF_INF_CON_COD", "EROFE0003");     
               isOK=false;
           }  

           tablaDestino = "NIVCONINFO";      
           if (conInf.get("CAM_SINF_CCAA_OINF_NIV")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)conInf.get("CAM_SINF_CCAA_OINF_NIV"), "CAM_SINF_CCAA_OINF_NIV")){
               ip.getMapaMsgErrores().addError("CAM_SINF_CCAA_OINF_NIV", "EROFE0003");     
               isOK=false;
           }   
           
           tablaDestino = "ACRCONINF";      
           if (conInf.get("CAM_SINF_CCAA_OINF_TIP_ACR")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)conInf.get("CAM_SINF_CCAA_OINF_TIP_ACR"), "CAM_SINF_CCAA_OINF_TIP_ACR")){
               ip.getMapaMsgErrores().addError("CAM_SINF_CCAA_OINF_TIP_ACR", "EROFE0003");     
               isOK=false;
           }
        }
               
        tablaDestino = "TODOSALGUN";       
        if (todosAlguno!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, todosAlguno, "CAM_SOL_CCAA_OFE_INF_IND")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_INF_IND", "EROFE0003");     
            isOK=false;
        }    
                
        if (listaConInf!=null){
            List listaInfEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaConInf);
            if (net.util.Debug.isMensajeEnabled())
              net.util.Debug.mensaje("listaInfEfectiva  "+listaInfEfectiva);
            if (listaInfEfectiva.size()>0 && AusenciaGrupo.equalsIgnoreCase("S")){
                ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_INF_AUS_GRU", "EROFE0016");   
                isOK=false;
            }
            int numRegPres=0;
            int numRegAus=0;
            for(int j=0;j<listaInfEfectiva.size(); j++){
                if (((String)((Map)listaInfEfectiva.get(j)).get("CAM_SINF_INF_CON_AUS")).equals("S"))
                   numRegAus++;  
                else  
                   numRegPres++;  
            }     
            if (net.util.Debug.isMensajeEnabled())
              net.util.Debug.mensaje("numRegAus  "+numRegAus+"");
            if (net.util.Debug.isMensajeEnabled())
              net.util.Debug.mensaje("numRegPres  "+numRegPres+"");
            if (numRegPres>=2 && todosAlguno==null){ 
                ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_INF_IND", "EROFE0002");         
                isOK=false;
            } 
                  
        }        
          
        return isOK;
   }
   
   
   
   /**
    *  Carnets Profesionales (CARNPROF (codigo -> TFMCARNE))
    */
   public boolean validaDatosCarnesProfesionales(InterfaceInfoProceso ip, InterfaceTV oTV, List listaCarnes, String todosAlguno, String ausenciaGrupo){
       boolean isOK=true;
           
       String tablaDestino;     
       for (int i = 0 ; i < listaCarnes.size() ; i++){    
            HashMap carnet = (HashMap)listaCarnes.get(i);                
            tablaDestino = "TFMCARNE";           
            if (carnet.get("CAM_SCAR_CAR_COD")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)carnet.get("CAM_SCAR_CAR_COD"), "CAM_SCAR_CAR_COD")){
                ip.getMapaMsgErrores().addError("CAM_SCAR_CAR_COD", "EROFE0003");     
                isOK=false;
            }     
       }    
      
  
       tablaDestino = "TODOSALGUN";
       if (todosAlguno!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, todosAlguno, "CAM_SOL_CCAA_OFE_CAR_IND")){
           ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAR_IND", "EROFE0003");     
           isOK=false;
       }
            
    
        if (listaCarnes!=null){
            List listaCarEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaCarnes);
            if (listaCarEfectiva.size()>0 && ausenciaGrupo.equalsIgnoreCase("S")){
                ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAR_AUS_GRU", "EROFE0016");   
                isOK=false;
            }
     
            int numRegPres=0;
            int numRegAus=0;
            for(int j=0;j<listaCarEfectiva.size(); j++){
                if (((String)((Map)listaCarEfectiva.get(j)).get("CAM_SCAR_CAR_AUS")).equals("S"))
                   numRegAus++;  
                else  
                   numRegPres++;  
            }  
           
            if (net.util.Debug.isMensajeEnabled())
              net.util.Debug.mensaje("numRegAus  "+numRegAus+"");
            if (net.util.Debug.isMensajeEnabled())
              net.util.Debug.mensaje("numRegPres  "+numRegPres+"");
            if (numRegPres>=2 && todosAlguno==null){ 
                ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CAR_IND", "EROFE0002");         
                isOK=false;
            } 
                 
        }        
          
        return isOK;
   }  
      
      
   
   /**
    * COLPROT (codigo -> CONDESPE)
    */
   public boolean validaDatosColectivosProtegidos(InterfaceInfoProceso ip, InterfaceTV oTV, List listaColProt, String todosAlguno){
        boolean isOK=true;
          
        String tablaDestino;     
        for (int i = 0 ; i < listaColProt.size() ; i++){    
             HashMap carnet = (HashMap)listaColProt.get(i);                
                
             tablaDestino = "CONDESPE";
             if (carnet.get("CAM_CAN_COD_COL_PRO")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)carnet.get("CAM_CAN_COD_COL_PRO"), "CAM_CAN_COD_COL_PRO")){
                 ip.getMapaMsgErrores().addError("CAM_CAN_COD_COL_PRO", "EROFE0003");     
                 isOK=false;
             }
        }
                        
        tablaDestino = "TODOSALGUN";
        if (todosAlguno!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, todosAlguno, "CAM_SOL_CCAA_CAN_COL_PRO")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_CAN_COL_PRO", "EROFE0003");     
            isOK=false;
        }
                 
        // Con algún colectivo en la lista es obligatorio indicar todos/alguno
        if (listaColProt!=null && !listaColProt.isEmpty() && todosAlguno==null){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_CAN_COL_PRO", "EROFE0002");            
            isOK=false;
        } 
         
        return isOK;
   }
     
   
    
  
   /*
    *  CONOESP   
    */
   public boolean validaDatosConocimientosEspecificos(InterfaceInfoProceso ip, InterfaceTV oTV, List listaConEsp, String todosAlguno){
        boolean isOK=true;
         
        String tablaDestino;     
        for (int i = 0 ; i < listaConEsp.size() ; i++){    
             HashMap carnet = (HashMap)listaConEsp.get(i);                 
                
             tablaDestino = "TAVCONES";
             if (carnet.get("CAM_SCOE_COE_COD")!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, (String)carnet.get("CAM_SCOE_COE_COD"), "CAM_SCOE_COE_COD")){
                 ip.getMapaMsgErrores().addError("CAM_SCOE_COE_COD", "EROFE0003");     
                 isOK=false;
             }
        }
                
        tablaDestino = "TODOSALGUN";
        if (todosAlguno!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, todosAlguno, "CAM_SOL_CCAA_OFE_COE_IND")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_COE_IND", "EROFE0003");     
            isOK=false;
        }
                 
        // Con dos o más registros presentes es obligatorio indicar todos/alguno
        if (listaConEsp!=null){
           List listaConEfectiva = UtilesClienteReglas.obtenerItemsNoBorrados(listaConEsp);    
                  
           int numRegPres=0;
           int numRegAus=0;
           for(int j=0;j<listaConEfectiva.size(); j++){
               if (((Map)listaConEfectiva.get(j)).get("CAM_SCOE_COE_AUS")==null || ((String)((Map)listaConEfectiva.get(j)).get("CAM_SCOE_COE_AUS")).equals("N"))
                 numRegPres++;
               else 
                 numRegAus++; 
           }     
            
           if (net.util.Debug.isMensajeEnabled())
             net.util.Debug.mensaje("numRegAus  "+numRegAus+""); 
           if (net.util.Debug.isMensajeEnabled())
             net.util.Debug.mensaje("numRegPres  "+numRegPres+"");
           if (numRegPres>=2 && todosAlguno==null){ 
               ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_COE_IND", "EROFE0002");         
               isOK=false;
           }  
        }             
         
        return isOK;
   }
       
  
   
   /**
    * EXPERIENCIA OTRA OCUPACION (OFES)
    */
   public boolean validaDatosExperienciaOtraOcupacion(InterfaceInfoProceso ip, InterfaceTV oTV, String experiencia, String ocupacion, String cnae){
        boolean isOK=true;
       
        String tablaDestino = "TAICLAOC-PARAOFER";      
        if (ocupacion!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, ocupacion, "CAM_SOL_CCAA_OFE_EXP_OCU_COD")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_EXP_OCU_COD", "EROFE0003");      
            isOK=false;
        }

        if (experiencia!=null && cnae==null && ocupacion==null){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CNAE_OEX", "EROFE0004"); // Al menos uno de los dos
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_EXP_OCU_COD", "EROFE0004");  
            isOK=false;
        }
             
        tablaDestino = "TABCCNAE";      
        if (cnae!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, cnae, "CAM_SOL_CCAA_OFE_CNAE_OEX")){ 
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_CNAE_OEX", "EROFE0116");      
            isOK=false;
        }

        return isOK;
   }
   
   
    
  
  /**
   * EXPERIENCIA ESFUERZO FISICO (BI)   
   */
  public boolean validaDatosExperienciaEsfuerzoFisico(InterfaceInfoProceso ip, InterfaceTV oTV, String indicador, String tiempo){
        boolean isOK=true;
       
        String tablaDestino = "TBIINETT"; 
        if (indicador!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, indicador, "CAM_SOL_CCAA_OFE_EEF")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_EEF", "EROFE0003");      
            isOK=false;
        } 
       
        if (tiempo!=null && (indicador==null || "N".equalsIgnoreCase(indicador))){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_EEF", "EROFE0016");      
            isOK=false;
        }  
          
        return isOK;
    }
    
    /**
     * EXPERIENCIA CARA PUBLICO   
     */
    public boolean validaDatosExperienciaCaraPublico(InterfaceInfoProceso ip, InterfaceTV oTV, String indicador, String tiempo){
          boolean isOK=true;
         
          String tablaDestino = "TBIINETT";  
          if (indicador!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, indicador, "CAM_SOL_CCAA_OFE_EXP_PUB")){
              ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_EXP_PUB", "EROFE0003");      
              isOK=false;
          }  
         
          if (tiempo!=null && (indicador==null || "N".equalsIgnoreCase(indicador))){
              ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_EXP_PUB", "EROFE0016");      
              isOK=false;
          }  
            
          return isOK;
    }
   
     
  
  
   /**
    * Desempleo (TIPRESO, fecha, tiempo resto, etc)
    */
   public boolean validaDatosDesempleo(InterfaceInfoProceso ip, SiThinlet sithinlet, String tipoPrestacion, String tiempoRestante, 
                                       String numDiasMinimo, String numDiasMaximo, String fechaDesde, 
                                       String fechaUltimaInscripcion, String demandaPrimerEmpleo, 
                                       String tiempoTrabajado){
        boolean isOK=true;
        InterfaceTV oTV = sithinlet.getTablasValores();
            
        String tablaDestino;          
        if (tipoPrestacion!=null){
            tablaDestino = "TIPRESOF";         
            if(!ValidaClienteReglas.validaLista(oTV, tablaDestino, tipoPrestacion, "CAM_SOL_PRE_COD")){
               ip.getMapaMsgErrores().addError("CAM_SOL_PRE_COD", "EROFE0003");
               isOK=false;
            }
        }

        tablaDestino = "TBIINETT";             
        if (demandaPrimerEmpleo!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, demandaPrimerEmpleo, "CAM_SOL_CCAA_OFE_DEM_PRI")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_DEM_PRI", "EROFE0003");      
            isOK=false;
        } 
            

        tablaDestino = "TIEMTRABA";              
        if (tiempoTrabajado!=null && !ValidaClienteReglas.validaLista(oTV, tablaDestino, tiempoTrabajado, "CAM_SOL_CCAA_OFE_TMP_TRA")){
            ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_TRA", "EROFE0003");      
            isOK=false;
        }  
   
        if (tiempoRestante!=null && tipoPrestacion==null){  // Puede existir si existe prestación por desempleo
            ip.getMapaMsgErrores().addError("CAM_SOL_TIE_RES_PRE", "EROFE0016");   
            isOK=false;
        }
                  
        if (numDiasMaximo!=null && numDiasMinimo!=null){
            int diaMin=Integer.parseInt(numDiasMinimo);
            int diaMax=Integer.parseInt(numDiasMaximo);
            if (diaMin>diaMax){
               ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_NUM_DPD_MAX", "EROFE0044");   
               isOK=false;
            }
        } 
            
        if (!(sithinlet instanceof ClSondeoEstatalAbiertoCan) 
           && !(sithinlet instanceof ClEmpaEstatalCan)) {  
           if ((numDiasMinimo!=null || numDiasMaximo!=null) && fechaDesde==null){
              ip.getMapaMsgErrores().addError("CAM_SOL_PRE_DES_DSD_FEC", "EROFE0002");
              isOK=false;
            }  
        } 
        
         
        try{
	        if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">>>> fechaDesde=", fechaDesde);
	        if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">>>> fechaUltimaInscripcion=", fechaUltimaInscripcion);
	        if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">>>> fechaServidor=", sithinlet.fechaServidor);        
            if (fechaDesde!=null){
                Fecha fecha1 = new Fecha(fechaDesde);
                Fecha fecha2 = new Fecha(sithinlet.fechaServidor); 
                if (fechaDesde!=null && fecha1.comparaFechas(fecha2)!=-1){
                   ip.getMapaMsgErrores().addError("CAM_SOL_PRE_DES_DSD_FEC", "EROFE0045");   //debe ser anterior a la fecha del servidor
                   isOK=false; 
                } 
            }
              
            if (fechaUltimaInscripcion!=null){
                Fecha fecha1 = new Fecha(fechaUltimaInscripcion);
                Fecha fecha2 = new Fecha(sithinlet.fechaServidor);
                if (fechaUltimaInscripcion!=null && fecha1.comparaFechas(fecha2)!=-1){
                   ip.getMapaMsgErrores().addError("CAM_OFE_FEC_ULT_INS", "EROFE0046");    //debe ser anterior a la fecha del servidor
                   isOK=false; 
                } 
            }   
        } catch(FechaException fe) { 
	        if (Debug.isMensajeEnabled()) Debug.mensaje(this, ">>>> FECHA EXCEPTION!");        
            ip.getMapaMsgErrores().addError("EROFE0077");
            
            isOK=false; 
        }    
              
          
        // El tiempo trabajado solo se admite si se demanda primer empleo
        if (tiempoTrabajado!=null && !"S".equalsIgnoreCase(demandaPrimerEmpleo)){
             ip.getMapaMsgErrores().addError("CAM_SOL_CCAA_OFE_TMP_TRA", "EROFE0016");      
             isOK=false;
        }  
         
           
        return isOK; 
   }  
}
