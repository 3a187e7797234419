/*
 * Lists the commercial-name medicines of one combination as bordered rows, loading them through
 * the view model when the screen enters composition and telling the host to show the toolbar and
 * bottom navigation via onCompose. The rows read uiState.nombresComerciales and
 * uiState.combinacion, collected with lifecycle awareness so the list redraws whenever the state
 * flow emits. A tap goes to onNombreComercialCLick, which opens the medical sheet or shows a
 * toast, and in both cases sends an analytics trace.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.navigation.navigateToFichaMedica
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaCombinacionViewModel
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
fun ListaMedicamentosCombScreen(
    paId: Int = 0,
    model: FichaCombinacionViewModel = koinViewModel(),
    navController: NavController,
    onCompose: (AppState) -> Unit,
) {
    val context = LocalContext.current
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val analyticsTracks = AnalyticsTracks(context)


    // Keyed on Unit, so the fetch runs once per entry into composition; a new paId arriving while
    // the screen stays composed does not trigger another fetch.
    LaunchedEffect(key1 = Unit, block = {
        model.getCombinacionById(paId)
    })

    // Also keyed on Unit, so the host gets this toolbar state once, not on every recomposition.
    LaunchedEffect(key1 = Unit, block = {
        onCompose(
            AppState(
                toolbarTile = context.getString(R.string.ID_1200_medicamentos),
                showToolbar = true,
                showBottomNav = true,

                )
        )
    })

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = backgroundBaseALt
    ) {
        Column {
            LazyColumn {
                // The key joins index and name, so two rows with the same name stay distinct, e.g.
                // "Foo" at index 0 and at index 1 give the keys "0Foo" and "1Foo".
                itemsIndexed(
                    items = uiState.nombresComerciales,
                    key = { index, item -> index.toString() + item.name }) { index, item: Medicamento ->
                    Box(
                        modifier = generateItemBorder(
                            size = uiState.nombresComerciales.size,
                            index = index,
                            borderColor = colorBorderBase,
                            backgroundColor = backgroundBaseALt
                        )
                            .clickable {
                                // The combination id is read from uiState at click time, not when
                                // the row was composed.
                                onNombreComercialCLick(
                                    analyticsTracks,
                                    item,
                                    navController,
                                    context,
                                    uiState.combinacion.id
                                )
                            }
                    ) {
                        // Only a tieneFicha of exactly 1 marks the row as checked; null or any
                        // other value leaves it unchecked.
                        TextWithIconRow(
                            text = item.name,
                            icon = com.cymezo.ui.R.drawable.ic_medicamento,
                            iconColor = colorPrimaryHigh,
                            isChecked = item.tieneFicha == 1
                        )

                        // Inside itemsIndexed the index is always below the list size, so only
                        // index > 0 decides: every row except the first gets a divider.
                        if (index < uiState.nombresComerciales.size && index > 0) {
                            Divider(
                                color = colorBorderBase,
                                modifier = Modifier.padding(horizontal = 16.dp),
                                thickness = 1.dp
                            )
                        }
                    }
                }
            }
        }
    }
}

private fun onNombreComercialCLick(
    analyticsTracks: AnalyticsTracks,
    data: Medicamento,
    navController: NavController,
    context: Context,
    paID: Int
) {
    // Without a sheet the user gets a toast instead of navigation.
    if (data.tieneFicha != null && data.tieneFicha == 1) navController.navigateToFichaMedica(medId = data.id)
    else {
        Toast.makeText(context, R.string.this_medicine_has_no_entry, Toast.LENGTH_SHORT).show()
    }

    // The trace carries the combination id as id_pa and the tapped medicine id as id_comb_pas.
    val json = JSONObject()
    try {
        json.put("id_pa", paID)
        json.put("id_comb_pas", data.id)
    } catch (e: JSONException) {
        LogFendalor.e("ListaMedicamentosComb", "Error al crear variables para la traza", e)
    }

    // The trace is sent on every tap, whether or not navigation happened.
    analyticsTracks.sendTrazaScreen("/PA/Ficha/Cabecera/Nombres comerciales", json)
}
