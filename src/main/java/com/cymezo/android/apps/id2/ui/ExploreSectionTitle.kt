/*
 * Shows a group heading in a lazy list. The map entry's key is drawn as small title text with 12
 * dp of padding above and below. The entry's list of apps is not read here.
 */
package com.cymezo.android.apps.id2.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymezo.android.apps.id2.model.entities.appskcs.Apps
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt

@Composable
infix fun LazyItemScope.ExploreSectionTitle(
    entry: Map.Entry<String, List<Apps>>
) {
    Text(
        text = entry.key,
        modifier = Modifier.padding(vertical = 12.dp),
        color = contentMid,
        style = midAlt.titleSmall
    )
}
