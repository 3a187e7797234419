/*
 * Shows one level of a navigation index: a header badge with the current code and its title, an
 * index banner, a scrollable list of child entries, and a button at the bottom. Entries come from
 * the view model's state flow. The screen asks the model to load them by `id` and `nivel`, and it
 * tells the host how to set up the toolbar. Taps on entries and on the button go straight to the
 * caller's callbacks.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.PrimaryButton
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.backgroundMid
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt
import com.fendalor.uicomponents.theme_compose.midS

@Composable
fun ATCnextLevelScreen(
    title: String,
    id: String,
    parentId: String,
    nivel: String,
    onItemClick: (NavigationIndex) -> Unit = { },
    onListaPaClick: () -> Unit = { },
    onComposing: (AppState) -> Unit,
    model: ATCNextLevelViewModel = koinViewModel()
) {
    // Keyed on `Unit`, so the host receives this toolbar configuration once when the screen enters
    // composition, not again on each recomposition. It shows a back button and no logo or bottom
    // navigation.
    LaunchedEffect(Unit) {
        onComposing(
            AppState(
                toolbarTile = StringUtils.getString(R.string.ID_1500_titulo_controller),
                showLogo = false,
                showBack = true,
                showToolbar = true,
                showBottomNav = false,
                actions = null
            )
        )
    }

    // Collection pauses while the lifecycle is below STARTED. Reading `.value` below makes the
    // screen recompose whenever the view model emits a new state.
    val vmState = model.viewState.collectAsStateWithLifecycle()

    // The list is empty until the view model has published loaded entries, so the list area
    // renders nothing at first.
    val navigationIndices = vmState.value.navigationIndices
    model.getNivelesById(id, nivel)
    Scaffold(
        containerColor = backgroundBaseALt2
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner is tagged with the fixed type "atc" and receives the current code as
            // `drugId` along with its parent.
            BannerAdForMedicineIndexes(type = "atc", drugId = id, parentId = parentId)
            // `weight(1f)` gives the header and list all the height left after the banner and
            // button. This keeps the button pinned at the bottom while the list scrolls.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 0.dp,
                        end = 16.dp,
                        bottom = 12.dp
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The current code is shown as a small rounded badge, followed by the level's
                    // title in the same row.
                    Box(
                        modifier = Modifier
                            .background(backgroundMid, RoundedCornerShape(4.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                            text = id,
                            style = midS.titleSmall.copy(color = contentMid)
                        )
                    }
                    Text(
                        modifier = Modifier.padding(start = 6.dp),
                        text = title,
                        style = midAlt.titleSmall,
                        color = contentMid,
                    )
                }

                LazyColumn {
                    // Items are keyed by `id`, so Compose keeps item state attached to the right
                    // entry when the list changes. Two entries with the same `id` make the lazy
                    // list throw at runtime.
                    itemsIndexed(navigationIndices, key = { _, item -> item.id }) { index, item ->
                        Box(
                            modifier = generateItemBorder(
                                navigationIndices.size,
                                index,
                                colorBorderBase,
                                backgroundBaseALt
                            ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            NavigationIndexItem(index = item, onClick = onItemClick)
                            // Inside `itemsIndexed`, `index` is always below the size, so only
                            // `index > 0` matters here. Every item except the first gets a
                            // divider. The divider is drawn at the top of its box and separates
                            // the item from the one above; with three items, indices 1 and 2 get
                            // one each.
                            if (index < navigationIndices.size && index > 0) {
                                Divider(
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                    thickness = 1.dp,
                                    color = colorBorderBase
                                )
                            }
                        }
                    }
                }
            }

            // Sits outside the weighted column, so it stays visible at the bottom regardless of
            // list length.
            PrimaryButton(
                text = stringResource(R.string.ID_5000_principios_a_del_grupo),
                onClick = onListaPaClick
            )
        }
    }
}
