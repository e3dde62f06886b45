/*
 * Runs a two-screen flow for certificate letters. On the criteria panel the user enters a date
 * range, and the server returns the matching candidates. Candidates are kept only when their offer
 * type is listed in a value table, and the rest go to the list panel. When printing, the selected
 * rows are grouped by offer, and each group is sent to the server to build letter data. The result
 * is checked for letters already sent, then report generation is requested and the reports are
 * printed. The fields pass state between steps: recuperaDatosInput sets oferta1/listpfs1 for
 * procesarCarta, which fills g_listaDatos and g_listaParametros in step for GenerarCartas and
 * generarCartas.
 */
package net.selnelor.can.delegados;

import dori.jasper.engine.JRException;
import dori.jasper.engine.JasperPrint;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import local.informes.obj.ClienteInformes;

import net.selnelor.sithinlet.SiThinlet;
import net.selnelor.sithinlet.util.Debug;
import net.interfaces.InterfaceSoli;
import net.interfaces.InterfaceTV;
import net.intermediacion.clases.fecha.Fecha;
import net.obj.InfoCandidato;
import net.obj.InfoGestorCom;
import net.obj.InfoOfe;
import net.obj.InfoPfs;
import net.obj.InfoProceso;
import net.util.can.UtilCandidatos;

public class DelInformarCartaCertiPerc implements InterfaceSoli {

	/** Objeto que proporciona servicios de interfaz gráfica */
	protected SiThinlet sithinlet = null;
	
	/**
	 * Set by aceptar to the whole criteria panel map from the last search.
	 */
	protected HashMap datosBusqueda ;
	
	/**
	 * Offer key (authority code, year, sequence) of the group being processed; each
	 * recuperaDatosInput call replaces it.
	 */
	InfoOfe oferta1=null;
	/**
	 * One InfoPfs per row of the current group, in row order; sent with oferta1 by procesarCarta.
	 */
	ArrayList listpfs1=null;
	/**
	 * One merged letter-data map per candidate, accumulated across all offer groups; index i
	 * always matches entry i of g_listaParametros.
	 */
	ArrayList g_listaDatos=null;
	/**
	 * Per-candidate report parameters (FECHA_SISTEMA, LUGAR), kept index-aligned with
	 * g_listaDatos.
	 */
	ArrayList g_listaParametros=null;
	
	public DelInformarCartaCertiPerc(SiThinlet st) {
		sithinlet = st;
	}

	/**
	 * Resets to a fresh criteria panel with the cursor on the start date; limpiar,
	 * descartarBusqueda and imprimir all return here through this method.
	 */
	public void iniciaProceso() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "iniciaProceso");
		sithinlet.formatearPantalla("cancritcartacertiperc");
		sithinlet.iraComponente("CAM_FEC_INI_PRS");
	}
	
	public void limpiar() {
		iniciaProceso();
	}

	public void cancelar() {
		sithinlet.cerrarFrame();
	}
	
	public void descartarBusqueda() {
		iniciaProceso();
	}
	
	/**
	 * Validates the dates, queries the server, filters by offer type, and on success replaces the
	 * criteria panel with the list panel; any exception is only logged and the current screen
	 * stays.
	 */
	public void aceptar() {
		HashMap hPantalla = sithinlet.recuperaPanel("cancritcartacertiperc");
		datosBusqueda = hPantalla;
		Fecha fecIni = null;
		Fecha fecFin = null;
		try{
			fecIni = new Fecha((String)hPantalla.get("CAM_FEC_INI_PRS"));
			fecFin = new Fecha((String)hPantalla.get("CAM_FEC_FIN_PRS"));
			
			//Comprobar que la fecha de inicio está informada
			if (hPantalla.get("CAM_FEC_INI_PRS")==null){
				Debug.mensaje(this, "Las fecha de inicio ha de estar informada");
				sithinlet.verMsjEmergente(sithinlet
						.getEtiquetaPanel("cancritcartacertiperc", "FECHA_INICIO_OBLIGATORIA"));
				return;
			}
			
			//Si la fecha Fin es inferior a la Inicio mostrar error
			if ((hPantalla.get("CAM_FEC_INI_PRS")!=null) && (hPantalla.get("CAM_FEC_FIN_PRS")!=null) ){
				
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Fecha desde ",hPantalla.get("CAM_FEC_INI_PRS") );

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "Fecha hasta ",hPantalla.get("CAM_FEC_FIN_PRS") );
				
				// Only when both dates are present; a result of 1, which the log text reads as end
				// earlier than start, stops the search with an error message.
				int resu = fecIni.comparaFechas(fecFin);

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "La validacion da " + resu);

				if (resu==1){
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "Las fecha hasta es menor que la desde ");
					
					sithinlet.verMsjEmergente(sithinlet
							.getEtiquetaPanel("cancritcartacertiperc", "MENSAJE_ERROR_FECHAS"));
					return;
					
				}	
			}
			
			// LLamada al servidor
			InfoProceso ip = 
				new InfoProceso("CAN", "INFORME_CART_CERT_PERC", "", "CONSULTA_INF_CART_CERT_PERC",sithinlet.getTablasValores());	
			
			// Only the two dates are sent to the server, not the rest of the panel map.
			HashMap fechasDesdeHasta=new HashMap();
			fechasDesdeHasta.put("CAM_FEC_INI_PRS", hPantalla.get("CAM_FEC_INI_PRS"));
			fechasDesdeHasta.put("CAM_FEC_FIN_PRS", hPantalla.get("CAM_FEC_FIN_PRS"));
			
			ip.addDatos(fechasDesdeHasta);
			
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this, "Los parametros son ",hPantalla );

			// The reply InfoProceso replaces the request; its errors and data are read from it
			// below.
			ip = (InfoProceso) sithinlet.procesarPeticion(ip, "Emparejamiento");
			
			if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Vuelve del servidor con el ip ", ip);
			
			//Recuperamos los datos
			
			List arCanLocalizados = new ArrayList();
			List arCanLocalizados_final = new ArrayList();
				
			 // When verBotonErrores reports errors, nothing below runs except verMsjError.
			 if (!(sithinlet.verBotonErrores("btnERROR",ip))) {
				 arCanLocalizados = (ArrayList) ip.getDatos(0);
				 
				 // An empty result only shows a message; the flow goes on and opens the list panel
				 // with an empty table.
				 if (arCanLocalizados.size()==0){
					 if (Debug.isMensajeEnabled())
						 Debug.mensaje(this, "No se ha localizado ninguna candidato");
					 sithinlet.verMsjEmergente(sithinlet
								.getEtiquetaPanel("cancritcartacertiperc", "MENSAJE_NO_CANDIDATOS"));
				 }else{
					 if (Debug.isMensajeEnabled())
						 Debug.mensaje(this, "Han sido localizadas, " + arCanLocalizados.size() + " candidatos");
				 }
					
				 
				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "LISTA DE CANDIDATOS: ",arCanLocalizados );

				//Filtramos por ambito de acceso en base al tipo de oferta
				InterfaceTV otv = sithinlet.getTablasValores();

				//Recuperamos los tipos de ofertas aceptados
				HashMap elementos = (HashMap) otv.getElementos("TIPODEOFER",
						"CAM_OFE_TIP_OFE_ENV_AUT_CAR_CE");

				if (Debug.isMensajeEnabled())
					Debug.mensaje(this, "elementos = " + elementos);

				//Recorremos la lista proporcionada manteniendo aquellos con tipos de ofertas aceptados
				for (int i= 0; i<arCanLocalizados.size(); i++){
					InfoCandidato can = (InfoCandidato)arCanLocalizados.get(i);
					String tipoOferta = (String) can.get("CAM_OFE_TIP_OFE");

					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "tipoOferta = " + tipoOferta);

					if (elementos != null){
						if (elementos.containsKey(tipoOferta)){

							// Builds a display id from the document parts, e.g. "D", "123", "X"
							// gives "D-123-X"; a missing part appears as "null" through string
							// concatenation.
							can.put("CAM_CAN_ID_DEM",(String)can.get("CAM_PFS_TIP_DOC") + "-" +
									(String)can.get("CAM_PFS_NUM_DOC") + "-"+(String)can.get("CAM_PFS_LET_DOC") );

							//Recogemos el nombre y apellidos completos
							String nomApe= (String)can.get("CAM_PFS_APE_1");
							// With both surnames, A1, A2 and N give "A1 A2, N"; without the second
							// surname, "A1, N".
							if ((String)can.get("CAM_PFS_APE_2") != null)
								nomApe = nomApe + " " + (String)can.get("CAM_PFS_APE_2");
							nomApe = nomApe + ", " + (String)can.get("CAM_PFS_NOM");
							can.put("CAM_CAN_NOMBRE_APE", nomApe);

							//Incluimos el candidato si se dan las condiciones
							arCanLocalizados_final.add(can);
						}
					}
				}

				//Si no quedan candidatos emitimos otro mensaje
				if (arCanLocalizados_final.size()==0){
					if (Debug.isMensajeEnabled())
						Debug.mensaje(this, "No quedan candidatos tras el control del \u00e1mbito de acceso por Tipo de Oferta");
					sithinlet.verMsjEmergente(sithinlet
							.getEtiquetaPanel("cancritcartacertiperc", "MENSAJE_NO_CANDIDATOS"));
				}

				//Llamada a panel de la acción y recuperación de texto de input y tabla 
				sithinlet.formatearPantalla("canlistacartacertiperc");
				sithinlet.rellenaTabla("AGR_CAN_CAR_CER_PER", arCanLocalizados_final);
				
				//Recuperar y pasar las fechas de la anterior pantalla
				if (fecIni!=null)
					sithinlet.rellenaInput("CAM_FEC_INI_PRS", fecIni.fechaAString());
				if (fecFin!=null)
					sithinlet.rellenaInput("CAM_FEC_FIN_PRS", fecFin.fechaAString());
				ordenarTablaAscDesc();
				
			 } else {
				 sithinlet.verMsjError();
			 }
		}catch (Exception ex){
			if (Debug.isMensajeEnabled())
				Debug.mensaje(this,"Se ha producido una excepci\u00f3n en el infoproceso");
			if (Debug.isErrorEnabled())
			Debug.error(this, ex);
		}
		
	}
	
	/**
	 * Prints letters for the selected table rows; after generation it always returns to the
	 * criteria panel, whether or not letters were produced.
	 */
	public void imprimir() {
		
				
		ArrayList arElementos = new ArrayList();
		Object tabla = sithinlet.find("AGR_CAN_CAR_CER_PER");
		arElementos = (ArrayList) sithinlet.getElementosSeleccionados(tabla);
		
		if (arElementos.size()==0) {
			sithinlet.verMsjEmergente(sithinlet
					.getEtiquetaPanel("canlistacartacertiperc", "MENSAJE_NO_SELECCION"));
		} 
		else {							
			GenerarCartas(arElementos);
			iniciaProceso();
		}
	}
	
	// Ordena la tabla según el check de orden activado
	public void ordenarTablaAscDesc() {
		// The ascending check is tested first; with neither check active the table keeps the
		// server order.
		String chkAsc = "chk0_CAM_CAN_ORD";
		String chkDesc = "chk1_CAM_CAN_ORD";
		if (sithinlet.activadoCheck(chkAsc)) {
			ordenarTablaAsc();
		} else if (sithinlet.activadoCheck(chkDesc)){
			ordenarTablaDesc();
		} else {
			return;
		}
	}
	
	/**
	 * Sorts with mode 0 on the column chosen in CAM_CAN_ORD; ordenarTablaDesc does the same with
	 * mode 1.
	 */
	public void ordenarTablaAsc() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Estamos en ordenar ascendente");
		sithinlet.ordenaTabla("AGR_CAN_CAR_CER_PER", 0,
				(String) sithinlet.getElementoSeleccionado("CAM_CAN_ORD"));
	}

	public void ordenarTablaDesc() {
		if (Debug.isMensajeEnabled())
			Debug.mensaje(this, "Estamos en ordenar descendente");
		sithinlet.ordenaTabla("AGR_CAN_CAR_CER_PER", 1,
				(String) sithinlet.getElementoSeleccionado("CAM_CAN_ORD"));
	}
	
	
	/**
	 * Maps each panel name used by this class to its resource path.
	 */
	public static Map getPaneles(){
		Map toReturn = new HashMap();
		toReturn.put("canlistacartacertiperc","can/canlistacartacertiperc");
		toReturn.put("cancritcartacertiperc","can/cancritcartacertiperc");
		return toReturn;
	}	
	public static Map getDialogos(){
		Map toReturn = new HashMap();
		return toReturn;
	}
	
	
	/**
	 * Expects a non-empty list of selected row maps, since recuperaDatosInput reads element 0.
	 * Builds letter data per offer and asks for confirmation if some letters already exist, then
	 * generates the reports.
	 */
	public void GenerarCartas (ArrayList listDatos)
	{
		
		Debug.mensaje(this,"Entrando en GenerarCartas->DelInformarCartaCertiPerc", listDatos);
		
		// This first pass over all rows only sizes listpfs1 for the logged limit; each group is
		// reloaded below.
		recuperaDatosInput(listDatos);
		
		//Indicador de Candidato Procesando
		int indexCandActual=0;
		int indicadorCandidatoProcesando=indexCandActual;
		//Indicar de Candidatos Procesados
		int indexCandLimite=listpfs1.size();
		
		
		// The shared lists are reset here, so each print starts without rows left from an earlier
		// call.
		g_listaDatos = new ArrayList();
		g_listaParametros = new ArrayList();
		
		Debug.mensaje(this,"indexCandActual->"+ indexCandActual);
		Debug.mensaje(this,"indexCandLimite->"+ indexCandLimite);
		
		// Los datos de las cartas se piden por oferta: cada candidato, con los de la suya
		Map porOferta = new LinkedHashMap();
		// Groups rows by offer key; LinkedHashMap keeps first-seen order, e.g. rows for offers A,
		// B, A give groups A:[r1,r3] then B:[r2].
		for (int i=0; i<listDatos.size(); i++)
		{
			HashMap fila=(HashMap)listDatos.get(i);
			String oferta=fila.get("CAM_OFE_COD_AUT")+"-"+fila.get("CAM_OFE_ANO_REG")+"-"+fila.get("CAM_OFE_NUM_SEC");
			if (!porOferta.containsKey(oferta))
				porOferta.put(oferta, new ArrayList());
			((ArrayList)porOferta.get(oferta)).add(fila);
		}
		boolean esImpresa2 = true;
		// Stops at the first group whose processing fails. Rows added by earlier groups stay in
		// the lists, but the false flag skips everything after the loop.
		for (Iterator it=porOferta.values().iterator(); esImpresa2 && it.hasNext();)
		{
			recuperaDatosInput((ArrayList)it.next());
			esImpresa2 = procesarCarta(oferta1);
		}
		
			
		if (esImpresa2)
		{
			Debug.mensaje(this,"CARTA->"+ indexCandActual +"->SI impresa");
			indexCandActual++;
			indicadorCandidatoProcesando=indexCandActual;
			
			
			// Marks every data map in place with plan type "8" before the existence check, so the
			// same maps later go to generarCartas.
			ArrayList lPfs=new ArrayList();
			
				for(int i=0; i<g_listaDatos.size(); i++)
				{
					HashMap map=(HashMap)g_listaDatos.get(i);
					map.put("CAM_PFS_COM_TIP_PLAN","8");
					lPfs.add(map);
				}
				
				Debug.mensaje(this,"LPFS",lPfs);
			
				// The reply's element 0 is the row list marked with EXISTE_GRUPO, and element 1 is
				// a Boolean telling whether any letter already exists.
				InfoProceso mip = new InfoProceso("CAN", "INFORME_CART_CERT_PERC", "", "CLAVE_CARTACERTIPERPRE_EXISTEN",sithinlet.getTablasValores());
				mip.addDatos(lPfs);
				mip = (InfoProceso)sithinlet.procesarPeticion(mip, "Emparejamiento");
				lPfs=(ArrayList)mip.getDatos(0);
				boolean existeAlguno=((Boolean)mip.getDatos(1)).booleanValue();
				
				if (existeAlguno)
				{
					boolean imprimirTodos=true;
							
					imprimirTodos= sithinlet.abrirDialogoConfirmacion
											(sithinlet.getEtiquetaPanel("canlistacartacertiperc",
											"MsjCartaYaEnviadaMultiple"));
				
				
					// If the user declines reprinting, only rows not flagged "S" are kept, with
					// their parameters at the same index. With flags N, S, N, rows and parameters
					// 0 and 2 remain. This relies on the reply list matching g_listaDatos in size
					// and order, with EXISTE_GRUPO set on each row.
					if (!imprimirTodos)
					{
						g_listaDatos= new ArrayList();
						ArrayList listaParametros = g_listaParametros;
						g_listaParametros = new ArrayList();
						for(int i=0; i<lPfs.size(); i++)
						{
							HashMap datos=(HashMap)lPfs.get(i);
							
							if (!datos.get("EXISTE_GRUPO").equals("S"))
							{
								g_listaDatos.add(datos);
								g_listaParametros.add(listaParametros.get(i));
							}
						
						}					
					}
				}
			
						
				// Reports are requested only if at least one row survives the filter.
				if (g_listaDatos!=null && g_listaDatos.size()>0)
					generarCartas();
		}
		else
		{
			Debug.mensaje(this,"CARTA->"+ indexCandActual +"->NO impresa. ERROR");
		}
			
		
	}



	/**
	 * Rebuilds oferta1 from the first row and listpfs1 from all rows; the offer key is valid for
	 * the whole list only when every row shares that offer, as the groups do.
	 */
	private void recuperaDatosInput(ArrayList listDatosN)
	{
		Debug.mensaje(this,"Entrando en recuperaDatosInput->DelInformarCartaCertiPerc");
		
		oferta1= new InfoOfe();
		listpfs1 = new ArrayList(); 
		HashMap hsDat=(HashMap)listDatosN.get(0);
				
		String codAut=(String)hsDat.get("CAM_OFE_COD_AUT");
		if (codAut==null)
			oferta1.put("CAM_OFE_COD_AUT",null);
		else
			oferta1.put("CAM_OFE_COD_AUT",codAut);

		String anyo=(String)hsDat.get("CAM_OFE_ANO_REG");
		if (anyo==null)
			oferta1.put("CAM_OFE_ANO_REG",null);
		else
			oferta1.put("CAM_OFE_ANO_REG",anyo);
		
		
		String numSec=(String)hsDat.get("CAM_OFE_NUM_SEC");
		if (numSec==null)
			oferta1.put("CAM_OFE_NUM_SEC",null);
		else
			oferta1.put("CAM_OFE_NUM_SEC",numSec);

		
		
		for (int i=0; i<listDatosN.size(); i++)
		{
			HashMap hsDatos=(HashMap)listDatosN.get(i);
			
				
			InfoPfs pfs0 =new InfoPfs();
			
			String tipDoc=(String)hsDatos.get("CAM_PFS_TIP_DOC");
			if (tipDoc==null)
				pfs0.put("CAM_PFS_TIP_DOC",null);
			else
				pfs0.put("CAM_PFS_TIP_DOC",tipDoc);
			
			String numDoc=(String)hsDatos.get("CAM_PFS_NUM_DOC");
			if (numDoc==null)
				pfs0.put("CAM_PFS_NUM_DOC",null);
			else
				pfs0.put("CAM_PFS_NUM_DOC",numDoc);
					
			String letDoc=(String)hsDatos.get("CAM_PFS_LET_DOC");
			if (letDoc==null)
				pfs0.put("CAM_PFS_LET_DOC",null);
			else
				pfs0.put("CAM_PFS_LET_DOC",letDoc);
			
			
			// Se fuerza el medio de contacto a 4
			pfs0.put("CAM_SCC_CAN_MED_CON", "4");
					
			pfs0.put("CAM_SCC_CAN_ID",hsDatos.get("CAM_SCC_CAN_ID"));					
			
			listpfs1.add(pfs0);
		}
		
		Debug.mensaje(this,"Saliendo de recuperaDatosInput->DelInformarCartaCertiPerc");
	}



	/**
	 * Sends all letter rows and parameters in one request. It gathers the JasperPrint objects that
	 * come back without errors and prints them together, then shows the collected messages.
	 */
	public void generarCartas()
	{
		ArrayList aDatos = g_listaDatos; 
		ArrayList aParam = g_listaParametros;
		
		InfoProceso mip = new InfoProceso("CAN", "INFORME_CART_CERT_PERC", "", "CLAVE_CARTACERTIPERPRE_GENERAR_INF",sithinlet.getTablasValores());
		
		HashMap datos = new HashMap();
		datos.put("DATOS", aDatos);
		datos.put("PARAMETROS", aParam);

		mip.addDatos(datos);		
		mip = (InfoProceso)sithinlet.procesarPeticion(mip, "Emparejamiento");
		
		// The reply's element 0 is a map whose LISTA_INFORMES holds one InfoGestorCom per
		// generated report.
		List result= (ArrayList)((HashMap)mip.getDatos(0)).get("LISTA_INFORMES");
		
		//Lista de objetos jasperprint a imprimir
		List lJasperPrint= new ArrayList();
		
		try
		{
			if (result!=null && !result.isEmpty())
			{
					ClienteInformes cInformes=new ClienteInformes(sithinlet.getCodeBase());
					for(int i=0; i<result.size(); i++)
					{
						InfoGestorCom igc=(InfoGestorCom)result.get(i);
													
							// A report with errors adds them to the reply's error map; otherwise
							// the first item of its data is taken as the JasperPrint.
							if (igc.existenErrores())
							{
								List lerrores= igc.getErrores();
								mip.getMapaMsgErrores().addError(lerrores);
							}
							else
							{
								if (igc.getDatos()!=null)
								{
									JasperPrint objJP=(JasperPrint)igc.getDatos().get(0);
									lJasperPrint.add(objJP);
									
								
								}

							}
						
					}
					
					Debug.mensaje(this, "Lista de obj JP:",lJasperPrint );
					
					// The informative message is added only when nothing was printed and no error
					// was collected; an empty or missing report list adds an error instead.
					if (lJasperPrint!=null && !lJasperPrint.isEmpty())
					{
						cInformes.emiteInforme(lJasperPrint, "0", null);
					}
					else
					{
						if (mip.getMapaMsgErrores().isEmpty())
							mip.getMapaMsgInformativos().addError("IRCAN0002");
					}
			}
			else
			{
				mip.getMapaMsgErrores().addError("ERCAN0088");
			}
			
		}
		catch (JRException e)
		{
			Debug.error(this, e);
		}
		catch (MalformedURLException e)
		{
			Debug.error(this, e);
		}
		
		// Runs even after a report exception, so any messages gathered so far are still shown.
		sithinlet.verBotonErrores("btnError",mip,true);
		
		
	}





	/**
	 * Sends the current offer and candidates, then builds one letter-data map and one parameter
	 * map per person in the reply. Returns false on server errors or any exception; rows added
	 * before a failure stay in the shared lists.
	 */
	private boolean procesarCarta(InfoOfe oferta0)
	{
		try
		{
			
				InfoProceso ip = new InfoProceso("CAN", "GENERAR_CARTA_CERTI_PER", "",
						"CLAVE_CARTACERTIPER_GENERAR_MASIVO",sithinlet.getTablasValores() );
							
							
				// The data list is cleared first so the offer sits at index 0 and the candidate
				// list at index 1.
				ip.getDatos().clear();
				ip.addDatos(oferta0);
				ip.addDatos(listpfs1);
							
				ip = (InfoProceso)sithinlet.procesarPeticion(ip, 
						"Emparejamiento");
							
								
				if(sithinlet.verBotonErrores("btnError", ip)){
					 sithinlet.verMsjError();
					 return false;
				}
				
								
				// DATOS QUE SE DEVUELVEN 
										
				
				HashMap datosRecup = new HashMap(); 
				HashMap paramRecup = new HashMap(); 	
								
				HashMap datosRecupOfe = recuperarOferta(ip);
				
				HashMap datosRecupEtg = recuperarETG(ip);
				
				// ES UN ARRAY 
				ArrayList datosRecupPfs = recuperarPersonaFisica(ip);
				
				// ES UN ARRAY 
				ArrayList datosRecupLoc = recuperarLocalidadPFS(ip); 
				
				
				// Element 4 of the reply carries the job location used by every letter of this
				// offer.
				HashMap datos4= (HashMap)ip.getDatos(4);
				HashMap ubicac=(HashMap)datos4.get("UBICACION_PUESTO");
				String strVacio = new String("");
				String muniPuesto=new String();
				String provPuesto=new String(); 
				String ubicPuesto=new String();
				//municipio del que depende el puesto
				muniPuesto=(String)ubicac.get("CAM_OFE_MUN_UBI_DESC");
				muniPuesto=tratarNulo(muniPuesto);
				provPuesto=(String)ubicac.get("CAM_OFE_PRO_UBI_DESC");
				provPuesto=tratarNulo(provPuesto);
				
				//provincia a la que pertenece el municipio al que pertenece el puesto
				//puesto
				if(!muniPuesto.equals(strVacio) && !provPuesto.equals(strVacio))
					ubicPuesto=muniPuesto+ " - " +provPuesto;
				else
					ubicPuesto=muniPuesto+provPuesto;
				
				HashMap datosRecupUbi = new HashMap();
				datosRecupUbi.put("CAM_OFE_MUN_PRO_UBI_DESC",ubicPuesto);
				
				
				//Recorrer esta lista para enviarselo al informe 
				for (int i=0; i<datosRecupPfs.size(); i++)
				{
					
					// Maps are merged in order: offer, ETG, person, locality, location; a later
					// map overwrites an earlier one on a shared key. Person and locality lists are
					// read by the same index, so they must match in length and order.
					datosRecup = new HashMap();
					
					datosRecup.putAll(datosRecupOfe); 
					datosRecup.putAll(datosRecupEtg); 
					datosRecup.putAll((HashMap)datosRecupPfs.get(i)); 
					datosRecup.putAll((HashMap)datosRecupLoc.get(i));
					datosRecup.putAll(datosRecupUbi);
					
					g_listaDatos.add(datosRecup); 
									

					// PARAMETROS: FECHA_SISTEMA y LUGAR
					paramRecup = new HashMap();
					try
					{
						// The date comes from the server date, not the local clock; a failure here
						// aborts the whole offer with false.
						String fechaHoy= new Fecha(sithinlet.fechaServidor).getFechaCorta();
						
						paramRecup.put("FECHA_SISTEMA",fechaHoy);
						
						paramRecup.put("LUGAR",(String)((HashMap)datosRecupLoc.get(i)).get
													("LUGAR") );
						
					}
					catch(Exception e)
					{
						if (Debug.isErrorEnabled())
							Debug.error(this, e);
						return false;
					}
					
					g_listaParametros.add(paramRecup);                                          
								
					
				}// for 
				return true;
		}
		catch (Exception e)
		{
			if (Debug.isErrorEnabled())
				Debug.error(this, e);
			return false;
		}
	}

	
	
	
		
	/**
	 * Turns null into an empty string so the location text can be compared and joined.
	 */
	private String tratarNulo (String valorIn)
	{
		String sRetorno= new String();
		if (valorIn==null)
			sRetorno="";
		else
			sRetorno=valorIn;
		
		return sRetorno;
	}
	
	
	
	
	private HashMap recuperarOferta(InfoProceso iip)
	{
		// Reads INFO_OFERTAS from reply element 0 and copies only the offer fields the letter
		// needs.
		HashMap ofe=(HashMap)((HashMap)iip.getDatos(0)).get("INFO_OFERTAS");
		
		HashMap ret=new HashMap();
		
		ret.put("CAM_OFE_UAG_GES", (String)ofe.get("CAM_OFE_UAG_GES"));
		ret.put("CAM_OFE_COD_AUT", (String)ofe.get("CAM_OFE_COD_AUT"));
		ret.put("CAM_OFE_NUM_SEC", (String)ofe.get("CAM_OFE_NUM_SEC"));
		ret.put("CAM_OFE_ANO_REG",(String)ofe.get("CAM_OFE_ANO_REG"));
		ret.put("CAM_OFE_COD_OCU_PRI",(String)ofe.get("CAM_OFE_COD_OCU_PRI"));
		ret.put("CAM_OFE_DESC_COD_OCU_PRI",(String)ofe.get("CAM_OFE_DESC_COD_OCU_PRI"));
	  	ret.put("CAM_OFE_IDE_OFE_BDA", (String)ofe.get("CAM_OFE_IDE_OFE_BDA"));
		return ret;
	}
	
	
	private HashMap recuperarETG(InfoProceso iip)
	{
		
		// Reads INFO_ETG from reply element 1 and copies its name and address fields.
		HashMap etg=(HashMap)((HashMap)iip.getDatos(1)).get("INFO_ETG");
		
		HashMap ret=new HashMap();
		
		ret.put("CAM_SEG_ETG_RAZ_SOC",(String)etg.get("CAM_SEG_ETG_RAZ_SOC"));
		ret.put("CAM_SEG_ETG_MUN_COD",(String)etg.get("CAM_SEG_ETG_MUN_COD"));
		ret.put("CAM_SEG_ETG_DIR_NOM_VIA",(String)etg.get("CAM_SEG_ETG_DIR_NOM_VIA"));
		ret.put("CAM_SEG_ETG_DIR_NUM_VIA",(String)etg.get("CAM_SEG_ETG_DIR_NUM_VIA"));
		ret.put("CAM_SEG_ETG_BIS_DUP_COD",(String)etg.get("CAM_SEG_ETG_BIS_DUP_COD"));
		ret.put("CAM_SEG_ETG_DIR_ESC",(String)etg.get("CAM_SEG_ETG_DIR_ESC"));
		ret.put("CAM_SEG_ETG_DIR_PIS",(String)etg.get("CAM_SEG_ETG_DIR_PIS"));
		ret.put("CAM_SEG_ETG_DIR_LET_NUM_PUE",(String)etg.get("CAM_SEG_ETG_DIR_LET_NUM_PUE"));
		ret.put("CAM_SEG_ETG_LOC_COD",(String)etg.get("CAM_SEG_ETG_LOC_COD"));
		ret.put("CAM_SEG_ETG_VIA_COD",(String)etg.get("CAM_SEG_ETG_VIA_COD"));
		ret.put("CAM_SEG_ETG_PRO_COD",(String)etg.get("CAM_SEG_ETG_PRO_COD"));
		ret.put("CAM_SEG_ETG_CPS_COD",(String)etg.get("CAM_SEG_ETG_CPS_COD"));
		ret.put("CAM_SEG_ETG_MUN_COD", (String)etg.get("CAM_SEG_ETG_MUN_COD"));
				
				
		
		return ret;
	}
	
	
	
	
	
	
	/**
	 * Converts each INFO_PERSONAS entry from reply element 2 through UtilCandidatos; an exception
	 * here propagates to procesarCarta, which returns false.
	 */
	private ArrayList recuperarPersonaFisica(InfoProceso iip) throws Exception
	{
		ArrayList ret=new ArrayList();
		UtilCandidatos uD=new UtilCandidatos();
		
		ArrayList lPfs=(ArrayList)((HashMap)iip.getDatos(2)).get("INFO_PERSONAS");
		
		for (int i=0; i<lPfs.size(); i++)
		{
			ret.add(uD.recuperarPersonaFisica((HashMap)lPfs.get(i)));
		}
		
		return ret;
	}
	
	
	private ArrayList recuperarLocalidadPFS(InfoProceso iip) 
	{
		
		ArrayList ret=new ArrayList();
		
		// Reads LOCALIDAD_PFS from reply element 3 and keeps three fields per entry, including
		// LUGAR, which procesarCarta also copies into the parameters.
		ArrayList local=(ArrayList )((HashMap)iip.getDatos(3)).get("LOCALIDAD_PFS");
			
		for (int i=0; i<local.size(); i++)
		{
			
			HashMap tmp= new HashMap();
						
			tmp.put("CAM_PFS_LOC_NOT", (String)((HashMap)local.get(i)).get("CAM_PFS_LOC_NOT"));
			tmp.put("CAM_PROV_DESC_PFS",(String)((HashMap)local.get(i)).get("CAM_PROV_DESC_PFS"));
			tmp.put("LUGAR",(String)((HashMap)local.get(i)).get("LUGAR"));
			
			ret.add(tmp);
		}
		
		return ret;
		
	}
	
	

}
