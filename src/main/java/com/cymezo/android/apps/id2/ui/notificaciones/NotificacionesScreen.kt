/*
 * Renders a notifications list in Compose from the view model's state. On first composition it
 * pushes a toolbar configuration through onComposing and asks the view model to load
 * notifications. The state's notifications map becomes a lazy list with a header for each key
 * followed by that key's cards, or a single empty-state card when the map is empty. Each card
 * keeps its own read flag and reports taps through one callback: null for the card body, or the
 * chosen action for an action label. A non-empty link in the state is handed to navigation and
 * then cleared.
 */
package com.cymezo.android.apps.id2.ui.notificaciones

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.notifications.logNotificationActionClick
import com.cymezo.android.apps.id2.ui.viewmodels.NotificacionesViewModel
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.model.db.notifications.FendalorNotification
import com.cymezo.core.fendalor.model.db.notifications.NotificationAction
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.LoadingDialog
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundMid
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.colorSurfaceLowBlue
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.lowS
import com.fendalor.uicomponents.theme_compose.midSAlt
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the screen. The view model defaults to a Koin-provided instance, and
 * onComposing receives the toolbar setup so the host can apply it.
 */
@Composable
fun NotificacionesScreen(
    navController: NavController,
    model: NotificacionesViewModel = koinViewModel(),
    onComposing: (AppState) -> Unit
) {

    val context = LocalContext.current
    var animateVisibility by remember { mutableStateOf(false) }

    // Keyed on Unit, this block runs once each time the screen enters composition, not on every
    // recomposition, so the toolbar setup and the load request are not repeated while the state
    // changes.
    LaunchedEffect(Unit) {
        val appState = AppState(
            toolbarTile = StringUtils.getString(R.string.alertas),
            showBack = false,
            showBottomNav = false,
            showLogo = false,
            actions = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        )
        onComposing(appState)
        model.getNotificacionesFlow("1")
        animateVisibility = true
    }

    SendScreenViewLogEvents(
        mostrada = { LogEvent.NotificationsScreenViewMostrada() },
        creada = { LogEvent.NotificationsScreenViewCreada() },
    )

    // Collection follows the lifecycle, so state updates stop reaching the screen while it is
    // below the started state and resume afterwards.
    val uiState by model.viewState.collectAsStateWithLifecycle()

    // The dialog is drawn in addition to the list, not instead of it, so the list stays composed
    // underneath while loading.
    if (uiState.loading)
        LoadingDialog()

    // This runs during composition. While linkToLoad stays non-empty, every recomposition would
    // dispatch it again, so resetDeepLink is called straight after the single dispatch.
    if (uiState.linkToLoad.isNotEmpty()) {
        NavigationCore(context).goFendalorUrlDispatcher(uiState.linkToLoad)
        model.resetDeepLink()
    }

    Column(
        modifier = Modifier
            .background(
                color = backgroundBaseALt,
                shape = RoundedCornerShape(topEnd = 12.dp, topStart = 12.dp)
            )
            .fillMaxSize()
    ) {
        LazyColumn(
            contentPadding = PaddingValues(16.dp)
        ) {
            // An empty map yields exactly one item, the empty-state card, and no headers.
            if (uiState.notifications.isEmpty()) {
                item {
                    EmptyNotification()
                }
            } else {
                // Sections appear in the map's key iteration order. Each section contributes one
                // header item followed by one item per notification.
                uiState.notifications.keys.forEach { section ->
                    item {
                        notificationHeader(section)
                    }
                    // The key comes from iterating this same map, so the lookup finds an entry;
                    // the !! would only throw if the stored value itself were null.
                    val notificationList = uiState.notifications[section]!!.toList()
                    // The view model is passed directly as the click callback, so it must
                    // implement (FendalorNotification, NotificationAction?) -> Unit. A null action
                    // means the card body was tapped rather than one of its action buttons.
                    items(notificationList, key = { "$section-${it.pid}" }) { notification ->
                        NotificacionItem(notification, model)
                    }
                }
            }
        }
    }
}

/**
 * One notification card. The callback receives the notification and either null, for a body tap,
 * or the tapped action.
 */
@Composable
fun NotificacionItem(
    notificacion: FendalorNotification,
    click: (FendalorNotification, NotificationAction?) -> Unit
) {
    // The flag is seeded from isLeido only when first remembered and survives configuration
    // changes. Later changes to notificacion.isLeido for the same item do not reset it.
    var isLeida by rememberSaveable { mutableStateOf(notificacion.isLeido) }

    // Unread cards use the blue surface colour and read cards use the base background, so the
    // colour changes as soon as the flag flips.
    val colors = when (isLeida) {
        false -> CardDefaults.outlinedCardColors(containerColor = colorSurfaceLowBlue)
        true -> CardDefaults.outlinedCardColors(containerColor = backgroundBaseALt)
    }
    Column(modifier = Modifier.padding(bottom = 16.dp)) {
        OutlinedCard(
            onClick = {
                isLeida = true
                click(notificacion, null)
            },
            colors = colors,
            border = BorderStroke(1.dp, colorBorderBase)
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The dot marks unread cards only and disappears after a body tap.
                    if (!isLeida) {
                        Image(painterResource(R.drawable.dot), contentDescription = "")
                    }
                    Text(
                        text = notificacion.title,
                        style = midSAlt.titleSmall.copy(color = lightContentHigh)
                    )
                }
                Text(
                    text = notificacion.content,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    style = lowS.titleSmall.copy(color = contentMid)
                )
                // The image is loaded only for a non-empty URL; otherwise no image slot is laid
                // out.
                if (notificacion.imageUrl.isNotEmpty()) {
                    AsyncImage(
                        contentDescription = "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp)),
                        model = notificacion.imageUrl,
                        contentScale = ContentScale.FillWidth
                    )
                }
                // Action labels sit inside the card, below the content.
                NotificationActionsView(notificacion,click)
            }
        }
    }
}

@Composable
private fun NotificationActionsView(
    notification: FendalorNotification,
    function: (FendalorNotification, NotificationAction?) -> Unit
) {
    // With a null or empty action list nothing is emitted, not even the top padding.
    if (notification.actions.isNullOrEmpty().not()) {
        val context = LocalContext.current
        Column(modifier = Modifier.padding(top = 16.dp)) {
            Row(
                modifier = Modifier.height(40.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Actions sit in a single fixed-height row, and each is followed by a 16dp spacer,
                // including the last one.
                notification.actions?.forEach { action ->
                    Text(
                        text = action.title.uppercase(),
                        modifier = Modifier.clickable {
                            // The tap is logged before the callback runs. The label's clickable
                            // takes the tap, so the card's onClick and its local read mark do not
                            // run for action taps.
                            logNotificationActionClick(context,notification.pid.toLong(),action.title,action.link)
                            function(notification, action)
                        },
                        style = lowS.titleSmall.copy(color = colorPrimaryHigh)
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                }
            }
        }
    }
}

@Composable
fun EmptyNotification() {
    // Full-width card with centred text, shown as the only list item when there are no
    // notifications.
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = backgroundMid)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = StringUtils.getString(R.string.estas_bien_por_ahora_no_hay_alertas),
                textAlign = TextAlign.Center
            )
        }
    }
}

/** The date heading above each day's notifications. */
@Composable
fun notificationHeader(date: String) {
    // The date string is shown as given, with no formatting, in the same muted style as the card
    // body text.
    Text(text = date, modifier = Modifier.padding(bottom = 8.dp), style = lowS.titleSmall.copy(color = contentMid))
}
