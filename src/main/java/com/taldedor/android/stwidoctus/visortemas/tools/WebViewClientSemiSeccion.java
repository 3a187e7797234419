/*
 * Sends each clicked URL to a deeplink dispatcher that also receives a fragment callback and a
 * topic-activity callback. The loading and error behaviour come unchanged from WebViewClientSemi,
 * and only the dispatcher construction is overridden. Both callback fields start as null and are
 * passed on as they are, so the setters should run before the page receives clicks.
 */
package com.taldedor.android.stwidoctus.visortemas.tools;

import android.webkit.WebView;

import com.taldedor.android.stwidoctus.visortemas.activities.NavegadorArbolSecciones;
import com.taldedor.android.stwidoctus.visortemas.fragments.callbackOpenModalMid;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

public class WebViewClientSemiSeccion extends WebViewClientSemi {
    private static final String TAG = "WebViewClientSemiSec";
    private static final boolean D = false;

    protected callbackOpenModalMid callbackFragment; //callback al fragment para el despliegue de las secuencias.
    protected NavegadorArbolSecciones callbackActivityTema; //callback a la activity del tema.

    public WebViewClientSemiSeccion(ContextoVisorTemas contextoDb) {
        super(contextoDb);
    }

    public void setCallbackFragment(callbackOpenModalMid callbackFragment) {
        this.callbackFragment = callbackFragment;
    }

    public void setCallbackActivityTema(NavegadorArbolSecciones callbackActivityTema) {
        this.callbackActivityTema = callbackActivityTema;
    }

    @Override
    protected boolean despacharDeepLink(ContextoVisorTemas contextoDb, WebView view, String url) {

        // A new dispatcher is built for every URL, so a callback set later through a setter
        // applies from the next click on.
        VisorTemasDeeplinkDispatcher disp = new VisorTemasDeeplinkDispatcher(callbackFragment, callbackActivityTema);

       return  disp.despacharLink(contextoDb, view.getContext(), url, view); //el dispatcher usa los callbacks del fragment y la activity

    }
}
