/*
 * WebView subclass that applies one group of settings from each of its three constructors through
 * iniciarControl, so it behaves the same whether created in code or inflated from a layout.
 */
package com.cymezo.android.apps.id2.ui.tools.webviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewInfo extends WebView {
    private final static String TAG = "WebViewInfo";


    //region Constructores
    public WebViewInfo(Context context) {
        super(context);
        iniciarControl();
    }

    public WebViewInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniciarControl();
    }

    public WebViewInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniciarControl();
    }
    //endregion

    //region métodos privados
    private void iniciarControl() {
        WebSettings ajustesWebView = getSettings();
        // Enables JavaScript and DOM storage and fits the page to the screen width.
        ajustesWebView.setJavaScriptEnabled(true);
        ajustesWebView.setLoadWithOverviewMode(true);//Añadido ajustar zoom a dispositivo
        ajustesWebView.setUseWideViewPort(true);//Añadido ajustar zoom a dispositivo
        // With zoom support off, the built-in zoom controls enabled below are not offered.
        ajustesWebView.setSupportZoom(false);
        ajustesWebView.setBuiltInZoomControls(true);
        ajustesWebView.setDomStorageEnabled(true);//Soporte DOM storage

    }
    //endregion

}
