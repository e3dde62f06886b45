/*
 * String identifiers for the candidate-search screens: the history and detail panels, each tab and
 * data panel of the sondeo form, the panels that hold their buttons, and the buttons that move
 * between steps, accept, cancel or clear. Apart from the first two panel ids, panel values start
 * with pnl and button values start with btn plus a digit.
 */
package net.selnelor.can.interfaces;

public interface CtesClienteCan {

    //paneles valores
    public static final String PNL_HISTORIAL_BUSQUEDA_CANDIDATOS = "canhistbuscan";
    public static final String PNL_DETALLE_BUSQUEDA_CANDIDATOS = "cansondeooferta";
    /**
     * Values beginning pnl0_TAB_ name tab panels and values beginning pnl0_DAT_ name data panels.
     * The number in the constant name does not decide which: PEST_32 has two digits but a
     * pnl0_TAB_ value, like PEST_1 to PEST_5.
     */
    public static final String PNL_SONDEO_PEST_1 = "pnl0_TAB_DAT_PRI";
    public static final String PNL_SONDEO_PEST_11 = "pnl0_DAT_IDE_OFE";
    public static final String PNL_SONDEO_PEST_12 = "pnl0_DAT_SEL";
    public static final String PNL_SONDEO_PEST_2 = "pnl0_TAB_DAT_DES_OFE";
    public static final String PNL_SONDEO_PEST_21 = "pnl0_DAT_AMB_OCU";
    public static final String PNL_SONDEO_PEST_22 = "pnl0_DAT_OCU";
    public static final String PNL_SONDEO_PEST_23 = "pnl0_DAT_CTR";
    public static final String PNL_SONDEO_PEST_3 = "pnl0_TAB_DAT_PER";
    public static final String PNL_SONDEO_PEST_31 = "pnl0_DAT_REQ_GEN";
    public static final String PNL_SONDEO_PEST_32 = "pnl0_TAB_DAT_DIS";
    public static final String PNL_SONDEO_PEST_33 = "pnl0_DAT_REQ_FOR";
    public static final String PNL_SONDEO_PEST_34 = "pnl0_DAT_IDI";
    public static final String PNL_SONDEO_PEST_35 = "pnl0_DAT_CON_INF";
    public static final String PNL_SONDEO_PEST_36 = "pnl0_DAT_OTR_EXP";
    public static final String PNL_SONDEO_PEST_4 = "pnl0_TAB_DAT_GES";
    public static final String PNL_SONDEO_PEST_41 = "pnl0_DAT_GES_DES";
    public static final String PNL_SONDEO_PEST_42 = "pnl0_DAT_GES_PAR_BUS_CAN";
    public static final String PNL_SONDEO_PEST_43 = "pnl0_DAT_PAR_SON";
    public static final String PNL_SONDEO_PEST_44 = "pnl0_DAT_SOL_ESP_SER";
    public static final String PNL_SONDEO_PEST_38 = "pnl0_DAT_CER_PRO";
    public static final String PNL_SONDEO_PEST_5 = "pnl0_TAB_DAT_ADM";
    public static final String PNL_BOTONES_SUBPESTANAS = "pnl_botones";
    public static final String PNL_BOTONES_PESTANAS = "pnl0_botones";
    public static final String PNL_DATOS_SOLICITUD_BUSQUEDA = "pnl0_AGR_CAN_SOLI_BUS";
    public static final String PNL_NUM_MAX_CANDIDATOS = "pnl1_AGR_SOL_NUM_MAX_SOLI";
    /**
     * The digit in each button constant's name matches the digit in its value, for example
     * BTN3_LIMPIAR is btn3_LIMPIAR, so the same action appears under several ids, such as
     * BTN3_LIMPIAR and BTN5_LIMPIAR.
     */
    public static final String BTN0_SIGUIENTE = "btn0_SIGUIENTE";
    public static final String BTN1_ANTERIOR = "btn1_ANTERIOR";
    public static final String BTN3_LIMPIAR = "btn3_LIMPIAR";    
    public static final String BTN1_SIGUIENTE = "btn1_SIGUIENTE";
    public static final String BTN2_ANTERIOR = "btn2_ANTERIOR";
    public static final String BTN3_ACEPTAR = "btn3_ACEPTAR";
    public static final String BTN4_CANCELAR = "btn4_CANCELAR";
    public static final String BTN5_LIMPIAR = "btn5_LIMPIAR";
    /**
     * The only button constant without a digit in its name, though its value still begins btn0_.
     */
    public static final String BTN_SONDEOINF = "btn0_SONDEOINF";
}
