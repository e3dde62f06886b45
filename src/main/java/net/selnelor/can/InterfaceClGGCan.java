package net.selnelor.can;

import java.util.List;

/**
 * Acciones de la pantalla de gestión de grupos del CAN.
 */
public interface InterfaceClGGCan {

	/**
	 * Metodo para ver mas datos del convocado.
	 */
	void verMasDatosGGCan();

	/**
	 * Metodo para volver atras.
	 */
	void atrasGGCan();

	/**
	 * Metodo para consultar un grupo.
	 */
	void consultarGGCan();

	/**
	 * Metodo para limpiar un grupo.
	 */
	void limpiarGGCan();

	/**
	 * Metodo para seleccionar un grupo.
	 */
	void seleccionarGGCan();

	/**
	 * Metodo para ejecutar el grupo.
	 */
	void ejecutarGGCan();

	/**
	 * Iniciador de la pantalla 'Modificar Datos'.
	 */
	void initModDatCan();

	/**
	 * Llamada al método del delegado correspondiente que se encarga de mostrar
	 * de nuevo el panel de la pantalla anterior del tipo específico.
	 */
	void volverAPrincipal();

	/**
	 * Actualiza la lista de seleccionados General.
	 */
	void actualizaSeleccionados();

	/**
	 * Actualiza la lista de seleccionados en Añadir Demandas.
	 * @param listaDatos
	 * @param listaSeleccion
	 */
	void actualizaSeleccionados(List listaDatos, List listaSeleccion);

	/* *********** MODIFICADAR DATOS ******************************* */

	/* ********** MODIFICAR DATOS - DATOS ************************** */

	/**
	 * Metodo para Aceptar 'Modificar Datos'.
	 */
	void aceptarModDatCan();

	/**
	 * Metodo para Cancelar 'Modificar Datos'.
	 */
	void atrasModDatCan();

	/**
	 * Metodo para Limpiar 'Modificar Datos'.
	 */
	void limpiarModDatCan();

	/**
	 * Metodo para cambiar la visibilidad dentro los panel 'Dirección Modificar
	 * Datos'.
	 */
	void vercheckSitModDatCan();

	/**
	 * Metodo para cambiar la visibilidad dentro los panel 'Dirección Modificar
	 * Datos'.
	 */
	void vercheckETGModDatCan();

	/**
	 * Metodo para cambiar la visibilidad dentro los panel 'Dirección Modificar
	 * Datos'.
	 */
	void vercheckConModDatCan();

	/**
	 * Metodo para cambiar la visibilidad dentro los panel 'Dirección Modificar
	 * Datos'.
	 */
	void vercheckCarModDatCan();

	/**
	 * Metodo que muestra el panel de Direccion Carencia Pref asociado al botón
	 * 'Carencia Pref...'.
	 */
	void DirSelCarPreModDatCan();

	/**
	 * Metodo que muestra el panel de Direccion Contacto asociado al botón
	 * 'Contacto ...'.
	 */
	void DirSelConModDatCan();

	/**
	 * Metodo para aceptar el panel de Direccion Seleccion asociado al Dialog
	 * 'Dirección'.
	 */
	void aceptarDirSelModDatCan();

	/**
	 * Metodo para cancelar Direccion Seleccion asociado al Dialog 'Dirección'.
	 */
	void cancelarDirSelModDatCan();

	/**
	 * Metodo para limpiar Direccion Selección asociado al Dialog 'Dirección'.
	 */
	void limpiarDirSelModDatCan();

	/**
	 * Metodo para aceptar Direccion Carencia Pref asociado al Dialog
	 * 'Dirección'.
	 */
	void aceptarDirCarPreModDatCan();

	/**
	 * Metodo para cancelar Direccion Carencia Pref asociado al Dialog
	 * 'Dirección'.
	 */
	void cancelarDirCarPreModDatCan();

	/**
	 * Metodo para limpiar Direccion Carencia Pref asociado al Dialog
	 * 'Dirección'.
	 */
	void limpiarDirCarPreModDatCan();

	/* ************** CONVOCACION - SELECCION ************************ */

	/**
	 * Metodo que coge los datos de convocación seleccionada.
	 */
	void aceptarConvoSel();

	/**
	 * Metodo para limpiar Convocacion seleccionada.
	 */
	void limpiarConvoSel();

	/**
	 * Metodo para volver atras en la popup Seleccion Convocatoria.
	 */
	void volverConvoSel();

	/**
	 * Metodo que crea una cita para reducir el intervalo de tiempo definido en
	 * las convocatorias incondicionales asociado al Botón 'Reducir Intervalo'.
	 */
	void reducirIntervaloConvoSel();

	/**
	 * Metodo que no continua el proceso al darle en el Botón 'No Reducir'.
	 */
	void NoReducirConvoSel();

	/**
	 * Metodo que cierra la ventana de alerta al pulsar el Botón 'Cancelar'.
	 */
	void cerrar_dialogo_cita_intervaloConvoSel();

	/**
	 * Metodo que se llama al delegado para tratar una Alerta que aparece si la
	 * convocatoria no tiene Fecha Inicio al pulsar el Botón 'Aceptar'.
	 */
	void TratarConvoSinFechaConvoSel();

	/**
	 * Metodo que cierra la ventana de alerta al darle sin fecha inicio al
	 * pulsar el Botón 'Cancelar'.
	 */
	void cerrar_dialogo_sin_fechaConvoSel();

	/**
	 * Metodo que muestra el panel de Direccion Contacto de la convocatoria.
	 */
	void DirSelConConvoSel();

	/**
	 * Metodo para aceptar Direccion Seleccion de la convocatoria.
	 */
	void aceptarDirSelConvoSel();

	/**
	 * Metodo que cancela en la contratacion en disponibilidad con contratación
	 * al darle en el Botón 'Cancelar'.
	 */
	void cancelarDirSelConvoSel();

	/**
	 * Metodo para limpiar Direccion Seleccion de la convocatoria.
	 */
	void limpiarDirDirSelConvoSel();

	/**
	 * Metodo para volver atras en convocatoria seleccionada.
	 */
	void volver_actuConvoSel();

	/**
	 * Método para eliminar una convocatoria.
	 */
	void eliminarConvoSel();

	/**
	 * Acción de aceptación del diálogo del aviso sobre borrar una convocatoria.
	 */
	void aceptarEliminarConvoSel();

	/**
	 * Acción de cancelación del diálogo del aviso sobre borrar una convocatoria.
	 */
	void cancelarEliminarConvoSel();

	/* ****************** INFORMACION CARACTERISTICA SELECCIONADA - CON DISPO ******************* */

	/**
	 * Metodo para aceptar Informacion Caracter interrumpida seleccionada con
	 * dispo.
	 */
	void aceptarInfoCaraParaDisp();

	/**
	 * Metodo que crea una cita para reducir el intervalo de tiempo definido en
	 * las convocatorias condicionales con disponibilidad asociado al Botón
	 * 'Reducir Intervalo pactado'.
	 */
	void reducirIntervaloInfoCaraParaDisp();

	/**
	 * Metodo para finalizar Informacion Caracter interrumpida seleccionada con
	 * dispo.
	 */
	void finalizarInfoCaraParaDisp();

	/**
	 * Metodo que continua el proceso al darle en el Botón 'Continuar el
	 * Proceso'.
	 */
	void continuo_procesoInfoCaraParaDisp();

	/**
	 * Metodo para cerrar el dialogo customizado, para cuando se elige la opcion
	 * de cancel
	 */
	void cerrar_dialogo_cita_hora_citaInfoCaraParaDisp();

	/**
	 * Metodo para cerrar el dialogo de cita de reduccion de intervalo, para
	 * cuando se elige la opcion de cancel
	 */
	void cerrar_dialogo_cita_intervaloInfoCaraParaDisp();

	/**
	 * Metodo para limpiar Informacio Caracteristica seleccionada.
	 */
	void limpiarInfoCaraParaDisp();

	/**
	 * Metodo para volver atras en convocatoria seleccionada.
	 */
	void volverInfoCaraParaDisp();

	/**
	 * Metodo para borrar convocatoria seleccionada con dispo.
	 */
	void borrarCitaInfoCaraParaDisp();

	/**
	 * Metodo para aceptar el dialogo de borrar citar para disponibilidad
	 * convocatoria seleccionada.
	 */
	void aceptarBorrarCitaInfoCaraParaDisp();

	/**
	 * Metodo para cerrar el dialogo de borrar citar para disponibilidad
	 * convocatoria seleccionada con dispo.
	 */
	void cerrar_dialogo_borrar_citaInfoCaraParaDisp();

	/* ************** INFORMACION CARACTERISTICA SELECCIONADA - SIN DISPO ************** */

	/**
	 * Metodo para aceptar Informacion Caracter interrumpida seleccionada sin
	 * dispo.
	 */
	void aceptarInfoCaraSinDisp();

	/**
	 * Metodo que crea una cita para reducir el intervalo de tiempo definido en
	 * las convocatorias condicionales sin disponibilidad asociado al Botón
	 * 'Reducir Intervalo pactado'.
	 */
	void reducirIntervaloInfoCaraSinDisp();

	/**
	 * Metodo para finalizar Informacion Caracter interrumpida seleccionada sin
	 * dispo.
	 */
	void finalizarInfoCaraSinDisp();

	/**
	 * Metodo que continua el proceso al darle en el Botón 'Continuar el
	 * Proceso'.
	 */
	void continuo_procesoInfoCaraSinDisp();

	/**
	 * Metodo para cerrar el dialogo customizado, para cuando se elige la opcion
	 * de cancel.
	 */
	void cerrar_dialogo_cita_hora_citaInfoCaraSinDisp();

	/**
	 * Metodo para cerrar el dialogo de cita de reduccion de intervalo, para
	 * cuando se elige la opcion de cancel.
	 */
	void cerrar_dialogo_cita_intervaloInfoCaraSinDisp();

	/**
	 * Metodo para limpiar Informacio Caracteristica seleccionada.
	 */
	void limpiarInfoCaraSinDisp();

	/**
	 * Metodo para volver atras en convocatoria seleccionada.
	 */
	void volverInfoCaraSinDisp();
}
