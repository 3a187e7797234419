/*
 * Builds a home screen with a tab row and, under the selected tab, a lazy list of the user's
 * favourites that a Koin-provided view model loads. The list has a search item and a title item, a
 * placeholder card when there are no favourites, and one row per favourite. MyOfficeScreen owns
 * the LazyListState and passes it to MedicinesTab, so a SCROLL_TO_TOP action arriving through the
 * app-state flow scrolls that same list. On entry the screen pushes a toolbar title through
 * onComposing and sends screen-view analytics, and each tab change logs an event. Each FavoriteRow
 * keeps its own favourite flag, starting from item.activated, and reports every flip through
 * toggleFav.
 */
package com.cymezo.android.apps.id2.ui.home

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.cymezo.android.apps.id2.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.resolveIconByType
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.fendalor.uicomponents.AppEventAction
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.composables.buttons.ToggleFavoriteIcon
import com.fendalor.uicomponents.share.BoxWithIcon
import com.fendalor.uicomponents.share.ClearRippleTheme
import com.fendalor.uicomponents.share.LoadingView
import com.fendalor.uicomponents.theme_compose.backgroundBase
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.divider4
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.lightMidS
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.mochivaSD
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.compose.koinViewModel

@Composable
fun MyOfficeScreen(
    appStateFlow: StateFlow<AppState>,
    navController: NavController,
    onComposing: (AppState) -> Unit,
) {
    // Saveable, so the chosen tab survives configuration changes and state restoration, starting
    // at MEDICINES.
    val tabPosition = rememberSaveable { mutableStateOf(TabItemsPositions.MEDICINES) }
    val context = LocalContext.current
    // The State object is kept as well as the delegated value because the scroll helper receives
    // it and can read the latest app state after the effect has started.
    val appState = appStateFlow.collectAsStateWithLifecycle()
    val state: AppState by appState
    val scope = rememberCoroutineScope()
    // The list state is created here rather than inside MedicinesTab so the scroll-to-top handler
    // below can reach it; it is passed on to MedicinesTab.
    val scrollState = rememberLazyListState()
    // Keyed on Unit, so it runs once each time the screen enters composition; the AppState it
    // sends sets only the toolbar title and leaves every other field at its default.
    LaunchedEffect(Unit) {
        onComposing(
            AppState(
                toolbarTile = context.getString(R.string.my_office_screen_toolbar_tile),
            )
        )
    }
    SendScreenViewLogEvents({ LogEvent.MyOfficeScreenViewMostrada() },
        { LogEvent.MyOfficeScreenViewCreada() })
    // The effect restarts only when appEventAction differs from its previous value, so two
    // SCROLL_TO_TOP values in a row with nothing in between trigger only one scroll.
    LaunchedEffect(
        key1 = state.appEventAction,
        block = {
            when (state.appEventAction) {
                AppEventAction.SCROLL_TO_TOP -> {
                    // Launched in the remembered scope rather than in the effect's own scope, so a
                    // change of appEventAction does not cancel a scroll already in progress; the
                    // coroutine lives as long as the screen's composition.
                    scope.launch {
                        myOfficeScreenScrollToTop(
                            scrollState,
                            onComposing,
                            appState = appState,
                        )
                    }
                }

                else -> {
                }
            }
        })
    Scaffold(
        containerColor = backgroundBaseALt2
    ) {
        Column {
            // A tab change updates the saved position and logs the enum name, for example
            // "MEDICINES", as the analytics payload.
            TabItems(
                onTabSelected = {
                    tabPosition.value = it
                    AnalyticsTracks(context).logEvent(LogEvent.MyOfficeChangedTab(it.name))
                },
                tabPosition = tabPosition.value
            )
            when (tabPosition.value) {
                TabItemsPositions.MEDICINES -> MedicinesTab(navController, listState = scrollState)
            }
        }

    }
}
/**
 * Lists the favourites loaded by the view model. The listState default is used only when the
 * caller passes none; MyOfficeScreen always passes its own.
 */
@Composable
fun MedicinesTab(navController: NavController, viewModel:MyConsultViewModel = koinViewModel(), listState: LazyListState = rememberLazyListState()) {
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    // The search text is saveable, but the focus flag uses plain remember, so focus resets to
    // false after recreation.
    val inputText = rememberSaveable { mutableStateOf("") }
    val hasSearchFocus = remember { mutableStateOf(false) }

    // Runs when the tab enters composition, so leaving the tab and coming back requests the
    // favourites again.
    LaunchedEffect(Unit) {
        viewModel.getFavoritos()
    }
    // While loading, the spinner replaces the whole list, including the search and title items.
    if (state.value.loading) {
        LoadingView()
    } else {
        val items = state.value.favoritos
        LazyColumn(state = listState) {
            // Each helper is called with its arguments, and the function it returns is then
            // invoked with the item scope.
            item { MedicinesTabSearchItem(viewModel, inputText, hasSearchFocus)(this) }
            item { MedicinesTabFavoritesTitleItem(state)(this) }
            // An empty list shows the placeholder card in place of the rows.
            if (items.isEmpty()) {
                item { EmptyFavoriteMedicinesView() }
            }
            // One row per favourite. The key lambda turns an item with id 42 into "AD42". Lazy
            // list keys must be unique, so two favourites with the same id would make Compose
            // throw.
            items(
                items.size,
                key = MedicinesTabItemKey({ _, item -> "AD" + item.id }, items),
                contentType = MedicinesTabContentType(items),
            ) { index -> MedicinesTabItemContent(items, state, navController, viewModel)(this, index) }
        }
    }
}
/**
 * A static placeholder card. The checkbox is fixed at checked with a no-op handler, so tapping it
 * changes nothing, and its texts are literals rather than string resources.
 */
@Composable
private fun EmptyFavoriteMedicinesView() {
    Card(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = backgroundBaseALt
        )
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp)
            ) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier
                            .padding(top = 4.dp)
                    ) {
                        Checkbox(checked = true, onCheckedChange = {}, modifier = Modifier.size(24.dp))
                        Spacer(modifier = Modifier.width(8.dp))
                        // Weight 1 gives this column the row width left over after the 24 dp
                        // checkbox and the 8 dp spacer.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = "Favoritos",
                                color = lightContentHigh
                            )

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(
                                    modifier = Modifier
                                        .padding(16.dp),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Spacer(modifier = Modifier.height(8.dp))
                                    Icon(painterResource(id = R.drawable.favorite), contentDescription = null)
                                    Spacer(modifier = Modifier.height(8.dp))
                                    Text(
                                        text = "Te ayudamos a guardarlos localmente ya que aún no has agregado ninguno.",
                                        style = lightMidS.bodySmall,
                                        color = contentMid,
                                        textAlign = TextAlign.Center
                                    )
                                    Spacer(modifier = Modifier.height(8.dp))
                                }

                            }
                        }
                    }
                }
            }
        }

    }
}

/**
 * Draws one tab card. The selected tab gets the backgroundBaseALt container and lightContentHigh
 * text; otherwise the card is transparent and the text uses contentMid.
 */
@Composable
fun TabItems(onTabSelected: (TabItemsPositions) -> Unit, tabPosition: TabItemsPositions) {
    val context = LocalContext.current
    val listTextColor =
        if (tabPosition == TabItemsPositions.MEDICINES) lightContentHigh else contentMid

    // Clicks on the cards inside use ClearRippleTheme as their ripple configuration instead of the
    // surrounding one.
    CompositionLocalProvider(LocalRippleConfiguration provides ClearRippleTheme) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Card(
                    onClick = {
                        onTabSelected.invoke(TabItemsPositions.MEDICINES)
                    },
                    colors = CardDefaults.cardColors(
                        containerColor = if (tabPosition == TabItemsPositions.MEDICINES) backgroundBaseALt else Color.Transparent,
                    )
                ) {
                    Text(
                        text = stringResource(id = R.string.medicine_tab_title),
                        style = mochivaSD.displaySmall,
                        color = listTextColor,
                        modifier = Modifier.padding(8.dp)
                    )
                }
            }
        }

    }
}
/**
 * Draws one favourite. Tapping anywhere on the row calls onCLick, while the toggle icon flips the
 * favourite flag.
 */
@Composable
fun FavoriteRow(item: Favorito, onCLick: () -> Unit, toggleFav: (Favorito, Boolean) -> Unit) {

    // Starts selected only when activated equals 1, so 0 or any other value starts unselected.
    // With no keys, a later change to item.activated from the view model is not picked up while
    // this state is kept.
    val selectFav = rememberSaveable {
        mutableStateOf(item.activated == 1)
    }
    ProvideTextStyle(value = midS.titleSmall) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCLick.invoke() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BoxWithIcon(
                    modifier = Modifier.padding(end = 10.dp),
                    iconPainter = painterResource(id = item.tipoContenido.resolveIconByType())
                )
                Column(modifier = Modifier.weight(1f)) {
                    // The non-null assertion throws a NullPointerException for a favourite whose
                    // titulo is null.
                    Text(
                        text = item.titulo!!,
                        color = lightContentHigh
                    )
                }
                ToggleFavoriteIcon(
                    selectFav.value,
                    {
                        // The flag is flipped before the callback, so toggleFav receives the state
                        // after the tap; a tap on a selected row passes false.
                        selectFav.value = !selectFav.value
                        toggleFav(item, selectFav.value)
                    },
                    modifier = Modifier.padding(start = 8.dp, end = 16.dp),
                    1.2f,
                )
                // A decorative chevron; taps on it fall through to the row's clickable.
                Icon(
                    painter = painterResource(id = R.drawable.chevron_right),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    tint = lightContentHigh
                )

            }
        }
    }
}
