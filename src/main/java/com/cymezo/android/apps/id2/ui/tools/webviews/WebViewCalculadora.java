package com.cymezo.android.apps.id2.ui.tools.webviews;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for calculator pages. Every constructor runs the same setup, so an instance built in
 * code behaves the same as one inflated from XML with attributes.
 */
public class WebViewCalculadora extends WebView {
    private final static String TAG = "WebViewCalculadora";

    //region Constructores
    public WebViewCalculadora(Context context) {
        super(context);
        iniciarControl();
    }

    public WebViewCalculadora(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniciarControl();
    }

    public WebViewCalculadora(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniciarControl();
    }
    //endregion

    //region Métodos especiales, ciclo de vida...
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The base connection is created first so it fills outAttrs. The decimal flag is added
        // afterwards so the base call does not overwrite it.
        InputConnection conn = super.onCreateInputConnection(outAttrs);

        // Los campos numéricos admiten decimales en el teclado
        if ((outAttrs.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) {
            // A field reporting TYPE_CLASS_NUMBER keeps its class and gains
            // TYPE_NUMBER_FLAG_DECIMAL, so the keyboard offers a decimal separator.
            outAttrs.inputType |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        return conn;
    }
    //endregion

    //region métodos privados
    private void iniciarControl() {
        WebSettings ajustesWebView = getSettings();
        ajustesWebView.setJavaScriptEnabled(true);
        ajustesWebView.setLoadWithOverviewMode(true);//Añadido ajustar zoom a dispositivo
        ajustesWebView.setUseWideViewPort(true);//Añadido ajustar zoom a dispositivo
        ajustesWebView.setSupportZoom(false);
        ajustesWebView.setBuiltInZoomControls(true);
        ajustesWebView.setDomStorageEnabled(true);//Soporte DOM storage

    }
    //endregion

}
