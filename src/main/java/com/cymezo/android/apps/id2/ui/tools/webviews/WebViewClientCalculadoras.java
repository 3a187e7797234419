/*
 * Shows a modal "Cargando..." progress dialog while a WebView page loads and hides it when the
 * page finishes or, failing that, three seconds after the latest page start. The callbacks share
 * the dialog, a Handler and the dismissing Runnable.
 */
package com.cymezo.android.apps.id2.ui.tools.webviews;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientCalculadoras extends WebViewClient {

    private ProgressDialog pd = null;

    /**
     * The no-argument Handler binds to the looper of the thread creating this client, so it must
     * be built on a thread with a looper.
     */
    Handler handler = new Handler();

    Runnable runnableQuitarCargando = new Runnable() {
        @Override
        public void run() {
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        if (url != null) {
            try {
                // A dialog already showing is reused, so repeated page starts do not stack
                // dialogs.
                if (pd == null || !pd.isShowing()) {
                    pd = ProgressDialog.show(view.getContext(), "", "Cargando...", true, true);
                }
            } catch (Exception e) {
            }
            //quitamos el loading después de unos segundos si no se ha quitado anteriormente
            handler.removeCallbacks(runnableQuitarCargando);
            // Removing first restarts the timer, e.g. starts at 0 and 2000 ms dismiss at 5000 ms
            // unless the page finishes earlier.
            handler.postDelayed(runnableQuitarCargando, 3000);
        }
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Dismisses the dialog early; the delayed runnable still fires later and finds it not showing.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

}
