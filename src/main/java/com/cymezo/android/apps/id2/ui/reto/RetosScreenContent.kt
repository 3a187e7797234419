/*
 * Renders the challenges screen body from the RetosViewState in stateDelegate and picks search
 * results or the challenge list by the hasSearchFocusDelegate flag. Content composes three things
 * in order: a loading indicator while loading is true, a LazyColumn whose rows come from populate,
 * and the filter dialog while showFilterDelegate is true. The state holders and view models are
 * handed on to the search bar, header and dialog composables. Dismissing the dialog sets
 * showFilterDelegate back to false.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.views.buscador.BuscadorScreenViewModel
import com.fendalor.uicomponents.search.SearchItem
import com.fendalor.uicomponents.share.ISearchable
import com.fendalor.uicomponents.share.LoadingView

/**
 * Main content of RetosScreen: the challenge list or the search results, and the filter dialog.
 */
internal class RetosScreenContent(
    private val stateDelegate: State<RetosViewState>,
    private val searchItems: List<SearchItem>,
    private val buscadorScreenViewModel: BuscadorScreenViewModel,
    private val inputText: MutableState<String>,
    private val viewModel: RetoViewModel,
    private val showFilterDelegate: MutableState<Boolean>,
    private val hasSearchFocusDelegate: MutableState<Boolean>,
    private val navController: NavController
) {
    @Composable
    fun Content() {
        // The indicator is composed alongside the list, not in place of it, so the LazyColumn
        // below is still built while loading.
        if (stateDelegate.value.loading) {
            LoadingView()
        }
        val contentPadding = PaddingValues(16.dp)
        LazyColumn(
            contentPadding = contentPadding,
            content = populate(
                searchItems,
                buscadorScreenViewModel,
                inputText,
                viewModel,
                showFilterDelegate,
                stateDelegate,
                hasSearchFocusDelegate,
                navController
            )
        )
        if (showFilterDelegate.value) {
            // The dialog receives a new ArrayList holding copy() of each especialidad, separate
            // from the list inside the view state.
            val especialidades = ArrayList(stateDelegate.value.especialidades.map { it.copy() })
            // Remembered without keys, so recompositions reuse the same dismiss lambda; it only
            // clears the flag that keeps this block composed.
            val onDismiss = remember {
                {
                    showFilterDelegate.value = false
                }
            }
            // usePlatformDefaultWidth = false lets RetosFilterDialog size itself instead of taking
            // the platform's default dialog width.
            Dialog(
                onDismissRequest = onDismiss,
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                RetosFilterDialog(especialidades, viewModel, stateDelegate, showFilterDelegate)
            }
        }
    }

    /**
     * Returns the LazyColumn content lambda; its parameters hold the same values as the class
     * fields, and state values are read when the lambda runs.
     */
    private fun populate(
        searchItems: List<SearchItem>,
        buscadorScreenViewModel: BuscadorScreenViewModel,
        inputText: MutableState<String>,
        viewModel: RetoViewModel,
        showFilterDelegate: MutableState<Boolean>,
        stateDelegate: State<RetosViewState>,
        hasSearchFocusDelegate: MutableState<Boolean>,
        navController: NavController
    ): LazyListScope.() -> Unit = {
        item {
            ComposableSingletonsRetosScreen.topSpacer(this)
        }
        item {
            //search bar
            RetosSearchBarItem(
                inputText,
                buscadorScreenViewModel,
                viewModel,
                showFilterDelegate,
                stateDelegate,
                hasSearchFocusDelegate
            )(this)
        }
        if (hasSearchFocusDelegate.value) {
            // With search focus, an empty result list gives a single no-results row instead of a
            // header and results.
            if (searchItems.isEmpty()) {
                item {
                    RetosNoResultsItem(searchItems)(this)
                }
            } else {
                val buscadorState = buscadorScreenViewModel.viewState.value
                // The search view state picks the header string: recent searches for history,
                // showing results otherwise.
                val text =
                    if (buscadorState.isHistorySearch) R.string.recent_searches else R.string.showing_results
                item {
                    RetosSearchSectionItem(text, searchItems, buscadorScreenViewModel)(this)
                }
                RetosSearchItem(searchItems, searchItems)
            }
        } else {
            item {
                RetosItemHeader(stateDelegate, viewModel, inputText)
            }
            // Without search focus, the header row is followed by one entry per challenge in the
            // current state.
            val listRetos = stateDelegate.value.retos
            itemsIndexed(listRetos) { index, challenge ->
                RetoItem(
                    SimplifiedChallengeModel(challenge),
                    navController
                )
                // Each challenge is followed by a 16 dp spacer, and ad rows carry their own 16 dp
                // bottom padding.
                Spacer(Modifier.height(16.dp))
                // a banner ad after every other challenge, starting with the first
                if (index % 2 == 0) {
                    // Indices 0, 2 and 4 qualify, so five challenges show three banners.
                    val filters = stateDelegate.value.filter
                    // With no filters the targeting is NONE with an empty id string; with filters
                    // labelled A and B it is ESPECIALIDAD with "A, B" joined from their
                    // searchLabel values.
                    val filterType = if (filters.isEmpty()) "NONE" else "ESPECIALIDAD"
                    val filterIds =
                        if (filters.isEmpty()) "" else filters.map(ISearchable::searchLabel).joinToString(", ")
                    val properties = mapOf(
                        "filterType" to filterType,
                        "filterIds" to filterIds
                    )
                    // The banner receives the fixed listing path, a bottom padding and the
                    // filterType/filterIds map built above.
                    BannerAd(
                        "/RetoDeLaSemana/Listado",
                        Modifier.padding(bottom = 16.dp),
                        properties
                    )
                }
            }
        }
    }
}
