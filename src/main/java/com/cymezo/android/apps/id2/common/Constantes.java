/*
 * Holds a single constant, a base file URL into the app's packaged Android assets.
 */
package com.cymezo.android.apps.id2.common;

public class Constantes {
    public static final String RUTA_CALCULADORAS_ROOT = "file:///android_asset/herramientas/";
}
