package com.cymezo.core.fendalor.common.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.common.LogFendalor;
import com.cymezo.core.fendalor.common.settings.SettingsConstants;
import com.cymezo.core.fendalor.tools.FendalorActivity;

import org.json.JSONException;

/**
 * Shows the page named by the "link" extra inside this screen, titled by the "title" extra, with a
 * toolbar progress bar while pages load.
 */
public class FendalorWebviewActivity extends FendalorActivity {


    /** Webview donde se muestra la página. */
    private WebView mWebView;
    /** Link que se muestra. */
    private String link;
    /** Barra de progreso que se muestra mientras se carga la página. */
    private ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // link must be set before setVariables() stores it. It is read again below from the same
        // extra.
        link = getIntent().getStringExtra("link");
        setVariables();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        initializeToolbar();

        link = getIntent().getStringExtra("link");
        String title = getIntent().getStringExtra("title");
        // modulo is optional. When the extra is absent, no module style is applied.
        modulo = getIntent().getStringExtra("modulo");

        if(modulo!=null){
            setModuleStyle(modulo, true);
        }

        if(SettingsConstants.applyNewTheme(this)) {
            updateToolbarStylesForV3();
        }

        setTitleToolbar(title);

        progressBar = findViewById(R.id.toolbar_progress_bar);

        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport with overview mode makes the page open zoomed out to fit the screen width.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.loadUrl(link);



        // Shown after loadUrl. It is hidden again by onPageFinished in the client set below.
        progressBar.setVisibility(View.VISIBLE);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            // mailto: links go to an email app. Every other URL is loaded in this same WebView and
            // true is returned, so links never leave the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Verifica si la URL empieza con "mailto:"
                if (url.startsWith("mailto:")) {
                    // Parses the address and the optional subject and body out of the mailto URL.
                    MailTo mailTo = MailTo.parse(url);
                    String email = mailTo.getTo();  // Extrae la dirección de correo
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    // MIME type that email apps register for, so the chooser offers mail clients.
                    emailIntent.setType("message/rfc822");  // Tipo MIME para correo
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});  // Dirección de correo
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                    emailIntent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                    try {
                        startActivity(emailIntent);  // Abre la app de correo
                    } catch (ActivityNotFoundException e) {
                        LogFendalor.e("WebViewActivity", "ActivityNotFoundException", e);
                    }
                    return true;  // Indica que el evento se ha manejado
                }

                progressBar.setVisibility(View.VISIBLE);
                mWebView.loadUrl(url);
                return true;
            }
        });

    }

    /**
     * Puts link under "link" in the inherited variables object. Failures are only logged or
     * ignored, so onCreate always continues.
     */
    private void setVariables() {
        try {
            variables.put("link",link);
        } catch (JSONException e) {
            LogFendalor.e("WebViewActivity", "JSONException", e);
        }catch (Exception e){
            //No hacemos nada
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar arrow leaves the screen directly and skips the WebView history that the back
        // key walks through.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        // Consumed with no action.
        if (id == R.id.menu_home) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Index 0 means the current page is the first one loaded in this WebView; below 0, none is loaded yet.
        if (mWebView.copyBackForwardList().getCurrentIndex() <= 0) {
            // No hay página por encima, volvemos atrás en la navegación de Android
            super.onBackPressed();
        } else {
            // Navegamos por encima
            progressBar.setVisibility(View.VISIBLE);
            mWebView.goBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches all views, the WebView included, from the window once the activity is
        // destroyed, then destroys the WebView. Any failure is ignored.
        super.onDestroy();
        try {
            ((ViewGroup)getWindow().getDecorView()).removeAllViews();
            mWebView.destroy();
        }catch (Exception e){
            //No hacemos nada
        }
    }

}
