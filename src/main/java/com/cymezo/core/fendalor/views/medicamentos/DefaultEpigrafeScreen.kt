/*
 * Shows one section of a medicine's or active ingredient's information sheet: a title above a
 * WebView that renders HTML taken from EpigrafeViewModel's view state. On first composition it
 * sends toolbar settings to the host through onCompose and asks the view model to load that
 * section. The HTML passes through the theme model before display. An analytics path is built from
 * the sheet kind and the section's stored path, and screen-view events are set up only when that
 * path is non-empty.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.WebView
import com.fendalor.uicomponents.share.rememberWebViewStateWithHTMLData
import com.fendalor.uicomponents.theme_compose.ThemeViewModel
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import org.koin.androidx.compose.koinViewModel

@Composable
fun DefaultEpigrafeScreen(
    medName: String, idMedicamento: Int, title: String, isPrincipioActivo: Boolean, epigrafe: Int, medicineType: Int,
    viewModel: EpigrafeViewModel = koinViewModel(), onCompose: (AppState) -> Unit) {

    val themeModel: ThemeViewModel = koinViewModel()
    val context = LocalContext.current
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    // The prefix picks the analytics branch. For example, isPrincipioActivo true with a stored
    // section path "/X" gives "/PA/Ficha/X".
    val tabType = when (isPrincipioActivo) {
        true -> "/PA/Ficha"
        else -> "/Medicamentos/Ficha"
    }

    val logEventsParams = when (isPrincipioActivo) {
        true -> mapOf("id_pa" to idMedicamento.toString())
        else -> mapOf("id_medicamento" to idMedicamento.toString())

    }

    // This database read sits directly in the composable body, so it runs again on every
    // recomposition of this function.
    var pathEpigrafe = getPathEpigrafe(context, epigrafe)

    // Epigrafe 8 has no stored path; use a fixed one for analytics
    if(pathEpigrafe.isEmpty()) {
        // Any other section whose stored path is empty keeps the empty string.
        pathEpigrafe = if (epigrafe == 8) "/Consejos al paciente" else ""
    }

    // An empty path here turns off both log events below.
    val path = if (pathEpigrafe.isEmpty()) "" else tabType + pathEpigrafe

    // Keyed on Unit, so it runs once per entry into composition and does not rerun when the
    // parameters change.
    LaunchedEffect(Unit) {
        onCompose(
            AppState(
                toolbarTile = medName,
                showLogo = false,
                showBottomNav = true,
            )
        )
        viewModel.getEpigrafeContent(idMedicamento, isPrincipioActivo, epigrafe, medicineType)
    }

    // When the path is empty, null is passed instead of a builder lambda. Otherwise each event is
    // built only when the lambda is called.
    SendScreenViewLogEvents(
        mostrada = if (path.isEmpty()) null else { { LogEvent("$path/Mostrada", logEventsParams) } },
        creada = if (path.isEmpty()) null else { { LogEvent("$path/Creada", logEventsParams) } }
    )

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = backgroundBaseALt2
    ) {

        state.contentHtml.let {
            // getUpdatedHtml is applied to the current content on each recomposition before it is
            // handed to the WebView state.
            val webviewState = rememberWebViewStateWithHTMLData(
                data = themeModel.getUpdatedHtml(it)
            )

            Column(modifier = Modifier.background(backgroundBaseALt)) {

                Text(
                    text = title,
                    style = fendalorTypography.titleMedium,
                    color = lightContentHigh,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )

                WebView(
                    state = webviewState,
                    onCreated = { webView ->
                        with(webView) {
                            // The page may read files, but pages loaded from file URLs cannot
                            // reach other file or cross-origin content.
                            settings.allowFileAccess = true
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            settings.allowFileAccessFromFileURLs = false
                            settings.allowUniversalAccessFromFileURLs = false
                        }
                    },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

/**
 * Opens the data source, reads the path for the section id and closes it again. The !! turns a
 * null path into a NullPointerException, so callers only receive a non-null string, possibly
 * empty.
 */
private fun getPathEpigrafe(context: Context, id: Int): String {
    val ds = EpigrafeDataSource(context)
    ds.open()
    val pathEpigrafe = ds.getEpigrafePath(id)
    ds.close()

    return pathEpigrafe!!
}
