/*
 * Shows one URL in an embedded WebView with JavaScript, zoom and wide-viewport layout enabled.
 * Through STWWebViewFragment it exposes the page history to the host activity, so back navigation
 * can walk through it. The URL arrives in the arguments set by newInstance. Links to PDF files
 * followed inside the page are rerouted to the Google document viewer instead of being loaded
 * directly.
 */
package com.taldedor.android.threeways.stwidoctus;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.taldedor.android.threeways.stwidoctus.tools.STWActivityCallback;
import com.taldedor.android.threeways.stwidoctus.tools.STWWebViewFragment;

import java.util.regex.Pattern;

/**
 *  Vista para mostrar un WebView embebido en la aplicacion.
 *  Se puede mostrar tanto páginas web como PDFS (transformandolos a web con un viewer).
 *          -> https://docs.google.com/viewer?embedded=true&url=...
 */
public class STWFragmentWebViewEmbedded extends Fragment implements STWWebViewFragment  {

    // TAG
    private static final String TAG = "FragmentWebViewEmbedded";
    private static final boolean D = BuildConfig.DEBUG && false;

    // Argumentos
    private static final String ARGUMENTO_URL    = "arg_url";

    // Widgets
    private WebView webView;

    // CallBack
    private STWActivityCallback callbackNavigation;



    public static STWFragmentWebViewEmbedded newInstance(String url) {
        STWFragmentWebViewEmbedded fragment = new STWFragmentWebViewEmbedded();
        Bundle args = new Bundle();
        // The URL is kept in the arguments rather than in a field, so a recreated fragment loads
        // the same page.
        args.putString(ARGUMENTO_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callbackNavigation = (STWActivityCallback)activity;
        } catch (ClassCastException ex) {}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Releases any orientation a calculator forced; this requires the host to implement
        // STWActivityCallback.
        callbackNavigation.setOrientacionSensor();
    	View vista = inflater.inflate(R.layout.stw_webview_embedded, container, false);

        // Settings
        webView = (WebView)vista.findViewById(R.id.webview);
    	webView.setWebViewClient(new WebViewCustom());
    	WebSettings webSettings = webView.getSettings();
    	webSettings.setJavaScriptEnabled(true);
    	// Overview mode together with the wide viewport scales pages to fit the screen width on
    	// first load.
    	webSettings.setLoadWithOverviewMode(true);
    	webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // Load server page
        String url = getArguments().getString(ARGUMENTO_URL, null);
        // Without a URL argument, the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }

        return vista;
    }



    @Override
    public boolean canGoBack() {
        // Returns false before onCreateView has created the WebView, so the host then treats back
        // as usual.
        return (webView != null && webView.canGoBack());
    }

    @Override
    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }



    /**
     * WebViewClient que abre los PDF en el visor de Google
     */
    private class WebViewCustom extends WebViewClient {

        // Patrones
        final Pattern patronURLPdf = Pattern.compile(".*\\.pdf(\\?.*)?");

        /**
         * The pattern is tested on the lowercased URL and must match the whole string: report.pdf
         * and REPORT.PDF?v=2 qualify, but report.pdf#page=2 does not.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Si es una URL de tipo PDF, cargarlo en un viewer de Google
            if (patronURLPdf.matcher(url.toLowerCase()).matches() && !url.toLowerCase().startsWith("http://docs.google.com/viewer")) {
                String urlViewer =  "https://docs.google.com/viewer?embedded=true&url=" + url;
                webView.loadUrl(urlViewer);
                // Returning true stops the WebView from loading the PDF link itself, since the
                // viewer page was loaded in its place.
                return true;
            }

            // Any other URL gets the default handling and loads in this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }


}
