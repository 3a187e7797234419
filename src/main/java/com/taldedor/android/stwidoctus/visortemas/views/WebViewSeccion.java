package com.taldedor.android.stwidoctus.visortemas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Webview de sección, sin zoom por defecto; el zoom se puede activar con setZoomable.
 *
 */

public  class WebViewSeccion  extends WebView {

    private static final String TAG = "WebViewSeccion";
    private static final boolean D = false;

    public WebViewSeccion(Context context) {
        super(context);
        iniciarControl();
    }

    public WebViewSeccion(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniciarControl();
    }

    public WebViewSeccion(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniciarControl();
    }

    /**
     * Called from every constructor. It starts without zoom until setZoomable(true) is called.
     */
    private void iniciarControl() {

        WebSettings settings  = this.getSettings();

        settings.setJavaScriptEnabled(true); //javascript activado
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true); //para evitar el zoom bajo
        settings.setSupportZoom(false); //sin zoom en este caso
        settings.setBuiltInZoomControls(true);
    }

    /**
     * Sets both settings together. Passing false also turns off the built-in controls that start
     * enabled, and true then false returns to no zoom.
     */
    public void setZoomable(boolean isZoomable){

        WebSettings settings  = this.getSettings();
        settings.setSupportZoom(isZoomable);
        settings.setBuiltInZoomControls(isZoomable);
    }


}
