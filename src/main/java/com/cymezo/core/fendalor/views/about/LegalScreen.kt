/*
 * Compose version of the legal page. On first composition it passes the toolbar setup to preLoad.
 * It then shows the page from the url, or else from the HTML text read from the configuration
 * source.
 */
package com.cymezo.core.fendalor.views.about

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.cymezo.core.fendalor.model.db.about.ConfiguracionDataSource
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.WebView
import com.fendalor.uicomponents.share.rememberWebViewState
import com.fendalor.uicomponents.share.rememberWebViewStateWithHTMLData

/**
 * The Compose form of LegalActivity: the configuracion row "page" shown by its url, or else by its
 * texto_contenido.
 */
@Composable
fun LegalScreen(title: String, page: String, preLoad: (AppState) -> Unit) {
    // Keyed on Unit, so preLoad runs once when this composable enters the composition and not on
    // every recomposition.
    LaunchedEffect(Unit) {
        preLoad(AppState(toolbarTile = title, showLogo = false, showBack = true))
    }
    val context = LocalContext.current
    // remember(page) runs both database reads during composition, once for each distinct page
    // value; a new page value reads both fields again.
    val (url, texto) = remember(page) {
        val dao = ConfiguracionDataSource(context)
        dao.open()
        val content = Pair(dao.getUrlContenidoFromConfiguracion(page), dao.getTextoContenidoFromConfiguracion(page))
        dao.close()
        content
    }
    // A null texto becomes an empty string, so a row with neither a url nor text shows a blank
    // page.
    WebView(state = if (!url.isNullOrEmpty()) rememberWebViewState(url) else rememberWebViewStateWithHTMLData(texto ?: ""))
}
