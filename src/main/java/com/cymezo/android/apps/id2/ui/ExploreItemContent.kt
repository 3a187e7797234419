/*
 * Renders one app of a grouped explore list as a lazy list item. It takes the app at index from
 * items, builds a bordered background from the group's size and this index, and decodes the app's
 * base64 icon. It then shows the icon, title and description through ConocimientoSection. A click
 * on the section is passed to handleCentrosClick with the analytics tracker and context.
 */
package com.cymezo.android.apps.id2.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymezo.android.apps.id2.model.entities.appskcs.Apps
import com.cymezo.android.apps.id2.ui.appskcs.ConocimientoSection
import com.cymezo.android.apps.id2.ui.appskcs.handleCentrosClick
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.utils.Utils
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase

@Composable
fun LazyItemScope.ExploreItemContent(
    items: List<Apps>,
    entry: Map.Entry<String, List<Apps>>,
    analyticsTracks: AnalyticsTracks,
    context: Context,
    index: Int
) {
    // index must be a valid position in items, or this lookup throws IndexOutOfBoundsException;
    // the border below takes its size from entry.value instead.
    val app = items[index]
    // The border gets the group's size and this item's position, so it can differ by place in the
    // group; for example, size 3 and index 0 for the first of three.
    val modifier = generateItemBorder(entry.value.size, index, colorBorderBase, backgroundBaseALt, 1.dp)
    val bitmap = Utils.decodeB64(app.iconB64)
    val title = app.title
    val description = app.description

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        ConocimientoSection(
            bitmap = bitmap,
            title = title,
            subtitle = description,
            onClick = {
                handleCentrosClick(app, analyticsTracks, context)
            }
        )
        // Divider at the top of every item except the first
        if (index < entry.value.size && index > 0) {
            // Box stacks its children, so the divider is drawn over the section at the top start,
            // inset 16 dp on each side; in a group of 3, indices 1 and 2 get one.
            Divider(
                modifier = Modifier.padding(16.dp, 0.dp),
                thickness = 1.dp,
                color = colorBorderBase
            )
        }
    }
}
