/*
 * WebView client for the sheet opened from the calculator detail. It applies the theme whenever a
 * page starts loading and, instead of navigating in place, stores each non-null requested URL in
 * recursiveSheetUrl and raises recursiveSheetIsShowing, so a tapped link opens another sheet.
 */
package com.cymezo.android.apps.id2.ui.tools

import android.graphics.Bitmap
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.cymezo.core.fendalor.common.LogFendalor
import com.fendalor.uicomponents.share.AccompanistWebViewClient
import com.fendalor.uicomponents.theme_compose.ThemeViewModel

internal class CalculadorasSheetWebViewClient(
    private val themeViewModel: ThemeViewModel,
    private val recursiveSheetUrl: MutableState<String>,
    private val recursiveSheetIsShowing: MutableState<Boolean>
) : AccompanistWebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        themeViewModel.applyThemeToWebView(view)
        LogFendalor.d("CalculadorasScreen", "Page started loading for $url")
    }

    override fun shouldOverrideUrlLoading(view: WebView?, newURL: String?): Boolean {
        if (newURL != null) {
            recursiveSheetUrl.value = newURL
            recursiveSheetIsShowing.value = true
            // True keeps this sheet's page unchanged, since the sheet state now carries the link.
            return true
        }
        // A null URL returns false, leaving the load to the WebView itself.
        return false
    }
}
