/*
 * Provides a reusable lazy-list item that draws the related-content heading as full-width text,
 * using the medium body style tinted with the mid content color.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.blankj.utilcode.util.StringUtils
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.cymezo.android.apps.id2.R

/**
 * The background is applied before the padding, so the 16 dp inset on every side is tinted too.
 * The label is read from string resources each time the item composes.
 */
object ComposableSingletonsRetoDetailScreen {
    // Header item for the related content section.
    internal val relatedContentHeader: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier
            .background(backgroundBaseALt2)
            .padding(16.dp)
            .fillMaxWidth()
        Text(
            StringUtils.getString(R.string.ID5000_related_content),
            modifier,
            style = fendalorTypography.bodyMedium.copy(color = contentMid)
        )
    }
}
