/*
 * Default trace path strings and path fragments that callers pass to the AnalyticsTracks send
 * methods.
 */
package com.cymezo.core.fendalor.analytics;

/**
 * Clase con los paths por defecto de las trazas
 */
public class TrazasCte {
    /**
     * This path has no "/Evento/Registro" segment, so it follows the normal batching rules.
     */
    public static final String WS_TIMEOUT = "/Evento/Timeout";

    /**
     * Every path containing "/Evento/Registro", including these three and the ones below, makes
     * saveLocalLog force an upload regardless of the row count or last upload time.
     */
    public static final String WS_REGISTER_BUHO_MAX_ATTEMPTS = "/Evento/Registro/Error/Buho/MaxAttempts";
    public static final String WS_REGISTER_BUHO_ERROR = "/Evento/Registro/Error/Buho";
    public static final String WS_REGISTER_BUHO_ERROR_HTTP = "/Evento/Registro/Error/Buho/http";

    public static final String WS_REGISTER_ERROR = "/Evento/Registro/Error";
    public static final String WS_REGISTER_ERROR_HTTP = "/Evento/Registro/Error/http";
    public static final String WS_REGISTER_ERROR_OCR = "/Evento/Registro/Error/OCR";

    public static final String WS_REGISTER_TIMEOUT = "/Evento/Registro/Timeout";


    /***************************************************************************
     * 	 Menu principal
     ***************************************************************************/
    public static final String MENU_PRINCIPAL = "/Principal";
    public static final String MENU_VERTICAL = "/Vertical";
    public static final String MENU_OTROS_ACCESOS = "/Otros";

    /***************************************************************************
     * 	 Elementos asociados a la ficha
     ***************************************************************************/
    public static final String FICHA_PA = "/PA/Ficha";
    /**
     * FICHA_MED followed by PARAM_CREADA spells "/Medicamentos/Ficha/Creada", one of the paths for
     * which sendTrazaFirebase sends an extra VIEW_ITEM event.
     */
    public static final String FICHA_MED = "/Medicamentos/Ficha";
    public static final String FICHA_COMBINACION = "/Combinacion/Ficha";


    /***************************************************************************
     * 	 Parametros utilizados en los paths
     ***************************************************************************/
    public static final String PARAM_CREADA = "/Creada";
    public static final String PARAM_MOSTRADA = "/Mostrada";
    public static final String PARAM_FROM = "from";
}
