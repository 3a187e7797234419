/*
 * Fixed name, title and download parameter strings for the Vacunas module, kept as public
 * constants.
 */
package com.cymezo.android.apps.fendalor.vacunas;

public class VacunasConstants {

	public static final String MODULE_NAME = "modulo_vacunas";
	public static final String MODULE_TITLE = "Vacunas";

	public static final String PARAM_MODULO = "android_modulo_vacunas";
	public static final String PARAM_MODULO_VERSION = "2.0.4";
	
}
