/*
 * Shows the detail of one interaction entry as styled HTML inside a WebView. When the screen first
 * enters composition, it asks the view model for the detail by id, logs analytics events from the
 * callback, and sends toolbar settings out through onComposing. The view model's state flow drives
 * what is drawn. Only the first detail item is used: its name and description are wrapped in a
 * fixed CSS header, then passed through applyContentHtmlFixes and the theme view model's
 * getUpdatedHtml before loading. Nothing is drawn while the detail list is empty.
 */
package com.cymezo.core.fendalor.views.interacciones

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.utils.applyContentHtmlFixes
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import org.koin.androidx.compose.koinViewModel

@Composable
fun InteraccionesDetalleScreen(
    id: Int,
    model: InteraccionesDetailViewModel = koinViewModel(),
    onComposing: (AppState) -> Unit = {},
){
    val context = LocalContext.current
    val modelTheme: ThemeViewModel = koinViewModel()
    val state by model.viewState.collectAsStateWithLifecycle()
    //PARA QUE NO SE LLAME MULTIPLES VECES ESTE EVENTS
    val calledOnce = rememberSaveable { mutableStateOf(false) }

    // Keyed on Unit, so this runs once each time the screen enters composition, again after
    // rotation, but not when only id changes.
    LaunchedEffect(Unit){
        model.getDetalle(id){
            // The callback gets a list, and only its first element feeds the events. An empty
            // result logs nothing.
            if(it.isNotEmpty()){
                val data = it[0]
                //INICIA EVENT ANALYTICS
                if (!calledOnce.value) {
                    // calledOnce is saveable, so the created event fires once per saved screen
                    // state. The shown event below fires on every run, for example again after
                    // rotation.
                    calledOnce.value = true
                    AnalyticsTracks(context).logEvent(LogEvent.InteractionsCheckerDetailsScreenViewCreada(data))
                }
                AnalyticsTracks(context).logEvent(LogEvent.InteractionsCheckerDetailsScreenViewMostrada(data))
            }
        }
    }

    // Sets the toolbar to the string resource title, with back arrow on, no logo and no actions.
    LaunchedEffect(Unit){
        onComposing(
            AppState(
                toolbarTile = StringUtils.getString(R.string.comprobador_interaccones),
                showBack = true,
                showLogo = false,
                actions = {},
            )
        )
    }

    // Manrope is loaded from the app's font resources, and the viewport blocks zoom. Any spacer
    // directly after another spacer collapses to zero height, so a run of spacers leaves one
    // 0.8rem gap. List bullets are drawn with ::before in place of default markers.
    val htmlHeaderCss = ("<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>" +
            "<style type='text/css'>"+
            "@font-face {\n" +
            "      font-family: 'Manrope';\n" +
            "      src:url(\"file:///android_res/font/manrope.ttf\") format('truetype')\n" +
            "   }" +
            "html {\n" +
            "    font-size: 100%;\n" +
            "}"+
            "body { margin:0;" +
            "    padding: 1rem;" +
            "    font-family: \"Manrope\";\n" +
            "   color:#161E49;\n" +
            "   font-size: 1rem; \n" +
            "    overflow-wrap: break-word;\n" +
            "    word-wrap: break-word;" +
            "   background-color:#ffffff;}" +
            " .contenido { padding:1rem; } " +
            "div, p { margin-bottom: 0.45rem; padding-bottom: 0.55rem;}" +
            "h1 { font-size: 1.15rem; font-weight: 600;}\n" +
            "h2 { font-size: 1.10rem; font-weight: 600;}\n" +
            "h3 { font-size: 1.08rem; font-weight: 500;}\n" +
            "h4 { font-size: 1.06rem; font-weight: 500;}\n" +
            "h5 { font-size: 1.03rem; font-weight: 500;}\n" +
            "h6 { font-size: 0.9rem; font-weight: 500;}\n" +
            ".br-spacer { height: 0.8rem; margin-bottom: 0; padding-bottom: 0; }\n" +
            ".br-hackh2-spacer { height: 0.8rem; margin-bottom: 0; padding-bottom: 0; }\n" +
            ".br-hackh2-spacer + .br-hackh2-spacer { height: 0 !important; margin-bottom: 0; padding-bottom: 0; }\n" +
            ".br-hackh2-spacer + .br-hackh2-spacer + .br-hackh2-spacer { height: 0 !important; margin-bottom: 0; padding-bottom: 0; }" +
            "ul li {\n" +
            "    list-style: none;\n" +
            "    padding: 0.05rem 1.3rem;\n" +
            "    line-height: 1.7rem;\n" +
            "    position: relative;\n" +
            "}\n" +
            "ul li::before {\n" +
            "    left: 0;\n" +
            "    position: absolute;\n" +
            "    content: \"\u2022\";\n" +
            "    font-size: 1.7rem;\n" +
            "    height: 100%;\n" +
            "    display: inline-block;\n" +
            "    width: 1.2rem;\n" +
            "    margin-left: -0.2em;\n" +
            "    top: 0.21rem;\n" +
            "}"+
            "ol li::marker {font-size: 0.9em;}"+
            "</style>"+
            "</head>"+
            "<body style=\"background-color:#ffffff;\">")

    // The pieces are joined with no separator, so their order is the document order: header,
    // title, description, closing tags.
    val html = mutableListOf<String>()
    html.add(htmlHeaderCss)

    if(state.detalle.isNotEmpty()){
        val detalle = state.detalle[0]
        // The name becomes an h2 heading and the description is appended as raw HTML.
        html.add("<h2>${detalle.nombre}</h2><br>")
        html.add(detalle.descripcion)
    }else{
        // Returning here emits no UI at all. Once the state flow delivers detail, recomposition
        // builds the page.
        return // NO MOSTRAR NADA
    }
    html.add("</body></html>")

    // The fixes run on the complete document first, and the theme rewrite works on that result.
    val data = applyContentHtmlFixes( html.joinToString ("") )
    val htmlUpdated = modelTheme.getUpdatedHtml(data)

    Scaffold(modifier = Modifier.fillMaxSize(),containerColor = backgroundBaseALt2) { _ ->
        AndroidView(
            factory = {
                android.webkit.WebView(context).apply {
                    // With a WebViewClient set, tapped links load inside this WebView instead of
                    // being handed to another app.
                    webViewClient = android.webkit.WebViewClient()
                    // The factory runs only when the view is created, and there is no update
                    // block, so a later htmlUpdated is not reloaded into the same WebView.
                    loadDataWithBaseURL(null, htmlUpdated, "text/html", "utf-8", null)
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }

}
