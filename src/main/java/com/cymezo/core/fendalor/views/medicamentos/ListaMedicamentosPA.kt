/*
 * Shows the commercial medicine names for one active principle as a bordered, clickable list, and
 * opens a medicine's record when one is tapped. ListaMedicamentosPAScreen asks the view model to
 * load the principle by paId, sends toolbar settings to the host through onCompose, and redraws
 * from the view model's uiState as it changes. Each tap goes to onNombreComercialCLick, which
 * either navigates or shows a toast, then sends an analytics trace carrying the principle and
 * medicine ids.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.navigation.navigateToFichaMedica
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaPrincipioActivoViewModel
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.TextWithIconRow
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.compose.koinViewModel

@Composable
fun ListaMedicamentosPAScreen(
        paId: Int = 0,
        viewModel: FichaPrincipioActivoViewModel = koinViewModel(),
        navController: NavController,
        onCompose: (AppState) -> Unit
) {

    // Collection follows the lifecycle, and each new uiState value recomposes the list below.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Not wrapped in remember, so a new instance is built on every recomposition; click handlers
    // use the one from the latest composition.
    val analyticsTracks = AnalyticsTracks(context)


    // Keyed on Unit, so the load runs once when the screen enters composition and not on later
    // recompositions.
    LaunchedEffect(key1 = Unit) { viewModel.getPrincipioActivoById(paId) }

    // A separate one-time effect that tells the host to show the toolbar and logo, with the
    // medicines string as the title.
    LaunchedEffect(Unit) {
        val appState =
                AppState(
                        toolbarTile = context.getString(R.string.ID_1200_medicamentos),
                        showToolbar = true,
                        showLogo = true,
                )
        onCompose(appState)
    }

    // Screen-view events are sent only for a positive id, so the default paId of 0 sends none.
    if (paId > 0) {
        SendScreenViewLogEvents(
                mostrada = { LogEvent.ActivePrincipleMedicineListScreenViewMostrada(paId) },
                creada = { LogEvent.ActivePrincipleMedicineListScreenViewCreada(paId) }
        )
    }

    Scaffold(
            modifier = Modifier.fillMaxSize(),
            containerColor = backgroundBaseALt,
            content = { _ ->
                Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                ) {

                    LazyColumn {
                        // The key joins position and name, so index 2 with name "X" gives "2X",
                        // and repeated names at different positions still get distinct keys.
                        itemsIndexed(
                                items = state.nombresComerciales,
                                key = { index, item -> "$index${item.name}" }
                        ) { index, data ->
                            Box(
                                    modifier =
                                            generateItemBorder(
                                                            size = state.nombresComerciales.size,
                                                            index = index,
                                                            borderColor = colorBorderBase,
                                                            backgroundColor =
                                                                    backgroundBaseALt
                                                    )
                                                    .clickable {
                                                        // The trace gets the principle id from the loaded
                                                        // state rather than the paId argument.
                                                        onNombreComercialCLick(
                                                                analyticsTracks,
                                                                data,
                                                                navController,
                                                                context,
                                                                state.principioActivo.id
                                                        )
                                                    },
                                    contentAlignment = Alignment.TopStart
                            ) {
                                TextWithIconRow(
                                        Modifier,
                                        com.cymezo.ui.R.drawable.ic_medicamento,
                                        colorPrimaryHigh,
                                        isChecked = data.tieneFicha == 1,
                                        text = data.name
                                )
                                // Inside itemsIndexed the index is always below the size, so every
                                // item except the first draws a divider, placed at the top start
                                // of its box.
                                if (index < state.nombresComerciales.size && index > 0)
                                        Divider(
                                                modifier = Modifier.padding(horizontal = 16.dp),
                                                color = colorBorderBase,
                                                thickness = 1.dp
                                        )
                            }
                        }
                    }
                }
            }
    )
}

/**
 * Handles a tap on one commercial name: it first navigates or shows a toast, then always sends the
 * trace.
 */
private fun onNombreComercialCLick(
        analyticsTracks: AnalyticsTracks,
        data: Medicamento,
        navController: NavController,
        context: Context,
        paID: Int
) {
    // Only a tieneFicha of exactly 1 navigates, using the medicine's own id; any other value shows
    // the short "no entry" toast.
    if (data.tieneFicha == 1) navController.navigateToFichaMedica(medId = data.id)
    else
            Toast.makeText(context, R.string.this_medicine_has_no_entry, Toast.LENGTH_SHORT).show()

    // A failed put is logged and not rethrown, so the trace is still sent with whichever keys were
    // already added.
    val paramsTraza = JSONObject()
    try {
        paramsTraza.put("id_pa", paID)
        paramsTraza.put("id_medicamento", data.id)
    } catch (e: JSONException) {
        LogFendalor.e("ListaMedicamentosPA", "Error al crear variables para la traza", e)
    }
    // The screen path is fixed, so traces from this list differ only in their id_pa and
    // id_medicamento parameters.
    analyticsTracks.sendTrazaScreen("/PA/Ficha/Cabecera/Nombres comerciales", paramsTraza)
}
