/*
 * Renders the challenge list screen with a search box. RetosScreen collects state from the
 * challenge and search view models, turns search suggestions into SearchItem entries, sets the
 * host's AppState once, and hands everything to RetosScreenContent. Picking a suggestion updates
 * the shared search text, informs the search view model, filters challenges by its idVinculante
 * and clears focus. RetoItem draws one challenge card. Taps on the card or on an option go to the
 * detail screen, or, for external challenges, to openExternalChallenge, which logs an analytics
 * event and opens a rewritten URL through NavigationHelper.
 */
package com.cymezo.android.apps.id2.ui.reto

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.model.entities.reto.SimplifiedChallengeModel
import com.cymezo.android.apps.id2.navigation.NavigationHelper
import com.cymezo.android.apps.id2.navigation.navigateToRetoDetailScreen
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.resolveSearchIcon
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.views.buscador.BuscadorScreenViewModel
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.search.SearchItem
import com.fendalor.uicomponents.share.ImageWithGradient
import com.fendalor.uicomponents.share.ProfileFeed
import com.fendalor.uicomponents.share.RadioButtonState
import com.fendalor.uicomponents.share.RadioGroup
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.lowS
import com.fendalor.uicomponents.theme_compose.lowXS
import com.fendalor.uicomponents.theme_compose.midM
import org.koin.androidx.compose.koinViewModel

/**
 * Screen entry point. initialSearch only seeds the search text the first time, because
 * rememberSaveable keeps the saved value after recreation and ignores later changes to the
 * argument. An idVinculante of 0 or less means no initial filter.
 */
@Composable
fun RetosScreen(
    navController: NavController,
    onComposing: (AppState) -> Unit = {},
    viewModel: RetoViewModel = koinViewModel(),
    buscadorViewModel: BuscadorScreenViewModel = koinViewModel(),
    initialSearch: String = "",
    idVinculante: Int = 0
) {
    val buscadorUiState by buscadorViewModel.viewState.collectAsStateWithLifecycle()
    val uiState by viewModel.viewState.collectAsStateWithLifecycle()
    // contentFocused and hasSearchFocus use plain remember, so they reset on configuration change.
    // searchText is saveable and survives it.
    val contentFocused = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    val hasSearchFocus = remember { mutableStateOf(false) }
    val searchText = rememberSaveable { mutableStateOf(initialSearch) }

    SendScreenViewLogEvents(
        {
            LogEvent.ChallengeListScreenViewMostrada()
        },
        {
            LogEvent.ChallengeListScreenViewCreada()
        }
    )

    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition. The AppState and the initial filter are therefore sent only once. customBack
    // captures the hasSearchFocus state object and reads .value when back is pressed, so it sees
    // the current focus even though the lambda is built once. Returning true means the back press
    // was consumed by clearing focus.
    LaunchedEffect(Unit) {
        val title = StringUtils.getString(R.string.ID_5000_retos)
        onComposing(
            AppState(
                showLogo = false,
                toolbarTile = title,
                showToolbarMenu = false,
                customBack = {
                    if (hasSearchFocus.value) {
                        focusManager.clearFocus(true)
                        true
                    } else {
                        false
                    }
                }
            )
        )
        // Because the effect key never changes, a new idVinculante passed while the screen stays
        // composed does not re-run this filter.
        if (idVinculante > 0) {
            viewModel.filterByIdVinculante(idVinculante)
        }
    }

    // Rebuilt on every recomposition from the current suggestions. The id is the list position, so
    // an entry's id changes when the list order changes. The click handler requires displayText to
    // be non-null, because the !! throws on null. It then filters challenges by the suggestion's
    // idVinculante rather than by the typed text.
    val items = buscadorUiState.searchContent.mapIndexed { index, contenido ->
        SearchItem(
            id = index,
            displayText = contenido.displayText,
            showKeyWordsText = contenido.mostrarKeywords,
            keyWordsText = contenido.keywords,
            isHistoricItem = buscadorUiState.isHistorySearch,
            icon = contenido.tipoVinculante.resolveSearchIcon(),
            onCLick = {
                searchText.value = contenido.displayText!!
                buscadorViewModel.clickOnSearchItem(contenido)
                viewModel.filterByIdVinculante(contenido.idVinculante)
                focusManager.clearFocus(true)
            },
            onRemoveItemClick = {
                buscadorViewModel.removeSearchHistoricItems(contenido)
            }
        )
    }

    // The handler is composed only while the search field has focus. During that time system back
    // clears focus instead of leaving the screen. Once focus is lost the handler leaves
    // composition and back behaves normally again.
    if (hasSearchFocus.value) {
        BackHandler {
            focusManager.clearFocus(true)
        }
    }

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = backgroundBaseALt2
    ) {
        // rememberUpdatedState gives a State that always holds the latest uiState, so the content
        // object reads fresh values through the delegate. The mutable states are passed as
        // objects, so changes made by the content are visible here.
        RetosScreenContent(
            stateDelegate = rememberUpdatedState(uiState),
            searchItems = items,
            buscadorScreenViewModel = buscadorViewModel,
            inputText = searchText,
            viewModel = viewModel,
            showFilterDelegate = contentFocused,
            hasSearchFocusDelegate = hasSearchFocus,
            navController = navController
        ).Content()
    }
}

/**
 * Card for one challenge. It always shows the image and author block, and shows the detail text
 * only when it is non-empty. The title, options and hit rate appear only for challenges that are
 * not external.
 */
@Composable
fun RetoItem(challenge: SimplifiedChallengeModel, navController: NavController) {
    val context = LocalContext.current

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                // External challenges open their URL. Others navigate with the id and the list's
                // correctPercentage, so the detail screen can show the same percentage.
                if (challenge.isExternal)
                    openExternalChallenge(challenge, context)
                else navController.navigateToRetoDetailScreen(
                    challengeId = challenge.id,
                    overrideCorrectPercentage = challenge.correctPercentage
                )
            },
        colors = CardDefaults.cardColors(containerColor = backgroundBaseALt),
    ) {

        Box(contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Prefers imageURL, then thumbURL, otherwise an empty string. For example, null
                // imageURL with a non-empty thumbURL shows the thumbnail.
                val imageURL = if (challenge.imageURL.isNullOrEmpty()) {
                    if (challenge.thumbURL.isNullOrEmpty()) "" else challenge.thumbURL
                } else challenge.imageURL
                ImageWithGradient(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(
                            max = 180.dp
                        ),
                    scale = ContentScale.Crop,
                    model = imageURL
                )

                Spacer(modifier = Modifier.height(16.dp))
                val authorTitle = challenge.authorName ?: ""
                // Null parts become empty strings, so with no position and no affiliation the
                // subtitle is a single space.
                val authorInfo =
                    "${challenge.authorPosition ?: ""} ${challenge.authorAffiliation ?: ""}"
                ProfileFeed(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    title = authorTitle,
                    subtitle = authorInfo,
                    model = challenge.authorImageURL ?: "",
                )

                if (!challenge.detail.isNullOrEmpty()) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))
                        val html = HtmlCompat.fromHtml(challenge.detail, 0).toString().trim()
                        Text(
                            text = html,
                            style = midM.titleSmall.copy(lightContentHigh),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                        Spacer(modifier = Modifier.height(4.dp))
                        Text(
                            text = "Ver todo",
                            style = lowS.titleSmall.copy(colorPrimaryHigh),
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )
                    }
                }

                if (!challenge.isExternal) {
                    Spacer(modifier = Modifier.height(16.dp))
                    // The title may contain HTML markup, so it is converted to plain text the same
                    // way before display, and cut at four lines.
                    val html = HtmlCompat.fromHtml(challenge.title, 0).toString().trim()
                    Text(
                        text = html,
                        style = midM.titleSmall.copy(color = lightContentHigh, fontWeight = FontWeight.SemiBold),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 4
                    )

                    Spacer(modifier = Modifier.height(16.dp))
                    // Each choice keeps its own id and title as the radio button state.
                    val options = challenge.choices.map { choice ->
                        RadioButtonState(choice.id, choice.title)
                    }
                    // No option is preselected (-1)
                    RadioGroup(
                        Modifier.padding(horizontal = 16.dp),
                        options,
                        -1
                    ) {
                        // Selecting any option leads to the same destination as tapping the card.
                        // The chosen option is not used here.
                        if (challenge.isExternal)
                            openExternalChallenge(challenge, context)
                        else navController.navigateToRetoDetailScreen(
                            challengeId = challenge.id,
                            overrideCorrectPercentage = challenge.correctPercentage
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // Hit rate is shown only for challenges that are not external, matching the block
                // above.
                if (!challenge.isExternal) {
                    AciertosView(
                        modifier = Modifier.padding(start = 16.dp),
                        percentage = challenge.correctPercentage
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}


/**
 * Shows the share of correct answers next to a shield icon. For example, percentage 75 gives "75%
 * " followed by the localized suffix. The icon has an empty content description.
 */
@Composable
fun AciertosView(modifier: Modifier = Modifier, percentage: Int) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier.size(13.dp),
            painter = painterResource(id = R.drawable.ic_shield_check),
            contentDescription = ""
        )
        val correctAnswerText =
            "$percentage% ${StringUtils.getString(R.string.ID_3100_de_aciertos)}"
        Text(
            text = correctAnswerText,
            style = lowXS.titleSmall.copy(contentMid)
        )
    }
}

fun openExternalChallenge(challenge: SimplifiedChallengeModel, context: Context) {
    AnalyticsTracks(context).logEvent(LogEvent.ChallengeExternal(challenge.id))
    val externalUrl = challenge.externalUrl
    if (externalUrl != null) {
        // Normalizes the scheme and fills in the current user id
        val url = externalUrl.replace(
            "fendaLor://",
            "fendalor://"
        ).replace(
            "[UID]", SettingsConstants.getUserID(context)
        )
        NavigationHelper(context).loadAccion(url, null)
    } else {
        // On a missing URL, nothing is opened and the tap only produces this error log.
        LogFendalor.e("RetosScreen", "externalUrl returned null for reto with id: ${challenge.id}")
    }
}
