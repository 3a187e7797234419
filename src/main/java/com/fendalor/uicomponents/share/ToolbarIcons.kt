/*
 * Provides a stored composable lambda that draws the arrow_left drawable tinted contentMid, for
 * use as an icon slot.
 */
package com.fendalor.uicomponents.share

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.contentMid

internal object ToolbarIcons {
    /**
     * One shared instance serves every caller.
     */
    val backArrowIcon: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.arrow_left),
            contentDescription = "",
            tint = contentMid
        )
    }
}
