/*
 * WebView for calculator pages with JavaScript and DOM storage on and zoom support off. It also
 * changes numeric text fields so that the soft keyboard accepts decimals. Every constructor ends
 * in iniciarControl, so views inflated from XML and views created in code get the same settings.
 */
package com.taldedor.android.stwidoctus.visortemas.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewCalculadoras extends WebView {

    private static final String TAG = "WebViewCalculadoras";
    private static final boolean D = false;

    public WebViewCalculadoras(Context context) {
        super(context);
        iniciarControl();
    }

    public WebViewCalculadoras(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniciarControl();
    }

    public WebViewCalculadoras(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iniciarControl();
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The super call fills outAttrs with the focused field's attributes, so the flag can only
        // be adjusted after it.
        InputConnection conn = super.onCreateInputConnection(outAttrs);

        // If the number-class bits are set, the decimal flag is added. For example, a plain number
        // field becomes number plus decimal, and other classes are left unchanged.
        if ((outAttrs.inputType & EditorInfo.TYPE_CLASS_NUMBER) == EditorInfo.TYPE_CLASS_NUMBER)
            outAttrs.inputType |= EditorInfo.TYPE_NUMBER_FLAG_DECIMAL;
        return conn;
    }

    private void iniciarControl() {

        WebSettings settings  = this.getSettings();

        settings.setJavaScriptEnabled(true); //javascript activado
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true); //para evitar el zoom bajo
        settings.setSupportZoom(false); //sin zoom en este caso
        settings.setBuiltInZoomControls(true);

        settings.setDomStorageEnabled(true); //para el localStorage
    }
}
