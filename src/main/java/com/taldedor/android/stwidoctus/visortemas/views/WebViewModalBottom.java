package com.taldedor.android.stwidoctus.visortemas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 *  Es el webview de la franja inferior de información. No tiene ZOOM y no hay funcionamiento JavaScript
 *
 */

public  class WebViewModalBottom extends WebView {

    private static final String TAG = "WebViewModalBottom";
    private static final boolean D = false;

    public WebViewModalBottom(Context context) {
        super(context);
        iniciarControl();
    }

    public WebViewModalBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniciarControl();
    }

    public WebViewModalBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniciarControl();
    }

    /**
     * Called from every constructor. Unlike the other views, scripts in the loaded page never run
     * here.
     */
    private void iniciarControl() {
        WebSettings settings  = this.getSettings();

        settings.setJavaScriptEnabled(false); //en esta franja no hay javascript
        // The page is laid out at its viewport width and zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true); //para evitar el zoom bajo
        settings.setSupportZoom(false); //sin zoom en este caso
        // Zoom remains off because supportZoom is false.
        settings.setBuiltInZoomControls(true);

    }
}
