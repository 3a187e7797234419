/*
 * Shows an index screen of navigation entries for a medicine-index type given by tipoIndice, with
 * "esp-pat" and "esp-af" getting their own analytics events. On first composition it sets the
 * toolbar title and reports it to the host through onComposing. The view model's state drives the
 * list: while contentLoaded is false, composition calls getEspecialidadesIndex, and loaded entries
 * appear in a lazy list whose taps are passed to onclick.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import org.koin.androidx.compose.koinViewModel

@Composable
fun EspecialidadFarmaScreen(
    tipoIndice: String = "esp-af",
    onclick: (NavigationIndex) -> Unit,
    onComposing: (AppState) -> Unit,
    model: GetEspecialidadesIndexViewModel = koinViewModel()
) {

    // Starts with the pathologies title, and only "esp-af" replaces it inside the effect below, so
    // any other type keeps this title.
    val title = remember { mutableStateOf(StringUtils.getString(R.string.ID_2600_tab_patologias)) }

    // Types other than "esp-pat" and "esp-af" send no screen-view events.
    if (tipoIndice == "esp-pat") {
        SendScreenViewLogEvents(
            { LogEvent.PathologiesScreenViewMostrada() },
            { LogEvent.PathologiesScreenViewCreada() }
        )
    } else if (tipoIndice == "esp-af") {
        SendScreenViewLogEvents(
            { LogEvent.PharmaActivityScreenViewMostrada() },
            { LogEvent.PharmaActivityScreenViewCreada() })
    }
    // Keyed on Unit, this runs once while the screen stays composed, so a later change of
    // tipoIndice does not update the title or AppState.
    LaunchedEffect(Unit){
        if (tipoIndice == "esp-af") {
            title.value = StringUtils.getString(R.string.ID_4000_actividad_farmacologica)
        }
        onComposing(
            AppState(
                toolbarTile = title.value,
                showLogo = false,
                showBack = true
            )
        )
    }

    // Collection pauses while the lifecycle is below STARTED, so the list does not change while
    // the screen is stopped.
    val state by model.viewState.collectAsStateWithLifecycle()
    val listaATC = state.navigationIndices
    // This check runs on every recomposition, so the load request repeats until the model reports
    // contentLoaded.
    if (!state.contentLoaded) {
        model.getEspecialidadesIndex(tipoIndice)
    }

    Scaffold(
        containerColor = backgroundBaseALt2
    ) {
        Column(
            modifier = Modifier.padding(top = 16.dp)
        ) {
            BannerAdForMedicineIndexes(type = tipoIndice)

            LazyColumn(
                contentPadding = PaddingValues(bottom = 16.dp),
            ) {
                // Keys come from each entry's id, and Compose requires them to be unique within
                // the list.
                items(
                    listaATC.size,
                    key = { listaATC[it].id }
                ) { index ->
                    val itemIndex = listaATC[index]
                    // The border and background depend on the item's position and the list size.
                    Box(
                        modifier = generateItemBorder(
                            size = listaATC.size,
                            index = index,
                            borderColor = colorBorderBase,
                            backgroundColor = backgroundBaseALt
                        )
                    ) {
                        NavigationIndexItem(
                            index = itemIndex,
                            showId = false,
                            onClick = { onclick(it) }
                        )
                        // items only passes indices below the size, so index > 0 alone decides
                        // this. Every item except the first gets a divider, which Box draws at its
                        // top-start corner over the item.
                        if ((index < listaATC.size) && index > 0) {
                            Divider(
                                modifier = Modifier
                                    .padding(horizontal = 16.dp),
                                thickness = 1.dp,
                                color = colorBorderBase
                            )
                        }
                    }
                }
            }
        }
    }
}
