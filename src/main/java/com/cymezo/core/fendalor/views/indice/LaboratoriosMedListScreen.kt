/*
 * Shows a searchable list of items for one laboratory, chosen by labId, and passes a tapped item
 * back through onCLick. On first composition it sends toolbar settings to the host through
 * onComposing and logs screen-view events. It then reads the view model's state and asks the model
 * to load the list while contentLoaded is false. As the search text changes, it reloads or filters
 * that list. Each row is framed by generateItemBorder, and every row after the first gets a
 * divider.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.model.entities.indice.NavIndex
import com.cymezo.ui.R
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.SearchBar
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase

@Composable
fun LaboratoriosMedListScreen(
    labId: Int,
    onCLick: (NavIndex) -> Unit,
    onComposing: (AppState) -> Unit,
    model: MedicamentosByLabViewModel = koinViewModel(),
    nombreLab: String
) {
    // Keyed on Unit, so the toolbar state is sent once when the screen enters composition, not on
    // each recomposition. A later change to nombreLab would not update the title.
    LaunchedEffect(Unit) {
        onComposing(
            AppState(
                toolbarTile = nombreLab,
                showLogo = false,
                showToolbar = true,
                showBack = true,
            )
        )
    }

    SendScreenViewLogEvents(
        mostrada = {
            LogEvent.LaboratoriesMedListScreenViewMostrada(labId, nombreLab)
        },
        creada = {
            LogEvent.LaboratoriesMedListScreenViewCreada(labId, nombreLab)
        }
    )


    // Collection is tied to the lifecycle, so state updates stop reaching this screen while it is
    // below the started state.
    val state by model.viewState.collectAsStateWithLifecycle()
    val labList = state.labList

    // This check runs during composition, so getLabs is called again on each recomposition until
    // the model reports contentLoaded as true.
    if (!state.contentLoaded) {
        model.getLabs(labId)
    }

    Scaffold(
        containerColor = backgroundBaseALt
    ) {
        Column() {
            val searchHint =
                stringResource(id = R.string.search_hint_laboratory_detail_screen)

            SearchBar(
                Modifier.padding(16.dp),
                searchHint,
                { label ->
                    // An empty search term reloads the full list
                    if (label.isEmpty()) {
                        model.getLabs(labId)
                    } else {
                        model.filter(label)
                    }
                },
                true,
                true,
            )

            LazyColumn(
                contentPadding = PaddingValues(
                    bottom = 16.dp
                ),
            ) {
                // Keying by item.id lets Compose keep each row's identity while the list is
                // filtered. The ids must be unique within labList, because LazyColumn rejects
                // duplicate keys.
                itemsIndexed(
                    labList,
                    key = { _, item -> item.id }
                ) { index, atcItem ->

                    Box(
                        modifier = generateItemBorder(
                            labList.size,
                            index,
                            colorBorderBase,
                            backgroundBaseALt
                        )
                    ) {
                        LabItemRow(
                            item = atcItem,
                            isDrugPresentation = true, { onCLick(atcItem) })

                        // Inside itemsIndexed the index is always below labList.size, so only
                        // index > 0 decides. In a three-item list, rows 1 and 2 get a divider and
                        // row 0 does not. The Box places the divider at its top-start, over the
                        // start of the row.
                        if (index < labList.size && index > 0) {
                            Divider(
                                modifier = Modifier
                                    .padding(
                                        horizontal = 16.dp
                                    ),
                                thickness = 1.dp, color = colorBorderBase
                            )
                        }
                    }
                }
            }
        }
    }
}
