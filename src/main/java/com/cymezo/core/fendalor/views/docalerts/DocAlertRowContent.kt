/*
 * Draws the top-bar actions for the alert held in the view state: two share icons and a bookmark
 * toggle that calls the view model. It also restores the scroll position. The view model's
 * savedScrollOffset links it to PersistedScrollStateDisposable. That disposer writes
 * scrollState.value when it is disposed, and this content later animates the same ScrollState back
 * to that value.
 */
package com.cymezo.core.fendalor.views.docalerts

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.contentMid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The detail screen's top-bar actions: an instance is invoked with the bar's RowScope.
 */
class DocAlertRowContent(
    private val scope: CoroutineScope,
    private val scrollState: ScrollState,
    private val viewModel: DocAlertViewModel,
    private val viewState: State<DocAlertsViewState>,
    private val context: Context
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        with(rowScope) {
            // Reading viewState.value during composition subscribes to the state, so this bar
            // recomposes whenever the detail alert changes.
            val selectedAlert: DocAlert? = viewState.value.docAlertDetail
            // With no selected alert, no icons are drawn, but the scroll restore below still runs.
            if (selectedAlert != null) {
                Row(
                    modifier = Modifier.padding(end = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_whatsapp_out_line),
                        contentDescription = "",
                        modifier = Modifier.clickable {
                            actionShareContent(context, selectedAlert)
                        }
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_share),
                        contentDescription = "",
                        modifier = Modifier.clickable {
                            // This uses the same share call as the first icon, but passes false as
                            // the third argument instead of leaving the default.
                            actionShareContent(context, selectedAlert, false)
                        }
                    )
                    // While the alert is processing, a 25dp spinner takes the bookmark's place, so
                    // the toggle cannot be tapped again until processing ends.
                    if (selectedAlert.isProcessing) {
                        CircularProgressIndicator(modifier = Modifier.size(25.dp))
                    } else {
                        Icon(
                            painter = if (selectedAlert.isFAv) {
                                painterResource(R.drawable.ic_bookmark_filled)
                            } else {
                                painterResource(R.drawable.ic_bookmark)
                            },
                            contentDescription = "",
                            modifier = Modifier.clickable {
                                // Only the view model changes the favourite state. The new flag
                                // comes back through viewState and triggers recomposition.
                                viewModel.toggleFavDocAlert(selectedAlert)
                            },
                            tint = contentMid
                        )
                    }
                }
            }
            // Restore the scroll position saved in the view model
            LaunchedEffect(rowScope) {
                // The effect is keyed on rowScope, so it runs again only when that key changes.
                // The animation runs in the injected scope, not the effect's own coroutine, so
                // leaving composition does not cancel it.
                scope.launch {
                    // For example, if dispose saved 640, the content scrolls smoothly from its
                    // current position to 640.
                    scrollState.animateScrollTo(viewModel.savedScrollOffset)
                }
            }
        }
    }
}
