/*
 * WebView for tables with JavaScript on and zoom allowed. Each constructor calls iniciarControl
 * after super, so any instance, whether from XML or from code, shows wide tables fitted to the
 * screen width, and the user can zoom in.
 */
package com.taldedor.android.stwidoctus.visortemas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Webview para tablas, con JavaScript y zoom.
 *
 */

public  class WebViewTablas extends WebView {

    private static final String TAG = "WebViewTablas";
    private static final boolean D = false;

    public WebViewTablas(Context context) {
        super(context);
        iniciarControl();
    }

    public WebViewTablas(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniciarControl();
    }

    public WebViewTablas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniciarControl();
    }

    /**
     * The settings are applied right after the WebView is built, before anything is loaded. The
     * class has no setter to change the zoom later.
     */
    private void iniciarControl() {

        WebSettings settings  = this.getSettings();

        settings.setJavaScriptEnabled(true); //javascript activado
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true); //para evitar el zoom bajo
        // Zoom support is on here, so pinching and the built-in zoom controls are both available.
        settings.setSupportZoom(true); //con zoom en este caso
        settings.setBuiltInZoomControls(true);
    }

}
