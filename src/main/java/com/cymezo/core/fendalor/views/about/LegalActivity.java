/*
 * Opens a screen with a toolbar and a WebView, then fills the WebView with a legal page looked up
 * by the "page" extra. It reads both the url and the inline text from the configuration data
 * source, closes the source, and uses the url whenever it is non-empty.
 */
package com.cymezo.core.fendalor.views.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.model.db.about.ConfiguracionDataSource;
import com.cymezo.core.fendalor.tools.FendalorActivity;

/**
 * Shows the legal page "page" (an id_configuracion of the configuracion table), titled by "title":
 * its url when the row has one, else its texto_contenido.
 */
public class LegalActivity extends FendalorActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initializeToolbar();
		setTitleToolbar(getIntent().getStringExtra("title"));
		// The layout's toolbar progress bar is hidden here, and this class never shows it again.
		findViewById(R.id.toolbar_progress_bar).setVisibility(View.GONE);

		String page = getIntent().getStringExtra("page");
		ConfiguracionDataSource dao = new ConfiguracionDataSource(this);
		// The data source is opened just before the two reads and closed right after, so it is not
		// held open while the page loads.
		dao.open();
		String url = dao.getUrlContenidoFromConfiguracion(page);
		String texto = dao.getTextoContenidoFromConfiguracion(page);
		dao.close();

		WebView webView = findViewById(R.id.webview);
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to an external browser.
		webView.setWebViewClient(new WebViewClient());
		// Example: a row with an empty url and texto "<p>x</p>" renders that HTML with a null base
		// URL, so relative links in it have no base to resolve against.
		if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
		else webView.loadDataWithBaseURL(null, texto, "text/html", "utf-8", null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home arrow behaves like the back button.
		if (item.getItemId() == android.R.id.home) {
			super.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
