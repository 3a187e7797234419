/*
 * Shows the search screen: view model state is collected and each search content entry becomes a
 * SearchItem whose click routes by its tipoVinculante. The search bar pushes every keystroke to
 * the view model, which drives the text, results, history flag and banner keyword that this
 * composable reads back. Below the bar, a banner ad, an empty message or a results/history section
 * appears depending on that state. Screen view analytics are sent on display, and a cancel event
 * is logged whenever the screen leaves composition.
 */
package com.cymezo.core.fendalor.views.buscador

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.resolveSearchIcon
import com.cymezo.core.fendalor.model.db.indice.IndiceNavegacionDataSource
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.navigation.navigateToDocAlertDetailScreen
import com.cymezo.core.fendalor.navigation.navigateToPaMedFarma
import com.cymezo.core.fendalor.views.empty.EmptyView
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.search.SearchItem
import com.fendalor.uicomponents.search.SearchSection
import com.fendalor.uicomponents.share.SearchBar
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * The view model and the navigation index data source come from Koin by default. Callers supply
 * the navigation callbacks and receive the status bar color through onCompose.
 */
@Composable
fun BuscadorScreen(
    navCOntroller: NavController,
    onBack: () -> Unit,
    model: BuscadorScreenViewModel = koinViewModel(),
    source: IndiceNavegacionDataSource = koinInject(),
    gotoHerramienta: (Int) -> Unit,
    gotoChallengeScreen: (LocalContenido) -> Unit,
    goToFichaMed: (LocalContenido) -> Unit,
    onCompose: (state: AppState) -> Unit
) {
    val statusBarColor = backgroundBaseALt2
    // Keyed on Unit, so onCompose runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit){
        onCompose(
            AppState(
                statusBarBackgroundColor = statusBarColor
            )
        )
    }

    // Collects only while the lifecycle is at least STARTED; each read of state.value below
    // subscribes this composable to recomposition.
    val state = model.viewState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    SendScreenViewLogEvents(
        mostrada = { LogEvent.HomeSearchScreenViewMostrada() },
        creada = { LogEvent.HomeSearchScreenViewCreada() }
    )
    // onDispose fires whenever the screen leaves composition, whatever the reason, so the cancel
    // event is logged on every exit.
    DisposableEffect(Unit){
        onDispose {
            AnalyticsTracks(context).logEvent(LogEvent.HomeSearchCancelEvent())
        }
    }

    // Rebuilt on each recomposition. The id is the entry's index in searchContent, so ids are list
    // positions, and every item shares the same isHistoricItem flag from state. A click first
    // calls clickOnSearchItem, then routes by type, then logs a search event with idVinculante,
    // tipoVinculante and the current searchText.
    val searchItems = state.value.searchContent.mapIndexed{index,item ->
        SearchItem(
            id = index,
            displayText = item.displayText,
            showKeyWordsText = item.mostrarKeywords,
            keyWordsText = item.keywords,
            isHistoricItem = state.value.isHistorySearch,
            icon = item.tipoVinculante.resolveSearchIcon(),
            onCLick = {
                model.clickOnSearchItem(item)

                // tipoVinculante selects where the result leads
                when(item.tipoVinculante){
                    // Types 0, 1 and 8 all open the same detail through goToFichaMed; only the
                    // integer codes listed here get dedicated routes.
                    0->{
                        goToFichaMed.invoke(item)
                    }
                    1->{
                        goToFichaMed.invoke(item)
                    }
                    4->{
                        gotoHerramienta.invoke(item.idVinculante)
                    }
                    7->{
                        gotoChallengeScreen(item)
                    }
                    6->{
                        // The data source is opened and closed around this single lookup.
                        // idVinculante is converted to a string key, so 42 is looked up as "42".
                        source.open()
                        val itemNav = source.getNavigationIndexById(item.idVinculante.toString())
                        source.close()
                        navCOntroller.navigateToPaMedFarma(itemNav, StringUtils.getString(com.cymezo.core.fendalor.R.string.ID_0510_patologias))
                    }
                    9->{
                        navCOntroller.navigateToDocAlertDetailScreen(
                            docAlertId = item.idVinculante
                        )
                    }
                    12->{
                        // Opens urlApp through ACTION_VIEW, leaving the choice of handling app to
                        // the system.
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.urlApp)))
                    }
                    8 -> {
                        goToFichaMed.invoke(item)
                    }
                    else -> {
                        // Any other type is sent to an implicit action built from the package
                        // constant plus ".TEMP_DETAIL".
                        val activityName = NavigationCore.PACKAGE_FENDALOR + ".TEMP_DETAIL"
                        val intent = Intent()
                        intent.action = activityName
                        // Restricting the intent to this app's package keeps other apps'
                        // activities from matching the action.
                        intent.setPackage(context.packageName)
                        // bundleOf only accepts Bundle-storable values, so LocalContenido must be
                        // Parcelable or Serializable or this throws IllegalArgumentException.
                        val bundle = bundleOf("localContenido" to item)
                        intent.putExtras(bundle)
                        ActivityUtils.startActivity(intent,bundle)
                    }
                }

                AnalyticsTracks(context).logEvent(LogEvent.HomeSearchEventSearch(item.idVinculante.toString(),item.tipoVinculante.toString(),model.searchText))
            },
            onRemoveItemClick = {
                model.removeSearchHistoricItems(item)
            }
        )
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = backgroundBaseALt2
    ) {
        // The search row's bottom padding drops to 0 when there is text but no results, pulling
        // the empty message up under the bar.
        Column(modifier = Modifier.fillMaxSize()) {
            //Search Bar
            Row(
                modifier = Modifier.padding(
                    start = 16.dp, end = 16.dp, top = 16.dp,
                    bottom = if (state.value.text.isNotBlank() && searchItems.isEmpty()) 0.dp else 16.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.arrow_left),
                    contentDescription = "",
                    modifier = Modifier.clickable { onBack() },
                    tint = lightContentHigh
                )

                // Each keystroke updates both the search text and the banner keyword lookup;
                // autoFocus opens the bar ready for typing.
                SearchBar(
                    modifier = Modifier.padding(start = 16.dp),
                    onValueChange = {
                        model.onSearchTextChange(it)
                        model.searchBanner(it)
                    },
                    autoFocus = true
                )
            }

            // Visible when text is empty or a keyword exists. Typing "abc" with no keyword hides
            // the banner, and a later keyword brings it back.
            AnimatedVisibility(
                visible = state.value.text.length == 0 || state.value.keyword != null
            ){
                // Targeting uses {"keyword": k} when a keyword exists, otherwise {"inicio": "1"}.
                BannerAd(
                    zoneName = "/Buscador",
                    modifier = Modifier.padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp),
                    keysAndValues = state.value.keyword?.let { mapOf("keyword" to it) } ?: mapOf("inicio" to "1")
                )
            }

            // With no items, blank text shows nothing. Text "  " has length 2, so the banner is
            // hidden unless there is a keyword, yet isNotBlank is false, so no empty message
            // appears either.
            if (searchItems.isEmpty()) {
                if(state.value.text.isNotBlank()) {
                    EmptyView(message = stringResource(id = com.cymezo.ui.R.string.search_home_empty_message))
                }
            } else {
                // The same section shows history or live results; only the title changes with
                // isHistorySearch.
                val sectionTitle = if (state.value.isHistorySearch) "Búsquedas recientes" else "Mostrando resultados"
                SearchSection(
                    title = sectionTitle,
                    items = searchItems,
                    onRemoveAllItems = {
                        model.removeAllSearchItems()
                    }
                )
            }
        }
    }
}

@Preview
@Composable
fun SearchListPreview() {
    // The preview passes only a title and relies on SearchSection's defaults for everything else.
    SearchSection(title = "Section title")
}
