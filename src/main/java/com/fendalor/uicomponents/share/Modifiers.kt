package com.fendalor.uicomponents.share

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A click with no ripple and no other indication.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)

/**
 * The rows of one list drawn as a single card: the first row rounds its top corners, the last its
 * bottom ones, so a list of one row is rounded all round.
 */
fun LazyItemScope.generateItemBorder(
    size: Int,
    index: Int,
    borderColor: Color,
    backgroundColor: Color,
    borderWidth: Dp = 1.dp,
): Modifier {
    val top = if (index == 0) 10.dp else 0.dp
    val bottom = if (index == size - 1) 10.dp else 0.dp
    val shape = RoundedCornerShape(topStart = top, topEnd = top, bottomStart = bottom, bottomEnd = bottom)
    return Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)
        .background(backgroundColor, shape)
        .border(borderWidth, borderColor, shape)
}
