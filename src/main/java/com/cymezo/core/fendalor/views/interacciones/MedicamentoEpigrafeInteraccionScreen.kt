/*
 * Shows a detail screen for the given id, as HTML content from the view model. On entry it sends
 * the toolbar setup to the host through onComposing, then asks the view model to load the
 * description. Each new view state is passed through the theme view model's HTML update and shown
 * in a WebView, with an optional data-source notice above it.
 */
package com.cymezo.core.fendalor.views.interacciones

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.WebView
import com.fendalor.uicomponents.share.rememberWebViewStateWithHTMLData
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.lowXS
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * id and isMedicamento go unchanged to getDescription; country defaults to the Koin value with the
 * "country" qualifier and only decides whether the notice shows.
 */
@Composable
fun MedicamentoEpigrafeInteraccionScreen(
    id: Int,
    isMedicamento: Boolean,
    country: String? = koinInject(qualifier = named("country")),
    model: MedicamentoEpigrafeInteraccionViewModel = koinViewModel(),
    onComposing: (AppState) -> Unit = {},
) {
    val themeViewModel: ThemeViewModel = koinViewModel()
    // Collection follows the lifecycle, and each emitted state recomposes the screen with new
    // contentHtml.
    val state by model.viewState.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs once per entry into composition; a later change of id or
    // isMedicamento does not start a new load. The toolbar is sent before the load request.
    LaunchedEffect(key1 = Unit, block = {
        onComposing(
            AppState(
                toolbarTile = StringUtils.getString(R.string.ID_3500_otra_info_de_importancia),
                showBack = true,
                showToolbar = true,
                showToolbarMenu = false,
                actions = {},
            )
        )
        model.getDescription(id, isMedicamento)
    })

    Scaffold(Modifier.fillMaxSize()) {
        // Built from the themed form of the current contentHtml, so styling comes from the theme
        // view model, not the raw HTML.
        val webViewState = rememberWebViewStateWithHTMLData(
            themeViewModel.getUpdatedHtml(state.contentHtml),
        )
        Column(
            modifier = Modifier
                .padding(it)
                .background(backgroundBaseALt),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Data source notice shown for medicines outside Spain
            if (isMedicamento && country != "ES") {
                // A null country also differs from "ES", so the notice shows for a medicine when
                // no country is injected.
                Text(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(id = R.string.ID_3500_origen_datos_ema),
                    style = lowXS.titleSmall
                )
            }
            // weight(1f) gives the WebView all height left below the notice. Its settings turn on
            // JavaScript and DOM storage and allow file access, but block file URLs from reaching
            // other files or origins.
            WebView(
                modifier = Modifier.weight(1f),
                state = webViewState,
                captureBackPresses = false,
                onCreated = {
                    it.settings.allowFileAccess = true
                    it.settings.javaScriptEnabled = true
                    it.settings.domStorageEnabled = true
                    it.settings.allowFileAccessFromFileURLs = false
                    it.settings.allowUniversalAccessFromFileURLs = false
                },
            )
        }
    }
}
