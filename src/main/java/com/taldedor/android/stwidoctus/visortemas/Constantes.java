package com.taldedor.android.stwidoctus.visortemas;

import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.util.HashMap;
import java.util.Map;

public class Constantes {

	private static final String TAG = "Constantes";
	private static final boolean D = false;

	//Debug general de la aplicación
	public static final boolean DEBUG = false;
	public static final boolean TRAZAS_ONLY_DEBUG = false;
	
	/**
	 * Indica la ruta por defecto de la BD que se puede descargar vía preferencias
	 */
	private static final String RUTA_DESCARGA_BD_DEFECTO = "http://192.168.1.78/vih_test_css.db";

	private final static Map<ContextoVisorTemas, String> customCSS = new HashMap<ContextoVisorTemas, String>();

	private static final String DEEPLINK_FENDALOR = "fendaLor://";
	private static final String FENDALOR_PACKAGE = "com.cymezo.android.apps.fendalor";
	private static final boolean MUESTRA_ABREVIATURAS = false;
	private static final boolean PERMITE_BUSQUEDA_POR_AREAS_DE_CONOCIMIENTO = true;
	private static final boolean SOLICITAR_CONFIRMACION_IR_FENDALOR = false;

	private static final String DEEPLINK_VISOR_PROTOCOL = "fendaLorSEMI://";
	private static final String DEEPLINK_SEMI_PROXIMAMENTE = DEEPLINK_VISOR_PROTOCOL + "proximo";

	public static void setCustomCSS(ContextoVisorTemas contexto, String css){
		customCSS.put(contexto, css);
	}

	public static String getCustomCSS(ContextoVisorTemas contexto){
		return customCSS.get(contexto);
	}

	public static String getFendalorPackage() {
        return "com.cymezo.android.apps.fendalor";
	}

	public static String getDeeplinkFendalor() {
		return "fendaLor://";
	}



	public static String getRutaDescargaBdDefecto() {
		return RUTA_DESCARGA_BD_DEFECTO;
	}

	public static String getDeeplinkVisorProtocol() {
		return DEEPLINK_VISOR_PROTOCOL;
	}

	public static String getDeeplinkSemiProximamente() {
		return DEEPLINK_SEMI_PROXIMAMENTE;
	}

    /**
     * Indica si se muestra la sección de abreviaturas al ver el índice.
     */
    public static boolean isMuestraAbreviaturas() {
		return false;
	}

	/**
	 * Indica si está activada la opción de búsqueda por áreas de conocimiento
	 */
	public static boolean isPermiteBusquedaPorAreasDeConocimiento() {
		return true;
	}

	public static boolean isSolicitarConfirmacionIrFendalor() {
		return false;
	}

}
