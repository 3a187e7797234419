/*
 * Draws the default profile drawable tinted with lightContentHigh, and with no size modifier it
 * takes whatever size the painter reports.
 */
package com.fendalor.uicomponents.profile

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.lightContentHigh

@Composable
fun ProfileIcon() {
    Image(
        painter = painterResource(R.drawable.ic_profile_default),
        contentDescription = "",
        colorFilter = ColorFilter.tint(lightContentHigh),
    )
}
