/*
 * Draws a rounded pill under the selected tab and animates it between tabs by moving its left and
 * right edges on separate springs. A transition keyed on the selected index drives both edge
 * values, which are read from tabPositions. The box is then offset to the left edge and sized to
 * the distance between the edges.
 */
package com.fendalor.uicomponents.share

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * index must be a valid position in tabPositions, or the lookups at both edges throw.
 */
@Composable
fun CustomIndicator(
    tabPositions: List<TabPosition>,
    index: Int
) {
    val transition = updateTransition(targetState = index,label = null)

    // The edge in the direction of travel moves slowly, the trailing edge snaps quickly
    val indicatorStart by transition.animateDp(
        transitionSpec = {
            if (initialState < targetState) {
                // For example, moving from tab 0 to tab 2, the right edge (stiffness 1000) reaches
                // tab 2 quickly while the left edge (stiffness 50) lags, so the pill stretches
                // across both tabs and then shrinks onto tab 2.
                spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = 50f)
            } else {
                spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = 1000f)
            }
        },
        label = ""
    ) {
        tabPositions[it].left
    }

    val indicatorEnd by transition.animateDp(
        transitionSpec = {
            if (initialState < targetState) {
                // These stiffnesses are the mirror of the start edge, so the leading edge is
                // always the one that springs quickly.
                spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = 1000f)
            } else {
                spring(dampingRatio = Spring.DampingRatioNoBouncy, stiffness = 50f)
            }
        },
        label = ""
    ) {
        tabPositions[it].right
    }

    Box(
        Modifier
            .offset(x = indicatorStart, y = 0.dp)
            .wrapContentSize(Alignment.BottomStart)
            .width(indicatorEnd - indicatorStart)
            .padding(2.dp)
            .fillMaxSize()
            .background(Color(0xFFFF7455), RoundedCornerShape(50))
            .border(
                BorderStroke(2.dp, Color(0xFFC13D25)),
                shape = RoundedCornerShape(50)
            )
    )
}
