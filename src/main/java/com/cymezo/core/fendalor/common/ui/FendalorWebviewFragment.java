/*
 * Reads the link and title arguments, sets the toolbar title, then configures the WebView and
 * loads the link once in onCreateView.
 */
package com.cymezo.core.fendalor.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cymezo.core.fendalor.R;
import com.cymezo.core.fendalor.tools.FendalorFragment;

/**
 * Shows the page named by the "link" argument inside the app, titled by the "title" argument; the
 * fragment form of FendalorWebviewActivity.
 */
public class FendalorWebviewFragment extends FendalorFragment {

	private WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webview, container, false);
		// Without arguments, or without a "link" key, the empty string is loaded.
		String link = getArguments() != null ? getArguments().getString("link", "") : "";
		// The app name is the default only when an arguments bundle exists without a "title"; with
		// no bundle the title is empty.
		String title = getArguments() != null ? getArguments().getString("title", getResources().getString(R.string.ID_0000_app_name)) : "";
		setTitleToolbar(title);

		mWebView = view.findViewById(R.id.webview);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		// Together with overview mode, the page opens zoomed out to the view's width, and built-in
		// controls let the user zoom in.
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of passing them
		// to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(link);
		return view;
	}
}
