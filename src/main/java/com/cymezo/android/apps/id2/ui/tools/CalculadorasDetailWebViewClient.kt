/*
 * Intercepts navigation in the calculator detail WebView and dispatches by keyword found in the
 * cleaned URL. The cases are external browser links, local help pages that also send screen
 * analytics, local tool pages, app or web URLs handed to NavigationCore, and anything else, which
 * opens in a sheet through the shared sheetUrl and sheetIsShowing states. Because
 * shouldOverrideUrlLoading returns true in every branch, the WebView never follows a link itself.
 * Local pages are loaded through webViewNavigator with queryPais appended. When a page containing
 * "Index" finishes loading, the toolbar title in the shared AppState is replaced and onComposing
 * is notified.
 */
package com.cymezo.android.apps.id2.ui.tools

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.blankj.utilcode.util.LogUtils
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.AccompanistWebViewClient
import com.fendalor.uicomponents.share.WebViewNavigator
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import org.json.JSONException
import org.json.JSONObject
import java.io.File

internal class CalculadorasDetailWebViewClient(
    private val themeViewModel: ThemeViewModel,
    private val context: Context,
    private val webViewNavigator: WebViewNavigator,
    private val queryPais: String,
    private val page: String,
    private val analyticsTracks: AnalyticsTracks,
    private val navigationCore: NavigationCore,
    private val title: String?,
    private val sheetUrl: MutableState<String>,
    private val sheetIsShowing: MutableState<Boolean>,
    private val onComposing: (AppState) -> Unit,
    private val appState: MutableState<AppState>
) : AccompanistWebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Orientation and the new-window flag are read from the raw url, while every branch below
        // tests the cleaned finalURL.
        val orientation = getOrientationFromURL(url!!)
        val hasNewWindow = hasNewWindow(url)
        val finalURL = cleanUrl(url)
        LogFendalor.d("CalculadorasScreen", "shouldOverrideUrlLoading $finalURL")
        // Each test is a contains check anywhere in the URL, so the first keyword matched in this
        // chain wins.
        if (finalURL.contains("openExternUrl")) {
            val url = finalURL.substring(finalURL.indexOf("=") + 1)
            val url_http = "http://$url"
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url_http))
            context.startActivity(i)
        } else if (finalURL.contains("openUrl")) {
            val url = finalURL.substring(finalURL.indexOf("=") + 1)

            // The text after "=" names an html file under the tools root directory. For example,
            // "openUrl=Uso_x" loads "<root>/Uso_x.html" followed by queryPais.
            val url_web_http = SettingsConstants.getHerramientasRootDir(context)
                .toString() + File.separator + url + ".html"
            webViewNavigator.loadUrl(url_web_http + queryPais)
            var nombre_herramenta: String? = null
            // The first section keyword found picks the analytics path under page; a URL matching
            // none still loads but sends no screen event.
            if (url.contains("Definicion")) {
                nombre_herramenta = page + "/Definicion"
            } else if (url.contains("Uso")) {
                nombre_herramenta = page + "/Uso"
            } else if (url.contains("Bases")) {
                nombre_herramenta = page + "/Bases"
            } else if (url.contains("Interpretacion")) {
                nombre_herramenta = page + "/Interpretacion"
            } else if (url.contains("Bibliografia")) {
                nombre_herramenta = page + "/Bibliografia"
            }
            if (nombre_herramenta != null) {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put(
                        "nombre_herramienta",
                        nombre_herramenta,
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                // The screen name is prefixed with "/Herramientas/". For example, page "P" with a
                // Uso link gives "/Herramientas/P/Uso", plus the same path as a JSON property.
                analyticsTracks.sendTrazaScreen(
                    "/Herramientas/$nombre_herramenta",
                    jsonObject
                )
            }
        } else if (finalURL.contains("openTool")) {
            // 9 is the length of "filename=", so the substring starts right after that marker and
            // runs to the end of the URL.
            val fileName = finalURL.substring(finalURL.indexOf("filename=") + 9)
            LogUtils.d("Tools file name:$fileName")
            val url_web_http = SettingsConstants.getHerramientasRootDir(context)
                .toString() + File.separator + fileName + ".html"
            webViewNavigator.loadUrl(url_web_http + queryPais)
        } else if (finalURL.startsWith("fendalor://") || finalURL.startsWith("http://") || finalURL.startsWith(
                "https://"
            )
        ) {
            // URLs with an absolute scheme go to the app URL dispatcher along with the title and
            // the orientation taken from the raw URL.
            navigationCore.goFendalorUrlDispatcherOrientation(finalURL, title, orientation)
        } else {
            var urlToShow = finalURL
            // queryPais is appended only for new-window links that do not already contain it, so
            // the query is never doubled.
            if (hasNewWindow) {
                if (!finalURL.contains(queryPais)) {
                    urlToShow = finalURL + queryPais
                }
            }
            sheetUrl.value = urlToShow
            sheetIsShowing.value = true
        }
        // Returning true tells the WebView the app handled the request, so the current page stays
        // unless a branch loaded another.
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // The theme is applied at the start of every page load, including pages loaded through
        // webViewNavigator.
        themeViewModel.applyThemeToWebView(view)
        LogFendalor.d("CalculadorasScreen", "Page started loading for $url")
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Only pages whose URL contains "Index" change the title. copy keeps the other AppState
        // fields, and the new state is stored before onComposing receives it.
        if (url!!.contains("Index")) {
            val title = setTitleNombreHerramienta(url, context)!!
            val newState: AppState = this.appState.value.copy(
                toolbarTile = title
            )
            this.appState.value = newState
            onComposing(this.appState.value)
        }
    }
}
