/*
 * Shows a search screen whose results come from the view model's collected view state, with each
 * entry mapped into a SearchItem. Typing sends text to the model, and tapping an item records the
 * click before navigating with its idVinculante. The section title depends on whether the list is
 * empty and on the history flag.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.common.resolveSearchIcon
import com.cymezo.core.fendalor.views.buscador.BuscadorScreenViewModel
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.search.SearchItem
import com.fendalor.uicomponents.search.SearchSection
import com.fendalor.uicomponents.share.SearchBar
import org.koin.androidx.compose.koinViewModel

/**
 * The model defaults to a Koin-provided instance, and onCompose receives the toolbar configuration
 * for this screen.
 */
@Composable
fun BuscadorCalculadorasScreen(
    model: BuscadorScreenViewModel = koinViewModel(),
    onDetail: (Int) -> Unit,
    onCompose: (AppState) -> Unit
){
    val state = model.viewState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on Unit, so the toolbar state is sent once on entering composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        onCompose.invoke(AppState(toolbarTile = StringUtils.getString(R.string.pantalla_herramientas), showLogo = false, showToolbarMenu = true))
    }
    // The list index becomes the item id, so ids follow position in searchContent. Every item
    // shares the same isHistorySearch flag. On click, clickOnSearchItem runs before onDetail.
    val listItemsFormatted = state.value.searchContent.mapIndexed{index, it ->  SearchItem(index,it.displayText, it.mostrarKeywords, it.keywords, state.value.isHistorySearch, it.tipoVinculante.resolveSearchIcon(), onCLick = { _ ->
        model.clickOnSearchItem(it)
        onDetail.invoke(it.idVinculante)
    }, onRemoveItemClick = { _ -> model.removeSearchHistoricItems(it)})}
    Scaffold(
        modifier  = Modifier.fillMaxSize(),

        ) {

        Column(
            modifier  = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SearchBar(
                modifier = Modifier.padding(all = 16.dp),
                placeholder = stringResource(R.string.ID_5400_nombre_calculadora),
                onValueChange = { model.onSearchTextChange(it , intArrayOf(4))  },
            )
            // An empty list still renders a section, titled without_results, whose clear-all
            // action does nothing.
            if (listItemsFormatted.isEmpty()) {
                SearchSection(
                    title = stringResource(id = R.string.without_results),
                    items = listItemsFormatted
                ) { }
            } else {
                // Only a non-empty list wires the clear-all action to removeAllSearchItems.
                SearchSection(
                    title = if(state.value.isHistorySearch) stringResource(R.string.recent_searches) else stringResource(R.string.showing_results),
                    items = listItemsFormatted
                ) { model.removeAllSearchItems() }
            }
        }

    }
}
