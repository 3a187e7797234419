package com.taldedor.android.stwidoctus.visortemas.tools;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.taldedor.android.stwidoctus.visortemas.R;
import com.taldedor.android.stwidoctus.visortemas.interfaces.ContextoVisorTemas;

/**
 * Muestra un diálogo de carga mientras se carga una página distinta de la actual.
 */
public class WebViewClientSemiTemaCompleto extends  WebViewClientSemiSeccion{

    private static final String TAG = "WebViewClientCompleto";
    private static final boolean D = false;

    private ProgressDialog pd = null; //se utiliza para mostrar el spinner

    public WebViewClientSemiTemaCompleto(ContextoVisorTemas contextoDb) {
        super(contextoDb);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // Only a navigation to a url different from the shown one opens the dialog. getUrl() is
        // null before the first page. Same-url reloads also skip super.onPageStarted.
        if (view.getUrl() == null || !view.getUrl().equals(url)) {

            //aportamos el interfaz loading
            if (pd != null) pd.dismiss();
            // Indeterminate dialog with no title. Any previous one was dismissed just before, so
            // only one is ever open.
            pd = ProgressDialog.show(view.getContext(), "", view.getContext().getString(R.string.vt_loading), true);

            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // Dismissed whatever url finished. pd keeps the dismissed instance.
        if (pd != null && pd.isShowing()) pd.dismiss();

    }
}
