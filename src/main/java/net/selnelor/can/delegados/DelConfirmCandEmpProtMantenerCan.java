/*
 * Builds the screen that lists candidates of the protected confirmation process and groups them
 * under offer headers, keyed by the offer's database identifier. pantallaPrincipal rebuilds the
 * screen. It reloads the header map from the exchange area, adds value-table descriptions to each
 * offer not yet seen, fills the candidate table and the action combo, and restores the selection
 * kept by the applet. cambiarCabecera, reached through cambiarFocoTabla, shows the header of the
 * single selected candidate's offer and publishes it, or clears the header when several rows are
 * selected. The Ofertas map is the state both paths share.
 */
package net.selnelor.can.delegados;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.selnelor.can.ClConfCandEmpProteCan;
import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.util.can.UtilesClienteCan;
import net.interfaces.InterfaceCan;
import net.interfaces.InterfaceDemanda;
import net.interfaces.InterfaceGenericaEntidades;
import net.interfaces.InterfacePersonaFisica;
import net.interfaces.InterfaceTV;
import net.obj.InfoCandidato;
import net.obj.InfoOfe;
import net.obj.InfoProceso;
import net.util.Debug;

public class DelConfirmCandEmpProtMantenerCan extends DelConfirmCandEmpMantenerCan implements InterfaceGenericaEntidades,
    InterfacePersonaFisica,
    InterfaceCan,
    InterfaceDemanda {
        // Ofertas de cabecera, indexadas por el identificador de oferta en b.d.
        HashMap Ofertas = new HashMap();

      /**
       * Constructor
       * @param st applet
       */
      public DelConfirmCandEmpProtMantenerCan(SiThinlet st) {
        super(st);
      }
      /**
       * Montaje de la pantalla principal con la lista de laborales record-marcados previamente.
       */
      public void pantallaPrincipal() {
      // Takes the list held by the applet, so the applet must be a ClConfCandEmpProteCan or the
      // cast throws ClassCastException.
      pantallaPrincipal(((ClConfCandEmpProteCan)sithinlet).candidatos);
      }

    // Monta la tabla con la lista de candidatos recibida.
    public void pantallaPrincipal(List alCandidatos){ 
              
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"pantallaPrincipal:: Candidatos "+alCandidatos);
        }
        sithinlet.formatearPantalla(getPantalla());        
        // Removes these exchange keys before the screen is rebuilt.
        sithinlet.delIntercambio("oInfoPfs");
        sithinlet.delIntercambio("oInfoProceso");
        sithinlet.delIntercambio("fechaSistema");
        sithinlet.delIntercambio("oInfoDem");        
        sithinlet.delIntercambio("SELECCIONADOS"); 
        HashMap ofeTmp=(HashMap)sithinlet.getCloneIntercambio("OfertasCabecera");
        // Headers stored by earlier builds are reused. A missing entry gives an empty map, so
        // Ofertas is not null after this line.
        Ofertas=ofeTmp!=null?ofeTmp:new HashMap();        
                
        for (int i = 0; i < alCandidatos.size(); i++){            
                        
            InfoCandidato can = (InfoCandidato) alCandidatos.get(i);
            String cod = (String) can.get("CAM_DEM_COD_SIT_ACT");
            String cau = (String) can.get("CAM_DEM_CAU_SIT_ACT");
            // Joins code and cause for display. For example, "A" and "B" give "A - B", and a null
            // part appears as "null".
            can.put("CAM_CAN_SIT_ADM_CAN",cod+" - "+cau);
                                                
            InterfaceTV oTV = sithinlet.getTablasValores();
               
            // Tratamiento de agrupados del listado de candidatos.
            if (Ofertas == null || !Ofertas.containsKey(can.get("CAM_OFE_IDE_OFE_BDA")))
            {
                // Only the first candidate seen for an offer id reaches this branch. Later
                // candidates with that id reuse the stored header, and a candidate without
                // AGR_OFERTA would make the next line throw.
                InfoOfe ofe = (InfoOfe) can.get("AGR_OFERTA");
                // Adds description fields beside each code, each looked up in its value table by
                // that code.
                ofe.put("CAM_OFE_COD_OCU_PRI_DES",oTV.getElemento("TAICLAOC", (String) ofe.get("CAM_OFE_COD_OCU_PRI"), null));
                ofe.put("CAM_OFE_TIP_REL_CON_DES",oTV.getElemento("TDATPREC", (String) ofe.get("CAM_OFE_TIP_REL_CON"), null));
                ofe.put("CAM_OFE_PAI_DES",oTV.getElemento("TBXCPAIS", (String) ofe.get("CAM_OFE_PAI"), null));
                ofe.put("CAM_OFE_PRO_DES",oTV.getElemento("TCGPROVI", (String) ofe.get("CAM_OFE_PRO"), null));                                 
                ofe.put("CAM_OFE_MUN_UBI_DES",oTV.getElemento("TDPMUNIC", (String) ofe.get("CAM_OFE_MUN_UBI"), null));                   
                if (Debug.isMensajeEnabled()){Debug.mensaje(this,"pantallaPrincipal::Nueva oferta para cabecera "+ofe);}
                Ofertas.put(can.get("CAM_OFE_IDE_OFE_BDA"), ofe);//poner una cabecera nueva
                // Stores the map again after each new header so that later builds and screens find
                // it.
                sithinlet.setIntercambio("OfertasCabecera",Ofertas);          
            }            
        }//for
        
        if (Debug.isMensajeEnabled()){Debug.mensaje(this,"pantallaPrincipal:: Ofertas de cabecera "+Ofertas);}
         
         // Every candidate's offer id is in the map after the loop. A size of one therefore means
         // all candidates share that offer, and so the first candidate can stand for all of them.
         if (Ofertas != null && Ofertas.size()==1 && !alCandidatos.isEmpty()){
              
              UtilesClienteCan utilsClCan=new UtilesClienteCan(sithinlet);
              InfoProceso ip = new InfoProceso("CAN", "CONFCANDEMPPROT", "",
                                               "CLAVE_CONSULTA",
                                               sithinlet.getTablasValores());
              InfoCandidato can = (InfoCandidato)alCandidatos.get(0);//cualquier candidato
              InfoOfe ofe=(InfoOfe)Ofertas.get(can.get("CAM_OFE_IDE_OFE_BDA"));
                // Table configuration uses the same process code that getProceso returns and runs
                // before the table is filled.
                utilsClCan.configTaulaCand_TPOF(ip,ofe,alCandidatos,"AGR_CCE_CAN",getPantalla(),"CAM_CAN_CCE_ORD");
         }
        sithinlet.rellenaTabla("AGR_CCE_CAN", alCandidatos);
        recuperaOrdenTabla();
        ocultarTooltip();
        // LISTA ACCIONES CANDIDATOS        
        ArrayList acciones = new ArrayList();
        acciones.add("CAN.CONSUOFEDEMCONF");        
        acciones.add("CAN.CONSDEMFROMCAN");
        acciones.add("CAN.DESVINC_CCE");
        acciones.add("CAN.RECUPVINC_CCE");
        acciones.add("CAN.ALTA_CAND_CCE");
        acciones.add("CAN.CONSU_RODDEMFROMCAN");        
        acciones.add("CAN.CONSOFEFROMCAN"); 
        // The combo receives only the action codes that filtrarModAcc returns from this fixed
        // list.
        ArrayList alAccionesFiltradas = new ArrayList(sithinlet.filtrarModAcc(acciones));
        sithinlet.vaciarCombo("CAM_CAN_SEL_CCE");
        sithinlet.rellenaCombo("CAM_CAN_SEL_CCE", alAccionesFiltradas);
                 
        ArrayList aux = new ArrayList();
        List b_aux = ((ClConfCandEmpProteCan)sithinlet).candidatos_seleccionados;
        if (Debug.isMensajeEnabled()){Debug.mensaje(this,"b_aux ************",b_aux);}
        if (b_aux!=null){
            for (int i=0;i<b_aux.size();i++){
              // En CCE_CAN la clave es CAM_SCC_CAN_ID
              String id_can=(String)((InfoCandidato)b_aux.get(i)).get("CAM_SCC_CAN_ID");
              aux.add(id_can);
            }      
          sithinlet.seleccionarTabla("AGR_CCE_CAN","CAM_SCC_CAN_ID",aux);
          if (Debug.isMensajeEnabled()){Debug.mensaje(this,"aux***********",aux);}
          // Refreshes the header for the candidates that were just reselected.
          cambiarFocoTabla();
        }
        // Se vacía la lista de candidatos seleccionados.
        ((ClConfCandEmpProteCan)sithinlet).setCandidatos_seleccionados(new ArrayList());
      }
      /**
       * Cambio de foco de la tabla de candidatos laborales record-marcados.
       */
      public void cambiarFocoTabla() {
        ocultarTooltip();
        cambiarCabecera();   
      }  
      /**
       * Gets its result from the current table selection. Several rows clear the header, one row
       * shows its offer, and no rows leave the header as it is.
       */
      public void cambiarCabecera(){
        if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"cambioCabecera ");
        }
       
        List lcan = sithinlet.getElementosSeleccionados("AGR_CCE_CAN");
        if (lcan!= null && lcan.size()>1)
        {
          // Si hay varios seleccionados se borra la cabecera            
          sithinlet.limpiar("pnl0_AGR_OFE_DAT_RES");
          sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", null);
          sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", null);
          sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", null);
        }else{     
          // With nothing selected the method returns and leaves the previous header in place.
          if (lcan==null || lcan.size()==0)return;      
          HashMap can = (HashMap)lcan.get(0);          
          if (Debug.isMensajeEnabled()){
            Debug.mensaje(this,"cambioCabecera::El registro recuperado es "+can);
          }
          // An offer id with no entry in the map leaves the header unchanged.
          HashMap ofe=(HashMap)Ofertas.get(can.get("CAM_OFE_IDE_OFE_BDA"));
          HashMap ofeCabe = sithinlet.recuperaPanel("pnl0_AGR_OFE_DAT_RES");
          if (ofe != null)
          {
            if (ofeCabe != null)
            {
              String codAut = ((String)ofe.get("CAM_OFE_COD_AUT"));
              String anyo = ((String)ofe.get("CAM_OFE_ANO_REG"));
              String numSec = ((String)ofe.get("CAM_OFE_NUM_SEC"));              
              // The panel is refilled only when any of the three key fields differs, ignoring
              // case. Selecting another candidate of the offer already shown does nothing.
              if (!codAut.equalsIgnoreCase((String)ofeCabe.get("CAM_OFE_COD_AUT")) ||
                  !anyo.equalsIgnoreCase((String)ofeCabe.get("CAM_OFE_ANO_REG")) ||
                  !numSec.equalsIgnoreCase((String)ofeCabe.get("CAM_OFE_NUM_SEC")))
              {                
                sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", ofe);
                // Copies the values the panel has just received into the separate cab_ inputs.
                sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String)sithinlet.recupera("CAM_OFE_COD_AUT"));
                sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String)sithinlet.recupera("CAM_OFE_ANO_REG"));
                sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String)sithinlet.recupera("CAM_OFE_NUM_SEC"));                
                ((ClConfCandEmpProteCan)sithinlet).oferta = (InfoOfe)ofe;        
                sithinlet.setIntercambio("OFERTA",ofe);
                sithinlet.setIntercambio("ID_OFERTA",ofe);
              }    
            }      
            else
            {
              // With no panel data to compare against, the header is filled unconditionally, the
              // same way as in the branch above.
              sithinlet.rellenaPanel("pnl0_AGR_OFE_DAT_RES", ofe);
              sithinlet.rellenaInput("cab_CAM_OFE_COD_AUT", (String)sithinlet.recupera("CAM_OFE_COD_AUT"));
              sithinlet.rellenaInput("cab_CAM_OFE_ANO_REG", (String)sithinlet.recupera("CAM_OFE_ANO_REG"));
              sithinlet.rellenaInput("cab_CAM_OFE_NUM_SEC", (String)sithinlet.recupera("CAM_OFE_NUM_SEC"));                
              ((ClConfCandEmpProteCan)sithinlet).oferta = (InfoOfe)ofe;        
              sithinlet.setIntercambio("OFERTA",ofe);
              sithinlet.setIntercambio("ID_OFERTA",ofe);
            }
          }
        }
      }  
    
      /**
       * Screen name used by formatearPantalla and by the table configuration.
       */
      protected String getPantalla(){return "confcandempManteniProte";}
      protected String getProceso(){return "CONFCANDEMPPROT";}
       
}
