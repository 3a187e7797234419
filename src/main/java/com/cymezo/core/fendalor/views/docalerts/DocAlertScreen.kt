/*
 * Shows a screen of doc alerts in two tabs: the user's own alerts (tab 0) and all alerts (tab 1).
 * DocAlertScreen collects the view model's state, sets the toolbar once, and starts the load that
 * fits the current tab. It logs analytics when the screen is created and whenever the tab changes.
 * It then builds one lazy list: a header, a search and filter row shown only on tab 1, the tabs,
 * and either a loader or one card per alert. The search text and the filter-dialog flag are held
 * here as MutableState and handed down, so child items write straight into the screen's state.
 */
package com.cymezo.core.fendalor.views.docalerts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import android.content.Context
import com.fendalor.uicomponents.profile.FilterDocAlertDialog
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.domain.profile.IProfileRepository
import com.cymezo.core.fendalor.model.entities.Especialidad
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.ClearRippleTheme
import com.fendalor.uicomponents.share.ImageWithGradient
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.contentOnColor
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midM
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * LaunchedEffect(Unit) runs once when the screen enters composition. It reads tabSelected only at
 * that moment to pick the loader, so later tab changes must trigger their own loads through the
 * view model. The toolbar title and the header text both depend on
 * Utils.isFendalorPediatrico(context).
 */
@Composable
fun DocAlertScreen(
    onComposing: (AppState) -> Unit = {},
    viewModel: DocAlertViewModel = koinViewModel(),
    navController: NavController,
    profileRepository: IProfileRepository = koinInject()
) {
    val viewEducationState = viewModel.viewState.collectAsStateWithLifecycle()
    // This flag uses plain remember, so after the activity is recreated the dialog starts hidden,
    // while the two rememberSaveable values below are restored.
    val isFilterDialogVisible = remember {
        mutableStateOf(false)
    }
    // This flag makes the "view all created" event fire at most once for the life of the saved
    // state, even if the user switches to tab 1 many times.
    val viewedAllSctientificUpdates = rememberSaveable {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // This search text is shared by the search bar and the results row. Keeping it saveable
    // restores the query after the activity is recreated.
    val inputText = rememberSaveable {
        mutableStateOf("")
    }

    LaunchedEffect(Unit) {

        onComposing(
            AppState(
                showLogo = false,
                showBack = true,
                toolbarTile = if (Utils.isFendalorPediatrico(context)) "Actualización Pediatría" else StringUtils.getString(R.string.ID_3300_titulo_controller),
            )
        )
        // A tab value of 0 loads the user's own alerts with the pediatric flag; any other value
        // loads all alerts.
        if (viewEducationState.value.tabSelected == 0) viewModel.getMyDocAlertFlow(
            Utils.isFendalorPediatrico(context)
        ) else viewModel.getAllDocAlert()
    }

    SendScreenViewLogEvents(
        null,
        creada = {
            LogEvent.ScientificUpdatesMyAlertsScreenViewCreada()
        }
    )

    // This effect is keyed on tabSelected, so it runs on first composition and again on every tab
    // change. For the sequence 0, then 1, then 0, then 1, it logs: MyAlerts shown; ViewAll shown
    // plus ViewAll created; MyAlerts shown; ViewAll shown only, because the flag is already true.
    LaunchedEffect(viewEducationState.value.tabSelected) {
        if (viewEducationState.value.tabSelected == 0) {
            AnalyticsTracks(context).logEvent(
                LogEvent.ScientificUpdatesMyAlertsScreenViewMostrada()
            )
        } else {
            AnalyticsTracks(context).logEvent(
                LogEvent.ScientificUpdatesViewAllScreenViewMostrada()
            )
        }

        if (!viewedAllSctientificUpdates.value && viewEducationState.value.tabSelected == 1) {
            AnalyticsTracks(context).logEvent(
                LogEvent.ScientificUpdatesViewAllScreenViewCreada()
            )
            viewedAllSctientificUpdates.value = true
        }
    }

    Surface(
        modifier = Modifier
            .fillMaxSize(),
        color = backgroundBaseALt2
    ) {
        // The items are added in a fixed order: header, 8dp spacer, the filter row (tab 1 only),
        // tabs, then either the loader or the alert cards.
        LazyColumn(contentPadding = PaddingValues(16.dp)) {
            item {
                DocAlertHeader(viewModel, context, viewEducationState)
            }
            item {
                DocAlertHeaderSpacer()
            }
            if (viewEducationState.value.tabSelected == 1) {
                item {
                    DocAlertFilter(inputText, viewModel, isFilterDialogVisible, viewEducationState)
                }
            }
            item {
                DocAlertTabs(viewEducationState, viewModel, inputText)
            }
            // While loading is true, the spinner section replaces the whole card list, so no stale
            // cards can be tapped during a reload.
            if (viewEducationState.value.loading) {
                item {
                    DocAlertLoadingSection()
                }
            } else {
                val docAlerts = viewEducationState.value.docAlerts
                // Tapping an item logs the selection before navigating: an external alert opens
                // its URL, any other its detail screen.
                itemsIndexed(docAlerts) { _, docAlert ->
                    DocAlertItem(
                        title = docAlert.title,
                        publishing = docAlert.publishing,
                        urlImagen = docAlert.getUrlImage(),
                        isFav = docAlert.isFAv,
                        isProcessing = docAlert.isProcessing,
                        cLick = {
                            AnalyticsTracks(context).logEvent(
                                LogEvent.ScientificUpdatesMyAlertsSelect(
                                    docAlert
                                )
                            )
                            DocAlertItemClickAction(docAlert, context, navController).invoke()
                        },
                        toggleFav = {
                            viewModel.toggleFavDocAlert(docAlert, true, Utils.isFendalorPediatrico(context))
                        }
                    )
                }
            }
        }
        // Dismissing the dialog from outside and closing it from inside both just clear this flag;
        // only applying the filter reaches the view model.
        if (isFilterDialogVisible.value) {
            // The dialog edits copies so the current selection stays untouched until applied
            val listCopy =
                ArrayList<Especialidad>(viewEducationState.value.especialidades.map { it.copy() })
            // With usePlatformDefaultWidth set to false, the filter dialog's content sets its own
            // width instead of the platform's default dialog width.
            Dialog(
                onDismissRequest = { isFilterDialogVisible.value = false },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                DocAlertFilterDialog(listCopy, viewModel, viewEducationState, isFilterDialogVisible)
            }
        }
    }
}

/**
 * Stateless card for one alert: a cropped 180dp image, then the title, then the publishing line in
 * italics. A null image URL or publishing text is shown as an empty string. The bookmark in the
 * top-end corner reports taps through toggleFav, and the rest of the card reports taps through
 * cLick.
 */
@Composable
fun DocAlertItem(
    title: String,
    publishing: String?,
    urlImagen: String?,
    isFav: Boolean,
    isProcessing: Boolean,
    cLick: () -> Unit,
    toggleFav: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                cLick()
            },
        colors = CardDefaults.cardColors(containerColor = backgroundBaseALt),
        elevation = CardDefaults.elevatedCardElevation()
    ) {
        Box {
            Column {
                ImageWithGradient(Modifier.height(180.dp), urlImagen ?: "", ContentScale.Crop)
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    style = midM.titleSmall.copy(color = lightContentHigh, fontSize = 16.sp, lineHeight = 24.sp),
                )
                Text(
                    text = publishing ?: "",
                    modifier = Modifier.padding(16.dp),
                    fontStyle = FontStyle.Italic,
                    style = fendalorTypography.bodySmall.copy(color = contentMid),
                )
            }
            // The filled bookmark marks a favourite and the outline marks a non-favourite.
            val painter = painterResource(
                if (isFav) com.cymezo.ui.R.drawable.ic_bookmark_filled else com.cymezo.ui.R.drawable.ic_bookmark
            )
            // While isProcessing is true, a spinner takes the bookmark's place, so the toggle
            // cannot be tapped again until the item leaves processing.
            if (isProcessing) {
                CircularProgressIndicator(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(19.dp)
                        .size(25.dp), color = backgroundBaseALt
                )
            } else {
                // The icon has its own clickable, which takes taps on the icon, so toggling a
                // favourite does not also fire the card's cLick.
                Icon(
                    painter,
                    "",
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(19.dp)
                        .clickable {
                            toggleFav()
                        },
                    tint = contentOnColor
                )
            }
        }
    }
}

/**
 * Two-tab selector. The tab whose index equals tabPosition gets high-contrast text and a
 * backgroundBaseALt container, and the other gets contentMid text on a transparent container. A
 * tabPosition other than 0 or 1 leaves both tabs unhighlighted. Both cards run under
 * ClearRippleTheme as the ripple configuration.
 */
@Composable
fun TabItems(
    onTabSelected: (position: Int) -> Unit,
    tabPosition: Int,
) {

    val colorTextTab1 = if (tabPosition == 0) lightContentHigh else contentMid
    val colorTextTab2 = if (tabPosition == 1) lightContentHigh else contentMid

    CompositionLocalProvider(LocalRippleConfiguration provides ClearRippleTheme) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top
            ) {
                Card(
                    onClick = {
                        onTabSelected(0)
                    },
                    colors = CardDefaults.cardColors(containerColor = if (tabPosition == 0) backgroundBaseALt else Color.Transparent),
                ) {
                    MyAlertsTabContent(colorTextTab1)
                }
                Card(
                    onClick = {
                        onTabSelected(1)
                    },
                    colors = CardDefaults.cardColors(containerColor = if (tabPosition == 1) backgroundBaseALt else Color.Transparent),
                ) {
                    AllAlertsTabContent(colorTextTab2)
                }
            }
        }
    }
}

/**
 * Centres a default progress indicator in a 100dp box, which itself is centred in whatever space
 * the parent allows.
 */
@Composable
fun LoadingSpinner() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.size(100.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Picks the title the same way as the toolbar title in DocAlertScreen and places it with a 16dp
 * gap below.
 */
@Composable
fun DocAlertHeader(viewModel: DocAlertViewModel, context: Context, state: State<DocAlertsViewState>) {
    Text(
        text = if (Utils.isFendalorPediatrico(context)) "Actualización Pediatría" else StringUtils.getString(R.string.ID_3300_titulo_controller),
        modifier = Modifier.padding(bottom = 16.dp),
        style = midM.titleSmall.copy(color = lightContentHigh, fontSize = 20.sp)
    )
}

@Composable
fun DocAlertHeaderSpacer() {
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * The search bar with its filter icon, then the results row; both share one search text, so
 * "Limpiar" also empties the field.
 */
@Composable
fun LazyItemScope.DocAlertFilter(
    inputText: MutableState<String>,
    viewModel: DocAlertViewModel,
    showFilter: MutableState<Boolean>,
    state: State<DocAlertsViewState>
) {
    // The search bar and the results row receive the same Ref holder, which points at the screen's
    // inputText. Writes from either one reach the one shared state.
    val ref = Ref.ObjectRef<MutableState<String>>().apply { element = inputText }
    with(DocAlertSearchBarItem(ref, viewModel, showFilter, state)) { invoke() }
    with(DocAlertResultsRowItem(state, viewModel, ref)) { invoke() }
}

/**
 * Adds the tab selector item, then a 16dp gap before the content below it.
 */
@Composable
fun LazyItemScope.DocAlertTabs(state: State<DocAlertsViewState>, viewModel: DocAlertViewModel, inputText: MutableState<String>) {
    with(DocAlertTabsItem(viewModel, LocalContext.current, state)) { invoke() }
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * LoadingSpinner fills the maximum size, but LazyColumn items get no height limit. The fixed 200dp
 * box gives the spinner a bounded area to centre in.
 */
@Composable
fun DocAlertLoadingSection() {
    Box(modifier = Modifier.fillMaxWidth().height(200.dp)) { LoadingSpinner() }
}

/**
 * The dialog gets a fresh mutable copy of the current filter as its selection, so picks made
 * inside it leave the view state unchanged until applied. onApply hides the dialog first and then
 * passes the chosen items to filterDocAlerts.
 */
@Composable
fun DocAlertFilterDialog(
    especialidades: ArrayList<Especialidad>,
    viewModel: DocAlertViewModel,
    state: State<DocAlertsViewState>,
    showFilter: MutableState<Boolean>
) {
    FilterDocAlertDialog(
        title = stringResource(R.string.ID_2400_filtrar),
        items = especialidades,
        selectedItems = state.value.filter.toMutableList(),
        multiSelection = true,
        onClose = { showFilter.value = false },
        onApply = {
            showFilter.value = false
            viewModel.filterDocAlerts(it)
        }
    )
}

/**
 * Label of tab 0; the color comes from TabItems and reflects whether this tab is selected.
 */
@Composable
fun MyAlertsTabContent(color: Color) {
    Text(text = "Mis alertas", modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = midM.titleSmall.copy(color = color))
}

/**
 * Label of tab 1; the color comes from TabItems and reflects whether this tab is selected.
 */
@Composable
fun AllAlertsTabContent(color: Color) {
    Text(text = "Ver todas", modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), style = midM.titleSmall.copy(color = color))
}
