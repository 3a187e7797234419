/*
 * Draws a clickable top bar entry, either as a drawable icon or as a remote image loaded by Coil;
 * both forms call the same onClick.
 */
package com.fendalor.uicomponents.share

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun TopBarMenuItem(
    @DrawableRes iconRes: Int = 0,
    imageUrl: String? = null,
    onClick: () -> Unit = {},
) {
    // Only a positive resource id counts, so the default 0 always falls through to the image
    // branch.
    if (iconRes > 0) {
        // The icon itself is the click target, so taps register only within its bounds.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.clickable(onClick = onClick)
        )
    } else {
        // No icon resource given: show the remote image as a round avatar
        AsyncImage(
            model = imageUrl,
            contentDescription = "",
            modifier = Modifier
                .clip(CircleShape)
                .clickable(onClick = onClick)
                .size(32.dp),
        )
    }
}
