/*
 * Wraps content in a full-size AnimatedVisibility that slides it horizontally at constant speed,
 * with enter and exit sharing one duration.
 */
package com.fendalor.uicomponents.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SlideVisibilityAnimation(
    hidden: Boolean,
    durationMillis: Int = 300,
    reverse: Boolean = true,
    content: @Composable () -> Unit
) {
    // With reverse true the content enters from the left (offset -fullWidth) and exits to the
    // left; with false both use the right edge.
    val slideIn =
        slideInHorizontally(
            initialOffsetX = { fullWidth -> if(reverse) -fullWidth else fullWidth },
            animationSpec = tween(durationMillis, easing = LinearEasing),
        )

    val slideOut =
        slideOutHorizontally(
            targetOffsetX = { fullWidth -> if(reverse) -fullWidth else fullWidth },
            animationSpec = tween(durationMillis, easing = LinearEasing),
        )

    AnimatedVisibility(
        visible = !hidden,
        enter = slideIn,
        exit = slideOut,
        modifier = Modifier.fillMaxSize(),
    ) {
        content()
    }
}
