/*
 * Composes the Explore list from three sources: the shared AppState flow, the knowledge-centre
 * view state of CentrosConocimientoViewModel and the navigation callbacks. preLoad is called once
 * with a default AppState when the screen enters composition. ExploreScreenScrollToTop calls it
 * again, with the action reset to NONE, after a scroll-to-top request. The fixed rows come first,
 * then one title and its rows for each knowledge-centre entry.
 */
package com.cymezo.android.apps.id2.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.ui.appskcs.CentrosConocimientoViewModel
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.fendalor.uicomponents.AppEventAction
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.profile.ProfileItem
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Explore tab: the medicine indexes, the calculator and interaction cards, the scientific update
 * and challenge cards, then the knowledge centres grouped by section.
 */
@Composable
fun ExploreScreen(
    appState: StateFlow<AppState>,
    gotoATC: () -> Unit,
    gotoLab: () -> Unit,
    gotoActividades: () -> Unit,
    gotoPato: () -> Unit,
    gotoInteracciones: () -> Unit,
    onCalculadoras: () -> Unit,
    preLoad: (AppState) -> Unit,
    onDocAlert: () -> Unit,
    onCasosClinicos: () -> Unit,
    tracks: AnalyticsTracks = koinInject(),
    model: CentrosConocimientoViewModel = koinViewModel(),
) {
    val context = LocalContext.current
    // Kept as a State rather than a delegated value, so the scroll helper can read the latest
    // AppState after its animation ends.
    val state = appState.collectAsStateWithLifecycle()
    val centros by model.viewState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { preLoad(AppState()) }
    // Restarts whenever appEventAction changes; any action other than SCROLL_TO_TOP does nothing.
    LaunchedEffect(state.value.appEventAction) {
        if (state.value.appEventAction == AppEventAction.SCROLL_TO_TOP) ExploreScreenScrollToTop(listState, preLoad, state)(this)
    }
    // Rebuilt on each composition; the order of this list is the order of the rows in the
    // medicines section.
    val itemsATC = listOf(
        ProfileItem.ProfileItemBase(name = stringResource(R.string.ID_2200_clasificacion_atc), icon = R.drawable.ico_atc, onCLick = gotoATC),
        ProfileItem.ProfileItemBase(name = stringResource(R.string.ID_2200_clasificaciones_actividad_farmacologica), icon = R.drawable.ic_farmacologia, onCLick = gotoActividades),
        ProfileItem.ProfileItemBase(name = stringResource(R.string.ID_0510_patologias), icon = R.drawable.ic_patologias, onCLick = gotoPato),
        ProfileItem.ProfileItemBase(name = stringResource(R.string.ID_2200_laboratorio), icon = R.drawable.ico_pa_patologia, onCLick = gotoLab),
    )
    LazyColumn(state = listState, modifier = Modifier.padding(horizontal = 16.dp)) {
        item { ExploreMedicamentosItem(itemsATC)(this) }
        item { ExploreCalculadorasInteraccionesItem(onCalculadoras, context, gotoInteracciones)(this) }
        item { ExploreActualizacionCasosClinicosItem(onDocAlert, context, onCasosClinicos)(this) }
        centros.centros.forEach { entry ->
            item { ExploreSectionTitle(entry) }
            // The element is ignored: each row gets the whole entry list and its own index, so it
            // can tell its place in the group.
            itemsIndexed(entry.value) { index, _ -> ExploreItemContent(entry.value, entry, tracks, context, index) }
        }
    }
}
