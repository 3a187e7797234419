/*
 * Shows a scrollable list of navigation indices from the view model's state, below a banner, and
 * reports each tapped entry to the caller. ATCListScreen sets the toolbar state once through
 * onComposing and logs screen-view events. It then collects viewState with lifecycle awareness and
 * draws one NavigationIndexItem per entry inside a bordered box. NavigationIndexItem lays out an
 * optional id badge, the name filling the remaining width and a trailing chevron, and passes its
 * own index to onClick on tap.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.*
import org.koin.androidx.compose.koinViewModel

@Composable
fun ATCListScreen(
    model: NavegacionATCViewModel = koinViewModel(),
    onComposing: (AppState) -> Unit,
    onclick: (NavigationIndex) -> Unit = {},
) {
    // Keyed on Unit, so the toolbar state is pushed once when the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        onComposing(
            AppState(toolbarTile = StringUtils.getString(R.string.ID_1500_titulo_controller), showLogo = false)
        )
    }
    SendScreenViewLogEvents(
        mostrada = { LogEvent.ATCScreenViewMostrada() },
        creada = { LogEvent.ATCScreenViewCreada() }
    )

    // Collection runs only while the lifecycle is at least STARTED, and each new state recomposes
    // the list below.
    val state by model.viewState.collectAsStateWithLifecycle()
    val listaATC = state.navigationIndices
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = backgroundBaseALt2
    ) {
        Column(
            modifier = Modifier.padding(top = 16.dp)
        ) {
            BannerAdForMedicineIndexes(type = "atc")
            LazyColumn(
                contentPadding = PaddingValues(bottom = 16.dp)
            ) {
                // Items are keyed by id, so ids must be unique within the list because Compose
                // rejects duplicate keys. Stable keys keep each item's state tied to the right
                // entry when the list changes.
                itemsIndexed(
                    items = listaATC,
                    key = { _, item -> item.id }
                ) { i, index ->
                    Box(
                        modifier = generateItemBorder(listaATC.size, i, colorBorderBase, backgroundBaseALt),
                        contentAlignment = Alignment.TopStart
                    ) {
                        NavigationIndexItem(index = index, onClick = { onclick(it) })
                        // Inside itemsIndexed, i is always below the list size, so this holds for
                        // every row but the first. The Box aligns to TopStart, so the divider
                        // overlays the top edge of rows 1 onward. For example, a 3-item list gets
                        // dividers at the top of rows 1 and 2 only.
                        if (i < listaATC.size && i > 0) {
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
    }
}

@Composable
fun NavigationIndexItem(
    index: NavigationIndex = NavigationIndex().apply {
        this.id = "sdf"
        this.name = "sdfsd"
    },
    showId: Boolean = true,
    onClick: (NavigationIndex) -> Unit = {},
) {
    // The whole row is the click target, so taps on the badge, the name or the chevron all report
    // the same index.
    Row(
        modifier = Modifier
            .clickable { onClick(index) }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        Box(
            modifier = Modifier
                .padding(start = 14.dp)
                .background(
                    color = backgroundMid,
                    shape = RoundedCornerShape(4.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // With showId false, the padded Box still composes but stays empty, which keeps the
            // 14dp start inset.
            if (showId)
                Text(
                    text = index.id,
                    modifier = Modifier.padding(
                        horizontal = 6.dp, vertical = 2.dp
                    ),
                    style = midS.titleSmall.copy(color = contentMid)
                )
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 14.dp)
                .padding(horizontal = 8.dp),
        ) {
            Text(
                text = index.name,
                color = lightContentHigh,
                style = midS.titleSmall,
            )
        }
        Icon(
            painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 8.dp, end = 14.dp)
                .size(24.dp),
            tint = lightContentHigh
        )
    }
}
