/*
 * Callbacks a host implements for navigating to a CALCULADORA and SECCIONES pair or to an asset
 * web view, for controlling screen orientation, and for reporting whether a value should be
 * returned.
 */
package com.taldedor.android.threeways.stwidoctus.tools;

import com.taldedor.android.threeways.stwidoctus.enumeraciones.CALCULADORA;
import com.taldedor.android.threeways.stwidoctus.enumeraciones.SECCIONES;

public interface STWActivityCallback {
    void navegarA(final CALCULADORA modelo, final SECCIONES seccion);
    void navegarAWebView(final String sAsset);
    void setOrientacionForzada(final boolean orientacionVertical);
    void setOrientacionSensor();
    boolean hasToReturnValue();
}
