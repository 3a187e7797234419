package com.taldedor.android.stwidoctus.visortemas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 *  Webview de la franja superior del modal, con JavaScript y zoom.
 *
 */

public  class WebViewModalTop extends WebView {

    private static final String TAG = "WebViewModalTop";
    private static final boolean D = false;

    public WebViewModalTop(Context context) {
        super(context);
        iniciarControl();
    }

    public WebViewModalTop(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniciarControl();
    }

    public WebViewModalTop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniciarControl();
    }

    /**
     * Called from every constructor so each creation path gets JavaScript and zoom.
     */
    private void iniciarControl() {

        WebSettings settings  = this.getSettings();

        settings.setJavaScriptEnabled(true); //javascript activado
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true); //para evitar el zoom bajo
        settings.setSupportZoom(true); //con zoom en este caso
        // Together with supportZoom true, this allows pinch zoom in the modal top strip.
        settings.setBuiltInZoomControls(true);
    }
}
