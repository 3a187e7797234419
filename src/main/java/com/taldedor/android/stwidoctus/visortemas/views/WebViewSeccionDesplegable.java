/*
 * Subclass of WebViewSeccion that adds no behaviour. Each constructor only forwards to the parent,
 * which applies the section settings, with zoom off until setZoomable is called.
 */
package com.taldedor.android.stwidoctus.visortemas.views;

import android.content.Context;
import android.util.AttributeSet;

public  class WebViewSeccionDesplegable extends WebViewSeccion {

    private static final String TAG = "WebViewSeccionDesplegable";
    private static final boolean D = false;

    public WebViewSeccionDesplegable(Context context) {
        super(context);
    }

    public WebViewSeccionDesplegable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewSeccionDesplegable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
