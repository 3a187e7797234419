package com.taldedor.android.stwidoctus.visortemas.tools;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

import java.util.regex.Pattern;

/**
 * Comprueba si las url clickeadas son deeplinks y en tal caso las despacha.
 * También tapa los errores de carga mostrando una página vacía.
 */
public class WebViewClientSemi extends WebViewClient {

    private static final String TAG = "WebViewClientSemi";
    private static final boolean D = false;

    protected final ContextoVisorTemas contextoDb;
    /**
     * Matches URLs ending in ".pdf", with an optional query string after it. For example,
     * "doc/a.pdf" and "doc/a.pdf?v=2" match, but "doc/a.pdf#p1" does not.
     */
    protected final Pattern patronURLPdf = Pattern.compile(".*\\.pdf(\\?.*)?");

    public WebViewClientSemi(ContextoVisorTemas contextoDb) {
        this.contextoDb = contextoDb;
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        // Returning true for a dispatched deeplink keeps the WebView from also loading it. Any
        // other url falls back to the default decision.
        if (despacharDeepLink(contextoDb, view, url)) {
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Devuelve true si la url se ha despachado como deeplink.
     *
     * @param contextoDb
     * @param view
     * @param url
     */
    protected boolean despacharDeepLink(ContextoVisorTemas contextoDb, WebView view, String url) {

        // Subclasses override this method to build the dispatcher with their callbacks.
        VisorTemasDeeplinkDispatcher disp = new VisorTemasDeeplinkDispatcher();

        return disp.despacharLink(contextoDb, view.getContext(), url, view);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        //tapamos el error a partir de ahí
        view.stopLoading();
        // The failed load is stopped first, then replaced by an empty page, so the WebView's own
        // error page is never shown.
        view.loadData("<html><head></head><body></body></html>", "text/html", "utf-8");
    }

}
