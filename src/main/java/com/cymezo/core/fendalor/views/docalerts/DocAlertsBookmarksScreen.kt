/*
 * Shows the user's bookmarked doc alerts in a modal bottom sheet, using a view model injected
 * through Koin. On first composition it asks the model to fetch the favourites and sends
 * screen-view log events. It then draws whatever view state the model emits: a loading view while
 * loading, a single message card when the list is empty, and otherwise one card per alert. Tapping
 * an alert closes the sheet and opens that alert's detail screen. Toggling an alert's bookmark is
 * handed to the model.
 */
package com.cymezo.core.fendalor.views.docalerts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.navigation.navigateToDocAlertDetailScreen
import com.fendalor.uicomponents.composables.buttons.CloseSheetButton
import com.fendalor.uicomponents.share.LoadingView
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundMid
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midM
import com.fendalor.uicomponents.theme_compose.midS
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookmarksScreen(
    navController: NavController,
    model: FavDocAlertsViewModel = koinViewModel(),
    onDismiss: () -> Unit,
) {

    val coroutineScope = rememberCoroutineScope()
    // Collection pauses while the lifecycle is below STARTED, and each new state value recomposes
    // the sheet.
    val state by model.viewState.collectAsStateWithLifecycle()

    // The Unit key runs the fetch once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        model.getFavDocAlerts()
    }
    SendScreenViewLogEvents({ LogEvent.BookmarksScreenViewMostrada() }, { LogEvent.BookmarksScreenViewCreada() })

    // Skipping the partially expanded state makes the sheet open straight to full height, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Hides the sheet with its animation before dismissing it
    val closeModal = {
        coroutineScope.launch {
            sheetState.hide()
            onDismiss()
        }
    }

    // Swipe-down and outside taps call onDismiss directly because the sheet animates itself away
    // in those cases. The height is capped at 90% of the available height, and the empty
    // dragHandle lambda removes the handle.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxHeight(0.9f),
        sheetState = sheetState,
        containerColor = backgroundBaseALt,
        dragHandle = {},
    ) {
        Column {
            Row(
                modifier = Modifier.height(56.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The 50dp start padding shifts the centred title rightward, offsetting the close
                // button that sits at the end of the row.
                Text(
                    text = StringUtils.getString(R.string.bookmarks),
                    style = midM.titleSmall.copy(
                        textAlign = TextAlign.Center,
                        color = lightContentHigh
                    ),
                    modifier = Modifier
                        .padding(start = 50.dp)
                        .weight(1f)
                )

                CloseSheetButton(Modifier.padding(end = 10.dp)) {
                    closeModal()
                }

            }


            // While loading, the whole list is replaced by the loading view, so stale items are
            // not shown.
            if (state.loading) {
                LoadingView()
            } else {
                LazyColumn(
                    contentPadding = PaddingValues(16.dp)
                ) {
                    // An empty list still produces one item, so an error message and the plain
                    // empty state share the same card.
                    if (state.docAlerts.isEmpty()) {
                        item {
                            EmptyNotification(state.errorMessage)
                        }
                    } else {
                        // For the image, urlImagen is used unless it is null or empty, in which
                        // case the thumbnail is used. For example, urlImagen "" with a non-empty
                        // urlImagenThumb shows the thumbnail. Navigation runs right after
                        // closeModal starts its coroutine, without waiting for the hide animation
                        // to finish.
                        items(state.docAlerts) {
                            DocAlertItem(
                                title = it.title,
                                publishing = it.publishing,
                                urlImagen = if (it.urlImagen.isNullOrEmpty()) it.urlImagenThumb else it.urlImagen,
                                isFav = it.isFAv,
                                isProcessing = it.isProcessing,
                                cLick = {
                                    closeModal()
                                    navController
                                        .navigateToDocAlertDetailScreen(null, docAlertId = it.id)
                                },
                                toggleFav = {
                                    model.toggleFavDocAlert(it)
                                }
                            )
                            // The spacer follows every card, including the last one, so the final
                            // card gets 16dp of extra space on top of the list's content padding.
                            Spacer(modifier = Modifier.height(16.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a full-width card with a bookmark icon above a centred message. A non-empty errorMessage
 * takes precedence over the default empty-list text.
 */
@Composable
fun EmptyNotification(errorMessage: String) {

    Card(
        colors = CardDefaults.cardColors(
            containerColor = backgroundMid,
        ),
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(26.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Icon(
                modifier = Modifier
                    .padding(bottom = 20.dp),
                tint = contentMid,
                painter = painterResource(id = R.drawable.ic_filled_bookmark),
                contentDescription = ""
            )

            // Any non-empty errorMessage is shown as it is; otherwise the sin_lecturas string
            // resource is used.
            val text = if (errorMessage.isNotEmpty()) {
                errorMessage
            } else {
                stringResource(R.string.sin_lecturas)
            }

            Text(
                text = text,
                textAlign = TextAlign.Center,
                style = midS.titleSmall.copy(color = contentMid),
            )
        }
    }
}
